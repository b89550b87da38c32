package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.facade.api.GuidesFacade;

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

/**
 * Client-side IIOP proxy for GuidesFacadeRemote. Each method has a remote path that sends the call
 * through the ORB, and a co-located path that calls the servant directly but copies values, so
 * callers get pass-by-value behaviour either way.
 */
public class _GuidesFacadeRemote_Stub extends Stub implements GuidesFacadeRemote, Remote {

    /**
     * Looks up a TaxOrg by code. The code is sent as a value type, so the remote side works on a
     * copy, never the caller's instance.
     */
    @Override
    public TaxOrg getTaxOrgByCodeNK(String code) {
        try {
            // Retries on remarshal or when no local servant is available.
            while (true) {
                // This check runs again on every pass, so a retry after a missing servant can fall
                // through to the remote path.
                if (!Util.isLocal(this)) {
                    InputStream $in = null;

                    try {

                        // The operation name must match what the server side dispatches on. The
                        // true flag asks for a reply.
                        OutputStream $out = (OutputStream) _request("getTaxOrgByCodeNK", true);
                        $out.write_value(code);
                        $in = (InputStream) _invoke($out);

                        TaxOrg $result = (TaxOrg) $in.read_value();

                        return $result;

                    } catch (ApplicationException $ex) {

                        // The reply stream starts with the exception's repository id. The method
                        // declares no checked exceptions, so any application exception is reported
                        // as UnexpectedException carrying that id.
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);

                    } catch (RemarshalException $rm) {

                        // Sends the whole request again, for example after the ORB is told to
                        // forward it elsewhere.
                        continue;

                    } catch (SystemException ex) {
                        // Converts the CORBA system exception into the matching java.rmi
                        // exception.
                        throw Util.mapSystemException(ex);
                    } finally {
                        // Runs on every exit, retries included. $in is still null if no reply
                        // arrived.
                        _releaseReply($in);

                    }
                } else {
                    // The class argument is the type the servant must implement, and the cast
                    // below relies on it.
                    ServantObject _so = _servant_preinvoke("getTaxOrgByCodeNK",
                            class$("com.epam.sono.facade.api.GuidesFacade"));
                    // No servant can be used locally right now, so the loop decides again.
                    if (_so == null)
                        continue;
                    try {
                        GuidesFacade _server = (GuidesFacade) _so.servant;

                        // The copy keeps the caller from sharing the servant's object, as if the
                        // call had gone over the wire.
                        TaxOrg $result = (TaxOrg) Util.copyObject(_server.getTaxOrgByCodeNK(code), _orb());
                        return $result;

                    } catch (Throwable ex) {
                        // Exceptions are copied for the same reason before they are wrapped.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {

                        // Must run after every successful preinvoke, whether the call returned or
                        // threw.
                        _servant_postinvoke(_so);

                    }
                }
            }
        } catch (Throwable undeclared$) {
            // The method declares no checked exceptions, so everything thrown above, mapped remote
            // exceptions included, is handed on here.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same flow as getTaxOrgByCodeNK, keyed by a Subdivision id.
     */
    @Override
    public Subdivision getSubdivisionById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;

                    try {

                        OutputStream $out = (OutputStream) _request("getSubdivisionById", true);
                        $out.write_value(id);
                        $in = (InputStream) _invoke($out);

                        Subdivision $result = (Subdivision) $in.read_value();

                        return $result;

                    } catch (ApplicationException $ex) {

                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);

                    } catch (RemarshalException $rm) {

                        continue;

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply($in);

                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getSubdivisionById",
                            class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (_so == null)
                        continue;
                    try {
                        GuidesFacade _server = (GuidesFacade) _so.servant;

                        Subdivision $result = (Subdivision) Util.copyObject(_server.getSubdivisionById(id), _orb());
                        return $result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {

                        _servant_postinvoke(_so);

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same flow, returning a Post. The name sent on the wire is getPositionById, so renaming the
     * method alone would break the call.
     */
    @Override
    public Post getPositionById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;

                    try {

                        OutputStream $out = (OutputStream) _request("getPositionById", true);
                        $out.write_value(id);
                        $in = (InputStream) _invoke($out);

                        Post $result = (Post) $in.read_value();

                        return $result;

                    } catch (ApplicationException $ex) {

                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);

                    } catch (RemarshalException $rm) {

                        continue;

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply($in);

                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getPositionById",
                            class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (_so == null)
                        continue;
                    try {
                        GuidesFacade _server = (GuidesFacade) _so.servant;

                        Post $result = (Post) Util.copyObject(_server.getPositionById(id), _orb());
                        return $result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {

                        _servant_postinvoke(_so);

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same flow, returning a Role looked up by id.
     */
    @Override
    public Role getRoleById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;

                    try {

                        OutputStream $out = (OutputStream) _request("getRoleById", true);
                        $out.write_value(id);
                        $in = (InputStream) _invoke($out);

                        Role $result = (Role) $in.read_value();

                        return $result;

                    } catch (ApplicationException $ex) {

                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);

                    } catch (RemarshalException $rm) {

                        continue;

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply($in);

                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getRoleById",
                            class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (_so == null)
                        continue;
                    try {
                        GuidesFacade _server = (GuidesFacade) _so.servant;

                        Role $result = (Role) Util.copyObject(_server.getRoleById(id), _orb());
                        return $result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {

                        _servant_postinvoke(_so);

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same flow, returning a Function looked up by id.
     */
    @Override
    public Function getFunctionById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;

                    try {

                        OutputStream $out = (OutputStream) _request("getFunctionById", true);
                        $out.write_value(id);
                        $in = (InputStream) _invoke($out);

                        Function $result = (Function) $in.read_value();

                        return $result;

                    } catch (ApplicationException $ex) {

                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);

                    } catch (RemarshalException $rm) {

                        continue;

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply($in);

                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getFunctionById",
                            class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (_so == null)
                        continue;
                    try {
                        GuidesFacade _server = (GuidesFacade) _so.servant;

                        Function $result = (Function) Util.copyObject(_server.getFunctionById(id), _orb());
                        return $result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {

                        _servant_postinvoke(_so);

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
