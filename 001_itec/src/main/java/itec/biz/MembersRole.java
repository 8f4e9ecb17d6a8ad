package itec.biz;

import java.util.Arrays;
import java.util.Iterator;

import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

public class MembersRole extends Role {
	
	private static final int jdoInheritedFieldCount;
	
	private static final Class jdoPersistenceCapableSuperclass;
	
	private static final byte[] jdoFieldFlags;
	
	private static final Class[] jdoFieldTypes;
	
	private static final String[] jdoFieldNames;

	
	static {
		jdoInheritedFieldCount = Role.jdoGetManagedFieldCount();
		jdoFieldNames = new String[0];
		jdoFieldTypes = new Class[0];
		jdoFieldFlags = new byte[0];
		jdoPersistenceCapableSuperclass = jdoClass("itec.biz.Role");
		JDOImplHelper.registerClass(jdoClass("itec.biz.MembersRole"), jdoFieldNames, jdoFieldTypes, jdoFieldFlags,
				jdoPersistenceCapableSuperclass, new MembersRole());
	}
	
	private MembersRole() {
		super();
	}
	
	public MembersRole(String user_email) {
		super();
		this.setName(user_email + " member of");
	}
	
	/** @serial */
	public static final long serialVersionUID = -7752640953004825888L;
	
	void update(Contact member) {
		if (this.getPermissions() != null)
			this.getPermissions().clear();
		Iterator it = Arrays.asList(member.getMemberOf()).iterator();
		while (it.hasNext())
			addPermission(new MembersOfPermission((String) it.next()));
	}
	
	@Override
	public void jdoReplaceField(int index) {
		super.jdoReplaceField(index);
		
	}
	
	@Override
	public void jdoProvideField(int index) {
		super.jdoProvideField(index);
		
	}
	
	protected void jdoCopyField(MembersRole source, int index) {
		super.jdoCopyField(source, index);
		
	}
	
	private static Class jdoClass(String name) {
		try {
			return Class.forName(name);
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}
	
	private Object jdoSuperClone() {
		try {
			MembersRole o = (MembersRole) super.clone();
			o.jdoFlags = 0;
			o.jdoStateManager = null;
			return o;
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}
	
	protected static int jdoGetManagedFieldCount() {
		return 0 + jdoInheritedFieldCount;
	}
	/** @generated */
	@Override
	public java.lang.Object jdoNewObjectIdInstance() {
		return null;
	}
	
	/** @generated */
	@Override
	public java.lang.Object jdoNewObjectIdInstance(String s) {
		return null;
	}
	
	/** @generated */
	@Override
	public PersistenceCapable jdoNewInstance(StateManager sm, Object oid) {
		Entity result = new MembersRole();
		result.jdoFlags = 1;
		result.jdoStateManager = sm;
		return result;
	}
	
	/** @generated */
	@Override
	public PersistenceCapable jdoNewInstance(StateManager sm) {
		Entity result = new MembersRole();
		result.jdoFlags = 1;
		result.jdoStateManager = sm;
		return result;
	}
	
	/** @generated */
	@Override
	public void jdoCopyKeyFieldsFromObjectId(ObjectIdFieldConsumer consumer,
			java.lang.Object oid) {}
	
	/** @generated */
	@Override
	public void jdoCopyKeyFieldsFromObjectId(java.lang.Object oid) {}
	
	/** @generated */
	@Override
	public void jdoCopyKeyFieldsToObjectId(java.lang.Object oid) {}

	/** @generated */
	@Override
	public void jdoCopyKeyFieldsToObjectId(javax.jdo.spi.PersistenceCapable.ObjectIdFieldSupplier supplier,
			java.lang.Object oid) {}

	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}

	/** @generated */
	public static final long _pt_persistentClassUID = -6535392364286617775L;
}
