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
     * Find or create {@link MigrationLog} of type {@code type}, with declared rows {@code declaredRows},
     * selected sources {@code selectedSources} and declared regions {@code declaredRegions}
     *
     * @param declaredRows    declared rows
     * @param selectedSources selected sources
     * @param declaredRegions declared regions
     * @param type            type
     * @return {@link MigrationLog}
     */
    MigrationLog findOrCreateMigrationLog(Long declaredRows, Long selectedSources, List<TabRatingAuthorityCode> declaredRegions, String type);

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
