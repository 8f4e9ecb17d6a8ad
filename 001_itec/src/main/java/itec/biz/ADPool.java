/*
 * Pools LDAP directory contexts to an Active Directory server name that may resolve to several
 * addresses. When no environment is cached, opening a new connection probes each address with a
 * bind and a search for a test user, then keeps the environment of the fastest one. getConnection
 * reuses an idle context or opens a new one and records it as borrowed; close returns borrowed
 * contexts to the idle list, and evict discards them. Once forcedScanPeriod has passed, idle
 * contexts are closed, borrowed ones are forgotten and the environment is dropped, so the next new
 * connection scans again. The lists and the environment each have their own monitor.
 */
package itec.biz;

import com.poet.rt.util.misc.Arrays;

import itec.util.servlet.EnvProperties;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ReferralException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides synchronized connections to Active Directory. Simple configuration.
 */
public class ADPool {

	private static Log logger = LogFactory.getLog(ADPool.class);

	public void setActiveDirectory(String userName, String password,
			long forcedScanPeriod, String adDomainName, String adServerName,
			String testUserName) {
		this.userName = userName;
		this.password = password;
		this.forcedScanPeriod = forcedScanPeriod;
		this.adDomainName = adDomainName;
		this.adServerName = adServerName;
		this.testUserName = testUserName;
		logger.info("ADPool initialized with " + userName + "/" + "********"
				+ "@" + adDomainName + " on server " + adServerName
				+ " check for " + this.testUserName + " every "
				+ forcedScanPeriod + "ms.");
	}

	/**
	 * The single shared instance, created lazily by the synchronized getInstance.
	 */
	private static ADPool instance = null;

	/**
	 * Create the adPool instance from the EnvProperties.
	 */
	private ADPool() {
		// Each setting falls back to a default when it is absent; the scan period defaults to
		// 30*60*1000 = 1,800,000 ms, which is thirty minutes, and it is parsed as an int.
		setActiveDirectory(EnvProperties.get("itec.biz.ADPool.username",
				"XXXXXXXX"), EnvProperties.get("itec.biz.ADPool.password",
				"XXXXXXXX"), Integer.parseInt(EnvProperties.get(
				"itec.biz.ADPool.forcedScanPeriod", String
						.valueOf(30 * 60 * 1000))), EnvProperties.get(
				"itec.biz.ADPool.adDomainName", "ad.corp.example"),
				EnvProperties.get("itec.biz.ADPool.adServerName",
						"adpool.corp.example"), EnvProperties.get(
						"itec.biz.ADPool.testUserName", "webcheckuser"));
	}

	public static synchronized ADPool getInstance() {
		if (instance == null)
			instance = new ADPool();
		return instance;
	}

	/** The naming environment hashtable. */
	private static Object adMutex = new Object();
	/**
	 * The environment chosen by the last scan, written under adMutex; null means the next new
	 * connection must scan again.
	 */
	private Hashtable env;

	/** Last time AD servers were scanned to find the fastest. */
	private long lastScanned = 0L;
	/** Force a scan after this many milliseconds. */
	private long forcedScanPeriod;

	/**
	 * Scavangable list of directory contexts.
	 */
	private LinkedList<DirContext> connections = new LinkedList<DirContext>();

	/**
	 * List of borrowed contexts.
	 */
	private List<DirContext> borrowed = new ArrayList<DirContext>();

	private String adServerName;
	private String adDomainName;
	private String testUserName;
	private String userName;
	private String password;

	/**
	 * Scan the addresses of the active directory server to determine the
	 * fastest.
	 * 
	 * @return Fastest naming environment found, or null if none responded.
	 */
	private Hashtable searchForAD() {
		InetAddress[] addr;
		InetAddress finalAddr = null;
		try {
			// A name that cannot be resolved ends in an Error rather than a null result, so
			// getConnection's no-server NamingException is not reached in that case.
			addr = InetAddress.getAllByName(adServerName);
		} catch (UnknownHostException e1) {
			throw new Error(e1.getMessage());
		}
		// Recording the start of the scan here resets the timer that getConnection checks to force
		// a new scan.
		long startedTesting = lastScanned = System.currentTimeMillis();
		int adTime = Integer.MAX_VALUE;
		// Subtree scope (2), at most 250 entries and a 500 ms server time limit, returning only
		// two attributes.
		SearchControls controls = new SearchControls(2, 250, 500, new String[] {
				"sAMAccountName", "displayName" }, false, false);
		Hashtable bestEnv = null;

		for (int i = 0; i < addr.length; i++) {
			try {
				long start = System.currentTimeMillis();
				Hashtable<String, String> testEnv = new Hashtable<String, String>();
				testEnv.put(Context.INITIAL_CONTEXT_FACTORY,
						"com.sun.jndi.ldap.LdapCtxFactory");
				testEnv.put(Context.PROVIDER_URL, "ldap://"
						+ addr[i].getHostAddress()
						+ "/DC=ad,DC=corp,DC=example");
				testEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
				testEnv.put(Context.SECURITY_PRINCIPAL, userName + "@"
						+ adDomainName);
				testEnv.put(Context.SECURITY_CREDENTIALS, password);
				// Referrals are thrown rather than followed
				testEnv.put(Context.REFERRAL, "throw");
				// Each probe stops trying to connect after 500 ms, so an address that does not
				// answer costs little time.
				testEnv.put("com.sun.jndi.ldap.connect.timeout", "500");

				InitialDirContext context = new InitialDirContext(testEnv);
				try {
					NamingEnumeration e = context
							.search(
									"",
									"(&(sAMAccountName={0})(objectcategory=person)(objectclass=user))",
									new String[] { testUserName }, controls);
					// A server that accepts the bind but does not find the test user is skipped;
					// the finally block below still closes its context.
					if (!e.hasMore()) {
						e.close();
						continue;
					}
					Attributes attributes = ((SearchResult) e.next())
							.getAttributes();
					attributes.get("displayName");
					e.close();

					// The time covers both the bind and the search; only a strictly faster server
					// replaces the current best.
					int time = (int) (System.currentTimeMillis() - start);
					if (time < adTime) {
						bestEnv = testEnv;
						if (logger.isDebugEnabled())
							logger.debug("Connected to AD:" + addr[i]
									+ " time:" + time + "(" + adTime + ") ms");
						adTime = time;
						finalAddr = addr[i];
					}

					// If we found a server that responds within a reasonable
					// amount of time, we'll go with that one over spending
					// another 3 seconds to maybe find one that responds in 50
					// milliseconds.
					if (bestEnv != null
							&& (adTime < 50 || (System.currentTimeMillis()
									- startedTesting > 3000L && adTime < 200)))
						break;
				} finally {
					if (context != null)
						context.close();
				}
			} catch (Exception e) {
				// A bind, search or close failure on one address is logged, and the loop moves on
				// to the next address.
				logger.debug("Failed on [" + i + " of " + addr.length + "] "
						+ addr[i], e);
			}
		}

		if (bestEnv == null)
			logger.warn("Unable to find AD at " + adServerName + " of "
					+ Arrays.asList(addr) + ".");
		else
			logger.info("FINAL AD server:" + finalAddr + " time:" + adTime);
		return bestEnv;
	}

	/**
	 * Swallows every Throwable so that evict and adReset keep going when a context fails to close.
	 */
	private static void closeContext(DirContext ad) {
		try {
			ad.close();
		} catch (Throwable t) {
			logger.debug("Error closing connection", t);
		}
	}

	void cleanupReferrals(ReferralException ref, String name, String qs,
			String[] args, SearchControls controls) {
		// Referral handling runs only when debug logging is on: each referral context is searched
		// and its results are drained just for logging, and a nested ReferralException replaces
		// the current one so that skipReferral walks its list.
		if (logger.isDebugEnabled()) {
			logger.debug("Ignoring referral " + ref.getReferralInfo());
			try {
				while (ref.skipReferral())
					try {
						NamingEnumeration e = ((DirContext) ref
								.getReferralContext()).search(name, qs, args,
								controls);
						while (e.hasMore())
							e.next();
					} catch (ReferralException e) {
						logger.debug("Ignoring referral "
								+ e.getReferralInfo());
						ref = e;
					}
			} catch (NamingException e) {
				logger.debug("Error scanning referrals", e);
			}
		}
	}

	/**
	 * Called when your application is terminating to free up remaining
	 * resources.
	 */
	public void close() {

	}

	public void evict(DirContext context) {
		synchronized (borrowed) {
			borrowed.remove(context);
		}
		closeContext(context);
	}

	/**
	 * Only contexts still listed as borrowed go back to the idle list; contexts borrowed before an
	 * adReset were dropped from that list, so they are closed here instead of being pooled against
	 * a server that may have changed.
	 */
	public void close(DirContext context) {
		boolean wasours;
		synchronized (borrowed) {
			wasours = borrowed.remove(context);
		}

		if (wasours)
			synchronized (connections) {
				connections.addLast(context);
				// Wakes one thread waiting on the idle list's monitor, if any.
				connections.notify();
			}
		else
			closeContext(context);
	}

	/**
	 * Borrow a pooled connection, or open a new one to the fastest AD server
	 * found.
	 */
	public DirContext getConnection() throws NamingException {

		// After forcedScanPeriod ms since the last scan the pool is emptied; the scan itself
		// happens further down, because env is then null and no idle context is left.
		if (System.currentTimeMillis() - lastScanned > forcedScanPeriod)
			adReset();

		DirContext context = null;

		synchronized (connections) {
			// Idle contexts are reused oldest first, because close adds them at the end of the
			// list.
			if (connections.size() > 0)
				context = connections.removeFirst();
		}

		if (context == null) {
			// env is read once into a local, so the null check and the later use see the same
			// value even if adReset clears the field in the meantime.
			Hashtable ht = env;
			if (ht == null)
				synchronized (adMutex) {
					ht = env = searchForAD();
				}
			if (ht == null)
				throw new NamingException("Unable to find AD at "
						+ adServerName);

			if (logger.isDebugEnabled())
				logger.debug("Opening new:"
						+ ht.get(InitialDirContext.PROVIDER_URL));
			context = new InitialDirContext(ht);
		}

		// Every context handed out is recorded, so close can tell pooled contexts from foreign or
		// stale ones.
		synchronized (borrowed) {
			borrowed.add(context);
		}

		return context;
	}

	/**
	 * Close connections to previous AD and cause next connection to search for
	 * another AD.
	 */
	private void adReset() {
		// Each structure is cleared under its own lock, one after another; no method here holds
		// two of these locks at once.
		synchronized (adMutex) {
			env = null;
		}

		synchronized (borrowed) {
			// Forgetting the borrowed contexts makes a later close discard them instead of pooling
			// them.
			borrowed.clear();
		}

		synchronized (connections) {
			while (connections.size() > 0) {
				closeContext(connections.removeLast());
			}
		}
	}
}
