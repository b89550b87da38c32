/*
 * Contract for writing an export to an output stream. BaseExcelExporter gets the workbook from a
 * replaceable ExcelExportStrategy and closes the stream once writing begins.
 */
package com.epam.sono.desktop2.modules.ts.common.excel;

import com.epam.sono.desktop2.modules.ts.common.dto.ExcelUnloadAdditionalInformation;
import com.epam.sono.desktop2.modules.ts.common.excel.strategy.ExcelExportStrategy;

import java.io.IOException;
import java.io.OutputStream;

public interface ExcelExporter {

    void export(ExcelUnload excelUnload, ExcelUnloadAdditionalInformation additionalInformation, OutputStream outputStream) throws IOException;

    void setExportStrategy(ExcelExportStrategy exportStrategy);

}
