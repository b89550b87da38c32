package com.epam.sono.desktop2.core.table.editors;

import com.epam.sono.desktop2.modules.guides.InputDataFilter;

import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * Edits a text cell in a field that takes only text matching the pattern.
 */
public class TextFieldEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    public TextFieldEditor(Pattern pattern) {
        super(new JTextField());
        ((AbstractDocument) ((JTextField) getComponent()).getDocument()).setDocumentFilter(new InputDataFilter(pattern));
    }
}
