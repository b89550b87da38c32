package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Map;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * RMI-IIOP client stub for FnoDataFacadeRemote. Each method loops until it either calls the
 * servant directly, when the stub is colocated, or completes a remote request. It retries when the
 * ORB asks for a remarshal or when local dispatch is refused.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

    @Override
    public void removeFnoErrors(Long fno) {
        try {
            InputStream in = null;
            while (true) {
                // The check is repeated on every loop pass, so a stub that stops being local
                // switches to the remote path.
                if (!Util.isLocal(this)) {
                    OutputStream out = null;
                    try {
                        // The true flag means a reply is expected, even though this method returns
                        // no value.
                        out = (OutputStream) this._request("removeFnoErrors", true);
                        // write_value sends a valuetype, which also allows a null fno to be sent.
                        out.write_value((Serializable) fno);
                        this._invoke(out);
                        return;
                    } catch (ApplicationException e) {
                        try {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            // These methods declare no checked exceptions, so any application
                            // exception is reported as UnexpectedException with its repository id.
                            throw new UnexpectedException(id);
                        } catch (SystemException se) {
                            // CORBA system exceptions are mapped to their RMI counterparts so
                            // callers see java.rmi exceptions.
                            throw Util.mapSystemException(se);
                        }
                    } catch (RemarshalException ignore) {
                        // retry the request
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        // The reply stream is released on every exit, including a normal return.
                        // in may still be null at this point.
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("removeFnoErrors", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    // A null ServantObject means local dispatch is not possible right now. The
                    // loop retries and may take the remote path next.
                    if (so == null) {
                        continue;
                    }

                    try {
                        FnoDataFacade target = (FnoDataFacade) so.servant;
                        // fno is passed without a copy. A Long is immutable, so the servant cannot
                        // change the caller's value.
                        target.removeFnoErrors(fno);
                        return;
                    } catch (Throwable ex) {
                        // The exception is copied so the caller never holds the servant's own
                        // exception object.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        // Every non-null preinvoke must be paired with exactly one postinvoke.
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked exceptions propagate unchanged
            throw rethrow$(undeclared$);
        }
    }


    @Override
    public void removeDataElements(Long fno, boolean forced) {
        try {
            InputStream in = null;
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream out = null;
                    try {
                        out = (OutputStream) this._request("removeDataElements", true);
                        out.write_value((Serializable) fno);
                        // Arguments are marshalled in declaration order, fno first and forced
                        // second. The server reads them in that same order.
                        out.write_boolean(forced);
                        this._invoke(out);
                        return;
                    } catch (ApplicationException e) {
                        try {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException se) {
                            throw Util.mapSystemException(se);
                        }
                    } catch (RemarshalException ignore) {
                        // retry the request
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("removeDataElements", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        FnoDataFacade target = (FnoDataFacade) so.servant;
                        target.removeDataElements(fno, forced);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked exceptions propagate unchanged
            throw rethrow$(undeclared$);
        }
    }


    @Override
    public List findAdditionals(Document document, boolean searchInInspectionAdditionals) {
        try {
            InputStream in = null;
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream out = null;
                    try {
                        out = (OutputStream) this._request("findAdditionals", true);
                        out.write_value((Serializable) document);
                        out.write_boolean(searchInInspectionAdditionals);
                        in = (InputStream) this._invoke(out);
                        // List is an interface, so the reply is read as an abstract interface, not
                        // as a plain value.
                        Object ret = in.read_abstract_interface();
                        return (List) ret;
                    } catch (ApplicationException e) {
                        try {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException se) {
                            throw Util.mapSystemException(se);
                        }
                    } catch (RemarshalException ignore) {
                        // retry the request
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findAdditionals", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        // The argument is copied so the colocated servant gets pass-by-value
                        // semantics and cannot change the caller's document.
                        Document documentCopy = (Document) Util.copyObject(document, this._orb());
                        List ret = ((FnoDataFacade) so.servant).findAdditionals(documentCopy, searchInInspectionAdditionals);
                        // The result is copied back so the caller does not share state with the
                        // servant.
                        return (List) Util.copyObject(ret, this._orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked exceptions propagate unchanged
            throw rethrow$(undeclared$);
        }
    }


    @Override
    public DocumentCheckFnoRecallResult checkDocumentForRecall(Recall recall,
                                                        DocumentSearchForRecallParameters searchParameters, Map contextInfo)
        throws BusinessException, DocumentNotFoundException {
        try {
            InputStream in = null;
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream out = null;
                    try {
                        out = (OutputStream) this._request("checkDocumentForRecall", true);
                        out.write_value((Serializable) recall);
                        out.write_value((Serializable) searchParameters);
                        // Map is an interface, so it is written as an abstract object. The order
                        // of the three writes must match the order the server reads them in.
                        Util.writeAbstractObject(out, contextInfo);
                        in = (InputStream) this._invoke(out);
                        Object ret = in.read_value();
                        return (DocumentCheckFnoRecallResult) ret;
                    } catch (ApplicationException e) {
                        try {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            // Repository ids are matched as exact strings, so any change to them
                            // must be made on the server side as well. Ids that match neither
                            // declared exception fall through to UnexpectedException.
                            if (id.equals("IDL:com/epam/sono/business/util/exception/DocumentNotFoundEx:1.0")) {
                                throw (DocumentNotFoundException) in.read_value();
                            } else if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) in.read_value();
                            }

                            throw new UnexpectedException(id);
                        } catch (SystemException se) {
                            throw Util.mapSystemException(se);
                        }
                    } catch (RemarshalException ignore) {
                        // retry the request
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("checkDocumentForRecall", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        Object[] _args = new Object[]{recall, searchParameters, contextInfo};
                        // All three arguments are copied in one call so objects shared between
                        // them stay shared in the copies, as they would after marshalling.
                        _args = Util.copyObjects(_args, this._orb());
                        Recall recallCopy = (Recall) _args[0];
                        DocumentSearchForRecallParameters searchParametersCopy = (DocumentSearchForRecallParameters) _args[1];
                        Map contextInfoCopy = (Map) _args[2];
                        DocumentCheckFnoRecallResult ret = ((FnoDataFacade) so.servant).checkDocumentForRecall(
                                recallCopy, searchParametersCopy, contextInfoCopy);
                        return (DocumentCheckFnoRecallResult) Util.copyObject(ret, this._orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                        // The more specific DocumentNotFoundException is tested first. If it is a
                        // subclass of BusinessException, swapping the two tests would throw it as
                        // the broader type.
                        if (exCopy instanceof DocumentNotFoundException) {
                            throw (DocumentNotFoundException) exCopy;
                        } else if (exCopy instanceof BusinessException) {
                            throw (BusinessException) exCopy;
                        }

                        // Exceptions that are not declared are wrapped before they leave the stub.
                        throw Util.wrapException(exCopy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked exceptions propagate unchanged
            throw rethrow$(undeclared$);
        }
    }


    @Override
    public boolean isInisRegTurnedOn() {
        try {
            InputStream in = null;
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        // A boolean "is" getter travels as the "_get_" attribute operation. The
                        // server dispatches by this exact name, so renaming the Java method alone
                        // breaks the call.
                        OutputStream out = (OutputStream) this._request("_get_inisRegTurnedOn", true);
                        in = (InputStream) this._invoke(out);
                        boolean ret = in.read_boolean();
                        return ret;
                    } catch (ApplicationException e) {
                        try {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException se) {
                            throw Util.mapSystemException(se);
                        }
                    } catch (RemarshalException ignore) {
                        // retry the request
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    // The local path has to use the same "_get_" operation name as the remote
                    // path.
                    ServantObject so = this._servant_preinvoke("_get_inisRegTurnedOn", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        boolean ret = ((FnoDataFacade) so.servant).isInisRegTurnedOn();
                        return ret;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked exceptions propagate unchanged
            throw rethrow$(undeclared$);
        }
    }


}
