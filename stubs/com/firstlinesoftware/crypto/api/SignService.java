// Stand-in for the outside crypto library's (com.firstlinesoftware) signing service: enveloped XML signatures
// (JDK javax.xml.crypto.dsig, Santuario for GOST keys) and PKCS#7 signed data.
package com.firstlinesoftware.crypto.api;

import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.asn1.cms.ContentInfoSignedData;
import com.firstlinesoftware.crypto.util.CertUtil;
import com.firstlinesoftware.utils.exception.CryptoException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collections;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.apache.xml.security.algorithms.MessageDigestAlgorithm;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SignService {

    /** Signs the whole document; the signature goes into the element the XPath storeTo selects, or the root when null. */
    public byte[] signXml(byte[] data, X509Certificate certificate, PrivateKey privateKey, String storeTo) throws CryptoException {
        Document doc = Xml.parse(data);
        try {
            Element parent = storeTo == null ? doc.getDocumentElement()
                    : (Element) XPathFactory.newInstance().newXPath().evaluate(storeTo, doc, XPathConstants.NODE);
            if (parent == null) {
                throw Xml.error("No element " + storeTo + " to hold the signature", null);
            }
            if (CertUtil.isGost(privateKey.getAlgorithm())) { // the JDK signs no GOST: Santuario with the GOST method
                XMLSignature sig = new XMLSignature(doc, "", Xml.GOST);
                parent.appendChild(sig.getElement());
                Transforms t = new Transforms(doc);
                t.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
                sig.addDocument("", t, MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA256);
                sig.addKeyInfo(certificate);
                sig.sign(privateKey);
                return Xml.write(doc);
            }
            XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
            Reference ref = fac.newReference("", fac.newDigestMethod(DigestMethod.SHA256, null),
                    Collections.singletonList(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)), null, null);
            String method = "EC".equals(privateKey.getAlgorithm()) ? SignatureMethod.ECDSA_SHA256 : SignatureMethod.RSA_SHA256;
            SignedInfo si = fac.newSignedInfo(fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE,
                    (C14NMethodParameterSpec) null), fac.newSignatureMethod(method, null), Collections.singletonList(ref));
            KeyInfoFactory kif = fac.getKeyInfoFactory();
            fac.newXMLSignature(si, kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(certificate)))))
                    .sign(new DOMSignContext(privateKey, parent));
        } catch (CryptoException e) {
            throw e;
        } catch (Exception e) {
            throw Xml.error("Cannot sign XML: " + e.getMessage(), e);
        }
        return Xml.write(doc);
    }

    /** The document without its signatures. */
    public byte[] getContentFromSignedXml(byte[] message) throws CryptoException {
        Document doc = Xml.parse(message);
        for (Element sig : Xml.signatures(doc)) {
            sig.getParentNode().removeChild(sig);
        }
        return Xml.write(doc);
    }

    /** An XML document holding the digest of the data, to be signed in place of the data. */
    public byte[] calculateDataDigest(InputStream is, X509Certificate certificate) throws CryptoException {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return ("<data><digest algorithm=\"SHA-256\">" + Base64.getEncoder().encodeToString(md.digest())
                    + "</digest></data>").getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw Xml.error("Cannot digest data: " + e.getMessage(), e);
        }
    }

    public byte[] signWithPKCS12InPKCS7(byte[] data, PrivateKey privateKey, X509Certificate certificate) throws CryptoException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ContentInfoSignedData.getInstance(CryptoProvider.KALKAN).build(new ByteArrayInputStream(data), bos,
                    new X509Certificate[]{certificate}, new PrivateKey[]{privateKey});
            return bos.toByteArray();
        } catch (Exception e) {
            throw Xml.error("Cannot sign data: " + e.getMessage(), e);
        }
    }
}
