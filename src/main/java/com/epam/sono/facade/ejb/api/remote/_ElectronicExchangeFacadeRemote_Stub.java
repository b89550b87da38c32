/*
 * Client-side proxy for the remote electronic exchange facade, reached over RMI-IIOP. Each method
 * loops until one of two paths finishes. If the target object is not in this ORB, the method
 * marshals its arguments into a request and reads the reply. If it is, the method calls the
 * servant directly, passing copies of the arguments and returning copies of the results. A
 * RemarshalException or a null servant sends control back to the top of the loop. CORBA failures
 * become RemoteExceptions, and sneakyThrow lets these escape methods that do not declare them.
 */
package com.epam.sono.facade.ejb.api.remote;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _ElectronicExchangeFacadeRemote_Stub extends Stub implements ElectronicExchangeFacadeRemote, Remote {
	/**
	 * Repository ids returned by _ids(), most derived interface first, then the base facade
	 * interface; the ORB checks object references against this list.
	 */
	private static final String[] _type_ids = { "RMI:com.epam.sono.facade.ejb.api.remote.ElectronicExchangeFacadeRemote:0000000000000000",
			"RMI:com.epam.sono.facade.api.ElectronicExchangeFacade:0000000000000000" };

	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * Resolves the facade interface that _servant_preinvoke uses to check the local servant's
	 * type. A missing class becomes NoClassDefFoundError, which is unchecked.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * The only checked exception this method passes through as itself is NoObjectException, on
	 * both the remote and the local path; every other failure reaches the caller as a
	 * RemoteException or a wrapped form of one.
	 */
	public com.epam.sono.business.entity.tax.payer.ee.EEAgreement findEEAgreement(Long arg0)
			throws com.epam.sono.business.util.exception.business.NoObjectException {
		try {
			while (true) {
				// The remote branch is skipped only when the stub's object lives in this ORB. The
				// check runs again on every pass of the loop, so a retry can switch paths.
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						try {
							// The second argument asks the ORB for a reply; the operation string
							// must match the one the server dispatches on.
							OutputStream _os = (OutputStream) _request("findEEAgreement", true);
							_os.write_value((Serializable) arg0);
							_is = (InputStream) _invoke(_os);
							return (com.epam.sono.business.entity.tax.payer.ee.EEAgreement) _is
									.read_value();
						} catch (ApplicationException ex) {
							// For an application exception, the reply stream holds the exception's
							// repository id string first and then the exception value, so the id
							// is read before deciding how to unmarshal.
							_is = (InputStream) ex.getInputStream();
							String id = _is.read_string();
							// Only the declared exception's id is turned back into
							// NoObjectException; any other id becomes an UnexpectedException.
							if (id.equals(
									"IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
								throw (com.epam.sono.business.util.exception.business.NoObjectException) _is
										.read_value();
							}
							throw new UnexpectedException(id);
						} catch (RemarshalException ex) {
							// RemarshalException means the ORB wants the request sent again, so
							// the loop restarts and builds a fresh request.
							continue;
						}
					} catch (SystemException ex) {
						// mapSystemException turns a CORBA system exception into a
						// RemoteException, which then leaves through the outer catch and
						// sneakyThrow.
						throw Util.mapSystemException(ex);
					} finally {
						// Runs on every exit from the remote branch, including a successful
						// return, so the reply stream is handed back to the ORB.
						_releaseReply(_is);
					}
				}
				// Local path. A null result means the servant cannot be used in-process right now,
				// so the loop retries and may take the remote path.
				ServantObject _so = _servant_preinvoke("findEEAgreement",
						loadClass("com.epam.sono.facade.api.ElectronicExchangeFacade"));
				if (_so == null)
					continue;
				try {
					// The result is copied so the caller does not share objects with the servant,
					// matching the by-value behaviour of a remote call.
					return (com.epam.sono.business.entity.tax.payer.ee.EEAgreement) Util
							.copyObject(
									((com.epam.sono.facade.api.ElectronicExchangeFacade) _so.servant)
											.findEEAgreement(arg0), _orb());
				} catch (Throwable ex) {
					// The thrown exception is copied as well; the declared type is rethrown
					// unchanged, and anything else is converted by wrapException.
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
						throw (com.epam.sono.business.util.exception.business.NoObjectException) exCopy;
					}
					throw Util.wrapException(exCopy);
				} finally {
					// Releases the servant obtained by _servant_preinvoke whether the call
					// returned or threw.
					_servant_postinvoke(_so);
				}
			}
		} catch (Throwable ex) {
			// Rethrows every Throwable unchanged, including the RemoteExceptions the signature
			// does not declare.
			throw sneakyThrow(ex);
		}
	}

	/**
	 * This overload and the one-argument overload need distinct operation names on the wire, so
	 * each name is mangled with its parameter types. With no declared exceptions here, every
	 * application exception id becomes UnexpectedException.
	 */
	public com.epam.sono.business.entity.tax.payer.ee.EEAgreement findActiveEEAgreementByRnn(
			java.lang.String arg0, java.lang.String arg1) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						try {
							OutputStream _os = (OutputStream) _request(
									"findActiveEEAgreementByRnn__CORBA_WStringValue__CORBA_WStringValue",
									true);
							_os.write_value((Serializable) arg0);
							_os.write_value((Serializable) arg1);
							_is = (InputStream) _invoke(_os);
							return (com.epam.sono.business.entity.tax.payer.ee.EEAgreement) _is
									.read_value();
						} catch (ApplicationException ex) {
							_is = (InputStream) ex.getInputStream();
							String id = _is.read_string();
							throw new UnexpectedException(id);
						} catch (RemarshalException ex) {
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject _so = _servant_preinvoke(
						"findActiveEEAgreementByRnn__CORBA_WStringValue__CORBA_WStringValue", loadClass(
								"com.epam.sono.facade.api.ElectronicExchangeFacade"));
				if (_so == null)
					continue;
				try {
					return (com.epam.sono.business.entity.tax.payer.ee.EEAgreement) Util
							.copyObject(
									((com.epam.sono.facade.api.ElectronicExchangeFacade) _so.servant)
											.findActiveEEAgreementByRnn(arg0, arg1), _orb());
				} catch (Throwable ex) {
					throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public boolean isConcludedEEAgreementByRnn(java.lang.String arg0)
			throws com.epam.sono.business.util.exception.business.NoObjectException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						try {
							OutputStream _os = (OutputStream) _request("isConcludedEEAgreementByRnn", true);
							_os.write_value((Serializable) arg0);
							_is = (InputStream) _invoke(_os);
							// The boolean is read as a primitive, not as a value type, so no cast
							// is needed.
							return _is.read_boolean();
						} catch (ApplicationException ex) {
							_is = (InputStream) ex.getInputStream();
							String id = _is.read_string();
							if (id.equals(
									"IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
								throw (com.epam.sono.business.util.exception.business.NoObjectException) _is
										.read_value();
							}
							throw new UnexpectedException(id);
						} catch (RemarshalException ex) {
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject _so = _servant_preinvoke("isConcludedEEAgreementByRnn",
						loadClass("com.epam.sono.facade.api.ElectronicExchangeFacade"));
				if (_so == null)
					continue;
				try {
					// The primitive result needs no copying, unlike the object results returned by
					// the other methods.
					return ((com.epam.sono.facade.api.ElectronicExchangeFacade) _so.servant)
							.isConcludedEEAgreementByRnn(arg0);
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
						throw (com.epam.sono.business.util.exception.business.NoObjectException) exCopy;
					}
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Uses the operation name with one type suffix, distinct from the two-string overload above.
	 * The server picks the method by this exact string.
	 */
	public com.epam.sono.business.entity.tax.payer.ee.EEAgreement findActiveEEAgreementByRnn(
			java.lang.String arg0) throws com.epam.sono.business.util.exception.business.NoObjectException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						try {
							OutputStream _os = (OutputStream) _request(
									"findActiveEEAgreementByRnn__CORBA_WStringValue", true);
							_os.write_value((Serializable) arg0);
							_is = (InputStream) _invoke(_os);
							return (com.epam.sono.business.entity.tax.payer.ee.EEAgreement) _is
									.read_value();
						} catch (ApplicationException ex) {
							_is = (InputStream) ex.getInputStream();
							String id = _is.read_string();
							if (id.equals(
									"IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
								throw (com.epam.sono.business.util.exception.business.NoObjectException) _is
										.read_value();
							}
							throw new UnexpectedException(id);
						} catch (RemarshalException ex) {
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject _so = _servant_preinvoke("findActiveEEAgreementByRnn__CORBA_WStringValue",
						loadClass("com.epam.sono.facade.api.ElectronicExchangeFacade"));
				if (_so == null)
					continue;
				try {
					return (com.epam.sono.business.entity.tax.payer.ee.EEAgreement) Util
							.copyObject(
									((com.epam.sono.facade.api.ElectronicExchangeFacade) _so.servant)
											.findActiveEEAgreementByRnn(arg0), _orb());
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
						throw (com.epam.sono.business.util.exception.business.NoObjectException) exCopy;
					}
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public com.epam.sono.business.entity.common.list.ListModel getDeclarationType(java.lang.Long[] arg0) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						try {
							OutputStream _os = (OutputStream) _request("getDeclarationType", true);
							// The Long array is sent as a single value type.
							_os.write_value((Serializable) arg0);
							_is = (InputStream) _invoke(_os);
							return (com.epam.sono.business.entity.common.list.ListModel) _is.read_value();
						} catch (ApplicationException ex) {
							_is = (InputStream) ex.getInputStream();
							String id = _is.read_string();
							throw new UnexpectedException(id);
						} catch (RemarshalException ex) {
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject _so = _servant_preinvoke("getDeclarationType",
						loadClass("com.epam.sono.facade.api.ElectronicExchangeFacade"));
				if (_so == null)
					continue;
				try {
					// The array is copied before the servant sees it, so changes the servant makes
					// to its elements do not reach the caller's array.
					java.lang.Long[] _arg0_copy = (java.lang.Long[]) Util.copyObject(arg0, _orb());
					return (com.epam.sono.business.entity.common.list.ListModel) Util
							.copyObject(((com.epam.sono.facade.api.ElectronicExchangeFacade) _so.servant)
									.getDeclarationType(_arg0_copy), _orb());
				} catch (Throwable ex) {
					throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public com.epam.sono.business.entity.common.list.ListModel findData(
			java.lang.Class arg0,
			com.epam.sono.business.entity.common.list.ListProperties arg1) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						try {
							OutputStream _os = (OutputStream) _request("findData", true);
							_os.write_value((Serializable) arg0);
							_os.write_value((Serializable) arg1);
							_is = (InputStream) _invoke(_os);
							return (com.epam.sono.business.entity.common.list.ListModel) _is.read_value();
						} catch (ApplicationException ex) {
							_is = (InputStream) ex.getInputStream();
							String id = _is.read_string();
							throw new UnexpectedException(id);
						} catch (RemarshalException ex) {
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject _so = _servant_preinvoke("findData",
						loadClass("com.epam.sono.facade.api.ElectronicExchangeFacade"));
				if (_so == null)
					continue;
				try {
					// Both arguments are copied in one copyObjects call, so references shared
					// between them stay shared in the copies, as they would in a single marshalled
					// stream.
					java.lang.Object[] _tmp = new java.lang.Object[2];
					_tmp[0] = arg0;
					_tmp[1] = arg1;
					_tmp = Util.copyObjects(_tmp, _orb());
					java.lang.Class _arg0_copy = (java.lang.Class) _tmp[0];
					com.epam.sono.business.entity.common.list.ListProperties _arg1_copy = (com.epam.sono.business.entity.common.list.ListProperties) _tmp[1];
					return (com.epam.sono.business.entity.common.list.ListModel) Util
							.copyObject(((com.epam.sono.facade.api.ElectronicExchangeFacade) _so.servant)
									.findData(_arg0_copy, _arg1_copy), _orb());
				} catch (Throwable ex) {
					throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * Same two-path pattern as the other methods, with one String argument and a list result.
	 */
	public com.epam.sono.business.entity.common.list.ListModel findDataForExcel(java.lang.String arg0) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream _is = null;
					try {
						try {
							OutputStream _os = (OutputStream) _request("findDataForExcel", true);
							_os.write_value((Serializable) arg0);
							_is = (InputStream) _invoke(_os);
							return (com.epam.sono.business.entity.common.list.ListModel) _is.read_value();
						} catch (ApplicationException ex) {
							_is = (InputStream) ex.getInputStream();
							String id = _is.read_string();
							throw new UnexpectedException(id);
						} catch (RemarshalException ex) {
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				ServantObject _so = _servant_preinvoke("findDataForExcel",
						loadClass("com.epam.sono.facade.api.ElectronicExchangeFacade"));
				if (_so == null)
					continue;
				try {
					// The String argument is passed to the servant uncopied, and only the result
					// goes through copyObject.
					return (com.epam.sono.business.entity.common.list.ListModel) Util
							.copyObject(((com.epam.sono.facade.api.ElectronicExchangeFacade) _so.servant)
									.findDataForExcel(arg0), _orb());
				} catch (Throwable ex) {
					throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	// Rethrows checked remote exceptions that the facade methods do not declare.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the compiler does not check what is thrown. The
		// RuntimeException return type lets callers write "throw sneakyThrow(ex)" to satisfy flow
		// analysis, though the method never returns.
		throw (T) thrown;
	}
}
