/*
 * Singleton that keeps one TransactionSync per Hibernate transaction and registers it with that
 * transaction. Entries are created on the first request for a transaction and removed by the sync
 * itself once the transaction completes.
 */
package com.epam.sono.business.server.util.audit.sync;

import java.util.Map;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.envers.tools.ConcurrentReferenceHashMap;

public final class TransactionSyncManager {
    private static final int INITIAL_CAPACITY = 10;
    /**
     * Weak keys let an entry go once its transaction is no longer referenced elsewhere; strong
     * values keep each sync alive for as long as its transaction is.
     */
    private final Map<Transaction, TransactionSync> transactionSyncs = new ConcurrentReferenceHashMap<>(INITIAL_CAPACITY,
            ConcurrentReferenceHashMap.ReferenceType.WEAK, ConcurrentReferenceHashMap.ReferenceType.STRONG);

    private static TransactionSyncManager instance = new TransactionSyncManager();

    private TransactionSyncManager() {
    }

    public TransactionSync registerSynchronizationForTransaction(Session session) {
        Transaction transaction = session.getTransaction();
        TransactionSync transactionSync = transactionSyncs.get(transaction);
        if (transactionSync == null) {
            transactionSync = new TransactionSync(this, transaction, session);
            transactionSyncs.put(transaction, transactionSync);
        }
        // Registration happens on every call, including when the sync already existed in the map.
        transaction.registerSynchronization(transactionSync);
        return transactionSync;
    }

    public void remove(Transaction transaction) {
        transactionSyncs.remove(transaction);
    }

    public static TransactionSyncManager getInstance() {
        return instance;
    }
}
