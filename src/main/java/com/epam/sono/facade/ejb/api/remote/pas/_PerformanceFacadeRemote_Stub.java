/*
 * Stub for the PerformanceFacadeRemote interface: each business method either calls an in-process
 * servant directly or marshals the call through the ORB. Every method follows the same path.
 * Util.isLocal picks the branch. The local branch brackets the servant call with
 * _servant_preinvoke and _servant_postinvoke, and copies mutable arguments, results and exceptions
 * to keep pass-by-value semantics. The remote branch writes arguments in declaration order to a
 * request stream, invokes it, reads the reply and releases it. A RemarshalException or a null
 * servant makes the method call itself again, and every failure leaves through rethrow without a
 * checked declaration.
 */
package com.epam.sono.facade.ejb.api.remote.pas;

import com.epam.sono.business.entity.reference.TabSenderType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.facade.api.pas.PerformanceFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extends javax.rmi.CORBA.Stub, so the delegate that the ORB attaches supplies _request, _invoke,
 * _servant_preinvoke and the other underscore calls used below; the stub keeps no per-instance
 * state of its own.
 */
public class _PerformanceFacadeRemote_Stub extends Stub implements PerformanceFacadeRemote, Remote {
    /**
     * Repository ids reported through _ids, listed in this order: the remote interface, then the
     * PerformanceFacade interface that the servant is cast to below. The ORB compares these ids
     * when checking whether a reference has a compatible type.
     */
    private static final String[] _type_ids = new String[]{"RMI:com.epam.sono.facade.ejb.api.remote.pas.PerformanceFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.pas.PerformanceFacade:0000000000000000"};

    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Loads the interface class that _servant_preinvoke checks the servant against. A
     * ClassNotFoundException becomes a NoClassDefFoundError, which is an Error, so callers need no
     * checked handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void logPerformanceStatistics() {
        try {
            // Util.isLocal is true when the reference points into this ORB's process; the call
            // then skips marshalling and goes straight to the servant.
            if (Util.isLocal(this)) {
                // Asks the delegate for the servant that implements this operation, expected to be
                // a PerformanceFacade; a null result means a local call cannot be made now.
                ServantObject _so = this._servant_preinvoke("logPerformanceStatistics", classForName("com.epam.sono.facade.api.pas.PerformanceFacade"));
                if (_so == null) {
                    // Re-entering the method re-evaluates Util.isLocal, so the call is attempted
                    // again from the start instead of failing.
                    this.logPerformanceStatistics();
                    return;
                }

                try {
                    ((PerformanceFacade)_so.servant).logPerformanceStatistics();
                } catch (Throwable _ex) {
                    // The exception is copied with the ORB so the caller gets a detached copy, as
                    // it would from a remote call. wrapException then converts it into the form a
                    // remote caller would receive.
                    throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                } finally {
                    // Runs on every exit path so the delegate can release whatever
                    // _servant_preinvoke reserved for this call.
                    this._servant_postinvoke(_so);
                }

            } else {
                InputStream _in = null;

                try {
                    try {
                        // The true flag makes this a two-way request, so _invoke waits for the
                        // server's reply even though the operation returns nothing.
                        OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("logPerformanceStatistics", true);
                        this._invoke(_out);
                    } catch (RemarshalException remarshal) {
                        // A RemarshalException tells the stub to resend, for example after the ORB
                        // follows a location forward. Re-entering the method builds a fresh
                        // request.
                        this.logPerformanceStatistics();
                    } catch (ApplicationException appEx) {
                        // None of these operations declares application exceptions, so any user
                        // exception in the reply is reported as an UnexpectedException that
                        // carries the repository id read from the reply stream.
                        _in = (org.omg.CORBA_2_3.portable.InputStream)appEx.getInputStream();
                        String _id = _in.read_string();
                        throw new UnexpectedException(_id);
                    }
                } catch (SystemException sysEx) {
                    // Converts the CORBA system exception to the matching java.rmi exception. The
                    // outer catch then passes that exception to rethrow.
                    throw Util.mapSystemException(sysEx);
                } finally {
                    // Releasing in finally returns the reply on every exit path. Here _in is
                    // non-null only when an ApplicationException reply was read.
                    this._releaseReply(_in);
                }

            }
        } catch (Throwable thrown) {
            // Checked exceptions raised above, such as UnexpectedException or the mapped
            // RemoteException, reach the caller unchanged through rethrow, even though the method
            // declares none.
            throw rethrow(thrown);
        }
    }

    public int getLoopInterval() {
        try {
            if (Util.isLocal(this)) {
                // The operation name _get_loopInterval follows the Java-to-IDL mapping of a
                // read-only property getter to an attribute accessor. The local and remote
                // branches must use the same name.
                ServantObject _so = this._servant_preinvoke("_get_loopInterval", classForName("com.epam.sono.facade.api.pas.PerformanceFacade"));
                if (_so == null) {
                    return this.getLoopInterval();
                }

                try {
                    int loopInterval = ((PerformanceFacade)_so.servant).getLoopInterval();
                    return loopInterval;
                } catch (Throwable _ex) {
                    throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                } finally {
                    this._servant_postinvoke(_so);
                }
            } else {
                InputStream _in = null;

                try {
                    try {
                        OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("_get_loopInterval", true);
                        _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out);
                        // A Java int travels as a CORBA long of 32 bits, so read_long matches what
                        // the server writes.
                        int loopInterval = _in.read_long();
                        return loopInterval;
                    } catch (RemarshalException remarshal) {
                        int loopInterval = this.getLoopInterval();
                        return loopInterval;
                    } catch (ApplicationException appEx) {
                        _in = (org.omg.CORBA_2_3.portable.InputStream)appEx.getInputStream();
                        String _id = _in.read_string();
                        throw new UnexpectedException(_id);
                    }
                } catch (SystemException sysEx) {
                    throw Util.mapSystemException(sysEx);
                } finally {
                    this._releaseReply(_in);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public boolean isLoopRun() {
        try {
            if (Util.isLocal(this)) {
                // isLoopRun is a boolean property getter with the is prefix, so it maps to the
                // _get_loopRun accessor rather than an operation named isLoopRun.
                ServantObject _so = this._servant_preinvoke("_get_loopRun", classForName("com.epam.sono.facade.api.pas.PerformanceFacade"));
                if (_so == null) {
                    return this.isLoopRun();
                }

                try {
                    boolean loopRun = ((PerformanceFacade)_so.servant).isLoopRun();
                    return loopRun;
                } catch (Throwable _ex) {
                    throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                } finally {
                    this._servant_postinvoke(_so);
                }
            } else {
                InputStream _in = null;

                try {
                    try {
                        OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("_get_loopRun", true);
                        _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out);
                        // A Java boolean is a CORBA boolean on the wire and needs no value-type
                        // wrapping.
                        boolean loopRun = _in.read_boolean();
                        return loopRun;
                    } catch (RemarshalException remarshal) {
                        boolean loopRun = this.isLoopRun();
                        return loopRun;
                    } catch (ApplicationException appEx) {
                        _in = (org.omg.CORBA_2_3.portable.InputStream)appEx.getInputStream();
                        String _id = _in.read_string();
                        throw new UnexpectedException(_id);
                    }
                } catch (SystemException sysEx) {
                    throw Util.mapSystemException(sysEx);
                } finally {
                    this._releaseReply(_in);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends thirteen arguments. The remote branch must write them in exactly this declaration
     * order, because the server reads them back by position.
     */
    public void logMethodCall(long firstValue, long secondValue, String param1, String param2, String param3, String param4, String param5, String param6, Long longParam, Throwable throwable, String param7, TabSenderType senderType, String param8) {
        try {
            if (Util.isLocal(this)) {
                ServantObject _so = this._servant_preinvoke("logMethodCall", classForName("com.epam.sono.facade.api.pas.PerformanceFacade"));
                if (_so == null) {
                    this.logMethodCall(firstValue, secondValue, param1, param2, param3, param4, param5, param6, longParam, throwable, param7, senderType, param8);
                    return;
                }

                try {
                    // Only throwable and senderType are copied, and both go through one
                    // copyObjects call so any references they share stay shared. The long
                    // primitives, the Strings and the Long are immutable, so they are passed as
                    // they are.
                    Object[] _args = Util.copyObjects(new Object[]{throwable, senderType}, this._orb());
                    throwable = (Throwable)_args[0];
                    senderType = (TabSenderType)_args[1];
                    ((PerformanceFacade)_so.servant).logMethodCall(firstValue, secondValue, param1, param2, param3, param4, param5, param6, longParam, throwable, param7, senderType, param8);
                } catch (Throwable _ex) {
                    throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                } finally {
                    this._servant_postinvoke(_so);
                }

            } else {
                InputStream _in = null;

                try {
                    try {
                        OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("logMethodCall", true);
                        // A Java long maps to a CORBA long long of 64 bits, written directly
                        // without value-type framing.
                        _out.write_longlong(firstValue);
                        _out.write_longlong(secondValue);
                        // The Strings, the Long and the other object arguments go through
                        // write_value as value types, which can also encode a null argument.
                        _out.write_value((Serializable)param1);
                        _out.write_value((Serializable)param2);
                        _out.write_value((Serializable)param3);
                        _out.write_value((Serializable)param4);
                        _out.write_value((Serializable)param5);
                        _out.write_value((Serializable)param6);
                        _out.write_value((Serializable)longParam);
                        // The casts to Serializable mean the call fails with a ClassCastException
                        // before sending if an argument's class is not serializable.
                        _out.write_value((Serializable)throwable);
                        _out.write_value((Serializable)param7);
                        _out.write_value((Serializable)senderType);
                        _out.write_value((Serializable)param8);
                        // The reply stream is not kept, because the operation is void; only an
                        // exceptional reply changes the outcome.
                        this._invoke(_out);
                    } catch (RemarshalException remarshal) {
                        this.logMethodCall(firstValue, secondValue, param1, param2, param3, param4, param5, param6, longParam, throwable, param7, senderType, param8);
                    } catch (ApplicationException appEx) {
                        _in = (org.omg.CORBA_2_3.portable.InputStream)appEx.getInputStream();
                        String _id = _in.read_string();
                        throw new UnexpectedException(_id);
                    }
                } catch (SystemException sysEx) {
                    throw Util.mapSystemException(sysEx);
                } finally {
                    this._releaseReply(_in);
                }

            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public AccountLite findActiveAccountByLogin(String login) {
        try {
            if (Util.isLocal(this)) {
                ServantObject _so = this._servant_preinvoke("findActiveAccountByLogin", classForName("com.epam.sono.facade.api.pas.PerformanceFacade"));
                if (_so == null) {
                    return this.findActiveAccountByLogin(login);
                }

                try {
                    // The servant's result is copied with the ORB so the caller cannot change the
                    // servant's own object. This matches the by-value result a remote call would
                    // give.
                    AccountLite account = (AccountLite)Util.copyObject(((PerformanceFacade)_so.servant).findActiveAccountByLogin(login), this._orb());
                    return account;
                } catch (Throwable _ex) {
                    throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                } finally {
                    this._servant_postinvoke(_so);
                }
            } else {
                // Typed as the CORBA_2_3 InputStream because read_value, used below to decode the
                // AccountLite, is defined on that subtype.
                org.omg.CORBA_2_3.portable.InputStream _in = null;

                try {
                    try {
                        OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("findActiveAccountByLogin", true);
                        _out.write_value((Serializable)login);
                        _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out);
                        // read_value rebuilds the AccountLite from its value-type encoding; the
                        // cast throws if the server sent a value of another type.
                        AccountLite account = (AccountLite)_in.read_value();
                        return account;
                    } catch (RemarshalException remarshal) {
                        // The retried call's result is returned directly, so a resend is invisible
                        // to the caller.
                        AccountLite account = this.findActiveAccountByLogin(login);
                        return account;
                    } catch (ApplicationException appEx) {
                        _in = (org.omg.CORBA_2_3.portable.InputStream)appEx.getInputStream();
                        String _id = _in.read_string();
                        throw new UnexpectedException(_id);
                    }
                } catch (SystemException sysEx) {
                    throw Util.mapSystemException(sysEx);
                } finally {
                    this._releaseReply(_in);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public AccountLite findSystemAccountByLogin(String login) {
        try {
            if (Util.isLocal(this)) {
                ServantObject _so = this._servant_preinvoke("findSystemAccountByLogin", classForName("com.epam.sono.facade.api.pas.PerformanceFacade"));
                if (_so == null) {
                    return this.findSystemAccountByLogin(login);
                }

                try {
                    // Same local path as findActiveAccountByLogin, including the copy of the
                    // result; only the servant method called differs.
                    AccountLite account = (AccountLite)Util.copyObject(((PerformanceFacade)_so.servant).findSystemAccountByLogin(login), this._orb());
                    return account;
                } catch (Throwable _ex) {
                    throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                } finally {
                    this._servant_postinvoke(_so);
                }
            } else {
                org.omg.CORBA_2_3.portable.InputStream _in = null;

                try {
                    try {
                        // Only the operation name differs from findActiveAccountByLogin; the login
                        // argument and the AccountLite result use the same wire format.
                        OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("findSystemAccountByLogin", true);
                        _out.write_value((Serializable)login);
                        _in = (org.omg.CORBA_2_3.portable.InputStream)this._invoke(_out);
                        AccountLite account = (AccountLite)_in.read_value();
                        return account;
                    } catch (RemarshalException remarshal) {
                        AccountLite account = this.findSystemAccountByLogin(login);
                        return account;
                    } catch (ApplicationException appEx) {
                        _in = (org.omg.CORBA_2_3.portable.InputStream)appEx.getInputStream();
                        String _id = _in.read_string();
                        throw new UnexpectedException(_id);
                    }
                } catch (SystemException sysEx) {
                    throw Util.mapSystemException(sysEx);
                } finally {
                    this._releaseReply(_in);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so it never throws, and any
        // throwable propagates as it is. The RuntimeException return type only lets callers write
        // throw rethrow(thrown) so the compiler sees every path end.
        throw (T) thrown;
    }
}
