package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.tax.payer.ee.EEAgreement;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementStatusEnum;
import com.epam.sono.facade.api.ElectronicExchangeFacade;

import java.sql.Connection;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.openejb.loader.SystemInstance;
import org.apache.openejb.spi.ContainerSystem;
import org.junit.Test;

/** An e-exchange agreement keeps its agreement and key statuses by name, and its page reads them back. */
public class ExchangeAgreementStatusServerTest {

    @Test
    public void concludedAgreementWithDeliveredKeyIsRead() throws Exception {
        Properties settings = TestServer.start();
        DataSource data = (DataSource) SystemInstance.get().getComponent(ContainerSystem.class).getJNDIContext()
                .lookup("openejb/Resource/sonoDSUnmanaged");
        try (Connection c = data.getConnection()) {
            c.createStatement().execute("insert into TAX_PAYER (ID, BIN, RNN, TAX_PAYER_TYPE, LAWYER_TYPE, VERSION)"
                    + " values (8802, '250140000023', '600000250027', 'JURIDICAL_PERSON', 0, 0)");
            c.createStatement().execute("insert into ELECTR_EXCH_AGRMNT (ID, CONCLUDE_DATE, AGRMNT_NUMBER, REQUEST_DATE, LAST_TD_ID, TD_ID, TP_ID,"
                    + " AGRMNT_STATUS, KEY_STATUS) values (8802, CURRENT_DATE, '010100002502', CURRENT_DATE, 1, 1, 8802, 'CONCLUDED', 'DELIVERED')");
            c.createStatement().execute("insert into ROLE_FUNCTION (ID, FUNCTION_ID, ROLE_ID) select 8800 + F.ID, F.ID, R.ROLE_ID from FUNCT F,"
                    + " ACCOUNT_ROLE R, ACCOUNT A where F.CODE = 'R.00' and R.ACCOUNT_ID = A.ID and A.LOGIN = 'Admin'");
        }
        ElectronicExchangeFacade facade = (ElectronicExchangeFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(settings).lookup("ejb/ElectronicExchangeFacade"), ElectronicExchangeFacade.class);
        EEAgreement agreement = facade.findEEAgreement(8802L);
        assertEquals(EEAgreementStatusEnum.CONCLUDED, agreement.getStatus());
        assertEquals(EEAgreementKeyStatusEnum.DELIVERED, agreement.getEeKeyStatus());
    }
}
