/*
 * Carries out the user table's popup-menu actions on the selected account. showPage dispatches on
 * the event id to a single action. Each action reloads the selected row's account through the
 * table model and the administration delegate, calls the delegate, and records the action through
 * the logging helper; actions that change an account's state then replace its table row. Actions
 * that need a new password get it from generatePassword, which stores the chosen entry type in a
 * field; the caller reads that field afterward to decide whether to show a message about a
 * generated password. Any exception from an action goes to the health manager, which shows a
 * popup.
 */
package com.epam.sono.desktop2.modules.administration.users;

import com.epam.sono.app.delegate.AdministrationDelegate;
import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.EmailDelegate;
import com.epam.sono.app.delegate.EmailDelegateImpl;
import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.business.entity.audit.AuditConst;
import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.audit.dto.AuditEntityInfoDto;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.administration.AdministrationModule;
import com.epam.sono.desktop2.modules.administration.AdministrationUtils;
import com.epam.sono.desktop2.modules.administration.logging.AdministrationLoggingHelper;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.shell.health.SonoHealthManager;

import javax.swing.JOptionPane;

public class UserListPopupManager implements ZShowPageEventListener {

    private ZwTable table; // Таблица с пользователями.
    private AdministrationDelegate administrationService = new AdministrationDelegateImpl();
    private EmailDelegate email = new EmailDelegateImpl();
    private AdministrationLoggingHelper administrationLoggingHelper = new AdministrationLoggingHelper();
    /**
     * Gives the parent component for dialogs and the listener that opens other pages.
     */
    private ZAbstractModulePage parentPage;

    // Конструктор.
    public UserListPopupManager(ZwTable table, ZAbstractModulePage page) {
        this.table = table;
        parentPage = page;
    }

    // Главный метод, выполняемый при активации пункта меню.
    public void showPage(ZShowPageEvent event) {
        // The popup menu is cleared before the action runs, whatever the id.
        table.clearPopupMenu();
        try {
            // Ids map as follows: 1 edit, 4 look, 5 block, 2 unblock, 9 password change, 3 delete,
            // 8 restore, 7 log; any other id does nothing.
            if (event.getId() == 1) {
                editAction(event);
            } else if (event.getId() == 4) {
                lookAction(event);
            } else if (event.getId() == 5) {
                blockAction();
            } else if (event.getId() == 2) {
                unblockAction();
            } else if (event.getId() == 9) {
                editPasswordAction();
            } else if (event.getId() == 3) {
                deleteAction();
            } else if (event.getId() == 8) {
                restoreAction();
            } else if (event.getId() == 7) {
                showLogAction(event);
            }
        } catch (Exception e) {
            // Both NoObjectException and runtime failures from an action stop here and are not
            // rethrown to the caller.
            SonoHealthManager.getInstance().handleErrorWithPopup(e);
        }
    }

    // Возвращает выбранного пользователя из таблицы пользователей.
    private Account getSelectedAccount() {
        UsersTableModel model = (UsersTableModel) table.getModel();
        int index = table.getSelectedRow();
        // Only the id is taken from the row's stored account; the account itself is reloaded from
        // the delegate so that its current state is used.
        Long id = model.getSelectedObject(index).getId();
        Account account;
        try {
            account = administrationService.findAccountById(id);
        } catch (NoObjectException ex) {
            // A missing account yields null instead of an exception.
            return null;
        }
        return account;
    }

    /**
     * Wraps the selected account's id in an audit record that carries the action id and note; this
     * is the form the delegate's state-changing calls take.
     */
    private AuditableEntityWrapper getSelectedWrapper(Long actionId, String note) {
        Account selectedAccount = getSelectedAccount();
        AuditableEntityWrapper wrapper = new AuditableEntityWrapper(selectedAccount.getId(), Account.class);
        AuditEntityInfoDto info = new AuditEntityInfoDto();
        info.setActionId(actionId);
        info.setAdditionalNote(note);
        wrapper.setAuditEntityInfoDto(info);
        return wrapper;
    }

    // Обновление одной строки в таблице пользователей.
    private void refreshTable(long accountId) throws NoObjectException {
        // Relies on the selection still pointing at the row that was acted on. That row is
        // removed, the account is reloaded by id so the new status shows, the row is appended and
        // the model re-sorted, and the selection is cleared last.
        table.getModel().deleteRow(table.getSelectedRow());
        Account account = administrationService.findAccountById(accountId);
        ((UsersTableModel) table.getModel()).addRow(account);
        table.getModel().updateSort();
        table.clearSelection();
    }

    // Процедура просмотра на окна журнала
    private void showLogAction(ZShowPageEvent event) {
        Account selectedAccount = getSelectedAccount();
        FnoActionJournalDelegate fnoActionJournalDelegate = new FnoActionJournalDelegateImpl();
        ZShowPageEvent myEvent = new ZShowPageEvent(event, AdministrationKeyHolder.ADMINISTRATIONUTILS_LOGROLE.name());
        LoggerInteractionObject interactionObject = new LoggerInteractionObject();
        interactionObject.setAccountId(selectedAccount.getId());
        myEvent.setSendObject(interactionObject);
        myEvent.setIndex(3);
        parentPage.getShowPageListener().showPage(myEvent);
        // The journal entry is saved after the log page has been opened, with the account's id and
        // login.
        fnoActionJournalDelegate.saveAccountAction(9L, selectedAccount.getId(), selectedAccount.getLogin(), null, null, null);
    }

    // Пункт меню - Восстановить удаленную учетную запись.
    private void restoreAction() throws NoObjectException {
        int answer = JOptionPane.showConfirmDialog(parentPage.getJComponent(),
                        GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_RESTORINGUSERMESSAGE),
                        GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_RESTOREUSER), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            Account selectedAccount = getSelectedAccount();
            AuditableEntityWrapper accountId = getSelectedWrapper(AuditConst.ADMIN_ID_RESTORE_ACC, String.format("Восстановление аккаунта id - %s", selectedAccount.getId()));
            String password = generatePassword(accountId);
            // Restore goes ahead only when a password was obtained; a cancelled choice or dialog
            // leaves the account untouched.
            if (password != null) {
                administrationService.restoreAccount(accountId, password);
                administrationLoggingHelper.logAccount(23L, selectedAccount, null);
                // lastPasswordEntryType was set by the generatePassword call above.
                if (PasswordEntryType.GENERATE.equals(lastPasswordEntryType)) {
                    AdministrationUtils.getWarningMessage(
                        parentPage.getJComponent(),
                        GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLISTPOPUP__RESTORED_GENERATED, getSelectedAccount().getLogin()));
                }
                refreshTable(accountId.getId());
            }
        }
    }

    // Пункт меню - Удалить пользователя.
    private void deleteAction() throws NoObjectException {
        int answer = JOptionPane.showConfirmDialog(parentPage.getJComponent(),
                        GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETINGUSERMESSAGE),
                        GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETEUSER), JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            Account selectedAccount = getSelectedAccount();
            AuditableEntityWrapper accountId = getSelectedWrapper(AuditConst.ADMIN_ID_DELETE_ACC, String.format("Удаление аккаунта id - %s", selectedAccount.getId()));
            // Deletion needs no password; the table row is then replaced so the deleted status
            // shows.
            administrationService.removeAccount(accountId);
            AdministrationUtils.getWarningMessage(parentPage.getJComponent(), 
                    GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLISTPOPUP_DELETING, selectedAccount.getLogin()));
            administrationLoggingHelper.logAccount(7L, selectedAccount, null);
            refreshTable(accountId.getId());
        }
    }

    /**
     * Looked up on first use and reused for the life of this manager.
     */
    private Boolean emailServerExist = null;
    /**
     * Entry type chosen by the most recent generatePassword call; callers read it immediately
     * after that call.
     */
    private PasswordEntryType lastPasswordEntryType;

    private boolean isEmailServerExist() {
        if (emailServerExist == null) {
            emailServerExist = email.isEmailServerExist();
        }
        return emailServerExist;
    }

    // Процедура получения пароля.
    private String generatePassword(AuditableEntityWrapper accountId) throws NoObjectException {
        // Without an email server the choice dialog is skipped and manual entry is used.
        lastPasswordEntryType = isEmailServerExist()
            ? PasswordEntryTypeDialog.getInstance().execute(parentPage.getJComponent())
            : PasswordEntryType.MANUAL;
        String password;
        switch (lastPasswordEntryType) {
            case GENERATE:
                // Keeps requesting generated passwords until the delegate reports one that does
                // not already exist for this account.
                do {
                    password = administrationService.getAutomaticallyPassword();
                } while (administrationService.isExistingPassword(password, accountId.getId()));
                return password;
            case MANUAL:
                // The modal dialog returns true only after OK passes its checks, and its field
                // text is then the password.
                return NewPasswordDialog.getInstance().execute(accountId.getId())
                    ? NewPasswordDialog.getInstance().getPasswordText()
                    : null;
            // CANCEL, from a closed or declined choice dialog, yields null, so the calling action
            // does nothing.
            default:
                return null;
        }
    }

    // Процедура изменения пароля.
    private void editPasswordAction() throws NoObjectException {
        AuditableEntityWrapper accountId = getSelectedWrapper(AuditConst.ADMIN_ID_EDIT_PASS, "Изменение пароля учетной записи");
        String password = generatePassword(accountId);
        if (password != null) {
            // Unlike restore, unblock, block and delete, this action leaves the table row as it
            // is.
            administrationService.changePassword(accountId, password, true);
            administrationLoggingHelper.logAccount(26L, getSelectedAccount());
            if (PasswordEntryType.GENERATE.equals(lastPasswordEntryType)) {
                AdministrationUtils.getWarningMessage(
                    parentPage.getJComponent(),
                    GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLISTPOPUP__PASSWORD_SENT, getSelectedAccount().getLogin()));
            }
        }
    }

    // Процедура разблокирования учетной записи.
    private void unblockAction() throws NoObjectException {
       Account selectedAccount = getSelectedAccount();
       AuditableEntityWrapper accountId = getSelectedWrapper(AuditConst.ADMIN_ID_INBLOCK_ACC, String.format("Разблокировать аккаунт id - %s", selectedAccount.getId()));
       // Unblocking, like restoring, needs a new password and stops when none is obtained.
       String password = generatePassword(accountId);
       if (password != null) {
            administrationService.unblockAccount(accountId, password);
            administrationLoggingHelper.logAccount(6L, selectedAccount, null);
            if (PasswordEntryType.GENERATE.equals(lastPasswordEntryType)) {
                AdministrationUtils.getWarningMessage(
                    parentPage.getJComponent(),
                    GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLISTPOPUP_UNBLOCK, selectedAccount.getLogin()));
            }
            refreshTable(accountId.getId());
        }
    }

    // Блокирование учетной записи пользователя.
    private void blockAction() throws NoObjectException {
        Account selectedAccount = getSelectedAccount();
        AuditableEntityWrapper accountId = getSelectedWrapper(AuditConst.ADMIN_ID_BLOCK_ACC, String.format("Заблокировать аккаунт id - %s", selectedAccount.getId()));
        // Blocking needs no password; the row is then refreshed to show the account's new status.
        administrationService.blockAccount(accountId);
        administrationLoggingHelper.logAccount(5L, selectedAccount, null);
        refreshTable(selectedAccount.getId());
    }

    // Просмотр учетной записи пользователя.
    private void lookAction(ZShowPageEvent event) {
        Account selectedAccount = getSelectedAccount();
        // The login is handed to the user list before the edit page opens.
        AdministrationModule.getUserList().setSingleAccountLogin(selectedAccount.getLogin());
        ZShowPageEvent myEvent = new ZShowPageEvent(event, AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITUSER.name(), 4);
        myEvent.setSendObject(selectedAccount);
        myEvent.setIndex(1);
        parentPage.getShowPageListener().showPage(myEvent);
        administrationLoggingHelper.logAccount(3L, selectedAccount, null);
    }

    // Пункт меню - Изменить пользователя, активация редактора пользователей.
    private void editAction(ZShowPageEvent event) {
        // Opens the same edit page as lookAction with the selected account, but passes 1 as the
        // third constructor argument where lookAction passes 4.
        ZShowPageEvent myEvent = new ZShowPageEvent(event, AdministrationKeyHolder.ADMINISTRATIONUTILS_EDITUSER.name(), 1);
        myEvent.setSendObject(getSelectedAccount());
        myEvent.setIndex(1);
        parentPage.getShowPageListener().showPage(myEvent);
    }
}
