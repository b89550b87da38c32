// Stands in for the KNP system's SOAP service KnpSonoService at KNP_WSDL (ns http://service.web.sono.epam.com/): takes the
// notifications the server sends it (eGovData, fnoStatus, snNotification) and keeps each request as <operation>-<n>.xml
// in KNP_PEER_FOLDER (default ../data/knp). Its look-ups (directories, waybill types) are not served.
package peers;

import com.epam.sono.business.server.util.ws.knp.KnpSonoService;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

public final class KnpPeer {

    public static AutoCloseable start(Properties settings) throws Exception {
        File folder = new File(settings.getProperty("KNP_PEER_FOLDER", "../data/knp"));
        folder.mkdirs();
        return EsbPeer.serve(new URL(settings.getProperty("KNP_WSDL")), KnpSonoService.class, "http://service.web.sono.epam.com/",
                "KnpSonoService", "KnpSonoServicePort", in -> {
                    String op = in.getLocalName();
                    if (!Set.of("eGovData", "fnoStatus", "snNotification").contains(op)) {
                        throw new UnsupportedOperationException(op);
                    }
                    LSSerializer xml = ((DOMImplementationLS) in.getOwnerDocument().getImplementation()).createLSSerializer();
                    xml.getDomConfig().setParameter("xml-declaration", false);
                    File file = File.createTempFile(op + "-", ".xml", folder);
                    Files.writeString(file.toPath(), xml.writeToString(in));
                    System.out.println("KNP peer: " + op + " kept in " + file);
                    return null;
                });
    }
}
