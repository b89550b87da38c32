package com.epam.sono.desktop.ui.ni.vat.repayment;

/**
 * Enumeration with status of dialog.
 * 
 */
public enum DialogStatus {

    /**
     * PROCESS means the user confirmed, and CANCEL covers the cancel button and a declined
     * confirmation.
     */
    PROCESS, CANCEL;
}
