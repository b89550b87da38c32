/*
 * RMI-IIOP client stub for audit journal searches, built as a retry loop like the prolongation
 * stub. It either marshals the search criteria to a remote target or copies them for a co-located
 * servant. Unlike the void methods there, it reads back a List, and on both paths the caller
 * receives a result not shared with the servant.
 */
package com.epam.sono.facade.ejb.api.remote;

import java.io.Serializable;
import java.rmi.Remote;

import javax.rmi.CORBA.Stub;

public class _AuditJournalFacadeRemote_Stub extends Stub
		implements AuditJournalFacadeRemote, Remote {

	/**
	 * Ids for the remote interface and the audit journal facade interface, in that order.
	 */
	private static final String[] _type_ids = {
			"RMI:com.epam.sono.facade.ejb.api.remote.AuditJournalFacadeRemote:0000000000000000",
			"RMI:com.epam.sono.facade.api.AuditJournalFacade:0000000000000000" };

	public String[] _ids() {
		return _type_ids;
	}

	static java.lang.Class classForName(String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}

	public java.util.List findAuditJournalRecords(com.epam.sono.business.entity.fnodata.audit.AuditSearchCriteria arg0) {
		try {
			for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					org.omg.CORBA_2_3.portable.InputStream _in = null;
					try {
						org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) this
								._request("findAuditJournalRecords", true);
						_out.write_value((Serializable) arg0);
						// The reply stream is kept in _in, so the finally releases it only after
						// the list has been read.
						_in = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out);
						// The list is read as an abstract interface, which the stream decodes as
						// either a value or an object reference.
						java.util.List _result = (java.util.List) _in.read_abstract_interface();
						return _result;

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
					// The servant must implement AuditJournalFacade; a null result means it can't
					// be called directly now, so the loop retries.
					org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("findAuditJournalRecords",
							classForName("com.epam.sono.facade.api.AuditJournalFacade"));
					if (_so == null)
						continue;
					try {
						// The criteria are copied so the servant can't change the caller's object.
						com.epam.sono.business.entity.fnodata.audit.AuditSearchCriteria arg0_copy = (com.epam.sono.business.entity.fnodata.audit.AuditSearchCriteria) javax.rmi.CORBA.Util
								.copyObject(arg0, this._orb());
						java.util.List _result = ((com.epam.sono.facade.api.AuditJournalFacade) _so.servant).findAuditJournalRecords(arg0_copy);

						// The result is copied before it is returned, so changes to the list by
						// the caller don't reach servant state.
						return (java.util.List) javax.rmi.CORBA.Util.copyObject(_result, this._orb());
					} catch (java.lang.Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, this._orb());
						throw javax.rmi.CORBA.Util.wrapException(exCopy);
					} finally {
						this._servant_postinvoke(_so);
					}
				}
			}
		} catch (java.lang.Throwable undeclared) {
			// Exceptions leave unchecked, since findAuditJournalRecords declares none.
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
		throw (T) exception;
	}
}
