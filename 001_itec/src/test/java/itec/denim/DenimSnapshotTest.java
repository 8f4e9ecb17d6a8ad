package itec.denim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import itec.v.data.BlueDataAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A snapshot from the server replaces the shipped data on the next start, unless it was made for
 * another schema.
 */
public class DenimSnapshotTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes server/denim/dbsnapshot.jsp: the shipped database with the given version files, and
	 * returns a URL in server/app that the snapshot is found from.
	 */
	private URL serveSnapshot(int schemaVersion, String dataVersion) throws Exception {
		final Path shipped = Paths.get(getClass().getResource("/com/torriza/vei/blue/denim.derby").toURI());
		final File snapshot = new File(folder.newFolder("server", "denim"), "dbsnapshot.jsp");
		final ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(snapshot));
		try {
			put(zip, "schema.properties", ("schema.version=" + schemaVersion + "\n").getBytes("UTF-8"));
			put(zip, "denim.version", (dataVersion + "\n").getBytes("UTF-8"));
			final List<Path> files;
			try (Stream<Path> walk = Files.walk(shipped)) {
				files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
			}
			for (Path f : files) {
				put(zip, "denim.derby/" + shipped.relativize(f).toString().replace(File.separatorChar, '/'), Files.readAllBytes(f));
			}
		} finally {
			zip.close();
		}
		return new File(folder.getRoot(), "server/app/updates").toURI().toURL();
	}

	private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}

	@Test
	public void aDownloadedSnapshotIsUsedFromTheNextStartUntilMarkedForDeletion() throws Exception {
		final File install = folder.newFolder("install");
		final URL url = serveSnapshot(1, "2027-01-02 03:04:05");

		new BlueDataAccess(install).downloadUpdatedDatabaseThatWillBeUsedOnRestart(null, url);
		assertTrue(new File(install, "denim-new.zip").isFile());

		final BlueDataAccess restarted = new BlueDataAccess(install);
		assertEquals("2027-01-02 03:04:05", restarted.getDenimDataVersionString());
		assertTrue(new File(install, "denim.zip").isFile());
		assertEquals("RPM", Unit.find(restarted.getEntityManager(), "RPM").getName());

		restarted.markUserDownloadedDatabaseForDeletionOnRestart();
		assertEquals("2026-12-17 00:00:00", new BlueDataAccess(install).getDenimDataVersionString());
		assertFalse(new File(install, "denim.zip").exists());
	}

	@Test
	public void aSnapshotOfAnotherSchemaIsRefused() throws Exception {
		final File target = new File(folder.newFolder("install"), "denim-new.zip");
		try {
			DenimSnapshot.downloadSnapshotAndVerifyVersion(null, new URL(serveSnapshot(2, "2027-01-02 03:04:05"), "../denim/dbsnapshot.jsp"), target);
			fail();
		} catch (DenimSnapshot.DenimSchemaVersionException e) {
			assertFalse(target.exists());
			assertFalse(new File(target.getPath() + ".part").exists());
		}
	}
}
