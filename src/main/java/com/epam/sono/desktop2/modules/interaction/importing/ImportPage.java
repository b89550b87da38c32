/*
 * Swing page that collects import settings and hands them to an ImportHelper: source file, data
 * type, two skip options and whether the log goes to the screen or to a file. init builds all
 * panels first and only then calls dynamize, because the listeners use the fields those builders
 * assign. Pressing import checks the source file and log path. On the first valid press it creates
 * and starts a helper; on later presses it only passes new parameters to the same helper, and both
 * paths clear the helper's done flag. The ProcessView callbacks update the progress bar, the hint
 * label and the report area, and the paint methods swap the enabled state of the import and cancel
 * buttons and show or hide the progress panel.
 */
package com.epam.sono.desktop2.modules.interaction.importing;

import com.epam.sono.app.helper.ProcessView;
import com.epam.sono.app.helper.importing.ImportHelper;
import com.epam.sono.app.model.constant.InteractionConstants;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZChoicedField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.service.ServiceKeyHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class ImportPage extends ZAbstractModulePage implements ProcessView{
	
	private static final String IMPORT_BUTTON_ICON = "/page_save.png"; 
	private static final String CANCEL_BUTTON_ICON = "/cross.png"; 
	private static final String HISTORY_BUTTON_ICON = "/table_refresh.png";
    /**
     * Fixed pixel sizes turned into Dimension values for field rows, the data-type combo, the
     * toolbar buttons and the log-destination combo.
     */
    private static final int CLIENT_WIDTH = 530;
    private static final int CLIENT_HEIGHT = 23;
    private static final int TYPE_WIDTH = 290;
    private static final int TYPE_HEIGHT = 25;
    private static final int BUTTON_WIDTH = 170;
    private static final int LOG_HEIGHT = 25;
    private static final int LOG_WIDTH = 100;
	
	/**
	 * Root panel returned by getPanel; it is also the parent component for both file dialogs.
	 */
	private ZwPanel contentPanel;
	private ZwBox tools;
	private ZwButton importBtn;
	private ZwButton cancelBtn; 
	private ZwButton historyBtn;
	private ZwComboBox dataSystemCombo;
	private ZwComboBox dataTypeCombo;
	private ZwComboBox importLogCombo;
	private ZwLabel dataTypeDescription;
	private JFileChooser fileChooser;
	private ZChoicedField fileChoiceFld;
	private JFileChooser fileChooserLog;
	private ZChoicedField fileSaveImportLog;
	private ZwCheckbox skipMistakesCb;
	private ZwCheckbox skipVersion;
	private ZwLabel progress;
	private ZwPanel processPanel;
	private ZwTextArea reportArea;
	private ZwProgressBar progressBar;
	/**
	 * Created on the first valid import press and reused by every later press and by cancel.
	 */
	private ImportHelper helper;
	/**
	 * Set by ImportLogListener: true once any choice other than monitor is selected. It decides
	 * whether a log path is required and is passed to the helper.
	 */
	private boolean isLogInFile;

	/**
	 * Obtained for the ImportHelper class rather than this page, so messages from report(String)
	 * appear under that logger.
	 */
	private final Logger LOGGER = Logger.getLogger(ImportHelper.class);
	
	@Override
	public MessageWraper pageTitle() {
		return new MessageWraper(ServiceKeyHolder.ITEM_IMPORT);
	}

	/**
	 * The import and history buttons are added only when the matching permission is granted.
	 * Cancel is always added but starts disabled until paintProcessStarted enables it. Struts are
	 * placed inside the permission checks, so spacing appears only between buttons that are
	 * actually present.
	 */
	private ZwPanel createToolbar() {
		importBtn = ComponentFactory.button(InteractionKeyHolder.IMPORT_PAGE_IMPORT,IMPORT_BUTTON_ICON);
		importBtn.setFixWidth(BUTTON_WIDTH);
		cancelBtn = ComponentFactory.button(InteractionKeyHolder.IMPORT_PAGE_CANCEL, CANCEL_BUTTON_ICON);
		cancelBtn.setFixWidth(BUTTON_WIDTH);
		cancelBtn.setEnabled(false);
		historyBtn = ComponentFactory.button(InteractionKeyHolder.IMPORT_PAGE_HISTORY,HISTORY_BUTTON_ICON);
		historyBtn.setFixWidth(BUTTON_WIDTH);
		tools = ContainerFactory.box(true, false);
		tools.setAlignmentY(Component.CENTER_ALIGNMENT);
		if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_INTERACTION_IMPORT_FROM_FILES_CA)) {
			tools.add(importBtn);
			tools.strut();
		}
		tools.add(cancelBtn);
		if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_INTERACTION_HISTORY_IMPORT_FROM_FILES_CA)) {
			tools.strut();
			tools.add(historyBtn);
		}
		return tools;
	}

	/**
	 * Besides building the pane, this assigns processPanel, which init hides right after and the
	 * paint methods show or hide.
	 */
	public ZwPanel createContentPane() {
		ZwBox pane = ContainerFactory.box(false, true);
		processPanel = createProcessGroup();
    	pane.add(processPanel);
    	return pane;
	}

	/**
	 * Builds two rows: a source-system combo with a single choice, and the data-type combo with
	 * its description label. The combo defaults to the main type and the label starts with the
	 * main description, so they agree before any listener fires.
	 */
	private ZwPanel createDataTypeGroup() {
		ZwBox panel = ContainerFactory.box(false, false,InteractionKeyHolder.IMPORT_PAGE_DATA_TYPE_HEADER);
		ZwBox holder = ContainerFactory.box(true, false);
		holder.setFixSize(new Dimension(CLIENT_WIDTH, CLIENT_HEIGHT));
		holder.add(ComponentFactory.label(InteractionKeyHolder.IMPORT_PAGE_DATA_SYSTEM));
		holder.glue();
		holder.add(dataSystemCombo = ComponentFactory.comboBox(new String[] {InteractionConstants.SYSTEM_INIS}));
		panel.add(holder);
		panel.strut(2);
		dataTypeCombo = ComponentFactory.comboBox(new String[] {InteractionConstants.DATA_TYPE_MAIN, InteractionConstants.DATA_TYPE_REG, InteractionConstants.DATA_TYPE_OKED, InteractionConstants.DATA_TYPE_ADDRESS_IP});
		dataTypeCombo.setSelectedItem(InteractionConstants.DATA_TYPE_MAIN);
		dataTypeCombo.setSize(new Dimension(TYPE_WIDTH, TYPE_HEIGHT));
		dataTypeDescription = ComponentFactory.label(InteractionConstants.DATA_TYPE_MAIN_DESCR);
		Font font = dataTypeDescription.getJComponent().getFont();
		// Keeps the font name and style but makes the description one point smaller.
		dataTypeDescription.getJComponent().setFont(new Font(font.getName(), font.getStyle(), font.getSize() - 1));
		holder = ContainerFactory.box(true, false);
		holder.setFixSize(new Dimension(CLIENT_WIDTH, CLIENT_HEIGHT));
		holder.add(ComponentFactory.label(InteractionKeyHolder.IMPORT_PAGE_DATA_TYPE_HEADER));
		holder.glue();
		holder.add(dataTypeCombo);
		ZwBox line = ContainerFactory.box(true, false);
		line.add(holder);
		line.strut();
		line.add(dataTypeDescription);
		line.glue();
		panel.add(line);
		
		return panel;
	}
	
	/**
	 * The path field is not editable, so it is filled only by FileChooserListener. Both skip
	 * checkboxes start unchecked.
	 */
	private ZwPanel createSettingsGroup() {
		ZwBox panel = ContainerFactory.box(false, false, InteractionKeyHolder.IMPORT_PAGE_SETTINGS_HEADER);
		ZwBox line = ContainerFactory.box(true, false);
		line.add(fileChoiceFld = ZFactory.choiceField(GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_PAGE_SETTINGS_FILE_PATH)));
		fileChoiceFld.setFixSize(new Dimension(CLIENT_WIDTH, CLIENT_HEIGHT));
		fileChoiceFld.setEditable(false);
		panel.add(line);
		line = ContainerFactory.box(true, false);
		line.add(skipMistakesCb = ComponentFactory.checkBox(InteractionKeyHolder.IMPORT_PAGE_SETTINGS_SKIP_ERRORS, false));
		line.glue();
		panel.add(line);
		line = ContainerFactory.box(true, false);
		line.add(skipVersion = ComponentFactory.checkBox(InteractionKeyHolder.IMPORT_PAGE_SETTINGS_SKIP_VERSION, false));
		line.glue();
		panel.add(line);
		return panel;
	}
	
	/**
	 * The log destination defaults to monitor, so the log path field starts disabled, matching the
	 * initial isLogInFile value of false. The progress label created here shows hints from
	 * setHint.
	 */
	private ZwPanel createSettingsGroupForImportLog() {
		ZwBox panel = ContainerFactory.box(false, false);
		ZwBox line = ContainerFactory.box(true, false);
		importLogCombo = ComponentFactory.comboBox(new String[] {InteractionConstants.IMPORT_LOG_MONITOR, InteractionConstants.IMPORT_LOG_FILE});
		importLogCombo.setSelectedItem(InteractionConstants.IMPORT_LOG_MONITOR);
		importLogCombo.setFixSize(new Dimension(LOG_WIDTH, LOG_HEIGHT));
		line.add(importLogCombo);
		fileSaveImportLog = ZFactory.choiceField(CommonBundleHolder.getMessage(AppKeyHolder.INTERACTION_CONSTANTS_LOG_FILE_CHOOSER));
		fileSaveImportLog.setFixSize(new Dimension(CLIENT_WIDTH, CLIENT_HEIGHT));
		fileSaveImportLog.setEditable(false);
		fileSaveImportLog.setEnabled(false);
		line.add(fileSaveImportLog);
		panel.add(line);
		line = ContainerFactory.box(true, false);
		progress = new ZwLabel();
		line.add(progress);
		panel.add(line);
		return panel;
	}
	
	private ZwPanel createResultsGroup() {
		ZwBox panel = ContainerFactory.box(false, false, InteractionKeyHolder.IMPORT_PAGE_RESULTS_HEADER);
		panel.add(ComponentFactory.label(InteractionKeyHolder.IMPORT_PAGE_RESULTS_REPORT));
		reportArea = ComponentFactory.textArea();
		reportArea.setEditable(false);
		panel.add(ContainerFactory.scrollPane(reportArea));
		return panel;
	}

	private ZwPanel createProcessGroup() {
		ZwPanel panel = ContainerFactory.box(true);
		ZwLabel processLbl = ComponentFactory.label(InteractionKeyHolder.IMPORT_PAGE_PROCESS_IMPORT);
		panel.add(processLbl);
		progressBar = ComponentFactory.progressBar();
		// A 0 to 100 range, so setProgress expects a percentage.
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		panel.add(progressBar);
    	return panel;
	}
	
	/**
	 * Must run after all create methods, since every listener here reads fields they assign.
	 */
	private void dynamize() {
		importBtn.addActionListener(new ImportListener());
		cancelBtn.addActionListener(new InterruptImportListener());
		dataTypeCombo.addActionListener(new DataTypeListener());
		importLogCombo.addActionListener(new ImportLogListener());
		historyBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ZShowPageEvent event = new ZShowPageEvent(e, ServiceKeyHolder.ITEM_IMPORT_HISTORY.name());
				event.setIndex(2);
				getShowPageListener().showPage(event);
				
			}
		});
		fileChoiceFld.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new chooser is made on each click, so ImportListener always reads the
				// selection from the most recent dialog.
				fileChooser = new JFileChooser();
				fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_PAGE_CHOOSE_FILE));
				fileChooser.setFileFilter(new FileFilter() {
					
					@Override
					public String getDescription() {
						return "*.csv, *.tab";
					}
					
					@Override
					public boolean accept(File f) {
						// Upper-casing the name makes the extension check case-insensitive, so
						// data.Csv is accepted. Directories are accepted so the user can move
						// between folders.
						String fileName = f.getName().toUpperCase();
						return 
							f.isDirectory() ||
							fileName.endsWith(".CSV") ||
							fileName.endsWith(".TAB");
					}
				});
				fileChooser.addActionListener(new FileChooserListener());
				fileChooser.showOpenDialog(contentPanel.getJComponent());
				
			}
		});
		fileSaveImportLog.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The log chooser follows the same pattern as the source chooser but filters for
				// .txt files.
				fileChooserLog = new JFileChooser();
				fileChooserLog.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_PAGE_CHOOSE_FILE));
				fileChooserLog.setFileFilter(new FileFilter() {
					
					@Override
					public String getDescription() {
						return "*.txt";
					}
					
					@Override
					public boolean accept(File f) {
						String fileName = f.getName().toUpperCase();
						return 
							f.isDirectory() ||
							fileName.endsWith(".TXT");
					}
				});
				fileChooserLog.addActionListener(new FileChooserLogListener());
				fileChooserLog.showOpenDialog(contentPanel.getJComponent());
				
			}
		});
	}
	
	private class ImportListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Refuses to import and shows the choose-file message when no dialog was opened,
			// nothing was selected, or file logging is on with an empty log path.
			if (fileChooser == null || fileChooser.getSelectedFile() == null || !checkPathImportLogFile()) {
				reportArea.setText(GuiBundleHolder.getMessage(InteractionKeyHolder.IMPORT_PAGE_CHOOSE_FILE));
			} else {
				// Only the first press starts the helper. Later presses reuse the same instance
				// and just replace its parameters.
				if (helper == null) {
					helper = new ImportHelper();
					helper.setParams(ImportPage.this, fileChooser.getSelectedFile(),fileSaveImportLog.getText(),dataTypeCombo.getSelectedItem().toString(),
							skipMistakesCb.isSelected(), skipVersion.isSelected(), isLogInFile);
					helper.start();
				} else {
					helper.setParams(ImportPage.this, fileChooser.getSelectedFile(),fileSaveImportLog.getText(),dataTypeCombo.getSelectedItem().toString(),
							skipMistakesCb.isSelected(), skipVersion.isSelected(), isLogInFile);					
				}
				helper.setDone(false);
			}
		}
		
	}
	
	/**
	 * Returns false only when file logging is selected and the log path is empty; monitor logging
	 * always passes.
	 */
	private boolean checkPathImportLogFile() {
		if (isLogInFile && StringUtil.isEmptyString(fileSaveImportLog.getText())) {
			return false;
		}
		return true;
	}
	
	private class InterruptImportListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Cancel before any import does nothing, because no helper exists yet.
			if (helper != null) {
				helper.interruptImport();
			}
		}
		
	}
	
	private class DataTypeListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Each branch compares the selection with one constant, so an item that matches none
			// keeps the previous description. revalidate lets the label resize to its new text.
			if (dataTypeCombo.getSelectedItem().equals(InteractionConstants.DATA_TYPE_MAIN)) {
				dataTypeDescription.setText(InteractionConstants.DATA_TYPE_MAIN_DESCR);
			}
			if (dataTypeCombo.getSelectedItem().equals(InteractionConstants.DATA_TYPE_REG)) {
				dataTypeDescription.setText(InteractionConstants.DATA_TYPE_REG_DESCR);
			}
			if (dataTypeCombo.getSelectedItem().equals(InteractionConstants.DATA_TYPE_OKED)) {
				dataTypeDescription.setText(InteractionConstants.DATA_TYPE_OKED_DESCR);
			}
			if (dataTypeCombo.getSelectedItem().equals(InteractionConstants.DATA_TYPE_ADDRESS_IP)) {
				dataTypeDescription.setText(InteractionConstants.DATA_TYPE_ADDRESS_IP_DESCR);
			}
			dataTypeDescription.getJComponent().revalidate();
		}
		
	}
	
	private class ImportLogListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Any selection other than monitor counts as file logging and enables the log path
			// field.
			if (importLogCombo.getSelectedItem().equals(InteractionConstants.IMPORT_LOG_MONITOR)) {
				isLogInFile = false;
				fileSaveImportLog.setEnabled(false);
			} else {
				isLogInFile = true;
				fileSaveImportLog.setEnabled(true);
			}
		}
		
	}
	
	private class FileChooserListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Shows the absolute path of the chosen file, or clears the field when the chooser has
			// no selection.
			if (fileChooser.getSelectedFile() != null) {
				fileChoiceFld.setText(fileChooser.getSelectedFile().getAbsolutePath());
				fileChoiceFld.getJComponent().revalidate();
			} else {
				fileChoiceFld.setText(null);
				fileChoiceFld.getJComponent().revalidate();
		}
		}
		
	}
	
	private class FileChooserLogListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// Appends .txt unless the path already ends with it in any letter case. For example,
			// log becomes log.txt and LOG.TXT stays as it is.
			File fileName = fileChooserLog.getSelectedFile();
			if (fileName != null) {
				String path = fileName.getAbsolutePath();
				fileSaveImportLog.setText(
						path.toUpperCase().endsWith(".TXT") ? path : path + ".txt"
				);
				fileSaveImportLog.revalidate();
			} else {
				fileSaveImportLog.setText(null);
				fileSaveImportLog.revalidate();
			}
		}
		
	}
	
	/**
	 * Appends each non-null message on its own line. The caret is moved back from the end by the
	 * length of the last non-null message, so the view scrolls to the latest output. With no
	 * non-null messages, last stays empty and the caret goes to the end.
	 */
	public void report(String[] messages) {
		String last = "";
		for (String report : messages) {
			if (report != null) {
				reportArea.append(report + "\n");
				last = report;
			}
		}
		reportArea.setCaretPosition(reportArea.getText().length() - last.length());
		reportArea.getJComponent().revalidate();
	}
		
	/**
	 * Same as the array form for a single message, but the message is also written to the logger.
	 */
	public void report(String message) {
		reportArea.append(message + "\n");
		LOGGER.info(message + "\n");
		reportArea.setCaretPosition(reportArea.getText().length() - message.length());
		reportArea.getJComponent().revalidate();
	}
		
	/**
	 * Returns everything in the report area, including output from earlier runs that
	 * paintProcessStarted has not yet cleared.
	 */
	public String getLog() {
		return reportArea.getText();
	}
		
	@Override
	public void setProgress(int percent) {
		progressBar.setValue(percent);
	}

	@Override
	public void setHint(String hint) {
		reportArea.setToolTipText(hint);
		progress.setText(hint);
	}

	/**
	 * Clears the previous report, allows only cancel, and shows the progress panel.
	 */
	public void paintProcessStarted() {
		reportArea.setText("");
		importBtn.setEnabled(false);
		cancelBtn.setEnabled(true);
		tools.getJComponent().revalidate();
		processPanel.getJComponent().setVisible(true);
		processPanel.getJComponent().revalidate();
	}
	
	@Override
	public void paintProcesstStopped() {
		importBtn.setEnabled(true);
		cancelBtn.setEnabled(false);
		tools.getJComponent().revalidate();
		processPanel.getJComponent().setVisible(false);
		processPanel.revalidate();
	}
	
	/**
	 * The order of these calls sets the order of the page's sections from top to bottom.
	 */
	@Override
	public void init() throws ZCannotInitModulePageException {
		contentPanel = ContainerFactory.box(false);
		contentPanel.add(createToolbar());
		contentPanel.add(createDataTypeGroup());
		contentPanel.add(createSettingsGroup());
		contentPanel.add(createSettingsGroupForImportLog());
		contentPanel.add(createResultsGroup());
		contentPanel.add(createContentPane());
		// The progress panel stays hidden until paintProcessStarted shows it.
		processPanel.getJComponent().setVisible(false);
		dynamize();
	}

	@Override
	public ZwPanel getPanel() {
		return contentPanel;
	}

}
