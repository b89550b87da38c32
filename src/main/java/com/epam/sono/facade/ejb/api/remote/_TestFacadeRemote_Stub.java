/*
 * Proxy that forwards TestFacade calls either over RMI-IIOP to a remote object or straight to a
 * servant living in the same ORB. Each of the four business methods loops on Util.isLocal. On the
 * remote path it marshals the arguments into a request, invokes it and returns. On the local path
 * it borrows the servant with _servant_preinvoke, hands it ORB-copied value arguments, and always
 * returns it with _servant_postinvoke. Failures become RemoteException subclasses or wrapped
 * exceptions and leave through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.TestFacade;

import java.rmi.Remote;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.ServantObject;

/**
 * RMI-IIOP stub for {@link TestFacadeRemote}.
 */
public class _TestFacadeRemote_Stub extends Stub implements TestFacadeRemote, Remote {
    
    /**
     * Repository ids reported by _ids, most derived interface first, which the ORB uses to match
     * this proxy against the remote object's type.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.TestFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.TestFacade:0000000000000000"};

    /**
     * Returns the shared static array itself, so callers must not modify it.
     */
    public String [] _ids() { 
	return _type_ids; 
    }

    
    /**
     * Resolves the interface class that _servant_preinvoke checks the servant against; a missing
     * class surfaces as NoClassDefFoundError, an Error, so no checked exception has to be
     * declared.
     */
    static java.lang.Class classForName(java.lang.String className)
    {
	try {
	    return java.lang.Class.forName(className);
	}
	catch(java.lang.ClassNotFoundException e){
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }


    
    public void checkReplies(int value) 
    {
        // The outer try sends every throwable, including checked RemoteException, through rethrow,
        // because the method declares no throws clause.
        try {
            // a remarshal request or a missing local servant retries the call
            while (true) {
            // isLocal is true when the servant shares this process and ORB, so marshalling can be
            // skipped.
            if( !Util.isLocal(this) ) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                try {
			// The second argument true asks for a reply, so _invoke waits for the server to finish
			// even though nothing is returned.
			org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)
			    _request("checkReplies", true);

			// The int goes out as a 32-bit IDL long, in the argument order the server reads.
			out.write_long(value);

			_invoke(out);
			return;

	    } catch(org.omg.CORBA.portable.ApplicationException ex) {
		in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
		// An application exception reply starts with the exception's repository id; since this
		// method declares no exceptions, any such reply is reported as unexpected under that id.
		String id = in.read_string();
		throw new java.rmi.UnexpectedException(id);
	    } catch(org.omg.CORBA.portable.RemarshalException ex) {
		
		    continue;

	    }
	    } catch(org.omg.CORBA.SystemException ex) {
		// Maps a CORBA system exception to a RemoteException subclass or a runtime exception.
		throw Util.mapSystemException(ex);
	    } finally {
                // Runs on return, throw and continue alike; in stays null unless an application
                // exception reply was opened.
                this._releaseReply(in);
            }
            } else {
                // Returns null when the servant cannot be used locally, for example after it
                // moved, and continue then tests isLocal again.
                ServantObject so = _servant_preinvoke("checkReplies", classForName("com.epam.sono.facade.api.TestFacade"));
                if( so == null ) 
                    continue;
                try {
                    TestFacade servant = (TestFacade)so.servant; 

			    servant.checkReplies(value);

                } catch(java.lang.Throwable ex2) {
                    // The throwable is copied through the ORB so the caller gets a separate
                    // instance, as a remote call would deliver.
                    java.lang.Throwable ex = (java.lang.Throwable) Util.copyObject(ex2, _orb());
                    throw Util.wrapException(ex);
                } finally {
                    // Must follow every non-null preinvoke, even when the servant throws, to hand
                    // the servant back.
                    _servant_postinvoke(so);
                }
                // Leaves the loop after a successful local call, where the remote path returns
                // instead.
                break;
            }
            }
        }  catch(Throwable t){ rethrow(t); }

    }

    
    public void startChargeGeneratingSession(com.epam.sono.business.common.util.charge.ChargeGenerationParameters parameters) 
    {
        try {
            while (true) {
            if( !Util.isLocal(this) ) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                try {
			org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)
			    _request("startChargeGeneratingSession", true);

			// write_value marshals the object as a valuetype, so it must be serializable; null is
			// allowed.
			out.write_value(parameters);

			_invoke(out);
			return;

	    } catch(org.omg.CORBA.portable.ApplicationException ex) {
		in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
		String id = in.read_string();
		throw new java.rmi.UnexpectedException(id);
	    } catch(org.omg.CORBA.portable.RemarshalException ex) {
		
		    continue;

	    }
	    } catch(org.omg.CORBA.SystemException ex) {
		throw Util.mapSystemException(ex);
	    } finally {
                this._releaseReply(in);
            }
            } else {
                ServantObject so = _servant_preinvoke("startChargeGeneratingSession", classForName("com.epam.sono.facade.api.TestFacade"));
                if( so == null ) 
                    continue;
                try {
                    TestFacade servant = (TestFacade)so.servant; 

			// The servant receives an ORB copy, so changes it makes never reach the caller's
			// object, matching pass-by-value over the wire.
			com.epam.sono.business.common.util.charge.ChargeGenerationParameters copy = (com.epam.sono.business.common.util.charge.ChargeGenerationParameters) Util.copyObject(parameters, _orb());
			    servant.startChargeGeneratingSession(copy);
                } catch(java.lang.Throwable ex2) {
                    java.lang.Throwable ex = (java.lang.Throwable) Util.copyObject(ex2, _orb());
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
                break;
            }
            }
        }  catch(Throwable t){ rethrow(t); }

    }

    
    public void genarateChargesForDocument(java.lang.Long documentId, java.lang.Byte chargeType) 
    {
        try {
            while (true) {
            if( !Util.isLocal(this) ) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                try {
			org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)
			    _request("genarateChargesForDocument", true);

			// Boxed Long and Byte are sent as valuetypes, so null arguments can be passed.
			out.write_value(documentId);

			out.write_value(chargeType);

			_invoke(out);
			return;

	    } catch(org.omg.CORBA.portable.ApplicationException ex) {
		in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
		String id = in.read_string();
		throw new java.rmi.UnexpectedException(id);
	    } catch(org.omg.CORBA.portable.RemarshalException ex) {
		
		    continue;

	    }
	    } catch(org.omg.CORBA.SystemException ex) {
		throw Util.mapSystemException(ex);
	    } finally {
                this._releaseReply(in);
            }
            } else {
                ServantObject so = _servant_preinvoke("genarateChargesForDocument", classForName("com.epam.sono.facade.api.TestFacade"));
                if( so == null ) 
                    continue;
                try {
                    TestFacade servant = (TestFacade)so.servant; 

			    // documentId and chargeType are passed without copying; Long and Byte are
			    // immutable.
			    servant.genarateChargesForDocument(documentId, chargeType);

                } catch(java.lang.Throwable ex2) {
                    java.lang.Throwable ex = (java.lang.Throwable) Util.copyObject(ex2, _orb());
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
                break;
            }
            }
        }  catch(Throwable t){ rethrow(t); }

    }

    
    public void setDocStatuses() 
    {
        try {
            while (true) {
            if( !Util.isLocal(this) ) {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                try {
			org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)
			    _request("setDocStatuses", true);


			// With no arguments, the request body stays empty.
			_invoke(out);
			return;

	    } catch(org.omg.CORBA.portable.ApplicationException ex) {
		in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
		String id = in.read_string();
		throw new java.rmi.UnexpectedException(id);
	    } catch(org.omg.CORBA.portable.RemarshalException ex) {
		
		    continue;

	    }
	    } catch(org.omg.CORBA.SystemException ex) {
		throw Util.mapSystemException(ex);
	    } finally {
                this._releaseReply(in);
            }
            } else {
                ServantObject so = _servant_preinvoke("setDocStatuses", classForName("com.epam.sono.facade.api.TestFacade"));
                if( so == null ) 
                    continue;
                try {
                    TestFacade servant = (TestFacade)so.servant; 

			    servant.setDocStatuses();

                } catch(java.lang.Throwable ex2) {
                    java.lang.Throwable ex = (java.lang.Throwable) Util.copyObject(ex2, _orb());
                    throw Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
                break;
            }
            }
        }  catch(Throwable t){ rethrow(t); }

    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, and the call site infers T as an unchecked type, so
        // checked throwables escape undeclared; the declared return value is never produced.
        throw (T) thrown;
    }

}
