package com.epam.sono.facade.ejb.api.remote;

import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Stub for calls on GuidesFacadeRemote. Each method sends the call over IIOP when the target is
 * remote, and calls the servant directly when it is in the same ORB.
 */
public class _GuidesFacadeRemote_Stub extends javax.rmi.CORBA.Stub implements com.epam.sono.facade.ejb.api.remote.GuidesFacadeRemote, java.rmi.Remote {

	/**
	 * Repository IDs, the remote interface first and then the GuidesFacade interface it extends.
	 * _ids() returns this same array rather than a copy.
	 */
	private static final String _type_ids[] = {
		"RMI:com.epam.sono.facade.ejb.api.remote.GuidesFacadeRemote:0000000000000000",
		"RMI:com.epam.sono.facade.api.GuidesFacade:0000000000000000"
	};

	@java.lang.Override
	public java.lang.String[] _ids() {
		return _GuidesFacadeRemote_Stub._type_ids;
	}

	/**
	 * Turns ClassNotFoundException into an unchecked NoClassDefFoundError, so the local call paths
	 * need no throws clause.
	 */
	static java.lang.Class class$(final java.lang.String name) {
		try {
			return java.lang.Class.forName(name);
		} catch (final java.lang.ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}

	@java.lang.Override
	public java.util.List getGuideRecords(final java.lang.String guideName) {
		try {
			// Retries after a remarshal or when no local servant is available.
			REQUEST: for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					OutputStream _os = null;
					InputStream _is = null;
					try {
						// The true flag means a reply is expected. The operation name must match
						// the name the servant side dispatches on.
						_os = (OutputStream) _request("getGuideRecords", true);
						_os.write_value((java.io.Serializable) guideName);
						_is = (InputStream) _invoke(_os);
						// The reply is read as an abstract interface and cast. A result that is
						// not a List fails here with ClassCastException.
						return (java.util.List) _is.read_abstract_interface();
					} catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							// The method declares no checked exceptions, so any user exception in
							// the reply becomes UnexpectedException. It carries only the
							// repository ID read from the reply.
							_is = (InputStream) ex.getInputStream();
							final java.lang.String _id = _is.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (final org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (final org.omg.CORBA.portable.RemarshalException ex) {
						// Starts the whole call again, including the isLocal check, because the
						// target may have moved.
						continue REQUEST;
					} catch (final org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						// Runs even when _is is still null, for example when _request or _invoke
						// threw before any reply existed.
						_releaseReply(_is);
					}
				}
				// Returns null when the servant can no longer be used locally. The loop then
				// retries and takes the remote path if isLocal now says so.
				final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getGuideRecords", _GuidesFacadeRemote_Stub.class$("com.epam.sono.facade.api.GuidesFacade"));
				if (_so == null) {
					continue REQUEST;
				}
				try {
					final java.util.List _result = ((com.epam.sono.facade.api.GuidesFacade) _so.servant).getGuideRecords(guideName);
					// The result is copied so the caller gets by-value behaviour, as with a remote
					// call. Changes to the returned list do not reach the servant's list.
					return (java.util.List) javax.rmi.CORBA.Util.copyObject(_result, _orb());
				} catch (final java.lang.Throwable ex) {
					// The exception is copied for the same reason before it is wrapped.
					final java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
					throw javax.rmi.CORBA.Util.wrapException(exCopy);
				} finally {
					// Every non-null preinvoke must be paired with this call, so it sits in
					// finally.
					_servant_postinvoke(_so);
				}
			}
		} catch (final java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Same protocol as getGuideRecords; only the operation name differs.
	 */
	@java.lang.Override
	public java.util.List getActiveGuideRecords(final java.lang.String guideName) {
		try {
			REQUEST: for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					OutputStream _os = null;
					InputStream _is = null;
					try {
						_os = (OutputStream) _request("getActiveGuideRecords", true);
						_os.write_value((java.io.Serializable) guideName);
						_is = (InputStream) _invoke(_os);
						return (java.util.List) _is.read_abstract_interface();
					} catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							_is = (InputStream) ex.getInputStream();
							final java.lang.String _id = _is.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (final org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (final org.omg.CORBA.portable.RemarshalException ex) {
						continue REQUEST;
					} catch (final org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getActiveGuideRecords", _GuidesFacadeRemote_Stub.class$("com.epam.sono.facade.api.GuidesFacade"));
				if (_so == null) {
					continue REQUEST;
				}
				try {
					final java.util.List _result = ((com.epam.sono.facade.api.GuidesFacade) _so.servant).getActiveGuideRecords(guideName);
					return (java.util.List) javax.rmi.CORBA.Util.copyObject(_result, _orb());
				} catch (final java.lang.Throwable ex) {
					final java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
					throw javax.rmi.CORBA.Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@java.lang.Override
	public java.util.List getInActiveGuideRecords(final java.lang.String guideName) {
		try {
			REQUEST: for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					OutputStream _os = null;
					InputStream _is = null;
					try {
						_os = (OutputStream) _request("getInActiveGuideRecords", true);
						_os.write_value((java.io.Serializable) guideName);
						_is = (InputStream) _invoke(_os);
						return (java.util.List) _is.read_abstract_interface();
					} catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							_is = (InputStream) ex.getInputStream();
							final java.lang.String _id = _is.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (final org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (final org.omg.CORBA.portable.RemarshalException ex) {
						continue REQUEST;
					} catch (final org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getInActiveGuideRecords", _GuidesFacadeRemote_Stub.class$("com.epam.sono.facade.api.GuidesFacade"));
				if (_so == null) {
					continue REQUEST;
				}
				try {
					final java.util.List _result = ((com.epam.sono.facade.api.GuidesFacade) _so.servant).getInActiveGuideRecords(guideName);
					return (java.util.List) javax.rmi.CORBA.Util.copyObject(_result, _orb());
				} catch (final java.lang.Throwable ex) {
					final java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
					throw javax.rmi.CORBA.Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@java.lang.Override
	public java.util.List getChangedGuideRecords(final java.lang.String guideName, final java.util.Date dateFrom, final java.util.Date dateTo) {
		try {
			REQUEST: for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					OutputStream _os = null;
					InputStream _is = null;
					try {
						_os = (OutputStream) _request("getChangedGuideRecords", true);
						_os.write_value((java.io.Serializable) guideName);
						_os.write_value((java.io.Serializable) dateFrom);
						_os.write_value((java.io.Serializable) dateTo);
						_is = (InputStream) _invoke(_os);
						return (java.util.List) _is.read_abstract_interface();
					} catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							_is = (InputStream) ex.getInputStream();
							final java.lang.String _id = _is.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (final org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (final org.omg.CORBA.portable.RemarshalException ex) {
						continue REQUEST;
					} catch (final org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getChangedGuideRecords", _GuidesFacadeRemote_Stub.class$("com.epam.sono.facade.api.GuidesFacade"));
				if (_so == null) {
					continue REQUEST;
				}
				try {
					// Both dates are copied in one call so that aliasing is kept: if dateFrom and
					// dateTo are the same object, the copies are too. guideName is passed as is
					// because String is immutable.
					final java.lang.Object tmp[] = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] { dateFrom, dateTo }, _orb());
					final java.util.Date dateFromCopy = (java.util.Date) tmp[0];
					final java.util.Date dateToCopy = (java.util.Date) tmp[1];
					final java.util.List _result = ((com.epam.sono.facade.api.GuidesFacade) _so.servant).getChangedGuideRecords(guideName, dateFromCopy, dateToCopy);
					return (java.util.List) javax.rmi.CORBA.Util.copyObject(_result, _orb());
				} catch (final java.lang.Throwable ex) {
					final java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
					throw javax.rmi.CORBA.Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

}
