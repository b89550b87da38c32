/*
 * Forwards calls on the own-goods-list facade to a remote object over RMI-IIOP, or hands them
 * straight to a servant in the same process when the ORB reports the target as local. Each method
 * loops: it tests Util.isLocal, then either marshals its arguments into a request, sends it, and
 * unmarshals the reply, or gets a servant through _servant_preinvoke and calls it with copied
 * arguments and results. Declared business exceptions are rebuilt and rethrown as themselves.
 * Other failures become RMI exceptions, which leave through the rethrow helper so the interface
 * signatures need not declare them.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.owngoodslist.OwnGoodsList;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.OwnGoodsListFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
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
 * Client-side stub whose methods each repeat one pattern, differing only in operation name,
 * argument writing, result reading and which exception type is recognised; a change to one
 * method's wire format has to match the server's skeleton or tie for that operation.
 */
public class _OwnGoodsListFacadeRemote_Stub extends Stub implements OwnGoodsListFacadeRemote, Remote {
    /**
     * Repository ids for the two interfaces this stub stands for; the ORB compares them with the
     * target object's ids when narrowing a reference to this type.
     */
    private static final String[] _type_ids = new String[]{
            "RMI:com.epam.sono.facade.ejb.api.remote.OwnGoodsListFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.OwnGoodsListFacade:0000000000000000"};

    /**
     * Reports the repository ids above to the ORB; the shared static array itself is returned.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Resolves a class by name for _servant_preinvoke, which needs the interface the local servant
     * is expected to implement.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classNotFoundException) {
            // A missing interface class is turned into an Error, so callers need no checked
            // ClassNotFoundException handling; the local branch then fails with
            // NoClassDefFoundError.
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    /**
     * Template for every method below: the loop repeats until a reply is returned or an exception
     * is thrown. The remote path builds a request, the local path calls the servant. Any exception
     * other than NoObjectException reaches the caller as an RMI exception.
     */
    public OwnGoodsList findOwnGoodsListById(Long id)
            throws NoObjectException {
        try {
            // The loop exists for two retry cases: a RemarshalException on the remote path, and a
            // null ServantObject on the local path; both fall through to a fresh pass that tests
            // locality again.
            while (true) {
                // Locality is checked on every pass, so a retry can switch from the local path to
                // the remote one if the ORB's answer changes.
                if (!Util.isLocal(this)) {
                    // Held outside the inner try so the finally block can release whichever reply
                    // stream was obtained, whether from a normal reply or from an
                    // ApplicationException; it stays null if the request never got a reply.
                    InputStream inputStream = null;
                    try {
                        try {
                            // The operation name must match the server's dispatch name exactly;
                            // the true flag asks for a reply, which is needed here because a
                            // result comes back.
                            OutputStream outputStream = (OutputStream) _request("findOwnGoodsListById", true);
                            // The id is marshalled as a value type, so the server receives it as a
                            // Long rather than as a CORBA primitive.
                            outputStream.write_value((Serializable) id);
                            // _invoke sends the request and blocks for the reply; a user exception
                            // raised by the server arrives as ApplicationException, and a
                            // forwarded or retried request as RemarshalException.
                            inputStream = (InputStream) _invoke(outputStream);
                            // The result is read as a value type, matching how the server writes
                            // an OwnGoodsList, and cast back to the declared return type.
                            Object result = inputStream.read_value();
                            return (OwnGoodsList) result;
                        } catch (ApplicationException applicationException) {
                            // The reply stream carried by the exception replaces the null
                            // reference so the finally block releases it too.
                            inputStream = (InputStream) applicationException.getInputStream();
                            // A user-exception reply starts with the exception's repository id,
                            // which must be read before the exception body.
                            String exceptionId = inputStream.read_string();
                            // Only this id is recognised; the exception object follows in the
                            // stream and is unmarshalled and thrown as NoObjectException. For
                            // example, a lookup whose server side throws NoObjectException yields
                            // that same exception type here, passing unchanged through the outer
                            // catch.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) inputStream.read_value();
                            }
                            // Any other repository id means an exception the interface does not
                            // declare; the id string becomes the message of the
                            // UnexpectedException.
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        // CORBA system exceptions, such as communication failures, are converted
                        // into the matching java.rmi RemoteException subclass before being thrown.
                        throw Util.mapSystemException(systemException);
                    } finally {
                        // Runs after every remote attempt, including retries, so each reply stream
                        // is returned to the ORB before the next pass or exit.
                        _releaseReply(inputStream);
                    }
                } else {
                    // Asks the ORB for the co-located servant, passing the operation name and the
                    // interface it must implement; the class is looked up again on every call.
                    ServantObject servantObject = _servant_preinvoke("findOwnGoodsListById", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    // A null ServantObject means this call cannot be made locally, so the loop
                    // goes round and tests locality again.
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // Direct Java call on the servant, with no marshalling.
                        OwnGoodsList ownGoodsList = (OwnGoodsList) ((OwnGoodsListFacade) servantObject.servant).findOwnGoodsListById(id);
                        // The result is copied through the ORB so the caller and the servant never
                        // share one OwnGoodsList instance, giving the same by-value behaviour as
                        // the remote path.
                        Object result = Util.copyObject(ownGoodsList, _orb());
                        return (OwnGoodsList) result;
                    } catch (Throwable thrown) {
                        // The exception is copied too, so the caller does not hold the servant's
                        // own object; the copy is what gets tested and thrown.
                        Object copied = Util.copyObject(thrown, _orb());
                        if ((copied instanceof NoObjectException)) {
                            throw ((NoObjectException) copied);
                        }
                        // Exceptions the interface does not declare are passed to
                        // Util.wrapException, which gives the client-side form of the exception to
                        // throw.
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        // Must pair with every non-null _servant_preinvoke, which is why it sits
                        // in finally and runs on success and on failure alike.
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Catches everything thrown above, including RemoteException and UnexpectedException,
            // which are checked but absent from this method's throws clause, and throws it again
            // unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Declares no checked exceptions, so every application exception from the server becomes an
     * UnexpectedException, and the remote path has no repository-id check.
     */
    public boolean findOwnGoodsListByVersion(String version) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("findOwnGoodsListByVersion", true);
                            outputStream.write_value((Serializable) version);
                            inputStream = (InputStream) _invoke(outputStream);
                            // The boolean travels as a CORBA primitive, so the server side must
                            // write it with write_boolean for the stream to line up.
                            boolean bool = inputStream.read_boolean();
                            return bool;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // With no declared exception to match, the id is read only to be
                            // reported in the UnexpectedException message.
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("findOwnGoodsListByVersion", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // A primitive boolean needs no copying, so the servant's result is
                        // returned as is.
                        return ((OwnGoodsListFacade) servantObject.servant).findOwnGoodsListByVersion(version);
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        // No exception type is singled out here; every exception from the servant
                        // goes through Util.wrapException.
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Lets the checked RMI exceptions from the remote path leave a method that declares
            // none.
            throw rethrow(undeclared);
        }
    }

    /**
     * Remote lookup that returns a List and declares no checked exceptions; the String argument is
     * passed to the servant uncopied on the local path.
     */
    public List findOwnGoodsTaxPayersActive(String value) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("findOwnGoodsTaxPayersActive", true);
                            // The String is written as a value type, which also lets the ORB
                            // marshal a null argument as a null value.
                            outputStream.write_value((Serializable) value);
                            inputStream = (InputStream) _invoke(outputStream);
                            // List is an interface, so the reply is read as an abstract interface,
                            // which accepts either an object reference or a serialized value from
                            // the server.
                            Object result = inputStream.read_abstract_interface();
                            return (List) result;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("findOwnGoodsTaxPayersActive", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The servant's list is copied through the ORB before being returned, so
                        // later changes on either side do not reach the other.
                        List list = (List) ((OwnGoodsListFacade) servantObject.servant).findOwnGoodsTaxPayersActive(value);
                        Object result = Util.copyObject(list, _orb());
                        return (List) result;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        // No declared exception to recognise; anything thrown is converted by
                        // Util.wrapException.
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same shape as the method above, differing only in operation name; both must keep their names
     * distinct on the server.
     */
    public List findOwnGoodsTaxPayers(String value) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // This operation name is not overloaded in the interface, so it is
                            // sent unadorned.
                            OutputStream outputStream = (OutputStream) _request("findOwnGoodsTaxPayers", true);
                            outputStream.write_value((Serializable) value);
                            inputStream = (InputStream) _invoke(outputStream);
                            Object result = inputStream.read_abstract_interface();
                            return (List) result;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("findOwnGoodsTaxPayers", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The result list is copied before return for the same by-value reason as
                        // the other list lookups.
                        List list = (List) ((OwnGoodsListFacade) servantObject.servant).findOwnGoodsTaxPayers(value);
                        Object result = Util.copyObject(list, _orb());
                        return (List) result;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * One of two overloads of findOwnGoodsList; because IIOP dispatches by name alone, each
     * overload is sent under a name extended with its parameter type.
     */
    public List findOwnGoodsList(ListProperties properties)
            throws NoObjectException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The suffix encodes the parameter's fully qualified type with dots
                            // replaced by underscores; the server must dispatch on exactly this
                            // string.
                            OutputStream outputStream = (OutputStream) _request("findOwnGoodsList__com_epam_sono_business_entity_common_list_ListProperties", true);
                            outputStream.write_value((Serializable) properties);
                            inputStream = (InputStream) _invoke(outputStream);
                            Object result = inputStream.read_abstract_interface();
                            return (List) result;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) inputStream.read_value();
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    // The local path uses the same extended name, so the ORB can tell the two
                    // overloads apart here as well.
                    ServantObject servantObject = _servant_preinvoke("findOwnGoodsList__com_epam_sono_business_entity_common_list_ListProperties", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The ListProperties argument is copied before the servant sees it, so
                        // anything the servant changes on it stays invisible to the caller.
                        ListProperties propertiesCopy = (ListProperties) Util.copyObject(properties, _orb());
                        List list = (List) ((OwnGoodsListFacade) servantObject.servant).findOwnGoodsList(propertiesCopy);
                        Object result = Util.copyObject(list, _orb());
                        return (List) result;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        if ((copied instanceof NoObjectException)) {
                            throw ((NoObjectException) copied);
                        }
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // NoObjectException reaches here already typed and is rethrown unchanged, as are the
            // RMI exceptions.
            throw rethrow(undeclared);
        }
    }

    /**
     * Long overload of findOwnGoodsList, dispatched under its own extended operation name.
     */
    public List findOwnGoodsList(Long id)
            throws NoObjectException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // Suffix built from java.lang.Long in the same way as the other
                            // overload's suffix.
                            OutputStream outputStream = (OutputStream) _request("findOwnGoodsList__java_lang_Long", true);
                            outputStream.write_value((Serializable) id);
                            inputStream = (InputStream) _invoke(outputStream);
                            Object result = inputStream.read_abstract_interface();
                            return (List) result;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) inputStream.read_value();
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("findOwnGoodsList__java_lang_Long", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The Long argument is passed straight to the servant, while the returned
                        // list is copied below.
                        List list = (List) ((OwnGoodsListFacade) servantObject.servant).findOwnGoodsList(id);
                        Object result = Util.copyObject(list, _orb());
                        return (List) result;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        if ((copied instanceof NoObjectException)) {
                            throw ((NoObjectException) copied);
                        }
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Takes no arguments, so nothing is written to the request beyond the operation header.
     */
    public List findAllOwnGoodsList()
            throws NoObjectException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // With no arguments to write, the request stream is handed straight to
                            // _invoke.
                            inputStream = (InputStream) _invoke((OutputStream) _request("findAllOwnGoodsList", true));
                            Object result = inputStream.read_abstract_interface();
                            return (List) result;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) inputStream.read_value();
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    // Local path for the no-argument lookup; only the returned list is copied.
                    ServantObject servantObject = _servant_preinvoke("findAllOwnGoodsList", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        List list = (List) ((OwnGoodsListFacade) servantObject.servant).findAllOwnGoodsList();
                        Object result = Util.copyObject(list, _orb());
                        return (List) result;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        if ((copied instanceof NoObjectException)) {
                            throw ((NoObjectException) copied);
                        }
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * No-argument list lookup following the same pattern as findAllOwnGoodsList, under its own
     * operation name.
     */
    public List findDraftOwnGoodsList()
            throws NoObjectException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // Request built and sent in one step, as there is nothing to marshal.
                            inputStream = (InputStream) _invoke((OutputStream) _request("findDraftOwnGoodsList", true));
                            Object result = inputStream.read_abstract_interface();
                            return (List) result;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) inputStream.read_value();
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("findDraftOwnGoodsList", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The servant's list is copied before return, like every list result in
                        // this class.
                        List list = (List) ((OwnGoodsListFacade) servantObject.servant).findDraftOwnGoodsList();
                        Object result = Util.copyObject(list, _orb());
                        return (List) result;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        if ((copied instanceof NoObjectException)) {
                            throw ((NoObjectException) copied);
                        }
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Another no-argument list lookup; it differs from the two above only in the operation name
     * sent.
     */
    public List findCurrentOwnGoodsList()
            throws NoObjectException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The reply is read as an abstract interface on the next line because
                            // the result is a List.
                            inputStream = (InputStream) _invoke((OutputStream) _request("findCurrentOwnGoodsList", true));
                            Object result = inputStream.read_abstract_interface();
                            return (List) result;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) inputStream.read_value();
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("findCurrentOwnGoodsList", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // Copy of the servant's list is returned, not the list itself.
                        List list = (List) ((OwnGoodsListFacade) servantObject.servant).findCurrentOwnGoodsList();
                        Object result = Util.copyObject(list, _orb());
                        return (List) result;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        if ((copied instanceof NoObjectException)) {
                            throw ((NoObjectException) copied);
                        }
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends an OwnGoodsList and gets back a Long; NoObjectException is the only business exception
     * it recognises.
     */
    public Long saveOwnGoodsList(OwnGoodsList ownGoodsList)
            throws NoObjectException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("saveOwnGoodsList", true);
                            // The whole OwnGoodsList is serialized as a value, so the server works
                            // on its own copy and changes it makes are not seen by the caller.
                            outputStream.write_value((Serializable) ownGoodsList);
                            inputStream = (InputStream) _invoke(outputStream);
                            // The returned Long is read as a value type and cast; a null written
                            // by the server comes back as null.
                            Long id = (Long) inputStream.read_value();
                            return id;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) inputStream.read_value();
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("saveOwnGoodsList", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The argument is copied before the local call so the local path keeps the
                        // same no-sharing behaviour as the remote one.
                        OwnGoodsList ownGoodsListCopy = (OwnGoodsList) Util.copyObject(ownGoodsList, _orb());
                        Long id = ((OwnGoodsListFacade) servantObject.servant).saveOwnGoodsList(ownGoodsListCopy);
                        // The Long result is returned without copying.
                        return id;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        if ((copied instanceof NoObjectException)) {
                            throw ((NoObjectException) copied);
                        }
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same wire shape as saveOwnGoodsList: one OwnGoodsList value out, one Long value back,
     * NoObjectException recognised.
     */
    public Long updateOwnGoodsList(OwnGoodsList ownGoodsList)
            throws NoObjectException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("updateOwnGoodsList", true);
                            outputStream.write_value((Serializable) ownGoodsList);
                            inputStream = (InputStream) _invoke(outputStream);
                            // Read as a value type and cast to Long, matching how the server
                            // writes the result.
                            Long id = (Long) inputStream.read_value();
                            return id;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) inputStream.read_value();
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("updateOwnGoodsList", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // Copied argument again, so the caller's OwnGoodsList is not touched by
                        // the servant.
                        OwnGoodsList ownGoodsListCopy = (OwnGoodsList) Util.copyObject(ownGoodsList, _orb());
                        Long id = ((OwnGoodsListFacade) servantObject.servant).updateOwnGoodsList(ownGoodsListCopy);
                        return id;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        if ((copied instanceof NoObjectException)) {
                            throw ((NoObjectException) copied);
                        }
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Takes two ids and returns nothing; the only declared exception recognised is
     * CreateAuditObjectException, not NoObjectException.
     */
    public void createOwnGoodsListRevision(Long firstId,
                                           Long secondId)
            throws CreateAuditObjectException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("createOwnGoodsListRevision", true);
                            // Argument order on the wire is firstId then secondId; the server
                            // reads them in that order, so swapping these lines would swap the
                            // ids.
                            outputStream.write_value((Serializable) firstId);
                            outputStream.write_value((Serializable) secondId);
                            // The call still waits for a reply so that exceptions are reported,
                            // but the reply stream is not read.
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            // This method matches a different repository id from the others, and
                            // rebuilds the exception as CreateAuditObjectException.
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/CreateAuditObjectEx:1.0")) {
                                throw (CreateAuditObjectException) inputStream.read_value();
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("createOwnGoodsListRevision", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        ((OwnGoodsListFacade) servantObject.servant).createOwnGoodsListRevision(firstId, secondId);
                        return;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        // Local counterpart of the id check above: only CreateAuditObjectException
                        // passes through unwrapped.
                        if ((copied instanceof CreateAuditObjectException)) {
                            throw ((CreateAuditObjectException) copied);
                        }
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Lookup by id returning a List, following the same pattern as the Long overload of
     * findOwnGoodsList.
     */
    public List findOwnGoodsListRevisions(Long id)
            throws NoObjectException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("findOwnGoodsListRevisions", true);
                            outputStream.write_value((Serializable) id);
                            inputStream = (InputStream) _invoke(outputStream);
                            // Read as an abstract interface because the declared result type is
                            // the List interface.
                            Object result = inputStream.read_abstract_interface();
                            return (List) result;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) inputStream.read_value();
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("findOwnGoodsListRevisions", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The servant's list is copied before return.
                        List list = (List) ((OwnGoodsListFacade) servantObject.servant).findOwnGoodsListRevisions(id);
                        Object result = Util.copyObject(list, _orb());
                        return (List) result;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        if ((copied instanceof NoObjectException)) {
                            throw ((NoObjectException) copied);
                        }
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Takes an OwnGoodsList and returns nothing; recognises NoObjectException like the other list
     * methods.
     */
    public void deleteOwnGoodsList(OwnGoodsList ownGoodsList)
            throws NoObjectException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("deleteOwnGoodsList", true);
                            outputStream.write_value((Serializable) ownGoodsList);
                            // As with createOwnGoodsListRevision, the call waits for the reply but
                            // ignores its contents.
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException applicationException) {
                            inputStream = (InputStream) applicationException.getInputStream();
                            String exceptionId = inputStream.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw (NoObjectException) inputStream.read_value();
                            }
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("deleteOwnGoodsList", _OwnGoodsListFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.OwnGoodsListFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The argument is copied so the servant deletes using its own instance,
                        // leaving the caller's object unchanged.
                        OwnGoodsList ownGoodsListCopy = (OwnGoodsList) Util.copyObject(ownGoodsList, _orb());
                        ((OwnGoodsListFacade) servantObject.servant).deleteOwnGoodsList(ownGoodsListCopy);
                        return;
                    } catch (Throwable thrown) {
                        Object copied = Util.copyObject(thrown, _orb());
                        if ((copied instanceof NoObjectException)) {
                            throw ((NoObjectException) copied);
                        }
                        throw Util.wrapException((Throwable) copied);
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so no ClassCastException occurs; call sites infer T as
        // RuntimeException, which is why the compiler accepts it without a throws clause, and the
        // declared return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
