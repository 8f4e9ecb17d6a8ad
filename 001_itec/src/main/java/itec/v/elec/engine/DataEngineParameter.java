/*
 * Maps an engine parameter to the CDRIF_PARAM table, adding block, level, access flags, groups, a
 * change log and a many-to-many link to EngineType on top of DataParameter. Public setters first
 * pass the old and new value to a lazily created ChangeLog and store the value only when the log's
 * update call returns true. Every read and write of a managed field goes through a static pc
 * accessor, which talks to the OpenJPA state manager when one is attached and touches the field
 * directly when none is. The ten managed fields are numbered after the inherited ones in
 * alphabetical order, and the name array, type array, flag array, switches and pc accessors must
 * all keep that order. Before insert or update, the constraints of every supported engine are
 * checked, and updateId gives new rows a key built from block, level and a free sequence number.
 */
package itec.v.elec.engine;

import com.torriza.util.ManyToManySet;

import itec.v.ChangeLog;
import itec.v.ConstraintException;
import itec.v.elec.DataParameter;
import itec.xml.IXAware;
import itec.xml.IXDefaultInfo;
import itec.xml.IXInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.ManyToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;

/**
 * For parameters that apply in the context of an {@link EngineType}.
 */
@Entity
@Table(name = "CDRIF_PARAM")
public class DataEngineParameter extends DataParameter implements ChangeLog.HasChangeLog, IXAware, PersistenceCapable {

	/**
	 * Cascades every operation to the ChangeLog and is never left null for callers, because getLog
	 * creates one on first access.
	 */
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	@XmlTransient
	private ChangeLog log;


	/**
	 * Looks the parameter up by primary key through the entity manager, which returns null when no
	 * row has that id.
	 */
	public static DataEngineParameter find(EntityManager em, int id) {
		return em.find(DataEngineParameter.class, id);
	}

	@XmlAttribute
	public int getBlock() {
		return pcGetblock(this);
	}
	public void setBlock(final int block) {
		// The old value is read through pcGetblock, so an attached state manager is told the field
		// was read before the log compares it. The field is written only when the log's update
		// call returns true.
		if (getLog().update("block", pcGetblock(this), block)) {
			pcSetblock(this, block);
		}
	}
	private int block;

	/**
	 * Kept for bean-style callers and delegates to isCustomerProgrammable; the same pattern is
	 * used for the other deprecated boolean getters.
	 */
	@Deprecated
	@XmlAttribute
	public boolean getCustomerProgrammable() {
		return isCustomerProgrammable();
	}
	@XmlAttribute
	public boolean isCustomerProgrammable() {
		return pcGetcustomerProgrammable(this);
	}
	public void setCustomerProgrammable(final boolean customerProgrammable) {
		if (getLog().update("customerProgrammable", pcGetcustomerProgrammable(this), customerProgrammable)) {
			pcSetcustomerProgrammable(this, customerProgrammable);
		}
	}
	private boolean customerProgrammable;

	@Override
	public String getGroup() {
		// Falls back to the block number when the inherited group is null or empty, so a block of
		// 12 with no group gives "12". Any non-empty inherited group wins.
		if (null == super.getGroup() || "".equals(super.getGroup())) {
			return String.valueOf(pcGetblock(this));
		} else {
			return super.getGroup();
		}
	}

	@OneToOne(targetEntity = Group.Groups.class, cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private Group.Groups<DataEngineParameter> groups;
	/**
	 * Creates the Groups holder on first access, bound to this parameter, and stores it through
	 * pcSetgroups so an attached state manager records the change. Later calls return the same
	 * holder.
	 */
	public Group.Groups<DataEngineParameter> getGroups() {
		if (null == pcGetgroups(this)) {
			pcSetgroups(this, new Group.Groups<DataEngineParameter>(this));
		}
		return pcGetgroups(this);
	}

	@Deprecated
	@XmlAttribute
	public boolean getHasTattletale() {
		return isHasTattletale();
	}
	@XmlAttribute
	public boolean isHasTattletale() {
		return pcGethasTattletale(this);
	}
	public void setHasTattletale(final boolean hasTattletale) {
		if (getLog().update("hasTattletale", pcGethasTattletale(this), hasTattletale)) {
			pcSethasTattletale(this, hasTattletale);
		}
	}
	private boolean hasTattletale;

	@XmlAttribute
	public int getLevel() {
		return pcGetlevel(this);
	}
	public void setLevel(final int level) {
		if (getLog().update("level", pcGetlevel(this), level)) {
			pcSetlevel(this, level);
		}
	}
	private int level;

	@Override
	public ChangeLog getLog() {
		// Lazily creates the log so every setter can call getLog().update without a null check;
		// the new log is stored through pcSetlog so it is persisted with the cascade above.
		if (null == pcGetlog(this)) pcSetlog(this, new ChangeLog());
		return pcGetlog(this);
	}

	@Deprecated
	@XmlAttribute
	public boolean getReadOnly() {
		return isReadOnly();
	}
	@XmlAttribute
	public boolean isReadOnly() {
		return pcGetreadOnly(this);
	}
	public void setReadOnly(final boolean readOnly) {
		if (getLog().update("readOnly", pcGetreadOnly(this), readOnly)) {
			pcSetreadOnly(this, readOnly);
		}
	}
	private boolean readOnly;

	@Deprecated
	@XmlAttribute
	public boolean getResettable() {
		return isResettable();
	}
	@XmlAttribute
	public boolean isResettable() {
		return pcGetresettable(this);
	}
	public void setResettable(final boolean resettable) {
		if (getLog().update("resettable", pcGetresettable(this), resettable)) {
			pcSetresettable(this, resettable);
		}
	}
	private boolean resettable;

	/**
	 * One IXInfo instance is shared by every DataEngineParameter and is handed out as-is by
	 * ixinfo().
	 */
	private static IXInfo ixinfo = new IXDefaultInfo(
		new String[]{ "groups" },
		new int[]{ 2 }
	);
	@Override
	public IXInfo ixinfo() {
		return ixinfo;
	}

	/**
	 * Pre-persist and pre-update constraints checking.
	 */
	@PrePersist
	@PreUpdate
	public void contraints() throws ConstraintException {
		// Runs as a JPA lifecycle callback before insert and before update; a ConstraintException
		// thrown by any supported engine propagates out of this callback.
		for (final EngineType eo: getSupportedEngines()) {
			eo.constraints();
		}
	}

	/**
	 * Update the <code>id</code> field based on:<br/>
	 * <ul>
	 * <li><i>block</i> * 1000,</li>
	 * <li><i>level</i> * 10 and</li>
	 * <li>the first free sequence number (0 to 57, then 65 to 89)</li>
	 * </ul>
	 * @param em An entity manager
	 */
	public void updateId(final EntityManager em) {
		// Only assigns an id when none is set yet (id zero or negative), so calling this again on
		// a keyed parameter leaves its id unchanged.
		if (getId() <= 0) {
			// Sequence numbers run 0 to 57 and then jump to 65 through 89, which gives 83
			// candidates. Candidate ranges of neighbouring levels overlap (block 3, level 4, seq
			// 15 is 3055, the same as level 5, seq 5), so the query against every stored id is
			// what keeps keys distinct.
			for (int seq = 0; seq < 90; seq = (seq == 57) ? 65 : seq + 1) {
				// For block 3 and level 4 the candidates are 3040 to 3097 and then 3105 to 3129,
				// tried in that order.
				int id = (getBlock() * 1000) + (getLevel() * 10) + seq;
				// Runs one query per candidate and stops at the first id no stored
				// DataEngineParameter has. A full run therefore makes up to 83 queries.
				if ((em
					.createQuery(
						"select p from "
							+ DataEngineParameter.class.getName()
							+ " p where :id=id",
						DataEngineParameter.class
					)
					.setParameter("id", id)
					.getResultList()
					.size() == 0)
				) {
					// Takes the first free candidate and returns at once, so lower sequence
					// numbers are always preferred.
					setId(id);
					return;
				}
			}
			// Reached only when all 83 candidates are taken. An Error is thrown rather than an
			// exception, so handlers that catch only Exception will not stop it.
			throw new Error("Unable to increment sequence.  Pat Doe said that this would never happen.");
		}
	}

	//------------------------------------------------------------------------------------------
	// These constants and variables are dealing with applying byte-code enhancement to our
	// persisted data objects.
	//------------------------------------------------------------------------------------------
	private static final int pcInheritedFieldCount = DataParameter.pcGetManagedFieldCount();
	/**
	 * Position in this array is the field's offset after pcInheritedFieldCount. "block" is offset
	 * 0 and "writeOnly" is offset 9, matching the case numbers in the switches below and the types
	 * in pcFieldTypes.
	 */
	private static String[] pcFieldNames = {
		"block",
		"customerProgrammable",
		"groups",
		"hasTattletale",
		"level",
		"log",
		"readOnly",
		"resettable",
		"supportedEngineTypes",
		"writeOnly",
	};
	// The type codes for the fields of this instance that are managed by
	// PersistenceCapable.
	private static Class[] pcFieldTypes = {
		Integer.TYPE,
		Boolean.TYPE,
		Group.Groups.class,
		Boolean.TYPE,
		Integer.TYPE,
		ChangeLog.class,
		Boolean.TYPE,
		Boolean.TYPE,
		Set.class,
		Boolean.TYPE,
	};
	// The flags for each managed field.
	private static byte[] pcFieldFlags = { 26, 26, 5, 26, 26, 5, 26, 26, 5, 26 };
	/**
	 * Caches the DataParameter class in the static field on first use and reuses it; it is passed
	 * to the registry as the persistent superclass.
	 */
	private static Class pcPCSuperclass = DataEngineParameter.dataParameterClass != null ? DataEngineParameter.dataParameterClass : (DataEngineParameter.dataParameterClass = DataParameter.class);
	static {
		// Registers the class's field names, types, flags and persistent superclass with OpenJPA
		// when the class loads, under the alias "DataEngineParameter", with a blank instance that
		// pcNewInstance can be called on.
		PCRegistry.register(
			DataEngineParameter.dataEngineParameterClass != null ? DataEngineParameter.dataEngineParameterClass : (DataEngineParameter.dataEngineParameterClass = DataEngineParameter.class),
			pcFieldNames,
			pcFieldTypes,
			pcFieldFlags,
			pcPCSuperclass,
			"DataEngineParameter",
			new DataEngineParameter());
	}
	@Override
	public int pcGetEnhancementContractVersion() {
		int ECV = 1461751;
		return ECV;
	}

	// Loads a class by name, reporting a missing class as NoClassDefFoundError.
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Holds the raw owning side of the link to EngineType; callers go through getSupportedEngines,
	 * and in XML each engine is written as an ID reference under the element name
	 * supportedEngines.
	 */
	@XmlIDREF
	@XmlElement(name="supportedEngines")
	@ManyToMany(fetch = FetchType.LAZY)
	private Set<EngineType> supportedEngineTypes = new HashSet <EngineType>();
	@XmlIDREF
	public Set<EngineType> getSupportedEngines() {
		// Wraps the stored set in a ManyToManySet that knows this owner and the field name
		// "supportedEngineTypes". The anonymous Wrapper tells it how to reach the inverse
		// collection, each EngineType's getParameters(). A new wrapper is built on every call.
		return ManyToManySet.create(this,
			pcGetsupportedEngineTypes(this),
			"supportedEngineTypes",
			new ManyToManySet.Wrapper<DataEngineParameter, EngineType>() {
				@Override
				public Collection<DataEngineParameter> getCollection(EngineType that) {
					return that.getParameters();
				}
			});
	}

	@Deprecated
	@XmlAttribute
	public boolean getWriteOnly() {
		return isWriteOnly();
	}

	@XmlAttribute
	public boolean isWriteOnly() {
		return pcGetwriteOnly(this);
	}
	public void setWriteOnly(final boolean writeOnly) {
		if (getLog().update("writeOnly", pcGetwriteOnly(this), writeOnly)) {
			pcSetwriteOnly(this, writeOnly);
		}
	}
	private boolean writeOnly;

	/**
	 * This method clears all the fields managed by this class to their
	 * default values.
	 */
	@Override
	protected void pcClearFields() {
		// Clears the inherited fields first and then resets each field of this class to its Java
		// default, so objects and collections become null, not empty.
		super.pcClearFields();
		block = 0;

		customerProgrammable = false;

		groups = null;

		hasTattletale = false;

		level = 0;

		log = null;

		readOnly = false;

		resettable = false;

		supportedEngineTypes = null;

		writeOnly = false;

	}
	/**
	 * Creates a new instance managed by the given state manager, optionally
	 * clearing its fields, and copies the key fields from the object id.
	 */
	@Override
	public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(
		org.apache.openjpa.enhance.StateManager sm,
		Object oid,
		boolean clear) {
		DataEngineParameter result = new DataEngineParameter();
		if (clear) {
			result.pcClearFields();
		}
		result.pcStateManager = sm;
		// Key fields are filled from the object id after the state manager is set; the clear step
		// runs before both, so it cannot wipe the copied key.
		result.pcCopyKeyFieldsFromObjectId(oid);
		return result;
	}

	/**
	 * Creates a new instance managed by the given state manager, optionally
	 * clearing its fields.
	 */
	@Override
	public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(
		org.apache.openjpa.enhance.StateManager sm,
		boolean clear) {
		DataEngineParameter result = new DataEngineParameter();
		if (clear) {
			result.pcClearFields();
		}
		result.pcStateManager = sm;
		return result;
	}

	protected static int pcGetManagedFieldCount() {
		// The 10 must equal the length of pcFieldNames and the number of cases in each switch, or
		// field numbers for subclasses will shift.
		return 10 + DataParameter.pcGetManagedFieldCount();
	}
	@Override
	public void pcReplaceField(int fieldNumber) {
		// Field numbers are global across the class chain: numbers below the inherited count
		// belong to DataParameter and are handed to it, so block is pcInheritedFieldCount + 0 and
		// writeOnly is pcInheritedFieldCount + 9.
		if (fieldNumber < pcInheritedFieldCount) {
			super.pcReplaceField(fieldNumber);
			return;
		}
		// Pulls the value for one field from the state manager and writes it straight into the
		// field, bypassing the change log.
		switch (fieldNumber - pcInheritedFieldCount) {
			case 0 :
				this.block = pcStateManager.replaceIntField(this, fieldNumber);
				break;

			case 1 :
				this.customerProgrammable = pcStateManager.replaceBooleanField(this, fieldNumber);
				break;

			case 2 :
				this.groups = (Group.Groups) pcStateManager.replaceObjectField(this, fieldNumber);
				break;

			case 3 :
				this.hasTattletale = pcStateManager.replaceBooleanField(this, fieldNumber);
				break;

			case 4 :
				this.level = pcStateManager.replaceIntField(this, fieldNumber);
				break;

			case 5 :
				this.log = (ChangeLog) pcStateManager.replaceObjectField(this, fieldNumber);
				break;

			case 6 :
				this.readOnly = pcStateManager.replaceBooleanField(this, fieldNumber);
				break;

			case 7 :
				this.resettable = pcStateManager.replaceBooleanField(this, fieldNumber);
				break;

			case 8 :
				this.supportedEngineTypes = (Set) pcStateManager.replaceObjectField(this, fieldNumber);
				break;

			case 9 :
				this.writeOnly = pcStateManager.replaceBooleanField(this, fieldNumber);
				break;

			default :
				// A number past the ten local offsets is rejected rather than ignored.
				throw new IllegalArgumentException();
		}
	}
	@Override
	public void pcReplaceFields(int[] fields) {
		for (int i = 0; i < fields.length; i++) {
			pcReplaceField(fields[i]);
		}
	}
	@Override
	public void pcProvideField(int fieldNumber) {
		if (fieldNumber < pcInheritedFieldCount) {
			super.pcProvideField(fieldNumber);
			return;
		}
		switch (fieldNumber - pcInheritedFieldCount) {
			case 0 :
				pcStateManager.providedIntField(this, fieldNumber, block);
				break;

			case 1 :
				pcStateManager.providedBooleanField(this, fieldNumber, customerProgrammable);
				break;

			case 2 :
				pcStateManager.providedObjectField(this, fieldNumber, groups);
				break;

			case 3 :
				pcStateManager.providedBooleanField(this, fieldNumber, hasTattletale);
				break;

			case 4 :
				pcStateManager.providedIntField(this, fieldNumber, level);
				break;

			case 5 :
				pcStateManager.providedObjectField(this, fieldNumber, log);
				break;

			case 6 :
				pcStateManager.providedBooleanField(this, fieldNumber, readOnly);
				break;

			case 7 :
				pcStateManager.providedBooleanField(this, fieldNumber, resettable);
				break;

			case 8 :
				pcStateManager.providedObjectField(this, fieldNumber, supportedEngineTypes);
				break;

			case 9 :
				pcStateManager.providedBooleanField(this, fieldNumber, writeOnly);
				break;

			default :
				throw new IllegalArgumentException();
		}
	}
	@Override
	public void pcProvideFields(int[] fields) {
		for (int i = 0; i < fields.length; i++) {
			pcProvideField(fields[i]);
		}
	}
	protected void pcCopyField(DataEngineParameter dataStoreComponent, int field) {
		if (field < pcInheritedFieldCount) {
			super.pcCopyField(dataStoreComponent, field);
			return;
		}
		// Copies the raw field from the other instance; object fields such as groups, log and
		// supportedEngineTypes end up shared by reference, not duplicated.
		switch (field - pcInheritedFieldCount) {
			case 0 :
				this.block = dataStoreComponent.block;
				break;

			case 1 :
				this.customerProgrammable = dataStoreComponent.customerProgrammable;
				break;

			case 2 :
				this.groups = dataStoreComponent.groups;
				break;

			case 3 :
				this.hasTattletale = dataStoreComponent.hasTattletale;
				break;

			case 4 :
				this.level = dataStoreComponent.level;
				break;

			case 5 :
				this.log = dataStoreComponent.log;
				break;

			case 6 :
				this.readOnly = dataStoreComponent.readOnly;
				break;

			case 7 :
				this.resettable = dataStoreComponent.resettable;
				break;

			case 8 :
				this.supportedEngineTypes = dataStoreComponent.supportedEngineTypes;
				break;

			case 9 :
				this.writeOnly = dataStoreComponent.writeOnly;
				break;

			default :
				throw new IllegalArgumentException();
		}
	}
	@Override
	public void pcCopyFields(Object obj, int[] fields) {
		DataEngineParameter dataStoreComponent = (DataEngineParameter) obj;
		// Both instances must have the same state manager, and that manager must not be null;
		// otherwise no field is copied.
		if (dataStoreComponent.pcStateManager != this.pcStateManager) {
			throw new IllegalArgumentException();
		}
		if (this.pcStateManager == null) {
			throw new IllegalStateException();
		}
		for (int i = 0; i < fields.length; i++) {
			pcCopyField(dataStoreComponent, fields[i]);
		}
	}
	private static final int pcGetblock(DataEngineParameter that) {
		// With no state manager the field is read directly. When one is attached it is told about
		// the access first, so it can load a lazy field before the value is returned.
		if (that.pcStateManager == null) {
			return that.block;
		}
		int field = pcInheritedFieldCount + 0;
		that.pcStateManager.accessingField(field);
		return that.block;
	}
	private static final void pcSetblock(DataEngineParameter that, int val) {
		// With no state manager the field is assigned directly. When one is attached it receives
		// the old and new values and this method does not assign the field itself, leaving the
		// write to the state manager.
		if (that.pcStateManager == null) {
			that.block = val;
			return;
		}
		int field = pcInheritedFieldCount + 0;
		that.pcStateManager.settingIntField(that, field, that.block, val, 0);
	}
	private static final boolean pcGetcustomerProgrammable(DataEngineParameter that) {
		if (that.pcStateManager == null) {
			return that.customerProgrammable;
		}
		int field = pcInheritedFieldCount + 1;
		that.pcStateManager.accessingField(field);
		return that.customerProgrammable;
	}
	private static final void pcSetcustomerProgrammable(DataEngineParameter that, boolean val) {
		if (that.pcStateManager == null) {
			that.customerProgrammable = val;
			return;
		}
		int field = pcInheritedFieldCount + 1;
		that.pcStateManager.settingBooleanField(that, field, that.customerProgrammable, val, 0);
	}
	/**
	 * Returns the raw type; getGroups narrows it to Group.Groups of DataEngineParameter.
	 */
	private static final Group.Groups pcGetgroups(DataEngineParameter that) {
		if (that.pcStateManager == null) {
			return that.groups;
		}
		int field = pcInheritedFieldCount + 2;
		that.pcStateManager.accessingField(field);
		return that.groups;
	}
	private static final void pcSetgroups(DataEngineParameter that, Group.Groups val) {
		if (that.pcStateManager == null) {
			that.groups = val;
			return;
		}
		int field = pcInheritedFieldCount + 2;
		that.pcStateManager.settingObjectField(that, field, that.groups, val, 0);
	}
	private static final boolean pcGethasTattletale(DataEngineParameter that) {
		if (that.pcStateManager == null) {
			return that.hasTattletale;
		}
		int field = pcInheritedFieldCount + 3;
		that.pcStateManager.accessingField(field);
		return that.hasTattletale;
	}
	private static final void pcSethasTattletale(DataEngineParameter that, boolean val) {
		if (that.pcStateManager == null) {
			that.hasTattletale = val;
			return;
		}
		int field = pcInheritedFieldCount + 3;
		that.pcStateManager.settingBooleanField(that, field, that.hasTattletale, val, 0);
	}
	private static final int pcGetlevel(DataEngineParameter that) {
		if (that.pcStateManager == null) {
			return that.level;
		}
		int field = pcInheritedFieldCount + 4;
		that.pcStateManager.accessingField(field);
		return that.level;
	}
	private static final void pcSetlevel(DataEngineParameter that, int val) {
		if (that.pcStateManager == null) {
			that.level = val;
			return;
		}
		int field = pcInheritedFieldCount + 4;
		that.pcStateManager.settingIntField(that, field, that.level, val, 0);
	}
	private static final ChangeLog pcGetlog(DataEngineParameter that) {
		if (that.pcStateManager == null) {
			return that.log;
		}
		int field = pcInheritedFieldCount + 5;
		that.pcStateManager.accessingField(field);
		return that.log;
	}
	private static final void pcSetlog(DataEngineParameter that, ChangeLog val) {
		if (that.pcStateManager == null) {
			that.log = val;
			return;
		}
		int field = pcInheritedFieldCount + 5;
		that.pcStateManager.settingObjectField(that, field, that.log, val, 0);
	}
	private static final boolean pcGetreadOnly(DataEngineParameter that) {
		if (that.pcStateManager == null) {
			return that.readOnly;
		}
		int field = pcInheritedFieldCount + 6;
		that.pcStateManager.accessingField(field);
		return that.readOnly;
	}
	private static final void pcSetreadOnly(DataEngineParameter that, boolean val) {
		if (that.pcStateManager == null) {
			that.readOnly = val;
			return;
		}
		int field = pcInheritedFieldCount + 6;
		that.pcStateManager.settingBooleanField(that, field, that.readOnly, val, 0);
	}
	private static final boolean pcGetresettable(DataEngineParameter that) {
		if (that.pcStateManager == null) {
			return that.resettable;
		}
		int field = pcInheritedFieldCount + 7;
		that.pcStateManager.accessingField(field);
		return that.resettable;
	}
	private static final void pcSetresettable(DataEngineParameter that, boolean val) {
		if (that.pcStateManager == null) {
			that.resettable = val;
			return;
		}
		int field = pcInheritedFieldCount + 7;
		that.pcStateManager.settingBooleanField(that, field, that.resettable, val, 0);
	}
	/**
	 * Returns the raw stored set without the ManyToManySet wrapper, so changes through it skip
	 * whatever the wrapper does.
	 */
	private static final Set pcGetsupportedEngineTypes(DataEngineParameter that) {
		if (that.pcStateManager == null) {
			return that.supportedEngineTypes;
		}
		int field = pcInheritedFieldCount + 8;
		that.pcStateManager.accessingField(field);
		return that.supportedEngineTypes;
	}
	private static final void pcSetsupportedEngineTypes(DataEngineParameter that, Set val) {
		if (that.pcStateManager == null) {
			that.supportedEngineTypes = val;
			return;
		}
		int field = pcInheritedFieldCount + 8;
		that.pcStateManager.settingObjectField(that, field, that.supportedEngineTypes, val, 0);
	}
	private static final boolean pcGetwriteOnly(DataEngineParameter that) {
		if (that.pcStateManager == null) {
			return that.writeOnly;
		}
		int field = pcInheritedFieldCount + 9;
		that.pcStateManager.accessingField(field);
		return that.writeOnly;
	}
	private static final void pcSetwriteOnly(DataEngineParameter that, boolean val) {
		if (that.pcStateManager == null) {
			that.writeOnly = val;
			return;
		}
		int field = pcInheritedFieldCount + 9;
		that.pcStateManager.settingBooleanField(that, field, that.writeOnly, val, 0);
	}
	//------------------------------------------------------------------------------------------
	// Cached class references for the byte-code enhancement data.
	//------------------------------------------------------------------------------------------
	static Class dataParameterClass;
	static Class groupsClass;
	static Class changeLogClass;
	static Class setClass;
	static Class dataEngineParameterClass;
	//------------------------------------------------------------------------------------------
}
