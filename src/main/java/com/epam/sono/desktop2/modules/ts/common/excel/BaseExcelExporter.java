/*
 * Builds a whole HSSF workbook through a replaceable ExcelExportStrategy and writes it to a stream
 * the caller supplies. The strategy runs first and produces the complete workbook in memory. Only
 * then is the workbook written. Once writing starts, the stream goes to FileUtil.safeClose whether
 * the write succeeds or fails. A write failure is logged and then rethrown. setExportStrategy
 * swaps the strategy used by later export calls.
 */
package com.epam.sono.desktop2.modules.ts.common.excel;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.desktop2.modules.ts.common.dto.ExcelUnloadAdditionalInformation;
import com.epam.sono.desktop2.modules.ts.common.excel.strategy.ExcelExportStrategy;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class BaseExcelExporter implements ExcelExporter {

    /**
     * Label passed with the stream to FileUtil.safeClose.
     */
    public static final String EXCEL_EXPORT_STREAM_NAME = "EXCEL_EXPORT_STREAM_NAME";
    public static final Logger LOGGER = Logger.getLogger(BaseExcelExporter.class);
    private ExcelExportStrategy exportStrategy;

    protected BaseExcelExporter(ExcelExportStrategy exportStrategy) {
        this.exportStrategy = exportStrategy;
    }

    @Override
    public void export(ExcelUnload excelUnload, ExcelUnloadAdditionalInformation additionalInformation, OutputStream outputStream) throws IOException {
        HSSFWorkbook workbook = exportStrategy.export(excelUnload, additionalInformation);
        try {
            workbook.write(outputStream);
        } catch (IOException e) {
            LOGGER.error(e);
            // Rethrown after logging, so BaseExcelExportDialog can catch it and show its error
            // message box.
            throw e;
        } finally {
            // Runs after both success and failure of the write, so callers must not reuse the
            // stream after export returns.
            FileUtil.safeClose(outputStream, EXCEL_EXPORT_STREAM_NAME);
        }
    }

    @Override
    public void setExportStrategy(ExcelExportStrategy exportStrategy) {
        this.exportStrategy = exportStrategy;
    }

}
