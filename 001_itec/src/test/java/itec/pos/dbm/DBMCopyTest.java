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

	@Test
	public void copiesExtentsIntoADBMFileThatDBMInMemoryReadsBack() throws Exception {
		String source = "fastobjects://LOCAL/" + tmp.newFolder("db").getAbsolutePath();
		Properties p = new Properties();
		p.put("javax.jdo.option.ConnectionURL", source);
		PersistenceManager pm = PosFactory.getPersistenceManagerFactory(p).getPersistenceManager();
		pm.currentTransaction().begin();
		Role role = new Role();
		role.setName("engineers");
		role.addContact(new Contact("user0001"));
		Application app = new Application("blue");
		pm.makePersistent(role);
		pm.makePersistent(app);
		pm.currentTransaction().commit();
		long appId = Long.parseLong(Pos.getPos(pm).objectIdToString(JDOHelper.getObjectId(app)));
		pm.close();

		File target = new File(tmp.getRoot(), "copy.dbm");
		DBMCopy.main(new String[] { source, "dbm:" + target, "itec.biz.Hat", "itec.biz.Application", "-null", "itec.biz.Application" });

		DBMPersistenceManager copy = new DBMPersistenceManager(new DBMInMemory(0, target, true));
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
}
