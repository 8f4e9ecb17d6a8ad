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
 * Entity with an int identity, an int version and a last name. Every field read or write goes
 * through the static pc accessors, which consult the state manager whenever one is attached.
 * Managed field indices are id 0, lastName 1 and version 2, the same order as pcFieldNames, offset
 * by pcInheritedFieldCount.
 */
@Entity
public class LSE1x1Rt implements Externalizable, PersistenceCapable {
    @Id
    private int id;

    @Version
    private int version;

    private String lastName;

    public int getId() { return pcGetid(this); }

    public void setId(int id) { pcSetid(this, id); }

    public String getLastName() { return pcGetlastName(this); }

    public void setLastName(String s) { pcSetlastName(this, s); }

    public int getVersion() { return pcGetversion(this); }

    public String toString() {
        // Uses the accessors, so on a managed instance printing reports access to each field.
        return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this)) + "[id=" + getId() +
            ", ver=" + getVersion() + ", lastName=" + pcGetlastName(this) + "]";
    }
    /**
     * Must read in the same order writeExternal writes: id, version, lastName. Going through the
     * pc setters reports each value to the state manager if one is attached. On an unmanaged
     * instance they assign directly and mark the version as initialised.
     */
    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        pcSetid(this, objectInput.readInt());
        pcSetversion(this, objectInput.readInt());
        pcSetlastName(this, objectInput.readUTF());
    }

    /**
     * writeUTF rejects a null lastName and strings over 65535 encoded bytes, so lastName must be
     * non-null and short enough before serializing.
     */
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeInt(pcGetid(this));
        objectOutput.writeInt(pcGetversion(this));
        objectOutput.writeUTF(pcGetlastName(this));
    }

    // --------------------- PersistenceCapable implementation ---------------------

    private static final long serialVersionUID = 1689496483580215277L;

    /**
     * Fields inherited from superclass
     */
    private static int pcInheritedFieldCount = 0;

    /**
     * Field names
     */
    private static String[] pcFieldNames = new String[] { "id", "lastName", "version" };

    /**
     * Field types
     */
    private static Class[] pcFieldTypes = new Class[] { int.class, String.class, int.class };

    /**
     * Field flags
     */
    private static byte[] pcFieldFlags = new byte[] { 26, 26, 21 };

    /**
     * Superclass type
     */
    private static Class pcPCSuperclass = null;

    /**
     * <P>Enhancement contract version</P>
     *
     * @return int
     */
    public int pcGetEnhancementContractVersion() {
        return 255933283;
    }

    /**
     * <P>Indicates whether version field has been set</P>
     */
    protected transient boolean pcVersionInit;

    /**
     * <P>State manager of the instance; for a managed instance, this will be non-<CODE>null</CODE>.</P>
     */
    protected transient StateManager pcStateManager;

    /**
     * <P>Holder for detach state.</P>
     */
    private transient Object pcDetachedState;

    /**
     * <P>Clears the fields in the persistence capable instance.</P>
     */
    protected void pcClearFields() {
        // Resets fields to Java defaults. Version 0 matters because pcIsDetached treats any
        // non-zero version as detached. pcVersionInit is not reset here.
        id = 0;
        lastName = null;
        version = 0;
    }

    /**
     * <P>Creates a new persistence capable instance with the given values.</P>
     *
     * @param stateManager
     * @param oid
     * @param clearFields
     * @return <CODE>PersistenceCapable</CODE>
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager, Object oid, boolean clearFields) {
        // Fields are cleared before the state manager and key are set, so the id copied from oid
        // is not overwritten.
        LSE1x1Rt instance = new LSE1x1Rt();
        if (clearFields) {
            instance.pcClearFields();
        }
        instance.pcStateManager = stateManager;
        // oid must be an IntId, or the cast inside throws ClassCastException. The id is assigned
        // directly, not reported as a change.
        instance.pcCopyKeyFieldsFromObjectId(oid);
        return instance;
    }

    /**
     * <P>Creates a new persistence capable instance with the given values.</P>
     *
     * @param stateManager
     * @param clearFields
     * @return <CODE>PersistenceCapable</CODE>
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clearFields) {
        LSE1x1Rt instance = new LSE1x1Rt();
        if (clearFields) {
            instance.pcClearFields();
        }
        instance.pcStateManager = stateManager;
        return instance;
    }

    /**
     * <P>Returns the count of the number of managed fields.</P>
     *
     * @return 3
     */
    protected static int pcGetManagedFieldCount() {
        // Must equal the length of pcFieldNames and the number of switch cases.
        return 3;
    }

    /**
     * <P>Replaces the value of a specific field with the value supplied by the state manager.  The field index is
     * always absolute within the extent of the managed instance.</P>
     *
     * @param fieldIndex
     */
    public void pcReplaceField(int fieldIndex) {
        // Converts the absolute index to a local one. Anything below 0 or above 2 throws
        // IllegalArgumentException. The absolute index is what goes back to the state manager.
        fieldIndex = (fieldIndex - pcInheritedFieldCount);
        if (fieldIndex < 0) {
            throw new IllegalArgumentException();
        }
        switch (fieldIndex) {
            case 0:
                id = pcStateManager.replaceIntField(this, (pcInheritedFieldCount + 0));
                return;
            case 1:
                lastName = (String) pcStateManager.replaceStringField(this, (pcInheritedFieldCount + 1));
                return;
            case 2:
                version = pcStateManager.replaceIntField(this, (pcInheritedFieldCount + 2));
                // Records that the version was set, so pcIsDetached still treats the instance as
                // detached when the loaded version is 0.
                pcVersionInit = true;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * <P>Replaces the values of the given fields with the values supplied by the state manager.  The field index is
     * always absolute within the extent of the managed instance.</P>
     *
     * @param fields
     */
    public void pcReplaceFields(int[] fields) {
        // Fields are handled in array order. A bad index throws after the earlier entries have
        // already been replaced.
        for (int i = 0; i < fields.length; i++) {
            pcReplaceField(fields[i]);
        }
    }

    /**
     * <P>Provides the value of a specific field to the state manager.  The field index is always absolute within the
     * extent of the managed instance.</P>
     *
     * @param fieldIndex
     */
    public void pcProvideField(int fieldIndex) {
        fieldIndex = (fieldIndex - pcInheritedFieldCount);
        if (fieldIndex < 0) {
            throw new IllegalArgumentException();
        }
        switch (fieldIndex) {
            case 0:
                pcStateManager.providedIntField(this, (pcInheritedFieldCount + 0), id);
                return;
            case 1:
                pcStateManager.providedStringField(this, (pcInheritedFieldCount + 1), lastName);
                return;
            case 2:
                pcStateManager.providedIntField(this, (pcInheritedFieldCount + 2), version);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * <P>Provides the persistence capable object's field values identified by the specified field indices.  The field
     * index is always absolute within the extent of the managed instance.</P>
     *
     * @param fields
     */
    public void pcProvideFields(int[] fields) {
        for (int i = 0; i < fields.length; i++) {
            pcProvideField(fields[i]);
        }
    }

    /**
     * <P>Copies the designated field from the other persistence capable object into this one.
     * The field index is always absolute within the extent of the managed instance.</P>
     *
     * @param other
     * @param fieldIndex
     */
    protected void pcCopyField(LSE1x1Rt other, int fieldIndex) {
        fieldIndex = (fieldIndex - pcInheritedFieldCount);
        if (fieldIndex < 0) {
            throw new IllegalArgumentException();
        }
        switch (fieldIndex) {
            case 0:
                id = other.id;
                return;
            case 1:
                lastName = other.lastName;
                return;
            case 2:
                version = other.version;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * <P>Copies the designated fields from the source to the destination.  The field index is always absolute within
     * the extent of the managed instance.</P>
     *
     * @param other
     * @param fields
     */
    public void pcCopyFields(Object other, int[] fields) {
        LSE1x1Rt o = (LSE1x1Rt) other;
        // Both instances must share the same state manager. If both have none, the next check
        // throws IllegalStateException. Copies assign fields directly without notifying anyone.
        if (o.pcStateManager != pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (pcStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < fields.length; i++) {
            pcCopyField(o, fields[i]);
        }
    }

    /**
     * <P>Returns the generic context of the state manager, or <CODE>null</CODE> if unmanaged.</P>
     *
     * @return Object
     */
    public Object pcGetGenericContext() {
        if (pcStateManager == null) {
            return null;
        }
        return pcStateManager.getGenericContext();
    }

    /**
     * <P>Returns the user object identity of the persistence capable object.</P>
     *
     * @return Object
     */
    public Object pcFetchObjectId() {
        if (pcStateManager == null) {
            return null;
        }
        return pcStateManager.fetchObjectId();
    }

    /**
     * <P>Returns whether the persistence capable object has been deleted within the current transaction.</P>
     *
     * @return <CODE>true</CODE> if the persistence capable object has been deleted within the current transaction
     */
    public boolean pcIsDeleted() {
        if (pcStateManager == null) {
            return false;
        }
        return pcStateManager.isDeleted();
    }

    /**
     * <P>Indicates whether the persistence capable object has been modified within the current transaction.</P>
     *
     * @return <CODE>true</CODE> if the object has been modified within the current transaction otherwise <CODE>false
     * </CODE>
     */
    public boolean pcIsDirty() {
        if (pcStateManager == null) {
            return false;
        }
        RedefinitionHelper.dirtyCheck(pcStateManager);

        return pcStateManager.isDirty();
    }

    /**
     * <P>Returns whether the persistence capable object has been persisted within the current transaction.</P>
     *
     * @return <CODE>true</CODE> if the persistence capable object has been persisted within the current transaction
     */
    public boolean pcIsNew() {
        if (pcStateManager == null) {
            return false;
        }
        return pcStateManager.isNew();
    }

    /**
     * <P>Returns whether the persistence capable object is persistent.</P>
     *
     * @return <CODE>true</CODE> if the persistence capable objet is persistent
     */
    public boolean pcIsPersistent() {
        if (pcStateManager == null) {
            return false;
        }
        return pcStateManager.isPersistent();
    }

    /**
     * <P>Indicates whether the persistence capable object is transactional.</P>
     *
     * @return <CODE>true</CODE> if the object is transactional, otherwise <CODE>false</CODE>
     */
    public boolean pcIsTransactional() {
        if (pcStateManager == null) {
            return false;
        }
        return pcStateManager.isTransactional();
    }

    /**
     * <P>Indicates whether the persistence capable object is in the process of being serialized.</P>
     *
     * @return <CODE>true</CODE> if the object is in the process of being serialized otherwise <CODE>false</CODE>
     */
    public boolean pcSerializing() {
        if (pcStateManager == null) {
            return false;
        }
        return pcStateManager.serializing();
    }

    /**
     * <P>Marks the field corresponding to the field name of the persistence capable object as having been modified.</P>
     */
    public void pcDirty(String fieldName) {
        if (pcStateManager == null) {
            return;
        }
        pcStateManager.dirty(fieldName);
    }

    /**
     * <P>Returns the state manager instance.</P>
     *
     * @return StateManager
     */
    public StateManager pcGetStateManager() {
        return pcStateManager;
    }

    /**
     * <P>Returns the version of the persistence capable instance.</P>
     *
     * @return Object
     */
    public Object pcGetVersion() {
        if (pcStateManager == null) {
            // Unmanaged instances report the raw field. Managed ones return the state manager's
            // version, which may differ from the field.
            return new Integer(version);
        }
        return pcStateManager.getVersion();
    }

    /**
     * <P>Replaces the state manager of the persistence capable object.  If a state manager is already set, it
     * decides which state manager is used from now on.</P>
     *
     * @throws SecurityException
     */
    public void pcReplaceStateManager(StateManager sm) throws SecurityException {
        // An existing state manager chooses its own successor. Only an unmanaged instance takes sm
        // as given.
        if (pcStateManager != null) {
            pcStateManager = pcStateManager.replaceStateManager(sm);
        } else {
            pcStateManager = sm;
        }
    }

    /**
     * <P>Not supported for this identity type.</P>
     *
     * @param oid
     * @throws InternalException
     */
    public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object oid) {
        // Identity is an IntId built from id, so copying keys into an object id always throws
        // InternalException.
        throw new InternalException();
    }

    /**
     * <P>Not supported for this identity type.</P>
     *
     * @param oid
     * @throws InternalException
     */
    public void pcCopyKeyFieldsToObjectId(Object oid) {
        throw new InternalException();
    }

    /**
     * <P>This method copies the keys from the ObjectId instance into the fields using the given FieldConsumer
     * delegate.</P>
     *
     * @param oid
     * @param fc
     */
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object oid) {
        // oid must be an IntId. The key is stored through the consumer at the absolute index of
        // id.
        IntId o = (IntId) oid;
        fc.storeIntField(0 + pcInheritedFieldCount, o.getId());
    }

    /**
     * <P>This method copies the key fields from the ObjectId instance into the fields directly.</P>
     *
     * @param oid
     */
    public void pcCopyKeyFieldsFromObjectId(Object oid) {
        IntId o = (IntId) oid;
        id = o.getId();
    }

    /**
     * <P>This method is responsible for creating a new user object id instance and returning it to the caller.</P>
     *
     * @param str
     * @return Object
     */
    public Object pcNewObjectIdInstance(Object str) {
        // str must be a String, or the cast throws ClassCastException.
        return new IntId(LSE1x1Rt.class, (String) str);
    }

    /**
     * <P>This method is responsible for creating a new user object id instance and returning it to the caller.</P>
     *
     * @return Object
     */
    public Object pcNewObjectIdInstance() {
        // Built from the raw id field, bypassing the state manager.
        return new IntId(LSE1x1Rt.class, id);
    }

    /**
     * accessingField runs before the read so the state manager can load the field first. An
     * unmanaged instance reads the raw field.
     */
    private static final int pcGetid(LSE1x1Rt instance) {
        if (instance.pcStateManager == null) {
            return instance.id;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return instance.id;
    }

    private static final void pcSetid(LSE1x1Rt instance, int val) {
        if (instance.pcStateManager == null) {
            instance.id = val;
            return;
        }
        // When managed, the field is not assigned here. The old and new values go to the state
        // manager, which writes the field back through pcReplaceField.
        instance.pcStateManager.settingIntField(instance, (pcInheritedFieldCount + 0), instance.id, val, 0);
    }

    private static final String pcGetlastName(LSE1x1Rt instance) {
        if (instance.pcStateManager == null) {
            return instance.lastName;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return instance.lastName;
    }

    private static final void pcSetlastName(LSE1x1Rt instance, String val) {
        if (instance.pcStateManager == null) {
            instance.lastName = val;
            return;
        }
        instance.pcStateManager.settingStringField(instance, (pcInheritedFieldCount + 1), instance.lastName, val, 0);
    }

    private static final int pcGetversion(LSE1x1Rt instance) {
        if (instance.pcStateManager == null) {
            return instance.version;
        }
        instance.pcStateManager.accessingField(pcInheritedFieldCount + 2);
        return instance.version;
    }

    private static final void pcSetversion(LSE1x1Rt instance, int val) {
        if (instance.pcStateManager == null) {
            instance.version = val;
            // Only unmanaged writes set pcVersionInit here. Managed writes set it later, when the
            // state manager calls back into pcReplaceField.
            instance.pcVersionInit = true;
            return;
        }
        instance.pcStateManager.settingIntField(instance, (pcInheritedFieldCount + 2), instance.version, val, 0);
    }

    /**
     * <P>Returns whether the instance is detached.</P>
     *
     * @return <CODE>true</CODE> if the instance is detached
     */
    public Boolean pcIsDetached() {
        // Three-way answer. When managed, the state manager decides. Otherwise a detached state
        // other than DESERIALIZED, a non-zero version, or a version that was explicitly set all
        // mean detached. Null means undetermined: a fresh new LSE1x1Rt() returns null, while one
        // filled by readExternal returns TRUE even if the version read was 0.
        if (pcStateManager != null) {
            if (pcStateManager.isDetached()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } else if ((pcGetDetachedState() != null) && (pcGetDetachedState() != PersistenceCapable.DESERIALIZED)) {
            return Boolean.TRUE;
        } else if (version != 0) {
            return Boolean.TRUE;
        } else if (pcVersionInit) {
            return Boolean.TRUE;
        }
        return null;
    }

    /**
     * <P>Returns the object's detached state, if it has one.</P>
     *
     * @return the detached state
     */
    public Object pcGetDetachedState() {
        return pcDetachedState;
    }

    /**
     * <P>Sets the detached state to the supplied parameter.</P>
     *
     * @param detachedState The detached state object
     */
    public void pcSetDetachedState(Object detachedState) {
        pcDetachedState = detachedState;
    }

    /**
     * <P>Called when serializing this object.</P>
     *
     * @param out The output stream to write to
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        boolean serializing = pcSerializing();
        out.defaultWriteObject();
        if (serializing) {
            pcSetDetachedState(null);
        }
    }

    /**
     * <P>Called when deserializing this object.  Sets the detached state to let other listeners know that this instance
     * was just deserialized.</P>
     *
     * @param in The input stream to read from
     * @throws IOException
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        in.defaultReadObject();
    }

    static {
        // Registers the metadata arrays and a prototype instance when the class loads.
        // pcFieldNames, pcFieldTypes and pcFieldFlags must stay aligned with each other and with
        // the case numbers in the switch methods, or indices will resolve to the wrong field.
        PCRegistry.register(LSE1x1Rt.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "LSE1x1Rt", new LSE1x1Rt());
    }

}
