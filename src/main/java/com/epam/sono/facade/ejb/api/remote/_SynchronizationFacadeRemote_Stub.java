/*
 * Forwards four synchronization operations (create, remove, list all, process) to a target object
 * reached through the CORBA ORB. Every method runs the same loop: when the target is colocated it
 * calls the servant directly, copying by-value arguments and results with Util.copyObject so
 * callers get the isolation of a remote call; otherwise it marshals the arguments into a request,
 * invokes it and unmarshals the reply. ORB failures are mapped to Java exceptions, and every
 * throwable leaves through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import java.io.Serializable;
import java.rmi.UnexpectedException;
import java.util.Collection;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Each method relies on the inherited Stub delegate for _request, _invoke, _servant_preinvoke,
 * _releaseReply and _orb.
 */
public class _SynchronizationFacadeRemote_Stub extends javax.rmi.CORBA.Stub implements com.epam.sono.facade.ejb.api.remote.SynchronizationFacadeRemote, java.rmi.Remote {

    /**
     * The ORB uses these repository ids for type checks such as narrowing; the shared static array
     * is returned itself, so callers must not modify it.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Ordered ids: the remote interface first, then the facade interface that the local servant is
     * cast to.
     */
    private static final String[] _type_ids = { "RMI:com.epam.sono.facade.ejb.api.remote.SynchronizationFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.SynchronizationFacade:0000000000000000" };

    /**
     * Loads the facade class that _servant_preinvoke checks the servant against; a missing class
     * becomes a NoClassDefFoundError, which the caller's outer catch passes on through rethrow.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public com.epam.sono.business.entity.synchronization.Synchronization createSync(com.epam.sono.business.entity.synchronization.SynchronizationParameters p0) {
        try {
            do {
                // The colocation check is repeated on every pass of the loop, so a retry can
                // switch between the local and the remote path.
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("createSync", classForName("com.epam.sono.facade.api.SynchronizationFacade"));
                    // A null servant means the target cannot be used locally right now; continue
                    // restarts the loop instead of falling through to the remote branch.
                    if (servantObject == null)
                        continue;
                    try {
                        // Copying the argument keeps the servant from changing the caller's
                        // object, as it could not across the wire.
                        com.epam.sono.business.entity.synchronization.SynchronizationParameters copyOfp0 = (com.epam.sono.business.entity.synchronization.SynchronizationParameters) Util.copyObject(p0, _orb());
                        com.epam.sono.business.entity.synchronization.Synchronization copyOfResult = ((com.epam.sono.facade.api.SynchronizationFacade) servantObject.servant).createSync(copyOfp0);
                        // The result is copied too, so the caller and the servant never share the
                        // returned object.
                        return (com.epam.sono.business.entity.synchronization.Synchronization) Util.copyObject(copyOfResult, _orb());
                    } catch (Throwable ex) {
                        // The thrown exception is copied like any other value before wrapException
                        // converts it into the form the caller sees.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        // Runs on every exit from the local call, so each successful preinvoke is
                        // matched by a postinvoke.
                        _servant_postinvoke(servantObject);
                    }
                } else {
                    // Starts as null so the finally block can release whatever reply was received,
                    // even when _invoke fails before assigning it.
                    InputStream in = null;
                    try {
                        // Passing true asks for a reply; the operation name must match what the
                        // server dispatches on.
                        OutputStream out = (OutputStream) _request("createSync", true);
                        // Casting to Serializable selects write_value, marshalling the argument as
                        // a value type.
                        out.write_value((Serializable) p0);
                        in = (InputStream) _invoke(out);
                        // A reply of another type fails the cast with ClassCastException, which
                        // also leaves through rethrow.
                        com.epam.sono.business.entity.synchronization.Synchronization __result = (com.epam.sono.business.entity.synchronization.Synchronization) in.read_value();
                        return __result;
                    } catch (ApplicationException ex) {
                        // a system failure while reading the exception id is mapped as well
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // No application exceptions are declared, so any user exception from
                            // the server becomes an UnexpectedException carrying its repository
                            // id; being a checked RemoteException, it escapes only because of
                            // rethrow.
                            throw new UnexpectedException(id);
                        } catch (SystemException readEx) {
                            throw Util.mapSystemException(readEx);
                        }
                    } catch (RemarshalException ex) {
                        // The ORB asks for the request to be sent again, so the loop builds a
                        // fresh request from the start.
                        continue;
                    } catch (SystemException ex) {
                        // Converts the CORBA system exception into the matching RemoteException
                        // subclass.
                        throw Util.mapSystemException(ex);
                    } finally {
                        // Hands the reply stream back to the ORB on every exit, including the
                        // normal return.
                        _releaseReply(in);
                    }
                }
            } while (true);
        } catch (Throwable thr_) {
            // Catches everything thrown above, checked exceptions included, and rethrows it
            // unchanged.
            throw rethrow(thr_);
        }
    }

    public boolean removeSync(Long p0) {
        try {
            do {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("removeSync", classForName("com.epam.sono.facade.api.SynchronizationFacade"));
                    if (servantObject == null)
                        continue;
                    try {
                        // The Long argument reaches the servant without being copied; only an
                        // exception thrown by the servant is copied.
                        boolean __result = ((com.epam.sono.facade.api.SynchronizationFacade) servantObject.servant).removeSync(p0);
                        return __result;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                } else {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("removeSync", true);
                        // Written as a value type, so a null id is sent as a null value rather
                        // than failing.
                        out.write_value((Serializable) p0);
                        in = (InputStream) _invoke(out);
                        // A primitive result needs neither a cast nor a copy.
                        boolean __result = in.read_boolean();
                        return __result;
                    } catch (ApplicationException ex) {
                        // a system failure while reading the exception id is mapped as well
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException readEx) {
                            throw Util.mapSystemException(readEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
            } while (true);
        } catch (Throwable thr_) {
            throw rethrow(thr_);
        }
    }

    public Collection getAllSyncs() {
        try {
            do {
                if (Util.isLocal(this)) {
                    // Getter methods map to an IDL attribute, so the operation name is
                    // _get_allSyncs on both the local and the remote path.
                    ServantObject servantObject = _servant_preinvoke("_get_allSyncs", classForName("com.epam.sono.facade.api.SynchronizationFacade"));
                    if (servantObject == null)
                        continue;
                    try {
                        java.util.Collection __result = ((com.epam.sono.facade.api.SynchronizationFacade) servantObject.servant).getAllSyncs();
                        // The collection is copied so the caller cannot reach the servant's own
                        // instance.
                        return (Collection) Util.copyObject(__result, _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                } else {
                    InputStream in = null;
                    try {
                        // No arguments are written; the request carries only the operation name.
                        OutputStream out = (OutputStream) _request("_get_allSyncs", true);
                        in = (InputStream) _invoke(out);
                        // Collection is an interface, so it is read as an abstract interface,
                        // which can yield either an object reference or a value.
                        java.util.Collection __result = (java.util.Collection) in.read_abstract_interface();
                        return __result;
                    } catch (ApplicationException ex) {
                        // a system failure while reading the exception id is mapped as well
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException readEx) {
                            throw Util.mapSystemException(readEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
            } while (true);
        } catch (Throwable thr_) {
            throw rethrow(thr_);
        }
    }

    public boolean processSynchronization(com.epam.sono.business.entity.synchronization.Synchronization p0) {
        try {
            do {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("processSynchronization", classForName("com.epam.sono.facade.api.SynchronizationFacade"));
                    if (servantObject == null)
                        continue;
                    try {
                        // The argument is copied before the call because the servant receives it
                        // by reference when colocated.
                        com.epam.sono.business.entity.synchronization.Synchronization copyOfp0 = (com.epam.sono.business.entity.synchronization.Synchronization) Util.copyObject(p0, _orb());
                        boolean __result = ((com.epam.sono.facade.api.SynchronizationFacade) servantObject.servant).processSynchronization(copyOfp0);
                        return __result;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                } else {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("processSynchronization", true);
                        // Marshalled the same way as the createSync parameter.
                        out.write_value((Serializable) p0);
                        in = (InputStream) _invoke(out);
                        // As in removeSync, only the boolean outcome comes back.
                        boolean __result = in.read_boolean();
                        return __result;
                    } catch (ApplicationException ex) {
                        // a system failure while reading the exception id is mapped as well
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException readEx) {
                            throw Util.mapSystemException(readEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
            } while (true);
        } catch (Throwable thr_) {
            throw rethrow(thr_);
        }
    }

    /**
     * The cast to T is erased at runtime, so t is thrown unchanged whatever its type, while the
     * declared return type lets callers write throw rethrow(x); it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
