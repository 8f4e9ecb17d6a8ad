/*
 * Defines a JPA entity with an int id, an int version, a first name and a lazily fetched
 * one-to-one reference to LSE1x1Rt, built so that an OpenJPA StateManager can intercept every
 * field read and write. The public getters and setters delegate to static pc accessors. These
 * touch the field directly when no state manager is attached and otherwise report the access to
 * it. The state manager moves values in and out by absolute field index through pcReplaceField and
 * pcProvideField, so the order of the static name, type and flag arrays must match those switch
 * cases. Externalizable support writes and reads the four fields in one fixed order, and
 * detachment is inferred from the state manager, the detached state or the version.
 */
package org.apache.openjpa.persistence.lock.extended;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.LockModeType;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToOne;
import jakarta.persistence.QueryHint;
import jakarta.persistence.Version;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Unidirectional: One-to-One Lazy Fetch
 *
 */
@NamedQueries({
    // Both queries run the same JPQL selection under PESSIMISTIC_WRITE. The second adds only the
    // lock scope hint set to EXTENDED, so the pair lets a caller compare normal and extended lock
    // scope on identical results.
    @NamedQuery(name = "findLSE1x1LfLzyNormal",
            query = "SELECT c FROM LSE1x1LfLzy c WHERE c.firstName LIKE :firstName",
            lockMode = LockModeType.PESSIMISTIC_WRITE),
    @NamedQuery(name = "findLSE1x1LfLzyExtended",
            query = "SELECT c FROM LSE1x1LfLzy c WHERE c.firstName LIKE :firstName",
            lockMode = LockModeType.PESSIMISTIC_WRITE,
            hints = @QueryHint(name = "jakarta.persistence.lock.scope", value = "EXTENDED"))})

@Entity
public class LSE1x1LfLzy implements Externalizable, PersistenceCapable
{
    @Id
    private int id;
    @Version
    private int version;

    private String firstName;

    // Lazy fetch means the related row may not be loaded until pcGetuniRight reports the access to
    // the state manager.
    @OneToOne(fetch = FetchType.LAZY)
    private LSE1x1Rt uniRight;

    public int getId()
    {
        return pcGetid(this);
    }

    public void setId( int id )
    {
        // Like every setter here, this goes through the pc accessor so that a managed instance
        // reports the change instead of writing the field behind the state manager's back.
        pcSetid(this, id);
    }

    public String getFirstName()
    {
        return pcGetfirstName(this);
    }

    public void setFirstName( String firstName )
    {
        pcSetfirstName(this, firstName);
    }

    public LSE1x1Rt getUniRight()
    {
        return pcGetuniRight(this);
    }

    public void setUniRight( LSE1x1Rt uniRight )
    {
        pcSetuniRight(this, uniRight);
    }

    public int getVersion()
    {
        return pcGetversion(this);
    }

    @Override
    public String toString()
    {
        // Goes through getId, getVersion and getUniRight, so printing a managed instance reports
        // each access to the state manager, including the lazy relation.
        return this.getClass().getName() + "@" + Integer.toHexString( System.identityHashCode( this ) )+
                "[id=" + getId() + ", ver=" + getVersion() + ", firstName=" + pcGetfirstName(this) + "] uniRight=" + getUniRight();
    }

    @Override
    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
    {
        // Reads in exactly the order writeExternal writes: id, version, firstName, uniRight.
        // Reordering either method breaks the stream format. Values pass through the pc setters,
        // so a managed instance reports each one.
        pcSetid(this, in.readInt());
        pcSetversion(this, in.readInt());
        pcSetfirstName(this, in.readUTF());
        pcSetuniRight(this, (LSE1x1Rt)in.readObject());
    }

    @Override
    public void writeExternal( ObjectOutput out ) throws IOException
    {
        out.writeInt( pcGetid(this) );
        out.writeInt( pcGetversion(this) );
        out.writeUTF( pcGetfirstName(this) );
        out.writeObject( pcGetuniRight(this) );
    }

    public int pcGetEnhancementContractVersion() { return 255933283; }

    // Resets every managed field to its Java default. pcNewInstance calls this when asked for a
    // cleared instance.
    protected void pcClearFields() {
        this.firstName = null;
        this.uniRight = null;
        this.id = 0;
        this.version = 0;
    }

    // Builds a blank instance bound to the given state manager, then takes the id from the object
    // id. For example, an IntId holding 7 leaves result.id at 7.
    public PersistenceCapable pcNewInstance(StateManager stateManager, Object object, boolean clear) {
        LSE1x1LfLzy result = new LSE1x1LfLzy();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        result.pcCopyKeyFieldsFromObjectId(object);
        return result;
    }

    public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clear) {
        LSE1x1LfLzy result = new LSE1x1LfLzy();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        return result;
    }

    // These three arrays are parallel and ordered firstName, id, uniRight, version. Index 2 here
    // must stay the uniRight case in every switch below.
    private static java.lang.String[] pcFieldNames = {"firstName", "id", "uniRight","version"};
    private static java.lang.Class[] pcFieldTypes = {java.lang.String.class, int.class,
            org.apache.openjpa.persistence.lock.extended.LSE1x1Rt.class,int.class};
    private static byte[] pcFieldFlags = {26, 26, 21,21};
    private static java.lang.Class pcPCSuperclass;
    // Never assigned, so it stays 0 and absolute and relative field indexes are equal.
    private static int pcInheritedFieldCount;
    static {
        // Runs once when the class loads, registering the field metadata together with a prototype
        // instance under the alias LSE1x1LfLzy.
        PCRegistry.register(LSE1x1LfLzy.class, pcFieldNames, pcFieldTypes,
                pcFieldFlags, pcPCSuperclass, "LSE1x1LfLzy", new LSE1x1LfLzy());
    }

    // Must equal the length of the field arrays above.
    protected static int pcGetManagedFieldCount() { return 4; }

    public void pcReplaceField(int index) {
        // Maps an absolute index to this class's own fields. For example, index 2 minus 0
        // inherited fields gives case 2, and uniRight is then loaded via replaceObjectField.
        int relativeIndex = index - pcInheritedFieldCount;
        if (relativeIndex < 0) {
            throw new IllegalArgumentException();
        }
        switch (relativeIndex) {
            case 0:
                this.firstName = (String) this.pcStateManager.replaceStringField(this, index);
                return;
            case 1:
                this.id = this.pcStateManager.replaceIntField(this, index);
                return;
            case 2:
                this.uniRight = (LSE1x1Rt) this.pcStateManager.replaceObjectField(this, index);
                return;
            case 3:
                this.version = this.pcStateManager.replaceIntField(this, index);
                // Records that a version was supplied, so pcIsDetached can count an instance as
                // detached even when the version value is 0.
                this.pcVersionInit = true;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcReplaceFields(int[] indexes) {
        for (int i = 0; i < indexes.length; i++) {
            pcReplaceField(indexes[i]);
        }
    }

    // The reverse of pcReplaceField: hands the current raw field value to the state manager,
    // bypassing the accessors.
    public void pcProvideField(int index) {
        int relativeIndex = index - pcInheritedFieldCount;
        if (relativeIndex < 0) {
            throw new IllegalArgumentException();
        }
        switch (relativeIndex) {
            case 0:
                this.pcStateManager.providedStringField(this, index, this.firstName);
                return;
            case 1:
                this.pcStateManager.providedIntField(this, index, this.id);
                return;
            case 2:
                this.pcStateManager.providedObjectField(this, index, this.uniRight);
                return;
            case 3:
                this.pcStateManager.providedIntField(this, index, this.version);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] indexes) {
        for (int i = 0; i < indexes.length; i++) {
            pcProvideField(indexes[i]);
        }
    }

    // Copies the raw field straight from orig without notifying any state manager. Callers such as
    // pcCopyFields are expected to check ownership first.
    protected void pcCopyField(LSE1x1LfLzy orig, int index) {
        int relativeIndex = index - pcInheritedFieldCount;
        if (relativeIndex < 0) {
            throw new IllegalArgumentException();
        }
        switch (relativeIndex) {
            case 0:
                this.firstName = orig.firstName;
                return;
            case 1:
                this.id = orig.id;
                return;
            case 2:
                this.uniRight = orig.uniRight;
                return;
            case 3:
                this.version = orig.version;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcCopyFields(Object fromObject, int[] fields) {
        LSE1x1LfLzy other = (LSE1x1LfLzy) fromObject;
        // Both instances must share one state manager, and that manager must be non-null, before
        // any field is copied.
        if (other.pcStateManager != this.pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (this.pcStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < fields.length; i++) {
            this.pcCopyField(other, fields[i]);
        }
    }

    public Object pcGetGenericContext() {
        return this.pcStateManager == null ? null
                : this.pcStateManager.getGenericContext();
    }

    public Object pcFetchObjectId() {
        return this.pcStateManager == null ? null
                : this.pcStateManager.fetchObjectId();
    }

    public boolean pcIsDeleted() {
        return this.pcStateManager == null ? false
                : this.pcStateManager.isDeleted();
    }

    public boolean pcIsDirty() {
        if (this.pcStateManager == null) {
            return false;
        }
        // Runs the dirty check before isDirty so the answer reflects changes the state manager was
        // not yet told about.
        StateManager tmp = this.pcStateManager;
        org.apache.openjpa.enhance.RedefinitionHelper.dirtyCheck(tmp);
        return tmp.isDirty();
    }

    public boolean pcIsNew() {
        return this.pcStateManager == null ? false
                : this.pcStateManager.isNew();
    }

    public boolean pcIsPersistent() {
        return this.pcStateManager == null ? false
                : this.pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional() {
        return this.pcStateManager == null ? false
                : this.pcStateManager.isTransactional();
    }

    public boolean pcSerializing() {
        return this.pcStateManager == null ? false
                : this.pcStateManager.serializing();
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
        // Without a state manager, returns the raw version field boxed. Otherwise returns whatever
        // the state manager holds as the version.
        return this.pcStateManager == null ? new Integer(this.version)
                : this.pcStateManager.getVersion();
    }

    protected transient StateManager pcStateManager;
    protected transient boolean pcVersionInit;

    // If a manager is already attached, it decides the replacement and its return value is kept;
    // otherwise sm is taken as is.
    public void pcReplaceStateManager(StateManager sm)
            throws SecurityException {
        if (this.pcStateManager != null) {
            this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
        } else {
            this.pcStateManager = sm;
        }
    }

    public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object oid) {
        throw new org.apache.openjpa.util.InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object oid) {
        throw new org.apache.openjpa.util.InternalException();
    }

    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object oid) {
        org.apache.openjpa.util.IntId o = (org.apache.openjpa.util.IntId) oid;
        // Stores the IntId value into absolute index pcInheritedFieldCount + 1, which is the id
        // slot in the field arrays.
        fc.storeIntField(pcInheritedFieldCount + 1, o.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object oid) {
        org.apache.openjpa.util.IntId o = (org.apache.openjpa.util.IntId) oid;
        this.id = o.getId();
    }

    public Object pcNewObjectIdInstance(Object o) {
        // Builds the id from a string form. pcNewObjectIdInstance() below uses the raw id field
        // instead.
        return new org.apache.openjpa.util.IntId(LSE1x1LfLzy.class, (String) o);
    }

    public Object pcNewObjectIdInstance() {
        return new org.apache.openjpa.util.IntId(LSE1x1LfLzy.class, this.id);
    }

    private static final String pcGetfirstName(LSE1x1LfLzy inst) {
        if (inst.pcStateManager == null) {
            return inst.firstName;
        }
        int i_0 = pcInheritedFieldCount + 0;
        // Reporting the read before returning lets the state manager load the field first. The
        // other getters follow the same pattern.
        inst.pcStateManager.accessingField(i_0);
        return inst.firstName;
    }

    private static final void pcSetfirstName(LSE1x1LfLzy inst, String value) {
        if (inst.pcStateManager == null) {
            inst.firstName = value;
            return;
        }
        // The field is not assigned here. The new value reaches it only if the state manager
        // writes it back through pcReplaceField. The old value is passed so the change can be
        // tracked.
        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 0,
                inst.firstName, value, 0);
    }

    private static final int pcGetid(LSE1x1LfLzy inst) {
        if (inst.pcStateManager == null) {
            return inst.id;
        }
        int i_0 = pcInheritedFieldCount + 1;
        inst.pcStateManager.accessingField(i_0);
        return inst.id;
    }

    private static final void pcSetid(LSE1x1LfLzy inst, int value) {
        if (inst.pcStateManager == null) {
            inst.id = value;
            return;
        }
        inst.pcStateManager.settingIntField(inst, pcInheritedFieldCount + 1,
                inst.id, value, 0);
    }

    private static final org.apache.openjpa.persistence.lock.extended.LSE1x1Rt
    pcGetuniRight(org.apache.openjpa.persistence.lock.extended.LSE1x1LfLzy inst) {
        if (inst.pcStateManager == null) {
            return inst.uniRight;
        }
        int i_0 = pcInheritedFieldCount + 2;
        inst.pcStateManager.accessingField(i_0);
        return inst.uniRight;
    }

    private static final void pcSetuniRight
        (org.apache.openjpa.persistence.lock.extended.LSE1x1LfLzy inst,
         org.apache.openjpa.persistence.lock.extended.LSE1x1Rt value) {
        if (inst.pcStateManager == null) {
            inst.uniRight = value;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 2,
                inst.uniRight, value, 0);
    }

    private static final int pcGetversion(org.apache.openjpa.persistence.lock.extended.LSE1x1LfLzy inst) {
        if (inst.pcStateManager == null) {
            return inst.version;
        }
        int i_0 = pcInheritedFieldCount + 3;
        inst.pcStateManager.accessingField(i_0);
        return inst.version;
    }

    private static final void pcSetversion
        (org.apache.openjpa.persistence.lock.extended.LSE1x1LfLzy inst,
         int value) {
        if (inst.pcStateManager == null) {
            inst.version = value;
            // Unlike the other unmanaged setters, this also marks the version as initialized for
            // pcIsDetached.
            inst.pcVersionInit = true;
            return;
        }
        inst.pcStateManager.settingIntField(inst, pcInheritedFieldCount + 3,
                inst.version, value, 0);
    }

    // Returns a three-way answer. The state manager's view wins when one is attached. Without one,
    // a detached state other than DESERIALIZED, a nonzero version or an initialized version each
    // mean detached. When none of these apply, it returns null, leaving the question open.
    public Boolean pcIsDetached() {
        if (this.pcStateManager != null) {
            if (this.pcStateManager.isDetached()) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        if (pcGetDetachedState() != null &&
                pcGetDetachedState() != PersistenceCapable.DESERIALIZED) {
            return Boolean.TRUE;
        }

        if (this.version != 0) {
            return Boolean.TRUE;
        }

        if (this.pcVersionInit) {
            return Boolean.TRUE;
        }

        return null;
    }

    // Transient, so Java serialization leaves it out. readObject sets it to DESERIALIZED and
    // writeObject may clear it.
    private transient Object pcDetachedState;

    public Object pcGetDetachedState() {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object o) {
        this.pcDetachedState = o;
    }

    private void writeObject(java.io.ObjectOutputStream oos)
            throws java.io.IOException {
        // The serializing flag is read before defaultWriteObject, and the detached state is
        // cleared only afterward, so the written data is not affected by the clearing.
        boolean serializing = pcSerializing();
        oos.defaultWriteObject();
        if (serializing)
            this.pcSetDetachedState(null);
    }

    private void readObject(java.io.ObjectInputStream ois)
            throws java.io.IOException, ClassNotFoundException {
        // Marks the instance as DESERIALIZED before fields are read, so pcIsDetached treats that
        // marker differently from a real detached state.
        this.pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        ois.defaultReadObject();
    }

    private static final long serialVersionUID = -598748311580718915L;

}
