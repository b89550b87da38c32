package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.facade.api.NotificationFacade;

import java.rmi.Remote;
import java.util.Date;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

/**
 * Client side of NotificationFacadeRemote: each method either sends an IIOP request or calls a
 * servant in the same ORB.
 */
public class _NotificationFacadeRemote_Stub
        extends Stub
        implements NotificationFacadeRemote, Remote
{
  @Override
  @SuppressWarnings("unchecked")
    public List findNotificationTypesByIds(List ids)  {
      try {
        // retried after a remarshal request or when no local servant is available
        while (true) {
        // In the same ORB the call goes straight to the servant, with copies of arguments and
        // results instead of marshalling.
        if (!Util.isLocal(this)) {
    org.omg.CORBA_2_3.portable.InputStream in = null;
    try {
      try {
        // The true flag asks for a reply, which _invoke waits for.
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findNotificationTypesByIds", true);
        // A List may be a value or a remote object, so it is written as an abstract interface and
        // read back the same way.
        Util.writeAbstractObject(out, ids);
        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
        return (List)in.read_abstract_interface();
      } catch (org.omg.CORBA.portable.ApplicationException e) {
        in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        // No checked exceptions are declared, so every application exception is unexpected; only
        // its repository id is kept as the message.
        String id = in.read_string();
        throw new java.rmi.UnexpectedException(id);
      } catch (org.omg.CORBA.portable.RemarshalException e) {
        // The ORB asks for the request to be sent again; continue builds a fresh request, and the
        // finally block releases the old reply first.
        continue;
      }
    } catch (org.omg.CORBA.SystemException e) {
      // CORBA system exceptions become the matching RMI remote exceptions.
      throw Util.mapSystemException(e);
    } finally {
      _releaseReply(in);
    }
        } else {
        org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findNotificationTypesByIds", class$("com.epam.sono.facade.api.NotificationFacade"));
        // A null servant means the local call cannot be made now; the loop retries and checks
        // isLocal again.
        if (so == null)
            continue;
        try {
            // The servant gets its own copy of the list, so changes either side makes afterwards
            // cannot reach the other, as they could not over the wire.
            List copyOfOrb = (List) Util.copyObject(ids, _orb());
            return (List)Util.copyObject(((NotificationFacade)so.servant).findNotificationTypesByIds(copyOfOrb), _orb());

        } catch (Throwable ex) {
            // The exception is copied like a result, so the caller never shares objects with the
            // servant's state.
            Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
            throw Util.wrapException(exCopy);
        } finally {
            // Every non-null preinvoke is paired with this postinvoke, on a return or a throw.
            _servant_postinvoke(so);
        }
        }
        }
      } catch (Throwable undeclared$) {
        // Every throwable from either path, including the checked remote exceptions, passes
        // through here, since none is declared.
        throw rethrow$(undeclared$);
      }
    }

  @Override
  @SuppressWarnings("unchecked")
    public List findNotificationsByDocId(Long documentId)  {
      try {
        // retried after a remarshal request or when no local servant is available
        while (true) {
        if (!Util.isLocal(this)) {
    org.omg.CORBA_2_3.portable.InputStream in = null;
    try {
      try {
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findNotificationsByDocId", true);
        out.write_value((java.io.Serializable) documentId);
        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
        return (List)in.read_abstract_interface();
      } catch (org.omg.CORBA.portable.ApplicationException e) {
        in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        String id = in.read_string();
        throw new java.rmi.UnexpectedException(id);
      } catch (org.omg.CORBA.portable.RemarshalException e) {
        continue;
      }
    } catch (org.omg.CORBA.SystemException e) {
      throw Util.mapSystemException(e);
    } finally {
      _releaseReply(in);
    }
        } else {
        org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findNotificationsByDocId", class$("com.epam.sono.facade.api.NotificationFacade"));
        if (so == null)
            continue;
        try {
            // Long is immutable, so it is passed without a copy, and the copied result is the only
            // protection needed.
            return (List)Util.copyObject(((NotificationFacade)so.servant).findNotificationsByDocId((java.lang.Long)documentId), _orb());

        } catch (Throwable ex) {
            Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
            throw Util.wrapException(exCopy);
        } finally {
            _servant_postinvoke(so);
        }
        }
        }
      } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
      }
    }

  @Override
    public Notification findFirstNotificationByDocId(Long documentId)  {
      try {
        // retried after a remarshal request or when no local servant is available
        while (true) {
        if (!Util.isLocal(this)) {
    org.omg.CORBA_2_3.portable.InputStream in = null;
    try {
      try {
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findFirstNotificationByDocId", true);
        out.write_value((java.io.Serializable) documentId);
        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
        // A Notification is read back as a value type.
        return (Notification) in.read_value();
      } catch (org.omg.CORBA.portable.ApplicationException e) {
        in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        String id = in.read_string();
        throw new java.rmi.UnexpectedException(id);
      } catch (org.omg.CORBA.portable.RemarshalException e) {
        continue;
      }
    } catch (org.omg.CORBA.SystemException e) {
      throw Util.mapSystemException(e);
    } finally {
      _releaseReply(in);
    }
        } else {
        org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findFirstNotificationByDocId", class$("com.epam.sono.facade.api.NotificationFacade"));
        if (so == null)
            continue;
        try {
            return (Notification)Util.copyObject(((NotificationFacade)so.servant).findFirstNotificationByDocId((java.lang.Long)documentId), _orb());

        } catch (Throwable ex) {
            Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
            throw Util.wrapException(exCopy);
        } finally {
            _servant_postinvoke(so);
        }
        }
        }
      } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
      }
    }

  @Override
  @SuppressWarnings("unchecked")
    public List findUpdatedNotifications(List tables, Date lastUpdate)  {
      try {
        // retried after a remarshal request or when no local servant is available
        while (true) {
        if (!Util.isLocal(this)) {
    org.omg.CORBA_2_3.portable.InputStream in = null;
    try {
      try {
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findUpdatedNotifications", true);
        Util.writeAbstractObject(out, tables);
        out.write_value((java.io.Serializable) lastUpdate);
        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
        return (List)in.read_abstract_interface();
      } catch (org.omg.CORBA.portable.ApplicationException e) {
        in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        String id = in.read_string();
        throw new java.rmi.UnexpectedException(id);
      } catch (org.omg.CORBA.portable.RemarshalException e) {
        continue;
      }
    } catch (org.omg.CORBA.SystemException e) {
      throw Util.mapSystemException(e);
    } finally {
      _releaseReply(in);
    }
        } else {
        org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findUpdatedNotifications", class$("com.epam.sono.facade.api.NotificationFacade"));
        if (so == null)
            continue;
        try {
            // Both arguments are copied in one call so that any sharing between them is kept in
            // the copies.
            Object[] copyOfOrbArguments = Util.copyObjects(new Object[]{tables, lastUpdate}, _orb());
            return (List)Util.copyObject(((NotificationFacade)so.servant).findUpdatedNotifications((java.util.List)copyOfOrbArguments[0],(java.util.Date)copyOfOrbArguments[1]), _orb());

        } catch (Throwable ex) {
            Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
            throw Util.wrapException(exCopy);
        } finally {
            _servant_postinvoke(so);
        }
        }
        }
      } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
      }
    }

  @Override
  @SuppressWarnings("unchecked")
    public List getSyncRegistrationForTable(String tableName)  {
      try {
        // retried after a remarshal request or when no local servant is available
        while (true) {
        if (!Util.isLocal(this)) {
    org.omg.CORBA_2_3.portable.InputStream in = null;
    try {
      try {
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getSyncRegistrationForTable", true);
        out.write_value((java.io.Serializable) tableName);
        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
        return (List)in.read_abstract_interface();
      } catch (org.omg.CORBA.portable.ApplicationException e) {
        in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        String id = in.read_string();
        throw new java.rmi.UnexpectedException(id);
      } catch (org.omg.CORBA.portable.RemarshalException e) {
        continue;
      }
    } catch (org.omg.CORBA.SystemException e) {
      throw Util.mapSystemException(e);
    } finally {
      _releaseReply(in);
    }
        } else {
        org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getSyncRegistrationForTable", class$("com.epam.sono.facade.api.NotificationFacade"));
        if (so == null)
            continue;
        try {
            // String is immutable, so it is passed as is.
            return (List)Util.copyObject(((NotificationFacade)so.servant).getSyncRegistrationForTable((java.lang.String)tableName), _orb());

        } catch (Throwable ex) {
            Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
            throw Util.wrapException(exCopy);
        } finally {
            _servant_postinvoke(so);
        }
        }
        }
      } catch (Throwable undeclared$) {
        throw rethrow$(undeclared$);
      }
    }

}
