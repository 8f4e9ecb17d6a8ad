/*
 * A persistent entity identified by one string field, location, which lets an attached OpenJPA
 * state manager track reads and writes and move that field by absolute index. With no state
 * manager, the public accessors work on the plain field and the status queries return defaults;
 * once one is attached, reads report access, writes go through settingStringField, and status
 * queries delegate to it. Field indexes are offset by pcInheritedFieldCount, which is zero here,
 * so location is index 0. A static initializer registers field names, types and flags with
 * PCRegistry at class load, and the serialization hooks keep the detached state up to date.
 */
package org.apache.openjpa.xmlstore.simple;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Place implements java.io.Serializable, org.apache.openjpa.enhance.PersistenceCapable {
    private static final long serialVersionUID = 1L;

    /**
     * The only persistent field; it is also the identity, wrapped in a StringId by
     * pcNewObjectIdInstance.
     */
    private String location;

    @Id
    public String getLocation() {
        // Without a state manager the instance is unmanaged, so the field is read directly with no
        // access notification.
        if (pcStateManager == null)
            return pcgetLocation();
        // Notifies the state manager before the read so it can load the field first; the index
        // here is 0 + 0 = 0.
        pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return pcgetLocation();
    }

    public void setLocation(String t) {
        // Unmanaged instances assign directly; managed ones pass old and new values to the state
        // manager, which decides when the field is actually set.
        if (pcStateManager == null)
            pcsetLocation(t);
        else
            pcStateManager.settingStringField(this, pcInheritedFieldCount + 0,
                    pcgetLocation(),
                    t, 0);
    }
    /**
     * pcDetachedState is transient so default serialization skips it; readObject sets it to
     * DESERIALIZED instead.
     */
    private transient java.lang.Object pcDetachedState;    protected transient org.apache.openjpa.enhance.StateManager pcStateManager;
    static java.lang.Class stringClass;
    static java.lang.Class placeClass;
    /**
     * Zero because pcPCSuperclass is null, so absolute field indexes equal local ones.
     */
    private static int pcInheritedFieldCount = 0;

    public int pcGetEnhancementContractVersion() {
        return 1591689;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so it can be
     * called from static field initializers.
     */
    static java.lang.Class classForName(String type) {
        try {
            return java.lang.Class.forName(type);
        }
        catch (java.lang.ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }    private static String[] pcFieldNames = new String[] {
                   "location"
    };

    /**
     * Resets location to null through the raw setter, bypassing the state manager.
     */
    protected void pcClearFields() {
        pcsetLocation(null);
    }

    /**
     * Creates a fresh Place bound to sm; with clear set, its fields are nulled before sm is
     * attached.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.
            apache.openjpa.enhance.StateManager sm,
            boolean clear) {
        Place result = new Place();

        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        return result;
    }

    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.
            apache.openjpa.enhance.StateManager sm,
            java.lang.Object oid,
            boolean clear) {
        Place result = new Place();

        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        // Fills location from the identity object, which must be a StringId or the cast fails.
        result.pcCopyKeyFieldsFromObjectId(oid);
        return result;
    }    private static java.lang.Class[] pcFieldTypes = new java.lang.Class[] {
        (stringClass != null)
        ? stringClass
        : (stringClass = classForName("java.lang.String"))
    };

    /**
     * Must match the length of pcFieldNames, pcFieldTypes and pcFieldFlags, each of which holds
     * one entry.
     */
    protected static int pcGetManagedFieldCount() {
        return 1;
    }    private static byte[] pcFieldFlags = new byte[] {
        (byte) 26
    };

    /**
     * Gets a new value for the field at an absolute index from the state manager and stores it
     * with the raw setter. Index 0 minus 0 inherited gives case 0; index 1 gives i = 1, misses the
     * switch and throws; a negative index throws earlier.
     */
    public void pcReplaceField(int index) {
        int i = index - Place.pcInheritedFieldCount;

        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
        case 0:
            // Requires an attached state manager.
            this.pcsetLocation((String) this.pcStateManager.replaceStringField(this,
                    index));
            return;
        }
        throw new IllegalArgumentException();
    }
    /**
     * Null means Place has no persistent superclass, which is why pcInheritedFieldCount is 0.
     */
    private static Class pcPCSuperclass = null;

    // Registers this class's persistent field metadata with the enhancement registry.
    static {
        // Runs once at class load and fills the placeClass cache on first use; it also passes a
        // fresh Place instance to the registry.
        org.apache.openjpa.enhance.PCRegistry.register(((placeClass != null)
                ? placeClass
                : (placeClass = classForName("org.apache.openjpa.xmlstore.simple.Place"))), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "Place", new Place());}

    /**
     * Handles indexes in array order; an invalid index throws partway, leaving fields earlier in
     * the array already replaced.
     */
    public void pcReplaceFields(int[] index) {
        for (int i = 0; i < index.length; i++) {
            pcReplaceField(index[i]);
        }
    }

    /**
     * The reverse of pcReplaceField: it gives the current raw value to the state manager instead
     * of receiving one.
     */
    public void pcProvideField(int index) {
        int i = index - Place.pcInheritedFieldCount;

        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
        case 0:
            this.pcStateManager.providedStringField(this, index, this.pcgetLocation());
            return;
        }
        throw new IllegalArgumentException();
    }

    public void pcProvideFields(int[] index) {
        for (int i = 0; i < index.length; i++) {
            pcProvideField(index[i]);
        }
    }

    /**
     * Copies one field from another Place through the raw accessor without notifying the state
     * manager; the index rules match pcReplaceField.
     */
    protected void pcCopyField(Place sm, int index) {
        int i = index - Place.pcInheritedFieldCount;

        if (i < 0) {
            throw new IllegalArgumentException();
        }
        switch (i) {
        case 0:
            this.pcsetLocation(sm.pcgetLocation());
            return;
        }
        throw new IllegalArgumentException();
    }

    public void pcCopyFields(Object o, int[] index) {
        Place sm = (Place) o;

        // Both instances must share the same state manager, and it must be non-null; two unmanaged
        // instances pass the first check but fail the second.
        if (sm.pcStateManager != this.pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (this.pcStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < index.length; i++) {
            pcCopyField(sm, index[i]);
        }
    }

    public java.lang.Object pcGetGenericContext() {
        if (this.pcStateManager == null) {
            return null;
        }
        return this.pcStateManager.getGenericContext();
    }

    public java.lang.Object pcFetchObjectId() {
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
        if (this.pcStateManager == null) {
            return false;
        }
        org.apache.openjpa.enhance.StateManager sm = this.pcStateManager;

        // Lets RedefinitionHelper check for changes before the dirty flag is read.
        org.apache.openjpa.enhance.RedefinitionHelper.dirtyCheck(sm);
        return sm.isDirty();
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

    public void pcDirty(String fieldName) {
        if (this.pcStateManager == null) {
            return;
        }
        this.pcStateManager.dirty(fieldName);
    }

    public org.apache.openjpa.enhance.StateManager pcGetStateManager() {
        return this.pcStateManager;
    }

    public java.lang.Object pcGetVersion() {
        if (this.pcStateManager == null) {
            return null;
        }
        return this.pcStateManager.getVersion();
    }

    /**
     * An existing state manager chooses its replacement through replaceStateManager; only an
     * unmanaged instance takes sm directly.
     */
    public void pcReplaceStateManager(org.apache.openjpa.enhance.StateManager sm)
            throws java.lang.SecurityException {
        if (this.pcStateManager != null) {
            this.pcStateManager =
                this.pcStateManager.replaceStateManager(sm);
        } else {
            this.pcStateManager = sm;
        }
    }

    /**
     * Both copy-to variants always throw InternalException; identities for Place come from
     * pcNewObjectIdInstance.
     */
    public void pcCopyKeyFieldsToObjectId(org.apache.openjpa.enhance.
                                          FieldSupplier fs, java.lang.Object oid) {
        throw new org.apache.openjpa.util.InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(java.lang.Object o) {
        throw new org.apache.openjpa.util.InternalException();
    }

    /**
     * Takes the id string out of the StringId and passes it to the consumer as index 0 plus the
     * inherited count, which is 0.
     */
    public void pcCopyKeyFieldsFromObjectId(org.apache.openjpa.enhance.
                                            FieldConsumer fc, java.lang.Object oid) {
        org.apache.openjpa.util.StringId o =
            (org.apache.openjpa.util.StringId) oid;

        fc.storeStringField(0 + pcInheritedFieldCount, o.getId());
    }

    public void pcCopyKeyFieldsFromObjectId(java.lang.Object oid) {
        org.apache.openjpa.util.StringId o =
            (org.apache.openjpa.util.StringId) oid;

        pcsetLocation(o.getId());
    }

    /**
     * Wraps the given key as the identity for Place; oid must be a String or the cast fails.
     */
    public java.lang.Object pcNewObjectIdInstance(java.lang.Object oid) {
        return new org.apache.openjpa.util.StringId((placeClass != null)
                ? placeClass
                : (placeClass = classForName(
                       "org.apache.openjpa.xmlstore.simple.Place")),
                (String) oid);}

    /**
     * Builds the identity from the current location value.
     */
    public java.lang.Object pcNewObjectIdInstance() {
        return new org.apache.openjpa.util.StringId((placeClass != null)
                ? placeClass
                : (placeClass = classForName(
                       "org.apache.openjpa.xmlstore.simple.Place")),
                this.pcgetLocation());
    }

    /**
     * Raw accessors used by the state-manager callbacks; they bypass all interception.
     */
    protected String pcgetLocation() {
        return location;
    }

    protected void pcsetLocation(String val) {
        location = val;
    }

    /**
     * Returns TRUE, FALSE or null for unknown. With a state manager, that manager answers. Without
     * one, detached state that is non-null and not DESERIALIZED means detached. Because
     * pcisDetachedStateDefinitive returns false, every other unmanaged case returns null. For
     * example, a plain new Place() has null detached state and gets null, not FALSE.
     */
    public java.lang.Boolean pcIsDetached() {
        if (this.pcStateManager != null) {
            if (this.pcStateManager.isDetached()) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }

        if ((pcGetDetachedState() != null) &&
            (pcGetDetachedState() != org.apache.openjpa.enhance.
             PersistenceCapable.DESERIALIZED)) {
            return Boolean.TRUE;
        }
        if (!pcisDetachedStateDefinitive()) {
            return null;
        }
        if (pcGetDetachedState() == null) {
            return Boolean.FALSE;
        }
        return null;
    }

    private boolean pcisDetachedStateDefinitive() {
        return false;
    }

    public java.lang.Object pcGetDetachedState() {
        return pcDetachedState;
    }

    public void pcSetDetachedState(java.lang.Object state) {
        this.pcDetachedState = state;
    }

    private void writeObject(java.io.ObjectOutputStream objectOutputStream)
            throws java.io.IOException {
        // Read before writing because it is false when unmanaged; if the state manager reports
        // serializing, the detached state is cleared after the fields are written.
        boolean detached = pcSerializing();

        objectOutputStream.defaultWriteObject();
        if (detached) {
            pcSetDetachedState(null);
        }
    }

    private void readObject(java.io.ObjectInputStream objectInputStream)
            throws java.io.IOException, java.lang.ClassNotFoundException {
        // Sets DESERIALIZED before the fields are read; with no state manager, pcIsDetached then
        // skips its detached branch and returns null.
        pcSetDetachedState(org.apache.openjpa.enhance.PersistenceCapable.
                DESERIALIZED);
        objectInputStream.defaultReadObject();
    }
}
