package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.util.exception.business.DuplicateObjectException;
import com.epam.sono.facade.api.AdministrationFacade;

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
 * Client-side IIOP stub for AdministrationFacade. Each method chooses between an in-process
 * servant call and a marshalled remote request. It loops until one of them completes or throws.
 */
public class _AdministrationFacadeRemote_Stub extends Stub implements AdministrationFacadeRemote, Remote
{
/**
 * Api methods
 */
public void signAndUnsignFormsAsSpecialCategoryForm(List aForms, List aCategories)
{
  try {
    while (true) {
    if (Util.isLocal(this))
    {
        ServantObject _so = _servant_preinvoke("signAndUnsignFormsAsSpecialCategoryForm",
                class$("com.epam.sono.facade.api.AdministrationFacade"));
        // no local servant available: check again whether the call is local
        if (_so == null)
           continue;
        try {
            // The arguments are copied so that the local call keeps the pass-by-value behaviour of
            // a remote one. Otherwise the servant could change the caller's lists.
            Object[] _args = Util.copyObjects(new Object[]{aForms,aCategories}, _orb());
            final List aForms0 = (List)_args[0];
            final List aCategories0 = (List)_args[1];
            ((AdministrationFacade)_so.servant).signAndUnsignFormsAsSpecialCategoryForm(aForms0,aCategories0);
            return;
        }
        catch (Throwable ex) {
            throw Util.wrapException((Throwable)
                                     Util.copyObject(ex, _orb()));
        }
        finally {
            // This must pair with every successful _servant_preinvoke, including when the servant
            // throws.
            _servant_postinvoke(_so);
        }
    }
    else
    {
        org.omg.CORBA.portable.InputStream _in = null;
        try {
            try {
                // The second argument requests a reply, so _invoke blocks until the server answers
                // or fails.
                OutputStream _out = (OutputStream) _request("signAndUnsignFormsAsSpecialCategoryForm", true);
                // The Lists are written as abstract objects because their concrete type is not
                // fixed by the signature.
                Util.writeAbstractObject(_out,aForms);
                Util.writeAbstractObject(_out,aCategories);
                _invoke(_out);
                return;
            }
            catch (ApplicationException _ex) {
                _in = (InputStream)_ex.getInputStream();
                String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException _ex) {
                // The request must be marshalled again, possibly on another route, so the loop
                // restarts from the locality check.
                continue;
            }
        }
        catch (SystemException _ex) {
            // ORB-level failures are mapped to the matching java.rmi exception before leaving the
            // stub.
            throw Util.mapSystemException(_ex);
        }
        finally {
            // Runs on every path. _in is still null if no reply or exception stream was obtained.
            _releaseReply(_in);
        }
    }
    }
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}

public Function saveFunction(Function aFunction)
    throws DuplicateObjectException
{
  try {
    while (true) {
    if (Util.isLocal(this))
    {
        ServantObject _so = _servant_preinvoke("saveFunction",
                class$("com.epam.sono.facade.api.AdministrationFacade"));
        if (_so == null)
           continue;
        try {
            // The argument is copied going in and the result is copied coming out. This way
            // neither side shares a Function instance with the other.
            final Function aFunction0 = (Function)Util.copyObject(aFunction, _orb());
            Function _result = (Function) Util.copyObject(((AdministrationFacade)_so.servant).saveFunction(aFunction0), _orb());
            return _result;
        }
        catch (Throwable ex) {
            // The exception is copied before it is rethrown. Only a copy of
            // DuplicateObjectException keeps its declared type; everything else is wrapped.
            Object copy = Util.copyObject(ex, _orb());
            if (copy instanceof DuplicateObjectException) {
                throw (DuplicateObjectException)copy;
            }
            throw Util.wrapException((Throwable)copy);
        }
        finally {
            _servant_postinvoke(_so);
        }
    }
    else
    {
        InputStream _in = null;
        try {
            try {
                OutputStream _out = (OutputStream) _request("saveFunction", true);
                _out.write_value((Serializable)aFunction);
                _in = (InputStream)_invoke(_out);
                Function _result = (Function)_in.read_value();
                return _result;
            }
            catch (ApplicationException _ex) {
                // A declared exception reply starts with the exception's repository ID string, and
                // the exception value follows it.
                _in = (InputStream)_ex.getInputStream();
                String _id = _in.read_string();

                // A DuplicateObjectException reply is recognised only by this exact repository ID.
                // Any other ID becomes an UnexpectedException, so the ID must match the one the
                // server writes for that exception.
                if (_id.equals("IDL:com/epam/sono/business/util/exception/business/DuplicateObjectEx:1.0"))
                    throw (DuplicateObjectException)_in.read_value();
                else
                    throw new UnexpectedException(_id);
            }
            catch (RemarshalException _ex) {
                continue;
            }
        }
        catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
        finally {
            _releaseReply(_in);
        }
    }
    }
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}

public ListModel findFunctions()
{
  try {
    while (true) {
    if (Util.isLocal(this))
    {
        ServantObject _so = _servant_preinvoke("findFunctions",
                class$("com.epam.sono.facade.api.AdministrationFacade"));
        if (_so == null)
           continue;
        try {
            ListModel _result = (ListModel) Util.copyObject(((AdministrationFacade)_so.servant).findFunctions(), _orb());
            return _result;
        }
        catch (Throwable ex) {
            throw Util.wrapException((Throwable)
                                     Util.copyObject(ex, _orb()));
        }
        finally {
            _servant_postinvoke(_so);
        }
    }
    else
    {
        InputStream _in = null;
        try {
            try {
                OutputStream _out = (OutputStream) _request("findFunctions", true);
                _in = (InputStream)_invoke(_out);
                ListModel _result = (ListModel)_in.read_value();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (InputStream)_ex.getInputStream();
                String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException _ex) {
                continue;
            }
        }
        catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
        finally {
            _releaseReply(_in);
        }
    }
    }
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}

public List findFunctionsId(Long aActionId)
{
  try {
    while (true) {
    if (Util.isLocal(this))
    {
        ServantObject _so = _servant_preinvoke("findFunctionsId",
                class$("com.epam.sono.facade.api.AdministrationFacade"));
        if (_so == null)
           continue;
        try {
            List _result = (List) Util.copyObject(((AdministrationFacade)_so.servant).findFunctionsId(aActionId), _orb());
            return _result;
        }
        catch (Throwable ex) {
            throw Util.wrapException((Throwable)
                                     Util.copyObject(ex, _orb()));
        }
        finally {
            _servant_postinvoke(_so);
        }
    }
    else
    {
        InputStream _in = null;
        try {
            try {
                OutputStream _out = (OutputStream) _request("findFunctionsId", true);
                _out.write_value((Serializable)aActionId);
                _in = (InputStream)_invoke(_out);
                // The declared type is the List interface, so the result is read as an abstract
                // interface rather than as a concrete value type.
                List _result = (List)_in.read_abstract_interface();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (InputStream)_ex.getInputStream();
                String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException _ex) {
                continue;
            }
        }
        catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
        finally {
            _releaseReply(_in);
        }
    }
    }
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}

public Map findAllFunctions()
{
  try {
    while (true) {
    if (Util.isLocal(this))
    {
        ServantObject _so = _servant_preinvoke("findAllFunctions",
                class$("com.epam.sono.facade.api.AdministrationFacade"));
        if (_so == null)
           continue;
        try {
            Map _result = (Map) Util.copyObject(((AdministrationFacade)_so.servant).findAllFunctions(), _orb());
            return _result;
        }
        catch (Throwable ex) {
            throw Util.wrapException((Throwable)
                                     Util.copyObject(ex, _orb()));
        }
        finally {
            _servant_postinvoke(_so);
        }
    }
    else
    {
        InputStream _in = null;
        try {
            try {
                OutputStream _out = (OutputStream) _request("findAllFunctions", true);
                _in = (InputStream)_invoke(_out);
                Map _result = (Map)_in.read_abstract_interface();
                return _result;
            }
            catch (ApplicationException _ex) {
                _in = (InputStream)_ex.getInputStream();
                String _id = _in.read_string();
                throw new UnexpectedException(_id);
            }
            catch (RemarshalException _ex) {
                continue;
            }
        }
        catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
        }
        finally {
            _releaseReply(_in);
        }
    }
    }
  } catch (Throwable undeclared$) {
    throw rethrow$(undeclared$);
  }
}
}
