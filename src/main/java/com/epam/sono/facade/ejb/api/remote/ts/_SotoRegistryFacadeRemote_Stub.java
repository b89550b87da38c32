/*
 * Implements the remote facade's registry calls on the client side over RMI-IIOP, choosing per
 * call between sending a request through the ORB and invoking a servant in the same process. On
 * the remote path a method opens a request, writes its arguments, invokes, reads the result and
 * releases the reply stream. On the local path it obtains the servant with _servant_preinvoke,
 * copies arguments and results with Util.copyObject, and always pairs the call with
 * _servant_postinvoke. Failures from either path reach the caller through sneakyThrow.
 */
package com.epam.sono.facade.ejb.api.remote.ts;

import com.epam.sono.facade.api.ts.SotoRegistryFacade;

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

public class _SotoRegistryFacadeRemote_Stub extends Stub implements SotoRegistryFacadeRemote, Remote {
    
    /**
     * Repository ids that _ids hands to the ORB to identify the object's types; the same shared
     * array is returned on every call.
     */
    private static final String[] typeIds = {
            "RMI:com.epam.sono.facade.ejb.api.remote.ts.SotoRegistryFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.ts.SotoRegistryFacade:0000000000000000"        };
    
    
    public String[] _ids() {
        return typeIds;
    }
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked error so the local dispatch
     * branches can name the expected servant type inline.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
    /**
     * Sent as the operation "_get_allRegistries", the IIOP attribute name for a no-argument
     * getter, rather than under the Java method name.
     */
    public java.util.Collection getAllRegistries() {
        try {
            // Retries on remarshal and when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    
                    OutputStream out = null;
                    try {
                        try {
                            
                            // The second argument asks for a reply, since the call returns a
                            // value.
                            out = (OutputStream)_request("_get_allRegistries", true);
                            
                            
                            in = (InputStream)_invoke(out);
                            
                            
                            // The collection comes back through read_abstract_interface, so it may
                            // arrive as an object reference or as a value.
                            return (java.util.Collection)(in.read_abstract_interface());
                            
                            
                        } catch (ApplicationException e) {
                            in = (InputStream)e.getInputStream();
                            // Only the repository id of an application-level reply is read, and it
                            // is raised as UnexpectedException because the method declares no
                            // checked exceptions.
                            String _id = in.read_string();
                            throw new UnexpectedException(_id);
                            
                        } catch (RemarshalException e) {
                            // A remarshal request from the ORB restarts the loop, which sends the
                            // whole request again from the start.
                            continue;
                        }
                    } catch (SystemException e) {
                        // Translates the CORBA system exception into its RMI equivalent before it
                        // leaves the stub.
                        throw Util.mapSystemException(e);
                    } finally {
                        // Runs on success, failure and retry alike, and is still called when no
                        // reply was read and in is null.
                        _releaseReply(in);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("_get_allRegistries", classForName("com.epam.sono.facade.api.ts.SotoRegistryFacade"));
                    // With no servant handed out, the loop starts over and checks Util.isLocal
                    // again.
                    if (so == null) {
                        continue;
                    }
                    
                    try {
                        SotoRegistryFacade _self = (SotoRegistryFacade) so.servant;
                        // Copying the result keeps pass-by-value semantics, so the caller cannot
                        // share mutable state with the servant.
                        java.util.Collection allRegistriesCopy = (java.util.Collection) Util.copyObject(
                            _self.getAllRegistries()
                            ,_orb()
                        );
                        return allRegistriesCopy;
                        
                    } catch(Throwable tx){
                        // A thrown exception is copied too, for the same isolation, and is then
                        // wrapped for the caller.
                        throw Util.wrapException((Throwable)Util.copyObject(tx, _orb()));
                        
                    } finally {
                        // Must run after every successful preinvoke, including when the servant
                        // throws.
                        _servant_postinvoke(so);
                        
                    }
                    
                }
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged whatever either branch raised, including checked exceptions,
            // without declaring them.
            throw sneakyThrow(thrown);
        }
    }
    
    
    public com.epam.soto.persistence.entity.search.RegistryHistoryResult getHistory(com.epam.soto.persistence.entity.search.RegistryHistoryFilter filter) {
        try {
            // Retries on remarshal and when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    
                    OutputStream out = null;
                    try {
                        try {
                            
                            out = (OutputStream)_request("getHistory", true);
                            
                            // The filter is marshalled by value, which requires it to be
                            // Serializable.
                            out.write_value((Serializable)filter);
                            
                            
                            in = (InputStream)_invoke(out);
                            
                            
                            return (com.epam.soto.persistence.entity.search.RegistryHistoryResult)(
                                (com.epam.soto.persistence.entity.search.RegistryHistoryResult)in.read_value());
                            
                            
                        } catch (ApplicationException e) {
                            in = (InputStream)e.getInputStream();
                            String _id = in.read_string();
                            throw new UnexpectedException(_id);
                            
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("getHistory", classForName("com.epam.sono.facade.api.ts.SotoRegistryFacade"));
                    if (so == null) {
                        continue;
                    }
                    
                    try {
                        SotoRegistryFacade _self = (SotoRegistryFacade) so.servant;
                        // The filter is copied before the servant sees it, so changes the servant
                        // makes do not reach the caller's object.
                        com.epam.soto.persistence.entity.search.RegistryHistoryFilter argCopy = (com.epam.soto.persistence.entity.search.RegistryHistoryFilter) Util.copyObject(
                            filter
                            ,_orb()
                        );
                        com.epam.soto.persistence.entity.search.RegistryHistoryResult getHistoryCopy = (com.epam.soto.persistence.entity.search.RegistryHistoryResult) Util.copyObject(
                            _self.getHistory(
                                argCopy
                            )
                            ,_orb()
                        );
                        return getHistoryCopy;
                        
                    } catch(Throwable tx){
                        throw Util.wrapException((Throwable)Util.copyObject(tx, _orb()));
                        
                    } finally {
                        _servant_postinvoke(so);
                        
                    }
                    
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler asks for no throws
        // clause while the original throwable is thrown as is; the return type lets callers write
        // throw in front of the call.
        throw (T) thrown;
    }
    
}
