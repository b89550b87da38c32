/*
 * Forwards each VatRegistrationFacade call from a client to the servant that implements it. The
 * servant may sit behind an ORB connection or in the same process. Util.isLocal picks the branch
 * on every pass of a per-method retry loop. The remote branch turns a reply or exception reply
 * into a return value or a Java exception. The local branch checks the servant out, calls it
 * through the VatRegistrationFacade interface and hands it back in a finally block. Apart from the
 * static _type_ids array, all state lives in locals of one call, so one stub can serve several
 * threads, and each reply stream and checked-out servant is released before the method leaves or
 * retries.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.integration.vatReg.MainPerson;
import com.epam.sono.business.entity.notification.NdsRegistrationNegativeDecision;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.registration.vat.enums.VatPayerDocTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificate;
import com.epam.sono.business.entity.tax.payer.vat.VatCertificateFormEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationEnum;
import com.epam.sono.business.entity.tax.payer.vat.history.VatRegistrationOperationReasonEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.ActionNotPermittedException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.exception.business.NoRequiredAttributeException;
import com.epam.sono.facade.api.VatRegistrationFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;
import java.util.List;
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
 * Client-side stub for VatRegistrationFacadeRemote over RMI-IIOP. Every method follows one scheme.
 * When the target lives in another ORB, the arguments are marshalled in declaration order and the
 * reply or exception reply is unmarshalled. When the target is local, the servant is called
 * directly with copied arguments and results, so both paths behave as pass-by-value. Nothing on
 * the wire names the parameters, so argument write order and operation names must stay in step
 * with the server side.
 */
public class _VatRegistrationFacadeRemote_Stub
        extends Stub
        implements VatRegistrationFacadeRemote, Remote
{
    /**
     * Repository ids of this stub: the most derived interface first, then the inherited
     * VatRegistrationFacade. The ORB compares them with the target's type, so they must follow any
     * rename or package move of either interface.
     */
    private static final String[] _type_ids = {
            "RMI:com.epam.sono.facade.ejb.api.remote.VatRegistrationFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.VatRegistrationFacade:0000000000000000"};

    /**
     * Returns the shared static array itself, not a copy, so callers must not write into it.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * A missing class becomes NoClassDefFoundError, which is unchecked, so the local path needs no
     * extra throws clause. Nothing is cached; the lookup runs on every local invocation.
     */
    static Class loadClass(String className) {
        try {
            // The one-argument Class.forName uses the class loader that defined this stub class.
            // VatRegistrationFacade therefore has to be visible to that loader, or every call that
            // reaches the local path fails.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the message is carried over, and the ClassNotFoundException is not attached as
            // a cause, so its stack trace is lost to whoever catches the error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Looks up a VatRegistration by id. NoObjectException is the only exception that reaches the
     * caller as itself, on both paths.
     */
    public VatRegistration findVatRegistration(Long id)
            throws NoObjectException {
        // The outer try wraps the whole loop, so exceptions from either branch, declared or not,
        // are handled in one place. A normal result leaves through a return inside a branch and
        // never touches this handler.
        try {
            // The loop exists only for retries. Every pass either returns, throws, or reaches
            // continue after a RemarshalException or a null servant. Each retry re-evaluates
            // Util.isLocal, so one call can start on the remote path and finish on the local one,
            // or the other way round.
            while (true) {
                // Util.isLocal is outside the inner try blocks. A RemoteException it throws
                // therefore skips mapSystemException and the reply release and goes straight to
                // the outer catch.
                if (!Util.isLocal(this)) {
                    // Declared before the try so that the ApplicationException handler and the
                    // finally block share one variable. The finally releases whichever reply
                    // stream was assigned last, the normal one or the exception one.
                    InputStream inputStream = null;
                    // This middle try adds SystemException mapping and the reply release to both
                    // the request itself and the handling of an exception reply.
                    try {
                        try {
                            // The string must equal the server's operation name and the name
                            // passed to _servant_preinvoke below. The second argument true asks
                            // the ORB for a reply, which the method needs for its result.
                            OutputStream outputStream = (OutputStream)_request("findVatRegistration", true);
                            // The cast selects the write_value(Serializable) overload. A null id
                            // is written as a null value and reaches the server as null, not as an
                            // error here.
                            outputStream.write_value((Serializable)id);
                            // _invoke sends the request and blocks until a reply arrives. A
                            // server-side user exception comes back as ApplicationException, a
                            // request the ORB wants resent as RemarshalException, and ORB or
                            // transport failures as SystemException.
                            inputStream = (InputStream)_invoke(outputStream);
                            // read_value rebuilds a fresh VatRegistration graph from the reply,
                            // and a null value returns null. If the reply held another class, the
                            // cast throws ClassCastException. No handler maps it, so it reaches
                            // the caller unchanged after the finally block releases the reply.
                            return (VatRegistration)inputStream.read_value();
                        } catch (ApplicationException e) {
                            // An exception reply carries the repository id string first and the
                            // marshalled exception value after it, so read_string must come before
                            // read_value. Only ids of declared exceptions have their value read.
                            // Any other id is reported as an UnexpectedException holding that id.
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // This id must match the server side exactly. It names the exception
                            // class with an "Ex" suffix in place of "Exception", so renaming or
                            // moving NoObjectException means changing this string as well.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                // The object thrown is the unmarshalled server exception with
                                // whatever state it was serialised with. It passes through the
                                // finally release and then through rethrow unchanged.
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            // UnexpectedException is a RemoteException whose message holds only
                            // the id string. The exception body that follows the id is left unread
                            // in the stream that the finally block releases.
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            // A RemarshalException means the ORB wants the request sent again.
                            // continue rebuilds the request and writes all arguments afresh, since
                            // the old output stream is not reused. The finally block below still
                            // releases the reply before the next attempt.
                            continue;
                        }
                    } catch (SystemException e) {
                        // The mapped exception is thrown from inside this handler, so the finally
                        // block releases any reply before the outer catch passes the exception on.
                        throw Util.mapSystemException(e);
                    } finally {
                        // Runs on every exit, including the retry, so the reply goes back to the
                        // ORB before another request is made. When the request failed before any
                        // reply was read, inputStream is still null here.
                        _releaseReply(inputStream);
                    }
                }
                // Local path. _servant_preinvoke checks the servant out for this operation. A null
                // result means it can't be used locally just now; continue returns to the isLocal
                // test, which may then choose the remote path.
                ServantObject servantObject = _servant_preinvoke("findVatRegistration", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                // Nothing has been checked out when the result is null, so going round again needs
                // no _servant_postinvoke. That is why this check comes before the try that owns
                // the postinvoke.
                if (servantObject == null) {
                    continue;
                }
                // The servant is cast to VatRegistrationFacade, the class handed to
                // _servant_preinvoke, not to the remote interface this stub implements.
                try {
                    // The result is copied through the ORB so the caller gets its own object
                    // graph, as after a remote call. Sharing the servant's VatRegistration would
                    // let each side see the other's later changes. The Long argument goes through
                    // uncopied, which makes no difference because Long is immutable.
                    return (VatRegistration)Util.copyObject(((VatRegistrationFacade)servantObject.servant).findVatRegistration(id), _orb());
                } catch (Throwable thrown) {
                    // The thrown object is copied for the same reason, before the instanceof
                    // checks. A declared NoObjectException therefore reaches the caller as a copy,
                    // and the servant's instance stays untouched.
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // Tested on the copy, whose class copying keeps. A subclass of
                    // NoObjectException also matches here and reaches the caller with its own
                    // class.
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    // Anything not declared goes to Util.wrapException, which gives the exception
                    // a remote caller would see for it. That exception is thrown and then passes
                    // through rethrow.
                    throw Util.wrapException(copy);
                } finally {
                    // Must run once for every non-null result of _servant_preinvoke, whether the
                    // call returned or threw, and before any retry.
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            // Every exit of the method passes through here. That includes the checked
            // RemoteException types built by Util.mapSystemException, Util.wrapException and
            // UnexpectedException. rethrow lets them leave although the method declares only
            // NoObjectException, so callers can receive RemoteExceptions that no throws clause
            // names. The leading throw only tells the compiler that control stops here; rethrow
            // itself never returns.
            throw rethrow(error);
        }
    }

    /**
     * Paged or filtered listing driven by ListProperties. No exceptions are declared, so every
     * exception reply becomes UnexpectedException.
     */
    public ListModel findVatRegistrations(ListProperties properties) {
        // Same layout as findVatRegistration, but with no declared exceptions. Every Java
        // exception that leaves here is either a RuntimeException, an Error or a RemoteException
        // passed through rethrow.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The operation name differs from findVatRegistration only by its
                            // final s. Each string must be checked letter by letter against the
                            // server, since a near miss names another operation.
                            OutputStream outputStream = (OutputStream)_request("findVatRegistrations", true);
                            // The whole ListProperties graph is serialised into the request, so
                            // the server works on its own copy and its changes never come back to
                            // the caller's object.
                            outputStream.write_value((Serializable)properties);
                            inputStream = (InputStream)_invoke(outputStream);
                            // The ListModel arrives as a new object graph owned by the caller, and
                            // a null result is returned as null.
                            return (ListModel)inputStream.read_value();
                        } catch (ApplicationException e) {
                            // The stream comes from the exception, so the finally block releases
                            // an exception reply just as it would a normal one.
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // Nothing is declared, so every exception reply becomes
                            // UnexpectedException, whatever its id.
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            // The retry writes properties again from its current state, since a
                            // new request is built from the caller's object each time.
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("findVatRegistrations", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                // A null here means properties has not been copied yet, so a retry costs only
                // another isLocal test and preinvoke.
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The ListProperties argument is copied before the servant sees it, so the
                    // servant's changes stay invisible to the caller. The ListModel result is
                    // copied back for the same reason.
                    ListProperties propertiesCopy = (ListProperties)Util.copyObject(properties, _orb());
                    // The result is copied while the servant is still checked out. A failure
                    // during that copy lands in the handler below and is wrapped like a servant
                    // failure, and the finally block still hands the servant back.
                    return (ListModel)Util.copyObject(((VatRegistrationFacade)servantObject.servant).findVatRegistrations(propertiesCopy), _orb());
                } catch (Throwable thrown) {
                    // If the throwable itself can't be copied, copyObject throws a RemoteException
                    // from inside this handler. That exception skips wrapException, yet the
                    // finally block still runs and rethrow passes it on.
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // Nothing is declared, so every thrown object is copied and then passed to
                    // Util.wrapException.
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Sends a series and a number and returns a Boolean, which can be null on either path. With
     * nothing declared, any exception reply becomes UnexpectedException.
     */
    public Boolean checkVatCertificateBlank(String series, String number) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("checkVatCertificateBlank", true);
                            // series is written before number, and the server reads them in the
                            // same order. Swapping two String arguments here would silently swap
                            // their values.
                            outputStream.write_value((Serializable)series);
                            // number is the second value in the request body, so the server
                            // unmarshals it only after series.
                            outputStream.write_value((Serializable)number);
                            inputStream = (InputStream)_invoke(outputStream);
                            // The result is read as a boxed value, not with read_boolean, so a
                            // null answer survives the trip. findVatLiqFnoByIinBin, with its
                            // primitive result, can't return null.
                            return (Boolean)inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // No id is compared, so even a business exception thrown by the server
                            // reaches the caller only as an UnexpectedException carrying its id.
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("checkVatCertificateBlank", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The String arguments and the Boolean result pass through uncopied; they are
                    // immutable, so no copy is needed.
                    return ((VatRegistrationFacade)servantObject.servant).checkVatCertificateBlank(series, number);
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // Any throwable from the servant, checked or not, comes back wrapped, because
                    // this method declares no exception it could be rethrown as.
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Declares three business exceptions. Each is passed through as itself on both paths; anything
     * else is wrapped.
     */
    public void confirmVatCertificateDelivery(String first, String second, String third) throws NoObjectException, ActionNotPermittedException, NoRequiredAttributeException
    {
        // Three declared exceptions are matched here, and the same three must also appear in the
        // local branch's instanceof tests, or the two paths would differ in what the caller sees.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The three Strings have nothing to tell them apart but their
                            // position, so their order on the wire is all that ties each one to
                            // its parameter.
                            OutputStream outputStream = (OutputStream)_request("confirmVatCertificateDelivery", true);
                            // The first String is the first value the server unmarshals for this
                            // operation.
                            outputStream.write_value((Serializable)first);
                            // A null String is written as a null value and arrives as null. It
                            // still occupies its place in the sequence, so the values after it
                            // keep their positions.
                            outputStream.write_value((Serializable)second);
                            outputStream.write_value((Serializable)third);
                            // The void reply is not read, so when the call succeeds inputStream
                            // stays null and the finally block releases null.
                            _invoke(outputStream);
                            // Void operation: the reply holds no result, so the stream from
                            // _invoke is not kept. inputStream stays null unless an exception
                            // reply arrives.
                            return;
                        } catch (ApplicationException e) {
                            // Any of the three declared exceptions can arrive here. Its body is
                            // read only after its id has been matched below.
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // Each declared exception needs its own id branch, or it arrives as
                            // UnexpectedException. The branches compare ids for equality, so their
                            // order has no effect.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/ActionNotPermittedEx:1.0")) {
                                // Matched only by exact id, so this branch reads the body as
                                // ActionNotPermittedException and nothing else.
                                throw ((ActionNotPermittedException)inputStream.read_value());
                            }
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoRequiredAttributeEx:1.0")) {
                                // The last declared type. An id matching none of the three falls
                                // through to UnexpectedException.
                                throw ((NoRequiredAttributeException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("confirmVatCertificateDelivery", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    ((VatRegistrationFacade)servantObject.servant).confirmVatCertificateDelivery(first, second, third);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // The first matching instanceof wins. If one of these classes extended
                    // another, a later check for the subclass would never run.
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    // Reached only when the copy is not a NoObjectException.
                    if (copy instanceof ActionNotPermittedException) {
                        throw ((ActionNotPermittedException)copy);
                    }
                    if (copy instanceof NoRequiredAttributeException) {
                        throw ((NoRequiredAttributeException)copy);
                    }
                    // Only throwables outside the three declared types get here, such as
                    // RuntimeExceptions and Errors from the servant.
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Lookup by RNN string. It follows the same exception rules as findVatRegistration.
     */
    public VatRegistration findVatRegistrationByRnn(String rnn) throws NoObjectException {
        // Same shape as findVatRegistration, except the key is a String and the operation name
        // differs.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("findVatRegistrationByRnn", true);
                            // A null rnn is written as a null value and reaches the server as
                            // null. Whether that is rejected is up to the server.
                            outputStream.write_value((Serializable)rnn);
                            inputStream = (InputStream)_invoke(outputStream);
                            // As in findVatRegistration, the caller gets its own VatRegistration
                            // graph, and a null result is returned as null.
                            return (VatRegistration)inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("findVatRegistrationByRnn", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The rnn String goes to the servant as is, since a String can't be changed.
                    // Only the returned VatRegistration is copied.
                    return (VatRegistration)Util.copyObject(((VatRegistrationFacade)servantObject.servant).findVatRegistrationByRnn(rnn), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // Like the remote branch, this passes only NoObjectException and its
                    // subclasses through as themselves.
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Lookup by IIN/BIN string. It follows the same exception rules as findVatRegistration.
     */
    public VatRegistration findVatRegistrationByIinBin(String iinBin) throws NoObjectException {
        // Same shape as findVatRegistrationByRnn, with the IIN/BIN string as the key.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("findVatRegistrationByIinBin", true);
                            // The single argument is the iinBin String. A null value reaches the
                            // server as null.
                            outputStream.write_value((Serializable)iinBin);
                            inputStream = (InputStream)_invoke(outputStream);
                            return (VatRegistration)inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("findVatRegistrationByIinBin", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The key is passed uncopied and the result is copied, so the caller never
                    // holds the servant's VatRegistration.
                    return (VatRegistration)Util.copyObject(((VatRegistrationFacade)servantObject.servant).findVatRegistrationByIinBin(iinBin), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // A NoObjectException thrown by the servant reaches the caller as a copy, and
                    // the servant's own exception object stays with the servant.
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Sends an IIN/BIN string, an int, an id and a date, and returns a primitive boolean.
     * NoObjectException is the only declared exception.
     */
    public boolean findVatLiqFnoByIinBin(String iinBin, int number, Long id, Date date) throws NoObjectException
    {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The body holds four values in this order: the String, the int, the
                            // Long and the Date. The server must read them in exactly that order.
                            OutputStream outputStream = (OutputStream)_request("findVatLiqFnoByIinBin", true);
                            outputStream.write_value((Serializable)iinBin);
                            // The int is written as an IDL long, which is 32 bits wide.
                            // write_value would box it and change the wire format the server
                            // reads. The primitive boolean result is likewise read with
                            // read_boolean, not read_value.
                            outputStream.write_long(number);
                            // The id follows the int as a boxed value and may be null, unlike
                            // number, which always has a value.
                            outputStream.write_value((Serializable)id);
                            // The Date travels last. The server receives the time it held at this
                            // moment, and later changes by the caller don't reach it.
                            outputStream.write_value((Serializable)date);
                            inputStream = (InputStream)_invoke(outputStream);
                            // read_boolean reads a single boolean from the reply. With no null
                            // case, a normal return is always true or false.
                            return inputStream.read_boolean();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // The only declared exception id for this method. Any other id becomes
                            // UnexpectedException.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("findVatLiqFnoByIinBin", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // Only the Date is copied, because iinBin, number and id are immutable or
                    // primitive. For example, if the servant called setTime on the Date it
                    // received, the caller's date would still hold its old value.
                    Date dateCopy = (Date)Util.copyObject(date, _orb());
                    // number is a primitive int and goes by value, so the servant can't affect the
                    // caller's variable. Only dateCopy is a fresh object.
                    return ((VatRegistrationFacade)servantObject.servant).findVatLiqFnoByIinBin(iinBin, number, id, dateCopy);
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // Only NoObjectException and its subclasses are passed through. Every other
                    // throwable from the servant is wrapped.
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Void operation with three Strings and a Date. Only the Date needs a copy on the local path;
     * NoObjectException is the only declared exception.
     */
    public void unregDecline(String first, String second, String third, Date date) throws NoObjectException
    {
        // The void counterpart of the three-String operations with a Date added at the end,
        // declaring NoObjectException only.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The body holds three Strings followed by the Date.
                            OutputStream outputStream = (OutputStream)_request("unregDecline", true);
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            outputStream.write_value((Serializable)third);
                            // The Date is serialised at this point, so the server sees the
                            // caller's time value as it was when the request was built.
                            outputStream.write_value((Serializable)date);
                            _invoke(outputStream);
                            // Nothing is read from the void reply, so inputStream stays null on
                            // success.
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("unregDecline", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The copy keeps the servant from changing the caller's Date object.
                    Date dateCopy = (Date)Util.copyObject(date, _orb());
                    ((VatRegistrationFacade)servantObject.servant).unregDecline(first, second, third, dateCopy);
                    // Returns once the servant finishes. Any changes it made to dateCopy are
                    // dropped with the copy.
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // Only NoObjectException is declared, so an ActionNotPermittedException from
                    // the servant, if one were thrown, would be wrapped rather than rethrown.
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Two String arguments. NoObjectException and ActionNotPermittedException are passed through
     * as themselves, and anything else is wrapped.
     */
    public void declineUnregVatRequest(String first, String second) throws NoObjectException, ActionNotPermittedException
    {
        // Declares two exceptions and takes two Strings. The exception branches follow the same
        // id-then-value order as the others.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("declineUnregVatRequest", true);
                            // The first String is the first value the server reads for this
                            // operation.
                            outputStream.write_value((Serializable)first);
                            // The second String, the last value in the request body.
                            outputStream.write_value((Serializable)second);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // The id test runs before read_value, so only a known exception class
                            // is unmarshalled.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            // The second declared id. It matches only when the first test failed,
                            // since the ids differ.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/ActionNotPermittedEx:1.0")) {
                                throw ((ActionNotPermittedException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("declineUnregVatRequest", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    ((VatRegistrationFacade)servantObject.servant).declineUnregVatRequest(first, second);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    // The second of the two declared types. A throwable matching neither falls
                    // through to wrapException.
                    if (copy instanceof ActionNotPermittedException) {
                        throw ((ActionNotPermittedException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Processes a request by its id. BusinessException is the only declared exception.
     */
    public void processVatRequest(Long requestId) throws BusinessException
    {
        // One Long in and nothing back, with BusinessException as the only declared type on both
        // paths.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("processVatRequest", true);
                            // A null requestId is written as a null value, so the server gets null
                            // rather than the call failing here.
                            outputStream.write_value((Serializable)requestId);
                            // The reply of a void operation is not read when the call succeeds.
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // Only the BusinessException id is recognised here, and it lies in the
                            // exception package, not in its business subpackage. Any other id
                            // arrives as UnexpectedException.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                // read_value rebuilds the exception with the class that was
                                // serialised, and the cast accepts BusinessException or any
                                // subclass of it.
                                throw ((BusinessException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("processVatRequest", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    ((VatRegistrationFacade)servantObject.servant).processVatRequest(requestId);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // instanceof also matches subclasses of BusinessException, so such a subclass
                    // thrown locally is rethrown as the copied subclass.
                    if (copy instanceof BusinessException) {
                        throw ((BusinessException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Returns an enum read as a value. On the local path the returned enum goes through copyObject
     * like any other result.
     */
    public VatPayerDocTypeEnum findRequestType(Long requestId) {
        // Returns an enum result with no declared exceptions. Any server-side exception therefore
        // reaches the caller as UnexpectedException.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("findRequestType", true);
                            // The requestId is the only value in the request. A null is sent as
                            // null.
                            outputStream.write_value((Serializable)requestId);
                            inputStream = (InputStream)_invoke(outputStream);
                            // The enum comes back as a serialised value, and a null result is
                            // returned as null.
                            return (VatPayerDocTypeEnum)inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // No id is checked, since the method declares no exception to map an
                            // id to.
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("findRequestType", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The requestId goes to the servant uncopied. The returned enum goes through
                    // copyObject before it is handed back.
                    return (VatPayerDocTypeEnum)Util.copyObject(((VatRegistrationFacade)servantObject.servant).findRequestType(requestId), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Takes a raw List of request ids and returns a raw Map. No exceptions are declared, so every
     * exception reply becomes UnexpectedException.
     */
    public Map findRequestTypes(List requestIds) {
        // Raw collection types on both sides, so neither the element types of the list nor the key
        // and value types of the map are checked here.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("findRequestTypes", true);
                            // List and Map are interfaces, so they travel through
                            // writeAbstractObject and read_abstract_interface instead of
                            // write_value. The same pairing has to be used on the receiving side.
                            Util.writeAbstractObject(outputStream, requestIds);
                            // The list is the only argument, written in abstract interface form by
                            // the call above.
                            inputStream = (InputStream)_invoke(outputStream);
                            // The cast to Map succeeds only when the reply holds an object whose
                            // class implements Map. Otherwise ClassCastException reaches the
                            // caller unchanged after the reply is released.
                            return (Map)inputStream.read_abstract_interface();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("findRequestTypes", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The request list is copied before the servant sees it, and the returned Map
                    // is copied again. Neither side can then alter the other's collection
                    // afterwards.
                    List requestIdsCopy = (List)Util.copyObject(requestIds, _orb());
                    // The Map returned by the servant is copied while the servant is still checked
                    // out, so a failure in that copy is wrapped like a servant failure.
                    return (Map)Util.copyObject(((VatRegistrationFacade)servantObject.servant).findRequestTypes(requestIdsCopy), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Takes an id and a String. It declares the same two exceptions as declineUnregVatRequest and
     * handles them the same way.
     */
    public void cancelVatUnRegistration(Long id, String value)
            throws NoObjectException, ActionNotPermittedException
    {
        // Takes an id and a String and declares the same two exceptions as declineUnregVatRequest.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("cancelVatUnRegistration", true);
                            // The id is the first value in the body, and the String follows it.
                            outputStream.write_value((Serializable)id);
                            outputStream.write_value((Serializable)value);
                            // Nothing is read from the void reply when the call succeeds.
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // An exception reply is matched first against NoObjectException, then
                            // against ActionNotPermittedException.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/ActionNotPermittedEx:1.0")) {
                                throw ((ActionNotPermittedException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("cancelVatUnRegistration", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    ((VatRegistrationFacade)servantObject.servant).cancelVatUnRegistration(id, value);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // The local tests mirror the two remote id tests, so both paths pass the same
                    // two types through as themselves.
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    if (copy instanceof ActionNotPermittedException) {
                        throw ((ActionNotPermittedException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Sends an id, two dates and a String. The dates are copied together on the local path so they
     * keep any aliasing between them.
     */
    public void editVatRegDates(Long id, Date firstDate, Date secondDate, String value)
            throws NoObjectException, ActionNotPermittedException
    {
        // Takes an id, two Dates and a String, and declares NoObjectException and
        // ActionNotPermittedException.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("editVatRegDates", true);
                            // The body holds the id, firstDate, secondDate and value, in that
                            // order.
                            outputStream.write_value((Serializable)id);
                            // The first Date is serialised here, and the server reads it before
                            // the second.
                            outputStream.write_value((Serializable)firstDate);
                            // The second Date follows the first in the same request stream.
                            outputStream.write_value((Serializable)secondDate);
                            outputStream.write_value((Serializable)value);
                            // The void reply is not read when the call succeeds.
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/ActionNotPermittedEx:1.0")) {
                                throw ((ActionNotPermittedException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("editVatRegDates", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // Both dates are copied in one copyObjects call so that aliasing survives. If
                    // firstDate and secondDate are the same object, copies[0] and copies[1] are
                    // also a single object, just as after a remote call. Two separate copyObject
                    // calls would produce two distinct objects.
                    Object[] copies = Util.copyObjects(new Object[] { firstDate, secondDate }, _orb());
                    // The order of the array passed to copyObjects fixes the order of the copies,
                    // so copies[0] is firstDate's copy.
                    Date firstDateCopy = (Date)copies[0];
                    // copies[1] is secondDate's copy, or the same object as copies[0] when both
                    // arguments were one Date.
                    Date secondDateCopy = (Date)copies[1];
                    ((VatRegistrationFacade)servantObject.servant).editVatRegDates(id, firstDateCopy, secondDateCopy, value);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // Passes NoObjectException through first, then ActionNotPermittedException
                    // below.
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    if (copy instanceof ActionNotPermittedException) {
                        throw ((ActionNotPermittedException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Void operation with no declared exceptions. The SuspensionDecision is copied locally, so the
     * servant's changes to it never reach the caller's object.
     */
    public void changeVatSuspensionResumeDate(SuspensionDecision decision) {
        // Takes a single SuspensionDecision and returns nothing. With nothing declared, every
        // exception reply becomes UnexpectedException.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("changeVatSuspensionResumeDate", true);
                            // The decision graph is serialised in full. Because the operation is
                            // void, nothing of the server's copy ever comes back.
                            outputStream.write_value((Serializable)decision);
                            _invoke(outputStream);
                            // Success means only that the server answered without an exception,
                            // since the reply carries no value.
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("changeVatSuspensionResumeDate", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The copy is made inside the try, so a failure while copying the decision is
                    // caught below and wrapped, and the servant is still checked back in.
                    SuspensionDecision decisionCopy = (SuspensionDecision)Util.copyObject(decision, _orb());
                    ((VatRegistrationFacade)servantObject.servant).changeVatSuspensionResumeDate(decisionCopy);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Sends one String and returns a raw List. On the local path that List is copied, so the
     * caller never holds the servant's collection.
     */
    public List findVatSuspendDecisionEvents(String value) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("findVatSuspendDecisionEvents", true);
                            // The String argument is the only value in the request.
                            outputStream.write_value((Serializable)value);
                            inputStream = (InputStream)_invoke(outputStream);
                            // Read as an abstract interface to match the List return type; the
                            // String argument is still written as a plain value.
                            return (List)inputStream.read_abstract_interface();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("findVatSuspendDecisionEvents", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The String goes to the servant uncopied. The returned list is copied before
                    // the finally block checks the servant back in.
                    return (List)Util.copyObject(((VatRegistrationFacade)servantObject.servant).findVatSuspendDecisionEvents(value), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Sends two Strings and an array of operations, and returns a raw List read as an abstract
     * interface.
     */
    public List findVatEvents(String first, String second, VatRegistrationOperationEnum[] operations) {
        // Nothing is declared, so server exceptions reach the caller as UnexpectedException and
        // local servant exceptions come back wrapped.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("findVatEvents", true);
                            // The body holds the first String, then the second, then the array.
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            // The enum array is written as one value. On the local path it is
                            // copied as a whole, so the servant's writes into the array don't
                            // reach the caller's array.
                            outputStream.write_value((Serializable)operations);
                            inputStream = (InputStream)_invoke(outputStream);
                            // As in findVatSuspendDecisionEvents, the result is read in abstract
                            // interface form and cast to List.
                            return (List)inputStream.read_abstract_interface();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("findVatEvents", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The array is copied before the servant sees it, so the servant can overwrite
                    // elements without the caller's array changing.
                    VatRegistrationOperationEnum[] operationsCopy = (VatRegistrationOperationEnum[])Util.copyObject(operations, _orb());
                    // The two Strings go uncopied. The returned list is copied so the caller owns
                    // it.
                    return (List)Util.copyObject(((VatRegistrationFacade)servantObject.servant).findVatEvents(first, second, operationsCopy), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * No arguments and no declared exceptions; the result is a Boolean wrapper and may be null.
     */
    public Boolean isIinBinRequiredForRegNDS() {
        // With no arguments, the remote branch has nothing to write and the local branch nothing
        // to copy on the way in.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // isIinBinRequiredForRegNDS returns Boolean, not boolean, so it is not
                            // mapped as an attribute and keeps its plain operation name. With no
                            // arguments, the request goes straight from _request to _invoke.
                            inputStream = (InputStream)_invoke((OutputStream)_request("isIinBinRequiredForRegNDS", true));
                            // A boxed read, so a null answer from the server reaches the caller as
                            // null.
                            return (Boolean)inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // No declared exception, so the id is used only as the message of
                            // UnexpectedException.
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("isIinBinRequiredForRegNDS", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The Boolean result is returned without a copy; for an immutable wrapper this
                    // can't be told apart from copying.
                    return ((VatRegistrationFacade)servantObject.servant).isIinBinRequiredForRegNDS();
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Read-only attribute getter. The Date result is copied on the local path, so the caller may
     * modify it freely.
     */
    public Date getIinBinTurnOnDateForRegNds() {
        // A no-argument getter whose result is a Date, sent under the attribute operation name on
        // both paths.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // This operation name carries the _get_ prefix because a no-argument
                            // get method is mapped as a read-only attribute. The same name is used
                            // for the local preinvoke below, so both strings must change together.
                            inputStream = (InputStream)_invoke((OutputStream)_request("_get_iinBinTurnOnDateForRegNds", true));
                            // The Date is rebuilt from the reply, so the caller gets its own
                            // instance, and a null result is returned as null.
                            return (Date)inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("_get_iinBinTurnOnDateForRegNds", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The servant's Date is copied before it is returned, so later changes on
                    // either side don't reach the other. The getter itself still uses its Java
                    // method name.
                    return (Date)Util.copyObject(((VatRegistrationFacade)servantObject.servant).getIinBinTurnOnDateForRegNds(), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Five arguments, all immutable, so the local path passes them through without copying. No
     * exceptions are declared.
     */
    public void editCertSeriesNumber(Long id, String first, String second, String third, String fourth)
    {
        // No declared exceptions, so any exception reply becomes UnexpectedException regardless of
        // its id.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("editCertSeriesNumber", true);
                            // The body holds the id followed by four Strings. Only their order
                            // ties each String to its parameter.
                            outputStream.write_value((Serializable)id);
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            outputStream.write_value((Serializable)third);
                            // The fourth String is the last value in the body.
                            outputStream.write_value((Serializable)fourth);
                            // The void reply is not read when the call succeeds.
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("editCertSeriesNumber", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    ((VatRegistrationFacade)servantObject.servant).editCertSeriesNumber(id, first, second, third, fourth);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Only the Date is copied on the local path; the id and Strings are immutable.
     */
    public void editCertDeliveryDate(Long id, Date date, String first, String second)
    {
        // Same argument types as setCertificateDelivered, but with nothing declared, so a
        // NoObjectException on the server reaches the caller here only as UnexpectedException.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("editCertDeliveryDate", true);
                            // The id comes first, then the Date, then the two Strings.
                            outputStream.write_value((Serializable)id);
                            // The Date is serialised as it stands when the request is built.
                            outputStream.write_value((Serializable)date);
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("editCertDeliveryDate", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The copy is made inside the try, so a copy failure is wrapped and the
                    // servant still goes back through _servant_postinvoke.
                    Date dateCopy = (Date)Util.copyObject(date, _orb());
                    ((VatRegistrationFacade)servantObject.servant).editCertDeliveryDate(id, dateCopy, first, second);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * The reason enum is copied on the local path like the other object arguments; the id and
     * Strings are not.
     */
    public void editCertUnregReason(Long id, VatRegistrationOperationReasonEnum reason, String first, String second)
    {
        // The reason enum is the only argument copied locally. On the remote path it is written as
        // a value like the others.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("editCertUnregReason", true);
                            // The id comes first, then the reason, then the two Strings.
                            outputStream.write_value((Serializable)id);
                            // The enum is written as a serialised value, and a null reason is sent
                            // as null.
                            outputStream.write_value((Serializable)reason);
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("editCertUnregReason", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // Copied inside the try, like the other object arguments, so any copy failure
                    // is wrapped.
                    VatRegistrationOperationReasonEnum reasonCopy = (VatRegistrationOperationReasonEnum)Util.copyObject(reason, _orb());
                    ((VatRegistrationFacade)servantObject.servant).editCertUnregReason(id, reasonCopy, first, second);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Sends an id, a date and two Strings. NoObjectException is the only declared exception, and
     * the Date is copied locally.
     */
    public void setCertificateDelivered(Long id, Date date, String first, String second)
            throws NoObjectException {
        // Declares NoObjectException only, so the remote branch knows one id and the local branch
        // one instanceof test.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("setCertificateDelivered", true);
                            // The body holds the id, the Date and the two Strings, in that order.
                            outputStream.write_value((Serializable)id);
                            outputStream.write_value((Serializable)date);
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // The only declared exception id for this method. Any other id becomes
                            // UnexpectedException.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("setCertificateDelivered", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The copy keeps the servant from changing the caller's Date object.
                    Date dateCopy = (Date)Util.copyObject(date, _orb());
                    ((VatRegistrationFacade)servantObject.servant).setCertificateDelivered(id, dateCopy, first, second);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // Only NoObjectException and its subclasses come through as themselves. Any
                    // other throwable is wrapped.
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Sends an id, a date, a reason and two Strings. Nothing is declared, so every exception reply
     * becomes UnexpectedException.
     */
    public void setCertificateInvalid(Long id, Date date, VatRegistrationOperationReasonEnum reason, String first, String second)
    {
        // Five arguments with no declared exceptions. Only the Date and the reason are copied on
        // the local path.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("setCertificateInvalid", true);
                            // The body holds the id, date, reason, first and second, in that
                            // order.
                            outputStream.write_value((Serializable)id);
                            outputStream.write_value((Serializable)date);
                            // The reason enum sits between the Date and the two Strings in the
                            // body.
                            outputStream.write_value((Serializable)reason);
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("setCertificateInvalid", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // One copyObjects call covers the date and the reason. The array order fixes
                    // which copy is which: copies[0] is the date and copies[1] the reason.
                    Object[] copies = Util.copyObjects(new Object[] { date, reason }, _orb());
                    // copies[0] is the Date's copy, because date was placed first in the array.
                    Date dateCopy = (Date)copies[0];
                    // copies[1] is the reason's copy. Swapping the array order above without
                    // swapping these casts would throw ClassCastException.
                    VatRegistrationOperationReasonEnum reasonCopy = (VatRegistrationOperationReasonEnum)copies[1];
                    ((VatRegistrationFacade)servantObject.servant).setCertificateInvalid(id, dateCopy, reasonCopy, first, second);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Sends an id, two dates and two Strings. The dates are copied together on the local path.
     */
    public void setCertificateSuspended(Long id, Date firstDate, Date secondDate, String first, String second)
    {
        // Takes an id, two Dates and two Strings, with nothing declared. Any exception reply
        // becomes UnexpectedException.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("setCertificateSuspended", true);
                            // The body holds the id, firstDate, secondDate, first and second, in
                            // that order.
                            outputStream.write_value((Serializable)id);
                            outputStream.write_value((Serializable)firstDate);
                            outputStream.write_value((Serializable)secondDate);
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("setCertificateSuspended", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // As in editVatRegDates, a single copyObjects call keeps the two dates one
                    // object if they were passed as one.
                    Object[] copies = Util.copyObjects(new Object[] { firstDate, secondDate }, _orb());
                    // copies[0] belongs to firstDate, following the order of the array passed to
                    // copyObjects.
                    Date firstDateCopy = (Date)copies[0];
                    // copies[1] belongs to secondDate, and it is the same object as copies[0] when
                    // both arguments were one Date.
                    Date secondDateCopy = (Date)copies[1];
                    ((VatRegistrationFacade)servantObject.servant).setCertificateSuspended(id, firstDateCopy, secondDateCopy, first, second);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Id and two Strings, all immutable, so nothing is copied locally and nothing is declared.
     */
    public void setCertificateResumed(Long id, String first, String second)
    {
        // Takes an id and two Strings, with no result and no declared exceptions.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("setCertificateResumed", true);
                            // The id comes first, then the two Strings.
                            outputStream.write_value((Serializable)id);
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            // Success means only that the server answered without an exception.
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("setCertificateResumed", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    ((VatRegistrationFacade)servantObject.servant).setCertificateResumed(id, first, second);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Same argument shape and handling as setCertificateResumed, under its own operation name.
     */
    public void setCertificateReplaced(Long id, String first, String second)
    {
        // Its request layout matches setCertificateResumed, so only the operation name tells the
        // server which operation to run.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // This name must match the server's operation name exactly, since the
                            // argument layout alone can't tell the two operations apart.
                            OutputStream outputStream = (OutputStream)_request("setCertificateReplaced", true);
                            outputStream.write_value((Serializable)id);
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("setCertificateReplaced", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    ((VatRegistrationFacade)servantObject.servant).setCertificateReplaced(id, first, second);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Three Strings and no result. Their order on the wire is the only link to each parameter.
     */
    public void sendPayerInactivityRequest(String first, String second, String third) {
        // Void and undeclared, so any server exception arrives as UnexpectedException and any
        // local servant exception is wrapped.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("sendPayerInactivityRequest", true);
                            // The first String is the first value the server reads.
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            // The third String is the last value in the body.
                            outputStream.write_value((Serializable)third);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("sendPayerInactivityRequest", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    ((VatRegistrationFacade)servantObject.servant).sendPayerInactivityRequest(first, second, third);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * The MainPerson result is copied on the local path, so the caller never shares the servant's
     * instance.
     */
    public MainPerson getMainPerson(Long id) {
        // Returns a MainPerson looked up by a Long. With nothing declared, an exception reply
        // becomes UnexpectedException.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("getMainPerson", true);
                            // The id is the only value in the request, and a null id is sent as
                            // null.
                            outputStream.write_value((Serializable)id);
                            inputStream = (InputStream)_invoke(outputStream);
                            // The MainPerson is rebuilt from the reply, and a null result is
                            // returned as null.
                            return (MainPerson)inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("getMainPerson", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    return (MainPerson)Util.copyObject(((VatRegistrationFacade)servantObject.servant).getMainPerson(id), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * The VatCertificate result is copied on the local path, so the caller never shares the
     * servant's instance.
     */
    public VatCertificate getVatCertificateById(Long id) {
        // Returns a VatCertificate for a Long id. The handling matches getMainPerson except for
        // the result type.
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("getVatCertificateById", true);
                            // The id is the only value sent, and a null is sent as null.
                            outputStream.write_value((Serializable)id);
                            inputStream = (InputStream)_invoke(outputStream);
                            // A VatCertificate rebuilt from the reply. If the server sent another
                            // class, the cast fails with ClassCastException.
                            return (VatCertificate)inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("getVatCertificateById", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The result is copied while the servant is checked out, so a copy failure is
                    // wrapped like a servant failure.
                    return (VatCertificate)Util.copyObject(((VatRegistrationFacade)servantObject.servant).getVatCertificateById(id), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Lookup by register number. The MainPerson result is copied locally, as in getMainPerson.
     */
    public MainPerson getMainPersonByRegisterNumber(String registerNumber) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The register number is the only value sent, and a null reaches the
                            // server as null.
                            OutputStream outputStream = (OutputStream)_request("getMainPersonByRegisterNumber", true);
                            outputStream.write_value((Serializable)registerNumber);
                            inputStream = (InputStream)_invoke(outputStream);
                            // The result is read as a value, so the caller gets a new MainPerson
                            // graph.
                            return (MainPerson)inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("getMainPersonByRegisterNumber", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The String key goes uncopied. The returned MainPerson is copied before it is
                    // returned.
                    return (MainPerson)Util.copyObject(((VatRegistrationFacade)servantObject.servant).getMainPersonByRegisterNumber(registerNumber), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Sends three Strings and a VatCertificateFormEnum and returns nothing. NoObjectException and
     * ActionNotPermittedException pass through as themselves on both paths. Only the enum argument
     * is copied on the local path.
     */
    public void saveVatCertificateForm(String first, String second, String third, VatCertificateFormEnum status) throws NoObjectException, ActionNotPermittedException
    {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("saveVatCertificateForm", true);
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            outputStream.write_value((Serializable)third);
                            // The enum is the fourth and last value in the body, written as a
                            // serialised value.
                            outputStream.write_value((Serializable)status);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // Matched first, and its body is read only on a match.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException)inputStream.read_value());
                            }
                            // Matched only when the id was not NoObjectException's.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/ActionNotPermittedEx:1.0")) {
                                throw ((ActionNotPermittedException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("saveVatCertificateForm", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // Copied inside the try, so a copy failure is wrapped and the servant is still
                    // checked back in.
                    VatCertificateFormEnum statusCopy = (VatCertificateFormEnum)Util.copyObject(status, _orb());
                    ((VatRegistrationFacade)servantObject.servant).saveVatCertificateForm(first, second, third, statusCopy);
                    return;
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    if (copy instanceof NoObjectException) {
                        throw ((NoObjectException)copy);
                    }
                    if (copy instanceof ActionNotPermittedException) {
                        throw ((ActionNotPermittedException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Sends four Strings and returns the NdsRegistrationNegativeDecision built on the server side.
     * BusinessException, with its subclasses on the local path, is the only exception passed
     * through. The result is copied locally so the caller owns it.
     */
    public NdsRegistrationNegativeDecision rejectRegistration(String first, String second, String third, String fourth) throws BusinessException
    {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream)_request("rejectRegistration", true);
                            // The four Strings are written in parameter order, and nothing else
                            // marks which is which.
                            outputStream.write_value((Serializable)first);
                            outputStream.write_value((Serializable)second);
                            outputStream.write_value((Serializable)third);
                            outputStream.write_value((Serializable)fourth);
                            inputStream = (InputStream)_invoke(outputStream);
                            // The decision is rebuilt from the reply, and a null result is
                            // returned as null.
                            return (NdsRegistrationNegativeDecision)inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream)e.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // Checks against the id of BusinessException itself. Any other id
                            // becomes UnexpectedException.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw ((BusinessException)inputStream.read_value());
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("rejectRegistration", loadClass("com.epam.sono.facade.api.VatRegistrationFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The four Strings go uncopied. The returned decision is copied while the
                    // servant is still checked out.
                    return (NdsRegistrationNegativeDecision)Util.copyObject(((VatRegistrationFacade)servantObject.servant).rejectRegistration(first, second, third, fourth), _orb());
                } catch (Throwable thrown) {
                    Throwable copy = (Throwable)Util.copyObject(thrown, _orb());
                    // Matches BusinessException and any subclass of it, so a subclass reaches the
                    // caller as a copy with its own class.
                    if (copy instanceof BusinessException) {
                        throw ((BusinessException)copy);
                    }
                    throw Util.wrapException(copy);
                } finally {
                    _servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Throws the given throwable unchanged, without it having to be declared by the caller.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast targets a type variable, which is erased, so no check runs and the original
        // throwable leaves unchanged. At each call site T is inferred as RuntimeException, which
        // is why the callers need no throws clause for it.
        throw (T) thrown;
    }
}
