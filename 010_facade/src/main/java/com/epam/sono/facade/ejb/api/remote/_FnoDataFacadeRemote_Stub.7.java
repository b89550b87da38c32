package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchCriteria;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.SyncDocSearchCriteria;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client-side proxy for FnoDataFacadeRemote. Each method calls the servant directly when it lives
 * in this ORB, and otherwise sends an IIOP request. Both paths must keep the same pass-by-value
 * behaviour.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

    /**
     * Returns copies, so the caller and the servant never share the criteria or the result list.
     */
    public List findDocumentsByAcceptedCriteria(AcceptedRegistrySearchCriteria criteria) {
        try {
            // Retries happen only through continue, when the local servant cannot be obtained or
            // the ORB asks for the request to be marshalled again. There is no retry limit.
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("findDocumentsByAcceptedCriteria", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    // A null servant means the local call cannot go ahead now. postinvoke is
                    // skipped because preinvoke gave nothing to release. The next pass checks
                    // isLocal again and may take the remote path.
                    if (so == null) {
                        // local servant not available, try again
                        continue;
                    }
                    try {
                        // The servant gets its own copy of the criteria, so any change it makes
                        // cannot leak back to the caller. This matches what serialisation would
                        // give a remote client.
                        AcceptedRegistrySearchCriteria _tmp_criteria = (AcceptedRegistrySearchCriteria) Util.copyObject(criteria, _orb());
                        List __result = (List) Util.copyObject(((FnoDataFacade) so.servant).findDocumentsByAcceptedCriteria(_tmp_criteria), _orb());
                        return __result;
                    } catch (java.lang.Throwable __ex) {
                        // The exception is copied too, so the caller never holds the servant's own
                        // instance. wrapException turns it into the form a remote call would
                        // raise.
                        java.lang.Throwable __exCopy = (java.lang.Throwable) Util.copyObject(__ex, _orb());
                        throw Util.wrapException(__exCopy);
                    } finally {
                        // Must run on every path after a successful preinvoke, including
                        // exceptions, to release the servant.
                        _servant_postinvoke(so);
                    }
                } else {
                    InputStream $in = null;
                    try {
                        // true means a reply is expected, so _invoke blocks until the reply
                        // arrives.
                        OutputStream $out = (OutputStream) _request("findDocumentsByAcceptedCriteria", true);
                        $out.write_value((Serializable) criteria);
                        $in = (InputStream) _invoke($out);
                        // List is an interface, so the reply is read as an abstract interface
                        // rather than as a plain value type.
                        return (List) $in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        // The interface declares no checked exceptions, so any application
                        // exception is unexpected. Only its repository id is read, and it is
                        // reported as UnexpectedException.
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        // The ORB asks for the request to be sent again, for example after a
                        // location forward. The loop rebuilds it from scratch.
                        continue;
                    } catch (org.omg.CORBA.SystemException __ex) {
                        // CORBA system exceptions become the matching java.rmi RemoteException.
                        throw Util.mapSystemException(__ex);
                    } finally {
                        // $in is still null if _invoke threw. _releaseReply does nothing for null.
                        _releaseReply($in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List findFnoDatasForUO(Long uoId) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("findFnoDatasForUO", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        // local servant not available, try again
                        continue;
                    }
                    try {
                        // Long is immutable, so uoId is handed to the servant without a copy. Only
                        // the result is copied.
                        List __result = (List) Util.copyObject(((FnoDataFacade) so.servant).findFnoDatasForUO(uoId), _orb());
                        return __result;
                    } catch (java.lang.Throwable __ex) {
                        java.lang.Throwable __exCopy = (java.lang.Throwable) Util.copyObject(__ex, _orb());
                        throw Util.wrapException(__exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } else {
                    InputStream $in = null;
                    try {
                        OutputStream $out = (OutputStream) _request("findFnoDatasForUO", true);
                        $out.write_value((Serializable) uoId);
                        $in = (InputStream) _invoke($out);
                        return (List) $in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    } catch (org.omg.CORBA.SystemException __ex) {
                        throw Util.mapSystemException(__ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List findDocumentsForSync(SyncDocSearchCriteria criteria) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("findDocumentsForSync", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        // local servant not available, try again
                        continue;
                    }
                    try {
                        SyncDocSearchCriteria _tmp_criteria = (SyncDocSearchCriteria) Util.copyObject(criteria, _orb());
                        List __result = (List) Util.copyObject(((FnoDataFacade) so.servant).findDocumentsForSync(_tmp_criteria), _orb());
                        return __result;
                    } catch (java.lang.Throwable __ex) {
                        java.lang.Throwable __exCopy = (java.lang.Throwable) Util.copyObject(__ex, _orb());
                        throw Util.wrapException(__exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } else {
                    InputStream $in = null;
                    try {
                        OutputStream $out = (OutputStream) _request("findDocumentsForSync", true);
                        $out.write_value((Serializable) criteria);
                        $in = (InputStream) _invoke($out);
                        return (List) $in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    } catch (org.omg.CORBA.SystemException __ex) {
                        throw Util.mapSystemException(__ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List findDocumentIdsForSync(SyncDocSearchCriteria criteria) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("findDocumentIdsForSync", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        // local servant not available, try again
                        continue;
                    }
                    try {
                        SyncDocSearchCriteria _tmp_criteria = (SyncDocSearchCriteria) Util.copyObject(criteria, _orb());
                        List __result = (List) Util.copyObject(((FnoDataFacade) so.servant).findDocumentIdsForSync(_tmp_criteria), _orb());
                        return __result;
                    } catch (java.lang.Throwable __ex) {
                        java.lang.Throwable __exCopy = (java.lang.Throwable) Util.copyObject(__ex, _orb());
                        throw Util.wrapException(__exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } else {
                    InputStream $in = null;
                    try {
                        OutputStream $out = (OutputStream) _request("findDocumentIdsForSync", true);
                        $out.write_value((Serializable) criteria);
                        $in = (InputStream) _invoke($out);
                        return (List) $in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    } catch (org.omg.CORBA.SystemException __ex) {
                        throw Util.mapSystemException(__ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Document findDocumentByRegisterNumber(String registerNumber) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("findDocumentByRegisterNumber", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        // local servant not available, try again
                        continue;
                    }
                    try {
                        // String is immutable, so registerNumber is passed uncopied. The Document
                        // result is still copied.
                        Document __result = (Document) Util.copyObject(((FnoDataFacade) so.servant).findDocumentByRegisterNumber(registerNumber), _orb());
                        return __result;
                    } catch (java.lang.Throwable __ex) {
                        java.lang.Throwable __exCopy = (java.lang.Throwable) Util.copyObject(__ex, _orb());
                        throw Util.wrapException(__exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } else {
                    InputStream $in = null;
                    try {
                        OutputStream $out = (OutputStream) _request("findDocumentByRegisterNumber", true);
                        $out.write_value((Serializable) registerNumber);
                        $in = (InputStream) _invoke($out);
                        // Document is a concrete value type, so the reply uses read_value, unlike
                        // the List methods above.
                        return (Document) $in.read_value();
                    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    } catch (org.omg.CORBA.SystemException __ex) {
                        throw Util.mapSystemException(__ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
