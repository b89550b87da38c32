/*
 * Forwards each user-management call either over IIOP to a remote object or directly to a servant
 * in the same ORB. Every method runs a retry loop in which Util.isLocal picks the path. Remote
 * calls marshal the arguments into a request stream, then read either the reply or a declared
 * exception. Local calls borrow the servant between _servant_preinvoke and _servant_postinvoke and
 * copy results and exceptions through the ORB, so callers get independent copies, as they would
 * from a remote call. A RemarshalException or a null servant restarts the loop, and a final catch
 * sends every throwable through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.security.User;
import com.epam.sono.business.entity.security.setting.UserSetting;
import com.epam.sono.business.entity.security.setting.UserSettingUO;
import com.epam.sono.business.util.exception.WeakPasswordException;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.facade.api.UserManagementFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Set;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extending javax.rmi.CORBA.Stub makes this an ObjectImpl whose ORB delegate supplies _request,
 * _invoke, _releaseReply and the servant hooks every method below relies on.
 */
public class _UserManagementFacadeRemote_Stub extends Stub implements UserManagementFacadeRemote, Remote {

	/**
	 * Repository IDs this stub claims for type checks and narrowing. The remote interface comes
	 * first, then the facade interface that local servants are cast to.
	 */
	private static final String[] _type_ids = {
			"RMI:com.epam.sono.facade.ejb.api.remote.UserManagementFacadeRemote:0000000000000000",
			"RMI:com.epam.sono.facade.api.UserManagementFacade:0000000000000000" };

	/**
	 * Hands the ORB runtime the repository IDs above. The same shared array instance is returned
	 * on every call.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * Resolves the interface class passed to _servant_preinvoke. A missing class becomes
	 * NoClassDefFoundError, which is unchecked, so callers need not declare
	 * ClassNotFoundException. It runs again on every local invocation.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Of all the methods here, only this one, changePassword and the outer rethrow let checked
	 * exceptions out by type. On the remote path, any exception reply other than the two declared
	 * here becomes UnexpectedException.
	 */
	public void addUser(String login, String password) throws DuplicateObjectException, WeakPasswordException {
		try {
			// Only return, break or a throw leaves this loop. Each continue repeats the whole
			// decision, including whether the target is still local.
			while (true) {
				// Remote path: taken when Util.isLocal reports that the target is not served in
				// this ORB.
				if (!Util.isLocal(this)) {
					// Stays null unless an exception reply supplies a stream, so the finally block
					// releases whichever reply stream was actually opened.
					InputStream inputstream = null;
					OutputStream outputstream;
					try {
						try {
							// The true flag makes this a two-way request, so _invoke blocks until
							// the server replies.
							outputstream = (OutputStream) ((ObjectImpl) this)._request("addUser",
									true);
							// Arguments are marshalled by position. The order login, then
							// password, must match the parameter order the receiving side
							// unmarshals.
							outputstream.write_value(
									(java.io.Serializable) login);
							outputstream.write_value(
									(java.io.Serializable) password);
							((ObjectImpl) this)._invoke(outputstream);
						} catch (ApplicationException applicationexception) {
							// An exception reply starts with the exception's repository ID string,
							// and the exception value follows it.
							inputstream = (InputStream) applicationexception.getInputStream();
							String exceptionId = inputstream.read_string();
							// Only these two IDs map back to typed exceptions, whose bodies are
							// unmarshalled with read_value and thrown directly.
							if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/DuplicateObjectEx:1.0"))
								throw (DuplicateObjectException) inputstream
										.read_value();
							// Second declared exception. Its ID is checked only after the
							// DuplicateObjectException ID fails to match.
							if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/WeakPasswordEx:1.0"))
								throw (WeakPasswordException) inputstream
										.read_value();
							// An unrecognised ID ends up here. UnexpectedException is a checked
							// RemoteException that this method does not declare, and rethrow
							// passes it through unchanged.
							throw new UnexpectedException(exceptionId);
						} catch (RemarshalException remarshalexception) {
							// The ORB asks for the request to be sent again, for example after a
							// location forward. The loop builds a fresh request, because the old
							// output stream cannot be reused.
							continue;
						}
					} catch (SystemException systemexception) {
						// ORB system exceptions are converted to RemoteException subclasses by
						// Util.mapSystemException. The result is thrown, so it reaches the outer
						// catch like everything else.
						throw Util.mapSystemException(systemexception);
					} finally {
						((ObjectImpl) this)._releaseReply(inputstream);
					}
					// Reached only after _invoke succeeds. It exits the while loop and ends this
					// void method.
					break;
				}
				// Local path: asks the ORB for a servant of UserManagementFacade for this
				// operation. The result must be paired with _servant_postinvoke.
				ServantObject servantobject = ((ObjectImpl) this)
						._servant_preinvoke("addUser", loadClass("com.epam.sono.facade.api.UserManagementFacade"));
				// A null ServantObject means the local call cannot go ahead now. continue
				// re-enters the loop and tests isLocal again, so the call may fall back to the
				// remote path.
				if (servantobject == null) {
					continue;
				}
				// The string arguments are passed without copying. Strings are immutable, so the
				// servant cannot change the caller's values.
				try {
					((UserManagementFacade) servantobject.servant).addUser(login, password);
				} catch (Throwable caught) {
					// The caught throwable is copied through the ORB before it is thrown, so the
					// caller gets its own copy, as it would after remote marshalling.
					Throwable throwable = caught;
					throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
					// Declared exceptions keep their type. Anything else is turned into a
					// RemoteException or runtime exception by Util.wrapException.
					if (throwable instanceof DuplicateObjectException)
						throw (DuplicateObjectException) throwable;
					if (throwable instanceof WeakPasswordException)
						throw (WeakPasswordException) throwable;
					throw Util.wrapException(throwable);
				} finally {
					((ObjectImpl) this)._servant_postinvoke(servantobject);
				}
				// A void local call that did not throw finishes here, after the finally block has
				// released the servant.
				return;
			}
		} catch (Throwable thrown) {
			// Every throwable leaves through rethrow unchanged, including the typed exceptions and
			// the RemoteExceptions built above, without being wrapped again.
			throw rethrow(thrown);
		}
	}

	/**
	 * Same two paths as addUser, with the local branch tested first. Nothing is declared, so on
	 * the remote path every exception reply ends as UnexpectedException.
	 */
	public boolean checkUserExistence(String login) {
		try {
			do {
				// Local branch first: when the ORB serves the target in-process, no request stream
				// is created at all.
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("checkUserExistence", loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					// No servant available: the do-while's true condition sends control back to
					// the isLocal test.
					if (servantobject == null)
						continue;
					boolean exists;
					try {
						// The result is a primitive boolean, so unlike the object-returning
						// methods it needs no copyObject.
						exists = ((UserManagementFacade) servantobject.servant).checkUserExistence(login);
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					// Returned only after the finally block has called _servant_postinvoke.
					return exists;
				}
				InputStream inputstream = null;
				// The RemarshalException handler below is empty. Control falls out of this try,
				// past the finally, and the do-while condition starts a fresh attempt.
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("checkUserExistence", true);
						outputstream.write_value((Serializable) login);
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						// The reply body is just the boolean, read as a primitive. The stream is
						// kept in inputstream so the finally block can release it.
						boolean result = inputstream.read_boolean();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						// No application exceptions are declared, so any exception ID, known or
						// not, becomes UnexpectedException.
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Same structure, with four arguments and one declared exception, WeakPasswordException.
	 * checkOldPassword travels as a primitive.
	 */
	public void changePassword(String login, String oldPassword, String newPassword, boolean checkOldPassword)
			throws WeakPasswordException {
		try {
			do {
				// Remote branch first here, as in addUser. The local path below runs only when
				// this test fails.
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						try {
							OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
									._request("changePassword", true);
							outputstream.write_value((Serializable) login);
							outputstream.write_value((Serializable) oldPassword);
							outputstream.write_value((Serializable) newPassword);
							// A primitive goes through write_boolean rather than write_value. The
							// order login, oldPassword, newPassword, flag is part of the wire
							// contract.
							outputstream.write_boolean(checkOldPassword);
							((ObjectImpl) this)._invoke(outputstream);
							// Returning from inside the try still runs the finally block, which
							// releases any reply stream.
							return;
						} catch (ApplicationException applicationexception) {
							inputstream = (InputStream) applicationexception.getInputStream();
							String exceptionId = inputstream.read_string();
							// Only WeakPasswordException is mapped back by type. Every other
							// exception ID becomes UnexpectedException.
							if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/WeakPasswordEx:1.0"))
								throw (WeakPasswordException) inputstream
										.read_value();
							throw new UnexpectedException(exceptionId);
						} catch (RemarshalException remarshalexception) {
						}
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						((ObjectImpl) this)._releaseReply(inputstream);
					}
					// Reached only when a RemarshalException was swallowed, so the request is
					// built and sent again.
					continue;
				}
				ServantObject servantobject = ((ObjectImpl) this)
						._servant_preinvoke("changePassword", loadClass("com.epam.sono.facade.api.UserManagementFacade"));
				// A null servant restarts the loop, where isLocal is checked again.
				if (servantobject == null)
					continue;
				try {
					((UserManagementFacade) servantobject.servant).changePassword(login, oldPassword, newPassword,
							checkOldPassword);
				} catch (Throwable throwable) {
					// The catch parameter is reassigned to the ORB copy, so the exception thrown
					// is never the servant's own instance.
					throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
					if (throwable instanceof WeakPasswordException)
						throw (WeakPasswordException) throwable;
					throw Util.wrapException(throwable);
				} finally {
					((ObjectImpl) this)._servant_postinvoke(servantobject);
				}
				// The local call succeeded. The servant has already been released in the finally
				// block.
				return;
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Remote path: the login is sent as the only argument, and because the request is two-way, the
	 * call still waits for the reply even though it returns nothing.
	 */
	public void removeUser(String login) {
		try {
			do {
				// When the object is local, the servant is called directly and the login is passed
				// without copying.
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("removeUser", loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					try {
						((UserManagementFacade) servantobject.servant).removeUser(login);
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("removeUser", true);
						// The login is the only argument, marshalled as a value.
						outputstream.write_value((Serializable) login);
						((ObjectImpl) this)._invoke(outputstream);
						return;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						// With no declared exceptions, the repository ID read above only becomes
						// the message of UnexpectedException.
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns the servant's list: on the local path as an ORB copy, and on the remote path
	 * unmarshalled from the reply.
	 */
	public List findUserFunctions(String login) {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("findUserFunctions", loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					List list;
					try {
						// The result is copied so the caller cannot change the collection the
						// servant returned. The copy is made inside the try, so a copy failure is
						// handled like a servant exception.
						list = (List) Util.copyObject(((UserManagementFacade) servantobject.servant)
								.findUserFunctions(login), ((ObjectImpl) this)._orb());
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return list;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("findUserFunctions", true);
						outputstream.write_value((Serializable) login);
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						// The declared return type is the List interface, so it is read with
						// read_abstract_interface rather than read_value. That call can yield
						// either a value or an object reference.
						List result = (List) inputstream.read_abstract_interface();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					// A CORBA system exception during request or reply handling becomes a
					// RemoteException here and is then rethrown without declaration.
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Set variant of findUserFunctions, with the same copy-on-local and abstract-interface reply
	 * handling.
	 */
	public Set findUserFunctionsCodes(String login) {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("findUserFunctionsCodes",
									loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					Set set;
					try {
						// Copying keeps the caller's Set separate from the one the servant holds.
						set = (Set) Util.copyObject(((UserManagementFacade) servantobject.servant)
								.findUserFunctionsCodes(login), ((ObjectImpl) this)._orb());
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return set;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("findUserFunctionsCodes", true);
						outputstream.write_value((Serializable) login);
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						// The reply is read as an abstract interface and cast to Set. If the value
						// is not a Set, this throws ClassCastException, which leaves through
						// rethrow.
						Set result = (Set) inputstream
						.read_abstract_interface();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Takes two arguments and returns nothing. The boxed Long functionId is sent as a value type
	 * after the login.
	 */
	public void addFunctionToUser(String login, Long functionId) {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("addFunctionToUser",
									loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					try {
						((UserManagementFacade) servantobject.servant).addFunctionToUser(login, functionId);
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("addFunctionToUser", true);
						outputstream.write_value((Serializable) login);
						// The Long goes through write_value as a boxed value, not as a primitive
						// long.
						outputstream.write_value((Serializable) functionId);
						((ObjectImpl) this)._invoke(outputstream);
						return;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						// An exception reply for this operation can only surface as
						// UnexpectedException.
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Mirror of addFunctionToUser: same argument order and types, and the same lack of declared
	 * exceptions.
	 */
	public void removeFunctionFromUser(String login, Long functionId) {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("removeFunctionFromUser",
									loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					try {
						((UserManagementFacade) servantobject.servant).removeFunctionFromUser(login, functionId);
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("removeFunctionFromUser", true);
						outputstream.write_value((Serializable) login);
						// functionId follows login, the same order as addFunctionToUser.
						outputstream.write_value(
								(java.io.Serializable) functionId);
						((ObjectImpl) this)._invoke(outputstream);
						return;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Takes no arguments, so the request carries only the operation name before _invoke.
	 */
	public List findAllFunctions() {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("findAllFunctions", loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					List list;
					try {
						// The servant's list is copied before it is returned, as in
						// findUserFunctions.
						list = (List) Util.copyObject(((UserManagementFacade) servantobject.servant)
								.findAllFunctions(), ((ObjectImpl) this)._orb());
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return list;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("findAllFunctions", true);
						// No arguments are written between _request and _invoke.
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						List result = (List) inputstream.read_abstract_interface();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns a User. Because User is a class rather than an interface, the remote reply is read
	 * with read_value.
	 */
	public User findUserByLogin(String login) {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("findUserByLogin", loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					User user;
					try {
						// The returned User is copied through the ORB, so changes the caller makes
						// do not reach the servant's object.
						user = (User) Util.copyObject(((UserManagementFacade) servantobject.servant)
								.findUserByLogin(login), ((ObjectImpl) this)._orb());
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return user;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("findUserByLogin", true);
						outputstream.write_value((Serializable) login);
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						// read_value unmarshals the User value type directly from the reply body.
						User result = (User) inputstream.read_value();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Same shape as findAllFunctions: no arguments, and the List result is copied or unmarshalled
	 * depending on the path.
	 */
	public List findAllUsers() {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("findAllUsers", loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					List list;
					try {
						list = (List) Util.copyObject(((UserManagementFacade) servantobject.servant)
								.findAllUsers(), ((ObjectImpl) this)._orb());
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return list;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("findAllUsers", true);
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						// The list arrives through read_abstract_interface, as in the other
						// List-returning methods.
						List result = (List) inputstream.read_abstract_interface();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Sends login then password. The User result is copied on the local path or read as a value on
	 * the remote path.
	 */
	public User loginUser(String login, String password) {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("loginUser", loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					User user;
					try {
						// The login result is copied so the caller holds an independent User.
						user = (User) Util.copyObject(((UserManagementFacade) servantobject.servant)
								.loginUser(login, password), ((ObjectImpl) this)._orb());
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return user;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("loginUser", true);
						outputstream.write_value((Serializable) login);
						outputstream.write_value(
								(java.io.Serializable) password);
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						// The User comes back through read_value. No login-failure exception is
						// declared, so any exception reply becomes UnexpectedException.
						User result = (User) inputstream.read_value();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Looks up a UserSetting by its Long id. The argument is passed as a value, and the result is
	 * copied or unmarshalled.
	 */
	public UserSetting findUserSettingById(Long id) {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("findUserSettingById",
									loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					UserSetting usersetting;
					try {
						usersetting = (UserSetting) Util.copyObject(((UserManagementFacade) servantobject.servant)
								.findUserSettingById(id), ((ObjectImpl) this)._orb());
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return usersetting;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("findUserSettingById", true);
						// The id is the only argument, sent as a boxed value.
						outputstream.write_value((Serializable) id);
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						UserSetting result = (UserSetting) inputstream.read_value();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Here the argument is copied as well as the result, because UserSetting is a mutable object
	 * rather than an immutable wrapper.
	 */
	public UserSetting saveUserSetting(UserSetting usersetting) {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("saveUserSetting",
									loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					UserSetting saved;
					try {
						// Copying the argument before the call keeps the servant from changing the
						// caller's object. This gives the same by-value semantics as the remote
						// path.
						UserSetting settingCopy = (UserSetting) Util.copyObject(usersetting, ((ObjectImpl) this)._orb());
						// The saved object returned by the servant is copied again, so neither
						// side shares the instance with the other.
						saved = (UserSetting) Util.copyObject(((UserManagementFacade) servantobject.servant)
								.saveUserSetting(settingCopy), ((ObjectImpl) this)._orb());
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return saved;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("saveUserSetting", true);
						// The whole UserSetting is marshalled as a value type. The server receives
						// its own copy.
						outputstream.write_value(
								(java.io.Serializable) usersetting);
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						UserSetting result = (UserSetting) inputstream.read_value();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * UserSettingUO counterpart of findUserSettingById. The lookup key is still a Long id.
	 */
	public UserSettingUO findUserSettingUOById(Long id) {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("findUserSettingUOById",
									loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					UserSettingUO usersettinguo;
					try {
						// The result is copied through the ORB before it is returned, as with
						// every object result on the local path.
						usersettinguo = (UserSettingUO) Util.copyObject(((UserManagementFacade) servantobject.servant)
								.findUserSettingUOById(id), ((ObjectImpl) this)._orb());
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return usersettinguo;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("findUserSettingUOById", true);
						outputstream.write_value((Serializable) id);
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						UserSettingUO result = (UserSettingUO) inputstream.read_value();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * UserSettingUO counterpart of saveUserSetting: the argument and the result are both copied on
	 * the local path.
	 */
	public UserSettingUO saveUserSettingUO(UserSettingUO usersettinguo) {
		try {
			do {
				if (Util.isLocal(this)) {
					ServantObject servantobject = ((ObjectImpl) this)
							._servant_preinvoke("saveUserSettingUO",
									loadClass("com.epam.sono.facade.api.UserManagementFacade"));
					if (servantobject == null)
						continue;
					UserSettingUO saved;
					try {
						// The argument copy is made inside the try, so a copy failure goes through
						// the same copy-and-wrap handling as a servant exception.
						UserSettingUO settingCopy = (UserSettingUO) Util.copyObject(usersettinguo, ((ObjectImpl) this)._orb());
						saved = (UserSettingUO) Util.copyObject(((UserManagementFacade) servantobject.servant)
								.saveUserSettingUO(settingCopy), ((ObjectImpl) this)._orb());
					} catch (Throwable caught) {
						Throwable throwable = caught;
						throwable = (Throwable) Util.copyObject(throwable, ((ObjectImpl) this)._orb());
						throw Util.wrapException(throwable);
					} finally {
						((ObjectImpl) this)._servant_postinvoke(servantobject);
					}
					return saved;
				}
				InputStream inputstream = null;
				try {
					try {
						OutputStream outputstream = (OutputStream) ((ObjectImpl) this)
								._request("saveUserSettingUO", true);
						// The UserSettingUO is marshalled by value, and the server's saved version
						// is read back with read_value.
						outputstream.write_value(
								(java.io.Serializable) usersettinguo);
						inputstream = (InputStream) ((ObjectImpl) this)._invoke(outputstream);
						UserSettingUO result = (UserSettingUO) inputstream.read_value();
						return result;
					} catch (ApplicationException applicationexception) {
						inputstream = (InputStream) applicationexception.getInputStream();
						String exceptionId = inputstream.read_string();
						throw new UnexpectedException(exceptionId);
					} catch (RemarshalException remarshalexception) {
					}
				} catch (SystemException systemexception) {
					throw Util.mapSystemException(systemexception);
				} finally {
					((ObjectImpl) this)._releaseReply(inputstream);
				}
			} while (true);
		} catch (Throwable thrown) {
			// This is the last place any exception thrown by this method passes through.
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without it having to be declared.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so no check runs and the original throwable leaves as it is.
		// The RuntimeException return type lets callers write throw rethrow(...) to satisfy the
		// compiler, although the method never returns normally.
		throw (T) thrown;
	}

}
