/*
 * Shows each tree node as a JTable that the subclass builds in createTable from the node's user
 * object and depth. The table sits in a vertical Box, and the header appears only above a node's
 * first sibling, so stacked tables share one header. The popup menu set through setPopupMenu is
 * attached to both the table and its header.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The TableTreeCellRenderer is a TreeCellRenderer which displays 
 * a JTable in every cell.
 */

public abstract class TableTreeCellRenderer 
extends DefaultTreeCellRenderer {


	private static final long serialVersionUID = -4579742860443011070L;
	private JPopupMenu contextMenu;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row, 
			boolean hasFocus) {
		// Called for the label state it sets; its return value is discarded and a Box is returned
		// instead.
		super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
		boolean showHeader = true;
		int level = 0;
		// value must be a DefaultMutableTreeNode, or the cast throws ClassCastException.
		DefaultMutableTreeNode thisNode = (DefaultMutableTreeNode)value;
		level = thisNode.getLevel();
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)thisNode.getParent();
		// The parent is read only for nodes with a user object, so a node with a null user object,
		// such as a parentless root, always shows the header.
		if (thisNode.getUserObject() != null) {
			// заголовок показывается только у первого из соседних узлов
			DefaultMutableTreeNode beforeNode = (DefaultMutableTreeNode)parentNode.getChildBefore(thisNode);
			showHeader = beforeNode == null;
		}
		// A new table is built on every render call.
		JTable table = createTable(thisNode.getUserObject(), level);
		// Until setPopupMenu is called, contextMenu is null and no menu is attached.
		table.setComponentPopupMenu(contextMenu);
		table.getTableHeader().setComponentPopupMenu(contextMenu);
		
		if (hasFocus) {
			table.selectAll();
		}
		
		Box contentBox = Box.createVerticalBox();
		if (showHeader) {
			contentBox.add(table.getTableHeader());
		}
		contentBox.add(table);
		
		return contentBox;
	}
	
	protected abstract JTable createTable(Object userObject, int level);
	
	/**
	 * Получение меню действий
	 * @return готовое меню с всплывающими действиями
	 */
	public JPopupMenu getPopupMenu() {
		return contextMenu;
	}
	
	public void setPopupMenu(JPopupMenu menu) {
		contextMenu = menu;
	}
}
