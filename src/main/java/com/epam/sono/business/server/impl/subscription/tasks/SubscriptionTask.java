/*
 * Runnable that carries one resolver and the server context captured at submission, so the
 * resolver can run later on an executor thread; run logs the subscription name and calls resolve
 * with that context.
 */
package com.epam.sono.business.server.impl.subscription.tasks;

import com.epam.sono.business.server.api.subscription.resolvers.SubscriptionResolver;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.util.logging.Logger;

public class SubscriptionTask implements Runnable {
    private static final Logger LOGGER = Logger.getLogger(SubscriptionTask.class);
    private final SubscriptionResolver resolver;
    private final ServerContext context;

    public SubscriptionTask(SubscriptionResolver resolver, ServerContext context) {
        this.resolver = resolver;
        this.context = context;
    }

    @Override
    public void run() {
        LOGGER.info("Executing resolver for '{}'", resolver.getSubscriptionName());
        resolver.resolve(context);
    }
}
