package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructure;

/**
 * Can make the instance of PathStructure on request.
 */
public interface PathCreator {

	/**
	 * Forms and returns the instance of PathStructure. 
	 * 
	 * @return <code>PathStructure</code> - new path
	 */
	PathStructure makePathStructure();
}
