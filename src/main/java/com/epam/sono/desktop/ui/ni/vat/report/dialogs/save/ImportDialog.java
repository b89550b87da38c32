package com.epam.sono.desktop.ui.ni.vat.report.dialogs.save;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Utility class to perform the opening excel dialog.
 * 
 */
public class ImportDialog {
	/**
	 * Matched with endsWith and no leading dot, so "a.xls" passes and "a.xlsx" does not.
	 */
	private static final String EXT = "xls";

	/**
	 * Remembers the last approved file between calls on the same instance, so the next chooser
	 * opens at its location.
	 */
	private File file;

	/**
	 * Shows the file chooser for selecting an excel file.
	 * 
	 * @param owner parent frame and owner of this dialog
	 * @return the chooser result
	 */
	public int showImportDialog(Frame owner) {
		JFileChooser fc = new JFileChooser();
		if (file != null)
			fc.setCurrentDirectory(file);
		fc.setFileHidingEnabled(true);
		fc.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				String filename = f.getName().toLowerCase();
				return f.isDirectory() || filename.endsWith(EXT);
			}

			@Override
			public String getDescription() {
				return EXT;
			}
		});
		// Hides "All Files", so only directories and names ending in xls can be picked.
		fc.setAcceptAllFileFilterUsed(false);
		return showFileChooser(owner, fc);
	}

	/**
	 * Every result other than approve is reported as CANCEL_OPTION and clears the remembered file.
	 */
	private int showFileChooser(Frame owner, JFileChooser fc) {
		int returnValue = fc.showOpenDialog(owner);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			file = fc.getSelectedFile();
			if ((file != null) && file.exists()) {
			}
		} else {
			file = null;
			returnValue = JFileChooser.CANCEL_OPTION;
		}
		return returnValue;
	}

	public File getFile() {
		return file;
	}
}
