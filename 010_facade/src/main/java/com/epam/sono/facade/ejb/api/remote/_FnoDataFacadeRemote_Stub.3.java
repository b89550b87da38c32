package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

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
 * Client-side proxy for FnoDataFacade. Each call goes over IIOP when the target is in another ORB,
 * otherwise it calls the co-located servant directly, copying arguments and exceptions so both
 * paths keep pass-by-value behaviour.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {
    public Long sendFnoDataToUOWithIpInfo(byte[] fnoData, Long firstId, Long secondId, CabinetLoggingDataDto loggingData) throws BusinessException {
        try {
            // Retried on remarshal and when no local servant is available
            while(true) {
                // Util.isLocal is checked again on every loop pass, so a remarshal can switch a
                // call between the remote and local paths.
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            // The operation name must match the receiving side's operation
                            // exactly. The true flag asks for a reply.
                            OutputStream out = (OutputStream)((ObjectImpl)this)._request("sendFnoDataToUOWithIpInfo", true);
                            // Arguments are written in declaration order and must be read back in
                            // the same order. Reordering them corrupts the request.
                            out.write_value((Serializable)fnoData);
                            out.write_value((Serializable)firstId);
                            out.write_value((Serializable)secondId);
                            out.write_value((Serializable)loggingData);
                            in = (InputStream)((ObjectImpl)this)._invoke(out);
                            return (Long)in.read_value();
                        } catch (ApplicationException e) {
                            in = (InputStream)e.getInputStream();
                            // The repository id names the exception in the reply. Under the
                            // Java-to-IDL mapping, a trailing "Exception" in a class name becomes
                            // "Ex" in the id, as in "BusinessEx".
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException)in.read_value();
                            } else {
                                // Any id not declared by this method becomes UnexpectedException,
                                // which does not carry the server-side exception object.
                                throw new UnexpectedException(exceptionId);
                            }
                        } catch (RemarshalException e) {
                            // The ORB asks for the request to be sent again, so the loop restarts
                            // from the isLocal check.
                            continue;
                        }
                    } catch (SystemException e) {
                        // CORBA system exceptions are turned into RemoteException subtypes for RMI
                        // callers.
                        throw Util.mapSystemException(e);
                    } finally {
                        ((ObjectImpl)this)._releaseReply(in);
                    }
                }
                // A null result means the servant cannot be used locally right now, and the loop
                // goes back to the remote path.
                ServantObject servantObject = ((ObjectImpl)this)._servant_preinvoke("sendFnoDataToUOWithIpInfo", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if(servantObject != null) {
                    try {
                        // Both arguments are copied in one copyObjects call, which keeps any
                        // references they share. The Long arguments are passed without copying.
                        Object[] copies = Util.copyObjects(new Object[]{fnoData, loggingData}, ((ObjectImpl)this)._orb());
                        // The indices follow the order of the array built just above.
                        byte[] fnoDataCopy = (byte[])copies[0];
                        CabinetLoggingDataDto loggingDataCopy = (CabinetLoggingDataDto)copies[1];
                        return ((FnoDataFacade)servantObject.servant).sendFnoDataToUOWithIpInfo(fnoDataCopy, firstId, secondId, loggingDataCopy);
                    } catch (Throwable e) {
                        // The thrown exception is copied before being rethrown, like a remote
                        // reply. Exceptions the method does not declare are wrapped rather than
                        // thrown as they are.
                        Object copiedException = Util.copyObject(e, ((ObjectImpl)this)._orb());
                        if(copiedException instanceof BusinessException) {
                            throw (BusinessException)copiedException;
                        } else {
                            throw Util.wrapException((Throwable)copiedException);
                        }
                    } finally {
                        ((ObjectImpl)this)._servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public String isActualTemplate(FormRequisites requisites) {
        try {
            // Retried on remarshal and when no local servant is available
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)((ObjectImpl)this)._request("isActualTemplate", true);
                            out.write_value((Serializable)requisites);
                            in = (InputStream)((ObjectImpl)this)._invoke(out);
                            return (String)in.read_value();
                        } catch (ApplicationException e) {
                            in = (InputStream)e.getInputStream();
                            String exceptionId = in.read_string();
                            // isActualTemplate declares no application exceptions, so every user
                            // exception in a reply ends up here.
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        ((ObjectImpl)this)._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl)this)._servant_preinvoke("isActualTemplate", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if(servantObject != null) {
                    try {
                        // The servant gets its own copy, so changes it makes do not reach the
                        // caller's FormRequisites.
                        FormRequisites requisitesCopy = (FormRequisites)Util.copyObject(requisites, ((ObjectImpl)this)._orb());
                        return ((FnoDataFacade)servantObject.servant).isActualTemplate(requisitesCopy);
                    } catch (Throwable e) {
                        throw Util.wrapException((Throwable)Util.copyObject(e, ((ObjectImpl)this)._orb()));
                    } finally {
                        ((ObjectImpl)this)._servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Long saveDocument(byte[] documentData, Long documentId, DocFillingStatusEnum fillingStatus, Long firstId, Long secondId, boolean flag) throws BusinessException {
        try {
            // Retried on remarshal and when no local servant is available
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)((ObjectImpl)this)._request("saveDocument", true);
                            out.write_value((Serializable)documentData);
                            out.write_value((Serializable)documentId);
                            out.write_value((Serializable)fillingStatus);
                            out.write_value((Serializable)firstId);
                            out.write_value((Serializable)secondId);
                            // The primitive boolean is written with write_boolean, not as a value,
                            // so the receiver must read it as a primitive too.
                            out.write_boolean(flag);
                            in = (InputStream)((ObjectImpl)this)._invoke(out);
                            return (Long)in.read_value();
                        } catch (ApplicationException e) {
                            in = (InputStream)e.getInputStream();
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException)in.read_value();
                            } else {
                                throw new UnexpectedException(exceptionId);
                            }
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        ((ObjectImpl)this)._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl)this)._servant_preinvoke("saveDocument", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if(servantObject != null) {
                    try {
                        // Only the byte array and the enum are copied. documentId, firstId,
                        // secondId and the boolean go to the servant as they are.
                        Object[] copies = Util.copyObjects(new Object[]{documentData, fillingStatus}, ((ObjectImpl)this)._orb());
                        byte[] documentDataCopy = (byte[])copies[0];
                        DocFillingStatusEnum fillingStatusCopy = (DocFillingStatusEnum)copies[1];
                        return ((FnoDataFacade)servantObject.servant).saveDocument(documentDataCopy, documentId, fillingStatusCopy, firstId, secondId, flag);
                    } catch (Throwable e) {
                        Object copiedException = Util.copyObject(e, ((ObjectImpl)this)._orb());
                        if(copiedException instanceof BusinessException) {
                            throw (BusinessException)copiedException;
                        } else {
                            throw Util.wrapException((Throwable)copiedException);
                        }
                    } finally {
                        ((ObjectImpl)this)._servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Long acceptDocumentById(Long documentId) throws BusinessException, SaveDocumentException {
        try {
            // Retried on remarshal and when no local servant is available
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)((ObjectImpl)this)._request("acceptDocumentById", true);
                            out.write_value((Serializable)documentId);
                            in = (InputStream)((ObjectImpl)this)._invoke(out);
                            return (Long)in.read_value();
                        } catch (ApplicationException e) {
                            in = (InputStream)e.getInputStream();
                            String exceptionId = in.read_string();
                            // SaveDocumentException is matched before BusinessException, both here
                            // and in the instanceof checks below. If it were a subtype of
                            // BusinessException, swapping the order would report it as the broader
                            // type.
                            if(exceptionId.equals("IDL:com/epam/sono/business/util/exception/SaveDocumentEx:1.0")) {
                                throw (SaveDocumentException)in.read_value();
                            } else if(exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException)in.read_value();
                            } else {
                                throw new UnexpectedException(exceptionId);
                            }
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        ((ObjectImpl)this)._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl)this)._servant_preinvoke("acceptDocumentById", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if(servantObject != null) {
                    try {
                        // documentId is the only argument and is a Long, so no copy is made before
                        // the direct call.
                        return ((FnoDataFacade)servantObject.servant).acceptDocumentById(documentId);
                    } catch (Throwable e) {
                        Object copiedException = Util.copyObject(e, ((ObjectImpl)this)._orb());
                        if(copiedException instanceof SaveDocumentException) {
                            throw (SaveDocumentException)copiedException;
                        } else if(copiedException instanceof BusinessException) {
                            throw (BusinessException)copiedException;
                        } else {
                            throw Util.wrapException((Throwable)copiedException);
                        }
                    } finally {
                        ((ObjectImpl)this)._servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
