package com.epam.sono.business.entity.logging;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * Common fields of the document action log records, as mapped by {@link AbstractLogRegAction},
 * plus the name of the user who acted without an inspector account.
 */
@MappedSuperclass
public abstract class AbstractLogAction extends AbstractLogRegAction {

    private String userName;

    @Column(name = "USER_NAME", nullable = true)
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
