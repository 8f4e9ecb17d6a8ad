/*
 * Defines a versioned JPA entity with an int key and a last name that carries its own persistence
 * plumbing. Every field read and write goes through static pcGet/pcSet helpers. These act on the
 * field directly when no StateManager is attached, and otherwise report the access or change to
 * it. The state manager also pushes values in through pcReplaceField and pulls them out through
 * pcProvideField. Both address fields by absolute index: slot 0 id, 1 lastName, 2 version, plus
 * pcInheritedFieldCount. pcIsDetached combines the state manager, the detached-state marker and
 * the version to decide detachment.
 */
package org.apache.openjpa.persistence.lock.extended;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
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

/**
 * Only id is the key; version has a public getter but no public setter, so it changes only through
 * readExternal, pcReplaceField or pcCopyField.
 */
@Entity
public class LSE1xmRt implements PersistenceCapable, Externalizable {

    @Id
    private int id;
    private String lastName;

    @Version
    private int version;


    // necessary no-arg constructor
    public LSE1xmRt() {
    }

    public int getId() {
        return pcGetid(this);
    }

    public void setId(int id) {
        pcSetid(this, id);
    }

    public String getLastName() {
        return pcGetlastName(this);
    }

    public void setLastName(String name) {
        pcSetlastName(this, name);

    }

    public int getVersion() {
        return pcGetversion(this);
    }


    /**
     * Builds class name, identity hash in hex, then id, version and lastName; when a state manager
     * is attached each of the three reads reports a field access to it.
     */
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append(getClass().getName()).append('@').append(Integer.
                toHexString(System.identityHashCode(this)));
        buf.append("[id=").append(getId()).append(", ver=").append(getVersion()).append(", lastName=").append(pcGetlastName(this)).
                append("]");
        return buf.toString();
    }

    // Externalizable implementation
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads in the order writeExternal writes (id, version, lastName), so both must change
        // together; unmanaged, the version write sets pcVersionInit, so pcIsDetached then returns
        // TRUE even for version 0.
        pcSetid(this, in.readInt());
        pcSetversion(this, in.readInt());
        pcSetlastName(this, in.readUTF());
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Writes id and version as ints and lastName in modified UTF-8, going through the
        // accessors so an attached state manager sees each read.
        out.writeInt(pcGetid(this));
        out.writeInt(pcGetversion(this));
        out.writeUTF(pcGetlastName(this));
    }

    public int pcGetEnhancementContractVersion() {
        return 255933283;
    }

    /**
     * Resets the three persistent fields to Java defaults; pcVersionInit, pcDetachedState and
     * pcStateManager are left as they are.
     */
    protected void pcClearFields() {
        this.id = 0;
        this.lastName = null;
        this.version = 0;
    }

    protected static int pcGetManagedFieldCount() {
        return 3;
    }

    /**
     * Creates a blank instance, optionally clears it, and assigns sm directly rather than through
     * pcReplaceStateManager; the id is then copied from oid, which must be an IntId or the cast
     * fails.
     */
    public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
        LSE1xmRt instance = new LSE1xmRt();
        if (clear) {
            instance.pcClearFields();
        }

        instance.pcStateManager = sm;
        instance.pcCopyKeyFieldsFromObjectId(oid);
        return instance;
    }

    public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
        LSE1xmRt instance = new LSE1xmRt();
        if (clear) {
            instance.pcClearFields();
        }

        instance.pcStateManager = sm;
        return instance;
    }

    /**
     * Subtracts pcInheritedFieldCount (0 here) to get the slot, then loads it from the state
     * manager, which must be non-null; e.g. index 2 loads version and sets pcVersionInit. Slots
     * below 0 or above 2 throw IllegalArgumentException.
     */
    public void pcReplaceField(int index) {
        int inherited = pcInheritedFieldCount;
        int relative = index - inherited;
        if (relative < 0) {
            throw new IllegalArgumentException();
        } else {
            switch (relative) {
                case 0:
                    this.id = this.pcStateManager.replaceIntField(this, index);
                    return;
                case 1:
                    this.lastName = (String) this.pcStateManager.replaceStringField(this, index);
                    return;
                case 2:
                    this.version = this.pcStateManager.replaceIntField(this, index);
                    this.pcVersionInit = true;
                    return;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    public void pcReplaceFields(int[] indices) {
        int i = 0;

        for (int len = indices.length; i < len; ++i) {
            this.pcReplaceField(indices[i]);
        }

    }

    /**
     * Hands the raw value of one slot to the state manager without reporting an access; slot
     * mapping and range checks match pcReplaceField.
     */
    public void pcProvideField(int index) {
        int inherited = pcInheritedFieldCount;
        int relative = index - inherited;
        if (relative < 0) {
            throw new IllegalArgumentException();
        } else {
            switch (relative) {
                case 0:
                    this.pcStateManager.providedIntField(this, index, this.id);
                    return;
                case 1:
                    this.pcStateManager.providedStringField(this, index, this.lastName);
                    return;
                case 2:
                    this.pcStateManager.providedIntField(this, index, this.version);
                    return;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    public void pcProvideFields(int[] indices) {
        int i = 0;

        for (int len = indices.length; i < len; ++i) {
            this.pcProvideField(indices[i]);
        }

    }

    /**
     * Copies one raw field from other with no state manager calls, so this instance's state
     * manager is not told of the change.
     */
    protected void pcCopyField(LSE1xmRt other, int index) {
        int inherited = pcInheritedFieldCount;
        int relative = index - inherited;
        if (relative < 0) {
            throw new IllegalArgumentException();
        } else {
            switch (relative) {
                case 0:
                    this.id = other.id;
                    return;
                case 1:
                    this.lastName = other.lastName;
                    return;
                case 2:
                    this.version = other.version;
                    return;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * obj must be an LSE1xmRt sharing this state manager, else IllegalArgumentException; two
     * unmanaged instances pass that check and then throw IllegalStateException.
     */
    public void pcCopyFields(Object obj, int[] indices) {
        LSE1xmRt other = (LSE1xmRt) obj;
        if (other.pcStateManager != this.pcStateManager) {
            throw new IllegalArgumentException();
        } else if (this.pcStateManager == null) {
            throw new IllegalStateException();
        } else {
            int i = 0;

            for (int len = indices.length; i < len; ++i) {
                this.pcCopyField(other, indices[i]);
            }
        }
    }

    public Object pcGetGenericContext() {
        return this.pcStateManager == null ? null : this.pcStateManager.getGenericContext();
    }

    public Object pcFetchObjectId() {
        return this.pcStateManager == null ? null : this.pcStateManager.fetchObjectId();
    }

    public boolean pcIsDeleted() {
        return this.pcStateManager == null ? false : this.pcStateManager.isDeleted();
    }

    /**
     * Calls RedefinitionHelper.dirtyCheck on the state manager before asking isDirty, so the
     * answer reflects that check; unmanaged instances are never dirty.
     */
    public boolean pcIsDirty() {
        if (this.pcStateManager == null) {
            return false;
        } else {
            StateManager sm = this.pcStateManager;
            RedefinitionHelper.dirtyCheck(sm);
            return this.pcStateManager.isDirty();
        }
    }

    public boolean pcIsNew() {
        return this.pcStateManager == null ? false : this.pcStateManager.isNew();
    }

    public boolean pcIsPersistent() {
        return this.pcStateManager == null ? false : this.pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional() {
        return this.pcStateManager == null ? false : this.pcStateManager.isTransactional();
    }

    public boolean pcSerializing() {
        return this.pcStateManager == null ? false : this.pcStateManager.serializing();
    }

    public void pcDirty(String field) {
        if (this.pcStateManager != null) {
            this.pcStateManager.dirty(field);
        }
    }

    public StateManager pcGetStateManager() {
        return this.pcStateManager;
    }

    public Object pcGetVersion() {
        return this.pcStateManager == null ? new Integer(this.version) : this.pcStateManager.getVersion();
    }

    /**
     * With a manager already attached, the current one decides the replacement and its return
     * value is stored; otherwise sm is taken as is.
     */
    public void pcReplaceStateManager(StateManager sm) throws SecurityException {
        if (this.pcStateManager != null) {
            this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
        } else {
            this.pcStateManager = sm;
        }

    }

    /**
     * Copying key fields into an object id throws InternalException in both overloads.
     */
    public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object oid) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object oid) {
        throw new InternalException();
    }

    /**
     * Passes the IntId's value to the consumer at id's absolute index, 0 plus
     * pcInheritedFieldCount.
     */
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object oid) {
        IntId o = (IntId) oid;
        fc.storeIntField(0 + pcInheritedFieldCount, o.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object oid) {
        this.id = ((IntId) oid).getId();
    }

    /**
     * Builds an IntId from the string form of the key; oid must be a String.
     */
    public Object pcNewObjectIdInstance(Object oid) {
        return new IntId(LSE1xmRt.class, (String) oid);
    }

    public Object pcNewObjectIdInstance() {
        return new IntId(LSE1xmRt.class, this.id);
    }

    /**
     * Managed reads report slot 0 to accessingField before returning this instance's own field
     * value.
     */
    private static final int pcGetid(LSE1xmRt instance) {
        if (instance.pcStateManager == null) {
            return instance.id;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.accessingField(inherited + 0);
            return instance.id;
        }
    }

    /**
     * Managed writes do not assign id here: the current and new values go to settingIntField, and
     * any assignment is left to the state manager.
     */
    private static final void pcSetid(LSE1xmRt instance, int val) {
        if (instance.pcStateManager == null) {
            instance.id = val;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.settingIntField(instance, inherited + 0, instance.id, val, 0);
        }
    }

    private static final String pcGetlastName(LSE1xmRt instance) {
        if (instance.pcStateManager == null) {
            return instance.lastName;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.accessingField(inherited + 1);
            return instance.lastName;
        }
    }

    private static final void pcSetlastName(LSE1xmRt instance, String val) {
        if (instance.pcStateManager == null) {
            instance.lastName = val;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.settingStringField(instance, inherited + 1, instance.lastName, val, 0);
        }
    }

    private static final int pcGetversion(LSE1xmRt instance) {
        if (instance.pcStateManager == null) {
            return instance.version;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.accessingField(inherited + 2);
            return instance.version;
        }
    }

    /**
     * Unlike the other setters, the unmanaged path also sets pcVersionInit, which lets
     * pcIsDetached tell a version written as 0 from one never set.
     */
    private static final void pcSetversion(LSE1xmRt instance, int val) {
        if (instance.pcStateManager == null) {
            instance.version = val;
            instance.pcVersionInit = true;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.settingIntField(instance, inherited + 2, instance.version, val, 0);
        }
    }

    /**
     * Returns TRUE, FALSE or null for undetermined; unmanaged instances are TRUE with a detached
     * state other than DESERIALIZED, a non-zero version or pcVersionInit, and a new instance with
     * no version written yields null.
     */
    public Boolean pcIsDetached() {
        if (pcStateManager != null) {
            if (pcStateManager.isDetached())
                return Boolean.TRUE;
            return Boolean.FALSE;
        }

        // The DESERIALIZED marker set by readObject alone does not make the instance detached.
        if ((pcGetDetachedState() != null)
                && (pcGetDetachedState() != PersistenceCapable.DESERIALIZED))
            return Boolean.TRUE;

        // a version that has been set marks the instance as detached
        if (version != 0)
            return Boolean.TRUE;

        if (pcVersionInit)
            return Boolean.TRUE;

        return null;
    }

    public Object pcGetDetachedState() {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object state) {
        pcDetachedState = state;
    }

    private transient Object pcDetachedState;
    /**
     * Zero, so absolute field indexes equal slot numbers.
     */
    private static int pcInheritedFieldCount = 0;
    /**
     * Names and types are listed in slot order and must stay aligned with the switch cases and
     * accessor indexes.
     */
    private static String[] pcFieldNames = new String[]{"id", "lastName", "version"};
    private static Class[] pcFieldTypes = new Class[]{Integer.TYPE, String.class, Integer.TYPE};
    private static byte[] pcFieldFlags = new byte[]{26, 26, 21};
    private static Class pcPCSuperclass;
    protected transient boolean pcVersionInit;
    protected transient StateManager pcStateManager;

    static {
        // Registers the class, its field metadata, a null superclass and a new instance with
        // PCRegistry during class initialization.
        PCRegistry.register(LSE1xmRt.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "LSE1xmRt", new LSE1xmRt());
    }

    private static final long serialVersionUID = 7657338937595944481L;

    /**
     * Samples pcSerializing before writing the default fields and, if it was true, clears the
     * detached state afterwards.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        boolean serializing = pcSerializing();
        oos.defaultWriteObject();

        if (serializing)
            pcSetDetachedState(null);
    }

    /**
     * Marks the instance DESERIALIZED before the default fields are read, so pcIsDetached does not
     * count that marker alone.
     */
    private void readObject(ObjectInputStream ois)
            throws IOException, ClassNotFoundException {
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        ois.defaultReadObject();
    }
}
