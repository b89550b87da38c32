package com.epam.sono.business.common.xmlparser;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.junit.Test;

import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;

/** Form localizations and reception notifications as the program reads and writes them. */
public class XMLParserRoundTripTest {

    private static String strip(String xml) {
        return xml.replaceFirst("^<\\?xml[^>]*\\?>", "");
    }

    @Test
    public void formLocalizationsKeepTheirRussianAndKazakhEntries() throws Exception {
        String xml = "<localizationItems>"
                + "<rus size=\"1\"><entry key=\"5\"><rusItem messageCode=\"5\" message=\"Сумма налога\" type=\"LABEL\" status=\"1\"/></entry></rus>"
                + "<kaz size=\"1\"><entry key=\"5\"><kazItem messageCode=\"5\" message=\"Салық сомасы\" type=\"LABEL\" status=\"1\"/></entry></kaz>"
                + "</localizationItems>";
        XMLParser parser = XMLParser.getInstance(ParserType.SONO_DOM_LOC);
        LocalisationItems items = parser.unmarshal(new ByteArrayInputStream(xml.getBytes("UTF-8")));

        // the binding keys both maps by the entry's text, whatever the declared key type
        assertEquals("Сумма налога", items.getRusLocalisations().values().iterator().next().getMessage());
        assertEquals("Салық сомасы", items.getKazLocalisations().values().iterator().next().getMessage());
        assertEquals(xml, strip(parser.marshal(items).toString("UTF-8")));
    }

    @Test
    public void receptionNotificationRoundTrips() throws Exception {
        String xml = "<fno-reception-notifacation><fno-code>200.00</fno-code><fno-report-year>2012</fno-report-year>"
                + "<np-inn-bin>123456789013</np-inn-bin><server-encrypted>false</server-encrypted>"
                + "<contract-num>42</contract-num><errordescription->ok</errordescription->"
                + "<raznoska-encrypted>true</raznoska-encrypted><accepted-by-fio>Ivanov</accepted-by-fio>"
                + "</fno-reception-notifacation>";
        XMLParser parser = XMLParser.getInstance(ParserType.FNO_RECEPTION_NOTIFICATION);
        FnoReceptionNotification notification = parser.unmarshal(new StringReader(xml));

        assertEquals(Long.valueOf(42), notification.getContractNum());
        assertEquals(Boolean.TRUE, notification.getRaznoskaEncrypted());
        assertEquals("123456789013", notification.getNpInnBin());
        assertEquals(xml, strip(parser.marshal(notification).toString("UTF-8")));
    }
}
