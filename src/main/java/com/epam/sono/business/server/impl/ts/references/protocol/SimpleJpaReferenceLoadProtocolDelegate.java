/*
 * Produces a reference load statistics protocol by running one JPA named query per protocol
 * section, with the query name and bind parameters taken from a map supplied at construction. Each
 * section's result list goes into the protocol unchanged.
 */
package com.epam.sono.business.server.impl.ts.references.protocol;

import com.epam.sono.business.server.api.ts.references.protocol.ReferenceLoadProtocolDelegate;
import com.epam.sono.business.server.impl.ts.references.persistence.query.JpaQueryHolder;
import com.epam.sono.business.util.containers.Pair;
import com.epam.soto.business.entity.references.dto.ReferenceLoadMarkedRecord;
import com.epam.soto.business.entity.references.dto.ReferenceLoadStatisticsProtocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class SimpleJpaReferenceLoadProtocolDelegate implements ReferenceLoadProtocolDelegate {

	private EntityManager entityManager;
	/**
	 * Must contain a holder for every ProtocolStatisticsPart; a missing key leads to a
	 * NullPointerException in executeQuery.
	 */
	private Map<ProtocolStatisticsPart, JpaQueryHolder> statisticsQueryMap;
	
	public SimpleJpaReferenceLoadProtocolDelegate(EntityManager entityManager, 
			Map<ProtocolStatisticsPart, JpaQueryHolder> statisticsQueryMap) {
		this.entityManager = entityManager;
		this.statisticsQueryMap = statisticsQueryMap;
	}
	
	@Override
	public ReferenceLoadStatisticsProtocol getStatisticsProtocol() {
		// The four sections run as separate queries in this order and are passed to the protocol
		// constructor in the same order.
		List<ReferenceLoadMarkedRecord> addedRecords = executeQuery(ProtocolStatisticsPart.ADDED);
		List<ReferenceLoadMarkedRecord> enabledRecords = executeQuery(ProtocolStatisticsPart.ENABLED);
		List<ReferenceLoadMarkedRecord> missingRecords = executeQuery(ProtocolStatisticsPart.MISSING);
		List<ReferenceLoadMarkedRecord> changedRecords = executeQuery(ProtocolStatisticsPart.CHANGED);
		
		return new ReferenceLoadStatisticsProtocol(addedRecords, enabledRecords, missingRecords, changedRecords);
	}

	private List<ReferenceLoadMarkedRecord> executeQuery(ProtocolStatisticsPart statisticsPart) {
		List<ReferenceLoadMarkedRecord> resultRecords = new ArrayList<>();
		JpaQueryHolder queryHolder = statisticsQueryMap.get(statisticsPart);		
		String queryName = queryHolder.getQuery();
		// A holder with a null query name gives an empty list for that section instead of a query;
		// a null parameter list means nothing is bound.
		if(queryName != null) {
			final Query query = entityManager.createNamedQuery(queryName);
			List<Pair<String, Object>> paramsList = queryHolder.getQueryParamsList();
			if(paramsList != null) {
				Iterator<Pair<String, Object>> it = paramsList.iterator();
				while(it.hasNext()) {
					Pair<String, Object> paramInfo = it.next();
					query.setParameter(paramInfo.getKey(), paramInfo.getValue());
				}
			}		
			// The raw result list is assigned unchecked, so its elements are assumed to be
			// ReferenceLoadMarkedRecord instances as the named query returns them.
			resultRecords  = query.getResultList();	
		}
		return resultRecords;
	}
}
