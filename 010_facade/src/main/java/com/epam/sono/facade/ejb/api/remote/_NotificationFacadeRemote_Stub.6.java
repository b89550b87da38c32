package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.facade.api.NotificationFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Set;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client stub for NotificationFacadeRemote. Each method either marshals the call over IIOP or,
 * when the target is in the same ORB, calls the servant directly while keeping pass-by-value
 * semantics.
 */
public class _NotificationFacadeRemote_Stub extends Stub implements NotificationFacadeRemote, Remote {

  @Override
  public void deleteNotification(Long notificationId) {
try {
// The loop repeats only on RemarshalException, or when no local servant is available, so the call
// is re-sent with a fresh request and isLocal is checked again.
do if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
               // Passing true asks for a reply, so _invoke blocks until the server answers or
               // fails.
               OutputStream out = (OutputStream)this._request("deleteNotification", true);
               out.write_value((Serializable)notificationId);
               this._invoke(out);
               return;
            } catch (ApplicationException ex) {
               try {
                  in = (InputStream)ex.getInputStream();
                  // No application exceptions are declared, so any user exception reply is
                  // unexpected; only its repository id is kept.
                  String id = in.read_string();
                  throw new UnexpectedException(id);
               } catch (SystemException sysEx) {
                  throw Util.mapSystemException(sysEx);
               }
            } catch (RemarshalException rm) {
               // retry the request
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            } finally {
               // This runs on every path; in is still null when no reply stream was obtained.
               this._releaseReply(in);
            }
         } else {
            // The second argument is the type the servant must have for the local shortcut to be
            // used.
            ServantObject so = this._servant_preinvoke("deleteNotification", class$("com.epam.sono.facade.api.NotificationFacade"));
            // A null result means this call cannot be served locally, so the loop goes round
            // again.
            if (so != null) {
               try {
                  try {
                     NotificationFacade target = (NotificationFacade)so.servant;
                     // The id is passed without copying; Long is immutable, so sharing it with the
                     // servant is harmless.
                     target.deleteNotification(notificationId);
                  } catch (Throwable ex) {
                     // The exception is copied so the caller never holds an instance the servant
                     // may still reference, as would be true for a remote call.
                     Throwable copyEx = (Throwable)Util.copyObject(ex, this._orb());
                     throw Util.wrapException(copyEx);
                  }
                  return;
               } finally {
                  // Every successful _servant_preinvoke must be paired with this call, even when
                  // the servant throws.
                  this._servant_postinvoke(so);
               }
            }
         }
      while (true);
} catch (Throwable undeclared$) {
   throw rethrow$(undeclared$);
}
   }

   public FnoReceptionNotification createFnoReceptionNotification(String notificationData) {
try {
while (true) {
         if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("createFnoReceptionNotification", true);
               // A String goes out as a value type, and the same String instance is passed
               // unchanged on the local path.
               out.write_value((Serializable)notificationData);
               in = (InputStream)this._invoke(out);
               FnoReceptionNotification __result = (FnoReceptionNotification)in.read_value();
               return __result;
            } catch (ApplicationException ex) {
               try {
                  in = (InputStream)ex.getInputStream();
                  String id = in.read_string();
                  throw new UnexpectedException(id);
               } catch (SystemException sysEx) {
                  throw Util.mapSystemException(sysEx);
               }
            } catch (RemarshalException rm) {
               // retry the request
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            } finally {
               this._releaseReply(in);
            }
         } else {
            ServantObject so = this._servant_preinvoke("createFnoReceptionNotification", class$("com.epam.sono.facade.api.NotificationFacade"));
            if (so != null) {
               try {
                  FnoReceptionNotification __result;
                  try {
                     NotificationFacade target = (NotificationFacade)so.servant;
                     // The result is copied so that the caller's changes cannot reach the
                     // servant's object.
                     __result = (FnoReceptionNotification)Util.copyObject(target.createFnoReceptionNotification(notificationData), this._orb());
                  } catch (Throwable ex) {
                     Throwable copyEx = (Throwable)Util.copyObject(ex, this._orb());
                     throw Util.wrapException(copyEx);
                  }

                  return __result;
               } finally {
                  this._servant_postinvoke(so);
               }
            }
         }
      }
} catch (Throwable undeclared$) {
   throw rethrow$(undeclared$);
}
   }

   public Set findAllReceptionAttachment(Long notificationId) {
try {
while (true) {
         if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("findAllReceptionAttachment", true);
               out.write_value((Serializable)notificationId);
               in = (InputStream)this._invoke(out);
               // Set is an interface, so the reply may carry either an object reference or a
               // value. It must be read as an abstract interface, not with read_value.
               Set __result = (Set)in.read_abstract_interface();
               return __result;
            } catch (ApplicationException ex) {
               try {
                  in = (InputStream)ex.getInputStream();
                  String id = in.read_string();
                  throw new UnexpectedException(id);
               } catch (SystemException sysEx) {
                  throw Util.mapSystemException(sysEx);
               }
            } catch (RemarshalException rm) {
               // retry the request
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            } finally {
               this._releaseReply(in);
            }
         } else {
            ServantObject so = this._servant_preinvoke("findAllReceptionAttachment", class$("com.epam.sono.facade.api.NotificationFacade"));
            if (so != null) {
               try {
                  Set __result;
                  try {
                     NotificationFacade target = (NotificationFacade)so.servant;
                     // Both the collection and its elements are copied through the ORB, not just
                     // the outer container.
                     __result = (Set)Util.copyObject(target.findAllReceptionAttachment(notificationId), this._orb());
                  } catch (Throwable ex) {
                     Throwable copyEx = (Throwable)Util.copyObject(ex, this._orb());
                     throw Util.wrapException(copyEx);
                  }

                  return __result;
               } finally {
                  this._servant_postinvoke(so);
               }
            }
         }
      }
} catch (Throwable undeclared$) {
   throw rethrow$(undeclared$);
}
   }

   public List findAllTabDocPeriods(Long notificationId) {
try {
while (true) {
         if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("findAllTabDocPeriods", true);
               out.write_value((Serializable)notificationId);
               in = (InputStream)this._invoke(out);
               // The value is read as an abstract interface for the same reason as in
               // findAllReceptionAttachment.
               List __result = (List)in.read_abstract_interface();
               return __result;
            } catch (ApplicationException ex) {
               try {
                  in = (InputStream)ex.getInputStream();
                  String id = in.read_string();
                  throw new UnexpectedException(id);
               } catch (SystemException sysEx) {
                  throw Util.mapSystemException(sysEx);
               }
            } catch (RemarshalException rm) {
               // retry the request
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            } finally {
               this._releaseReply(in);
            }
         } else {
            ServantObject so = this._servant_preinvoke("findAllTabDocPeriods", class$("com.epam.sono.facade.api.NotificationFacade"));
            if (so != null) {
               try {
                  List __result;
                  try {
                     NotificationFacade target = (NotificationFacade)so.servant;
                     __result = (List)Util.copyObject(target.findAllTabDocPeriods(notificationId), this._orb());
                  } catch (Throwable ex) {
                     Throwable copyEx = (Throwable)Util.copyObject(ex, this._orb());
                     throw Util.wrapException(copyEx);
                  }

                  return __result;
               } finally {
                  this._servant_postinvoke(so);
               }
            }
         }
      }
} catch (Throwable undeclared$) {
   throw rethrow$(undeclared$);
}
   }

   public List findRnnList() {
try {
while (true) {
         if (!Util.isLocal(this)) {
            InputStream in = null;
            try {
               in = (InputStream)this._invoke((OutputStream)this._request("findRnnList", true));
               List __result = (List)in.read_abstract_interface();
               return __result;
            } catch (ApplicationException ex) {
               try {
                  in = (InputStream)ex.getInputStream();
                  String id = in.read_string();
                  throw new UnexpectedException(id);
               } catch (SystemException sysEx) {
                  throw Util.mapSystemException(sysEx);
               }
            } catch (RemarshalException rm) {
               // retry the request
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            } finally {
               this._releaseReply(in);
            }
         } else {
            ServantObject so = this._servant_preinvoke("findRnnList", class$("com.epam.sono.facade.api.NotificationFacade"));
            if (so != null) {
               try {
                  List __result;
                  try {
                     NotificationFacade target = (NotificationFacade)so.servant;
                     __result = (List)Util.copyObject(target.findRnnList(), this._orb());
                  } catch (Throwable ex) {
                     Throwable copyEx = (Throwable)Util.copyObject(ex, this._orb());
                     throw Util.wrapException(copyEx);
                  }

                  return __result;
               } finally {
                  this._servant_postinvoke(so);
               }
            }
         }
      }
} catch (Throwable undeclared$) {
   throw rethrow$(undeclared$);
}
   }
}
