/*
 * Client-side RMI-IIOP proxy for SubscriptionFacadeRemote. Each method either marshals its String
 * argument into a CORBA request to the remote object, or, when the ORB reports the target as
 * local, calls the servant directly between preinvoke and postinvoke. Both methods share one loop
 * shape: a remarshal signal or a missing local servant restarts the loop, and system exceptions
 * are mapped through Util. Anything else leaves through rethrow unchanged. The _ids list tells the
 * ORB which repository ids this stub can narrow to.
 */
package com.epam.sono.facade.ejb.api.remote.subscription;

import com.epam.sono.facade.api.subscription.SubscriptionFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _SubscriptionFacadeRemote_Stub extends Stub implements SubscriptionFacadeRemote, Remote {

    /**
     * Repository ids for the remote interface first and then its parent; the ORB matches them
     * against the target's type when narrowing.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.subscription.SubscriptionFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.subscription.SubscriptionFacade:0000000000000000"
    };

    public _SubscriptionFacadeRemote_Stub() {
        super();
    }

    public String[] _ids() {
        return _type_ids;
    }

    /**
     * The second _request argument asks for a reply, so _invoke blocks until the server answers or
     * fails even though nothing is returned.
     */
    public void notifySubscribers(java.lang.String arg0) {
        try {
            while (true) {
                // isLocal is checked again on every pass, so a retry can switch between the wire
                // path and the direct servant path.
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream _os = (OutputStream) _request("notifySubscribers", true);
                            _os.write_value((Serializable) arg0);
                            _invoke(_os);
                            return;
                        } catch (ApplicationException _exception) {
                            // This method declares no application exceptions, so any such reply
                            // becomes an UnexpectedException carrying the repository id read from
                            // the reply.
                            $in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                            String _id = $in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _exception) {
                            // A remarshal signal means the ORB wants the request rebuilt, so the
                            // loop starts over and re-checks locality.
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        // Runs on every exit from the remote attempt; $in is only set when an
                        // application exception reply was read.
                        _releaseReply($in);
                    }
                }
                // Local path: preinvoke hands back the servant for this operation, or null when it
                // cannot be used, which sends the loop back to re-check isLocal.
                ServantObject _so = _servant_preinvoke("notifySubscribers", SubscriptionFacade.class);
                if (_so == null) {
                    // no local servant available, start over
                    continue;
                }
                try {
                    ((SubscriptionFacade) _so.servant).notifySubscribers(arg0);
                    return;
                } catch (Throwable ex) {
                    // The servant's exception is copied through the ORB so the caller gets the
                    // same isolation as on a remote call, then converted by Util.wrapException.
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    // Every successful preinvoke must be paired with postinvoke, so it sits in
                    // finally and also runs when the servant throws.
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            // Whatever escapes, including checked exceptions this method does not declare, is
            // rethrown as the same object.
            throw rethrow(undeclared);
        }
    }

    /**
     * Same flow as notifySubscribers, differing only in the operation name and the servant method
     * called.
     */
    public void updateSubscription(java.lang.String arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream _os = (OutputStream) _request("updateSubscription", true);
                            _os.write_value((Serializable) arg0);
                            _invoke(_os);
                            return;
                        } catch (ApplicationException _exception) {
                            $in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                            String _id = $in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
                ServantObject _so = _servant_preinvoke("updateSubscription", SubscriptionFacade.class);
                if (_so == null) {
                    // no local servant available, start over
                    continue;
                }
                try {
                    ((SubscriptionFacade) _so.servant).updateSubscription(arg0);
                    return;
                } catch (Throwable ex) {
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
