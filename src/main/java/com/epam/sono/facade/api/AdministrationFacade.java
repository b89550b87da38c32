package com.epam.sono.facade.api;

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
import com.epam.sono.facade.api.annotations.FacadeOptions;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * Facade defining the administration service.
 *
 * Service provides functionalities to conduct login operations and provide account, function and role data
 */
public interface AdministrationFacade {
    /**
     * Holds the interface's simple name, like SERVICE_NAME in the other facades of this package.
     */
    String SERVICE_NAME = "AdministrationFacade";

///// Account region
    Account findAccountById(Long id) throws NoObjectException;

    ListModel<Account> findAccountsByPattern(AccountSearchParamsDto params);

    List<AccountLite> findActiveAccountsAsGuide(AccountSearchParamsDto params);

    /**
     * Declares DuplicateObjectException, whereas editAccount declares NoObjectException for the
     * same Account type.
     */
    Account saveAccount(Account account) throws DuplicateObjectException;

    void blockAccount(AuditableEntityWrapper account) throws NoObjectException;

    /**
     * unblockAccount and restoreAccount take a password and return the Account, while blockAccount
     * and removeAccount return nothing.
     */
    Account unblockAccount(AuditableEntityWrapper account, String pass) throws NoObjectException;

    void changePassword(AuditableEntityWrapper account, String pass, boolean notify) throws NoObjectException;

    void removeAccount(AuditableEntityWrapper wrapper) throws NoObjectException;

    Account restoreAccount(AuditableEntityWrapper account, String pass)  throws NoObjectException;

    Account editAccount(Account account) throws NoObjectException;

//// Role region
    Role saveRole(Role role) throws DuplicateObjectException;

    /**
     * Declares both NoObjectException and DuplicateObjectException, so callers must handle a
     * missing role as well as a duplicate.
     */
    Role editRole(Role role) throws NoObjectException, DuplicateObjectException;

    /**
     * deleteRole and the role assignment and role function methods declare the broader
     * BusinessException, not the specific subtypes.
     */
    void deleteRole(AuditableEntityWrapper wrapper) throws BusinessException;

    ListModel<Role> findRoles(RolesSearchParamsDto params);

    /**
     * withAccountCount is a boxed Boolean and may be passed as null; getAll is primitive and
     * cannot.
     */
    ListModel<Role> findRoles(Boolean withAccountCount, boolean getAll, Long accessLevel);

    ListModel<Role> findRolesByNameWithAccountCount(boolean withAccountCount, boolean isFullRoleName, String roleName, Long accessLevel);

    ListModel<Role> findRolesByName(boolean isFullRoleName, String roleName, Long accessLevel);

    Role findRoleById(Long id) throws BusinessException;

    List<Role> findAccountRoles(Long accountId);

    List<Account> findAccountsByRole(Long roleId);

    /**
     * Both arguments are AuditableEntityWrapper, so swapping role and account still compiles; the
     * account goes first.
     */
    void assignRoleToAccount(AuditableEntityWrapper accountWrapper, AuditableEntityWrapper roleWrapper) throws BusinessException;

    void removeRoleAssignments(Long roleId) throws BusinessException;

    List<SCFInfoDto> findSpecialCategoryFormFunctionsInfo();

    /**
     * Both lists hold SCFInfoDto, so passing them in swapped order compiles.
     */
    void signAndUnsignFormsAsSpecialCategoryForm(List<SCFInfoDto> forms, List<SCFInfoDto> formsCodeToDel);

//// Function region
    Function saveFunction(Function function) throws DuplicateObjectException;

    ListModel<Function> findFunctions();

    List<Long> findFunctionsId(Long accountId);

    Map<Long,String> findAllFunctions();

    ListModel<Function> findRoleFunctions(Long roleId);

    /**
     * Role wrapper first, function wrapper second; they share one type, so the compiler does not
     * check the order.
     */
    void addFunctionToRole(AuditableEntityWrapper roleWrapper, AuditableEntityWrapper functionWrapper) throws BusinessException;

    void removeFunctionFromRole(AuditableEntityWrapper roleWrapper, AuditableEntityWrapper functionWrapper) throws BusinessException;


///// Auth region
    @FacadeOptions(authenticate = false)
    LoginResultDto login(String login, String password, String ipAddress, boolean isBlockWhenFail);

    AccountLite findAccountLiteById(Long accountId);

    /**
     * Returns the lighter AccountLite, while findAccountById returns a full Account.
     */
    AccountLite findAccountByLogin(String login);

    /**
     * Returns a Set, so each function code appears at most once.
     */
    Set<FunctionCodeEnum> findAccountFunctionsCodes(Long accountId);

//// TradingDay region
    List<TradingDay> findTradingDays();
    /**
     * Declares NoObjectException; findTradingDayByTaxOrgCode declares no checked exception.
     */
    void updateTradingDay(TradingDay tradingDay) throws NoObjectException;
    int updateAllTradingDays();
    TradingDay findTradingDayByTaxOrgCode(String taxOrgCode);

    ListModel<AdminAuditUIRecord> findAudit(AdminAuditSearchParamDto criteria);


    /**
     * @param password   that is going to be checked
     * @param accountId - target account identifier
     * @return true whenever one of account existing password equals the new password, false - otherwise
     */
    boolean isExistingPassword(String password, Long accountId);

    /**
     * @param id - account setting id
     * @return account setting by id
     */
    AccountSetting findAccountSettingById(Long id);

    /**
     * @param accountSetting - account setting to save
     * @return saved account setting
     */
    AccountSetting saveAccountSetting(AccountSetting accountSetting);

    /**
     * Generates automatically password
     */
    String getAutomaticallyPassword();

    /**
     * Checks whether the post is used in already created account
     */
    boolean isPostUsedInAccount(Long postId);

    /**
     * Checks whether the subdivision is used in already created account
     */
    boolean isSubdivisionUsedInAccount(Long subdivisionId);

    /**
     * return list of functions filtered by access level
     */
    List<Function> findFilteredByAccessLevelFunctions(Long accessLevelId);

    /**
     *
     * @param defaultSearchParams find by properties
     * @param functionCodes account functions
     * @return list of accounts filtered by functions
     */
    List<Account> findAccountsByFunctions(AccountSearchParamsDto defaultSearchParams, List<FunctionCodeEnum> functionCodes);
}
