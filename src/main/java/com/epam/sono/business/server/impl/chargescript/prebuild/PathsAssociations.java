package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructure;

/**
 * Have access to real values  bounded with paths of the formulas.     
 * 
 */
public interface PathsAssociations<T> {

	/**
	 * Returns value for certain formula path  instance related to script.   
	 */
	T getByPath(PathStructure path);
}
