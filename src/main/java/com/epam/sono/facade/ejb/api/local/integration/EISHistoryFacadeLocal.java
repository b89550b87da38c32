/*
 * Exposes the inherited EISHistoryFacade operations as an EJB local view, unchanged.
 */
package com.epam.sono.facade.ejb.api.local.integration;

import com.epam.sono.facade.api.integration.EISHistoryFacade;

import javax.ejb.Local;

@Local
public interface EISHistoryFacadeLocal extends EISHistoryFacade {
}
