/*
 * Grants the right to perform one activity type, optionally restricted to one family, and persists
 * that grant through the JDO PersistenceCapable contract it inherits from DLBPermission. The
 * activity type is stored only as an integer index in actTypeIndex. That index is decoded lazily
 * into a cached ActType, while the family check is left to the superclass. Reads and writes of the
 * index go through jdoGetactTypeIndex and jdoSetactTypeIndex, which consult the state manager once
 * one is attached. Field numbers continue after the superclass's, so this class's single field is
 * absolute number 1.
 */
package itec.biz.dlb;

import com.torriza.vei.permission.Permission;

import itec.pos.Pos;
import itec.util.EnumeratedType;

import java.util.ArrayList;
import java.util.List;

import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

/**
 * Permission to perform an activity type, optionally limited to a family.
 */

public class ActPermission extends DLBPermission {
  static final long serialVersionUID = -4107752017146574458L;
  /**
   * Index as given by EnumeratedType.indexOf; a negative value makes getActType return null. It is
   * touched only by the jdo* methods, so an attached state manager can load and track it.
   */
  private int actTypeIndex;

  public ActPermission() {
  }
  /**
   * A null family is stored as no family, so the permission then matches every family.
   */
  public ActPermission(ActType o, com.torriza.vei.permission.Access.Family f) {
    super(f);
    setActType(o);
  }
  public ActPermission(ActType o) {
    this(o, null);
  }

  /**
   * True only when the stored and the requested type are both non-null, the stored type implies
   * the requested one by ActType.implies, and the family check in DLBPermission passes; a null
   * requested family passes that check.
   */
  public boolean implies(ActType type, com.torriza.vei.permission.Access.Family f) {
    ActType tmp = getActType();

    return (tmp != null && type != null)
            && (getActType().implies(type) && super.implies(f));
  }

  /**
   * Only another ActPermission can be implied; a DataPermission or plain DLBPermission gives false
   * even when the families agree.
   */
  public boolean implies(Permission p) {
    if (p instanceof ActPermission) {
      ActPermission op = (ActPermission)p;
      return (implies(op.getActType(), op.getFamily()));
    }
    return false;
  }

  /**
   * Cache of the decoded type. Being transient and absent from jdoFieldNames, it is neither
   * serialized nor managed, so after deserialization it is rebuilt from actTypeIndex on the next
   * getActType call.
   */
  private transient ActType actType;

  /**
   * ActType.valueOf is consulted only while the cache is empty and the index is non-negative, so a
   * negative index keeps returning null.
   */
  public ActType getActType() {
    if (actType == null) {
      if (jdoGetactTypeIndex(this) >= 0) {
        actType = ActType.valueOf(jdoGetactTypeIndex(this));
      }
    }
    return actType;
  }
  /**
   * Writes the index through the state-manager-aware setter first, then caches the object, so the
   * later getActType calls return this same object.
   */
  public void setActType(ActType o) {
    jdoSetactTypeIndex(this, EnumeratedType.indexOf(o));
    actType = o;
  }

  /**
   * Keeps only entries whose type decodes to a non-null, non-obsolete ActType; the null test runs
   * first, so isObsolete is never called on null.
   */
  public static List<ActPermission> findAll(Pos pm) {
    List<ActPermission> ret = new ArrayList<ActPermission>();
    for (ActPermission ap : pm.findList(ActPermission.class)) {
      if ((ap.getActType() == null || ap.getActType().isObsolete()) == false) ret.add(ap);
    }
    return ret;
  }
  /**
   * Delegates to Pos.findKey with parallel arrays of index names and key values.
   */
  public static ActPermission find(Pos pm, String[] index, Object[] key) {
    return pm.findKey(ActPermission.class, index, key);
  }

    /**
     * Offset for this class's field numbers: the superclass's managed count is 1, so actTypeIndex
     * is absolute field 1.
     */
    private static final int                             jdoInheritedFieldCount   = DLBPermission.jdoGetManagedFieldCount();

    /**
     * Names, types and flags of the fields this class adds, in field-number order; the three
     * arrays are handed together to JDOImplHelper.registerClass.
     */
    private static final String[]                        jdoFieldNames            = { "actTypeIndex" };

    private static final Class[]                         jdoFieldTypes            = { Integer.TYPE };

    private static final byte[]                          jdoFieldFlags            = { 5 };

    private static final java.lang.Class                 jdoPersistenceCapableSuperclass;

    private static Class                                 jdo$class$itec$biz$dlb$DLBPermission;

    private static Class                                 jdo$class$itec$biz$dlb$ActPermission;

    public static final long                             _pt_persistentClassUID   = 5720970745543458237L;

    static {
        // Resolves the superclass and this class by name, then registers this class's field
        // metadata, its persistence-capable superclass and a prototype instance with
        // JDOImplHelper.
        Class class$;
              if ( jdo$class$itec$biz$dlb$DLBPermission == null ) {
                      jdo$class$itec$biz$dlb$DLBPermission = jdo$class$( "itec.biz.dlb.DLBPermission" );
              }
              class$ = jdo$class$itec$biz$dlb$DLBPermission;

        jdoPersistenceCapableSuperclass = class$;
              if ( jdo$class$itec$biz$dlb$ActPermission == null ) {
                      jdo$class$itec$biz$dlb$ActPermission = jdo$class$( "itec.biz.dlb.ActPermission" );
              }
              class$ = jdo$class$itec$biz$dlb$ActPermission;

        JDOImplHelper.registerClass( class$, jdoFieldNames, jdoFieldTypes,
                                     jdoFieldFlags,
                                     jdoPersistenceCapableSuperclass,
                                     new ActPermission() );
    }

    /**
     * Reads the field directly when flags are zero or negative, when no state manager is attached,
     * or when the state manager reports the field loaded; otherwise the state manager supplies the
     * value through getIntField.
     */
    private static int jdoGetactTypeIndex( ActPermission objPC ) {
        if ( objPC.jdoFlags <= 0 || objPC.jdoStateManager == null )
                return objPC.actTypeIndex;
        if ( objPC.jdoStateManager.isLoaded( objPC, ActPermission.jdoInheritedFieldCount + 0 ) )
          return objPC.actTypeIndex;
        return objPC.jdoStateManager.getIntField( objPC, ActPermission.jdoInheritedFieldCount + 0, objPC.actTypeIndex );
    }

    /**
     * Writes directly only when flags are zero or no state manager is attached; otherwise it hands
     * the old and the new value to setIntField, and the state manager applies the change.
     */
    private static void jdoSetactTypeIndex( ActPermission objPC, int val ) {
        if ( objPC.jdoFlags == 0 || objPC.jdoStateManager == null )
                objPC.actTypeIndex = val;
        else
          objPC.jdoStateManager.setIntField( objPC, ActPermission.jdoInheritedFieldCount + 0, objPC.actTypeIndex,
                  val );
    }

    /**
     * Subtracts the inherited count to get a local number: field 1 gives 0 and copies
     * actTypeIndex, while field 0 gives -1 and is passed to DLBPermission, which copies family.
     */
    protected void jdoCopyField( ActPermission other, int field ) {
        switch ( field - ActPermission.jdoInheritedFieldCount ) {
            case 0:
                this.actTypeIndex = other.actTypeIndex;
                return;
            default:
                super.jdoCopyField( other, field );
                return;
        }
    }

    /**
     * Own fields plus the superclass's: 1 + 1 = 2.
     */
    protected static int jdoGetManagedFieldCount() {
              return ActPermission.jdoFieldNames.length + DLBPermission.jdoGetManagedFieldCount();
    }

    /**
     * Any loading failure is rethrown unchecked; writing throw before sneakyThrow lets the
     * compiler see that the catch block ends.
     */
    private static java.lang.Class jdo$class$( java.lang.String className ) {
              try {
                 return ( java.lang.Class.forName( className ) );
         } catch ( Throwable e ) {
                 throw sneakyThrow( e );
         }
        }

    /**
     * Local number 0 hands actTypeIndex to the state manager, and other numbers go up the chain;
     * jdoStateManager is dereferenced unchecked, so one must be attached.
     */
    public void jdoProvideField( int fieldNumber ) {
        switch ( fieldNumber - ActPermission.jdoInheritedFieldCount ) {
            case 0:
                this.jdoStateManager.providedIntField( this, fieldNumber, this.actTypeIndex );
                return;
            default:
                super.jdoProvideField( fieldNumber );
                return;
        }
    }

    /**
     * Local number 0 takes a new actTypeIndex from the state manager; other numbers go to
     * DLBPermission.
     */
    public void jdoReplaceField( int fieldNumber ) {
        switch ( fieldNumber - ActPermission.jdoInheritedFieldCount ) {
            case 0:
                this.actTypeIndex = this.jdoStateManager.replacingIntField( this, fieldNumber );
                return;
            default:
                super.jdoReplaceField( fieldNumber );
                return;
        }
    }

    /**
     * Flags set to 1 make the jdo accessors of the new instance route through sm instead of
     * touching fields directly.
     */
    public PersistenceCapable jdoNewInstance( StateManager sm ) {
              ActPermission result = new ActPermission();

        result.jdoFlags = 1;
              result.jdoStateManager = sm;

              return result;
    }

    /**
     * The copy gets flags 0 and no state manager, so its accessors read and write fields directly.
     */
    private Object jdoSuperClone() throws CloneNotSupportedException {
        ActPermission result = (ActPermission)super.clone();

        result.jdoFlags = 0;
              result.jdoStateManager = null;

              return result;
    }

    /**
     * Returns null, and the key-field copy methods in this class have empty bodies.
     */
    public Object jdoNewObjectIdInstance( String key ) {
              return null;
    }

    public void jdoCopyKeyFieldsToObjectId( PersistenceCapable.ObjectIdFieldSupplier fm, Object oid ) {
    }

    /**
     * Same as jdoNewInstance(sm); oid is ignored.
     */
    public PersistenceCapable jdoNewInstance( StateManager sm, Object oid ) {
        ActPermission newInstance = new ActPermission();

              newInstance.jdoFlags = 1;
        newInstance.jdoStateManager = sm;

              return newInstance;
    }

    public void jdoCopyKeyFieldsToObjectId( Object oid ) {
    }

    public Object jdoNewObjectIdInstance() {
              return null;
    }

    public void jdoCopyKeyFieldsFromObjectId( PersistenceCapable.ObjectIdFieldConsumer fm, Object oid ) {
    }

    public void jdoCopyKeyFieldsFromObjectId( Object oid ) {
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        throw (T) thrown;
    }

}
