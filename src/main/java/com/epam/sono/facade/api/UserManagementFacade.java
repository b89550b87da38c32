/*
 * Declares the user account API: creating and removing users, checking whether a login exists,
 * changing passwords, granting and revoking client functions by numeric code, and loading or
 * saving two kinds of per-user settings. Users are identified by login string everywhere except
 * the settings methods, which take a Long user id.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.entity.security.ClientFunction;
import com.epam.sono.business.entity.security.User;
import com.epam.sono.business.entity.security.setting.UserSetting;
import com.epam.sono.business.entity.security.setting.UserSettingUO;
import com.epam.sono.business.util.exception.WeakPasswordException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;

import java.util.List;
import java.util.Set;

public interface UserManagementFacade {

    public static final String SERVICE_NAME = "UserManagementFacade";

    /**
     * Declares separate exceptions for an existing login and a rejected password, so callers must
     * handle both.
     */
    void addUser(String login, String password) throws DuplicateObjectException, WeakPasswordException;

    boolean checkUserExistence(String login);

    /**
     * The ignoreChecks flag is a primitive, so every caller must state it. Only this method and
     * addUser declare WeakPasswordException.
     */
    void changePassword(String login, String oldPassword, String newPassword, boolean ignoreChecks)
            throws WeakPasswordException;

    void removeUser(String login);

    List<ClientFunction> findUserFunctions(String login);

    Set<Long> findUserFunctionsCodes(String login);

    void addFunctionToUser(String login, Long functionCode);

    void removeFunctionFromUser(String login, Long functionCode);

    List<ClientFunction> findAllFunctions();

    User findUserByLogin(String login);

    List<User> findAllUsers();

    User loginUser(String login, String password);

    UserSetting findUserSettingById(Long idUser);

    UserSetting saveUserSetting(UserSetting setting);

    UserSettingUO findUserSettingUOById(Long idUser);

    UserSettingUO saveUserSettingUO(UserSettingUO setting);

}
