/*
 * Forwards three tax payer registration calls to a facade object over CORBA/IIOP or, when the
 * object lives in the same ORB, straight to its servant. Each method asks Util.isLocal first. The
 * remote path marshals the arguments into a request stream, invokes it and unmarshals the reply.
 * The local path borrows the servant through _servant_preinvoke, copies arguments and result with
 * Util.copyObject so neither side shares objects, and always returns the servant through
 * _servant_postinvoke. CORBA failures become RemoteException subclasses, then every throwable
 * leaves through sneakyThrow, since these methods declare no checked exceptions.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.soto.persistence.entity.data.RegistrationType;

import java.io.Serializable;

public class _TSTaxPayerRegistrationFacadeRemote_Stub extends javax.rmi.CORBA.Stub
        implements TSTaxPayerRegistrationFacadeRemote, java.rmi.Remote {

    /**
     * Repository IDs the ORB reads through _ids to check and narrow this reference: the remote
     * interface first, then the facade interface that the local path casts the servant to.
     */
    private static final String[] _type_ids = {
            "RMI:com.epam.sono.facade.ejb.api.remote.TSTaxPayerRegistrationFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.TSTaxPayerRegistrationFacade:0000000000000000"};

    /**
     * Hands back the shared static array itself, so a caller that writes into it changes what
     * every instance of the stub reports.
     */
    public String[] _ids() {
        return _type_ids;
    }


    /**
     * Supplies the expected servant class to _servant_preinvoke; a missing class is turned into
     * NoClassDefFoundError, an Error, so it needs no throws clause.
     */
    static java.lang.Class loadClass(String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Sends the list to the facade and returns the list it answers with, by way of the remote or
     * the local path.
     */
    public java.util.List getTaxPayerActualRegistrationInfo(java.util.List arg0) {
        try {
            // True only when the target object is served inside this same ORB, which lets the call
            // skip marshalling.
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    // The true flag asks for a reply, so _invoke blocks until the result or an
                    // exception arrives.
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) this._request(
                            "getTaxPayerActualRegistrationInfo", true);
                    // List is an interface, so it is written as an abstract interface, which
                    // carries either an object reference or a serialized value.
                    javax.rmi.CORBA.Util.writeAbstractObject(out, arg0);
                    in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
                    return (java.util.List) in.read_abstract_interface();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    try {
                        in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                        // The exception reply starts with the repository ID of the thrown type;
                        // only that ID is read, and since the method declares no exceptions, any
                        // application exception is reported as unexpected.
                        java.lang.String id = in.read_string();
                        throw new java.rmi.UnexpectedException(id);
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // The ORB asks for the request to be sent again, for example after a location
                    // forward, so the method calls itself with the same argument.
                    return getTaxPayerActualRegistrationInfo(arg0);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    // Runs on every exit; in is still null when the failure came before the reply
                    // was read.
                    this._releaseReply(in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke(
                        "getTaxPayerActualRegistrationInfo",
                        _TSTaxPayerRegistrationFacadeRemote_Stub.loadClass
                                ("com.epam.sono.facade.api.TSTaxPayerRegistrationFacade"));
                // A null servant means the local call cannot be made now, so the method calls
                // itself, where isLocal is checked again and may choose the remote path.
                if (so == null) {
                    return getTaxPayerActualRegistrationInfo(arg0);
                } else {
                    try {
                        // Copying the argument keeps the servant from changing the caller's list,
                        // matching what a remote call would do.
                        java.util.List arg0_copy = (java.util.List) javax.rmi.CORBA.Util.copyObject(arg0, this._orb());
                        java.util.List out = (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.TSTaxPayerRegistrationFacade) so.servant)
                                .getTaxPayerActualRegistrationInfo(arg0_copy), this._orb());
                        return out;
                    } catch (java.lang.Throwable ex) {
                        // The thrown object is copied as well, so the caller never holds the
                        // servant's own instance, and wrapException then turns it into something
                        // the caller can receive.
                        java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, this._orb());
                        throw javax.rmi.CORBA.Util.wrapException(ex_copy);
                    } finally {
                        // Pairs with _servant_preinvoke and must run even when the servant throws,
                        // or the servant stays held.
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            // Rethrows whatever arrived, checked RemoteExceptions included, unchanged and without
            // wrapping.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same flow as the read call above, under a different operation name: the list goes to the
     * facade and the returned list comes back.
     */
    public java.util.List updateTaxPayerActualRegistrationInfo(java.util.List arg0) {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) this._request(
                            "updateTaxPayerActualRegistrationInfo", true);
                    // Written as an abstract interface for the same reason as in the read call:
                    // the List may travel as a reference or as a value.
                    javax.rmi.CORBA.Util.writeAbstractObject(out, arg0);
                    in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
                    return (java.util.List) in.read_abstract_interface();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    try {
                        in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                        java.lang.String id = in.read_string();
                        throw new java.rmi.UnexpectedException(id);
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // Sends the request again when the ORB asks for remarshalling, by a recursive
                    // call with the same list.
                    return updateTaxPayerActualRegistrationInfo(arg0);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke(
                        "updateTaxPayerActualRegistrationInfo",
                        _TSTaxPayerRegistrationFacadeRemote_Stub.loadClass
                                ("com.epam.sono.facade.api.TSTaxPayerRegistrationFacade"));
                // No servant was granted, so the call starts over and lets isLocal choose again.
                if (so == null) {
                    return updateTaxPayerActualRegistrationInfo(arg0);
                } else {
                    try {
                        // The copy detaches the caller's list from anything the servant changes
                        // during the update.
                        java.util.List arg0_copy = (java.util.List) javax.rmi.CORBA.Util.copyObject(arg0, this._orb());
                        java.util.List out = (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.TSTaxPayerRegistrationFacade) so.servant)
                                .updateTaxPayerActualRegistrationInfo(arg0_copy), this._orb());
                        return out;
                    } catch (java.lang.Throwable ex) {
                        java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, this._orb());
                        throw javax.rmi.CORBA.Util.wrapException(ex_copy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Both strings go out as value types and the RegistrationType comes back with read_value, so
     * RegistrationType has to be serializable.
     */
    public RegistrationType getRegistrationType(String arg0, String arg1) {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) this._request(
                            "getRegistrationType", true);
                    // The casts only pick the write_value overload that takes a Serializable; a
                    // null string is written as a null value.
                    out.write_value((Serializable) arg0);
                    out.write_value((Serializable) arg1);
                    in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
                    return (RegistrationType) in.read_value();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    try {
                        in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                        java.lang.String id = in.read_string();
                        throw new java.rmi.UnexpectedException(id);
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // Remarshalling repeats the whole call with both strings.
                    return getRegistrationType(arg0, arg1);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getRegistrationType",
                        _TSTaxPayerRegistrationFacadeRemote_Stub.loadClass
                                ("com.epam.sono.facade.api.TSTaxPayerRegistrationFacade"));
                // Without a servant the call restarts and checks isLocal again.
                if (so == null) {
                    return getRegistrationType(arg0, arg1);
                } else {
                    try {
                        // Only the result is copied; the two String arguments are passed as they
                        // are, since strings cannot be changed.
                        RegistrationType out =
                                (com.epam.soto.persistence.entity.data.RegistrationType)
                                        javax.rmi.CORBA.Util.copyObject(
                                                ((com.epam.sono.facade.api.TSTaxPayerRegistrationFacade) so.servant)
                                                        .getRegistrationType(arg0, arg1), this._orb());
                        return out;
                    } catch (java.lang.Throwable ex) {
                        java.lang.Throwable ex_copy =
                                (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, this._orb());
                        throw javax.rmi.CORBA.Util.wrapException(ex_copy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            // Every failure leaves here unchanged, checked exceptions included.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
