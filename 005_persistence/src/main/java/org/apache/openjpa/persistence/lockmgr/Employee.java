/*
 * Employee entity wired for a JPA runtime: four managed fields are registered with PCRegistry and
 * numbered in pcFieldNames order, which is alphabetical rather than declaration order. That gives
 * department 0, firstName 1, id 2 and lastName 3. The runtime moves values in and out by those
 * numbers through pcReplaceField, pcProvideField and pcCopyField, while the public accessors
 * notify the attached StateManager when there is one. Employee owns the relation to Department
 * through the FK_DEPT join column that Department's mappedBy points at. The externalized form
 * carries id and both names, but not the department.
 */
package org.apache.openjpa.persistence.lockmgr;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import java.io.IOException;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;

@Entity
public class Employee implements java.io.Externalizable, PersistenceCapable
{
	/**
	 * Primary key, yet managed field 2, not 0. Every place that addresses it by number (the
	 * dispatch switches, pcCopyKeyFieldsFromObjectId, getId, setId) uses 2.
	 */
	private int id;
	
	private String firstName;
	
	private String lastName;
	
	/**
	 * Managed field 0 and the only object-valued one, so it goes through replaceObjectField,
	 * providedObjectField and settingObjectField instead of the typed int and String calls.
	 */
	private Department department;

    /** Field names */
	private static String[] pcFieldNames = {
		"department",
		"firstName",
		"id",
		"lastName",
	};
	
	/** Field types */
	private static Class[] pcFieldTypes = {
		Department.class,
		String.class,
		int.class,
		String.class,
	};
	
	/** Field flags */
	private static byte[] pcFieldFlags = {
		26,
		26,
		26,
		26,
	};
	
	/** PC super class */
	private static Class pcPCSuperclass;
	
	static {
		// Registration runs once at class load; the three arrays are parallel and their order
		// fixes the field numbers used by every switch below.
		org.apache.openjpa.enhance.PCRegistry.register(
			Employee.class,
			pcFieldNames,
			pcFieldTypes,
			pcFieldFlags,
			pcPCSuperclass,
			"Employee",
			new Employee()
		);
	}
	/** Inherited Field Count */
	private static int pcInheritedFieldCount;
	/**
	 * The StateManager for this instance.
	 */
	protected transient StateManager pcStateManager;
	/**
	 * Detached state field of this instance.
	 */
	private transient Object pcDetachedState;

	
	/**
	 * Public no-arg constructor, needed by JPA and Externalizable, and used by registration and
	 * pcNewInstance.
	 */
	public Employee()
	{
		
	}
	
	/**
	 * Raw accessors with no state-manager notification; only the dispatch methods and the public
	 * accessors call them.
	 */
	protected int pcgetId() {
		return this.id;
	}
	
	protected void pcsetId(int val) {
		this.id = val;
	}
	
	protected String pcgetFirstName() {
		return this.firstName;
	}
	
	protected void pcsetFirstName(String val) {
		this.firstName = val;
	}
	
	protected String pcgetLastName() {
		return this.lastName;
	}
	
	protected void pcsetLastName(String val) {
		this.lastName = val;
	}
	
	protected Department pcgetDepartment() {
		return this.department;
	}
	
	protected void pcsetDepartment(Department val) {
		this.department = val;
	}
	
	/**
	 * Uses the public getters, so a managed instance reports access for id and both names.
	 * Department is not printed, so printing an employee does not go into the related entity.
	 */
	public String toString()
	{
	   StringBuilder b = new StringBuilder(getClass().getName());
	   b.append("@").append(Integer.toHexString(System.identityHashCode(this)));
	   b.append("[id=").append(getId()).append("]");
	   b.append(" first=").append(getFirstName());
	   b.append(", last=").append(getLastName());

	   return b.toString();
	}
	
	/**
	 * Reads an int and two objects in exactly writeExternal's order. Department is not in the
	 * stream, so a deserialized employee has a null department.
	 */
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
	{
	   this.id = in.readInt();
	   this.firstName = (String) in.readObject();
	   this.lastName = (String) in.readObject();
	}
	
	/**
	 * Order must mirror readExternal: id, firstName, lastName.
	 */
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
	   out.writeInt(this.id);
	   out.writeObject(this.firstName);
	   out.writeObject(this.lastName);
	}

	///////////////////////////
	// OpenJPA Enhancement
	///////////////////////////

	private static final long serialVersionUID = -6881257762692199356L;

	/**
	 * Same constant that Department returns.
	 */
	public int pcGetEnhancementContractVersion() {
		return 255933283;
	}
	
	/**
	 * Resets all four managed fields to Java defaults, including dropping the department
	 * reference.
	 */
	protected void pcClearFields() {
		pcsetDepartment(null);
		this.pcsetFirstName((String) null);
		this.pcsetId(0);
		this.pcsetLastName((String) null);
	}
	
	/**
	 * Clear first, then attach sm, then copy the key. For example, an IntId holding 7 gives an
	 * instance with id 7 and null department and names when clear is true. Reversing clear and key
	 * copy would reset id to 0.
	 */
	public PersistenceCapable pcNewInstance(final StateManager sm, final Object oid, 
	        final boolean clear) {
        Employee result = new Employee();
		if (clear)
			result.pcClearFields();
		result.pcStateManager = sm;
		result.pcCopyKeyFieldsFromObjectId(oid);
		return result;
	}
	
	/**
	 * As above, but no key is set, so id stays 0.
	 */
	public PersistenceCapable pcNewInstance(final StateManager sm, 
	        final boolean clear) {
         Employee result = new Employee();
		if (clear)
			result.pcClearFields();
		result.pcStateManager = sm;
		return result;
	}
	
    /**
     * Must equal the four entries in pcFieldNames and the four switch cases.
     */
    protected static int pcGetManagedFieldCount() {
        return 4;
    }
   
    /**
     * pcInheritedFieldCount is never assigned here and stays 0, so fieldNum is the local index.
     * For example, 2 stores replaceIntField's value into id, and 0 casts replaceObjectField's
     * result to Department. Values outside 0 to 3 throw IllegalArgumentException; calling it while
     * unmanaged throws NullPointerException.
     */
    public void pcReplaceField(final int fieldNum) {
        final int mapped = fieldNum - Employee.pcInheritedFieldCount;
        if (mapped < 0)
           throw new IllegalArgumentException();
        switch (mapped) {
	        case 0:
	        	this.pcsetDepartment(
	        			(Department)this.pcStateManager.replaceObjectField(this, fieldNum));
	        	break;
	        case 1:
	        	this.pcsetFirstName((String) this.pcStateManager.replaceStringField(this, fieldNum));
	        	break;
	        case 2:
	        	this.pcsetId((int) this.pcStateManager.replaceIntField(this, fieldNum));
	        	break;
	        case 3:
	        	this.pcsetLastName((String) this.pcStateManager.replaceStringField(this, fieldNum));
	        	break;
            default:
                throw new IllegalArgumentException();
        }
    }
    
    /**
     * Replaces in array order; an invalid number stops the loop after earlier fields were already
     * written.
     */
    public void pcReplaceFields(final int[] fieldNums) {
        for (int fieldNum : fieldNums) {
            this.pcReplaceField(fieldNum);
        }
    }
    
    /**
     * Pushes the raw current value of one field to the state manager using the same numbering as
     * pcReplaceField.
     */
    public void pcProvideField(final int fieldNum) {
        final int mapped = fieldNum - Employee.pcInheritedFieldCount;
        if (mapped < 0)
           throw new IllegalArgumentException();
        switch (mapped) {
	        case 0:
	        	this.pcStateManager.providedObjectField(this, fieldNum, 
	        			this.pcgetDepartment());
	        	break;
	        case 1:
	        	this.pcStateManager.providedStringField(this, fieldNum, this.pcgetFirstName());
	        	break;
	        case 2:
	        	this.pcStateManager.providedIntField(this, fieldNum, this.pcgetId());
	        	break;
	        case 3:
	        	this.pcStateManager.providedStringField(this, fieldNum, this.pcgetLastName());
	        	break;
            default:
                throw new IllegalArgumentException();
        }
    }
    
    /**
     * Provides in array order and stops at the first invalid number.
     */
    public void pcProvideFields(final int[] fieldNums) {
        for (int fieldNum : fieldNums) {
            this.pcProvideField(fieldNum);
        }
    }
    
    /**
     * Copies raw values from another instance with no notification; the department reference is
     * shared, not duplicated.
     */
    protected void pcCopyField(final Employee sourceObject, final int fieldNum) {
        final int mapped = fieldNum - Employee.pcInheritedFieldCount;
        if (mapped < 0)
           throw new IllegalArgumentException();
        switch (mapped) {
	        case 0:
	        	this.pcsetDepartment(sourceObject.pcgetDepartment());
	        	break;
	        case 1:
	        	this.pcsetFirstName(sourceObject.pcgetFirstName());
	        	break;
	        case 2:
	        	this.pcsetId(sourceObject.pcgetId());
	        	break;
	        case 3:
	        	this.pcsetLastName(sourceObject.pcgetLastName());
	        	break;
            default:
                throw new IllegalArgumentException();
        }
    }
    
    /**
     * The source must be attached to the very same state manager as this one. Two unmanaged
     * instances pass that check but then fail with IllegalStateException.
     */
    public void pcCopyFields(final Object fromObject, final int[] fieldNums) {
        Employee sourceObject = (Employee) fromObject;
        if (sourceObject.pcStateManager != this.pcStateManager)
            throw new IllegalArgumentException();
        if (this.pcStateManager == null)
            throw new IllegalStateException();

        for (int fieldNum : fieldNums) {
            this.pcCopyField(sourceObject, fieldNum);
        }
    }
    
    /**
     * This and the status queries that follow answer null or false for an unmanaged instance and
     * otherwise delegate.
     */
    public Object pcGetGenericContext() {
        return (this.pcStateManager == null) ? null : 
            this.pcStateManager.getGenericContext();
    }
    
    public Object pcFetchObjectId() {
        return (this.pcStateManager == null) ? null : 
            this.pcStateManager.fetchObjectId();
    }
    
    public boolean pcIsDeleted() {
        return (this.pcStateManager == null) ? false :
            this.pcStateManager.isDeleted();
    }
    
    /**
     * dirtyCheck runs before isDirty is read.
     */
    public boolean pcIsDirty() {
        if (this.pcStateManager == null) {
            return false;
        }
        else {
            StateManager sm = this.pcStateManager; 
            RedefinitionHelper.dirtyCheck(sm);
            return sm.isDirty();
        }
    }
    
    public boolean pcIsNew() {
        return (this.pcStateManager == null) ? false :
            this.pcStateManager.isNew();
    }
    
    public boolean pcIsPersistent() {
        return (this.pcStateManager == null) ? false :
            this.pcStateManager.isPersistent();
    }
    
    public boolean pcIsTransactional() {
        return (this.pcStateManager == null) ? false :
            this.pcStateManager.isTransactional();
    }
    
    public boolean pcSerializing() {
        return (this.pcStateManager == null) ? false :
            this.pcStateManager.serializing();
    }
    
    /**
     * No-op without a state manager.
     */
    public void pcDirty(final String fieldName) {
        if (this.pcStateManager == null)
            return;
        this.pcStateManager.dirty(fieldName);
    }
    
    public StateManager pcGetStateManager() {
        return this.pcStateManager;
    }
    
    public Object pcGetVersion() {
        return (this.pcStateManager == null) ? null : 
            this.pcStateManager.getVersion();
    }
    
    /**
     * An attached manager chooses its successor through replaceStateManager; only an unmanaged
     * instance takes sm as given.
     */
    public void pcReplaceStateManager(final StateManager sm) 
        throws SecurityException {
        if (this.pcStateManager != null)
            this.pcStateManager = 
                this.pcStateManager.replaceStateManager(sm);
        else
            this.pcStateManager = sm;
    }
	
    /**
     * Both overloads throw InternalException; the object id is built from the id field by
     * pcNewObjectIdInstance.
     */
    public void pcCopyKeyFieldsToObjectId(final FieldSupplier pcFieldSupplier, 
            final Object id) {
        throw new InternalException();
    }
    
    public void pcCopyKeyFieldsToObjectId(final Object id) {
        throw new InternalException();
    }
    
    /**
     * Stores at 2 plus the inherited count because id is field 2; using 0 would target the
     * department slot.
     */
    public void pcCopyKeyFieldsFromObjectId(
            final FieldConsumer pcFieldConsumer, final Object oid) {
        final org.apache.openjpa.util.IntId id = (org.apache.openjpa.util.IntId) oid;
        pcFieldConsumer.storeIntField(2 + Employee.pcInheritedFieldCount, id.getId());
    }
    
    /**
     * Sets id directly from the IntId; a null or non-IntId oid fails before any field changes.
     */
    public void pcCopyKeyFieldsFromObjectId(final Object oid) {
        final org.apache.openjpa.util.IntId id = (org.apache.openjpa.util.IntId) oid;
        this.pcsetId((int) id.getId());
    }
    
    /**
     * Builds an IntId from the key's string form; the argument must be a String.
     */
    public Object pcNewObjectIdInstance(final Object oid) {
        return new org.apache.openjpa.util.IntId(Employee.class, 
                (String)oid);
    }
    
    /**
     * Reads the raw id, so creating the object id is not reported as field access.
     */
    public Object pcNewObjectIdInstance() {
        return new org.apache.openjpa.util.IntId(Employee.class, 
            this.pcgetId());
    }

    @ManyToOne
    @JoinColumn(name="FK_DEPT")
	public Department getDepartment()
	{
		if (this.pcStateManager == null) {
            return this.pcgetDepartment();
        }
        this.pcStateManager.accessingField(0 + pcInheritedFieldCount);
        return this.pcgetDepartment();
	}
	
	/**
	 * When managed, old and new references go to settingObjectField and the field is not assigned
	 * here. Department's employees collection is not updated by this call.
	 */
	public void setDepartment(Department val)
	{
		if (this.pcStateManager == null) {
            this.pcsetDepartment(val);
            return;
        }
        this.pcStateManager.settingObjectField(this,
            0 + pcInheritedFieldCount, this.pcgetDepartment(), val, 0);
	}
	
	/**
	 * Reports access to field 1 before the raw read when managed.
	 */
	public String getFirstName()
	{
		if (this.pcStateManager == null) {
            return this.pcgetFirstName();
        }
        this.pcStateManager.accessingField(1 + pcInheritedFieldCount);
        return this.pcgetFirstName();
	}
	
	/**
	 * When managed, hands old and new names to the state manager for field 1 instead of assigning.
	 */
	public void setFirstName(String val)
	{
		if (this.pcStateManager == null) {
            this.pcsetFirstName(val);
            return;
        }
        this.pcStateManager.settingStringField(this,
            1 + pcInheritedFieldCount, this.pcgetFirstName(), val, 0);
	}
	
	/**
	 * The key getter reports field 2, matching its position in pcFieldNames.
	 */
	@Id
	public int getId()
	{
        if (this.pcStateManager == null) {
            return this.pcgetId();
        }
        this.pcStateManager.accessingField(2 + pcInheritedFieldCount);
        return this.pcgetId();
	}
	
	/**
	 * When managed, settingIntField gets field 2 with the old and new id; the field is not
	 * assigned here.
	 */
	public void setId(int val)
	{
		if (this.pcStateManager == null) {
            this.pcsetId(val);
            return;
        }
        this.pcStateManager.settingIntField(this,
            2 + pcInheritedFieldCount, this.pcgetId(), val, 0);
	}
	
	/**
	 * Reports access to field 3 before the raw read when managed.
	 */
	public String getLastName()
	{
		if (this.pcStateManager == null) {
            return this.pcgetLastName();
        }
        this.pcStateManager.accessingField(3 + pcInheritedFieldCount);
        return this.pcgetLastName();

	}
	
	/**
	 * When managed, hands the change to field 3 to the state manager rather than assigning it.
	 */
	public void setLastName(String val)
	{
		if (this.pcStateManager == null) {
            this.pcsetLastName(val);
            return;
        }
        this.pcStateManager.settingStringField(this,
            3 + pcInheritedFieldCount, this.pcgetLastName(), val, 0);
	}
	
	/**
	 * pcisDetachedStateDefinitive always answers false. An unmanaged instance with detached state
	 * other than DESERIALIZED gives TRUE; one with null or DESERIALIZED state gives null, meaning
	 * unknown.
	 */
	public Boolean pcIsDetached() {
        if (this.pcStateManager != null) {
            return this.pcStateManager.isDetached() ? 
                    Boolean.TRUE : Boolean.FALSE;
        }
        else if (this.pcGetDetachedState() != null && 
                 this.pcGetDetachedState() != 
                 PersistenceCapable.DESERIALIZED) {
            return Boolean.TRUE;
        }
        else if (!this.pcisDetachedStateDefinitive()) {
            return null;
        }
        else {
            return this.pcGetDetachedState() == null ?
                Boolean.FALSE : null;
        }
    }
	
	private boolean pcisDetachedStateDefinitive() {
	     return false;
	}
	
	/**
	 * Holds the transient detached state that pcIsDetached inspects.
	 */
	public Object pcGetDetachedState() {
	    return this.pcDetachedState;
	}
	
	public void pcSetDetachedState(final Object state) {
	    this.pcDetachedState = state;
	}
	
	/**
	 * pcSerializing is read before writing. If the state manager reported serializing, detached
	 * state is cleared after the default write.
	 */
	private void writeObject(java.io.ObjectOutputStream oos) 
	        throws IOException {
        boolean flag = this.pcSerializing();
        oos.defaultWriteObject();
        if (!flag)
           return;
        this.pcSetDetachedState(null);
	}
    
    /**
     * DESERIALIZED is set before the fields are read, so pcIsDetached on the copy answers null
     * rather than TRUE.
     */
    private void readObject(java.io.ObjectInputStream ois) 
	       throws IOException, ClassNotFoundException {
        this.pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        ois.defaultReadObject();
	}
}
