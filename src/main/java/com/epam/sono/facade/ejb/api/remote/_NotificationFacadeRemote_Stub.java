/*
 * Client-side proxy for the notification facade that sends each call over RMI-IIOP, or hands it
 * straight to a servant in the same ORB when one is available. Every method runs the same loop:
 * when Util.isLocal reports a colocated object it takes the servant from _servant_preinvoke, calls
 * it, copies most arguments and results through the ORB so the call keeps by-value behaviour, and
 * pairs the call with _servant_postinvoke in a finally block. Otherwise it writes the arguments,
 * in declared order, into a stream from _request, sends it with _invoke and reads the result from
 * the reply. A RemarshalException, or a null servant, restarts the loop. Server-side user
 * exceptions become UnexpectedException, or BusinessException in the two methods that declare it,
 * and system exceptions go through Util.mapSystemException, with rethrow$ letting the checked
 * results escape undeclared.
 */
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
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import java.util.Set;
import com.epam.sono.business.entity.notification.LogNotificationHistory;

/**
 * <code>com.epam.sono.facade.ejb.api.remote.NotificationFacadeRemote</code>
 */
public class _NotificationFacadeRemote_Stub extends Stub implements NotificationFacadeRemote, Remote {
    /**
     * Repository IDs this stub answers to, most-derived first: the remote interface, then the
     * NotificationFacade interface through which colocated servants are called. The ORB compares
     * them with a target's type when narrowing or answering is_a, so both strings must match the
     * server's IDs exactly.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.NotificationFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.NotificationFacade:0000000000000000",
    };

    /**
     * Returns the shared static array itself rather than a copy, so a caller that changed an
     * element would change the IDs for every instance of this stub.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Resolves the interface class that _servant_preinvoke expects as the servant type. A missing
     * class is reported as NoClassDefFoundError rather than a checked exception, because the
     * facade interface is needed on the classpath for any colocated call. Every local call
     * resolves the name again.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Fetches every notification with no arguments. The result comes back through the remote reply
     * or, when colocated, as an ORB copy of what the servant returned.
     */
    public List findAllNotifications() {
        try {
            // Holds the exception to throw after the loop; it is set only on the two paths that
            // leave through break.
            Throwable rExc = null;
            String repId = null;
            // The loop ends only through return, throw, or break; continue after a remarshal
            // request or a missing servant starts the whole call again, including the local check.
            do {
                // Util.isLocal is asked again on every pass, so a retry can switch between the
                // remote and the colocated path.
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        // Passing true asks the ORB to wait for a reply; the operation name must
                        // match the name the server dispatches on, and this call writes no
                        // arguments.
                        OutputStream _out = (OutputStream)((ObjectImpl) this)._request("findAllNotifications", true);
                        _in = (InputStream)((ObjectImpl) this)._invoke(_out);
                        // The declared return type is the List interface, so the reply is read as
                        // an abstract interface, which can carry either a remote reference or a
                        // serialized value.
                        return (List)_in.read_abstract_interface();
                    } catch(ApplicationException _ax) {
                        // An ApplicationException means the server raised a user exception; its
                        // reply stream starts with that exception's repository ID.
                        _in = (InputStream)_ax.getInputStream();
                        // Since this method declares no checked exceptions, any user exception is
                        // reported as UnexpectedException carrying the repository ID read here.
                        repId = _in.read_string();
                        throw new UnexpectedException(repId);
                    } catch(RemarshalException _rx) {
                        // The ORB asked for the request to be marshalled again, for example after
                        // the target moved; the finally block still releases the reply before the
                        // retry.
                        continue;
                    } catch (SystemException _sx) {
                        // The system exception is mapped to its RemoteException form and kept in
                        // rExc; break then leads to the throw after the loop.
                        rExc = Util.mapSystemException(_sx);
                        break;
                    } finally {
                        ((ObjectImpl) this)._releaseReply(_in);
                    }
                } else {
                    // Returns null when the colocated servant cannot be used for this call, in
                    // which case the loop starts again.
                    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("findAllNotifications", class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (_so == null)
                        continue;
                    try {
                        // The servant's list is copied through the ORB so the caller gets its own
                        // objects, matching what a remote caller would receive.
                        java.util.List __result = (java.util.List)Util.copyObject(((NotificationFacade)_so.servant).findAllNotifications(), ((ObjectImpl) this)._orb());
                        return __result;
                    } catch (Throwable th) {
                        // The exception is copied first, so the caller does not share the
                        // servant's exception object, and then wrapped into its client-side form.
                        rExc = Util.wrapException((Throwable)Util.copyObject(th, ((ObjectImpl) this)._orb()));
                        break;
                    } finally {
                        ((ObjectImpl) this)._servant_postinvoke(_so);
                    }
                }
            } while (true);
            // Reached only after a break, so rExc has been set by one of the two catch blocks.
            throw rExc;
        } catch (Throwable undeclared$) {
            // checked exceptions pass through unchanged without being declared
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Finds notifications for a tax payer and company name. Remotely both strings are sent as
     * values in this order and the server reads them back in the same order; locally they are
     * passed as they are, since strings are immutable.
     */
    public List findNotificationsForTaxPayer(String taxPayerId, String companyName) {
        try {
            // Exception to throw after the loop, set only where the loop is left with break.
            Throwable rExc = null;
            String repId = null;
            do {
                // Chosen afresh on every pass, so a remarshal retry may find the object has become
                // local.
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream)((ObjectImpl) this)._request("findNotificationsForTaxPayer", true);
                        // Written as a value type, in the order the server's skeleton reads the
                        // arguments; swapping these two writes would swap the tax payer ID and
                        // company name on the server.
                        _out.write_value((Serializable) taxPayerId);
                        _out.write_value((Serializable) companyName);
                        _in = (InputStream)((ObjectImpl) this)._invoke(_out);
                        // Read as an abstract interface because the declared result is the List
                        // interface.
                        return (List)_in.read_abstract_interface();
                    } catch(ApplicationException _ax) {
                        // The user exception's repository ID is the first item in its reply
                        // stream.
                        _in = (InputStream)_ax.getInputStream();
                        repId = _in.read_string();
                        // No checked exception is declared, so the ID is only carried inside
                        // UnexpectedException.
                        throw new UnexpectedException(repId);
                    } catch(RemarshalException _rx) {
                        // Resend after a remarshal request; the reply is released by the finally
                        // block first.
                        continue;
                    } catch (SystemException _sx) {
                        // Mapped to a RemoteException and thrown after the loop.
                        rExc = Util.mapSystemException(_sx);
                        break;
                    } finally {
                        ((ObjectImpl) this)._releaseReply(_in);
                    }
                } else {
                    // A null servant object means the local shortcut is not available now; the
                    // loop tries again.
                    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("findNotificationsForTaxPayer", class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (_so == null)
                        continue;
                    try {
                        // The strings go to the servant without copying; only the returned list is
                        // copied through the ORB.
                        java.util.List __result = (java.util.List)Util.copyObject(((NotificationFacade)_so.servant).findNotificationsForTaxPayer(taxPayerId, companyName), ((ObjectImpl) this)._orb());
                        return __result;
                    } catch (Throwable th) {
                        // The servant's exception is copied before being wrapped, so no object is
                        // shared between the two sides.
                        rExc = Util.wrapException((Throwable)Util.copyObject(th, ((ObjectImpl) this)._orb()));
                        break;
                    } finally {
                        ((ObjectImpl) this)._servant_postinvoke(_so);
                    }
                }
            } while (true);
            // Reached only after break, with rExc set.
            throw rExc;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Finds orphan notifications for a tax payer and company name, with the same argument order
     * and marshalling as findNotificationsForTaxPayer.
     */
    public List findOrphanNotificationsForTaxPayer(String taxPayerId, String companyName) {
        try {
            // Set only on the break paths and thrown after the loop.
            Throwable rExc = null;
            String repId = null;
            do {
                // The remote branch is taken whenever the delegate reports no colocated servant.
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream)((ObjectImpl) this)._request("findOrphanNotificationsForTaxPayer", true);
                        // The tax payer ID goes first, then the company name; the server reads
                        // them in this order.
                        _out.write_value((Serializable) taxPayerId);
                        _out.write_value((Serializable) companyName);
                        _in = (InputStream)((ObjectImpl) this)._invoke(_out);
                        // The List result comes back as an abstract interface read.
                        return (List)_in.read_abstract_interface();
                    } catch(ApplicationException _ax) {
                        // A user exception from the server; the reply begins with its repository
                        // ID.
                        _in = (InputStream)_ax.getInputStream();
                        repId = _in.read_string();
                        // Any user exception is unexpected here because the method declares none.
                        throw new UnexpectedException(repId);
                    } catch(RemarshalException _rx) {
                        // The ORB wants the request sent again; the loop restarts from the local
                        // check.
                        continue;
                    } catch (SystemException _sx) {
                        // The mapped RemoteException is kept and thrown once the loop is left by
                        // break.
                        rExc = Util.mapSystemException(_sx);
                        break;
                    } finally {
                        ((ObjectImpl) this)._releaseReply(_in);
                    }
                } else {
                    // Null means no usable colocated servant, so the loop retries.
                    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("findOrphanNotificationsForTaxPayer", class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (_so == null)
                        continue;
                    try {
                        // Only the result is copied; the two string arguments are handed over
                        // unchanged.
                        java.util.List __result = (java.util.List)Util.copyObject(((NotificationFacade)_so.servant).findOrphanNotificationsForTaxPayer(taxPayerId, companyName), ((ObjectImpl) this)._orb());
                        return __result;
                    } catch (Throwable th) {
                        // Copy, then wrap, so the caller sees a client-side exception rather than
                        // the servant's object.
                        rExc = Util.wrapException((Throwable)Util.copyObject(th, ((ObjectImpl) this)._orb()));
                        break;
                    } finally {
                        ((ObjectImpl) this)._servant_postinvoke(_so);
                    }
                }
            } while (true);
            // Always preceded by a break that set rExc.
            throw rExc;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Collects notification changes for a sync since startDate and returns them as an array of
     * lists. Remotely the three string and date arguments are written as values and the three
     * lists as abstract objects, all in declared order; locally only the date and the three lists
     * are copied.
     */
    public List[] getNotificationsForSync(Date startDate, String taxPayerId, String filialId, List includeTypes, List serverChanges, List serverDeletions) {
        try {
            // Exception kept for the throw after the loop; set only where break is used.
            Throwable rExc = null;
            String repId = null;
            do {
                // Remote path when no colocated servant is reported.
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream)((ObjectImpl) this)._request("getNotificationsForSync", true);
                        // startDate, taxPayerId and filialId are sent as value types, in the order
                        // of the declared parameters.
                        _out.write_value((Serializable) startDate);
                        _out.write_value((Serializable) taxPayerId);
                        _out.write_value((Serializable) filialId);
                        // List parameters are interface-typed, so they are written as abstract
                        // objects, which lets the ORB send them as either a reference or a value;
                        // the server reads them in this same order.
                        Util.writeAbstractObject(_out, includeTypes);
                        Util.writeAbstractObject(_out, serverChanges);
                        Util.writeAbstractObject(_out, serverDeletions);
                        _in = (InputStream)((ObjectImpl) this)._invoke(_out);
                        // The result is an array, which travels as a value type, so it is read
                        // with read_value rather than as an abstract interface.
                        return (List[])_in.read_value();
                    } catch(ApplicationException _ax) {
                        // The user exception's repository ID is read from the start of the reply.
                        _in = (InputStream)_ax.getInputStream();
                        repId = _in.read_string();
                        // The method declares no checked exception, so the ID is carried inside
                        // UnexpectedException.
                        throw new UnexpectedException(repId);
                    } catch(RemarshalException _rx) {
                        // Resend requested by the ORB; the loop repeats after the reply is
                        // released.
                        continue;
                    } catch (SystemException _sx) {
                        // Mapped system exception, thrown after the loop.
                        rExc = Util.mapSystemException(_sx);
                        break;
                    } finally {
                        ((ObjectImpl) this)._releaseReply(_in);
                    }
                } else {
                    // A null result means the local shortcut cannot be used on this pass.
                    ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("getNotificationsForSync", class$("com.epam.sono.facade.api.NotificationFacade"));
                    if (_so == null)
                        continue;
                    try {
                        // Util.copyObjects copies the four mutable arguments in one call, which
                        // keeps shared references shared: if serverChanges and serverDeletions
                        // were the same list, both copies are again one list. The array order here
                        // (date, includeTypes, serverChanges, serverDeletions) fixes the indices
                        // read below.
                        Object[] _args = Util.copyObjects(new Object[] { startDate, includeTypes, serverChanges, serverDeletions }, ((ObjectImpl) this)._orb());
                        Date startDate0 = (Date)_args[0];
                        List includeTypes0 = (List)_args[1];
                        List serverChanges0 = (List)_args[2];
                        List serverDeletions0 = (List)_args[3];
                        // The copies replace the originals in their declared positions, while
                        // taxPayerId and filialId are passed as they are; the returned array is
                        // copied through the ORB as well.
                        java.util.List[] __result = (List[])Util.copyObject(((NotificationFacade)_so.servant).getNotificationsForSync(startDate0, taxPayerId, filialId, includeTypes0, serverChanges0, serverDeletions0), ((ObjectImpl) this)._orb());
                        return __result;
                    } catch (Throwable th) {
                        // The exception is copied, then wrapped into its client-side form.
                        rExc = Util.wrapException((Throwable)Util.copyObject(th, ((ObjectImpl) this)._orb()));
                        break;
                    } finally {
                        ((ObjectImpl) this)._servant_postinvoke(_so);
                    }
                }
            } while (true);
            // Reached only after a break that set rExc.
            throw rExc;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the server's current date. The operation is sent as _get_serverDate, the name under
     * which RMI-IIOP exposes a getter as an IDL attribute read, so the name must stay in this form
     * for the server to dispatch it.
     */
    @Override
    public Date getServerDate() {
        // Declared outside the loop so the finally block of any pass can release whatever reply
        // stream that pass obtained.
        InputStream $in = null;
        // Records the servant's throwable before it is copied and wrapped; nothing reads it
        // afterwards.
        Throwable $throwable = null;

        try {
            // Assigned only on a successful remote reply, which then leaves the loop through
            // break.
            Date __result;
            while (true) {
                // This method tests the local case first, the reverse of the methods above.
                if (Util.isLocal(this)) {
                    final ServantObject $so = this._servant_preinvoke("_get_serverDate", _NotificationFacadeRemote_Stub.class$("com.epam.sono.facade.api.NotificationFacade"));
                    // No usable servant; the loop repeats and asks Util.isLocal again.
                    if ($so == null)
                        continue;
                    try {
                        final NotificationFacade $self = (NotificationFacade) $so.servant;
                        final Date __result$ = $self.getServerDate();
                        // The date is copied through the ORB, so a caller that changes it cannot
                        // change the servant's object.
                        return (Date) Util.copyObject(__result$, this._orb());
                    } catch (Throwable $throwable$) {
                        $throwable = $throwable$;
                        // Thrown straight away rather than stored, so no exception variable is
                        // needed after the loop.
                        throw Util.wrapException((Throwable) Util.copyObject($throwable, this._orb()));
                    } finally {
                        this._servant_postinvoke($so);
                    }
                }
                // The outer try lets a system exception raised anywhere in the remote call,
                // including while reading an error reply, be mapped the same way.
                try {
                    try {
                        final OutputStream $out = (OutputStream) this._request("_get_serverDate", true);
                        $in = (InputStream) this._invoke($out);
                        // A Date is a concrete serializable class, so the reply is read as a
                        // value.
                        __result = (Date) $in.read_value();
                        // Leaves the loop with the result; the finally block releases the reply
                        // first.
                        break;
                    } catch (ApplicationException $ex) {
                        // The server sent a user exception; its repository ID comes first in the
                        // stream.
                        $in = (InputStream) $ex.getInputStream();
                        final String $_id = $in.read_string();
                        // Not declared by the method, so it surfaces as UnexpectedException.
                        throw new UnexpectedException($_id);
                    } catch (RemarshalException $rm) {
                        // The ORB asked for the request to be sent again.
                        continue;
                    } finally {
                        this._releaseReply($in);
                    }
                } catch (SystemException $ex) {
                    // System exceptions become their RemoteException form and leave through the
                    // outer handler.
                    throw Util.mapSystemException($ex);
                }
            }
            return __result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Searches notifications by criteria and is one of the two methods here that declares
     * BusinessException, so that exception reaches the caller unwrapped on both paths instead of
     * being turned into UnexpectedException or a wrapped error.
     */
    @Override
    public List findNotifications(NotificationSearchCriteria dto) throws BusinessException {
        // Kept outside the loop so every pass can release its own reply stream.
        InputStream $in = null;
        // Records the servant's throwable; it is not read again.
        Throwable $throwable = null;
        try {
            // Set only by a successful remote reply, after which break leaves the loop.
            List __result;
            while (true) {
                // Local case first, as in getServerDate.
                if (Util.isLocal(this)) {
                    final ServantObject $so = _servant_preinvoke("findNotifications", _NotificationFacadeRemote_Stub.class$("com.epam.sono.facade.api.NotificationFacade"));
                    // Retry when the colocated servant cannot be used.
                    if ($so == null)
                        continue;
                    try {
                        // The criteria object is copied before the call so the servant works on
                        // its own instance and cannot alter the caller's.
                        final NotificationSearchCriteria dto$ = (NotificationSearchCriteria) Util.copyObject(dto, this._orb());
                        final NotificationFacade $self = (NotificationFacade) $so.servant;
                        final List __result$ = $self.findNotifications(dto$);
                        // The result list is copied back for the same reason.
                        return (List) Util.copyObject(__result$, this._orb());
                    } catch (Throwable $throwable$) {
                        $throwable = $throwable$;
                        // The exception is copied first so the type test below runs on the
                        // caller's copy.
                        final Object $exCopy = Util.copyObject($throwable, this._orb());
                        // A BusinessException is declared by the method, so it is thrown as is;
                        // any other throwable is wrapped into its client-side form.
                        if ($exCopy instanceof BusinessException)
                            throw (BusinessException) $exCopy;
                        throw Util.wrapException((Throwable) $exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
                // The outer try maps system exceptions from every step of the remote call.
                try {
                    try {
                        final OutputStream $out = (OutputStream) this._request("findNotifications", true);
                        // The criteria travel as a serializable value.
                        $out.write_value((Serializable) dto);
                        $in = (InputStream) this._invoke($out);
                        // Read as an abstract interface because the declared result is List.
                        __result = (List) $in.read_abstract_interface();
                        break;
                    } catch (ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        // The repository ID tells which user exception the server raised.
                        final String $_id = $in.read_string();
                        // This ID identifies a BusinessException; its value follows the ID in the
                        // stream and is read and thrown as the declared exception. Any other ID
                        // becomes UnexpectedException.
                        if ($_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                            throw (BusinessException) $in.read_value();
                        throw new UnexpectedException($_id);
                    } catch (RemarshalException $rm) {
                        // Resend the request at the ORB's request.
                        continue;
                    } finally {
                        this._releaseReply($in);
                    }
                } catch (SystemException $ex) {
                    // System exceptions are mapped to RemoteException and leave through rethrow$.
                    throw Util.mapSystemException($ex);
                }
            }
            return __result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns one page or view of notifications as a ListModel, built from search criteria and
     * list properties, and declares BusinessException, which is passed to the caller unwrapped on
     * both the local and the remote path.
     */
    @Override
    public ListModel findNotificationsFromKnp(NotificationSearchCriteria criteria, ListProperties properties) throws BusinessException {
        // Outside the loop so each pass can release its reply.
        InputStream $in = null;
        // Holds the servant's throwable; not used after it is set.
        Throwable $throwable = null;
        try {
            // Assigned from a remote reply just before break.
            ListModel __result;
            while (true) {
                // Local path first.
                if (Util.isLocal(this)) {
                    final ServantObject $so = _servant_preinvoke("findNotificationsFromKnp", _NotificationFacadeRemote_Stub.class$("com.epam.sono.facade.api.NotificationFacade"));
                    // No usable servant on this pass, so try again.
                    if ($so == null)
                        continue;
                    try {
                        // Both arguments are copied in one Util.copyObjects call, which keeps any
                        // object they share shared in the copies; the indices below follow the
                        // order written here.
                        final Object[] $args = Util.copyObjects(new Object[] {criteria, properties}, this._orb());
                        final NotificationSearchCriteria criteria$ = (NotificationSearchCriteria) $args[0];
                        final ListProperties properties$ = (ListProperties) $args[1];
                        final NotificationFacade $self = (NotificationFacade) $so.servant;
                        final ListModel __result$ = $self.findNotificationsFromKnp(criteria$, properties$);
                        // The ListModel is copied back so caller and servant keep separate
                        // objects.
                        return (ListModel) Util.copyObject(__result$, this._orb());
                    } catch (Throwable $throwable$) {
                        $throwable = $throwable$;
                        // Copied before the type check so the caller receives its own exception
                        // object.
                        final Object $exCopy = Util.copyObject($throwable, this._orb());
                        // The declared BusinessException goes through unchanged; other throwables
                        // are wrapped.
                        if ($exCopy instanceof BusinessException)
                            throw (BusinessException) $exCopy;
                        throw Util.wrapException((Throwable) $exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
                // Outer try so a system exception from writing, invoking or reading an error reply
                // is mapped in one place.
                try {
                    try {
                        final OutputStream $out = (OutputStream) this._request("findNotificationsFromKnp", true);
                        // Criteria then properties, the order in which the server reads them.
                        $out.write_value((Serializable) criteria);
                        $out.write_value((Serializable) properties);
                        $in = (InputStream) this._invoke($out);
                        // ListModel is a concrete class, so the result is read as a value, unlike
                        // the List results read as abstract interfaces.
                        __result = (ListModel) $in.read_value();
                        break;
                    } catch (ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        final String $_id = $in.read_string();
                        // Matches the repository ID under which the server sends a
                        // BusinessException; that value follows the ID and is thrown as is.
                        if ($_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                            throw (BusinessException) $in.read_value();
                        // Any other user exception is unexpected for this method.
                        throw new UnexpectedException($_id);
                    } catch (RemarshalException $rm) {
                        // The ORB wants the request repeated.
                        continue;
                    } finally {
                        this._releaseReply($in);
                    }
                } catch (SystemException $ex) {
                    // Mapped to its RemoteException form.
                    throw Util.mapSystemException($ex);
                }
            }
            return __result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Looks up one notification by its ID. Remotely the ID is sent as a value and the notification
     * read back as a value; locally the ID is passed uncopied and only the result is copied.
     */
    @Override
    public Notification findNotificationById(Long id) {
        // Outside the loop so the finally block of each pass can release its reply.
        InputStream $in = null;
        // Keeps the servant's throwable; nothing reads it later.
        Throwable $throwable = null;

        try {
            // Assigned only from a successful remote reply.
            Notification __result;
            while (true) {
                // The colocated case is checked first.
                if (Util.isLocal(this)) {
                    final ServantObject $so = this._servant_preinvoke("findNotificationById", _NotificationFacadeRemote_Stub.class$("com.epam.sono.facade.api.NotificationFacade"));
                    // The servant cannot be used now; loop again.
                    if ($so == null)
                        continue;
                    try {
                        final NotificationFacade $self = (NotificationFacade) $so.servant;
                        final Notification __result$ = $self.findNotificationById(id);
                        // The returned notification is copied, so changes by the caller do not
                        // reach the servant's object.
                        return (Notification) Util.copyObject(__result$, this._orb());
                    } catch (Throwable $throwable$) {
                        $throwable = $throwable$;
                        // Thrown immediately after the exception is copied and wrapped.
                        throw Util.wrapException((Throwable) Util.copyObject($throwable, this._orb()));
                    } finally {
                        this._servant_postinvoke($so);
                    }
                }
                // The outer try maps system exceptions raised during any step, including reading
                // an error reply.
                try {
                    try {
                        final OutputStream $out = (OutputStream) this._request("findNotificationById", true);
                        // The Long ID is written as a value type.
                        $out.write_value((Serializable) id);
                        $in = (InputStream) this._invoke($out);
                        // Notification is a concrete class, so it is read with read_value.
                        __result = (Notification) $in.read_value();
                        // Leaves the loop; finally releases the reply before the return below.
                        break;
                    } catch (ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        // First item of a user exception reply is its repository ID.
                        final String $_id = $in.read_string();
                        // No checked exception is declared, so this is the only form the caller
                        // sees.
                        throw new UnexpectedException($_id);
                    } catch (RemarshalException $rm) {
                        // The request is sent again on the next pass.
                        continue;
                    } finally {
                        this._releaseReply($in);
                    }
                } catch (SystemException $ex) {
                    // System exceptions become RemoteException.
                    throw Util.mapSystemException($ex);
                }
            }
            return __result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

  /**
   * Maps a list of IDs to notification types. The ID list is written as an abstract object because
   * its declared type is an interface, and the result list is read the same way.
   */
  @Override
  @SuppressWarnings("unchecked")
    public List findNotificationTypesByIds(List ids)  {
      // The handler at the end passes every exception on through rethrow$, whether it is a mapped
      // system exception or an UnexpectedException.
      try {
        // retried after a remarshal request or when no local servant is available
        while (true) {
        // The remote path is taken whenever no colocated servant is reported.
        if (!Util.isLocal(this)) {
    // Declared before the try so the finally block can release whatever reply this pass obtained.
    org.omg.CORBA_2_3.portable.InputStream in = null;
    // The outer try covers the inner one, so a system exception raised while reading an error
    // reply is mapped as well.
    try {
      try {
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findNotificationTypesByIds", true);
        // Written as an abstract object, which allows the list to be sent as a value or a
        // reference.
        Util.writeAbstractObject(out, ids);
        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
        // The List result is read as an abstract interface.
        return (List)in.read_abstract_interface();
      } catch (org.omg.CORBA.portable.ApplicationException e) {
        in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        // Repository ID of the server's user exception, read from the start of its reply.
        String id = in.read_string();
        // Reported as unexpected because the method declares no checked exceptions.
        throw new java.rmi.UnexpectedException(id);
      } catch (org.omg.CORBA.portable.RemarshalException e) {
        // The finally block releases the reply before the next pass resends the request.
        continue;
      }
    } catch (org.omg.CORBA.SystemException e) {
      // Maps the CORBA system exception to its RemoteException form.
      throw Util.mapSystemException(e);
    } finally {
      // Runs on return, throw and continue alike, so no reply stays held across retries.
      _releaseReply(in);
    }
        } else {
        // Null here means the local shortcut cannot be used; the loop repeats.
        org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findNotificationTypesByIds", class$("com.epam.sono.facade.api.NotificationFacade"));
        if (so == null)
            continue;
        try {
            // The caller's list is copied so the servant cannot change it.
            List copyOfOrb = (List) Util.copyObject(ids, _orb());
            // The servant's result is copied back as well, so neither side sees the other's
            // objects.
            return (List)Util.copyObject(((NotificationFacade)so.servant).findNotificationTypesByIds(copyOfOrb), _orb());

        } catch (Throwable ex) {
            // The throwable is copied before wrapping, keeping caller and servant objects apart.
            Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
            throw Util.wrapException(exCopy);
        } finally {
            // Pairs with the preinvoke call on every exit from the local branch.
            _servant_postinvoke(so);
        }
        }
        }
      } catch (Throwable undeclared$) {
        // Passes mapped and unexpected exceptions on without declaring them.
        throw rethrow$(undeclared$);
      }
    }

  /**
   * Returns the notifications for one document ID. The ID is sent as a value remotely and passed
   * uncopied locally, where only the result list is copied.
   */
  @Override
  @SuppressWarnings("unchecked")
    public List findNotificationsByDocId(Long documentId)  {
      // Exceptions from both paths leave through rethrow$.
      try {
        // retried after a remarshal request or when no local servant is available
        while (true) {
        // Remote path when the delegate reports no colocated servant.
        if (!Util.isLocal(this)) {
    org.omg.CORBA_2_3.portable.InputStream in = null;
    // The outer try lets system exceptions from the error-reply read be mapped too.
    try {
      try {
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findNotificationsByDocId", true);
        // The document ID is sent as a value type.
        out.write_value((java.io.Serializable) documentId);
        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
        // Read as an abstract interface because the result type is List.
        return (List)in.read_abstract_interface();
      } catch (org.omg.CORBA.portable.ApplicationException e) {
        in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        // The ID names the user exception the server raised.
        String id = in.read_string();
        // The method declares none, so it surfaces as UnexpectedException.
        throw new java.rmi.UnexpectedException(id);
      } catch (org.omg.CORBA.portable.RemarshalException e) {
        // Resend as the ORB requests; the reply is released first.
        continue;
      }
    } catch (org.omg.CORBA.SystemException e) {
      // System exceptions become RemoteException.
      throw Util.mapSystemException(e);
    } finally {
      // Releases the reply on every exit, including retries.
      _releaseReply(in);
    }
        } else {
        // A null servant object sends the loop round again.
        org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findNotificationsByDocId", class$("com.epam.sono.facade.api.NotificationFacade"));
        if (so == null)
            continue;
        try {
            // The ID goes to the servant as it is; the returned list is copied through the ORB.
            return (List)Util.copyObject(((NotificationFacade)so.servant).findNotificationsByDocId((java.lang.Long)documentId), _orb());

        } catch (Throwable ex) {
            // Copy, then wrap into the client-side form.
            Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
            throw Util.wrapException(exCopy);
        } finally {
            // Always pairs with the preinvoke call.
            _servant_postinvoke(so);
        }
        }
        }
      } catch (Throwable undeclared$) {
        // Every exception is passed on undeclared.
        throw rethrow$(undeclared$);
      }
    }

  /**
   * Returns the first notification for a document ID. Unlike the List lookups, the Notification
   * result is a concrete class and is read as a value.
   */
  @Override
    public Notification findFirstNotificationByDocId(Long documentId)  {
      // Exceptions from either path are rethrown through rethrow$.
      try {
        // retried after a remarshal request or when no local servant is available
        while (true) {
        // Remote case.
        if (!Util.isLocal(this)) {
    org.omg.CORBA_2_3.portable.InputStream in = null;
    // Outer try so system exceptions raised while handling an error reply are mapped too.
    try {
      try {
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findFirstNotificationByDocId", true);
        // The ID is written as a value type.
        out.write_value((java.io.Serializable) documentId);
        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
        // A concrete class, so read_value rather than an abstract interface read.
        return (Notification) in.read_value();
      } catch (org.omg.CORBA.portable.ApplicationException e) {
        in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        // Repository ID of the server's user exception.
        String id = in.read_string();
        // Surfaced as unexpected; no checked exception is declared.
        throw new java.rmi.UnexpectedException(id);
      } catch (org.omg.CORBA.portable.RemarshalException e) {
        // Resend on the ORB's request.
        continue;
      }
    } catch (org.omg.CORBA.SystemException e) {
      // System exceptions are mapped to RemoteException.
      throw Util.mapSystemException(e);
    } finally {
      // Released on every exit from the remote branch.
      _releaseReply(in);
    }
        } else {
        // Null sends the loop round again.
        org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findFirstNotificationByDocId", class$("com.epam.sono.facade.api.NotificationFacade"));
        if (so == null)
            continue;
        try {
            // The ID is passed unchanged; the returned notification is copied.
            return (Notification)Util.copyObject(((NotificationFacade)so.servant).findFirstNotificationByDocId((java.lang.Long)documentId), _orb());

        } catch (Throwable ex) {
            // The servant's exception is copied before wrapping.
            Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
            throw Util.wrapException(exCopy);
        } finally {
            // Paired with the preinvoke call on every exit.
            _servant_postinvoke(so);
        }
        }
        }
      } catch (Throwable undeclared$) {
        // Passes every exception on undeclared.
        throw rethrow$(undeclared$);
      }
    }

  /**
   * Finds notifications updated since lastUpdate for the given tables. The table list is written
   * as an abstract object and the date as a value, in that order, and the result list is read as
   * an abstract interface.
   */
  @Override
  @SuppressWarnings("unchecked")
    public List findUpdatedNotifications(List tables, Date lastUpdate)  {
      // All exceptions end up rethrown through rethrow$.
      try {
        // retried after a remarshal request or when no local servant is available
        while (true) {
        // Remote branch.
        if (!Util.isLocal(this)) {
    org.omg.CORBA_2_3.portable.InputStream in = null;
    // Outer try so a system exception from any remote step is mapped.
    try {
      try {
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findUpdatedNotifications", true);
        // tables first, as an abstract object because its declared type is the List interface.
        Util.writeAbstractObject(out, tables);
        // lastUpdate second, as a value type; the server reads them in this order.
        out.write_value((java.io.Serializable) lastUpdate);
        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
        // List result read as an abstract interface.
        return (List)in.read_abstract_interface();
      } catch (org.omg.CORBA.portable.ApplicationException e) {
        in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        // The reply starts with the user exception's repository ID.
        String id = in.read_string();
        // No checked exception is declared, so only UnexpectedException reaches the caller.
        throw new java.rmi.UnexpectedException(id);
      } catch (org.omg.CORBA.portable.RemarshalException e) {
        // The ORB asked for a resend.
        continue;
      }
    } catch (org.omg.CORBA.SystemException e) {
      // Mapped to RemoteException.
      throw Util.mapSystemException(e);
    } finally {
      // Released on every exit, including continue.
      _releaseReply(in);
    }
        } else {
        // A null servant object makes the loop try again.
        org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findUpdatedNotifications", class$("com.epam.sono.facade.api.NotificationFacade"));
        if (so == null)
            continue;
        try {
            // Both arguments are copied in one call; index 0 is tables and index 1 is lastUpdate,
            // matching the casts below.
            Object[] copyOfOrbArguments = Util.copyObjects(new Object[]{tables, lastUpdate}, _orb());
            // The servant gets the copies, and its result is copied back.
            return (List)Util.copyObject(((NotificationFacade)so.servant).findUpdatedNotifications((java.util.List)copyOfOrbArguments[0],(java.util.Date)copyOfOrbArguments[1]), _orb());

        } catch (Throwable ex) {
            // Copy the exception, then wrap it.
            Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
            throw Util.wrapException(exCopy);
        } finally {
            // Paired with the preinvoke call on every exit.
            _servant_postinvoke(so);
        }
        }
        }
      } catch (Throwable undeclared$) {
        // Rethrows without declaring.
        throw rethrow$(undeclared$);
      }
    }

  /**
   * Returns the sync registration entries for one table name; the name is sent as a value and the
   * List result read as an abstract interface.
   */
  @Override
  @SuppressWarnings("unchecked")
    public List getSyncRegistrationForTable(String tableName)  {
      // Exceptions from both branches leave through rethrow$.
      try {
        // retried after a remarshal request or when no local servant is available
        while (true) {
        // Remote branch.
        if (!Util.isLocal(this)) {
    org.omg.CORBA_2_3.portable.InputStream in = null;
    // Outer try so system exceptions from the error-reply read are mapped too.
    try {
      try {
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getSyncRegistrationForTable", true);
        // The table name is written as a value type.
        out.write_value((java.io.Serializable) tableName);
        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
        // Read as an abstract interface since the result is List.
        return (List)in.read_abstract_interface();
      } catch (org.omg.CORBA.portable.ApplicationException e) {
        in = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
        // Repository ID of the user exception the server raised.
        String id = in.read_string();
        // Reported as unexpected because none is declared.
        throw new java.rmi.UnexpectedException(id);
      } catch (org.omg.CORBA.portable.RemarshalException e) {
        // Resend at the ORB's request.
        continue;
      }
    } catch (org.omg.CORBA.SystemException e) {
      // System exception mapped to RemoteException.
      throw Util.mapSystemException(e);
    } finally {
      // Releases the reply on every exit.
      _releaseReply(in);
    }
        } else {
        // Null means retry.
        org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getSyncRegistrationForTable", class$("com.epam.sono.facade.api.NotificationFacade"));
        if (so == null)
            continue;
        try {
            // The table name is passed uncopied; the result list is copied.
            return (List)Util.copyObject(((NotificationFacade)so.servant).getSyncRegistrationForTable((java.lang.String)tableName), _orb());

        } catch (Throwable ex) {
            // Copy, then wrap.
            Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
            throw Util.wrapException(exCopy);
        } finally {
            // Paired with the preinvoke call.
            _servant_postinvoke(so);
        }
        }
        }
      } catch (Throwable undeclared$) {
        // Passes every exception on undeclared.
        throw rethrow$(undeclared$);
      }
    }

    /**
     * Returns sync registration entries for a table profile and user. This version checks the
     * local case first and, on the remote side, maps a system exception raised while reading an
     * error reply inside the ApplicationException handler itself.
     */
    public List getSyncRegistrationForTableProfile(String tableProfile, Long userId) {
        // Declared outside the loop and assigned on whichever path produces a result.
        List _result;
        try {
            // retried until a local servant or a remote reply is obtained
            while (true) {
                // Local path first.
                if (Util.isLocal(this)) {
                    ServantObject _so = this._servant_preinvoke("getSyncRegistrationForTableProfile", class$("com.epam.sono.facade.api.NotificationFacade"));

                    // No usable colocated servant; the loop asks again.
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // Both arguments go to the servant unchanged; only the result list is
                            // copied.
                            _result = (List)Util.copyObject(((NotificationFacade)_so.servant).getSyncRegistrationForTableProfile(tableProfile, userId), this._orb());
                            return _result;
                        } catch (Throwable _ex) {
                            // The copied exception is wrapped into its client-side form.
                            throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                        } finally {
                            // Paired with preinvoke on every exit from the local call.
                            this._servant_postinvoke(_so);
                        }
                    }
                } else {
                    // Declared outside the try so the finally block can release it.
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        // The request expects a reply.
                        OutputStream _out = (OutputStream)this._request("getSyncRegistrationForTableProfile", true);
                        // tableProfile then userId, both as values, in the order the server reads
                        // them.
                        _out.write_value((Serializable) tableProfile);
                        _out.write_value((Serializable) userId);
                        _in = (InputStream)this._invoke(_out);
                        // List result read as an abstract interface.
                        _result = (List)_in.read_abstract_interface();
                        return _result;
                    } catch (ApplicationException appEx) {
                        // Reading the error reply can itself fail; that system exception is mapped
                        // here because the outer SystemException catch of the same try does not
                        // cover its own catch blocks.
                        try {
                            _in = (InputStream)appEx.getInputStream();
                            String _id = _in.read_string();
                            // No checked exception is declared, so the server's user exception
                            // appears as UnexpectedException.
                            throw new UnexpectedException(_id);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        // The ORB requests a resend; the finally block releases the reply first.
                        continue;
                    } catch (SystemException sysEx) {
                        // System exceptions from the main request are mapped to RemoteException.
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked remote exceptions pass through undeclared
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Finds notifications for a set of document IDs of the kind described by docClass. The
     * ClassWrapper is sent as a value and the ID list as an abstract object; locally both are
     * copied together before the servant sees them.
     */
    public List findNotificationsByDocIds(ClassWrapper docClass, List docIds) {
        // Holds the copied arguments for the local call.
        Object[] _args;
        // Result of whichever path succeeds.
        List _result;
        try {
            // retried until a local servant or a remote reply is obtained
            while (true) {
                // Local case first.
                if (Util.isLocal(this)) {
                    ServantObject _so = this._servant_preinvoke("findNotificationsByDocIds", class$("com.epam.sono.facade.api.NotificationFacade"));

                    // Retry when the servant cannot be used.
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // One copyObjects call for both arguments keeps any shared reference
                            // shared; index 0 is docClass and index 1 is docIds.
                            _args = Util.copyObjects(new Object[]{docClass, docIds}, this._orb());
                            ClassWrapper _arg0_copy = (ClassWrapper)_args[0];
                            List _arg1_copy = (List)_args[1];
                            // The servant works on the copies and its result is copied back.
                            _result = (List)Util.copyObject(((NotificationFacade)_so.servant).findNotificationsByDocIds(_arg0_copy, _arg1_copy), this._orb());
                            return _result;
                        } catch (Throwable _ex) {
                            // Copy, then wrap.
                            throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                        } finally {
                            // Paired with preinvoke.
                            this._servant_postinvoke(_so);
                        }
                    }
                } else {
                    // Kept outside the try for the finally block.
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        OutputStream _out = (OutputStream)this._request("findNotificationsByDocIds", true);
                        // The ClassWrapper is sent as a value type.
                        _out.write_value((Serializable) docClass);
                        // The ID list is written as an abstract object because it is declared as
                        // the List interface.
                        Util.writeAbstractObject(_out, docIds);
                        _in = (InputStream)this._invoke(_out);
                        // List result read as an abstract interface.
                        _result = (List)_in.read_abstract_interface();
                        return _result;
                    } catch (ApplicationException appEx) {
                        // A system exception while reading the error reply is mapped here, since
                        // the sibling catch does not cover this handler.
                        try {
                            _in = (InputStream)appEx.getInputStream();
                            String _id = _in.read_string();
                            // The user exception is not declared, so it becomes
                            // UnexpectedException.
                            throw new UnexpectedException(_id);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        // Resend requested by the ORB.
                        continue;
                    } catch (SystemException sysEx) {
                        // System exceptions are mapped to RemoteException.
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked remote exceptions pass through undeclared
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns notification IDs for a java.lang.Class and a user ID. The Class is marshalled as a
     * value, which RMI-IIOP supports for class objects; locally it is copied through the ORB while
     * the user ID is passed as it is.
     */
    public List findNotificationIdsByDocIds(Class docClass, Long userId) {
        // Result of whichever path succeeds.
        List _result;
        try {
            // retried until a local servant or a remote reply is obtained
            while (true) {
                // Local case first.
                if (Util.isLocal(this)) {
                    ServantObject _so = this._servant_preinvoke("findNotificationIdsByDocIds", class$("com.epam.sono.facade.api.NotificationFacade"));

                    // Retry when the servant object is null.
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // Only the Class argument is copied; the Long is passed through.
                            Class _arg0_copy = (Class)Util.copyObject(docClass, this._orb());
                            // The result list is copied back.
                            _result = (List)Util.copyObject(((NotificationFacade)_so.servant).findNotificationIdsByDocIds(_arg0_copy, userId), this._orb());
                            return _result;
                        } catch (Throwable _ex) {
                            // Copy, then wrap.
                            throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                        } finally {
                            // Paired with preinvoke.
                            this._servant_postinvoke(_so);
                        }
                    }
                } else {
                    // Outside the try so finally can release it.
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        OutputStream _out = (OutputStream)this._request("findNotificationIdsByDocIds", true);
                        // docClass, then userId, both as values, in the server's reading order.
                        _out.write_value((Serializable) docClass);
                        _out.write_value((Serializable) userId);
                        _in = (InputStream)this._invoke(_out);
                        // Read as an abstract interface because the result is a List.
                        _result = (List)_in.read_abstract_interface();
                        return _result;
                    } catch (ApplicationException appEx) {
                        // A system exception raised while reading the error reply is mapped inside
                        // this handler.
                        try {
                            _in = (InputStream)appEx.getInputStream();
                            String _id = _in.read_string();
                            // Undeclared user exception surfaced as UnexpectedException.
                            throw new UnexpectedException(_id);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        // The ORB asked for a resend.
                        continue;
                    } catch (SystemException sysEx) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked remote exceptions pass through undeclared
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Offline counterpart of findNotificationsByDocIds, with the same arguments, order and
     * marshalling, sent under its own operation name.
     */
    public List findNotificationsByDocIdsOffline(ClassWrapper docClass, List docIds) {
        // Copied arguments for the local call.
        Object[] _args;
        // Result of whichever path succeeds.
        List _result;
        try {
            // retried until a local servant or a remote reply is obtained
            while (true) {
                // Local case first.
                if (Util.isLocal(this)) {
                    ServantObject _so = this._servant_preinvoke("findNotificationsByDocIdsOffline", class$("com.epam.sono.facade.api.NotificationFacade"));

                    // Retry when the servant cannot be used.
                    if (_so == null) {
                        continue;
                    } else {
                        try {
                            // docClass and docIds copied together; the indices follow this array.
                            _args = Util.copyObjects(new Object[]{docClass, docIds}, this._orb());
                            ClassWrapper _arg0_copy = (ClassWrapper)_args[0];
                            List _arg1_copy = (List)_args[1];
                            // The servant gets the copies; its result is copied back.
                            _result = (List)Util.copyObject(((NotificationFacade)_so.servant).findNotificationsByDocIdsOffline(_arg0_copy, _arg1_copy), this._orb());
                            return _result;
                        } catch (Throwable _ex) {
                            // Copy, then wrap.
                            throw Util.wrapException((Throwable)Util.copyObject(_ex, this._orb()));
                        } finally {
                            // Paired with preinvoke.
                            this._servant_postinvoke(_so);
                        }
                    }
                } else {
                    // Outside the try so finally can release it.
                    org.omg.CORBA_2_3.portable.InputStream _in = null;

                    try {
                        OutputStream _out = (OutputStream)this._request("findNotificationsByDocIdsOffline", true);
                        // The wrapper goes first as a value.
                        _out.write_value((Serializable) docClass);
                        // The ID list follows as an abstract object.
                        Util.writeAbstractObject(_out, docIds);
                        _in = (InputStream)this._invoke(_out);
                        // List result read as an abstract interface.
                        _result = (List)_in.read_abstract_interface();
                        return _result;
                    } catch (ApplicationException appEx) {
                        // System exceptions while reading the error reply are mapped here.
                        try {
                            _in = (InputStream)appEx.getInputStream();
                            String _id = _in.read_string();
                            // No checked exception declared, so UnexpectedException.
                            throw new UnexpectedException(_id);
                        } catch (SystemException sysEx) {
                            throw Util.mapSystemException(sysEx);
                        }
                    } catch (RemarshalException remarshalEx) {
                        // Resend at the ORB's request.
                        continue;
                    } catch (SystemException sysEx) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked remote exceptions pass through undeclared
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Asks whether reception notifications exist for a document. Locally the Boolean from the
     * servant is returned as it is; remotely it is read as a value from the reply.
     */
    @Override
    public Boolean isFnoReceptionNotificationsExistForDocId(Long docId) {
        // Every exception is passed on through rethrow$ at the end.
        try {
            // The loop ends only through return or throw.
            while (true) {
                // Local case first.
                if (Util.isLocal(this)) {
                    // The stub is its own ObjectImpl, so the casts only make that type explicit.
                    ServantObject so = ((ObjectImpl) this)._servant_preinvoke("isFnoReceptionNotificationsExistForDocId",
                            class$("com.epam.sono.facade.api.NotificationFacade"));
                    // When the servant object is null this branch falls through and the loop runs
                    // again.
                    if (so != null) {
                        try {
                            NotificationFacade sub = (NotificationFacade) so.servant;
                            // The Long argument is passed uncopied and the Boolean result returned
                            // without a copy.
                            return sub.isFnoReceptionNotificationsExistForDocId(docId);
                        } catch (Throwable ex) {
                            // The servant's exception is copied, then wrapped.
                            throw Util.wrapException((Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb()));
                        } finally {
                            ((ObjectImpl) this)._servant_postinvoke(so);
                        }
                    }
                } else {
                    // Declared before the try so the finally block can release it.
                    InputStream in = null;

                    // The outer try maps system exceptions from every remote step, including
                    // reading an error reply.
                    try {
                        try {
                            OutputStream out = (OutputStream) ((ObjectImpl) this)
                                    ._request("isFnoReceptionNotificationsExistForDocId", true);
                            // The document ID is written as a value type.
                            out.write_value((Serializable) docId);
                            in = (InputStream) ((ObjectImpl) this)._invoke(out);
                            // Boolean is a concrete class, so the reply is read as a value.
                            Boolean result = (Boolean) in.read_value();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            // The user exception's repository ID, read from the start of the
                            // reply.
                            String name = in.read_string();
                            // Not declared by the method, so it becomes UnexpectedException.
                            throw new UnexpectedException(name);
                        } catch (RemarshalException e) {
                            // request has to be sent again
                            ;
                        } finally {
                            ((ObjectImpl) this)._releaseReply(in);
                        }
                    } catch (SystemException e) {
                        // Maps to RemoteException.
                        throw Util.mapSystemException(e);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Offline counterpart of isFnoReceptionNotificationsExistForDocId, with the same single Long
     * argument and Boolean result, sent under its own operation name.
     */
    @Override
    public Boolean isFnoReceptionNotificationsExistForDocIdOffline(Long docId) {
        // All exceptions leave through rethrow$.
        try {
            // Ends only through return or throw.
            while (true) {
                // Local case first.
                if (Util.isLocal(this)) {
                    // The casts to ObjectImpl make the stub's own type explicit.
                    ServantObject so = ((ObjectImpl) this)._servant_preinvoke("isFnoReceptionNotificationsExistForDocIdOffline",
                            class$("com.epam.sono.facade.api.NotificationFacade"));
                    // A null servant object falls through to another pass.
                    if (so != null) {
                        try {
                            NotificationFacade sub = (NotificationFacade) so.servant;
                            // Argument and Boolean result are passed without copying.
                            return sub.isFnoReceptionNotificationsExistForDocIdOffline(docId);
                        } catch (Throwable ex) {
                            // Copy, then wrap.
                            throw Util.wrapException((Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb()));
                        } finally {
                            ((ObjectImpl) this)._servant_postinvoke(so);
                        }
                    }
                } else {
                    // Outside the try so finally can release it.
                    InputStream in = null;

                    // Outer try to map system exceptions raised anywhere in the remote call.
                    try {
                        try {
                            OutputStream out = (OutputStream) ((ObjectImpl) this)
                                    ._request("isFnoReceptionNotificationsExistForDocIdOffline", true);
                            // The document ID goes as a value type.
                            out.write_value((Serializable) docId);
                            in = (InputStream) ((ObjectImpl) this)._invoke(out);
                            // The Boolean result is read as a value.
                            Boolean result = (Boolean) in.read_value();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            // Repository ID of the server's user exception.
                            String name = in.read_string();
                            // Reported as unexpected.
                            throw new UnexpectedException(name);
                        } catch (RemarshalException e) {
                            // request has to be sent again
                            ;
                        } finally {
                            ((ObjectImpl) this)._releaseReply(in);
                        }
                    } catch (SystemException e) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(e);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Passes every exception on undeclared.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Asks whether FNO 332 notifications exist for a document within a container. Both Long IDs
     * are sent as values in declared order; locally they are passed uncopied and the Boolean is
     * returned as it is.
     */
    @Override
    public Boolean isFno332NotificationsExistForDocIdOffline(Long docId, Long containerId) {
        // Exceptions from both paths leave through rethrow$.
        try {
            // Ends only through return or throw.
            while (true) {
                // Local case first.
                if (Util.isLocal(this)) {
                    // The casts to ObjectImpl only make the stub's own type explicit.
                    ServantObject so = ((ObjectImpl) this)._servant_preinvoke("isFno332NotificationsExistForDocIdOffline",
                            class$("com.epam.sono.facade.api.NotificationFacade"));
                    // A null servant object falls through to another pass.
                    if (so != null) {
                        try {
                            NotificationFacade sub = (NotificationFacade) so.servant;
                            // No copying on this path: two Long arguments in, a Boolean out.
                            return sub.isFno332NotificationsExistForDocIdOffline(docId, containerId);
                        } catch (Throwable ex) {
                            // Copy, then wrap.
                            throw Util.wrapException((Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb()));
                        } finally {
                            ((ObjectImpl) this)._servant_postinvoke(so);
                        }
                    }
                } else {
                    // Outside the try so finally can release it.
                    InputStream in = null;

                    // Outer try maps system exceptions from every remote step.
                    try {
                        try {
                            OutputStream out = (OutputStream) ((ObjectImpl) this)
                                    ._request("isFno332NotificationsExistForDocIdOffline", true);
                            // docId first.
                            out.write_value((Serializable) docId);
                            // containerId second; the server reads them in this order.
                            out.write_value((Serializable) containerId);
                            in = (InputStream) ((ObjectImpl) this)._invoke(out);
                            // Boolean read as a value.
                            Boolean result = (Boolean) in.read_value();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            // The user exception's repository ID.
                            String name = in.read_string();
                            // No checked exception declared, so UnexpectedException.
                            throw new UnexpectedException(name);
                        } catch (RemarshalException e) {
                            // request has to be sent again
                            ;
                        } finally {
                            ((ObjectImpl) this)._releaseReply(in);
                        }
                    } catch (SystemException e) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(e);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Saves a notification. Locally the argument is copied before the servant sees it, so anything
     * the servant changes on it, such as an assigned ID, does not show up in the caller's object,
     * just as it would not over the wire.
     */
    @Override
    public void saveNotification(Notification notification) {
        // All exceptions leave through rethrow$.
        try {
            // Ends only through return or throw.
            while (true) {
                // Local case first.
                if (Util.isLocal(this)) {
                    ServantObject so = ((ObjectImpl) this)._servant_preinvoke("saveNotification",
                            class$("com.epam.sono.facade.api.NotificationFacade"));
                    // A null servant object falls through to another pass.
                    if (so != null) {
                        try {
                            // The copy isolates the caller's notification from the servant.
                            Notification arg0_copy = (Notification) Util.copyObject(notification, ((ObjectImpl) this)._orb());
                            NotificationFacade sub = (NotificationFacade) so.servant;
                            sub.saveNotification(arg0_copy);
                            // Nothing to copy back for a void call.
                            return;
                        } catch (Throwable ex) {
                            // Copy, then wrap.
                            throw Util.wrapException((Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb()));
                        } finally {
                            ((ObjectImpl) this)._servant_postinvoke(so);
                        }
                    }
                } else {
                    // Assigned only when an error reply has to be read.
                    org.omg.CORBA.portable.InputStream in = null;

                    // Outer try maps system exceptions from every remote step.
                    try {
                        try {
                            OutputStream out = (OutputStream) ((ObjectImpl) this)._request("saveNotification", true);
                            // The notification is sent as a value type.
                            out.write_value((Serializable) notification);
                            ((ObjectImpl) this)._invoke(out);
                            // The reply of a void operation carries nothing to read, so the stream
                            // returned by _invoke is not kept.
                            return;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            // Repository ID of the server's user exception.
                            String name = in.read_string();
                            // Reported as unexpected.
                            throw new UnexpectedException(name);
                        } catch (RemarshalException e) {
                            // request has to be sent again
                            ;
                        } finally {
                            ((ObjectImpl) this)._releaseReply(in);
                        }
                    } catch (SystemException e) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(e);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Offline counterpart of saveNotification, with the same copying and marshalling, sent under
     * its own operation name.
     */
    @Override
    public void saveNotificationOffline(Notification notification) {
        // All exceptions pass through rethrow$.
        try {
            // Ends only through return or throw.
            while (true) {
                // Local case first.
                if (Util.isLocal(this)) {
                    ServantObject so = ((ObjectImpl) this)._servant_preinvoke("saveNotificationOffline",
                            class$("com.epam.sono.facade.api.NotificationFacade"));
                    // A null servant object falls through to another pass.
                    if (so != null) {
                        try {
                            // Copied so the servant's changes stay off the caller's object.
                            Notification arg0_copy = (Notification) Util.copyObject(notification, ((ObjectImpl) this)._orb());
                            NotificationFacade sub = (NotificationFacade) so.servant;
                            sub.saveNotificationOffline(arg0_copy);
                            // Void call; nothing to return.
                            return;
                        } catch (Throwable ex) {
                            // Copy, then wrap.
                            throw Util.wrapException((Throwable) Util.copyObject(ex, ((ObjectImpl) this)._orb()));
                        } finally {
                            ((ObjectImpl) this)._servant_postinvoke(so);
                        }
                    }
                } else {
                    // Only set when an error reply is read.
                    org.omg.CORBA.portable.InputStream in = null;

                    // Outer try for system exceptions from any remote step.
                    try {
                        try {
                            OutputStream out = (OutputStream) ((ObjectImpl) this)._request("saveNotificationOffline", true);
                            // The notification travels as a value.
                            out.write_value((Serializable) notification);
                            ((ObjectImpl) this)._invoke(out);
                            // The empty reply is not read.
                            return;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            // The user exception's repository ID.
                            String name = in.read_string();
                            // Surfaced as UnexpectedException.
                            throw new UnexpectedException(name);
                        } catch (RemarshalException e) {
                            // request has to be sent again
                            ;
                        } finally {
                            ((ObjectImpl) this)._releaseReply(in);
                        }
                    } catch (SystemException e) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(e);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

  /**
   * Deletes a notification by ID, using a do-while whose body is a single if/else; the loop
   * repeats only after a remarshal request or when the colocated servant is unavailable.
   */
  @Override
  public void deleteNotification(Long notificationId) {
// Exceptions from both paths leave through rethrow$.
try {
// Remote branch when no colocated servant is reported.
do if (!Util.isLocal(this)) {
            // Set only when an error reply is read.
            InputStream in = null;
            try {
               // The request expects a reply even though the operation returns nothing.
               OutputStream out = (OutputStream)this._request("deleteNotification", true);
               // The ID is written as a value type.
               out.write_value((Serializable)notificationId);
               // The empty reply is not read.
               this._invoke(out);
               // Done; the finally block releases the reply.
               return;
            } catch (ApplicationException ex) {
               // Reading the error reply can itself raise a system exception, which is mapped here
               // because the later SystemException catch does not cover this handler.
               try {
                  in = (InputStream)ex.getInputStream();
                  // The user exception's repository ID.
                  String id = in.read_string();
                  // Not declared, so it surfaces as UnexpectedException.
                  throw new UnexpectedException(id);
               } catch (SystemException sysEx) {
                  throw Util.mapSystemException(sysEx);
               }
            } catch (RemarshalException rm) {
               // retry the request
            } catch (SystemException ex) {
               // System exceptions from the request are mapped to RemoteException.
               throw Util.mapSystemException(ex);
            } finally {
               // Released on every exit, including the retry after a remarshal request.
               this._releaseReply(in);
            }
         } else {
            // Null here sends the loop round again.
            ServantObject so = this._servant_preinvoke("deleteNotification", class$("com.epam.sono.facade.api.NotificationFacade"));
            // Only a usable servant object gets a local call.
            if (so != null) {
               // The outer try exists so postinvoke runs on both the return and the throw below.
               try {
                  try {
                     NotificationFacade target = (NotificationFacade)so.servant;
                     // The Long ID is passed to the servant uncopied.
                     target.deleteNotification(notificationId);
                  } catch (Throwable ex) {
                     // The exception is copied before wrapping.
                     Throwable copyEx = (Throwable)Util.copyObject(ex, this._orb());
                     throw Util.wrapException(copyEx);
                  }
                  // Reached only when the servant returned normally.
                  return;
               } finally {
                  // Pairs with the preinvoke call.
                  this._servant_postinvoke(so);
               }
            }
         }
      while (true);
} catch (Throwable undeclared$) {
   // Rethrows without declaring.
   throw rethrow$(undeclared$);
}
   }

   /**
    * Builds a reception notification from a string of notification data. Remotely the string goes
    * as a value and the result is read as a value; locally the copy of the servant's result is
    * taken inside the same try as the call, so a failure while copying is wrapped like a servant
    * exception.
    */
   public FnoReceptionNotification createFnoReceptionNotification(String notificationData) {
// All exceptions leave through rethrow$.
try {
// Repeats only after a remarshal request or when the servant is unavailable.
while (true) {
         // Remote branch first.
         if (!Util.isLocal(this)) {
            // Outside the try so finally can release it.
            InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("createFnoReceptionNotification", true);
               // The data string is sent as a value type.
               out.write_value((Serializable)notificationData);
               in = (InputStream)this._invoke(out);
               // FnoReceptionNotification is a concrete class, read as a value.
               FnoReceptionNotification __result = (FnoReceptionNotification)in.read_value();
               // The finally block releases the reply before returning.
               return __result;
            } catch (ApplicationException ex) {
               // A system exception while reading the error reply is mapped here.
               try {
                  in = (InputStream)ex.getInputStream();
                  // Repository ID of the server's user exception.
                  String id = in.read_string();
                  // Surfaced as UnexpectedException.
                  throw new UnexpectedException(id);
               } catch (SystemException sysEx) {
                  throw Util.mapSystemException(sysEx);
               }
            } catch (RemarshalException rm) {
               // retry the request
            } catch (SystemException ex) {
               // Mapped to RemoteException.
               throw Util.mapSystemException(ex);
            } finally {
               // Released on every exit, including retries.
               this._releaseReply(in);
            }
         } else {
            // Null means no usable servant; loop again.
            ServantObject so = this._servant_preinvoke("createFnoReceptionNotification", class$("com.epam.sono.facade.api.NotificationFacade"));
            // Local call only with a usable servant object.
            if (so != null) {
               // Outer try so postinvoke runs whether the call returns or throws.
               try {
                  // Assigned inside the inner try so the return sits outside the exception
                  // handler.
                  FnoReceptionNotification __result;
                  try {
                     NotificationFacade target = (NotificationFacade)so.servant;
                     // The argument string is passed as is; the result is copied.
                     __result = (FnoReceptionNotification)Util.copyObject(target.createFnoReceptionNotification(notificationData), this._orb());
                  } catch (Throwable ex) {
                     // Copy, then wrap.
                     Throwable copyEx = (Throwable)Util.copyObject(ex, this._orb());
                     throw Util.wrapException(copyEx);
                  }

                  // Reached only after a normal return and copy.
                  return __result;
               } finally {
                  // Pairs with preinvoke.
                  this._servant_postinvoke(so);
               }
            }
         }
      }
} catch (Throwable undeclared$) {
   // Rethrows without declaring.
   throw rethrow$(undeclared$);
}
   }

   /**
    * Returns all reception attachments of a notification as a Set, read on the remote side as an
    * abstract interface since Set is an interface type.
    */
   public Set findAllReceptionAttachment(Long notificationId) {
// All exceptions end up in rethrow$.
try {
// Ends only through return or throw.
while (true) {
         // Remote branch first.
         if (!Util.isLocal(this)) {
            // Outside the try so finally can release it.
            InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("findAllReceptionAttachment", true);
               // The notification ID is sent as a value.
               out.write_value((Serializable)notificationId);
               in = (InputStream)this._invoke(out);
               // Set is an interface, so the result is read as an abstract interface.
               Set __result = (Set)in.read_abstract_interface();
               // The finally block releases the reply first.
               return __result;
            } catch (ApplicationException ex) {
               // A system exception while reading the error reply is mapped here.
               try {
                  in = (InputStream)ex.getInputStream();
                  // The user exception's repository ID.
                  String id = in.read_string();
                  // Surfaced as unexpected.
                  throw new UnexpectedException(id);
               } catch (SystemException sysEx) {
                  throw Util.mapSystemException(sysEx);
               }
            } catch (RemarshalException rm) {
               // retry the request
            } catch (SystemException ex) {
               // Mapped to RemoteException.
               throw Util.mapSystemException(ex);
            } finally {
               // Released on every exit.
               this._releaseReply(in);
            }
         } else {
            // Null sends the loop round again.
            ServantObject so = this._servant_preinvoke("findAllReceptionAttachment", class$("com.epam.sono.facade.api.NotificationFacade"));
            // Local call only when the servant object is usable.
            if (so != null) {
               // Outer try guarantees postinvoke on both exits.
               try {
                  // Assigned in the inner try and returned outside it.
                  Set __result;
                  try {
                     NotificationFacade target = (NotificationFacade)so.servant;
                     // The ID is passed as is; the set is copied.
                     __result = (Set)Util.copyObject(target.findAllReceptionAttachment(notificationId), this._orb());
                  } catch (Throwable ex) {
                     // Copy, then wrap.
                     Throwable copyEx = (Throwable)Util.copyObject(ex, this._orb());
                     throw Util.wrapException(copyEx);
                  }

                  // Reached only after a normal call.
                  return __result;
               } finally {
                  // Pairs with preinvoke.
                  this._servant_postinvoke(so);
               }
            }
         }
      }
} catch (Throwable undeclared$) {
   // Rethrows without declaring.
   throw rethrow$(undeclared$);
}
   }

   /**
    * Returns the tab document periods of a notification, marshalled like
    * findAllReceptionAttachment but with a List result.
    */
   public List findAllTabDocPeriods(Long notificationId) {
// All exceptions end up in rethrow$.
try {
// Ends only through return or throw.
while (true) {
         // Remote branch first.
         if (!Util.isLocal(this)) {
            // Outside the try so finally can release it.
            InputStream in = null;
            try {
               OutputStream out = (OutputStream)this._request("findAllTabDocPeriods", true);
               // The notification ID goes as a value.
               out.write_value((Serializable)notificationId);
               in = (InputStream)this._invoke(out);
               // List result read as an abstract interface.
               List __result = (List)in.read_abstract_interface();
               // The reply is released before the return completes.
               return __result;
            } catch (ApplicationException ex) {
               // A system exception from the error-reply read is mapped here.
               try {
                  in = (InputStream)ex.getInputStream();
                  // Repository ID of the user exception.
                  String id = in.read_string();
                  // Reported as unexpected.
                  throw new UnexpectedException(id);
               } catch (SystemException sysEx) {
                  throw Util.mapSystemException(sysEx);
               }
            } catch (RemarshalException rm) {
               // retry the request
            } catch (SystemException ex) {
               // Mapped to RemoteException.
               throw Util.mapSystemException(ex);
            } finally {
               // Released on every exit.
               this._releaseReply(in);
            }
         } else {
            // Null means loop again.
            ServantObject so = this._servant_preinvoke("findAllTabDocPeriods", class$("com.epam.sono.facade.api.NotificationFacade"));
            // Only a usable servant object is called.
            if (so != null) {
               // Outer try for postinvoke on both exits.
               try {
                  // Set inside the inner try and returned outside it.
                  List __result;
                  try {
                     NotificationFacade target = (NotificationFacade)so.servant;
                     // The result list is copied.
                     __result = (List)Util.copyObject(target.findAllTabDocPeriods(notificationId), this._orb());
                  } catch (Throwable ex) {
                     // Copy, then wrap.
                     Throwable copyEx = (Throwable)Util.copyObject(ex, this._orb());
                     throw Util.wrapException(copyEx);
                  }

                  // Only after a normal call.
                  return __result;
               } finally {
                  // Pairs with preinvoke.
                  this._servant_postinvoke(so);
               }
            }
         }
      }
} catch (Throwable undeclared$) {
   // Rethrows without declaring.
   throw rethrow$(undeclared$);
}
   }

   /**
    * Returns the RNN list. The operation has no arguments, so the request stream goes to _invoke
    * without any writes.
    */
   public List findRnnList() {
// All exceptions end up in rethrow$.
try {
// Ends only through return or throw.
while (true) {
         // Remote branch first.
         if (!Util.isLocal(this)) {
            // Outside the try so finally can release it.
            InputStream in = null;
            try {
               in = (InputStream)this._invoke((OutputStream)this._request("findRnnList", true));
               // List result read as an abstract interface.
               List __result = (List)in.read_abstract_interface();
               // The finally block releases the reply first.
               return __result;
            } catch (ApplicationException ex) {
               // A system exception while reading the error reply is mapped here.
               try {
                  in = (InputStream)ex.getInputStream();
                  // The user exception's repository ID.
                  String id = in.read_string();
                  // Surfaced as UnexpectedException.
                  throw new UnexpectedException(id);
               } catch (SystemException sysEx) {
                  throw Util.mapSystemException(sysEx);
               }
            } catch (RemarshalException rm) {
               // retry the request
            } catch (SystemException ex) {
               // Mapped to RemoteException.
               throw Util.mapSystemException(ex);
            } finally {
               // Released on every exit.
               this._releaseReply(in);
            }
         } else {
            // A null servant object means retry.
            ServantObject so = this._servant_preinvoke("findRnnList", class$("com.epam.sono.facade.api.NotificationFacade"));
            // Local call only with a usable servant.
            if (so != null) {
               // Outer try so postinvoke always runs.
               try {
                  // Assigned in the inner try, returned outside it.
                  List __result;
                  try {
                     NotificationFacade target = (NotificationFacade)so.servant;
                     // The list is copied for the caller.
                     __result = (List)Util.copyObject(target.findRnnList(), this._orb());
                  } catch (Throwable ex) {
                     // Copy, then wrap.
                     Throwable copyEx = (Throwable)Util.copyObject(ex, this._orb());
                     throw Util.wrapException(copyEx);
                  }

                  // Only after a normal call.
                  return __result;
               } finally {
                  // Pairs with preinvoke.
                  this._servant_postinvoke(so);
               }
            }
         }
      }
} catch (Throwable undeclared$) {
   // Rethrows without declaring.
   throw rethrow$(undeclared$);
}
   }

    /**
     * Looks up FNO names for the string argument and returns them as a GenericMapWrapper, which on
     * the remote side is read as a plain serializable value and then cast.
     */
    public com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper findFnoNames(String s) {
        // All exceptions end up in rethrow$.
        try {
            // Ends only through return or throw.
            while (true) {
                // Remote branch first.
                if (!Util.isLocal(this)) {
                    // Outside the try so finally can release it.
                    InputStream $in = null;
                    // The outer try also maps system exceptions from the error-reply read.
                    try {
                        try {
                            OutputStream $out =
                                    (OutputStream) _request("findFnoNames", true);
                            // The string is cast to Serializable so it is written as a value type.
                            java.io.Serializable  arg0_tmp
                                    = (java.io.Serializable )
                                    s;

                            // The single argument is written before the call.
                            $out.write_value(arg0_tmp);
                            // Sends the request and waits for the reply.
                            $in = (InputStream) _invoke($out);
                            // The result is read as a value; the cast to the wrapper type comes on
                            // return, so a reply of another type fails there with
                            // ClassCastException.
                            java.io.Serializable $result = (java.io.Serializable )
                                    $in.read_value();
                            return ((com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper) $result);
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            // The server sent a user exception.
                            $in = (InputStream) $ex.getInputStream();
                            // Its repository ID comes first in the reply.
                            String _id = $in.read_string();
                            // Surfaced as UnexpectedException since none is declared.
                            throw new UnexpectedException(_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // retry the call
                            continue;
                        }
                    } catch (SystemException $se) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException($se);
                    } finally {
                        // Released on every exit, including continue.
                        _releaseReply($in);
                    }
                } else {
                    // The colocated servant, if it can be used now.
                    ServantObject $so =
                            _servant_preinvoke("findFnoNames",
                                    class$("com.epam.sono.facade.api.NotificationFacade"));
                    // Null means the loop tries again.
                    if ($so == null) {
                        continue;
                    }
                    // The finally block pairs this call with postinvoke.
                    try {
                        // The servant is reached through the NotificationFacade interface.
                        com.epam.sono.facade.api.NotificationFacade servant = (com.epam.sono.facade.api.NotificationFacade) $so.servant;
                        // The string argument is passed as it is.
                        com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper $result =
                                servant.findFnoNames(s);
                        // The wrapper is copied through the ORB before it reaches the caller.
                        return (com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper)
                                Util.copyObject(
                                        $result, (org.omg.CORBA.ORB) _orb());
                    } catch (java.lang.Throwable $ex) {
                        // The exception is copied first.
                        java.lang.Throwable $waex = (java.lang.Throwable)
                                Util.copyObject($ex,
                                        (org.omg.CORBA.ORB) _orb());
                        // Then wrapped into its client-side form.
                        throw Util.wrapException($waex);
                    } finally {
                        // Pairs with preinvoke.
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns tax committee names as a GenericMapWrapper; the operation takes no arguments and the
     * result is read as a value, then cast.
     */
    public com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper findTaxCommitteeNames() {
        // All exceptions end up in rethrow$.
        try {
            // Ends only through return or throw.
            while (true) {
                // Remote branch first.
                if (!Util.isLocal(this)) {
                    // Outside the try so finally can release it.
                    InputStream $in = null;
                    // The outer try maps system exceptions from every remote step.
                    try {
                        try {
                            // No arguments follow the request header.
                            OutputStream $out =
                                    (OutputStream) _request("findTaxCommitteeNames", true);
                            // Sends and waits for the reply.
                            $in = (InputStream) _invoke($out);
                            // Read as a value and cast to the wrapper on return.
                            java.io.Serializable $result = (java.io.Serializable )
                                    $in.read_value();
                            return ((com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper) $result);
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            // The user exception's reply stream.
                            $in = (InputStream) $ex.getInputStream();
                            // Its repository ID.
                            String _id = $in.read_string();
                            // Surfaced as UnexpectedException.
                            throw new UnexpectedException(_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // retry the call
                            continue;
                        }
                    } catch (SystemException $se) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException($se);
                    } finally {
                        // Released on every exit.
                        _releaseReply($in);
                    }
                } else {
                    // The colocated servant, if usable.
                    ServantObject $so =
                            _servant_preinvoke("findTaxCommitteeNames",
                                    class$("com.epam.sono.facade.api.NotificationFacade"));
                    // Null sends the loop round again.
                    if ($so == null) {
                        continue;
                    }
                    // Postinvoke follows in finally.
                    try {
                        // Call through the NotificationFacade interface.
                        com.epam.sono.facade.api.NotificationFacade servant = (com.epam.sono.facade.api.NotificationFacade) $so.servant;
                        // No arguments to copy.
                        com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper $result =
                                servant.findTaxCommitteeNames();
                        // The wrapper is copied before return.
                        return (com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper)
                                Util.copyObject(
                                        $result, (org.omg.CORBA.ORB) _orb());
                    } catch (java.lang.Throwable $ex) {
                        // Copy the exception first.
                        java.lang.Throwable $waex = (java.lang.Throwable)
                                Util.copyObject($ex,
                                        (org.omg.CORBA.ORB) _orb());
                        // Then wrap it.
                        throw Util.wrapException($waex);
                    } finally {
                        // Pairs with preinvoke.
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns tax committee codes as a List, read remotely as an abstract interface.
     */
    public List findTaxCommitteeCodes() {
        // All exceptions end up in rethrow$.
        try {
            // Ends only through return or throw.
            while (true) {
                // Remote branch first.
                if (!Util.isLocal(this)) {
                    // Outside the try so finally can release it.
                    InputStream $in = null;
                    // The outer try maps system exceptions from every remote step.
                    try {
                        try {
                            // No arguments are written.
                            OutputStream $out =
                                    (OutputStream) _request("findTaxCommitteeCodes", true);
                            // Sends and waits.
                            $in = (InputStream) _invoke($out);
                            // Read as an abstract interface because the result is a List.
                            Object $result =
                                    $in.read_abstract_interface();
                            return ((List) $result);
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            // The user exception's reply stream.
                            $in = (InputStream) $ex.getInputStream();
                            // Its repository ID.
                            String _id = $in.read_string();
                            // Reported as unexpected.
                            throw new UnexpectedException(_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // retry the call
                            continue;
                        }
                    } catch (SystemException $se) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException($se);
                    } finally {
                        // Released on every exit.
                        _releaseReply($in);
                    }
                } else {
                    // The colocated servant, if usable.
                    ServantObject $so =
                            _servant_preinvoke("findTaxCommitteeCodes",
                                    class$("com.epam.sono.facade.api.NotificationFacade"));
                    // Null means retry.
                    if ($so == null) {
                        continue;
                    }
                    // Postinvoke follows in finally.
                    try {
                        // Call through the facade interface.
                        com.epam.sono.facade.api.NotificationFacade servant = (com.epam.sono.facade.api.NotificationFacade) $so.servant;
                        // Nothing to copy going in.
                        List $result =
                                servant.findTaxCommitteeCodes();
                        // The list is copied for the caller.
                        return (List)
                                Util.copyObject(
                                        $result, (org.omg.CORBA.ORB) _orb());
                    } catch (java.lang.Throwable $ex) {
                        // Copy the exception first.
                        java.lang.Throwable $waex = (java.lang.Throwable)
                                Util.copyObject($ex,
                                        (org.omg.CORBA.ORB) _orb());
                        // Then wrap it.
                        throw Util.wrapException($waex);
                    } finally {
                        // Pairs with preinvoke.
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns all document statuses as a List, marshalled exactly like findTaxCommitteeCodes.
     */
    public List findAllDocStatuses() {
        // All exceptions end up in rethrow$.
        try {
            // Ends only through return or throw.
            while (true) {
                // Remote branch first.
                if (!Util.isLocal(this)) {
                    // Outside the try so finally can release it.
                    InputStream $in = null;
                    // The outer try maps system exceptions from every remote step.
                    try {
                        try {
                            // No arguments are written.
                            OutputStream $out =
                                    (OutputStream) _request("findAllDocStatuses", true);
                            // Sends and waits.
                            $in = (InputStream) _invoke($out);
                            // Read as an abstract interface.
                            Object $result =
                                    $in.read_abstract_interface();
                            return ((List) $result);
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            // The user exception's reply stream.
                            $in = (InputStream) $ex.getInputStream();
                            // Its repository ID.
                            String _id = $in.read_string();
                            // Reported as unexpected.
                            throw new UnexpectedException(_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // retry the call
                            continue;
                        }
                    } catch (SystemException $se) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException($se);
                    } finally {
                        // Released on every exit.
                        _releaseReply($in);
                    }
                } else {
                    // The colocated servant, if usable.
                    ServantObject $so =
                            _servant_preinvoke("findAllDocStatuses",
                                    class$("com.epam.sono.facade.api.NotificationFacade"));
                    // Null means retry.
                    if ($so == null) {
                        continue;
                    }
                    // Postinvoke follows in finally.
                    try {
                        // Call through the facade interface.
                        com.epam.sono.facade.api.NotificationFacade servant = (com.epam.sono.facade.api.NotificationFacade) $so.servant;
                        // No arguments to copy.
                        List $result =
                                servant.findAllDocStatuses();
                        // The list is copied for the caller.
                        return (List)
                                Util.copyObject(
                                        $result, (org.omg.CORBA.ORB) _orb());
                    } catch (java.lang.Throwable $ex) {
                        // Copy the exception first.
                        java.lang.Throwable $waex = (java.lang.Throwable)
                                Util.copyObject($ex,
                                        (org.omg.CORBA.ORB) _orb());
                        // Then wrap it.
                        throw Util.wrapException($waex);
                    } finally {
                        // Pairs with preinvoke.
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns all declaration types as a List, with the same no-argument marshalling as
     * findAllDocStatuses.
     */
    public List findAllDeclarationTypes() {
        // All exceptions end up in rethrow$.
        try {
            // Ends only through return or throw.
            while (true) {
                // Remote branch first.
                if (!Util.isLocal(this)) {
                    // Outside the try so finally can release it.
                    InputStream $in = null;
                    // The outer try maps system exceptions from every remote step.
                    try {
                        try {
                            // No arguments are written.
                            OutputStream $out =
                                    (OutputStream) _request("findAllDeclarationTypes", true);
                            // Sends and waits.
                            $in = (InputStream) _invoke($out);
                            // Read as an abstract interface.
                            Object $result =
                                    $in.read_abstract_interface();
                            return ((List) $result);
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            // The user exception's reply stream.
                            $in = (InputStream) $ex.getInputStream();
                            // Its repository ID.
                            String _id = $in.read_string();
                            // Reported as unexpected.
                            throw new UnexpectedException(_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // retry the call
                            continue;
                        }
                    } catch (SystemException $se) {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException($se);
                    } finally {
                        // Released on every exit.
                        _releaseReply($in);
                    }
                } else {
                    // The colocated servant, if usable.
                    ServantObject $so =
                            _servant_preinvoke("findAllDeclarationTypes",
                                    class$("com.epam.sono.facade.api.NotificationFacade"));
                    // Null means retry.
                    if ($so == null) {
                        continue;
                    }
                    // Postinvoke follows in finally.
                    try {
                        // Call through the facade interface.
                        com.epam.sono.facade.api.NotificationFacade servant = (com.epam.sono.facade.api.NotificationFacade) $so.servant;
                        // No arguments to copy.
                        List $result =
                                servant.findAllDeclarationTypes();
                        // The list is copied for the caller.
                        return (List)
                                Util.copyObject(
                                        $result, (org.omg.CORBA.ORB) _orb());
                    } catch (java.lang.Throwable $ex) {
                        // Copy the exception first.
                        java.lang.Throwable $waex = (java.lang.Throwable)
                                Util.copyObject($ex,
                                        (org.omg.CORBA.ORB) _orb());
                        // Then wrap it.
                        throw Util.wrapException($waex);
                    } finally {
                        // Pairs with preinvoke.
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns all media types. The remote block has no else: it always returns, throws or
     * continues, so the servant code after it runs only when the object is local.
     */
    public List findAllMediaTypes()
    {
        // All exceptions end up in rethrow$.
        try
        {
            // Ends only through return or throw.
            while(true)
            {
                // Remote branch.
                if(!Util.isLocal(this))
                {
                    // Outside the try so finally can release it.
                    org.omg.CORBA_2_3.portable.InputStream inputstream = null;
                    // The outer try maps system exceptions, including those from reading an error
                    // reply.
                    try
                    {
                        try
                        {
                            // No arguments are written.
                            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findAllMediaTypes", true);
                            // Sends and waits.
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputstream);
                            // Read as an abstract interface because the result is a List.
                            List list1 = (List)inputstream.read_abstract_interface();
                            // The finally block releases the reply first.
                            return list1;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            // The server raised a user exception.
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                            // Its repository ID is read from the reply.
                            String s = inputstream.read_string();
                            // Surfaced as UnexpectedException.
                            throw new UnexpectedException(s);
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // retry the whole call
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        // Released on every exit from the remote block.
                        _releaseReply(inputstream);
                    }
                }
                // Reached only for a local object.
                ServantObject servantobject = _servant_preinvoke("findAllMediaTypes", class$("com.epam.sono.facade.api.NotificationFacade"));
                // When null, the loop simply starts another pass.
                if(servantobject != null)
                {
                    // Postinvoke follows in finally.
                    try
                    {
                        // The servant's list is copied for the caller.
                        List list = (List)Util.copyObject(((NotificationFacade)servantobject.servant).findAllMediaTypes(), _orb());
                        // Returned after postinvoke runs.
                        return list;
                    }
                    catch(Throwable throwable)
                    {
                        // Copy the exception first.
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        // Then wrap it.
                        throw Util.wrapException(throwable1);
                    }
                    finally
                    {
                        // Pairs with preinvoke.
                        _servant_postinvoke(servantobject);
                    }
                }
            }
        }
        catch(Throwable undeclared$)
        {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Saves a notification history entry; locally the entry is copied before the servant sees it,
     * remotely it is sent as a value and the empty reply is not read.
     */
    public void saveNotificationHistory(LogNotificationHistory logNotificationHistory)
    {
        // All exceptions end up in rethrow$.
        try
        {
            // Ends only through return or throw.
            while(true)
            {
                // Remote branch; it always returns, throws or continues, so the servant code below
                // runs only for a local object.
                if(!Util.isLocal(this))
                {
                    // Set only when an error reply is read.
                    org.omg.CORBA_2_3.portable.InputStream inputstream = null;
                    // The outer try maps system exceptions from every remote step.
                    try
                    {
                        try
                        {
                            // The request expects a reply.
                            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)_request("saveNotificationHistory", true);
                            // The history entry goes as a value type.
                            outputstream.write_value((Serializable)logNotificationHistory);
                            // A void operation, so the reply stream is not kept.
                            _invoke(outputstream);
                            // Done; the finally block runs first.
                            return;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            // The server raised a user exception.
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                            // Its repository ID.
                            String s = inputstream.read_string();
                            // Surfaced as UnexpectedException.
                            throw new UnexpectedException(s);
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // retry the whole call
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        // Released on every exit.
                        _releaseReply(inputstream);
                    }
                }
                // Reached only for a local object.
                ServantObject servantobject = _servant_preinvoke("saveNotificationHistory", class$("com.epam.sono.facade.api.NotificationFacade"));
                // Null starts another pass.
                if(servantobject != null)
                {
                    // Postinvoke follows in finally.
                    try
                    {
                        // The copy keeps the servant's changes off the caller's entry.
                        LogNotificationHistory logNotificationHistory1 = (LogNotificationHistory)Util.copyObject(logNotificationHistory, _orb());
                        ((NotificationFacade)servantobject.servant).saveNotificationHistory(logNotificationHistory1);
                        // Void call; nothing to return.
                        return;
                    }
                    catch(Throwable throwable)
                    {
                        // Copy the exception first.
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        // Then wrap it.
                        throw Util.wrapException(throwable1);
                    }
                    finally
                    {
                        // Pairs with preinvoke.
                        _servant_postinvoke(servantobject);
                    }
                }
            }
        }
        catch(Throwable undeclared$)
        {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the history entries for the given Long, sent remotely as a value; locally the Long
     * is passed as is and only the result is copied.
     */
    public List findAllNotificationHistory(Long long1)
    {
        // All exceptions end up in rethrow$.
        try
        {
            // Ends only through return or throw.
            while(true)
            {
                // Remote branch; the servant code below runs only for a local object.
                if(!Util.isLocal(this))
                {
                    // Outside the try so finally can release it.
                    org.omg.CORBA_2_3.portable.InputStream inputstream = null;
                    // The outer try maps system exceptions from every remote step.
                    try
                    {
                        try
                        {
                            // The request expects a reply.
                            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findAllNotificationHistory", true);
                            // The ID is written as a value.
                            outputstream.write_value((Serializable)long1);
                            // Sends and waits.
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputstream);
                            // Read as an abstract interface.
                            List list1 = (List)inputstream.read_abstract_interface();
                            // The finally block releases the reply first.
                            return list1;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            // The server raised a user exception.
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                            // Its repository ID.
                            String s = inputstream.read_string();
                            // Reported as unexpected.
                            throw new UnexpectedException(s);
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // retry the whole call
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        // Released on every exit.
                        _releaseReply(inputstream);
                    }
                }
                // Local object only.
                ServantObject servantobject = _servant_preinvoke("findAllNotificationHistory", class$("com.epam.sono.facade.api.NotificationFacade"));
                // Null starts another pass.
                if(servantobject != null)
                {
                    // Postinvoke follows in finally.
                    try
                    {
                        // The list is copied for the caller.
                        List list = (List)Util.copyObject(((NotificationFacade)servantobject.servant).findAllNotificationHistory(long1), _orb());
                        // Returned after postinvoke.
                        return list;
                    }
                    catch(Throwable throwable)
                    {
                        // Copy the exception first.
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        // Then wrap it.
                        throw Util.wrapException(throwable1);
                    }
                    finally
                    {
                        // Pairs with preinvoke.
                        _servant_postinvoke(servantobject);
                    }
                }
            }
        }
        catch(Throwable undeclared$)
        {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the TND letters linked to a history entry ID, marshalled like
     * findAllNotificationHistory.
     */
    public List findLetterTNDByLogNotificationHistoryId(Long long1)
    {
        // All exceptions end up in rethrow$.
        try
        {
            // Ends only through return or throw.
            while(true)
            {
                // Remote branch; the servant code below is reached only for a local object.
                if(!Util.isLocal(this))
                {
                    // Outside the try so finally can release it.
                    org.omg.CORBA_2_3.portable.InputStream inputstream = null;
                    // The outer try maps system exceptions from every remote step.
                    try
                    {
                        try
                        {
                            // The request expects a reply.
                            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)_request("findLetterTNDByLogNotificationHistoryId", true);
                            // The ID goes as a value.
                            outputstream.write_value((Serializable)long1);
                            // Sends and waits.
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputstream);
                            // Read as an abstract interface.
                            List list1 = (List)inputstream.read_abstract_interface();
                            // The finally block releases the reply first.
                            return list1;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            // The server raised a user exception.
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                            // Its repository ID.
                            String s = inputstream.read_string();
                            // Reported as unexpected.
                            throw new UnexpectedException(s);
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // retry the whole call
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        // Released on every exit.
                        _releaseReply(inputstream);
                    }
                }
                // Local object only.
                ServantObject servantobject = _servant_preinvoke("findLetterTNDByLogNotificationHistoryId", class$("com.epam.sono.facade.api.NotificationFacade"));
                // Null starts another pass.
                if(servantobject != null)
                {
                    // Postinvoke follows in finally.
                    try
                    {
                        // The list is copied for the caller.
                        List list = (List)Util.copyObject(((NotificationFacade)servantobject.servant).findLetterTNDByLogNotificationHistoryId(long1), _orb());
                        // Returned after postinvoke.
                        return list;
                    }
                    catch(Throwable throwable)
                    {
                        // Copy the exception first.
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        // Then wrap it.
                        throw Util.wrapException(throwable1);
                    }
                    finally
                    {
                        // Pairs with preinvoke.
                        _servant_postinvoke(servantobject);
                    }
                }
            }
        }
        catch(Throwable undeclared$)
        {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Calls resign for the given Long and returns the Boolean outcome; locally neither the
     * argument nor the result is copied.
     */
    public Boolean resign(Long long1)
    {
        // All exceptions end up in rethrow$.
        try
        {
            // Ends only through return or throw.
            while(true)
            {
                // Remote branch; the servant code below runs only for a local object.
                if(!Util.isLocal(this))
                {
                    // Outside the try so finally can release it.
                    org.omg.CORBA_2_3.portable.InputStream inputstream = null;
                    // The outer try maps system exceptions from every remote step.
                    try
                    {
                        try
                        {
                            // The request expects a reply.
                            org.omg.CORBA_2_3.portable.OutputStream outputstream = (org.omg.CORBA_2_3.portable.OutputStream)_request("resign", true);
                            // The ID goes as a value.
                            outputstream.write_value((Serializable)long1);
                            // Sends and waits.
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)_invoke(outputstream);
                            // Boolean is a concrete class, read as a value.
                            Boolean boolean2 = (Boolean)inputstream.read_value();
                            // The finally block releases the reply first.
                            return boolean2;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            // The server raised a user exception.
                            inputstream = (org.omg.CORBA_2_3.portable.InputStream)applicationexception.getInputStream();
                            // Its repository ID.
                            String s = inputstream.read_string();
                            // Surfaced as UnexpectedException.
                            throw new UnexpectedException(s);
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // retry the whole call
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        // Mapped to RemoteException.
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        // Released on every exit.
                        _releaseReply(inputstream);
                    }
                }
                // Local object only.
                ServantObject servantobject = _servant_preinvoke("resign", class$("com.epam.sono.facade.api.NotificationFacade"));
                // Null starts another pass.
                if(servantobject != null)
                {
                    // Postinvoke follows in finally.
                    try
                    {
                        // The Boolean is returned straight from the servant.
                        Boolean boolean1 = ((NotificationFacade)servantobject.servant).resign(long1);
                        // Returned after postinvoke.
                        return boolean1;
                    }
                    catch(Throwable throwable)
                    {
                        // Copy the exception first.
                        Throwable throwable1 = (Throwable)Util.copyObject(throwable, _orb());
                        // Then wrap it.
                        throw Util.wrapException(throwable1);
                    }
                    finally
                    {
                        // Pairs with preinvoke.
                        _servant_postinvoke(servantobject);
                    }
                }
            }
        }
        catch(Throwable undeclared$)
        {
            // Rethrows without declaring.
            throw rethrow$(undeclared$);
        }
    }

	/**
	 * Finds the latest notification of a given class for an FNO ID. The Class argument is copied
	 * locally and sent as a value remotely, followed by the Long ID; the Notification result is a
	 * concrete class and is read as a value.
	 */
	@Override
	public Notification findLastNotificationByFnoID(Class notificationType, Long id) {
		// All exceptions end up in rethrow$.
		try {
			// Ends only through return or throw.
			while (true) {
				// Local case first.
				if (Util.isLocal(this)) {
					// The casts to ObjectImpl make the stub's own type explicit.
					ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findLastNotificationByFnoID", class$("com.epam.sono.facade.api.NotificationFacade"));
					// When null, the branch falls through and the loop runs again.
					if (servantObject != null) {
						// Postinvoke follows in finally.
						try {
							// The Class argument is copied; the Long ID is passed as it is.
							Class typeCopy = (Class) Util.copyObject(notificationType, ((ObjectImpl) this)._orb());
							// The returned notification is copied for the caller.
							return (Notification) Util.copyObject(((NotificationFacade) servantObject.servant).findLastNotificationByFnoID(typeCopy, id), ((ObjectImpl) this)._orb());
						} catch (Throwable thrown) {
							// Copy, then wrap.
							throw Util.wrapException((Throwable) Util.copyObject(thrown, ((ObjectImpl) this)._orb()));
						} finally {
							((ObjectImpl) this)._servant_postinvoke(servantObject);
						}
					}
				} else {
					// Outside the try so finally can release it.
					InputStream in = null;

					// Remote call; the error reply is read in a nested try.
					try {
						// The request expects a reply.
						OutputStream out = (OutputStream) ((ObjectImpl) this)._request("findLastNotificationByFnoID", true);
						// notificationType first, as a value.
						out.write_value((Serializable) notificationType);
						// id second; the server reads them in this order.
						out.write_value((Serializable) id);
						in = (InputStream) ((ObjectImpl) this)._invoke(out);
						// Read as a value because Notification is a concrete class.
						return (Notification) in.read_value();
					} catch (ApplicationException applicationException) {
						// A system exception while reading the error reply is mapped here, because
						// the sibling SystemException catch does not cover this handler.
						try {
							in = (InputStream) applicationException.getInputStream();
							// The user exception's repository ID.
							String exceptionId = in.read_string();
							// Reported as unexpected.
							throw new UnexpectedException(exceptionId);
						} catch (SystemException systemException) {
							// Mapped to RemoteException.
							throw Util.mapSystemException(systemException);
						}
					} catch (RemarshalException remarshalException) {
						// the ORB asks for the request to be sent again
						continue;
					} catch (SystemException systemException) {
						// System exceptions from the request itself.
						throw Util.mapSystemException(systemException);
					} finally {
						((ObjectImpl) this)._releaseReply(in);
					}
				}
			}
		} catch (Throwable undeclared$) {
			// Rethrows without declaring.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Finds notifications for a document registration number within the kind named by the
	 * ClassWrapper; the wrapper is copied locally and sent as a value remotely, followed by the
	 * number.
	 */
	@Override
	public List findNotificationsByDocRegNum(ClassWrapper classWrapper, String docRegNum) {
		// All exceptions end up in rethrow$.
		try {
			// Ends only through return or throw.
			while (true) {
				// Local case first.
				if (Util.isLocal(this)) {
					// The casts make the stub's own ObjectImpl type explicit.
					ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findNotificationsByDocRegNum", class$("com.epam.sono.facade.api.NotificationFacade"));
					// A null servant object falls through to another pass.
					if (servantObject != null) {
						// Postinvoke follows in finally.
						try {
							// The wrapper is copied; the string is passed as is.
							ClassWrapper wrapperCopy = (ClassWrapper) Util.copyObject(classWrapper, ((ObjectImpl) this)._orb());
							// The result list is copied for the caller.
							return (List) Util.copyObject(((NotificationFacade) servantObject.servant).findNotificationsByDocRegNum(wrapperCopy, docRegNum), ((ObjectImpl) this)._orb());
						} catch (Throwable thrown) {
							// Copy, then wrap.
							throw Util.wrapException((Throwable) Util.copyObject(thrown, ((ObjectImpl) this)._orb()));
						} finally {
							((ObjectImpl) this)._servant_postinvoke(servantObject);
						}
					}
				} else {
					// Outside the try so finally can release it.
					InputStream in = null;

					// Remote call.
					try {
						// The request expects a reply.
						OutputStream out = (OutputStream) ((ObjectImpl) this)._request("findNotificationsByDocRegNum", true);
						// The wrapper goes first as a value.
						out.write_value((Serializable) classWrapper);
						// Then the registration number.
						out.write_value((Serializable) docRegNum);
						in = (InputStream) ((ObjectImpl) this)._invoke(out);
						// Read as an abstract interface because the result is a List.
						return (List) in.read_abstract_interface();
					} catch (ApplicationException applicationException) {
						// System exceptions from the error-reply read are mapped here.
						try {
							in = (InputStream) applicationException.getInputStream();
							// The user exception's repository ID.
							String exceptionId = in.read_string();
							// Reported as unexpected.
							throw new UnexpectedException(exceptionId);
						} catch (SystemException systemException) {
							// Mapped to RemoteException.
							throw Util.mapSystemException(systemException);
						}
					} catch (RemarshalException remarshalException) {
						// the ORB asks for the request to be sent again
						continue;
					} catch (SystemException systemException) {
						// System exceptions from the request itself.
						throw Util.mapSystemException(systemException);
					} finally {
						((ObjectImpl) this)._releaseReply(in);
					}
				}
			}
		} catch (Throwable undeclared$) {
			// Rethrows without declaring.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Finds notifications to sync from a given list since lastSyncDate. The list is written as an
	 * abstract object and the date as a value; locally both are copied together.
	 */
	@Override
	public List findNotificationsForSync(List notifications, Date lastSyncDate) {
		// All exceptions end up in rethrow$.
		try {
			// Ends only through return or throw.
			while (true) {
				// Local case first.
				if (Util.isLocal(this)) {
					// The casts make the stub's own ObjectImpl type explicit.
					ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findNotificationsForSync", class$("com.epam.sono.facade.api.NotificationFacade"));
					// A null servant object falls through to another pass.
					if (servantObject != null) {
						// Postinvoke follows in finally.
						try {
							// One copyObjects call for both arguments; index 0 is the list and
							// index 1 the date.
							Object[] copies = Util.copyObjects(new Object[]{notifications, lastSyncDate}, ((ObjectImpl) this)._orb());
							List notificationsCopy = (List) copies[0];
							Date lastSyncDateCopy = (Date) copies[1];
							// The servant gets the copies, and its result is copied back.
							return (List) Util.copyObject(((NotificationFacade) servantObject.servant).findNotificationsForSync(notificationsCopy, lastSyncDateCopy), ((ObjectImpl) this)._orb());
						} catch (Throwable thrown) {
							// Copy, then wrap.
							throw Util.wrapException((Throwable) Util.copyObject(thrown, ((ObjectImpl) this)._orb()));
						} finally {
							((ObjectImpl) this)._servant_postinvoke(servantObject);
						}
					}
				} else {
					// Outside the try so finally can release it.
					InputStream in = null;

					// Remote call.
					try {
						// The request expects a reply.
						OutputStream out = (OutputStream) ((ObjectImpl) this)._request("findNotificationsForSync", true);
						// The list is written as an abstract object since it is declared as an
						// interface.
						Util.writeAbstractObject(out, notifications);
						// Then the date as a value; the server reads them in this order.
						out.write_value((Serializable) lastSyncDate);
						in = (InputStream) ((ObjectImpl) this)._invoke(out);
						// Read as an abstract interface.
						return (List) in.read_abstract_interface();
					} catch (ApplicationException applicationException) {
						// System exceptions from the error-reply read are mapped here.
						try {
							in = (InputStream) applicationException.getInputStream();
							// The user exception's repository ID.
							String exceptionId = in.read_string();
							// Reported as unexpected.
							throw new UnexpectedException(exceptionId);
						} catch (SystemException systemException) {
							// Mapped to RemoteException.
							throw Util.mapSystemException(systemException);
						}
					} catch (RemarshalException remarshalException) {
						// the ORB asks for the request to be sent again
						continue;
					} catch (SystemException systemException) {
						// System exceptions from the request itself.
						throw Util.mapSystemException(systemException);
					} finally {
						((ObjectImpl) this)._releaseReply(in);
					}
				}
			}
		} catch (Throwable undeclared$) {
			// Rethrows without declaring.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns the RNNs that belong to a head RNN; the string argument needs no copy locally and is
	 * sent as a value remotely.
	 */
	@Override
	public List findRnnsByHeadRnn(String headRnn) {
		// All exceptions end up in rethrow$.
		try {
			// Ends only through return or throw.
			while (true) {
				// Local case first.
				if (Util.isLocal(this)) {
					// The casts make the stub's own ObjectImpl type explicit.
					ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findRnnsByHeadRnn", class$("com.epam.sono.facade.api.NotificationFacade"));
					// A null servant object falls through to another pass.
					if (servantObject != null) {
						// Postinvoke follows in finally.
						try {
							// Only the result list is copied.
							return (List) Util.copyObject(((NotificationFacade) servantObject.servant).findRnnsByHeadRnn(headRnn), ((ObjectImpl) this)._orb());
						} catch (Throwable thrown) {
							// Copy, then wrap.
							throw Util.wrapException((Throwable) Util.copyObject(thrown, ((ObjectImpl) this)._orb()));
						} finally {
							((ObjectImpl) this)._servant_postinvoke(servantObject);
						}
					}
				} else {
					// Outside the try so finally can release it.
					InputStream in = null;

					// Remote call.
					try {
						// The request expects a reply.
						OutputStream out = (OutputStream) ((ObjectImpl) this)._request("findRnnsByHeadRnn", true);
						// The head RNN goes as a value.
						out.write_value((Serializable) headRnn);
						in = (InputStream) ((ObjectImpl) this)._invoke(out);
						// Read as an abstract interface.
						return (List) in.read_abstract_interface();
					} catch (ApplicationException applicationException) {
						// System exceptions from the error-reply read are mapped here.
						try {
							in = (InputStream) applicationException.getInputStream();
							// The user exception's repository ID.
							String exceptionId = in.read_string();
							// Reported as unexpected.
							throw new UnexpectedException(exceptionId);
						} catch (SystemException systemException) {
							// Mapped to RemoteException.
							throw Util.mapSystemException(systemException);
						}
					} catch (RemarshalException remarshalException) {
						// the ORB asks for the request to be sent again
						continue;
					} catch (SystemException systemException) {
						// System exceptions from the request itself.
						throw Util.mapSystemException(systemException);
					} finally {
						((ObjectImpl) this)._releaseReply(in);
					}
				}
			}
		} catch (Throwable undeclared$) {
			// Rethrows without declaring.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Asks whether a completed notification exists for a document; locally the Boolean is returned
	 * from the servant without a copy, remotely it is read as a value.
	 */
	@Override
	public Boolean isCompletedNotificationForDocId(Long docId) {
		// All exceptions end up in rethrow$.
		try {
			// Ends only through return or throw.
			while (true) {
				// Local case first.
				if (Util.isLocal(this)) {
					// The casts make the stub's own ObjectImpl type explicit.
					ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("isCompletedNotificationForDocId", class$("com.epam.sono.facade.api.NotificationFacade"));
					// A null servant object falls through to another pass.
					if (servantObject != null) {
						// Postinvoke follows in finally.
						try {
							// Argument and result pass without copying.
							return ((NotificationFacade) servantObject.servant).isCompletedNotificationForDocId(docId);
						} catch (Throwable thrown) {
							// Copy, then wrap.
							throw Util.wrapException((Throwable) Util.copyObject(thrown, ((ObjectImpl) this)._orb()));
						} finally {
							((ObjectImpl) this)._servant_postinvoke(servantObject);
						}
					}
				} else {
					// Outside the try so finally can release it.
					InputStream in = null;

					// Remote call.
					try {
						// The request expects a reply.
						OutputStream out = (OutputStream) ((ObjectImpl) this)._request("isCompletedNotificationForDocId", true);
						// The document ID goes as a value.
						out.write_value((Serializable) docId);
						in = (InputStream) ((ObjectImpl) this)._invoke(out);
						// Boolean read as a value.
						return (Boolean) in.read_value();
					} catch (ApplicationException applicationException) {
						// System exceptions from the error-reply read are mapped here.
						try {
							in = (InputStream) applicationException.getInputStream();
							// The user exception's repository ID.
							String exceptionId = in.read_string();
							// Reported as unexpected.
							throw new UnexpectedException(exceptionId);
						} catch (SystemException systemException) {
							// Mapped to RemoteException.
							throw Util.mapSystemException(systemException);
						}
					} catch (RemarshalException remarshalException) {
						// the ORB asks for the request to be sent again
						continue;
					} catch (SystemException systemException) {
						// System exceptions from the request itself.
						throw Util.mapSystemException(systemException);
					} finally {
						((ObjectImpl) this)._releaseReply(in);
					}
				}
			}
		} catch (Throwable undeclared$) {
			// Rethrows without declaring.
			throw rethrow$(undeclared$);
		}
	}

	// Rethrows a checked throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// At each call site T is inferred as RuntimeException, so the compiler demands no throws
		// clause, while at run time the cast is erased and the original throwable, checked or not,
		// is thrown unchanged. The method never returns; its RuntimeException return type only
		// lets callers write throw rethrow$(...) so every path visibly ends.
		throw (T) thrown;
	}
}
