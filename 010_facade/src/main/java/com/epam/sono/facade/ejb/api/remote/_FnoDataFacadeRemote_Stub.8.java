package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.facade.api.FnoDataFacade;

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

/**
 * Stub for FnoDataFacade over IIOP. Each method calls the servant directly when it lives in the
 * same ORB, or else marshals a request. It loops so that a retry starts again from the local
 * check.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

	public DocumentLight findDocumentLightByRegisterNumber(String registerNumber) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					// Every successful preinvoke must be paired with the postinvoke in the finally
					// block, even when the servant throws.
					final ServantObject _so = _servant_preinvoke("findDocumentLightByRegisterNumber",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					// When no servant object is returned, the call cannot proceed locally, so the
					// loop tries again instead of failing.
					if (_so == null) {
						// servant not available locally, retry the call
						continue;
					}

					try {
						// The result is copied through the ORB so the caller gets a value, as it
						// would over the wire, and cannot change the servant's object.
						return (DocumentLight) Util.copyObject(
								((FnoDataFacade) _so.servant).findDocumentLightByRegisterNumber(registerNumber), this._orb());
					} catch (final Throwable _ex) {
						// The exception is copied before wrapping, for the same by-value reason.
						throw Util.wrapException((Throwable) Util.copyObject(_ex, this._orb()));
					} finally {
						this._servant_postinvoke(_so);
					}
				} else {
					// Stays null if the failure comes before a reply arrives; the finally block
					// still hands it to _releaseReply.
					InputStream _in = null;

					try {
						// The true argument asks for a reply.
						final OutputStream _out = (OutputStream) this._request("findDocumentLightByRegisterNumber", true);
						_out.write_value((Serializable) registerNumber);
						_in = (InputStream) this._invoke(_out);
						return (DocumentLight) _in.read_value();
					} catch (final ApplicationException appEx) {
						try {
							_in = (InputStream) appEx.getInputStream();
							// The reply starts with the exception's repository id. This method
							// declares no checked exceptions, so any id becomes
							// UnexpectedException.
							final String _id2 = _in.read_string();
							throw new UnexpectedException(_id2);
						} catch (final SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (final RemarshalException remarshalEx) {
						// A remarshal means the request must be sent again, so the loop builds it
						// anew.
						continue;
					} catch (final SystemException sysEx) {
						// CORBA system exceptions are turned into RMI remote exceptions for the
						// caller.
						throw Util.mapSystemException(sysEx);
					} finally {
						this._releaseReply(_in);
					}
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Long findDocumentLightIdByRegisterNumber(String registerNumber) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					final ServantObject _so = _servant_preinvoke("findDocumentLightIdByRegisterNumber",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (_so == null) {
						// servant not available locally, retry the call
						continue;
					}

					try {
						// The result is returned without a copy; a Long is immutable, so sharing
						// it with the servant changes nothing.
						return ((FnoDataFacade) _so.servant).findDocumentLightIdByRegisterNumber(registerNumber);
					} catch (final Throwable _ex) {
						throw Util.wrapException((Throwable) Util.copyObject(_ex, this._orb()));
					} finally {
						this._servant_postinvoke(_so);
					}
				} else {
					InputStream _in = null;

					try {
						final OutputStream _out = (OutputStream) this._request("findDocumentLightIdByRegisterNumber", true);
						_out.write_value((Serializable) registerNumber);
						_in = (InputStream) this._invoke(_out);
						return (Long) _in.read_value();
					} catch (final ApplicationException appEx) {
						try {
							_in = (InputStream) appEx.getInputStream();
							final String _id2 = _in.read_string();
							throw new UnexpectedException(_id2);
						} catch (final SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (final RemarshalException remarshalEx) {
						continue;
					} catch (final SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					} finally {
						this._releaseReply(_in);
					}
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Document findDocumentByLiteDocRegisterNumber(String litedocRegisterNumber)
			throws BusinessException, FnoNotFoundException {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					final ServantObject _so = _servant_preinvoke("findDocumentByLiteDocRegisterNumber",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (_so == null) {
						// servant not available locally, retry the call
						continue;
					}

					try {
						return (Document) Util.copyObject(
								((FnoDataFacade) _so.servant).findDocumentByLiteDocRegisterNumber(litedocRegisterNumber),
								this._orb());
					} catch (final Throwable _ex) {
						// Declared checked exceptions reach the caller as their own types after
						// copying. Anything else is wrapped.
						final Object copied = Util.copyObject(_ex, this._orb());
						if (copied instanceof BusinessException) {
							throw (BusinessException) copied;
						}
						if (copied instanceof FnoNotFoundException) {
							throw (FnoNotFoundException) copied;
						}
						throw Util.wrapException((Throwable) copied);
					} finally {
						this._servant_postinvoke(_so);
					}
				} else {
					InputStream _in = null;

					try {
						final OutputStream _out = (OutputStream) this._request("findDocumentByLiteDocRegisterNumber", true);
						_out.write_value((Serializable) litedocRegisterNumber);
						_in = (InputStream) this._invoke(_out);
						return (Document) _in.read_value();
					} catch (final ApplicationException appEx) {
						try {
							_in = (InputStream) appEx.getInputStream();
							final String _id2 = _in.read_string();
							// The id must be read before the exception value that follows it. Only
							// these two exact ids are unmarshalled, and any other id ends as
							// UnexpectedException.
							if (_id2.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
								throw (BusinessException) _in.read_value();
							} else if (_id2.equals("IDL:com/epam/sono/business/util/exception/FnoNotFoundEx:1.0")) {
								throw (FnoNotFoundException) _in.read_value();
							} else {
								throw new UnexpectedException(_id2);
							}
						} catch (final SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (final RemarshalException remarshalEx) {
						continue;
					} catch (final SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					} finally {
						this._releaseReply(_in);
					}
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Long findFnoDataIdByRegisterNumber(String registerNumber) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					final ServantObject _so = _servant_preinvoke("findFnoDataIdByRegisterNumber",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (_so == null) {
						// servant not available locally, retry the call
						continue;
					}

					try {
						// No copy is made here, as with the other Long result.
						return ((FnoDataFacade) _so.servant).findFnoDataIdByRegisterNumber(registerNumber);
					} catch (final Throwable _ex) {
						throw Util.wrapException((Throwable) Util.copyObject(_ex, this._orb()));
					} finally {
						this._servant_postinvoke(_so);
					}
				} else {
					InputStream _in = null;

					try {
						final OutputStream _out = (OutputStream) this._request("findFnoDataIdByRegisterNumber", true);
						_out.write_value((Serializable) registerNumber);
						_in = (InputStream) this._invoke(_out);
						return (Long) _in.read_value();
					} catch (final ApplicationException appEx) {
						try {
							_in = (InputStream) appEx.getInputStream();
							final String _id2 = _in.read_string();
							throw new UnexpectedException(_id2);
						} catch (final SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (final RemarshalException remarshalEx) {
						continue;
					} catch (final SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					} finally {
						this._releaseReply(_in);
					}
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Document findDocumentById(Long id) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					final ServantObject _so = _servant_preinvoke("findDocumentById",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (_so == null) {
						// servant not available locally, retry the call
						continue;
					}

					try {
						// The result is copied for by-value semantics, as in the other Document
						// and DocumentLight lookups.
						return (Document) Util.copyObject(((FnoDataFacade) _so.servant).findDocumentById(id), this._orb());
					} catch (final Throwable _ex) {
						throw Util.wrapException((Throwable) Util.copyObject(_ex, this._orb()));
					} finally {
						this._servant_postinvoke(_so);
					}
				} else {
					InputStream _in = null;

					try {
						final OutputStream _out = (OutputStream) this._request("findDocumentById", true);
						_out.write_value((Serializable) id);
						_in = (InputStream) this._invoke(_out);
						return (Document) _in.read_value();
					} catch (final ApplicationException appEx) {
						try {
							_in = (InputStream) appEx.getInputStream();
							final String _id2 = _in.read_string();
							throw new UnexpectedException(_id2);
						} catch (final SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (final RemarshalException remarshalEx) {
						continue;
					} catch (final SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					} finally {
						this._releaseReply(_in);
					}
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

}
