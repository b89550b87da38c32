/*
 * Client-side RMI-IIOP proxy for the sync guide facade. Each business method either marshals its
 * arguments into a CORBA request and sends it to the remote object, or calls the servant directly
 * when Util.isLocal reports that the target lives in the same ORB. Every method runs the same
 * loop. The remote path writes the arguments in declared order, invokes, and reads the result. The
 * local path brackets the servant call with _servant_preinvoke and _servant_postinvoke and copies
 * mutable arguments, results and exceptions through the ORB so that calls keep pass-by-value
 * semantics. A remarshal request and a null servant both restart the loop, and the only shared
 * state is the static repository id array.
 */
package com.epam.sono.facade.ejb.api.remote;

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

/**
 * Implements the remote facade interface by delegating to the CORBA Stub base class, whose
 * _request, _invoke, _releaseReply, _servant_preinvoke and _orb methods supply the connection to
 * the target object.
 */
public class _SyncGuideFacadeRemote_Stub extends Stub implements SyncGuideFacadeRemote, Remote {

    /**
     * Repository ids this object reports for type checks and narrowing. The remote interface comes
     * first, then the base facade interface it extends, so a caller expecting either type accepts
     * this object.
     */
    private static final String[] _type_ids = {"RMI:com.epam.sono.facade.ejb.api.remote.SyncGuideFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.SyncGuideFacade:0000000000000000"};

    /**
     * Returns the shared static array itself, not a copy, so every instance reports the same ids.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Resolves the expected servant type for _servant_preinvoke on every local attempt. A
     * ClassNotFoundException is turned into NoClassDefFoundError, an unchecked Error, so callers
     * need no handler and the failure is not mistaken for a remote fault.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Fetches a list for a wrapped class. No application exceptions are declared, so any user
     * exception from the server surfaces as UnexpectedException.
     */
    public java.util.List getAllData(com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper wrapper, java.lang.Boolean isGuide) {
        try {
            // retried on remarshal and while no local servant is available
            while (true) {
                // Decides per attempt whether to go over the wire or call the co-located servant.
                // The check is repeated on each loop pass, so a target that stops being local is
                // then reached remotely.
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            // Opens a request for the operation name the server side dispatches
                            // on; true asks for a reply, which the result read below needs.
                            _out = (OutputStream) _request("getAllData", true);
                            // Arguments must be written in the same order the server reads them
                            // (wrapper, then isGuide), or the server would decode the wrong
                            // values.
                            _out.write_value((Serializable) wrapper);
                            _out.write_value((Serializable) isGuide);
                            // Sends the request and blocks for the reply. A user exception arrives
                            // as ApplicationException, and a request that must be resent arrives
                            // as RemarshalException.
                            _in = (InputStream) _invoke(_out);

                            // The declared return type is the List interface, so the reply is read
                            // as an abstract interface, which may hold either an object reference
                            // or a value.
                            java.util.List _ret = (java.util.List) _in.read_abstract_interface();
                            return _ret;

                        } catch (ApplicationException _ex) {
                            // Keeping the exception's stream in _in lets the finally block release
                            // it like a normal reply.
                            _in = (InputStream) _ex.getInputStream();
                            // The stream starts with the exception's repository id. Because this
                            // method declares no checked exceptions, every id becomes an
                            // UnexpectedException carrying the id as its message.
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            // Restarts the loop, which builds a fresh request and sends it again.
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        // Converts the CORBA system exception into the matching RemoteException;
                        // the outer catch then throws it through rethrow.
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        // Runs on success and failure alike, so the reply stream is always handed
                        // back; _in is still null if sending failed, and a null stream is accepted
                        // here.
                        this._releaseReply(_in);
                    }
                }
                // Returns the servant only if it is co-located and of the expected facade type; a
                // null result sends control back to the isLocal check.
                ServantObject _so = _servant_preinvoke("getAllData", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // The servant receives a copy, so changes it makes to the wrapper never reach
                    // the caller's object. isGuide is passed as is because a Boolean cannot be
                    // changed.
                    com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper wrapper0 = (com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper) Util.copyObject(wrapper, _orb());
                    java.util.List _ret = ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).getAllData(wrapper0, isGuide);

                    // The result is copied as well, so the caller never shares the servant's list.
                    return (java.util.List) Util.copyObject(_ret, _orb());
                } catch (Throwable _ex) {
                    // The exception is copied through the same ORB before Util.wrapException turns
                    // it into the form a remote caller would see.
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    // Every successful _servant_preinvoke must be paired with this call, including
                    // when the servant throws, or the local dispatch state is left open.
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            // Sends on every throwable unchanged, including checked RemoteException and
            // UnexpectedException that this method's signature does not declare.
            throw rethrow(__ex);
        }
    }

    /**
     * Fetches a list for a wrapped class restricted by two dates. The four arguments travel in the
     * order wrapper, isGuide, date, date0, and the server must read them in that order.
     */
    public java.util.List getChangedData(com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper wrapper, java.lang.Boolean isGuide, java.util.Date date, java.util.Date date0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            _out = (OutputStream) _request("getChangedData", true);
                            _out.write_value((Serializable) wrapper);
                            _out.write_value((Serializable) isGuide);
                            _out.write_value((Serializable) date);
                            _out.write_value((Serializable) date0);
                            _in = (InputStream) _invoke(_out);

                            java.util.List _ret = (java.util.List) _in.read_abstract_interface();
                            return _ret;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("getChangedData", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // Copies the three mutable arguments in one call so that sharing between them
                    // survives. For example, if date and date0 are one Date instance, date1 and
                    // date2 are also one instance. isGuide is left out because a Boolean is
                    // immutable.
                    Object[] objects = Util.copyObjects(new Object[]{wrapper, date, date0}, _orb());
                    // Indices 0, 1 and 2 match the order of the array built just above; changing
                    // one without the other would hand the servant mixed-up arguments.
                    com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper wrapper0 = (com.epam.sono.business.entity.common.mapping.wrappers.ClassWrapper) objects[0];
                    java.util.Date date1 = (java.util.Date) objects[1];
                    java.util.Date date2 = (java.util.Date) objects[2];
                    java.util.List _ret = ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).getChangedData(wrapper0, isGuide, date1, date2);

                    return (java.util.List) Util.copyObject(_ret, _orb());
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Fetches entries by id and, unlike the methods above, declares BusinessException, which both
     * paths pass on to the caller.
     */
    public java.util.List getDataByIds(java.util.List ids, boolean isGuide) throws com.epam.sono.business.util.exception.BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            _out = (OutputStream) _request("getDataByIds", true);
                            // The parameter type is the List interface, so the list is written as
                            // an abstract object instead of with write_value.
                            Util.writeAbstractObject(_out, ids);
                            // The primitive boolean goes on the wire directly, and on the local
                            // path it needs no copy.
                            _out.write_boolean(isGuide);
                            _in = (InputStream) _invoke(_out);

                            java.util.List _ret = (java.util.List) _in.read_abstract_interface();
                            return _ret;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            // Only the repository id registered for BusinessException is mapped
                            // back to the declared exception, by reading its value from the reply.
                            // Any other id becomes UnexpectedException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                                throw (com.epam.sono.business.util.exception.BusinessException) _in.read_value();
                            else throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("getDataByIds", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // Only the list needs a copy; the boolean is a primitive and is passed
                    // straight through.
                    java.util.List ids0 = (java.util.List) Util.copyObject(ids, _orb());
                    java.util.List _ret = ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).getDataByIds(ids0, isGuide);

                    return (java.util.List) Util.copyObject(_ret, _orb());
                } catch (Throwable _ex) {
                    // The copy is held as Object so it can be tested. A BusinessException is
                    // thrown as declared, and everything else is wrapped as in the other methods.
                    Object _exCopy = Util.copyObject(_ex, _orb());
                    if (_exCopy instanceof com.epam.sono.business.util.exception.BusinessException) {
                        throw (com.epam.sono.business.util.exception.BusinessException) _exCopy;
                    } else {
                        throw Util.wrapException((Throwable) _exCopy);
                    }
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Adds a guide on the server. The method returns nothing, so the reply carries no value to
     * read.
     */
    public void add(com.epam.sono.business.entity.guides.Guide guide, boolean isSyncExceptionContains) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            _out = (OutputStream) _request("add", true);
                            _out.write_value((Serializable) guide);
                            _out.write_boolean(isSyncExceptionContains);
                            // The reply stream is not kept, so _in stays null unless an
                            // ApplicationException arrives, and the finally block then releases
                            // null.
                            _invoke(_out);

                            // Returning inside the loop ends the retries once the call went
                            // through.
                            return;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("add", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // The guide is copied so the servant cannot change the caller's instance; the
                    // boolean flag is a primitive and is passed unchanged.
                    com.epam.sono.business.entity.guides.Guide guide0 = (com.epam.sono.business.entity.guides.Guide) Util.copyObject(guide, _orb());
                    ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).add(guide0, isSyncExceptionContains);

                    return;
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Updates a guide on the server. It follows the same pattern as add and differs only in the
     * operation name sent and in the servant method called.
     */
    public void update(com.epam.sono.business.entity.guides.Guide guide, boolean isSyncExceptionContains) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            // The operation name must match the server's dispatch name, or the
                            // call reaches the wrong method or fails.
                            _out = (OutputStream) _request("update", true);
                            _out.write_value((Serializable) guide);
                            _out.write_boolean(isSyncExceptionContains);
                            _invoke(_out);

                            return;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("update", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // The servant works on its own copy of the guide, so the caller's object is
                    // unchanged by the update.
                    com.epam.sono.business.entity.guides.Guide guide0 = (com.epam.sono.business.entity.guides.Guide) Util.copyObject(guide, _orb());
                    ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).update(guide0, isSyncExceptionContains);

                    return;
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Removes an entry identified by a class and a Long id. It declares BusinessException and maps
     * it the same way getDataByIds does.
     */
    public void remove(java.lang.Class clazz, java.lang.Long aLong, boolean isGuide) throws com.epam.sono.business.util.exception.BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            _out = (OutputStream) _request("remove", true);
                            // The Class object and the Long are written as values in declared
                            // order, followed by the primitive flag.
                            _out.write_value((Serializable) clazz);
                            _out.write_value((Serializable) aLong);
                            _out.write_boolean(isGuide);
                            _invoke(_out);

                            return;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            // A matching id yields the server's BusinessException object, so the
                            // caller sees the same checked exception as in a local call.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                                throw (com.epam.sono.business.util.exception.BusinessException) _in.read_value();
                            else throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("remove", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // Only the Class argument is copied; aLong and isGuide are handed to the
                    // servant as they are.
                    java.lang.Class clazz0 = (java.lang.Class) Util.copyObject(clazz, _orb());
                    ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).remove(clazz0, aLong, isGuide);

                    return;
                } catch (Throwable _ex) {
                    Object _exCopy = Util.copyObject(_ex, _orb());
                    // A BusinessException is rethrown as declared; other throwables go through
                    // Util.wrapException.
                    if (_exCopy instanceof com.epam.sono.business.util.exception.BusinessException) {
                        throw (com.epam.sono.business.util.exception.BusinessException) _exCopy;
                    } else {
                        throw Util.wrapException((Throwable) _exCopy);
                    }
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Reads the sync registrations. The operation is named in the property-getter form, and the
     * local path uses the same name for _servant_preinvoke.
     */
    public java.util.List getSyncRegistrations() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            // With no arguments to write, the fresh request stream goes straight
                            // to _invoke, so no _out variable is needed.
                            _in = (InputStream) _invoke((OutputStream) _request("_get_syncRegistrations", true));
                            java.util.List _ret = (java.util.List) _in.read_abstract_interface();
                            return _ret;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("_get_syncRegistrations", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // No arguments need copying here; only the returned list is copied before it
                    // reaches the caller.
                    java.util.List _ret = ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).getSyncRegistrations();

                    return (java.util.List) Util.copyObject(_ret, _orb());
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Saves one sync registration. It has no return value and no declared application exceptions.
     */
    public void saveSyncRegistration(com.epam.sono.business.entity.sync.SyncRegistration syncRegistration) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            _out = (OutputStream) _request("saveSyncRegistration", true);
                            // The registration is marshalled as a value, so the server works on
                            // its own copy and later changes by the caller are not seen.
                            _out.write_value((Serializable) syncRegistration);
                            _invoke(_out);

                            return;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("saveSyncRegistration", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // The servant receives a copy, just as a remote server would.
                    com.epam.sono.business.entity.sync.SyncRegistration syncRegistration0 = (com.epam.sono.business.entity.sync.SyncRegistration) Util.copyObject(syncRegistration, _orb());
                    ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).saveSyncRegistration(syncRegistration0);

                    return;
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Reads the server's current date through a property-getter style operation name.
     */
    public java.util.Date getServerDate() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            _in = (InputStream) _invoke((OutputStream) _request("_get_serverDate", true));
                            // Date is a concrete serializable class, so the reply is read with
                            // read_value instead of as an abstract interface.
                            java.util.Date _ret = (java.util.Date) _in.read_value();
                            return _ret;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("_get_serverDate", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    java.util.Date _ret = ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).getServerDate();

                    // A Date can be changed, so the servant's instance is copied before it is
                    // returned.
                    return (java.util.Date) Util.copyObject(_ret, _orb());
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Reads the sync selects as a list, using the property-getter form of the operation name.
     */
    public java.util.List getSyncSelects() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            _in = (InputStream) _invoke((OutputStream) _request("_get_syncSelects", true));
                            // The result is read as an abstract interface because the declared
                            // type is the List interface.
                            java.util.List _ret = (java.util.List) _in.read_abstract_interface();
                            return _ret;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("_get_syncSelects", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    java.util.List _ret = ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).getSyncSelects();

                    // The returned list is copied so the caller and the servant never share it.
                    return (java.util.List) Util.copyObject(_ret, _orb());
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Saves a list of sync selects. Nothing is returned and no application exceptions are
     * declared.
     */
    public void saveSyncSelect(java.util.List syncSelects) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            _out = (OutputStream) _request("saveSyncSelect", true);
                            // The argument is declared as the List interface, so it is written as
                            // an abstract object, as in getDataByIds.
                            Util.writeAbstractObject(_out, syncSelects);
                            _invoke(_out);

                            return;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("saveSyncSelect", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // The list is copied before the servant sees it, so the servant cannot change
                    // the caller's list.
                    java.util.List syncSelects0 = (java.util.List) Util.copyObject(syncSelects, _orb());
                    ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).saveSyncSelect(syncSelects0);

                    return;
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Fetches one sync module by a primitive long id.
     */
    public com.epam.sono.business.entity.syncselect.SyncModule getSyncModule(long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            _out = (OutputStream) _request("getSyncModule", true);
                            // A Java long is written as an IDL long long, which is also 64 bits
                            // wide, so no value is cut short.
                            _out.write_longlong(id);
                            _in = (InputStream) _invoke(_out);

                            // The module is read as a value of its concrete class.
                            com.epam.sono.business.entity.syncselect.SyncModule _ret = (com.epam.sono.business.entity.syncselect.SyncModule) _in.read_value();
                            return _ret;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("getSyncModule", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // The primitive id is passed straight through; only the returned module is
                    // copied.
                    com.epam.sono.business.entity.syncselect.SyncModule _ret = ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).getSyncModule(id);

                    return (com.epam.sono.business.entity.syncselect.SyncModule) Util.copyObject(_ret, _orb());
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Saves one sync module. It has no return value and no declared application exceptions.
     */
    public void saveSyncModule(com.epam.sono.business.entity.syncselect.SyncModule module) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            _out = (OutputStream) _request("saveSyncModule", true);
                            // The module is written as a value, so the server receives a snapshot
                            // taken at call time.
                            _out.write_value((Serializable) module);
                            _invoke(_out);

                            return;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("saveSyncModule", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // The copy keeps the caller's module apart from any changes the servant makes.
                    com.epam.sono.business.entity.syncselect.SyncModule module0 = (com.epam.sono.business.entity.syncselect.SyncModule) Util.copyObject(module, _orb());
                    ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).saveSyncModule(module0);

                    return;
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    /**
     * Fetches a date for the given class; the Class argument travels as a value and the Date
     * result comes back as a value.
     */
    public java.util.Date getMaxSonoChangeDateGuide(java.lang.Class clazz) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try {
                        try {
                            _out = (OutputStream) _request("getMaxSonoChangeDateGuide", true);
                            _out.write_value((Serializable) clazz);
                            _in = (InputStream) _invoke(_out);

                            // The result is a concrete Date, so it is read with read_value.
                            java.util.Date _ret = (java.util.Date) _in.read_value();
                            return _ret;

                        } catch (ApplicationException _ex) {
                            _in = (InputStream) _ex.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rm) {
                            continue;
                        }
                    } catch (SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("getMaxSonoChangeDateGuide", loadClass("com.epam.sono.facade.api.SyncGuideFacade"));
                if (_so == null) {
                    continue;
                }
                try {
                    // The Class argument is copied through the ORB like any other non-primitive
                    // parameter.
                    java.lang.Class clazz0 = (java.lang.Class) Util.copyObject(clazz, _orb());
                    java.util.Date _ret = ((com.epam.sono.facade.api.SyncGuideFacade) _so.servant).getMaxSonoChangeDateGuide(clazz0);

                    // The returned Date is copied so the caller cannot change the servant's
                    // instance.
                    return (java.util.Date) Util.copyObject(_ret, _orb());
                } catch (Throwable _ex) {
                    Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                    throw Util.wrapException(_exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable __ex) {
            throw rethrow(__ex);
        }
    }

    // rethrows any throwable without wrapping, bypassing checked-exception declarations
    private static <T extends Throwable> RuntimeException rethrow(Throwable __ex) throws T {
        // The cast to T is erased at run time, so no ClassCastException can occur and the original
        // throwable leaves unchanged; the declared return type only lets callers write "throw
        // rethrow(...)".
        throw (T) __ex;
    }

}
