/*
 * Shows a label row with a multi-line editable text area in a scroll pane below it. Losing focus
 * copies the area's text into the value, turning an empty area into null, and updateComponent
 * writes the value back into the area. Enabling maps to editability, so a disabled area still
 * shows its text.
 */
package com.epam.sono.desktop.ui.common.control;

import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.util.ComponentUtils;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.log4j.Logger;

public class FormScrollTextControl extends FormControl<String> {

    private static final Logger log = Logger.getLogger(FormScrollTextControl.class);
    private JTextArea textArea;

    public FormScrollTextControl(String description) {
        this(description, null);
    }

    public FormScrollTextControl(String description, String value) {
        this(description, value, false);
    }

    public FormScrollTextControl(String description, String value, boolean boldDescription) {
        super(description, value, boldDescription);
        init();
    }

    private void init() {
        // The area starts with the initial value passed to the constructor.
        textArea = ComponentFactory.getTextComponentFactory().createMultipleLinesEditableText(getValue());
        textArea.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent event) {
                Document doc = textArea.getDocument();
                try {
                    // An emptied area stores null rather than an empty string.
                    if (doc.getLength() == 0) {
                        setValue(null);
                    } else {
                        setValue(doc.getText(0, doc.getLength()));
                    }
                } catch (BadLocationException e) {
                    log.error(e.getMessage(), e);
                }
            }
        });
        // The glue pushes the label to the left, and fitHeightSize keeps the label row at its own
        // height inside the vertical layout.
        getComponent().add(Box.createHorizontalGlue());
        ComponentUtils.fitHeightSize(getComponent());
        JComponent panel = Box.createVerticalBox();
        panel.add(getComponent());
        JScrollPane scrollPane = new JScrollPane(textArea);
        panel.add(scrollPane);
        // After this, getComponent() returns the vertical box, with the label row on top and the
        // scrolling area below.
        setComponent(panel);
    }

    @Override
    protected void updateComponent() {
        Document doc = textArea.getDocument();
        try {
            // Clears the old text before inserting, so the area holds exactly the current value.
            doc.remove(0, doc.getLength());
            doc.insertString(0, getValue(), null);
        } catch (BadLocationException e) {
            log.error(e.getMessage(), e);
        }
    }

    @Override
    public JComponent getFunctionalComponent() {
        return textArea;
    }

    @Override
    public void setEnabled(boolean enabled, boolean resetValue) {
        if (resetValue) {
            updateValue(null);
        }
        this.textArea.setEditable(enabled);
    }

    @Override
    public boolean isEnabled() {
        return this.textArea.isEditable();
    }

}
