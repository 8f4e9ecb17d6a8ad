package itec.biz;

import com.torriza.vei.permission.Permission;

import itec.pos.Pos;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;
import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public class Role extends Hat implements Serializable {
    
    static final long serialVersionUID = 4935812468422487347L;
    
    private static final int jdoInheritedFieldCount;
    
    private static final Class jdoPersistenceCapableSuperclass;
    
    private static final byte[] jdoFieldFlags;
    
    private static final Class[] jdoFieldTypes;
    
    private static final String[] jdoFieldNames;
    
    private static Class hatClass;
    private static Class listClass;
    private static Class roleClass;
    private static Class stringClass;
    
    static {
        jdoInheritedFieldCount = Hat.jdoGetManagedFieldCount();
        jdoFieldNames = new String[] { "contacts", "description", "permissions" };
        
        Class[] tmp = new Class[3];
        
        if (listClass == null) {
            listClass = jdoClass("java.util.List");
        }
        tmp[0] = listClass;
        if (stringClass == null) {
            stringClass = jdoClass("java.lang.String");
        }
        tmp[1] = stringClass;
        if (listClass == null) {
            listClass = jdoClass("java.util.List");
        }
        tmp[2] = listClass;
        jdoFieldTypes = tmp;
        
        byte[] tmp2 = new byte[3];
        
        tmp2[0] = 5;
        tmp2[1] = 5;
        tmp2[2] = 5;
        jdoFieldFlags = tmp2;
        
        if (hatClass == null) {
            hatClass = jdoClass("itec.biz.Hat");
        }
        jdoPersistenceCapableSuperclass = hatClass;
        
        if (roleClass == null) {
            roleClass = jdoClass("itec.biz.Role");
        }
        JDOImplHelper.registerClass(roleClass, jdoFieldNames, jdoFieldTypes, jdoFieldFlags,
                jdoPersistenceCapableSuperclass, new Role());
    }
    
    private List<Contact> contacts;
    
    private String description;
    
    private List<Permission> permissions;
    
    public Role() {
        super();
    }
    
    public Role(String role_name) {
        super();
        setName(role_name);
    }
    
    @Override
    public boolean implied(Hat subject) {
        if ((jdoGetpermissions(this) == null) || (subject == null)) {
            return false;
        }
        int imax = jdoGetpermissions(this).size();
        for (int i = 0; i < imax; i++) {
            if (!subject.hasPermission((Permission) jdoGetpermissions(this).get(i))) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public boolean hasPermission(Permission p) {
        if (jdoGetpermissions(this) == null) {
            return false;
        }
        int imax = jdoGetpermissions(this).size();
        for (int i = 0; i < imax; i++) {
            if (((Permission) jdoGetpermissions(this).get(i)).implies(p)) {
                return true;
            }
        }
        return false;
    }
    
    public String getDescription() {
        return jdoGetdescription(this);
    }
    
    public void setDescription(String description) {
        jdoSetdescription(this, description);
    }
    
    public List<Contact> getContacts() {
        return jdoGetcontacts(this);
    }
    
    public void setContacts(Collection<Contact> contactList) {
        if (jdoGetcontacts(this) == null) {
            jdoSetcontacts(this, new ArrayList<Contact>());
        }
        jdoSetcontacts(this, Pos.mergeList(jdoGetcontacts(this), contactList, false, this, "role", true));
    }
    
    public void addContact(Contact contact) {
        if (jdoGetcontacts(this) == null) {
            jdoSetcontacts(this, new ArrayList<Contact>());
        }
        jdoSetcontacts(this, Pos.addToList(jdoGetcontacts(this), contact, this, "role", true));
    }
    
    public void removeContact(Contact contact) {
        if ((jdoGetcontacts(this) == null) || (contact == null)) {
            return;
        }
        jdoGetcontacts(this).remove(contact);
    }
    
    public List<Permission> getPermissions() {
        return jdoGetpermissions(this);
    }
    
    public void setPermissions(Collection<Permission> permissionList) {
        jdoSetpermissions(this, new ArrayList<Permission>(permissionList));
    }
    
    public void addPermission(Permission permission) {
        if (jdoGetpermissions(this) == null) {
            jdoSetpermissions(this, new ArrayList<Permission>());
        }
        jdoGetpermissions(this).add(permission);
    }
    
    public void removePermission(Permission permission) {
        if ((jdoGetpermissions(this) == null) || (permission == null)) {
            return;
        }
        jdoGetpermissions(this).remove(permission);
    }
    
    public static Role findRole(Pos pos, String roleName) {
        return pos.findKey(Role.class, "name", roleName);
    }
    
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        jdoPreSerialize();
        out.defaultWriteObject();
    }
    
    /** @generated */
    private static final List jdoGetcontacts(Role objPC) {
        if ((objPC.jdoFlags > 0) && (objPC.jdoStateManager != null) && (!objPC.jdoStateManager.isLoaded(objPC,
                jdoInheritedFieldCount + 0))) {
            return (List) objPC.jdoStateManager.getObjectField(objPC, jdoInheritedFieldCount + 0, objPC.contacts);
        }
        return objPC.contacts;
    }
    
    /** @generated */
    private static final void jdoSetcontacts(Role objPC, List val) {
        if ((objPC.jdoFlags == 0) || (objPC.jdoStateManager == null)) {
            objPC.contacts = val;
        } else {
            objPC.jdoStateManager.setObjectField(objPC, jdoInheritedFieldCount + 0, objPC.contacts, val);
        }
    }
    
    /** @generated */
    private static final String jdoGetdescription(Role objPC) {
        if ((objPC.jdoFlags > 0) && (objPC.jdoStateManager != null) && (!objPC.jdoStateManager.isLoaded(objPC,
                jdoInheritedFieldCount + 1))) {
            return objPC.jdoStateManager.getStringField(objPC, jdoInheritedFieldCount + 1, objPC.description);
        }
        return objPC.description;
    }
    
    /** @generated */
    private static final void jdoSetdescription(Role objPC, String val) {
        if ((objPC.jdoFlags == 0) || (objPC.jdoStateManager == null)) {
            objPC.description = val;
        } else {
            objPC.jdoStateManager.setStringField(objPC, jdoInheritedFieldCount + 1, objPC.description, val);
        }
    }
    
    /** @generated */
    private static final List jdoGetpermissions(Role objPC) {
        if ((objPC.jdoFlags > 0) && (objPC.jdoStateManager != null) && (!objPC.jdoStateManager.isLoaded(objPC,
                jdoInheritedFieldCount + 2))) {
            return (List) objPC.jdoStateManager.getObjectField(objPC, jdoInheritedFieldCount + 2, objPC.permissions);
        }
        return objPC.permissions;
    }
    
    /** @generated */
    private static final void jdoSetpermissions(Role objPC, List val) {
        if ((objPC.jdoFlags == 0) || (objPC.jdoStateManager == null)) {
            objPC.permissions = val;
        } else {
            objPC.jdoStateManager.setObjectField(objPC, jdoInheritedFieldCount + 2, objPC.permissions, val);
        }
    }
    
    /** @generated */
    protected void jdoCopyField(Role objPC, int index) {
        switch (index - jdoInheritedFieldCount) {
        case 0:
            contacts = objPC.contacts;
            break;
        case 1:
            description = objPC.description;
            break;
        case 2:
            permissions = objPC.permissions;
            break;
        default:
            super.jdoCopyField(objPC, index);
        }
        
    }
    
    /** @generated */
    @Override
    public void jdoCopyKeyFieldsFromObjectId(
            javax.jdo.spi.PersistenceCapable.ObjectIdFieldConsumer fm,
            java.lang.Object oid) {
    }
    
    /** @generated */
    @Override
    public void jdoCopyKeyFieldsFromObjectId(java.lang.Object oid) {
    }
    
    /** @generated */
    @Override
    public void jdoCopyKeyFieldsToObjectId(
            javax.jdo.spi.PersistenceCapable.ObjectIdFieldSupplier fs,
            java.lang.Object oid) {
    }
    
    /** @generated */
    @Override
    public void jdoCopyKeyFieldsToObjectId(java.lang.Object oid) {
    }
    
    private static Class jdoClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    private Object jdoSuperClone() {
        try {
            Role copy = (Role) super.clone();
            copy.jdoFlags = 0;
            copy.jdoStateManager = null;
            return copy;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    protected static int jdoGetManagedFieldCount() {
        return 3 + jdoInheritedFieldCount;
    }
    
    /** @generated */
    @Override
    public java.lang.Object jdoNewObjectIdInstance() {
        return null;
    }
    
    /** @generated */
    @Override
    public java.lang.Object jdoNewObjectIdInstance(String oid) {
        return null;
    }
    
    /** @generated */
    @Override
    public javax.jdo.spi.PersistenceCapable jdoNewInstance(javax.jdo.spi.StateManager sm, java.lang.Object oid) {
        Entity pc = new Role();
        pc.jdoFlags = 1;
        pc.jdoStateManager = sm;
        return pc;
    }
    
    /** @generated */
    @Override
    public javax.jdo.spi.PersistenceCapable jdoNewInstance(javax.jdo.spi.StateManager sm) {
        Entity pc = new Role();
        pc.jdoFlags = 1;
        pc.jdoStateManager = sm;
        return pc;
    }
    
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t; // rely on vacuous cast
    }
    
    /** @generated */
    public void jdoReplaceField(int index) {
        switch (index - jdoInheritedFieldCount) {
        case 0:
            contacts = (List) jdoStateManager.replacingObjectField(this, index);
            break;
        case 1:
            description = jdoStateManager.replacingStringField(this, index);
            break;
        case 2:
            permissions = (List) jdoStateManager.replacingObjectField(this, index);
            break;
        default:
            super.jdoReplaceField(index);
        }
        
    }
    
    /** @generated */
    public void jdoProvideField(int index) {
        switch (index - jdoInheritedFieldCount) {
        case 0:
            jdoStateManager.providedObjectField(this, index, contacts);
            break;
        case 1:
            jdoStateManager.providedStringField(this, index, description);
            break;
        case 2:
            jdoStateManager.providedObjectField(this, index, permissions);
            break;
        default:
            super.jdoProvideField(index);
        }
        
    }
    
    /** @generated */
    public static final long _pt_persistentClassUID = -4969474858555929197L;
}
