/*
 * Lays out a preview: a button toolbar on top, a tree pane on the left, and on the right a
 * vertical split with the opened form above an information page. initStaticComponents creates the
 * panels, split panes and listeners. initDynamicComponents then reloads the current form into
 * formPanel, adds the tree if one is set and notifies the form-choose listener. The static step
 * must run first because the dynamic step uses formPanel, leftPanel and treeScrollPane.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.information.InformationPageImpl;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class PreviewDeclaration extends SingleDeclaration {

    private JScrollPane treeScrollPane;
    private JPanel leftPanel;

    @Override
    public void initStaticComponents() {
        getOpenedForm().initStaticComponents();
        JPanel manageButtonsPanel = createButtonsPanel();

        formPanel = new JPanel();
        formPanel.setLayout(new BorderLayout());

        treeScrollPane = ComponentFactory.getContainerFactory()
                .createDefaultScrollPane();

        leftPanel = new JPanel();
        leftPanel.setLayout(new BorderLayout());
        // The information page must exist before middlePanel is built, because its component
        // becomes the lower half of the split.
        setInformationPage(new InformationPageImpl());
        getInformationPage().initStaticComponents();

        middlePanel = ComponentFactory.getContainerFactory()
                .createVerticalSplitPane(formPanel,
                        getInformationPage().getComponent());
        // Pixel divider positions: 700 is the height of the form above the information page, and
        // 200 below is the width of the tree pane.
        middlePanel.setDividerLocation(700);
        JSplitPane mainPane = ComponentFactory.getContainerFactory()
                .createHorizontalSplitPane(leftPanel, middlePanel);
        mainPane.setDividerLocation(200);

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(manageButtonsPanel, BorderLayout.NORTH);
        mainPanel.add(mainPane, BorderLayout.CENTER);
        // Listeners are initialised only after all panels exist.
        initListeners();
    }

    @Override
    public void initDynamicComponents() {
        // Only formPanel is cleared here. Swing detaches a component from its current parent
        // before adding it, so re-adding treeScrollPane does not duplicate it.
        formPanel.removeAll();
        getOpenedForm().setForm(getCurrentForm());
        getOpenedForm().initStaticComponents();
        // Wires the listeners into the form between its static rebuild and its dynamic init.
        initOpenedFormListener();
        getOpenedForm().initDynamicComponents();
        formPanel.add(getOpenedForm().getPanel(), BorderLayout.CENTER);
        if (getFnoTree() != null) {
            treeScrollPane.setViewportView(getFnoTree().getComponent());
            leftPanel.add(treeScrollPane, BorderLayout.CENTER);
        }
        if (getFormChooseListener() != null) {
            getFormChooseListener().formChosen(getCurrentForm());
        }
        formPanel.validate();
    }

    /**
     * Creates decl buttons.
     * 
     * @return panel with declaration buttons
     */
    protected JPanel createButtonsPanel() {
        // The buttons go on the ZwPanel's wrapped component, which is cast to JPanel and laid out
        // flowing from the left.
        ZwPanel zwPanel = ContainerFactory.panel();
        zwPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel panel = (JPanel) zwPanel.getJComponent();
        // The order of these calls sets the left-to-right order of the buttons.
        addBtnRecalcAll(panel);
        addBtnCleanAll(panel);
        addBtnValidateAll(panel);
        addBtnSaveDecl(panel);
        addBtnPrintDecl(panel);
        addBtnLoadData(panel);
        addBtnProcessDocDecl(panel);
        return panel;
    }
}
