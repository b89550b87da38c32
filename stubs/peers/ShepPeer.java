// Stand-in for the government message bus's asynchronous channel at SHEP_ASYNC_ENDPOINT (SOAP 1.1, sendMessage):
// it takes a message only from the sender SHEP_USER_NAME/SHEP_PASSWORD with a valid WS-Security body signature,
// keeps it under a new message id and answers that id with the message chain's correlation id.
package peers;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ShepPeer implements AutoCloseable {

    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

    /** the sendMessage requests taken, by the message id given to each */
    public final Map<String, Element> messages = new ConcurrentHashMap<>();
    private final HttpServer http;

    public static AutoCloseable start(Properties settings) throws Exception {
        return new ShepPeer(settings);
    }

    private ShepPeer(Properties settings) throws Exception {
        URL url = new URL(settings.getProperty("SHEP_ASYNC_ENDPOINT"));
        http = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        http.createContext(url.getPath(), exchange -> {
            String answer;
            int status = 200;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                Document doc = f.newDocumentBuilder().parse(exchange.getRequestBody());
                Element request = (Element) doc.getElementsByTagNameNS("*", "sendMessage").item(0);
                if (!settings.getProperty("SHEP_USER_NAME", "").equals(text(request, "senderId"))
                        || !settings.getProperty("SHEP_PASSWORD", "").equals(text(request, "password"))) {
                    throw new SecurityException("Unknown sender or wrong password");
                }
                Element body = (Element) doc.getElementsByTagNameNS(SOAP, "Body").item(0);
                body.setIdAttributeNS("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd", "Id", true);
                DOMValidateContext check = new DOMValidateContext(new KeySelector() {
                    @Override
                    public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext context) {
                        X509Data data = (X509Data) keyInfo.getContent().get(0);
                        return () -> ((X509Certificate) data.getContent().get(0)).getPublicKey();
                    }
                }, doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature").item(0));
                if (!XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(check).validate(check)) {
                    throw new SecurityException("The message signature does not verify");
                }
                String id = UUID.randomUUID().toString(), chain = text(request, "correlationId");
                // The message is only kept in this map under its new id; it is never passed on to
                // the service it names, as the real bus would deliver it.
                messages.put(id, request);
                answer = "<ns:sendMessageResponse xmlns:ns=\"http://bip.bee.kz/AsyncChannel/v10/Types\"><response><messageId>" + id
                        + "</messageId><correlationId>" + (chain == null ? id : chain) + "</correlationId></response></ns:sendMessageResponse>";
                System.out.println("ShepPeer: message " + id + " taken: " + text(request, "serviceId") + " " + text(request, "messageType")
                        + " from " + text(request, "senderId") + ", correlation " + chain);
            } catch (Exception e) {
                status = 500;
                answer = "<S:Fault><faultcode>S:Client</faultcode><faultstring>" + e + "</faultstring></S:Fault>";
                System.out.println("ShepPeer: refused: " + e);
            }
            byte[] out = ("<S:Envelope xmlns:S=\"" + SOAP + "\"><S:Body>" + answer + "</S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        http.start();
    }

    private static String text(Element parent, String name) {
        NodeList list = parent.getElementsByTagNameNS("*", name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent();
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
