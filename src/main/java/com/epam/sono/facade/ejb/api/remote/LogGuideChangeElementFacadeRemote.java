package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.LogGuideChangeElementFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link LogGuideChangeElementFacade}
 *
 */
@Remote
public interface LogGuideChangeElementFacadeRemote extends LogGuideChangeElementFacade {
}
