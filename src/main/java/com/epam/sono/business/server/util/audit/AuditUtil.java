package com.epam.sono.business.server.util.audit;

import com.epam.sono.business.entity.audit.AuditEventListener;

import org.hibernate.Session;
import org.hibernate.envers.exception.AuditException;
import org.hibernate.envers.tools.ArraysTools;
import org.hibernate.envers.tools.ConcurrentReferenceHashMap;
import org.hibernate.event.EventListeners;
import org.hibernate.event.PostInsertEventListener;
import org.hibernate.impl.SessionFactoryImpl;

/**
 * Lookup of the audit event listener per session.
 */
public abstract class AuditUtil {

    /** Initial capacity for events listener map */
    private static final int INITIAL_CAPACITY = 10;

    /** Session events listener map */
    private static ConcurrentReferenceHashMap<Session, AuditEventListener> eventsListenerMap = new ConcurrentReferenceHashMap<>(
            INITIAL_CAPACITY, ConcurrentReferenceHashMap.ReferenceType.WEAK, ConcurrentReferenceHashMap.ReferenceType.SOFT);

    /**
     * This class cannot be instantiated.
     */
    private AuditUtil() {
    }

    /**
     * Gets audit event listener. First try to find existing handler. If not found then search in Hibernate event manager.
     *
     * @param session Hibernate session.
     * @return audit event listener
     */
    public static AuditEventListener getAuditEventListener(Session session) {
        AuditEventListener auditEventListener = eventsListenerMap.get(session);
        if (auditEventListener != null) {
            return auditEventListener;
        }
        SessionFactoryImpl sessionImpl = (SessionFactoryImpl) session.getSessionFactory();
        EventListeners listeners = sessionImpl.getEventListeners();
        for (PostInsertEventListener listener : listeners.getPostInsertEventListeners()) {
            if (listener instanceof AuditEventListener
                    && ArraysTools.arrayIncludesInstanceOf(listeners.getPostUpdateEventListeners(), AuditEventListener.class)
                    && ArraysTools.arrayIncludesInstanceOf(listeners.getPostDeleteEventListeners(), AuditEventListener.class)) {
                auditEventListener = (AuditEventListener) listener;
                eventsListenerMap.put(session, auditEventListener);
            }
        }

        if (auditEventListener == null) {
            throw new AuditException("You need install the com.epam.sono.business.entity.audit.AuditEventListener class as"
                    + " post insert, update and delete event listener.");
        }
        return auditEventListener;
    }
}
