/*
 * Exposes BuildInformationFacade's operations to remote EJB clients without adding methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.BuildInformationFacade;

import javax.ejb.Remote;

@Remote
public interface BuildInformationFacadeRemote extends BuildInformationFacade {

}
