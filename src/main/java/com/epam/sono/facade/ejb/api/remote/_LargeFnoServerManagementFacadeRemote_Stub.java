/*
 * Client-side RMI-IIOP stub for the remote large FNO server management facade, with one void
 * operation that appends a byte chunk together with two flags. When the target is in this ORB, it
 * calls a local servant between _servant_preinvoke and _servant_postinvoke. Otherwise it builds a
 * CORBA request with _request, sends it with _invoke and frees the reply with _releaseReply. A
 * null servant or a RemarshalException restarts the loop, and BusinessException is the only
 * exception passed through with its own type.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.LargeFnoServerManagementFacade;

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

public class _LargeFnoServerManagementFacadeRemote_Stub extends Stub implements LargeFnoServerManagementFacadeRemote, Remote {
   /**
    * Repository IDs of the remote and facade interfaces, returned as is by _ids.
    */
   private static final String[] _type_ids = new String[]{"RMI:com.epam.sono.facade.ejb.api.remote.LargeFnoServerManagementFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.LargeFnoServerManagementFacade:0000000000000000"};

   public _LargeFnoServerManagementFacadeRemote_Stub() {
   }

   public String[] _ids() {
      return _type_ids;
   }

   /**
    * No value comes back, so success means returning without an exception.
    */
   public void appendLargeFNODataChunk(Long id, byte[] chunk, boolean firstFlag, boolean secondFlag) throws BusinessException {
      try {
         // Retries on remarshal requests and while no local servant is available.
         while(true) {
            if (Util.isLocal(this)) {
               ServantObject servantObject = this._servant_preinvoke("appendLargeFNODataChunk", class$("com.epam.sono.facade.api.LargeFnoServerManagementFacade"));
               // A missing servant restarts the loop with an explicit continue.
               if (servantObject == null) {
                  continue;
               }

               try {
                  // Only the byte array is copied through the ORB, so the servant cannot alter the
                  // caller's array; the Long and both booleans are passed unchanged.
                  byte[] chunkCopy = (byte[])Util.copyObject(chunk, this._orb());
                  ((LargeFnoServerManagementFacade)servantObject.servant).appendLargeFNODataChunk(id, chunkCopy, firstFlag, secondFlag);
               } catch (Throwable thrown) {
                  Throwable invocationError = thrown;

                  try {
                     // The error is copied, then rethrown as a BusinessException if it is one, or
                     // else converted by Util.wrapException. Either throw is caught below, so
                     // postinvoke still runs.
                     Object copiedError = Util.copyObject(invocationError, this._orb());
                     if (!(copiedError instanceof BusinessException)) {
                        throw Util.wrapException((Throwable)copiedError);
                     }

                     throw (BusinessException)copiedError;
                  } catch (Throwable handlingThrown) {
                     Throwable toRethrow = handlingThrown;
                     this._servant_postinvoke(servantObject);
                     throw toRethrow;
                  }
               }

               this._servant_postinvoke(servantObject);
            } else {
               InputStream in = null;

               try {
                  try {
                     OutputStream out = (OutputStream)this._request("appendLargeFNODataChunk", true);
                     out.write_value(id);
                     // The array is written as a value and the flags as plain booleans. The order
                     // id, chunk, firstFlag, secondFlag must match the reader on the other side.
                     out.write_value(chunk);
                     out.write_boolean(firstFlag);
                     out.write_boolean(secondFlag);
                     // The reply has no body, so the returned stream is not kept; in stays null
                     // and _releaseReply is still called in the finally block.
                     this._invoke(out);
                  } catch (ApplicationException applicationException) {
                     in = (InputStream)applicationException.getInputStream();
                     String exceptionId = in.read_string();
                     // Only the BusinessException ID is unmarshalled into that type; any other ID
                     // becomes an UnexpectedException.
                     if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                        throw (BusinessException)in.read_value();
                     }

                     throw new UnexpectedException(exceptionId);
                  } catch (RemarshalException remarshalException) {
                     continue;
                  }
               } catch (SystemException systemException) {
                  throw Util.mapSystemException(systemException);
               } finally {
                  this._releaseReply(in);
               }

               // Reached after a successful remote call, once the finally block has released the
               // reply.
               return;
            }
            // Reached after the local call and its postinvoke.
            return;
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   /**
    * Loads the facade interface for _servant_preinvoke, turning ClassNotFoundException into
    * NoClassDefFoundError.
    */
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException notFound) {
         throw new NoClassDefFoundError(notFound.getMessage());
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // Unchecked cast that lets any throwable, checked or not, leave appendLargeFNODataChunk
      // unchanged.
      throw (T) thrown;
   }
}
