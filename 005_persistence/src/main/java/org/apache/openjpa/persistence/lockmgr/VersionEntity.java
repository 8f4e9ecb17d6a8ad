/*
 * Maps a persistent row with an int key, a name and an int version column used for optimistic
 * locking. Each public accessor delegates to a static pc helper that checks the shared
 * pcStateManager field. With no state manager, the helper reads or writes the Java field directly.
 * Otherwise it reports the access to the state manager, so the manager can load, track or replace
 * the value. Fields are addressed by index (id 0, name 1, version 2) plus pcInheritedFieldCount,
 * which is 0 here, and the class registers its field names, types and flags with PCRegistry when
 * it is loaded.
 */
package org.apache.openjpa.persistence.lockmgr;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Version;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.util.IntId;
import org.apache.openjpa.util.InternalException;

/**
 * A class whose version is managed by OpenJPA.
 */
@Entity
@Table(name="LK_VERSENT")
public class VersionEntity implements PersistenceCapable {

    /**
     * Managed field 0 and the identity value: pcNewObjectIdInstance wraps it in an IntId for this
     * class, and pcCopyKeyFieldsFromObjectId writes it back from an IntId, so an oid of any other
     * type fails with a ClassCastException.
     */
    @Id private int id;
    /**
     * Managed field 1; pcClearFields resets it to null, so callers of getName must allow for null.
     */
    private String name;
    /**
     * Managed field 2. When no state manager is attached, pcGetVersion returns it boxed, and a
     * nonzero value makes pcIsDetached report TRUE.
     */
    @Version private int version;


    /**
     * When a state manager is attached, pcSetid does not assign the field itself. It passes the
     * old and new values to settingIntField, so the stored id only changes if the manager writes
     * it back, for example through pcReplaceField.
     */
    public void setId(int id) {
	pcSetid(this, id);
    }

    /**
     * When attached, pcGetid first calls accessingField(0) so the manager can load the field
     * before the raw value is returned. When unattached, it returns the field as it stands, which
     * is 0 for a fresh or cleared instance.
     */
    public int getId() {
	return pcGetid(this);
    }

    /**
     * Like setId, but for index 1: while attached, the new string reaches the field only through
     * settingStringField, and null is a legal value.
     */
    public void setName(String name) {
	pcSetname(this, name);
    }

    /**
     * Reports index 1 to accessingField when attached, so an unloaded name can be fetched before
     * it is read.
     */
    public String getName() {
	return pcGetname(this);
    }

    /**
     * On the unattached path, pcSetversion also sets pcVersionInit. For example, on a new
     * instance, setVersion(0) leaves version at 0, yet pcIsDetached still returns TRUE because
     * pcVersionInit is checked after the version != 0 test. When attached, the value goes through
     * settingIntField for index 2 instead.
     */
    public void setVersion(int version) {
	pcSetversion(this, version);
    }

    /**
     * Returns the raw int field after accessingField(2) when attached. This differs from
     * pcGetVersion, which asks the attached state manager for its version object rather than
     * reading this field.
     */
    public int getVersion() {
	return pcGetversion(this);
    }
    // PersistenceCapable contract as produced by the OpenJPA enhancer.
    public int pcGetEnhancementContractVersion(){return 255933283;}protected void pcClearFields(){this.id=0;this.name=null;this.version=0;}public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm,java.lang.Object oid, boolean clearFields){VersionEntity result=new VersionEntity();if(clearFields)result.pcClearFields();result.pcStateManager=sm;result.pcCopyKeyFieldsFromObjectId(oid);return result;}public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm,boolean clearFields){VersionEntity result=new VersionEntity();if(clearFields)result.pcClearFields();result.pcStateManager=sm;return result;}protected static int pcGetManagedFieldCount(){return 3;}public void pcReplaceField(int field){int i=field-pcInheritedFieldCount;if(i<0)throw new IllegalArgumentException();switch(i){case 0: this.id=pcStateManager.replaceIntField(this,field);break;case 1: this.name=pcStateManager.replaceStringField(this,field);break;case 2: this.version=pcStateManager.replaceIntField(this,field);pcVersionInit=true;break;default:throw new IllegalArgumentException();}}public void pcReplaceFields(int[] fields){for(int i=0;i<fields.length;i++)pcReplaceField(fields[i]);}public void pcProvideField(int field){int i=field-pcInheritedFieldCount;if(i<0)throw new IllegalArgumentException();switch(i){case 0: pcStateManager.providedIntField(this,field,this.id);break;case 1: pcStateManager.providedStringField(this,field,this.name);break;case 2: pcStateManager.providedIntField(this,field,this.version);break;default:throw new IllegalArgumentException();}}public void pcProvideFields(int[] fields){for(int i=0;i<fields.length;i++)pcProvideField(fields[i]);}protected void pcCopyField(VersionEntity source,int field){int i=field-pcInheritedFieldCount;if(i<0)throw new IllegalArgumentException();switch(i){case 0: this.id=source.id;break;case 1: this.name=source.name;break;case 2: this.version=source.version;break;default:throw new IllegalArgumentException();}}public void pcCopyFields(java.lang.Object obj,int[] fields){VersionEntity other=(VersionEntity)obj;if(other.pcStateManager!=pcStateManager)throw new IllegalArgumentException();if(pcStateManager==null)throw new IllegalStateException();for(int i=0;i<fields.length;i++)pcCopyField(other,fields[i]);}public java.lang.Object pcGetGenericContext(){return pcStateManager==null?null:pcStateManager.getGenericContext();}public java.lang.Object pcFetchObjectId(){return pcStateManager==null?null:pcStateManager.fetchObjectId();}public boolean pcIsDeleted(){return pcStateManager==null?false:pcStateManager.isDeleted();}public boolean pcIsDirty(){if(pcStateManager==null)return false;org.apache.openjpa.enhance.StateManager sm=pcStateManager;RedefinitionHelper.dirtyCheck(sm);return sm.isDirty();}public boolean pcIsNew(){return pcStateManager==null?false:pcStateManager.isNew();}public boolean pcIsPersistent(){return pcStateManager==null?false:pcStateManager.isPersistent();}public boolean pcIsTransactional(){return pcStateManager==null?false:pcStateManager.isTransactional();}public boolean pcSerializing(){return pcStateManager==null?false:pcStateManager.serializing();}public void pcDirty(java.lang.String fieldName){if(pcStateManager==null)return;pcStateManager.dirty(fieldName);}public org.apache.openjpa.enhance.StateManager pcGetStateManager(){return pcStateManager;}public java.lang.Object pcGetVersion(){return pcStateManager==null?new Integer(version):pcStateManager.getVersion();}public void pcReplaceStateManager(org.apache.openjpa.enhance.StateManager sm)throws java.lang.SecurityException{if(pcStateManager!=null){pcStateManager=pcStateManager.replaceStateManager(sm);}else{pcStateManager=sm;}}protected transient org.apache.openjpa.enhance.StateManager pcStateManager;protected transient boolean pcVersionInit;private transient java.lang.Object pcDetachedState;public void pcCopyKeyFieldsToObjectId(org.apache.openjpa.enhance.FieldSupplier supplier,java.lang.Object oid){throw new InternalException();}public void pcCopyKeyFieldsToObjectId(java.lang.Object oid){throw new InternalException();}public void pcCopyKeyFieldsFromObjectId(org.apache.openjpa.enhance.FieldConsumer consumer,java.lang.Object oid){IntId o=(IntId)oid;consumer.storeIntField(0+pcInheritedFieldCount,o.getId());}public void pcCopyKeyFieldsFromObjectId(java.lang.Object oid){IntId o=(IntId)oid;id=o.getId();}public java.lang.Object pcNewObjectIdInstance(java.lang.Object key){return new IntId(VersionEntity.class,(String)key);}public java.lang.Object pcNewObjectIdInstance(){return new IntId(VersionEntity.class,id);}private static final int pcGetid(VersionEntity entity){if(entity.pcStateManager==null)return entity.id;entity.pcStateManager.accessingField(0+pcInheritedFieldCount);return entity.id;}private static final void pcSetid(VersionEntity entity,int value){if(entity.pcStateManager==null){entity.id=value;return;}entity.pcStateManager.settingIntField(entity,0+pcInheritedFieldCount,entity.id,value,0);}private static final java.lang.String pcGetname(VersionEntity entity){if(entity.pcStateManager==null)return entity.name;entity.pcStateManager.accessingField(1+pcInheritedFieldCount);return entity.name;}private static final void pcSetname(VersionEntity entity,java.lang.String value){if(entity.pcStateManager==null){entity.name=value;return;}entity.pcStateManager.settingStringField(entity,1+pcInheritedFieldCount,entity.name,value,0);}private static final int pcGetversion(VersionEntity entity){if(entity.pcStateManager==null)return entity.version;entity.pcStateManager.accessingField(2+pcInheritedFieldCount);return entity.version;}private static final void pcSetversion(VersionEntity entity,int value){if(entity.pcStateManager==null){entity.version=value;entity.pcVersionInit=true;return;}entity.pcStateManager.settingIntField(entity,2+pcInheritedFieldCount,entity.version,value,0);}private static int pcInheritedFieldCount=0;private static java.lang.String[]pcFieldNames={"id","name","version"};private static java.lang.Class[]pcFieldTypes={int.class,java.lang.String.class,int.class};private static byte[]pcFieldFlags={26,26,21};private static java.lang.Class pcPCSuperclass=null;static{PCRegistry.register(VersionEntity.class,pcFieldNames,pcFieldTypes,pcFieldFlags,pcPCSuperclass,"VersionEntity",new VersionEntity());}public java.lang.Boolean pcIsDetached(){if(pcStateManager!=null)return pcStateManager.isDetached()?Boolean.TRUE:Boolean.FALSE;if(pcGetDetachedState()!=null&&pcGetDetachedState()!=PersistenceCapable.DESERIALIZED)return Boolean.TRUE;if(version!=0)return Boolean.TRUE;if(this.pcVersionInit)return Boolean.TRUE;return null;}public java.lang.Object pcGetDetachedState(){return pcDetachedState;}public void pcSetDetachedState(java.lang.Object state){pcDetachedState=state;}}
