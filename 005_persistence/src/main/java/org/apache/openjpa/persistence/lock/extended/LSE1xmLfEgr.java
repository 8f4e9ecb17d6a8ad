/*
 * Defines a persistent entity with an id, a version, a firstName and an eagerly fetched uniRight
 * collection. Each field is read and written through static accessors that go through the attached
 * StateManager when there is one, and touch the raw field otherwise. The runtime drives the
 * instance by field index through the replace, provide and copy switches. Those switches must stay
 * in step with the name, type and flag arrays registered with PCRegistry when the class loads. The
 * Externalizable methods stream the four fields in a fixed order, and the private serialization
 * hooks manage the transient detached state that pcIsDetached inspects.
 */
package org.apache.openjpa.persistence.lock.extended;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.LockModeType;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.QueryHint;
import jakarta.persistence.Version;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.HashSet;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.IntId;

/**
 * Entity with an EAGER unidirectional one-to-many field named uniRight.
 */
@Entity
//@formatter:off
@NamedQueries({
    // Both queries match firstName with a LIKE pattern under PESSIMISTIC_WRITE; the second also
    // sets the JPA lock scope hint to EXTENDED, so the two differ only in how far the pessimistic
    // lock reaches.
    @NamedQuery(
            name = "findLSE1xmLfEgrNormal",
            query = "SELECT c FROM LSE1xmLfEgr c WHERE c.firstName LIKE :firstName",
            lockMode = LockModeType.PESSIMISTIC_WRITE),
    @NamedQuery(
            name = "findLSE1xmLfEgrExtended",
            query = "SELECT c FROM LSE1xmLfEgr c WHERE c.firstName LIKE :firstName",
            lockMode = LockModeType.PESSIMISTIC_WRITE,
            hints = {@QueryHint(name = "jakarta.persistence.lock.scope", value = "EXTENDED")})
})
//@formatter:on
public class LSE1xmLfEgr implements Externalizable, PersistenceCapable {
    // Managed field index 1; pcCopyKeyFieldsFromObjectId fills it from an IntId, and
    // pcNewObjectIdInstance builds an IntId from it.
    @Id
    private int id;

    // Managed field index 3; a nonzero value here is one of the signals pcIsDetached uses when no
    // StateManager is attached.
    @Version
    private int version;

    private String firstName;

    // Managed field index 2; the HashSet default exists only until pcClearFields runs, which sets
    // it to null.
    @OneToMany(fetch = FetchType.EAGER)
    private Collection<LSE1xmRt> uniRight = new HashSet<LSE1xmRt>();

    public int getId() {
        return pcGetid(this);
    }

    public void setId(int id) {
        pcSetid(this, id);
    }

    public String getFirstName() {
        return pcGetfirstName(this);
    }

    public void setFirstName(String firstName) {
        pcSetfirstName(this, firstName);
    }

    // Goes through pcGetuniRight, so an attached StateManager is told of the access before the raw
    // collection is returned.
    public Collection<LSE1xmRt> getUniRight() {
        return pcGetuniRight(this);
    }

    public void setUnitRight(Collection<LSE1xmRt> uniRight) {
        pcSetuniRight(this, uniRight);
    }

    // Mutates the collection returned by the tracked getter in place, rather than passing a new
    // collection through pcSetuniRight.
    public void addUnitRight(LSE1xmRt uniRight) {
        pcGetuniRight(this).add(uniRight);
    }

    public int getVersion() {
        return pcGetversion(this);
    }

    @Override
    public String toString() {
        // Calls getUniRight, so printing a managed instance reports an access to the collection
        // field.
        return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this)) + "[id=" + getId()
                + ", ver=" + getVersion() + ", firstName=" + pcGetfirstName(this) + "] ownedMany=" + getUniRight();
    }

    // Reads in the same order that writeExternal writes: id, version, firstName, then the
    // collection. Each value goes through the pcSet accessors, so with a StateManager attached the
    // values are routed to it rather than assigned directly.
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        pcSetid(this, in.readInt());
        pcSetversion(this, in.readInt());
        pcSetfirstName(this, in.readUTF());
        pcSetuniRight(this, (Collection) in.readObject());
    }
    
    // The write order here must match the read order in readExternal, or values land in the wrong
    // fields.
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(pcGetid(this));
        out.writeInt(pcGetversion(this));
        out.writeUTF(pcGetfirstName(this));
        out.writeObject(pcGetuniRight(this));
    }

    public int pcGetEnhancementContractVersion()
    {
        return 255933283;
    }
    // Resets every managed field to its Java default; pcNewInstance calls it when asked for a
    // cleared instance.
    protected void pcClearFields()
    {
        firstName = null;

        id = 0;

        uniRight = null;

        version = 0;
    }

    // Builds a fresh instance, optionally cleared, attaches the given StateManager and copies the
    // key from the object id. For example, an IntId holding 7 leaves id set to 7.
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager pcStateManager, Object oid, boolean clear)
    {
        LSE1xmLfEgr result = new LSE1xmLfEgr();
        if (clear)
            result.pcClearFields();
        result.pcStateManager = pcStateManager;
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }

    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager pcStateManager, boolean clear)
    {
        LSE1xmLfEgr result = new LSE1xmLfEgr();
        if (clear)
            result.pcClearFields();
        result.pcStateManager = pcStateManager;
        return result;
    }

    // Must equal the length of pcFieldNames and the number of cases in each index switch (four).
    protected static int pcGetManagedFieldCount()
    {
        return 4;
    }

    // Takes an absolute index, asks the StateManager for the new value and assigns the raw field.
    // Indices below pcInheritedFieldCount, or past the last local field, raise
    // IllegalArgumentException.
    public void pcReplaceField(int index)
    {
        // Converts the absolute index to a local one; while pcInheritedFieldCount is 0, index 2
        // selects uniRight.
        int i = index - pcInheritedFieldCount;
        if (i < 0)
            throw new IllegalArgumentException ();
        switch (i)
        {

        case 0:
            firstName = (String) pcStateManager.replaceStringField(this, index);
            return;
        case 1:
            id = pcStateManager.replaceIntField(this, index);
            return;
        case 2:
            uniRight = (java.util.Collection) pcStateManager.replaceObjectField(this, index);
            return;
        case 3:
            version = pcStateManager.replaceIntField(this, index);
            // Marks the version as set, even when the replaced value is 0, so pcIsDetached can
            // still return TRUE.
            pcVersionInit = true;
            return;

        default:
            throw new IllegalArgumentException ();
        }
    }

    public void pcReplaceFields(int[] indices)
    {
        for (int i = 0; i < indices.length; i++)
        {
            pcReplaceField(indices [i]);
        }
    }

    // The mirror of pcReplaceField: it hands the current raw value of the indexed field to the
    // StateManager.
    public void pcProvideField(int index)
    {
        int i = index - pcInheritedFieldCount;
        if (i < 0)
            throw new IllegalArgumentException ();
        switch (i)
        {

        case 0:
            pcStateManager.providedStringField(this, index, firstName);
            return;
        case 1:
            pcStateManager.providedIntField(this, index, id);
            return;
        case 2:
            pcStateManager.providedObjectField(this, index, uniRight);
            return;
        case 3:
            pcStateManager.providedIntField(this, index, version);
            return;

        default:
            throw new IllegalArgumentException ();
        }
    }

    public void pcProvideFields(int[] indices)
    {
        for (int i = 0; i < indices.length; i++)
        {
            pcProvideField(indices [i]);
        }
    }

    // Copies one raw field from another instance with no StateManager notification, using the same
    // index mapping as pcReplaceField.
    protected void pcCopyField(LSE1xmLfEgr pc, int index)
    {
        int i = index - pcInheritedFieldCount;
        if (i < 0)
            throw new IllegalArgumentException ();
        switch (i)
        {

        case 0:
            firstName = pc.firstName;
            return;
        case 1:
            id = pc.id;
            return;
        case 2:
            uniRight = pc.uniRight;
            return;
        case 3:
            version = pc.version;
            return;

        default:
            throw new IllegalArgumentException ();
        }
    }

    // Both instances must share the same StateManager, and that StateManager must not be null;
    // otherwise the method throws before copying anything.
    public void pcCopyFields(Object pc, int[] indices)
    {
        LSE1xmLfEgr o = (LSE1xmLfEgr) pc;
        if (o.pcStateManager != pcStateManager)
            throw new IllegalArgumentException ();
        if (pcStateManager == null) //Detached instance
            throw new IllegalStateException ();
        for (int i = 0; i < indices.length; i++)
        {
            pcCopyField(o, indices [i]);
        }
    }

    public Object pcGetGenericContext()
    {
        if (pcStateManager == null)
            return null;
        return pcStateManager.getGenericContext();
    }

    public Object pcFetchObjectId()
    {
        if (pcStateManager == null)
            return null;
        return pcStateManager.fetchObjectId();
    }

    public boolean pcIsDeleted()
    {
        if (pcStateManager == null)
            return false;
        return pcStateManager.isDeleted();
    }

    // Runs RedefinitionHelper.dirtyCheck on the StateManager before asking isDirty, so the dirty
    // state is refreshed before it is read.
    public boolean pcIsDirty()
    {
        if (pcStateManager == null)
            return false;
        StateManager sm = pcStateManager;
        org.apache.openjpa.enhance.RedefinitionHelper.dirtyCheck(sm);
        return sm.isDirty();
    }

    public boolean pcIsNew()
    {
        if (pcStateManager == null)
            return false;
        return pcStateManager.isNew();
    }

    public boolean pcIsPersistent()
    {
        if (pcStateManager == null)
            return false;
        return pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional()
    {
        if (pcStateManager == null)
            return false;
        return pcStateManager.isTransactional();
    }

    public boolean pcSerializing()
    {
        if (pcStateManager == null)
            return false;
        return pcStateManager.serializing();
    }

    public void pcDirty(String fieldName)
    {
        if (pcStateManager == null)
            return;
        pcStateManager.dirty(fieldName);
    }

    public StateManager pcGetStateManager()
    {
        return pcStateManager;
    }

    // When no StateManager is attached, this boxes the raw version field; otherwise it returns
    // whatever the StateManager reports.
    public Object pcGetVersion()
    {
        if (pcStateManager == null)
            return new Integer(this.version);
        return pcStateManager.getVersion();
    }

    // If a StateManager is already attached, it decides the replacement through
    // replaceStateManager; only an unmanaged instance takes sm directly.
    public void pcReplaceStateManager(StateManager sm)
            throws SecurityException
    {
        if (pcStateManager != null)
            pcStateManager = pcStateManager.replaceStateManager(sm);
        else
            pcStateManager = sm;
    }

    public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object oid)
    {
        throw new org.apache.openjpa.util.InternalException ();
    }

    public void pcCopyKeyFieldsToObjectId(Object oid)
    {
        throw new org.apache.openjpa.util.InternalException ();
    }

    // Stores the IntId value into the consumer at the id field's absolute index (1 +
    // pcInheritedFieldCount) instead of writing the field directly.
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object oid)
    {
        IntId o = (IntId)oid;
        fc.storeIntField (1 + pcInheritedFieldCount, o.getId ());
    }

    public void pcCopyKeyFieldsFromObjectId(Object oid)
    {
        IntId o = (IntId)oid;
        id = o.getId ();
    }

    // Casts the argument to String, so any other argument type fails with ClassCastException.
    public Object pcNewObjectIdInstance(Object o)
    {
        return new IntId(LSE1xmLfEgr.class, (String) o);
    }

    public Object pcNewObjectIdInstance()
    {
        return new IntId(LSE1xmLfEgr.class, id);
    }

    // The pattern shared by every pcGet accessor: without a StateManager it returns the raw field,
    // otherwise it first reports the access by absolute index.
    private static final String pcGetfirstName(LSE1xmLfEgr inst) {
        if (inst.pcStateManager == null)
            return inst.firstName;
        int index = pcInheritedFieldCount + 0;
        inst.pcStateManager.accessingField(index);
        return inst.firstName;
    }

    // The pattern shared by every pcSet accessor: when managed, the raw field is not written here;
    // the old and new values go to the StateManager instead.
    private static final void pcSetfirstName(LSE1xmLfEgr inst, String val) {
        if (inst.pcStateManager == null) {
            inst.firstName = val;
            return;
        }
        inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 0,
                inst.firstName, val, 0);
        return;
    }

    private static final int pcGetid(LSE1xmLfEgr inst) {
        if (inst.pcStateManager == null)
            return inst.id;
        int index = pcInheritedFieldCount + 1;
        inst.pcStateManager.accessingField(index);
        return inst.id;
    }

    private static final void pcSetid(LSE1xmLfEgr inst, int val) {
        if (inst.pcStateManager == null) {
            inst.id = val;
            return;
        }
        inst.pcStateManager.settingIntField(inst, pcInheritedFieldCount + 1,
                inst.id, val, 0);
    }

    private static final Collection pcGetuniRight(LSE1xmLfEgr inst) {
        if (inst.pcStateManager == null)
            return inst.uniRight;
        int index = pcInheritedFieldCount + 2;
        inst.pcStateManager.accessingField(index);
        return inst.uniRight;
    }

    private static final void pcSetuniRight(LSE1xmLfEgr inst, Collection val) {
        if (inst.pcStateManager == null) {
            inst.uniRight = val;
            return;
        }
        inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 2,
                inst.uniRight, val, 0);
        return;
    }

    private static final int pcGetversion(LSE1xmLfEgr inst) {
        if (inst.pcStateManager == null)
            return inst.version;
        int index = pcInheritedFieldCount + 3;
        inst.pcStateManager.accessingField(index);
        return inst.version;
    }

    // Unlike the other setters, the unmanaged path also sets pcVersionInit, so a version
    // explicitly set to 0 still counts for pcIsDetached.
    private static final void pcSetversion(LSE1xmLfEgr inst, int val) {
        if (inst.pcStateManager == null) {
            inst.version = val;
            inst.pcVersionInit = true;
            return;
        }
        inst.pcStateManager.settingIntField(inst, pcInheritedFieldCount + 3,
                inst.version, val, 0);
        return;
    }

    // An attached StateManager decides. Otherwise the result is TRUE if the detached state is set
    // to something other than the DESERIALIZED marker, if version is nonzero, or if pcVersionInit
    // is set. Null means none of these signals applies.
    public Boolean pcIsDetached() {
        if (this.pcStateManager != null) {
            return (this.pcStateManager.isDetached() ? Boolean.TRUE
                    : Boolean.FALSE);
        }
        if ((pcGetDetachedState() != null)
                && (pcGetDetachedState() != PersistenceCapable.DESERIALIZED)) {
            return Boolean.TRUE;
        } else if (this.version != 0) {
            return Boolean.TRUE;
        } else if (this.pcVersionInit) {
            return Boolean.TRUE;
        }
        return null;
    }

    public java.lang.Object pcGetDetachedState() {
        return pcDetachedState;
    }

    public void pcSetDetachedState(java.lang.Object o) {
        pcDetachedState = o;
    }

    // The array position is the local field index used by every switch, so reordering one array
    // means reordering the other arrays and all the switches with it.
    private static String pcFieldNames[] = { "firstName", "id", "uniRight",
            "version", };
    private static Class pcFieldTypes[] = { java.lang.String.class,
            Integer.TYPE, java.util.Collection.class, Integer.TYPE, };
    private static byte pcFieldFlags[] = { 26, 26, 10, 21, };
    // Never assigned here, so it stays 0 and absolute indices equal local ones; pcPCSuperclass
    // likewise stays null.
    private static int pcInheritedFieldCount;
    private static java.lang.Class pcPCSuperclass;
    // Records whether version has been assigned, so that a value of 0 can be told apart from one
    // never set.
    protected transient boolean pcVersionInit;
    protected transient StateManager pcStateManager;
    private transient java.lang.Object pcDetachedState;

    static {
        // Runs after the static arrays above are initialized, because static initializers run in
        // textual order. This registers the field metadata and a template instance that the
        // runtime can call pcNewInstance on.
        PCRegistry.register(org.apache.openjpa.persistence.lock.extended.LSE1xmLfEgr.class, pcFieldNames, pcFieldTypes,
                pcFieldFlags, pcPCSuperclass, "LSE1xmLfEgr",
                new org.apache.openjpa.persistence.lock.extended.LSE1xmLfEgr());
    }

    // Checks pcSerializing before writing, and clears the detached state afterwards only if that
    // check was true.
    private void writeObject(java.io.ObjectOutputStream oos)
    throws java.io.IOException {
        boolean serializing = pcSerializing();
        oos.defaultWriteObject();
        if (serializing) {
            pcSetDetachedState(null);
        }
    }

    // Sets the DESERIALIZED marker before reading the fields, which pcIsDetached then treats as no
    // detached state.
    private void readObject(java.io.ObjectInputStream ois)
    throws java.io.IOException, java.lang.ClassNotFoundException {
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        ois.defaultReadObject();
    }

	private static final long serialVersionUID = -1814606401241574549L;    
}
