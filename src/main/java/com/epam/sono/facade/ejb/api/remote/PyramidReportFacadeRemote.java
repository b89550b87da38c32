/*
 * Exposes PyramidReportFacade to remote EJB clients; adds no methods itself.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.PyramidReportFacade;

import javax.ejb.Remote;

@Remote
public interface PyramidReportFacadeRemote extends PyramidReportFacade {
}
