package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.facade.api.FnoDataFacade;

import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client-side IIOP stub for FnoDataFacadeRemote. Each method either marshals the call to a remote
 * servant or calls a servant in the same ORB directly, and must give the same result either way.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

    public java.lang.String findDocDataByDocId(java.lang.Long docId) {
        try {
            // The loop repeats only on a RemarshalException or when no local servant is available.
            // Each pass checks isLocal again, so a retry can take the other path.
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            // The true flag means a reply is expected. The operation name must
                            // match the server side exactly.
                            OutputStream _out = (OutputStream) _request("findDocDataByDocId", true);
                            // Arguments go out as value types. Their order must match the order
                            // the server reads them.
                            _out.write_value((java.io.Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            java.lang.String _result = (java.lang.String) _in.read_value();
                            return _result;
                        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                            // The facade methods declare no checked exceptions, so any application
                            // exception from the server is unexpected. Only its repository id is
                            // read and kept.
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException _exception) {
                        // This turns the CORBA system exception into the matching RMI exception,
                        // so callers never see ORB types.
                        throw Util.mapSystemException(_exception);
                    } finally {
                        // This runs on every exit, including before a remarshal retry, so each
                        // reply stream is released before the next request.
                        _releaseReply(_in);
                    }
                } else {
                    // A null result means the servant can't be reached locally on this pass. The
                    // loop then tries again rather than failing.
                    ServantObject _so = _servant_preinvoke("findDocDataByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue;
                    }
                    FnoDataFacade _servant = (FnoDataFacade) _so.servant;
                    try {
                        // The result is not copied here, unlike in the other methods. A String is
                        // immutable, so the caller can share it with the servant. The Long
                        // argument is passed as is for the same reason.
                        java.lang.String _result = _servant.findDocDataByDocId(docId);
                        return _result;
                    } catch (Throwable _exception) {
                        // The exception is copied so the caller never holds the servant's own
                        // instance, just as if it had crossed the wire.
                        Throwable _exCopy = (Throwable) Util.copyObject(_exception, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        // This must pair with the preinvoke above, even when the servant throws.
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _undeclared) {
            // Everything thrown on either path ends up here, including the checked
            // UnexpectedException, which these methods do not declare.
            throw rethrow$(_undeclared);
        }
    }

    public com.epam.sono.business.entity.reference.TabDocStatus findDocStatusIdByDocId(java.lang.Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("findDocStatusIdByDocId", true);
                            _out.write_value((java.io.Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            com.epam.sono.business.entity.reference.TabDocStatus _result = (com.epam.sono.business.entity.reference.TabDocStatus) _in.read_value();
                            return _result;
                        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findDocStatusIdByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue;
                    }
                    FnoDataFacade _servant = (FnoDataFacade) _so.servant;
                    try {
                        // The result is copied through the ORB so the caller and the servant never
                        // share one mutable TabDocStatus. This keeps the pass-by-value behaviour
                        // of a remote call.
                        com.epam.sono.business.entity.reference.TabDocStatus _result = (com.epam.sono.business.entity.reference.TabDocStatus) Util.copyObject(_servant.findDocStatusIdByDocId(docId), _orb());
                        return _result;
                    } catch (Throwable _exception) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_exception, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _undeclared) {
            throw rethrow$(_undeclared);
        }
    }

    public com.epam.sono.business.entity.reference.TabDocStatus findDocStatusIdByRegNumber(java.lang.String regNum) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("findDocStatusIdByRegNumber", true);
                            _out.write_value((java.io.Serializable) regNum);
                            _in = (InputStream) _invoke(_out);
                            com.epam.sono.business.entity.reference.TabDocStatus _result = (com.epam.sono.business.entity.reference.TabDocStatus) _in.read_value();
                            return _result;
                        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findDocStatusIdByRegNumber", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue;
                    }
                    FnoDataFacade _servant = (FnoDataFacade) _so.servant;
                    try {
                        com.epam.sono.business.entity.reference.TabDocStatus _result = (com.epam.sono.business.entity.reference.TabDocStatus) Util.copyObject(_servant.findDocStatusIdByRegNumber(regNum), _orb());
                        return _result;
                    } catch (Throwable _exception) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_exception, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _undeclared) {
            throw rethrow$(_undeclared);
        }
    }

    public java.util.List findFieldValuesByDocIdAndFieldName(java.lang.Long docId, java.lang.String fieldName) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("findFieldValuesByDocIdAndFieldName", true);
                            // The docId is written first and fieldName second. The server reads
                            // them in this order.
                            _out.write_value((java.io.Serializable) docId);
                            _out.write_value((java.io.Serializable) fieldName);
                            _in = (InputStream) _invoke(_out);
                            // List is an interface, so it is read as an abstract interface rather
                            // than a plain value. It may arrive as a value or as an object
                            // reference.
                            java.util.List _result = (java.util.List) _in.read_abstract_interface();
                            return _result;
                        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFieldValuesByDocIdAndFieldName", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue;
                    }
                    FnoDataFacade _servant = (FnoDataFacade) _so.servant;
                    try {
                        // The whole list is copied, so later changes on either side don't reach
                        // the other.
                        java.util.List _result = (java.util.List) Util.copyObject(_servant.findFieldValuesByDocIdAndFieldName(docId, fieldName), _orb());
                        return _result;
                    } catch (Throwable _exception) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_exception, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _undeclared) {
            throw rethrow$(_undeclared);
        }
    }

    public com.epam.sono.business.entity.fnodata.LiteDoc getLiteDocByRegNum(java.lang.String regNum) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getLiteDocByRegNum", true);
                            _out.write_value((java.io.Serializable) regNum);
                            _in = (InputStream) _invoke(_out);
                            com.epam.sono.business.entity.fnodata.LiteDoc _result = (com.epam.sono.business.entity.fnodata.LiteDoc) _in.read_value();
                            return _result;
                        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getLiteDocByRegNum", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue;
                    }
                    FnoDataFacade _servant = (FnoDataFacade) _so.servant;
                    try {
                        com.epam.sono.business.entity.fnodata.LiteDoc _result = (com.epam.sono.business.entity.fnodata.LiteDoc) Util.copyObject(_servant.getLiteDocByRegNum(regNum), _orb());
                        return _result;
                    } catch (Throwable _exception) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_exception, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _undeclared) {
            throw rethrow$(_undeclared);
        }
    }

}
