/*
 * Calls the guides history facade across RMI-IIOP, sending a filter to get a result back or a DTO
 * to save. Each method marshals a request to a remote object, or calls a servant in the same ORB
 * on copied values, retrying inside a loop. Neither method declares an application exception, so
 * any exception reply is reported as unexpected.
 */
package com.epam.sono.facade.ejb.api.remote.ts;

import com.epam.sono.facade.api.ts.SotoGuidesHistoryFacade;
import com.epam.soto.persistence.entity.search.GuidesHistoryResult;

import java.io.Serializable;
import java.rmi.Remote;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _SotoGuidesHistoryFacadeRemote_Stub extends Stub implements SotoGuidesHistoryFacadeRemote, Remote {
	
	private final static String[] _type_ids = {
		"RMI:com.epam.sono.facade.ejb.api.remote.ts.SotoGuidesHistoryFacadeRemote:0000000000000000",
		"RMI:com.epam.sono.facade.api.ts.SotoGuidesHistoryFacade:0000000000000000"
	};
	
	public String[] _ids ()
	{
		return _type_ids;
	}
	
	/**
	 * Returns the result read from the reply, or on the local path a copy of the servant's result,
	 * so the caller never holds the servant's own object.
	 */
	public GuidesHistoryResult getGuidesHistory (com.epam.soto.persistence.entity.search.GuidesHistoryFilter guidesHistoryFilter) {
		try {
			// retries until the call completes remotely or on a local servant
			while (true) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					InputStream _in = null;
					try {
						try {
							OutputStream _out = (OutputStream)_request("getGuidesHistory", true);
							_out.write_value((Serializable)guidesHistoryFilter);
							_in = (InputStream)_invoke(_out);
							GuidesHistoryResult _result = (GuidesHistoryResult)_in.read_value();
							return _result;
						} catch (org.omg.CORBA.portable.ApplicationException _ex) {
							// No application exception is declared for this call, so its
							// repository ID is only kept as the message of an UnexpectedException.
							_in = (InputStream)_ex.getInputStream();
							String _id = _in.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.portable.RemarshalException _ex) {
							continue;
						}
					} catch (SystemException _ex) {
						// CORBA system exceptions are mapped to the matching RemoteException,
						// which the outer catch lets through without a throws clause.
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_in);
					}
				} else {
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getGuidesHistory", SotoGuidesHistoryFacade.class);
					// A null servant sends the loop back to the locality check rather than
					// failing.
					if (_so == null)
						continue;
					try {
						com.epam.soto.persistence.entity.search.GuidesHistoryFilter guidesHistoryFilter_copy = (com.epam.soto.persistence.entity.search.GuidesHistoryFilter)javax.rmi.CORBA.Util.copyObject(guidesHistoryFilter, _orb());
						com.epam.soto.persistence.entity.search.GuidesHistoryResult _result = ((SotoGuidesHistoryFacade)_so.servant).getGuidesHistory(guidesHistoryFilter_copy);
						return (GuidesHistoryResult)javax.rmi.CORBA.Util.copyObject(_result, _orb());
					} catch (Throwable _ex) {
						// Every exception from the servant is copied and wrapped, since none is
						// declared for the caller.
						Object _ex_copy = javax.rmi.CORBA.Util.copyObject(_ex, _orb());
						throw javax.rmi.CORBA.Util.wrapException((Throwable)_ex_copy);
					} finally {
						// Must follow every successful preinvoke, whatever way the local call
						// ends.
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable _undeclared) {
			throw rethrow(_undeclared);
		}
	}
	
	public void saveAction (com.epam.soto.persistence.dto.data.GuidesHistoryDTO guidesHistoryDto) {
		try {
			// retries until the call completes remotely or on a local servant
			while (true) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					// Only the repository ID string is read from this stream, so the portable
					// InputStream type is enough here.
					org.omg.CORBA.portable.InputStream _in = null;
					try {
						try {
							OutputStream _out = (OutputStream)_request("saveAction", true);
							_out.write_value((Serializable)guidesHistoryDto);
							// Nothing is read from the reply, so _in stays null unless an
							// exception reply arrives.
							_invoke(_out);
							return;
						} catch (org.omg.CORBA.portable.ApplicationException _ex) {
							_in = _ex.getInputStream();
							String _id = _in.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.portable.RemarshalException _ex) {
							continue;
						}
					} catch (SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_in);
					}
				} else {
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("saveAction", SotoGuidesHistoryFacade.class);
					if (_so == null)
						continue;
					try {
						com.epam.soto.persistence.dto.data.GuidesHistoryDTO guidesHistoryDto_copy = (com.epam.soto.persistence.dto.data.GuidesHistoryDTO)javax.rmi.CORBA.Util.copyObject(guidesHistoryDto, _orb());
						((SotoGuidesHistoryFacade)_so.servant).saveAction(guidesHistoryDto_copy);
						return;
					} catch (Throwable _ex) {
						Object _ex_copy = javax.rmi.CORBA.Util.copyObject(_ex, _orb());
						throw javax.rmi.CORBA.Util.wrapException((Throwable)_ex_copy);
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable _undeclared) {
			throw rethrow(_undeclared);
		}
	}
	
	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to a type parameter is unchecked and erased, so the original throwable leaves
		// as it was; the RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

}
