package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.facade.api.FnoDOMFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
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
 * Client-side IIOP stub for FnoDOMFacadeRemote. Each method either marshals the call to a remote
 * servant or, when the target lives in the same ORB, calls the FnoDOMFacade servant directly,
 * copying values so caller and servant never share mutable objects.
 */
public class _FnoDOMFacadeRemote_Stub extends Stub implements FnoDOMFacadeRemote, Remote
{

    public FNODescription findFNODescriptionById(Long id)
    {
        try
        {
            // The loop only repeats when the ORB asks for the request to be sent again, or when no
            // local servant is handed out; every other path returns or throws.
            while(true)
            {
                // The remote or local path is chosen again on each pass, so a retry can switch
                // paths.
                if(!Util.isLocal(this))
                {
                    InputStream $in = null;
                    try
                    {
                        try
                        {
                            OutputStream $out = (OutputStream)((ObjectImpl)this)._request("findFNODescriptionById", true);
                            // The boxed Long travels as a serializable value type, so null is
                            // passed as a null value.
                            $out.write_value((Serializable)id);
                            $in = (InputStream)((ObjectImpl)this)._invoke($out);
                            return (FNODescription)$in.read_value();
                        }
                        catch(ApplicationException $ex)
                        {
                            // No application exceptions are declared for this method, so any user
                            // exception the server raises only surfaces as an UnexpectedException
                            // carrying the repository id read from the reply.
                            $in = (InputStream)$ex.getInputStream();
                            String $id = $in.read_string();
                            throw new UnexpectedException($id);
                        }
                        catch(RemarshalException $ex)
                        {
                            // the request has to be sent again
                            continue;
                        }
                    }
                    catch(SystemException ex)
                    {
                        // CORBA system exceptions become the matching RemoteException before they
                        // leave the stub.
                        throw Util.mapSystemException(ex);
                    }
                    finally
                    {
                        ((ObjectImpl)this)._releaseReply($in);
                    }
                }
                // A null servant means it cannot be used locally for this call; the loop starts
                // over instead of failing.
                ServantObject so = ((ObjectImpl)this)._servant_preinvoke("findFNODescriptionById", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if(so == null)
                    continue;
                try
                {
                    // The result is copied through the ORB so the caller gets by-value semantics,
                    // as it would over the wire. The Long id is passed without a copy.
                    return (FNODescription)Util.copyObject(((FnoDOMFacade)so.servant).findFNODescriptionById(id), ((ObjectImpl)this)._orb());
                }
                catch(Throwable $ex)
                {
                    // The exception is copied first so the caller never holds the servant's own
                    // instance, then wrapped the same way a remote failure would be.
                    throw Util.wrapException((Throwable)Util.copyObject($ex, ((ObjectImpl)this)._orb()));
                }
                finally
                {
                    ((ObjectImpl)this)._servant_postinvoke(so);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            // Everything thrown above, including mapped and wrapped exceptions, is routed through
            // rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    public List findAllFNODescriptionsByCodes(List codes)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream $in = null;
                    try
                    {
                        try
                        {
                            OutputStream $out = (OutputStream)((ObjectImpl)this)._request("findAllFNODescriptionsByCodes", true);
                            // List is an interface, so it is written as an abstract object; the
                            // ORB decides whether it goes as a value or as an object reference.
                            Util.writeAbstractObject($out, codes);
                            $in = (InputStream)((ObjectImpl)this)._invoke($out);
                            // The reply is read the same way, as an abstract interface.
                            return (List)$in.read_abstract_interface();
                        }
                        catch(ApplicationException $ex)
                        {
                            $in = (InputStream)$ex.getInputStream();
                            String $id = $in.read_string();
                            throw new UnexpectedException($id);
                        }
                        catch(RemarshalException $ex)
                        {
                            // the request has to be sent again
                            continue;
                        }
                    }
                    catch(SystemException ex)
                    {
                        throw Util.mapSystemException(ex);
                    }
                    finally
                    {
                        ((ObjectImpl)this)._releaseReply($in);
                    }
                }
                ServantObject so = ((ObjectImpl)this)._servant_preinvoke("findAllFNODescriptionsByCodes", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if(so == null)
                    continue;
                try
                {
                    // The argument list is copied before the call so the servant cannot change the
                    // caller's list.
                    List codes_cpy = (List)Util.copyObject(codes, ((ObjectImpl)this)._orb());
                    // The returned list is copied as well, keeping the caller apart from any list
                    // the servant keeps.
                    return (List)Util.copyObject(((FnoDOMFacade)so.servant).findAllFNODescriptionsByCodes(codes_cpy), ((ObjectImpl)this)._orb());
                }
                catch(Throwable $ex)
                {
                    throw Util.wrapException((Throwable)Util.copyObject($ex, ((ObjectImpl)this)._orb()));
                }
                finally
                {
                    ((ObjectImpl)this)._servant_postinvoke(so);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    public LocalisationItems getLocalisationItemsForFNO(Long id)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream $in = null;
                    try
                    {
                        try
                        {
                            OutputStream $out = (OutputStream)((ObjectImpl)this)._request("getLocalisationItemsForFNO", true);
                            // Same value-type marshalling of the id as in findFNODescriptionById.
                            $out.write_value((Serializable)id);
                            $in = (InputStream)((ObjectImpl)this)._invoke($out);
                            return (LocalisationItems)$in.read_value();
                        }
                        catch(ApplicationException $ex)
                        {
                            $in = (InputStream)$ex.getInputStream();
                            String $id = $in.read_string();
                            throw new UnexpectedException($id);
                        }
                        catch(RemarshalException $ex)
                        {
                            // the request has to be sent again
                            continue;
                        }
                    }
                    catch(SystemException ex)
                    {
                        throw Util.mapSystemException(ex);
                    }
                    finally
                    {
                        ((ObjectImpl)this)._releaseReply($in);
                    }
                }
                ServantObject so = ((ObjectImpl)this)._servant_preinvoke("getLocalisationItemsForFNO", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if(so == null)
                    continue;
                try
                {
                    // Result is copied for by-value semantics, as in findFNODescriptionById.
                    return (LocalisationItems)Util.copyObject(((FnoDOMFacade)so.servant).getLocalisationItemsForFNO(id), ((ObjectImpl)this)._orb());
                }
                catch(Throwable $ex)
                {
                    throw Util.wrapException((Throwable)Util.copyObject($ex, ((ObjectImpl)this)._orb()));
                }
                finally
                {
                    ((ObjectImpl)this)._servant_postinvoke(so);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    public String checkFnoExistence(String code, Integer version)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream $in = null;
                    try
                    {
                        try
                        {
                            OutputStream $out = (OutputStream)((ObjectImpl)this)._request("checkFnoExistence", true);
                            // Arguments are written in declaration order, code then version; the
                            // receiving side reads them in that order.
                            $out.write_value((Serializable)code);
                            $out.write_value((Serializable)version);
                            $in = (InputStream)((ObjectImpl)this)._invoke($out);
                            return (String)$in.read_value();
                        }
                        catch(ApplicationException $ex)
                        {
                            $in = (InputStream)$ex.getInputStream();
                            String $id = $in.read_string();
                            throw new UnexpectedException($id);
                        }
                        catch(RemarshalException $ex)
                        {
                            // the request has to be sent again
                            continue;
                        }
                    }
                    catch(SystemException ex)
                    {
                        throw Util.mapSystemException(ex);
                    }
                    finally
                    {
                        ((ObjectImpl)this)._releaseReply($in);
                    }
                }
                ServantObject so = ((ObjectImpl)this)._servant_preinvoke("checkFnoExistence", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if(so == null)
                    continue;
                try
                {
                    // The String result is returned without copyObject, while the other local
                    // calls copy theirs.
                    return ((FnoDOMFacade)so.servant).checkFnoExistence(code, version);
                }
                catch(Throwable $ex)
                {
                    throw Util.wrapException((Throwable)Util.copyObject($ex, ((ObjectImpl)this)._orb()));
                }
                finally
                {
                    ((ObjectImpl)this)._servant_postinvoke(so);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    public FNO getLastFnoVersion(String fnoName, String logicSystem)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream $in = null;
                    try
                    {
                        try
                        {
                            OutputStream $out = (OutputStream)((ObjectImpl)this)._request("getLastFnoVersion", true);
                            // fnoName is written before logicSystem, matching the parameter order
                            // the receiving side reads.
                            $out.write_value((Serializable)fnoName);
                            $out.write_value((Serializable)logicSystem);
                            $in = (InputStream)((ObjectImpl)this)._invoke($out);
                            return (FNO)$in.read_value();
                        }
                        catch(ApplicationException $ex)
                        {
                            $in = (InputStream)$ex.getInputStream();
                            String $id = $in.read_string();
                            throw new UnexpectedException($id);
                        }
                        catch(RemarshalException $ex)
                        {
                            // the request has to be sent again
                            continue;
                        }
                    }
                    catch(SystemException ex)
                    {
                        throw Util.mapSystemException(ex);
                    }
                    finally
                    {
                        ((ObjectImpl)this)._releaseReply($in);
                    }
                }
                ServantObject so = ((ObjectImpl)this)._servant_preinvoke("getLastFnoVersion", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if(so == null)
                    continue;
                try
                {
                    // The FNO returned locally is copied so the caller and the servant never share
                    // the same instance.
                    return (FNO)Util.copyObject(((FnoDOMFacade)so.servant).getLastFnoVersion(fnoName, logicSystem), ((ObjectImpl)this)._orb());
                }
                catch(Throwable $ex)
                {
                    throw Util.wrapException((Throwable)Util.copyObject($ex, ((ObjectImpl)this)._orb()));
                }
                finally
                {
                    ((ObjectImpl)this)._servant_postinvoke(so);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

}
