/*
 * Opens the create-FNO dialog in a new 500 by 500 frame each time the action fires, centred over
 * the designer's main window.
 */
package com.epam.sono.desktop.ui.repdesigner.fnoactions.creation;

import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Listener for creating FNO pattern and displaying new tree panel
 * 
 */
public class CreateFNOListener implements ActionListener {
    private static final String TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.CREATEFNOLISTENER_TITLE);

    private CDesignerMenu designerMenu;

    public CreateFNOListener(CDesignerMenu designerMenu) {
        this.designerMenu = designerMenu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFrame frame = ComponentFactory.getContainerFactory().createDefaultJFrame();
        CreateFNODialog dialog = new CreateFNODialog(frame, designerMenu.getDesignerMainWindow());
        // The menu reference is set before init. The init order matters because
        // initDynamicComponents wires components that initStaticComponents creates.
        dialog.setMenuReference(designerMenu);

        dialog.initStaticComponents();
        dialog.initDynamicComponents();
        dialog.initData();

        frame.add(dialog.getPanel());
        frame.setTitle(TITLE);
        frame.setSize(new Dimension(500, 500));

        GuiUtils.centerOverOwnerAndShow(frame, designerMenu.getDesignerMainWindow().getMainWindow());
    }

}
