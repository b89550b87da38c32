/*
 * Declares the contract for user accounts and their permissions. It covers creating, finding,
 * logging in and removing users and changing passwords, granting and revoking client functions by
 * numeric code, and loading and saving the two kinds of user settings. UserManagementDelegateImpl
 * fulfils it by forwarding each call to a facade.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.security.ClientFunction;
import com.epam.sono.business.entity.security.User;
import com.epam.sono.business.entity.security.setting.UserSetting;
import com.epam.sono.business.entity.security.setting.UserSettingUO;
import com.epam.sono.business.util.exception.WeakPasswordException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;

import java.util.List;
import java.util.Set;

public interface UserManagementDelegate {

    /**
     * The checked exceptions report an existing login and a rejected password, and callers must
     * handle both.
     */
    void addUser(String userLogin, String userPassword) throws DuplicateObjectException, WeakPasswordException;

    boolean checkUserExistence(String userLogin);

    User findUserByLogin(String userLogin);

    User loginUser(String userLogin, String userPassword);

    List<User> findAllUsers();

    void changePassword(String userLogin, String oldPassword, String newPassword, boolean isUserDC) throws WeakPasswordException;

    void removeUser(String userLogin);

    List<ClientFunction> findUserFunctions(String userLogin);

    /**
     * Returns codes of the same Long type that addFunctionToUser and removeFunctionFromUser take,
     * as a Set, so duplicates cannot appear.
     */
    Set<Long> findUserFunctionsCodes(String userLogin);

    void addFunctionToUser(String userLogin, Long functionCode);

    void removeFunctionFromUser(String userLogin, Long functionCode);

    List<ClientFunction> findAllFunctions();

    /**
     * UserSetting and UserSettingUO are separate entities with their own id lookups and saves. The
     * save methods return an instance that callers should use afterwards.
     */
    UserSetting findUserSettingById(Long userSettingId);

    UserSetting saveUserSetting(UserSetting userSetting);

    UserSettingUO findUserSettingUOById(Long userSettingUOId);

    UserSettingUO saveUserSettingUO(UserSettingUO userSettingUO);
}
