/*
 * Exposes ExportFacade to remote EJB clients; callers get only its inherited methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.ExportFacade;

import javax.ejb.Remote;

@Remote
public interface ExportFacadeRemote extends ExportFacade {
    // no additional methods
}
