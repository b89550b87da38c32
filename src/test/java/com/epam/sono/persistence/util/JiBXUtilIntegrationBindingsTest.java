package com.epam.sono.persistence.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

import com.epam.sono.business.entity.integration.ingoing.patent.StmRequest;
import com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoData;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoPerson;
import com.epam.sono.business.entity.integration.outgoing.ainfo.InisOutAinfoRegister;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepaymentRegister;

/** Integration messages read and written through JiBXUtil with the binding names the mappers use. */
public class JiBXUtilIntegrationBindingsTest {

    private static Date date(String ddMMyyyy) throws Exception {
        return new SimpleDateFormat("dd.MM.yyyy").parse(ddMMyyyy);
    }

    @Test
    public void incomingMessagesOfTheSharedAndTheStmBindingsAreRead() throws Exception {
        VatAbsentRequest absent = JiBXUtil.unmarshalDocument("<BT_INIS_SONO_NOTIFY15><doc bin_iin=\"123456789012\" message_date=\"01.02.2013\""
                + " message_id=\"m-1\"><act act_date=\"15.01.2013\"/><notify notify_date=\"16.01.2013\" notify_number=\"N-1\""
                + " notify_send_date=\"17.01.2013\"/><tax_org code=\"6001\"/></doc></BT_INIS_SONO_NOTIFY15>",
                "input_binding", VatAbsentRequest.class, "UTF-8");
        assertEquals("123456789012", absent.getBinIin());
        assertEquals(date("15.01.2013"), absent.getAct().getDate());
        assertEquals("N-1", absent.getNotify().getNumber());
        assertEquals("6001", absent.getTaxOrg().getCode());

        StmRequest stm = JiBXUtil.unmarshalDocument("<document Id_message=\"m-1\"><IIN>123456789012</IIN><COGD>6001</COGD><TaxModeCode>2</TaxModeCode>"
                + "<OperationType>1</OperationType><DateFrom>01.01.2013</DateFrom><DateTo>31.12.2013</DateTo></document>",
                "stm_request_input_binding", StmRequest.class, "UTF-8");
        assertEquals("m-1", stm.getMessageId());
        assertEquals(Integer.valueOf(2), stm.getCode());
        assertEquals(date("31.12.2013"), stm.getFinishDate());
    }

    @Test
    public void vatRepaymentRegisterIsWrittenAsAnEknaNotice() throws Exception {
        RequestSonoVatRepaymentRegister register = new RequestSonoVatRepaymentRegister();
        register.setListId("L-1");
        register.setSendDate(date("01.02.2013"));
        register.setInfoSet(new HashSet<>());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JiBXUtil.marshalDocument(register, out, "sono_outgoing_messages", "UTF-8");
        String xml = out.toString("UTF-8");
        assertTrue(xml, xml.contains("<document type=\"ekna-notice\" version=\"1\"><notice_list version=\"1\" id=\"L-1\""));
        assertTrue(xml, xml.contains("send_date=\"01.02.2013 00:00:00\""));
    }

    @Test
    public void monitoringListOrderIsWrittenAsTheBeginDocument() throws Exception {
        InisOutAinfoData data = new InisOutAinfoData();
        data.setTaxDepartmentId("6001");
        data.setOperationType("Add");
        data.setOperationDate(date("01.02.2013"));
        data.setCode(1);
        data.setGuid("g-1");
        data.setVersion(1);
        data.setBeginDoc("order-7");
        InisOutAinfoPerson person = new InisOutAinfoPerson();
        person.setDataSet(Collections.singleton(data));
        InisOutAinfoRegister register = new InisOutAinfoRegister();
        register.setPersonSet(Collections.singleton(person));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JiBXUtil.marshalDocument(register, out, "sono_outgoing_messages", "UTF-8");
        String xml = out.toString("UTF-8");
        assertTrue(xml, xml.contains("ainfodataBegDoc=\"order-7\""));
    }
}
