/*
 * Client-side RMI-IIOP proxy for the large-DB mapping facade: each method either calls a servant
 * in the same ORB directly or marshals its arguments into a CORBA request and reads the reply.
 * Every method runs the same loop. It checks Util.isLocal. On the local path it obtains the
 * servant with _servant_preinvoke, copies values through Util.copyObject to keep pass-by-value
 * semantics, and releases the servant in _servant_postinvoke. On the remote path it writes
 * arguments in parameter order, invokes the request, and maps CORBA failures to RMI exceptions. A
 * RemarshalException or a null servant restarts the loop, and every throwable leaves through
 * sneakyThrow, so checked RMI exceptions escape without a throws clause.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.LargeLocalDbFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _LargeLocalDbFacadeRemote_Stub extends Stub implements LargeLocalDbFacadeRemote, Remote
{
    /**
     * Repository IDs reported through _ids(), most-derived interface first, then the facade
     * interface it extends; CORBA type checks such as narrowing compare against them.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.LargeLocalDbFacadeRemote:0000000000000000", 
        "RMI:com.epam.sono.facade.api.LargeLocalDbFacade:0000000000000000"
    };
    
    /**
     * Returns the shared static array itself, so callers must not modify it.
     */
    public String[] _ids() { return _type_ids; }
    /**
     * Resolves the interface class for _servant_preinvoke on every local call; a missing class
     * becomes NoClassDefFoundError, an unchecked error, so call sites need no checked handling.
     */
    static java.lang.Class classForName(String className) {
        try { return java.lang.Class.forName(className); }
        catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
    }
    
    /**
     * The id is a boxed Long, so it travels as a value type and may be null, while the flag is
     * sent as a primitive boolean.
     */
    public com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping getLargeDBMappingByDocumentId(java.lang.Long id, boolean inboundNotOutbound){
        try {
            // Each pass re-decides between the local and the remote path; only a return or a
            // thrown exception ends the loop.
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("getLargeDBMappingByDocumentId", classForName("com.epam.sono.facade.api.LargeLocalDbFacade"));
                    // A null ServantObject means the local servant cannot take this call right
                    // now, so the loop re-checks isLocal instead of calling it.
                    if (so == null) { continue; }
                    try {
                        // The result is copied through the ORB so the caller gets its own object,
                        // as it would from a remote call, and changes to it cannot reach the
                        // servant's state.
                        com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping copy = (com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping)javax.rmi.CORBA.Util.copyObject(((LargeLocalDbFacade)so.servant).getLargeDBMappingByDocumentId(id, inboundNotOutbound), _orb());
                        return copy;
                    } catch (Throwable ex) {
                        // The exception is copied for the same reason, then wrapException turns it
                        // into the form a remote client would see.
                        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(exCopy);
                    } finally {
                        // Runs on every exit from the local branch, pairing each non-null
                        // preinvoke with exactly one postinvoke.
                        _servant_postinvoke(so);
                    }
                } 
                else {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        // true requests a reply; arguments must be written in the order the
                        // receiving side reads them: id, then the flag.
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("getLargeDBMappingByDocumentId", true);
                        out.write_value(id);
                        out.write_boolean(inboundNotOutbound);
                        in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                        com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping result;
                        result = (com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping)in.read_value();
                        return result;
                    } catch (ApplicationException ex) { 
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            // The user exception's stream starts with its repository ID; because
                            // no checked exception is declared here, any such ID is reported as
                            // UnexpectedException carrying that ID as its message.
                            String id1 = in.read_string();
                            throw new UnexpectedException(id1);
                        } catch (SystemException sysEx) {
                            // A system failure while reading the exception ID is also converted to
                            // its RMI form.
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (SystemException ex) {
                        // Converts CORBA system exceptions, such as a communication failure, into
                        // the matching RemoteException subclass.
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    } catch (RemarshalException ex) { 
                        // The ORB asked for the request to be sent again, for example after a
                        // location forward, so the loop rebuilds it from scratch.
                        continue; 
                    } finally {
                        // Releases the reply stream; in stays null if the call failed before a
                        // reply was read.
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows anything from the loop unchanged, including RemoteException and
            // UnexpectedException; the throw keyword only satisfies the compiler, since
            // sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Both ids go as boxed Longs, old then new; with no result, the remote branch reads no reply,
     * and in stays null unless an ApplicationException supplies a stream.
     */
    public void updateLargeDBMapping(java.lang.Long oldDocumentId, java.lang.Long newDocumentId){
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("updateLargeDBMapping", classForName("com.epam.sono.facade.api.LargeLocalDbFacade"));
                    if (so == null) { continue; }
                    try {
                        ((LargeLocalDbFacade)so.servant).updateLargeDBMapping(oldDocumentId, newDocumentId);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } 
                else {
                    org.omg.CORBA.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("updateLargeDBMapping", true);
                        out.write_value(oldDocumentId);
                        out.write_value(newDocumentId);
                        // The reply is discarded; reaching the return means the call completed
                        // without an exception.
                        _invoke(out);
                        return;
                    } catch (ApplicationException ex) { 
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (SystemException ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    } catch (RemarshalException ex) { 
                        continue; 
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Same pattern with one boxed id argument and no result.
     */
    public void markDBMappingAsObsolete(java.lang.Long documentId){
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("markDBMappingAsObsolete", classForName("com.epam.sono.facade.api.LargeLocalDbFacade"));
                    if (so == null) { continue; }
                    try {
                        ((LargeLocalDbFacade)so.servant).markDBMappingAsObsolete(documentId);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } 
                else {
                    org.omg.CORBA.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("markDBMappingAsObsolete", true);
                        out.write_value(documentId);
                        _invoke(out);
                        return;
                    } catch (ApplicationException ex) { 
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (SystemException ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    } catch (RemarshalException ex) { 
                        continue; 
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    public java.util.List getUnboundLargeDBMappings(){
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    // Both paths use the operation name _get_unboundLargeDBMappings, the IDL name
                    // for reading an attribute, so the receiving side dispatches that name rather
                    // than the Java method name.
                    ServantObject so = _servant_preinvoke("_get_unboundLargeDBMappings", classForName("com.epam.sono.facade.api.LargeLocalDbFacade"));
                    if (so == null) { continue; }
                    try {
                        // The whole list is copied as a value graph, elements included, so the
                        // caller's list is detached from the servant's.
                        java.util.List copy = (java.util.List)javax.rmi.CORBA.Util.copyObject(((LargeLocalDbFacade)so.servant).getUnboundLargeDBMappings(), _orb());
                        return copy;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } 
                else {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        in = (org.omg.CORBA_2_3.portable.InputStream)_invoke((org.omg.CORBA_2_3.portable.OutputStream)_request("_get_unboundLargeDBMappings", true));
                        java.util.List result;
                        // List is a non-remote interface, so the reply is read as an abstract
                        // interface, which can hold either a value or an object reference.
                        result = (java.util.List)in.read_abstract_interface();
                        return result;
                    } catch (ApplicationException ex) { 
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (SystemException ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    } catch (RemarshalException ex) { 
                        continue; 
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    public void removeLargeDBMapping(com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping mapping){
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("removeLargeDBMapping", classForName("com.epam.sono.facade.api.LargeLocalDbFacade"));
                    if (so == null) { continue; }
                    try {
                        // Here the argument, not a result, is copied, so the servant can change
                        // what it receives without touching the caller's instance.
                        com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping _orb_mapping = (com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping)javax.rmi.CORBA.Util.copyObject(mapping, _orb());
                        ((LargeLocalDbFacade)so.servant).removeLargeDBMapping(_orb_mapping);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } 
                else {
                    org.omg.CORBA.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("removeLargeDBMapping", true);
                        // The cast makes write_value marshal the mapping as a value type; a
                        // mapping that is not Serializable fails here with ClassCastException,
                        // which sneakyThrow then rethrows.
                        out.write_value((Serializable)mapping);
                        _invoke(out);
                        return;
                    } catch (ApplicationException ex) { 
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (SystemException ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    } catch (RemarshalException ex) { 
                        continue; 
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the stub methods without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is while
        // the compiler treats it as unchecked; the declared RuntimeException is never returned.
        throw (T) thrown;
    }
}
