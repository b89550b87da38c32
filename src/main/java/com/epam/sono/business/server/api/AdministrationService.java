package com.epam.sono.business.server.api;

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

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Changes to existing accounts, roles and functions take AuditableEntityWrapper rather than the
 * entity, so the caller's record version travels with the request.
 */
public interface AdministrationService extends Service {

    /**
     * A duplicate is reported by the checked DuplicateObjectException, not by a return value.
     * isLoginUnique below can be asked first.
     */
    Account saveAccount(Account account) throws DuplicateObjectException;

    /**
     * A missing id is reported by the checked NoObjectException.
     */
    Account findAccountById(Long id) throws NoObjectException;

    ListModel<Account> findAccountsByPattern(AccountSearchParamsDto searchParams);

    List<AccountLite> findActiveAccountsAsGuide(AccountSearchParamsDto searchParams);

    boolean isLoginUnique(String login);

    void blockAccount(AuditableEntityWrapper accountWrapper) throws NoObjectException;

    /**
     * accountWrapper.version - версия записи, под которой пользователь пытался разблокировать запись.
     */
    Account unblockAccount(AuditableEntityWrapper accountWrapper, String password) throws NoObjectException;

    /**
     * accountWrapper.version - версия записи, под которой пользователь пытался поменять пароль
     */
    void changePassword(AuditableEntityWrapper accountWrapper, String password, boolean notify) throws NoObjectException;

    void removeAccount(AuditableEntityWrapper accountWrapper) throws NoObjectException;

    Account restoreAccount(AuditableEntityWrapper accountWrapper, String password) throws NoObjectException;

    /**
     * Editing of account must be performed via this method since last changes of account can
     * be checked only here (o other holders of old slice/version can load newer entity).
     */
    Account editAccount(Account account) throws NoObjectException;

    Role saveRole(Role role) throws DuplicateObjectException;

    Role editRole(Role role) throws NoObjectException, DuplicateObjectException;

    /**
     * Declares the general BusinessException, unlike editRole, so callers must handle failures
     * beyond a missing or duplicate role.
     */
    void deleteRole(AuditableEntityWrapper wrapper) throws BusinessException;

    ListModel<Role> findRoles(RolesSearchParamsDto searchParams);

    /**
     * withAccountCount comes before getAll. Swapping the two booleans still compiles.
     */
    ListModel<Role> findRoles(boolean withAccountCount, boolean getAll, Long accessLevel);

    /**
     * withAccountCount comes before isFullRoleName. The three-argument overload below takes no
     * withAccountCount flag.
     */
    ListModel<Role> findRolesByName(boolean withAccountCount, boolean isFullRoleName, String roleName, Long accessLevel);

    /**
     * @param isFullRoleName - if true, then match the whole role name; if false - match names starting with it
     */
    ListModel<Role> findRolesByName(boolean isFullRoleName, String name, Long accessLevel);

    Role findRoleById(Long id) throws BusinessException;

    List<Role> findAccountRoles(Long id);

    List<Account> findAccountsByRole(Long roleId);

    /**
     * Both sides are wrappers, so the versions of the account and the role both travel with the
     * request.
     */
    void assignRoleToAccount(AuditableEntityWrapper accountWrapper, AuditableEntityWrapper roleWrapper)
            throws BusinessException;

    /**
     * Both lists go in one call, so forms can be marked and unmarked together.
     */
    void signAndUnsignFormsAsSpecialCategoryForm(List<SCFInfoDto> toSign, List<SCFInfoDto> toUnsign);

    List<SCFInfoDto> findSpecialCategoryFormFunctionsInfo();

    void removeRoleAssignments(Long roleId) throws BusinessException;

    Function saveFunction(Function function) throws DuplicateObjectException;

    ListModel<Function> findFunctions();

    List<Long> findFunctionsId(Long roleId);

    Map<Long, String> findAllFunctions();

    List<Function> findNonFilteredFunctions();

    Set<FunctionCodeEnum> findNonCheckedFunctions();

    List<Function> findAccountSCFFunctionsByLogin(String login);

    /**
     * Returns Boolean, not boolean, so unboxing a null result throws NullPointerException.
     */
    Boolean isSpecialCategoryForm(String fnoCode, List<Integer> fnoYears);

    Function findFunctionById(Long id) throws NoObjectException;

    ListModel<Function> findRoleFunctions(Long id);

    void addFunctionToRole(AuditableEntityWrapper roleId, AuditableEntityWrapper functionId) throws BusinessException;

    void removeFunctionFromRole(AuditableEntityWrapper roleId, AuditableEntityWrapper functionId) throws BusinessException;

    /**
     * Declares no checked exception. The outcome of the attempt comes back in LoginResultDto.
     */
    LoginResultDto login(String login, String password, String ipAddress, boolean isBlockWhenFail);

    AccountLite findAccountByTaxCodeAndLogin(String taxCode, String login);

    AccountLite findAccountLiteById(Long accountId);

    AccountLite findAccountByLogin(String login);

    AccountLite findActiveAccountByLogin(String login);

    AccountLite findDefaultAccountForInis();

    AccountLite findSystemAccountByLogin(String login);

    /**
     * Находит коды функций, назначенных валидному пользователю
     */
    Set<FunctionCodeEnum> findAccountFunctionsCodes(Long accountId);

    /**
     * Find all trading days in system
     */
    List<TradingDay> findTradingDays();

    /**
     * Update one trading day
     */
    void updateTradingDay(TradingDay tradingDay) throws NoObjectException;

    /**
     * Update trading days to actual state
     */
    int updateAllTradingDays();

    /**
     * Find trading day by code of tax organ
     */
    TradingDay findTradingDayByTaxOrgCode(String taxOrgCode);

    /**
     * Find a trading day for dashboard.
     * Manages the default trading dates in the absence of the required data
     */
    Date findTradingDateByTaxOrgCode(String taxOrgCode);

    /**
     * Find administration audit
     */
    ListModel<AdminAuditUIRecord> findAudit(AdminAuditSearchParamDto searchParams);

    /**
     * Checks if password was used in previous versions
     *
     * @param password  new password in encrypted form
     * @param accountId account id
     * @return true if password was found
     */
    boolean isExistingPassword(String password, Long accountId);

    /**
     * Declares no NoObjectException, unlike findAccountById, so a missing setting is not signalled
     * by a checked exception.
     */
    AccountSetting findAccountSettingById(Long id);

    /**
     * Save account settings with account
     *
     * @param accountSetting to save
     * @return saved account settings
     */
    AccountSetting saveAccountSetting(AccountSetting accountSetting);

    /**
     * Returns random N sequence of letters and digits.
     *
     * @return - random sequence
     */
    String getAutomaticallyPassword();

    /**
     * Returns only whether some account refers to this post. isSubdivisionUsedInAccount does the
     * same for subdivisions.
     */
    boolean isPostUsedInAccount(Long postId);

    boolean isSubdivisionUsedInAccount(Long subdivisionId);

    List<Function> findFilteredByAccessLevelFunctions(Long roleId);

    /**
     * Get Role access level
     *
     * @param roleId roleId
     * @return access level of the role
     * @throws NoObjectException
     */
    int getRoleAccessLevel(Long roleId) throws NoObjectException;

    /**
     * Ищет пользователей, доступных группе функций (больше либо равно accessLevel)
     *
     * @param searchParams  Поисковая форма
     * @param functionCodes Список FunctionCodeEnum коды функций
     * @return Список аккаунтов
     */
    List<Account> findAccountsByFunctions(AccountSearchParamsDto searchParams, List<FunctionCodeEnum> functionCodes);

    /**
     * Возвращает ID аккаунтов, кандидатов для блокировки
     *
     * @return Список ID аккаунтов
     */
    List<Long> findAccountIdsForBlock();

    /**
     * Проверяет аккаунт и блокирует его, если это требуется.
     *
     * @param accountId ID аккаунта
     */
    void checkAndBlock(Long accountId) throws NoObjectException;
}
