/*
 * Client-side proxy for the certificate facade that sends each call either over IIOP to a remote
 * object or directly to a servant in the same ORB. Every method loops until it returns or throws.
 * isLocal picks the path: the remote path writes arguments to a request and reads the result from
 * the reply. The colocated path copies arguments, results and exceptions through the ORB. Only
 * getRootCertificate declares a checked exception, CertexSecurityException, and both of its paths
 * rethrow it with that type. Other failures are mapped by the javax.rmi.CORBA.Util helpers and
 * escape unchanged through sneakyThrow.
 */
package com.epam.sono.facade.ejb.api.remote;

public class _UnsecuredCertificateFacadeRemote_Stub
                extends javax.rmi.CORBA.Stub
                implements com.epam.sono.facade.ejb.api.remote.UnsecuredCertificateFacadeRemote, java.rmi.Remote
{
    /**
     * The remote interface comes first, then UnsecuredCertificateFacade, the type the colocated
     * path asks _servant_preinvoke for and casts the servant to.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.UnsecuredCertificateFacadeRemote:0000000000000000", 
        "RMI:com.epam.sono.facade.api.UnsecuredCertificateFacade:0000000000000000"
    };

    public String[] _ids ()
    {
        // The same array instance is returned on every call, so callers must not change it.
        return _type_ids;
    }

    //--------------------- com.epam.sono.facade.ejb.api.remote.UnsecuredCertificateFacadeRemote methods ---------------------

    public byte[] downloadClientCertificate (com.epam.sono.business.common.security.model.DownloadCertificateEnum downloadType)
               {
        try {
            while(true) {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream inStream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream outStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("downloadClientCertificate",true);

                        // Enums are Serializable, so this cast always succeeds, and a null
                        // downloadType passes the cast as null.
                        outStream.write_value((java.io.Serializable)downloadType);
                        // The reply stream is kept in inStream so the finally block releases it
                        // after the result is read.
                        inStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outStream);
                        byte[] _result = (byte[])inStream.read_value();
                        return _result;

                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        inStream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = inStream.read_string();
                        // No checked exception is declared, so the id of any application exception
                        // is reported as UnexpectedException.
                        throw new java.rmi.UnexpectedException(id);
                    } catch(org.omg.CORBA.portable.RemarshalException e) {
                        // The ORB asks for the request to be resent, so the next pass rebuilds it
                        // from the start.
                        continue;
                    } catch(org.omg.CORBA.SystemException ex) {
                        // CORBA system exceptions become the matching RemoteException, which
                        // escapes through sneakyThrow.
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(inStream);
                    }
            } else {
                // The servant is requested as UnsecuredCertificateFacade, the second repository
                // id, not as the remote interface.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("downloadClientCertificate",classForName("com.epam.sono.facade.api.UnsecuredCertificateFacade"));
                if (_so == null) continue;
                com.epam.sono.facade.api.UnsecuredCertificateFacade _servant = (com.epam.sono.facade.api.UnsecuredCertificateFacade)_so.servant;
                try {
                    // The argument is copied so the servant works on its own instance, as it would
                    // on the remote path.
                    com.epam.sono.business.common.security.model.DownloadCertificateEnum _arg_copy_0 = (com.epam.sono.business.common.security.model.DownloadCertificateEnum)javax.rmi.CORBA.Util.copyObject(downloadType,_orb());

                    byte[] _result = _servant.downloadClientCertificate(_arg_copy_0);
                    // The result array is copied as well, so caller and servant never share one
                    // array and a change by either leaves the other's bytes intact.
                    return (byte[])javax.rmi.CORBA.Util.copyObject(_result,_orb());
                } catch (java.lang.Throwable ex) {
                    Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex,_orb());
                    // With no declared exception, every Throwable, after copying, goes through
                    // wrapException.
                    throw javax.rmi.CORBA.Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
            }
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public com.epam.sono.business.common.security.model.ServerCertificatesDto getRootCertificate (String serverName) throws com.epam.sono.business.util.exception.business.CertexSecurityException
               {
        try {
            while(true) {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream inStream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream outStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("getRootCertificate",true);

                        // serverName is written as a value, and null is allowed.
                        outStream.write_value(serverName);
                        inStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outStream);
                        com.epam.sono.business.common.security.model.ServerCertificatesDto _result = (com.epam.sono.business.common.security.model.ServerCertificatesDto)inStream.read_value();
                        return _result;

                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        inStream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = inStream.read_string();
                        // This id stands for CertexSecurityException, which is read from the same
                        // stream and thrown with its own type.
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/CertexSecurityEx:1.0")) {
                            throw (com.epam.sono.business.util.exception.business.CertexSecurityException)inStream.read_value();
                        } else throw new java.rmi.UnexpectedException(id);
                    } catch(org.omg.CORBA.portable.RemarshalException e) {
                        continue;
                    } catch(org.omg.CORBA.SystemException ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(inStream);
                    }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getRootCertificate",classForName("com.epam.sono.facade.api.UnsecuredCertificateFacade"));
                if (_so == null) continue;
                com.epam.sono.facade.api.UnsecuredCertificateFacade _servant = (com.epam.sono.facade.api.UnsecuredCertificateFacade)_so.servant;
                try {
                    // serverName is passed without copying because a String cannot change; only
                    // the returned dto is copied for the caller.
                    com.epam.sono.business.common.security.model.ServerCertificatesDto _result = _servant.getRootCertificate(serverName);
                    return (com.epam.sono.business.common.security.model.ServerCertificatesDto)javax.rmi.CORBA.Util.copyObject(_result,_orb());
                } catch (java.lang.Throwable ex) {
                    Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex,_orb());
                    // CertexSecurityException is the declared checked exception, so it keeps its
                    // type, while anything else is wrapped.
                    if (exCopy instanceof com.epam.sono.business.util.exception.business.CertexSecurityException) throw (com.epam.sono.business.util.exception.business.CertexSecurityException)exCopy;
                    else throw javax.rmi.CORBA.Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
            }
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public boolean isCertificateRevoked (java.security.cert.X509Certificate clientCertificate)
               {
        try {
            while(true) {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    // Only read_string and read_boolean are used on this stream, and both exist on
                    // the base InputStream type.
                    org.omg.CORBA.portable.InputStream inStream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream outStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("isCertificateRevoked",true);

                        // X509Certificate extends java.security.cert.Certificate, which implements
                        // Serializable, so the cast holds for any certificate.
                        outStream.write_value((java.io.Serializable)clientCertificate);
                        inStream = (org.omg.CORBA_2_3.portable.InputStream) _invoke(outStream);
                        // A boolean result travels as a plain IDL boolean, so read_boolean is used
                        // rather than read_value.
                        boolean _result = (boolean)inStream.read_boolean();
                        return _result;

                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        inStream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = inStream.read_string();
                        throw new java.rmi.UnexpectedException(id);
                    } catch(org.omg.CORBA.portable.RemarshalException e) {
                        continue;
                    } catch(org.omg.CORBA.SystemException ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(inStream);
                    }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("isCertificateRevoked",classForName("com.epam.sono.facade.api.UnsecuredCertificateFacade"));
                if (_so == null) continue;
                com.epam.sono.facade.api.UnsecuredCertificateFacade _servant = (com.epam.sono.facade.api.UnsecuredCertificateFacade)_so.servant;
                try {
                    // The certificate is copied so the servant cannot affect the caller's
                    // instance.
                    java.security.cert.X509Certificate _arg_copy_0 = (java.security.cert.X509Certificate)javax.rmi.CORBA.Util.copyObject(clientCertificate,_orb());

                    boolean _result = _servant.isCertificateRevoked(_arg_copy_0);
                    // A primitive result needs no copy, unlike the byte[] and dto results of the
                    // other methods.
                    return _result;
                } catch (java.lang.Throwable ex) {
                    Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex,_orb());
                    throw javax.rmi.CORBA.Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
            }
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an unchecked error, so classForName
            // can be called inline as a _servant_preinvoke argument.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Rethrows checked exceptions (e.g. RemoteException) that the interface methods do not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast is never checked at runtime, so the original Throwable, checked or not,
        // reaches the caller unwrapped.
        throw (T) thrown;
    }
}
