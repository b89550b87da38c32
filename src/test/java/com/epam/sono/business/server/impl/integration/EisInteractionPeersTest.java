package com.epam.sono.business.server.impl.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.integration.MessageClass;
import com.epam.sono.business.entity.integration.outgoing.EISOutMessage;
import com.epam.sono.business.entity.integration.outgoing.repayment.RequestSonoVatRepaymentRegister;
import com.epam.sono.business.entity.knp.KnpEGovNotification;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.server.context.ServerContext;
import com.epam.sono.business.server.impl.KnpServiceImpl;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.persistence.adapter.ResponseGGRequestResult;
import com.epam.sono.persistence.ws.GGServiceClient;
import com.epam.sono.persistence.ws.ggservice.proxy.GGRequestResult;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.junit.Test;

import peers.EsbPeer;
import peers.KnpPeer;

/** The two steps of the EIS interaction timer that reach outside peers: an outgoing ESB message and a KNP eGov notice. */
public class EisInteractionPeersTest {

    private static String url(String path) throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://localhost:" + s.getLocalPort() + path + "?wsdl";
        }
    }

    @Test
    public void outgoingMessageIsKeptByTheEsbUnderTheAcknowledgedId() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("ESB_WSDL_URL", url("/esb/GGService"));
        ServerConfiguration.setIsLocal(true);
        System.setProperty("ESB_WSDL_URL", settings.getProperty("ESB_WSDL_URL"));
        System.setProperty("ESB_SENDER_ID", "SONO");
        System.setProperty("ESB_KEY_VALUE", "SONO_ORG");
        RequestSonoVatRepaymentRegister register = new RequestSonoVatRepaymentRegister();
        register.setListId("L-1");
        register.setSendDate(new Date());
        register.setInfoSet(new HashSet<>());
        EISOutMessage out = new EISOutMessage();
        EisAdaptorServiceImpl service = new EisAdaptorServiceImpl();
        try (AutoCloseable peer = EsbPeer.start(settings)) {
            GGRequestResult sent = ((ResponseGGRequestResult) service.sendMessage(out, register, MessageClass.BT_SONO_INIS_3_EKNA)).getResult();
            assertEquals("acknowledgement", sent.getType().getValue());
            GGRequestResult kept = GGServiceClient.poll(sent.getData().getValue(), MessageClass.BT_SONO_INIS_3_EKNA,
                    service.getGGServiceClientCinfiguration());
            assertTrue(out.getBody(), out.getBody().contains("id=\"L-1\""));
            assertEquals(out.getBody(), kept.getData().getValue());
        }
    }

    @Test
    public void eGovNoticeReachesKnp() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("KNP_WSDL", url("/knp/KnpSonoService"));
        File folder = Files.createTempDirectory("knp").toFile();
        settings.setProperty("KNP_PEER_FOLDER", folder.getPath());
        Document document = new Document();
        document.setId(42L);
        document.setAcceptDate(new Date());
        document.setPayerRnn("600900000009");
        document.setDocVersion(new TabDocVersion());
        document.getDocVersion().setDoc(new TabDoc());
        document.getDocVersion().getDoc().setCode("911.00");
        ServerContext context = new ServerContext();
        Query query = (Query) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Query.class},
                (proxy, method, args) -> method.getName().equals("getResultList") ? List.of() : proxy);
        context.setEntityManager((EntityManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {EntityManager.class},
                (proxy, method, args) -> method.getName().equals("find") ? document : method.getName().startsWith("create") ? query : null));
        KnpServiceImpl knp = new KnpServiceImpl();
        knp.setContext(context);
        knp.setKNPServiceWSDL(new URL(settings.getProperty("KNP_WSDL")));
        KnpEGovNotification notification = new KnpEGovNotification();
        notification.setDocumentId(42L);
        notification.setStatusId(23L);
        try (AutoCloseable peer = KnpPeer.start(settings)) {
            knp.sendEGovDataNotification(notification);
        }
        File[] kept = folder.listFiles();
        assertEquals(1, kept.length);
        String request = Files.readString(kept[0].toPath());
        assertTrue(request, kept[0].getName().startsWith("eGovData-") && request.contains("<requestNumber>42</requestNumber>")
                && request.contains("<requestType>911.00</requestType>") && request.contains("<status>23</status>"));
        assertNotNull(notification.getDateSent());
    }
}
