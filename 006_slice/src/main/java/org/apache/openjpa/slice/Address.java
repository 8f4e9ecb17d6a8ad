/*
 * Address is a persistent entity holding a city, a zip code, a link to a Country, an owning Person
 * and a version counter, and it lets a StateManager track reads and writes of those fields. Each
 * public getter and setter goes through a static pcGet/pcSet helper. When no state manager is
 * attached, the helper reads or writes the field directly; otherwise it reports the access to the
 * manager. The manager pulls values through pcProvideField and pushes them back through
 * pcReplaceField, using the same field indices that the static block registers with PCRegistry.
 * Identity is a LongId wrapping the generated id.
 */
package org.apache.openjpa.slice;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Version;

import org.apache.openjpa.util.InternalException;

@SuppressWarnings({ "cast", "rawtypes", "unchecked", "all" })
@Entity
public class Address implements org.apache.openjpa.enhance.PersistenceCapable {
	// The id has no public setter; it is written only by pcReplaceField, pcCopyField,
	// pcClearFields or pcCopyKeyFieldsFromObjectId(Object).
	@Id
	@GeneratedValue
	private long id;
	private String city;
	private int zip;
	@OneToOne
	private Country country;
	// As the inverse side (mappedBy), the association is owned by Person's address field, so
	// changing owner here alone does not define the mapping.
	@OneToOne(mappedBy = "address")
	Person owner;

	// The optimistic-lock version has a public getter only; it changes through pcReplaceField or
	// the private pcSetversion.
	@Version
	private long version;

	public long getVersion() {
		return pcGetversion(this);
	}

	public Address() {
		// A no-arg instance starts as city "?" and zip 0. pcNewInstance builds from here and
		// clears back to null/0 only when forLock is true.
		this("?", 0);
	}

	public Address(String city, int zip) {
		setCity(city);
		setZip(zip);
	}

	public String getCity() {
		return pcGetcity(this);
	}

	public void setCity(String city) {
		pcSetcity(this, city);
	}

	public int getZip() {
		return pcGetzip(this);
	}

	public void setZip(int zip) {
		pcSetzip(this, zip);
	}

	public Person getOwner() {
		return (pcGetowner(this));
	}

	public void setOwner(Person owner) {
		pcSetowner(this, owner);
	}

	public long getId() {
		return pcGetid(this);
	}

	@Override
	public String toString() {
		return pcGetcity(this);
	}

	public Country getCountry() {
		return pcGetcountry(this);
	}

	public void setCountry(Country country) {
		pcSetcountry(this, country);
	}

	//enhancer-generated methods
	protected transient org.apache.openjpa.enhance.StateManager pcStateManager;
	// The detached state is read by pcIsDetached. It is transient, so plain Java serialization
	// does not carry it.
	private transient Object pcDetachedState;

	// The inherited field count is never assigned in this class, so it stays 0 and each local
	// index equals the absolute index passed to the state manager.
	private static int pcInheritedFieldCount;
	// The names are in alphabetical order, and that order fixes every field index used below: city
	// 0, country 1, id 2, owner 3, version 4, zip 5. pcFieldTypes must stay parallel to it.
	private static String[] pcFieldNames =
		new String[] {
			"city", "country", "id", "owner", "version", "zip"
	};

	private static Class[] pcFieldTypes =
		new Class[] {
			java.lang.String.class,
			Country.class, long.class,
			Person.class,
			long.class, int.class
	};

	private static byte[] pcFieldFlags =
		new byte[] {
			(byte) 26, (byte) 10, (byte) 26,
			(byte) 10, (byte) 21, (byte) 26
	};

	private static Class pcPCSuperclass;

	public int pcGetEnhancementContractVersion() {
		return 255933283;
	}

	// Resets every managed field to its Java default. This undoes the "?"/0 values set by the
	// no-arg constructor.
	protected void pcClearFields() {
		city = null;
		country = null;
		id = 0l;
		owner = null;
		version = 0l;
		zip = 0;
	}

	// Clears fields before attaching the manager, so a forLock instance never shows the
	// constructor defaults. Only id is then filled, from the LongId; the other fields wait for
	// pcReplaceField.
	public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(
			org.apache.openjpa.enhance.StateManager pcStateManager,
			Object obj, boolean forLock) {
		Address result = new Address();
		if (forLock)
			result.pcClearFields();
		result.pcStateManager = pcStateManager;
		result.pcCopyKeyFieldsFromObjectId(obj);
		return result;
	}

	public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(
			org.apache.openjpa.enhance.StateManager pcStateManager,
			boolean forLock) {
		Address result = new Address();
		if (forLock)
			result.pcClearFields();
		result.pcStateManager = pcStateManager;
		return result;
	}

	protected static int pcGetManagedFieldCount() {
		return 6;
	}

	// Pulls the current value for one absolute index from the state manager and stores it in the
	// field. An index below the inherited count, or one past the six local fields, throws
	// IllegalArgumentException.
	public void pcReplaceField(int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0)
			throw new IllegalArgumentException();
		switch (i) {
			case 0 : this.city =
					(java.lang.String) this.pcStateManager.replaceStringField(
							this, index);
				return;
			case 1 :
				this.country = (Country) this.pcStateManager
						.replaceObjectField(this, index);
				return;
			case 2 :
				this.id = this.pcStateManager.replaceLongField(this, index);
				return;
			case 3 :
				this.owner = (Person) this.pcStateManager.replaceObjectField(
						this, index);
				return;
			case 4 :
				this.version =
						this.pcStateManager.replaceLongField(this, index);
				// Marks that a version has been loaded, so pcIsDetached can answer TRUE even when
				// the loaded version is 0.
				this.pcVersionInit = true;
				return;
			case 5 : this.zip = this.pcStateManager.replaceIntField(this, index);
				return;
		}
		throw new IllegalArgumentException();
	}

	// Indices are applied in array order. A bad index throws after the earlier ones have already
	// been written.
	public void pcReplaceFields(int[] fields) {
		for (int i = 0; i < fields.length; i++)
			pcReplaceField(fields[i]);
	}

	// The reverse of pcReplaceField: hands the current raw field value to the state manager
	// without triggering accessingField.
	public void pcProvideField(int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0)
			throw new IllegalArgumentException();
		switch (i) {
			case 0 :
				this.pcStateManager.providedStringField(this, index, this.city);
				return;
			case 1 :
				this.pcStateManager.providedObjectField(this, index,
						this.country);
				return;
			case 2 :
				this.pcStateManager.providedLongField(this, index, this.id);
				return;
			case 3 :
				this.pcStateManager.providedObjectField(this, index,
						this.owner);
				return;
			case 4 :
				this.pcStateManager
						.providedLongField(this, index, this.version);
				return;
			case 5 :
				this.pcStateManager.providedIntField(this, index, this.zip);
				return;
		}
		throw new IllegalArgumentException();
	}

	public void pcProvideFields(int[] fields) {
		for (int i = 0; i < fields.length; i++)
			pcProvideField(fields[i]);
	}

	protected void pcCopyField(Address obj, int index) {
		int i = index - pcInheritedFieldCount;
		if (i < 0)
			throw new IllegalArgumentException();
		switch (i) {
			case 0 : this.city = obj.city;
				return;
			case 1 : this.country = obj.country;
				return;
			case 2 : this.id = obj.id;
				return;
			case 3 : this.owner = obj.owner;
				return;
			case 4 : this.version = obj.version;
				return;
			case 5 : this.zip = obj.zip;
				return;
		}
		throw new IllegalArgumentException();
	}

	// Both instances must share one state manager, and it must be non-null. A mismatch is checked
	// first, so two unmanaged instances fail with IllegalStateException rather than
	// IllegalArgumentException.
	public void pcCopyFields(Object obj, int[] fields) {
		Address other = (Address) obj;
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

	// An unmanaged instance boxes its own version field, for example 3 becomes Long 3. A managed
	// one defers to the manager's version.
	public Object pcGetVersion() {
		if (this.pcStateManager == null)
			return new Long(version);
		return pcStateManager.getVersion();
	}

	// An attached manager is asked to produce its replacement instead of being overwritten
	// directly; only an unmanaged instance takes sm as is.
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

	// Forwards the key to the consumer at index 2 rather than writing the field. For example,
	// LongId 42 becomes storeLongField(2, 42) while the inherited count is 0.
	public void pcCopyKeyFieldsFromObjectId(
			org.apache.openjpa.enhance.FieldConsumer fc, Object obj) {
		org.apache.openjpa.util.LongId o = (org.apache.openjpa.util.LongId) obj;
		fc.storeLongField(2 + pcInheritedFieldCount, o.getId());
	}

	public void pcCopyKeyFieldsFromObjectId(Object obj) {
		id = ((org.apache.openjpa.util.LongId) obj).getId();
	}

	public Object pcNewObjectIdInstance(Object obj) {
		return new org.apache.openjpa.util.LongId(Address.class,
				(java.lang.String) obj);
	}

	public Object pcNewObjectIdInstance() {
		return new org.apache.openjpa.util.LongId(Address.class, this.id);
	}

	// Same pattern as every getter below: tell the manager which index is being read, then return
	// the raw field. This gives the manager a chance to load or replace the value first.
	private static final java.lang.String pcGetcity(Address inst) {
		if (inst.pcStateManager == null)
			return inst.city;
		int i = 0 + pcInheritedFieldCount;
		inst.pcStateManager.accessingField(i);
		return inst.city;
	}

	// With a manager attached, the field is not assigned here. The old and new values go to
	// settingStringField, and storing the value is left to the manager.
	private static final void pcSetcity(Address inst, java.lang.String val) {
		if (inst.pcStateManager == null) {
			inst.city = val;
		} else {
			inst.pcStateManager.settingStringField(inst,
					0 + pcInheritedFieldCount, inst.city, val, 0);
		}
	}

	private static final Country pcGetcountry(Address inst) {
		if (inst.pcStateManager == null)
			return inst.country;
		int i = 1 + pcInheritedFieldCount;
		inst.pcStateManager.accessingField(i);
		return inst.country;
	}

	private static final void pcSetcountry(Address inst, Country val) {
		if (inst.pcStateManager == null) {
			inst.country = val;
		} else {
			inst.pcStateManager.settingObjectField(inst,
					1 + pcInheritedFieldCount, inst.country, val, 0);
		}
	}

	private static final long pcGetid(Address inst) {
		if (inst.pcStateManager == null)
			return inst.id;
		int i = 2 + pcInheritedFieldCount;
		inst.pcStateManager.accessingField(i);
		return inst.id;
	}

	private static final void pcSetid(Address inst, long val) {
		if (inst.pcStateManager == null) {
			inst.id = val;
		} else {
			inst.pcStateManager.settingLongField(inst,
					2 + pcInheritedFieldCount, inst.id, val, 0);
		}
	}

	// Package-private, unlike the other accessors, so code elsewhere in this package can reach the
	// owner field through the same tracking.
	static final Person pcGetowner(Address inst) {
		if (inst.pcStateManager == null)
			return inst.owner;
		int i = 3 + pcInheritedFieldCount;
		inst.pcStateManager.accessingField(i);
		return inst.owner;
	}

	static final void pcSetowner(Address inst, Person val) {
		if (inst.pcStateManager == null) {
			inst.owner = val;
		} else {
			inst.pcStateManager.settingObjectField(inst,
					3 + pcInheritedFieldCount, inst.owner, val, 0);
		}
	}

	private static final long pcGetversion(Address inst) {
		if (inst.pcStateManager == null)
			return inst.version;
		int i = 4 + pcInheritedFieldCount;
		inst.pcStateManager.accessingField(i);
		return inst.version;
	}

	// Setting the version on an unmanaged instance also flags pcVersionInit, which pcIsDetached
	// checks.
	private static final void pcSetversion(Address inst, long val) {
		if (inst.pcStateManager == null) {
			inst.version = val;
			inst.pcVersionInit = true;
		} else {
			inst.pcStateManager.settingLongField(inst,
					4 + pcInheritedFieldCount, inst.version, val, 0);
		}
	}

	private static final int pcGetzip(Address inst) {
		if (inst.pcStateManager == null)
			return inst.zip;
		int i = 5 + pcInheritedFieldCount;
		inst.pcStateManager.accessingField(i);
		return inst.zip;
	}

	private static final void pcSetzip(Address inst, int val) {
		if (inst.pcStateManager == null) {
			inst.zip = val;
		} else {
			inst.pcStateManager.settingIntField(inst,
					5 + pcInheritedFieldCount, inst.zip, val, 0);
		}
	}

	protected transient boolean pcVersionInit;
	// A managed instance gets a definite TRUE/FALSE. Otherwise TRUE follows from a real detached
	// state (not the DESERIALIZED marker), a nonzero version or a loaded version. A fresh new
	// Address() has none of these and yields null.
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
		// Runs at class initialization and passes the parallel metadata arrays, a null superclass,
		// the alias "Address" and a prototype instance that pcNewInstance can be called on.
		org.apache.openjpa.enhance.PCRegistry.register(Address.class,
				pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "Address",
				new Address());
	}
}
