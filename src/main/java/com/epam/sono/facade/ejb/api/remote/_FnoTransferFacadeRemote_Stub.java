/*
 * Client-side RMI-IIOP stub for the transfer facade, with three operations: unloadFnoContent,
 * loadFnoContent and shutdownDB. Each method checks isLocal. When the target is remote, it writes
 * its arguments into a CORBA request, invokes it and reads the reply. When the target is
 * co-located, it calls the servant directly between _servant_preinvoke and _servant_postinvoke,
 * and copies results and exceptions with Util.copyObject. All three share the remarshal retry
 * loop, the release of the reply stream and the rethrow helper. Only unloadFnoContent turns an
 * error reply into its declared BusinessException.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.fnodom.transfer.FnoContent;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.FnoTransferFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _FnoTransferFacadeRemote_Stub extends Stub
    implements FnoTransferFacadeRemote, Remote
{
    /**
     * Repository ids that _ids reports to the ORB: the remote interface first, then the facade
     * interface.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.FnoTransferFacadeRemote:0000000000000000", 
        "RMI:com.epam.sono.facade.api.FnoTransferFacade:0000000000000000"
    };

    public String[] _ids() {
        return _type_ids;
    }

/**
 * Resolves the facade interface for _servant_preinvoke. ClassNotFoundException becomes the
 * unchecked NoClassDefFoundError.
 */
static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
    }
}

    /**
     * Returns the FnoContent for the given Long id. It can throw BusinessException on either path.
     */
    public com.epam.sono.business.entity.fnodom.transfer.FnoContent unloadFnoContent(java.lang.Long arg0)
            throws com.epam.sono.business.util.exception.BusinessException {

        try {
            // retried from the start whenever the ORB asks for a remarshal
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = null;
                        try {
                            // The true flag asks for a reply. The Long id is the only value
                            // written, and the result is read from the reply as a value type.
                            out = (OutputStream) _request("unloadFnoContent", true);
                            out.write_value((Serializable) arg0);
                            in = (InputStream) _invoke(out);
                            return (com.epam.sono.business.entity.fnodom.transfer.FnoContent)
                                in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // A user-exception reply whose repository id matches this string
                            // carries a serialized BusinessException, which is read and thrown.
                            // For example, a reply with any other id skips this branch and becomes
                            // UnexpectedException below.
                            if(id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                                throw (com.epam.sono.business.util.exception.BusinessException)
                                in.read_value();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                        } finally {
                            // Releases the reply on every exit, even while in is still null. After
                            // a RemarshalException the empty handler falls through, and the while
                            // loop resends the request.
                            _releaseReply(in);
                        }

                    } catch (SystemException ex) {
                        // Converts a CORBA system exception into the matching RemoteException
                        // type.
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("unloadFnoContent",
                        classForName("com.epam.sono.facade.api.FnoTransferFacade"));
                    if (so == null) {
                        // With no ServantObject available, the method calls itself and retries
                        // from the isLocal check.
                        return unloadFnoContent(arg0);
                    }
                    try {
                        FnoContent $result =((FnoTransferFacade)so.servant).unloadFnoContent(arg0);
                        // The FnoContent is copied before it is returned, so the caller does not
                        // share it with the servant.
                        return (FnoContent) Util.copyObject($result, _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        // The copied exception is checked against the declared type first. A
                        // BusinessException is thrown as is, and any other throwable is wrapped by
                        // Util.wrapException.
                        if (exCopy instanceof BusinessException) {
                            throw (BusinessException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends a FnoContent and returns the Long the target answers. It declares no application
     * exceptions.
     */
    public java.lang.Long loadFnoContent(com.epam.sono.business.entity.fnodom.transfer.FnoContent arg0) {

        try {
            // retried from the start whenever the ORB asks for a remarshal
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = null;
                        try {
                            out = (OutputStream) _request("loadFnoContent", true);
                            // The single FnoContent argument is written as a value, and the reply
                            // is read back as a Long.
                            out.write_value((Serializable) arg0);
                            in = (InputStream) _invoke(out);
                            return (java.lang.Long)
                                in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Because no exception type is declared, every user-exception reply
                            // becomes UnexpectedException carrying the reply's repository id.
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                        } finally {
                            _releaseReply(in);
                        }

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("loadFnoContent",
                        classForName("com.epam.sono.facade.api.FnoTransferFacade"));
                    if (so == null) {
                        // Recurses when the servant can't be used in-process, so the next pass may
                        // go remote.
                        return loadFnoContent(arg0);
                    }
                    try {
                        // The servant gets a copy of the content, so its changes stay off the
                        // caller's object.
                        FnoContent arg0Copy = (FnoContent) Util.copyObject(arg0, _orb());
                        Long $result = ((FnoTransferFacade)so.servant).loadFnoContent(arg0Copy);
                        // The Long result is returned without a Util.copyObject call.
                        return $result;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        // Any throwable from the servant is copied, then wrapped, since this
                        // method has no declared exception to pass through directly.
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends a call with no arguments and no return value.
     */
    public void shutdownDB() {

        try {
            // retried from the start whenever the ORB asks for a remarshal
            while (true) {
                if (!Util.isLocal(this)) {
                    org.omg.CORBA.portable.InputStream in = null;
                    try {
                        OutputStream out = null;
                        try {
                            out = (OutputStream) _request("shutdownDB", true);
                            // The reply carries no value, so the stream returned by _invoke is
                            // ignored, and the method returns once the call completes.
                            _invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // A user-exception reply becomes UnexpectedException with its
                            // repository id.
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                        } finally {
                            _releaseReply(in);
                        }

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("shutdownDB",
                        classForName("com.epam.sono.facade.api.FnoTransferFacade"));
                    if (so == null) {
                        // Falls back to a fresh call, as the other methods do when no
                        // ServantObject is available.
                        shutdownDB();
                        return;
                    }
                    try {
                        ((FnoTransferFacade)so.servant).shutdownDB();
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        // Exceptions from the local servant are copied and wrapped, as in
                        // loadFnoContent.
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Every throwable escapes unchanged through rethrow, so a mapped RemoteException
            // reaches the caller undeclared.
            throw rethrow(undeclared);
        }
    }

    // Throws any exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown whatever its type. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
