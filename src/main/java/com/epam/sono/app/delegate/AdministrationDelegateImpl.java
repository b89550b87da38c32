/*
 * Client-side delegate for account, role, function, trading-day, audit and account-setting
 * operations, backed by remote facades obtained from ServiceLocator. Apart from login and
 * getTaxLevel, each public method passes its arguments unchanged to the AdministrationFacade and
 * returns the facade's result. None of them catch or wrap facade exceptions. Both facade fields
 * start null and are filled by the private getters on first use, so no lookup happens until an
 * operation runs; later calls reuse the stored reference. login looks the facade up itself and
 * adds the client IP, and getTaxLevel is the only call routed to TaxDepartmentFacade.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.connection.ClientIpConnector;
import com.epam.sono.app.util.locator.ServiceLocator;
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
import com.epam.sono.facade.api.AdministrationFacade;
import com.epam.sono.facade.api.TaxDepartmentFacade;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdministrationDelegateImpl implements AdministrationDelegate {

    /**
     * Stays null until getAdministrationFacade first runs; once set, nothing in this class clears
     * it, so later calls reuse the same reference.
     */
    private AdministrationFacade administrationFacade;
    /**
     * Filled lazily by getTaxDepartmentFacade; only getTaxLevel needs it, so it stays null if that
     * method is never called.
     */
    private TaxDepartmentFacade taxDepartmentFacade;

    /** {@inheritDoc} */
    @Override
    public Account findAccountById(Long id) throws NoObjectException {
        // NoObjectException is not caught here, so any raised by the facade reaches the caller
        // unchanged.
        return getAdministrationFacade().findAccountById(id);
    }
    /** {@inheritDoc} */
    @Override
    public ListModel<Account> findAccountsByPattern(AccountSearchParamsDto searchParams) {
        return getAdministrationFacade().findAccountsByPattern(searchParams);
    }
    /** {@inheritDoc} */
    @Override
    public List<AccountLite> findActiveAccountsAsGuide(AccountSearchParamsDto searchParams) {
        return getAdministrationFacade().findActiveAccountsAsGuide(searchParams);
    }
    /** {@inheritDoc} */
    @Override
    public Account saveAccount(Account account) throws DuplicateObjectException {
        // The caller receives whatever Account the facade returns; DuplicateObjectException from
        // the facade is not caught here.
        return getAdministrationFacade().saveAccount(account);
    }
    /** {@inheritDoc} */
    @Override
    public void blockAccount(AuditableEntityWrapper accountId) throws NoObjectException {
        getAdministrationFacade().blockAccount(accountId);
    }

    /**
     * Unlike blockAccount, unblocking takes a password and returns an Account; both values pass
     * straight through to the facade's unblockAccount.
     */
    @Override
    public Account unblockAccount(AuditableEntityWrapper accountId, String password) throws NoObjectException {
        return getAdministrationFacade().unblockAccount(accountId, password);
    }

    /** {@inheritDoc} */
    @Override
    public void changePassword(AuditableEntityWrapper accountIdWrapper, String password, boolean isNeedSendEmail)
            throws NoObjectException {
        // isNeedSendEmail is forwarded as is; this delegate adds no logic of its own around
        // password changes.
        getAdministrationFacade().changePassword(accountIdWrapper, password, isNeedSendEmail);
    }
    /** {@inheritDoc} */
    @Override
    public void removeAccount(AuditableEntityWrapper accountId) throws NoObjectException {
        getAdministrationFacade().removeAccount(accountId);
    }
    /** {@inheritDoc} */
    @Override
    public Account restoreAccount(AuditableEntityWrapper accountId, String password) throws NoObjectException {
        return getAdministrationFacade().restoreAccount(accountId, password);
    }
    /** {@inheritDoc} */
    @Override
    public Account editAccount(Account account) throws NoObjectException {
        return getAdministrationFacade().editAccount(account);
    }
    /** {@inheritDoc} */
    @Override
    public Role saveRole(Role role) throws DuplicateObjectException {
        return getAdministrationFacade().saveRole(role);
    }
    /** {@inheritDoc} */
    @Override
    public Role editRole(Role role) throws NoObjectException, DuplicateObjectException {
        return getAdministrationFacade().editRole(role);
    }
    /** {@inheritDoc} */
    @Override
    public void deleteRole(AuditableEntityWrapper roleId) throws BusinessException {
        // deleteRole declares the broad BusinessException rather than NoObjectException, so
        // callers must handle whatever BusinessException subtype the facade raises.
        getAdministrationFacade().deleteRole(roleId);
    }
    /** {@inheritDoc} */
    @Override
    public ListModel<Role> findRoles(RolesSearchParamsDto searchParams) {
        return getAdministrationFacade().findRoles(searchParams);
    }
    /** {@inheritDoc} */
    @Override
    public ListModel<Role> findRoles(boolean withAccountCount, boolean getAll, Long accessLevel) {
        // The three flags pass through unchanged; how withAccountCount, getAll and accessLevel
        // shape the result is decided by the facade.
        return getAdministrationFacade().findRoles(withAccountCount, getAll, accessLevel);
    }
    /** {@inheritDoc} */
    @Override
    public ListModel<Role> findRolesByName(boolean withAccountCount, boolean isFullRoleName, String roleName,
            Long accessLevel) {
        // This four-argument overload maps to findRolesByNameWithAccountCount, while the
        // three-argument overload below maps to findRolesByName, so switching overloads reaches a
        // different facade method.
        return getAdministrationFacade().findRolesByNameWithAccountCount(withAccountCount, isFullRoleName, roleName,
                accessLevel);
    }
    /** {@inheritDoc} */
    @Override
    public ListModel<Role> findRolesByName(boolean isFullRoleName, String roleName, Long accessLevel) {
        return getAdministrationFacade().findRolesByName(isFullRoleName, roleName, accessLevel);
    }

    /** {@inheritDoc} */
    @Override
    public Role findRoleById(Long roleId) throws BusinessException {
        return getAdministrationFacade().findRoleById(roleId);
    }
    /** {@inheritDoc} */
    @Override
    public List<Role> findAccountRoles(Long accountId) {
        return getAdministrationFacade().findAccountRoles(accountId);
    }
    /** {@inheritDoc} */
    @Override
    public List<Account> findAccountsByRole(Long roleId) {
        return getAdministrationFacade().findAccountsByRole(roleId);
    }

    /** {@inheritDoc} */
    @Override
    public void assignRoleToAccount(AuditableEntityWrapper accountId, AuditableEntityWrapper roleId)
            throws BusinessException {
        // Both ids stay wrapped in AuditableEntityWrapper, as in blockAccount or deleteRole, and
        // are forwarded without unwrapping.
        getAdministrationFacade().assignRoleToAccount(accountId, roleId);
    }
    /** {@inheritDoc} */
    @Override
    public void removeRoleAssignments(Long roleId) throws BusinessException {
        // Takes a plain Long role id rather than an AuditableEntityWrapper, unlike deleteRole and
        // assignRoleToAccount.
        getAdministrationFacade().removeRoleAssignments(roleId);
    }
    /** {@inheritDoc} */
    @Override
    public void signAndUnsignFormsAsSpecialCategoryForm(List<SCFInfoDto> signedFunctionInfo,
            List<SCFInfoDto> unsignedFunctionInfo) {
        // Both lists go to the facade in a single call, so signing and unsigning are requested
        // through one facade invocation rather than two.
        getAdministrationFacade().signAndUnsignFormsAsSpecialCategoryForm(signedFunctionInfo, unsignedFunctionInfo);
    }
    /** {@inheritDoc} */
    @Override
    public List<SCFInfoDto> findSpecialCategoryFormFunctionsInfo() {
        return getAdministrationFacade().findSpecialCategoryFormFunctionsInfo();
    }
    /** {@inheritDoc} */
    @Override
    public Function saveFunction(Function function) throws DuplicateObjectException {
        return getAdministrationFacade().saveFunction(function);
    }
    /** {@inheritDoc} */
    @Override
    public ListModel<Function> findFunctions() {
        return getAdministrationFacade().findFunctions();
    }
    /** {@inheritDoc} */
    @Override
    public Map<Long, String> findAllFunctions() {
        // The map keyed by Long id comes straight from the facade; this class neither builds nor
        // copies it.
        return getAdministrationFacade().findAllFunctions();
    }
    /** {@inheritDoc} */
    @Override
    public List<Long> findFunctionsId(Long roleId) {
        return getAdministrationFacade().findFunctionsId(roleId);
    }
    /** {@inheritDoc} */
    @Override
    public ListModel<Function> findRoleFunctions(Long roleId) {
        return getAdministrationFacade().findRoleFunctions(roleId);
    }
    /** {@inheritDoc} */
    @Override
    public void addFunctionToRole(AuditableEntityWrapper roleId, AuditableEntityWrapper functionId)
            throws BusinessException {
        getAdministrationFacade().addFunctionToRole(roleId, functionId);
    }
    /** {@inheritDoc} */
    @Override
    public void removeFunctionFromRole(AuditableEntityWrapper roleId, AuditableEntityWrapper functionId)
            throws BusinessException {
        getAdministrationFacade().removeFunctionFromRole(roleId, functionId);
    }
    /** {@inheritDoc} */
    @Override
    public LoginResultDto login(String login, String password, boolean isBlockWhenFail) {
        // login does not use getAdministrationFacade: it looks the facade up from ServiceLocator
        // on every call and leaves the administrationFacade field untouched.
        ServiceLocator sl = ServiceLocator.getInstance();
        AdministrationFacade administrationService = sl.getService("AdministrationFacade", AdministrationFacade.class);
        // The client IP is not a parameter; it is read from the ClientIpConnector singleton at
        // call time and passed along with isBlockWhenFail.
        return administrationService.login(login, password, ClientIpConnector.getInstance().getClientIp(),
                isBlockWhenFail);
    }

    /** {@inheritDoc} */
    @Override
    public AccountLite findAccountLiteById(Long id) {
        return getAdministrationFacade().findAccountLiteById(id);
    }
    /** {@inheritDoc} */
    @Override
    public AccountLite findAccountByLogin(String login) {
        return getAdministrationFacade().findAccountByLogin(login);
    }

    /** {@inheritDoc} */
    @Override
    public Set<FunctionCodeEnum> findAccountFunctionsCodes(Long accountId) {
        return getAdministrationFacade().findAccountFunctionsCodes(accountId);
    }

    /** {@inheritDoc} */
    @Override
    public List<TradingDay> findTradingDays() {
        return getAdministrationFacade().findTradingDays();
    }
    /** {@inheritDoc} */
    @Override
    public void updateTradingDay(TradingDay td) throws NoObjectException {
        getAdministrationFacade().updateTradingDay(td);
    }

    /**
     * taxOrgCode is passed as a String with no checks here; any validation belongs to the facade.
     */
    @Override
    public TradingDay findTradingDayByTaxOrgCode(String taxOrgCode) {
        return getAdministrationFacade().findTradingDayByTaxOrgCode(taxOrgCode);
    }

    /** {@inheritDoc} */
    @Override
    public Long getTaxLevel(Long taxId) {
        // The only method routed to TaxDepartmentFacade; calling it triggers that facade's lookup
        // if it has not yet happened.
        return getTaxDepartmentFacade().getTaxLevel(taxId);
    }

    /**
     * Search criteria go to the facade unchanged, and the ListModel of AdminAuditUIRecord is
     * returned as received.
     */
    @Override
    public ListModel<AdminAuditUIRecord> findAudit(AdminAuditSearchParamDto searchCriteria) {
        return getAdministrationFacade().findAudit(searchCriteria);
    }

    /**
     * Password and account id are handed to the facade with no processing, and its boolean answer
     * is returned directly.
     */
    @Override
    public boolean isExistingPassword(String password, Long accountId) {
        return getAdministrationFacade().isExistingPassword(password, accountId);
    }

    /**
     * The final parameter only blocks reassignment inside this method; the lookup itself is done
     * entirely by the facade.
     */
    @Override
    public AccountSetting findAccountSettingById(final Long accountId) {
        return getAdministrationFacade().findAccountSettingById(accountId);
    }

    @Override
    public AccountSetting saveAccountSetting(final AccountSetting setting) {
        return getAdministrationFacade().saveAccountSetting(setting);
    }

    /**
     * Takes no input; the password value comes entirely from the facade.
     */
    @Override
    public String getAutomaticallyPassword() {
        return getAdministrationFacade().getAutomaticallyPassword();
    }

    @Override
    public List<Function> findFilteredByAccessLevelFunctions(Long roleId) {
        return getAdministrationFacade().findFilteredByAccessLevelFunctions(roleId);
    }

    /**
     * The first call asks ServiceLocator for the service named AdministrationFacade and stores it;
     * later calls return the stored reference.
     */
    private AdministrationFacade getAdministrationFacade() {
        // This null check limits the lookup to the first call; without it every delegate method
        // would perform a ServiceLocator lookup.
        if (administrationFacade == null) {
            ServiceLocator sl = ServiceLocator.getInstance();
            administrationFacade = sl.getService("AdministrationFacade", AdministrationFacade.class);
        }
        return administrationFacade;
    }

    /**
     * Same lazy pattern as getAdministrationFacade, but keyed by the name TaxDepartmentFacade and
     * cached in taxDepartmentFacade.
     */
    private TaxDepartmentFacade getTaxDepartmentFacade() {
        if (taxDepartmentFacade == null) {
            ServiceLocator sl = ServiceLocator.getInstance();
            taxDepartmentFacade = sl.getService("TaxDepartmentFacade", TaxDepartmentFacade.class);
        }
        return taxDepartmentFacade;
    }

    /**
     * Returns the facade's boolean directly; usage checks are not cached in this delegate.
     */
    @Override
    public boolean isPostUsedInAccount(Long postCode) {
        return getAdministrationFacade().isPostUsedInAccount(postCode);
    }

    @Override
    public boolean isSubdivisionUsedInAccount(Long subdivisionCode) {
        return getAdministrationFacade().isSubdivisionUsedInAccount(subdivisionCode);
    }

    /** {@inheritDoc} */
    @Override
    public List<Account> findAccountsByFunctions(AccountSearchParamsDto searchParams, List<FunctionCodeEnum> functionCodes) {
        // searchParams and the list of FunctionCodeEnum values are forwarded together; how the two
        // combine is decided by the facade.
        return getAdministrationFacade().findAccountsByFunctions(searchParams, functionCodes);
    }
}
