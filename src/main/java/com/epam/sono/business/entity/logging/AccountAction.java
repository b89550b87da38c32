/*
 * Administration log entity for account actions, stored in the shared table with TYPE_OBJECT set
 * to ACCOUNT.
 */
package com.epam.sono.business.entity.logging;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue(AbstractAdministrationLogAction.ACCOUNT)
public class AccountAction extends AdministrationLogAction {
    private static final long serialVersionUID = -1531527448979410962L;
}
