/*
 * Client-side proxy that lets callers use the build-information facade's four operations over
 * RMI-IIOP. Each method runs the same loop. When the object is remote, it marshals the arguments
 * into a request, invokes it and unmarshals the reply. When the ORB offers a colocated servant, it
 * calls that servant directly and passes arguments, results and exceptions through
 * Util.copyObject. A remarshal request or a null servant restarts the loop, and any throwable that
 * escapes is rethrown unchanged through sneakyThrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.security.dto.BuildInformationDto;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.BuildInformationFacade;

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

public class _BuildInformationFacadeRemote_Stub extends Stub implements BuildInformationFacadeRemote, Remote {

	/**
	 * Repository ids returned by _ids(): one for the remote interface and one for the plain facade
	 * interface, so the ORB can match this stub to either type.
	 */
	private static final String[] typeIds = {
	    "RMI:com.epam.sono.facade.ejb.api.remote.BuildInformationFacadeRemote:0000000000000000",
	    "RMI:com.epam.sono.facade.api.BuildInformationFacade:0000000000000000"};

	public String[] _ids() {
		return typeIds;
	}

	/**
	 * Loads the interface class passed to _servant_preinvoke; a missing class is turned into the
	 * unchecked NoClassDefFoundError, so callers need not declare ClassNotFoundException.
	 */
	static Class classForName(String className) {
		try {
		    return Class.forName(className);
		} catch (ClassNotFoundException ex) {
		    throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public BuildInformationDto getBuildInfo(BuildInformationDto param1) {
	    try {
	       // The loop repeats only after a RemarshalException or a null servant; every other path
	       // returns or throws.
	       while (true) {
		    // Util.isLocal chooses between the IIOP path inside this block and the colocated path
		    // after it.
		    if (!Util.isLocal(this)) {
			InputStream _in = null;
			try {
			    try {
				// invoke the method
				OutputStream _out = (OutputStream) ((ObjectImpl) this)._request("getBuildInfo", true);
				// The DTO is written as a value type, so the object passed in must be Serializable
				// at runtime or this cast fails.
				_out.write_value((Serializable) param1);
				_in = (InputStream) ((ObjectImpl) this)._invoke(_out);
				return (BuildInformationDto) _in.read_value();
			    } catch (ApplicationException _ex) {
				// A user exception arrives as an ApplicationException whose stream begins with its
				// repository id; this method declares no checked exceptions, so every id ends as
				// UnexpectedException.
				_in = (InputStream) _ex.getInputStream();
				String id = _in.read_string();
				throw new UnexpectedException(id);
			    } catch (RemarshalException _rm) {
				// The ORB has asked for the request to be sent again; the finally block still
				// releases the reply before the loop retries.
				continue;
			    }
			} catch (SystemException ex) {
			    // Util maps a CORBA system exception to a RemoteException subclass or a runtime
			    // exception.
			    throw Util.mapSystemException(ex);
			} finally {
			    ((ObjectImpl) this)._releaseReply(_in);
			}
		    }
		    // Colocated path: asks the ORB for a servant implementing the facade interface.
		    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("getBuildInfo", classForName("com.epam.sono.facade.api.BuildInformationFacade"));
		    // no local servant available: retry
		    if (_so == null) continue;
		    try {
			// The argument is copied before the servant sees it, so, as on the remote path, the
			// servant works on its own object rather than the caller's.
			BuildInformationDto _arg1Copy = (BuildInformationDto) Util.copyObject(param1, ((ObjectImpl) this)._orb());
			BuildInformationDto _result = ((BuildInformationFacade) _so.servant).getBuildInfo(_arg1Copy);
			return (BuildInformationDto) Util.copyObject(_result, ((ObjectImpl) this)._orb());
		    } catch (Throwable ex) {
			// Exceptions are copied as well, then wrapped by Util.wrapException before leaving the
			// loop.
			Throwable exCopy = (Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb());
			throw Util.wrapException(exCopy);
		    } finally {
			((ObjectImpl) this)._servant_postinvoke(_so);
		    }
	       } // while
	    } catch (Throwable undeclared) {
		// Lets checked results such as UnexpectedException, or a RemoteException from
		// mapSystemException, escape although the method declares none.
		throw sneakyThrow(undeclared);
	    }
	}

	public BuildInformationDto getServerBuildInfo() {
	    try {
	       while (true) {
		    if (!Util.isLocal(this)) {
			InputStream _in = null;
			try {
			    try {
				// invoke the method
				_in = (InputStream) ((ObjectImpl) this)._invoke((OutputStream) ((ObjectImpl) this)._request("_get_serverBuildInfo", true));
				return (BuildInformationDto) _in.read_value();
			    } catch (ApplicationException _ex) {
				_in = (InputStream) _ex.getInputStream();
				String id = _in.read_string();
				throw new UnexpectedException(id);
			    } catch (RemarshalException _rm) {
				continue;
			    }
			} catch (SystemException ex) {
			    throw Util.mapSystemException(ex);
			} finally {
			    ((ObjectImpl) this)._releaseReply(_in);
			}
		    }
		    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("_get_serverBuildInfo", classForName("com.epam.sono.facade.api.BuildInformationFacade"));
		    // no local servant available: retry
		    if (_so == null) continue;
		    try {
			BuildInformationDto _result = ((BuildInformationFacade) _so.servant).getServerBuildInfo();
			return (BuildInformationDto) Util.copyObject(_result, ((ObjectImpl) this)._orb());
		    } catch (Throwable ex) {
			Throwable exCopy = (Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb());
			throw Util.wrapException(exCopy);
		    } finally {
			((ObjectImpl) this)._servant_postinvoke(_so);
		    }
	       } // while
	    } catch (Throwable undeclared) {
		throw sneakyThrow(undeclared);
	    }
	}

	public Boolean isNeedSSL() {
	    try {
	       while (true) {
		    if (!Util.isLocal(this)) {
			InputStream _in = null;
			try {
			    try {
				// invoke the method
				_in = (InputStream) ((ObjectImpl) this)._invoke((OutputStream) ((ObjectImpl) this)._request("isNeedSSL", true));
				return (Boolean) _in.read_value();
			    } catch (ApplicationException _ex) {
				_in = (InputStream) _ex.getInputStream();
				String id = _in.read_string();
				throw new UnexpectedException(id);
			    } catch (RemarshalException _rm) {
				continue;
			    }
			} catch (SystemException ex) {
			    throw Util.mapSystemException(ex);
			} finally {
			    ((ObjectImpl) this)._releaseReply(_in);
			}
		    }
		    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("isNeedSSL", classForName("com.epam.sono.facade.api.BuildInformationFacade"));
		    // no local servant available: retry
		    if (_so == null) continue;
		    try {
			// Boolean is immutable, so the result is returned without an ORB copy.
			Boolean _result = ((BuildInformationFacade) _so.servant).isNeedSSL();
			return _result;
		    } catch (Throwable ex) {
			Throwable exCopy = (Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb());
			throw Util.wrapException(exCopy);
		    } finally {
			((ObjectImpl) this)._servant_postinvoke(_so);
		    }
	       } // while
	    } catch (Throwable undeclared) {
		throw sneakyThrow(undeclared);
	    }
	}

	public boolean isBuildCompatible(BuildInformationDto param1) throws BusinessException {
	    try {
	       while (true) {
		    if (!Util.isLocal(this)) {
			InputStream _in = null;
			try {
			    try {
				// invoke the method
				OutputStream _out = (OutputStream) ((ObjectImpl) this)._request("isBuildCompatible", true);
				_out.write_value((Serializable) param1);
				_in = (InputStream) ((ObjectImpl) this)._invoke(_out);
				// The primitive result is read directly with read_boolean rather than as a value
				// type.
				return _in.read_boolean();
			    } catch (ApplicationException _ex) {
				_in = (InputStream) _ex.getInputStream();
				String id = _in.read_string();
				// Only this repository id is turned back into a BusinessException by reading its
				// value from the stream; any other id becomes UnexpectedException.
				if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
				    throw (BusinessException) _in.read_value();
				else
				    throw new UnexpectedException(id);
			    } catch (RemarshalException _rm) {
				continue;
			    }
			} catch (SystemException ex) {
			    throw Util.mapSystemException(ex);
			} finally {
			    ((ObjectImpl) this)._releaseReply(_in);
			}
		    }
		    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("isBuildCompatible", classForName("com.epam.sono.facade.api.BuildInformationFacade"));
		    // no local servant available: retry
		    if (_so == null) continue;
		    try {
			BuildInformationDto _arg1Copy = (BuildInformationDto) Util.copyObject(param1, ((ObjectImpl) this)._orb());
			boolean _result = ((BuildInformationFacade) _so.servant).isBuildCompatible(_arg1Copy);
			return _result;
		    } catch (Throwable ex) {
			Object exCopy = Util.copyObject(ex, ((ObjectImpl) this)._orb());
			// A copied BusinessException is rethrown as the declared checked exception; anything
			// else is wrapped by Util.
			if (exCopy instanceof BusinessException)
			    throw (BusinessException) exCopy;
			throw Util.wrapException((Throwable) exCopy);
		    } finally {
			((ObjectImpl) this)._servant_postinvoke(_so);
		    }
	       } // while
	    } catch (Throwable undeclared) {
		throw sneakyThrow(undeclared);
	    }
	}

	/**
	 * Rethrows any throwable, checked or not, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable is thrown as it is; the RuntimeException
		// return type only lets callers write throw sneakyThrow(...) as a method's last statement.
		throw (T) thrown;
	}
}
