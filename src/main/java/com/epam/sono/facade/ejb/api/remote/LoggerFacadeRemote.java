/*
 * Exposes LoggerFacade to remote EJB clients without declaring further methods.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.LoggerFacade;

import javax.ejb.Remote;

@Remote
public interface LoggerFacadeRemote extends LoggerFacade {
}
