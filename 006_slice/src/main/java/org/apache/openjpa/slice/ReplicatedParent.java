package org.apache.openjpa.slice;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;

import java.util.HashSet;
import java.util.Set;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.StringId;

@Entity
public class ReplicatedParent implements PersistenceCapable
{
    public String getName()
    {
        return pcGetname(this);
    }

    public void setName(String name)
    {
        pcSetname(this, name);
    }

    public Set<ReplicatedChild> getChildren()
    {
        return pcGetchildren(this);
    }
    
    public void addChild(ReplicatedChild child)
    {
        // children stays null until the first addChild, so getChildren can return null.
        if (pcGetchildren(this) == null)
            pcSetchildren(this, new HashSet<ReplicatedChild>());
        // The set is read back through the accessor because under a state manager pcSetchildren
        // does not assign the field itself. This way the child goes into the set that was actually
        // stored.
        pcGetchildren(this).add(child);
        // With mappedBy="parent" the child's parent field owns the relationship, so the
        // back-reference must be set for the link to be stored.
        child.setParent(this);
    }

    @Id
    private String name;

    @OneToMany(mappedBy="parent", cascade=CascadeType.ALL) 
    private Set<ReplicatedChild> children;

private static int pcInheritedFieldCount;
private static String[] pcFieldNames;
private static Class[] pcFieldTypes;
private static byte[] pcFieldFlags;
private static Class pcPCSuperclass;
protected transient   StateManager pcStateManager;
private transient Object pcDetachedState;

static {
	// Position in this array is the local field index: children 0, name 1. The switches,
	// accessors, types and flags arrays, and the field count of 2 must follow this order.
	pcFieldNames = new String[]  {"children", "name"};
	pcFieldTypes = new Class[]   {java.util.Set.class, java.lang.String.class};
	pcFieldFlags = new byte[]    {5, 26};
	PCRegistry.register(ReplicatedParent.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "ReplicatedParent", new ReplicatedParent());
	}

/**
 *Yields the number of managed fields in this class.
 */
protected static int pcGetManagedFieldCount() {
	return 2;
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
	ReplicatedParent result = new ReplicatedParent();
	if (clear)
	result.pcClearFields();
	result.pcStateManager = sm;
	// Keys are copied after clearing, so clear true does not wipe the name taken from oid.
	result.pcCopyKeyFieldsFromObjectId(oid);
	return result;
	}

/**
 *Yields a new instance of this type.
 * @param sm associated state manager
 * @param clear true to clear fields
 */
public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
	ReplicatedParent result = new ReplicatedParent();
	if (clear)
	result.pcClearFields();
	result.pcStateManager = sm;
	return result;
	}

protected void pcClearFields() {
	this.children = null;
	this.name = null;
	}

//Accessors to key fields
public void pcCopyKeyFieldsFromObjectId(Object obj) {
	// The name is the primary key, so the oid must be a StringId, or the cast fails.
	this.name = ((StringId)obj).getId();
	}

public void pcCopyKeyFieldsToObjectId(Object obj) {
	throw new InternalException();
	}

/**
 *Yields a new instance of the oid class built from the given string.
 */
public Object pcNewObjectIdInstance(Object obj) {
	return new StringId(ReplicatedParent.class, (String)obj);
	}

/**
 *Yields a new instance of the oid class with the key fields set.
 */
public Object pcNewObjectIdInstance() {
	return new StringId(ReplicatedParent.class, name);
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
	StringId oid = (StringId)obj;
	// Index 1 is the name field, which is the key.
	fc.storeStringField(1+pcInheritedFieldCount, oid.getId());
	}

//Field Access by index
public void pcProvideField(int field) {
	// Subtracting the inherited count, which stays 0 because it is never assigned, gives the local
	// index. Indexes other than 0 or 1 throw IllegalArgumentException. A state manager must be
	// set.
	switch (field - pcInheritedFieldCount) {
		case 0:
			pcStateManager.providedObjectField(this, field, children);
			return;
		case 1:
			pcStateManager.providedStringField(this, field, name);
			return;
	}
	throw new IllegalArgumentException();
	}

public void pcProvideFields(int[] fields) {
	for (int i = 0; i < fields.length; i++)
	pcProvideField(fields[i]);
	}

public void pcReplaceField(int field) {
	switch (field - pcInheritedFieldCount) {
		case 0:
			this.children = (java.util.Set)pcStateManager.replaceObjectField(this, field);
			return;
		case 1:
			this.name = (java.lang.String)pcStateManager.replaceStringField(this, field);
			return;
	}
	throw new IllegalArgumentException();
	}

public void pcReplaceFields(int[] fields) {
	for (int i = 0; i < fields.length; i++)
	pcReplaceField(fields[i]);
	}

public void pcCopyFields(Object fromObject, int[] fields) {
	ReplicatedParent other = (ReplicatedParent)fromObject;
	// Both instances must share one state manager. Two unmanaged instances pass this check and
	// fail the next one with IllegalStateException.
	if (other.pcStateManager != pcStateManager)
	throw new IllegalArgumentException();
	if (pcStateManager == null)
	throw new IllegalStateException();
	for (int i = 0; i < fields.length; i++)
	pcCopyField(other, fields[i]);
	}

protected void pcCopyField(ReplicatedParent other, int field) {
	switch (field - pcInheritedFieldCount) {
		case 0:
			this.children = other.children;
			return;
		case 1:
			this.name = other.name;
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
	// There is no version field, so an unmanaged instance has no version to report.
	if (this.pcStateManager==null)
	return null;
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
 * There is no version field here, so only the detached state can be checked. Answers TRUE, FALSE
 * or null for unknown.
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
//Detached if it carries real detached state.
	if (pcGetDetachedState() != null && pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
	return Boolean.TRUE;
//Without a definitive detached state nothing can be concluded.
	if (!pcisDetachedStateDefinitive())
	return null;
//Otherwise it is transient
	return Boolean.FALSE;
	}
	}

/**
 *Whether a missing detached state definitively means transient.
 */
private boolean pcisDetachedStateDefinitive() {
	// Fixed at false, so pcIsDetached returns null, never FALSE, for an unmanaged instance without
	// real detached state.
	return false;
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
private static final Set pcGetchildren(ReplicatedParent inst) {
	if (inst.pcStateManager == null)
		return inst.children;
	int idx = pcInheritedFieldCount + 0;
	// The manager is told before the field is read, so a set it loads is the one returned.
	inst.pcStateManager.accessingField(idx);
	return inst.children;
	}

private static final void pcSetchildren(ReplicatedParent inst, Set arg) {
	if (inst.pcStateManager == null) {
		inst.children = arg;
		return;
	}
	// Under a manager the old and new sets go to settingObjectField instead of being assigned
	// here.
	inst.pcStateManager.settingObjectField(inst, (pcInheritedFieldCount+ 0), inst.children, arg, 0);
	}

private static final String pcGetname(ReplicatedParent inst) {
	if (inst.pcStateManager == null)
		return inst.name;
	int idx = pcInheritedFieldCount + 1;
	inst.pcStateManager.accessingField(idx);
	return inst.name;
	}

private static final void pcSetname(ReplicatedParent inst, String arg) {
	if (inst.pcStateManager == null) {
		inst.name = arg;
		return;
	}
	inst.pcStateManager.settingStringField(inst, (pcInheritedFieldCount+ 1), inst.name, arg, 0);
	}

}
