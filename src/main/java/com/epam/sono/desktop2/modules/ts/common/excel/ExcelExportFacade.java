/*
 * Single entry point for exporting rows of type E to a file through a save dialog, using a given
 * layout strategy.
 */
package com.epam.sono.desktop2.modules.ts.common.excel;

import com.epam.sono.desktop2.modules.ts.common.dto.ExcelUnloadAdditionalInformation;
import com.epam.sono.desktop2.modules.ts.common.excel.strategy.ExcelExportStrategy;

import java.awt.Component;

public interface ExcelExportFacade<E> {

    void specificExport(ExcelUnload<E> excelUnload, ExcelUnloadAdditionalInformation additionalInformation, ExcelExportStrategy<E> exportStrategy, boolean goToFolder, Component dialogParent);

}
