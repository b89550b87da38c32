/*
 * Turns a parameter of type P into a suggested file name.
 */
package com.epam.sono.desktop2.modules.ts.common.excel.dialog.file;

public interface ExcelFileNameGenerator<P> {

    String generate(P parameter);

}
