/*
 * Lets the user tick which FNO forms appear in the list and save that choice. init builds a tree
 * from the full, unfiltered list, so every available form can be ticked. It wraps the existing
 * cell renderer in a checkbox renderer, and a left-click listener toggles a node's selected flag.
 * Saving walks the tree, takes the code of each ticked leaf and passes the codes to
 * FnoListSettings, which writes them into the user setting. An empty choice is rejected.
 * setChanged marks unsaved edits: ticking or deselecting sets it, and a successful save clears it.
 */
package com.epam.sono.desktop2.modules.fnocompletion.np.pages;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwTree;
import com.epam.sono.desktop2.controls.border.ZwEmptyBorder;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class FnoListSettingsPage extends ZAbstractModulePage {

    /**
     * Resolved once, when the class is loaded.
     */
    private static final String SAVE_ERROR_LIST_EMPTY =
            GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOLISTSETTINGSPAGE_SAVE_ERROR_LIST_EMPTY);

    private static final String SAVE_TITLE =
            GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_LIST_SETTINGS_PAGE_SAVE_TITLE);

    private static final String SAVE_SUCCESS =
            GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_LIST_SETTINGS_PAGE_SAVE_SUCCESS);

    /**
     * Width of the empty border around the tree.
     */
    private static final int GAP = 4;

    private ZwTree tree;
    private FnoListSettings fnoSettings;

    public FnoListSettingsPage(FnoListSettings fnoSettings) {
        this.fnoSettings = fnoSettings;
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        HashMap<String, List<String>> treeStructure = fnoSettings.getFnoList();
        tree = ComponentFactory.tree(treeStructure);
        // The old renderer is kept so each checkbox can copy its foreground and font.
        tree.setCellRender(new CheckBoxCellRender(tree.getCellRender()));
        tree.addMouseListener(new CheckBoxListener());
        tree.setBorder(new ZwEmptyBorder(GAP).getBorder());

        ZwBox toolbar = ContainerFactory.box(true, true);
        ZwButton deselectAllItemsBtn = ComponentFactory.button(
            FnoCompletionKeyHolder.FNOLISTSETTINGSPAGE_DESELECTALLITEMSBTN, null);
        deselectAllItemsBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deselectAllItems();
            }
        });
        ZwButton saveBtn = ComponentFactory.button(
            FnoCompletionKeyHolder.FNOLISTSETTINGSPAGE_SAVEBTN, null);
        saveBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveSettings();
            }
        });
        toolbar.add(deselectAllItemsBtn);
        toolbar.add(saveBtn);

        startPagePanel = ContainerFactory.box(false);
        startPagePanel.add(ContainerFactory.scrollPane(tree));
        startPagePanel.add(toolbar);
    }

    /**
     * Clears the root node's selected flag and repaints, because the renderer reads each node's
     * flag only at paint time.
     */
    private void deselectAllItems() {
        ((ZwTree.ZwTreeNode) tree.getModel().getRoot()).setSelected(false);
        tree.revalidate();
        tree.repaint();
        setChanged(Boolean.TRUE);
    }


    private void saveSettings() {
        List<String> userSettings = new ArrayList<String>();
        addNodeToUserSettings(userSettings, (ZwTree.ZwTreeNode) tree.getModel().getRoot());
        // With nothing ticked, shows an error and returns, so nothing is saved and the changed
        // flag stays set.
        if (userSettings.isEmpty()) {
            JOptionPane.showMessageDialog(startPagePanel.getJComponent(), SAVE_ERROR_LIST_EMPTY,
                    SAVE_TITLE, JOptionPane.ERROR_MESSAGE);
            return;
        }
        fnoSettings.saveUserSettings(userSettings);
        // Clears the changed flag only after the save call has returned.
        setChanged(Boolean.FALSE);

        JOptionPane.showMessageDialog(startPagePanel.getJComponent(), SAVE_SUCCESS, SAVE_TITLE,
                JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Walks the tree depth-first. Only leaves add codes, and an inner node's own flag is ignored.
     * The code is the name up to the first space, so "200.00 Form A" gives "200.00".
     */
    private void addNodeToUserSettings(List<String> userSettings, ZwTree.ZwTreeNode parent) {
        Enumeration nodes = parent.children();
        while (nodes.hasMoreElements()) {
            ZwTree.ZwTreeNode currentNode = (ZwTree.ZwTreeNode) nodes.nextElement();
            if (currentNode.isLeaf()) {
                if (currentNode.isSelected()) {
                    userSettings.add(currentNode.getName().split(" ")[0]);
                }
            } else {
                addNodeToUserSettings(userSettings, currentNode);
            }
        }
    }

    private class CheckBoxCellRender implements TreeCellRenderer {

        private ZwCheckbox checkbox;

        private TreeCellRenderer oldRenderer;

        private CheckBoxCellRender(TreeCellRenderer oldRenderer) {
            this.oldRenderer = oldRenderer;
            // This checkbox is replaced on every render call.
            checkbox = ComponentFactory.checkBox((ResourceKeyHolder) null, true);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                      boolean leaf, int row, boolean hasFocus) {

            // Builds a fresh checkbox for each cell from the node text and its selected flag; the
            // value must be a ZwTreeNode.
            checkbox = ComponentFactory.checkBox(value.toString(), ((ZwTree.ZwTreeNode) value).isSelected());
            Component oldComponent = oldRenderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf,
                    row, hasFocus);
            JComponent jCB = checkbox.getJComponent();
            // Uses the tree's background instead of the old component's, while foreground and font
            // come from the old renderer.
            jCB.setBackground(tree.getBackground());
            jCB.setForeground(oldComponent.getForeground());
            jCB.setFont(oldComponent.getFont());
            return jCB;
        }
    }

    private class CheckBoxListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            // Any left press on a row toggles it, group rows included, regardless of the JTree
            // selection.
            if (e.getButton() == MouseEvent.BUTTON1 && e.getSource() instanceof JTree) {
                JTree tree = (JTree) e.getSource();
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path != null) {
                    ZwTree.ZwTreeNode currentNode = (ZwTree.ZwTreeNode) path.getLastPathComponent();
                    currentNode.setSelected(!currentNode.isSelected());
                    tree.revalidate();
                    tree.repaint();
                }
                setChanged(Boolean.TRUE);
            }
        }
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(CommonKeyHolder.MENU_TUNING_LIST_FNO);
    }
}
