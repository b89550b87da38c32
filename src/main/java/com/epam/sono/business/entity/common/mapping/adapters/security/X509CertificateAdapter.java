/*
 * Converts X.509 certificates to and from byte arrays using Java object serialization, so they can
 * travel as binary content in XML. marshal writes the certificate with an ObjectOutputStream.
 * unmarshal reads it back through an ObjectInputStream that resolves only two classes: the
 * replacement class a certificate is serialized as, and byte arrays. Every other class, and any
 * proxy class, is rejected. A null value maps to null in both directions.
 */
package com.epam.sono.business.entity.common.mapping.adapters.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.cert.X509Certificate;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * This adapter serializes X509Certificate instance into byte array and
 * vice-versa.
 */
public class X509CertificateAdapter extends
        XmlAdapter<byte[], X509Certificate> {

    /**
     * Serialized form written by java.security.cert.Certificate#writeReplace.
     */
    private static final String CERTIFICATE_REP_CLASS = "java.security.cert.Certificate$CertificateRep";

    /**
     * JVM binary name of byte[], the type of the encoded certificate bytes held inside the
     * replacement object.
     */
    private static final String BYTE_ARRAY_CLASS = "[B";

    @Override
    public byte[] marshal(final X509Certificate v) throws Exception {
        if (v == null) {
            return null;
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(v);
        return baos.toByteArray();
    }

    @Override
    public X509Certificate unmarshal(byte[] v) throws Exception {
        if (v == null) {
            return null;
        }
        final ByteArrayInputStream bais = new ByteArrayInputStream(v);
        final ObjectInputStream oos = new ObjectInputStream(bais) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException {
                final String name = desc.getName();
                // Any other class stops the read with InvalidClassException before that class is
                // loaded.
                if (!CERTIFICATE_REP_CLASS.equals(name)
                        && !BYTE_ARRAY_CLASS.equals(name)) {
                    throw new InvalidClassException(name,
                            "Unexpected class in certificate data");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces)
                    throws IOException, ClassNotFoundException {
                throw new InvalidClassException(
                        "Unexpected proxy class in certificate data");
            }
        };
        // Reading returns the certificate that the replacement object's readResolve rebuilds
        // through a CertificateFactory.
        final Object result = oos.readObject();
        // A certificate that is not X.509 fails here with ClassCastException.
        return (X509Certificate) result;
    }

}
