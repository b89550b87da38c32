/*
 * Remote EJB business interface for LargeFnoServerManagementFacade, adding no methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.LargeFnoServerManagementFacade;

import javax.ejb.Remote;

@Remote
public interface LargeFnoServerManagementFacadeRemote extends LargeFnoServerManagementFacade {
}
