/*
 * Exposes administration operations as a stateless bean for both remote and local clients:
 * accounts, roles, functions, special category forms, trading days, audit, login and account
 * settings. Every public method is a single pass-through to AdministrationService. It obtains the
 * service through getAdministrationService, whose getService call first builds a new server
 * context from the caller's login and the injected entity manager. It then forwards its arguments
 * unchanged and returns the service's result. Checked business exceptions such as
 * NoObjectException and DuplicateObjectException come straight from the service; the bean adds no
 * checks of its own.
 */
package com.epam.sono.facade.ejb.impl;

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
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.facade.api.annotations.FacadeOptions;
import com.epam.sono.facade.ejb.api.local.AdministrationFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.AdministrationFacadeRemote;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.Stateless;

/**
 * Implementation of {@link AdministrationFacadeRemote} <br>
 *
 */
@Stateless(name = "AdministrationFacade")
public class AdministrationFacadeBean extends AbstractFacadeBean implements AdministrationFacadeRemote,
        AdministrationFacadeLocal {

    @Override
    public Account findAccountById(Long id) throws NoObjectException {
        // One service lookup per call means one fresh context per facade invocation; whether a
        // missing id yields NoObjectException is decided by the service.
        return getAdministrationService().findAccountById(id);
    }

    @Override
    public ListModel<Account> findAccountsByPattern(AccountSearchParamsDto params) {
        // Returns the service's ListModel as is; no paging or sorting is applied in this bean.
        return getAdministrationService().findAccountsByPattern(params);
    }

    @Override
    public List<AccountLite> findActiveAccountsAsGuide(AccountSearchParamsDto params) {
        return getAdministrationService().findActiveAccountsAsGuide(params);
    }

    @Override
    public Account saveAccount(Account account) throws DuplicateObjectException {
        // Duplicate detection belongs to the service; this bean only declares and passes on
        // DuplicateObjectException.
        return getAdministrationService().saveAccount(account);
    }

    @Override
    public void blockAccount(AuditableEntityWrapper accountId) throws NoObjectException {
        // Account-changing calls take the id inside an AuditableEntityWrapper and hand the wrapper
        // over as is, so whatever it carries reaches the service untouched.
        getAdministrationService().blockAccount(accountId);
    }

    @Override
    public Account unblockAccount(AuditableEntityWrapper accountId, String password) throws NoObjectException {
        // Unlike blockAccount, unblocking returns the updated Account; the password argument is
        // forwarded without any check here.
        return getAdministrationService().unblockAccount(accountId, password);
    }

    @Override
    public void changePassword(AuditableEntityWrapper accountId, String password, boolean notify)
            throws NoObjectException {
        // The notify flag is passed through unchanged; what it triggers is up to the service.
        getAdministrationService().changePassword(accountId, password, notify);
    }

    @Override
    public void removeAccount(AuditableEntityWrapper accountId) throws NoObjectException {
        getAdministrationService().removeAccount(accountId);
    }

    @Override
    public Account restoreAccount(AuditableEntityWrapper accountId, String password) throws NoObjectException {
        return getAdministrationService().restoreAccount(accountId, password);
    }

    @Override
    public Account editAccount(Account account) throws NoObjectException {
        return getAdministrationService().editAccount(account);
    }

    @Override
    public Role saveRole(Role role) throws DuplicateObjectException {
        return getAdministrationService().saveRole(role);
    }

    @Override
    public Role editRole(Role role) throws NoObjectException, DuplicateObjectException {
        // Declares both NoObjectException and DuplicateObjectException because the service may
        // raise either when editing a role.
        return getAdministrationService().editRole(role);
    }

    @Override
    public void deleteRole(AuditableEntityWrapper roleId) throws BusinessException {
        // Declares the broad BusinessException, so any business failure the service raises while
        // deleting the role passes through.
        getAdministrationService().deleteRole(roleId);
    }

    @Override
    public ListModel<Role> findRoles(RolesSearchParamsDto searchParams) {
        return getAdministrationService().findRoles(searchParams);
    }

    @Override
    public ListModel<Role> findRoles(Boolean withAccountCount, boolean getAll, Long accessLevel) {
        // withAccountCount is a Boolean object unboxed here, so passing null throws
        // NullPointerException before the service is reached.
        return getAdministrationService().findRoles(withAccountCount.booleanValue(), getAll, accessLevel);
    }

    @Override
    public ListModel<Role> findRolesByNameWithAccountCount(boolean withAccountCount, boolean isFullRoleName,
                                                           String roleName, Long accessLevel) {
        // Despite its different name, this maps to the service's four-argument findRolesByName
        // overload, while the method below uses the three-argument one without the account-count
        // flag.
        return getAdministrationService().findRolesByName(withAccountCount, isFullRoleName, roleName, accessLevel);
    }

    @Override
    public ListModel<Role> findRolesByName(boolean isFullRoleName, String roleName, Long accessLevel) {
        return getAdministrationService().findRolesByName(isFullRoleName, roleName, accessLevel);
    }

    @Override
    public Role findRoleById(Long roleId) throws BusinessException {
        return getAdministrationService().findRoleById(roleId);
    }

    @Override
    public List<Role> findAccountRoles(Long accountId) {
        return getAdministrationService().findAccountRoles(accountId);
    }

    @Override
    public List<Account> findAccountsByRole(Long roleId) {
        return getAdministrationService().findAccountsByRole(roleId);
    }

    @Override
    public void assignRoleToAccount(AuditableEntityWrapper accountId, AuditableEntityWrapper roleId)
            throws BusinessException {
        getAdministrationService().assignRoleToAccount(accountId, roleId);
    }

    @Override
    public void removeRoleAssignments(Long roleId) throws BusinessException {
        // Takes a plain role id, not a wrapper, unlike assignRoleToAccount above.
        getAdministrationService().removeRoleAssignments(roleId);
    }

    @Override
    public List<SCFInfoDto> findSpecialCategoryFormFunctionsInfo() {
        return getAdministrationService().findSpecialCategoryFormFunctionsInfo();
    }

    @Override
    public void signAndUnsignFormsAsSpecialCategoryForm(List<SCFInfoDto> addedSCFList, List<SCFInfoDto> removedSCFList) {
        // Both lists go to the service in one call, so additions and removals of special category
        // forms are handled in a single service invocation.
        getAdministrationService().signAndUnsignFormsAsSpecialCategoryForm(addedSCFList, removedSCFList);
    }


    @Override
    public Function saveFunction(Function function) throws DuplicateObjectException {
        return getAdministrationService().saveFunction(function);
    }

    @Override
    public ListModel<Function> findFunctions() {
        return getAdministrationService().findFunctions();
    }

    @Override
    public List<Long> findFunctionsId(Long roleId) {
        return getAdministrationService().findFunctionsId(roleId);
    }

    @Override
    public Map<Long, String> findAllFunctions() {
        // Returns the service's Long-to-String map of functions as is.
        return getAdministrationService().findAllFunctions();
    }

    @Override
    public ListModel<Function> findRoleFunctions(Long roleId) {
        return getAdministrationService().findRoleFunctions(roleId);
    }

    @Override
    public void addFunctionToRole(AuditableEntityWrapper roleId, AuditableEntityWrapper functionId)
            throws BusinessException {
        getAdministrationService().addFunctionToRole(roleId, functionId);
    }

    @Override
    public void removeFunctionFromRole(AuditableEntityWrapper roleId, AuditableEntityWrapper functionId)
            throws BusinessException {
        getAdministrationService().removeFunctionFromRole(roleId, functionId);
    }

    /**
     * The only method here annotated with authenticate = false; it still builds a context like
     * every other call, using the current caller principal's name as login.
     */
    @Override
    @FacadeOptions(authenticate = false)
    public LoginResultDto login(String login, String password, String ipAddress, boolean isBlockWhenFail) {
        return getAdministrationService().login(login, password, ipAddress, isBlockWhenFail);
    }

    @Override
    public AccountLite findAccountLiteById(Long id) {
        return getAdministrationService().findAccountLiteById(id);
    }

    @Override
    public AccountLite findAccountByLogin(String login) {
        return getAdministrationService().findAccountByLogin(login);
    }

    @Override
    public Set<FunctionCodeEnum> findAccountFunctionsCodes(Long accountId) {
        return getAdministrationService().findAccountFunctionsCodes(accountId);
    }

    @Override
    public List<TradingDay> findTradingDays() {
        return getAdministrationService().findTradingDays();
    }

    @Override
    public void updateTradingDay(TradingDay tradingDay) throws NoObjectException {
        // A trading day the service cannot find surfaces as the service's NoObjectException.
        getAdministrationService().updateTradingDay(tradingDay);
    }

    @Override
    public int updateAllTradingDays() {
        // Returns the service's int result unchanged.
        return getAdministrationService().updateAllTradingDays();
    }

    @Override
    public TradingDay findTradingDayByTaxOrgCode(String code) {
        return getAdministrationService().findTradingDayByTaxOrgCode(code);
    }

    @Override
    public ListModel<AdminAuditUIRecord> findAudit(AdminAuditSearchParamDto param) {
        // Audit search criteria are forwarded in one DTO, and the service's ListModel of UI
        // records is returned as is.
        return getAdministrationService().findAudit(param);
    }

    @Override
    public boolean isExistingPassword(String password, Long accountId) {
        // The password goes to the service as given; nothing is hashed or trimmed here.
        return getAdministrationService().isExistingPassword(password, accountId);
    }

    @Override
    public AccountSetting findAccountSettingById(Long id) {
        return getAdministrationService().findAccountSettingById(id);
    }

    @Override
    public AccountSetting saveAccountSetting(AccountSetting setting) {
        return getAdministrationService().saveAccountSetting(setting);
    }

    @Override
    public String getAutomaticallyPassword() {
        // Generates nothing itself; the password string comes from the service.
        return getAdministrationService().getAutomaticallyPassword();
    }

    /**
     * Not cached in a field: each call runs getService, which builds a new context, so a method
     * that called it twice would build two contexts.
     */
    private AdministrationService getAdministrationService() {
        return getService(AdministrationService.class);
    }

    @Override
    public boolean isPostUsedInAccount(Long postId) {
        return getAdministrationService().isPostUsedInAccount(postId);
    }

    @Override
    public boolean isSubdivisionUsedInAccount(Long subdivisionId) {
        return getAdministrationService().isSubdivisionUsedInAccount(subdivisionId);
    }

    @Override
    public List<Function> findFilteredByAccessLevelFunctions(Long roleId){
        // The role id goes straight to the service, which produces the list.
        return getAdministrationService().findFilteredByAccessLevelFunctions(roleId);
    }

    @Override
    public List<Account> findAccountsByFunctions(AccountSearchParamsDto searchParams, List<FunctionCodeEnum> functions) {
        // Both the search parameters and the list of function codes reach the service unchanged.
        return getAdministrationService().findAccountsByFunctions(searchParams, functions);
    }
}
