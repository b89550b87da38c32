package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.AdministrationFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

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
 * Client-side RMI-IIOP stub for AdministrationFacadeRemote. Each method either sends a GIOP
 * request to a remote object, or calls a servant in the same ORB directly while keeping
 * pass-by-value semantics.
 */
public class _AdministrationFacadeRemote_Stub extends Stub
        implements AdministrationFacadeRemote, Remote {

    public void blockAccount(AuditableEntityWrapper wrapper) throws NoObjectException {
        try {
            // retried on remarshal or when no local servant is available
            while (true) {
                // Checked on every pass through the loop, so a retry may take the other path.
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        // The true flag means a reply is expected. Void methods still wait for it
                        // so that a NoObjectException can come back.
                        OutputStream out = (OutputStream) this._request("blockAccount", true);
                        // Arguments must be written in the order the server-side skeleton reads
                        // them. Here that is just the wrapper.
                        out.write_value((Serializable) wrapper);
                        this._invoke(out);
                        return;
                    } catch (ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            // An application exception reply starts with the repository id of the
                            // exception, followed by its value.
                            String _id = in.read_string();
                            // The Java-to-IDL mapping replaces a trailing "Exception" with "Ex" in
                            // the id. This string therefore stands for NoObjectException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) in.read_value();
                            }

                            // Any other declared exception id is reported as UnexpectedException,
                            // carrying the id.
                            throw new UnexpectedException(_id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        // The ORB asked for the request to be re-sent, so a fresh request is built
                        // on the next pass.
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        // Runs on every exit from the remote path, including the null case when no
                        // reply stream was obtained.
                        this._releaseReply(in);
                    }

                } else {
                    // Returns null when the servant cannot take a local call for this method. The
                    // loop then tries again and rechecks Util.isLocal.
                    ServantObject _so = this._servant_preinvoke("blockAccount", class$("com.epam.sono.facade.api.AdministrationFacade"));
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // The servant gets a copy, so any changes it makes to the wrapper
                            // never reach the caller's object. This matches a remote call.
                            AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper) Util.copyObject(wrapper, this._orb());
                            ((AdministrationFacade) _so.servant).blockAccount(wrapperCopy);
                            return;
                        } catch (Throwable ex) {
                            // Thrown exceptions are copied as well, so the caller never holds an
                            // object that the servant also holds.
                            Object exCopy = Util.copyObject(ex, this._orb());

                            if (exCopy instanceof NoObjectException) {
                                throw (NoObjectException) exCopy;
                            }

                            // Exceptions that are not declared are wrapped by the ORB utility
                            // instead of being rethrown as they are.
                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            // Must pair with every non-null _servant_preinvoke, whether the call
                            // returned or threw.
                            this._servant_postinvoke(_so);
                        }

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends the wrapper and then the string, and reads the Account from the reply. It follows the
     * same retry and exception rules as blockAccount.
     */
    public Account unblockAccount(AuditableEntityWrapper wrapper, String value) throws NoObjectException {
        try {
            // retried on remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;

                    try {
                        OutputStream _out = (OutputStream) this._request("unblockAccount", true);
                        _out.write_value((Serializable) wrapper);
                        // The second argument goes out as a value type, after the wrapper.
                        _out.write_value((Serializable) value);
                        _in = (InputStream) this._invoke(_out);
                        // The reply body holds only the returned Account.
                        Account _arg_ret = (Account) _in.read_value();
                        return _arg_ret;
                    } catch (ApplicationException ex) {
                        try {
                            _in = (InputStream) ex.getInputStream();
                            String _id = _in.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) _in.read_value();
                            }

                            throw new UnexpectedException(_id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(_in);
                    }

                } else {
                    ServantObject _so = this._servant_preinvoke("unblockAccount", class$("com.epam.sono.facade.api.AdministrationFacade"));
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper) Util.copyObject(wrapper, this._orb());
                            // The result is copied before it is returned, so the caller and the
                            // servant never share the returned Account. The string argument is
                            // passed without a copy.
                            return (Account) Util.copyObject(((AdministrationFacade) _so.servant).unblockAccount(wrapperCopy, value), this._orb());
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, this._orb());

                            if (exCopy instanceof NoObjectException) {
                                throw (NoObjectException) exCopy;
                            }

                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            this._servant_postinvoke(_so);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The wire order is wrapper, password, flag. The skeleton must read them in that order.
     */
    public void changePassword(AuditableEntityWrapper wrapper, String password, boolean flag) throws NoObjectException {
        try {
            // retried on remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) this._request("changePassword", true);
                        out.write_value((Serializable) wrapper);
                        out.write_value((Serializable) password);
                        // The primitive flag is written directly, not as a value type.
                        out.write_boolean(flag);
                        this._invoke(out);
                        return;
                    } catch (ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String _id = in.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) in.read_value();
                            }

                            throw new UnexpectedException(_id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    ServantObject _so = this._servant_preinvoke("changePassword", class$("com.epam.sono.facade.api.AdministrationFacade"));
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // Only the wrapper is copied. The password string and the boolean are
                            // handed to the servant as they are.
                            AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper) Util.copyObject(wrapper, this._orb());
                            ((AdministrationFacade) _so.servant).changePassword(wrapperCopy, password, flag);
                            return;
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, this._orb());

                            if (exCopy instanceof NoObjectException) {
                                throw (NoObjectException) exCopy;
                            }

                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            this._servant_postinvoke(_so);
                        }

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same protocol as blockAccount, with only the wrapper sent and no result returned.
     */
    public void removeAccount(AuditableEntityWrapper wrapper) throws NoObjectException {
        try {
            // retried on remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) this._request("removeAccount", true);
                        out.write_value((Serializable) wrapper);
                        this._invoke(out);
                        return;
                    } catch (ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String _id = in.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) in.read_value();
                            }

                            throw new UnexpectedException(_id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    ServantObject _so = this._servant_preinvoke("removeAccount", class$("com.epam.sono.facade.api.AdministrationFacade"));
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper) Util.copyObject(wrapper, this._orb());
                            ((AdministrationFacade) _so.servant).removeAccount(wrapperCopy);
                            return;
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, this._orb());

                            if (exCopy instanceof NoObjectException) {
                                throw (NoObjectException) exCopy;
                            }

                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            this._servant_postinvoke(_so);
                        }

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same protocol as unblockAccount. The result is read from the reply on the remote path and
     * copied on the local path.
     */
    public Account restoreAccount(AuditableEntityWrapper wrapper, String value) throws NoObjectException {
        try {
            // retried on remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        OutputStream out = (OutputStream) this._request("restoreAccount", true);
                        out.write_value((Serializable) wrapper);
                        out.write_value((Serializable) value);
                        in = (InputStream) this._invoke(out);
                        Account _arg_ret = (Account) in.read_value();
                        return _arg_ret;
                    } catch (ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String _id = in.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) in.read_value();
                            }

                            throw new UnexpectedException(_id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    ServantObject _so = this._servant_preinvoke("restoreAccount", class$("com.epam.sono.facade.api.AdministrationFacade"));
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper) Util.copyObject(wrapper, this._orb());
                            // The returned Account is copied through the ORB before the caller
                            // sees it.
                            return (Account) Util.copyObject(((AdministrationFacade) _so.servant).restoreAccount(wrapperCopy, value), this._orb());
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, this._orb());

                            if (exCopy instanceof NoObjectException) {
                                throw (NoObjectException) exCopy;
                            }

                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            this._servant_postinvoke(_so);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
