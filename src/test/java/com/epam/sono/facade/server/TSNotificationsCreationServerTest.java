/*
 * Seeds one juridical tax payer with a Russian main name. It then sends three declaration
 * notifications over ejbd as the "sono-user" system account and checks the status returned for
 * each. The results are read by position: the not-accepted notice whose buyer is the seeded BIN
 * must succeed, the one naming an unregistered seller must fail, and the revocation with reason
 * code 77 must succeed. The dto helper fills the fields all three share, and insert binds
 * positional parameters.
 */
package com.epam.sono.facade.server;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.facade.ejb.api.remote.ts.notifications.TSNotificationsCreationFacadeRemote;
import com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto;
import com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO;
import com.epam.soto.persistence.entity.data.DeclarationNotificationProcessingStatus;
import com.epam.soto.persistence.entity.data.NotificationType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Test;

/** The TS system hands the server its declaration notifications over ejbd: a known buyer's is saved, an unknown seller's fails,
 * a revocation whose reason code the guide lacks is saved. */
public class TSNotificationsCreationServerTest {

    @Test
    public void tsSystemCreatesNotifications() throws Exception {
        Properties settings = TestServer.start();
        // jdbc:hsqldb:mem:server is the same in-memory database as TestServer's db.url, which only
        // adds options. Rows written here are therefore visible to the server running in this JVM.
        try (Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:server", "SA", "")) {
            // BIN 100140000011 is the identifier used below as the buyer of X-1 and the seller of
            // X-3.
            insert(c, "insert into TAX_PAYER (ID, TAX_PAYER_TYPE, BIN, RNN, VERSION) values (?, ?, ?, ?, 0)", 9701L, "JURIDICAL_PERSON", "100140000011", "600400270011");
            insert(c, "insert into TPAYER_FULLNAME (ID, NAME_LANG, JUR_NAME, IS_MAIN_NAME, TP_ID) values (?, 'RUS', ?, true, ?)", 9701L, "ТОО Импортер", 9701L);
        }
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        p.put(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + settings.getProperty("ejbd.port"));
        p.put(Context.SECURITY_PRINCIPAL, "sono-user");
        p.put(Context.SECURITY_CREDENTIALS, "");
        TSNotificationsCreationFacadeRemote facade =
                (TSNotificationsCreationFacadeRemote) new InitialContext(p).lookup("ejb/TSNotificationsCreationFacade");
        DeclarationInfoDto notAccepted = dto(NotificationType.OUTGOING_DECLARATION_NOT_ACCEPTED, "X-1");
        notAccepted.setBuyerIdentifier("100140000011");
        notAccepted.setFnoRegNumber("030115122026N00022");
        DeclarationInfoDto unknownSeller = dto(NotificationType.INCOMING_DECLARATION_RECEIVED, "X-2");
        unknownSeller.setSellerIdentifier("999999999999");
        DeclarationInfoDto revoked = dto(NotificationType.INCOMING_DECLARATION_REVOKED, "X-3");
        revoked.setSellerIdentifier("100140000011");
        revoked.setRevokedReasonCode("77");
        // All three items go in one call. Item X-2 failing must not stop X-3 from being processed
        // and reported.
        List<DeclarationNotificationProcessingResultDTO> results = facade.createNotifications(Arrays.asList(notAccepted, unknownSeller, revoked));
        // Only the first result's xml id is checked. The other two are matched to their items by
        // list position alone.
        assertEquals("X-1", results.get(0).getXmlId());
        assertEquals(DeclarationNotificationProcessingStatus.SUCCESSFUL, results.get(0).getProcessingStatus());
        assertEquals(DeclarationNotificationProcessingStatus.FAILED, results.get(1).getProcessingStatus());
        assertEquals(DeclarationNotificationProcessingStatus.SUCCESSFUL, results.get(2).getProcessingStatus());
    }

    /**
     * Builds the shared fields. The type is stored as the enum's name, the mark number is "M-"
     * plus the xml id (for example "M-X-1"), the mark date is now, the office code is "0101", and
     * the account has login "inspector".
     */
    private static DeclarationInfoDto dto(NotificationType type, String xmlId) {
        DeclarationInfoDto dto = new DeclarationInfoDto();
        dto.setNotificationType(type.name());
        dto.setXmlId(xmlId);
        dto.setMarkNum("M-" + xmlId);
        dto.setMarkDate(new Date());
        dto.setCno("0101");
        AccountLite account = new AccountLite();
        account.setLogin("inspector");
        dto.setAccount(account);
        return dto;
    }

    /**
     * Binds the values to the ? placeholders in order, 1-based, so values[0] fills parameter 1.
     * The value count must match the placeholders, and the statement is closed after its single
     * update.
     */
    private static void insert(Connection c, String sql, Object... values) throws Exception {
        try (PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                s.setObject(i + 1, values[i]);
            }
            s.executeUpdate();
        }
    }
}
