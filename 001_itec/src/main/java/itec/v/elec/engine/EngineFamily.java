/*
 * JPA entity for the ENGINE_FAMILY table, keyed only by its string name, which JAXB also exposes
 * as an XML ID attribute. It implements OpenJPA's PersistenceCapable contract by hand. The public
 * accessors go through pcGetname and pcSetname, which tell an attached StateManager about each
 * read and write so it can load fields and track changes. Without a StateManager they read and
 * write the field directly. The StateManager pulls values through pcProvideField and pushes values
 * through pcReplaceField, and object ids are StringId values wrapping the name.
 */
package itec.v.elec.engine;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.StringId;

@Entity
@Table(name = "ENGINE_FAMILY")
public class EngineFamily implements PersistenceCapable {
  @Id
  private String name;
  
  public EngineFamily () {
  }
  
  /**
   * Sets the field directly because no StateManager can be attached yet during construction.
   */
  public EngineFamily (String name) {
    this.name = name;
  }
  
  @XmlAttribute
  @XmlID
  public String getName () {
    // Routing through pcGetname lets a managed instance's StateManager load the field before it is
    // read.
    return pcGetname(this);
  }
  
  public void setName (String name) {
    // Routing through pcSetname gives the StateManager both the old and the new value, so the
    // change can be tracked.
    pcSetname(this, name);
  }
  
// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
// <editor-fold defaultstate="collapsed" desc=" Static Fields ">
private static int pcInheritedFieldCount = 0;
private static String[] pcFieldNames;
static private byte[] pcFieldFlags;
private static Class[] pcFieldTypes;
private static Class pcPCSuperclass;
static {
// The three metadata arrays are parallel by index, and index 0 is "name". That order must match
// the case numbers in pcCopyField, pcReplaceField and pcProvideField.
pcFieldNames = new String [] {
    "name"
};
pcFieldTypes = new Class []{
    (EngineFamily.stringClass != null) ? EngineFamily.stringClass : (stringClass = loadClass("java.lang.String"))
};
pcFieldFlags = new byte [] {
    26
};
pcPCSuperclass = null;
// Registers the field metadata with PCRegistry when the class loads. It also hands over a fresh
// instance whose pcNewInstance methods can create further instances.
PCRegistry.register((EngineFamily.engineFamilyClass != null) ? EngineFamily.engineFamilyClass : (engineFamilyClass = loadClass("itec.v.elec.engine.EngineFamily")),
pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
"EngineFamily", new EngineFamily());
}
public int pcGetEnhancementContractVersion() {
    return 1461751;
}
/**
 * Null while the object is unmanaged, and every pc method checks it before delegating.
 */
protected transient StateManager pcStateManager;
static Class stringClass;
private transient Object pcDetachedState;
static Class engineFamilyClass;
/**
 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so it can be
 * called from the static initializer and from field expressions.
 */
static Class loadClass(String name) {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}
protected void pcClearFields() {
    name = null;
}
protected void pcCopyField(EngineFamily source, int field) {
    // Converts the global field index to a local one by subtracting the inherited count. With a
    // count of 0, index 0 is name, and every other value throws IllegalArgumentException.
    int i = field - pcInheritedFieldCount;
    if (i < 0) {
        throw new IllegalArgumentException();
    }
    switch (i) {
    case 0:
        name = source.name;
        return;
    default:
        throw new IllegalArgumentException();
    }
}
public void pcCopyFields(Object source, int[] fields) {
    EngineFamily temp = (EngineFamily) source;
    // The source must share this instance's StateManager, and that manager must not be null.
    if (temp.pcStateManager != pcStateManager) {
        throw new IllegalArgumentException();
    } else if (pcStateManager == null) {
        throw new IllegalStateException();
    }
    for (int index = 0; index < fields.length; index++) {
        pcCopyField(temp, fields[index]);
    }
}
/**
 * Builds an instance whose key comes from the id. For example, a StringId holding "X" gives name
 * "X". Clearing happens first, so the key copy is not undone.
 */
public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
    EngineFamily temp = new EngineFamily();
    if (clear) {
        temp.pcClearFields();
    }
    temp.pcStateManager = sm;
    temp.pcCopyKeyFieldsFromObjectId(oid);
    return temp;
}
public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
    EngineFamily temp = new EngineFamily();
    if (clear) {
        temp.pcClearFields();
    }
    temp.pcStateManager = sm;
    return temp;
}
protected static int pcGetManagedFieldCount() {
    return 1;
}
public void pcReplaceField(int index) {
    int i = index - pcInheritedFieldCount;
    if (i < 0) {
        throw new IllegalArgumentException();
    }
    switch (i) {
    case 0:
        // Takes the new value from the StateManager instead of from the caller.
        this.name = (String) pcStateManager.replaceStringField(this, index);
        return;
    default:
        throw new IllegalArgumentException();
    }
}
public void pcReplaceFields(int[] fields) {
    for (int index = 0; index < fields.length; index++) {
        pcReplaceField(fields[index]);
    }
}
public void pcProvideField(int index) {
    int i = index - pcInheritedFieldCount;
    if (i < 0) {
        throw new IllegalArgumentException();
    }
    switch (i) {
    case 0:
        // Hands the current value to the StateManager instead of returning it.
        pcStateManager.providedStringField(this, index, this.name);
        return;
    default:
        throw new IllegalArgumentException();
    }
}
public void pcProvideFields(int[] fields) {
    for (int index = 0; index < fields.length; index++) {
        pcProvideField(fields[index]);
    }
}
public Object pcGetGenericContext() {
    // Each query from here through pcGetVersion returns null or false when no StateManager is
    // attached.
    return (pcStateManager == null) ? null : pcStateManager.getGenericContext();
}
public Object pcFetchObjectId() {
    return (pcStateManager == null) ? null : pcStateManager.fetchObjectId();
}
public boolean pcIsDeleted() {
    return (pcStateManager == null) ? false : pcStateManager.isDeleted();
}
public boolean pcIsDirty() {
    if (this.pcStateManager == null) {
        return false;
    }
    StateManager sm = this.pcStateManager;
    // The dirty check runs before isDirty is asked.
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
    return (pcStateManager == null) ? false : pcStateManager.isTransactional();
}
public boolean pcSerializing() {
    return (pcStateManager == null) ? false : pcStateManager.serializing();
}
public void pcDirty(String fieldName) {
    if (pcStateManager == null) {
        return;
    }
    pcStateManager.dirty(fieldName);
}
public StateManager pcGetStateManager() {
    return pcStateManager;
}
public Object pcGetVersion() {
    return (pcStateManager == null) ? null : pcStateManager.getVersion();
}
public void pcReplaceStateManager(StateManager sm)
throws SecurityException {
    // An existing manager chooses its own replacement through replaceStateManager. The new manager
    // is assigned directly only when none is set.
    if (pcStateManager != null) {
        pcStateManager = pcStateManager.replaceStateManager(sm);
    } else {
        pcStateManager = sm;
    }
}
public void pcCopyKeyFieldsToObjectId(FieldSupplier supplier, Object oid) {
    // Both overloads throw InternalException on every call. Ids are instead built by
    // pcNewObjectIdInstance.
    throw new InternalException();
}
public void pcCopyKeyFieldsToObjectId(Object oid) {
    throw new InternalException();
}
public void pcCopyKeyFieldsFromObjectId(FieldConsumer consumer, Object oid) {
    // The id must be a StringId, or the cast throws ClassCastException.
    StringId o = (StringId) oid;
    consumer.storeStringField(0 + pcInheritedFieldCount, o.getId());
}
public void pcCopyKeyFieldsFromObjectId(Object oid) {
    StringId o = (StringId) oid;
    this.name = o.getId();
}
public Object pcNewObjectIdInstance(Object key) {
    return new StringId((engineFamilyClass != null) ? engineFamilyClass : (engineFamilyClass = loadClass("itec.v.elec.engine.EngineFamily")),
        (String) key);
}
public Object pcNewObjectIdInstance() {
    return new StringId((engineFamilyClass != null) ? engineFamilyClass : (engineFamilyClass = loadClass("itec.v.elec.engine.EngineFamily")),
        this.name);
}
private static final String pcGetname(EngineFamily f) {
    if (f.pcStateManager == null) {
        return f.name;
    }
    int i = pcInheritedFieldCount + 0;
    // Calls accessingField before the read so the manager can load the value first.
    f.pcStateManager.accessingField(i);
    return f.name;
}

private static final void pcSetname(EngineFamily f, String v) {
    if (f.pcStateManager == null) {
        f.name = v; return;
    }
    // Passes the current value and the proposed value, and the manager performs the actual store.
    f.pcStateManager.settingStringField(f,
        pcInheritedFieldCount + 0, f.name, v, 0);
}

public Boolean pcIsDetached() {
  // Gives a three-valued answer. With a manager, the answer is TRUE or FALSE from that manager.
  // Without one, a detached state of null or DESERIALIZED gives null (unknown), because
  // pcisDetachedStateDefinitive returns false. Any other detached state gives TRUE.
  if (this.pcStateManager != null) {
      if (this.pcStateManager.isDetached())
          return Boolean.TRUE;
      else
          return Boolean.FALSE;
  } else if (this.pcGetDetachedState() == null
      || this.pcGetDetachedState() == PersistenceCapable.DESERIALIZED)
  {
      if (!pcisDetachedStateDefinitive())
          return null;
      else
          return Boolean.FALSE;
  } else
      return Boolean.TRUE;
}
private boolean pcisDetachedStateDefinitive() {
    return false;
}
public Object pcGetDetachedState() {
    return pcDetachedState;
}
public void pcSetDetachedState(Object val) {
    pcDetachedState = val;
}
// </editor-fold>
// </editor-fold>
}
