/*
 * Declares two ways to build a JTree from a given root node.
 */
package com.epam.sono.desktop.ui.common.factory;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

public interface TreeFactory {

    JTree createFnoTree(TreeNode root);

    JTree createSimpleDeepTree(TreeNode root);
}
