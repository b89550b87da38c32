package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client-side IIOP stub for FnoDataFacadeRemote. Each method either marshals the call through the
 * ORB or, when the target lives in the same ORB, calls the servant directly with copy semantics.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

    /**
     * Repository ids reported to the ORB for type checks. They must match the server's ids
     * character for character, or narrowing fails.
     */
    private static final String[] _type_ids = {
            "RMI:com.epam.sono.facade.ejb.api.remote.FnoDataFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.FnoDataFacade:0000000000000000"
    };

    /**
     * The same array is returned to every caller, so changing its contents affects all instances
     * of this stub.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * A class that cannot be found surfaces as NoClassDefFoundError, an Error, so call sites need
     * no checked-exception handling.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    @Override
    public FnoData findFnoDataById(Long id) {
        try {
            // The loop ends only by return or throw. It repeats when the ORB asks for a remarshal
            // or when the local servant is unavailable.
            while (true) {
                // A local target skips marshaling but still gets value copies below, so callers
                // see the same semantics either way.
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        // The true argument requests a reply; the result is read from it.
                        OutputStream _out = (OutputStream) this._request("findFnoDataById", true);
                        _out.write_value((Serializable) id);
                        _in = (InputStream) this._invoke(_out);
                        // Reads must follow the order in which the server wrote the values.
                        return (com.epam.sono.business.entity.fnodata.FnoData) _in.read_value();
                    } catch (ApplicationException e) {
                        try {
                            // A user-exception reply starts with its repository id. This method
                            // declares no exceptions, so every id becomes UnexpectedException.
                            _in = (InputStream) e.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (SystemException ex) {
                            // A failure while reading the exception reply is mapped to a
                            // RemoteException, the same as a failed invoke.
                            throw Util.mapSystemException(ex);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        // _in is still null if the call failed before a reply arrived. The reply
                        // is released on every path.
                        this._releaseReply(_in);
                    }
                } else {
                    // The servant is requested as FnoDataFacade; the cast below relies on this
                    // type.
                    ServantObject _so = _servant_preinvoke("findFnoDataById", _FnoDataFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        // A null result means the servant cannot be used in-process now, so the
                        // next pass re-checks locality.
                        continue; // try again
                    }
                    try {
                        // The result is copied through the ORB so the caller cannot alias objects
                        // held by the servant.
                        return (com.epam.sono.business.entity.fnodata.FnoData) Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade) _so.servant).findFnoDataById(id), _orb());
                    } catch (Throwable ex) {
                        // The exception is copied like a result, then wrapped into the client-side
                        // form a remote call would have produced.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        // This must run on every path to pair with _servant_preinvoke.
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Every failure, including mapped RemoteExceptions, goes through rethrow$. This
            // method's signature declares no RemoteException to pass it through directly.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public FnoData findFnoDataByDocId(Long docId, boolean orderByActiveDate) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream) this._request("findFnoDataByDocId", true);
                        _out.write_value((Serializable) docId);
                        // Argument order, docId then the flag, must match the order the server
                        // reads them.
                        _out.write_boolean(orderByActiveDate);
                        _in = (InputStream) this._invoke(_out);
                        return (com.epam.sono.business.entity.fnodata.FnoData) _in.read_value();
                    } catch (ApplicationException e) {
                        try {
                            _in = (InputStream) e.getInputStream();
                            String _id = _in.read_string();
                            // Only this exact id is unmarshalled as BusinessException. Any other
                            // user exception becomes UnexpectedException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (com.epam.sono.business.util.exception.BusinessException) _in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (SystemException ex) {
                            throw Util.mapSystemException(ex);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFnoDataByDocId", _FnoDataFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue; // try again
                    }
                    try {
                        return (com.epam.sono.business.entity.fnodata.FnoData) Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade) _so.servant).findFnoDataByDocId(docId, orderByActiveDate), _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        // The local path rethrows BusinessException unwrapped, so callers see the
                        // same type as on the remote path.
                        if (exCopy instanceof com.epam.sono.business.util.exception.BusinessException) {
                            throw (com.epam.sono.business.util.exception.BusinessException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void checkPermissionOpen(Long id) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream) this._request("checkPermissionOpen", true);
                        _out.write_value((Serializable) id);
                        // A void call reads no result, so _in stays null for the finally block.
                        this._invoke(_out);
                        return;
                    } catch (ApplicationException e) {
                        try {
                            _in = (InputStream) e.getInputStream();
                            String _id = _in.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (com.epam.sono.business.util.exception.BusinessException) _in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (SystemException ex) {
                            throw Util.mapSystemException(ex);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("checkPermissionOpen", _FnoDataFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue; // try again
                    }
                    try {
                        ((com.epam.sono.facade.api.FnoDataFacade) _so.servant).checkPermissionOpen(id);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof com.epam.sono.business.util.exception.BusinessException) {
                            throw (com.epam.sono.business.util.exception.BusinessException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public FnoData findFnoDataByDocIdForReview(Long docId) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream) this._request("findFnoDataByDocIdForReview", true);
                        _out.write_value((Serializable) docId);
                        _in = (InputStream) this._invoke(_out);
                        return (com.epam.sono.business.entity.fnodata.FnoData) _in.read_value();
                    } catch (ApplicationException e) {
                        try {
                            _in = (InputStream) e.getInputStream();
                            String _id = _in.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (com.epam.sono.business.util.exception.BusinessException) _in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (SystemException ex) {
                            throw Util.mapSystemException(ex);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFnoDataByDocIdForReview", _FnoDataFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue; // try again
                    }
                    try {
                        return (com.epam.sono.business.entity.fnodata.FnoData) Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade) _so.servant).findFnoDataByDocIdForReview(docId), _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof com.epam.sono.business.util.exception.BusinessException) {
                            throw (com.epam.sono.business.util.exception.BusinessException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public List findFormDataNamesByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream) this._request("findFormDataNamesByDocId", true);
                        _out.write_value((Serializable) docId);
                        _in = (InputStream) this._invoke(_out);
                        // List is an interface type, so it is read as an abstract interface rather
                        // than a plain value.
                        return (java.util.List) _in.read_abstract_interface();
                    } catch (ApplicationException e) {
                        try {
                            _in = (InputStream) e.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (SystemException ex) {
                            throw Util.mapSystemException(ex);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFormDataNamesByDocId", _FnoDataFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue; // try again
                    }
                    try {
                        // Copying the list also copies its elements, so callers may modify it
                        // without reaching the servant.
                        return (java.util.List) Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade) _so.servant).findFormDataNamesByDocId(docId), _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
