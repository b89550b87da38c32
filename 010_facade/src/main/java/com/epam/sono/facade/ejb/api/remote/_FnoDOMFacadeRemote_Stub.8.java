package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.facade.api.FnoDOMFacade;

import java.io.Serializable;
import java.rmi.Remote;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Stub class.
 */
public class _FnoDOMFacadeRemote_Stub extends Stub implements FnoDOMFacadeRemote, Remote {
    /**
     * Sends the lookup either over IIOP or straight to an in-process servant. In both cases the
     * caller gets its own copy of the result.
     */
    public java.util.List findFieldnamesByCodeVersionAndFieldnames(String code, Integer version, java.util.List fieldnames) {
        try {
            // The loop only restarts the call. A RemarshalException on the remote path and a null
            // servant on the local path both lead to another pass. Util.isLocal is asked again on
            // each pass, so a retry can switch between the two paths.
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        // The second argument true asks for a reply. The operation name must match
                        // the one the server dispatches on.
                        out = (OutputStream) _request("findFieldnamesByCodeVersionAndFieldnames", true);
                        // Arguments must be written in the order the server reads them: code, then
                        // version, then fieldnames.
                        out.write_value((Serializable) code);
                        out.write_value((Serializable) version);
                        Util.writeAbstractObject(out, fieldnames);
                        in = (InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            // The method declares no application exceptions, so any user-exception
                            // reply is unexpected. Its repository id is read first from the reply
                            // and becomes the exception message.
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException unexpected) {
                            // A failure while reading the exception reply is mapped like any other
                            // CORBA system exception.
                            throw Util.mapSystemException(unexpected);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } catch (org.omg.CORBA.SystemException unexpected) {
                        // Util.mapSystemException turns the CORBA system exception into its RMI
                        // counterpart.
                        throw Util.mapSystemException(unexpected);
                    } finally {
                        // in is still null if the request failed before _invoke returned.
                        // _releaseReply runs on every exit from the remote attempt, including the
                        // retry.
                        _releaseReply(in);
                    }
                } else {
                    // Local call
                    ServantObject so = _servant_preinvoke("findFieldnamesByCodeVersionAndFieldnames",
                            class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // A null ServantObject means the servant cannot be used in-process for this
                    // call, so the loop starts over instead of failing.
                    if (so == null) {
                        continue;
                    }
                    java.util.List result = null;
                    try {
                        // The ORB copies the arguments before the servant sees them, which keeps
                        // pass-by-value semantics. Changes the servant makes to this list never
                        // reach the caller's list, just as on the remote path.
                        java.util.List fieldnamesCopy = (java.util.List) Util.copyObject(fieldnames, _orb());
                        // The result is also copied, so the caller and the servant never share the
                        // returned list.
                        result = (java.util.List) Util.copyObject(((FnoDOMFacade)so.servant).findFieldnamesByCodeVersionAndFieldnames(code, version, fieldnamesCopy), _orb());

                        return result;
                    } catch (Throwable servantException) {

                        // The exception is copied for the same reason before Util.wrapException
                        // adapts it for rethrowing.
                        Throwable ex = (Throwable) Util.copyObject(servantException, _orb());
                        throw Util.wrapException(ex);
                    } finally {
                        // This pairs with _servant_preinvoke on every exit, including return and
                        // throw.
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // The method declares no checked exceptions, so every throwable leaving the loop,
            // including the RemoteExceptions mapped above, is handed to rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * This uses the same call pattern as findFieldnamesByCodeVersionAndFieldnames under its own
     * operation name. The order code, version, fieldnames must still match the server.
     */
    public java.util.List findMandatoryFieldnamesByCodeVersionAndFieldnames(String code, Integer version, java.util.List fieldnames) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        out = (OutputStream) _request("findMandatoryFieldnamesByCodeVersionAndFieldnames", true);
                        out.write_value((Serializable) code);
                        out.write_value((Serializable) version);
                        Util.writeAbstractObject(out, fieldnames);
                        in = (InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException unexpected) {
                            throw Util.mapSystemException(unexpected);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } catch (org.omg.CORBA.SystemException unexpected) {
                        throw Util.mapSystemException(unexpected);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Local call
                    ServantObject so = _servant_preinvoke("findMandatoryFieldnamesByCodeVersionAndFieldnames",
                            class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (so == null) {
                        continue;
                    }
                    java.util.List result = null;
                    try {
                        java.util.List fieldnamesCopy = (java.util.List) Util.copyObject(fieldnames, _orb());
                        result = (java.util.List) Util.copyObject(((FnoDOMFacade)so.servant).findMandatoryFieldnamesByCodeVersionAndFieldnames(code, version, fieldnamesCopy), _orb());

                        return result;
                    } catch (Throwable servantException) {

                        Throwable ex = (Throwable) Util.copyObject(servantException, _orb());
                        throw Util.wrapException(ex);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public java.util.List findFNODescriptionsOfLastVersions() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        // There are no arguments, so the request carries only the operation name.
                        out = (OutputStream) _request("findFNODescriptionsOfLastVersions", true);
                        in = (InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException unexpected) {
                            throw Util.mapSystemException(unexpected);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } catch (org.omg.CORBA.SystemException unexpected) {
                        throw Util.mapSystemException(unexpected);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Local call
                    ServantObject so = _servant_preinvoke("findFNODescriptionsOfLastVersions",
                            class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (so == null) {
                        continue;
                    }
                    java.util.List result = null;
                    try {
                        result = (java.util.List) Util.copyObject(((FnoDOMFacade)so.servant).findFNODescriptionsOfLastVersions(), _orb());

                        return result;
                    } catch (Throwable servantException) {

                        Throwable ex = (Throwable) Util.copyObject(servantException, _orb());
                        throw Util.wrapException(ex);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The flag is passed unchanged on both paths. Being a primitive, it needs no copy on the local
     * path.
     */
    public java.util.List findFNODescriptionsOfVersions(boolean flag) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        out = (OutputStream) _request("findFNODescriptionsOfVersions", true);
                        // The primitive goes out directly with write_boolean, not as a value type.
                        out.write_boolean(flag);
                        in = (InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException unexpected) {
                            throw Util.mapSystemException(unexpected);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } catch (org.omg.CORBA.SystemException unexpected) {
                        throw Util.mapSystemException(unexpected);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Local call
                    ServantObject so = _servant_preinvoke("findFNODescriptionsOfVersions",
                            class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (so == null) {
                        continue;
                    }
                    java.util.List result = null;
                    try {
                        result = (java.util.List) Util.copyObject(((FnoDOMFacade)so.servant).findFNODescriptionsOfVersions(flag), _orb());

                        return result;
                    } catch (Throwable servantException) {

                        Throwable ex = (Throwable) Util.copyObject(servantException, _orb());
                        throw Util.wrapException(ex);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Like the other list-taking methods, the codes list is copied on the local path and
     * marshalled on the remote one.
     */
    public java.util.List findFNODescriptionsByCodes(java.util.List codes) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        out = (OutputStream) _request("findFNODescriptionsByCodes", true);
                        // The list goes out through Util.writeAbstractObject, so it may travel as
                        // a remote reference or by value.
                        Util.writeAbstractObject(out, codes);
                        in = (InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException unexpected) {
                            throw Util.mapSystemException(unexpected);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } catch (org.omg.CORBA.SystemException unexpected) {
                        throw Util.mapSystemException(unexpected);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Local call
                    ServantObject so = _servant_preinvoke("findFNODescriptionsByCodes",
                            class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (so == null) {
                        continue;
                    }
                    java.util.List result = null;
                    try {
                        java.util.List codesCopy = (java.util.List) Util.copyObject(codes, _orb());
                        result = (java.util.List) Util.copyObject(((FnoDOMFacade)so.servant).findFNODescriptionsByCodes(codesCopy), _orb());

                        return result;
                    } catch (Throwable servantException) {

                        Throwable ex = (Throwable) Util.copyObject(servantException, _orb());
                        throw Util.wrapException(ex);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
