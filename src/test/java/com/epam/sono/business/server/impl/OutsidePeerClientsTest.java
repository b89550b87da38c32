/*
 * Starts a REST gateway peer and a message bus peer on free local ports, then drives the real
 * clients against them. The settings go both to the peers and into the system properties. Setup
 * makes an RSA key pair and certificate with keytool for signing bus messages. The tests cover the
 * outgoing declaration search with filter and paging, confirmation with totals, a recall that
 * cannot be repeated, the mobile user check, and a signed asynchronous message.
 */
package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.epam.sono.business.server.impl.integration.egov.ABaseShepSender;
import com.epam.sono.business.server.impl.integration.egov.shep.async.client.IAsyncChannel;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncMessageInfo;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageRequest;
import com.epam.sono.business.server.impl.integration.egov.shep.async.types.AsyncSendMessageResponse;
import com.epam.sono.business.server.impl.rest.RestEsbMobileServiceImpl;
import com.epam.sono.business.server.impl.ts2.restclient.DeclProcessRestClient;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;
import java.math.BigDecimal;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationFilter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationList;
import com.epam.sono.business.server.impl.ts2.restclient.dto.PagingData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationHistoryData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.ProcessDeclarationResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationOperation;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.DeclarationStatus;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationConfirmParameters;
import com.google.gson.JsonObject;

import peers.RestGatewayPeer;
import peers.ShepPeer;

/**
 * The clients of the REST gateway and the message bus as the TS timer (recalls), the absent-prolongation timer
 * (mobile user check) and the EIS timer (bus senders) call them, against the stand-ins on free ports.
 */
public class OutsidePeerClientsTest {

    /**
     * Both peers are shared by every test, and rows put into their maps stay for the rest of the
     * class. Declaration 11 has no cno, so it never joins the search for cno 6201.
     */
    private static RestGatewayPeer gateway;
    private static ShepPeer bus;

    @BeforeClass
    public static void startPeers() throws Exception {
        // A fresh temporary directory holds the PKCS12 key store and the exported certificate.
        File dir = Files.createTempDirectory("shep").toFile();
        // The first run creates an RSA key pair under alias shep, valid for two days. The second
        // exports its certificate to shep.cer. The command is split on spaces, so the directory
        // path must contain none.
        for (String command : new String[] {"-genkeypair -keyalg RSA -validity 2 -dname CN=sono", "-exportcert -file " + dir + "/shep.cer"}) {
            // keytool must exit with 0, and inheritIO passes its output through to the test
            // output.
            assertEquals(0, new ProcessBuilder((System.getProperty("java.home") + "/bin/keytool " + command + " -alias shep -storetype PKCS12 -keystore "
                    + dir + "/shep.p12 -storepass secret").split(" ")).inheritIO().start().waitFor());
        }
        Properties settings = new Properties();
        // Each setting calls freePort separately, so the gateway and the bus get different ports.
        settings.setProperty("NEW_SONO_ETS_GATEWAY_URL", "http://localhost:" + freePort());
        settings.setProperty("SHEP_ASYNC_ENDPOINT", "http://localhost:" + freePort() + "/shep/async");
        settings.setProperty("SHEP_USER_NAME", "sono");
        settings.setProperty("SHEP_PASSWORD", "bus-password");
        settings.setProperty("SHEP_P12_SIGN_KEY_FILE", dir + "/shep.p12");
        settings.setProperty("SHEP_P12_SIGN_KEY_PASSWORD", "secret");
        settings.setProperty("SHEP_CERTIFICATE_FILE", dir + "/shep.cer");
        ServerConfiguration.setIsLocal(true);
        // Copies every setting into the system properties as well as handing them to the peers.
        System.getProperties().putAll(settings);
        gateway = (RestGatewayPeer) RestGatewayPeer.start(settings);
        bus = (ShepPeer) ShepPeer.start(settings);
    }

    /**
     * Port 0 lets the operating system choose a port. The socket closes before returning, so the
     * number is free but not reserved.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @AfterClass
    public static void stopPeers() {
        gateway.close();
        bus.close();
    }

    @Test
    public void outgoingDeclarationsJournalSearchesTheGatewayByFilterAndPage() throws Exception {
        // Declarations 1 to 3 have totals 100, 200 and 300. Only declaration 3 is CONFIRMED.
        for (long id = 1; id <= 3; id++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", id);
            d.addProperty("cno", "6201");
            d.addProperty("intFnoRegNumber", "R" + id);
            d.addProperty("status", id == 3 ? "CONFIRMED" : "REGISTERED");
            d.addProperty("intNdsSumTotal", 100 * id);
            gateway.declarations.put(String.valueOf(id), d);
        }
        OutgoingDeclarationFilter filter = new OutgoingDeclarationFilter();
        filter.setCno("6201");
        // The minimum of 150 keeps declarations 2 and 3, so the total is 2. A page size of 1
        // returns only the first match, R2.
        filter.setNdsSumTotalMin(new BigDecimal(150));
        PagingData paging = new PagingData();
        paging.setPageSize(1);
        filter.setPagingData(paging);
        OutgoingDeclarationList found = DeclProcessRestClient.findOutgoingDeclarations(filter);
        assertEquals(2, found.getPagingData().getTotal());
        assertEquals("R2", found.list.iterator().next().getIntFnoRegNumber());
        // Adding the CONFIRMED status leaves only declaration 3, so the total drops to 1.
        filter.setStatus(DeclarationStatus.CONFIRMED);
        found = DeclProcessRestClient.findOutgoingDeclarations(filter);
        assertEquals(1, found.getPagingData().getTotal());
        assertEquals(DeclarationStatus.CONFIRMED, found.list.iterator().next().getStatus());
    }

    @Test
    public void outgoingDeclarationIsConfirmedOnlyWithItsTotalsAndOnlyOnce() throws Exception {
        // Declaration 11 is REGISTERED, electronic, with a VAT total of 500, which makes CONFIRM
        // available.
        JsonObject d = new JsonObject();
        d.addProperty("id", 11);
        d.addProperty("status", "REGISTERED");
        d.addProperty("presentType", "ELECTRONIC");
        d.addProperty("intNdsSumTotal", 500);
        gateway.declarations.put("11", d);
        assertTrue(DeclProcessRestClient.getAvailableOperations(11).contains(DeclarationOperation.CONFIRM));
        DeclarationConfirmParameters confirm = new DeclarationConfirmParameters();
        confirm.setDeclarationId(11L);
        confirm.setInspectorLogin("inspector");
        // A sum of 400 differs from the stored 500, so the result carries errors and the status
        // stays REGISTERED.
        confirm.setNdsSum(new BigDecimal(400));
        ProcessDeclarationResult result = DeclProcessRestClient.processDeclaration(confirm);
        assertTrue(result.errorsExist());
        assertEquals(DeclarationStatus.REGISTERED, result.getDeclaration().getStatus());
        // With the matching sum of 500 the declaration becomes CONFIRMED. No operation is offered
        // after that, and the first history entry records the inspector and 500.
        confirm.setNdsSum(new BigDecimal(500));
        assertEquals(DeclarationStatus.CONFIRMED, DeclProcessRestClient.processDeclaration(confirm).getDeclaration().getStatus());
        assertTrue(DeclProcessRestClient.getAvailableOperations(11).isEmpty());
        DeclarationHistoryData step = DeclProcessRestClient.findDeclarationHistory(11).get(0);
        assertEquals("inspector", step.getLogin());
        assertEquals(new BigDecimal(500), step.getNdsSumAll());
    }

    @Test
    public void recallOfTsTimerIsKeptAndNotRepeated() throws Exception {
        // The gateway keeps the recall of document 7 under the key "recall:7", with recall id 70
        // and login Admin.
        DeclProcessRestClient.recallFno(7L, 70L, new Date(), null, "Admin", "0001");
        assertEquals("Admin", gateway.recalls.get("recall:7").get("login").getAsString());
        try {
            // A second recall of document 7 must throw BusinessException and leave the stored
            // recall id at 70.
            DeclProcessRestClient.recallFno(7L, 71L, new Date(), null, "Admin", "0001");
            fail("second recall accepted");
        } catch (BusinessException e) {
            assertEquals(70L, gateway.recalls.get("recall:7").get("recallId").getAsLong());
        }
    }

    @Test
    public void mobileUserCheckOfAbsentProlongationTimerAnswersFromTheRegister() throws Exception {
        // The IIN is unknown until it is added to the gateway's mobile user register.
        assertFalse(new RestEsbMobileServiceImpl().checkExists("880101300123"));
        gateway.mobileUsers.add("880101300123");
        assertTrue(new RestEsbMobileServiceImpl().checkExists("880101300123"));
    }

    @Test
    public void signedMessageOfEisTimerIsTakenByTheBus() throws Exception {
        // The local subclass fills the sender info from the configured bus settings and then sends
        // through the asynchronous channel that ABaseShepSender provides.
        class Sender extends ABaseShepSender {
            AsyncSendMessageResponse send(AsyncSendMessageRequest request, AsyncMessageInfo info) throws Exception {
                info.setSender(getSenderInfo());
                IAsyncChannel port = getAsyncShepService();
                return port.sendMessage(request);
            }
        }
        AsyncSendMessageRequest request = new AsyncSendMessageRequest();
        AsyncMessageInfo info = new AsyncMessageInfo();
        info.setServiceId("SONO_PEP_VAT_CERTIFICATE");
        request.setMessageInfo(info);
        AsyncSendMessageResponse response = new Sender().send(request, info);
        // The bus peer answers with a correlation id equal to the message id, and keeps the
        // message as an XML document under that id, where the serviceId element is read back.
        assertEquals(response.getMessageId(), response.getCorrelationId());
        assertEquals("SONO_PEP_VAT_CERTIFICATE", bus.messages.get(response.getMessageId()).getElementsByTagName("serviceId").item(0).getTextContent());
    }
}
