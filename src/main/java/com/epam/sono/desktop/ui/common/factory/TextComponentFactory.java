/*
 * Declares builders for single-line and multi-line text, each either static or editable, plus an
 * HTML pane and a field whose size is given by a length argument.
 */
package com.epam.sono.desktop.ui.common.factory;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public interface TextComponentFactory {

    JTextField createOneLineStaticText(String text);

    JTextField createOneLineStaticBoldText(String text);

    JTextField createOneLineEditableText(String text);

    JTextField createOneLineEditableText(int columns);

    JTextArea createMultipleLinesStaticText(String text);

    JTextArea createMultipleLinesEditableText(String text);

    JEditorPane createHTMLPane(String text);

    JTextField createSpaceField(int length);
}
