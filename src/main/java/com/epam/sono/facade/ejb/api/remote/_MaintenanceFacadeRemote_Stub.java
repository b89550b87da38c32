/*
 * Client-side RMI-IIOP stub for a single void maintenance call, sent either over the ORB or
 * straight to a servant in the same ORB. Each pass checks Util.isLocal, then either sends a
 * request with no arguments or calls the servant, and returns once the call completes. A remarshal
 * request or a null servant restarts the loop. Both paths pick out BusinessException and rethrow
 * it as itself, while other failures are mapped or wrapped.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.MaintenanceFacade;

import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _MaintenanceFacadeRemote_Stub extends Stub implements MaintenanceFacadeRemote, Remote {
  
  private static final String[] _type_ids = {"RMI:com.epam.sono.facade.ejb.api.remote.MaintenanceFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.MaintenanceFacade:0000000000000000"};

  public String[] _ids() {
    return _type_ids;
  }

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException notFound) {
      throw new NoClassDefFoundError(notFound.getMessage());
    }
  }

  public void maintenanceShutdownLocalDB() throws BusinessException {
    org.omg.CORBA_2_3.portable.InputStream in = null;

    try {
      while(true) {
        if(!Util.isLocal(this)) {
          try {
            OutputStream out = (OutputStream) this._request("maintenanceShutdownLocalDB", true);
            // No reply value is read, so in stays null unless an application exception arrives.
            this._invoke(out);
            return;
          } catch (ApplicationException appEx) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) appEx.getInputStream();
              String exceptionId = in.read_string();
              // Only this repository id is turned back into the declared checked exception, by
              // reading its value from the stream; any other id becomes UnexpectedException.
              if(exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                throw (BusinessException) in.read_value();
              }

              throw new UnexpectedException(exceptionId);
            } catch (SystemException systemEx) {
              throw Util.mapSystemException(systemEx);
            }
          } catch (RemarshalException remarshalEx) {
            continue;
          } catch (SystemException systemEx) {
            throw Util.mapSystemException(systemEx);
          } finally {
            this._releaseReply(in);
          }
        }

        ServantObject servantObject = this._servant_preinvoke("maintenanceShutdownLocalDB", loadClass("com.epam.sono.facade.api.MaintenanceFacade"));
        if(servantObject != null) {
          try {
            ((MaintenanceFacade)servantObject.servant).maintenanceShutdownLocalDB();
            return;
          } catch (Throwable thrown) {
            Throwable original = thrown;
            // The copy is tested instead of the original, so the caller receives a
            // BusinessException that the servant does not share.
            Object copy = Util.copyObject(original, this._orb());
            if(copy instanceof BusinessException) {
              throw (BusinessException)copy;
            }

            throw Util.wrapException((Throwable)copy);
          } finally {
            this._servant_postinvoke(servantObject);
          }
        }
      }
    } catch (Throwable undeclared) {
      // One catch lets both the declared BusinessException and undeclared checked exceptions such
      // as UnexpectedException pass through unchanged.
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows any throwable unchanged without having to declare checked exceptions.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
