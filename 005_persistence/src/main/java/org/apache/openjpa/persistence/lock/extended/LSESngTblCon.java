/*
 * Defines a concrete single-table entity that adds lastName to the firstName, id and version state
 * of LSESngTblAbs, with its own pair of PESSIMISTIC_WRITE named queries on firstName, one of which
 * carries the EXTENDED hint. Its field indexes start after the parent's: pcInheritedFieldCount
 * takes the parent's count of 3, so lastName is absolute index 3. Each index-based method handles
 * its own field and passes any lower index to the superclass. Serialization likewise writes the
 * parent's fields first and lastName after them, and unlike the parent, this class builds
 * instances through pcNewInstance.
 */
package org.apache.openjpa.persistence.lock.extended;

import jakarta.persistence.Entity;
import jakarta.persistence.LockModeType;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.QueryHint;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

@NamedQueries({
        @NamedQuery(name = "findLSESngTblConNormal", query = "SELECT c FROM LSESngTblCon c " +
                "WHERE c.firstName LIKE :firstName", lockMode = LockModeType.PESSIMISTIC_WRITE),
        @NamedQuery(name = "findLSESngTblConExtended", query = "SELECT c FROM LSESngTblCon c " +
                "WHERE c.firstName LIKE :firstName", lockMode = LockModeType.PESSIMISTIC_WRITE,
                hints = @QueryHint(name = "jakarta.persistence.lock.scope", value = "EXTENDED"))})
@Entity
public class LSESngTblCon extends LSESngTblAbs
        implements Externalizable, PersistenceCapable {
    private String lastName;

    public String getLastName() {
        return pcGetlastName(this);
    }

    public void setLastName(String arg) {
        pcSetlastName(this, arg);
    }

    // Appends lastName, read through its accessor, after the parent's description.
    public String toString() {
        return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this)) +
                super.toString() + ", last=" + getLastName();
    }

    // The parent's fields come first and lastName last, mirroring writeExternal exactly.
    public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
        super.readExternal(oi);
        pcSetlastName(this, (String) oi.readObject());
    }

    public void writeExternal(ObjectOutput oo) throws IOException {
        super.writeExternal(oo);
        oo.writeObject(pcGetlastName(this));
    }
    // enhancement
    public int pcGetEnhancementContractVersion() {
        return 255933283;
    }

    // The parent clears firstName, id and version before lastName is reset here.
    protected void pcClearFields() {
        super.pcClearFields();
        this.lastName = null;
    }

    // Builds a new instance, clears it when asked, attaches sm directly without calling
    // pcReplaceStateManager, and loads id from oid, which must be an IntId.
    public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
        LSESngTblCon p = new LSESngTblCon();
        if (clear) p.pcClearFields();
        p.pcStateManager = sm;
        p.pcCopyKeyFieldsFromObjectId(oid);
        return p;
    }

    public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
        LSESngTblCon p = new LSESngTblCon();
        if (clear) p.pcClearFields();
        p.pcStateManager = sm;
        return p;
    }

    // Gives 1 + 3 = 4 managed fields in total.
    protected static int pcGetManagedFieldCount() {
        return 1 + LSESngTblAbs.pcGetManagedFieldCount();
    }

    public void pcReplaceField(int fieldIndex) {
        // Example: index 1 gives 1 - 3 = -2, so the call goes to the parent, which computes 1 - 0
        // = 1 and replaces id; index 3 gives 0, which is lastName. Each class subtracts its own
        // static pcInheritedFieldCount.
        int i = fieldIndex - pcInheritedFieldCount;
        if (i < 0) {
            super.pcReplaceField(fieldIndex);
            return;
        }
        switch (i) {
            case 0: lastName = (String) pcStateManager.replaceStringField(this, fieldIndex);
                break;
            default: throw new IllegalArgumentException();
        }
    }

    public void pcReplaceFields(int[] fields) {
        for (int i = 0; i < fields.length; i++)
            pcReplaceField(fields[i]);
    }

    // Uses the same delegation as pcReplaceField, so the parent's fields are provided by the
    // parent's switch.
    public void pcProvideField(int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i < 0) {
            super.pcProvideField(fieldIndex);
            return;
        }
        switch (i) {
            case 0: pcStateManager.providedStringField(this, fieldIndex, lastName);
                break;
            default: throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] fields) {
        for (int i = 0; i < fields.length; i++)
            pcProvideField(fields[i]);
    }

    // Indexes below 3 go to the parent's version, which accepts this LSESngTblCon as an
    // LSESngTblAbs.
    protected void pcCopyField(LSESngTblCon c, int fieldIndex) {
        int i = fieldIndex - pcInheritedFieldCount;
        if (i < 0) {
            super.pcCopyField(c, fieldIndex);
            return;
        }
        switch (i) {
            case 0: lastName = c.lastName;
                break;
            default: throw new IllegalArgumentException();
        }
    }

    // Applies the same shared-manager checks as the parent before copying field by field.
    public void pcCopyFields(Object fromObject, int[] fields) {
        LSESngTblCon c = (LSESngTblCon) fromObject;
        if (c.pcStateManager != pcStateManager) throw new IllegalArgumentException();
        if (pcStateManager == null) throw new IllegalStateException();
        for (int i = 0; i < fields.length; i++)
            pcCopyField(c, fields[i]);
    }

    // Reports absolute index 3 to accessingField before returning the field.
    private static final String pcGetlastName(LSESngTblCon instance) {
        if (instance.pcStateManager == null)
            return instance.lastName;
        int i = pcInheritedFieldCount + 0;
        instance.pcStateManager.accessingField(i);
        return instance.lastName;
    }

    // With a manager attached, only the old and new values are reported; the field is not assigned
    // here.
    private static final void pcSetlastName(LSESngTblCon instance, String str) {
        if (instance.pcStateManager == null) {
            instance.lastName = str;
            return;
        }
        instance.pcStateManager.settingStringField(instance, pcInheritedFieldCount + 0,
                instance.lastName, str, 0);
    }

    private void writeObject(ObjectOutputStream out)
            throws IOException
    {
        boolean serializing = pcSerializing();
        out.defaultWriteObject();
        if (serializing) {
            pcSetDetachedState(null);
        }
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException
    {
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        in.defaultReadObject();
    }

    // Initialised from the parent's count of 3; every index calculation in this class depends on
    // this value.
    private static int pcInheritedFieldCount = LSESngTblAbs.pcGetManagedFieldCount();
    private static String[] pcFieldNames = {"lastName"};
    private static Class[] pcFieldTypes = { String.class };
    private static byte[] pcFieldFlags = { '\032' };
    private static Class pcPCSuperclass = LSESngTblAbs.class;

    static {
        // Unlike the parent, registers LSESngTblAbs as its superclass and supplies a new instance.
        PCRegistry.register(LSESngTblCon.class, pcFieldNames, pcFieldTypes, pcFieldFlags,
                pcPCSuperclass, "LSESngTblCon", new LSESngTblCon());
    }

    protected transient boolean pcVersionInit;

    private static final long serialVersionUID = 7679740448050392735L;
}
