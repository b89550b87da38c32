package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.tax.RevenueJournalFilterParams;
import com.epam.sono.facade.api.FnoDataFacade;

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

// RMI-IIOP stub for the FnoDataFacade remote interface: each call either goes over IIOP
// or, when the object is local, straight to the servant, and failures are mapped back
// to Java exceptions.
public class _FnoDataFacadeRemote_Stub extends Stub
  implements FnoDataFacadeRemote, Remote
{
  /**
   * Takes no arguments, so the request carries only the operation name.
   */
  public List findDocIdsToUploadLargeContent()
  {
    try
    {
      while (true)
      {
        // Each round decides again between the IIOP path and the in-process path, since the
        // object's location can change between retries.
        if (!Util.isLocal(this))
        {
          // Starts as null so the finally block also runs when no reply stream was ever obtained.
          InputStream localInputStream = null;
          try
          {
            // The operation name must match the one the server dispatches on; true means a reply
            // is expected.
            OutputStream localOutputStream = (OutputStream)_request("findDocIdsToUploadLargeContent", true);
            localInputStream = (InputStream)_invoke(localOutputStream);
            // A List is neither remote nor a known value class, so it travels as an abstract
            // interface.
            List localList = (List)localInputStream.read_abstract_interface();
            return localList;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              // An ApplicationException means the server sent back a user exception; its reply
              // stream starts with the exception's repository id.
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              // The interface declares no checked application exceptions, so any user exception
              // reaching here is reported as unexpected, with its id as the message.
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException)
          {
            // the request is sent again
          }
          catch (SystemException localSystemException)
          {
            // CORBA system exceptions are mapped to the matching java.rmi exceptions.
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            // The reply stream goes back to the ORB on every path: result, exception or retry.
            _releaseReply(localInputStream);
          }
        }
        else
        {
          // The servant is cast to FnoDataFacade below, so the expected type passed here must stay
          // that interface.
          ServantObject localServantObject = _servant_preinvoke("findDocIdsToUploadLargeContent", class$("com.epam.sono.facade.api.FnoDataFacade"));

          // A null servant means the object cannot be served in this process right now, so the
          // loop starts over and checks again whether to go remote.
          if (localServantObject == null) {
            continue;
          }
          try
          {
            List localList = null;
            // The result is copied on the way back too, so the caller never shares an object with
            // the servant.
            localList = (List)Util.copyObject(((FnoDataFacade)localServantObject.servant).findDocIdsToUploadLargeContent(), _orb());
            return localList;
          }
          catch (Throwable localThrowable)
          {
            Throwable localCopy = localThrowable;
            // The exception is copied for the same reason, then wrapException turns it into the
            // exception the client would see from a remote call.
            localCopy = (Throwable)Util.copyObject(localCopy, _orb());
            throw Util.wrapException((Throwable)localCopy);
          }
          finally
          {
            // Pairs with the successful preinvoke and runs even when the servant throws; it is
            // never reached for a null servant, which skips straight to the next round.
            _servant_postinvoke(localServantObject);
          }
        }
      }
    }
    catch (Throwable t)
    {
      // The method declares no checked exceptions, so every exception, including the
      // RemoteExceptions built above, leaves through rethrow$.
      throw rethrow$(t);
    }
  }

  public List findDocumentsByCriteria(DocumentSearchCriteria paramDocumentSearchCriteria)
  {
    try
    {
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("findDocumentsByCriteria", true);
            // The criteria object is sent as a value type, so it is serialized rather than passed
            // by reference.
            localOutputStream.write_value((Serializable)paramDocumentSearchCriteria);
            localInputStream = (InputStream)_invoke(localOutputStream);
            List localList = (List)localInputStream.read_abstract_interface();
            return localList;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException)
          {
            // the request is sent again
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        else
        {
          ServantObject localServantObject = _servant_preinvoke("findDocumentsByCriteria", class$("com.epam.sono.facade.api.FnoDataFacade"));

          if (localServantObject == null) {
            continue;
          }
          try
          {
            DocumentSearchCriteria localCriteria = paramDocumentSearchCriteria;
            List localList = null;
            // The criteria object is copied before the local call so the servant works on its own
            // instance and cannot change the caller's object, as it could not over the wire.
            localCriteria = (DocumentSearchCriteria)Util.copyObject(localCriteria, _orb());
            localList = (List)Util.copyObject(((FnoDataFacade)localServantObject.servant).findDocumentsByCriteria(localCriteria), _orb());
            return localList;
          }
          catch (Throwable localThrowable)
          {
            Throwable localCopy = localThrowable;
            localCopy = (Throwable)Util.copyObject(localCopy, _orb());
            throw Util.wrapException((Throwable)localCopy);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
    }
    catch (Throwable t)
    {
      throw rethrow$(t);
    }
  }

  public List findDocumentsWithLightInfoByCriteria(DocumentSearchCriteria paramDocumentSearchCriteria)
  {
    try
    {
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("findDocumentsWithLightInfoByCriteria", true);
            localOutputStream.write_value((Serializable)paramDocumentSearchCriteria);
            localInputStream = (InputStream)_invoke(localOutputStream);
            List localList = (List)localInputStream.read_abstract_interface();
            return localList;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException)
          {
            // the request is sent again
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        else
        {
          ServantObject localServantObject = _servant_preinvoke("findDocumentsWithLightInfoByCriteria", class$("com.epam.sono.facade.api.FnoDataFacade"));

          if (localServantObject == null) {
            continue;
          }
          try
          {
            DocumentSearchCriteria localCriteria = paramDocumentSearchCriteria;
            List localList = null;
            localCriteria = (DocumentSearchCriteria)Util.copyObject(localCriteria, _orb());
            localList = (List)Util.copyObject(((FnoDataFacade)localServantObject.servant).findDocumentsWithLightInfoByCriteria(localCriteria), _orb());
            return localList;
          }
          catch (Throwable localThrowable)
          {
            Throwable localCopy = localThrowable;
            localCopy = (Throwable)Util.copyObject(localCopy, _orb());
            throw Util.wrapException((Throwable)localCopy);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
    }
    catch (Throwable t)
    {
      throw rethrow$(t);
    }
  }

  public List findDocumentsLightByCriteria(DocumentSearchCriteria paramDocumentSearchCriteria)
  {
    try
    {
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("findDocumentsLightByCriteria", true);
            localOutputStream.write_value((Serializable)paramDocumentSearchCriteria);
            localInputStream = (InputStream)_invoke(localOutputStream);
            List localList = (List)localInputStream.read_abstract_interface();
            return localList;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException)
          {
            // the request is sent again
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        else
        {
          ServantObject localServantObject = _servant_preinvoke("findDocumentsLightByCriteria", class$("com.epam.sono.facade.api.FnoDataFacade"));

          if (localServantObject == null) {
            continue;
          }
          try
          {
            DocumentSearchCriteria localCriteria = paramDocumentSearchCriteria;
            List localList = null;
            localCriteria = (DocumentSearchCriteria)Util.copyObject(localCriteria, _orb());
            localList = (List)Util.copyObject(((FnoDataFacade)localServantObject.servant).findDocumentsLightByCriteria(localCriteria), _orb());
            return localList;
          }
          catch (Throwable localThrowable)
          {
            Throwable localCopy = localThrowable;
            localCopy = (Throwable)Util.copyObject(localCopy, _orb());
            throw Util.wrapException((Throwable)localCopy);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
    }
    catch (Throwable t)
    {
      throw rethrow$(t);
    }
  }

  /**
   * The filter object is copied for the local call, while the int is passed as it is.
   */
  public ListModel findDocumentsBy024Fno(RevenueJournalFilterParams paramRevenueJournalFilterParams, int paramInt)
  {
    try
    {
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("findDocumentsBy024Fno", true);
            localOutputStream.write_value((Serializable)paramRevenueJournalFilterParams);
            // The int goes out with write_long because an IDL long is 32 bits; write_longlong
            // would put 8 bytes on the wire where the receiver reads 4.
            localOutputStream.write_long(paramInt);
            localInputStream = (InputStream)_invoke(localOutputStream);
            // ListModel is a concrete class and arrives as a value type, unlike the List results
            // of the other methods.
            ListModel localListModel = (ListModel)localInputStream.read_value();
            return localListModel;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException)
          {
            // the request is sent again
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        else
        {
          ServantObject localServantObject = _servant_preinvoke("findDocumentsBy024Fno", class$("com.epam.sono.facade.api.FnoDataFacade"));

          if (localServantObject == null) {
            continue;
          }
          try
          {
            RevenueJournalFilterParams localParams = paramRevenueJournalFilterParams;
            ListModel localListModel = null;
            localParams = (RevenueJournalFilterParams)Util.copyObject(localParams, _orb());
            localListModel = (ListModel)Util.copyObject(((FnoDataFacade)localServantObject.servant).findDocumentsBy024Fno(localParams, paramInt), _orb());
            return localListModel;
          }
          catch (Throwable localThrowable)
          {
            Throwable localCopy = localThrowable;
            localCopy = (Throwable)Util.copyObject(localCopy, _orb());
            throw Util.wrapException((Throwable)localCopy);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
    }
    catch (Throwable t)
    {
      throw rethrow$(t);
    }
  }
}
