package itec.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import itec.biz.Application;
import itec.biz.Contact;
import itec.biz.Role;
import itec.biz.dlb.DLBContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.jdo.PersistenceManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pos on a FastObjects database (the stand-in), as the itec.biz classes use it.
 */
public class PosTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PersistenceManager pm;
	private Pos pos;

	@Before
	public void open() throws Exception {
		Properties p = new Properties();
		p.put("javax.jdo.option.ConnectionURL", "fastobjects://LOCAL/" + tmp.newFolder("db").getAbsolutePath());
		p.put("fastobjects.index.itec.biz.Role", "byName:name");
		pm = PosFactory.getPersistenceManagerFactory(p).getPersistenceManager();
		pos = Pos.getPos(pm);
		pm.currentTransaction().begin();
	}

	@Test
	public void findsByKeyWithAnIndexAndWithout() {
		Role role = new Role();
		role.setName("engineers");
		pm.makePersistent(role);
		pm.makePersistent(new Application("blue"));
		assertSame(role, Role.findRole(pos, "engineers"));
		assertNull(Role.findRole(pos, "nobody"));
		assertEquals("blue", Application.findApplication(pos, "blue").getName());
		assertSame(pos, Pos.getPos(role));
	}

	@Test
	public void keepsBothSidesOfARelationInStep() {
		Role role = new Role();
		Contact a = new Contact("a"), b = new Contact("b");
		role.setContacts(Arrays.asList(a, b));
		assertEquals(Arrays.asList(role), a.getRoles());
		role.setContacts(Arrays.asList(b));
		assertEquals(Arrays.asList(b), role.getContacts());
		assertFalse(a.getRoles().contains(role));
		assertEquals(Arrays.asList(role), b.getRoles());
		assertEquals(Arrays.asList(b, a), Pos.mergeList(new ArrayList<>(Arrays.asList(b)), Arrays.asList(a, b), false, role, "role", false));
	}

	@Test
	public void transactionAttributesLastUntilTheCommitThatStampsTheModification() {
		long before = System.currentTimeMillis();
		pos.putTransactionAttribute("k", "v");
		pm.makePersistent(new Application("blue"));
		assertEquals("v", pos.getTransactionAttribute("k"));
		pm.currentTransaction().commit();
		assertNull(pos.getTransactionAttribute("k"));
		assertTrue(pos.lastModified() >= before);
		pm.currentTransaction().begin();
		assertSame(Application.current(pos), Application.current(pos));
	}

	@Test
	public void searchesContactsWithTheQueriesDLBContactBuilds() {
		DLBContact doe = new DLBContact("jdoe");
		doe.setSurname("Doe");
		doe.setGivenName("John");
		doe.setCompany("Acme");
		DLBContact smith = new DLBContact("asmith");
		smith.setSurname("Smith");
		smith.setGivenName("Anna");
		pm.makePersistent(doe);
		pm.makePersistent(smith);
		assertEquals(Arrays.asList(doe), new ArrayList<>(DLBContact.search(pos, "doe, j", null, null, null)));
		assertEquals(Arrays.asList(smith), new ArrayList<>(DLBContact.search(pos, null, null, new String[] { "__no__" }, null)));
		Collection<DLBContact> all = DLBContact.search(pos, "a", null, null, null);
		assertEquals(Arrays.asList(smith), new ArrayList<>(all));
		List<DLBContact> both = new ArrayList<>(DLBContact.search(pos, null, null, new String[] { "Acme", "__no__" }, null));
		assertEquals(Arrays.asList(smith, doe), both);
	}
}
