package itec.biz;

import itec.pos.Pos;

import java.util.List;

/**
 * A unique instance for each body of code that is running to perform specific
 * tasks.
 */
public class Application extends itec.biz.Entity {

	static final long serialVersionUID = 5457769498942530764L;

	public static final long _pt_persistentClassUID = 1782038271062063653L;

	public Application() {

	}

	private static final String CURRENT_APP = "$itec.biz.Application.current$";

	public static Application current(Pos pm) {
		String an = System.getProperty("itec.application", null);
		Application current = (Application) pm
				.getTransactionAttribute(CURRENT_APP);
		if (current == null) {
			if (an != null) {
				current = findApplication(pm, an);
				if (current == null)
					throw new IllegalStateException("Application " + an
							+ " is not defined.");
			} else {
				List<Application> all = pm.findList(Application.class);
				if (!all.isEmpty()) {
					current = all.get(0);
					if (all.size() > 1)
						throw new IllegalStateException(
								"More than one application is defined in database, use "
										+ "itec.application system property to select one.");
				} else
					current = new Application();
			}
			pm.putTransactionAttribute(CURRENT_APP, current);
		}
		return current;
	}

	public Application(String name) {
		setName(name);
	}

	private Hat defaultHat;

	public Hat getDefaultHat() {
		return defaultHat;
	}

	public void setDefaultHat(Hat defaultHat) {
		this.defaultHat = defaultHat;
	}

	/**
	 * Returns the hat for this application based on the name of the
	 * current user.
	 */
	public Hat findHat() {

		Hat h = getThreadHat();
		if (h != null)
			return h;

		h = Pos.getPos(this).findKey(Hat.class, "name", getThreadUser());
		if (h != null) {
			if (h instanceof Contact) {
				List rs = ((Contact) h).getRoles();
				if (rs == null || rs.size() == 0)
					return getDefaultHat();
			}
			return h;
		}

		return getDefaultHat();
	}

	public boolean hasPermission(com.torriza.vei.permission.Permission p) {
		Hat h = findHat();
		return h == null ? false : h.hasPermission(p);
	}

	public static Application findApplication(Pos pm, String applicationName) {
		return Pos.getPos(pm)
				.findKey(Application.class, "name", applicationName);
	}

	public static boolean currentPermission(Pos pm,
			com.torriza.vei.permission.Permission p) {
		if (pm == null)
			throw new IllegalStateException(
					"No database given to look for permission, " + p + ".");

		return Application.current(pm).hasPermission(p);
	}

	private static transient ThreadLocal<String> threadUser = new ThreadLocal<String>();

	/**
	 * Sets the name that this thread will run under.
	 */
	public static void setThreadUser(String username) {
		threadUser.set(username);
	}

	/**
	 * Gets the thread's user name, or the default user if no setThreadUser has
	 * been called.
	 */
	public static String getThreadUser() {
		String cu = threadUser.get();
		return cu == null ? getDefaultUser() : cu;
	}

	private static transient ThreadLocal<Hat> threadHat = new ThreadLocal<Hat>();

	/**
	 * Set the thread-specific hat. Useful if your MVC has already looked up the
	 * hat and doesn't want to look it up again.
	 * 
	 * @see #setThreadUser(String) The hat name should match the user name
	 *      normally.
	 */
	public static void setThreadHat(Hat hat) {
		threadHat.set(hat);
	}

	/**
	 * Returns a previously set hat for this thread.
	 * 
	 * @see #setThreadHat(Hat) Returns null if hat hasn't been set.
	 */
	public static Hat getThreadHat() {
		return threadHat.get();
	}

	private static transient String defaultUser;

	/**
	 * The user to run threads as if you didn't call {@link #setThreadUser}.
	 */
	public static void setDefaultUser(String username) {
		defaultUser = username;
	}

	/**
	 * Get the default user to run threads as if you didn't call
	 * {@link #setThreadUser}. This otherwise uses the java's user.name
	 * property, lowercased.
	 */
	public static String getDefaultUser() {
		return defaultUser == null ? System.getProperty("user.name")
				.toLowerCase() : defaultUser;
	}

	private static transient ThreadLocal<Contact> threadContact = new ThreadLocal<Contact>();

	/**
	 * Sets the contact that this thread will run under.
	 */
	public static void setThreadContact(Contact contact) {
		threadContact.set(contact);
	}

	/**
	 * Gets the thread's contact, or null if no setThreadContact has been
	 * called.
	 */
	public static Contact getThreadContact() {
		return threadContact.get();
	}

}
