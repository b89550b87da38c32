/*
 * Provides a Swing search page over the operation log. It builds the filter controls, turns their
 * current values into a list of LoggerSqlParam conditions, and loads the matching rows into a
 * TSLoggerTableModel. The same filters are also rendered as readable "label: value" strings kept
 * in searchParam. Those strings go into the action journal after each search and into every
 * export. createFilterPanel must run before any other method that reads the controls, because it
 * is what creates them. The results can be saved to Excel, a full tar.bz2 export, or XML per
 * document, or printed through a temporary Excel file.
 */
package com.epam.sono.desktop2.modules.logger.tslog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.logging.TSActionType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZwTextFieldType;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwFormattedTextField;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpringLayout;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class TSLoggerPage extends AbstractLoggerPage {

    private static final Logger LOG = Logger.getLogger(TSLoggerPage.class);
    /**
     * Readable description of the last filter built, one entry per criterion. createFilterParam
     * replaces it on each call, and log, saveResult and saveAll read it.
     */
    private List<String> searchParam;

    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
    private TSLoggerTableModel tableModel;

    /**
     * Sentinel first entry of the action-type combo with id -1; while it is selected, no
     * action-type condition is sent to the query.
     */
    private final TSActionType all = new TSActionType(-1L, "Все", "Барлығы");
    /**
     * Position of the localized "all" entry that initControls inserts at the head of the code
     * combo; selecting this index means no code filter.
     */
    private final int fnoAllItemIndex = 0;

    private ZwLabel typeControlLbl;
    private ZwComboBox typeControl;
    private ZwLabel dateControlLbl;
    private ZDatePeriod dateControl;
    private ZwLabel regNumControlLbl;
    private ZwTextFieldType regNumControl;
    private ZwLabel fnoCodeControlLbl;
    private ZwComboBox fnoCodeControl;
    private ZIinRnnField iinRnnControl;
    private ZwLabel userFIOControlLbl;
    private ZwTextFieldType userFIOControl;
    private ZwLabel clientIpControlLbl;
    private ZwFormattedTextField clientIpControl;
    private ZwLabel addInfoLabel;
    private ZwTextFieldType addInfoControl;
    private JFileChooser fileChooser;


    private final String DEFAULT_FILE_NAME = "TSOperationLog_";
    private final String EXTENSION_EXCEL = ".xls";
    private final String EXTENSION_ARCHIVE = ".tar.bz2";
    private final String EXTENSION_XML = ".xml";

    private final String DATE_FORMAT = "dd.MM.yyyy";
    private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";

    private final String COLON_AND_SPACE = ": ";
    private final String DASH = " - ";
    private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";
    private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";

    private final String DEFUALT_XML_NAME = "XML_TSDocuments_";
    private final String UNDERSCORE = "_";

    private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
    private final String TEMP_PRINT_FILE_DIR = "user.dir";


    @Override
    protected AbstractLoggerTableModel createTableModel() {
        // Kept in a typed field so the page can call TS-specific methods such as saveXml and
        // getSuperValueAt. Multi-interval selection lets saveXML export several documents at once.
        tableModel = new TSLoggerTableModel();
        resultTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        return tableModel;
    }


    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(TSKeyHolder.TS_LOGGER_SEARCH_PAGE_TITLE);
    }


    @Override
    protected void restoreDefaultData() {
        super.restoreDefaultData();
        // Matched by equals against the combo items; this works because initControls put this same
        // instance into the list.
        typeControl.setSelectedItem(all);
        fnoCodeControl.setSelectedIndex(fnoAllItemIndex);
        iinRnnControl.clean();
        userFIOControl.clean();
        clientIpControl.setText("");
        addInfoControl.clean();
    }


    @Override
    protected void find() {
        // The search stops here when the date period is invalid, so the table and the journal stay
        // unchanged.
        if (!validateDatePeriods(dateControl))
            return;

        // createFilterParam also refreshes searchParam, which log reads a few lines later, so it
        // must run before log. The row limit comes from parsing the text of the selected page-size
        // item.
        tableModel.updateData(createFilterParam(), Integer.parseInt(resultRowControl.getSelectedItem().toString()));

        // Shows the server-side total next to the number of rows actually loaded; the total can
        // exceed the row limit.
        fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
        fullCountLabel.refreshLocale();

        // log search action
        log();
        resizeTable();
    }


    @Override
    protected void save() {
        // Writes only the rows currently loaded in the table to an .xls file.
        fileChose(EXTENSION_EXCEL, false);
    }


    @Override
    protected void saveAll() {
        // The full export re-queries with the current filters instead of using the loaded rows,
        // and is saved as .tar.bz2.
        fileChose(EXTENSION_ARCHIVE, true);
    }


    @Override
    protected void saveXML() {
        // Column 5 holds the registration number (see the header order in TSLoggerTableModel). If
        // no selected row has one, or nothing is selected, the method returns without showing a
        // dialog.
        boolean isSelectDocOperation = false;
        for (int rowIndex : resultTable.getSelectedRows()) {
            if (tableModel.getSuperValueAt(rowIndex, 5) != null) {
                isSelectDocOperation = true;
                break;
            }
        }
        if (!isSelectDocOperation) {
            return;
        }
        int selectedRowsCount = resultTable.getSelectedRows().length;
        String dateTime = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
        // The naming values come only from the lead selected row; for a multi-row selection they
        // are not used in the name.
        Object regNum = tableModel.getSuperValueAt(resultTable.getSelectedRow(), 5);
        Object rnn = tableModel.getSuperValueAt(resultTable.getSelectedRow(), 7);
        Object iin = tableModel.getSuperValueAt(resultTable.getSelectedRow(), 8);

        if (selectedRowsCount == 1 && regNum == null && rnn == null && iin == null) {
            return;
        }

        // A single row gives "<rnn or, when null, iin>_<regNum>.xml". For example, with rnn null,
        // iin A and regNum B, the name is "A_B.xml". Several rows give
        // "XML_TSDocuments_<timestamp>.tar.bz2".
        String fileName = (selectedRowsCount > 1) ? DEFUALT_XML_NAME + dateTime + EXTENSION_ARCHIVE :
                (((rnn != null) ? rnn : iin) + UNDERSCORE + regNum + EXTENSION_XML);

        final String extension = (selectedRowsCount > 1) ? EXTENSION_ARCHIVE : EXTENSION_XML;
        fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String fileName = f.getName().toUpperCase();
                // The filter ignores case, but the suffix check below does not. A name typed as
                // "x.XML" therefore becomes "x.XML.xml".
                return f.isDirectory() || fileName.endsWith(extension.toUpperCase());
            }

            @Override
            public String getDescription() {
                return extension;
            }
        });
        fileChooser.setAcceptAllFileFilterUsed(false);
        File defFile = new File(fileName);
        fileChooser.setSelectedFile(defFile);
        if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            file = (file.endsWith(extension)) ? file : file + extension;
            List<String> docId = new ArrayList<String>();
            for (int i : resultTable.getSelectedRows()) {
                // Column 0 is the record id; every selected row's id is sent, including rows with
                // no registration number.
                docId.add(tableModel.getSuperValueAt(i, 0).toString());
            }
            tableModel.saveXml(docId, file);
        }
    }


    @Override
    protected void print() {
        Properties sysProperties = System.getProperties();
        // Builds a fixed temp file path under the JVM working directory taken from the user.dir
        // property.
        String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;

        // Saves only the loaded rows (isAll false) with the current searchParam, then hands the
        // file to the inherited print-and-delete step.
        trySave(printTempFile, false);

        printAndDeleteTempFile(printTempFile);
    }


    @Override
    protected void log() {
        long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
        String accountName = SecurityContext.getInstance().getCurrentAccount().getFullname();
        // Records the search in the action journal under fixed action code 26, using the current
        // account's id and full name. searchParam must already be set by createFilterParam, as
        // find ensures.
        fnoActionJournalDelegate.saveFnoAction(null, 26L, accountId, accountName, searchParam.toString());
    }

    private List<LoggerSqlParam> createFilterParam() {
        // Builds two parallel outputs: query conditions for the server, and readable text for the
        // journal and exports.
        List<LoggerSqlParam> list = new ArrayList<>();
        searchParam = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        // A single entry covers both dates. With only the start set it reads "<date label>: <from>
        // dd.MM.yyyy". With both set, the "till" part is appended to the same string.
        String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;
        if (!StringUtil.isNullObject(dateControl.getStartDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_DATE, ParamType.moreThan,
                    dateControl.getStartDateChooser().getDate()));
            String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
            dateParam += DATE_FROM + dateStart;
        }
        if (!StringUtil.isNullObject(dateControl.getEndDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_DATE, ParamType.lessThan,
                    dateControl.getEndDateChooser().getDate()));
            String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
            dateParam += DATE_TO + dateEnd;
        }
        // The date entry is added only when at least one bound is set. The action-type and code
        // entries below are always added, even when "all" is selected.
        if (!StringUtil.isNullObject(dateControl.getStartDate())
                || !StringUtil.isNullObject(dateControl.getEndDate())) {
            searchParam.add(dateParam);
        }

        if (!typeControl.getSelectedItem().equals(all)) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_TS_ACTION_TYPE, ParamType.equal,
                    ((TSActionType) typeControl.getSelectedItem()).getId()));
        }
        searchParam.add(typeControlLbl.getTitle() + COLON_AND_SPACE + typeControl.getSelectedItem().toString());

        if (!StringUtil.isEmptyStringTrim(regNumControl.getText())) {
            // The text field's own match type, such as equal or like, is used as the ParamType
            // instead of a fixed one. Its description appears in the readable text in lower case.
            list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_DOCUMENT_REGISTER_NUMBER, regNumControl.getType(),
                    regNumControl.getText()));
            searchParam.add(regNumControlLbl.getTitle() + COLON_AND_SPACE
                    + regNumControl.getTypeDesc().toLowerCase() + DASH + regNumControl.getText());
        }

        // Selection is compared by index, not value, because index 0 is the localized "all" text.
        if (fnoCodeControl.getSelectedIndex() != fnoAllItemIndex) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_CODE_FNO, ParamType.equal,
                    fnoCodeControl.getSelectedItem().toString()));
        }
        searchParam.add(fnoCodeControlLbl.getTitle() + COLON_AND_SPACE + fnoCodeControl.getSelectedItem().toString());

        if (!StringUtil.isEmptyStringTrim(userFIOControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_ONLY_USER_FIO, userFIOControl.getType(),
                    userFIOControl.getText()));
            searchParam.add(userFIOControlLbl.getTitle() + COLON_AND_SPACE
                    + userFIOControl.getTypeDesc().toLowerCase() + DASH + userFIOControl.getText());
        }

        if (!StringUtil.isEmptyStringTrim(addInfoControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_DESC, addInfoControl.getType(),
                    addInfoControl.getText()));
            searchParam.add(addInfoLabel.getTitle() + COLON_AND_SPACE + addInfoControl.getTypeDesc().toLowerCase()
                    + DASH + addInfoControl.getText());
        }

        // RNN and IIN are independent; when both are filled, both conditions are sent.
        if (!StringUtil.isEmptyStringTrim(iinRnnControl.getRnn())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_RNN, ParamType.equal, iinRnnControl.getRnn()));
            searchParam.add(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_RNN) + COLON_AND_SPACE +
                    iinRnnControl.getRnn());
        }
        if (!StringUtil.isEmptyStringTrim(iinRnnControl.getIin())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_IIN_BIN_TP, ParamType.equal, iinRnnControl.getIin()));
            searchParam.add(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IIN) + COLON_AND_SPACE +
                    iinRnnControl.getIin());
        }

        // An IP condition is added only when the field text is non-blank after trimming.
        if (!StringUtil.isEmptyStringTrim(clientIpControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_IP, ParamType.equal, clientIpControl.getText()));
            searchParam.add(clientIpControlLbl.getTitle() + COLON_AND_SPACE + clientIpControl.getText());
        }
        return list;
    }


    @Override
    protected ZwPanel createFilterPanel() {
        // Set before the controls and layout are built.
        isRenderDescriptionField = Boolean.FALSE;
        // Creates every control; until this runs, the control fields are null and
        // restoreDefaultData or find would fail.
        initControls();

        ZwBox box = ContainerFactory.box(false, false);
        box.strut(5);
        // The RNN/IIN field sits above the grid, outside the SpringLayout.
        box.add(iinRnnControl);

        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        grid.setLayout(new SpringLayout());
        grid.add(dateControlLbl);
        grid.add(dateControl);

        grid.add(fnoCodeControlLbl);
        grid.add(fnoCodeControl);

        grid.add(regNumControlLbl);
        grid.add(regNumControl);

        grid.add(userFIOControlLbl);
        grid.add(userFIOControl);

        grid.add(typeControlLbl);
        grid.add(typeControl);

        grid.add(clientIpControlLbl);
        grid.add(clientIpControl);

        grid.add(addInfoLabel);
        grid.add(addInfoControl);

        // There are seven label/control pairs, which give 14 components. These two empty labels
        // pad the grid to the 16 cells of the 4x4 grid below.
        grid.add(new ZwLabel());
        grid.add(new ZwLabel());

        // This is a 4-row by 4-column compact grid filled row by row, so each row holds two
        // label/control pairs. The initial offset and the padding between cells are 5 pixels each.
        SpringUtilities.makeCompactGrid(grid.getJComponent(), 4, 4, 5, 5, 5, 5);
        box.add(grid);
        return box;
    }


    private void initControls() {
        // The list returned by the delegate is modified in place to put the sentinel first.
        List<TSActionType> typeList = loggerDelegate.tsActionTypes();
        typeList.add(0, all);

        List<String> fnoCodes = new ArrayList<>();
        fnoCodes.add("320.00");
        fnoCodes.add("323.00");
        fnoCodes.add("328.00");
        // Inserted at fnoAllItemIndex after the fixed codes, so the "all" entry ends up first and
        // the codes follow in their listed order.
        fnoCodes.add(fnoAllItemIndex, GuiBundleHolder.getMessage(TSKeyHolder.ALL));

        iinRnnControl = new ZIinRnnField(0);
        // @formatter:off
        dateControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_DATE);
        // Both ends of the period start as the current date.
        dateControl = ZFactory.datePeriod("", new Date(), new Date(), false, false, 0);
        typeControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_ACTION);
        typeControl = ComponentFactory.comboBox(typeList);
        regNumControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_REG_NUM);
        regNumControl = ComponentFactory.ZwTextFieldType();
        // Limits registration-number input to 20 characters.
        regNumControl.setMaxLength(20);
        fnoCodeControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CODE_FNO);
        fnoCodeControl = ComponentFactory.comboBox(fnoCodes);
        userFIOControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
        userFIOControl = ComponentFactory.ZwTextFieldType();
        clientIpControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IP);
        clientIpControl = ZFactory.ipField();
        addInfoLabel = ComponentFactory.label(TSKeyHolder.TS_LOGGER_SEARCH_PAGE_ADDITIONAL_INFO);
        addInfoControl = ComponentFactory.ZwTextFieldType();
        // @formatter:on
    }


    @Override
    protected void initAddition() {
        additionButtonPanel.add(chooseColumnButton);
        additionButtonPanel.add(saveXMLButton);
        additionButtonPanel.add(saveXlsAllButton);
    }

    @Override
    protected void resizeTable() {
        // With auto-resize off and a permanent horizontal scrollbar, each column keeps a 200-pixel
        // preferred width. The ten columns make the table about 2000 pixels wide.
        resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrollPane.getScroll().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        JTable table = ((JTable) resultTable.getJComponent());
        for (int i = 0; i < resultTable.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(200);
        }
        // Sorting is refreshed after the column widths are set, and this runs after each search.
        tableModel.updateSort();
    }


    private void fileChose(final String extension, boolean isAll) {
        // Used in the default file name "TSOperationLog_<yyyy-MM-dd_hh-mm-ss><extension>".
        String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());

        fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String fileName = f.getName().toUpperCase();
                return f.isDirectory() || fileName.endsWith(extension.toUpperCase());
            }

            @Override
            public String getDescription() {
                return extension;
            }
        });

        // Only files with the requested extension, and directories, are listed.
        fileChooser.setAcceptAllFileFilterUsed(false);
        File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extension);
        fileChooser.setSelectedFile(defFile);

        if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // The extension is appended when the chosen path does not already end with it exactly,
            // case included.
            file = (file.endsWith(extension)) ? file : file + extension;
            trySave(file, isAll);
        }
    }


    private void trySave(String file, boolean isAll) {
        try {
            if (isAll) {
                // The full export rebuilds the filter from the current controls, which also
                // refreshes searchParam. The partial export reuses searchParam from the last
                // build.
                tableModel.saveAll(createFilterParam(), file, searchParam);
            } else {
                tableModel.saveResult(file, searchParam);
            }
        } catch (IOException ex) {
            // An IOException is logged and shown as an error dialog; it does not propagate to the
            // caller.
            LOG.error("Save file error: " + ex);
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
        }
    }

}
