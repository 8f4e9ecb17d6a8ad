/*
 * Represents a user account whose details are loaded from an LDAP directory over JNDI and whose
 * roles are stored through JDO. Public getters call resolve(), which searches once by account name
 * on a pooled DirContext and fills the transient fields through resolveWith. The searchContacts
 * overloads turn free text into a directory filter and build or reuse one Contact per hit, filled
 * from that hit's attributes, so resolve() makes no second query for it. Every roles access goes
 * through jdoGetroles/jdoSetroles, so a present state manager sees loads and changes. findContact
 * returns the stored instance or one cached per transaction.
 */
package itec.biz;

import com.torriza.userinfowsclient.ItarClient;
import com.torriza.vei.permission.Permission;

import itec.pos.Pos;
import itec.xml.IXAware;
import itec.xml.IXDefaultInfo;
import itec.xml.IXInfo;
import itec.xml.JDOResolver;
import itec.xml.ObjectMissingException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ReferralException;
import javax.naming.SizeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@XmlTransient
public class Contact extends Hat implements Comparable<Contact>, IXAware {

	private static final long serialVersionUID = -5370228469446088174L;

	private static Log logger = LogFactory.getLog(Contact.class);

	/**
	 * Bit masks tested against the numeric account control attributes by checkAccountProperty;
	 * each flag is true only when all bits of its mask are set.
	 */
	private static final long ACCOUNT_DISABLED = 2l;
	private static final long ACCOUNT_LOCKED_OUT = 16;
	private static final long NORMAL_ACCOUNT = 512;
	private static final long PASSWORD_EXPIRED = 8388608l;

	/**
	 * Directory-derived state is transient, so it is not serialized and is rebuilt by resolve() or
	 * resolveWith after deserialization.
	 */
	private transient boolean accountDisabled = false;
	private transient boolean accountLockedOut = false;
	private transient String description;
	private transient String displayName;
	private transient String givenName;
	private transient String initials;
	private transient boolean isInternal = false;

	private transient String location;
	private transient String mail;
	private transient String[] memberOf;
	private transient boolean passwordExpired = false;
	/**
	 * resolved means a lookup was attempted or attributes were applied; resolvable is set only by
	 * resolveWith, so it stays false when the account search found no entry or failed.
	 */
	private transient boolean resolved = false;

	private transient boolean resolvable = false;

	private transient String surname;

	private transient String telephoneNumber;
	private transient String[] productPrgId = null;
	private transient Boolean usPerson = null;

	@XmlTransient
	private List<Role> roles;

	/**
	 * Cached per instance by getMemberRole and refreshed on every call to it.
	 */
	private transient MembersRole membersRole;

	/**
	 * Shared search settings set in the static block at the end of the class; used by resolution
	 * and by the searchContacts overloads without explicit controls.
	 */
	private static SearchControls adControls;
	private static IXInfo info;

	// JDO enhancement support: the persistent field "roles" follows the fields of Hat
	private static final int jdoInheritedFieldCount = Hat.jdoGetManagedFieldCount();
	private static final String[] jdoFieldNames;
	private static final Class[] jdoFieldTypes;
	private static final byte[] jdoFieldFlags;
	private static final Class jdoPersistenceCapableSuperclass;

	static {
		// Registers "roles" as the one field this class adds to Hat's managed fields, and passes a
		// prototype instance that is used through jdoNewInstance.
		jdoFieldNames = new String[] { "roles" };
		jdoFieldTypes = new Class[] { List.class };
		jdoFieldFlags = new byte[] { 5 };
		jdoPersistenceCapableSuperclass = Hat.class;
		JDOImplHelper.registerClass(Contact.class, jdoFieldNames,
				jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass,
				new Contact());
	}

	public Contact() {
	}

	public Contact(String name) {
		super();
		setName(name);
	}

	/**
	 * Closing errors are only logged, so cleanup in a finally block cannot replace the exception
	 * already being thrown.
	 */
	private static void closeEnumeration(NamingEnumeration<SearchResult> ne) {
		if (ne != null) {
			try {
				ne.close();
			} catch (Throwable t) {
				logger.debug("Error closing connection", t);
			}
		}
	}

	/**
	 * Returns the first value of the attribute as a string, or null when the attribute is absent
	 * or reading it fails, so callers never handle NamingException.
	 */
	public static String get(Attributes s, String nm) {
		try {
			Attribute a = s.get(nm);
			return a == null ? null : a.get().toString();
		} catch (NamingException ne) {
			return null;
		}
	}

	/**
	 * Parses the decimal attribute value and tests the mask. Example: "514" & 2 equals 2, so
	 * disabled is true, and 514 & 512 equals 512, so it is a normal account. Null or non-numeric
	 * input gives false.
	 */
	private static boolean checkAccountProperty(String n, long property) {
		try {
			return n != null && (Integer.parseInt(n) & property) == property;
		} catch (NumberFormatException e) {
			logger.warn("Invalid user control format \"" + n + "\"");
		}
		return false;
	}

	private void resolveWith(Attributes a) {
		// Internal requires both the msExchUserAccountControl attribute to be present and the
		// normal-account bit to be set.
		isInternal = get(a, "msExchUserAccountControl") != null
				&& checkAccountProperty(get(a, "userAccountControl"),
						NORMAL_ACCOUNT);
		accountDisabled = checkAccountProperty(get(a, "userAccountControl"),
				ACCOUNT_DISABLED);
		accountLockedOut = checkAccountProperty(
				get(a, "msDS-User-Account-Control-Computed"), ACCOUNT_LOCKED_OUT);
		passwordExpired = checkAccountProperty(
				get(a, "msDS-User-Account-Control-Computed"), PASSWORD_EXPIRED);
		displayName = get(a, "displayName");
		telephoneNumber = get(a, "telephoneNumber");
		mail = get(a, "mail");
		surname = get(a, "sn");
		initials = get(a, "initials");
		location = get(a, "l");
		givenName = get(a, "givenName");
		description = get(a, "description");
		// memberOf always ends up as an array, empty when the attribute is missing or unreadable,
		// so getMemberOf never returns null after resolution.
		try {
			Attribute attribute = a.get("memberOf");

			if (attribute == null) {
				memberOf = new String[0];
			} else {
				int cnt = attribute.size();
				memberOf = new String[cnt];
				for (int i = 0; i < cnt; i++) {
					memberOf[i] = (String) attribute.get(i);
				}
			}
		} catch (NamingException ne) {
			memberOf = new String[0];
		}
		resolved = true;
		resolvable = true;
	}

	/**
	 * resolved is set before the query, so a failed lookup is not repeated by later getters: each
	 * instance makes at most two attempts, both inside this call.
	 */
	private void resolve() {
		if (!resolved) {
			resolved = true;
			try {
				reallyResolve();
			} catch (javax.naming.NamingException ne) {
				logger.debug("Resolve failed, trying again", ne);
				try {
					reallyResolve();
				} catch (javax.naming.NamingException ne2) {
					logger.debug("Resolve failed", ne2);
				}
			}
		}

	}

	/**
	 * Takes the first hit only. A null connection from the pool, or no hit, leaves the fields
	 * unset. A general NamingException evicts the connection and is rethrown so resolve() can try
	 * once more; a referral is handed back to the pool, not rethrown.
	 */
	private void reallyResolve() throws javax.naming.NamingException {
		ADPool pool = ADPool.getInstance();
		DirContext ad = pool.getConnection();
		if (ad != null) {
			NamingEnumeration<SearchResult> e = null;
			try {
				e = ad
						.search(
								"",
								"(&(sAMAccountName={0})(objectcategory=person)(objectclass=user))",
								new String[] { getName() }, adControls);

				if (e.hasMore()) {
					SearchResult r = e.next();
					resolveWith(r.getAttributes());
				}
			} catch (ReferralException ref) {
				// let the pool clean up the referrals of this search
				pool.cleanupReferrals(ref, "",
						"(&(sAMAccountName={0})(objectcategory=person)(objectclass=user))",
						new String[] { getName() }, adControls);
			} catch (NamingException ne) {
				logger.debug("Error searching, evicting connection", ne);
				pool.evict(ad);
				throw ne;
			} finally {
				closeEnumeration(e);
				pool.close(ad);
			}
		}
	}

	/**
	 * Convenience overloads; without a Pos every hit is a new instance rather than a stored or
	 * transaction-cached one.
	 */
	public static Iterator<Contact> searchContacts(String contact, Pos pm)
			throws NamingException {
		return (searchContacts(contact, pm, Contact.class));
	}

	public static Iterator<Contact> searchContacts(String contact)
			throws NamingException {
		return (searchContacts(contact, null, Contact.class));
	}

	/**
	 * Needs a public constructor taking a String on cls; any reflection failure is turned into an
	 * Error rather than a checked exception.
	 */
	private static <T extends Contact> T create(String name, Class<T> cls) {
		try {
			return cls.getConstructor(String.class).newInstance(name);
		} catch (Exception e) {
			throw new Error("Unable to allocate a " + cls.getName(), e);
		}
	}

	/**
	 * Normalizes free text before searching. Text inside the first [...] replaces the input, so "x
	 * [jdoe] y" becomes "jdoe". A comma splits into last, first: "Smith, John" gives first "John"
	 * and last "Smith". Otherwise the first whitespace splits first and last: "Jane Sample" gives
	 * "Jane" and "Sample". A single word gives first "" and last the word. Null or blank input
	 * returns null, not an empty iterator.
	 */
	public static <T extends Contact> Iterator<T> searchContacts(
			String contact, Pos pm, Class<T> cls) throws NamingException {
		if (contact != null) {
			int bStart = contact.indexOf('[');
			int bEnd = contact.indexOf(']');
			if (bStart > -1 && bEnd > bStart) {
				contact = contact.substring(bStart + 1, bEnd);
				if (logger.isDebugEnabled()) {
					logger
							.debug("search for '" + contact
									+ "' (ignored stuff outside of [])");
				}
			} else if (logger.isDebugEnabled()) {
				logger.debug("search for '" + contact + "'");

			}
			contact = contact.trim();
			int l = contact.length();
			if (l > 0) {
				int comma = contact.indexOf(',');
				if (comma >= 0) {
					return searchContacts(
							contact,
							contact.substring(comma + 1).trim(),
							contact.substring(0, comma).trim(),
							pm,
							cls);
				}
				for (int i = 0; i < l; i++) {
					if (Character.isWhitespace(contact.charAt(i))) {
						return ((searchContacts(
								contact,
								contact.substring(0, i).trim(),
								contact.substring(i + 1).trim(),
								pm,
								cls)));
					}
				}
				return (searchContacts(contact, "", contact, pm, cls));
			}
		}
		return (null);

	}

	public static <T extends Contact> Iterator<T> searchContacts(
			String contact, String first, String last, Pos pm, Class<T> cls)
			throws NamingException {
		// {0} is the whole normalized text and {1}/{2} are first and last names; JNDI escapes the
		// arguments when substituting them. The sn/givenName pair matches "Jane Sample" only when
		// both prefixes match, while the {0} terms cover display names and account names.
		return searchContacts(
				"(&(|(displayName={0}*)(sAMAccountName={0}*)(sn={0}*)(givenName={0}*)(&(sn={2}*)(givenName={1}*)))(objectcategory=person)(objectclass=user))",
				new String[] { contact, first, last },
				pm,
				cls);
	}

	public static Iterator<Contact> searchContacts(String qs, String[] args)
			throws NamingException {
		return (searchContacts(qs, args, adControls, null, Contact.class));
	}

	public static <T extends Contact> Iterator<T> searchContacts(String qs,
			String[] args, Pos pm, Class<T> cls) throws NamingException {
		return searchContacts(qs, args, adControls, pm, cls);
	}

	/**
	 * One retry: on a NamingException the connection is evicted and the search repeated on a fresh
	 * one. A second failure propagates, and finally closes whichever connection was used last.
	 */
	public static <T extends Contact> Iterator<T> searchContacts(String qs,
			String[] args, SearchControls c, Pos pm, Class<T> cls)
			throws NamingException {
		ADPool pool = ADPool.getInstance();
		DirContext ad = pool.getConnection();
		try {
			return reallySearchContacts(qs, args, c, pm, cls, ad);
		} catch (NamingException ne) {
			logger.debug("search failed, trying again", ne);
			pool.evict(ad);
			ad = pool.getConnection();
			return reallySearchContacts(qs, args, c, pm, cls, ad);
		} finally {
			pool.close(ad);
		}
	}

	/**
	 * Collects all hits eagerly into a list before returning, so the iterator does not depend on
	 * the connection that is closed afterward.
	 */
	private static <T extends Contact> Iterator<T> reallySearchContacts(
			String qs, String[] args, SearchControls c, Pos pm, Class<T> cls,
			DirContext ad) throws NamingException {
		NamingEnumeration<SearchResult> e = null;
		List<T> result = new ArrayList<T>();
		try {
			e = ad.search("", qs, args, c);
			String name;
			T user;
			while (e.hasMore()) {
				SearchResult r = e.next();
				Attributes a = r.getAttributes();
				name = (get(a, "sAMAccountName"));
				// With a Pos and an account name the stored or transaction-cached instance is
				// reused; otherwise a fresh instance is built, possibly with a null name.
				user = pm != null && name != null ? findContact(pm, name, cls)
						: create(name, cls);
				// Hits are filled from the search attributes directly; an instance that already
				// resolved keeps its earlier values.
				if (!((Contact) user).resolved) {
					((Contact) user).resolveWith(a);
				}
				// Every hit gets its members role attached, which with a Pos can add that role to
				// the stored contact's roles.
				user.addRole(((Contact) user).getMemberRole());
				result.add(user);
			}
		} catch (SizeLimitExceededException sle) {
			// expected
			logger.debug("Size limit exceeded is OK", sle);
		}
		// let the pool clean up the referrals of this search
		catch (ReferralException ref) {
			// A referral also stops the loop; after the pool cleans it up, the partial list is
			// returned.
			ADPool.getInstance().cleanupReferrals(ref, "", qs, args, c);
		} finally {
			closeEnumeration(e);
		}
		return (result.iterator());
	}

	/**
	 * Reuses an equal MembersRole already in roles (found by indexOf, so by equals) so that no
	 * duplicate is added, else keeps a new one; update(this) runs on every call.
	 */
	private Role getMemberRole() {
		if (membersRole == null) {
			MembersRole mr = new MembersRole(getName());
			int index = getRoles() != null ? getRoles().indexOf(mr) : -1;
			membersRole = index != -1 ? (MembersRole) getRoles().get(
																	index)
					: mr;
		}
		membersRole.update(this);
		return membersRole;
	}

	@Override
	public void setName(String name) {
		// Names are stored lower-cased, matching the lower-cased key used by findContact.
		super.setName(name == null ? null : name.toLowerCase());
	}

	@Override
	public boolean implied(Hat other) {
		return other == this;
	}

	@Override
	public boolean hasPermission(Permission p) {
		if (jdoGetroles(this) != null) {
			for (int i = 0, l = jdoGetroles(this).size(); i < l; i++) {
				if (((Role) jdoGetroles(this).get(i))
						.hasPermission(p)) {
					return true;
				}
			}
		}
		return false;
	}

	public String getDescription() {
		resolve();
		return description;
	}

	public String getDisplayName() {
		resolve();
		return displayName;
	}

	public String getGivenName() {
		resolve();
		return givenName;
	}

	public String getInitials() {
		resolve();
		return initials;
	}

	public String getLocation() {
		resolve();
		return location;
	}

	public String getMail() {
		resolve();
		return mail;
	}

	public String[] getMemberOf() {
		resolve();
		return memberOf;
	}

	public String getSurname() {
		resolve();
		return surname;
	}

	public String getTelephoneNumber() {
		resolve();
		return telephoneNumber;
	}

	public boolean isAccountDisabled() {
		resolve();
		return accountDisabled;
	}

	public boolean isAccountLockedOut() {
		resolve();
		return accountLockedOut;
	}

	public boolean isInternal() {
		resolve();
		return isInternal;
	}

	public boolean isPasswordExpired() {
		resolve();
		return passwordExpired;
	}

	public boolean isResolvable() {
		resolve();
		return resolvable;
	}

	public List<Role> getRoles() {
		return jdoGetroles(this);
	}

	public void setRoles(Collection<Role> roles) {
		jdoSetroles(this,
				Pos
						.mergeList(
								jdoGetroles(this),
								roles,
								false,
								this,
								"contact",
								true));
	}

	public void addRole(Role role) {
		if (jdoGetroles(this) == null) {
			jdoSetroles(this, new ArrayList<Role>());
		}
		jdoSetroles(this, Pos.addToList(jdoGetroles(this), role, this,
			"contact", true));
	}

	public void removeRole(Role role) {
		if (jdoGetroles(this) != null && role != null) {
			jdoGetroles(this).remove(role);
		}
	}

	public static Contact findContact(Pos pm) {
		return (findContact(pm, Application.getThreadUser()));
	}

	public static Contact findContact(Pos pm, String name) {
		return (findContact(pm, name, Contact.class));
	}

	/**
	 * name must be non-null. The stored Hat with that name wins; otherwise one new instance per
	 * name is kept as a transaction attribute, under a class-wide lock, so repeated lookups within
	 * a transaction share the same unsaved object.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Contact> T findContact(Pos pm, String name,
			Class<T> cls) {
		if (pm == null) {
			throw (new IllegalStateException(
					"No database given to look for contact, " + name + "."));
		}
		name = name.toLowerCase();
		T c = (T) Pos.getPos(pm).findKey(Hat.class, "name", name);
		if (c != null) {
			return (c);
		}
		synchronized (Contact.class) {
			T n = (T) Pos.getPos(pm).getTransactionAttribute(
																		name);
			if (n == null) {
				Pos.getPos(pm).putTransactionAttribute(name,
						n = create(name, cls));
			}
			return n;
		}
	}

	/**
	 * Resolves a missing XML reference by the "name" key through the resolver's persistence
	 * manager.
	 */
	public static Contact objectMissing(ObjectMissingException ome,
			org.xml.sax.Attributes attrs, org.xml.sax.Attributes keys) {
		return (findContact(Pos.getPos(((JDOResolver) ome.getResolver())
				.getPersistenceManager()), keys.getValue("name")));
	}

	/**
	 * Calls every getter, so it triggers a directory lookup if the contact is not resolved yet.
	 */
	public String debugString() {
		return ("Contact\n" + "  id: " + getName() + "\n" + "  displayName: "
				+ getDisplayName() + "\n" + "  telephoneNumber: "
				+ getTelephoneNumber() + "\n" + "  mail: " + getMail() + "\n"
				+ "  surname: " + getSurname() + "\n" + "  initials: "
				+ getInitials() + "\n" + "  location: " + getLocation() + "\n"
				+ "  givenName: " + getGivenName() + "\n" + "  internal: "
				+ isInternal() + "\n" + "  disabled: " + isAccountDisabled()
				+ "\n" + "  lockedout: " + isAccountLockedOut() + "\n"
				+ "  expired: " + isPasswordExpired());
	}

	/**
	 * Manual harness: runs searches and single-account resolutions, printing timing and details to
	 * standard error.
	 */
	public static void main(String[] args) throws Exception {
		testSearch("user0001");
		testSearch("user0001");
		testSearch("user0002");
		testSearch("Jane Sample");
		testSearch("Example");
		testSearch("Tester");
		testContact("user0002");
		testContact("user0001");
		testContact("user0003");
		testContact("user0004");
	}

	private static void testSearch(String contact) throws NamingException,
			InterruptedException {
		long s = System.currentTimeMillis();
		Iterator<Contact> i = searchContacts(contact);
		System.err.println("Searching for " + contact + " time:"
				+ (System.currentTimeMillis() - s));
		while (i.hasNext()) {
			System.err.println(i.next().debugString());
		}
		Thread.sleep(500);
	}

	private static void testContact(String nm) throws Exception {
		long s = System.currentTimeMillis();
		Contact c = new Contact(nm);
		c.resolve();
		System.err.println("Searching for " + nm + " time:"
				+ (System.currentTimeMillis() - s));
		System.err.println(c.debugString());
		Thread.sleep(500);
	}

	@Override
	public int compareTo(Contact c) {
		int result = -1;
		if (c != null) {
			result = compareStrings(getDisplayName(), c.getDisplayName());
			if (result == 0) {
				result = compareStrings(getSurname(), c.getSurname());
			}
			if (result == 0) {
				result = compareStrings(getGivenName(), c.getGivenName());
			}
			if (result == 0) {
				result = compareStrings(getName(), c.getName());
			}
		}
		return result;
	}

	private int compareStrings(String a, String b) {
		if (a == null) {
			if (b == null) {
				return 0;
			}
			return -1;
		}
		if (b == null) {
			return 1;
		}
		return a.compareTo(b);
	}

	@XmlTransient
	public synchronized String[] getProductProgramId() {
		if (productPrgId == null) {
			try {
				productPrgId = ItarClient.getMilitaryProgramIds(getName());
			} catch (Exception e) {
				logger.error("Unable to get Product Program for the user "
						+ getName(), e);
				productPrgId = new String[] {};
			}
		}
		return productPrgId;
	}

	public void setProductProgramId(String[] productPrgId) {
		this.productPrgId = productPrgId;
	}

	public void setUsPerson(boolean usPerson) {
		this.usPerson = usPerson;
	}

	@XmlTransient
	public boolean getUsPerson() {
		return isUsPerson();
	}

	@XmlTransient
	public synchronized boolean isUsPerson() {
		if (usPerson == null) {
			try {
				usPerson = new Boolean(ItarClient.isUSPerson(getName()));
			} catch (Exception e) {
				throw new Error("Unable to verify the user " + getName()
						+ " is US Person", e);
			}
		}
		return usPerson;
	}

	@Override
	public IXInfo ixinfo() {
		// Built once and shared by all instances through the static field.
		if (info == null) {
			info = new IXDefaultInfo(new String[] { "usPerson",
					"productProgramId" }, new int[] { 2,
					2 });
		}
		return info;
	}

	static {
		// Subtree scope, at most 250 entries and a 5000 ms time limit. Only the listed attributes
		// are returned, so any attribute that resolveWith reads must be listed here or get()
		// yields null for it.
		adControls = new SearchControls(SearchControls.SUBTREE_SCOPE, 250,
				5000, new String[] {
										"givenName",
										"l",
										"telephoneNumber",
										"sn",
										"mail",
										"initials",
										"displayName",
										"description",
										"msExchUserAccountControl",
										"memberOf", "sAMAccountName",
										"userAccountControl",
										"msDS-User-Account-Control-Computed" },
				true,
				true);
	}

	public static final long _pt_persistentClassUID = 284456308129554587L;

	/**
	 * Asks the state manager only when it reports the roles field as not loaded; otherwise reads
	 * the field directly. The index is the field's position after Hat's managed fields.
	 */
	private static final List jdoGetroles(Contact contact) {
		if (contact.jdoFlags > 0) {
			StateManager stateManager = contact.jdoStateManager;
			if (stateManager != null) {
				int field = 0 + jdoInheritedFieldCount;
				if (!stateManager.isLoaded(contact, field)) {
					return (List) stateManager.getObjectField(contact, field,
							contact.roles);
				}
			}
		}
		return contact.roles;
	}

	/**
	 * Routes the change through the state manager when one is attached so the update is tracked;
	 * detached instances assign the field directly.
	 */
	private static final void jdoSetroles(Contact contact, List roles) {
		if (contact.jdoFlags != 0) {
			StateManager stateManager = contact.jdoStateManager;
			if (stateManager != null) {
				stateManager.setObjectField(contact,
						0 + jdoInheritedFieldCount, contact.roles, roles);
				return;
			}
		}
		contact.roles = roles;
	}

	@Override
	public void jdoReplaceField(int field) {
		// Field numbers are absolute; subtracting the inherited count maps roles to 0, and every
		// other number is handled by Hat.
		switch (field - jdoInheritedFieldCount) {
		case 0:
			roles = (List) jdoStateManager.replacingObjectField(this, field);
			return;
		default:
			super.jdoReplaceField(field);
			return;
		}
	}

	@Override
	public void jdoProvideField(int field) {
		switch (field - jdoInheritedFieldCount) {
		case 0:
			jdoStateManager.providedObjectField(this, field, roles);
			return;
		default:
			super.jdoProvideField(field);
			return;
		}
	}

	protected void jdoCopyField(Contact other, int field) {
		switch (field - jdoInheritedFieldCount) {
		case 0:
			roles = other.roles;
			return;
		default:
			super.jdoCopyField(other, field);
			return;
		}
	}

	/**
	 * The clone gets no flags and no state manager, so it starts detached from the original's
	 * persistence state.
	 */
	private Object jdoSuperClone() throws CloneNotSupportedException {
		Contact contact = (Contact) super.clone();
		contact.jdoFlags = 0;
		contact.jdoStateManager = null;
		return contact;
	}

	/**
	 * Subclasses add their fields after this count, the same way this class builds on Hat's count.
	 */
	protected static int jdoGetManagedFieldCount() {
		return 1 + jdoInheritedFieldCount;
	}

	@Override
	public PersistenceCapable jdoNewInstance(StateManager stateManager,
			Object oid) {
		Contact contact = new Contact();
		// Flag 1 is positive, so jdoGetroles consults this state manager for unloaded roles.
		contact.jdoFlags = 1;
		contact.jdoStateManager = stateManager;
		return contact;
	}

	@Override
	public PersistenceCapable jdoNewInstance(StateManager stateManager) {
		Contact contact = new Contact();
		contact.jdoFlags = 1;
		contact.jdoStateManager = stateManager;
		return contact;
	}

	@Override
	public Object jdoNewObjectIdInstance() {
		return null;
	}

	@Override
	public Object jdoNewObjectIdInstance(String key) {
		return null;
	}

	@Override
	public void jdoCopyKeyFieldsToObjectId(
			PersistenceCapable.ObjectIdFieldSupplier supplier, Object oid) {
	}

	@Override
	public void jdoCopyKeyFieldsToObjectId(Object oid) {
	}

	@Override
	public void jdoCopyKeyFieldsFromObjectId(
			PersistenceCapable.ObjectIdFieldConsumer consumer, Object oid) {
	}

	@Override
	public void jdoCopyKeyFieldsFromObjectId(Object oid) {
	}

}
