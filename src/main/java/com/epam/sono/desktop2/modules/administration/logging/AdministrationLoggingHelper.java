/*
 * Builds audit-journal entries for administration actions and hands each finished entry to the
 * journal delegate. These actions are account edits and creation, account-list searches, prints
 * and saves, audit-screen queries, and role changes. Each entry pairs a params string of localized
 * field labels with old and new value strings, and every item ends with "; ". The n-th label
 * therefore describes the n-th value, so the code must append labels and values in the same order.
 * Ids for tax department, subdivision, position, role and function are turned into readable codes
 * or names through the guides service. Numeric action codes choose the branch that builds the
 * entry; in the branching methods a code with no branch writes nothing.
 */
package com.epam.sono.desktop2.modules.administration.logging;

import com.epam.sono.app.delegate.FnoActionJournalDelegate;
import com.epam.sono.app.delegate.FnoActionJournalDelegateImpl;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.AccountRole;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.RoleFunction;
import com.epam.sono.business.entity.security.RoleTypeEnum;
import com.epam.sono.business.entity.security.dto.AccountSearchParamsDto;
import com.epam.sono.business.entity.security.dto.AdminAuditSearchParamDto;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;

import java.text.SimpleDateFormat;

/**
 * Keeps no state between calls apart from the two service objects; each method builds its strings
 * in local builders, so one call does not affect the next.
 */
public class AdministrationLoggingHelper {

    /**
     * Receives every finished entry. Account entries go through saveAccountAction, audit-screen
     * entries through saveSecurityJournalAction and role entries through saveRoleAction. Each
     * helper instance creates its own delegate.
     */
    FnoActionJournalDelegate journalDelegate = new FnoActionJournalDelegateImpl();
    /**
     * Turns stored ids into display text for the log: tax organisation codes, subdivision and
     * position short names, and role and function names. Each lookup is made while the entry is
     * being built.
     */
    GuidesDelegateImpl guigesService = new GuidesDelegateImpl();

    /**
     * Separator appended after every label and every value, including the last one, so a two-field
     * entry reads "A; B; ".
     */
    private final String SEMICOLON = "; ";
    /**
     * Used as the pattern for String.replaceAll in the edit branches; StringBuilder.append writes
     * a null reference as this text, which is then replaced.
     */
    private final String NULL = "null";
    /**
     * Two double-quote characters written in place of an absent value, so an empty old or new
     * value still shows as a visible item in the log.
     */
    private final String QUOTES = "\"\"";
    /**
     * Upper bound, in characters, on the joined role and function name lists; longer lists are cut
     * at this length, which can split a name.
     */
    private int MAX_CHAR = 1000;

    /**
     * Writes one account entry whose content depends on actionType. account carries the values
     * after the change and editableAccount the stored values before it. Only the code-4 branch
     * reads editableAccount, and the code-8 branch reads neither account. objAction, the localized
     * module name, is used as the object name only by code 8.
     */
    public void logAccount(Long actionType, Account account, Account editableAccount) {
        String objAction = GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_MODULE);
        // Code 4 records only the fields that differ, appending the label, old text and new text
        // in one step so the three lists stay aligned. Example: if only the phone changed, params
        // is the phone label, old value the old phone and new value the new phone, each followed
        // by "; ".
        if (actionType.equals(4L)) {
            StringBuilder resultParams = new StringBuilder();
            StringBuilder newValue = new StringBuilder();
            StringBuilder oldValue = new StringBuilder();
            // The String and Long equals overloads below return true when the values differ, so
            // each if in this branch means that field changed.
            if (equals(editableAccount.getTaxDepartmentId(), account.getTaxDepartmentId())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_NK)).append(SEMICOLON);
                // The old code comes from the department object attached to editableAccount, while
                // the new code is looked up by id through the guides service; a null id on either
                // side is written as QUOTES.
                oldValue.append((editableAccount.getTaxDepartmentId() != null) ? (editableAccount.getTaxDepartment().getDepartmentCode()) : QUOTES).append(SEMICOLON);
                newValue.append((account.getTaxDepartmentId() != null) ? (guigesService.getTaxOrgCodeById(account.getTaxDepartmentId())) : QUOTES).append(SEMICOLON);
            }
            if (equals(editableAccount.getLastName(), account.getLastName())) {
                resultParams.append(GuiBundleHolder.getMessage(CommonKeyHolder.LASTNAME)).append(SEMICOLON);
                oldValue.append(editableAccount.getLastName()).append(SEMICOLON);
                newValue.append(account.getLastName()).append(SEMICOLON);
            }
            if (equals(editableAccount.getFirstName(), account.getFirstName())) {
                resultParams.append(GuiBundleHolder.getMessage(CommonKeyHolder.FIRSTNAME)).append(SEMICOLON);
                oldValue.append(editableAccount.getFirstName()).append(SEMICOLON);
                newValue.append(account.getFirstName()).append(SEMICOLON);
            }
            if (equals(editableAccount.getSecondName(), account.getSecondName())) {
                resultParams.append(GuiBundleHolder.getMessage(CommonKeyHolder.MIDDLENAME)).append(SEMICOLON);
                oldValue.append(editableAccount.getSecondName()).append(SEMICOLON);
                newValue.append(account.getSecondName()).append(SEMICOLON);
            }
            // Subdivision and position show short names fetched by id for both sides; a cleared
            // value is written as QUOTES instead of being looked up with a null id.
            if (equals(editableAccount.getSubdivisionId(), account.getSubdivisionId())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_DEPARTMENT)).append(SEMICOLON);
                oldValue.append((editableAccount.getSubdivisionId() != null) ? (guigesService.getSubdivisionById(editableAccount.getSubdivisionId()).getShortName()) : QUOTES).append(SEMICOLON);
                newValue.append((account.getSubdivisionId() != null) ? (guigesService.getSubdivisionById(account.getSubdivisionId()).getShortName()) : QUOTES).append(SEMICOLON);
            }
            if (equals(editableAccount.getPositionId(), account.getPositionId())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_POSITION)).append(SEMICOLON);
                oldValue.append((editableAccount.getPositionId() != null) ? (guigesService.getPositionById(editableAccount.getPositionId()).getShortName()) : QUOTES).append(SEMICOLON);
                newValue.append((account.getPositionId() != null) ? (guigesService.getPositionById(account.getPositionId()).getShortName()) : QUOTES).append(SEMICOLON);
            }
            if (equals(editableAccount.getCabinet(), account.getCabinet())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_CABINET)).append(SEMICOLON);
                oldValue.append(editableAccount.getCabinet()).append(SEMICOLON);
                newValue.append(account.getCabinet()).append(SEMICOLON);
            }
            if (equals(editableAccount.getPhone(), account.getPhone())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_PHONE)).append(SEMICOLON);
                oldValue.append(editableAccount.getPhone()).append(SEMICOLON);
                newValue.append(account.getPhone()).append(SEMICOLON);
            }
            if (equals(editableAccount.getEmail(), account.getEmail())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_EMAIL)).append(SEMICOLON);
                oldValue.append(editableAccount.getEmail()).append(SEMICOLON);
                newValue.append(account.getEmail()).append(SEMICOLON);
            }
            if (equals(editableAccount.getIpAddress(), account.getIpAddress())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION__IP_ADDRESS)).append(SEMICOLON);
                oldValue.append(editableAccount.getIpAddress()).append(SEMICOLON);
                newValue.append(account.getIpAddress()).append(SEMICOLON);
            }
            if (equals(editableAccount.getComments(), account.getComments())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION__COMMENTS)).append(SEMICOLON);
                oldValue.append(editableAccount.getComments()).append(SEMICOLON);
                newValue.append(account.getComments()).append(SEMICOLON);
            }
            // Roles are compared by role id through isChangeRole. The two name lists get no extra
            // separator because parseRoleName already ends each name with one.
            if (isChangeRole(account, editableAccount)) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_ROLE_ASSIGN)).append(SEMICOLON);
                oldValue.append(parseRoleName(editableAccount));
                newValue.append(parseRoleName(account));
            }
            String params = resultParams.toString();
            // Fields that were null on one side were appended as the text null, and every such
            // occurrence is replaced by QUOTES. Example: an old phone of null gives an old value
            // of "\"\"; " instead of "null; ".
            String newVal = (newValue.toString().replaceAll(NULL, QUOTES));
            String oldVal = (oldValue.toString().replaceAll(NULL, QUOTES));

            // The entry is keyed by editableAccount's id and login, the values stored before the
            // edit; login itself is never compared above.
            journalDelegate.saveAccountAction(
                    actionType,
                    editableAccount.getId(),
                    editableAccount.getLogin(),
                    params,
                    oldVal,
                    newVal
            );
        } else if (actionType.equals(2L)) {
            // Code 2 records only the new account's non-empty fields and passes null as the old
            // value. Text fields are checked with StringUtil.isEmptyString and id fields with a
            // null check, so a skipped field adds neither a label nor a value.
            StringBuilder resultParams = new StringBuilder();
            StringBuilder newValue = new StringBuilder();
            if (account.getTaxDepartmentId() != null) {

                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_NK)).append(SEMICOLON);
                newValue.append(guigesService.getTaxOrgCodeById(account.getTaxDepartmentId())).append(SEMICOLON);

            }
            if (!StringUtil.isEmptyString(account.getLastName())) {
                resultParams.append(GuiBundleHolder.getMessage(CommonKeyHolder.LASTNAME)).append(SEMICOLON);
                newValue.append(account.getLastName()).append(SEMICOLON);
            }
            if (!StringUtil.isEmptyString(account.getFirstName())) {
                resultParams.append(GuiBundleHolder.getMessage(CommonKeyHolder.FIRSTNAME)).append(SEMICOLON);
                newValue.append(account.getFirstName()).append(SEMICOLON);
            }
            if (!StringUtil.isEmptyString(account.getSecondName())) {
                resultParams.append(GuiBundleHolder.getMessage(CommonKeyHolder.MIDDLENAME)).append(SEMICOLON);
                newValue.append(account.getSecondName()).append(SEMICOLON);
            }
            if (account.getSubdivisionId() != null) {

                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_DEPARTMENT)).append(SEMICOLON);
                newValue.append(guigesService.getSubdivisionById(account.getSubdivisionId()).getShortName()).append(SEMICOLON);
            }

            if (account.getPositionId() != null) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_POSITION)).append(SEMICOLON);
                newValue.append(guigesService.getPositionById(account.getPositionId()).getShortName()).append(SEMICOLON);
            }
            if (!StringUtil.isEmptyString(account.getCabinet())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_CABINET)).append(SEMICOLON);
                newValue.append(account.getCabinet()).append(SEMICOLON);
            }
            if (!StringUtil.isEmptyString(account.getPhone())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_PHONE)).append(SEMICOLON);
                newValue.append(account.getPhone()).append(SEMICOLON);
            }
            if (!StringUtil.isEmptyString(account.getEmail())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_EMAIL)).append(SEMICOLON);
                newValue.append(account.getEmail()).append(SEMICOLON);
            }
            if (!StringUtil.isEmptyString(account.getIpAddress())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION__IP_ADDRESS)).append(SEMICOLON);
                newValue.append(account.getIpAddress()).append(SEMICOLON);
            }
            if (!StringUtil.isEmptyString(account.getComments())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION__COMMENTS)).append(SEMICOLON);
                newValue.append(account.getComments()).append(SEMICOLON);
            }
            // When getRoles holds at least one entry, the role label is added and parseRoleName
            // supplies the names, each already ending with the separator.
            if (account.getRoles().size() > 0) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_ROLE_ASSIGN)).append(SEMICOLON);
                newValue.append(parseRoleName(account));
            }
            String params = resultParams.toString();
            String newVal = newValue.toString();
            journalDelegate.saveAccountAction(
                    actionType,
                    account.getId(),
                    account.getLogin(),
                    params,
                    null,
                    newVal
            );
        } else if (actionType.equals(5L)) {
            // Codes 5, 6, 7, 23 and 3 each log only the account's id and login with no params or
            // values; each has its own branch, but all write the same shape.
            journalDelegate.saveAccountAction(
                    actionType,
                    account.getId(),
                    account.getLogin(),
                    null,
                    null,
                    null);
        } else if (actionType.equals(6L)) {
            journalDelegate.saveAccountAction(
                    actionType,
                    account.getId(),
                    account.getLogin(),
                    null,
                    null,
                    null);
        } else if (actionType.equals(7L)) {
            journalDelegate.saveAccountAction(
                    actionType,
                    account.getId(),
                    account.getLogin(),
                    null,
                    null,
                    null);
        } else if (actionType.equals(23L)) {
            journalDelegate.saveAccountAction(
                    actionType,
                    account.getId(),
                    account.getLogin(),
                    null,
                    null,
                    null);
        } else if (actionType.equals(8L)) {
            // Code 8 is not tied to one account: the id is null and the object name is the module
            // name, so account is never dereferenced on this path.
            journalDelegate.saveAccountAction(
                    actionType,
                    null,
                    objAction,
                    null,
                    null,
                    null);
        } else if (actionType.equals(3L)) {
            // A code matched by none of these branches ends the method without writing anything.
            journalDelegate.saveAccountAction(
                    actionType,
                    account.getId(),
                    account.getLogin(),
                    null,
                    null,
                    null);
        }
    }

    /**
     * Writes an entry for any actionType with only the account's id and login, bypassing the
     * branching of the three-argument overload; account must not be null.
     */
    public void logAccount(Long actionType, Account account) {
        journalDelegate.saveAccountAction(
                actionType,
                account.getId(),
                account.getLogin(),
                null,
                null,
                null);
    }

    /**
     * Logs an account-list search as code 1 under the module name. The filter labels from
     * buildParams become the params and their values from buildValue become the new value. Both
     * methods walk the same fields in the same order, so the labels and values line up.
     */
    public void logSearchAccount(AccountSearchParamsDto params) {
        String objAction = GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_MODULE);
        String param = buildParams(params);
        String value = buildValue(params);

        journalDelegate.saveAccountAction(
                1L,
                null,
                objAction,
                param,
                null,
                value);
    }

    /**
     * Same entry shape as logSearchAccount but with code 8, the code the three-argument logAccount
     * also writes for a module-level entry.
     */
    public void logPrintListAccount(AccountSearchParamsDto params) {
        String objAction = GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_MODULE);
        String param = buildParams(params);
        String value = buildValue(params);

        journalDelegate.saveAccountAction(
                8L,
                null,
                objAction,
                param,
                null,
                value);
    }

    /**
     * Same entry shape as logSearchAccount with code 24; the search filters that produced the list
     * are what gets recorded.
     */
    public void logSaveListAccount(AccountSearchParamsDto params) {
        String objAction = GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_MODULE);
        String param = buildParams(params);
        String value = buildValue(params);

        journalDelegate.saveAccountAction(
                24L,
                null,
                objAction,
                param,
                null,
                value);
    }

    /**
     * Code 19 records the filter settings of an audit search, and code 20 records nameAction; any
     * other code writes nothing. param is read only for code 19.
     */
    public void logSecurityJournalAction(Long actionType, String nameAction, AdminAuditSearchParamDto param) {
        String objAction = GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_MODULE_NAME);
        if (actionType.equals(19L)) {
            StringBuilder resultParams = new StringBuilder();
            StringBuilder resultValue = new StringBuilder();
            // Both dates stay empty unless both bounds are set, so a single bound is never logged.
            String startDateParam = "";
            String endDateParam = "";
            if (param.getStartDate() != null && param.getEndDate() != null) {
                // A new SimpleDateFormat is built on each call, so no formatter instance is
                // shared. The pattern gives day, month and four-digit year joined by dots.
                startDateParam = new SimpleDateFormat("dd.MM.yyyy").format(param.getStartDate());
                endDateParam = new SimpleDateFormat("dd.MM.yyyy").format(param.getEndDate());
            }

            // The title label is added only when one of the scope flags is set, so that a value
            // follows it.
            if (param.isAll() || param.isAccount() || param.isRole() || param.isTradingDay()) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_TITLE)).append(SEMICOLON);
            }
            // Only the first set flag, checked in the order all, account, role, trading day, adds
            // a value. This matches the single title label added above even when several flags are
            // set.
            if (param.isAll()) {
                resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_ALL)).append(SEMICOLON);
            } else if (param.isAccount()) {
                resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_ACCOUNT)).append(SEMICOLON);
            } else if (param.isRole()) {
                resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_ROLE)).append(SEMICOLON);
            } else if (param.isTradingDay()) {
                resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_TRADINGDAY)).append(SEMICOLON);
            }
            // Role name and login are each logged only when non-empty, as a label and value pair.
            if (!StringUtil.isEmptyString(param.getRoleName())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_ROLE_NAME)).append(SEMICOLON);
                resultValue.append(param.getRoleName()).append(SEMICOLON);
            }
            if (!StringUtil.isEmptyString(param.getLogin())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_LOGIN)).append(SEMICOLON);
                resultValue.append(param.getLogin()).append(SEMICOLON);
            }
            // Each selected action adds its own action label to match its own value. With all
            // three selected, three action labels are written.
            if (param.isActionCreate() || param.isActionDelete() || param.isActionEdit()) {
                if (param.isActionCreate()) {
                    resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_ACTION)).append(SEMICOLON);
                    resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_CREATION)).append(SEMICOLON);
                }
                if (param.isActionDelete()) {
                    resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_ACTION)).append(SEMICOLON);
                    resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_DELETING)).append(SEMICOLON);
                }
                if (param.isActionEdit()) {
                    resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_ACTION)).append(SEMICOLON);
                    resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_EDITING)).append(SEMICOLON);
                }
            }
            // The date label is added only together with the date value, when both dates are
            // set.
            if (param.getStartDate() != null && param.getEndDate() != null) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_DATE)).append(SEMICOLON);
                // The whole range goes into one value. It holds the from label, a space and the
                // start date, then directly the to label, a space, the end date and one separator.
                // That single value pairs with the single date label.
                resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_FROM)).append(" ").append(startDateParam);
                resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_TO)).append(" ").append(endDateParam).append(SEMICOLON);
            }
            String params = resultParams.toString();
            String value = resultValue.toString();
            // The code is passed as the literal 19, equal to actionType in this branch; this
            // journal call takes no object id.
            journalDelegate.saveSecurityJournalAction(
                    19L,
                    objAction,
                    params,
                    null,
                    value);
        } else if (actionType.equals(20L)) {
            // nameAction is stored in the params slot, and no old or new values are recorded for
            // this code.
            journalDelegate.saveSecurityJournalAction(
                    actionType,
                    objAction,
                    nameAction == null ? null : nameAction,
                    null,
                    null);
        }
    }

    /**
     * Codes 10, 15 and 25 log only the role module name. Code 12 compares role with editableRole,
     * the stored version, and code 11 records a new role's fields. The two if chains are separate,
     * but they test different codes, so at most one branch runs per call. Only codes 11 and 12
     * read the role arguments.
     */
    public void logRoleAction(Long actionType, Role role, Role editableRole) {
        String objAction = GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLELIST_NAME);
        if (actionType.equals(10L)) {
            journalDelegate.saveRoleAction(
                    actionType,
                    null,
                    objAction,
                    null,
                    null,
                    null);
        } else if (actionType.equals(15L)) {
            journalDelegate.saveRoleAction(
                    actionType,
                    null,
                    objAction,
                    null,
                    null,
                    null);
        } else if (actionType.equals(25L)) {
            journalDelegate.saveRoleAction(
                    actionType,
                    null,
                    objAction,
                    null,
                    null,
                    null);
        }
        if (actionType.equals(12L)) {
            StringBuilder resultParams = new StringBuilder();
            StringBuilder newValue = new StringBuilder();
            StringBuilder oldValue = new StringBuilder();
            // Name and type are compared with their own equals methods, so editableRole's name and
            // type must be non-null here. Description uses the null-tolerant helper, which returns
            // true when the values differ.
            if (!editableRole.getName().equals(role.getName())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_NAMING)).append(SEMICOLON);
                oldValue.append(editableRole.getName()).append(SEMICOLON);
                newValue.append(role.getName()).append(SEMICOLON);
            }
            if (equals(editableRole.getDescription(), role.getDescription())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLELIST_ROLEDESCRIPTION)).append(SEMICOLON);
                oldValue.append(editableRole.getDescription()).append(SEMICOLON);
                newValue.append(role.getDescription()).append(SEMICOLON);
            }
            if (!editableRole.getType().equals(role.getType())) {


                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_TYPE)).append(SEMICOLON);
                // Only the old type is read. If it was central, the entry shows central to user;
                // otherwise it shows user to central. The new label is not taken from role's type.
                if (RoleTypeEnum.CENTRAL_ROLE.equals(editableRole.getType())) {
                    oldValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_CENTRAL)).append(SEMICOLON);
                    newValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_USER)).append(SEMICOLON);

                } else {
                    oldValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_USER)).append(SEMICOLON);
                    newValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_CENTRAL)).append(SEMICOLON);

                }
            }
            // isChangeFunct returns true when the function lists are found to match. Its negation
            // therefore logs both full name lists, each capped at MAX_CHAR.
            if (!isChangeFunct(role, editableRole)) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_FUNCTIONS_LIST)).append(SEMICOLON);
                oldValue.append(parseFunctName(editableRole));
                newValue.append(parseFunctName(role));
            }
            String params = resultParams.toString();
            // As in the account edit, the text null left by a null name or description is replaced
            // by QUOTES.
            String newVal = newValue.toString().replaceAll(NULL, QUOTES);
            String oldVal = oldValue.toString().replaceAll(NULL, QUOTES);
            // Saved under editableRole's id and name, so a renamed role is logged under its name
            // from before the edit.
            journalDelegate.saveRoleAction(
                    actionType,
                    editableRole.getId(),
                    editableRole.getName(),
                    params,
                    oldVal,
                    newVal
            );
        } else if (actionType.equals(11L)) {
            // Code 11 always logs the name and the type. It adds the description when non-empty
            // and the function list when getFunctions has entries. A new role has no old value, so
            // null is passed for it.
            StringBuilder resultParams = new StringBuilder();
            StringBuilder newValue = new StringBuilder();

            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_NAMING)).append(SEMICOLON);
            newValue.append(role.getName()).append(SEMICOLON);

            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_TYPE)).append(SEMICOLON);
            // Any type other than central is logged with the user label.
            if (RoleTypeEnum.CENTRAL_ROLE.equals(role.getType())) {
                newValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_CENTRAL)).append(SEMICOLON);
            } else {
                newValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_USER)).append(SEMICOLON);
            }

            if (!StringUtil.isEmptyString(role.getDescription())) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLELIST_ROLEDESCRIPTION)).append(SEMICOLON);
                newValue.append(role.getDescription()).append(SEMICOLON);
            }
            if (role.getFunctions().size() > 0) {
                resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ROLECREATION_FUNCTIONS_LIST)).append(SEMICOLON);
                newValue.append(parseFunctName(role));
            }
            String params = resultParams.toString();
            String newVal = newValue.toString();
            journalDelegate.saveRoleAction(
                    actionType,
                    role.getId(),
                    role.getName(),
                    params,
                    null,
                    newVal
            );
        }
    }

    /**
     * Logs code 13 with the given id and name only, so no Role object is needed.
     */
    public void logDeleteRole(Long roleId, String roleName) {
        journalDelegate.saveRoleAction(13L, roleId, roleName, null, null, null);
    }

    /**
     * Logs code 14 in the same id-and-name shape as logDeleteRole.
     */
    public void logShowRoleOperation(Long roleId, String roleName) {
        journalDelegate.saveRoleAction(14L, roleId, roleName, null, null, null);
    }

    /**
     * Joins the names of the account's roles in the iteration order of getAccountRoles, each
     * followed by the separator; an account with no roles gives an empty string.
     */
    private String parseRoleName(Account accountRole) {
        String roleList = "";
        for (AccountRole role : accountRole.getAccountRoles()) {
            roleList = roleList + role.getRole().getName() + SEMICOLON;
        }
        // Cut to MAX_CHAR characters. Example: 200 roles with three-letter names give 200 × 5 =
        // 1000 characters, which are kept whole. One more role makes 1005, which is cut back to
        // 1000 and drops the last name and its separator.
        if (roleList.length() > MAX_CHAR) {
            roleList = roleList.substring(0, MAX_CHAR);
        }
        return roleList;
    }

    /**
     * Returns true when the list sizes differ, or when some role of newAccount has no equal role
     * id among oldAccount's. Example: new ids [1, 2] and old ids [1, 3] give true at id 2. New ids
     * [1, 1] and old ids [1, 3] give false, because each new id is found.
     */
    private boolean isChangeRole(Account newAccount, Account oldAccount) {
        boolean flag = false;
        if (newAccount.getAccountRoles().size() == oldAccount.getAccountRoles().size()) {
            for (AccountRole account : newAccount.getAccountRoles()) {
                int equal = 0;
                for (AccountRole oldAccoun : oldAccount.getAccountRoles()) {
                    if (account.getRoleId().equals(oldAccoun.getRoleId())) {
                        equal++;
                    }
                }
                // The first id with no match ends the loop with true; without a miss the flag ends
                // false, and equal-sized empty lists also give false.
                if (equal == 0) {
                    flag = true;
                    break;
                } else flag = false;
            }
        } else flag = true;
        return flag;
    }

    /**
     * Joins the function names from the role's role functions, each followed by the separator, and
     * caps the result at MAX_CHAR in the same way as parseRoleName.
     */
    private String parseFunctName(Role roleFunctions) {
        String functList = "";
        for (RoleFunction function : roleFunctions.getRoleFunctions()) {
            functList = functList + function.getFunction().getName() + SEMICOLON;
        }
        if (functList.length() > MAX_CHAR) {
            functList = functList.substring(0, MAX_CHAR);
        }
        return functList;
    }

    /**
     * Returns true only when the role-function lists have equal size, getFunctions is non-empty
     * and every id in newRole.getFunctions appears among oldRole's role functions. Otherwise it
     * returns false. Example: new ids [4, 5] against old ids [5, 4] give true, while old ids [4,
     * 6] give false at id 5. The sense is the opposite of isChangeRole.
     */
    private boolean isChangeFunct(Role newRole, Role oldRole) {
        boolean flag = false;
        if (newRole.getRoleFunctions().size() == oldRole.getRoleFunctions().size()) {
            for (Function newFunct : newRole.getFunctions()) {
                int equal = 0;
                for (RoleFunction old : oldRole.getRoleFunctions()) {
                    if (newFunct.getId().equals(old.getFunction().getId())) {
                        equal++;
                    }
                }
                // A missing id stops the loop with false; each found id sets true, so true
                // survives only when every checked id was found.
                if (equal == 0) {
                    flag = false;
                    break;
                } else flag = true;
            }
        } else
            flag = false;
        return flag;

    }

    // Returns true when the values differ; null and empty strings count as the same.
    private boolean equals(String first, String second) {
        boolean flag = false;
        // Both empty gives false. Both present compares the text exactly, case included. Exactly
        // one empty gives true. Example: null and an empty string give false, while "101" and
        // "102" give true.
        if (StringUtil.isEmptyString(first) && StringUtil.isEmptyString(second)) {
            flag = false;
        } else if (!StringUtil.isEmptyString(first) && !StringUtil.isEmptyString(second)) {
            if (!first.equals(second)) {
                flag = true;
            }
        } else if ((StringUtil.isEmptyString(first) && !StringUtil.isEmptyString(second)) ||
                (!StringUtil.isEmptyString(first) && StringUtil.isEmptyString(second))) {
            flag = true;
        }
        return flag;
    }

    // Returns true when the values differ.
    private boolean equals(Long first, Long second) {
        // Both null counts as no change and exactly one null counts as a change. Two values are
        // compared with Long.equals, so two equal numbers held in different objects give false.
        boolean flag = false;
        if (first == null && second == null) {
            flag = false;

        } else if (first != null && second != null) {

            if (!first.equals(second)) {
                flag = true;
            }
        } else if ((first == null && second != null) ||
                (first != null && second == null)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Builds the label side of a search entry: one localized label per non-null filter field, in a
     * fixed order that buildValue repeats. Fields are checked only for null, so an empty string
     * still adds a label.
     */
    private String buildParams(AccountSearchParamsDto params) {
        StringBuilder resultParams = new StringBuilder();

        if (params.getLastName() != null) {
            resultParams.append(GuiBundleHolder.getMessage(CommonKeyHolder.LASTNAME)).append(SEMICOLON);
        }

        if (params.getFirstName() != null) {
            resultParams.append(GuiBundleHolder.getMessage(CommonKeyHolder.FIRSTNAME)).append(SEMICOLON);
        }

        if (params.getSecondName() != null) {
            resultParams.append(GuiBundleHolder.getMessage(CommonKeyHolder.MIDDLENAME)).append(SEMICOLON);
        }

        if (params.getTaxDepartmentId() != null) {
            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERCREATION_NK)).append(SEMICOLON);
        }

        if (params.getSubdivisionId() != null) {
            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_DEPARTMENT)).append(SEMICOLON);
        }

        if (params.getPositionId() != null) {
            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_POSITION)).append(SEMICOLON);
        }

        if (params.getRoleId() != null) {
            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.AUDIT_ROLE)).append(SEMICOLON);
        }

        if (params.getLogin() != null) {
            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_LOGIN)).append(SEMICOLON);
        }

        if (params.getFunctionId() != null) {
            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_FUNCTION)).append(SEMICOLON);
        }
        // Adds one status label per set status flag, or one label when none is set, which equals
        // the number of status values buildValue writes. Example: a last name X with the active
        // and blocked flags gives labels "last name; status; status; " against values "X; active;
        // blocked; ".
        if (params.isActive()) {
            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_STATUS)).append(SEMICOLON);
        }
        if (params.isBlock()) {
            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_STATUS)).append(SEMICOLON);
        }
        if (params.isDelete()) {
            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_STATUS)).append(SEMICOLON);
        }
        if (!params.isActive() && !params.isBlock() && !params.isDelete()) {
            resultParams.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_STATUS)).append(SEMICOLON);
        }
        return resultParams.toString();
    }

    /**
     * Builds the value side, field for field with buildParams. Text filters are written as
     * entered, ids become codes or names through the guides service, and status flags become
     * localized status words.
     */
    private String buildValue(AccountSearchParamsDto params) {
        StringBuilder resultValue = new StringBuilder();

        if (params.getLastName() != null) {
            resultValue.append(params.getLastName()).append(SEMICOLON);
        }

        if (params.getFirstName() != null) {
            resultValue.append(params.getFirstName()).append(SEMICOLON);
        }

        if (params.getSecondName() != null) {
            resultValue.append(params.getSecondName()).append(SEMICOLON);
        }

        if (params.getTaxDepartmentId() != null) {
            resultValue.append(guigesService.getTaxOrgCodeById(params.getTaxDepartmentId())).append(SEMICOLON);
        }

        if (params.getSubdivisionId() != null) {
            resultValue.append(guigesService.getSubdivisionById(params.getSubdivisionId()).getShortName()).append(SEMICOLON);
        }

        if (params.getPositionId() != null) {
            resultValue.append(guigesService.getPositionById(params.getPositionId()).getShortName()).append(SEMICOLON);
        }

        if (params.getRoleId() != null) {
            resultValue.append(guigesService.getRoleById(params.getRoleId()).getName()).append(SEMICOLON);
        }

        if (params.getLogin() != null) {
            resultValue.append(params.getLogin()).append(SEMICOLON);
        }

        if (params.getFunctionId() != null) {
            resultValue.append(guigesService.getFunctionById(params.getFunctionId()).getName()).append(SEMICOLON);
        }
        if (params.isActive()) {
            resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_ACTIVE)).append(SEMICOLON);
        }
        if (params.isBlock()) {
            resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_BLOCKED)).append(SEMICOLON);
        }
        if (params.isDelete()) {
            resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.ADMINISTRATIONUTILS_DELETED)).append(SEMICOLON);
        }
        // No status flag set is logged as the any-status word, matching the single status label
        // that buildParams adds for this case.
        if (!params.isActive() && !params.isBlock() && !params.isDelete()) {
            resultValue.append(GuiBundleHolder.getMessage(AdministrationKeyHolder.USERLIST_ANY)).append(SEMICOLON);
        }
        return resultValue.toString();
    }

}
