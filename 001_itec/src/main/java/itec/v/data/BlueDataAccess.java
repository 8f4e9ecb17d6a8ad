package itec.v.data;

import com.torriza.vei.blue.Resources;
import itec.v.elec.J1939DataFault;

import itec.denim.DataAccess;
import itec.denim.DenimSnapshot;
import itec.util.Files;
import itec.util.ProgressListener;
import itec.v.ValueInfo;
import itec.v.elec.J1708DataFault;
import itec.v.elec.engine.EngineType;
import itec.v.elec.kwp2k.DKWP2KEngine;
import itec.v.elec.odx.DODXRequest;
import itec.v.elec.odx.DODXResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.xml.bind.annotation.XmlSeeAlso;

import org.apache.log4j.Logger;
import org.apache.openjpa.persistence.OpenJPAPersistence;

/**
 * Denim data access that uses OpenJPA and a locally-installed Derby DB.
 * The local DB can be replaced with a snapshot downloaded from the server.
 */
public final class BlueDataAccess extends DataAccess {
	private static final Logger log = Logger.getLogger(BlueDataAccess.class);
	private static final String DENIM_VERSION_RESOURCE = "denim.version";
	private static final String SCHEMA_PROPERTIES_RESOURCE = "schema.properties";
	private static final String DENIM_DERBY_NAME = "denim.derby";
	private static final String DENIM_ZIP_NAME = "denim.zip";
	private static final String DENIM_NEW_ZIP_NAME = "denim-new.zip";
	private static final String DEVELOPER_DATABASE_ZIP_PATH = "src/com/torriza/vei/blue/denim.derby.zip";

	private final File localDatabaseDirectory;

	private EntityManager entityManager;

	public BlueDataAccess(File localDatabaseDirectory) {
		this.localDatabaseDirectory = localDatabaseDirectory;
	}

	@Override
	public synchronized String getDenimDataVersionString() {
		try {
			// The connection URL is only inspected after getEntityManager has applied any pending
			// update, so the version reported matches the database in use.
			getEntityManager(); // make sure we load the proper database, and determine if it is the developerDatabase or the locally downloaded version
			final File localDatabaseZip = new File(localDatabaseDirectory, DENIM_ZIP_NAME);
			final File developerDatabaseZip = new File(DEVELOPER_DATABASE_ZIP_PATH);

			final String denimConnectionURL = getDenimConnectionURL();

			// always display the developerDatabase if we are using it
			if(denimConnectionURL.contains(developerDatabaseZip.getAbsolutePath())) {
				return "DEVELOPMENT_DATABASE("+developerDatabaseZip.getAbsolutePath()+")";
			}

			// are we using the classpath database? If so, report the classpath version
			if(denimConnectionURL.contains("classpath")) {
				return DenimSnapshot.DATA_VERSION_DATE_FORMAT.format(getClasspathDenimDataVersion());
			}

			return DenimSnapshot.DATA_VERSION_DATE_FORMAT.format(getDenimDataVersion(localDatabaseZip));
		} catch (Throwable t) {
			// Any failure, including a missing version entry, is reported as
			// IllegalStateException.
			throw new IllegalStateException("Unable to determine Denim data version.", t);
		}
	}

	@Override
	public void markUserDownloadedDatabaseForDeletionOnRestart() throws FileNotFoundException, IOException {
		final File marker = new File(localDatabaseDirectory, DENIM_NEW_ZIP_NAME);
		// An empty file is written; on the next start checkForAndApplyDatabaseUpdate treats zero
		// length as a request to delete the local database.
		final FileOutputStream fos = new FileOutputStream(marker);
		fos.close();
	}

	@Override
	public void downloadUpdatedDatabaseThatWillBeUsedOnRestart(ProgressListener progressListener, URL url) throws MalformedURLException, IOException, DenimSnapshot.DenimSchemaVersionException {
		// The snapshot URL is resolved relative to the given URL, one directory up.
		final URL downloadUrl = new URL(url, "../denim/dbsnapshot.jsp");
		DenimSnapshot.downloadSnapshotAndVerifyVersion(progressListener, downloadUrl, new File(localDatabaseDirectory, DENIM_NEW_ZIP_NAME));
	}

	@Override
	public <T> List<T> getAll(Class<T> clazz) {
		final CriteriaBuilder criteriaBuilder = getEntityManager().getCriteriaBuilder();
		final CriteriaQuery<T> query = criteriaBuilder.createQuery(clazz);
		query.select(query.from(clazz));
		return getEntityManager().createQuery(query).getResultList();
	}

	@Override
	public synchronized EntityManager getEntityManager() {
		if (entityManager == null) {
			try {
				// The pending update is applied before the connection URL is chosen, so a newly
				// downloaded snapshot is the one inspected.
				checkForAndApplyDatabaseUpdate();

				// Entity classes must be loaded before the factory is created because dynamic
				// enhancement is turned off below.
				instantiateSubclassesForOpenJPA();

				final Map<String, String> emfProps = new HashMap<String, String>();
				emfProps.put("openjpa.ConnectionURL", getDenimConnectionURL());
				emfProps.put("openjpa.Optimistic", "true");
				emfProps.put("openjpa.ConnectionDriverName", "org.apache.derby.jdbc.EmbeddedDriver");
				emfProps.put("openjpa.Multithreaded", "true");
				emfProps.put("openjpa.ConnectionRetainMode", "always");
				emfProps.put("openjpa.jdbc.DBDictionary", "SupportsMultipleNontransactionalResultSets=false");
				// be sure to turn off dynamic class enhancement:
				emfProps.put("openjpa.DynamicEnhancementAgent", "false");

				log.info("Using the JDBC URL: " + emfProps.get("openjpa.ConnectionURL"));
				// derby DB log file normally goes to the current directory. This changes that, so that it goes to the user's local storage.
				System.setProperty("derby.stream.error.file", new File(localDatabaseDirectory, "derby.log").getAbsolutePath());
				final EntityManagerFactory emf = OpenJPAPersistence.createEntityManagerFactory("denim", null, emfProps);
				final EntityManager em = emf.createEntityManager((Map<?, ?>) null);

				entityManager = em;
			} catch (Throwable t) {
				// we had a problem creating the JPA entity manager.
				log.info("Encountered an unexpected error.", t);

				if(localDatabaseDirectory.exists()) {
					// File.delete only removes an empty directory, so a populated directory is
					// kept, no retry happens, and null is returned.
					if(localDatabaseDirectory.delete()) {
						// recursive call will attempt recreation of db
						return getEntityManager();
					}
				}
			}
		}
		return entityManager;
	}

	private void instantiateSubclassesForOpenJPA() {
		final XmlSeeAlso subclasses = ValueInfo.class.getAnnotation(XmlSeeAlso.class);

		// Every class listed in ValueInfo's XmlSeeAlso annotation is instantiated to force
		// loading; a failure aborts with an Error.
		for (Class<?> subclass : subclasses.value()) {
			try {
				subclass.newInstance();
			} catch (Exception ex) {
				throw new Error("Failed to force load all the subclasses of Validator.");
			}
		}

		// can't use reflection to get all of the valiator type instances, because that only returns them
		// when the associated class is actually loaded by a ClassLoader.
		new J1939DataFault();
		new J1708DataFault();

		// these requests and responses need to be intantiated so that OpenJPA enhances them
		new DODXRequest();
		new DODXResponse();
		new EngineType();
		new DKWP2KEngine();
	}

	private void checkForAndApplyDatabaseUpdate() {
		// delete the legacy unpacked database directory
		Files.recursiveDelete(new File(localDatabaseDirectory, DENIM_DERBY_NAME));

		final File currentDatabaseZip = new File(localDatabaseDirectory, DENIM_ZIP_NAME);
		final File newDatabaseZip = new File(localDatabaseDirectory, DENIM_NEW_ZIP_NAME);
		if (newDatabaseZip.exists()) {
			currentDatabaseZip.delete();
			// A zero-length denim-new.zip is the marker written by
			// markUserDownloadedDatabaseForDeletionOnRestart: the current zip is dropped and the
			// classpath database is used.
			if (newDatabaseZip.length() == 0) {
				// an empty new database only marks the current one for deletion; discard the marker.
				newDatabaseZip.delete();
			} else {
				// A non-empty file is a downloaded snapshot and replaces the current zip.
				newDatabaseZip.renameTo(currentDatabaseZip);
			}
		}
	}

	private String getDenimConnectionURL() {
		final File localDatabaseZip = new File(localDatabaseDirectory, DENIM_ZIP_NAME);
		final File developerDatabaseZip = new File(DEVELOPER_DATABASE_ZIP_PATH);

		// Whenever the developer zip exists relative to the working directory, it takes precedence
		// over any local or classpath database.
		if (developerDatabaseZip.exists()) {
			// Then we are in developer mode. Load the DENIM database.
			return String.format("jdbc:derby:jar:(%s)denim.derby", developerDatabaseZip.getAbsolutePath());
		} else if (localDatabaseZip.exists()) {
			try {
				final int supportedDenimSchemaVersion = getSupportedDenimSchemaVersion();
				final int localDenimSchemaVersion = getDenimSchemaVersion(localDatabaseZip);
				final Date classpathDenimDataVersion = getClasspathDenimDataVersion();
				final Date localDenimDataVersion = getDenimDataVersion(localDatabaseZip);
				// We have a local database. Verify the version.
				if (supportedDenimSchemaVersion == localDenimSchemaVersion && localDenimDataVersion.after(classpathDenimDataVersion)) {
					// regular case. We just use the file straight from the file system.
					return String.format("jdbc:derby:jar:(%s)denim.derby", localDatabaseZip.getAbsolutePath());
				} else {
					/* The local copy has another schema version or is not newer than the classpath copy,
					 * so use the database from the classpath.
					 */
					return "jdbc:derby:classpath:com/torriza/vei/blue/denim.derby";
				}
			}

			catch(Throwable t) {
				// Derby may throw Errors, so catch Throwable and fall back.
				log.info("Encountered an error inspecting the local database. Falling back to the classpath database.", t);
				return "jdbc:derby:classpath:com/torriza/vei/blue/denim.derby";
			}
		} else {
			// there is no local database.
			return "jdbc:derby:classpath:com/torriza/vei/blue/denim.derby";
		}
	}

	private static int getDenimSchemaVersion(File denimSnapshotZip) throws IOException {
		final ZipFile zipFile = new ZipFile(denimSnapshotZip);
		try {
			final ZipEntry zipEntry = zipFile.getEntry(SCHEMA_PROPERTIES_RESOURCE);
			// A snapshot without schema.properties counts as schema version 1.
			return zipEntry == null ? 1 : Integer.parseInt(readPropertyAndClose(zipFile.getInputStream(zipEntry), "schema.version"));
		} finally {
			zipFile.close();
		}
	}

	private static int getSupportedDenimSchemaVersion() throws IOException {
		// supported schema version is *always* stored on the classpath.
		final String schemaVersion = readPropertyAndClose(DenimSnapshot.class.getResourceAsStream(SCHEMA_PROPERTIES_RESOURCE), "schema.version");
		// A missing schema.version property also counts as version 1.
		return schemaVersion == null ? 1 : Integer.parseInt(schemaVersion);
	}

	private static String readPropertyAndClose(InputStream is, String property) throws IOException {
		try {
			final Properties schemaProperties = new Properties();
			schemaProperties.load(is);
			return schemaProperties.getProperty(property);
		} finally {
			if (is != null) is.close();
		}
	}

	private static Date getDenimDataVersion(File denimSnapshotZip) throws IOException, ParseException {
		final ZipFile zipFile = new ZipFile(denimSnapshotZip);
		// A missing denim.version entry makes the read fail, which getDenimConnectionURL handles
		// by falling back to the classpath database.
		try {
			return DenimSnapshot.DATA_VERSION_DATE_FORMAT.parse(readLineAndClose(zipFile.getInputStream(zipFile.getEntry(DENIM_VERSION_RESOURCE))));
		} finally {
			zipFile.close();
		}
	}

	private static Date getClasspathDenimDataVersion() throws IOException, ParseException {
		// classpath denim version is *always* read from the classpath
		return DenimSnapshot.DATA_VERSION_DATE_FORMAT.parse(readLineAndClose(Resources.class.getResourceAsStream(DENIM_VERSION_RESOURCE)));
	}

	private static String readLineAndClose(InputStream is) throws IOException {
		BufferedReader reader = null;
		try {
			// A missing resource yields null, which the date parse then rejects.
			if (is == null) return null;

			reader = new BufferedReader(new InputStreamReader(is));
			return reader.readLine();
		} finally {
			if (reader != null) reader.close();
		}
	}
}
