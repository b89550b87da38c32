/*
 * Returns 101205 when at least one requested year is 2013 or later, and otherwise an empty set.
 * The set holds it once, whatever the number of matching years.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers;

import com.epam.sono.business.server.impl.fno.handler.f024.IKBKResolver;

import java.util.HashSet;
import java.util.Set;

public class F240KBKResolver implements IKBKResolver {

    @Override
    public Set<String> getKBKs(Set<Integer> years) {
        Set<String> retVals = new HashSet<String>();

        for (Integer year : years) {
            if (year >= 2013) {
                retVals.add("101205");
            }
        }

        return retVals;
    }
}
