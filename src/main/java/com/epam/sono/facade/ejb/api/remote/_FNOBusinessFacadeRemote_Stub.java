/*
 * Client-side stub that forwards the four draft-saving and enqueue calls of FNOBusinessFacade to a
 * bean over RMI-IIOP. Each method loops until it gets a result: when the target is in another
 * process it marshals the arguments into a request, invokes it and reads the Long reply or a
 * declared exception. When the target is local it calls the servant directly, passing copies of
 * the arguments. A RemarshalException or an unavailable servant starts another pass of the loop,
 * and every throwable leaves through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.facade.api.FNOBusinessFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _FNOBusinessFacadeRemote_Stub extends Stub implements FNOBusinessFacadeRemote, Remote {

	/**
	 * Repository ids this stub answers to from _ids(); the remote interface comes first, then the
	 * business interface it extends.
	 */
	private static final String[] _type_ids = { "RMI:com.epam.sono.facade.ejb.api.remote.FNOBusinessFacadeRemote:0000000000000000",
			"RMI:com.epam.sono.facade.api.FNOBusinessFacade:0000000000000000" };

	@Override
	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
	 * checked-exception handling; the stub only ever asks for FNOBusinessFacade.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnf) {
			throw new NoClassDefFoundError(cnf.getMessage());
		}
	}

	/**
	 * Sends one byte array and returns the Long from the reply; only BusinessException comes back
	 * as a declared checked exception.
	 */
	@Override
	/* FNOBusinessFacade */public java.lang.Long createAndSaveDraft(byte[] body) throws com.epam.sono.business.util.exception.BusinessException {
		try {
			// The loop ends only by return or throw; a remarshal request or a null servant sends
			// control back here to test locality again.
			while (true) {
				// Util.isLocal asks the stub's delegate whether the target shares this ORB; only
				// remote targets take the marshalled path.
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream) this._request("createAndSaveDraft", true);
						// The Serializable cast selects write_value, so the array travels as a
						// value type and a null body is written as a null value.
						out.write_value((Serializable) body);
						in = (InputStream) this._invoke(out);
						// The reply holds one value, which may be null, cast back to Long.
						java.lang.Long ret = (java.lang.Long) in.read_value();
						return ret;
					} catch (ApplicationException ex) {
						in = (InputStream) ex.getInputStream();
						// A user exception arrives as its repository id followed by the exception
						// value.
						String _id = in.read_string();
						// Only the registered id for BusinessException is read back as that type;
						// any other id becomes an UnexpectedException carrying the id.
						if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
							throw (com.epam.sono.business.util.exception.BusinessException) in.read_value();
						throw new UnexpectedException(_id);
					} catch (RemarshalException rm) {
						// retry the call, checking again whether the target is local
						continue;
					} catch (SystemException ex) {
						// Maps the CORBA system exception to the matching RMI exception.
						throw Util.mapSystemException(ex);
					} finally {
						// Frees the reply stream on every exit path; in is still null when the
						// failure happened before a reply arrived.
						this._releaseReply(in);
					}
				}
				// Asks for the local servant typed as FNOBusinessFacade; null means it cannot be
				// used directly now.
				ServantObject so = _servant_preinvoke("createAndSaveDraft", classForName("com.epam.sono.facade.api.FNOBusinessFacade"));
				if (so == null)
					continue;
				try {
					// The copy keeps pass-by-value semantics, so the servant cannot change the
					// caller's array in place.
					byte[] body_copy = (byte[]) Util.copyObject(body, _orb());
					return ((FNOBusinessFacade) so.servant).createAndSaveDraft(body_copy);
				} catch (Throwable ex) {
					// The thrown exception is copied as well, so the caller gets a separate
					// object, as it would from a remote reply.
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					if (exCopy instanceof BusinessException)
						throw (BusinessException) exCopy;
					// Anything other than the declared exception becomes the RMI exception the
					// client would have seen remotely.
					throw Util.wrapException(exCopy);
				} finally {
					// Every successful preinvoke is paired with a postinvoke, even when the
					// servant throws.
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable thrown) {
			// RemoteExceptions such as UnexpectedException are checked but not declared here;
			// rethrow lets them pass unchanged.
			throw rethrow(thrown);
		}
	}

	/**
	 * Same protocol as createAndSaveDraft, under the cabinet operation name.
	 */
	@Override
	/* FNOBusinessFacade */public java.lang.Long createAndSaveDraftFromCabinetNP(byte[] body) throws com.epam.sono.business.util.exception.BusinessException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream) this._request("createAndSaveDraftFromCabinetNP", true);
						out.write_value((Serializable) body);
						in = (InputStream) this._invoke(out);
						java.lang.Long ret = (java.lang.Long) in.read_value();
						return ret;
					} catch (ApplicationException ex) {
						in = (InputStream) ex.getInputStream();
						String _id = in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
							throw (com.epam.sono.business.util.exception.BusinessException) in.read_value();
						throw new UnexpectedException(_id);
					} catch (RemarshalException rm) {
						// retry the call, checking again whether the target is local
						continue;
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				}
				ServantObject so = _servant_preinvoke("createAndSaveDraftFromCabinetNP", classForName("com.epam.sono.facade.api.FNOBusinessFacade"));
				if (so == null)
					continue;
				try {
					byte[] body_copy = (byte[]) Util.copyObject(body, _orb());
					return ((FNOBusinessFacade) so.servant).createAndSaveDraftFromCabinetNP(body_copy);
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					if (exCopy instanceof BusinessException)
						throw (BusinessException) exCopy;
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Takes a second argument, a logging DTO, besides the body.
	 */
	@Override
	/* FNOBusinessFacade */public java.lang.Long createAndSaveDraftFromCabinetNPWithIpInfo(byte[] body, CabinetLoggingDataDto loggingIpInfo) throws com.epam.sono.business.util.exception.BusinessException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream) this._request("createAndSaveDraftFromCabinetNPWithIpInfo", true);
						out.write_value((Serializable) body);
						// Arguments are written in parameter order, and the receiving side reads
						// them back in that same order.
						out.write_value((Serializable) loggingIpInfo);
						in = (InputStream) this._invoke(out);
						java.lang.Long ret = (java.lang.Long) in.read_value();
						return ret;
					} catch (ApplicationException ex) {
						in = (InputStream) ex.getInputStream();
						String _id = in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
							throw (com.epam.sono.business.util.exception.BusinessException) in.read_value();
						throw new UnexpectedException(_id);
					} catch (RemarshalException rm) {
						// retry the call, checking again whether the target is local
						continue;
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				}
				ServantObject so = _servant_preinvoke("createAndSaveDraftFromCabinetNPWithIpInfo", classForName("com.epam.sono.facade.api.FNOBusinessFacade"));
				if (so == null)
					continue;
				try {
					// Copying both arguments in one copyObjects call keeps shared references
					// shared: if the DTO pointed at the same array, the copies would too.
					Object[] args_copy = Util.copyObjects(new Object[] { body, loggingIpInfo }, _orb());
					byte[] arg0_copy = (byte[]) args_copy[0];
					CabinetLoggingDataDto arg1_copy = (CabinetLoggingDataDto) args_copy[1];
					return ((FNOBusinessFacade) so.servant).createAndSaveDraftFromCabinetNPWithIpInfo(arg0_copy, arg1_copy);
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					if (exCopy instanceof BusinessException)
						throw (BusinessException) exCopy;
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Declares two checked exceptions, so both exception paths test for SaveDocumentException
	 * before BusinessException.
	 */
	@Override
	/* FNOBusinessFacade */public java.lang.Long enqueueToNK(byte[] body) throws com.epam.sono.business.util.exception.BusinessException, com.epam.sono.business.util.exception.SaveDocumentException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream) this._request("enqueueToNK", true);
						out.write_value((Serializable) body);
						in = (InputStream) this._invoke(out);
						java.lang.Long ret = (java.lang.Long) in.read_value();
						return ret;
					} catch (ApplicationException ex) {
						in = (InputStream) ex.getInputStream();
						String _id = in.read_string();
						// Checking the SaveDocumentException id first keeps that exception from
						// being reported under a broader type.
						if (_id.equals("IDL:com/epam/sono/business/util/exception/SaveDocumentEx:1.0"))
							throw (com.epam.sono.business.util.exception.SaveDocumentException) in.read_value();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
							throw (com.epam.sono.business.util.exception.BusinessException) in.read_value();
						throw new UnexpectedException(_id);
					} catch (RemarshalException rm) {
						// retry the call, checking again whether the target is local
						continue;
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				}
				ServantObject so = _servant_preinvoke("enqueueToNK", classForName("com.epam.sono.facade.api.FNOBusinessFacade"));
				if (so == null)
					continue;
				try {
					byte[] body_copy = (byte[]) Util.copyObject(body, _orb());
					return ((FNOBusinessFacade) so.servant).enqueueToNK(body_copy);
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					// The same order holds on the local path; if SaveDocumentException were a
					// subtype of BusinessException, it would still be thrown as itself.
					if (exCopy instanceof SaveDocumentException)
						throw (SaveDocumentException) exCopy;
					if (exCopy instanceof BusinessException)
						throw (BusinessException) exCopy;
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable unchanged, bypassing the compiler's checked-exception rules.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased cast is unchecked, so the original throwable propagates and this method never
		// actually returns its RuntimeException.
		throw (T) thrown;
	}
}
