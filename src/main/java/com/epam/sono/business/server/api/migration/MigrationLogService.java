/*
 * Declares lookup, update and creation of MigrationLog records, along with trace calls that attach
 * an outcome status to a log. A log can be found by id, as the latest for a process code, or
 * through findOrCreateMigrationLog. Each trace overload takes that MigrationLog as its first
 * argument.
 */
package com.epam.sono.business.server.api.migration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.migration.entity.docs.DocListCommon;

import java.util.List;

public interface MigrationLogService extends Service {

    MigrationLog findMigrationLogById(Long id);

    MigrationLog findLastMigrationLog(String processCode);

    /**
     * Both update and refresh return a MigrationLog rather than void, so the returned instance is
     * available to continue with.
     */
    MigrationLog updateMigrationLog(MigrationLog migrationLog);

    MigrationLog refreshMigrationLog(MigrationLog migrationLog);

    /**
     * Receives the declared row count, selected sources, declared regions and process type, and
     * always hands back a MigrationLog.
     */
    MigrationLog findOrCreateMigrationLog(
            Long declaredRows, Long selectedSources, List<TabRatingAuthorityCode> declaredRegions, String type);

    ListModel<MigrationLog> findMigrationLogList(ListProperties listProperties);

    /**
     * The four trace overloads cover each pairing of subject (DocListCommon or Document) with
     * detail (Throwable or String message), and each records a MigrationTraceStatusEnum.
     */
    void trace(MigrationLog migrationLog, DocListCommon docListCommon,
               MigrationTraceStatusEnum status, Throwable ex);

    void trace(MigrationLog migrationLog, Document fnoDataDocument,
               MigrationTraceStatusEnum status, Throwable ex);

    void trace(MigrationLog migrationLog, DocListCommon docListCommon,
               MigrationTraceStatusEnum status, String message);

    void trace(MigrationLog migrationLog, Document fnoDataDocument,
               MigrationTraceStatusEnum status, String message);
}
