package com.epam.sono.business.server.impl.integration.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.epam.sono.business.entity.integration.ingoing.patent.StmConfirm;
import com.epam.sono.business.entity.integration.ingoing.risk.EhdRiskRequest;
import com.epam.sono.business.entity.integration.ingoing.risk.RiskDegreeEnum;
import com.epam.sono.business.entity.integration.ingoing.rnrefuse.InisRnRefuce;
import com.epam.sono.business.util.exception.BusinessException;

import org.junit.Test;

/**
 * Incoming EIS documents through their mappers: validated by the shipped schemas, moved onto the input binding's
 * roots by the shipped stylesheets, and unmarshalled.
 */
public class IngoingMessagesMapperFactoryTest {

    private static final String RISKS = "<rsk:records xmlns:rsk=\"http://www.surdata.example/edw/surdata\">"
            + "<rsk:request_id>req-1</rsk:request_id><rsk:risk><rsk:iin>800101300001</rsk:iin><rsk:degree>%s</rsk:degree>"
            + "<rsk:date>01.12.2026</rsk:date></rsk:risk></rsk:records>";

    @SuppressWarnings("unchecked")
    private static <T> T map(String documentType, String notice) throws BusinessException {
        return (T) IngoingMessagesMapperFactory.getInstance().getMapper(documentType).unmarshalNotice(notice);
    }

    @Test
    public void ehdRiskDegreesAreMappedOutOfTheirNamespace() throws Exception {
        EhdRiskRequest request = map("BT_EHD_SONO_SURREQ", String.format(RISKS, "высокая"));
        assertEquals("req-1", request.getEhdRequestId());
        assertEquals(1, request.getRisks().size());
        assertSame(RiskDegreeEnum.HIGH, request.getRisks().get(0).getDegree());
        assertSame(request, request.getRisks().get(0).getRequest());
    }

    @Test
    public void degreeTheSchemaDoesNotKnowIsRefused() {
        try {
            map("BT_EHD_SONO_SURREQ", String.format(RISKS, "очень высокая"));
            fail("refused degree passed");
        } catch (BusinessException e) {
            assertTrue(String.valueOf(e.getCause()), String.valueOf(e.getCause()).contains("cvc-enumeration-valid"));
        }
    }

    @Test
    public void documentRootIsRenamedToItsType() throws Exception {
        InisRnRefuce refuse = map("rn-refuse", "<document type=\"rn-refuse\" version=\"1\" id=\"r1\" transport_id=\"t1\">"
                + "<plugin id=\"charge\"/><link type=\"charge_list\" id=\"7\"/><error text=\"no account\"/></document>");
        assertEquals("t1", refuse.getTransportId());
        assertEquals("no account", refuse.getErrorText());
    }

    @Test
    public void stmReplyIsWrappedForItsBinding() throws Exception {
        StmConfirm confirm = map("STM_Form_Finish", "<document type=\"STM_Form_Finish\" version=\"1\" Id_message=\"m1\">"
                + "<STM_FinishDate>05.12.2026</STM_FinishDate></document>");
        assertEquals("m1", confirm.getMessageId());
        assertEquals(Integer.valueOf(0), confirm.getStatus());
    }
}
