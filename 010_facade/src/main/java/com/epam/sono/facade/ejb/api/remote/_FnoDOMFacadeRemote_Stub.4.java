package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.facade.api.FnoDOMFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Map;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client-side IIOP stub for FnoDOMFacadeRemote. Each method either marshals the call to the remote
 * object or, when the object is in the same ORB, calls the servant directly and copies values so
 * both paths have the same pass-by-value behaviour.
 */
public class _FnoDOMFacadeRemote_Stub extends Stub implements FnoDOMFacadeRemote, Remote {

	public Integer getLastPublishedVersionByFnoCode(String fnoCode) {
		try {
			// The loop repeats only on RemarshalException or when no local servant is obtained.
			// Every other path returns or throws.
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						// The flag true asks for a reply, because the call returns a value.
						OutputStream outputstream = (OutputStream) _request("getLastPublishedVersionByFnoCode", true);
						outputstream.write_value((Serializable) fnoCode);
						inputstream = (InputStream) _invoke(outputstream);
						return (Integer) inputstream.read_value();
					} catch (ApplicationException applicationexception) {
						String id;
						try {
							inputstream = (InputStream) applicationexception.getInputStream();
							id = inputstream.read_string();
						} catch (SystemException systemexception) {
							throw Util.mapSystemException(systemexception);
						}
						// These methods declare no application exceptions, so every one is
						// reported as UnexpectedException carrying the repository id that was
						// read.
						throw new UnexpectedException(id);
					} catch (RemarshalException remarshalexception) {
						// The request has to be sent again
						continue;
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						// This runs on success and on failure. inputstream is still null if
						// _invoke failed before a reply arrived.
						_releaseReply(inputstream);
					}
				}
				ServantObject servantobject = _servant_preinvoke("getLastPublishedVersionByFnoCode",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				// A null servant means a local call is not possible now, so the loop runs again
				// and checks Util.isLocal once more.
				if (servantobject != null) {
					try {
						FnoDOMFacade fnodomfacade = (FnoDOMFacade) servantobject.servant;
						// No copy is made here; Integer is immutable, so sharing the servant's
						// instance is harmless.
						return fnodomfacade.getLastPublishedVersionByFnoCode(fnoCode);
					} catch (Throwable throwable) {
						// The exception is copied before it is wrapped, so the caller never holds
						// the servant's own instance.
						throw Util.wrapException((Throwable) Util.copyObject(throwable, _orb()));
					} finally {
						_servant_postinvoke(servantobject);
					}
				}
			}
		} catch (Throwable undeclared) {
			// Every failure that was not handled above, including the UnexpectedException, leaves
			// the method through this handler.
			throw rethrow$(undeclared);
		}
	}

	public TabDocVersion findVersion(String fnoCode, Integer version) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						OutputStream outputstream = (OutputStream) _request("findVersion", true);
						// Arguments are written in declaration order, and the server reads them in
						// that same order.
						outputstream.write_value((Serializable) fnoCode);
						outputstream.write_value((Serializable) version);
						inputstream = (InputStream) _invoke(outputstream);
						return (TabDocVersion) inputstream.read_value();
					} catch (ApplicationException applicationexception) {
						String id;
						try {
							inputstream = (InputStream) applicationexception.getInputStream();
							id = inputstream.read_string();
						} catch (SystemException systemexception) {
							throw Util.mapSystemException(systemexception);
						}
						throw new UnexpectedException(id);
					} catch (RemarshalException remarshalexception) {
						// The request has to be sent again
						continue;
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(inputstream);
					}
				}
				ServantObject servantobject = _servant_preinvoke("findVersion",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (servantobject != null) {
					try {
						FnoDOMFacade fnodomfacade = (FnoDOMFacade) servantobject.servant;
						// The result is copied so the caller cannot change the servant's
						// TabDocVersion, just as with a remote reply.
						return (TabDocVersion) Util.copyObject(fnodomfacade.findVersion(fnoCode, version), _orb());
					} catch (Throwable throwable) {
						throw Util.wrapException((Throwable) Util.copyObject(throwable, _orb()));
					} finally {
						_servant_postinvoke(servantobject);
					}
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public List findAllFNO() {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						OutputStream outputstream = (OutputStream) _request("findAllFNO", true);
						inputstream = (InputStream) _invoke(outputstream);
						// List is an interface, so it is read as an abstract interface. That
						// matches how the server writes it.
						return (List) inputstream.read_abstract_interface();
					} catch (ApplicationException applicationexception) {
						String id;
						try {
							inputstream = (InputStream) applicationexception.getInputStream();
							id = inputstream.read_string();
						} catch (SystemException systemexception) {
							throw Util.mapSystemException(systemexception);
						}
						throw new UnexpectedException(id);
					} catch (RemarshalException remarshalexception) {
						// The request has to be sent again
						continue;
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(inputstream);
					}
				}
				ServantObject servantobject = _servant_preinvoke("findAllFNO",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (servantobject != null) {
					try {
						FnoDOMFacade fnodomfacade = (FnoDOMFacade) servantobject.servant;
						return (List) Util.copyObject(fnodomfacade.findAllFNO(), _orb());
					} catch (Throwable throwable) {
						throw Util.wrapException((Throwable) Util.copyObject(throwable, _orb()));
					} finally {
						_servant_postinvoke(servantobject);
					}
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public List findFNODescrByCriteria(Map criteria) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						OutputStream outputstream = (OutputStream) _request("findFNODescrByCriteria", true);
						// Map is written as an abstract object for the same reason. The server
						// must read it the same way.
						Util.writeAbstractObject(outputstream, criteria);
						inputstream = (InputStream) _invoke(outputstream);
						return (List) inputstream.read_abstract_interface();
					} catch (ApplicationException applicationexception) {
						String id;
						try {
							inputstream = (InputStream) applicationexception.getInputStream();
							id = inputstream.read_string();
						} catch (SystemException systemexception) {
							throw Util.mapSystemException(systemexception);
						}
						throw new UnexpectedException(id);
					} catch (RemarshalException remarshalexception) {
						// The request has to be sent again
						continue;
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(inputstream);
					}
				}
				ServantObject servantobject = _servant_preinvoke("findFNODescrByCriteria",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (servantobject != null) {
					try {
						FnoDOMFacade fnodomfacade = (FnoDOMFacade) servantobject.servant;
						// The caller's map is copied before the servant sees it, so changes on
						// either side stay separate, as they would across the wire.
						Map map = (Map) Util.copyObject(criteria, _orb());
						return (List) Util.copyObject(fnodomfacade.findFNODescrByCriteria(map), _orb());
					} catch (Throwable throwable) {
						throw Util.wrapException((Throwable) Util.copyObject(throwable, _orb()));
					} finally {
						_servant_postinvoke(servantobject);
					}
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public List findAllFNOWithFullInform() {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						OutputStream outputstream = (OutputStream) _request("findAllFNOWithFullInform", true);
						inputstream = (InputStream) _invoke(outputstream);
						return (List) inputstream.read_abstract_interface();
					} catch (ApplicationException applicationexception) {
						String id;
						try {
							inputstream = (InputStream) applicationexception.getInputStream();
							id = inputstream.read_string();
						} catch (SystemException systemexception) {
							throw Util.mapSystemException(systemexception);
						}
						throw new UnexpectedException(id);
					} catch (RemarshalException remarshalexception) {
						// The request has to be sent again
						continue;
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(inputstream);
					}
				}
				ServantObject servantobject = _servant_preinvoke("findAllFNOWithFullInform",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (servantobject != null) {
					try {
						FnoDOMFacade fnodomfacade = (FnoDOMFacade) servantobject.servant;
						return (List) Util.copyObject(fnodomfacade.findAllFNOWithFullInform(), _orb());
					} catch (Throwable throwable) {
						throw Util.wrapException((Throwable) Util.copyObject(throwable, _orb()));
					} finally {
						_servant_postinvoke(servantobject);
					}
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

}
