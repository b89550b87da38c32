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
import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.facade.api.AdministrationFacade;
import java.rmi.UnexpectedException;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.entity.security.dto.RolesSearchParamsDto;
import com.epam.sono.business.entity.security.Function;
import java.util.Map;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.dto.LoginResultDto;
import com.epam.sono.business.entity.security.TradingDay;
import java.util.Set;
import com.epam.sono.business.entity.security.dto.AdminAuditSearchParamDto;
import com.epam.sono.business.entity.security.setting.AccountSetting;

/**
 * Generated RMI-IIOP client stub for the administration facade.
 * The remote call wrappers either invoke the remote object or fall back to a local servant.
 */
public class _AdministrationFacadeRemote_Stub extends Stub implements AdministrationFacadeRemote, Remote {
	/**
	 * Resolves a class by name for the expected-servant-type argument of _servant_preinvoke. A
	 * missing class turns the checked ClassNotFoundException into NoClassDefFoundError, an Error,
	 * so callers need no throws clause. The result is not stored, so every local call does the
	 * lookup again.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Looks up one account by a Long id. The id goes out with write_value, so a null id can still
	 * be marshalled, and the reply is read back as an Account value. NoObjectException is the only
	 * declared failure and is recognised on both the local and the remote path.
	 */
	public Account findAccountById(Long id) throws NoObjectException {
		try {
			// The loop has no exit except return or throw. A null servant or a RemarshalException
			// starts a new pass, and each pass decides again, through Util.isLocal, between the
			// local path and the remote path.
			while (true) {
				if (Util.isLocal(this)) {
					// _servant_preinvoke asks the ORB for the co-located servant and names the
					// facade interface as the type it must implement. A null result means the
					// servant cannot be used for this call, so the pass is abandoned.
					ServantObject servantObj = _servant_preinvoke("findAccountById",
							class$("com.epam.sono.facade.api.AdministrationFacade"));
					if (servantObj == null) {
						continue;
					}
					try {
						// The Long id is handed over uncopied. The returned Account is copied with
						// Util.copyObject, so the caller gets its own graph of objects, as it
						// would after a by-value remote reply, and changes on either side stay
						// apart.
						Object $result = Util.copyObject(((com.epam.sono.facade.api.AdministrationFacade) servantObj.servant).findAccountById(id), _orb());
						return (com.epam.sono.business.entity.security.Account) $result;
					} catch (Throwable ex) {
						// The exception is copied before it is tested, so the caller never holds
						// the servant's instance. A copied NoObjectException is rethrown as
						// itself; anything else goes to Util.wrapException, which maps it to the
						// exception a remote caller would see.
						Object $ex = Util.copyObject(ex, _orb());
						if ($ex instanceof NoObjectException) {
							throw (NoObjectException) $ex;
						}
						throw Util.wrapException((Throwable) $ex);
					} finally {
						// Runs whether the servant returned or threw. Every _servant_preinvoke
						// that returned a servant must be matched by this call, so it cannot move
						// out of the finally.
						_servant_postinvoke(servantObj);
					}
				}
				// Declared outside the try so that the finally can release whichever reply stream
				// was obtained, the normal reply or the one carried by an ApplicationException. It
				// stays null when neither was reached, for example when _request or _invoke
				// failed.
				org.omg.CORBA_2_3.portable.InputStream _in = null;
				try {
					// The flag true asks for a response. The operation name must equal the name
					// the server side dispatches on; changing it here alone makes the server
					// reject the call.
					org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findAccountById", true);
					_out.write_value((Serializable) id);
					_in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
					// _invoke returns only for a normal reply. User exceptions, remarshal requests
					// and CORBA system errors arrive as the exceptions caught below.
					Account _result = (com.epam.sono.business.entity.security.Account) _in.read_value();
					return _result;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					try {
						// An exception reply starts with its repository id string, which must be
						// read before the exception body. Worked case: a server-side
						// NoObjectException arrives with the NoObjectEx id tested below, is read
						// with read_value and thrown as itself; any other id is reported as
						// UnexpectedException whose message is that id.
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						String _id = _in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (NoObjectException) _in.read_value();
						}
						throw new java.rmi.UnexpectedException(_id);
					} catch (org.omg.CORBA.SystemException _sx) {
						// A CORBA failure while reading the exception reply is mapped the same way
						// as one from the request itself.
						throw Util.mapSystemException(_sx);
					}
				} catch (org.omg.CORBA.portable.RemarshalException _rx) {
					// RemarshalException means the ORB wants the request sent again. The finally
					// still releases the reply before the next pass builds a fresh request.
					continue;
				} catch (org.omg.CORBA.SystemException _sx) {
					// Util.mapSystemException turns a CORBA system exception into the matching
					// java.rmi exception type, which then leaves through rethrow$.
					throw Util.mapSystemException(_sx);
				} finally {
					_releaseReply(_in);
				}
			}
		} catch (Throwable undeclared) {
			// checked exceptions the interface does not declare are rethrown unchecked
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Runs an account search from an AccountSearchParamsDto and returns the servant's ListModel.
	 * No checked exception is declared, so every user-exception reply ends as UnexpectedException,
	 * and every local servant failure goes through Util.wrapException.
	 */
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
						// The search parameters are copied before the servant sees them, so any
						// change the servant makes to its argument does not reach the caller's
						// DTO.
						AccountSearchParamsDto tmpparams = (AccountSearchParamsDto) Util.copyObject(params,
								_orb());
						// The ListModel result is copied as well, together with the object graph
						// reachable from it, before it is returned.
						Object $result = Util.copyObject(((com.epam.sono.facade.api.AdministrationFacade) servantObj.servant).findAccountsByPattern(tmpparams), _orb());
						return (com.epam.sono.business.entity.common.list.ListModel) $result;
					} catch (Throwable ex) {
						Object $ex = Util.copyObject(ex, _orb());
						// With no declared exception to let through, every servant failure is
						// copied and handed to Util.wrapException without an instanceof test.
						throw Util.wrapException((Throwable) $ex);
					} finally {
						_servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA_2_3.portable.InputStream _in = null;
				try {
					org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findAccountsByPattern", true);
					// The DTO is written as a value; the cast only selects the Serializable
					// overload of write_value.
					_out.write_value((Serializable) params);
					_in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
					ListModel _result = (com.epam.sono.business.entity.common.list.ListModel) _in.read_value();
					return _result;
				} catch (org.omg.CORBA.portable.ApplicationException _ex) {
					try {
						_in = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
						String _id = _in.read_string();
						// No user exception is declared, so any repository id read here, whichever
						// exception class it names, yields UnexpectedException carrying that id.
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
	 * Takes the same search DTO as findAccountsByPattern but returns a plain List instead of a
	 * ListModel.
	 */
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
						// The List is copied with everything reachable from it, so the caller may
						// modify the list or its elements without touching the servant's data.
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
					// List is an interface type, so the reply is read with read_abstract_interface
					// rather than read_value. The server must write the result with the matching
					// abstract-interface call, or the stream is misread.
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

	/**
	 * Stores a new Account and returns the Account the servant hands back;
	 * DuplicateObjectException is the declared failure and is recognised on both paths.
	 */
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
						// The argument is copied, so ids or fields the servant sets on it show up
						// only in the returned copy, never in the caller's object. Callers that
						// need the stored state must use the return value.
						Account tmpaccount = (Account) Util.copyObject(account,
								_orb());
						Object $result = Util.copyObject(((com.epam.sono.facade.api.AdministrationFacade) servantObj.servant).saveAccount(tmpaccount), _orb());
						return (com.epam.sono.business.entity.security.Account) $result;
					} catch (Throwable ex) {
						Object $ex = Util.copyObject(ex, _orb());
						// A copied DuplicateObjectException passes through unchanged; any other
						// throwable is mapped by Util.wrapException.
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
						// Only the DuplicateObjectEx repository id is turned back into its
						// exception; for example a reply with the NoObjectEx id would become
						// UnexpectedException here, since saveAccount does not declare that class.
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
	 * Repository ids, in RMI: form, for AdministrationFacadeRemote and AdministrationFacade. The
	 * ORB compares them with an object reference's type to decide whether this stub can stand for
	 * it.
	 */
	private static final String[] _type_ids = { "RMI:com.epam.sono.facade.ejb.api.remote.AdministrationFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.AdministrationFacade:0000000000000000", };

	/**
	 * Returns the shared static array itself, not a copy, so callers must not modify its entries.
	 */
	public String[] _ids() {
		return _type_ids;
	}

    /**
     * Blocks the account held in the wrapper. The call is void, so nothing is read from a normal
     * reply, and NoObjectException is the one declared failure.
     */
    public void blockAccount(AuditableEntityWrapper wrapper) throws NoObjectException {
        try {
            // retried on remarshal or when no local servant is available
            while (true) {
                // Here the remote path comes first and the local path sits in the else. Each pass
                // takes exactly one of the two branches, so their order does not change what the
                // method does.
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) this._request("blockAccount", true);
                        out.write_value((Serializable) wrapper);
                        // A void reply carries no body, so the stream _invoke returns is not kept
                        // and in stays null unless an ApplicationException supplies one.
                        this._invoke(out);
                        return;
                    } catch (ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            // The id comes first in the exception stream. The NoObjectEx id yields
                            // the NoObjectException itself; any other id, including one for
                            // DuplicateObjectException, ends as UnexpectedException.
                            String _id = in.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) in.read_value();
                            }

                            throw new UnexpectedException(_id);
                        } catch (SystemException systemEx) {
                            // Covers CORBA errors while decoding the exception reply, mapping them
                            // like any other system exception.
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    // Local path: the facade interface is named as the expected servant type,
                    // which the cast of _so.servant below relies on.
                    ServantObject _so = this._servant_preinvoke("blockAccount", class$("com.epam.sono.facade.api.AdministrationFacade"));
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // Only the wrapper needs copying, since the call returns nothing and
                            // so has no result to copy back.
                            AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper) Util.copyObject(wrapper, this._orb());
                            ((AdministrationFacade) _so.servant).blockAccount(wrapperCopy);
                            return;
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, this._orb());

                            // The copy, not the servant's own exception, is what the caller
                            // receives; only NoObjectException keeps its type, everything else is
                            // mapped by Util.wrapException.
                            if (exCopy instanceof NoObjectException) {
                                throw (NoObjectException) exCopy;
                            }

                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            this._servant_postinvoke(_so);
                        }

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Unblocks the account held in the wrapper and returns the resulting Account. The String value
     * is a second argument sent after the wrapper.
     */
    public Account unblockAccount(AuditableEntityWrapper wrapper, String value) throws NoObjectException {
        try {
            // retried on remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;

                    try {
                        OutputStream _out = (OutputStream) this._request("unblockAccount", true);
                        // Arguments are written in declaration order, wrapper then value. The
                        // server reads them in that order, so swapping these lines would hand each
                        // parameter the other's object.
                        _out.write_value((Serializable) wrapper);
                        _out.write_value((Serializable) value);
                        _in = (InputStream) this._invoke(_out);
                        // The Account result is a value type and is read with read_value from the
                        // reply stream kept in _in, which the finally then releases.
                        Account _arg_ret = (Account) _in.read_value();
                        return _arg_ret;
                    } catch (ApplicationException ex) {
                        try {
                            _in = (InputStream) ex.getInputStream();
                            String _id = _in.read_string();
                            // Same id handling as blockAccount: the NoObjectEx id gives back
                            // NoObjectException, every other id gives UnexpectedException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) _in.read_value();
                            }

                            throw new UnexpectedException(_id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(_in);
                    }

                } else {
                    ServantObject _so = this._servant_preinvoke("unblockAccount", class$("com.epam.sono.facade.api.AdministrationFacade"));
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper) Util.copyObject(wrapper, this._orb());
                            // The wrapper is copied, while the String value is passed as it is.
                            // The Account the servant returns is copied before it reaches the
                            // caller.
                            return (Account) Util.copyObject(((AdministrationFacade) _so.servant).unblockAccount(wrapperCopy, value), this._orb());
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, this._orb());

                            if (exCopy instanceof NoObjectException) {
                                throw (NoObjectException) exCopy;
                            }

                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            this._servant_postinvoke(_so);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Changes an account's password. The wrapper and password travel as values and the primitive
     * flag as a CORBA boolean; nothing is returned and NoObjectException is declared.
     */
    public void changePassword(AuditableEntityWrapper wrapper, String password, boolean flag) throws NoObjectException {
        try {
            // retried on remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) this._request("changePassword", true);
                        out.write_value((Serializable) wrapper);
                        out.write_value((Serializable) password);
                        // write_boolean matches the primitive boolean parameter. A boxed Boolean
                        // would be written with write_value instead, as the second findRoles
                        // overload does with its first flag.
                        out.write_boolean(flag);
                        this._invoke(out);
                        return;
                    } catch (ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String _id = in.read_string();
                            // The NoObjectEx id is the only one mapped back; every other id,
                            // whatever the server threw, ends as UnexpectedException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) in.read_value();
                            }

                            throw new UnexpectedException(_id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    ServantObject _so = this._servant_preinvoke("changePassword", class$("com.epam.sono.facade.api.AdministrationFacade"));
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // Only the wrapper is copied; password and flag go to the servant
                            // unchanged.
                            AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper) Util.copyObject(wrapper, this._orb());
                            ((AdministrationFacade) _so.servant).changePassword(wrapperCopy, password, flag);
                            return;
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, this._orb());

                            if (exCopy instanceof NoObjectException) {
                                throw (NoObjectException) exCopy;
                            }

                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            this._servant_postinvoke(_so);
                        }

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Removes the account held in the wrapper. Laid out like blockAccount: one value argument, no
     * result, and NoObjectException as the declared failure.
     */
    public void removeAccount(AuditableEntityWrapper wrapper) throws NoObjectException {
        try {
            // retried on remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) this._request("removeAccount", true);
                        out.write_value((Serializable) wrapper);
                        // Nothing is read from the normal reply, so the finally releases a null
                        // stream unless an exception reply was read.
                        this._invoke(out);
                        return;
                    } catch (ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String _id = in.read_string();
                            // A NoObjectException from the server is rebuilt from the reply; other
                            // ids become UnexpectedException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) in.read_value();
                            }

                            throw new UnexpectedException(_id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    ServantObject _so = this._servant_preinvoke("removeAccount", class$("com.epam.sono.facade.api.AdministrationFacade"));
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // The wrapper is copied so the servant cannot change the caller's
                            // object while removing the account.
                            AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper) Util.copyObject(wrapper, this._orb());
                            ((AdministrationFacade) _so.servant).removeAccount(wrapperCopy);
                            return;
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, this._orb());

                            if (exCopy instanceof NoObjectException) {
                                throw (NoObjectException) exCopy;
                            }

                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            this._servant_postinvoke(_so);
                        }

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Restores the account held in the wrapper and returns the resulting Account. Laid out like
     * unblockAccount: wrapper and String value out, an Account value back, NoObjectException
     * declared.
     */
    public Account restoreAccount(AuditableEntityWrapper wrapper, String value) throws NoObjectException {
        try {
            // retried on remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        OutputStream out = (OutputStream) this._request("restoreAccount", true);
                        // Wrapper first, then the String; the server reads them in the same order.
                        out.write_value((Serializable) wrapper);
                        out.write_value((Serializable) value);
                        in = (InputStream) this._invoke(out);
                        // The reply stream is kept in in so the finally can release it after the
                        // Account value has been read.
                        Account _arg_ret = (Account) in.read_value();
                        return _arg_ret;
                    } catch (ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String _id = in.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) in.read_value();
                            }

                            throw new UnexpectedException(_id);
                        } catch (SystemException systemEx) {
                            throw Util.mapSystemException(systemEx);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }

                } else {
                    ServantObject _so = this._servant_preinvoke("restoreAccount", class$("com.epam.sono.facade.api.AdministrationFacade"));
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper) Util.copyObject(wrapper, this._orb());
                            // The wrapper is copied and the String is not; the servant's Account
                            // is copied before the caller sees it.
                            return (Account) Util.copyObject(((AdministrationFacade) _so.servant).restoreAccount(wrapperCopy, value), this._orb());
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, this._orb());

                            // A copied NoObjectException is rethrown as itself; other failures go
                            // through Util.wrapException.
                            if (exCopy instanceof NoObjectException) {
                                throw (NoObjectException) exCopy;
                            }

                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            this._servant_postinvoke(_so);
                        }
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

	/**
	 * Updates an existing Account and returns what the servant hands back; NoObjectException is
	 * the declared failure.
	 */
	public Account editAccount(Account account) throws NoObjectException {
		try {
			while(true){
				// The remote branch has no else. The local code after it is reached only when
				// Util.isLocal is true, because every remote outcome returns, throws or continues.
				if (!Util.isLocal(this)) {
					// remote call through the ORB; a remarshal request retries the call
					InputStream localInputStream = null;
					try {
						// The inner try handles ApplicationException and RemarshalException. The
						// outer one maps any SystemException, including one raised while reading
						// the exception reply, and its finally releases the reply stream on every
						// exit, continue included.
						try {
							OutputStream localOutputStream = (OutputStream)_request("editAccount", true);
							localOutputStream.write_value((Serializable)account);
							localInputStream = (InputStream)_invoke(
									localOutputStream);
							Account localAccount1 = (Account)localInputStream
									.read_value();
							return localAccount1;
						} catch (ApplicationException localApplicationException) {
							localInputStream = (InputStream)localApplicationException
									.getInputStream();
							String exceptionId = localInputStream.read_string();
							// Worked case: the server throws NoObjectException, the reply carries
							// the NoObjectEx id, the test matches, and read_value rebuilds the
							// exception, which is thrown; any other id becomes
							// UnexpectedException.
							if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
								throw ((NoObjectException)localInputStream.read_value());
							}
							throw new UnexpectedException(exceptionId);
						} catch (RemarshalException localRemarshalException) {
							// Leaving through continue still runs the outer finally, so the reply
							// is released before the retry.
							continue;
						}
					} catch (SystemException localSystemException) {
						throw Util.mapSystemException(localSystemException);
					} finally {
						_releaseReply(localInputStream);
					}
				}

				// co-located servant: arguments, results and exceptions are passed as copies
				ServantObject localServantObject = _servant_preinvoke(
						"editAccount", class$(
								"com.epam.sono.facade.api.AdministrationFacade"));
				// No usable servant on this pass; the loop checks Util.isLocal again.
				if (localServantObject == null) {
					continue;
				}
				try {
					// The caller's Account is copied before the update, and the servant's returned
					// Account is copied again, so neither side keeps a reference into the other's
					// objects.
					Account accountCopy = (Account)Util.copyObject(account, _orb());
					Account localAccount2 = (Account)Util.copyObject(
							((AdministrationFacade)localServantObject.servant)
							.editAccount(accountCopy), _orb());
					return localAccount2;
				} catch (Throwable servantThrowable) {
					Throwable localThrowable = (Throwable)Util.copyObject(
							servantThrowable, _orb());
					// The exception copy keeps NoObjectException as its declared type; everything
					// else is mapped by Util.wrapException.
					if ((localThrowable instanceof NoObjectException)) {
						throw ((NoObjectException)localThrowable);
					}
					throw Util.wrapException(localThrowable);
				} finally {
					_servant_postinvoke(localServantObject);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Stores a new Role and returns the servant's Role; DuplicateObjectException is the declared
	 * failure. Laid out like editAccount.
	 */
	public Role saveRole(Role role) throws DuplicateObjectException {
		try {
			while(true){
				if (!Util.isLocal(this)) {
					InputStream localInputStream = null;
					try {
						try {
							OutputStream localOutputStream = (OutputStream)_request("saveRole", true);
							localOutputStream.write_value((Serializable)role);
							localInputStream = (InputStream)_invoke(
									localOutputStream);
							Role localRole1 = (Role)localInputStream
									.read_value();
							return localRole1;
						} catch (ApplicationException localApplicationException) {
							localInputStream = (InputStream)localApplicationException
									.getInputStream();
							String exceptionId = localInputStream.read_string();
							// Only the DuplicateObjectEx id is recognised; any other id becomes
							// UnexpectedException.
							if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/DuplicateObjectEx:1.0")) {
								throw ((DuplicateObjectException)localInputStream.read_value());
							}
							throw new UnexpectedException(exceptionId);
						} catch (RemarshalException localRemarshalException) {
							// Remarshal retry; the outer finally has released the reply by the
							// time the next pass starts.
							continue;
						}
					} catch (SystemException localSystemException) {
						throw Util.mapSystemException(localSystemException);
					} finally {
						_releaseReply(localInputStream);
					}
				}

				ServantObject localServantObject = _servant_preinvoke(
						"saveRole", class$(
								"com.epam.sono.facade.api.AdministrationFacade"));
				if (localServantObject == null) {
					continue;
				}
				try {
					// The Role is copied both ways: the argument before the servant sees it, and
					// the result before the caller does.
					Role roleCopy = (Role)Util.copyObject(role, _orb());
					Role localRole2 = (Role)Util.copyObject(
							((AdministrationFacade)localServantObject.servant)
							.saveRole(roleCopy), _orb());
					return localRole2;
				} catch (Throwable servantThrowable) {
					Throwable localThrowable = (Throwable)Util.copyObject(
							servantThrowable, _orb());
					// A copied DuplicateObjectException keeps its type; anything else is mapped by
					// Util.wrapException.
					if ((localThrowable instanceof DuplicateObjectException)) {
						throw ((DuplicateObjectException)localThrowable);
					}
					throw Util.wrapException(localThrowable);
				} finally {
					_servant_postinvoke(localServantObject);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Updates a Role and may fail with either of two declared exceptions. Both paths test them in
	 * the same order, NoObjectException first.
	 */
	public Role editRole(Role role) throws NoObjectException, DuplicateObjectException {
		try {
			while(true){
				if (!Util.isLocal(this)) {
					InputStream localInputStream = null;
					try {
						try {
							OutputStream localOutputStream = (OutputStream)_request("editRole", true);
							localOutputStream.write_value((Serializable)role);
							localInputStream = (InputStream)_invoke(
									localOutputStream);
							Role localRole1 = (Role)localInputStream
									.read_value();
							return localRole1;
						} catch (ApplicationException localApplicationException) {
							localInputStream = (InputStream)localApplicationException
									.getInputStream();
							String exceptionId = localInputStream.read_string();
							// Tried first; a reply carrying this id never reaches the
							// DuplicateObjectEx test below.
							if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
								throw ((NoObjectException)localInputStream.read_value());
							}
							// Worked case: a server-side DuplicateObjectException arrives with the
							// DuplicateObjectEx id, fails the NoObjectEx test, matches here, and
							// is read and rethrown. An id matching neither becomes
							// UnexpectedException.
							if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/DuplicateObjectEx:1.0")) {
								throw ((DuplicateObjectException)localInputStream.read_value());
							}
							throw new UnexpectedException(exceptionId);
						} catch (RemarshalException localRemarshalException) {
							continue;
						}
					} catch (SystemException localSystemException) {
						throw Util.mapSystemException(localSystemException);
					} finally {
						_releaseReply(localInputStream);
					}
				}

				ServantObject localServantObject = _servant_preinvoke(
						"editRole", class$(
								"com.epam.sono.facade.api.AdministrationFacade"));
				if (localServantObject == null) {
					continue;
				}
				try {
					// The Role argument is copied before the servant runs, and its result is
					// copied before it is returned.
					Role roleCopy = (Role)Util.copyObject(role, _orb());
					Role localRole2 = (Role)Util.copyObject(
							((AdministrationFacade)localServantObject.servant)
							.editRole(roleCopy), _orb());
					return localRole2;
				} catch (Throwable servantThrowable) {
					Throwable localThrowable = (Throwable)Util.copyObject(
							servantThrowable, _orb());
					// The two instanceof tests run in the same order as the id tests on the remote
					// path. A copy of another class goes to Util.wrapException.
					if ((localThrowable instanceof NoObjectException)) {
						throw ((NoObjectException)localThrowable);
					}
					if ((localThrowable instanceof DuplicateObjectException)) {
						throw ((DuplicateObjectException)localThrowable);
					}
					throw Util.wrapException(localThrowable);
				} finally {
					_servant_postinvoke(localServantObject);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Deletes the role held in the wrapper. Nothing is returned, and the declared failure is
	 * BusinessException.
	 */
	public void deleteRole(AuditableEntityWrapper wrapper) throws BusinessException {
		try {
			while(true){
				if (!Util.isLocal(this)) {
					InputStream localInputStream = null;
					try {
						try {
							OutputStream localOutputStream = (OutputStream)_request("deleteRole", true);
							localOutputStream.write_value((Serializable)wrapper);
							// Void call: the normal reply is not read, so only an exception reply
							// assigns localInputStream.
							_invoke(localOutputStream);
							return;
						} catch (ApplicationException localApplicationException) {
							localInputStream = (InputStream)localApplicationException
									.getInputStream();
							String exceptionId = localInputStream.read_string();
							// Only the BusinessEx repository id is matched. A reply carrying any
							// other id, whatever class it names, becomes UnexpectedException.
							if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
								throw ((BusinessException)localInputStream.read_value());
							}
							throw new UnexpectedException(exceptionId);
						} catch (RemarshalException localRemarshalException) {
							continue;
						}
					} catch (SystemException localSystemException) {
						throw Util.mapSystemException(localSystemException);
					} finally {
						_releaseReply(localInputStream);
					}
				}

				ServantObject localServantObject = _servant_preinvoke(
						"deleteRole", class$(
								"com.epam.sono.facade.api.AdministrationFacade"));
				if (localServantObject == null) {
					continue;
				}
				try {
					// Only the wrapper is copied, since deleteRole returns nothing.
					AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper)Util.copyObject(wrapper, _orb());
					((AdministrationFacade)localServantObject.servant)
					.deleteRole(wrapperCopy);
					return;
				} catch (Throwable servantThrowable) {
					Throwable localThrowable = (Throwable)Util.copyObject(
							servantThrowable, _orb());
					// Locally the test is instanceof, so a copy whose class is BusinessException
					// or any subclass of it is rethrown as it is.
					if ((localThrowable instanceof BusinessException)) {
						throw ((BusinessException)localThrowable);
					}
					throw Util.wrapException(localThrowable);
				} finally {
					_servant_postinvoke(localServantObject);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * One of two overloads named findRoles; this one takes a RolesSearchParamsDto and returns a
	 * ListModel. It declares no checked exception.
	 */
	public ListModel findRoles(RolesSearchParamsDto searchParams) {

		try {
			// retried after a remarshal or when no local servant is available
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						// Because findRoles is overloaded, the operation name carries the
						// parameter type appended after two underscores, the name the Java-to-IDL
						// mapping gives this overload. The same string is passed to
						// _servant_preinvoke below; both must match the server's name for this
						// overload.
						OutputStream out = (OutputStream) this
								._request 
								("findRoles__com_epam_sono_business_entity_security_dto_RolesSearchParamsDto", true);
						out.write_value((Serializable) searchParams); 
						in = (InputStream) this._invoke(out);
						// The ListModel comes back as a value and is returned as read.
						ListModel result = (ListModel) in.read_value();
						return (result);
					} catch (ApplicationException e) {
						try {
							in = (InputStream) e.getInputStream();
							String id = in.read_string();
							// With no declared exception, every repository id becomes
							// UnexpectedException.
							throw new UnexpectedException(id);
						} catch (SystemException se) {
							throw Util.mapSystemException(se);
						}
					} catch (RemarshalException e) {
						// retry the request
					} catch (SystemException e) {
						throw Util.mapSystemException(e);
					} finally {
						this._releaseReply(in);
					}
				} else {
					ServantObject so = null;
					// The expected type is given as a class literal instead of through class$;
					// both yield the same Class object, and the literal avoids the by-name lookup.
					so = this._servant_preinvoke(
			   "findRoles__com_epam_sono_business_entity_security_dto_RolesSearchParamsDto", //operation
			   (AdministrationFacade.class)); // expected servant type
					// A null servant skips the block. The loop body then ends and the loop
					// repeats, which has the same effect as the continue used elsewhere.
					if (so != null) {
						try {
							// The search DTO is copied before the servant sees it, and the
							// ListModel result is copied before it is returned.
							RolesSearchParamsDto paramsCopy = (RolesSearchParamsDto) 
									Util.copyObject(searchParams, this._orb());
							ListModel result = (ListModel) 
									Util.copyObject(
											(((AdministrationFacade) so.servant)
													.findRoles(paramsCopy)), 
											this._orb());
							return result;
						} catch (Throwable ex) {
							// The exception is copied and mapped by Util.wrapException; no
							// exception class is let through unchanged.
							Throwable exCopy = (java.lang.Throwable) 
									Util.copyObject(ex, this._orb());
							
							throw Util.wrapException(exCopy);
						} finally {
							this._servant_postinvoke(so);
						}
					}
				}
			}
		} catch (Throwable undeclared) {
			// passes on checked exceptions the interface does not declare
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Second findRoles overload. Its operation name lists Boolean, boolean and Long, which lets
	 * the server tell it apart from the DTO overload.
	 */
	public ListModel findRoles(Boolean flag, boolean secondFlag, Long key) {

		try {
			// retried after a remarshal or when no local servant is available
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream) this
								._request("findRoles__java_lang_Boolean__boolean__java_lang_Long", true);
						// The boxed Boolean and the Long go out with write_value and so may be
						// null, while the primitive secondFlag goes out with write_boolean. The
						// server must read the three in this order and with these same kinds of
						// calls.
						out.write_value((Serializable) flag);
						out.write_boolean(secondFlag);
						out.write_value((Serializable) key);
						in = (InputStream) this._invoke(out);
						// The result is read as a ListModel value.
						ListModel result = (ListModel) in.read_value();
						return (result);
					} catch (ApplicationException e) {
						try {
							in = (InputStream) e.getInputStream();
							String id = in.read_string();
							throw new UnexpectedException(id);
						} catch (SystemException se) {
							throw Util.mapSystemException(se);
						}
					} catch (RemarshalException e) {
						// retry the request
					} catch (SystemException e) {
						throw Util.mapSystemException(e);
					} finally {
						this._releaseReply(in);
					}
				} else {
					ServantObject so = null;
					// The operation name here must stay identical to the one used by the remote
					// request above.
					so = this._servant_preinvoke(
			   "findRoles__java_lang_Boolean__boolean__java_lang_Long", //operation
			   (AdministrationFacade.class)); // expected servant type
					if (so != null) {
						try {
							// None of the three arguments is copied on the local path; they are
							// passed as they are and only the ListModel result is copied.
							ListModel result = (ListModel) 
									Util.copyObject(
											(((AdministrationFacade) so.servant)
													.findRoles(
															flag, secondFlag,
															key)), this._orb());
							
							return result;
						} catch (Throwable ex) {
							// Exceptions are copied and mapped; the method declares none.
							Throwable exCopy = (java.lang.Throwable) Util.copyObject(
									ex, this._orb());

							throw Util.wrapException(exCopy);
						} finally {
							this._servant_postinvoke(so);
						}
					}
				}
			}
		} catch (Throwable undeclared) {
			// passes on checked exceptions the interface does not declare
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Searches roles by name with two boolean flags and a Long key. The method is not overloaded,
	 * so its operation name is just the method name.
	 */
	public ListModel findRolesByNameWithAccountCount(boolean flag,
			boolean secondFlag, String name, Long key) {

		try {
			// retried after a remarshal or when no local servant is available
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream localInputStream = null;
					try {
						OutputStream localOutputStream = (OutputStream) this
								._request("findRolesByNameWithAccountCount", true);
						
						// Wire order is both booleans, then name, then key; the primitives use
						// write_boolean and the String and Long use write_value, so a null name or
						// key can still be sent.
						localOutputStream.write_boolean(flag);
						localOutputStream.write_boolean(secondFlag);
						localOutputStream.write_value((Serializable) name);
						localOutputStream.write_value((Serializable) key);
						localInputStream = (InputStream) this._invoke(localOutputStream);
						// The ListModel result is read as a value.
						ListModel result = (ListModel) localInputStream
								.read_value();

						return (result);
					} catch (ApplicationException localApplicationException) {
						try {
							localInputStream = (InputStream) localApplicationException
									.getInputStream();
							String id = localInputStream.read_string();
							// Every user-exception reply becomes UnexpectedException, since
							// nothing is declared.
							throw new UnexpectedException(id);
						} catch (SystemException localSystemException) {
							throw Util.mapSystemException(localSystemException);
						}
					} catch (RemarshalException localRemarshalException) {
						// retry the request
					} catch (SystemException localSystemException) {
						throw Util.mapSystemException(localSystemException);
					} finally {
						this._releaseReply(localInputStream);
					}
				} else {
					ServantObject localServantObject = null;
					// The class literal names the facade interface as the servant's expected type.
					localServantObject = this
							._servant_preinvoke(
		   "findRolesByNameWithAccountCount", //operation
		   (AdministrationFacade.class)); // expected servant type
					if (localServantObject != null) {
						try {
							// The flags, name and key are passed to the servant uncopied; only the
							// ListModel result is copied.
							ListModel result = (ListModel) 
									Util.copyObject(
											(((AdministrationFacade) localServantObject.servant)
													.findRolesByNameWithAccountCount(
															flag, secondFlag,
															name,
															key)),
											this._orb());

							return result;
						} catch (Throwable ex) {
							Throwable exCopy = (java.lang.Throwable) 
									Util.copyObject(ex, this._orb());

							throw Util.wrapException(exCopy);
						} finally {
							this._servant_postinvoke(localServantObject);
						}
					}
				}
			}
		} catch (Throwable undeclared) {
			// passes on checked exceptions the interface does not declare
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Searches roles by name with one boolean flag and a Long key. Laid out like
	 * findRolesByNameWithAccountCount, minus its second flag.
	 */
	public ListModel findRolesByName(boolean flag, String name, Long key) {

		try {
			// retried after a remarshal or when no local servant is available
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream localInputStream = null;
					try {
						OutputStream localOutputStream = (OutputStream) this
								._request("findRolesByName", true);
						// Wire order is flag, name, key; the server reads them in that order.
						localOutputStream.write_boolean(flag);
						localOutputStream.write_value((Serializable) name);
						localOutputStream.write_value((Serializable) key);
						localInputStream = (InputStream) this._invoke(localOutputStream);
						ListModel result = (ListModel) localInputStream
								.read_value();

						return (result);
					} catch (ApplicationException localApplicationException) {
						try {
							localInputStream = (InputStream) localApplicationException
									.getInputStream();
							String id = localInputStream.read_string();
							// No exception is declared, so any repository id produces
							// UnexpectedException.
							throw new UnexpectedException(id);
						} catch (SystemException localSystemException) {
							throw Util.mapSystemException(localSystemException);
						}
					} catch (RemarshalException localRemarshalException) {
						// retry the request
					} catch (SystemException localSystemException) {
						throw Util.mapSystemException(localSystemException);
					} finally {
						this._releaseReply(localInputStream);
					}
				} else {
					ServantObject localServantObject = null;
					localServantObject = this
							._servant_preinvoke(
		   "findRolesByName", //operation
		   (AdministrationFacade.class)); // expected servant type
					if (localServantObject != null) {
						try {
							// Arguments go to the servant uncopied; the ListModel result is copied
							// before it is returned.
							ListModel result = (ListModel) 
									Util.copyObject(
											(((AdministrationFacade) localServantObject.servant)
													.findRolesByName(
															flag, name,
															key)),
											this._orb());

							return result;
						} catch (Throwable ex) {
							Throwable exCopy = (java.lang.Throwable) Util
									.copyObject(ex, this._orb());

							throw Util.wrapException(exCopy);
						} finally {
							this._servant_postinvoke(localServantObject);
						}
					}
				}
			}
		} catch (Throwable undeclared) {
			// passes on checked exceptions the interface does not declare
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Loads one Role by a Long id. Unlike the other single-id lookups in this class, it declares
	 * BusinessException, which both paths let through.
	 */
	public Role findRoleById(Long roleId)
			throws BusinessException {

		try {
			// retried after a remarshal or when no local servant is available
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream localInputStream = null;
					try {
						OutputStream localOutputStream = (OutputStream) this
								._request("findRoleById", true);
						// The id is written as a value, so a null roleId can be marshalled.
						localOutputStream.write_value((Serializable) roleId);

						localInputStream = (InputStream) this._invoke(localOutputStream);
						Role result = (Role) localInputStream
								.read_value();

						return (result);
					} catch (ApplicationException localApplicationException) {
						try {
							localInputStream = (InputStream) localApplicationException
									.getInputStream();
							String id = localInputStream.read_string();
							// Only the BusinessEx id is rebuilt as BusinessException; other ids
							// become UnexpectedException.
							if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
								throw ((BusinessException) localInputStream
										.read_value());
							}
							throw new UnexpectedException(id);
						} catch (SystemException localSystemException) {
							throw Util.mapSystemException(localSystemException);
						}
					} catch (RemarshalException localRemarshalException) {
						// retry the request
					} catch (SystemException localSystemException) {
						throw Util.mapSystemException(localSystemException);
					} finally {
						this._releaseReply(localInputStream);
					}
				} else {
					ServantObject localServantObject = null;
					localServantObject = this
							._servant_preinvoke(
		   "findRoleById", //operation
		   (AdministrationFacade.class)); // expected servant type
					if (localServantObject != null) {
						try {
							// The Long id is passed uncopied; the Role result is copied so the
							// caller and servant do not share it.
							Role result = (Role) 
									Util.copyObject(
											(((AdministrationFacade) localServantObject.servant)
													.findRoleById(roleId)),
											this._orb());

							return result;
						} catch (Throwable ex) {
							Throwable exCopy = (java.lang.Throwable) Util
									.copyObject(ex, this._orb());

							// instanceof accepts BusinessException and its subclasses, so such a
							// copy is rethrown with its own class intact.
							if ((exCopy instanceof BusinessException)) {
								throw ((BusinessException) exCopy);
							}

							throw Util.wrapException(exCopy);
						} finally {
							this._servant_postinvoke(localServantObject);
						}
					}
				}
			}
		} catch (Throwable undeclared) {
			// passes on checked exceptions the interface does not declare
			throw rethrow$(undeclared);
		}
	}

/**
 * Sends one Long and returns a List, with no declared exception. In this method the local branch
 * is tested first and the remote path is the else.
 */
public List findAccountRoles(Long p0) {
	try {
	// retried when no local servant is available or the request has to be remarshalled
	while (true) {
	if(Util.isLocal(this)) {
		// The facade interface is loaded by name through class$ on every local call.
		ServantObject _so = _servant_preinvoke("findAccountRoles", class$("com.epam.sono.facade.api.AdministrationFacade"));
		if (_so == null)
			continue;
		try {
			// The Long p0 is passed uncopied; the List result is copied with the objects it holds.
			return (List)Util.copyObject(
						((AdministrationFacade)_so.servant).findAccountRoles( p0 )
					, _orb());
		} catch(Throwable ex) {
			// The exception is copied and mapped in one expression. No instanceof test is needed,
			// since the method declares no checked exception.
			throw Util.wrapException((Throwable)Util.copyObject(ex, _orb()));
		} finally {
			_servant_postinvoke(_so);
		}
	}
	else {
		InputStream _is = null;
		try {
			OutputStream _os = (OutputStream)_request("findAccountRoles" , true );
			// p0 is written as a value, so null can be sent.
			_os.write_value( (Serializable) p0 );
			_is = (InputStream)_invoke(_os);
			// The List result is read with read_abstract_interface, matching its interface type.
			List _ret = (List)_is.read_abstract_interface();
			return _ret;
		} catch(ApplicationException _ax) {
			try {
				_is = (InputStream)_ax.getInputStream();
				String _id = _is.read_string();
				// Any user-exception reply becomes UnexpectedException carrying its id.
				throw new UnexpectedException(_id);
			} catch(SystemException _sx) {
				throw Util.mapSystemException(_sx);
			}
		} catch(RemarshalException _rx) {
			continue;
		} catch(SystemException _sx) {
			throw Util.mapSystemException(_sx);
		} finally {
			_releaseReply(_is);
		}
	}
	}
	} catch(Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

/**
 * Shaped like findAccountRoles: one Long in, a List out, no declared exception, local branch
 * first.
 */
public List findAccountsByRole(Long p0) {
	try {
	while (true) {
	if(Util.isLocal(this)) {
		ServantObject _so = _servant_preinvoke("findAccountsByRole", class$("com.epam.sono.facade.api.AdministrationFacade"));
		if (_so == null)
			continue;
		try {
			// The Long is passed as it is; the List result is copied before it is returned.
			return (List)Util.copyObject(
						((AdministrationFacade)_so.servant).findAccountsByRole( p0 )
					, _orb());
		} catch(Throwable ex) {
			throw Util.wrapException((Throwable)Util.copyObject(ex, _orb()));
		} finally {
			_servant_postinvoke(_so);
		}
	}
	else {
		InputStream _is = null;
		try {
			OutputStream _os = (OutputStream)_request("findAccountsByRole" , true );
			_os.write_value( (Serializable) p0 );
			_is = (InputStream)_invoke(_os);
			// Read as an abstract interface, because List is an interface type.
			List _ret = (List)_is.read_abstract_interface();
			return _ret;
		} catch(ApplicationException _ax) {
			try {
				_is = (InputStream)_ax.getInputStream();
				String _id = _is.read_string();
				throw new UnexpectedException(_id);
			} catch(SystemException _sx) {
				throw Util.mapSystemException(_sx);
			}
		} catch(RemarshalException _rx) {
			continue;
		} catch(SystemException _sx) {
			throw Util.mapSystemException(_sx);
		} finally {
			_releaseReply(_is);
		}
	}
	}
	} catch(Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

/**
 * Links two wrapped entities on the servant. Nothing is returned, and BusinessException is the
 * declared failure.
 */
public void assignRoleToAccount(AuditableEntityWrapper p0,AuditableEntityWrapper p1)  throws BusinessException {
	try {
	while (true) {
	if(Util.isLocal(this)) {
		ServantObject _so = _servant_preinvoke("assignRoleToAccount", class$("com.epam.sono.facade.api.AdministrationFacade"));
		if (_so == null)
			continue;
		try {
			// Util.copyObjects copies both wrappers in one call, so if p0 and p1 share objects,
			// the copies share them too, which two separate copyObject calls would not do.
			Object[] _params = Util.copyObjects(new Object[] {p0,p1}, _orb());
					// The parameters are overwritten with the copies, so the servant call below,
					// though it names p0 and p1, receives the copies.
					p0 =	(AuditableEntityWrapper)_params[0];
					p1 =	(AuditableEntityWrapper)_params[1];
				((AdministrationFacade)_so.servant).assignRoleToAccount( p0 ,  p1 );
		} catch(Throwable ex) {
			Object _ex_copy = Util.copyObject(ex, _orb());
				// A copied BusinessException, or subclass, is rethrown as it is; anything else
				// goes to Util.wrapException.
				if(_ex_copy instanceof BusinessException)
					throw (BusinessException)_ex_copy;
				throw Util.wrapException((Throwable)_ex_copy);
		} finally {
			_servant_postinvoke(_so);
		}
	// Reached only after the servant call completed, since an exception leaves through the catch
	// once the finally has run.
	return;}
	else {
		InputStream _is = null;
		try {
			OutputStream _os = (OutputStream)_request("assignRoleToAccount" , true );
				// Wire order is p0 then p1; the server reads the two wrappers in the same order.
				_os.write_value( (Serializable) p0 );
				_os.write_value( (Serializable) p1 );
			_invoke(_os);
			return;
		} catch(ApplicationException _ax) {
			try {
				_is = (InputStream)_ax.getInputStream();
				String _id = _is.read_string();
				// Only the BusinessEx id is turned back into BusinessException; other ids become
				// UnexpectedException.
				if(_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
					throw (BusinessException)_is.read_value();
				throw new UnexpectedException(_id);
			} catch(SystemException _sx) {
				throw Util.mapSystemException(_sx);
			}
		} catch(RemarshalException _rx) {
			continue;
		} catch(SystemException _sx) {
			throw Util.mapSystemException(_sx);
		} finally {
			_releaseReply(_is);
		}
	}
	}
	} catch(Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

/**
 * Removes assignments for a Long key. Nothing is returned, and BusinessException is declared.
 */
public void removeRoleAssignments(Long p0)  throws BusinessException {
	try {
	while (true) {
	if(Util.isLocal(this)) {
		ServantObject _so = _servant_preinvoke("removeRoleAssignments", class$("com.epam.sono.facade.api.AdministrationFacade"));
		if (_so == null)
			continue;
		// p0 is a Long and goes to the servant without a copy, so nothing needs copying before the
		// call.
		try {
			((AdministrationFacade)_so.servant).removeRoleAssignments( p0 );
		} catch(Throwable ex) {
			// The exception copy keeps BusinessException and its subclasses; anything else is
			// mapped by Util.wrapException.
			Object _ex_copy = Util.copyObject(ex, _orb());
				if(_ex_copy instanceof BusinessException)
					throw (BusinessException)_ex_copy;
				throw Util.wrapException((Throwable)_ex_copy);
		} finally {
			_servant_postinvoke(_so);
		}
	// Reached only when the servant call returned normally.
	return;}
	else {
		InputStream _is = null;
		try {
			OutputStream _os = (OutputStream)_request("removeRoleAssignments" , true );
				// The Long is written as a value, so null can be sent.
				_os.write_value( (Serializable) p0 );
			_invoke(_os);
			return;
		} catch(ApplicationException _ax) {
			try {
				_is = (InputStream)_ax.getInputStream();
				String _id = _is.read_string();
				// A BusinessEx id rebuilds the BusinessException; other ids become
				// UnexpectedException.
				if(_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
					throw (BusinessException)_is.read_value();
				throw new UnexpectedException(_id);
			} catch(SystemException _sx) {
				throw Util.mapSystemException(_sx);
			}
		} catch(RemarshalException _rx) {
			continue;
		} catch(SystemException _sx) {
			throw Util.mapSystemException(_sx);
		} finally {
			_releaseReply(_is);
		}
	}
	}
	} catch(Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

/**
 * Takes no arguments and returns a List, with no declared exception.
 */
public List findSpecialCategoryFormFunctionsInfo() {
	try {
	while (true) {
	if(Util.isLocal(this)) {
		ServantObject _so = _servant_preinvoke("findSpecialCategoryFormFunctionsInfo", class$("com.epam.sono.facade.api.AdministrationFacade"));
		if (_so == null)
			continue;
		try {
			// The List result is copied, with its contents, before it is returned.
			return (List)Util.copyObject(
						((AdministrationFacade)_so.servant).findSpecialCategoryFormFunctionsInfo( )
					, _orb());
		} catch(Throwable ex) {
			throw Util.wrapException((Throwable)Util.copyObject(ex, _orb()));
		} finally {
			_servant_postinvoke(_so);
		}
	}
	else {
		InputStream _is = null;
		try {
			// With no arguments, the request is sent as soon as it is created.
			OutputStream _os = (OutputStream)_request("findSpecialCategoryFormFunctionsInfo" , true );
			_is = (InputStream)_invoke(_os);
			// The result is read as an abstract interface, matching List.
			List _ret = (List)_is.read_abstract_interface();
			return _ret;
		} catch(ApplicationException _ax) {
			try {
				_is = (InputStream)_ax.getInputStream();
				String _id = _is.read_string();
				throw new UnexpectedException(_id);
			} catch(SystemException _sx) {
				throw Util.mapSystemException(_sx);
			}
		} catch(RemarshalException _rx) {
			continue;
		} catch(SystemException _sx) {
			throw Util.mapSystemException(_sx);
		} finally {
			_releaseReply(_is);
		}
	}
	}
	} catch(Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

/**
 * Api methods
 */
public void signAndUnsignFormsAsSpecialCategoryForm(List aForms, List aCategories)
{
  // Sends two Lists and expects no result. As interface-typed arguments, they travel through
  // Util.writeAbstractObject on the remote path rather than through write_value.
  try {
    while (true) {
    if (Util.isLocal(this))
    {
        // No servant on this pass makes the loop start over at the Util.isLocal check.
        ServantObject _so = _servant_preinvoke("signAndUnsignFormsAsSpecialCategoryForm",
                class$("com.epam.sono.facade.api.AdministrationFacade"));
        // no local servant available: check again whether the call is local
        if (_so == null)
           continue;
        try {
            // Both lists are copied in one call, so an element shared by the two lists stays
            // shared between the copies.
            Object[] _args = Util.copyObjects(new Object[]{aForms,aCategories}, _orb());
            final List aForms0 = (List)_args[0];
            final List aCategories0 = (List)_args[1];
            ((AdministrationFacade)_so.servant).signAndUnsignFormsAsSpecialCategoryForm(aForms0,aCategories0);
            return;
        }
        catch (Throwable ex) {
            // No exception is declared, so every failure is copied and mapped by
            // Util.wrapException.
            throw Util.wrapException((Throwable)
                                     Util.copyObject(ex, _orb()));
        }
        finally {
            _servant_postinvoke(_so);
        }
    }
    else
    {
        // Only an exception reply assigns this stream, since the normal reply of this void call is
        // not read.
        org.omg.CORBA.portable.InputStream _in = null;
        try {
            try {
                OutputStream _out = (OutputStream) _request("signAndUnsignFormsAsSpecialCategoryForm", true);
                // The server must read these two arguments with the abstract-interface call and in
                // this order, or each parameter is misread.
                Util.writeAbstractObject(_out,aForms);
                Util.writeAbstractObject(_out,aCategories);
                _invoke(_out);
                return;
            }
            catch (ApplicationException _ex) {
                _in = (InputStream)_ex.getInputStream();
                String _id = _in.read_string();
                // Any repository id becomes UnexpectedException.
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException _ex) {
                // The outer finally releases any reply before the retry.
                continue;
            }
        }
        catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
        finally {
            _releaseReply(_in);
        }
    }
    }
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}

/**
 * Stores a Function and returns the servant's Function; DuplicateObjectException is declared and
 * recognised on both paths.
 */
public Function saveFunction(Function aFunction)
    throws DuplicateObjectException
{
  try {
    while (true) {
    if (Util.isLocal(this))
    {
        ServantObject _so = _servant_preinvoke("saveFunction",
                class$("com.epam.sono.facade.api.AdministrationFacade"));
        if (_so == null)
           continue;
        try {
            // The argument is copied before the servant sees it, and the result is copied before
            // the caller does.
            final Function aFunction0 = (Function)Util.copyObject(aFunction, _orb());
            Function _result = (Function) Util.copyObject(((AdministrationFacade)_so.servant).saveFunction(aFunction0), _orb());
            return _result;
        }
        catch (Throwable ex) {
            Object copy = Util.copyObject(ex, _orb());
            // A copied DuplicateObjectException is rethrown with its own type; anything else is
            // mapped by Util.wrapException.
            if (copy instanceof DuplicateObjectException) {
                throw (DuplicateObjectException)copy;
            }
            throw Util.wrapException((Throwable)copy);
        }
        finally {
            _servant_postinvoke(_so);
        }
    }
    else
    {
        InputStream _in = null;
        try {
            try {
                OutputStream _out = (OutputStream) _request("saveFunction", true);
                // The Function goes out as a value.
                _out.write_value((Serializable)aFunction);
                _in = (InputStream)_invoke(_out);
                Function _result = (Function)_in.read_value();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (InputStream)_ex.getInputStream();
                String _id = _in.read_string();

                // The DuplicateObjectEx id rebuilds the exception from the reply; every other id
                // becomes UnexpectedException.
                if (_id.equals("IDL:com/epam/sono/business/util/exception/business/DuplicateObjectEx:1.0"))
                    throw (DuplicateObjectException)_in.read_value();
                else
                    throw new UnexpectedException(_id);
            }
            catch (RemarshalException _ex) {
                continue;
            }
        }
        catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
        finally {
            _releaseReply(_in);
        }
    }
    }
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}

/**
 * Takes no arguments and returns a ListModel, with no declared exception.
 */
public ListModel findFunctions()
{
  try {
    while (true) {
    if (Util.isLocal(this))
    {
        ServantObject _so = _servant_preinvoke("findFunctions",
                class$("com.epam.sono.facade.api.AdministrationFacade"));
        if (_so == null)
           continue;
        try {
            // The ListModel is copied before it is returned.
            ListModel _result = (ListModel) Util.copyObject(((AdministrationFacade)_so.servant).findFunctions(), _orb());
            return _result;
        }
        catch (Throwable ex) {
            throw Util.wrapException((Throwable)
                                     Util.copyObject(ex, _orb()));
        }
        finally {
            _servant_postinvoke(_so);
        }
    }
    else
    {
        InputStream _in = null;
        try {
            try {
                // No arguments to write, so the request is sent straight away.
                OutputStream _out = (OutputStream) _request("findFunctions", true);
                _in = (InputStream)_invoke(_out);
                // The ListModel is read as a value, not as an abstract interface.
                ListModel _result = (ListModel)_in.read_value();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (InputStream)_ex.getInputStream();
                String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException _ex) {
                continue;
            }
        }
        catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
        finally {
            _releaseReply(_in);
        }
    }
    }
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}

/**
 * One Long in, a List out, no declared exception.
 */
public List findFunctionsId(Long aActionId)
{
  try {
    while (true) {
    if (Util.isLocal(this))
    {
        ServantObject _so = _servant_preinvoke("findFunctionsId",
                class$("com.epam.sono.facade.api.AdministrationFacade"));
        if (_so == null)
           continue;
        try {
            // aActionId is passed uncopied; the List result is copied.
            List _result = (List) Util.copyObject(((AdministrationFacade)_so.servant).findFunctionsId(aActionId), _orb());
            return _result;
        }
        catch (Throwable ex) {
            throw Util.wrapException((Throwable)
                                     Util.copyObject(ex, _orb()));
        }
        finally {
            _servant_postinvoke(_so);
        }
    }
    else
    {
        InputStream _in = null;
        try {
            try {
                OutputStream _out = (OutputStream) _request("findFunctionsId", true);
                // Written as a value, so null can be sent.
                _out.write_value((Serializable)aActionId);
                _in = (InputStream)_invoke(_out);
                // Read as an abstract interface, matching the List return type.
                List _result = (List)_in.read_abstract_interface();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (InputStream)_ex.getInputStream();
                String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException _ex) {
                continue;
            }
        }
        catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
        finally {
            _releaseReply(_in);
        }
    }
    }
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}

/**
 * Takes no arguments and returns a Map.
 */
public Map findAllFunctions()
{
  try {
    while (true) {
    if (Util.isLocal(this))
    {
        ServantObject _so = _servant_preinvoke("findAllFunctions",
                class$("com.epam.sono.facade.api.AdministrationFacade"));
        if (_so == null)
           continue;
        try {
            // The Map is copied with its keys and values, so the caller cannot change the
            // servant's map.
            Map _result = (Map) Util.copyObject(((AdministrationFacade)_so.servant).findAllFunctions(), _orb());
            return _result;
        }
        catch (Throwable ex) {
            throw Util.wrapException((Throwable)
                                     Util.copyObject(ex, _orb()));
        }
        finally {
            _servant_postinvoke(_so);
        }
    }
    else
    {
        InputStream _in = null;
        try {
            try {
                OutputStream _out = (OutputStream) _request("findAllFunctions", true);
                _in = (InputStream)_invoke(_out);
                // Map is an interface type, so it is read with read_abstract_interface, like the
                // List and Set results in this class.
                Map _result = (Map)_in.read_abstract_interface();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (InputStream)_ex.getInputStream();
                String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException _ex) {
                continue;
            }
        }
        catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
        finally {
            _releaseReply(_in);
        }
    }
    }
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}

    /**
     * ListModel for one Long key, with no declared exception. The remote branch comes first; the
     * local code after it runs only when Util.isLocal holds.
     */
    @Override
    public ListModel findRoleFunctions(Long arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        // The inner try only catches ApplicationException. RemarshalException and
                        // SystemException are caught by the enclosing try, whose finally releases
                        // the reply.
                        try {
                            OutputStream out = (OutputStream) _request("findRoleFunctions", true);
                            out.write_value((Serializable) arg0);
                            in = (InputStream) _invoke(out);
                            // The ListModel is read as a value and returned directly.
                            return (ListModel) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Any user-exception reply becomes UnexpectedException.
                            throw new UnexpectedException(id);
                        }
                    } catch (RemarshalException e) {
                        // Remarshal retry; the finally runs first.
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject _so = _servant_preinvoke("findRoleFunctions", class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // arg0 is a Long and is passed uncopied. The result is copied in a separate
                    // step before it is returned.
                    ListModel result = ((AdministrationFacade) _so.servant).findRoleFunctions(arg0);
                    result = (ListModel) Util.copyObject(result, _orb());
                    return result;
                } catch (Throwable ex) {
                    // The exception variable is overwritten with its copy, so only the copy is
                    // mapped.
                    ex = (Throwable) Util.copyObject(ex, _orb());
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Adds one wrapped entity to another. Nothing is returned, and BusinessException is the
     * declared failure.
     */
    @Override
    public void addFunctionToRole(AuditableEntityWrapper arg0, AuditableEntityWrapper arg1) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("addFunctionToRole", true);
                            // Wire order is arg0 then arg1.
                            out.write_value((Serializable) arg0);
                            out.write_value((Serializable) arg1);
                            _invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // The BusinessEx id rebuilds BusinessException; any other id becomes
                            // UnexpectedException.
                            if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (BusinessException) in.read_value();
                            else throw new UnexpectedException(id);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject _so = _servant_preinvoke("addFunctionToRole", class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // The array form lets Util.copyObjects copy both wrappers in one pass, keeping
                    // any sharing between them; the parameters are then overwritten with the
                    // copies.
                    Object[] args = new Object[2];
                    args[0] = arg0;
                    args[1] = arg1;
                    args = Util.copyObjects(args, _orb());
                    arg0 = (AuditableEntityWrapper) args[0];
                    arg1 = (AuditableEntityWrapper) args[1];
                    ((AdministrationFacade) _so.servant).addFunctionToRole(arg0, arg1);
                    return;
                } catch (Throwable ex) {
                    ex = (Throwable) Util.copyObject(ex, _orb());
                    // The copied exception keeps BusinessException and its subclasses; anything
                    // else is mapped by Util.wrapException.
                    if (ex instanceof BusinessException) {
                        throw (BusinessException) ex;
                    }
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Same argument layout and exception handling as addFunctionToRole, under the operation name
     * removeFunctionFromRole.
     */
    @Override
    public void removeFunctionFromRole(AuditableEntityWrapper arg0, AuditableEntityWrapper arg1) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("removeFunctionFromRole", true);
                            // The two wrappers are written in parameter order; the server reads
                            // them in the same order.
                            out.write_value((Serializable) arg0);
                            out.write_value((Serializable) arg1);
                            _invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Only BusinessEx is mapped back; other ids become
                            // UnexpectedException.
                            if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (BusinessException) in.read_value();
                            else throw new UnexpectedException(id);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject _so = _servant_preinvoke("removeFunctionFromRole", class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    Object[] args = new Object[2];
                    args[0] = arg0;
                    args[1] = arg1;
                    // Both wrappers are copied together before the servant sees them.
                    args = Util.copyObjects(args, _orb());
                    arg0 = (AuditableEntityWrapper) args[0];
                    arg1 = (AuditableEntityWrapper) args[1];
                    ((AdministrationFacade) _so.servant).removeFunctionFromRole(arg0, arg1);
                    return;
                } catch (Throwable ex) {
                    ex = (Throwable) Util.copyObject(ex, _orb());
                    // BusinessException copies pass through; others are wrapped.
                    if (ex instanceof BusinessException) {
                        throw (BusinessException) ex;
                    }
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Sends three Strings and a boolean and returns a LoginResultDto. No exception is declared, so
     * a server failure reaches the caller through UnexpectedException, Util.mapSystemException or
     * Util.wrapException.
     */
    @Override
    public LoginResultDto login(String arg0, String arg1, String arg2, boolean arg3) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("login", true);
                            // Wire order is arg0, arg1, arg2, then arg3; the Strings go out as
                            // values and may be null, and the primitive flag goes out with
                            // write_boolean.
                            out.write_value((Serializable) arg0);
                            out.write_value((Serializable) arg1);
                            out.write_value((Serializable) arg2);
                            out.write_boolean(arg3);
                            in = (InputStream) _invoke(out);
                            // The LoginResultDto is read as a value.
                            return (LoginResultDto) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                }
                // The operation name given to _servant_preinvoke matches the one the remote
                // request uses.
                ServantObject _so = _servant_preinvoke("login", class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // The arguments are passed to the servant without copying; only the result is
                    // copied, in the next step.
                    LoginResultDto result = ((AdministrationFacade) _so.servant).login(arg0, arg1, arg2, arg3);
                    result = (LoginResultDto) Util.copyObject(result, _orb());
                    return result;
                } catch (Throwable ex) {
                    // The exception is replaced by its copy before it is mapped.
                    ex = (Throwable) Util.copyObject(ex, _orb());
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * One Long in, an AccountLite value out, with no declared exception.
     */
    @Override
    public AccountLite findAccountLiteById(Long arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("findAccountLiteById", true);
                            // The Long is written as a value.
                            out.write_value((Serializable) arg0);
                            in = (InputStream) _invoke(out);
                            return (AccountLite) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Any user-exception reply becomes UnexpectedException.
                            throw new UnexpectedException(id);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject _so = _servant_preinvoke("findAccountLiteById", class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // arg0 is passed as it is; the AccountLite result is copied before it is
                    // returned.
                    AccountLite result = ((AdministrationFacade) _so.servant).findAccountLiteById(arg0);
                    result = (AccountLite) Util.copyObject(result, _orb());
                    return result;
                } catch (Throwable ex) {
                    ex = (Throwable) Util.copyObject(ex, _orb());
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

	/**
	 * Looks up an AccountLite by a String. In this group of methods the stub calls its ObjectImpl
	 * methods through an explicit ((ObjectImpl)this) cast, which reaches the same inherited
	 * methods the others call directly.
	 */
	public AccountLite findAccountByLogin(String login)
	{
		try {
			while(true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						// The inner try catches ApplicationException and RemarshalException; the
						// outer one maps SystemException and releases the reply in its finally.
						try {
							OutputStream $out = (OutputStream)((ObjectImpl)this)._request("findAccountByLogin", true); 
							// The String is written as a value, so null can be sent.
							$out.write_value((Serializable)login);
							$in = (InputStream)((ObjectImpl)this)._invoke($out);
							AccountLite $result = (AccountLite)$in.read_value();
							return ($result);
						} catch(ApplicationException $ex) {
							$in = (InputStream)$ex.getInputStream();
							String _id = $in.read_string();
							// With nothing declared, every repository id becomes
							// UnexpectedException.
							throw new UnexpectedException(_id);
						} catch(RemarshalException $rm) {
							continue;
						}
					} catch(SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						((ObjectImpl)this)._releaseReply($in);
					}
				}
				// Collocated servant: call it directly, copying values across the ORB
				ServantObject $so = ((ObjectImpl)this)._servant_preinvoke("findAccountByLogin",
						class$("com.epam.sono.facade.api.AdministrationFacade"));
				// No servant on this pass; the next pass checks Util.isLocal again.
				if ($so == null) {
					continue;
				}
				try {
					AdministrationFacade servantSub = (AdministrationFacade)$so.servant;
					// The login String is passed uncopied; the AccountLite result is copied.
					AccountLite result = (AccountLite)Util.copyObject(servantSub.findAccountByLogin(login), ((ObjectImpl)this)._orb());
					return result;
				} catch(Throwable ex) {
					// Copied before mapping, so the caller never holds the servant's exception
					// object.
					Throwable ex_copy = (Throwable)Util.copyObject(ex, ((ObjectImpl)this)._orb());
					throw Util.wrapException(ex_copy);
				} finally {
					((ObjectImpl)this)._servant_postinvoke($so);
				}
			}
		} catch(Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * One Long in, a Set out, with no declared exception.
	 */
	public Set findAccountFunctionsCodes(Long accountId)
	{
		try {
			while(true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream)((ObjectImpl)this)._request("findAccountFunctionsCodes", true); 
							$out.write_value((Serializable)accountId);
							$in = (InputStream)((ObjectImpl)this)._invoke($out);
							// Set is an interface type and is read with read_abstract_interface.
							Set $result = (Set)$in.read_abstract_interface();
							return ($result);
						} catch(ApplicationException $ex) {
							$in = (InputStream)$ex.getInputStream();
							String _id = $in.read_string();
							throw new UnexpectedException(_id);
						} catch(RemarshalException $rm) {
							continue;
						}
					} catch(SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						((ObjectImpl)this)._releaseReply($in);
					}
				}
				// Collocated servant: call it directly, copying values across the ORB
				ServantObject $so = ((ObjectImpl)this)._servant_preinvoke("findAccountFunctionsCodes",
						class$("com.epam.sono.facade.api.AdministrationFacade"));
				if ($so == null) {
					continue;
				}
				try {
					AdministrationFacade servantSub = (AdministrationFacade)$so.servant;
					// The Set is copied with its elements before it is returned.
					Set result = (Set)Util.copyObject(servantSub.findAccountFunctionsCodes(accountId), ((ObjectImpl)this)._orb());
					return result;
				} catch(Throwable ex) {
					Throwable ex_copy = (Throwable)Util.copyObject(ex, ((ObjectImpl)this)._orb());
					throw Util.wrapException(ex_copy);
				} finally {
					((ObjectImpl)this)._servant_postinvoke($so);
				}
			}
		} catch(Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Takes no arguments and returns a List.
	 */
	public List findTradingDays()
	{
		try {
			while(true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							// No arguments to write, so the request is invoked right after it is
							// created.
							OutputStream $out = (OutputStream)((ObjectImpl)this)._request("findTradingDays", true); 
							$in = (InputStream)((ObjectImpl)this)._invoke($out);
							// Read as an abstract interface, matching List.
							List $result = (List)$in.read_abstract_interface();
							return ($result);
						} catch(ApplicationException $ex) {
							$in = (InputStream)$ex.getInputStream();
							String _id = $in.read_string();
							throw new UnexpectedException(_id);
						} catch(RemarshalException $rm) {
							continue;
						}
					} catch(SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						((ObjectImpl)this)._releaseReply($in);
					}
				}
				// Collocated servant: call it directly, copying values across the ORB
				ServantObject $so = ((ObjectImpl)this)._servant_preinvoke("findTradingDays",
						class$("com.epam.sono.facade.api.AdministrationFacade"));
				if ($so == null) {
					continue;
				}
				try {
					AdministrationFacade servantSub = (AdministrationFacade)$so.servant;
					// The List is copied before it is returned.
					List result = (List)Util.copyObject(servantSub.findTradingDays(), ((ObjectImpl)this)._orb());
					return result;
				} catch(Throwable ex) {
					Throwable ex_copy = (Throwable)Util.copyObject(ex, ((ObjectImpl)this)._orb());
					throw Util.wrapException(ex_copy);
				} finally {
					((ObjectImpl)this)._servant_postinvoke($so);
				}
			}
		} catch(Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Sends a TradingDay and returns nothing; NoObjectException is declared.
	 */
	public void updateTradingDay(TradingDay day) throws NoObjectException
	{
		try {
			while(true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream)((ObjectImpl)this)._request("updateTradingDay", true); 
							// The TradingDay goes out as a value; the normal reply of this void
							// call is not read.
							$out.write_value((Serializable)day);
							((ObjectImpl)this)._invoke($out);
							return;
						} catch(ApplicationException $ex) {
							$in = (InputStream)$ex.getInputStream();
							String _id = $in.read_string();
							// The NoObjectEx id rebuilds NoObjectException from the reply; other
							// ids become UnexpectedException.
							if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
								throw (NoObjectException)$in.read_value();
							} else {
								throw new UnexpectedException(_id);
							}
						} catch(RemarshalException $rm) {
							continue;
						}
					} catch(SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						((ObjectImpl)this)._releaseReply($in);
					}
				}
				// Collocated servant: call it directly, copying values across the ORB
				ServantObject $so = ((ObjectImpl)this)._servant_preinvoke("updateTradingDay",
						class$("com.epam.sono.facade.api.AdministrationFacade"));
				if ($so == null) {
					continue;
				}
				try {
					AdministrationFacade servantSub = (AdministrationFacade)$so.servant;
					// The TradingDay is copied before the servant runs, so the caller's object is
					// not changed by anything the servant does to its argument.
					TradingDay true_arg0 = (TradingDay)Util.copyObject(day, ((ObjectImpl)this)._orb());
					servantSub.updateTradingDay(true_arg0);
					return;
				} catch(Throwable ex) {
					Object ex_copy = Util.copyObject(ex, ((ObjectImpl)this)._orb());
					// NoObjectException copies keep their type; anything else is mapped by
					// Util.wrapException.
					if(ex_copy instanceof NoObjectException) throw (NoObjectException)ex_copy;
					throw Util.wrapException((Throwable)ex_copy);
				} finally {
					((ObjectImpl)this)._servant_postinvoke($so);
				}
			}
		} catch(Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Takes no arguments and returns the int the servant produces.
	 */
	public int updateAllTradingDays()
	{
		try {
			while(true) {
				if (!Util.isLocal(this)) {
					org.omg.CORBA.portable.InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream)((ObjectImpl)this)._request("updateAllTradingDays", true); 
							$in = (InputStream)((ObjectImpl)this)._invoke($out);
							// An IDL long is 32 bits wide, so read_long is the reader for a Java
							// int; a server result of 12 is read back as 12.
							int $result = $in.read_long();
							return ($result);
						} catch(ApplicationException $ex) {
							$in = (InputStream)$ex.getInputStream();
							String _id = $in.read_string();
							// Every user-exception reply becomes UnexpectedException.
							throw new UnexpectedException(_id);
						} catch(RemarshalException $rm) {
							continue;
						}
					} catch(SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						((ObjectImpl)this)._releaseReply($in);
					}
				}
				// Collocated servant: call it directly
				ServantObject $so = ((ObjectImpl)this)._servant_preinvoke("updateAllTradingDays",
						class$("com.epam.sono.facade.api.AdministrationFacade"));
				if ($so == null) {
					continue;
				}
				try {
					AdministrationFacade servantSub = (AdministrationFacade)$so.servant;
					// A primitive int needs no copying, so the servant's value is returned
					// directly.
					int result = servantSub.updateAllTradingDays();
					return result;
				} catch(Throwable ex) {
					Throwable ex_copy = (Throwable)Util.copyObject(ex, ((ObjectImpl)this)._orb());
					throw Util.wrapException(ex_copy);
				} finally {
					((ObjectImpl)this)._servant_postinvoke($so);
				}
			}
		} catch(Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

    /**
     * One String in, a TradingDay out. The remote branch is one try whose catches handle
     * ApplicationException, RemarshalException and SystemException in turn.
     */
    public TradingDay findTradingDayByTaxOrgCode(String arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("findTradingDayByTaxOrgCode", true);
                        // The String is written as a value, so null can be sent.
                        out.write_value((Serializable) arg0);

                        in = (InputStream) _invoke(out);
                        TradingDay __result = (TradingDay) in.read_value();
                        return __result;

                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        // var is inferred as String from read_string.
                        var _ex = in.read_string();
                        throw new UnexpectedException(_ex);
                    } catch (RemarshalException ex) {
                        // The finally releases the reply before the retry.
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findTradingDayByTaxOrgCode",
                            class$("com.epam.sono.facade.api.AdministrationFacade"));

                    if (_so == null) continue;

                    try {
                        // Class.cast checks the type as a cast expression would, throwing
                        // ClassCastException on a mismatch. The String argument is passed uncopied
                        // and the result is copied.
                        TradingDay __result = com.epam.sono.business.entity.security.TradingDay.class.cast(Util.copyObject(((com.epam.sono.facade.api.AdministrationFacade) _so.servant)
                                .findTradingDayByTaxOrgCode(arg0), _orb()));

                        return __result;

                    } catch (Throwable ex) {
                        Throwable exCopy =  (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Runs an audit search from an AdminAuditSearchParamDto and returns a ListModel, with no
     * declared exception.
     */
    public ListModel findAudit(AdminAuditSearchParamDto arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("findAudit", true);
                        // The DTO is written as a value.
                        out.write_value((Serializable) arg0);

                        in = (InputStream) _invoke(out);
                        ListModel __result = (ListModel) in.read_value();
                        return __result;

                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        var _ex = in.read_string();
                        // Any repository id becomes UnexpectedException.
                        throw new UnexpectedException(_ex);
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findAudit",
                            class$("com.epam.sono.facade.api.AdministrationFacade"));

                    if (_so == null) continue;

                    try {
                        // The search DTO is copied before the servant sees it.
                        AdminAuditSearchParamDto arg0Copy =
                                (AdminAuditSearchParamDto) Util.copyObject(arg0, _orb());

                        // The ListModel result is copied and checked with Class.cast before it is
                        // returned.
                        ListModel __result = ListModel.class.cast(Util.copyObject(((AdministrationFacade) _so.servant)
                                .findAudit(arg0Copy), _orb()));

                        return  __result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a String and a Long and gets a boolean back, with no declared exception.
     */
    public boolean isExistingPassword(String arg0, Long arg1) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("isExistingPassword", true);
                        // The String first, then the Long; both go out as values.
                        out.write_value((Serializable) arg0);
                        out.write_value((Serializable) arg1);

                        in = (InputStream) _invoke(out);
                        // The boolean result is read with read_boolean, matching a primitive
                        // return type.
                        boolean __result = in.read_boolean();
                        return __result;

                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        var _ex = in.read_string();
                        throw new UnexpectedException(_ex);
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("isExistingPassword",
                            class$("com.epam.sono.facade.api.AdministrationFacade"));

                    if (_so == null) continue;

                    try {
                        // Neither argument is copied and a boolean needs no copy, so on this path
                        // Util.copyObject is used only for a thrown exception.
                        boolean __result = ((com.epam.sono.facade.api.AdministrationFacade) _so.servant)
                                .isExistingPassword(arg0, arg1);

                        return __result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * One Long in, an AccountSetting value out.
     */
    public AccountSetting findAccountSettingById(Long arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("findAccountSettingById", true);
                        out.write_value((Serializable) arg0);

                        in = (InputStream) _invoke(out);
                        // The AccountSetting is read as a value.
                        AccountSetting __result = (AccountSetting) in.read_value();
                        return __result;

                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        var _ex = in.read_string();
                        throw new UnexpectedException(_ex);
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findAccountSettingById",
                            class$("com.epam.sono.facade.api.AdministrationFacade"));

                    if (_so == null) continue;

                    try {
                        // The Long is passed uncopied; the AccountSetting result is copied.
                        AccountSetting __result = (AccountSetting) Util.copyObject((((com.epam.sono.facade.api.AdministrationFacade) _so.servant)
                                .findAccountSettingById(arg0)), _orb());

                        return __result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Stores an AccountSetting and returns the servant's AccountSetting, with no declared
     * exception.
     */
    public AccountSetting saveAccountSetting(AccountSetting arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("saveAccountSetting", true);
                        // The setting goes out as a value.
                        out.write_value((Serializable) arg0);

                        in = (InputStream) _invoke(out);
                        AccountSetting __result = (AccountSetting) in.read_value();
                        return __result;

                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        var _ex = in.read_string();
                        // Any user-exception reply becomes UnexpectedException.
                        throw new UnexpectedException(_ex);
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("saveAccountSetting",
                            class$("com.epam.sono.facade.api.AdministrationFacade"));

                    if (_so == null) continue;

                    try {

                        // The argument is copied so the servant's changes do not reach the
                        // caller's object; callers must read the returned setting to see them.
                        AccountSetting arg0Copy = (AccountSetting) Util.copyObject(arg0, _orb());

                        // The servant's result is copied before it is returned.
                        AccountSetting __result = (AccountSetting) Util.copyObject((((com.epam.sono.facade.api.AdministrationFacade) _so.servant)
                                .saveAccountSetting(arg0Copy)), _orb());

                        return __result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * A no-argument getter, so the operation name has the attribute-accessor form: _get_ followed
     * by the property name with a lowercase first letter, as the Java-to-IDL mapping names
     * getters. The server must dispatch on this name.
     */
    public String getAutomaticallyPassword() {
        try {
            while (true) {
                // Util.isLocal takes a Stub, hence the cast of this.
                if (!Util.isLocal((Stub) this)) {
                    InputStream in = null;
                    // Holds a caught SystemException so it can be mapped after the inner finally
                    // has released the reply.
                    SystemException systemException;
                    try {
                        // Three nested tries: the innermost reads the reply and releases it in its
                        // own finally, the middle one saves a SystemException, and the outer one
                        // retries on RemarshalException.
                        try {
                            try {
                                OutputStream request = (OutputStream) ((ObjectImpl) this)._request("_get_automaticallyPassword", true);
                                in = (InputStream) ((ObjectImpl) this)._invoke(request);
                                // The String result is read as a value, so a null String can come
                                // back.
                                String _result = (String) in.read_value();
                                return _result;
                            } catch (ApplicationException x) {
                                in = (InputStream) x.getInputStream();
                                String _id = in.read_string();
                                // No exception is declared, so every id becomes
                                // UnexpectedException, which passes the SystemException and
                                // RemarshalException catches and leaves through rethrow$.
                                throw new UnexpectedException(_id);
                            } finally{
                                ((ObjectImpl) this)._releaseReply( (org.omg.CORBA.portable.InputStream) in);
                            }
                        } catch (SystemException x) {
                            systemException = x;
                        }
                        // Reached only after the catch above ran, since the try block always
                        // returns or throws; that is also why the compiler treats systemException
                        // as definitely assigned here.
                        throw Util.mapSystemException(systemException);
                    } catch (RemarshalException remarshalException) {
                        // A remarshal request restarts the loop, and the reply has already been
                        // released by the inner finally.
                        continue;
                    }
                }
                ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("_get_automaticallyPassword",
                        class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so ==  null) {
                    continue;
                }
                try {
                    AdministrationFacade __self = (AdministrationFacade) _so.servant;
                    // The String result is returned without a copy.
                    String _result = __self.getAutomaticallyPassword();
                    return _result;
                } catch (Throwable _ex) {
                    Throwable throwable;
                    // The exception is copied before it is mapped.
                    throwable = (Throwable) Util.copyObject(_ex, ((ObjectImpl) this)._orb());
                    throw Util.wrapException(throwable);
                } finally{
                    ((ObjectImpl) this)._servant_postinvoke(_so);
                }
            }
        } catch (Throwable localThrowable) {
            throw rethrow$(localThrowable);
        }
    }

    /**
     * One Long in, a boolean out, with the same nested-try structure as getAutomaticallyPassword.
     */
    public boolean isPostUsedInAccount( Long postId) {
        try {
            while (true) {
                if (!Util.isLocal((Stub) this)) {
                    InputStream in = null;
                    SystemException systemException;
                    try {
                        try {
                            try {
                                OutputStream request = (OutputStream) ((ObjectImpl) this)._request("isPostUsedInAccount", true);
                                // The Long is written as a value, so a null postId can be sent.
                                request.write_value((Serializable) postId);
                                in = (InputStream) ((ObjectImpl) this)._invoke(request);
                                // read_boolean matches the primitive return type.
                                boolean _result = in.read_boolean();
                                return _result;
                            } catch (ApplicationException x) {
                                in = (InputStream) x.getInputStream();
                                String _id = in.read_string();
                                throw new UnexpectedException(_id);
                            } finally{
                                ((ObjectImpl) this)._releaseReply( (org.omg.CORBA.portable.InputStream) in);
                            }
                        } catch (SystemException x) {
                            systemException = x;
                        }
                        throw Util.mapSystemException(systemException);
                    } catch (RemarshalException remarshalException) {
                        continue;
                    }
                }
                ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("isPostUsedInAccount",
                        class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so ==  null) {
                    continue;
                }
                try {
                    AdministrationFacade __self = (AdministrationFacade) _so.servant;
                    // The Long goes to the servant uncopied, and the boolean result needs no copy.
                    boolean _result = __self.isPostUsedInAccount(postId);
                    return _result;
                } catch (Throwable _ex) {
                    Throwable throwable;
                    throwable = (Throwable) Util.copyObject(_ex, ((ObjectImpl) this)._orb());
                    throw Util.wrapException(throwable);
                } finally{
                    ((ObjectImpl) this)._servant_postinvoke(_so);
                }
            }
        } catch (Throwable localThrowable) {
            throw rethrow$(localThrowable);
        }
    }

    /**
     * One Long in, a boolean out; laid out exactly like isPostUsedInAccount.
     */
    public boolean isSubdivisionUsedInAccount( Long subdivisionId) {
        try {
            while (true) {
                if (!Util.isLocal((Stub) this)) {
                    InputStream in = null;
                    SystemException systemException;
                    try {
                        try {
                            try {
                                OutputStream request = (OutputStream) ((ObjectImpl) this)._request("isSubdivisionUsedInAccount", true);
                                // The Long is written as a value.
                                request.write_value((Serializable) subdivisionId);
                                in = (InputStream) ((ObjectImpl) this)._invoke(request);
                                boolean _result = in.read_boolean();
                                return _result;
                            } catch (ApplicationException x) {
                                in = (InputStream) x.getInputStream();
                                String _id = in.read_string();
                                throw new UnexpectedException(_id);
                            } finally{
                                ((ObjectImpl) this)._releaseReply( (org.omg.CORBA.portable.InputStream) in);
                            }
                        } catch (SystemException x) {
                            systemException = x;
                        }
                        throw Util.mapSystemException(systemException);
                    } catch (RemarshalException remarshalException) {
                        continue;
                    }
                }
                ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("isSubdivisionUsedInAccount",
                        class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so ==  null) {
                    continue;
                }
                try {
                    AdministrationFacade __self = (AdministrationFacade) _so.servant;
                    // Nothing is copied on this path except a thrown exception.
                    boolean _result = __self.isSubdivisionUsedInAccount(subdivisionId);
                    return _result;
                } catch (Throwable _ex) {
                    Throwable throwable;
                    throwable = (Throwable) Util.copyObject(_ex, ((ObjectImpl) this)._orb());
                    throw Util.wrapException(throwable);
                } finally{
                    ((ObjectImpl) this)._servant_postinvoke(_so);
                }
            }
        } catch (Throwable localThrowable) {
            throw rethrow$(localThrowable);
        }
    }

    /**
     * One Long in, a List out, with the nested-try structure shared by the methods above.
     */
    public List findFilteredByAccessLevelFunctions( Long role) {
        try {
            while (true) {
                if (!Util.isLocal((Stub) this)) {
                    InputStream in = null;
                    SystemException systemException;
                    try {
                        try {
                            try {
                                OutputStream request = (OutputStream) ((ObjectImpl) this)._request("findFilteredByAccessLevelFunctions", true);
                                // The Long is written as a value.
                                request.write_value((Serializable) role);
                                in = (InputStream) ((ObjectImpl) this)._invoke(request);
                                // Read as an abstract interface, matching List.
                                List _result = (List) in.read_abstract_interface();
                                return _result;
                            } catch (ApplicationException x) {
                                in = (InputStream) x.getInputStream();
                                String _id = in.read_string();
                                throw new UnexpectedException(_id);
                            } finally{
                                ((ObjectImpl) this)._releaseReply( (org.omg.CORBA.portable.InputStream) in);
                            }
                        } catch (SystemException x) {
                            systemException = x;
                        }
                        throw Util.mapSystemException(systemException);
                    } catch (RemarshalException remarshalException) {
                        continue;
                    }
                }
                ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("findFilteredByAccessLevelFunctions",
                        class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so ==  null) {
                    continue;
                }
                try {
                    AdministrationFacade __self = (AdministrationFacade) _so.servant;
                    // The Long argument is passed as it is; the List result is copied.
                    List _result = (List) Util.copyObject(__self.findFilteredByAccessLevelFunctions(role), ((ObjectImpl) this)._orb());
                    return _result;
                } catch (Throwable _ex) {
                    Throwable throwable;
                    throwable = (Throwable) Util.copyObject(_ex, ((ObjectImpl) this)._orb());
                    throw Util.wrapException(throwable);
                } finally{
                    ((ObjectImpl) this)._servant_postinvoke(_so);
                }
            }
        } catch (Throwable localThrowable) {
            throw rethrow$(localThrowable);
        }
    }

    /**
     * Sends a search DTO and a List and returns a List, with no declared exception.
     */
    public List findAccountsByFunctions( AccountSearchParamsDto accountSearchParams,  List roleIds) {
        try {
            while (true) {
                if (!Util.isLocal((Stub) this)) {
                    InputStream in = null;
                    SystemException systemException;
                    try {
                        try {
                            try {
                                OutputStream request = (OutputStream) ((ObjectImpl) this)._request("findAccountsByFunctions", true);
                                // The DTO is written as a value and then the List through
                                // Util.writeAbstractObject. The server must read them in this
                                // order and with the matching calls.
                                request.write_value((Serializable) accountSearchParams);
                                Util.writeAbstractObject(request, roleIds);
                                in = (InputStream) ((ObjectImpl) this)._invoke(request);
                                // The List result is read as an abstract interface.
                                List _result = (List) in.read_abstract_interface();
                                return _result;
                            } catch (ApplicationException x) {
                                in = (InputStream) x.getInputStream();
                                String _id = in.read_string();
                                throw new UnexpectedException(_id);
                            } finally{
                                ((ObjectImpl) this)._releaseReply( (org.omg.CORBA.portable.InputStream) in);
                            }
                        } catch (SystemException x) {
                            systemException = x;
                        }
                        throw Util.mapSystemException(systemException);
                    } catch (RemarshalException remarshalException) {
                        continue;
                    }
                }
                ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("findAccountsByFunctions",
                        class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so ==  null) {
                    continue;
                }
                try {
                    AdministrationFacade __self = (AdministrationFacade) _so.servant;
                    // Both arguments are copied in one Util.copyObjects call, so objects shared
                    // between the DTO and the list stay shared among the copies.
                    Object[] __args = (Object[]) Util.copyObjects(new Object[] {accountSearchParams, roleIds}, ((ObjectImpl) this)._orb());
                    // The servant receives the copied arguments, and its List result is copied
                    // again before it is returned.
                    List _result = (List) Util.copyObject(__self.findAccountsByFunctions((AccountSearchParamsDto) __args[0], (List) __args[1]),
                            ((ObjectImpl) this)._orb());
                    return _result;
                } catch (Throwable _ex) {
                    Throwable throwable;
                    throwable = (Throwable) Util.copyObject(_ex, ((ObjectImpl) this)._orb());
                    throw Util.wrapException(throwable);
                } finally{
                    ((ObjectImpl) this)._servant_postinvoke(_so);
                }
            }
        } catch (Throwable localThrowable) {
            throw rethrow$(localThrowable);
        }
    }

    /**
     * Throws t while the compiler treats it as unchecked. At each call site T is inferred as
     * RuntimeException, and the cast to T is erased to Throwable, so nothing is checked at run
     * time and the original exception, checked or not, leaves unchanged. The method never returns;
     * its RuntimeException return type only lets callers write throw rethrow$(t), so the compiler
     * sees every catch block end in a throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        throw (T) t;
    }
}
