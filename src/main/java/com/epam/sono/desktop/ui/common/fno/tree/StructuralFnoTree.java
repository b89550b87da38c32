/*
 * Shows a form package as a three-level Swing tree: the main form at the root, its attachment
 * forms below it, and each attachment's additional forms below that. A button bar adds forms and
 * expands or collapses the selected branch. setFnoModel must be called before
 * initDynamicComponents, because buildLightTree reads the model, creates the JTree, registers the
 * listeners and stores the root in currentNode for selectCurrentNode. Every node built here
 * carries an FnoTreeItem with an HTML label, id and code, and nodes are found by that code.
 * Selection, the expand and collapse buttons, and findNodeByForm all work from the shared
 * currentNode.
 */
package com.epam.sono.desktop.ui.common.fno.tree;

import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.common.util.FormComparator;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogTemplate;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop.ui.repdesigner.PreviewListener;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.creation.AddAdditionalFormDialog;
import com.epam.sono.desktop.ui.repdesigner.fnoactions.creation.AddAttachmentFormDialog;
import com.epam.sono.desktop2.GuiBundleHolder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class StructuralFnoTree implements FnoTree {

    private static final Logger LOG = Logger.getLogger(StructuralFnoTree.class);

    private static final String ADD_FORM = GuiBundleHolder.getMessage(DesktopKeyHolder.STRUCTURALFNOTREE_ADD_FORM);
    private static final String ADDITIONAL = GuiBundleHolder.getMessage(DesktopKeyHolder.STRUCTURALFNOTREE_ADDITIONAL);
    private static final String ATTACHMENT = GuiBundleHolder.getMessage(DesktopKeyHolder.STRUCTURALFNOTREE_ATTACHMENT);
    private static final String COLLAPSE = "-";
    private static final String EXPAND = "+";
    private static final String INFO_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.STRUCTURALFNOTREE_INFO_TITLE);
    private static final String ADD_ADDITIONAL_FORM_MESSAGE = GuiBundleHolder.getMessage(DesktopKeyHolder.STRUCTURALFNOTREE_ADD_ADDITIONAL_FORM_MESSAGE);

    private static final String ATTACHMENT_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.STRUCTURALFNOTREE_ATTACHMENT_TITLE);
    private static final String ADDITIONAL_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.STRUCTURALFNOTREE_ADDITIONAL_TITLE);

    private JPanel component;
    private JTree tree;
    /**
     * Node the selection returns to and the subtree the expand and collapse buttons act on.
     * buildLightTree sets it to the root, and the selection listener moves it only to nodes
     * holding a Form or FnoTreeItem.
     */
    private DefaultMutableTreeNode currentNode;
    private JButton addFormBttn;
    private FnoModel fnoModel;
    private CDeclaration declaration;
    private CDesignerMenu mainMenu;

    public StructuralFnoTree(final CDeclaration declaration) {
        this.declaration = declaration;
    }

    public JTree getJTreeComponent() {
        return tree;
    }

    @Override
    public void initStaticComponents() {

    }

    @Override
    public void initDynamicComponents() {
        // Must come first, since it creates tree, which every following line uses, and sets
        // currentNode to the root for selectCurrentNode.
        buildLightTree();
        tree.setCellRenderer(new StructuralFnoTreeCellRenderer());
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(true);
        selectCurrentNode();

        component = new JPanel();
        component.setLayout(new BorderLayout());
        component.add(tree, BorderLayout.CENTER);

        JPanel bttnPane = new JPanel();
        bttnPane.setLayout(new FlowLayout(FlowLayout.LEFT));

        addFormBttn = createAddFormButton();
        bttnPane.add(addFormBttn);
        bttnPane.add(createExpandButton());
        bttnPane.add(createCollapseButton());

        component.add(bttnPane, BorderLayout.NORTH);
    }

    private void initListeners() {
        TreeSelectionListener listener = new FormChooseListener(fnoModel);
        tree.addTreeSelectionListener(listener);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(final TreeSelectionEvent e) {
                // A cleared selection has a null lead path and is ignored. If the selected node
                // holds neither a Form nor an FnoTreeItem, currentNode stays as it was, so
                // selectCurrentNode moves the selection back to the previous node.
                if (e.getNewLeadSelectionPath() != null) {
                    final Object lastComponent = e.getNewLeadSelectionPath().getLastPathComponent();
                    if (lastComponent instanceof DefaultMutableTreeNode) {
                        final DefaultMutableTreeNode node = (DefaultMutableTreeNode) lastComponent;
                        final Object userObject = node.getUserObject();
                        if (userObject instanceof Form) {
                            currentNode = node;
                        } else if (userObject instanceof FnoTreeItem) {
                            currentNode = node;
                        }
                        selectCurrentNode();
                    }
                }
            }
        });
        tree.addTreeExpansionListener(new TreeExpansionListener() {

            @Override
            public void treeExpanded(final TreeExpansionEvent e) {
                selectCurrentNode();
            }

            @Override
            public void treeCollapsed(final TreeExpansionEvent e) {
                //Don't need any action here. 
            }
        });
        tree.addMouseListener(new PreviewListener(fnoModel.getFno()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void die() {

    }

    @Override
    public JComponent getComponent() {
        return component;
    }

    /**
     * @return the fnoModel
     */
    public FnoModel getFnoModel() {
        return fnoModel;
    }

    /**
     * @param fnoModel
     *            the fnoModel to set
     */
    public void setFnoModel(final FnoModel fnoModel) {
        this.fnoModel = fnoModel;
    }

    /**
     * @param currentNode
     *            the currentNode to set
     */
    public void setCurrentNode(final DefaultMutableTreeNode currentNode) {
        this.currentNode = currentNode;
    }

    private JButton createAddFormButton() {
        // The listener tells the entries apart by comparing the action command with these
        // captions, so items[0] must stay the additional-form entry and items[1] the attachment
        // entry.
        final String[] items = { ADDITIONAL, ATTACHMENT };

        final ActionListener listener = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent event) {
                final JFrame frame = ComponentFactory.getContainerFactory().createDefaultJFrame();
                DialogTemplate dialog = null;
                String title = null;

                if (items[0].equals(event.getActionCommand())) {
                    // An additional form can be added only while an attachment form is open in the
                    // declaration. Otherwise an information message is shown, dialog stays null
                    // and no frame is shown.
                    if (declaration.getOpenedForm().getForm() instanceof AttachmentForm) {
                        title = ADDITIONAL_TITLE;
                        dialog = new AddAdditionalFormDialog(frame, declaration);
                    } else {
                        JOptionPane
                            .showMessageDialog(declaration.getPanel(), ADD_ADDITIONAL_FORM_MESSAGE, INFO_TITLE,
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                }

                if (items[1].equals(event.getActionCommand())) {
                    title = ATTACHMENT_TITLE;
                    dialog = new AddAttachmentFormDialog(frame, declaration);
                }

                if (dialog != null) {
                    // The dialog gets the menu reference and then runs its static, dynamic and
                    // data initialisation in that order, before its panel goes into the 500 by 450
                    // frame.
                    dialog.setMenuReference(mainMenu);
                    dialog.initStaticComponents();
                    dialog.initDynamicComponents();
                    dialog.initData();

                    frame.add(dialog.getPanel());
                    frame.setTitle(title);
                    frame.setSize(new Dimension(500, 450));
                    frame.setVisible(true);
                }
            }

        };

        final JButton bttnAddForm = ComponentFactory.getButtonComponentFactory().createPopupButton(ADD_FORM, items, listener);
        return bttnAddForm;
    }

    private JButton createCollapseButton() {
        final ActionListener listener = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent event) {
                collapseNode(currentNode);
            }

        };
        final JButton bttnCollapse = ComponentFactory.getButtonComponentFactory().createButton(COLLAPSE, null);
        bttnCollapse.addActionListener(listener);
        return bttnCollapse;
    }

    private JButton createExpandButton() {
        final ActionListener listener = new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent event) {
                expandNode(currentNode);
            }

        };
        final JButton bttnExpand = ComponentFactory.getButtonComponentFactory().createButton(EXPAND, null);
        bttnExpand.addActionListener(listener);
        return bttnExpand;
    }

    /**
     * Collapses bottom-up: every non-leaf descendant is collapsed before node itself, so expanding
     * node again later shows its children folded.
     */
    private void collapseNode(final DefaultMutableTreeNode node) {
        for (int i = 0; i < node.getChildCount(); i++) {
            final DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
            if (!child.isLeaf()) {
                collapseNode(child);
            }
        }

        tree.collapsePath(new TreePath(node.getPath()));
    }

    /**
     * Recurses into non-leaf children first, then expands node's own path once per child, so a
     * node without children is never passed to expandPath. JTree.expandPath also makes the
     * ancestors of a path visible.
     */
    private void expandNode(final DefaultMutableTreeNode node) {
        for (int i = 0; i < node.getChildCount(); i++) {
            final DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
            if (!child.isLeaf()) {
                expandNode(child);
            }
            tree.expandPath(new TreePath(node.getPath()));
        }
    }

    private void selectCurrentNode() {
        // getPath builds the full path from the root, so currentNode must be non-null and part of
        // this tree. The listeners from initListeners are notified when the selection changes.
        tree.setSelectionPath(new TreePath(currentNode.getPath()));
    }

    /**
     * A null form is ignored. Otherwise the first node in updateTree's order whose code equals the
     * form's code gets a new label built from the form's name and title.
     */
    public void updateFormTitle(final Form form) {
        if (form == null) {
            return;
        }

        final TreeProcessObject processTitle = new TreeProcessObject() {

            @Override
            public boolean process(final DefaultMutableTreeNode node) {
                final FnoTreeItem item = (FnoTreeItem) node.getUserObject();
                final String oldName = item.itemName;
                if (form.getCode().equals(item.itemCode)) {
                    item.itemName = addFormCodeForTitle(form.getFormName(), form.getTitle());
                }
                // addFormCodeForTitle always returns a new String, so this reference comparison is
                // true for any code match, even when the text is unchanged, and the walk stops
                // there. A node that does not match keeps its old reference and returns false.
                return oldName != item.itemName;
            }
        };

        updateTree(processTitle);
    }

    /**
     * Replaces the stored code of the first node whose code equals oldCode and leaves its label
     * unchanged. If newCode is null, isNodeConformToForm will never match that node afterwards.
     */
    public void updateFormCode(final String oldCode, final String newCode) {
        if (oldCode == null) {
            return;
        }

        final TreeProcessObject processCode = new TreeProcessObject() {

            @Override
            public boolean process(final DefaultMutableTreeNode node) {
                final FnoTreeItem item = (FnoTreeItem) node.getUserObject();
                if (oldCode.equals(item.itemCode)) {
                    item.itemCode = newCode;
                    return true;
                }
                return false;
            }
        };

        updateTree(processCode);
    }

    /**
     * Visits the root first, then the whole tree in breadth-first order. The first node whose
     * processor returns true ends the walk, and model.nodeChanged repaints the node the walk
     * stopped on.
     */
    private void updateTree(final TreeProcessObject processor) {
        final DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) model.getRoot();

        if (!processor.process(node)) {
            // breadthFirstEnumeration starts with the root itself, so a root that did not match is
            // processed a second time. If nothing matches, node ends on the last node in
            // breadth-first order. For example, with attachments A and B where only A has
            // additional forms, that is A's last additional form, and it is the node passed to
            // nodeChanged.
            final Enumeration<?> children = node.breadthFirstEnumeration();

            while (children.hasMoreElements()) {
                node = (DefaultMutableTreeNode) children.nextElement();
                if (processor.process(node)) {
                    break;
                }
            }
        }

        model.nodeChanged(node);
    }

    public void buildLightTree() {

        final MainForm mainForm = fnoModel.getFno().getMainForm();
        String mainFormName = addFormCodeForTitle(mainForm.getFormName(), mainForm.getTitle());
        FnoTreeItem item = new FnoTreeItem();
        item.itemName = mainFormName;
        item.itemId = mainForm.getId();
        item.itemCode = mainForm.getCode();
        final DefaultMutableTreeNode top = new DefaultMutableTreeNode(item);
        currentNode = top;

        final FormComparator formComparator = new FormComparator();
        final List<AttachmentForm> attachmentForms = mainForm.getAttachmentForms();
        // Sorts the returned list in place with FormComparator, which fixes the order of
        // attachments in the tree. Additional forms are sorted the same way below.
        Collections.sort(attachmentForms, formComparator);

        for (final AttachmentForm attachment : attachmentForms) {
            final String attachName = addFormCodeForTitle(attachment.getFormName(), attachment.getTitle());
            item = new FnoTreeItem();
            item.itemName = attachName;
            item.itemId = attachment.getId();
            item.itemCode = attachment.getCode();
            final DefaultMutableTreeNode nodeAttachment = new DefaultMutableTreeNode(item);

            final List<AdditionalForm> additionalForms = attachment.getAdditionalForms();
            Collections.sort(additionalForms, formComparator);

            for (final AdditionalForm additional : additionalForms) {
                final String additionalName = addFormCodeForTitle(additional.getFormName(), additional.getTitle());
                item = new FnoTreeItem();
                item.itemName = additionalName;
                item.itemId = additional.getId();
                item.itemCode = additional.getCode();
                final DefaultMutableTreeNode nodeAdditional = new DefaultMutableTreeNode(item);

                nodeAttachment.add(nodeAdditional);
            }

            top.add(nodeAttachment);
        }

        tree = ComponentFactory.getTreeFactory().createFnoTree(top);

        // Has to come after the factory call, because it registers listeners on tree, which exists
        // only from the line above.
        initListeners();
    }

    /**
     * Callers pass the form's name as code. Example: code "form_1_2" and title "Sales" give
     * "<html><b>1.2</b> Sales</html>". If the formatted code is in FnoCodeExclusionList, the bold
     * part is empty: "<html><b></b> Sales</html>".
     */
    private String addFormCodeForTitle(final String code, final String title) {
        String formattedCode = formatFormCode(code);
        if (FnoCodeExclusionList.isCodeInList(formattedCode)) {
            formattedCode = "";
        }
        final StringBuilder titleWithCode = new StringBuilder("<html><b>")
            .append(formattedCode)
            .append("</b> ")
            .append(title)
            .append("</html>");
        return titleWithCode.toString();
    }

    /**
     * Only values containing an underscore change. The first "form_" is removed wherever it
     * occurs, then each remaining underscore becomes a literal dot, so "form_3_1" gives "3_1" and
     * then "3.1". "form3" is returned unchanged.
     */
    private String formatFormCode(final String code) {
        String newCode = code;
        if (newCode.indexOf("_") != -1) {
            newCode = code.replaceFirst("form_", "");
            newCode = newCode.replaceAll("_", "\\.");
        }
        return newCode;
    }

    /**
     * @return the main menu
     */
    public CDesignerMenu getMainMenu() {
        return mainMenu;
    }

    /**
     * @param mainMenu
     *            the main menu to set
     */
    public void setMainMenu(final CDesignerMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    /**
     * method places form on fno tree and generates event
     * ({@link TreeSelectionEvent}) to all registered listeners, subscribed to a
     * {@link TreeSelectionListener} interface
     * 
     * @param form
     *            {@link Form}
     */
    public void fireStateChanged(final Form form) {
        /** place form on fno tree. */
        TreeNode selectedNode = findNodeByForm(form);
        // The path holds only the found node, not its ancestors. The listener from initListeners
        // takes that last component as currentNode, and selectCurrentNode then selects the full
        // path in the tree's real selection model. When no node matches, the root is used.
        TreePath newPath = new TreePath(selectedNode);
        boolean[] areNew = { true, false };

        final TreeSelectionEvent selectionEvent = new TreeSelectionEvent(tree, null, areNew, tree.getSelectionPath(), newPath);
        // The listeners are called directly with the built event. The tree's selection model is
        // not changed here.
        for (TreeSelectionListener treeSelectListener : tree.getTreeSelectionListeners()) {
            treeSelectListener.valueChanged(selectionEvent);
        }
    }

    private TreeNode findNodeByForm(final Form form) {

        // Searches only the tree that holds currentNode, and only three levels: the root, its
        // children and their children. If no node matches, the root is returned.
        TreeNode mainRoot = currentNode.getRoot();
        TreeNode selectedNode = mainRoot;

        if (!isNodeConformToForm(mainRoot, form)) {

            /** if form is not in {@link MainForm} */
            for (int i = 0; i < mainRoot.getChildCount(); i++) {
                final TreeNode attachmentNode = mainRoot.getChildAt(i);

                if (isNodeConformToForm(attachmentNode, form)) {
                    selectedNode = attachmentNode;
                    break;
                }

                /** if form is not in attachments */
                for (int j = 0; j < attachmentNode.getChildCount(); j++) {
                    TreeNode additionalNode = attachmentNode.getChildAt(j);

                    if (isNodeConformToForm(additionalNode, form)) {
                        selectedNode = additionalNode;
                        break;
                    }
                }
            }
        }
        return selectedNode;
    }

    /**
     * Matches by equal codes between the node's FnoTreeItem and the form. A node holding any other
     * object, or an FnoTreeItem whose code is null, never matches.
     */
    private boolean isNodeConformToForm(final TreeNode node, final Form form) {
        if (node == null || form == null) {
            LOG.error("node or form params can't be NULL");
            return false;
        }

        final Object userObj = ((DefaultMutableTreeNode) node).getUserObject();
        if (userObj instanceof FnoTreeItem) {
            final FnoTreeItem item = (FnoTreeItem) userObj;
            if (item.itemCode != null) {
                if (item.itemCode.equals(form.getCode())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Callback for updateTree. Returning true stops the walk and makes this node the one passed to
     * nodeChanged.
     */
    interface TreeProcessObject {
        boolean process(final DefaultMutableTreeNode node);
    }
}
