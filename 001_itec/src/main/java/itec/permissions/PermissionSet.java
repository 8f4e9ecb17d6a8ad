package itec.permissions;

import com.torriza.vei.permission.Access;
import com.torriza.vei.permission.Permission;

import itec.biz.access.BlueAccess;
import itec.biz.dlb.DataPermission;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The permissions of the logged-in user, read from the access control list that the server sends
 * as XML: one element &lt;permission level="55" family="Engine"/&gt; for each data permission held
 * (a permission without a family holds for every family).
 */
public class PermissionSet implements BlueAccess {

	private static final Logger logger = Logger.getLogger(PermissionSet.class.getName());

	private final List<DataPermission> permissions = new ArrayList<DataPermission>();
	private Login login;

	public void setLoginObject(Login login) {
		this.login = login;
	}

	/**
	 * Replaces the permissions held by those of the list; null, or a list that cannot be read,
	 * leaves none.
	 */
	public synchronized void loadACL(byte[] acl) {
		permissions.clear();
		if (acl == null) {
			return;
		}
		try {
			NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(acl))
					.getElementsByTagName("permission");
			for (int i = 0; i < l.getLength(); i++) {
				Element e = (Element)l.item(i);
				String family = e.getAttribute("family");
				permissions.add(new DataPermission(family.isEmpty() ? null : Access.Family.find(family),
						Integer.parseInt(e.getAttribute("level").trim())));
			}
		} catch (Exception e) {
			permissions.clear();
			logger.log(Level.WARNING, "Unreadable access control list for " + (login == null ? null : login.getUserName()), e);
		}
	}

	public synchronized int getLevel(Access.Family family) {
		int level = Access.DISABLED;
		for (DataPermission p : permissions) {
			level = Math.max(level, p.getLevel(family));
		}
		return level;
	}

	public boolean hasLevel(int level, Access.Family family) {
		return getLevel(family) >= level;
	}

	public synchronized boolean hasPermission(Permission permission) {
		for (DataPermission p : permissions) {
			if (p.implies(permission)) {
				return true;
			}
		}
		return false;
	}
}
