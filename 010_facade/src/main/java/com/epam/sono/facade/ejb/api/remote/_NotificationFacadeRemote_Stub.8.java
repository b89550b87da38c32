package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.notification.LogNotificationHistory;
import com.epam.sono.facade.api.NotificationFacade;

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

/**
 * Client-side IIOP stub for NotificationFacadeRemote. Each method calls the facade over the ORB
 * when the target is remote, or calls the servant directly when it is in the same process. On the
 * direct path, arguments and results are copied so callers never share mutable objects with the
 * servant.
 */
public class _NotificationFacadeRemote_Stub extends Stub
implements NotificationFacadeRemote, Remote
{

    public List findAllMediaTypes()
    {
        try
        {
            // The loop only ends by return or throw. It runs again after a RemarshalException, or
            // when the target looked local but _servant_preinvoke returned no servant, so the next
            // pass can take the remote path instead.
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    // Stays null if the request fails before a reply arrives. The finally block
                    // passes whatever is here to _releaseReply.
                    org.omg.CORBA_2_3.portable.InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            // The method name must match the operation name on the server side.
                            // The true flag asks for a reply, which a caller of a method returning
                            // a value needs.
                            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findAllMediaTypes", true);
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputstream);
                            // List is an interface, so the result is read as an abstract
                            // interface, which can carry either an object reference or a value.
                            List list1 = (List)inputstream.read_abstract_interface();
                            return list1;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            // No checked exceptions are declared on this interface. Any user
                            // exception in the reply is reported only by the repository id read
                            // from its stream, wrapped in an UnexpectedException.
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // retry the whole call
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        // Converts the CORBA system exception into the matching RemoteException,
                        // so callers see RMI exceptions only.
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        // Runs on every exit, including the retry via continue, so each reply
                        // stream is released before the next attempt.
                        _releaseReply(inputstream);
                    }
                }
                // A null servant means the object cannot be served in-process right now. The loop
                // then starts over.
                ServantObject servantobject = _servant_preinvoke("findAllMediaTypes", class$("com.epam.sono.facade.api.NotificationFacade"));
                if(servantobject != null)
                {
                    try
                    {
                        // The result is copied before it reaches the caller, keeping pass-by-value
                        // semantics on the local path.
                        List list = (List)Util.copyObject(((NotificationFacade)servantobject.servant).findAllMediaTypes(), _orb());
                        return list;
                    }
                    catch(Throwable throwable)
                    {
                        // The servant's exception is copied before wrapping, so the caller never
                        // holds an object the servant can still reach.
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    finally
                    {
                        // Must pair with every _servant_preinvoke that returned a servant, whether
                        // the call returned or threw.
                        _servant_postinvoke(servantobject);
                    }
                }
            }
        }
        catch(Throwable undeclared$)
        {
            // Every throwable from the call is handed to rethrow$, including checked
            // RemoteExceptions that these methods do not declare.
            throw rethrow$(undeclared$);
        }
    }

    public void saveNotificationHistory(LogNotificationHistory logNotificationHistory)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    org.omg.CORBA_2_3.portable.InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)_request("saveNotificationHistory", true);
                            // The argument is sent as a value type, so the server gets its own
                            // copy and not a reference.
                            outputstream.write_value((Serializable)logNotificationHistory);
                            // The reply stream from a void call is not kept. Only the exception
                            // path assigns inputstream for _releaseReply.
                            _invoke(outputstream);
                            return;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // retry the whole call
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("saveNotificationHistory", class$("com.epam.sono.facade.api.NotificationFacade"));
                if(servantobject != null)
                {
                    try
                    {
                        // The argument is copied before the servant sees it, so changes the
                        // servant makes to it never reach the caller's object.
                        LogNotificationHistory logNotificationHistory1 = (LogNotificationHistory)Util.copyObject(logNotificationHistory, _orb());
                        ((NotificationFacade)servantobject.servant).saveNotificationHistory(logNotificationHistory1);
                        return;
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    finally
                    {
                        _servant_postinvoke(servantobject);
                    }
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    public List findAllNotificationHistory(Long long1)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    org.omg.CORBA_2_3.portable.InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findAllNotificationHistory", true);
                            // The Long id goes as a value type, and the server reads it back as a
                            // Long.
                            outputstream.write_value((Serializable)long1);
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputstream);
                            List list1 = (List)inputstream.read_abstract_interface();
                            return list1;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // retry the whole call
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("findAllNotificationHistory", class$("com.epam.sono.facade.api.NotificationFacade"));
                if(servantobject != null)
                {
                    try
                    {
                        // The Long id is passed to the servant uncopied. Only the returned list is
                        // copied.
                        List list = (List)Util.copyObject(((NotificationFacade)servantobject.servant).findAllNotificationHistory(long1), _orb());
                        return list;
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    finally
                    {
                        _servant_postinvoke(servantobject);
                    }
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    public List findLetterTNDByLogNotificationHistoryId(Long long1)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    org.omg.CORBA_2_3.portable.InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findLetterTNDByLogNotificationHistoryId", true);
                            outputstream.write_value((Serializable)long1);
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputstream);
                            List list1 = (List)inputstream.read_abstract_interface();
                            return list1;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // retry the whole call
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("findLetterTNDByLogNotificationHistoryId", class$("com.epam.sono.facade.api.NotificationFacade"));
                if(servantobject != null)
                {
                    try
                    {
                        // Same shape as findAllNotificationHistory: id passed as is, returned list
                        // copied.
                        List list = (List)Util.copyObject(((NotificationFacade)servantobject.servant).findLetterTNDByLogNotificationHistoryId(long1), _orb());
                        return list;
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    finally
                    {
                        _servant_postinvoke(servantobject);
                    }
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    public Boolean resign(Long long1)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    org.omg.CORBA_2_3.portable.InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)_request("resign", true);
                            outputstream.write_value((Serializable)long1);
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputstream);
                            // A Boolean is a value type, so it is read with read_value and not as
                            // an abstract interface.
                            Boolean boolean2 = (Boolean)inputstream.read_value();
                            return boolean2;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // retry the whole call
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("resign", class$("com.epam.sono.facade.api.NotificationFacade"));
                if(servantobject != null)
                {
                    try
                    {
                        // Neither the Long argument nor the Boolean result is copied on this path.
                        // Other methods here copy only lists and the history entry.
                        Boolean boolean1 = ((NotificationFacade)servantobject.servant).resign(long1);
                        return boolean1;
                    }
                    catch(Throwable throwable)
                    {
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);
                    }
                    finally
                    {
                        _servant_postinvoke(servantobject);
                    }
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

}
