/*
 * JAXB adapter for the Guide hierarchy. Like the FnoGuide adapter, it wraps the guide in a
 * ReflectionWrapper when marshalling and rebuilds it through createObject when unmarshalling. Null
 * passes through unchanged.
 */
package com.epam.sono.business.entity.common.mapping.adapters.guide;

import com.epam.sono.business.entity.common.mapping.wrappers.ReflectionWrapper;
import com.epam.sono.business.entity.guides.Guide;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class GuideAdapter extends XmlAdapter<ReflectionWrapper, Guide> {

    @Override
    public ReflectionWrapper marshal(Guide guide) throws Exception {
        if (guide == null) return null;
        return new ReflectionWrapper(guide);
    }

    @Override
    public Guide unmarshal(ReflectionWrapper wrapper) throws Exception {
        if (wrapper == null) return null;
        // If createObject yields something that is not a Guide, the cast throws
        // ClassCastException.
        return (Guide) wrapper.createObject();
    }
}
