/*
 * Remote EJB view of CorrectFnoDataFacade; declares no methods of its own.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.CorrectFnoDataFacade;

import javax.ejb.Remote;

@Remote
public interface CorrectFnoDataFacadeRemote extends CorrectFnoDataFacade {
}
