/*
 * Client-side RMI-IIOP stub for the reference-loading facade. Both of its operations send a zip
 * byte array and a reference-type string and get back a ReferenceLoadProtocol builder. Each tries
 * a colocated servant first and otherwise marshals a CORBA request, retrying from the top when the
 * local servant is unavailable or the ORB asks for remarshalling. Both declare three checked
 * exceptions. On either path a failure is turned back into one of them where it matches, and
 * otherwise falls back to a generic RemoteException.
 */
package com.epam.sono.facade.ejb.api.remote.ts.references;

import com.epam.sono.business.util.exception.ts.IncorrectReferenceTypeException;
import com.epam.sono.business.util.exception.ts.NotValidXsdSchemeException;
import com.epam.sono.business.util.exception.ts.ReferenceLoadException;
import com.epam.sono.facade.api.ts.references.ReferenceLoadFacade;

import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _ReferenceLoadFacadeRemote_Stub extends javax.rmi.CORBA.Stub
    implements ReferenceLoadFacadeRemote, Remote
{

    public _ReferenceLoadFacadeRemote_Stub()
    {
    }

    public String[] _ids()
    {
        // The array holds the remote interface's id and then the facade's id.
        return _type_ids;
    }

    /**
     * Declared exceptions thrown inside the loop are caught by the outer Throwable handler and
     * rethrown unchanged through rethrow$.
     */
    public com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol.Builder loadReferenceFromZip(byte inputZip[], String refTypes)
        throws IncorrectReferenceTypeException, NotValidXsdSchemeException, ReferenceLoadException
    {
        try
        {
            do
            {
                if(Util.isLocal(this))
                {
                    ServantObject _so = _servant_preinvoke("loadReferenceFromZip", class$("com.epam.sono.facade.api.ts.references.ReferenceLoadFacade"));
                    // A null servant restarts the loop, which checks locality again before
                    // choosing a path.
                    if(_so == null)
                        continue;
                    try
                    {
                        // Only the byte array is copied; refTypes is passed straight through,
                        // since a String cannot be changed.
                        byte inputZipCopy[] = (byte[])Util.copyObject(inputZip, _orb());
                        // The returned builder is copied too, so the caller gets its own object
                        // rather than the servant's.
                        com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol.Builder result = (com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol.Builder)Util.copyObject(((ReferenceLoadFacade)_so.servant).loadReferenceFromZip(inputZipCopy, refTypes), _orb());
                        return result;
                    }
                    catch(Throwable ex)
                    {
                        Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                        // The copied exception is tested against the three declared types in turn
                        // and rethrown as that type. A NotValidXsdSchemeException from the servant
                        // therefore arrives as NotValidXsdSchemeException; anything else goes to
                        // Util.wrapException.
                        if(exCopy instanceof IncorrectReferenceTypeException)
                            throw (IncorrectReferenceTypeException)exCopy;
                        if(exCopy instanceof NotValidXsdSchemeException)
                            throw (NotValidXsdSchemeException)exCopy;
                        if(exCopy instanceof ReferenceLoadException)
                            throw (ReferenceLoadException)exCopy;
                        throw Util.wrapException(exCopy);
                    }
                    finally
                    {
                        _servant_postinvoke(_so);
                    }
                }
                try
                {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try
                    {
                        org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request("loadReferenceFromZip", true);
                        // Arguments are written in the operation's parameter order: zip bytes
                        // first, then refTypes.
                        _os.write_value(inputZip);
                        _os.write_value(refTypes);
                        // A RemarshalException here is swallowed below, so the loop rebuilds and
                        // resends the request.
                        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                        com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol.Builder builder = (com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol.Builder)_is.read_value();
                        return builder;
                    }
                    catch(ApplicationException _ex)
                    {
                        _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                        // The reply carries the exception's repository id first and its value
                        // after it; the id decides which declared exception to read.
                        String _id = _is.read_string();
                        // Example: an id equal to the NotValidXsdScheme string fails the first
                        // test and matches the second, so the next value is read and thrown as
                        // NotValidXsdSchemeException. An id matching none of the three becomes an
                        // UnexpectedException holding that id.
                        if(_id.equals("IDL:com/epam/sono/business/util/exception/ts/IncorrectReferenceTypeEx:1.0"))
                            throw (IncorrectReferenceTypeException)_is.read_value();
                        if(_id.equals("IDL:com/epam/sono/business/util/exception/ts/NotValidXsdSchemeEx:1.0"))
                            throw (NotValidXsdSchemeException)_is.read_value();
                        if(_id.equals("IDL:com/epam/sono/business/util/exception/ts/ReferenceLoadEx:1.0"))
                            throw (ReferenceLoadException)_is.read_value();
                        throw new UnexpectedException(_id);
                    }
                    catch(RemarshalException _rx) { }
                    finally
                    {
                        // Releases the reply stream in every case; _is is still null if the
                        // request failed before a reply came back.
                        _releaseReply(_is);
                    }
                }
                catch(SystemException ex)
                {
                    // ORB system exceptions become RemoteException subclasses, which leave the
                    // method undeclared through rethrow$.
                    throw Util.mapSystemException(ex);
                }
            } while(true);
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same flow as loadReferenceFromZip under the operation name loadReference, with the same
     * argument types and the same recognised exception ids.
     */
    public com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol.Builder loadReference(byte inputZip[], String refTypes)
        throws IncorrectReferenceTypeException, NotValidXsdSchemeException, ReferenceLoadException
    {
        try
        {
            do
            {
                if(Util.isLocal(this))
                {
                    ServantObject _so = _servant_preinvoke("loadReference", class$("com.epam.sono.facade.api.ts.references.ReferenceLoadFacade"));
                    if(_so == null)
                        continue;
                    try
                    {
                        byte inputZipCopy[] = (byte[])Util.copyObject(inputZip, _orb());
                        com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol.Builder result = (com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol.Builder)Util.copyObject(((ReferenceLoadFacade)_so.servant).loadReference(inputZipCopy, refTypes), _orb());
                        return result;
                    }
                    catch(Throwable ex)
                    {
                        // Same declared-type matching as the zip variant, so a
                        // ReferenceLoadException from the servant reaches the caller as itself.
                        Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                        if(exCopy instanceof IncorrectReferenceTypeException)
                            throw (IncorrectReferenceTypeException)exCopy;
                        if(exCopy instanceof NotValidXsdSchemeException)
                            throw (NotValidXsdSchemeException)exCopy;
                        if(exCopy instanceof ReferenceLoadException)
                            throw (ReferenceLoadException)exCopy;
                        throw Util.wrapException(exCopy);
                    }
                    finally
                    {
                        _servant_postinvoke(_so);
                    }
                }
                try
                {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try
                    {
                        org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream)_request("loadReference", true);
                        _os.write_value(inputZip);
                        _os.write_value(refTypes);
                        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
                        com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol.Builder builder = (com.epam.soto.business.entity.references.dto.ReferenceLoadProtocol.Builder)_is.read_value();
                        return builder;
                    }
                    catch(ApplicationException _ex)
                    {
                        _is = (org.omg.CORBA_2_3.portable.InputStream)_ex.getInputStream();
                        String _id = _is.read_string();
                        if(_id.equals("IDL:com/epam/sono/business/util/exception/ts/IncorrectReferenceTypeEx:1.0"))
                            throw (IncorrectReferenceTypeException)_is.read_value();
                        if(_id.equals("IDL:com/epam/sono/business/util/exception/ts/NotValidXsdSchemeEx:1.0"))
                            throw (NotValidXsdSchemeException)_is.read_value();
                        if(_id.equals("IDL:com/epam/sono/business/util/exception/ts/ReferenceLoadEx:1.0"))
                            throw (ReferenceLoadException)_is.read_value();
                        throw new UnexpectedException(_id);
                    }
                    catch(RemarshalException _rx) { }
                    finally
                    {
                        _releaseReply(_is);
                    }
                }
                catch(SystemException ex)
                {
                    throw Util.mapSystemException(ex);
                }
            } while(true);
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Repository ids returned by _ids, listing the remote interface before the facade it extends.
     */
    private static final String _type_ids[] = {
        "RMI:com.epam.sono.facade.ejb.api.remote.ts.references.ReferenceLoadFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.ts.references.ReferenceLoadFacade:0000000000000000"
    };

    /**
     * Called on each local attempt to name the facade interface for _servant_preinvoke; a missing
     * class surfaces as NoClassDefFoundError.
     */
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        // The unchecked cast to T lets any Throwable leave without a throws clause; the
        // RuntimeException return type exists only so callers can write throw rethrow$(...).
        throw (T) thrown;
    }
}
