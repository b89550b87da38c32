/*
 * Asks the user for a target file, then writes the given table model there as HTML. A failed write
 * is logged and also shown to the user as an error message.
 */
package com.epam.sono.desktop2.modules.administration;

import com.epam.sono.business.util.exception.FileOperationException;
import com.epam.sono.desktop2.api.combined.OpenSaveFileDialog;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.sna.SnaUtil;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Saves an administration list as an HTML table into a file the user picks.
 */
public class AdministrationHTMLHelper {
    private static final Logger LOGGER = Logger.getLogger(AdministrationHTMLHelper.class);

    public void saveToHTML(String defaultFileName, ZAbstractTableModel<?> model) {
        OpenSaveFileDialog dialog = new OpenSaveFileDialog("htm", false);
        dialog.setDefaultName(defaultFileName);
        // Nothing is written unless the user approves the dialog. Cancelling or closing it just
        // returns.
        if (dialog.showDialog(ShellModuleArea.getInstance().getPanel()) == JFileChooser.APPROVE_OPTION) {
            try {
                SnaUtil.writeHtmlToFileFromTableModel(model, -1, dialog.getFile().getPath());
            } catch (FileOperationException e) {
                LOGGER.error(e.getMessage(), e);
                // The same message that was logged is shown in an error dialog over the module
                // panel.
                JOptionPane.showMessageDialog(ShellModuleArea.getInstance().getPanel().getJComponent(), e.getMessage(),
                        null, JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
