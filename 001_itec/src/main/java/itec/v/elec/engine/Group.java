/*
 * Group is a persisted, named node with a many-to-many set of sub-groups and an in-memory set of
 * items of type T. Groups is a persisted holder that records which groups one delegate object
 * belongs to. Groups.addGroup and removeGroup update both sides in one call: the holder's
 * persisted set and the group's item set. Because items is transient, a group holds only the items
 * added to that in-memory instance. Both classes implement OpenJPA's PersistenceCapable by hand,
 * reading and writing each persistent field through static pcGet and pcSet helpers that report to
 * the attached StateManager, or use the field directly when none is attached.
 */
package itec.v.elec.engine;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.LongId;

/**
 * Entity in table GRP. Its managed fields id, name and subGroups have indices 0, 1 and 2 in
 * pcFieldNames, pcFieldTypes, pcFieldFlags and every switch below, so all of these must change
 * together.
 */
@SuppressWarnings({"rawtypes","serial","unchecked"})
@Entity
@Table(name="GRP")
public class Group<T> implements PersistenceCapable  {

	// Membership operations for an object that can join or leave a Group; Groups implements them
	// for its delegate.
	public interface Grouped<T> {
		void addGroup(Group<T> g);
		void removeGroup(Group<T> g);
	}

	// Entity in table GROUPS linking one delegate to its groups. Only groups (index 0) and id
	// (index 1) are managed. A holder created through pcNewInstance uses the no-argument
	// constructor, so it has no delegate.
	@Entity
	@Table(name="GROUPS")
	public static class Groups<T> implements Grouped<T>, Iterable<Group<T>>, PersistenceCapable {

		/**
		 * Null until getGroupSet first creates it; getSet and iterator treat null as belonging to
		 * no group.
		 */
		@ManyToMany(targetEntity=Group.class)
		private Set<Group<T>> groups;

		/**
		 * The object recorded in each joined group's item set; it is not stored with the holder.
		 */
		@Transient
		private T delegate;

		/**
		 * Needed by pcNewInstance and by the template instance passed to PCRegistry.
		 */
		public Groups() { }
		
		public Groups(T delegate) { this.delegate = delegate; }


		/**
		 * Updates both sides: this set gains the group and the group's transient item set gains
		 * the delegate. The set is read through getGroupSet so a managed instance loads it first.
		 */
		public void addGroup(Group<T> g) { getGroupSet().add(g);g.getItemSet().add(delegate); }

		@XmlIDREF
		public Set<Group<T>> getSet() { return pcGetgroups(this)==null?null:Collections.unmodifiableSet(pcGetgroups(this)); }

		// A holder whose set was never created belongs to no group.
		@Override public Iterator<Group<T>> iterator() { return getSet()==null?Collections.<Group<T>>emptyIterator():getSet().iterator(); }

		/**
		 * Removing a group the holder lacks still creates the empty set and leaves both sides
		 * otherwise unchanged.
		 */
		public void removeGroup(Group<T> g) { getGroupSet().remove(g);g.getItemSet().remove(delegate); }

		// Creates the set through pcSetgroups on first use, as Group.getSubGroupSet does, so a new
		// holder can take groups before it is persisted.
		private Set<Group<T>> getGroupSet() {
			// In the managed branch pcSetgroups does not assign the field itself; it hands the new
			// value to the StateManager. The set is therefore read back through pcGetgroups
			// instead of being kept in a local.
			if(pcGetgroups(this)==null) { pcSetgroups(this, new HashSet<Group<T>>()); }
			return pcGetgroups(this);
			}

		/**
		 * Turns a missing class into NoClassDefFoundError so it can be called from static
		 * initializers. Callers cache the result in the static Class fields.
		 */
		static Class classLiteral(String className) {
			   try {
			      return Class.forName(className);
			   } catch (ClassNotFoundException e) {
			      throw new NoClassDefFoundError(e.getMessage());
			   }
			}
			/**
			 * Array position sets the field index used by every switch below: groups is 0 and id
			 * is 1.
			 */
			private static String[] pcFieldNames = {"groups","id"};
			private static Class[] pcFieldTypes = {Groups.setClass != null?Groups.setClass:(Groups.setClass = classLiteral("java.util.Set")), long.class};
			private static byte[] pcFieldFlags = {5, 26};
			private static Class pcPCSuperclass;
			/**
			 * No persistent superclass, so the offset subtracted from each absolute index is 0.
			 */
			private static int pcInheritedFieldCount = 0;
			/**
			 * Null while the instance is unmanaged. The pc query methods then return false or null
			 * instead of asking a manager.
			 */
			protected transient StateManager pcStateManager;
			private transient Object pcDetachedState;
			static Class setClass;
			static Class groupsClass;
			
			public int pcGetEnhancementContractVersion() {
				return 1461751;
			}

			
			protected void pcClearFields() {
				this.groups = null;
				this.id = 0L;
			}

			/**
			 * Builds a fresh instance for the given manager and fills id from oid, which must be a
			 * LongId, or the cast throws ClassCastException.
			 */
			public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
				Groups result = new Groups();
				if(clear) {
					result.pcClearFields();
				}

				result.pcStateManager = sm;
				result.pcCopyKeyFieldsFromObjectId(oid);
				return result;
			}

			public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
				Groups result = new Groups();
				if(clear) {
					result.pcClearFields();
				}

				result.pcStateManager = sm;
				return result;
			}

			protected static int pcGetManagedFieldCount() {
				return 2;
			}

			/**
			 * Pulls one field's value from the StateManager by absolute index. An index below the
			 * inherited count or above 1 throws IllegalArgumentException.
			 */
			public void pcReplaceField(int index) {
				int i = index - Groups.pcInheritedFieldCount;
				if(i < 0) {
					throw new IllegalArgumentException();
				} else {
					switch(i) {
					case 0:
						this.groups = (Set)this.pcStateManager.replaceObjectField(this, index);
						return;
					case 1:
						this.id = this.pcStateManager.replaceLongField(this, index);
						return;
					default:
						throw new IllegalArgumentException();
					}
				}
			}

			public void pcReplaceFields(int[] indexes) {
				for(int counter = 0; counter < indexes.length; ++counter) {
					this.pcReplaceField(indexes[counter]);
				}

			}

			/**
			 * Pushes one field's current value to the StateManager, using the same index mapping
			 * as pcReplaceField.
			 */
			public void pcProvideField(int index) {
				int i = index - Groups.pcInheritedFieldCount;
				if(i < 0) {
					throw new IllegalArgumentException();
				} else {
					switch(i) {
					case 0:
						this.pcStateManager.providedObjectField(this, index, this.groups);
						return;
					case 1:
						this.pcStateManager.providedLongField(this, index, this.id);
						return;
					default:
						throw new IllegalArgumentException();
					}
				}
			}

			public void pcProvideFields(int[] indexes) {
				for(int i = 0; i < indexes.length; ++i) {
					this.pcProvideField(indexes[i]);
				}

			}

			protected void pcCopyField(Groups from, int index) {
				int i = index - Groups.pcInheritedFieldCount;
				if(i < 0) {
					throw new IllegalArgumentException();
				} else {
					switch(i) {
					case 0:
						this.groups = from.groups;
						return;
					case 1:
						this.id = from.id;
						return;
					default:
						throw new IllegalArgumentException();
					}
				}
			}

			/**
			 * Both instances must share the same non-null StateManager. The copy is a plain field
			 * assignment with no change reporting.
			 */
			public void pcCopyFields(Object fromObject, int[] indices) {
				Groups f = (Groups)fromObject;
				if(f.pcStateManager != this.pcStateManager) {
					throw new IllegalArgumentException();
				} else if(this.pcStateManager == null) {
					throw new IllegalStateException();
				} else {
					for(int i = 0; i < indices.length; ++i) {
						this.pcCopyField(f, indices[i]);
					}

				}
			}

			public Object pcGetGenericContext() {
				return this.pcStateManager == null?null:this.pcStateManager.getGenericContext();
			}

			public Object pcFetchObjectId() {
				return this.pcStateManager == null?null:this.pcStateManager.fetchObjectId();
			}

			public boolean pcIsDeleted() {
				return this.pcStateManager == null?false:this.pcStateManager.isDeleted();
			}

			/**
			 * RedefinitionHelper.dirtyCheck runs before isDirty so the answer includes changes the
			 * manager has not yet been told about.
			 */
			public boolean pcIsDirty() {
				if(this.pcStateManager == null) {
					return false;
				} else {
					StateManager sm = this.pcStateManager;
					RedefinitionHelper.dirtyCheck(sm);
					return sm.isDirty();
				}
			}

			public boolean pcIsNew() {
				return this.pcStateManager == null?false:this.pcStateManager.isNew();
			}

			public boolean pcIsPersistent() {
				return this.pcStateManager == null?false:this.pcStateManager.isPersistent();
			}

			public boolean pcIsTransactional() {
				return this.pcStateManager == null?false:this.pcStateManager.isTransactional();
			}

			public boolean pcSerializing() {
				return this.pcStateManager == null?false:this.pcStateManager.serializing();
			}

			public void pcDirty(String fieldName) {
				if(this.pcStateManager != null) {
					this.pcStateManager.dirty(fieldName);
				}
			}

			public StateManager pcGetStateManager() {
				return this.pcStateManager;
			}

			public Object pcGetVersion() {
				return this.pcStateManager == null?null:this.pcStateManager.getVersion();
			}

			/**
			 * When a manager is already attached, it decides which manager replaces it.
			 */
			public void pcReplaceStateManager(StateManager sm) throws SecurityException {
				if(this.pcStateManager != null) {
					this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
				} else {
					this.pcStateManager = sm;
				}
			}

			/**
			 * Object ids are built from id through pcNewObjectIdInstance instead; copying key
			 * fields into an id throws InternalException.
			 */
			public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object o) {
				throw new InternalException();
			}

			public void pcCopyKeyFieldsToObjectId(Object o) {
				throw new InternalException();
			}

			public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object o) {
				LongId oid = (LongId)o;
				// Index 1 is the id field, plus the inherited count of 0.
				fc.storeLongField(1 + Groups.pcInheritedFieldCount, oid.getId());
			}

			public void pcCopyKeyFieldsFromObjectId(Object o) {
				this.id = ((LongId)o).getId();
			}

			/**
			 * Builds an id from its string form; an argument that is not a String throws
			 * ClassCastException.
			 */
			public Object pcNewObjectIdInstance(Object o) {
				return new LongId(groupsClass != null?groupsClass:(groupsClass = classLiteral("itec.v.elec.engine.Group$Groups")), (String)o);
			}

			public Object pcNewObjectIdInstance() {
				return new LongId(groupsClass != null?groupsClass:(groupsClass = classLiteral("itec.v.elec.engine.Group$Groups")), this.id);
			}

			/**
			 * Reports the read to the StateManager first so it can load the field before the value
			 * is returned; unmanaged instances read the field directly.
			 */
			private static final Set pcGetgroups(Groups target) {
				if(target.pcStateManager == null) {
					return target.groups;
				} else {
					int field = Groups.pcInheritedFieldCount + 0;
					target.pcStateManager.accessingField(field);
					return target.groups;
				}
			}

			/**
			 * When managed, the old and new values go to the StateManager, which records the
			 * change and sets the field.
			 */
			private static final void pcSetgroups(Groups target, Set newGroups) {
				if(target.pcStateManager == null) {
					target.groups = newGroups;
				} else {
					target.pcStateManager.settingObjectField(target, Groups.pcInheritedFieldCount + 0, target.groups, newGroups, 0);
				}
			}

			private static final long pcGetid(Groups target) {
				if(target.pcStateManager == null) {
					return target.id;
				} else {
					int field = Groups.pcInheritedFieldCount + 1;
					target.pcStateManager.accessingField(field);
					return target.id;
				}
			}

			private static final void pcSetid(Groups target, long newId) {
				if(target.pcStateManager == null) {
					target.id = newId;
				} else {
					target.pcStateManager.settingLongField(target, Groups.pcInheritedFieldCount + 1, target.id, newId, 0);
				}
			}

			static {
				// Registers field names, types, flags and a template instance with PCRegistry when
				// the class initialises, so the persistence layer can look up this metadata and
				// create new instances.
				PCRegistry.register(groupsClass != null?groupsClass:(groupsClass = classLiteral("itec.v.elec.engine.Group$Groups")), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "Group$Groups", new Groups());
			}

			
			/**
			 * Primary key value; defaults to 0.
			 */
			@Id
			@GeneratedValue
			private long id;
			
			@Override
			public Boolean pcIsDetached() {
				if(this.pcStateManager != null) {
					return this.pcStateManager.isDetached()?Boolean.TRUE:Boolean.FALSE;
				} else {
					// With no manager, the answer is true if a detached state other than the
					// DESERIALIZED marker is present, else true if id is nonzero, else null. A new
					// holder with id 0 and no detached state gives null, because
					// pcisDetachedStateDefinitive returns false.
					return this.pcGetDetachedState() != null && this.pcGetDetachedState() != PersistenceCapable.DESERIALIZED?Boolean.TRUE:(this.id != 0L?Boolean.TRUE:(!this.pcisDetachedStateDefinitive()?null:Boolean.FALSE));
				}
			}

			private boolean pcisDetachedStateDefinitive() {
				return false;
			}

			@Override
			public Object pcGetDetachedState() {
				return this.pcDetachedState;
			}

			@Override
			public void pcSetDetachedState(Object state) {
				this.pcDetachedState = state;
			}
	}
	

	  // Unions this group's items with those of every sub-group, recursively. For example, items
	  // {x} plus a sub-group with {y, x} gives {x, y}, since the HashSet drops the duplicate.
	  // Returns a new set each call.
	  public Set<T> getAllItems() {
		  Set<T> s = new HashSet<T>(getItemSet());
		  for(Group<T> g:getSubGroupSet()) { s.addAll(g.getAllItems()); }
		  return s;
	      }
	   
	  // Read-only view of the items; it creates the empty set on first use, so it never returns
	  // null.
	  public Set<T> getItems() {
		  return Collections.unmodifiableSet(getItemSet()); 
		  }

	  // Uses the field directly, not through a pc helper, because items is transient and not
	  // tracked by the StateManager.
	  private Set<T> getItemSet() {
		  if(items==null) { items = new HashSet<T>(); } 
		  return items; 
		  }

	  // Primary key, assigned by the persistence layer; 0 until then. pcIsDetached treats a
	  // nonzero id as detached.
	  @Id
	  @GeneratedValue
	  private long id;
	  
	  /**
	   * Name; defaults to null
	   */
	  private String name;

	  /**
	   * Items; created lazily as an empty hash set
	   */
	  @Transient
	  private Set<T> items;

	  /**
	   * SubGroups; created lazily as an empty hash set
	   */
	  @ManyToMany(targetEntity=Group.class)
	  private Set<Group<T>> subGroups;

	// Read-only view. It creates an empty, managed set on first call, so it never returns null.
	public Set<Group<T>> getSubGroups() { return Collections.unmodifiableSet(getSubGroupSet()); }
	  
	// Same lazy pattern as Groups.getGroupSet: the new set goes through pcSetsubGroups, and the
	// field is read back through pcGetsubGroups.
	private Set<Group<T>> getSubGroupSet() { 
		if(pcGetsubGroups(this)==null) { pcSetsubGroups(this, new HashSet<Group<T>>()); } 
		return pcGetsubGroups(this); 
		}

	// Serves as the XML ID that Groups.getSet references, so group names must be unique within one
	// document.
	@XmlAttribute
	@XmlID
	public String getName() { return pcGetname(this); }

	// Routed through pcSetname so an attached StateManager records the change.
	public void setName(String name) { pcSetname(this, name); }

	// Persistence-capable plumbing as generated by the OpenJPA enhancer
	static Class classLiteral(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class stringClass;
	static Class setClass;
	static Class groupClass;
	// Array position sets the field index: id is 0, name is 1 and subGroups is 2.
	private static String[] pcFieldNames = {"id","name","subGroups"};
	private static Class[] pcFieldTypes = {long.class, stringClass != null?stringClass:(stringClass = classLiteral("java.lang.String")), setClass != null?setClass:(setClass = classLiteral("java.util.Set"))};
	private static byte[] pcFieldFlags = {26, 26, 5};
	private static Class pcPCSuperclass;
	private static int pcInheritedFieldCount = 0;
	protected transient StateManager pcStateManager;
	private transient Object pcDetachedState;

	static {
		// Registers this class's field metadata and a template instance with PCRegistry at class
		// initialisation.
		PCRegistry.register(groupClass != null?groupClass:(groupClass = classLiteral("itec.v.elec.engine.Group")), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "Group", new Group());
	}

	public int pcGetEnhancementContractVersion() {
		return 1461751;
	}

	protected void pcClearFields() {
		this.id = 0L;
		this.name = null;
		this.subGroups = null;
	}

	// Fills id from oid, which must be a LongId.
	public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
		Group result = new Group();
		if(clear) {
			result.pcClearFields();
		}

		result.pcStateManager = sm;
		result.pcCopyKeyFieldsFromObjectId(oid);
		return result;
	}

	public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
		Group result = new Group();
		if(clear) {
			result.pcClearFields();
		}

		result.pcStateManager = sm;
		return result;
	}

	protected static int pcGetManagedFieldCount() {
		return 3;
	}

	// Maps absolute indices 0 to 2 onto id, name and subGroups; any other index throws
	// IllegalArgumentException.
	public void pcReplaceField(int index) {
		int i = index - Group.pcInheritedFieldCount;
		if(i < 0) {
			throw new IllegalArgumentException();
		} else {
			switch(i) {
			case 0:
				this.id = this.pcStateManager.replaceLongField(this, index);
				return;
			case 1:
				this.name = this.pcStateManager.replaceStringField(this, index);
				return;
			case 2:
				this.subGroups = (Set)this.pcStateManager.replaceObjectField(this, index);
				return;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	public void pcReplaceFields(int[] indexes) {
		for(int counter = 0; counter < indexes.length; ++counter) {
			this.pcReplaceField(indexes[counter]);
		}

	}

	public void pcProvideField(int index) {
		int i = index - Group.pcInheritedFieldCount;
		if(i < 0) {
			throw new IllegalArgumentException();
		} else {
			switch(i) {
			case 0:
				this.pcStateManager.providedLongField(this, index, this.id);
				return;
			case 1:
				this.pcStateManager.providedStringField(this, index, this.name);
				return;
			case 2:
				this.pcStateManager.providedObjectField(this, index, this.subGroups);
				return;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	public void pcProvideFields(int[] indexes) {
		for(int i = 0; i < indexes.length; ++i) {
			this.pcProvideField(indexes[i]);
		}

	}

	protected void pcCopyField(Group from, int index) {
		int i = index - Group.pcInheritedFieldCount;
		if(i < 0) {
			throw new IllegalArgumentException();
		} else {
			switch(i) {
			case 0:
				this.id = from.id;
				return;
			case 1:
				this.name = from.name;
				return;
			case 2:
				this.subGroups = from.subGroups;
				return;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	// Requires both instances to share one non-null StateManager, as in Groups.pcCopyFields.
	public void pcCopyFields(Object fromObject, int[] indices) {
		Group f = (Group)fromObject;
		if(f.pcStateManager != this.pcStateManager) {
			throw new IllegalArgumentException();
		} else if(this.pcStateManager == null) {
			throw new IllegalStateException();
		} else {
			for(int i = 0; i < indices.length; ++i) {
				this.pcCopyField(f, indices[i]);
			}

		}
	}

	public Object pcGetGenericContext() {
		return this.pcStateManager == null?null:this.pcStateManager.getGenericContext();
	}

	public Object pcFetchObjectId() {
		return this.pcStateManager == null?null:this.pcStateManager.fetchObjectId();
	}

	public boolean pcIsDeleted() {
		return this.pcStateManager == null?false:this.pcStateManager.isDeleted();
	}

	public boolean pcIsDirty() {
		if(this.pcStateManager == null) {
			return false;
		} else {
			StateManager sm = this.pcStateManager;
			RedefinitionHelper.dirtyCheck(sm);
			return sm.isDirty();
		}
	}

	public boolean pcIsNew() {
		return this.pcStateManager == null?false:this.pcStateManager.isNew();
	}

	public boolean pcIsPersistent() {
		return this.pcStateManager == null?false:this.pcStateManager.isPersistent();
	}

	public boolean pcIsTransactional() {
		return this.pcStateManager == null?false:this.pcStateManager.isTransactional();
	}

	public boolean pcSerializing() {
		return this.pcStateManager == null?false:this.pcStateManager.serializing();
	}

	public void pcDirty(String fieldName) {
		if(this.pcStateManager != null) {
			this.pcStateManager.dirty(fieldName);
		}
	}

	public StateManager pcGetStateManager() {
		return this.pcStateManager;
	}

	public Object pcGetVersion() {
		return this.pcStateManager == null?null:this.pcStateManager.getVersion();
	}

	public void pcReplaceStateManager(StateManager sm) throws SecurityException {
		if(this.pcStateManager != null) {
			this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
		} else {
			this.pcStateManager = sm;
		}
	}

	public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object o) {
		throw new InternalException();
	}

	public void pcCopyKeyFieldsToObjectId(Object o) {
		throw new InternalException();
	}

	// Index 0 is the id field in this class.
	public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object o) {
		LongId oid = (LongId)o;
		fc.storeLongField(0 + Group.pcInheritedFieldCount, oid.getId());
	}

	public void pcCopyKeyFieldsFromObjectId(Object o) {
		this.id = ((LongId)o).getId();
	}

	public Object pcNewObjectIdInstance(Object o) {
		return new LongId(groupClass != null?groupClass:(groupClass = classLiteral("itec.v.elec.engine.Group")), (String)o);
	}

	public Object pcNewObjectIdInstance() {
		return new LongId(groupClass != null?groupClass:(groupClass = classLiteral("itec.v.elec.engine.Group")), this.id);
	}

	private static final long pcGetid(Group target) {
		if(target.pcStateManager == null) {
			return target.id;
		} else {
			int field = Group.pcInheritedFieldCount + 0;
			target.pcStateManager.accessingField(field);
			return target.id;
		}
	}

	private static final void pcSetid(Group target, long newId) {
		if(target.pcStateManager == null) {
			target.id = newId;
		} else {
			target.pcStateManager.settingLongField(target, Group.pcInheritedFieldCount + 0, target.id, newId, 0);
		}
	}

	private static final String pcGetname(Group target) {
		if(target.pcStateManager == null) {
			return target.name;
		} else {
			int field = Group.pcInheritedFieldCount + 1;
			target.pcStateManager.accessingField(field);
			return target.name;
		}
	}

	private static final void pcSetname(Group target, String newName) {
		if(target.pcStateManager == null) {
			target.name = newName;
		} else {
			target.pcStateManager.settingStringField(target, Group.pcInheritedFieldCount + 1, target.name, newName, 0);
		}
	}

	// Reports the read to the StateManager so it can load subGroups before the value is returned.
	private static final Set pcGetsubGroups(Group target) {
		if(target.pcStateManager == null) {
			return target.subGroups;
		} else {
			int field = Group.pcInheritedFieldCount + 2;
			target.pcStateManager.accessingField(field);
			return target.subGroups;
		}
	}

	private static final void pcSetsubGroups(Group target, Set newSubGroups) {
		if(target.pcStateManager == null) {
			target.subGroups = newSubGroups;
		} else {
			// The StateManager receives the old and new sets and assigns the field itself.
			target.pcStateManager.settingObjectField(target, Group.pcInheritedFieldCount + 2, target.subGroups, newSubGroups, 0);
		}
	}

	@Override
	public Boolean pcIsDetached() {
		if(this.pcStateManager != null) {
			return this.pcStateManager.isDetached()?Boolean.TRUE:Boolean.FALSE;
		} else {
			// Same rule as Groups.pcIsDetached. An unmanaged Group with id 5 and no detached state
			// gives TRUE; one with id 0 gives null.
			return this.pcGetDetachedState() != null && this.pcGetDetachedState() != PersistenceCapable.DESERIALIZED?Boolean.TRUE:(this.id != 0L?Boolean.TRUE:(!this.pcisDetachedStateDefinitive()?null:Boolean.FALSE));
		}
	}

	private boolean pcisDetachedStateDefinitive() {
		return false;
	}

	@Override
	public Object pcGetDetachedState() {
		return this.pcDetachedState;
	}

	@Override
	public void pcSetDetachedState(Object state) {
		this.pcDetachedState = state;
	} }
