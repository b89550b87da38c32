/*
 * Client-side RMI-IIOP stub that runs two list-returning facade calls either across the ORB or
 * directly on a servant in the same ORB. Each method loops. When the stub is not local, it
 * marshals the request, invokes it and reads the list back as an abstract interface. Otherwise it
 * asks the ORB for the servant, calls it and copies the result, so the caller never shares the
 * servant's objects. A remarshal request or a missing servant sends control round the loop again,
 * and every throwable leaves through sneakyThrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.LogGuideChangeElementFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _LogGuideChangeElementFacadeRemote_Stub extends Stub implements LogGuideChangeElementFacadeRemote, Remote {
  /**
   * Repository ids the stub reports through _ids: the remote interface first, then the facade
   * interface it extends. The ORB uses them to match this stub against the target's type.
   */
  private static final String[] _type_ids = {"RMI:com.epam.sono.facade.ejb.api.remote.LogGuideChangeElementFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.LogGuideChangeElementFacade:0000000000000000"};

  public String[] _ids() {
    return _type_ids;
  }

  /**
   * Resolves the facade interface for _servant_preinvoke. A missing class becomes
   * NoClassDefFoundError, which is unchecked, so the stub methods need not declare
   * ClassNotFoundException.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException notFound) {
      throw new NoClassDefFoundError(notFound.getMessage());
    }
  }

  public List getLogGuideChangeElements() {
    org.omg.CORBA_2_3.portable.InputStream in = null;

    List result;
    try {
      // Runs until one path returns or throws. A RemarshalException on the remote path, or a null
      // servant on the local path, restarts the attempt, and Util.isLocal is checked again on each
      // pass.
      while(true) {
        if(!Util.isLocal(this)) {
          try {
            // The operation name follows the Java-to-IDL mapping of a get-prefixed method to an
            // attribute read, so the server dispatches it as a getter; the true flag asks for a
            // reply.
            OutputStream out = (OutputStream) this._request("_get_logGuideChangeElements", true);
            in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
            List elements = (List)in.read_abstract_interface();
            result = elements;
            return result;
          } catch (ApplicationException appEx) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) appEx.getInputStream();
              String exceptionId = in.read_string();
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

        // Reached when the target lives in the same ORB. A null return means a local call is not
        // possible right now, and the loop tries again, possibly on the remote path.
        ServantObject servantObject = this._servant_preinvoke("_get_logGuideChangeElements", loadClass("com.epam.sono.facade.api.LogGuideChangeElementFacade"));
        if(servantObject != null) {
          try {
            List elements = ((LogGuideChangeElementFacade)servantObject.servant).getLogGuideChangeElements();
            // Copying the list through the ORB gives a co-located caller the same value semantics
            // as a remote one, so it cannot change the servant's list.
            result = (List)Util.copyObject(elements, this._orb());
            return result;
          } catch (Throwable thrown) {
            Throwable original = thrown;
            // The exception is copied for the same reason, then passed through Util.wrapException
            // to produce the exception the stub rethrows.
            Throwable copy = (Throwable)Util.copyObject(original, this._orb());
            throw Util.wrapException(copy);
          } finally {
            this._servant_postinvoke(servantObject);
          }
        }
      }
    } catch (Throwable undeclared) {
      // Catches everything, including the checked UnexpectedException raised above, and rethrows
      // it unchanged; sneakyThrow always throws, so its return value is never used.
      throw sneakyThrow(undeclared);
    }
  }

  public List getLogGuideChangeElementByTableName(String tableName) {
    org.omg.CORBA_2_3.portable.InputStream in = null;

    List result;
    try {
      while(true) {
        if(!Util.isLocal(this)) {
          try {
            OutputStream out = (OutputStream) this._request("getLogGuideChangeElementByTableName", true);
            // The argument is marshalled as a value type before the request is sent. The local
            // path passes the same String straight to the servant without copying it.
            out.write_value((Serializable)tableName);
            in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
            List elements = (List)in.read_abstract_interface();
            result = elements;
            return result;
          } catch (ApplicationException appEx) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) appEx.getInputStream();
              String exceptionId = in.read_string();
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

        ServantObject servantObject = this._servant_preinvoke("getLogGuideChangeElementByTableName", loadClass("com.epam.sono.facade.api.LogGuideChangeElementFacade"));
        if(servantObject != null) {
          try {
            List elements = ((LogGuideChangeElementFacade)servantObject.servant).getLogGuideChangeElementByTableName(tableName);
            result = (List)Util.copyObject(elements, this._orb());
            return result;
          } catch (Throwable thrown) {
            Throwable original = thrown;
            Throwable copy = (Throwable)Util.copyObject(original, this._orb());
            throw Util.wrapException(copy);
          } finally {
            this._servant_postinvoke(servantObject);
          }
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows any throwable unchanged without having to declare checked exceptions.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
