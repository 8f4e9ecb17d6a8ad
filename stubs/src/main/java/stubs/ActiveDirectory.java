package stubs;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldif.LDIFReader;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;

/**
 * Stand-in for the Active Directory that itec.biz.ADPool and itec.biz.Contact search: an UnboundID
 * in-memory directory under DC=ad,DC=corp,DC=example holding the entries of an LDIF file (by
 * default stubs/ad.ldif), on this machine's loopback address. As Active Directory does, it takes a
 * simple bind by user principal name, "name@domain", for the entry whose sAMAccountName is name.
 * Usage: ActiveDirectory [ldif-file [port]]; the port is 389 by default, the one ADPool connects to.
 */
public final class ActiveDirectory {

	public static final String BASE = "DC=ad,DC=corp,DC=example";

	private ActiveDirectory() {
	}

	public static InMemoryDirectoryServer start(InputStream ldif, int port) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("LDAP", InetAddress.getLoopbackAddress(), port, null));
		final InMemoryDirectoryServer[] server = new InMemoryDirectoryServer[1];
		config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
			@Override
			public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
				SimpleBindRequest bind = request.getRequest();
				String dn = bind.getBindDN();
				int at = dn.indexOf('@');
				if (at > 0 && dn.indexOf('=') < 0) {
					SearchResultEntry user = server[0].searchForEntry(BASE, SearchScope.SUB,
							Filter.createEqualityFilter("sAMAccountName", dn.substring(0, at)));
					if (user != null) {
						request.setRequest(new SimpleBindRequest(user.getDN(), bind.getPassword().getValue()));
					}
				}
			}
		});
		server[0] = new InMemoryDirectoryServer(config);
		try (LDIFReader reader = new LDIFReader(ldif)) {
			server[0].importFromLDIF(true, reader);
		}
		server[0].startListening();
		return server[0];
	}

	public static void main(String[] args) throws Exception {
		InputStream ldif = args.length > 0 ? new FileInputStream(args[0]) : ActiveDirectory.class.getResourceAsStream("ad.ldif");
		InMemoryDirectoryServer server = start(ldif, args.length > 1 ? Integer.parseInt(args[1]) : 389);
		System.err.println("Directory " + BASE + " listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getListenPort());
	}
}
