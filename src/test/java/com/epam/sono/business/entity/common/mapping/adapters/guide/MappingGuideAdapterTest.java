/*
 * Passes a guide through MappingGuideAdapter.marshal into a GuideWrapper, writes and reads that
 * wrapper with JAXB, and turns it back into a guide with unmarshal. It then checks that a field of
 * the concrete subclass survives: the budget code of a KbkTnved and the end date of an MSU.
 */
package com.epam.sono.business.entity.common.mapping.adapters.guide;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.common.mapping.wrappers.guides.GuideWrapper;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.KbkTnved;
import com.epam.sono.business.entity.guides.MSU;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/** A guide goes through MappingGuideAdapter and the guide wrapper's XML and comes back whole. */
public class MappingGuideAdapterTest {

    /**
     * Creates a new adapter and context for each call. The wrapper is cast because the JAXB
     * unmarshaller returns Object.
     */
    private static Guide roundTrip(Guide guide) throws Exception {
        MappingGuideAdapter adapter = new MappingGuideAdapter();
        JAXBContext context = JAXBContext.newInstance(GuideWrapper.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(adapter.marshal(guide), xml);
        return adapter.unmarshal((GuideWrapper) context.createUnmarshaller().unmarshal(new StringReader(xml.toString())));
    }

    @Test
    public void budgetCodeAndEndDateSurviveTheXml() throws Exception {
        KbkTnved kbkTnved = new KbkTnved();
        kbkTnved.setKbk("105101");
        // The cast also checks that the subclass itself comes back, since a plain Guide would
        // throw ClassCastException.
        assertEquals("105101", ((KbkTnved) roundTrip(kbkTnved)).getKbk());

        MSU msu = new MSU();
        // Date.equals compares milliseconds, so the XML form must keep the full instant.
        Date endDate = new Date(1293840000000L);
        msu.setEndDate(endDate);
        assertEquals(endDate, ((MSU) roundTrip(msu)).getEndDate());
    }
}
