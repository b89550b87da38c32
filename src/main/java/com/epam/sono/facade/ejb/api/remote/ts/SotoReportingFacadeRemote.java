/*
 * Offers every SotoReportingFacade method unchanged to remote EJB clients.
 */
package com.epam.sono.facade.ejb.api.remote.ts;

import com.epam.sono.facade.api.ts.SotoReportingFacade;

import javax.ejb.Remote;

@Remote
public interface SotoReportingFacadeRemote extends SotoReportingFacade {

}
