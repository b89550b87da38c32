/*
 * Gives service classes a shared per-request context: it creates and caches sibling service
 * implementations, and it resolves the current account, its settings and its granted function
 * codes, loading each only once. All of this state lives in the ServerContext passed to
 * setContext, so services created here share the caches of the service that created them.
 * checkedLoadFunctions fills the function codes once and decides whether checks apply at all. The
 * check methods return a boolean and the assert methods turn a false result into a security
 * exception. A local configuration or the SYSTEM_FUNCTION code turns checks off, and the KNP
 * server type suppresses failures of the special-category (SCF) checks.
 */
package com.epam.sono.business.server.context;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.setting.AccountSetting;
import com.epam.sono.business.entity.tax.period.dto.TaxPeriodDto;
import com.epam.sono.business.server.api.AdministrationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.server.util.configuration.ServerTypeEnum;
import com.epam.sono.business.util.configuration.Configurator;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.SCFSecurityException;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.security.FunctionCodeCondition;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.business.util.security.SCFFunctionCodeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

/**
 * All context methods are only available to service activated within {@link ServerContext} otherwise IllegalStateException occurs
 *
 */
public abstract class AbstractServerContextManager {

    /**
     * Logging
     */
    private static final Logger LOG = Logger.getLogger(AbstractServerContextManager.class);
    /**
     * These three constants are used only by getService to turn a service interface name into its
     * implementation class name.
     */
    private static final String API_PACKAGE = "api";
    private static final String IMPL_PACKAGE = "impl";
    private static final String IMPL_CLASS_POSTFIX = "Impl";
    /**
     * Context holder
     */
    private ServerContext context;

    /**
     * Returns existing service instance.
     * 
     * @param <T>Service class
     * @param serviceInterface class to load
     * @return Service instance
     */
    @SuppressWarnings("unchecked")
    protected <T extends Service> T getService(Class<T> serviceInterface) {
        // The context is required because the new service receives it and the service cache lives
        // inside it.
        if (!isContextAvailable()) {
            throw new IllegalStateException("Non context propogation environment");
        }
        try {
            // Lookup is purely by name, so only an interface whose name follows the api/Impl
            // convention can be resolved.
            if (!serviceInterface.isInterface()) {
                throw new IllegalArgumentException("service must be created by interface name");
            }
            // The cache is keyed by the interface's fully qualified name, so a context holds at
            // most one instance per interface. Every service sharing the context gets that same
            // instance.
            if (context.getServiceCache().containsKey(serviceInterface.getName())) {
                LOG.debug(" getting service from cache : {}", serviceInterface.getName());
                return (T) context.getServiceCache().get(serviceInterface.getName());
            } else {
                LOG.debug(" creating new service : {}", serviceInterface.getName());
                // String.replace substitutes every occurrence of "api" in the full name and then
                // appends Impl. For example, ...server.api.DocumentService becomes
                // ...server.impl.DocumentServiceImpl. newInstance needs an accessible no-argument
                // constructor.
                Class<T> serviceClass = (Class<T>) Class.forName(serviceInterface.getName().replace(API_PACKAGE, IMPL_PACKAGE) + IMPL_CLASS_POSTFIX);
                T service = serviceClass.newInstance();
                // The new service is given this same context, so its own getService and permission
                // calls reuse the same caches and the same account.
                service.setContext(context);
                // The service is cached only after its context is set; a service whose creation
                // failed is never cached.
                context.getServiceCache().put(serviceInterface.getName(), service);
                return service;
            }
        } catch (java.lang.InstantiationException e) {
            // Instantiation and access failures are rethrown as IllegalArgumentException with the
            // original cause kept.
            throw new IllegalArgumentException("error during service (" + serviceInterface + ") instantiation", e); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("error during service (" + serviceInterface + ") instantiation", e); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (ClassNotFoundException e) {
            // Raised when no class matches the derived name.
            throw new IllegalArgumentException("error during getting service (" + serviceInterface + ") implementation class", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Sets context instance
     * @param context Context instance
     */
    public void setContext(ServerContext context) {
        // Cached account, settings, function codes and services are all held by the context, so a
        // different context here means all of those are looked up again.
        this.context = context;
    }

    /**
     * Returns context instance. May be null.
     * @return Context instance 
     */
    protected ServerContext getContext() {
        return context;
    }

    /**
     * Returns true if context instance is set
     * @return True if context instance is set
     */
    public final boolean isContextAvailable() {
        return context != null;
    }

    /**
     * Returns account lite instance for current user 
     * @return account lite instance
     */
    protected AccountLite getCurrentAccount() {
        if (!isContextAvailable()) {
            throw new IllegalStateException("Non context propogation environment");
        }
        // The raw login is re-read on every call, and the anonymous mapping below is applied
        // before any account lookup.
        String login = context.getLogin();
        // These three login forms are all treated as the anonymous system login, so they resolve
        // to one system account.
        if("UNAUTHENTICATED".equals(login) || login.startsWith("rnn:") || "sono-user".equals(login)){
            login = "_SA_ANONYMOUS";
        }
        // The account is cached in the context. If the lookup returns null, null is stored and the
        // lookup runs again on the next call.
        AccountLite accountLite = context.getAccount();
        if (accountLite == null) {
            // Logins starting with _SA_, including the mapped anonymous login, are looked up as
            // system accounts; every other login is looked up as an active account.
            if (login.startsWith("_SA_")) {
                accountLite = getService(AdministrationService.class).findSystemAccountByLogin(login);
            } else {
                // getting account by login
                accountLite = getService(AdministrationService.class).findActiveAccountByLogin(login);
            }
            context.setAccount(accountLite);
        }
        return accountLite;
    }

    /**
     * Gets login name
     * @return login name
     */
    protected String getLogin() {
        // Returns the raw login without the anonymous mapping and without checking that a context
        // is set.
        return context.getLogin();
    }

    /**
     * Returns settings for current user (account)
     * @return Account settings
     */
    protected AccountSetting getCurrentSetting() {
        if (!isContextAvailable()) {
            throw new IllegalStateException("Non context propogation environment");
        }
        // Settings are loaded once per context by account id. When no account is found they stay
        // null, and null is returned.
        if (context.getAccountSetting() == null) {
            AccountLite currentAccount = getCurrentAccount();
            if (currentAccount != null) {
                context.setAccountSetting(getService(AdministrationService.class).findAccountSettingById(currentAccount.getId()));
            }
        }
        return context.getAccountSetting();
    }

    /**
     * Checks user permissions. Assertions any aFunctionCodes
     * 
     * @param aFunctionCodes functions codes
     */
    protected final void assertAnyPermissions(FunctionCodeEnum... aFunctionCodes) {
        // On failure the message lists the requested codes joined by commas, for example codes A
        // and B give "A,B".
        if (!checkAnyPermissions(aFunctionCodes)) {
            StringBuilder builder = new StringBuilder();
            for (FunctionCodeEnum functionCodeEnum : aFunctionCodes) {
                builder.append(functionCodeEnum.toString()).append(",");
            }
            // Removes the trailing comma; with an empty array the builder is empty and nothing is
            // removed.
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }

            // The login comes from getCurrentAccount, which may trigger the account lookup at this
            // point.
            throw new com.epam.sono.business.util.exception.SecurityException(ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_ANY_PERMISSSION, new String[] { getCurrentAccount().getLogin(),
                    builder.toString() });
        }
    }

    /**
     * Checks user permissions. Assertions all aFunctionCodes
     * 
     * @param aFunctionCodes functions codes
     */
    protected final void assertAllPermissions(FunctionCodeEnum[] aFunctionCodes) {
        // containsAll over an empty array is true, so an empty request always passes.
        if (!checkAllPermissions(aFunctionCodes)) {
            StringBuilder builder = new StringBuilder();
            for (FunctionCodeEnum functionCodeEnum : aFunctionCodes) {
                builder.append(functionCodeEnum.toString()).append(",");
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
            throw new com.epam.sono.business.util.exception.SecurityException(ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_ALL_PERMISSSION, new String[] { getCurrentAccount().getLogin(),
                    builder.toString() });
        }
    }

    /**
     * Assertions permission
     * 
     * @param functionCode function code
     */
    protected final void assertPermission(FunctionCodeEnum functionCode) {
        // Also passes whenever checkedLoadFunctions reports that checks are off.
        if (!checkPermission(functionCode)) {
            throw new com.epam.sono.business.util.exception.SecurityException(ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION, new String[] { getCurrentAccount().getLogin(),
                    functionCode.toString() });
        }
    }

    /**
     * Assertions SCF permission
     * @param functionCode function code
     * @param documentId Id of document
     * @throws SCFSecurityException exception if permission not granted
     */
    protected final void assertPermission(SCFFunctionCodeEnum functionCode, Long documentId) throws SCFSecurityException {
        // Loads the document DTO by id and delegates to the DocumentDTO overload, so a missing
        // document reaches that overload as null.
        DocumentDTO documentDto = getService(DocumentService.class).findDocumentDTOById(documentId);
        assertPermission(functionCode, documentDto);
    }

    /**
     * Assertions SCF permission
     * @param functionCode function code
     * @param document document
     * @throws SCFSecurityException exception if permission not granted
     */
    protected final void assertPermission(SCFFunctionCodeEnum functionCode, Document document) throws SCFSecurityException {
        // Builds the period in one of three shapes. With no period, only the report year is set.
        // With the arbitrary period, the start and end dates are set without a year. Otherwise the
        // period and the report year are set. These shapes match the branches of checkPermission.
        TaxPeriodDto taxPeriodDto;
        if(document.getDocPeriod() == null){
            taxPeriodDto = new TaxPeriodDto(null, document.getReportYear(), null, null);
        }else if(TabDocPeriod.ARBITRARY_PERIOD_ID == document.getDocPeriod().getId()){
            // произвольный период
            taxPeriodDto = new TaxPeriodDto(document.getDocPeriod(), null, document.getPeriodStartDate(), document.getPeriodEndDate());
        }else{
            taxPeriodDto = new TaxPeriodDto(document.getDocPeriod(), document.getReportYear(), null, null);
        }
        // The server type is read only after a failed check. On KNP the failure is ignored and the
        // method simply returns.
        if (!checkPermission(functionCode, document.getDocVersion(), taxPeriodDto)) {
            if (ServerTypeEnum.KNP.equals(getServerType())) {
                return;
            }
            throw new SCFSecurityException(ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_SCF_PERMISSSION);
        }
    }

    /**
     * Assertions SCF permission
     * @param functionCode function code
     * @param document document
     * @throws SCFSecurityException exception if permission not granted
     */
    protected final void assertPermission(SCFFunctionCodeEnum functionCode, DocumentDTO document) throws SCFSecurityException {
        // Same period building and KNP handling as the Document overload, reading the fields from
        // the DTO instead.
        TaxPeriodDto taxPeriodDto;
        if(document.getDocPeriod() == null){
            taxPeriodDto = new TaxPeriodDto(null, document.getReportYear(), null, null);
        }else if(TabDocPeriod.ARBITRARY_PERIOD_ID == document.getDocPeriod().getId()){
            // произвольный период
            taxPeriodDto = new TaxPeriodDto(document.getDocPeriod(), null, document.getPeriodStartDate(), document.getPeriodEndDate());
        }else{
            taxPeriodDto = new TaxPeriodDto(document.getDocPeriod(), document.getReportYear(), null, null);
        }
        if (!checkPermission(functionCode, document.getDocVersion(), taxPeriodDto)) {
            if (ServerTypeEnum.KNP.equals(getServerType())) {
                return;
            }
            throw new SCFSecurityException(ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_SCF_PERMISSSION);
        }
    }

    /**
     * Passes if any one of the SCF codes is granted for the document; an empty code array fails
     * unless the server type is KNP.
     */
    protected final void assertAnyPermissions(SCFFunctionCodeEnum[] aFunctionCodes, Document document) throws SCFSecurityException {
        TaxPeriodDto taxPeriodDto;
        if(document.getDocPeriod() == null){
            taxPeriodDto = new TaxPeriodDto(null, document.getReportYear(), null, null);
        }else if(TabDocPeriod.ARBITRARY_PERIOD_ID == document.getDocPeriod().getId()){
            // произвольный период
            taxPeriodDto = new TaxPeriodDto(document.getDocPeriod(), null, document.getPeriodStartDate(), document.getPeriodEndDate());
        }else{
            taxPeriodDto = new TaxPeriodDto(document.getDocPeriod(), document.getReportYear(), null, null);
        }
        // Unlike the single-code overloads, the KNP test comes before any check, so on KNP no SCF
        // lookup is made at all.
        if (ServerTypeEnum.KNP.equals(getServerType())) {
            return;
        }
        for (SCFFunctionCodeEnum functionCode : aFunctionCodes) {
            if (checkPermission(functionCode, document.getDocVersion(), taxPeriodDto)) {
                return;
            }
        }
        throw new SCFSecurityException(ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_SCF_PERMISSSION);
    }

    /**
     * Checks user permissions. Checks using conditions.
     * May check one or more permission conditions. 
     * Checking logic is by OR. If one of condition gets true, checking ends successfully.
     * @param conditions condition to check permissions
     */
    protected final void assertAnyPermissionConditional(FunctionCodeCondition... conditions) {
        // When checks are off, the conditions are not evaluated and none of their isSatisfied
        // results matter.
        if (!checkedLoadFunctions()) {
            return;
        }
        ResourceKeyHolder exceptionResKey = null;
        String[] modifiers = null;
        StringBuilder builder = new StringBuilder();
        StringBuilder functions = new StringBuilder();
        // The user's granted codes are joined here so they can be placed in the message of a
        // condition-specific exception.
        if (context.getFunctionCodes() != null) {
            for (FunctionCodeEnum functionCode : context.getFunctionCodes()) {
                functions.append(functionCode.toString()).append(",");
            }
            if(functions.length()>1){
                functions.deleteCharAt(functions.length() - 1);
            }
        }
        // A condition with codes that the user lacks entirely only adds those codes to the default
        // message. Otherwise, whether it has no codes or at least one granted, its isSatisfied
        // decides, and the first satisfied condition ends the check successfully.
        for (FunctionCodeCondition functionCodeCondition : conditions) {
            if (functionCodeCondition.getFunctionCodes() != null && !checkAnyPermissions(functionCodeCondition.getFunctionCodes())) {
                for (FunctionCodeEnum functionCode : functionCodeCondition.getFunctionCodes()) {
                    builder.append(functionCode.toString()).append(",");
                }
            } else {
                if (functionCodeCondition.isSatisfied()) {
                    return;
                }
                // Only the first condition that was permitted but unsatisfied supplies the
                // exception key and modifiers; later ones are ignored.
                if (exceptionResKey == null) {
                    exceptionResKey = functionCodeCondition.getResourceKey();
                    String[] condModifiers = functionCodeCondition.getModifiers();
                    // Modifiers are laid out as [login, granted codes, condition modifiers...].
                    // For example, two condition modifiers give an array of length four.
                    modifiers = new String[condModifiers.length + 2];
                    modifiers[0] = getCurrentAccount().getLogin();
                    modifiers[1] = functions.toString();
                    System.arraycopy(condModifiers, 0, modifiers, 2, condModifiers.length);
                }

            }
        }
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        // A stored condition key wins. Without one, the default message gets the login and the
        // comma-joined codes of every condition whose codes were all missing.
        throw new com.epam.sono.business.util.exception.SecurityException(exceptionResKey != null ? exceptionResKey : ExceptionKeyHolder.MESSAGE_USER_DOESNT_HAVE_PERMISSSION,
                exceptionResKey != null ? modifiers : new String[] { getCurrentAccount().getLogin(), builder.toString() });
    }

    /**
     * Checks user permissions
     * 
     * @param aFunctionCodes Function code list
     * @return check result
     */
    protected final boolean checkAnyPermissions(FunctionCodeEnum[] aFunctionCodes) {
        // Returns true without looking at the codes when checks are off.
        if (!checkedLoadFunctions()) {
            return true;
        }
        // The first granted code is enough; an empty array yields false.
        for (FunctionCodeEnum functionCode : aFunctionCodes) {
            if (context.getFunctionCodes().contains(functionCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if all functions are granted permission
     * 
     * @param aFunctionCodes function codes
     * @return true if all function codes are granted
     */
    protected final boolean checkAllPermissions(FunctionCodeEnum[] aFunctionCodes) {
        // Returns true when checks are off, otherwise only when every requested code is in the
        // loaded set.
        return !checkedLoadFunctions() || context.getFunctionCodes().containsAll(Arrays.asList(aFunctionCodes));
    }

    /**
     * Checks user permission for function.
     * 
     * @param functionCode function code
     * @return true if the function code is granted
     */
    protected final boolean checkPermission(FunctionCodeEnum functionCode) {
        return !checkedLoadFunctions() || context.getFunctionCodes().contains(functionCode);
    }

    /**
     * Checks user permission for special categories functions.
     * 
     * @param functionCode function code
     * @param tabDocVersion document version
     * @param taxPeriodDto tax period
     * @return true if permission is granted for every year of the period
     */
    protected final boolean checkPermission(SCFFunctionCodeEnum functionCode, TabDocVersion tabDocVersion, TaxPeriodDto taxPeriodDto) {
        // A user holding SYSTEM_FUNCTION, or a local configuration, passes without any SCF lookup.
        if (!checkedLoadFunctions()) {
            return true;
        }
        if (!isContextAvailable()) {
            throw new IllegalStateException("Non context propogation environment");
        }
        if (ServerConfiguration.isLocal()) {
            return true;
        }

        // Collects the reporting years the document covers; permission must hold for each of them.
        List<Integer> fnoYears = new ArrayList<Integer>();

        // With no period or a regular period there is one year. With the arbitrary period there is
        // every calendar year from the start date's year to the end date's year, inclusive.
        if(taxPeriodDto.getTabDocPeriod() == null){
            fnoYears.add(taxPeriodDto.getYear());
        }else if(TabDocPeriod.ARBITRARY_PERIOD_ID == taxPeriodDto.getTabDocPeriod().getId()){
            // произвольный период
            Calendar cStart = Calendar.getInstance();
            Calendar cEnd = Calendar.getInstance();
            // Years are taken in the default time zone. For example, a start in year Y and an end
            // in year Y+2 give Y, Y+1 and Y+2.
            cStart.setTimeInMillis(taxPeriodDto.getPeriodStartDate().getTime());
            cEnd.setTimeInMillis(taxPeriodDto.getPeriodEndDate().getTime());
            // If the end year is before the start year, no years are added, and the per-year loop
            // below finds nothing to deny.
            for (int year = cStart.get(Calendar.YEAR); year <= cEnd.get(Calendar.YEAR); year++) {
                fnoYears.add(year);
            }
        }else{
            fnoYears.add(taxPeriodDto.getYear());
        }

        // Forms that are not special-category for these years need no SCF function, so the check
        // passes.
        if (!getService(AdministrationService.class).isSpecialCategoryForm(tabDocVersion.getDoc().getCode(), fnoYears)) {
            return true;
        }
        List<Function> scfFunctions = context.getScfFunctions();

        // SCF functions are loaded once per context by the current account's login and reused by
        // later checks.
        if (context.getScfFunctions() == null) {
            scfFunctions = getService(AdministrationService.class).findAccountSCFFunctionsByLogin(getCurrentAccount().getLogin());
            context.setScfFunctions(scfFunctions);
        }

        // Each year needs a function whose code starts with the enum constant's name, whose form
        // code equals the document's form code and whose year matches. A single missing year fails
        // the whole check.
        for(Integer year : fnoYears) {
            boolean permissionGranted = false;
            for(Function f : scfFunctions){
                if(f.getCode().startsWith(functionCode.name()) && f.getTabDoc().getCode().equals(tabDocVersion.getDoc().getCode()) && f.getFnoYear().equals(year)){
                    permissionGranted = true;
                    break;
                }
            }
            if(!permissionGranted){
                return false;
            }
        }
        return true;
    }

    /**
     * Reports whether permission checks apply. It returns false in a local configuration or when
     * the user holds SYSTEM_FUNCTION, and true otherwise. It also loads the function codes on its
     * first call.
     */
    private boolean checkedLoadFunctions() {
        if (!isContextAvailable()) {
            throw new IllegalStateException("Non context propogation environment");
        }
        if (ServerConfiguration.isLocal()) {
            return false;
        }
        // The account's own codes and the non-checked codes are merged into one set, so duplicates
        // collapse. Even an empty set is non-null, so the loading happens only once per context.
        if (context.getFunctionCodes() == null) {
            AccountLite account = getCurrentAccount();
            Set<FunctionCodeEnum> funcCodes = new HashSet<FunctionCodeEnum>();
            funcCodes.addAll(getService(AdministrationService.class).findAccountFunctionsCodes(account.getId()));
            funcCodes.addAll(getService(AdministrationService.class).findNonCheckedFunctions());
            context.setFunctionCodes(funcCodes);
        }
        // SYSTEM_FUNCTION, whether granted directly or through the non-checked list, turns off
        // every check that depends on this method.
        if (context.getFunctionCodes().contains(FunctionCodeEnum.SYSTEM_FUNCTION)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns entity manager
     * @return entity manager instance
     */
    protected EntityManager getEntityManager() {
        // The entity manager must be placed in the context before any persistence work; this
        // method never creates one.
        if (context.getEntityManager() == null) {
            throw new IllegalStateException("EntityManager has not been set on Service before usage (JPA/Hibernate not loaded)");
        }
        return context.getEntityManager();
    }
    
    /**
     * Returns server type
     * @return server type
     */
    protected ServerTypeEnum getServerType(){
        // Returns null in a local configuration, when the parameter is absent, or when reading or
        // parsing it fails. The configuration is read again on every call.
        ServerTypeEnum serverType = null;
        if (!ServerConfiguration.isLocal()) {
            LOG.debug(" Getting server type ...");
            try {
                String paramValue = Configurator.getConfiguration(ServerConfiguration.class).getParameter(ServerConfiguration.ServerConfigurationParameter.SERVER_TYPE);
                if(paramValue!=null){
                    // valueOf requires the exact constant name. An unknown name throws
                    // IllegalArgumentException, which is caught below and leaves the result null.
                    serverType = ServerTypeEnum.valueOf(paramValue);
                    LOG.debug("Server type is "+ paramValue);
                }
            } catch (IllegalArgumentException e) {
                LOG.error("  Server type is not recognized : {}", e.getMessage());
            } catch (ConfigurationParameterException e) {
                LOG.error("  Can't find environment parameter : {}", e.getMessage());
            } catch (ConfigurationException e) {
                LOG.error("  Failed to create Configuration : {}" , e.getMessage());
            }
        }
        return serverType;
    }
}
