package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepaymentRegister;
import com.epam.sono.facade.api.integration.EISHistoryFacade;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

/** The outgoing journal's resend check finds the version of a message's type, the one the message writes. */
public class EisOutgoingTypesServerTest {

    @Test
    public void outgoingTypeHasTheVersionTheMessageWrites() throws Exception {
        EISHistoryFacade facade = (EISHistoryFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(TestServer.start()).lookup("ejb/EISHistoryFacade"), EISHistoryFacade.class);
        RequestSonoVatRepaymentRegister register = new RequestSonoVatRepaymentRegister();
        assertEquals(register.getEisDocumentVersion(), facade.getAllMessageOutTypes().get(register.getEisDocumentType()));
    }
}
