/*
 * Maps requested years to codes: 2013–2015 give 101204, 2016 alone gives 101201, and years outside
 * 2013–2016 add nothing.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers;

import com.epam.sono.business.server.impl.fno.handler.f024.IKBKResolver;

import java.util.HashSet;
import java.util.Set;

public class F210KBKResolver implements IKBKResolver {

    @Override
    public Set<String> getKBKs(Set<Integer> years) {
        Set<String> retVals = new HashSet<String>();

        for (Integer year : years) {
            if (year >= 2013 && year <= 2015) {
                retVals.add("101204");
            } else if (year == 2016) {
                retVals.add("101201");
            }
        }

        return retVals;
    }
}
