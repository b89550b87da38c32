/*
 * Client-side RMI-IIOP stub for MigrationDocChargeFacade, relaying migrateDocCharge to the bean
 * either in-process or over the ORB. Each attempt first asks Util.isLocal. A local call copies the
 * arguments, calls the servant directly and copies the result back. A remote call marshals the
 * three arguments as values and reads the result from the reply stream. Both paths sit in an
 * endless loop, so a refused local servant or a remarshal request simply tries again.
 */
package com.epam.sono.facade.ejb.api.remote.migration;

import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.migration.entity.charge.ChargeRegStatic;
import com.epam.sono.migration.entity.docs.DocListCommon;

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

public class _MigrationDocChargeFacade_Stub extends Stub implements MigrationDocChargeFacade, Remote {
   /**
    * Repository ids returned by _ids, which the ORB uses to match this stub to the remote
    * interface.
    */
   private static final String[] _type_ids = new String[]{"RMI:com.epam.sono.facade.ejb.api.remote.migration.MigrationDocChargeFacade:0000000000000000"};

   public String[] _ids() {
      return _type_ids;
   }

   /**
    * Turns a missing class into NoClassDefFoundError, since the caller at 205 cannot handle a
    * checked exception.
    */
   static Class class$(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public MigrationLog migrateDocCharge(MigrationLog log, DocListCommon common, ChargeRegStatic crs) {
      try {
         ServantObject servantObject;
         do {
            if (Util.isLocal(this)) {
               servantObject = this._servant_preinvoke("migrateDocCharge", class$("com.epam.sono.facade.ejb.api.remote.migration.MigrationDocChargeFacade"));
               // Null means the servant cannot be used locally right now, so continue goes back to
               // the isLocal check.
               if (servantObject == null) {
                  continue;
               }

               try {
                  // The three arguments are copied in one call, so references shared between them
                  // stay shared in the copies, while the servant cannot change the caller's
                  // objects.
                  Object[] copies = Util.copyObjects(new Object[]{log, common, crs}, this._orb());
                  MigrationLog logCopy = (MigrationLog)copies[0];
                  DocListCommon commonCopy = (DocListCommon)copies[1];
                  ChargeRegStatic crsCopy = (ChargeRegStatic)copies[2];
                  return (MigrationLog)Util.copyObject(((MigrationDocChargeFacade)servantObject.servant).migrateDocCharge(logCopy, commonCopy, crsCopy), this._orb());
               } catch (Throwable e) {
                  throw Util.wrapException((Throwable)Util.copyObject(e, this._orb()));
               } finally {
                  // Runs after every successful preinvoke, even when the servant throws.
                  this._servant_postinvoke(servantObject);
               }
            } else {
               InputStream in = null;

               try {
                  try {
                     OutputStream out = (OutputStream)this._request("migrateDocCharge", true);
                     // Arguments must be written in the order the server reads them: log, common,
                     // crs.
                     out.write_value((Serializable)log);
                     out.write_value((Serializable)common);
                     out.write_value((Serializable)crs);
                     in = (InputStream)this._invoke(out);
                     MigrationLog result = (MigrationLog)in.read_value();
                     return result;
                  } catch (ApplicationException e) {
                     in = (InputStream)e.getInputStream();
                     // The method declares no exceptions, so any application exception arrives
                     // only as its id and becomes UnexpectedException.
                     String exceptionId = in.read_string();
                     throw new UnexpectedException(exceptionId);
                  } catch (RemarshalException e) {
                     // retry the request
                  }
               } catch (SystemException e) {
                  throw Util.mapSystemException(e);
               } finally {
                  // Releases the reply on every exit path; in is still null if the failure came
                  // before the reply.
                  this._releaseReply(in);
               }
            }
         } while(true);
      } catch (Throwable undeclared) {
         // UnexpectedException is checked and not declared by the interface, so it and every other
         // throwable leave through rethrow$ unchanged.
         throw rethrow$(undeclared);
      }
   }

   // Rethrows checked exceptions that the interface method does not declare
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The cast is unchecked and erased, so the original throwable is thrown as is; the return
      // type only lets callers write throw.
      throw (T) thrown;
   }
}
