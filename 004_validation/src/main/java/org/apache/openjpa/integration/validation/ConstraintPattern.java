/*
 * Defines a JPA entity with a generated long key and two string fields, each checked by a Bean
 * Validation @Pattern: on the field for myString and on the getter for zipcode. Three factory
 * methods build one valid instance and two instances that each break a single constraint. The
 * public getters and setters go through private static accessors, which report reads and writes to
 * an attached StateManager and use the fields directly when none is attached. The static
 * initializer registers field names, types and flags with PCRegistry. Every switch over field
 * numbers uses that same order (id, myString, zipcode), offset by pcInheritedFieldCount.
 */
package org.apache.openjpa.integration.validation;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Pattern;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.LongId;

/**
 * The entity name VPATTERN is also passed to PCRegistry.register in the static block, so the two
 * must stay equal.
 */
@Entity(name="VPATTERN")
@Table(name="PATTERN_ENTITY")
public class ConstraintPattern
    implements Serializable, PersistenceCapable {

    @Transient
    private static final long serialVersionUID = 1L;

    /**
     * Holds 0 until a key is assigned, and pcIsDetached treats any nonzero value as proof of
     * detachment.
     */
    @Id
    @GeneratedValue
    private long id;
    /**
     * With CASE_INSENSITIVE, lowercase letters match A-Z, so "a1b2c3" passes. Any character other
     * than a letter, digit or hyphen, such as the '!' in "a1!b2@c3#", fails.
     */
    @Basic
    @Pattern(
        regexp="^[A-Z0-9-]+$", flags={Pattern.Flag.CASE_INSENSITIVE},
        message="can only contain alphanumeric characters")
    private String myString;
    
    /**
     * No constraint sits on this field; the zipcode pattern is declared on getZipcode, so
     * validation reads it through the property.
     */
    @Basic
    private String zipcode;

    public static ConstraintPattern createInvalidString() {
    	ConstraintPattern cp = new ConstraintPattern();
    	// "a1!b2@c3#" fails the myString pattern at '!', while "90210" is all digits, so myString
    	// is the only violation.
    	cp.setMyString("a1!b2@c3#");
    	cp.setZipcode("90210");
    	return cp;
    }
    
    public static ConstraintPattern createInvalidZipcode() {
    	ConstraintPattern cp = new ConstraintPattern();
    	// myString is valid here, so this instance breaks only the zipcode constraint.
    	cp.setMyString("a1b2c3");
    	// "1a2b3c" fails ^[0-9]+$ at the first 'a'.
    	cp.setZipcode("1a2b3c");
    	return cp;
    }
    
    public static ConstraintPattern createValid() {
    	ConstraintPattern cp = new ConstraintPattern();
    	// Both values pass: "a1b2c3" has only letters and digits, and "90210" only digits.
    	cp.setMyString("a1b2c3");
    	cp.setZipcode("90210");
    	return cp;
    }

    public long getId() {
        return this.pcGetid(this);
    }

    public String getMyString() {
        return this.pcGetmyString(this);
    }

    public void setMyString(String value) {
        this.pcSetmyString(this, value);
    }

    /**
     * Because the constraint is on the getter, a validator reads zipcode through this method
     * rather than from the field.
     */
    @Pattern(
        regexp="^[0-9]+$", flags={Pattern.Flag.CASE_INSENSITIVE},
        message="can only contain numeric characters")
    public String getZipcode() {
        return this.pcGetzipcode(this);
    }

    public void setZipcode(String value) {
        this.pcSetzipcode(this, value);
    }

    @Override
    public int pcGetEnhancementContractVersion() {return 1674154;}
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the static
     * initializer can call this without declaring or catching a checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Class caches, null until the first ternary in the static block or an id factory fills them;
     * after that they are reused.
     */
    static Class stringClass;
    static Class constraintPatternClass;

    /**
     * Zero because pcPCSuperclass is null, so absolute field numbers 0, 1 and 2 map directly to
     * id, myString and zipcode.
     */
    private static int pcInheritedFieldCount = 0;

    private static String[] pcFieldNames;

    private static Class[] pcFieldTypes;

    private static byte[] pcFieldFlags;

    /**
     * Resets every managed field to its Java default; pcNewInstance calls it only when its clear
     * argument is true.
     */
    protected void pcClearFields() {
        id = 0L;
        myString = null;
        zipcode = null;
    }

    @Override
    public PersistenceCapable pcNewInstance(StateManager sm,
        Object oid, boolean clear) {
        // The new instance is bound to sm by direct assignment, not through pcReplaceStateManager,
        // so no existing manager is consulted.
        ConstraintPattern result = new ConstraintPattern();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        // oid must be a LongId, otherwise the cast in pcCopyKeyFieldsFromObjectId throws
        // ClassCastException.
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }

    @Override
    public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
        ConstraintPattern result = new ConstraintPattern();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        return result;
    }


    private static Class pcPCSuperclass = null;

    static {
        // The arrays are assigned inline, so pcFieldNames, pcFieldTypes and pcFieldFlags hold
        // exactly the arrays registered here. Their order must match the switch cases and
        // pcGetManagedFieldCount. The String class is looked up once and reused for the zipcode
        // entry.
        PCRegistry.register(
            (constraintPatternClass != null) ? constraintPatternClass : (constraintPatternClass = classForName("org.apache.openjpa.integration.validation.ConstraintPattern")),
            pcFieldNames = new String[] {
                "id",
                "myString",
                "zipcode",
            },
            pcFieldTypes = new Class[] {
                Long.TYPE,
                (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
            },
            pcFieldFlags = new byte[] {
                26,
                26,
                26,
            },
            pcPCSuperclass, "VPATTERN", new ConstraintPattern()
        );
    }

    /**
     * Must equal the length of the registered field arrays and the number of switch cases; a
     * fourth field would need all of them changed together.
     */
    protected static int pcGetManagedFieldCount() {
        return 3;
    }

    /**Represents the StateManager managing this first-class object.
     */
    protected transient StateManager pcStateManager;

    /**Replaces the value of the given field with the one supplied by the owning StateManager.
     *
     *@param field The field to be replaced (absolute number).
     */
    public void pcReplaceField(int field) {
        // Converts the absolute field number to a local index, so field 1 reads myString from the
        // manager. Any number outside 0..2 throws IllegalArgumentException.
        switch (field - pcInheritedFieldCount) {
            case 0:
                this.id = this.pcStateManager.replaceLongField(this, field);
                break;
            case 1:
                this.myString = (String) this.pcStateManager.replaceStringField(this, field);
                break;
            case 2:
                this.zipcode = (String) this.pcStateManager.replaceStringField(this, field);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**Replaces the values of the given fields with the ones supplied by the owning StateManager.
     *
     *@param fields The fields to be replaced.
     */
    public void pcReplaceFields(int[] fields) {
        // Fields are replaced in array order, and one bad number throws partway through, leaving
        // earlier fields already replaced.
        final int limit = fields.length;
        for (int i = 0; i < limit; i++) {
            this.pcReplaceField(fields[i]);
        }
    }

    /**Hands the value of the given field to the owning StateManager.
     *
     *@param field The field whose value is requested (absolute number)
     */
    public void pcProvideField(int field) {
        // Mirrors pcReplaceField: it pushes the current value to the manager instead of pulling a
        // new one, with the same index mapping and the same exception for unknown numbers.
        switch (field - pcInheritedFieldCount) {
            case 0:
                this.pcStateManager.providedLongField(this, field, this.id);
                break;
            case 1:
                this.pcStateManager.providedStringField(this, field, this.myString);
                break;
            case 2:
                this.pcStateManager.providedStringField(this, field, this.zipcode);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**Hands the values of the given fields to the owning StateManager.
     *
     *@param fields The fields whose values are requested (absolute numbers)
     */
    public void pcProvideFields(int[] fields) {
        final int limit = fields.length;
        for (int i = 0; i < limit; i++) {
            this.pcProvideField(fields[i]);
        }
    }

    /**Copies the value of the field specified from another object to this one.
     *
     *@param other The object to copy the value from
     *@param field The field to be copied
     */
    protected void pcCopyField(ConstraintPattern other, int field) {
        // Copies raw field values without notifying any StateManager; only pcCopyFields calls it,
        // after checking managers.
        switch (field - pcInheritedFieldCount) {
            case 0:
                this.id = other.id;
                break;
            case 1:
                this.myString = other.myString;
                break;
            case 2:
                this.zipcode = other.zipcode;
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**Copies the values of the fields specified from another object to this one.
     * Both objects must be managed by the same StateManager.
     *
     *@param other The object to copy values from
     *@param fields The fields to be copied
     */
    public void pcCopyFields(Object other, int[] fields) {
        // A non-ConstraintPattern argument fails here with ClassCastException before any check.
        ConstraintPattern o = (ConstraintPattern) other;

        // When both managers are null this check passes, and the next one then throws
        // IllegalStateException, so copying needs a shared, non-null manager.
        if (o.pcStateManager != this.pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (this.pcStateManager == null) {
            throw new IllegalStateException();
        }
        final int limit = fields.length;
        for (int i = 0; i < limit; i++) {
            this.pcCopyField((ConstraintPattern) o, fields[i]);
        }
    }

    /**
     * This and the status queries that follow return null or false when no StateManager is
     * attached, so a new unmanaged instance can be queried safely.
     */
    public Object pcGetGenericContext() {
        if (this.pcStateManager == null) {
            return null;
        }
        return this.pcStateManager.getGenericContext();
    }

    public Object pcFetchObjectId() {
        if (this.pcStateManager == null) {
            return null;
        }
        return this.pcStateManager.fetchObjectId();
    }

    public boolean pcIsDeleted() {
        if (this.pcStateManager == null) {
            return false;
        }
        return this.pcStateManager.isDeleted();
    }

    public boolean pcIsDirty() {
        if (pcStateManager == null) {
            return false;
        }
        StateManager pcSM = this.pcStateManager;
        // RedefinitionHelper.dirtyCheck runs on the manager before isDirty is read, so its work
        // comes before the answer.
        RedefinitionHelper.dirtyCheck(pcSM);
        return pcSM.isDirty();
    }

    public boolean pcIsNew() {
        if (this.pcStateManager == null) {
            return false;
        }
        return this.pcStateManager.isNew();
    }

    public boolean pcIsPersistent() {
        if (this.pcStateManager == null) {
            return false;
        }
        return this.pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional() {
        if (this.pcStateManager == null) {
            return false;
        }
        return this.pcStateManager.isTransactional();
    }

    public boolean pcSerializing() {
        if (this.pcStateManager == null) {
            return false;
        }
        return this.pcStateManager.serializing();
    }

    public void pcDirty(String field) {
        if (this.pcStateManager == null) {
            // Without a manager, marking a field dirty does nothing and records nothing.
            return;
        }
        this.pcStateManager.dirty(field);
    }

    public StateManager pcGetStateManager() {
        return this.pcStateManager;
    }

    public Object pcGetVersion() {
        if (this.pcStateManager == null) {
            return null;
        }
        return this.pcStateManager.getVersion();
    }

    public void pcReplaceStateManager(StateManager sm) throws SecurityException {
        if (this.pcStateManager != null) {
            // An attached manager decides what replaces it, and its return value becomes the new
            // manager.
            this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
        } else {
            this.pcStateManager = sm;
        }
    }

    /**
     * Both overloads that copy key fields into an object id throw InternalException; only the
     * reverse direction, from a LongId into the instance or a consumer, is carried out.
     */
    public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object obj) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object obj) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object obj) {
        LongId o = (LongId) obj;
        // Field number 0 plus the offset is id, and the consumer receives the LongId's value.
        fc.storeLongField(0 + pcInheritedFieldCount, o.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object obj) {
        LongId o = (LongId) obj;
        this.id = o.getId();
    }

    public Object pcNewObjectIdInstance(Object obj) {
        // The argument must be a String; any other type fails the cast.
        return new LongId((constraintPatternClass != null) ? constraintPatternClass : (constraintPatternClass = classForName("org.apache.openjpa.integration.validation.ConstraintPattern")), (String) obj);
    }

    public Object pcNewObjectIdInstance() {
        // Builds the identity from the current id, so a fresh instance yields a LongId holding 0.
        return new LongId((constraintPatternClass != null) ? constraintPatternClass : (constraintPatternClass = classForName("org.apache.openjpa.integration.validation.ConstraintPattern")), this.id);
    }

    /**
     * With a manager attached, accessingField is called before the read so the manager sees every
     * access to id.
     */
    private static final long pcGetid(ConstraintPattern inst)  {
        if (inst.pcStateManager == null) {
            return inst.id;
        }
        int idx = pcInheritedFieldCount + 0;
        inst.pcStateManager.accessingField(idx);
        return inst.id;
    }

    private static final void pcSetid(ConstraintPattern inst, long val) {
        if (inst.pcStateManager == null) {
            inst.id = val;
            return;
        }
        // With a manager attached, the field is not assigned here; the old and new values are
        // handed to settingLongField instead.
        inst.pcStateManager.settingLongField(inst, pcInheritedFieldCount + 0, inst.id, val, 0);
    }

    private static final String pcGetmyString(ConstraintPattern inst)  {
        if (inst.pcStateManager == null) {
            return inst.myString;
        }
        // Index 1 is myString; the same notify-then-read pattern as pcGetid applies.
        int idx = pcInheritedFieldCount + 1;
        inst.pcStateManager.accessingField(idx);
        return inst.myString;
    }

    private static final void pcSetmyString(ConstraintPattern inst, String val) {
        if (inst.pcStateManager == null) {
            inst.myString = val;
            return;
        }
        // As with pcSetid, the new value goes to the manager and the field is left unassigned in
        // this method.
        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 1, inst.myString, val, 0);
    }

    private static final String pcGetzipcode(ConstraintPattern inst)  {
        if (inst.pcStateManager == null) {
            return inst.zipcode;
        }
        // Index 2 is zipcode, the last managed field.
        int idx = pcInheritedFieldCount + 2;
        inst.pcStateManager.accessingField(idx);
        return inst.zipcode;
    }

    private static final void pcSetzipcode(ConstraintPattern inst, String val) {
        if (inst.pcStateManager == null) {
            inst.zipcode = val;
            return;
        }
        // Passes the current zipcode as the old value, so the manager can compare it with val.
        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 2, inst.zipcode, val, 0);
    }

    /**
     * Returning false makes pcIsDetached answer null rather than FALSE when no earlier test
     * decides.
     */
    private boolean pcisDetachedStateDefinitive() {
        return false;
    }

    public Object pcGetDetachedState() {
        return this.pcDetachedState;
    }

    public void pcSetDetachedState(Object state) {
        this.pcDetachedState = state;
    }

    /**
     * Transient, so default serialization does not write it; readObject sets it before the fields
     * are read.
     */
    private transient Object pcDetachedState;

    /**
     * Trace for an unmanaged instance: a detached state other than null or DESERIALIZED gives
     * TRUE; otherwise a nonzero id gives TRUE; otherwise the result is null, meaning undetermined.
     */
    public Boolean pcIsDetached() {
        if (this.pcStateManager != null) {
            return (pcStateManager.isDetached()) ? Boolean.TRUE : Boolean.FALSE;
        }
    
        if (pcGetDetachedState() != null &&
            pcGetDetachedState() != PersistenceCapable.DESERIALIZED) {
            return Boolean.TRUE;
        }

        if (id != 0)
            return Boolean.TRUE;

        // if we've got info to indeed make a call and we didn't return,
        // return false now
        if (!pcisDetachedStateDefinitive()) {
            return null;
        } else {
            return (pcGetDetachedState() == null) ? Boolean.FALSE : null;
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        boolean serializing = pcSerializing();
        // pcSerializing is read before writing because the detached state is cleared only after
        // the stream has been written.
        out.defaultWriteObject();
        if (serializing) {
            this.pcSetDetachedState(null);
        }
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException {
        // Set before defaultReadObject, so a deserialized copy with id 0 and no manager is
        // reported by pcIsDetached as null, not TRUE.
        this.pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        in.defaultReadObject();
    }
}
