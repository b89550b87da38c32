/*
 * Client-side RMI-IIOP stub for the notifications helper facade. Each of its two business methods
 * either calls a colocated servant directly or marshals the DeclarationData argument into a CORBA
 * request and reads the result back. Both share one retry loop: a null local servant or a
 * RemarshalException sends control back to the top, while a result or any exception leaves it. Any
 * throwable, checked or not, reaches the caller through rethrow$, even though neither method
 * declares exceptions.
 */
package com.epam.sono.facade.ejb.api.remote.ts.notifications;

import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationNotificationProcessingResult;
import com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationHelperFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _TSNotificationsCreationHelperFacadeRemote_Stub extends javax.rmi.CORBA.Stub
        implements TSNotificationsCreationHelperFacadeRemote, Remote {

    /**
     * Repository ids reported by _ids: the remote interface first, then the facade it extends.
     */
    private static final String typeIds[] = {
            "RMI:com.epam.sono.facade.ejb.api.remote.ts.notifications.TSNotificationsCreationHelperFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationHelperFacade:0000000000000000"
    };

    public _TSNotificationsCreationHelperFacadeRemote_Stub() {
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    public String[] _ids() {
        return typeIds;
    }

    /**
     * The loop exits only by return or throw; each pass picks the local or the remote path afresh.
     */
    public DeclarationNotificationProcessingResult createRefusalNotification(DeclarationData declarationData)
    {
        try
        {
            do
            {
                if(Util.isLocal(this))
                {
                    ServantObject _so = _servant_preinvoke("createRefusalNotification", class$("com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationHelperFacade"));
                    // A null servant means the direct call cannot be used; continue restarts the
                    // loop and checks locality again.
                    if(_so == null)
                        continue;
                    try
                    {
                        // The argument and the result are copied through the ORB so the caller and
                        // the servant do not share a mutable object, matching the by-value
                        // behaviour of the remote path.
                        DeclarationData dataCopy = (DeclarationData)Util.copyObject(declarationData, _orb());
                        DeclarationNotificationProcessingResult result = (DeclarationNotificationProcessingResult)Util.copyObject(((TSNotificationsCreationHelperFacade)_so.servant).createRefusalNotification(dataCopy), _orb());
                        return result;
                    }
                    catch(Throwable ex)
                    {
                        // The exception is copied for the same reason, then converted by
                        // Util.wrapException, because this method declares no checked exceptions;
                        // the result leaves through the outer handler and rethrow$.
                        Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally
                    {
                        // Releases the servant obtained by _servant_preinvoke whether the call
                        // returned or threw.
                        _servant_postinvoke(_so);
                    }
                }
                try
                {
                    // Remote path. _is starts null so the finally block can release the reply even
                    // when the request fails before one arrives.
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try
                    {
                        // The true flag asks for a reply, and the argument is written as a value
                        // type, hence the cast to Serializable.
                        org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request("createRefusalNotification", true);
                        _os.write_value((Serializable)declarationData);
                        // _invoke sends the request and waits for the reply stream; a
                        // RemarshalException is swallowed below, so the loop resends the whole
                        // request.
                        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                        DeclarationNotificationProcessingResult result = (DeclarationNotificationProcessingResult)_is.read_value();
                        return result;
                    }
                    catch(ApplicationException _ex)
                    {
                        // No user exceptions are declared, so any repository id read here only
                        // becomes an UnexpectedException carrying that id.
                        _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                        String _id = _is.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(RemarshalException _rx) { }
                    finally
                    {
                        _releaseReply(_is);
                    }
                }
                catch(SystemException ex)
                {
                    // ORB system exceptions become RemoteException subclasses, which then leave
                    // undeclared through rethrow$.
                    throw Util.mapSystemException(ex);
                }
            } while(true);
        }
        catch(Throwable undeclared$)
        {
            // Every throwable from the loop, including checked RemoteExceptions this method does
            // not declare, passes through rethrow$ unchanged.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same flow as createRefusalNotification; only the operation name sent and the servant method
     * called differ.
     */
    public DeclarationNotificationProcessingResult createDeclarationConfirmedNotification(DeclarationData declarationData)
    {
        try
        {
            do
            {
                if(Util.isLocal(this))
                {
                    ServantObject _so = _servant_preinvoke("createDeclarationConfirmedNotification", class$("com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationHelperFacade"));
                    if(_so == null)
                        continue;
                    try
                    {
                        DeclarationData dataCopy = (DeclarationData)Util.copyObject(declarationData, _orb());
                        DeclarationNotificationProcessingResult result = (DeclarationNotificationProcessingResult)Util.copyObject(((TSNotificationsCreationHelperFacade)_so.servant).createDeclarationConfirmedNotification(dataCopy), _orb());
                        return result;
                    }
                    catch(Throwable ex)
                    {
                        Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally
                    {
                        _servant_postinvoke(_so);
                    }
                }
                try
                {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try
                    {
                        org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request("createDeclarationConfirmedNotification", true);
                        _os.write_value((Serializable)declarationData);
                        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                        DeclarationNotificationProcessingResult result = (DeclarationNotificationProcessingResult)_is.read_value();
                        return result;
                    }
                    catch(ApplicationException _ex)
                    {
                        _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                        String _id = _is.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(RemarshalException _rx) { }
                    finally
                    {
                        _releaseReply(_is);
                    }
                }
                catch(SystemException ex)
                {
                    throw Util.mapSystemException(ex);
                }
            } while(true);
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Resolves the facade interface for _servant_preinvoke on every local attempt, turning a
     * missing class into NoClassDefFoundError.
     */
    static Class class$ (String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        // The unchecked cast lets any Throwable leave without a throws clause; nothing is ever
        // returned, and the RuntimeException return type only lets callers write throw
        // rethrow$(...).
        throw (T) thrown;
    }
}
