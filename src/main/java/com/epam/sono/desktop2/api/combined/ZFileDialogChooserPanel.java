/*
 * Shows an optional caption above a plain unlabelled text field and a "..." button that opens a
 * Swing JFileChooser. The constructors store the title, filters and start path, then call init to
 * build the layout. An approved dialog choice fills the field, notifies the
 * FileSelectionListeners, is kept as the current File, and its directory is saved as the shared
 * COMMON last chosen path. In checkbox mode, the checkbox gates the field and button, and the
 * dialog's outcome together with hasFilePath decides whether isFilled reports true.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwTextField;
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
import javax.swing.JTextField;

public class ZFileDialogChooserPanel extends ZCombinedComponent {

	/**
	 * Receives each approved file or directory before the panel records it in file and
	 * hasFilePath.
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

			// Example: "Text" with {".txt", ".md"} yields "Text (.txt,.md)".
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
				// The file name is lowercased but the extensions are not, so the extensions should
				// be given in lower case.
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
	private ResourceKeyHolder messageTitleRes;
	private boolean useRes;
	private ZwTextField fileName;
	private JFileChooser chooser;
	private ZwButton chooseFileBtn;
	private FileFilter[] filters;
	private Set<FileSelectionListener> listeners = new HashSet<FileSelectionListener>();
	private JFrame extraFrame;
	private Color backGround;
	private String filePath;
	private boolean disableEdit;
	/**
	 * Empty means the dialog preselects the file named in the field; a non-empty value makes the
	 * dialog open in that directory instead.
	 */
	private String directoryPath = "";
	private int fileSelectionMode = JFileChooser.FILES_ONLY;
	private ZwCheckbox enableCheckbox;
	private ZwBox messageBox;
	private boolean immediatelyShowFileChooser = false;
	private boolean hasFilePath = false;
	private File file;


	/**
	 * Uses "" as filePath, so the saved last chosen directory is not loaded.
	 */
	public ZFileDialogChooserPanel(String messageTitle, FileFilter... filters) {
		this(messageTitle, "", false, null, filters);
	}

	public ZFileDialogChooserPanel(String messageTitle, String filePath, boolean disableEdit, Color color,
	                         FileFilter... filters) {
		if (filters == null)
			throw new NullPointerException("Filters should not be null, use empty array if no filter is needed");

		this.messageTitle = messageTitle == null ? "" : messageTitle;
		this.filters = filters;
		this.backGround = color;

		// A null path loads the last chosen directory from DesktopProperties, and the field then
		// shows it.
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

	public ZFileDialogChooserPanel(ResourceKeyHolder messageTitle, String filePath, boolean disableEdit,
	                         Color color, FileFilter... filters) {
		if (filters == null)
			throw new NullPointerException("Filters should not be null, use empty array if no filter is needed");

		this.messageTitleRes = messageTitle;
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
	 * Only switches to directory selection; the mode is applied on every showDialog call.
	 */
	public void setDirsOnly(boolean val) {
		if (val == true) {
			this.fileSelectionMode = JFileChooser.DIRECTORIES_ONLY;
		}
	}

	/**
	 * Runs at the end of both constructors, relying on the fields they have already assigned;
	 * componentPanel comes from the superclass.
	 */
	@Override
	public void init() {
		ZwPanel content = ContainerFactory.box(false); // as a panel
		ZwBox verticalBox = ContainerFactory.box(false, false);

		messageBox = ContainerFactory.box(true, false);
		if ((useRes && messageTitleRes != null) || (!useRes && !"".equals(messageTitle))) {
			messageBox.add(useRes ? ComponentFactory.label(messageTitleRes) : ComponentFactory.label(messageTitle));
		}

		ZwBox chooseBox = ContainerFactory.box(true, false);

		// Unlike a labelled field, this text field carries no title of its own; only messageBox
		// provides a caption.
		fileName = new ZwTextField(new JTextField());
		fileName.setText(filePath);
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
		// The colour is applied to every nested container and to componentPanel so that no layer
		// shows its default background.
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
		// The chooser is created lazily on the first open and reused, so the filters, chosen
		// filter and navigation state persist between openings.
		if (chooser == null) {
			chooser = new JFileChooser();
			chooser.setAcceptAllFileFilterUsed(false);

			for (FileFilter filter : filters) {
				chooser.addChoosableFileFilter(filter);
			}
			// After the loop, the accept-all filter is added back so that it appears last, after
			// the custom filters, which stay the default.
			chooser.addChoosableFileFilter(chooser.getAcceptAllFileFilter());
			if (filters.length > 0) {
				chooser.setFileFilter(filters[0]);
			}
		}

		chooser.setFileSelectionMode(fileSelectionMode);
		// Before any approval with a given path, the dialog preselects the file from the field;
		// once a choice is approved, directoryPath is set and later openings start in that folder.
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
			// Listeners are called before file is updated, so they receive the new file as an
			// argument while getFile still returns the old one.
			notifyListeners(choosedFile);
			hasFilePath = true;
			file = choosedFile;
			// A chosen directory is remembered itself; for a chosen file, the directory the
			// chooser was showing is remembered.
			if (choosedFile.isDirectory()) {
				directoryPath = choosedFile.getAbsolutePath();
				DesktopProperties.storeLastChosenPath(LastChosenPathKind.COMMON, choosedFile.getAbsolutePath());
			} else {
				directoryPath = chooser.getCurrentDirectory().getPath();
				DesktopProperties
						.storeLastChosenPath(LastChosenPathKind.COMMON, chooser.getCurrentDirectory().getPath());
			}
		} else {
			// Cancelling with no earlier choice unticks the checkbox, which in turn disables the
			// field again through EnableComboListener.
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
	 * Returns only a dialog choice; when there is none, this shows a not-specified message and
	 * returns null.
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
	 * Only the first call has an effect; the checkbox text is resolved from the resource key here,
	 * and the field and button start disabled.
	 */
	public void setEnableCheckbox(boolean immediatelyShowFileChooser) {
		if (enableCheckbox == null) {
			enableCheckbox = ComponentFactory.checkBox(useRes && messageTitleRes != null
					? CommonBundleHolder.getMessage(messageTitleRes) : messageTitle, false);
			enableCheckbox.addItemListener(new EnableComboListener());
			messageBox.clear();
			messageBox.add(enableCheckbox);
			fileName.setEnabled(false);
			chooseFileBtn.setEnabled(false);
			this.immediatelyShowFileChooser = immediatelyShowFileChooser;
		}
	}

	/**
	 * True only in checkbox mode while the box is ticked and a file has been approved at least
	 * once.
	 */
	public boolean isFilled() {
		if (enableCheckbox == null) {
			return false;
		} else {
			return enableCheckbox.isSelected() && hasFilePath;
		}
	}

	/**
	 * Ticking enables the field and button and, when requested, opens the dialog at once;
	 * unticking disables them and empties the field.
	 */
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
	 * This sets the shown text only; getFile and isFilled do not change.
	 */
	public void setFilePath(String filePath) {
		fileName.setText(filePath);
	}

}
