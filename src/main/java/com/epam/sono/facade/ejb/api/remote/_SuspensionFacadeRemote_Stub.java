/*
 * Client-side CORBA stub that lets a caller use the suspension facade over RMI-IIOP, either
 * through the ORB or, when the target sits in the same process, by calling the servant directly.
 * Every public method runs the same retry loop, and Util.isLocal picks the path on each pass. On
 * the remote path the method writes its arguments into a request stream, invokes it and reads the
 * reply. On the local path it gets the servant with _servant_preinvoke, passes it copies of
 * arguments and results, and releases it with _servant_postinvoke. Failures on either path are
 * turned into exceptions and passed to rethrow, which throws them unchanged even though the facade
 * methods declare no checked exceptions.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDebt;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.facade.api.SuspensionFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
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
 * The Stub base class supplies _request, _invoke, _releaseReply, _orb and the servant pre- and
 * post-invoke calls used below, and they all work through the stub's delegate.
 */
public class _SuspensionFacadeRemote_Stub extends Stub implements SuspensionFacadeRemote, Remote {
    /**
     * Repository ids the ORB uses to identify the interfaces this stub offers: the remote
     * interface first, then the facade interface.
     */
    private static final String[] _type_ids = {"RMI:com.epam.sono.facade.ejb.api.remote.SuspensionFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.SuspensionFacade:0000000000000000"};

    /**
     * Returns the repository ids above. The CORBA object implementation uses them for type checks
     * such as _is_a when narrowing.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Fetches all decisions. The reply is read with read_abstract_interface because List is an
     * interface type, so the result may arrive either as a serialized value or as an object
     * reference.
     */
    public List findAllDecisions() {
        try {
            // The loop exists only for retries: each path either returns or throws, and the two
            // continue statements restart the call at the local/remote check.
            do {
                // Util.isLocal is checked again on every pass, so a retry may switch between the
                // remote and the local path.
                if (!Util.isLocal(this)) {
                    // Declared outside the try so the finally block can release whatever reply was
                    // obtained. It stays null if the request fails before any reply stream exists.
                    InputStream inputStream = null;
                    List list = null;
                    try {
                        // Passing true asks the ORB for a response, so _invoke waits for the reply
                        // or an exception.
                        OutputStream outputStream = (OutputStream) this._request("findAllDecisions", true);
                        inputStream = (InputStream) this._invoke(outputStream);
                        list = (List) inputStream.read_abstract_interface();
                    } catch (ApplicationException ex) {
                        try {
                            // An ApplicationException means the server raised an exception, and
                            // its stream starts with that exception's repository id.
                            inputStream = (InputStream) ex.getInputStream();
                            String id = inputStream.read_string();
                            // This stub maps no exception ids to types, so every application
                            // exception becomes an UnexpectedException carrying the id. It leaves
                            // through the outer catch and rethrow.
                            throw new UnexpectedException(id);
                        } catch (SystemException systemEx) {
                            // A failure while reading the exception itself is also mapped to a
                            // RemoteException.
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException ex) {
                        // Util.mapSystemException turns a CORBA system exception into the matching
                        // java.rmi RemoteException subclass.
                        throw Util.mapSystemException(ex);
                    } finally {
                        // This runs before a remarshal's continue takes effect, so each attempt
                        // releases its own reply stream.
                        this._releaseReply(inputStream);
                    }

                    return list;
                }

                // Local path: asks the ORB for the servant and names the facade interface as the
                // expected type. A null result means local dispatch is not possible right now, so
                // the loop retries and checks isLocal again.
                ServantObject servantObject = this._servant_preinvoke("findAllDecisions", class$("com.epam.sono.facade.api.SuspensionFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The returned list is copied through the ORB. This keeps pass-by-value
                    // behaviour as on a remote call, so the caller can't change objects the
                    // servant holds.
                    return (List) Util.copyObject(((SuspensionFacade) servantObject.servant).findAllDecisions(), this._orb());
                } catch (Throwable ex) {
                    // The thrown exception is copied as well before wrapping, for the same
                    // pass-by-value reason.
                    Object obj = Util.copyObject(ex, this._orb());
                    // wrapException turns the servant's exception into the form a remote client
                    // would receive, and the result goes on to the outer catch.
                    throw Util.wrapException((Throwable) obj);
                } finally {
                    // Pairs with the successful _servant_preinvoke on both the success and the
                    // failure path.
                    this._servant_postinvoke(servantObject);
                }
            } while (true);
        } catch (Throwable undeclared) {
            // Catches the RemoteException and UnexpectedException built above, which the method
            // signature cannot declare, and throws them unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Resolves a class by name for _servant_preinvoke and runs again on every local call. A
     * missing class becomes a NoClassDefFoundError, so the failure stays unchecked.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Sends decision, document and account as three values in that order, which the receiving side
     * must read in the same order, and reads back the saved decision as a value.
     */
    public SuspensionDecision saveNewDecision(SuspensionDecision decision, Document document, AccountLite account) {
        try {
            do {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    SuspensionDecision savedDecision = null;
                    try {
                        OutputStream outputStream = (OutputStream) this._request("saveNewDecision", true);
                        // Each argument is cast to Serializable because write_value marshals it as
                        // a CORBA valuetype.
                        outputStream.write_value((Serializable) decision);
                        outputStream.write_value((Serializable) document);
                        outputStream.write_value((Serializable) account);
                        inputStream = (InputStream) this._invoke(outputStream);
                        savedDecision = (SuspensionDecision) inputStream.read_value();
                    } catch (ApplicationException ex) {
                        try {
                            inputStream = (InputStream) ex.getInputStream();
                            String id = inputStream.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }

                    return savedDecision;
                }

                ServantObject servantObject = this._servant_preinvoke("saveNewDecision", class$("com.epam.sono.facade.api.SuspensionFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // All three arguments are copied in a single copyObjects call, so objects
                    // shared between them stay shared in the copies, as they would after
                    // marshalling. For example, if decision held a reference to the same Document
                    // passed as document, both copies point to one new Document.
                    Object[] arrays = Util.copyObjects(
                            new Object[]{decision, document, account},
                            this._orb());
                    // The parameters are overwritten with their copies, so the servant never
                    // receives the caller's own objects.
                    decision = (SuspensionDecision) arrays[0];
                    document = (Document) arrays[1];
                    account = (AccountLite) arrays[2];
                    return (SuspensionDecision) Util.copyObject(((SuspensionFacade) servantObject.servant).saveNewDecision(decision, document, account), this._orb());
                } catch (Throwable ex) {
                    Object obj = Util.copyObject(ex, this._orb());
                    throw Util.wrapException((Throwable) obj);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            } while (true);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Asks whether reporting is suspended for a taxpayer id. The id is sent as a value and the
     * answer is read as a CORBA boolean.
     */
    public boolean isTaxReportingSuspended(String taxpayerId) {
        try {
            do {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    // This default is only returned after read_boolean has set it, because every
                    // failure above either throws or retries.
                    boolean bool = false;
                    try {
                        OutputStream outputStream = (OutputStream) this._request("isTaxReportingSuspended", true);
                        outputStream.write_value(taxpayerId);
                        inputStream = (InputStream) this._invoke(outputStream);
                        bool = inputStream.read_boolean();
                    } catch (ApplicationException ex) {
                        try {
                            inputStream = (InputStream) ex.getInputStream();
                            String id = inputStream.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }

                    return bool;
                }

                ServantObject servantObject = this._servant_preinvoke("isTaxReportingSuspended", class$("com.epam.sono.facade.api.SuspensionFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // Neither the argument nor the result is copied here. The String id is
                    // immutable and the boolean is a primitive, so sharing them can't let changes
                    // leak across.
                    return ((SuspensionFacade) servantObject.servant).isTaxReportingSuspended(taxpayerId);
                } catch (Throwable ex) {
                    Object obj = Util.copyObject(ex, this._orb());
                    throw Util.wrapException((Throwable) obj);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            } while (true);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Searches by criteria. The criteria object is marshalled as a value, and the list is read as
     * an abstract interface, as in findAllDecisions.
     */
    public List findSuspensionDTOs(DocumentSearchCriteria criteria) {
        try {
            do {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    List list = null;
                    try {
                        OutputStream outputStream = (OutputStream) this._request("findSuspensionDTOs", true);
                        outputStream.write_value((Serializable) criteria);
                        inputStream = (InputStream) this._invoke(outputStream);
                        list = (List) inputStream.read_abstract_interface();
                    } catch (ApplicationException ex) {
                        try {
                            inputStream = (InputStream) ex.getInputStream();
                            String id = inputStream.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }

                    return list;
                }

                ServantObject servantObject1 = this._servant_preinvoke("findSuspensionDTOs", class$("com.epam.sono.facade.api.SuspensionFacade"));
                if (servantObject1 == null) {
                    continue;
                }
                try {
                    Object obj;
                    // The loop body returns on its first pass, so the criteria is copied exactly
                    // once before the servant call, and the result is copied on the way back.
                    for (obj = criteria; ; ) {
                        obj = Util.copyObject(obj, this._orb());
                        criteria = (DocumentSearchCriteria) obj;
                        return (List) Util.copyObject(((SuspensionFacade) servantObject1.servant).findSuspensionDTOs(criteria), this._orb());
                    }
                } catch (Throwable ex) {
                    Object obj = Util.copyObject(ex, this._orb());
                    throw Util.wrapException((Throwable) obj);
                } finally {
                    this._servant_postinvoke(servantObject1);
                }
            } while (true);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Looks up the debt for one document. The Long id is written as a value and the DocumentDebt
     * reply is read as a value.
     */
    public DocumentDebt findDebtByDocId(Long docId) {
        try {
            do {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    DocumentDebt documentDebt = null;
                    try {
                        OutputStream outputStream = (OutputStream) this._request("findDebtByDocId", true);
                        outputStream.write_value(docId);
                        inputStream = (InputStream) this._invoke(outputStream);
                        documentDebt = (DocumentDebt) inputStream.read_value();
                    } catch (ApplicationException ex) {
                        try {
                            inputStream = (InputStream) ex.getInputStream();
                            String id = inputStream.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }

                    return documentDebt;
                }

                ServantObject servantObject1 = this._servant_preinvoke("findDebtByDocId", class$("com.epam.sono.facade.api.SuspensionFacade"));
                if (servantObject1 == null) {
                    continue;
                }
                try {
                    // docId is passed without copying because Long is immutable; only the returned
                    // DocumentDebt is copied.
                    return (DocumentDebt) Util.copyObject(((SuspensionFacade) servantObject1.servant).findDebtByDocId(docId), this._orb());
                } catch (Throwable ex) {
                    Object obj = Util.copyObject(ex, this._orb());
                    throw Util.wrapException((Throwable) obj);
                } finally {
                    this._servant_postinvoke(servantObject1);
                }
            } while (true);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same flow as findDebtByDocId, except that the reply is a list read with
     * read_abstract_interface.
     */
    public List findEhdStatusByDocId(Long docId) {
        try {
            do {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    List list = null;
                    try {
                        OutputStream outputStream = (OutputStream) this._request("findEhdStatusByDocId", true);
                        outputStream.write_value(docId);
                        inputStream = (InputStream) this._invoke(outputStream);
                        list = (List) inputStream.read_abstract_interface();
                    } catch (ApplicationException ex) {
                        try {
                            inputStream = (InputStream) ex.getInputStream();
                            String id = inputStream.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }

                    return list;
                }

                ServantObject servantObject1 = this._servant_preinvoke("findEhdStatusByDocId", class$("com.epam.sono.facade.api.SuspensionFacade"));
                if (servantObject1 == null) {
                    continue;
                }
                try {
                    // The returned list is copied so the caller gets its own instance, while the
                    // immutable Long id is passed as is.
                    return (List) Util.copyObject(((SuspensionFacade) servantObject1.servant).findEhdStatusByDocId(docId), this._orb());
                } catch (Throwable ex) {
                    Object obj = Util.copyObject(ex, this._orb());
                    throw Util.wrapException((Throwable) obj);
                } finally {
                    this._servant_postinvoke(servantObject1);
                }
            } while (true);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Works like isTaxReportingSuspended but is keyed by a Long document id, and the boolean reply
     * needs no copying on either path.
     */
    public boolean checkIsDocIdHighCached(Long docId) {
        try {
            do {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    boolean bool = false;
                    try {
                        OutputStream outputStream = (OutputStream) this._request("checkIsDocIdHighCached", true);
                        outputStream.write_value(docId);
                        inputStream = (InputStream) this._invoke(outputStream);
                        bool = inputStream.read_boolean();
                    } catch (ApplicationException ex) {
                        try {
                            inputStream = (InputStream) ex.getInputStream();
                            String id = inputStream.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }

                    return bool;
                }

                ServantObject servantObject = this._servant_preinvoke("checkIsDocIdHighCached", class$("com.epam.sono.facade.api.SuspensionFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    return ((SuspensionFacade) servantObject.servant).checkIsDocIdHighCached(docId);
                } catch (Throwable ex) {
                    Object obj = Util.copyObject(ex, this._orb());
                    throw Util.wrapException((Throwable) obj);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            } while (true);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // throws any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Generic erasure removes the cast to T, so no check runs and the original throwable is
        // thrown as is. At each call site T is inferred as RuntimeException, which lets checked
        // exceptions pass undeclared. The RuntimeException return type only lets callers write
        // throw rethrow(...), so the compiler sees that the method cannot complete normally.
        throw (T) throwable;
    }
}
