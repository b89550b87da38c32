package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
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
 * RMI-IIOP client stub for AdministrationFacadeRemote. Every method repeats one pattern and
 * differs only in operation name, argument type and declared exceptions, which must match what the
 * server side writes.
 */
public class _AdministrationFacadeRemote_Stub extends Stub implements AdministrationFacadeRemote, Remote{
	public Account editAccount(Account account) throws NoObjectException {
		try {
			while(true){
				// isLocal is checked again on every pass of the loop, so a retried call can switch
				// between the remote and in-process paths.
				if (!Util.isLocal(this)) {
					// remote call through the ORB; a remarshal request retries the call
					InputStream localInputStream = null;
					try {
						try {
							// true asks the ORB to wait for a reply. After a RemarshalException
							// the loop builds a fresh request here.
							OutputStream localOutputStream = (OutputStream)_request("editAccount", true);
							// The cast selects value-type marshalling; an argument that is not
							// Serializable at runtime fails here with ClassCastException.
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
							// The reply carries the exception's repository ID ahead of its value,
							// so the ID is read first. The Java-to-IDL mapping turns a trailing
							// "Exception" into "Ex", so renaming or moving the exception class
							// breaks this match.
							if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
								throw ((NoObjectException)localInputStream.read_value());
							}
							// An ID this method does not declare reaches the caller as
							// UnexpectedException, a RemoteException.
							throw new UnexpectedException(exceptionId);
						} catch (RemarshalException localRemarshalException) {
							continue;
						}
					} catch (SystemException localSystemException) {
						// ORB system exceptions reach the caller as RemoteException subclasses.
						throw Util.mapSystemException(localSystemException);
					} finally {
						// On success this is the reply whose value was already read, because the
						// return value is evaluated before finally runs.
						_releaseReply(localInputStream);
					}
				}

				// co-located servant: arguments, results and exceptions are passed as copies
				ServantObject localServantObject = _servant_preinvoke(
						"editAccount", class$(
								"com.epam.sono.facade.api.AdministrationFacade"));
				// Null means the servant cannot be called in-process right now; the loop checks
				// isLocal again and may take the remote path.
				if (localServantObject == null) {
					continue;
				}
				try {
					Account accountCopy = (Account)Util.copyObject(account, _orb());
					Account localAccount2 = (Account)Util.copyObject(
							((AdministrationFacade)localServantObject.servant)
							.editAccount(accountCopy), _orb());
					return localAccount2;
				} catch (Throwable servantThrowable) {
					// Type checks run on the copy. Any throwable that editAccount does not declare
					// goes through Util.wrapException and is not thrown as is.
					Throwable localThrowable = (Throwable)Util.copyObject(
							servantThrowable, _orb());
					if ((localThrowable instanceof NoObjectException)) {
						throw ((NoObjectException)localThrowable);
					}
					throw Util.wrapException(localThrowable);
				} finally {
					// Must be paired with every non-null _servant_preinvoke, including when the
					// servant throws.
					_servant_postinvoke(localServantObject);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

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
						"saveRole", class$(
								"com.epam.sono.facade.api.AdministrationFacade"));
				if (localServantObject == null) {
					continue;
				}
				try {
					Role roleCopy = (Role)Util.copyObject(role, _orb());
					Role localRole2 = (Role)Util.copyObject(
							((AdministrationFacade)localServantObject.servant)
							.saveRole(roleCopy), _orb());
					return localRole2;
				} catch (Throwable servantThrowable) {
					Throwable localThrowable = (Throwable)Util.copyObject(
							servantThrowable, _orb());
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
							if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
								throw ((NoObjectException)localInputStream.read_value());
							}
							// Both declared IDs are tried in turn; any other ID falls through to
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
					Role roleCopy = (Role)Util.copyObject(role, _orb());
					Role localRole2 = (Role)Util.copyObject(
							((AdministrationFacade)localServantObject.servant)
							.editRole(roleCopy), _orb());
					return localRole2;
				} catch (Throwable servantThrowable) {
					Throwable localThrowable = (Throwable)Util.copyObject(
							servantThrowable, _orb());
					if ((localThrowable instanceof NoObjectException)) {
						throw ((NoObjectException)localThrowable);
					}
					// Declared exceptions are rethrown with their own type; everything else is
					// wrapped below.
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

	public void deleteRole(AuditableEntityWrapper wrapper) throws BusinessException {
		try {
			while(true){
				if (!Util.isLocal(this)) {
					InputStream localInputStream = null;
					try {
						try {
							OutputStream localOutputStream = (OutputStream)_request("deleteRole", true);
							localOutputStream.write_value((Serializable)wrapper);
							// The reply stream is not kept, so on success null is passed to
							// _releaseReply.
							_invoke(localOutputStream);
							return;
						} catch (ApplicationException localApplicationException) {
							localInputStream = (InputStream)localApplicationException
									.getInputStream();
							String exceptionId = localInputStream.read_string();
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
					AuditableEntityWrapper wrapperCopy = (AuditableEntityWrapper)Util.copyObject(wrapper, _orb());
					((AdministrationFacade)localServantObject.servant)
					.deleteRole(wrapperCopy);
					return;
				} catch (Throwable servantThrowable) {
					Throwable localThrowable = (Throwable)Util.copyObject(
							servantThrowable, _orb());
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
}
