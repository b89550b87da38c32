// Stand-in for the outside crypto library's (com.firstlinesoftware) verification service: XML signatures
// (JDK javax.xml.crypto.dsig, Santuario for GOST keys), PKCS#7 signed data and certificate checks.
package com.firstlinesoftware.crypto.api;

import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.asn1.cms.ContentInfoSignedData;
import com.firstlinesoftware.crypto.model.SignatureInfoDto;
import com.firstlinesoftware.crypto.util.CertUtil;
import com.firstlinesoftware.utils.exception.CryptoException;
import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import org.apache.xml.security.signature.XMLSignature;
import org.w3c.dom.Element;

public class VerifyService {

    public SignatureInfoDto[] getCertificatesFromXml(byte[] data) throws CryptoException {
        List<Element> sigs = Xml.signatures(Xml.parse(data));
        SignatureInfoDto[] result = new SignatureInfoDto[sigs.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new SignatureInfoDto(Xml.certificate(sigs.get(i)), null, null, null);
        }
        return result;
    }

    public boolean isXmlSigned(byte[] data) throws CryptoException {
        return !Xml.signatures(Xml.parse(data)).isEmpty();
    }

    public X509Certificate parseCertificateFromSignedXml(byte[] data) throws CryptoException {
        List<Element> sigs = Xml.signatures(Xml.parse(data));
        if (sigs.isEmpty()) {
            throw Xml.error("XML is not signed", null);
        }
        return Xml.certificate(sigs.get(0));
    }

    /** True when the document has signatures and each matches its certificate's key. */
    public boolean verifyXmlSignatureValue(byte[] data) throws CryptoException {
        List<Element> sigs = Xml.signatures(Xml.parse(data));
        try {
            XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
            for (Element sig : sigs) {
                PublicKey key = Xml.certificate(sig).getPublicKey();
                DOMValidateContext ctx = new DOMValidateContext(KeySelector.singletonKeySelector(key), sig);
                if (!(CertUtil.isGost(key.getAlgorithm()) ? new XMLSignature(sig, "").checkSignatureValue(key)
                        : fac.unmarshalXMLSignature(ctx).validate(ctx))) {
                    return false;
                }
            }
        } catch (CryptoException e) {
            throw e;
        } catch (Exception e) {
            throw Xml.error("Cannot check XML signature: " + e.getMessage(), e);
        }
        return !sigs.isEmpty();
    }

    public boolean verifyPKCS7Message(byte[] message, CryptoProvider provider) throws CryptoException {
        try {
            return ContentInfoSignedData.parse(new ByteArrayInputStream(message), null, provider, true) != null;
        } catch (Exception e) {
            throw Xml.error("Cannot check PKCS#7 signature: " + e.getMessage(), e);
        }
    }

    public void checkCertificateValidity(X509Certificate certificate, Date date) throws CryptoException {
        try {
            certificate.checkValidity(date);
        } catch (Exception e) {
            throw Xml.error("Certificate is not valid on " + date + ": " + e.getMessage(), e);
        }
    }

    public void checkCertificateForSignature(X509Certificate certificate) throws CryptoException {
        if (!CertUtil.isKeyUsageForSign(certificate)) {
            throw Xml.error("Certificate is not for signing: " + certificate.getSubjectX500Principal(), null);
        }
    }
}
