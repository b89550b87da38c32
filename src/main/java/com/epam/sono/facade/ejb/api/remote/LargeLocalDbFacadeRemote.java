package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.LargeLocalDbFacade;

import javax.ejb.Remote;

/**
 * @see LargeLocalDbFacade
 */

@Remote
public interface LargeLocalDbFacadeRemote extends LargeLocalDbFacade {
}
