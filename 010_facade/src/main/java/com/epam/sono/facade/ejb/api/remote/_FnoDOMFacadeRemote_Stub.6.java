package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.facade.api.FnoDOMFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Each method first tries a remote IIOP call and, when the target lives in the same ORB, calls the
 * servant directly, copying values so that caller and servant never share mutable state.
 */
public class _FnoDOMFacadeRemote_Stub extends Stub implements FnoDOMFacadeRemote, Remote {

	public FNO findFnoByCodeAndPeriod(String code, Date periodBegin, Date periodEnd, String label) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)_request("findFnoByCodeAndPeriod", true);
						out.write_value((Serializable) code);
						out.write_value((Serializable) periodBegin);
						out.write_value((Serializable) periodEnd);
						out.write_value((Serializable) label);
						in = (InputStream)_invoke(out);
						com.epam.sono.business.entity.fnodom.FNO __result = (FNO) in
								.read_value();
						com.epam.sono.business.entity.fnodom.FNO __result2 = __result;
						return __result2;
					} catch (ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							// The interface declares no checked exceptions, so any application
							// exception from the server is reported by its repository id as
							// unexpected.
							String id = (String) in.read_string();
							throw new UnexpectedException(id);
						} catch (SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (RemarshalException ex) {
						// The ORB asks for the request to be sent again, for example after a
						// location forward, so the loop rebuilds and resends it from the start.
						continue;
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						// Releases the reply stream on every exit, including when no reply arrived
						// and in is still null.
						_releaseReply(in);
					}
				}
				ServantObject so = _servant_preinvoke("findFnoByCodeAndPeriod",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (so == null) {
					// No local servant is available right now, so the loop checks locality again
					// and may take the remote path instead.
					continue;
				}
				try {
					// Only the Date arguments are copied, since Dates are mutable and the servant
					// could change the caller's instances; Strings are immutable and are passed as
					// they are.
					Object args[] = Util.copyObjects(new Object[] { periodBegin,
							periodEnd }, _orb());
					java.util.Date localperiodBegin = (java.util.Date) args[0];
					java.util.Date localperiodEnd = (java.util.Date) args[1];
					com.epam.sono.business.entity.fnodom.FNO __result = ((FnoDOMFacade) so.servant)
							.findFnoByCodeAndPeriod(code, localperiodBegin,
									localperiodEnd, label);
					// The result is copied before it is returned, so the caller's changes cannot
					// reach the servant's entity.
					__result = (FNO) Util.copyObject(__result, _orb());
					return __result;
				} catch (Throwable ex) {
					// The exception is copied like a result, so the caller cannot reach objects
					// the servant still holds.
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					// Must run after every preinvoke that returned a servant, or the local
					// dispatch context is left open.
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@SuppressWarnings("rawtypes")
	public List findFnoRevisions(String code, Integer version) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)_request("findFnoRevisions", true);
						out.write_value((Serializable) code);
						out.write_value((Serializable) version);
						in = (InputStream)_invoke(out);
						// The list is sent as an abstract interface, so it may come back as a
						// value or as a remote reference.
						List __result = (List)in.read_abstract_interface();
						List __result2 = __result;
						return __result2;
					} catch (ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							String id = (String) in.read_string();
							throw new UnexpectedException(id);
						} catch (SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (RemarshalException ex) {
						continue;
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				ServantObject so = _servant_preinvoke("findFnoRevisions",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (so == null) {
					continue;
				}
				try {
					List __result = (List) ((FnoDOMFacade) so.servant)
							.findFnoRevisions(code, version);
					// The list and its elements are copied so the caller gets its own collection,
					// detached from the servant's.
					__result = (List) Util.copyObject(__result, _orb());
					return __result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public FNO findFnoByCodeVersionAndRevision(String code, Integer version, Integer revision, String label) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)_request("findFnoByCodeVersionAndRevision", true);
						out.write_value((Serializable) code);
						out.write_value((Serializable) version);
						out.write_value((Serializable) revision);
						out.write_value((Serializable) label);
						in = (InputStream)_invoke(out);
						com.epam.sono.business.entity.fnodom.FNO __result = (FNO) in
								.read_value();
						com.epam.sono.business.entity.fnodom.FNO __result2 = __result;
						return __result2;
					} catch (ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							String id = (String) in.read_string();
							throw new UnexpectedException(id);
						} catch (SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (RemarshalException ex) {
						continue;
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				ServantObject so = _servant_preinvoke("findFnoByCodeVersionAndRevision",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (so == null) {
					continue;
				}
				try {
					com.epam.sono.business.entity.fnodom.FNO __result = ((FnoDOMFacade) so.servant)
							.findFnoByCodeVersionAndRevision(code, version, revision, label);
					__result = (FNO) Util.copyObject(__result, _orb());
					return __result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public boolean checkFnoTime(String code, Integer version, Integer revision, Long fnoId) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)_request("checkFnoTime", true);
						out.write_value((Serializable) code);
						out.write_value((Serializable) version);
						out.write_value((Serializable) revision);
						out.write_value((Serializable) fnoId);
						in = (InputStream)_invoke(out);
						boolean __result = in.read_boolean();
						boolean __result2 = __result;
						return __result2;
					} catch (ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							String id = (String) in.read_string();
							throw new UnexpectedException(id);
						} catch (SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (RemarshalException ex) {
						continue;
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				ServantObject so = _servant_preinvoke("checkFnoTime",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (so == null) {
					continue;
				}
				try {
					boolean __result = ((FnoDOMFacade) so.servant)
							.checkFnoTime(code, version, revision, fnoId);
					// A primitive boolean cannot be shared, so it is returned without a copy.
					return __result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Long findFnoIdByCodeVersion(String code, Integer version) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)_request("findFnoIdByCodeVersion", true);
						out.write_value((Serializable) code);
						out.write_value((Serializable) version);
						in = (InputStream)_invoke(out);
						Long __result = (Long) in
								.read_value();
						Long __result2 = __result;
						return __result2;
					} catch (ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							String id = (String) in.read_string();
							throw new UnexpectedException(id);
						} catch (SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (RemarshalException ex) {
						continue;
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				ServantObject so = _servant_preinvoke("findFnoIdByCodeVersion",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (so == null) {
					continue;
				}
				try {
					Long __result = ((FnoDOMFacade) so.servant)
							.findFnoIdByCodeVersion(code, version);
					// Long is immutable, so the servant's instance is returned without a copy.
					return __result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
}
