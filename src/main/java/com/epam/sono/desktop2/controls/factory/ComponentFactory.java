/*
 * Builds the desktop client's Zw* controls through static methods; the private constructor keeps
 * the class from being instantiated. Most methods pass their arguments straight to one control
 * constructor. A few also configure the result, such as fixing a width, attaching an icon or
 * listener, or adding children. Overloads taking a ResourceKeyHolder sit beside ones taking a
 * plain String title. scrollTable and outlookPanel get their wrapping container from
 * ContainerFactory, and labelWithCopyPaste returns a read-only wrapping text area that resizes its
 * own height to fit each text it receives.
 */
package com.epam.sono.desktop2.controls.factory;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZwTextFieldType;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckBoxMenuItem;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwDateChooser;
import com.epam.sono.desktop2.controls.ZwFormattedTextField;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.ZwPasswordField;
import com.epam.sono.desktop2.controls.ZwPopupButton;
import com.epam.sono.desktop2.controls.ZwProgressBar;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwSeparator;
import com.epam.sono.desktop2.controls.ZwSteppedComboBox;
import com.epam.sono.desktop2.controls.ZwTab;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.ZwTree;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwOutlookBar;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.tree.TreeNode;

public final class ComponentFactory implements IComponentFactory {
    private ComponentFactory() {
        // hide implicit constructor
    }

    public static ZwLabel label() {
        // The cast is needed because both label(String) and label(ResourceKeyHolder) accept a bare
        // null; it selects the resource-key constructor with no key.
        return label((ResourceKeyHolder) null);
    }

    public static ZwLabel label(String title) {
        return new ZwLabel(title);
    }

    /**
     * The icon comes from ZSpecialFactory.icon for the given URL and is set on a label created
     * without text.
     */
    public static ZwLabel labelIcon(String iconURL) {
        ZwLabel label = new ZwLabel();
        label.setIcon(ZSpecialFactory.icon(iconURL));
        return label;
    }

    public static ZwLabel label(ResourceKeyHolder resourceKey) {
        return new ZwLabel(resourceKey);
    }

    public static ZwLabel label(ResourceKeyHolder resourceKey, Object... params) {
        return new ZwLabel(resourceKey, params);
    }

    public static ZwLabel label(ResourceKeyHolder resourceKey, boolean isBold) {
        return new ZwLabel(resourceKey, isBold);
    }

    public static ZwCheckbox checkBox(String title, boolean selected) {
        return new ZwCheckbox(title, selected);
    }

    public static ZwCheckbox checkBox(ResourceKeyHolder resourceKey, boolean selected) {
        return new ZwCheckbox(resourceKey, selected);
    }

    public static ZwComboBox comboBox(String[] items) {
        return new ZwComboBox(items);
    }

    public static ZwComboBox comboBox(List<?> list) {
        // Copies the list into a new Vector, so the combo box gets its own item container and
        // later changes to the caller's list do not reach it; a null list throws
        // NullPointerException in the Vector constructor.
        return new ZwComboBox(new Vector(list));
    }

    public static <T, E> ZwComboBox comboBox(Map<T, E> map) {
        return new ZwComboBox(map);
    }

    public static ZwSteppedComboBox steppedComboBox(String[] items) {
        return new ZwSteppedComboBox(items);
    }

    public static ZwSteppedComboBox steppedComboBox(List<?> list) {
        // Copies the list into a Vector the same way comboBox(List) does, with the same null
        // behaviour.
        return new ZwSteppedComboBox(new Vector(list));
    }

    public static <T, E> ZwSteppedComboBox steppedComboBox(Map<T, E> map) {
        return new ZwSteppedComboBox(map);
    }

    public static ZwPopupButton createPopupButton(String title, TreeMap<String, Boolean> items, ActionListener listener) {
        return new ZwPopupButton(title, items, listener, null);
    }

    public static ZwPopupButton createPopupButton(ResourceKeyHolder title, Map<ResourceKeyHolder, Boolean> items, ActionListener listener) {
        return new ZwPopupButton(title, items, listener, null);
    }

    public static ZwButton button(String title) {
        // Equivalent to button(title, null), so the button is created without an icon name.
        return new ZwButton(title, null);
    }

    public static ZwButton button(ResourceKeyHolder resourceKey) {
        return new ZwButton(resourceKey, null);
    }

    public static ZwButton button(String title, String iconName) {
        return new ZwButton(title, iconName);
    }

    public static ZwButton button(ResourceKeyHolder resourceKey, String iconName) {
        return new ZwButton(resourceKey, iconName);
    }

    public static ZwMenuItem menuItem(String title) {
        return new ZwMenuItem(title);
    }

    public static ZwMenuItem menuItem(ResourceKeyHolder resourceKey) {
        return new ZwMenuItem(resourceKey);
    }

    public static ZwCheckBoxMenuItem menuCheckBoxItem(ResourceKeyHolder resourceKey, boolean isSelected) {
        return new ZwCheckBoxMenuItem(resourceKey, isSelected);
    }

    public static ZwProgressBar progressBar() {
        return new ZwProgressBar();
    }

    public static ZwTextFieldType ZwTextFieldType() {
        return new ZwTextFieldType();
    }

    public static ZwTextFieldType ZwTextFieldType(boolean supportStartWith, boolean supportContain, boolean supportEndWith) {
        return new ZwTextFieldType(supportStartWith, supportContain, supportEndWith);
    }

    public static ZwTextField textField() {
        return new ZwTextField();
    }

    public static ZwTextField textField(int width) {
        ZwTextField textField = new ZwTextField();
        // The width is applied after construction through setFixWidth; textField() leaves it
        // unset.
        textField.setFixWidth(width);
        return textField;
    }

    /**
     * Both arguments are boxed so callers can pass null; a null width skips setFixWidth, while
     * maxTextLength goes to the constructor as is, null included.
     */
    public static ZwTextField textField(Integer width, Integer maxTextLength) {
        ZwTextField textField = new ZwTextField(maxTextLength);
        if (width != null) {
            textField.setFixWidth(width);
        }
        return textField;
    }

    public static ZwPasswordField passwordField() {
        return new ZwPasswordField();
    }

    public static ZwFormattedTextField formattedField(String pattern) {
        return new ZwFormattedTextField(pattern);
    }

    public static ZwFormattedTextField formattedField(Integer maxTextLength, String pattern) {
        return new ZwFormattedTextField(maxTextLength, pattern);
    }

    public static ZwRadioButton radioButton(String title) {
        return new ZwRadioButton(title);
    }

    public static ZwRadioButton radioButton(ResourceKeyHolder resourceKey) {
        return new ZwRadioButton(resourceKey);
    }

    public static ZwTable table() {
        return new ZwTable();
    }

    public static ZwScrollPane scrollTable(ZwTable table) {
        ZwScrollPane result = ContainerFactory.scrollPane(table);
        // Registers the table's large-table adjustment listener on the horizontal scroll bar, so
        // horizontal scrolling events reach the table.
        result.getHorizontalScrollBar().addAdjustmentListener(table.getLargeTableAdjustmentListener());
        return result;
    }

    public static ZwSeparator separator() {
        return new ZwSeparator();
    }

    public static ZwTextArea textArea() {
        return new ZwTextArea();
    }

    /**
     * Returns a non-editable, word-wrapping text area with an empty border and the default panel
     * background, so it looks like a label while its text can still be selected and copied. A
     * non-null width fixes the width and is also used for the row estimate in setText; with null,
     * the preferred width at the time of each setText is used.
     */
    public static ZwTextArea labelWithCopyPaste(final Integer width) {
        ZwTextArea comp = new ZwTextArea() {

            // Captures the factory argument so the overridden setText can read it.
            private Integer compWidth = width;

            @Override
            public void setText(String text) {
                super.setText(text);
                
                FontMetrics fontMetrics = getJComponent().getFontMetrics(
                        getJComponent().getFont());
                // Pixel width of the whole text in the current font, measured as if it were a
                // single line.
                int textSize = fontMetrics.stringWidth(text);
                int w = compWidth != null ? compWidth : getJComponent().getPreferredSize().width;
                // Integer division estimates the number of wrapped rows, and the extra one covers
                // the partly filled last row. Example: text 450 px wide with w 200 gives 450/200 =
                // 2, so rows = 3.
                int rows = (textSize / w) + 1;
                // Adding getLineCount reserves room for explicit line breaks. Continuing the
                // example, text without a newline has a line count of 1, giving 4 rows and a
                // height of 4 times the font height.
                rows += ((JTextArea) getJComponent()).getLineCount();
                Dimension size = new Dimension(w, fontMetrics.getHeight()
                        * rows);
                // The fixed size is recomputed on every setText, so the height follows the latest
                // text.
                setFixSize(size);
                setCaretPosition(0);
            }
        };
        comp.setLineWrap(true);
        comp.setWrapStyleWord(true);
        comp.setEmptyBorder();
        // Matching the default panel background makes the text area blend into its container.
        comp.getJComponent().setBackground(GuiDecoration.DEFAULT_PANEL);
        comp.setEditable(false);
        if (width != null) {
            comp.setFixWidth(width);
        }
        return comp;
    }

    public static ZwDateChooser dateChooser() {
        return new ZwDateChooser();
    }

    public static ZwDateChooser dateChooser(Date date) {
        return new ZwDateChooser(date);
    }

    public static ZwDateChooser fixDateChooser() {
        return new ZwDateChooser(true);
    }

    public static ZwOutlookBar outlookBar() {
        return new ZwOutlookBar();
    }

    public static ZwPanel outlookPanel(ZwOutlookBar bar) {
        // The bar is wrapped in a box from ContainerFactory with both the horizontal and indented
        // flags false.
        ZwPanel panel = ContainerFactory.box(false, false);
        panel.add(bar);
        return panel;
    }

    /**
     * Buttons are added in list order; an empty list gives an empty tab, and a null list throws
     * NullPointerException in the loop.
     */
    public static ZwOutlookTab outlookTab(ResourceKeyHolder resourceKey, List<ZwButton> buttons) {
        ZwOutlookTab tab = new ZwOutlookTab(resourceKey);
        for (ZwButton b : buttons) {
            tab.add(b);
        }
        return tab;
    }

    public static ZwTab tabWithPanel(String title, ZwAbstractContainer container) {
        // The overloads without an icon pass null as the icon to ZwTab.
        return new ZwTab(title, null, container);
    }

    public static ZwTab tabWithPanel(String title, String icon, ZwAbstractContainer container) {
        return new ZwTab(title, icon, container);
    }

    public static ZwTab tabWithPanel(ResourceKeyHolder resourceKey, ZwAbstractContainer container) {
        return new ZwTab(resourceKey, null, container);
    }

    public static ZwTab tabWithPanel(ResourceKeyHolder resourceKey, String icon, ZwAbstractContainer container) {
        return new ZwTab(resourceKey, icon, container);
    }

    public static ZwTab tabWithPanel(MessageWraper title, ZwAbstractContainer container) {
        return new ZwTab(title, null, container);
    }

    public static ZwTab tabWithPanel(MessageWraper title, String icon, ZwAbstractContainer container) {
        return new ZwTab(title, icon, container);
    }

    public static ZwList list() {
        return new ZwList();
    }

    public static ZwList list(Object[] listData) {
        return new ZwList(listData);
    }

    public static ZwTree tree(TreeNode root) {
        return new ZwTree(root);
    }

    public static ZwTree tree(Map<String, List<String>> treeStructure) {
        return new ZwTree(treeStructure);
    }
}
