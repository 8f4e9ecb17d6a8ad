/*
 * Abstract persistent subtype of Entity with no stored fields of its own; subclasses must supply
 * the permission checks hasPermission and the deprecated implied. Its JDO callbacks pass every
 * field number straight to Entity, so field 0 is still name. Its static block registers it with
 * JDOImplHelper with empty field metadata, Entity as persistence-capable superclass and no
 * prototype instance. Because the class is abstract, jdoNewInstance throws.
 */
package itec.biz;

import javax.jdo.JDOFatalInternalException;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;
import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public abstract class Hat extends Entity {
	
	static final long serialVersionUID = -276555817361083624L;
	
	@Deprecated
	public abstract boolean implied(Hat that);
	
	public abstract boolean hasPermission(final com.torriza.vei.permission.Permission permission);

    ///////////////////////////////JDO Management Logic////////////////////////
    
    
    public static final long _pt_persistentClassUID = -9075580970198635572L;


    /**
     * With no fields of its own, the absolute number goes to Entity unchanged; Entity accepts 0
     * and throws for anything else.
     */
    public void jdoReplaceField(final int index1)
    {
      super.jdoReplaceField(index1);//no fields of its own, delegate to Entity
    }

    public void jdoProvideField(final int index1)
    {
       super.jdoProvideField(index1);//no fields of its own, delegate to Entity
    }

    /**
     * This overloads Entity's jdoCopyField(Entity, int) rather than overriding it; either way only
     * name is copied.
     */
    protected void jdoCopyField(final Hat object, final int index1)
    {
       super.jdoCopyField(object, index1);//no fields of its own, delegate to Entity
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
     * The copy gets jdoFlags 0 and no StateManager, so it is not tied to the original's
     * StateManager.
     */
    private Object jdoSuperClone()
    {
        try
        {
            Hat object = (Hat) super.clone();
            object.jdoFlags = 0;
            object.jdoStateManager = null;
            return object;
        }
        catch (Throwable thw) {
            throw rethrow(thw);
        }
    }

    private static final String[] jdoFieldNames = {};

    private static final Class[] jdoFieldTypes = {};

    private static final byte[] jdoFieldFlags = { };

    private static final Class jdoPersistenceCapableSuperclass;

    /**
     * These null initializers come before the static block in the source, so they run first and
     * cannot wipe the classes it assigns.
     */
    private static Class entityClass = null;
    private static Class hatClass = null;
    static {
      if (entityClass == null) {
            entityClass = classForName("itec.biz.Entity");
        }
      jdoPersistenceCapableSuperclass = entityClass;
      if (hatClass == null) {
            hatClass = classForName("itec.biz.Hat");
      }
        // The prototype argument is null because an abstract class has no instance to offer.
        JDOImplHelper.registerClass(hatClass, jdoFieldNames, jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, null);
    }

    /**
     * Evaluates to 1 because Entity manages one field; Hat adds none, so its managed count is also
     * 1.
     */
    private static final int jdoInheritedFieldCount = Entity.jdoGetManagedFieldCount() ;
    protected static int jdoGetManagedFieldCount() { return 0 + jdoInheritedFieldCount; }
   
    /**
     * Both factory forms throw, because an abstract class cannot be instantiated for a
     * StateManager.
     */
    public PersistenceCapable jdoNewInstance(StateManager sm) {
        throw new JDOFatalInternalException("Class is abstract");
    }
    
    public PersistenceCapable jdoNewInstance(StateManager sm, Object oid) {
        throw new JDOFatalInternalException("Class is abstract");
    }
    
    /**
     * No object-id class is defined, so these return null.
     */
    public Object jdoNewObjectIdInstance() {
        return null;
    }
    
    public Object jdoNewObjectIdInstance(String val) {
        return null;
    }
    
    /**
     * No key fields, so nothing is copied to or from an object id.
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
        // The unchecked cast rethrows any Throwable, including a checked one, without a throws
        // clause; callers write throw rethrow(t) so the branch ends.
        throw (T)t;
    }
}
