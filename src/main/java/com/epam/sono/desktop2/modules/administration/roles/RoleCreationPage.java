/*
 * Provides a Swing page for creating a role or editing an existing one. The user names the role,
 * picks the general or central type, moves functions between an available tree and an assigned
 * tree, and adds a description. performShowPageEvent chooses create mode (no role in the event) or
 * edit mode, loads the function list, then resets and refills the form. OK, Apply and the prompt
 * in isCanGoBack all lead to saveRole, which builds a Role from the form and creates or updates it
 * through AdministrationDelegate. The shared error flag records whether unsaved work remains, and
 * init must run before a show event because it creates warningBox.
 */
package com.epam.sono.desktop2.modules.administration.roles;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.business.entity.audit.AuditConst;
import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.RoleTypeEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.InternalAdministrationObject;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwRadioButton;
import com.epam.sono.desktop2.controls.ZwRadioGroup;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.administration.AdministrationUtils;
import com.epam.sono.desktop2.modules.administration.custom.FunctionsTree;
import com.epam.sono.desktop2.modules.administration.custom.FunctionsTreeAssignListener;
import com.epam.sono.desktop2.modules.administration.logging.AdministrationLoggingHelper;
import com.epam.sono.desktop2.modules.administration.users.UserListPage;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import javax.swing.JOptionPane;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoleCreationPage extends ZAbstractModulePage {

    /**
     * Fixed pixel widths: the single-arrow buttons get 45 and the double-arrow buttons 55.
     */
    private static final int WIDTH_LITTLE_BUTTON = 45;
    private static final int WIDTH_BIG_BUTTON = 55;
    /**
     * Upper bound passed to the max-length validator on the role name in init.
     */
    private static final int MAX_LENGHT_ROLE_NAME = 128;

    /**
     * Used by saveRole to log a create with code 11 and an edit with code 12.
     */
    private AdministrationLoggingHelper loggingHelper = new AdministrationLoggingHelper();

    private ZLabeledTextField fldNamingRole;
    private FunctionsTree treeFunctions;
    private FunctionsTree treeAssignedFunctions;
    private ZwTextArea fldDescRole;
    private ZwButton allRightBtn;
    private ZwButton oneRightBtn;
    private ZwButton allLeftBtn;
    private ZwButton oneLeftBtn;
    private ZwButton ok;
    private ZwButton cancel;
    private ZwButton apply;
    private ZwBox warningBox;
    private ZwRadioButton centralRB;
    private ZwRadioButton generalRB;
    private ZwRadioButton invisibleRB;
    /**
     * Function list loaded on each show event: all functions in create mode, or the delegate's
     * access-level-filtered list for the role in edit mode. Every rebuild of the available tree
     * starts from this list.
     */
    private List<Function> functions;
    /**
     * True while the form holds unsaved work. performShowPageEvent sets it, a successful save and
     * Cancel clear it, and failed saves set it again. OK navigates back only when it is false, and
     * isCanGoBack prompts only when it is true.
     */
    private boolean error = false;
    /**
     * Department access level taken from the show event; when non-null, fullForm narrows the
     * available tree through filtrFunctionByAccessLevel.
     */
    private Long accessLevel;
    private AdministrationDelegate administrationService;
    /**
     * Role being edited, or null in create mode; saveRole changes it in place and then replaces it
     * with the delegate's result.
     */
    private Role editableRole;
    /**
     * Type of the edited role at show time; saveRole compares the new type against it to drop
     * account assignments when a general role changes type.
     */
    private RoleTypeEnum oldType;
    /**
     * Snapshot of the assigned tree taken by fullRoleFromForm; saveRole reads it only after that
     * call.
     */
    private Set<Function> assignedFunctions;
    /**
     * Outer-page reference used by BtnsListener as the parent of its warning dialogs.
     */
    private RoleCreationPage instance = this;

    /**
     * Builds the controls and wires the listeners only; layout happens in init and data loading in
     * performShowPageEvent.
     */
    public RoleCreationPage() {
        administrationService = new AdministrationDelegateImpl();
        fldNamingRole = ZFactory.labeledTextField(
                AdministrationKeyHolder.ROLECREATION_NAMING);
        fldNamingRole.setFixWidth(250);
        treeFunctions = new FunctionsTree();
        treeAssignedFunctions = new FunctionsTree();
        fldDescRole = ComponentFactory.textArea();
        allRightBtn = ComponentFactory.button(">>");
        allRightBtn.setFixWidth(WIDTH_BIG_BUTTON);
        oneRightBtn = ComponentFactory.button(">");
        oneRightBtn.setFixWidth(WIDTH_LITTLE_BUTTON);
        allLeftBtn = ComponentFactory.button("<<");
        allLeftBtn.setFixWidth(WIDTH_BIG_BUTTON);
        oneLeftBtn = ComponentFactory.button("<");
        oneLeftBtn.setFixWidth(WIDTH_LITTLE_BUTTON);

        // One shared listener serves all four arrow buttons and is given both trees.
        ActionListener listener = new FunctionsTreeAssignListener(allRightBtn, oneRightBtn, allLeftBtn, oneLeftBtn,
                treeFunctions, treeAssignedFunctions);

        // Any arrow or radio click enables Apply, marking the form as changed.
        ActionListener applyListener=new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                apply.setEnabled(true);
            }
        };

        allRightBtn.addActionListener(listener);
        allRightBtn.addActionListener(applyListener);

        oneRightBtn.addActionListener(listener);
        oneRightBtn.addActionListener(applyListener);

        allLeftBtn.addActionListener(listener);
        allLeftBtn.addActionListener(applyListener);

        oneLeftBtn.addActionListener(listener);
        oneLeftBtn.addActionListener(applyListener);

        ok = ComponentFactory.button(CommonKeyHolder.OK);
        cancel = ComponentFactory.button(CommonKeyHolder.ABOLITION);

        apply = ComponentFactory.button(CommonKeyHolder.APPLY);

        // A single listener tells OK, Cancel and Apply apart by event source.
        ActionListener dowmBtnListeber = new BtnsListener();
        ok.addActionListener(dowmBtnListeber);
        cancel.addActionListener(dowmBtnListeber);
        apply.addActionListener(dowmBtnListeber);

        // Key presses in the name or description fields go to a listener built around the Apply
        // button.
        KeyListener onChange = AdministrationUtils.getOnChangeListener(apply);
        fldNamingRole.textField().addKeyListener(onChange);
        fldDescRole.addKeyListener(onChange);

        generalRB = ComponentFactory.radioButton(
                AdministrationKeyHolder.ROLECREATION_USER);

        centralRB = ComponentFactory.radioButton(
                AdministrationKeyHolder.ROLECREATION_CENTRAL);

        // Hidden third option in the group. Selecting it deselects both visible buttons, which
        // performShowPageEvent does for a role with no type; fullRoleFromForm then writes a null
        // type.
        invisibleRB = ComponentFactory.radioButton("");
        invisibleRB.setVisible(false);

        // On a type change, rebuilds the available tree from functions of the new type minus those
        // already assigned. If checkAssignedFunctions rejects the change, functionList stays null
        // and the tree is left as it was. Example: switching to general while a level-0 function
        // is assigned shows a warning, reselects central and skips the rebuild.
        ActionListener rbListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                List<Function> functionList = null;
                if (e.getSource().equals(generalRB.getJComponent())) {
                    if (checkAssignedFunctions(RoleTypeEnum.GENERAL_ROLE)) {
                        functionList = getFunctionsByType(functions, RoleTypeEnum.GENERAL_ROLE);
                    }
                } else {
                    if (e.getSource().equals(centralRB.getJComponent())) {
                        if (checkAssignedFunctions(RoleTypeEnum.CENTRAL_ROLE)) {
                            functionList = getFunctionsByType(functions, RoleTypeEnum.CENTRAL_ROLE);
                        }
                    }
                }
                if (functionList != null) {
                    List<Function> removedFunctions = AdministrationUtils.removeExistObjects(
                            treeAssignedFunctions.getFunctions(), functionList);
                    treeFunctions.updateTreeModel(FunctionsTree.buildTreeStructure(removedFunctions));
                    treeFunctions.expandRoot();
                }
            }
        };
        // Both listeners run on each click, so Apply is enabled even when the type change is
        // rejected.
        generalRB.addActionListener(applyListener);
        generalRB.addActionListener(rbListener);
        centralRB.addActionListener(applyListener);
        centralRB.addActionListener(rbListener);
        // Grouping makes the three buttons mutually exclusive, which is what lets the hidden one
        // clear the visible pair.
        ZwRadioGroup radioGroup = new ZwRadioGroup();
        radioGroup.add(generalRB);
        radioGroup.add(centralRB);
        radioGroup.add(invisibleRB);

    }

    /**
     * Builds the layout: name, type and warning at the top, function trees and description in the
     * center, and action buttons at the bottom. The name field gets the role-name validators plus
     * a MAX_LENGHT_ROLE_NAME limit; OK, Apply and the leave prompt call validate() before saving.
     */
    @Override
    public void init() {
        startPagePanel = ContainerFactory.panelOneCell();
        ZwBorderedPanel mainPanel = ContainerFactory.panelBordered();
        mainPanel.addNorth(getNamedPanel());
        mainPanel.addCenter(getCenterPanel());
        mainPanel.addSouth(getDownButtonsPanel());
        startPagePanel.add(mainPanel);
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        fldNamingRole.textField().addValidators(vFactory.getRoleNameValidators());
        fldNamingRole.textField().addValidators(vFactory.getMaxLengthValidator(
                MAX_LENGHT_ROLE_NAME, false));
    }

    /**
     * The warning box created here starts in the layout, and performShowPageEvent shows it only
     * when the edited role has accounts.
     */
    private ZwPanel getNamedPanel() {
        ZwBox namedPanel = ContainerFactory.box(false, false);
        ZwBox namedBox = ContainerFactory.box(false, true);
        namedBox.strut();
        namedBox.add(fldNamingRole);
        namedBox.strut();
        namedPanel.add(namedBox);

        // Central is listed before general.
        ZwPanel rbBox = ContainerFactory.box(false);
        rbBox.add(centralRB);
        rbBox.add(generalRB);
        ZwBox wrapRBBox = ContainerFactory.box(true, false);
        wrapRBBox.strut();
        wrapRBBox.add(rbBox);
        namedPanel.add(wrapRBBox);

        warningBox = ContainerFactory.box(false, true);
        ZwBox innerBox = ContainerFactory.box(false, false);
        ZwLabel warningLabel = ComponentFactory.label(
                AdministrationKeyHolder.ROLECREATION_WARNING_MESSAGE);
        warningLabel.setIcon(ZSpecialFactory.icon("/alert.png"));
        warningLabel.getJComponent().setFont(GuiDecoration.FONT_MEDIUM);
        warningLabel.getJComponent().setForeground(Color.RED);
        innerBox.strut();
        innerBox.add(warningLabel);
        innerBox.strut();
        innerBox.setBorder(GuiDecoration.BORDER_AUTHENTICATION);
        warningBox.add(innerBox);
        warningBox.strut();
        namedPanel.add(warningBox);
        return namedPanel;
    }

    /**
     * Two-row grid. Row one splits into the available tree on the left and, on the right, the
     * arrow buttons beside the assigned tree. Row two holds the description.
     */
    private ZwPanel getCenterPanel() {
        ZwPanel center = ContainerFactory.panelGrided(2, 1);

        ZwPanel assignFunctions = ContainerFactory.panelGrided(1, 2);

        ZwBox labeledFunct = ContainerFactory.box(false, true);
        labeledFunct.add(ComponentFactory.label(AdministrationKeyHolder.ROLECREATION_FUNCTIONS_LIST));
        ZwScrollPane scrollTreeFunctions = ContainerFactory.scrollPane(treeFunctions);
        labeledFunct.add(scrollTreeFunctions);
        assignFunctions.add(labeledFunct);

        ZwBox wrapBtnArea = ContainerFactory.box(true, false);
        ZwBox moveFunctionsBtnPanel = ContainerFactory.box(false, false);

        // The two leading dividers push the arrow buttons down from the top of their column.
        moveFunctionsBtnPanel.add(getBtnDivider());
        moveFunctionsBtnPanel.add(getBtnDivider());

        moveFunctionsBtnPanel.add(allRightBtn);
        moveFunctionsBtnPanel.add(getBtnDivider());
        moveFunctionsBtnPanel.add(oneRightBtn);
        moveFunctionsBtnPanel.add(getBtnDivider());
        moveFunctionsBtnPanel.add(allLeftBtn);
        moveFunctionsBtnPanel.add(getBtnDivider());
        moveFunctionsBtnPanel.add(oneLeftBtn);
        wrapBtnArea.add(moveFunctionsBtnPanel);

        ZwBox labeledRolesFunct = ContainerFactory.box(false, true);
        labeledRolesFunct.add(ComponentFactory.label(AdministrationKeyHolder.ROLELIST_ROLEFUNCTION));
        ZwScrollPane scrollTreeAssignedFunctions = ContainerFactory.scrollPane(treeAssignedFunctions);
        labeledRolesFunct.add(scrollTreeAssignedFunctions);
        wrapBtnArea.add(labeledRolesFunct);
        assignFunctions.add(wrapBtnArea);
        center.add(assignFunctions);

        ZwBox labeledDescRole = ContainerFactory.box(false, true);
        labeledDescRole.strut();
        labeledDescRole.add((ComponentFactory.label(AdministrationKeyHolder.ROLELIST_ROLEDESCRIPTION)));
        ZwScrollPane scrollfldDescRole = ContainerFactory.scrollPane(fldDescRole);

        labeledDescRole.add(scrollfldDescRole);

        center.add(labeledDescRole);

        return center;
    }

    /**
     * Prompts only in edit mode, with Apply enabled and error set. Yes validates the name and
     * saves, and blocks navigation if either step fails. No leaves, closing the dialog stays, and
     * any other answer falls through and leaves. In create mode it never prompts.
     */
    @Override
    public boolean isCanGoBack() {
        if (editableRole != null && apply.isEnabled() && error) {
            int response = AdministrationUtils.getQuestionMessages(startPagePanel.getJComponent(),
                    GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_SAVE));
            if (response == JOptionPane.YES_OPTION) {
                // A validation failure returns at once; saveRole runs only when the name passes,
                // whatever the indentation suggests.
                if (!fldNamingRole.textField().validate()) return false;
                    saveRole();
                if (error) return false;
            } else if (response == JOptionPane.NO_OPTION) return true;
            else if (response == JOptionPane.CLOSED_OPTION) return false;
        }

        return true;
    }

    private ZwPanel getDownButtonsPanel() {
        ZwPanel btnPanel = ContainerFactory.panelFlowed(true);
        ZwBox btns = ContainerFactory.box(true, false);
        btns.add(apply);
        btns.strut();
        btns.add(ok);
        btns.strut();
        btns.add(cancel);
        btnPanel.add(btns);
        return btnPanel;
    }

    /**
     * Fixed 1×8 spacer placed between the arrow buttons.
     */
    private ZwPanel getBtnDivider() {
        ZwPanel buttonsDivider = ContainerFactory.panelBordered();
        Dimension dim = new Dimension(1, 8);
        buttonsDivider.setFixSize(dim);
        return buttonsDivider;
    }

    @Override
    public String name() {
        return GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_MODULE);
    }

    /**
     * editableRole, functions and accessLevel must be set before clearForm and fullForm, which
     * read them. error is set to true last, so leaving before any save counts as unsaved.
     */
    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // The page name is looked up as an AdministrationKeyHolder constant for the info text. An
        // unknown name makes valueOf throw and the module title is shown instead, while a null or
        // empty name leaves the info text unchanged.
        String enumName = event.getPageName();
        if (enumName != null && enumName.length() > 0) {
            try{
                ShellModuleArea.getInstance().setInfoText(
                       AdministrationKeyHolder.valueOf(enumName));
            }
            catch (IllegalArgumentException e) {
                ShellModuleArea.getInstance().setInfoText(
                        AdministrationKeyHolder.ROLECREATION_MODULE);
            }
        }
        editableRole = ((InternalAdministrationObject) event.getSendObject()).getRole();

        boolean warningBoxVisibility=false;
        // Create mode: the general type is preselected and every function is loaded.
        if (editableRole == null) {
            generalRB.setSelected(true);
            functions = administrationService.findFunctions().getRows();
        } else {
            functions = administrationService.findFilteredByAccessLevelFunctions(
                    editableRole.getId());
            // A role without a type selects the hidden button, so neither visible option appears
            // chosen.
            if (editableRole.getType()==null) {
                invisibleRB.setSelected(true);
            }
            else {
                oldType = editableRole.getType();
                if (oldType.equals(RoleTypeEnum.CENTRAL_ROLE)) {
                    centralRB.setSelected(true);

                } else if (oldType.equals(RoleTypeEnum.GENERAL_ROLE)) {
                    generalRB.setSelected(true);
                }
            }
            if (editableRole.getAccountCount()>0) {
                warningBoxVisibility=true;
            }
        }

        warningBox.setVisible(warningBoxVisibility);

        accessLevel = ((InternalAdministrationObject) event.getSendObject()).getAccessLevelDepartment();

        clearForm();
        fullForm();
        // Apply appears only in edit mode, where it starts disabled until a change enables it. In
        // create mode it is hidden but enabled.
        apply.setVisible(editableRole != null);
        apply.setEnabled(editableRole == null);
        error = true;
    }

    /**
     * OK validates, saves and goes back through the shell's back button only when the save
     * succeeded. Apply validates and saves but stays on the page. Cancel clears error before going
     * back, so isCanGoBack lets the page go without a prompt.
     */
    private class BtnsListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource().equals(ok.getJComponent())) {
                if (!fldNamingRole.textField().validate()) {
                    AdministrationUtils.getWarningMessage(instance.getJComponent(),
                            GuiBundleHolder.getMessage(CommonKeyHolder.VALIDATOR_FAILED_CHECK_FORM));
                    return;
                }

                saveRole();

                if (!error){
                    ShellModuleArea.getInstance().getBackButton().doClick();
                }
            } else if (e.getSource().equals(cancel.getJComponent())) {
                error = false;
                ShellModuleArea.getInstance().getBackButton().doClick();

            } else if (e.getSource().equals(apply.getJComponent())) {
                if (!fldNamingRole.textField().validate()) {
                    AdministrationUtils.getWarningMessage(instance.getJComponent(),
                            GuiBundleHolder.getMessage(CommonKeyHolder.VALIDATOR_FAILED_CHECK_FORM));
                    return;
                }
                saveRole();
            }
        }
    }

    /**
     * Copies form state into the given role, first a fresh Role and, when editing, editableRole
     * itself. An empty description is skipped, leaving the role's description as it was, and the
     * creation date is set only in create mode. As a side effect it stores the assigned tree's
     * functions in assignedFunctions. The type is general or central from the visible buttons, or
     * null when the hidden button is selected.
     */
    private void fullRoleFromForm(Role role) {
        if (!fldDescRole.getText().equals("")){
            role.setDescription(fldDescRole.getText());
        }
        if (editableRole==null){
            role.setCreationDate(DateUtil.getCurrentMoment());
        }
            role.setName(fldNamingRole.getText());
            assignedFunctions = treeAssignedFunctions.getFunctions();
            RoleTypeEnum type=null;
            if (generalRB.isSelected()) type=RoleTypeEnum.GENERAL_ROLE;
            else if (centralRB.isSelected()) type=RoleTypeEnum.CENTRAL_ROLE;
            role.setType(type);
    }

    /**
     * Always builds newRole from the form first; header picks the create or edit wording for the
     * error dialogs. On success error becomes false, and on a caught failure a dialog shows and
     * error becomes true.
     */
    private <T>void saveRole() {
        Role newRole = new Role();
        Role backUpRole = new Role();
        fullRoleFromForm(newRole);
        AuditEntityInfoDto info = new AuditEntityInfoDto();
        ResourceKeyHolder header;
        if (editableRole==null) {
            header = AdministrationKeyHolder.ADMINISTRATIONUTILS_CREATEROLE;
        }
        else {
            header = AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITROLE;
        }

        // An empty assigned set stops before any delegate call, without setting
        // UserListPage.IS_ADDED_NEW_ROLE.
        if (assignedFunctions.size() <= 0) {
            AdministrationUtils.getErrorMessage(startPagePanel.getJComponent(),
                    AdministrationKeyHolder.ROLECREATION_FUNCTIONS_ASSIGNED,header);
            error = true;
            return;
        }

        try {
            // Create: the role returned by the delegate replaces newRole before it is logged, so
            // the log sees the stored version.
            if (editableRole == null) {
                info.setActionId(AuditConst.ADMIN_ID_CREATE_ROLE);
                info.setAdditionalNote("Создание новой роли");
                newRole.setAuditEntityInfoDto(info);
                newRole.setFunctions(assignedFunctions);
                newRole = administrationService.saveRole(newRole);
                loggingHelper.logRoleAction(11L, newRole, editableRole);
            } else {
                // Edit: newRole gets the edited id and the assigned functions so it can be
                // compared with editableRole. When Role.equals reports them equal, the method
                // returns without saving and leaves error and the UserListPage flag unchanged.
                newRole.setId(editableRole.getId());
                newRole.setFunctions(assignedFunctions);
                if (newRole.equals(editableRole)) return;
                // Backup taken before the first server call, so the generic catch can restore its
                // id, name, description and functions whichever call fails.
                cloneRole(editableRole,backUpRole);
                // Logged before editableRole is overwritten, so the helper receives both the new
                // values and the old ones.
                loggingHelper.logRoleAction(12L, newRole, editableRole);
                fullRoleFromForm(editableRole);
                info.setActionId(AuditConst.ADMIN_ID_EDIT_ROLE);
                info.setAdditionalNote("Редактирование роли id - " + editableRole.getId());
                editableRole.setAuditEntityInfoDto(info);
                editableRole.setFunctions(assignedFunctions);
                // Takes the description and type from newRole, which was built from a fresh Role.
                // With an empty text area this overrides whatever description fullRoleFromForm
                // left on editableRole.
                editableRole.setDescription(newRole.getDescription());
                editableRole.setType(newRole.getType());
                // Example: an edit from general to central removes the role's account assignments
                // through the delegate and empties the local set before editRole is called.
                if (oldType==RoleTypeEnum.GENERAL_ROLE &&
                        !editableRole.getType().equals(oldType)) {
                    administrationService.removeRoleAssignments(editableRole.getId());
                    editableRole.setAccountRoles(new HashSet<>());
                }
                // The delegate's result replaces editableRole, so a later Apply compares against
                // the stored version.
                editableRole = administrationService.editRole(editableRole);
            }
            error = false;
        } catch (DuplicateObjectException exp) {
            AdministrationUtils.getErrorMessage(startPagePanel.getJComponent(),
                    AdministrationKeyHolder.ROLECREATION_EXIST, header);
            error = true;
            Logger.getLogger(getClass()).error(exp.getMessage());
        } catch (Exception exp) {
            // In edit mode, copies the backup back onto editableRole; the arguments are in reverse
            // order to the backup call.
            if(editableRole!=null) {cloneRole(backUpRole,editableRole);};
            // A null exception message is shown as an empty string.
            String errorMessage = "";
            if(exp.getMessage()!=null) {errorMessage = exp.getMessage();};
            AdministrationUtils.getErrorMessage(startPagePanel.getJComponent(),
                    AdministrationKeyHolder.ADMINISTRATIONUTILS_ERROR,header,
                    AdministrationKeyHolder.ADMINISTRATIONUTILS_BY_ROLE,errorMessage);
            error = true;
            Logger.getLogger(getClass()).error(exp.getMessage());

        }

        // Static flag on UserListPage, set after a successful save and after either caught
        // failure.
        UserListPage.IS_ADDED_NEW_ROLE = true;

    }
    /**
     * Resets to an empty create-style form: the available tree shows the general-type functions of
     * the current list and the assigned tree is empty. Runs before fullForm, which replaces these
     * for an edited role.
     */
    private void clearForm () {
        fldNamingRole.setText("");
        fldDescRole.setText("");
        treeFunctions.updateTreeModel(FunctionsTree.buildTreeStructure(
                getFunctionsByType(functions, RoleTypeEnum.GENERAL_ROLE)));
        treeFunctions.expandRoot();
        treeAssignedFunctions.clear();
    }

    /**
     * Copies id, name, description and function set from the first argument to the second.
     * saveRole uses it both to back up editableRole and, with the arguments swapped, to restore
     * it.
     */
    private void cloneRole(Role role, Role backUpRole) {
        backUpRole.setId(role.getId());
        backUpRole.setName(role.getName());
        backUpRole.setDescription(role.getDescription());
        backUpRole.setFunctions(role.getFunctions());
    }

    /**
     * In edit mode, fills name, description and the assigned tree. It then sets the available tree
     * to functions of the role's type, or of the general type when the type is null, minus the
     * assigned ones. The assigned tree keeps clearForm's empty state when the role has no
     * functions.
     */
    private <T> void fullForm () {
        if (editableRole != null) {
            fldNamingRole.setText(editableRole.getName());
            fldDescRole.setText(editableRole.getDescription());
            if (editableRole.getFunctions().size() != 0) {
                treeAssignedFunctions.updateTreeModel(
                        FunctionsTree.buildTreeStructure(editableRole.getFunctions()));
            }
            List<Function> removedFunctions;
            if (RoleTypeEnum.CENTRAL_ROLE.equals(editableRole.getType()))
                removedFunctions = AdministrationUtils.removeExistObjects(
                    editableRole.getFunctions(), getFunctionsByType(functions, RoleTypeEnum.CENTRAL_ROLE));
            else
                removedFunctions = AdministrationUtils.removeExistObjects(
                        editableRole.getFunctions(), getFunctionsByType(functions, RoleTypeEnum.GENERAL_ROLE));

            treeFunctions.updateTreeModel(FunctionsTree.buildTreeStructure(removedFunctions));
            treeFunctions.expandRoot();
        }
        // When an access level is set, the available tree is rebuilt from
        // filtrFunctionByAccessLevel's result, split by type using editableRole's type.
        if (accessLevel!=null) {
            List<Function> filteredFunctions = filtrFunctionByAccessLevel(accessLevel,functions);
            if (RoleTypeEnum.CENTRAL_ROLE.equals(editableRole.getType()))
            treeFunctions.updateTreeModel(FunctionsTree.buildTreeStructure(
                    getFunctionsByType(filteredFunctions, RoleTypeEnum.CENTRAL_ROLE)));
            else
                treeFunctions.updateTreeModel(FunctionsTree.buildTreeStructure(
                        getFunctionsByType(filteredFunctions, RoleTypeEnum.GENERAL_ROLE)));
            treeFunctions.expandRoot();
        }
    }

    /**
     * Keeps a function when its level is at least accessLevel, or when it is negative and at least
     * -accessLevel, since && binds tighter than ||. Example with accessLevel 3: levels 3 and 5
     * pass, -1 and -3 pass, and 0, 2 and -4 are dropped. With accessLevel 0 every non-negative
     * level passes and no negative one does.
     */
    private List<Function> filtrFunctionByAccessLevel(Long accessLevel, List<Function> functions) {
        List<Function> resultFunction = new ArrayList<>();
        for (Function f : functions) {
            if (f.getAccessLevel()>=accessLevel.intValue()||f.getAccessLevel()>=-accessLevel.intValue()&&f.getAccessLevel()<0) {
                resultFunction.add(f);
            }
        }
        return resultFunction;
    }

    /**
     * Rejects a switch to general when any assigned function has level 0, and a switch to central
     * when any has a negative level. At the first offending function it warns, reselects the other
     * visible button and returns false. An empty assigned set returns true.
     */
    private boolean checkAssignedFunctions(RoleTypeEnum type) {
        Set<Function> assigned = treeAssignedFunctions.getFunctions();
        for (Function function:assigned) {
            if (function.getAccessLevel()==0&&type.equals(RoleTypeEnum.GENERAL_ROLE)) {
                AdministrationUtils.getWarningMessage(startPagePanel.getJComponent(),
                        GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_ILLEGAL_TYPE));
                centralRB.setSelected(true);
                return false;
            }
            if (function.getAccessLevel()<0&&type.equals(RoleTypeEnum.CENTRAL_ROLE)) {
                AdministrationUtils.getWarningMessage(startPagePanel.getJComponent(),
                        GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_ILLEGAL_TYPE));
                generalRB.setSelected(true);
                return false;
            }
        }
        return true;
    }

    /**
     * General gets every nonzero level and central every level of 0 or more. So level 0 is
     * central-only, negative levels are general-only and positive levels fit both. Example: levels
     * -2, 0 and 4 give -2 and 4 for general, and 0 and 4 for central. Any other type yields an
     * empty list.
     */
    private List<Function> getFunctionsByType(List<Function> functions, RoleTypeEnum type) {
        List<Function> list = new ArrayList<>();
        for (Function function:functions) {
            if (function.getAccessLevel()!=0&&type.equals(RoleTypeEnum.GENERAL_ROLE)||
                    function.getAccessLevel()>=0&&type.equals(RoleTypeEnum.CENTRAL_ROLE)) {
                list.add(function);
            }
        }
        return list;
    }

}
