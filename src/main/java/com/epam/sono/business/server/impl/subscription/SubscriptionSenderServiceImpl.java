/*
 * Fans a subscription change out in three hops through one shared single-thread executor.
 * notifyRoot queues a NotifyTask carrying the root URL and the method name notifySubscribers.
 * notifySubscribers queues one NotifyTask per stored Subscriber, carrying that subscriber's URL
 * and updateSubscription. updateSubscription runs each local resolver whose subscription name
 * matches. Queued tasks run later, one at a time, in submission order, so callers return before
 * any message or cache work is done.
 */
package com.epam.sono.business.server.impl.subscription;

import com.epam.sono.business.entity.subscription.Subscriber;
import com.epam.sono.business.server.api.subscription.SubscriptionSenderService;
import com.epam.sono.business.server.api.subscription.resolvers.SubscriptionResolver;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.server.impl.subscription.resolvers.SampleCacheResolver;
import com.epam.sono.business.server.impl.subscription.tasks.NotifyTask;
import com.epam.sono.business.server.impl.subscription.tasks.SubscriptionTask;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang.StringUtils;

@Stateless(name = "SubscriptionSenderService")
public class SubscriptionSenderServiceImpl extends AbstractService implements SubscriptionSenderService {
    public static final String JNDI_ROOT_URL = "SubscriptionWebServiceURL";
    private static final Logger LOGGER = Logger.getLogger(SubscriptionSenderServiceImpl.class);

    /**
     * Static, so every bean instance shares this one worker thread, and a slow task delays every
     * task queued after it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final String rootUrl;
    private static final List<? extends SubscriptionResolver> resolvers;

    static {
        String url = null;
        try {
            url = (String) new InitialContext().lookup(JNDI_ROOT_URL);
        } catch (NamingException e) {
            LOGGER.error("Could not init rootUrl. Check JNDI-resource:{}", JNDI_ROOT_URL, e);
        }
        // Looked up once at class load; when the JNDI lookup fails it stays null, and
        // sendMessage's blank-URL check only trips when assertions are enabled.
        rootUrl = url;

        @SuppressWarnings("serial")
        List<? extends SubscriptionResolver> list = new ArrayList<SubscriptionResolver>() {
            {
                add(new SampleCacheResolver());
            }
        };
        // Read-only after class initialisation and holds a single SampleCacheResolver.
        resolvers = Collections.unmodifiableList(list);
    }

    @Override
    public void notifyRoot(String subscriptionName) {
        LOGGER.debug("notifyRoot({})", subscriptionName);
        assert StringUtils.isNotBlank(subscriptionName);
        sendMessage(rootUrl, "notifySubscribers", subscriptionName);
    }

    @Override
    public void notifySubscribers(String subscriptionName) {
        LOGGER.debug("notifySubscribers({})", subscriptionName);
        assert StringUtils.isNotBlank(subscriptionName);
        // Every stored subscriber gets a message, with no filter on subscription name; an empty
        // result queues nothing.
        List<Subscriber> subscribers = getEntityManager().createNamedQuery("getAllSubscribers")
            .getResultList();
        for (Subscriber subscriber : subscribers) {
            sendMessage(subscriber.getUrl(), "updateSubscription", subscriptionName);
        }
    }

    private void sendMessage(String url, String method, String subscriptionName) {
        LOGGER.debug("sendMessage({},{},{})", url, method, subscriptionName);
        assert StringUtils.isNotBlank(url);
        assert StringUtils.isNotBlank(method);
        assert StringUtils.isNotBlank(subscriptionName);
        executor.submit(new NotifyTask(url, method, subscriptionName));
    }

    @Override
    public void updateSubscription(String subscriptionName) {
        LOGGER.debug("updateSubscription({})", subscriptionName);
        assert StringUtils.isNotBlank(subscriptionName);
        if (resolvers == null) {
            return;
        }
        for (SubscriptionResolver resolver : resolvers) {
            // Matching is exact string equality, and each resolver whose name equals the argument
            // gets its own task.
            if (subscriptionName.equals(resolver.getSubscriptionName())) {
                LOGGER.debug("Resolver for subscription '{}' has been found. Resolver class:{}",
                    subscriptionName, resolver.getClass());
                // The context fetched here on the caller's thread is handed to the task, which
                // uses it later on the executor thread.
                executor.submit(new SubscriptionTask(resolver, getContext()));
            }
        }
    }
}
