package itec.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files whose names end with the extension (the
 * case is ignored), e.g. ".slk".
 */
public class FileExtensionFilter extends FileFilter {

	private final String description;

	private final String extension;

	public FileExtensionFilter(String description, String extension) {
		this.description = description;
		this.extension = extension.toLowerCase();
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
	}

	@Override
	public String getDescription() {
		return description;
	}

}
