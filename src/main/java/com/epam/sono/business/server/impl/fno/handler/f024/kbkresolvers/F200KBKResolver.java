/*
 * Returns 101201 once if any requested year is 2017 or later, and otherwise an empty set. The
 * HashSet keeps a single copy however many years qualify.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers;

import com.epam.sono.business.server.impl.fno.handler.f024.IKBKResolver;

import java.util.HashSet;
import java.util.Set;

public class F200KBKResolver implements IKBKResolver {

    @Override
    public Set<String> getKBKs(Set<Integer> years) {
        Set<String> retVals = new HashSet<String>();

        for(Integer year : years) {
            if(year >= 2017) {
                retVals.add("101201");
            }
        }

        return retVals;
    }
}
