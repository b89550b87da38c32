package com.epam.sono.desktop2.modules.administration;

import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.DefaultKeyNamingStrategy;
import com.epam.sono.desktop2.GuiBundleHolder;

/**
 * Enumeration of all resource keys of Administration module.
 */
public enum AdministrationKeyHolder implements ResourceKeyHolder {
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: button.new.user
     */
    NEW_USER("button.new.user"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: button.new.role
     */
    NEW_ROLE("button.new.role"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: button.update.guides
     */
    UPDATE_GUIDES("button.update.guides"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: button.update.guides.hint
     */
    UPDATE_GUIDES_HINT("button.update.guides.hint"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.module.name
     */
    AUDIT_MODULE_NAME("audit.module.name"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.object
     */
    AUDIT_OBJECT("audit.object"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.role
     */
    AUDIT_ROLE("audit.role"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.role.name
     */
    AUDIT_ROLE_NAME("audit.role.name"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.tradingday
     */
    AUDIT_TRADINGDAY("audit.tradingday"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.all
     */
    AUDIT_ALL("audit.all"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.account
     */
    AUDIT_ACCOUNT("audit.account"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.login
     */
    AUDIT_LOGIN("audit.login"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.title
     */
    AUDIT_TITLE("audit.title"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.action
     */
    AUDIT_ACTION("audit.action"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.creation
     */
    AUDIT_CREATION("audit.creation"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.deleting
     */
    AUDIT_DELETING("audit.deleting"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.editing
     */
    AUDIT_EDITING("audit.editing"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.restoring
     */
    AUDIT_RESTORING("audit.restoring"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.date
     */
    AUDIT_DATE("audit.date"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.from
     */
    AUDIT_FROM("audit.from"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.to
     */
    AUDIT_TO("audit.to"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.print
     */
    AUDIT_PRINT("audit.print"),


    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.rows.date
     */
    AUDIT_ROW_DATE("audit.rows.date"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.rows.time
     */
    AUDIT_ROW_TIME("audit.rows.time"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.rows.operation
     */
    AUDIT_ROW_OPERATION("audit.rows.operation"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.rows.entire
     */
    AUDIT_ROW_ENTIRE("audit.rows.entire"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.rows.identificator
     */
    AUDIT_ROW_IDENTIFICATOR("audit.rows.identificator"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.rows.parameter
     */
    AUDIT_ROW_PARAMETER("audit.rows.parameter"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.rows.oldvalue
     */
    AUDIT_ROW_OLDVALUE("audit.rows.oldvalue"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: audit.rows.newvalue
     */
    AUDIT_ROW_NEWVALUE("audit.rows.newvalue"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: module.name
     */
    MODULE_NAME("module.name"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: module.interaction
     */
    MODULE_INTERACTION("module.interaction"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: scflist.available.fno
     */
    SCF_AVAILABLE_FNO("scflist.available.fno"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: scflist.signed.fno
     */
    SCF_SIGNED_FNO("scflist.signed.fno"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.module
     */
    ROLECREATION_MODULE("rolecreation.module"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.naming
     */
    ROLECREATION_NAMING("rolecreation.naming"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.functions.list
     */
    ROLECREATION_FUNCTIONS_LIST("rolecreation.functions.list"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.functions.assigned
     */
    ROLECREATION_FUNCTIONS_ASSIGNED("rolecreation.functions.assigned"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.exist
     */
    ROLECREATION_EXIST("rolecreation.exist"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.save
     */
    ROLECREATION_SAVE("rolecreation.save"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.warning
     */
    ROLECREATION_WARNING_MESSAGE("rolecreation.warning"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.type
     */
    ROLECREATION_TYPE("rolecreation.type"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.central
     */
    ROLECREATION_CENTRAL("rolecreation.central"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.user
     */
    ROLECREATION_USER("rolecreation.user"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolecreation.illegal.type
     */
    ROLECREATION_ILLEGAL_TYPE("rolecreation.illegal.type"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolelist.name
     */
    ROLELIST_NAME("rolelist.name"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolelist.confirm
     */
    ROLELIST_CONFIRM("rolelist.confirm"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolelist.message
     */
    ROLELIST_MESSAGE("rolelist.message"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolelist.role.edit
     */
    ROLELIST_ROLEEDIT("rolelist.role.edit"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolelist.role.delete
     */
    ROLELIST_ROLEDELETE("rolelist.role.delete"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolelist.role.log
     */
    ROLELIST_ROLELOG("rolelist.role.log"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolelist.role.function
     */
    ROLELIST_ROLEFUNCTION("rolelist.role.function"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolelist.role.description
     */
    ROLELIST_ROLEDESCRIPTION("rolelist.role.description"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolelist.column.creation.date
     */
    ROLELIST_CREATION_DATE("rolelist.column.creation.date"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: rolelist.column.users.amount
     */
    ROLELIST_USERS_AMOUNT("rolelist.column.users.amount"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: tradingdays.module
     */
    TRADINGDAYS_MODULE("tradingdays.module"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: tradingdays.successful.change
     */
    TRADINGDAYS_SUCCESSFUL_CHANGE("tradingdays.successful.change"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: tradingdays.columns.code
     */
    TRADINGDAYS_COLS_CODE("tradingdays.columns.code"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: tradingdays.columns.name
     */
    TRADINGDAYS_COLS_NAME("tradingdays.columns.name"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: tradingdays.columns.date
     */
    TRADINGDAYS_COLS_DATE("tradingdays.columns.date"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: tradingdays.button.change
     */
    TRADINGDAYS_CHANGE_BUTTON("tradingdays.button.change"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: tradingdays.button.default
     */
    TRADINGDAYS_DEFAULT_BUTTON("tradingdays.button.default"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.userpanel
     */
    USERCREATION_USERPANEL("usercreation.userpanel"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.nk
     */
    USERCREATION_NK("usercreation.nk"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.password
     */
    USERCREATION_PASSWORD("usercreation.password"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.cabinet
     */
    USERCREATION_CABINET("usercreation.cabinet"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.phone
     */
    USERCREATION_PHONE("usercreation.phone"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.ipAddress
     */
    USERCREATION__IP_ADDRESS("usercreation.ipAddress"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.email
     */
    USERCREATION_EMAIL("usercreation.email"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.comments
     */
    USERCREATION__COMMENTS("usercreation.comments"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.note
     */
    USERCREATION_NOTE("usercreation.note"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.save
     */
    USERCREATION_SAVE("usercreation.save"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.succesfuldeleting
     */
    USERCREATION_SUCCESFULDELETING("usercreation.succesfuldeleting"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: update.role.list
     */
    UPDATE_ROLE_LIST("update.role.list"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.role.list
     */
    USERCREATION_ROLE_LIST("usercreation.role.list"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.role.assign
     */
    USERCREATION_ROLE_ASSIGN("usercreation.role.assign"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.role.new
     */
    USERCREATION_ROLE_NEW("usercreation.role.new"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.role.mustbeassigned
     */
    USERCREATION_ROLE_MUSTBEASSIGNED("usercreation.role.mustbeassigned"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.account.exist
     */
    USERCREATION_ACCOUNT_EXIST("usercreation.account.exist"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.account.delete
     */
    USERCREATION_ACCOUNT_DELETE("usercreation.account.delete"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: usercreation.account.unblock
     */
    USERCREATION_ACCOUNT_UNBLOCK("usercreation.account.unblock"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.any
     */
    USERLIST_ANY("userlist.any"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.look
     */
    USERLIST_LOOK("userlist.look"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.edit
     */
    USERLIST_EDIT("userlist.edit"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.unblock
     */
    USERLIST_UNBLOCK("userlist.unblock"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.block
     */
    USERLIST_BLOCK("userlist.block"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.editPass
     */
    USERLIST_EDIT_PASS("userlist.editPass"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.module
     */
    USERLIST_MODULE("userlist.module"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.preffull
     */
    USERLIST_PREFFULL("userlist.preffull"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.prefpart
     */
    USERLIST_PREFPART("userlist.prefpart"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.position
     */
    USERLIST_POSITION("userlist.position"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.login
     */
    USERLIST_LOGIN("userlist.login"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.taxorgan
     */
    USERLIST_TAXORGAN("userlist.taxorgan"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.function
     */
    USERLIST_FUNCTION("userlist.function"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.department
     */
    USERLIST_DEPARTMENT("userlist.department"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.status
     */
    USERLIST_STATUS("userlist.status"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.print
     */
    USERLIST_PRINT("userlist.print"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.save
     */
    USERLIST_SAVE("userlist.save"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.audit
     */
    USERLIST_AUDIT("userlist.audit"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.column.account
     */
    USERLIST_COLUMN_ACCOUNT("userlist.column.account"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.column.code
     */
    USERLIST_COLUMN_CODE("userlist.column.code"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlist.column.ipAddress
     */
    USERLIST__COLUMN__IP_ADDRESS("userlist.column.ipAddress"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlistpopup.deleting
     */
    USERLISTPOPUP_DELETING("userlistpopup.deleting"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlistpopup.restoring
     */
    USERLISTPOPUP_RESTORING("userlistpopup.restoring"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userlistpopup.unblock
     */
    USERLISTPOPUP_UNBLOCK("userlistpopup.unblock"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    USERLISTPOPUP__PASSWORD_SENT,
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    USERLISTPOPUP__RESTORED_GENERATED,

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userunblock.text.repeat
     */
    @Deprecated
    USERUNBLOCK_REPEAT("userunblock.text.repeat"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userunblock.text.new
     */
    @Deprecated
    USERUNBLOCK_NEW("userunblock.text.new"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userunblock.text.unblock
     */
    @Deprecated
    USERUNBLOCK_UNBLOCK("userunblock.text.unblock"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userunblock.text.editPass
     */
    @Deprecated
    USERUNBLOCK_EDIT_PASS("userunblock.text.editPass"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: userunblock.text.restore
     */
    @Deprecated
    USERUNBLOCK_RESTORE("userunblock.text.restore"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.active
     */
    ADMINISTRATIONUTILS_ACTIVE("administrationutils.active"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.blocked
     */
    ADMINISTRATIONUTILS_BLOCKED("administrationutils.blocked"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.deleted
     */
    ADMINISTRATIONUTILS_DELETED("administrationutils.deleted"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.createuser
     */
    ADMINISTRATIONUTILS_CREATEUSER("administrationutils.createuser"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.edituser
     */
    ADMINISTRATIONUTILS_EDITUSER("administrationutils.edituser"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.createrole
     */
    ADMINISTRATIONUTILS_CREATEROLE("administrationutils.createrole"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.editrole
     */
    ADMINISTRATIONUTILS_EDITROLE("administrationutils.editrole"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.logrole
     */
    ADMINISTRATIONUTILS_LOGROLE("administrationutils.logrole"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.tradingdaylog
     */
    ADMINISTRATIONUTILS_TRADING_DAY_LOG("administrationutils.tradingdaylog"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.deletingusermessage
     */
    ADMINISTRATIONUTILS_DELETINGUSERMESSAGE("administrationutils.deletingusermessage"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.restoringusermessage
     */
    ADMINISTRATIONUTILS_RESTORINGUSERMESSAGE("administrationutils.restoringusermessage"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.deletingrolemessage
     */
    ADMINISTRATIONUTILS_DELETINGROLEMESSAGE("administrationutils.deletingrolemessage"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.messageconfirm
     */
    ADMINISTRATIONUTILS_MESSAGECONFIRM("administrationutils.messageconfirm"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.deleterole
     */
    ADMINISTRATIONUTILS_DELETEROLE("administrationutils.deleterole"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.deleteuser
     */
    ADMINISTRATIONUTILS_DELETEUSER("administrationutils.deleteuser"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.restoreuser
     */
    ADMINISTRATIONUTILS_RESTOREUSER("administrationutils.restoreuser"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.notfound
     */
    ADMINISTRATIONUTILS_NOTFOUND("administrationutils.notfound"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.account
     */
    ADMINISTRATIONUTILS_ACCOUNT("administrationutils.account"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.taxdepartment
     */
    ADMINISTRATIONUTILS_TAXDEPARTMENT("administrationutils.taxdepartment"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.name
     */
    ADMINISTRATIONUTILS_NAME("administrationutils.name"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.surname
     */
    ADMINISTRATIONUTILS_SURNAME("administrationutils.surname"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.family
     */
    ADMINISTRATIONUTILS_FAMILY("administrationutils.family"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.ipAddress
     */
    ADMINISTRATIONUTILS__IP_ADDRESS("administrationutils.ipAddress"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.department
     */
    ADMINISTRATIONUTILS_DEPARTMENT("administrationutils.department"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.position
     */
    ADMINISTRATIONUTILS_POSITION("administrationutils.position"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.cabinet
     */
    ADMINISTRATIONUTILS_CABINET("administrationutils.cabinet"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.phone
     */
    ADMINISTRATIONUTILS_PHONE("administrationutils.phone"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.login
     */
    ADMINISTRATIONUTILS_LOGIN("administrationutils.login"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.status
     */
    ADMINISTRATIONUTILS_STATUS("administrationutils.status"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.unactiverecords
     */
    ADMINISTRATIONUTILS_UNACTIVERECORDS("administrationutils.unactiverecords"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.password
     */
    ADMINISTRATIONUTILS_PASSWORD("administrationutils.password"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.roles
     */
    ADMINISTRATIONUTILS_ROLES("administrationutils.roles"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.namerole
     */
    ADMINISTRATIONUTILS_NAMEROLE("administrationutils.namerole"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.descriptionrole
     */
    ADMINISTRATIONUTILS_DESCRIPTIONROLE("administrationutils.descriptionrole"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.functions
     */
    ADMINISTRATIONUTILS_FUNCTIONS("administrationutils.functions"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.date
     */
    ADMINISTRATIONUTILS_DATE("administrationutils.date"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.editing
     */
    ADMINISTRATIONUTILS_EDITING("administrationutils.editing"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.creation
     */
    ADMINISTRATIONUTILS_CREATION("administrationutils.creation"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.deleting
     */
    ADMINISTRATIONUTILS_DELETING("administrationutils.deleting"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.passwordchanging
     */
    ADMINISTRATIONUTILS_PASSWORDCHANGING("administrationutils.passwordchanging"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.restoring
     */
    ADMINISTRATIONUTILS_RESTORING("administrationutils.restoring"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.notimplement
     */
    ADMINISTRATIONUTILS_NOTIMPLEMENT("administrationutils.notimplement"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.by.role
     */
    ADMINISTRATIONUTILS_BY_ROLE("administrationutils.by.role"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.by.account
     */
    ADMINISTRATIONUTILS_BY_ACCOUNT("administrationutils.by.account"),
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Parameter of resource key is: administrationutils.error
     */
    ADMINISTRATIONUTILS_ERROR("administrationutils.error"),

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    PASSWORD_DIALOG__TITLE,
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    PASSWORD_DIALOG__DESCRIPTION,
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    PASSWORD_DIALOG__PASSWORD,
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    PASSWORD_DIALOG__REPLY,

    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    PASSWORD_ENTRY_TYPE_DIALOG__TITLE,
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    PASSWORD_ENTRY_TYPE_DIALOG__DESCRIPTION,
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    PASSWORD_ENTRY_TYPE_DIALOG__GENERATION_CONFIRMATION,
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    PASSWORD_ENTRY_TYPE_DIALOG__BUTTON__GENERATE,
    /**
     * Key of {@link GuiBundleHolder#getMessage(ResourceKeyHolder)} function.
     * Resource key is derived from the constant name by {@link DefaultKeyNamingStrategy}.
     */
    PASSWORD_ENTRY_TYPE_DIALOG__BUTTON__MANUAL;

    /**
     * Start of the NEW_USER, NEW_ROLE, UPDATE_GUIDES and UPDATE_GUIDES_HINT keys, for example
     * "button.new.user". The hint key "button.update.guides.hint" extends the UPDATE_GUIDES key by
     * one more part.
     */
    private static final String BUTTON_ROOT = "button.";
    /**
     * Every row key also starts with this string, since "audit.rows.date" begins with "audit.". A
     * test against AUDIT alone does not separate row headings from the other audit texts; check
     * AUDIT_ROWS first. AUDIT_MODULE_NAME's key "audit.module.name" belongs here, not under
     * MODULE.
     */
    private static final String AUDIT = "audit.";
    /**
     * Narrower form of AUDIT for the AUDIT_ROW_* constants: "audit.rows." followed by "date" gives
     * "audit.rows.date". The constant names say ROW, but the keys say "rows".
     */
    private static final String AUDIT_ROWS = "audit.rows.";
    /**
     * Covers only MODULE_NAME and MODULE_INTERACTION. A key such as "audit.module.name" contains
     * "module." but does not start with it.
     */
    private static final String MODULE = "module.";

    /**
     * Start of all ROLECREATION_* keys. ROLECREATION_WARNING_MESSAGE carries
     * "rolecreation.warning", with no "message" part, so its key cannot be read off its name.
     */
    private static final String ROLECREATION = "rolecreation.";

    /**
     * Start of the SCF_AVAILABLE_FNO and SCF_SIGNED_FNO keys; the constant names shorten "scflist"
     * to SCF.
     */
    private static final String SCFLIST = "scflist.";

    /**
     * "rolelist." is a prefix of both "rolelist.role." and "rolelist.column.", so every key in
     * those two groups also matches here. When telling the groups apart, the longer prefixes must
     * be tested first.
     */
    private static final String ROLELIST = "rolelist.";
    /**
     * Start of the ROLELIST_ROLE* keys, for example "rolelist.role.edit" for ROLELIST_ROLEEDIT.
     * Here the constant name joins the words that the key separates with a dot.
     */
    private static final String ROLELISTROLE = "rolelist.role.";
    /**
     * ROLELIST_CREATION_DATE and ROLELIST_USERS_AMOUNT carry keys under this prefix,
     * "rolelist.column.creation.date" for instance, even though their constant names contain no
     * COLUMN part.
     */
    private static final String ROLELIST_COLUMN = "rolelist.column.";

    /**
     * Also the start of every key under TRADINGDAYS_COLS and TRADINGDAYS_BUTTON, so test the
     * longer prefixes before this one.
     */
    private static final String TRADINGDAYS = "tradingdays.";
    /**
     * The constant names shorten this group to COLS, while the keys spell out "columns";
     * TRADINGDAYS_COLS_CODE carries "tradingdays.columns.code".
     */
    private static final String TRADINGDAYS_COLS = "tradingdays.columns.";
    /**
     * The word order differs between name and key here: TRADINGDAYS_CHANGE_BUTTON carries
     * "tradingdays.button.change".
     */
    private static final String TRADINGDAYS_BUTTON = "tradingdays.button.";

    /**
     * Shared by USERCREATION_ROLE and USERCREATION_ACCOUNT keys as well. UPDATE_ROLE_LIST is
     * declared among the USERCREATION_* constants, but its key "update.role.list" matches none of
     * the prefixes in this enum.
     */
    private static final String USERCREATION = "usercreation.";
    /**
     * Start of USERCREATION_ROLE_LIST, USERCREATION_ROLE_ASSIGN, USERCREATION_ROLE_NEW and
     * USERCREATION_ROLE_MUSTBEASSIGNED keys.
     */
    private static final String USERCREATION_ROLE = "usercreation.role.";
    /**
     * Start of USERCREATION_ACCOUNT_EXIST, USERCREATION_ACCOUNT_DELETE and
     * USERCREATION_ACCOUNT_UNBLOCK keys.
     */
    private static final String USERCREATION_ACCOUNT = "usercreation.account.";
    /**
     * The trailing dot keeps this group apart from USERLISTPOPUP. "userlistpopup.deleting" does
     * not start with "userlist." because the character after "userlist" is 'p', not '.'. Without
     * the dot, every popup key would also fall into this group.
     */
    private static final String USERLIST = "userlist.";
    /**
     * Keys in this group keep camel case where the constant name uses a double underscore:
     * USERLIST__COLUMN__IP_ADDRESS carries "userlist.column.ipAddress".
     */
    private static final String USERLIST_COLUMN = "userlist.column.";
    /**
     * USERLISTPOPUP__PASSWORD_SENT and USERLISTPOPUP__RESTORED_GENERATED take no literal. Whether
     * their keys start with this prefix depends only on what the naming strategy returns.
     */
    private static final String USERLISTPOPUP = "userlistpopup.";
    /**
     * Used here only to build USERUNBLOCK_TEXT; every literal key in this group continues with
     * "text.".
     */
    private static final String USERUNBLOCK = "userunblock.";
    /**
     * Built from USERUNBLOCK: "userunblock." + "text." gives "userunblock.text.", the shared start
     * of the deprecated USERUNBLOCK_* keys, for example "userunblock.text.repeat". Both operands
     * are constant strings, so the whole expression is still a compile-time constant, like the
     * other prefixes.
     */
    private static final String USERUNBLOCK_TEXT = USERUNBLOCK + "text.";
    /**
     * Start of all ADMINISTRATIONUTILS_* keys. Several constant names insert underscores that the
     * keys do not have. For example, ADMINISTRATIONUTILS_TRADING_DAY_LOG carries
     * "administrationutils.tradingdaylog", so such a key cannot be rebuilt from the constant name
     * by lowercasing it.
     */
    private static final String ADMINISTRATIONUTILS = "administrationutils.";
    /**
     * Assigned only by the two constructors and never reassigned anywhere in this file, so each
     * constant keeps one key for as long as the class is loaded. The field is not final, but
     * because it is private, all writes stay inside this enum.
     */
    private String key;

    /**
     * Used by every constant declared without an argument: the two USERLISTPOPUP__ constants and
     * the nine PASSWORD_DIALOG__ and PASSWORD_ENTRY_TYPE_DIALOG__ constants. Enum constants are
     * created one by one, in declaration order, while this enum's class is being initialized. So
     * this runs once for each such constant, and any constant declared later does not exist yet at
     * that point. If this constructor throws, initialization of the whole enum fails. After that
     * no constant can be used, including the ones with literal keys.
     */
    AdministrationKeyHolder() {
        // Passing this works because the Enum base constructor has already stored the constant's
        // name and ordinal, so name() already returns the final constant name here. The key field
        // stays null until this assignment completes. If the strategy called getKey() or
        // toString() on this constant, it would see that null. The result is computed once and
        // kept. Unlike the literal keys, nothing in this file states the resulting string; it is
        // whatever the strategy returns for this constant and an empty array.
        this.key = DefaultKeyNamingStrategy.getInstance().getKey(this, new String[0]);
    }

    AdministrationKeyHolder(String key) {
        // The string is stored exactly as written in the constant declaration. Nothing here checks
        // it for null, for a missing trailing part, or for a collision with another constant's
        // key. Two constants given the same literal would carry the same key.
        this.key = key;
    }

    /**
     * The same constant is what toString below hands to GuiBundleHolder.getMessage, and this is
     * the key that constant carries.
     */
    @Override
    public String getKey() {
        // For constants with a literal argument, this is that literal; for example, AUDIT_ROW_DATE
        // returns "audit.rows.date". For the others, it is the strategy result stored by the
        // no-arg constructor. The value is never recomputed per call.
        return this.key;
    }

    @Override
    public String toString() {
        // Returns localized text, not the resource key and not the constant name. String
        // concatenation, logging and UI components that call toString therefore show translated
        // text. Use getKey() for the bundle key and name() for the constant. Enum.valueOf expects
        // name(), so text returned here cannot be turned back into a constant. Nothing is cached
        // here: every call asks GuiBundleHolder again, so the result follows whatever that holder
        // returns at the time of the call.
        return GuiBundleHolder.getMessage(this);
    }
}
