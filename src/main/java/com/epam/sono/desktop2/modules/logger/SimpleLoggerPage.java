/*
 * Shows one log as a table backed by an AbstractLoggerTableModel, with buttons to refresh, save
 * and print it. The constructor only stores the model and title; init() builds the panel once. A
 * show event carrying a LoggerInteractionObject stores it and reloads the data, and the update
 * button later reuses that stored object. Saving writes an .xls file through the model. Printing
 * saves a temporary .xls file, opens it in Excel over COM through JACOB for print preview, then
 * quits Excel and deletes the file.
 */
package com.epam.sono.desktop2.modules.logger;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * This code is responsible for showing logging pages.
 *
 */
public class SimpleLoggerPage extends ZAbstractModulePage
{
	// Flag to initialize the page only once
    private boolean init = Boolean.FALSE;

	/**
	 * May be null; pageTitle() then logs a warning and falls back to a default key.
	 */
	private ResourceKeyHolder pageTitle;
    /**
     * The only data source. The table displays it, updateData reloads it, and saveFile exports it.
     */
    private AbstractLoggerTableModel tableModel;
    private ZwTable table;

    private ZwButton updateButton;
	private ZwButton saveButton;
	private ZwButton printButton;

    private String fileName;
    private static final String DEFAULT_FILE_NAME = "logs";
    private static final String XLS_EXTENSION = ".xls";

	/**
	 * Appended directly to the value of the user.dir property. The leading backslash supplies the
	 * separator, which makes this a Windows-style path.
	 */
	private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
	/**
	 * A system property key, not a directory; printJournal looks its value up.
	 */
	private final String TEMP_PRINT_FILE_DIR = "user.dir";

	/**
	 * COM ProgID and member names that printJournal passes to the JACOB dispatch calls.
	 */
	private final String EXCEL_COM = "Excel.Application";
	private final String EXCEL_VISIBLE = "Visible";
	private final String EXCEL_WORK_BOOKS = "WorkBooks";
	private final String EXCEL_OPEN = "Open";
	private final String EXCEL_ACTIVE_SHEET = "ActiveSheet";
	private final String EXCEL_PRINT_PREVIEW = "PrintPreview";
	private final String EXCEL_QUIT = "Quit";

    /**
     * Stays null until a show event carries a LoggerInteractionObject. Pressing update before that
     * passes null to the model.
     */
    private LoggerInteractionObject loggerInteractionObject;

	private static final Logger LOG = Logger.getLogger(SimpleLoggerPage.class);


	public SimpleLoggerPage(AbstractLoggerTableModel tableModel, ResourceKeyHolder pageTitle){
		this.pageTitle=pageTitle;
        this.tableModel=tableModel;
	}

    /**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public MessageWraper pageTitle() {
		if (pageTitle != null){
			return new MessageWraper(pageTitle);
		}
		LOG.warn("Page title is null.");
        return new MessageWraper(DesktopKeyHolder.SIMPLE_LOGGER_PAGE_DEFAULT_TITLE);
	}

	@Override
	public void init() throws ZCannotInitModulePageException {

		// Repeated calls do nothing. The flag is set only after createMainPanel completes, so if a
		// factory call throws, the next call builds everything again.
		if (!init) {

			this.startPagePanel = ContainerFactory.panelNoLayoutMgr();

			// Creating table
			this.table = ComponentFactory.table();
			// The table is bound to the model before any data exists; later reloads reach the
			// table only through the model.
			this.table.setModel(tableModel);

			// Update data button
			this.updateButton = ComponentFactory.button(DesktopKeyHolder.SIMPLE_LOGGER_PAGE_BUTTON_UPDATE,"/table_refresh.png");
			this.updateButton.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent e) {
	                updateData();
	            }
	        });
			//Save button
            this.saveButton = ComponentFactory.button(DesktopKeyHolder.SIMPLE_LOGGER_PAGE_BUTTON_SAVE,"/page_save.png");
            this.saveButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    //Открываем системное диалоговое окно сохранения файла, предварительно введя в него имя файла
                    saveJournal();
                }
            });
            //Print
            this.printButton = ComponentFactory.button(DesktopKeyHolder.SIMPLE_LOGGER_PAGE_BUTTON_PRINT,"/printer.png");
            this.printButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    //Печать
                    printJournal();
                }
            });

			createMainPanel();
			init = Boolean.TRUE;

		}
	}

	@Override
	public void performShowPageEvent(ZShowPageEvent event) {

		// Any other send-object type would fail this cast. A null passes the cast but fails
		// instanceof, so no reload happens and the previous interaction object is kept. The info
		// text is set in every case.
		ZInteractionObject interactionObject = (ZInteractionObject) event.getSendObject();
		if (interactionObject instanceof LoggerInteractionObject){
			this.loggerInteractionObject = (LoggerInteractionObject) interactionObject;
			updateData();
		}
		ShellModuleArea.getInstance().setInfoText(pageTitle());
	}
	
	private void createMainPanel() {

		// Used as both the horizontal and the vertical gap between the buttons.
		final int FLOW_LAYOUT_GAP = 5;
		
		// Creating a scroll pane
		ZwScrollPane scrollPane = ComponentFactory.scrollTable(this.table);

		ZwPanel flowPanel = ContainerFactory.panel();
		flowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, FLOW_LAYOUT_GAP, FLOW_LAYOUT_GAP));

		flowPanel.add(this.updateButton);
		flowPanel.add(this.saveButton);
		flowPanel.add(this.printButton);

		// The panel was created without a layout manager in init(). BorderLayout is set here so
		// the buttons sit on top and the table fills the rest.
		this.startPagePanel.setLayout(new BorderLayout());

		this.startPagePanel.add(flowPanel, BorderLayout.NORTH);
		this.startPagePanel.add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Refresh data.
	 */
	private void updateData() {
		this.tableModel.updateData(this.loggerInteractionObject);
	}
	
    private void saveJournal() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));

        // Directories are accepted so the user can navigate. Files pass when their upper-cased
        // name ends with ".XLS", so the match ignores case.
        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                String fileName = f.getName().toUpperCase();
                return (f.isDirectory() || fileName.endsWith(XLS_EXTENSION.toUpperCase()));
            }

            @Override
            public String getDescription() {
                return XLS_EXTENSION;
            }
        });

        // Leaves the .xls filter as the only choice in the dialog.
        fileChooser.setAcceptAllFileFilterUsed(false);
        // A relative name, so the dialog proposes it in its current directory.
        File defFile = new File(DEFAULT_FILE_NAME + XLS_EXTENSION);
        fileChooser.setSelectedFile(defFile);
        int returnVal = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());

        // On cancel or error nothing is saved.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // This check is case-sensitive: "report" becomes "report.xls", and "report.XLS"
            // becomes "report.XLS.xls".
            file = file.endsWith(XLS_EXTENSION) ? file : file + XLS_EXTENSION;

            saveFile(file);
        }
    }

    /**
     * Метод сохранения файла
     * 
     * @param file - имя сохраняемого файла
     */
    private void saveFile(String file) {

        try {
            // Errors are logged and shown in a dialog but not rethrown, so callers such as
            // printJournal carry on regardless.
            tableModel.saveResult(file, null);
        } catch (IOException ex) {
            LOG.error("Save file error: " + ex);

            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
	//печать журнала
	private synchronized void printJournal() {
		//получаем и сохраняем временный файл
		Properties sysProperties = System.getProperties();
		// Synchronized on this page, because every print on it writes to the same temporary path.
		String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR)
				+ TEMP_PRINT_FILE;
		// A failed save is only reported, and the steps below still try to open the path in Excel.
		saveFile(printTempFile);

		//вызываем печать через Ms Excel
		ActiveXComponent excel = null;
		try {
			 // Needs Excel to be registered as a COM server on the machine; construction fails
			 // otherwise.
			 excel =new ActiveXComponent(EXCEL_COM);
			excel.setProperty(EXCEL_VISIBLE, Variant.VT_TRUE);
			Dispatch workbooks = excel.getProperty(EXCEL_WORK_BOOKS).toDispatch();
			// Opens the temporary file as a new workbook and previews its active sheet.
			Variant workbook = Dispatch.callN(workbooks, EXCEL_OPEN, new Object[] { printTempFile });
			Dispatch.call(
					Dispatch.get(workbook.toDispatch(), EXCEL_ACTIVE_SHEET).toDispatch(),
					EXCEL_PRINT_PREVIEW);
		} finally{
			// Runs even if a COM call threw. Excel is told to quit and the COM thread is released;
			// the exception still propagates, so the deletion below is then skipped.
			if (excel != null) {
				excel.invoke(EXCEL_QUIT, new Variant[] {});
			}
			ComThread.Release();
		}

		LOG.info("Temp file print...done");
		
		//удаляем временный файл, если он был успешно сохранен
		File deleteFile = new File(printTempFile);
		//проверка на то, что файл был успешно создан
		boolean successExit = deleteFile.exists();
		// A missing file here means the save never created it, so there is nothing to delete.
		if(successExit)	{ 
			// A failed delete is only logged, and the file remains for the next print to
			// overwrite.
			boolean successDelete = deleteFile.delete();
			if(successDelete){
				LOG.info("Removing temporary file...done");
			}
			else{
				LOG.error("Temp file do not deleted");
			}
		}
		else{
			LOG.error("Temp file do not deleted. File is still open");
		}
		
	}

}
