/*
 * Client-side RMI-IIOP stub that forwards calls on the prolongation facade either over the ORB or
 * straight to a servant in the same process. Each method loops. If the target is remote, it
 * marshals the arguments into a request, invokes it and releases any reply. If the target is
 * local, it obtains the servant, copies the arguments and calls the servant directly, with a
 * matching post-invoke. A RemarshalException or a null servant restarts the loop, and every
 * throwable that leaves the loop is rethrown unchecked through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import java.io.Serializable;
import java.rmi.Remote;

import javax.rmi.CORBA.Stub;

public class _AbsentProlongationFacadeRemote_Stub extends Stub
		implements AbsentProlongationFacadeRemote, Remote {

	/**
	 * Repository ids that identify the target's interfaces to the ORB: the remote interface first,
	 * then the facade interface.
	 */
	private static final String[] _type_ids = {
			"RMI:com.epam.sono.facade.ejb.api.remote.AbsentProlongationFacadeRemote:0000000000000000",
			"RMI:com.epam.sono.facade.api.AbsentProlongationFacade:0000000000000000" };

	/**
	 * Returns the shared static array itself, so callers must not modify it.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * Resolves the interface the local servant must implement; a missing class becomes
	 * NoClassDefFoundError, an Error, so callers need no throws clause.
	 */
	static java.lang.Class classForName(String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}

	public void searchAbsentProlongations(int arg0, java.util.Date arg1, java.util.Date arg2) {
		try {
			// Loops only to retry: a RemarshalException or a null servant starts another attempt,
			// and every other path returns or throws.
			for (;;) {
				// Checked on every attempt, so a retry may take the other branch.
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					// Stays null unless an exception reply is read, so the finally releases either
					// nothing or that reply's stream.
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						// The true flag asks for a response, so _invoke waits for the reply even
						// though the method returns void.
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
								._request("searchAbsentProlongations", true);
						// The int travels as a CORBA long (32 bits), the dates as value types; the
						// write order must match the order the server reads.
						_out.write_long(arg0);
						_out.write_value((Serializable) arg1);
						_out.write_value((Serializable) arg2);
						this._invoke(_out);
						return;

					} catch (org.omg.CORBA.portable.ApplicationException ex) {
						try {
							// An exception reply starts with the exception's repository id; since
							// the method declares no checked exceptions, any such id is reported
							// as UnexpectedException.
							_in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
							String _id = _in.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (org.omg.CORBA.portable.RemarshalException ex) {
						// The ORB asked for the request to be sent again, for example after a
						// location forward, so the loop rebuilds it.
						continue;
					} catch (org.omg.CORBA.SystemException ex) {
						// Converts the CORBA system exception to its RMI form, usually a
						// RemoteException subclass.
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						this._releaseReply(_in);
					}
				} else {
					// Looks up the co-located servant by operation name and requires it to
					// implement AbsentProlongationFacade. Null means it can't be called directly
					// now, so the loop tries again.
					org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("searchAbsentProlongations",
							_AbsentProlongationFacadeRemote_Stub.classForName("com.epam.sono.facade.api.AbsentProlongationFacade"));
					if (_so == null) {
						continue;
					}
					try {
						// Both dates are copied in one call so that shared references stay shared.
						// This gives the servant the same by-value arguments a remote call would;
						// the int needs no copy.
						java.lang.Object[] _tempOs = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] { arg1, arg2 },
								this._orb());
						arg1 = (java.util.Date) _tempOs[0];
						arg2 = (java.util.Date) _tempOs[1];
						((com.epam.sono.facade.api.AbsentProlongationFacade) _so.servant).searchAbsentProlongations(arg0, arg1, arg2);
						return;

					} catch (java.lang.Throwable ex) {
						// The exception is copied so the caller holds no object the servant owns,
						// then wrapException converts it to its client-side form.
						java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, this._orb());
						throw javax.rmi.CORBA.Util.wrapException(exCopy);
					} finally {
						// Reached only after preinvoke returned a servant, so each successful
						// preinvoke gets exactly one postinvoke.
						this._servant_postinvoke(_so);
					}
				}
			}
		} catch (java.lang.Throwable undeclared) {
			// Exceptions, including RemoteException subclasses, escape unchecked because the
			// interface methods declare none.
			throw rethrow(undeclared);
		}
	}

	/**
	 * Overloaded with the StmPatent variant, so the operation name carries the parameter types to
	 * tell the two apart both in the request and in the servant lookup. The flow matches
	 * searchAbsentProlongations.
	 */
	public void saveAbsentProlongations(com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo arg0,
			java.util.Date arg1) {
		try {
			for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
								._request(
										"saveAbsentProlongations__com_epam_sono_business_entity_integration_outgoing_SuspensionSonoInfo__java_util_Date",
										true);
						// Both arguments go as value types in declaration order.
						_out.write_value((Serializable) arg0);
						_out.write_value((Serializable) arg1);
						this._invoke(_out);
						return;
					} catch (org.omg.CORBA.portable.ApplicationException ex) {
						try {
							_in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
							String _id = _in.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (org.omg.CORBA.portable.RemarshalException ex) {
						continue;
					} catch (org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						this._releaseReply(_in);
					}
				} else {
					org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke(
							"saveAbsentProlongations__com_epam_sono_business_entity_integration_outgoing_SuspensionSonoInfo__java_util_Date",
							_AbsentProlongationFacadeRemote_Stub.classForName("com.epam.sono.facade.api.AbsentProlongationFacade"));
					if (_so == null) {
						continue;
					}
					try {
						// The entity and the date are copied together so that a reference shared
						// between them stays shared in the copies.
						java.lang.Object[] _tempOs = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] { arg0, arg1 },
								this._orb());
						arg0 = (com.epam.sono.business.entity.integration.outgoing.SuspensionSonoInfo) _tempOs[0];
						arg1 = (java.util.Date) _tempOs[1];
						((com.epam.sono.facade.api.AbsentProlongationFacade) _so.servant).saveAbsentProlongations(arg0, arg1);
						return;
					} catch (java.lang.Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, this._orb());
						throw javax.rmi.CORBA.Util.wrapException(exCopy);
					} finally {
						this._servant_postinvoke(_so);
					}
				}
			}
		} catch (java.lang.Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Same flow as the other overload; only the operation name and the entity type differ, and the
	 * name must match the server's.
	 */
	public void saveAbsentProlongations(com.epam.sono.business.entity.integration.ingoing.patent.StmPatent arg0,
			java.util.Date arg1) {
		try {
			for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
								._request(
										"saveAbsentProlongations__com_epam_sono_business_entity_integration_ingoing_patent_StmPatent__java_util_Date",
										true);
						_out.write_value((Serializable) arg0);
						_out.write_value((Serializable) arg1);
						this._invoke(_out);
						return;
					} catch (org.omg.CORBA.portable.ApplicationException ex) {
						try {
							_in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
							String _id = _in.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (org.omg.CORBA.portable.RemarshalException ex) {
						continue;
					} catch (org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						this._releaseReply(_in);
					}
				} else {
					org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke(
							"saveAbsentProlongations__com_epam_sono_business_entity_integration_ingoing_patent_StmPatent__java_util_Date",
							_AbsentProlongationFacadeRemote_Stub.classForName("com.epam.sono.facade.api.AbsentProlongationFacade"));
					if (_so == null) {
						continue;
					}
					try {
						java.lang.Object[] _tempOs = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] { arg0, arg1 },
								this._orb());
						arg0 = (com.epam.sono.business.entity.integration.ingoing.patent.StmPatent) _tempOs[0];
						arg1 = (java.util.Date) _tempOs[1];
						((com.epam.sono.facade.api.AbsentProlongationFacade) _so.servant).saveAbsentProlongations(arg0, arg1);
						return;
					} catch (java.lang.Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, this._orb());
						throw javax.rmi.CORBA.Util.wrapException(exCopy);
					} finally {
						this._servant_postinvoke(_so);
					}
				}
			}
		} catch (java.lang.Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Same flow with one value-type argument.
	 */
	public void updateSendDate(com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation arg0) {
		try {
			for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
								._request("updateSendDate", true);
						_out.write_value((Serializable) arg0);
						this._invoke(_out);
						return;
					} catch (org.omg.CORBA.portable.ApplicationException ex) {
						try {
							_in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
							String _id = _in.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (org.omg.CORBA.portable.RemarshalException ex) {
						continue;
					} catch (org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						this._releaseReply(_in);
					}
				} else {
					org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("updateSendDate",
							_AbsentProlongationFacadeRemote_Stub.classForName("com.epam.sono.facade.api.AbsentProlongationFacade"));
					if (_so == null) {
						continue;
					}
					try {
						// A single argument is copied with copyObject instead of copyObjects.
						com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation arg0_copy = (com.epam.sono.business.entity.integration.outgoing.prolongation.AbsentProlongation) javax.rmi.CORBA.Util
								.copyObject(arg0, this._orb());
						((com.epam.sono.facade.api.AbsentProlongationFacade) _so.servant).updateSendDate(arg0_copy);
						return;
					} catch (java.lang.Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, this._orb());
						// Copy then wrap, as in the other methods, so the servant's exception
						// object never reaches the caller.
						throw javax.rmi.CORBA.Util.wrapException(exCopy);
					} finally {
						this._servant_postinvoke(_so);
					}
				}
			}
		} catch (java.lang.Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
		throw (T) exception;
	}
}
