/*
 * Shows security functions as a two-level Swing tree, with category nodes under the root and
 * function nodes under each category. buildTreeStructure groups functions into a name-sorted map,
 * which the ZwTree constructor or updateTreeModel turns into the model; getFunctions reads the
 * functions back out of the leaves. add moves a node taken from another tree into this one: it
 * merges the node into a matching category, keeps children ordered by their string form, and drops
 * categories it leaves empty in the source tree. reload refreshes the view while keeping open
 * paths expanded.
 */
package com.epam.sono.desktop2.modules.administration.custom;

import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.desktop2.controls.ZwTree;
import com.epam.sono.desktop2.core.localization.DefaultGuiLocaleInterceptor;
import com.epam.sono.desktop2.core.util.comparator.FunctionComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FunctionsTree extends ZwTree {
	
	public FunctionsTree() {
		super(new DefaultMutableTreeNode());
		tree.setCellRenderer(new FunctionsTreeCellRenderer());
	}
	
	@SuppressWarnings("rawtypes")
	public FunctionsTree(Map treeStructure) {
		super(treeStructure);
		tree.setCellRenderer(new FunctionsTreeCellRenderer());
	}
	
	/**
	 * Collapses each category directly under the root, so only the category rows stay visible.
	 */
	public void expandRoot() {
		// expand root, collapse other
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
		for (Enumeration eRoot = root.children(); eRoot.hasMoreElements();) {
			DefaultMutableTreeNode category = (DefaultMutableTreeNode) eRoot.nextElement();
			tree.collapsePath(new TreePath(category.getPath()));
		}
	}
	
	public void expandAll() {
		// expand every category under the root
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
		for (Enumeration eRoot = root.children(); eRoot.hasMoreElements();) {
			DefaultMutableTreeNode category = (DefaultMutableTreeNode) eRoot.nextElement();
			tree.expandPath(new TreePath(category.getPath()));
		}
	}
	
	/**
	 * The new empty root has no children, so getFunctions and getAllCategories return empty
	 * results afterwards.
	 */
	public void clear() {
		tree.setModel(new DefaultTreeModel(new DefaultMutableTreeNode()));
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void updateTreeModel(Map treeStructure) {
		super.updateTreeModel(treeStructure);
		// Expands categories after each rebuild so the functions are visible at once.
		expandAll();
	}

	/**
	 * Keys are module names picked for the GUI locale; the TreeMap keeps categories ordered by
	 * name, and functions with no module are skipped.
	 */
	public static Map<String, List<Function>> buildTreeStructure(Collection<Function> functions) {
		Map<String, List<Function>> map = new TreeMap<String, List<Function>>();
		
		// Copies the input so sorting never reorders the caller's collection, which also makes the
		// List cast below valid.
		functions = new ArrayList<Function>(functions);
		Locale locale = new DefaultGuiLocaleInterceptor().getLocale();
		
		FunctionComparator comp = new FunctionComparator(locale);
		// Sorting before grouping means each category list ends up in FunctionComparator order,
		// because functions are appended in sorted sequence.
		Collections.sort((List<Function>) functions, comp);
		
		for (Function f : functions) {
			if (f.getModule() != null) {
				
				// build category name
				String category = null;
				// Only the Russian and Kazakh locales pick a module name here.
				if (locale.equals(LocaleUtil.RUS_LOCALE)) {
					category = f.getModule().getNameRus();
				} else if (locale.equals(LocaleUtil.KAZ_LOCALE)) {
					category = f.getModule().getNameKaz();
				}
				
				// check if exists in map
				List<Function> list = map.get(category);
				if (list == null) {
					list = new ArrayList<Function>();
					map.put(category, list);
				}
			
				list.add(f);
			}
		}
		
		return map;
	}

	@SuppressWarnings("unchecked")
	public Set<Function> getFunctions() {
		Set<Function> functionsSet = new HashSet<Function>();
		
		// Walks exactly two levels, categories and then their direct children, and treats every
		// child's user object as a Function; the HashSet drops duplicates by Function equality.
		for (Enumeration<TreeNode> eRoot = ((DefaultMutableTreeNode) getModel().getRoot()).children(); eRoot.hasMoreElements();) {
			DefaultMutableTreeNode categoryNode = (DefaultMutableTreeNode) eRoot.nextElement();
			for (Enumeration<TreeNode> eCategory = categoryNode.children(); eCategory.hasMoreElements();) {
				DefaultMutableTreeNode functionNode = (DefaultMutableTreeNode) eCategory.nextElement();
				functionsSet.add((Function) functionNode.getUserObject());
			}
		}
		return functionsSet;
	}
	
	/**
	 * Adds a node to this tree.
	 * 
	 * @param node - node to add
	 */	
	public void add(TreeNode node) {
		// The node comes from another FunctionsTree, and oldParent is its parent there: either
		// that tree's root, or a category node.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();

		DefaultMutableTreeNode oldParent = (DefaultMutableTreeNode) node.getParent();
		Enumeration e = root.children();
		boolean added = false;
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode category = (DefaultMutableTreeNode) e.nextElement();
			// A category here matching the old parent means the node is a function; inserting it
			// into this category also detaches it from oldParent.
			if (category.getUserObject().equals(oldParent.getUserObject())) {
				int index = getInsertedNodeIndex(category, node);
				category.insert((MutableTreeNode) node, index);
				added = true;
				break;
			} else if (category.getUserObject().equals(((DefaultMutableTreeNode)node).getUserObject())) {
				// The node is a category that already exists here. Children are copied into a list
				// first, because each insert elsewhere removes a child from the node and would
				// disturb a live enumeration.
				List<ZwTreeNode> childrenList = Collections.list((Enumeration) node.children());
				for (ZwTreeNode child : childrenList) {
					MutableTreeNode childNode = child;
					int index = getInsertedNodeIndex(category, childNode);
					category.insert(childNode, index);
				}

				// All children have moved, so the empty source category is taken out of its tree.
				oldParent.remove((MutableTreeNode) node);
				added = true;
				break;

			}
		}
		if (!added) {
			if (oldParent.getLevel() == 0) {
				// node is a category itself, add it directly under the root
				int index = getInsertedNodeIndex(root, node);
				root.insert((MutableTreeNode)node, index);
			} else {
				// No matching category exists here, so the function is wrapped in a new category
				// that carries the old parent's user object.
				DefaultMutableTreeNode category = new DefaultMutableTreeNode(oldParent.getUserObject());
				category.add((MutableTreeNode) node);
				int index = getInsertedNodeIndex(root, category);
				root.insert(category, index);
			}
		}
		// Moving the last function out of a source category empties it; for example, moving the
		// only function of category X leaves X with no children, so X is removed from the source
		// root.
		if (oldParent.getLevel() != 0 && oldParent.getChildCount() == 0) {
			DefaultMutableTreeNode oldRoot = (DefaultMutableTreeNode) oldParent.getParent();
			oldRoot.remove(oldParent);
		}
	}
	
	/**
	 * Determines index for node adding. 
	 * Index is based on node name comparison.
	 * 
	 * @param parentNode - parent node which will have new node  
	 * @param insertedNode - new node which will be inserted into tree
	 * @return inserted node index
	 */
	@SuppressWarnings({ "unchecked" })
	private int getInsertedNodeIndex(TreeNode parentNode, TreeNode insertedNode) {
		// Counts leading children whose toString sorts before the inserted node, using
		// case-sensitive String.compareTo and stopping at the first that does not. For example,
		// inserting D among A, C, E gives index 2. This assumes the children are already in that
		// order.
		int index = 0;
		for (Enumeration e = parentNode.children(); e.hasMoreElements()
				&& insertedNode.toString().compareTo(e.nextElement().toString()) > 0; index++)
			;
		return index;
	}

	/**
	 * Returns all top categories
	 * 
	 * @return list of top categories
	 */
	@SuppressWarnings({ "unchecked"})
	public List<TreeNode> getAllCategories(){
		// Returns a snapshot, so callers can move these nodes out through add without disturbing
		// the iteration.
		List<TreeNode> list = new ArrayList<TreeNode>();
		for (Enumeration e = ((DefaultMutableTreeNode) getModel().getRoot()).children(); e.hasMoreElements();) {
			list.add((TreeNode) e.nextElement());
		}
		return list;
	}
	
	/**
	 * Returns selections in tree
	 * 
	 * @return list of functions and categories
	 */
	public List<TreeNode> getSelections() {
		List<TreeNode> list = new ArrayList<TreeNode>();
		// getSelectionPaths yields null when nothing is selected, which becomes an empty list; the
		// result may mix categories and functions.
		TreePath[] paths = tree.getSelectionPaths();
		if (paths != null) {
			for (int i=0; i<paths.length; i++) {
				list.add((TreeNode)paths[i].getLastPathComponent());
			}
		}
		return list;
	}	

	/**
	 * Reloads tree model
	 */	
	public void reload() {
		// Expanded paths are captured before DefaultTreeModel.reload collapses the tree, then
		// re-expanded; the enumeration is null when the root itself is not expanded.
		Enumeration e = tree.getExpandedDescendants(new TreePath(getModel().getRoot()));
		((DefaultTreeModel)getModel()).reload();
		if (e != null) {
			while(e.hasMoreElements()) {
				tree.expandPath((TreePath)e.nextElement());
			}
		}
	}
	
}
