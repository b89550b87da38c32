/*
 * Holds the client application's process-wide state as one lazily created singleton: the fixed
 * client type, the current tax payer profile with one context per profile id, named attributes,
 * event listeners and processors, and cached logging data. The client type must be set before the
 * type queries or getLoggingData mean anything, since the logging data is built from it. Setting a
 * profile creates or refreshes that profile's context and drops the cached logging data so it is
 * rebuilt. Code on the Swing event thread reads the shared profile, while each other thread gets
 * its own copy of it.
 */
package com.epam.sono.app.context;

import com.epam.sono.app.delegate.BuildInformationDelegateImpl;
import com.epam.sono.app.event.Event;
import com.epam.sono.app.event.EventListener;
import com.epam.sono.app.event.EventProcessor;
import com.epam.sono.app.event.EventType;
import com.epam.sono.app.event.ProsessingResult;
import com.epam.sono.app.util.connection.ClientIpConnector;
import com.epam.sono.app.util.taxpayerprofile.ProfileContextListener;
import com.epam.sono.app.util.taxpayerprofile.TaxPayerProfileContext;
import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile;
import com.epam.sono.business.util.BeanUtils;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.ReflectionUsageException;
import com.epam.sono.business.util.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

public final class ClientContext {
    private static final Logger LOGGER = Logger.getLogger(ClientContext.class);

    private static final String COPY_PROP_ERROR_MESSAGE = "impossible to create clone of taxPayerContext";

    public static final String SONO_SECURITY_SERVER_DOES_NOT_AVAILABLE = "Sono security server does not available. Remote invocation cancelled. Please provide correct parameters for Security in Settings application.";

    /**
     * Set once through setClientType; every isXxx query compares against it.
     */
    private ClientTypeEnum clientType;
    private TaxPayerProfile taxPayerProfile;
    /**
     * Holds a per-thread copy of the profile for threads other than the Swing event thread.
     */
    private ThreadLocal<TaxPayerProfile> nonEdtTaxPayerProfile = new ThreadLocal<TaxPayerProfile>();

    private ClientLoggingDataDto loggingDataDto;

    private static ClientContext instance;

    /**
     * Names must be non-null, but values may be null, so hasAttribute is the way to tell a stored
     * null from a missing name.
     */
    private Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<String, Object>());

    private Map<EventType, List<EventListener>> listeners = Collections.synchronizedMap(new HashMap<EventType, List<EventListener>>());

    /**
     * Keeps at most one processor per event type, as enforced by addEventProcessor.
     */
    private Map<EventType, EventProcessor<Event>> processors = new ConcurrentHashMap<EventType, EventProcessor<Event>>();

    private ProfileContextListener profileContextListener;

    /**
     * Keyed by profile id, so a profile set again with the same id reuses its existing context.
     */
    private Map<Long, TaxPayerProfileContext> profileContexts = new ConcurrentHashMap<Long, TaxPayerProfileContext>();

    private ClientContext() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static ClientContext getInstance() {
        if (instance == null) {
            instance = new ClientContext();
        }
        return instance;
    }

    public void setClientType(ClientTypeEnum clientType) {
        // Only a non-null value locks the type, so a first call with null leaves it open to a
        // later call.
        if (this.clientType != null) {
            throw new IllegalStateException("client type already setted, can't change");
        }
        this.clientType = clientType;
    }

    public boolean isNI() {
        return ClientTypeEnum.CLIENT_NI.equals(clientType);
    }

    public boolean isNR() {
        return ClientTypeEnum.CLIENT_NR.equals(clientType);
    }

    public boolean isNP() {
        return ClientTypeEnum.CLIENT_NP.equals(clientType);
    }

    public boolean isUO() {
        return ClientTypeEnum.CLIENT_UO.equals(clientType);
    }
    
    public boolean isImporter() {
        return ClientTypeEnum.IMPORTER_OFFLINE.equals(clientType) ||
                ClientTypeEnum.IMPORTER_ONLINE.equals(clientType);
    }

    public boolean isDesigner() {
        return ClientTypeEnum.DESIGNER.equals(clientType);
    }

    public boolean isLFOnline() {
        return ClientTypeEnum.CLIENT_FL_ONLINE.equals(clientType);
    }

    public boolean isLFOffline() {
        return ClientTypeEnum.CLIENT_FL_OFFLINE.equals(clientType);
    }

    public boolean isCabinet() {
        return ClientTypeEnum.CLIENT_CABINET.equals(clientType);
    }

    /**
     * CLIENT_NP, CLIENT_UO, IMPORTER_OFFLINE, CLIENT_FL_OFFLINE and an unset type all give false.
     */
    public boolean isOnlineMode() {
        return this.isNI()
                || this.isNR()
                || this.isDesigner()
                || ClientTypeEnum.IMPORTER_ONLINE.equals(clientType)
                || this.isLFOnline()
                || ClientTypeEnum.CLIENT_CABINET.equals(clientType);
    }

    /**
     * Returns the shared profile whatever the calling thread is, unlike getTaxPayerProfile.
     */
    public synchronized TaxPayerProfile getTaxPayerProfileInEdt() {
        return taxPayerProfile;
    }

    public synchronized TaxPayerProfile getTaxPayerProfile() {
        if (SwingUtilities.isEventDispatchThread()) {
            return taxPayerProfile;
        }

        // threads other than the EDT work on their own copy of the profile
        if (nonEdtTaxPayerProfile.get() == null) {
            nonEdtTaxPayerProfile.set(cloneTaxPayerProfile());
        }

        return nonEdtTaxPayerProfile.get();
    }

    public synchronized void setTaxPayerProfile(TaxPayerProfile taxPayerProfile) {
        if (taxPayerProfile != null) {
            // With a non-blank RSA sign key password and a blank GOST key password, the sign key
            // password scope is set to 2.
            if (!StringUtil.isEmptyStringTrim(taxPayerProfile.getNcaRsaSignKeyPassword())
                    && StringUtil.isEmptyStringTrim(taxPayerProfile.getNcaGostKeyPassword())) {
                taxPayerProfile.setNcaSignKeyPasswordScope(2);
            }
            TaxPayerProfileContext context = profileContexts.get(taxPayerProfile.getId());
            if (context == null) {
                context = new TaxPayerProfileContext(taxPayerProfile, profileContextListener);
                profileContexts.put(taxPayerProfile.getId(), context);
            } else {
                context.setProfile(taxPayerProfile);
            }
        } else {
            // Runs before the field is replaced, so it clears the context of the profile being
            // unset.
            clearProfileCache();
        }

        this.taxPayerProfile = taxPayerProfile;

        // Dropping the cache makes the next getLoggingData call rebuild it with the new profile.
        this.loggingDataDto = null;
    }

    /**
     * Copies the properties into a fresh TaxPayerProfile; with no current profile, the result is
     * an empty profile.
     */
    public TaxPayerProfile cloneTaxPayerProfile() {
        TaxPayerProfile clonedTaxPayerProfile = new TaxPayerProfile();

        if (taxPayerProfile != null) {
            try {
                BeanUtils.copyProperties(taxPayerProfile, clonedTaxPayerProfile, null);
            } catch (ReflectionUsageException e) {
                String message = COPY_PROP_ERROR_MESSAGE;
                LOGGER.error(message);
                // A failed copy is logged and then rethrown unchecked, keeping the cause.
                throw new IllegalStateException(message, e);
            }
        }
        return clonedTaxPayerProfile;
    }

    public TaxPayerProfileContext getProfileContext(TaxPayerProfile taxPayerProfile) {
        return profileContexts.get(taxPayerProfile.getId());
    }

    /**
     * From a thread other than the event thread this looks up that thread's copy, which works
     * because the lookup goes by id.
     */
    public TaxPayerProfileContext getCurrentProfileContext() {
        return getProfileContext(getTaxPayerProfile());
    }

    public synchronized void clearProfileCache() {
        // Without a current profile or its id there is no context to clear.
        if (taxPayerProfile == null || taxPayerProfile.getId() == null) {
            return;
        }

        TaxPayerProfileContext context = profileContexts.get(taxPayerProfile.getId());
        if (context != null) {
            context.clearCache();
        }
    }

    public void setAttribute(String name, Object value) {
        if (name == null) {
            throw new NullPointerException("Attribute name should not be null");
        }
        attributes.put(name, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getAttribute(String name) {
        if (name == null) {
            throw new NullPointerException("Attribute name should not be null");
        }
        return (T) attributes.get(name);
    }

    public boolean hasAttribute(String name) {
        if (name == null) {
            throw new NullPointerException("Attribute name should not be null");
        }
        return attributes.containsKey(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T removeAttribute(String name) {
        if (name == null) {
            throw new NullPointerException("Attribute name should not be null");
        }
        return (T) attributes.remove(name);
    }

    public void fireEvent(EventType type) {
        this.fireEvent(type, null);
    }

    public ProsessingResult processEvent(EventType type) {
        return this.processEvent(type, null);

    }
    /**
     * Listeners run on the calling thread in the order they were added, and each gets the same
     * event, which is null when the one-argument overload is used.
     */
    public void fireEvent(EventType type, Event event) {
        LOGGER.debug("event invoked : {}", type);
        List<EventListener> typeListeners = listeners.get(type);
        if (typeListeners == null) {
            return;
        }
        for (EventListener listener : typeListeners) {
            LOGGER.debug(" running listener : {}", listener.getClass());
            listener.listen(event);
        }
    }

    /**
     * Gives NOT_PROCESSED when no processor is registered for the type.
     */
    public ProsessingResult processEvent(EventType type, Event event) {
        LOGGER.debug("process event invoked : {}", type);
        if (processors.get(type)==null) {
            return ProsessingResult.NOT_PROCESSED;
        } else {
            return processors.get(type).process(event);
        }
    }

    public void addListener(EventType type, EventListener listener) {
        if (listener == null) {
            throw new NullPointerException("Listener instance should not be null");
        }
        // Creates the type's list on first use, and the same listener added twice is called twice.
        if (!listeners.containsKey(type)) {
            listeners.put(type, new ArrayList<EventListener>());
        }
        listeners.get(type).add(listener);
    }

    public void addEventProcessor(EventType type, EventProcessor<Event> processor) {
        if (processor == null) {
            throw new NullPointerException("processor instance should not be null");
        }
        // A second processor for the same type throws, leaving the first one in place.
        if (!processors.containsKey(type)) {

            processors.put(type,processor);
        } else {
            throw new IllegalStateException("processor should be only one for event");
        }
    }

    /**
     * Built once and cached until the next setTaxPayerProfile, and asks ClientIpConnector for the
     * address only while building.
     */
    public synchronized ClientLoggingDataDto getLoggingData() {
        if (loggingDataDto == null) {
            String clientIp;
            try {
                clientIp = ClientIpConnector.getInstance().getClientIp();
            } catch (Exception ex) {
                // Any failure to get the address is wrapped with the security server message.
                throw new IllegalStateException(SONO_SECURITY_SERVER_DOES_NOT_AVAILABLE, ex);
            }

            TabSenderType senderType = null;
            String taxPayerRnn = null;
            // The client type must be set first. For example, CLIENT_NP maps to
            // TabSenderType.CLIENT_NP and also needs a current profile to read its RNN from, while
            // NR, UO and the other types map to OTHER.
            switch (clientType) {
                case CLIENT_NI:
                    senderType = TabSenderType.CLIENT_NI;
                    break;
                case CLIENT_NP:
                    senderType = TabSenderType.CLIENT_NP;
                    taxPayerRnn = taxPayerProfile.getRnn();
                    break;
                case CLIENT_CABINET:
                    senderType = TabSenderType.CABINET_NP;
                    break;
                default:
                    senderType = TabSenderType.OTHER;
            }


            loggingDataDto = new ClientLoggingDataDto(clientIp, senderType, new BuildInformationDelegateImpl().getBuildInfo(false));
            loggingDataDto.setTaxPayerRnn(taxPayerRnn);
        }
        return loggingDataDto;
    }

    /**
     * Passed to TaxPayerProfileContext instances created after this call.
     */
    public void setProfileContextListener(ProfileContextListener profileContextListener) {
        this.profileContextListener = profileContextListener;
    }

}
