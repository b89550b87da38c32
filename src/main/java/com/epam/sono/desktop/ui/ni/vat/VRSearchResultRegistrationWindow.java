/*
 * Registration window whose tabbed pane is a ClosableTabbedPane with scrolling tabs on top; a
 * close listener removes the tab at the closed index.
 */
package com.epam.sono.desktop.ui.ni.vat;

import com.epam.sono.desktop.ui.ni.RegistrationWindow;
import com.epam.sono.desktop.ui.ni.vat.repayment.component.closable.ClosableTabbedPane;
import com.epam.sono.desktop.ui.ni.vat.repayment.listeners.TabCloseListener;

import javax.swing.JTabbedPane;

/**
 * Registration window whose result tabs can be closed.
 */
public class VRSearchResultRegistrationWindow extends RegistrationWindow {

    @Override
    protected JTabbedPane createTabbedPane() {
        ClosableTabbedPane tabbedPane = new ClosableTabbedPane(JTabbedPane.TOP,
                JTabbedPane.SCROLL_TAB_LAYOUT, false);
        tabbedPane.addCloseListener(new ClosePageAction());
        return tabbedPane;
    }    
    
    private class ClosePageAction implements TabCloseListener {
        @Override
        public void onClose(int tabIdx) {
            // The index comes from the pane's close event and goes straight to remove.
            remove(tabIdx);
            
        }
        
    }

}
