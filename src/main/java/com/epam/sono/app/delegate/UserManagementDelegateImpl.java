/*
 * Implements UserManagementDelegate by handing each call, with its arguments and declared
 * exceptions, to a UserManagementFacade. The facade is looked up once by name from
 * ServiceLocator.getInstance(false) and cached in a field, so every later call on the same
 * instance goes to that facade. Unlike the tax payer profile delegate, there is no online switch:
 * the locator argument is fixed at false, whatever the client context reports.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.security.ClientFunction;
import com.epam.sono.business.entity.security.User;
import com.epam.sono.business.entity.security.setting.UserSetting;
import com.epam.sono.business.entity.security.setting.UserSettingUO;
import com.epam.sono.business.util.exception.WeakPasswordException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.facade.api.UserManagementFacade;

import java.util.List;
import java.util.Set;

public class UserManagementDelegateImpl implements UserManagementDelegate {

    /**
     * Null until the first delegated call fills it through getUserManagementFacade.
     */
    private UserManagementFacade userManagementFacade;

    public void addUser(String userLogin, String userPassword) throws DuplicateObjectException, WeakPasswordException {
        getUserManagementFacade().addUser(userLogin, userPassword);
    }

    public boolean checkUserExistence(String userLogin) {
        return getUserManagementFacade().checkUserExistence(userLogin);
    }

    public User findUserByLogin(String userLogin) {
        return getUserManagementFacade().findUserByLogin(userLogin);
    }

    public User loginUser(String userLogin, String userPassword) {
        return getUserManagementFacade().loginUser(userLogin, userPassword);
    }

    public List<User> findAllUsers() {
        return getUserManagementFacade().findAllUsers();
    }

    /**
     * The isUserDC flag is passed on untouched. Any password rule it affects lives behind the
     * facade.
     */
    public void changePassword(String userLogin, String oldPassword, String newPassword, boolean isUserDC) throws WeakPasswordException {
        getUserManagementFacade().changePassword(userLogin, oldPassword, newPassword, isUserDC);
    }

    public void removeUser(String userLogin) {
        getUserManagementFacade().removeUser(userLogin);
    }

    public List<ClientFunction> findUserFunctions(String userLogin) {
        return getUserManagementFacade().findUserFunctions(userLogin);
    }

    public Set<Long> findUserFunctionsCodes(String userLogin) {
        return getUserManagementFacade().findUserFunctionsCodes(userLogin);
    }

    public void addFunctionToUser(String userLogin, Long clientFunctionCode) {
        getUserManagementFacade().addFunctionToUser(userLogin, clientFunctionCode);
    }

    public void removeFunctionFromUser(String userLogin, Long clientFunctionCode) {
        getUserManagementFacade().removeFunctionFromUser(userLogin, clientFunctionCode);
    }

    public List<ClientFunction> findAllFunctions() {
        return getUserManagementFacade().findAllFunctions();
    }

    public UserSetting findUserSettingById(Long userSettingId) {
        return getUserManagementFacade().findUserSettingById(userSettingId);
    }

    public UserSetting saveUserSetting(UserSetting userSetting) {
        return getUserManagementFacade().saveUserSetting(userSetting);
    }

    /**
     * The parameter is the id of a UserSettingUO, as the interface names it, and is forwarded
     * unchanged.
     */
    public UserSettingUO findUserSettingUOById(Long userSettingClassId) {
        return getUserManagementFacade().findUserSettingUOById(userSettingClassId);
    }

    public UserSettingUO saveUserSettingUO(UserSettingUO userSettingUO) {
        return getUserManagementFacade().saveUserSettingUO(userSettingUO);
    }

    /* implementation */

    private UserManagementFacade getUserManagementFacade() {
        // The lookup is repeated only while the field is still null. A lookup that throws leaves
        // the field null, so the next call retries.
        if (userManagementFacade == null) {
            // The false argument fixes the locator instance, so the client context's online mode
            // never affects this delegate.
            ServiceLocator serviceLocator = ServiceLocator.getInstance(false);
            userManagementFacade = serviceLocator.getService("UserManagementFacade", UserManagementFacade.class);
        }
        return userManagementFacade;
    }
}
