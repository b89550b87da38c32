/*
 * Holds the data an administration page needs: an account, a role, an access level department, the
 * page name and an action id. All of them start unset and are filled by setters.
 */
package com.epam.sono.desktop2.api.event.interaction;

import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

/**
 * Carries the account, role or access level department that an administration page is opened for; no doc ids.
 */
public class InternalAdministrationObject implements ZInteractionObject {

    private Account account;
    private Role role;
    /**
     * A Long, so it stays null until set.
     */
    private Long accessLevelDepartment;
    private String namingPage;
    /**
     * Defaults to 0 when never set.
     */
    private int actionId;

    /**
     * The index is ignored and no range check is made.
     */
    @Override
    public Long getDocId(int index) {
        return null;
    }

    @Override
    public List<Long> getDocIds() {
        // Returns null, not an empty list, so callers must check for null.
        return null;
    }

    @Override
    public String getNamingPage() {
        return namingPage;
    }

    public void setNamingPage(String namingPage) {
        this.namingPage = namingPage;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public Long getAccessLevelDepartment() {
        return accessLevelDepartment;
    }

    public void setAccessLevelDepartment(Long accessLevelDepartment) {
        this.accessLevelDepartment = accessLevelDepartment;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
