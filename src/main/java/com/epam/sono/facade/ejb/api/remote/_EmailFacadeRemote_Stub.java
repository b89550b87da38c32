/*
 * Client-side CORBA stub for the remote email facade: each call either sends a request over the
 * ORB or, when Util.isLocal reports a servant in the same process, calls that servant directly.
 * Remote calls name the operation, write any argument as a value, read the reply and release the
 * reply stream in a finally block. Local calls sit between _servant_preinvoke and
 * _servant_postinvoke and copy arguments and thrown exceptions through the ORB, so the servant
 * never shares objects with the caller. Application exceptions become UnexpectedException, and
 * system exceptions go through Util.mapSystemException.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.mail.EmailMessage;
import com.epam.sono.facade.api.EmailFacade;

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

public class _EmailFacadeRemote_Stub extends Stub implements EmailFacadeRemote, Remote {
   /**
    * Looks up a class by name for the servant type check, turning ClassNotFoundException into
    * NoClassDefFoundError.
    */
   static Class class$(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public boolean isEmailServerExist() {
      try {
         if(!Util.isLocal(this)) {
            InputStream stream = null;

            try {
               boolean result;
               try {
                  // The true argument asks the ORB to expect a reply, whose first and only field
                  // is the boolean result.
                  stream = (InputStream)this._invoke(this._request("_get_emailServerExist", true));
                  result = stream.read_boolean();
                  return result;
               } catch (ApplicationException e) {
                  stream = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
                  // The reply starts with the exception's repository id, and no checked exceptions
                  // are declared, so any exception is reported as UnexpectedException.
                  String id = stream.read_string();
                  throw new UnexpectedException(id);
               } catch (RemarshalException e) {
                  // the request has to be sent again
                  result = this.isEmailServerExist();
                  return result;
               } catch (SystemException e) {
                  throw Util.mapSystemException(e);
               }
            } finally {
               this._releaseReply(stream);
            }
         } else {
            // _servant_preinvoke is given the EmailFacade class so the servant can be checked
            // against it before the cast below.
            ServantObject servantObject = this._servant_preinvoke("_get_emailServerExist", class$("com.epam.sono.facade.api.EmailFacade"));
            if(servantObject == null) {
               // A null means no usable local servant, so the call starts over, checks
               // Util.isLocal again and may take the remote path.
               return this.isEmailServerExist();
            } else {
               try {
                  boolean emailServerExist = ((EmailFacade)servantObject.servant).isEmailServerExist();
                  return emailServerExist;
               } catch (Throwable e) {
                  // The exception is copied through the ORB before wrapping, so the caller never
                  // holds the servant's own instance.
                  throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
               } finally {
                  this._servant_postinvoke(servantObject);
               }
            }
         }
      } catch (Throwable undeclared$) {
         // Passes any throwable on unchanged, including UnexpectedException, although this method
         // declares none.
         throw rethrow$(undeclared$);
      }
   }

   public void sendMessage(EmailMessage message) {
      try {
         if(!Util.isLocal(this)) {
            InputStream stream = null;

            try {
               OutputStream out = (OutputStream)this._request("sendMessage", true);
               // The message is marshalled as a value type, so it must be Serializable or the cast
               // throws ClassCastException.
               out.write_value((Serializable)message);
               this._invoke(out);
            } catch (ApplicationException e) {
               stream = (org.omg.CORBA_2_3.portable.InputStream)e.getInputStream();
               String id = stream.read_string();
               throw new UnexpectedException(id);
            } catch (RemarshalException e) {
               // the request has to be sent again
               this.sendMessage(message);
            } catch (SystemException e) {
               throw Util.mapSystemException(e);
            } finally {
               // The stream stays null unless an application exception set it, because a normal
               // reply here carries no data to read.
               this._releaseReply(stream);
            }
         } else {
            ServantObject servantObject = this._servant_preinvoke("sendMessage", class$("com.epam.sono.facade.api.EmailFacade"));
            if(servantObject == null) {
               this.sendMessage(message);
               return;
            }

            try {
               // The copy gives the local call the same pass-by-value behaviour as the remote one,
               // so the servant cannot change the caller's message.
               EmailMessage messageCopy = (EmailMessage)Util.copyObject(message, this._orb());
               ((EmailFacade)servantObject.servant).sendMessage(messageCopy);
            } catch (Throwable e) {
               throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
            } finally {
               this._servant_postinvoke(servantObject);
            }

         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * The two repository ids returned by _ids: one for the remote interface and one for the
    * EmailFacade interface.
    */
   private static final String[] _type_ids = new String[]{"RMI:com.epam.sono.facade.ejb.api.remote.EmailFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.EmailFacade:0000000000000000"};

   public String[] _ids() {
      return _type_ids;
   }

   // Throws any throwable, checked ones included, without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The unchecked cast rethrows thrown as it is, and the return type lets callers write throw
      // rethrow$(...).
      throw (T) thrown;
   }
}
