/*
 * Authenticates a user against a web site and keeps per-user credentials and an access list for
 * offline use. authenticate() requests the site's secure/acl resource through a dialog-driven
 * BasicAuthenticator, and falls back to doOfflineLogin() when the server cannot be reached or
 * refuses. The user name, a SHA-256 password digest and the AES-encrypted access list are stored
 * in a per-user Preferences node. The digest supplies the AES key and IV, so a user must be set
 * and their digest loaded before any encrypted setting can be read or written.
 */
package itec.permissions;

import itec.swing.BasicAuthenticator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JButton;

public class Login {
	
	/**
	 * Outcomes of authenticate(); the offline path can return most of these as well.
	 */
	public enum AuthenticationResult {
		AUTHENTICATED,
		AUTHENTICATION_DIALOG_CANCELED,
		EXPIRED_PASSWORD,
		OFFLINE_NO_USERS_IN_LOCALDB,
		AUTHENTICATION_FAILED, 
		AUTHENTICATION_DISMISSED_WITH_ADDITIONAL_BUTTON, 
		AUTHENTICATION_INVALID

	};
	private static final String UID = "uid";
	private static final String ACL = "acl";
	private static final String USERS = "users";
	private static final Logger logger = Logger.getLogger(Login.class.getName());

	/**
	 * Base URL; isServerAvailable, getServerDateTime and the ACL request are all resolved against
	 * it.
	 */
	private final URL site;
	private Collection<JButton> additionalButtons = null;
	private PermissionSet permissions;
	private BasicAuthenticator authenticator;
	/**
	 * Raw access-list bytes as received from the server or decrypted from preferences; null when
	 * none is available.
	 */
	private byte[] acl = null;
	private String username = null;
	/**
	 * When no user is set yet, it calls the protected getPasswordAuthentication of the previously
	 * installed authenticator by reflection and stores the result through setAuth. A null result
	 * makes setAuth throw, and the catch below logs it.
	 */
	public String getUserName() { 
		if(username == null) {
			Authenticator baseAuthenticator = getBaseAuthenticator();
			if(baseAuthenticator == null) {
				logger.warning("baseAuthenticator is null.");
			} else {
				try {
					Method m = Authenticator.class.getDeclaredMethod("getPasswordAuthentication");
					m.setAccessible(true);
					PasswordAuthentication pw  = (PasswordAuthentication) m.invoke(baseAuthenticator);
					setAuth(pw);
				} catch (Exception e) {
					logger.log(Level.WARNING,"Failed to get user name from base authenticator.",e);
				}
			}
		}
		return username; 
	}
	/**
	 * SHA-256 digest of the current password, 32 bytes: bytes 0-15 are the AES key and bytes 16-31
	 * the IV in getCipher.
	 */
	private byte[] pass = null;
	private Authenticator baseAuthenticator;
	/**
	 * Set by closeAuthenticatorDialog so a caller waiting on the dialog can tell an extra-button
	 * close from a cancel.
	 */
	private boolean additionalButtonDismiss = false;

	public void setExtraButtons(Collection<JButton> buttons) {
		additionalButtons = buttons;
	}
	protected void closeAuthenticatorDialog() {
		if(authenticator != null ) {
			authenticator.closeDialog();
			additionalButtonDismiss = true;
		}
	}
	public PermissionSet getLoginPermissions() { 
		if(permissions == null) {
			permissions = new PermissionSet();
			permissions.loadACL(acl);
		}
		return permissions; 
	}
	public URL getSite() { return site; }
	public Login(URL site) { this(new PermissionSet(),site); }
	public Login(PermissionSet permissions, URL site) {
		this.permissions = permissions;
		this.site = site;
		// Registers this login with the permission set.
		this.permissions.setLoginObject(this);
	}
	
	public boolean isServerAvailable() {
		HttpURLConnection conn = null;
		int resp = -1;
		try {
			conn = (HttpURLConnection) getSite().openConnection();
			conn.setRequestMethod("HEAD");
			resp = conn.getResponseCode();
			conn.disconnect();
		} catch (IOException ioe){
			resp = -1;
		}
		// Any 2xx or 3xx status counts as reachable; an IOException leaves -1, which gives false.
		return (resp < 400 && resp >= 200);
	}
	public Date getServerDateTime() {
		HttpURLConnection conn = null;
		int resp = -1;
		long serverTime = 0;
		try {
			conn = (HttpURLConnection) getSite().openConnection();
			conn.setRequestMethod("HEAD");
			resp = conn.getResponseCode();
			// With no Date header the default 0 is kept, so a successful response then yields the
			// epoch.
			serverTime = conn.getHeaderFieldDate("Date", 0);
			conn.disconnect();
		} catch (IOException ioe){
			resp = -1;
		}
		return (resp < 400 && resp >= 200)?new Date(serverTime):null;
	}
	public AuthenticationResult authenticate() {

		HttpURLConnection 	conn = null;
		// Must run before setDefault below, so the authenticator that was installed before is
		// captured rather than the new one.
		getBaseAuthenticator();
		authenticator = new BasicAuthenticator(null,"OK","Cancel",additionalButtons);
		Authenticator.setDefault(authenticator);
		int resp = -1;
		try {
			URL url = new URL(getSite(), "./secure/acl");
			logger.warning("Connecting to:" + url.toExternalForm());
			conn = (HttpURLConnection) url.openConnection();
			conn.setAllowUserInteraction(true);
			try {
				additionalButtonDismiss = false;				
				// Opening the response triggers the dialog when the server asks for credentials,
				// so the flag is reset just before and checked just after.
				resp = conn.getResponseCode();
				if(additionalButtonDismiss) {
					return AuthenticationResult.AUTHENTICATION_DISMISSED_WITH_ADDITIONAL_BUTTON;
				}
				if( resp != 200 ) {
					if(authenticator.isCanceled()) {
						return AuthenticationResult.AUTHENTICATION_DIALOG_CANCELED;

					} else {
						return doOfflineLogin();
					}
				}

			} catch(IOException IOE) {
				return doOfflineLogin();
			}
			logger.warning("Response from server:" + resp);
			// Any non-200 status has already returned above, so in practice only 200 with an XML
			// body reaches the success branch.
			if (resp < 400 && resp >= 200 && conn.getContentType().equalsIgnoreCase("text/xml") ) {
				if(authenticator.getResponse() != null ){
					// Credentials must be stored before setACL, because the user node and the
					// cipher key used to encrypt the list both come from them.
					setAuth(authenticator.getResponse());					
				}
				setACL(streamToBytes(conn.getInputStream()));

				conn.disconnect();
				return AuthenticationResult.AUTHENTICATED;
			}
			conn.disconnect();
			return AuthenticationResult.AUTHENTICATION_INVALID;
		} catch(UnknownHostException UHE) {
			//Offline Mode.
			return doOfflineLogin();
		} catch (IOException ioe){
			resp = -1;
			logger.log(Level.WARNING, "failure getting ACL.",ioe);
			return AuthenticationResult.AUTHENTICATION_FAILED;
		}
	}
	private Authenticator getBaseAuthenticator() {
		if (baseAuthenticator == null ) {
			try { 
				// Reads the private static field holding the default authenticator; on failure it
				// logs and the cached value stays null.
				Field authField = Authenticator.class.getDeclaredField("theAuthenticator"); 
				authField.setAccessible(true);
				baseAuthenticator = (Authenticator) authField.get(null);
			} catch(Exception e) {
				logger.log(Level.WARNING, "Failed to get baseAuthenticator.",e);
			}
		}
		return baseAuthenticator;
	}
	private void setAuth(PasswordAuthentication response) {
		setUserName(response.getUserName());
		setPassword(new String(response.getPassword()));
	}
	
	public void saveExtraSetting(String settingName, Object setting) {
		// The name "acl" is refused because it is the key the access list itself uses in the same
		// user node.
		if(ACL.equals(settingName)) { return; }
		if(getUserName() == null) {
			logger.log(Level.WARNING, "Failed to save extra setting for null user");
			return;
		}
			ByteArrayOutputStream baos = new ByteArrayOutputStream(2000);
			try {
				Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
				if(cipher == null){ 
					logger.log(Level.WARNING, "Failed to save extra setting for null cipher");
					return; 
				}
				// The object is serialized, gzipped, then AES-encrypted. Closing the stream writes
				// the gzip trailer and the final padded cipher block, so the byte array is only
				// complete after close.
				ObjectOutputStream os = new ObjectOutputStream(new GZIPOutputStream(new CipherOutputStream(baos,cipher)));
				os.writeObject(setting);
				os.close();
				getPreferences().putByteArray(settingName, baos.toByteArray());
			} catch ( IOException ioe) {
				logger.log(Level.WARNING,"Failed to save extra setting " + setting,ioe);
			}
	}
	private Preferences getPreferences() {
		return Preferences.userNodeForPackage(Login.class).node(USERS).node(getUserName());
	}
	
	public Object readExtraSetting(String settingName) {
		if(ACL.equals(settingName)) { return null; }
		if(getUserName() == null) {
			logger.log(Level.WARNING, "Failed to read extra setting for null user");
			return null;
		}
		byte[] extraSetting = getPreferences().getByteArray(settingName, null);
		Object ret = null;
		if(extraSetting != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(extraSetting);
			try {
				Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
				if(cipher == null){
					logger.log(Level.WARNING, "Failed to save extra setting for null cipher");
					return null; 
				}
				ObjectInputStream os = new ObjectInputStream(new GZIPInputStream(new CipherInputStream(bais,cipher)));
				ret = os.readObject();
			} catch ( Exception ioe) {
				return null;
			}
		}
		return ret;
	}

	/**
	 * A null list is not written to preferences, but the permission set is still reloaded with
	 * null and so cleared.
	 */
	private void setACL(byte[] acl) {
		this.acl = acl;
		ByteArrayOutputStream baos = new ByteArrayOutputStream(2000);
		if(acl != null ) {
			try {
				Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
				if(cipher == null) { 
					logger.warning("null cipher");
				} else {
					OutputStream os = new GZIPOutputStream(new CipherOutputStream(baos, cipher));
					os.write(acl);
					os.close();
					getPreferences().putByteArray(ACL,baos.toByteArray());
				}
			} catch (IOException ioe){
				logger.log(Level.WARNING, "Failed to store credentials.",ioe);
			}
		}
		if(permissions != null) {
			permissions.loadACL(this.acl);
		}
	}
	/**
	 * Decrypts the stored list with the current digest. The list becomes null when nothing is
	 * stored, when there is no cipher, or when reading fails.
	 */
	private void retreiveACL() {
		byte[] encodedACL = 
					getPreferences().getByteArray(ACL, null);
		if(encodedACL != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(encodedACL);
			try {
				Cipher c = getCipher(Cipher.DECRYPT_MODE);
				if(c == null){
					acl = null;
				} else {
					InputStream is = new GZIPInputStream(new CipherInputStream(bais,c));
					acl = streamToBytes(is);
				}
			} catch (IOException ioe) {
				logger.log(Level.WARNING, "Failed to read stored credentials.",ioe);
				acl = null;
			}
		} else {
			acl = null;
		}
		if(permissions != null) permissions.loadACL(acl);
	}

	/**
	 * Each user who has had a preferences node created appears here; an empty array is returned if
	 * the store cannot be read.
	 */
	private static String[] allUsers() {
		try {
			return Preferences.userNodeForPackage(Login.class).node(USERS).childrenNames();
		} catch (BackingStoreException e) {
			logger.warning("Failed to gather usernames");
		}
		return new String[0];
	}
	
	
	private AuthenticationResult doOfflineLogin() {
		if(allUsers().length == 0) {
			// No Acl.  We've never logged in. 
			// Need to log in for the first time.
			return AuthenticationResult.OFFLINE_NO_USERS_IN_LOCALDB;
		} else {
			//offline login.
			if(acl != null ) {
				// Drops any access list loaded earlier so that nothing stays granted before a
				// password is checked.
				acl = null;
				permissions.loadACL(acl);
			}
			// re add but with a list of existing users.
			
			authenticator = new BasicAuthenticator(null,"OK","Cancel",allUsers(),additionalButtons);
			// do any existing usernames.
			int tries = 0;
			// The condition tests tries before incrementing it, comparing 0, then 1, then 2
			// against 1, so the dialog is shown at most three times.
			do {
				additionalButtonDismiss = false;				
				authenticator.getPasswordAuthentication("Unable to go online.  Log into existing account.");
				if(additionalButtonDismiss) {
					return AuthenticationResult.AUTHENTICATION_DISMISSED_WITH_ADDITIONAL_BUTTON;
				}
				if(authenticator.getResponse() == null) { 
					return AuthenticationResult.AUTHENTICATION_DIALOG_CANCELED;
				} else {
					// This loads the chosen user's stored digest and decrypts their list with it,
					// without looking at the typed password.
					setUserName(authenticator.getResponse().getUserName());
					//Have to check if password is correct.
					if(Arrays.equals(pass,digestPW(new String(authenticator.getResponse().getPassword()).getBytes()))) {
						return AuthenticationResult.AUTHENTICATED;
					} else {
						// On a mismatch the list that setUserName just decrypted is cleared, so
						// permissions stay empty.
						setACL(null);
					}
					
					
				}
			}while ( tries++ <= 1 );
			return AuthenticationResult.AUTHENTICATION_FAILED;
		}
	} 
	
	private void setUserName(String userName) {
		username = userName;
		if(username == null) { 
			Preferences.userNodeForPackage(Login.class).remove(UID);
		} else {
			Preferences.userNodeForPackage(Login.class).put(UID, username);
			// The password digest is loaded before the list, because decrypting the list needs the
			// key taken from that digest.
			retreivePassword();
			retreiveACL();
		}
	}
	private void setPassword(String password) {
		byte[] pass = digestPW(password.getBytes());
		this.pass = pass;
		// The digest is stored under "p" in the current user's node, so the user name must already
		// be set.
		getPreferences().putByteArray("p",pass);
	}
	private void retreivePassword() {
		// A user with no stored digest gets an empty array, which makes getCipher return null.
		pass = getPreferences().getByteArray("p", new byte[0]);
	}

	private byte[] digestPW(byte[] passwd) {
		try {
			// The class name is appended to the password before hashing. SHA-256 always gives 32
			// bytes, which is exactly what getCipher slices.
			return (MessageDigest.getInstance("SHA-256")).digest((new String(passwd) + Login.class.getName()).getBytes());
		} catch (NoSuchAlgorithmException e) {
			logger.log(Level.SEVERE, "Failed to encrypt password.",e);
			return new byte[0];
		}
	}
	private Cipher getCipher(int mode) {
		try {
			Key key;
			try {
				// A digest shorter than 16 bytes, such as the empty fallback, throws here and
				// leads to a null cipher.
				key = new SecretKeySpec(pass, 0, 16, "AES");
			} catch(IllegalArgumentException e) {
				return null;
			}
			IvParameterSpec	iv = new IvParameterSpec(pass, 16, 16);
	
	
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode,key,iv);
			return cipher;
		} catch(GeneralSecurityException e) { throw new Error("Failed to cipher.",e); }
	}
	private byte[] streamToBytes(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// Line endings are normalized and each line gets a trailing newline, so "a\r\nb"
				// becomes "a\nb\n". Bytes are decoded and re-encoded with the platform default
				// charset.
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Failed to convert.",e);
			// Returns null on a read error, which setACL treats as "no list".
			return null;
		}
		return sb.toString().getBytes();
	}

}
