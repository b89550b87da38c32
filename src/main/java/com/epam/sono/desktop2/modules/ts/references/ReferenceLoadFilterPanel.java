/*
 * Panel where the user picks a reference XML file and confirms it with OK. The path field cannot
 * be edited, so the file chooser dialog is the only way to fill it. A document listener on that
 * field enables OK whenever the path is not empty. The panel does not act on OK itself; its owner
 * registers a listener through addOkButtonActionListener and reads the chosen path with
 * getFilePath.
 */
package com.epam.sono.desktop2.modules.ts.references;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

public class ReferenceLoadFilterPanel extends ZwBox {

    private static final String XML_FILE_EXTENSION = ".xml";

    /**
     * Created lazily on the first click of the choose button and then reused, so it remembers the
     * last directory between dialogs.
     */
    private JFileChooser fileChooser;

    private ZwTextField filePath;
    private ZwButton chooseFileButton;
    private ZwButton okButton;

    public ReferenceLoadFilterPanel() {
        // initComponents must run before initListeners, because the listeners are attached to the
        // fields it creates; the other order would throw NullPointerException.
        super(false, false);
        initComponents();
        initListeners();
    }

    public void addOkButtonActionListener(ActionListener listener) {
        okButton.addActionListener(listener);
    }

    public String getFilePath() {
        // Returns the empty string until a file has been chosen.
        return filePath.getText();
    }

    private void initComponents() {
        filePath = ComponentFactory.textField();
        // Read-only, so the document listener below fires only when the chooser sets the text.
        filePath.setEditable(false);

        chooseFileButton = ComponentFactory.button("...");
        okButton = ComponentFactory.button(TSKeyHolder.REFERENCE_LOAD_OK_BUTTON_TEXT);

        ZwBox chooseBox = ContainerFactory.box(true, false);

        chooseBox.strut(10);
        chooseBox.add(ComponentFactory.label(TSKeyHolder.REFERENCE_LOAD_XML_PATH_LABEL));
        chooseBox.strut();
        chooseBox.add(filePath);
        chooseBox.add(chooseFileButton);
        chooseBox.strut();
        chooseBox.add(okButton);
        chooseBox.glue();

        strut(5);
        add(chooseBox);
        glue();
    }

    private void initListeners() {
        chooseFileButton.addActionListener(new ChooseFileActionListener());
        ((JTextField) filePath.getJComponent()).getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                okButton.setEnabled(e.getDocument().getLength() > 0);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                okButton.setEnabled(e.getDocument().getLength() > 0);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                okButton.setEnabled(e.getDocument().getLength() > 0);
            }
        });
    }

    private class ChooseFileActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            if (fileChooser == null) {
                fileChooser = new JFileChooser();
                // The first dialog starts in the process working directory.
                fileChooser.setCurrentDirectory(new File("."));
                FileFilter xmlFileFilter = new FileFilter() {

                    @Override
                    public boolean accept(File f) {
                        // Directories are accepted so the user can browse into them. The name is
                        // lower-cased before the suffix check, so "DATA.XML" passes as well as
                        // "data.xml".
                        return f.isDirectory() || f.getName().toLowerCase().endsWith(XML_FILE_EXTENSION);
                    }

                    @Override
                    public String getDescription() {
                        return GuiBundleHolder.getMessage(TSKeyHolder.REFERENCE_LOAD_FILE_DESCRIPTION);
                    }
                };
                fileChooser.setFileFilter(xmlFileFilter);
            }

            // showOpenDialog is modal and owned by the application frame. Cancelling or closing
            // the dialog leaves the current path and the OK state unchanged.
            if (fileChooser.showOpenDialog(SonoClientNI.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
                File file = fileChooser.getSelectedFile();
                // Moves the chooser to the folder of the chosen file, so the next dialog opens
                // there.
                fileChooser.setCurrentDirectory(file.getParentFile());
                filePath.setText(file.getPath());
            }
        }
    }
}
