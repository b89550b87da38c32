/*
 * A search page for the operation log: it builds filter controls, turns their values into database
 * query parameters, and shows the matching rows in a table that can be printed or exported.
 * createFilterPanel must run first, because it calls initControls, which creates every control
 * that the other methods read. Each call to createFilterParam returns a fresh parameter list and
 * also rebuilds searchParam, a list of readable "label: value" lines that export and print pass to
 * the table model. Subclasses supply the table model and the file name prefix; the model does the
 * actual querying and file writing.
 */
package com.epam.sono.desktop2.modules.logger.snlog;

import com.epam.sono.app.delegate.LoggerDelegate;
import com.epam.sono.app.delegate.LoggerDelegateImpl;
import com.epam.sono.business.entity.logging.LoggerSQLEnum;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.entity.logging.sn.SnActionType;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.util.SpringUtilities;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZwTextFieldType;
import com.epam.sono.desktop2.api.combined.validated.ZIinField;
import com.epam.sono.desktop2.api.combined.validated.ZRnnField;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwFormattedTextField;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.sna.SnaKeyHolder;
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

/**
 * Concrete pages only add a title, a table model and an export file name prefix.
 */
public abstract class AbstractSnLoggerPage extends AbstractLoggerPage { // NOSONAR

    private final Logger logger = Logger.getLogger(getClass());
    /**
     * Its only use here is loading the choices for the two combo boxes in initControls.
     */
    private final LoggerDelegate loggerDelegate = new LoggerDelegateImpl();
    
    /**
     * This sentinel, with id -1, fills the "every operation" slot of the operation combo box; when
     * it is selected, createFilterParam adds no operation condition.
     */
    private final SnActionType all = new SnActionType(-1L, "Все", "Барлығы");
    /**
     * This sentinel, with id -1, does the same for the client type combo box; initControls sets
     * its description before adding it to the list.
     */
    private final TabSenderType allType = new TabSenderType(-1L);
    
    private final String COLON_AND_SPACE = ":" + " ";
    private final String DATE_FORMAT = "dd.MM.yyyy";
    
    /**
     * These prefixes set off the start and end dates in the summary line for the date period.
     */
    private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";
    private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";
    private final String DASH  = " - ";
    
    private final String EXTENSION_EXCEL = ".xls";
    private final String EXTENSION_ARCHIVE = ".tar.bz2";
    
    /**
     * This pattern builds the timestamp in the default export file name.
     */
    private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";

    /**
     * The temporary print file is created in the directory named by the user.dir system property,
     * which is the process working directory.
     */
    private final String TEMP_PRINT_FILE = "sono_temp_print.xls";
    private final String TEMP_PRINT_FILE_DIR = "user.dir";
    
    private Boolean isSnn;

    /**
     * This holds the readable filter summary for the last createFilterParam call; it is null until
     * that method first runs.
     */
    private ArrayList<String> searchParam;

    @Override
    protected void initAddition() {
        // These two buttons are added to the extra button panel next to the buttons the base page
        // provides.
        additionButtonPanel.add(chooseColumnButton);
        additionButtonPanel.add(saveXlsAllButton);

    }

    @Override
    protected void resizeTable() {
        this.resizeTable(false);
    }

    @Override
    protected void print() {
        // The page exports the current result rows to a fixed .xls file in the working directory,
        // then hands that file to the base class to print and delete.
        Properties sysProperties = System.getProperties();
        String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + File.separator + TEMP_PRINT_FILE;
        // Passing false exports only the rows loaded in the table, with the summary from the last
        // search, rather than running a new full query.
        this.trySave(printTempFile, false);
        this.printAndDeleteTempFile(printTempFile);
    }

    /**
     * restore info in filters
     */
    @Override
    protected void restoreDefaultData() {
        // Text fields are emptied, typed fields are cleaned, and both combo boxes go back to their
        // sentinel entries, so the next search applies no filter but the date period.
        super.restoreDefaultData();
        this.supplierRnn.setText("");
        this.typeActionControl.setSelectedItem(all);
        this.supplierIin.setText("");
        this.regNumber.clean();
        this.receiverRnn.setText("");
        this.authorControl.clean();
        this.receiverIin.setText("");
        this.userLoginControl.clean();
        this.clientVersionControl.clean();
        this.clientIpControl.clean();
        this.clientTypeControl.setSelectedItem(allType);
    }

    /**
     * Each non-empty control adds one LoggerSqlParam to the returned list and, in step, one
     * summary line to searchParam. The operation and client type controls are exceptions: they
     * always add a summary line, even when the sentinel is selected and no parameter is added.
     */
    private List<LoggerSqlParam> createFilterParam(){ // NOSONAR
        List<LoggerSqlParam> list = new ArrayList<>();
        searchParam = new ArrayList<>();

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;
        // The start date becomes a "moreThan" bound and the end date a "lessThan" bound on the
        // action date; either bound can be set without the other.
        if (!StringUtil.isNullObject(dateControl.getStartDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_SEARCH_ACTION_DATE, ParamType.moreThan,
                    dateControl.getStartDateChooser().getDate()));
            String dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
            dateParam +=  DATE_FROM + dateStart;
        }
        if (!StringUtil.isNullObject(dateControl.getEndDate())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_SEARCH_ACTION_DATE, ParamType.lessThan,
                    dateControl.getEndDateChooser().getDate()));
            String dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
            dateParam += DATE_TO + dateEnd;
        }
        // A single summary line covers both bounds, shaped as label, colon, then the from-part,
        // the till-part, or both, each date in dd.MM.yyyy form; the line is added only if at least
        // one bound is set.
        if (!StringUtil.isNullObject(dateControl.getStartDate()) || !StringUtil.isNullObject(dateControl.getEndDate())) searchParam.add(dateParam);

        // Typed text fields pass their selected match type as the ParamType, and the summary shows
        // that type's description in lower case, then a dash, then the text.
        if (!StringUtil.isEmptyStringTrim(userLoginControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.DOCUMENT_SEARCH_USER_LOGIN, userLoginControl.getType(), userLoginControl.getText()));
            searchParam.add(userLoginControlLbl.getTitle() + COLON_AND_SPACE + userLoginControl.getTypeDesc().toLowerCase() + DASH + userLoginControl.getText());
        }

        // The sentinel check uses equals, so any selected real operation adds an equality
        // condition on its id.
        if (!typeActionControl.getSelectedItem().equals(all))
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_SEARCH_OPERATION, ParamType.equal,
                    ((SnActionType)typeActionControl.getSelectedItem()).getId()));

        searchParam.add(typeActionControlLbl.getTitle() + COLON_AND_SPACE + typeActionControl.getSelectedItem().toString());
        if (!StringUtil.isEmptyStringTrim(authorControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SEARCH_BY_AUTHOR_FULL_NAME, authorControl.getType(), authorControl.getText()));
            searchParam.add(authorControlLbl.getTitle() + COLON_AND_SPACE + authorControl.getTypeDesc().toLowerCase() + DASH + authorControl.getText());
        }

        // The IP address is always matched exactly, unlike the typed text fields.
        if (!StringUtil.isEmptyStringTrim(clientIpControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_SEARCH_CLIENT_IP,
                    ParamType.equal, clientIpControl.getText()));
            searchParam.add(clientIpControlLbl.getTitle() + COLON_AND_SPACE + clientIpControl.getText());
        }

        if (!StringUtil.isEmptyStringTrim(clientVersionControl.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_SEARCH_BUILD_INFO,
                    clientVersionControl.getType(), clientVersionControl.getText()));
            searchParam.add(clientVersionControlLbl.getTitle() + COLON_AND_SPACE + clientVersionControl.getTypeDesc().toLowerCase() + DASH + clientVersionControl.getText());
        }

        if (!StringUtil.isEmptyStringTrim(regNumber.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_WAYBILL_REG_NUMBER,
                    regNumber.getType(), regNumber.getText()));
            searchParam.add(regNumberLbl.getTitle() + COLON_AND_SPACE + regNumber.getTypeDesc().toLowerCase() + DASH + regNumber.getText());
        }

        // The RNN and IIN/BIN fields for supplier and receiver are all matched exactly and pass
        // false as the fourth LoggerSqlParam argument, as the client type condition below does.
        if (!StringUtil.isEmptyStringTrim(supplierRnn.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_WAYBILL_SUPPL_RNN,
                    ParamType.equal, supplierRnn.getText(), false));
            searchParam.add(supplierRnnLbl.getTitle() + COLON_AND_SPACE + supplierRnn.getText());
        }

        if (!StringUtil.isEmptyStringTrim(supplierIin.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_WAYBILL_SUPPL_IIN_BIN,
                    ParamType.equal, supplierIin.getText(),false));
            searchParam.add(supplierIinLbl.getTitle() + COLON_AND_SPACE + supplierIin.getText());
        }

        if (!StringUtil.isEmptyStringTrim(receiverRnn.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_WAYBILL_REC_RNN,
                    ParamType.equal, receiverRnn.getText(),false));
            searchParam.add(receiverRnnLbl.getTitle() + COLON_AND_SPACE + receiverRnn.getText());
        }

        if (!StringUtil.isEmptyStringTrim(receiverIin.getText())) {
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_WAYBILL_REC_IIN_BIN,
                    ParamType.equal, receiverIin.getText(),false));
            searchParam.add(receiverIinLbl.getTitle() + COLON_AND_SPACE + receiverIin.getText());
        }

        if (!clientTypeControl.getSelectedItem().equals(allType))
            list.add(new LoggerSqlParam(LoggerSQLEnum.SN_SEARCH_CLIENT,
                    ParamType.equal, ((TabSenderType)clientTypeControl.getSelectedItem()).getId(),false));
        searchParam.add(clientTypeControlLbl.getTitle() + COLON_AND_SPACE + clientTypeControl.getSelectedItem().toString());

        return list;
    }

    @Override
    protected ZwPanel createFilterPanel() {
        // This flag is set before the controls are built so the base page does not render a
        // description field.
        isRenderDescriptionField = Boolean.FALSE;
        // This must run before the grid is filled, because it creates every label and control
        // added below.
        this.initControls();

        ZwBox box = ContainerFactory.box(false,false);

        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        grid.setLayout(new SpringLayout());

        grid.add(this.dateControlLbl);
        grid.add(this.dateControl);

        grid.add(this.supplierRnnLbl);
        // The supplier RNN and IIN composite fields add only their text field, because
        // initControls hides their own labels and the page labels are used instead.
        grid.add(this.supplierRnn.textField());

        grid.add(this.typeActionControlLbl);
        grid.add(this.typeActionControl);

        grid.add(this.supplierIinLbl);
        grid.add(this.supplierIin.textField());

        grid.add(this.regNumberLbl);
        grid.add(regNumber);

        grid.add(this.receiverRnnLbl);
        grid.add(receiverRnn);

        grid.add(this.authorControlLbl);
        grid.add(authorControl);

        grid.add(this.receiverIinLbl);
        grid.add(receiverIin);

        grid.add(this.userLoginControlLbl);
        grid.add(this.userLoginControl);

        grid.add(this.clientVersionControlLbl);
        grid.add(clientVersionControl);
        
        grid.add(this.clientIpControlLbl);
        grid.add(this.clientIpControl);
        
        grid.add(this.clientTypeControlLbl);
        grid.add(this.clientTypeControl);
        
        grid.add(new ZwLabel());
        grid.add(new ZwLabel());

        // SpringUtilities lays the panel out as a compact grid of 6 rows and 4 columns, with a
        // 5-pixel start offset and 5-pixel padding. The label/control pairs added above fill it
        // left to right, two pairs per row.
        SpringUtilities.makeCompactGrid(grid.getJComponent(),
                6, 4,  //rows, cols
                5, 5,        //initX, initY
                5, 5); //xPad, yPad

        box.add(grid);

        return box;
    }

    private ZwLabel dateControlLbl;
    private ZDatePeriod dateControl;
    private ZwLabel typeActionControlLbl;
    private ZwComboBox typeActionControl;
    private ZwLabel userLoginControlLbl;
    private ZwTextFieldType userLoginControl;
    private ZwLabel authorControlLbl;
    private ZwTextFieldType authorControl;
    private ZwLabel clientIpControlLbl;
    private ZwFormattedTextField clientIpControl;
    private ZwLabel clientVersionControlLbl;
    private ZwTextFieldType clientVersionControl;
    private ZwLabel supplierRnnLbl;
    private ZRnnField supplierRnn;
    private ZwLabel supplierIinLbl;
    private ZIinField supplierIin;
    private ZwLabel receiverRnnLbl;
    private ZwTextField receiverRnn;
    private ZwLabel receiverIinLbl;
    private ZwTextField receiverIin;
    private ZwLabel regNumberLbl;
    private ZwTextFieldType regNumber;
    private ZwLabel clientTypeControlLbl;
    private ZwComboBox clientTypeControl;

    private ValidatorFactory vFactory = ValidatorFactory.getInstance();
    private static final int RNN_DIGIT_AMOUNT = 12;
    
    private void initControls(){
        // The sentinel entries are placed at index 0 so each combo box lists them first, ahead of
        // the values loaded through the delegate.
        List<TabSenderType> clientType = loggerDelegate.getTabSenderTypes();
        allType.setSenderDesc("Все");
        clientType.add(0, allType);

        List<SnActionType> typeList = loggerDelegate.snActionType();
        typeList.add(0, all);

        this.dateControlLbl = ComponentFactory.label(DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_DATE);
        this.dateControl = ZFactory.datePeriod("",
                new Date(), new Date(), false, false, 0);
        this.typeActionControlLbl = ComponentFactory.label(DesktopKeyHolder.SN_LOGGER_SEARCH_PAGE_OPERATION);
        this.typeActionControl = ComponentFactory.comboBox(typeList);
        this.typeActionControl.setSelectedItem(all);

        this.userLoginControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER_LOGIN);
        this.userLoginControl = ComponentFactory.ZwTextFieldType();
        this.authorControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_USER);
        this.authorControl = ComponentFactory.ZwTextFieldType();
        this.clientIpControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_IP);
        this.clientIpControl = ZFactory.ipField();
        this.clientVersionControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CLIENT_VERSION);
        this.clientVersionControl = ComponentFactory.ZwTextFieldType();
        // The client version text is limited to 100 characters.
        this.clientVersionControl.setMaxLength(100);
        this.supplierRnnLbl = ComponentFactory.label(SnaKeyHolder.SUPPLIER_RNN);
        this.supplierRnn = new ZRnnField();
        this.supplierRnn.label().setVisible(false);
        this.supplierIinLbl = ComponentFactory.label(SnaKeyHolder.SUPPLIER_IIN);
        this.supplierIin = new ZIinField();
        this.supplierIin.label().setVisible(false);
        this.receiverRnnLbl = ComponentFactory.label(SnaKeyHolder.RECIPIENT_RNN);
        this.receiverRnn = ComponentFactory.textField();
        // The receiver RNN field gets the RNN validator, a 12-character maximum length and a
        // digits-only pattern; the receiver IIN field below gets the same checks but with the BIN
        // validator.
        this.receiverRnn.addValidators(vFactory.getRnnValidator(),
                        				vFactory.getMaxLengthValidator(RNN_DIGIT_AMOUNT, false),
                        				vFactory.getPatternValidator("\\d+", false));
        this.receiverIinLbl = ComponentFactory.label(SnaKeyHolder.RECIPIENT_IIN);
        this.receiverIin = ComponentFactory.textField();
        this.receiverIin.addValidators(vFactory.getBinValidator(),
        								vFactory.getMaxLengthValidator(RNN_DIGIT_AMOUNT, false),
        										vFactory.getPatternValidator("\\d+", false));
        this.regNumberLbl = ComponentFactory.label(SnaKeyHolder.SNA_NUMBER);
        this.regNumber = ComponentFactory.ZwTextFieldType();
        this.clientTypeControlLbl = ComponentFactory.label(DesktopKeyHolder.DOCUMENT_LOGGER_SEARCH_PAGE_CLIENT);
        this.clientTypeControl = ComponentFactory.comboBox(clientType);
    }

    @Override
    protected abstract AbstractLoggerTableModel createTableModel();

    /**
     * @return file name prefix for exported files
     */
    protected abstract String fileName();

    @Override
    protected void find() {
        // An invalid date period stops the search before any query runs, so the table keeps its
        // previous rows.
        if (!validateDatePeriods(this.dateControl)){
            return;
        }

        // The rows-per-page limit is parsed from the selected item of the result-row combo box; a
        // non-numeric item would throw NumberFormatException.
        this.tableModel.updateData(createFilterParam(), Integer.parseInt(resultRowControl.getSelectedItem().toString()));
        // The count label shows the model's total match count next to the number of rows actually
        // loaded; these differ when there are more matches than the page limit.
        fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
        fullCountLabel.refreshLocale();
        resultTable.setTextAreaCellRenderer();
        this.resizeTable();
    }

    @Override
    protected void save() {
        // Save writes only the loaded rows as Excel, while saveAll below re-runs the query and
        // writes every match to a .tar.bz2 archive.
        this.fileChose(EXTENSION_EXCEL, false);
    }

    @Override
    protected void saveAll() {
        this.fileChose(EXTENSION_ARCHIVE, true);
    }

    @Override
    protected void saveXML() {
        // not supported for this page
    }

    private void fileChose(String extension, boolean isAll){
        // The default file name is the subclass prefix, then the current time in
        // DATE_FORMAT_FOR_SAVE form, then the extension, so SnaLoggerPage proposes
        // "SnaOperationLog_" followed by the timestamp and ".xls".
        String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        fileChooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                String fileName = f.getName().toUpperCase();
                // Directories stay visible so the user can navigate. Files are shown only if their
                // name ends with the extension, ignoring case.
                return (f.isDirectory()) || (fileName.endsWith(extension.toUpperCase()));
            }

            @Override
            public String getDescription() {
                return extension;
            }
        });
        // Turning off the accept-all filter leaves the extension filter as the dialog's only
        // choice.
        fileChooser.setAcceptAllFileFilterUsed(false);
        File defFile = new File(this.fileName() + defaultDate + extension);
        fileChooser.setSelectedFile(defFile);

        int showSaveDialog = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());
        if (showSaveDialog == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // The extension is appended when the chosen path does not already end with it, so
            // typing "report" saves "report.xls".
            file = file.endsWith(extension) ? file : file + extension;
            this.trySave(file, isAll);
        }
    }

    private void trySave(String file, boolean isAll) {
        try {
            if (isAll) {
                // createFilterParam is evaluated before searchParam is read, so the archive uses
                // the current filter values and a matching summary, even if they changed since the
                // last search.
                this.tableModel.saveAll(createFilterParam(), file, searchParam);
            } else {
                // This branch uses searchParam as the last search left it, which matches the rows
                // now in the table.
                this.tableModel.saveResult(file, searchParam);
            }
        } catch (IOException ex) {
            // Only IOException is handled: it is logged and shown to the user in an error dialog,
            // while other exceptions propagate to the caller.
            logger.error("Save file error: " + ex);
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
