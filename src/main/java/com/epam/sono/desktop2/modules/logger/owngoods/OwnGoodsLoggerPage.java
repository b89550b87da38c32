/*
 * A Swing search page for the own-goods operation journal. It builds a filter form, turns the
 * filled controls into SQL parameters plus a list of readable criteria, and hands both to the
 * table model for querying, export and printing. createFilterPanel calls initControls, which
 * builds the combo boxes first, so every control exists before layout. find validates the dates,
 * rebuilds the parameters, refreshes the table and counters, then writes a journal entry.
 * searchParam is shared state: each createFilterParam call rebuilds it, and save, print and log
 * read whatever the latest call left there.
 */
package com.epam.sono.desktop2.modules.logger.owngoods;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.OwnGoodsActionType;
import com.epam.sono.business.entity.logging.OwnGoodsObjectType;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZwTextFieldType;
import com.epam.sono.desktop2.api.combined.validated.ZIinRnnField;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwFormattedTextField;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwSteppedComboBox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;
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
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.filechooser.FileFilter;

/**
 * Overrides the hooks of AbstractLoggerPage to supply the table model, the filter form and the
 * save, print and log actions for own-goods records.
 */
public class OwnGoodsLoggerPage extends AbstractLoggerPage {

    private static final Logger LOG = Logger.getLogger(OwnGoodsLoggerPage.class);
    /**
     * Used only once, in initComboControls, to load the full list of action types.
     */
    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

    /**
     * Held as the concrete type so that find and trySave can call updateData, getFullCount,
     * saveAll and saveResult; createTableModel assigns it.
     */
    private OwnGoodsLoggerTableModel tableModel;

    /**
     * Maps each object-type value to the message key the object combo shows for it; filled in
     * initComboControls.
     */
    HashMap<OwnGoodsObjectType, DesktopKeyHolder> typeObject;
    /**
     * Readable criteria lines of the form "Label: value", recreated by createFilterParam and
     * passed to exports and journal entries as text.
     */
    private List<String> searchParam;
    /**
     * Current choices of the action combo: the allTypeAction sentinel at index 0, then the action
     * types whose object type matches the selected object; the listener clears and refills this
     * same list.
     */
    private List<OwnGoodsActionType> typeAction;
    /**
     * Full action list loaded once from the delegate; every refill of typeAction filters from this
     * list.
     */
    private List<OwnGoodsActionType> typeActionAll;
    /**
     * Sentinel with id -1 at the head of the action list; while it is selected, createFilterParam
     * adds no action-type SQL parameter. Selection is compared with equals.
     */
    private final OwnGoodsActionType allTypeAction = new OwnGoodsActionType(-1L, "Все", "Барлығы", "all");

    private ZwLabel dateControlLbl;
    private ZDatePeriod dateControl;
    private ZwLabel typeObjectControlLbl;
    private ZwSteppedComboBox typeObjectControl;
    private ZwLabel importDateControlLbl;
    private ZwDateChooser importDateControl;
    private ZwLabel versionControlLbl;
    private ZwLabel typeActionControlLbl;
    private ZwSteppedComboBox typeActionControl;
    private ZwTextFieldType versionControl;
    private ZIinRnnField iinControl;
    private ZwLabel addDateControlLbl;
    private ZwDateChooser addDateControl;
    private ZwLabel descriptionControlLbl;
    private ZwTextFieldType descriptionControl;
    private ZwLabel userLoginControlLbl;
    private ZwTextFieldType userLoginControl;
    private ZwLabel authorControlLbl;
    private ZwTextFieldType authorControl;
    private ZwLabel clientIpControlLbl;
    private ZwFormattedTextField clientIpControl;

    private final String DEFAULT_FILE_NAME = "OwnGoodsOperationLog_";
    private final String EXTENSION_EXCEL = ".xls";
    private final String EXTENSION_ARCHIVE = ".tar.bz2";
    private final String DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Timestamp pattern placed in the default export file name between DEFAULT_FILE_NAME and the
     * extension.
     */
    private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
    private final String COLON_AND_SPACE = ": ";
    private final String DASH = " - ";
    /**
     * DATE_FROM and DATE_TO carry localized words with padding spaces, so a full period reads
     * "Label: <from> start <till>  end".
     */
    private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";
    private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";
    /**
     * Appended to the user.dir system property in print, giving a temp file in the working
     * directory.
     */
    private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
    private final String TEMP_PRINT_FILE_DIR = "user.dir";

    @Override
    protected AbstractLoggerTableModel createTableModel() {
        // Keeps the typed reference for the page's own calls before returning it to the base
        // class.
        tableModel = new OwnGoodsLoggerTableModel();
        return tableModel;
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonKeyHolder.MENU_OWNGOODS_SUBJECTS);
    }

    @Override
    protected void initAddition() {
        // Adds the column-chooser and save-all buttons to the extra button panel.
        additionButtonPanel.add(chooseColumnButton);
        additionButtonPanel.add(saveXlsAllButton);
    }

    @Override
    protected void resizeTable() {
        resizeTable(false);
    }

    @Override
    protected void find() {
        // Both validations must pass; otherwise nothing is queried, counted or logged.
        if (validateDatePeriods(dateControl) && validateDates(addDateControl, importDateControl)) {
            // The row limit is parsed from the text of the result-row combo's selected item, so
            // every item must be numeric text or parseInt throws.
            tableModel.updateData(createFilterParam(), Integer.parseInt(resultRowControl.getSelectedItem().toString()));
            // The count label gets the total number of matches and the number of rows actually
            // shown.
            fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
            fullCountLabel.refreshLocale();
            // Runs after updateData so the journal entry gets the searchParam that
            // createFilterParam has just rebuilt.
            log();
            resizeTable();
        }
    }

    @Override
    protected ZwPanel createFilterPanel() {
        // Must come first: every control field stays null until initControls runs.
        initControls();
        ZwBox box = ContainerFactory.box(false, false);
        box.add(iinControl);
        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        grid.setLayout(new SpringLayout());
        grid.add(dateControlLbl);
        grid.add(dateControl);
        grid.add(importDateControlLbl);
        grid.add(importDateControl);
        grid.add(descriptionControlLbl);
        grid.add(descriptionControl);
        grid.add(addDateControlLbl);
        grid.add(addDateControl);
        grid.add(authorControlLbl);
        grid.add(authorControl);
        grid.add(userLoginControlLbl);
        grid.add(userLoginControl);
        grid.add(typeObjectControlLbl);
        grid.add(typeObjectControl);
        grid.add(typeActionControlLbl);
        grid.add(typeActionControl);
        grid.add(clientIpControlLbl);
        grid.add(clientIpControl);
        grid.add(versionControlLbl);
        grid.add(versionControl);
        // The grid holds 20 components, label and control pairs, so 5 rows by 4 columns places two
        // pairs per row; adding or removing a pair means changing the row count.
        SpringUtilities.makeCompactGrid(grid.getJComponent(),
                5, 4, //rows, cols
                5, 5, //initX, initY
                5, 5);
        box.add(grid);
        return box;
    }

    @Override
    protected void save() {
        // Exports the rows already loaded to an .xls file.
        fileChose(EXTENSION_EXCEL, false);
    }

    @Override
    protected void saveAll() {
        // Exports to a .tar.bz2 archive; trySave rebuilds the filter so the export reruns the
        // current search rather than copying the loaded rows.
        fileChose(EXTENSION_ARCHIVE, true);
    }

    @Override
    protected void saveXML() {

    }

    @Override
    protected void print() {
        Properties sysProperties = System.getProperties();
        // The file name part starts with a backslash, so the path is joined with a Windows
        // separator.
        String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;
        // Writes the loaded rows to the temp file, which the inherited helper then prints and
        // deletes.
        trySave(printTempFile, false);
        printAndDeleteTempFile(printTempFile);
        long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
        // Journals the print with code 14L, the current account and the criteria text; log uses
        // 13L for searches.
        fnoActionJournalDelegate.saveOwnGoodsAction(null, null, 14L,
                accountId, searchParam.toString());
    }

    @Override
    protected void log() {
        long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
        // List.toString joins the criteria as "[a, b, ...]" before they are stored with the
        // account id.
        fnoActionJournalDelegate.saveOwnGoodsAction(null, null, 13L,
                accountId, searchParam.toString());
    }

    @Override
    protected void restoreDefaultData() {
        // The base reset runs first, then the page-specific text filters are cleared and the
        // selections are reset.
        super.restoreDefaultData();
        descriptionControl.clean();
        versionControl.clean();
        authorControl.setText(SecurityContext.getInstance().getCurrentAccount().getLogin());
        iinControl.clean();
        typeObjectControl.setSelectedIndexedItem(OwnGoodsObjectType.all);
        // Both single-date filters reset to today, so after a reset the search is bounded on both
        // sides by today's import date and add date.
        importDateControl.setDate(new Date());
        addDateControl.setDate(new Date());
        descriptionControl.clean();
        userLoginControl.clean();
        authorControl.clean();
        clientIpControl.clean();
    }

    private void initComboControls() {
        // Created before the combos are built, because initControls later builds the action combo
        // from this list.
        typeAction = new ArrayList<>();

        typeObject = new HashMap<>();
        typeObject.put(OwnGoodsObjectType.all, DesktopKeyHolder.ALL);
        typeObject.put(OwnGoodsObjectType.draft, DesktopKeyHolder.DRAFT);
        typeObject.put(OwnGoodsObjectType.active_list, DesktopKeyHolder.ACTIVE_LIST);
        typeObject.put(OwnGoodsObjectType.list, DesktopKeyHolder.LIST);
        typeObject.put(OwnGoodsObjectType.owngoods_subj, DesktopKeyHolder.OWNGOODS_SUBJ);
        typeObject.put(OwnGoodsObjectType.oper_journal, DesktopKeyHolder.OPER_JOURNAL);

        typeObjectControl = ComponentFactory.steppedComboBox(typeObject);
        // Widens only the popup so long object names fit; the combo field keeps its own width.
        typeObjectControl.setPopupWidth(700);
        typeObjectControl.setSelectedIndexedItem(OwnGoodsObjectType.all);
        typeActionAll = loggerDelegate.ownGoodsActionType();
        // The action list starts out filtered by the initially selected object, matching each
        // action's object-type string against the selected key's string.
        for (OwnGoodsActionType type : typeActionAll) {
            if (type.getTypeObject().equals(typeObjectControl.getSelectedIndexedItem().toString())) {
                typeAction.add(type);
            }
        }
        // Inserted after filtering so the sentinel always sits at index 0.
        typeAction.add(0, allTypeAction);

        // Refers to typeActionControl, which initControls creates after this method returns; the
        // listener only works once that control exists.
        typeObjectControl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each change of object type refills the shared list from the full list, so no
                // stale actions remain.
                typeAction.clear();
                for (OwnGoodsActionType type : typeActionAll) {
                    if (type.getTypeObject().equals(typeObjectControl.getSelectedIndexedItem().toString())) {
                        typeAction.add(type);
                    }
                }
                typeAction.add(0, allTypeAction);
                ((JComboBox) typeActionControl.getJComponent()).setModel(new DefaultComboBoxModel<>(typeAction.toArray()));
                // Every change of object type resets the action choice to the sentinel.
                typeActionControl.setSelectedItem(allTypeAction);
            }
        });
    }

    private void initControls() {
        // Runs first because typeActionControl is built from typeAction further down.
        initComboControls();
        dateControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DATE_OPERATION);
        // The operation period starts and ends on today's date.
        dateControl = ZFactory.datePeriod("", new Date(), new Date(), false, false, 0);
        typeObjectControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OBJECT_TYPE);
        importDateControlLbl = ComponentFactory.label(CommonListKeyHolder.COMMON_IMPORT_DATE);
        importDateControl = ComponentFactory.dateChooser(new Date());
        versionControlLbl = ComponentFactory.label(CommonListKeyHolder.COMMON_VERSION);
        versionControl = ComponentFactory.ZwTextFieldType();
        iinControl = new ZIinRnnField(0);
        addDateControlLbl = ComponentFactory.label(CommonListKeyHolder.COMMON_ADD_DATE);
        addDateControl = ComponentFactory.dateChooser(new Date());
        typeActionControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OPERATION);
        typeActionControl = ComponentFactory.steppedComboBox(typeAction);
        // Widens only the popup so long action names fit.
        typeActionControl.setPopupWidth(777);
        descriptionControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DESCRIPTION);
        descriptionControl = ComponentFactory.ZwTextFieldType();
        userLoginControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
        userLoginControl = ComponentFactory.ZwTextFieldType();
        authorControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
        authorControl = ComponentFactory.ZwTextFieldType();
        authorControl.setText(SecurityContext.getInstance().getCurrentAccount().getFullname());
        clientIpControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_IP);
        clientIpControl = ZFactory.ipField();
    }

    /**
     * Builds the SQL parameters for the current form and starts a fresh searchParam. Each filter
     * adds a parameter only when it is set; object type and action type always add a text line,
     * even on "all". Example: only a start date set gives one OWN_ACTION_DATE moreThan parameter
     * and the line "Label: <from> dd.MM.yyyy".
     */
    private List<LoggerSqlParam> createFilterParam() {
        List<LoggerSqlParam> list = new ArrayList<>();
        searchParam = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        String dateStart;
        String dateEnd;
        // Starts with the label; the start and end parts are appended only for the bounds that are
        // set.
        String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;
        if (!StringUtil.isNullObject(dateControl.getStartDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_ACTION_DATE, ParamType.moreThan, dateControl.getStartDateChooser().getDate()));
            dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
            dateParam = dateParam + DATE_FROM + dateStart;
        }
        if (!StringUtil.isNullObject(dateControl.getEndDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_ACTION_DATE, ParamType.lessThan, dateControl.getEndDateChooser().getDate()));
            dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
            dateParam = dateParam + DATE_TO + dateEnd;
        }
        //добавление в список критериев поиска параметра ДАТА
        if (!StringUtil.isNullObject(dateControl.getStartDate()) || !StringUtil.isNullObject(dateControl.getEndDate())) {
            searchParam.add(dateParam);
        }

        //добавление в список критериев поиска параметра ТИП
        if (!typeObjectControl.getSelectedIndexedItem().toString().equals(OwnGoodsObjectType.all.toString())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_TYPE, ParamType.equal, typeObjectControl.getSelectedIndexedItem().toString()));
        }
        searchParam.add(typeObjectControlLbl.getTitle() + COLON_AND_SPACE + typeObjectControl.getSelectedItem().toString());

        // Text filters pass the field's chosen match type as the parameter type and record its
        // lower-cased description, as in "Label: <type> - value".
        if (!StringUtil.isEmptyStringTrim(userLoginControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN,
                    userLoginControl.getType(), userLoginControl.getText()));
            searchParam.add(userLoginControlLbl.getTitle() + COLON_AND_SPACE + userLoginControl.getTypeDesc().toLowerCase()
                    + DASH + userLoginControl.getText());
        }

        //добавление в список критериев поиска параметра ИИН
        if (!StringUtil.isEmptyStringTrim(iinControl.getIin())) {
            list.add(new LoggerSqlParam(
                    LoggerSQLEnum.SEARCH_BY_IIN_BIN_TP, ParamType.equal, iinControl.getIin()));
            searchParam.add(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IIN) + COLON_AND_SPACE + iinControl.getIin());
        }

        //добавление в список критериев поиска параметра АВТОР
        if (!StringUtil.isEmptyStringTrim(authorControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_AUTHOR,
                    authorControl.getType(), authorControl.getText()));
            searchParam.add(authorControlLbl.getTitle() + COLON_AND_SPACE
                    + authorControl.getTypeDesc().toLowerCase() + DASH + authorControl.getText());
        }

        if (!StringUtil.isEmptyStringTrim(clientIpControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_CLIENT_IP,
                    ParamType.equal, clientIpControl.getText()));
            searchParam.add(clientIpControlLbl.getTitle() + COLON_AND_SPACE + clientIpControl.getText());

        }

        if (!StringUtil.isEmptyStringTrim(versionControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_VERSION,
                    versionControl.getType(), versionControl.getText()));
            searchParam.add(versionControlLbl.getTitle() + COLON_AND_SPACE
                    + versionControl.getTypeDesc().toLowerCase() + DASH + versionControl.getText());
        }

        // Import date: the same date is used as both the lower and the upper bound, but the text
        // line is written once, with the upper bound.
        if (!StringUtil.isNullObject(importDateControl.getDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_IMPORT_DATE,
                    ParamType.moreThan, importDateControl.getDate()));
        }
        if (!StringUtil.isNullObject(importDateControl.getDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_IMPORT_DATE,
                    ParamType.lessThan, importDateControl.getDate()));
            String date = dateFormat.format(importDateControl.getDate());
            searchParam.add(importDateControlLbl.getTitle() + COLON_AND_SPACE + date);
        }

        //add Date
        if (!StringUtil.isNullObject(addDateControl.getDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_ADD_DATE,
                    ParamType.moreThan, addDateControl.getDate()));
        }
        if (!StringUtil.isNullObject(addDateControl.getDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_ADD_DATE,
                    ParamType.lessThan, addDateControl.getDate()));
            String date = dateFormat.format(addDateControl.getDate());
            searchParam.add(addDateControlLbl.getTitle() + COLON_AND_SPACE + date);
        }

        //add action
        if (!typeActionControl.getSelectedItem().equals(allTypeAction)) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_ACTION_TYPE_ID,
                    ParamType.equal, ((OwnGoodsActionType) typeActionControl.getSelectedItem()).getId()));
        }
        searchParam.add(typeActionControlLbl.getTitle() + COLON_AND_SPACE + typeActionControl.getSelectedItem().toString());

        //add description
        if (!StringUtil.isEmptyStringTrim(descriptionControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.OWN_ADD_INFO,
                    descriptionControl.getType(), descriptionControl.getText()));
            searchParam.add(descriptionControlLbl.getTitle() + COLON_AND_SPACE +
                    descriptionControl.getTypeDesc().toLowerCase() + DASH + descriptionControl.getText());
        }

        // The caller passes this list to the table model; searchParam stays filled for later saves
        // and journal entries.
        return list;
    }

    private void fileChose(final String extension, boolean isAll) {
        // The timestamp makes the suggested file name differ on each call made in a different
        // second.
        String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        // The filter lists directories and files whose names end with the extension,
        // case-insensitively; with the accept-all filter off it is the only one offered.
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String filename = f.getName().toUpperCase();
                return f.isDirectory() || filename.endsWith(extension.toUpperCase());
            }

            @Override
            public String getDescription() {
                return extension;
            }
        });
        fileChooser.setAcceptAllFileFilterUsed(false);
        File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extension);
        fileChooser.setSelectedFile(defFile);
        // The dialog is parented to the application frame; on cancel or error nothing is saved.
        int returnVal = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // This check is case-sensitive, unlike the filter: "report" becomes "report.xls", and
            // "report.XLS" becomes "report.XLS.xls".
            file = file.endsWith(extension) ? file : (file + extension);
            trySave(file, isAll);
        }
    }

    /**
     * Saves to the given path; with isAll true the filter is rebuilt (refreshing searchParam) and
     * passed to saveAll, otherwise saveResult writes the loaded rows with the last criteria.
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
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
        }
    }
}
