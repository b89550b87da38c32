/*
 * Lets a client call the TS facade over RMI-IIOP, either directly on a servant in the same process
 * or as a CORBA request to a server. Each facade method follows one pattern. If Util.isLocal
 * reports the target as colocated, it borrows the servant with _servant_preinvoke, copies mutable
 * arguments and results through the ORB, and hands the servant back with _servant_postinvoke.
 * Otherwise it writes the arguments in a fixed order, invokes, and reads the reply. Retries rerun
 * the same method from the top, and every escaping throwable leaves through rethrowUnchecked, so
 * undeclared checked exceptions reach callers unwrapped.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.fnodata.DocumentCheckFnoTSRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentSearchForTSRecallParameters;
import com.epam.sono.business.entity.inis.recall.TSRecall;
import com.epam.sono.business.entity.inis.recall.TSRecallSearchParameters;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationErrors;
import com.epam.sono.business.server.impl.ts2.restclient.dto.MotivatedRefusalData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationFilter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationList;
import com.epam.sono.business.server.impl.ts2.restclient.dto.ProcessDeclarationResult;
import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.HistoryActionType;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.DeclarationStoreParameters;
import com.epam.sono.business.server.impl.ts2.restclient.dto.store.MotivatedRefusalParameters;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.facade.api.TSFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Extends javax.rmi.CORBA.Stub, so the ORB delegate behind it does the connection, request
 * creation and servant lookup. The class keeps no per-instance state of its own; the only field is
 * the static table of type ids.
 */
public class _TSFacadeRemote_Stub extends Stub
implements TSFacadeRemote, Remote
{

	/**
	 * Returns the shared static array itself rather than a copy, so callers must not modify it.
	 * The ORB reads these ids to learn which interfaces this reference claims to support.
	 */
	public String[] _ids()
{
		return _type_ids;
	}

	/**
	 * Repository ids for TSFacadeRemote and then its parent TSFacade, with the most derived
	 * interface first. Both entries must stay in step with the interfaces the class implements.
	 */
	private static final String _type_ids[] = {
    	"RMI:com.epam.sono.facade.ejb.api.remote.TSFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.TSFacade:0000000000000000"
	};
	/**
	 * Looks the class up by name on every call, with no caching. A missing class is turned into
	 * NoClassDefFoundError, so callers need no checked-exception handling around the lookup.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Forwards one document id and returns nothing, so the remote path only waits for the call to
	 * complete and never reads a reply body.
	 */
	public void pocessOneDocument(Long documentId)
	{
		try
		{
			// The empty statement after the condition means a non-local target skips the else
			// block and falls through to the remote path below. Only a colocated target enters the
			// local branch.
			if(!Util.isLocal(this));
			else
			{
				// Asks the ORB for the servant, passing TSFacade as the type the servant must
				// implement. A null answer means a direct in-process call is not possible at this
				// moment.
				ServantObject servantObject = _servant_preinvoke("pocessOneDocument", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
				{
					// Falls back by calling this same method again, which repeats the isLocal
					// check and the servant lookup from the start.
					pocessOneDocument(documentId);
					return;
				}
				// The documentId is handed to the servant without a copy step; only object
				// arguments of other types are copied in the methods below.
				try
				{
					try
					{
						((TSFacade)servantObject.servant).pocessOneDocument(documentId);
					}
					finally
					{
						// Runs whether the servant returns or throws, so the servant borrowed by
						// _servant_preinvoke is handed back on every local call.
						_servant_postinvoke(servantObject);
					}
					return;
				}
				catch(Throwable throwable)
				{
					// Copies the servant's throwable through the ORB so the caller gets its own
					// instance, then Util.wrapException converts it into the exception form a
					// remote caller would see.
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			// Stays null when the call succeeds, because a void operation keeps no reply stream;
			// the finally block below may therefore pass null to _releaseReply.
			InputStream inputStream = null;
			try
			{
				try
				{
					// The second argument true asks for a response, so _invoke waits until the
					// server answers or the call fails.
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("pocessOneDocument", true);
					// The Long is sent as a value type, which can also carry null. The order of
					// writes must match the order in which the server reads the arguments.
					outputStream.write_value((Serializable)documentId);
					_invoke(outputStream);
					return;
				}
				catch(ApplicationException applicationexception)
				{
					// An ApplicationException means the server raised a user exception; its reply
					// stream begins with that exception's repository id.
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// This operation declares no checked exceptions, so any user exception id is
					// reported as UnexpectedException carrying that id as its message.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// RemarshalException tells the client to send the request again, so the whole
					// method is rerun, including the local check.
					pocessOneDocument(documentId);
					return;
				}
				finally
				{
					// Releases the reply stream: null after a normal return here, or the error
					// stream after an ApplicationException.
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Maps the CORBA system exception to a RemoteException subtype. That exception is
				// checked and undeclared, so the outer catch passes it on.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrows whatever escaped, including RemoteException and UnexpectedException, as the
			// same object, without the method having to declare it.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Sends two Long ids, documentId first and newStatusId second. Neither is copied on the local
	 * path, and no reply body is read.
	 */
	public void updateDocumentTsStatus(Long documentId, Long newStatusId)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Same servant lookup as in pocessOneDocument; each method passes its own
				// operation name to _servant_preinvoke.
				ServantObject servantObject = _servant_preinvoke("updateDocumentTsStatus", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
				{
					// Retries from the top with the same two ids when no servant is available.
					updateDocumentTsStatus(documentId, newStatusId);
					return;
				}
				try
				{
					try
					{
						((TSFacade)servantObject.servant).updateDocumentTsStatus(documentId, newStatusId);
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return;
				}
				catch(Throwable throwable)
				{
					// Copy and wrap the servant's failure the same way as the other local paths
					// do.
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			// Null unless an error reply arrives, because this void call discards the stream
			// returned by _invoke.
			org.omg.CORBA.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("updateDocumentTsStatus", true);
					outputStream.write_value((Serializable)documentId);
					// The second id is written after the first; swapping the two writes would swap
					// the values the server reads.
					outputStream.write_value((Serializable)newStatusId);
					_invoke(outputStream);
					return;
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// Any user exception is unexpected here, since updateDocumentTsStatus declares
					// none.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Resend after a remarshal request by rerunning the method with the same
					// arguments.
					updateDocumentTsStatus(documentId, newStatusId);
					return;
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// System exceptions become RemoteException subtypes and leave through the outer
				// catch.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Passes the throwable on unchanged to the caller.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Sends a RecallException together with the recall and its search parameters. The exception is
	 * an ordinary argument here, not something this method throws.
	 */
	public void processTSRecallException(RecallException recallException, TSRecall recall, DocumentSearchForTSRecallParameters parameters)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for processTSRecallException, or get null if it cannot be
				// called directly.
				ServantObject servantObject = _servant_preinvoke("processTSRecallException", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
				{
					// No servant was granted, so the method restarts and decides again between the
					// local and remote paths.
					processTSRecallException(recallException, recall, parameters);
					return;
				}
				try
				{
					try
					{
						// Copies all three arguments in one Util.copyObjects call, so the servant
						// works on private copies and any object shared between the arguments is
						// still shared in the copies.
						Object copiedArgs[] = Util.copyObjects(new Object[] {recallException, recall, parameters}, _orb());
						// Replaces each parameter with its copy before the servant call, keeping
						// the positions of the copied array in the same order as the arguments.
						recallException = (RecallException)copiedArgs[0];
						recall = (TSRecall)copiedArgs[1];
						parameters = (DocumentSearchForTSRecallParameters)copiedArgs[2];
						((TSFacade)servantObject.servant).processTSRecallException(recallException, recall, parameters);
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return;
				}
				catch(Throwable throwable)
				{
					// A failure inside the servant is copied and then wrapped into the client-side
					// exception form.
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			// Null on success, since this void call keeps no reply stream.
			org.omg.CORBA.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("processTSRecallException", true);
					// The RecallException is marshalled as a serializable value like the other two
					// arguments, in the same order as the method's parameters.
					outputStream.write_value((Serializable)recallException);
					outputStream.write_value((Serializable)recall);
					outputStream.write_value((Serializable)parameters);
					_invoke(outputStream);
					return;
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No user exception is declared, so every error reply id becomes
					// UnexpectedException.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Reissue the request when the client is asked to remarshal it.
					processTSRecallException(recallException, recall, parameters);
					return;
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Turn a CORBA system exception into a RemoteException subtype.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow undeclared throwables unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Recalls a document and may fail with BusinessException. It is one of only two methods here
	 * that turn a server-side user exception back into its declared type.
	 */
	public void recallDocument(TSRecall recall, DocumentSearchForTSRecallParameters parameters)
	throws BusinessException
{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Request the servant for recallDocument, or null when a direct call is not
				// possible.
				ServantObject servantObject = _servant_preinvoke("recallDocument", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
				{
					// Restart the whole method when no servant is available.
					recallDocument(recall, parameters);
					return;
				}
				try
				{
					try
					{
						// Both arguments are copied together so the servant cannot change the
						// caller's objects and shared references between them are kept.
						Object copiedArgs[] = Util.copyObjects(new Object[] {recall, parameters}, _orb());
						recall = (TSRecall)copiedArgs[0];
						parameters = (DocumentSearchForTSRecallParameters)copiedArgs[1];
						((TSFacade)servantObject.servant).recallDocument(recall, parameters);
					}
					finally
					{
						// Hand the servant back whether or not the recall succeeded.
						_servant_postinvoke(servantObject);
					}
					return;
				}
				catch(Throwable throwable)
				{
					// Copies the throwable first. A BusinessException is then thrown as itself,
					// because the method declares it, and anything else goes through
					// Util.wrapException.
					Object obj = Util.copyObject(throwable, _orb());
					if(obj instanceof BusinessException)
						throw (BusinessException)obj;
					else
						throw Util.wrapException((Throwable)obj);
				}
			}
			// Null on a normal return; it receives the error stream only if the server raised a
			// user exception.
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("recallDocument", true);
					// recall is written before parameters, matching the order of the method
					// signature.
					outputStream.write_value((Serializable)recall);
					outputStream.write_value((Serializable)parameters);
					_invoke(outputStream);
					return;
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// Only this repository id is mapped back to BusinessException, whose value is
					// read from the rest of the same stream. Any other id becomes
					// UnexpectedException.
					if(id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
						throw (BusinessException)inputStream.read_value();
					else
						throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Resend after a remarshal request.
					recallDocument(recall, parameters);
					return;
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map a CORBA system exception to a RemoteException subtype.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Also receives the BusinessException thrown above and rethrows it unchanged, so
			// callers still see the declared type.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns a check result for a recall and may fail with BusinessException. Both the arguments
	 * and the result are copied on the local path.
	 */
	public DocumentCheckFnoTSRecallResult checkDocumentForRecall(TSRecall recall, DocumentSearchForTSRecallParameters parameters)
	throws BusinessException
{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for checkDocumentForRecall.
				ServantObject servantObject = _servant_preinvoke("checkDocumentForRecall", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				// The recursive call both reissues the request and supplies the returned value.
				if(servantObject == null)
					return checkDocumentForRecall(recall, parameters);
				try
				{
					DocumentCheckFnoTSRecallResult result;
					try
					{
						// Copy both arguments in one call before handing them to the servant.
						Object copiedArgs[] = Util.copyObjects(new Object[] {recall, parameters}, _orb());
						recall = (TSRecall)copiedArgs[0];
						parameters = (DocumentSearchForTSRecallParameters)copiedArgs[1];
						// The result is copied before the servant is released, so the caller never
						// holds the servant's own object.
						result = (DocumentCheckFnoTSRecallResult)Util.copyObject(((TSFacade)servantObject.servant).checkDocumentForRecall(recall, parameters), _orb());
					}
					finally
					{
						// Runs even if copying the result fails, so the servant is always
						// returned.
						_servant_postinvoke(servantObject);
					}
					return result;
				}
				catch(Throwable throwable)
				{
					// A copied BusinessException is rethrown as declared; any other failure is
					// wrapped.
					Object obj = Util.copyObject(throwable, _orb());
					if(obj instanceof BusinessException)
						throw (BusinessException)obj;
					else
						throw Util.wrapException((Throwable)obj);
				}
			}
			// Set to the normal reply stream or to the error stream, so the finally block can
			// release either one.
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("checkDocumentForRecall", true);
					outputStream.write_value((Serializable)recall);
					outputStream.write_value((Serializable)parameters);
					// Keeps the reply stream so it can be released after the result has been read.
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// Reads the result as a value type; a null result arrives as null.
					return (DocumentCheckFnoTSRecallResult)inputStream.read_value();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// Same id check as in recallDocument: only this id is turned back into
					// BusinessException.
					if(id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
						throw (BusinessException)inputStream.read_value();
					else
						throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request and return that attempt's result.
					return checkDocumentForRecall(recall, parameters);
				}
				finally
				{
					// Releases whichever reply stream was kept, after the result or exception has
					// been read.
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the CORBA system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow without wrapping.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns a raw List of recalls matching the search parameters.
	 */
	public List findTSRecalls(TSRecallSearchParameters parameters)
{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for findTSRecalls.
				ServantObject servantObject = _servant_preinvoke("findTSRecalls", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findTSRecalls(parameters);
				try
				{
					List list;
					try
					{
						// The single argument is copied with copyObject before the servant sees
						// it.
						parameters = (TSRecallSearchParameters)Util.copyObject(parameters, _orb());
						// The returned List is copied before being handed to the caller.
						list = (List)Util.copyObject(((TSFacade)servantObject.servant).findTSRecalls(parameters), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return list;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			// Set once _invoke returns, so the finally block can release the reply.
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findTSRecalls", true);
					// The parameters are written as one serializable value.
					outputStream.write_value((Serializable)parameters);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// List is an interface, so the reply is read as an abstract interface, which
					// may hold either a value or an object reference.
					return (List)inputStream.read_abstract_interface();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No user exceptions are declared for this operation.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry and return the new result after a remarshal request.
					return findTSRecalls(parameters);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Processes one recall by its primitive id and returns nothing.
	 */
	public void pocessOneRecall(long recallId)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for pocessOneRecall.
				ServantObject servantObject = _servant_preinvoke("pocessOneRecall", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
				{
					// Retry from the top when the servant is unavailable.
					pocessOneRecall(recallId);
					return;
				}
				try
				{
					// A primitive id needs no copying, so the servant is called with it directly.
					try
					{
						((TSFacade)servantObject.servant).pocessOneRecall(recallId);
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			// Null on success, since the void call keeps no reply.
			InputStream inputStream = null;
			try
			{
				try
				{
					// Only a primitive is written, so the plain CORBA OutputStream type is enough
					// and no value-type writes are needed.
					org.omg.CORBA.portable.OutputStream outputStream = (org.omg.CORBA.portable.OutputStream)_request("pocessOneRecall", true);
					// A Java long goes on the wire as a 64-bit IDL long long, written directly, so
					// it can never be null.
					outputStream.write_longlong(recallId);
					_invoke(outputStream);
					return;
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions, so the id is reported as UnexpectedException.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Resend after a remarshal request.
					pocessOneRecall(recallId);
					return;
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Looks up a document id from a user name and a document number; the result is a Long and may
	 * be null.
	 */
	public Long findDocumentIdByRecallNewRegNum(String inisUserName, String docNumber)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for findDocumentIdByRecallNewRegNum.
				ServantObject servantObject = _servant_preinvoke("findDocumentIdByRecallNewRegNum", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findDocumentIdByRecallNewRegNum(inisUserName, docNumber);
				try
				{
					Long documentId;
					try
					{
						// Neither the String arguments nor the Long result are copied on this
						// local path.
						documentId = ((TSFacade)servantObject.servant).findDocumentIdByRecallNewRegNum(inisUserName, docNumber);
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return documentId;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findDocumentIdByRecallNewRegNum", true);
					// Both strings are sent as value types in signature order, so either one may
					// be null.
					outputStream.write_value((Serializable)inisUserName);
					outputStream.write_value((Serializable)docNumber);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The Long is read back as a value type and may therefore be null.
					return (Long)inputStream.read_value();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return findDocumentIdByRecallNewRegNum(inisUserName, docNumber);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Asks whether a document exists for three string criteria and returns a primitive boolean.
	 */
	public boolean checkExistDocumentByParams(String inisUserName, String docNumber, String inisDocType)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for checkExistDocumentByParams.
				ServantObject servantObject = _servant_preinvoke("checkExistDocumentByParams", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return checkExistDocumentByParams(inisUserName, docNumber, inisDocType);
				try
				{
					boolean exists;
					try
					{
						// None of the three strings is copied before the servant call.
						exists = ((TSFacade)servantObject.servant).checkExistDocumentByParams(inisUserName, docNumber, inisDocType);
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return exists;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("checkExistDocumentByParams", true);
					// The three strings are written in signature order: user name, document
					// number, document type.
					outputStream.write_value((Serializable)inisUserName);
					outputStream.write_value((Serializable)docNumber);
					outputStream.write_value((Serializable)inisDocType);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The answer arrives as a primitive boolean, so there is no cast and no null
					// case.
					return inputStream.read_boolean();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return checkExistDocumentByParams(inisUserName, docNumber, inisDocType);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Asks whether a document with the given registration number is being processed for recall.
	 */
	public boolean documentIsRecallProcessing(String regNumber)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for documentIsRecallProcessing.
				ServantObject servantObject = _servant_preinvoke("documentIsRecallProcessing", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return documentIsRecallProcessing(regNumber);
				try
				{
					boolean processing;
					try
					{
						// The single string goes to the servant as it is.
						processing = ((TSFacade)servantObject.servant).documentIsRecallProcessing(regNumber);
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return processing;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("documentIsRecallProcessing", true);
					// The registration number is written as a value type, so null is allowed on
					// the wire.
					outputStream.write_value((Serializable)regNumber);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// A primitive boolean reply needs no null handling.
					return inputStream.read_boolean();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return documentIsRecallProcessing(regNumber);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Four-argument overload: three strings plus a List of values, returning a List.
	 */
	public List findDocumentLightByRegNumberDocStatusFnoCode(String firstValue, String secondValue, List values, String thirdValue)
{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Because the method is overloaded, the operation name carries one suffix per
				// parameter type; the two overloads differ only in this suffix, so it must match
				// exactly on both paths.
				ServantObject servantObject = _servant_preinvoke("findDocumentLightByRegNumberDocStatusFnoCode__CORBA_WStringValue__CORBA_WStringValue__java_util_List__CORBA_WStringValue", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findDocumentLightByRegNumberDocStatusFnoCode(firstValue, secondValue, values, thirdValue);
				try
				{
					List result;
					try
					{
						// Only the List is copied; the String arguments are passed as they are.
						values = (List)Util.copyObject(values, _orb());
						// The returned List is copied before the servant is released.
						result = (List)Util.copyObject(((TSFacade)servantObject.servant).findDocumentLightByRegNumberDocStatusFnoCode(firstValue, secondValue, values, thirdValue), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return result;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findDocumentLightByRegNumberDocStatusFnoCode__CORBA_WStringValue__CORBA_WStringValue__java_util_List__CORBA_WStringValue", true);
					outputStream.write_value((Serializable)firstValue);
					outputStream.write_value((Serializable)secondValue);
					// The List is written with Util.writeAbstractObject, the counterpart of
					// read_abstract_interface, so it can travel as a value or as a remote
					// reference.
					Util.writeAbstractObject(outputStream, values);
					// thirdValue is written after the List, following the signature order.
					outputStream.write_value((Serializable)thirdValue);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The List result is read as an abstract interface.
					return (List)inputStream.read_abstract_interface();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return findDocumentLightByRegNumberDocStatusFnoCode(firstValue, secondValue, values, thirdValue);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Five-argument overload: the same as the four-argument version plus fourthValue, which is
	 * written last.
	 */
	public List findDocumentLightByRegNumberDocStatusFnoCode(String firstValue, String secondValue, List values, String thirdValue, String fourthValue)
{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// The name suffix has one more WStringValue entry than the four-argument overload,
				// and that is how the server tells the two apart.
				ServantObject servantObject = _servant_preinvoke("findDocumentLightByRegNumberDocStatusFnoCode__CORBA_WStringValue__CORBA_WStringValue__java_util_List__CORBA_WStringValue__CORBA_WStringValue", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findDocumentLightByRegNumberDocStatusFnoCode(firstValue, secondValue, values, thirdValue, fourthValue);
				try
				{
					List result;
					try
					{
						// As in the other overload, only the List argument is copied.
						values = (List)Util.copyObject(values, _orb());
						result = (List)Util.copyObject(((TSFacade)servantObject.servant).findDocumentLightByRegNumberDocStatusFnoCode(firstValue, secondValue, values, thirdValue, fourthValue), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return result;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findDocumentLightByRegNumberDocStatusFnoCode__CORBA_WStringValue__CORBA_WStringValue__java_util_List__CORBA_WStringValue__CORBA_WStringValue", true);
					outputStream.write_value((Serializable)firstValue);
					outputStream.write_value((Serializable)secondValue);
					// The List goes in the third position, between secondValue and thirdValue, the
					// same as in the other overload.
					Util.writeAbstractObject(outputStream, values);
					outputStream.write_value((Serializable)thirdValue);
					// The extra string is written last, after thirdValue.
					outputStream.write_value((Serializable)fourthValue);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					return (List)inputStream.read_abstract_interface();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return findDocumentLightByRegNumberDocStatusFnoCode(firstValue, secondValue, values, thirdValue, fourthValue);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns a form version number for an int id and a date.
	 */
	public int getRefusalFormVersion(int tsId, Date currentDate)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for getRefusalFormVersion.
				ServantObject servantObject = _servant_preinvoke("getRefusalFormVersion", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return getRefusalFormVersion(tsId, currentDate);
				try
				{
					int version;
					try
					{
						// Copies the Date so the servant cannot change the caller's object; the
						// int needs no copy.
						currentDate = (Date)Util.copyObject(currentDate, _orb());
						version = ((TSFacade)servantObject.servant).getRefusalFormVersion(tsId, currentDate);
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return version;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("getRefusalFormVersion", true);
					// A Java int maps to the 32-bit IDL long, so write_long here and read_long
					// below carry tsId and the version unchanged.
					outputStream.write_long(tsId);
					// The Date follows the id as a value type and may be null.
					outputStream.write_value((Serializable)currentDate);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The version comes back as a primitive int.
					return inputStream.read_long();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return getRefusalFormVersion(tsId, currentDate);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Sends a filter and returns an OutgoingDeclarationList.
	 */
	public OutgoingDeclarationList findOutgoingDeclarations(OutgoingDeclarationFilter filter)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for findOutgoingDeclarations.
				ServantObject servantObject = _servant_preinvoke("findOutgoingDeclarations", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findOutgoingDeclarations(filter);
				try
				{
					OutgoingDeclarationList outgoingdeclarationlist;
					try
					{
						// Copy the filter so that changes made by the servant stay on its own
						// copy.
						filter = (OutgoingDeclarationFilter)Util.copyObject(filter, _orb());
						// The result is copied before the servant is released.
						outgoingdeclarationlist = (OutgoingDeclarationList)Util.copyObject(((TSFacade)servantObject.servant).findOutgoingDeclarations(filter), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return outgoingdeclarationlist;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findOutgoingDeclarations", true);
					// The filter is written as one value.
					outputStream.write_value((Serializable)filter);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The result is read as a value type and may be null.
					return (OutgoingDeclarationList)inputStream.read_value();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return findOutgoingDeclarations(filter);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns a raw Collection of operations for a primitive declaration id.
	 */
	public Collection getAvailableOperations(long declarationId)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for getAvailableOperations.
				ServantObject servantObject = _servant_preinvoke("getAvailableOperations", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return getAvailableOperations(declarationId);
				try
				{
					Collection collection;
					try
					{
						// No argument needs copying because the id is a primitive; only the
						// Collection result is copied.
						collection = (Collection)Util.copyObject(((TSFacade)servantObject.servant).getAvailableOperations(declarationId), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return collection;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					// Only a primitive is written, so the plain CORBA OutputStream type is enough.
					org.omg.CORBA.portable.OutputStream outputStream = (org.omg.CORBA.portable.OutputStream)_request("getAvailableOperations", true);
					// The long id is written as a 64-bit IDL long long.
					outputStream.write_longlong(declarationId);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// Collection is an interface, so the reply is read as an abstract interface.
					return (Collection)inputStream.read_abstract_interface();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return getAvailableOperations(declarationId);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns the history list for a primitive declaration id.
	 */
	public List findDeclarationHistory(long decalarationId)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for findDeclarationHistory.
				ServantObject servantObject = _servant_preinvoke("findDeclarationHistory", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findDeclarationHistory(decalarationId);
				try
				{
					List list;
					try
					{
						// Only the returned List is copied.
						list = (List)Util.copyObject(((TSFacade)servantObject.servant).findDeclarationHistory(decalarationId), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return list;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA.portable.OutputStream outputStream = (org.omg.CORBA.portable.OutputStream)_request("findDeclarationHistory", true);
					// decalarationId is written as a 64-bit long long.
					outputStream.write_longlong(decalarationId);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The List result is read as an abstract interface.
					return (List)inputStream.read_abstract_interface();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return findDeclarationHistory(decalarationId);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Sends store parameters and returns a ProcessDeclarationResult.
	 */
	public ProcessDeclarationResult processDeclaration(DeclarationStoreParameters parameters)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for processDeclaration.
				ServantObject servantObject = _servant_preinvoke("processDeclaration", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return processDeclaration(parameters);
				try
				{
					ProcessDeclarationResult processdeclarationresult;
					try
					{
						// Copy the parameters first, so the servant's changes do not reach the
						// caller's object.
						parameters = (DeclarationStoreParameters)Util.copyObject(parameters, _orb());
						// The result is copied before the servant is released.
						processdeclarationresult = (ProcessDeclarationResult)Util.copyObject(((TSFacade)servantObject.servant).processDeclaration(parameters), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return processdeclarationresult;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("processDeclaration", true);
					// The parameters travel as one value.
					outputStream.write_value((Serializable)parameters);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The result is read as a value type.
					return (ProcessDeclarationResult)inputStream.read_value();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return processDeclaration(parameters);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Records a history entry from a primitive id, a date and an action, and returns nothing.
	 */
	public void createDeclarationHistory(long declarationId, Date sentDate, HistoryActionType action)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for createDeclarationHistory.
				ServantObject servantObject = _servant_preinvoke("createDeclarationHistory", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
				{
					// Restart when no servant is available.
					createDeclarationHistory(declarationId, sentDate, action);
					return;
				}
				try
				{
					try
					{
						// Only the two object arguments go into the copy array; the primitive
						// declarationId is passed directly.
						Object copiedArgs[] = Util.copyObjects(new Object[] {sentDate, action}, _orb());
						// Array positions follow the array built above: index 0 is the date and
						// index 1 is the action.
						sentDate = (Date)copiedArgs[0];
						action = (HistoryActionType)copiedArgs[1];
						((TSFacade)servantObject.servant).createDeclarationHistory(declarationId, sentDate, action);
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("createDeclarationHistory", true);
					// Write order is the id as long long, then the date, then the action, matching
					// the signature.
					outputStream.write_longlong(declarationId);
					outputStream.write_value((Serializable)sentDate);
					outputStream.write_value((Serializable)action);
					_invoke(outputStream);
					return;
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Resend after a remarshal request.
					createDeclarationHistory(declarationId, sentDate, action);
					return;
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns DeclarationErrors for a document number.
	 */
	public DeclarationErrors findErrorsForDeclaration(String docNumber)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for findErrorsForDeclaration.
				ServantObject servantObject = _servant_preinvoke("findErrorsForDeclaration", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findErrorsForDeclaration(docNumber);
				try
				{
					DeclarationErrors declarationerrors;
					try
					{
						// The String argument is not copied; the result is.
						declarationerrors = (DeclarationErrors)Util.copyObject(((TSFacade)servantObject.servant).findErrorsForDeclaration(docNumber), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return declarationerrors;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findErrorsForDeclaration", true);
					// The number is written as a value type.
					outputStream.write_value((Serializable)docNumber);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The result is read as a value type and may be null.
					return (DeclarationErrors)inputStream.read_value();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return findErrorsForDeclaration(docNumber);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns DeclarationData for a Long id.
	 */
	public DeclarationData findDeclaration(Long declarationId)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for findDeclaration.
				ServantObject servantObject = _servant_preinvoke("findDeclaration", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findDeclaration(declarationId);
				try
				{
					DeclarationData declarationdata;
					try
					{
						// The Long id is passed without copying, and the result is copied before
						// release.
						declarationdata = (DeclarationData)Util.copyObject(((TSFacade)servantObject.servant).findDeclaration(declarationId), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return declarationdata;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findDeclaration", true);
					// Unlike the primitive ids above, this Long is written as a value and may be
					// null.
					outputStream.write_value((Serializable)declarationId);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The result is read as a value type.
					return (DeclarationData)inputStream.read_value();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return findDeclaration(declarationId);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns DeclarationData for a registration number string.
	 */
	public DeclarationData findDeclarationByRegNumber(String declNumber)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for findDeclarationByRegNumber.
				ServantObject servantObject = _servant_preinvoke("findDeclarationByRegNumber", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findDeclarationByRegNumber(declNumber);
				try
				{
					DeclarationData declarationdata;
					try
					{
						// Only the result is copied.
						declarationdata = (DeclarationData)Util.copyObject(((TSFacade)servantObject.servant).findDeclarationByRegNumber(declNumber), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return declarationdata;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findDeclarationByRegNumber", true);
					// The number is written as a value type.
					outputStream.write_value((Serializable)declNumber);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The result is read as a value type.
					return (DeclarationData)inputStream.read_value();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return findDeclarationByRegNumber(declNumber);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns a raw List of commodities for a Long declaration id.
	 */
	public List getCommoditiesByDeclId(Long declarationId)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for getCommoditiesByDeclId.
				ServantObject servantObject = _servant_preinvoke("getCommoditiesByDeclId", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return getCommoditiesByDeclId(declarationId);
				try
				{
					List list;
					try
					{
						// The id is passed as it is; the returned List is copied.
						list = (List)Util.copyObject(((TSFacade)servantObject.servant).getCommoditiesByDeclId(declarationId), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return list;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("getCommoditiesByDeclId", true);
					// The Long is written as a value type.
					outputStream.write_value((Serializable)declarationId);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The List reply is read as an abstract interface.
					return (List)inputStream.read_abstract_interface();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return getCommoditiesByDeclId(declarationId);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns MotivatedRefusalData for a Long declaration id.
	 */
	public MotivatedRefusalData findMotivatedRefusal(Long declarationId)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for findMotivatedRefusal.
				ServantObject servantObject = _servant_preinvoke("findMotivatedRefusal", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findMotivatedRefusal(declarationId);
				try
				{
					MotivatedRefusalData motivatedrefusaldata;
					try
					{
						// Only the result is copied.
						motivatedrefusaldata = (MotivatedRefusalData)Util.copyObject(((TSFacade)servantObject.servant).findMotivatedRefusal(declarationId), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return motivatedrefusaldata;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findMotivatedRefusal", true);
					// The Long is written as a value type.
					outputStream.write_value((Serializable)declarationId);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The result is read as a value type.
					return (MotivatedRefusalData)inputStream.read_value();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return findMotivatedRefusal(declarationId);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Sends refusal parameters and returns nothing.
	 */
	public void processMotivatedRefusal(MotivatedRefusalParameters parameters)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for processMotivatedRefusal.
				ServantObject servantObject = _servant_preinvoke("processMotivatedRefusal", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
				{
					// Restart when no servant is available.
					processMotivatedRefusal(parameters);
					return;
				}
				try
				{
					try
					{
						// Copy the parameters before the servant call.
						parameters = (MotivatedRefusalParameters)Util.copyObject(parameters, _orb());
						((TSFacade)servantObject.servant).processMotivatedRefusal(parameters);
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			// Null on success, since the void call keeps no reply.
			InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("processMotivatedRefusal", true);
					// The parameters are written as one value.
					outputStream.write_value((Serializable)parameters);
					_invoke(outputStream);
					return;
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Resend after a remarshal request.
					processMotivatedRefusal(parameters);
					return;
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	/**
	 * Returns DeclarationData looked up by number for recall handling.
	 */
	public DeclarationData findDeclarationByNumberForRecall(String declNumber)
	{
		try
		{
			if(!Util.isLocal(this));
			else
			{
				// Borrow the servant for findDeclarationByNumberForRecall.
				ServantObject servantObject = _servant_preinvoke("findDeclarationByNumberForRecall", (com.epam.sono.facade.ejb.api.remote._TSFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TSFacade")));
				if(servantObject == null)
					return findDeclarationByNumberForRecall(declNumber);
				try
				{
					DeclarationData declarationdata;
					try
					{
						// Only the result is copied.
						declarationdata = (DeclarationData)Util.copyObject(((TSFacade)servantObject.servant).findDeclarationByNumberForRecall(declNumber), _orb());
					}
					finally
					{
						_servant_postinvoke(servantObject);
					}
					return declarationdata;
				}
				catch(Throwable throwable)
				{
					throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
				}
			}
			org.omg.CORBA_2_3.portable.InputStream inputStream = null;
			try
			{
				try
				{
					org.omg.CORBA_2_3.portable.OutputStream outputStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findDeclarationByNumberForRecall", true);
					// The number is written as a value type.
					outputStream.write_value((Serializable)declNumber);
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputStream);
					// The result is read as a value type.
					return (DeclarationData)inputStream.read_value();
				}
				catch(ApplicationException applicationexception)
				{
					inputStream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
					String id = inputStream.read_string();
					// No declared user exceptions.
					throw new UnexpectedException(id);
				}
				catch(RemarshalException remarshalexception)
				{
					// Retry after a remarshal request.
					return findDeclarationByNumberForRecall(declNumber);
				}
				finally
				{
					_releaseReply(inputStream);
				}
			}
			catch(SystemException systemexception)
			{
				// Map the system exception.
				throw Util.mapSystemException(systemexception);
			}
		}
		catch(Throwable undeclared)
		{
			// Rethrow unchanged.
			throw rethrowUnchecked(undeclared);
		}
	}

	// Rethrows remote exceptions that the facade methods do not declare without wrapping them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased at runtime, so the original throwable is thrown
		// as-is. The method never returns normally; the RuntimeException return type only lets
		// callers write throw, so the compiler sees that branch end.
		throw (T)thrown;
	}

}
