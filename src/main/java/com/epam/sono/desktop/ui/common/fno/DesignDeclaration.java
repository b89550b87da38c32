/*
 * Builds a two-pane designer view: a left panel with a scroll pane for the form tree, and a right
 * panel with the opened form's panel, split at a fixed divider. initStaticComponents must run
 * first because it creates the panels and the scroll pane that initDynamicComponents later clears
 * and refills. Each dynamic pass loads the current form into the opened form, hands it the
 * listener lists, re-adds the tree if one is set and notifies the form-choose listener.
 * setButtonsVisible and processDoc have empty bodies.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class DesignDeclaration extends CDeclaration {

    private JSplitPane mainPane;
    private JPanel mainPanel;
    private JPanel formPanel;
    private JPanel leftPanel;
    private JScrollPane treeScrollPane;

    /**
     * Width in pixels of the left tree pane, applied as the split pane's divider location.
     */
    private static final int VERTICAL_DIVIDER_LOCATION = 200;

    public void processDoc() {
    }

    @Override
    public void setButtonsVisible(boolean visible) {
    }

    @Override
    public void initStaticComponents() {
        // The flag is set before the form builds its static components.
        getOpenedForm().setDrawInvisibleFields(true);
        getOpenedForm().initStaticComponents();
        Component fPanel = getOpenedForm().getPanel();

        formPanel = new JPanel();
        formPanel.setLayout(new BorderLayout());
        formPanel.add(fPanel);

        treeScrollPane = ComponentFactory.getContainerFactory().
                createDefaultScrollPane();

        leftPanel = new JPanel();
        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(treeScrollPane, BorderLayout.CENTER);

        mainPane = ComponentFactory.getContainerFactory().
                createHorizontalSplitPane(leftPanel, formPanel);
        mainPane.setDividerLocation(VERTICAL_DIVIDER_LOCATION);

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(mainPane, BorderLayout.CENTER);

        // Starts with an empty element listener list, which initDynamicComponents passes on to the
        // opened form.
        setPgElementListenerList(new ArrayList<>());
    }

    @Override
    public void initDynamicComponents() {
        // Clearing first leaves only one form panel in formPanel when the form is switched
        // repeatedly.
        formPanel.removeAll();
        getOpenedForm().setForm(getCurrentForm());
        getOpenedForm().initStaticComponents();
        // The listener lists are handed over after the form's static rebuild and before its
        // dynamic init.
        getOpenedForm().setPgElementListenerList(getPgElementListenerList());
        getOpenedForm().setPgViewItemsListenerList(getPgViewItemsListenerList());
        getOpenedForm().setPgWidgetListenerList(getPgWidgetChooseListenerList());
        getOpenedForm().setPgPageChooseListenerList(getPgPageChooseListenerList());
        getOpenedForm().setKeyListenerList(getKeyListenerList());
        getOpenedForm().initDynamicComponents();
        formPanel.add(getOpenedForm().getPanel(), BorderLayout.CENTER);
        // The left panel is emptied on every call, so with no tree set it stays empty instead of
        // showing the previous tree.
        leftPanel.removeAll();
        if (getFnoTree() != null) {
            treeScrollPane.setViewportView(getFnoTree().getComponent());
            leftPanel.add(treeScrollPane, BorderLayout.CENTER);
        }
        FormChooseListener chooseListener = getFormChooseListener();
        if (chooseListener != null) {
            chooseListener.formChosen(getCurrentForm());
        }
        // Revalidates so the layout reflects the swapped contents.
        formPanel.validate();
    }

    @Override
    public JPanel getPanel() {
        return mainPanel;
    }

    /**
     * Returns only the form side, without the tree pane that getPanel includes.
     */
    public JPanel getViewPanel() {
        return formPanel;
    }
}
