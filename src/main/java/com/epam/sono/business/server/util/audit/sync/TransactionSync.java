/*
 * A JTA synchronization that TransactionSyncManager creates for one Hibernate transaction and its
 * session. Before completion it can ask Envers for the current revision data. After completion it
 * calls AuditInfoHolder.pushOut and removes its own entry from the manager.
 */
package com.epam.sono.business.server.util.audit.sync;

import com.epam.sono.business.entity.audit.AuditInfoHolder;
import com.epam.sono.business.server.util.audit.AuditUtil;

import javax.transaction.Synchronization;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.envers.synchronization.AuditProcess;
import org.hibernate.impl.SessionImpl;

public class TransactionSync implements Synchronization {
    private final TransactionSyncManager manager;
    private final Transaction transaction;
    private final Session session;

    public TransactionSync(TransactionSyncManager transactionSyncManager, Transaction transaction, Session session) {
        this.manager = transactionSyncManager;
        this.transaction = transaction;
        this.session = session;
    }

    @Override
    public void beforeCompletion() {
        // Acts only when the thread's audit info exists and demands a mandatory revision; it then
        // takes the session's AuditProcess from the installed audit listener and requests revision
        // data with true.
        if (AuditInfoHolder.get() != null && AuditInfoHolder.get().isNeedMandatoryRevision()) {
            AuditProcess versionsSync = AuditUtil.getAuditEventListener(session).getVerCfg().getSyncManager().get((SessionImpl) session);
            versionsSync.getCurrentRevisionData(session, true);
        }
    }

    @Override
    public void afterCompletion(int status) {
        // The status is ignored, so cleanup happens after both commit and rollback.
        AuditInfoHolder.pushOut();
        manager.remove(transaction);
    }
}
