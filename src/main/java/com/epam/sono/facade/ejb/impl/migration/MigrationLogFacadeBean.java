/*
 * Stateless EJB facade over migration logs and migration regions. Each method forwards its
 * arguments unchanged to a business service and returns that service's result. Log lookup,
 * creation, refresh, update and paged listing go to MigrationLogService. Region lookups go to
 * TabService, so the regions offered for migration are the rating authority codes that TabService
 * keeps.
 */
package com.epam.sono.facade.ejb.impl.migration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.migration.MigrationLogService;
import com.epam.sono.facade.ejb.api.remote.migration.MigrationLogFacade;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import java.util.List;

import javax.ejb.Stateless;

/**
 * Facade bean for migration log.
 *
 */
@Stateless(name = "ejb/com/epam/sono/facade/ejb/impl/migration/MigrationLogFacadeBean")
public class MigrationLogFacadeBean extends AbstractFacadeBean implements MigrationLogFacade {
	@Override
	public MigrationLog findMigrationLogById(Long id) {
		return getService(MigrationLogService.class).findMigrationLogById(id);
	}

	/**
	 * All four values go to the service as given. The service alone decides whether an existing
	 * log matches or a new one is created.
	 */
	@Override
	public MigrationLog findOrCreateMigrationLog(Long declaredRows, Long selectedSources,
			List<TabRatingAuthorityCode> declaredRegions, String type) {
		return getService(MigrationLogService.class).findOrCreateMigrationLog(declaredRows, selectedSources,
				declaredRegions, type);
	}

	/**
	 * Refresh and update go to separate service calls. The returned log may be a different
	 * instance from the argument, so callers should keep the returned value.
	 */
	@Override
	public MigrationLog refreshMigrationLog(MigrationLog migrationLog) {
		return getService(MigrationLogService.class).refreshMigrationLog(migrationLog);
	}

	@Override
	public MigrationLog updateMigrationLog(MigrationLog migrationLog) {
		return getService(MigrationLogService.class).updateMigrationLog(migrationLog);
	}

	/**
	 * ListProperties carries the paging and sorting settings. The service fills the returned
	 * ListModel.
	 */
	@Override
	public ListModel<MigrationLog> findMigrationLogList(ListProperties properties) {
		return getService(MigrationLogService.class).findMigrationLogList(properties);
	}

	/**
	 * Regions are not a table of their own here. They are the full rating authority code list from
	 * TabService.
	 */
	@Override
	public List<TabRatingAuthorityCode> findMigrationRegionsList() {
		return getService(TabService.class).findRACodeList();
	}

    /**
     * Looks a single region up by id through the same rating authority code source as the list
     * above.
     */
    @Override
    public TabRatingAuthorityCode findMigrationRegionById(Long id) {
        return getService(TabService.class).findRACodeById(id);
    }
}
