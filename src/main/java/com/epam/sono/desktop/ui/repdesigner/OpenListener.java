/*
 * Handles the designer's open action. It shows a declaration chooser in a new 500 by 300 frame.
 * Once that frame is closed, it loads the chosen FNO through the menu's provider and opens it in
 * the main window.
 */
package com.epam.sono.desktop.ui.repdesigner;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.DeclarationOpenDialog;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelImpl;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

/**
 * Прослушивание нажатия на кнопку открыть, в контексте конструктора форм
 */
public class OpenListener implements ActionListener {

    private final static Logger log = Logger.getLogger(OpenListener.class);

    private CDesignerMenu cDesignerMenu;

    public OpenListener(CDesignerMenu cDesignerMenu) {
        this.cDesignerMenu = cDesignerMenu;
    }

    public void actionPerformed(ActionEvent e) {
        // The main window is captured at click time and used later by the close handler.
        final CDesignerMainWindow mainWindow = cDesignerMenu.getDesignerMainWindow();
        final JFrame frame = ComponentFactory.getContainerFactory().createDefaultJFrame();
        final DeclarationOpenDialog dialog = new DeclarationOpenDialog(frame);
        dialog.initStaticComponents();
        dialog.initDynamicComponents();
        dialog.initData();
        frame.add(dialog.getPanel());
        // windowClosed fires once the frame has been disposed, so the chooser's selection is read
        // only then.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                Long fnoId = dialog.getFnoId();
                // A null id means nothing was chosen, and nothing is opened.
                if (fnoId != null) {
                    FNO fno = null;
                    try {
                        fno = cDesignerMenu.getFnoProvider().getFNO(fnoId, null, true);
                        mainWindow.openDeclaration(new FnoDomModelImpl(fno));
                    } catch (FnoNotFoundException ex) {
                        log.error(ex);
                    }
                }
            }
        });
        frame.setSize(new Dimension(500, 300));
        frame.setVisible(true);
    }

}
