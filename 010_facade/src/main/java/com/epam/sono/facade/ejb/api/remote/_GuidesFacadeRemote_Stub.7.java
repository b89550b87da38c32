package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.facade.api.GuidesFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;
import java.util.List;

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
 * Client stub for GuidesFacadeRemote. On each attempt it either sends a CORBA request or, when the
 * target shares this ORB, calls the servant directly, copying values so both paths keep
 * pass-by-value behaviour.
 */
public class _GuidesFacadeRemote_Stub extends Stub implements GuidesFacadeRemote, Remote
{

    public List getAvailVatCertSeries()
    {
        try
        {
            // retried after a remarshal or when no local servant is available
            while (true)
            {
                if (!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            // No-argument getters travel as IDL attribute reads, so the operation
                            // name is "_get_" plus the property name. It must match the server
                            // side exactly, or the call fails.
                            inputstream = (InputStream)_invoke((OutputStream)_request("_get_availVatCertSeries", true));
                            // The List comes back as an abstract interface. The server must write
                            // it the same way, or unmarshalling fails.
                            return (List)inputstream.read_abstract_interface();
                        }
                        catch(ApplicationException applicationexception)
                        {
                            // None of these methods declares a checked exception, so any user
                            // exception is unexpected. Only its repository id is read, and it
                            // becomes the message.
                            inputstream = (InputStream)applicationexception.getInputStream();
                            throw new UnexpectedException(inputstream.read_string());
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // The ORB asked for the request to be rebuilt. The finally block still
                            // releases any reply before the loop sends again.
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        // Converts the CORBA system exception into the matching RemoteException.
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        // Runs on every exit, including when inputstream is still null because no
                        // reply arrived.
                        _releaseReply(inputstream);
                    }
                }
                // Each successful preinvoke must be matched by the postinvoke in the finally
                // below.
                ServantObject servantobject = _servant_preinvoke("_get_availVatCertSeries", class$("com.epam.sono.facade.api.GuidesFacade"));
                if (servantobject == null)
                {
                    // The next pass checks Util.isLocal again, so the call may go remote instead.
                    continue;
                }
                try
                {
                    // The servant's list is copied through the ORB so the caller never shares
                    // mutable state with the servant.
                    List list = (List)Util.copyObject(((GuidesFacade)servantobject.servant).getAvailVatCertSeries(), _orb());
                    return list;
                }
                catch(Throwable throwable)
                {
                    // The throwable is copied for the same reason and then wrapped for the caller.
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            // Checked exceptions from either path cannot leave these undeclared methods directly,
            // so they all go through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    public List getAllVatCertSeries()
    {
        try
        {
            // retried after a remarshal or when no local servant is available
            while (true)
            {
                if (!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            inputstream = (InputStream)_invoke((OutputStream)_request("_get_allVatCertSeries", true));
                            return (List)inputstream.read_abstract_interface();
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            throw new UnexpectedException(inputstream.read_string());
                        }
                        catch(RemarshalException remarshalexception)
                        {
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
                ServantObject servantobject = _servant_preinvoke("_get_allVatCertSeries", class$("com.epam.sono.facade.api.GuidesFacade"));
                if (servantobject == null)
                {
                    continue;
                }
                try
                {
                    List list = (List)Util.copyObject(((GuidesFacade)servantobject.servant).getAllVatCertSeries(), _orb());
                    return list;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    public OKEI getOkeiByCode(String s)
    {
        try
        {
            // retried after a remarshal or when no local servant is available
            while (true)
            {
                if (!Util.isLocal(this))
                {
                    InputStream inputstream1 = null;
                    try
                    {
                        try
                        {
                            // Methods with parameters keep their Java name as the operation name.
                            OutputStream outputstream = (OutputStream)_request("getOkeiByCode", true);
                            // String is sent as a value type, so the server reads it back with
                            // read_value.
                            outputstream.write_value((Serializable)s);
                            inputstream1 = (InputStream)_invoke(outputstream);
                            return (OKEI)inputstream1.read_value();
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream1 = (InputStream)applicationexception.getInputStream();
                            throw new UnexpectedException(inputstream1.read_string());
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream1);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("getOkeiByCode", class$("com.epam.sono.facade.api.GuidesFacade"));
                if (servantobject == null)
                {
                    continue;
                }
                try
                {
                    // The String argument is passed uncopied because it is immutable. The returned
                    // OKEI is copied so the caller cannot change the servant's instance.
                    OKEI okei = (OKEI)Util.copyObject(((GuidesFacade)servantobject.servant).getOkeiByCode(s), _orb());
                    return okei;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    public Integer getMonthlyCalculationRateForDate(Date date)
    {
        try
        {
            // retried after a remarshal or when no local servant is available
            while (true)
            {
                if (!Util.isLocal(this))
                {
                    InputStream inputstream1 = null;
                    try
                    {
                        try
                        {
                            // The Date is marshalled as a serializable value. The Integer reply is
                            // read the same way.
                            OutputStream outputstream = (OutputStream)_request("getMonthlyCalculationRateForDate", true);
                            outputstream.write_value((Serializable)date);
                            inputstream1 = (InputStream)_invoke(outputstream);
                            return (Integer)inputstream1.read_value();
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream1 = (InputStream)applicationexception.getInputStream();
                            throw new UnexpectedException(inputstream1.read_string());
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream1);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("getMonthlyCalculationRateForDate", class$("com.epam.sono.facade.api.GuidesFacade"));
                if (servantobject == null)
                {
                    continue;
                }
                try
                {
                    // Date is mutable, so the argument is copied before the servant sees it. The
                    // Integer result is immutable and is returned as is.
                    Date date1 = (Date)Util.copyObject(date, _orb());
                    Integer integer = ((GuidesFacade)servantobject.servant).getMonthlyCalculationRateForDate(date1);
                    return integer;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    public List getAllActiveTaxOrgIdsForCurrentAccount()
    {
        try
        {
            // retried after a remarshal or when no local servant is available
            while (true)
            {
                if (!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            // Same attribute-style naming as the other getters. The server must
                            // use this exact operation name.
                            inputstream = (InputStream)_invoke((OutputStream)_request("_get_allActiveTaxOrgIdsForCurrentAccount", true));
                            return (List)inputstream.read_abstract_interface();
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            throw new UnexpectedException(inputstream.read_string());
                        }
                        catch(RemarshalException remarshalexception)
                        {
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
                ServantObject servantobject = _servant_preinvoke("_get_allActiveTaxOrgIdsForCurrentAccount", class$("com.epam.sono.facade.api.GuidesFacade"));
                if (servantobject == null)
                {
                    continue;
                }
                try
                {
                    List list = (List)Util.copyObject(((GuidesFacade)servantobject.servant).getAllActiveTaxOrgIdsForCurrentAccount(), _orb());
                    return list;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

}
