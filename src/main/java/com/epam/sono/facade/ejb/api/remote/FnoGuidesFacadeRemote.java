package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.FnoGuidesFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link FnoGuidesFacade}.
 */
@Remote
public interface FnoGuidesFacadeRemote extends FnoGuidesFacade {
    // no additional methods
}
