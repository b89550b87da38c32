/*
 * Acts as the client-side RMI-IIOP proxy for the export facade. It exposes four calls: a paged
 * list of export objects, a count of them, saving one export history record, and a history search.
 * Each call loops until it gets a result. When the target lives in another ORB, it marshals the
 * arguments into a request and reads the reply. When the target is co-located, it calls the
 * servant directly, passing ORB copies of the arguments and results. Failures are translated to
 * RMI exceptions and leave through rethrow, because no method declares checked exceptions.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.history.ExportHistory;
import com.epam.sono.business.entity.integration.exporting.history.ExportHistoryDto;
import com.epam.sono.facade.api.ExportFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _ExportFacadeRemote_Stub extends Stub implements ExportFacadeRemote,
    Remote {

  /**
   * Repository ids of the remote interface and its parent interface, in that order. _ids returns
   * them so the ORB can tell which types this reference supports.
   */
  private final static String[] _type_ids = { "RMI:com.epam.sono.facade.ejb.api.remote.ExportFacadeRemote:0000000000000000",
    "RMI:com.epam.sono.facade.api.ExportFacade:0000000000000000" };

  public String[] _ids() {
    return _type_ids;
  }

  /**
   * Resolves the interface class expected by _servant_preinvoke. A missing class becomes
   * NoClassDefFoundError, an Error, so callers need no checked catch.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public List getExportObjects(java.lang.Class exportClass, int firstResult, int maxResults) {
    try {
      // Retries on remarshalling or when no local servant is available.
      while (true) {
        // True when the referenced object is served in this same ORB. Marshalling is then skipped,
        // and the servant is reached directly further down.
        if (!Util.isLocal(this)) {
          InputStream in = null;
          try {
            try {
              // Passing true asks for a reply. The returned stream must receive the arguments in
              // exactly the order and types the server side reads them.
              OutputStream out = (OutputStream) ((ObjectImpl) this)._request(
                  "getExportObjects", true);
              out.write_value((Serializable) exportClass);
              // Both ints go out as CORBA longs, which are 32-bit, after the class, which goes as
              // a value.
              out.write_long(firstResult);
              out.write_long(maxResults);
              in = (InputStream) ((ObjectImpl) this)._invoke(out);
              // The list is read as an abstract interface, so the reply may carry it either by
              // value or as an object reference.
              return (List) in.read_abstract_interface();
            } catch (ApplicationException ex) {
              in = (InputStream) ex.getInputStream();
              // The server raised an application exception, and its repository id comes first on
              // the reply. This operation declares no checked exceptions, so any such exception
              // reaches the caller as UnexpectedException carrying only that id.
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (RemarshalException ex) {
              // The ORB asked for the request to be sent again. Restarting the loop rechecks
              // locality before resending.
              continue;
            }
          } catch (SystemException ex) {
            // The CORBA system exception becomes an RMI RemoteException. That is a checked type,
            // so it leaves through the outer catch and rethrow.
            throw Util.mapSystemException(ex);
          } finally {
            ((ObjectImpl) this)._releaseReply(in);
          }
        }

        // Borrows the local servant, typed as ExportFacade. On null the loop retries, and it takes
        // the remote branch if the reference is no longer local.
        ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("getExportObjects",
            loadClass("com.epam.sono.facade.api.ExportFacade"));
        if (servantObject == null) {
          continue;
        }

        try {
          // Copying the argument, and below the returned list, through the ORB keeps pass-by-value
          // behaviour on the local path, so caller and servant share no mutable objects.
          java.lang.Class classCopy = (java.lang.Class) Util.copyObject(exportClass,
              ((ObjectImpl) this)._orb());
          return (List) Util.copyObject((Object) ((com.epam.sono.facade.api.ExportFacade) servantObject.servant).getExportObjects(classCopy, firstResult, maxResults),
              ((ObjectImpl) this)._orb());
        } catch (Throwable ex) {
          // The thrown exception is copied for the same reason, then turned into its client-side
          // form.
          Throwable exCopy = (Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb());
          throw Util.wrapException(exCopy);
        } finally {
          ((ObjectImpl) this)._servant_postinvoke(servantObject);
        }
      }
    } catch (Throwable thrown) {
      // Any failure, checked or not, reaches the caller unchanged here.
      throw rethrow(thrown);
    }
  }

  public Long getExportObjectsCount(java.lang.Class exportClass) {
    try {
      // Retries on remarshalling or when no local servant is available.
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream in = null;
          try {
            try {
              OutputStream out = (OutputStream) ((ObjectImpl) this)._request(
                  "getExportObjectsCount", true);
              out.write_value((Serializable) exportClass);
              in = (InputStream) ((ObjectImpl) this)._invoke(out);
              // The count is read as a boxed value, unlike the lists, which are read as abstract
              // interfaces.
              return (Long) in.read_value();
            } catch (ApplicationException ex) {
              in = (InputStream) ex.getInputStream();
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (RemarshalException ex) {
              continue;
            }
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            ((ObjectImpl) this)._releaseReply(in);
          }
        }

        ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("getExportObjectsCount",
            loadClass("com.epam.sono.facade.api.ExportFacade"));
        if (servantObject == null) {
          continue;
        }

        try {
          java.lang.Class classCopy = (java.lang.Class) Util.copyObject(exportClass,
              ((ObjectImpl) this)._orb());
          // The Long result goes back without an ORB copy, unlike the list results of the other
          // operations.
          return ((com.epam.sono.facade.api.ExportFacade) servantObject.servant).getExportObjectsCount(classCopy);
        } catch (Throwable ex) {
          Throwable exCopy = (Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb());
          throw Util.wrapException(exCopy);
        } finally {
          ((ObjectImpl) this)._servant_postinvoke(servantObject);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void saveHistory(ExportHistory history) {
    try {
      // Retries on remarshalling or when no local servant is available.
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA.portable.InputStream in = null;
          try {
            try {
              OutputStream out = (OutputStream) ((ObjectImpl) this)._request("saveHistory", true);
              out.write_value((Serializable) history);
              ((ObjectImpl) this)._invoke(out);
              return;
            } catch (ApplicationException ex) {
              in = (InputStream) ex.getInputStream();
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (RemarshalException ex) {
              continue;
            }
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            ((ObjectImpl) this)._releaseReply(in);
          }
        }

        ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("saveHistory", _ExportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.ExportFacade"));
        if (servantObject == null) {
          continue;
        }

        try {
          // The record is copied first, so any changes the servant makes to it do not reach the
          // caller's object.
          ExportHistory historyCopy = (ExportHistory) Util.copyObject(history, ((ObjectImpl) this)._orb());
          ((ExportFacade) servantObject.servant).saveHistory(historyCopy);
          return;
        } catch (Throwable ex) {
          Throwable exCopy = (Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb());
          throw Util.wrapException(exCopy);
        } finally {
          ((ObjectImpl) this)._servant_postinvoke(servantObject);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public List findHistory(ExportHistoryDto exportHistoryDto) {
    try {
      // Retries on remarshalling or when no local servant is available.
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream in = null;
          try {
            try {
              OutputStream out = (OutputStream) ((ObjectImpl) this)._request("findHistory",
                  true);
              // The search criteria travel as a single serializable value.
              out.write_value((Serializable) exportHistoryDto);
              in = (InputStream) ((ObjectImpl) this)._invoke(out);
              return (List) in.read_abstract_interface();
            } catch (ApplicationException ex) {
              in = (InputStream) ex.getInputStream();
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (RemarshalException ex) {
              continue;
            }
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            ((ObjectImpl) this)._releaseReply(in);
          }
        }

        ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findHistory",
            loadClass("com.epam.sono.facade.api.ExportFacade"));
        if (servantObject == null) {
          continue;
        }

        try {
          ExportHistoryDto dtoCopy = (ExportHistoryDto) Util.copyObject(
              exportHistoryDto, ((ObjectImpl) this)._orb());
          // The found list is copied through the ORB before it is returned to the caller.
          return (List) Util.copyObject((Object) ((ExportFacade) servantObject.servant).findHistory(dtoCopy),
              ((ObjectImpl) this)._orb());
        } catch (Throwable ex) {
          Throwable exCopy = (Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb());
          throw Util.wrapException(exCopy);
        } finally {
          ((ObjectImpl) this)._servant_postinvoke(servantObject);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at runtime, so the throwable is thrown as it is. The
    // RuntimeException return type only lets callers write throw rethrow(x) so the compiler sees
    // the path end.
    throw (T) thrown;
  }
}
