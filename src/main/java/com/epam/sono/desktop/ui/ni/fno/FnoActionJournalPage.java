/*
 * Shows the action journal of one submitted form: a header of form and taxpayer details sits above
 * a table of action records, with buttons to reload, save to an .xls file, or print. init builds
 * the components, and performShowPageEvent must run before any button is used. It stores the
 * event's string array, whose first six entries fill the header and whose seventh is parsed as the
 * document id for the delegate query. The resulting model in tableModel is shared by the table,
 * the save path and the print path, which both export it through LoggerExporter.
 */
package com.epam.sono.desktop.ui.ni.fno;

import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.business.entity.logging.FnoActionView;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.FnoCompletionInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Action journal page component.
 */
public class FnoActionJournalPage extends ZAbstractModulePage {

    /**
     * Header captions are resolved from the GUI message bundle once, when the class is loaded.
     */
    private static final String FORM_CODE = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOACTIONJOURNALPAGE_FORM_CODE);
    private static final String NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOACTIONJOURNALPAGE_NAME);
    private static final String INCOMING_NUMBER = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOACTIONJOURNALPAGE_INCOMING_NAMBER);
    private static final String TAXPAYER_NAME = GuiBundleHolder.getMessage(DesktopKeyHolder.FNOACTIONJOURNALPAGE_TAXPAYER_NAME);

    private static final int[] COLUMNS_WIDTH = new int[]{55, 85, 65};

    private ZwLabel formCode;
    private ZwLabel name;
    private ZwLabel incomingNamber;
    private ZwLabel rnn;
    private ZwLabel iin;
    private ZwLabel taxpayerName;

    private ZwTable table;

    private ZwButton updateButton;
    private ZwButton saveButton;
    private ZwButton printButton;

    private ActionJournalTableModel tableModel;

    private static final String DEFAULT_FILE_NAME = "logs";
    private static final String XLS_EXTENSION = ".xls";

    private boolean init = Boolean.FALSE;

    /**
     * Temp file path, to print excel document
     */
    private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";

    /**
     * Runtime property, to current work path
     */
    private final String TEMP_PRINT_FILE_DIR = "user.dir";

    /**
     * COM ProgID handed to ActiveXComponent; the names below are the automation properties and
     * methods that printJournal uses, in the order it calls them.
     */
    private final String EXCEL_COM = "Excel.Application";

    private final String EXCEL_VISIBLE = "Visible";
    private final String EXCEL_WORK_BOOKS = "WorkBooks";
    private final String EXCEL_OPEN = "Open";
    private final String EXCEL_ACTIVE_SHEET = "ActiveSheet";
    private final String EXCEL_PRINT_PREVIEW = "PrintPreview";
    private final String EXCEL_QUIT = "Quit";

    /**
     * Sheet name given to every exported workbook, taken from the document logger search page
     * title message.
     */
    private final String sheetName = GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_TITLE);

    /**
     * One exporter instance serves both the save export and the temporary print export.
     */
    private LoggerExporter excelExporter = new LoggerExporter();

    private static final Logger LOG = Logger.getLogger(FnoActionJournalPage.class);

    /**
     * Send object. Used for get forms data.
     */
    private String[] sendObject;

    /**
     * Delegate, create tableModel.
     */
    private FnoActionJournalDelegateImpl journal;

    /**
     * Strut size placed between toolbar buttons and between the toolbar and the table.
     */
    private final int FLOW_LAYOUT_GAP = 5;


    @Override
    public void init() throws ZCannotInitModulePageException {
        // startPagePanel comes from ZAbstractModulePage and is cleared and refilled at the end, so
        // it holds only the layout built here.
        startPagePanel = ContainerFactory.panelOneCell();

        updateButton = ComponentFactory.button(DesktopKeyHolder.SIMPLE_LOGGER_PAGE_BUTTON_UPDATE, "/table_refresh.png");
        // Listeners are attached during init, but their handlers depend on journal, sendObject and
        // tableModel, which only performShowPageEvent sets.
        updateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateData();
            }
        });
        saveButton = ComponentFactory.button(DesktopKeyHolder.SIMPLE_LOGGER_PAGE_BUTTON_SAVE, "/page_save.png");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveJournal();
            }
        });
        printButton = ComponentFactory.button(DesktopKeyHolder.SIMPLE_LOGGER_PAGE_BUTTON_PRINT, "/printer.png");
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                printJournal();
            }
        });

        ZwBox content = ContainerFactory.box(false, true);
        ZwBox buttons = ContainerFactory.box(true, false);
        buttons.glue();
        buttons.add(updateButton);
        buttons.strut(FLOW_LAYOUT_GAP);
        buttons.add(saveButton);
        buttons.strut(FLOW_LAYOUT_GAP);
        buttons.add(printButton);

        ZwBox info = ContainerFactory.box(false, false);
        ZwBox infoPart1 = ContainerFactory.box(true, false);
        ZwBox infoPart2 = ContainerFactory.box(true, false);
        ZwBox infoPart1Coloumn1 = ContainerFactory.box(false, false);
        ZwBox infoPart1Coloumn2 = ContainerFactory.box(false, false);

        // info stacks two parts separated by struts: the caption/value column pair first and the
        // taxpayer identifier row second.
        content.add(info);
        info.strut(10);
        info.addAndJam2Begin(infoPart1);
        info.strut(10);
        info.addAndJam2End(infoPart2);
        info.strut(10);
        infoPart1.add(infoPart1Coloumn1);
        infoPart1.strut();
        infoPart1.add(infoPart1Coloumn2);


        ZwLabel formCodeLabel = ComponentFactory.label(FORM_CODE);
        ZwLabel nameLabel = ComponentFactory.label(NAME);
        ZwLabel incomingNumberLabel = ComponentFactory.label(INCOMING_NUMBER);

        // Captions and value labels are added to the two columns in the same order, so each
        // caption lines up with its value; keep the orders matched when adding rows.
        infoPart1Coloumn1.add(formCodeLabel);
        infoPart1Coloumn1.add(nameLabel);
        infoPart1Coloumn1.add(incomingNumberLabel);

        // Value labels start empty and are filled by the setters below when the page is shown.
        formCode = ComponentFactory.label();
        name = ComponentFactory.label();
        incomingNamber = ComponentFactory.label();

        infoPart1Coloumn2.add(formCode);
        infoPart1Coloumn2.add(name);
        infoPart1Coloumn2.add(incomingNamber);


        ZwLabel rnnLabel = ComponentFactory.label(CommonKeyHolder.RNN);
        rnn = ComponentFactory.label();

        ZwLabel iinLabel = ComponentFactory.label(CommonKeyHolder.IIN_BIN);
        iin = ComponentFactory.label();

        ZwLabel taxpayerNameLabel = ComponentFactory.label(TAXPAYER_NAME);
        taxpayerName = ComponentFactory.label();


        // The second row alternates caption and value: RNN, then IIN/BIN, then taxpayer name.
        infoPart2.add(rnnLabel);
        infoPart2.add(rnn, true);
        infoPart2.add(iinLabel);
        infoPart2.add(iin, true);
        infoPart2.add(taxpayerNameLabel, true);
        infoPart2.add(taxpayerName);


        // The table gets no model here; setTableModel supplies one on each show and each reload.
        table = ComponentFactory.table();

        ZwScrollPane scrollPane = ContainerFactory.scrollPane(table);

        ZwBox result = ContainerFactory.box(false, false);
        result.add(buttons);
        result.strut(FLOW_LAYOUT_GAP);
        result.add(scrollPane);

        content.add(result);

        startPagePanel.clear();
        startPagePanel.add(content);
    }


    /**
     * These setters write straight into labels created by init, so calling any of them before init
     * throws a NullPointerException.
     */
    public void setFormCode(String code) {
        formCode.setText(code);
    }

    public void setName(String text) {
        name.setText(text);
    }

    public void setIncomingNumber(String number) {
        incomingNamber.setText(number);
    }

    public void setRnn(String text) {
        rnn.setText(text);
    }

    public void setIin(String text) {
        iin.setText(text);
    }

    public void setTaxpayerName(String name) {
        taxpayerName.setText(name);
    }


    /**
     * Swaps the whole model on the table, so each reload shows a fresh ActionJournalTableModel
     * rather than changing rows in place.
     */
    public void setTableModel(ZAbstractTableModel dataModel) {
        table.setModel(dataModel);

        table.getColumnModel();
    }


    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // A new delegate is made on every show, and updateData reuses the latest one.
        journal = new FnoActionJournalDelegateImpl();
        // The send object must be a FnoCompletionInteractionObject wrapping a String array of at
        // least seven entries, or the casts and indexing throw; entry 6 must be a decimal number
        // or Long.valueOf throws NumberFormatException, e.g. "42" queries the actions of document
        // 42.
        sendObject = (String[]) ((FnoCompletionInteractionObject) event.getSendObject()).getSendObject();
        List<FnoActionView> list = journal.findActionViews(Long.valueOf(sendObject[6]));
        tableModel = new ActionJournalTableModel(list);


        // Indices 0 to 5 map in order to form code, name, incoming number, RNN, IIN and taxpayer
        // name.
        setFormCode(sendObject[0]);
        setName(sendObject[1]);
        setIncomingNumber(sendObject[2]);
        setRnn(sendObject[3]);
        setIin(sendObject[4]);
        setTaxpayerName(sendObject[5]);
        setTableModel(tableModel);
    }

    /**
     * Reruns the query with the id from the last show event; reassigning tableModel makes later
     * saves and prints export the refreshed rows. Before any show event, journal and sendObject
     * are null and this throws.
     */
    private void updateData() {
        List<FnoActionView> list = journal.findActionViews(Long.valueOf(sendObject[6]));
        tableModel = new ActionJournalTableModel(list);
        setTableModel(tableModel);
    }

    private void saveJournal() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        // Only directories and files whose lowercased name ends in .xls are listed, and the
        // all-files choice is switched off below.
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String fileName = f.getName().toLowerCase();
                return f.isDirectory() || fileName.endsWith(XLS_EXTENSION);
            }

            @Override
            public String getDescription() {
                return XLS_EXTENSION;
            }
        });
        fileChooser.setAcceptAllFileFilterUsed(false);
        // Proposes the relative name logs.xls as the default selection.
        File defFile = new File(DEFAULT_FILE_NAME + XLS_EXTENSION);
        fileChooser.setSelectedFile(defFile);

        int showSaveDialog = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());

        // Cancelling or a dialog error writes nothing.
        if (showSaveDialog == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // Appends the extension only when missing: C:\out\journal becomes C:\out\journal.xls,
            // while report.xls is kept. The check is case-sensitive, so REPORT.XLS becomes
            // REPORT.XLS.xls.
            file = file.endsWith(XLS_EXTENSION) ? file : file + XLS_EXTENSION;
            saveFile(file);
        }
    }

    /**
     * Export errors are logged and shown in an error dialog instead of being thrown, so callers,
     * printJournal included, carry on whether or not the file was written.
     */
    private void saveFile(String file) {
        try {
            saveResult(file, null);
        } catch (IOException ex) {
            LOG.error("Save file error: " + ex);
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * synchronized serialises print requests on this page, since they all share one temporary file
     * path.
     */
    private synchronized void printJournal() {
        Properties sysProperties = System.getProperties();
        // The path is the user.dir property plus \sono_temp_print.xls, e.g. a working directory of
        // C:\sono gives C:\sono\sono_temp_print.xls.
        String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;

        saveFile(printTempFile);

        ActiveXComponent excel = null;
        try {
            // Starts the COM server and makes it visible. It then opens the temporary workbook
            // through WorkBooks.Open and calls PrintPreview on that workbook's active sheet.
            excel = new ActiveXComponent(EXCEL_COM);
            excel.setProperty(EXCEL_VISIBLE, Variant.VT_TRUE);

            Dispatch workbooks = excel.getProperty(EXCEL_WORK_BOOKS).toDispatch();
            Variant workbook = Dispatch.callN(workbooks, EXCEL_OPEN, new Object[]{printTempFile});
            Dispatch.call(Dispatch.get(workbook.toDispatch(), EXCEL_ACTIVE_SHEET).toDispatch(), EXCEL_PRINT_PREVIEW);

        } finally {
            // Quit and ComThread.Release run even when a COM call throws; in that case the
            // exception still propagates, and the log line and file deletion below are skipped.
            if (excel != null) {
                excel.invoke(EXCEL_QUIT, new Variant[]{});
            }
            ComThread.Release();
        }

        LOG.info("Temp file print...done");

        // Deletion is tried only if the file exists; each outcome is only logged and never shown
        // to the user.
        File deleteFile = new File(printTempFile);
        boolean successExit = deleteFile.exists();
        if (successExit) {
            boolean successDelete = deleteFile.delete();
            if (successDelete) {
                LOG.info("Removing temporary file...done");
            } else {
                LOG.error("Temp file do not deleted");
            }
        } else {
            LOG.error("Temp file do not deleted. File is still open");
        }
    }

    /**
     * param is passed through to exportExcel unchanged; both callers here pass null.
     */
    private void saveResult(String file, List<String> param) throws IOException {
        excelExporter.exportExcel(tableModel, file, sheetName, param);
    }
}
