package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.facade.api.FnoDataFacade;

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
 * Each call loops until it completes: it goes over IIOP when the target is remote, or to the
 * servant in the same VM, and it retries after a remarshal or when no local servant is available.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

	@Override
	public List findChargeDocumentByDocId(Long docId) {
		try {
			while (true) {
				// Locality is checked again on every pass, so a retry can switch between the
				// remote path and the local path.
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) this._request("findChargeDocumentByDocId", true);
							out.write_value((Serializable) docId);

							in = (InputStream) this._invoke(out);

							// List is an interface type, so the reply is read as an abstract
							// interface, which can be either a value or a remote reference.
							return (List) in.read_abstract_interface();
						} catch (ApplicationException ex) {
							in = (InputStream) ex.getInputStream();
							String _id = in.read_string();
							throw new UnexpectedException(_id);
						} catch (RemarshalException ex) {
							// the request has to be sent again
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						// Runs on success and on failure alike; in stays null when _invoke threw
						// before it returned a reply stream.
						this._releaseReply(in);
					}
				} else {
					ServantObject so = this._servant_preinvoke("findChargeDocumentByDocId",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (so == null) {
						// no local servant available, try again
						continue;
					}
					try {
						// The local result is copied through the ORB so the caller gets
						// pass-by-value semantics, as with a remote call, and shares no mutable
						// state with the servant.
						return (List) Util.copyObject(
								((FnoDataFacade) so.servant).findChargeDocumentByDocId(docId),
								this._orb());
					} catch (Throwable ex) {
						throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
					} finally {
						// Must be paired with every non-null preinvoke, including when the servant
						// throws.
						this._servant_postinvoke(so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			// All failures end here, including the UnexpectedException and mapped system
			// exceptions, which this method does not declare.
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public Long findSyncServerIdByDocId(Long docId) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) this._request("findSyncServerIdByDocId", true);
							out.write_value((Serializable) docId);

							in = (InputStream) this._invoke(out);

							return (Long) in.read_value();
						} catch (ApplicationException ex) {
							in = (InputStream) ex.getInputStream();
							String _id = in.read_string();
							throw new UnexpectedException(_id);
						} catch (RemarshalException ex) {
							// the request has to be sent again
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				} else {
					ServantObject so = this._servant_preinvoke("findSyncServerIdByDocId",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (so == null) {
						// no local servant available, try again
						continue;
					}
					try {
						// The Long is returned without a copy; Long is immutable, so sharing it
						// exposes no state.
						return ((FnoDataFacade) so.servant).findSyncServerIdByDocId(docId);
					} catch (Throwable ex) {
						throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
					} finally {
						this._servant_postinvoke(so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public void recallDocument(Recall recall, DocumentSearchForRecallParameters searchParams, Map map)
			throws BusinessException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) this._request("recallDocument", true);
							out.write_value((Serializable) recall);
							out.write_value((Serializable) searchParams);
							// Map is an interface, so it is written as an abstract object rather
							// than as a plain value.
							Util.writeAbstractObject(out, map);

							this._invoke(out);

							// A void call reads no reply body; completing _invoke is enough.
							return;
						} catch (ApplicationException ex) {
							in = (InputStream) ex.getInputStream();
							String _id = in.read_string();
							// BusinessException is the only checked exception this call declares.
							// Only this repository id is unmarshalled back into it; any other id
							// becomes an UnexpectedException.
							if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
								throw (BusinessException) in.read_value();
							else {
								throw new UnexpectedException(_id);
							}
						} catch (RemarshalException ex) {
							// the request has to be sent again
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				} else {
					ServantObject so = this._servant_preinvoke("recallDocument",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (so == null) {
						// no local servant available, try again
						continue;
					}
					try {
						// Arguments are copied before the servant sees them, so changes it makes
						// do not reach the caller's objects.
						Object[] _temp = Util.copyObjects(new Object[] { recall, searchParams, map },
								this._orb());
						((FnoDataFacade) so.servant).recallDocument(
								(Recall) _temp[0],
								(DocumentSearchForRecallParameters) _temp[1],
								(Map) _temp[2]);
						return;
					} catch (Throwable ex) {
						// The exception is copied before the type test, so the caller receives the
						// copy and not the servant's instance.
						Object copy = Util.copyObject(ex, this._orb());
						if (copy instanceof BusinessException)
							throw (BusinessException) copy;
						else {
							throw Util.wrapException((Throwable) copy);
						}
					} finally {
						this._servant_postinvoke(so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public void processRecallException(RecallException e, Recall recall, DocumentSearchForRecallParameters searchParams) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) this._request("processRecallException", true);
							out.write_value((Serializable) e);
							out.write_value((Serializable) recall);
							out.write_value((Serializable) searchParams);

							this._invoke(out);

							return;
						} catch (ApplicationException ex) {
							in = (InputStream) ex.getInputStream();
							String _id = in.read_string();
							throw new UnexpectedException(_id);
						} catch (RemarshalException ex) {
							// the request has to be sent again
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				} else {
					ServantObject so = this._servant_preinvoke("processRecallException",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (so == null) {
						// no local servant available, try again
						continue;
					}
					try {
						Object[] _temp = Util.copyObjects(new Object[] { e, recall, searchParams },
								this._orb());
						((FnoDataFacade) so.servant).processRecallException(
								(RecallException) _temp[0],
								(Recall) _temp[1],
								(DocumentSearchForRecallParameters) _temp[2]);
						return;
					} catch (Throwable ex) {
						throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
					} finally {
						this._servant_postinvoke(so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public void saveRecall(Recall recall) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) this._request("saveRecall", true);
							out.write_value((Serializable) recall);

							this._invoke(out);
							return;
						} catch (ApplicationException ex) {
							in = (InputStream) ex.getInputStream();
							String _id = in.read_string();
							throw new UnexpectedException(_id);
						} catch (RemarshalException ex) {
							// the request has to be sent again
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				} else {
					ServantObject so = this._servant_preinvoke("saveRecall",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (so == null) {
						// no local servant available, try again
						continue;
					}
					try {
						((FnoDataFacade) so.servant).saveRecall(
								(Recall) Util.copyObject(recall, this._orb()));
						return;
					} catch (Throwable ex) {
						throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
					} finally {
						this._servant_postinvoke(so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

}
