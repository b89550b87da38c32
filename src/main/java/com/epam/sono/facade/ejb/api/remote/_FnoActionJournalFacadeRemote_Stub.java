/*
 * Implements FnoActionJournalFacadeRemote on the client side of RMI-IIOP by forwarding every
 * interface call to the servant behind a CORBA object reference. Each public method passes its
 * arguments unchanged to a private adapter, and the finder methods cast the adapter's Object
 * result to List. Each adapter first asks Util.isLocal where the servant lives. If the servant is
 * remote, the adapter marshals the arguments into a request stream in a fixed order and invokes
 * it. If the servant is local, it calls the servant directly between _servant_preinvoke and
 * _servant_postinvoke. Both paths retry by re-entering the adapter, map CORBA failures to remote
 * exceptions, and send whatever escapes through rethrow, so checked exceptions can leave methods
 * that declare none.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.fnodata.authority.ActionSearchCriteria;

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

/**
 * The CORBA Stub base class supplies a delegate that provides _request, _invoke, _releaseReply,
 * _orb and the servant pre- and post-invoke calls used below. The class keeps no instance state of
 * its own, so each call works only through that delegate and the static members.
 */
public class _FnoActionJournalFacadeRemote_Stub extends Stub implements FnoActionJournalFacadeRemote, Remote
{
  /**
   * These are the repository ids returned by _ids: the remote interface first, then the plain
   * facade interface whose class the local path loads. The stub claims support for exactly these
   * types.
   */
  private static final String _type_ids[] = {
    "RMI:com.epam.sono.facade.ejb.api.remote.FnoActionJournalFacadeRemote:0000000000000000",
    "RMI:com.epam.sono.facade.api.FnoActionJournalFacade:0000000000000000"
  };

  /**
   * Returns the static array itself rather than a copy, so every caller shares the same array and
   * must not change its elements.
   */
  public String[] _ids ()
  {
    return _type_ids;
  }

  /**
   * Resolves the facade class that each local-path _servant_preinvoke call checks the servant
   * against. The lookup runs again on every local call; nothing caches the resulting Class.
   */
  private static Class classForName(String className)
  {
    try
    {
      // Class.forName with one argument uses the class loader of this stub's class, so the facade
      // interface must be visible to that loader.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked lookup failure into an Error so the adapters need no throws clause. Only
      // the message text is kept; the ClassNotFoundException is not attached as the cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Each finder hands its argument to the matching adapter and casts the Object it gets back. The
   * adapter has already cast the unmarshalled or copied value to List, so this second cast cannot
   * fail on a non-null result, and a null passes both casts unchanged.
   */
  @Override
  public List findActionViews(Long fnoId)
  {
    // For example, a call with fnoId 42 sends the single value 42 to the findActionViews operation
    // and returns whatever List the servant produced for it.
    Object fnoData = findActionViewsAdapter(fnoId);
    return (List) fnoData;
  }

  /**
   * The void save methods discard the adapter's return value, which is null whenever the adapter
   * returns normally. Failures reach the caller only as exceptions thrown through rethrow.
   */
  @Override
  public void saveAuthorityAction(Long authId, Long userId)
  {
    // authId and userId are passed by position. The adapter names them authorityId and actionId
    // but marshals them in this same order.
    saveAuthorityActionAdapter(authId, userId);
  }

  /**
   * Routed to the findAuthorityActions operation with one Long. A RemoteException or
   * UnexpectedException can escape here even though the signature declares none, because rethrow
   * hides it from the compiler.
   */
  @Override
  public List findAuthorityActions(Long authId)
  {
    Object findAuthorityActionsAdapterResult = findAuthorityActionsAdapter(authId);
    return (List) findAuthorityActionsAdapterResult;
  }

  /**
   * The criteria object is the one finder argument that the local path copies through the ORB
   * before the servant sees it. On the remote path it is marshalled as a serializable value.
   */
  @Override
  public List findAuthorityActionsByCriteria(ActionSearchCriteria actionSearchCriteria)
  {
    Object findAuthorityActionsByCriteriaAdapterResult = findAuthorityActionsByCriteriaAdapter(actionSearchCriteria);
    return (List) findAuthorityActionsByCriteriaAdapterResult;
  }

  /**
   * date is a primitive long and goes on the wire as a CORBA long long, so it can never be null.
   * idFno, idUser and the two strings are sent as values in the listed order.
   */
  @Override
  public void saveFnoAction(Long idFno, long date, Long idUser, String operation, String comment)
  {
    saveFnoActionAdapter(idFno, date, idUser, operation, comment);
  }

  /**
   * Differs from saveFnoAction only by the trailing ClientLoggingDataDto. The adapter names that
   * argument ipAddress and, on the local path, passes it through Util.copyObject before the
   * servant call.
   */
  @Override
  public void saveFnoActionWithIpInfo(Long idFno, long date, Long idUser, String operation, String comment, ClientLoggingDataDto clientLoggingDataDto)
  {
    saveFnoActionWithIpInfoAdapter(idFno, date, idUser, operation, comment, clientLoggingDataDto);
  }

  /**
   * Sends the same four leading arguments as saveFnoAction but no comment, so the logging DTO
   * follows operation directly on the wire.
   */
  @Override
  public void saveTSAction(Long idFno, long date, Long idUser, String operation, ClientLoggingDataDto clientLoggingDataDto)
  {
    saveTSActionAdapter(idFno, date, idUser, operation, clientLoggingDataDto);
  }

  /**
   * Starts with the primitive date and carries no FNO id. comment and reason are both strings, so
   * swapping them would still compile and marshal; their position is the only thing that tells
   * them apart.
   */
  @Override
  public void saveFokAction(long date, Long idUser, String operation, String comment, String reason)
  {
    saveFokActionAdapter(date, idUser, operation, comment, reason);
  }

  /**
   * Here operation comes second and idUser third, the reverse of the FNO methods, where the user
   * id precedes the operation. The adapter writes them in exactly this order.
   */
  @Override
  public void saveGuideActionWithIpInfo(long date, String operation, Long idUser, String comment, String reason, Long guideId, ClientLoggingDataDto clientLoggingDataDto)
  {
    saveGuideActionWithIpInfoAdapter(date, operation, idUser, comment, reason, guideId, clientLoggingDataDto);
  }

  /**
   * Same as saveGuideActionWithIpInfo but without the logging DTO, so the local path copies
   * nothing.
   */
  @Override
  public void saveGuideAction(long date, String operation, Long idUser, String comment, String reason, Long guideId)
  {
    saveGuideActionAdapter(date, operation, idUser, comment, reason, guideId);
  }

  /**
   * debit, credit and sum are all strings sent in this order after the two ids; no date is passed
   * to this operation.
   */
  @Override
  public void saveAccountAction(Long idAccount, Long idUser, String operation, String debit, String credit, String sum)
  {
    saveAccountActionAdapter(idAccount, idUser, operation, debit, credit, sum);
  }

  /**
   * tin, ip and tinIp reach the adapter as object, ip and clientId. Position alone decides which
   * value lands in which slot of the request.
   */
  @Override
  public void saveSecurityJournalAction(Long idUser, String operation, String tin, String ip, String tinIp)
  {
    saveSecurityJournalActionAdapter(idUser, operation, tin, ip, tinIp);
  }

  /**
   * name, login and pass are handed on by position. The adapter calls them object, ip and clientId
   * and sends them in this same order after idRole, idUser and operation.
   */
  @Override
  public void saveRoleAction(Long idRole, Long idUser, String operation, String name, String login, String pass)
  {
    saveRoleActionAdapter(idRole, idUser, operation, name, login, pass);
  }

  /**
   * code, idUserFnoes and opDate are all strings. The adapter receives the last two under the
   * names userNameFnoes and userNameFull and sends them in this order.
   */
  @Override
  public void saveOperationDateAction(Long idUser, String operation, String code, String idUserFnoes, String opDate)
  {
    saveOperationDateActionAdapter(idUser, operation, code, idUserFnoes, opDate);
  }

  /**
   * Ten arguments pass through unchanged. The third, date, is the only primitive and is written as
   * a long long, while the Boolean isBlackList goes last as a value.
   */
  @Override
  public void savePyramidAction(String operation, String name, long date, Long id, Long lng, Long lat, Long osm, Long idFix, String capital, Boolean isBlackList)
  {
    savePyramidActionAdapter(operation, name, date, id, lng, lat, osm, idFix, capital, isBlackList);
  }

  /**
   * Keeps savePyramidAction's first eight positions, with l as the primitive third field.
   * principal takes the ninth, string slot and the logging DTO replaces the Boolean flag; only the
   * DTO is copied on the local path.
   */
  @Override
  public void savePyramidActionWithIpInfo(String code, String name, long l, Long firstId, Long secondId, Long thirdId
          , Long fourthId, Long fifthId, String principal, ClientLoggingDataDto clientLoggingDataDto)
  {
    savePyramidActionWithIpInfoAdapter(code, name, l, firstId, secondId, thirdId, fourthId, fifthId, principal, clientLoggingDataDto);
  }

  /**
   * Seven arguments with the primitive l in second place. The adapter writes it with
   * write_longlong between the leading string and the four Long ids.
   */
  @Override
  public void saveRegNdsAction(String operation, long l, Long id, Long lng, Long lat, Long osm, String capital)
  {
    saveRegNdsActionAdapter(operation, l, id, lng, lat, osm, capital);
  }

  /**
   * Same positions as saveRegNdsAction, with principal in the final string slot and the logging
   * DTO appended after it.
   */
  @Override
  public void saveRegNdsActionWithIpInfo(String code, long l, Long firstId, Long secondId, Long thirdId, Long fourthId
          , String principal, ClientLoggingDataDto clientLoggingDataDto)
  {
    saveRegNdsActionWithIpInfoAdapter(code, l, firstId, secondId, thirdId, fourthId, principal, clientLoggingDataDto);
  }

  /**
   * saveMonitoringAction, saveOwnGoodsAction and saveConversionAction share one parameter list and
   * differ only in the operation name sent to the servant.
   */
  @Override
  public void saveMonitoringAction(String operation, Long id, Long lng, Long lat, String osm)
  {
    saveMonitoringActionAdapter(operation, id, lng, lat, osm);
  }

  /**
   * Argument handling is identical to saveMonitoringAction. Only the operation name differs, so
   * calling the wrong one of the two would not be caught at compile time.
   */
  @Override
  public void saveOwnGoodsAction(String operation, Long id, Long lng, Long lat, String osm)
  {
    saveOwnGoodsActionAdapter(operation, id, lng, lat, osm);
  }

  /**
   * The third method of that group; its request carries the operation name saveConversionAction.
   */
  @Override
  public void saveConversionAction(String operation, Long id, Long lng, Long lat, String osm)
  {
    saveConversionActionAdapter(operation, id, lng, lat, osm);
  }

  /**
   * Like the monitoring group, but with a primitive long in second place that is written as a long
   * long.
   */
  @Override
  public void saveRegElAction(String operation, long l, Long id, Long lng, Long lat, String osm)
  {
    saveRegElActionAdapter(operation, l, id, lng, lat, osm);
  }

  /**
   * Same positions as saveRegElAction plus the logging DTO, which is the only argument copied on
   * the local path.
   */
  @Override
  public void saveRegElActionWithIpInfo(String code, long l, Long firstId, Long secondId, Long thirdId, String principal
          , ClientLoggingDataDto clientLoggingDataDto)
  {
    saveRegElActionWithIpInfoAdapter(code, l, firstId, secondId, thirdId, principal, clientLoggingDataDto);
  }

  /**
   * saveSnnAction, saveSnaAction and saveSntiAction each take two Longs and one String and forward
   * them unchanged in this order.
   */
  @Override
  public void saveSnnAction(Long id, Long lng, String lat)
  {
    saveSnnActionAdapter(id, lng, lat);
  }

  /**
   * Same argument handling as saveSnnAction, sent under the operation name saveSnaAction.
   */
  @Override
  public void saveSnaAction(Long id, Long lng, String lat)
  {
    saveSnaActionAdapter(id, lng, lat);
  }

  /**
   * Same again, sent as saveSntiAction. Like every save method it returns nothing to the caller,
   * and failures arrive only as thrown exceptions.
   */
  @Override
  public void saveSntiAction(Long id, Long lng, String lat)
  {
    saveSntiActionAdapter(id, lng, lat);
  }

  // Private Methods for Delegation

  private Object findActionViewsAdapter(Long fnoId)
  {
    // Performs one findActionViews call and chooses the transport each time it runs: a marshalled
    // request when the servant sits in another ORB, a direct call when it is local. It returns the
    // List as Object, and every failure leaves through the outer catch and rethrow.
    try
        {
          // Util.isLocal consults the ORB delegate. false means the request must be marshalled and
          // sent; true means the servant can be called in this process.
          if(!Util.isLocal(this))
          {
            // Declared outside the try so the finally can release whichever reply stream, if any,
            // was obtained.
            InputStream in = null;
            try
            {
              // The second argument, true, marks the request as expecting a reply, which the
              // finder needs in order to read its result.
              OutputStream out = (OutputStream)_request("findActionViews",true);
              // The boxed id is written as a serializable value. The server reads parameters back
              // by position, so the write order must match the operation's parameter order.
              out.write_value((Serializable)fnoId);
              in = (InputStream)_invoke(out);
              // The result is read as an abstract interface, which admits either a value or an
              // object reference. The cast to List throws ClassCastException if the server sends
              // anything else.
              return (List)in.read_abstract_interface();
            }
            catch(ApplicationException e)
            {
              // An ApplicationException means the server raised a user exception, and its reply
              // stream starts with that exception's repository id.
              try
              {
                in = (InputStream)e.getInputStream();
                // No user exception type is matched here. Every id read from the stream becomes
                // the message of an UnexpectedException.
                String _id = in.read_string();
                // The sibling handlers below do not catch this checked exception. After the
                // finally releases the reply, it reaches the outer catch and leaves through
                // rethrow.
                throw new UnexpectedException(_id);
              }
              catch(SystemException ex)
              {
                // A CORBA failure while reading the id is mapped to its RemoteException
                // counterpart instead of propagating as a raw SystemException.
                throw Util.mapSystemException(ex);
              }
            }
            catch(RemarshalException e)
            {
              // The ORB asks for the request to be marshalled again. The adapter calls itself with
              // the same argument, which repeats the locality test and builds a fresh request.
              return findActionViewsAdapter(fnoId);
            }
            catch(SystemException e)
            {
              // Communication and other system failures become RemoteException subclasses through
              // Util.mapSystemException, then pass unchanged through the outer catch.
              throw Util.mapSystemException(e);
            }
            finally
            {
              // Runs on every exit from the remote path, the recursive retry included. in is still
              // null if _invoke failed before returning a reply.
              _releaseReply(in);
            }
          }
          else
          {
            // Asks the delegate for the local servant, naming the operation and the facade class
            // the servant must implement. A non-null result must later be handed to
            // _servant_postinvoke.
            ServantObject _so = _servant_preinvoke("findActionViews",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
            // A null ServantObject means the local call cannot go ahead now. Re-entering the
            // adapter repeats the isLocal test, which may then pick the remote path; postinvoke is
            // not called because no servant was obtained.
            if(_so == null)
            {
              // try again
              return findActionViewsAdapter(fnoId);
            }
              // The servant call sits in its own try so the finally below pairs exactly one
              // _servant_postinvoke with the successful preinvoke.
              try
              {
                // The servant's list is passed through Util.copyObject with this stub's ORB, so
                // the caller gets the same by-value handling as on the remote path rather than the
                // servant's own instance.
                return (List)Util.copyObject(((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).findActionViews(fnoId),_orb());
              }
              catch(Throwable _ex)
              {
                // Anything the servant throws is copied the same way and then wrapped by
                // Util.wrapException, so a local caller sees the exception form a remote caller
                // would.
                throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
              }
              finally
              {
                // Releases the servant obtained by _servant_preinvoke whether the call returned or
                // threw.
                _servant_postinvoke(_so);
              }
          }
        }
        catch(Throwable undeclared)
        {
          // Catches every Throwable, checked RemoteExceptions and Errors included, and throws it
          // unchanged. Putting throw in front of rethrow lets the compiler see that the method
          // ends here.
          throw rethrow(undeclared);
        }
  }

  /**
   * Marshals authorityId and then actionId for saveAuthorityAction. Being void, it reads no reply
   * and returns null on success on both paths; its retry and exception rules match
   * findActionViewsAdapter.
   */
  private Object saveAuthorityActionAdapter(Long authorityId, Long actionId)
  {
    try
        {
          if(!Util.isLocal(this))
          {
            InputStream in = null;
            try
            {
              // A reply is still requested even though nothing is read from it, so the call waits
              // for the server to finish or fail.
              OutputStream out = (OutputStream)_request("saveAuthorityAction",true);
              out.write_value((Serializable)authorityId);
              out.write_value((Serializable)actionId);
              // The stream returned by _invoke is not kept, so in stays null unless an exception
              // reply is read below.
              _invoke(out);
              return null;
            }
            catch(ApplicationException e)
            {
              try
              {
                in = (InputStream)e.getInputStream();
                String _id = in.read_string();
                // Reaches the caller of saveAuthorityAction as a checked UnexpectedException,
                // although that method declares no exceptions.
                throw new UnexpectedException(_id);
              }
              catch(SystemException ex)
              {
                throw Util.mapSystemException(ex);
              }
            }
            catch(RemarshalException e)
            {
              // Rebuilds the request from the same two ids and sends it again.
              return saveAuthorityActionAdapter(authorityId,actionId);
            }
            catch(SystemException e)
            {
              throw Util.mapSystemException(e);
            }
            finally
            {
              _releaseReply(in);
            }
          }
          else
          {
            // The local servant must implement the facade class. Neither Long argument is copied
            // before the direct call.
            ServantObject _so = _servant_preinvoke("saveAuthorityAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
            if(_so == null)
            {
              // try again
              return saveAuthorityActionAdapter(authorityId, actionId);
            }
              try
              {
                ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveAuthorityAction(authorityId,actionId);
                // Reached only after the servant call completes; the public method ignores this
                // value.
                return null;
              }
              catch(Throwable _ex)
              {
                throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
              }
              finally
              {
                _servant_postinvoke(_so);
              }
          }
        }
        catch(Throwable undeclared)
        {
          // Same exit as every adapter: the throwable leaves through rethrow with its original
          // type.
          throw rethrow(undeclared);
        }
  }

  /**
   * Sends one Long to the findAuthorityActions operation and returns a List read as an abstract
   * interface, following the same remote and local steps as findActionViewsAdapter.
   */
  private Object findAuthorityActionsAdapter(Long authorityId)
  {
    try
    {
      if(!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("findAuthorityActions",true);
          // authorityId is the only field in this request.
          out.write_value((Serializable)authorityId);
          in = (InputStream)_invoke(out);
          // The value is read while the reply stream is still held; the finally releases the
          // stream only after this return expression has been evaluated.
          return (List)in.read_abstract_interface();
        }
        catch(ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch(SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch(RemarshalException e)
        {
          // Retries with the same authorityId in a freshly marshalled request.
          return findAuthorityActionsAdapter(authorityId);
        }
        catch(SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        // Looks up the servant under the findAuthorityActions operation name; the class check is
        // the same facade interface as in every adapter.
        ServantObject _so = _servant_preinvoke("findAuthorityActions",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if(_so == null)
        {
          // try again
          return findAuthorityActionsAdapter(authorityId);
        }
          try
          {
            // The servant's list passes through Util.copyObject before it is returned. authorityId
            // itself goes to the servant without copying.
            return (List)Util.copyObject(((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).findAuthorityActions(authorityId),_orb());
          }
          catch(Throwable _ex)
          {
            throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
          }
          finally
          {
            _servant_postinvoke(_so);
          }
      }
    }
    catch(Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  /**
   * Sends one ActionSearchCriteria value and returns a List. Unlike the id-based finders, it also
   * copies its argument on the local path.
   */
  private Object findAuthorityActionsByCriteriaAdapter(ActionSearchCriteria actionSearchCriteria)
  {
    try
    {
      if(!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("findAuthorityActionsByCriteria",true);
          // If the criteria object does not implement Serializable, this cast throws
          // ClassCastException before anything is sent, and that exception then leaves through
          // rethrow. A null reference passes the cast.
          out.write_value((Serializable)actionSearchCriteria);
          in = (InputStream)_invoke(out);
          return (List)in.read_abstract_interface();
        }
        catch(ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch(SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch(RemarshalException e)
        {
          // Retries with the same criteria reference; it is marshalled again from its current
          // field values.
          return findAuthorityActionsByCriteriaAdapter(actionSearchCriteria);
        }
        catch(SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        // Looks up the servant under findAuthorityActionsByCriteria, with the usual facade class
        // check.
        ServantObject _so = _servant_preinvoke("findAuthorityActionsByCriteria",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if(_so == null)
        {
          // try again
          return findAuthorityActionsByCriteriaAdapter(actionSearchCriteria);
        }
        try
        {
          // Both the criteria going in and the list coming out pass through Util.copyObject, which
          // gives the local call the same by-value handling as the remote one.
          return (List)Util.copyObject(((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant)
                  .findAuthorityActionsByCriteria((ActionSearchCriteria) Util.copyObject(actionSearchCriteria,_orb())),_orb());
        }
        catch(Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch(Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  /**
   * Marshals the five saveFnoAction arguments in parameter order, writing date as a long long and
   * the rest as values, and returns null once the call completes.
   */
  private Object saveFnoActionAdapter(Long idFno, long date, Long idUser, String operation, String comment)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveFnoAction", true);
          out.write_value((Serializable)idFno);
          // write_longlong carries the full 64-bit value. For example, a call with idFno 7, date
          // 1000, idUser 3 puts 7, then 1000, then 3, then the two strings on the wire.
          out.write_longlong(date);
          out.write_value((Serializable)idUser);
          out.write_value((Serializable)operation);
          out.write_value((Serializable)comment);
          // No result is read; a user-exception reply still arrives as an ApplicationException and
          // is handled below.
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // The retry resends all five arguments, including the same date value, in a new request.
          return saveFnoActionAdapter(idFno, date, idUser, operation, comment);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        // On the local path all five arguments reach the servant as they are; none of them is
        // passed through Util.copyObject.
        ServantObject _so = _servant_preinvoke("saveFnoAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveFnoActionAdapter(idFno, date, idUser, operation, comment);
        }
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveFnoAction(idFno,date,idUser,operation,comment);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  /**
   * Adds the logging DTO, called ipAddress here, to the saveFnoAction arguments. The DTO is
   * written last on the wire and copied before a local call.
   */
  private Object saveFnoActionWithIpInfoAdapter(Long idFno, long date, Long idUser, String operation, String comment, ClientLoggingDataDto ipAddress)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveFnoActionWithIpInfo", true);
          out.write_value((Serializable)idFno);
          out.write_longlong(date);
          out.write_value((Serializable)idUser);
          out.write_value((Serializable)operation);
          out.write_value((Serializable)comment);
          // The DTO follows comment as the sixth field; its class must implement Serializable or
          // this cast throws before the request is sent.
          out.write_value((Serializable)ipAddress);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with all six arguments, the original DTO reference included.
          return saveFnoActionWithIpInfoAdapter(idFno, date, idUser, operation, comment, ipAddress);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveFnoActionWithIpInfo",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveFnoActionWithIpInfoAdapter(idFno, date, idUser, operation, comment, ipAddress);
        }
        // Only ipAddress goes through Util.copyObject; the ids, date and strings reach the servant
        // unchanged.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveFnoActionWithIpInfo(idFno,date,idUser,operation,comment,(ClientLoggingDataDto) Util.copyObject(ipAddress,_orb()));
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Writes the same four leading fields as saveFnoAction, then the DTO with no comment in between.
   * The local path copies only the DTO.
   */
  private Object saveTSActionAdapter(Long idFno, long date, Long idUser, String operation, ClientLoggingDataDto ipAddress)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveTSAction", true);
          out.write_value((Serializable)idFno);
          // The primitive date is again the second field on the wire, after idFno.
          out.write_longlong(date);
          out.write_value((Serializable)idUser);
          out.write_value((Serializable)operation);
          out.write_value((Serializable)ipAddress);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same five arguments.
          return saveTSActionAdapter(idFno, date, idUser, operation, ipAddress);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveTSAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveTSActionAdapter(idFno, date, idUser, operation, ipAddress);
        }
        // The DTO is copied for the servant here, matching the by-value handling it receives on
        // the remote path.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveTSAction(idFno,date,idUser,operation,(ClientLoggingDataDto) Util.copyObject(ipAddress,_orb()));
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Writes date first as a long long, then idUser, operation, comment and reason as values. There
   * is no DTO, so nothing is copied locally.
   */
  private Object saveFokActionAdapter(long date, Long idUser, String operation, String comment, String reason)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveFokAction", true);
          // date leads this request, unlike the FNO operations, where an id comes first.
          out.write_longlong(date);
          out.write_value((Serializable)idUser);
          out.write_value((Serializable)operation);
          out.write_value((Serializable)comment);
          // reason is the last field, so the server reads the two trailing strings as comment and
          // then reason.
          out.write_value((Serializable)reason);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same date and strings.
          return saveFokActionAdapter(date, idUser, operation, comment, reason);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveFokAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveFokActionAdapter(date, idUser, operation, comment, reason);
        }
        // The five arguments reach the local servant uncopied.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveFokAction(date, idUser, operation, comment, reason);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Seven arguments: the long date, then operation ahead of idUser, then comment, reason, guideId
   * and the DTO, written in that order.
   */
  private Object saveGuideActionWithIpInfoAdapter(long date, String operation, Long idUser, String comment, String reason, Long guideId, ClientLoggingDataDto clientLoggingDataDto)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveGuideActionWithIpInfo", true);
          out.write_longlong(date);
          out.write_value((Serializable)operation);
          out.write_value((Serializable)idUser);
          out.write_value((Serializable)comment);
          out.write_value((Serializable)reason);
          out.write_value((Serializable)guideId);
          // The DTO is written last and is the only argument copied on the local path below.
          out.write_value((Serializable)clientLoggingDataDto);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // The retry marshals all seven arguments again, in the same order.
          return saveGuideActionWithIpInfoAdapter(date, operation, idUser, comment, reason, guideId, clientLoggingDataDto);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveGuideActionWithIpInfo",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveGuideActionWithIpInfoAdapter(date, operation, idUser, comment, reason, guideId, clientLoggingDataDto);
        }
        // Copies only the DTO for the servant; guideId and the other fields reach it unchanged.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveGuideActionWithIpInfo(date, operation, idUser, comment, reason, guideId, (ClientLoggingDataDto) Util.copyObject(clientLoggingDataDto,_orb()));
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  /**
   * Same leading order as saveGuideActionWithIpInfoAdapter but without the DTO: six fields, ending
   * with guideId.
   */
  private Object saveGuideActionAdapter(long date, String operation, Long idUser, String comment, String reason, Long guideId)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveGuideAction", true);
          out.write_longlong(date);
          out.write_value((Serializable)operation);
          out.write_value((Serializable)idUser);
          out.write_value((Serializable)comment);
          out.write_value((Serializable)reason);
          // guideId closes the request; nothing follows it.
          out.write_value((Serializable)guideId);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          return saveGuideActionAdapter(date, operation, idUser, comment, reason, guideId);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveGuideAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveGuideActionAdapter(date, operation, idUser, comment, reason, guideId);
        }
        // The direct call copies none of its six arguments.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveGuideAction(date, operation, idUser, comment, reason, guideId);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Writes six values in parameter order for saveAccountAction: two Long ids, then four strings.
   * No primitive field is involved.
   */
  private Object saveAccountActionAdapter(Long idAccount, Long idUser, String operation, String debit, String credit, String sum)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveAccountAction", true);
          out.write_value((Serializable)idAccount);
          out.write_value((Serializable)idUser);
          out.write_value((Serializable)operation);
          // debit, credit and sum are all strings, so only their order on the wire tells the
          // server which is which.
          out.write_value((Serializable)debit);
          out.write_value((Serializable)credit);
          out.write_value((Serializable)sum);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same six values.
          return saveAccountActionAdapter(idAccount, idUser, operation, debit, credit, sum);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveAccountAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveAccountActionAdapter(idAccount, idUser, operation, debit, credit, sum);
        }
        // The local servant receives the account arguments uncopied.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveAccountAction(idAccount, idUser, operation, debit, credit, sum);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Writes five values for saveSecurityJournalAction. The public method's tin, ip and tinIp arrive
   * here as object, ip and clientId.
   */
  private Object saveSecurityJournalActionAdapter(Long idUser, String operation, String object, String ip, String clientId)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveSecurityJournalAction", true);
          out.write_value((Serializable)idUser);
          out.write_value((Serializable)operation);
          // object is the third field, after idUser and operation.
          out.write_value((Serializable)object);
          out.write_value((Serializable)ip);
          out.write_value((Serializable)clientId);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // The retry keeps the same positional mapping of all five values.
          return saveSecurityJournalActionAdapter(idUser, operation, object, ip, clientId);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveSecurityJournalAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveSecurityJournalActionAdapter(idUser, operation, object, ip, clientId);
        }
        // All five values go straight to the local servant.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveSecurityJournalAction(idUser, operation, object, ip, clientId);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Writes six values for saveRoleAction. The public method's name, login and pass arrive here as
   * object, ip and clientId and go out in that order.
   */
  private Object saveRoleActionAdapter(Long idRole, Long idUser, String operation, String object, String ip, String clientId)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveRoleAction", true);
          out.write_value((Serializable)idRole);
          out.write_value((Serializable)idUser);
          out.write_value((Serializable)operation);
          // These three strings follow idRole, idUser and operation on the wire.
          out.write_value((Serializable)object);
          out.write_value((Serializable)ip);
          out.write_value((Serializable)clientId);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // The retry resends the six values in the same positions.
          return saveRoleActionAdapter(idRole, idUser, operation, object, ip, clientId);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveRoleAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveRoleActionAdapter(idRole, idUser, operation, object, ip, clientId);
        }
        // The local servant receives the role arguments uncopied.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveRoleAction(idRole, idUser, operation, object, ip, clientId);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Writes five values for saveOperationDateAction: idUser, then four strings.
   */
  private Object saveOperationDateActionAdapter(Long idUser, String operation, String code, String userNameFnoes, String userNameFull)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveOperationDateAction", true);
          out.write_value((Serializable)idUser);
          out.write_value((Serializable)operation);
          out.write_value((Serializable)code);
          // The last two strings carry what the public method calls idUserFnoes and opDate.
          out.write_value((Serializable)userNameFnoes);
          out.write_value((Serializable)userNameFull);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same five values.
          return saveOperationDateActionAdapter(idUser, operation, code, userNameFnoes, userNameFull);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveOperationDateAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveOperationDateActionAdapter(idUser, operation, code, userNameFnoes, userNameFull);
        }
        // The direct call passes the strings unchanged.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveOperationDateAction(idUser, operation, code, userNameFnoes, userNameFull);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Writes ten values for savePyramidAction under generic parameter names. additionalField2 is the
   * primitive, written as a long long, and additionalField9 is the Boolean.
   */
  private Object savePyramidActionAdapter(String ndsRegistrationType, String additionalField1, long additionalField2, Long additionalField3, Long additionalField4
          , Long additionalField5, Long additionalField6, Long additionalField7, String additionalField8, Boolean additionalField9)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("savePyramidAction", true);
          out.write_value((Serializable)ndsRegistrationType);
          out.write_value((Serializable)additionalField1);
          // The third field on the wire is the only long long in this request.
          out.write_longlong(additionalField2);
          out.write_value((Serializable)additionalField3);
          out.write_value((Serializable)additionalField4);
          out.write_value((Serializable)additionalField5);
          out.write_value((Serializable)additionalField6);
          out.write_value((Serializable)additionalField7);
          out.write_value((Serializable)additionalField8);
          // The Boolean is boxed and sent as a value, so unlike the primitive field before it, it
          // can be null on the caller's side.
          out.write_value((Serializable)additionalField9);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // The retry marshals all ten values again.
          return savePyramidActionAdapter(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6, additionalField7, additionalField8, additionalField9);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("savePyramidAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return savePyramidActionAdapter(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6, additionalField7, additionalField8, additionalField9);
        }
        // The local servant receives all ten arguments uncopied.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).savePyramidAction(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6, additionalField7, additionalField8, additionalField9);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Same first nine positions as savePyramidActionAdapter, with the DTO in place of the Boolean.
   * Only the DTO is copied on the local path.
   */
  private Object savePyramidActionWithIpInfoAdapter(String ndsRegistrationType, String additionalField1, long additionalField2
          , Long additionalField3, Long additionalField4, Long additionalField5, Long additionalField6, Long additionalField7, String additionalField8, ClientLoggingDataDto clientLoggingDataDto)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("savePyramidActionWithIpInfo", true);
          out.write_value((Serializable)ndsRegistrationType);
          out.write_value((Serializable)additionalField1);
          // As in the other pyramid request, the third field is the long long.
          out.write_longlong(additionalField2);
          out.write_value((Serializable)additionalField3);
          out.write_value((Serializable)additionalField4);
          out.write_value((Serializable)additionalField5);
          out.write_value((Serializable)additionalField6);
          out.write_value((Serializable)additionalField7);
          out.write_value((Serializable)additionalField8);
          // The DTO is the tenth and final field.
          out.write_value((Serializable)clientLoggingDataDto);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same ten arguments.
          return savePyramidActionWithIpInfoAdapter(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6, additionalField7, additionalField8, clientLoggingDataDto);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("savePyramidActionWithIpInfo",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return savePyramidActionWithIpInfoAdapter(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6, additionalField7, additionalField8, clientLoggingDataDto);
        }
        // Copies only the DTO before the direct call.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).savePyramidActionWithIpInfo(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6, additionalField7, additionalField8, (ClientLoggingDataDto) Util.copyObject(clientLoggingDataDto,_orb()));
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Writes seven values for saveRegNdsAction. Here the primitive long is second, as
   * additionalField1.
   */
  private Object saveRegNdsActionAdapter(String ndsRegistrationType, long additionalField1, Long additionalField2
          , Long additionalField3, Long additionalField4, Long additionalField5, String additionalField6)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveRegNdsAction", true);
          out.write_value((Serializable)ndsRegistrationType);
          // The long long sits between the leading string and the four Long ids.
          out.write_longlong(additionalField1);
          out.write_value((Serializable)additionalField2);
          out.write_value((Serializable)additionalField3);
          out.write_value((Serializable)additionalField4);
          out.write_value((Serializable)additionalField5);
          out.write_value((Serializable)additionalField6);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // The retry resends all seven values.
          return saveRegNdsActionAdapter(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveRegNdsAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveRegNdsActionAdapter(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6);
        }
        // All seven arguments reach the local servant uncopied.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveRegNdsAction(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Same seven positions as saveRegNdsActionAdapter, with the DTO appended as the eighth field and
   * copied on the local path.
   */
  private Object saveRegNdsActionWithIpInfoAdapter(String ndsRegistrationType, long additionalField1, Long additionalField2
          , Long additionalField3, Long additionalField4, Long additionalField5, String additionalField6, ClientLoggingDataDto clientLoggingDataDto)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveRegNdsActionWithIpInfo", true);
          out.write_value((Serializable)ndsRegistrationType);
          out.write_longlong(additionalField1);
          out.write_value((Serializable)additionalField2);
          out.write_value((Serializable)additionalField3);
          out.write_value((Serializable)additionalField4);
          out.write_value((Serializable)additionalField5);
          out.write_value((Serializable)additionalField6);
          // The DTO follows additionalField6, the final string.
          out.write_value((Serializable)clientLoggingDataDto);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same eight arguments.
          return saveRegNdsActionWithIpInfoAdapter(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6, clientLoggingDataDto);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveRegNdsActionWithIpInfo",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveRegNdsActionWithIpInfoAdapter(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6, clientLoggingDataDto);
        }
        // Only the DTO is copied for the servant.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveRegNdsActionWithIpInfo(ndsRegistrationType, additionalField1, additionalField2, additionalField3
                  , additionalField4, additionalField5, additionalField6, (ClientLoggingDataDto) Util.copyObject(clientLoggingDataDto,_orb()));
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Writes five values for saveMonitoringAction, named here actionName, objectId, proceedingId,
   * periodId and address.
   */
  private Object saveMonitoringActionAdapter(String actionName, Long objectId, Long proceedingId, Long periodId, String address)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveMonitoringAction", true);
          out.write_value((Serializable)actionName);
          out.write_value((Serializable)objectId);
          out.write_value((Serializable)proceedingId);
          out.write_value((Serializable)periodId);
          out.write_value((Serializable)address);
          // No reply is read for this void operation; the returned stream is dropped.
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same five values.
          return saveMonitoringActionAdapter(actionName, objectId, proceedingId, periodId, address);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveMonitoringAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveMonitoringActionAdapter(actionName, objectId, proceedingId, periodId, address);
        }
        // All five arguments reach the local servant uncopied.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveMonitoringAction(actionName, objectId, proceedingId, periodId, address);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Same five fields as the monitoring adapter, sent under the operation name saveOwnGoodsAction.
   */
  private Object saveOwnGoodsActionAdapter(String actionName, Long objectId, Long proceedingId, Long periodId, String address)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveOwnGoodsAction", true);
          out.write_value((Serializable)actionName);
          out.write_value((Serializable)objectId);
          out.write_value((Serializable)proceedingId);
          out.write_value((Serializable)periodId);
          out.write_value((Serializable)address);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same five values.
          return saveOwnGoodsActionAdapter(actionName, objectId, proceedingId, periodId, address);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveOwnGoodsAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveOwnGoodsActionAdapter(actionName, objectId, proceedingId, periodId, address);
        }
        // The local call passes the five values through unchanged.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveOwnGoodsAction(actionName, objectId, proceedingId, periodId, address);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Same five fields again, sent under the operation name saveConversionAction.
   */
  private Object saveConversionActionAdapter(String actionName, Long objectId, Long proceedingId, Long periodId, String address)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveConversionAction", true);
          out.write_value((Serializable)actionName);
          out.write_value((Serializable)objectId);
          out.write_value((Serializable)proceedingId);
          out.write_value((Serializable)periodId);
          out.write_value((Serializable)address);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same five values.
          return saveConversionActionAdapter(actionName, objectId, proceedingId, periodId, address);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveConversionAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveConversionActionAdapter(actionName, objectId, proceedingId, periodId, address);
        }
        // The direct call copies none of its arguments.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveConversionAction(actionName, objectId, proceedingId, periodId, address);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Like the monitoring adapters, but with actionTime written second as a long long.
   */
  private Object saveRegElActionAdapter(String actionName, long actionTime, Long objectId, Long proceedingId, Long periodId, String address)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveRegElAction", true);
          out.write_value((Serializable)actionName);
          // The only primitive field in this request, placed right after actionName.
          out.write_longlong(actionTime);
          out.write_value((Serializable)objectId);
          out.write_value((Serializable)proceedingId);
          out.write_value((Serializable)periodId);
          out.write_value((Serializable)address);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same six values.
          return saveRegElActionAdapter(actionName, actionTime, objectId, proceedingId, periodId, address);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveRegElAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveRegElActionAdapter(actionName, actionTime, objectId, proceedingId, periodId, address);
        }
        // The local servant receives all six values uncopied.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveRegElAction(actionName, actionTime, objectId, proceedingId, periodId, address);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Same six positions as saveRegElActionAdapter, the last string here named rptN, followed by the
   * DTO, which is the only argument copied on the local path.
   */
  private Object saveRegElActionWithIpInfoAdapter(String actionName, long actionTime, Long objectId, Long proceedingId, Long periodId, String rptN, ClientLoggingDataDto clientLoggingDataDto)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveRegElActionWithIpInfo", true);
          out.write_value((Serializable)actionName);
          out.write_longlong(actionTime);
          out.write_value((Serializable)objectId);
          out.write_value((Serializable)proceedingId);
          out.write_value((Serializable)periodId);
          out.write_value((Serializable)rptN);
          // The DTO is the seventh and final field.
          out.write_value((Serializable)clientLoggingDataDto);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same seven arguments.
          return saveRegElActionWithIpInfoAdapter(actionName, actionTime, objectId, proceedingId, periodId, rptN, clientLoggingDataDto);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveRegElActionWithIpInfo",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveRegElActionWithIpInfoAdapter(actionName, actionTime, objectId, proceedingId, periodId, rptN, clientLoggingDataDto);
        }
        // Copies only the DTO before the servant call.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveRegElActionWithIpInfo(actionName, actionTime, objectId, proceedingId, periodId, rptN, (ClientLoggingDataDto) Util.copyObject(clientLoggingDataDto,_orb()));
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Writes three values for saveSnnAction: two Longs, then a string named rptN here.
   */
  private Object saveSnnActionAdapter(Long objectId, Long proceedingId, String rptN)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveSnnAction", true);
          out.write_value((Serializable)objectId);
          out.write_value((Serializable)proceedingId);
          out.write_value((Serializable)rptN);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same three values.
          return saveSnnActionAdapter(objectId, proceedingId, rptN);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveSnnAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveSnnActionAdapter(objectId, proceedingId, rptN);
        }
        // The three values reach the local servant unchanged.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveSnnAction(objectId, proceedingId, rptN);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Same three fields as the Snn adapter, sent under the operation name saveSnaAction.
   */
  private Object saveSnaActionAdapter(Long objectId, Long proceedingId, String rptN)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveSnaAction", true);
          out.write_value((Serializable)objectId);
          out.write_value((Serializable)proceedingId);
          out.write_value((Serializable)rptN);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same three values.
          return saveSnaActionAdapter(objectId, proceedingId, rptN);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveSnaAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveSnaActionAdapter(objectId, proceedingId, rptN);
        }
        // The direct call passes the three values through uncopied.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveSnaAction(objectId, proceedingId, rptN);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }


  /**
   * Same three fields again, sent under the operation name saveSntiAction.
   */
  private Object saveSntiActionAdapter(Long objectId, Long proceedingId, String rptN)
  {
    try
    {
      if (!Util.isLocal(this))
      {
        InputStream in = null;
        try
        {
          OutputStream out = (OutputStream)_request("saveSntiAction", true);
          out.write_value((Serializable)objectId);
          out.write_value((Serializable)proceedingId);
          out.write_value((Serializable)rptN);
          _invoke(out);
          return null;
        }
        catch (ApplicationException e)
        {
          try
          {
            in = (InputStream)e.getInputStream();
            String _id = in.read_string();
            throw new UnexpectedException(_id);
          }
          catch (SystemException ex)
          {
            throw Util.mapSystemException(ex);
          }
        }
        catch (RemarshalException e)
        {
          // Retries with the same three values.
          return saveSntiActionAdapter(objectId, proceedingId, rptN);
        }
        catch (SystemException e)
        {
          throw Util.mapSystemException(e);
        }
        finally
        {
          _releaseReply(in);
        }
      }
      else
      {
        ServantObject _so = _servant_preinvoke("saveSntiAction",classForName("com.epam.sono.facade.api.FnoActionJournalFacade"));
        if (_so == null)
        {
          // try again
          return saveSntiActionAdapter(objectId, proceedingId, rptN);
        }
        // The three values reach the local servant unchanged.
        try
        {
          ((com.epam.sono.facade.api.FnoActionJournalFacade)_so.servant).saveSntiAction(objectId, proceedingId, rptN);
          return null;
        }
        catch (Throwable _ex)
        {
          throw Util.wrapException((Throwable)Util.copyObject(_ex,_orb()));
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased at runtime, so the original throwable object is thrown
    // as it is. At each call site T is inferred as RuntimeException, which is why the adapters
    // need no throws clause.
    throw (T) thrown;
  }

}
