/*
 * Client-side RMI-IIOP stub that carries three PostponementFacade calls either over a CORBA ORB or
 * directly to a servant in the same ORB. Each method loops. When the delegate is remote, it writes
 * the arguments into a request, invokes it and reads the reply. When it is local, it obtains the
 * servant, copies the arguments (and any object result) through the ORB to keep pass-by-value
 * behaviour, and calls the servant directly. A RemarshalException or a null servant sends the loop
 * round again, and every failure leaves through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.application.PostponementDecision;
import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.facade.api.PostponementFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Map;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _PostponementFacadeRemote_Stub extends Stub implements PostponementFacadeRemote, Remote {

    /**
     * Repository ids of the remote interface first and then its parent interface; _ids hands out
     * this very array, so callers must not change it.
     */
    private static final String[] _type_ids = {"RMI:com.epam.sono.facade.ejb.api.remote.PostponementFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.PostponementFacade:0000000000000000"};

    /**
     * Resolves the servant's expected interface for _servant_preinvoke; a missing class becomes
     * NoClassDefFoundError, which is unchecked, so callers need no checked handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public String[] _ids() {
        return _type_ids;
    }

    /**
     * argResul is set only by the single successful pass that then breaks; every other way out of
     * the loop is a throw, which is why argResul is definitely assigned at the return.
     */
    public boolean checkPostponementFields(FnoData data, Map fieldMap, boolean flag) {
        boolean argResul;

        try {
            while (true) {
                // isLocal is checked again each time the loop continues, so a retry can switch
                // between the remote and the local path.
                if (!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream inStream = null;
                    try {
                        try {
                            // true asks for a reply; the arguments are written in declaration
                            // order (data, fieldMap, flag), and the reply is read as one boolean.
                            org.omg.CORBA_2_3.portable.OutputStream outStream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("checkPostponementFields", true);
                            outStream.write_value((Serializable) data);
                            // The map goes through writeAbstractObject, so it can travel as a
                            // value or as an object reference, whereas data is forced to be a
                            // Serializable value and fails with ClassCastException if it is not
                            // one.
                            Util.writeAbstractObject(outStream, fieldMap);
                            outStream.write_boolean(flag);
                            inStream = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(outStream);
                            argResul = inStream.read_boolean();
                            break;
                        } catch (ApplicationException e) {
                            inStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                            String _id = inStream.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException e) {
                            continue;
                        } catch (SystemException e) {
                            // ORB failures become the matching java.rmi.RemoteException subclass.
                            throw Util.mapSystemException(e);
                        }
                    } finally {
                        // Releases the reply stream on every path, including an exception reply;
                        // inStream is still null when the request failed before any reply was
                        // obtained.
                        this._releaseReply(inStream);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("checkPostponementFields", classForName("com.epam.sono.facade.api.PostponementFacade"));
                    // A null servant means the local call cannot go ahead, so the loop goes back
                    // and re-checks isLocal.
                    if (so == null) {
                        continue;
                    }

                    try {
                        try {
                            // Both object arguments are copied in one call so that any references
                            // they share stay shared in the copies; flag is a primitive and needs
                            // no copy, and the boolean result is returned as is.
                            Object copyObj[] = Util.copyObjects(new Object[]{data, fieldMap}, this._orb());
                            FnoData dataCopy = (FnoData) copyObj[0];
                            Map fieldMapCopy = (Map) copyObj[1];
                            argResul = ((PostponementFacade) so.servant).checkPostponementFields(dataCopy, fieldMapCopy, flag);
                            break;
                        } catch (Throwable ex) {
                            // The servant's exception is copied like an argument so the caller
                            // never holds the servant's own object, then turned into its
                            // client-side form by wrapException.
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy);
                        }
                    } finally {
                        // Pairs with _servant_preinvoke and runs even when the servant throws.
                        this._servant_postinvoke(so);
                    }

                }
            }
            return argResul;
        } catch (Throwable e) {
            // Checked exceptions built above, such as UnexpectedException, leave here unchanged
            // even though the method declares none; rethrow never returns, and the throw only ends
            // this branch for the compiler.
            throw rethrow(e);
        }

    }

    /**
     * Same retry loop as checkPostponementFields, with two value arguments and an object result.
     */
    public PostponementDecision saveNewPostponementDecision(PostponementDecision decision, Document document) {
        PostponementDecision argResul;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream inStream = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream outStream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("saveNewPostponementDecision", true);
                            outStream.write_value((Serializable) decision);
                            outStream.write_value((Serializable) document);
                            inStream = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(outStream);
                            // The reply's value is cast to PostponementDecision; a value of
                            // another type fails with ClassCastException, which the outer catch
                            // rethrows.
                            argResul = (PostponementDecision) inStream.read_value();
                            break;
                        } catch (ApplicationException e) {
                            inStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                            String _id = inStream.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException e) {
                            continue;
                        } catch (SystemException e) {
                            throw Util.mapSystemException(e);
                        }
                    } finally {
                        this._releaseReply(inStream);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("saveNewPostponementDecision", classForName("com.epam.sono.facade.api.PostponementFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        try {
                            Object copyObj[] = Util.copyObjects(new Object[]{decision, document}, this._orb());
                            PostponementDecision decisionCopy = (PostponementDecision) copyObj[0];
                            Document documentCopy = (Document) copyObj[1];
                            PostponementDecision argRes = ((PostponementFacade) so.servant).saveNewPostponementDecision(decisionCopy, documentCopy);
                            // Unlike the boolean result above, the returned object is copied too,
                            // so the caller and the servant never share one PostponementDecision.
                            argResul = (PostponementDecision) Util.copyObject(argRes, this._orb());
                            break;
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy);
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }

                }
            }
            return argResul;
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * Single-argument variant: the notification travels as a value and a boolean comes back.
     */
    public boolean sendDeliveryConfirmation(Notification notification) {
        boolean argResul;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream inStream = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream outStream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("sendDeliveryConfirmation", true);
                            outStream.write_value((Serializable) notification);
                            inStream = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(outStream);
                            argResul = inStream.read_boolean();
                            break;
                        } catch (ApplicationException e) {
                            inStream = (org.omg.CORBA_2_3.portable.InputStream) e.getInputStream();
                            String _id = inStream.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException e) {
                            continue;
                        } catch (SystemException e) {
                            throw Util.mapSystemException(e);
                        }
                    } finally {
                        this._releaseReply(inStream);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("sendDeliveryConfirmation", classForName("com.epam.sono.facade.api.PostponementFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        try {
                            // With one argument, copyObject suffices, since there is no sharing
                            // between arguments to preserve.
                            Notification notificationCopy = (Notification) Util.copyObject(notification, this._orb());
                            argResul = ((PostponementFacade) so.servant).sendDeliveryConfirmation(notificationCopy);
                            break;
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy);
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }

                }
            }
            return argResul;
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so it never fails and the original throwable
        // propagates as it is.
        throw (T) t;
    }
}
