package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper;
import com.epam.sono.facade.api.NotificationFacade;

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
 * Client-side IIOP proxy for the notification facade. Each call goes straight to a servant in the
 * same ORB when one is available, otherwise it marshals a request and reads the reply.
 */
public class _NotificationFacadeRemote_Stub extends Stub implements NotificationFacadeRemote, Remote {

    public List getSyncRegistrationForTableProfile(String tableProfile, Long userId) {
        List _result;
        try {
            // retried until a local servant or a remote reply is obtained
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject _so = this._servant_preinvoke("getSyncRegistrationForTableProfile", class$("com.epam.sono.facade.api.NotificationFacade"));

                    if (_so == null) {
                        // A null servant object means the local call cannot go ahead now. Looping
                        // re-runs Util.isLocal, so the call may then take the remote path.
                        continue;
                    } else {
                        try {
                            // String and Long are immutable, so the arguments reach the servant
                            // uncopied. The result is still copied so the caller gets by-value
                            // semantics even when the call is local.
                            _result = (List)Util.copyObject(((NotificationFacade)_so.servant).getSyncRegistrationForTableProfile(tableProfile, userId), this._orb());
                            return _result;
                        } catch (Throwable _ex) {
                            // The servant's exception is copied like a return value, then
                            // Util.wrapException gives it the form a remote caller would see.
                            throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                        } finally {
                            // Every non-null servant object from _servant_preinvoke must be handed
                            // back here, whether the call returns or throws.
                            this._servant_postinvoke(_so);
                        }
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        // The true flag asks for a reply. Without it, _invoke would not return the
                        // result stream.
                        OutputStream _out = (OutputStream)this._request("getSyncRegistrationForTableProfile", true);
                        // Arguments must be written in the order the receiving side reads them.
                        // Swapping these two writes would corrupt the request.
                        _out.write_value((Serializable) tableProfile);
                        _out.write_value((Serializable) userId);
                        _in = (InputStream)this._invoke(_out);
                        // The result is read as an abstract interface, so the reply may hold
                        // either a value or a remote reference.
                        _result = (List)_in.read_abstract_interface();
                        return _result;
                    } catch (ApplicationException appEx) {
                        try {
                            // This method declares no application exceptions. Whatever repository
                            // id the reply carries ends up as UnexpectedException.
                            _in = (InputStream)appEx.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (SystemException sysEx) {
                            // CORBA system exceptions are mapped to their RMI equivalents.
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        // The request must be rebuilt from scratch. The loop starts over,
                        // including the locality check.
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        // Runs on every path. _in stays null when no reply stream was obtained.
                        this._releaseReply(_in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked remote exceptions pass through undeclared
            throw rethrow$(undeclared$);
        }
    }

    public List findNotificationsByDocIds(ClassWrapper docClass, List docIds) {
        Object[] _args;
        List _result;
        try {
            // retried until a local servant or a remote reply is obtained
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject _so = this._servant_preinvoke("findNotificationsByDocIds", class$("com.epam.sono.facade.api.NotificationFacade"));

                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // Both arguments are copied in one call, so an object reachable from
                            // both stays shared in the copies, as in a remote call.
                            _args = Util.copyObjects(new Object[]{docClass, docIds}, this._orb());
                            ClassWrapper _arg0_copy = (ClassWrapper)_args[0];
                            List _arg1_copy = (List)_args[1];
                            _result = (List)Util.copyObject(((NotificationFacade)_so.servant).findNotificationsByDocIds(_arg0_copy, _arg1_copy), this._orb());
                            return _result;
                        } catch (Throwable _ex) {
                            throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                        } finally {
                            this._servant_postinvoke(_so);
                        }
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        OutputStream _out = (OutputStream)this._request("findNotificationsByDocIds", true);
                        _out.write_value((Serializable) docClass);
                        // The list is written as an abstract object, so its elements may travel by
                        // value or as remote references. The class wrapper goes by value.
                        Util.writeAbstractObject(_out, docIds);
                        _in = (InputStream)this._invoke(_out);
                        _result = (List)_in.read_abstract_interface();
                        return _result;
                    } catch (ApplicationException appEx) {
                        try {
                            _in = (InputStream)appEx.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked remote exceptions pass through undeclared
            throw rethrow$(undeclared$);
        }
    }

    public List findNotificationIdsByDocIds(Class docClass, Long userId) {
        List _result;
        try {
            // retried until a local servant or a remote reply is obtained
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject _so = this._servant_preinvoke("findNotificationIdsByDocIds", class$("com.epam.sono.facade.api.NotificationFacade"));

                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // Only the Class argument is copied. The Long is immutable and passed
                            // as is.
                            Class _arg0_copy = (Class)Util.copyObject(docClass, this._orb());
                            _result = (List)Util.copyObject(((NotificationFacade)_so.servant).findNotificationIdsByDocIds(_arg0_copy, userId), this._orb());
                            return _result;
                        } catch (Throwable _ex) {
                            throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                        } finally {
                            this._servant_postinvoke(_so);
                        }
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        OutputStream _out = (OutputStream)this._request("findNotificationIdsByDocIds", true);
                        _out.write_value((Serializable) docClass);
                        _out.write_value((Serializable) userId);
                        _in = (InputStream)this._invoke(_out);
                        _result = (List)_in.read_abstract_interface();
                        return _result;
                    } catch (ApplicationException appEx) {
                        try {
                            _in = (InputStream)appEx.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked remote exceptions pass through undeclared
            throw rethrow$(undeclared$);
        }
    }

    public List findNotificationsByDocIdsOffline(ClassWrapper docClass, List docIds) {
        Object[] _args;
        List _result;
        try {
            // retried until a local servant or a remote reply is obtained
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject _so = this._servant_preinvoke("findNotificationsByDocIdsOffline", class$("com.epam.sono.facade.api.NotificationFacade"));

                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            _args = Util.copyObjects(new Object[]{docClass, docIds}, this._orb());
                            ClassWrapper _arg0_copy = (ClassWrapper)_args[0];
                            List _arg1_copy = (List)_args[1];
                            // Same copy rules as the online lookup: copies of both arguments go
                            // in, and a copy of the result comes out.
                            _result = (List)Util.copyObject(((NotificationFacade)_so.servant).findNotificationsByDocIdsOffline(_arg0_copy, _arg1_copy), this._orb());
                            return _result;
                        } catch (Throwable _ex) {
                            throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                        } finally {
                            this._servant_postinvoke(_so);
                        }
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        OutputStream _out = (OutputStream)this._request("findNotificationsByDocIdsOffline", true);
                        _out.write_value((Serializable) docClass);
                        // The order matters here too: the class wrapper first, then the id list.
                        Util.writeAbstractObject(_out, docIds);
                        _in = (InputStream)this._invoke(_out);
                        _result = (List)_in.read_abstract_interface();
                        return _result;
                    } catch (ApplicationException appEx) {
                        try {
                            _in = (InputStream)appEx.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked remote exceptions pass through undeclared
            throw rethrow$(undeclared$);
        }
    }

}
