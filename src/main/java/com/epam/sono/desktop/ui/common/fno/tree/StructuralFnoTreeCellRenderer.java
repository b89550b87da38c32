/*
 * Renders the nodes of a form tree. It keeps the default look from DefaultTreeCellRenderer, such
 * as icons and selection colours, and replaces only the text, chosen by the type of the node's
 * user object. Nodes built by StructuralFnoTree hold FnoTreeItem, whose prebuilt HTML name is
 * shown as is. Package, main, attachment and additional form objects each get their own HTML
 * styling.
 */
package com.epam.sono.desktop.ui.common.fno.tree;

import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.desktop.ui.common.fno.FnoDomModel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class StructuralFnoTreeCellRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = -7913186910175946165L;

    /*
     * (non-Javadoc)
     * @see
     * javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(
     * javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int,
     * boolean)
     */
    @Override
    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean selected, final boolean expanded,
        final boolean leaf, final int row, final boolean hasFocus) {

        // The superclass call must come first: it sets colours, icon and a default text, which the
        // branches below overwrite. A user object of any other type keeps that default text.
        final JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        // Assumes every node is a DefaultMutableTreeNode; any other node type fails this cast.
        final Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
        if (userObject instanceof FnoDomModel) {
            final FnoDomModel fnoModel = ((FnoDomModel) userObject);
            final String prefix = "<html><font size=\"+1\"><b>";
            final String postfix = "</b></font></html>";

            // Each branch wraps its text in HTML so the JLabel renders font and colour. The
            // package code is shown larger, the main form title in blue and underlined,
            // attachments in red and additional forms in green, all in bold.
            label.setText(prefix + fnoModel.getCode() + postfix);

        } else if (userObject instanceof MainForm) {
            final MainForm mainForm = (MainForm) userObject;
            final String prefix = "<html><font color=\"blue\"><u><b>";
            final String postfix = "</b></u></font></html>";

            label.setText(prefix + mainForm.getTitle() + postfix);

        } else if (userObject instanceof AttachmentForm) {
            final AttachmentForm attForm = (AttachmentForm) userObject;
            final String prefix = "<html><font color=\"red\"><b>";
            final String postfix = "</b></font></html>";

            label.setText(prefix + attForm.getTitle() + postfix);

        } else if (userObject instanceof AdditionalForm) {
            final AdditionalForm addForm = (AdditionalForm) userObject;
            final String prefix = "<html><font color=\"green\"><b>";
            final String postfix = "</b></font></html>";

            label.setText(prefix + addForm.getTitle() + postfix);
        } else if (userObject instanceof FnoTreeItem) {
            final FnoTreeItem item = (FnoTreeItem) userObject;
            label.setText(item.itemName);
        }
        return label;
    }

}
