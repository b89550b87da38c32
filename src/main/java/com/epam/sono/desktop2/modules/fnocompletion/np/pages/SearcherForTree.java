/*
 * Selects every node two levels below a tree's root whose name matches a search string, after
 * first clearing the current selection. Only the root's children and their children are walked.
 * Deeper nodes are never visited, and the root's direct children are never tested themselves.
 */
package com.epam.sono.desktop2.modules.fnocompletion.np.pages;

import com.epam.sono.desktop2.controls.ZwTree;

import java.util.Enumeration;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class SearcherForTree {
    private ZwTree treeToSearchBy;

    public SearcherForTree(ZwTree treeToSearchBy) {
        this.treeToSearchBy = treeToSearchBy;
    }

    /**
     * The selection is cleared even for null or "" input, so an empty search just deselects
     * everything. Each child of the root must be a ZwTree.ZwTreeNode for the casts to succeed.
     */
    public void search(String searchString, boolean exactSearch, boolean caseSensitiveSearch) {
        treeToSearchBy.getSelectionModel().clearSelection();
        if (searchString != null && !searchString.equals("")) {
            Enumeration treeNodes = ((TreeNode) treeToSearchBy.getModel().getRoot()).children();
            while (treeNodes.hasMoreElements()) {
                Enumeration leafs = ((ZwTree.ZwTreeNode) treeNodes.nextElement()).children();
                while (leafs.hasMoreElements()) {
                    ZwTree.ZwTreeNode leaf = (ZwTree.ZwTreeNode) leafs.nextElement();
                    if (isEqual(leaf.getName(), searchString, exactSearch, caseSensitiveSearch)) {
                        treeToSearchBy.getSelectionModel().addSelectionPath(new TreePath(leaf.getPath()));
                    }

                }
            }
        }
    }

    /**
     * Exact mode matches whole space-separated words only. Example: case-insensitive "tax" matches
     * "Tax return" through startsWith("tax ") but not "taxes" or "tax,". In the other mode "taxes"
     * matches as a substring. Lowercasing uses the default locale.
     */
    private boolean isEqual(String nodeName, String searchStr, boolean exactSearch, boolean caseSensitiveSearch) {
        String blank = " ";
        if (!caseSensitiveSearch) {
            searchStr = searchStr.toLowerCase();
            nodeName = nodeName.toLowerCase();
        }

        if (exactSearch) {
            return searchStr.equals(nodeName)
                    || nodeName.startsWith(searchStr + blank)
                    || nodeName.endsWith(blank + searchStr)
                    || nodeName.indexOf(blank + searchStr + blank) != -1;
        } else {
            return (nodeName.indexOf(searchStr) > -1);
        }
    }
}
