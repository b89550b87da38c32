package com.epam.sono.facade.ejb.api.remote;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client-side RMI-IIOP stub for FnoDataFacadeRemote. Each method either marshals the call to a
 * remote ORB or, when the target lives in this VM, calls the servant directly while copying values
 * so both paths keep pass-by-value behaviour.
 */
public class _FnoDataFacadeRemote_Stub extends javax.rmi.CORBA.Stub
 implements com.epam.sono.facade.ejb.api.remote.FnoDataFacadeRemote, Remote {

public com.epam.sono.business.entity.fnodata.authority.Protocol findProtocolByDocId(java.lang.Long p0)
{
  try {
    // Util.isLocal chooses between the marshalled IIOP call and the in-VM servant call.
    if (!javax.rmi.CORBA.Util.isLocal(this)) {
      org.omg.CORBA_2_3.portable.OutputStream _os = 
        null;
    org.omg.CORBA_2_3.portable.InputStream _is = 
        null;
    try {
        _os = (org.omg.CORBA_2_3.portable.OutputStream)
            _request("findProtocolByDocId", true);
        _os.write_value((Serializable) p0);
        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
        return (com.epam.sono.business.entity.fnodata.authority.Protocol)_is.read_value();
    } catch(ApplicationException _aex) {
        try {
            // The interface declares no application exceptions, so any user exception in the reply
            // is surfaced as UnexpectedException carrying the repository id read from the reply
            // stream.
            _is = (org.omg.CORBA_2_3.portable.InputStream) _aex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
        } catch (org.omg.CORBA.SystemException _sysEx) {
            throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
        }
    } catch(RemarshalException _rm) {
        // The ORB asks for the request to be sent again, for example after a location forward.
        // Each retry is a fresh recursive call, and nothing here limits how many happen.
        return findProtocolByDocId(p0);
    } catch (org.omg.CORBA.SystemException _sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    } finally {
        // _is is still null if _invoke failed before a reply arrived. Releasing the reply here
        // frees the stream on every exit path.
        _releaseReply(_is);
    }
} else {
    ServantObject _so = _servant_preinvoke("findProtocolByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
    if (_so == null) {
       // A null ServantObject means the local servant can't be used right now. Re-entering the
       // method re-runs isLocal, so the call may now take the remote path instead.
       return findProtocolByDocId(p0);
    }
    try {
        // The returned entity is copied so the caller and the servant never share one mutable
        // object graph.
        return (com.epam.sono.business.entity.fnodata.authority.Protocol)javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade)_so.servant).findProtocolByDocId(p0), _orb());
    } catch(Throwable ex) {
        // The exception is copied before wrapping so the caller gets an isolated instance,
        // matching what the remote path would deliver.
        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(exCopy);
    } finally {
        // This must follow every successful _servant_preinvoke, including when the servant throws.
        _servant_postinvoke(_so);
    }
}
  } catch (Throwable undeclared$) {
    // checked remote exceptions pass through undeclared
    throw rethrow$(undeclared$);
  }
}

public com.epam.sono.business.entity.reference.TabDocStatus getDocStatusById(java.lang.Long p0)
{
  try {
    if (!javax.rmi.CORBA.Util.isLocal(this)) {
      org.omg.CORBA_2_3.portable.OutputStream _os = 
        null;
    org.omg.CORBA_2_3.portable.InputStream _is = 
        null;
    try {
        _os = (org.omg.CORBA_2_3.portable.OutputStream)
            _request("getDocStatusById", true);
        _os.write_value((Serializable) p0);
        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
        return (com.epam.sono.business.entity.reference.TabDocStatus)_is.read_value();
    } catch(ApplicationException _aex) {
        try {
            _is = (org.omg.CORBA_2_3.portable.InputStream) _aex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
        } catch (org.omg.CORBA.SystemException _sysEx) {
            throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
        }
    } catch(RemarshalException _rm) {
        return getDocStatusById(p0);
    } catch (org.omg.CORBA.SystemException _sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    } finally {
        _releaseReply(_is);
    }
} else {
    ServantObject _so = _servant_preinvoke("getDocStatusById", class$("com.epam.sono.facade.api.FnoDataFacade"));
    if (_so == null) {
       return getDocStatusById(p0);
    }
    try {
        return (com.epam.sono.business.entity.reference.TabDocStatus)javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade)_so.servant).getDocStatusById(p0), _orb());
    } catch(Throwable ex) {
        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(exCopy);
    } finally {
        _servant_postinvoke(_so);
    }
}
  } catch (Throwable undeclared$) {
    // checked remote exceptions pass through undeclared
    throw rethrow$(undeclared$);
  }
}

public java.util.List findProtocols(com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria p0)
{
  try {
    if (!javax.rmi.CORBA.Util.isLocal(this)) {
      org.omg.CORBA_2_3.portable.OutputStream _os = 
        null;
    org.omg.CORBA_2_3.portable.InputStream _is = 
        null;
    try {
        _os = (org.omg.CORBA_2_3.portable.OutputStream)
            _request("findProtocols", true);
        _os.write_value((Serializable) p0);
        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
        // List is an interface, so it is read as an abstract interface. The stream may then carry
        // either a value or an object reference.
        return (java.util.List)_is.read_abstract_interface();
    } catch(ApplicationException _aex) {
        try {
            _is = (org.omg.CORBA_2_3.portable.InputStream) _aex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
        } catch (org.omg.CORBA.SystemException _sysEx) {
            throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
        }
    } catch(RemarshalException _rm) {
        return findProtocols(p0);
    } catch (org.omg.CORBA.SystemException _sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    } finally {
        _releaseReply(_is);
    }
} else {
    ServantObject _so = _servant_preinvoke("findProtocols", class$("com.epam.sono.facade.api.FnoDataFacade"));
    if (_so == null) {
       return findProtocols(p0);
    }
    try {
        // The criteria object is copied so the servant can't mutate the caller's instance. The
        // Long and String arguments in these methods are immutable and are passed without copying.
        com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria tmpPara0 = (com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria)javax.rmi.CORBA.Util.copyObject(p0, _orb());
        return (java.util.List)javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade)_so.servant).findProtocols(tmpPara0), _orb());
    } catch(Throwable ex) {
        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(exCopy);
    } finally {
        _servant_postinvoke(_so);
    }
}
  } catch (Throwable undeclared$) {
    // checked remote exceptions pass through undeclared
    throw rethrow$(undeclared$);
  }
}

public void updateDocStatus(java.lang.Long p0, com.epam.sono.business.entity.reference.enums.DocStatusEnum p1, java.lang.String p2)
{
  try {
    if (!javax.rmi.CORBA.Util.isLocal(this)) {
      org.omg.CORBA_2_3.portable.OutputStream _os = 
        null;
    org.omg.CORBA_2_3.portable.InputStream _is = 
        null;
    try {
        _os = (org.omg.CORBA_2_3.portable.OutputStream)
            _request("updateDocStatus", true);
        // Arguments are written in declaration order. The receiving side reads them positionally,
        // so this order must not change.
        _os.write_value((Serializable) p0);
        _os.write_value((Serializable) p1);
        _os.write_value((Serializable) p2);
        // The void method has no result to read, so the reply stream is left in _is as null.
        _invoke(_os);
        return;
    } catch(ApplicationException _aex) {
        try {
            _is = (org.omg.CORBA_2_3.portable.InputStream) _aex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
        } catch (org.omg.CORBA.SystemException _sysEx) {
            throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
        }
    } catch(RemarshalException _rm) {
        updateDocStatus(p0, p1, p2);
    } catch (org.omg.CORBA.SystemException _sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    } finally {
        _releaseReply(_is);
    }
} else {
    ServantObject _so = _servant_preinvoke("updateDocStatus", class$("com.epam.sono.facade.api.FnoDataFacade"));
    if (_so == null) {
       updateDocStatus(p0, p1, p2);
       return;
    }
    try {
        com.epam.sono.business.entity.reference.enums.DocStatusEnum tmpPara1 = (com.epam.sono.business.entity.reference.enums.DocStatusEnum)javax.rmi.CORBA.Util.copyObject(p1, _orb());
        ((com.epam.sono.facade.api.FnoDataFacade)_so.servant).updateDocStatus(p0, tmpPara1, p2);
    } catch(Throwable ex) {
        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(exCopy);
    } finally {
        _servant_postinvoke(_so);
    }
}
  } catch (Throwable undeclared$) {
    // checked remote exceptions pass through undeclared
    throw rethrow$(undeclared$);
  }
}

public java.lang.Long findFnoDataIdByDocId(java.lang.Long p0)
{
  try {
    if (!javax.rmi.CORBA.Util.isLocal(this)) {
      org.omg.CORBA_2_3.portable.OutputStream _os = 
        null;
    org.omg.CORBA_2_3.portable.InputStream _is = 
        null;
    try {
        _os = (org.omg.CORBA_2_3.portable.OutputStream)
            _request("findFnoDataIdByDocId", true);
        _os.write_value((Serializable) p0);
        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
        return (java.lang.Long)_is.read_value();
    } catch(ApplicationException _aex) {
        try {
            _is = (org.omg.CORBA_2_3.portable.InputStream) _aex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
        } catch (org.omg.CORBA.SystemException _sysEx) {
            throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
        }
    } catch(RemarshalException _rm) {
        return findFnoDataIdByDocId(p0);
    } catch (org.omg.CORBA.SystemException _sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    } finally {
        _releaseReply(_is);
    }
} else {
    ServantObject _so = _servant_preinvoke("findFnoDataIdByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
    if (_so == null) {
       return findFnoDataIdByDocId(p0);
    }
    try {
        // The result is a Long, which is immutable, so it is returned without a copy.
        return ((com.epam.sono.facade.api.FnoDataFacade)_so.servant).findFnoDataIdByDocId(p0);
    } catch(Throwable ex) {
        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(exCopy);
    } finally {
        _servant_postinvoke(_so);
    }
}
  } catch (Throwable undeclared$) {
    // checked remote exceptions pass through undeclared
    throw rethrow$(undeclared$);
  }
}

}
