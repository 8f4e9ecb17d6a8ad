/*
 * Department entity wired for a JPA runtime: two managed fields, id (field 0) and name (field 1),
 * are registered with PCRegistry when the class loads. The runtime reads and writes those fields
 * by absolute field number through pcProvideField and pcReplaceField, which subtract
 * pcInheritedFieldCount to find the local index. The public getters and setters go through the
 * attached StateManager when one exists, so access and changes are tracked. Without one they touch
 * the fields directly. The employees collection is the inverse side of Employee.department and is
 * not among the managed fields. Externalized form carries only id and name.
 */
package org.apache.openjpa.persistence.lockmgr;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;

import java.io.IOException;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;

@Entity
public class Department implements java.io.Externalizable, org.apache.openjpa.enhance.PersistenceCapable
{
   /**
    * Managed field 0 and the primary key; it is the value carried by the IntId object ids built
    * and read below.
    */
   private int id;
   
   private String name;
   
   /**
    * Not listed in pcFieldNames, so none of the field-number dispatch methods read or write it,
    * and getEmployees returns it without notifying any state manager.
    */
   private java.util.Collection<Employee> employees;
   
   /** Field names */
	private static String[] pcFieldNames = {
		"id",
		"name",
	};
	
	/** Field types */
	private static Class[] pcFieldTypes = {
		int.class,
		String.class,
	};
	
	/** Field flags */
	private static byte[] pcFieldFlags = {
		26,
		26,
	};
	
	/** PC super class */
	private static Class pcPCSuperclass;
	
	static {
		// Runs once at class load and hands the runtime the parallel name, type and flag arrays
		// plus a prototype instance. Array order defines the field numbers, so it must match the
		// switch cases in the dispatch methods.
		org.apache.openjpa.enhance.PCRegistry.register(
			Department.class,
			pcFieldNames,
			pcFieldTypes,
			pcFieldFlags,
			pcPCSuperclass,
			"Department",
			new Department()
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
    * Public no-arg constructor, needed by JPA and by Externalizable, and used by the static
    * registration and both pcNewInstance overloads.
    */
   public Department()
   {
   }
   
   
   
   /**
    * The mapping sits on the getter. mappedBy names Employee's department property as the owning
    * side, so the link is stored on the employee row. CascadeType.ALL passes every entity
    * operation on a department on to its employees.
    */
   @OneToMany(cascade = CascadeType.ALL, mappedBy = "department")
   public java.util.Collection<Employee> getEmployees()
   {
      return employees;
   }
   
   /**
    * Raw accessors that bypass the state manager; the dispatch methods and the public accessors
    * (after notifying) use them.
    */
   protected int pcgetId() {
   	return this.id;
   }
   
   protected void pcsetId(int val) {
   	this.id = val;
   }
   
   protected String pcgetName() {
   	return this.name;
   }
   
   protected void pcsetName(String val) {
   	this.name = val;
   }
   /**
    * Reads through getId and getName, so on a managed instance printing notifies the state manager
    * of field access. The identity hash tells apart two instances with the same id.
    */
   public String toString()
	{
	   StringBuilder b = new StringBuilder(getClass().getName());
	   b.append("@").append(Integer.toHexString(System.identityHashCode(this)));
	   b.append("[id=").append(getId()).append("]");
	   b.append(" first=").append(getName());
	   
	   return b.toString();
	}
	
	/**
	 * Must read in exactly the order writeExternal writes: an int id, then the name object.
	 * Employees and detached state are not restored.
	 */
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
	{
	   this.id = in.readInt();
	   this.name = (String) in.readObject();
	}
	
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{
	   // Order must mirror readExternal.
	   out.writeInt(this.id);
	   out.writeObject(this.name);
	}
	
	///////////////////////////
	// OpenJPA Enhancement
	///////////////////////////
	
	private static final long serialVersionUID = 3794115944574774335L;
	
	public int pcGetEnhancementContractVersion() {
		return 255933283;
	}
	
	/**
	 * Resets the managed fields to Java defaults (id 0, name null); employees is left as is.
	 */
	protected void pcClearFields() {
		pcsetId(0);
		pcsetName((String) null);
	}
	
	/**
	 * Clearing happens before the key copy; the other way round, a clear request would wipe the id
	 * from oid back to 0. A non-IntId oid fails the cast with ClassCastException.
	 */
	public PersistenceCapable pcNewInstance(final StateManager sm, final Object oid, 
	        final boolean clear) {
        Department result = new Department();
		if (clear)
			result.pcClearFields();
		result.pcStateManager = sm;
		result.pcCopyKeyFieldsFromObjectId(oid);
		return result;
	}
	
	/**
	 * Same as above but leaves the id at its constructor value or 0 when cleared.
	 */
	public PersistenceCapable pcNewInstance(final StateManager sm, 
	        final boolean clear) {
         Department result = new Department();
		if (clear)
			result.pcClearFields();
		result.pcStateManager = sm;
		return result;
	}
	
    /**
     * Must equal the length of pcFieldNames and the number of switch cases.
     */
    protected static int pcGetManagedFieldCount() {
        return 2;
    }
   
    /**
     * pcInheritedFieldCount is never assigned in this class, so it stays 0 and fieldNum maps
     * directly. For example, 1 stores replaceStringField's result into name. Negative numbers or
     * numbers of 2 and up throw IllegalArgumentException.
     */
    public void pcReplaceField(final int fieldNum) {
        final int mapped = fieldNum - Department.pcInheritedFieldCount;
        if (mapped < 0)
           throw new IllegalArgumentException();
        switch (mapped) {
	        case 0:
	        	this.pcsetId((int) this.pcStateManager.replaceIntField(this, fieldNum));
	        	break;
	        case 1:
	        	this.pcsetName((String) this.pcStateManager.replaceStringField(this, fieldNum));
	        	break;
            default:
                throw new IllegalArgumentException();
        }
    }
    
    /**
     * Applied in array order; an invalid number throws partway, after earlier fields were already
     * replaced.
     */
    public void pcReplaceFields(final int[] fieldNums) {
        for (int fieldNum : fieldNums) {
            this.pcReplaceField(fieldNum);
        }
    }
    
    /**
     * Reverse of pcReplaceField: hands the current raw value to the state manager. It needs a
     * non-null pcStateManager.
     */
    public void pcProvideField(final int fieldNum) {
        final int mapped = fieldNum - Department.pcInheritedFieldCount;
        if (mapped < 0)
           throw new IllegalArgumentException();
        switch (mapped) {
	        case 0:
	        	this.pcStateManager.providedIntField(this, fieldNum, this.pcgetId());
	        	break;
	        case 1:
	        	this.pcStateManager.providedStringField(this, fieldNum, this.pcgetName());
	        	break;
            default:
                throw new IllegalArgumentException();
        }
    }
    
    public void pcProvideFields(final int[] fieldNums) {
        for (int fieldNum : fieldNums) {
            this.pcProvideField(fieldNum);
        }
    }
    
    /**
     * Copies the raw value from another instance without notifying anyone.
     */
    protected void pcCopyField(final Department sourceObject, final int fieldNum) {
        final int mapped = fieldNum - Department.pcInheritedFieldCount;
        if (mapped < 0)
           throw new IllegalArgumentException();
        switch (mapped) {
	        case 0:
	        	this.pcsetId(sourceObject.pcgetId());
	        	break;
	        case 1:
	        	this.pcsetName(sourceObject.pcgetName());
	        	break;
            default:
                throw new IllegalArgumentException();
        }
    }
    
    /**
     * The shared-manager check comes first, so two unmanaged instances pass it and then fail with
     * IllegalStateException.
     */
    public void pcCopyFields(final Object fromObject, final int[] fieldNums) {
        Department sourceObject = (Department) fromObject;
        if (sourceObject.pcStateManager != this.pcStateManager)
            throw new IllegalArgumentException();
        if (this.pcStateManager == null)
            throw new IllegalStateException();
            
        for (int fieldNum : fieldNums) {
            this.pcCopyField(sourceObject, fieldNum);
        }
    }
    
    /**
     * This and the status queries below answer null or false for an instance with no state
     * manager; otherwise they delegate to it.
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
     * dirtyCheck runs on the manager before isDirty is read.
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
     * Silently ignored when unmanaged.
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
     * A managed instance lets its current manager decide through replaceStateManager and keeps
     * whatever that returns; only an unmanaged one takes sm directly.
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
     * Both overloads throw InternalException; object ids for this class come from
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
     * Stores the key at absolute field number 0 plus the inherited count, which is id's slot.
     */
    public void pcCopyKeyFieldsFromObjectId(
            final FieldConsumer pcFieldConsumer, final Object oid) {
        final org.apache.openjpa.util.IntId id = (org.apache.openjpa.util.IntId) oid;
        pcFieldConsumer.storeIntField(0 + Department.pcInheritedFieldCount,
                id.getId());
    }
    
    public void pcCopyKeyFieldsFromObjectId(final Object oid) {
        final org.apache.openjpa.util.IntId id = (org.apache.openjpa.util.IntId) oid;
        this.pcsetId((int) id.getId());
    }
    
    /**
     * Builds an IntId from the key's string form; a non-String argument fails the cast.
     */
    public Object pcNewObjectIdInstance(final Object oid) {
        return new org.apache.openjpa.util.IntId(Department.class,
                (String) oid);
    }
    
    /**
     * Reads the raw id, so building the object id does not count as field access.
     */
    public Object pcNewObjectIdInstance() {
        return new org.apache.openjpa.util.IntId(Department.class,
            this.pcgetId());
    }

	@Id
	public int getId()
	{
		if (this.pcStateManager == null) {
            return this.pcgetId();
        }
        this.pcStateManager.accessingField(0 + pcInheritedFieldCount);
        return this.pcgetId();
	}
	
	/**
	 * When managed, the old and new values go to settingIntField and this method never assigns the
	 * field itself.
	 */
	public void setId(int val)
	{
		if (this.pcStateManager == null) {
            this.pcsetId(val);
            return;
        }
        this.pcStateManager.settingIntField(this,
            0 + pcInheritedFieldCount, this.pcgetId(), val, 0);
	}

	
	/**
	 * Same pattern as getId for field 1.
	 */
	public String getName()
	{
		if (this.pcStateManager == null) {
            return this.pcgetName();
        }
        this.pcStateManager.accessingField(1 + pcInheritedFieldCount);
        return this.pcgetName();
	}
	
	/**
	 * Same pattern as setId for field 1, via settingStringField.
	 */
	public void setName(String val)
	{
		if (this.pcStateManager == null) {
            this.pcsetName(val);
            return;
        }
        this.pcStateManager.settingStringField(this,
            1 + pcInheritedFieldCount, this.pcgetName(), val, 0);
	}
	
	/**
	 * pcisDetachedStateDefinitive always returns false. An unmanaged instance therefore gets TRUE
	 * if it holds some detached state other than DESERIALIZED, and null (unknown) if the state is
	 * null or DESERIALIZED.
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
	
	public Object pcGetDetachedState() {
	    return this.pcDetachedState;
	}
	
	public void pcSetDetachedState(final Object state) {
	    this.pcDetachedState = state;
	}
	
	/**
	 * Captures pcSerializing before the default write. Detached state is cleared afterwards only
	 * if the state manager reported it was serializing.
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
	  * Marks detached state DESERIALIZED before reading fields, so pcIsDetached on the result
	  * answers null rather than TRUE.
	  */
	 private void readObject(java.io.ObjectInputStream ois)
	        throws IOException, ClassNotFoundException {
	     this.pcSetDetachedState(PersistenceCapable.DESERIALIZED);
	     ois.defaultReadObject();
	}
}
