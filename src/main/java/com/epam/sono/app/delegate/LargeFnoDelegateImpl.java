/*
 * Imports rows from an Excel sheet into a local large-FNO store. processLargeFNO records the
 * target database, builds form metadata and hands itself to an ExcelFnoLoader as the callback
 * handler. The handler methods share state. handleProcessBegin opens a transaction on the stored
 * database. processRows formats sheet rows into RowDataLarge objects using the header from
 * setHeaderInfo and buffers them, and handleRowData writes each full batch. handleProcessFinish
 * writes the remainder and commits, while handleError rolls back.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.FieldFormatException;
import com.epam.sono.app.exception.InvalidImportSourceException;
import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.app.helper.excel.ExcelDataHandler;
import com.epam.sono.app.helper.excel.ExcelFnoLoader;
import com.epam.sono.app.helper.excel.ExcelServiceFactory;
import com.epam.sono.app.helper.excel.ImportFormMetaData;
import com.epam.sono.app.helper.excel.InvalidExcelCell;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.SortedMap;
import java.util.Set;

/**
 * This is main business delegate for Large FNO excel import functionality
 *
 */
public class LargeFnoDelegateImpl extends ExcelDataHandler implements LargeFnoDelegate {

    private static final Logger LOGGER = Logger.getLogger(LargeFnoDelegateImpl.class);
    /**
     * Rows are written each time the buffer reaches this many entries; the rest are written when
     * the import finishes.
     */
    private static final int BATCH_SIZE = 1000;
    
    /**
     * Created on first use; the same delegate holds the transaction across begin, batch saves,
     * commit and rollback.
     */
    private FnoDataDelegate largeDataDelegate;
    /**
     * Column names from the sheet header, indexed like the cells of each row.
     */
    private String[] headerInfo;
    private LargeLocalDB currentDB;
    private ExcelFnoLoader loader;
    private ImportFormMetaData formMeta;

    /**
     * Rows waiting to be persisted; they stay across processRows calls until a batch is saved or
     * the import finishes.
     */
    private List<RowDataLarge> rowDataList = new ArrayList<RowDataLarge>();
    /**
     * Cleared at the start of each processRows call, so each call reports only its own invalid
     * cells.
     */
    private List<InvalidExcelCell> invalidCells = new ArrayList<InvalidExcelCell>();

    
    /* (non-Javadoc)
     * @see com.epam.sono.app.delegate.LargeFnoDelegate#processLargeFNO(com.epam.sono.business.entity.fnodom.Form, com.epam.sono.app.model.fno.FnoModel, com.epam.sono.app.largeforms.LargeLocalDB, java.io.File, com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator)
     */
    @Override
    public void processLargeFNO(Form form, FnoModel fnoModel, LargeLocalDB largeDB, File excelFile,
            FNOAutoEnumerator autoEnumerator) throws Exception {
        // A missing path or a directory is rejected with InvalidImportSourceException before any
        // state is changed.
        if (excelFile != null && excelFile.exists() && excelFile.isFile()) {
            currentDB = largeDB;
            // Field definitions are collected from the form in sorted order and combined with the
            // auto-enumerator into the metadata that processRows uses to format values.
            SortedMap<String, Field> fields = LargeFormsHelper.collectFields(form);
            formMeta = new ImportFormMetaData(form, fields, autoEnumerator);

            loader = ExcelServiceFactory.getExcelFnoLoader(excelFile);
            // This object is passed as the handler, so the loader can call back into the methods
            // below.
            loader.load(this);
        } else {
            throw new InvalidImportSourceException();
        }
    }
    
    public void interupt() {
        // Before processLargeFNO has created a loader there is nothing to stop, so the call does
        // nothing.
        if (loader != null) {
            loader.interupt();
        }
    }
    
    @Override
    public void handleError() {
        // A failed rollback is only logged, not passed on to the caller.
        try {
            getFnoDataDelegate().rollbackTransaction();
        } catch (FnoLargeDataException ex) {
            LOGGER.error("Failed to close transaction", ex);
        }
    }
    
    @Override
    public void handleProcessBegin() throws BusinessException {
        try {
            // Without a database from processLargeFNO no transaction is started, and
            // handleProcessFinish then also skips saving and commit.
            if (currentDB != null) {
                getFnoDataDelegate().beginTransaction(currentDB.getAdaptedInstance());
            }
        } catch (FnoLargeDataException ex) {
            LOGGER.error("Error during starting import operation", ex);
            throw new BusinessException(ex);
        }
    }

    @Override
    public void handleProcessFinish() throws BusinessException {
        try {
            if (currentDB != null) {
                // Rows left from the last partial batch are saved before commit. For example,
                // 2,350 rows give saves at 1,000 and 2,000 in handleRowData and a final save of
                // 350 here.
                if (rowDataList.size() > 0) {
                    getFnoDataDelegate().saveLargeDataInBatch(rowDataList);
                }
                getFnoDataDelegate().commitTransaction();
            }
        } catch (FnoLargeDataException ex) {
            LOGGER.error("Error during finishing import operation", ex);
            throw new BusinessException(ex);
        }
    }

    @Override
    public ImportFormMetaData getImportFormMetaData() {
        return formMeta;
    }

    /* 
     * Converts sheet rows into row data; cells that fail formatting are collected as invalid
     */
    @Override
    public InvalidExcelCell[] processRows(Object[][] rowData, String[] header) throws BusinessException {
        
        invalidCells.clear();
        
        for (int rowIndex=0; rowIndex<rowData.length; rowIndex++) {
            // Each row gets a fresh copy of the field names. Names matched by header columns are
            // removed, so the remainder can be filled in after the cell loop.
            Set<String> names = new HashSet<String>(formMeta.getFields().keySet());
            RowDataLarge rd = new RowDataLarge();
            rd.setFieldDatas(new HashSet<FieldDataLarge>());
            for (int colIndex=0; colIndex<rowData[rowIndex].length; colIndex++) {
                //set FieldData
                FieldDataLarge data = new FieldDataLarge(); 
                data.setParentRowData(rd);
                
                //field name is taken from the sheet header
                String fieldName = headerInfo[colIndex];
                data.setName(fieldName);
                
                // A cell that fails formatting still becomes a field, with an empty value, and is
                // also reported as invalid.
                String fieldValue = "";        
                try {
                    fieldValue = formMeta.formatFieldData(fieldName, rowData[rowIndex][colIndex]);
                } catch (FieldFormatException ex) {
                    // The row index is zero-based within this call, while the column is shifted by
                    // one. For example, the third cell of the first row is reported as row 0,
                    // column 3, with its raw value as text.
                    invalidCells.add(new InvalidExcelCell(rowIndex, colIndex+1, String.valueOf(rowData[rowIndex][colIndex])));
                }
                
                data.setData(fieldValue);
                rd.getFieldDatas().add(data);
                names.remove(fieldName);
            }
            
            //add data of remain specified fields to current rowDataSet
            for(String name : names) {
                // Form fields with no matching column are added through LargeFormsHelper, so the
                // row also covers fields the sheet did not supply.
                LargeFormsHelper.addFieldData(formMeta.getFields().get(name), rd);
            }
            
            //collect row for batch persisting
            if (rd.getFieldDatas().isEmpty() == false) {
                // A row with no field data at all is not buffered.
                handleRowData(rd);
            }
            
            //mark progress as changed for observers
            setChanged();  
        }
        return invalidCells.toArray(new InvalidExcelCell[invalidCells.size()]);
    }

    @Override
    public void setHeaderInfo(String[] header) {
        headerInfo = header;
    }
    
    
    /**
     * Add given {@link RowDataLarge} to the batch and persist the batch when it is full
     * @param rd to be persisted
     */
    private void handleRowData(RowDataLarge rd) throws BusinessException {
        rowDataList.add(rd);
        // Saves when the size is a multiple of 1000; because the list is cleared after each
        // successful save, this fires at exactly 1000 entries. If the save fails, the buffer is
        // kept and a BusinessException is thrown.
        if (rowDataList.size() % BATCH_SIZE == 0) {
            try {
                getFnoDataDelegate().saveLargeDataInBatch(rowDataList);
                rowDataList.clear();
            } catch (FnoLargeDataException ex) {
                LOGGER.error("Error during persisting row data occurs", ex);
                throw new BusinessException(ex);
            }
        }
    }
    
    /**
     * @return FNODataDelegate
     */
    private FnoDataDelegate getFnoDataDelegate() {
        if (largeDataDelegate == null) {
            // Created directly rather than looked up, and reused for the life of this handler.
            largeDataDelegate = new FnoDataDelegateImpl();
        }
        return largeDataDelegate;
    }

}
