/*
 * Adds an XML signature over the SOAP body of outbound messages as a JAX-WS handler; inbound
 * messages and faults pass through untouched. sign reloads the key store and the transport
 * certificate from their files on every message. It marks the body with a wsu:Id, puts a
 * wsse:Security element into the header and signs into it with exclusive canonicalisation and
 * SHA-256. Subclasses supply the certificate path and a name used in the error log.
 */
package com.epam.sono.business.server.impl.integration.egov;

import com.epam.sono.business.server.util.configuration.ServerConfiguration.ServerConfigurationParameter;
import com.epam.sono.business.util.exception.configuration.ConfigurationException;
import com.epam.sono.business.util.exception.configuration.ConfigurationParameterException;
import com.epam.sono.business.util.logging.Logger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Set;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

/**
 * Signs the body of each outgoing SOAP message with the key of SHEP_P12_SIGN_KEY_FILE (PKCS#12,
 * password SHEP_P12_SIGN_KEY_PASSWORD); the signature goes into a WS-Security header together with
 * the transport certificate of the subclass.
 */
public abstract class AEDSSignHandler implements SOAPHandler<SOAPMessageContext> {
    private static final Logger LOGGER = Logger.getLogger(AEDSSignHandler.class);

    /**
     * Namespaces of the WS-Security header and of the Id attribute that the signature reference
     * points to.
     */
    private static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    private static final String WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";

    /**
     * Read on every signed message. The file must hold one X.509 certificate, which goes into the
     * signature's KeyInfo while the key comes from the PKCS#12 store.
     */
    protected abstract String getTransportCertPath() throws ConfigurationException, ConfigurationParameterException;

    /**
     * Used only as the prefix of the error log message.
     */
    protected abstract String getInteractionName();

    @Override
    public boolean handleMessage(SOAPMessageContext context) {
        // Boolean.TRUE.equals treats a missing flag as inbound, so such a message goes unsigned.
        if (Boolean.TRUE.equals(context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY))) {
            try {
                sign(context.getMessage().getSOAPPart().getEnvelope());
                // saveChanges makes the SAAJ message pick up the DOM changes before it is sent.
                context.getMessage().saveChanges();
            } catch (Exception e) {
                LOGGER.error(getInteractionName() + ": signing of the message failed", e);
                // Rethrown unchecked, so the send fails instead of going out unsigned.
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    private void sign(SOAPEnvelope envelope) throws Exception {
        // One password opens both the store and its key entry.
        char[] password = ABaseShepSender.getParameter(ServerConfigurationParameter.SHEP_P12_SIGN_KEY_PASSWORD).toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ABaseShepSender.getParameter(ServerConfigurationParameter.SHEP_P12_SIGN_KEY_FILE))) {
            store.load(in, password);
        }
        // Uses the first alias the store lists, so a store with a single key entry leaves no
        // choice.
        String alias = store.aliases().nextElement();
        PrivateKey key = (PrivateKey) store.getKey(alias, password);
        X509Certificate certificate;
        // The certificate in KeyInfo comes from this file, not from the key store.
        try (InputStream in = new FileInputStream(getTransportCertPath())) {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }

        SOAPBody body = envelope.getBody();
        body.addNamespaceDeclaration("wsu", WSU);
        // The body gets wsu:Id="body" for the "#body" reference. setIdAttributeNS registers it as
        // a DOM ID, which lets the signer resolve the reference.
        body.setAttributeNS(WSU, "wsu:Id", "body");
        body.setIdAttributeNS(WSU, "Id", true);
        // Reuses an existing header or adds one, and always appends a new Security element.
        SOAPHeader header = envelope.getHeader() != null ? envelope.getHeader() : envelope.addHeader();
        SOAPElement security = header.addChildElement(new QName(WSSE, "Security", "wsse"));

        XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
        // A single reference to the body, digested with SHA-256 after an exclusive
        // canonicalisation transform.
        Reference reference = factory.newReference("#body", factory.newDigestMethod(DigestMethod.SHA256, null),
                Collections.singletonList(factory.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)),
                null, null);
        // The signature method follows the key: an "EC" key gets ECDSA with SHA-256, and any other
        // key algorithm gets RSA with SHA-256; for example, an "RSA" key gives rsa-sha256.
        String method = "EC".equals(key.getAlgorithm()) ? "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256"
                : "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";
        SignedInfo signedInfo = factory.newSignedInfo(
                factory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
                factory.newSignatureMethod(method, null), Collections.singletonList(reference));
        KeyInfoFactory keyInfoFactory = factory.getKeyInfoFactory();
        // A DOMSignContext with security as its parent places the Signature element inside the
        // Security header, and KeyInfo carries the transport certificate as X509Data.
        factory.newXMLSignature(signedInfo, keyInfoFactory.newKeyInfo(Collections.singletonList(
                keyInfoFactory.newX509Data(Collections.singletonList(certificate))))).sign(new DOMSignContext(key, security));
    }

    @Override
    public Set<QName> getHeaders() {
        // Declares no headers for mustUnderstand processing.
        return Collections.emptySet();
    }

    @Override
    public boolean handleFault(SOAPMessageContext context) {
        // Faults pass on unchanged and unsigned.
        return true;
    }

    /**
     * Nothing to release, since all state lives in the locals of sign.
     */
    @Override
    public void close(MessageContext context) {
    }
}
