/*
 * Client-side RMI-IIOP stub for the certificate revocation check of ServerCertexAdapterFacade.
 * Remotely, the certificate array is written as one value and a GenericMapWrapper value is read
 * back. Locally, the array is copied through the ORB, the servant is called directly, and its
 * result is copied before it is returned. A RemarshalException or a null servant sends the loop
 * round again, and any failure leaves through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.facade.api.ServerCertexAdapterFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.security.cert.X509Certificate;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _ServerCertexAdapterFacadeRemote_Stub extends Stub implements ServerCertexAdapterFacadeRemote, Remote {

    /**
     * Most derived interface first, then its parent; _ids returns this array itself.
     */
    private static final String[] _type_ids = {"RMI:com.epam.sono.facade.ejb.api.remote.ServerCertexAdapterFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.ServerCertexAdapterFacade:0000000000000000"};

    /**
     * Failure to load the facade interface surfaces as NoClassDefFoundError rather than as a
     * checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public String[] _ids() {
        return _type_ids;
    }

    public GenericMapWrapper isCertificatesRevoked(X509Certificate[] certificates) {
        GenericMapWrapper argResul;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inStream = null;
                    try {
                        try {
                            OutputStream outStream = (OutputStream) this._request("isCertificatesRevoked", true);
                            // Arrays and Certificate are both Serializable, so this cast holds and
                            // the whole array travels as one value.
                            outStream.write_value((Serializable) certificates);
                            inStream = (InputStream) this._invoke(outStream);
                            argResul = (GenericMapWrapper) inStream.read_value();
                            break;
                        } catch (ApplicationException e) {
                            inStream = (InputStream) e.getInputStream();
                            String _id = inStream.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException e) {
                            // Resends the whole request after the ORB asks for remarshalling.
                            continue;
                        } catch (SystemException e) {
                            throw Util.mapSystemException(e);
                        }
                    } finally {
                        this._releaseReply(inStream);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("isCertificatesRevoked", classForName("com.epam.sono.facade.api.ServerCertexAdapterFacade"));
                    // With no local servant, the loop goes round and re-checks isLocal.
                    if (so == null) {
                        continue;
                    }

                    try {
                        try {
                            // The array is copied so the servant cannot alter the caller's array
                            // or its elements.
                            X509Certificate[] certificatesCopy = (X509Certificate[]) Util.copyObject(certificates, this._orb());
                            GenericMapWrapper argRes = ((ServerCertexAdapterFacade) so.servant).isCertificatesRevoked(certificatesCopy);
                            // The result wrapper is copied on the way back as well, so the caller
                            // never shares the servant's object.
                            argResul = (GenericMapWrapper) Util.copyObject(argRes, this._orb());
                            break;
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy);
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }

                }
            }
            return argResul;
        } catch (Throwable e) {
            // Checked exceptions such as UnexpectedException pass through here although the method
            // declares none.
            throw rethrow(e);
        }

    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
