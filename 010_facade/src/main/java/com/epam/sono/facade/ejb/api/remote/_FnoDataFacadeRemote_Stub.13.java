package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client-side IIOP proxy for FnoDataFacadeRemote. Every method first tries the remote path and
 * falls back to a direct call on a co-located servant, keeping by-value semantics on both paths.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

    @Override
    public boolean isDocumentKindsValid(String userLogin, Integer docId, Long[] docKinds) {
        try {
            while (true) {
                // A remote target marshals the call over IIOP. A target in the same ORB skips
                // marshalling but copies mutable objects instead.
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            // The true flag means a reply is expected, so the call waits for the
                            // result.
                            OutputStream out = (OutputStream) _request("isDocumentKindsValid", true);
                            out.write_value((Serializable) userLogin);
                            out.write_value((Serializable) docId);
                            out.write_value((Serializable) docKinds);
                            in = (InputStream) _invoke(out);
                            return in.read_boolean();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            // The reply starts with the exception's repository id. None of these
                            // methods declares a checked exception, so any user exception becomes
                            // UnexpectedException carrying that id.
                            String command = in.read_string();
                            throw new UnexpectedException(command);
                        }
                    } catch (RemarshalException ex) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException ex) {
                        // Maps the CORBA system exception to its RMI RemoteException counterpart.
                        throw Util.mapSystemException(ex);
                    } finally {
                        // Runs on every exit, including errors, so the reply stream is handed back
                        // to the ORB.
                        _releaseReply(in);
                    }
                }
                // Null means the local servant cannot serve this call right now. The loop then
                // starts over and checks isLocal again, so it may go remote.
                ServantObject so = _servant_preinvoke("isDocumentKindsValid",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // The array is mutable, so the servant gets a copy and cannot change the
                    // caller's array. The String and Integer are immutable and are passed as they
                    // are.
                    Long[] docKindsCopy = (Long[]) Util.copyObject(docKinds, _orb());
                    return ((FnoDataFacade) so.servant).isDocumentKindsValid(userLogin, docId, docKindsCopy);
                } catch (Throwable ex) {
                    // The exception is copied before wrapping so the caller never shares objects
                    // reachable from the servant's exception.
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    // Every non-null preinvoke must be matched by postinvoke, even when the
                    // servant throws.
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List findDocumentList(ListProperties properties) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("findDocumentList", true);
                            out.write_value((Serializable) properties);
                            in = (InputStream) _invoke(out);
                            // List is an interface type, so the reply is read as an abstract
                            // interface rather than as a plain value.
                            return (List) in.read_abstract_interface();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String command = in.read_string();
                            throw new UnexpectedException(command);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject so = _servant_preinvoke("findDocumentList",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // Both the argument and the returned list are copied, so neither side sees the
                    // other's later changes.
                    ListProperties propertiesCopy = (ListProperties) Util.copyObject(properties, _orb());
                    return (List) Util.copyObject(((FnoDataFacade) so.servant)
                            .findDocumentList(propertiesCopy), _orb());
                } catch (Throwable ex) {
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void certifyDocument(Long docId, Long versionId, String depCode, Date regDate) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("certifyDocument", true);
                            out.write_value((Serializable) docId);
                            out.write_value((Serializable) versionId);
                            out.write_value((Serializable) depCode);
                            out.write_value((Serializable) regDate);
                            _invoke(out);
                            // Void method, so only successful completion matters. The reply stream
                            // is not read, and in stays null unless an ApplicationException
                            // arrives.
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String command = in.read_string();
                            throw new UnexpectedException(command);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject so = _servant_preinvoke("certifyDocument",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // Only the Date is copied because Long and String are immutable, while a Date
                    // could be changed by the servant.
                    Date regDateCopy = (Date) Util.copyObject(regDate, _orb());
                    ((FnoDataFacade) so.servant).certifyDocument(docId, versionId, depCode, regDateCopy);
                    return;
                } catch (Throwable ex) {
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public com.epam.sono.business.entity.fnodata.authority.Stub findStubByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("findStubByDocId", true);
                            out.write_value((Serializable) docId);
                            in = (InputStream) _invoke(out);
                            return (com.epam.sono.business.entity.fnodata.authority.Stub) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String command = in.read_string();
                            throw new UnexpectedException(command);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject so = _servant_preinvoke("findStubByDocId",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // The docId is immutable and passed directly. The returned entity is copied so
                    // the caller does not share the servant's instance.
                    return (com.epam.sono.business.entity.fnodata.authority.Stub) Util.copyObject(
                            ((FnoDataFacade) so.servant).findStubByDocId(docId), _orb());
                } catch (Throwable ex) {
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public String findFnoCodeByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("findFnoCodeByDocId", true);
                            out.write_value((Serializable) docId);
                            in = (InputStream) _invoke(out);
                            return (String) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String command = in.read_string();
                            throw new UnexpectedException(command);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject so = _servant_preinvoke("findFnoCodeByDocId",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // A String result is immutable, so unlike the other lookups it is returned
                    // without copying.
                    return ((FnoDataFacade) so.servant).findFnoCodeByDocId(docId);
                } catch (Throwable ex) {
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
