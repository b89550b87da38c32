/*
 * Implements Excel import and export by building a new MopExcelImporter or MopExcelExporter on
 * each call and returning its result, so no state is kept between calls.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.client.mop.MopExcelExporter;
import com.epam.sono.business.client.mop.MopExcelImporter;
import com.epam.sono.business.client.mop.MopSheetModel;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class MopDelegateImpl implements MopDelegate {

    @Override
    public Map<Field, String> importFromExcel(MopSheetModel model, File fileToImport, int fileNum, int initialRow,
            int initialCell) throws IOException, BusinessException {
        // The importer is bound to model. The file, sheet number, first row and first cell go to
        // importMop.
        return new MopExcelImporter(model).importMop(fileToImport, fileNum, initialRow, initialCell);
    }

    @Override
    public boolean exportToExcel(List<MopSheetModel> files, File destination) throws IOException {
        // The success flag is whatever exportMop returns, and IOException passes through to the
        // caller.
        return new MopExcelExporter(files).exportMop(destination);
    }

}
