/*
 * Persists an entity with an int id and a string name, mapped to table INT_CACHED_ENT, and
 * implements the PersistenceCapable contract directly so that a StateManager can mediate field
 * access. The public getters and setters go through static pcGet/pcSet helpers. These read or
 * write the field directly while no StateManager is attached, and otherwise call the manager.
 * Fields are addressed by absolute index, meaning the local index plus pcInheritedFieldCount, with
 * id at 0 and name at 1. The replace, provide and copy methods switch on that local index. The
 * static initializer registers the field names, types and flags with PCRegistry.
 */
package org.apache.openjpa.integration.jmx;

import javax.persistence.Basic;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

@Entity
@Table(name = "INT_CACHED_ENT")
public class CachedEntity implements PersistenceCapable {

    @Id
    private int id;

    @Basic
    private String name;

    public void setId(int id) {
        pcSetid(this, id);
    }

    public int getId() {
        return pcGetid(this);
    }

    public void setName(String name) {
        pcSetname(this, name);
    }

    public String getName() {
        return pcGetname(this);
    }

    public int pcGetEnhancementContractVersion() {
        return 2;
    }

    /**
     * Loads a class by name and turns the checked ClassNotFoundException into a
     * NoClassDefFoundError, so it can be called inside static field initializers and conditional
     * expressions.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Resets both managed fields to Java defaults; pcNewInstance calls this only when clear is
     * true.
     */
    protected void pcClearFields() {
        this.id = 0;
        this.name = null;
    }

    /**
     * The oid must be an IntId, because pcCopyKeyFieldsFromObjectId casts it; any other type
     * throws ClassCastException.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager,
        Object oid, boolean clear) {
        CachedEntity result = new CachedEntity();
        if (clear) {
            result.pcClearFields();
        }
        // The manager is assigned directly rather than through pcReplaceStateManager, because a
        // brand-new instance has no previous manager to consult.
        result.pcStateManager = stateManager;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }

    public PersistenceCapable pcNewInstance(StateManager stateManager,
        boolean clear) {
        CachedEntity result = new CachedEntity();
        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = stateManager;
        return result;
    }

    protected static int pcGetManagedFieldCount() {
        return 2;
    }

    /**
     * Requires a non-null pcStateManager. For example, fieldIndex 1 with an inherited count of 0
     * gives i = 1, so name is replaced, while an index of 2 or a negative index throws
     * IllegalArgumentException.
     */
    public void pcReplaceField(int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
            case 0:
                this.id = pcStateManager.replaceIntField(this, fieldIndex);
                return;
            case 1:
                this.name = (String) pcStateManager.replaceStringField(this,
                    fieldIndex);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Indices are processed in array order; an invalid index throws after the earlier fields have
     * already been replaced.
     */
    public void pcReplaceFields(int[] fieldIndices) {
        for (int i = 0; i < fieldIndices.length; i++) {
            pcReplaceField(fieldIndices[i]);
        }
    }

    /**
     * Mirror of pcReplaceField: pushes the current raw value of one field to the manager instead
     * of pulling a new one.
     */
    public void pcProvideField(int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
            case 0:
                pcStateManager.providedIntField(this, fieldIndex, this.id);
                return;
            case 1:
                pcStateManager
                    .providedStringField(this, fieldIndex, this.name);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] fieldIndices) {
        for (int i = 0; i < fieldIndices.length; i++) {
            pcProvideField(fieldIndices[i]);
        }
    }

    /**
     * Copies the raw field value from the other instance without notifying any StateManager.
     */
    protected void pcCopyField(CachedEntity sm, int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
            case 0:
                this.id = sm.id;
                return;
            case 1:
                this.name = sm.name;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * The identity check runs first, so two unmanaged instances pass it and then fail with
     * IllegalStateException; a fromObject that is not a CachedEntity throws ClassCastException.
     */
    public void pcCopyFields(Object fromObject, int[] fieldIndices) {
        CachedEntity sm = (CachedEntity) fromObject;
        if (sm.pcStateManager != pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (pcStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < fieldIndices.length; i++) {
            pcCopyField(sm, fieldIndices[i]);
        }
    }

    /**
     * This and the state queries below return a neutral null or false while no StateManager is
     * attached.
     */
    public Object pcGetGenericContext() {
        if (pcStateManager == null)
            return null;
        return pcStateManager.getGenericContext();
    }

    public Object pcFetchObjectId() {
        if (pcStateManager == null) {
            return null;
        } else {
            return pcStateManager.fetchObjectId();
        }
    }

    public boolean pcIsDeleted() {
        if (pcStateManager == null)
            return false;
        return pcStateManager.isDeleted();
    }

    public boolean pcIsDirty() {
        if (pcStateManager == null)
            return false;
        StateManager stateManager = pcStateManager;
        // Runs a dirty check on the manager before asking isDirty.
        org.apache.openjpa.enhance.RedefinitionHelper.dirtyCheck(stateManager);
        return stateManager.isDirty();
    }

    public boolean pcIsNew() {
        if (pcStateManager == null)
            return false;
        return pcStateManager.isNew();
    }

    public boolean pcIsPersistent() {
        if (pcStateManager == null)
            return false;
        return pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional() {
        if (pcStateManager == null)
            return false;
        return pcStateManager.isTransactional();
    }

    public boolean pcSerializing() {
        if (pcStateManager == null)
            return false;
        return pcStateManager.serializing();
    }

    public void pcDirty(String fieldName) {
        if (pcStateManager == null)
            return;
        pcStateManager.dirty(fieldName);
    }

    public StateManager pcGetStateManager() {
        return pcStateManager;
    }

    public Object pcGetVersion() {
        if (pcStateManager == null)
            return null;
        return pcStateManager.getVersion();
    }

    /**
     * When a manager is already attached, the field takes whatever the old manager's
     * replaceStateManager returns, which need not be sm itself.
     */
    public void pcReplaceStateManager(StateManager sm)
        throws SecurityException {
        if (this.pcStateManager != null) {
            this.pcStateManager = this.pcStateManager
                .replaceStateManager(sm);
        } else {
            this.pcStateManager = sm;
        }
    }

    public void pcCopyKeyFieldsToObjectId(FieldSupplier supplier, Object oid) {
        throw new org.apache.openjpa.util.InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object oid) {
        throw new org.apache.openjpa.util.InternalException();
    }

    /**
     * Passes the key from the IntId to the consumer at id's absolute index.
     */
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer consumer,
        Object oid) {
        org.apache.openjpa.util.IntId o = (org.apache.openjpa.util.IntId) oid;
        consumer.storeIntField(0 + pcInheritedFieldCount, o.getId());
    }

    /**
     * Writes the key straight into id without notifying any StateManager; pcNewInstance depends on
     * this to seed a new instance.
     */
    public void pcCopyKeyFieldsFromObjectId(Object oid) {
        org.apache.openjpa.util.IntId o = (org.apache.openjpa.util.IntId) oid;
        this.id = o.getId();
    }

    /**
     * The class object is cached in cachedEntityClass, so only the first call resolves it by name.
     */
    public Object pcNewObjectIdInstance(Object o) {
        return new org.apache.openjpa.util.IntId(
            (cachedEntityClass != null) ? cachedEntityClass
                : (cachedEntityClass = class$("org.apache.openjpa.integration.jmx.CachedEntity")),
            (String) o);
    }

    /**
     * Builds the identity from the current id, so id 7 yields an IntId for CachedEntity holding 7;
     * the field is read without calling accessingField.
     */
    public Object pcNewObjectIdInstance() {
        return new org.apache.openjpa.util.IntId(
            (cachedEntityClass != null) ? cachedEntityClass
                : (cachedEntityClass = class$("org.apache.openjpa.integration.jmx.CachedEntity")),
            this.id);
    }

    /**
     * With a manager attached, accessingField is told the absolute index before the field is read
     * directly.
     */
    private static final int pcGetid(CachedEntity inst) {
        if (inst.pcStateManager == null)
            return inst.id;
        int managedIndex = 0 + pcInheritedFieldCount;
        inst.pcStateManager.accessingField(managedIndex);
        return inst.id;
    }

    /**
     * With a manager attached, this method does not assign the field; it passes the current and
     * the new value to settingIntField instead.
     */
    private static final void pcSetid(CachedEntity inst, int val) {
        if (inst.pcStateManager == null) {
            inst.id = val;
            return;
        }
        inst.pcStateManager.settingIntField(inst, 0 + pcInheritedFieldCount,
            inst.id, val, 0);
    }

    private static final String pcGetname(CachedEntity inst) {
        if (inst.pcStateManager == null)
            return inst.name;
        int managedIndex = 1 + pcInheritedFieldCount;
        inst.pcStateManager.accessingField(managedIndex);
        return inst.name;
    }

    /**
     * Same pattern as pcSetid, but for name at local index 1.
     */
    private static final void pcSetname(CachedEntity inst, String val) {
        if (inst.pcStateManager == null) {
            inst.name = val;
            return;
        }
        inst.pcStateManager.settingStringField(inst, 1
            + pcInheritedFieldCount, inst.name, val, 0);
    }

    /**
     * Returns a three-way result: the manager's answer when one is attached, TRUE when an
     * unmanaged instance holds detached state other than the DESERIALIZED marker, and otherwise
     * null, because pcisDetachedStateDefinitive returns false.
     */
    public Boolean pcIsDetached() {
        if (pcStateManager != null) {
            if (pcStateManager.isDetached())
                return Boolean.TRUE;
            return Boolean.FALSE;
        }
        if (pcGetDetachedState() == null
            || pcGetDetachedState() == org.apache.openjpa.enhance.PersistenceCapable.DESERIALIZED) {
            if (!pcisDetachedStateDefinitive())
                return null;
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    private boolean pcisDetachedStateDefinitive() {
        return false;
    }

    public Object pcGetDetachedState() {
        return (pcDetachedState);
    }

    public void pcSetDetachedState(Object state) {
        pcDetachedState = state;
    }

    /**
     * The order of the names fixes the local indices used by every switch: id is 0 and name is 1.
     * pcFieldTypes and pcFieldFlags follow the same order.
     */
    private static String[] pcFieldNames = new String[] { "id", "name" };

    // Qualified access: stringClass is declared further down
    private static Class[] pcFieldTypes = new Class[] {
        Integer.TYPE,
        (CachedEntity.stringClass != null) ? CachedEntity.stringClass
            : (CachedEntity.stringClass = class$("java.lang.String")), };

    /**
     * One flag byte per field, in the same order as pcFieldNames.
     */
    private static byte[] pcFieldFlags = new byte[] { 26, 26, };

    private static Class pcPCSuperclass;

    /**
     * Nothing assigns this, so it stays 0 and each absolute index equals the local index.
     */
    private static int pcInheritedFieldCount;

    /**
     * Transient, so the manager is not serialized along with the entity.
     */
    protected transient StateManager pcStateManager;

    /**
     * Has no initializer, so the value stored here by the pcFieldTypes initializer above is not
     * reset when class initialization reaches this declaration.
     */
    static Class stringClass;

    static Class cachedEntityClass;

    static {
        // Runs after the static field initializers above, so the names, types and flags are
        // already filled in; a throwaway instance is registered together with them.
        PCRegistry.register(
            (cachedEntityClass != null) ? cachedEntityClass
                : (cachedEntityClass = class$("org.apache.openjpa.integration.jmx.CachedEntity")),
            pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
            "CachedEntity", new CachedEntity());
    }

    /**
     * Read by pcIsDetached when no manager is attached; transient like pcStateManager.
     */
    private transient Object pcDetachedState;

}
