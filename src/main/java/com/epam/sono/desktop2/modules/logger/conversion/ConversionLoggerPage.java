/*
 * Runs a search page over a log of conversion actions, turns its filter controls into query
 * parameters, shows the results in a table, and exports or prints them. createFilterPanel builds
 * the controls through initControls and initComboControls. find validates the dates and then calls
 * createFilterParam, which returns the SQL filter list and, as a side effect, rebuilds
 * searchParam, the readable description of the same filters. log, print and the save paths all
 * pass searchParam on, so they rely on a search having run first. Exports go through fileChose and
 * trySave into the table model.
 */
package com.epam.sono.desktop2.modules.logger.conversion;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.logging.ConversionActionType;
import com.epam.sono.business.entity.logging.ConversionObjectType;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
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
 * Fills in the hooks of AbstractLoggerPage for conversion actions; the base page owns the buttons,
 * result table, row-limit combo and journal delegate used here.
 */
public class ConversionLoggerPage extends AbstractLoggerPage {

    private static final Logger LOG = Logger.getLogger(ConversionLoggerPage.class);

    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
    private ConversionLoggerTableModel tableModel;

    /**
     * Maps each object type to the message key shown for it; the object-type combo is built from
     * this map.
     */
    HashMap<ConversionObjectType, DesktopKeyHolder> typeObject;
    /**
     * Readable "label: value" lines describing the last filter set; replaced on every
     * createFilterParam call and read by log, print and trySave.
     */
    private List<String> searchParam;
    /**
     * Options of the action combo, with allTypeAction at index 0; the same list is passed to the
     * combo and later cleared and refilled in place by the object-type listener.
     */
    private List<ConversionActionType> typeAction;
    /**
     * Every action type loaded once from the delegate; the per-object lists in typeAction are
     * always filtered from it.
     */
    private List<ConversionActionType> typeActionAll;
    /**
     * Sentinel with id -1 meaning no action filter; createFilterParam compares the selection to it
     * with equals to decide whether to add an action-type parameter.
     */
    private final ConversionActionType allTypeAction = new ConversionActionType(-1L, "Все", "Барлығы", "all");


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

    private final String DEFAULT_FILE_NAME = "ConversionOperationLog_";
    private final String EXTENSION_EXCEL = ".xls";
    private final String EXTENSION_ARCHIVE = ".tar.bz2";
    private final String DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Timestamp pattern for default export names, giving names like ConversionOperationLog_
     * followed by the stamp and the extension.
     */
    private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
    private final String COLON_AND_SPACE = ": ";
    private final String DASH = " - ";
    /**
     * DATE_FROM and DATE_TO carry their own spacing so the period reads as "label: <from>
     * dd.MM.yyyy <till> dd.MM.yyyy" when joined in createFilterParam.
     */
    private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";
    private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";
    /**
     * Joined directly to the value of the system property named by TEMP_PRINT_FILE_DIR, so the
     * leading separator is part of this constant.
     */
    private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
    private final String TEMP_PRINT_FILE_DIR = "user.dir";

    @Override
    protected AbstractLoggerTableModel createTableModel() {
        // Kept as the concrete type so find, save and trySave can call the conversion model's own
        // update and save methods.
        tableModel = new ConversionLoggerTableModel();
        return tableModel;
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(CommonKeyHolder.MENU_CONVERSION_SUBJECTS);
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

    @Override
    protected void find() {
        // Both checks must pass before querying; on failure the table keeps its previous contents.
        if (!validateDatePeriods(dateControl)) {
            return;
        }
        if (!validateDates(addDateControl, importDateControl)) {
            return;
        }
        // createFilterParam runs here before log so that searchParam matches the query just sent;
        // the row limit is the selected entry of the result-row combo parsed as an int.
        tableModel.updateData(createFilterParam(), Integer.parseInt(resultRowControl.getSelectedItem().toString()));
        // The label shows the model's total match count alongside the rows actually loaded into
        // the table.
        fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
        fullCountLabel.refreshLocale();
        log();
        resizeTable();
    }

    @Override
    protected ZwPanel createFilterPanel() {
        // The controls must exist before they are added below, so initialization happens first.
        initControls();

        ZwBox box = ContainerFactory.box(false, false);
        box.add(iinControl);

        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        grid.setLayout(new SpringLayout());
        // Components go in label/control pairs; makeCompactGrid with 5 rows and 4 columns places
        // two pairs per row, so row one holds the operation date and import date pairs, and
        // reordering these adds shifts every later cell.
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
        SpringUtilities.makeCompactGrid(grid.getJComponent(), 5, 4, 5, 5, 5, 5);
        box.add(grid);
        return box;
    }

    @Override
    protected void save() {
        // Saves only the rows currently loaded, as an Excel file.
        fileChose(EXTENSION_EXCEL, false);
    }

    @Override
    protected void saveAll() {
        // Archive export; trySave re-runs the filters for this path instead of using the loaded
        // rows.
        fileChose(EXTENSION_ARCHIVE, true);
    }
    @Override
    protected void saveXML() {}

    @Override
    protected void print() {
        final Properties sysProperties = System.getProperties();
        // Builds the temp path by concatenating the working-directory property value with
        // TEMP_PRINT_FILE.
        final String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;
        // Writes the loaded rows to the temp file, which is then printed and deleted; an
        // IOException inside trySave is only logged and reported, so printing is still attempted.
        trySave(printTempFile, false);
        printAndDeleteTempFile(printTempFile);
        final long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
        // Journals the print with code 14 and the current filter description; log uses code 13 for
        // searches.
        fnoActionJournalDelegate.saveConversionAction(null, null, 14L, accountId, searchParam.toString());
    }

    @Override
    protected void log() {
        final long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
        fnoActionJournalDelegate.saveConversionAction(null, null, 13L, accountId, searchParam.toString());
    }

    @Override
    protected void restoreDefaultData() {
        super.restoreDefaultData();
        descriptionControl.clean();
        versionControl.clean();
        authorControl.setText(SecurityContext.getInstance().getCurrentAccount().getFullname());
        iinControl.clean();
        typeObjectControl.setSelectedIndexedItem(ConversionObjectType.all);
        // Both dates are reset to today, so after a reset the import-date and add-date filters are
        // non-null and always applied.
        importDateControl.setDate(new Date());
        addDateControl.setDate(new Date());
        descriptionControl.clean();
        userLoginControl.clean();
        authorControl.clean();
        clientIpControl.clean();
    }

    private void initComboControls() {
        // Called once from initControls; typeAction must be filled before typeActionControl is
        // built from it there.
        typeAction = new ArrayList<ConversionActionType>();
        typeObject = new HashMap<ConversionObjectType, DesktopKeyHolder>();
        typeObject.put(ConversionObjectType.all, DesktopKeyHolder.ALL);
        typeObject.put(ConversionObjectType.draft, DesktopKeyHolder.DRAFT);
        typeObject.put(ConversionObjectType.active_list, DesktopKeyHolder.ACTIVE_LIST);
        typeObject.put(ConversionObjectType.list, DesktopKeyHolder.LIST);
        typeObject.put(ConversionObjectType.conversion_subj, DesktopKeyHolder.CONVERSION_SUBJ);
        typeObject.put(ConversionObjectType.oper_journal, DesktopKeyHolder.OPER_JOURNAL);
        typeObjectControl = ComponentFactory.steppedComboBox(typeObject);
        typeObjectControl.setPopupWidth(700);
        // Starting on the all type means the first action list holds only action types whose
        // object-type string matches that of all.
        typeObjectControl.setSelectedIndexedItem(ConversionObjectType.all);
        typeActionAll = loggerDelegate.conversionActionType();
        for (ConversionActionType type : typeActionAll) {
            // Keeps an action type only when its object-type string equals the selected enum's
            // toString; for example, with draft selected, only actions tagged with draft's string
            // remain.
            if (type.getTypeObject().equals(typeObjectControl.getSelectedIndexedItem().toString())) {
                typeAction.add(type);
            }
        }
        // The sentinel is inserted after filtering so it is always the first and default option.
        typeAction.add(0, allTypeAction);
        // On each object-type change the action list is rebuilt from typeActionAll, the combo gets
        // a fresh model from an array snapshot, and the sentinel is selected, so no stale action
        // filter from another object type survives.
        typeObjectControl.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                typeAction.clear();
                for (ConversionActionType type : typeActionAll) {
                    if (type.getTypeObject().equals(typeObjectControl.getSelectedIndexedItem().toString())) {
                        typeAction.add(type);
                    }
                }
                typeAction.add(0, allTypeAction);
                ((JComboBox) typeActionControl.getJComponent()).setModel(new DefaultComboBoxModel(typeAction.toArray()));
                typeActionControl.setSelectedItem(allTypeAction);
            }
        });
    }

    private void initControls() {
        initComboControls();

        this.dateControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DATE_OPERATION);
        // The operation period starts as today to today.
        this.dateControl = ZFactory.datePeriod("", new Date(), new Date(), false, false, Integer.valueOf(0));
        this.typeObjectControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OBJECT_TYPE);
        this.importDateControlLbl = ComponentFactory.label(CommonListKeyHolder.COMMON_IMPORT_DATE);
        this.importDateControl = ComponentFactory.dateChooser(new Date());
        this.versionControlLbl = ComponentFactory.label(CommonListKeyHolder.COMMON_VERSION);
        this.versionControl = ComponentFactory.ZwTextFieldType();
        this.iinControl = new ZIinRnnField(0);
        this.addDateControlLbl = ComponentFactory.label(CommonListKeyHolder.COMMON_ADD_DATE);
        this.addDateControl = ComponentFactory.dateChooser(new Date());
        this.typeActionControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_OPERATION);
        this.typeActionControl = ComponentFactory.steppedComboBox(typeAction);
        this.typeActionControl.setPopupWidth(777);
        this.descriptionControlLbl = ComponentFactory.label(DesktopKeyHolder.SUBJECT_LOGGER_SEARCH_PAGE_DESCRIPTION);
        this.descriptionControl = ComponentFactory.ZwTextFieldType();
        this.userLoginControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
        this.userLoginControl = ComponentFactory.ZwTextFieldType();
        this.authorControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
        this.authorControl = ComponentFactory.ZwTextFieldType();
        // The author field starts as the current account's full name, so an untouched form
        // searches by the signed-in user.
        this.authorControl.setText(SecurityContext.getInstance().getCurrentAccount().getFullname());
        this.clientIpControlLbl = ComponentFactory.label(DesktopKeyHolder.EEXCHANGE_LOGGER_IP);
        this.clientIpControl = ZFactory.ipField();
    }

    private List<LoggerSqlParam> createFilterParam() {
        // Returns the query parameters; searchParam is rebuilt alongside so both always describe
        // the same filter set.
        final List<LoggerSqlParam> list = new ArrayList<LoggerSqlParam>();
        searchParam = new ArrayList<String>();
        final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

        String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;
        if (!StringUtil.isNullObject(dateControl.getStartDate())) {
            // Each bound is added only when set; the start date becomes a moreThan parameter and
            // the end date a lessThan parameter, both taken from the chooser.
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_ACTION_DATE, ParamType.moreThan, dateControl.getStartDateChooser().getDate()));
            String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
            dateParam += DATE_FROM + dateStart;
        }

        if (!StringUtil.isNullObject(dateControl.getEndDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_ACTION_DATE, ParamType.lessThan, dateControl.getEndDateChooser().getDate()));
            String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
            dateParam += DATE_TO + dateEnd;
        }
        // The period line is added to the description only when at least one bound is present;
        // otherwise it would read as just the label.
        if (!StringUtil.isNullObject(dateControl.getStartDate()) || !StringUtil.isNullObject(dateControl.getEndDate())) {
            searchParam.add(dateParam);
        }

        // The all type adds no SQL parameter, but the selected type is always written into the
        // description.
        if (!typeObjectControl.getSelectedIndexedItem().toString().equals(ConversionObjectType.all.toString())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_TYPE, ParamType.equal, typeObjectControl.getSelectedIndexedItem().toString()));
        }
        searchParam.add(typeObjectControlLbl.getTitle() + COLON_AND_SPACE + typeObjectControl.getSelectedItem().toString());

        // Text filters take their match type from the field, and the description shows it
        // lowercased, as "label: <match type> - text".
        if (!StringUtil.isEmptyStringTrim(userLoginControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN, userLoginControl.getType(), userLoginControl.getText()));
            searchParam.add(userLoginControlLbl.getTitle() + COLON_AND_SPACE + userLoginControl.getTypeDesc().toLowerCase() + DASH + userLoginControl.getText());
        }

        // The IIN filter always uses exact equality, whatever is typed.
        if (!StringUtil.isEmptyStringTrim(iinControl.getIin())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_IIN_BIN_TP, ParamType.equal, iinControl.getIin()));
            searchParam.add(GuiBundleHolder.getMessage(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IIN) + COLON_AND_SPACE + iinControl.getIin());
        }

        if (!StringUtil.isEmptyStringTrim(authorControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_AUTHOR, authorControl.getType(), authorControl.getText()));
            searchParam.add(authorControlLbl.getTitle() + COLON_AND_SPACE + authorControl.getTypeDesc().toLowerCase() + DASH + authorControl.getText());
        }

        if (!StringUtil.isEmptyStringTrim(clientIpControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_CLIENT_IP, ParamType.equal, clientIpControl.getText()));
            searchParam.add(clientIpControlLbl.getTitle() + COLON_AND_SPACE + clientIpControl.getText());
        }

        if (!StringUtil.isEmptyStringTrim(versionControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_VERSION, versionControl.getType(), versionControl.getText()));
            searchParam.add(versionControlLbl.getTitle() + COLON_AND_SPACE + versionControl.getTypeDesc().toLowerCase() + DASH + versionControl.getText());
        }

        // Import date and add date each add a moreThan and a lessThan parameter with the same date
        // value, while their description line appears once.
        if (!StringUtil.isNullObject(importDateControl.getDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_IMPORT_DATE, ParamType.moreThan, importDateControl.getDate()));
        }
        if (!StringUtil.isNullObject(importDateControl.getDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_IMPORT_DATE, ParamType.lessThan, importDateControl.getDate()));
            String date = dateFormat.format(importDateControl.getDate());
            searchParam.add(importDateControlLbl.getTitle() + COLON_AND_SPACE + date);
        }
        if (!StringUtil.isNullObject(addDateControl.getDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_ADD_DATE, ParamType.moreThan, addDateControl.getDate()));
        }
        if (!StringUtil.isNullObject(addDateControl.getDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_ADD_DATE, ParamType.lessThan, addDateControl.getDate()));
            String date = dateFormat.format(addDateControl.getDate());
            searchParam.add(addDateControlLbl.getTitle() + COLON_AND_SPACE + date);
        }

        // Skips the action filter when the sentinel is selected; otherwise filters by the chosen
        // action's id, and the description line is added in both cases.
        if (!typeActionControl.getSelectedItem().equals(allTypeAction)) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_ACTION_TYPE_ID, ParamType.equal, ((ConversionActionType) typeActionControl.getSelectedItem()).getId()));
        }
        searchParam.add(typeActionControlLbl.getTitle() + COLON_AND_SPACE + typeActionControl.getSelectedItem().toString());

        if (!StringUtil.isEmptyStringTrim(descriptionControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.CONVERSION_ADD_INFO, descriptionControl.getType(), descriptionControl.getText()));
            searchParam.add(descriptionControlLbl.getTitle() + COLON_AND_SPACE + descriptionControl.getTypeDesc().toLowerCase() + DASH + descriptionControl.getText());
        }
        return list;
    }

    private void fileChose(final String extension, final boolean isAll) {

        // The stamp uses the time the dialog opens, not the time of saving.
        final String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
        final JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        // Shows folders and files whose names end with the extension, compared in upper case so
        // case does not matter.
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

        // Leaves only the extension filter, so the dialog cannot be switched to show all files.
        fileChooser.setAcceptAllFileFilterUsed(false);
        File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extension);
        fileChooser.setSelectedFile(defFile);

        if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // This check is case-sensitive, unlike the filter, so a chosen name ending in ".XLS"
            // gets ".xls" appended.
            file = file.endsWith(extension) ? file : (file + extension);
            trySave(file, isAll);
        }
    }

    private void trySave(String file, boolean isAll) {
        try {
            // The archive path rebuilds the filters, which also refreshes searchParam before it is
            // passed, while saveResult uses searchParam from the last search.
            if (isAll) {
                tableModel.saveAll(createFilterParam(), file, searchParam);
            } else {
                tableModel.saveResult(file, searchParam);
            }
        } catch (final IOException ex) {
            LOG.error("Save file error: " + ex);
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
        }
    }


}
