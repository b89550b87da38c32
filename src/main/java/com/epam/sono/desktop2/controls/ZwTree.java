/*
 * Shows items as a Swing tree with a hidden root whose children are expanded at start, built
 * either from a given root node or from a map of group names to item lists. A renderer picks font
 * and colour by how deep a node sits below the top visible level. A right-button press on a leaf
 * selects it and opens the shared popup menu, but only when that menu holds at least one item.
 * Locale refresh is passed on to the popup menu only.
 */
package com.epam.sono.desktop2.controls;

import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.controls.container.ZwPopupMenu;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ZwTree<T> extends ZwAbstractComponent {

  protected JTree tree;
  /**
   * Created once per tree and shared by every right-click; callers fill it through getPopupMenu.
   */
  private ZwPopupMenu popupMenu = new ZwPopupMenu(true);

  public ZwTree(TreeNode root) {
    init(root);
  }

  public ZwTree(Map<String, List<T>> treeStructure) {
    init(buildRoot(treeStructure));
  }

  /**
   * Root handles stand in for the hidden root so first-level groups can still be collapsed, and
   * expanding the root path is what makes those groups visible at once.
   */
  private void init(TreeNode root) {
    tree = new JTree(root);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.expandPath(new TreePath(root));
    tree.setCellRenderer(new ZwTreeCellRender());
    tree.addMouseListener(new PopupMenuListener());
    setComponent(tree);
  }

  @Override
  public void refreshLocale() {
    popupMenu.refreshLocale();
  }

  public ZwPopupMenu getPopupMenu() {
    return popupMenu;
  }

  @Override
  public void setBorder(Border border) {
    tree.setBorder(border);
  }

  public void setCellRender(TreeCellRenderer cellRender) {
    tree.setCellRenderer(cellRender);
  }

  public TreeCellRenderer getCellRender() {
    return tree.getCellRenderer();
  }

  /**
   * Builds a two-level tree with one node per map key holding one leaf per list element, in the
   * map's own iteration order. Every key must map to a non-null list or the inner loop fails. An
   * empty list gives a group with no children, which the tree then shows as a leaf. Example: {"A":
   * [x, y]} yields ROOT, then A, then x and y.
   */
  private ZwTreeNode buildRoot(Map<String, List<T>> treeStructure) {
    ZwTreeNode root = new ZwTreeNode("ROOT");
    for (String groupName : treeStructure.keySet()) {
      ZwTreeNode node = new ZwTreeNode(groupName);
      List<T> fnoNames = treeStructure.get(groupName);
      for (T fnoName : fnoNames) {
        node.add(new ZwTreeNode(fnoName));
      }
      root.add(node);
    }
    return root;
  }

  /**
   * An inner class, so each node belongs to a ZwTree instance; its selected flag is separate from
   * the JTree selection model.
   */
  public class ZwTreeNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = -8419830194026164366L;
    private String code;
    private String name;
    private boolean selected;

    public ZwTreeNode(Object userObject) {
      super(userObject);
      // The code is the text before the first space, so "A12 Pump" gives "A12"; text with no space
      // gives the whole text.
      this.code = String.valueOf(userObject).split(" ")[0];
      this.name = String.valueOf(userObject);
      this.selected = true;
    }

    public String getCode() {
      return code;
    }

    public String getName() {
      return name;
    }

    public boolean isSelected() {
      return selected;
    }

    /**
     * Sets the flag on this node and, recursively, on its whole subtree; every child must be a
     * ZwTreeNode or the cast throws ClassCastException.
     */
    public void setSelected(boolean selected) {
      this.selected = selected;
      Enumeration<?> children = children();
      while(children.hasMoreElements()) {
        ZwTreeNode node = (ZwTreeNode) children.nextElement();
        node.setSelected(selected);
      }
    }
  }

  public static class ZwTreeCellRender extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = -6301716637424773430L;

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
      Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      configure(tree, node, component);
      return component;
    }

    protected void configure(JTree tree, DefaultMutableTreeNode node, Component component) {
      // Depth is counted from the top visible row, so with the root hidden level 1 becomes case 0.
      // In a map-built tree, groups at level 1 get the main font and colour, items at level 2 get
      // the sub font, and any deeper nodes get the leaves font.
      switch (tree.isRootVisible() ? node.getLevel() : node.getLevel() - 1) {
        case 0:
          component.setFont(GuiDecoration.FONT_TREE_MAIN);
          component.setForeground(GuiDecoration.COLOR_TREE_MAIN);
          break;
        case 1:
          component.setFont(GuiDecoration.FONT_TREE_SUB);
          break;
        default:
          component.setFont(GuiDecoration.FONT_TREE_LEAVES);
      }
    }
  }

  private class PopupMenuListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
      // Button 3 is the right mouse button, and an empty popup menu means the press gets no
      // reaction at all.
      if (e.getButton() == MouseEvent.BUTTON3 && popupMenu.getMenuItems().size() > 0) {
        JTree jTree = (JTree) e.getSource();
        TreePath path = jTree.getPathForLocation(e.getX(), e.getY());
        if (null != path) {
          // The clicked row replaces any earlier selection before the menu opens, so menu actions
          // can read it from the selection path.
          jTree.setSelectionPath(path);
          List<TreePath> selectedPaths = Arrays.asList(jTree.getSelectionModel().getSelectionPaths());
          if (selectedPaths != null && selectedPaths.contains(path)) {
            TreeNode currentNode = (TreeNode) path.getLastPathComponent();
            // Group rows, and any other node with children, never open the menu.
            if (currentNode.isLeaf()) {
              popupMenu.getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
            }
          }

        }
      }
    }
  }

  public void addMouseListener(MouseListener listener) {
    tree.addMouseListener(listener);
  }

  public void addTreeSelectionListener(TreeSelectionListener listener) {
    tree.addTreeSelectionListener(listener);
  }

  public TreeSelectionModel getSelectionModel() {
    return tree.getSelectionModel();
  }

  public TreeModel getModel() {
    return tree.getModel();
  }

  public TreePath getSelectionPath() {
    return tree.getSelectionPath();
  }

  /**
   * Replaces the whole model with a freshly built one, so old nodes and their selected flags are
   * not carried over.
   */
  public void updateTreeModel(Map<String, List<T>> treeStructure) {
    tree.setModel(new DefaultTreeModel(buildRoot(treeStructure)));
  }

  public void updateTreeModel(TreeNode root) {
    tree.setModel(new DefaultTreeModel(root));
  }

}
