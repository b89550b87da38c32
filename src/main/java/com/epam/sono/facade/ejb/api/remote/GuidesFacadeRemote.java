package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.GuidesFacade;

import javax.ejb.Remote;

/**
 * {@link Remote} interface for {@link GuidesFacade}.
 *
 */
@Remote
public interface GuidesFacadeRemote extends GuidesFacade {
}
