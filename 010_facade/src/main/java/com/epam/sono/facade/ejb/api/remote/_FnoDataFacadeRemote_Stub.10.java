package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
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
 * Client-side RMI-IIOP stub for FnoDataFacadeRemote. Each call either invokes a co-located servant
 * directly or marshals a request over the ORB. Both paths must use the same operation name and
 * copy semantics.
 */
public class _FnoDataFacadeRemote_Stub
        extends Stub
        implements FnoDataFacadeRemote, Remote {

    public boolean isAuditExists(FnoData data) {
        try {
            // repeats when the request has to be remarshalled or no local servant is available
            while (true) {
                // When the servant lives in the same ORB, the call skips marshalling. Arguments,
                // results and exceptions are still copied so the caller sees the same by-value
                // behavior as a remote call.
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("isAuditExists", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (servantObject != null) {
                        Object thrown;
                        try {
                            // The servant gets a copy, so changes it makes to the FnoData never
                            // reach the caller's object.
                            FnoData dataCopy = (FnoData) Util.copyObject(data, _orb());
                            boolean result = ((FnoDataFacade) servantObject.servant).isAuditExists(dataCopy);
                            return result;
                        } catch (Throwable ex) {
                            thrown = ex;
                            // The exception is copied for the same reason as the arguments. It is
                            // then converted to the form a remote caller would receive.
                            throw Util.wrapException((Throwable) Util.copyObject((Throwable) thrown, _orb()));
                        } finally {
                            // This must run in finally so every successful _servant_preinvoke is
                            // paired with a release, even when the servant throws.
                            _servant_postinvoke(servantObject);
                        }
                    }
                } else {
                    InputStream in = null;
                    boolean result;
                    try {
                        // The true flag requests a reply, which is needed because a result is read
                        // back.
                        OutputStream out = (OutputStream) _request("isAuditExists", true);
                        // The write order must match the order the server side reads arguments.
                        // Adding a parameter means writing it here in declaration order.
                        out.write_value((Serializable) data);
                        in = (InputStream) _invoke(out);
                        result = in.read_boolean();
                        return result;
                    } catch (ApplicationException applicationException) {
                        try {
                            in = (InputStream) applicationException.getInputStream();
                            // The reply starts with the exception's repository id. No checked
                            // exceptions are declared, so any application exception is reported as
                            // unexpected, carrying that id as its message.
                            String message = in.read_string();
                            throw new UnexpectedException(message);
                        } catch (SystemException systemException) {
                            // A failure while reading the exception reply is mapped the same way
                            // as a failure of the call itself.
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshalException) {
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // These methods declare no checked exceptions, so everything thrown above ends up
            // here, including the mapped RemoteException.
            throw rethrow$(undeclared);
        }
    }

    public boolean isAuditExistsByDocId(Long docId) {
        try {
            // repeats when the request has to be remarshalled or no local servant is available
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("isAuditExistsByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (servantObject != null) {
                        Object thrown;
                        try {
                            // docId is passed without a copy. Long is immutable, so the servant
                            // cannot alter the caller's value.
                            boolean result = ((FnoDataFacade) servantObject.servant).isAuditExistsByDocId(docId);
                            return result;
                        } catch (Throwable ex) {
                            thrown = ex;
                            throw Util.wrapException((Throwable) Util.copyObject((Throwable) thrown, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                } else {
                    InputStream in = null;
                    boolean result;
                    try {
                        OutputStream out = (OutputStream) _request("isAuditExistsByDocId", true);
                        // A null docId is still written as a value, so null reaches the server
                        // rather than failing here.
                        out.write_value((Serializable) docId);
                        in = (InputStream) _invoke(out);
                        result = in.read_boolean();
                        return result;
                    } catch (ApplicationException applicationException) {
                        try {
                            in = (InputStream) applicationException.getInputStream();
                            String message = in.read_string();
                            throw new UnexpectedException(message);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshalException) {
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public List getAllCbcCodes() {
        try {
            // repeats when the request has to be remarshalled or no local servant is available
            while (true) {
                if (Util.isLocal(this)) {
                    // The operation name follows the accessor-to-attribute mapping for
                    // getAllCbcCodes, not the method name. Renaming the method changes the wire
                    // name, and the local and remote branches must both change.
                    ServantObject servantObject = _servant_preinvoke("_get_allCbcCodes", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (servantObject != null) {
                        Object thrown;
                        try {
                            // The returned list is copied so the caller never shares a collection
                            // with the servant.
                            List result = (List) Util.copyObject(((FnoDataFacade) servantObject.servant).getAllCbcCodes(), _orb());
                            return result;
                        } catch (Throwable ex) {
                            thrown = ex;
                            throw Util.wrapException((Throwable) Util.copyObject((Throwable) thrown, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                } else {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("_get_allCbcCodes", true);
                        in = (InputStream) _invoke(out);
                        // List is an interface type, so it is read as an abstract interface. The
                        // ORB then decides whether it arrived as a value or a reference.
                        Object value = in.read_abstract_interface();
                        List result = (List) value;
                        return result;
                    } catch (ApplicationException applicationException) {
                        try {
                            in = (InputStream) applicationException.getInputStream();
                            String message = in.read_string();
                            throw new UnexpectedException(message);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshalException) {
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public List findFnoCodesByAudit(AuditJournalRecord record) {
        try {
            // repeats when the request has to be remarshalled or no local servant is available
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("findFnoCodesByAudit", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (servantObject != null) {
                        Object thrown;
                        try {
                            // The caller's record is copied before the servant sees it. The result
                            // list is copied again on the way back.
                            AuditJournalRecord recordCopy = (AuditJournalRecord) Util.copyObject(record, _orb());
                            List result = (List) Util.copyObject(((FnoDataFacade) servantObject.servant).findFnoCodesByAudit(recordCopy), _orb());
                            return result;
                        } catch (Throwable ex) {
                            thrown = ex;
                            throw Util.wrapException((Throwable) Util.copyObject((Throwable) thrown, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                } else {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("findFnoCodesByAudit", true);
                        // The record is sent as a serializable value, so AuditJournalRecord must
                        // stay serializable for this call to marshal.
                        out.write_value((Serializable) record);
                        in = (InputStream) _invoke(out);
                        Object value = in.read_abstract_interface();
                        List result = (List) value;
                        return result;
                    } catch (ApplicationException applicationException) {
                        try {
                            in = (InputStream) applicationException.getInputStream();
                            String message = in.read_string();
                            throw new UnexpectedException(message);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshalException) {
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public List findRecalls(RecallSearchParameters parameters) {
        try {
            // repeats when the request has to be remarshalled or no local servant is available
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("findRecalls", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (servantObject != null) {
                        Object thrown;
                        try {
                            // The search parameters are copied, so the servant may modify them,
                            // for example while paging, without affecting the caller.
                            RecallSearchParameters parametersCopy = (RecallSearchParameters) Util.copyObject(parameters, _orb());
                            List result = (List) Util.copyObject(((FnoDataFacade) servantObject.servant).findRecalls(parametersCopy), _orb());
                            return result;
                        } catch (Throwable ex) {
                            thrown = ex;
                            throw Util.wrapException((Throwable) Util.copyObject((Throwable) thrown, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                } else {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("findRecalls", true);
                        // RecallSearchParameters must stay serializable, or marshalling fails
                        // before the request is sent.
                        out.write_value((Serializable) parameters);
                        in = (InputStream) _invoke(out);
                        Object value = in.read_abstract_interface();
                        List result = (List) value;
                        return result;
                    } catch (ApplicationException applicationException) {
                        try {
                            in = (InputStream) applicationException.getInputStream();
                            String message = in.read_string();
                            throw new UnexpectedException(message);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshalException) {
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }
}
