package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.facade.api.NotificationFacade;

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

// RMI-IIOP stub for the notification facade: co-located calls go straight to the servant,
// all others are marshalled over IIOP. Checked exceptions are rethrown undeclared.
public class _NotificationFacadeRemote_Stub
    extends Stub
    implements NotificationFacadeRemote, Remote {

    /**
     * Returns whether the servant reports such notifications for docId. The reply may be null,
     * since it is read as a boxed value.
     */
    @Override
    public Boolean isFnoReceptionNotificationsExistForDocId(Long docId) {
        try {
            // Loops only on RemarshalException or a null servant; every other path returns or
            // throws.
            while (true) {
                if (Util.isLocal(this)) {
                    // A null result means the servant can't be called in-process right now. The
                    // loop then checks isLocal again instead of failing.
                    ServantObject so = ((ObjectImpl) this)._servant_preinvoke("isFnoReceptionNotificationsExistForDocId",
                            class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (so != null) {
                        try {
                            NotificationFacade sub = (NotificationFacade) so.servant;
                            // docId is passed without copying because Long is immutable, so the
                            // servant can't change the caller's value.
                            return sub.isFnoReceptionNotificationsExistForDocId(docId);
                        } catch (Throwable ex) {
                            // The exception is copied into this stub's ORB so the caller never
                            // shares the servant's instance. It is then turned into the
                            // client-side exception.
                            throw Util.wrapException((Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb()));
                        } finally {
                            ((ObjectImpl) this)._servant_postinvoke(so);
                        }
                    }
                } else {
                    InputStream in = null;

                    try {
                        try {
                            // The operation name must match the one the servant dispatches on.
                            // true asks for a reply, which the Boolean result needs.
                            OutputStream out = (OutputStream) ((ObjectImpl) this)
                                    ._request("isFnoReceptionNotificationsExistForDocId", true);
                            // Written as a valuetype, so a null docId can be marshalled.
                            out.write_value((Serializable) docId);
                            in = (InputStream) ((ObjectImpl) this)._invoke(out);
                            Boolean result = (Boolean) in.read_value();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            // The reply starts with the exception's repository id. No checked
                            // exceptions are declared, so every application exception is reported
                            // as unexpected under that id.
                            String name = in.read_string();
                            throw new UnexpectedException(name);
                        } catch (RemarshalException e) {
                            // request has to be sent again
                            ;
                        } finally {
                            ((ObjectImpl) this)._releaseReply(in);
                        }
                    } catch (SystemException e) {
                        // Converts the CORBA system exception to the matching RMI exception.
                        throw Util.mapSystemException(e);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Anything caught here is rethrown even though this method declares no checked
            // exceptions.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Offline variant of the docId check. The marshalling is the same and only the operation name
     * differs.
     */
    @Override
    public Boolean isFnoReceptionNotificationsExistForDocIdOffline(Long docId) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = ((ObjectImpl) this)._servant_preinvoke("isFnoReceptionNotificationsExistForDocIdOffline",
                            class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (so != null) {
                        try {
                            NotificationFacade sub = (NotificationFacade) so.servant;
                            // docId needs no copy because Long is immutable.
                            return sub.isFnoReceptionNotificationsExistForDocIdOffline(docId);
                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb()));
                        } finally {
                            ((ObjectImpl) this)._servant_postinvoke(so);
                        }
                    }
                } else {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream) ((ObjectImpl) this)
                                    ._request("isFnoReceptionNotificationsExistForDocIdOffline", true);
                            // The argument is written in the same way as the non-offline variant.
                            out.write_value((Serializable) docId);
                            in = (InputStream) ((ObjectImpl) this)._invoke(out);
                            Boolean result = (Boolean) in.read_value();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String name = in.read_string();
                            throw new UnexpectedException(name);
                        } catch (RemarshalException e) {
                            // request has to be sent again
                            ;
                        } finally {
                            ((ObjectImpl) this)._releaseReply(in);
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Two-argument query. Both arguments go over the wire as valuetypes.
     */
    @Override
    public Boolean isFno332NotificationsExistForDocIdOffline(Long docId, Long containerId) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = ((ObjectImpl) this)._servant_preinvoke("isFno332NotificationsExistForDocIdOffline",
                            class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (so != null) {
                        try {
                            NotificationFacade sub = (NotificationFacade) so.servant;
                            return sub.isFno332NotificationsExistForDocIdOffline(docId, containerId);
                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb()));
                        } finally {
                            ((ObjectImpl) this)._servant_postinvoke(so);
                        }
                    }
                } else {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream) ((ObjectImpl) this)
                                    ._request("isFno332NotificationsExistForDocIdOffline", true);
                            // docId must be written before containerId, because the servant reads
                            // arguments in declaration order.
                            out.write_value((Serializable) docId);
                            out.write_value((Serializable) containerId);
                            in = (InputStream) ((ObjectImpl) this)._invoke(out);
                            // The reply can be null.
                            Boolean result = (Boolean) in.read_value();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String name = in.read_string();
                            throw new UnexpectedException(name);
                        } catch (RemarshalException e) {
                            // request has to be sent again
                            ;
                        } finally {
                            ((ObjectImpl) this)._releaseReply(in);
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Void call: a normal reply carries no body to read.
     */
    @Override
    public void saveNotification(Notification notification) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = ((ObjectImpl) this)._servant_preinvoke("saveNotification",
                            class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (so != null) {
                        try {
                            // The argument is copied so that servant-side changes don't leak into
                            // the caller's object, as they wouldn't over the wire. Removing the
                            // copy changes co-located semantics.
                            Notification arg0_copy = (Notification) Util.copyObject(notification, ((ObjectImpl) this)._orb());
                            NotificationFacade sub = (NotificationFacade) so.servant;
                            sub.saveNotification(arg0_copy);
                            return;
                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb()));
                        } finally {
                            ((ObjectImpl) this)._servant_postinvoke(so);
                        }
                    }
                } else {
                    org.omg.CORBA.portable.InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream) ((ObjectImpl) this)._request("saveNotification", true);
                            // Notification must be Serializable to be marshalled as a valuetype.
                            out.write_value((Serializable) notification);
                            ((ObjectImpl) this)._invoke(out);
                            // in stays null on success, and _releaseReply accepts that.
                            return;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String name = in.read_string();
                            throw new UnexpectedException(name);
                        } catch (RemarshalException e) {
                            // request has to be sent again
                            ;
                        } finally {
                            ((ObjectImpl) this)._releaseReply(in);
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same protocol as saveNotification, under its own operation name.
     */
    @Override
    public void saveNotificationOffline(Notification notification) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = ((ObjectImpl) this)._servant_preinvoke("saveNotificationOffline",
                            class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (so != null) {
                        try {
                            // The copy keeps pass-by-value semantics for co-located calls.
                            Notification arg0_copy = (Notification) Util.copyObject(notification, ((ObjectImpl) this)._orb());
                            NotificationFacade sub = (NotificationFacade) so.servant;
                            sub.saveNotificationOffline(arg0_copy);
                            return;
                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb()));
                        } finally {
                            ((ObjectImpl) this)._servant_postinvoke(so);
                        }
                    }
                } else {
                    org.omg.CORBA.portable.InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream) ((ObjectImpl) this)._request("saveNotificationOffline", true);
                            // A marshalling failure here surfaces as a SystemException and is
                            // mapped below.
                            out.write_value((Serializable) notification);
                            ((ObjectImpl) this)._invoke(out);
                            return;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String name = in.read_string();
                            throw new UnexpectedException(name);
                        } catch (RemarshalException e) {
                            // request has to be sent again
                            ;
                        } finally {
                            ((ObjectImpl) this)._releaseReply(in);
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
