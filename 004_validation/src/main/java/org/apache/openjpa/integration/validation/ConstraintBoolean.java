/*
 * Defines a JPA entity with two Boolean columns checked by Bean Validation (@AssertTrue on the
 * trueRequired field, @AssertFalse on the falseRequired getter), plus static factories that build
 * one valid and two invalid instances. The entity also implements OpenJPA's PersistenceCapable
 * contract directly. Public accessors go through static pc helpers, which use the field directly
 * when no StateManager is attached and otherwise report the access to the manager. Each field is
 * addressed by an absolute index: its position in pcFieldNames (falseRequired, id, trueRequired)
 * plus pcInheritedFieldCount. That order must match in every switch, helper and registry array,
 * and the static block registers this metadata with PCRegistry when the class loads.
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
import javax.validation.constraints.AssertFalse;
import javax.validation.constraints.AssertTrue;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.LongId;

@Entity(name="VBOOLEAN")
@Table(name="BOOLEAN_ENTITY")
public class ConstraintBoolean
        implements Serializable, PersistenceCapable {

    @Transient
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private long id;

    @Basic
    @AssertTrue
    private Boolean trueRequired;

    @Basic
    private Boolean falseRequired;

    public static ConstraintBoolean createInvalidTrue() {
        ConstraintBoolean validate = new ConstraintBoolean();
        validate.setTrueRequired(Boolean.FALSE);
        validate.setFalseRequired(Boolean.FALSE);
        return validate;
    }

    public static ConstraintBoolean createInvalidFalse() {
        ConstraintBoolean validate = new ConstraintBoolean();
        validate.setTrueRequired(Boolean.TRUE);
        validate.setFalseRequired(Boolean.TRUE);
        return validate;
    }

    /**
     * Satisfies both constraints, so persisting it should raise no violation.
     */
    public static ConstraintBoolean createValid() {
        ConstraintBoolean validate = new ConstraintBoolean ();
        validate.setTrueRequired(Boolean.TRUE);
        validate.setFalseRequired(Boolean.FALSE);
        return validate;
    }


    /**
     * @return the id
     */
    public long getId() {
        // Reads through pcGetid so an attached manager is told about the access before the value
        // is returned.
        return pcGetid(this);
    }

    /**
     * True var.
     *
     * @return returns the true var
     */
    public Boolean getTrueRequired() {
        return pcGettrueRequired(this);
    }

    /**
     * True var.
     *
     * @param value The true var to set
     */
    public void setTrueRequired(Boolean value) {
        // Routes through pcSettrueRequired. When a manager is attached, that helper hands the
        // change to the manager instead of assigning the field itself.
        pcSettrueRequired(this, value);
    }

    /**
     * False var.
     *
     * @return Returns the false var
     */
    @AssertFalse
    public Boolean getFalseRequired() {
        return pcGetfalseRequired(this);
    }

    /**
     * False var.
     *
     * @param value The false var to set
     */
    public void setFalseRequired(Boolean value) {
        pcSetfalseRequired(this, value);
    }
    public int pcGetEnhancementContractVersion() {return 1674154;}
    /**
     * Resolves a class by name for the lazily filled static Class caches and rethrows a failed
     * lookup as NoClassDefFoundError.
     */
    static Class class$(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Resets every managed field to its Java default. An id of 0 is the value pcIsDetached treats
     * as never assigned.
     */
    protected void pcClearFields() {
        falseRequired = null;
        id = 0L;
        trueRequired = null;
    }

    /**
     * The flag decides whether fields are cleared. obj must be a LongId, because
     * pcCopyKeyFieldsFromObjectId casts it; any other type throws ClassCastException.
     */
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, Object obj, boolean flag) {
        ConstraintBoolean pcInstance = new ConstraintBoolean();
        if (flag)
            pcInstance.pcClearFields();
        pcInstance.pcStateManager = pcStateManager;
        pcInstance.pcCopyKeyFieldsFromObjectId(obj);
        return pcInstance;
    }

    public PersistenceCapable pcNewInstance(StateManager pcStateManager, boolean flag) {
        ConstraintBoolean pcInstance = new ConstraintBoolean();
        if (flag)
            pcInstance.pcClearFields();
        pcInstance.pcStateManager = pcStateManager;
        return pcInstance;
    }

    protected static int pcGetManagedFieldCount() {
        return 3;
    }

    /**
     * Maps an absolute index back to a field. Example: with pcInheritedFieldCount 0, index 2
     * becomes case 2 and loads trueRequired from the manager, while index 3 throws
     * IllegalArgumentException.
     */
    public void pcReplaceField(int index) {
        switch (index -= pcInheritedFieldCount) {
        case 0:
            falseRequired = (Boolean)pcStateManager.replaceObjectField(this, index + pcInheritedFieldCount);
            break;
        case 1:
            id = pcStateManager.replaceLongField(this, index + pcInheritedFieldCount);
            break;
        case 2:
            trueRequired = (Boolean)pcStateManager.replaceObjectField(this, index + pcInheritedFieldCount);
            break;
        default:
            throw new IllegalArgumentException();
        }
    }

    /**
     * Indices are handled in array order. If one throws, the fields for earlier indices stay
     * replaced.
     */
    public void pcReplaceFields(int aint[]) {
        for (int i = 0; i < aint.length; i++)
            pcReplaceField(aint[i]);
    }

    /**
     * The reverse of pcReplaceField: pushes the current field value to the manager under the same
     * absolute index.
     */
    public void pcProvideField(int index) {
        switch (index -= pcInheritedFieldCount) {
        case 0:
            pcStateManager.providedObjectField(this, index + pcInheritedFieldCount, falseRequired);
            break;
        case 1:
            pcStateManager.providedLongField(this, index + pcInheritedFieldCount, id);
            break;
        case 2:
            pcStateManager.providedObjectField(this, index + pcInheritedFieldCount, trueRequired);
            break;
        default:
            throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int aint[]) {
        for (int i = 0; i < aint.length; i++)
            pcProvideField(aint[i]);
    }

    /**
     * Copies raw field values from the other instance without notifying any manager.
     */
    protected void pcCopyField(ConstraintBoolean copyBoolean, int index) {
        switch (index -= pcInheritedFieldCount) {
        case 0:
            falseRequired = copyBoolean.falseRequired;
            break;
        case 1:
            id = copyBoolean.id;
            break;
        case 2:
            trueRequired = copyBoolean.trueRequired;
            break;
        default:
            throw new IllegalArgumentException();
        }
    }

    /**
     * The manager identity check runs first, so two unmanaged instances pass it and then fail with
     * IllegalStateException.
     */
    public void pcCopyFields(Object obj, int aint[]) {
        ConstraintBoolean validate = (ConstraintBoolean)obj;
        if (validate.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if (pcStateManager == null) {
            throw new IllegalStateException();
        } else {
            for (int i = 0; i < aint.length; i++)
                pcCopyField(validate, aint[i]);
            return;
        }
    }

    public Object pcGetGenericContext() {
        if (pcStateManager == null) {
            return null;
        } else {
            return pcStateManager.getGenericContext();
        }
    }

    public Object pcFetchObjectId() {
        if (pcStateManager == null) {
            return null;
        } else {
            return pcStateManager.fetchObjectId();
        }
    }

    public boolean pcIsDeleted() {
        if (pcStateManager == null) {
            return false;
        } else {
            return pcStateManager.isDeleted();
        }
    }

    /**
     * RedefinitionHelper.dirtyCheck runs before the manager is asked, so its isDirty answer comes
     * after that check.
     */
    public boolean pcIsDirty() {
        if (pcStateManager == null) {
            return false;
        } else {
            StateManager statemanager = pcStateManager;
            RedefinitionHelper.dirtyCheck(statemanager);
            return pcStateManager.isDirty();
        }
    }

    public boolean pcIsNew() {
        if (pcStateManager == null) {
            return false;
        } else {
            return pcStateManager.isNew();
        }
    }

    public boolean pcIsPersistent() {
        if (pcStateManager == null) {
            return false;
        } else {
            return pcStateManager.isPersistent();
        }
    }

    public boolean pcIsTransactional() {
        if (pcStateManager == null) {
            return false;
        } else {
            return pcStateManager.isTransactional();
        }
    }

    public boolean pcSerializing() {
        if (pcStateManager == null) {
            return false;
        } else {
            return pcStateManager.serializing();
        }
    }

    public void pcDirty(String s) {
        if (pcStateManager == null) {
            return;
        } else {
            pcStateManager.dirty(s);
            return;
        }
    }

    public StateManager pcGetStateManager() {
        return pcStateManager;
    }

    public Object pcGetVersion() {
        if (pcStateManager == null) {
            return null;
        } else {
            return pcStateManager.getVersion();
        }
    }

    /**
     * An existing manager decides what replaces it. Only an unmanaged instance takes the new
     * manager as given.
     */
    public void pcReplaceStateManager(StateManager statemanager) throws SecurityException {
        if (pcStateManager != null) {
            pcStateManager = pcStateManager.replaceStateManager(statemanager);
        } else {
            pcStateManager = statemanager;
        }
    }

    /**
     * Copying key fields into an object id is not supported here; both overloads always throw
     * InternalException.
     */
    public void pcCopyKeyFieldsToObjectId(FieldSupplier fieldsupplier, Object obj) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object obj) {
        throw new InternalException();
    }

    /**
     * Stores the id under absolute index 1 + pcInheritedFieldCount, the same index pcReplaceField
     * uses for id.
     */
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fieldconsumer, Object obj) {
        LongId oid = (LongId)obj;
        fieldconsumer.storeLongField(1 + pcInheritedFieldCount, oid.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(Object obj) {
        LongId oid = (LongId)obj;
        id = oid.getId();
    }

    /**
     * Builds the id from its string form; obj must be a String or the cast fails.
     */
    public Object pcNewObjectIdInstance(Object obj) {
        return new LongId(constraintBooleanClass != null ? constraintBooleanClass : (constraintBooleanClass = class$("org.apache.openjpa.integration.validation.ConstraintBoolean")), (String)obj);
    }

    public Object pcNewObjectIdInstance() {
        // Uses the current id, which is 0 if none has been assigned.
        return new LongId (constraintBooleanClass != null ? constraintBooleanClass : (constraintBooleanClass = class$("org.apache.openjpa.integration.validation.ConstraintBoolean")), id);
    }

    /**
     * With no manager this is a plain read. Otherwise accessingField is called with index 0 +
     * pcInheritedFieldCount before the field is returned.
     */
    private static final Boolean pcGetfalseRequired(ConstraintBoolean cb) {
        if (cb.pcStateManager == null)
            return cb.falseRequired;
        int index = 0 + pcInheritedFieldCount;
        cb.pcStateManager.accessingField(index);
        return cb.falseRequired;
    }

    private static final void pcSetfalseRequired(ConstraintBoolean cb, Boolean obj) {
        if (cb.pcStateManager == null) {
            cb.falseRequired = obj;
            return;
        } else {
            // This branch does not assign the field. It passes the instance, the index, the old
            // value and the new value to the manager.
            cb.pcStateManager.settingObjectField(cb, 0 + pcInheritedFieldCount, cb.falseRequired, obj, 0);
            return;
        }
    }

    private static final long pcGetid(ConstraintBoolean cb) {
        if (cb.pcStateManager == null)
            return cb.id;
        int index = 1 + pcInheritedFieldCount;
        cb.pcStateManager.accessingField(index);
        return cb.id;
    }

    private static final void pcSetid(ConstraintBoolean cb, long l) {
        if (cb.pcStateManager == null) {
            cb.id = l;
            return;
        } else {
            cb.pcStateManager.settingLongField(cb, 1 + pcInheritedFieldCount, cb.id, l, 0);
            return;
        }
    }

    private static final Boolean pcGettrueRequired(ConstraintBoolean cb) {
        if (cb.pcStateManager == null)
            return cb.trueRequired;
        int index = 2 + pcInheritedFieldCount;
        cb.pcStateManager.accessingField(index);
        return cb.trueRequired;
    }

    private static final void pcSettrueRequired(ConstraintBoolean cb, Boolean obj) {
        if (cb.pcStateManager == null) {
            cb.trueRequired = obj;
            return;
        } else {
            cb.pcStateManager.settingObjectField(cb, 2 + pcInheritedFieldCount, cb.trueRequired, obj, 0);
            return;
        }
    }

    /**
     * Without a manager the checks run in order. A detached state that is set and is not
     * DESERIALIZED gives TRUE, then a nonzero id gives TRUE. Because pcisDetachedStateDefinitive
     * returns false, every other case returns null. Example: a new unmanaged instance has null
     * detached state and id 0, so it returns null.
     */
    public Boolean pcIsDetached() {
        if (pcStateManager != null) {
            if (pcStateManager.isDetached()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
        if (pcGetDetachedState() != null
                && pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
            return Boolean.TRUE;
        // a generated id that has been assigned means the instance was persisted
        if (id != 0L)
            return Boolean.TRUE;
        if (!pcisDetachedStateDefinitive())
            return null;
        if (pcGetDetachedState() == null) {
            return Boolean.FALSE;
        } else {
            return null;
        }
    }

    private boolean pcisDetachedStateDefinitive() {
        return false;
    }

    public Object pcGetDetachedState() {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object obj) {
        pcDetachedState = obj;
    }

    /**
     * pcSerializing is read before writing, because clearing the detached state afterwards depends
     * on what the manager reported at that moment.
     */
    private void writeObject(ObjectOutputStream objectoutputstream)
            throws IOException {
        boolean flag = pcSerializing();
        objectoutputstream.defaultWriteObject();
        if (flag)
            pcSetDetachedState(null);
    }

    private void readObject(ObjectInputStream objectinputstream)
            throws IOException, ClassNotFoundException {
        // Marks the instance DESERIALIZED before its fields are read back. pcIsDetached treats
        // that marker as not proving detachment.
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        objectinputstream.defaultReadObject();
    }

    static Class booleanClass;
    static Class constraintBooleanClass;
    /**
     * Transient, so it is never written by default serialization; readObject sets it again.
     */
    private transient Object pcDetachedState;
    /**
     * Zero because pcPCSuperclass is null, so absolute and local field indices are the same.
     */
    private static int pcInheritedFieldCount = 0;
    /**
     * Order defines the field indices 0 to 2 used by every switch and helper, and its length must
     * equal pcGetManagedFieldCount.
     */
    private static String pcFieldNames[] = {
        "falseRequired", "id", "trueRequired"
    };

    /**
     * Lines up with pcFieldNames: Boolean for falseRequired, primitive long for id, Boolean for
     * trueRequired.
     */
    private static Class pcFieldTypes[] = {
        booleanClass != null ? booleanClass : (booleanClass = class$("java.lang.Boolean")), Long.TYPE, booleanClass != null ? booleanClass : (booleanClass = class$("java.lang.Boolean"))
    };
    private static byte pcFieldFlags[] = {
        26, 26, 26
    };
    private static Class pcPCSuperclass = null;
    /**
     * Transient, so a serialized copy carries no manager and its accessors fall back to direct
     * field access.
     */
    protected transient StateManager pcStateManager;

    static {
        // This static block comes after the metadata arrays, so they are already initialized when
        // registration runs. The alias VBOOLEAN matches the entity name, and a prototype instance
        // is passed along.
        PCRegistry.register(constraintBooleanClass != null ? constraintBooleanClass : (constraintBooleanClass = class$("org.apache.openjpa.integration.validation.ConstraintBoolean")), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "VBOOLEAN", new ConstraintBoolean());
    }
}
