package itec.blue;

import com.torriza.serviceframework.ServiceFramework;

import itec.util.AdvancedLicense;
import itec.util.ApplicationPackage;
import itec.util.BluePackage;
import itec.util.BuildNumber;
import itec.util.adapter.RP1210A;

import java.io.File;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The program's main window. There is one: getInstance() gives the one built, or builds it for
 * the start-up package SMX_PRO. The licensed package comes from the licence stored for the
 * start-up package's application; with none stored it is the package the licence code falls back
 * to.
 */
public class Blue extends ServiceFramework<Object, Object>
{
	private static final long serialVersionUID = 1L;

	public enum Environment { PROD, ENG, TEST, DEV, OTHER }

	private static Blue instance;

	private static SecretKey engineFileKey;

	private final BluePackage startUpPackage;

	private ApplicationPackage startUpApplicationPackage;

	private ApplicationPackage licenseApplicationPackage;

	/**
	 * The vehicle adapter; null until one is opened.
	 */
	protected RP1210A busAdapter;

	protected Blue(BluePackage startUpPackage)
	{
		super("Blue");
		this.startUpPackage = startUpPackage;
		instance = this;
	}

	public static synchronized Blue getInstance()
	{
		if (instance == null)
			new Blue(BluePackage.SMX_PRO);
		return instance;
	}

	/**
	 * @return the folder the program was started in, which holds its data store files
	 */
	public static File getInstallDirectory()
	{
		return new File(System.getProperty("user.dir"));
	}

	/**
	 * Engine files written and read back while the program runs (saved parameter values) are
	 * encrypted with a key made for this run.
	 */
	public static synchronized Cipher getEngineFileCipher(int mode) throws GeneralSecurityException
	{
		if (engineFileKey == null)
			engineFileKey = KeyGenerator.getInstance("AES").generateKey();
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(mode, engineFileKey);
		return cipher;
	}

	public Environment getEnvironment()
	{
		return Environment.PROD;
	}

	public synchronized ApplicationPackage getStartUpApplicationPackage()
	{
		if (startUpApplicationPackage == null)
			startUpApplicationPackage = new ApplicationPackage(startUpPackage);
		return startUpApplicationPackage;
	}

	/**
	 * The package is built on first use. Building it loads the engine data (BlueData), whose tables
	 * ask for this package again while they load; that inner call builds it first.
	 */
	public ApplicationPackage getLicenseApplicationPackage()
	{
		if (licenseApplicationPackage == null)
		{
			ApplicationPackage p = AdvancedLicense.getLicenseKeyApplicationPackage(startUpPackage.getAppId(), null);
			if (licenseApplicationPackage == null)
				licenseApplicationPackage = p;
		}
		return licenseApplicationPackage;
	}

	/**
	 * @return the user's engine access level: the licensed package's level
	 */
	public int getAccessLevel()
	{
		return getLicenseApplicationPackage().accessLevel.getLevel();
	}

	public RP1210A getBusAdapter()
	{
		return busAdapter;
	}

	/**
	 * @return the window title and the build number of the program
	 */
	public String getTitleVersionInfo()
	{
		return getTitle() + " " + BuildNumber.currentBuildNumber(BuildNumber.class);
	}
}
