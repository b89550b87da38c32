/*
 * Runs a Swing search page over the VAT payer registration action log. The page builds a grid of
 * filter fields, turns the filled ones into SQL filter parameters plus readable lines, loads the
 * matching rows into a table model and then records the search as a journal action.
 * createFilterPanel must run before the other hooks: it calls initComboControls and then
 * initControls, because the action and tax department combos are built from lists that the first
 * call fills. find, save, saveAll and print share searchParam, which createFilterParam rebuilds on
 * each call, and each of them writes through trySave.
 */
package com.epam.sono.desktop2.modules.logger.vatlog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.logging.RegNdsObjectType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.AccountLite;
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
import com.epam.sono.desktop2.controls.ZwSteppedComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class VatPayerLoggerPage extends AbstractLoggerPage {

    private static final Logger LOG = Logger
            .getLogger(VatPayerLoggerPage.class);
    /**
     * Supplies the sender types and action types that initControls and initComboControls load
     * once, when the filter panel is built.
     */
    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
    /**
     * Set by createTableModel and kept here so that find, trySave and print all work on the same
     * model the inherited table shows.
     */
    private VatPayerLoggerTableModel tableModel;
    private static final String ALL = "all";
    private List<RegNdsActionType> allRegNdsActionTypes;
    /**
     * The list currently shown in the action combo. The object-type listener rebuilds it in place,
     * and after every rebuild it ends with the allCheckedRegNdsActionTypes sentinel.
     */
    private List<RegNdsActionType> regNdsActionTypes;
    /**
     * Sentinel entry with id -1 that stands for no action filter. createFilterParam compares the
     * selected action with it through equals and adds no parameter when they match.
     */
    private final RegNdsActionType allCheckedRegNdsActionTypes = new RegNdsActionType(
            -1L,
            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_PAYER_ALL),
            GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_PAYER_ALL), ALL);
    /**
     * Tax departments under the current account's department, with TaxDepartmentLite.ALL put at
     * index 0. createFilterParam treats index 0 as no department filter.
     */
    private List<TaxDepartmentLite> taxCommitteis;
    private List<TabSenderType> clientType;
    /**
     * Sender-type entry with id -1 that initControls puts at index 0 of clientType. Selecting it
     * means no client-type filter, and restoreDefaultData selects it again.
     */
    private final TabSenderType all = new TabSenderType(-1L);

    // control fields
    private ZwLabel dateControlLbl;
    private ZDatePeriod dateControl;
    private ZIinRnnField iinRnnControl;

    private ZwLabel regNumControlLbl;
    private ZwTextFieldType regNumControl;
    private ZwLabel typeObjectControlLbl;
    private ZwSteppedComboBox typeObjectControl;
    private ZwLabel typeActionControlLbl;
    private ZwSteppedComboBox typeActionControl;
    private ZwLabel codeNoControlLbl;
    private ZwComboBox codeNoControl;
    private ZwLabel descControlLbl;
    private ZwTextFieldType descControl;
    private ZwLabel userLoginControlLbl;
    private ZwTextFieldType userLoginControl;
    private ZwLabel authorControlLbl;
    private ZwTextFieldType authorControl;
    private ZwLabel clientIpControlLbl;
    private ZwFormattedTextField clientIpControl;
    private ZwLabel clientTypeControlLbl;
    private ZwComboBox clientTypeControl;
    private ZwLabel clientVersionControlLbl;
    private ZwTextFieldType clientVersionControl;
    private final String DEFAULT_FILE_NAME = "VatPayerLog_";
    private final String EXTENSION_EXCEL = ".xls";
    private final String EXTENSION_ARCHIVE = ".tar.bz2";
    private final String DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Pattern for the timestamp that fileChose puts into the default file name. Its separators are
     * underscores and dashes, so the name holds no colons or dots.
     */
    private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
    private final String COLON_AND_SPACE = ": ";
    private final String DASH = " - ";
    /**
     * Text put before the start date in the readable date line. createFilterParam joins it with
     * DATE_TO as "label: FROM start TILL  end", where the end part has two spaces after the word.
     */
    private final String DATE_FROM = GuiBundleHolder
            .getMessage(CommonKeyHolder.FROM) + " ";
    private final String DATE_TO = " "
            + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";
    /**
     * Appended to the user.dir system property by print. The backslash separator makes this a
     * Windows-style path.
     */
    private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
    private final String TEMP_PRINT_FILE_DIR = "user.dir";
    private final String SPACE = "  ";
    /**
     * Readable descriptions of the last filter, one string per field. createFilterParam replaces
     * the list each time, and log and trySave pass it on as the search summary.
     */
    private List<String> searchParam;


    /**
     * Initializing all controls
     *
     */
    private void initControls() {
        clientType = loggerDelegate.getTabSenderTypes();
        all.setSenderDesc(GuiBundleHolder
                .getMessage(DesktopKeyHolder.VAT_PAYER_ALL));
        // The all entry must sit at index 0, because createFilterParam skips the client-type
        // filter exactly when index 0 is selected.
        clientType.add(0, all);

        dateControlLbl = ComponentFactory
                .label(DesktopKeyHolder.VAT_PAYER_LOGGER_DATE_SEARCH);
        // Both ends of the period start as today, so a fresh search covers the current day only.
        dateControl = ZFactory.datePeriod("", new Date(), new Date(), false,
                false, 0);
        typeObjectControlLbl = ComponentFactory
                .label(DesktopKeyHolder.VAT_PAYER_LOGGER_TYPE_OBJECT);
        typeActionControlLbl = ComponentFactory
                .label(DesktopKeyHolder.VAT_PAYER_LOGGER_OPERATION);
        // Built over the shared regNdsActionTypes list, which at this point holds the actions for
        // RegNdsObjectType.ALL followed by the sentinel.
        typeActionControl = ComponentFactory.steppedComboBox(regNdsActionTypes);
        typeActionControl.setPopupWidth(700);
        typeActionControl.setSelectedItem(allCheckedRegNdsActionTypes);
        userLoginControlLbl = ComponentFactory
                .label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
        userLoginControl = ComponentFactory.ZwTextFieldType();
        authorControlLbl = ComponentFactory
                .label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
        authorControl = ComponentFactory.ZwTextFieldType();

        // Prefilled with the current user's full name, so the first search is narrowed to that
        // author. restoreDefaultData clears this field and does not fill it again.
        authorControl.setText(SecurityContext.getInstance().getCurrentAccount()
                .getFullname());
        iinRnnControl = new ZIinRnnField(0);
        codeNoControlLbl = ComponentFactory
                .label(DesktopKeyHolder.VATREPAYMENTRESULTPAGECONST_COLUMN_KNO);
        codeNoControl = ComponentFactory.comboBox(taxCommitteis);
        regNumControlLbl = ComponentFactory
                .label(DesktopKeyHolder.VAT_PAYER_LOGGER_REG_NUMBER);
        regNumControl = ComponentFactory.ZwTextFieldType();
        // Length caps: 20 characters for the registration number, 256 for the description and 100
        // for the client version.
        regNumControl.setMaxLength(20);
        descControlLbl = ComponentFactory
                .label(DesktopKeyHolder.VAT_PAYER_LOGGER_DESC);
        descControl = ComponentFactory.ZwTextFieldType();
        descControl.setMaxLength(256);
        clientIpControlLbl = ComponentFactory
                .label(DesktopKeyHolder.VAT_PAYER_LOGGER_IP);
        clientIpControl = ZFactory.ipField();
        clientTypeControlLbl = ComponentFactory
                .label(DesktopKeyHolder.VAT_PAYER_LOGGER_CLIENT_TYPE);
        clientTypeControl = ComponentFactory.comboBox(clientType);
        clientVersionControlLbl = ComponentFactory
                .label(DesktopKeyHolder.VAT_PAYER_LOGGER_CLIENT_VERSION);
        clientVersionControl = ComponentFactory.ZwTextFieldType();
        clientVersionControl.setMaxLength(100);
    }



    /**
     * Initializing combo controls
     *
     */
    private void initComboControls() {
        regNdsActionTypes = new ArrayList<RegNdsActionType>();
        // Maps each object type to its label key. The stepped combo shows the labels and is
        // selected and read by the enum key, which is what createFilterParam sends to the query.
        HashMap<RegNdsObjectType, DesktopKeyHolder> objectTypeMap =
                new HashMap<RegNdsObjectType, DesktopKeyHolder>();
        objectTypeMap.put(RegNdsObjectType.ALL, DesktopKeyHolder.ALL);
        objectTypeMap.put(RegNdsObjectType.TAX_ANNOUNCEMENT,
                DesktopKeyHolder.VAT_PAYER_TAX_ANNOUNCEMENT);
        objectTypeMap.put(RegNdsObjectType.INIS_NDS_REQUEST,
                DesktopKeyHolder.VAT_PAYER_INIS_NDS_REQUEST);
        objectTypeMap.put(RegNdsObjectType.REG_NDS_DECISION,
                DesktopKeyHolder.VAT_PAYER_REG_NDS_DECISION);
        objectTypeMap.put(RegNdsObjectType.NDS_PAYER,
                DesktopKeyHolder.VAT_PAYER_NDS_PAYER);
        objectTypeMap.put(RegNdsObjectType.INPUT_DOCUMENT,
                DesktopKeyHolder.VAT_PAYER_INPUT_DOCUMENT);
        objectTypeMap.put(RegNdsObjectType.CERTIFICATE,
                DesktopKeyHolder.VAT_PAYER_CERTIFICATE);
        objectTypeMap.put(RegNdsObjectType.OPERATION_JOURNAL,
                DesktopKeyHolder.VAT_PAYER_OPERATION_JOURNAL);

        typeObjectControl = ComponentFactory.steppedComboBox(objectTypeMap);
        typeObjectControl.setPopupWidth(700);
        typeObjectControl.setSelectedIndexedItem(RegNdsObjectType.ALL);

        // The full action list is loaded once and filtered locally each time the object type
        // changes, so changing the object type makes no further delegate calls.
        allRegNdsActionTypes = loggerDelegate.getRegNdsActionType();

        // Keeps the actions whose object type string equals the selected key's toString. With ALL
        // preselected, only actions tagged with ALL's string are kept here.
        for (RegNdsActionType regNdsActionType : allRegNdsActionTypes) {
            if (regNdsActionType
                    .getObjectType()
                    .equals(typeObjectControl.getSelectedIndexedItem()
                            .toString())) {
                regNdsActionTypes.add(regNdsActionType);
            }
        }
        // The sentinel goes last, after the filtered actions.
        regNdsActionTypes.add(allCheckedRegNdsActionTypes);

        // Rebuilds the shared list for the newly chosen object type and gives the action combo a
        // fresh model built from an array copy of it. It then selects the sentinel, so an action
        // that belongs to a different object type is never left selected.
        typeObjectControl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                regNdsActionTypes.clear();
                for (RegNdsActionType regNdsActionType : allRegNdsActionTypes) {
                    if (regNdsActionType.getObjectType().equals(
                            typeObjectControl.getSelectedIndexedItem()
                                    .toString())) {
                        regNdsActionTypes.add(regNdsActionType);
                    }
                }
                regNdsActionTypes.add(allCheckedRegNdsActionTypes);
                ((JComboBox) typeActionControl
                        .getJComponent())
                        .setModel(new DefaultComboBoxModel<Object>(
                                regNdsActionTypes.toArray()));
                typeActionControl.setSelectedItem(allCheckedRegNdsActionTypes);
            }
        });

        AccountLite account = SecurityContext.getInstance()
                .getCurrentAccount();
        // With no current account the root is null, and that null is passed straight to
        // getTaxDepartments.
        String root = account != null ? account.getTaxDepartment()
                .getDepartmentCode() : null;
        taxCommitteis = TaxPayerHelper.getTaxDepartments(root);
        // Index 0 here is what restoreDefaultData selects and what createFilterParam treats as no
        // department filter.
        taxCommitteis.add(0, TaxDepartmentLite.ALL);

    }

    @Override
    public MessageWraper pageTitle() {

        return new MessageWraper(
                DesktopKeyHolder.VAT_PAYER_LOGGER_TITLE);
    }

    @Override
    protected void restoreDefaultData() {
        super.restoreDefaultData();
        dateControl.setStartDate(new Date());
        dateControl.setEndDate(new Date());
        iinRnnControl.clean();
        regNumControl.clean();
        typeObjectControl.setSelectedIndexedItem(RegNdsObjectType.ALL);
        typeActionControl.setSelectedItem(allCheckedRegNdsActionTypes);
        codeNoControl.setSelectedIndex(0);
        descControl.clean();
        userLoginControl.clean();
        authorControl.clean();
        clientIpControl.clean();
        clientTypeControl.setSelectedItem(all);
        clientVersionControl.clean();

    }

    @Override
    protected void initAddition() {
        // Adds the column chooser and the save-all button to the inherited extra button panel.
        additionButtonPanel.add(chooseColumnButton);
        additionButtonPanel.add(saveXlsAllButton);

    }

    @Override
    protected void resizeTable() {
        resizeTable(false);
    }

    @Override
    protected VatPayerLoggerTableModel createTableModel() {
        // The model is kept in a field as well as returned, so that later calls reach the instance
        // the base page uses.
        tableModel = new VatPayerLoggerTableModel();
        return tableModel;

    }

    @Override
    protected void find() {
        // An invalid period ends the search before any query runs or any journal entry is written.
        if (!validateDatePeriods(dateControl)) {
            return;
        }

        // The row limit comes from the text of the result-row combo, so Integer.parseInt throws if
        // that text is not a number.
        tableModel.updateData(createFilterParam(),
                Integer.parseInt(resultRowControl.getSelectedItem().toString()
                ));
        // The label gets the total match count from the model and the number of rows actually
        // shown. The two differ when the row limit cuts the result.
        fullCountLabel.setResourceParams(tableModel.getFullCount(),
                resultTable.getRowCount());
        fullCountLabel.refreshLocale();
        tableModel.updateSort();
        // log runs after createFilterParam has rebuilt searchParam, so the journal entry describes
        // this exact search.
        log();
        resizeTable();
    }

    @Override
    protected ZwPanel createFilterPanel() {

        // The order matters, because initControls reads lists that initComboControls fills.
        initComboControls();
        initControls();

        ZwBox box = ContainerFactory.box(false, false);
        box.add(iinRnnControl);
        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        grid.setLayout(new SpringLayout());

        // Children are added in reading order across 4 columns, one label and control pair per
        // half row. The first row holds date and author, and the last holds the description and
        // two blank cells.
        grid.add(dateControlLbl);
        grid.add(dateControl);
        grid.add(authorControlLbl);
        grid.add(authorControl);
        grid.add(regNumControlLbl);
        grid.add(regNumControl);
        grid.add(userLoginControlLbl);
        grid.add(userLoginControl);
        grid.add(typeObjectControlLbl);
        grid.add(typeObjectControl);
        grid.add(clientIpControlLbl);
        grid.add(clientIpControl);

        grid.add(typeActionControlLbl);
        grid.add(typeActionControl);
        grid.add(clientTypeControlLbl);
        grid.add(clientTypeControl);
        grid.add(codeNoControlLbl);
        grid.add(codeNoControl);
        grid.add(clientVersionControlLbl);
        grid.add(clientVersionControl);
        grid.add(descControlLbl);
        grid.add(descControl);
        // empty cells
        grid.add(ComponentFactory.label());
        grid.add(ComponentFactory.label());

        // makeCompactGrid needs rows times columns to equal the child count. That is 11 label and
        // control pairs plus 2 blank labels, 24 children for a 6 by 4 grid, so adding a field
        // means changing these numbers.
        SpringUtilities.makeCompactGrid(grid.getJComponent(),
                6, 4, // rows, cols
                5, 5, // initX, initY
                5, 5); // xPad, yPad

        box.add(grid);

        return box;
    }

    @Override
    protected void save() {
        // Saves only the rows now loaded in the model, as Excel.
        fileChose(EXTENSION_EXCEL, false);
    }

    @Override
    protected void saveAll() {
        // Saves the whole result as an archive. The true flag makes trySave query again with the
        // current filter values.
        fileChose(EXTENSION_ARCHIVE, true);
    }

    @Override
    protected void saveXML() {
    }

    @Override
    protected void print() {
        Properties sysProperties = System.getProperties();
        String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR)
                + TEMP_PRINT_FILE;
        trySave(printTempFile, false);

        printAndDeleteTempFile(printTempFile);

    }

    @Override
    protected void log() {
        long accountId = SecurityContext.getInstance().getCurrentAccount()
                .getId();
        fnoActionJournalDelegate.saveRegNdsAction(null,
                        RegNdsActionType.VIEW_OPERATION_JOURNAL, null, null,
                        null, accountId, searchParam.toString());

    }

    /**
     * Produces two parallel outputs from the fields. The returned list holds the query parameters,
     * and searchParam receives one readable line per field that is used. Object type, department,
     * action and client type always add a readable line, even when their all entry is selected and
     * no parameter is added.
     */
    private List<LoggerSqlParam> createFilterParam() {
        final int DIGIT_ZERO = 0;
        List<LoggerSqlParam> list = new ArrayList<LoggerSqlParam>();
        searchParam = new ArrayList<String>();

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;

        // Parameters
        if (!(StringUtil.isNullObject(dateControl.getStartDate()))) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_NDS_ACTION_DATE,
                    ParamType.moreThan, dateControl.getStartDateChooser()
                            .getDate()));
            String dateStart = dateFormat.format(dateControl
                    .getStartDateChooser().getDate());
            dateParam = dateParam + DATE_FROM + dateStart;
        }
        if (!(StringUtil.isNullObject(dateControl.getEndDate()))) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_NDS_ACTION_DATE,
                    ParamType.lessThan, dateControl.getEndDateChooser()
                            .getDate()));
            String dateEnd = dateFormat.format(dateControl.getEndDateChooser()
                    .getDate());
            dateParam = dateParam + DATE_TO + dateEnd;
        }

        // The date line is recorded only if at least one end is set. It then reads label, colon,
        // and the from and till parts that exist.
        if (!(StringUtil.isNullObject(dateControl.getStartDate()))
                || !(StringUtil.isNullObject(dateControl.getEndDate()))) {
            searchParam.add(dateParam);
        }
        // RNN and IIN are tested separately, so the one ZIinRnnField can add zero, one or two
        // parameters.
        if (!(StringUtil.isEmptyStringTrim(iinRnnControl.getRnn()))) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_NDS_RNN,
                    ParamType.equal, iinRnnControl.getRnn()));
            searchParam.add(new StringBuffer()
                    .append(GuiBundleHolder
                            .getMessage(DesktopKeyHolder.VAT_PAYER_LOGGER_RNN))
                    .append(":").append(" ")
                    .append(iinRnnControl.getRnn()).toString());
        }
        if (!(StringUtil.isEmptyStringTrim(iinRnnControl.getIin()))) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_IIN_BIN_TP,
                    ParamType.equal, iinRnnControl.getIin()));
            searchParam.add(new StringBuffer()
                    .append(GuiBundleHolder
                            .getMessage(DesktopKeyHolder.VAT_PAYER_LOGGER_IIN_BIN))
                    .append(":").append(" ")
                    .append(iinRnnControl.getIin()).toString());
        }
        // Text fields carry their own match type from getType, unlike the fixed equal used for
        // combo filters. The readable line shows that type lowercased, for example "label: type -
        // text".
        if (!(StringUtil.isEmptyStringTrim(userLoginControl.getText()))) {
            list.add(new LoggerSqlParam(
                    LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN, userLoginControl
                    .getType(), userLoginControl.getText()));
            searchParam.add(userLoginControlLbl.getTitle() + COLON_AND_SPACE
                    + userLoginControl.getTypeDesc().toLowerCase()
                    + DASH
                    + userLoginControl.getText());
        }
        if (!(StringUtil.isEmptyStringTrim(regNumControl.getText()))) {
            list.add(new LoggerSqlParam(
                    LoggerSQLEnum.SEARCH_BY_DOCUMENT_REGISTER_NUMBER,
                    regNumControl.getType(), regNumControl.getText()));

            searchParam.add(new StringBuffer().append(regNumControlLbl
                    .getTitle()).append(":").append(" ")
                    .append(regNumControl.getTypeDesc().toLowerCase())
                    .append(" ").append("-").append(" ")
                    .append(regNumControl.getText()).toString());
        }
        // Object types are compared by toString with ALL, and the query receives the key's string.
        if (!typeObjectControl.getSelectedIndexedItem().toString()
                .equals(RegNdsObjectType.ALL.toString())) {

            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_NDS_OBJECT_TYPE,
                    ParamType.equal, typeObjectControl.getSelectedIndexedItem()
                            .toString()));
        }
        searchParam.add(new StringBuffer().append(typeObjectControlLbl.getTitle())
                .append(":").append(" ")
                .append(typeObjectControl.getSelectedItem()).toString());
        // Index 0 is TaxDepartmentLite.ALL. Any other selection filters on the department's code.
        if (!(codeNoControl.getSelectedIndex() == DIGIT_ZERO)) {

            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_NDS_CODE_NK,
                    ParamType.equal, ((TaxDepartmentLite) codeNoControl
                    .getSelectedItem()).getCode()));
        }
        searchParam.add(new StringBuffer().append(codeNoControlLbl.getTitle())
                .append(":").append(" ")
                .append(codeNoControl.getSelectedItem()).toString());
        // The action is compared with the sentinel by equals, and the filter value is the action's
        // id.
        if (!(typeActionControl.getSelectedItem()
                .equals(allCheckedRegNdsActionTypes))) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_NDS_ACTION_NAME_RUS,
                    ParamType.equal, ((RegNdsActionType) typeActionControl
                    .getSelectedItem()).getId()));
        }
        searchParam.add(new StringBuffer().append(typeActionControlLbl.getTitle())
                .append(":").append(" ")
                .append(typeActionControl.getSelectedItem()).toString());
        if (!(StringUtil.isEmptyStringTrim(descControl.getText()))) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_NDS_ADD_INFO,
                    descControl.getType(), descControl.getText()));

            searchParam.add(new StringBuffer().append(descControlLbl.getTitle())
                    .append(":").append(" ")
                    .append(descControl.getTypeDesc().toLowerCase())
                    .append(" ")
                    .append("-").append(" ").append(descControl.getText())
                    .toString());
        }
        if (!(StringUtil.isEmptyStringTrim(authorControl.getText()))) {
            list.add(new LoggerSqlParam(
                    LoggerSQLEnum.SEARCH_BY_AUTHOR_FULL_NAME, authorControl
                    .getType(), authorControl.getText()));
            searchParam.add(new StringBuffer().append(authorControlLbl.getTitle())
                    .append(":").append(" ")
                    .append(authorControl.getTypeDesc().toLowerCase())
                    .append(" ")
                    .append("-").append(" ").append(authorControl.getText())
                    .toString());
        }
        if (!(StringUtil.isEmptyStringTrim(clientIpControl.getText()))) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_NDS_CLIENT_IP,
                    ParamType.equal, clientIpControl.getText()));
            searchParam.add(new StringBuffer().append(clientIpControlLbl.getTitle())
                    .append(":").append(" ")
                    .append(clientIpControl.getText()).toString());
        }
        // Index 0 is the all sender type with id -1. Any other selection filters on the sender
        // type's id.
        if (!(clientTypeControl.getSelectedIndex() == DIGIT_ZERO)) {

            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_NDS_SENDER_ID,
                    ParamType.equal, ((TabSenderType) clientTypeControl
                    .getSelectedItem()).getId()));
        }
        searchParam.add(new StringBuffer().append(clientTypeControlLbl.getTitle())
                .append(":").append(" ")
                .append(clientTypeControl.getSelectedItem()).toString());
        if (!(StringUtil.isEmptyStringTrim(clientVersionControl.getText()))) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_NDS_BUIL_INFO,
                    clientVersionControl.getType(), clientVersionControl
                    .getText()));
            searchParam.add(new StringBuffer()
                    .append(clientVersionControlLbl.getTitle())
                    .append(":").append(" ")
                    .append(clientVersionControl.getText())
                    .toString());
        }
        return list;
    }

    /**
     * Offers a save dialog limited to the given extension, with a default name made of the prefix,
     * the current timestamp and the extension. Only an approved dialog leads to a save.
     */
    private void fileChose(final String extension, boolean isAll) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE);
        String defaultDate = dateFormat.format(new Date());

        JFileChooser fileChooser = new JFileChooser();
        fileChooser
                .setDialogTitle(GuiBundleHolder
                        .getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // The file name is lowercased before the check, and the extension constants are
                // already lowercase, so an upper-case ".XLS" still matches. Directories stay
                // visible so the user can move between folders.
                String fileName = f.getName().toLowerCase();
                return f.isDirectory() || fileName.endsWith(extension);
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
            // Adds the extension when the typed name lacks it. "report" becomes "report.xls",
            // while "report.xls" is left as it is.
            file = file.endsWith(extension) ? file : file + extension;
            trySave(file, isAll);

        }
    }

    /**
     * With isAll set, it runs createFilterParam again and passes the fresh parameters to saveAll,
     * which also rebuilds searchParam from the current field values; otherwise it writes the rows
     * already loaded. Only an IOException is caught: it is logged and shown in an error dialog,
     * and any other exception is passed on to the caller.
     */
    private void trySave(String file, boolean isAll) {
        try {
            if (isAll) {
                tableModel.saveAll(createFilterParam(), file, searchParam);

            } else {
                tableModel.saveResult(file, searchParam);
            }
        } catch (IOException ex) {
            LOG.error("Save file error: " + ex);
            JOptionPane
                    .showMessageDialog(
                            startPagePanel.getJComponent(),
                            GuiBundleHolder
                                    .getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                            GuiBundleHolder
                                    .getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE),
                            JOptionPane.ERROR_MESSAGE);
        }
    }

}
