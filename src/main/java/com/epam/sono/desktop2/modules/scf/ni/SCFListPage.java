/*
 * Lets a user choose which form-and-year pairs are signed as special category forms. The left tree
 * lists every form code with its year leaves, built from the tab document versions. The right list
 * shows the signed pairs loaded from the administration delegate, and the tree is pruned of those
 * pairs. Arrow buttons move leaves between tree and list while initialSCFInfosFull holds the
 * working signed set, and filterList rebuilds the visible list from that set using the code and
 * year filters. Apply compares the working set against the loaded baseline and sends the additions
 * and removals; Clear reloads both sides, and leaving with unsaved changes asks whether to save.
 */
package com.epam.sono.desktop2.modules.scf.ni;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.TabDelegate;
import com.epam.sono.app.delegate.TabDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.security.dto.SCFInfoDto;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.table.ZDefaultListModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.ZwTree;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.administration.AdministrationUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Page state lives in the tree model, the list model and two lists, the loaded baseline and the
 * working set. The constructor must build the tree before the list model, because pruning the tree
 * reads the working set that the list model creation fills.
 */
public class SCFListPage extends ZAbstractModulePage{
    private final static Logger LOG = Logger.getLogger(SCFListPage.class);
    /**
     * Fixed width of the single-arrow move buttons; the double-arrow buttons get the wider
     * WIDTH_BIG_BUTTON, which equals the 55-pixel width of the button column.
     */
    private static final int WIDTH_LITTLE_BUTTON = 45;
    private static final int WIDTH_BIG_BUTTON = 55;

    private ZwTree availableSCFTree;
    private ZwList signedSCFList;
    private ZwButton allRightBtn;
    private ZwButton oneRightBtn;
    private ZwButton allLeftBtn;
    private ZwButton oneLeftBtn;
    private ZwButton apply;
    private ZwButton clear;
    private ZwButton filter;
    private ZwButton cleanFilter;
    private ZwTextField codeFilterField;
    private ZwTextField yearFilterField;

    private ZDefaultListModel signedSCFListModel;

    private TabDelegate tabDelegate;
    private AdministrationDelegate administrationDelegate;

    /**
     * Signed pairs as last loaded or saved; saveChanges compares the working set against this list
     * and then updates it in place so it becomes the new baseline.
     */
    private List<SCFInfoDto> initialSCFInfos;
    /**
     * Working signed set, including unsaved moves; filterList rebuilds the visible list from it,
     * so an entry hidden by the filter is still counted as signed here.
     */
    private List<SCFTreeNode> initialSCFInfosFull;
    /**
     * Read once when the page is constructed and passed to every journal entry this page writes.
     */
    private Long accountId = SecurityContext.getInstance().getCurrentAccount().getId();
    private FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();

    public SCFListPage() {
        tabDelegate = new TabDelegateImpl();
        administrationDelegate = new AdministrationDelegateImpl();

        // Built first because filterAvailbleSCFBySigned, called below, prunes this tree using the
        // working set filled by createSignedSCFListModel.
        availableSCFTree = ComponentFactory.tree(createTree());

        signedSCFList = ComponentFactory.list();
        signedSCFListModel = createSignedSCFListModel();
        signedSCFList.setModel(signedSCFListModel);
        signedSCFList.list().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Removes from the tree each year leaf that is already signed, so a pair does not appear
        // on both sides.
        filterAvailbleSCFBySigned();

        allRightBtn = ComponentFactory.button(">>");
        allRightBtn.setFixWidth(WIDTH_BIG_BUTTON);
        oneRightBtn = ComponentFactory.button(">");
        oneRightBtn.setFixWidth(WIDTH_LITTLE_BUTTON);
        allLeftBtn = ComponentFactory.button("<<");
        allLeftBtn.setFixWidth(WIDTH_BIG_BUTTON);
        oneLeftBtn = ComponentFactory.button("<");
        oneLeftBtn.setFixWidth(WIDTH_LITTLE_BUTTON);
        // One listener serves all four move buttons and tells them apart by the event source.
        ActionListener listener = new AssignBtnsListener(allRightBtn, oneRightBtn, allLeftBtn, oneLeftBtn, availableSCFTree, signedSCFList);
        allRightBtn.addActionListener(listener);
        oneRightBtn.addActionListener(listener);
        allLeftBtn.addActionListener(listener);
        oneLeftBtn.addActionListener(listener);

        apply = ComponentFactory.button(CommonKeyHolder.APPLY);
        clear = ComponentFactory.button(CommonKeyHolder.CLEAR);
        ActionListener dowmBtnListeber = new BtnsListener();
        apply.addActionListener(dowmBtnListeber);
        clear.addActionListener(dowmBtnListeber);
        // Starts disabled; the list model's data listener enables it on any later add or remove of
        // rows.
        apply.setEnabled(false);

        filter = ComponentFactory.button(GuiBundleHolder.getMessage(DesktopKeyHolder.SCF_FILTER));
        cleanFilter = ComponentFactory.button(GuiBundleHolder.getMessage(DesktopKeyHolder.SCF_CLEAN_FILTER));
        codeFilterField = ComponentFactory.textField();
        yearFilterField = ComponentFactory.textField();

        filter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                filterList(getCurrentSCFInfoDtoList());
            }
        });
        cleanFilter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearFilter();
            }
        });
        codeFilterField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                    filterList(getCurrentSCFInfoDtoList());
                }
            }
        });
        yearFilterField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                    filterList(getCurrentSCFInfoDtoList());
                }
            }
        });
        // Both filter fields start empty, so the first filter run shows the whole working set.
        codeFilterField.setText("");
        yearFilterField.setText("");
    }

    /**
     * With both fields empty, filterList applies no filter and shows every entry of the working
     * set.
     */
    private void clearFilter(){
        codeFilterField.setText("");
        yearFilterField.setText("");
        filterList(getCurrentSCFInfoDtoList());
    }

    /**
     * Unwraps the DTO of each working-set node; filterList wraps them in fresh nodes, so after a
     * rebuild the list rows are new node objects distinct from the working-set nodes.
     */
    private List<SCFInfoDto> getCurrentSCFInfoDtoList(){
        List<SCFInfoDto> tmp = new ArrayList<>();
        for(SCFTreeNode scfTreeNode: initialSCFInfosFull){
            tmp.add((SCFInfoDto)scfTreeNode.getUserObject());
        }
        return tmp;
    }

    @Override
    public void init() {
        startPagePanel = ContainerFactory.panelOneCell();

        ZwBorderedPanel mainPanel = ContainerFactory.panelBordered();
        mainPanel.addCenter(getCenterPanel());
        mainPanel.addSouth(getDownButtonsPanel());

        startPagePanel.add(mainPanel);
    }

    /**
     * Prompts only while apply is enabled, meaning the list model changed since the last load or
     * save. Response 0 saves and then allows leaving, 1 leaves without saving, -1 keeps the page
     * open; any other response falls through and allows leaving.
     */
    @Override
    public boolean isCanGoBack() {
        if (apply.isEnabled()){
            int response = AdministrationUtils.getQuestionMessages(
                    startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(CommonKeyHolder.SAVE)
            );
            if (response == 0){
                saveChanges();
            }
            else if (response == 1) {
                return true;
            }
            else if (response == -1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(CommonKeyHolder.MENU_SCF);
    }

    /**
     * Lays out the tree with its label on the left and, beside it, the move-button column next to
     * the filter rows and the signed list; the outer two-row grid is given only this one row.
     */
    private ZwPanel getCenterPanel() {
        ZwPanel center =  ContainerFactory.panelGrided(2, 1);
        ZwPanel availableFno = ContainerFactory.panelGrided(1, 2);
        ZwBox labelAvailableFno = ContainerFactory.box(false, true);
        labelAvailableFno.add(ComponentFactory.label(AdministrationKeyHolder.SCF_AVAILABLE_FNO));
        ZwScrollPane scrollAvailableFno = ContainerFactory.scrollPane(availableSCFTree);
        labelAvailableFno.add(scrollAvailableFno);
        availableFno.add(labelAvailableFno);
        ZwBox wrapBtnArea = ContainerFactory.box(true, false);
        ZwBox moveFnoBtnPanel = ContainerFactory.box(false, false);
        moveFnoBtnPanel.add(getBtnDivider());
        moveFnoBtnPanel.add(getBtnDivider());
        moveFnoBtnPanel.add(allRightBtn);
        moveFnoBtnPanel.add(getBtnDivider());
        moveFnoBtnPanel.add(oneRightBtn);
        moveFnoBtnPanel.add(getBtnDivider());
        moveFnoBtnPanel.add(allLeftBtn);
        moveFnoBtnPanel.add(getBtnDivider());
        moveFnoBtnPanel.add(oneLeftBtn);
        wrapBtnArea.add(moveFnoBtnPanel);
        // Fixes the button column at 55 by 300 pixels, the same width as WIDTH_BIG_BUTTON.
        moveFnoBtnPanel.setFixSize(new Dimension(55, 300));
        ZwBox signedScf = ContainerFactory.box(false, true);
        signedScf.add(ComponentFactory.label(AdministrationKeyHolder.SCF_SIGNED_FNO));
        ZwScrollPane scrollSignedScf = ContainerFactory.scrollPane(signedSCFList);
        ZwBox wrapFilterBtnArea = ContainerFactory.box(false, false);
        wrapFilterBtnArea.addLine(0,
               ComponentFactory.label(GuiBundleHolder.getMessage(DesktopKeyHolder.SCF_FORM_CODE)),
                codeFilterField,
                ComponentFactory.label(GuiBundleHolder.getMessage(DesktopKeyHolder.SCF_FORM_YEAR)),
                yearFilterField
        );
        wrapFilterBtnArea.addLine(0, filter, cleanFilter);
        wrapFilterBtnArea.add(getBtnDivider());
        signedScf.add(wrapFilterBtnArea);
        signedScf.add(scrollSignedScf);
        wrapBtnArea.add(signedScf);
        availableFno.add(wrapBtnArea);
        center.add(availableFno);
        return center;
    }

    private ZwPanel getDownButtonsPanel() {
        ZwPanel btnPanel = ContainerFactory.panelFlowed(true);
        ZwBox btns = ContainerFactory.box(true, false);
        btns.add(apply);
        btns.strut();
        btns.add(clear);
        btnPanel.add(btns);
        return btnPanel;
    }

    /**
     * Returns a new 1 by 8 pixel bordered panel on each call, used as a vertical gap between
     * controls.
     */
    private ZwPanel getBtnDivider() {
        ZwPanel buttonsDivider = ContainerFactory.panelBordered();
        Dimension dim = new Dimension(1, 8);
        buttonsDivider.setFixSize(dim);
        return buttonsDivider;
    }

    /**
     * Rebuilds the signed list model from rawList, keeping entries that match the code prefix and
     * the exact year when those are given; both conditions must hold. Since the model fires add
     * and remove events, any rebuild that removes or adds rows after construction also enables
     * apply through the model's listener.
     */
    private void filterList(List<SCFInfoDto> rawList) {
        String code = null;
        Integer year = null;
        if (codeFilterField != null) {
            code = codeFilterField.getText();
        }
        // A missing field or missing text counts as no code filter.
        code = code == null ? "" : code;

        // Year text that is not an integer, such as an empty field or 20x, leaves year null and so
        // turns the year filter off instead of matching nothing.
        if (yearFilterField != null) {
            try {
                year = Integer.parseInt(yearFilterField.getText());
            } catch (NumberFormatException e) {}
        }

        // The model is null only before createSignedSCFListModel first assigns it. Because the
        // buttons do not exist yet at that point, the listener checks apply for null.
        if(signedSCFListModel == null) {
            signedSCFListModel = new ZDefaultListModel();
            signedSCFListModel.addListDataListener(new ListDataListener() {
                @Override public void contentsChanged(ListDataEvent e) {}

                @Override
                public void intervalAdded(ListDataEvent e) {
                    if (apply != null) {
                        apply.setEnabled(true);
                    }
                }

                @Override
                public void intervalRemoved(ListDataEvent e) {
                    if (apply != null) {
                        apply.setEnabled(true);
                    }
                }
            });
        }
        else {
            // Reuses the existing model in place so the list component and the listener already on
            // the model stay attached.
            signedSCFListModel.removeAllElements();
        }

        boolean isCodeEntered = !code.equals("");
        boolean isYearEntered = year != null;
        // With no filter every entry is wrapped in a new node, null entries included; only the
        // filtered branch below skips nulls.
        if (!isCodeEntered && !isYearEntered) {
            for (SCFInfoDto scfInfoDto : rawList) {
                SCFTreeNode node = new SCFTreeNode(scfInfoDto);
                signedSCFListModel.addElement(node);
            }
        }
        else {
            for (SCFInfoDto initialSCFInfo : rawList) {
                if (initialSCFInfo == null) {
                    continue;
                }
                SCFTreeNode scfTreeNode = new SCFTreeNode(initialSCFInfo);
                String formCode = initialSCFInfo.getTabDocCode();
                Integer formYear = initialSCFInfo.getYear();
                boolean isAppropriate = true;
                if (isCodeEntered) {
                    // Case-sensitive prefix match: code F1 keeps F1 and F12 but not AF1; a form
                    // with no code is dropped whenever a code is entered.
                    if (formCode == null || formCode.equals("") || !formCode.startsWith(code)) {
                        isAppropriate = false;
                    }
                }
                if (isYearEntered) {
                    // Year must match exactly: with code F1 and year 2021, F12 for 2021 stays
                    // while F1 for 2020 is dropped.
                    if (formYear == null || !formYear.equals(year)) {
                        isAppropriate = false;
                    }
                }
                if (isAppropriate) {
                    signedSCFListModel.addElement(scfTreeNode);
                }
            }
        }

        // Each run, including the one during construction, writes a journal entry with action 1L
        // and the current account but no form details.
        fnoActionJournalDelegate.saveFokAction(1L, accountId, null, null, null);
    }

    /**
     * Discards unsaved moves by rebuilding the tree and reloading the baseline, working set and
     * list from the delegates, then pruning again; the order matches the constructor because
     * pruning needs both the new tree and the new working set.
     */
    private void refreshComponents(){
        availableSCFTree.updateTreeModel(createTree());
        signedSCFListModel = createSignedSCFListModel();
        signedSCFList.setModel(signedSCFListModel);
        filterAvailbleSCFBySigned();
        // Clears any enabled state left over from the discarded changes.
        apply.setEnabled(false);
    }

    /**
     * Builds a root, one child per form code with a null year, and under each child a leaf for
     * every calendar year covered by any of that form's versions. Years from all versions are
     * merged in a sorted set: versions spanning March 2018 to June 2020 and January to December
     * 2022 yield leaves 2018, 2019, 2020, 2022.
     */
    private SCFTreeNode createTree() {
        List<TabDoc> tabDocs = tabDelegate.findAllTabDocs(false);
        SCFTreeNode root = new SCFTreeNode(new SCFInfoDto("root", 0));

        // Two calendars are reused for every version only to read the start and end years.
        Calendar cStart = Calendar.getInstance();
        Calendar cEnd = Calendar.getInstance();
        Set<Integer> years = new TreeSet<>();
        for(TabDoc td: tabDocs) {
            SCFTreeNode node = new SCFTreeNode(new SCFInfoDto(td.getCode(), null));
            for (TabDocVersion tdv : td.getDocVersions()) {
                // A version missing either date adds no years; a form whose versions all lack
                // dates still gets a node, but with no leaves.
                if (tdv.getStartDate() != null && tdv.getEndDate() != null) {
                    cStart.setTime(tdv.getStartDate());
                    cEnd.setTime(tdv.getEndDate());

                    for (int year = cStart.get(Calendar.YEAR); year <= cEnd.get(Calendar.YEAR); ++year) {
                        years.add(year);
                    }
                }
                else {
                    LOG.warn("Found TabDocVersion with id={} that have null in 'start' and/or 'end' date property. Entity skipped.", tdv.getId());
                }

            }
            for(Integer year: years){
                SCFTreeNode leaf = new SCFTreeNode(new SCFInfoDto(td.getCode(), year));
                node.add(leaf);
            }
            // Cleared per form so the years of one form do not carry into the next.
            years.clear();
            root.add(node);
        }
        return root;
    }

    /**
     * Loads the signed pairs as the baseline, copies them into the working set, fills the list
     * through filterList and only then adds the listener that enables apply. Because of that
     * order, the initial fill neither marks the page as changed nor touches apply before the
     * constructor creates it.
     */
    private ZDefaultListModel createSignedSCFListModel(){
        ZDefaultListModel signedSCFListModel = new ZDefaultListModel();
        initialSCFInfos = administrationDelegate.findSpecialCategoryFormFunctionsInfo();
        initialSCFInfosFull = new ArrayList<>();
        for(SCFInfoDto scf: initialSCFInfos){
            SCFTreeNode scfTreeNode = new SCFTreeNode(scf);
            initialSCFInfosFull.add(scfTreeNode);
        }
        // Assigned to the field before filterList is called, because filterList fills the field
        // and not this local variable.
        this.signedSCFListModel = signedSCFListModel;
        filterList(initialSCFInfos);
        signedSCFListModel.addListDataListener(new ListDataListener() {
            @Override public void contentsChanged(ListDataEvent listDataEvent) {}
            @Override public void intervalAdded(ListDataEvent listDataEvent) {
                apply.setEnabled(true);
            }
            @Override public void intervalRemoved(ListDataEvent listDataEvent) {
                apply.setEnabled(true);
            }
        });
        return signedSCFListModel;
    }

    /**
     * Removes every tree leaf whose DTO equals a working-set entry by SCFInfoDto.equals. Children
     * are walked from last to first, so removing one does not shift the index of the children not
     * yet visited.
     */
    private void filterAvailbleSCFBySigned(){
        DefaultTreeModel availableSCFTreeModel = (DefaultTreeModel)availableSCFTree.getModel();
        SCFTreeNode root = (SCFTreeNode)availableSCFTreeModel.getRoot();
        for(int i = 0; i < root.getChildCount(); ++i){
            SCFTreeNode node = (SCFTreeNode)root.getChildAt(i);
            for(int j = node.getChildCount() - 1; j >= 0; --j) {
                SCFTreeNode leaf = (SCFTreeNode)node.getChildAt(j);
                SCFInfoDto leafDto = (SCFInfoDto)leaf.getUserObject();
                for(int k = 0; k < initialSCFInfosFull.size(); ++k){
                    SCFInfoDto rowDto = (SCFInfoDto)initialSCFInfosFull.get(k).getUserObject();
                    if(leafDto.equals(rowDto)) {
                        availableSCFTreeModel.removeNodeFromParent(leaf);
                        // One match is enough to remove the leaf.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Computes two differences by nested linear scans: added entries are in the working set but
     * not the baseline, removed ones are in the baseline but not the working set. With baseline
     * A/2020, B/2021 and working set A/2020, C/2022, C/2022 is added and B/2021 removed. Each
     * change gets a journal entry before the single delegate call.
     */
    private void saveChanges() {
        List<SCFInfoDto> addedSCFInfos = new ArrayList<>();
        for(int i = 0; i < initialSCFInfosFull.size(); ++i){
            SCFInfoDto listDto = (SCFInfoDto)initialSCFInfosFull.get(i).getUserObject();
            boolean matched = false;
            for(int j = 0; j < initialSCFInfos.size(); ++j){
                SCFInfoDto initialDto = initialSCFInfos.get(j);
                if(initialDto.equals(listDto)){
                    matched = true;
                    break;
                }
            }
            if(!matched) {
                addedSCFInfos.add(listDto);
                // Journal action 2L is written for each added entry; the description embeds form
                // code and year, and the year is converted with toString, so each added entry
                // needs a non-null year.
                fnoActionJournalDelegate.saveFokAction(2L,
                        accountId,
                        "{<FormCode>:<" + listDto.getTabDocCode() + ">;<Year>:<" + listDto.getYear() + ">;}",
                        listDto.getTabDocCode(),
                        listDto.getYear().toString()
                );
            }
        }

        List<SCFInfoDto> removedSCFInfos = new ArrayList<>();
        for(int i = 0; i < initialSCFInfos.size(); ++i){
            SCFInfoDto initialDto = initialSCFInfos.get(i);
            boolean matched = false;
            for(int j = 0; j < initialSCFInfosFull.size(); ++j){
                SCFInfoDto listDto = (SCFInfoDto)initialSCFInfosFull.get(j).getUserObject();
                if(initialDto.equals(listDto)){
                    matched = true;
                    break;
                }
            }
            if(!matched) {
                removedSCFInfos.add(initialDto);
                // Journal action 3L is written for each removed entry, with the same description
                // format.
                fnoActionJournalDelegate.saveFokAction(3L,
                        accountId,
                        "{<FormCode>:<" + initialDto.getTabDocCode() + ">;<Year>:<" + initialDto.getYear() + ">;}",
                        initialDto.getTabDocCode(),
                        initialDto.getYear().toString()
                );
            }
        }

        // Sends both lists in one call, then updates the baseline in place so a later save reports
        // only changes made after this one.
        administrationDelegate.signAndUnsignFormsAsSpecialCategoryForm(addedSCFInfos, removedSCFInfos);
        initialSCFInfos.removeAll(removedSCFInfos);
        initialSCFInfos.addAll(addedSCFInfos);
        apply.setEnabled(false);
    }

    /**
     * Clear reloads everything and Apply saves; either way the handler then clears the filter
     * fields and rebuilds the list from the working set.
     */
    private class BtnsListener implements ActionListener{
        @Override public void actionPerformed(ActionEvent e) {
            if(e.getSource().equals(clear.getJComponent())){
                refreshComponents();
            }
            else if(e.getSource().equals(apply.getJComponent())){
                saveChanges();
            }
            clearFilter();
        }
    }

    /**
     * Moving right resets the filter and rebuilds the list from the working set so the new rows
     * are visible. Moving left acts on the rows currently in the list model, so while a filter is
     * set only the rows shown can move.
     */
    private class AssignBtnsListener implements ActionListener{
        //all right button, one right button. all left button, one left button
        private ZwButton allR;
        private ZwButton oneR;
        private ZwButton allL;
        private ZwButton oneL;

        private ZwTree leftTree;
        private ZwList rightList;

        public AssignBtnsListener(ZwButton allR, ZwButton oneR,
                ZwButton allL, ZwButton oneL, ZwTree leftTree, ZwList rightList) {
            this.allR = allR;
            this.oneR = oneR;
            this.allL = allL;
            this.oneL = oneL;

            this.leftTree = leftTree;
            this.rightList = rightList;
        }
        @Override public void actionPerformed(ActionEvent e) {
            if(e.getSource().equals(allR.getJComponent())){
                codeFilterField.setText("");
                yearFilterField.setText("");
                relocateAllLeafs(leftTree, (ZDefaultListModel)rightList.getModel());
                filterList(getCurrentSCFInfoDtoList());
            }
            else if(e.getSource().equals(oneR.getJComponent())){
                codeFilterField.setText("");
                yearFilterField.setText("");
                relocateSelectedLeafs(leftTree, (ZDefaultListModel)rightList.getModel());
                filterList(getCurrentSCFInfoDtoList());
            }
            else if(e.getSource().equals(allL.getJComponent())){
                relocateAllRows(rightList, leftTree);
            }
            else if(e.getSource().equals(oneL.getJComponent())){
                relocateSelectedRows(rightList, leftTree);
            }
        }

        /**
         * Moves only selected year leaves; selected form or root nodes are ignored. Each leaf is
         * added to the list model and the working set and then removed from the tree; with no
         * selection nothing happens.
         */
        private void relocateSelectedLeafs(ZwTree fromTree, ZDefaultListModel toListModel ){
            DefaultTreeModel fromTreeModel = (DefaultTreeModel)fromTree.getModel();
            TreeSelectionModel fromTreeSelectionModel = fromTree.getSelectionModel();

            TreePath[] selectedPaths = fromTreeSelectionModel.getSelectionPaths();
            if(selectedPaths != null){
                for(int i = 0; i < selectedPaths.length; ++i){
                    SCFTreeNode leaf = (SCFTreeNode)selectedPaths[i].getLastPathComponent();
                    if(leaf.isYearNode()){
                        toListModel.addElement(leaf);
                        initialSCFInfosFull.add(leaf);
                        fromTreeModel.removeNodeFromParent(leaf);
                    } //if
                } //for
            } //if
        }

        /**
         * Iterates form nodes by index, which stays valid because only their children are removed.
         */
        private void relocateAllLeafs(ZwTree fromTree, ZDefaultListModel toListModel){
            DefaultTreeModel fromTreeModel = (DefaultTreeModel)fromTree.getModel();
            SCFTreeNode root = (SCFTreeNode)fromTreeModel.getRoot();
            for(int i = 0; i < root.getChildCount(); ++i){
                relocateAllLeafsOfNode(fromTreeModel, (SCFTreeNode)root.getChildAt(i), toListModel);
            }
        }

        /**
         * Leaves are gathered first and removed afterwards, because removing inside the index loop
         * would shift later children down and skip every second one.
         */
        private void relocateAllLeafsOfNode(DefaultTreeModel fromTreeModel, SCFTreeNode node, ZDefaultListModel toListModel){
            List<SCFTreeNode> leafList = new ArrayList<>();
            for(int i = 0; i < node.getChildCount(); ++i){
                SCFTreeNode leaf = (SCFTreeNode)node.getChildAt(i);
                toListModel.addElement(leaf);
                leafList.add(leaf);
                initialSCFInfosFull.add(leaf);
            }
            for(SCFTreeNode leaf: leafList){
                fromTreeModel.removeNodeFromParent(leaf);
            }
        }

        /**
         * Handles rows from the last selected index to the first, so removing a row does not shift
         * the indices still to be processed.
         */
        private void relocateSelectedRows(ZwList fromList, ZwTree toTree){
            ZDefaultListModel fromListModel = (ZDefaultListModel)fromList.getModel();
            DefaultTreeModel toTreeModel = (DefaultTreeModel)toTree.getModel();

            int[] selectedIndices = fromList.list().getSelectedIndices();

            for (int i = selectedIndices.length - 1; i >=0; --i) {
                SCFTreeNode leaf = (SCFTreeNode)fromListModel.getElementAt(selectedIndices[i]);
                SCFTreeNode node = findNodeToAttachTo(leaf, toTreeModel);
                // A row whose form code has no node in the tree stays in the list and in the
                // working set.
                if(node != null){
                    boolean inserted = false;
                    // Inserts the leaf before the first child with a later year, keeping leaves
                    // sorted: children 2018, 2020, 2022 and leaf 2021 give index 2; a year later
                    // than all goes to the end.
                    for(int j = 0; j < node.getChildCount(); ++j){
                        SCFInfoDto leafDto = (SCFInfoDto)((SCFTreeNode)node.getChildAt(j)).getUserObject();
                        SCFInfoDto newLeafDto = (SCFInfoDto)leaf.getUserObject();
                        if(newLeafDto.getYear().compareTo(leafDto.getYear()) < 0){
                            toTreeModel.insertNodeInto(leaf, node, j);
                            inserted = true;
                            break;
                        }
                    } //for
                    if(!inserted){
                        toTreeModel.insertNodeInto(leaf, node, node.getChildCount());
                    }
                    // The row is read again from the list model at the same index; the search
                    // below removes the first working-set entry whose DTO equals it.
                    SCFTreeNode selectedNode = (SCFTreeNode)fromListModel.getElementAt(selectedIndices[i]);
                    SCFInfoDto obj = (SCFInfoDto)selectedNode.getUserObject();
                    int pos = -1;
                    int k = 0;
                    while (i < initialSCFInfosFull.size()) {
                        SCFTreeNode scfTreeNode = initialSCFInfosFull.get(k);
                        if (scfTreeNode.getUserObject().equals(obj)) {
                            pos = k;
                            break;
                        }
                        k++;
                    }
                    if (pos >= 0) {
                        initialSCFInfosFull.remove(pos);
                    }
                    // The row leaves the list only after it has been inserted into the tree.
                    fromListModel.removeElementAt(selectedIndices[i]);
                } //if
            } //for
        }

        /**
         * Works like relocateSelectedRows but for every row now in the list model, walked from
         * last to first so removals do not shift the indices still pending.
         */
        private void relocateAllRows(ZwList fromList, ZwTree toTree){
            ZDefaultListModel fromListModel = (ZDefaultListModel)fromList.getModel();
            DefaultTreeModel toTreeModel = (DefaultTreeModel)toTree.getModel();

            int listSize = fromListModel.getSize();

            for (int i = listSize - 1; i >=0; --i) {
                SCFTreeNode leaf = (SCFTreeNode)fromListModel.getElementAt(i);
                SCFTreeNode node = findNodeToAttachTo(leaf, toTreeModel);
                if(node != null){
                    boolean inserted = false;
                    for(int j = 0; j < node.getChildCount(); ++j){
                        SCFInfoDto leafDto = (SCFInfoDto)((SCFTreeNode)node.getChildAt(j)).getUserObject();
                        SCFInfoDto newLeafDto = (SCFInfoDto)leaf.getUserObject();
                        if(newLeafDto.getYear().compareTo(leafDto.getYear()) < 0){
                            toTreeModel.insertNodeInto(leaf, node, j);
                            inserted = true;
                            break;
                        }
                    } //for
                    if(!inserted){
                        toTreeModel.insertNodeInto(leaf, node, node.getChildCount());
                    }
                    SCFTreeNode selectedNode = (SCFTreeNode)fromListModel.getElementAt(i);
                    SCFInfoDto obj = (SCFInfoDto)selectedNode.getUserObject();
                    int pos = -1;
                    int k = 0;
                    while (i < initialSCFInfosFull.size()) {
                        SCFTreeNode scfTreeNode = initialSCFInfosFull.get(k);
                        if (scfTreeNode.getUserObject().equals(obj)) {
                            pos = k;
                            break;
                        }
                        k++;
                    }
                    if (pos >= 0) {
                        initialSCFInfosFull.remove(pos);
                    }
                    fromListModel.removeElementAt(i);
                } //if
            } //for
        }

        /**
         * Linear search for the first form node with the leaf's code, returning null when none
         * matches; only the root's children are compared, not the root itself.
         */
        private SCFTreeNode findNodeToAttachTo(SCFTreeNode leaf, DefaultTreeModel toTreeModel){
            SCFTreeNode root = (SCFTreeNode)toTreeModel.getRoot();
            for(int i = 0; i < root.getChildCount(); ++i){
                SCFTreeNode node = (SCFTreeNode)root.getChildAt(i);
                SCFInfoDto nodeDto = (SCFInfoDto)node.getUserObject();
                SCFInfoDto leafDto = (SCFInfoDto)leaf.getUserObject();
                if(nodeDto.getTabDocCode().equals(leafDto.getTabDocCode())){
                    return node;
                }
            }
            return null;
        }
    }
}
