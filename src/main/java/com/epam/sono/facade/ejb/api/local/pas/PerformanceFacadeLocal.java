/*
 * Exposes the inherited PerformanceFacade operations as an EJB local view, unchanged.
 */
package com.epam.sono.facade.ejb.api.local.pas;

import com.epam.sono.facade.api.pas.PerformanceFacade;

import javax.ejb.Local;

@Local
public interface PerformanceFacadeLocal extends PerformanceFacade{

}
