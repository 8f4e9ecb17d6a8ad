package org.apache.openjpa.persistence.lock.extended;

import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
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

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.IntId;

@Entity
@NamedQueries({
	// Both queries run the same JPQL with a pessimistic write lock. The second adds the EXTENDED
	// lock scope hint, which in JPA extends the lock to the element collection rows as well as the
	// entity row.
	@NamedQuery(name="findLSEEleColEgrNormal", lockMode=LockModeType.PESSIMISTIC_WRITE, query="SELECT c FROM LSEEleColEgr c WHERE c.firstName LIKE :firstName"),
	@NamedQuery(name="findLSEEleColEgrExtended", lockMode=LockModeType.PESSIMISTIC_WRITE, query="SELECT c FROM LSEEleColEgr c WHERE c.firstName LIKE :firstName",
		hints = {@QueryHint(name="jakarta.persistence.lock.scope", value="EXTENDED")}
	)
})
public class LSEEleColEgr implements Externalizable, PersistenceCapable
{
    @Id
	private int id;

	private String firstName;

	// Loaded together with the entity, so the set is present whenever the owning row is read under
	// a lock.
	@ElementCollection(fetch = FetchType.EAGER)
	protected Set<String> collection = new HashSet<String>();

	@Version
	private int version;

	private static final long serialVersionUID = -2255431008887602543L;

	public LSEEleColEgr()
	{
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

	public Set<String> getCollection()
    {
		return pcGetcollection(this);
    }

    public void setCollection(Set<String> one)
    {
    	pcSetcollection(this, one);
    }

    // Mutates the returned set in place without calling the setter. Throws NullPointerException if
    // the field is null, for example after pcClearFields or setCollection(null).
    public void addCollection(String one)
    {
    	pcGetcollection(this).add(one);
    }

    public int getVersion()
    {
    	return pcGetversion(this);
    }

    public String toString()
    {
        // Goes through the accessors, so on a managed instance each read is reported to the state
        // manager.
        return "" + this.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this)) +
               "[id=" + getId() + ", ver=" + getVersion() +  ", firstName=" + getFirstName() + "] one=" + getCollection();
    }

    /*
     * implements Externalizable
     */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// The read order must match writeExternal exactly: id, version, firstName, collection.
		// This runs on an instance with no state manager, so the setters assign the fields
		// directly. pcSetversion also sets pcVersionInit, so pcIsDetached then returns TRUE.
		pcSetid(this, in.readInt());
		pcSetversion(this, in.readInt());
		pcSetfirstName(this, in.readUTF());
		// Unchecked cast. A stream holding anything other than a Set fails later, on first use,
		// not here.
		pcSetcollection(this, (Set<String>)in.readObject());
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeInt(pcGetid(this));
		out.writeInt(pcGetversion(this));
		// writeUTF throws NullPointerException for a null firstName. It throws
		// UTFDataFormatException when the encoded name exceeds 65535 bytes.
		out.writeUTF(pcGetfirstName(this));
		out.writeObject(pcGetcollection(this));
	}

    /* Methods from org.apache.openjpa.enhance.PersistenceCapable */

	    /**
	     * The PersistenceCapable contract version that was used to enhance this class.
	     */
	    private static final int pcEnhancementContractVersion = 255933283;

	    /**
	     * Names of the managed fields of this class.
	     */
	    private static String[] pcFieldNames = { "collection", "firstName", "id", "version" };

	    /**
	     * Types of the managed fields of this class.
	     */
	    private static Class[] pcFieldTypes = { java.util.Set.class, java.lang.String.class,
	            java.lang.Integer.TYPE, java.lang.Integer.TYPE };

	    /**
	     * Enhancement flags of the managed fields of this class.
	     */
	    private static byte[] pcFieldFlags = { (byte) 10, (byte) 26, (byte) 26, (byte) 21 };

	    /**
	     * Declared persistence-capable super-class of this class.
	     */
	    private static Class pcPCSuperclass = null;

	    /**
	     * Number of inherited managed fields.
	     */
	    private static int pcInheritedFieldCount;

	    /**
	     * Set to <code>true</code> when the version field has been loaded.
	     */
	    protected transient boolean pcVersionInit;

	    /**
	     * Field holding the {@link StateManager} for this instance.
	     */
	    protected transient StateManager pcStateManager;

	    /**
	     * Field holding the detached state for this instance.
	     */
	    private transient Object pcDetachedState;


	    /**
	     * Registers this class with the {@link PCRegistry}. Must come after the
	     * static field definitions since it uses them.
	     */
	    static {
	        // A prototype instance is created during class initialisation. Its collection starts
	        // as a new empty HashSet.
	        PCRegistry.register(LSEEleColEgr.class, pcFieldNames, pcFieldTypes, pcFieldFlags,
	            pcPCSuperclass, "LSEEleColEgr", new LSEEleColEgr());
	    }

	    /**
	     * Returns the enhancement contract version used for this class.
	     */
	    public int pcGetEnhancementContractVersion() {
	        return pcEnhancementContractVersion;
	    }

	    /**
	     * Clears all persistent field values.
	     */
	    protected void pcClearFields() {
	        this.collection = null;
	        this.firstName = null;
	        this.id = 0;
	        this.version = 0;
	    }

	    /**
	     * Creates a new instance managed by the given state manager, optionally
	     * clearing its fields, and copies the key fields from the given object id.
	     */
	    public PersistenceCapable pcNewInstance(StateManager sm, Object oid,
	        boolean clear) {
	        LSEEleColEgr result = new LSEEleColEgr();

	        // Clearing sets collection to null, replacing the HashSet the constructor created.
	        if (clear) {
	            result.pcClearFields();
	        }

	        // The state manager is attached before the key is copied. The id is written straight
	        // into the field, so no setter notification is sent. oid must be an IntId; a null or
	        // other type fails with an exception.
	        result.pcStateManager = sm;
	        result.pcCopyKeyFieldsFromObjectId(oid);

	        return result;
	    }

	    /**
	     * Creates a new instance managed by the given state manager, optionally
	     * clearing its fields.
	     */
	    public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
	        LSEEleColEgr result = new LSEEleColEgr();

	        if (clear) {
	            result.pcClearFields();
	        }

	        result.pcStateManager = sm;

	        return result;
	    }

	    /**
	     * Returns the number of managed fields of this class.
	     */
	    protected static int pcGetManagedFieldCount() {
	        // Must equal the length of pcFieldNames and the number of switch cases below.
	        return 4;
	    }

	    /**
	     * Replaces the value of the managed field with the given index with the
	     * value supplied by the {@link StateManager}.
	     */
	    public void pcReplaceField(int fieldIndex) {
	        // Absolute index minus inherited count gives the local index. pcInheritedFieldCount is
	        // never assigned and stays 0, so index 3 is version. Negative indexes and indexes
	        // above 3 both throw IllegalArgumentException.
	        int i = fieldIndex - pcInheritedFieldCount;

	        if (i < 0) {
	            throw new IllegalArgumentException();
	        }

	        // Case numbers follow the alphabetical order of pcFieldNames: 0 collection, 1
	        // firstName, 2 id, 3 version. The accessor offsets below use the same numbering.
	        switch (i) {
	            case 0:
	                this.collection = (java.util.Set) this.pcStateManager
	                    .replaceObjectField(this, fieldIndex);

	                return;

	            case 1:
	                this.firstName = (java.lang.String) this.pcStateManager
	                    .replaceStringField(this, fieldIndex);

	                return;

	            case 2:
	                this.id = this.pcStateManager.replaceIntField(this, fieldIndex);

	                return;

	            case 3:
	                this.version = this.pcStateManager.replaceIntField(this,
	                        fieldIndex);
	                // Records that the version was supplied, so pcIsDetached can tell a loaded
	                // version of 0 from one never set.
	                this.pcVersionInit = true;

	                return;
	        }

	        throw new IllegalArgumentException();
	    }

	    /**
	     * Replaces the values of the managed fields with the given indices.
	     */
	    public void pcReplaceFields(int[] fieldNumbers) {
	        // Stops at the first invalid index. Fields listed before it stay replaced.
	        for (int i = 0; i < fieldNumbers.length; i++) {
	            pcReplaceField(fieldNumbers[i]);
	        }
	    }

	    /**
	     * Provides the value of the managed field with the given index to the
	     * {@link StateManager}.
	     */
	    public void pcProvideField(int fieldIndex) {
	        int i = fieldIndex - pcInheritedFieldCount;

	        if (i < 0) {
	            throw new IllegalArgumentException();
	        }

	        switch (i) {
	            case 0:
	                this.pcStateManager.providedObjectField(this, fieldIndex,
	                    this.collection);

	                return;

	            case 1:
	                this.pcStateManager.providedStringField(this, fieldIndex,
	                    this.firstName);

	                return;

	            case 2:
	                this.pcStateManager.providedIntField(this, fieldIndex, this.id);

	                return;

	            case 3:
	                this.pcStateManager.providedIntField(this, fieldIndex,
	                    this.version);

	                return;
	        }

	        throw new IllegalArgumentException();
	    }

	    /**
	     * Provides the values of the managed fields with the given indices to the
	     * {@link StateManager}.
	     */
	    public void pcProvideFields(int[] fieldNumbers) {
	        for (int i = 0; i < fieldNumbers.length; i++) {
	            pcProvideField(fieldNumbers[i]);
	        }
	    }

	    /**
	     * Copies the value of the managed field with the given index from the
	     * given instance into this instance.
	     */
	    protected void pcCopyField(LSEEleColEgr pc, int fieldIndex) {
	        int i = fieldIndex - pcInheritedFieldCount;

	        if (i < 0) {
	            throw new IllegalArgumentException();
	        }

	        switch (i) {
	            case 0:
	                // The set is shared by reference, so both instances then hold the same
	                // collection object.
	                this.collection = pc.collection;

	                return;

	            case 1:
	                this.firstName = pc.firstName;

	                return;

	            case 2:
	                this.id = pc.id;

	                return;

	            case 3:
	                this.version = pc.version;

	                return;
	        }

	        throw new IllegalArgumentException();
	    }

	    /**
	     * Copies the values of the managed fields with the given indices from the
	     * given instance, which must share this instance's {@link StateManager}.
	     */
	    public void pcCopyFields(Object other, int[] fieldNumbers) {
	        LSEEleColEgr instance = (LSEEleColEgr) other;

	        // Both instances must share one state manager. A mismatch throws
	        // IllegalArgumentException before the null check. Two unmanaged instances pass that
	        // check and then throw IllegalStateException.
	        if (instance.pcStateManager != this.pcStateManager) {
	            throw new IllegalArgumentException();
	        }

	        if (this.pcStateManager == null) {
	            throw new IllegalStateException();
	        }

	        for (int i = 0; i < fieldNumbers.length; i++) {
	            pcCopyField(instance, fieldNumbers[i]);
	        }
	    }

	    /**
	     * Returns the generic context from the {@link StateManager},
	     * or <code>null</code> if this is not a managed instance.
	     */
	    public Object pcGetGenericContext() {
	        if (this.pcStateManager == null) {
	            return null;
	        }

	        return this.pcStateManager.getGenericContext();
	    }

	    /**
	     * Returns the object id from the {@link StateManager},
	     * or <code>null</code> if this is not a managed instance.
	     */
	    public Object pcFetchObjectId() {
	        if (this.pcStateManager == null) {
	            return null;
	        }

	        return this.pcStateManager.fetchObjectId();
	    }

	    /**
	     * Returns whether this managed instance has been deleted.
	     * Returns <code>false</code> if this is not a managed instance.
	     */
	    public boolean pcIsDeleted() {
	        if (this.pcStateManager == null) {
	            return false;
	        }

	        return this.pcStateManager.isDeleted();
	    }

	    /**
	     * Returns whether this instance is dirty, after running a dirty check.
	     * Returns <code>false</code> if this is not a managed instance.
	     */
	    public boolean pcIsDirty() {
	        StateManager sm;

	        if (this.pcStateManager == null) {
	            return false;
	        }

	        sm = this.pcStateManager;
	        // Runs a dirty check before asking, so changes made by direct field access are
	        // counted.
	        org.apache.openjpa.enhance.RedefinitionHelper.dirtyCheck(sm);

	        return sm.isDirty();
	    }

	    /**
	     * Returns whether this instance is newly persistent.
	     * Returns <code>false</code> if this is not a managed instance.
	     */
	    public boolean pcIsNew() {
	        if (this.pcStateManager == null) {
	            return false;
	        }

	        return this.pcStateManager.isNew();
	    }

	    /**
	     * Returns whether this instance is persistent.
	     * Returns <code>false</code> if this is not a managed instance.
	     */
	    public boolean pcIsPersistent() {
	        if (this.pcStateManager == null) {
	            return false;
	        }

	        return this.pcStateManager.isPersistent();
	    }

	    /**
	     * Returns whether this instance is transactional.
	     * Returns <code>false</code> if this is not a managed instance.
	     */
	    public boolean pcIsTransactional() {
	        if (this.pcStateManager == null) {
	            return false;
	        }

	        return this.pcStateManager.isTransactional();
	    }

	    /**
	     * Returns whether the instance is being serialized.
	     * Returns <code>false</code> if this is not a managed instance.
	     */
	    public boolean pcSerializing() {
	        if (this.pcStateManager == null) {
	            return false;
	        }

	        return this.pcStateManager.serializing();
	    }

	    /**
	     * Marks the named field as dirty.
	     * Does nothing if this is not a managed instance.
	     */
	    public void pcDirty(String fieldName) {
	        if (this.pcStateManager == null) {
	            return;
	        }

	        this.pcStateManager.dirty(fieldName);
	    }

	    /**
	     * Returns the associated {@link StateManager} instance, or
	     * <code>null</code> if this is not a managed instance.
	     */
	    public StateManager pcGetStateManager() {
	        return pcStateManager;
	    }

	    /**
	     * Returns the version field value if this instance is not managed,
	     * otherwise the version known to the {@link StateManager}.
	     */
	    public Object pcGetVersion() {
	        if (this.pcStateManager == null) {
	            return new Integer(this.version);
	        } else {
	            return this.pcStateManager.getVersion();
	        }
	    }

	    /**
	     * Replaces the current {@link StateManager} with the given one, letting
	     * the current state manager decide the replacement if there is one.
	     */
	    public void pcReplaceStateManager(StateManager sm)
	        throws SecurityException {
	        // An existing state manager chooses the replacement, which may differ from sm.
	        if (this.pcStateManager != null) {
	            this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
	        } else {
	            this.pcStateManager = sm;
	        }
	    }

	    /**
	     * Not supported for this class.
	     */
	    public void pcCopyKeyFieldsToObjectId(org.apache.openjpa.enhance.FieldSupplier fs,
	        Object obj) {
	        throw new org.apache.openjpa.util.InternalException();
	    }

	    /**
	     * Not supported for this class.
	     */
	    public void pcCopyKeyFieldsToObjectId(Object obj) {
	        throw new org.apache.openjpa.util.InternalException();
	    }

	    public void pcCopyKeyFieldsFromObjectId(org.apache.openjpa.enhance.FieldConsumer fs,
	        Object obj) {
	        IntId o = (IntId) obj;

	        // Local index 2 is id.
	        fs.storeIntField(pcInheritedFieldCount + 2, o.getId());
	    }

	    public void pcCopyKeyFieldsFromObjectId(Object obj) {
	        this.id = ((org.apache.openjpa.util.IntId) obj).getId();
	    }

	    public Object pcNewObjectIdInstance(Object o) {
	        // o must be a String; anything else throws ClassCastException.
	        return new IntId(LSEEleColEgr.class, (String)o);
	    }

	    public Object pcNewObjectIdInstance() {
	        return new IntId(LSEEleColEgr.class, this.id);
	    }

	    // On a managed instance the read is reported to the state manager first. The value
	    // returned is whatever the field holds after that call.
	    protected static final Set pcGetcollection(LSEEleColEgr instance) {
	        if (instance.pcStateManager == null) {
	            return instance.collection;
	        }

	        int field = pcInheritedFieldCount + 0;
	        instance.pcStateManager.accessingField(field);

	        return instance.collection;
	    }

	    protected static final void pcSetcollection(LSEEleColEgr instance,
	        Set val) {
	        if (instance.pcStateManager == null) {
	            instance.collection = val;

	            return;
	        }

	        // On a managed instance the field is not assigned here. The state manager is handed
	        // the current and the new value.
	        instance.pcStateManager.settingObjectField(instance,
	            pcInheritedFieldCount + 0, instance.collection, val, 0);
	    }

	    private static final String pcGetfirstName(LSEEleColEgr instance) {
	        if (instance.pcStateManager == null) {
	            return instance.firstName;
	        }

	        int field = pcInheritedFieldCount + 1;
	        instance.pcStateManager.accessingField(field);

	        return instance.firstName;
	    }

	    private static final void pcSetfirstName(LSEEleColEgr instance,
	        String val) {
	        if (instance.pcStateManager == null) {
	            instance.firstName = val;

	            return;
	        }

	        instance.pcStateManager.settingStringField(instance,
	            pcInheritedFieldCount + 1, instance.firstName, val, 0);
	    }

	    private static final int pcGetid(LSEEleColEgr instance) {
	        if (instance.pcStateManager == null) {
	            return instance.id;
	        }

	        int field = pcInheritedFieldCount + 2;
	        instance.pcStateManager.accessingField(field);

	        return instance.id;
	    }

	    private static final void pcSetid(LSEEleColEgr instance, int val) {
	        if (instance.pcStateManager == null) {
	            instance.id = val;

	            return;
	        }

	        instance.pcStateManager.settingIntField(instance,
	            pcInheritedFieldCount + 2, instance.id, val, 0);
	    }

	    private static final int pcGetversion(LSEEleColEgr instance) {
	        if (instance.pcStateManager == null) {
	            return instance.version;
	        }

	        int field = pcInheritedFieldCount + 3;
	        instance.pcStateManager.accessingField(field);

	        return instance.version;
	    }

	    private static final void pcSetversion(LSEEleColEgr instance, int val) {
	        if (instance.pcStateManager == null) {
	            instance.version = val;
	            // Marks the version as set even when val is 0.
	            instance.pcVersionInit = true;

	            return;
	        }

	        instance.pcStateManager.settingIntField(instance,
	            pcInheritedFieldCount + 3, instance.version, val, 0);
	    }

	    /**
	     * Returns whether this instance is detached, or <code>null</code> if
	     * that cannot be determined.
	     */
	    public Boolean pcIsDetached() {
	        // A managed instance defers to its state manager.
	        if (this.pcStateManager != null) {
	            if (this.pcStateManager.isDetached()) {
	                return Boolean.TRUE;
	            } else {
	                return Boolean.FALSE;
	            }
	        } else {
	            // Detached state that is non-null and not the DESERIALIZED marker means detached.
	            if ((this.pcGetDetachedState() != null)
	                && (this.pcGetDetachedState() != PersistenceCapable.DESERIALIZED)) {
	                return Boolean.TRUE;
	            } else if (this.version != 0) {
	                return Boolean.TRUE;
	            } else {
	                // A version of 0 that was explicitly loaded or set also counts as detached.
	                // Otherwise the answer is unknown and null is returned.
	                if (this.pcVersionInit) {
	                    return Boolean.TRUE;
	                } else {
	                    return null;
	                }
	            }
	        }
	    }

	    /**
	     * Returns the detached state object.
	     */
	    public Object pcGetDetachedState() {
	        return this.pcDetachedState;
	    }

	    /**
	     * Sets the detached state object.
	     */
	    public void pcSetDetachedState(Object state) {
	        this.pcDetachedState = state;
	    }

	    /**
	     * Writes the default serialized form and clears the detached state if
	     * the state manager reports that the instance is being serialized.
	     */
	    private void writeObject(ObjectOutputStream s) throws IOException {
	        boolean serializing = pcSerializing();

	        s.defaultWriteObject();

	        if (serializing) {
	            pcSetDetachedState(null);
	        }
	    }

	    /**
	     * Marks the instance as deserialized and reads the default serialized form.
	     */
	    private void readObject(ObjectInputStream s)
	        throws IOException, ClassNotFoundException {
	        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
	        s.defaultReadObject();
	    }
}
