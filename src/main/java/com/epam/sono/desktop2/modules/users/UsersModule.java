/*
 * Adds the user features to the shell as the module "users_np". Its menu and outlook tab each
 * offer change user, list users and change password, and the list action activates this module,
 * whose only page is UserListPage. The page is built lazily the first time initStartPage runs. The
 * user count is read once at construction and then followed through an observer on UserListPage,
 * so change user is enabled only while more than one user exists. A USER_CHANGE refresh shows the
 * list entries only to admins, and closeConditional refuses closing while the page has unsaved
 * edits.
 */
package com.epam.sono.desktop2.modules.users;

import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModule;
import com.epam.sono.desktop2.api.ZModuleClosureResponse;
import com.epam.sono.desktop2.api.ZModulePage;
import com.epam.sono.desktop2.api.ZModuleRefreshType;
import com.epam.sono.desktop2.api.ZRootModulePage;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwMenuItem;
import com.epam.sono.desktop2.controls.ZwOutlookTab;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwMenu;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.fnocompletion.np.FnoCompletionNPModule;
import com.epam.sono.desktop2.shell.ModuleManager;
import com.epam.sono.desktop2.shell.ShellModuleArea;
import com.epam.sono.desktop2.shell.np.SonoClientNP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Module for working with users
 */
public class UsersModule extends ZAbstractModule implements ZShowPageEventListener {

    private static final String MODULE_NAME = "users_np";

    /**
     * Read from the backend once when the module is built; later counts arrive through
     * UserCountObserver.
     */
    private int initialUserCount = new UserManagementHelper().findAllUsers().size();

    private UserListPage userListPage;

    private ZwMenuItem listUsers;
    private ZwMenuItem changeUser;
    private ZwButton btnListUsers;
    private ZwButton btnChangeUser;

    private List<ZModulePage> pages = new ArrayList<ZModulePage>();
    private boolean initialized = false;

    public UsersModule() {
        UserListPage.addUserCountObserver(new UserCountObserver());
    }

    /**
     * If rootPane.init fails the error is only logged, and initialized is still set, so init is
     * not attempted again.
     */
    public void init() {
        userListPage = new UserListPage();

        pages.add(userListPage);
        rootPane = new ZRootModulePage(pages);
        try {
            rootPane.setBtnStyleModule(this);
            rootPane.init();
        } catch (ZCannotInitModulePageException e) {
            Logger.getLogger(getClass()).error("init()", e);
        }
        initialized = true;
    }

    @Override
    public void refresh(ZModuleRefreshType refreshType) {
        // Only a change of logged-in user affects this module; other refresh types are ignored.
        if (refreshType != ZModuleRefreshType.USER_CHANGE) {
            return;
        }

        boolean isAdmin = NPSecurityContext.getInstance().isCurrentUserAdmin();

        // Uses controls assigned in constructMenu and constructOutlookTab, so those must have run
        // before a USER_CHANGE refresh.
        listUsers.setVisible(isAdmin);
        btnListUsers.setVisible(isAdmin);
        listUsers.setEnabled(isAdmin);
        btnListUsers.setEnabled(isAdmin);
    }

    @Override
    public void initStartPage() {
        if (!initialized) {
            init();
        }
        rootPane.refresh();
    }

    @Override
    public ZwMenu constructMenu() {
        ZwMenu menu = ContainerFactory.menu(CommonKeyHolder.MENU_USERS);

        changeUser = ComponentFactory.menuItem(CommonKeyHolder.MENU_CHANGE_USER);
        changeUser.addActionListener(new ChangeUserListener());
        // Switching user only makes sense with more than one user; for example, a single-user
        // install shows the entry disabled.
        changeUser.setEnabled(initialUserCount > 1);
        changeUser.setActivateModuleFlag(false);
        menu.add(changeUser);
        listUsers = ComponentFactory.menuItem(CommonKeyHolder.MENU_WORK_WITH_LIST_USERS);
        listUsers.addActionListener(new ListUsersListener());
        menu.add(listUsers);
        ZwMenuItem changePassword = ComponentFactory.menuItem(CommonKeyHolder.MENU_CHANGE_PASSWORD);
        changePassword.addActionListener(new ChangePasswordListener());
        changePassword.setActivateModuleFlag(false);
        menu.add(changePassword);

        return menu;
    }

    @Override
    public MessageWraper startupInfo() {
        return new MessageWraper(LoginKeyHolder.USERS);
    }

    @Override
    public String name() {
        return MODULE_NAME;
    }

    @Override
    public ZwOutlookTab constructOutlookTab() {
        List<ZwButton> tabButtons = new ArrayList<>();

        // The tab mirrors the menu entries with the same listeners and the same user-count rule
        // for change user.
        btnChangeUser = ComponentFactory.button(CommonKeyHolder.MENU_CHANGE_USER, null);
        btnChangeUser.addActionListener(new ChangeUserListener());
        btnChangeUser.setEnabled(initialUserCount > 1);
        tabButtons.add(btnChangeUser);
        btnListUsers = ComponentFactory.button(CommonKeyHolder.MENU_WORK_WITH_LIST_USERS, null);
        btnListUsers.addActionListener(new ListUsersListener());
        tabButtons.add(btnListUsers);
        ZwButton btnChangePassword = ComponentFactory.button(CommonKeyHolder.MENU_CHANGE_PASSWORD, null);
        btnChangePassword.addActionListener(new ChangePasswordListener());
        tabButtons.add(btnChangePassword);

        ZwOutlookTab outlookTab = ComponentFactory.outlookTab(CommonKeyHolder.MENU_USERS, tabButtons);

        return outlookTab;
    }

    @Override
    public void showPage(ZShowPageEvent event) {
        rootPane.showPage(event.getIndex(), (ZInteractionObject) event.getSendObject());
    }

    @Override
    public ZModuleClosureResponse closeConditional() {
        // initialized is checked first because userListPage stays null until init has run.
        if (initialized && userListPage.isChanged()) {
            return new ZModuleClosureResponse(ZModuleClosureResponse.ZModuleClosureResponseState.UNFINISHED_USER_INPUT,
                    MessageFormat.format(ZAbstractModule.MODULE_HAS_CHANGES, startupInfo()));
        }
        return super.closeConditional();
    }

    /**
     * Remembers the current login and opens a modal login dialog; only if the login differs
     * afterwards does it switch to the FNO completion module.
     */
    private final class ChangeUserListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            String oldUser = NPSecurityContext.getInstance().getCurrentUser();

            LoginPage dialogPage = new LoginPage(false);
            new ZwDialog(dialogPage, SonoClientNP.getApplicationFrame(),
                    GuiBundleHolder.getMessage(LoginKeyHolder.USERS_CHANGE_USER), true).setVisible(true);
            if (!oldUser.equals(NPSecurityContext.getInstance().getCurrentUser())) {
                ModuleManager.getInstance().activate(FnoCompletionNPModule.staticName());
            }
        }
    }

    private final class ListUsersListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The info text is set before activation so the list page opens with its caption.
            ShellModuleArea.getInstance().setInfoText(LoginKeyHolder.USERS_LIST);
            ModuleManager.getInstance().activate(UsersModule.MODULE_NAME);
        }
    }

    /**
     * Opens the modal password dialog without a login argument, unlike the list page, which passes
     * the selected user.
     */
    private final class ChangePasswordListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            ChangePasswordPage dialogPage = new ChangePasswordPage();
            new ZwDialog(dialogPage, SonoClientNP.getApplicationFrame(),
                    GuiBundleHolder.getMessage(LoginKeyHolder.USERS_CHANGE_PASSWORD), true).setVisible(true);
        }
    }

    /**
     * Ignores any argument that is not an Integer; both change-user controls must exist, since
     * constructMenu and constructOutlookTab assign them before the first count arrives.
     */
    private final class UserCountObserver implements Observer {

        @Override
        public void update(Observable o, Object arg) {
            if (arg instanceof Integer) {
                int userCount = (Integer) arg;

                changeUser.setEnabled(userCount > 1);
                btnChangeUser.setEnabled(userCount > 1);
            }
        }

    }
}
