package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.UserManagementFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link UserManagementFacade}
 *
 */
@Remote
public interface UserManagementFacadeRemote extends UserManagementFacade {
}
