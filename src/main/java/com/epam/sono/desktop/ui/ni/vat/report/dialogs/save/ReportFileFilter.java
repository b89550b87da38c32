/*
 * A file chooser filter that accepts directories and files whose lower-cased name ends with a dot
 * plus the extension, unless the name starts with a dot. It also carries the index that SaveDialog
 * uses to identify the chosen format.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs.save;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ReportFileFilter extends FileFilter {

	private String extension;

	private String description;

	private int index;

	public ReportFileFilter(String description, String extension, int index) {
		super();
		this.description = description;
		this.extension = extension;
		this.index = index;
	}

	@Override
	public boolean accept(File file) {
		String name = file.getName().toLowerCase();
		// The name is lower-cased but the extension is not, so the extension must be given in
		// lower case to match anything.
		return file.isDirectory()
				|| (name.endsWith("." + extension) && !name.startsWith("."));
	}

	@Override
	public String getDescription() {
		return description;
	}

	public String getExtension() {
		return extension;
	}

	public int getIndex() {
		return index;
	}
}
