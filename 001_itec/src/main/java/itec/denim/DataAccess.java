package itec.denim;

import itec.util.ProgressListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * The way into the engine data store "denim". The program installs one implementation at start
 * with {@link #setInstance(DataAccess)}; everything else asks {@link #getInstance()}.
 */
public abstract class DataAccess {

	private static DataAccess instance;

	public static DataAccess getInstance() {
		return instance;
	}

	public static void setInstance(DataAccess dataAccess) {
		instance = dataAccess;
	}

	public abstract EntityManager getEntityManager();

	public abstract <T> List<T> getAll(Class<T> clazz);

	/**
	 * @return the date of the data in use, formatted with {@link DenimSnapshot#DATA_VERSION_DATE_FORMAT}
	 */
	public abstract String getDenimDataVersionString();

	/**
	 * The next start uses the shipped data again instead of a downloaded snapshot.
	 */
	public abstract void markUserDownloadedDatabaseForDeletionOnRestart() throws FileNotFoundException, IOException;

	/**
	 * Downloads a newer snapshot of the data; the next start uses it.
	 */
	public abstract void downloadUpdatedDatabaseThatWillBeUsedOnRestart(ProgressListener progressListener, URL url)
			throws MalformedURLException, IOException, DenimSnapshot.DenimSchemaVersionException;

}
