/*
 * Declares the administration operations for accounts, roles, functions, special category forms,
 * trading days, audit records and account settings. Searches take parameter dtos or plain flags
 * and ids, and return either ListModel pages, plain lists, sets or a map. Creating an account,
 * role or function declares DuplicateObjectException. Calls that look up or change an existing
 * object declare NoObjectException or the broader BusinessException, while most plain lookups
 * declare no checked exception.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.TradingDay;
import com.epam.sono.business.entity.security.dto.AccountSearchParamsDto;
import com.epam.sono.business.entity.security.dto.AdminAuditSearchParamDto;
import com.epam.sono.business.entity.security.dto.AdminAuditUIRecord;
import com.epam.sono.business.entity.security.dto.LoginResultDto;
import com.epam.sono.business.entity.security.dto.RolesSearchParamsDto;
import com.epam.sono.business.entity.security.dto.SCFInfoDto;
import com.epam.sono.business.entity.security.setting.AccountSetting;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Block, unblock, remove, restore, password change, role deletion and assignment calls take an
 * AuditableEntityWrapper rather than the bare entity.
 */
public interface AdministrationDelegate {

    /**
     * The only checked failure is DuplicateObjectException, and the call returns an Account rather
     * than void.
     */
    Account saveAccount(Account accountToSave) throws DuplicateObjectException;

    /**
     * Declares NoObjectException for a missing id. findAccountLiteById below declares none.
     */
    Account findAccountById(Long id) throws NoObjectException;

    /**
     * Returns full Account entities in a ListModel, whereas findActiveAccountsAsGuide, given the
     * same kind of search dto, returns a plain List of AccountLite.
     */
    ListModel<Account> findAccountsByPattern(AccountSearchParamsDto params);
    
    List<AccountLite> findActiveAccountsAsGuide(AccountSearchParamsDto paramsDto);

    void blockAccount(AuditableEntityWrapper accountToBlockWrapper) throws NoObjectException;

    /**
     * Unblocking and restoring also take a password and return the account.
     */
    Account unblockAccount(AuditableEntityWrapper accountToUnblockWrapper, String password) throws NoObjectException;

    /**
     * Returns void, so the caller gets nothing back about the new password; isNeedSendEmail is the
     * caller's own choice.
     */
    void changePassword(AuditableEntityWrapper accountToChangePasswordWrapper, String newPassword, boolean isNeedSendEmail) throws NoObjectException;

    void removeAccount(AuditableEntityWrapper accountForRemoveWrapper) throws NoObjectException;

    Account restoreAccount(AuditableEntityWrapper accountForRestoreWrapper, String password) throws NoObjectException;

    Account editAccount(Account account) throws NoObjectException;

    Role saveRole(Role role) throws DuplicateObjectException;

    /**
     * Can fail both as missing and as duplicate, so callers have to handle both.
     */
    Role editRole(Role role) throws NoObjectException, DuplicateObjectException;

    /**
     * Unlike editRole, this declares the broad BusinessException, so callers catching
     * NoObjectException alone will not cover it.
     */
    void deleteRole(AuditableEntityWrapper roleWrapper) throws BusinessException;

    ListModel<Role> findRoles(RolesSearchParamsDto paramsDto);

    /**
     * The findRoles and findRolesByName overloads differ in their filters; the last
     * findRolesByName has no withAccountCount flag.
     */
    ListModel<Role> findRoles(boolean withAccountCount, boolean getAll, Long taxLevelId);

    ListModel<Role> findRolesByName(boolean withAccountCount, boolean isFullRoleName, String name, Long taxLevelId);

    ListModel<Role> findRolesByName(boolean isFullRoleName, String name, Long taxLevelId);

    Role findRoleById(Long roleId) throws BusinessException;

    List<Role> findAccountRoles(Long accountId);

    List<Account> findAccountsByRole(Long roleId);

    /**
     * Both sides arrive wrapped, so the account and the role each carry their own
     * AuditableEntityWrapper.
     */
    void assignRoleToAccount(AuditableEntityWrapper accountAuditWrapper, AuditableEntityWrapper roleAuditWrapper) throws BusinessException;

    /**
     * Takes a bare account id and no wrapper, unlike assignRoleToAccount.
     */
    void removeRoleAssignments(Long accountId) throws BusinessException;

    /**
     * Signing and unsigning happen in one call, each with its own list of SCFInfoDto.
     */
    void signAndUnsignFormsAsSpecialCategoryForm(List<SCFInfoDto> signedForms, List<SCFInfoDto> unsignedForms);

    List<SCFInfoDto> findSpecialCategoryFormFunctionsInfo();

    Function saveFunction(Function function) throws DuplicateObjectException;

    ListModel<Function> findFunctions();

    /**
     * Returns a Map from Long to String instead of the ListModel of Function entities that
     * findFunctions gives.
     */
    Map<Long, String> findAllFunctions();

    /**
     * Gives only the Long ids for a role, while findRoleFunctions gives the Function entities in a
     * ListModel.
     */
    List<Long> findFunctionsId(Long roleId);

    ListModel<Function> findRoleFunctions(Long roleId);

    void addFunctionToRole(AuditableEntityWrapper roleAuditWrapper, AuditableEntityWrapper functionAuditWrapper) throws BusinessException;

    void removeFunctionFromRole(AuditableEntityWrapper roleAuditWrapper, AuditableEntityWrapper functionAuditWrapper) throws BusinessException;

    /**
     * Declares no checked exception, so the outcome comes back in LoginResultDto.
     */
    LoginResultDto login(String login, String password, boolean isBlockWhenFail);

    AccountLite findAccountLiteById(Long id);

    /**
     * Returns an AccountLite, like findAccountLiteById, and no full Account.
     */
    AccountLite findAccountByLogin(String login);

    /**
     * Returns a Set, so each FunctionCodeEnum value appears at most once for the account.
     */
    Set<FunctionCodeEnum> findAccountFunctionsCodes(Long accountId);

    List<TradingDay> findTradingDays();

    void updateTradingDay(TradingDay day) throws NoObjectException;

    TradingDay findTradingDayByTaxOrgCode(String taxOrgCode);

    Long getTaxLevel(Long accountId);

    ListModel<AdminAuditUIRecord> findAudit(AdminAuditSearchParamDto params);

    /**
     * Answers only true or false for the given password and account id.
     */
    boolean isExistingPassword(String password, Long accountId);

    AccountSetting findAccountSettingById(Long accountId);

    AccountSetting saveAccountSetting(AccountSetting entity);

    String getAutomaticallyPassword();

    /**
     * Yes-or-no check keyed by post id; isSubdivisionUsedInAccount does the same for subdivisions.
     */
    boolean isPostUsedInAccount(Long postId);

    boolean isSubdivisionUsedInAccount(Long subdivisionId);

    List<Function> findFilteredByAccessLevelFunctions(Long accountId);

    /**
     * Takes a search dto together with a list of FunctionCodeEnum values and returns a plain List
     * of full Account entities.
     */
    List<Account> findAccountsByFunctions(AccountSearchParamsDto params, List<FunctionCodeEnum> functionCodes);
}
