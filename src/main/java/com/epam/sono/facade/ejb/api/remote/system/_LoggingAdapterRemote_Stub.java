/*
 * Client-side RMI-IIOP proxy for LoggingAdapterRemote with one operation, wrapCall, which takes a
 * class, a name, an argument array and client logging data, and returns an Object. Remote calls
 * marshal the four values in order and read the result back as an any. Local calls copy the
 * mutable arguments and the result through the ORB so caller and servant share no objects. A
 * matching application exception comes back as a thrown Exception. Remarshal signals and a missing
 * local servant restart the loop.
 */
package com.epam.sono.facade.ejb.api.remote.system;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.facade.api.system.LoggingAdapter;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _LoggingAdapterRemote_Stub extends Stub implements LoggingAdapterRemote, Remote {

    /**
     * Listed in narrowing order: the remote interface id, then the LoggingAdapter id.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.system.LoggingAdapterRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.system.LoggingAdapter:0000000000000000"
    };

    public _LoggingAdapterRemote_Stub() {
        super();
    }

    public String[] _ids() {
        return _type_ids;
    }

    public Object wrapCall(java.lang.Class arg0, java.lang.String arg1, java.lang.Object[] arg2, ClientLoggingDataDto arg3) throws java.lang.Exception {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream _os = (OutputStream) _request("wrapCall", true);
                            // Values are written in parameter order and the server reads them back
                            // in that order, so reordering these writes breaks the call.
                            _os.write_value((Serializable) arg0);
                            _os.write_value((Serializable) arg1);
                            _os.write_value((Serializable) arg2);
                            _os.write_value((Serializable) arg3);
                            $in = (InputStream) _invoke(_os);
                            // readAny reads the result along with its type code, since the
                            // declared return type is Object and the concrete type is only known
                            // at run time.
                            return (Object) Util.readAny($in);
                        } catch (ApplicationException _exception) {
                            $in = (InputStream) _exception.getInputStream();
                            String _id = $in.read_string();
                            // Only a reply carrying this repository id is unmarshalled and
                            // rethrown as an Exception; any other id becomes an
                            // UnexpectedException.
                            if (_id.equals("IDL:java/lang/Ex:1.0")) {
                                throw (Exception) $in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
                ServantObject _so = _servant_preinvoke("wrapCall", LoggingAdapter.class);
                if (_so == null) {
                    // no local servant available, start over
                    continue;
                }
                try {
                    // arg1 is left out because a String is immutable; the other three are copied
                    // in one call so objects shared between them stay shared in the copies.
                    Object[] _jobjectArray = (Object[]) Util.copyObjects(new Object[] {arg0, arg2, arg3}, _orb());
                    arg0 = (Class) _jobjectArray[0];
                    arg2 = (Object[]) _jobjectArray[1];
                    arg3 = (ClientLoggingDataDto) _jobjectArray[2];
                    // The servant's return value is copied as well, so the caller cannot change
                    // objects the servant still holds.
                    return (Object) Util.copyObject(((LoggingAdapter) _so.servant).wrapCall(arg0, arg1, arg2, arg3), _orb());
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    // A copied Exception matches the throws clause and is thrown directly; only
                    // Errors and other throwables go through wrapException.
                    if (exCopy instanceof java.lang.Exception) {
                        throw (java.lang.Exception) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            // Catches Throwable so that Errors and the mapped system exceptions also leave through
            // rethrow as the same object.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original object, so no checked exception is wrapped or lost
        // here.
        throw (T) thrown;
    }
}
