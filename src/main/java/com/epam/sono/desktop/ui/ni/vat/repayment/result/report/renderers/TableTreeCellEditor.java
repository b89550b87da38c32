/*
 * A tree cell editor that uses the component produced by the tree's own renderer as the editing
 * component, so a node's embedded table becomes interactive while it is being edited.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Редактор ячеек дерева, использующий в качестве компонента
 * редактирования компонент рендерера дерева.
 */
public class TableTreeCellEditor extends DefaultTreeCellEditor {

	/**
	 * Создаем редактор, используя указанное дерево и рендеры.
	 */
	public TableTreeCellEditor(JTree tree, DefaultTreeCellRenderer tableRenderer) {
		super(tree, tableRenderer);
	}

	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {
		// Uses tree.getCellRenderer(), not the constructor's renderer, and passes hasFocus as
		// true, so TableTreeCellRenderer selects every row of the table.
		Component cellContents = tree.getCellRenderer()
				.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, true);

		return cellContents;
	}

	@Override
	public boolean isCellEditable(EventObject event) {
		// Any event starts editing, including a single click.
		return true;
	}

}
