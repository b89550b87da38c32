/*
 * Swing page for creating, viewing, editing, deleting and unblocking a user account and the roles
 * assigned to it. init builds the controls and layout once. Each later display goes through
 * performShowPageEvent, which receives the account (null when creating) and an action id, switches
 * between read-only and editable mode, clears the form and fills it from the account. Choosing a
 * tax organisation and pressing search loads candidate roles, and updateComboBox filters them by
 * that organisation's tax level into the available list; the arrow buttons move roles into the
 * assigned list. OK and Apply validate the fields and call saveAccount, whose saveError flag
 * isCanGoBack also reads, so the guide lists must be set through the setters before init builds
 * the combo boxes from them.
 */
package com.epam.sono.desktop2.modules.administration.users;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.EmailDelegate;
import com.epam.sono.app.delegate.EmailDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.audit.AuditConst;
import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.RoleTypeEnum;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledPasswordField;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZSimpleLabeledComponent;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.InternalAdministrationObject;
import com.epam.sono.desktop2.api.table.ZDefaultListModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwList;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.controls.factory.LayoutFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.core.util.comparator.RoleComparator;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.administration.AdministrationModule;
import com.epam.sono.desktop2.modules.administration.AdministrationUtils;
import com.epam.sono.desktop2.modules.administration.custom.FunctionsTree;
import com.epam.sono.desktop2.modules.administration.logging.AdministrationLoggingHelper;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shown in the shell module area; startPagePanel, inherited from ZAbstractModulePage, is created
 * in init and is the root that getJComponent returns and that dialogs use as their parent.
 */
public class UserCreationPage extends ZAbstractModulePage {
    private static final Logger LOG = Logger.getLogger(UserCreationPage.class);
    /**
     * Used by saveAccount to log creation and editing; the unblock branch logs through the
     * separate administrationLoggingHelper instance declared below.
     */
    private AdministrationLoggingHelper loggingHelper = new AdministrationLoggingHelper();
    private static final int GAP_BEETWEN_CONTROLS = 50;
    private static final int LITTLE_STRUTS = 10;
    private static final int WIDTH_LITTLE_BUTTON = 45;
    private static final int WIDTH_BIG_BUTTON = 55;
    /**
     * Upper length limits applied by the validators in initFieldValidators: names and middle name
     * 150, cabinet 8, e-mail 100, phone 20, comments 255.
     */
    private static final int MAX_FIELD_LENGHT = 150;
    private static final int MAX_CABINET_LENGHT = 8;
    private static final int MAX_EMAIL_LENGHT = 100;
    private static final int MAX_PHONE_LENGHT = 20;
    private static final int MAX_COMMENTS_LENGTH = 255;
    /**
     * Fixed widths for the role-search combo, the role-name field, the comments scroll pane and
     * each of the three name fields.
     */
    private static final int LABELED_COMBO_WIDTH = 120;
    private static final int ROLE_TEXT_FIELD_WIDTH = 150;
    private static final int COMMENTS_WIDTH = 250;
    private static final int COMMENTS_HEIGHT = 75;
    private static final int WEIGHT_FIO = 240;

    /**
     * Last, first and middle name fields, created in initUserValuesControls under the LASTNAME,
     * FIRSTNAME and MIDDLENAME keys; the first two are mandatory.
     */
    private ZLabeledTextField fldF;
    private ZLabeledTextField fldI;
    private ZLabeledTextField fldO;

    /**
     * Tax organisation combo keyed by TaxOrg id; its selected key gives the tax level that decides
     * which roles can be offered.
     */
    private ZLabeledCombo fldNk;

    private ZLabeledCombo fldDepartment;
    private ZLabeledCombo fldPosition;
    private ZLabeledTextField fldCabinet;
    private ZLabeledTextField fldPhone;
    private ZLabeledTextField fldIpAddress;
    private ZLabeledTextField fldEmail;
    private ZLabeledTextField fldLogin;
    private ZLabeledPasswordField fldPassword;

    /**
     * Left list of roles available for assignment; both lists are backed by the ZDefaultListModel
     * fields below rather than their own models.
     */
    private ZwList fldRoles;
    /**
     * Right list of roles assigned to the account; its model's add and remove events enable Apply.
     */
    private ZwList fldAssignRoles;

    private FunctionsTree treeFunctions;
    private ZwTextArea fldDescRoles;

    private ZwTextArea fldComments;

    private ZwButton deleteAccountBtn;

    private ZwButton unblockAccountBtn;
    private ZwButton allRightBtn;
    private ZwButton oneRightBtn;
    private ZwButton allLeftBtn;
    private ZwButton oneLeftBtn;

    private ZwButton updateGuidesBtn;
    private ZwButton ok;
    private ZwButton apply;
    private ZwButton cancel;

    /**
     * Chooses between full and partial role-name matching for the search; index 0 is the full-name
     * entry because operators keeps insertion order.
     */
    private ZLabeledCombo labeledComboRoleName;
    private ZwTextField roleNameTextFiled;
    private ZwButton searchButton;

    private AdministrationDelegate administrationService;
    private AdministrationLoggingHelper administrationLoggingHelper = new AdministrationLoggingHelper();

    /**
     * Source list that filteredRolesByLevelAndAssignedRoles walks; it is replaced by search
     * results in onSearchButtonClick and by the account's roles in updateLists.
     */
    private List<Role> rolesList;
    /**
     * Filled from the assigned list model by fullAccountFromForm and extended with adminRoles in
     * saveAccount before it is stored on the account.
     */
    private Set<Role> assignedRoles;
    private RegistryDelegate taxDeparmentService;
    private ZDefaultListModel rolesListModel;
    private ZDefaultListModel assignedRolesListModel;

    /**
     * Roles the account already has but which updateLists keeps out of the visible lists;
     * saveAccount adds them back so a save does not drop them. Null means none are held.
     */
    private List<Role> adminRoles;

    /**
     * Account being viewed or edited; null means the page is creating a new account, which changes
     * headers, visible buttons and the save path.
     */
    private Account editableAccount;

    /**
     * Copy of the account reloaded from the service just before an edit, passed to the logging
     * helper as the previous state.
     */
    private Account loggingAccount;

    /**
     * Guide data for the organisation, position and department combos; set through the setters
     * before init, and refilled in place by the update-guides button.
     */
    private List<TaxOrg> taxOrgsSource;
    private List<Post> postsSource;
    private List<Subdivision> departmentsSource;

    /**
     * Guards used by the two list selection listeners so that clearing one list's selection from
     * the other's listener does not clear back again.
     */
    private boolean focusedRole = false;
    private boolean focusedAssignRole = false;

    /**
     * Set by performShowPageEvent when the action id is 4; disables editing and changes what OK
     * does.
     */
    private boolean readOnly = false;

    /**
     * Doubles as the unsaved-changes flag: performShowPageEvent sets it true, a successful save or
     * Cancel sets it false, and isCanGoBack prompts only while it is true.
     */
    private boolean saveError = false;
    /**
     * While true, adding or removing assigned roles does not enable Apply; updateForm resets it to
     * false.
     */
    private boolean notChange = false;
    /**
     * True when EmailDelegate reports an e-mail server; then new passwords are generated instead
     * of typed and the password field is replaced by a blank label.
     */
    private boolean isEmailServer = false;
    /**
     * Only read in updateComboBox; while true a change of tax level leaves the role lists
     * untouched.
     */
    private boolean isUpdate = false;

    /**
     * Tax level used for the current available-roles list; updateComboBox compares the newly
     * selected organisation's level with it to decide whether to rebuild the lists.
     */
    private Long oldTaxLevel;

    private final RoleComparator roleComparator = new RoleComparator();

    /**
     * Contents of the full/partial role-name combo; populated in initUserValuesControls and must
     * exist before initControls builds labeledComboRoleName.
     */
    private Map<ResourceKeyHolder, ResourceKeyHolder> operators;

    /**
     * Department code of the logged-in account; roles with the account-viewing administration
     * function are hidden unless it equals "0101".
     */
    private String userTaxLevelCode;


    /**
     * Creates every control and wires its listeners; init calls it before any layout method,
     * because the panel builders only place the fields created here.
     */
    private void initControls() {
        // Read once at init time, so later changes to the logged-in account's department are not
        // picked up by this page.
        userTaxLevelCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
        deleteAccountBtn = ComponentFactory.button(AdministrationKeyHolder.USERCREATION_ACCOUNT_DELETE,
                "/user_delete.png");
        unblockAccountBtn = ComponentFactory.button(AdministrationKeyHolder.USERCREATION_ACCOUNT_UNBLOCK,
                "/unblock.png");
        // Must run before the key listeners below are attached to the name, cabinet, phone, IP,
        // e-mail and comment fields, and before labeledComboRoleName reads operators.
        initUserValuesControls();

        // Учетные данные
        fldLogin = ZFactory.labeledTextField(AdministrationKeyHolder.USERLIST_LOGIN);
        fldLogin.setAsteriskVisible(true);
        fldLogin.setFixWidth(250);
        fldPassword = ZFactory.labeledPasswordField(AdministrationKeyHolder.USERCREATION_PASSWORD);
        fldPassword.setAsteriskVisible(true);
        fldPassword.setFixWidth(250);

        // Списки доступных и присвоенных ролей
        fldRoles = ComponentFactory.list();
        rolesListModel = new ZDefaultListModel();
        fldRoles.setModel(rolesListModel);
        // Multiple interval selection lets the arrow buttons move several roles at once.
        fldRoles.list().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Shows the functions and description of the first selected available role and clears the
        // assigned list's selection, so only one list has a selection at a time.
        fldRoles.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate events while the user is still dragging the selection; only
                // the final selection is handled.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                int index = fldRoles.getSelectedIndex();
                // focusedRole stays true while this handler runs; clearing fldAssignRoles fires
                // that list's listener, which sees the flag and does not clear fldRoles in return.
                focusedRole = true;

                if (!focusedAssignRole) {
                    fldAssignRoles.clearSelection();
                }
                // An index of -1 comes from a selection that was just cleared, so the function
                // tree and description keep their current content.
                if (index != -1) {
                    showFunctsAndDesc((Role) rolesListModel.getElementAt(index));
                }

                // Reset so that a later click in the assigned list is allowed to clear this list's
                // selection.
                focusedRole = false;
            }
        });

        fldAssignRoles = ComponentFactory.list();
        assignedRolesListModel = new ZDefaultListModel();
        // Adding or removing assigned roles counts as a change to the account and enables Apply;
        // reordering events are ignored.
        assignedRolesListModel.addListDataListener(new ListDataListener() {

            @Override
            public void intervalRemoved(ListDataEvent e) {
                // notChange lets code that refills the model without user action avoid enabling
                // Apply.
                if (!notChange) {
                    enableButtons();
                }
            }

            @Override
            public void intervalAdded(ListDataEvent e) {
                if (!notChange) {
                    enableButtons();
                }
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
            }
        });
        fldAssignRoles.setModel(assignedRolesListModel);
        fldAssignRoles.list().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Mirror of the available-list listener: shows the chosen assigned role and clears the
        // available list unless that list's handler is the one running.
        fldAssignRoles.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                int index = fldAssignRoles.getSelectedIndex();
                focusedAssignRole = true;

                if (!focusedRole) {
                    fldRoles.clearSelection();
                }
                if (index != -1) {
                    showFunctsAndDesc((Role) assignedRolesListModel.getElementAt(index));
                }
                focusedAssignRole = false;
            }

        });
        // One renderer instance serves both lists; it only adds bold text for central roles on top
        // of the default rendering.
        RoleListCellRenderer renderer = new RoleListCellRenderer();
        fldRoles.setCellRenderer(renderer);
        fldAssignRoles.setCellRenderer(renderer);

        // Дерево функций и описание роли
        treeFunctions = new FunctionsTree();
        fldDescRoles = ComponentFactory.textArea();
        fldDescRoles.setEditable(false);

        // Buttons
        allRightBtn = ComponentFactory.button(">>");
        allRightBtn.setFixWidth(WIDTH_BIG_BUTTON);
        oneRightBtn = ComponentFactory.button(">");
        oneRightBtn.setFixWidth(WIDTH_LITTLE_BUTTON);
        allLeftBtn = ComponentFactory.button("<<");
        allLeftBtn.setFixWidth(WIDTH_BIG_BUTTON);
        oneLeftBtn = ComponentFactory.button("<");
        oneLeftBtn.setFixWidth(WIDTH_LITTLE_BUTTON);

        // The shared listener from AdministrationUtils gets both lists, all four buttons and the
        // comparator, so it can tell which button was pressed and keep the target list sorted.
        ActionListener listener = AdministrationUtils.getAssignListener(allRightBtn, oneRightBtn, allLeftBtn,
                oneLeftBtn, fldRoles, fldAssignRoles, roleComparator);
        allRightBtn.addActionListener(listener);
        oneRightBtn.addActionListener(listener);
        allLeftBtn.addActionListener(listener);
        oneLeftBtn.addActionListener(listener);

        // One listener handles OK, Apply, Cancel, delete and unblock by comparing the event source
        // with each button's component.
        ActionListener dowmBtnListeber = new UserCreationPage.BtnsListener();
        apply = ComponentFactory.button(CommonKeyHolder.APPLY);
        apply.addActionListener(dowmBtnListeber);
        // Apply stays hidden here; performShowPageEvent shows it only when an existing account is
        // opened for editing.
        apply.setVisible(false);
        ok = ComponentFactory.button(CommonKeyHolder.OK);
        ok.addActionListener(dowmBtnListeber);
        cancel = ComponentFactory.button(CommonKeyHolder.ABOLITION);
        cancel.addActionListener(dowmBtnListeber);

        // Typing in any of these fields enables OK and Apply through the listener from
        // AdministrationUtils; login and password are not included.
        KeyListener onChange = AdministrationUtils.getOnChangeListener(ok, apply);
        fldF.textField().addKeyListener(onChange);
        fldI.textField().addKeyListener(onChange);
        fldO.textField().addKeyListener(onChange);
        fldCabinet.textField().addKeyListener(onChange);
        fldPhone.textField().addKeyListener(onChange);
        fldEmail.textField().addKeyListener(onChange);
        fldIpAddress.textField().addKeyListener(onChange);
        fldComments.addKeyListener(onChange);

        deleteAccountBtn.addActionListener(dowmBtnListeber);
        unblockAccountBtn.addActionListener(dowmBtnListeber);

        searchButton = ComponentFactory.button(CommonKeyHolder.FIND, "/find_2.png");
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onSearchButtonClick();
            }
        });

        // operators must already be filled, which initUserValuesControls does before this point.
        labeledComboRoleName = ZFactory.labeledCombo(AdministrationKeyHolder.AUDIT_ROLE,
                ComponentFactory.comboBox(operators), false);
        labeledComboRoleName.setFixWidth(LABELED_COMBO_WIDTH);
        roleNameTextFiled = ComponentFactory.textField();
        roleNameTextFiled.setFixWidth(ROLE_TEXT_FIELD_WIDTH);
    }

    /**
     * Creates the delegates and the personal-data controls, reading taxOrgsSource, postsSource and
     * departmentsSource, so the setters must have been called first.
     */
    private void initUserValuesControls() {
        EmailDelegate email = new EmailDelegateImpl();
        // Checked once here; the result decides both the layout of the password cell and how
        // passwords are produced later.
        isEmailServer = email.isEmailServerExist();

        administrationService = new AdministrationDelegateImpl();
        taxDeparmentService = new RegistryDelegateImpl();
        // ФИО
        fldF = ZFactory.labeledTextField(CommonKeyHolder.LASTNAME);
        fldF.setAsteriskVisible(true);
        fldF.setFixWidth(WEIGHT_FIO);
        fldI = ZFactory.labeledTextField(CommonKeyHolder.FIRSTNAME);
        fldI.setAsteriskVisible(true);
        fldI.setFixWidth(WEIGHT_FIO);
        fldO = ZFactory.labeledTextField(CommonKeyHolder.MIDDLENAME);
        fldO.setFixWidth(WEIGHT_FIO);

        updateGuidesBtn = ComponentFactory.button(AdministrationKeyHolder.UPDATE_GUIDES, "/update.png");
        updateGuidesBtn.addActionListener(new BtnsListener());
        updateGuidesBtn.setTooltipResKey(AdministrationKeyHolder.UPDATE_GUIDES_HINT);
        updateGuidesBtn.refreshLocale();
        // Builds an id-to-label map from each TaxOrg's id, department code and Russian name, then
        // sorts it before the combo is created so the items appear in ascending order.
        Map<Long, String> taxOrg = BeanUtils.getIndexedListByFieldsName(taxOrgsSource, "", "id", "departmentCode", "departmentRusName");
        BeanUtils.sortMapOnAscending(taxOrg);
        fldNk = ZFactory.labeledCombo(AdministrationKeyHolder.USERCREATION_NK, ComponentFactory.comboBox(taxOrg), false);
        fldNk.setAsteriskVisible(true);
        fldNk.setFixWidth(250);
        fldNk.combo().setItemToolTipEnabled(true);
        // Any change of organisation goes through onChangeNkCombo, which empties the role lists
        // until the next search.
        fldNk.combo().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onChangeNkCombo();
            }
        });

        // Department and position combos are keyed by record id and labelled with shortName;
        // changing either enables Apply.
        Map<Long, String> departmens = BeanUtils.getIndexedListByFieldsName(departmentsSource, "", "id", "shortName");
        BeanUtils.sortMapOnAscending(departmens);
        fldDepartment = ZFactory.labeledCombo(AdministrationKeyHolder.USERLIST_DEPARTMENT,
                ComponentFactory.comboBox(departmens), false);
        fldDepartment.setFixWidth(250);
        fldDepartment.combo().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableButtons();
            }
        });

        Map<Long, String> positions = BeanUtils.getIndexedListByFieldsName(postsSource, "", "id", "shortName");
        BeanUtils.sortMapOnAscending(positions);
        fldPosition = ZFactory.labeledCombo(AdministrationKeyHolder.USERLIST_POSITION,
                ComponentFactory.comboBox(positions), false);
        fldPosition.setFixWidth(250);
        fldPosition.combo().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableButtons();
            }
        });

        fldCabinet = ZFactory.labeledTextField(AdministrationKeyHolder.USERCREATION_CABINET);
        fldCabinet.setFixWidth(250);
        fldPhone = ZFactory.labeledTextField(AdministrationKeyHolder.USERCREATION_PHONE);
        fldPhone.setFixWidth(250);
        fldIpAddress = ZFactory.labeledTextField(AdministrationKeyHolder.USERCREATION__IP_ADDRESS);
        fldIpAddress.setFixWidth(250);
        fldEmail = ZFactory.labeledTextField(AdministrationKeyHolder.USERCREATION_EMAIL);
        fldEmail.setAsteriskVisible(true);
        fldEmail.setFixWidth(250);
        fldComments = ComponentFactory.textArea();
        fldComments.setLineWrap(true);
        // LinkedHashMap keeps insertion order, so the full-name entry is index 0 and the
        // partial-name entry is index 1, which onSearchButtonClick relies on.
        operators = new LinkedHashMap<ResourceKeyHolder, ResourceKeyHolder>();
        operators.put(AdministrationKeyHolder.USERLIST_PREFFULL, AdministrationKeyHolder.USERLIST_PREFFULL);
        operators.put(AdministrationKeyHolder.USERLIST_PREFPART, AdministrationKeyHolder.USERLIST_PREFPART);
    }

    /**
     * Rebuilds the role lists while keeping the roles currently shown as assigned and sets the
     * shell info text to the create or edit header.
     */
    @Override
    public void updateForm() {
        // The assigned roles are copied before clear() empties the model; without this copy
        // updateLists would have nothing to restore.
        Set<Role> oldAssignedRoles = AdministrationUtils.getListModelToSet(assignedRolesListModel);
        clear();
        updateLists(oldAssignedRoles);
        if (editableAccount == null) {
            ShellModuleArea.getInstance().setInfoText(AdministrationKeyHolder.ADMINISTRATIONUTILS_CREATEUSER);
        } else {
            ShellModuleArea.getInstance().setInfoText(AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITUSER);
        }

        // Re-enables Apply being switched on by role list changes after the refill.
        notChange = false;
    }

    /**
     * Refills the available roles for the organisation currently selected in fldNk and enables or
     * disables the role controls to match.
     */
    private void updateComboBox() {
        enableButtons();
        // A null key means nothing is selected, so the role lists are left alone.
        Long selectedIndex = (Long) fldNk.combo().getSelectedIndexedItem();
        if (selectedIndex == null) {
            return;
        }
        Long newTaxLevel = null;
        // Keys 0 and -1 skip the tax-level lookup, so newTaxLevel stays null and the lists are
        // cleared further down, unless isUpdate is set.
        if ((selectedIndex != 0) && (selectedIndex != -1)) {
            newTaxLevel = taxDeparmentService.getTaxLevel(selectedIndex);
        }

        // Same level as before: the assigned roles stay and the filtered roles are appended;
        // onSearchButtonClick empties the available model first, so entries are not duplicated.
        if ((newTaxLevel != null) && newTaxLevel.equals(oldTaxLevel)) {
            setDisableRoleComponents(true);
            List<Role> roles = filteredRolesByLevelAndAssignedRoles(oldTaxLevel);
            if (!roles.isEmpty()) {
                rolesListModel.addElements(roles);
            }
        } else {
            // A new level replaces oldTaxLevel, clears the available list, tree and description
            // and refills from rolesList; a missing level clears the lists and disables the role
            // controls. For example, switching from an organisation at level 1 to one at level 2
            // rebuilds the list with the level-2 rules.
            if (!isUpdate) {
                if ((selectedIndex != 0) && (newTaxLevel != null)) {
                    oldTaxLevel = newTaxLevel;

                    clearLists();
                    setDisableRoleComponents(true);

                    List<Role> roles = filteredRolesByLevelAndAssignedRoles(oldTaxLevel);
                    if (!roles.isEmpty()) {
                        rolesListModel.addElements(roles);
                    }
                } else {
                    clearLists();
                    setDisableRoleComponents(false);
                    oldTaxLevel = null;
                }
            }
        }
    }

    /**
     * Called before the shell leaves this page; returns false to stay. It prompts only when an
     * existing, editable account has Apply enabled and saveError still true, meaning a change has
     * not been saved.
     */
    @Override
    public boolean isCanGoBack() {
        // A new account (editableAccount null) never reaches the prompt; the form is cleared and
        // the page is left.
        if ((editableAccount != null) && apply.isEnabled() && saveError) {
            if (!readOnly) {
                int response = AdministrationUtils.getQuestionMessages(startPagePanel.getJComponent(),
                        GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_SAVE));
                // Yes validates and saves; the page stays open if validation fails or the save
                // sets saveError.
                if (response == JOptionPane.YES_OPTION) {
                    if (!validateForm()) {
                        return false;
                    }
                    saveAccount();
                    // adminRoles is reset after the save, so a later save must rebuild it through
                    // updateLists.
                    if (adminRoles != null) {
                        adminRoles = null;
                    }
                    if (saveError) {
                        return false;
                    }
                } else if (response == JOptionPane.NO_OPTION) {
                    clearForm();
                    return true;
                } else if (response == JOptionPane.CLOSED_OPTION) {
                    return false;
                }
            }
        }
        // Reached after a successful save, when no prompt was needed, or in read-only mode.
        clearForm();
        return true;
    }

    /**
     * Splits the given roles between the visible assigned list and adminRoles, then appends the
     * roles that filteredRolesByLevelAndAssignedRoles returns for the selected organisation's
     * level. It also replaces rolesList with the given roles, so filtering works on them until the
     * next search.
     */
    private <T> void updateLists(Set<Role> oldAssignedRoles) {
        clear();
        // clear() has already emptied both list models and reset adminRoles; both are rebuilt from
        // the argument here.
        rolesList = new ArrayList<Role>(oldAssignedRoles);
        adminRoles = new ArrayList<Role>();
        for (Role role : oldAssignedRoles) {
            boolean accessibility = true;
            // A role containing the account-viewing administration function is moved to adminRoles
            // unless the current user's department code is "0101"; it stays hidden but is written
            // back on save.
            for (Function function : role.getFunctions()) {
                if (FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS.getCode().equals(function.getCode())) {
                    if (!userTaxLevelCode.equals("0101")) {
                        accessibility = false;
                        break;
                    }
                }
            }
            if (accessibility) {
                assignedRolesListModel.addElement(role);
            } else {
                adminRoles.add(role);
            }
        }
        // The filtered roles for the selected organisation's tax level go through
        // AdministrationUtils.removeExistObjects together with the set of roles now shown as
        // assigned, and the result feeds the available list.
        List<Role> additionalRoles = AdministrationUtils.removeExistObjects(
                AdministrationUtils.getListModelToSet(assignedRolesListModel),
                filteredRolesByLevelAndAssignedRoles(taxDeparmentService
                        .getTaxLevel((Long) fldNk.combo().getSelectedIndexedItem())));
        if (!additionalRoles.isEmpty()) {
            rolesListModel.addElements(additionalRoles);
        }
    }

    /**
     * Проверка наличия роли по id в наборе ролей.
     */
    private boolean existRoleById(final Role role, Set<Role> setRoles) {
        // Compares getId() values, so two different Role instances with the same id count as a
        // match.
        for (Role chRole : setRoles) {
            if (role.getId().equals(chRole.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Row above the user panel holding the delete, unblock and update-guides buttons;
     * performShowPageEvent decides which of them are visible.
     */
    private ZwPanel getHighBtnPanel() {
        ZwPanel highPanel = ContainerFactory.panelFlowed(true);
        ZwBox btns = ContainerFactory.box(true, false);
        btns.add(deleteAccountBtn);
        btns.strut();
        btns.add(unblockAccountBtn);
        btns.strut();
        btns.add(updateGuidesBtn);
        highPanel.add(btns);
        return highPanel;
    }

    /**
     * Top section: button row, then the organisation and role-search row, the three name fields
     * side by side, a 4x2 grid of the other fields, and the comments box.
     */
    private ZwPanel getUsersPropertyPanel() {
        ZwBox wrapResultProps = ContainerFactory.box(false, false);
        wrapResultProps.add(getHighBtnPanel());

        ZwBox usersProps = ContainerFactory.box(false, false, AdministrationKeyHolder.USERCREATION_USERPANEL);
        usersProps.setLayout(LayoutFactory.borderLayout());

        ZwBox searchPanel = ContainerFactory.box(true, false);

        ZwBox wrapUsersProps = ContainerFactory.box(false, true);
        searchPanel.add(fldNk);
        searchPanel.strut();
        searchPanel.add(labeledComboRoleName);
        searchPanel.add(roleNameTextFiled);
        searchPanel.strut();
        searchPanel.add(searchButton);
        wrapUsersProps.add(searchPanel);
        wrapUsersProps.strut(LITTLE_STRUTS);
        ZwPanel wrapFIO = ContainerFactory.panelGrided(1, 3);
        wrapFIO.add(fldF);
        wrapFIO.add(fldI);
        wrapFIO.add(fldO);
        wrapUsersProps.add(wrapFIO);
        wrapUsersProps.strut(LITTLE_STRUTS * 2);

        ZwPanel wrapAddParam = ContainerFactory.panelGrided(4, 2);
        wrapAddParam.add(GuiUtils.toRightComponent(fldDepartment, true, GAP_BEETWEN_CONTROLS));
        wrapAddParam.add(GuiUtils.toRightComponent(fldPosition, true, GAP_BEETWEN_CONTROLS));
        wrapAddParam.add(GuiUtils.toRightComponent(fldCabinet, true, GAP_BEETWEN_CONTROLS));
        wrapAddParam.add(GuiUtils.toRightComponent(fldPhone, true, GAP_BEETWEN_CONTROLS));
        wrapAddParam.add(GuiUtils.toRightComponent(fldIpAddress, true, GAP_BEETWEN_CONTROLS));
        wrapAddParam.add(GuiUtils.toRightComponent(fldEmail, true, GAP_BEETWEN_CONTROLS));
        wrapAddParam.add(GuiUtils.toRightComponent(fldLogin, true, GAP_BEETWEN_CONTROLS));
        // With an e-mail server the password cell holds an empty label, because saveAccount
        // generates the password in that mode.
        wrapAddParam.add(GuiUtils.toRightComponent(isEmailServer ? ComponentFactory.label("") : fldPassword, true,
                GAP_BEETWEN_CONTROLS));
        wrapUsersProps.add(wrapAddParam);

        wrapAddParam = ContainerFactory.panelGrided(1, 2);
        ZwScrollPane scrollPane = ContainerFactory.scrollPane(fldComments);
        // The scroll pane has a fixed size, so long comments scroll instead of growing the layout.
        scrollPane.setFixSize(new Dimension(COMMENTS_WIDTH, COMMENTS_HEIGHT));
        wrapAddParam.add(GuiUtils
                .toRightComponent(new ZSimpleLabeledComponent(AdministrationKeyHolder.USERCREATION__COMMENTS,
                        scrollPane), true, GAP_BEETWEN_CONTROLS));
        wrapAddParam.add(ComponentFactory.label(""));
        wrapUsersProps.add(wrapAddParam);
        usersProps.add(wrapUsersProps);
        wrapResultProps.add(usersProps);
        GuiUtils.fixMinWidth(wrapResultProps);
        return wrapResultProps;
    }

    /**
     * Two-column grid: available roles on the left, and on the right the move buttons followed by
     * the assigned roles.
     */
    private ZwPanel getAssignRolespanel() {
        ZwPanel rolesPanel = ContainerFactory.panelGrided(1, 2);
        ZwBox wrapRoles = ContainerFactory.box(true, false);
        ZwBox labeledRoles = ContainerFactory.box(false, true);
        labeledRoles.add(ComponentFactory.label(AdministrationKeyHolder.USERCREATION_ROLE_LIST));
        ZwScrollPane scrollfldRoles = ContainerFactory.scrollPane(fldRoles);
        labeledRoles.add(scrollfldRoles);
        wrapRoles.add(labeledRoles);
        rolesPanel.add(wrapRoles);

        ZwBox wrapAssignRoles = ContainerFactory.box(true, false);
        ZwBox moveRolesBtnPanel = ContainerFactory.box(false, false);
        // Dividers from getBtnDivider space the move buttons vertically.
        moveRolesBtnPanel.add(getBtnDivider());
        moveRolesBtnPanel.add(getBtnDivider());
        moveRolesBtnPanel.add(oneRightBtn);
        moveRolesBtnPanel.add(getBtnDivider());
        moveRolesBtnPanel.add(oneLeftBtn);
        wrapAssignRoles.add(moveRolesBtnPanel);
        ZwBox labeledAssignRoles = ContainerFactory.box(false, true);
        labeledAssignRoles.add(ComponentFactory.label(AdministrationKeyHolder.USERCREATION_ROLE_ASSIGN));
        ZwScrollPane scrollfldAssignRles = ContainerFactory.scrollPane(fldAssignRoles);
        labeledAssignRoles.add(scrollfldAssignRles);
        wrapAssignRoles.add(labeledAssignRoles);
        wrapAssignRoles.strut(LITTLE_STRUTS);
        rolesPanel.add(wrapAssignRoles);
        return rolesPanel;
    }

    /**
     * Lower centre row showing the function tree and description of the role last selected in
     * either list.
     */
    private ZwPanel getRolesDescPanel() {
        ZwBox descRoles = ContainerFactory.box(true, true);
        ZwBox wrapF = ContainerFactory.box(false, false);
        wrapF.add(ComponentFactory.label(AdministrationKeyHolder.ROLELIST_ROLEFUNCTION));
        ZwScrollPane scrolltreeFunctions = ContainerFactory.scrollPane(treeFunctions);
        wrapF.add(scrolltreeFunctions);
        descRoles.add(wrapF);
        descRoles.strut();
        ZwBox wrapDR = ContainerFactory.box(false, false);
        wrapDR.add(ComponentFactory.label(AdministrationKeyHolder.ROLELIST_ROLEDESCRIPTION));
        ZwScrollPane scrollfldDescRoles = ContainerFactory.scrollPane(fldDescRoles);
        wrapDR.add(scrollfldDescRoles);
        descRoles.add(wrapDR);
        return descRoles;
    }

    /**
     * Footer with the note label on the left and the Apply, OK and Cancel buttons right-aligned.
     */
    private ZwPanel getSouthPanel() {
        ZwPanel downPanel = ContainerFactory.panelGrided(1, 2);
        downPanel.add(GuiUtils.toRightComponent(ComponentFactory.label(AdministrationKeyHolder.USERCREATION_NOTE),
                false, LITTLE_STRUTS));
        ZwBox downBtns = ContainerFactory.box(true, false);
        downBtns.add(apply);
        downBtns.strut();
        downBtns.add(ok);
        downBtns.strut();
        downBtns.add(cancel);
        downPanel.add(GuiUtils.toRightComponent(downBtns, true, LITTLE_STRUTS));
        return downPanel;
    }

    /**
     * Each divider is a fixed 1 x 8 pixel panel (LITTLE_STRUTS minus 2).
     */
    private ZwPanel getBtnDivider() {
        ZwPanel buttonsDivider = ContainerFactory.panelBordered();
        Dimension dim = new Dimension(1, LITTLE_STRUTS - 2);
        buttonsDivider.setFixSize(dim);
        return buttonsDivider;
    }

    /**
     * Builds the whole page once: controls first, then the north, centre and south panels, then
     * validators, which need the fields to exist.
     */
    @Override
    public void init() {
        initControls();
        startPagePanel = ContainerFactory.panelOneCell();
        ZwBorderedPanel main = ContainerFactory.panelBordered();
        // верхние панели
        main.addNorth(getUsersPropertyPanel());
        // центральный столбец на основе grided лейаута,
        // на двух центральных панелях есть scroll'ы
        ZwPanel wrapCenter = ContainerFactory.panelGrided(2, 1);
        wrapCenter.add(getAssignRolespanel());
        wrapCenter.add(getRolesDescPanel());
        main.addCenter(wrapCenter);

        // нижние панели
        main.addSouth(getSouthPanel());
        // до подгрузки данных элементы, связанные с ролями отключаем
        setDisableRoleComponents(false);
        startPagePanel.add(main);
        // Validators are attached last; validateForm and fullForm depend on them.
        initFieldValidators();
    }

    /**
     * Attaches the validators that validateForm later runs; the same Validator instance can be
     * shared by several fields.
     */
    private void initFieldValidators() {
        ValidatorFactory vFactory = ValidatorFactory.getInstance();

        Validator emptyValidator = vFactory.getNotEmptyValidator(true);
        // Passwords must be between 8 and 250 characters; the 250-character limit is also used for
        // the login.
        Validator minLenghtPassword = vFactory.getMinLengthValidator(8, true);
        Validator maxLenghtPassword = vFactory.getMaxLengthValidator(250, false);
        Validator maxLenghtField = vFactory.getMaxLengthValidator(MAX_FIELD_LENGHT, false);
        Validator maxLenghtCabinet = vFactory.getMaxLengthValidator(MAX_CABINET_LENGHT, true);
        Validator maxLenghtPhone = vFactory.getMaxLengthValidator(MAX_PHONE_LENGHT, true);
        Validator maxLenghtEmail = vFactory.getMaxLengthValidator(MAX_EMAIL_LENGHT, true);

        // Login pattern: word characters with at least one ASCII letter. For example "user1"
        // passes, while "12345" fails because it has no letter.
        Validator onlyWordCharsWithOneLetter = vFactory.getPatternValidator("(?:\\w)*(?:\\p{Alpha})+(?:\\w)*", true);
        // Last and first names may only contain the characters listed in this class plus the
        // hyphen; the star quantifier lets an empty value pass this pattern, so emptiness is
        // caught by emptyValidator.
        Validator checkCharsRusKaz = vFactory
                .getPatternValidator(
                        "[\u0430-\u044f\u0410-\u042f\u04d9\u04d8\u0456\u0406\u04a3\u04a2\u0493\u0492\u04af\u04ae\u04b1\u04b0\u049b\u049a\u04e9\u04e8\u04bb\u04ba\\-]*",
                        true);
        Validator checkStructurePass = vFactory.getStructureFieldValidator(true);
        Validator emailValidator = vFactory.getEmailValidator(true);

        fldNk.combo().addValidators(emptyValidator);
        fldF.textField().addValidators(emptyValidator, maxLenghtField, checkCharsRusKaz);
        fldI.textField().addValidators(emptyValidator, maxLenghtField, checkCharsRusKaz);
        fldO.textField().addValidators(maxLenghtField);
        fldCabinet.textField().addValidators(maxLenghtCabinet);
        fldPhone.textField().addValidators(maxLenghtPhone);
        fldIpAddress.textField()
                .addValidators(
                        vFactory.getPatternValidator(
                                "^((25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])$", true));
        // E-mail is mandatory, limited to 100 characters and checked by the factory's e-mail
        // validator.
        fldEmail.textField().addValidators(maxLenghtEmail, emailValidator, emptyValidator);
        fldLogin.textField().addValidators(emptyValidator, maxLenghtPassword, onlyWordCharsWithOneLetter);
        fldPassword.passwordField().addValidators(maxLenghtPassword, minLenghtPassword, checkStructurePass);
        fldComments.addValidators(vFactory.getMaxLengthValidator(MAX_COMMENTS_LENGTH, true));
    }

    /**
     * Returns true only when the required fields pass their validators. The && chain stops at the
     * first field that fails, so later fields are not validated in that call.
     */
    private boolean validateForm() {
        boolean result = fldNk.combo().validate() && fldF.textField().validate() && fldI.textField().validate()
                && fldCabinet.textField().validate() && fldPhone.textField().validate()
                && fldIpAddress.textField().validate() && fldEmail.textField().validate()
                && fldLogin.textField().validate() && fldComments.validate();
        // The password is checked only when creating an account without an e-mail server, since
        // editing hides the field and the server case generates the password.
        if ((editableAccount == null) && (!isEmailServer)) {
            result &= fldPassword.passwordField().validate();
        }
        return result;
    }

    private void showWarningMessage() {
        AdministrationUtils.getWarningMessage(getJComponent(),
                GuiBundleHolder.getMessage(CommonKeyHolder.VALIDATOR_FAILED_CHECK_FORM));
    }

    /**
     * Handles the footer buttons, delete, unblock and update-guides; each branch compares the
     * event source with one button's JComponent.
     */
    private class BtnsListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            AuditEntityInfoDto info = new AuditEntityInfoDto();
            // OK validates, saves and goes back through the shell's back button, which calls
            // isCanGoBack; a failed save keeps the page open.
            if (e.getSource().equals(ok.getJComponent())) {
                // In read-only mode OK clears the form and goes back, and the validation warning
                // below is suppressed.
                if (readOnly) {
                    clearForm();
                    ShellModuleArea.getInstance().getBackButton().doClick();
                }
                if (!validateForm()) {
                    if (!readOnly) {
                        showWarningMessage();
                    }
                    return;
                }
                saveAccount();
                if (saveError) {
                    return;
                }
                ShellModuleArea.getInstance().getBackButton().doClick();
            } else if (e.getSource().equals(cancel.getJComponent())) {
                // Clearing saveError before going back keeps isCanGoBack from asking about unsaved
                // changes.
                saveError = false;
                ShellModuleArea.getInstance().getBackButton().doClick();
            } else if (e.getSource().equals(apply.getJComponent())) {
                if (!validateForm()) {
                    showWarningMessage();
                    return;
                }
                saveAccount();
            } else if (e.getSource().equals(unblockAccountBtn.getJComponent())) {
                // Unblocking is audited with the account id and an action note attached to the
                // wrapper passed to the service.
                AuditableEntityWrapper accountId = new AuditableEntityWrapper(editableAccount.getId(), Account.class);
                info.setActionId(AuditConst.ADMIN_ID_INBLOCK_ACC);
                info.setAdditionalNote("Разблокировать аккаунт id - " + editableAccount.getId());
                accountId.setAuditEntityInfoDto(info);
                String password = null;
                try {
                    // With an e-mail server the user chooses between a generated and a typed
                    // password; without one, the typed-password dialog is used.
                    PasswordEntryType entryType = isEmailServer ? PasswordEntryTypeDialog.getInstance().execute(
                            UserCreationPage.this.getJComponent()) : PasswordEntryType.MANUAL;
                    switch (entryType) {
                    // Generated passwords are drawn again while the service reports the password
                    // as already existing for this account, then the account is unblocked and
                    // logged with code 6.
                    case GENERATE:
                        password = administrationService.getAutomaticallyPassword();
                        while (administrationService.isExistingPassword(password, accountId.getId())) {
                            password = administrationService.getAutomaticallyPassword();
                        }
                        administrationService.unblockAccount(accountId, password);
                        administrationLoggingHelper.logAccount(6L, editableAccount, null);
                        AdministrationUtils.getWarningMessage(getPanel().getJComponent(), GuiBundleHolder.getMessage(
                                AdministrationKeyHolder.USERLISTPOPUP_UNBLOCK, editableAccount.getLogin()));
                        break;
                    case MANUAL:
                        // The dialog returns false when the user cancels; password then stays null
                        // and nothing changes.
                        if (NewPasswordDialog.getInstance().execute(accountId.getId())) {
                            password = NewPasswordDialog.getInstance().getPasswordText();
                            administrationService.unblockAccount(accountId, password);
                            administrationLoggingHelper.logAccount(6L, editableAccount, null);
                        }
                        break;
                    default:
                        break;
                    }

                    // A non-null password means the unblock went through; disabling the button
                    // also makes fullAccountFromForm store the account as not blocked.
                    if (password != null) {
                        fldPassword.setText(password);
                        unblockAccountBtn.setEnabled(false);
                    }
                } catch (Exception exp) {
                    Logger.getLogger(getClass()).debug(exp.getMessage());
                }
            } else if (e.getSource().equals(deleteAccountBtn.getJComponent())) {
                // Deleting needs a Yes in the confirmation dialog; any other answer leaves the
                // account untouched.
                int answer = JOptionPane.showConfirmDialog(startPagePanel.getJComponent(),
                        GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETINGUSERMESSAGE),
                        GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_MESSAGECONFIRM),
                        JOptionPane.YES_NO_OPTION);
                if (answer == JOptionPane.YES_OPTION) {

                    // The removal is audited with the delete action id and a note naming the
                    // account id.
                    AuditableEntityWrapper accountId = new AuditableEntityWrapper(editableAccount.getId(),
                            Account.class);
                    info.setActionId(AuditConst.ADMIN_ID_DELETE_ACC);
                    info.setAdditionalNote("Удаление аккаунта id - " + editableAccount.getId());
                    accountId.setAuditEntityInfoDto(info);

                    try {
                        administrationService.removeAccount(accountId);
                        AdministrationUtils.getWarningMessage(
                                startPagePanel.getJComponent(),
                                GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_SUCCESFULDELETING,
                                        editableAccount.getLogin()));
                    } catch (Exception exp) {
                        Logger.getLogger(getClass()).debug(exp.getMessage());
                        AdministrationUtils.getErrorMessage(startPagePanel.getJComponent(),
                                AdministrationKeyHolder.ADMINISTRATIONUTILS_ERROR,
                                AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETEUSER,
                                AdministrationKeyHolder.ADMINISTRATIONUTILS_BY_ACCOUNT,
                                exp.getMessage() != null ? " - " + exp.getMessage() : "");
                        // After a failed removal the error is shown and the page stays open.
                        return;
                    }
                    // The page is left only after a successful removal.
                    ShellModuleArea.getInstance().getBackButton().doClick();
                }
            } else if (e.getSource().equals(updateGuidesBtn.getJComponent())) {
                // Reloads all three guide lists in place, so the list objects given to the setters
                // are refilled rather than replaced.
                GuidesDelegateImpl guigesService = new GuidesDelegateImpl();
                taxOrgsSource.clear();
                taxOrgsSource.addAll(guigesService.getAllActiveTaxOrgForCurrentAccount());
                postsSource.clear();
                postsSource.addAll(guigesService.getActiveGuideRecords(false, Post.class));
                departmentsSource.clear();
                departmentsSource.addAll(guigesService.getActiveGuideRecords(false, Subdivision.class));
                // updateCBs rebuilds only the department and position combos; the organisation
                // combo keeps its items.
                updateCBs();
            }

        }

    }

    /**
     * Copies the form values into the given account and refreshes assignedRoles from the assigned
     * list model; callers set the roles on the account themselves.
     */
    private void fullAccountFromForm(Account account) {
        account.setTaxDepartmentId((Long) fldNk.combo().getSelectedIndexedItem());
        account.setLastName(fldF.getText());
        account.setSecondName(fldO.getText());
        account.setFirstName(fldI.getText());
        // The account counts as blocked while the unblock button is enabled; performShowPageEvent
        // enables it from the stored blocked flag and a successful unblock disables it.
        account.setBlocked(unblockAccountBtn.isEnabled());

        // Key 0 in the position or department combo is stored as null. For example, a selected
        // department key of 0 gives setSubdivisionId(null), while 12 is stored as 12.
        long positionId = (Long) fldPosition.combo().getSelectedIndexedItem();
        long departmentId = (Long) fldDepartment.combo().getSelectedIndexedItem();
        account.setSubdivisionId(departmentId == 0 ? null : departmentId);
        account.setPositionId(positionId == 0 ? null : positionId);

        // Cabinet and phone are set only when non-empty, so an empty field leaves the account's
        // existing value.
        if (!fldCabinet.getText().equals("")) {
            account.setCabinet(fldCabinet.getText());
        }
        if (!fldPhone.getText().equals("")) {
            account.setPhone(fldPhone.getText());
        }
        account.setIpAddress(fldIpAddress.getText());
        account.setEmail(fldEmail.getText());
        account.setLogin(fldLogin.getText());
        // The password text is copied even when the field is hidden; for a new account with an
        // e-mail server saveAccount overwrites it with a generated one.
        account.setPassword(new String(fldPassword.getPassword()));
        account.setComments(fldComments.getText());
        // Stored in the field, not on the account, because saveAccount adds adminRoles to it
        // before calling setRoles.
        assignedRoles = AdministrationUtils.getListModelToSet(assignedRolesListModel);
    }

    /**
     * Saves the form as a new account or as changes to editableAccount and sets saveError to show
     * whether the page still has unsaved data. Validation is the caller's job; every call site
     * runs validateForm first.
     */
    private <T> void saveAccount() {
        // used for saving and logging
        Account newAccount = new Account();
        // old value
        Account backUpAccount = new Account();
        // newAccount is the candidate used for comparison and logging; backUpAccount keeps
        // editableAccount's previous values for rollback.
        fullAccountFromForm(newAccount);
        AuditEntityInfoDto info = new AuditEntityInfoDto();

        ResourceKeyHolder header;
        if (editableAccount == null) {
            header = AdministrationKeyHolder.ADMINISTRATIONUTILS_CREATEUSER;
        } else {
            header = AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITUSER;
        }
        // At least one role is required, counting both the visible assigned roles and the hidden
        // adminRoles; otherwise an error is shown and nothing is saved.
        if (assignedRolesListModel.getSize() <= 0 && (adminRoles == null || adminRoles.size() == 0)) {
            AdministrationUtils.getErrorMessage(startPagePanel.getJComponent(),
                    AdministrationKeyHolder.USERCREATION_ROLE_MUSTBEASSIGNED, header);
            saveError = true;
            return;
        }
        try {
            if (editableAccount == null) {
                info.setActionId(AuditConst.ADMIN_ID_CREATE_ACC);
                info.setAdditionalNote("Создание нового аккаунта");
                newAccount.setAuditEntityInfoDto(info);
                newAccount.setRoles(assignedRoles);
                // With an e-mail server the typed password is replaced by one from
                // getAutomaticallyPassword.
                if (isEmailServer) {
                    String password = administrationService.getAutomaticallyPassword();
                    newAccount.setPassword(password);
                }
                newAccount = administrationService.saveAccount(newAccount);
                // The saved account returned by the service is logged with code 2, and the user
                // list is set to show it by login.
                loggingHelper.logAccount(2L, newAccount, editableAccount);
                AdministrationModule.getUserList().setSingleAccountLogin(newAccount.getLogin());
            } else {
                // For edits the candidate gets the existing id and the full role set, so it can be
                // compared with editableAccount.
                newAccount.setId(editableAccount.getId());

                if (adminRoles != null) {
                    for (Role role : adminRoles) {
                        assignedRoles.add(role);
                    }
                }
                newAccount.setRoles(assignedRoles);

                // When Account.equals reports no difference, the save ends as successful without
                // calling the service.
                if (newAccount.equals(editableAccount)) {
                    saveError = false;
                    return;
                }

                // The backup is taken before editableAccount is overwritten, so the generic
                // exception handler can restore it.
                cloneAccount(editableAccount, backUpAccount);
                // The stored state is reloaded from the service and logged as the previous value
                // next to newAccount.
                loggingAccount = administrationService.findAccountById(editableAccount.getId());
                // editableAccount itself is refilled from the form and sent to editAccount; its
                // roles get adminRoles added below.
                fullAccountFromForm(editableAccount);
                info.setActionId(AuditConst.ADMIN_ID_EDIT_ACC);
                info.setAdditionalNote("Редактирование аккаунта id - " + editableAccount.getId());
                editableAccount.setAuditEntityInfoDto(info);
                if (adminRoles != null) {
                    for (Role role : adminRoles) {
                        assignedRoles.add(role);
                    }
                }
                editableAccount.setRoles(assignedRoles);
                // The service's result replaces editableAccount, so later comparisons use the
                // saved state; the edit is logged with code 4.
                editableAccount = administrationService.editAccount(editableAccount);
                loggingHelper.logAccount(4L, newAccount, loggingAccount);
                AdministrationModule.getUserList().setSingleAccountLogin(editableAccount.getLogin());
            }
            saveError = false;
        } catch (DuplicateObjectException dbe) {
            saveError = true;
            AdministrationUtils
                    .getErrorMessage(startPagePanel.getJComponent(), AdministrationKeyHolder.USERCREATION_ACCOUNT_EXIST,
                            header);
            Logger.getLogger(getClass()).error(dbe.getMessage());
        } catch (Exception dbe) {
            // Any other failure restores the fields cloneAccount copies from the backup and
            // reports the message, or an empty suffix when there is none.
            if (editableAccount != null) {
                cloneAccount(backUpAccount, editableAccount);
            }
            String errorMessage = "";
            if (dbe.getMessage() != null) {
                errorMessage = " - " + dbe.getMessage();
            }
            LOG.error("Error edit account {} ", dbe);

            AdministrationUtils.getErrorMessage(startPagePanel.getJComponent(),
                    AdministrationKeyHolder.ADMINISTRATIONUTILS_ERROR, header,
                    AdministrationKeyHolder.ADMINISTRATIONUTILS_BY_ACCOUNT, errorMessage);
            Logger.getLogger(getClass()).error(dbe.getMessage());
        }
    }

    /**
     * Empties the role lists and every input and resets the three combos to index 0; it does not
     * touch readOnly, saveError or button visibility.
     */
    private void clearForm() {
        clear();
        fldNk.combo().setSelectedIndex(0);
        fldPosition.combo().setSelectedIndex(0);
        fldDepartment.combo().setSelectedIndex(0);
        fldF.setText("");
        fldI.setText("");
        fldO.setText("");
        fldCabinet.setText("");
        fldPhone.setText("");
        fldIpAddress.setText("");
        fldEmail.setText("");
        fldLogin.setText("");
        fldPassword.setText("");
        fldComments.setText("");
    }

    /**
     * Copies id, organisation, names, blocked flag, subdivision, position, cabinet, phone, e-mail,
     * password, tax department and roles from the first account to the second; other fields such
     * as login, IP address and comments are left unchanged in the target.
     */
    private void cloneAccount(Account account, Account backUpAccount) {
        backUpAccount.setId(account.getId());
        backUpAccount.setTaxDepartmentId(account.getTaxDepartmentId());
        backUpAccount.setLastName(account.getLastName());
        backUpAccount.setSecondName(account.getSecondName());
        backUpAccount.setFirstName(account.getFirstName());
        backUpAccount.setBlocked(account.getBlocked());
        backUpAccount.setSubdivisionId(account.getSubdivisionId());
        backUpAccount.setPositionId(account.getPositionId());
        backUpAccount.setCabinet(account.getCabinet());
        backUpAccount.setPhone(account.getPhone());
        backUpAccount.setEmail(account.getEmail());
        backUpAccount.setPassword(account.getPassword());
        backUpAccount.setTaxDepartment(account.getTaxDepartment());
        backUpAccount.setRoles(account.getRoles());
    }

    /**
     * Puts editableAccount's values into the controls or, when creating, selects the current
     * user's organisation, and finally runs validateForm to show the fields' validation state.
     */
    private void fullForm() {
        if (editableAccount != null) {
            if (editableAccount.getTaxDepartmentId() != null) {
                try {
                    // An id the combo does not hold throws IllegalArgumentException, and the combo
                    // falls back to index 0; positions and departments below are handled the same
                    // way.
                    fldNk.combo().setSelectedIndexedItem(editableAccount.getTaxDepartmentId());
                    searchButton.setEnabled(!readOnly);
                } catch (IllegalArgumentException e) {
                    fldNk.combo().setSelectedIndex(0);
                }
            }
            if (editableAccount.getPositionId() != null) {
                try {
                    fldPosition.combo().setSelectedIndexedItem(editableAccount.getPositionId());
                } catch (IllegalArgumentException e) {
                    fldPosition.combo().setSelectedIndex(0);
                }
            }
            if (editableAccount.getSubdivisionId() != null) {
                try {
                    fldDepartment.combo().setSelectedIndexedItem(editableAccount.getSubdivisionId());
                } catch (IllegalArgumentException e) {
                    fldDepartment.combo().setSelectedIndex(0);
                }
            }
            fldF.setText(editableAccount.getLastName());
            fldI.setText(editableAccount.getFirstName());
            fldO.setText(editableAccount.getSecondName());
            fldLogin.setText(editableAccount.getLogin());
            fldCabinet.setText(editableAccount.getCabinet());
            fldPassword.setText(editableAccount.getPassword());
            fldPhone.setText(editableAccount.getPhone());
            fldIpAddress.setText(editableAccount.getIpAddress());
            fldEmail.setText(editableAccount.getEmail());
            fldComments.setText(editableAccount.getComments());
            // Role lists are rebuilt after the organisation is selected, so clearing done by the
            // organisation combo's listener happens before the roles are restored.
            updateLists(editableAccount.getRoles());
            // Passing true enables the fields and role controls, so read-only mode disables them.
            setDisableAllComponents(!readOnly);
        } else {
            setDisableAllComponents(!readOnly);
            // When creating, the role controls stay disabled until a search loads roles.
            setDisableRoleComponents(false);
            // установка организации текущего пользователя как значения по
            // умолчанию при создании нового пользователя
            Long taxDepartmentId = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getId();
            // The current user's organisation is the default; if the combo lacks it, index 0 is
            // selected instead.
            try {
                fldNk.combo().setSelectedIndexedItem(taxDepartmentId);
                searchButton.setEnabled(!readOnly);
            } catch (IllegalArgumentException e) {
                fldNk.combo().setSelectedIndex(0);
            }
        }
        validateForm();
    }

    /**
     * Passing true enables the organisation, position and department combos, the personal fields
     * and the role controls; login and password are handled in performShowPageEvent.
     */
    private void setDisableAllComponents(boolean disable) {
        fldNk.combo().setEnabled(disable);
        fldPosition.combo().setEnabled(disable);
        fldDepartment.combo().setEnabled(disable);
        fldF.textField().setEnabled(disable);
        fldI.textField().setEnabled(disable);
        fldO.textField().setEnabled(disable);
        fldCabinet.textField().setEnabled(disable);
        fldPhone.textField().setEnabled(disable);
        fldIpAddress.setEnabled(disable);
        fldEmail.textField().setEnabled(disable);
        fldComments.setEnabled(disable);
        setDisableRoleComponents(disable);
    }

    /**
     * Only Apply is switched on here; nothing in this method disables it.
     */
    private void enableButtons() {
        apply.setEnabled(true);
    }

    /**
     * Passing true enables the four move buttons and both role lists; false disables them.
     */
    private void setDisableRoleComponents(boolean disable) {
        oneLeftBtn.setEnabled(disable);
        oneRightBtn.setEnabled(disable);
        allLeftBtn.setEnabled(disable);
        allRightBtn.setEnabled(disable);
        fldRoles.setEnabled(disable);
        fldAssignRoles.setEnabled(disable);
    }

    /**
     * Clears the description first, then loads the role's functions from the service, builds them
     * into the tree and shows the role's description.
     */
    private void showFunctsAndDesc(Role role) {
        fldDescRoles.setText("");
        List<Function> functions = administrationService.findRoleFunctions(role.getId()).getRows();
        treeFunctions.updateTreeModel(FunctionsTree.buildTreeStructure(functions));
        fldDescRoles.setText(role.getDescription());
    }

    /**
     * Очистка списков ролей, дерева функций и описания роли
     */
    private void clear() {
        // Also resets adminRoles, so any role hidden from the lists is forgotten until updateLists
        // runs again.
        adminRoles = null;
        rolesListModel.removeAllElements();
        assignedRolesListModel.removeAllElements();
        treeFunctions.clear();
        fldDescRoles.setText("");
    }

    /**
     * Очистка списка не назначенных ролей, дерева функций и описания роли
     */
    private void clearLists() {
        // Unlike clear(), keeps the assigned roles and adminRoles.
        rolesListModel.removeAllElements();
        treeFunctions.clear();
        fldDescRoles.setText("");
    }

    /**
     * Получение отсортированного списка ролей, доступных для указанного
     * уровня и ещё не назначенных
     */
    private List<Role> filteredRolesByLevelAndAssignedRoles(Long level) {
        List<Role> filteredRole = new ArrayList<Role>();
        // Filters rolesList by tax level: a central role is skipped when the level is above 0, and
        // a role is also dropped when any of its functions fails the checks below. Roles already
        // shown as assigned are excluded and the rest are sorted with roleComparator.
        for (Role role : rolesList) {
            boolean accessibility = true;
            if (RoleTypeEnum.CENTRAL_ROLE.equals(role.getType()) && level > 0) {
                continue;
            }
            for (Function function : role.getFunctions()) {
                // With level 2, a function at access level 1 excludes the role because 2 > 1,
                // while one at level 3 keeps it.
                if ((level > function.getAccessLevel()) && (function.getAccessLevel() >= 0)) {
                    accessibility = false;
                    break;
                } else if ((-level > function.getAccessLevel()) && (function.getAccessLevel() < 0)) {
                    accessibility = false;
                    break;
                } else if (FunctionCodeEnum.R_ADMINISTRATION_LOOK_ACCOUNTS.getCode().equals(function.getCode())) {
                    if (!userTaxLevelCode.equals("0101")) {
                        accessibility = false;
                        break;
                    }
                }
            }
            // The check uses the model's contains, so a role counts as assigned when the model
            // holds an equal object.
            if (accessibility && !assignedRolesListModel.getList().contains(role)) {
                filteredRole.add(role);
            }
        }
        Collections.sort(filteredRole, roleComparator);
        return filteredRole;
    }

    @Override
    public JComponent getJComponent() {
        // Valid only after init has created startPagePanel.
        return startPagePanel.getJComponent();
    }

    @Override
    public String name() {
        // The page title is always the create-user text, including when an account is being edited
        // or viewed.
        return GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_CREATEUSER);
    }

    /**
     * Entry point for each display: sets the info text, takes the account and action id from the
     * event, sets read-only or editable mode, then clears and fills the form.
     */
    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        String enumName = event.getPageName();
        if (enumName != null && enumName.length() > 0)
        {
            try {
                // The page name is looked up as an AdministrationKeyHolder constant; an unknown
                // name falls back to the create-user text, and an empty or null name leaves the
                // info text unchanged.
                ShellModuleArea.getInstance().setInfoText(AdministrationKeyHolder.valueOf(enumName));
            }
            catch (IllegalArgumentException e) {
                ShellModuleArea.getInstance().setInfoText(AdministrationKeyHolder.ADMINISTRATIONUTILS_CREATEUSER);
            }
        }
        // The event's payload is expected to be an InternalAdministrationObject; its account is
        // null when a new user is being created.
        InternalAdministrationObject interanlObject = (InternalAdministrationObject) event.getSendObject();
        editableAccount = interanlObject.getAccount();

        // режим только для просмотра
        if (interanlObject.getActionId() == 4) {
            // Action id 4 opens read-only mode: Cancel is hidden, the role-name search inputs are
            // disabled and the search button is left enabled.
            readOnly = true;
            cancel.setVisible(false);
            searchButton.setEnabled(true);
            roleNameTextFiled.setEnabled(false);
            labeledComboRoleName.setEnabled(false);
        } else {
            readOnly = false;
            cancel.setVisible(true);
            searchButton.setEnabled(false);
            roleNameTextFiled.setEnabled(true);
            labeledComboRoleName.setEnabled(true);
        }

        // Apply, delete and unblock appear only for an existing account in editable mode; login
        // and password are editable or visible only when creating.
        apply.setVisible(editableAccount != null && !readOnly);
        fldLogin.setEnabled(editableAccount == null);
        fldPassword.setVisible(editableAccount == null);
        deleteAccountBtn.setVisible((editableAccount != null) && !readOnly);
        unblockAccountBtn.setVisible((editableAccount != null) && !readOnly);
        // Unblock starts enabled only when the stored account is blocked; fullAccountFromForm
        // reads this state back as the blocked flag.
        unblockAccountBtn.setEnabled(editableAccount != null ? editableAccount.getBlocked() : false);
        updateGuidesBtn.setVisible(!readOnly);
        // Clearing before filling keeps values from the previously shown account out of fields the
        // new one leaves empty.
        clearForm();
        fullForm();
        // Set after fullForm, so listener calls made while the form is filled do not leave Apply
        // enabled for an unchanged existing account.
        apply.setEnabled(editableAccount == null);
        // Marks the page as holding unsaved data until a save or Cancel clears it.
        saveError = true;
    }

    /**
     * These setters store the given lists without copying; update-guides later refills the same
     * list objects.
     */
    public void setTaxOrgsSource(List<TaxOrg> taxOrgsSource) {
        this.taxOrgsSource = taxOrgsSource;
    }

    public void setPostsSource(List<Post> postsSource) {
        this.postsSource = postsSource;
    }

    public void setDepartmentsSource(List<Subdivision> departmentsSource) {
        this.departmentsSource = departmentsSource;
    }

    /**
     * Rebuilds the department and position combos from the current source lists; the null check
     * skips this before init has created the controls.
     */
    public void updateCBs() {
        if (fldNk != null) {
            AdministrationUtils.updateCB(fldDepartment,
                    BeanUtils.getIndexedListByFieldsName(departmentsSource, "", "id", "shortName"));
            AdministrationUtils.updateCB(fldPosition,
                    BeanUtils.getIndexedListByFieldsName(postsSource, "", "id", "shortName"));
        }
    }

    /**
     * Loads candidate roles for the selected organisation, either all roles or those matching the
     * typed name, then lets updateComboBox filter them into the available list.
     */
    private void onSearchButtonClick() {
        Long selectedIndex = (Long) fldNk.combo().getSelectedIndexedItem();
        String roleName = roleNameTextFiled.getText();
        // Nothing happens while the organisation combo's selected key is 0.
        if (selectedIndex != 0) {
            if (StringUtil.isEmptyString(roleName)) {
                rolesList = administrationService.findRoles(false, true, AdministrationUtils.getAccessLevel()).getRows();
            } else {
                // Index 0 of the operator combo asks for a full-name match; any other index asks
                // for a partial one.
                boolean isFullRoleName = labeledComboRoleName.combo().getSelectedIndex() == 0 ? true : false;
                rolesList = administrationService.findRolesByName(isFullRoleName, roleName,
                        AdministrationUtils.getAccessLevel()).getRows();
            }
            // The available list is emptied first so updateComboBox's same-level branch does not
            // append duplicates.
            rolesListModel.removeAllElements();
            updateComboBox();
            // The role controls are enabled only when the search returned at least one role.
            setDisableRoleComponents(!rolesList.isEmpty());
        }
    }

    /**
     * Any change of organisation clears both role lists, the hidden admin roles, the tree and the
     * description, and disables the role controls until the next search.
     */
    private void onChangeNkCombo() {
        clear();
        setDisableRoleComponents(false);
        Long selectedIndex = (Long) fldNk.combo().getSelectedIndexedItem();
        // Search is allowed only when the selected organisation key is not 0.
        searchButton.setEnabled(selectedIndex != 0);
    }

    /**
     * Renders roles with the default list renderer and switches central roles to the bold font;
     * other values are shown unchanged.
     */
    private class RoleListCellRenderer implements ListCellRenderer {
        DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected,
                    cellHasFocus);
            // Roles without a type keep the default font.
            if (value instanceof Role) {
                Role role = (Role) value;
                if (role.getType() != null) {
                    if (role.getType().equals(RoleTypeEnum.CENTRAL_ROLE)) {
                        renderer.setFont(GuiDecoration.FONT_COMPONENT_BOLD);
                    }
                }
            }
            return renderer;
        }
    }
}
