/*
 * Declares builders for windows, tabbed and split panes, panels with a set layout, toolbars and a
 * scroll pane, so screens get containers with the same sizes and behaviour.
 */
package com.epam.sono.desktop.ui.common.factory;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public interface ContainerFactory {

    JTabbedPane createScrollableTabbedPane();

    JTabbedPane createFixedScrollableTabbedPane();

    JFrame createDefaultJFrame();

    JDialog createBigJDialog(Frame owner, boolean modal);

    JSplitPane createHorizontalSplitPane(Component left, Component right);

    JSplitPane createVerticalSplitPane(Component top, Component bottom);

    /**
     * The implementation returns a panel laid out by GridBagLayout.
     */
    JPanel createGBPanel();

    JPanel createHorizontalLeftAlignedToolbar();

    JPanel createHorizontalRightAlignedToolbar();

    JPanel createHorizontalCenterAlignedToolbar();

    JScrollPane createDefaultScrollPane();

    JPanel createBorderPanel();
}
