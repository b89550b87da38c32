package com.epam.sono.desktop.ui.repdesigner;

import com.epam.sono.business.entity.fnodom.FNO;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Opens the preview of the form on a double click with the left button.
 */
public class PreviewListener extends MouseAdapter {

    private final FNO fno;

    public PreviewListener(FNO fno) {
        this.fno = fno;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
            new PreviewFnoDialog(fno).showDeclaration();
        }
    }
}
