/*
 * Tree renderer that keeps the default selection colors and focus painting but replaces the label
 * text with the string of the node's user object and removes the icon.
 */
package com.epam.sono.desktop.ui.common.fno.tree;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each node of a tree of strings as its plain text, without icons.
 */
public class SimpleStringCellRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // For a DefaultMutableTreeNode the user object is shown; any other value is shown itself,
        // and null becomes empty text.
        Object userObject = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        label.setText(userObject == null ? "" : userObject.toString());
        label.setIcon(null);
        return label;
    }
}
