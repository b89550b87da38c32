/*
 * Client-side RMI-IIOP stub for one call that sends a document string and returns a boolean,
 * either across the ORB or to a servant in the same ORB. Each pass of the loop checks
 * Util.isLocal. The remote path writes the string, invokes and reads the boolean from the reply,
 * while the local path calls the servant directly. A remarshal request or a null servant repeats
 * the pass, and any throwable is rethrown unchanged through sneakyThrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.PerformanceTestFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _PerformanceTestFacadeRemote_Stub extends Stub implements PerformanceTestFacadeRemote, Remote {
  private static final String[] _type_ids = {"RMI:com.epam.sono.facade.ejb.api.remote.PerformanceTestFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.PerformanceTestFacade:0000000000000000"};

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

  public boolean prepareDocument(String document) {
    // Declared with the base stream type, but both assignments below store a CORBA 2.3 stream, and
    // the finally block releases whichever one was set.
    InputStream in = null;

    boolean result;
    try {
      while(true) {
        if(!Util.isLocal(this)) {
          try {
            OutputStream out = (OutputStream) this._request("prepareDocument", true);
            out.write_value((Serializable) document);
            in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(out);
            // The reply carries only a primitive boolean, so it is read with read_boolean rather
            // than as a value or an abstract interface.
            boolean prepared = in.read_boolean();
            result = prepared;
            return result;
          } catch (ApplicationException appEx) {
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) appEx.getInputStream();
              String exceptionId = in.read_string();
              // No checked exception is declared, so every application exception id becomes
              // UnexpectedException.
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

        ServantObject servantObject = this._servant_preinvoke("prepareDocument", loadClass("com.epam.sono.facade.api.PerformanceTestFacade"));
        if(servantObject != null) {
          try {
            // The boolean is returned without Util.copyObject because a primitive cannot be shared
            // with the servant; a thrown exception is still copied below.
            boolean prepared = ((PerformanceTestFacade)servantObject.servant).prepareDocument(document);
            result = prepared;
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
