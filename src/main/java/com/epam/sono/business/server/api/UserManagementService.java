package com.epam.sono.business.server.api;

import com.epam.sono.business.entity.security.ClientFunction;
import com.epam.sono.business.entity.security.User;
import com.epam.sono.business.entity.security.setting.UserSetting;
import com.epam.sono.business.entity.security.setting.UserSettingUO;
import com.epam.sono.business.util.exception.WeakPasswordException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;

import java.util.List;
import java.util.Set;

public interface UserManagementService extends Service {

    /**
     * Callers must handle both DuplicateObjectException and WeakPasswordException.
     */
    void addUser(String login, String password) throws DuplicateObjectException, WeakPasswordException;

    /**
     * Method that check if such user exists in UM storage
     *
     * @param login login
     * @return boolean
     */
    boolean checkUserExistence(String login);

    /**
     * The old password precedes the new one, and both are Strings, so swapped arguments compile;
     * only WeakPasswordException is declared.
     */
    void changePassword(String login, String oldPassword, String newPassword, boolean isAdmin) throws WeakPasswordException;

    void removeUser(String login);

    List<ClientFunction> findUserFunctions(String login);

    /**
     * Returned as a Set, so each code appears at most once.
     */
    Set<Long> findUserFunctionsCodes(String login);

    void addFunctionToUser(String userLogin, Long clientFunctionCode);

    void removeFunctionFromUser(String userLogin, Long functionId);

    List<ClientFunction> findAllFunctions();

    User findUserByLogin(String login);

    List<User> findAllUsers();

    /**
     * Declares no checked exception, so a failed login cannot be reported through one.
     */
    User loginUser(String login, String password);

    UserSetting findUserSettingById(Long id);

    UserSetting saveUserSetting(UserSetting setting);

    UserSettingUO findUserSettingUOById(Long id);

    UserSettingUO saveUserSettingUO(UserSettingUO setting);
}
