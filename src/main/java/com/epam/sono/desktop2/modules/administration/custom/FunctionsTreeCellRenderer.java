/*
 * Styles function-tree rows by depth: categories get the main font and color, and functions get
 * one of two fonts depending on whether their access level is the highest.
 */
package com.epam.sono.desktop2.modules.administration.custom;

import com.epam.sono.business.entity.security.Function;
import com.epam.sono.desktop2.GuiDecoration;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class FunctionsTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 6028959780417246377L; 
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		// The superclass call sets the default label text and colors first; configure then
		// overrides only the font and, for categories, the foreground.
		Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		configure(tree, node, component);
		return component;
	}
	
	protected void configure(JTree tree, DefaultMutableTreeNode node, Component component) {
		// When the root is hidden, a category at depth 1 maps to 0 and a function at depth 2 maps
		// to 1.
		int level = tree.isRootVisible() ? node.getLevel() : node.getLevel() - 1;
		switch (level) {
		case 0:
			component.setFont(GuiDecoration.FONT_FUNCTION_TREE_MAIN);
			component.setForeground(GuiDecoration.COLOR_TREE_MAIN);
			break;
		case 1:
			// Rows at this level are expected to carry a Function as their user object.
			Function f = (Function) node.getUserObject();
			if (f.getAccessLevel() == Function.HIGHEST_ACCESS_LEVEL.intValue()) {
				component.setFont(GuiDecoration.FONT_FUNCTION_TREE_LEAVES_СA);
			} else {
				component.setFont(GuiDecoration.FONT_FUNCTION_TREE_LEAVES);
			}
			break;
		default:
			component.setFont(GuiDecoration.FONT_TREE_LEAVES);
			break;
		}
	}
	
}
