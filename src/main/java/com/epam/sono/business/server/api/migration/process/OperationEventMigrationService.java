package com.epam.sono.business.server.api.migration.process;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.migration.entity.docs.reg.DocListRegNds;
import com.epam.sono.migration.entity.vat.VatCertificateGenericInfo;

public interface OperationEventMigrationService extends Service {
    /**
     * Migrate operation events from old-SONO data to new-SONO VatRegistrationHistory (operation event).
     *
     * @param accountLite        account instance.
     * @param vatRegistration    vat registration instance.
     * @param vatCertificateInfo vat certificate info instance
     * @param regNds             DocListRegNds instance (extension of DocListCommon)
     *                           with VatCertificateInfo fields, common for all operation-events.
     * @throws BusinessException - thrown on failure.
     */
    void migrateOperationEvent(AccountLite accountLite, VatRegistration vatRegistration,
                               VatCertificateGenericInfo vatCertificateInfo, DocListRegNds regNds) throws BusinessException;
}
