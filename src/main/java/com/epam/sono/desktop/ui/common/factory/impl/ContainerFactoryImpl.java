/*
 * Builds the shared containers as a single instance that holds no fields: tabbed panes, a 1024x768
 * frame and dialog, split panes with collapse arrows, panels with a set layout, toolbars and a
 * scroll pane. Each method returns a new, empty container, and adding content, showing it and
 * disposing of it are left to the caller.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.desktop.ui.common.factory.ContainerFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class ContainerFactoryImpl implements ContainerFactory {

    private static final ContainerFactory INSTANCE = new ContainerFactoryImpl();

    public static ContainerFactory getInstance() {
        return INSTANCE;
    }

    private ContainerFactoryImpl() {
    }

    @Override
    public final JTabbedPane createScrollableTabbedPane() {
        JTabbedPane tabbedPane = new JTabbedPane();
        // Keeps all tabs on one row with scroll arrows, instead of wrapping them onto extra rows
        // when they don't fit.
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        return tabbedPane;
    }

    @Override
    public final JTabbedPane createFixedScrollableTabbedPane() {
        final JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Layouts that honour the preferred size give this pane 450 by 100 pixels, whatever its
        // tabs contain.
        tabbedPane.setPreferredSize(new Dimension(450, 100));

        return tabbedPane;
    }

    @Override
    public final JFrame createDefaultJFrame() {
        JFrame frame = new JFrame();
        // Only the size is set. The title and close operation keep their Swing defaults, and the
        // frame stays hidden until setVisible(true).
        frame.setSize(1024, 768);
        return frame;
    }

    @Override
    public final JDialog createBigJDialog(Frame owner, boolean modal) {
        // When modal is true, setVisible(true) blocks the calling thread until the dialog closes,
        // and input to the owner is blocked while it is shown.
        JDialog dialog = new JDialog(owner, modal);
        dialog.setSize(1024, 768);
        return dialog;
    }

    @Override
    public final JSplitPane createHorizontalSplitPane(Component newLeftComponent, Component newRightComponent) {
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, newLeftComponent, newRightComponent);
        // Adds arrows to the divider that collapse either side fully with one click.
        splitPane.setOneTouchExpandable(true);
        return splitPane;
    }

    @Override
    public JSplitPane createVerticalSplitPane(Component newTopComponent, Component newBottomComponent) {
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, newTopComponent, newBottomComponent);
        splitPane.setOneTouchExpandable(true);
        return splitPane;
    }

    @Override
    public final JPanel createGBPanel() {
        JPanel panel = new JPanel();
        // Children need GridBagConstraints when added in order to be placed anywhere other than
        // the default cell.
        panel.setLayout(new GridBagLayout());
        return panel;
    }

    @Override
    public final JPanel createHorizontalLeftAlignedToolbar() {
        JPanel toolbar = new JPanel();
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        toolbar.setLayout(flowLayout);
        // LEFT_TO_RIGHT fixes the order of the children whatever the locale, while LEFT packs them
        // against the left edge.
        toolbar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        return toolbar;
    }

    @Override
    public final JPanel createHorizontalRightAlignedToolbar() {
        JPanel toolbar = new JPanel();
        FlowLayout flowLayout = new FlowLayout();
        // Children still run left to right, but the row is packed against the right edge.
        flowLayout.setAlignment(FlowLayout.RIGHT);
        toolbar.setLayout(flowLayout);
        toolbar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        return toolbar;
    }

    @Override
    public JPanel createHorizontalCenterAlignedToolbar() {
        // A new JPanel already uses a centred FlowLayout, which sets how this toolbar lays out its
        // children.
        JPanel toolbar = new JPanel();
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        toolbar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        return toolbar;
    }

    @Override
    public JScrollPane createDefaultScrollPane() {
        // No view is set, so the caller must supply one, for example with setViewportView.
        final JScrollPane treeScrollPane = new JScrollPane();
        // Each vertical arrow click or wheel unit moves 10 pixels; the horizontal step keeps its
        // default.
        treeScrollPane.getVerticalScrollBar().setUnitIncrement(10);
        treeScrollPane.setWheelScrollingEnabled(true);
        return treeScrollPane;
    }

    @Override
    public JPanel createBorderPanel() {
        JPanel panel = new JPanel();
        // Children are added with a region constant. An add without one goes to CENTER and
        // replaces whatever was there before.
        panel.setLayout(new BorderLayout());
        return panel;
    }
}
