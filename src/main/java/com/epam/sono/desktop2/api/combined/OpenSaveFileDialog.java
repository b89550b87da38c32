/*
 * Shows an open or save file chooser that only lists directories and files with one extension, and
 * checks the user's choice before the dialog may close. showDialog stores the parent, builds the
 * chooser once through initialize, fills in a default name for save dialogs, and then shows the
 * dialog. When the dialog closes, it saves the folder the user was in and keeps the approved file
 * for getFile. The chooser's approveSelection override uses addExtension and checkExtension. For
 * an open dialog it rejects a missing or empty file. For a save dialog it rejects a path that is
 * too long and asks before overwriting an existing file.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
* The {@code OpenSaveFileDialog} is class for opening / showing file dialogs.
*/
public class OpenSaveFileDialog {

	// maximum allowed length of the absolute path of a file to be saved
	public static final int MAX_FILE_NAME_LENGTH = 258;

	/**
	 * Static, so every instance opens its chooser in the folder where the last dialog closed, even
	 * if that dialog was cancelled.
	 */
	private static String directoryPath = "";

	private static final String DOT = ".";

	private ZwJComponentHolder parent;
	private String extension;
	private String defaultName;
	private String extensionWithDot;
	private File file;
	private JFileChooser fileChooser;
	/**
	 * Picks the open or save flavour: the dialog title, which show method is called and which
	 * checks approveSelection runs.
	 */
	private boolean isOpenDialog = true;

	/**
	 * OpenSaveFileDialog
	 * @param extension
	 * @param isOpen - if true : showOpenDialog will be used
	 */
	public OpenSaveFileDialog(String extension, boolean isOpen) {
		// The extension is stored lowercased so the filter and checkExtension can compare it with
		// lowercased file names; a null extension throws here.
		this.extension = extension.toLowerCase();
		this.extensionWithDot = DOT + this.extension;
		this.isOpenDialog = isOpen;
	}

	/**
	 * getFile
	 * @return file
	 */
	public File getFile() {
		return file;
	}

	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

	/**
	 * Builds the chooser only on the first call, so the title and filter chosen then stay for the
	 * life of this object.
	 */
	protected void initialize() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser(directoryPath) {
				private static final long serialVersionUID = -8623204459914501090L;

				@Override
				public void approveSelection() {
					File f = getSelectedFile();
					if (f != null) {
						// Directories go straight to the base approval without any of the file
						// checks below.
						if (f.isDirectory()) {
							super.approveSelection();
						} else {
							// For opening, a typed name that does not exist is retried with the
							// extension added, so with extension "csv" typing "data" finds
							// "data.csv". If the file still does not exist or has another
							// extension, nothing happens and the dialog stays open.
							if (isOpenDialog) {
								if (!f.exists()) {
									f = addExtension(f);
								}
								if (f.exists() && checkExtension(f.getName())) {
									// A zero-length file is refused with a warning and the dialog
									// stays open.
									if (f.length() == 0) {
										JOptionPane
												.showMessageDialog(
														parent.getJComponent(),
														GuiBundleHolder
																.getMessage(CommonKeyHolder.MSG_SELECTED_FILE_EMPTY),
														GuiBundleHolder
																.getMessage(CommonKeyHolder.MSG_OPEN_FILE),
														JOptionPane.WARNING_MESSAGE);
									} else {
										setSelectedFile(f);
										super.approveSelection();
									}
								}
							} else {
								// For saving, the extension is always added when missing, and the
								// length limit is checked on the resulting absolute path.
								f = addExtension(f);
								if (f.getAbsolutePath().length() 
										> MAX_FILE_NAME_LENGTH) {
									JOptionPane.showMessageDialog(parent.getJComponent(), 
											GuiBundleHolder.getMessage(CommonKeyHolder.MSG_TOO_LONG_FILE_NAME),
											GuiBundleHolder.getMessage(CommonKeyHolder.MSG_OPEN_FILE),
											JOptionPane.WARNING_MESSAGE);
									return;
								}
								// Replacing an existing file needs an explicit Yes; any other
								// answer, including closing the prompt, keeps the dialog open.
								if (f.exists()) {
									int res = JOptionPane
											.showOptionDialog(
													parent.getJComponent(),
													GuiBundleHolder
															.getMessage(CommonKeyHolder.MSG_FILE_WITH_THIS_NAME_ALREADY_EXISTS),
													GuiBundleHolder
															.getMessage(CommonKeyHolder.MSG_SAVE_FILE),
													JOptionPane.YES_NO_OPTION,
													JOptionPane.QUESTION_MESSAGE,
													null, null, null);
									if (res != JOptionPane.YES_OPTION) {
										return;
									}
								}
								// The selected file is replaced with the extended name so
								// showDialog reads the path that was actually checked.
								setSelectedFile(f);
								super.approveSelection();
							}
						}
					}
				}
			};
			fileChooser.setFileHidingEnabled(true);
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setDialogTitle(GuiBundleHolder
					.getMessage(isOpenDialog ? CommonKeyHolder.MSG_OPEN_FILE
							: CommonKeyHolder.MSG_SAVE_FILE));
			// Matching is case-insensitive because the name is lowercased before comparison, and
			// directories are always shown so the user can navigate.
			fileChooser.setFileFilter(new FileFilter() {
				@Override
				public boolean accept(File f) {
					String fileName = f.getName().toLowerCase();
					return f.isDirectory() || fileName.endsWith(extensionWithDot);
				}

				@Override
				public String getDescription() {
					return "*" + extensionWithDot;
				}
			});
		}
	}

	/**
	 * showDialog
	 * @param parent
	 * @return returnValue
	 */
	public int showDialog(ZwJComponentHolder parent) {
		this.parent = parent;
		initialize();
		// The default name is used only for save dialogs, and the extension is added to it the
		// same way as to a typed name.
		if (!isOpenDialog && defaultName != null) {
			fileChooser.setSelectedFile(addExtension(new File(defaultName)));
		}
		int returnValue;
		if (isOpenDialog) {
			returnValue = fileChooser.showOpenDialog(parent.getJComponent());
		} else {
			returnValue = fileChooser.showSaveDialog(parent.getJComponent());
		}
		directoryPath = fileChooser.getCurrentDirectory().getPath();
		// The file is reset to null on cancel or error, so getFile never returns a result from an
		// earlier dialog.
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			file = fileChooser.getSelectedFile();
		} else {
			file = null;
		}
		return returnValue;
	}

	/**
	 * Adds the extension unless the name already ends with it in any case: "report" becomes
	 * "report.csv", "report." becomes "report.csv" with no doubled dot, and "report.CSV" is left
	 * unchanged.
	 */
	private File addExtension(File f) {
		File newF = f;
		String fileName = f.getName();
		if (!checkExtension(fileName)) {
			String fullPath = f.getPath();
			if (!fileName.endsWith(DOT)) {
				fullPath += DOT;
			}
			newF = new File(fullPath + extension);
		}
		return newF;
	}

	private boolean checkExtension(String fileName) {
		// Both the file name and extensionWithDot are lowercased, so the comparison ignores case.
		return fileName.toLowerCase().endsWith(extensionWithDot);
	}

}
