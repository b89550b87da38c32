package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.security.dto.RolesSearchParamsDto;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.AdministrationFacade;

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
 * RMI-IIOP client stub for AdministrationFacadeRemote. Each method either marshals a remote
 * request or, when the target is in the same ORB, calls the servant directly with copied values.
 */
public class _AdministrationFacadeRemote_Stub extends Stub implements AdministrationFacadeRemote, Remote {

	public ListModel findRoles(RolesSearchParamsDto searchParams) {

		try {
			// retried after a remarshal or when no local servant is available
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						// The flag true asks for a reply; without it, _invoke would bring back no
						// result to read.
						OutputStream out = (OutputStream) this
								._request 
								("findRoles__com_epam_sono_business_entity_security_dto_RolesSearchParamsDto", true);
						// Arguments must be written in parameter order, because the receiving side
						// reads them back in that order.
						out.write_value((Serializable) searchParams); 
						in = (InputStream) this._invoke(out);
						ListModel result = (ListModel) in.read_value();
						return (result);
					} catch (ApplicationException e) {
						try {
							in = (InputStream) e.getInputStream();
							// The reply starts with the exception's repository id. This method
							// declares no checked exception, so every id becomes
							// UnexpectedException.
							String id = in.read_string();
							throw new UnexpectedException(id);
						} catch (SystemException se) {
							throw Util.mapSystemException(se);
						}
					} catch (RemarshalException e) {
						// retry the request
					} catch (SystemException e) {
						// CORBA system exceptions are mapped to their RMI counterparts before
						// leaving the stub.
						throw Util.mapSystemException(e);
					} finally {
						// in is still null if _request or _invoke failed, and it is reassigned in
						// the ApplicationException branch. Either way, the reply stream in hand is
						// released.
						this._releaseReply(in);
					}
				} else {
					ServantObject so = null;
					so = this._servant_preinvoke(
			   "findRoles__com_epam_sono_business_entity_security_dto_RolesSearchParamsDto", //operation
			   (AdministrationFacade.class)); // expected servant type
					// A null servant means the local call cannot go ahead. The loop then runs
					// again and checks isLocal anew.
					if (so != null) {
						try {
							// The local call copies the argument through the ORB so the servant
							// cannot change the caller's object. This keeps the same by-value
							// behaviour as the remote path.
							RolesSearchParamsDto paramsCopy = (RolesSearchParamsDto) 
									Util.copyObject(searchParams, this._orb());
							// The result is copied too, so caller and servant never share the
							// returned ListModel.
							ListModel result = (ListModel) 
									Util.copyObject(
											(((AdministrationFacade) so.servant)
													.findRoles(paramsCopy)), 
											this._orb());
							return result;
						} catch (Throwable ex) {
							// The exception is copied like any return value, so the caller gets
							// its own instance.
							Throwable exCopy = (java.lang.Throwable) 
									Util.copyObject(ex, this._orb());
							
							throw Util.wrapException(exCopy);
						} finally {
							// Every successful _servant_preinvoke must be matched by
							// _servant_postinvoke, so it sits in finally and runs on both return
							// and throw.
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

	public ListModel findRoles(Boolean flag, boolean secondFlag, Long key) {

		try {
			// retried after a remarshal or when no local servant is available
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream) this
								._request("findRoles__java_lang_Boolean__boolean__java_lang_Long", true);
						out.write_value((Serializable) flag);
						// A primitive boolean goes out with write_boolean; boxed and object values
						// use write_value, which can also carry null.
						out.write_boolean(secondFlag);
						out.write_value((Serializable) key);
						in = (InputStream) this._invoke(out);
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
					so = this._servant_preinvoke(
			   "findRoles__java_lang_Boolean__boolean__java_lang_Long", //operation
			   (AdministrationFacade.class)); // expected servant type
					if (so != null) {
						try {
							// Boolean, boolean and Long are immutable, so these arguments reach
							// the servant without a copy; only the result is copied.
							ListModel result = (ListModel) 
									Util.copyObject(
											(((AdministrationFacade) so.servant)
													.findRoles(
															flag, secondFlag,
															key)), this._orb());
							
							return result;
						} catch (Throwable ex) {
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
						
						localOutputStream.write_boolean(flag);
						localOutputStream.write_boolean(secondFlag);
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
		   "findRolesByNameWithAccountCount", //operation
		   (AdministrationFacade.class)); // expected servant type
					if (localServantObject != null) {
						try {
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

	public ListModel findRolesByName(boolean flag, String name, Long key) {

		try {
			// retried after a remarshal or when no local servant is available
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream localInputStream = null;
					try {
						OutputStream localOutputStream = (OutputStream) this
								._request("findRolesByName", true);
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
	 * Unlike the finder methods, this one declares BusinessException, and both the remote and the
	 * local path pass it through unwrapped.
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
							// Only this repository id is unmarshalled as the declared
							// BusinessException; the match is exact, so the id must equal the one
							// written by the server side, and any other id ends as
							// UnexpectedException.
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
							Role result = (Role) 
									Util.copyObject(
											(((AdministrationFacade) localServantObject.servant)
													.findRoleById(roleId)),
											this._orb());

							return result;
						} catch (Throwable ex) {
							Throwable exCopy = (java.lang.Throwable) Util
									.copyObject(ex, this._orb());

							// A BusinessException is declared and is thrown as is; any other
							// throwable is wrapped.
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
	
}
