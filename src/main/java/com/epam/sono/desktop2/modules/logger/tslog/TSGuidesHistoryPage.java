/*
 * Runs the guides-history search page. A filter panel with a date period and two text fields, each
 * with a match type, is turned into a GuidesHistoryFilter, which the table model uses to load
 * rows. The same pass also rebuilds searchParam, a list of readable lines describing the applied
 * criteria, which is later written into every Excel file along with the rows. Saving and printing
 * both go through trySave, which exports the model's current rows. createFilterParam reads
 * controls that initControls creates from createFilterPanel, so the filter panel must be built
 * before any search runs.
 */
package com.epam.sono.desktop2.modules.logger.tslog;

import com.epam.sono.business.entity.logging.ParamType;
import com.epam.sono.business.util.DateUtil;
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
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerPage;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.search.GuidesHistoryFilter;
import com.epam.soto.persistence.entity.search.PagingData;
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

/**
 * Logger page for guides history.
 */
public class TSGuidesHistoryPage extends AbstractLoggerPage {

    private final static Logger LOGGER = Logger.getLogger(TSGuidesHistoryPage.class);
    private final int PREFERRED_WIDTH = 200;
    private final String DEFAULT_FILE_NAME = "SprOperationLog_";
    private final String EXTENSION_EXCEL = ".xls";
    private final String DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Timestamp pattern for the default save file name, so the suggested name has the form
     * SprOperationLog_<date>_<time>.xls.
     */
    private final String DATE_FORMAT_FOR_SAVE = "yyyy-MM-dd_hh-mm-ss";
    private final String DASH = " - ";
    private final String COLON_AND_SPACE = ": ";
    /**
     * DATE_FROM and DATE_TO are resolved from the bundle when the page object is constructed, so
     * they keep the language active at that moment.
     */
    private final String DATE_FROM = GuiBundleHolder.getMessage(CommonKeyHolder.FROM) + " ";
    private final String DATE_TO = " " + GuiBundleHolder.getMessage(CommonKeyHolder.TILL) + "  ";
    /**
     * Joined directly onto the directory read from the TEMP_PRINT_FILE_DIR system property in
     * print().
     */
    private final String TEMP_PRINT_FILE = "\\sono_temp_print.xls";
    private final String TEMP_PRINT_FILE_DIR = "user.dir";

    private ZwLabel dateLabel;
    private ZDatePeriod datePeriodControl;
    private ZwLabel userLabel;
    private ZwTextFieldType userControl;
    private ZwLabel guideLabel;
    private ZwTextFieldType guideControl;

    /**
     * Rebuilt on every createFilterParam call, so it always describes the most recent search; it
     * is passed to saveResult so the exported sheet lists the criteria.
     */
    private List<String> searchParam;
    /**
     * Typed reference to the model returned by createTableModel, kept so the page can call
     * updateData(GuidesHistoryFilter) and saveResult directly.
     */
    private TSGuidesHistoryTableModel tableModel;

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_TITLE);
    }

    @Override
    protected void initAddition() {
        additionButtonPanel.add(chooseColumnButton);
        additionButtonPanel.add(saveXlsButton);
    }

    @Override
    protected void resizeTable() {
        // Auto-resize is off so every column keeps the fixed 200-pixel width set below, with the
        // horizontal scroll bar always shown to reach columns past the viewport.
        resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        resultTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        scrollPane.getScroll().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        JTable table = (JTable) resultTable.getJComponent();
        for (int i = 0; i < resultTable.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(PREFERRED_WIDTH);
        }
        tableModel.updateSort();
    }

    @Override
    protected AbstractLoggerTableModel createTableModel() {
        tableModel = new TSGuidesHistoryTableModel();
        return tableModel;
    }

    @Override
    protected void find() {
        // When the date period fails validation, no query runs and the table keeps its previous
        // rows.
        if (!validateDatePeriods(datePeriodControl)) {
            return;
        }
        tableModel.updateData(createFilterParam());
        // The first parameter is the model's fullCount, which is the size of the list the last
        // query returned, and the second is the table's current row count.
        fullCountLabel.setResourceParams(tableModel.getFullCount(), resultTable.getRowCount());
        fullCountLabel.refreshLocale();
        log();
        // Column widths are applied again after each load.
        resizeTable();
    }

    private void initControls() {
        dateLabel = ComponentFactory.label(TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_DATE);
        // Both ends of the period start at today's date, the same values restoreDefaultData sets
        // again.
        datePeriodControl = ZFactory.datePeriod("", new Date(), new Date(), false, false, 0);

        userLabel = ComponentFactory.label(TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_USER);
        userControl = ComponentFactory.ZwTextFieldType(true, true, false);

        guideLabel = ComponentFactory.label(TSKeyHolder.TS_LOGGER_GUIDES_HISTORY_GUIDE);
        guideControl = ComponentFactory.ZwTextFieldType(true, true, false);
    }

    private GuidesHistoryFilter createFilterParam() {
        GuidesHistoryFilter filter = new GuidesHistoryFilter();

        PagingData pd = new PagingData();
        // The page size is parsed from the text of the selected result-rows item, so a non-numeric
        // item would throw NumberFormatException here.
        pd.setPageSize(Integer.parseInt(resultRowControl.getSelectedItem().toString()));
        filter.setPagingData(pd);

        searchParam = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        // dateParam starts as "<label>: " and gets "<from> <start>" and/or " <till>  <end>"
        // appended; it is added to searchParam only when at least one end is set, so a search with
        // no dates produces no date line.
        String dateParam = dateLabel.getTitle() + COLON_AND_SPACE;
        if (!StringUtil.isNullObject(datePeriodControl.getStartDate())) {
            // The filter gets the chooser date after DateUtil.sliceToStartDate, while the
            // description text shows the same chooser date formatted as dd.MM.yyyy.
            filter.setStartDate(DateUtil.sliceToStartDate(datePeriodControl.getStartDateChooser().getDate()));
            String dateStart = dateFormat.format(datePeriodControl.getStartDateChooser().getDate());
            dateParam += DATE_FROM + dateStart;
        }
        if (!StringUtil.isNullObject(datePeriodControl.getEndDate())) {
            filter.setEndDate(DateUtil.sliceToEndDate(datePeriodControl.getEndDateChooser().getDate()));
            String dateEnd = dateFormat.format(datePeriodControl.getEndDateChooser().getDate());
            dateParam += DATE_TO + dateEnd;
        }
        if (!StringUtil.isNullObject(datePeriodControl.getStartDate()) || !StringUtil.isNullObject(datePeriodControl.getEndDate())) {
            searchParam.add(dateParam);
        }

        // Blank or whitespace-only text leaves the user criterion out entirely; otherwise the
        // untrimmed text goes into the filter and a line like "<label>: <match type in lower case>
        // - <text>" into searchParam.
        if (!StringUtil.isEmptyStringTrim(userControl.getText())) {
            filter.setUserFullName(userControl.getText());
            filter.setUserFullNameConstraint(getSearchType(userControl.getType()));
            searchParam.add(userLabel.getTitle() + COLON_AND_SPACE + userControl.getTypeDesc().toLowerCase() + DASH
                    + userControl.getText());
        }

        // The guide criterion follows the same rules as the user criterion above.
        if (!StringUtil.isEmptyStringTrim(guideControl.getText())) {
            filter.setGuide(guideControl.getText());
            filter.setGuideConstraint(getSearchType(guideControl.getType()));
            searchParam.add(guideLabel.getTitle() + COLON_AND_SPACE + guideControl.getTypeDesc().toLowerCase() + DASH
                    + guideControl.getText());
        }

        return filter;
    }

    /**
     * Maps the control's match type to the persistence constraint; any other value, including
     * null, falls back to CONTAINS.
     */
    private StringSearchConstraint getSearchType(ParamType paramType) {
        if (ParamType.contain.equals(paramType)) {
            return StringSearchConstraint.CONTAINS;
        } else if (ParamType.equal.equals(paramType)) {
            return StringSearchConstraint.EQUALS;
        } else if (ParamType.startWith.equals(paramType)) {
            return StringSearchConstraint.STARTS;
        }
        return StringSearchConstraint.CONTAINS;
    }

    @Override
    protected ZwPanel createFilterPanel() {
        //Need set description field = don't show, because haven't the field
        isRenderDescriptionField = Boolean.FALSE;
        // The controls are created here, just before they are laid out, so they exist before
        // createFilterParam or restoreDefaultData touch them.
        initControls();

        ZwBox box = ContainerFactory.box(false, false);
        ZwPanel grid = ContainerFactory.panelNoLayoutMgr();
        grid.setLayout(new SpringLayout());

        grid.add(dateLabel);
        grid.add(datePeriodControl);

        grid.add(userLabel);
        grid.add(userControl);

        grid.add(guideLabel);
        grid.add(guideControl);

        // The grid is 3 rows by 2 columns, matching the three label and control pairs added above
        // in order, with 5-pixel initial offsets and padding; adding a filter row means changing
        // the row count too.
        SpringUtilities.makeCompactGrid(grid.getJComponent(), 3, 2, 5, 5, 5, 5);
        box.add(grid);
        return box;
    }

    @Override
    protected void restoreDefaultData() {
        // After the superclass reset, the period goes back to today and both text fields are
        // cleared.
        super.restoreDefaultData();
        datePeriodControl.setStartDate(new Date());
        datePeriodControl.setEndDate(new Date());
        userControl.clean();
        guideControl.clean();
    }

    @Override
    protected void save() {
        // Saving always targets the Excel extension.
        fileChoose(EXTENSION_EXCEL);
    }

    @Override
    protected void saveAll() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void saveXML() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void print() {
        // The temp file path is the working directory from system properties plus TEMP_PRINT_FILE.
        // trySave handles its own errors and returns nothing, so printAndDeleteTempFile is called
        // after it in every case.
        Properties sysProperties = System.getProperties();
        String printTempFile = sysProperties.get(TEMP_PRINT_FILE_DIR) + TEMP_PRINT_FILE;

        trySave(printTempFile);
        printAndDeleteTempFile(printTempFile);
    }

    private void fileChoose(final String extension) {
        // Fixed when the dialog opens, so the suggested name reflects the moment Save was pressed.
        String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new Date());
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(TSKeyHolder.SAVE_FILE));

        // Directories are accepted so the user can navigate, and files are matched on the
        // lower-cased name against the extension.
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                String fileName = f.getName().toLowerCase();
                return f.isDirectory() || fileName.endsWith(extension);
            }

            @Override
            public String getDescription() {
                return extension;
            }
        };

        fileChooser.setFileFilter(filter);
        // Removes the all-files choice so only this extension's filter is offered.
        fileChooser.setAcceptAllFileFilterUsed(false);

        File defFile = new File(DEFAULT_FILE_NAME + defaultDate + extension);
        fileChooser.setSelectedFile(defFile);

        // Nothing is saved if the dialog is cancelled or closed.
        if (fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
            String file = fileChooser.getSelectedFile().getAbsolutePath();
            // The extension check is case sensitive: "report" becomes "report.xls", and
            // "report.XLS" becomes "report.XLS.xls".
            file = file.endsWith(extension) ? file : file + extension;
            trySave(file);
        }
    }

    private void trySave(String file) {
        try {
            // Exports the model's current rows with searchParam from the last search.
            tableModel.saveResult(file, searchParam);
        } catch (IOException ex) {
            // An IOException is logged and shown as an error dialog over the page; it is not
            // rethrown, so callers carry on either way.
            LOGGER.error("Save file error: " + ex);
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_BODY),
                    GuiBundleHolder.getMessage(DesktopKeyHolder.SAVE_ALL_LOG_ERROR_TITLE),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

}
