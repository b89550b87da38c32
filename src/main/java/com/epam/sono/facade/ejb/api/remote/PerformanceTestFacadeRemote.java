/*
 * Remote EJB view of PerformanceTestFacade; all methods come from it.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.PerformanceTestFacade;

import javax.ejb.Remote;

@Remote
public interface PerformanceTestFacadeRemote extends PerformanceTestFacade {
}
