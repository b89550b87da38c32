/*
 * Search page for facade call logs. It builds the filter controls, turns their values into
 * LoggerSqlParam lists, and hands those to FacadeLoggerTableModel for display, printing and
 * export. The controls stay null until createFilterPanel calls initControls, and tableModel stays
 * null until createTableModel runs; find, restoreDefaultData and trySave depend on both.
 * createFilterParam returns the query parameters and also rebuilds searchParam, the readable
 * summary that goes into exports. Saving goes through fileChose, which picks a path starting from
 * a timestamped default name, and then trySave. trySave writes the loaded rows to Excel or, for
 * save all, rebuilds the filter and writes the full result as an archive.
 */
package com.epam.sono.desktop2.modules.logger.facadelog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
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
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SpringLayout;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

/*
 * Page which renders facade call logs filtered by date, duration, facade, method, error, account and client
 *
 */
public class FacadeLoggerPage extends AbstractLoggerPage {

    private static final Logger LOG = Logger.getLogger(FacadeLoggerPage.class);
    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();

    private FacadeLoggerTableModel tableModel;

    /**
     * Sentinel "all clients" item with id -1. createFilterParam compares the combo selection with
     * it through equals and skips the client filter when they match.
     */
    private final TabSenderType allType = new TabSenderType(-1L);

    /**
     * Label-and-value lines for the filters applied, passed to exports to describe the search. A
     * new list is made on each createFilterParam call, and the field is null until the first one.
     */
    List<String> searchParam;

    // search fields
    private ZwLabel dateControlLbl;
    private ZDatePeriod dateControl;
    private ZwLabel durationWorkControlLbl;
    private ZwTextField durationWorkControl;
    private ZwLabel facadeNameControlLbl;
    private ZwTextFieldType facadeNameControl;
    private ZwLabel methodNameControlLbl;
    private ZwTextFieldType methodNameControl;
    private ZwLabel ExceptionControlLbl;
    private ZwTextFieldType ExceptionControl;
    private ZwLabel accountControlLbl;
    private ZwTextFieldType accountControl;
    private ZwLabel clientTypeControlLbl;
    private ZwComboBox clientTypeControl;
    private ZwLabel clientVersionControlLbl;
    private ZwTextFieldType clientVersionControl;

    private final String DEFAULT_FILE_NAME = "FacadeLog_";
    private final String EXTENSION_EXCEL = ".xls";
    private final String EXTENSION_ARCHIVE = ".tar.bz2";
    private final String DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Timestamp pattern for default file names, using dashes and an underscore so the result is a
     * valid file name.
     */
    private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
    private final String COLON_AND_SPACE = ": ";
    private final String DASH = " - ";
    private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";
    private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";
    private final String SPACE = "  ";
    /**
     * Appended to the user.dir system property in print(); it begins with a backslash path
     * separator.
     */
    private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
    private final String TEMP_PRINT_FILE_DIR = "user.dir";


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
    protected AbstractLoggerTableModel createTableModel() {
        tableModel = new FacadeLoggerTableModel();
        return tableModel;
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_TITLE);
    }

    @Override
    protected void restoreDefaultData() {
        super.restoreDefaultData();
        // Clears every filter; putting the client type back to allType means no client condition
        // is sent.
        durationWorkControl.setText("");
        facadeNameControl.clean();
        methodNameControl.clean();
        ExceptionControl.clean();
        clientTypeControl.setSelectedItem(allType);
        clientVersionControl.clean();
        accountControl.clean();
    }

    @Override
    protected void saveXML() {
        // XML export is not supported on this page
    }

    @Override
    protected void print() {

        // The loaded rows are written to a temporary Excel file in the working directory, which is
        // then printed and deleted.
        Properties sysProperties = System.getProperties();
        String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;
        // trySave catches its own IOException and shows a dialog, so printing is still attempted
        // after a failed write.
        trySave(printTempFile, false);
        printAndDeleteTempFile(printTempFile);
    }

    @Override
    protected void find() {
        // An invalid date period stops the search before any query runs.
        if (!validateDatePeriods(dateControl)) {
            return;
        }
        // The row cap is parsed from the selected result-row item, and a non-numeric item would
        // throw NumberFormatException. createFilterParam also refreshes searchParam here.
        tableModel.updateData(createFilterParam(), Integer.parseInt(resultRowControl.getSelectedItem().toString()));
        // Shows the total match count next to the number of rows actually loaded.
        fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
        fullCountLabel.refreshLocale();
        resizeTable();
    }

    @Override
    protected void save() {
        fileChose(EXTENSION_EXCEL, false);
    }

    @Override
    protected void saveAll() {
        fileChose(EXTENSION_ARCHIVE, true);
    }

    private List<LoggerSqlParam> createFilterParam() {

        List<LoggerSqlParam> list = new ArrayList<>();
        // A fresh list on each call keeps summaries from piling up across searches.
        searchParam = new ArrayList<>();
        // search params are only used to show users which parameters were applied
        // date
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;
        // Presence is checked with getStartDate, but the value sent and shown comes from the start
        // date chooser. A start date alone yields "<label>: " + DATE_FROM + the date in
        // dd.MM.yyyy.
        if (!StringUtil.isNullObject(dateControl.getStartDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_DATE, ParamType.moreThan,
                    dateControl.getStartDateChooser().getDate()));
            String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
            dateParam += DATE_FROM + dateStart;
        }
        if (!StringUtil.isNullObject(dateControl.getEndDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_DATE, ParamType.lessThan,
                    dateControl.getEndDateChooser().getDate()));
            String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
            dateParam += DATE_TO + dateEnd;
        }
        // The date line is added only when at least one bound is set, so a bare label never
        // appears.
        if (!StringUtil.isNullObject(dateControl.getStartDate()) || !StringUtil.isNullObject(dateControl.getEndDate())) {
            searchParam.add(dateParam);
        }
        // durationWorkControl
        if (!StringUtil.isEmptyStringTrim(durationWorkControl.getText())) {
            // Emptiness is tested on the trimmed text, but the untrimmed text is sent as an
            // equality match.
            list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_DURATION, ParamType.equal,
                    durationWorkControl.getText()));
            searchParam.add(durationWorkControlLbl.getTitle() + COLON_AND_SPACE + SPACE + durationWorkControl.getText());
        }
        // facadeNameControl
        if (!StringUtil.isEmptyStringTrim(facadeNameControl.getText())) {
            // The match type chosen in the field is sent with the value. Its lowercase description
            // goes into the summary, e.g. "<label>: <type> - <text>".
            list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_FACADE_NAME, facadeNameControl.getType(),
                    facadeNameControl.getText()));
            searchParam.add(facadeNameControlLbl.getTitle() + COLON_AND_SPACE +
                    facadeNameControl.getTypeDesc().toLowerCase() +
                    DASH + facadeNameControl.getText());
        }
        // methodNameControl
        if (!StringUtil.isEmptyStringTrim(methodNameControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_METHOD_NAME, methodNameControl.getType(),
                    methodNameControl.getText()));
            searchParam.add(methodNameControlLbl.getTitle() + COLON_AND_SPACE +
                    methodNameControl.getTypeDesc().toLowerCase() +
                    DASH + methodNameControl.getText());
        }
        // ExceptionControl
        if (!StringUtil.isEmptyStringTrim(ExceptionControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_STACK_TRACE, ExceptionControl.getType(),
                    ExceptionControl.getText()));
            searchParam.add(ExceptionControlLbl.getTitle() + COLON_AND_SPACE +
                    ExceptionControl.getTypeDesc().toLowerCase() +
                    DASH + ExceptionControl.getText());
        }
        // clientTypeControl
        if (!clientTypeControl.getSelectedItem().equals(allType)) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_CLIENT, ParamType.equal,
                    ((TabSenderType) clientTypeControl.getSelectedItem()).getId()));
        }
        searchParam.add(clientTypeControlLbl.getTitle() + COLON_AND_SPACE + clientTypeControl.getSelectedItem().toString());
        // accountControl
        if (!StringUtil.isEmptyStringTrim(accountControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_ACCOUNT, accountControl.getType(),
                    accountControl.getText()));
            searchParam.add(accountControlLbl.getTitle() + COLON_AND_SPACE +
                    accountControl.getTypeDesc().toLowerCase() +
                    DASH + accountControl.getText());
        }
        // clientVersionControl
        if (!StringUtil.isEmptyStringTrim(clientVersionControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.FACADE_SEARCH_CLIENT_VERSION, clientVersionControl.getType(),
                    clientVersionControl.getText()));
            searchParam.add(clientVersionControlLbl.getTitle() + COLON_AND_SPACE + clientVersionControl.getTypeDesc().toLowerCase() + DASH +
                    clientVersionControl.getText());
        }

        return list;
    }

    @Override
    protected ZwPanel createFilterPanel() {

        // Set to false before the controls are built.
        isRenderDescriptionField = Boolean.FALSE;

        // Инициализируем контролы
        initControls();

        // Разместим контролы на панели
        ZwBox box = ContainerFactory.box(false, false);
        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        // SpringLayout has no fixed grid, so makeCompactGrid below arranges the children.
        grid.setLayout(new SpringLayout());

        grid.add(dateControlLbl);
        grid.add(dateControl);
        grid.add(durationWorkControlLbl);
        grid.add(durationWorkControl);

        grid.add(facadeNameControlLbl);
        grid.add(facadeNameControl);
        grid.add(ExceptionControlLbl);
        grid.add(ExceptionControl);

        grid.add(methodNameControlLbl);
        grid.add(methodNameControl);
        grid.add(clientTypeControlLbl);
        grid.add(clientTypeControl);

        grid.add(accountControlLbl);
        grid.add(accountControl);
        grid.add(clientVersionControlLbl);
        grid.add(clientVersionControl);

        // Sixteen components were added as label/control pairs, two pairs per row, which gives 4
        // rows by 4 columns with 5-pixel offsets and padding. Adding a control means changing
        // these counts.
        SpringUtilities.makeCompactGrid(grid.getJComponent(), 4, 4, 5, 5, 5, 5);             //Align and distribute the components

        box.add(grid);

        return box;
    }

    private void initControls() {

        // The sentinel is inserted at index 0 of the delegate's list, so it is the first item in
        // the combo box.
        List<TabSenderType> clientType = loggerDelegate.getTabSenderTypes();
        allType.setSenderDesc("Все");
        clientType.add(0, allType);

        // date
        dateControlLbl = ComponentFactory.label(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_DATE_START);
        // Both ends of the period start at the current date.
        dateControl = ZFactory.datePeriod("", new Date(), new Date(), false, false, 0);
        // duration
        durationWorkControlLbl = ComponentFactory.label(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_DURATION);
        durationWorkControl = ComponentFactory.textField();
        // facade name
        facadeNameControlLbl = ComponentFactory.label(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_FACADE_NAME);
        facadeNameControl = ComponentFactory.ZwTextFieldType();
        // Input length caps: 100 characters, or 250 for the account field.
        facadeNameControl.setMaxLength(100);
        // method name
        methodNameControlLbl = ComponentFactory.label(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_METHOD_NAME);
        methodNameControl = ComponentFactory.ZwTextFieldType();
        methodNameControl.setMaxLength(100);
        // exception name
        ExceptionControlLbl = ComponentFactory.label(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_ERROR);
        ExceptionControl = ComponentFactory.ZwTextFieldType();
        ExceptionControl.setMaxLength(100);
        // acc
        accountControlLbl = ComponentFactory.label(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_USER);
        accountControl = ComponentFactory.ZwTextFieldType();
        accountControl.setMaxLength(250);
        // client_type
        clientTypeControlLbl = ComponentFactory.label(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_CLIENT_TYPE);
        clientTypeControl = ComponentFactory.comboBox(clientType);
        // client_version
        clientVersionControlLbl = ComponentFactory.label(DesktopKeyHolder.FACADE_LOGGER_SEARCH_PAGE_CLIENT_VERSION);
        clientVersionControl = ComponentFactory.ZwTextFieldType();
        clientVersionControl.setMaxLength(100);
    }

    private void fileChose(final String extension, boolean isAll) {

        String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
        final JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        // Accepts directories and names ending in the extension, ignoring case. Disabling the
        // all-files filter next leaves this one as the only choice.
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String fileName = f.getName().toUpperCase();
                return f.isDirectory() || (fileName.endsWith(extension.toUpperCase()));
            }

            @Override
            public String getDescription() {
                return extension;
            }
        });
        fileChooser.setAcceptAllFileFilterUsed(false);

        // Proposes a default name such as FacadeLog_<timestamp>.xls.
        File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extension);
        fileChooser.setSelectedFile(defFile);

        final int returnVal = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());

        if (returnVal == JFileChooser.APPROVE_OPTION) {

            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // The extension is appended unless already present. The test is case-sensitive, unlike
            // the filter, so "report.XLS" becomes "report.XLS.xls".
            file = file.endsWith(extension) ? file : file + extension;
            trySave(file, isAll);
        }
    }

    private void trySave(String file, boolean isAll) {
        try {
            if (isAll) {
                // Save all rebuilds the filter from the current control values, which may differ
                // from the last find. Arguments are evaluated left to right, so searchParam is
                // read after createFilterParam has refreshed it.
                tableModel.saveAll(createFilterParam(), file, searchParam);
            } else {
                // Uses the summary from the last createFilterParam call, which is null if no
                // search or save-all has run yet.
                tableModel.saveResult(file, searchParam);
            }
        } catch (IOException ex) {
            // Failures are logged and shown to the user but not rethrown, so callers carry on.
            LOG.error("Save file error: " + ex);
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
