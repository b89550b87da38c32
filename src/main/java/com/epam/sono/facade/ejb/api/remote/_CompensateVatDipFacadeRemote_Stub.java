/*
 * Lets a client call the two list-taking facade operations, add and remove, through a CORBA stub
 * that chooses a path on each call. When the delegate is remote, each method marshals the list
 * into a request, invokes it, and turns error replies and system exceptions into Java RMI
 * exceptions. When the delegate is local, it asks the ORB for an in-process servant and calls it
 * with a copied argument. Both methods loop until one path returns, and every failure leaves
 * through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.CompensateVatDipFacade;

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

public class _CompensateVatDipFacadeRemote_Stub extends Stub implements CompensateVatDipFacadeRemote, Remote {
    /**
     * The ORB reads these repository ids through _ids to decide which interfaces this stub
     * satisfies. The first entry names the remote interface and the second names the facade
     * interface it extends.
     */
    private static final String[] _type_ids = new String[]{
            "RMI:com.epam.sono.facade.ejb.api.remote.CompensateVatDipFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.CompensateVatDipFacade:0000000000000000"};

    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
     * handler for it. It is called on every local attempt to get the interface class for
     * _servant_preinvoke.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void addCompensateVatDipInfo(List compensateVatDipInfo) {
        try {
            // Retried on remarshalling or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream $out = (OutputStream) _request("addCompensateVatDipInfo", true);
                            // The list is written as an abstract object because the parameter is
                            // the List interface, so the stream carries its runtime type.
                            Util.writeAbstractObject($out, compensateVatDipInfo);
                            _invoke($out);
                            return;
                        } catch (ApplicationException e) {
                            // An application exception reply starts with the exception's
                            // repository id. No checked exception is declared here, so any such id
                            // becomes an UnexpectedException carrying that id.
                            $in = ( (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream());
                            String id = $in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        // Converts the CORBA system exception into an RMI exception, which then
                        // reaches the caller through rethrow.
                        throw Util.mapSystemException(e);
                    } finally {
                        // $in stays null unless an application exception reply was read, so only
                        // that reply stream is released.
                        _releaseReply($in);
                    }
                }
                // Returns null when the servant cannot be used in-process; the loop then repeats
                // and checks Util.isLocal again.
                ServantObject so = _servant_preinvoke("addCompensateVatDipInfo", loadClass("com.epam.sono.facade.api.CompensateVatDipFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // Copying keeps pass-by-value semantics, so changes the servant makes to its
                    // list never reach the caller's list.
                    List copyCompensateVatDipInfo = ( (List) Util.copyObject(compensateVatDipInfo, _orb()));
                    ( (CompensateVatDipFacade) so.servant).addCompensateVatDipInfo(copyCompensateVatDipInfo);
                    return;
                } catch (Throwable ex) {
                    // The exception is copied for the same reason and then wrapped, so it surfaces
                    // as it would from a remote call.
                    Throwable exCopy = ( (Throwable) Util.copyObject(ex, _orb()));
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            // Catches everything, including the checked UnexpectedException and mapped RMI
            // exceptions, and throws it unchanged.
            throw rethrow(undeclared);
        }
    }

    public void removeCompensateVatDipInfo(List compensateVatDipInfo) {
        try {
            // Retried on remarshalling or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream $out = (OutputStream) _request("removeCompensateVatDipInfo", true);
                            Util.writeAbstractObject($out, compensateVatDipInfo);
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
                ServantObject so = _servant_preinvoke("removeCompensateVatDipInfo", loadClass("com.epam.sono.facade.api.CompensateVatDipFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    List copyCompensateVatDipInfo = ( (List) Util.copyObject(compensateVatDipInfo, _orb()));
                    ( (CompensateVatDipFacade) so.servant).removeCompensateVatDipInfo(copyCompensateVatDipInfo);
                    return;
                } catch (Throwable ex) {
                    Throwable exCopy = ( (Throwable) Util.copyObject(ex, _orb()));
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
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is. The
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
