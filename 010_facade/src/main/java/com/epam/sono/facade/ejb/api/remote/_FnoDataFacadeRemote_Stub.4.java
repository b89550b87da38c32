package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client stub for FnoDataFacadeRemote. Each method either sends the call over IIOP or, when the
 * servant runs in the same ORB, calls it directly while keeping pass-by-value semantics.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

    public Long acceptDocument(Document document, CheckFnoActionTypeEnum actionType) throws BusinessException,
            SaveDocumentException {
        try {
            // The loop ends only by return or throw. A remarshal request, or a local servant that
            // cannot be obtained, sends control back here to decide again between the remote and
            // local paths.
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            // The true flag asks for a reply. The arguments must be written in the
                            // order the server-side skeleton reads them.
                            OutputStream _in_ = (OutputStream) _request("acceptDocument", true);
                            _in_.write_value((Serializable) document);
                            _in_.write_value((Serializable) actionType);
                            _in = (InputStream) _invoke(_in_);
                            // A null value read here is returned as null.
                            return (Long) _in.read_value();
                        } catch (ApplicationException _ax) {
                            // A declared exception arrives as a repository id string followed by
                            // the marshalled exception value. Any id that is not listed below is
                            // reported as UnexpectedException.
                            _in = (InputStream) _ax.getInputStream();
                            String _id = _in.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/SaveDocumentEx:1.0")) {
                                throw (SaveDocumentException) _in.read_value();
                            }
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) _in.read_value();
                            }
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rx) {
                            // the request failed so start over
                            continue;
                        }
                    } catch (SystemException _sx) {
                        // CORBA system exceptions reach callers as RemoteException subtypes rather
                        // than CORBA types.
                        throw Util.mapSystemException(_sx);
                    } finally {
                        // Runs on every path, including the one where _in is still null because no
                        // reply stream was obtained.
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("acceptDocument",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                // A null here means the servant could not be used locally, so the loop tries
                // again.
                if (_so != null) {
                    try {
                        // The servant receives copies, so changes it makes to the document cannot
                        // reach the caller's objects, just as with a real remote call.
                        Object[] _arguments = Util.copyObjects(new Object[]{document, actionType}, _orb());
                        return ((FnoDataFacade) _so.servant).acceptDocument(
                                (Document) _arguments[0], (CheckFnoActionTypeEnum) _arguments[1]);
                    } catch (Throwable _ex) {
                        // The exception is copied for the same reason. Declared types are rethrown
                        // as they are, and anything else is wrapped the way a remote call would
                        // report it.
                        Object _exception = Util.copyObject(_ex, _orb());
                        if (_exception instanceof SaveDocumentException) {
                            throw (SaveDocumentException) _exception;
                        }
                        if (_exception instanceof BusinessException) {
                            throw (BusinessException) _exception;
                        }
                        throw Util.wrapException((Throwable) _exception);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _ex) {
            throw rethrow$(_ex);
        }
    }

    public void setDocumentAsNotAccepted(Long documentId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _in_ = (OutputStream) _request("setDocumentAsNotAccepted", true);
                            _in_.write_value((Serializable) documentId);
                            // There is no return value, so the reply stream is not kept and _in
                            // stays null.
                            _invoke(_in_);
                            return;
                        } catch (ApplicationException _ax) {
                            _in = (InputStream) _ax.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rx) {
                            // the request failed so start over
                            continue;
                        }
                    } catch (SystemException _sx) {
                        throw Util.mapSystemException(_sx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("setDocumentAsNotAccepted",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (_so != null) {
                    try {
                        ((FnoDataFacade) _so.servant).setDocumentAsNotAccepted(documentId);
                        return;
                    } catch (Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _ex) {
            throw rethrow$(_ex);
        }
    }

    public String generateRegistrationNumber(Long documentId, String docType, Date currentDate,
                                             Long chiefAccountantId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _in_ = (OutputStream) _request("generateRegistrationNumber", true);
                            _in_.write_value((Serializable) documentId);
                            _in_.write_value((Serializable) docType);
                            _in_.write_value((Serializable) currentDate);
                            _in_.write_value((Serializable) chiefAccountantId);
                            _in = (InputStream) _invoke(_in_);
                            return (String) _in.read_value();
                        } catch (ApplicationException _ax) {
                            _in = (InputStream) _ax.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rx) {
                            // the request failed so start over
                            continue;
                        }
                    } catch (SystemException _sx) {
                        throw Util.mapSystemException(_sx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("generateRegistrationNumber",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (_so != null) {
                    try {
                        // only the mutable date argument is copied before the local call
                        Date currentDateCopy = (Date) Util.copyObject(currentDate, _orb());
                        // The two Long arguments and the String are immutable and need no copy.
                        return ((FnoDataFacade) _so.servant).generateRegistrationNumber(documentId, docType,
                                currentDateCopy, chiefAccountantId);
                    } catch (Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _ex) {
            throw rethrow$(_ex);
        }
    }

    public void removeFnoData(Long aLong, Boolean isOrdinaryDoc) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _in_ = (OutputStream) _request("removeFnoData", true);
                            _in_.write_value((Serializable) aLong);
                            _in_.write_value((Serializable) isOrdinaryDoc);
                            _invoke(_in_);
                            return;
                        } catch (ApplicationException _ax) {
                            _in = (InputStream) _ax.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rx) {
                            // the request failed so start over
                            continue;
                        }
                    } catch (SystemException _sx) {
                        throw Util.mapSystemException(_sx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("removeFnoData",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (_so != null) {
                    try {
                        ((FnoDataFacade) _so.servant).removeFnoData(aLong, isOrdinaryDoc);
                        return;
                    } catch (Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _ex) {
            throw rethrow$(_ex);
        }
    }

    public void removeFnoDataWithIpInfo(Long aLong, Boolean isOrdinaryDoc,
                                        CabinetLoggingDataDto cabinetLoggingDataDto) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _in_ = (OutputStream) _request("removeFnoDataWithIpInfo", true);
                            _in_.write_value((Serializable) aLong);
                            _in_.write_value((Serializable) isOrdinaryDoc);
                            _in_.write_value((Serializable) cabinetLoggingDataDto);
                            _invoke(_in_);
                            return;
                        } catch (ApplicationException _ax) {
                            _in = (InputStream) _ax.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rx) {
                            // the request failed so start over
                            continue;
                        }
                    } catch (SystemException _sx) {
                        throw Util.mapSystemException(_sx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("removeFnoDataWithIpInfo",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (_so != null) {
                    try {
                        // Only the DTO is copied. The Long and Boolean arguments are immutable.
                        CabinetLoggingDataDto cabinetLoggingDataDtoCopy =
                                (CabinetLoggingDataDto) Util.copyObject(cabinetLoggingDataDto, _orb());
                        ((FnoDataFacade) _so.servant).removeFnoDataWithIpInfo(aLong, isOrdinaryDoc,
                                cabinetLoggingDataDtoCopy);
                        return;
                    } catch (Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _ex) {
            throw rethrow$(_ex);
        }
    }
}
