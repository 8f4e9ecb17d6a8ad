package itec.v.elec;

import com.torriza.vei.permission.AccessLevel;
import com.torriza.vei.permission.AccessLevels;

import itec.v.ValueInfo;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.IntId;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.UserException;

/**
 * A stored parameter of an engine: its number, names, group, how its value is held and who may
 * read and write it. The class is byte-code enhanced by hand in OpenJPA's style, as its
 * pre-enhanced subclasses expect; its managed fields are numbered in the order of their names.
 */
@MappedSuperclass
public abstract class DataParameter implements DParameter, PersistenceCapable {

	@Id
	private int id;

	private String name;

	private String abbreviation;

	@Column(length = 4096)
	private String description;

	@Column(name = "PARAM_GROUP")
	private String group;

	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private ValueInfo valueInfo;

	@Enumerated(EnumType.STRING)
	private AccessLevels readAccessLevel;

	@Enumerated(EnumType.STRING)
	private AccessLevels writeAccessLevel;

	@XmlAttribute
	public int getId() {
		return pcGetid(this);
	}

	public void setId(final int id) {
		pcSetid(this, id);
	}

	@XmlAttribute
	public String getName() {
		return pcGetname(this);
	}

	@XmlAttribute
	public String getAbbreviation() {
		return pcGetabbreviation(this);
	}

	@XmlAttribute
	public String getDescription() {
		return pcGetdescription(this);
	}

	@XmlAttribute
	public String getGroup() {
		return pcGetgroup(this);
	}

	@XmlElement
	public ValueInfo getValueInfo() {
		return pcGetvalueInfo(this);
	}

	/**
	 * UNAVAILABLE when none is stored.
	 */
	@XmlAttribute
	public AccessLevel getReadAccessLevel() {
		final AccessLevels level = pcGetreadAccessLevel(this);
		return level == null ? AccessLevels.UNAVAILABLE : level;
	}

	/**
	 * UNAVAILABLE when none is stored.
	 */
	@XmlAttribute
	public AccessLevel getWriteAccessLevel() {
		final AccessLevels level = pcGetwriteAccessLevel(this);
		return level == null ? AccessLevels.UNAVAILABLE : level;
	}

	@Override
	public String toString() {
		return getId() + " " + getName();
	}

	//------------------------------------------------------------------------------------------
	// Byte-code enhancement of the persisted fields, in the form OpenJPA's enhancer gives it.
	//------------------------------------------------------------------------------------------
	private static int pcInheritedFieldCount = 0;
	private static String[] pcFieldNames = {
		"abbreviation",
		"description",
		"group",
		"id",
		"name",
		"readAccessLevel",
		"valueInfo",
		"writeAccessLevel",
	};
	private static Class[] pcFieldTypes = {
		String.class,
		String.class,
		String.class,
		Integer.TYPE,
		String.class,
		AccessLevels.class,
		ValueInfo.class,
		AccessLevels.class,
	};
	private static byte[] pcFieldFlags = { 26, 26, 26, 26, 26, 26, 26, 26 };
	private static Class pcPCSuperclass = null;
	static {
		PCRegistry.register(DataParameter.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, null, null);
	}

	protected transient StateManager pcStateManager;
	private transient Object pcDetachedState;

	public int pcGetEnhancementContractVersion() {
		return 1461751;
	}

	protected void pcClearFields() {
		abbreviation = null;
		description = null;
		group = null;
		id = 0;
		name = null;
		readAccessLevel = null;
		valueInfo = null;
		writeAccessLevel = null;
	}

	public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
		throw new UserException();
	}

	public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
		throw new UserException();
	}

	protected static int pcGetManagedFieldCount() {
		return 8;
	}

	public void pcReplaceField(int index) {
		switch (index - pcInheritedFieldCount) {
		case 0:
			this.abbreviation = pcStateManager.replaceStringField(this, index);
			return;
		case 1:
			this.description = pcStateManager.replaceStringField(this, index);
			return;
		case 2:
			this.group = pcStateManager.replaceStringField(this, index);
			return;
		case 3:
			this.id = pcStateManager.replaceIntField(this, index);
			return;
		case 4:
			this.name = pcStateManager.replaceStringField(this, index);
			return;
		case 5:
			this.readAccessLevel = (AccessLevels) pcStateManager.replaceObjectField(this, index);
			return;
		case 6:
			this.valueInfo = (ValueInfo) pcStateManager.replaceObjectField(this, index);
			return;
		case 7:
			this.writeAccessLevel = (AccessLevels) pcStateManager.replaceObjectField(this, index);
			return;
		default:
			throw new IllegalArgumentException();
		}
	}

	public void pcReplaceFields(int[] fields) {
		for (int i = 0; i < fields.length; i++) {
			pcReplaceField(fields[i]);
		}
	}

	public void pcProvideField(int index) {
		switch (index - pcInheritedFieldCount) {
		case 0:
			pcStateManager.providedStringField(this, index, abbreviation);
			return;
		case 1:
			pcStateManager.providedStringField(this, index, description);
			return;
		case 2:
			pcStateManager.providedStringField(this, index, group);
			return;
		case 3:
			pcStateManager.providedIntField(this, index, id);
			return;
		case 4:
			pcStateManager.providedStringField(this, index, name);
			return;
		case 5:
			pcStateManager.providedObjectField(this, index, readAccessLevel);
			return;
		case 6:
			pcStateManager.providedObjectField(this, index, valueInfo);
			return;
		case 7:
			pcStateManager.providedObjectField(this, index, writeAccessLevel);
			return;
		default:
			throw new IllegalArgumentException();
		}
	}

	public void pcProvideFields(int[] fields) {
		for (int i = 0; i < fields.length; i++) {
			pcProvideField(fields[i]);
		}
	}

	protected void pcCopyField(DataParameter source, int index) {
		switch (index - pcInheritedFieldCount) {
		case 0:
			this.abbreviation = source.abbreviation;
			return;
		case 1:
			this.description = source.description;
			return;
		case 2:
			this.group = source.group;
			return;
		case 3:
			this.id = source.id;
			return;
		case 4:
			this.name = source.name;
			return;
		case 5:
			this.readAccessLevel = source.readAccessLevel;
			return;
		case 6:
			this.valueInfo = source.valueInfo;
			return;
		case 7:
			this.writeAccessLevel = source.writeAccessLevel;
			return;
		default:
			throw new IllegalArgumentException();
		}
	}

	public void pcCopyFields(Object source, int[] fields) {
		final DataParameter other = (DataParameter) source;
		if (other.pcStateManager != pcStateManager) {
			throw new IllegalArgumentException();
		}
		if (pcStateManager == null) {
			throw new IllegalStateException();
		}
		for (int i = 0; i < fields.length; i++) {
			pcCopyField(other, fields[i]);
		}
	}

	public Object pcGetGenericContext() {
		return pcStateManager == null ? null : pcStateManager.getGenericContext();
	}

	public Object pcFetchObjectId() {
		return pcStateManager == null ? null : pcStateManager.fetchObjectId();
	}

	public boolean pcIsDeleted() {
		return pcStateManager == null ? false : pcStateManager.isDeleted();
	}

	public boolean pcIsDirty() {
		if (pcStateManager == null) {
			return false;
		}
		final StateManager sm = pcStateManager;
		RedefinitionHelper.dirtyCheck(sm);
		return sm.isDirty();
	}

	public boolean pcIsNew() {
		return pcStateManager == null ? false : pcStateManager.isNew();
	}

	public boolean pcIsPersistent() {
		return pcStateManager == null ? false : pcStateManager.isPersistent();
	}

	public boolean pcIsTransactional() {
		return pcStateManager == null ? false : pcStateManager.isTransactional();
	}

	public boolean pcSerializing() {
		return pcStateManager == null ? false : pcStateManager.serializing();
	}

	public void pcDirty(String fieldName) {
		if (pcStateManager != null) {
			pcStateManager.dirty(fieldName);
		}
	}

	public StateManager pcGetStateManager() {
		return pcStateManager;
	}

	public Object pcGetVersion() {
		return pcStateManager == null ? null : pcStateManager.getVersion();
	}

	public void pcReplaceStateManager(StateManager sm) throws SecurityException {
		if (pcStateManager != null) {
			pcStateManager = pcStateManager.replaceStateManager(sm);
		} else {
			pcStateManager = sm;
		}
	}

	public void pcCopyKeyFieldsToObjectId(FieldSupplier supplier, Object oid) {
		throw new InternalException();
	}

	public void pcCopyKeyFieldsToObjectId(Object oid) {
		throw new InternalException();
	}

	public void pcCopyKeyFieldsFromObjectId(FieldConsumer consumer, Object oid) {
		consumer.storeIntField(3 + pcInheritedFieldCount, ((IntId) oid).getId());
	}

	public void pcCopyKeyFieldsFromObjectId(Object oid) {
		this.id = ((IntId) oid).getId();
	}

	public Object pcNewObjectIdInstance(Object key) {
		return key instanceof String ? new IntId(getClass(), (String) key) : new IntId(getClass(), (Integer) key);
	}

	public Object pcNewObjectIdInstance() {
		return new IntId(getClass(), this.id);
	}

	public Boolean pcIsDetached() {
		if (pcStateManager != null) {
			return pcStateManager.isDetached() ? Boolean.TRUE : Boolean.FALSE;
		}
		if (pcGetDetachedState() == null || pcGetDetachedState() == PersistenceCapable.DESERIALIZED) {
			return null;
		}
		return Boolean.TRUE;
	}

	public Object pcGetDetachedState() {
		return pcDetachedState;
	}

	public void pcSetDetachedState(Object state) {
		pcDetachedState = state;
	}

	private static final String pcGetabbreviation(DataParameter that) {
		if (that.pcStateManager != null) {
			that.pcStateManager.accessingField(pcInheritedFieldCount + 0);
		}
		return that.abbreviation;
	}

	private static final String pcGetdescription(DataParameter that) {
		if (that.pcStateManager != null) {
			that.pcStateManager.accessingField(pcInheritedFieldCount + 1);
		}
		return that.description;
	}

	private static final String pcGetgroup(DataParameter that) {
		if (that.pcStateManager != null) {
			that.pcStateManager.accessingField(pcInheritedFieldCount + 2);
		}
		return that.group;
	}

	private static final int pcGetid(DataParameter that) {
		if (that.pcStateManager != null) {
			that.pcStateManager.accessingField(pcInheritedFieldCount + 3);
		}
		return that.id;
	}

	private static final void pcSetid(DataParameter that, int val) {
		if (that.pcStateManager == null) {
			that.id = val;
			return;
		}
		that.pcStateManager.settingIntField(that, pcInheritedFieldCount + 3, that.id, val, 0);
	}

	private static final String pcGetname(DataParameter that) {
		if (that.pcStateManager != null) {
			that.pcStateManager.accessingField(pcInheritedFieldCount + 4);
		}
		return that.name;
	}

	private static final AccessLevels pcGetreadAccessLevel(DataParameter that) {
		if (that.pcStateManager != null) {
			that.pcStateManager.accessingField(pcInheritedFieldCount + 5);
		}
		return that.readAccessLevel;
	}

	private static final ValueInfo pcGetvalueInfo(DataParameter that) {
		if (that.pcStateManager != null) {
			that.pcStateManager.accessingField(pcInheritedFieldCount + 6);
		}
		return that.valueInfo;
	}

	private static final AccessLevels pcGetwriteAccessLevel(DataParameter that) {
		if (that.pcStateManager != null) {
			that.pcStateManager.accessingField(pcInheritedFieldCount + 7);
		}
		return that.writeAccessLevel;
	}
}
