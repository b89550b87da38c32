/*
 * Returns the union of codes for the requested years. Every year from 2013 on adds 101105, plus
 * either 101102 or 101110 depending on the year.
 */
package com.epam.sono.business.server.impl.fno.handler.f024.kbkresolvers;

import com.epam.sono.business.server.impl.fno.handler.f024.IKBKResolver;

import java.util.HashSet;
import java.util.Set;

public class F110KBKResolver implements IKBKResolver {

    @Override
    public Set<String> getKBKs(Set<Integer> years) {
        Set<String> retVals = new HashSet<String>();

        for (Integer year : years) {
            if (year >= 2013 && year <= 2015) {
                retVals.add("101102");
                retVals.add("101105");
            } else if (year >= 2015) {
                retVals.add("101110");
                retVals.add("101105");
            }
        }

        return retVals;
    }
}
