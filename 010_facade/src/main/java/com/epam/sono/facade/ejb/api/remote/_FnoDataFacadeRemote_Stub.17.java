package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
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
 * Client stub for FnoDataFacadeRemote. Each method dispatches either over IIOP or straight to a
 * servant in the same ORB, and it loops until it returns or throws.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {
	public Long countDocs(final FnoSearchParameters arg0) {
		try {
			while (true) {
				// Each pass re-checks locality, so a retry after a remarshal or a refused local
				// dispatch can take either path.
				if (!Util.isLocal(_FnoDataFacadeRemote_Stub.this)) {
					InputStream _input = null;
					try {
						try {
							final OutputStream _output = (OutputStream)_request("countDocs", true);
							_output.write_value((Serializable)arg0);
							_input = (InputStream)_invoke(_output);
							final Long _arg_result = (Long)_input.read_value();
							return _arg_result;
						} catch (final ApplicationException _ex) {
							_input = (InputStream)_ex.getInputStream();
							// No checked exceptions are declared, so any application exception
							// reaches the caller as an UnexpectedException carrying the repository
							// id read from the reply.
							final String _id = _input.read_string();
							throw new UnexpectedException(_id);
						} catch (final RemarshalException _ex) {
							// The ORB asked for the request to be sent again, so the loop restarts
							// and rebuilds the request from scratch.
							continue;
						}
					} catch (final SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						// Runs on every exit, including when no reply was received and _input is
						// still null.
						_releaseReply(_input);
					}
				}
				final ServantObject _so = _servant_preinvoke("countDocs", class$("com.epam.sono.facade.api.FnoDataFacade"));
				if (_so == null) {
					// No local servant was handed out, so the loop retries instead of calling
					// through a null servant.
					continue;
				}
				try {
					// The servant gets a copy so that both paths pass arguments by value, and
					// changes it makes never reach the caller's object.
					final FnoSearchParameters arg0copy = (FnoSearchParameters)Util.copyObject(arg0, _orb());
					return ((FnoDataFacade)_so.servant).countDocs(arg0copy);
				} catch (final Throwable _ex) {
					// The thrown exception is copied before wrapping, so the caller never holds
					// the servant's own instance.
					throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
				} finally {
					// Always pairs with the successful preinvoke above, even when the servant
					// throws.
					_servant_postinvoke(_so);
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public ListModel findDocs(final FnoSearchParameters arg0) {
		try {
			while (true) {
				if (!Util.isLocal(_FnoDataFacadeRemote_Stub.this)) {
					InputStream _input = null;
					try {
						try {
							final OutputStream _output = (OutputStream)_request("findDocs", true);
							_output.write_value((Serializable)arg0);
							_input = (InputStream)_invoke(_output);
							final ListModel _arg_result = (ListModel)_input.read_value();
							return _arg_result;
						} catch (final ApplicationException _ex) {
							_input = (InputStream)_ex.getInputStream();
							final String _id = _input.read_string();
							throw new UnexpectedException(_id);
						} catch (final RemarshalException _ex) {
							continue;
						}
					} catch (final SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_input);
					}
				}
				final ServantObject _so = _servant_preinvoke("findDocs", class$("com.epam.sono.facade.api.FnoDataFacade"));
				if (_so == null) {
					continue;
				}
				try {
					final FnoSearchParameters arg0copy = (FnoSearchParameters)Util.copyObject(arg0, _orb());
					final ListModel _res = ((FnoDataFacade)_so.servant).findDocs(arg0copy);
					// The result is copied too, so the caller and the servant never share the
					// returned list model.
					return (ListModel)Util.copyObject(_res, _orb());
				} catch (final Throwable _ex) {
					throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public String saveLiteDoc(final LiteDoc arg0) {
		try {
			while (true) {
				if (!Util.isLocal(_FnoDataFacadeRemote_Stub.this)) {
					InputStream _input = null;
					try {
						try {
							final OutputStream _output = (OutputStream)_request("saveLiteDoc", true);
							_output.write_value((Serializable)arg0);
							_input = (InputStream)_invoke(_output);
							final String _arg_result = (String)_input.read_value();
							return _arg_result;
						} catch (final ApplicationException _ex) {
							_input = (InputStream)_ex.getInputStream();
							final String _id = _input.read_string();
							throw new UnexpectedException(_id);
						} catch (final RemarshalException _ex) {
							continue;
						}
					} catch (final SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_input);
					}
				}
				final ServantObject _so = _servant_preinvoke("saveLiteDoc", class$("com.epam.sono.facade.api.FnoDataFacade"));
				if (_so == null) {
					continue;
				}
				try {
					final LiteDoc arg0copy = (LiteDoc)Util.copyObject(arg0, _orb());
					return ((FnoDataFacade)_so.servant).saveLiteDoc(arg0copy);
				} catch (final Throwable _ex) {
					throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Long saveDataCollection(final List arg0) {
		try {
			while (true) {
				if (!Util.isLocal(_FnoDataFacadeRemote_Stub.this)) {
					InputStream _input = null;
					try {
						try {
							final OutputStream _output = (OutputStream)_request("saveDataCollection", true);
							// The parameter type is an interface, so it is written as an abstract
							// object rather than with write_value.
							Util.writeAbstractObject(_output, arg0);
							_input = (InputStream)_invoke(_output);
							final Long _arg_result = (Long)_input.read_value();
							return _arg_result;
						} catch (final ApplicationException _ex) {
							_input = (InputStream)_ex.getInputStream();
							final String _id = _input.read_string();
							throw new UnexpectedException(_id);
						} catch (final RemarshalException _ex) {
							continue;
						}
					} catch (final SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_input);
					}
				}
				final ServantObject _so = _servant_preinvoke("saveDataCollection", class$("com.epam.sono.facade.api.FnoDataFacade"));
				if (_so == null) {
					continue;
				}
				try {
					final List arg0copy = (List)Util.copyObject(arg0, _orb());
					return ((FnoDataFacade)_so.servant).saveDataCollection(arg0copy);
				} catch (final Throwable _ex) {
					throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Long findDocumentIdBySyncServerId(final Long arg0) {
		try {
			while (true) {
				if (!Util.isLocal(_FnoDataFacadeRemote_Stub.this)) {
					InputStream _input = null;
					try {
						try {
							final OutputStream _output = (OutputStream)_request("findDocumentIdBySyncServerId", true);
							_output.write_value((Serializable)arg0);
							_input = (InputStream)_invoke(_output);
							final Long _arg_result = (Long)_input.read_value();
							return _arg_result;
						} catch (final ApplicationException _ex) {
							_input = (InputStream)_ex.getInputStream();
							final String _id = _input.read_string();
							throw new UnexpectedException(_id);
						} catch (final RemarshalException _ex) {
							continue;
						}
					} catch (final SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_input);
					}
				}
				final ServantObject _so = _servant_preinvoke("findDocumentIdBySyncServerId", class$("com.epam.sono.facade.api.FnoDataFacade"));
				if (_so == null) {
					continue;
				}
				try {
					// The Long argument is passed without a copy because it is immutable, and the
					// same holds for the Long and String results returned uncopied elsewhere.
					return ((FnoDataFacade)_so.servant).findDocumentIdBySyncServerId(arg0);
				} catch (final Throwable _ex) {
					throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
}
