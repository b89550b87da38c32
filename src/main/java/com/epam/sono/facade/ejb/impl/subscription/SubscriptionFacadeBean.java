/*
 * Exposes subscription operations as a stateless EJB with local and remote views and as a SOAP
 * endpoint. Each call logs its argument at info level, then passes it unchanged to the
 * SubscriptionSenderService found through the inherited service lookup, so the bean keeps no state
 * of its own.
 */
package com.epam.sono.facade.ejb.impl.subscription;

import com.epam.sono.business.server.api.subscription.SubscriptionSenderService;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.subscription.SubscriptionFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.subscription.SubscriptionFacadeRemote;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import javax.ejb.Stateless;
import javax.jws.WebService;

@Stateless(name = "SubscriptionFacade")
@WebService(endpointInterface = "com.epam.sono.facade.ws.api.subscription.SubscriptionFacadeEndpoint", serviceName = "SubscriptionFacade", targetNamespace = "http://impl.ws.facade.sono.epam.com/")
public class SubscriptionFacadeBean extends AbstractFacadeBean implements SubscriptionFacadeRemote, SubscriptionFacadeLocal {

    private static final Logger LOGGER = Logger.getLogger(SubscriptionFacadeBean.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifySubscribers(String subscriptionName) {
        LOGGER.info("notifySubscribers({})", subscriptionName);
        getService().notifySubscribers(subscriptionName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateSubscription(String subscriptionName) {
        LOGGER.info("updateSubscription({})", subscriptionName);
        getService().updateSubscription(subscriptionName);
    }

    /**
     * Resolved on each call through AbstractFacadeBean.getService(Class); this bean caches
     * nothing.
     */
    private SubscriptionSenderService getService() {
        return getService(SubscriptionSenderService.class);
    }
}
