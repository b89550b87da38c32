package com.epam.sono.app.helper.excel;

/**
 * Class to load data from excel sources.
 */

public interface ExcelFnoLoader {
    /**
     * Reads data from source file of instance and call handler routines performing custom processing of loaded data on
     * the Java level as well as pushing the data into database.
     * 
     * @param excelDataHandler excel custom handlers for the processing of data on the Java level as well as pushing
     * @throws Exception
     */
    void load(ExcelDataHandler excelDataHandler) throws Exception;

    /**
     * Tells the loader that it should finish the current processing ASAP. Such asynchronous call has a sense if it is
     * invoked within a thread that is running the processing.
     */
    void interupt();

}
