/*
 * Remote EJB business interface inheriting all of RuleFacade's methods unchanged.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.RuleFacade;

import javax.ejb.Remote;

@Remote
public interface RuleFacadeRemote extends RuleFacade {
}
