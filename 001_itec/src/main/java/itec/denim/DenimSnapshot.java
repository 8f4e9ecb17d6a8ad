package itec.denim;

import itec.util.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zipped copy of the denim database as the server hands it out: the Derby directory
 * denim.derby, the line denim.version with the date of its data, and schema.properties with the
 * schema.version it was made for. The schema version this program reads is schema.properties
 * beside this class.
 */
public final class DenimSnapshot {

	public static final DateFormat DATA_VERSION_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static final String SCHEMA_PROPERTIES = "schema.properties";
	private static final String SCHEMA_VERSION = "schema.version";

	/**
	 * The snapshot was made for another schema than this program reads.
	 */
	public static class DenimSchemaVersionException extends Exception {

		private static final long serialVersionUID = 1L;

		public DenimSchemaVersionException(String message) {
			super(message);
		}
	}

	private DenimSnapshot() {
	}

	/**
	 * Downloads the snapshot at url to target. A snapshot of another schema version is deleted
	 * again and reported; target is only written when the whole snapshot arrived and fits.
	 */
	public static void downloadSnapshotAndVerifyVersion(ProgressListener progressListener, URL url, File target)
			throws IOException, DenimSchemaVersionException {
		final File part = new File(target.getPath() + ".part");
		final URLConnection connection = url.openConnection();
		final long length = connection.getContentLengthLong();
		final InputStream in = connection.getInputStream();
		try {
			final OutputStream out = new FileOutputStream(part);
			try {
				final byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				while ((n = in.read(buffer)) > 0) {
					if (progressListener != null && progressListener.isCanceled()) {
						throw new IOException("Download canceled.");
					}
					out.write(buffer, 0, n);
					done += n;
					if (progressListener != null && length > 0) {
						progressListener.setProgress(url.toString(), (double) done / length);
					}
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			part.delete();
			throw e;
		} finally {
			in.close();
		}
		final int expected = getSupportedSchemaVersion();
		final int found;
		try {
			found = getSchemaVersion(part);
		} catch (IOException e) {
			part.delete();
			throw e;
		}
		if (found != expected) {
			part.delete();
			throw new DenimSchemaVersionException("The data from " + url + " has schema version " + found
					+ "; this program reads version " + expected + ".");
		}
		target.delete();
		if (!part.renameTo(target)) {
			throw new IOException("Unable to write " + target);
		}
	}

	private static int getSchemaVersion(File snapshot) throws IOException {
		final ZipFile zip = new ZipFile(snapshot);
		try {
			final ZipEntry entry = zip.getEntry(SCHEMA_PROPERTIES);
			return entry == null ? 1 : readSchemaVersion(zip.getInputStream(entry));
		} finally {
			zip.close();
		}
	}

	private static int getSupportedSchemaVersion() throws IOException {
		return readSchemaVersion(DenimSnapshot.class.getResourceAsStream(SCHEMA_PROPERTIES));
	}

	private static int readSchemaVersion(InputStream in) throws IOException {
		final Properties properties = new Properties();
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		final String version = properties.getProperty(SCHEMA_VERSION);
		return version == null ? 1 : Integer.parseInt(version.trim());
	}
}
