/*
 * Offers every SotoGuidesHistoryFacade method unchanged to remote EJB clients.
 */
package com.epam.sono.facade.ejb.api.remote.ts;

import com.epam.sono.facade.api.ts.SotoGuidesHistoryFacade;

import javax.ejb.Remote;

@Remote
public interface SotoGuidesHistoryFacadeRemote extends SotoGuidesHistoryFacade {

}
