/*
 * Stateless EJB facade for reading migration results. It lists and fetches migrated documents and
 * their trace records through DocumentService. Both list methods narrow by migration log id and
 * source type. The trace list can also narrow by trace status. Paging and sorting come from
 * ListProperties, and single records are looked up by id.
 */
package com.epam.sono.facade.ejb.impl.migration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.migration.MigrationTrace;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.facade.ejb.api.remote.migration.MigrationStatisticFacade;
import com.epam.sono.facade.ejb.impl.AbstractFacadeBean;

import javax.ejb.Stateless;

@Stateless(name = "ejb/com/epam/sono/facade/ejb/impl/migration/MigrationStatisticFacadeBean")
public class MigrationStatisticFacadeBean extends AbstractFacadeBean implements MigrationStatisticFacade {
	/**
	 * All filter values go to DocumentService unchanged. How a null status or source type is
	 * handled is decided there.
	 */
	@Override
	public ListModel<MigrationTrace> findDocumentTraceList(ListProperties properties, Long migrationLogId,
			String sourceType, MigrationTraceStatusEnum status) {
		return getService(DocumentService.class).findDocumentTraceList(properties, migrationLogId, sourceType, status);
	}

	/**
	 * Same filters as the trace list except status. It returns migrated Document records rather
	 * than their traces.
	 */
	@Override
    public ListModel<Document> findDocumentList(ListProperties properties, Long migrationLogId, String sourceType) {
		return getService(DocumentService.class).findDocumentList(properties, migrationLogId, sourceType);
	}

	/**
	 * Fetches one trace record by its id, for showing a single trace in detail.
	 */
	@Override
	public MigrationTrace findDocumentTraceById(Long id) {
		return getService(DocumentService.class).findDocumentTraceById(id);
	}

	@Override
	public Document findDocumentById(Long id) {
		return getService(DocumentService.class).findDocumentById(id);
	}
}
