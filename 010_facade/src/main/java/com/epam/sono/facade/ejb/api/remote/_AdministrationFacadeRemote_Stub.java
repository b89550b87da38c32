package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.dto.AccountSearchParamsDto;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;

import java.io.Serializable;
import java.rmi.Remote;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ServantObject;

/**
 * Generated RMI-IIOP client stub for the administration facade.
 * The remote call wrappers either invoke the remote object or fall back to a local servant.
 */
public class _AdministrationFacadeRemote_Stub extends Stub implements AdministrationFacadeRemote, Remote {
	/**
	 * A missing class is turned into the unchecked NoClassDefFoundError, so callers need no
	 * ClassNotFoundException handling.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Account findAccountById(Long id) throws NoObjectException {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj = _servant_preinvoke("findAccountById",
							class$("com.epam.sono.facade.api.AdministrationFacade"));
					// A null servant means local dispatch is not available right now. The loop
					// starts over and checks isLocal again before choosing a path.
					if (servantObj == null) {
						continue;
					}
					try {
						// The Long id goes to the servant uncopied because it is immutable. The
						// result is copied so the caller never shares the servant's Account
						// instance, which keeps by-value semantics even when both sides run in the
						// same ORB.
						Object $result = Util.copyObject(((com.epam.sono.facade.api.AdministrationFacade) servantObj.servant).findAccountById(id), _orb());
						return (com.epam.sono.business.entity.security.Account) $result;
					} catch (Throwable ex) {
						// The exception is copied like a result. Only the declared
						// NoObjectException is rethrown as is; anything else is mapped by
						// wrapException.
						Object $ex = Util.copyObject(ex, _orb());
						if ($ex instanceof NoObjectException) {
							throw (NoObjectException) $ex;
						}
						throw Util.wrapException((Throwable) $ex);
					} finally {
						// Every successful preinvoke must be paired with a postinvoke, whether the
						// call returned or threw.
						_servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA_2_3.portable.InputStream _in = null;
				try {
					// The true flag asks for a reply, because this call returns a value.
					org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findAccountById", true);
					_out.write_value((Serializable) id);
					_in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
					Account _result = (com.epam.sono.business.entity.security.Account) _in.read_value();
					return _result;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					try {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						String _id = _in.read_string();
						// The repository ID uses the Java-to-IDL mapping, which replaces the
						// "Exception" suffix with "Ex". It must match the ID the server writes, or
						// the declared exception turns into an UnexpectedException.
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (NoObjectException) _in.read_value();
						}
						throw new java.rmi.UnexpectedException(_id);
					} catch (org.omg.CORBA.SystemException _sx) {
						throw Util.mapSystemException(_sx);
					}
				} catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				} catch (org.omg.CORBA.SystemException _sx) {
					throw Util.mapSystemException(_sx);
				} finally {
					// _in is still null if the request failed before a reply arrived. The reply is
					// released on every exit path.
					_releaseReply(_in);
				}
			}
		} catch (Throwable undeclared) {
			// checked exceptions the interface does not declare are rethrown unchecked
			throw rethrow$(undeclared);
		}
	}

	public ListModel findAccountsByPattern(AccountSearchParamsDto params) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj = _servant_preinvoke("findAccountsByPattern",
							class$("com.epam.sono.facade.api.AdministrationFacade"));
					if (servantObj == null) {
						continue;
					}
					try {
						// Arguments are copied before the local call so changes the servant makes
						// to the DTO never reach the caller's object. The same applies to the
						// Account in saveAccount.
						AccountSearchParamsDto tmpparams = (AccountSearchParamsDto) Util.copyObject(params,
								_orb());
						Object $result = Util.copyObject(((com.epam.sono.facade.api.AdministrationFacade) servantObj.servant).findAccountsByPattern(tmpparams), _orb());
						return (com.epam.sono.business.entity.common.list.ListModel) $result;
					} catch (Throwable ex) {
						Object $ex = Util.copyObject(ex, _orb());
						throw Util.wrapException((Throwable) $ex);
					} finally {
						_servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA_2_3.portable.InputStream _in = null;
				try {
					org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findAccountsByPattern", true);
					_out.write_value((Serializable) params);
					_in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
					ListModel _result = (com.epam.sono.business.entity.common.list.ListModel) _in.read_value();
					return _result;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					try {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						String _id = _in.read_string();
						throw new java.rmi.UnexpectedException(_id);
					} catch (org.omg.CORBA.SystemException _sx) {
						throw Util.mapSystemException(_sx);
					}
				} catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				} catch (org.omg.CORBA.SystemException _sx) {
					throw Util.mapSystemException(_sx);
				} finally {
					_releaseReply(_in);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public List findActiveAccountsAsGuide(AccountSearchParamsDto params) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj = _servant_preinvoke("findActiveAccountsAsGuide",
							class$("com.epam.sono.facade.api.AdministrationFacade"));
					if (servantObj == null) {
						continue;
					}
					try {
						AccountSearchParamsDto tmpparams = (AccountSearchParamsDto) Util.copyObject(params,
								_orb());
						Object $result = Util.copyObject(((com.epam.sono.facade.api.AdministrationFacade) servantObj.servant).findActiveAccountsAsGuide(tmpparams), _orb());
						return (java.util.List) $result;
					} catch (Throwable ex) {
						Object $ex = Util.copyObject(ex, _orb());
						throw Util.wrapException((Throwable) $ex);
					} finally {
						_servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA_2_3.portable.InputStream _in = null;
				try {
					org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findActiveAccountsAsGuide", true);
					_out.write_value((Serializable) params);
					_in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
					// The declared type is the interface java.util.List, so it is read as an
					// abstract interface. The reply may carry either an object reference or a
					// value.
					List _result = (java.util.List) _in.read_abstract_interface();
					return _result;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					try {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						String _id = _in.read_string();
						throw new java.rmi.UnexpectedException(_id);
					} catch (org.omg.CORBA.SystemException _sx) {
						throw Util.mapSystemException(_sx);
					}
				} catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				} catch (org.omg.CORBA.SystemException _sx) {
					throw Util.mapSystemException(_sx);
				} finally {
					_releaseReply(_in);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public Account saveAccount(Account account) throws DuplicateObjectException {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj = _servant_preinvoke("saveAccount",
							class$("com.epam.sono.facade.api.AdministrationFacade"));
					if (servantObj == null) {
						continue;
					}
					try {
						Account tmpaccount = (Account) Util.copyObject(account,
								_orb());
						Object $result = Util.copyObject(((com.epam.sono.facade.api.AdministrationFacade) servantObj.servant).saveAccount(tmpaccount), _orb());
						return (com.epam.sono.business.entity.security.Account) $result;
					} catch (Throwable ex) {
						Object $ex = Util.copyObject(ex, _orb());
						if ($ex instanceof DuplicateObjectException) {
							throw (DuplicateObjectException) $ex;
						}
						throw Util.wrapException((Throwable) $ex);
					} finally {
						_servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA_2_3.portable.InputStream _in = null;
				try {
					org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("saveAccount", true);
					_out.write_value((Serializable) account);
					_in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
					Account _result = (com.epam.sono.business.entity.security.Account) _in.read_value();
					return _result;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					try {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						String _id = _in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/DuplicateObjectEx:1.0")) {
							throw (DuplicateObjectException) _in.read_value();
						}
						throw new java.rmi.UnexpectedException(_id);
					} catch (org.omg.CORBA.SystemException _sx) {
						throw Util.mapSystemException(_sx);
					}
				} catch (org.omg.CORBA.portable.RemarshalException _rx) {
					continue;
				} catch (org.omg.CORBA.SystemException _sx) {
					throw Util.mapSystemException(_sx);
				} finally {
					_releaseReply(_in);
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * The most-derived interface is listed first, followed by the interface it extends.
	 */
	private static final String[] _type_ids = { "RMI:com.epam.sono.facade.ejb.api.remote.AdministrationFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.AdministrationFacade:0000000000000000", };

	/**
	 * This returns the shared static array, so callers must not modify it.
	 */
	public String[] _ids() {
		return _type_ids;
	}
}
