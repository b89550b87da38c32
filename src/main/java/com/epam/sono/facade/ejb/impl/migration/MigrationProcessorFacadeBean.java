/*
 * Local EJB facade used while migrating documents one at a time: it migrates users, migrates a
 * single document list and records a trace when a document is dealt with. Each method runs in its
 * own REQUIRES_NEW transaction, so its work commits or rolls back apart from the caller's
 * transaction. A failed document therefore does not undo documents already migrated, and a trace
 * is kept even if the caller later rolls back.
 */
package com.epam.sono.facade.ejb.impl.migration;

import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.migration.MigrationLogService;
import com.epam.sono.business.server.api.migration.MigrationTransferService;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.migration.MigrationProcessorFacade;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.users.UserCommon;

import javax.activation.DataHandler;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless
public class MigrationProcessorFacadeBean extends AbstractFacadeBean implements MigrationProcessorFacade {

    private static final Logger LOGGER = Logger.getLogger(MigrationProcessorFacadeBean.class);

    /**
     * Converts a source-system user into an AccountLite and commits it in its own transaction. The
     * result can then be passed to migrateDocument.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public AccountLite migrateUser(UserCommon sourceUser, String sourceSystemCode) {
        return getService(MigrationTransferService.class).migrateDocUser(sourceUser, sourceSystemCode);
    }

    /**
     * Returns the service's result for the document. Any failure reaches the caller as a
     * BusinessException, and this method's own transaction rolls back.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public MigrationResultEnum migrateDocument(MigrationLog migrationLog, AccountLite account, DocListCommon entity,
            boolean isTransformNeed, DataHandler documentData) throws BusinessException {
        try {
            // The raw document data is handed to the service before the list entity is migrated.
            // Both calls share this method's new transaction.
            getService(MigrationTransferService.class).transferDocListData(entity, documentData);
            MigrationResultEnum result = getService(MigrationTransferService.class).migrateDocList(migrationLog, account, entity, isTransformNeed);
            // Flushing here makes pending SQL run inside the try block. Database errors are then
            // caught and wrapped below, instead of surfacing at commit after the method has
            // returned.
            getEntityManager().flush();
            return result;
        } catch (Exception e) {
            // Logged only at debug level because the exception is rethrown to the caller in every
            // case.
            LOGGER.debug("Migrating doclist.... FAILED", e);
            if (e instanceof BusinessException) {
                throw (BusinessException) e;
            } else {
                // Any non-business exception is wrapped, and the message carries the document's
                // global id so the failing document can be identified.
                throw new BusinessException("Unknown error while migrating doclist id=" + entity.getGlobalId(), e);
            }
        }
    }


    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void trace(MigrationLog migrationLog, DocListCommon doc, MigrationTraceStatusEnum status,
                      Throwable exception) {
        // Adds the document's tax code to the log's rejected rows in memory, before the service
        // writes the trace for the given status.
        migrationLog.addRejectedRow(doc.getTaxCode());
        getService(MigrationLogService.class).trace(migrationLog, doc, status, exception);
    }

}
