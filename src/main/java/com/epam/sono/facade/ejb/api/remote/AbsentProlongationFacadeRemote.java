/*
 * Exposes AbsentProlongationFacade's methods to remote EJB clients, adding none itself.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.AbsentProlongationFacade;

import javax.ejb.Remote;

@Remote
public interface AbsentProlongationFacadeRemote extends AbsentProlongationFacade {
}
