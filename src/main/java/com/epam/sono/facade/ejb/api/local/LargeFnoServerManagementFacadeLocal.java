/*
 * Exposes LargeFnoServerManagementFacade as a local EJB view, adding no methods of its own.
 */
package com.epam.sono.facade.ejb.api.local;

import com.epam.sono.facade.api.LargeFnoServerManagementFacade;

import javax.ejb.Local;

@Local
public interface LargeFnoServerManagementFacadeLocal extends LargeFnoServerManagementFacade {
}
