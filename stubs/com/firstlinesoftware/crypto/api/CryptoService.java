// Stand-in for the outside crypto library's (com.firstlinesoftware) per-provider service: PKCS#7 reading,
// revocation lists and certificate extensions.
package com.firstlinesoftware.crypto.api;

import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.asn1.cms.ContentInfoSignedData;
import com.firstlinesoftware.crypto.model.SignatureInfoDto;
import com.firstlinesoftware.crypto.util.CertUtil;
import com.firstlinesoftware.utils.exception.CryptoException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Extension;

public class CryptoService {
    private final CryptoProvider provider;

    public CryptoService(CryptoProvider provider) {
        this.provider = provider;
    }

    private ContentInfoSignedData.ParseResult[] parse(byte[] data, ByteArrayOutputStream content) throws CryptoException {
        try {
            return ContentInfoSignedData.parse(new ByteArrayInputStream(data), content, provider, false);
        } catch (Exception e) {
            throw Xml.error("Cannot read PKCS#7 message: " + e.getMessage(), e);
        }
    }

    public SignatureInfoDto[] getCertificatesFromPKCS7(byte[] data) throws CryptoException {
        ContentInfoSignedData.ParseResult[] signers = parse(data, null);
        SignatureInfoDto[] result = new SignatureInfoDto[signers.length];
        for (int i = 0; i < signers.length; i++) {
            result[i] = new SignatureInfoDto(signers[i].cert, signers[i].signingDate, null, null);
        }
        return result;
    }

    public byte[] getContentFromPKCS7Message(byte[] message) throws CryptoException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        parse(message, bos);
        return bos.toByteArray();
    }

    /** Key identifier of the authority key identifier extension. */
    public BigInteger getAuthorityKeyId(X509Extension ext) throws CryptoException, IOException {
        byte[] value = ext.getExtensionValue("2.5.29.35");
        if (value == null) {
            throw Xml.error("No authority key identifier", null);
        }
        byte[] seq = CertUtil.Der.content(CertUtil.Der.content(value, 0), 0);
        if (seq.length == 0 || (seq[0] & 0xff) != 0x80) {
            throw new IOException("Authority key identifier holds no key id");
        }
        return new BigInteger(1, CertUtil.Der.content(seq, 0));
    }

    public CrlService getCrlService() {
        return new CrlService();
    }

    public static class CrlService {
        public X509CRL getCRLFromURL(String url) throws CryptoException {
            try (InputStream is = new URL(url).openStream()) {
                return (X509CRL) CertificateFactory.getInstance("X.509").generateCRL(is);
            } catch (Exception e) {
                throw Xml.error("Cannot load CRL from " + url + ": " + e.getMessage(), e);
            }
        }
    }
}
