/*
 * Stateless EJB facade that passes a request to migrate one document's charge on to
 * MigrationTransferService and hands the caller back the same MigrationLog it was given.
 */
package com.epam.sono.facade.ejb.impl.migration;

import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.server.api.migration.MigrationTransferService;
import com.epam.sono.facade.ejb.api.remote.migration.MigrationDocChargeFacade;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;
import com.epam.sono.migration.entity.charge.ChargeRegStatic;
import com.epam.sono.migration.entity.docs.DocListCommon;

import javax.ejb.Stateless;

/**
 * Facede bean to migrate charges
 *
 */

@Stateless(name = "ejb/com/epam/sono/facade/ejb/impl/migration/MigrationDocChargeFacadeBean")
public class MigrationDocChargeFacadeBean extends AbstractFacadeBean implements MigrationDocChargeFacade {

    @Override
    public MigrationLog migrateDocCharge(MigrationLog migrationLog, DocListCommon doc, ChargeRegStatic entity) {
        getService(MigrationTransferService.class).migrateDocCharge(migrationLog, doc, entity);
        // The service's result, if any, is not used; the caller gets back the very object it
        // passed in, so any state the service set on it reaches the caller only through that
        // object.
        return migrationLog;
    }
}
