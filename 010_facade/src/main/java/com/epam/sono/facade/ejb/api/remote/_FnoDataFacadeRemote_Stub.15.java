package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;
import java.util.Map;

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
 * Generated RMI-IIOP stub for the FnoData facade, covering the remote invocation
 * methods for submission dates, accept dates, protocols and documents.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {
    public Map findSubmissionDate(Map map) {
        try {
            // Retries after a remarshal or a failed local preinvoke, re-checking locality each time
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("findSubmissionDate", true);
                            // Map is an interface, so it is written as an abstract object and read
                            // back with read_abstract_interface on the reply.
                            Util.writeAbstractObject(out, map);
                            in = (InputStream) this._invoke(out);
                            Map result = (Map) in.read_abstract_interface();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            // The interface declares no checked exceptions, so any user exception
                            // in the reply is reported by its repository id as an
                            // UnexpectedException.
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            // The ORB asked for the request to be sent again, so a fresh request
                            // is built on the next pass of the loop.
                            continue;
                        }
                    } catch (SystemException e) {
                        // CORBA system exceptions are converted to their RMI exception form before
                        // they leave the stub.
                        throw Util.mapSystemException(e);
                    } finally {
                        // Releases the reply stream on every exit from the remote path, both on
                        // success and on an exception.
                        this._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findSubmissionDate", class$("com.epam.sono.facade.api.FnoDataFacade"));
                // A null servant means the ORB refused local dispatch, so the loop runs again and
                // the locality check may then choose the remote path.
                if (servantObject != null) {
                    try {
                        // The servant gets a copy, so changes it makes to the map never reach the
                        // caller's map, which is the same result as a remote call.
                        Map mapCopy = (Map) Util.copyObject(map, _orb());
                        // The returned map is copied as well, so the caller and the servant never
                        // hold the same instance.
                        return (Map) Util.copyObject(((FnoDataFacade) servantObject.servant).findSubmissionDate(mapCopy), _orb());
                    } catch (Throwable e) {
                        // The exception is copied before wrapping, so the caller never holds the
                        // servant's own exception object.
                        throw Util.wrapException((Throwable) Util.copyObject(e, _orb()));
                    } finally {
                        // Every successful preinvoke must be paired with this postinvoke,
                        // including when the servant throws.
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Every Throwable is routed through rethrow$, because the methods declare no checked
            // exceptions of their own.
            throw rethrow$(undeclared);
        }
    }

    public Date findAcceptDateByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("findAcceptDateByDocId", true);
                            out.write_value((Serializable) docId);
                            in = (InputStream) this._invoke(out);
                            Date result = (Date) in.read_value();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findAcceptDateByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (servantObject != null) {
                    try {
                        // Long is immutable, so the id is passed without a copy; only the returned
                        // Date is copied.
                        return (Date) Util.copyObject(((FnoDataFacade) servantObject.servant).findAcceptDateByDocId(docId), _orb());
                    } catch (Throwable e) {
                        throw Util.wrapException((Throwable) Util.copyObject(e, _orb()));
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public void declineFno(Protocol protocol) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("declineFno", true);
                            out.write_value((Serializable) protocol);
                            // The reply has no body, so it is not read and the input stream stays
                            // null on success.
                            this._invoke(out);
                            return;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("declineFno", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (servantObject != null) {
                    try {
                        // The servant works on a copy, so the caller's Protocol stays unchanged
                        // whatever the servant does to it.
                        Protocol protocolCopy = (Protocol) Util.copyObject(protocol, _orb());
                        ((FnoDataFacade) servantObject.servant).declineFno(protocolCopy);
                        return;
                    } catch (Throwable e) {
                        throw Util.wrapException((Throwable) Util.copyObject(e, _orb()));
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public void saveProtocol(Protocol protocol) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("saveProtocol", true);
                            out.write_value((Serializable) protocol);
                            this._invoke(out);
                            return;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("saveProtocol", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (servantObject != null) {
                    try {
                        Protocol protocolCopy = (Protocol) Util.copyObject(protocol, _orb());
                        ((FnoDataFacade) servantObject.servant).saveProtocol(protocolCopy);
                        return;
                    } catch (Throwable e) {
                        throw Util.wrapException((Throwable) Util.copyObject(e, _orb()));
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public Long saveProtocolAndDocument(Protocol protocol, Document document) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("saveProtocolAndDocument", true);
                            // Arguments are written in the order of the method's parameters; the
                            // receiving side reads them in that same order.
                            out.write_value((Serializable) protocol);
                            out.write_value((Serializable) document);
                            in = (InputStream) this._invoke(out);
                            Long result = (Long) in.read_value();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("saveProtocolAndDocument", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (servantObject != null) {
                    try {
                        // Both arguments are copied in one call so that if protocol and document
                        // share objects, the copies share them too, as they would after
                        // marshalling.
                        Object[] argCopies = Util.copyObjects(new Object[]{protocol, document}, _orb());
                        Protocol protocolCopy = (Protocol) argCopies[0];
                        Document documentCopy = (Document) argCopies[1];
                        // The returned Long is immutable, so it is handed back without a copy.
                        return ((FnoDataFacade) servantObject.servant).saveProtocolAndDocument(protocolCopy, documentCopy);
                    } catch (Throwable e) {
                        throw Util.wrapException((Throwable) Util.copyObject(e, _orb()));
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }
}
