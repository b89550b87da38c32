/*
 * Replays one stored Synchronization record by handing it to the handler registered for its type,
 * then decides the record's fate from the outcome. Success removes the record. On a
 * SynchronizationException, the error code picks between counting another attempt, marking the
 * record exhausted, or removing it. The service also acts as the HandlerContext its handlers use
 * to reach the entity manager and other services.
 */
package com.epam.sono.business.server.impl.synchronization;

import com.epam.sono.business.entity.synchronization.Synchronization;
import com.epam.sono.business.entity.synchronization.SynchronizationType;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.SynchronizationService;
import com.epam.sono.business.server.api.certex.ServerCertexAdapterService;
import com.epam.sono.business.server.api.synchronization.SynchronizationRecoveryService;
import com.epam.sono.business.server.impl.AbstractPersistingService;
import com.epam.sono.business.server.impl.synchronization.handler.HandlerContext;
import com.epam.sono.business.server.impl.synchronization.handler.NotificationHandler;
import com.epam.sono.business.server.impl.synchronization.handler.SynchronizationHandler;
import com.epam.sono.business.util.exception.SynchronizationException;
import com.epam.sono.business.util.logging.Logger;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;

public class SynchronizationRecoveryServiceImpl extends AbstractPersistingService
    implements SynchronizationRecoveryService, HandlerContext {
    
    private static final Logger LOGGER = Logger.getLogger(SynchronizationRecoveryServiceImpl.class);

    /**
     * Attempt cap: a record whose attempt number equals this is skipped with false, which lets
     * code 1 failures stop further retries by setting it directly.
     */
    private static final Integer MAX_ATTEMPT_NUM = 5;
    
    private Map<SynchronizationType,SynchronizationHandler> handlers = new HashMap<SynchronizationType,SynchronizationHandler>();
    
    public SynchronizationRecoveryServiceImpl() {
        LOGGER.debug("constructor started");
        
        // Only NOTIFICATION has a handler, so records of any other type, or with no type, are
        // logged and left untouched.
        handlers.put(SynchronizationType.NOTIFICATION, new NotificationHandler(this));
        
        LOGGER.debug("constructor finished");
    }

    @Override
    public boolean processSynchronization(Synchronization sync) {
        LOGGER.debug("processSynchronization: " + sync.getId());
        if (MAX_ATTEMPT_NUM.equals(sync.getAttemptNumber())) {
            LOGGER.debug("SONO-SOTO recovering attempt number reached maximum value for sync: " + sync.getId());
            return false;
        }
        
        SynchronizationType type = sync.getType(); 
        SynchronizationHandler handler = null;
        ServerCertexAdapterService serverCertexAdapterService = getService(ServerCertexAdapterService.class);
        if (type != null) {
            handler = handlers.get(type);
        }
        
        if (handler != null) {
            SynchronizationService syncService = getService(SynchronizationService.class);
            try {
                LOGGER.debug("start sync: " + sync.getId());
                handler.processSynchronization(sync);
                
                LOGGER.debug("remove sync: " + sync.getId());
                // Returns true only if removal also succeeds. If removal fails, the record stays
                // and is replayed later, which the notification handler tolerates because it skips
                // a notification or history entry that already exists.
                return removeSync(syncService, sync.getId());
            } catch (SynchronizationException ex) {
                LOGGER.error("sync error: ", ex);
                if (ex.getCode() == 3) {
                    // A null attempt number counts as 0, so the first retryable failure stores 1
                    // and the fifth stores 5, after which the cap check returns false.
                    Integer attempt = sync.getAttemptNumber() != null ? sync.getAttemptNumber() : 0; 
                    setAttemptNumber(sync, syncService, attempt+1 );
                } else if (ex.getCode() == 1) {
                    setAttemptNumber(sync, syncService, MAX_ATTEMPT_NUM);
                } else if (ex.getCode() == 2) {
                    // Code 2 drops the record even though processing failed, and the method still
                    // returns false.
                    removeSync(syncService, sync.getId());
                }
                
                return false;
            }
        } else {
            LOGGER.error("SONO-SOTO recovering failed for unknown sync type: " + type);
            return false;
        }
    }

    /**
     * Merge failures are logged and swallowed, so the new attempt number may not be persisted.
     */
    private void setAttemptNumber(Synchronization sync, SynchronizationService service, int attempt) {
        try {
            sync.setAttemptNumber(attempt);
            service.mergeSync(sync);
            LOGGER.debug("SONO-SOTO attempt number increased for sync: " + sync.getId());
        } catch (Exception ex) {
            LOGGER.error("SONO-SOTO failed to merge sync: " + sync.getId(), ex);
        }
        
    }

    private boolean removeSync(SynchronizationService service, Long id) {
        try {
            service.removeSync(id);
            return true;
        } catch (Exception ex) {
            LOGGER.error("SONO-SOTO failed to remove sync: " + id, ex);
        }
        return false;
    }
    
    @Override
    public <T extends Service> T findService(Class<T> serviceInterface) {
        return super.getService(serviceInterface);
    }

    @Override
    public EntityManager entityManager() {
        return getEntityManager();
    }
}
