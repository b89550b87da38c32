/*
 * Remote EJB contract through which clients validate payer data and receive back a collection of
 * payer validation errors.
 */
package com.epam.soto.business.server.impl.fno.check.ts.api;

import com.epam.sono.business.server.impl.ts.api.SotoAbstractFacade;
import com.epam.soto.perstence.entity.flk.PayerIdValidationError;

import java.util.Collection;

import javax.ejb.Remote;

@Remote
public interface SotoFnoFlkFacadeRemote extends SotoAbstractFacade {

	/**
	 * Service name and JNDI path that clients use to look up this facade.
	 */
	String SERVICE_NAME = "SotoFnoFlkFacade";
	String SERVICE_JNDI = "soto/ejb/SotoFnoFlkFacade";

	Collection<PayerIdValidationError> validatePayer(String payerId, String inn, String name, boolean isFlkException);

}
