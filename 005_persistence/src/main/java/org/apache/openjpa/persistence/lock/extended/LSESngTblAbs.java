package org.apache.openjpa.persistence.lock.extended;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.LockModeType;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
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
import org.apache.openjpa.util.UserException;

@NamedQueries({
        @NamedQuery(name = "findLSESngTblAbsNormal", query = "SELECT c FROM LSESngTblAbs c " +
                "WHERE c.firstName LIKE :firstName", lockMode = LockModeType.PESSIMISTIC_WRITE),
        @NamedQuery(name = "findLSESngTblAbsExtended", query = "SELECT c FROM LSESngTblAbs c " +
                "WHERE c.firstName LIKE :firstName", lockMode = LockModeType.PESSIMISTIC_WRITE,
                hints = @QueryHint(name = "jakarta.persistence.lock.scope", value = "EXTENDED"))})
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public abstract class LSESngTblAbs implements Externalizable, PersistenceCapable {
    // Primary key, at field index 1; pcCopyKeyFieldsFromObjectId fills it from an IntId.
    @Id
    private int id;
    // Field index 2; pcIsDetached treats a nonzero value as evidence that the instance carries
    // persisted state.
    @Version
    private int version;
    private String firstName;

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

    public int getVersion() {
        return pcGetversion(this);
    }

    // Reads id, version and firstName through the getters, so with a state manager attached each
    // read first goes through accessingField.
    public String toString() {
        return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this)) +
                "[id=" + this.getId() + ", ver="+ getVersion() +"] first=" + getFirstName();
    }

    // Reads id, version and firstName in the same order writeExternal writes them, and
    // LSESngTblCon appends lastName after them, so reordering here breaks both classes' streams.
    // Values pass through pcSet*, so with a manager attached they go to the manager instead of
    // being stored directly.
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
        pcSetid(this, oi.readInt());
        pcSetversion(this, oi.readInt());
        pcSetfirstName(this, (String) oi.readObject());
    }

    public void writeExternal(ObjectOutput oo) throws IOException {
        oo.writeInt(pcGetid(this));
        oo.writeInt(pcGetversion(this));
        oo.writeObject(pcGetfirstName(this));
    }
    // enhancement
    public int pcGetEnhancementContractVersion() {
        return 255933283;
    }

    // Resets every field to its Java default; LSESngTblCon calls this first and then clears its
    // own field.
    protected void pcClearFields() {
        this.firstName = null;
        this.id = 0;
        this.version = 0;
    }

    // The class is abstract and cannot supply instances, so both pcNewInstance forms throw
    // UserException; LSESngTblCon overrides both.
    public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
        throw new UserException();
    }

    public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
        throw new UserException();
    }

    // Three managed fields are declared here; LSESngTblCon builds its own total and its
    // pcInheritedFieldCount from this value.
    protected static int pcGetManagedFieldCount() {
        return 3;
    }

    public void pcReplaceField(int fieldIndex) {
        // Converts the absolute index to a local position; as the root, this class treats any
        // negative result as invalid. Example: index 2 minus 0 gives case 2, which is version.
        int i = fieldIndex - pcInheritedFieldCount;
        if (i < 0)
            throw new IllegalArgumentException();
        switch (i) {
            case 0: firstName = (String) pcStateManager.replaceStringField(this, fieldIndex);
                break;
            case 1: id = pcStateManager.replaceIntField(this, fieldIndex);
                break;
            case 2: version = pcStateManager.replaceIntField(this, fieldIndex);
                // Marks the version as set, so pcIsDetached can answer TRUE even when the replaced
                // value is 0.
                pcVersionInit = true;
                break;
            default: throw new IllegalArgumentException();
        }
    }

    // Indexes are handled one at a time, so an invalid index throws partway through and leaves the
    // earlier fields already replaced.
    public void pcReplaceFields(int[] fields) {
        for (int i = 0; i < fields.length; i++)
            pcReplaceField(fields[i]);
    }

    // Works in the opposite direction to pcReplaceField: it hands the current field value to the
    // state manager under the same absolute index.
    public void pcProvideField(int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i < 0) throw new IllegalArgumentException();
        switch (i) {
            case 0: pcStateManager.providedStringField(this, fieldIndex, firstName);
                break;
            case 1: pcStateManager.providedIntField(this, fieldIndex, id);
                break;
            case 2: pcStateManager.providedIntField(this, fieldIndex, version);
                break;
            default: throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] fields) {
        for (int i = 0; i < fields.length; i++)
            pcProvideField(fields[i]);
    }

    protected void pcCopyField(LSESngTblAbs c, int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i < 0) throw new IllegalArgumentException();
        switch (i) {
            case 0: firstName = c.firstName;
                break;
            case 1: id = c.id;
                break;
            case 2: version = c.version;
                break;
            default: throw new IllegalArgumentException();
        }
    }

    // Copying is allowed only between two instances that share the same state manager, and that
    // manager must exist; a source of a foreign type fails the cast with ClassCastException.
    public void pcCopyFields(Object fromObject, int[] fields) {
        LSESngTblAbs c = (LSESngTblAbs) fromObject;
        if (c.pcStateManager != pcStateManager) throw new IllegalArgumentException();
        if (pcStateManager == null) throw new IllegalStateException();
        for (int i = 0; i < fields.length; i++)
            pcCopyField(c, fields[i]);
    }

    public Object pcGetGenericContext() {
        if (pcStateManager == null) return null;
        return pcStateManager.getGenericContext();
    }

    public Object pcFetchObjectId() {
        if (pcStateManager == null) return null;
        return pcStateManager.fetchObjectId();
    }

    public boolean pcIsDeleted() {
        if (pcStateManager == null) return false;
        return pcStateManager.isDeleted();
    }

    public boolean pcIsDirty() {
        if (pcStateManager == null) return false;
        StateManager sm = pcStateManager;
        // RedefinitionHelper.dirtyCheck runs on the manager before isDirty is asked.
        RedefinitionHelper.dirtyCheck(sm);
        return sm.isDirty();
    }

    public boolean pcIsNew() {
        if (pcStateManager == null) return false;
        return pcStateManager.isNew();
    }

    public boolean pcIsPersistent() {
        if (pcStateManager == null) return false;
        return pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional() {
        if (pcStateManager == null) return false;
        return pcStateManager.isTransactional();
    }

    public boolean pcSerializing() {
        if (pcStateManager == null) return false;
        return pcStateManager.serializing();
    }

    public void pcDirty(String fieldName) {
        if (pcStateManager == null) return;
        pcStateManager.dirty(fieldName);
    }

    public StateManager pcGetStateManager() {
        return pcStateManager;
    }

    // Without a manager the raw field is boxed, so version 3 gives Integer 3; with a manager, the
    // manager's version is returned instead of the field.
    public Object pcGetVersion() {
        if (pcStateManager == null)
            return Integer.valueOf(this.version);
        return pcStateManager.getVersion();
    }

    // An existing manager chooses its successor through replaceStateManager; only an unmanaged
    // instance takes sm as given.
    public void pcReplaceStateManager(StateManager sm)
            throws SecurityException {
        if (pcStateManager != null)
            pcStateManager = pcStateManager.replaceStateManager(sm);
        else
            pcStateManager = sm;
    }

    public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object oid) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object oid) {
        throw new InternalException();
    }

    // The id is stored at absolute index 1 + pcInheritedFieldCount, which is 1 here; oid must be
    // an IntId or the cast throws.
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object oid) {
        IntId id = (IntId) oid;
        fc.storeIntField(1+pcInheritedFieldCount, id.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object oid) {
        IntId id = (IntId) oid;
        this.id = id.getId();
    }

    // Both forms build the IntId against LSESngTblAbs.class rather than the runtime class; this
    // form requires a String argument.
    public Object pcNewObjectIdInstance(Object arg) {
        return new IntId(LSESngTblAbs.class, (String) arg);
    }

    public Object pcNewObjectIdInstance() {
        return new IntId(LSESngTblAbs.class, this.id);
    }

    // Without a manager the field is read directly; otherwise accessingField is called with
    // absolute index 0 before the field is returned.
    private static final String pcGetfirstName(LSESngTblAbs instance) {
        if (instance.pcStateManager == null)
            return instance.firstName;
        int i = pcInheritedFieldCount + 0;
        instance.pcStateManager.accessingField(i);
        return instance.firstName;
    }

    // With a manager attached, the old and new values go to settingStringField and the field is
    // not assigned here.
    private static final void pcSetfirstName(LSESngTblAbs instance, String str) {
        if (instance.pcStateManager == null) {
            instance.firstName = str;
            return;
        }
        instance.pcStateManager.settingStringField(instance, pcInheritedFieldCount + 0,
                instance.firstName, str, 0);
    }

    private static final int pcGetid(LSESngTblAbs instance) {
        if (instance.pcStateManager == null)
            return instance.id;
        int i = pcInheritedFieldCount + 1;
        instance.pcStateManager.accessingField(i);
        return instance.id;
    }

    private static final void pcSetid(LSESngTblAbs instance, int p) {
        if (instance.pcStateManager == null) {
            instance.id = p;
            return;
        }
        instance.pcStateManager.settingIntField(instance, pcInheritedFieldCount + 1, instance.id, p, 0);
    }

    private static final int pcGetversion(LSESngTblAbs instance) {
        if (instance.pcStateManager == null)
            return instance.version;
        int i = pcInheritedFieldCount + 2;
        instance.pcStateManager.accessingField(i);
        return instance.version;
    }

    // Unlike the other setters, the unmanaged path also sets pcVersionInit, which pcIsDetached
    // reads.
    private static final void pcSetversion(LSESngTblAbs instance, int p) {
        if (instance.pcStateManager == null) {
            instance.version = p;
            instance.pcVersionInit = true;
            return;
        }
        instance.pcStateManager.settingIntField(instance, pcInheritedFieldCount + 2, instance.version, p, 0);
    }

    // Returns one of three answers. A managed instance answers from its manager; an unmanaged one
    // gives TRUE when its detached state is set and is not the DESERIALIZED marker, when version
    // is nonzero, or when a version was ever set. Otherwise it returns null, meaning the status
    // cannot be told from the instance alone. Example: a fresh object with version 0 and no
    // version ever set returns null.
    public Boolean pcIsDetached()
    {
        if (pcStateManager != null)
        {
            if (pcStateManager.isDetached()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } else if (pcGetDetachedState() != null
                && pcGetDetachedState() != PersistenceCapable.DESERIALIZED) {
            return Boolean.TRUE;
        } else if (this.version != 0) {
            return Boolean.TRUE;
        } else if (pcVersionInit) {
            return Boolean.TRUE;
        } else {
            return null;
        }
    }

    public Object pcGetDetachedState()
    {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object state)
    {
        pcDetachedState = state;
    }

    private void writeObject(ObjectOutputStream out)
            throws IOException
    {
        // pcSerializing is read before the default write, and the detached state is cleared only
        // afterwards and only if it was true.
        boolean serializing = pcSerializing();
        out.defaultWriteObject();
        if (serializing) {
            pcSetDetachedState(null);
        }
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException
    {
        // Sets the DESERIALIZED marker before the fields are read; pcIsDetached does not count
        // that marker as proof of detachment.
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        in.defaultReadObject();
    }

    // The root inherits no managed fields, so its local and absolute indexes are the same.
    private static int pcInheritedFieldCount = 0;
    // This order defines the field indexes; pcFieldTypes, pcFieldFlags and every switch in this
    // class must stay aligned with it.
    private static String[] pcFieldNames = { "firstName", "id", "version" };
    private static Class[] pcFieldTypes = { String.class, Integer.TYPE, Integer.TYPE };
    private static byte[] pcFieldFlags = { '\032', '\032', '\025' };
    private static Class pcPCSuperclass;

    static {
        // Registered with a null superclass and no instance, because the class is abstract.
        PCRegistry.register(LSESngTblAbs.class, pcFieldNames, pcFieldTypes, pcFieldFlags,
                pcPCSuperclass,
                "LSESngTblAbs", null);
    }

    // Records that version has been set, for pcIsDetached; as transient fields, these are left out
    // of default serialization.
    protected transient boolean pcVersionInit;
    // Null while the instance is unmanaged; nearly every pc method checks it first and falls back
    // to the plain field.
    protected transient StateManager pcStateManager;
    private transient Object pcDetachedState;

    private static final long serialVersionUID = -503385954120050987L;
}
