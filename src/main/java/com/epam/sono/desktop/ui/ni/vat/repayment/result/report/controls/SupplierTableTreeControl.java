/*
 * Shows supplier records as a tree of DefaultMutableTreeNode objects that hold PyramidRecord
 * values. It keeps each record's expanded flag in step with the tree, and it stores column widths
 * per level on the parent record. Sorting works on one sibling group: the parent record's row
 * arrays are sorted, the child nodes are reordered to match by their sequence-column value, and
 * the model is told the structure changed. Expansion is then rebuilt from each record's stored
 * flag, and the node selected before the sort is found by its sequence value and selected again.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls;

import com.epam.sono.app.model.registration.vat.report.PyramidRecord;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.helpers.SortHelper;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.TableTreeCellRenderer;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SupplierTableTreeControl extends TableTreeControl {

	private static final long serialVersionUID = -7856513484022557195L;
	
	private static final int ONE = 1;
	
	
	private AbstractTableModel tableModel;
	
	/**
	 * Column that holds each row's Integer sequence number; it is the key that links a sorted data
	 * row back to its tree node.
	 */
	private int sequenceColumnIndex;
	
	/**
	 * Column and direction of the last sortByColumn call, exposed through the getters below.
	 */
	private int sortColumnIndex;
	
	private boolean sortAscendingTable;
	
	 
	public SupplierTableTreeControl(DefaultTreeModel treeModel, TableTreeCellRenderer tableTreeCellRenderer, 
								AbstractTableModel tableModel, int sequenceColumnIndex) {
		super(treeModel, tableTreeCellRenderer);
		
		this.tableModel = tableModel;
		this.sequenceColumnIndex = sequenceColumnIndex;
		
		// Copies the expansion state into the record so restoreExpanded can rebuild it after the
		// children are reordered and the subtree is reloaded.
		addTreeExpansionListener(new TreeExpansionListener() {

			public void treeCollapsed(TreeExpansionEvent e) {
				
				PyramidRecord record = getUserObject(e.getPath());
				if (record != null) {
					record.setExpanded(false);
				}
			}

			public void treeExpanded(TreeExpansionEvent e) {
				
				PyramidRecord record = getUserObject(e.getPath());
				if (record != null) {
					record.setExpanded(true);
				}
			}
		});
		
		
		
	}
	
	
	
	/**
	 * Widths are stored on the parent record, so all siblings of the selected node share them;
	 * returns null when nothing is selected or the selected node has no record.
	 */
	public int[] getColumnsWidthsOnSelectedLevel() {
		
		if (getSelectionPath() != null) {
			
			PyramidRecord selectedRecord = this.getUserObject(getSelectionPath());
			if(selectedRecord != null) {
				
				return selectedRecord.getParent().getChildrenColumnsWidths();
			}
		}
				
		return null;
	}

	
	public void setColumnsWidthsOnSelectedLevel(int[] widths) {
		
		if (getSelectionPath() != null) {
			
			PyramidRecord selectedRecord = this.getUserObject(getSelectionPath());
			if(selectedRecord != null) {
				
				selectedRecord.getParent().setChildrenColumnsWidths(widths);
				
				repaint();
			}
		}
	}
	
	
	
	/**
	 * The selection identifies which sibling group to sort, so row 0 is selected when nothing is;
	 * with an empty tree the call returns without sorting.
	 */
	public void sortByColumn(int columnIndex, boolean sortAscending) {
		

		if (getSelectionPath() == null) {
			setSelectionRow(0);
			if (getSelectionPath() == null) {
				return;
			}
		}
		
		// previousPath is the old lead selection recorded by the base class listener; when there
		// is none, the current selection takes its place.
		if (previousPath == null) {
			previousPath = getSelectionPath();
		}
		
		DefaultMutableTreeNode previousNode = (DefaultMutableTreeNode) previousPath.getLastPathComponent();
		DefaultMutableTreeNode prevParentNode = (DefaultMutableTreeNode) previousNode.getParent();
		PyramidRecord previousRecord = (PyramidRecord) previousNode.getUserObject();
		// After reordering, the previously selected node is found again by this sequence value,
		// because its position may change.
		int previousSeqIndex = ((Integer) previousRecord.getSupplierData()[this.sequenceColumnIndex]).intValue();
		
		
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selectedNode.getParent();
		
		// When the previous node sits under another parent, that parent's group is searched for it
		// after the sort instead.
		boolean isDifferentSection = (previousNode.getParent() != selectedNode.getParent());
		

		PyramidRecord selectedRecord = (PyramidRecord) selectedNode.getUserObject();
		PyramidRecord parentRecord = selectedRecord.getParent();
		
		for (PyramidRecord record: parentRecord.getArrayRecordData()){
			record.setSortColumnIndex(columnIndex);
			record.setAscent(sortAscending);
		}
		

		this.sortColumnIndex = columnIndex;
		this.sortAscendingTable = sortAscending;
		
		
		ArrayList<Object[]> data = parentRecord.getArraySupplierData();
		
		// The column class from the table model is passed so SortHelper knows what kind of values
		// it compares.
		SortHelper.sortByColumn(data, columnIndex, sortAscending, this.tableModel.getColumnClass(columnIndex));

		ArrayList<DefaultMutableTreeNode> children = new ArrayList<DefaultMutableTreeNode>();
		
		// Rebuilds the child order from the sorted rows by matching sequence values; for example,
		// children with sequence 1, 2, 3 and sorted rows 3, 1, 2 give nodes 3, 1, 2. Every row
		// needs a child with the same sequence value, or children ends up shorter than data.
		for (Iterator<Object[]> iterator = data.iterator(); iterator.hasNext();) {
			
			Object[] arr = iterator.next();
			
			int index = ((Integer) arr[this.sequenceColumnIndex]).intValue();
			
			for (int j = 0; j < parentNode.getChildCount(); j++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) parentNode.getChildAt(j);
				PyramidRecord record = (PyramidRecord) node.getUserObject();
				
				if (index ==  ((Integer) record.getSupplierData()[this.sequenceColumnIndex]).intValue()) {
					children.add(node);
					
					break;
				}
			}
		}
		
		// The nodes are re-added in sorted order; nodeStructureChanged makes the tree reload this
		// subtree, which can reset its expansion, hence the restoreExpanded call.
		parentNode.removeAllChildren();
		for (int i = 0; i < data.size(); i++) {
			parentNode.add(children.get(i));
		}
		
		
		((DefaultTreeModel) getModel()).nodeStructureChanged(parentNode);
		
		
		// Re-expands from the previous node's parent downward, following the flags stored in the
		// records.
		restoreExpanded(previousPath.getParentPath());
	
		
		// With more than one child, the last child is selected first (which also updates
		// previousPath through the base listener); the loop below replaces that selection when it
		// finds the previously selected node.
		if (parentNode.getChildCount() > 1) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) parentNode.getLastChild();
			 
			super.setSelectionPath(new TreePath(node.getPath()));
		}
		
		if (isDifferentSection) {
			parentNode = prevParentNode;
		}
		
		for (int j = 0; j < parentNode.getChildCount(); j++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) parentNode.getChildAt(j);
			PyramidRecord record = (PyramidRecord) node.getUserObject();
			
			if (previousSeqIndex ==  ((Integer) record.getSupplierData()[this.sequenceColumnIndex]).intValue()) {
					
				super.expandPath(new TreePath(parentNode.getPath()));
				TreePath selPath = new TreePath(node.getPath());
				setSelectionPath(selPath);
				
				break;
			}
		}
		
		repaint();
		
	}
	
	
	private PyramidRecord getUserObject(TreePath path) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
		
		return (PyramidRecord) node.getUserObject();
	}
	
	
	
	
	/**
	 * Expands a path whose record is flagged expanded, or that has no record, and repeats this for
	 * each child; a path whose record is not expanded is collapsed, and its subtree is not
	 * visited.
	 */
	public void restoreExpanded(TreePath parentPath) {

		DefaultMutableTreeNode node = (DefaultMutableTreeNode)parentPath.getLastPathComponent();
		PyramidRecord record = (PyramidRecord) node.getUserObject();      
		
		if (record == null || record.isExpanded()) {
			super.expandPath(parentPath);
			
			if(node.getChildCount() >0) {
				
				Enumeration<?> e = node.children();
				while (e.hasMoreElements()) {
					DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
					TreePath path = parentPath.pathByAddingChild(child);
					restoreExpanded(path);
				}
			}
		}
		else {
			super.collapsePath(parentPath);
		}
	}

	
	
	public int getSortColumnIndex() {
		return sortColumnIndex;
	}

	public void setSortColumnIndex(int sortColumnIndex) {
		this.sortColumnIndex = sortColumnIndex;
	}

	public boolean isSortAscendingTable() {
		return sortAscendingTable;
	}

	public void setSortAscendingTable(boolean sortAscendingTable) {
		this.sortAscendingTable = sortAscendingTable;
	}

	
}
