package com.epam.sono.business.server.impl.ts.references.persistence.query.params;

import com.epam.sono.business.util.containers.Pair;

/**
 * Interface was introduced to hide specific logic of creating query parameters
 * linked with certain references
 */
public interface SotoReferenceQueryParamsFactory {

	/**
	 * Each returns a bind parameter as a name and value pair.
	 */
	Pair<String, Object> getSounExpDateQueryParam();
	Pair<String, Object> getTnvedExpDateQueryParam();
}
