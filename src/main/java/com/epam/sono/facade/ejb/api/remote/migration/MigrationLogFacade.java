package com.epam.sono.facade.ejb.api.remote.migration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;

import java.util.List;

import javax.ejb.Remote;

/**
 * Remote interface: arguments and results are passed by value, so editing a returned MigrationLog
 * changes only the caller's copy until it is passed back, for example to updateMigrationLog.
 */
@Remote
public interface MigrationLogFacade {
    /**
     * Lookup name clients use to reach this facade; callers depend on this exact string.
     */
    String SERVICE_NAME = "ejb/com/epam/sono/facade/ejb/impl/migration/MigrationLogFacadeBean";

    /**
     * Find {@link MigrationLog} by id {@code id}
     *
     * @param id to find
     * @return {@link MigrationLog}
     */
    MigrationLog findMigrationLogById(Long id);

    /**
     * Find or create {@link MigrationLog} by migration id {@code migrationId}, document id {@code documentId},
     * region code {@code regionCode} and description {@code description}
     *
     * @param migrationId migration id
     * @param documentId  document id
     * @param regionCode  region code
     * @param description description
     * @return {@link MigrationLog}
     */
    MigrationLog findOrCreateMigrationLog(Long migrationId, Long documentId, List<TabRatingAuthorityCode> regionCode, String description);

    /**
     * Refresh {@link MigrationLog}
     *
     * @param migrationLog to refresh
     * @return {@link MigrationLog}
     */
    MigrationLog refreshMigrationLog(MigrationLog migrationLog);

    /**
     * Save or Update {@link MigrationLog}
     *
     * @param migrationLog to save {@link MigrationLog}
     * @return {@link MigrationLog}
     */
    MigrationLog updateMigrationLog(MigrationLog migrationLog);

    /**
     * Paginated and filter list of {@link MigrationLog} by {@link ListProperties}
     *
     * @param props list properties
     * @return {@link MigrationLog}
     */
    ListModel<MigrationLog> findMigrationLogList(ListProperties props);

    /**
     * Find all migration region list
     *
     * @return list of {@link TabRatingAuthorityCode}
     */
    List<TabRatingAuthorityCode> findMigrationRegionsList();

    /**
     * Find migration region by Id
     *
     * @param id to find
     * @return {@link TabRatingAuthorityCode} to find
     */
    TabRatingAuthorityCode findMigrationRegionById(Long id);
}
