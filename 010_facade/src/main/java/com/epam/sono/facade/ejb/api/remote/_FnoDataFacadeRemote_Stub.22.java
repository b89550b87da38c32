package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Map;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Each method either marshals the call over IIOP when the target is remote, or calls the servant
 * directly when it lives in the same ORB. RemarshalException and a null local servant both restart
 * the loop.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

  public void findDocumentOnServerByDocIdForTransform(Long docId) {
    try {
      while (true) {
        // This is re-evaluated on every pass, so a retry can switch between the remote and local
        // paths.
        if (!Util.isLocal(this)) {
          org.omg.CORBA.portable.InputStream in = null;
          try {
            // The true flag asks for a reply, so _invoke blocks until the server answers, even for
            // void methods.
            OutputStream out =  (OutputStream) _request("findDocumentOnServerByDocIdForTransform", true);
            out.write_value((Serializable) docId);
            _invoke(out);
            return;
          } catch(ApplicationException ex) {
            try {
              in =  (InputStream) ex.getInputStream();
              String id = in.read_string();
              // The interface declares no checked exceptions, so every application exception from
              // the server surfaces as UnexpectedException carrying the repository id read from
              // the reply.
              throw new UnexpectedException(id);
            } catch (SystemException sysEx) {
              throw Util.mapSystemException(sysEx);
            }
          } catch (RemarshalException ex) {
            // send the request again
            continue;
          } catch ( SystemException ex ) {
            throw Util.mapSystemException(ex);
          } finally {
            // in stays null unless an application exception reply was read. The reply stream is
            // released on every exit from the remote branch.
            _releaseReply(in);
          }
        }
        ServantObject _so = _servant_preinvoke("findDocumentOnServerByDocIdForTransform", class$("com.epam.sono.facade.api.FnoDataFacade"));
        // A null servant means the object could not be served in-process. The loop re-checks
        // isLocal and may then take the remote path.
        if (_so == null) {
          // no local servant available, try again
          continue;
        }
        try {
          FnoDataFacade _self =  (FnoDataFacade) _so.servant;
          // Long is immutable, so docId can be passed without a copy; the same holds for the Long
          // and String arguments in the other methods.
          _self.findDocumentOnServerByDocIdForTransform(docId);
          return;
        } catch (Throwable ex) {
          // The exception is copied before it is wrapped so the caller never shares an exception
          // object with the servant.
          throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
        } finally {
          // Every successful _servant_preinvoke must be paired with this call, even when the
          // servant throws.
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public Map findDocumentPropertiesByDocId(Long docId) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream in = null;
          try {
            OutputStream out =  (OutputStream) _request("findDocumentPropertiesByDocId", true);
            out.write_value((Serializable) docId);
            in =  (InputStream) _invoke(out);
            // The Map comes back as an abstract interface, so it may arrive either by value or as
            // an object reference.
            Map $result = (Map) in.read_abstract_interface();
            return $result;
          } catch(ApplicationException ex) {
            try {
              in =  (InputStream) ex.getInputStream();
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (SystemException sysEx) {
              throw Util.mapSystemException(sysEx);
            }
          } catch (RemarshalException ex) {
            // send the request again
            continue;
          } catch ( SystemException ex ) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        }
        ServantObject _so = _servant_preinvoke("findDocumentPropertiesByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          // no local servant available, try again
          continue;
        }
        try {
          FnoDataFacade _self =  (FnoDataFacade) _so.servant;
          // The result is copied through the ORB so the caller gets the same by-value semantics as
          // a remote call. Mutating the returned map never touches the servant's own map.
          Map $result = (Map) Util.copyObject(_self.findDocumentPropertiesByDocId(docId), _orb());
          return $result;
        } catch (Throwable ex) {
          throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void saveDocumentPropertyOffline(DocumentProperty dp) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA.portable.InputStream in = null;
          try {
            OutputStream out =  (OutputStream) _request("saveDocumentPropertyOffline", true);
            out.write_value((Serializable) dp);
            _invoke(out);
            return;
          } catch(ApplicationException ex) {
            try {
              in =  (InputStream) ex.getInputStream();
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (SystemException sysEx) {
              throw Util.mapSystemException(sysEx);
            }
          } catch (RemarshalException ex) {
            // send the request again
            continue;
          } catch ( SystemException ex ) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        }
        ServantObject _so = _servant_preinvoke("saveDocumentPropertyOffline", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          // no local servant available, try again
          continue;
        }
        try {
          FnoDataFacade _self =  (FnoDataFacade) _so.servant;
          // The property is copied before the servant sees it. Changes the servant makes to it
          // stay invisible to the caller, as they would be across the wire.
          DocumentProperty dpCopy =  (DocumentProperty) Util.copyObject(dp, _orb());
          _self.saveDocumentPropertyOffline(dpCopy);
          return;
        } catch (Throwable ex) {
          throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void removeDocumentProperty(Long id) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA.portable.InputStream in = null;
          try {
            OutputStream out =  (OutputStream) _request("removeDocumentProperty", true);
            out.write_value((Serializable) id);
            _invoke(out);
            return;
          } catch(ApplicationException ex) {
            try {
              in =  (InputStream) ex.getInputStream();
              String exId = in.read_string();
              throw new UnexpectedException(exId);
            } catch (SystemException sysEx) {
              throw Util.mapSystemException(sysEx);
            }
          } catch (RemarshalException ex) {
            // send the request again
            continue;
          } catch ( SystemException ex ) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        }
        ServantObject _so = _servant_preinvoke("removeDocumentProperty", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          // no local servant available, try again
          continue;
        }
        try {
          FnoDataFacade _self =  (FnoDataFacade) _so.servant;
          _self.removeDocumentProperty(id);
          return;
        } catch (Throwable ex) {
          throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  public void rejectDocument024(Long docId, String reason) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA.portable.InputStream in = null;
          try {
            OutputStream out =  (OutputStream) _request("rejectDocument024", true);
            out.write_value((Serializable) docId);
            out.write_value((Serializable) reason);
            _invoke(out);
            return;
          } catch(ApplicationException ex) {
            try {
              in =  (InputStream) ex.getInputStream();
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (SystemException sysEx) {
              throw Util.mapSystemException(sysEx);
            }
          } catch (RemarshalException ex) {
            // send the request again
            continue;
          } catch ( SystemException ex ) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        }
        ServantObject _so = _servant_preinvoke("rejectDocument024", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          // no local servant available, try again
          continue;
        }
        try {
          FnoDataFacade _self =  (FnoDataFacade) _so.servant;
          _self.rejectDocument024(docId, reason);
          return;
        } catch (Throwable ex) {
          throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }
}
