/*
 * Declares importing an Excel file into one form of an FnoModel, registering observers, and
 * interrupting a running import.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.Form;

import java.io.File;
import java.util.Observer;

public interface ImportDataFromExcelDelegate {

    void excelImport(Form form, FnoModel fnoModel, File selectedFile) throws Exception;

    void addObserver(Observer o);

    void interupt();
}
