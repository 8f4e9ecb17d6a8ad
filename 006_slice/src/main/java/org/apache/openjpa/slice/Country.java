/*
 * Country is a persistent entity keyed by its name string, with a population count and an int
 * version. It follows the same state-manager protocol as Address. Public accessors route through
 * static pcGet/pcSet helpers, which touch fields directly when unmanaged and otherwise notify the
 * StateManager by field index. The manager moves values through pcProvideField and pcReplaceField,
 * and the static block registers the field metadata with PCRegistry. Identity is a StringId built
 * from the name.
 */
package org.apache.openjpa.slice;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Version;

import org.apache.openjpa.util.InternalException;

@SuppressWarnings({ "cast", "rawtypes", "unchecked", "all" })
@Entity
public class Country implements org.apache.openjpa.enhance.PersistenceCapable {

	// The name is the primary key and has no @GeneratedValue, so the caller must set it through
	// setName before the entity has a usable identity.
	@Id
	private String name;
	private long population;
	@Version
	private int version;

	// Leaves name null, population 0 and version 0. pcNewInstance and the static registration both
	// rely on this constructor.
	public Country() {}

	public String getName() {
		return pcGetname(this);
	}

	public void setName(String name) {
		pcSetname(this, name);
	}

	public long getPopulation() {
		return pcGetpopulation(this);
	}

	public void setPopulation(long population) {
		pcSetpopulation(this, population);
	}

	public int getVersion() {
		return pcGetversion(this);
	}

	//enhancer-generated methods
	protected transient org.apache.openjpa.enhance.StateManager pcStateManager;
	private transient Object pcDetachedState;

	private static int pcInheritedFieldCount;
	// The order fixes the indices: name 0, population 1, version 2. With the inherited count left
	// at 0, these are also the absolute indices.
	private static String[] pcFieldNames =
		new String[] { "name", "population", "version" };

	private static Class[] pcFieldTypes =
		new Class[] { java.lang.String.class, long.class, int.class };

	private static byte[] pcFieldFlags =
		new byte[] { (byte) 26, (byte) 26, (byte) 21 };

	private static Class pcPCSuperclass;

	public int pcGetEnhancementContractVersion() {
		return 255933283;
	}

	// Resets the three fields to null/0 for forLock instances created by pcNewInstance.
	protected void pcClearFields() {
		name = null;
		population = 0l;
		version = 0;
	}

	// Clears when forLock is true, attaches the manager, then copies only the name out of the
	// StringId. Population and version stay at their defaults until replaced.
	public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(
			org.apache.openjpa.enhance.StateManager pcStateManager,
			Object obj, boolean forLock) {
		Country result = new Country();
		if (forLock)
			result.pcClearFields();
		result.pcStateManager = pcStateManager;
		result.pcCopyKeyFieldsFromObjectId(obj);
		return result;
	}

	public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(
			org.apache.openjpa.enhance.StateManager pcStateManager,
			boolean forLock) {
		Country result = new Country();
		if (forLock)
			result.pcClearFields();
		result.pcStateManager = pcStateManager;
		return result;
	}

	protected static int pcGetManagedFieldCount() {
		return 3;
	}

	// Any index outside 0..2 after subtracting the inherited count throws
	// IllegalArgumentException. An earlier entry in pcReplaceFields stays applied if a later one
	// fails.
	public void pcReplaceField(int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0)
			throw new IllegalArgumentException();
		switch (i) {
			case 0 : this.name =
					(java.lang.String) this.pcStateManager.replaceStringField(
							this, index);
				return;
			case 1 :
				this.population =
						this.pcStateManager.replaceLongField(this, index);
				return;
			case 2 :
				this.version = this.pcStateManager.replaceIntField(this, index);
				// Records that a version was loaded, so pcIsDetached treats the instance as
				// detached-capable even when the version value is 0.
				this.pcVersionInit = true;
				return;
		}
		throw new IllegalArgumentException();
	}

	public void pcReplaceFields(int[] fields) {
		for (int i = 0; i < fields.length; i++)
			pcReplaceField(fields[i]);
	}

	public void pcProvideField(int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0)
			throw new IllegalArgumentException();
		switch (i) {
			case 0 :
				this.pcStateManager
						.providedStringField(this, index, this.name);
				return;
			case 1 :
				this.pcStateManager.providedLongField(this, index,
						this.population);
				return;
			case 2 :
				this.pcStateManager.providedIntField(this, index, this.version);
				return;
		}
		throw new IllegalArgumentException();
	}

	public void pcProvideFields(int[] fields) {
		for (int i = 0; i < fields.length; i++)
			pcProvideField(fields[i]);
	}

	protected void pcCopyField(Country obj, int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0)
			throw new IllegalArgumentException();
		switch (i) {
			case 0 : this.name = obj.name;
				return;
			case 1 : this.population = obj.population;
				return;
			case 2 : this.version = obj.version;
				return;
		}
		throw new IllegalArgumentException();
	}

	// The other instance must share this one's non-null state manager. The mismatch test runs
	// first, so two unmanaged Countries throw IllegalStateException.
	public void pcCopyFields(Object obj, int[] fields) {
		Country other = (Country) obj;
		if (other.pcStateManager != this.pcStateManager)
			throw new IllegalArgumentException();
		if (this.pcStateManager == null)
			throw new IllegalStateException();
		for (int i = 0; i < fields.length; i++)
			pcCopyField(other, fields[i]);
	}

	public Object pcGetGenericContext() {
		if (pcStateManager == null)
			return null;
		return pcStateManager.getGenericContext();
	}

	public Object pcFetchObjectId() {
		if (this.pcStateManager == null)
			return null;
		return pcStateManager.fetchObjectId();
	}

	public boolean pcIsDeleted() {
		if (this.pcStateManager == null)
			return false;
		return pcStateManager.isDeleted();
	}

	public boolean pcIsDirty() {
		if (this.pcStateManager == null)
			return false;
		org.apache.openjpa.enhance.StateManager sm = this.pcStateManager;
		org.apache.openjpa.enhance.RedefinitionHelper.dirtyCheck(sm);
		return pcStateManager.isDirty();

	}

	public boolean pcIsNew() {
		if (this.pcStateManager == null)
			return false;
		return pcStateManager.isNew();
	}

	public boolean pcIsPersistent() {
		if (this.pcStateManager == null)
			return false;
		return pcStateManager.isPersistent();
	}

	public boolean pcIsTransactional() {
		if (this.pcStateManager == null)
			return false;
		return pcStateManager.isTransactional();
	}

	public boolean pcSerializing() {
		if (this.pcStateManager == null)
			return false;
		return pcStateManager.serializing();
	}

	public void pcDirty(String fieldName) {
		if (this.pcStateManager == null)
			return;
		pcStateManager.dirty(fieldName);
	}

	public org.apache.openjpa.enhance.StateManager pcGetStateManager() {
		return pcStateManager;
	}

	// Unmanaged instances box the int field, for example version 2 becomes Integer 2. Managed ones
	// return whatever the state manager reports.
	public Object pcGetVersion() {
		if (this.pcStateManager == null)
			return new Integer(version);
		return pcStateManager.getVersion();
	}

	public void pcReplaceStateManager(
			org.apache.openjpa.enhance.StateManager sm)
			throws SecurityException {
		if (this.pcStateManager != null)
			this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
		else
			this.pcStateManager = sm;
	}

	public void pcCopyKeyFieldsToObjectId(
			org.apache.openjpa.enhance.FieldSupplier fs, Object obj) {
		throw new InternalException();
	}

	public void pcCopyKeyFieldsToObjectId(Object obj) {
		throw new InternalException();
	}

	// The key goes to the consumer at index 0 rather than straight into name. For example,
	// StringId "X" becomes storeStringField(0, "X").
	public void pcCopyKeyFieldsFromObjectId(
			org.apache.openjpa.enhance.FieldConsumer fc, Object obj) {
		org.apache.openjpa.util.StringId o =
			(org.apache.openjpa.util.StringId) obj;
		fc.storeStringField(0 + pcInheritedFieldCount, o.getId());
	}

	public void pcCopyKeyFieldsFromObjectId(Object obj) {
		name = ((org.apache.openjpa.util.StringId) obj).getId();
	}

	public Object pcNewObjectIdInstance(Object obj) {
		return new org.apache.openjpa.util.StringId(Country.class,
				(java.lang.String) obj);
	}

	// Wraps the current name. Calling this before setName passes a null name into the StringId.
	public Object pcNewObjectIdInstance() {
		return new org.apache.openjpa.util.StringId(Country.class, this.name);
	}

	private static final java.lang.String pcGetname(Country inst) {
		if (inst.pcStateManager == null)
			return inst.name;
		int i = 0 + pcInheritedFieldCount;
		inst.pcStateManager.accessingField(i);
		return inst.name;
	}

	// When managed, the old name and new value go to the manager and the field is left for the
	// manager to update.
	private static final void pcSetname(Country inst, java.lang.String val) {
		if (inst.pcStateManager == null) {
			inst.name = val;
		} else {
			inst.pcStateManager.settingStringField(inst,
					0 + pcInheritedFieldCount, inst.name, val, 0);
		}
	}

	private static final long pcGetpopulation(Country inst) {
		if (inst.pcStateManager == null)
			return inst.population;
		int i = 1 + pcInheritedFieldCount;
		inst.pcStateManager.accessingField(i);
		return inst.population;
	}

	private static final void pcSetpopulation(Country inst, long val) {
		if (inst.pcStateManager == null) {
			inst.population = val;
		} else {
			inst.pcStateManager.settingLongField(inst,
					1 + pcInheritedFieldCount, inst.population, val, 0);
		}
	}

	private static final int pcGetversion(Country inst) {
		if (inst.pcStateManager == null)
			return inst.version;
		int i = 2 + pcInheritedFieldCount;
		inst.pcStateManager.accessingField(i);
		return inst.version;
	}

	// Only reachable from this class. It sets pcVersionInit on the unmanaged path, just like
	// pcReplaceField does for loaded versions.
	private static final void pcSetversion(Country inst, int val) {
		if (inst.pcStateManager == null) {
			inst.version = val;
			inst.pcVersionInit = true;
		} else {
			inst.pcStateManager.settingIntField(inst,
					2 + pcInheritedFieldCount, inst.version, val, 0);
		}
	}

	protected transient boolean pcVersionInit;
	// The order of tests matters. An attached manager decides first, then a real detached state,
	// then a nonzero or loaded version. A plain new Country() falls through to null.
	public java.lang.Boolean pcIsDetached() {
		if (pcStateManager != null)
			if (pcStateManager.isDetached())
				return java.lang.Boolean.TRUE;
			else
				return java.lang.Boolean.FALSE;

		if (pcGetDetachedState() != null && pcGetDetachedState() != org.apache.openjpa.enhance.PersistenceCapable.DESERIALIZED)
			return java.lang.Boolean.TRUE;

		if (this.version != 0)
			return java.lang.Boolean.TRUE;

		if (this.pcVersionInit)
			return java.lang.Boolean.TRUE;

		return null;
	}

	public Object pcGetDetachedState() {
		return pcDetachedState;
	}

	public void pcSetDetachedState(Object state) {
		pcDetachedState = state;
	}

	static {
		// Registers the three parallel arrays, a null superclass, the alias "Country" and a
		// prototype instance when the class initializes.
		org.apache.openjpa.enhance.PCRegistry.register(Country.class, pcFieldNames,
			pcFieldTypes, pcFieldFlags, pcPCSuperclass, "Country",
			new Country());
	}

}
