package com.epam.sono.facade.ejb.api.remote.migration;

import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.migration.entity.charge.ChargeRegStatic;
import com.epam.sono.migration.entity.docs.DocListCommon;

import javax.ejb.Remote;

/**
 * Facade to migrate doc to charge
 */
@Remote
public interface MigrationDocChargeFacade {
    /**
     * Lookup name clients use to reach this facade, so it must stay in step with the name the
     * implementing bean is bound under.
     */
    String SERVICE_NAME = "ejb/com/epam/sono/facade/ejb/impl/migration/MigrationDocChargeFacadeBean";

    /**
     * Migrate doc to charge
     *
     * @param mgrLog    migration log
     * @param doc       current document
     * @param chargeReg current charge
     * @return migration log
     */
    MigrationLog migrateDocCharge(MigrationLog mgrLog, DocListCommon doc, ChargeRegStatic chargeReg);
}
