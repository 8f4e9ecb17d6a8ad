package itec.pos.dbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import itec.biz.Application;
import itec.biz.Contact;
import itec.biz.Role;
import itec.pos.Pos;
import itec.pos.PosFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBMCopyTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String source;

	/** Makes a FastObjects database in the temporary folder and begins a transaction on it. */
	private PersistenceManager begin() throws Exception {
		source = "fastobjects://LOCAL/" + tmp.newFolder("db").getAbsolutePath();
		Properties p = new Properties();
		p.put("javax.jdo.option.ConnectionURL", source);
		PersistenceManager pm = PosFactory.getPersistenceManagerFactory(p).getPersistenceManager();
		pm.currentTransaction().begin();
		return pm;
	}

	/** Copies the database into a DBM file with DBMCopy's arguments after the two stores, and reads the file back with DBMInMemory. */
	private DBMPersistenceManager copy(String... classes) throws Exception {
		File target = new File(tmp.getRoot(), "copy.dbm");
		List<String> args = new ArrayList<String>(Arrays.asList(source, "dbm:" + target));
		args.addAll(Arrays.asList(classes));
		DBMCopy.main(args.toArray(new String[0]));
		return new DBMPersistenceManager(new DBMInMemory(0, target, true));
	}

	@Test
	public void copiesExtentsIntoADBMFileThatDBMInMemoryReadsBack() throws Exception {
		PersistenceManager pm = begin();
		Role role = new Role();
		role.setName("engineers");
		role.addContact(new Contact("user0001"));
		Application app = new Application("blue");
		pm.makePersistent(role);
		pm.makePersistent(app);
		pm.currentTransaction().commit();
		long appId = Long.parseLong(Pos.getPos(pm).objectIdToString(JDOHelper.getObjectId(app)));
		pm.close();

		DBMPersistenceManager copy = copy("itec.biz.Hat", "itec.biz.Application", "-null", "itec.biz.Application");
		Iterator<Role> roles = copy.getExtent(Role.class, true).iterator();
		Role r = roles.next();
		assertEquals("engineers", r.getName());
		List<Contact> contacts = r.getContacts();
		assertEquals(1, contacts.size());
		assertEquals("user0001", contacts.get(0).getName());
		assertSame(r, contacts.get(0).getRoles().get(0));
		assertEquals(false, roles.hasNext());
		assertNull(copy.getObjectById(appId));
		assertEquals(0, copy.getExtent(Application.class, true).iterator().hasNext() ? 1 : 0);
		copy.close();
	}

	/** A role that names the application whose default hat it is. */
	static class HomeRole extends Role {
		Application home;
	}

	@Test
	public void objectsThatNameEachOtherThroughTypedFieldsReadBackAsEachOther() throws Exception {
		PersistenceManager pm = begin();
		HomeRole role = new HomeRole();
		role.home = new Application("blue");
		role.home.setDefaultHat(role);
		pm.makePersistent(role);
		pm.currentTransaction().commit();
		pm.close();

		DBMPersistenceManager copy = copy("itec.biz.Hat", "itec.biz.Application");
		HomeRole r = (HomeRole) copy.getExtent(Role.class, true).iterator().next();
		assertSame(r, r.home.getDefaultHat());
		copy.close();
	}
}
