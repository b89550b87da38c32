/*
 * Starts an export dialog; init runs the whole prompt-and-save flow.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.dialog;

public interface ExcelExportDialog {

    void init(boolean goToFolder);

}
