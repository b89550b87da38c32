package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.facade.api.GuidesFacade;

import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client-side RMI-IIOP stub for GuidesFacadeRemote. Every method uses the same loop: a remote IIOP
 * call, or a direct call to a servant in the same ORB, repeated until one of them returns or
 * throws.
 */
public class _GuidesFacadeRemote_Stub extends Stub implements GuidesFacadeRemote, Remote {

    /**
     * The key travels as a value type, so a null key is sent as a null value, not rejected here.
     */
    public com.epam.sono.business.entity.guides.Depute getAuthOrgByKey(String key) {
        try {
            while (true) {
                // isLocal is checked on every pass, so a retry can switch between the remote and
                // the collocated path.
                if(!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            // The operation name must match the remote method name exactly, and
                            // true asks the ORB to wait for a reply.
                            OutputStream _out = (OutputStream) _request("getAuthOrgByKey",true);
                            // Arguments must be written in the order the servant reads them. A
                            // change here and on the server has to be made together.
                            _out.write_value(key);
                            _in = (InputStream)_invoke(_out);
                            return (Depute) _in.read_value();
                        } catch(ApplicationException _ux) {
                            // Such a reply carries a user exception whose repository id comes
                            // first. These methods declare no checked exceptions, so any of them
                            // surfaces only as UnexpectedException with that id.
                            _in = (InputStream)_ux.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch(RemarshalException _rx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch(SystemException _sysEx) {
                        // CORBA system exceptions become java.rmi.RemoteException subtypes, so
                        // callers see RMI semantics.
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        // This runs on every exit path, including the retry, so each reply stream
                        // is handed back to the ORB.
                        _releaseReply(_in);
                    }
                }
                // collocated servant: call it directly, retry when it is unavailable
                ServantObject _so = _servant_preinvoke("getAuthOrgByKey", class$("com.epam.sono.facade.api.GuidesFacade"));
                if(_so == null) {
                    continue;
                }
                try {
                    // The result is copied through the ORB so the collocated call keeps
                    // pass-by-value semantics. Without the copy, the caller and the servant would
                    // share one Depute instance.
                    return (Depute) Util.copyObject(((GuidesFacade)_so.servant).getAuthOrgByKey(key),_orb());
                } catch( Throwable _ex) {
                    // Exceptions are copied for the same reason before being wrapped.
                    throw Util.wrapException( (Throwable) Util.copyObject(_ex,_orb()));
                } finally {
                    // Must pair with the successful preinvoke above, whether the servant call
                    // returns or throws.
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same protocol as getAuthOrgByKey, with the employee IIN as the only argument.
     */
    public com.epam.sono.business.entity.guides.Depute getAuthOrgByEmployeeIin(String employeeIin) {
        try {
            while (true) {
                if(!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getAuthOrgByEmployeeIin",true);
                            _out.write_value(employeeIin);
                            _in = (InputStream)_invoke(_out);
                            return (Depute) _in.read_value();
                        } catch(ApplicationException _ux) {
                            _in = (InputStream)_ux.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch(RemarshalException _rx) {
                            continue;
                        }
                    } catch(SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("getAuthOrgByEmployeeIin", class$("com.epam.sono.facade.api.GuidesFacade"));
                if(_so == null) {
                    continue;
                }
                try {
                    return (Depute) Util.copyObject(((GuidesFacade)_so.servant).getAuthOrgByEmployeeIin(employeeIin),_orb());
                } catch( Throwable _ex) {
                    throw Util.wrapException( (Throwable) Util.copyObject(_ex,_orb()));
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends the id before the code. The boolean result needs no copy on the collocated path.
     */
    public boolean checkValidId(long id, String i_code) {
        try {
            while (true) {
                if(!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("checkValidId",true);
                            // A Java long maps to the 64-bit IDL long long, so the full range of
                            // values survives.
                            _out.write_longlong(id);
                            _out.write_value(i_code);
                            _in = (InputStream)_invoke(_out);
                            return _in.read_boolean();
                        } catch(ApplicationException _ux) {
                            _in = (InputStream)_ux.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch(RemarshalException _rx) {
                            continue;
                        }
                    } catch(SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("checkValidId", class$("com.epam.sono.facade.api.GuidesFacade"));
                if(_so == null) {
                    continue;
                }
                try {
                    // Primitives are passed by value already, so unlike the object-returning
                    // methods there is no copyObject.
                    return ((GuidesFacade)_so.servant).checkValidId(id,i_code);
                } catch( Throwable _ex) {
                    throw Util.wrapException( (Throwable) Util.copyObject(_ex,_orb()));
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same wire layout as checkValidId: long long id, then the code as a value.
     */
    public boolean checkPossibleToDelete(long id, String i_code) {
        try {
            while (true) {
                if(!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("checkPossibleToDelete",true);
                            _out.write_longlong(id);
                            _out.write_value(i_code);
                            _in = (InputStream)_invoke(_out);
                            return _in.read_boolean();
                        } catch(ApplicationException _ux) {
                            _in = (InputStream)_ux.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch(RemarshalException _rx) {
                            continue;
                        }
                    } catch(SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("checkPossibleToDelete", class$("com.epam.sono.facade.api.GuidesFacade"));
                if(_so == null) {
                    continue;
                }
                try {
                    return ((GuidesFacade)_so.servant).checkPossibleToDelete(id,i_code);
                } catch( Throwable _ex) {
                    throw Util.wrapException( (Throwable) Util.copyObject(_ex,_orb()));
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * orgId is a boxed Long, so it is marshalled as a value type and may be null.
     */
    public List getTaxOrgCodesForAuthOrgId(Long orgId) {
        try {
            while (true) {
                if(!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getTaxOrgCodesForAuthOrgId",true);
                            _out.write_value(orgId);
                            _in = (InputStream)_invoke(_out);
                            // List is a Java interface, so it is read as an abstract interface.
                            // The object may arrive either by value or as a remote reference.
                            return (List) _in.read_abstract_interface();
                        } catch(ApplicationException _ux) {
                            _in = (InputStream)_ux.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch(RemarshalException _rx) {
                            continue;
                        }
                    } catch(SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("getTaxOrgCodesForAuthOrgId", class$("com.epam.sono.facade.api.GuidesFacade"));
                if(_so == null) {
                    continue;
                }
                try {
                    return (List) Util.copyObject(((GuidesFacade)_so.servant).getTaxOrgCodesForAuthOrgId(orgId),_orb());
                } catch( Throwable _ex) {
                    throw Util.wrapException( (Throwable) Util.copyObject(_ex,_orb()));
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
