package com.epam.sono.desktop.ui.ni.vat;

/**
 * DisableSave is needed for disabling Save button.   
 *
 */
public interface DisableSave {
    /**
     * Disable Save button, meaning that nothing can be saved.
     */
    public void disableSaveAction();
}
