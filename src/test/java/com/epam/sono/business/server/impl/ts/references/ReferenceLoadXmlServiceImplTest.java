/*
 * Calls the TS reference XML service directly, without a container. It detects the book type from
 * the document, validates the document against that type's schema and converts it into persistence
 * rows. okv wraps currency entries in the namespaced OKV root with a version, so each test
 * supplies only the entries.
 */
package com.epam.sono.business.server.impl.ts.references;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.epam.soto.business.entity.references.enums.SotoReferenceType;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * A TS reference book checked against its shipped schema before it is read into temporary guide rows.
 */
public class ReferenceLoadXmlServiceImplTest {

    private final ReferenceLoadXmlServiceImpl service = new ReferenceLoadXmlServiceImpl();

    private static byte[] okv(String currency) {
        return ("<okv xmlns=\"http://ts/ref/okv\" version=\"1\">" + currency + "</okv>").getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void currenciesPassTheirSchemaAndAreRead() throws Exception {
        byte[] xml = okv("<currency_info><ncode>398</ncode><lcode>KZT</lcode><name>Тенге</name></currency_info>"
                + "<currency_info><ncode>643</ncode><lcode>RUB</lcode><name>Рубль</name><comment>ЕАЭС</comment></currency_info>");
        // The type is read from the document itself, and assertSame holds because enum constants
        // are single instances.
        assertSame(SotoReferenceType.OKV, service.determineReferenceType(xml));
        assertTrue(service.validateOnScheme(xml, SotoReferenceType.OKV));
        // Two currency_info entries give two rows. The second entry's comment element passes the
        // schema.
        assertEquals(2, service.convertXmlModelToPersistenceModel(xml, SotoReferenceType.OKV).size());
    }

    @Test
    public void currencyWithoutLetterCodeIsRefused() throws Exception {
        // With lcode missing, the schema check returns false rather than throwing.
        assertFalse(service.validateOnScheme(okv("<currency_info><ncode>398</ncode><name>Тенге</name></currency_info>"),
                SotoReferenceType.OKV));
    }
}
