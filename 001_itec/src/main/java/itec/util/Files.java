package itec.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream and file chores.
 */
public class Files {
	private Files() {
	}

	/**
	 * Copies in to out until the end of in; neither stream is closed.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		out.flush();
	}

	/**
	 * Writes all of in to the file, then closes both.
	 */
	public static void copy(InputStream in, File file) throws IOException {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Deletes the file, or the directory with all it holds.
	 *
	 * @return true when nothing is left of it.
	 */
	public static boolean recursiveDelete(File file) {
		// a link is removed, not what it points to
		File[] children = java.nio.file.Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
		if (children != null) {
			for (File child : children) {
				recursiveDelete(child);
			}
		}
		return file.delete() || !file.exists();
	}
}
