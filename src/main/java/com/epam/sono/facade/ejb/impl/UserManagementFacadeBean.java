/*
 * Exposes user administration and login to remote and local EJB clients: creating and removing
 * users, changing passwords, granting and revoking client functions by code, and reading and
 * saving two kinds of user settings. Every method looks up UserManagementService through
 * getService and forwards its arguments unchanged. It returns the service's result and lets
 * checked exceptions such as DuplicateObjectException and WeakPasswordException pass through. The
 * bean holds no state, so calls may come in any order.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.security.ClientFunction;
import com.epam.sono.business.entity.security.User;
import com.epam.sono.business.entity.security.setting.UserSetting;
import com.epam.sono.business.entity.security.setting.UserSettingUO;
import com.epam.sono.business.server.api.UserManagementService;
import com.epam.sono.business.util.exception.WeakPasswordException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.facade.ejb.api.local.UserManagementFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.UserManagementFacadeRemote;

import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;

/**
 * Facade bean for user managed system behavior.
 */
@Stateless(name = "UserManagementFacade")
public class UserManagementFacadeBean extends AbstractFacadeBean implements UserManagementFacadeRemote,
        UserManagementFacadeLocal {

    /**
     * The password arrives in clear text and goes to the service as is; a taken login or a weak
     * password fails with the declared exceptions.
     */
    @Override
    public void addUser(String login, String clearPassword) throws DuplicateObjectException, WeakPasswordException {
        getUserManagementService().addUser(login, clearPassword);
    }

    @Override
    public boolean checkUserExistence(String login) {
        return getUserManagementService().checkUserExistence(login);
    }

    /**
     * confirmPasswordCheck is passed through untouched, and only the service interprets it.
     */
    @Override
    public void changePassword(String login, String oldClearPassword, String newClearPassword, boolean confirmPasswordCheck)
            throws WeakPasswordException {
        getUserManagementService().changePassword(login, oldClearPassword, newClearPassword, confirmPasswordCheck);
    }

    @Override
    public void removeUser(String login) {
        getUserManagementService().removeUser(login);
    }

    @Override
    public List<ClientFunction> findUserFunctions(String login) {
        return getUserManagementService().findUserFunctions(login);
    }

    @Override
    public Set<Long> findUserFunctionsCodes(String login) {
        return getUserManagementService().findUserFunctionsCodes(login);
    }

    @Override
    public void addFunctionToUser(String login, Long functionCode) {
        getUserManagementService().addFunctionToUser(login, functionCode);
    }

    @Override
    public void removeFunctionFromUser(String login, Long functionCode) {
        getUserManagementService().removeFunctionFromUser(login, functionCode);
    }

    @Override
    public List<ClientFunction> findAllFunctions() {
        return getUserManagementService().findAllFunctions();
    }

    @Override
    public User findUserByLogin(String login) {
        return getUserManagementService().findUserByLogin(login);
    }

    @Override
    public List<User> findAllUsers() {
        return getUserManagementService().findAllUsers();
    }

    /**
     * Returns whatever User the service produces for these credentials. No exception is declared,
     * so a failed login is reported however the service reports it.
     */
    @Override
    public User loginUser(String login, String clearPassword) {
        return getUserManagementService().loginUser(login, clearPassword);
    }

    @Override
    public UserSetting findUserSettingById(Long id) {
        return getUserManagementService().findUserSettingById(id);
    }

    /**
     * Returns the service's result rather than the argument, so callers should keep the returned
     * setting.
     */
    @Override
    public UserSetting saveUserSetting(UserSetting userSetting) {
        return getUserManagementService().saveUserSetting(userSetting);
    }


    @Override
    public UserSettingUO findUserSettingUOById(Long id) {
        return getUserManagementService().findUserSettingUOById(id);
    }

    @Override
    public UserSettingUO saveUserSettingUO(UserSettingUO userSetting) {
        return getUserManagementService().saveUserSettingUO(userSetting);
    }

    /**
     * Looked up on each call instead of being held in a field.
     */
    private UserManagementService getUserManagementService() {
        return getService(UserManagementService.class);
    }

}
