/*
 * Extracts a ZIP archive into a destination directory entry by entry, converting forward slashes
 * in entry names to the platform separator. It refuses any entry whose canonical path leaves the
 * destination. Files are copied in 10240-byte chunks. On any failure the path being handled is
 * printed and the exception is rethrown.
 */
package com.epam.sono.desktop.installer.filesystem.archiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Class which pulls back zip archive.
 * 
 */
public class ZipUnArchiver extends AbstractUnArchiver {

	/**
	 * Pull back zip archive from specified location into destination.
	 * 
	 * @param from
	 *            -- old location
	 * @param to
	 *            -- new location
	 */
	@Override
	void restore(File from, File to) throws Exception {
		ZipInputStream zipin = null;
		File file = null;
		try {
			zipin = new ZipInputStream(new FileInputStream(from));
			ZipEntry entry;
			while ((entry = zipin.getNextEntry()) != null) {
				// Every forward slash in the path is replaced with the platform's separator.
				String filename = (to.getPath() + File.separator + entry
						.getName()).replace('/', File.separatorChar);
				file = new File(filename);
				// Checked before any directory is created, so a rejected entry leaves nothing of
				// its own on disk.
				if (!isInside(new File(to.getPath() + File.separator), file)) {
					throw new IOException("Entry is outside of the target dir: "
							+ entry.getName());
				}
				// Parents are created for directory entries too, so a file listed before its
				// directory entry still has a place to go.
				file.getParentFile().mkdirs();

				if (!entry.isDirectory()) {
					file.createNewFile();
					int length = 10240;
					FileOutputStream streamWriter = new FileOutputStream(file);
					try {
						byte data[] = new byte[length];
						int numRead = 0;
						while ((numRead = zipin.read(data, 0, length)) > 0)
							streamWriter.write(data, 0, numRead);
					} finally {
						streamWriter.close();
					}
				} else {
					file.mkdir();
				}
			}
		} catch (Exception e) {
			// file holds the most recently processed entry, which is not the failing one when the
			// error comes from reading the next entry header.
			if (file != null) {
				System.out.println("Exception processing file: "
						+ file.getAbsolutePath());
			}
			throw e;
		} finally {
			if (zipin != null) {
				zipin.close();
			}
		}
	}

	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (filePath.equals(basePath)) {
			return true;
		}
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return filePath.startsWith(basePath);
	}
}
