package com.epam.sono.business.server.impl.ts.references.persistence.query;

import com.epam.sono.business.util.containers.Pair;

import java.util.List;

/**
 * Holder class for storing named query name and list of bind params
 */
public class JpaQueryHolder {

	/**
	 * When the name is null, SimpleJpaReferenceLoadProtocolDelegate skips the query and returns an
	 * empty list.
	 */
	private String query;
	private List<Pair<String, Object>> queryParamsList;
	
	/**
	 * The list is stored as given, not copied.
	 */
	public JpaQueryHolder(String query, List<Pair<String, Object>> queryParamsList) {
		this.query = query;
		this.queryParamsList = queryParamsList;
	}


	public String getQuery() {
		return query;
	}
	public List<Pair<String, Object>> getQueryParamsList() {
		return queryParamsList;
	}
	
	
}
