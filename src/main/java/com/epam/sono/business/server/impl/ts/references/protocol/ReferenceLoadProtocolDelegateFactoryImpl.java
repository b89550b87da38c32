/*
 * Builds the statistics protocol delegate for a reference type. A static block fills one map per
 * reference type, keying each of the four protocol sections to a holder with a named query name
 * and its bind parameters; only the SOUN and TNVED changed-rows queries carry a parameter.
 * createProtocolDelegate picks the map by type and wraps it, with the caller's EntityManager, in a
 * SimpleJpaReferenceLoadProtocolDelegate, except for TNVED, which gets its own delegate class. All
 * maps are created once per class load and shared by every delegate built from them.
 */
package com.epam.sono.business.server.impl.ts.references.protocol;

import com.epam.sono.business.server.api.ts.references.protocol.ReferenceLoadProtocolDelegate;
import com.epam.sono.business.server.api.ts.references.protocol.ReferenceLoadProtocolDelegateFactory;
import com.epam.sono.business.server.impl.ts.references.persistence.query.JpaQueryHolder;
import com.epam.sono.business.server.impl.ts.references.persistence.query.params.DefaultSotoReferenceQueryParamsFactory;
import com.epam.sono.business.server.impl.ts.references.persistence.query.params.SotoReferenceQueryParamsFactory;
import com.epam.sono.business.util.containers.Pair;
import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class ReferenceLoadProtocolDelegateFactoryImpl implements ReferenceLoadProtocolDelegateFactory {

	/**
	 * Arrays.asList() with no arguments gives a fixed-size empty list; one instance serves every
	 * query that binds nothing, so the delegate's binding loop simply runs zero times.
	 */
	private static final List<Pair<String, Object>> EMPTY_PARAMS_LIST = Arrays.asList();
	
	/**
	 * Each map below holds exactly four entries, one per ProtocolStatisticsPart constant, because
	 * the delegate looks up all four sections and calls getQuery on whatever it finds.
	 */
	private static final Map<ProtocolStatisticsPart, JpaQueryHolder> SOUN_STATISTICS_QUERY_MAP;
	
	private static final Map<ProtocolStatisticsPart, JpaQueryHolder> SPPUNO_STATISTICS_QUERY_MAP;
	
	private static final Map<ProtocolStatisticsPart, JpaQueryHolder> OKSM_STATISTICS_QUERY_MAP;
	
	private static final Map<ProtocolStatisticsPart, JpaQueryHolder> OKEI_STATISTICS_QUERY_MAP;
	
	private static final Map<ProtocolStatisticsPart, JpaQueryHolder> OKV_STATISTICS_QUERY_MAP;
	
	private static final Map<ProtocolStatisticsPart, JpaQueryHolder> NGNI_STATISTICS_QUERY_MAP;	
	
	private static final Map<ProtocolStatisticsPart, JpaQueryHolder> TNVED_STATISTICS_QUERY_MAP;

	
	static{
		SOUN_STATISTICS_QUERY_MAP = new HashMap<ProtocolStatisticsPart, JpaQueryHolder>();
		SPPUNO_STATISTICS_QUERY_MAP = new HashMap<ProtocolStatisticsPart, JpaQueryHolder>();
		OKSM_STATISTICS_QUERY_MAP = new HashMap<ProtocolStatisticsPart, JpaQueryHolder>();
		OKEI_STATISTICS_QUERY_MAP = new HashMap<ProtocolStatisticsPart, JpaQueryHolder>();
		OKV_STATISTICS_QUERY_MAP = new HashMap<ProtocolStatisticsPart, JpaQueryHolder>();
		NGNI_STATISTICS_QUERY_MAP = new HashMap<ProtocolStatisticsPart, JpaQueryHolder>();
		TNVED_STATISTICS_QUERY_MAP = new HashMap<ProtocolStatisticsPart, JpaQueryHolder>();
		
		// Used only inside this block, so the expiry-date parameters are computed once at class
		// loading and the same Date value is reused by every later query run.
		SotoReferenceQueryParamsFactory paramsFactory = new DefaultSotoReferenceQueryParamsFactory();
		
		// The query names are passed to EntityManager.createNamedQuery, so each must match a named
		// query known to the persistence unit, and the type prefix keeps the seven sets apart.
		SOUN_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ADDED, 
			new JpaQueryHolder("SOUN.loadReferencesGetAddedRows", 
				EMPTY_PARAMS_LIST));
		SOUN_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ENABLED, 
			new JpaQueryHolder("SOUN.loadReferencesGetEnabledRows", 
				EMPTY_PARAMS_LIST));
		SOUN_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.MISSING, 
			new JpaQueryHolder("SOUN.loadReferencesGetMissingRows", 
				EMPTY_PARAMS_LIST));
		// Unlike the other three SOUN sections, changed rows need the defExpDate parameter;
		// Arrays.asList wraps the single pair as a one-element list.
		SOUN_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.CHANGED, 
			new JpaQueryHolder("SOUN.loadReferencesGetChangedRows", 
				Arrays.asList(paramsFactory.getSounExpDateQueryParam())));
		
		// SPPUNO, OKSM, OKEI, OKV and NGNI all follow the same pattern, with no parameters in any
		// section.
		SPPUNO_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ADDED, 
				new JpaQueryHolder("SPPUNO.loadReferencesGetAddedRows", 
					EMPTY_PARAMS_LIST));
		SPPUNO_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ENABLED, 
			new JpaQueryHolder("SPPUNO.loadReferencesGetEnabledRows", 
				EMPTY_PARAMS_LIST));
		SPPUNO_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.MISSING, 
			new JpaQueryHolder("SPPUNO.loadReferencesGetMissingRows", 
				EMPTY_PARAMS_LIST));
		SPPUNO_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.CHANGED, 
			new JpaQueryHolder("SPPUNO.loadReferencesGetChangedRows", 
				EMPTY_PARAMS_LIST));
		
		OKSM_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ADDED, 
				new JpaQueryHolder("OKSM.loadReferencesGetAddedRows", 
					EMPTY_PARAMS_LIST));
		OKSM_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ENABLED, 
			new JpaQueryHolder("OKSM.loadReferencesGetEnabledRows", 
				EMPTY_PARAMS_LIST));
		OKSM_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.MISSING, 
			new JpaQueryHolder("OKSM.loadReferencesGetMissingRows", 
				EMPTY_PARAMS_LIST));
		OKSM_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.CHANGED, 
			new JpaQueryHolder("OKSM.loadReferencesGetChangedRows", 
				EMPTY_PARAMS_LIST));
		
		OKEI_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ADDED, 
				new JpaQueryHolder("OKEI.loadReferencesGetAddedRows", 
					EMPTY_PARAMS_LIST));
		OKEI_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ENABLED, 
			new JpaQueryHolder("OKEI.loadReferencesGetEnabledRows", 
				EMPTY_PARAMS_LIST));
		OKEI_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.MISSING, 
			new JpaQueryHolder("OKEI.loadReferencesGetMissingRows", 
				EMPTY_PARAMS_LIST));
		OKEI_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.CHANGED, 
			new JpaQueryHolder("OKEI.loadReferencesGetChangedRows", 
				EMPTY_PARAMS_LIST));
		
		OKV_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ADDED, 
				new JpaQueryHolder("OKV.loadReferencesGetAddedRows", 
					EMPTY_PARAMS_LIST));
		OKV_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ENABLED, 
			new JpaQueryHolder("OKV.loadReferencesGetEnabledRows", 
				EMPTY_PARAMS_LIST));
		OKV_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.MISSING, 
			new JpaQueryHolder("OKV.loadReferencesGetMissingRows", 
				EMPTY_PARAMS_LIST));
		OKV_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.CHANGED, 
			new JpaQueryHolder("OKV.loadReferencesGetChangedRows", 
				EMPTY_PARAMS_LIST));
		
		NGNI_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ADDED, 
				new JpaQueryHolder("NGNI.loadReferencesGetAddedRows", 
					EMPTY_PARAMS_LIST));
		NGNI_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ENABLED, 
			new JpaQueryHolder("NGNI.loadReferencesGetEnabledRows", 
				EMPTY_PARAMS_LIST));
		NGNI_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.MISSING, 
			new JpaQueryHolder("NGNI.loadReferencesGetMissingRows", 
				EMPTY_PARAMS_LIST));
		NGNI_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.CHANGED, 
			new JpaQueryHolder("NGNI.loadReferencesGetChangedRows", 
				EMPTY_PARAMS_LIST));
		
		TNVED_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ADDED, 
				new JpaQueryHolder("TNVED.loadReferencesGetAddedRows", 
					EMPTY_PARAMS_LIST));
		TNVED_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.ENABLED, 
			new JpaQueryHolder("TNVED.loadReferencesGetEnabledRows", 
				EMPTY_PARAMS_LIST));
		TNVED_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.MISSING, 
			new JpaQueryHolder("TNVED.loadReferencesGetMissingRows", 
				EMPTY_PARAMS_LIST));
		// Same parameter name and date logic as SOUN, since the params factory's TNVED method
		// delegates to the SOUN one.
		TNVED_STATISTICS_QUERY_MAP.put(ProtocolStatisticsPart.CHANGED, 
			new JpaQueryHolder("TNVED.loadReferencesGetChangedRows", 
				Arrays.asList(paramsFactory.getTnvedExpDateQueryParam())));
	
	}
	
	/**
	 * Each call creates a fresh delegate, but the query map handed over is the shared static
	 * instance, so a delegate must not alter it.
	 */
	@Override
	public ReferenceLoadProtocolDelegate createProtocolDelegate(SotoReferenceType referenceType, 
			EntityManager entityManager) {
		
		// Checks run type by type with equals on the constant, so the first match returns, and
		// order among them does not matter since the types are distinct.
		if(SotoReferenceType.NGNI.equals(referenceType)) {
			return new SimpleJpaReferenceLoadProtocolDelegate(entityManager, NGNI_STATISTICS_QUERY_MAP);			
		}
		if(SotoReferenceType.OKEI.equals(referenceType)) {
			return new SimpleJpaReferenceLoadProtocolDelegate(entityManager, OKEI_STATISTICS_QUERY_MAP);			
		}
		if(SotoReferenceType.OKSM.equals(referenceType)) {
			return new SimpleJpaReferenceLoadProtocolDelegate(entityManager, OKSM_STATISTICS_QUERY_MAP);			
		}
		if(SotoReferenceType.OKV.equals(referenceType)) {
			return new SimpleJpaReferenceLoadProtocolDelegate(entityManager, OKV_STATISTICS_QUERY_MAP);			
		}
		if(SotoReferenceType.SOUN.equals(referenceType)) {
			return new SimpleJpaReferenceLoadProtocolDelegate(entityManager, SOUN_STATISTICS_QUERY_MAP);			
		}
		if(SotoReferenceType.SPPUNO.equals(referenceType)) {
			return new SimpleJpaReferenceLoadProtocolDelegate(entityManager, SPPUNO_STATISTICS_QUERY_MAP);			
		}
		// TNVED uses its own delegate class, which is given only the EntityManager.
		if(SotoReferenceType.TNVED.equals(referenceType)) {
			return new TNVEDReferenceLoadProtocolDelegate(entityManager);			
		}
		
		// A type matched by none of the seven branches yields null, so callers must check the
		// result before use.
		return null;
	}

}
