/*
 * A client proxy for the import facade over RMI-IIOP: each interface method either sends a CORBA
 * request to the server or, when the target object is co-located in the same ORB, calls the
 * servant directly. All eleven operations run the same loop. Util.isLocal picks the path. The
 * remote path marshals arguments in parameter order, invokes, and unmarshals the reply, and a
 * RemarshalException sends it round the loop again. The local path brackets the call with
 * _servant_preinvoke and _servant_postinvoke and copies list and entity arguments, array or list
 * results, and thrown exceptions through Util.copyObject, so callers keep the by-value behaviour
 * of a remote call. Failures are mapped to java.rmi exceptions and leave through the private
 * rethrow helper, because these methods declare no checked exceptions.
 */
package com.epam.sono.facade.ejb.api.remote;

/**
 * The superclass javax.rmi.CORBA.Stub supplies _request, _invoke, _releaseReply,
 * _servant_preinvoke, _servant_postinvoke and _orb, all of which need the delegate that connecting
 * the stub to an ORB installs.
 */
public class _ImportFacadeRemote_Stub extends javax.rmi.CORBA.Stub implements com.epam.sono.facade.ejb.api.remote.ImportFacadeRemote, java.rmi.Remote
{
    /**
     * Repository ids this stub answers to, most specific first: the remote interface, then
     * ImportFacade, the type the local path casts servants to. Type checks and narrowing compare
     * against these strings, so they must match the ids the server registers.
     */
    private static final java.lang.String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.ImportFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.ImportFacade:0000000000000000"
    };

    public java.lang.String[] _ids ()
    {
        // Hands out the shared static array itself, not a copy, so a caller that writes into it
        // changes the ids for every instance of this stub.
        return _type_ids;
    }

    /**
     * The no-arg constructor leaves the stub unconnected; a delegate must be attached before any
     * business method is called, or the _request and _servant_preinvoke calls have nothing to work
     * with.
     */
    public _ImportFacadeRemote_Stub() {}

    public java.lang.Long findTaxPayerCount ()
         
    {
        try {
            // The loop ends only by return or throw. It goes round again only after a
            // RemarshalException on the remote path or a null ServantObject on the local one, and
            // there is no retry limit.
            while (true) {
                // isLocal is asked again on every pass, so a retried call may switch between the
                // remote and the co-located path.
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;
                    try {
                        // The second argument asks for a reply. The operation name string is what
                        // the server dispatches on, so it must match the server-side operation
                        // exactly.
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("findTaxPayerCount", true);
                        // _invoke sends the request and blocks for the reply. A user exception
                        // comes back as ApplicationException and a forwarded or retry-needed
                        // request as RemarshalException, both handled below.
                        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke (_out);
                        // read_value returns whatever value object the server marshalled; the cast
                        // throws ClassCastException if it is not a Long, and that exception leaves
                        // through the outer catch.
                        java.lang.Long _result = (java.lang.Long) _in.read_value ();
                        return _result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            // The body of an application-exception reply begins with the
                            // exception's repository id, which is read here only to label the
                            // failure.
                            java.lang.String _id = _in.read_string();
                            // findTaxPayerCount declares no exceptions, so any user exception from
                            // the server becomes an UnexpectedException carrying that id. Being
                            // checked, it can only reach the caller through the outer Throwable
                            // catch and rethrow.
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            // A system error while decoding the exception reply is mapped like any
                            // other CORBA system exception.
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        // mapSystemException converts a CORBA system exception into the matching
                        // java.rmi RemoteException, so callers see RMI-style failures rather than
                        // CORBA ones.
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        // Runs on every exit from the remote branch, including the retry after
                        // RemarshalException, so any reply stream obtained from _invoke or from
                        // the ApplicationException is handed back to the ORB before the next pass
                        // or return.
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    // Asks the ORB for the co-located servant of this operation, expected to be an
                    // ImportFacade; a null result means no local servant can be used for a direct
                    // call at this moment.
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("findTaxPayerCount", (com.epam.sono.facade.api.ImportFacade.class));
                    // continue returns to the loop head, where isLocal is checked again, so the
                    // call can fall back to the remote path instead of failing.
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        // No copying is needed here: there are no arguments, and a Long result is
                        // immutable, so the caller may share the servant's object.
                        return _self.findTaxPayerCount();
                    }
                    catch (java.lang.Throwable _ex) {
                        // The exception is copied with the ORB's object copier so the caller never
                        // holds the servant's own instance, as if it had been deserialized from a
                        // remote reply.
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        // wrapException turns the copy into the exception a client of this
                        // interface is meant to see; whatever comes out, thrown or returned, ends
                        // in the outer catch.
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        // Pairs with the successful _servant_preinvoke on every exit, normal or
                        // exceptional, so the ORB can release the servant it lent out.
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            // Throwable is caught so that checked RemoteException and UnexpectedException can
            // leave a method with no throws clause; rethrow passes the very same object on,
            // without wrapping.
            throw rethrow(_thr);
        }
    }

    /**
     * Follows the same two-path protocol as findTaxPayerCount; only the operation name and the
     * dispatched servant method differ, and the reply is again a Long value.
     */
    public java.lang.Long findRegistrationCount ()
         
    {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;
                    try {
                        // The operation name must be findRegistrationCount exactly, matching the
                        // server's dispatch table; there are no arguments to write after the
                        // request header.
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("findRegistrationCount", true);
                        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke (_out);
                        java.lang.Long _result = (java.lang.Long) _in.read_value ();
                        return _result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            java.lang.String _id = _in.read_string();
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        // Same mapping as in findTaxPayerCount: a CORBA system failure here
                        // reaches the caller as a java.rmi exception.
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    // The ServantObject obtained here must be given back by the finally block
                    // below, even if the servant throws.
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("findRegistrationCount", (com.epam.sono.facade.api.ImportFacade.class));
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        // The Long result is returned uncopied because it is immutable and no
                        // arguments were passed that could need copying.
                        return _self.findRegistrationCount();
                    }
                    catch (java.lang.Throwable _ex) {
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            // All failures from both paths, including checked ones created above, are funnelled
            // through rethrow unchanged.
            throw rethrow(_thr);
        }
    }

    /**
     * A third no-argument Long query with the same protocol; the operation name findStmCodesCount
     * is the only thing sent besides the request header.
     */
    public java.lang.Long findStmCodesCount ()
         
    {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("findStmCodesCount", true);
                        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke (_out);
                        // A null reply value from the server would pass the cast and be returned
                        // as null, since the cast accepts null.
                        java.lang.Long _result = (java.lang.Long) _in.read_value ();
                        return _result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            java.lang.String _id = _in.read_string();
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    // The servant type passed here is ImportFacade, the same for every operation
                    // of this stub.
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("findStmCodesCount", (com.epam.sono.facade.api.ImportFacade.class));
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        // No argument or result copying is needed for a zero-argument call
                        // returning an immutable Long.
                        return _self.findStmCodesCount();
                    }
                    catch (java.lang.Throwable _ex) {
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            throw rethrow(_thr);
        }
    }

    /**
     * Imports a list with a boolean flag and returns a String array; it is the first method here
     * whose arguments are marshalled, so argument order becomes part of the wire contract.
     */
    public java.lang.String[] importTaxPayerData (java.util.List arg0, boolean arg1)
         
    {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;
                    try {
                        // Opens the request for importTaxPayerData; the arguments must then be
                        // written in the order the server reads them.
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("importTaxPayerData", true);
                        // writeAbstractObject sends the list as an abstract interface, as a remote
                        // reference if it is a remote object and otherwise as a serializable
                        // value, so the server must read it the same way.
                        javax.rmi.CORBA.Util.writeAbstractObject(_out, arg0);
                        // The flag follows the list as a bare CORBA boolean; swapping these two
                        // writes would desynchronise the server's reads.
                        _out.write_boolean (arg1);
                        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke (_out);
                        // The String array comes back as a value object; the cast fails with
                        // ClassCastException if the server sent another type.
                        java.lang.String[] _result = (java.lang.String[]) _in.read_value ();
                        return _result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            java.lang.String _id = _in.read_string();
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("importTaxPayerData", (com.epam.sono.facade.api.ImportFacade.class));
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        // The list is deep-copied before the servant sees it, so changes the
                        // servant makes to it or its elements never reach the caller's list. The
                        // boolean is a primitive and needs no copy.
                        java.util.List arg0Copy = (java.util.List)javax.rmi.CORBA.Util.copyObject (arg0, _orb());
                        // The returned array is copied as well, so the caller gets its own String
                        // array rather than one the servant might still hold.
                        return (java.lang.String[])javax.rmi.CORBA.Util.copyObject (_self.importTaxPayerData(arg0Copy, arg1), _orb());
                    }
                    catch (java.lang.Throwable _ex) {
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            throw rethrow(_thr);
        }
    }

    /**
     * Like importTaxPayerData but with only the list argument; the result is again an array of
     * strings.
     */
    public java.lang.String[] importTaxPayerAddress (java.util.List arg0)
         
    {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("importTaxPayerAddress", true);
                        // The single list argument is written as an abstract object, matching the
                        // list handling of the other import operations.
                        javax.rmi.CORBA.Util.writeAbstractObject(_out, arg0);
                        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke (_out);
                        java.lang.String[] _result = (java.lang.String[]) _in.read_value ();
                        return _result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            java.lang.String _id = _in.read_string();
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("importTaxPayerAddress", (com.epam.sono.facade.api.ImportFacade.class));
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        // The caller's list is copied through the ORB so the servant works on its
                        // own instance.
                        java.util.List arg0Copy = (java.util.List)javax.rmi.CORBA.Util.copyObject (arg0, _orb());
                        // Copying the result keeps the caller's array independent of the
                        // servant's.
                        return (java.lang.String[])javax.rmi.CORBA.Util.copyObject (_self.importTaxPayerAddress(arg0Copy), _orb());
                    }
                    catch (java.lang.Throwable _ex) {
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            throw rethrow(_thr);
        }
    }

    /**
     * Takes a list, a String and a boolean, and shows how the three argument kinds are marshalled
     * and copied differently.
     */
    public java.lang.String[] importRegistryData (java.util.List arg0, java.lang.String arg1, boolean arg2)
         
    {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("importRegistryData", true);
                        // The wire order is list, then String, then boolean; the server-side
                        // decoder relies on exactly this sequence.
                        javax.rmi.CORBA.Util.writeAbstractObject(_out, arg0);
                        // write_value sends the String as a value type, which can also carry null,
                        // unlike write_string.
                        _out.write_value (arg1);
                        // The boolean is written last as a primitive.
                        _out.write_boolean (arg2);
                        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke (_out);
                        java.lang.String[] _result = (java.lang.String[]) _in.read_value ();
                        return _result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            java.lang.String _id = _in.read_string();
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("importRegistryData", (com.epam.sono.facade.api.ImportFacade.class));
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        // Only the list is copied: arg1 is a String, which is immutable, and arg2
                        // is a primitive, so both are passed through directly.
                        java.util.List arg0Copy = (java.util.List)javax.rmi.CORBA.Util.copyObject (arg0, _orb());
                        // The servant's result array is copied before being returned so caller and
                        // servant never share it.
                        return (java.lang.String[])javax.rmi.CORBA.Util.copyObject (_self.importRegistryData(arg0Copy, arg1, arg2), _orb());
                    }
                    catch (java.lang.Throwable _ex) {
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            throw rethrow(_thr);
        }
    }

    /**
     * Looks up a Long by a single String argument, using the same loop, error mapping and local
     * fallback as the count queries.
     */
    public java.lang.Long findTaxDepartmentId (java.lang.String arg0)
         
    {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("findTaxDepartmentId", true);
                        // The String key is marshalled as a value type, so a null key can be
                        // transmitted.
                        _out.write_value (arg0);
                        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke (_out);
                        java.lang.Long _result = (java.lang.Long) _in.read_value ();
                        return _result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            java.lang.String _id = _in.read_string();
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("findTaxDepartmentId", (com.epam.sono.facade.api.ImportFacade.class));
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        // The String argument is handed over uncopied, since String is immutable,
                        // and the Long result likewise needs no copy.
                        return _self.findTaxDepartmentId(arg0);
                    }
                    catch (java.lang.Throwable _ex) {
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            throw rethrow(_thr);
        }
    }

    /**
     * Same argument shape and handling as importRegistryData: list, String, boolean in, String
     * array out.
     */
    public java.lang.String[] importOkedCodes (java.util.List arg0, java.lang.String arg1, boolean arg2)
         
    {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("importOkedCodes", true);
                        // List first, then the String value, then the boolean, the sequence the
                        // server expects for importOkedCodes.
                        javax.rmi.CORBA.Util.writeAbstractObject(_out, arg0);
                        _out.write_value (arg1);
                        _out.write_boolean (arg2);
                        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke (_out);
                        java.lang.String[] _result = (java.lang.String[]) _in.read_value ();
                        return _result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            java.lang.String _id = _in.read_string();
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("importOkedCodes", (com.epam.sono.facade.api.ImportFacade.class));
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        // Only the list needs a defensive copy; the String and the boolean pass
                        // through as they are.
                        java.util.List arg0Copy = (java.util.List)javax.rmi.CORBA.Util.copyObject (arg0, _orb());
                        // The result array is copied so the caller cannot observe later changes
                        // the servant makes to it.
                        return (java.lang.String[])javax.rmi.CORBA.Util.copyObject (_self.importOkedCodes(arg0Copy, arg1, arg2), _orb());
                    }
                    catch (java.lang.Throwable _ex) {
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            throw rethrow(_thr);
        }
    }

    /**
     * Single-list import returning a String array, marshalled and copied like
     * importTaxPayerAddress.
     */
    public java.lang.String[] importStmCodes (java.util.List arg0)
         
    {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("importStmCodes", true);
                        // The list is sent as an abstract object, so its run-time class must be
                        // remote or serializable for marshalling to succeed.
                        javax.rmi.CORBA.Util.writeAbstractObject(_out, arg0);
                        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke (_out);
                        java.lang.String[] _result = (java.lang.String[]) _in.read_value ();
                        return _result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            java.lang.String _id = _in.read_string();
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("importStmCodes", (com.epam.sono.facade.api.ImportFacade.class));
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        java.util.List arg0Copy = (java.util.List)javax.rmi.CORBA.Util.copyObject (arg0, _orb());
                        // Both the argument list and the result array go through the ORB copier
                        // around the direct servant call.
                        return (java.lang.String[])javax.rmi.CORBA.Util.copyObject (_self.importStmCodes(arg0Copy), _orb());
                    }
                    catch (java.lang.Throwable _ex) {
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            throw rethrow(_thr);
        }
    }

    /**
     * A void operation that sends one entity; nothing is read from a normal reply.
     */
    public void saveHistory (com.epam.sono.business.entity.history.ImportHistory arg0)
         
    {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    // Typed as the base CORBA InputStream and assigned only when an
                    // ApplicationException supplies a reply body to read the exception id from.
                    org.omg.CORBA.portable.InputStream _in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("saveHistory", true);
                        // The entity is cast to Serializable for write_value; an ImportHistory
                        // that is not Serializable fails this cast with ClassCastException, which
                        // leaves through the outer catch.
                        _out.write_value ((java.io.Serializable) arg0);
                        // The reply of a void operation carries no result, so the value returned
                        // by _invoke is not kept, and the method returns immediately after.
                        _invoke (_out);
                        return;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            java.lang.String _id = _in.read_string();
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("saveHistory", (com.epam.sono.facade.api.ImportFacade.class));
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        // The entity is copied so anything the servant changes in its argument
                        // stays invisible to the caller, matching a remote call.
                        com.epam.sono.business.entity.history.ImportHistory arg0Copy = (com.epam.sono.business.entity.history.ImportHistory)javax.rmi.CORBA.Util.copyObject (arg0, _orb());
                        _self.saveHistory(arg0Copy);
                        // Leaves the loop after the void servant call; the finally block still
                        // runs _servant_postinvoke first.
                        return;
                    }
                    catch (java.lang.Throwable _ex) {
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            throw rethrow(_thr);
        }
    }

    /**
     * Sends a DTO and returns a List, the one operation whose result is an interface type rather
     * than a value class.
     */
    public java.util.List findHistory (com.epam.sono.business.entity.integration.importing.history.ImportHistoryDto arg0)
         
    {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) _request ("findHistory", true);
                        // The DTO is cast to Serializable and sent as a value, so its class must
                        // be Serializable or the cast fails.
                        _out.write_value ((java.io.Serializable) arg0);
                        _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke (_out);
                        // The List result is read with read_abstract_interface, mirroring how List
                        // arguments are written with writeAbstractObject, since a List may arrive
                        // as a remote reference or as a value.
                        java.util.List _result = (java.util.List) _in.read_abstract_interface ();
                        return _result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException _ax) {
                        try {
                            _in = (org.omg.CORBA_2_3.portable.InputStream) _ax.getInputStream();
                            java.lang.String _id = _in.read_string();
                            throw new java.rmi.UnexpectedException (_id);
                        }
                        catch (org.omg.CORBA.SystemException _sx) {
                            throw javax.rmi.CORBA.Util.mapSystemException (_sx);
                        }
                    }
                    catch (org.omg.CORBA.portable.RemarshalException _rx) {
                    }
                    catch (org.omg.CORBA.SystemException _ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException (_ex);
                    }
                    finally {
                        _releaseReply (_in);
                    }
                } // end if
                 else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke ("findHistory", (com.epam.sono.facade.api.ImportFacade.class));
                    if (_so == null)
                       continue;
                    com.epam.sono.facade.api.ImportFacade _self = (com.epam.sono.facade.api.ImportFacade) _so.servant;
                    try {
                        // The DTO argument is copied before the direct call so the servant cannot
                        // alter the caller's instance.
                        com.epam.sono.business.entity.integration.importing.history.ImportHistoryDto arg0Copy = (com.epam.sono.business.entity.integration.importing.history.ImportHistoryDto)javax.rmi.CORBA.Util.copyObject (arg0, _orb());
                        // The returned list is copied too, giving the caller a list that no longer
                        // shares elements with the servant.
                        return (java.util.List)javax.rmi.CORBA.Util.copyObject (_self.findHistory(arg0Copy), _orb());
                    }
                    catch (java.lang.Throwable _ex) {
                        java.lang.Throwable _exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject (_ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException(_exCopy);
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            } // end while
        } // end try
         catch (Throwable _thr) {
            throw rethrow(_thr);
        }
    }

    // Rethrows any throwable without wrapping, bypassing checked-exception declarations
    private static <T extends Throwable> RuntimeException rethrow (java.lang.Throwable _ex) throws T 
    {
        // The cast to T is unchecked and erased, so no check happens at run time and the original
        // throwable propagates as it is. T is inferred as RuntimeException at each call site, and
        // the RuntimeException return type lets callers write throw rethrow(...) although the
        // method never returns.
        throw (T) _ex;
    }
}
