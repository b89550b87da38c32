/*
 * Manages login accounts, their hashed passwords, the client functions granted to each user and
 * per-user settings. Passwords are stored and compared only as MD5 digests from encryptPassword,
 * so every login and password change hashes the input before comparing. Almost every operation
 * first resolves the account through findUserByLogin, which returns null for an unknown login and
 * rethrows when the login matches several rows. The login "admin" is guarded: it cannot be
 * removed, its functions cannot be taken away, and changing its password always requires the old
 * one. Settings are read by id and written back through mergeEntity.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.entity.security.ClientFunction;
import com.epam.sono.business.entity.security.User;
import com.epam.sono.business.entity.security.setting.UserSetting;
import com.epam.sono.business.entity.security.setting.UserSettingUO;
import com.epam.sono.business.server.api.UserManagementService;
import com.epam.sono.business.server.util.security.DigestUtil;
import com.epam.sono.business.util.exception.WeakPasswordException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

/**
 * The implementation of {@link UserManagementService}.
 * 
 */
public class UserManagementServiceImpl
    extends AbstractPersistingService
    implements UserManagementService {

    /**
     * Logger.
     */
    private static final Logger LOG
        = Logger.getLogger(UserManagementServiceImpl.class);

    /** algorithm name to crypt password. */
    private static final String PASSWORD_CRYPT_ALGORITHM = "MD5";

    /** admin user name. */
    private static final String USER_ADMIN = "admin";

    /**
     * Checks run in a fixed order, duplicate login first and then password strength, so an
     * existing login is reported even if the password is also empty.
     */
    @Override
    public void addUser(String login, String password)
        throws DuplicateObjectException, WeakPasswordException {

        final String methodName = "addUser";

        LOG.debugMethodStarts(methodName, "login=" + login
                + ", password=****");

        // 1. check if such a user already exists and if so
        // 1.1. throw DuplicateObjectException
        if (this.checkUserExistence(login)) {
            // checkUserExistence goes through findUserByLogin, so a login matching several rows
            // fails with NonUniqueResultException before this point.
            throw new DuplicateObjectException();
        }
        // 2. check if password is not weak
        // 2.1. if it's, then WeakPasswordException
        if (!this.checkPasswordStrength(password)) {
            throw new WeakPasswordException();
        }
        // 3. create new User object, fill the object with data and persist it
        User user = new User();
        user.setLogin(login);
        // Only the digest is stored; loginUser and changePassword rely on hashing their input the
        // same way to compare.
        user.setPassword(this.encryptPassword(password));

        // The new user is persisted with only login and password set and no functions.
        this.persistEntity(user);

        LOG.debugMethodEnds(methodName);
    }

    @Override
    public boolean checkUserExistence(String login) {
        return this.findUserByLogin(login) != null;
    }

    /**
     * An unknown login does nothing and throws nothing. The isAdmin flag skips the old-password
     * check, except that the login "admin" always needs the right old password.
     */
    @Override
    public void changePassword(String login, String oldPassword,
            String newPassword, boolean isAdmin)
        throws WeakPasswordException {

        final String methodName = "changePassword";

        LOG.debugMethodStarts(methodName, "login=" + login
                + ", oldPassword=****, newPassword=****");

        User user = this.findUserByLogin(login);
        if (user != null) {
            String passwordInDB = user.getPassword();
            String encryptedNewPwd = this.encryptPassword(newPassword);
            // Both passwords are hashed up front because the stored value is a digest and only
            // digests can be compared.
            String encryptedOldPwd = this.encryptPassword(oldPassword);

            // if password is not weak and password in DB is equal to
            // oldPassword and old and new passwords are not equal or it's
            // admin - then everything is ok
            if ((USER_ADMIN.equals(login) || !isAdmin)
                && !encryptedOldPwd.equals(passwordInDB)
                || oldPassword.equals(newPassword)
                || !this.checkPasswordStrength(newPassword)) {
                // Thrown when the new password equals the old one, the new one is empty, or the
                // old-password check applies and its digest differs from the stored one; a wrong
                // old password therefore also surfaces as WeakPasswordException.
                throw new WeakPasswordException();
            } else {
                // change password
                user.setPassword(encryptedNewPwd);
                // The entity is merged with the new digest only after every check has passed.
                this.mergeEntity(user);
            }
        }
        LOG.debugMethodEnds(methodName);
    }

    @Override
    public void removeUser(String login) {
        final String methodName = "removeUser";

        LOG.debugMethodStarts(methodName, "login=" + login);
        // check if we are trying to remove admin
        if (login.equals(USER_ADMIN)) {
            // The admin account is never removed; the call just logs a warning and returns.
            LOG.warn("Couldn't remove user 'admin'");
            return;
        }
        // select user by login
        User user = this.findUserByLogin(login);

        boolean result = false;
        // An unknown login is not an error; result stays false and is only logged.
        if (user != null) {
            result = this.removeEntity(user);
        }

        LOG.debugMethodEnds(methodName, result);
    }

    @Override
    public List<ClientFunction> findUserFunctions(String login) {
        return getEntityManager().createNamedQuery(
                "ClientFunction.findUserFunctions").setParameter(
                "login", login).getResultList();
    }

    @Override
    public Set<Long> findUserFunctionsCodes(String login) {
        final List<Long> codes = getEntityManager().createNamedQuery(
                "ClientFunction.findUserFunctionCodes").setParameter(
                "login", login).getResultList();
        // A TreeSet removes duplicate codes and sorts them ascending; for example codes 5, 2, 5
        // become 2, 5. A null list from the query gives null, not an empty set.
        return codes != null ? new TreeSet<Long>(codes) : null;
    }

    @Override
    public void addFunctionToUser(String login, Long functionId) {
        final String methodName = "addFunctionToUser";

        LOG.debugMethodStarts(methodName, "login=" + login + ", functionId"
                + functionId);

        User user = this.findUserByLogin(login);
        if (user != null) {
            Set<ClientFunction> funcs = user.getFunctions();
            // A user without a function set gets a new sorted set, attached before adding so the
            // merge below persists it.
            if (funcs == null) {
                funcs = new TreeSet<ClientFunction>();
                user.setFunctions(funcs);
            }
            // Functions are fetched by primary key; an unknown id means nothing is added.
            ClientFunction cf = this.findFunctionById(functionId);
            if (cf != null) {
                // Adding a function the user already has is a no-op, with no merge.
                if (!funcs.contains(cf)) {
                    funcs.add(cf);
                    this.mergeEntity(user);
                }
            }
        }

        LOG.debugMethodEnds(methodName);
    }

    /**
     * Find function by id.
     * 
     * @param functionId
     *            the function id
     * @return the client function
     */
    private ClientFunction findFunctionById(Long functionId) {
        return this.findEntity(ClientFunction.class, functionId);
    }

    /**
     * Mirror of addFunctionToUser, except that the admin login is refused up front and a user
     * without a function set is left untouched.
     */
    @Override
    public void removeFunctionFromUser(String login, Long functionId) {
        final String methodName = "removeFunctionFromUser";

        LOG.debugMethodStarts(methodName, "login=" + login
                + ", functionId=" + functionId);

        // check if we are trying to remove some function from admin user
        if (login.equals(USER_ADMIN)) {
            LOG.warn("Couldn't remove any function from user 'admin'");
            return;
        }

        boolean result = false;
        User user = this.findUserByLogin(login);
        if (user != null) {
            Set<ClientFunction> funcs = user.getFunctions();
            if (funcs != null) {
                ClientFunction cf = this.findFunctionById(functionId);
                if (funcs.contains(cf)) {
                    // The merge runs only when the function was actually in the user's set, and
                    // result records whether remove succeeded.
                    result = funcs.remove(cf);
                    this.mergeEntity(user);
                }
            }
        }

        LOG.debugMethodEnds(methodName, result);
    }

    /**
     * Return all client functions.
     * 
     * @return the all functions
     */
    @Override
    public List<ClientFunction> findAllFunctions() {
        return getEntityManager().createNamedQuery(
                "ClientFunction.findAllFunctions").getResultList();
    }

    /** Returns {@link User} by 'login'. */
    public User findUserByLogin(String login) {
        // This lookup is the base for existence checks, login, password change and function edits.
        final String methodName = "findUserByLogin";

        LOG.debugMethodStarts(methodName, "login=" + login);
        Query query = this.getEntityManager()
                .createNamedQuery("User.findUserByLogin")
                .setParameter("login", login);
        User user = null;
        // getSingleResult reports no row and several rows as exceptions, and each is handled
        // differently below.
        try {
            user = (User) query.getSingleResult();
        } catch (NoResultException nre) {
            // No match is normal: it is logged at info level and the method returns null.
            LOG.info(methodName + ": found no data");
        } catch (NonUniqueResultException nure) {
            String excText = methodName + ": non unique result found"
                    + " (but shouldn't be).";
            LOG.error(excText);
            // Several users with one login is treated as a data error: logged and rethrown to the
            // caller.
            throw nure;
        }

        LOG.debugMethodEnds(methodName);
        return user;
    }

    /**
     * Returns all users.
     * 
     * @return the all users
     */
    @Override
    public List<User> findAllUsers() {
        return this.getEntityManager().createNamedQuery(
                "User.findAllUsers").getResultList();
    }

    /**
     * Gives null for a wrong password and also for an unknown login, so callers cannot tell the
     * two apart; the end-of-method debug line is skipped on the wrong-password path.
     */
    @Override
    public User loginUser(String login, String password) {
        final String methodName = "loginUser";

        LOG.debugMethodStarts(methodName, "login=" + login);
        User user = this.findUserByLogin(login);
        if (user != null) {
            String encPwd = this.encryptPassword(password);

            // The given password is hashed and compared with the stored digest; plain text is
            // never compared.
            if (!encPwd.equals(user.getPassword())) {
                return null;
            }
        }
        LOG.debugMethodEnds(methodName);
        return user;
    }

    @Override
    public UserSetting findUserSettingById(
            Long id) {
        final String methodName = "findUserSettingById";

        LOG.debugMethodStarts(methodName, "id= " + id);

        UserSetting userSetting = 
            findEntity(UserSetting.class, id);
        LOG.debugMethodEnds(methodName);
        return userSetting;
    }

    @Override
    public UserSetting saveUserSetting(
            UserSetting setting) {
        final String methodName = "saveUserSetting";

        LOG.debugMethodStarts(methodName);

        // Settings are written with mergeEntity and the merged instance is returned, so callers
        // should keep using the returned object.
        UserSetting userSetting = 
            mergeEntity(setting);

        LOG.debugMethodEnds(methodName);
        return userSetting;
    }
    
    @Override
    public UserSettingUO findUserSettingUOById(
            Long id) {
        final String methodName = "findUserSettingUOById";

        LOG.debugMethodStarts(methodName, "id= " + id);

        UserSettingUO userSetting = 
            findEntity(UserSettingUO.class, id);
        LOG.debugMethodEnds(methodName);
        return userSetting;
    }

    @Override
    public UserSettingUO saveUserSettingUO(
            UserSettingUO setting) {
        final String methodName = "saveUserSettingUO";

        LOG.debugMethodStarts(methodName);

        UserSettingUO userSetting = 
            mergeEntity(setting);

        LOG.debugMethodEnds(methodName);
        return userSetting;
    }

    /**
     * Checks the password strength.
     *
     * @param password the password
     * @return true if the password is not empty
     */
    private boolean checkPasswordStrength(String password) {
        // Only an empty string fails; any non-empty password, even "a", counts as strong enough.
        boolean result = true;
        if (password.length() == 0) {
            result = false;
        }
        return result;
    }

    /**
     * Hashes the password.
     * 
     * @param password
     *            the password
     * @return the hashed password, or the password itself if hashing failed
     */
    private String encryptPassword(String password) {
        // The debug label is "encryptAccount", and the password itself is never logged.
        final String methodName = "encryptAccount";
        String result = password;

        LOG.debugMethodStarts(methodName);

        try {
            // DigestUtil computes the hash with the algorithm named by PASSWORD_CRYPT_ALGORITHM.
            result = DigestUtil.digest(password,
                PASSWORD_CRYPT_ALGORITHM);
            LOG.debugDuringMethodFlow(methodName,
                "password digest computed");
        } catch (NoSuchAlgorithmException ex) {
            // Only a missing algorithm is caught here; the method then returns the input as it was
            // given, since result was set to it above.
            LOG.debugDuringMethodFlow(methodName,
                "hashing of password failed");
        }

        LOG.debugMethodEnds(methodName);

        return result;
    }
}
