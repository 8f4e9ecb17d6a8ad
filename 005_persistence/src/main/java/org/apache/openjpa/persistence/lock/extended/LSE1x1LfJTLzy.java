/*
 * Defines a JPA entity with an int id, a version counter, a first name and a lazily fetched
 * one-to-one link to LSE1x1Rt held in a join table, plus two named queries that differ only in
 * lock scope. Public getters and setters route each field access through static pc accessors,
 * which touch the field directly when no StateManager is attached and otherwise report to the
 * manager by field index. The manager pushes and pulls values through pcReplaceField and
 * pcProvideField, so the order in pcFieldNames must match every switch and accessor offset. Field
 * metadata is registered with PCRegistry when the class initializes.
 */
package org.apache.openjpa.persistence.lock.extended;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinTable;
import jakarta.persistence.LockModeType;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToOne;
import jakarta.persistence.QueryHint;
import jakarta.persistence.Version;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.IntId;
import org.apache.openjpa.util.InternalException;

@Entity
@NamedQueries({
    // Both queries run the same LIKE search under PESSIMISTIC_WRITE; the second adds the standard
    // lock scope hint set to EXTENDED, which under JPA also extends the lock to relationship rows
    // held in join tables such as the one behind uniRightJT.
    @NamedQuery(name = "findLSE1x1LfJTLzyNormal", query = "SELECT c FROM LSE1x1LfJTLzy c WHERE c.firstName LIKE :firstName", lockMode = LockModeType.PESSIMISTIC_WRITE),
    @NamedQuery(name = "findLSE1x1LfJTLzyExtended", query = "SELECT c FROM LSE1x1LfJTLzy c WHERE c.firstName LIKE :firstName", lockMode = LockModeType.PESSIMISTIC_WRITE, hints={@QueryHint(name="jakarta.persistence.lock.scope", value="EXTENDED")})
})
public class LSE1x1LfJTLzy implements Externalizable, PersistenceCapable {

    @Id
    private int id;
    @Version
    private int version;
    private String firstName;

    // Managed field index 2; with LAZY fetching the value may not be loaded until the getter
    // reports the access to the state manager.
    @OneToOne(fetch = FetchType.LAZY)
    @JoinTable(name = "Uni1x1LfJT_Uni1x1RT")
    private LSE1x1Rt uniRightJT;

    public int getId() {
        return pcGetid(this);
    }

    public void setId(int id) {
        pcSetid(this, id);
    }

    public String getFirstName() {
        return pcGetfirstName(this);
    }

    public void setFirstName(String firstName) {
        pcSetfirstName(this, firstName);
    }

    public LSE1x1Rt getUniRightJT() {
        return pcGetuniRightJT(this);
    }

    public void setUniRightJT(LSE1x1Rt uniRightJT) {
        pcSetuniRightJT(this, uniRightJT);
    }

    public int getVersion() {
        return pcGetversion(this);
    }

    public String toString() {
        // Calling getUniRightJT here goes through the access hook, so printing a managed instance
        // can touch the lazy relation.
        return super.toString() + "[id=" + getId() + ", ver=" + getVersion() + ", firstName=" + pcGetfirstName(this) + "] " + "uniRightJT=" + getUniRightJT();
    }

    // Reads must follow the exact order writeExternal uses (id, version, firstName, relation);
    // each value goes through the pc setters, so an attached manager sees them as field changes.
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        pcSetid(this, in.readInt());
        pcSetversion(this, in.readInt());
        pcSetfirstName(this, in.readUTF());
        pcSetuniRightJT(this, (LSE1x1Rt) in.readObject());
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(pcGetid(this));
        out.writeInt(pcGetversion(this));
        out.writeUTF(pcGetfirstName(this));
        out.writeObject(pcGetuniRightJT(this));
    }

    public int pcGetEnhancementContractVersion() {
        return 255933283;
    }

    // Resets every managed field to its Java default, null for references and 0 for ints, before a
    // manager takes over.
    protected void pcClearFields() {
        this.firstName = null;
        this.id = 0;
        this.uniRightJT = null;
        this.version = 0;
    }

    // Builds a fresh instance, optionally cleared, attaches the given manager and then fills id
    // from oid, which must be an IntId or the cast fails.
    public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clearFields) {
        LSE1x1LfJTLzy result = new LSE1x1LfJTLzy();
        if (clearFields) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }

    public PersistenceCapable pcNewInstance(StateManager sm, boolean clearFields) {
        LSE1x1LfJTLzy result = new LSE1x1LfJTLzy();
        if (clearFields) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        return result;
    }

    // Equals the length of pcFieldNames; the switches below accept only indexes 0 to 3 beyond the
    // inherited count.
    protected static int pcGetManagedFieldCount() {
        return 4;
    }

    // The manager supplies the value to store. With pcInheritedFieldCount at 0, index 3 stores
    // version and marks pcVersionInit; index -1 fails the range check and index 4 falls out of the
    // switch, both throwing IllegalArgumentException.
    public void pcReplaceField(int fieldIndex) {
        int result = fieldIndex - pcInheritedFieldCount;
        if (result < 0) {
            throw new IllegalArgumentException();
        }
        switch (result) {
            case 0:
                this.firstName = (String) pcStateManager.replaceStringField(this, fieldIndex);
                return;

            case 1:
                this.id = pcStateManager.replaceIntField(this, fieldIndex);
                return;

            case 2:
                this.uniRightJT = (LSE1x1Rt) pcStateManager.replaceObjectField(this, fieldIndex);
                return;

            case 3:
                this.version = pcStateManager.replaceIntField(this, fieldIndex);
                this.pcVersionInit = true;
                return;

        }
        throw new IllegalArgumentException();
    }

    public void pcReplaceFields(int[] fieldIndices) {
        int length = fieldIndices.length;
        for (int i = 0; i < length; i++) {
            pcReplaceField(fieldIndices[i]);
        }
    }

    // Mirror of pcReplaceField: hands the current raw value of one field to the manager instead of
    // taking one from it.
    public void pcProvideField(int fieldIndex) {
        int result = fieldIndex - pcInheritedFieldCount;
        if (result < 0) {
            throw new IllegalArgumentException();
        }
        switch (result) {
            case 0:
                pcStateManager.providedStringField(this, fieldIndex, this.firstName);
                return;

            case 1:
                pcStateManager.providedIntField(this, fieldIndex, this.id);
                return;

            case 2:
                pcStateManager.providedObjectField(this, fieldIndex, this.uniRightJT);
                return;

            case 3:
                pcStateManager.providedIntField(this, fieldIndex, this.version);
                return;

        }
        throw new IllegalArgumentException();
    }

    public void pcProvideFields(int[] fieldIndices) {
        int length = fieldIndices.length;
        for (int i = 0; i < length; i++) {
            pcProvideField(fieldIndices[i]);
        }
    }

    // Copies raw values with no manager notification, using the same index layout as the other
    // switches.
    protected void pcCopyField(LSE1x1LfJTLzy other, int fieldIndex) {
        int result = fieldIndex - pcInheritedFieldCount;
        if (result < 0) {
            throw new IllegalArgumentException();
        }
        switch (result) {
            case 0:
                this.firstName = other.firstName;
                return;

            case 1:
                this.id = other.id;
                return;

            case 2:
                this.uniRightJT = other.uniRightJT;
                return;

            case 3:
                this.version = other.version;
                return;

        }
        throw new IllegalArgumentException();
    }

    public void pcCopyFields(Object source, int[] fieldIndices) {
        // A source of another type fails this cast with ClassCastException before any check runs.
        LSE1x1LfJTLzy other = (LSE1x1LfJTLzy) source;
        // both instances must be managed by the same state manager
        if (other.pcStateManager != this.pcStateManager) {
            throw new IllegalArgumentException();
        }
        // Reached only when both managers match, so this rejects two unmanaged instances.
        if (this.pcStateManager == null) {
            throw new IllegalStateException();
        }
        int length = fieldIndices.length;
        for (int i = 0; i < length; i++) {
            pcCopyField(other, fieldIndices[i]);
        }
    }

    public Object pcGetGenericContext() {
        if (this.pcStateManager == null) {
            return null;
        }
        return this.pcStateManager.getGenericContext();
    }

    public Object pcFetchObjectId() {
        if (this.pcStateManager == null) {
            return null;
        }
        return this.pcStateManager.fetchObjectId();
    }

    public boolean pcIsDeleted() {
        if (this.pcStateManager == null) {
            return false;
        }
        return this.pcStateManager.isDeleted();
    }

    public boolean pcIsDirty() {
        if (this.pcStateManager == null) {
            return false;
        }
        StateManager sm = this.pcStateManager;
        // The helper's dirty check on the manager runs before isDirty is read, so the answer
        // reflects that check.
        RedefinitionHelper.dirtyCheck(sm);
        return sm.isDirty();
    }

    public boolean pcIsNew() {
        if (this.pcStateManager == null) {
            return false;
        }
        return this.pcStateManager.isNew();
    }

    public boolean pcIsPersistent() {
        if (this.pcStateManager == null) {
            return false;
        }
        return this.pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional() {
        if (this.pcStateManager == null) {
            return false;
        }
        return this.pcStateManager.isTransactional();
    }

    public boolean pcSerializing() {
        if (this.pcStateManager == null) {
            return false;
        }
        return this.pcStateManager.serializing();
    }

    public void pcDirty(String fieldName) {
        if (this.pcStateManager == null) {
            return;
        }
        this.pcStateManager.dirty(fieldName);
    }

    public StateManager pcGetStateManager() {
        return this.pcStateManager;
    }

    public Object pcGetVersion() {
        if (this.pcStateManager == null) {
            // Unmanaged instances report their own field, boxed; managed ones defer to whatever
            // version the manager holds.
            return new Integer(this.version);
        }
        return this.pcStateManager.getVersion();
    }

    // Set when version is written without a manager or replaced by one; pcIsDetached treats it as
    // a sign the instance was once loaded.
    protected transient boolean pcVersionInit;

    protected transient StateManager pcStateManager;

    // An attached manager decides its own replacement, and its return value becomes the new
    // manager; only an unmanaged instance takes sm directly.
    public void pcReplaceStateManager(StateManager sm) throws SecurityException {
        if (this.pcStateManager != null) {
            this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
            return;
        }
        this.pcStateManager = sm;
    }

    public void pcCopyKeyFieldsToObjectId(FieldSupplier supplier, Object oid) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object oid) {
        throw new InternalException();
    }

    // Stores the key at index pcInheritedFieldCount + 1, which is 1, the position of id in
    // pcFieldNames.
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer consumer, Object oid) {
        IntId intId = (IntId) oid;
        consumer.storeIntField(pcInheritedFieldCount + 1, intId.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object oid) {
        IntId intId = (IntId) oid;
        this.id = intId.getId();
    }

    public Object pcNewObjectIdInstance(Object key) {
        // The key is cast to String, so callers must pass the id in text form.
        return new IntId(LSE1x1LfJTLzy.class, (String) key);
    }

    public Object pcNewObjectIdInstance() {
        return new IntId(LSE1x1LfJTLzy.class, this.id);
    }

    // With a manager, accessingField is told index 0 before the read so it can load the value
    // first; the field itself is then returned unchanged.
    private static final String pcGetfirstName(LSE1x1LfJTLzy entity) {
        if (entity.pcStateManager == null) {
            return entity.firstName;
        }
        int result = pcInheritedFieldCount + 0;
        entity.pcStateManager.accessingField(result);
        return entity.firstName;
    }

    private static final void pcSetfirstName(LSE1x1LfJTLzy entity, String value) {
        if (entity.pcStateManager == null) {
            entity.firstName = value;
            return;
        }
        // The setter never assigns the field here: the manager receives the old and new value and
        // is responsible for storing it, such as through pcReplaceField.
        entity.pcStateManager.settingStringField(entity, pcInheritedFieldCount + 0, entity.firstName, value, 0);
    }

    private static final int pcGetid(LSE1x1LfJTLzy entity) {
        if (entity.pcStateManager == null) {
            return entity.id;
        }
        int result = pcInheritedFieldCount + 1;
        entity.pcStateManager.accessingField(result);
        return entity.id;
    }

    private static final void pcSetid(LSE1x1LfJTLzy entity, int value) {
        if (entity.pcStateManager == null) {
            entity.id = value;
            return;
        }
        entity.pcStateManager.settingIntField(entity, pcInheritedFieldCount + 1, entity.id, value, 0);
    }

    private static final LSE1x1Rt pcGetuniRightJT(LSE1x1LfJTLzy entity) {
        if (entity.pcStateManager == null) {
            return entity.uniRightJT;
        }
        int result = pcInheritedFieldCount + 2;
        entity.pcStateManager.accessingField(result);
        return entity.uniRightJT;
    }

    private static final void pcSetuniRightJT(LSE1x1LfJTLzy entity, LSE1x1Rt value) {
        if (entity.pcStateManager == null) {
            entity.uniRightJT = value;
            return;
        }
        entity.pcStateManager.settingObjectField(entity, pcInheritedFieldCount + 2, entity.uniRightJT, value, 0);
    }

    private static final int pcGetversion(LSE1x1LfJTLzy entity) {
        if (entity.pcStateManager == null) {
            return entity.version;
        }
        int result = pcInheritedFieldCount + 3;
        entity.pcStateManager.accessingField(result);
        return entity.version;
    }

    private static final void pcSetversion(LSE1x1LfJTLzy entity, int value) {
        if (entity.pcStateManager == null) {
            entity.version = value;
            // Only the unmanaged path sets this flag here; the managed path reaches it through
            // pcReplaceField case 3.
            entity.pcVersionInit = true;
            return;
        }
        entity.pcStateManager.settingIntField(entity, pcInheritedFieldCount + 3, entity.version, value, 0);
    }

    private transient Object pcDetachedState;

    // returns null when the detached status cannot be determined
    public Boolean pcIsDetached() {
        if (pcStateManager != null) {
            if (pcStateManager.isDetached()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
        // Any detached state other than the DESERIALIZED marker counts as detached.
        if ((pcGetDetachedState() != null) && (pcGetDetachedState() != PersistenceCapable.DESERIALIZED)) {
            return Boolean.TRUE;
        }
        // A nonzero version, for example 2 after two updates, means the row existed once, so the
        // instance is treated as detached rather than new.
        if (this.version != 0) {
            return Boolean.TRUE;
        }
        if (pcVersionInit) {
            return Boolean.TRUE;
        }
        // Reaching here means no manager, no detached state, version 0 and pcVersionInit false.
        return null;
    }

    public Object pcGetDetachedState() {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object obj) {
        pcDetachedState = obj;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        boolean result = pcSerializing();
        out.defaultWriteObject();
        if (result) {
            pcSetDetachedState(null);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        in.defaultReadObject();
    }

    private static final long serialVersionUID = -6885812490291913544L;

    // Zero because pcPCSuperclass is null, so local indexes 0 to 3 are also the absolute managed
    // indexes.
    private static int pcInheritedFieldCount = 0;

    // Order fixes each field's index: firstName 0, id 1, uniRightJT 2, version 3; it must line up
    // with pcFieldTypes, pcFieldFlags and every switch.
    private static String[] pcFieldNames = {
        "firstName", "id", "uniRightJT", "version"};

    private static Class[] pcFieldTypes = {
        String.class, Integer.TYPE, LSE1x1Rt.class, Integer.TYPE};

    private static byte[] pcFieldFlags = {26, 26, 21, 21};

    private static Class pcPCSuperclass = null;

    static {
        // Runs once at class initialization, publishing the field names, types, flags and a
        // prototype instance that the registry can use to create others through pcNewInstance.
        PCRegistry.register(LSE1x1LfJTLzy.class, pcFieldNames, pcFieldTypes,
                pcFieldFlags, pcPCSuperclass, "LSE1x1LfJTLzy", new LSE1x1LfJTLzy());
    }
}
