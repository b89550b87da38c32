/*
 * Inserts a payer and one concluded e-exchange agreement with a delivered key. It then asks the
 * registry facade for the payer's active agreement by RNN and expects the agreement's id, 7802,
 * not the payer's id, 7801.
 */
package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.facade.api.TaxPayerRegistryFacade;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

import org.junit.Test;

/** The tax payer registry tells the active e-exchange agreement of a payer by its RNN. */
public class TaxPayerRegistryServerTest {

    @Test
    public void activeAgreementByRnnIsTheAgreement() throws Exception {
        Properties settings = TestServer.start();
        // The rows go straight into the in-memory database the server uses, as SA, before the
        // facade is looked up.
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server", "SA", "")) {
            c.createStatement().execute("insert into TAX_PAYER (ID, BIN, RNN, TAX_PAYER_TYPE, LAWYER_TYPE, VERSION)"
                    + " values (7801, '250140000023', '600000250027', 'JURIDICAL_PERSON', 0, 0)");
            // The agreement is tied to payer 7801 through TP_ID. Status CONCLUDED and key status
            // DELIVERED are the state the test treats as active.
            c.createStatement().execute("insert into ELECTR_EXCH_AGRMNT (ID, CONCLUDE_DATE, AGRMNT_NUMBER, REQUEST_DATE, LAST_TD_ID, TD_ID, TP_ID,"
                    + " AGRMNT_STATUS, KEY_STATUS) values (7802, CURRENT_DATE, '010100002502', CURRENT_DATE, 1, 1, 7801, 'CONCLUDED', 'DELIVERED')");
        }
        TaxPayerRegistryFacade facade = (TaxPayerRegistryFacade) PortableRemoteObject.narrow(
                TestServer.adminContext(settings).lookup("ejb/TaxPayerRegistryFacade"), TaxPayerRegistryFacade.class);
        // The distinct ids 7801 and 7802 let the assertion tell an agreement id from a payer id.
        // The RNN passed is the one seeded for payer 7801.
        assertEquals(Long.valueOf(7802L), facade.findActiveEEAgreementByTpRnn("600000250027"));
    }
}
