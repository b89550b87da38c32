package com.epam.sono.desktop2.modules.ts.common.excel.strategy;

import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.time.DateFormatEnum;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.ts.common.dto.ExcelUnloadAdditionalInformation;
import com.epam.sono.desktop2.modules.ts.common.dto.JournalFilter;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValuerResolverFormattedWrapper;
import com.epam.sono.desktop2.modules.ts.common.excel.ExcelUnload;
import com.epam.sono.desktop2.modules.ts.common.excel.help.ExcelExportHelper;
import com.epam.sono.desktop2.modules.ts.common.excel.help.ExcelExportHelperImpl;
import com.epam.sono.desktop2.modules.ts.common.excel.settings.AdditionalInformationSettings;
import com.epam.sono.desktop2.modules.ts.common.excel.settings.ExcelCellCoordinates;
import com.epam.sono.desktop2.modules.ts.common.excel.settings.ExcelExportSettings;
import com.epam.sono.desktop2.modules.ts.common.excel.style.DefaultExcelCellStyleFactory;
import com.epam.sono.desktop2.modules.ts.common.excel.style.ExcelCellStyleFactory;
import com.epam.sono.desktop2.modules.ts.common.excel.style.color.ExcelColorAssociation;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.Color;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

/**
 * Any excel export strategy must extends this class and override next methods:
 * <ul>
 *     <li>abstract {@link ExcelExportStrategy#fillSheetHeader(HSSFSheet, List, ExcelCellCoordinates)}
 *     - fill custom table columns without regard for column order</li>
 *     <li>abstract {@link ExcelExportStrategy#fillSheetContent(HSSFSheet, List, List, ExcelCellCoordinates)}
 *     - fill table rows without regard for column order</li>
 * </ul>
 */
public abstract class ExcelExportStrategy<E> {
    /**
     * EXCEL_WIDTH_MULTIPLIER scales ColumnEnum widths into the units setColumnWidth takes;
     * DEFAULT_EXCEL_COLUMN_WIDTH is the lower bound applied in setColumnSettings.
     */
    private static final int EXCEL_WIDTH_MULTIPLIER = 50;
    private static final int DEFAULT_EXCEL_COLUMN_WIDTH = 5000;
    protected HSSFWorkbook workbook;
    protected ExcelExportHelper exportHelper = new ExcelExportHelperImpl();
    protected EntityPropertyValueResolver<E> propertyResolver;
    protected ColorManager<E> colorManager;
    protected ExcelExportSettings exportSettings;
    protected ExcelColorAssociation colorAssociation;
    private String templatePath;
    private String sheetName;
    private boolean lightEnabled;

    protected ExcelExportStrategy(EntityPropertyValueResolver<E> propertyResolver, String sheetName, ExcelExportSettings exportSettings, ColorManager<E> colorManager) {
        // Subclasses see only this wrapper through propertyResolver, not the instance passed in.
        this.propertyResolver = new EntityPropertyValuerResolverFormattedWrapper<>(propertyResolver); //"decorate" standard property resolver
        // getTemplatePath runs during construction, before subclass fields are initialized, so an
        // override must not read subclass state; the result is fixed for the life of the strategy.
        this.templatePath = getTemplatePath();
        this.sheetName = sheetName;
        this.exportSettings = exportSettings;
        this.colorManager = colorManager;
    }

    /**
     * Order matters: workbook and colorAssociation are stored in fields first because
     * fillAdditionalInformation, fillLegend and the subclass fill methods read them. Each call
     * replaces both fields.
     */
    public HSSFWorkbook export(ExcelUnload excelUnload, ExcelUnloadAdditionalInformation additionalInformation) throws IOException {
        workbook = getOrCreateWorkbook(templatePath);
        // Colors are mapped into this workbook's custom palette, so the association is rebuilt for
        // every new workbook.
        colorAssociation = new ExcelColorAssociation(workbook.getCustomPalette());
        List<ColorInfo> colorInfoList = colorManager.getColorInfoList();
        Color[] colors = new Color[colorInfoList.size()];
        // Slots follow list order; if two entries are equal, indexOf returns the first position
        // for both and the later slot stays null.
        for (ColorInfo colorInfo : colorInfoList) {
            colors[colorInfoList.indexOf(colorInfo)] = colorInfo.getPassiveColor();
        }
        colorAssociation.setNewColorAssociations(colors);

        HSSFSheet sheet = getOrCreateSheet(workbook, sheetName);
        fillAdditionalInformation(sheet, additionalInformation, excelUnload.getJournalFilters());
        // The legend is written only when a start cell is configured and lighting is on.
        if (exportSettings.getLegendStart() != null && isLightEnabled()) {
            fillLegend(sheet, colorInfoList, exportSettings.getLegendStart(), workbook);
        }

        // Header and content get the same column list so each value lines up under its title.
        List<ColumnEnum> columns = excelUnload.getUnloadColumns();
        fillSheetHeader(sheet, columns, exportSettings.getHeaderStart());
        fillSheetContent(sheet, columns, excelUnload.getUnloadRows(), exportSettings.getContentStart());
        return workbook;
    }

    /**
     * Open resource as workbook if path defined, else create new workbook.
     *
     * @param templatePath template path
     * @return excel workbook
     * @throws IOException if problem with file by templatePath and if workbook doesn't must null
     */
    protected HSSFWorkbook getOrCreateWorkbook(String templatePath) throws IOException {
        // A null path means no template: a blank workbook is returned.
        if (templatePath != null) {
            return exportHelper.openWorkbook(templatePath);
        }
        return new HSSFWorkbook();
    }

    /**
     * Get sheet by name if workbook contains this sheet or create new. Workbook and sheetName doesn't must null
     */
    protected HSSFSheet getOrCreateSheet(HSSFWorkbook workbook, String sheetName) {
        // Reusing a sheet of the same name keeps whatever a template already placed there.
        HSSFSheet hssfSheet = workbook.getSheet(sheetName);
        if (hssfSheet == null) {
            hssfSheet = workbook.createSheet(sheetName);
        }
        return hssfSheet;
    }

    /**
     * This helper method must be called in fillSheetHeader method if we want to autowrite table column headers by columns list order.
     *
     * @param sheet                 sheet where we must autofill header columns
     * @param columns               columns list
     * @param startRowIndex         start row position for fill header
     * @param startColumnIndex      start column position for fill header
     * @param headerCellStyle       custom cell style(add borders, fill color, etc)
     */
    protected void commonFillSheetHeader(HSSFSheet sheet, List<ColumnEnum> columns, int startRowIndex, int startColumnIndex, HSSFCellStyle headerCellStyle) {
        // Titles go left to right along startRowIndex; start column 2 with three columns fills
        // columns 2, 3 and 4. An empty list writes nothing.
        if (!columns.isEmpty()) {
            int startHeaderColumnIndex = startColumnIndex;
            for (ColumnEnum column : columns) {
                exportHelper.setCellValueByRowIndexAndColumnIndex(sheet, startRowIndex, startHeaderColumnIndex, column.getTitle(), headerCellStyle);
                startHeaderColumnIndex++;
            }
        }
    }

    protected abstract void fillSheetHeader(HSSFSheet sheet, List<ColumnEnum> columns, ExcelCellCoordinates headerCellCoordinates);

    protected abstract void fillSheetContent(HSSFSheet sheet, List<ColumnEnum> columns, List<E> dataRows, ExcelCellCoordinates contentCellCoordinates);

    protected abstract String getTemplatePath();

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public boolean isLightEnabled() {
        return lightEnabled;
    }

    public void setLightEnabled(boolean lightEnabled) {
        this.lightEnabled = lightEnabled;
    }

    /**
     * Must set default column width from column enum by order
     *
     * @param sheet            sheet
     * @param columns          columns
     * @param startColumnIndex start column index from which the width will be installed
     */
    protected void setColumnSettings(HSSFSheet sheet, List<ColumnEnum> columns, int startColumnIndex) {
        int width;
        for (ColumnEnum column : columns) {
            // Width is getWidth() times 50, raised to at least 5000: a width of 80 gives 4000,
            // written as 5000; a width of 200 gives 10000.
            width = column.getWidth() * EXCEL_WIDTH_MULTIPLIER;
            if (width < DEFAULT_EXCEL_COLUMN_WIDTH) {
                width = DEFAULT_EXCEL_COLUMN_WIDTH;
            }
            // Both casts keep only 16 bits, so a getWidth above 655 (a product over 32767) does
            // not fit the short.
            sheet.setColumnWidth((short) startColumnIndex, (short) width);
            startColumnIndex++;
        }
    }

    /**
     * Export user login, export date and export title
     *
     * @param sheet                  sheet
     * @param additionalInformation  user info
     * @param journalFilters         journal filters
     */
    protected void fillAdditionalInformation(HSSFSheet sheet, ExcelUnloadAdditionalInformation additionalInformation,
                                             List<JournalFilter> journalFilters) {
        String title = additionalInformation.getTitle();
        String userTitle = GuiBundleHolder.getMessage(TSKeyHolder.EXCEL_USER);
        String userLogin = additionalInformation.getUserLogin();
        String createDateTitle = GuiBundleHolder.getMessage(TSKeyHolder.EXCEL_CREATE_DATE);
        String createDate = DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS.format(DateUtil.fixDate(additionalInformation.getCreateDate()));

        // One bold style is shared by the user and date labels; the values beside them get none.
        HSSFCellStyle style = workbook.createCellStyle();
        HSSFFont hSSFFont = workbook.createFont();
        hSSFFont.setFontName(HSSFFont.FONT_ARIAL);
        hSSFFont.setFontHeightInPoints((short) 10);//设置字体大小
        hSSFFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);//粗体显示
        hSSFFont.setColor((short) 8);
        style.setFont(hSSFFont);

        // Each label goes in its configured cell and its value one column to the right: login
        // coordinates at column 0 put the label in column 0 and the login in column 1. The title
        // is written without a style.
        AdditionalInformationSettings infoSettings = exportSettings.getAdditionalInformationSettings();
        exportHelper.setCellValueByRowIndexAndColumnIndex(sheet,
                infoSettings.getTitleCellCoordinates().getRow(),
                infoSettings.getTitleCellCoordinates().getColumn(),
                title, null);
        exportHelper.setCellValueByRowIndexAndColumnIndex(sheet,
                infoSettings.getUserLoginCellCoordinates().getRow(),
                infoSettings.getUserLoginCellCoordinates().getColumn(),
                userTitle, style);
        exportHelper.setCellValueByRowIndexAndColumnIndex(sheet,
                infoSettings.getUserLoginCellCoordinates().getRow(),
                infoSettings.getUserLoginCellCoordinates().getColumn() + 1,
                userLogin, null);
        exportHelper.setCellValueByRowIndexAndColumnIndex(sheet,
                infoSettings.getCreateDateCellCoordinates().getRow(),
                infoSettings.getCreateDateCellCoordinates().getColumn(),
                createDateTitle, style);
        exportHelper.setCellValueByRowIndexAndColumnIndex(sheet,
                infoSettings.getCreateDateCellCoordinates().getRow(),
                infoSettings.getCreateDateCellCoordinates().getColumn() + 1,
                createDate, null);
    }

    /**
     * Export color info as horizontal list.
     *
     * @param sheet                 sheet
     * @param colorInfoList         colorInfoList
     * @param legendCellCoordinates legend start position
     * @param workbook              workbook
     */
    protected void fillLegend(HSSFSheet sheet, List<ColorInfo> colorInfoList, ExcelCellCoordinates legendCellCoordinates,
                              HSSFWorkbook workbook) {
        // Entries run left to right in one row, one cell per ColorInfo, each filled with its
        // passive color through colorAssociation, which export builds before calling this.
        int column = legendCellCoordinates.getColumn();
        int row = legendCellCoordinates.getRow();
        ExcelCellStyleFactory styleFactory = new DefaultExcelCellStyleFactory(workbook);

        for (ColorInfo colorInfo : colorInfoList) {
            HSSFColor excelColor = colorAssociation.getExcelColor(colorInfo.getPassiveColor());
            HSSFCellStyle cellStyle = styleFactory.getSimpleHeaderAndContentCellStyleWithColor(excelColor);
            String text = GuiBundleHolder.getMessage(colorInfo.getResourceKey());
            exportHelper.setCellValueByRowIndexAndColumnIndex(sheet, row, column, text, cellStyle);
            column++;
        }
    }
}
