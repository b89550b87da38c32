/*
 * Declares the migration calls that carry old doclists, charge records, users and raw document
 * data into the new structures. Both migrateDocList and migrateDocCharge take a MigrationLog,
 * which ties each step to one logged run. migrateDocUser returns an AccountLite, the same type
 * that migrateDocList takes.
 */
package com.epam.sono.business.server.api.migration;

import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.migration.entity.charge.ChargeRegStatic;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.users.UserCommon;

import javax.activation.DataHandler;

public interface MigrationTransferService extends Service {

    /**
     * Outcome comes back as a MigrationResultEnum, and BusinessException covers failure; the flag
     * is passed straight through.
     */
    MigrationResultEnum migrateDocList(MigrationLog migrationLog, AccountLite accountLite,
                                       DocListCommon docListCommon, boolean isTransformNeed)
            throws BusinessException;

    /**
     * Unlike migrateDocList and transferDocListData, this declares no checked exceptions.
     */
    ChargeDocument migrateDocCharge(MigrationLog migrationLog, DocListCommon docListCommon,
                                    ChargeRegStatic chargeRegStatic);

    /**
     * Takes the source system code separately from the UserCommon record, and declares no checked
     * exception.
     */
    AccountLite migrateDocUser(UserCommon userCommon, String sourceSystemCode);

    /**
     * Document data arrives as a javax.activation DataHandler rather than as a stream or bytes,
     * and failures surface as BusinessException.
     */
    void transferDocListData(DocListCommon docListCommon, DataHandler blob) throws BusinessException;
}
