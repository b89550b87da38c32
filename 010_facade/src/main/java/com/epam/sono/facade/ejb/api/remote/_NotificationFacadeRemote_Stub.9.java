package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.facade.api.NotificationFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _NotificationFacadeRemote_Stub extends Stub implements NotificationFacadeRemote, Remote
{

	@Override
	public Notification findLastNotificationByFnoID(Class notificationType, Long id) {
		try {
			// The loop only repeats when the ORB asks for a remarshal or when a local servant
			// cannot be obtained. In the second case Util.isLocal is checked again on the next
			// pass.
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findLastNotificationByFnoID", class$("com.epam.sono.facade.api.NotificationFacade"));
					// A null servant means the call cannot run in process right now, so control
					// falls through and the loop tries again.
					if (servantObject != null) {
						try {
							// The argument is copied through the ORB so the servant cannot change
							// the caller's object, which keeps pass-by-value meaning for
							// same-process calls. The Long id is passed as is because it is
							// immutable.
							Class typeCopy = (Class) Util.copyObject(notificationType, ((ObjectImpl) this)._orb());
							return (Notification) Util.copyObject(((NotificationFacade) servantObject.servant).findLastNotificationByFnoID(typeCopy, id), ((ObjectImpl) this)._orb());
						} catch (Throwable thrown) {
							// The throwable is copied before wrapping so the caller never holds
							// the servant's own instance. Util.wrapException turns checked
							// throwables into a RemoteException and passes RuntimeException and
							// Error through.
							throw Util.wrapException((Throwable) Util.copyObject(thrown, ((ObjectImpl) this)._orb()));
						} finally {
							((ObjectImpl) this)._servant_postinvoke(servantObject);
						}
					}
				} else {
					// This stays null until a reply arrives, so the finally block can release it
					// even when _request or _invoke throws first.
					InputStream in = null;

					try {
						// true means a reply is expected, so this is not a oneway call.
						OutputStream out = (OutputStream) ((ObjectImpl) this)._request("findLastNotificationByFnoID", true);
						// Arguments must be written in the same order and form that the server
						// side reads them.
						out.write_value((Serializable) notificationType);
						out.write_value((Serializable) id);
						in = (InputStream) ((ObjectImpl) this)._invoke(out);
						return (Notification) in.read_value();
					} catch (ApplicationException applicationException) {
						try {
							in = (InputStream) applicationException.getInputStream();
							// The exception body begins with its repository id. These methods
							// declare no checked exceptions, so every id ends in
							// UnexpectedException.
							String exceptionId = in.read_string();
							throw new UnexpectedException(exceptionId);
						} catch (SystemException systemException) {
							// This maps a CORBA system error into the RMI exception hierarchy.
							throw Util.mapSystemException(systemException);
						}
					} catch (RemarshalException remarshalException) {
						// the ORB asks for the request to be sent again
						continue;
					} catch (SystemException systemException) {
						throw Util.mapSystemException(systemException);
					} finally {
						((ObjectImpl) this)._releaseReply(in);
					}
				}
			}
		} catch (Throwable undeclared$) {
			// Checked RemoteExceptions raised above escape through here even though the method
			// declares none. rethrow$ never returns, and the throw only satisfies the compiler.
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public List findNotificationsByDocRegNum(ClassWrapper classWrapper, String docRegNum) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findNotificationsByDocRegNum", class$("com.epam.sono.facade.api.NotificationFacade"));
					if (servantObject != null) {
						try {
							ClassWrapper wrapperCopy = (ClassWrapper) Util.copyObject(classWrapper, ((ObjectImpl) this)._orb());
							return (List) Util.copyObject(((NotificationFacade) servantObject.servant).findNotificationsByDocRegNum(wrapperCopy, docRegNum), ((ObjectImpl) this)._orb());
						} catch (Throwable thrown) {
							throw Util.wrapException((Throwable) Util.copyObject(thrown, ((ObjectImpl) this)._orb()));
						} finally {
							((ObjectImpl) this)._servant_postinvoke(servantObject);
						}
					}
				} else {
					InputStream in = null;

					try {
						OutputStream out = (OutputStream) ((ObjectImpl) this)._request("findNotificationsByDocRegNum", true);
						out.write_value((Serializable) classWrapper);
						out.write_value((Serializable) docRegNum);
						in = (InputStream) ((ObjectImpl) this)._invoke(out);
						// List is an interface type, so it travels as an abstract interface rather
						// than a plain value. The read here must match how the server writes it.
						return (List) in.read_abstract_interface();
					} catch (ApplicationException applicationException) {
						try {
							in = (InputStream) applicationException.getInputStream();
							String exceptionId = in.read_string();
							throw new UnexpectedException(exceptionId);
						} catch (SystemException systemException) {
							throw Util.mapSystemException(systemException);
						}
					} catch (RemarshalException remarshalException) {
						// the ORB asks for the request to be sent again
						continue;
					} catch (SystemException systemException) {
						throw Util.mapSystemException(systemException);
					} finally {
						((ObjectImpl) this)._releaseReply(in);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public List findNotificationsForSync(List notifications, Date lastSyncDate) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findNotificationsForSync", class$("com.epam.sono.facade.api.NotificationFacade"));
					if (servantObject != null) {
						try {
							// Both arguments are copied in one call so that an object reachable
							// from both still resolves to a single shared copy.
							Object[] copies = Util.copyObjects(new Object[]{notifications, lastSyncDate}, ((ObjectImpl) this)._orb());
							List notificationsCopy = (List) copies[0];
							Date lastSyncDateCopy = (Date) copies[1];
							return (List) Util.copyObject(((NotificationFacade) servantObject.servant).findNotificationsForSync(notificationsCopy, lastSyncDateCopy), ((ObjectImpl) this)._orb());
						} catch (Throwable thrown) {
							throw Util.wrapException((Throwable) Util.copyObject(thrown, ((ObjectImpl) this)._orb()));
						} finally {
							((ObjectImpl) this)._servant_postinvoke(servantObject);
						}
					}
				} else {
					InputStream in = null;

					try {
						OutputStream out = (OutputStream) ((ObjectImpl) this)._request("findNotificationsForSync", true);
						// An interface-typed argument is written as an abstract object, matching
						// the read_abstract_interface used for List results.
						Util.writeAbstractObject(out, notifications);
						out.write_value((Serializable) lastSyncDate);
						in = (InputStream) ((ObjectImpl) this)._invoke(out);
						return (List) in.read_abstract_interface();
					} catch (ApplicationException applicationException) {
						try {
							in = (InputStream) applicationException.getInputStream();
							String exceptionId = in.read_string();
							throw new UnexpectedException(exceptionId);
						} catch (SystemException systemException) {
							throw Util.mapSystemException(systemException);
						}
					} catch (RemarshalException remarshalException) {
						// the ORB asks for the request to be sent again
						continue;
					} catch (SystemException systemException) {
						throw Util.mapSystemException(systemException);
					} finally {
						((ObjectImpl) this)._releaseReply(in);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public List findRnnsByHeadRnn(String headRnn) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findRnnsByHeadRnn", class$("com.epam.sono.facade.api.NotificationFacade"));
					if (servantObject != null) {
						try {
							// headRnn is passed without copying because String is immutable.
							return (List) Util.copyObject(((NotificationFacade) servantObject.servant).findRnnsByHeadRnn(headRnn), ((ObjectImpl) this)._orb());
						} catch (Throwable thrown) {
							throw Util.wrapException((Throwable) Util.copyObject(thrown, ((ObjectImpl) this)._orb()));
						} finally {
							((ObjectImpl) this)._servant_postinvoke(servantObject);
						}
					}
				} else {
					InputStream in = null;

					try {
						OutputStream out = (OutputStream) ((ObjectImpl) this)._request("findRnnsByHeadRnn", true);
						out.write_value((Serializable) headRnn);
						in = (InputStream) ((ObjectImpl) this)._invoke(out);
						return (List) in.read_abstract_interface();
					} catch (ApplicationException applicationException) {
						try {
							in = (InputStream) applicationException.getInputStream();
							String exceptionId = in.read_string();
							throw new UnexpectedException(exceptionId);
						} catch (SystemException systemException) {
							throw Util.mapSystemException(systemException);
						}
					} catch (RemarshalException remarshalException) {
						// the ORB asks for the request to be sent again
						continue;
					} catch (SystemException systemException) {
						throw Util.mapSystemException(systemException);
					} finally {
						((ObjectImpl) this)._releaseReply(in);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public Boolean isCompletedNotificationForDocId(Long docId) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("isCompletedNotificationForDocId", class$("com.epam.sono.facade.api.NotificationFacade"));
					if (servantObject != null) {
						try {
							// The Boolean result is returned without copying because it is
							// immutable.
							return ((NotificationFacade) servantObject.servant).isCompletedNotificationForDocId(docId);
						} catch (Throwable thrown) {
							throw Util.wrapException((Throwable) Util.copyObject(thrown, ((ObjectImpl) this)._orb()));
						} finally {
							((ObjectImpl) this)._servant_postinvoke(servantObject);
						}
					}
				} else {
					InputStream in = null;

					try {
						OutputStream out = (OutputStream) ((ObjectImpl) this)._request("isCompletedNotificationForDocId", true);
						out.write_value((Serializable) docId);
						in = (InputStream) ((ObjectImpl) this)._invoke(out);
						return (Boolean) in.read_value();
					} catch (ApplicationException applicationException) {
						try {
							in = (InputStream) applicationException.getInputStream();
							String exceptionId = in.read_string();
							throw new UnexpectedException(exceptionId);
						} catch (SystemException systemException) {
							throw Util.mapSystemException(systemException);
						}
					} catch (RemarshalException remarshalException) {
						// the ORB asks for the request to be sent again
						continue;
					} catch (SystemException systemException) {
						throw Util.mapSystemException(systemException);
					} finally {
						((ObjectImpl) this)._releaseReply(in);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The type parameter is erased, so this cast performs no runtime check and the original
		// throwable is always thrown unchanged.
		throw (T) thrown;
	}
}
