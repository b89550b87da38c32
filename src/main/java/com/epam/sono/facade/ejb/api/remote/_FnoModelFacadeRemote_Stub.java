/*
 * Implements the remote client side of the FNO model facade over RMI-IIOP: each facade method
 * either marshals its arguments into a CORBA request and reads the reply, or, when the target
 * object lives in the same ORB, calls the servant directly on copies of the arguments and result.
 * Every method follows the same retry loop: a remarshal request or a missing local servant sends
 * control back to the top, where the local-or-remote choice is made again. Server-side user
 * exceptions, CORBA system exceptions and servant failures are each turned into client-side
 * exceptions and then thrown unchanged through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodom.description.FnoHeaderInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.fnodom.transfer.FnoStructureInfo;
import com.epam.sono.facade.api.FnoModelFacade;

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
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _FnoModelFacadeRemote_Stub extends Stub implements FnoModelFacadeRemote, Remote
{
  /**
   * Repository ids of the remote interface and then of the facade interface it extends, in that
   * order, so the ORB can match this stub against objects that support either type.
   */
  private static final String[] _type_ids = {
    "RMI:com.epam.sono.facade.ejb.api.remote.FnoModelFacadeRemote:0000000000000000",
    "RMI:com.epam.sono.facade.api.FnoModelFacade:0000000000000000"
  };
  
  @Override
  public String[] _ids()
  {
    // Hands out the shared static array itself, so a caller that writes into it changes the ids
    // seen by every instance of this stub.
    return _type_ids;
  }

  /**
   * Resolves the facade interface by name for _servant_preinvoke; a missing class becomes a
   * NoClassDefFoundError, an unchecked error, so the facade methods need no throws clause for it.
   */
  static Class<?> class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * The search criteria travel as a value on the remote path; on the local path both the criteria
   * and the resulting ListModel are copied through the ORB, so caller and servant never share
   * them.
   */
  @Override
  public ListModel searchFnoHeaderInfos(ListProperties properties)
  {
    // The loop ends only through a return or a throw; each continue restarts the whole call,
    // including the local-or-remote check.
    while (true)
      try
      {
        // Util.isLocal is asked on every pass, so after a retry the same call can switch from the
        // local path to the remote one.
        if (!Util.isLocal(this))
        {
          InputStream stream = null;

          try
          {
            try
            {
              // The true argument asks for a reply, which _invoke then waits for.
              OutputStream out = (OutputStream) _request("searchFnoHeaderInfos", true);

              // The cast to Serializable is needed by write_value; a ListProperties that is not
              // Serializable fails here with ClassCastException, which the outer handler passes
              // on.
              out.write_value((Serializable) properties);

              // _invoke sends the request and returns the reply stream; stream is kept so the
              // finally block can release it.
              stream = (InputStream) _invoke(out);

              ListModel model = (ListModel) stream.read_value();

              return model;
            }
            catch (ApplicationException applicationException)
            {
              // An ApplicationException carries a user exception raised by the server, and its
              // stream begins with that exception's repository id.
              stream = (InputStream) applicationException.getInputStream();
              String id = stream.read_string();

              // The facade interface declares no checked exceptions the stub could rebuild, so any
              // user exception is reported only by its id inside an UnexpectedException.
              throw new UnexpectedException(id);
            }
            catch (RemarshalException remarshalException)
            {
              // request has to be sent again
              continue;
            }
          }
          catch (SystemException systemException)
          {
            // Util.mapSystemException turns the CORBA SystemException into the matching java.rmi
            // RemoteException so callers see RMI exceptions, not ORB ones.
            throw Util.mapSystemException(systemException);
          }
          finally
          {
            // Runs on every exit from the remote path, including a continue after
            // RemarshalException, so no reply buffer is kept across attempts.
            _releaseReply(stream);
          }
        }

        // Asks the ORB for the co-located servant of the expected facade type.
        ServantObject servant = _servant_preinvoke("searchFnoHeaderInfos", class$("com.epam.sono.facade.api.FnoModelFacade"));

        if (servant == null)
        {
          // A null servant means the local call cannot go ahead; looping back lets Util.isLocal
          // decide again, usually sending the call down the remote path.
          continue;
        }
        try
        {
          // Copying keeps pass-by-value behaviour even though caller and servant share a JVM:
          // changes the servant makes to the criteria stay out of the caller's object.
          ListProperties propertiesCopy = (ListProperties) Util.copyObject(properties, _orb());

          // The result is copied too, so the caller cannot change state the servant still holds.
          ListModel model = (ListModel) Util.copyObject(((FnoModelFacade) servant.servant).searchFnoHeaderInfos(propertiesCopy), _orb());

          return model;
        }
        catch (Throwable thrown)
        {
          // The thrown object is copied before wrapping so the caller gets an exception detached
          // from servant state; Util.wrapException returns the client-side RemoteException for it.
          throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
        }
        finally
        {
          // Every successful _servant_preinvoke must be matched by _servant_postinvoke, so it sits
          // in finally and runs on return and on throw.
          _servant_postinvoke(servant);
        }
      }
      catch (Throwable thrown)
      {
        // All failures land here, including the UnexpectedException and mapped exceptions above;
        // rethrow passes each on unchanged, even checked ones this method does not declare.
        throw rethrow(thrown);
      }
  }

  /**
   * Same loop as the search method, with the Long id as the only argument; on the local path the
   * id goes to the servant as is and only the result is copied.
   */
  @Override
  public FnoStructureInfo structureFno(Long id)
  {
    while (true)
      try
      {
        if (!Util.isLocal(this))
        {
          InputStream stream = null;

          try
          {
            try
            {
              OutputStream out = (OutputStream) _request("structureFno", true);

              out.write_value(id);

              stream = (InputStream) _invoke(out);

              FnoStructureInfo info = (FnoStructureInfo) stream.read_value();

              return info;
            }
            catch (ApplicationException applicationException)
            {
              stream = (InputStream) applicationException.getInputStream();
              String exceptionId = stream.read_string();

              throw new UnexpectedException(exceptionId);
            }
            catch (RemarshalException remarshalException)
            {
              // The ORB asked for the request to be sent again; the finally block releases the
              // reply first, then the loop starts a fresh request.
              continue;
            }
          }
          catch (SystemException systemException)
          {
            throw Util.mapSystemException(systemException);
          }
          finally
          {
            _releaseReply(stream);
          }
        }

        ServantObject servant = _servant_preinvoke("structureFno", class$("com.epam.sono.facade.api.FnoModelFacade"));

        if (servant == null)
        {
          continue;
        }
        try
        {
          // The servant result is copied through the ORB before it reaches the caller.
          FnoStructureInfo info = (FnoStructureInfo) Util.copyObject(((FnoModelFacade) servant.servant).structureFno(id), _orb());

          return info;
        }
        catch (Throwable thrown)
        {
          throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
      catch (Throwable thrown)
      {
        throw rethrow(thrown);
      }
  }

  /**
   * Same call pattern as structureFno, for the header info of one id.
   */
  @Override
  public FnoHeaderInfo fnoHeaderInfo(Long id)
  {
    while (true)
      try
      {
        if (!Util.isLocal(this))
        {
          InputStream stream = null;

          try
          {
            try
            {
              OutputStream out = (OutputStream) _request("fnoHeaderInfo", true);

              out.write_value(id);

              stream = (InputStream) _invoke(out);

              FnoHeaderInfo info = (FnoHeaderInfo) stream.read_value();

              return info;
            }
            catch (ApplicationException applicationException)
            {
              stream = (InputStream) applicationException.getInputStream();
              String exceptionId = stream.read_string();

              throw new UnexpectedException(exceptionId);
            }
            catch (RemarshalException remarshalException)
            {
              continue;
            }
          }
          catch (SystemException systemException)
          {
            throw Util.mapSystemException(systemException);
          }
          finally
          {
            _releaseReply(stream);
          }
        }

        ServantObject servant = _servant_preinvoke("fnoHeaderInfo", class$("com.epam.sono.facade.api.FnoModelFacade"));

        if (servant == null)
        {
          continue;
        }
        try
        {
          // The header info is copied so later changes on either side stay apart.
          FnoHeaderInfo info = (FnoHeaderInfo) Util.copyObject(((FnoModelFacade) servant.servant).fnoHeaderInfo(id), _orb());

          return info;
        }
        catch (Throwable thrown)
        {
          throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
      catch (Throwable thrown)
      {
        throw rethrow(thrown);
      }
  }

  /**
   * Same call pattern, returning the description info for one id.
   */
  @Override
  public FnoDescriptionInfo fnoDescriptionInfo(Long id)
  {
    while (true)
      try
      {
        if (!Util.isLocal(this))
        {
          InputStream stream = null;

          try
          {
            try
            {
              OutputStream out = (OutputStream) _request("fnoDescriptionInfo", true);

              out.write_value(id);

              stream = (InputStream) _invoke(out);

              FnoDescriptionInfo info = (FnoDescriptionInfo) stream.read_value();

              return info;
            }
            catch (ApplicationException applicationException)
            {
              stream = (InputStream) applicationException.getInputStream();
              String exceptionId = stream.read_string();

              throw new UnexpectedException(exceptionId);
            }
            catch (RemarshalException remarshalException)
            {
              continue;
            }
          }
          catch (SystemException systemException)
          {
            throw Util.mapSystemException(systemException);
          }
          finally
          {
            _releaseReply(stream);
          }
        }

        ServantObject servant = _servant_preinvoke("fnoDescriptionInfo", class$("com.epam.sono.facade.api.FnoModelFacade"));

        if (servant == null)
        {
          continue;
        }
        try
        {
          // The description info the servant returns is copied before it is handed back.
          FnoDescriptionInfo info = (FnoDescriptionInfo) Util.copyObject(((FnoModelFacade) servant.servant).fnoDescriptionInfo(id), _orb());

          return info;
        }
        catch (Throwable thrown)
        {
          throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
      catch (Throwable thrown)
      {
        throw rethrow(thrown);
      }
  }

  /**
   * A void call: on the remote path the reply carries nothing to read, so stream stays null unless
   * a user exception arrives.
   */
  @Override
  public void saveFnoDescriptionInfo(FnoDescriptionInfo info)
  {
    while (true)
      try
      {
        if (!Util.isLocal(this))
        {
          InputStream stream = null;

          try
          {
            try
            {
              OutputStream out = (OutputStream) _request("saveFnoDescriptionInfo", true);

              // Same Serializable cast as in the search method, with the same ClassCastException
              // for a non-serializable argument.
              out.write_value((Serializable) info);

              // The reply is not read, since success alone tells the caller the save finished.
              _invoke(out);

              return;
            }
            catch (ApplicationException applicationException)
            {
              stream = (InputStream) applicationException.getInputStream();
              String exceptionId = stream.read_string();

              throw new UnexpectedException(exceptionId);
            }
            catch (RemarshalException remarshalException)
            {
              continue;
            }
          }
          catch (SystemException systemException)
          {
            throw Util.mapSystemException(systemException);
          }
          finally
          {
            _releaseReply(stream);
          }
        }

        ServantObject servant = _servant_preinvoke("saveFnoDescriptionInfo", class$("com.epam.sono.facade.api.FnoModelFacade"));

        if (servant == null)
        {
          continue;
        }
        try
        {
          // The servant saves a copy, so its changes to the object never reach the caller's
          // instance.
          FnoDescriptionInfo infoCopy = (FnoDescriptionInfo) Util.copyObject(info, _orb());

          ((FnoModelFacade) servant.servant).saveFnoDescriptionInfo(infoCopy);

          return;
        }
        catch (Throwable thrown)
        {
          throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
      catch (Throwable thrown)
      {
        throw rethrow(thrown);
      }
  }

  /**
   * The list result is read as an abstract interface, because java.util.List is an interface and
   * the value on the wire may be either an object reference or a serialized value.
   */
  @Override
  public List findChargeExcludesByDocVersionId(Long id)
  {
    while (true)
      try
      {
        if (!Util.isLocal(this))
        {
          InputStream stream = null;

          try
          {
            try
            {
              OutputStream out = (OutputStream) _request("findChargeExcludesByDocVersionId", true);

              out.write_value(id);

              stream = (InputStream) _invoke(out);

              // read_abstract_interface decodes whichever form the server sent; the cast then just
              // recovers the List type.
              List list = (List) stream.read_abstract_interface();

              return list;
            }
            catch (ApplicationException applicationException)
            {
              stream = (InputStream) applicationException.getInputStream();
              String exceptionId = stream.read_string();

              throw new UnexpectedException(exceptionId);
            }
            catch (RemarshalException remarshalException)
            {
              continue;
            }
          }
          catch (SystemException systemException)
          {
            throw Util.mapSystemException(systemException);
          }
          finally
          {
            _releaseReply(stream);
          }
        }

        ServantObject servant = _servant_preinvoke("findChargeExcludesByDocVersionId", class$("com.epam.sono.facade.api.FnoModelFacade"));

        if (servant == null)
        {
          continue;
        }
        try
        {
          // The returned list and, by the ORB's copy, its elements are copied before they reach
          // the caller.
          List list = (List) Util.copyObject(((FnoModelFacade) servant.servant).findChargeExcludesByDocVersionId(id), _orb());

          return list;
        }
        catch (Throwable thrown)
        {
          throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
      catch (Throwable thrown)
      {
        throw rethrow(thrown);
      }
  }

  /**
   * The list is written as an abstract object for the same reason it is read as an abstract
   * interface in the lookup method.
   */
  @Override
  public void saveChargeExcludes(List list)
  {
    while (true)
      try
      {
        if (!Util.isLocal(this))
        {
          InputStream stream = null;

          try
          {
            try
            {
              OutputStream out = (OutputStream) _request("saveChargeExcludes", true);

              // Util.writeAbstractObject chooses the reference or value encoding from the runtime
              // object, which the receiving side must match.
              Util.writeAbstractObject(out, list);

              _invoke(out);

              return;
            }
            catch (ApplicationException applicationException)
            {
              stream = (InputStream) applicationException.getInputStream();
              String exceptionId = stream.read_string();

              throw new UnexpectedException(exceptionId);
            }
            catch (RemarshalException remarshalException)
            {
              continue;
            }
          }
          catch (SystemException systemException)
          {
            throw Util.mapSystemException(systemException);
          }
          finally
          {
            _releaseReply(stream);
          }
        }

        ServantObject servant = _servant_preinvoke("saveChargeExcludes", class$("com.epam.sono.facade.api.FnoModelFacade"));

        if (servant == null)
        {
          continue;
        }
        try
        {
          // The whole list is copied so the servant works on its own instance and the caller's
          // list is left as it was.
          List listCopy = (List) Util.copyObject(list, _orb());

          ((FnoModelFacade) servant.servant).saveChargeExcludes(listCopy);

          return;
        }
        catch (Throwable thrown)
        {
          throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
      catch (Throwable thrown)
      {
        throw rethrow(thrown);
      }
  }

  /**
   * Removes by id and returns nothing: no reply data is read remotely and no result is copied
   * locally.
   */
  @Override
  public void removeChargeExcludesByDocVersionId(Long id)
  {
    while (true)
      try
      {
        if (!Util.isLocal(this))
        {
          InputStream stream = null;

          try
          {
            try
            {
              OutputStream out = (OutputStream) _request("removeChargeExcludesByDocVersionId", true);

              // The boxed id is written as a value, just as the lookup methods write it.
              out.write_value(id);

              _invoke(out);

              return;
            }
            catch (ApplicationException applicationException)
            {
              stream = (InputStream) applicationException.getInputStream();
              String exceptionId = stream.read_string();

              throw new UnexpectedException(exceptionId);
            }
            catch (RemarshalException remarshalException)
            {
              continue;
            }
          }
          catch (SystemException systemException)
          {
            throw Util.mapSystemException(systemException);
          }
          finally
          {
            _releaseReply(stream);
          }
        }

        ServantObject servant = _servant_preinvoke("removeChargeExcludesByDocVersionId", class$("com.epam.sono.facade.api.FnoModelFacade"));

        if (servant == null)
        {
          continue;
        }
        try
        {
          ((FnoModelFacade) servant.servant).removeChargeExcludesByDocVersionId(id);

          // Nothing is copied on this local path: only the id goes in, and there is no result to
          // return.
          return;
        }
        catch (Throwable thrown)
        {
          throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
        }
        finally
        {
          _servant_postinvoke(servant);
        }
      }
      catch (Throwable thrown)
      {
        throw rethrow(thrown);
      }
  }

  // rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased at run time, so it checks nothing and the original
    // throwable propagates; the RuntimeException return type only lets callers write throw
    // rethrow(...) so the compiler treats the statement as ending the method.
    throw (T) thrown;
  }
}
