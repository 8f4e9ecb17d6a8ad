/*
 * Base permission that limits a grant either to one named family or, when no family is stored, to
 * every family. It also implements the JDO PersistenceCapable contract so that instances can be
 * stored. The family is kept as its name string and turned back into a Family by Family.find on
 * demand. Every access to that string goes through jdoGetfamily and jdoSetfamily, which use the
 * field directly until a state manager is attached and then route through it. Subclasses number
 * their fields after this class's single field, number 0, and send unknown numbers up to this
 * class, which throws for any number but 0.
 */
package itec.biz.dlb;

import com.torriza.vei.permission.Permission;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.jdo.JDOFatalInternalException;
import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

public class DLBPermission implements Serializable, Permission, PersistenceCapable {
  static final long serialVersionUID = 1968915438194329114L;
  /**
   * Family name, or null for any family; setFamily stores null both for a null family and for one
   * whose name() is "*".
   */
  private String family;
  public DLBPermission() {
  }
  public DLBPermission(com.torriza.vei.permission.Access.Family f) {
    setFamily(f);
  }
  /**
   * Compares families only; any permission that is not a DLBPermission gives false.
   */
  public boolean implies(Permission p) {
    if (p instanceof DLBPermission) {
      DLBPermission op = (DLBPermission)p;
      return implies(op.getFamily());
    }
    return false;
  }
  /**
   * True when either side has no family, otherwise only on an exact name match. So a permission
   * for one family still implies a request naming none, and a permission without a family implies
   * every request.
   */
  public boolean implies(com.torriza.vei.permission.Access.Family f) {
    return (jdoGetfamily(this) == null || f == null) || jdoGetfamily(this).equals(f.getFamilyName());
  }
  /**
   * Rebuilds the Family from its stored name; gives null when none is stored, including after
   * setFamily with "*".
   */
  public com.torriza.vei.permission.Access.Family getFamily() {
    return (jdoGetfamily(this) == null) ? null
            : com.torriza.vei.permission.Access.Family.find(jdoGetfamily(this));
  }
  /**
   * The "*" test uses name() and ignores case, while the value stored is getFamilyName().
   */
  public void setFamily(com.torriza.vei.permission.Access.Family f) {
    if (f != null && !"*".equalsIgnoreCase(f.name()))
      jdoSetfamily(this, f.getFamilyName());
    else
      jdoSetfamily(this, null);
  }
  /**
   * The state manager's preSerialize runs before the default serialization writes the fields.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
     jdoPreSerialize();
     out.defaultWriteObject();
  }
    /**
     * Transient, like jdoFlags, so a deserialized copy has no state manager and flags 0, and its
     * accessors then use fields directly.
     */
    protected transient StateManager        jdoStateManager;



    protected transient byte                jdoFlags;



    public static final long                _pt_enhancerVersion      = 792633551601729537L;


    /**
     * Root of the numbering chain, so this class's fields start at 0.
     */
    private static final int                             jdoInheritedFieldCount   = 0;

    private static final String[]                        jdoFieldNames            = { "family" };

    /**
     * Filled in the static block with String's class, looked up by name there.
     */
    private static final Class[]                         jdoFieldTypes;

    private static final byte[]                          jdoFieldFlags            = { 5 };

    private static final java.lang.Class                 jdoPersistenceCapableSuperclass;

    private static Class                                 jdo$class$java$lang$String;

    private static Class                                 jdo$class$itec$biz$dlb$DLBPermission;


    public static final long                             _pt_persistentClassUID   = 6132490799388993407L;

    static {
        // Resolves String and this class by name, builds jdoFieldTypes, and registers with
        // JDOImplHelper, passing null as the persistence-capable superclass.
        Class class$;
              if ( jdo$class$java$lang$String == null ) {
                      jdo$class$java$lang$String = jdo$class$( "java.lang.String" );
              }
              class$ = jdo$class$java$lang$String;

        jdoFieldTypes = new Class[] { class$ };
        jdoPersistenceCapableSuperclass = null;
              if ( jdo$class$itec$biz$dlb$DLBPermission == null ) {
                      jdo$class$itec$biz$dlb$DLBPermission = jdo$class$( "itec.biz.dlb.DLBPermission" );
              }
              class$ = jdo$class$itec$biz$dlb$DLBPermission;

        JDOImplHelper.registerClass( class$, jdoFieldNames, jdoFieldTypes,
                                     jdoFieldFlags,
                                     jdoPersistenceCapableSuperclass,
                                     new DLBPermission() );
    }

    /**
     * Reads the field directly when flags are zero or negative, when no state manager is attached,
     * or when the field is reported loaded; otherwise getStringField supplies the value.
     */
    private static String jdoGetfamily( DLBPermission objPC ) {
        if ( objPC.jdoFlags <= 0 || objPC.jdoStateManager == null )
                return objPC.family;
        if ( objPC.jdoStateManager.isLoaded( objPC, 0 + DLBPermission.jdoInheritedFieldCount ) )
          return objPC.family;
        return objPC.jdoStateManager.getStringField( objPC, 0 + DLBPermission.jdoInheritedFieldCount, objPC.family );
    }

    /**
     * Writes directly only when flags are zero or no state manager is attached; otherwise
     * setStringField receives the old and the new value.
     */
    private static void jdoSetfamily( DLBPermission objPC, String val ) {
        if ( objPC.jdoFlags == 0 || objPC.jdoStateManager == null )
                objPC.family = val;
        else
          objPC.jdoStateManager.setStringField( objPC, 0 + DLBPermission.jdoInheritedFieldCount, objPC.family, val );
    }

    /**
     * End of the copy chain: number 0 copies family from other, and every other number throws
     * JDOFatalInternalException.
     */
    protected void jdoCopyField( DLBPermission other, int field ) {
        switch ( field - DLBPermission.jdoInheritedFieldCount ) {
            case 0:
                this.family = other.family;
                return;
            default:
                throw new JDOFatalInternalException( "Illegal Field" );
        }
    }

    /**
     * Each number is copied in array order from obj, which must be a DLBPermission or the cast
     * throws ClassCastException.
     */
    public final void jdoCopyFields( Object obj, int[] fieldNumbers ) {
        for ( int i=0; i<fieldNumbers.length; i++ ) {
            this.jdoCopyField( (DLBPermission)obj, fieldNumbers[ i ] );
        }
    }

    /**
     * Like the lifecycle queries below, this has no effect and returns null or false when no state
     * manager is attached.
     */
    public final void jdoMakeDirty( String fieldName ) {
              if ( jdoStateManager == null ) return;
        this.jdoStateManager.makeDirty( this, fieldName );
    }

    public final PersistenceManager jdoGetPersistenceManager() {
              return jdoStateManager == null ? null : jdoStateManager.getPersistenceManager( this );
    }

    public final Object jdoGetObjectId() {
              return jdoStateManager == null ? null : jdoStateManager.getObjectId( this );
    }

    public final Object jdoGetTransactionalObjectId() {
              return jdoStateManager == null ? null : jdoStateManager.getTransactionalObjectId( this );
    }

    public final void jdoReplaceFlags() {
              if (jdoStateManager != null) jdoFlags = jdoStateManager.replacingFlags( this );
    }

    /**
     * If a manager is already present, that manager decides what replaces it. Only when none is
     * present is sm checked by JDOImplHelper.checkAuthorizedStateManager, which may throw
     * SecurityException. The method is synchronized, so two threads cannot install managers at the
     * same moment.
     */
    public final synchronized void jdoReplaceStateManager( StateManager sm )
      throws SecurityException {
      if ( jdoStateManager != null ) {
        jdoStateManager = jdoStateManager.replacingStateManager( this, sm );
        return;
      }
      JDOImplHelper.checkAuthorizedStateManager( sm );
      jdoStateManager = sm;
    }

    /**
     * Calls the overridable jdoProvideField for each number, so subclass fields are handled by the
     * subclass overrides.
     */
    public final void jdoProvideFields( int[] fieldNumbers ) {
        for ( int i=0; i<fieldNumbers.length; i++ )
          this.jdoProvideField( fieldNumbers[ i ] );
    }

    /**
     * Returns 1 + 0 = 1, the offset subclasses add to their own field numbers.
     */
    protected static int jdoGetManagedFieldCount() {
              return DLBPermission.jdoFieldNames.length + DLBPermission.jdoInheritedFieldCount;
    }

    public final boolean jdoIsDeleted() {
              return this.jdoStateManager == null ? false : this.jdoStateManager.isDeleted( this );
    }

    private static java.lang.Class jdo$class$( java.lang.String className ) {
              try {
                 return( java.lang.Class.forName( className ) );
         } catch ( Throwable e ) {
                 throw sneakyThrow( e );
         }
        }

    /**
     * Each number goes through the overridable jdoReplaceField, in array order.
     */
    public final void jdoReplaceFields( int[] fieldNumbers ) {
        for ( int i=0; i<fieldNumbers.length; i++ )
          this.jdoReplaceField( fieldNumbers[ i ] );
    }

    /**
     * Hands family to the state manager for field 0 and throws for any other number; a state
     * manager must be attached.
     */
    public void jdoProvideField( int fieldNumber ) {
        switch ( fieldNumber - DLBPermission.jdoInheritedFieldCount ) {
            case 0:
                this.jdoStateManager.providedStringField( this, fieldNumber, this.family );
                return;
            default:
                throw new JDOFatalInternalException( "Illegal Field" );
        }
    }

    /**
     * Takes a new family from the state manager for field 0; any other number throws.
     */
    public void jdoReplaceField( int fieldNumber ) {
        switch ( fieldNumber - DLBPermission.jdoInheritedFieldCount ) {
            case 0:
                this.family = this.jdoStateManager.replacingStringField( this, fieldNumber );
                return;
            default:
                throw new JDOFatalInternalException( "Illegal Field" );
        }
    }

    public final boolean jdoIsDirty() {
              return this.jdoStateManager == null ? false : this.jdoStateManager.isDirty( this );
    }

    public final boolean jdoIsNew() {
              return this.jdoStateManager == null ? false : this.jdoStateManager.isNew( this );
    }

    public final boolean jdoIsTransactional() {
              return this.jdoStateManager == null ? false : this.jdoStateManager.isTransactional( this );
    }

    /**
     * The new instance is bound to sm with flags 1, so its accessors consult sm.
     */
    public PersistenceCapable jdoNewInstance( StateManager sm ) {
              DLBPermission result = new DLBPermission();

        result.jdoFlags = 1;
              result.jdoStateManager = sm;

              return result;
    }

    public final boolean jdoIsPersistent() {
              return this.jdoStateManager == null ? false : this.jdoStateManager.isPersistent( this );
    }

    private Object jdoSuperClone() throws CloneNotSupportedException {
        DLBPermission result = (DLBPermission)super.clone();

        result.jdoFlags = 0;
              result.jdoStateManager = null;

              return result;
    }

    /**
     * Does nothing without a state manager; writeObject calls it before writing.
     */
    protected final void jdoPreSerialize() {
        if ( this.jdoStateManager == null ) return;

        this.jdoStateManager.preSerialize( this );
    }

    public PersistenceCapable jdoNewInstance( StateManager sm, Object oid ) {
        DLBPermission newInstance = new DLBPermission();

              newInstance.jdoFlags = 1;
        newInstance.jdoStateManager = sm;

              return newInstance;
    }

    public Object jdoNewObjectIdInstance() {
              return null;
    }

    public Object jdoNewObjectIdInstance( String key ) {
              return null;
    }
    /**
     * A non-null key is converted with toString and passed to the String overload; a null key is
     * passed on as null.
     */
    public Object jdoNewObjectIdInstance(Object key) { return jdoNewObjectIdInstance(key == null ? null : key.toString()); }
    public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
    /**
     * Reports every instance as not detached.
     */
    public boolean jdoIsDetached() { return false; }

    public void jdoCopyKeyFieldsToObjectId( PersistenceCapable.ObjectIdFieldSupplier fm, Object oid ) {
    }

    public void jdoCopyKeyFieldsToObjectId( Object oid ) {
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
