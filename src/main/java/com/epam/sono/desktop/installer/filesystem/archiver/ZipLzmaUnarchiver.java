/*
 * Replaces the parent unarchiver's untar step with ZIP extraction, so the file it is handed is
 * unpacked as a ZIP archive into the target directory. Entries are streamed one at a time in
 * 10240-byte chunks. Any entry whose canonical path falls outside the target aborts extraction
 * with IOException.
 */
package com.epam.sono.desktop.installer.filesystem.archiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipLzmaUnarchiver extends TarLzmaUnarchiver {

	@Override
	protected void untar(File tarFile, File to) throws Exception {
		unzip(tarFile, to);
	}

	protected static void unzip(File zipFile, File to) throws IOException {
		ZipInputStream zipin = null;
		ZipEntry entry;
		try {
			zipin = new ZipInputStream(new FileInputStream(zipFile));
			while ((entry = zipin.getNextEntry()) != null) {
				File file = new File(to.getPath() + File.separator
						+ entry.getName());
				// A name such as ../x resolves above the target and is rejected before anything is
				// created for it, though entries already written stay on disk.
				if (!isInside(new File(to.getPath() + File.separator), file)) {
					throw new IOException("Entry is outside of the target dir: "
							+ entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				file.createNewFile();
				FileOutputStream streamWriter = new FileOutputStream(file);
				try {
					int length = 10240;
					byte data[] = new byte[length];
					int numRead = 0;
					while ((numRead = zipin.read(data, 0, length)) > 0)
						streamWriter.write(data, 0, numRead);
				} finally {
					streamWriter.close();
				}
			}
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
		// The trailing separator stops a sibling such as /opt/app2 from passing as inside
		// /opt/app.
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return filePath.startsWith(basePath);
	}

}
