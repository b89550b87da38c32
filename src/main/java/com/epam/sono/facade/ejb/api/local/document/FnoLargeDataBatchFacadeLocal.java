/*
 * Exposes the inherited FnoLargeDataBatchFacade operations as an EJB local view, unchanged.
 */
package com.epam.sono.facade.ejb.api.local.document;

import com.epam.sono.facade.api.FnoLargeDataBatchFacade;

import javax.ejb.Local;

@Local
public interface FnoLargeDataBatchFacadeLocal extends FnoLargeDataBatchFacade {

}
