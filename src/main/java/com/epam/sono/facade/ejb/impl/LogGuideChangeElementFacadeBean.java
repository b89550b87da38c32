/*
 * Stateless session bean named LogGuideChangeElementFacade that gives remote and local clients
 * read access to LogGuideChangeElement records. It passes each call to
 * LogGuideChangeElementService, which it looks up afresh for every call.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.guides.LogGuideChangeElement;
import com.epam.sono.business.server.api.LogGuideChangeElementService;
import com.epam.sono.facade.ejb.api.local.LogGuideChangeElementFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.LogGuideChangeElementFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "LogGuideChangeElementFacade")
public class LogGuideChangeElementFacadeBean
        extends AbstractFacadeBean
        implements LogGuideChangeElementFacadeRemote, LogGuideChangeElementFacadeLocal {

    public List<LogGuideChangeElement> getLogGuideChangeElements (){
        return getLogGuideChangeElementService().getLogGuideChangeElements();
    }

    @Override
    public List<LogGuideChangeElement> getLogGuideChangeElementByTableName(String tabName) {
        return getLogGuideChangeElementService().getLogGuideChangeElementByTabName(tabName);

    }


    private LogGuideChangeElementService getLogGuideChangeElementService() {
        return getService(LogGuideChangeElementService.class);
    }

}
