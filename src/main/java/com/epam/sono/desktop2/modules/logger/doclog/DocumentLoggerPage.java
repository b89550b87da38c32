/*
 * Drives a Swing search page over a document-operation log: it builds the filter controls, turns
 * their values into LoggerSqlParam clauses, and hands those clauses to the table model to run the
 * query. Alongside each clause it builds a human-readable list, searchParam, which is written into
 * the action journal after a search and passed along with exports. Exports cover the shown rows as
 * Excel, all matches as an archive, the selected documents as XML, and the old XML of one
 * corrected document; printing goes through a temporary Excel file. createFilterPanel must run
 * before restoreDefaultData or find, because the controls are created there. initAddition must run
 * before any row selection, because the selection listener reads the button it creates.
 */
package com.epam.sono.desktop2.modules.logger.doclog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.FnoActionType;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.reference.TabSenderType;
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
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwFormattedTextField;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwSteppedComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class DocumentLoggerPage extends AbstractLoggerPage {

    /**
     * Used only by trySave, to record export failures.
     */
    private static final Logger LOG = Logger.getLogger(DocumentLoggerPage.class);
    /**
     * One "label: value" string per filter. Each createFilterParam call rebuilds it; log then
     * sends it to the journal and trySave passes it to the export.
     */
    private List<String> searchParam;
    /**
     * Supplies the action-type and sender-type lists shown in the combo boxes built by
     * initControls.
     */
    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
    /**
     * Created in createTableModel. Every query, every export and every read of hidden column
     * values goes through this model.
     */
    private DocumentLoggerTableModel tableModel;
    /**
     * Sentinel placed first in the action-type combo with id -1. While it is selected,
     * createFilterParam adds no action-type clause.
     */
    private final FnoActionType all = new FnoActionType(-1L, "Все", "Барлығы");
    /**
     * Sentinel placed first in the client-type combo with id -1. Its description is set in
     * initControls, and while it is selected no client-type clause is added.
     */
    private final TabSenderType allType = new TabSenderType(-1L);
    /**
     * Sentinel placed first in the FNO code combo. While it is selected, no FNO code clause is
     * added.
     */
    private final String allCode = "Все";

    private ZwLabel typeControlLbl;
    private ZwSteppedComboBox typeControl;

    private ZwLabel dateControlLbl;
    private ZDatePeriod dateControl;

    private ZwLabel regNumControlLbl;
    private ZwTextFieldType regNumControl;

    private ZwLabel descControlLbl;
    private ZwTextFieldType descControl;

    private ZwLabel fnoCodeControlLbl;
    private ZwComboBox fnoCodeControl;

    private ZIinRnnField iinRnnControl;

    private ZwLabel userFIOControlLbl;
    private ZwTextFieldType userFIOControl;

    private ZwLabel userLoginControlLbl;
    private ZwTextFieldType userLoginControl;

    private ZwLabel clientIpControlLbl;
    private ZwFormattedTextField clientIpControl;

    private ZwLabel clientTypeControlLbl;
    private ZwComboBox clientTypeControl;

    private ZwLabel clientVersionControlLbl;
    private ZwTextFieldType clientVersionControl;

    private JFileChooser fileChooser;
    private ZwButton saveDocOldXmlButton;

    /**
     * Default export name is this prefix, then a timestamp in DATE_FORMAT_FOR_SAVE, then the
     * extension.
     */
    private final String DEFAULT_FILE_NAME = "DocOperationLog_";
    private final String EXTENSION_EXCEL = ".xls";
    private final String EXTENSION_ARCHIVE = ".tar.bz2";
    private final String EXTENSION_XML = ".xml";
    private final String DATE_FORMAT = "dd.MM.yyyy";
    private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
    private final String COLON_AND_SPACE = ": ";
    private final String DASH = " - ";
    /**
     * Localized words with padding, so the date description reads as the label, then "from" and
     * the start date, then "till" and the end date.
     */
    private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";
    private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";
    private final String DEFUALT_XML_NAME = "XML_Documents_";
    private final String UNDERSCORE = "_";

    /**
     * Joined to the user.dir system property to form the temporary print path; the leading
     * backslash serves as the separator.
     */
    private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
    private final String TEMP_PRINT_FILE_DIR = "user.dir";

    /**
     * Model column whose text isCorrectionType compares with the localized correction label.
     */
    private final int ACTION_TYPE_COLUMN_INDEX = 2;

    @Override
    protected AbstractLoggerTableModel createTableModel() {
        // Stored in the field before the listener is attached, because the listener's
        // isCorrectionType call reads it.
        tableModel = new DocumentLoggerTableModel();

        // Several rows may be selected, so saveXML can bundle many documents into one archive.
        resultTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        ((JTable) resultTable.getJComponent()).getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // The old-XML button is enabled only when exactly one row is selected and that
                // row's action is a correction. Selecting zero rows or several rows disables it.
                if (resultTable.getSelectedRows().length == 1 && isCorrectionType()) {
                    saveDocOldXmlButton.setEnabled(true);
                } else {
                    saveDocOldXmlButton.setEnabled(false);
                }
            }
        });

        return tableModel;
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_TITLE);
    }

    @Override
    protected void restoreDefaultData() {
        // The parent resets its shared controls first. Each page filter then returns to blank or
        // to its sentinel, so the next createFilterParam adds no clause for it.
        super.restoreDefaultData();
        regNumControl.clean();
        descControl.clean();
        typeControl.setSelectedItem(all);
        fnoCodeControl.setSelectedItem(allCode);
        iinRnnControl.clean();
        userFIOControl.clean();
        userLoginControl.clean();
        clientIpControl.setText("");
        clientTypeControl.setSelectedItem(allType);
        clientVersionControl.clean();
    }

    @Override
    protected void find() {
        // An invalid date period stops here, so no query runs and no journal entry is written.
        if (!validateDatePeriods(dateControl)) {
            return;
        }

        // createFilterParam also rebuilds searchParam. The row limit is parsed from the result-row
        // combo's text, so that text must be numeric or a NumberFormatException is thrown.
        tableModel.updateData(createFilterParam(), Integer.parseInt(resultRowControl.getSelectedItem().toString()));

        fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
        fullCountLabel.refreshLocale();

        // Runs after createFilterParam, so the journal text describes exactly this search.
        log();

        resizeTable();
    }

    @Override
    protected void save() {
        // Writes only the rows already loaded to an .xls file; no new query runs.
        fileChose(EXTENSION_EXCEL, false);

    }

    @Override
    protected void saveAll() {
        // The archive export re-runs the current filter through trySave, so it covers all matches
        // rather than just the shown rows.
        fileChose(EXTENSION_ARCHIVE, true);
    }

    @Override
    protected void saveXML() {
        String dateTime = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
        // With more than one row selected the output is an archive; otherwise it is a single XML
        // file.
        final String extension = (resultTable.getSelectedRows().length > 1) ? EXTENSION_ARCHIVE : EXTENSION_XML;

        // Columns 6, 7 and 4 of the first selected row are read from the model's underlying
        // values. They are used only to build the default file name.
        Object rnn = tableModel.getSuperValueAt(resultTable.getSelectedRow(), 6);
        Object iin = tableModel.getSuperValueAt(resultTable.getSelectedRow(), 7);
        Object regNum = tableModel.getSuperValueAt(resultTable.getSelectedRow(), 4);

        String fileName = "";
        // With none of the three values present there is nothing to name the file after, so the
        // method returns without showing a dialog.
        if (rnn == null && iin == null && regNum == null) {
            return;
        }
        // For one row the name is RNN_IIN_regNum.xml, and a null part appears as the text "null".
        // For several rows the name is XML_Documents_ plus a timestamp plus .tar.bz2.
        fileName = (resultTable.getSelectedRows().length > 1) ? (DEFUALT_XML_NAME + dateTime + EXTENSION_ARCHIVE) : (rnn + "_" + iin + "_" + regNum + EXTENSION_XML);

        fileChooser = new JFileChooser();

        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        // Shows directories and files whose names end with the chosen extension, ignoring case;
        // the filter's description is the extension itself.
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
        // Removes the "all files" choice, so only the extension filter is offered.
        fileChooser.setAcceptAllFileFilterUsed(false);
        File defFile = new File(fileName);
        fileChooser.setSelectedFile(defFile);

        if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // Appends the extension when the typed name lacks it; for example "report" becomes
            // "report.xml".
            file = file.endsWith(extension) ? file : file + extension;
            List<String> docId = new ArrayList<String>();
            // Collects the column-0 document id of every selected row, in the order
            // getSelectedRows returns them.
            for (int i : resultTable.getSelectedRows()) {
                docId.add(tableModel.getSuperValueAt(i, 0).toString());
            }
            tableModel.saveXml(docId, file);
        }
    }

    @Override
    protected void print() {

        Properties sysProperties = System.getProperties();
        // Resolves to the working directory of the JVM followed by the fixed temporary file name.
        String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;

        // Saves the loaded rows, not all matches. An IOException here only shows a dialog, and the
        // inherited helper is still called to print and delete the file.
        trySave(printTempFile, false);

        printAndDeleteTempFile(printTempFile);

    }

    @Override
    protected void log() {
        // The account id and full name of the current user go into the journal entry.
        long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
        String accountName = SecurityContext.getInstance().getCurrentAccount().getFullname();
        // Saved with a null first argument and the fixed action code 26. The text is List.toString
        // of searchParam, so it reads like "[label: value, label: value]".
        fnoActionJournalDelegate.saveFnoAction(null, 26L, accountId, accountName, searchParam.toString());
    }

    /*
     * Создаем фильтры. Если добавляем в фильтр то выставляем свойство lowerParam в false.
     * Если свойство lowerParam не задано, в LoggerSqlParam, то оно как правило обрабатывают
     * приведенное к нижнему регистру в строке sql запросе.
     */
    private List<LoggerSqlParam> createFilterParam() {
        List<LoggerSqlParam> list = new ArrayList<LoggerSqlParam>();
        // Recreated on every call, so the description never mixes values from an earlier search.
        searchParam = new ArrayList<String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        // Starts as "label: ". It gains the from-part and the till-part only for the ends that are
        // set, and it is added to searchParam once if either end is set.
        String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;
        if (!StringUtil.isNullObject(dateControl.getStartDate())) {
            // The start bound uses moreThan and the end bound uses lessThan. Both take their Date
            // from the date choosers and are formatted as dd.MM.yyyy for the description.
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_DATE, ParamType.moreThan, dateControl.getStartDateChooser().getDate());
            loggerSqlParam.setLowerParam(false);
            list.add(loggerSqlParam);
            String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
            dateParam += DATE_FROM + dateStart;
        }
        if (!StringUtil.isNullObject(dateControl.getEndDate())) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_DATE, ParamType.lessThan, dateControl.getEndDateChooser().getDate());
            loggerSqlParam.setLowerParam(false);
            list.add(loggerSqlParam);
            String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
            dateParam += DATE_TO + dateEnd;
        }
        if (!StringUtil.isNullObject(dateControl.getStartDate()) || !StringUtil.isNullObject(dateControl.getEndDate())) {
            searchParam.add(dateParam);
        }
        // Combo filters add a clause only when the selection is not the sentinel. Their
        // description line is added either way, so an unfiltered combo still appears in
        // searchParam as the sentinel's text.
        if (!typeControl.getSelectedItem().equals(all)) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_ACTION_TYPE, ParamType.equal, ((FnoActionType) typeControl.getSelectedItem()).getId());
            loggerSqlParam.setLowerParam(false);
            list.add(loggerSqlParam);
        }
        searchParam.add(typeControlLbl.getTitle() + COLON_AND_SPACE + typeControl.getSelectedItem().toString());
        // Text filters skip blank or whitespace-only input. The match kind comes from the field's
        // own type selector (getType), and the description shows that kind in lower case, then " -
        // ", then the text.
        if (!StringUtil.isEmptyStringTrim(regNumControl.getText())) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_DOCUMENT_REGISTER_NUMBER, regNumControl.getType(), regNumControl.getText());
            list.add(loggerSqlParam);
            searchParam.add(regNumControlLbl.getTitle() + COLON_AND_SPACE + regNumControl.getTypeDesc().toLowerCase() + DASH + regNumControl.getText());
        }
        if (!StringUtil.isEmptyStringTrim(descControl.getText())) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_DESC, descControl.getType(), descControl.getText());
            list.add(loggerSqlParam);
            searchParam.add(descControlLbl.getTitle() + COLON_AND_SPACE + descControl.getTypeDesc().toLowerCase() + DASH + descControl.getText());
        }
        if (!fnoCodeControl.getSelectedItem().equals(allCode)) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_CODE_FNO, ParamType.equal, fnoCodeControl.getSelectedItem().toString());
            loggerSqlParam.setLowerParam(false);
            list.add(loggerSqlParam);
        }
        searchParam.add(fnoCodeControlLbl.getTitle() + COLON_AND_SPACE + fnoCodeControl.getSelectedItem().toString());
        if (!StringUtil.isEmptyStringTrim(userFIOControl.getText())) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_FIO, userFIOControl.getType(), userFIOControl.getText());
            list.add(loggerSqlParam);
            searchParam.add(userFIOControlLbl.getTitle() + COLON_AND_SPACE + userFIOControl.getTypeDesc().toLowerCase() + DASH + userFIOControl.getText());
        }
        if (!StringUtil.isEmptyStringTrim(userLoginControl.getText())) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN, userLoginControl.getType(), userLoginControl.getText());
            list.add(loggerSqlParam);
            searchParam.add(userLoginControlLbl.getTitle() + COLON_AND_SPACE + userLoginControl.getTypeDesc().toLowerCase() + DASH + userLoginControl.getText());
        }
        // RNN and IIN are matched exactly. Their labels come from the bundle because the combined
        // field has no separate label control on this page.
        if (!StringUtil.isEmptyStringTrim(iinRnnControl.getRnn())) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_RNN, ParamType.equal, iinRnnControl.getRnn());
            loggerSqlParam.setLowerParam(false);
            list.add(loggerSqlParam);
            searchParam.add(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_RNN) + COLON_AND_SPACE + iinRnnControl.getRnn());
        }
        if (!StringUtil.isEmptyStringTrim(iinRnnControl.getIin())) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_IIN_BIN_TP, ParamType.equal, iinRnnControl.getIin());
            loggerSqlParam.setLowerParam(false);
            list.add(loggerSqlParam);
            searchParam.add(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IIN) + COLON_AND_SPACE + iinRnnControl.getIin());
        }
        // The IP text is compared for exact equality, with no match-type choice.
        if (!StringUtil.isEmptyStringTrim(clientIpControl.getText())) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_IP, ParamType.equal, clientIpControl.getText());
            loggerSqlParam.setLowerParam(false);
            list.add(loggerSqlParam);
            searchParam.add(clientIpControlLbl.getTitle() + COLON_AND_SPACE + clientIpControl.getText());
        }
        // The sender type is matched by its id, not by its description.
        if (!clientTypeControl.getSelectedItem().equals(allType)) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_CLIENT, ParamType.equal, ((TabSenderType) clientTypeControl.getSelectedItem()).getId());
            loggerSqlParam.setLowerParam(false);
            list.add(loggerSqlParam);
        }
        searchParam.add(clientTypeControlLbl.getTitle() + COLON_AND_SPACE + clientTypeControl.getSelectedItem().toString());
        if (!StringUtil.isEmptyStringTrim(clientVersionControl.getText())) {
            LoggerSqlParam loggerSqlParam = new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_CLIENT_VERSION, clientVersionControl.getType(), clientVersionControl.getText());
            list.add(loggerSqlParam);
            searchParam.add(clientVersionControlLbl.getTitle() + COLON_AND_SPACE + clientVersionControl.getTypeDesc().toLowerCase() + DASH + clientVersionControl.getText());
        }
        return list;
    }

    @Override
    protected ZwPanel createFilterPanel() {
        // The inherited flag is set before the controls and grid are built.
        isRenderDescriptionField = Boolean.TRUE;
        // The controls must exist before they are added to the layout below.
        initControls();

        ZwBox box = ContainerFactory.box(false, false);

        // The combined IIN/RNN field sits above the grid inside the box.
        box.add(iinRnnControl);

        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        // SpringLayout is required, because makeCompactGrid arranges the components through
        // SpringLayout constraints.
        grid.setLayout(new SpringLayout());

        // Pairs fill rows left to right, two pairs per row. The left column therefore holds date,
        // FNO code, reg number, action and IP, and the right column holds user, login, client
        // type, version and description.
        grid.add(dateControlLbl);
        grid.add(dateControl);

        grid.add(userFIOControlLbl);
        grid.add(userFIOControl);

        grid.add(fnoCodeControlLbl);
        grid.add(fnoCodeControl);

        grid.add(userLoginControlLbl);
        grid.add(userLoginControl);

        grid.add(regNumControlLbl);
        grid.add(regNumControl);

        grid.add(clientTypeControlLbl);
        grid.add(clientTypeControl);

        grid.add(typeControlLbl);
        grid.add(typeControl);

        grid.add(clientVersionControlLbl);
        grid.add(clientVersionControl);

        grid.add(clientIpControlLbl);
        grid.add(clientIpControl);

        grid.add(descControlLbl);
        grid.add(descControl);

        // Arguments are rows, columns, initial x and y, and x and y padding. Twenty components
        // fill the 5 by 4 grid exactly, so adding or removing a pair requires changing the row
        // count.
        SpringUtilities.makeCompactGrid(grid.getJComponent(), 5, 4, 5, 5, 5, 5);

        box.add(grid);

        return box;

    }

    /**
     * Инициализирует поля условий выборки
     */
    private void initControls() {

        // The sentinels are inserted at index 0 of the lists the delegates return, so those lists
        // must allow add.
        List<FnoActionType> typeList = loggerDelegate.fnoActionTypes();
        typeList.add(0, all);

        List<TabSenderType> clientType = loggerDelegate.getTabSenderTypes();
        // Gives the client-type sentinel a display description for the combo.
        allType.setSenderDesc("Все");
        clientType.add(0, allType);

        List<String> fnoCodes = FnoRegistrationHelper.getFnoCodesWithMop();
        fnoCodes.add(0,allCode);
        iinRnnControl = new ZIinRnnField(0);

        dateControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_DATE);
        // Both ends of the period start at the current moment.
        dateControl = ZFactory.datePeriod("", new Date(), new Date(), false, false, 0);

        typeControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_ACTION);
        typeControl = ComponentFactory.steppedComboBox(typeList);
        // The popup is 700 pixels wide, so long action names are visible even when the combo
        // itself is narrow.
        typeControl.setPopupWidth(700);

        regNumControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_REG_NUM);
        regNumControl = ComponentFactory.ZwTextFieldType();
        // Input is capped at 20 characters for the register number and at 100 characters for the
        // client version.
        regNumControl.setMaxLength(20);

        descControlLbl = ComponentFactory.label(DesktopKeyHolder.PYRAMID_LOGGER_SEARCH_PAGE_DESCRIPTION);
        descControl = ComponentFactory.ZwTextFieldType();

        fnoCodeControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CODE_FNO);
        fnoCodeControl = ComponentFactory.comboBox(fnoCodes);

        userFIOControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
        userFIOControl = ComponentFactory.ZwTextFieldType();

        userLoginControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
        userLoginControl = ComponentFactory.ZwTextFieldType();

        clientIpControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IP);
        clientIpControl = ZFactory.ipField();

        clientTypeControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CLIENT);
        clientTypeControl = ComponentFactory.comboBox(clientType);

        clientVersionControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CLIENT_VERSION);
        clientVersionControl = ComponentFactory.ZwTextFieldType();
        clientVersionControl.setMaxLength(100);
    }

    @Override
    protected void initAddition() {
        additionButtonPanel.add(chooseColumnButton);
        additionButtonPanel.add(saveXMLButton);
        additionButtonPanel.add(saveXlsAllButton);
        // Stored in the field that the table selection listener enables and disables.
        saveDocOldXmlButton = getSaveOldXmlButton();
        additionButtonPanel.add(saveDocOldXmlButton);
    }

    @Override
    protected void resizeTable() {
        // Calls the inherited overload with true.
        resizeTable(true);
    }

    /**
     * Обрабатывает диалог выбора файла
     *
     * @param extension расширение сохраняемого файла
     */
    private void fileChose(final String extension, boolean isAll) {

        // Timestamp for the default name, for example DocOperationLog_ plus the timestamp plus
        // .xls.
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
        fileChooser.setAcceptAllFileFilterUsed(false);
        File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extension);
        fileChooser.setSelectedFile(defFile);

        if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // Adds the extension when it is missing, then trySave chooses the export path based on
            // isAll.
            file = file.endsWith(extension) ? file : file + extension;
            trySave(file, isAll);
        }

    }

    /**
     * Сохраняет результаты в файл
     *
     * @param file имя файла
     */
    private void trySave(String file, boolean isAll) {
        try {
            if (isAll) {
                // The full export calls createFilterParam again, so it uses the controls' current
                // values rather than those of the last search, and it overwrites searchParam.
                tableModel.saveAll(createFilterParam(), file, searchParam);
            } else {
                // The shown-rows export passes the searchParam left by the most recent
                // createFilterParam call.
                tableModel.saveResult(file, searchParam);
            }
        } catch (IOException ex) {
            LOG.error("Save file error: " + ex);
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Кнока выгрузки xml старого документа. Доступна если действие корректировка.
     */
    private ZwButton getSaveOldXmlButton() {
        ZwButton saveDocOldXmlButton = ComponentFactory.button(DesktopKeyHolder.ABSTRACT_LOGGER_PAGE_BUTTON_SAVE_FNO_OLD_XML,
                "/page_save.png");
        // Starts disabled and is enabled only by the table selection listener.
        saveDocOldXmlButton.setEnabled(false);
        saveDocOldXmlButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                final String FILE_NAME_PREFIX = "OldDocument";
                final String XML_EXTENSION = ".xml";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE);
                // Default name is OldDocument_, then a timestamp, then .xml.
                String FILE_NAME = new StringBuffer().
                        append(FILE_NAME_PREFIX).
                        append(UNDERSCORE).
                        append(simpleDateFormat.format(new Date())).
                        append(XML_EXTENSION).toString();

                // A local chooser is used, so the fileChooser field is not touched.
                final JFileChooser fileChooser = new JFileChooser();

                fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
                fileChooser.setFileFilter(new FileFilter() {

                    @Override
                    public boolean accept(File f) {
                        String fileName = f.getName().toUpperCase();
                        return f.isDirectory() || fileName.endsWith(XML_EXTENSION.toUpperCase());
                    }

                    @Override
                    public String getDescription() {
                        return XML_EXTENSION;
                    }
                });
                fileChooser.setAcceptAllFileFilterUsed(false);
                fileChooser.setSelectedFile(new File(FILE_NAME));

                if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {

                    List<String> docIds = new ArrayList<String>();
                    String file = fileChooser.getSelectedFile().getAbsolutePath();
                    // Adds .xml when the chosen name lacks it.
                    file = file.endsWith(XML_EXTENSION) ? file : file + XML_EXTENSION;

                    // Reads the document id from column 0 of the selected row; the button is
                    // enabled only while exactly one row is selected.
                    String docId = tableModel.getSuperValueAt(resultTable.getSelectedRow(), 0).toString();
                    docIds.add(docId);
                    // The model writes the old version of that one document to the chosen file.
                    tableModel.saveOldXml(docIds, file);
                }
            }
        });
        return saveDocOldXmlButton;
    }

    /**
     * Кнока выгрузки xml старого документа должна быть доступна только если действие - корректировка.
     */
    private boolean isCorrectionType() {
        // Compares the action text in column 2 with the bundle's correction label, so it returns
        // true only when the two texts are equal.
        return tableModel.getSuperValueAt(resultTable.getSelectedRow(), ACTION_TYPE_COLUMN_INDEX).
                equals(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_CORRECTION));
    }

}
