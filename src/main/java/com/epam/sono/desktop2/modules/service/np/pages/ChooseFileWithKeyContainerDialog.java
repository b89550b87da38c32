/*
 * Thin wrapper around an OpenSaveFileDialog restricted to the p12 extension: showOpenDialog shows
 * it over the given parent and returns its result code, after which getFile returns the chosen
 * file.
 */
package com.epam.sono.desktop2.modules.service.np.pages;

import com.epam.sono.desktop2.api.combined.OpenSaveFileDialog;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;

import java.io.File;

/**
 * Provides dialog for selecting file with keycontainer
 * 
 */
public class ChooseFileWithKeyContainerDialog {

    public static final String EXTENSION = "p12"; //$NON-NLS-1$

    private OpenSaveFileDialog fileChooser = new OpenSaveFileDialog(EXTENSION, true);

    public ChooseFileWithKeyContainerDialog() {
        super();
    }
    
    public int showOpenDialog(ZwJComponentHolder parent) {
        return fileChooser.showDialog(parent);
    }

    public File getFile() {
        return fileChooser.getFile();
    }

}
