/*
 * Remote EJB view of SnnFacade; callers see only its inherited methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.SnnFacade;

import javax.ejb.Remote;

@Remote
public interface SnnFacadeRemote extends SnnFacade {
}
