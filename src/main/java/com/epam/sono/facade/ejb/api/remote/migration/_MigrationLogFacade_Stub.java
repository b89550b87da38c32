/*
 * Client-side RMI-IIOP proxy for MigrationLogFacade: each method forwards one call to the remote
 * object through the ORB, or straight to a servant in the same ORB, and returns the result. Every
 * method runs the same endless loop: when Util.isLocal is false it marshals the arguments into a
 * request named after the method, invokes it and unmarshals the reply; otherwise it gets the
 * servant from _servant_preinvoke and calls it with copied arguments, copying the result back. A
 * RemarshalException, or a null servant in the local branch, sends the loop round again. Checked
 * exceptions raised on either path leave unchecked through rethrow, since these methods declare no
 * throws clause.
 */
package com.epam.sono.facade.ejb.api.remote.migration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.migration.MigrationLog;
import com.epam.sono.business.entity.reference.TabRatingAuthorityCode;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Holds no state of its own beyond the shared id array; the ORB delegate used by _request,
 * _invoke, _orb and the servant calls is inherited from Stub and must be set before any method is
 * called.
 */
public class _MigrationLogFacade_Stub extends Stub implements MigrationLogFacade, Remote {
    /**
     * The one repository id this stub reports; the ORB compares it with the target's type, so it
     * must keep naming the MigrationLogFacade interface.
     */
    private static final String[] _type_ids = {"RMI:com.epam.sono.facade.ejb.api.remote.migration.MigrationLogFacade:0000000000000000"};

    /**
     * Returns the shared static array itself, not a copy, so callers must not write into it.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Resolves the interface class on every local call; it is needed to ask the ORB for a servant
     * of the right type.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error so the local branch needs no
            // extra catch; only the message is kept, not the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public MigrationLog findMigrationLogById(Long id) {
        try {
            // Exits only by returning or throwing; a remarshal request or a missing local servant
            // simply repeats the whole attempt.
            while (true) {
                // Re-evaluated on each pass, so a retry can switch between the remote and the
                // local path.
                if (!Util.isLocal(this)) {
                    InputStream openInputStream = null;
                    try {
                        try {
                            // The operation name must match the one the server-side skeleton
                            // dispatches on, and true asks for a reply.
                            OutputStream openOutputStream = (OutputStream) _request("findMigrationLogById", true);
                            // The Long travels as a CORBA valuetype, so the server receives its
                            // own copy of id.
                            openOutputStream.write_value((Serializable) id);
                            // Blocks until the reply arrives; the returned stream is kept in
                            // openInputStream so the finally block can release it.
                            openInputStream = (InputStream) _invoke(openOutputStream);
                            MigrationLog migrationLog = (MigrationLog) openInputStream.read_value();
                            return migrationLog;
                        } catch (ApplicationException e) {
                            // A declared application exception would arrive here; its repository
                            // id is read as a string and surfaced as UnexpectedException, which
                            // rethrow later lets through unchecked.
                            openInputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(openInputStream.read_string());
                        }
                    } catch (RemarshalException e2) {
                        // retry the request
                    } catch (SystemException e3) {
                        // Converts the CORBA system exception into the matching java.rmi
                        // RemoteException subtype, thrown here and passed on by the outer catch.
                        throw Util.mapSystemException(e3);
                    } finally {
                        // Runs on success, failure and retry alike; after a RemarshalException
                        // before any reply, openInputStream is still null.
                        _releaseReply(openInputStream);
                    }
                } else {
                    // Asks the ORB for a co-located servant; a null result means the call cannot
                    // be made locally right now, and the loop tries again.
                    ServantObject _servant_preinvoke = _servant_preinvoke("findMigrationLogById",
                            loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationLogFacade"));
                    if (_servant_preinvoke != null) {
                        try {
                            MigrationLog findMigrationLogById = ((MigrationLogFacade) _servant_preinvoke.servant).findMigrationLogById(id);
                            // Copying the result keeps pass-by-value semantics, so the caller
                            // cannot change the servant's own MigrationLog object.
                            return (MigrationLog) Util.copyObject(findMigrationLogById, _orb());
                        } catch (Throwable th) {
                            // The servant's exception is copied too and wrapped by
                            // Util.wrapException, which yields an unchecked exception or an RMI
                            // exception for rethrow to pass on.
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            // Must follow every successful _servant_preinvoke, including when the
                            // servant throws, to end the local invocation with the ORB.
                            _servant_postinvoke(_servant_preinvoke);
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Any Throwable caught here, checked or not, is rethrown unchanged; rethrow never
            // returns, and the throw keyword only satisfies the compiler.
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends four arguments in order id, user, files, status; the server reads them in that same
     * order.
     */
    public MigrationLog findOrCreateMigrationLog(Long id, Long user, List files, String status) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream openInputStream = null;
                    try {
                        try {
                            OutputStream openOutputStream = (OutputStream) _request("findOrCreateMigrationLog", true);
                            openOutputStream.write_value((Serializable) id);
                            openOutputStream.write_value((Serializable) user);
                            // files is declared as the List interface, so it is written as an
                            // abstract interface rather than as a plain valuetype.
                            Util.writeAbstractObject(openOutputStream, files);
                            openOutputStream.write_value((Serializable) status);
                            openInputStream = (InputStream) _invoke(openOutputStream);
                            // The reply holds one MigrationLog valuetype, either found or newly
                            // created by the server.
                            MigrationLog findOrCreateMigrationLog = (MigrationLog) openInputStream.read_value();
                            return findOrCreateMigrationLog;
                        } catch (ApplicationException e) {
                            openInputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(openInputStream.read_string());
                        }
                    } catch (RemarshalException e2) {
                        // retry the request
                    } catch (SystemException e3) {
                        throw Util.mapSystemException(e3);
                    } finally {
                        _releaseReply(openInputStream);
                    }
                } else {
                    // The local branch resolves the servant by the same operation name as the
                    // remote request.
                    ServantObject _servant_preinvoke = _servant_preinvoke("findOrCreateMigrationLog",
                            loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationLogFacade"));
                    if (_servant_preinvoke != null) {
                        try {
                            // Only files is copied before the servant sees it; id, user and status
                            // are handed over as the same references.
                            MigrationLog findOrCreateMigrationLog2 = ((MigrationLogFacade) _servant_preinvoke.servant).findOrCreateMigrationLog(id, user, (List) Util.copyObject(files, _orb()), status);
                            // The returned log is copied so later changes on either side stay
                            // apart, as they would across the wire.
                            return (MigrationLog) Util.copyObject(findOrCreateMigrationLog2, _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(_servant_preinvoke);
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends a whole MigrationLog and receives a separate instance back; the argument object passed
     * in is not updated in place.
     */
    public MigrationLog refreshMigrationLog(MigrationLog migrationLog) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream openInputStream = null;
                    try {
                        try {
                            OutputStream openOutputStream = (OutputStream) _request("refreshMigrationLog", true);
                            // The entire log object graph is serialized into the request as one
                            // valuetype.
                            openOutputStream.write_value((Serializable) migrationLog);
                            openInputStream = (InputStream) _invoke(openOutputStream);
                            MigrationLog migrationLog2 = (MigrationLog) openInputStream.read_value();
                            return migrationLog2;
                        } catch (ApplicationException e) {
                            openInputStream = (InputStream) e.getInputStream();
                            // As in the other methods, any application exception becomes
                            // UnexpectedException carrying only its repository id.
                            throw new UnexpectedException(openInputStream.read_string());
                        }
                    } catch (RemarshalException e2) {
                        // retry the request
                    } catch (SystemException e3) {
                        throw Util.mapSystemException(e3);
                    } finally {
                        _releaseReply(openInputStream);
                    }
                } else {
                    ServantObject _servant_preinvoke = _servant_preinvoke("refreshMigrationLog",
                            loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationLogFacade"));
                    if (_servant_preinvoke != null) {
                        try {
                            // The argument is copied before the servant gets it, so a servant that
                            // changes the log cannot alter the caller's object; the caller sees
                            // changes only through the returned value.
                            MigrationLog refreshMigrationLog = ((MigrationLogFacade) _servant_preinvoke.servant).refreshMigrationLog((MigrationLog) Util.copyObject(migrationLog, _orb()));
                            return (MigrationLog) Util.copyObject(refreshMigrationLog, _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(_servant_preinvoke);
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same marshalling shape as refreshMigrationLog, differing only in the operation name sent to
     * the server.
     */
    public MigrationLog updateMigrationLog(MigrationLog migrationLog) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream openInputStream = null;
                    try {
                        try {
                            OutputStream openOutputStream = (OutputStream) _request("updateMigrationLog", true);
                            // The caller's log is sent as a snapshot; edits made to it after this
                            // line are not part of the request.
                            openOutputStream.write_value((Serializable) migrationLog);
                            openInputStream = (InputStream) _invoke(openOutputStream);
                            MigrationLog migrationLog2 = (MigrationLog) openInputStream.read_value();
                            return migrationLog2;
                        } catch (ApplicationException e) {
                            openInputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(openInputStream.read_string());
                        }
                    } catch (RemarshalException e2) {
                        // retry the request
                    } catch (SystemException e3) {
                        throw Util.mapSystemException(e3);
                    } finally {
                        _releaseReply(openInputStream);
                    }
                } else {
                    ServantObject _servant_preinvoke = _servant_preinvoke("updateMigrationLog",
                            loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationLogFacade"));
                    if (_servant_preinvoke != null) {
                        try {
                            // Copying in both directions here means the caller must use the
                            // returned log to see what the servant stored.
                            MigrationLog updateMigrationLog = ((MigrationLogFacade) _servant_preinvoke.servant).updateMigrationLog((MigrationLog) Util.copyObject(migrationLog, _orb()));
                            return (MigrationLog) Util.copyObject(updateMigrationLog, _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(_servant_preinvoke);
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends the ListProperties settings and returns whatever ListModel the server builds from
     * them.
     */
    public ListModel findMigrationLogList(ListProperties listProperties) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream openInputStream = null;
                    try {
                        try {
                            OutputStream openOutputStream = (OutputStream) _request("findMigrationLogList", true);
                            // The properties object is marshalled as a valuetype, so the server
                            // works on its own copy.
                            openOutputStream.write_value((Serializable) listProperties);
                            openInputStream = (InputStream) _invoke(openOutputStream);
                            ListModel listModel = (ListModel) openInputStream.read_value();
                            return listModel;
                        } catch (ApplicationException e) {
                            openInputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(openInputStream.read_string());
                        }
                    } catch (RemarshalException e2) {
                        // retry the request
                    } catch (SystemException e3) {
                        throw Util.mapSystemException(e3);
                    } finally {
                        _releaseReply(openInputStream);
                    }
                } else {
                    ServantObject _servant_preinvoke = _servant_preinvoke("findMigrationLogList",
                            loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationLogFacade"));
                    if (_servant_preinvoke != null) {
                        try {
                            // The properties are copied before the servant reads them and the
                            // ListModel is copied on return.
                            ListModel findMigrationLogList = ((MigrationLogFacade) _servant_preinvoke.servant).findMigrationLogList((ListProperties) Util.copyObject(listProperties, _orb()));
                            return (ListModel) Util.copyObject(findMigrationLogList, _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(_servant_preinvoke);
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Takes no arguments, so the request body carries only the operation name.
     */
    public List findMigrationRegionsList() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream openInputStream = null;
                    try {
                        try {
                            // The request stream is invoked immediately because there is nothing
                            // to write into it.
                            openInputStream = (InputStream) _invoke((OutputStream) _request("findMigrationRegionsList", true));
                            // Read as an abstract interface, which matches the List return type;
                            // the list is returned raw and its element type is not checked here.
                            List list = (List) openInputStream.read_abstract_interface();
                            return list;
                        } catch (ApplicationException e) {
                            openInputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(openInputStream.read_string());
                        }
                    } catch (RemarshalException e2) {
                        // retry the request
                    } catch (SystemException e3) {
                        throw Util.mapSystemException(e3);
                    } finally {
                        _releaseReply(openInputStream);
                    }
                } else {
                    ServantObject _servant_preinvoke = _servant_preinvoke("findMigrationRegionsList",
                            loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationLogFacade"));
                    if (_servant_preinvoke != null) {
                        try {
                            // The servant's list is copied with its contents before it is
                            // returned.
                            List findMigrationRegionsList = ((MigrationLogFacade) _servant_preinvoke.servant).findMigrationRegionsList();
                            return (List) Util.copyObject(findMigrationRegionsList, _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(_servant_preinvoke);
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns a TabRatingAuthorityCode chosen by id; the remote path passes whatever the reply
     * contains straight through to the caller.
     */
    public TabRatingAuthorityCode findMigrationRegionById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream openInputStream = null;
                    try {
                        try {
                            OutputStream openOutputStream = (OutputStream) _request("findMigrationRegionById", true);
                            // The id is written as a valuetype just as in findMigrationLogById.
                            openOutputStream.write_value((Serializable) id);
                            openInputStream = (InputStream) _invoke(openOutputStream);
                            TabRatingAuthorityCode tabRatingAuthorityCode = (TabRatingAuthorityCode) openInputStream.read_value();
                            return tabRatingAuthorityCode;
                        } catch (ApplicationException e) {
                            openInputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(openInputStream.read_string());
                        }
                    } catch (RemarshalException e2) {
                        // retry the request
                    } catch (SystemException e3) {
                        throw Util.mapSystemException(e3);
                    } finally {
                        _releaseReply(openInputStream);
                    }
                } else {
                    ServantObject _servant_preinvoke = _servant_preinvoke("findMigrationRegionById",
                            loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationLogFacade"));
                    if (_servant_preinvoke != null) {
                        try {
                            TabRatingAuthorityCode findMigrationRegionById = ((MigrationLogFacade) _servant_preinvoke.servant).findMigrationRegionById(id);
                            // The code object is copied so the caller holds an independent
                            // instance, matching what a remote call would deliver.
                            return (TabRatingAuthorityCode) Util.copyObject(findMigrationRegionById, _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(_servant_preinvoke);
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, and the unchecked cast is erased, so a
     * checked exception such as UnexpectedException or RemoteException leaves the method without a
     * throws clause; the RuntimeException return type exists only so callers can write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
