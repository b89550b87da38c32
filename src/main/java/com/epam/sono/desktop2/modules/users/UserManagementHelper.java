/*
 * Converts between the backend user and function records reached through UserManagementDelegate
 * and the row arrays the user table shows. Column 0 holds the login, and a function's column index
 * is its numeric id, so the layout expects ids 1 to n for n functions. funcNames maps those ids to
 * header keys. saveUserTable compares each row with the functions stored for that login and sends
 * only the differences. The remaining methods pass password checks, password changes, existence
 * checks, user creation and removal to the delegate.
 */
package com.epam.sono.desktop2.modules.users;

import com.epam.sono.app.delegate.UserManagementDelegate;
import com.epam.sono.app.delegate.UserManagementDelegateImpl;
import com.epam.sono.app.security.context.NPSecurityContext;
import com.epam.sono.business.entity.security.ClientFunction;
import com.epam.sono.business.entity.security.User;
import com.epam.sono.business.util.exception.WeakPasswordException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserManagementHelper {

    private UserManagementDelegate userDelegate = new UserManagementDelegateImpl();

    /**
     * Header keys for the three known function ids; an id missing here leaves a null header in its
     * column.
     */
    private static Map<Long, ResourceKeyHolder> funcNames = new HashMap<>();
    static {
        funcNames.put(NPSecurityContext.FUNCTION_INPUT_AND_EDIT_FNO, ServiceKeyHolder.USER_RIGHTS_INPUT_AND_EDIT_FNO);
        funcNames.put(NPSecurityContext.FUNCTION_SEND_FNO_AND_MANAGE_KEYS,
                ServiceKeyHolder.USER_RIGHTS_SEND_FNO_AND_MANAGE_KEYS);
        funcNames.put(NPSecurityContext.FUNCTION_DELETE_FNO, ServiceKeyHolder.USER_RIGHTS_DELETE_FNO);
    }

    public ResourceKeyHolder[] getUserListColumnNames() {
        List<ClientFunction> functions = userDelegate.findAllFunctions();
        // One column per function plus the login column; for example, three functions give length
        // 4, and ids 1, 2 and 3 fill columns 1 to 3.
        ResourceKeyHolder[] columnNames = new ResourceKeyHolder[functions.size() + 1]; 
        columnNames[0] = LoginKeyHolder.USERS;
        for (ClientFunction func : functions) {
            columnNames[func.getId().intValue()] = funcNames.get(func.getId());
        }
        return columnNames; 
    }


    public List<Object[]> getUserListData() {
        List<User> users = findAllUsers();
        List<Object[]> data = new ArrayList<>();
        for (User user : users) {
            // Each row starts with every right set to false, and only the functions the user holds
            // are switched to TRUE.
            Object[] row = getNewUserListRow(user.getLogin(), false);
            for (ClientFunction func : user.getFunctions()) {
                row[func.getId().intValue()] = Boolean.TRUE;
            }
            data.add(row);
        }
        return data;
    }

    /**
     * isRightsSet fills every rights column with the same value; the user page passes true for a
     * newly created user, matching createNewUser, which grants every function.
     */
    public Object[] getNewUserListRow(String userName, boolean isRightsSet) {
        List<ClientFunction> functions = userDelegate.findAllFunctions();
        Object[] row = new Object[functions.size() + 1]; 
        row[0] = userName;
        Arrays.fill(row, 1, row.length, isRightsSet); 
        return row;
    }

    public boolean isPasswordCorrect(String login, String password) {
        return userDelegate.loginUser(login, password) != null;
    }

    public List<User> findAllUsers() {
        return userDelegate.findAllUsers();
    }

    /**
     * The current user's admin flag goes to the delegate; a WeakPasswordException gives false, and
     * any other exception propagates.
     */
    public boolean changePassword(String login, String oldPassword, String newPassword) {
        try {
            userDelegate.changePassword(login, oldPassword, newPassword, NPSecurityContext.getInstance()
                    .isCurrentUserAdmin());
            return true;
        } catch (WeakPasswordException wpe) {
            return false;
        }
    }

    public boolean isUserExists(String login) {
        return userDelegate.checkUserExistence(login);
    }


    /**
     * Any exception gives false, even when it comes from a later function grant after the user was
     * already added.
     */
    public boolean createNewUser(String login, String password) {
        try {
            userDelegate.addUser(login, password);
            List<ClientFunction> functions = userDelegate.findAllFunctions();
            for (ClientFunction func : functions) {
                userDelegate.addFunctionToUser(login, func.getId());
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Column index i is used as the function id; for example, row {"bob", true, false, true} with
     * stored ids {2} adds functions 1 and 3 and removes 2, and a null stored set counts as empty.
     */
    public void saveUserTable(List<Object[]> data) {
        for (Object[] row : data) {
            String login = (String) row[0];
            Set<Long> userFuncIds = userDelegate.findUserFunctionsCodes(login);
            for (int i = 1; i < row.length; i++) {
                Long funcId = new Long(i);
                // Each rights cell must hold a Boolean, since it is cast and unboxed here.
                boolean isFuncAssigns = (Boolean) row[i];
                boolean isFuncContains = userFuncIds != null && userFuncIds.contains(funcId);
                if (isFuncAssigns && !isFuncContains) {
                    userDelegate.addFunctionToUser(login, funcId);
                } else if (!isFuncAssigns && isFuncContains) {
                    userDelegate.removeFunctionFromUser(login, funcId);
                }
            }
        }
    }

    public void deleteUser(String login) {
        userDelegate.removeUser(login);
    }

}
