/*
 * Exposes the subscription facade as a SOAP web service without adding operations of its own.
 */
package com.epam.sono.facade.ws.api.subscription;

import com.epam.sono.facade.api.subscription.SubscriptionFacade;

import javax.jws.WebService;

/**
 * The service name and target namespace are left to the JAX-WS defaults, taken from the interface
 * name and its package.
 */
@WebService
public interface SubscriptionFacadeEndpoint extends SubscriptionFacade {
}
