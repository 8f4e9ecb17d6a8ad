/*
 * Defines an abstract JPA entity that uses JOINED inheritance, with an int id, an int version and
 * a firstName. Getters and setters route through static pc* helpers: with a StateManager attached
 * they report reads through accessingField and hand writes to settingStringField or
 * settingIntField, and without one they touch the fields directly. Field transfer uses local slots
 * 0 firstName, 1 id and 2 version, offset by pcInheritedFieldCount, in the same order as the
 * registered metadata arrays. Because the class is abstract, both pcNewInstance overloads throw
 * UserException, and the class registers with no prototype instance. Externalizable writes id,
 * version and firstName in that order.
 */
package org.apache.openjpa.persistence.lock.extended;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.Version;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.util.IntId;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.UserException;

@Entity
@Inheritance(strategy=InheritanceType.JOINED)
public abstract class LSEJoinAbs 
    implements Externalizable, PersistenceCapable
{
    @Id
    private int id;
    /**
     * With no state manager attached, a nonzero value makes pcIsDetached return TRUE.
     */
    @Version
    private int version;
    private String firstName;

    public LSEJoinAbs() {
    }

    /**
     * Reading through pcGetid lets an attached state manager observe the access first.
     */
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
    
    /**
     * Each getter call here may notify the state manager on a managed instance.
     */
    public String toString() {
        return this.getClass().getName() + "@" 
            + Integer.toHexString(System.identityHashCode(this))
            + "[id=" + getId()
            + ", ver=" + getVersion()
            + "] first=" + getFirstName();
    }

    /**
     * Read the object from an external location.
     */
    public void readExternal(ObjectInput in) 
        throws IOException, ClassNotFoundException {
        // The read order must mirror writeExternal: id, version, then firstName.
        pcSetid(this, in.readInt());
        pcSetversion(this, in.readInt());
        pcSetfirstName(this, (String) in.readObject());
    }

    /**
     * Write the object to an external location.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // Changing this order without the same change in readExternal mixes up fields when read
        // back.
        out.writeInt(pcGetid(this));
        out.writeInt(pcGetversion(this));
        out.writeObject(pcGetfirstName(this));
    }
    public int pcGetEnhancementContractVersion() {
        return 255933283;
    }
    /**
     * Resets all three managed fields to their Java defaults.
     */
    protected void pcClearFields() {
        firstName = null;
        id = 0;
        version = 0;
    }
    /**
     * The class is abstract, so it cannot create its own instance; both overloads throw
     * UserException.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager statemanager, Object obj, boolean flag) {
        throw new UserException();
    }
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager statemanager, boolean flag) {
        throw new UserException();
    }
    /**
     * Matches the three entries in pcFieldNames.
     */
    protected static int pcGetManagedFieldCount() {
        return 3;
    }
    /**
     * Subtracts pcInheritedFieldCount to get a local slot. With the offset at 0, i = 2 replaces
     * version and sets pcVersionInit; j outside 0 to 2 throws IllegalArgumentException.
     */
    public void pcReplaceField(int i) {
        int j = i - pcInheritedFieldCount;
        if (j < 0)
            throw new IllegalArgumentException();
        switch (j) {
        case 0:
            firstName = (String) pcStateManager.replaceStringField(this, i);
            return;

        case 1:
            id = pcStateManager.replaceIntField(this, i);
            return;

        case 2:
            version = pcStateManager.replaceIntField(this, i);
            pcVersionInit = true;
            return;
        default:
            throw new IllegalArgumentException();
        }
    }
    /**
     * Applies the indexes in order and stops at the first invalid one, keeping earlier
     * replacements.
     */
    public void pcReplaceFields(int i[]) {
        for (int j = 0; j < i.length; j++)
            pcReplaceField(i[j]);

    }
    /**
     * Hands raw values to the state manager without calling accessingField.
     */
    public void pcProvideField(int i) {
        int j = i - pcInheritedFieldCount;
        if (j < 0)
            throw new IllegalArgumentException();
        switch (j) {
        case 0:
            pcStateManager.providedStringField(this, i, firstName);
            return;

        case 1:
            pcStateManager.providedIntField(this, i, id);
            return;

        case 2:
            pcStateManager.providedIntField(this, i, version);
            return;
        default:
            throw new IllegalArgumentException();
        }
    }
    public void pcProvideFields(int i[]) {
        for (int j = 0; j < i.length; j++)
            pcProvideField(i[j]);

    }
    /**
     * Copies raw values from another instance by slot, with no state-manager callbacks.
     */
    protected void pcCopyField(LSEJoinAbs lsejoinabs, int i) {
        int j = i - pcInheritedFieldCount;
        if (j < 0)
            throw new IllegalArgumentException();
        switch (j) {
        case 0:
            firstName = lsejoinabs.firstName;
            return;

        case 1:
            id = lsejoinabs.id;
            return;

        case 2:
            version = lsejoinabs.version;
            return;
        default:
            throw new IllegalArgumentException();
        }
    }
    public void pcCopyFields(Object obj, int indexes[]) {
        LSEJoinAbs lsejoinabs = (LSEJoinAbs) obj;
        // A manager mismatch is checked first. When both are null the check passes, and the null
        // check that follows throws IllegalStateException.
        if (lsejoinabs.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if (pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < indexes.length; i++)
            pcCopyField(lsejoinabs, indexes[i]);

    }
    public Object pcGetGenericContext() {
        if (pcStateManager == null)
            return null;
        else
            return pcStateManager.getGenericContext();
    }

    public Object pcFetchObjectId() {
        if (pcStateManager == null)
            return null;
        else
            return pcStateManager.fetchObjectId();
    }

    /**
     * Reports false whenever no state manager is attached.
     */
    public boolean pcIsDeleted() {
        if (pcStateManager == null)
            return false;
        else
            return pcStateManager.isDeleted();
    }

    public boolean pcIsDirty() {
        if (pcStateManager == null)
            return false;
        else {
            // The dirty check runs against the state manager before isDirty is read.
            RedefinitionHelper.dirtyCheck(pcStateManager);
            return pcStateManager.isDirty();
        }
    }

    public boolean pcIsNew() {
        if (pcStateManager == null)
            return false;
        else
            return pcStateManager.isNew();
    }

    public boolean pcIsPersistent() {
        if (pcStateManager == null)
            return false;
        else
            return pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional() {
        if (pcStateManager == null)
            return false;
        else
            return pcStateManager.isTransactional();
    }

    public boolean pcSerializing() {
        if (pcStateManager == null)
            return false;
        else
            return pcStateManager.serializing();
    }

    /**
     * Ignored when unmanaged.
     */
    public void pcDirty(String s) {
        if (pcStateManager == null)
            return;
        else {
            pcStateManager.dirty(s);
            return;
        }
    }

    public org.apache.openjpa.enhance.StateManager pcGetStateManager() {
        return pcStateManager;
    }

    /**
     * Without a manager, returns the raw version boxed as an Integer.
     */
    public Object pcGetVersion() {
        if (pcStateManager == null)
            return new Integer(version);
        else
            return pcStateManager.getVersion();
    }

    public void pcReplaceStateManager(org.apache.openjpa.enhance.StateManager pcsm)
        throws SecurityException {
        // A managed instance lets its current manager choose the replacement.
        if (pcStateManager != null) {
            pcStateManager = pcStateManager.replaceStateManager(pcsm);
        } else {
            pcStateManager = pcsm;
        }
    }


    /**
     * Neither overload of pcCopyKeyFieldsToObjectId is supported; both throw InternalException.
     */
    public void pcCopyKeyFieldsToObjectId(org.apache.openjpa.enhance.FieldSupplier fs, Object obj) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object obj) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsFromObjectId(org.apache.openjpa.enhance.FieldConsumer fc,  Object obj) {
        IntId oid = (IntId) obj;
        // id is slot 1, so it is stored at 1 + pcInheritedFieldCount. obj must be an IntId.
        fc.storeIntField(1 + pcInheritedFieldCount, oid.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object obj) {
        IntId oid = (IntId) obj;
        // Writes id directly, without notifying any state manager.
        this.id = (int)oid.getId();
    }

    public Object pcNewObjectIdInstance(Object obj) {
        // Casts obj to String; another type throws ClassCastException.
        return new IntId(LSEJoinAbs.class, (String) obj);
    }

    public Object pcNewObjectIdInstance() {
        // Builds the IntId for LSEJoinAbs.class from the raw id field.
        return new IntId(LSEJoinAbs.class, id);
    }
    /**
     * Starting index of this class's slots. It is 0 since it has no initializer.
     */
    private static int pcInheritedFieldCount;
    /**
     * Position here sets the slot number. It must agree with pcFieldTypes, pcFieldFlags, the
     * switch cases, and key slot 1.
     */
    private static String pcFieldNames[] = {
        "firstName", "id", "version"
    };
    private static Class pcFieldTypes[] = {
        java.lang.String.class, Integer.TYPE, Integer.TYPE
    };
    private static byte pcFieldFlags[] = {
        26, 26, 21
    };
    /**
     * Passed to PCRegistry as null.
     */
    private static Class pcPCSuperclass;
    /**
     * Becomes true once version is set by pcReplaceField slot 2 or by pcSetversion without a
     * manager.
     */
    protected transient boolean pcVersionInit;
    protected transient org.apache.openjpa.enhance.StateManager pcStateManager;
    private transient Object pcDetachedState;

    static {
        // Registers metadata under the alias "LSEJoinAbs" with a null prototype, which fits a
        // class that cannot be instantiated.
        PCRegistry.register(LSEJoinAbs.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
            "LSEJoinAbs", null);
    }

    /**
     * When managed, accessingField is called with the absolute index before the field is returned.
     */
    private static final String pcGetfirstName(LSEJoinAbs lsejoinabs) {
        if (lsejoinabs.pcStateManager == null) {
            return lsejoinabs.firstName;
        } else {
            int i = pcInheritedFieldCount + 0;
            lsejoinabs.pcStateManager.accessingField(i);
            return lsejoinabs.firstName;
        }
    }

    /**
     * When managed, the state manager receives the old and new values; the field is not assigned
     * here.
     */
    private static final void pcSetfirstName(LSEJoinAbs lsejoinabs, String s) {
        if (lsejoinabs.pcStateManager == null) {
            lsejoinabs.firstName = s;
        } else {
            lsejoinabs.pcStateManager.settingStringField(lsejoinabs, pcInheritedFieldCount + 0, lsejoinabs.firstName, s, 0);
            return;
        }
    }

    private static final int pcGetid(LSEJoinAbs lsejoinabs) {
        if (lsejoinabs.pcStateManager == null) {
            return lsejoinabs.id;
        } else {
            int i = pcInheritedFieldCount + 1;
            lsejoinabs.pcStateManager.accessingField(i);
            return lsejoinabs.id;
        }
    }

    private static final void pcSetid(LSEJoinAbs lsejoinabs, int i) {
        if (lsejoinabs.pcStateManager == null) {
            lsejoinabs.id = i;
        } else {
            lsejoinabs.pcStateManager.settingIntField(lsejoinabs, pcInheritedFieldCount + 1, lsejoinabs.id, i, 0);
            return;
        }
    }

    private static final int pcGetversion(LSEJoinAbs lsejoinabs) {
        if (lsejoinabs.pcStateManager == null) {
            return lsejoinabs.version;
        } else {
            int i = pcInheritedFieldCount + 2;
            lsejoinabs.pcStateManager.accessingField(i);
            return lsejoinabs.version;
        }
    }

    /**
     * pcVersionInit is set only in the unmanaged branch.
     */
    private static final void pcSetversion(LSEJoinAbs lsejoinabs, int i) {
        if (lsejoinabs.pcStateManager == null) {
            lsejoinabs.version = i;
            lsejoinabs.pcVersionInit = true;
        } else {
            lsejoinabs.pcStateManager.settingIntField(lsejoinabs, pcInheritedFieldCount + 2, lsejoinabs.version, i, 0);
            return;
        }
    }

    /**
     * A managed instance gets TRUE or FALSE from the state manager. An unmanaged one gets TRUE
     * from a non-marker detached state, a nonzero version, or pcVersionInit, and null otherwise.
     * For example, a fresh subclass instance with version 0 and no detached state yields null.
     */
    public java.lang.Boolean pcIsDetached() {
        if (pcStateManager != null) {
            if (pcStateManager.isDetached()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
        if (pcGetDetachedState() != null && pcGetDetachedState() !=
            org.apache.openjpa.enhance.PersistenceCapable.DESERIALIZED)
        {
            return Boolean.TRUE;
        }
        if (version != 0)
            return Boolean.TRUE;
        return (pcVersionInit) ? Boolean.TRUE : null;
    }

    public Object pcGetDetachedState() {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object obj) {
        pcDetachedState = obj;
    }

    // Detached state is cleared once a managed instance has been serialized.
    private void writeObject(ObjectOutputStream stream) throws IOException {
        // The flag is read before the stream is written, and the detached state is cleared only
        // after the write completes.
        boolean serializing = pcSerializing();
        stream.defaultWriteObject();
        if (serializing)
            pcSetDetachedState(null);
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // The DESERIALIZED marker is set before the fields are read back, and pcIsDetached skips
        // it.
        pcSetDetachedState(org.apache.openjpa.enhance.PersistenceCapable.DESERIALIZED);
        stream.defaultReadObject();
    }

    private static final long serialVersionUID = 3842665577492162420L;
}
