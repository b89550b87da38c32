package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.fnodom.transfer.PublishParameters;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.facade.api.FnoDOMFacade;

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

// Stub for the FnoDOMFacade remote interface: each method below writes its
// parameters to an outbound CORBA stream (or invokes the local servant when the
// stub is co-located), reads the reply, retries on remarshal, and translates
// application and system exceptions back into the declared error types.
public class _FnoDOMFacadeRemote_Stub extends Stub implements FnoDOMFacadeRemote, Remote {
	@Override
	public FNO findFnoById(java.lang.Long fnoId, java.lang.String versionId, boolean active) throws FnoNotFoundException {
		// checked remote exceptions are rethrown without being declared
		try {
			// Each pass re-checks isLocal, so a remarshal or a missing local servant retries the
			// call, possibly by the other path.
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					FNO $result;
					try {
						OutputStream $out = (OutputStream) _request("findFnoById", true);
						// Arguments are written in declaration order and the server reads them
						// back in that order, so reordering these writes breaks the call.
						$out.write_value((Serializable) fnoId);
						$out.write_value((Serializable) versionId);
						$out.write_boolean(active);
						$in = (InputStream) _invoke($out);
						$result = (FNO) $in.read_value();
					} catch (ApplicationException $ex) {
						try {
							$in = (InputStream) $ex.getInputStream();
							String _id = $in.read_string();
							// The reply starts with the exception's repository id; only this id is
							// unmarshalled as the declared FnoNotFoundException, any other id
							// becomes UnexpectedException.
							if (_id.equals("IDL:com/epam/sono/business/util/exception/FnoNotFoundEx:1.0")) {
								throw (FnoNotFoundException) $in.read_value();
							} else {
								throw new UnexpectedException(_id);
							}
						} catch (SystemException $sysEx) {
							throw Util.mapSystemException($sysEx);
						}
					} catch (RemarshalException $rm) {
						// The ORB asked for the request to be sent again; the loop rebuilds the
						// whole request from the start.
						continue;
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					} finally {
						// Runs on every exit, including a thrown exception, so the reply stream is
						// always handed back to the ORB.
						_releaseReply($in);
					}
					return $result;
				} else {
					ServantObject _so = _servant_preinvoke("findFnoById",
							class$("com.epam.sono.facade.api.FnoDOMFacade"));
					// Null means no co-located servant can take the call now; the loop retries,
					// and isLocal may then route it remotely.
					if (_so == null) {
						continue;
					}
					try {
						FnoDOMFacade _self = (FnoDOMFacade) _so.servant;
						// The result is copied through the ORB so the caller gets pass-by-value
						// semantics, as over the wire, and never aliases servant state.
						FNO $result = (com.epam.sono.business.entity.fnodom.FNO) Util
								.copyObject(_self.findFnoById(fnoId, versionId,
										active), _orb());
						return $result;
					} catch (Throwable ex) {
						// Exceptions are copied like results; only the declared type is rethrown
						// as is, everything else is wrapped.
						Object exCopy = Util.copyObject(ex, _orb());
						if (exCopy instanceof FnoNotFoundException) {
							throw (FnoNotFoundException) exCopy;
						}
						throw Util.wrapException((Throwable) exCopy);
					} finally {
						// Pairs with _servant_preinvoke and runs however the servant call ends.
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void publishFNO(PublishParameters fnoData, FnoParameters fnoInData) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						OutputStream $out = (OutputStream) _request("publishFNO", true);
						$out.write_value((Serializable) fnoData);
						$out.write_value((Serializable) fnoInData);
						// A void method reads no reply body, so $in stays null unless an
						// application exception arrives.
						_invoke($out);
					} catch (ApplicationException $ex) {
						try {
							$in = (InputStream) $ex.getInputStream();
							String _id = $in.read_string();
							throw new UnexpectedException(_id);
						} catch (SystemException $sysEx) {
							throw Util.mapSystemException($sysEx);
						}
					} catch (RemarshalException $rm) {
						continue;
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					} finally {
						_releaseReply($in);
					}
					break;
				} else {
					ServantObject _so = _servant_preinvoke("publishFNO",
							class$("com.epam.sono.facade.api.FnoDOMFacade"));
					if (_so == null) {
						continue;
					}
					try {
						// Both arguments are copied in one call, so an object reachable from both
						// stays shared in the copies, as it would after marshalling.
						Object[] _args = Util.copyObjects(new Object[] { fnoData,
								fnoInData }, _orb());
						PublishParameters publishParamsCopy = (PublishParameters) _args[0];
						FnoParameters fnoParamsCopy = (FnoParameters) _args[1];
						FnoDOMFacade _self = (FnoDOMFacade) _so.servant;
						_self.publishFNO(publishParamsCopy, fnoParamsCopy);
						return;
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
						throw Util.wrapException(exCopy);
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}

	}

	@Override
	public boolean isPublishedVersion(java.lang.String nameFNO, java.lang.Integer versionFNO) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					boolean $result;
					try {
						OutputStream $out = (OutputStream) _request("isPublishedVersion", true);
						$out.write_value((Serializable) nameFNO);
						$out.write_value((Serializable) versionFNO);
						$in = (InputStream) _invoke($out);
						$result = $in.read_boolean();
					} catch (ApplicationException $ex) {
						try {
							$in = (InputStream) $ex.getInputStream();
							String _id = $in.read_string();
							throw new UnexpectedException(_id);
						} catch (SystemException $sysEx) {
							throw Util.mapSystemException($sysEx);
						}
					} catch (RemarshalException $rm) {
						continue;
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					} finally {
						_releaseReply($in);
					}
					return $result;
				} else {
					ServantObject _so = _servant_preinvoke("isPublishedVersion",
							class$("com.epam.sono.facade.api.FnoDOMFacade"));
					if (_so == null) {
						continue;
					}
					try {
						FnoDOMFacade _self = (FnoDOMFacade) _so.servant;
						// String and Integer are immutable, so they go to the servant uncopied;
						// the primitive result needs no copy either.
						boolean $result = _self.isPublishedVersion(nameFNO, versionFNO);
						return $result;
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
						throw Util.wrapException(exCopy);
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}

	}

	@Override
	public void updateTabDocVersion(java.lang.Long fnoId, FnoParameters fnoParams) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						OutputStream $out = (OutputStream) _request("updateTabDocVersion", true);
						$out.write_value((Serializable) fnoId);
						$out.write_value((Serializable) fnoParams);
						_invoke($out);
					} catch (ApplicationException $ex) {
						try {
							$in = (InputStream) $ex.getInputStream();
							String _id = $in.read_string();
							throw new UnexpectedException(_id);
						} catch (SystemException $sysEx) {
							throw Util.mapSystemException($sysEx);
						}
					} catch (RemarshalException $rm) {
						continue;
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					} finally {
						_releaseReply($in);
					}
					break;
				} else {
					ServantObject _so = _servant_preinvoke("updateTabDocVersion",
							class$("com.epam.sono.facade.api.FnoDOMFacade"));
					if (_so == null) {
						continue;
					}
					try {
						// Only fnoParams is copied; fnoId is an immutable Long and can be shared.
						FnoParameters paramsCopy = (FnoParameters) Util
								.copyObject(fnoParams, _orb());
						FnoDOMFacade _self = (FnoDOMFacade) _so.servant;
						_self.updateTabDocVersion(fnoId, paramsCopy);
						return;
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
						throw Util.wrapException(exCopy);
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}

	}
}
