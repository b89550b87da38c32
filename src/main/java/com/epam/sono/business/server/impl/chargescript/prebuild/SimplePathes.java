package com.epam.sono.business.server.impl.chargescript.prebuild;

import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructure;

import java.util.Set;

/**
 * To define interface usage of pathes functionality, used in adaptors, without direct binding
 * to concrete pathes data structures
 *
 */
public interface SimplePathes {

	/**
	 * Gets sub-path data structure
	 */
	public PathStructure getPathById(String pathId);
	
	/**
	 * Gets all pathes set (for preparation)
	 */
	public Set<PathStructure> getPathesSet();
}
