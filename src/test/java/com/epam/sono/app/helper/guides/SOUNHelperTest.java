/*
 * Round-trips one SOUN through SOUNHelper's table conversion, from entity to object row and back,
 * and checks that psono and puch each come back in their own field.
 */
package com.epam.sono.app.helper.guides;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.guides.SOUN;

import java.util.Collections;

import org.junit.Test;

/** A SOUN row saved from the guide table keeps each flag in its own column. */
public class SOUNHelperTest {

    @Test
    public void flagsKeepTheirColumns() {
        SOUN soun = new SOUN();
        soun.setInactiveFlag(false);
        soun.setCode("6001");
        // psono and puch get opposite values, so a swap of their columns would flip both results
        // below.
        soun.setPsono(true);
        soun.setPuch(false);
        SOUNHelper helper = new SOUNHelper();
        SOUN saved = helper.generateEntityListByObjectList(
                helper.generateObjectListByEntityList(false, Collections.singletonList(soun)), false).get(0);
        assertEquals(Boolean.TRUE, saved.getPsono());
        assertEquals(Boolean.FALSE, saved.getPuch());
    }
}
