/*
 * Forwards add and remove requests for lists of compensation records to a facade that may run in
 * another JVM or in this one. Each method runs a retry loop. A remote delegate means a marshalled
 * request and a blocking reply, and a local one means a direct call on the servant obtained from
 * the ORB. On the local path, arguments and thrown exceptions are copied, so both paths behave by
 * value, and all failures pass through rethrow unchanged.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.CompensateVatFacade;

import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _CompensateVatFacadeRemote_Stub extends Stub implements CompensateVatFacadeRemote, Remote {
    /**
     * Returned by _ids; the remote interface is listed before the facade interface it extends.
     */
    private static final String[] _type_ids = new String[]{
            "RMI:com.epam.sono.facade.ejb.api.remote.CompensateVatFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.CompensateVatFacade:0000000000000000"};

    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Used only on the local path. A ClassNotFoundException becomes NoClassDefFoundError, so the
     * stub methods stay free of that checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void addCompensateVatInfo(List compensateVatInfo) {
        try {
            // Retried on remarshalling or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            // Opens a request for the operation by name; true asks for a reply,
                            // and _invoke waits for that reply.
                            OutputStream $out = (OutputStream) _request("addCompensateVatInfo", true);
                            Util.writeAbstractObject($out, compensateVatInfo);
                            _invoke($out);
                            return;
                        } catch (ApplicationException e) {
                            // The reply body begins with a repository id. Since no checked
                            // exceptions are declared, the failure is reported only as an
                            // UnexpectedException.
                            $in = ( (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream());
                            String id = $in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            // The ORB asked for the request to be marshalled again, so control
                            // goes back to the top of the loop to build a fresh request.
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply($in);
                    }
                }
                ServantObject so = _servant_preinvoke("addCompensateVatInfo", loadClass("com.epam.sono.facade.api.CompensateVatFacade"));
                // A null servant means in-process dispatch is not possible right now, so the loop
                // retries from the isLocal check.
                if (so == null) {
                    continue;
                }
                try {
                    // The servant receives a copy made through the ORB, so the caller's list is
                    // never shared with it.
                    List copyCompensateVatInfo = ( (List) Util.copyObject(compensateVatInfo, _orb()));
                    ( (CompensateVatFacade) so.servant).addCompensateVatInfo(copyCompensateVatInfo);
                    return;
                } catch (Throwable ex) {
                    Throwable exCopy = ( (Throwable) Util.copyObject(ex, _orb()));
                    throw Util.wrapException(exCopy);
                } finally {
                    // Runs whether the call returns or throws, releasing what _servant_preinvoke
                    // acquired.
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Follows the same flow as addCompensateVatInfo and differs only in the operation name sent
     * and the servant method called.
     */
    public void removeCompensateVatInfo(List compensateVatInfo) {
        try {
            // Retried on remarshalling or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream $out = (OutputStream) _request("removeCompensateVatInfo", true);
                            Util.writeAbstractObject($out, compensateVatInfo);
                            _invoke($out);
                            return;
                        } catch (ApplicationException e) {
                            $in = ( (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream());
                            String id = $in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply($in);
                    }
                }
                ServantObject so = _servant_preinvoke("removeCompensateVatInfo", loadClass("com.epam.sono.facade.api.CompensateVatFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    List copyCompensateVatInfo = ( (List) Util.copyObject(compensateVatInfo, _orb()));
                    ( (CompensateVatFacade) so.servant).removeCompensateVatInfo(copyCompensateVatInfo);
                    return;
                } catch (Throwable ex) {
                    Throwable exCopy = ( (Throwable) Util.copyObject(ex, _orb()));
                    // Copying and then wrapping makes a local failure reach the caller the way a
                    // failure from the remote path would.
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions that the method signatures do not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast a no-op, so checked exceptions such as RemoteException
        // can leave methods that do not declare them.
        throw (T) thrown;
    }
}
