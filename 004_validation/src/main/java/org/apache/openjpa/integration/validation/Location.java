/*
 * Embeddable address value with Bean Validation rules on city, country and zip code, which
 * implements OpenJPA's PersistenceCapable contract so that a state manager can track it. The
 * public getters, setters and toString all go through private static pcGet/pcSet helpers. Those
 * helpers touch the field directly when no state manager is attached, and otherwise notify the
 * manager. The manager reads and writes fields by absolute index through pcProvideField and
 * pcReplaceField, in the order of pcFieldNames (city, country, state, street, zipCode), not in
 * declaration order. The static initializer registers the field metadata with PCRegistry when the
 * class is loaded.
 */
package org.apache.openjpa.integration.validation;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.apache.openjpa.enhance.PersistenceCapable;

@Embeddable
public class Location
    implements PersistenceCapable {

    /**
     * Required. A null city fails validation with this message, while street and state below carry
     * no constraints and may be null or any length.
     */
    @NotNull(message="City must be specified.")
    private String city;

    private String street;

    private String state;

    /**
     * Required and capped at 50 characters, matching the column length, so a value that passes
     * validation also fits the column.
     */
    @NotNull(message="Country must be specified.")
    @Size(message="Country must be 50 characters or less.", max=50)
    @Column(length=50)
    private String country;

    /**
     * Optional, because there is no NotNull and the constraints accept null. When present, it must
     * be five digits, optionally followed by '-' or '+' and four more digits. "12345",
     * "12345-6789" and "12345+6789" pass; "1234" and "12345 6789" fail. The longest accepted form
     * is exactly 10 characters, which matches the Size cap.
     */
    @Size(message="Zip code must be 10 characters or less.", max=10)
    @Pattern(message="Zip code must be 5 digits or use the 5+4 format.", regexp="^\\d{5}(([\\-]|[\\+])\\d{4})?$")
    @Column(length=10)
    private String zipCode;

    public void setCity(String city) {
        pcSetcity(this, city);
    }

    public String getCity() {
        return pcGetcity(this);
    }

    public void setStreet(String street) {
        pcSetstreet(this, street);
    }

    public String getStreet() {
        return pcGetstreet(this);
    }

    public void setState(String state) {
        pcSetstate(this, state);
    }

    public String getState() {
        return pcGetstate(this);
    }

    public void setCountry(String country) {
        pcSetcountry(this, country);
    }

    public String getCountry() {
        return pcGetcountry(this);
    }

    public void setZipCode(String zipCode) {
        pcSetzipCode(this, zipCode);
    }

    public String getZipCode() {
        return pcGetzipCode(this);
    }

    @Override
    public String toString() {
        // Reads through the pcGet helpers rather than the raw fields, so on a managed instance
        // each of the five fields is reported to the state manager as accessed.
        return "[Location:city=" + pcGetcity(this) +
            ",street=" + pcGetstreet(this) +
            ",state=" + pcGetstate(this) +
            ",country=" + pcGetcountry(this) +
            ",zipCode=" + pcGetzipCode(this) +
            ']';
    }

    public int pcGetEnhancementContractVersion () {
        return 1674154; }

    static Class stringClass;
    static Class locationClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, which is unchecked,
     * so the lookup can run inside static field initializers.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(
                ex.getMessage());
        }
    }

    /**
     * Resets all five managed fields to null. pcNewInstance calls this only when its clear flag is
     * true.
     */
    protected void pcClearFields() {
        this.city = null;
        this.country = null;
        this.state = null;
        this.street = null;
        this.zipCode = null;
    }

    /**
     * Builds a fresh instance bound to sm. Key fields are then copied from oid, and the copy
     * method called here has an empty body in this class.
     */
    public PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm, java.lang.Object oid, boolean clear) {
        Location result = new Location();
        if (clear)
            result.pcClearFields();

        result.pcStateManager = sm;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }

    public PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm, boolean clear) {
        Location result = new Location();
        if (clear)
            result.pcClearFields();

        result.pcStateManager = sm;
        return result;
    }

    /**
     * Must equal the length of pcFieldNames, pcFieldTypes and pcFieldFlags and the number of
     * switch cases below.
     */
    protected static int pcGetManagedFieldCount() {
        return 5; }

    public void pcReplaceField(int field) {
        // Converts the absolute index into a local one. With pcInheritedFieldCount at 0, field 4
        // selects zipCode and field 5 falls through to the exception. The new value comes from the
        // state manager, not from the caller.
        switch (field - pcInheritedFieldCount) {
            case 0:
                this.city = (String) this.pcStateManager.replaceStringField(this, field);
                return;
            case 1:
                this.country = (String) this.pcStateManager.replaceStringField(this, field);
                return;
            case 2:
                this.state = (String) this.pcStateManager.replaceStringField(this, field);
                return;
            case 3:
                this.street = (String) this.pcStateManager.replaceStringField(this, field);
                return;
            case 4:
                this.zipCode = (String) this.pcStateManager.replaceStringField(this, field);
                return;
        }

        throw new IllegalArgumentException();
    }

    /**
     * Applies pcReplaceField to each index in array order. An unknown index throws partway through
     * and leaves the earlier fields already replaced.
     */
    public void pcReplaceFields(int[] fields) {
        for (int i = 0; i <fields.length; i++)
            this.pcReplaceField(fields[i]);
    }

    /**
     * Mirror of pcReplaceField: hands the current value of the indexed field to the state manager,
     * using the same index mapping and the same exception for unknown indexes.
     */
    public void pcProvideField(int field) {
        switch (field - pcInheritedFieldCount) {
            case 0:
                this.pcStateManager.providedStringField(this, field, this.city);
                return;
            case 1:
                this.pcStateManager.providedStringField(this, field, this.country);
                return;
            case 2:
                this.pcStateManager.providedStringField(this, field, this.state);
                return;
            case 3:
                this.pcStateManager.providedStringField(this, field, this.street);
                return;
            case 4:
                this.pcStateManager.providedStringField(this, field, this.zipCode);
                return;
        }

        throw new IllegalArgumentException();
    }

    public void pcProvideFields(int[] fields) {
        for (int i = 0; i <fields.length; i++)
            this.pcProvideField(fields[i]);
    }

    /**
     * Copies one field from pc by the same local index mapping. It goes straight to the fields, so
     * no state manager callbacks fire.
     */
    protected void pcCopyField(Location pc, int field) {
        switch (field - pcInheritedFieldCount) {
            case 0:
                this.city = pc.city;
                return;
            case 1:
                this.country = pc.country;
                return;
            case 2:
                this.state = pc.state;
                return;
            case 3:
                this.street = pc.street;
                return;
            case 4:
                this.zipCode = pc.zipCode;
                return;
        }

        throw new IllegalArgumentException();
    }

    public void pcCopyFields(Object sourceObject, int[] fields) {
        Location pc = (Location) sourceObject;
        // Copying is allowed only between instances that share the same state manager. A source
        // under a different manager, or one managed while this one is not, is rejected before any
        // field is touched.
        if (pc.pcStateManager != this.pcStateManager)
            throw new IllegalArgumentException();

        // A shared but null manager is also refused, so both instances must be managed.
        if (this.pcStateManager == null)
            throw new java.lang.IllegalStateException();

        for (int i = 0; i <fields.length; i++)
            this.pcCopyField(pc, fields[i]);
    }

    public java.lang.Object pcGetGenericContext() {
        if (this.pcStateManager == null)
            return null;

        return this.pcStateManager.getGenericContext();
    }

    public java.lang.Object pcFetchObjectId() {
        if (this.pcStateManager == null)
            return null;

        return this.pcStateManager.fetchObjectId();
    }

    public boolean pcIsDeleted() {
        if (this.pcStateManager == null)
            return false;
        else
            return this.pcStateManager.isDeleted();
    }

    public boolean pcIsDirty() {
        if (this.pcStateManager == null)
            return false;
        else {
            org.apache.openjpa.enhance.StateManager sm = this.pcStateManager;
            // Runs RedefinitionHelper.dirtyCheck on the manager before asking it whether the
            // instance is dirty.
            org.apache.openjpa.enhance.RedefinitionHelper.dirtyCheck(sm);
            return sm.isDirty();
        }
    }

    public boolean pcIsNew() {
        if (this.pcStateManager == null)
            return false;
        else {
            return this.pcStateManager.isNew();
        }
    }

    public boolean pcIsPersistent() {
        if (this.pcStateManager == null)
            return false;
        else
            return this.pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional() {
        if (this.pcStateManager == null)
            return false;
        else
            return this.pcStateManager.isTransactional();
    }

    public boolean pcSerializing() {
        if (this.pcStateManager == null)
            return false;
        else
            return this.pcStateManager.serializing();
    }

    /**
     * Marks the named field dirty on the state manager. It is a silent no-op when the instance is
     * unmanaged.
     */
    public void pcDirty(String fieldName) {
        if (this.pcStateManager == null)
            return;
        else
            this.pcStateManager.dirty(fieldName);
    }

    public org.apache.openjpa.enhance.StateManager pcGetStateManager() {
        return this.pcStateManager;
    }

    public Object pcGetVersion() {
        if (this.pcStateManager == null)
            return null;
        else
            return this.pcStateManager.getVersion();
    }

    public void pcReplaceStateManager(org.apache.openjpa.enhance.StateManager sm)
        throws java.lang.SecurityException {
        // When a manager is already attached, that manager's replaceStateManager decides the
        // result and may refuse by throwing SecurityException. Only an unmanaged instance takes sm
        // directly.
        if (pcStateManager != null)
            pcStateManager = pcStateManager.replaceStateManager(sm);
        else
            pcStateManager = sm;
    }

    /**
     * Offset added to local field indexes. It is zero because pcPCSuperclass is null, so local and
     * absolute indexes coincide.
     */
    private static int pcInheritedFieldCount = 0;

    /**
     * Index order for every switch and pcGet/pcSet helper in this class. Reordering this array
     * without changing those would map values to the wrong fields.
     */
    private static String[] pcFieldNames = new String[] {
        "city",
        "country",
        "state",
        "street",
        "zipCode"
    };

    /**
     * One type per entry of pcFieldNames, all String. The first entry loads the class and caches
     * it in stringClass, and the later entries reuse the cache.
     */
    private static Class[] pcFieldTypes = new Class[] {
        stringClass != null ? stringClass : (stringClass = classForName(
            "java.lang.String")),
        stringClass != null ? stringClass : (stringClass = classForName(
            "java.lang.String")),
        stringClass != null ? stringClass : (stringClass = classForName(
            "java.lang.String")),
        stringClass != null ? stringClass : (stringClass = classForName(
            "java.lang.String")),
        stringClass != null ? stringClass : (stringClass = classForName(
            "java.lang.String"))
    };

    /**
     * One flag byte per field, in pcFieldNames order, passed unchanged to PCRegistry.
     */
    private static byte[] pcFieldFlags = new byte[] {
        26,
        26,
        26,
        26,
        26
    };

    /**
     * Transient, like pcStateManager, so Java serialization skips it. Read by pcIsDetached.
     */
    private transient Object pcDetachedState;
    private static Class pcPCSuperclass = null;
    protected transient org.apache.openjpa.enhance.StateManager pcStateManager;

    public void pcCopyKeyFieldsToObjectId(org.apache.openjpa.enhance.FieldSupplier fs, Object oid) {
    }

    public void pcCopyKeyFieldsToObjectId(Object oid) {
    }

    public void pcCopyKeyFieldsFromObjectId(org.apache.openjpa.enhance.FieldConsumer fc, Object oid) {
    }

    public void pcCopyKeyFieldsFromObjectId(Object oid) {
    }

    public Object pcNewObjectIdInstance() {
        return null;
    }

    public Object pcNewObjectIdInstance(Object oid) {
        return null;
    }

    static {
        // Static initializers run in textual order, so pcFieldNames, pcFieldTypes, pcFieldFlags
        // and pcPCSuperclass are already set here. Moving this block above them would register
        // nulls. A template instance is registered along with the metadata.
        org.apache.openjpa.enhance.PCRegistry.register(
            locationClass != null ? locationClass : (
                locationClass = classForName(
                    "org.apache.openjpa.integration.validation.Location")),
            pcFieldNames,
            pcFieldTypes,
            pcFieldFlags,
            pcPCSuperclass,
            null,
            new Location());
    }

    /**
     * Unmanaged instances read the field directly. Managed ones first report the access by
     * absolute index (city is 0) and only then read the field, so the manager can act before the
     * value is returned.
     */
    private static final String pcGetcity(Location inst) {
        if (inst.pcStateManager == null)
            return inst.city;

        int field = pcInheritedFieldCount + 0;
        inst.pcStateManager.accessingField(field);
        return inst.city;
    }

    private static final void pcSetcity(Location inst, String val) {
        if (inst.pcStateManager == null) {
            inst.city = val;
            return;
        }

        // Under a manager, the field is not assigned here. The index, old value, new value and
        // mode 0 go to settingStringField, and the assignment is left to the manager. The same
        // pattern repeats for the other four fields with indexes 1 to 4.
        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 0, inst.city, val, 0);
    }

    private static final String pcGetcountry(Location inst) {
        if (inst.pcStateManager == null)
            return inst.country;

        int field = pcInheritedFieldCount + 1;
        inst.pcStateManager.accessingField(field);
        return inst.country;
    }

    private static final void pcSetcountry(Location inst, String val) {
        if (inst.pcStateManager == null) {
            inst.country = val;
            return;
        }

        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 1, inst.country, val, 0);
    }

    private static final String pcGetstate(Location inst) {
        if (inst.pcStateManager == null)
            return inst.state;

        int field = pcInheritedFieldCount + 2;
        inst.pcStateManager.accessingField(field);
        return inst.state;
    }

    private static final void pcSetstate(Location inst, String val) {
        if (inst.pcStateManager == null) {
            inst.state = val;
            return;
        }

        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 2, inst.state, val, 0);
    }

    private static final String pcGetstreet(Location inst) {
        if (inst.pcStateManager == null)
            return inst.street;

        int field = pcInheritedFieldCount + 3;
        inst.pcStateManager.accessingField(field);
        return inst.street;
    }

    private static final void pcSetstreet(Location inst, String val) {
        if (inst.pcStateManager == null) {
            inst.street = val;
            return;
        }

        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 3, inst.street, val, 0);
    }

    private static final String pcGetzipCode(Location inst) {
        if (inst.pcStateManager == null)
            return inst.zipCode;

        int field = pcInheritedFieldCount + 4;
        inst.pcStateManager.accessingField(field);
        return inst.zipCode;
    }

    private static final void pcSetzipCode(Location inst, String val) {
        if (inst.pcStateManager == null) {
            inst.zipCode = val;
            return;
        }

        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 4, inst.zipCode, val, 0);
    }

    private boolean pcisDetachedStateDefinitive()
    {
        return false;
    }

    /**
     * Returns three states. The manager's answer wins when one is attached. Without one, a stored
     * detached state other than the DESERIALIZED marker means TRUE. Otherwise the result depends
     * on pcisDetachedStateDefinitive: because that returns false, the method returns null
     * (unknown) rather than FALSE.
     */
    public Boolean pcIsDetached()
    {
        if (pcStateManager != null) {
            if (pcStateManager.isDetached())
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }
        else if (pcGetDetachedState() != null
            && pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
            return Boolean.TRUE;
        else if (!pcisDetachedStateDefinitive())
            return null;
        else
            return Boolean.FALSE;
    }

    public Object pcGetDetachedState()
    {
        return pcDetachedState;
    }

    /**
     * Stores the object as given. Setting PersistenceCapable.DESERIALIZED makes pcIsDetached treat
     * the instance as having no detached state.
     */
    public void pcSetDetachedState(Object o)
    {
        pcDetachedState = o;
    }
}
