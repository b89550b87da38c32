/*
 * Builds preconfigured Swing text components: read-only one-line and multi-line text that blends
 * into the panel background with no border, editable single-line fields whose height is fitted by
 * ComponentUtils, wrapping editable text areas, and a read-only HTML viewer. The bold variant
 * reuses the static builder and only swaps the font afterwards, so any sizing done there is based
 * on the plain font.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.desktop.ui.common.factory.TextComponentFactory;
import com.epam.sono.desktop.ui.common.util.ComponentUtils;
import com.epam.sono.desktop2.GuiDecoration;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.html.HTMLEditorKit;

public final class TextComponentFactoryImpl implements TextComponentFactory {

    private static final TextComponentFactory INSTANCE = new TextComponentFactoryImpl();

    public static TextComponentFactory getInstance() {
        return INSTANCE;
    }

    private TextComponentFactoryImpl() {
    }

    @Override
    public JTextField createOneLineStaticText(String text) {
        JTextField field = new JTextField(text);
        field.setBackground(GuiDecoration.DEFAULT_PANEL);
        field.setEditable(false);
        field.setBorder(BorderFactory.createEmptyBorder());
        // The width comes from the preferred size computed for the text given here, plus one.
        ComponentUtils.setWidthSize(field, field.getPreferredSize().width + 1);
        ComponentUtils.fitSize(field);
        return field;
    }

    @Override
    public JTextField createOneLineStaticBoldText(String text) {
        JTextField field = createOneLineStaticText(text);
        // Derives the bold font from the field's current font name and size, so only the style
        // changes.
        field.setFont(new Font(field.getFont().getName(), Font.BOLD, field.getFont().getSize()));
        return field;
    }

    @Override
    public JTextField createOneLineEditableText(String text) {
        JTextField field = new JTextField(text);
        field.setEditable(true);
        ComponentUtils.fitHeightSize(field);
        return field;
    }

    @Override
    public JTextField createOneLineEditableText(int columns) {
        JTextField field = new JTextField(columns);
        field.setEditable(true);
        ComponentUtils.fitHeightSize(field);
        return field;
    }

    @Override
    public JTextArea createMultipleLinesStaticText(String text) {
        JTextArea field = new JTextArea(text);
        field.setBackground(GuiDecoration.DEFAULT_PANEL);
        field.setEditable(false);
        field.setLineWrap(true);
        // Word wrapping breaks lines at word boundaries rather than mid-word, and takes effect
        // only because line wrap is enabled above.
        field.setWrapStyleWord(true);
        field.setBorder(BorderFactory.createEmptyBorder());
        return field;
    }

    @Override
    public JTextArea createMultipleLinesEditableText(String text) {
        JTextArea field = new JTextArea(text);
        field.setEditable(true);
        field.setLineWrap(true);
        field.setWrapStyleWord(true);
        return field;
    }

    @Override
    public JEditorPane createHTMLPane(String text) {
        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        // The HTML editor kit must be installed before setText; otherwise the text would be loaded
        // as plain text and the markup shown literally.
        pane.setEditorKit(new HTMLEditorKit());
        pane.setText(text);
        return pane;
    }

    @Override
    public JTextField createSpaceField(int count) {
        // The count is a column count for the preferred width, not a character limit.
        return new JTextField(count);
    }
}
