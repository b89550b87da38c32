/*
 * Provides a standalone Swing file filter that accepts every directory and any file whose
 * lowercased name ends with one of the given extensions. Its description is the given text
 * followed by the extensions, so "Logs" with {".log"} reads "Logs (.log)". A null or empty
 * extension array is rejected when the filter is constructed.
 */
package com.epam.sono.desktop2.api.combined;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ZFileFilter extends FileFilter {
	private String[] extensions;
	private String description;

	public ZFileFilter(String[] extensions, String description) {
		if (extensions == null) {
			throw new NullPointerException("Extensions should not be null");
		}

		if (extensions.length == 0) {
			throw new IllegalArgumentException("Extensions length should be greater than 0");
		}

		this.extensions = extensions;

		StringBuilder desc = new StringBuilder(description == null ? "" : description);
		desc.append(" (");
		for (int i = 0; i < extensions.length; i++) {
			desc.append(extensions[i]);
			if (i < (extensions.length - 1)) {
				desc.append(",");
			}
		}
		desc.append(")");

		this.description = desc.toString();
	}

	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}

		for (String ext : extensions) {
			if (f.getName().toLowerCase().endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
