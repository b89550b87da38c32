/*
 * Lists the FNO forms the user may fill in as a tree of groups and leaves, and starts filling the
 * selected form. The tree content comes from FnoListSettings and is reloaded each time the page is
 * shown. A toolbar button and a right-click popup item share the same action. That action first
 * re-checks permission and the selection, then either warns that a profile is missing or opens a
 * period-choosing window with the versions recorded for that form. Every selection change runs
 * checkPermissions, which keeps the button and the popup item enabled only while a leaf is
 * selected and the user holds the input-and-edit permission.
 */
package com.epam.sono.desktop2.modules.fnocompletion.np.pages;

import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.PeriodChoosingWindow;
import com.epam.sono.desktop.ui.np.NPDeclarationOpener;
import com.epam.sono.desktop.ui.np.fno.FillFnoNPPeriodChoosingWindow;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwTree;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.service.np.pages.ProfileListPage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FnoListPage extends ZAbstractModulePage {

    private NPDeclarationOpener npOpener;

    private JPopupMenu popup;

    private JMenuItem fillInFnoPopup;

    private ZwButton fillInFno;

    private ZwTree tree;

    /**
     * Provides both the tree's group-to-entries map and the version list for each entry, which the
     * fill-in action reads.
     */
    private FnoListSettings userSettings;

    public FnoListPage(NPDeclarationOpener npOpener, FnoListSettings userSettings) {
        this.npOpener = npOpener;
        this.userSettings = userSettings;
        // Changes the settings object passed in, so every later query through it fetches all
        // versions and not only a subset.
        userSettings.setAllVersionsFlag(true);
    }

    @Override
    public void init() throws ZCannotInitModulePageException {
        Map<String, List<String>> treeStructure = getTreeStructure();
        tree = ComponentFactory.tree(treeStructure);

        // Single selection lets FillInFnoListener and checkPermissions read just one selection
        // path.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        final SearchPanel searchPanel = new SearchPanel(new SearcherForTree(tree));
        searchPanel.init();
        // Hidden until the search button is pressed.
        searchPanel.setVisible(false);

        ZwBox toolbar = ContainerFactory.box(true, false);

        ZwButton searchBtn = ComponentFactory.button(FnoCompletionKeyHolder.FNO_LIST_PAGE_SEARCH_BUTTON);
        searchBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                searchPanel.setVisible(true);
            }
        });

        toolbar.add(searchBtn);
        fillInFno = ComponentFactory.button(FnoCompletionKeyHolder.FNO_LIST_PAGE_FILL_IN_FNO);
        // Starts disabled because nothing is selected yet; checkPermissions enables it later.
        fillInFno.setEnabled(false);
        fillInFno.addActionListener(new FillInFnoListener());
        toolbar.add(fillInFno);

        popup = new JPopupMenu();
        fillInFnoPopup = new JMenuItem(GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNO_LIST_PAGE_FILL_IN_FNO_POPUP));
        fillInFnoPopup.addActionListener(new FillInFnoListener());
        popup.add(fillInFnoPopup);

        // Right-click menu for the same fill-in action; see PopupListener for when it appears.
        tree.addMouseListener(new PopupListener());
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                checkPermissions();
            }
        });

        startPagePanel = ContainerFactory.box(false, false);
        startPagePanel.add(toolbar);
        startPagePanel.add(searchPanel);
        startPagePanel.add(ContainerFactory.scrollPane(tree));
    }

    public NPDeclarationOpener getNpOpener() {
        return npOpener;
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(CommonKeyHolder.MENU_LIST_FNO);
    }

    /**
     * Builds the page on first use if the tree does not exist yet, then reloads the model so codes
     * saved on the settings page appear. For example, after the user saves only "200.00", the tree
     * shows only the group built from that code.
     */
    public void updateFnoList() {
        if (tree == null) {
            try {
                init();
            } catch (ZCannotInitModulePageException e) {
                Logger.getLogger(getClass()).error("init()", e);
            }
        }

        tree.updateTreeModel(getTreeStructure());
    }


    /**
     * Returns a map from group name to "code description" leaf texts, limited to the user's saved
     * codes when any are saved.
     */
    private HashMap<String, List<String>> getTreeStructure() {
        return userSettings.getFnoListUserSettings();
    }

    private class PopupListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            // Shows the menu only for a right press on a row that is already part of the selection
            // and is a leaf. A right-click on an unselected row does not select it, so no menu
            // appears there.
            if (e.getButton() == MouseEvent.BUTTON3 && popup != null) {
                JTree tree = (JTree) e.getSource();
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                if (path != null) {
                    TreePath[] selectedPaths = tree.getSelectionModel().getSelectionPaths();
                    if (selectedPaths != null && selectedPaths.length > 0) {
                        if (Arrays.asList(selectedPaths).contains(path)) {
                            TreeNode currentNode = (TreeNode) path.getLastPathComponent();
                            if (currentNode.isLeaf()) {
                                popup.show(e.getComponent(), e.getX(), e.getY());
                            }
                        }
                    }
                }
            }
        }
    }

    private class FillInFnoListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Checks again at click time, because the permission or the selection may have changed
            // since the controls were last enabled.
            if (!checkPermissions()) {
                return;
            }
            TreePath path = tree.getSelectionModel().getSelectionPath();
            if (path != null) {
                String code = ((ZwTree.ZwTreeNode) path.getLastPathComponent()).getCode();
                // The leaf name, in "code description" form, is the key used for the lookup in
                // getVersionMap.
                String description = ((ZwTree.ZwTreeNode) path.getLastPathComponent()).getName();
                // Forms whose type carries the mop flag need a profile; without one, only a
                // message is shown.
                if (isMop(code) && (!ProfileListPage.isProfilePresentFlag())) {
                    showProfileNotPresentDialog();
                } else {
                    PeriodChoosingWindow periodChoosingWindow = new FillFnoNPPeriodChoosingWindow(
                        JOptionPane.getFrameForComponent(
                            getPanel().getJComponent()), code, npOpener);
                    // A name missing from the map passes null as the version list.
                    if (userSettings.getVersionMap() != null) {
                        periodChoosingWindow.setVersions(userSettings.getVersionMap().get(description));
                    }
                    periodChoosingWindow.setVisible();
                }
            }
        }
    }

    private void showProfileNotPresentDialog() {
        JOptionPane.showMessageDialog(
                tree.getJComponent(),
                GuiBundleHolder.getMessage(FnoCompletionKeyHolder.FNOLISTPAGE_SHOWMESSAGEDIALOG));
    }

    /**
     * Uses a new delegate for each lookup, to fetch the FNO type record for the code.
     */
    private boolean isMop(String fnoCode) {
        return new TabDelegateImpl().findFnoTypeByCode(fnoCode).getMopFlag();
    }

    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        updateFnoList();
    }

    /**
     * Sets enabled to true only with the permission and a selected leaf, applies it to both
     * controls and returns it. Before init (tree null) it returns false and changes nothing.
     */
    public boolean checkPermissions() {
        if (tree != null) {
            boolean has = NPSecurityContext.getInstance()
                    .checkPermission(NPSecurityContext.FUNCTION_INPUT_AND_EDIT_FNO);
            TreePath path = tree.getSelectionPath();
            boolean enabled = has && (path != null) && ((TreeNode) path.getLastPathComponent()).isLeaf();
            fillInFno.setEnabled(enabled);
            fillInFnoPopup.setEnabled(enabled);
            return enabled;
        }
        return false;
    }


}
