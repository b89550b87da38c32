package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.audit.AuditableEntityWrapper;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.AdministrationFacade;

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

public class _AdministrationFacadeRemote_Stub extends Stub implements AdministrationFacadeRemote, Remote {

public List findAccountRoles(Long p0) {
	try {
	// retried when no local servant is available or the request has to be remarshalled
	while (true) {
	if(Util.isLocal(this)) {
		ServantObject _so = _servant_preinvoke("findAccountRoles", class$("com.epam.sono.facade.api.AdministrationFacade"));
		if (_so == null)
			continue;
		try {
			// The result is copied through the ORB, so a local caller gets its own copy, as it
			// would from a remote call. Without the copy, changes made by the caller would reach
			// the servant's objects.
			return (List)Util.copyObject(
						((AdministrationFacade)_so.servant).findAccountRoles( p0 )
					, _orb());
		} catch(Throwable ex) {
			// The exception is copied for the same reason as results. This method declares no
			// checked exception, so anything thrown is wrapped.
			throw Util.wrapException((Throwable)Util.copyObject(ex, _orb()));
		} finally {
			// This must pair with _servant_preinvoke on every path, exceptions included.
			_servant_postinvoke(_so);
		}
	}
	else {
		InputStream _is = null;
		try {
			// true asks for a reply, so _invoke blocks until the result or an exception arrives.
			OutputStream _os = (OutputStream)_request("findAccountRoles" , true );
			_os.write_value( (Serializable) p0 );
			_is = (InputStream)_invoke(_os);
			// The server must write the list as an abstract interface. Any other encoding would
			// not read back here.
			List _ret = (List)_is.read_abstract_interface();
			return _ret;
		} catch(ApplicationException _ax) {
			try {
				_is = (InputStream)_ax.getInputStream();
				String _id = _is.read_string();
				// No application exception is declared for this call, so every id received here is
				// unexpected.
				throw new UnexpectedException(_id);
			} catch(SystemException _sx) {
				throw Util.mapSystemException(_sx);
			}
		} catch(RemarshalException _rx) {
			// The request is rebuilt and sent again from the top of the loop.
			continue;
		} catch(SystemException _sx) {
			throw Util.mapSystemException(_sx);
		} finally {
			// This runs on every exit. It gets null when no reply stream was obtained.
			_releaseReply(_is);
		}
	}
	}
	} catch(Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

public List findAccountsByRole(Long p0) {
	try {
	while (true) {
	if(Util.isLocal(this)) {
		ServantObject _so = _servant_preinvoke("findAccountsByRole", class$("com.epam.sono.facade.api.AdministrationFacade"));
		if (_so == null)
			continue;
		try {
			return (List)Util.copyObject(
						((AdministrationFacade)_so.servant).findAccountsByRole( p0 )
					, _orb());
		} catch(Throwable ex) {
			throw Util.wrapException((Throwable)Util.copyObject(ex, _orb()));
		} finally {
			_servant_postinvoke(_so);
		}
	}
	else {
		InputStream _is = null;
		try {
			OutputStream _os = (OutputStream)_request("findAccountsByRole" , true );
			_os.write_value( (Serializable) p0 );
			_is = (InputStream)_invoke(_os);
			List _ret = (List)_is.read_abstract_interface();
			return _ret;
		} catch(ApplicationException _ax) {
			try {
				_is = (InputStream)_ax.getInputStream();
				String _id = _is.read_string();
				throw new UnexpectedException(_id);
			} catch(SystemException _sx) {
				throw Util.mapSystemException(_sx);
			}
		} catch(RemarshalException _rx) {
			continue;
		} catch(SystemException _sx) {
			throw Util.mapSystemException(_sx);
		} finally {
			_releaseReply(_is);
		}
	}
	}
	} catch(Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

public void assignRoleToAccount(AuditableEntityWrapper p0,AuditableEntityWrapper p1)  throws BusinessException {
	try {
	while (true) {
	if(Util.isLocal(this)) {
		ServantObject _so = _servant_preinvoke("assignRoleToAccount", class$("com.epam.sono.facade.api.AdministrationFacade"));
		if (_so == null)
			continue;
		try {
			// The arguments are copied before the local call so the servant cannot change the
			// caller's objects. The copies replace p0 and p1.
			Object[] _params = Util.copyObjects(new Object[] {p0,p1}, _orb());
					p0 =	(AuditableEntityWrapper)_params[0];
					p1 =	(AuditableEntityWrapper)_params[1];
				((AdministrationFacade)_so.servant).assignRoleToAccount( p0 ,  p1 );
		} catch(Throwable ex) {
			// BusinessException is declared, so it passes through unchanged. Every other throwable
			// is wrapped.
			Object _ex_copy = Util.copyObject(ex, _orb());
				if(_ex_copy instanceof BusinessException)
					throw (BusinessException)_ex_copy;
				throw Util.wrapException((Throwable)_ex_copy);
		} finally {
			_servant_postinvoke(_so);
		}
	// The void local path must return here. Without it, the loop would run the call again.
	return;}
	else {
		InputStream _is = null;
		try {
			OutputStream _os = (OutputStream)_request("assignRoleToAccount" , true );
				_os.write_value( (Serializable) p0 );
				_os.write_value( (Serializable) p1 );
			// A void call reads no reply, so _is stays null unless an ApplicationException
			// supplies a stream.
			_invoke(_os);
			return;
		} catch(ApplicationException _ax) {
			try {
				_is = (InputStream)_ax.getInputStream();
				String _id = _is.read_string();
				// This repository id must match the one the server writes for BusinessException.
				// Any other id ends as UnexpectedException.
				if(_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
					throw (BusinessException)_is.read_value();
				throw new UnexpectedException(_id);
			} catch(SystemException _sx) {
				throw Util.mapSystemException(_sx);
			}
		} catch(RemarshalException _rx) {
			continue;
		} catch(SystemException _sx) {
			throw Util.mapSystemException(_sx);
		} finally {
			_releaseReply(_is);
		}
	}
	}
	} catch(Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

public void removeRoleAssignments(Long p0)  throws BusinessException {
	try {
	while (true) {
	if(Util.isLocal(this)) {
		ServantObject _so = _servant_preinvoke("removeRoleAssignments", class$("com.epam.sono.facade.api.AdministrationFacade"));
		if (_so == null)
			continue;
		// p0 goes to the servant without a copy. Long is immutable, so the servant cannot change
		// the caller's value.
		try {
			((AdministrationFacade)_so.servant).removeRoleAssignments( p0 );
		} catch(Throwable ex) {
			Object _ex_copy = Util.copyObject(ex, _orb());
				if(_ex_copy instanceof BusinessException)
					throw (BusinessException)_ex_copy;
				throw Util.wrapException((Throwable)_ex_copy);
		} finally {
			_servant_postinvoke(_so);
		}
	return;}
	else {
		InputStream _is = null;
		try {
			OutputStream _os = (OutputStream)_request("removeRoleAssignments" , true );
				_os.write_value( (Serializable) p0 );
			_invoke(_os);
			return;
		} catch(ApplicationException _ax) {
			try {
				_is = (InputStream)_ax.getInputStream();
				String _id = _is.read_string();
				if(_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
					throw (BusinessException)_is.read_value();
				throw new UnexpectedException(_id);
			} catch(SystemException _sx) {
				throw Util.mapSystemException(_sx);
			}
		} catch(RemarshalException _rx) {
			continue;
		} catch(SystemException _sx) {
			throw Util.mapSystemException(_sx);
		} finally {
			_releaseReply(_is);
		}
	}
	}
	} catch(Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

public List findSpecialCategoryFormFunctionsInfo() {
	try {
	while (true) {
	if(Util.isLocal(this)) {
		ServantObject _so = _servant_preinvoke("findSpecialCategoryFormFunctionsInfo", class$("com.epam.sono.facade.api.AdministrationFacade"));
		if (_so == null)
			continue;
		try {
			return (List)Util.copyObject(
						((AdministrationFacade)_so.servant).findSpecialCategoryFormFunctionsInfo( )
					, _orb());
		} catch(Throwable ex) {
			throw Util.wrapException((Throwable)Util.copyObject(ex, _orb()));
		} finally {
			_servant_postinvoke(_so);
		}
	}
	else {
		InputStream _is = null;
		try {
			OutputStream _os = (OutputStream)_request("findSpecialCategoryFormFunctionsInfo" , true );
			_is = (InputStream)_invoke(_os);
			List _ret = (List)_is.read_abstract_interface();
			return _ret;
		} catch(ApplicationException _ax) {
			try {
				_is = (InputStream)_ax.getInputStream();
				String _id = _is.read_string();
				throw new UnexpectedException(_id);
			} catch(SystemException _sx) {
				throw Util.mapSystemException(_sx);
			}
		} catch(RemarshalException _rx) {
			continue;
		} catch(SystemException _sx) {
			throw Util.mapSystemException(_sx);
		} finally {
			_releaseReply(_is);
		}
	}
	}
	} catch(Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}
}
