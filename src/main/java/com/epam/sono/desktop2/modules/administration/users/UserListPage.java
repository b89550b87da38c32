/*
 * Builds and runs the account search tab of the administration module: a filter area (name parts
 * with whole/part prefix choices, role, function, position, department, login, status, tax body,
 * IP address) above a paged result table. init turns the injected tax-body, post and subdivision
 * lists into id-to-label maps, builds the controls, then attaches validators and resets the
 * filters. The Find button reads the controls into an AccountSearchParamsDto through readFilter
 * and passes it to applyFilter. applyFilter queries the administration delegate, fills the table
 * model, rebuilds the page labels and enables or disables the paging and export buttons. Paging
 * resends the stored search parameters with a new page number, and the row selection listener
 * rebuilds the context menu for each selected account.
 */
package com.epam.sono.desktop2.modules.administration.users;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.dto.AccountSearchParamsDto;
import com.epam.sono.business.server.util.administration.AdministrationUtil;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwJComponentHolder;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.container.ZwScrollPane;
import com.epam.sono.desktop2.controls.container.ZwSplitPane;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.administration.AdministrationCustomReport;
import com.epam.sono.desktop2.modules.administration.AdministrationHTMLHelper;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.administration.AdministrationUtils;
import com.epam.sono.desktop2.modules.administration.logging.AdministrationLoggingHelper;
import com.epam.sono.desktop2.shell.ShellStatusBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Keeps search state between calls: searchParams holds the last query, pageNumber and rowCount
 * hold the paging choice, and filterParamsRus and filterParamsKaz hold the localized filter
 * summary that printing uses.
 */
public class UserListPage extends ZAbstractModulePage {
    private static final int CUSTOM_ROW_HEIGHT = 20;
    /**
     * Id treated as "nothing chosen" in the indexed combos. clearFilters selects it in the
     * id-based combos, and readFilter sends no id while it is selected. The function list adds an
     * explicit 0L entry so that this id exists there.
     */
    private static final Long EMPTY_CB = 0L;
    /**
     * Fixed file name passed to the HTML export in saveToFile.
     */
    public static final String DEFAULT_EXPORT_FILENAME = "accounts.htm";
    private AdministrationLoggingHelper loggingHelper = new AdministrationLoggingHelper();

    /**
     * Static flag shared by every instance. When it is set before updateForm runs, the role combo
     * is reloaded from the server and the flag is cleared again.
     */
    public static boolean IS_ADDED_NEW_ROLE = false;

    private static final int BIG_STRUT = 40;

    private static final int NEW_WEIGHT_PREFCOMBO = 120;
    private static final int STRUT_FOR_CB = 75;

    private static final int MAX_FIELD_LENGHT = 150;  // максимальная длина тектовых полей для ввода
    /**
     * Login limit used by initFieldValidators; the three name fields use MAX_FIELD_LENGHT instead.
     */
    private static final int MAX_LOGIN_LENGHT = 250;
    /**
     * True only while a search started by the Find button runs, so that applyFilter logs it.
     * Paging and updateForm clear it, so their reloads are not logged as searches.
     */
    private boolean isSearch;

    // параметры выпадающих списков для сотрудника
    private Map<ResourceKeyHolder, ResourceKeyHolder> prefix;
    // параметры статуса сотрудника
    private Map<Long, ResourceKeyHolder> statusAccount;
    // набор данных, получаемых с сервера
    private static AdministrationDelegate adminService;
    /**
     * Raw guide lists injected through the setters. They must be set before init, which converts
     * them into combo maps, and updateCBs rebuilds the combos from them again later.
     */
    private List<TaxOrg> taxOrgsSource;
    private List<Post> postsSource;
    private List<Subdivision> departmentsSource;

    // преобразование данных для выпадающих списков: ключ - идентификатор, значение - краткое наименование
    private Map<Long, String> taxOrgs;
    private Map<Long, String> positions;
    private Map<Long, String> departments;

    /**
     * Localized summaries of the current filter, rebuilt after every query; printResult picks one
     * of them by the default locale.
     */
    private Map<String, Object> filterParamsRus;
    private Map<String, Object> filterParamsKaz;

    // кнопки панели "Фильтр"
    private ZwButton filterSearchBtn;
    private ZwButton filterClearBtn;

    // кнопки панели "Таблица"
    private ZwButton tablePrintBtn;
    private ZwButton tableSaveBtn;
    private ZwButton tableOpenAuditBtn;

    // таблица для отображения результатов поиска
    private ZwTable usersTable;
    /**
     * Holds only the rows of the displayed page; applyFilter clears and refills it on every query.
     */
    private UsersTableModel usersTableModel;

    // параметры поиска, вкладка "Фильтр"
    private ZLabeledCombo prefF;
    private ZLabeledCombo prefI;
    private ZLabeledCombo prefO;
    /**
     * Static, like adminService, so that the static updateRoleCB can reach it. It is assigned in
     * constructFilterPanel, so updateRoleCB needs init to have run first, and the last instance to
     * run init owns it.
     */
    private static ZLabeledCombo roleCb;
    private ZLabeledCombo positionCb;
    private ZLabeledCombo taxOrganCb;
    private ZLabeledCombo functionCb;
    private ZLabeledCombo departmentCb;
    private ZLabeledCombo statusCb;
    private ZLabeledTextField loginTf;
    private ZLabeledCombo ipAddressTf;

    // поля ввода ФИО
    private ZwTextField editFTf;
    private ZwTextField editITf;
    private ZwTextField editOTf;

    private ZwSplitPane split;

    // элемены выпадающего меню таблицы
    private ZModuleMenuAction popupLookRecord;
    private ZModuleMenuAction popupEditRecord;
    private ZModuleMenuAction popupBlockRecord;
    private ZModuleMenuAction popupUnBlockRecord;
    private ZModuleMenuAction popupEditPassRecord;
    private ZModuleMenuAction popupDeleteRecord;
    private ZModuleMenuAction popupRestoreRecord;
    private ZModuleMenuAction popupShowLogRecord;
    private String singleAccountLogin;

    /**
     * Read once when the page object is created; a later permission change does not affect the
     * restore menu item.
     */
    private final boolean showRestoreMenu = SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_ADMINISTRATION_RESTORE_ACCOUNTS);

    private ZwPanel notFound;
    private ZwScrollPane scrollingTable;
    /**
     * Parameters of the last Find. prev and next change its page number and resend it, so a new
     * row count takes effect only on the next Find.
     */
    private AccountSearchParamsDto searchParams;

    /**
     * Kept so that openAuditByRecord can reach the page's show-page listener.
     */
    private ZAbstractModulePage instance;

    // элементы навигации по страницам
    private ZwButton prev;
    private ZwButton next;
    private ZwLabel lbRowCount;
    private ZwLabel lbRowNumber;
    private ZLabeledCombo resultRowControl;
    /**
     * Row-count choices; the first one matches the default rowCount of 10 that clearFilters
     * restores.
     */
    private String[] rowCounts = new String[]{"10", "20", "50", "100", "500", "1000"};
    // количество записей на странице
    private int rowCount = 10;
    // полное количество записей поиска
    private long fullRowCount = 0;
    //номер текущей страницы
    private int pageNumber = 1;

    @Override
    public void init() {
        // Each init stores a new delegate in the static field, so the static updateRoleCB uses
        // whichever delegate the last init created.
        adminService = new AdministrationDelegateImpl();
        // Each source list becomes an id-to-label map; for tax bodies the label comes from the
        // department code and Russian name fields. constructFilterPanel and constructTable both
        // use these maps, so they must exist before those methods run.
        taxOrgs = BeanUtils.getIndexedListByFieldsName(taxOrgsSource, "", "id", "departmentCode", "departmentRusName");

        positions = BeanUtils.getIndexedListByFieldsName(postsSource, "", "id", "shortName");

        departments = BeanUtils.getIndexedListByFieldsName(departmentsSource, "", "id", "shortName");

        BeanUtils.sortMapOnAscending(taxOrgs);
        BeanUtils.sortMapOnAscending(positions);
        BeanUtils.sortMapOnAscending(departments);

        // Each prefix choice maps a key to itself. The combo's indexed item is therefore the key
        // that readFilter compares with USERLIST_PREFFULL and that fillSearchParams translates.
        prefix = new LinkedHashMap<ResourceKeyHolder, ResourceKeyHolder>();
        prefix.put(AdministrationKeyHolder.USERLIST_PREFFULL,AdministrationKeyHolder.USERLIST_PREFFULL);
        prefix.put(AdministrationKeyHolder.USERLIST_PREFPART,AdministrationKeyHolder.USERLIST_PREFPART);

        // The linked map keeps insertion order, so the "any" entry sits at index 0;
        // fillSearchParams relies on index 0 meaning no status filter.
        statusAccount = new LinkedHashMap<Long, ResourceKeyHolder>();
        statusAccount.put(AdministrationUtils.ID_ANY,AdministrationKeyHolder.USERLIST_ANY);
        statusAccount.put(AdministrationUtils.ID_ST_ACTIVE,AdministrationKeyHolder.ADMINISTRATIONUTILS_ACTIVE);
        statusAccount.put(AdministrationUtils.ID_ST_BLOCK,AdministrationKeyHolder.ADMINISTRATIONUTILS_BLOCKED);
        statusAccount.put(AdministrationUtils.ID_ST_DELETE,AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETED);

        // Layout: the name row, filter grid and Find/Clear buttons stack at the top. The paging
        // bar and table sit below, and both halves go into a vertical split pane.
        startPagePanel = ContainerFactory.panelOneCell();
        ZwBorderedPanel contents = ContainerFactory.panelBordered();
        ZwBox wrapTop = ContainerFactory.box(false,true);  // false - вертикальный, true - не центровка
        wrapTop.add(constructFIOPanel());
        wrapTop.add(constructFilterPanel());
        wrapTop.add(constructFilterButtonPanel());
        contents.addNorth(wrapTop);

        ZwBox wrapContents = ContainerFactory.box(false, false);
        wrapContents.add(contents);

        ZwBorderedPanel wrapDownSplit = ContainerFactory.panelBordered();

        ZwPanel wrapTable = ContainerFactory.box(false);
        ZwPanel buttons = ContainerFactory.box(true); // true - горизонтальный

        tablePrintBtn = ComponentFactory.button(AdministrationKeyHolder.USERLIST_PRINT,"/printer.png");
        tableSaveBtn = ComponentFactory.button(AdministrationKeyHolder.USERLIST_SAVE,"/save.png");

        // constructTable runs only further down, so on the first init the model is still null and
        // both export buttons start disabled. applyFilter enables them once rows arrive.
        if (usersTableModel != null) {
            if (usersTableModel.getRowCount() >= 0) {
                tablePrintBtn.setEnabled(true);
                tableSaveBtn.setEnabled(true);
            } else {
                tablePrintBtn.setEnabled(false);
                tableSaveBtn.setEnabled(false);
            }
        } else {
            tablePrintBtn.setEnabled(false);
            tableSaveBtn.setEnabled(false);
        }
        tablePrintBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                printResult();
            }
        });
        tableSaveBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveToFile();
            }
        });


        // Hidden entirely without the audit permission; applyFilter still toggles its enabled
        // state.
        tableOpenAuditBtn = ComponentFactory.button(AdministrationKeyHolder.USERLIST_AUDIT,"/audit.png");
        tableOpenAuditBtn.setVisible(SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_ADMINISTRATION_LOOK_AUDIT));
        tableOpenAuditBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openAuditByRecord(e);
            }
        });

        // Preselects the current rowCount. The listener only updates rowCount, which readFilter
        // copies into the next Find.
        resultRowControl = ZFactory.labeledCombo(AppKeyHolder.RESULT_ROW_COUNT, ComponentFactory.comboBox(rowCounts), false);
        resultRowControl.combo().setSelectedItem(String.valueOf(rowCount));
        resultRowControl.combo().addActionListener(new ResultRowCountListener());

        prev = ComponentFactory.button("<<");
        next = ComponentFactory.button(">>");
        // Both stay disabled until applyFilter has run. That also guarantees searchParams is set
        // before either handler uses it.
        prev.setEnabled(false);
        next.setEnabled(false);

        // Labels for total hits and for "page x of y"; applyFilter replaces their parameters after
        // each query.
        lbRowCount = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_COUNT, new Object[]{""});
        lbRowCount.setResourceParams(" 0");
        lbRowNumber = ComponentFactory.label(DesktopKeyHolder.FNOSEARCHRESULTPAGECONST_ROW_NUMBER, "1", "1");

        prev.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Going back one page resends the last query with the new page number. isSearch is
                // cleared so that the page change is not logged as a search.
                pageNumber--;
                searchParams.setPageNumber(pageNumber);
                isSearch = false;
                changePage();
            }
        });

        next.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same as prev, one page forward; next is enabled only while rows remain beyond
                // the current page.
                pageNumber++;
                searchParams.setPageNumber(pageNumber);
                isSearch = false;
                changePage();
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
        btnBox.glue();
        btnBox.add(tableOpenAuditBtn);
        btnBox.add(tableSaveBtn);
        btnBox.add(tablePrintBtn);
        buttons.add(btnBox);
        wrapDownSplit.addNorth(buttons);

        wrapTable.add(constructTable());
        wrapDownSplit.addCenter(wrapTable);


        split = ContainerFactory.splitPaneVertical(wrapContents, wrapDownSplit);
        split.setDividerLocation(split.getMaximumDividerLocation());
        startPagePanel.add(split);

        instance = this;

        singleAccountLogin = null;
        // The validators and clearFilters touch the text fields and combos, so they run only after
        // every panel has been built.
        initFieldValidators();
        clearFilters();
    }

    /**
     * Parses the chosen string, such as "50", into rowCount. Because paging reuses searchParams,
     * the new size applies from the next Find, not on prev or next.
     */
    private class ResultRowCountListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent event) {
            rowCount = Integer.valueOf(resultRowControl.combo().getSelectedItem().toString());
        }
    }

    /**
     * Функция добавляет валидаторы по ограничению символов для полей ввода
     */
    private void initFieldValidators() {
        // One validator instance is shared by the three name fields; the login field gets its own
        // with the larger limit.
        ValidatorFactory vFactory = ValidatorFactory.getInstance();
        Validator maxLenghtField = vFactory.getMaxLengthValidator(MAX_FIELD_LENGHT, false);
        editFTf.addValidators(maxLenghtField);
        editITf.addValidators(maxLenghtField);
        editOTf.addValidators(maxLenghtField);

        loginTf.textField().addValidators(vFactory.getMaxLengthValidator(MAX_LOGIN_LENGHT, false));
    }

    /**
     * Функция обновления формы
     */
    @Override
    public void updateForm() {
        // A form refresh is not a user search, so it must not be logged.
        isSearch = false;
        if (IS_ADDED_NEW_ROLE) {
            updateRoleCB();
            IS_ADDED_NEW_ROLE = false;
        }
        // Reloads the tax body, position and department combos from the current source lists.
        updateCBs();
    }

    /**
     * Reloads roles from the server while keeping the user's choice. The selected id is saved
     * first, the combo is emptied and refilled, and the id is selected again only if something
     * other than EMPTY_CB was chosen. Needs roleCb and adminService from a completed init.
     */
    public static <T> void updateRoleCB() {
        Long selectedRole = EMPTY_CB;
        // получаем текущую выбранную роль
        if (!roleCb.combo().getSelectedIndexedItem().equals(EMPTY_CB)) {
            selectedRole = (Long) roleCb.combo().getSelectedIndexedItem();
        }
        roleCb.combo().removeAllItems();
        // Same role query as in constructFilterPanel, limited by the access level from
        // AdministrationUtils.
        Map<Long, String> roles = BeanUtils.getIndexedListByFieldsName(adminService.findRoles(false, false, AdministrationUtils.getAccessLevel()).getRows(), "", "id", "name");
        BeanUtils.sortMapOnAscending(roles);
        roleCb.combo().addItems(roles);
        // восстанавливаем выбранную роль, если после обновления она осталось в списке
        if (!selectedRole.equals(EMPTY_CB)) {
            roleCb.combo().setSelectedIndexedItem(selectedRole);
        }
    }
    /**
     * Функция возвращает заголовок вкладки в табулятуре
     *
     * @return заголовок вкладки
     */
    @Override
    public MessageWraper pageTitle() {
        return new MessageWraper(AdministrationKeyHolder.USERLIST_MODULE);
    }

    /**
     * Функция возвращает имя иконки для вкладки в табулятуре
     *
     * @return наименование иконки для вкладки
     */
    @Override
    public String icon() {
        return "/users.png";
    }

    /**
     * Функция размещения таблицы
     * @return объект панели с таблицей
     */
    private ZwJComponentHolder constructTable() {
        ZwBox wrapTable = ContainerFactory.box(false, false);

        usersTable = ComponentFactory.table();

        // The column keys fix the table columns in this order. The model also receives the
        // position, department and tax-body maps built in init, so init must have built them
        // before this point.
        usersTableModel = new UsersTableModel(new ResourceKeyHolder[]{
                AdministrationKeyHolder.USERLIST_COLUMN_ACCOUNT,
                CommonKeyHolder.LASTNAME,
                CommonKeyHolder.FIRSTNAME,
                CommonKeyHolder.MIDDLENAME,
                AdministrationKeyHolder.USERLIST_COLUMN_CODE,
                AdministrationKeyHolder.USERLIST_POSITION,
                AdministrationKeyHolder.USERLIST_DEPARTMENT,
                AdministrationKeyHolder.USERLIST_STATUS,
                AdministrationKeyHolder.USERCREATION__IP_ADDRESS}, positions, departments, taxOrgs);

        usersTable.setModel(usersTableModel);
        // Single selection lets the popup listener and the audit button work on exactly one
        // account.
        usersTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        usersTable.getSelectionModel().addListSelectionListener(new TableListener()); // слушатель строки таблицы
        usersTable.setRowHeight(CUSTOM_ROW_HEIGHT);
        // Initial sort is ascending on the first column; applyFilter calls updateSort after
        // reloading rows so that the order persists.
        usersTable.sortByColumn(0, true);

        // One manager serves every menu action. Each action gets a label key and a number, and
        // reports its show-page request to this manager.
        UserListPopupManager manager = new UserListPopupManager(usersTable, this);

        popupLookRecord = ZFactory.moduleMenuAction(AdministrationKeyHolder.USERLIST_LOOK, 4);
        popupLookRecord.addShowPageListener(manager);

        popupEditRecord = ZFactory.moduleMenuAction(AdministrationKeyHolder.USERLIST_EDIT, 1);
        popupEditRecord.addShowPageListener(manager);

        popupBlockRecord = ZFactory.moduleMenuAction(AdministrationKeyHolder.USERLIST_BLOCK, 5);
        popupBlockRecord.addShowPageListener(manager);

        popupUnBlockRecord = ZFactory.moduleMenuAction(AdministrationKeyHolder.USERLIST_UNBLOCK, 2);
        popupUnBlockRecord.addShowPageListener(manager);

        popupEditPassRecord = ZFactory.moduleMenuAction(AdministrationKeyHolder.USERLIST_EDIT_PASS, 9);
        popupEditPassRecord.addShowPageListener(manager);

        popupDeleteRecord = ZFactory.moduleMenuAction(CommonKeyHolder.DELETE, 3);
        popupDeleteRecord.addShowPageListener(manager);

        popupRestoreRecord = ZFactory.moduleMenuAction(CommonKeyHolder.RESTORE, 8);
        popupRestoreRecord.addShowPageListener(manager);

        popupShowLogRecord = ZFactory.moduleMenuAction(CommonKeyHolder.SHOW_LOG, 7);
        popupShowLogRecord.addShowPageListener(manager);

        // notFound and the scroll pane share the box; applyFilter shows exactly one of them,
        // depending on whether the query returned rows.
        scrollingTable = ComponentFactory.scrollTable(usersTable);
        notFound = ContainerFactory.panelFlowed();
        notFound.add(ComponentFactory.label(AdministrationKeyHolder.ADMINISTRATIONUTILS_NOTFOUND));
        notFound.setVisible(false);
        wrapTable.add(notFound);
        wrapTable.strut();
        wrapTable.add(scrollingTable);

        return wrapTable;
    }

    /**
     * Функция размещения кнопок "Найти" и "Сбросить"
     * @return объект панели
     */
    private ZwPanel constructFilterButtonPanel() {
        ZwPanel filterButtons = ContainerFactory.panelFlowed(true);

        filterClearBtn = ComponentFactory.button(CommonKeyHolder.CLEAR,"/reload.png");
        filterClearBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clear only resets the controls; the table keeps the last results until the next
                // Find.
                clearFilters();

            }
        });

        filterSearchBtn = ComponentFactory.button(CommonKeyHolder.FIND,"/find_2.png");
        filterSearchBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Find starts a logged search from page 1 with freshly read filters, replacing the
                // previous searchParams.
                isSearch = true;
                pageNumber = 1;
                applyFilter();
            }
        });

        filterButtons.add(filterSearchBtn);
        filterButtons.add(filterClearBtn);

        return filterButtons;
    }

    /**
     * Функция размешения строки фильтра
     * @return объект панели
     */
    private ZwPanel constructFilterPanel() {
        ZwPanel gridBox = ContainerFactory.panelGrided(4, 2);

        // Roles are fetched from the server when the panel is built; after that, the role combo is
        // refreshed only through updateRoleCB.
        Map<Long, String> roles = BeanUtils.getIndexedListByFieldsName(adminService.findRoles(false, false,
                AdministrationUtils.getAccessLevel()).getRows(),"", "id", "name");
        BeanUtils.sortMapOnAscending(roles);
        roleCb = ZFactory.labeledCombo(AdministrationKeyHolder.AUDIT_ROLE, ComponentFactory.comboBox(roles), false);
        roleCb.setFixWidth(250);
        roleCb.setItemToolTipEnabled(true);

        positionCb = ZFactory.labeledCombo(AdministrationKeyHolder.USERLIST_POSITION,ComponentFactory.comboBox(positions), false);
        positionCb.setFixWidth(250);
        positionCb.setItemToolTipEnabled(true);

        loginTf = ZFactory.labeledTextField(AdministrationKeyHolder.USERLIST_LOGIN );
        loginTf.setFixWidth(250);

        // Editable combo with two localized fixed choices (empty / not empty) plus free text the
        // user can type. readFilter tells these apart by the selected index.
        ipAddressTf = ZFactory.labeledCombo(AdministrationKeyHolder.USERLIST__COLUMN__IP_ADDRESS,
                new String[]{GuiBundleHolder.getMessage(CommonKeyHolder.COMMON__FILTER__NULL),
                GuiBundleHolder.getMessage(CommonKeyHolder.COMMON__FILTER__NOT_NULL)});
        ipAddressTf.combo().setEditable(true);
        ipAddressTf.setFixWidth(250);

        taxOrganCb = ZFactory.labeledCombo(AdministrationKeyHolder.USERLIST_TAXORGAN,ComponentFactory.comboBox(taxOrgs), false);
        taxOrganCb.setFixWidth(250);
        taxOrganCb.setItemToolTipEnabled(true);

        // A 0L entry with an empty label is added so that EMPTY_CB can be selected here as the "no
        // function" choice.
        Map<Long, String> functions = BeanUtils.getIndexedListByFieldsName(adminService.findFunctions().getRows(),"", "id", "name");
        functions.put(0L, "");
        BeanUtils.sortMapOnAscending(functions);
        functionCb = ZFactory.labeledCombo(AdministrationKeyHolder.USERLIST_FUNCTION, ComponentFactory.comboBox(functions), false);
        functionCb.setFixWidth(250);
        functionCb.combo().setSelectedIndexedItem(EMPTY_CB);
        functionCb.setItemToolTipEnabled(true);

        departmentCb = ZFactory.labeledCombo(AdministrationKeyHolder.USERLIST_DEPARTMENT, ComponentFactory.comboBox(departments), false);
        departmentCb.setFixWidth(250);
        departmentCb.setItemToolTipEnabled(true);

        statusCb = ZFactory.labeledCombo(AdministrationKeyHolder.USERLIST_STATUS, ComponentFactory.comboBox(statusAccount), false);
        statusCb.setFixWidth(250);

        // The order of the adds decides where each labeled control lands in the grid.
        gridBox.add(GuiUtils.toRightComponent(roleCb, true, STRUT_FOR_CB));
        gridBox.add(GuiUtils.toRightComponent(functionCb, true, STRUT_FOR_CB));
        gridBox.add(GuiUtils.toRightComponent(positionCb, true, STRUT_FOR_CB));
        gridBox.add(GuiUtils.toRightComponent(departmentCb, true, STRUT_FOR_CB));

        gridBox.add(GuiUtils.toRightComponent(loginTf, true, STRUT_FOR_CB));
        gridBox.add(GuiUtils.toRightComponent(statusCb, true, STRUT_FOR_CB));
        gridBox.add(GuiUtils.toRightComponent(taxOrganCb, true, STRUT_FOR_CB));
        gridBox.add(GuiUtils.toRightComponent(ipAddressTf, true, STRUT_FOR_CB));

        GuiUtils.fixMinWidth(gridBox);

        return gridBox;
    }

    /**
     * Функция размещения фильтров по Фамилии, Имени и Отчеству
     * @return объект панели
     */
    private ZwBox constructFIOPanel() {
        ZwBox vertWrapFIOBox = ContainerFactory.box(false, false);       // false - вертикальный
        vertWrapFIOBox.strut();
        // строка ФИО пользователей
        ZwBox fioUsers = ContainerFactory.box(true, false);     // true - горизонтальный
        // Each name part pairs a whole/part prefix combo, built from the shared prefix map, with a
        // text field of fixed width 163.
        prefF = ZFactory.labeledCombo(CommonKeyHolder.LASTNAME, ComponentFactory.comboBox(prefix), false);
        prefF.setFixWidth(NEW_WEIGHT_PREFCOMBO);

        fioUsers.add(prefF);
        editFTf = ComponentFactory.textField();
        editFTf.setFixWidth(163);
        fioUsers.add(editFTf);

        prefI = ZFactory.labeledCombo(CommonKeyHolder.FIRSTNAME, ComponentFactory.comboBox(prefix), false);
        prefI.setFixWidth(NEW_WEIGHT_PREFCOMBO);

        fioUsers.strut();
        fioUsers.add(prefI);

        editITf = ComponentFactory.textField();
        editITf.setFixWidth(163);
        fioUsers.add(editITf);
        fioUsers.strut();
        prefO = ZFactory.labeledCombo(CommonKeyHolder.MIDDLENAME, ComponentFactory.comboBox(prefix), false);
        prefO.setFixWidth(NEW_WEIGHT_PREFCOMBO);
        fioUsers.add(prefO);

        editOTf = ComponentFactory.textField();
        editOTf.setFixWidth(163);
        fioUsers.add(editOTf);
        vertWrapFIOBox.add(fioUsers);
        vertWrapFIOBox.strut(BIG_STRUT);

        return vertWrapFIOBox;
    }

    /**
     * Функция размещения главной ( основной ) панели
     * @return объект панели
     */
    @Override
    public JComponent getJComponent() {
        return startPagePanel.getJComponent();
    }

    /**
     * Функция применения установленных фильтров
     */
    public void applyFilter() {
        // A fresh DTO for each Find, so name flags and status flags from earlier searches never
        // carry over.
        searchParams = new AccountSearchParamsDto();
        readFilter(searchParams);
        applyFilter(searchParams);
    }

    /**
     * Функция смены страницы
     */
    private void changePage() {
        // Resends the stored parameters, whose page number the prev or next handler has already
        // changed.
        applyFilter(searchParams);
    }

    /**
     * Функция задания обработчика фильтра
     * @param params объект параметров фильтра поиска аккаунтов
     */
    public void applyFilter(AccountSearchParamsDto params) {
        // Remembered before clearing so that the same row index can be selected again afterwards.
        int selectedRow = usersTable.getSelectedRow();
        usersTableModel.clear();
        usersTable.repaint();
        usersTable.revalidate();
        // The server call returns one page of rows plus the total count of matches, which is kept
        // for paging.
        ListModel<Account> result = adminService.findAccountsByPattern(params);
        List<Account> users = result.getRows();
        fullRowCount = result.getFullCount();
        if (isSearch) {
            loggingHelper.logSearchAccount(params);
        }

        // A null or empty page hides the table, shows the "not found" panel and disables audit,
        // print and save.
        if (users == null  || users.size() == 0) {
            scrollingTable.setVisible(false);
            notFound.setVisible(true);

            tableOpenAuditBtn.setEnabled(false);
            tablePrintBtn.setEnabled(false);
            tableSaveBtn.setEnabled(false);

        } else {
            scrollingTable.setVisible(true);
            notFound.setVisible(false);

            tableOpenAuditBtn.setEnabled(true);
            tablePrintBtn.setEnabled(true);
            tableSaveBtn.setEnabled(true);

        }
        usersTableModel.addRows(users);
        usersTableModel.updateSort();
        // сохраним в коллекции параметры для печатной формы отдельно на русском и казахском языках
        filterParamsRus = fillSearchParams(LocaleUtil.RUS_LOCALE);
        filterParamsKaz = fillSearchParams(LocaleUtil.KAZ_LOCALE);
        // отображение количества записей в статусной строке
        ShellStatusBar.getInstance().showFindedRecords(usersTableModel.getRowCount());

        // Keeps the old row index when it still fits the new page and otherwise falls back to the
        // first row. For example, row 7 selected before with 5 rows now selects row 0.
        if(usersTableModel.getRowCount() > 0) { // перемещаем выделение в таблице
            usersTable.setSelectedRow(selectedRow>-1 && selectedRow<usersTableModel.getRowCount()?selectedRow:0);
        }

        // The paging figures come from the stored searchParams, not from params. Example: 45 hits
        // at 10 per page give a remainder of 5 and 4 full pages, so the page count rounds up to 5;
        // zero hits still show one page.
        int rowOnPage = searchParams.getRecordsOnPage();
        int pageNumber = searchParams.getPageNumber();
        int pageCount = (int) fullRowCount % rowOnPage;
        int fullPageCount = (int) fullRowCount / rowOnPage;
        if (pageCount > 0) {
            fullPageCount++;
        }
        lbRowNumber.setResourceParams(pageNumber, fullPageCount == 0 ? 1 : fullPageCount);
        lbRowNumber.refreshLocale();
        lbRowCount.setResourceParams(" " + fullRowCount);
        lbRowCount.refreshLocale();
        // Last row number reachable on this page. next stays enabled while it is below the total:
        // page 4 gives 40 < 45 (enabled), page 5 gives 50 (disabled).
        long currentMaxRow = rowOnPage * pageNumber;
        prev.setEnabled(pageNumber > 1);
        next.setEnabled(currentMaxRow < fullRowCount);

    }

    /**
     * Слушатель строки таблицы
     */
    private class TableListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent event) {
            // Skips intermediate selection events and cleared selections, so the menu is rebuilt
            // only once per settled choice.
            if ((event.getValueIsAdjusting()) || (usersTable.getSelectedRow() == -1)) {
                return;
            }
            List<ZModuleMenuAction> popupItems = new ArrayList<ZModuleMenuAction>();
            Account selectedAccount = usersTableModel.getSelectedObject(usersTable.getSelectedRow());

            // The menu is rebuilt from scratch each time. View comes first and edit next, then
            // items that depend on the blocked state, then restore or delete by the inactive flag,
            // and the log last.
            popupItems.add(popupLookRecord);
            // Inactive accounts can only be viewed, restored (when the restore permission was
            // granted) or looked up in the log; every other action is disabled.
            if(selectedAccount.getInactiveFlag()) {
                popupEditRecord.setEnabled(false);
                popupDeleteRecord.setEnabled(false);
                popupUnBlockRecord.setEnabled(false);
                popupBlockRecord.setEnabled(false);
                popupEditPassRecord.setEnabled(false);
                popupRestoreRecord.setEnabled(showRestoreMenu);
            } else {
                popupEditRecord.setEnabled(true);
                popupDeleteRecord.setEnabled(true);
                popupUnBlockRecord.setEnabled(true);
                // Blocking is disabled for accounts that AdministrationUtil.isAdmin reports as
                // administrators.
                popupBlockRecord.setEnabled(!AdministrationUtil.isAdmin(selectedAccount));
                popupEditPassRecord.setEnabled(true);
                popupRestoreRecord.setEnabled(false);
            }
            popupItems.add(popupEditRecord);
            // Blocked accounts offer unblock; other accounts offer password change and block.
            if (selectedAccount.getBlocked()) {
                popupItems.add(popupUnBlockRecord);
            } else {
                popupItems.add(popupEditRecord);
                popupItems.add(popupEditPassRecord);
                popupItems.add(popupBlockRecord);
            }

            // Whatever was set above, the signed-in user cannot delete or restore their own
            // account.
            if(selectedAccount.getLogin().equals(SecurityContext.getInstance().getCurrentUser())){
                popupDeleteRecord.setEnabled(false);
                popupRestoreRecord.setEnabled(false);
            }
            if(selectedAccount.getInactiveFlag()) {
                popupItems.add(popupRestoreRecord);
            } else {
                popupItems.add(popupDeleteRecord);
            }
            popupItems.add(popupShowLogRecord);
            usersTable.setPopupItems(popupItems);
            usersTable.reShowPopup();
        }
    }

    /**
     * Функция открытия окна аудита для выбранной записи аккаунта
     * @param e объект события
     */
    private void openAuditByRecord(ActionEvent e) {
        // Does nothing without a selected row. Otherwise it sends the selected account inside the
        // event, so the opened page receives that account.
        if(usersTable.getSelectedRow()!=-1){
            ZShowPageEvent myEvent = new ZShowPageEvent(e, "");
            myEvent.setIndex(6); // номер страницы окна аудита
            myEvent.setSendObject(usersTableModel.getSelectedObject(usersTable.getSelectedRow()));
            instance.getShowPageListener().showPage(myEvent);
        }
    }

    /**
     * Функция печати результата
     */
    private void printResult() {
        // The report uses the table model rows and the filter summary in Kazakh when the default
        // locale is Kazakh, and in Russian otherwise. The print is then logged with the last
        // search parameters.
        ZFactory.jasperReport(new AdministrationCustomReport(1, usersTableModel, LocaleUtil.defaultLocaleIsKazakh() ? filterParamsKaz : filterParamsRus)).viewInNewFrame();
        loggingHelper.logPrintListAccount(searchParams);
    }

    /**
     * Функция сохранения результата в файл
     */
    private void saveToFile() {
        // Exports the displayed page's table model to DEFAULT_EXPORT_FILENAME through the HTML
        // helper, then logs the export.
        new AdministrationHTMLHelper().saveToHTML(DEFAULT_EXPORT_FILENAME, usersTableModel);
        loggingHelper.logSaveListAccount(searchParams);
    }

    /**
     * Функция сброса фильтров
     */
    private void clearFilters() {
        // Resets every id combo, including statusCb, to EMPTY_CB and each prefix combo to its
        // first choice.
        roleCb.combo().setSelectedIndexedItem(EMPTY_CB);
        positionCb.combo().setSelectedIndexedItem(EMPTY_CB);
        taxOrganCb.combo().setSelectedIndexedItem(EMPTY_CB);
        functionCb.combo().setSelectedIndexedItem(EMPTY_CB);
        departmentCb.combo().setSelectedIndexedItem(EMPTY_CB);
        prefF.combo().setSelectedIndex(0);
        prefI.combo().setSelectedIndex(0);
        prefO.combo().setSelectedIndex(0);
        statusCb.combo().setSelectedIndexedItem(EMPTY_CB);
        editFTf.setText("");
        editITf.setText("");
        editOTf.setText("");
        loginTf.setText("");
        // Leaves the IP combo with an empty value; readFilter treats an empty typed value as no IP
        // filter.
        ipAddressTf.combo().setSelectedItem("");

        // Paging goes back to page 1 with 10 rows and no known total; the table itself is not
        // cleared.
        resultRowControl.combo().setSelectedItem(rowCounts[0]);
        pageNumber = 1;
        rowCount = 10;
        fullRowCount = 0;
    }

    /**
     * Number of rows on the displayed page, not the full hit count; 0 before the table exists.
     */
    public int getCountSearchedRecords() {
        return usersTableModel != null ? usersTableModel.getRowCount() : 0;
    }

    /**
     * Получает из бандла сообщения по ключу и локали
     * @param key ключ сообщения
     * @param locale выбранная локаль
     * @return сообщение из бандла
     */
    private String getMessage(ResourceKeyHolder key, Locale locale) {
        // Looks the key up in the given locale rather than the UI locale, so that summaries in
        // both languages can be built one after the other.
        return BundleHelper.getMessageExtended(GuiBundleHolder.class, key, locale, false);
    }

    /**
     * заполнить коллекцию параметров фильтра поиска данными, соответствующими выбранной локали
     * @param locale локаль
     * @return коллекция параметров фильтра поиска
     */
    private Map<String, Object> fillSearchParams(Locale locale) {
        // The linked map keeps the filter labels in on-screen order for the printed header. Each
        // name label includes the translated prefix in brackets, such as the last-name label
        // followed by the whole/part choice.
        Map<String, Object> filterParams = new LinkedHashMap<String, Object>();
        filterParams.put(
                getMessage(CommonKeyHolder.LASTNAME, locale) + " (" + getMessage((ResourceKeyHolder) prefF.combo().getSelectedIndexedItem(), locale) + ")", editFTf.getText());
        filterParams.put(
                getMessage(CommonKeyHolder.FIRSTNAME, locale) + " (" + getMessage((ResourceKeyHolder) prefI.combo().getSelectedIndexedItem(), locale) + ")", editITf.getText());
        filterParams.put(
                getMessage(CommonKeyHolder.MIDDLENAME, locale) + " (" + getMessage((ResourceKeyHolder) prefO.combo().getSelectedIndexedItem(), locale) + ")", editOTf.getText());
        filterParams.put(getMessage(AdministrationKeyHolder.AUDIT_ROLE, locale), roleCb.combo().getSelectedItem());
        filterParams.put(getMessage(AdministrationKeyHolder.USERLIST_FUNCTION, locale), functionCb.combo().getSelectedItem());
        filterParams.put(getMessage(AdministrationKeyHolder.USERLIST_POSITION, locale), positionCb.combo().getSelectedItem());
        filterParams.put(getMessage(AdministrationKeyHolder.USERLIST_DEPARTMENT, locale), departmentCb.combo().getSelectedItem());
        filterParams.put(getMessage(AdministrationKeyHolder.USERLIST_LOGIN, locale), loginTf.getText());
        filterParams.put(getMessage(AdministrationKeyHolder.USERLIST__COLUMN__IP_ADDRESS, locale),
                ipAddressTf.combo().getSelectedItem());
        // Index 0 is the "any" entry, so no status line is printed when the status is
        // unrestricted.
        if (statusCb.combo().getSelectedIndex() != 0 ) {
            filterParams.put(getMessage(AdministrationKeyHolder.USERLIST_STATUS, locale), statusCb.combo().getSelectedItem());
        }
        filterParams.put(getMessage(AdministrationKeyHolder.USERLIST_TAXORGAN, locale), taxOrganCb.combo().getSelectedItem());

        return filterParams;
    }

    /**
     * Параметры фильтра в объекте класса
     *
     * @param accountsParam объект параметров фильтра поиска аккаунтов
     */
    private void readFilter(AccountSearchParamsDto accountsParam) {
        // Name parts are sent only when something was typed; the full-name flag is true when the
        // prefix combo holds USERLIST_PREFFULL.
        if (!editFTf.getText().equals("")) {
            accountsParam.setFullLastName(prefF.combo().getSelectedIndexedItem().equals(AdministrationKeyHolder.USERLIST_PREFFULL));
            accountsParam.setLastName(editFTf.getText());
        }
        if (!editITf.getText().equals("")) {
            accountsParam.setFullFirstName(prefI.combo().getSelectedIndexedItem().equals(AdministrationKeyHolder.USERLIST_PREFFULL));
            accountsParam.setFirstName(editITf.getText());
        }
        if (!editOTf.getText().equals("")) {
            accountsParam.setFullSecondName(prefO.combo().getSelectedIndexedItem().equals(AdministrationKeyHolder.USERLIST_PREFFULL));
            accountsParam.setSecondName(editOTf.getText());
        }
        // Role and function ids are set only when something other than EMPTY_CB is chosen.
        if (!roleCb.combo().getSelectedIndexedItem().equals(EMPTY_CB)) {
            accountsParam.setRoleId((Long) roleCb.combo().getSelectedIndexedItem());
        }
        if (!functionCb.combo().getSelectedIndexedItem().equals(EMPTY_CB)) {
            accountsParam.setFunctionId((Long) functionCb.combo().getSelectedIndexedItem());
        }
        // At most one of the active, block and delete flags is set; the "any" entry sets none.
        if (statusCb.combo().getSelectedIndexedItem().equals(AdministrationUtils.ID_ST_ACTIVE)) {
            accountsParam.setActive(true);
        }
        if (statusCb.combo().getSelectedIndexedItem().equals(AdministrationUtils.ID_ST_BLOCK)) {
            accountsParam.setBlock(true);
        }
        if (statusCb.combo().getSelectedIndexedItem().equals(AdministrationUtils.ID_ST_DELETE)) {
            accountsParam.setDelete(true);
        }
        // Position, subdivision and tax body are set every time: to null when nothing or EMPTY_CB
        // is selected, otherwise to the selected id.
        accountsParam.setPositionId(
                positionCb.combo().getSelectedIndexedItem() != null && !positionCb.combo().getSelectedIndexedItem().equals(EMPTY_CB) ? (Long)positionCb.combo().getSelectedIndexedItem() : null);
        accountsParam.setSubdivisionId(
                departmentCb.combo().getSelectedIndexedItem() != null && !departmentCb.combo().getSelectedIndexedItem().equals(EMPTY_CB) ? (Long)departmentCb.combo().getSelectedIndexedItem() : null);
        accountsParam.setLogin(!loginTf.getText().equals("")?loginTf.getText():null);

        // Indexes 0 and 1 are the fixed choices, sent as the "(NULL)" and "(NOT NULL)" markers.
        // Index -1 means typed text, which is sent as is, or as null when empty.
        if (ipAddressTf.combo().getSelectedIndex() != -1) { // элемент из выпадающего списка
            accountsParam.setIpAddress(ipAddressTf.combo().getSelectedIndex() == 0 ? "(NULL)" : "(NOT NULL)");
        } else {
            String s = String.valueOf(ipAddressTf.combo().getSelectedItem());
            accountsParam.setIpAddress(s.length() > 0 ? s : null);
        }
        accountsParam.setTaxDepartmentId(
                taxOrganCb.combo().getSelectedIndexedItem()  != null && !taxOrganCb.combo().getSelectedIndexedItem().equals(EMPTY_CB) ? (Long)taxOrganCb.combo().getSelectedIndexedItem() : null);

        // Copies the current page number and page size; Find has already set pageNumber to 1.
        accountsParam.setPageNumber(pageNumber);
        accountsParam.setRecordsOnPage(rowCount);
    }

    /**
     * Функция обработки события UserListPage
     *
     * @param event событие UserListPage
     */
    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // методы не требуются !!!
    }

    /**
     * Must be called before init; updateCBs also rereads this list.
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
     * Rebuilds the three guide combos from the source lists; the null checks let it run before
     * init has created them.
     */
    public void updateCBs() {
        // обновляем набор данных выпадающих списков
        if (taxOrganCb != null) {
            AdministrationUtils.updateCB(taxOrganCb, BeanUtils.getIndexedListByFieldsName(taxOrgsSource, "", "id", "departmentCode", "departmentRusName"));
        }
        if (positionCb != null) {
            AdministrationUtils.updateCB(positionCb, BeanUtils.getIndexedListByFieldsName(postsSource, "", "id", "shortName"));
        }
        if (departmentCb != null) {
            AdministrationUtils.updateCB(departmentCb, BeanUtils.getIndexedListByFieldsName(departmentsSource, "", "id", "shortName"));
        }
    }

    public void setSingleAccountLogin(String singleAccountLogin) {
        this.singleAccountLogin = singleAccountLogin;
    }

}
