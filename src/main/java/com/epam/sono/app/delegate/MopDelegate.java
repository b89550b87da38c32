package com.epam.sono.app.delegate;

import com.epam.sono.business.client.mop.MopSheetModel;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Implemented class defines import from and export to Excel-sheet functionality.
 *
 */
public interface MopDelegate {
    /**
     * METHOD DEFINES HOW SHEET WILL BE READ
     * 
     * @param model
     *            SUBSET OF FIELDS WHICH SHOULD BE IMPORTED
     * @param fileToImport
     *            EXCEL SHEET
     * @param fileNum
     *            NUMBER OF THE SHEET INSIDE THE BOOK
     * @param initialRow
     *            FIRST ROW WHERE DATA WILL BE LOOKED FROM
     * @param initialCell
     *            FIRST COLUMN WHERE DATA WILL BE LOOKED FROM
     * @return MAP, CONTAINING ALL PAIRS OF *FIELD - FIELD'S STRING VALUE* READED FROM SHEET
     * @throws IOException
     *             in case of problems while stream processing
     */
    Map<Field, String> importFromExcel(MopSheetModel model, File fileToImport, int fileNum, int initialRow,
            int initialCell) throws IOException, BusinessException;
    
    /**
     * Saves xls file by writing into predifined cells of the table
     * @param files list of files which should be saved
     * @param destination location where to store exported files
     * @return true if everything was performed succesfully
     * @throws IOException in case of problems while writing the file
     */
    boolean exportToExcel(List<MopSheetModel> files, File destination) throws IOException;
}
