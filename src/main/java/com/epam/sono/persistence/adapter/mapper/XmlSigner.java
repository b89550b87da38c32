package com.epam.sono.persistence.adapter.mapper;

import com.epam.sono.business.util.exception.business.CertexSecurityException;

import java.security.cert.X509Certificate;

/**
 * Signs outgoing XML and reads the signers' certificates of received XML.
 */
public interface XmlSigner {

    /** @return the document with an XML signature added at signPath */
    byte[] signXmlDocument(byte[] bytes, String signPath);

    X509Certificate[] getCertificatesFromXml(byte[] xmlData) throws CertexSecurityException;
}
