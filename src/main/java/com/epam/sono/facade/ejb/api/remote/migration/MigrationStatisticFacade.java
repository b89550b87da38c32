package com.epam.sono.facade.ejb.api.remote.migration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.migration.MigrationTrace;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;

import javax.ejb.Remote;

/**
 * Query-only remote facade: arguments and returned traces or documents are copies, so changing
 * them has no effect on the server side.
 */
@Remote
public interface MigrationStatisticFacade {
    /**
     * Lookup name clients use to reach this facade; callers depend on this exact string.
     */
    String SERVICE_NAME = "ejb/com/epam/sono/facade/ejb/impl/migration/MigrationStatisticFacadeBean";

    /**
     * Find migration operations list by {@link ListProperties} and filter it with {@code migrLogId},{@code sourceType} and {@code status}
     *
     * @param listProperties list properties
     * @param migrLogId      migration log Id
     * @param sourceType     source type code
     * @param status         migration trace status
     * @return {@link MigrationTrace}
     */
    ListModel<MigrationTrace> findDocumentTraceList(ListProperties listProperties, Long migrLogId, String sourceType, MigrationTraceStatusEnum status);

    /**
     * Find document list by {@link ListProperties} and filter it with {@code migrationLogId} and {@code sourceType}
     *
     * @param listProperties list properties
     * @param migrationLogId migration log Id
     * @param sourceType     source type code
     * @return {@link Document}
     */
    ListModel<Document> findDocumentList(ListProperties listProperties, Long migrationLogId, String sourceType);

    /**
     * Find migration trace {@link MigrationTrace} by Id {@code id}
     *
     * @param id id to find
     * @return {@link MigrationTrace}
     */
    MigrationTrace findDocumentTraceById(Long id);

    /**
     * Find document {@link Document} by Id {@code id}
     *
     * @param id id to find
     * @return {@link Document}
     */
    Document findDocumentById(Long id);
}
