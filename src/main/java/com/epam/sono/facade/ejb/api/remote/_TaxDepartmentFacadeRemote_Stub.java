/*
 * A client-side RMI-IIOP stub that forwards five tax-department lookups to a TaxDepartmentFacade
 * servant. Each method first asks Util.isLocal where the target lives. If it is remote, the method
 * marshals the arguments into a request, invokes it and unmarshals the reply. If it is local, the
 * method gets the servant through _servant_preinvoke, calls it directly and copies values with
 * Util.copyObject so both paths behave by value. Every method loops until it returns or throws,
 * retrying on RemarshalException or when no local servant is handed out, and the private rethrow
 * helper lets RemoteException leave methods that do not declare it.
 */
package com.epam.sono.facade.ejb.api.remote;

import java.io.Serializable;
import java.rmi.Remote;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ServantObject;

/**
 * Extends the portable Stub so that the ORB delegate supplies _request, _invoke, _releaseReply,
 * _orb and the servant pre/post-invoke calls; those calls need the stub to be connected to an ORB
 * with a target reference.
 */
public class _TaxDepartmentFacadeRemote_Stub extends Stub implements TaxDepartmentFacadeRemote, Remote
{
    /**
     * Repository ids this stub claims to support, the remote interface first and then the facade
     * API interface.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.TaxDepartmentFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.TaxDepartmentFacade:0000000000000000"
    };

    /**
     * Returns the same static array for every instance; the ORB reads it when checking which types
     * this reference supports.
     */
    public String[] _ids ()
    {
        return _type_ids;
    }

    /**
     * Resolves the class that _servant_preinvoke checks the servant against; a missing class
     * becomes NoClassDefFoundError, which is unchecked, so the stub methods need no catch for
     * ClassNotFoundException.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Sends no arguments and returns a List; any checked failure, such as a mapped
     * RemoteException, reaches the caller undeclared through rethrow.
     */
    @Override
    public java.util.List findAllTaxDepartments()
    {
        try
        {
            // The loop never ends normally: every branch returns, throws or continues, and
            // continue is used only to retry after RemarshalException or a null ServantObject.
            while(true)
            {
                // Asked again on every pass, so a retry may switch between the remote and the
                // local path.
                if(!Util.isLocal(this))
                {

                    // Declared outside the try so that finally can release whatever reply stream
                    // was obtained, including the one taken from an ApplicationException.
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    java.util.List _result = null;

                    try
                    {
                        // The second argument, true, asks for a reply, so _invoke waits for the
                        // servant's answer or an exception.
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findAllTaxDepartments", true);

                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        // A List is read as a CORBA abstract interface, which on the wire may
                        // carry either an object reference or a value.
                        _result = (java.util.List) in.read_abstract_interface();
                        return _result;
                    }
                    catch(org.omg.CORBA.portable.ApplicationException _ex)
                    {
                        try
                        {
                            in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            // An application exception reply begins with the repository id of the
                            // thrown type; this method declares no checked exceptions, so every id
                            // is reported as UnexpectedException.
                            String _id = in.read_string();

                            throw new java.rmi.UnexpectedException(_id);
                        }
                        catch(org.omg.CORBA.SystemException _sysEx)
                        {
                            // A system failure while reading the exception body is mapped to its
                            // RMI counterpart, the same as one raised by the call itself.
                            throw Util.mapSystemException(_sysEx);
                        }
                    }
                    catch(org.omg.CORBA.portable.RemarshalException _ex)
                    {
                        // RemarshalException means the ORB wants the request sent again, for
                        // instance after a location forward; continue restarts the loop, and
                        // finally still releases this attempt's reply first.
                        continue;
                    }
                    catch(org.omg.CORBA.SystemException _ex)
                    {
                        // A CORBA system exception such as COMM_FAILURE becomes the matching
                        // java.rmi exception; the outer catch then lets it out undeclared.
                        throw Util.mapSystemException(_ex);
                    }
                    finally
                    {
                        // Runs on return, throw and continue alike, so each attempt frees its
                        // reply before the next one starts.
                        _releaseReply(in);
                    }

                }
                else
                {
                    // Asks the delegate for the local servant, checked against the facade API
                    // class; the delegate returns null when it cannot hand out a local servant of
                    // that type.
                    ServantObject so = _servant_preinvoke("findAllTaxDepartments", classForName("com.epam.sono.facade.api.TaxDepartmentFacade"));
                    if(so == null)
                    {
                        // A null result sends control back to the isLocal test instead of failing,
                        // so the call can fall back to the remote path.
                        continue;
                    }

                    try
                    {
                        // The result is copied through the ORB, so the caller gets a by-value
                        // result as it would over the wire and shares no objects with the servant.
                        java.util.List _result = (java.util.List) Util.copyObject(((com.epam.sono.facade.api.TaxDepartmentFacade) so.servant).findAllTaxDepartments(), _orb());
                        return _result;
                    }
                    catch(Throwable throwable)
                    {

                        // The thrown object is copied for the same reason, then Util.wrapException
                        // turns it into the exception a remote caller would see.
                        Throwable throwable1 = (Throwable) Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);

                    }
                    finally
                    {
                        // Every successful _servant_preinvoke is paired with _servant_postinvoke
                        // here, on return and on throw; a null ServantObject never reaches this
                        // point because it continues before the try.
                        _servant_postinvoke(so);
                    }

                }
            }
        }
        catch(Throwable undeclared)
        {
            // Catches everything thrown from the loop and rethrows it unchanged, which lets
            // RemoteException from mapSystemException or wrapException leave a method whose
            // signature does not declare it.
            throw rethrow(undeclared);
        }
    }

    /**
     * Looks a department up by its code and declares NoObjectException, which this stub decodes on
     * both the remote and the local path.
     */
    @Override
    public com.epam.sono.business.entity.tax.department.TaxDepartment findTaxDepartmentByCode(String arg0)
        throws com.epam.sono.business.util.exception.business.NoObjectException
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {

                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    com.epam.sono.business.entity.tax.department.TaxDepartment _result = null;

                    try
                    {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findTaxDepartmentByCode", true);

                        // The String code is written as a value type before _invoke, because
                        // _invoke sends whatever the stream holds at that moment.
                        out.write_value((Serializable) arg0);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        _result = (com.epam.sono.business.entity.tax.department.TaxDepartment) in.read_value();
                        return _result;
                    }
                    catch(org.omg.CORBA.portable.ApplicationException _ex)
                    {
                        try
                        {
                            in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = in.read_string();

                            // Under the Java-to-IDL naming rules, NoObjectException maps to the
                            // IDL name NoObjectEx. When the id matches, the exception object
                            // follows in the stream and is rethrown as the declared checked
                            // exception. Any other id becomes UnexpectedException.
                            if(_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0"))
                            {
                                throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                            }

                            throw new java.rmi.UnexpectedException(_id);
                        }
                        catch(org.omg.CORBA.SystemException _sysEx)
                        {
                            throw Util.mapSystemException(_sysEx);
                        }
                    }
                    catch(org.omg.CORBA.portable.RemarshalException _ex)
                    {
                        continue;
                    }
                    catch(org.omg.CORBA.SystemException _ex)
                    {
                        throw Util.mapSystemException(_ex);
                    }
                    finally
                    {
                        _releaseReply(in);
                    }

                }
                else
                {
                    // Same local path as the list lookup; arg0 is passed to the servant without a
                    // copy.
                    ServantObject so = _servant_preinvoke("findTaxDepartmentByCode", classForName("com.epam.sono.facade.api.TaxDepartmentFacade"));
                    if(so == null)
                    {
                        continue;
                    }

                    try
                    {
                        com.epam.sono.business.entity.tax.department.TaxDepartment _result = (com.epam.sono.business.entity.tax.department.TaxDepartment) Util.copyObject(((com.epam.sono.facade.api.TaxDepartmentFacade) so.servant).findTaxDepartmentByCode(arg0), _orb());
                        return _result;
                    }
                    catch(Throwable throwable2)
                    {

                        // The copy is tested, not the original, so the NoObjectException rethrown
                        // here is the caller's own copy; it leaves as itself, while any other
                        // throwable goes through Util.wrapException.
                        Throwable throwable = (Throwable) Util.copyObject(throwable2, _orb());
                        if(throwable instanceof com.epam.sono.business.util.exception.business.NoObjectException)
                        {

                            throw (com.epam.sono.business.util.exception.business.NoObjectException) throwable;
                        }
                        else
                        {

                            throw Util.wrapException(throwable);
                        }
                    }
                    finally
                    {
                        _servant_postinvoke(so);
                    }

                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /**
     * Looks a department up by numeric id and uses the same flow as the lookup by code, including
     * the NoObjectException handling.
     */
    @Override
    public com.epam.sono.business.entity.tax.department.TaxDepartment findTaxDepartment(Long arg0)
        throws com.epam.sono.business.util.exception.business.NoObjectException
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {

                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    com.epam.sono.business.entity.tax.department.TaxDepartment _result = null;

                    try
                    {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findTaxDepartment", true);

                        // The boxed Long is written as a value type, so a null id is sent as a
                        // null value rather than failing at this point.
                        out.write_value((Serializable) arg0);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        _result = (com.epam.sono.business.entity.tax.department.TaxDepartment) in.read_value();
                        return _result;
                    }
                    catch(org.omg.CORBA.portable.ApplicationException _ex)
                    {
                        try
                        {
                            in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = in.read_string();

                            // The id is compared exactly, so this string must match the id the
                            // server writes for NoObjectException.
                            if(_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0"))
                            {
                                throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                            }

                            throw new java.rmi.UnexpectedException(_id);
                        }
                        catch(org.omg.CORBA.SystemException _sysEx)
                        {
                            throw Util.mapSystemException(_sysEx);
                        }
                    }
                    catch(org.omg.CORBA.portable.RemarshalException _ex)
                    {
                        continue;
                    }
                    catch(org.omg.CORBA.SystemException _ex)
                    {
                        throw Util.mapSystemException(_ex);
                    }
                    finally
                    {
                        _releaseReply(in);
                    }

                }
                else
                {
                    ServantObject so = _servant_preinvoke("findTaxDepartment", classForName("com.epam.sono.facade.api.TaxDepartmentFacade"));
                    if(so == null)
                    {
                        continue;
                    }

                    try
                    {
                        com.epam.sono.business.entity.tax.department.TaxDepartment _result = (com.epam.sono.business.entity.tax.department.TaxDepartment) Util.copyObject(((com.epam.sono.facade.api.TaxDepartmentFacade) so.servant).findTaxDepartment(arg0), _orb());
                        return _result;
                    }
                    catch(Throwable throwable2)
                    {

                        Throwable throwable = (Throwable) Util.copyObject(throwable2, _orb());
                        if(throwable instanceof com.epam.sono.business.util.exception.business.NoObjectException)
                        {

                            throw (com.epam.sono.business.util.exception.business.NoObjectException) throwable;
                        }
                        else
                        {

                            throw Util.wrapException(throwable);
                        }
                    }
                    finally
                    {
                        _servant_postinvoke(so);
                    }

                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns a List for a code and a locale wrapper; like findAllTaxDepartments, it decodes no
     * application exception ids.
     */
    @Override
    public java.util.List findTaxDepartmentHierarchy(String arg0, com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper arg1)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {

                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    java.util.List _result = null;

                    try
                    {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findTaxDepartmentHierarchy", true);

                        // Arguments are written in parameter order, the code and then the locale
                        // wrapper, and the receiving side reads them back in that order.
                        out.write_value((Serializable) arg0);
                        out.write_value((Serializable) arg1);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        _result = (java.util.List) in.read_abstract_interface();
                        return _result;
                    }
                    catch(org.omg.CORBA.portable.ApplicationException _ex)
                    {
                        try
                        {
                            in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = in.read_string();

                            throw new java.rmi.UnexpectedException(_id);
                        }
                        catch(org.omg.CORBA.SystemException _sysEx)
                        {
                            throw Util.mapSystemException(_sysEx);
                        }
                    }
                    catch(org.omg.CORBA.portable.RemarshalException _ex)
                    {
                        continue;
                    }
                    catch(org.omg.CORBA.SystemException _ex)
                    {
                        throw Util.mapSystemException(_ex);
                    }
                    finally
                    {
                        _releaseReply(in);
                    }

                }
                else
                {
                    ServantObject so = _servant_preinvoke("findTaxDepartmentHierarchy", classForName("com.epam.sono.facade.api.TaxDepartmentFacade"));
                    if(so == null)
                    {
                        continue;
                    }

                    try
                    {
                        // The LocaleWrapper is copied before the local call, so changes the
                        // servant makes to it are not seen by the caller, the same as on the
                        // remote path. The String is passed as is.
                        com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper arg1_copy = (com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper) Util.copyObject(arg1, _orb());
                        // The returned List is copied too, so its elements do not stay shared with
                        // the servant.
                        java.util.List _result = (java.util.List) Util.copyObject(((com.epam.sono.facade.api.TaxDepartmentFacade) so.servant).findTaxDepartmentHierarchy(arg0, arg1_copy), _orb());
                        return _result;
                    }
                    catch(Throwable throwable)
                    {

                        Throwable throwable1 = (Throwable) Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);

                    }
                    finally
                    {
                        _servant_postinvoke(so);
                    }

                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /**
     * Maps one Long to another; the remote path sends and reads both as value types.
     */
    @Override
    public Long getTaxLevel(Long arg0)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {

                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    Long _result = null;

                    try
                    {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getTaxLevel", true);

                        out.write_value((Serializable) arg0);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        // A null Long in the reply comes back as null here, since read_value
                        // returns the unmarshalled value without further checks.
                        _result = (Long) in.read_value();
                        return _result;
                    }
                    catch(org.omg.CORBA.portable.ApplicationException _ex)
                    {
                        try
                        {
                            in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = in.read_string();

                            throw new java.rmi.UnexpectedException(_id);
                        }
                        catch(org.omg.CORBA.SystemException _sysEx)
                        {
                            throw Util.mapSystemException(_sysEx);
                        }
                    }
                    catch(org.omg.CORBA.portable.RemarshalException _ex)
                    {
                        continue;
                    }
                    catch(org.omg.CORBA.SystemException _ex)
                    {
                        throw Util.mapSystemException(_ex);
                    }
                    finally
                    {
                        _releaseReply(in);
                    }

                }
                else
                {
                    ServantObject so = _servant_preinvoke("getTaxLevel", classForName("com.epam.sono.facade.api.TaxDepartmentFacade"));
                    if(so == null)
                    {
                        continue;
                    }

                    try
                    {
                        // Unlike the other local calls, the returned Long is handed back without
                        // Util.copyObject.
                        Long _result = ((com.epam.sono.facade.api.TaxDepartmentFacade) so.servant).getTaxLevel(arg0);
                        return _result;
                    }
                    catch(Throwable throwable)
                    {

                        // Any throwable from the servant is copied and wrapped; getTaxLevel
                        // declares no checked exceptions, so none is rethrown as itself.
                        Throwable throwable1 = (Throwable) Util.copyObject(throwable, _orb());
                        throw Util.wrapException(throwable1);

                    }
                    finally
                    {
                        _servant_postinvoke(so);
                    }

                }
            }
        }
        catch(Throwable undeclared)
        {
            // Same undeclared rethrow as in the other methods.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and has no effect at run time, so the original throwable is
        // thrown unchanged. The RuntimeException return type exists only so that callers can write
        // throw rethrow(x) and end their control flow.
        throw (T) thrown;
    }
}
