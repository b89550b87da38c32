// Stand-in for the l2fprod-common JOutlookBar control (not served by Maven Central): a tabbed pane whose
// tabs hold scrollable panels.
package com.l2fprod.common.swing;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

public class JOutlookBar extends JTabbedPane {

    static {
        // The real control's look-and-feel addon names the UI class of the buttons in its tabs.
        UIManager.put("OutlookButtonUI", BasicButtonUI.class.getName());
    }

    public JOutlookBar() {
        super(LEFT);
    }

    public JScrollPane makeScrollPane(Component component) {
        JScrollPane scroll = new JScrollPane(component);
        scroll.setBorder(null);
        return scroll;
    }

    /** Horizontal alignment (SwingConstants) of the title of tab index. */
    public void setAlignmentAt(int index, int alignment) {
        Component tab = getTabComponentAt(index);
        if (tab instanceof AbstractButton) {
            ((AbstractButton) tab).setHorizontalAlignment(alignment);
        }
    }
}
