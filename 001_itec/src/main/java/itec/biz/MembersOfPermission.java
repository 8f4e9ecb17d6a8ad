/*
 * A permission granted by membership of one directory group, named by its distinguished-name
 * string. It implies another permission only when that one is also a MembersOfPermission with an
 * equal group string. The group is its one persistent field, handled under the JDO
 * PersistenceCapable contract: getGroup and setGroup go through jdoGetgroup and jdoSetgroup, which
 * bypass the StateManager until one is attached with nonzero jdoFlags. The StateManager moves the
 * field as number 0 through jdoProvideField and jdoReplaceField. Class initialization first builds
 * four shared instances for fixed groups, then registers the class and its field metadata with
 * JDOImplHelper.
 */
package itec.biz;

import javax.jdo.JDOFatalInternalException;
import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

/**
 * Permission held by the members of a directory group.
 */
public class MembersOfPermission
	implements  com.torriza.vei.permission.Permission, PersistenceCapable {

	/**
	 * These stay null until the static block calls _pt_staticInit. Their null initializers must
	 * stay above that block: static initializers run in textual order, so one placed after it
	 * would reset them.
	 */
	static MembersOfPermission ENGINEERING = null;
	static MembersOfPermission CONTRACTORS = null;
	static MembersOfPermission EMPLOYEES = null;
	static MembersOfPermission DEALERS = null;
	
	/**
	 * Each instance is built while its jdoFlags is 0, so the group string goes straight into the
	 * field and no StateManager is involved.
	 */
	static void _pt_staticInit()
	{
		ENGINEERING = new MembersOfPermission(
			"CN=PD_ntc-dlb-eng,OU=Non-Admins,OU=Groups,OU=Dealers,OU=Corporate,DC=ad,DC=torriza,DC=com");
		CONTRACTORS = new MembersOfPermission(
			"CN=PD_IntlConsultants,OU=Non-Admins,OU=Groups,OU=Dealers,OU=Corporate,DC=ad,DC=torriza,DC=com");
		EMPLOYEES = new MembersOfPermission(
			"CN=PD_IntlEmployees,OU=Non-Admins,OU=Groups,OU=Dealers,OU=Corporate,DC=ad,DC=torriza,DC=com");
		DEALERS = new MembersOfPermission(
		    "CN=PD_Sales-Dlr,OU=UserIDProv,OU=Groups - Special,DC=ad,DC=torriza,DC=com");
	}

	/**
	 * The group stays null; the static block uses this constructor for the registration prototype,
	 * and jdoNewInstance uses it too.
	 */
	public MembersOfPermission(){}
	
	public MembersOfPermission(final String group){
		setGroup(group);
	}
	
	public static final long serialVersionUID= -7816204041791003556L;

	/**
	 * A null or foreign permission fails the instanceof test and yields false. Both groups are
	 * read through jdoGetgroup, so unloaded values are fetched first. Example: two instances built
	 * from the same group string imply each other, while ENGINEERING against DEALERS gives false.
	 */
	public boolean implies(final com.torriza.vei.permission.Permission permission) {
		return permission instanceof MembersOfPermission 
		&& jdoGetgroup((MembersOfPermission)permission).equals(jdoGetgroup(this));
	}
	
	private String group;
	
	public String getGroup(){
	  return jdoGetgroup(this);
	}
	
	public void setGroup(final String group){
	  jdoSetgroup(this, group);
	}
 
	///////////////////////////////JDO Management Logic////////////////////////
 
  
    public static final long _pt_persistentClassUID = 784629694638421997L;

    public static final long _pt_enhancerVersion = 792633551601729537L;


    /**
     * An attached StateManager decides its own replacement; only the first attachment is checked
     * by JDOImplHelper, which may throw SecurityException. The method is synchronized, so
     * concurrent calls are serialized.
     */
    public final synchronized void jdoReplaceStateManager(StateManager stateManager) throws SecurityException {
        if (this.jdoStateManager != null)
        {
            this.jdoStateManager = this.jdoStateManager.replacingStateManager(this, stateManager);
            return;
        }
        JDOImplHelper.checkAuthorizedStateManager(stateManager);
        this.jdoStateManager = stateManager;
    }

    public void jdoReplaceField(final int index1)
    {
        // With no inherited fields, absolute number 0 is group and any other number throws
        // JDOFatalInternalException.
        switch(index1 - jdoInheritedFieldCount)
        {
            case 0:
            {
                this.group = (java.lang.String) jdoStateManager.replacingStringField(this, index1);
                return;
            }
            default:
                throw new JDOFatalInternalException("Illegal Field");
        }
    }

    public void jdoProvideField(final int index1)
    {
        // Supplies the raw field value, so providing it never triggers a load.
        switch(index1 - jdoInheritedFieldCount)
        {
            case 0:
            {
                jdoStateManager.providedStringField(this, index1, this.group);
                return;
            }
            default:
                throw new JDOFatalInternalException("Illegal Field");
        }
    }

    protected void jdoCopyField(final MembersOfPermission object, final int index1)
    {
        // Copies the raw field from the other instance, bypassing both StateManagers.
        switch(index1 - jdoInheritedFieldCount)
        {
            case 0:
            {
                this.group = object.group;
                return;
            }
            default:
                throw new JDOFatalInternalException("Illegal Field");
        }
    }

    /**
     * Lets an attached StateManager prepare the instance before serialization; without one this
     * does nothing.
     */
    protected final void jdoPreSerialize()
    {
        if (jdoStateManager == null) return;
        jdoStateManager.preSerialize(this);
    }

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
     * The copy gets jdoFlags 0 and no StateManager, so it is a plain unmanaged instance.
     */
    private Object jdoSuperClone()
    {
        try
        {
            MembersOfPermission object = (MembersOfPermission) super.clone();
            object.jdoFlags = 0;
            object.jdoStateManager = null;
            return object;
        }
        catch (Throwable thw) {
            throw rethrow(thw);
        }
    }

    /**
     * Array position gives the field number, so "group" is 0.
     */
    private static final String[] jdoFieldNames = {"group"};

    /**
     * A blank final, assigned in the static block once the String class has been looked up.
     */
    private static final Class[] jdoFieldTypes;

    private static final byte[] jdoFieldFlags = { 5 };

    private static final Class jdoPersistenceCapableSuperclass = null;
    /**
     * These are declared before the static block, so their null initializers run before it assigns
     * them.
     */
    private static Class stringClass = null;
    private static Class membersOfPermissionClass = null;

    /**
     * A compile-time constant, so jdoGetgroup and jdoSetgroup already see 0 when _pt_staticInit
     * runs them during class initialization.
     */
    private static final int jdoInheritedFieldCount = 0 ;

    static {
    	// Runs first; the shared instances only need the constructor and jdoSetgroup, not the
    	// registration below.
    	_pt_staticInit();
        if (stringClass == null) {
            stringClass = classForName("java.lang.String");
        }
        jdoFieldTypes = new Class[]{stringClass};
        if (membersOfPermissionClass == null) {
            membersOfPermissionClass = classForName("itec.biz.MembersOfPermission");
        }
        // The new MembersOfPermission() passed here is the prototype on which JDOImplHelper calls
        // jdoNewInstance.
        JDOImplHelper.registerClass(membersOfPermissionClass, jdoFieldNames, jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, new MembersOfPermission());
    }
    
    /**
     * One own field plus 0 inherited gives 1.
     */
    protected static int jdoGetManagedFieldCount() { return 1 + jdoInheritedFieldCount; }
    
    /**
     * Sets jdoFlags to 1 so accessors route through sm; the group stays null until sm supplies it.
     */
    public PersistenceCapable jdoNewInstance(StateManager sm) {
        MembersOfPermission result = new MembersOfPermission();
        result.jdoFlags = 1;
        result.jdoStateManager = sm;
        return result;
    }
    
    /**
     * Same as the one-argument form; oid is not read.
     */
    public PersistenceCapable jdoNewInstance(StateManager sm, Object oid) {
        MembersOfPermission result = new MembersOfPermission();
        result.jdoFlags = 1;
        result.jdoStateManager = sm;
        return result;
    }
    
    /**
     * No object-id class is defined, so each id factory returns null.
     */
    public Object jdoNewObjectIdInstance() {
        return null;
    }
    
    public Object jdoNewObjectIdInstance(String val) {
        return null;
    }
    /**
     * A key becomes its string form, or null, and goes to the String overload, which returns null.
     */
    public Object jdoNewObjectIdInstance(Object key) { return jdoNewObjectIdInstance(key == null ? null : key.toString()); }
    public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
    public boolean jdoIsDetached() { return false; }
    
    /**
     * No key fields, so there is nothing to copy to or from an object id.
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
        // The unchecked cast rethrows any Throwable, including a checked one, with no throws
        // clause; the return type lets callers write throw rethrow(t).
        throw (T)t;
    }


		/**
		 * Each of these state queries answers false or null, or does nothing, when no StateManager
		 * is attached, and delegates to it otherwise.
		 */
		public final boolean jdoIsPersistent() { if (jdoStateManager == null) return false; return jdoStateManager.isPersistent(this); }
    public final boolean jdoIsTransactional() { if (jdoStateManager == null) return false; return jdoStateManager.isTransactional(this); }
    public final boolean jdoIsNew() { if (jdoStateManager == null) return false; return jdoStateManager.isNew(this); }
    public final boolean jdoIsDirty() { if (jdoStateManager == null) return false; return jdoStateManager.isDirty(this); }
    public final boolean jdoIsDeleted() { if (jdoStateManager == null) return false; return jdoStateManager.isDeleted(this); }
    public final void jdoMakeDirty(String fieldName) { if (jdoStateManager == null) return; jdoStateManager.makeDirty(this, fieldName); }

    public final PersistenceManager jdoGetPersistenceManager()
    {
        if (jdoStateManager == null) return null; return jdoStateManager.getPersistenceManager(this);
    }

    public final Object jdoGetObjectId()
    {
        if (jdoStateManager == null) return null; return jdoStateManager.getObjectId(this);
    }

    public final Object jdoGetTransactionalObjectId()
    {
        if (jdoStateManager == null) return null; return jdoStateManager.getTransactionalObjectId(this);
    }

	    public final void jdoReplaceFlags()
    {
        // The refreshed jdoFlags decide whether jdoGetgroup and jdoSetgroup bypass the
        // StateManager.
        if (jdoStateManager == null) return; jdoFlags = jdoStateManager.replacingFlags(this);
    }
    
    /**
     * Walks the numbers in order; any number other than 0 throws after the earlier ones have been
     * handled.
     */
    public final void jdoReplaceFields(int[] fieldNumbers) { for (int i = 0; i < fieldNumbers.length; i++) { jdoReplaceField(fieldNumbers[i]); } }
    
    public final void jdoProvideFields(int[] fieldNumbers) { for (int i = 0; i < fieldNumbers.length; i++) { jdoProvideField(fieldNumbers[i]); } }
    
    /**
     * other must be a MembersOfPermission, or the cast throws ClassCastException.
     */
    public final void jdoCopyFields(Object other, int[] fieldNumbers) { for (int i = 0; i < fieldNumbers.length; i++) { jdoCopyField((MembersOfPermission)other, fieldNumbers[i]); } }

		/**
		 * With jdoFlags 1, a StateManager attached and field 0 not loaded, the value comes from
		 * getStringField; otherwise, as for instances built with new, the field is returned
		 * directly.
		 */
		private static final String jdoGetgroup(MembersOfPermission that) { if (0 < that.jdoFlags && that.jdoStateManager != null && !that.jdoStateManager.isLoaded(that, jdoInheritedFieldCount + 0)) { return that.jdoStateManager.getStringField(that, jdoInheritedFieldCount + 0, that.group); } return that.group; }

    /**
     * With jdoFlags 0 or no StateManager the field is set directly; otherwise the old and new
     * values go to setStringField and the field is left to the StateManager.
     */
    private static final void jdoSetgroup(MembersOfPermission that, String val) { if (that.jdoFlags == 0 || that.jdoStateManager == null) { that.group = val; return; } that.jdoStateManager.setStringField(that, jdoInheritedFieldCount + 0, that.group, val); }

		/**
		 * Both fields are transient, so neither the StateManager nor the flags are kept by Java
		 * serialization.
		 */
		protected transient StateManager jdoStateManager;
    protected transient byte jdoFlags;
    
}
