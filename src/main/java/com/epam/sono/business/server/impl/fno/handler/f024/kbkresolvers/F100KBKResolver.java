/*
 * Maps each requested year to fixed code strings and returns their union. Years before 2013 add
 * nothing, and an empty input gives an empty set. The HashSet keeps a single 101105, though both
 * branches add it.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers;

import com.epam.sono.business.server.impl.fno.handler.f024.IKBKResolver;

import java.util.HashSet;
import java.util.Set;

public class F100KBKResolver implements IKBKResolver  {
    @Override
    public Set<String> getKBKs(Set<Integer> years) {
        Set<String> retVals = new HashSet<>();

        // Example: years {2014, 2016} give 101102, 101105 and 101110.
        for (Integer year : years) {
                if (year >= 2013 && year <= 2015) {
                    retVals.add("101102");
                    retVals.add("101105");
                } else if (year >= 2016) {
                    retVals.add("101110");
                    retVals.add("101105");
                }
            }

        return retVals;
    }

}
