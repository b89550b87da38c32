/*
 * Exposes the PerformanceFacade operations as a remote EJB business interface.
 */
package com.epam.sono.facade.ejb.api.remote.pas;

import com.epam.sono.facade.api.pas.PerformanceFacade;

import javax.ejb.Remote;

@Remote
public interface PerformanceFacadeRemote extends PerformanceFacade {
}
