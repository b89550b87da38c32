/*
 * Reads XML with XMLParser instances obtained by ParserType and, in most tests, writes the result
 * back and compares it to the input text. The types covered are form localizations, a form
 * definition, reception notifications, a lite document for sync and several VAT notifications.
 * roundTrip does both directions and returns the object it read for further checks. strip removes
 * the declaration at the front of the written text, so only elements are compared. Because the
 * whole text must be equal, attribute order, element names and empty elements must come out
 * exactly as given.
 */
package com.epam.sono.business.common.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

import com.epam.sono.business.entity.fnodata.DocumentLiteForSyncId;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.notification.VatConfirmationFno027Rejection;
import com.epam.sono.business.entity.notification.VatRepaymentControlInvoiceRejection;
import com.epam.sono.business.entity.notification.VatRepaymentFno300RejectionRecall;
import com.epam.sono.business.entity.notification.VatUnregDecision;
import com.epam.sono.business.entity.notification.reception.F024IncomeStatementDecision;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.reference.enums.LocalizationType;

/** Form localizations, notifications and lite documents as the program reads and writes them. */
public class XMLParserRoundTripTest {

    /**
     * Drops a <?xml ...?> declaration only where it starts the string. The ^ anchor leaves any
     * later text alone.
     */
    private static String strip(String xml) {
        return xml.replaceFirst("^<\\?xml[^>]*\\?>", "");
    }

    /** Reads xml with the parser of the type and checks that writing it back gives the same text. */
    private static <T> T roundTrip(ParserType type, String xml) throws Exception {
        XMLParser parser = XMLParser.getInstance(type);
        T data = parser.unmarshal(new StringReader(xml));
        // marshal returns a byte stream, decoded here as UTF-8 before the declaration is stripped
        // and the text compared.
        assertEquals(xml, strip(parser.marshal(data).toString("UTF-8")));
        return data;
    }

    @Test
    public void formLocalizationsKeepTheirRussianAndKazakhEntries() throws Exception {
        // Each language block has a size attribute and entries keyed by message code. Each entry
        // holds one item with code, message, type and status.
        String xml = "<localizationItems>"
                + "<rus size=\"1\"><entry key=\"5\"><rusItem messageCode=\"5\" message=\"Сумма налога\" type=\"LABEL\" status=\"1\"/></entry></rus>"
                + "<kaz size=\"1\"><entry key=\"5\"><kazItem messageCode=\"5\" message=\"Салық сомасы\" type=\"LABEL\" status=\"1\"/></entry></kaz>"
                + "</localizationItems>";
        XMLParser parser = XMLParser.getInstance(ParserType.SONO_DOM_LOC);
        // Read from UTF-8 bytes rather than a Reader, so the parser is given the encoded Cyrillic
        // and Kazakh letters.
        LocalisationItems items = parser.unmarshal(new ByteArrayInputStream(xml.getBytes("UTF-8")));

        // both maps are keyed by the message code, as the form editor looks the entries up
        assertEquals("Сумма налога", items.getRusLocalisations().get(5L).getMessage());
        assertEquals("Салық сомасы", items.getKazLocalisations().get(5L).getMessage());
        // updateLocalizationType returns true for a known code. The expected text replaces every
        // LABEL, so both the Russian and the Kazakh entries must become HINT.
        assertTrue(items.updateLocalizationType(5L, LocalizationType.HINT));
        assertEquals(LocalizationType.HINT, items.getKazLocalisations().get(5L).getType());
        assertEquals(xml.replace("LABEL", "HINT"), strip(parser.marshal(items).toString("UTF-8")));
    }

    @Test
    public void formDefinitionReadFromAPackWritesBack() throws Exception {
        // read from xml, the form holds plain sets and lists, not those of a form loaded from the database
        String sheet = "<sheet orientation=\"VERTICAL\" pageName=\"p\"/>";
        // The definition has a main form with one sheet holding a list field and an empty row, an
        // attachment form carrying an additional form, and one script. The text must come back
        // identical, including the two-decimal coordinates.
        FNO fno = roundTrip(ParserType.SONO_DOM, "<fno state=\"0\" version=\"1\" revisionNumber=\"1\" code=\"100.00\""
                + " docVersionInactive=\"false\" docInactive=\"false\" docTypeInactive=\"false\" assurance=\"false\" verification=\"false\""
                + " charge=\"false\" vat=\"false\" mop=\"false\" typeCheckable=\"false\">"
                + "<mainForm code=\"100.00\" formName=\"form_main\" isLargeForm=\"false\"><sheetGroup>"
                + "<sheet orientation=\"VERTICAL\" pageName=\"p1\"><fields><listField x=\"1.00\" y=\"1.00\" width=\"1.00\" height=\"1.00\""
                + " fieldType=\"LIST\" fieldName=\"f1\" editable=\"true\" autocalc=\"false\" isVisible=\"true\" isMandatory=\"false\">"
                + "<validateDescriptors size=\"0\"/><items><listFieldItem value=\"A\"/></items></listField></fields>"
                + "<rows><row><fields/><childRow/></row></rows></sheet></sheetGroup>"
                + "<attachmentForms><attachmentForm cloneable=\"false\" code=\"100.01\" formName=\"form_att\" isLargeForm=\"false\">"
                + "<sheetGroup>" + sheet + "</sheetGroup><additionalForms><additionalForm code=\"100.02\" formName=\"form_add\""
                + " isLargeForm=\"false\"><sheetGroup>" + sheet + "</sheetGroup></additionalForm></additionalForms></attachmentForm>"
                + "</attachmentForms></mainForm><scriptList><script><script>x = 1;</script></script></scriptList></fno>");
        // The inner script element holds the script text itself.
        assertEquals("x = 1;", fno.getScriptList().iterator().next().getScript());
    }

    @Test
    public void receptionNotificationRoundTrips() throws Exception {
        // The element names must match the binding exactly as they appear here, because the whole
        // text is compared after writing back.
        String xml = "<fno-reception-notifacation><fno-code>200.00</fno-code><fno-report-year>2012</fno-report-year>"
                + "<np-inn-bin>123456789013</np-inn-bin><server-encrypted>false</server-encrypted>"
                + "<contract-num>42</contract-num><errordescription->ok</errordescription->"
                + "<raznoska-encrypted>true</raznoska-encrypted><accepted-by-fio>Ivanov</accepted-by-fio>"
                + "</fno-reception-notifacation>";
        XMLParser parser = XMLParser.getInstance(ParserType.FNO_RECEPTION_NOTIFICATION);
        FnoReceptionNotification notification = parser.unmarshal(new StringReader(xml));

        // Values come back typed: contract-num as the Long 42, raznoska-encrypted as Boolean.TRUE,
        // while the IIN/BIN stays a 12-character string.
        assertEquals(Long.valueOf(42), notification.getContractNum());
        assertEquals(Boolean.TRUE, notification.getRaznoskaEncrypted());
        assertEquals("123456789013", notification.getNpInnBin());
        assertEquals(xml, strip(parser.marshal(notification).toString("UTF-8")));
    }

    @Test
    public void fno017AndF024ReceptionNotificationsRoundTrip() throws Exception {
        // The same body serves two parser types that differ only in the root element.
        String body = "<id>5</id><name>n</name><contract-num>7</contract-num><accepted-by-fio>Ivanov</accepted-by-fio>";
        FnoReceptionNotification fno017 = roundTrip(ParserType.FNO_017_RECEPTION_NOTIFICATION,
                "<fno-017-reception-notification>" + body + "</fno-017-reception-notification>");
        assertEquals(Long.valueOf(7), fno017.getContractNum());
        F024IncomeStatementDecision decision = roundTrip(ParserType.FNO_024_00_DECISION, "<fno-024-00-decision>" + body + "</fno-024-00-decision>");
        assertEquals("Ivanov", decision.getAcceptedByFio());
    }

    @Test
    public void documentLiteForSyncIdRoundTrips() throws Exception {
        // The dates are instants with Z. The submit date read back equals the milliseconds
        // asserted below, which is that instant in UTC, and the text written back must match as
        // well.
        DocumentLiteForSyncId doc = roundTrip(ParserType.DOCUMENT_LITE_FOR_SYNC_ID,
                "<documentLiteForSyncId entity-id=\"12\" submit-date=\"2012-03-01T10:15:30Z\" doc-status-id=\"3\" reg-num=\"R-1\""
                        + " accept-date=\"2012-03-02T00:00:00Z\"><docStatusNote>ok</docStatusNote></documentLiteForSyncId>");
        // entity-id is read through getId and reg-num through getRegisterNumber.
        assertEquals(Long.valueOf(12), doc.getId());
        assertEquals(new Date(1330596930000L), doc.getSubmitDate());
        assertEquals("R-1", doc.getRegisterNumber());
    }

    @Test
    public void vatUnregDecisionAndFno300RejectionRecallRoundTrip() throws Exception {
        // code-nk and the decision number are read back as strings.
        VatUnregDecision decision = roundTrip(ParserType.VAT_UNREG_DECISION, "<vat_unreg_decision_notification><id>5</id><name>n</name>"
                + "<code-nk>6001</code-nk><vat-unreg-decision-number>60010042</vat-unreg-decision-number></vat_unreg_decision_notification>");
        assertEquals("60010042", decision.getVatUnregDecisionNumber());
        assertEquals("6001", decision.getCodeNk());
        VatRepaymentFno300RejectionRecall recall = roundTrip(ParserType.VAT_REPAYMENT_FNO300_REJECTION_RECALL,
                "<vat_repayment_fno300_rejection_recall_notification><id>5</id><cert-number>12</cert-number><cert-series>3</cert-series>"
                        + "<receptorName>Ivanov</receptorName></vat_repayment_fno300_rejection_recall_notification>");
        // cert-number comes back as an Integer.
        assertEquals(Integer.valueOf(12), recall.getCertNumber());
        assertEquals("Ivanov", recall.getReceptorName());
    }

    @Test
    public void fno027RejectionWithItsErrorsRoundTrips() throws Exception {
        // errors-set wraps error-set elements, and each becomes an item of getErrors with its
        // description.
        VatConfirmationFno027Rejection rejection = roundTrip(ParserType.VAT_CONFIRMATION_FNO027_REJECTION,
                "<vat_confirmation_fno027_rejection_notification><id>5</id><errors-set><error-set><description>bad</description>"
                        + "</error-set></errors-set><receptorName>Ivanov</receptorName></vat_confirmation_fno027_rejection_notification>");
        assertEquals("bad", rejection.getErrors().iterator().next().getDescription());
    }

    @Test
    public void controlInvoiceRejectionKeepsItsUnconfirmedSum() throws Exception {
        // Built with the class's factory method. getSum is used right away, so here it yields a
        // sum object ready for its setters.
        VatRepaymentControlInvoiceRejection rejection = VatRepaymentControlInvoiceRejection.factoryMethod();
        rejection.getSum().setRequestSum(new BigDecimal("100"));
        rejection.getSum().setUnconfirmedSum(new BigDecimal("40"));
        XMLParser parser = XMLParser.getInstance(ParserType.VAT_REPAYMENT_CONTROL_INVOICE_REJECTION);
        // No text comparison here: the written bytes are read straight back and both sums must
        // survive. BigDecimal.equals also compares scale, so 100 must not come back as 100.0.
        VatRepaymentControlInvoiceRejection read = parser.unmarshal(new ByteArrayInputStream(parser.marshal(rejection).toByteArray()));
        assertEquals(new BigDecimal("100"), read.getSum().getRequestSum());
        assertEquals(new BigDecimal("40"), read.getSum().getUnconfirmedSum());
    }
}
