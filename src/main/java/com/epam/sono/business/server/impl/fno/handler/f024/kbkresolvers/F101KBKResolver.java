/*
 * Collects one code per requested year into a set: 2013–2014 give 101104, 2015 onward give 101110,
 * and earlier years give nothing.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers;

import com.epam.sono.business.server.impl.fno.handler.f024.IKBKResolver;

import java.util.HashSet;
import java.util.Set;

public class F101KBKResolver implements IKBKResolver {

    @Override
    public Set<String> getKBKs(Set<Integer> years) {
        Set<String> retVals = new HashSet<String>();

        // An empty years set yields an empty result, and {2014, 2020} yields both codes.
        for (Integer year : years) {
            if (year >= 2013 && year <= 2014) {
                retVals.add("101104");
            } else if (year >= 2015) {
                retVals.add("101110");
            }
        }

        return retVals;
    }
}
