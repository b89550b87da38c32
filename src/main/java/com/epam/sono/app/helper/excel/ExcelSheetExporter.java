package com.epam.sono.app.helper.excel;

import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.Form;

import java.io.File;
import java.util.Observer;

/**
 * Describes the algorithm of exporting to Excel documents information located in DTO and database.
 * <p>
 * <em>Thread Safety</em>: The class is mutable and not thread-safe.
 * </p>
 */
public interface ExcelSheetExporter {

    /**
     * 
     * @param form Dom form for exporting
     * @param fnoModel fno where form linked
     * @param largeLocalDB Specific abstract container of model entry
     * @param exportFile File for exporting of Excel workbook
     * @throws Exception
     */
    void exportForm(Form form, FnoModel fnoModel, LargeLocalDB largeLocalDB, File exportFile) throws Exception;

    /**
     * Interrupts current exporting process without closing of the Excel application.
     */
    void interrupt();

    /**
     * Adds observer for some notifications implementation of method {@code update} should provide operations for timeout
     * such as outputs progress bars and other actions.
     * 
     * @param observer the observer to add
     */
    void addObserver(Observer observer);
}
