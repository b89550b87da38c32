/*
 * JAXB adapter for FnoGuide that delegates both directions to ReflectionWrapper. Marshalling wraps
 * the guide object, and unmarshalling asks the wrapper to create the object again. Null maps to
 * null.
 */
package com.epam.sono.business.entity.common.mapping.adapters.guide;

import com.epam.sono.business.entity.common.mapping.wrappers.ReflectionWrapper;
import com.epam.sono.business.entity.fnodom.dates.FnoGuide;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class FnoGuideAdapter extends XmlAdapter<ReflectionWrapper, FnoGuide> {
    @Override
    public ReflectionWrapper marshal(FnoGuide fnoGuide) throws Exception {
        if (fnoGuide == null) return null;
        return new ReflectionWrapper(fnoGuide);
    }

    @Override
    public FnoGuide unmarshal(ReflectionWrapper wrapper) throws Exception {
        if (wrapper == null) return null;
        // The cast expects createObject to return an FnoGuide. Any other runtime type fails here
        // with ClassCastException.
        return (FnoGuide) wrapper.createObject();
    }
}
