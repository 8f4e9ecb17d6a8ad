/*
 * Defines a persistable class with one String field that OpenJPA can manage directly, because the
 * class implements PersistenceCapable itself. The static initializer registers the field names,
 * types and flags, a null persistent superclass and a prototype instance with PCRegistry. The
 * public getter and setter go through the attached StateManager when there is one, and otherwise
 * read or write the field directly. The StateManager reads and writes the field through the
 * provide, replace and copy methods, which address it by absolute index (the local index plus
 * pcInheritedFieldCount). State queries return null or false when no StateManager is attached.
 */
package org.apache.openjpa.integration.validation;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;

public class XMLSuper implements PersistenceCapable {
   
    /**
     * Holds the detached-state object read by pcIsDetached; being transient, Java serialization
     * does not write it.
     */
    private transient Object pcDetachedState;
	private java.lang.String superStrValue;

	/**
	 * Absolute index of this class's first managed field; since it is 0, superStrValue is field
	 * index 0.
	 */
	private static int pcInheritedFieldCount = 0;
	
    private static java.lang.String[] pcFieldNames = {
    	"superStrValue"
    };
    
    private static Class[] pcFieldTypes = {
    	java.lang.String.class
    };
    
    private static byte[] pcFieldFlags = {
    	26
    };
    
    private static Class pcPCSuperclass = null;
    
    protected transient StateManager pcStateManager;
    
    static java.lang.Class stringClass;
    
    static java.lang.Class xmlSuperClass;
    
    static {
    	// The static field starts as null, so this branch always runs; loadClass turns a
    	// ClassNotFoundException into a NoClassDefFoundError, which fails class initialization.
    	if (xmlSuperClass == null) {
        	xmlSuperClass = loadClass("org.apache.openjpa.integration.validation.XMLSuper");
        }
        // The arrays are parallel, one entry per managed field, and their order must match the
        // switch cases below.
        PCRegistry.register(
        		xmlSuperClass,
             pcFieldNames,
             pcFieldTypes,
             pcFieldFlags,
             pcPCSuperclass,
             "XMLSuper",
             new XMLSuper()
        );
    }
    
    public void setSuperStrValue(java.lang.String superStrValue) {
    	if (this.pcStateManager == null) {
        	pcsetSuperStrValue(superStrValue);
         }
         else {
         	// With a manager attached, the setter does not assign the field itself; it passes the
         	// absolute index, the current value and the new value to settingStringField.
         	this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 0, pcgetSuperStrValue(), superStrValue, 0);
         }
    }
    
    public java.lang.String getSuperStrValue() {
    	if (this.pcStateManager == null) {
         	return pcgetSuperStrValue();
         }
         else {
         	// Tells the manager that field 0 is being read before the stored value is returned.
         	this.pcStateManager.accessingField(pcInheritedFieldCount + 0);
         	return pcgetSuperStrValue();
         }
    }
    
    public  int pcGetEnhancementContractVersion() {
        return 1674154;
    }
    
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    protected  void pcClearFields() {
        pcsetSuperStrValue(null);
    }
    
    /**
     * The object-id copy at the end does nothing here, because the class has no key fields.
     */
    public  PersistenceCapable pcNewInstance(StateManager statemanager, Object obj, boolean flag) {
        XMLSuper xmlsuper = new XMLSuper();
        // When flag is true, superStrValue is reset to null before the StateManager is attached.
        if (flag) xmlsuper.pcClearFields();
        xmlsuper.pcStateManager = statemanager;
        xmlsuper.pcCopyKeyFieldsFromObjectId(obj);
        return xmlsuper;
    }
    
    public PersistenceCapable pcNewInstance(StateManager statemanager, boolean flag) {
        XMLSuper xmlsuper = new XMLSuper();
        if (flag) xmlsuper.pcClearFields();
        xmlsuper.pcStateManager = statemanager;
        return xmlsuper;
    }
    
    protected  static int pcGetManagedFieldCount() {
        return 1;
    }
    
    public  void pcReplaceField(int i) {
        // Converts the absolute index to a local one; with no inherited fields, i = 0 gives j = 0
        // and refreshes superStrValue from the manager, while i = 1 or -1 throws
        // IllegalArgumentException.
        int j = i - pcInheritedFieldCount;
        if (j < 0) throw new IllegalArgumentException();
        switch (j) {
        case 0:
            pcsetSuperStrValue((java.lang.String) this.pcStateManager.replaceStringField(this, i));
            return;
        default:
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * Stops at the first invalid index, and fields replaced before it keep their new values.
     */
    public  void pcReplaceFields(int ai[]) {
        for (int i = 0; i < ai.length; i++) pcReplaceField(ai[i]);
    }
    
    /**
     * Sends the current value to the manager without any access notification, because the
     * protected raw getter is used.
     */
    public  void pcProvideField(int i) {
        int j = i - pcInheritedFieldCount;
        if (j < 0) throw new IllegalArgumentException();
        switch (j) {
        case 0:
            this.pcStateManager.providedStringField(this, i, pcgetSuperStrValue());
            return;
        default:
            throw new IllegalArgumentException();
        }
    }
    
    public  void pcProvideFields(int ai[]) {
        for (int i = 0; i < ai.length; i++) pcProvideField(ai[i]);
    }
    
    /**
     * Copies the raw value from the other instance, bypassing both instances' state managers.
     */
    protected  void pcCopyField(XMLSuper xmlsuper, int i) {
        int j = i - pcInheritedFieldCount;
        if (j < 0) throw new IllegalArgumentException();
        switch (j) {
        case 0:
            pcsetSuperStrValue(xmlsuper.pcgetSuperStrValue());
            return;
        default:
            throw new IllegalArgumentException();
        }
    }
    
    public  void pcCopyFields(Object obj, int[] ai) {
        XMLSuper xmlsuper = (XMLSuper) obj;
        // Both instances must share one manager, and it must be non-null; two unmanaged instances
        // pass the first check and then fail with IllegalStateException.
        if (xmlsuper.pcStateManager != pcStateManager) throw new IllegalArgumentException();
        if (pcStateManager == null) throw new IllegalStateException();
        for (int i = 0; i < ai.length; i++)
        	pcCopyField(xmlsuper, ai[i]);
    }
    
    public  Object pcGetGenericContext() {
        return (pcStateManager == null) ? null : pcStateManager.getGenericContext();
    }
    
    public  Object pcFetchObjectId() {
        return (pcStateManager == null) ? null : pcStateManager.fetchObjectId();
    }
    
    public  boolean pcIsDeleted() {
        return (pcStateManager == null) ? false : pcStateManager.isDeleted();
    }
    
    public  boolean pcIsDirty() {
        if (pcStateManager == null)
            return false;
        else 
	{
	    StateManager sm = this.pcStateManager;
            // Runs RedefinitionHelper's dirty check on the manager before it is asked whether the
            // instance is dirty.
            RedefinitionHelper.dirtyCheck(sm);
            return sm.isDirty();
        }
    }
    
    public  boolean pcIsNew() {
        return (pcStateManager == null) ? false : pcStateManager.isNew();
    }
    
    public  boolean pcIsPersistent() {
        return (pcStateManager == null) ? false : pcStateManager.isPersistent();
    }
    
    public  boolean pcIsTransactional() {
        return (pcStateManager == null) ? false : pcStateManager.isTransactional();
    }
    
    public  boolean pcSerializing() {
        return (pcStateManager == null) ? false : pcStateManager.serializing();
    }
    
    public  void pcDirty(String s) {
        if (pcStateManager == null)
            return;
        else {
            pcStateManager.dirty(s);
            return;
        }
    }
    
    public  StateManager pcGetStateManager() {
        return pcStateManager;
    }
    
    public  Object pcGetVersion() {
        return (pcStateManager == null) ? null : pcStateManager.getVersion();
    }
    
    public  void pcReplaceStateManager(StateManager statemanager)
            throws SecurityException {
        // When a manager is already attached, it decides the replacement, and its return value
        // becomes the new manager.
        if (pcStateManager != null)
            pcStateManager = pcStateManager.replaceStateManager(statemanager);
        else
            pcStateManager = statemanager;
    }
    
    /**
     * With no key fields, the four key-copy methods leave both the object id and the fields
     * unchanged.
     */
    public  void pcCopyKeyFieldsToObjectId(FieldSupplier fieldsupplier,
            Object obj) {
        // no key fields
    }
    
    public  void pcCopyKeyFieldsToObjectId(Object obj) {
        // no key fields
    }
    
    public  void pcCopyKeyFieldsFromObjectId(FieldConsumer fieldconsumer,
            Object obj) {
        // no key fields
    }
    
    public  void pcCopyKeyFieldsFromObjectId(Object obj) {
        // no key fields
    }
    
    /**
     * Returns null whether or not an argument is given, because the class defines no identity
     * fields.
     */
    public  Object pcNewObjectIdInstance() {
        return null;
    }
    
    public  Object pcNewObjectIdInstance(Object obj) {
        return null;
    }
    
    protected  java.lang.String pcgetSuperStrValue() {
    	return superStrValue;
    }
    
    protected  void pcsetSuperStrValue(java.lang.String superStrValue) {
    	this.superStrValue = superStrValue;
    }
    
    /**
     * Gives a three-way answer: TRUE or FALSE when it can decide, and null when the state is
     * unknown.
     */
    public Boolean pcIsDetached() {
    	if (pcStateManager != null) {
    	    if (pcStateManager.isDetached()) {
    	        return Boolean.TRUE;
    	    } else {
    	        return Boolean.FALSE;
    	    }
    	}
    	
    	// A stored detached state that is not the DESERIALIZED marker counts as proof of
    	// detachment.
    	if (pcGetDetachedState() != null && pcGetDetachedState() != PersistenceCapable.DESERIALIZED) {
    		return Boolean.TRUE;
    	}
    	
    	// This check always returns false, so an unmanaged instance without detached state falls
    	// through to null.
    	if (pcisDetachedStateDefinitive()) {
    		return Boolean.FALSE;
    	}
    	
    	return null;
  	}

  	private boolean pcisDetachedStateDefinitive() {
    	return false;
  	}

  	public Object pcGetDetachedState() {
    	return pcDetachedState;
  	}

  	public void pcSetDetachedState(Object detachedState) {
    	this.pcDetachedState = detachedState;
  	}

     
}
