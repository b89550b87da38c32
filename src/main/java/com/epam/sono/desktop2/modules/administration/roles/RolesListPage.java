/*
 * Lists security roles in a paged, searchable table and shows the selected role's functions and
 * description underneath. init() loads the function catalogue once, builds the controls, then lays
 * them out. Find builds a fresh RolesSearchParamsDto and runs searchRoles, which refills the table
 * and paging labels; the prev and next buttons reuse that same DTO and change only its page
 * number. Selection changes feed updateRolesParam(int), which resolves the role's function ids
 * against the cached catalogue into the tree. Edit, delete and log act on the selected row and
 * share selectedRolesTableIndex so the selection can be restored later.
 */
package com.epam.sono.desktop2.modules.administration.roles;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.business.entity.audit.AuditConst;
import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.RoleTypeEnum;
import com.epam.sono.business.entity.security.dto.RolesSearchParamsDto;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.administration.AdministrationCustomReport;
import com.epam.sono.desktop2.modules.administration.AdministrationHTMLHelper;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.administration.AdministrationUtils;
import com.epam.sono.desktop2.modules.administration.custom.FunctionsTree;
import com.epam.sono.desktop2.modules.administration.logging.AdministrationLoggingHelper;
import com.epam.sono.desktop2.modules.administration.users.UserListPage;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

public class RolesListPage extends ZAbstractModulePage {

    /**
     * Identifiers handed to ZFactory.moduleMenuAction for the edit, delete and show-log entries of
     * the table popup menu.
     */
    public static final int ACTION_EDIT = 1;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_SHOW_LOG = 3;
    /**
     * Initial divider position of the vertical split between the table area above and the function
     * and description panels below.
     */
    private static final int SPLIT_LOCATION = 350;
    private static final int STRUT = 5;
    private static final int CUSTOM_ROW_HEIGHT = 20;

    public static final String DEFAULT_EXPORT_FILENAME = "roles.htm";

    //Query service
    private AdministrationDelegate adminService;
    //Logger
    private AdministrationLoggingHelper loggingHelper;
    //Split panel
    private ZwSplitPane split;
    //Buttons
    private ZwButton editRoleBtn;
    private ZwButton deleteRoleBtn;
    private ZwButton logRoleBtn;

    private ZwButton searchButton;

    private ZwButton tablePrintBtn;
    private ZwButton tableSaveBtn;

    //Search fields
    private ZLabeledCombo labeledComboRoleName;
    private ZwTextField roleNameTextFiled;

    /**
     * Label-to-value pairs that describe the current filter, rebuilt on every search and passed to
     * the printed report; it stays null until the first search.
     */
    private Map<String, Object> filterParams;


    //Infopanels
    private FunctionsTree treeFunctions;
    private ZwTextArea areaDescriptionRoles;

    //Roles table
    private ZwTable rolesTable;
    private RolesTableModel rolesTableModel;
    private List<Role> allRoles;
    /**
     * Every known function keyed by its id, loaded in initDefaultParam; updateRolesParam(int) uses
     * it to turn the ids returned for a role into Function objects.
     */
    private Map<Long, Function> allFunctions;


    /**
     * Row to reselect when updateRolesParam() runs; it is set on selection, edit and show-log, and
     * is clamped to the current row count before use.
     */
    private int selectedRolesTableIndex = 0;
    private final int DIGITAL_ZERO = 0;
    /**
     * Model column indexes read from RolesTableModel: name, id and description.
     */
    private final int ROLE_NAME_COLUMN = 0;
    private final int ROLE_ID_COLUMN = 3;
    private final int ROLE_DESC_COLUMN = 4;
    private static final int LABELED_COMBO_WIDTH = 120;
    private static final int ROLE_TEXT_FIELD_WIDTH = 140;

    //Map of operators
    private Map<ResourceKeyHolder, ResourceKeyHolder> operators;
    /**
     * Created only by fillSearchParams when Find is pressed; the paging buttons change only its
     * page number, so they can run only after a first search, which is the only place that enables
     * them.
     */
    private RolesSearchParamsDto searchParams;

    //Paging controls
    private ZwButton prev, next;
    private ZwLabel lbRowCount, lbRowNumber;
    private ZLabeledCombo resultRowControl;

    /**
     * Page-size choices for the combo; rowCount must be one of these so the initial
     * setSelectedItem matches an entry.
     */
    private String[] rowCounts = new String[]{ "10", "20", "50", "100", "500", "1000" };
    private int rowCount = 10;

    /**
     * Total number of matches reported by the last search across all pages, and the page currently
     * requested.
     */
    private long fullRowCount = 0;
    private int pageNumber = 1;

    /**
     * Returns true when there is nothing to act on: no selected row, or no roles loaded yet. The
     * action methods return early when it is true.
     */
    private boolean isSelectedRole(){
        return rolesTable.getSelectedRow() == -1 || allRoles == null || allRoles.isEmpty();
    }

    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(AdministrationKeyHolder.ROLELIST_NAME);
    }

    @Override
    public String icon() {
        return "/role.png";
    }

    @Override
    public void init() {
        // Order matters: initControls builds the operator combo from the operators map filled
        // here, and drawingPage adds controls that initControls creates.
        initDefaultParam();
        initControls();
        drawingPage();
    }

    //Set default value
    private void initDefaultParam() {
        adminService = new AdministrationDelegateImpl();
        loggingHelper = new AdministrationLoggingHelper();
        allFunctions = new HashMap<>();
        // Loads the full function catalogue once, when the page is built.
        List<Function> functions = adminService.findFunctions().getRows();
        for (Function function : functions) {
            allFunctions.put(function.getId(), function);
        }
        // LinkedHashMap keeps insertion order, so the full-name option sits at combo index 0,
        // which searchRoles checks by index.
        operators = new LinkedHashMap<>();
        operators.put(AdministrationKeyHolder.USERLIST_PREFFULL, AdministrationKeyHolder.USERLIST_PREFFULL);
        operators.put(AdministrationKeyHolder.USERLIST_PREFPART, AdministrationKeyHolder.USERLIST_PREFPART);
    }


    private void initControls() {
        rolesTableModel = new RolesTableModel();
        rolesTable = ComponentFactory.table();
        rolesTable.setRowHeight(CUSTOM_ROW_HEIGHT);
        // Single selection keeps every action tied to exactly one role row.
        rolesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        rolesTable.setDateCellRenderer(DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_SS_COLONS.getFormat());
        // Wraps the table's current renderer so the default look stays and only central roles are
        // made bold.
        rolesTable.setTableRenderer(new RolesTableCellRenderer(rolesTable.getTableRenderer()));
        rolesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                changeRecord(e);
            }
        });
        rolesTable.setModel(rolesTableModel);
        rolesTable.sortByColumn(0, true);
        initTablePopupMenu();

        // Root container that drawingPage fills; the delete dialogs also use it as their parent
        // component.
        startPagePanel = ContainerFactory.box(false);
        editRoleBtn = ComponentFactory.button(AdministrationKeyHolder.ROLELIST_ROLEEDIT, "/role_edit.png");
        editRoleBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editRole(e);
            }
        });

        deleteRoleBtn = ComponentFactory.button(AdministrationKeyHolder.ROLELIST_ROLEDELETE, "/role_delete.png");
        deleteRoleBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteRole();
            }
        });

        logRoleBtn = ComponentFactory.button(AdministrationKeyHolder.ROLELIST_ROLELOG, "/audit.png");
        logRoleBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showRoleLog(e);
            }
        });

        searchButton = ComponentFactory.button(CommonKeyHolder.FIND, "/find_2.png");
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new search always starts at page 1 and builds new parameters, so a changed
                // page size from the row-count combo takes effect here.
                pageNumber = 1;
                fillSearchParams();
                searchRoles();
            }
        });

        tablePrintBtn = ComponentFactory.button(AdministrationKeyHolder.USERLIST_PRINT, "/printer.png");
        tablePrintBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                printResult();
            }
        });

        tableSaveBtn = ComponentFactory.button(AdministrationKeyHolder.USERLIST_SAVE, "/save.png");
        tableSaveBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveToFile();
            }
        });
        // At start the model is empty, so print and save begin disabled.
        refreshTableButtons();

        labeledComboRoleName = ZFactory.labeledCombo(AdministrationKeyHolder.AUDIT_ROLE, ComponentFactory.comboBox(operators), false);
        labeledComboRoleName.setFixWidth(LABELED_COMBO_WIDTH);
        roleNameTextFiled = ComponentFactory.textField();
        roleNameTextFiled.setFixWidth(ROLE_TEXT_FIELD_WIDTH);

        treeFunctions = new FunctionsTree();
        areaDescriptionRoles = ComponentFactory.textArea();
        areaDescriptionRoles.setEditable(false);
    }

    private void refreshRoles(){
        roleNameTextFiled.setText("");
        labeledComboRoleName.combo().setSelectedIndex(0);
        List<Function> functions = adminService.findFunctions().getRows();
        for (Function function : functions) {
            allFunctions.put(function.getId(), function);
        }
    }

    private void searchRoles() {
        String roleName = roleNameTextFiled.getText();
        // The access level is set on every search, including the paging calls that reuse the same
        // DTO.
        searchParams.setAccessLevel(AdministrationUtils.getAccessLevel());
        // A blank or whitespace-only name adds no name filter; the full or partial match flag is
        // set only together with a name.
        if (!StringUtil.isEmptyStringTrim(roleName)) {
            // Index 0 is the full-name operator, so any other choice requests a partial match.
            boolean isFullRoleName = labeledComboRoleName.combo().getSelectedIndex() == 0;
            searchParams.setRoleName(roleName);
            searchParams.setFullRoleName(isFullRoleName);
        }
        ListModel<Role> result = adminService.findRoles(searchParams);
        allRoles = result.getRows();
        fullRowCount = result.getFullCount();
        // The model is cleared and refilled with only the rows of the requested page.
        rolesTableModel.clear();
        rolesTableModel.addRows(allRoles);
        rolesTable.repaint();
        // The detail panels are cleared because they belong to the previous result, and no row is
        // reselected here.
        treeFunctions.clear();
        areaDescriptionRoles.setText("");
        refreshTableButtons();

        filterParams = new LinkedHashMap<>();
        Locale locale = LocaleUtil.getLocale();

        // The key joins the localized role label with the localized operator in brackets, and the
        // value is the raw text typed, which may be empty.
        filterParams.put(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_ROLE, locale) + " (" + GuiBundleHolder.getMessage((ResourceKeyHolder) labeledComboRoleName.combo().getSelectedIndexedItem(), locale) + ")", roleNameTextFiled.getText());;

        int rowOnPage = searchParams.getRecordsOnPage();
        int pageNumber = searchParams.getPageNumber();

        // Rounds the page count up. Example: 25 matches at 10 per page give remainder 5 and 2 full
        // pages, so 3 pages in all; with 0 matches the label below shows 1 page instead of 0.
        int pageCount = (int)fullRowCount % rowOnPage;
        int fullPageCount = (int)fullRowCount / rowOnPage; //скок полнфх страниц получается
        if (pageCount > 0)
            fullPageCount++;

        lbRowNumber.setResourceParams(pageNumber, fullPageCount == 0? 1 : fullPageCount);
        lbRowNumber.refreshLocale();
        lbRowCount.setResourceParams(" " + fullRowCount);
        lbRowCount.refreshLocale();

        // Next stays enabled while the rows up to this page are fewer than the total. Example: 10
        // per page with 25 matches gives 20 < 25 on page 2, so next is enabled, and 30 on page 3,
        // so it is disabled.
        long currentMaxRow = (rowOnPage * pageNumber);
        prev.setEnabled(pageNumber > 1);
        next.setEnabled(currentMaxRow < fullRowCount);
    }

    private void fillSearchParams(){
        // Always a fresh DTO, so a role name filter from an earlier search does not carry over
        // when the field is now blank.
        searchParams = new RolesSearchParamsDto();
        searchParams.setPageNumber(pageNumber);
        searchParams.setRecordsOnPage(rowCount);
    }

    //Сохранить в файл
    private void saveToFile(){
        (new AdministrationHTMLHelper()).saveToHTML(DEFAULT_EXPORT_FILENAME, rolesTableModel);
        // Exports the rows currently in the model, meaning the current page only, and then records
        // the action through the logging helper with its numeric code.
        loggingHelper.logRoleAction(25L, null, null);
    }

    //Печать
    private void printResult(){
        // The report gets the current table model and the filter description built by the last
        // search.
        ZFactory.jasperReport(new AdministrationCustomReport(3, rolesTableModel, filterParams)).viewInNewFrame();
        loggingHelper.logRoleAction(15L, null, null);
    }

    //Lay out page components
    private void drawingPage() {
        //put all components
        ZwBox upSplit = ContainerFactory.box(false, false);
        //Up line buttons
        ZwBox buttons = ContainerFactory.box(true, false);
        ZwBox searchPanel = ContainerFactory.box(true, false);
        ZwBox functionPanel = ContainerFactory.box(true, false);
        //Creating the panel
        //------------------------------------------------------------------------------------------------------------------------
        resultRowControl = ZFactory.labeledCombo(AppKeyHolder.RESULT_ROW_COUNT, ComponentFactory.comboBox(rowCounts), false);
        resultRowControl.combo().setSelectedItem(String.valueOf(rowCount));
        resultRowControl.combo().addActionListener(new ResultRowCountListener());
        prev = ComponentFactory.button("<<");
        next = ComponentFactory.button(">>");
        // Both paging buttons stay disabled until searchRoles has computed the page counts.
        prev.setEnabled(false);
        next.setEnabled(false);
        lbRowCount = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_COUNT, "");
        lbRowCount.setResourceParams(" 0");
        lbRowNumber = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_NUMBER, "1", "1");

        prev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Moves back one page on the existing search parameters, keeping the name filter
                // and page size of the last Find.
                pageNumber--;
                searchParams.setPageNumber(pageNumber);
                searchRoles();
            }
        });
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Moves forward one page; searchRoles then recomputes whether prev and next stay
                // enabled.
                pageNumber++;
                searchParams.setPageNumber(pageNumber);
                searchRoles();
            }
        });

        ZwBox btnBox = ContainerFactory.box(true, false);
        btnBox.add(resultRowControl);
        btnBox.strut(10);
        btnBox.add(prev);
        btnBox.add(next);
        btnBox.strut(10);
        btnBox.add(lbRowNumber);
        btnBox.strut(10);
        btnBox.add(lbRowCount);
        //---------------------------------------------------------------------------------------------------------------------------

        searchPanel.add(labeledComboRoleName);
        searchPanel.add(roleNameTextFiled);
        searchPanel.strut();
        searchPanel.add(searchButton);
        searchPanel.strut();

        buttons.add(editRoleBtn);
        buttons.strut();
        buttons.add(deleteRoleBtn);
        buttons.strut();
        buttons.add(logRoleBtn);

        // Search controls sit in a left-aligned flow panel and the role action buttons in a
        // right-aligned one, with glue between them pushing the two apart.
        ZwPanel wrapButtonLeft = ContainerFactory.panelFlowed(false);
        wrapButtonLeft.add(searchPanel);

        ZwPanel wrapButtonRight = ContainerFactory.panelFlowed(true);
        wrapButtonRight.add(buttons);

        ZwScrollPane scrollingTable = ComponentFactory.scrollTable(rolesTable);

        functionPanel.add(wrapButtonLeft);
        functionPanel.glue();
        functionPanel.add(wrapButtonRight);

        upSplit.add(functionPanel);
        // Top half of the split from top to bottom: search and action row, paging row, table, then
        // the save and print buttons.
        upSplit.add(btnBox);
        upSplit.add(scrollingTable);

        //boxes for bottom buttons
        ZwPanel bottomButtons = ContainerFactory.panelFlowed(true);
        bottomButtons.add(tableSaveBtn);
        bottomButtons.add(tablePrintBtn);
        upSplit.add(bottomButtons);

        // Bottom half is one row of two equal cells: the function tree on the left and the
        // description on the right.
        ZwPanel downSplit = ContainerFactory.panelGrided(1, 2);
        //Role functions
        ZwBox function = ContainerFactory.box(false, true);
        function.strut(STRUT);
        function.add(ComponentFactory.label(AdministrationKeyHolder.ROLELIST_ROLEFUNCTION));
        function.strut(STRUT);
        ZwScrollPane scrollingAreaF = ContainerFactory.scrollPane(treeFunctions);
        function.add(scrollingAreaF);
        function.strut(STRUT);
        //Role description
        ZwBox description = ContainerFactory.box(false, true);
        description.strut(STRUT);
        description.add(ComponentFactory.label(AdministrationKeyHolder.ROLELIST_ROLEDESCRIPTION));
        description.strut(STRUT);
        ZwScrollPane scrollingAreaD = ContainerFactory.scrollPane(areaDescriptionRoles);
        description.add(scrollingAreaD);
        description.strut(STRUT);
        //Add component to DownSplit panel
        downSplit.add(function);
        downSplit.add(description);

        //Create Split panel
        split = ContainerFactory.splitPaneVertical(upSplit, downSplit);
        split.setDividerLocation(SPLIT_LOCATION);
        startPagePanel.add(split);

    }

    private class ResultRowCountListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            // Stores the chosen page size only; the table is not reloaded until Find is pressed,
            // since the paging buttons keep the size already in searchParams.
            rowCount = Integer.valueOf(resultRowControl.combo().getSelectedItem().toString());
        }
    }

    @Override
    public void updateForm() {
        // Refreshes the table, reselects the remembered row and resets the print and save buttons,
        // for example when the page is shown again after editing a role.
        rolesTable.repaint();
        updateRolesParam();
        refreshTableButtons();
    }

    public void updateRolesParam() {
        // Reapplies sorting before selection, so the remembered index refers to the sorted rows.
        rolesTableModel.updateSort();
        if (rolesTable.getRowCount() != DIGITAL_ZERO) {
            int row = DIGITAL_ZERO;
            // A remembered index outside the current rows falls back to row 0. Example: index 5
            // with 3 rows selects row 0.
            row = (selectedRolesTableIndex > -1 && selectedRolesTableIndex < rolesTable.getRowCount()) ? selectedRolesTableIndex : DIGITAL_ZERO;
            // Selecting a row fires the selection listener, which loads that role's functions and
            // description.
            rolesTable.setSelectedRow(row);
        }
        // Reports the number of rows in the model, meaning the current page, not fullRowCount.
        ShellStatusBar.getInstance().showFindedRecords(rolesTableModel.getRowCount());
    }

    private void changeRecord(ListSelectionEvent event) {
        // Skips events fired while the selection is still changing and events that clear the
        // selection.
        if (!event.getValueIsAdjusting() && rolesTable.getSelectedRow() != -1) {
            updateRolesParam(rolesTable.getSelectedRow());
        }
    }

    private void editRole(ActionEvent e) {
        if(isSelectedRole()) return;
        ZShowPageEvent event = new ZShowPageEvent(e, AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITROLE.name());
        // Sends the selected role object to the edit page and remembers the row so updateForm can
        // reselect it on return.
        event.setSendObject(rolesTableModel.getSelectedObject(rolesTable.getSelectedRow()));
        event.setIndex(2);
        getShowPageListener().showPage(event);
        selectedRolesTableIndex = rolesTable.getSelectedRow();
    }

    private void deleteRole() {
        if(isSelectedRole()) return;
        // Id and name are read from the model at the table's selected row index.
        Long roleId = (Long) rolesTableModel.getValueAt(rolesTable.getSelectedRow(), ROLE_ID_COLUMN);
        final String roleName = (String) rolesTableModel.getValueAt(rolesTable.getSelectedRow(), ROLE_NAME_COLUMN);
        // Row index captured before any dialog, so the same row is removed after a successful
        // delete.
        final int deleteRoleIndex = rolesTable.getSelectedRow();

        // First confirmation; any answer other than Yes leaves the role and table untouched.
        int answer = JOptionPane.showConfirmDialog(startPagePanel.getJComponent(), GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETINGROLEMESSAGE), GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETEROLE), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            try {
                // The wrapper carries the role id and class together with the audit action and
                // note the service records with the delete.
                AuditableEntityWrapper deletableRoleWrapper = new AuditableEntityWrapper(roleId, Role.class);
                AuditEntityInfoDto info = new AuditEntityInfoDto();
                info.setActionId(AuditConst.ADMIN_ID_DELETE_ROLE);
                info.setAdditionalNote("Удаление роли роли id - " + roleId);
                deletableRoleWrapper.setAuditEntityInfoDto(info);

                // When the value in model column 2 is greater than zero, a second confirmation is
                // required, and declining it returns without deleting.
                if ((Long) rolesTableModel.getValueAt(rolesTable.getSelectedRow(), 2) > DIGITAL_ZERO) {
                    int confirm = JOptionPane.showConfirmDialog(startPagePanel.getJComponent(), GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLELIST_CONFIRM), GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLELIST_NAME), JOptionPane.YES_NO_OPTION);
                    if (confirm != JOptionPane.YES_OPTION) {
                        return;
                    }
                    adminService.deleteRole(deletableRoleWrapper);
                    loggingHelper.logDeleteRole(roleId, roleName);
                } else {
                    adminService.deleteRole(deletableRoleWrapper);
                    loggingHelper.logDeleteRole(roleId, roleName);
                }
                // Success message including the deleted role's name.
                AdministrationUtils.getWarningMessage(startPagePanel.getJComponent(), GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLELIST_MESSAGE, roleName), AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETEROLE);
            } catch (Exception exp) {
                Logger.getLogger(getClass()).debug(exp.getMessage());
                AdministrationUtils.getErrorMessage(startPagePanel.getJComponent(),
                        AdministrationKeyHolder.ADMINISTRATIONUTILS_ERROR,
                        AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETEROLE,
                        AdministrationKeyHolder.ADMINISTRATIONUTILS_BY_ROLE,
                        exp.getMessage() != null ? " - " + exp.getMessage() : "");
                return;
            }
            // The row is removed only after a successful delete, then a neighbouring row is
            // reselected and the role combo on the users page is refreshed.
            rolesTableModel.removeRow(deleteRoleIndex);
            updateRolesParam();
            UserListPage.updateRoleCB();
        }
    }

    private void showRoleLog(ActionEvent e) {
        if(isSelectedRole()) return;
        // Only the role id is passed to the log page; the name is used just for the logging helper
        // entry.
        final Long roleId = (Long) rolesTableModel.getValueAt(rolesTable.getSelectedRow(), ROLE_ID_COLUMN);
        String roleName = (String) rolesTableModel.getValueAt(rolesTable.getSelectedRow(), ROLE_NAME_COLUMN);
        ZShowPageEvent event = new ZShowPageEvent(e, AdministrationKeyHolder.ADMINISTRATIONUTILS_LOGROLE.name());
        LoggerInteractionObject interactionObject = new LoggerInteractionObject();
        interactionObject.setRoleId(roleId);
        event.setSendObject(interactionObject);
        event.setIndex(3);
        getShowPageListener().showPage(event);
        // Records that the log was opened, and remembers the row for updateForm.
        loggingHelper.logShowRoleOperation(roleId, roleName);
        selectedRolesTableIndex = rolesTable.getSelectedRow();
    }

    private void updateRolesParam(int selectedIndexOfRole) {
        // Returns early when no row is selected or no roles are loaded, leaving the panels as they
        // are.
        if(isSelectedRole()) return;
        Long roleId = (Long) rolesTableModel.getValueAt(selectedIndexOfRole, ROLE_ID_COLUMN);
        String roleDesc = (String) rolesTableModel.getValueAt(selectedIndexOfRole, ROLE_DESC_COLUMN);
        treeFunctions.clear();
        areaDescriptionRoles.setText("");

        if(selectedIndexOfRole == -1){
            return;
        }
        // One service call per selection change fetches the ids of the functions assigned to this
        // role.
        List<Long> functions = adminService.findFunctionsId(roleId);
        List<Function> selectedRoleFunctions = new ArrayList<>();
        for (Long id : functions) {
            // Ids are resolved through the catalogue cached at start-up, so functions created
            // since then are not refreshed here.
            selectedRoleFunctions.add(allFunctions.get(id));
        }
        // Groups the role's functions into the structure the tree displays, replacing whatever the
        // tree showed before.
        Map<String, List<Function>> structure = FunctionsTree.buildTreeStructure(selectedRoleFunctions);
        treeFunctions.updateTreeModel(structure);
        areaDescriptionRoles.append(roleDesc);
        // Keeps the selected row so updateRolesParam() can restore it later.
        selectedRolesTableIndex = selectedIndexOfRole;

    }

    /**
     * Popup menu entries call the same edit, delete and log handlers as the toolbar buttons, so
     * both paths share the same guards.
     */
    private void initTablePopupMenu(){
        //Set Edit option to Popup menu
        ZModuleMenuAction editRecord = ZFactory.moduleMenuAction(CommonKeyHolder.EDIT, ACTION_EDIT);
        editRecord.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editRole(e);
            }
        });

        //Set Delete option to Popup menu
        ZModuleMenuAction deleteRecord = ZFactory.moduleMenuAction(CommonKeyHolder.DELETE, ACTION_DELETE);

        deleteRecord.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteRole();
            }
        });

        //Set Show Log option to Popup menu
        ZModuleMenuAction logRecord = ZFactory.moduleMenuAction(CommonKeyHolder.SHOW_LOG, ACTION_SHOW_LOG);
        logRecord.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showRoleLog(e);
            }
        });
        //Set popup menu items
        rolesTable.setPopupItems(editRecord, deleteRecord, logRecord);
    }

    private void refreshTableButtons(){
        // Print and save are enabled only while the model holds at least one row; the null check
        // covers a call before the model is created.
        if(rolesTableModel == null || rolesTableModel.getRowCount() == 0){
            tablePrintBtn.setEnabled(false);
            tableSaveBtn.setEnabled(false);
        }else{
            tablePrintBtn.setEnabled(true);
            tableSaveBtn.setEnabled(true);
        }
    }

    /**
     * Decorates the table's default renderer and makes a row's cells bold when the model reports
     * the role in that row as a central role.
     */
    private class RolesTableCellRenderer implements TableCellRenderer {
        TableCellRenderer defaultRenderer;

        private RolesTableCellRenderer(TableCellRenderer defaultRenderer) {
            this.defaultRenderer = defaultRenderer;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The cast assumes the default renderer returns a JLabel, which is needed to change
            // the font.
            JLabel renderer = (JLabel) defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            RolesTableModel model = (RolesTableModel) table.getModel();
            // The role type is looked up by the name in column 0 of that row; a null type keeps
            // the default font.
            RoleTypeEnum type = model.getType(model.getValueAt(row, ROLE_NAME_COLUMN));
            if (type != null && type.equals(RoleTypeEnum.CENTRAL_ROLE)) {
                renderer.setFont(GuiDecoration.FONT_COMPONENT_BOLD);
            }
            return renderer;
        }
    }
}
