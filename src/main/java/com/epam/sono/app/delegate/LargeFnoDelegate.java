package com.epam.sono.app.delegate;

import com.epam.sono.app.helper.autonumbering.FNOAutoEnumerator;
import com.epam.sono.app.largeforms.LargeLocalDB;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.Form;

import java.io.File;
import java.util.Observer;

/**
 * Imports a large FNO Excel file into local storage. Progress goes to observers registered through
 * addObserver, and interupt stops a running load.
 */
public interface LargeFnoDelegate {

    /**
     * Import large FNO data from the given Excel file into the given local storage.
     *
     * @param form
     * @param fnoModel
     * @param largeDB
     * @param file
     * @param autoEnumerator
     * @throws Exception 
     */
    void processLargeFNO(Form form, FnoModel fnoModel, LargeLocalDB largeDB, File file,
            FNOAutoEnumerator autoEnumerator) throws Exception;

    void interupt();

    void addObserver(Observer view);
}
