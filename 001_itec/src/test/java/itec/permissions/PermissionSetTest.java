package itec.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torriza.vei.permission.Access;

import itec.biz.dlb.DataPermission;

import org.junit.Test;

public class PermissionSetTest {

	@Test
	public void aPermissionWithoutFamilyHoldsForEveryFamilyAndAnUnreadableListForNone() {
		PermissionSet p = new PermissionSet();
		p.loadACL("<acl><permission level=\"35\"/><permission level=\"55\" family=\"Engine\"/></acl>".getBytes());
		assertEquals(Access.SOFTWARE, p.getLevel(Access.Family.ENGINE));
		assertEquals(Access.DEALER, p.getLevel(Access.Family.TELEMATICS));
		assertTrue(p.hasPermission(new DataPermission(Access.Family.ESC, Access.DEALER)));
		assertFalse(p.hasLevel(Access.ENGINEERING, Access.Family.ESC));
		p.loadACL("<acl><permission level=\"high\"/>".getBytes());
		assertFalse(p.hasLevel(Access.LIMITED, Access.Family.ENGINE));
	}
}
