package com.epam.sono.business.server.api.migration.process;

import com.epam.sono.business.entity.migration.MigrationResultEnum;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.migration.entity.docs.DocListCommon;
import com.epam.sono.migration.entity.docs.reg.DocListRegNds;

public interface VatRegistrationMigrationService extends Service {

    /**
     * Migrate vat registration from old-SONO data about VatCertificate
     * to new-SONO data - VatRegistration instance.
     *
     * @param regNds         migrated fno data
     * @param accountLite account instance
     */
    MigrationResultEnum migrateVatRegistration(DocListRegNds regNds,
                                               AccountLite accountLite) throws BusinessException;

    /**
     * Checks if there is already created vat registration for
     * the taxpayer for the migrated doclist
     *
     * @param docListCommon migrated data
     * @return true if the VatRegistration has already been created for this taxpayer
     */
    boolean vatRegistrationExists(DocListCommon docListCommon);
}
