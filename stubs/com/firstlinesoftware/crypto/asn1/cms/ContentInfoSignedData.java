// Stand-in for the outside crypto library's (com.firstlinesoftware) PKCS#7/CMS SignedData stream builder and parser,
// done with the Bouncy Castle CMS classes that the project's dependencies bring.
package com.firstlinesoftware.crypto.asn1.cms;

import com.firstlinesoftware.crypto.CryptoProvider;
import com.firstlinesoftware.crypto.util.CertUtil;
import com.firstlinesoftware.crypto.util.KeyStoreUtil;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSSignedDataParser;
import org.bouncycastle.cms.CMSSignedDataStreamGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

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

    private static DigestCalculatorProvider digests() throws Exception {
        return new JcaDigestCalculatorProviderBuilder().setProvider(BC).build();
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
                String alg = certs[i].getPublicKey().getAlgorithm();
                gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(digests()).build(new JcaContentSignerBuilder(CertUtil.isGost(alg)
                        ? "GOST3411with" + (KeyStoreUtil.isECGOSTKeyAlgorithm(alg) ? "ECGOST3410" : "GOST3410")
                        : "SHA256with" + (alg.startsWith("EC") ? "ECDSA" : alg)).setProvider(BC).build(keys[i]), certs[i]));
            }
            gen.addCertificates(new JcaCertStore(Arrays.asList(certs)));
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
            CMSSignedDataParser sp = new CMSSignedDataParser(digests(), is);
            InputStream content = sp.getSignedContent().getContentStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = content.read(buf)) > 0) {
                if (os != null) {
                    os.write(buf, 0, n);
                }
            }
            List<ParseResult> result = new ArrayList<ParseResult>();
            for (SignerInformation si : sp.getSignerInfos().getSigners()) {
                ParseResult r = new ParseResult();
                r.cert = new JcaX509CertificateConverter().setProvider(BC)
                        .getCertificate((X509CertificateHolder) sp.getCertificates().getMatches(si.getSID()).iterator().next());
                if (verify && !si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(r.cert.getPublicKey()))) {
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
