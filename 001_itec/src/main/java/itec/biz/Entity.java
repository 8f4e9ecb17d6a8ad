/*
 * Holds one persistent name string and implements the JDO PersistenceCapable contract by hand, so
 * a JDO StateManager can track, load and store it. Application code goes through getName and
 * setName, which call jdoGetname and jdoSetname. Until a StateManager is attached with nonzero
 * jdoFlags, these read and write the field directly; after that, reads of an unloaded field and
 * all writes are handed to the StateManager. The StateManager moves the field by absolute number
 * through jdoProvideField and jdoReplaceField, where number 0 is name. The static block registers
 * the class and its field metadata with JDOImplHelper when the class initializes.
 */
package itec.biz;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.jdo.JDOFatalInternalException;
import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;
import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public class Entity implements Serializable, PersistenceCapable
{
	static final long serialVersionUID = -2955120058513856393L;
  
	/**
	 * Managed field number 0 (jdoInheritedFieldCount + 0); outside the JDO callbacks it is reached
	 * only through jdoGetname and jdoSetname, so an attached StateManager sees each access.
	 */
	private String name;
  
  public String getName(){
    return jdoGetname(this);
  }
  
  
  /**
   * Returns the name through the same managed read as getName, so it is null when no name was ever
   * set.
   */
  public String toString(){
    return jdoGetname(this);
  }
  
  public void setName(String name){
    jdoSetname(this, name);
  }
  ///////////////////////////////JDO Management Logic////////////////////////
  
  // Called when instance is serialized.
    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        // Lets an attached StateManager act before default serialization; jdoStateManager and
        // jdoFlags are transient, so only name is written.
        jdoPreSerialize();
        oos.defaultWriteObject();
    }

    /**
     * Each of these queries answers false or null, or does nothing, for an instance with no
     * StateManager; otherwise it delegates to the StateManager.
     */
    public final boolean jdoIsPersistent() { if (jdoStateManager == null) return false; return jdoStateManager.isPersistent(this); }
    public final boolean jdoIsTransactional() { if (jdoStateManager == null) return false; return jdoStateManager.isTransactional(this); }
    public final boolean jdoIsNew() { if (jdoStateManager == null) return false; return jdoStateManager.isNew(this); }
    public final boolean jdoIsDirty() { if (jdoStateManager == null) return false; return jdoStateManager.isDirty(this); }
    public final boolean jdoIsDeleted() { if (jdoStateManager == null) return false; return jdoStateManager.isDeleted(this); }
    public final void jdoMakeDirty(String fieldName) { if (jdoStateManager == null) return; jdoStateManager.makeDirty(this, fieldName); }
    public final PersistenceManager jdoGetPersistenceManager() { if (jdoStateManager == null) return null; return jdoStateManager.getPersistenceManager(this); }
	public final Object jdoGetObjectId() { if (jdoStateManager == null) return null; return jdoStateManager.getObjectId(this); }
    public final Object jdoGetTransactionalObjectId() { if (jdoStateManager == null) return null; return jdoStateManager.getTransactionalObjectId(this); }
    /**
     * jdoFlags pulled from the StateManager decides, in jdoGetname and jdoSetname, whether field
     * access bypasses it.
     */
    public final void jdoReplaceFlags() { if (jdoStateManager == null) return; jdoFlags = jdoStateManager.replacingFlags(this); }
    /**
     * The bulk forms walk the given absolute numbers in order; a number other than 0 throws
     * JDOFatalInternalException after the earlier entries have already been handled.
     */
    public final void jdoReplaceFields(int[] fieldNumbers) { for (int i = 0; i < fieldNumbers.length; i++) { jdoReplaceField(fieldNumbers[i]); } }
    public final void jdoProvideFields(int[] fieldNumbers) { for (int i = 0; i < fieldNumbers.length; i++) { jdoProvideField(fieldNumbers[i]); } }
    public final void jdoCopyFields(Object other, int[] fieldNumbers) { for (int i = 0; i < fieldNumbers.length; i++) { jdoCopyField((Entity)other, fieldNumbers[i]); } }

	/**
	 * Read path: with jdoFlags 1, a StateManager attached and field 0 not loaded, the value comes
	 * from getStringField; in every other case, including jdoFlags 0 from a plain constructor, the
	 * field is returned as is.
	 */
	private static final String jdoGetname(Entity that) { if (0 < that.jdoFlags && that.jdoStateManager != null && !that.jdoStateManager.isLoaded(that, jdoInheritedFieldCount + 0)) { return that.jdoStateManager.getStringField(that, jdoInheritedFieldCount + 0, that.name); } return that.name; }
    /**
     * Write path: with jdoFlags 0 or no StateManager the field is set directly; otherwise the old
     * and new values go to setStringField and the field is not touched here.
     */
    private static final void jdoSetname(Entity that, String val) { if (that.jdoFlags == 0 || that.jdoStateManager == null) { that.name = val; return; } that.jdoStateManager.setStringField(that, jdoInheritedFieldCount + 0, that.name, val); }

		protected transient StateManager jdoStateManager;
    /**
     * 0 for instances built with new, 1 for those built by jdoNewInstance; jdoReplaceFlags may
     * change it later.
     */
    protected transient byte jdoFlags;
   
    public static final long _pt_persistentClassUID = -4060685500758524393L;

    public static final long _pt_enhancerVersion = 792633551601729537L;


		/**
		 * If a StateManager is already attached, that one decides what replaces it; only the first
		 * attachment is checked with JDOImplHelper, which can reject it with SecurityException.
		 * The method is synchronized, so concurrent replacements are serialized.
		 */
		@Override
    public final synchronized void jdoReplaceStateManager(StateManager stateManager) throws SecurityException {
        if (this.jdoStateManager != null)
        {
            this.jdoStateManager = this.jdoStateManager.replacingStateManager(this, stateManager);
            return;
        }
        JDOImplHelper.checkAuthorizedStateManager(stateManager);
        this.jdoStateManager = stateManager;

    }

		@Override
    public void jdoReplaceField(final int index1)
    {
        // Subtracting the inherited count maps absolute numbers to local ones; with a base of 0,
        // number 0 is name and any other number is rejected.
        switch(index1 - jdoInheritedFieldCount)
        {
            case 0:
            {
                this.name = (java.lang.String) jdoStateManager.replacingStringField(this, index1);
                return;
            }
            default:
                throw new JDOFatalInternalException("Illegal Field");
        }
    }

		@Override
    public void jdoProvideField(final int index1)
    {
        // Hands the current raw field value to the StateManager without going through jdoGetname,
        // so no load is triggered.
        switch(index1 - jdoInheritedFieldCount)
        {
            case 0:
            {
                jdoStateManager.providedStringField(this, index1, this.name);
                return;
            }
            default:
                throw new JDOFatalInternalException("Illegal Field");
        }
    }

    /**
     * Copies the raw field from the other instance, bypassing both instances' StateManagers.
     */
    protected void jdoCopyField(final Entity object, final int index1)
    {
        switch(index1 - jdoInheritedFieldCount)
        {
            case 0:
            {
                this.name = object.name;
                return;
            }
            default:
                throw new JDOFatalInternalException("Illegal Field");
        }
    }

    protected final void jdoPreSerialize()
    {
        if (jdoStateManager == null) return;
        jdoStateManager.preSerialize(this);
    }

    /**
     * Wraps Class.forName and rethrows any failure unchecked.
     */
    private static Class classForName(String type_name)
    {
        try
        {
            return Class.forName(type_name);
        }
        catch (Throwable thw) {
            throw rethrow(thw);
        }
    }

    /**
     * The copy gets jdoFlags 0 and no StateManager, so it behaves as a plain unmanaged instance.
     */
    private Object jdoSuperClone()
    {
        try
        {
            Entity object = (Entity) super.clone();
            object.jdoFlags = 0;
            object.jdoStateManager = null;
            return object;
        }
        catch (Throwable thw) {
            throw rethrow(thw);
        }
    }

  
    /**
     * Array position gives the local field number, so "name" is 0.
     */
    private static final String[] jdoFieldNames = {"name"};

    /**
     * Declared before the static block, so its null initializer has already run when the block
     * tests and assigns it.
     */
    private static Class classForName = null;
    static {
        Class type_name = Entity.class;
        if (classForName == null) {
            classForName = classForName("java.lang.String");
        }
        Class[] jdoFieldTypes = {classForName};
        byte[] jdoFieldFlags = {5};
        Class jdoPersistenceCapableSuperclass = null;
        // The new Entity() passed here is the prototype instance on which JDOImplHelper calls
        // jdoNewInstance.
        JDOImplHelper.registerClass(type_name, jdoFieldNames, jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, new Entity());
    }
    
    /**
     * Entity has no persistence-capable superclass, so its numbering starts at 0; Hat uses
     * jdoGetManagedFieldCount, which is 1, as its own base.
     */
    private static final int jdoInheritedFieldCount = 0 ;
    protected static int jdoGetManagedFieldCount() { return 1 + jdoInheritedFieldCount; }
    
    /**
     * Sets jdoFlags to 1 so later accessor calls route through sm; name stays null until sm
     * supplies it.
     */
    public PersistenceCapable jdoNewInstance(StateManager sm) {
        Entity result = new Entity();
        result.jdoFlags = 1;
        result.jdoStateManager = sm;
        return result;
    }
    
    /**
     * Same as the one-argument form; oid is not read.
     */
    public PersistenceCapable jdoNewInstance(StateManager sm, Object oid) {
        final Entity result = new Entity();
        result.jdoFlags = 1;
        result.jdoStateManager = sm;
        return result;
    }
    
	@Override
    public Object jdoNewObjectIdInstance() {
        return null;
    }
    
    public Object jdoNewObjectIdInstance(String val) {
        return null;
    }
    /**
     * A key becomes its string form, or null, and is passed to the String overload, which also
     * returns null.
     */
    public Object jdoNewObjectIdInstance(Object key) { return jdoNewObjectIdInstance(key == null ? null : key.toString()); }
    public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
    public boolean jdoIsDetached() { return false; }
    
    /**
     * With no key fields, the key-field copy methods have nothing to do.
     */
    public void jdoCopyKeyFieldsToObjectId(Object oid) {
    }
    
    public void jdoCopyKeyFieldsToObjectId(PersistenceCapable.ObjectIdFieldSupplier fm, Object oid) {
    }

    public void jdoCopyKeyFieldsFromObjectId(Object oid) {
    }
    
    public void jdoCopyKeyFieldsFromObjectId(PersistenceCapable.ObjectIdFieldConsumer fm, Object oid) {
    }

	// Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked") private static <T extends Throwable> RuntimeException rethrow( Throwable t ) throws T
    {
        // The unchecked cast lets callers write throw rethrow(t): T is inferred as
        // RuntimeException at the call site, so a checked Throwable passes through with no throws
        // clause, and the return type ends the branch for the compiler.
        throw (T)t;
    }
}
