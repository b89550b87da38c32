package com.epam.sono.business.server.impl.fno.handler.f024;

import java.util.Set;

/**
 * Returns the set of KBK strings for the given years.
 */
public interface IKBKResolver {
	public Set<String> getKBKs(Set<Integer> years);
	
}
