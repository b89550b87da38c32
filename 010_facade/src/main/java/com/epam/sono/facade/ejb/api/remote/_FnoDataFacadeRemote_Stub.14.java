package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client stub for FnoDataFacade over RMI-IIOP; every method takes the remote path when the servant
 * lives elsewhere and the local path when it is in this ORB.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

    /**
     * All five methods share one retry loop; a change to the error or retry handling here has to
     * be made in each of them.
     */
    public Integer findFnoVersionByDocId(Long docId) {
        try {
            while (true) {
                // isLocal is checked again on every loop pass, so a retry can switch between the
                // local and remote paths.
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            // The operation name must match the server's exactly, and true asks
                            // for a reply because a result is expected back.
                            OutputStream _out = (OutputStream) _request("findFnoVersionByDocId", true);
                            _out.write_value((Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            Integer _result = (Integer) _in.read_value();
                            return _result;
                        } catch (ApplicationException _exception) {
                            // The reply stream carries the repository id first, so it must be read
                            // before anything else.
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (RemarshalException _exception) {
                            // A remarshal request means the whole call is rebuilt and sent again
                            // from the start, arguments included.
                            continue;
                        }
                    } catch (SystemException _exception) {
                        // ORB system errors become RemoteException subtypes here and then reach
                        // the outer catch.
                        throw Util.mapSystemException(_exception);
                    } finally {
                        // _in is still null when the request failed before any reply arrived; it
                        // is released on every exit, including a return.
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFnoVersionByDocId",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    // A null servant sends the loop round again, where isLocal may now route the
                    // call remotely.
                    if (_so == null) {
                        // no local servant available, retry the call
                        continue;
                    }
                    try {
                        Integer _result = null;
                        FnoDataFacade _self = (FnoDataFacade) _so.servant;
                        // Integer is immutable, so returning the servant's value without a copy
                        // still behaves as pass-by-value.
                        _result = _self.findFnoVersionByDocId(docId);
                        return _result;
                    } catch (Throwable _ex) {
                        // The exception is copied through the ORB so the caller gets its own
                        // instance, as a remote caller would.
                        Object _orbex = Util.copyObject(_ex, _orb());
                        throw Util.wrapException((Throwable) _orbex);
                    } finally {
                        // Must run after every successful preinvoke, whether the servant returned
                        // or threw.
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Every Throwable from either path passes through rethrow$, including RemoteException
            // and UnexpectedException, which these signatures do not declare.
            throw rethrow$(undeclared$);
        }
    }

    public String getPayerName(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getPayerName", true);
                            _out.write_value((Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            String _result = (String) _in.read_value();
                            return _result;
                        } catch (ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getPayerName",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        // no local servant available, retry the call
                        continue;
                    }
                    try {
                        String _result = null;
                        FnoDataFacade _self = (FnoDataFacade) _so.servant;
                        _result = _self.getPayerName(docId);
                        return _result;
                    } catch (Throwable _ex) {
                        Object _orbex = Util.copyObject(_ex, _orb());
                        throw Util.wrapException((Throwable) _orbex);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public FnoData getParsedDocument(Long docId, String packageUUID) throws SaveDocumentException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getParsedDocument", true);
                            // The server reads arguments in this order, so docId has to be written
                            // before packageUUID.
                            _out.write_value((Serializable) docId);
                            _out.write_value((Serializable) packageUUID);
                            _in = (InputStream) _invoke(_out);
                            FnoData _result = (FnoData) _in.read_value();
                            return _result;
                        } catch (ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            // Only this exact repository id is turned back into
                            // SaveDocumentException; any other application exception becomes
                            // UnexpectedException.
                            if (_exception_id.equals("IDL:com/epam/sono/business/util/exception/SaveDocumentEx:1.0")) {
                                // After the id, the stream holds the serialized exception value
                                // itself.
                                throw (SaveDocumentException) _in.read_value();
                            } else {
                                throw new UnexpectedException(_exception_id);
                            }
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getParsedDocument",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        // no local servant available, retry the call
                        continue;
                    }
                    try {
                        FnoData _result = null;
                        FnoDataFacade _self = (FnoDataFacade) _so.servant;
                        _result = _self.getParsedDocument(docId, packageUUID);
                        // FnoData is copied so the caller cannot change the servant's object,
                        // which keeps local calls pass-by-value.
                        return (FnoData) Util.copyObject(_result, _orb());
                    } catch (Throwable _ex) {
                        Object _orbex = Util.copyObject(_ex, _orb());
                        // SaveDocumentException is declared by this method, so it is thrown as is
                        // instead of being wrapped.
                        if (_orbex instanceof SaveDocumentException) {
                            throw (SaveDocumentException) _orbex;
                        }
                        throw Util.wrapException((Throwable) _orbex);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public VatUnregReasonEnum getVatUnregReason(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getVatUnregReason", true);
                            _out.write_value((Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            VatUnregReasonEnum _result = (VatUnregReasonEnum) _in.read_value();
                            return _result;
                        } catch (ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getVatUnregReason",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        // no local servant available, retry the call
                        continue;
                    }
                    try {
                        VatUnregReasonEnum _result = null;
                        FnoDataFacade _self = (FnoDataFacade) _so.servant;
                        _result = _self.getVatUnregReason(docId);
                        // The enum result goes through copyObject as well, unlike the String and
                        // Integer results of the other methods.
                        return (VatUnregReasonEnum) Util.copyObject(_result, _orb());
                    } catch (Throwable _ex) {
                        Object _orbex = Util.copyObject(_ex, _orb());
                        throw Util.wrapException((Throwable) _orbex);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public String findRegisterNumberByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("findRegisterNumberByDocId", true);
                            _out.write_value((Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            String _result = (String) _in.read_value();
                            return _result;
                        } catch (ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findRegisterNumberByDocId",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        // no local servant available, retry the call
                        continue;
                    }
                    try {
                        String _result = null;
                        FnoDataFacade _self = (FnoDataFacade) _so.servant;
                        _result = _self.findRegisterNumberByDocId(docId);
                        return _result;
                    } catch (Throwable _ex) {
                        Object _orbex = Util.copyObject(_ex, _orb());
                        throw Util.wrapException((Throwable) _orbex);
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
