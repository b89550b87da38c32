/*
 * A search screen over a log of operations, with filters for date range, object and action type,
 * registration number, text fields, IIN/RNN, client IP, client type and client version.
 * createFilterPanel builds the controls. find turns their current values into LoggerSqlParam
 * conditions for the table model and into readable searchParam lines, then records the view
 * through log(). The page can also save the shown rows to .xls, export every match again to
 * .tar.bz2, or print through a temporary .xls. initComboControls must run before initControls, and
 * createFilterParam must run before log or any save, because they share the typeAction list and
 * the searchParam field.
 */
package com.epam.sono.desktop2.modules.logger.eelog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.logging.EEObjectType;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.logging.RegElActionType;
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

/**
 * Fields used here but not declared, such as resultRowControl, fullCountLabel, resultTable,
 * additionButtonPanel, startPagePanel and fnoActionJournalDelegate, come from AbstractLoggerPage.
 */
@SuppressWarnings("restriction")
public class EExchangeLoggerPage extends AbstractLoggerPage{
    private static final Logger LOG = Logger.getLogger(EExchangeLoggerPage.class);

    /**
     * The readable filter description, rebuilt from scratch on every createFilterParam call and
     * read by log() and trySave; it stays null until the first call.
     */
    private List<String> searchParam;
    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
    private EExchangeLoggerTableModel tableModel;

    /**
     * The same list instance is handed to the action combo in initControls and refilled in place
     * when the object type changes, with allTypeAction always at index 0.
     */
    private List<RegElActionType> typeAction;
    /**
     * Every action type, fetched once from the delegate in initComboControls; typeAction is
     * filtered from it.
     */
    private List<RegElActionType> typeActionAll;
    /**
     * Maps each selectable object type to its label key; the map itself feeds the object-type
     * combo.
     */
    HashMap<EEObjectType, DesktopKeyHolder> typeDesc;
    /**
     * Sentinel with id -1 put at index 0 of the client-type list; while it is selected,
     * createFilterParam adds no sender condition.
     */
    private final TabSenderType all = new TabSenderType(-1L);
    /**
     * Sentinel with id -1 for "any action"; createFilterParam compares the selection to this
     * instance with equals, so it must stay the object placed in the list.
     */
    public final RegElActionType allTypeAction = new RegElActionType(-1L, "Все", "Барлығы", "all");

    private ZwLabel dateControlLbl;
    private ZDatePeriod dateControl;
	private ZIinRnnField iinRnnControl;
	private ZwLabel regNumControlLbl;
    private ZwTextFieldType regNumControl;
    private ZwLabel typeObjectControlLbl;
    private ZwSteppedComboBox typeObjectControl;
    private ZwLabel typeActionControlLbl;
    private ZwSteppedComboBox typeActionControl;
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

    /**
     * The default export name is this prefix, then the current time in DATE_FORMAT_FOR_SAVE, then
     * the extension.
     */
    private final String DEFAULT_FILE_NAME = "RegEEOperationLog_";
    private final String EXTENSION_EXCEL = ".xls";
    private final String EXTENSION_ARCHIVE = ".tar.bz2";
    private final String DATE_FORMAT = "dd.MM.yyyy";
    private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
    private final String COLON_AND_SPACE = ": ";
    private final String DASH = " - ";
    private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM)+" ";
    private final String DATE_TO = " "+GuiBundleHolder.getMessage(CommonKeyHolder.TILL)+"  ";
    /**
     * Appended directly to the user.dir property value in print, so it carries its own leading
     * separator.
     */
    private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
    private final String TEMP_PRINT_FILE_DIR = "user.dir";

    /**
     * Reads typeAction, so it depends on initComboControls having filled that list first.
     */
    private void initControls() {
        List<TabSenderType> clientType = loggerDelegate.getTabSenderTypes();
        all.setSenderDesc("Все");
        // Putting the sentinel first makes it the combo's initial choice and the value
        // restoreDefaultData returns to.
        clientType.add(0,all);

        dateControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_DATE_SEARCH);
        // Both ends of the period start at the current date.
        dateControl = ZFactory.datePeriod("", new Date(),new Date(),false, false, 0);
        typeObjectControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_TYPE_OBJECT);

        typeActionControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_OPERATION);
        typeActionControl = ComponentFactory.steppedComboBox(typeAction);
        typeActionControl.setPopupWidth(700);

        userLoginControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
        userLoginControl =  ComponentFactory.ZwTextFieldType();
        authorControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
        authorControl =  ComponentFactory.ZwTextFieldType();
        authorControl.setMaxLength(250);
        iinRnnControl = new ZIinRnnField(0);

        regNumControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_REG_NUM);
        regNumControl = ComponentFactory.ZwTextFieldType();
        regNumControl.setMaxLength(20);
        descControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_DESC);
        descControl =  ComponentFactory.ZwTextFieldType();
        descControl.setMaxLength(256);

        clientIpControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_IP);
        clientIpControl = ZFactory.ipField();
        clientTypeControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_CLIENT_TYPE);
        clientTypeControl = ComponentFactory.comboBox(clientType);
        clientVersionControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_CLIENT_VERSION);
        clientVersionControl = ComponentFactory.ZwTextFieldType();
        clientVersionControl.setMaxLength(100);

    }

    /**
     * Builds the object-type combo with the "all" entry selected, then fills typeAction with the
     * actions whose getObjectType() equals the selected type's toString(), and keeps the list in
     * step with later selections.
     */
    private void initComboControls() {
        typeAction = new ArrayList<>();
        typeDesc = new HashMap<>();
        typeDesc.put(EEObjectType.all, DesktopKeyHolder.ALL);
        typeDesc.put(EEObjectType.el_request, DesktopKeyHolder.EL_REQUEST);
        typeDesc.put(EEObjectType.agreement, DesktopKeyHolder.AGREEMENT);
        typeDesc.put(EEObjectType.key, DesktopKeyHolder.KEY);
        typeDesc.put(EEObjectType.oper_journal, DesktopKeyHolder.OPER_JOURNAL);
        typeObjectControl = ComponentFactory.steppedComboBox(typeDesc);
        typeObjectControl.setPopupWidth(700);
        typeObjectControl.setSelectedIndexedItem(EEObjectType.all);

        typeActionAll = loggerDelegate.regElActionType();
        for (RegElActionType type: typeActionAll){
            if(type.getObjectType().equals(typeObjectControl.getSelectedIndexedItem().toString())){
                typeAction.add(type);
            }
        }
        // Added after filtering so the "any action" entry is always first, whatever the filter
        // kept.
        typeAction.add(0, allTypeAction);

        // On each object-type change the action list is rebuilt for the new type and the action
        // combo gets a fresh model, so an action from the old type cannot stay selected.
        typeObjectControl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                typeAction.clear();
                for (RegElActionType type: typeActionAll){
                    if(type.getObjectType().equals(typeObjectControl.getSelectedIndexedItem().toString())){
                        typeAction.add(type);
                    }
                }
                typeAction.add(0, allTypeAction);
                ((JComboBox) typeActionControl.getJComponent()).setModel(new DefaultComboBoxModel(typeAction.toArray()));
                typeActionControl.setSelectedItem(allTypeAction);
            }
        });

    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(DesktopKeyHolder.EEXCHANGE_LOGGER_TITLE);
    }

    /**
     * Returns every filter to its initial state; result rows go back to 25 and both combo
     * sentinels are reselected.
     */
    @Override
    protected void restoreDefaultData() {
        super.restoreDefaultData();
        regNumControl.clean();
        typeObjectControl.setSelectedItem(EEObjectType.all);
        typeActionControl.setSelectedItem(allTypeAction);
        iinRnnControl.clean();
        descControl.clean();
        userLoginControl.clean();
        authorControl.clean();
        clientIpControl.setText("");
        clientTypeControl.setSelectedItem(all);
        clientVersionControl.clean();
        resultRowControl.setSelectedItem(25);
        // Selects "all" by its key through the indexed API, as initComboControls does.
        typeObjectControl.setSelectedIndexedItem(EEObjectType.all);
    }

    @Override
    protected void initAddition() {
        additionButtonPanel.add(chooseColumnButton);
        additionButtonPanel.add(saveXlsAllButton);
    }

    @Override
    protected void resizeTable() {
        resizeTable(false);
    }

    /**
     * The model is kept in a field because find, trySave and the save paths call it directly.
     */
    @Override
    protected EExchangeLoggerTableModel createTableModel() {
        tableModel = new EExchangeLoggerTableModel();
        return tableModel;
    }

    /**
     * Stops without querying if the date period fails validation. Otherwise it loads data for the
     * current filters, capped at the selected row count, shows the full match count beside the
     * shown row count, re-sorts, journals the search and resizes columns.
     */
    @Override
    protected void find() {
        if (!validateDatePeriods(dateControl)) {
            return;
        }

        // The row limit is parsed from the combo item's text; a non-numeric item throws
        // NumberFormatException here.
        tableModel.updateData(createFilterParam(), Integer.parseInt(resultRowControl.getSelectedItem().toString()));
        fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
        fullCountLabel.refreshLocale();
        tableModel.updateSort();
        // Must follow createFilterParam above, which has just rebuilt the searchParam that log()
        // records.
        log();
        resizeTable();
    }

    /**
     * Combos are created before the other controls because initControls passes the typeAction list
     * that initComboControls fills.
     */
    @Override
    protected ZwPanel createFilterPanel() {
        initComboControls();
        initControls();
        ZwBox box = ContainerFactory.box(false, false);
		box.add(iinRnnControl);
        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        grid.setLayout(new SpringLayout());

        // Controls go in as label/control pairs, filled row by row across four columns. The left
        // pair column holds date, object type, action, registration number and description; the
        // right holds IP, author, login, client type and version.
        grid.add(dateControlLbl);
        grid.add(dateControl);

        grid.add(clientIpControlLbl);
        grid.add(clientIpControl);

        grid.add(typeObjectControlLbl);
        grid.add(typeObjectControl);

        grid.add(authorControlLbl);
        grid.add(authorControl);

        grid.add(typeActionControlLbl);
        grid.add(typeActionControl);

        grid.add(userLoginControlLbl);
        grid.add(userLoginControl);

        grid.add(regNumControlLbl);
        grid.add(regNumControl);

        grid.add(clientTypeControlLbl);
        grid.add(clientTypeControl);

        grid.add(descControlLbl);
        grid.add(descControl);

        grid.add(clientVersionControlLbl);
        grid.add(clientVersionControl);

        // Lays out 5 rows by 4 columns with 5-pixel initial offsets and padding; the 20 components
        // added above must match 5 × 4 exactly.
        SpringUtilities.makeCompactGrid(grid.getJComponent(), 5, 4, 5, 5, 5, 5);
        box.add(grid);
        return box;
    }

    /**
     * Saves only the rows already loaded in the table, as .xls.
     */
    @Override
    protected void save() {
        fileChose(EXTENSION_EXCEL, false);
    }

    /**
     * Passes isAll, so trySave builds fresh filter parameters and the model exports every match,
     * not just the shown rows.
     */
    @Override
    protected void saveAll() {
        fileChose(EXTENSION_ARCHIVE,true);

    }

    @Override
    protected void saveXML() {
        // do nothing
    }



    /**
     * Writes the shown rows to sono_temp_print.xls under the working directory, then hands that
     * path to printAndDeleteTempFile.
     */
    @Override
    protected void print() {
        Properties sysProperties = System.getProperties();
        String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR)+TEMP_PRINT_FILE;
        trySave(printTempFile,false);
        printAndDeleteTempFile(printTempFile);
    }

    /**
     * Journals the view as OPER_JOURNAL_VIEW, with the filter text in List.toString form, e.g.
     * "[Date: from …, Object: All]".
     */
    @Override
    protected void log() {
        fnoActionJournalDelegate.saveRegElAction(null, RegElActionType.OPER_JOURNAL_VIEW, null, null, null, searchParam.toString());
    }


    /**
     * Builds two parallel outputs: the SQL conditions it returns, and the readable lines in
     * searchParam. Text fields add a condition only when their trimmed text is non-empty, using
     * the field's own match type from getType(). Combos add a condition only when their sentinel
     * is not selected, but always add a description line, so the log shows "all" choices too.
     */
    private List<LoggerSqlParam> createFilterParam() {
    	List<LoggerSqlParam> list = new ArrayList<>();
        searchParam = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;

        // The date checks test getStartDate/getEndDate, but the values used come from the date
        // choosers.
        if (!StringUtil.isNullObject(dateControl.getStartDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_DATE, ParamType.moreThan, dateControl.getStartDateChooser().getDate()));
            String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
            // With both ends set, dateParam reads "<label>: <from> dd.MM.yyyy <till> dd.MM.yyyy",
            // using the localized from/till words.
            dateParam += DATE_FROM + dateStart;

        }

        if (!StringUtil.isNullObject(dateControl.getEndDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_DATE, ParamType.lessThan, dateControl.getEndDateChooser().getDate()));
            String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
            dateParam += DATE_TO + dateEnd;
        }

        // The date line is added once, and only if at least one end of the period is set.
        if (!StringUtil.isNullObject(dateControl.getStartDate()) || !StringUtil.isNullObject(dateControl.getEndDate())) {
            searchParam.add(dateParam);
        }

        // Object types are compared through their toString() values rather than by identity.
        if (!typeObjectControl.getSelectedIndexedItem().toString().equals(EEObjectType.all.toString())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_TYPE_OBJECT, ParamType.equal, typeObjectControl.getSelectedIndexedItem().toString()));
        }
        searchParam.add(typeObjectControlLbl.getTitle() + COLON_AND_SPACE + typeObjectControl.getSelectedItem().toString());

        if (!StringUtil.isEmptyStringTrim(regNumControl.getText())) {
			list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_AGRMNT_NUMBER, regNumControl.getType(), regNumControl.getText()));
            // A field whose match description is "X" and text is "123" yields "<label>: x - 123",
            // with the description lowercased.
            searchParam.add(regNumControlLbl.getTitle() + COLON_AND_SPACE + regNumControl.getTypeDesc().toLowerCase() + DASH + regNumControl.getText());
        }

        if (!StringUtil.isEmptyStringTrim(userLoginControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN, userLoginControl.getType(), userLoginControl.getText()));
            searchParam.add(userLoginControlLbl.getTitle() + COLON_AND_SPACE + userLoginControl.getTypeDesc().toLowerCase() + DASH + userLoginControl.getText());
        }

        if (!typeActionControl.getSelectedItem().equals(allTypeAction)) {
            // The condition carries the action's id, not its text.
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_ACTION_OBJECT, ParamType.equal, ((RegElActionType) (typeActionControl.getSelectedItem())).getId()));
        }
        searchParam.add(typeActionControlLbl.getTitle() + COLON_AND_SPACE + typeActionControl.getSelectedItem().toString());

        if (!StringUtil.isEmptyStringTrim(descControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_ADDITIONAL_INFO, descControl.getType(), descControl.getText()));
            searchParam.add(descControlLbl.getTitle() + COLON_AND_SPACE + descControl.getTypeDesc().toLowerCase() + DASH + descControl.getText());
        }

        if (!StringUtil.isEmptyStringTrim(authorControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_USER_NAME, authorControl.getType(), authorControl.getText()));
            searchParam.add(authorControlLbl.getTitle() + COLON_AND_SPACE + authorControl.getTypeDesc().toLowerCase() + DASH + authorControl.getText());
        }

        // RNN and IIN are read from the same combined field and each becomes its own equality
        // condition; their captions come from the bundle because there is no label field for them.
        if (!StringUtil.isEmptyStringTrim(iinRnnControl.getRnn())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_RNN, ParamType.equal, iinRnnControl.getRnn()));
            searchParam.add(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_RNN) + COLON_AND_SPACE + iinRnnControl.getRnn());
        }
        
        if (!StringUtil.isEmptyStringTrim(iinRnnControl.getIin())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_IIN_BIN_TP, ParamType.equal, iinRnnControl.getIin()));
            searchParam.add(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IIN) + COLON_AND_SPACE + iinRnnControl.getIin());
        }

        if (!StringUtil.isEmptyStringTrim(clientIpControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_CLIENT_IP, ParamType.equal, clientIpControl.getText()));
            searchParam.add(clientIpControlLbl.getTitle() + COLON_AND_SPACE + clientIpControl.getText());
        }

        if (!clientTypeControl.getSelectedItem().equals(all)) {
            // The sender condition carries the selected client type's id.
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_SENDER_ID, ParamType.equal, ((TabSenderType) (clientTypeControl.getSelectedItem())).getId()));
        }
        searchParam.add(clientTypeControlLbl.getTitle() + COLON_AND_SPACE + clientTypeControl.getSelectedItem().toString());

        if (!StringUtil.isEmptyStringTrim(clientVersionControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.REG_EE_BUILD_INFO, clientVersionControl.getType(), clientVersionControl.getText()));
            searchParam.add(clientVersionControlLbl.getTitle() + COLON_AND_SPACE + clientVersionControl.getTypeDesc().toLowerCase() + DASH + clientVersionControl.getText());
        }

        return list;
    }

    /**
     * Opens a save dialog that lists only folders and files ending in the extension,
     * case-insensitively, with the catch-all filter turned off. The suggested name is stamped with
     * the current time.
     */
    private void fileChose(final String extension, boolean isAll) {
        SimpleDateFormat date = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE);
        String defaultDate = date.format(new Date());

        JFileChooser fileChooser = new JFileChooser();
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

        if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame())
                == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // This check is case-sensitive, unlike the filter. "log.XLS" becomes "log.XLS.xls",
            // and a name ending only in ".bz2" still gets ".tar.bz2" appended.
            file = file.endsWith(extension) ? file : file + extension;
            trySave(file, isAll);

        }
    }

    /**
     * In the "all" path createFilterParam runs again, so the exported rows and the searchParam
     * header match the current controls. The plain path reuses the searchParam from the last
     * search. Only IOException is caught: it is logged and shown in an error dialog, and other
     * exceptions propagate.
     */
    private void trySave(String file, boolean isAll){
        try {
            if (isAll) {
                tableModel.saveAll(createFilterParam(), file, searchParam);
            } else {
                tableModel.saveResult(file, searchParam);
            }
        } catch (IOException ex) {
            LOG.error("Save file error: " + ex);
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

}
