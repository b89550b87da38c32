/*
 * Client-side RMI-IIOP stub for the remote request facade. Each business method either marshals
 * its argument into a CORBA request and reads the typed reply, or, when the target object is
 * co-located, calls the servant directly between preinvoke and postinvoke. Every method runs the
 * same retry loop, which restarts when the ORB signals a remarshal or cannot provide a local
 * servant. On the local path, arguments, results and thrown exceptions are copied through the ORB,
 * apart from Long, String and boolean values, so the servant cannot alter objects the caller
 * holds. The private rethrow helper lets checked exceptions leave methods whose signatures declare
 * none.
 */
package com.epam.sono.facade.ejb.api.remote.ts;

import com.epam.sono.facade.api.ts.SotoRequestFacade;
import com.epam.soto.persistence.entity.data.DeclarationRequest;
import com.epam.soto.persistence.entity.search.IncomingRequestFilter;
import com.epam.soto.persistence.entity.search.IncomingRequestList;
import com.epam.soto.persistence.entity.search.OutgoingRequestFilter;
import com.epam.soto.persistence.entity.search.OutgoingRequestList;
import com.epam.soto.persistence.request.CheckRequestResult;
import com.epam.soto.persistence.request.InsertRequestResult;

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

/**
 * Extends the CORBA Stub so that _request, _invoke, _servant_preinvoke and _orb reach the ORB
 * delegate bound to this reference.
 */
public class _SotoRequestFacadeRemote_Stub extends Stub
        implements SotoRequestFacadeRemote, Remote
{
  /**
   * Repository ids the ORB reports for this object, with the most derived remote interface first
   * and then the interface it extends.
   */
  private static final String[] _type_ids = {
    "RMI:com.epam.sono.facade.ejb.api.remote.ts.SotoRequestFacadeRemote:0000000000000000",
    "RMI:com.epam.sono.facade.api.ts.SotoRequestFacade:0000000000000000" };

  /**
   * Returns the shared static array directly; ObjectImpl uses these ids for type checks such as
   * _is_a.
   */
  public String[] _ids()
  {
    return _type_ids;
  }

  /**
   * Resolves the expected servant type for _servant_preinvoke on every local call. A missing class
   * becomes NoClassDefFoundError, which is unchecked, so callers need no throws clause.
   */
  static Class classForName(String paramString)
  {
    try
    {
      return Class.forName(paramString); } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  /**
   * Searches outgoing requests. Each pass of the loop first asks Util.isLocal whether the servant
   * is co-located, so a failed local attempt can take the remote path on the next pass.
   */
  public OutgoingRequestList findOutgoingRequests(OutgoingRequestFilter paramOutgoingRequestFilter)
  {
    try
    {
      // The nested infinite loops are there only to be restarted by continue; every exit is a
      // return or a throw.
      while (true)
        while (true)
          if (!Util.isLocal(this))
          {
            // Declared outside the try so the finally block can release whichever reply stream was
            // obtained, including the one from an application exception.
            InputStream localInputStream = null;
            try
            {
              try
              {
                // true marks a two-way call, so _invoke waits for the reply stream and returns it.
                OutputStream localOutputStream = (OutputStream)_request("findOutgoingRequests", true);

                // Assigning to Serializable selects the write_value overload that marshals the
                // filter as a value type, which requires the filter class to be Serializable.
                Serializable localSerializable = paramOutgoingRequestFilter;
                localOutputStream.write_value(localSerializable);
                // _invoke sends the request and blocks for the reply; transport failures surface
                // as SystemException and are handled by the outer catch.
                localInputStream = (InputStream)_invoke(localOutputStream);

                OutgoingRequestList localOutgoingRequestList = (OutgoingRequestList)localInputStream.read_value();
                return localOutgoingRequestList;
              }
              catch (ApplicationException localApplicationException)
              {
                // An application exception reply begins with the exception's repository id. This
                // interface declares no user exceptions, so any such reply is reported as
                // UnexpectedException carrying that id.
                localInputStream = (InputStream)localApplicationException.getInputStream();
                String str = localInputStream.read_string();
                throw new UnexpectedException(str);
              }
              catch (RemarshalException localRemarshalException)
              {
                // The ORB asks for the request to be rebuilt, for example after a location
                // forward, so the loop starts over and marshals the argument again.
                continue;
              }
            }
            catch (SystemException localSystemException)
            {
              // Util.mapSystemException turns the CORBA system exception into the matching RMI
              // remote exception.
              throw Util.mapSystemException(localSystemException); } finally {
              // Releasing in finally returns the reply buffer to the ORB on both success and
              // failure.
              _releaseReply(localInputStream);
            }
          }
          else
          {
            // Preinvoke may return null when the servant cannot be used in-process, for example
            // when it does not match the requested type. The loop then retries and evaluates
            // isLocal again.
            ServantObject localServantObject = _servant_preinvoke("findOutgoingRequests", classForName("com.epam.sono.facade.api.ts.SotoRequestFacade"));

            if (localServantObject == null)
            {
              continue;
            }

            try
            {
              // Copying the argument through the ORB keeps pass-by-value semantics, so the servant
              // cannot alter the caller's filter object.
              OutgoingRequestFilter localOutgoingRequestFilter = (OutgoingRequestFilter)Util.copyObject(paramOutgoingRequestFilter, _orb());

              OutgoingRequestList localOutgoingRequestList = ((SotoRequestFacade)localServantObject.servant).findOutgoingRequests(localOutgoingRequestFilter);

              // The result is copied as well, so the caller never holds an object that the servant
              // may still change.
              return (OutgoingRequestList)Util.copyObject(localOutgoingRequestList, _orb());
            } catch (Throwable localThrowable) {
              // The exception is copied before it is wrapped, so the caller gets its own instance.
              // Util.wrapException then converts it into the client-side exception form.
              Throwable localThrowable2 = (Throwable)Util.copyObject(localThrowable, _orb());

              throw Util.wrapException(localThrowable2);
            }
            finally {
              // Every preinvoke that returned a servant must be matched by postinvoke, which is
              // why the call sits in finally.
              _servant_postinvoke(localServantObject);
            }
          }
    }
    catch (Throwable undeclaredThrowable)
    {
      // Passes the throwable on unchanged. rethrow only hides checked exceptions from the
      // compiler, so UnexpectedException and remote exceptions escape even though the signature
      // declares none.
      throw rethrow(undeclaredThrowable);
    }
  }

  /**
   * Same remote and local flow as the outgoing search, with IncomingRequestFilter as the argument
   * and IncomingRequestList as the result.
   */
  public IncomingRequestList findIncomingRequests(IncomingRequestFilter paramIncomingRequestFilter)
  {
    try
    {
      while (true)
        while (true)
          if (!Util.isLocal(this))
          {
            InputStream localInputStream = null;
            try
            {
              try
              {
                OutputStream localOutputStream = (OutputStream)_request("findIncomingRequests", true);

                Serializable localSerializable = paramIncomingRequestFilter;
                localOutputStream.write_value(localSerializable);
                localInputStream = (InputStream)_invoke(localOutputStream);

                IncomingRequestList localIncomingRequestList = (IncomingRequestList)localInputStream.read_value();
                return localIncomingRequestList;
              }
              catch (ApplicationException localApplicationException)
              {
                localInputStream = (InputStream)localApplicationException.getInputStream();
                String str = localInputStream.read_string();
                throw new UnexpectedException(str);
              }
              catch (RemarshalException localRemarshalException)
              {
                continue;
              }
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException); } finally {
              _releaseReply(localInputStream);
            }
          }
          else
          {
            ServantObject localServantObject = _servant_preinvoke("findIncomingRequests", classForName("com.epam.sono.facade.api.ts.SotoRequestFacade"));

            if (localServantObject == null)
            {
              continue;
            }

            try
            {
              IncomingRequestFilter localIncomingRequestFilter = (IncomingRequestFilter)Util.copyObject(paramIncomingRequestFilter, _orb());

              IncomingRequestList localIncomingRequestList = ((SotoRequestFacade)localServantObject.servant).findIncomingRequests(localIncomingRequestFilter);

              return (IncomingRequestList)Util.copyObject(localIncomingRequestList, _orb());
            } catch (Throwable localThrowable) {
              Throwable localThrowable2 = (Throwable)Util.copyObject(localThrowable, _orb());

              throw Util.wrapException(localThrowable2);
            }
            finally {
              _servant_postinvoke(localServantObject);
            }
          }
    }
    catch (Throwable undeclaredThrowable)
    {
      throw rethrow(undeclaredThrowable);
    }
  }

  /**
   * Submits a declaration request and returns the insert outcome. On the local path the argument
   * is copied, so changes the servant makes to it are not visible to the caller.
   */
  public InsertRequestResult insertRequest(DeclarationRequest paramDeclarationRequest)
  {
    try
    {
      while (true)
        while (true)
          if (!Util.isLocal(this))
          {
            InputStream localInputStream = null;
            try
            {
              try
              {
                // The operation name sent on the wire must match the server-side method name
                // exactly, or the call fails on the server.
                OutputStream localOutputStream = (OutputStream)_request("insertRequest", true);

                Serializable localSerializable = paramDeclarationRequest;
                localOutputStream.write_value(localSerializable);
                localInputStream = (InputStream)_invoke(localOutputStream);

                InsertRequestResult localInsertRequestResult = (InsertRequestResult)localInputStream.read_value();
                return localInsertRequestResult;
              }
              catch (ApplicationException localApplicationException)
              {
                localInputStream = (InputStream)localApplicationException.getInputStream();
                String str = localInputStream.read_string();
                throw new UnexpectedException(str);
              }
              catch (RemarshalException localRemarshalException)
              {
                continue;
              }
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException); } finally {
              _releaseReply(localInputStream);
            }
          }
          else
          {
            ServantObject localServantObject = _servant_preinvoke("insertRequest", classForName("com.epam.sono.facade.api.ts.SotoRequestFacade"));

            if (localServantObject == null)
            {
              continue;
            }

            try
            {
              DeclarationRequest localDeclarationRequest = (DeclarationRequest)Util.copyObject(paramDeclarationRequest, _orb());

              InsertRequestResult localInsertRequestResult = ((SotoRequestFacade)localServantObject.servant).insertRequest(localDeclarationRequest);

              return (InsertRequestResult)Util.copyObject(localInsertRequestResult, _orb());
            } catch (Throwable localThrowable) {
              Throwable localThrowable2 = (Throwable)Util.copyObject(localThrowable, _orb());

              throw Util.wrapException(localThrowable2);
            }
            finally {
              _servant_postinvoke(localServantObject);
            }
          }
    }
    catch (Throwable undeclaredThrowable)
    {
      throw rethrow(undeclaredThrowable);
    }
  }

  /**
   * Sends a declaration request and returns a String result from the servant.
   */
  public String checkExistence(DeclarationRequest paramDeclarationRequest)
  {
    try
    {
      while (true)
        while (true)
          if (!Util.isLocal(this))
          {
            InputStream localInputStream = null;
            try
            {
              try
              {
                OutputStream localOutputStream = (OutputStream)_request("checkExistence", true);

                Serializable localSerializable = paramDeclarationRequest;
                localOutputStream.write_value(localSerializable);
                localInputStream = (InputStream)_invoke(localOutputStream);

                // The String reply is read as a value, so a null result can be transported.
                String str1 = (String)localInputStream.read_value();
                return str1;
              }
              catch (ApplicationException localApplicationException)
              {
                localInputStream = (InputStream)localApplicationException.getInputStream();
                String str2 = localInputStream.read_string();
                throw new UnexpectedException(str2);
              }
              catch (RemarshalException localRemarshalException)
              {
                continue;
              }
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException); } finally {
              _releaseReply(localInputStream);
            }
          }
          else
          {
            ServantObject localServantObject = _servant_preinvoke("checkExistence", classForName("com.epam.sono.facade.api.ts.SotoRequestFacade"));

            if (localServantObject == null)
            {
              continue;
            }

            try
            {
              DeclarationRequest localDeclarationRequest = (DeclarationRequest)Util.copyObject(paramDeclarationRequest, _orb());

              String str = ((SotoRequestFacade)localServantObject.servant).checkExistence(localDeclarationRequest);

              // Returned without copying; String is immutable, so the servant cannot change what
              // the caller receives.
              return str;
            } catch (Throwable localThrowable) {
              Throwable localThrowable2 = (Throwable)Util.copyObject(localThrowable, _orb());

              throw Util.wrapException(localThrowable2);
            }
            finally {
              _servant_postinvoke(localServantObject);
            }
          }
    }
    catch (Throwable undeclaredThrowable)
    {
      throw rethrow(undeclaredThrowable);
    }
  }

  /**
   * Returns the servant's boolean result for the request.
   */
  public boolean processRequest(DeclarationRequest paramDeclarationRequest)
  {
    try
    {
      while (true)
        while (true)
          if (!Util.isLocal(this))
          {
            InputStream localInputStream = null;
            try
            {
              try
              {
                OutputStream localOutputStream = (OutputStream)_request("processRequest", true);

                Serializable localSerializable = paramDeclarationRequest;
                localOutputStream.write_value(localSerializable);
                localInputStream = (InputStream)_invoke(localOutputStream);

                // A primitive boolean is read directly rather than as a value, so this path cannot
                // produce a null result.
                boolean bool = localInputStream.read_boolean();
                return bool;
              }
              catch (ApplicationException localApplicationException)
              {
                localInputStream = (InputStream)localApplicationException.getInputStream();
                String str = localInputStream.read_string();
                throw new UnexpectedException(str);
              }
              catch (RemarshalException localRemarshalException)
              {
                continue;
              }
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException); } finally {
              _releaseReply(localInputStream);
            }
          }
          else
          {
            ServantObject localServantObject = _servant_preinvoke("processRequest", classForName("com.epam.sono.facade.api.ts.SotoRequestFacade"));

            if (localServantObject == null)
            {
              continue;
            }

            try
            {
              DeclarationRequest localDeclarationRequest = (DeclarationRequest)Util.copyObject(paramDeclarationRequest, _orb());

              boolean bool = ((SotoRequestFacade)localServantObject.servant).processRequest(localDeclarationRequest);

              // A primitive result needs no ORB copy.
              return bool;
            } catch (Throwable localThrowable) {
              Throwable localThrowable2 = (Throwable)Util.copyObject(localThrowable, _orb());

              throw Util.wrapException(localThrowable2);
            }
            finally {
              _servant_postinvoke(localServantObject);
            }
          }
    }
    catch (Throwable undeclaredThrowable)
    {
      throw rethrow(undeclaredThrowable);
    }
  }

  /**
   * Same pattern as insertRequest, returning a CheckRequestResult that is copied back on the local
   * path.
   */
  public CheckRequestResult checkRequest(DeclarationRequest paramDeclarationRequest)
  {
    try
    {
      while (true)
        while (true)
          if (!Util.isLocal(this))
          {
            InputStream localInputStream = null;
            try
            {
              try
              {
                OutputStream localOutputStream = (OutputStream)_request("checkRequest", true);

                Serializable localSerializable = paramDeclarationRequest;
                localOutputStream.write_value(localSerializable);
                localInputStream = (InputStream)_invoke(localOutputStream);

                CheckRequestResult localCheckRequestResult = (CheckRequestResult)localInputStream.read_value();
                return localCheckRequestResult;
              }
              catch (ApplicationException localApplicationException)
              {
                localInputStream = (InputStream)localApplicationException.getInputStream();
                String str = localInputStream.read_string();
                throw new UnexpectedException(str);
              }
              catch (RemarshalException localRemarshalException)
              {
                continue;
              }
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException); } finally {
              _releaseReply(localInputStream);
            }
          }
          else
          {
            ServantObject localServantObject = _servant_preinvoke("checkRequest", classForName("com.epam.sono.facade.api.ts.SotoRequestFacade"));

            if (localServantObject == null)
            {
              continue;
            }

            try
            {
              DeclarationRequest localDeclarationRequest = (DeclarationRequest)Util.copyObject(paramDeclarationRequest, _orb());

              CheckRequestResult localCheckRequestResult = ((SotoRequestFacade)localServantObject.servant).checkRequest(localDeclarationRequest);

              return (CheckRequestResult)Util.copyObject(localCheckRequestResult, _orb());
            } catch (Throwable localThrowable) {
              Throwable localThrowable2 = (Throwable)Util.copyObject(localThrowable, _orb());

              throw Util.wrapException(localThrowable2);
            }
            finally {
              _servant_postinvoke(localServantObject);
            }
          }
    }
    catch (Throwable undeclaredThrowable)
    {
      throw rethrow(undeclaredThrowable);
    }
  }

  /**
   * Looks up history by a Long identifier and returns an untyped List.
   */
  public List findRequestHistory(Long paramLong)
  {
    try
    {
      while (true)
        while (true)
          if (!Util.isLocal(this))
          {
            InputStream localInputStream = null;
            try
            {
              try
              {
                OutputStream localOutputStream = (OutputStream)_request("findRequestHistory", true);

                // Long is Serializable, so it is marshalled as a value like the other arguments,
                // and a null id is written as a null value.
                Serializable localSerializable = paramLong;
                localOutputStream.write_value(localSerializable);
                localInputStream = (InputStream)_invoke(localOutputStream);

                // The reply is read as an abstract interface, which can carry either a value or an
                // object reference, and is then cast to List.
                List localList = (List)localInputStream.read_abstract_interface();
                return localList;
              }
              catch (ApplicationException localApplicationException)
              {
                localInputStream = (InputStream)localApplicationException.getInputStream();
                String str = localInputStream.read_string();
                throw new UnexpectedException(str);
              }
              catch (RemarshalException localRemarshalException)
              {
                continue;
              }
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException); } finally {
              _releaseReply(localInputStream);
            }
          }
          else
          {
            ServantObject localServantObject = _servant_preinvoke("findRequestHistory", classForName("com.epam.sono.facade.api.ts.SotoRequestFacade"));

            if (localServantObject == null)
            {
              continue;
            }

            try
            {
              // The Long argument reaches the servant uncopied. Long is immutable, so the servant
              // cannot change the caller's value.
              List localList = ((SotoRequestFacade)localServantObject.servant).findRequestHistory(paramLong);

              // Only the returned List is copied through the ORB before it is handed to the
              // caller.
              return (List)Util.copyObject(localList, _orb());
            } catch (Throwable localThrowable) {
              Throwable localThrowable2 = (Throwable)Util.copyObject(localThrowable, _orb());

              throw Util.wrapException(localThrowable2);
            }
            finally {
              _servant_postinvoke(localServantObject);
            }
          }
    }
    catch (Throwable undeclaredThrowable)
    {
      throw rethrow(undeclaredThrowable);
    }
  }

  // Rethrows checked exceptions that the interface methods do not declare.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // T is inferred as RuntimeException at each call site, so the compiler accepts the throw while
    // the original throwable, checked or not, propagates unchanged. The declared return value is
    // never produced.
    throw (T) thrown;
  }
}
