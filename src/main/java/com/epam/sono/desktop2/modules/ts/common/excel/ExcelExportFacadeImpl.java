/*
 * Each call wraps the strategy in a new BaseExcelExporter and hands it to a new
 * BaseExcelExportDialog, so no state is shared between calls. The whole export then runs inside
 * init, from the save prompt to the file write and the optional folder opening.
 */
package com.epam.sono.desktop2.modules.ts.common.excel;

import com.epam.sono.desktop2.modules.ts.common.dto.ExcelUnloadAdditionalInformation;
import com.epam.sono.desktop2.modules.ts.common.excel.dialog.BaseExcelExportDialog;
import com.epam.sono.desktop2.modules.ts.common.excel.dialog.ExcelExportDialog;
import com.epam.sono.desktop2.modules.ts.common.excel.strategy.ExcelExportStrategy;

import java.awt.Component;

public class ExcelExportFacadeImpl<E> implements ExcelExportFacade<E> {

    @Override
    public void specificExport(ExcelUnload<E> excelUnload, ExcelUnloadAdditionalInformation additionalInformation, ExcelExportStrategy<E> exportStrategy, boolean goToFolder, Component dialogParent) {
        ExcelExporter exporter = new BaseExcelExporter(exportStrategy);
        ExcelExportDialog exportDialog = new BaseExcelExportDialog(excelUnload, additionalInformation, exporter, dialogParent);
        // showSaveDialog is modal, so this blocks until the user closes the prompt; nothing is
        // written if they cancel.
        exportDialog.init(goToFolder);
    }

}
