/*
 * Compares the newly loaded TNVED rows in the temp table with the active rows of the live TNVED
 * table and reports the differences as a statistics protocol. getStatisticsProtocol runs three
 * native SQL queries through the shared EntityManager. It turns each result set into
 * value/description records and bundles them as the added, enabled, missing and changed lists. The
 * EntityManager has to be supplied through the second constructor before the protocol is
 * requested.
 */
package com.epam.sono.business.server.impl.ts.references.protocol;

import com.epam.sono.business.server.api.ts.references.protocol.ReferenceLoadProtocolDelegate;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;
import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class TNVEDReferenceLoadProtocolDelegate implements ReferenceLoadProtocolDelegate {

    /**
     * Added rows are temp rows for which no active live row has the same CODE and START_DATE; the
     * LEFT JOIN leaves s.ID null for exactly those. Example: if temp holds code X with a new start
     * date and live holds X active with the old start date, X is reported as added here and the
     * old X as missing below.
     */
    private static final String TNVED_LOAD_REFERENCES_GET_ADDED_ROWS_QUERY =
            "SELECT "
                    + "st.CODE as value, st.NAME_RUS as description  "
                    + "FROM sono#ref.tnved__temp st "
                    + "LEFT JOIN sono#ref.TNVED s ON st.CODE = s.CODE AND st.START_DATE=s.START_DATE AND s.INACTIVE_FLAG=0 "
                    + "WHERE s.ID IS NULL";

    /**
     * Missing rows are active live rows with no temp row of the same CODE and START_DATE,
     * mirroring the added query; inactive live rows are never reported.
     */
    private static final String TNVED_LOAD_REFERENCES_GET_MISSING_ROWS_QUERY =
            "SELECT s.CODE as value, s.NAME_RUS as description FROM sono#ref.tnved s " +
                    "LEFT JOIN SONO#REF.TNVED__TEMP st ON st.CODE = s.CODE AND st.START_DATE=s.START_DATE " +
                    "WHERE s.INACTIVE_FLAG=0 AND st.ID IS NULL";

    /**
     * Changed rows are pairs matched on CODE and START_DATE whose Russian name, Kazakh name or
     * expiry date differ. COALESCE puts the same placeholder in for null on both sides, so two
     * nulls count as equal while a null against a value counts as a change; the reported values
     * come from the temp side.
     */
    private static final String TNVED_LOAD_REFERENCES_GET_CHANGED_ROWS_QUERY =
            "SELECT st.CODE as value, st.NAME_RUS as description "
                    + "FROM sono#ref.tnved__temp st "
                    + "JOIN sono#ref.TNVED s ON st.CODE = s.CODE AND st.START_DATE=s.START_DATE AND s.INACTIVE_FLAG=0 "
                    + "WHERE COALESCE(st.name_rus, '--nameRus++') <> COALESCE(s.name_rus, '--nameRus++') "
                    + "OR COALESCE(st.name_kaz, '--nameKaz++') <> COALESCE(s.name_kaz, '--nameKaz++') "
                    + "OR COALESCE(st.exp_date, TO_DATE('1000/01/01', 'yyyy/mm/dd'))"
                    + " <> COALESCE(s.exp_date, TO_DATE('1000/01/01', 'yyyy/mm/dd'))";

    /**
     * Used by every query; stays null when the no-argument constructor is used.
     */
    private EntityManager entityManager;

    public TNVEDReferenceLoadProtocolDelegate() {

    }

    public TNVEDReferenceLoadProtocolDelegate(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    @Override
    public ReferenceLoadStatisticsProtocol getStatisticsProtocol() {
        List<ReferenceLoadMarkedRecord> addedRecords =
                executeQuery(TNVED_LOAD_REFERENCES_GET_ADDED_ROWS_QUERY);
        // No query for re-enabled rows exists for this reference, so that list is always empty.
        List<ReferenceLoadMarkedRecord> enabledRecords =
                Collections.<ReferenceLoadMarkedRecord>emptyList();
        List<ReferenceLoadMarkedRecord> missingRecords =
                executeQuery(TNVED_LOAD_REFERENCES_GET_MISSING_ROWS_QUERY);
        List<ReferenceLoadMarkedRecord> changedRecords =
                executeQuery(TNVED_LOAD_REFERENCES_GET_CHANGED_ROWS_QUERY);
        return new ReferenceLoadStatisticsProtocol(
                        addedRecords,
                        enabledRecords,
                        missingRecords,
                        changedRecords);
    }

    /**
     * Runs the SQL as native SQL and maps the raw rows; each query must keep its columns in value,
     * description order for convertResults.
     */
    private List<ReferenceLoadMarkedRecord> executeQuery(String sqlQuery) {
        Query query = entityManager.createNativeQuery(sqlQuery);
        List results = query.getResultList();
        return convertResults(results);
    }

    private List<ReferenceLoadMarkedRecord> convertResults(List results) {
        // A null result list becomes an empty immutable list rather than being passed on as null.
        if (results == null) {
            return Collections.emptyList();
        }
        List<ReferenceLoadMarkedRecord> list = new ArrayList<>();
        // each row is [value, description]
        for (Object result : results) {
            Object[] r = (Object[]) result;
            // The description column may be null and then stays null; the value column is
            // converted with toString.
            list.add(new ReferenceLoadMarkedRecord(r[0].toString(), r[1] == null ? null : r[1].toString()));
        }
        return list;
    }
}
