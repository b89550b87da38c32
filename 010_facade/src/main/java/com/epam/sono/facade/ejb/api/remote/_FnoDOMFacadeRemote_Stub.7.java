package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client stub for FnoDOMFacadeRemote. Every method either calls the servant in the same ORB
 * directly or sends the call over IIOP, and keeps pass-by-value semantics in both cases.
 */
public class _FnoDOMFacadeRemote_Stub extends Stub implements
    FnoDOMFacadeRemote, Remote {

    public Long findFnoIdByCodeVersionAndRevision(java.lang.String arg0,
        java.lang.Integer arg1, java.lang.Integer arg2) {
        // The loop only repeats when the local servant is unavailable or the ORB asks to
        // remarshal. Each pass checks Util.isLocal again.
        while (true) {
            try {
                if (Util.isLocal(this)) {
                    ServantObject _so = _servant_preinvoke(
                        "findFnoIdByCodeVersionAndRevision",
                        class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // A null servant means the local call cannot go ahead right now, so the loop
                    // retries instead of dereferencing it.
                    if (_so == null) {
                        continue;
                    }
                    try {
                        return ((com.epam.sono.facade.api.FnoDOMFacade) _so.servant).findFnoIdByCodeVersionAndRevision(
                            arg0, arg1, arg2);
                    } catch (java.lang.Throwable _ex) {
                        // The exception is copied through the ORB so the caller never shares the
                        // servant's exception object, just as a remote caller would not.
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        // Runs on every exit, including an exception, so each successful preinvoke
                        // is paired with one postinvoke.
                        _servant_postinvoke(_so);
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                "findFnoIdByCodeVersionAndRevision", true);
                            // Arguments are written in parameter order. The receiving side must
                            // read them in the same order and types, and a null argument is
                            // written as a null value.
                            _os.write_value((java.io.Serializable) arg0);
                            _os.write_value((java.io.Serializable) arg1);
                            _os.write_value((java.io.Serializable) arg2);
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            // Call-specific application exceptions come back as
                            // ApplicationException. All others surface as UnexpectedException
                            // carrying the repository id.
                            return (Long) _is.read_value();
                        } catch (ApplicationException _ex) {
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _ex) {
                            // Remarshal means the request must be rebuilt and sent again, possibly
                            // to another target, so the whole loop restarts.
                            continue;
                        }
                    } catch (SystemException _ex) {
                        // Converts a CORBA system exception into the matching java.rmi exception.
                        throw Util.mapSystemException(_ex);
                    } finally {
                        // Releases the reply stream on every path. It is still null if the failure
                        // happened before _invoke returned.
                        _releaseReply(_is);
                    }
                }
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }
    }

    public Long findSonoChangeDateForPublishedFno(java.lang.String arg0,
        java.lang.Integer arg1) throws NoObjectException {
        while (true) {
            try {
                if (Util.isLocal(this)) {
                    ServantObject _so = _servant_preinvoke(
                        "findSonoChangeDateForPublishedFno",
                        class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (_so == null) {
                        continue;
                    }
                    try {
                        return ((com.epam.sono.facade.api.FnoDOMFacade) _so.servant).findSonoChangeDateForPublishedFno(
                            arg0, arg1);
                    } catch (java.lang.Throwable _ex) {
                        Object _userEx = Util.copyObject(_ex, _orb());

                        // Only the declared checked exception is rethrown as itself; every other
                        // throwable is wrapped.
                        if (_userEx instanceof NoObjectException) {
                            throw (NoObjectException) _userEx;
                        }

                        throw Util.wrapException((Throwable) _userEx);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                "findSonoChangeDateForPublishedFno", true);
                            _os.write_value((java.io.Serializable) arg0);
                            _os.write_value((java.io.Serializable) arg1);
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            return (Long) _is.read_value();
                        } catch (ApplicationException _ex) {
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            // This id must match the one the server writes for NoObjectException.
                            // If it differs, a NoObjectException reaches the caller as an
                            // UnexpectedException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException) _is.read_value());
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException _ex) {
                            continue;
                        }
                    } catch (SystemException _ex) {
                        throw Util.mapSystemException(_ex);
                    } finally {
                        _releaseReply(_is);
                    }
                }
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }
    }

    public Integer findVersionByTaxPeriod(java.lang.String arg0,
        java.util.Date arg1, java.util.Date arg2) {
        while (true) {
            try {
                if (Util.isLocal(this)) {
                    ServantObject _so = _servant_preinvoke(
                        "findVersionByTaxPeriod",
                        class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (_so == null) {
                        continue;
                    }
                    try {
                        // Date is mutable, so both dates are copied before the local call.
                        // Otherwise the servant could change the caller's objects. The String is
                        // immutable and passed as is.
                        java.util.Date arg1_copy = null;
                        java.util.Date arg2_copy = null;

                        // One copyObjects call copies both dates together, so if both refer to the
                        // same Date, the copies also share one object.
                        Object[] copies = Util.copyObjects(new Object[]{arg1,
                                arg2}, _orb());
                        arg1_copy = (java.util.Date) copies[0];
                        arg2_copy = (java.util.Date) copies[1];

                        return ((com.epam.sono.facade.api.FnoDOMFacade) _so.servant).findVersionByTaxPeriod(
                            arg0, arg1_copy, arg2_copy);
                    } catch (java.lang.Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                "findVersionByTaxPeriod", true);
                            _os.write_value((java.io.Serializable) arg0);
                            _os.write_value((java.io.Serializable) arg1);
                            _os.write_value((java.io.Serializable) arg2);
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            return (Integer) _is.read_value();
                        } catch (ApplicationException _ex) {
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _ex) {
                            continue;
                        }
                    } catch (SystemException _ex) {
                        throw Util.mapSystemException(_ex);
                    } finally {
                        _releaseReply(_is);
                    }
                }
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }
    }

    public List findVersions(java.lang.String arg0) {
        while (true) {
            try {
                if (Util.isLocal(this)) {
                    ServantObject _so = _servant_preinvoke(
                        "findVersions",
                        class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (_so == null) {
                        continue;
                    }
                    try {
                        // The returned list is copied so the caller cannot change a list the
                        // servant may still hold.
                        return (List) Util.copyObject(((com.epam.sono.facade.api.FnoDOMFacade) _so.servant).findVersions(arg0),
                            _orb());
                    } catch (java.lang.Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                "findVersions", true);
                            _os.write_value((java.io.Serializable) arg0);
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            // List is an interface, so the reply is read as an abstract interface
                            // rather than a plain value.
                            return (java.util.List) _is.read_abstract_interface();
                        } catch (ApplicationException _ex) {
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _ex) {
                            continue;
                        }
                    } catch (SystemException _ex) {
                        throw Util.mapSystemException(_ex);
                    } finally {
                        _releaseReply(_is);
                    }
                }
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }
    }
}
