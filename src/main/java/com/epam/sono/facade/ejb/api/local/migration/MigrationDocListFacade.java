/*
 * Local EJB entry point that migrates one document-list item under a parent MigrationLog, given a
 * transform flag and an attachment handler, and returns a MigrationLog.
 */
package com.epam.sono.facade.ejb.api.local.migration;

import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.migration.entity.docs.DocListCommon;

import javax.activation.DataHandler;
import javax.ejb.Local;

@Local
public interface MigrationDocListFacade {

    String SERVICE_NAME = "MigrationDocListFacade";

    public MigrationLog migrateDocList(final MigrationLog parent, final DocListCommon item,
            final Boolean isTransformNeed, final DataHandler dataHandler);

}
