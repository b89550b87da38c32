/*
 * Shows an FNO preview in a dialog owned by the repository editor's main window, building a fresh
 * preview declaration each time showDeclaration is called.
 */
package com.epam.sono.desktop.ui.repdesigner;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop2.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Окно для предпросмотра формы
 */
public class PreviewFnoDialog extends JDialog {
    private static final long serialVersionUID = 3513079918830428814L;
    private JPanel content = new JPanel(new BorderLayout());
    private FNO fno;
    private static final String PREVIEW_PANEL_HEADER = "Просмотр формы %s";


    public PreviewFnoDialog(FNO afno){
        super(CDesignerMenu.getRepoEditor().getMainWindow());
        this.fno = afno;
    }

    public void showDeclaration(){
        PreviewDeclarationOpener opener = new PreviewDeclarationOpener();
        CDeclaration declaration = opener.openByFno(fno);

        // Removing earlier content lets repeated calls replace the previous preview.
        content.removeAll();
        JPanel declarationPanel = declaration.getPanel();
        // Sizes the preview 100 pixels smaller than the monitor in each direction, so 1920 by 1080
        // gives 1820 by 980, and pack then uses that size.
        declarationPanel.setPreferredSize(new Dimension((int)GuiUtils.monitorSize().getWidth()-100, (int)GuiUtils.monitorSize().getHeight()-100));
        content.add(declarationPanel, BorderLayout.NORTH);
        setContentPane(content);

        // The title uses the current form's code in the header format, or stays empty when there
        // is no form or its code is empty.
        String title = "";
        if(declaration.getCurrentForm() != null)
            title = declaration.getCurrentForm().getCode();

        setTitle(title.length() > 0 ? String.format(PREVIEW_PANEL_HEADER, title) : "");
        pack();
        GuiUtils.centerAndShow(this);
    }
}
