package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.facade.api.GuidesFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _GuidesFacadeRemote_Stub extends Stub implements GuidesFacadeRemote, Remote {

   public CurrencyRate getCurrencyRate(String currency, Date date) {
      try {
         // retried after a remarshal request or when no local servant is available
         while(true) {
            if(!Util.isLocal(this)) {
               InputStream in = null;
               try {
                  try {
                     // true asks for a reply, so the call waits until the server answers.
                     OutputStream $out = (OutputStream)this._request("getCurrencyRate", true);
                     $out.write_value((Serializable)currency);
                     $out.write_value((Serializable)date);
                     in = (InputStream)this._invoke($out);
                     return (CurrencyRate)in.read_value();
                  } catch (ApplicationException ex) {
                     in = (InputStream)ex.getInputStream();
                     // Any application exception from the server is surfaced only as
                     // UnexpectedException carrying its repository id.
                     String id = in.read_string();
                     throw new UnexpectedException(id);
                  } catch (RemarshalException ex) {
                     // The ORB asked for the request to be sent again, so the whole call restarts
                     // from the isLocal check.
                     continue;
                  }
               } catch (SystemException ex) {
                  // CORBA system exceptions are turned into their RMI exception form before
                  // leaving through rethrow$.
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            ServantObject $so = this._servant_preinvoke("getCurrencyRate", class$("com.epam.sono.facade.api.GuidesFacade"));
            if($so == null) {
               // A null servant means the local call cannot be served directly right now; looping
               // re-checks isLocal and may fall back to the remote path.
               continue;
            }

            try {
               // The servant gets its own Date, so changes it makes never reach the caller's
               // object.
               Date dateCopy = (Date)Util.copyObject(date, this._orb());
               // The result is copied so the caller shares no state with the servant.
               return (CurrencyRate)Util.copyObject(((GuidesFacade)$so.servant).getCurrencyRate(currency, dateCopy), this._orb());
            } catch (Throwable ex) {
               // The exception is copied as well, keeping the servant's instance out of the
               // caller's hands.
               Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
               throw Util.wrapException(exCopy);
            } finally {
               // Must always follow a successful _servant_preinvoke, even when the servant throws.
               this._servant_postinvoke($so);
            }
         }
      } catch (Throwable thrown) {
         // Every exception, checked or not, leaves this method unchanged.
         throw rethrow$(thrown);
      }
   }

   public void notifyRoot(String value) {
      try {
         // retried after a remarshal request or when no local servant is available
         while(true) {
            if(!Util.isLocal(this)) {
               org.omg.CORBA.portable.InputStream in = null;
               try {
                  try {
                     OutputStream $out = (OutputStream)this._request("notifyRoot", true);
                     $out.write_value((Serializable)value);
                     // No return value is read; a normal reply just ends the call.
                     this._invoke($out);
                     return;
                  } catch (ApplicationException ex) {
                     in = (InputStream)ex.getInputStream();
                     String id = in.read_string();
                     throw new UnexpectedException(id);
                  } catch (RemarshalException ex) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            ServantObject $so = this._servant_preinvoke("notifyRoot", class$("com.epam.sono.facade.api.GuidesFacade"));
            if($so == null) {
               continue;
            }

            try {
               ((GuidesFacade)$so.servant).notifyRoot(value);
               return;
            } catch (Throwable ex) {
               Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
               throw Util.wrapException(exCopy);
            } finally {
               this._servant_postinvoke($so);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   public MSU getMSUByBin(String bin) {
      try {
         // retried after a remarshal request or when no local servant is available
         while(true) {
            if(!Util.isLocal(this)) {
               InputStream in = null;
               try {
                  try {
                     OutputStream $out = (OutputStream)this._request("getMSUByBin", true);
                     $out.write_value((Serializable)bin);
                     in = (InputStream)this._invoke($out);
                     return (MSU)in.read_value();
                  } catch (ApplicationException ex) {
                     in = (InputStream)ex.getInputStream();
                     String id = in.read_string();
                     throw new UnexpectedException(id);
                  } catch (RemarshalException ex) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            ServantObject $so = this._servant_preinvoke("getMSUByBin", class$("com.epam.sono.facade.api.GuidesFacade"));
            if($so == null) {
               continue;
            }

            try {
               // bin is passed without a copy because a String cannot be changed; only the
               // returned MSU is copied.
               return (MSU)Util.copyObject(((GuidesFacade)$so.servant).getMSUByBin(bin), this._orb());
            } catch (Throwable ex) {
               Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
               throw Util.wrapException(exCopy);
            } finally {
               this._servant_postinvoke($so);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   public MSU getMSUByCode(String code) {
      try {
         // retried after a remarshal request or when no local servant is available
         while(true) {
            if(!Util.isLocal(this)) {
               InputStream in = null;
               try {
                  try {
                     OutputStream $out = (OutputStream)this._request("getMSUByCode", true);
                     $out.write_value((Serializable)code);
                     in = (InputStream)this._invoke($out);
                     return (MSU)in.read_value();
                  } catch (ApplicationException ex) {
                     in = (InputStream)ex.getInputStream();
                     String id = in.read_string();
                     throw new UnexpectedException(id);
                  } catch (RemarshalException ex) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            ServantObject $so = this._servant_preinvoke("getMSUByCode", class$("com.epam.sono.facade.api.GuidesFacade"));
            if($so == null) {
               continue;
            }

            try {
               return (MSU)Util.copyObject(((GuidesFacade)$so.servant).getMSUByCode(code), this._orb());
            } catch (Throwable ex) {
               Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
               throw Util.wrapException(exCopy);
            } finally {
               this._servant_postinvoke($so);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Throws the given throwable unchanged. The type parameter is inferred as RuntimeException at
    * the call sites, so checked exceptions pass through without being declared; the declared
    * return type only lets callers write "throw rethrow$(...)", and the method never returns.
    */
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
