package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.guides.CurrencyType;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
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

/**
 * Each method tries the call over IIOP when the target is remote, or calls the servant directly
 * when it shares this ORB; either path keeps pass-by-value semantics.
 */
public class _GuidesFacadeRemote_Stub extends Stub implements GuidesFacadeRemote, Remote {

    @Override
	public List getReasonFormReportIsAccessArea() {
try {
while (true) {
if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
    try {
	// Getters with no arguments travel as attribute reads named "_get_" plus the property, and the
	// server side must use the same name.
	OutputStream out = (OutputStream)_request("_get_reasonFormReportIsAccessArea", true);
	in = (InputStream)_invoke(out);
	// List is an interface, so it is read as an abstract interface rather than a plain value.
	java.util.List $result = (java.util.List)in.read_abstract_interface();
	return $result;
    }
    catch(ApplicationException $ex) {
	in = (InputStream)$ex.getInputStream();
	// The interface declares no checked exceptions, so any user exception reply is unexpected;
	// only its repository id reaches the caller.
	String $_id = in.read_string();
	throw new UnexpectedException($_id);
    }
    catch(RemarshalException $ex) {
	// retry the call after the reply is released
	continue;
    }
    }
    catch(SystemException ex) {
	// CORBA system exceptions reach the caller as RemoteException subclasses.
	throw Util.mapSystemException(ex);
    }
    finally {
	_releaseReply(in);
    }
}
else {
	ServantObject $so = _servant_preinvoke("_get_reasonFormReportIsAccessArea", class$("com.epam.sono.facade.api.GuidesFacade"));
	// A null servant means the local call cannot go ahead now; looping re-checks isLocal, so the
	// call may go over the wire instead.
	if ($so == null) {
		continue;
	}
	try {
		java.util.List $result =  ((com.epam.sono.facade.api.GuidesFacade)$so.servant).getReasonFormReportIsAccessArea();
		// The result is copied so the caller cannot change the servant's own list, just as with a
		// remote call.
		return (java.util.List)Util.copyObject($result, _orb());
	}
	catch (Throwable $ex) {
		// The exception is copied for the same reason before being wrapped the way a remote reply
		// would be.
		Throwable $exCopy = (Throwable)Util.copyObject($ex, _orb());
		throw Util.wrapException($exCopy);
	} finally { _servant_postinvoke($so); }
}
}
} catch (Throwable undeclared$) {
	throw rethrow$(undeclared$);
}
	}

    @Override
	public List getReasonFormReportIsAccessCa() {
try {
while (true) {
if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
    try {
	OutputStream out = (OutputStream)_request("_get_reasonFormReportIsAccessCa", true);
	in = (InputStream)_invoke(out);
	java.util.List $result = (java.util.List)in.read_abstract_interface();
	return $result;
    }
    catch(ApplicationException $ex) {
	in = (InputStream)$ex.getInputStream();
	String $_id = in.read_string();
	throw new UnexpectedException($_id);
    }
    catch(RemarshalException $ex) {
	// retry the call after the reply is released
	continue;
    }
    }
    catch(SystemException ex) {
	throw Util.mapSystemException(ex);
    }
    finally {
	_releaseReply(in);
    }
}
else {
	ServantObject $so = _servant_preinvoke("_get_reasonFormReportIsAccessCa", class$("com.epam.sono.facade.api.GuidesFacade"));
	if ($so == null) {
		continue;
	}
	try {
		java.util.List $result =  ((com.epam.sono.facade.api.GuidesFacade)$so.servant).getReasonFormReportIsAccessCa();
		return (java.util.List)Util.copyObject($result, _orb());
	}
	catch (Throwable $ex) {
		Throwable $exCopy = (Throwable)Util.copyObject($ex, _orb());
		throw Util.wrapException($exCopy);
	} finally { _servant_postinvoke($so); }
}
}
} catch (Throwable undeclared$) {
	throw rethrow$(undeclared$);
}
	}

    @Override
	public List getHierarchyGovOrg(boolean flag) {
try {
while (true) {
if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
    try {
	// No "_get_" prefix here because this method takes an argument.
	OutputStream out = (OutputStream)_request("getHierarchyGovOrg", true);
	out.write_boolean(flag);
	in = (InputStream)_invoke(out);
	java.util.List $result = (java.util.List)in.read_abstract_interface();
	return $result;
    }
    catch(ApplicationException $ex) {
	in = (InputStream)$ex.getInputStream();
	String $_id = in.read_string();
	throw new UnexpectedException($_id);
    }
    catch(RemarshalException $ex) {
	// retry the call after the reply is released
	continue;
    }
    }
    catch(SystemException ex) {
	throw Util.mapSystemException(ex);
    }
    finally {
	_releaseReply(in);
    }
}
else {
	ServantObject $so = _servant_preinvoke("getHierarchyGovOrg", class$("com.epam.sono.facade.api.GuidesFacade"));
	if ($so == null) {
		continue;
	}
	try {
		java.util.List $result =  ((com.epam.sono.facade.api.GuidesFacade)$so.servant).getHierarchyGovOrg( flag);
		return (java.util.List)Util.copyObject($result, _orb());
	}
	catch (Throwable $ex) {
		Throwable $exCopy = (Throwable)Util.copyObject($ex, _orb());
		throw Util.wrapException($exCopy);
	} finally { _servant_postinvoke($so); }
}
}
} catch (Throwable undeclared$) {
	throw rethrow$(undeclared$);
}
	}

    @Override
	public CurrencyType getCurrencyBySymbol(String symbol) {
try {
while (true) {
if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
    try {
	OutputStream out = (OutputStream)_request("getCurrencyBySymbol", true);
	// The String goes as a value type, so a null symbol is also marshalled.
	out.write_value((Serializable) symbol);
	in = (InputStream)_invoke(out);
	com.epam.sono.business.entity.guides.CurrencyType $result = (com.epam.sono.business.entity.guides.CurrencyType)in.read_value();
	return $result;
    }
    catch(ApplicationException $ex) {
	in = (InputStream)$ex.getInputStream();
	String $_id = in.read_string();
	throw new UnexpectedException($_id);
    }
    catch(RemarshalException $ex) {
	// retry the call after the reply is released
	continue;
    }
    }
    catch(SystemException ex) {
	throw Util.mapSystemException(ex);
    }
    finally {
	_releaseReply(in);
    }
}
else {
	ServantObject $so = _servant_preinvoke("getCurrencyBySymbol", class$("com.epam.sono.facade.api.GuidesFacade"));
	if ($so == null) {
		continue;
	}
	try {
		com.epam.sono.business.entity.guides.CurrencyType $result =  ((com.epam.sono.facade.api.GuidesFacade)$so.servant).getCurrencyBySymbol( symbol);
		return (com.epam.sono.business.entity.guides.CurrencyType)Util.copyObject($result, _orb());
	}
	catch (Throwable $ex) {
		Throwable $exCopy = (Throwable)Util.copyObject($ex, _orb());
		throw Util.wrapException($exCopy);
	} finally { _servant_postinvoke($so); }
}
}
} catch (Throwable undeclared$) {
	throw rethrow$(undeclared$);
}
	}

}
