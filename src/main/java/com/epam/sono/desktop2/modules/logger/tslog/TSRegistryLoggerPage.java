/*
 * Drives the search page for the registry operation log: it builds the filter form, turns the form
 * into a RegistryHistoryFilter, and fills the result table through TSRegistryLoggerTableModel. A
 * search first checks the date period, then loads rows, updates the count label, logs and resizes
 * the table. While building the filter, the page also rebuilds searchParam, a list of readable
 * lines describing the active criteria. Saving to Excel and printing both pass that list to the
 * table model's export, so exports describe the criteria of the latest search.
 */
package com.epam.sono.desktop2.modules.logger.tslog;

import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.util.DateUtil;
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
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.search.PagingData;
import com.epam.soto.persistence.entity.search.RegistryHistoryFilter;
import com.epam.soto.persistence.entity.search.StringSearchConstraint;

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

public class TSRegistryLoggerPage extends AbstractLoggerPage {
    private static final Logger LOG = Logger.getLogger(TSLoggerPage.class);
    /**
     * Kept in its own field by createTableModel so this page can call the registry-specific
     * updateData(filter) and saveResult without casting the base model.
     */
    private TSRegistryLoggerTableModel tableModel;
    private ZwLabel typeControlLbl;
    private ZwComboBox typeControl;
    private ZwLabel dateControlLbl;
    private ZDatePeriod dateControl;
    private ZwLabel registryIdControlLbl;
    private ZwTextField registryIdControl;
    private ZwLabel userFIOControlLbl;
    private ZwTextFieldType userFIOControl;

    /**
     * Prefix for the suggested export name; fileChose appends a timestamp and the extension to it.
     */
    private final String DEFAULT_FILE_NAME = "DocOperationLog_";
    final private String EXTENSION_EXCEL = ".xls";
    private final String DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Used only for the suggested file name; dots and colons are avoided so the stamp stays valid
     * in a file name.
     */
    private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
    private final String DASH = " - ";
    private final String COLON_AND_SPACE = ": ";
    /**
     * The FROM and TILL texts come from the message bundle and are padded with spaces, so they
     * join cleanly with the dates in the search summary line.
     */
    private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";
    private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";
    /**
     * Appended to the value of the system property named by TEMP_PRINT_FILE_DIR to give the
     * temporary file that print writes and then deletes.
     */
    private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
    private final String TEMP_PRINT_FILE_DIR = "user.dir";
    /**
     * Assigned only in createFilterParam; holds one summary line per active criterion, and trySave
     * hands it to the exporter.
     */
    private List<String> searchParam;

    @Override
    protected AbstractLoggerTableModel createTableModel() {
        tableModel = new TSRegistryLoggerTableModel();
        return tableModel;
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_TITLE);
    }

    @Override
    protected void restoreDefaultData() {
        super.restoreDefaultData();
        typeControl.setSelectedItem(GuiRegistryOperationEnum.ALL.getTitle());
        userFIOControl.clean();

    };

    // find from filter
    @Override
    protected void find() {
        if (!validateDatePeriods(dateControl)) {
            return;
        }
        tableModel.updateData(createFilterParam());
        // The label is given two values: the model's fullCount and the number of rows now shown in
        // the table.
        fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
        fullCountLabel.refreshLocale();
        log();
        resizeTable();
    }
    
    @Override
    protected void save() {
        fileChose(EXTENSION_EXCEL);

    }

    @Override
    protected void saveAll() { //нужно будет реализовать при работе со всем списком логов 
    };

    @Override
    protected void saveXML() {}

    @Override
    protected void print() {
        // The temporary file sits in the directory named by the "user.dir" property; it is written
        // with the current search summary and then printed and removed.
        Properties sysProperties = System.getProperties();
        String PRINT_TEMP_FILE = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;
        trySave(PRINT_TEMP_FILE);
        printAndDeleteTempFile(PRINT_TEMP_FILE);
    }

    /**
     * Builds the server filter from the form and, in the same pass, rebuilds searchParam. Each
     * criterion is applied only when its control has a value, so an empty form yields a filter
     * with paging only and an empty summary.
     */
    private RegistryHistoryFilter createFilterParam() {
        RegistryHistoryFilter filter = new RegistryHistoryFilter();
        PagingData pd = new PagingData();
        // The page size is the row-count combo's selected item, parsed as an int; for example an
        // item "50" gives a page size of 50.
        pd.setPageSize(Integer.parseInt(resultRowControl.getSelectedItem().toString()));
        filter.setPagingData(pd);
        searchParam = new ArrayList<String>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        // The date line starts as "<date label>: " and receives a FROM part, a TILL part, or both,
        // depending on which ends of the period are filled.
        String dateParam = dateControlLbl.getTitle() + COLON_AND_SPACE;
        String dateStart, dateEnd;
        if (!StringUtil.isNullObject(dateControl.getStartDate())) {
            filter.setStartDate(DateUtil.sliceToStartDate(dateControl.getStartDateChooser().getDate()));
            dateStart = dateFormat.format(dateControl.getStartDateChooser().getDate());
            dateParam += DATE_FROM + dateStart;
        }
        if (!StringUtil.isNullObject(dateControl.getEndDate())) {
            filter.setEndDate(DateUtil.sliceToEndDate(dateControl.getEndDateChooser().getDate()));
            dateEnd = dateFormat.format(dateControl.getEndDateChooser().getDate());
            dateParam += DATE_TO + dateEnd;
        }
        // The date line is added only if at least one end is set, so a label with no dates never
        // reaches the export.
        if (!StringUtil.isNullObject(dateControl.getStartDate()) || !StringUtil.isNullObject(dateControl.getEndDate())) {
            searchParam.add(dateParam);
        }
        if (!StringUtil.isEmptyString(registryIdControl.getText())) {
            // The field's pattern allows at most 18 digits, and every 18-digit number fits in a
            // long. An empty field is skipped by the check above.
            Long regId = Long.parseLong(registryIdControl.getText());
            filter.setRegId(regId);
            searchParam.add(registryIdControlLbl.getTitle() + COLON_AND_SPACE + registryIdControl.getText());
        }
        // Text made only of spaces is treated as empty here. The registry id check above does not
        // trim.
        if (!StringUtil.isEmptyStringTrim(userFIOControl.getText())) {
            filter.setFullName(userFIOControl.getText());
            filter.setFullNameCnst(getSearchType(userFIOControl.getType()));
            // Example summary line: "<user label>: <lower-cased match type> - <typed text>".
            searchParam.add(userFIOControlLbl.getTitle() + COLON_AND_SPACE + userFIOControl.getTypeDesc().toLowerCase() + DASH
                    + userFIOControl.getText());
        }

        GuiRegistryOperationEnum operation = (GuiRegistryOperationEnum) typeControl.getSelectedItem();
        // ALL adds no operation constraint and no summary line; any other entry is narrowed by its
        // mapped registry operation.
        if (!GuiRegistryOperationEnum.ALL.equals(operation)) {
            filter.setOperation(operation.getRegistryOperation());
            searchParam.add(typeControlLbl.getTitle() + COLON_AND_SPACE + typeControl.getSelectedItem().toString());
        }

        return filter;
    }

    /**
     * Maps the user field's match type onto the server constraint. A null or unlisted type falls
     * back to CONTAINS, the same as contain.
     */
    private StringSearchConstraint getSearchType(ParamType paramType) {
        if (ParamType.contain.equals(paramType)) {
            return StringSearchConstraint.CONTAINS;
        } else if (ParamType.equal.equals(paramType)) {
            return StringSearchConstraint.EQUALS;
        } else if (ParamType.startWith.equals(paramType)) {
            return StringSearchConstraint.STARTS;
        } else {
            return StringSearchConstraint.CONTAINS;
        }
    }
    
    @Override
    protected ZwPanel createFilterPanel() {
        // Set before initControls so the base page knows not to show a description field for this
        // log.
        isRenderDescriptionField = Boolean.FALSE;
        initControls();
        ZwBox box = ContainerFactory.box(Boolean.FALSE, Boolean.FALSE);
        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        grid.setLayout(new SpringLayout());
        grid.add(dateControlLbl);
        grid.add(dateControl);
        grid.add(registryIdControlLbl);
        grid.add(registryIdControl);
        grid.add(userFIOControlLbl);
        grid.add(userFIOControl);
        grid.add(typeControlLbl);
        grid.add(typeControl);
        // SpringLayout fills the grid row by row, so the 8 components form 2 rows of 4. Row one
        // holds date and registry id, row two holds user and action. Adding or removing a control
        // requires changing the row and column counts to match.
        SpringUtilities.makeCompactGrid(grid.getJComponent(),
                2, 4, //rows, cols
                5, 5, //initX, initY
                5, 5);//xPad, yPad
        box.add(grid);
        return box;
    }
    
    private void initControls() {
        dateControlLbl = ComponentFactory.label(TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_DATE);
        // Both ends of the period start as the current date.
        dateControl = ZFactory.datePeriod("", new Date(), new Date(), Boolean.FALSE, Boolean.FALSE, 0);
        typeControlLbl = ComponentFactory.label(TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_ACTION);
        typeControl = ComponentFactory.comboBox(GuiRegistryOperationEnum.getList());
        registryIdControlLbl = ComponentFactory.label(TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_REGISTRY_ID);
        registryIdControl = ComponentFactory.textField();
        // The pattern also accepts an empty string, so leaving the id blank stays valid.
        registryIdControl.addValidators(ValidatorFactory.getInstance().getPatternValidator("\\d{0,18}", false));
        userFIOControlLbl = ComponentFactory.label(TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_USER);
        // The user name field carries a match type as well as text; createFilterParam reads both.
        userFIOControl = ComponentFactory.ZwTextFieldType(Boolean.TRUE, true, Boolean.FALSE);

        
    }
    
    @Override
    protected void initAddition() {
        additionButtonPanel.add(chooseColumnButton);
        additionButtonPanel.add(saveXlsButton);
    };
    
    @Override
    protected void resizeTable() {
        // With auto resize off, each column keeps the preferred 200-pixel width, and the
        // horizontal scroll bar always shows to reach columns past the view.
        resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        resultTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        scrollPane.getScroll().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        JTable table = (JTable)resultTable.getJComponent();
        for (int i = 0; i < resultTable.getColumnCount(); i++) {
                table.getColumnModel().getColumn(i).setPreferredWidth(200);
            } 
        tableModel.updateSort();
    }

    /**
     * Opens a save dialog limited to the given extension, with a suggested name of the prefix plus
     * the current timestamp, and exports to the chosen path.
     */
    private void fileChose(final String extention) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE);
        String defaultDate = formatter.format(new Date());
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        FileFilter currentFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                String fileName = f.getName().toUpperCase();
                // Directories are accepted so the user can browse folders. File names are compared
                // in upper case, so ".XLS" matches ".xls".
                return f.isDirectory() || fileName.endsWith(extention.toUpperCase());
            }

            @Override
            public String getDescription() {
                return extention;
            }
        };
        fileChooser.setFileFilter(currentFilter);
        fileChooser.setAcceptAllFileFilterUsed(false);

        File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extention);
        fileChooser.setSelectedFile(defFile);
        if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath(); // get file destination
            // A missing extension is appended, so "report" becomes "report.xls" while "report.xls"
            // stays unchanged.
            file = file.endsWith(extention) ? file : (file + extention);
            trySave(file);        
        }
    }

    /**
     * An IOException from the export is logged and shown as an error dialog, and the page stays
     * open. Other exceptions are not caught here.
     */
    private void trySave(String file) {
        try {
            tableModel.saveResult(file, searchParam);
        } catch (IOException ex) {
            LOG.error("Save file error: " + ex);
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
        }
    }


   
    
}
