/*
 * Builds a panel with an optional caption, a labelled path text field and a "..." button that
 * opens a Swing JFileChooser. Each constructor stores titles, filters and the start path, then
 * calls init to lay out the components. When the user approves a choice in the dialog, the panel
 * writes its absolute path into the field, notifies the registered FileSelectionListeners, keeps
 * the File and saves its directory as the shared COMMON last chosen path through
 * DesktopProperties. After setEnableCheckbox, the caption becomes a checkbox that enables the
 * field and button; EnableComboListener, showDialog and isFilled work together through
 * hasFilePath.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.util.properties.DesktopProperties;
import com.epam.sono.desktop2.core.util.properties.LastChosenPathKind;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ZFileChooserPanel extends ZCombinedComponent {

	/**
	 * Called for each approved choice before the panel stores it, so calling getFile inside the
	 * callback still returns the previous choice.
	 */
	public interface FileSelectionListener {
		void onFileSelected(File selectedFile);
	}

	public static class FileFilter extends javax.swing.filechooser.FileFilter {
		private String[] extensions;
		private String description;

		public FileFilter(String[] extensions, String description) {
			if (extensions == null) {
				throw new NullPointerException("Extensions should not be null");
			}

			if (extensions.length == 0) {
				throw new IllegalArgumentException("Extensions length should be greater than 0");
			}

			this.extensions = extensions;

			// The description is the given text followed by the extensions in parentheses:
			// "Images" with {".png", ".jpg"} gives "Images (.png,.jpg)", and a null description
			// gives " (.png,.jpg)".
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
			// Directories are always accepted so the user can move through folders under any
			// filter.
			if (f.isDirectory()) {
				return true;
			}

			for (String ext : extensions) {
				// Only the file name is lowercased, so an extension must be supplied in lower case
				// to match; ".csv" matches "Data.CSV".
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

	private String messageTitle;
	private String fileTitle;
	private ResourceKeyHolder messageTitleRes;
	private ResourceKeyHolder fileTitleRes;
	private boolean useRes;
	private ZLabeledTextField fileName;
	private JFileChooser chooser;
	private ZwButton chooseFileBtn;
	private FileFilter[] filters;
	/**
	 * Because this is a HashSet, a listener added twice is notified once, and the order of
	 * notification is not fixed.
	 */
	private Set<FileSelectionListener> listeners = new HashSet<FileSelectionListener>();
	private JFrame extraFrame;
	private Color backGround;
	private String filePath;
	private boolean disableEdit;
	/**
	 * When empty, the dialog preselects the file named in the field; otherwise the dialog opens in
	 * this directory.
	 */
	private String directoryPath = "";
	private int fileSelectionMode = JFileChooser.FILES_ONLY;
	private ZwCheckbox enableCheckbox;
	private ZwBox messageBox;
	private boolean immediatelyShowFileChooser = false;
	/**
	 * Set on the first approved choice and never reset, even when unticking the checkbox clears
	 * the text.
	 */
	private boolean hasFilePath = false;
	/**
	 * Holds the last entry approved in the dialog; text typed into the field does not change it.
	 */
	private File file;

	/**
	 * Passes "" rather than null as filePath, so the saved last chosen path is not used and the
	 * field starts empty.
	 */
	public ZFileChooserPanel(String messageTitle, String fileTitle, FileFilter... filters) {
		this(messageTitle, fileTitle, "", false, null, filters);
	}

	public ZFileChooserPanel(ResourceKeyHolder messageTitle, ResourceKeyHolder fileTitleRes, FileFilter... filters) {
		this(messageTitle, fileTitleRes, "", false, null, filters);
	}

	public ZFileChooserPanel(String messageTitle, String fileTitle, String filePath, boolean disableEdit, Color color,
	                         FileFilter... filters) {
		if (filters == null)
			throw new NullPointerException("Filters should not be null, use empty array if no filter is needed");

		this.messageTitle = messageTitle == null ? "" : messageTitle;
		this.fileTitle = fileTitle == null ? "" : fileTitle;
		this.filters = filters;
		this.backGround = color;

		// Only a null path makes the panel start from the saved last chosen directory.
		if (filePath == null) {
			this.filePath = "";
			this.directoryPath = DesktopProperties.getLastChosenPath(LastChosenPathKind.COMMON);
		} else {
			this.filePath = filePath;
			this.directoryPath = "";
		}

		this.disableEdit = disableEdit;

		init();
	}

	public ZFileChooserPanel(ResourceKeyHolder messageTitle, ResourceKeyHolder fileTitleRes, String filePath, boolean disableEdit,
	                         Color color, FileFilter... filters) {
		if (filters == null)
			throw new NullPointerException("Filters should not be null, use empty array if no filter is needed");

		this.messageTitleRes = messageTitle;
		this.fileTitleRes = fileTitleRes;
		this.useRes = true;
		this.filters = filters;
		this.backGround = color;

		if (filePath == null) {
			this.filePath = "";
			this.directoryPath = DesktopProperties.getLastChosenPath(LastChosenPathKind.COMMON);
		} else {
			this.filePath = filePath;
			this.directoryPath = "";
		}

		this.disableEdit = disableEdit;

		init();
	}

	public void setFrame(JFrame frame) {
		this.extraFrame = frame;
	}

	/**
	 * Passing false leaves the current mode unchanged; the mode is applied on every showDialog, so
	 * this can be called at any time before the dialog opens.
	 */
	public void setDirsOnly(boolean val) {
		if (val == true) {
			this.fileSelectionMode = JFileChooser.DIRECTORIES_ONLY;
		}
	}

	/**
	 * Called from each constructor after all fields are set, because it reads the titles,
	 * filePath, directoryPath, disableEdit and backGround.
	 */
	@Override
	public void init() {
		ZwPanel content = ContainerFactory.box(false); // as a panel
		ZwBox verticalBox = ContainerFactory.box(false, false);

		messageBox = ContainerFactory.box(true, false);
		// messageBox is created even when it stays empty, so that setEnableCheckbox can put the
		// checkbox into it later.
		if ((useRes && messageTitleRes != null) || (!useRes && !"".equals(messageTitle))) {
			messageBox.add(useRes ? ComponentFactory.label(messageTitleRes) : ComponentFactory.label(messageTitle));
		}

		ZwBox chooseBox = ContainerFactory.box(true, false);

		if (useRes) {
			fileName = ZFactory.labeledTextField(fileTitleRes);
		} else {
			fileName = ZFactory.labeledTextField(fileTitle);
		}
		fileName.setText(filePath);
		// With no file path, the field shows the remembered directory, and getFilePath returns it
		// until the user edits the field.
		if (StringUtil.isEmptyString(filePath) && !StringUtil.isEmptyString(directoryPath)) {
			fileName.setText(directoryPath);
		}
		fileName.setEnabled(!disableEdit);

		chooseFileBtn = ComponentFactory.button("...");
		chooseFileBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				showDialog();
			}
		});
		chooseFileBtn.setFixWidth(30);
		((JButton) chooseFileBtn.getJComponent()).setBorderPainted(false);

		chooseBox.add(fileName);
		chooseBox.add(chooseFileBtn);

		verticalBox.add(messageBox);
		verticalBox.add(chooseBox);

		content.add(verticalBox);
		if (backGround != null) {
			fileName.getJComponent().setBackground(backGround);
			chooseBox.getJComponent().setBackground(backGround);
			messageBox.getJComponent().setBackground(backGround);
			verticalBox.getJComponent().setBackground(backGround);
			content.getJComponent().setBackground(backGround);
			componentPanel.getJComponent().setBackground(backGround);
		}
		componentPanel.add(content);
	}

	private void showDialog() {
		// The chooser is created on the first open and then reused, so the filter list is fixed at
		// that point and the user's last filter stays selected.
		if (chooser == null) {
			chooser = new JFileChooser();
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.setAcceptAllFileFilterUsed(false);

			for (FileFilter filter : filters) {
				chooser.addChoosableFileFilter(filter);
			}
			// Disabling the accept-all filter and adding it back after the loop places it after
			// the custom filters; the first custom filter is then made the default.
			chooser.addChoosableFileFilter(chooser.getAcceptAllFileFilter());
			if (filters.length > 0) {
				chooser.setFileFilter(filters[0]);
			}
		}

		chooser.setFileSelectionMode(fileSelectionMode);
		// Example: a panel built with "C:/a/b.txt" preselects b.txt; after one approval,
		// directoryPath holds the folder and later openings start there instead.
		if ("".equals(directoryPath)) { // no default directory
			chooser.setSelectedFile(new File(getFilePath()));
		} else {
			chooser.setCurrentDirectory(new File(directoryPath));
		}

		if (extraFrame == null) {
			extraFrame = AbstractSonoClient.getApplicationFrame();
		}

		if (chooser.showOpenDialog(extraFrame) == JFileChooser.APPROVE_OPTION) {
			File choosedFile = chooser.getSelectedFile();
			fileName.setText(choosedFile.getAbsolutePath());
			notifyListeners(choosedFile);
			hasFilePath = true;
			file = choosedFile;
			// For a directory, the directory itself is remembered; for a file, the chooser's
			// current directory is remembered, both here and in the shared setting.
			if (choosedFile.isDirectory()) {
				directoryPath = choosedFile.getAbsolutePath();
				DesktopProperties.storeLastChosenPath(LastChosenPathKind.COMMON, choosedFile.getAbsolutePath());
			} else {
				directoryPath = chooser.getCurrentDirectory().getPath();
				DesktopProperties
						.storeLastChosenPath(LastChosenPathKind.COMMON, chooser.getCurrentDirectory().getPath());
			}
		} else {
			// Cancelling unticks the checkbox only while no file has ever been chosen, so a
			// cancelled immediate dialog does not leave the box ticked with nothing picked.
			if (enableCheckbox != null && !hasFilePath) {
				enableCheckbox.setChecked(false);
			}
		}
	}

	private void notifyListeners(File file) {
		for (FileSelectionListener listener : listeners) {
			listener.onFileSelected(file);
		}
	}

	public void addSelectionListener(FileSelectionListener listener) {
		listeners.add(listener);
	}

	public void removeSelectionListener(FileSelectionListener listener) {
		listeners.remove(listener);
	}


	public String getFilePath() {
		return fileName.getText();
	}

	/**
	 * When nothing has been picked in the dialog, this shows a "not specified" message over the
	 * panel and returns null.
	 */
	public File getFile() {
		if (file == null) {
			JOptionPane.showMessageDialog(getJComponent(),
					CommonBundleHolder.getMessage(AppKeyHolder.Z_FILE_CHOOSER_PANEL_FILE_NOT_SPECIFIED));
		}
		return file;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		fileName.setEnabled(enabled);
		fileName.setEnabled(enabled);
		chooseFileBtn.setEnabled(enabled);
	}

	/**
	 * Only the first call has an effect; it swaps the caption for a checkbox with the same text
	 * and keeps the field and button disabled until the box is ticked.
	 */
	public void setEnableCheckbox(boolean immediatelyShowFileChooser) {
		if (enableCheckbox == null) {
			enableCheckbox = useRes && messageTitleRes != null ? ComponentFactory.checkBox(messageTitleRes, false)
					: ComponentFactory.checkBox(messageTitle, false);
			enableCheckbox.addItemListener(new EnableComboListener());
			messageBox.clear();
			messageBox.add(enableCheckbox);
			fileName.setEnabled(false);
			chooseFileBtn.setEnabled(false);
			this.immediatelyShowFileChooser = immediatelyShowFileChooser;
		}
	}

	/**
	 * hasFilePath is not cleared when the box is unticked, so ticking it again with an empty field
	 * still counts as filled.
	 */
	public boolean isFilled() {
		if (enableCheckbox == null) {
			return false;
		} else {
			return enableCheckbox.isSelected() && hasFilePath;
		}
	}

	private class EnableComboListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				fileName.setEnabled(true);
				chooseFileBtn.setEnabled(true);
				if (immediatelyShowFileChooser) {
					showDialog();
				}
			} else {
				fileName.setEnabled(false);
				fileName.setText("");
				chooseFileBtn.setEnabled(false);

			}
		}
	}

	/**
	 * This changes only the displayed text; file and hasFilePath keep their values.
	 */
	public void setFilePath(String filePath) {
		fileName.setText(filePath);
	}

}
