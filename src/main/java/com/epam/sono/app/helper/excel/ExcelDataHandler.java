package com.epam.sono.app.helper.excel;

import com.epam.sono.business.util.exception.BusinessException;

import java.util.Observable;

/**
 * Base class for handler of {@link ExcelFnoLoader} loading actions
 */
public abstract class ExcelDataHandler extends Observable {

  /**
   * Notifies manager about start processing
   */
  public abstract void handleProcessBegin() throws BusinessException;

  /**
   * Notifies manager about finish of processing
   */
  public abstract void handleProcessFinish() throws BusinessException;

  /**
   * Handles a failure during loading
   */
  public abstract void handleError();

  /**
   * Handle range of values passed from excel
   * 
   * @param range
   *          collection of values to save
   * @param headerMeta
   *          headerMeta information to disambiguate different sets of values
   */
  public abstract InvalidExcelCell[] processRows(Object[][] range, String[] headerMeta)
      throws BusinessException;
  
  /**
   * Handle header information passed from excel.
   * @param headerInfo
   *         headerInfo information to process
   */
  public abstract void setHeaderInfo(String[] headerInfo);
  
  /**
   * Used by the loader to check the header of each data sheet that has one and the form code on
   * the Info sheet.
   */
  public abstract ImportFormMetaData getImportFormMetaData();
}
