package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.f024.F024Form;
import com.epam.sono.facade.api.FnoDataFacade;

import java.rmi.Remote;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

// RMI-IIOP stub that forwards the facade's calls either to a remote request or to a local servant.
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

	@Override
	public void confirmDocument024(java.lang.Long id) {
		try {
			// The loop ends only by return or throw. A null local servant or a RemarshalException
			// sends control round again, and the local check is evaluated afresh each time.
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj;
					servantObj = this._servant_preinvoke("confirmDocument024",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (servantObj == null) {
						// no local servant available, check again
						continue;
					}
					try {
						((FnoDataFacade)servantObj.servant).confirmDocument024(id);
						return;
					}
					catch (Throwable ex) {
						// The exception is copied before it is wrapped, so the caller never holds
						// the object the servant threw.
						java.lang.Throwable exCopy = (java.lang.Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					finally {
						// This runs in finally so that every non-null preinvoke is paired with a
						// postinvoke, even when the servant throws.
						this._servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA.portable.InputStream istr = null;
				try {
					OutputStream ostr = (OutputStream)this._request("confirmDocument024", true);
					ostr.write_value((java.io.Serializable)id);
					this._invoke(ostr);
					return;
				}
				catch (org.omg.CORBA.portable.ApplicationException ex) {
					istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
					String _id = istr.read_string();
					// The reply begins with the repository id of an exception this method does not
					// declare, so it is reported as UnexpectedException.
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.portable.RemarshalException ex) {
					// request has to be sent again
				}
				catch (org.omg.CORBA.SystemException ex) {
					throw Util.mapSystemException(ex);
				}
				finally {
					// istr is still null here unless an application exception reply was read.
					this._releaseReply(istr);
				}
			}
		}
		catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	@Override
	public void saveConfirmedAmounts(java.lang.Long sonoFnoId,
			java.util.List amountDtoList, java.lang.String userId) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj;
					servantObj = this._servant_preinvoke("saveConfirmedAmounts",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (servantObj == null) {
						// no local servant available, check again
						continue;
					}
					try {
						// Only the mutable list is copied, so changes made by the servant do not
						// reach the caller, just as on the remote path. Long and String are
						// immutable and are passed unchanged.
						java.util.List amountDtoList_copy = (java.util.List)Util.copyObject(amountDtoList, this._orb());
						((FnoDataFacade)servantObj.servant).saveConfirmedAmounts(sonoFnoId, amountDtoList_copy, userId);
						return;
					}
					catch (Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					finally {
						this._servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA.portable.InputStream istr = null;
				try {
					OutputStream ostr = (OutputStream)this._request("saveConfirmedAmounts", true);
					ostr.write_value((java.io.Serializable)sonoFnoId);
					// Arguments are written in the order the receiver reads them: sonoFnoId, then
					// the list, then userId. Changing the order breaks unmarshalling. The list's
					// static type is an interface, so it is written as an abstract object.
					Util.writeAbstractObject(
						ostr,
						amountDtoList);
					ostr.write_value((java.io.Serializable)userId);
					this._invoke(ostr);
					return;
				}
				catch (org.omg.CORBA.portable.ApplicationException ex) {
					istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
					String _id = istr.read_string();
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.portable.RemarshalException ex) {
					// request has to be sent again
				}
				catch (org.omg.CORBA.SystemException ex) {
					throw Util.mapSystemException(ex);
				}
				finally {
					this._releaseReply(istr);
				}
			}
		}
		catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	@Override
	public F024Form getF024Form(java.lang.Long id) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj;
					servantObj = this._servant_preinvoke("getF024Form",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (servantObj == null) {
						// no local servant available, check again
						continue;
					}
					try {
						// The result is copied so the caller never shares an object with the
						// servant.
						return (F024Form)Util.copyObject(((FnoDataFacade)servantObj.servant).getF024Form(id), this._orb());
					}
					catch (Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					finally {
						this._servant_postinvoke(servantObj);
					}
				}
				InputStream istr = null;
				try {
					OutputStream ostr = (OutputStream)this._request("getF024Form", true);
					ostr.write_value((java.io.Serializable)id);
					// The reply stream is kept in istr so the finally block releases it after
					// read_value.
					istr = (InputStream)this._invoke(ostr);
					return (F024Form)istr.read_value();
				}
				catch (org.omg.CORBA.portable.ApplicationException ex) {
					istr = (InputStream)ex.getInputStream();
					String _id = istr.read_string();
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.portable.RemarshalException ex) {
					// request has to be sent again
				}
				catch (org.omg.CORBA.SystemException ex) {
					throw Util.mapSystemException(ex);
				}
				finally {
					this._releaseReply(istr);
				}
			}
		}
		catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	@Override
	public void updateEEAgreementByTpId(java.lang.Long tpId) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj;
					servantObj = this._servant_preinvoke("updateEEAgreementByTpId",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (servantObj == null) {
						// no local servant available, check again
						continue;
					}
					try {
						((FnoDataFacade)servantObj.servant).updateEEAgreementByTpId(tpId);
						return;
					}
					catch (Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					finally {
						this._servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA.portable.InputStream istr = null;
				try {
					OutputStream ostr = (OutputStream)this._request("updateEEAgreementByTpId", true);
					ostr.write_value((java.io.Serializable)tpId);
					this._invoke(ostr);
					return;
				}
				catch (org.omg.CORBA.portable.ApplicationException ex) {
					istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
					String _id = istr.read_string();
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.portable.RemarshalException ex) {
					// request has to be sent again
				}
				catch (org.omg.CORBA.SystemException ex) {
					throw Util.mapSystemException(ex);
				}
				finally {
					this._releaseReply(istr);
				}
			}
		}
		catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// At each call site T is inferred as RuntimeException, so checked throwables pass out
		// undeclared. The return type lets callers write throw, which tells the compiler the
		// method ends there.
		throw (T) thrown;
	}
}
