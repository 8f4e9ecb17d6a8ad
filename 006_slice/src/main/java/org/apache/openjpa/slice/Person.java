package org.apache.openjpa.slice;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Version;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.LongId;

@Entity
public class Person implements PersistenceCapable
{
    public Person()
    {
        // The name starts as "?", so an instance made with no arguments has a non-null name. This
        // includes the prototype registered below and instances from pcNewInstance without clear.
        this("?");
    }
    
    public Person(String name)
    {
        setName(name);
    }

    public String getName()
    {
        return pcGetname(this);
    }

    public void setName(String name)
    {
        pcSetname(this, name); 
    }
    
    public Address getAddress()
    {
        return pcGetaddress(this);
    }

    public void setAddress(final Address address)
    {
        pcSetaddress(this, address);
        // address must not be null. The field is assigned first, and then this call throws
        // NullPointerException. The call keeps the owner side pointing back at this person.
        address.setOwner(this);
    }

    public long getId()
    {
        return pcGetid(this);
    }
    
    public String toString()
    {
        return pcGetname(this);
    }
    
    /**
     * Returns the version of this person instance.
     * @return version at the time this instance was read from datastore
     */
    public long getVersion()
    {
        return pcGetversion(this);
    }

    @Id
    @GeneratedValue
    private long id;

    private String name;
    
    @Version
    private long version;
    
    @OneToOne(cascade=CascadeType.ALL)
    private Address address;

private static int pcInheritedFieldCount;
private static String[] pcFieldNames;
private static Class[] pcFieldTypes;
private static byte[] pcFieldFlags;
private static Class pcPCSuperclass;
protected transient   boolean pcVersionInit;
protected transient   StateManager pcStateManager;
private transient Object pcDetachedState;

static {
	// Position in this array is the local field index used by every switch and accessor below:
	// address 0, id 1, name 2, version 3. The types and flags arrays and pcGetManagedFieldCount
	// must stay in step with this order.
	pcFieldNames = new String[]  {"address", "id", "name", "version"};
	pcFieldTypes = new Class[]   {org.apache.openjpa.slice.Address.class, Long.TYPE, java.lang.String.class, Long.TYPE};
	pcFieldFlags = new byte[]    {10, 26, 26, 21};
	// The prototype is built with the default constructor and has no state manager, so its setName
	// writes the field directly.
	PCRegistry.register(Person.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "Person", new Person());
	}

/**
 *Yields the number of managed fields in this class.
 */
protected static int pcGetManagedFieldCount() {
	return 4;
	}

/**
 *Return the version of PCEnhancer.
 */
public int pcGetEnhancementContractVersion() {
	return 255933283;
	}

/**
 *Yields a new instance of this type.
 * @param sm associated state manager
 * @param oid object id
 * @param clear true to clear fields
 */
public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
	Person result = new Person();
	if (clear)
	result.pcClearFields();
	result.pcStateManager = sm;
	// Fields are cleared before the key is copied in, so with clear true the id taken from oid is
	// kept. The oid must be a LongId, or the cast fails.
	result.pcCopyKeyFieldsFromObjectId(oid);
	return result;
	}

/**
 *Yields a new instance of this type.
 * @param sm associated state manager
 * @param clear true to clear fields
 */
public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
	Person result = new Person();
	if (clear)
	result.pcClearFields();
	result.pcStateManager = sm;
	return result;
	}

protected void pcClearFields() {
	this.address = null;
	this.id = 0L;
	this.name = null;
	this.version = 0L;
	}

//Accessors to key fields
public void pcCopyKeyFieldsFromObjectId(Object obj) {
	this.id = ((LongId)obj).getId();
	}

public void pcCopyKeyFieldsToObjectId(Object obj) {
	throw new InternalException();
	}

/**
 *Yields a new instance of the oid class built from the given string.
 */
public Object pcNewObjectIdInstance(Object obj) {
	return new LongId(Person.class, (String)obj);
	}

/**
 *Yields a new instance of the oid class with the key fields set.
 */
public Object pcNewObjectIdInstance() {
	return new LongId(Person.class, id);
	}

/**
 *Not supported; always throws.
 * @param fs FieldSupplier with store methods to copy from
 * @param obj instance of oid class to populate
 */
public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object obj) {
	throw new InternalException();
	}

/**
 *Copies key fields from an oid instance to the given consumer
 * @param fc FieldConsumer that receives the key field values
 * @param obj instance of oid class to copy from
 */
public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object obj) {
	LongId oid = (LongId)obj;
	// Index 1 is the id field in pcFieldNames.
	fc.storeLongField(1+pcInheritedFieldCount, oid.getId());
	}

//Field Access by index
public void pcProvideField(int field) {
	// Field numbers are absolute, and subtracting the inherited count gives the local index.
	// pcInheritedFieldCount is never assigned here, so it stays 0. Any index outside 0..3 ends in
	// IllegalArgumentException. A state manager must be set, or the provide call throws
	// NullPointerException.
	switch (field - pcInheritedFieldCount) {
		case 0:
			pcStateManager.providedObjectField(this, field, address);
			return;
		case 1:
			pcStateManager.providedLongField(this, field, id);
			return;
		case 2:
			pcStateManager.providedStringField(this, field, name);
			return;
		case 3:
			pcStateManager.providedLongField(this, field, version);
			return;
	}
	throw new IllegalArgumentException();
	}

public void pcProvideFields(int[] fields) {
	// An empty array does nothing. A bad index stops the loop with IllegalArgumentException, after
	// the earlier fields were already provided.
	for (int i = 0; i < fields.length; i++)
	pcProvideField(fields[i]);
	}

public void pcReplaceField(int field) {
	switch (field - pcInheritedFieldCount) {
		case 0:
			this.address = (org.apache.openjpa.slice.Address)pcStateManager.replaceObjectField(this, field);
			return;
		case 1:
			this.id = pcStateManager.replaceLongField(this, field);
			return;
		case 2:
			this.name = (java.lang.String)pcStateManager.replaceStringField(this, field);
			return;
		case 3:
			this.version = pcStateManager.replaceLongField(this, field);
			// Records that a version was loaded, so pcIsDetached can still answer TRUE when the
			// loaded version is 0.
			this.pcVersionInit = true;
			return;
	}
	throw new IllegalArgumentException();
	}

public void pcReplaceFields(int[] fields) {
	for (int i = 0; i < fields.length; i++)
	pcReplaceField(fields[i]);
	}

public void pcCopyFields(Object fromObject, int[] fields) {
	Person other = (Person)fromObject;
	// Both instances must share one state manager. Two unmanaged instances pass this check because
	// null equals null, and the next check then rejects them with IllegalStateException.
	if (other.pcStateManager != pcStateManager)
	throw new IllegalArgumentException();
	if (pcStateManager == null)
	throw new IllegalStateException();
	for (int i = 0; i < fields.length; i++)
	pcCopyField(other, fields[i]);
	}

protected void pcCopyField(Person other, int field) {
	switch (field - pcInheritedFieldCount) {
		case 0:
			this.address = other.address;
			return;
		case 1:
			this.id = other.id;
			return;
		case 2:
			this.name = other.name;
			return;
		case 3:
			this.version = other.version;
			return;
	}
	throw new IllegalArgumentException();
	}

/**
 *Gets the associated StateManager for instances of this Class
 */
public StateManager pcGetStateManager() {
	return this.pcStateManager;
	}

/**
 *Gets the Generic Context from the StateManager
 */
public Object pcGetGenericContext() {
	if (this.pcStateManager==null)
		return null;
	return pcStateManager.getGenericContext();
	}

/**
 *Replace StateManager with delegating StateManager
 */
public void pcReplaceStateManager(StateManager sm)
	throws SecurityException
	{
	// If a manager is already present, it decides which manager is kept. Only an unmanaged
	// instance takes sm as it is.
	if (this.pcStateManager != null)
	this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
	else
	this.pcStateManager = sm;
	}

/**
 *Retrieves version from the state manager
 */
public Object pcGetVersion() {
	// An unmanaged instance reports its own version field, boxed. The value is 0 if it was never
	// set.
	if (this.pcStateManager==null)
	return new Long(version);
	return this.pcStateManager.getVersion();
	}

/**
 *Yields the object id from the state manager; null if unmanaged.
 */
public Object pcFetchObjectId()	{
	if (pcStateManager==null)
		return null;
	return pcStateManager.fetchObjectId();
	}

/**
 * Answers TRUE, FALSE or null for unknown. An unmanaged instance never yields FALSE.
 */
public Boolean pcIsDetached() {
	if (this.pcStateManager != null)
	{
//A managed instance defers to its state manager.
	if (this.pcStateManager.isDetached())
	return Boolean.TRUE;
	else
	return Boolean.FALSE;
	}
	else
	{
//Detached if it carries real detached state, ...
	if (pcGetDetachedState() != null && pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
	return Boolean.TRUE;
//... a non-zero version, or
	if (this.version != 0)
	return Boolean.TRUE;
//... a version that has been explicitly set.
	if (this.pcVersionInit)
	return Boolean.TRUE;
//Otherwise, we can conclude nothing.
	return null;
	}
	}

/**
 *Yields the deleted state of this instance.
 */
public boolean pcIsDeleted() {
	if (this.pcStateManager==null)
	return false;
	return this.pcStateManager.isDeleted();
	}

/**
 *Yields the dirty state of this instance.
 */
public boolean pcIsDirty() {
	if (this.pcStateManager==null)
		return false;
	StateManager sm = pcStateManager;
	// Runs before isDirty is read, so the answer includes anything dirtyCheck records.
	RedefinitionHelper.dirtyCheck(sm);
	if (sm.isDirty())
		return true;
	return false;
	}

/**
 *Yields the new state of this instance.
 */
public boolean pcIsNew() {
	if (pcStateManager==null)
	return false;
	return pcStateManager.isNew();
	}

/**
 *Yields the persistent state of this instance.
 */
public boolean pcIsPersistent() {
	if (pcStateManager==null)
	return false;
	return pcStateManager.isPersistent();
	}

public boolean pcIsTransactional() {
	if (pcStateManager==null)
	return false;
	return pcStateManager.isTransactional();
	}

/**
 *Yields true if this instance is in serialization process.
 */
public boolean pcSerializing() {
	if (pcStateManager==null)
	return false;
	return pcStateManager.serializing();
	}

/**
 *Notifies the state manager of a field mutation.
 * @param field field undergoing mutation
 */
public void pcDirty(String field) {
	if (pcStateManager==null)
	return;
	this.pcStateManager.dirty(field);
	}

/**
 *Gets the detached state of this instance
 */
public Object pcGetDetachedState() {
	return pcDetachedState;
	}

/**
 *Sets the detached state of this instance
 */
public void pcSetDetachedState(Object state) {
	pcDetachedState = state;
	}

//******************************************************************************
//Managed Accessors
//******************************************************************************
private static final Address pcGetaddress(Person inst) {
	if (inst.pcStateManager == null)
		return inst.address;
	int idx = pcInheritedFieldCount + 0;
	// The manager is told before the field is read, so a value it loads into the field is the one
	// returned.
	inst.pcStateManager.accessingField(idx);
	return inst.address;
	}

private static final void pcSetaddress(Person inst, Address arg) {
	if (inst.pcStateManager == null) {
		inst.address = arg;
		return;
	}
	// Under a state manager the field is not assigned here. The old and new values go to
	// settingObjectField, which decides what is stored.
	inst.pcStateManager.settingObjectField(inst, (pcInheritedFieldCount+ 0), inst.address, arg, 0);
	}

private static final long pcGetid(Person inst) {
	if (inst.pcStateManager == null)
		return inst.id;
	int idx = pcInheritedFieldCount + 1;
	inst.pcStateManager.accessingField(idx);
	return inst.id;
	}

private static final void pcSetid(Person inst, long arg) {
	if (inst.pcStateManager == null) {
		inst.id = arg;
		return;
	}
	inst.pcStateManager.settingLongField(inst, (pcInheritedFieldCount+ 1), inst.id, arg, 0);
	}

private static final String pcGetname(Person inst) {
	if (inst.pcStateManager == null)
		return inst.name;
	int idx = pcInheritedFieldCount + 2;
	inst.pcStateManager.accessingField(idx);
	return inst.name;
	}

private static final void pcSetname(Person inst, String arg) {
	if (inst.pcStateManager == null) {
		inst.name = arg;
		return;
	}
	inst.pcStateManager.settingStringField(inst, (pcInheritedFieldCount+ 2), inst.name, arg, 0);
	}

private static final long pcGetversion(Person inst) {
	if (inst.pcStateManager == null)
		return inst.version;
	int idx = pcInheritedFieldCount + 3;
	inst.pcStateManager.accessingField(idx);
	return inst.version;
	}

private static final void pcSetversion(Person inst, long arg) {
	if (inst.pcStateManager == null) {
		inst.version = arg;
		// Flags the version as set even when arg is 0, and pcIsDetached counts that flag as
		// detached.
		inst.pcVersionInit = true;
		return;
	}
	inst.pcStateManager.settingLongField(inst, (pcInheritedFieldCount+ 3), inst.version, arg, 0);
	}

}
