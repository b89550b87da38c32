/*
 * Calls the FSM test facade across RMI-IIOP: each method either marshals its arguments into a
 * CORBA request and reads back the reply, or, when the target servant lives in the same ORB, calls
 * it directly on copies of the arguments. Both paths sit in a retry loop and under an outer catch
 * that rethrows every throwable unchanged.
 */
package com.epam.sono.facade.ejb.api.remote.test;

import com.epam.sono.business.entity.fnodata.Document;

import java.io.Serializable;
import java.rmi.Remote;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _FSMTestRemote_Stub extends Stub implements FSMTestRemote, Remote {
	
	/**
	 * Repository IDs of the remote interface and then its parent interface; _ids hands them to the
	 * ORB so it can check that a reference supports this type.
	 */
	private final static String[] _type_ids = {
		"RMI:com.epam.sono.facade.ejb.api.remote.test.FSMTestRemote:0000000000000000",
		"RMI:com.epam.sono.facade.api.test.FSMTest:0000000000000000"
	};
	
	public String[] _ids ()
	{
		return _type_ids;
	}
	
	public Document createNew (com.epam.sono.business.server.api.state.messages.Message newMessage) throws com.epam.sono.business.util.exception.BusinessException {
		try {
			// retries until the call completes remotely or on a local servant
			while (true) {
				// Locality is checked again on every pass, so a retry after a missing local
				// servant may take the remote path instead.
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					InputStream _in = null;
					try {
						try {
							OutputStream _out = (OutputStream)_request("createNew", true);
							_out.write_value((Serializable)newMessage);
							_in = (InputStream)_invoke(_out);
							Document _result = (Document)_in.read_value();
							return _result;
						} catch (org.omg.CORBA.portable.ApplicationException _ex) {
							// A declared exception comes back as its repository ID string followed
							// by its value; only the business exception ID is read back as an
							// object, and any other ID becomes an UnexpectedException.
							_in = (InputStream)_ex.getInputStream();
							String _id = _in.read_string();
							if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
								throw (com.epam.sono.business.util.exception.BusinessException)_in.read_value();
							else
								throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.portable.RemarshalException _ex) {
							// The ORB asks for the request to be sent again, so the loop builds a
							// fresh request from the start.
							continue;
						}
					} catch (SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						// Runs on return, throw and continue alike, so the reply stream goes back
						// to the ORB before any retry.
						_releaseReply(_in);
					}
				} else {
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("createNew", com.epam.sono.facade.api.test.FSMTest.class);
					// Without a servant the local call cannot run, so the loop starts over and
					// tests locality again.
					if (_so == null)
						continue;
					try {
						// Copying keeps RMI pass-by-value rules, so the servant never works on the
						// caller's own message object.
						com.epam.sono.business.server.api.state.messages.Message newMessage_copy = (com.epam.sono.business.server.api.state.messages.Message)javax.rmi.CORBA.Util.copyObject(newMessage, _orb());
						com.epam.sono.business.entity.fnodata.Document _result = ((com.epam.sono.facade.api.test.FSMTest)_so.servant).createNew(newMessage_copy);
						// The result is copied as well, so the caller and the servant do not share
						// the returned document.
						return (Document)javax.rmi.CORBA.Util.copyObject(_result, _orb());
					} catch (Throwable _ex) {
						// Copying the exception keeps it apart from the servant; a business
						// exception is thrown as declared, and anything else is turned into a
						// client-side exception by wrapException.
						Object _ex_copy = javax.rmi.CORBA.Util.copyObject(_ex, _orb());
						if( _ex_copy instanceof com.epam.sono.business.util.exception.BusinessException){
							throw (com.epam.sono.business.util.exception.BusinessException)_ex_copy;
						}else{
							throw javax.rmi.CORBA.Util.wrapException((Throwable)_ex_copy);
						}
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable _undeclared) {
			throw rethrow(_undeclared);
		}
	}
	
	public void processMessage (Document document, com.epam.sono.business.server.api.state.messages.Message message) throws com.epam.sono.business.util.exception.BusinessException {
		try {
			// retries until the call completes remotely or on a local servant
			while (true) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					InputStream _in = null;
					try {
						try {
							OutputStream _out = (OutputStream)_request("processMessage", true);
							_out.write_value((Serializable)document);
							_out.write_value((Serializable)message);
							_invoke(_out);
							return;
						} catch (org.omg.CORBA.portable.ApplicationException _ex) {
							_in = (InputStream)_ex.getInputStream();
							String _id = _in.read_string();
							if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
								throw (com.epam.sono.business.util.exception.BusinessException)_in.read_value();
							else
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
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("processMessage", com.epam.sono.facade.api.test.FSMTest.class);
					if (_so == null)
						continue;
					try {
						// Copying both arguments in one call keeps any reference shared between
						// document and message shared in the copies too.
						Object _args[] = javax.rmi.CORBA.Util.copyObjects(new Object[]{document, message}, _orb());
						com.epam.sono.business.entity.fnodata.Document document_copy = (com.epam.sono.business.entity.fnodata.Document)_args[0];
						com.epam.sono.business.server.api.state.messages.Message message_copy = (com.epam.sono.business.server.api.state.messages.Message)_args[1];
						((com.epam.sono.facade.api.test.FSMTest)_so.servant).processMessage(document_copy, message_copy);
						return;
					} catch (Throwable _ex) {
						Object _ex_copy = javax.rmi.CORBA.Util.copyObject(_ex, _orb());
						if( _ex_copy instanceof com.epam.sono.business.util.exception.BusinessException){
							throw (com.epam.sono.business.util.exception.BusinessException)_ex_copy;
						}else{
							throw javax.rmi.CORBA.Util.wrapException((Throwable)_ex_copy);
						}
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
		throw (T) thrown;
	}

} // class _FSMTestRemote_Stub
