/*
 * Local EJB contract for migration, where a user is mapped to an AccountLite for a source system
 * code and that AccountLite type is what migrateDocument takes. Document migration runs against a
 * MigrationLog and yields a MigrationResultEnum, and trace records a status per item.
 */
package com.epam.sono.facade.ejb.api.local.migration;

import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.users.UserCommon;

import javax.activation.DataHandler;
import javax.ejb.Local;

@Local
public interface MigrationProcessorFacade {

    public AccountLite migrateUser(UserCommon user, String sourceSystemCode);

    /**
     * Here the transformation flag is a primitive boolean, so null cannot reach it, unlike the
     * boxed flag in MigrationDocListFacade.
     */
    public MigrationResultEnum migrateDocument(MigrationLog migrationLog, AccountLite account, DocListCommon item,
                                   boolean isTransformNeed, final DataHandler dataHandler) throws BusinessException;

    /**
     * Records a trace status for one item within a migration log, together with the throwable
     * passed alongside it.
     */
    void trace(MigrationLog migrationLog, DocListCommon itemCommon, MigrationTraceStatusEnum info, Throwable th);
}
