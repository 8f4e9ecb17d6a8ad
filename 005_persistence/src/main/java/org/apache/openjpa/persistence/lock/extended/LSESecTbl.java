/*
 * A JPA entity whose rows span a primary table and the secondary table LSESecTblDtl, with two
 * named queries that take a pessimistic write lock on rows matched by first name. Every property
 * read and write goes through the static pcGet and pcSet helpers: with a StateManager attached
 * they report to it, and without one they touch the fields directly. Fields are addressed by their
 * position in pcFieldNames (firstName 0, id 1, lastName 2, version 3) plus pcInheritedFieldCount,
 * and pcReplaceField, pcProvideField, pcCopyField and the helpers all share that numbering. The
 * static initializer registers this metadata with PCRegistry when the class loads.
 */
package org.apache.openjpa.persistence.lock.extended;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.LockModeType;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.QueryHint;
import jakarta.persistence.SecondaryTable;
import jakarta.persistence.Version;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.IntId;
import org.apache.openjpa.util.InternalException;

/**
 * Entity with a secondary table, queried with a normal and an extended
 * pessimistic lock scope.
 * 
 */
@Entity()
@NamedQueries( 
	{ 
			// Both queries share the same JPQL and lock mode and differ only in the
			// jakarta.persistence.lock.scope hint set to EXTENDED. Because they use LIKE, the
			// caller supplies any wildcards in the firstName parameter.
			@NamedQuery( 
				name="findLSESecTblNormal",
				query="SELECT c FROM LSESecTbl c WHERE c.firstName LIKE :firstName",
				lockMode = LockModeType.PESSIMISTIC_WRITE
			),
			@NamedQuery( 
					name="findLSESecTblExtended",
					query="SELECT c FROM LSESecTbl c WHERE c.firstName LIKE :firstName",
					lockMode = LockModeType.PESSIMISTIC_WRITE,
					hints = { @QueryHint(name="jakarta.persistence.lock.scope", value="EXTENDED") 
					}
				)
	}
)
@SecondaryTable(name="LSESecTblDtl")
public class LSESecTbl implements Externalizable, PersistenceCapable {
	// Primary key, filled from an IntId by pcCopyKeyFieldsFromObjectId when pcNewInstance is given
	// an object id.
	@Id
	private int id;

	// pcIsDetached treats a nonzero version as a sign that the instance was loaded.
	@Version
	private int version;

	private String firstName;

	// Only lastName lives in the secondary table; id, version and firstName stay in the primary
	// table.
	@Column(table = "LSESecTblDtl")
	private String lastName;

	/**
	 * Gets the value of the id property.
	 * 
	 */
	public int getId() {
		// With a state manager attached, pcGetid calls accessingField before returning, so the
		// manager can act on the read first.
		return pcGetid(this);
	}

	/**
	 * Sets the value of the id property.
	 * 
	 */
	public void setId(int id) {
		// With a manager attached, the new value is passed to settingIntField together with the
		// old one, and this call does not assign the field itself.
		pcSetid(this, id);
	}

	/**
	 * Gets the value of the firstName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFirstName() {
		return pcGetfirstName(this);
	}

	/**
	 * Sets the value of the firstName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFirstName(String value) {
		pcSetfirstName(this, value);
	}

	/**
	 * Gets the value of the lastName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLastName() {
		return pcGetlastName(this);
	}

	/**
	 * Sets the value of the lastName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLastName(String value) {
		pcSetlastName(this, value);
	}

	/**
	 * Gets the value of the version property.
	 * 
	 */
	public int getVersion() {
		// No public setter exists, so version changes only through readExternal, pcReplaceField or
		// pcSetversion.
		return pcGetversion(this);
	}

	/**
	 * Returns the string form of this LSESecTbl.
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(getClass().getName());
		// The identity hash tells apart two instances with the same id and version.
		buf.append("@").append(Integer.toHexString(System.identityHashCode(this)));
		// These getters go through the state manager when one is attached, so building the string
		// can report field reads to it.
		buf.append("[id=").append(getId());
		buf.append(", ver=").append(getVersion()).append("]");
		buf.append(" first=").append(getFirstName()).append(", last=").append(getLastName());
		return buf.toString();
	}

	private static final long serialVersionUID = -520501567006992989L;

	// Reads the four values in exactly the order writeExternal writes them; changing one method
	// means changing the other.
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		pcSetid(this, in.readInt());
		pcSetversion(this, in.readInt());
		pcSetfirstName(this, (String)in.readObject());
		pcSetlastName(this, (String)in.readObject());
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(pcGetid(this));
		out.writeInt(pcGetversion(this));
		out.writeObject(pcGetfirstName(this));
		out.writeObject(pcGetlastName(this));
	}

	// The returned constant is passed back to the state manager as is; leave it unchanged.
	public int pcGetEnhancementContractVersion() {
		return 255933283;
	}

	// Resets every field to its Java default; pcNewInstance calls it only when clear is true.
	protected void pcClearFields() {
		firstName = null;
		id = 0;
		lastName = null;
		version = 0;
	}

	// The oid must be an IntId, or pcCopyKeyFieldsFromObjectId throws ClassCastException; the
	// manager is attached before the key is copied.
	public PersistenceCapable pcNewInstance(StateManager sm, Object oid,
			boolean clear) {
		LSESecTbl result = new LSESecTbl();
		if (clear) {
			result.pcClearFields();
		}
		result.pcStateManager = sm;
		result.pcCopyKeyFieldsFromObjectId(oid);
		return result;
	}

	public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
		LSESecTbl result = new LSESecTbl();
		if (clear) {
			result.pcClearFields();
		}
		result.pcStateManager = sm;
		return result;
	}

	protected static int pcGetManagedFieldCount() {
		// Must equal the length of pcFieldNames and the number of switch cases below.
		return 4;
	}

	public void pcReplaceField(int index) {
		// Converts the absolute index to a local one. Example: with pcInheritedFieldCount 0, index
		// 2 selects lastName; a negative index or one above 3 throws IllegalArgumentException.
		index -= pcInheritedFieldCount;
		if (index < 0) {
			throw new IllegalArgumentException();
		} else {
			switch (index) {
			case 0:
				firstName = (String) pcStateManager.replaceStringField(this,
						index + pcInheritedFieldCount);
				return;
			case 1:
				id = pcStateManager
						.replaceIntField(this, index + pcInheritedFieldCount);
				return;
			case 2:
				lastName = (String) pcStateManager.replaceStringField(this,
						index + pcInheritedFieldCount);
				return;
			case 3:
				version = pcStateManager.replaceIntField(this, index
						+ pcInheritedFieldCount);
				// Marks the version as loaded, so pcIsDetached can answer TRUE even when the
				// loaded version is 0.
				pcVersionInit = true;
				return;
			}
			throw new IllegalArgumentException();
		}
	}

	public void pcReplaceFields(int[] argIndices) {
		int count = argIndices.length;
		for (int i = 0; i < count; i++)
			pcReplaceField(argIndices[i]);
	}

	// Mirror of pcReplaceField: it hands the current value of the indexed field to the manager
	// instead of taking one from it.
	public void pcProvideField(int index) {
		index -= pcInheritedFieldCount;
		if (index < 0) {
			throw new IllegalArgumentException();
		} else {
			switch (index) {
			case 0:
				pcStateManager.providedStringField(this, index
						+ pcInheritedFieldCount, firstName);
				return;
			case 1:
				pcStateManager.providedIntField(this, index
						+ pcInheritedFieldCount, id);
				return;
			case 2:
				pcStateManager.providedStringField(this, index
						+ pcInheritedFieldCount, lastName);
				return;
			case 3:
				pcStateManager.providedIntField(this, index
						+ pcInheritedFieldCount, version);
				return;
			}
			throw new IllegalArgumentException();
		}
	}

	public void pcProvideFields(int[] argIndices) {
		int count = argIndices.length;
		for (int i = 0; i < count; i++)
			pcProvideField(argIndices[i]);
	}

	// Copies the raw field straight from the other instance, with no state manager notification.
	protected void pcCopyField(LSESecTbl from, int index) {
		index -= pcInheritedFieldCount;
		if (index < 0) {
			throw new IllegalArgumentException();
		} else {
			switch (index) {
			case 0:
				firstName = from.firstName;
				return;
			case 1:
				id = from.id;
				return;
			case 2:
				lastName = from.lastName;
				return;
			case 3:
				version = from.version;
				return;
			}
			throw new IllegalArgumentException();
		}
	}

	// Both instances must share the same manager, and it must not be null. If both are null, the
	// first check passes and IllegalStateException is thrown.
	public void pcCopyFields(Object arg, int[] argIndices) {
		LSESecTbl from = (LSESecTbl) arg;
		if (from.pcStateManager != pcStateManager)
			throw new IllegalArgumentException();
		if (pcStateManager == null)
			throw new IllegalStateException();
		int count = argIndices.length;
		for (int i = 0; i < count; i++)
			pcCopyField(from, argIndices[i]);
	}

	public Object pcGetGenericContext() {
		return (pcStateManager == null) ? null : pcStateManager
				.getGenericContext();
	}

	public Object pcFetchObjectId() {
		return (pcStateManager == null) ? null : pcStateManager.fetchObjectId();
	}

	public boolean pcIsDeleted() {
		return (pcStateManager == null) ? false : pcStateManager.isDeleted();
	}

	public boolean pcIsDirty() {
		if (pcStateManager == null)
			return false;
		StateManager sm = pcStateManager;
		RedefinitionHelper.dirtyCheck(sm);
		return sm.isDirty();
	}

	public boolean pcIsNew() {
		return (pcStateManager == null) ? false : pcStateManager.isNew();
	}

	public boolean pcIsPersistent() {
		return (pcStateManager == null) ? false : pcStateManager.isPersistent();
	}

	public boolean pcIsTransactional() {
		return (pcStateManager == null) ? false : pcStateManager
				.isTransactional();
	}

	public boolean pcSerializing() {
		return (pcStateManager == null) ? false : pcStateManager.serializing();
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
		// Without a manager it boxes the local version field; with one it returns whatever the
		// manager reports.
		return (pcStateManager == null) ? new Integer(version)
				: pcStateManager.getVersion();
	}

	protected transient StateManager pcStateManager;

	public void pcReplaceStateManager(StateManager sm)
			throws SecurityException {
		// Once a manager is attached, replaceStateManager on the current one chooses the
		// replacement; only the first attach assigns sm directly.
		if (this.pcStateManager != null) {
			this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
			return;
		}
		this.pcStateManager = sm;
	}

	public void pcCopyKeyFieldsToObjectId(FieldSupplier supplier, Object oid) {
		throw new InternalException();
	}

	public void pcCopyKeyFieldsToObjectId(Object oid) {
		throw new InternalException();
	}

	public void pcCopyKeyFieldsFromObjectId(FieldConsumer consumer,
			Object oid) {
		// The id lives at absolute index 1 plus pcInheritedFieldCount, matching its place in
		// pcFieldNames.
		IntId k = (IntId) oid;
		consumer.storeIntField(1 + pcInheritedFieldCount, k.getId());
	}

	public void pcCopyKeyFieldsFromObjectId(Object oid) {
		IntId k = (IntId) oid;
		this.id = k.getId();
	}

	public Object pcNewObjectIdInstance(Object oid) {
		// The argument is cast to String, so any other type throws ClassCastException.
		return new IntId(LSESecTbl.class, (String) oid);
	}

	public Object pcNewObjectIdInstance() {
		return new IntId(LSESecTbl.class, this.id);
	}

	private static final String pcGetfirstName(LSESecTbl inst) {
		if (inst.pcStateManager == null)
			return inst.firstName;
		// The offset 0 is firstName's position in pcFieldNames; each helper's offset must match
		// the switch cases.
		int field = pcInheritedFieldCount + 0;
		inst.pcStateManager.accessingField(field);
		return inst.firstName;
	}

	private static final void pcSetfirstName(LSESecTbl inst, String str) {
		if (inst.pcStateManager == null) {
			inst.firstName = str;
			return;
		}
		inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 0,
				inst.firstName, str, 0);
	}

	private static final int pcGetid(LSESecTbl inst) {
		if (inst.pcStateManager == null)
			return inst.id;
		int field = pcInheritedFieldCount + 1;
		inst.pcStateManager.accessingField(field);
		return inst.id;
	}

	private static final void pcSetid(LSESecTbl inst, int i) {
		if (inst.pcStateManager == null) {
			inst.id = i;
			return;
		}
		inst.pcStateManager.settingIntField(inst, pcInheritedFieldCount + 1,
				inst.id, i, 0);
	}

	private static final String pcGetlastName(LSESecTbl inst) {
		if (inst.pcStateManager == null)
			return inst.lastName;
		int field = pcInheritedFieldCount + 2;
		inst.pcStateManager.accessingField(field);
		return inst.lastName;
	}

	private static final void pcSetlastName(LSESecTbl inst, String str) {
		if (inst.pcStateManager == null) {
			inst.lastName = str;
			return;
		}
		inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 2,
				inst.lastName, str, 0);
	}

	private static final int pcGetversion(LSESecTbl inst) {
		if (inst.pcStateManager == null)
			return inst.version;
		int field = pcInheritedFieldCount + 3;
		inst.pcStateManager.accessingField(field);
		return inst.version;
	}

	private static final void pcSetversion(LSESecTbl inst, int i) {
		if (inst.pcStateManager == null) {
			inst.version = i;
			// Only the unmanaged path sets pcVersionInit here.
			inst.pcVersionInit = true;
			return;
		}
		inst.pcStateManager.settingIntField(inst, pcInheritedFieldCount + 3,
				inst.version, i, 0);
	}

	// The order of this array fixes every field index; reordering it means updating all switches
	// and helper offsets.
	private static String[] pcFieldNames = { "firstName", "id", "lastName",
			"version" };

	private static Class[] pcFieldTypes = { String.class, java.lang.Integer.TYPE,
			String.class, java.lang.Integer.TYPE };

	// One flag byte per field, in the same order as pcFieldNames.
	private static byte[] pcFieldFlags = { 26, 26, 26, 21 };

	private static Class pcPCSuperclass = null;

	// Zero because pcPCSuperclass is null, so absolute and local indices are the same.
	private static int pcInheritedFieldCount = 0;

	static {
		// Registers the names, types, flags, superclass, the alias LSESecTbl and a prototype
		// instance; building that prototype runs the constructor while the class initializes.
		PCRegistry.register(LSESecTbl.class, pcFieldNames, pcFieldTypes,
				pcFieldFlags, pcPCSuperclass, "LSESecTbl", new LSESecTbl());
	}

	protected transient boolean pcVersionInit;

	// Returns TRUE or FALSE from the manager when one is attached. Without one it returns TRUE if
	// the detached state is set and is not the DESERIALIZED marker, if version is nonzero, or if
	// pcVersionInit is set.
	public Boolean pcIsDetached() {
		if (pcStateManager != null) {
			if (pcStateManager.isDetached())
				return Boolean.TRUE;
			else
				return Boolean.FALSE;
		} else if (pcGetDetachedState() != null
				&& pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
			return Boolean.TRUE;
		else if (version != 0)
			return Boolean.TRUE;
		else if (pcVersionInit)
			return Boolean.TRUE;
		// Null means undetermined. For example, a new LSESecTbl() with version 0, pcVersionInit
		// false and no detached state ends here.
		return null;
	}

	private transient Object pcDetachedState;

	public Object pcGetDetachedState() {
		return pcDetachedState;
	}

	public void pcSetDetachedState(Object state) {
		this.pcDetachedState = state;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// pcSerializing is read before writing, and the detached state is cleared afterwards only
		// if the manager reported that it was serializing.
		boolean serializing = pcSerializing();
		out.defaultWriteObject();
		if (serializing)
			pcSetDetachedState(null);
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// Sets the DESERIALIZED marker before the fields are read; pcIsDetached excludes that
		// marker from its detached test.
		pcSetDetachedState(PersistenceCapable.DESERIALIZED);
		in.defaultReadObject();
	}
}
