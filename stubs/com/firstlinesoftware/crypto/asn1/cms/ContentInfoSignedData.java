// Stand-in for the outside crypto library's (com.firstlinesoftware) PKCS#7/CMS SignedData stream builder and parser,
// done with the Bouncy Castle CMS classes that the project's dependencies bring.
package com.firstlinesoftware.crypto.asn1.cms;

import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.util.CertUtil;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertStore;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.cms.CMSSignedDataParser;
import org.bouncycastle.cms.CMSSignedDataStreamGenerator;
import org.bouncycastle.cms.CMSSignedGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ContentInfoSignedData {
    private static final String BC = "BC";

    static {
        if (Security.getProvider(BC) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    public static class ParseResult {
        public X509Certificate cert;
        public Date signingDate;
    }

    private ContentInfoSignedData() {
    }

    public static ContentInfoSignedData getInstance(CryptoProvider provider) {
        return new ContentInfoSignedData();
    }

    public void build(InputStream is, OutputStream os, X509Certificate[] certs, PrivateKey[] keys) throws IOException,
            CertificateEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException {
        build(is, -1, os, certs, keys);
    }

    public void build(InputStream is, int length, OutputStream os, X509Certificate[] certs, PrivateKey[] keys) throws IOException,
            CertificateEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException {
        CMSSignedDataStreamGenerator gen = new CMSSignedDataStreamGenerator();
        try {
            for (int i = 0; i < keys.length; i++) {
                gen.addSigner(keys[i], certs[i], CertUtil.isGost(certs[i].getPublicKey().getAlgorithm())
                        ? CMSSignedGenerator.DIGEST_GOST3411 : CMSSignedGenerator.DIGEST_SHA256, BC);
            }
            gen.addCertificatesAndCRLs(CertStore.getInstance("Collection", new CollectionCertStoreParameters(Arrays.asList(certs)), BC));
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeyException e) {
            throw e;
        } catch (Exception e) {
            throw new SignatureException(e);
        }
        OutputStream out = gen.open(os, true);
        byte[] buf = new byte[8192];
        long left = length < 0 ? Long.MAX_VALUE : length;
        int n;
        while (left > 0 && (n = is.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
            out.write(buf, 0, n);
            left -= n;
        }
        out.close();
    }

    /** Copies the signed content to os; returns the signers, or null when verify is set and a signature does not match. */
    public static ParseResult[] parse(InputStream is, OutputStream os, CryptoProvider provider, boolean verify) throws IOException,
            InvalidKeyException, CertificateException, NoSuchProviderException, NoSuchAlgorithmException, SignatureException {
        try {
            CMSSignedDataParser sp = new CMSSignedDataParser(is);
            InputStream content = sp.getSignedContent().getContentStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = content.read(buf)) > 0) {
                if (os != null) {
                    os.write(buf, 0, n);
                }
            }
            CertStore store = sp.getCertificatesAndCRLs("Collection", BC);
            List<ParseResult> result = new ArrayList<ParseResult>();
            for (Iterator<?> it = sp.getSignerInfos().getSigners().iterator(); it.hasNext(); ) {
                SignerInformation si = (SignerInformation) it.next();
                ParseResult r = new ParseResult();
                r.cert = (X509Certificate) store.getCertificates(si.getSID()).iterator().next();
                if (verify && !si.verify(r.cert.getPublicKey(), BC)) {
                    return null;
                }
                AttributeTable attrs = si.getSignedAttributes();
                Attribute time = attrs == null ? null : attrs.get(CMSAttributes.signingTime);
                if (time != null) {
                    r.signingDate = Time.getInstance(time.getAttrValues().getObjectAt(0)).getDate();
                }
                result.add(r);
            }
            return result.toArray(new ParseResult[0]);
        } catch (IOException | NoSuchProviderException | NoSuchAlgorithmException e) {
            throw e;
        } catch (Exception e) {
            throw new SignatureException(e);
        }
    }

    public static void extractContents(InputStream is, OutputStream os, CryptoProvider provider) throws InvalidKeyException,
            CertificateException, NoSuchProviderException, NoSuchAlgorithmException, SignatureException, IOException {
        parse(is, os, provider, false);
    }
}
