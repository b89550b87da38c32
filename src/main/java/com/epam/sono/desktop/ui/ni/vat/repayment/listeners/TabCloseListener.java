package com.epam.sono.desktop.ui.ni.vat.repayment.listeners;

import java.util.EventListener;

/**
 * Listener for closing tab
 */
public interface TabCloseListener extends EventListener {
    /**
     * call when tab is closed
     *
     * @param tabIndex - tab to be closed
     */
    void onClose(int tabIndex);
}
