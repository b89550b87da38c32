package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.util.exception.BusinessException;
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
 * Client proxy for FnoDataFacadeRemote. Each method either marshals the call over IIOP or, when
 * the servant lives in the same ORB, calls it directly while copying mutable values. Either way
 * the caller sees pass-by-value behaviour.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

    public List findFnoDatas(String terrCode, String innNum, long[] docIds) {
        try {
            // Both retry cases below, remarshal and a failed local preinvoke, loop back here so
            // the locality check runs again.
            while(true) {
                // Remote path. It is taken whenever the servant is not colocated in this ORB.
                if (!Util.isLocal(this)) {
                    InputStream clientInput = null;
                    try {
                        try {
                            // The second argument asks for a reply. The arguments must be written
                            // in exactly the order the server's skeleton reads them.
                            OutputStream clientOutput = (OutputStream) ((ObjectImpl) (this))._request("findFnoDatas", true);
                            clientOutput.write_value((Serializable) terrCode);
                            clientOutput.write_value((Serializable) innNum);
                            // A null array is written as a null value, so the server receives null
                            // rather than an empty array.
                            clientOutput.write_value((Serializable) docIds);
                            clientInput = (InputStream) ((ObjectImpl) (this))._invoke(clientOutput);
                            // The return type is an interface, so the reply may hold either a
                            // value or an object reference.
                            return (List) (clientInput.read_abstract_interface());
                        } catch (ApplicationException caught) {
                            // An application exception's reply stream starts with its repository
                            // id string. This method declares no checked exceptions, so every id
                            // becomes UnexpectedException.
                            clientInput = (InputStream) (caught.getInputStream());
                            String localId = clientInput.read_string();
                            throw new UnexpectedException(localId);
                        } catch (RemarshalException caught) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException caught) {
                        // CORBA system exceptions are turned into the RemoteException or runtime
                        // exception that RMI callers expect.
                        throw Util.mapSystemException(caught);
                    } finally {
                        ((ObjectImpl) (this))._releaseReply(clientInput);
                    }
                }
                // A null result means the servant cannot be used locally right now. The loop then
                // retries and may take the remote path.
                ServantObject localInvoke = ((ObjectImpl) (this))._servant_preinvoke("findFnoDatas",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (null == localInvoke) {
                    continue;
                }
                try {
                    // The array is copied so the servant cannot change the caller's array. The
                    // Strings are immutable and need no copy.
                    long[] docIdsCopy = (long[]) (Util.copyObject(docIds, this._orb()));
                    // The returned List is copied as well, so the caller and the servant never
                    // share the same list.
                    return (List) (Util.copyObject(((FnoDataFacade) (localInvoke.servant))
                            .findFnoDatas(terrCode, innNum, docIdsCopy), this._orb()));
                } catch (Throwable caught) {
                    // The exception is copied too, so its state stays apart from the servant's
                    // objects.
                    Throwable thrown = (Throwable) (Util.copyObject(caught, this._orb()));
                    throw Util.wrapException(thrown);
                } finally {
                    ((ObjectImpl) (this))._servant_postinvoke(localInvoke);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The same protocol as findFnoDatas, except that BusinessException is passed through to the
     * caller as a declared exception.
     */
    public Long saveFnoData(byte[] fnoDataBinary, Long parentFnoId, DocFillingStatusEnum fillingStatus,
                            Long parentFileDataId, Long linkedIpdocId, boolean creatingNew) throws BusinessException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream clientInput = null;
                    try {
                        try {
                            OutputStream clientOutput = (OutputStream) ((ObjectImpl) (this))._request("saveFnoData", true);
                            // Boxed Longs and the enum go through write_value and may be null.
                            // creatingNew is a primitive, so it uses write_boolean and cannot be
                            // null.
                            clientOutput.write_value((Serializable) fnoDataBinary);
                            clientOutput.write_value((Serializable) parentFnoId);
                            clientOutput.write_value((Serializable) fillingStatus);
                            clientOutput.write_value((Serializable) parentFileDataId);
                            clientOutput.write_value((Serializable) linkedIpdocId);
                            clientOutput.write_boolean(creatingNew);
                            clientInput = (InputStream) ((ObjectImpl) (this))._invoke(clientOutput);
                            // The reply is a boxed value and may be null.
                            return (Long) (clientInput.read_value());
                        } catch (ApplicationException caught) {
                            clientInput = (InputStream) (caught.getInputStream());
                            String localId = clientInput.read_string();
                            // Only this repository id is unmarshalled as BusinessException. Any
                            // other id is reported as UnexpectedException.
                            if (localId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) clientInput.read_value();
                            } else throw new UnexpectedException(localId);
                        } catch (RemarshalException caught) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException caught) {
                        throw Util.mapSystemException(caught);
                    } finally {
                        ((ObjectImpl) (this))._releaseReply(clientInput);
                    }
                }
                ServantObject localInvoke = ((ObjectImpl) (this))._servant_preinvoke("saveFnoData",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (null == localInvoke) {
                    continue;
                }
                try {
                    // Only the mutable or non-final values are copied, namely the byte array and
                    // the enum. The Longs and the boolean are passed as they are. They are copied
                    // together in one call so that shared references between them stay shared in
                    // the copies.
                    Object[] args = Util.copyObjects(new Object[]{fnoDataBinary, fillingStatus}, this._orb());
                    fnoDataBinary = (byte[]) args[0];
                    fillingStatus = (DocFillingStatusEnum) args[1];
                    // The Long result is immutable, so it is returned without a copy.
                    return ((FnoDataFacade) (localInvoke.servant)).saveFnoData(fnoDataBinary, parentFnoId, fillingStatus,
                            parentFileDataId, linkedIpdocId, creatingNew);
                } catch (Throwable caught) {
                    Object thrown = Util.copyObject(caught, this._orb());
                    // The declared checked exception is thrown directly. Everything else is
                    // wrapped into a form the RMI contract allows.
                    if (thrown instanceof BusinessException) {
                        throw ((BusinessException) thrown);
                    } else throw Util.wrapException((Throwable) thrown);
                } finally {
                    ((ObjectImpl) (this))._servant_postinvoke(localInvoke);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same as saveFnoData, with cabinetData appended after creatingNew on the wire.
     */
    public Long saveFnoDataWithIpInfo(byte[] fnoDataBinary, Long parentFnoId, DocFillingStatusEnum fillingStatus,
                                      Long parentFileDataId, Long linkedIpdocId, boolean creatingNew,
                                      CabinetLoggingDataDto cabinetData) throws BusinessException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream clientInput = null;
                    try {
                        try {
                            OutputStream clientOutput = (OutputStream) ((ObjectImpl) (this))
                                    ._request("saveFnoDataWithIpInfo", true);
                            clientOutput.write_value((Serializable) fnoDataBinary);
                            clientOutput.write_value((Serializable) parentFnoId);
                            clientOutput.write_value((Serializable) fillingStatus);
                            clientOutput.write_value((Serializable) parentFileDataId);
                            clientOutput.write_value((Serializable) linkedIpdocId);
                            clientOutput.write_boolean(creatingNew);
                            // The server reads this after the boolean, so its position must stay
                            // last.
                            clientOutput.write_value((Serializable) cabinetData);
                            clientInput = (InputStream) ((ObjectImpl) (this))._invoke(clientOutput);
                            return (Long) (clientInput.read_value());
                        } catch (ApplicationException caught) {
                            clientInput = (InputStream) (caught.getInputStream());
                            String localId = clientInput.read_string();
                            if (localId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) clientInput.read_value();
                            } else throw new UnexpectedException(localId);
                        } catch (RemarshalException caught) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException caught) {
                        throw Util.mapSystemException(caught);
                    } finally {
                        ((ObjectImpl) (this))._releaseReply(clientInput);
                    }
                }
                ServantObject localInvoke = ((ObjectImpl) (this))._servant_preinvoke("saveFnoDataWithIpInfo",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (null == localInvoke) {
                    continue;
                }
                try {
                    // cabinetData is a mutable DTO and is copied along with the array and the
                    // enum, so the servant cannot change the caller's instance.
                    Object[] args = Util.copyObjects(new Object[]{fnoDataBinary, fillingStatus, cabinetData}, this._orb());
                    fnoDataBinary = (byte[]) args[0];
                    fillingStatus = (DocFillingStatusEnum) args[1];
                    cabinetData = (CabinetLoggingDataDto) args[2];
                    return ((FnoDataFacade) (localInvoke.servant)).saveFnoDataWithIpInfo(fnoDataBinary, parentFnoId,
                            fillingStatus, parentFileDataId, linkedIpdocId, creatingNew, cabinetData);
                } catch (Throwable caught) {
                    Object thrown = Util.copyObject(caught, this._orb());
                    if (thrown instanceof BusinessException) {
                        throw ((BusinessException) thrown);
                    } else throw Util.wrapException((Throwable) thrown);
                } finally {
                    ((ObjectImpl) (this))._servant_postinvoke(localInvoke);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same as saveFnoDataWithIpInfo, with linkedFnoDataId appended last on the wire.
     */
    public Long saveFnoDataWithIpInfo860(byte[] fnoDataBinary, Long parentFnoId, DocFillingStatusEnum fillingStatus,
                                         Long parentFileDataId, Long linkedIpdocId, boolean creatingNew,
                                         CabinetLoggingDataDto cabinetData, Long linkedFnoDataId) throws
        BusinessException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream clientInput = null;
                    try {
                        try {
                            OutputStream clientOutput = (OutputStream) ((ObjectImpl) (this))
                                    ._request("saveFnoDataWithIpInfo860", true);
                            clientOutput.write_value((Serializable) fnoDataBinary);
                            clientOutput.write_value((Serializable) parentFnoId);
                            clientOutput.write_value((Serializable) fillingStatus);
                            clientOutput.write_value((Serializable) parentFileDataId);
                            clientOutput.write_value((Serializable) linkedIpdocId);
                            clientOutput.write_boolean(creatingNew);
                            clientOutput.write_value((Serializable) cabinetData);
                            // The server reads this last, after cabinetData.
                            clientOutput.write_value((Serializable) linkedFnoDataId);
                            clientInput = (InputStream) ((ObjectImpl) (this))._invoke(clientOutput);
                            return (Long) (clientInput.read_value());
                        } catch (ApplicationException caught) {
                            clientInput = (InputStream) (caught.getInputStream());
                            String localId = clientInput.read_string();
                            if (localId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) clientInput.read_value();
                            } else throw new UnexpectedException(localId);
                        } catch (RemarshalException caught) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException caught) {
                        throw Util.mapSystemException(caught);
                    } finally {
                        ((ObjectImpl) (this))._releaseReply(clientInput);
                    }
                }
                ServantObject localInvoke = ((ObjectImpl) (this))._servant_preinvoke("saveFnoDataWithIpInfo860",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (null == localInvoke) {
                    continue;
                }
                try {
                    // linkedFnoDataId is an immutable Long, so it is left out of the copy.
                    Object[] args = Util.copyObjects(new Object[]{fnoDataBinary, fillingStatus, cabinetData}, this._orb
                        ());
                    fnoDataBinary = (byte[]) args[0];
                    fillingStatus = (DocFillingStatusEnum) args[1];
                    cabinetData = (CabinetLoggingDataDto) args[2];
                    return ((FnoDataFacade) (localInvoke.servant)).saveFnoDataWithIpInfo860(fnoDataBinary, parentFnoId,
                            fillingStatus, parentFileDataId, linkedIpdocId, creatingNew, cabinetData, linkedFnoDataId);
                } catch (Throwable caught) {
                    Object thrown = Util.copyObject(caught, this._orb());
                    if (thrown instanceof BusinessException) {
                        throw ((BusinessException) thrown);
                    } else throw Util.wrapException((Throwable) thrown);
                } finally {
                    ((ObjectImpl) (this))._servant_postinvoke(localInvoke);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
