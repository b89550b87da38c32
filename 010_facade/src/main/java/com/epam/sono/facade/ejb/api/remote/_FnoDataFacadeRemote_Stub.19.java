package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.facade.api.FnoDataFacade;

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
 * Client-side IIOP stub for FnoDataFacadeRemote. Each call is either marshalled to a remote
 * servant or, when the target is in the same ORB, made directly on the FnoDataFacade servant. On
 * the direct path, mutable arguments, results and exceptions are copied so callers keep
 * pass-by-value behaviour.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

    public List filterInactiveFlagDocIds(Boolean desiredFlag, Long[] docIdList) {
        try {
            // Retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The second argument asks for a reply, and results and exceptions
                            // come back through _invoke.
                            OutputStream outputStream = (OutputStream) this._request("filterInactiveFlagDocIds", true);
                            outputStream.write_value((Serializable) desiredFlag);
                            outputStream.write_value((Serializable) docIdList);
                            inputStream = (InputStream) this._invoke(outputStream);
                            List $result = (List) inputStream.read_abstract_interface();
                            return $result;
                        } catch (ApplicationException $ex) {
                            // This method declares no checked exceptions, so any application
                            // exception from the server surfaces as UnexpectedException carrying
                            // its repository id.
                            inputStream = (InputStream) $ex.getInputStream();
                            String _id = inputStream.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException $rm) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        // Util.mapSystemException maps CORBA system errors to their RMI exception
                        // equivalents.
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }
                } else {
                    ServantObject $so = _servant_preinvoke("filterInactiveFlagDocIds", FnoDataFacade.class);
                    if ($so == null) {
                        continue;
                    }
                    try {
                        // The array is copied so the local servant cannot change the caller's
                        // array, just as a remote call could not. desiredFlag is an immutable
                        // Boolean and needs no copy.
                        docIdList = (Long[]) Util.copyObject(docIdList, _orb());
                        List $result = ((FnoDataFacade) $so.servant).filterInactiveFlagDocIds(desiredFlag, docIdList);
                        // The returned list is copied as well, so the caller never shares it with
                        // the servant.
                        return (List) Util.copyObject($result, _orb());
                    } catch (Throwable ex) {
                        // The exception is copied before it is thrown, so the caller gets its own
                        // instance, as on the remote path.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        // This must run for every non-null result of _servant_preinvoke, including
                        // when the servant call throws.
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public void checkFnoParameters(FnoData fnoData) throws FnoCheckException {
        try {
            // Retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) this._request("checkFnoParameters", true);
                            outputStream.write_value((Serializable) fnoData);
                            this._invoke(outputStream);
                            return;
                        } catch (ApplicationException $ex) {
                            inputStream = (InputStream) $ex.getInputStream();
                            String _id = inputStream.read_string();
                            // Only this exact repository id is read back as FnoCheckException. Any
                            // other id becomes UnexpectedException, so the string must match what
                            // is sent for that exception.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/FnoCheckEx:1.0")) {
                                throw (FnoCheckException) inputStream.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException $rm) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        // For this void call, inputStream stays null on success, and only the
                        // error path sets it before the release.
                        this._releaseReply(inputStream);
                    }
                } else {
                    ServantObject $so = _servant_preinvoke("checkFnoParameters", FnoDataFacade.class);
                    if ($so == null) {
                        continue;
                    }
                    try {
                        fnoData = (FnoData) Util.copyObject(fnoData, _orb());
                        ((FnoDataFacade) $so.servant).checkFnoParameters(fnoData);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        // A declared exception keeps its type. Anything else goes through
                        // Util.wrapException.
                        if (exCopy instanceof FnoCheckException) {
                            throw (FnoCheckException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public Long getLargeFNODataSize(Long fnoId) throws BusinessException {
        try {
            // Retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) this._request("getLargeFNODataSize", true);
                            outputStream.write_value((Serializable) fnoId);
                            inputStream = (InputStream) this._invoke(outputStream);
                            Long $result = (Long) inputStream.read_value();
                            return $result;
                        } catch (ApplicationException $ex) {
                            inputStream = (InputStream) $ex.getInputStream();
                            String _id = inputStream.read_string();
                            // Only this exact repository id is read back as BusinessException.
                            // Every other id becomes UnexpectedException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) inputStream.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException $rm) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }
                } else {
                    ServantObject $so = _servant_preinvoke("getLargeFNODataSize", FnoDataFacade.class);
                    if ($so == null) {
                        continue;
                    }
                    try {
                        // fnoId and the result are both Longs, which are immutable, so neither is
                        // copied on the local path.
                        Long $result = ((FnoDataFacade) $so.servant).getLargeFNODataSize(fnoId);
                        return $result;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        // BusinessException passes through with its own type after copying, and
                        // other throwables are wrapped.
                        if (exCopy instanceof BusinessException) {
                            throw (BusinessException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public void emptyLargeFNOData(Long fnoId) throws BusinessException {
        try {
            // Retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) this._request("emptyLargeFNOData", true);
                            outputStream.write_value((Serializable) fnoId);
                            // No reply body is read for a void call. A server-side failure arrives
                            // as ApplicationException instead.
                            this._invoke(outputStream);
                            return;
                        } catch (ApplicationException $ex) {
                            inputStream = (InputStream) $ex.getInputStream();
                            String _id = inputStream.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) inputStream.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException $rm) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }
                } else {
                    ServantObject $so = _servant_preinvoke("emptyLargeFNOData", FnoDataFacade.class);
                    if ($so == null) {
                        continue;
                    }
                    try {
                        ((FnoDataFacade) $so.servant).emptyLargeFNOData(fnoId);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof BusinessException) {
                            throw (BusinessException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
    
    public void appendLargeFNODataChunk(Long fnoId, byte[] data, boolean append) throws BusinessException {
        try {
            // Retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // Arguments are written in declaration order: fnoId, data, then
                            // append. The receiving side reads them in the same order, so
                            // reordering the writes breaks the call. append is a primitive and is
                            // written with write_boolean, not write_value.
                            OutputStream outputStream = (OutputStream) this._request("appendLargeFNODataChunk", true);
                            outputStream.write_value((Serializable) fnoId);
                            outputStream.write_value((Serializable) data);
                            outputStream.write_boolean(append);
                            this._invoke(outputStream);
                            return;
                        } catch (ApplicationException $ex) {
                            inputStream = (InputStream) $ex.getInputStream();
                            String _id = inputStream.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) inputStream.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException $rm) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }
                } else {
                    ServantObject $so = _servant_preinvoke("appendLargeFNODataChunk", FnoDataFacade.class);
                    if ($so == null) {
                        continue;
                    }
                    try {
                        // Only the byte array is copied, so a servant writing into it cannot alter
                        // the caller's buffer. fnoId is immutable and append is a primitive.
                        data = (byte[]) Util.copyObject(data, _orb());
                        ((FnoDataFacade) $so.servant).appendLargeFNODataChunk(fnoId, data, append);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof BusinessException) {
                            throw (BusinessException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
