package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.MonitoringListFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link MonitoringListFacade}.
 */
@Remote
public interface MonitoringListFacadeRemote extends MonitoringListFacade {
    // no additional methods
}
