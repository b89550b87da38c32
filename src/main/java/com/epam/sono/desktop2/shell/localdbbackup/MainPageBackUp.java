/*
 * Builds the single backup window: a tabbed pane with an archive tab and a restore tab, each a
 * TabPanel built with true and false respectively. getInstance creates the frame on the first call
 * and returns the same frame afterwards.
 */
package com.epam.sono.desktop2.shell.localdbbackup;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ShellKeyHolder;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JFrame;

/**
 * Main page for backup module
 */
public final class MainPageBackUp extends JFrame {
    private static final long serialVersionUID = -2450577984312385795L;
    private static MainPageBackUp instance;

    private static final Dimension MIN_SIZE = new Dimension(660, 500);

    private ZwTabbedPane tabbedPane;

    public static MainPageBackUp getInstance() {
        if (instance == null) {
            instance = new MainPageBackUp();
        }
        return instance;
    }

    private MainPageBackUp() {
        configMainPage();
        addTabs();
    }

    private void configMainPage() {
        setSize(MIN_SIZE);
        setMinimumSize(MIN_SIZE);
        setTitle(GuiBundleHolder.getMessage(ShellKeyHolder.MAINPAGEBACK_TITLE));
        setIconImage(ZSpecialFactory.icon("/logo_small.png").getImage());
        // Closing this window ends the process.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Resizing is allowed here, so this listener pushes each dimension back up to the 660 by
        // 500 minimum; for example, dragging to 500 by 600 is reset to 660 by 600.
        addComponentListener(new ComponentListener() {

            @Override
            public void componentResized(ComponentEvent e) {
                // Width and height are checked separately, so a height that is too small is
                // corrected even when the width is fine.
                if (getWidth() < getMinimumSize().width) {
                    setSize(getMinimumSize().width, getHeight());
                }
                if (getHeight() < getMinimumSize().height) {
                    setSize(getWidth(), getMinimumSize().height);
                }
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentShown(ComponentEvent e) {
            }
        });
    }

    private void addTabs() {
        tabbedPane = ContainerFactory.panelTabbed(true);
        // add archive and restore tabs
        tabbedPane.addTab(ComponentFactory.tabWithPanel(ShellKeyHolder.MAINPAGEBACK_ARHIVE,
                new TabPanel(true).getPanel()));
        tabbedPane.addTab(ComponentFactory.tabWithPanel(ShellKeyHolder.MAINPAGEBACK_RESTORE,
                new TabPanel(false).getPanel()));
        // The tabbed pane alone fills the window.
        setContentPane(tabbedPane.getJComponent());
    }
}
