package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.facade.api.NotificationFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;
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
 * <code>com.epam.sono.facade.ejb.api.remote.NotificationFacadeRemote</code>
 */
public class _NotificationFacadeRemote_Stub extends Stub implements NotificationFacadeRemote, Remote {
    /**
     * Repository ids for the interfaces this stub supports, most-derived first. The ORB matches
     * these against the target object's type.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.NotificationFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.NotificationFacade:0000000000000000",
    };

    /**
     * Returns the shared array itself, so callers must not modify it.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Turns a lookup failure into an Error, so callers need not catch ClassNotFoundException. It
     * gives the interface that _servant_preinvoke checks the servant against.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public List findAllNotifications() {
        try {
            Throwable rExc = null;
            String repId = null;
            do {
                // The local path skips marshalling but still copies arguments and results, so
                // callers see the same pass-by-value behaviour as a remote call.
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        // The true flag asks for a reply. The operation name must match the
                        // servant's skeleton.
                        OutputStream _out = (OutputStream)((ObjectImpl) this)._request("findAllNotifications", true);
                        _in = (InputStream)((ObjectImpl) this)._invoke(_out);
                        return (List)_in.read_abstract_interface();
                    } catch(ApplicationException _ax) {
                        // This method declares no application exceptions, so any user exception
                        // arriving here is reported only by its repository id.
                        _in = (InputStream)_ax.getInputStream();
                        repId = _in.read_string();
                        throw new UnexpectedException(repId);
                    } catch(RemarshalException _rx) {
                        // The ORB asks for the request to be rebuilt and sent again, for example
                        // after a forward. There is no retry limit.
                        continue;
                    } catch (SystemException _sx) {
                        // Converts the CORBA system exception into its RMI counterpart. The break
                        // leads to the throw after the loop.
                        rExc = Util.mapSystemException(_sx);
                        break;
                    } finally {
                        ((ObjectImpl) this)._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("findAllNotifications", class$("com.epam.sono.facade.api.NotificationFacade"));
                    // A null means the servant can't be used locally right now. Looping again
                    // re-checks isLocal and may take the remote path.
                    if (_so == null)
                        continue;
                    try {
                        // The result is copied so the caller cannot alter objects held by the
                        // servant.
                        java.util.List __result = (java.util.List)Util.copyObject(((NotificationFacade)_so.servant).findAllNotifications(), ((ObjectImpl) this)._orb());
                        return __result;
                    } catch (Throwable th) {
                        // The exception is copied for the same reason, then converted to the form
                        // a remote caller would see.
                        rExc = Util.wrapException((Throwable)Util.copyObject(th, ((ObjectImpl) this)._orb()));
                        break;
                    } finally {
                        ((ObjectImpl) this)._servant_postinvoke(_so);
                    }
                }
            } while (true);
            // Reached only through a break, so rExc is always set here.
            throw rExc;
        } catch (Throwable undeclared$) {
            // checked exceptions pass through unchanged without being declared
            throw rethrow$(undeclared$);
        }
    }

    public List findNotificationsForTaxPayer(String taxPayerId, String companyName) {
        try {
            Throwable rExc = null;
            String repId = null;
            do {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream)((ObjectImpl) this)._request("findNotificationsForTaxPayer", true);
                        // Strings travel as value types, so null arguments are allowed.
                        _out.write_value((Serializable) taxPayerId);
                        _out.write_value((Serializable) companyName);
                        _in = (InputStream)((ObjectImpl) this)._invoke(_out);
                        return (List)_in.read_abstract_interface();
                    } catch(ApplicationException _ax) {
                        _in = (InputStream)_ax.getInputStream();
                        repId = _in.read_string();
                        throw new UnexpectedException(repId);
                    } catch(RemarshalException _rx) {
                        continue;
                    } catch (SystemException _sx) {
                        rExc = Util.mapSystemException(_sx);
                        break;
                    } finally {
                        ((ObjectImpl) this)._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("findNotificationsForTaxPayer", class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (_so == null)
                        continue;
                    try {
                        java.util.List __result = (java.util.List)Util.copyObject(((NotificationFacade)_so.servant).findNotificationsForTaxPayer(taxPayerId, companyName), ((ObjectImpl) this)._orb());
                        return __result;
                    } catch (Throwable th) {
                        rExc = Util.wrapException((Throwable)Util.copyObject(th, ((ObjectImpl) this)._orb()));
                        break;
                    } finally {
                        ((ObjectImpl) this)._servant_postinvoke(_so);
                    }
                }
            } while (true);
            throw rExc;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List findOrphanNotificationsForTaxPayer(String taxPayerId, String companyName) {
        try {
            Throwable rExc = null;
            String repId = null;
            do {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream)((ObjectImpl) this)._request("findOrphanNotificationsForTaxPayer", true);
                        _out.write_value((Serializable) taxPayerId);
                        _out.write_value((Serializable) companyName);
                        _in = (InputStream)((ObjectImpl) this)._invoke(_out);
                        return (List)_in.read_abstract_interface();
                    } catch(ApplicationException _ax) {
                        _in = (InputStream)_ax.getInputStream();
                        repId = _in.read_string();
                        throw new UnexpectedException(repId);
                    } catch(RemarshalException _rx) {
                        continue;
                    } catch (SystemException _sx) {
                        rExc = Util.mapSystemException(_sx);
                        break;
                    } finally {
                        ((ObjectImpl) this)._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("findOrphanNotificationsForTaxPayer", class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (_so == null)
                        continue;
                    try {
                        java.util.List __result = (java.util.List)Util.copyObject(((NotificationFacade)_so.servant).findOrphanNotificationsForTaxPayer(taxPayerId, companyName), ((ObjectImpl) this)._orb());
                        return __result;
                    } catch (Throwable th) {
                        rExc = Util.wrapException((Throwable)Util.copyObject(th, ((ObjectImpl) this)._orb()));
                        break;
                    } finally {
                        ((ObjectImpl) this)._servant_postinvoke(_so);
                    }
                }
            } while (true);
            throw rExc;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public List[] getNotificationsForSync(Date startDate, String taxPayerId, String filialId, List includeTypes, List serverChanges, List serverDeletions) {
        try {
            Throwable rExc = null;
            String repId = null;
            do {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream)((ObjectImpl) this)._request("getNotificationsForSync", true);
                        _out.write_value((Serializable) startDate);
                        _out.write_value((Serializable) taxPayerId);
                        _out.write_value((Serializable) filialId);
                        // The Lists are written as abstract interfaces because List is an
                        // interface whose object may be either a remote reference or a
                        // serializable value.
                        Util.writeAbstractObject(_out, includeTypes);
                        Util.writeAbstractObject(_out, serverChanges);
                        Util.writeAbstractObject(_out, serverDeletions);
                        _in = (InputStream)((ObjectImpl) this)._invoke(_out);
                        // An array of Lists is read as a single value type, unlike the plain List
                        // results of the other methods.
                        return (List[])_in.read_value();
                    } catch(ApplicationException _ax) {
                        _in = (InputStream)_ax.getInputStream();
                        repId = _in.read_string();
                        throw new UnexpectedException(repId);
                    } catch(RemarshalException _rx) {
                        continue;
                    } catch (SystemException _sx) {
                        rExc = Util.mapSystemException(_sx);
                        break;
                    } finally {
                        ((ObjectImpl) this)._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("getNotificationsForSync", class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (_so == null)
                        continue;
                    try {
                        // Only the Date and the Lists are copied. Strings are immutable, so
                        // taxPayerId and filialId are passed through unchanged. The copies are
                        // unpacked in the same order as this array.
                        Object[] _args = Util.copyObjects(new Object[] { startDate, includeTypes, serverChanges, serverDeletions }, ((ObjectImpl) this)._orb());
                        Date startDate0 = (Date)_args[0];
                        List includeTypes0 = (List)_args[1];
                        List serverChanges0 = (List)_args[2];
                        List serverDeletions0 = (List)_args[3];
                        java.util.List[] __result = (List[])Util.copyObject(((NotificationFacade)_so.servant).getNotificationsForSync(startDate0, taxPayerId, filialId, includeTypes0, serverChanges0, serverDeletions0), ((ObjectImpl) this)._orb());
                        return __result;
                    } catch (Throwable th) {
                        rExc = Util.wrapException((Throwable)Util.copyObject(th, ((ObjectImpl) this)._orb()));
                        break;
                    } finally {
                        ((ObjectImpl) this)._servant_postinvoke(_so);
                    }
                }
            } while (true);
            // rExc is non-null here for the same reason as in the methods above.
            throw rExc;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
