package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.facade.api.GuidesFacade;

import java.rmi.Remote;
import java.rmi.UnexpectedException;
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
 * RMI-IIOP client stub for GuidesFacade. Each call either marshals the request through the ORB or,
 * when the target lives in this JVM, invokes the servant directly. It loops until one path returns
 * or throws.
 */
public class _GuidesFacadeRemote_Stub extends Stub implements GuidesFacadeRemote, Remote {

	public String getTaxOrgCodeById(java.lang.Long id) {
	try {
		while (true) {
			// The local check is repeated on every pass because a retry can land on the other
			// path.
			if (!Util.isLocal(this)) {
				InputStream in = null;
				try {
					String result;
					// The operation name must match what the server's tie dispatches on. Renaming
					// a method without regenerating both sides breaks the call.
					OutputStream out = (OutputStream) _request("getTaxOrgCodeById", true);
					// The boxed Long is sent as a value type, so null can be passed as well as a
					// number.
					out.write_value(id);
					in = (InputStream) _invoke(out);
					result = (String) in.read_value();
					return result;
				} catch (ApplicationException ex) {
					try {
						in = (InputStream) ex.getInputStream();
						// The interface declares no checked exceptions, so any application
						// exception is reported only by its repository id, wrapped in
						// UnexpectedException.
						String id_ = in.read_string();
						throw new UnexpectedException(id_);
					} catch (SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					}
				} catch (RemarshalException ex) {
					// retry the request
					continue;
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				} finally {
					// Runs on every exit path; in stays null when _invoke failed before a reply
					// arrived.
					_releaseReply(in);
				}
			} else {
				ServantObject so = _servant_preinvoke("getTaxOrgCodeById", class$("com.epam.sono.facade.api.GuidesFacade"));
				// A null servant means the local call cannot proceed now, so the loop retries and
				// may switch to the remote path.
				if (so == null) {
					continue;
				}
				try {
					String result;
					GuidesFacade servant = (GuidesFacade)so.servant;
					// A String result is returned without a copy because it cannot be changed by
					// the caller.
					result = servant.getTaxOrgCodeById(id);
					return result;
				} catch (Throwable ex) {
					// The exception is copied so the caller gets the same pass-by-value result as
					// from a remote call and shares no state with the servant.
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					// Must pair with every successful _servant_preinvoke, even when the servant
					// throws.
					_servant_postinvoke(so);
				}
			}
		}
	} catch (Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

	public java.util.List getActiveTaxOrgs() {
	try {
		while (true) {
			if (!Util.isLocal(this)) {
				InputStream in = null;
				try {
					java.util.List result;
					// Getter-style methods travel as IDL attribute reads, named with a "_get_"
					// prefix plus the property, here activeTaxOrgs.
					OutputStream out = (OutputStream) _request("_get_activeTaxOrgs", true);
					in = (InputStream) _invoke(out);
					// List is an interface, so it is read as an abstract interface, which may
					// carry a value or an object reference.
					result = (java.util.List) in.read_abstract_interface();
					return result;
				} catch (ApplicationException ex) {
					try {
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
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
			} else {
				ServantObject so = _servant_preinvoke("_get_activeTaxOrgs", class$("com.epam.sono.facade.api.GuidesFacade"));
				if (so == null) {
					continue;
				}
				try {
					java.util.List result;
					GuidesFacade servant = (GuidesFacade)so.servant;
					result = servant.getActiveTaxOrgs();
					// The list is copied so the caller cannot alter the servant's own list,
					// matching remote pass-by-value semantics.
					result = (java.util.List) Util.copyObject(result, _orb());
					return result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		}
	} catch (Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

	public java.util.List getTaxOrgByRusName(String rusName) {
	try {
		while (true) {
			if (!Util.isLocal(this)) {
				InputStream in = null;
				try {
					java.util.List result;
					OutputStream out = (OutputStream) _request("getTaxOrgByRusName", true);
					out.write_value(rusName);
					in = (InputStream) _invoke(out);
					result = (java.util.List) in.read_abstract_interface();
					return result;
				} catch (ApplicationException ex) {
					try {
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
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
			} else {
				ServantObject so = _servant_preinvoke("getTaxOrgByRusName", class$("com.epam.sono.facade.api.GuidesFacade"));
				if (so == null) {
					continue;
				}
				try {
					java.util.List result;
					GuidesFacade servant = (GuidesFacade)so.servant;
					result = servant.getTaxOrgByRusName(rusName);
					result = (java.util.List) Util.copyObject(result, _orb());
					return result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		}
	} catch (Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

	public java.util.List getTaxOrgByKazName(String kazName) {
	try {
		while (true) {
			if (!Util.isLocal(this)) {
				InputStream in = null;
				try {
					java.util.List result;
					OutputStream out = (OutputStream) _request("getTaxOrgByKazName", true);
					out.write_value(kazName);
					in = (InputStream) _invoke(out);
					result = (java.util.List) in.read_abstract_interface();
					return result;
				} catch (ApplicationException ex) {
					try {
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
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
			} else {
				ServantObject so = _servant_preinvoke("getTaxOrgByKazName", class$("com.epam.sono.facade.api.GuidesFacade"));
				if (so == null) {
					continue;
				}
				try {
					java.util.List result;
					GuidesFacade servant = (GuidesFacade)so.servant;
					result = servant.getTaxOrgByKazName(kazName);
					result = (java.util.List) Util.copyObject(result, _orb());
					return result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		}
	} catch (Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

	public java.util.List getAllActiveTaxOrgForCurrentAccount() {
	try {
		while (true) {
			if (!Util.isLocal(this)) {
				InputStream in = null;
				try {
					java.util.List result;
					OutputStream out = (OutputStream) _request("_get_allActiveTaxOrgForCurrentAccount", true);
					in = (InputStream) _invoke(out);
					result = (java.util.List) in.read_abstract_interface();
					return result;
				} catch (ApplicationException ex) {
					try {
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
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
			} else {
				ServantObject so = _servant_preinvoke("_get_allActiveTaxOrgForCurrentAccount", class$("com.epam.sono.facade.api.GuidesFacade"));
				if (so == null) {
					continue;
				}
				try {
					java.util.List result;
					GuidesFacade servant = (GuidesFacade)so.servant;
					result = servant.getAllActiveTaxOrgForCurrentAccount();
					result = (java.util.List) Util.copyObject(result, _orb());
					return result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		}
	} catch (Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

}
