package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.NotificationSearchCriteria;
import com.epam.sono.business.util.exception.BusinessException;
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
 * Remote stub for the notification facade: fetches the server date and looks up notifications,
 * either through a local servant or over IIOP.
 */
public class _NotificationFacadeRemote_Stub extends Stub implements NotificationFacadeRemote, Remote {

    @Override
    public Date getServerDate() {
        InputStream $in = null;
        Throwable $throwable = null;

        try {
            Date __result;
            while (true) {
                // A co-located servant is called directly, skipping marshalling; arguments and
                // results are still copied through the ORB so caller and servant never share
                // mutable objects, keeping pass-by-value semantics.
                if (Util.isLocal(this)) {
                    final ServantObject $so = this._servant_preinvoke("_get_serverDate", _NotificationFacadeRemote_Stub.class$("com.epam.sono.facade.api.NotificationFacade"));
                    // A null servant means it cannot be used locally right now; the loop restarts
                    // and checks isLocal again, so the call may fall through to the IIOP path.
                    if ($so == null)
                        continue;
                    try {
                        final NotificationFacade $self = (NotificationFacade) $so.servant;
                        final Date __result$ = $self.getServerDate();
                        // The Date has no arguments to copy, but the mutable result is still
                        // copied before return.
                        return (Date) Util.copyObject(__result$, this._orb());
                    } catch (Throwable $throwable$) {
                        $throwable = $throwable$;
                        throw Util.wrapException((Throwable) Util.copyObject($throwable, this._orb()));
                    } finally {
                        // Every non-null preinvoke must be paired with this postinvoke, including
                        // when the servant throws.
                        this._servant_postinvoke($so);
                    }
                }
                try {
                    try {
                        // The true flag asks for a reply, which _invoke returns as the input
                        // stream.
                        final OutputStream $out = (OutputStream) this._request("_get_serverDate", true);
                        $in = (InputStream) this._invoke($out);
                        __result = (Date) $in.read_value();
                        break;
                    } catch (ApplicationException $ex) {
                        // A user exception reply starts with its repository ID string, which is
                        // read first to pick the exception type.
                        $in = (InputStream) $ex.getInputStream();
                        final String $_id = $in.read_string();
                        throw new UnexpectedException($_id);
                    } catch (RemarshalException $rm) {
                        continue;
                    } finally {
                        // The reply stream is released on every exit, whether the call succeeded,
                        // threw a user exception or asked for remarshalling.
                        this._releaseReply($in);
                    }
                } catch (SystemException $ex) {
                    // ORB system exceptions are mapped to RMI exceptions so callers see java.rmi
                    // types, not CORBA ones.
                    throw Util.mapSystemException($ex);
                }
            }
            return __result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public List findNotifications(NotificationSearchCriteria dto) throws BusinessException {
        InputStream $in = null;
        Throwable $throwable = null;
        try {
            List __result;
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject $so = _servant_preinvoke("findNotifications", _NotificationFacadeRemote_Stub.class$("com.epam.sono.facade.api.NotificationFacade"));
                    if ($so == null)
                        continue;
                    try {
                        final NotificationSearchCriteria dto$ = (NotificationSearchCriteria) Util.copyObject(dto, this._orb());
                        final NotificationFacade $self = (NotificationFacade) $so.servant;
                        final List __result$ = $self.findNotifications(dto$);
                        return (List) Util.copyObject(__result$, this._orb());
                    } catch (Throwable $throwable$) {
                        $throwable = $throwable$;
                        final Object $exCopy = Util.copyObject($throwable, this._orb());
                        // Only the declared BusinessException is rethrown as is; anything else
                        // becomes a remote exception through wrapException.
                        if ($exCopy instanceof BusinessException)
                            throw (BusinessException) $exCopy;
                        throw Util.wrapException((Throwable) $exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
                try {
                    try {
                        final OutputStream $out = (OutputStream) this._request("findNotifications", true);
                        // Arguments are written in parameter order; the server reads them back in
                        // the same order.
                        $out.write_value((Serializable) dto);
                        $in = (InputStream) this._invoke($out);
                        // List is an interface, so the result is read as an abstract interface
                        // rather than as a plain value.
                        __result = (List) $in.read_abstract_interface();
                        break;
                    } catch (ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        final String $_id = $in.read_string();
                        // Only this repository ID is decoded as a BusinessException; any other ID
                        // surfaces as UnexpectedException carrying that ID.
                        if ($_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                            throw (BusinessException) $in.read_value();
                        throw new UnexpectedException($_id);
                    } catch (RemarshalException $rm) {
                        continue;
                    } finally {
                        this._releaseReply($in);
                    }
                } catch (SystemException $ex) {
                    throw Util.mapSystemException($ex);
                }
            }
            return __result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public ListModel findNotificationsFromKnp(NotificationSearchCriteria criteria, ListProperties properties) throws BusinessException {
        InputStream $in = null;
        Throwable $throwable = null;
        try {
            ListModel __result;
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject $so = _servant_preinvoke("findNotificationsFromKnp", _NotificationFacadeRemote_Stub.class$("com.epam.sono.facade.api.NotificationFacade"));
                    if ($so == null)
                        continue;
                    try {
                        // Copying both arguments in one call keeps any object shared between
                        // criteria and properties shared in the copies too.
                        final Object[] $args = Util.copyObjects(new Object[] {criteria, properties}, this._orb());
                        final NotificationSearchCriteria criteria$ = (NotificationSearchCriteria) $args[0];
                        final ListProperties properties$ = (ListProperties) $args[1];
                        final NotificationFacade $self = (NotificationFacade) $so.servant;
                        final ListModel __result$ = $self.findNotificationsFromKnp(criteria$, properties$);
                        return (ListModel) Util.copyObject(__result$, this._orb());
                    } catch (Throwable $throwable$) {
                        $throwable = $throwable$;
                        final Object $exCopy = Util.copyObject($throwable, this._orb());
                        if ($exCopy instanceof BusinessException)
                            throw (BusinessException) $exCopy;
                        throw Util.wrapException((Throwable) $exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
                try {
                    try {
                        final OutputStream $out = (OutputStream) this._request("findNotificationsFromKnp", true);
                        $out.write_value((Serializable) criteria);
                        $out.write_value((Serializable) properties);
                        $in = (InputStream) this._invoke($out);
                        __result = (ListModel) $in.read_value();
                        break;
                    } catch (ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        final String $_id = $in.read_string();
                        if ($_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                            throw (BusinessException) $in.read_value();
                        throw new UnexpectedException($_id);
                    } catch (RemarshalException $rm) {
                        continue;
                    } finally {
                        this._releaseReply($in);
                    }
                } catch (SystemException $ex) {
                    throw Util.mapSystemException($ex);
                }
            }
            return __result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Notification findNotificationById(Long id) {
        InputStream $in = null;
        Throwable $throwable = null;

        try {
            Notification __result;
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject $so = this._servant_preinvoke("findNotificationById", _NotificationFacadeRemote_Stub.class$("com.epam.sono.facade.api.NotificationFacade"));
                    if ($so == null)
                        continue;
                    try {
                        final NotificationFacade $self = (NotificationFacade) $so.servant;
                        // The Long id is passed without a copy; Long is immutable, so the servant
                        // cannot change the caller's value.
                        final Notification __result$ = $self.findNotificationById(id);
                        return (Notification) Util.copyObject(__result$, this._orb());
                    } catch (Throwable $throwable$) {
                        $throwable = $throwable$;
                        throw Util.wrapException((Throwable) Util.copyObject($throwable, this._orb()));
                    } finally {
                        this._servant_postinvoke($so);
                    }
                }
                try {
                    try {
                        final OutputStream $out = (OutputStream) this._request("findNotificationById", true);
                        // A null id is written as a null value; no check happens here.
                        $out.write_value((Serializable) id);
                        $in = (InputStream) this._invoke($out);
                        __result = (Notification) $in.read_value();
                        break;
                    } catch (ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        final String $_id = $in.read_string();
                        throw new UnexpectedException($_id);
                    } catch (RemarshalException $rm) {
                        continue;
                    } finally {
                        this._releaseReply($in);
                    }
                } catch (SystemException $ex) {
                    throw Util.mapSystemException($ex);
                }
            }
            return __result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
