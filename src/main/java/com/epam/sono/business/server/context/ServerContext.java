package com.epam.sono.business.server.context;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.setting.AccountSetting;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;

/**
 * Server context holder
 *
 */
public class ServerContext {

    /**
     * Instance of entity manager
     */
    private EntityManager entityManager;

    /**
     * Instance of account lite
     */
    private AccountLite account;

    /**
     * Instance of account settings
     */
    private AccountSetting accountSetting;

    /**
     * Login name
     */
    private String login;

    /**
     * Set of function codes. Used for permission checking. Lazy loaded. 
     */
    private Set<FunctionCodeEnum> functionCodes;

    /**
     * List of scf functions. Used for SCF permission checking. Lazy loaded. 
     */
    private List<Function> scfFunctions;

    /**
     * Cache of service instances by interface name
     */
    private Map<String, Service> serviceCache = new HashMap<String, Service>();

    /**
     * Returns entity manager instance.
     * @return entity manager instance
     */
    public EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * Returns account lite instance
     * @return account lite instance
     */
    public AccountLite getAccount() {
        return account;
    }

    /**
     * Returns account settings instance
     * @return account settings instance
     */
    public AccountSetting getAccountSetting() {
        return accountSetting;
    }

    /**
     * Gets login
     * @return login name
     */
    public String getLogin() {
        return login;
    }

    /**
     * Sets entity manager instance
     * @param entityManager instance of entity manager
     */
    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    /**
     * Sets account lite instance
     * @param account account lite instance
     */
    public void setAccount(AccountLite account) {
        this.account = account;
    }

    /**
     * Sets account settings instance
     * @param accountSetting  account settings instance
     */
    public void setAccountSetting(AccountSetting accountSetting) {
        this.accountSetting = accountSetting;
    }

    /**
     * Sets login name
     * @param login login name
     */
    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Gets services cache
     * @return services cache
     */
    public Map<String, Service> getServiceCache() {
        return serviceCache;
    }

    /**
     * Gets function codes. Used for permission checking. Lazy loaded. 
     * @return function codes
     */
    public Set<FunctionCodeEnum> getFunctionCodes() {
        return functionCodes;
    }

    /**
     * Sets function codes. Used for permission checking. Lazy loaded. 
     * @param functionCodes function codes
     */
    public void setFunctionCodes(Set<FunctionCodeEnum> functionCodes) {
        this.functionCodes = functionCodes;
    }

    public List<Function> getScfFunctions() {
        return scfFunctions;
    }

    public void setScfFunctions(List<Function> scfFunctions) {
        this.scfFunctions = scfFunctions;
    }

}
