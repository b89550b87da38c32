/*
 * Stateless bean named PerformanceTestFacade that forwards a document code to
 * PerformanceTestService.prepareDocument and returns its boolean result unchanged.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.server.api.PerformanceTestService;
import com.epam.sono.facade.ejb.api.local.PerformanceTestFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.PerformanceTestFacadeRemote;

import javax.ejb.Stateless;

@Stateless(name = "PerformanceTestFacade")
public class PerformanceTestFacadeBean extends AbstractFacadeBean implements PerformanceTestFacadeRemote, PerformanceTestFacadeLocal {
    @Override
    public boolean prepareDocument(String code) {
        return getService(PerformanceTestService.class).prepareDocument(code);
    }
}
