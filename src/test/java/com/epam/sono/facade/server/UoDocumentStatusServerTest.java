package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.facade.api.FnoDataFacade;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

/** The statuses UO gives a form it accepts and certifies (CertifyFnoDialog reads CERTIFICATED back) are in a new database. */
public class UoDocumentStatusServerTest {

    @Test
    public void certifiedStatusIsThere() throws Exception {
        FnoDataFacade facade = (FnoDataFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(TestServer.start()).lookup("ejb/FnoDataFacade"), FnoDataFacade.class);
        assertEquals("CERTIFICATED", facade.getDocStatusById(DocStatusEnum.CERTIFICATED.getStatusId()).getStatusDesc());
    }
}
