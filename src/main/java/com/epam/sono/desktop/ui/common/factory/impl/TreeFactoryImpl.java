/*
 * Builds JTree instances over a given root node with single-node selection. One variant wraps the
 * tree's default renderer and enables tooltips; the other installs a separate renderer.
 */
package com.epam.sono.desktop.ui.common.factory.impl;

import com.epam.sono.desktop.ui.common.factory.TreeFactory;
import com.epam.sono.desktop.ui.common.fno.tree.SimpleDeepCellRenderer;
import com.epam.sono.desktop.ui.np.filling.ColorTableCellRenderer;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class TreeFactoryImpl implements TreeFactory {

    private static final TreeFactory INSTANCE = new TreeFactoryImpl();

    public static TreeFactory getInstance() {
        return INSTANCE;
    }

    private TreeFactoryImpl() {}

    @Override
    public JTree createFnoTree(TreeNode top) {
        JTree tree = new JTree(top);
        // Registering with the shared ToolTipManager is needed for a JTree to show per-node
        // tooltips supplied by its renderer.
        ToolTipManager.sharedInstance().registerComponent(tree);
        TreeCellRenderer oldRenderer = tree.getCellRenderer();
        // The tree's original renderer is passed to the new one instead of being discarded.
        ColorTableCellRenderer newRenderer = new ColorTableCellRenderer(oldRenderer);
        tree.setCellRenderer(newRenderer);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // A non-null tooltip text keeps the tree registered with the tooltip manager.
        tree.setToolTipText("");
        return tree;
    }

    @Override
    public JTree createSimpleDeepTree(TreeNode top) {
        JTree tree = new JTree(top);
        TreeCellRenderer newRenderer = new SimpleDeepCellRenderer();
        tree.setCellRenderer(newRenderer);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        return tree;
    }
}
