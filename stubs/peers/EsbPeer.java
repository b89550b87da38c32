// Stands in for the ESB gateway "GGService" at ESB_WSDL_URL (SOAP 1.1, ns http://www.epam.com/esb), as a plain mailbox that
// routes nothing on: Request keeps the sent bodies under a new correlation id for the sender and message class and
// acknowledges with that id; Poll answers the sender's kept message of a correlation id, Delete drops it, Data_Request
// answers the sender's kept bodies of the class. The WSDL it serves is made from the client's service interface.
// serve() is also the SOAP endpoint of KnpPeer.
package peers;

import com.epam.sono.persistence.ws.ggservice.proxy.IGGService;
import com.sun.net.httpserver.HttpServer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.UUID;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves a SOAP endpoint whose WSDL and replies come from the annotations of a client service
 * interface. Once at start-up, serve turns each interface method's WebMethod, RequestWrapper,
 * ResponseWrapper, WebParam and WebResult annotations into schema elements, messages, port-type
 * and binding operations, then registers one HttpServer context that returns that WSDL with status
 * 200 for any non-POST request. A POST is parsed namespace-aware, and its first Body descendant in
 * the interface namespace picks the method by wrapper name. The handler's string goes unescaped
 * into the result element of the response wrapper, and any exception becomes a server Fault with
 * status 500. The handler given by start shares one map from correlation id to sender, class and
 * body across all requests, reads fields through text, and escapes kept data before replying.
 */
public final class EsbPeer {

    public static AutoCloseable start(Properties settings) throws Exception {
        Map<String, String[]> box = new HashMap<>();
        return serve(new URL(settings.getProperty("ESB_WSDL_URL")), IGGService.class, "http://tempuri.org/", "GGService",
                "BasicHttpBinding_IGGService", in -> {
                    String op = in.getLocalName(), sender = text(in, "SenderID"), clazz = text(in, "Class");
                    String id = text(in, "CorrelationID"), data = null;
                    String[] kept = id == null ? null : box.get(id);
                    kept = kept != null && Objects.equals(kept[0], sender) ? kept : null;
                    if (op.equals("Request")) {
                        StringBuilder body = new StringBuilder();
                        NodeList items = in.getElementsByTagNameNS("*", "XmlElement");
                        for (int i = 0; i < items.getLength(); i++) {
                            body.append(items.item(i).getTextContent());
                        }
                        box.put(data = UUID.randomUUID().toString(), new String[] {sender, clazz, body.toString()});
                        System.out.println("ESB peer: " + clazz + " from " + sender + " kept as " + data + ", " + body.length() + " chars");
                    } else if (op.equals("Poll")) {
                        data = kept == null ? null : kept[2];
                    } else if (op.equals("Delete")) {
                        data = kept != null && box.remove(id) != null ? id : null;
                    } else {
                        StringBuilder bodies = new StringBuilder();
                        box.values().stream().filter(m -> Objects.equals(m[0], sender) && Objects.equals(m[1], clazz)).forEach(m -> bodies.append(m[2]));
                        data = bodies.toString();
                    }
                    String a = " xmlns:a=\"http://schemas.datacontract.org/2004/07/GGService\">";
                    return "<a:Data" + a + (data == null ? "no message " + id : escape(data)) + "</a:Data><a:Type" + a
                            + (data == null ? "error" : "acknowledgement") + "</a:Type>";
                });
    }

    private static String text(Element in, String name) {
        NodeList list = in.getElementsByTagNameNS("*", name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A SOAP 1.1 document/literal endpoint at the address of wsdlUrl for the client's service interface sei: GET answers
     * its WSDL (wrappers of untyped parts), POST hands the request wrapper element (named as its operation) to handler
     * and answers the result element around what it returns (no result for an operation without one).
     */
    static AutoCloseable serve(URL wsdlUrl, Class<?> sei, String tns, String service, String port,
            Operation handler) throws Exception {
        String ns = sei.getAnnotation(WebService.class).targetNamespace(), address = "http://" + wsdlUrl.getAuthority() + wsdlUrl.getPath();
        StringBuilder types = new StringBuilder(), messages = new StringBuilder(), ops = new StringBuilder(), binding = new StringBuilder();
        Map<String, Method> methods = new HashMap<>();
        for (Method m : sei.getMethods()) {
            String op = m.getAnnotation(WebMethod.class).operationName(), in = m.getAnnotation(RequestWrapper.class).localName();
            String out = m.getAnnotation(ResponseWrapper.class).localName();
            op = op.isEmpty() ? m.getName() : op;
            methods.put(in, m);
            types.append("<xs:element name=\"").append(in).append("\"><xs:complexType><xs:sequence>");
            for (Annotation[] a : m.getParameterAnnotations()) {
                types.append(part(((WebParam) a[0]).name(), ((WebParam) a[0]).targetNamespace(), ns));
            }
            WebResult result = m.getAnnotation(WebResult.class);
            types.append("</xs:sequence></xs:complexType></xs:element><xs:element name=\"").append(out)
                    .append("\"><xs:complexType><xs:sequence>").append(result == null ? "" : part(result.name(), result.targetNamespace(), ns))
                    .append("</xs:sequence></xs:complexType></xs:element>");
            messages.append(message(op, in)).append(message(op + "Response", out));
            ops.append("<operation name=\"").append(op).append("\"><input message=\"t:").append(op).append("\"/><output message=\"t:")
                    .append(op).append("Response\"/></operation>");
            binding.append("<operation name=\"").append(op).append("\"><soap:operation soapAction=\"")
                    .append(m.getAnnotation(WebMethod.class).action()).append("\"/><input><soap:body use=\"literal\"/></input>")
                    .append("<output><soap:body use=\"literal\"/></output></operation>");
        }
        byte[] wsdl = ("<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
                + " xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:t=\"" + tns + "\" xmlns:e=\"" + ns + "\" targetNamespace=\"" + tns
                + "\"><types><xs:schema targetNamespace=\"" + ns + "\" elementFormDefault=\"qualified\">" + types
                + "</xs:schema></types>" + messages + "<portType name=\"" + sei.getSimpleName() + "\">" + ops
                + "</portType><binding name=\"" + port + "\" type=\"t:" + sei.getSimpleName() + "\"><soap:binding style=\"document\""
                + " transport=\"http://schemas.xmlsoap.org/soap/http\"/>" + binding + "</binding><service name=\"" + service
                + "\"><port name=\"" + port + "\" binding=\"t:" + port + "\"><soap:address location=\"" + address
                + "\"/></port></service></definitions>").getBytes(StandardCharsets.UTF_8);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        HttpServer server = HttpServer.create(new InetSocketAddress(wsdlUrl.getHost(), wsdlUrl.getPort()), 0);
        server.createContext(wsdlUrl.getPath(), exchange -> {
            byte[] answer = wsdl;
            int status = 200;
            if (exchange.getRequestMethod().equals("POST")) {
                String xml;
                try {
                    Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                            .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
                    Element request = (Element) body.getElementsByTagNameNS(ns, "*").item(0);
                    Method m = methods.get(request.getLocalName());
                    String out = handler.answer(request), wrapper = m.getAnnotation(ResponseWrapper.class).localName();
                    WebResult result = m.getAnnotation(WebResult.class);
                    String name = result == null ? null : (result.targetNamespace().equals(ns) ? "r:" : "") + result.name();
                    xml = "<r:" + wrapper + " xmlns:r=\"" + ns + "\">" + (name == null ? "" : "<" + name + ">" + out + "</" + name + ">")
                            + "</r:" + wrapper + ">";
                } catch (Exception e) {
                    status = 500;
                    xml = "<s:Fault><faultcode>s:Server</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></s:Fault>";
                }
                answer = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + xml + "</s:Body></s:Envelope>")
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return () -> server.stop(0);
    }

    interface Operation {
        String answer(Element request) throws Exception;
    }

    private static String part(String name, String namespace, String ns) {
        return "<xs:element name=\"" + name + "\" minOccurs=\"0\" type=\"xs:anyType\"" + (namespace.equals(ns) ? "" : " form=\"unqualified\"") + "/>";
    }

    private static String message(String name, String element) {
        return "<message name=\"" + name + "\"><part name=\"parameters\" element=\"e:" + element + "\"/></message>";
    }
}
