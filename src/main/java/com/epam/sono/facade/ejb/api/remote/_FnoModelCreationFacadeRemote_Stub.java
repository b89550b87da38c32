/*
 * Client-side RMI-IIOP stub for the model creation facade. attachForm has two paths. If the target
 * is in another ORB, it writes its two arguments into a CORBA request and reads a MainForm from
 * the reply. If the target is co-located, it calls the servant directly between _servant_preinvoke
 * and _servant_postinvoke, copying the form, the result and any exception with Util.copyObject.
 * Any throwable that leaves the method is rethrown unchanged through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.MainForm;
import com.epam.sono.facade.api.FnoModelCreationFacade;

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

public class _FnoModelCreationFacadeRemote_Stub extends Stub
    implements FnoModelCreationFacadeRemote, Remote
{
    /**
     * Repository ids that _ids reports to the ORB: the remote interface first, then the facade
     * interface.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.FnoModelCreationFacadeRemote:0000000000000000", 
        "RMI:com.epam.sono.facade.api.FnoModelCreationFacade:0000000000000000"
    };

    public String[] _ids() {
        return _type_ids;
    }

/**
 * Resolves the interface passed to _servant_preinvoke. A missing class becomes
 * NoClassDefFoundError, which is an Error, so callers need no checked handler.
 */
static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
    }
}

    public com.epam.sono.business.entity.fnodom.MainForm attachForm(java.lang.Long arg0,
            com.epam.sono.business.entity.fnodom.AttachmentForm arg1) {

        try {
            // retried from the start whenever the ORB asks for a remarshal
            while (true) {
                // isLocal is false when the target is not in this process, so the call is
                // marshalled and sent over the wire.
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = null;
                        try {
                            // The true flag asks for a reply. The arguments are written in
                            // declaration order, the order in which the receiving side must read
                            // them.
                            out = (OutputStream) _request("attachForm", true);
                            out.write_value((Serializable) arg0);
                            out.write_value((Serializable) arg1);
                            in = (InputStream) _invoke(out);
                            return (com.epam.sono.business.entity.fnodom.MainForm)
                                in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            // This method declares no application exceptions, so any
                            // user-exception reply, whatever repository id it carries, becomes
                            // UnexpectedException.
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                        } finally {
                            // Runs on every exit, even while in is still null. A
                            // RemarshalException falls through the empty handler to here, and the
                            // while loop then resends the whole request.
                            _releaseReply(in);
                        }

                    } catch (SystemException ex) {
                        // Converts a CORBA system exception into the matching RemoteException
                        // type.
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("attachForm",
                        classForName("com.epam.sono.facade.api.FnoModelCreationFacade"));
                    // A null ServantObject means the servant can't be used in-process for this
                    // call. The method calls itself, which checks isLocal again and may take the
                    // remote path.
                    if (so == null) {
                        return attachForm(arg0,arg1);
                    }
                    try {
                        // The servant gets a copy of the AttachmentForm, so its changes don't
                        // reach the caller's object. arg0 is passed as is.
                        AttachmentForm arg1Copy = (AttachmentForm) Util.copyObject(arg1, _orb());
                        MainForm $result = ((FnoModelCreationFacade)so.servant).attachForm(arg0,arg1Copy);
                        return (MainForm) Util.copyObject($result, _orb());
                    } catch (Throwable ex) {
                        // The exception is copied like the result and then wrapped, so the caller
                        // receives an object separate from the servant's.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        // Always pairs with the _servant_preinvoke above, even when the servant
                        // throws.
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Every throwable reaches the caller unchanged, checked ones included, despite the
            // missing throws clause.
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
