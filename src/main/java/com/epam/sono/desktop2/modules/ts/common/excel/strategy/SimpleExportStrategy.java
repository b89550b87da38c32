/*
 * Writes a plain table into a fresh workbook: with no template path, the base export creates a new
 * workbook and a sheet named Sheet1. The header step sets column widths, then writes each column
 * title across one row from the header start. The content step writes one row per entity and one
 * cell per column, taking values from the property resolver. Row styles come from styleForContent,
 * which keeps one cell style per color so that rows sharing a color reuse the same style object.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.strategy;

import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.excel.settings.ExcelCellCoordinates;
import com.epam.sono.desktop2.modules.ts.common.excel.settings.ExcelExportSettings;
import com.epam.sono.desktop2.modules.ts.common.excel.style.DefaultExcelCellStyleFactory;
import com.epam.sono.desktop2.modules.ts.common.excel.style.ExcelCellStyleFactory;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorInfo;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.util.HSSFColor;

public class SimpleExportStrategy<E> extends ExcelExportStrategy<E> {
    /**
     * One content style per ColorInfo, kept for the life of this strategy; the null key holds the
     * style without color.
     */
    private Map<ColorInfo, HSSFCellStyle> contentStyleMap = new HashMap<>();

    /**
     * @param entityPropertyResolver property resolver
     * @param colorManager           color manager
     * @param exportSettings         export settings
     */
    public SimpleExportStrategy(EntityPropertyValueResolver<E> entityPropertyResolver, ColorManager<E> colorManager,
                                ExcelExportSettings exportSettings) {
        // Fixed sheet name; because getTemplatePath returns null, the base export builds a new
        // workbook and creates this sheet in it.
        super(entityPropertyResolver, "Sheet1", exportSettings, colorManager);
    }

    @Override
    protected void fillSheetHeader(HSSFSheet sheet, List<ColumnEnum> columns, ExcelCellCoordinates headerCellCoordinates) {
        // Each width is the column's width times 50 with a floor of 5000: a width of 120 gives
        // 6000, while a width of 60 gives 3000 and is raised to 5000.
        setColumnSettings(sheet, columns, headerCellCoordinates.getColumn());
        if (!columns.isEmpty()) {
            ExcelCellStyleFactory cellStyleFactory = new DefaultExcelCellStyleFactory(workbook);
            int startHeaderColumnIndex = headerCellCoordinates.getColumn();
            // The same style object is used for every header cell.
            HSSFCellStyle cellStyle = cellStyleFactory.getSimpleHeaderAndContentCellStyle();
            for (ColumnEnum column : columns) {
                exportHelper.setCellValueByRowIndexAndColumnIndex(sheet,
                        headerCellCoordinates.getRow(),
                        startHeaderColumnIndex,
                        column.getTitle(),
                        cellStyle);
                startHeaderColumnIndex++;
            }
        }
    }

    @Override
    protected void fillSheetContent(HSSFSheet sheet, List<ColumnEnum> columns, List<E> dataRows, ExcelCellCoordinates contentCellCoordinates) {
        if (!dataRows.isEmpty()) {
            int contentRow = contentCellCoordinates.getRow();
            Object value;
            for (E dataRow : dataRows) {
                HSSFCellStyle style = styleForContent(dataRow);
                // The column resets to the content start on each row: from row 5, column 1 with
                // three columns, the first entity fills row 5, columns 1 to 3, and the next fills
                // row 6.
                int contentColumn = contentCellCoordinates.getColumn();
                for (ColumnEnum column : columns) {
                    // The resolver here is the formatting wrapper that the base constructor puts
                    // around the resolver passed in.
                    value = propertyResolver.getValueByColumn(dataRow, column);
                    exportHelper.setCellValueByRowIndexAndColumnIndex(sheet,
                            contentRow,
                            contentColumn,
                            value,
                            style
                    );
                    contentColumn++;
                }
                contentRow++;
            }
        }
    }

    private HSSFCellStyle styleForContent(E entity) {
        ExcelCellStyleFactory cellStyleFactory = new DefaultExcelCellStyleFactory(workbook);

        // With lighting on a colorManager is required; with lighting off every row shares the
        // uncolored style cached under the null key.
        if (isLightEnabled()) {
            if (colorManager != null) {
                ColorInfo colorInfo = colorManager.getColor(entity);
                // HashMap allows a null key, so every entity with no color shares one cached style
                // without color.
                HSSFCellStyle cellStyle = contentStyleMap.get(colorInfo);
                if (cellStyle == null) {
                    if (colorInfo != null) {
                        // colorAssociation is built in export() from the manager's passive colors
                        // before the content is filled, so it is ready by the time rows are
                        // styled.
                        HSSFColor excelColor = colorAssociation.getExcelColor(colorInfo.getPassiveColor());
                        cellStyle = cellStyleFactory.getSimpleHeaderAndContentCellStyleWithColor(excelColor);
                    } else {
                        cellStyle = cellStyleFactory.getSimpleHeaderAndContentCellStyle();
                    }
                    contentStyleMap.put(colorInfo, cellStyle);
                }
                return cellStyle;
            } else {
                // Reached on the first data row when lighting is on and no color manager was
                // given.
                throw new IllegalArgumentException("isLightEnabled=true, but colorManager doesn't must equals null");
            }
        } else {
            HSSFCellStyle cellStyle = contentStyleMap.get(null);
            if (cellStyle == null) {
                cellStyle = cellStyleFactory.getSimpleHeaderAndContentCellStyle();
                contentStyleMap.put(null, cellStyle);
            }
            return cellStyle;
        }
    }

    @Override
    protected String getTemplatePath() {
        return null;
    }
}
