/*
 * Defines a JPA entity with an int id, an int version and first and last names, plus two named
 * queries that select rows by a firstName LIKE pattern under a pessimistic write lock. Public
 * getters and setters go through static pc* helpers: with a StateManager attached, reads are
 * reported through accessingField and writes are handed to settingStringField or settingIntField;
 * with none attached, the fields are used directly. The state manager moves field values by
 * absolute index, which is pcInheritedFieldCount plus a local slot (0 firstName, 1 id, 2 lastName,
 * 3 version). That slot order matches the name, type and flag arrays registered with PCRegistry in
 * the static block. Externalizable writes id, version, firstName and lastName in that order, and
 * writeObject and readObject manage the detached-state marker.
 */
package org.apache.openjpa.persistence.lock.extended;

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

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.util.IntId;
import org.apache.openjpa.util.InternalException;

/**
 * Both queries run the same JPQL with the :firstName parameter and PESSIMISTIC_WRITE. The second
 * also sets the jakarta.persistence.lock.scope hint to EXTENDED, so a caller can choose between
 * normal and extended lock scope just by the query name.
 */
@NamedQueries({
    @NamedQuery(
            name = "findLSEBaseNormal", query = "SELECT c FROM LSEBase c WHERE c.firstName LIKE :firstName",
            lockMode = LockModeType.PESSIMISTIC_WRITE),
    @NamedQuery(
            name = "findLSEBaseExtended",
            query = "SELECT c FROM LSEBase c WHERE c.firstName LIKE :firstName",
            lockMode = LockModeType.PESSIMISTIC_WRITE,
            hints = {
                @QueryHint(name ="jakarta.persistence.lock.scope", value = "EXTENDED")})
})
@Entity
public class LSEBase implements Externalizable, PersistenceCapable 
{
    @Id
    private int id;
    // When the instance is unmanaged, pcIsDetached treats a nonzero version as a sign that the
    // instance was detached.
    @Version
    private int version;
    private String firstName;
    private String lastName;

    public LSEBase() {
    }

    // Reads through pcGetid, so a managed instance reports the access to its state manager before
    // the raw field is returned.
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

    public String getLastName() {
        return pcGetlastName(this);
    }

    public void setLastName(String lastName) {
        pcSetlastName(this, lastName);
    }
    
    public int getVersion() {
        return pcGetversion(this);
    }
    
    // Uses the public getters, so on a managed instance each of the four reads passes through
    // accessingField.
    public String toString() {
        return this.getClass().getName() + "@" 
            + Integer.toHexString(System.identityHashCode(this))
            + "[id=" + getId()
            + ", ver=" + getVersion()
            + "] first=" + getFirstName() + ", last=" + getLastName();
    }

    /**
     * Read the object from an external location.
     */
    public void readExternal(ObjectInput in) 
        throws IOException, ClassNotFoundException {
        // The read order must match writeExternal exactly: id, version, firstName, lastName. Going
        // through the pcSet helpers lets an attached state manager see each value.
        pcSetid(this, in.readInt());
        pcSetversion(this, in.readInt());
        pcSetfirstName(this, (String) in.readObject());
        pcSetlastName(this, (String) in.readObject());
    }

    /**
     * Write the object to an external location.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // If these writes are reordered without the same change in readExternal, values will land
        // in the wrong fields when read back.
        out.writeInt(pcGetid(this));
        out.writeInt(pcGetversion(this));
        out.writeObject(pcGetfirstName(this));
        out.writeObject(pcGetlastName(this));
    }
    public int pcGetEnhancementContractVersion() {
        return 255933283;
    }
    // Resets every managed field to its Java default. pcNewInstance calls this only when its flag
    // is true.
    protected void pcClearFields() {
        firstName = null;
        id = 0;
        lastName = null;
        version = 0;
    }
    // Builds an instance bound to pcsm and fills its id from obj, which must be an IntId; any
    // other type throws ClassCastException.
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager pcsm, Object obj, boolean flag) {
        LSEBase lsebase = new LSEBase();
        if (flag)
            lsebase.pcClearFields();
        lsebase.pcStateManager = pcsm;
        lsebase.pcCopyKeyFieldsFromObjectId(obj);
        return lsebase;
    }
    // Same as the overload above, but leaves the key field unset.
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager pcsm, boolean flag) {
        LSEBase lsebase = new LSEBase();
        if (flag)
            lsebase.pcClearFields();
        lsebase.pcStateManager = pcsm;
        return lsebase;
    }
    // Equals the length of pcFieldNames; each slot from 0 to 3 has a case in the switch methods
    // below.
    protected static int pcGetManagedFieldCount() {
        return 4;
    }
    // Turns the absolute index i into a local slot j. pcInheritedFieldCount has no initializer, so
    // it holds 0 unless assigned; then i = 3 gives j = 3, which replaces version. A negative j or
    // one above 3 throws IllegalArgumentException.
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
            lastName = (String) pcStateManager.replaceStringField(this, i);
            return;

        case 3:
            version = pcStateManager.replaceIntField(this, i);
            // Records that version was loaded, so pcIsDetached can return TRUE even when the
            // loaded version is 0.
            pcVersionInit = true;
            return;
        default:
            throw new IllegalArgumentException();
        }
    }
    // Applies the indexes in array order. If one is invalid, the slots before it have already been
    // replaced when the exception is thrown.
    public void pcReplaceFields(int i[]) {
        for (int j = 0; j < i.length; j++)
            pcReplaceField(i[j]);

    }
    // Works the other way from pcReplaceField: it hands the raw field value to the state manager
    // without calling accessingField.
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
            pcStateManager.providedStringField(this, i, lastName);
            return;

        case 3:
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
    // Copies one raw field from another instance using the same slot mapping, with no
    // state-manager callbacks.
    protected void pcCopyField(LSEBase lsebase, int i) {
        int j = i - pcInheritedFieldCount;
        if (j < 0)
            throw new IllegalArgumentException();
        switch (j) {
        case 0:
            firstName = lsebase.firstName;
            return;

        case 1:
            id = lsebase.id;
            return;

        case 2:
            lastName = lsebase.lastName;
            return;

        case 3:
            version = lsebase.version;
            return;
        default:
            throw new IllegalArgumentException();
        }
    }
    // The checks run in this order: a different state manager throws IllegalArgumentException
    // first. Two unmanaged instances both hold null, so they pass that check and then fail with
    // IllegalStateException.
    public void pcCopyFields(Object obj, int indexes[]) {
        LSEBase lsebase = (LSEBase) obj;
        if (lsebase.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if (pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < indexes.length; i++)
            pcCopyField(lsebase, indexes[i]);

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

    // An unmanaged instance reports false for this and for the other lifecycle queries below.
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
            // Lets RedefinitionHelper run its dirty check against the state manager before the
            // dirty flag is read.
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

    // Does nothing when no state manager is attached.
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

    // When unmanaged, returns the local version field boxed. Otherwise it returns whatever version
    // object the state manager holds.
    public Object pcGetVersion() {
        if (pcStateManager == null)
            return new Integer(version);
        else
            return pcStateManager.getVersion();
    }

    public void pcReplaceStateManager(org.apache.openjpa.enhance.StateManager pcsm)
        throws SecurityException {
        // When the instance is already managed, the current manager decides what replaces it, and
        // its return value is stored. pcsm is taken directly only when no manager is attached.
        if (pcStateManager != null) {
            pcStateManager = pcStateManager.replaceStateManager(pcsm);
        } else {
            pcStateManager = pcsm;
        }
    }

    // Copying key fields into an object id is not supported; both overloads throw
    // InternalException.
    public void pcCopyKeyFieldsToObjectId(org.apache.openjpa.enhance.FieldSupplier fs, Object obj) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object obj) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsFromObjectId(org.apache.openjpa.enhance.FieldConsumer fc,  Object obj) {
        IntId oid = (IntId) obj;
        // Slot 1 is id, so the id from the IntId is stored at absolute index 1 +
        // pcInheritedFieldCount.
        fc.storeIntField(1 + pcInheritedFieldCount, oid.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object obj) {
        IntId oid = (IntId) obj;
        // Assigns the raw id directly, bypassing the state manager. pcNewInstance relies on this
        // right after binding the manager.
        this.id = (int)oid.getId();
    }

    public Object pcNewObjectIdInstance(Object obj) {
        // obj is cast to String and passed to IntId; a non-String argument throws
        // ClassCastException.
        return new IntId(LSEBase.class, (String) obj);
    }

    public Object pcNewObjectIdInstance() {
        // Builds the id from the raw field, not through pcGetid.
        return new IntId(LSEBase.class, id);
    }
    // Offset added to every local slot. With no initializer it is 0.
    private static int pcInheritedFieldCount;
    // Array position defines the slot number. The order must stay in step with pcFieldTypes,
    // pcFieldFlags, every switch, and the key index 1 used for id.
    private static String pcFieldNames[] = {
        "firstName", "id", "lastName", "version"
    };
    private static Class pcFieldTypes[] = {
        java.lang.String.class, Integer.TYPE, java.lang.String.class, Integer.TYPE
    };
    private static byte pcFieldFlags[] = {
        26, 26, 26, 21
    };
    // Left null, so no persistent superclass is passed to PCRegistry.
    private static Class pcPCSuperclass;
    // Set by pcSetversion on an unmanaged instance and by pcReplaceField slot 3.
    protected transient boolean pcVersionInit;
    // Transient, so default serialization does not write the state manager.
    protected transient org.apache.openjpa.enhance.StateManager pcStateManager;
    private transient Object pcDetachedState;

    static {
        // Runs at class initialization and registers this class's field metadata under the alias
        // "LSEBase" with a prototype instance.
        PCRegistry.register(LSEBase.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
            "LSEBase", new LSEBase());
    }

    // Every getter below follows the same pattern: a direct read when unmanaged, or accessingField
    // on the absolute index before the read.
    private static final String pcGetfirstName(LSEBase lsebase) {
        if (lsebase.pcStateManager == null) {
            return lsebase.firstName;
        } else {
            int i = pcInheritedFieldCount + 0;
            lsebase.pcStateManager.accessingField(i);
            return lsebase.firstName;
        }
    }

    // Every setter below follows the same pattern: when managed, it passes the old and new values
    // to the state manager and does not assign the field itself.
    private static final void pcSetfirstName(LSEBase lsebase, String s) {
        if (lsebase.pcStateManager == null) {
            lsebase.firstName = s;
        } else {
            lsebase.pcStateManager.settingStringField(lsebase, pcInheritedFieldCount + 0, lsebase.firstName, s, 0);
            return;
        }
    }

    private static final int pcGetid(LSEBase lsebase) {
        if (lsebase.pcStateManager == null) {
            return lsebase.id;
        } else {
            int i = pcInheritedFieldCount + 1;
            lsebase.pcStateManager.accessingField(i);
            return lsebase.id;
        }
    }

    private static final void pcSetid(LSEBase lsebase, int i) {
        if (lsebase.pcStateManager == null) {
            lsebase.id = i;
        } else {
            lsebase.pcStateManager.settingIntField(lsebase, pcInheritedFieldCount + 1, lsebase.id, i, 0);
            return;
        }
    }

    private static final String pcGetlastName(LSEBase lsebase) {
        if (lsebase.pcStateManager == null) {
            return lsebase.lastName;
        } else {
            int i = pcInheritedFieldCount + 2;
            lsebase.pcStateManager.accessingField(i);
            return lsebase.lastName;
        }
    }

    private static final void pcSetlastName(LSEBase lsebase, String s) {
        if (lsebase.pcStateManager == null) {
            lsebase.lastName = s;
        } else {
            lsebase.pcStateManager.settingStringField(lsebase, pcInheritedFieldCount + 2, lsebase.lastName, s, 0);
            return;
        }
    }

    private static final int pcGetversion(LSEBase lsebase) {
        if (lsebase.pcStateManager == null) {
            return lsebase.version;
        } else {
            int i = pcInheritedFieldCount + 3;
            lsebase.pcStateManager.accessingField(i);
            return lsebase.version;
        }
    }

    private static final void pcSetversion(LSEBase lsebase, int i) {
        if (lsebase.pcStateManager == null) {
            lsebase.version = i;
            // Only the unmanaged branch sets pcVersionInit here.
            lsebase.pcVersionInit = true;
        } else {
            lsebase.pcStateManager.settingIntField(lsebase, pcInheritedFieldCount + 3, lsebase.version, i, 0);
            return;
        }
    }

    // Returns three possible values: TRUE or FALSE from the state manager when managed. When
    // unmanaged, it returns TRUE if the detached state is anything other than null or
    // DESERIALIZED, if version is nonzero, or if pcVersionInit is set, and null otherwise. For
    // example, new LSEBase() gives null, but after readExternal reads version 0 it gives TRUE
    // because pcVersionInit was set.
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
        // The serializing flag is captured before the write, and the detached state is cleared
        // only after defaultWriteObject finishes.
        boolean serializing = pcSerializing();
        stream.defaultWriteObject();
        if (serializing)
            pcSetDetachedState(null);
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Sets the DESERIALIZED marker before reading the fields. pcIsDetached does not treat that
        // marker alone as detached.
        pcSetDetachedState(org.apache.openjpa.enhance.PersistenceCapable.DESERIALIZED);
        stream.defaultReadObject();
    }

    private static final long serialVersionUID = -1800266404370961276L;
}
