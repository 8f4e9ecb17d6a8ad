/*
 * Permission carrying an integer access level, optionally limited to one family through
 * DLBPermission, and stored through the same JDO contract. A request is implied when the stored
 * level is at least the requested one and the family check passes. The level is read and written
 * through jdoGetlevel and jdoSetlevel, which route through the state manager once one is attached.
 * It is field number 1, after the superclass's family field.
 */
package itec.biz.dlb;

import com.torriza.vei.permission.Permission;

import itec.pos.Pos;

import java.util.List;

import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

public class DataPermission extends DLBPermission {
  static final long serialVersionUID = -3948752822809507114L;
  /**
   * Compared with >= in implies; 0 after the no-argument constructor.
   */
  private int level;
  public DataPermission() {
  }
  public DataPermission(com.torriza.vei.permission.Access.Family f, int level) {
    super(f);
    setLevel(level);
  }
  public DataPermission(int level) {
    // The null family is stored as no family, so this permission applies to every family.
    this((com.torriza.vei.permission.Access.Family) null, level);
  }

  /**
   * Example: a stored level of 3 implies a request for 2 or 3 but not 4. The family part follows
   * DLBPermission, so a null family on either side passes.
   */
  public boolean implies(int level, com.torriza.vei.permission.Access.Family f) {
    return (jdoGetlevel(this) >= level)
            && (super.implies(f));
  }

  /**
   * Only another DataPermission can be implied; other permission kinds give false.
   */
  public boolean implies(Permission p) {
    if (p instanceof DataPermission) {
      DataPermission op = (DataPermission)p;
      return (implies(op.getLevel(), op.getFamily()));
    }
    return false;
  }
  /** Note this does not check the family and thus will return possibly wrong
   *   results!
   */
  public int getLevel() {
    return jdoGetlevel(this);
  }

  /**
   * Returns the level only when the family check passes, otherwise -100. For example, a permission
   * stored for one family and asked about another gives -100, while a null family on either side
   * gives the level.
   */
  public int getLevel(com.torriza.vei.permission.Access.Family family) {
    return (super.implies(family)) ? jdoGetlevel(this) : -100;
  }
  public void setLevel(int l) {
    jdoSetlevel(this, l);
  }

  /**
   * Returns every stored DataPermission without filtering.
   */
  public static List<DataPermission> findAll(Pos pm) {
    return pm.findList(DataPermission.class);
  }
  /**
   * Delegates to Pos.findKey with parallel arrays of index names and key values.
   */
  public static DataPermission find(Pos pm, String[] index, Object[] key) {
    return pm.findKey(DataPermission.class, index, key);
  }

    /**
     * Offset 1 from the superclass's single field, so level is absolute field 1.
     */
    private static final int                             jdoInheritedFieldCount   = DLBPermission.jdoGetManagedFieldCount();

    private static final String[]                        jdoFieldNames            = { "level" };

    private static final Class[]                         jdoFieldTypes            = { Integer.TYPE };

    private static final byte[]                          jdoFieldFlags            = { 5 };

    private static final java.lang.Class                 jdoPersistenceCapableSuperclass;

    private static Class                                 jdo$class$itec$biz$dlb$DLBPermission;

    private static Class                                 jdo$class$itec$biz$dlb$DataPermission;

    public static final long                             _pt_persistentClassUID   = 6433216458221773519L;

    static {
        // Resolves the superclass and this class by name, then registers this class's field
        // metadata and a prototype instance with JDOImplHelper.
        Class class$;
              if ( jdo$class$itec$biz$dlb$DLBPermission == null ) {
                      jdo$class$itec$biz$dlb$DLBPermission = jdo$class$( "itec.biz.dlb.DLBPermission" );
              }
              class$ = jdo$class$itec$biz$dlb$DLBPermission;

        jdoPersistenceCapableSuperclass = class$;
              if ( jdo$class$itec$biz$dlb$DataPermission == null ) {
                      jdo$class$itec$biz$dlb$DataPermission = jdo$class$( "itec.biz.dlb.DataPermission" );
              }
              class$ = jdo$class$itec$biz$dlb$DataPermission;

        JDOImplHelper.registerClass( class$, jdoFieldNames, jdoFieldTypes,
                                     jdoFieldFlags,
                                     jdoPersistenceCapableSuperclass,
                                     new DataPermission() );
    }

    /**
     * Reads directly when flags are zero or negative, when no state manager is attached, or when
     * the field is loaded; otherwise getIntField supplies the value.
     */
    private static int jdoGetlevel( DataPermission objPC ) {
        if ( objPC.jdoFlags <= 0 || objPC.jdoStateManager == null )
                return objPC.level;
        if ( objPC.jdoStateManager.isLoaded( objPC, DataPermission.jdoInheritedFieldCount + 0 ) )
          return objPC.level;
        return objPC.jdoStateManager.getIntField( objPC, DataPermission.jdoInheritedFieldCount + 0, objPC.level );
    }

    /**
     * Writes directly only when flags are zero or no state manager is attached; otherwise
     * setIntField receives the old and the new level.
     */
    private static void jdoSetlevel( DataPermission objPC, int val ) {
        if ( objPC.jdoFlags == 0 || objPC.jdoStateManager == null )
                objPC.level = val;
        else
          objPC.jdoStateManager.setIntField( objPC, DataPermission.jdoInheritedFieldCount + 0, objPC.level, val );
    }

    /**
     * Field 1 copies level. Field 0 becomes -1 and goes to DLBPermission, which copies family, and
     * any higher number makes the superclass throw.
     */
    protected void jdoCopyField( DataPermission other, int field ) {
        switch ( field - DataPermission.jdoInheritedFieldCount ) {
            case 0:
                this.level = other.level;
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
              return DataPermission.jdoFieldNames.length + DLBPermission.jdoGetManagedFieldCount();
    }

    /**
     * Any loading failure is rethrown unchecked through sneakyThrow.
     */
    private static java.lang.Class jdo$class$( java.lang.String className ) {
              try {
                 return( java.lang.Class.forName( className ) );
         } catch ( Throwable e ) {
                 throw sneakyThrow( e );
         }
        }

    /**
     * Local number 0 hands level to the state manager, and other numbers go up the chain; a state
     * manager must be attached.
     */
    public void jdoProvideField( int fieldNumber ) {
        switch ( fieldNumber - DataPermission.jdoInheritedFieldCount ) {
            case 0:
                this.jdoStateManager.providedIntField( this, fieldNumber, this.level );
                return;
            default:
                super.jdoProvideField( fieldNumber );
                return;
        }
    }

    /**
     * Local number 0 takes a new level from the state manager; other numbers go to DLBPermission.
     */
    public void jdoReplaceField( int fieldNumber ) {
        switch ( fieldNumber - DataPermission.jdoInheritedFieldCount ) {
            case 0:
                this.level = this.jdoStateManager.replacingIntField( this, fieldNumber );
                return;
            default:
                super.jdoReplaceField( fieldNumber );
                return;
        }
    }

    /**
     * Flags set to 1 make the accessors of the new instance consult sm.
     */
    public PersistenceCapable jdoNewInstance( StateManager sm ) {
              DataPermission result = new DataPermission();

        result.jdoFlags = 1;
              result.jdoStateManager = sm;

              return result;
    }

    private Object jdoSuperClone() throws CloneNotSupportedException {
        DataPermission result = (DataPermission)super.clone();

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

    public PersistenceCapable jdoNewInstance( StateManager sm, Object oid ) {
        DataPermission newInstance = new DataPermission();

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
