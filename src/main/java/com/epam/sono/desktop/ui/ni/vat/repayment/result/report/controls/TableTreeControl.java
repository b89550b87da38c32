/*
 * Builds a JTree whose nodes are drawn and edited by a table tree renderer and editor, and it
 * starts editing at every path passed to setSelectionPath. Expansion listeners save the selection
 * before a node expands or collapses and set it again afterwards. When the old selection was
 * hidden inside a collapsed node, the selection moves to that node. A selection listener records
 * the old lead path in previousPath for subclasses, while sorting and per-level column widths are
 * empty hooks here for subclasses to override.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.report.controls;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Sortable;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.TableTreeCellEditor;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.TableTreeCellRenderer;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.icon.NodeIcon;

import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TableTreeControl extends JTree implements Sortable {

	private static final long serialVersionUID = -2408580353183907897L;

	/**Right child indent of the tree levels.*/
	private static final int NEXT_LEVEL_RIGHT_INDENT = 10;
	
	/**The selection path remembered before a node is expanded or collapsed.*/
	private TreePath curPath;
	
	/**
	 * Lead selection before the latest selection change; subclasses read it when sorting.
	 */
	protected TreePath previousPath;
	
	/**
	 * Popup menu for nodes, handed to the renderer; setComponentPopupMenu fills it only while it
	 * is still null.
	 */
	private JPopupMenu nodeContextMenu;
	
	protected TableTreeCellRenderer tableTreeCellRenderer;
	
	
	public TableTreeControl(DefaultTreeModel treeModel, TableTreeCellRenderer tableTreeCellRenderer) {

		super(treeModel);

		if (tableTreeCellRenderer == null) {
			throw new IllegalArgumentException("TableTreeCellRenderer cannot be null");
		}
		
		this.tableTreeCellRenderer = tableTreeCellRenderer;

		// UIManager.put changes application-wide defaults, so these icons and the indent also
		// apply to trees created later; updateUI makes this tree use them now.
		UIManager.put("Tree.collapsedIcon", new NodeIcon(0));
		UIManager.put("Tree.expandedIcon", new NodeIcon(1));
		UIManager.put("Tree.rightChildIndent", new Integer(NEXT_LEVEL_RIGHT_INDENT));

		this.putClientProperty("JTree.lineStyle", "None");
		this.updateUI();

		this.setEditable(true);
		this.setRootVisible(false);
		this.setShowsRootHandles(true);
		this.setBackground(new JLabel().getBackground());

		this.setCellRenderer(tableTreeCellRenderer);
		TableTreeCellEditor tableTreeEditor = new TableTreeCellEditor(this, tableTreeCellRenderer);
		this.setCellEditor(tableTreeEditor);
		
		// The root is hidden, so row 0 is the root's first child; it is selected and opened for
		// editing only when the root has children.
		if (((TreeNode)this.getModel().getRoot()).getChildCount() > 0) {
			this.setSelectionRow(0);
			this.startEditingAtPath(this.getSelectionPath());
		}
		
		this.addTreeExpansionListener(new TreeExpansionListener() {

			public void treeCollapsed(TreeExpansionEvent e) {
				// isDescendant is true when curPath lies under the collapsed path, so a selection
				// hidden by the collapse moves up to the collapsed node.
				if (e.getPath().isDescendant(TableTreeControl.this.curPath)){
					TableTreeControl.this.curPath = e.getPath();
				}
				TableTreeControl.this.setSelectionPath(TableTreeControl.this.curPath);


			}

			public void treeExpanded(TreeExpansionEvent e) {
				
			
				TableTreeControl.this.setSelectionPath(TableTreeControl.this.curPath);
				
			}
		});
		this.addTreeWillExpandListener(new TreeWillExpandListener() {

			public void treeWillCollapse(TreeExpansionEvent e) {
			
				TableTreeControl.this.curPath = 
					TableTreeControl.this.getSelectionPath();

			}

			public void treeWillExpand(TreeExpansionEvent e) {
				
				TableTreeControl.this.curPath =
					TableTreeControl.this.getSelectionPath();
			}
		});
		
		this.addTreeSelectionListener(new TreeSelectionListener() {

			@Override
			public void valueChanged(TreeSelectionEvent event) {
				
				previousPath = event.getOldLeadSelectionPath();
				
			}
		});
	}

	
	
	public void sortByColumn(int columnIndex, boolean sortAscending) {
		//do nothing
	}

	
	
	public void changePreviousToCurrent() {
		previousPath = getSelectionPath();
	}
	
	
	
	public int[] getColumnsWidthsOnSelectedLevel() {

		return null;
	}

	
	public void setColumnsWidthsOnSelectedLevel(int[] widths) {

		//to override
	}
	
	
	/**
	 * Every selection made through this method also starts editing at the new path, including
	 * selections made from the expansion listeners and subclasses.
	 */
	@Override
	public void setSelectionPath(TreePath path) {
		super.setSelectionPath(path);
		startEditingAtPath(path);
	}


	/**
	 * Method which Expands / collapses tree path
	 * @param expand
	 */
	public void expandAll(boolean expand) {
		// Expanding and collapsing fire the listeners that change the selection, so it is saved
		// first and set again at the end.
		TreePath selPath = getSelectionPath();
		TreeNode root = (TreeNode)this.getModel().getRoot();
		this.expandAll(new TreePath(root), expand);
		    // Restore tree state
		setSelectionPath(selPath);
	}
	
	
	/**
	 * Method which Expands / collapses tree path
	 * @param parentPath
	 * @param expand
	 */
	public void expandAll(TreePath parentPath, boolean expand) {
		// Children are processed before their parent, so when collapsing, the deepest nodes are
		// collapsed before the nodes above them.
		TreeNode node = (TreeNode)parentPath.getLastPathComponent();
	    if (node.getChildCount() >0) {
	      Enumeration<? extends TreeNode> e = node.children();
	      while (e.hasMoreElements()) {
	        TreeNode child = e.nextElement();
	        TreePath path = parentPath.pathByAddingChild(child);
	        expandAll(path, expand);
	      }
	    }
	    if (expand) {
	      super.expandPath(parentPath);
	    }
	    else {
	      super.collapsePath(parentPath);
	    }
	}

	
	public JPopupMenu getComponentPopupMenu() {
		return super.getComponentPopupMenu();
	}

	
	public void setComponentPopupMenu(JPopupMenu menu) {
		super.setComponentPopupMenu(menu);
		// The first non-null component menu also becomes the node menu, unless a node menu was
		// already set.
		if (this.nodeContextMenu == null && menu != null) {
			this.setNodePopupMenu(menu);
		}
	}
	
	
	public JPopupMenu getNodePopupMenu() {
		return nodeContextMenu;
	}
	
	
	/**
	 * The renderer also backs the editor built in the constructor, and editing restarts at the
	 * current selection after the menu is handed over.
	 */
	public void setNodePopupMenu(JPopupMenu menu) {
		this.nodeContextMenu = menu;
		this.tableTreeCellRenderer.setPopupMenu(menu);
		startEditingAtPath(getSelectionPath());
	}
	
}
