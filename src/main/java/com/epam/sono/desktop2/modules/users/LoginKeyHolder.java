/*
 * Maps each localized text used by the login, user-list, user-creation and password-change
 * dialogs, and by the ni. screens, to its resource-bundle key. Most constants carry their key as a
 * literal; the two without an argument get theirs from DefaultKeyNamingStrategy while the enum
 * initializes. Callers such as the two pages pass a constant to ComponentFactory.label or
 * GuiBundleHolder.getMessage, which work with it through the ResourceKeyHolder type this enum
 * implements.
 */
package com.epam.sono.desktop2.modules.users;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.DefaultKeyNamingStrategy;

public enum LoginKeyHolder implements ResourceKeyHolder {

    /**
     * Keys are dotted paths grouped by screen under the prefixes login., userlist., createuser.,
     * changepassword., users. and ni.
     */
    LOGIN_TITLE("login.text.title"),
    LOGIN_NAME("login.text.name"),
    LOGIN_PASSWORD("login.text.password"),
    LOGIN_ERROR_PASSWORD("login.error.password"),
    LOGIN_ERROR_CLOSE_APP("login.error.closeapp"),
    LOGIN_ERROR_TITLE("login.error.title"),
    CREATE_USER_TEXT("userlist.text.create"),
    DELETE_USER_TEXT("userlist.text.delete"),
    CHANGE_PASSWORD_TEXT("userlist.text.changepassword"),
    SAVE_TEXT("userlist.text.save"),
    TABLE_NAME("userlist.table"),
    DELETE_CONFIRM_TITLE("userlist.delete.title"),
    DELETE_CONFIRM_TEXT("userlist.delete.text"),
    CREATEUSER_NAME("createuser.text.name"),
    CREATEUSER_PASSWORD("createuser.text.password"),
    CREATEUSER_PASSWORDCONFIRM("createuser.text.passwordconfirm"),
    /**
     * CREATEUSER_NONUNIQUE and CREATEUSER_NONUNIQUETITLE give the text and title of the taken-name
     * dialog; CREATEUSER_CHANGEPASSWORD is the title of the mismatched-password dialog.
     */
    CREATEUSER_NONUNIQUE("createuser.error.nonunique"),
    CREATEUSER_DIFFPASSWORD("createuser.error.diffpasswords"),
    CREATEUSER_CHANGEPASSWORD("createuser.error.changepassword"),
    CREATEUSER_NONUNIQUETITLE("createuser.error.nonuniquetitle"),
    CHANGEPASSWORD_NAME("changepassword.text.name"),
    CHANGEPASSWORD_OLDPASSWORD("changepassword.text.oldpassword"),
    CHANGEPASSWORD_NEWPASSWORD("changepassword.text.newpassword"),
    CHANGEPASSWORD_CONFIRM("changepassword.text.confirm"),
    /**
     * Texts for the three failure checks of the change-password form, each shown under
     * CHANGEPASSWORD_TITLE.
     */
    CHANGEPASSWORD_DIFFPASSWORD("changepassword.error.diffpasswords"),
    CHANGEPASSWORD_EQUALSPASSWORD("changepassword.error.equalspasswords"),
    CHANGEPASSWORD_INVALIDPASSWORD("changepassword.error.invalidpassword"),
    CHANGEPASSWORD_TITLE("changepassword.title"),
    USERS("users"),
    USERS_LIST("users.list"),
    USERS_CHANGE_USER("users.change.user"),
    USERS_CHANGE_PASSWORD("users.change.password"),
    NP_MODULE_AUTHORIZATION("login.authorization"),
    NI_MODULE_AUTHENTICATION("ni.module.authentication"),
    NI_LABEL_MAIN("ni.label.main"),
    NI_LABEL_PASS("ni.label.pass"),
    NI_LABEL_NAME("ni.label.name"),
    NI_LABEL_REMEMBER("ni.label.remember"),
    NI_CHANGE("ni.change"),
    NI_WARNING("ni.warning"),
    NI_WRONG_TITLE("ni.wrong.title"),
    NI_WRONG_MSG("ni.wrong.msg"),
    NI_WRONG_MSG2("ni.wrong.msg2"),
    NI__IP_ADDRESS_BLOCKED__TITLE("ni.ipAddressBlocked.title"),
    NI__IP_ADDRESS_BLOCKED__MESSAGE("ni.ipAddressBlocked.message"),
    NI_ACCOUNT_BLOCKED_TITLE("ni.account.blocked.title"),
    NI_ACCOUNT_BLOCKED_MSG("ni.account.blocked.msg"),
    NI_ACCOUNT_EXPIRED_TITLE("ni.account.expired.title"),
    NI_ACCOUNT_EXPIRED_MSG("ni.account.expired.msg"),
    NI_ACCOUNT_EXPIRED_MSG2("ni.account.expired.msg2"),
    NI_ACCOUNT_EXPIRED_MSG3("ni.account.expired.msg3"),
    NI_CHANGEPASS_NEWPASS_LABEL_REPEAT("ni.changepass.newpass.label.repeat"),
    NI_CHANGEPASS_NEWPASS_LABEL("ni.changepass.newpass.label"),
    NI_CHANGEPASS_LABEL_MAIN("ni.changepass.label.main"),
    NI_CHANGEPASS_LABEL_NAME("ni.changepass.label.name"),
    NI_CHANGEPASS_LABEL_PASS("ni.changepass.label.pass"),
    NI_CHANGEPASS_ERROR_DIFF("ni.changepass.error.diff"),
    NI_CHANGEPASS_ERROR_EQUAL("ni.changepass.error.equal"),
    NI_CHANGEPASS_ERROR_EQUAL_SEVERAL("ni.changepass.error.equal.several"),
    NI_CHANGEPASS_ERROR_SAVE("ni.changepass.error.save"),
    NI_CHANGEPASS_ERROR_TITLE("ni.changepass.error.title"),
    NI_MODULE_ENTER("ni.module.enter"),
    NI_MODULE_EXIT("ni.module.exit"),
    NI_MODULE_MAIN("ni.module.main"),
    /**
     * These two have no literal key; the no-argument constructor derives one from the constant
     * itself.
     */
    ACTION__PERFORM,
    ACTION__CANCEL;

    /**
     * Prefix strings in the same form as the literal keys. For example, TEXT is "login.text.", and
     * LOGIN_NAME's key "login.text.name" begins with it; KEY expands to "login.text.key.".
     */
    private static final String LOGIN = "login.";
    private static final String TEXT = LOGIN + "text.";
    private static final String KEY = TEXT + "key.";
    private static final String WARN = LOGIN + "warn.";
    private static final String ERROR = LOGIN + "error.";

    /**
     * Returns the key fixed at construction; only the two constructors assign it.
     */
    public String getKey() {
        return key;
    }

    private String key;

    /**
     * Asks the naming strategy for a key based on this constant; this runs once per constant while
     * the enum class initializes.
     */
    LoginKeyHolder() {
        key = DefaultKeyNamingStrategy.getInstance().getKey(this);
    }

    /**
     * Uses the given key verbatim.
     */
    LoginKeyHolder(String key) {
        this.key = key;
    }

    /**
     * More prefixes in the same style. For example, CREATE_ERROR is "createuser.error.", which
     * begins CREATEUSER_NONUNIQUE's key.
     */
    private static final String USERLIST = "userlist.";
    private static final String UTEXT = USERLIST + "text.";
    private static final String UDELETE = USERLIST + "delete.";
    private static final String CREATEUSER = "createuser.";
    private static final String CREATE_TEXT = CREATEUSER + "text.";
    private static final String CREATE_ERROR = CREATEUSER + "error.";
    private static final String CHANGEPASSWORD = "changepassword.";
    private static final String CHANGEPASSWORD_TEXT = CHANGEPASSWORD + "text.";
    private static final String CHANGEPASSWORD_ERROR = CHANGEPASSWORD + "error.";
    private static final String USERS_ROOT = "users.";
    private static final String USERS_CHANGE = USERS_ROOT + "change.";

    /**
     * NI_ACCOUNT_EXPIRED expands to "ni.account.expired.", the start of every NI_ACCOUNT_EXPIRED_*
     * key.
     */
    private static final String NI = "ni.";
    private static final String NI_LABEL = NI + "label.";
    private static final String NI_WRONG = NI + "wrong.";
    private static final String NI_ACCOUNT = NI + "account.";
    private static final String NI_ACCOUNT_BLOCKED = NI_ACCOUNT + "blocked.";
    private static final String NI_ACCOUNT_EXPIRED = NI_ACCOUNT + "expired.";
    
    /**
     * NI_CHANGEPASS_ERROR expands to "ni.changepass.error.", the start of every
     * NI_CHANGEPASS_ERROR_* key.
     */
    private static final String NI_CHANGEPASS = NI + "changepass.";
    private static final String NI_CHANGEPASS_NEWPASS = NI_CHANGEPASS + "newpass.";
    private static final String NI_CHANGEPASS_LABEL = NI_CHANGEPASS + "label.";
    private static final String NI_CHANGEPASS_ERROR = NI_CHANGEPASS + "error.";
    private static final String NI_MODULE = NI + "module.";
}
