/*
 * Extends the Swing tabbed pane with a separate close-listener registry and installs
 * ClosableTabbedPaneUI during construction. fireCloseListener(i) notifies every added
 * TabCloseListener, and then, only when the pane was built with the default action, a built-in
 * listener that calls removeTabAt(i).
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.component.closable;

import com.epam.sono.desktop.ui.ni.vat.repayment.listeners.TabCloseListener;

import javax.swing.JTabbedPane;
import javax.swing.event.EventListenerList;

/**
 * Closable JTabbedPane. Adds close button to each tab
 */
public class ClosableTabbedPane extends JTabbedPane {
    private static final long serialVersionUID = 6950102901530053688L;

    private boolean useDefaultCloseAction = false;
    private TabCloseListener defaultCloseListener = null;

    /**
     * Hides the protected listenerList inherited from JComponent, so close listeners are kept
     * apart from the listeners Swing stores there.
     */
    private EventListenerList listenerList;

    public ClosableTabbedPane(boolean addDefaultCloseAction) {
        listenerList = new EventListenerList();
        useDefaultCloseAction = addDefaultCloseAction;
        init();
	}

    public ClosableTabbedPane(int tabPlacement, int tabPolicyLayout, boolean addDefaultCloseAction) {
		super(tabPlacement, tabPolicyLayout);
        listenerList = new EventListenerList();
        useDefaultCloseAction = addDefaultCloseAction;
        init();
	}

    public void fireCloseListener(int index) {
        TabCloseListener[] listeners = listenerList.getListeners(TabCloseListener.class);
        for( TabCloseListener listener: listeners ) {
            listener.onClose(index);
        }

        // The built-in removal runs last, so registered listeners still see the tab at index
        // present. The index is not range-checked here, and removeTabAt throws
        // IndexOutOfBoundsException for an invalid one.
        if (useDefaultCloseAction && defaultCloseListener != null ) {
            defaultCloseListener.onClose(index);
        }
    }

    public void addCloseListener(TabCloseListener listener) {
        listenerList.add(TabCloseListener.class, listener);
    }

    public void removeCloseListener(TabCloseListener listener) {
        listenerList.remove(TabCloseListener.class, listener);
    }

    private void init() {
        // add close button to each tab
        setUI(new ClosableTabbedPaneUI());

        if( useDefaultCloseAction ) {
            defaultCloseListener = new TabCloseListener() {
                public void onClose(int tabIndex) {
                    removeTabAt(tabIndex);
                }
            };
        }
    }
	
}
