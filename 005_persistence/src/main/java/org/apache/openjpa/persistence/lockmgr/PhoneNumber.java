/*
 * Defines a persistent entity keyed by a string number, with a many-to-many list of Person owners,
 * and implements OpenJPA's PersistenceCapable contract so a StateManager can mediate every field
 * access. When the class loads, the static block registers the field names, types and flags with
 * PCRegistry. While pcStateManager is null, accessors read and write the fields directly. Once a
 * manager is attached through pcNewInstance or pcReplaceStateManager, reads call accessingField,
 * writes go through the settingXxxField calls, and the manager pulls and pushes values by field
 * index with pcProvideField and pcReplaceField. The Java serialization hooks keep pcDetachedState
 * in step with detachment.
 */
package org.apache.openjpa.persistence.lockmgr;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;

import java.util.List;

@Entity
public class PhoneNumber
    implements java.io.Serializable, org.apache.openjpa.enhance.PersistenceCapable {
    private static final long serialVersionUID = 6918497432632022604L;
    @Id
    String number;

    @ManyToMany
    List<Person> owners;

    /**
     * The static registration and both pcNewInstance methods use this no-argument constructor to
     * create blank instances.
     */
    PhoneNumber() { }

    public PhoneNumber(String number) {
        this.number = number;
    }

    /**
     * The list goes through pcSetowners rather than a plain assignment, so an attached instance
     * reports the change to its state manager.
     */
    public void setOwners(List<Person> owners) {
        pcSetowners(this, owners);
    }

    @Override
    public String toString() {
        // Reading through pcGetnumber means an attached instance first reports an access to field
        // 0.
        return pcGetnumber(this);
    }

    
    /**
     * pcNewInstance calls this only when savePC is true, which leaves both managed fields null.
     */
    protected void pcClearFields() {
        this.number = null;
        this.owners = null;
    }

    public java.lang.Object pcGetDetachedState() {
        return this.pcDetachedState;
    }

    public void pcSetDetachedState(java.lang.Object state) {
        this.pcDetachedState = state;
    }

    /**
     * A null manager marks the instance as unmanaged, and every pc* query below then returns its
     * default value (null or false).
     */
    protected transient org.apache.openjpa.enhance.StateManager
        pcStateManager;

    /**
     * Because this field is transient, defaultReadObject leaves alone the DESERIALIZED marker that
     * readObject sets before it.
     */
    private transient java.lang.Object pcDetachedState;
    /**
     * The count is zero because pcPCSuperclass is null. Each absolute index is the local index
     * plus this count, so owners is local 1 and absolute 1.
     */
    private static int pcInheritedFieldCount = 0;

    /**
     * Array position fixes each field's index: number is 0 and owners is 1. pcFieldTypes,
     * pcFieldFlags and the switch cases below must use the same order.
     */
    private static java.lang.String[] pcFieldNames = new java.lang.String[]{
        "number", "owners",
    };

    private static java.lang.Class[] pcFieldTypes = new java.lang.Class[]{
        java.lang.String.class,
            java.util.List.class,
    };

    private static byte[] pcFieldFlags = new byte[]{
        26,
        5,
    };

    private static java.lang.Class pcPCSuperclass;

    static {
        // This runs once, when the class initialises, and passes a fresh instance along with the
        // metadata arrays.
        org.apache.openjpa.enhance.PCRegistry.register(PhoneNumber.class,
            pcFieldNames, pcFieldTypes, pcFieldFlags,
            pcPCSuperclass, "PhoneNumber",
            new PhoneNumber());
    }

    public int pcGetEnhancementContractVersion() {
        return 255933283;
    }

    /**
     * Creates an instance bound to pcSM, then copies the primary key out of obj. obj must be a
     * StringId, or the cast in pcCopyKeyFieldsFromObjectId throws ClassCastException.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager
        pcSM, java.lang.Object obj, boolean savePC) {
        org.apache.openjpa.persistence.lockmgr.PhoneNumber pci = new org.apache.openjpa.persistence.lockmgr.PhoneNumber();
        if (savePC)
            pci.pcClearFields();
        pci.pcStateManager = pcSM;
        pci.pcCopyKeyFieldsFromObjectId(obj);
        return pci;
    }

    /**
     * Works like the overload above, but leaves number unset because no object id is supplied.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager
        pcSM, boolean savePC) {
        org.apache.openjpa.persistence.lockmgr.PhoneNumber pci = new org.apache.openjpa.persistence.lockmgr.PhoneNumber();
        if (savePC)
            pci.pcClearFields();
        pci.pcStateManager = pcSM;
        return pci;
    }


    /**
     * This value must equal the length of pcFieldNames.
     */
    protected static int pcGetManagedFieldCount() {
        return 2;
    }

    /**
     * Subtracts the inherited count to get a local index; a negative index or one above 1 throws
     * IllegalArgumentException. The new value comes from the manager: for example, fmd 1 calls
     * replaceObjectField and stores the result in owners.
     */
    public void pcReplaceField(int fmd) {
        fmd -= pcInheritedFieldCount;
        if (fmd < 0)
            throw new IllegalArgumentException();
        switch (fmd) {
            case 0:
                this.number = (java.lang.String)
                    pcStateManager.replaceStringField(this, 0 + pcInheritedFieldCount);
                return;
            case 1:
                this.owners = (java.util.List)
                    pcStateManager.replaceObjectField(this, 1 + pcInheritedFieldCount);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Indexes are handled in array order, so an invalid entry throws only after the earlier fields
     * have already been replaced.
     */
    public void pcReplaceFields(int[] fmd) {
        int i = 0;
        while (i < fmd.length)
            pcReplaceField(fmd[i++]);
    }

    /**
     * This is the reverse of pcReplaceField: it hands the current value of the indexed field to
     * the manager.
     */
    public void pcProvideField(int fmd) {
        fmd -= pcInheritedFieldCount;
        if (fmd < 0)
            throw new IllegalArgumentException();
        switch (fmd) {
            case 0:
                pcStateManager.providedStringField(this, 0 + pcInheritedFieldCount, this.number);
                return;
            case 1:
                pcStateManager.providedObjectField(this, 1 + pcInheritedFieldCount, this.owners);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] fmd) {
        int i = 0;
        while (i < fmd.length)
            pcProvideField(fmd[i++]);
    }

    /**
     * Assigns directly from o without notifying any manager, so after a copy both instances share
     * the same owners list reference.
     */
    protected void pcCopyField(org.apache.openjpa.persistence.lockmgr.PhoneNumber o, int fmd) {
        fmd -= pcInheritedFieldCount;
        if (fmd < 0)
            throw new IllegalArgumentException();
        switch (fmd) {
            case 0:
                this.number = o.number;
                return;
            case 1:
                this.owners = o.owners;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Both checks run before any field is copied. Differing managers throw
     * IllegalArgumentException, and when both managers are null the first check passes and the
     * second throws IllegalStateException.
     */
    public void pcCopyFields(java.lang.Object fromObject, int[] fmd) {
        org.apache.openjpa.persistence.lockmgr.PhoneNumber o = (org.apache.openjpa.persistence.lockmgr.PhoneNumber) fromObject;
        if (o.pcStateManager != pcStateManager)
            throw new IllegalArgumentException();
        if (pcStateManager == null)
            throw new IllegalStateException();
        int i = 0;
        while (i < fmd.length)
            pcCopyField(o, fmd[i++]);
    }

    public java.lang.Object pcGetGenericContext() {
        if (pcStateManager == null)
            return null;
        return pcStateManager.getGenericContext();
    }

    public java.lang.Object pcFetchObjectId() {
        if (pcStateManager == null)
            return null;
        return pcStateManager.fetchObjectId();
    }

    public boolean pcIsDeleted() {
        if (pcStateManager == null)
            return false;
        return pcStateManager.isDeleted();
    }

    public boolean pcIsDirty() {
        if (pcStateManager == null)
            return false;
        org.apache.openjpa.enhance.StateManager sm = pcStateManager;
        // The manager is passed to RedefinitionHelper.dirtyCheck before its isDirty flag is read.
        org.apache.openjpa.enhance.RedefinitionHelper.dirtyCheck(sm);
        return sm.isDirty();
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

    public void pcDirty(java.lang.String field) {
        if (pcStateManager == null)
            return;
        pcStateManager.dirty(field);
    }

    public org.apache.openjpa.enhance.StateManager pcGetStateManager() {
        return pcStateManager;
    }

    public java.lang.Object pcGetVersion() {
        if (pcStateManager == null)
            return null;
        return pcStateManager.getVersion();
    }

    /**
     * When a manager is already attached, that manager's replaceStateManager chooses the result;
     * sm is assigned directly only when none is attached.
     */
    public void pcReplaceStateManager(org.apache.openjpa.enhance.StateManager sm)
        throws java.lang.SecurityException {
        if (pcStateManager != null)
            pcStateManager = pcStateManager.replaceStateManager(sm);
        else
            pcStateManager = sm;
    }

    public void pcCopyKeyFieldsToObjectId(org.apache.openjpa.enhance.FieldSupplier
        fm, java.lang.Object oid) {
        throw new org.apache.openjpa.util.InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(java.lang.Object oid) {
        throw new org.apache.openjpa.util.InternalException();
    }

    /**
     * The id is unwrapped from its StringId and stored into the consumer at absolute index 0, the
     * number field.
     */
    public void pcCopyKeyFieldsFromObjectId(org.apache.openjpa.enhance.FieldConsumer
        fm, java.lang.Object oid) {
        org.apache.openjpa.util.StringId o = (org.apache.openjpa.util.StringId) oid;
        fm.storeStringField(0 + pcInheritedFieldCount, o.getId());
    }

    /**
     * Writes number directly and bypasses any attached manager, which is how pcNewInstance seeds
     * the key.
     */
    public void pcCopyKeyFieldsFromObjectId(java.lang.Object oid) {
        org.apache.openjpa.util.StringId o = (org.apache.openjpa.util.StringId) oid;
        this.number = (java.lang.String) o.getId();
    }

    /**
     * Wraps the given string as a StringId for this class; an argument that is not a String throws
     * ClassCastException.
     */
    public java.lang.Object pcNewObjectIdInstance(java.lang.Object o) {
        return new org.apache.openjpa.util.StringId(PhoneNumber.class, (java.lang.String) o);
    }

    public java.lang.Object pcNewObjectIdInstance() {
        return new org.apache.openjpa.util.StringId(PhoneNumber.class, this.number);
    }

    /**
     * When unattached, returns the field straight away. When attached, it calls accessingField(0)
     * before reading number.
     */
    final static java.lang.String pcGetnumber(org.apache.openjpa.persistence.lockmgr.PhoneNumber
        inst) {
        if (inst.pcStateManager == null)
            return inst.number;
        int field = 0 + pcInheritedFieldCount;
        inst.pcStateManager.accessingField(field);
        return inst.number;
    }

    /**
     * When attached, this passes the old and new values to settingStringField and does not assign
     * the field itself.
     */
    final static void pcSetnumber(org.apache.openjpa.persistence.lockmgr.PhoneNumber
        inst, java.lang.String val) {
        if (inst.pcStateManager == null)
            inst.number = val;
        else
            inst.pcStateManager.settingStringField(inst, 0 + pcInheritedFieldCount, inst.number, val, 0);
    }

    final static java.util.List pcGetowners(org.apache.openjpa.persistence.lockmgr.PhoneNumber
        inst) {
        if (inst.pcStateManager == null)
            return inst.owners;
        int field = 1 + pcInheritedFieldCount;
        inst.pcStateManager.accessingField(field);
        return inst.owners;
    }

    final static void pcSetowners(org.apache.openjpa.persistence.lockmgr.PhoneNumber
        inst, java.util.List val) {
        if (inst.pcStateManager == null)
            inst.owners = val;
        else
            inst.pcStateManager.settingObjectField(inst, 1 + pcInheritedFieldCount, inst.owners, val, 0);
    }

    /**
     * Returns one of three answers. An attached manager decides. Without one, any detached state
     * other than null or DESERIALIZED means TRUE. Because pcisDetachedStateDefinitive returns
     * false, every other unattached case returns null; for example, a freshly deserialized
     * instance holding DESERIALIZED gets null.
     */
    public java.lang.Boolean pcIsDetached() {
        if (pcStateManager != null)
            return pcStateManager.isDetached() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE;
        if (pcGetDetachedState() != null && pcGetDetachedState() != org.apache.openjpa.enhance.PersistenceCapable.DESERIALIZED)
            return java.lang.Boolean.TRUE;
        if (!pcisDetachedStateDefinitive())
            return null;
        return pcGetDetachedState() == null ? java.lang.Boolean.FALSE : null;
    }

    private boolean pcisDetachedStateDefinitive() {
        return false;
    }

    /**
     * The serializing flag is read before the fields are written. When the manager reported
     * serializing, the detached state is cleared after defaultWriteObject finishes.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        boolean serializing = pcSerializing();
        out.defaultWriteObject();
        if (serializing)
            pcSetDetachedState(null);
    }

    private void readObject(java.io.ObjectInputStream in)
        throws java.io.IOException, java.lang.ClassNotFoundException {
        // Setting the marker before defaultReadObject lets pcIsDetached tell a deserialized copy
        // apart from one that was never serialized.
        pcSetDetachedState(org.apache.openjpa.enhance.PersistenceCapable.DESERIALIZED);
        in.defaultReadObject();
    }

}
