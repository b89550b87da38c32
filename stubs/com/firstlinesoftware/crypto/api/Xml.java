// Part of the stand-in for the outside crypto library (com.firstlinesoftware): XML reading and writing for the XML signature services.
package com.firstlinesoftware.crypto.api;

import com.firstlinesoftware.utils.exception.CryptoException;
import com.firstlinesoftware.utils.exception.CryptoExceptionKeyHolder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.apache.xml.security.Init;
import org.apache.xml.security.algorithms.JCEMapper;
import org.apache.xml.security.algorithms.SignatureAlgorithm;
import org.apache.xml.security.algorithms.implementations.SignatureBaseRSA;
import org.apache.xml.security.signature.XMLSignatureException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Xml {
    /** GOST R 34.10-2001 signature with GOST R 34.11-94, which Santuario gets here on the Bouncy Castle provider. */
    static final String GOST = "http://www.w3.org/2001/04/xmldsig-more#gostr34102001-gostr3411";

    static {
        Init.init();
        try {
            JCEMapper.register(GOST, new JCEMapper.Algorithm("ECGOST3410", "GOST3411withECGOST3410", "Signature"));
            SignatureAlgorithm.register(GOST, Gost.class);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static class Gost extends SignatureBaseRSA {
        public Gost() throws XMLSignatureException {
        }

        public String engineGetURI() {
            return GOST;
        }
    }

    private Xml() {
    }

    static CryptoException error(String message, Throwable cause) {
        return new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR, message, cause);
    }

    static Document parse(byte[] data) throws CryptoException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(data));
        } catch (Exception e) {
            throw error("Cannot parse XML: " + e.getMessage(), e);
        }
    }

    static byte[] write(Document doc) throws CryptoException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(bos));
            return bos.toByteArray();
        } catch (Exception e) {
            throw error("Cannot write XML: " + e.getMessage(), e);
        }
    }

    static List<Element> signatures(Document doc) {
        NodeList nl = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        List<Element> result = new ArrayList<Element>();
        for (int i = 0; i < nl.getLength(); i++) {
            result.add((Element) nl.item(i));
        }
        return result;
    }

    static X509Certificate certificate(Element signature) throws CryptoException {
        NodeList nl = signature.getElementsByTagNameNS(XMLSignature.XMLNS, "X509Certificate");
        if (nl.getLength() == 0) {
            throw error("Signature holds no certificate", null);
        }
        try {
            byte[] der = Base64.getMimeDecoder().decode(nl.item(0).getTextContent().trim());
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        } catch (Exception e) {
            throw error("Bad certificate in signature: " + e.getMessage(), e);
        }
    }
}
