/*
 * Client-side proxy for the rule facade over RMI-IIOP: each business method either marshals its
 * arguments into a CORBA request and unmarshals the reply, or, when the target lives in this ORB,
 * calls the servant directly between _servant_preinvoke and _servant_postinvoke. On the local path
 * object arguments, results and exceptions go through Util.copyObject, so they are copied as they
 * would be on the wire. Every method loops until it returns or throws, and sends any failure
 * through sneakyThrow so checked RMI exceptions escape methods that declare none.
 */
package com.epam.sono.facade.ejb.api.remote;

import java.rmi.Remote;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * The Stub superclass supplies _request, _invoke, _releaseReply, _orb and the servant pre and post
 * hooks that every method below relies on.
 */
public class _RuleFacadeRemote_Stub extends javax.rmi.CORBA.Stub implements com.epam.sono.facade.ejb.api.remote.RuleFacadeRemote, Remote 
{
	/**
	 * Repository IDs for the target's type: the remote interface first, then RuleFacade, the type
	 * the local path casts the servant to.
	 */
	private static final String[] _type_ids = {
            "RMI:com.epam.sono.facade.ejb.api.remote.RuleFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.RuleFacade:0000000000000000"};
            
    /**
     * Hands back the shared static array rather than a copy, so writing to it would change the
     * answer for every instance of this stub.
     */
    public java.lang.String[] _ids ()
    {
    	return _type_ids;
    }
    
    /**
     * Resolves the expected servant type for _servant_preinvoke on every local call. A missing
     * class becomes NoClassDefFoundError, an unchecked Error, so the helper declares no checked
     * exception.
     */
    static Class loadClass(String className) {
    	try {
    		return Class.forName(className);
    	} catch(ClassNotFoundException ex) {
    		throw new NoClassDefFoundError(ex.getMessage());
    	}
    }
    
    /**
     * Remote path: writes fnoId as a value, invokes, and reads the List back. Local path: calls
     * the servant and returns a copy of its list.
     */
    @Override
    public java.util.List findRulesByFnoId(java.lang.Long fnoId)  {
    	try {
    	// The loop ends only by return or throw. It repeats after a RemarshalException, and also
    	// when _servant_preinvoke yields null, in which case isLocal is checked again and the call
    	// may go remote on the next pass.
    	while(true) {
    		if(!javax.rmi.CORBA.Util.isLocal(this)) {
    			// Set from the normal reply or from the exception's stream, so the finally block
    			// releases whichever stream was opened.
    			InputStream $in = null;
	    		try {
	    			// The true flag asks for a reply, making this a two-way call.
	    			OutputStream $out = (OutputStream) _request("findRulesByFnoId", true);
	    			$out.write_value((java.io.Serializable) fnoId);
	    			$in = (InputStream) _invoke($out);
	    			// The list is read as an abstract interface, which the sender may encode
	    			// either as an object reference or as a value.
	    			java.util.List $result = (java.util.List) $in.read_abstract_interface();
	    			return $result;
	    		}
	    		catch (org.omg.CORBA.portable.ApplicationException $ex) {
	    			try {
		    			// A user exception from the server: its stream starts with the exception's
		    			// repository ID. This stub maps no application exceptions, so it reports
		    			// that ID inside UnexpectedException.
		    			$in = (InputStream) $ex.getInputStream ();
		    			String _id = $in.read_string ();
		    			throw new java.rmi.UnexpectedException (_id);
	    			} catch (SystemException ex) {
	    				// A failure while reading the ID is converted like any other CORBA system
	    				// exception.
	    				throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    			}
	    		}
	    		catch (org.omg.CORBA.portable.RemarshalException $ex) {
                    // The ORB has asked for the request to be sent again, for example after a
                    // location forward, so the loop builds a fresh _request.
                    continue;
	    		}
	    		catch (SystemException ex) {
	    			// mapSystemException returns the matching java.rmi exception rather than
	    			// throwing it, hence the explicit throw.
	    			throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    		}
	    		finally {
	    			// Runs on every exit, including continue, so the reply stream from a failed
	    			// attempt goes back to the ORB before the retry.
	    			this._releaseReply($in);
	    		}
    		} else {
	    		// A null result means the servant cannot be used locally just now, and the loop
	    		// tries again.
	    		org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("findRulesByFnoId",loadClass("com.epam.sono.facade.api.RuleFacade"));
	    		if($so != null) {
	    			java.util.List $result;
		    		try {
		    			// The caller gets a copy, so changing the returned list cannot touch the
		    			// servant's own list.
		    			$result = (java.util.List) Util.copyObject(((com.epam.sono.facade.api.RuleFacade) $so.servant).findRulesByFnoId(fnoId), _orb());
		    		} catch (Throwable $ex) {
		    			// The exception is copied for the same reason, then wrapException turns it
		    			// into the form an RMI client expects.
		    			throw Util.wrapException((Throwable) Util.copyObject($ex, _orb()));
		    		} finally {
		    			// Paired with the preinvoke above, whether the servant returned or threw.
		    			this._servant_postinvoke($so);
		    		}
		    		// Returned after the finally block, so the servant is released before the
		    		// caller sees the result.
		    		return $result;
	    		}
    		}
    	}
    	} catch (Throwable undeclared) {
    		// Catches everything thrown above, including checked RemoteException subclasses, and
    		// rethrows it unchanged. The throw statement is there only because the method must end
    		// in a return or throw; sneakyThrow never returns normally.
    		throw sneakyThrow(undeclared);
    	}
    }
    
    /**
     * No result is expected, so the stream from _invoke is ignored and $in stays null unless an
     * application exception supplies one.
     */
    @Override
    public void saveRule(com.epam.sono.business.entity.fnodata.charge.Rule rule)  {
    	try {
    	while(true) {
    		if(!javax.rmi.CORBA.Util.isLocal(this)) {
    			org.omg.CORBA.portable.InputStream $in = null;
	    		try {
	    			OutputStream $out = (OutputStream) _request("saveRule", true);
	    			// The whole Rule is marshalled as a value, so it must be Serializable or this
	    			// cast fails before the request is invoked.
	    			$out.write_value((java.io.Serializable) rule);
	    			_invoke($out);
	    			return;
	    		}
	    		catch (org.omg.CORBA.portable.ApplicationException $ex) {
	    			try {
		    			$in = (InputStream) $ex.getInputStream ();
		    			String _id = $in.read_string ();
		    			throw new java.rmi.UnexpectedException (_id);
	    			} catch (SystemException ex) {
	    				throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    			}
	    		}
	    		catch (org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
	    		}
	    		catch (SystemException ex) {
	    			throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    		}
	    		finally {
	    			this._releaseReply($in);
	    		}
    		} else {
	    		org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("saveRule",loadClass("com.epam.sono.facade.api.RuleFacade"));
	    		if($so != null) {
	    			try {
		    			// The servant works on a copy, so changes it makes to the rule do not
		    			// reach the caller's object.
		    			com.epam.sono.business.entity.fnodata.charge.Rule $ruleCopy = (com.epam.sono.business.entity.fnodata.charge.Rule) Util.copyObject(rule, _orb());
		    			((com.epam.sono.facade.api.RuleFacade) $so.servant).saveRule($ruleCopy);
		    			return;
		    		} catch (Throwable $ex) {
		    			throw Util.wrapException((Throwable) Util.copyObject($ex, _orb()));
		    		} finally {
		    			this._servant_postinvoke($so);
		    		}
	    		}
    		}
    	}
    	} catch (Throwable undeclared) {
    		throw sneakyThrow(undeclared);
    	}
    }
    
    /**
     * Sends an id and a list in one request. On the local path only the list is copied; fnoId is a
     * Long, which is immutable and passed as is.
     */
    @Override
    public void saveRules(java.lang.Long fnoId, java.util.List rules)  {
    	try {
    	while(true) {
    		if(!javax.rmi.CORBA.Util.isLocal(this)) {
    			org.omg.CORBA.portable.InputStream $in = null;
	    		try {
	    			OutputStream $out = (OutputStream) _request("saveRules", true);
	    			$out.write_value((java.io.Serializable) fnoId);
	    			// The list is written as an abstract interface, matching how findRulesByFnoId
	    			// and getFnoFieldsByFnoId read lists back.
	    			Util.writeAbstractObject($out, rules);
	    			_invoke($out);
	    			return;
	    		}
	    		catch (org.omg.CORBA.portable.ApplicationException $ex) {
	    			try {
		    			$in = (InputStream) $ex.getInputStream ();
		    			String _id = $in.read_string ();
		    			throw new java.rmi.UnexpectedException (_id);
	    			} catch (SystemException ex) {
	    				throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    			}
	    		}
	    		catch (org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
	    		}
	    		catch (SystemException ex) {
	    			throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    		}
	    		finally {
	    			this._releaseReply($in);
	    		}
    		} else {
	    		org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("saveRules",loadClass("com.epam.sono.facade.api.RuleFacade"));
	    		if($so != null) {
	    			try {
		    			java.util.List $rulesCopy = (java.util.List) Util.copyObject(rules, _orb());
		    			((com.epam.sono.facade.api.RuleFacade) $so.servant).saveRules(fnoId, $rulesCopy);
		    			return;
		    		} catch (Throwable $ex) {
		    			throw Util.wrapException((Throwable) Util.copyObject($ex, _orb()));
		    		} finally {
		    			this._servant_postinvoke($so);
		    		}
	    		}
    		}
    	}
    	} catch (Throwable undeclared) {
    		throw sneakyThrow(undeclared);
    	}
    }
    
    /**
     * Same dispatch as saveRule, with a single Long argument that the local path passes to the
     * servant without copying.
     */
    @Override
    public void deleteRule(java.lang.Long ruleId)  {
    	try {
    	while(true) {
    		if(!javax.rmi.CORBA.Util.isLocal(this)) {
    			org.omg.CORBA.portable.InputStream $in = null;
	    		try {
	    			OutputStream $out = (OutputStream) _request("deleteRule", true);
	    			$out.write_value((java.io.Serializable) ruleId);
	    			_invoke($out);
	    			return;
	    		}
	    		catch (org.omg.CORBA.portable.ApplicationException $ex) {
	    			try {
		    			$in = (InputStream) $ex.getInputStream ();
		    			String _id = $in.read_string ();
		    			throw new java.rmi.UnexpectedException (_id);
	    			} catch (SystemException ex) {
	    				throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    			}
	    		}
	    		catch (org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
	    		}
	    		catch (SystemException ex) {
	    			throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    		}
	    		finally {
	    			this._releaseReply($in);
	    		}
    		} else {
	    		org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("deleteRule",loadClass("com.epam.sono.facade.api.RuleFacade"));
	    		if($so != null) {
	    			try {
		    			((com.epam.sono.facade.api.RuleFacade) $so.servant).deleteRule(ruleId);
		    			return;
		    		} catch (Throwable $ex) {
		    			throw Util.wrapException((Throwable) Util.copyObject($ex, _orb()));
		    		} finally {
		    			this._servant_postinvoke($so);
		    		}
	    		}
    		}
    	}
    	} catch (Throwable undeclared) {
    		throw sneakyThrow(undeclared);
    	}
    }
    
    /**
     * Same dispatch as deleteRule. Nothing is returned, so success is simply the absence of an
     * exception.
     */
    @Override
    public void deleteRulesByFnoId(java.lang.Long fnoId)  {
    	try {
    	while(true) {
    		if(!javax.rmi.CORBA.Util.isLocal(this)) {
    			org.omg.CORBA.portable.InputStream $in = null;
	    		try {
	    			OutputStream $out = (OutputStream) _request("deleteRulesByFnoId", true);
	    			$out.write_value((java.io.Serializable) fnoId);
	    			_invoke($out);
	    			return;
	    		}
	    		catch (org.omg.CORBA.portable.ApplicationException $ex) {
	    			try {
		    			$in = (InputStream) $ex.getInputStream ();
		    			String _id = $in.read_string ();
		    			throw new java.rmi.UnexpectedException (_id);
	    			} catch (SystemException ex) {
	    				throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    			}
	    		}
	    		catch (org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
	    		}
	    		catch (SystemException ex) {
	    			throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    		}
	    		finally {
	    			this._releaseReply($in);
	    		}
    		} else {
	    		org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("deleteRulesByFnoId",loadClass("com.epam.sono.facade.api.RuleFacade"));
	    		if($so != null) {
	    			try {
		    			((com.epam.sono.facade.api.RuleFacade) $so.servant).deleteRulesByFnoId(fnoId);
		    			return;
		    		} catch (Throwable $ex) {
		    			throw Util.wrapException((Throwable) Util.copyObject($ex, _orb()));
		    		} finally {
		    			this._servant_postinvoke($so);
		    		}
	    		}
    		}
    	}
    	} catch (Throwable undeclared) {
    		throw sneakyThrow(undeclared);
    	}
    }
    
    /**
     * Same round trip as findRulesByFnoId: a Long goes out, a List comes back as an abstract
     * interface, and on the local path it is copied.
     */
    @Override
    public java.util.List getFnoFieldsByFnoId(java.lang.Long fnoId)  {
    	try {
    	while(true) {
    		if(!javax.rmi.CORBA.Util.isLocal(this)) {
    			InputStream $in = null;
	    		try {
	    			OutputStream $out = (OutputStream) _request("getFnoFieldsByFnoId", true);
	    			$out.write_value((java.io.Serializable) fnoId);
	    			$in = (InputStream) _invoke($out);
	    			java.util.List $result = (java.util.List) $in.read_abstract_interface();
	    			return $result;
	    		}
	    		catch (org.omg.CORBA.portable.ApplicationException $ex) {
	    			try {
		    			$in = (InputStream) $ex.getInputStream ();
		    			String _id = $in.read_string ();
		    			throw new java.rmi.UnexpectedException (_id);
	    			} catch (SystemException ex) {
	    				throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    			}
	    		}
	    		catch (org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
	    		}
	    		catch (SystemException ex) {
	    			throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    		}
	    		finally {
	    			this._releaseReply($in);
	    		}
    		} else {
	    		org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("getFnoFieldsByFnoId",loadClass("com.epam.sono.facade.api.RuleFacade"));
	    		if($so != null) {
	    			java.util.List $result;
		    		try {
		    			$result = (java.util.List) Util.copyObject(((com.epam.sono.facade.api.RuleFacade) $so.servant).getFnoFieldsByFnoId(fnoId), _orb());
		    		} catch (Throwable $ex) {
		    			throw Util.wrapException((Throwable) Util.copyObject($ex, _orb()));
		    		} finally {
		    			this._servant_postinvoke($so);
		    		}
		    		return $result;
	    		}
    		}
    	}
    	} catch (Throwable undeclared) {
    		throw sneakyThrow(undeclared);
    	}
    }
    
    @Override
    public com.epam.sono.business.entity.fnodata.charge.FNOView getFnoViewByFnoId(java.lang.Long fnoId)  {
    	try {
    	while(true) {
    		if(!javax.rmi.CORBA.Util.isLocal(this)) {
    			InputStream $in = null;
	    		try {
	    			OutputStream $out = (OutputStream) _request("getFnoViewByFnoId", true);
	    			$out.write_value((java.io.Serializable) fnoId);
	    			$in = (InputStream) _invoke($out);
	    			// FNOView is read as a concrete value type with read_value, unlike the List
	    			// results, which use read_abstract_interface.
	    			com.epam.sono.business.entity.fnodata.charge.FNOView $result = (com.epam.sono.business.entity.fnodata.charge.FNOView) $in.read_value();
	    			return $result;
	    		}
	    		catch (org.omg.CORBA.portable.ApplicationException $ex) {
	    			try {
		    			$in = (InputStream) $ex.getInputStream ();
		    			String _id = $in.read_string ();
		    			throw new java.rmi.UnexpectedException (_id);
	    			} catch (SystemException ex) {
	    				throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    			}
	    		}
	    		catch (org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
	    		}
	    		catch (SystemException ex) {
	    			throw javax.rmi.CORBA.Util.mapSystemException(ex);
	    		}
	    		finally {
	    			this._releaseReply($in);
	    		}
    		} else {
	    		org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("getFnoViewByFnoId",loadClass("com.epam.sono.facade.api.RuleFacade"));
	    		if($so != null) {
	    			com.epam.sono.business.entity.fnodata.charge.FNOView $result;
		    		try {
		    			// The view is copied so the caller and the servant never hold the same
		    			// FNOView instance.
		    			$result = (com.epam.sono.business.entity.fnodata.charge.FNOView) Util.copyObject(((com.epam.sono.facade.api.RuleFacade) $so.servant).getFnoViewByFnoId(fnoId), _orb());
		    		} catch (Throwable $ex) {
		    			throw Util.wrapException((Throwable) Util.copyObject($ex, _orb()));
		    		} finally {
		    			this._servant_postinvoke($so);
		    		}
		    		return $result;
	    		}
    		}
    	}
    	} catch (Throwable undeclared) {
    		throw sneakyThrow(undeclared);
    	}
    }

    // Rethrows checked exceptions that the interface methods do not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    	// The cast to T is erased at run time, so whatever Throwable arrives is thrown as is,
    	// checked or not. The RuntimeException return type lets callers write throw
    	// sneakyThrow(...).
    	throw (T) thrown;
    }
}
