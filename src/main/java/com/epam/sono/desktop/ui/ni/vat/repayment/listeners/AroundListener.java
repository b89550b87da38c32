package com.epam.sono.desktop.ui.ni.vat.repayment.listeners;

import java.util.EventListener;

/**
 * Listener that is invoked before and after to modify UI or printout or etc
 */
public interface AroundListener extends EventListener {
    /**
     * called before action
     */
    void preRun();
    /**
     * called after action
     */
    void postRun();
}
