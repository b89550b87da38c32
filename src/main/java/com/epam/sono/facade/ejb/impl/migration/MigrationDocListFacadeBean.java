package com.epam.sono.facade.ejb.impl.migration;

import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.facade.ejb.api.local.migration.MigrationDocListFacade;
import com.epam.sono.facade.ejb.api.local.migration.MigrationProcessorFacade;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.sono.migration.entity.docs.DocListCommon;

import javax.activation.DataHandler;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.jws.WebService;

@Stateless
@WebService(endpointInterface = "com.epam.sono.facade.ws.api.migration.MigrationDocListFacadeEndpoint")
public class MigrationDocListFacadeBean extends AbstractFacadeBean implements MigrationDocListFacade {
    private static final Logger LOGGER = Logger.getLogger(MigrationDocListFacadeBean.class);

    @EJB
    private MigrationProcessorFacade migrationProcessor;
    
    @Override
    public MigrationLog migrateDocList(MigrationLog migrationLog, DocListCommon entity, Boolean isTransformNeed,
                                       DataHandler documentData) {
        AccountLite account = null;
        try {
            // A failed user migration does not stop the document. It is logged and the document is
            // migrated with a null account. A null from migrateUser also ends up in the catch,
            // because getId() throws.
            LOGGER.debug("Migrating user...");
            // Called through the injected bean rather than on this, so its REQUIRES_NEW
            // transaction takes effect and a failure here leaves the document step unaffected.
            account = migrationProcessor.migrateUser(entity.getUser(), entity.getSourceTypeCode());
            LOGGER.debug("Migrating user... OK (ID : {})", account.getId());
        } catch (Exception e) {
            LOGGER.debug("Migrating user... FAILED");
            LOGGER.error("User migration failed", e);
            account = null;
        }
        try {
            LOGGER.debug("Migrating doclist...");
            MigrationResultEnum result = migrationProcessor.migrateDocument(migrationLog, account, entity,
                    isTransformNeed, documentData);
            // Counting is inside the try, so an exception while counting also marks the row as
            // rejected.
            processResult(result, migrationLog, entity.getTaxCode());
            LOGGER.debug("Migrating doclist.... OK");
        } catch (Exception e) {
            LOGGER.error("Doclist migration failed", e);
            LOGGER.debug("Migrating doclist.... FAILED");
            // Any failure is recorded as REJECT. trace also adds the tax code to the rejected
            // rows, so the row is never counted twice.
            migrationProcessor.trace(migrationLog, entity, MigrationTraceStatusEnum.REJECT, e);
        }
        return migrationLog;
    }

    /**
     * A null result, or any value other than ADDED, UPDATED or SKIPPED, leaves every counter
     * unchanged.
     */
    private void processResult(MigrationResultEnum result, MigrationLog migrationLog, String taxCode) {
        if (result != null) {
            switch (result) {
                case ADDED:
                    migrationLog.addAcceptedRow(taxCode);
                    break;
                case UPDATED:
                    migrationLog.addUpdatedRow(taxCode);
                    break;
                case SKIPPED:
                    migrationLog.addSkippedRow(taxCode);
                    break;
                default:
                    break;
            }
        }
    }
}
