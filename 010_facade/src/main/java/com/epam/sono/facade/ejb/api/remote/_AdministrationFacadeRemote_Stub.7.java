package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.dto.LoginResultDto;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.AdministrationFacade;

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

/**
 * RMI-IIOP client stub for {@link AdministrationFacadeRemote}. Calls go over the ORB when the
 * target is remote and straight to the servant, with copied arguments and results, when it is local.
 */
public class _AdministrationFacadeRemote_Stub extends Stub implements AdministrationFacadeRemote, Remote {

    @Override
    public ListModel findRoleFunctions(Long arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            // The second argument asks for a reply, which the result is then read
                            // from.
                            OutputStream out = (OutputStream) _request("findRoleFunctions", true);
                            out.write_value((Serializable) arg0);
                            in = (InputStream) _invoke(out);
                            return (ListModel) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            // The exception's repository id comes first in the reply stream and
                            // must be read before any value.
                            String id = in.read_string();
                            // This method declares no checked exception, so every application
                            // exception id is treated as unexpected.
                            throw new UnexpectedException(id);
                        }
                    } catch (RemarshalException e) {
                        // The ORB has asked for the request to be marshalled again. The loop
                        // rebuilds it from the start with the same arguments.
                        continue;
                    } catch (SystemException e) {
                        // Turns CORBA system exceptions into their RMI RemoteException
                        // counterparts.
                        throw Util.mapSystemException(e);
                    } finally {
                        // Runs on every exit, including retries. in is still null when no reply
                        // stream was taken.
                        _releaseReply(in);
                    }
                }
                ServantObject _so = _servant_preinvoke("findRoleFunctions", class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so == null) {
                    // A null servant means the target can no longer be served locally. The loop
                    // goes back and re-checks isLocal, so this call may then go over the ORB.
                    continue;
                }
                try {
                    // arg0 is a Long and therefore immutable, so it goes to the servant without a
                    // copy.
                    ListModel result = ((AdministrationFacade) _so.servant).findRoleFunctions(arg0);
                    // The result is copied so the caller cannot alter objects still held by the
                    // servant. This keeps the same pass-by-value behaviour as the remote path.
                    result = (ListModel) Util.copyObject(result, _orb());
                    return result;
                } catch (Throwable ex) {
                    ex = (Throwable) Util.copyObject(ex, _orb());
                    throw Util.wrapException(ex);
                } finally {
                    // Paired with the successful preinvoke above, and runs even when the servant
                    // throws.
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public void addFunctionToRole(AuditableEntityWrapper arg0, AuditableEntityWrapper arg1) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("addFunctionToRole", true);
                            out.write_value((Serializable) arg0);
                            out.write_value((Serializable) arg1);
                            // The reply of a void call is not kept, so in stays null unless an
                            // application exception arrives.
                            _invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Only the repository id of the declared BusinessException is read
                            // back as a value. Any other id becomes an UnexpectedException.
                            if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (BusinessException) in.read_value();
                            else throw new UnexpectedException(id);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject _so = _servant_preinvoke("addFunctionToRole", class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    Object[] args = new Object[2];
                    args[0] = arg0;
                    args[1] = arg1;
                    // All arguments are copied in one call so that aliasing between them survives.
                    // If arg0 and arg1 are the same object, the servant also receives one shared
                    // copy, just as after remote marshalling.
                    args = Util.copyObjects(args, _orb());
                    arg0 = (AuditableEntityWrapper) args[0];
                    arg1 = (AuditableEntityWrapper) args[1];
                    ((AdministrationFacade) _so.servant).addFunctionToRole(arg0, arg1);
                    return;
                } catch (Throwable ex) {
                    // The exception is copied like a result so the caller never shares it with the
                    // servant. A BusinessException is rethrown as declared; anything else is
                    // wrapped.
                    ex = (Throwable) Util.copyObject(ex, _orb());
                    if (ex instanceof BusinessException) {
                        throw (BusinessException) ex;
                    }
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public void removeFunctionFromRole(AuditableEntityWrapper arg0, AuditableEntityWrapper arg1) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("removeFunctionFromRole", true);
                            out.write_value((Serializable) arg0);
                            out.write_value((Serializable) arg1);
                            _invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (BusinessException) in.read_value();
                            else throw new UnexpectedException(id);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject _so = _servant_preinvoke("removeFunctionFromRole", class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    Object[] args = new Object[2];
                    args[0] = arg0;
                    args[1] = arg1;
                    args = Util.copyObjects(args, _orb());
                    arg0 = (AuditableEntityWrapper) args[0];
                    arg1 = (AuditableEntityWrapper) args[1];
                    ((AdministrationFacade) _so.servant).removeFunctionFromRole(arg0, arg1);
                    return;
                } catch (Throwable ex) {
                    ex = (Throwable) Util.copyObject(ex, _orb());
                    if (ex instanceof BusinessException) {
                        throw (BusinessException) ex;
                    }
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public LoginResultDto login(String arg0, String arg1, String arg2, boolean arg3) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("login", true);
                            out.write_value((Serializable) arg0);
                            out.write_value((Serializable) arg1);
                            out.write_value((Serializable) arg2);
                            // The boolean is written as a primitive, not as a value. It must keep
                            // its place after the three strings to match the order the other side
                            // reads them.
                            out.write_boolean(arg3);
                            in = (InputStream) _invoke(out);
                            return (LoginResultDto) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject _so = _servant_preinvoke("login", class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // Strings and the boolean are immutable, so they skip the copying done for the
                    // wrapper arguments of the role methods.
                    LoginResultDto result = ((AdministrationFacade) _so.servant).login(arg0, arg1, arg2, arg3);
                    result = (LoginResultDto) Util.copyObject(result, _orb());
                    return result;
                } catch (Throwable ex) {
                    ex = (Throwable) Util.copyObject(ex, _orb());
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public AccountLite findAccountLiteById(Long arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("findAccountLiteById", true);
                            out.write_value((Serializable) arg0);
                            in = (InputStream) _invoke(out);
                            return (AccountLite) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject _so = _servant_preinvoke("findAccountLiteById", class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    AccountLite result = ((AdministrationFacade) _so.servant).findAccountLiteById(arg0);
                    result = (AccountLite) Util.copyObject(result, _orb());
                    return result;
                } catch (Throwable ex) {
                    ex = (Throwable) Util.copyObject(ex, _orb());
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

}
