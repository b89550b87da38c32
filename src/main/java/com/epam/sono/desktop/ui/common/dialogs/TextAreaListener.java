/*
 * Opens a new non-modal, fixed-size 300×100 dialog, titled with the constructor's title, showing
 * the text most recently passed to setData.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.desktop.ui.common.listeners.DataActionListener;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;

public class TextAreaListener implements DataActionListener{

    private static final Integer WIDTH = 300;
    private static final Integer HEIGHT = 100;

    private String title;
    private String data;

    public TextAreaListener(String title) {
        this.title = title;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JDialog dialog = new JDialog();
        dialog.setTitle(this.title);
        // The data is read when the event fires, so setData must come first; otherwise the dialog
        // shows null text.
        dialog.setContentPane(new TextAreaDialog(data, dialog).getPanel());
        dialog.setSize(new Dimension(WIDTH, HEIGHT));
        dialog.setVisible(true);
        dialog.setResizable(false);

    }

    @Override
    public void setData (Object data){
        // Anything that is not a String throws ClassCastException here; null is stored as null.
        this.data = (String) data;
    }
}
