package com.epam.sono.app.security;

import com.epam.sono.business.entity.security.AccountLite;

import java.security.Principal;

/**
 * The logged-in user: login name and the account the server returned for it.
 */
public class UserPrincipal implements Principal {

    private final String name;
    private AccountLite account;

    public UserPrincipal(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public AccountLite getAccount() {
        return account;
    }

    public void setAccount(AccountLite account) {
        this.account = account;
    }
}
