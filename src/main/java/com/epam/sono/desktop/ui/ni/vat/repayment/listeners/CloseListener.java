package com.epam.sono.desktop.ui.ni.vat.repayment.listeners;

import java.util.EventListener;

/**
 * Listener for closing of something
 */
public interface CloseListener extends EventListener {
    /**
     * called when closed
     */
    void onClose();
}
