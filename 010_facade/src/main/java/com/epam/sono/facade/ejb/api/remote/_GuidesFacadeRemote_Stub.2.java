package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.facade.api.GuidesFacade;

import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client-side proxy for GuidesFacadeRemote over RMI-IIOP. Each method loops until it returns or
 * throws. It either marshals the call to the remote object or, when the target is in this JVM,
 * calls the servant directly and copies values to keep pass-by-value semantics.
 */
public class _GuidesFacadeRemote_Stub extends Stub implements GuidesFacadeRemote, Remote {

    public Date getMaxSonoChangeDateGuide(String guideName) {
        while (true) {
            try {
                // Locality is checked again on every pass, so a retry after a remarshal or a
                // refused local call may take the other path.
                if (!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in_stream = null;
                    try {
                        // The true flag requests a reply. Arguments below must be written in
                        // exactly the order and types the server reads them.
                        org.omg.CORBA_2_3.portable.OutputStream _out_stream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("getMaxSonoChangeDateGuide", true);
                        _out_stream.write_value((java.io.Serializable)guideName);
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out_stream);
                        return (java.util.Date) _in_stream.read_value(); 
                    } catch (ApplicationException _excep) {
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) _excep.getInputStream();
                        // The reply starts with the exception's repository id. No application
                        // exception is unmarshalled here, so any one surfaces as
                        // UnexpectedException carrying that id.
                        String _id = _in_stream.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException _remarsh) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException sysEx) {
                        // Turns the CORBA system exception into the matching RemoteException.
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        // Runs on every exit, retries included; _in_stream is still null if no
                        // reply stream was obtained.
                        this._releaseReply(_in_stream); }
                    } // end of remote invocation
                else
                {
                    ServantObject so = this._servant_preinvoke("getMaxSonoChangeDateGuide", class$("com.epam.sono.facade.api.GuidesFacade"));
                    // Null means the servant cannot be called locally right now; the loop retries
                    // and the locality check decides the path again.
                    if (so == null) {
                        continue;
                    }
                    try {
                        try {
                            // The Date is copied so the caller never shares a mutable object with
                            // the servant.
                            return (Date) Util.copyObject(((GuidesFacade) so.servant).getMaxSonoChangeDateGuide(guideName), this._orb()); 
                        } catch (Throwable ex) {
                            // Exceptions are copied too, so the caller gets its own instance
                            // rather than the servant's.
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy); 
                        }
                    } finally {
                        // Must run on every exit after a successful preinvoke, exceptions
                        // included, to pair with it.
                        this._servant_postinvoke(so);
                    }
                } // end of local servant invocation
            } catch (Throwable ex) {
                // Every failure from either path, including the exceptions thrown above, leaves
                // the method through here.
                throw rethrow$(ex);
            }
        }
    }

    public Guide getGuideRecord(String guideName,long id) {
        while (true) {
            try {
                if (!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in_stream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out_stream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("getGuideRecord", true);
                        _out_stream.write_value((java.io.Serializable)guideName);
                        // The primitive id goes out as a 64-bit longlong and cannot be null,
                        // unlike the Long id in removeGuideRecord, which is sent as a value.
                        _out_stream.write_longlong(id);
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out_stream);
                        return (Guide) _in_stream.read_value(); 
                    } catch (ApplicationException _excep) {
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) _excep.getInputStream();
                        String _id = _in_stream.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException _remarsh) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in_stream); }
                    } // end of remote invocation
                else
                {
                    ServantObject so = this._servant_preinvoke("getGuideRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        try {
                            // The returned Guide is copied for the same reason; the String and
                            // primitive arguments are passed as is.
                            return (Guide) Util.copyObject(((GuidesFacade) so.servant).getGuideRecord(guideName,id), this._orb()); 
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy); 
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }
                } // end of local servant invocation
            } catch (Throwable ex) {
                throw rethrow$(ex);
            }
        }
    }

    public Long saveGuideRecord(Guide guide,String guideName,boolean flag) {
        while (true) {
            try {
                if (!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in_stream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out_stream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("saveGuideRecord", true);
                        _out_stream.write_value((java.io.Serializable)guide);
                        _out_stream.write_value((java.io.Serializable)guideName);
                        _out_stream.write_boolean(flag);
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out_stream);
                        return (java.lang.Long) _in_stream.read_value(); 
                    } catch (ApplicationException _excep) {
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) _excep.getInputStream();
                        String _id = _in_stream.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException _remarsh) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in_stream); }
                    } // end of remote invocation
                else
                {
                    ServantObject so = this._servant_preinvoke("saveGuideRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        try {
                            // Only the Guide argument is copied, so the servant cannot change the
                            // caller's object. The String and boolean are passed as is, and the
                            // returned Long is not copied.
                            Guide guideCopy = (Guide) Util.copyObject(guide, this._orb());
                            return ((GuidesFacade) so.servant).saveGuideRecord(guideCopy,guideName,flag);
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy); 
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }
                } // end of local servant invocation
            } catch (Throwable ex) {
                throw rethrow$(ex);
            }
        }
    }

    public void removeGuideRecord(Long id,String guideName,boolean flag,String value) {
        while (true) {
            try {
                if (!Util.isLocal(this)) {
                    // Only the exception path reads from this stream, so the plain CORBA type is
                    // enough.
                    org.omg.CORBA.portable.InputStream _in_stream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out_stream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("removeGuideRecord", true);
                        // A Long is sent as a value, so a null id can be marshalled here.
                        _out_stream.write_value((java.io.Serializable)id);
                        _out_stream.write_value((java.io.Serializable)guideName);
                        _out_stream.write_boolean(flag);
                        _out_stream.write_value((java.io.Serializable)value);
                        // The method returns nothing, so the reply is not read and _in_stream
                        // stays null for the finally block.
                        this._invoke(_out_stream);
                        return;
                    } catch (ApplicationException _excep) {
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) _excep.getInputStream();
                        String _id = _in_stream.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException _remarsh) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in_stream); }
                    } // end of remote invocation
                else
                {
                    ServantObject so = this._servant_preinvoke("removeGuideRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        try {
                            ((GuidesFacade) so.servant).removeGuideRecord(id,guideName,flag,value);
                            return;
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy); 
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }
                } // end of local servant invocation
            } catch (Throwable ex) {
                throw rethrow$(ex);
            }
        }
    }

    public void updateGuideRecord(Guide guide,String guideName,boolean flag) {
        while (true) {
            try {
                if (!Util.isLocal(this)) {
                    org.omg.CORBA.portable.InputStream _in_stream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out_stream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("updateGuideRecord", true);
                        _out_stream.write_value((java.io.Serializable)guide);
                        _out_stream.write_value((java.io.Serializable)guideName);
                        _out_stream.write_boolean(flag);
                        // No result is read back; _in_stream is only set if an application
                        // exception arrives.
                        this._invoke(_out_stream);
                        return;
                    } catch (ApplicationException _excep) {
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) _excep.getInputStream();
                        String _id = _in_stream.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException _remarsh) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in_stream); }
                    } // end of remote invocation
                else
                {
                    ServantObject so = this._servant_preinvoke("updateGuideRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        try {
                            // Only the Guide is copied, so changes the servant makes to it never
                            // reach the caller's instance.
                            Guide guideCopy = (Guide) Util.copyObject(guide, this._orb());
                            ((GuidesFacade) so.servant).updateGuideRecord(guideCopy,guideName,flag);
                            return;
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy); 
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }
                } // end of local servant invocation
            } catch (Throwable ex) {
                throw rethrow$(ex);
            }
        }
    }
}
