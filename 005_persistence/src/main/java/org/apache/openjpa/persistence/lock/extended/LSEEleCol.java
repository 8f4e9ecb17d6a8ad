/*
 * Defines a versioned JPA entity with an int key, a first name and an element collection of
 * strings, plus two named queries that differ only in pessimistic lock scope. Static pcGet/pcSet
 * helpers touch fields directly when no StateManager is attached, and otherwise report accesses
 * and changes to it. The state manager reaches fields by absolute index through pcReplaceField and
 * pcProvideField. Slots follow name order: collection 0, firstName 1, id 2, version 3, with no
 * inherited offset. Externalizable and Java serialization hooks carry field values and a
 * detached-state marker, which pcIsDetached reads back.
 */
package org.apache.openjpa.persistence.lock.extended;

import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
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
import java.util.HashSet;
import java.util.Set;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.IntId;
import org.apache.openjpa.util.InternalException;

/**
 * Both queries match firstName with LIKE under PESSIMISTIC_WRITE; the second adds the
 * jakarta.persistence.lock.scope hint set to EXTENDED, which under JPA widens the pessimistic lock
 * to element collection rows such as those of collection, while the first keeps the default normal
 * scope.
 */
@NamedQueries({
        @NamedQuery(name = "findLSEEleColNormal", query = "SELECT c FROM LSEEleCol c " +
                "WHERE c.firstName LIKE :firstName", lockMode = LockModeType.PESSIMISTIC_WRITE),
        @NamedQuery(name = "findLSEEleColExtended", query = "SELECT c FROM LSEEleCol c " +
                "WHERE c.firstName LIKE :firstName",
                lockMode = LockModeType.PESSIMISTIC_WRITE,
                hints = {@QueryHint(name = "jakarta.persistence.lock.scope", value = "EXTENDED")})
})
@Entity
public class LSEEleCol implements PersistenceCapable, Externalizable {

    // Slot 2: slots follow the order of pcFieldNames, not declaration order.
    @Id
    private int id;
    private String firstName;


    // Starts as an empty HashSet so addCollection works on a new instance; pcClearFields sets it
    // to null. Slot 0, handled through the object-field calls of the state manager.
    @ElementCollection
    protected Set<String> collection = new HashSet<>();

    // Slot 3; writes through pcReplaceField or unmanaged pcSetversion also set pcVersionInit.
    @Version
    private int version;

    public LSEEleCol() {
    }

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

    // Returns the field's own set, not a copy, so changes made through it bypass pcSetcollection.
    public Set<String> getCollection() {
        return pcGetcollection(this);
    }

    public void setCollection(Set<String> collection) {
        pcSetcollection(this, collection);
    }

    // Reads the set through the accessor, reporting an access when managed, then mutates it in
    // place; the set must be non-null, which does not hold after pcClearFields until a new set is
    // stored.
    public void addCollection(String e) {
        pcGetcollection(this).add(e);
    }

    public int getVersion() {
        return pcGetversion(this);
    }

    // Appends class name, identity hash, id, version and firstName, then the set's own toString
    // after "] one="; each getter reports an access when managed.
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append(this.getClass().getName()).append('@').append(Integer.
                toHexString(System.identityHashCode(this)));
        buf.append("[id=").append(getId()).append(", ver=").append(getVersion()).
                append(", firstName=").append(getFirstName()).append("] one=").
                append(getCollection());
        return buf.toString();
    }

    // Mirrors writeExternal's order: id, version, firstName, then the set as an object, cast to
    // Set without checking its element type. Unmanaged, the version write sets pcVersionInit, so
    // pcIsDetached afterwards reports TRUE.
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        pcSetid(this, in.readInt());
        pcSetversion(this, in.readInt());
        pcSetfirstName(this, in.readUTF());
        pcSetcollection(this, (Set) in.readObject());
    }

    // Writes the set with writeObject, so its runtime class and elements must be serializable.
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(pcGetid(this));
        out.writeInt(pcGetversion(this));
        out.writeUTF(pcGetfirstName(this));
        out.writeObject(pcGetcollection(this));
    }

    public int pcGetEnhancementContractVersion() {
        return 255933283;
    }

    // Resets all four fields, leaving collection null rather than empty; pcVersionInit and
    // pcDetachedState stay as they are.
    protected void pcClearFields() {
        this.collection = null;
        this.firstName = null;
        this.id = 0;
        this.version = 0;
    }

    protected static int pcGetManagedFieldCount() {
        return 4;
    }

    // Attaches sm directly, skipping pcReplaceStateManager, and fills id from oid, which must be
    // an IntId.
    public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
        LSEEleCol instance = new LSEEleCol();
        if (clear) {
            instance.pcClearFields();
        }

        instance.pcStateManager = sm;
        instance.pcCopyKeyFieldsFromObjectId(oid);
        return instance;
    }

    public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
        LSEEleCol instance = new LSEEleCol();
        if (clear) {
            instance.pcClearFields();
        }

        instance.pcStateManager = sm;
        return instance;
    }

    // Subtracts pcInheritedFieldCount (0) to get the slot; e.g. index 0 loads collection through
    // replaceObjectField and index 3 loads version and sets pcVersionInit. Anything outside 0 to 3
    // throws IllegalArgumentException; the state manager must be non-null.
    public void pcReplaceField(int index) {
        int inherited = pcInheritedFieldCount;
        int relative = index - inherited;
        if (relative < 0) {
            throw new IllegalArgumentException();
        } else {
            switch (relative) {
                case 0:
                    this.collection = (Set) this.pcStateManager.replaceObjectField(this, index);
                    return;
                case 1:
                    this.firstName = (String) this.pcStateManager.replaceStringField(this, index);
                    return;
                case 2:
                    this.id = this.pcStateManager.replaceIntField(this, index);
                    return;
                case 3:
                    this.version = this.pcStateManager.replaceIntField(this, index);
                    this.pcVersionInit = true;
                    return;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    // Stops at the first invalid index, with earlier fields already replaced.
    public void pcReplaceFields(int[] indices) {
        int i = 0;

        for (int len = indices.length; i < len; ++i) {
            this.pcReplaceField(indices[i]);
        }

    }

    // Pushes each slot's raw value to the state manager; collection goes by reference, not as a
    // copy.
    public void pcProvideField(int index) {
        int inherited = pcInheritedFieldCount;
        int relative = index - inherited;
        if (relative < 0) {
            throw new IllegalArgumentException();
        } else {
            switch (relative) {
                case 0:
                    this.pcStateManager.providedObjectField(this, index, this.collection);
                    return;
                case 1:
                    this.pcStateManager.providedStringField(this, index, this.firstName);
                    return;
                case 2:
                    this.pcStateManager.providedIntField(this, index, this.id);
                    return;
                case 3:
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

    // Copies raw values with no state manager calls; collection is copied by reference, so both
    // instances then share one set.
    protected void pcCopyField(LSEEleCol other, int index) {
        int inherited = pcInheritedFieldCount;
        int relative = index - inherited;
        if (relative < 0) {
            throw new IllegalArgumentException();
        } else {
            switch (relative) {
                case 0:
                    this.collection = other.collection;
                    return;
                case 1:
                    this.firstName = other.firstName;
                    return;
                case 2:
                    this.id = other.id;
                    return;
                case 3:
                    this.version = other.version;
                    return;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    // obj must be an LSEEleCol with the same state manager as this one, else
    // IllegalArgumentException; if both are unmanaged the null check then throws
    // IllegalStateException.
    public void pcCopyFields(Object obj, int[] indices) {
        LSEEleCol other = (LSEEleCol) obj;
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

    // Runs RedefinitionHelper.dirtyCheck before asking the state manager, so the result reflects
    // that check; unmanaged means false.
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

    // Unmanaged, the version field is boxed; managed, the state manager's version is returned
    // instead.
    public Object pcGetVersion() {
        return this.pcStateManager == null ? new Integer(this.version) : this.pcStateManager.getVersion();
    }

    // An attached manager chooses its own replacement, and whatever it returns is kept.
    public void pcReplaceStateManager(StateManager sm) throws SecurityException {
        if (this.pcStateManager != null) {
            this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
        } else {
            this.pcStateManager = sm;
        }

    }

    // Both overloads that copy key fields into an object id throw InternalException.
    public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object oid) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object oid) {
        throw new InternalException();
    }

    // Stores the IntId value at index 2 plus pcInheritedFieldCount, the id slot, not at index 0.
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object oid) {
        IntId o = (IntId) oid;
        fc.storeIntField(2 + pcInheritedFieldCount, o.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object oid) {
        this.id = ((IntId) oid).getId();
    }

    // oid must be a String holding the key's string form.
    public Object pcNewObjectIdInstance(Object oid) {
        return new IntId(LSEEleCol.class, (String) oid);
    }

    public Object pcNewObjectIdInstance() {
        return new IntId(LSEEleCol.class, this.id);
    }

    // Reports slot 0 before returning the field; like the other getters the value still comes from
    // this instance.
    protected static final Set pcGetcollection(LSEEleCol instance) {
        if (instance.pcStateManager == null) {
            return instance.collection;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.accessingField(inherited + 0);
            return instance.collection;
        }
    }

    // Managed writes hand old and new sets to settingObjectField and leave any assignment to the
    // state manager; unmanaged writes assign directly with no dirty tracking.
    protected static final void pcSetcollection(LSEEleCol instance, Set val) {
        if (instance.pcStateManager == null) {
            instance.collection = val;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.settingObjectField(instance, inherited + 0, instance.collection, val, 0);
        }

    }

    private static final String pcGetfirstName(LSEEleCol instance) {
        if (instance.pcStateManager == null) {
            return instance.firstName;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.accessingField(inherited + 1);
            return instance.firstName;
        }
    }

    private static final void pcSetfirstName(LSEEleCol instance, String val) {
        if (instance.pcStateManager == null) {
            instance.firstName = val;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.settingStringField(instance, inherited + 1, instance.firstName, val, 0);
        }

    }

    private static final int pcGetid(LSEEleCol instance) {
        if (instance.pcStateManager == null) {
            return instance.id;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.accessingField(inherited + 2);
            return instance.id;
        }
    }

    private static final void pcSetid(LSEEleCol instance, int val) {
        if (instance.pcStateManager == null) {
            instance.id = val;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.settingIntField(instance, inherited + 2, instance.id, val, 0);
        }

    }

    private static final int pcGetversion(LSEEleCol instance) {
        if (instance.pcStateManager == null) {
            return instance.version;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.accessingField(inherited + 3);
            return instance.version;
        }
    }

    // The unmanaged path also records pcVersionInit, so a version written as 0 still marks the
    // instance detached.
    private static final void pcSetversion(LSEEleCol instance, int val) {
        if (instance.pcStateManager == null) {
            instance.version = val;
            instance.pcVersionInit = true;
        } else {
            StateManager sm = instance.pcStateManager;
            int inherited = pcInheritedFieldCount;
            sm.settingIntField(instance, inherited + 3, instance.version, val, 0);
        }

    }

    // Three-valued: managed instances defer to the state manager. Unmanaged ones are TRUE with a
    // detached state other than DESERIALIZED, a non-zero version or pcVersionInit. They are null
    // when none of these applies, as with a freshly constructed instance.
    public Boolean pcIsDetached() {
        if (pcStateManager != null) {
            if (pcStateManager.isDetached())
                return Boolean.TRUE;
            return Boolean.FALSE;
        }

        // A state of DESERIALIZED alone, as left by readObject, is not proof of detachment.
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

    // Transient; readObject resets it to DESERIALIZED rather than restoring a value.
    private transient Object pcDetachedState;
    private static int pcInheritedFieldCount = 0;
    // Listed in slot order; the switch cases, accessor indexes and key slot 2 must match these
    // arrays.
    private static String[] pcFieldNames = new String[]{"collection", "firstName", "id", "version"};
    private static Class[] pcFieldTypes = new Class[]{Set.class, String.class, Integer.TYPE, Integer.TYPE};
    private static byte[] pcFieldFlags = new byte[]{5, 26, 26, 21};
    private static Class pcPCSuperclass;
    // Transient flag meaning version has been written, even if to 0.
    protected transient boolean pcVersionInit;
    protected transient StateManager pcStateManager;

    static {
        // Registers class metadata and a new instance with PCRegistry during class initialization;
        // pcPCSuperclass is null here, as it is never assigned.
        PCRegistry.register(LSEEleCol.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "LSEEleCol", new LSEEleCol());
    }

    private static final long serialVersionUID = -1843288068507400194L;

    // pcSerializing is sampled before the default write; if it was true, the detached state is
    // cleared afterwards.
    private void writeObject(ObjectOutputStream oos) throws IOException {
        boolean serializing = pcSerializing();
        oos.defaultWriteObject();

        if (serializing)
            pcSetDetachedState(null);
    }

    // Sets the DESERIALIZED marker first, then reads the non-transient fields.
    private void readObject(ObjectInputStream ois)
            throws IOException, ClassNotFoundException {
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        ois.defaultReadObject();
    }

}
