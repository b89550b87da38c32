/*
 * Shows a label followed by read-only one-line text. updateComponent replaces the text and sets
 * the field's maximum width to the preferred width of a new field holding the same text, so the
 * row fits the content. Disabling also greys out the label.
 */
package com.epam.sono.desktop.ui.common.control;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.log4j.Logger;

public class FormStaticTextControl extends FormControl<String> {

    private static final Logger log = Logger.getLogger(FormStaticTextControl.class);
    private JTextField textField;

    public FormStaticTextControl(String description) {
        this(description, null);
    }

    public FormStaticTextControl(String description, String value) {
        this(description, value, false);
    }
    
    public FormStaticTextControl(String description, String value, boolean boldDescription) {
        super(description, value, boldDescription);
        // Added to the row the super constructor built, after the label and gap.
        textField = getTextComponentFactory().createOneLineStaticText(getValue());
        getComponent().add(textField);
    }

    @Override
    protected void updateComponent() {
        Document doc = textField.getDocument();
        try {
            doc.remove(0, doc.getLength());
            doc.insertString(0, getValue(), null);
            // A fresh field holding the same text gives the preferred size for the new content;
            // the maximum size is capped to it, then the row is revalidated so the layout takes
            // the new width.
            JTextField tmpField = getTextComponentFactory().createOneLineStaticText(getValue());
            textField.setMaximumSize(tmpField.getPreferredSize());
            getComponent().revalidate();
        } catch (BadLocationException e) {
            log.error(e.getMessage(), e);
        }
    }

    @Override
    public JComponent getFunctionalComponent() {
        return textField;
    }

    @Override
    public void setEnabled(boolean enabled, boolean resetValue) {
        super.setEnabled(enabled, resetValue);
        // Unlike the base, the label follows the enabled state too.
        getDescriptionComponent().setEnabled(enabled);
    }
}
