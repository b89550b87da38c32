/*
 * Hosts the error page and the help page as tabs of a single tabbed pane. The sub-pages add and
 * remove their own tabs through addPage and removePage, which identify tabs by title text. Focus
 * changes are sent to both pages, and the error page answers getFocusedField. initStaticComponents
 * must run before any other method; the tabbed pane starts empty until the sub-pages add
 * themselves.
 */
package com.epam.sono.desktop.ui.common.fno.information;

import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Tabbed page with additional information about a fno.
 */
public class InformationPageImpl implements InformationPage {

    private JPanel mainPanel;
    private JTabbedPane tabbedPane;

    private HelpPage helpPage;
    private ErrorPage errorPage;

    /**
     * Title of the tab-page
     */
    private static final String HELP_TITLE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.INFORMATIONPAGEIMPL_HELP_TITLE);
    private static final String ERROR_TITLE = GuiBundleHolder
            .getMessage(DesktopKeyHolder.INFORMATIONPAGEIMPL_ERROR_TITLE);

    @Override
    public ErrorPage getErrorPage() {
        return errorPage;
    }

    @Override
    public HelpPage getHelpPage() {
        return helpPage;
    }

    @Override
    public JComponent getComponent() {
        return mainPanel;
    }

    @Override
    public void setFocusedField(Field field) {
        // Both pages keep their own copy of the focus, so both must be updated together.
        getErrorPage().setFocusedField(field);
        getHelpPage().setFocusedField(field);
    }

    @Override
    public Field getFocusedField() {
        // Reads from the error page alone, relying on setFocusedField keeping both copies equal.
        return getErrorPage().getFocusedField();
    }

    @Override
    public void initStaticComponents() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        tabbedPane = ComponentFactory.getContainerFactory().createFixedScrollableTabbedPane();

        // Each page receives this instance as its owner so it can call addPage and removePage.
        errorPage = new ErrorPageImpl(this);
        errorPage.initStaticComponents();
        helpPage = new HelpPage(this);
        helpPage.initStaticComponents();

        mainPanel.add(tabbedPane, BorderLayout.CENTER);
    }

    @Override
    public void initDynamicComponents() {
        // Help runs first, so when the error page has rows its addPage call runs last and its tab
        // ends up selected.
        helpPage.initDynamicComponents();
        errorPage.initDynamicComponents();
    }

    @Override
    public void initData() {
        // Nothing to initialize here
    }

    @Override
    public void die() {
        // Nothing to clean up here
    }

    @Override
    public void addPage(NamedPage page) {
        // Tabs are found by title, so two pages returning the same name would share one tab; an
        // existing tab is only selected.
        if (tabbedPane.indexOfTab(page.getName()) == -1) {
            tabbedPane.add(page.getName(), page.getComponent());
            tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(page.getName()));
        } else {
            tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(page.getName()));
        }
    }

    @Override
    public void removePage(NamedPage page) {
        // Removing a page whose tab is absent does nothing.
        int index = tabbedPane.indexOfTab(page.getName());
        if (index != -1) {
            tabbedPane.remove(index);
        }
    }
}
