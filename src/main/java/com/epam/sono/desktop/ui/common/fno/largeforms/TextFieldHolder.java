package com.epam.sono.desktop.ui.common.fno.largeforms;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Holder of a text field. A field backed by a guide is complex: it is shown in a panel together
 * with the guide button, and its value must be one of the reference values.
 */
public class TextFieldHolder extends AbstractComponentHolder implements IHolderWithReferenceField {

    private final JTextField textField;
    private final JPanel panel;
    private final List<String> referenceList;

    /**
     * @param panel         panel holding the text field and its guide button, or null
     * @param referenceList values the field may take, or null for any
     */
    public TextFieldHolder(JTextField textField, JPanel panel, List<String> referenceList) {
        this.textField = textField;
        this.panel = panel;
        this.referenceList = referenceList;
    }

    public boolean isComplex() {
        return panel != null;
    }

    @Override
    public Component getComponent() {
        return isComplex() ? panel : textField;
    }

    @Override
    public String getValue() {
        return textField.getText();
    }

    @Override
    public void setValue(String value) {
        textField.setText(value);
    }

    @Override
    public void setEditable(boolean editable) {
        textField.setEditable(editable);
    }

    @Override
    public List<String> getReferenceList() {
        return referenceList;
    }
}
