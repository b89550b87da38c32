/*
 * Client-side RMI-IIOP stub for FnoLargeDataFacadeRemote. Each public method forwards one facade
 * call, either over the ORB or, when the target servant lives in the same ORB, straight to that
 * servant. Every method runs the same loop. If Util.isLocal is false, it marshals the arguments
 * into a request, invokes it, and unmarshals a result or a user exception. Otherwise it gets the
 * servant from _servant_preinvoke, copies the arguments, calls the facade, and copies results and
 * exceptions back, so callers see by-value semantics on both paths. A RemarshalException or a null
 * servant restarts the loop, and every failure leaves through one outer catch that hands it to
 * rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.common.largesupport.LargeLocalDB;
import com.epam.sono.business.entity.fnodata.FieldDataLarge;
import com.epam.sono.business.entity.fnodata.RowDataLarge;
import com.epam.sono.business.util.exception.FnoLargeDataException;
import com.epam.sono.facade.api.FnoLargeDataFacade;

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
 * Extends the CORBA Stub base so the ORB delegate supplies _request, _invoke, _releaseReply, _orb
 * and the _servant_ hooks used below; the class has no instance fields, so each call depends only
 * on its arguments and that delegate.
 */
public class _FnoLargeDataFacadeRemote_Stub extends Stub implements FnoLargeDataFacadeRemote, Remote {
    /**
     * Repository ids this object reports to the ORB, the remote interface first and then the
     * facade interface; the ORB compares them as exact strings.
     */
    private static final String[] _type_ids =
            new String[]{"RMI:com.epam.sono.facade.ejb.api.remote.FnoLargeDataFacadeRemote:0000000000000000",
                    "RMI:com.epam.sono.facade.api.FnoLargeDataFacade:0000000000000000"};

    /**
     * Returns the shared static array itself, not a copy, so callers must not modify its elements.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Resolves a class by name for _servant_preinvoke; a ClassNotFoundException is turned into a
     * NoClassDefFoundError that carries only the message, not the original exception as cause.
     * Every local-path call runs this lookup again.
     */
    static Class loadClass(final String className) {
        try {
            // Single-argument Class.forName resolves the name through the class loader of this
            // stub class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Clears large data for db. The remote branch sends db as a value and waits for an empty
     * reply, and the local branch hands the servant a copy of db. A FnoLargeDataException from
     * either side reaches the caller as that type, and other failures arrive as mapped or wrapped
     * remote exceptions.
     */
    public void clearLargeData(LargeLocalDB db) throws FnoLargeDataException {
        try {
            // The loop repeats only after a RemarshalException or a null servant; every other path
            // returns or throws.
            while (true) {
                // Rechecked on every pass, so a retried call may move between the remote and the
                // local branch.
                if (!Util.isLocal(this)) {
                    // Stays null unless a user-exception reply is read, so the finally block
                    // releases only that reply stream.
                    InputStream in = null;
                    try {
                        try {
                            // The second argument true asks for a reply; even a void operation
                            // waits for it, so that exceptions raised on the server side can come
                            // back.
                            OutputStream out = (OutputStream) this._request("clearLargeData", true);
                            // write_value marshals db as a CORBA valuetype; if db is not
                            // Serializable the cast throws ClassCastException before anything is
                            // sent, and the outer catch passes it on unchanged.
                            out.write_value((Serializable) db);
                            // A void operation's reply has no body, so the returned stream is not
                            // read and the method returns once _invoke completes without an
                            // exception.
                            this._invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            // A user-exception reply starts with the repository id of the raised
                            // exception; that id decides how the rest of the stream is read.
                            String id = in.read_string();
                            // Only this exact, case-sensitive id is decoded as a
                            // FnoLargeDataException; any other id takes the next branch.
                            if (id.equals("IDL:com/epam/sono/business/util/exception/FnoLargeDataEx:1.0")) {
                                // read_value rebuilds the exception object from the stream, and it
                                // is thrown as it is; the outer catch hands it to rethrow without
                                // changing it.
                                throw (FnoLargeDataException) in.read_value();
                            }
                            // UnexpectedException is a RemoteException whose message is the
                            // unrecognised repository id.
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            // the ORB asked to send the request again
                            continue;
                        }
                    } catch (SystemException ex) {
                        // mapSystemException turns a CORBA system exception, such as a
                        // communication failure, into the matching java.rmi or runtime exception,
                        // which is then thrown through rethrow.
                        throw Util.mapSystemException(ex);
                    } finally {
                        // Runs on every exit from the remote branch, including the continue after
                        // a remarshal; on the normal path in is still null.
                        this._releaseReply(in);
                    }
                }

                // Asks the delegate for the local servant, naming the facade interface the servant
                // must implement; a non-null result must later be handed back to
                // _servant_postinvoke.
                ServantObject servantObject = this._servant_preinvoke("clearLargeData",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                // Null means the servant cannot be used locally this time; the loop starts over
                // with isLocal checked again, so the call may go remote instead.
                if (servantObject == null) {
                    continue;
                }
                try {
                    // Copying db through the ORB gives the servant its own instance, as
                    // marshalling would; changes the servant makes to dbCopy do not reach the
                    // caller's object.
                    LargeLocalDB dbCopy = (LargeLocalDB) Util.copyObject(db, this._orb());
                    ((FnoLargeDataFacade) servantObject.servant).clearLargeData(dbCopy);
                    return;
                } catch (Throwable ex) {
                    // The exception is copied as well, so the caller never shares an exception
                    // object with the servant side.
                    Object copied = Util.copyObject(ex, this._orb());
                    // Only the declared checked exception is rethrown as its own type; anything
                    // else goes through wrapException.
                    if (copied instanceof FnoLargeDataException) {
                        throw (FnoLargeDataException) copied;
                    }
                    // wrapException converts the copied throwable into the client-side exception a
                    // remote call would have produced, for example by wrapping an Error; the
                    // result is thrown through rethrow.
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    // Releases the servant obtained from _servant_preinvoke, even when the copy or
                    // the call fails.
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            // Every throwable goes through rethrow, so checked exceptions such as
            // UnexpectedException or a mapped RemoteException leave a method that declares only
            // FnoLargeDataException. The throw keyword only satisfies the compiler, since rethrow
            // never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Fetches rows of db selected by the id bounds fromId and toId; the stub passes both bounds
     * unchanged and checks neither their order nor their range.
     */
    public List getRangeOfRowDataByIds(LargeLocalDB db, long fromId, long toId) throws FnoLargeDataException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("getRangeOfRowDataByIds", true);
                            out.write_value((Serializable) db);
                            // A Java long maps to IDL long long, so each bound takes 8 bytes on
                            // the wire; the writes follow the declared parameter order db, fromId,
                            // toId, as the operation's encoding requires.
                            out.write_longlong(fromId);
                            out.write_longlong(toId);
                            in = (InputStream) this._invoke(out);
                            // The reply stream was kept in in so that finally releases it after
                            // this read. List is an interface, so it is read as an abstract
                            // interface, which can arrive as a value or as an object reference;
                            // the raw cast does not check element types.
                            return (List) in.read_abstract_interface();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:com/epam/sono/business/util/exception/FnoLargeDataEx:1.0")) {
                                throw (FnoLargeDataException) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                ServantObject servantObject = this._servant_preinvoke("getRangeOfRowDataByIds",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    LargeLocalDB dbCopy = (LargeLocalDB) Util.copyObject(db, this._orb());
                    // The servant's list is copied through the ORB before it is returned, so the
                    // caller cannot alter the list the servant holds.
                    return (List) Util.copyObject(((FnoLargeDataFacade) servantObject.servant)
                            .getRangeOfRowDataByIds(dbCopy, fromId, toId), this._orb());
                } catch (Throwable ex) {
                    Object copied = Util.copyObject(ex, this._orb());
                    if (copied instanceof FnoLargeDataException) {
                        throw (FnoLargeDataException) copied;
                    }
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same pattern as getRangeOfRowDataByIds, but the bounds are int values; both are passed
     * through unchanged, negative values included.
     */
    public List getRangeOfRowData(LargeLocalDB db, int from, int to) throws FnoLargeDataException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("getRangeOfRowData", true);
                            out.write_value((Serializable) db);
                            // write_long writes a 32-bit IDL long, which matches a Java int, so
                            // from and to take 4 bytes each after db.
                            out.write_long(from);
                            out.write_long(to);
                            in = (InputStream) this._invoke(out);
                            return (List) in.read_abstract_interface();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:com/epam/sono/business/util/exception/FnoLargeDataEx:1.0")) {
                                throw (FnoLargeDataException) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                ServantObject servantObject = this._servant_preinvoke("getRangeOfRowData",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    LargeLocalDB dbCopy = (LargeLocalDB) Util.copyObject(db, this._orb());
                    // As in the by-id variant, the returned list is copied back, which keeps the
                    // by-value result of the remote branch.
                    return (List) Util.copyObject(((FnoLargeDataFacade) servantObject.servant)
                            .getRangeOfRowData(dbCopy, from, to), this._orb());
                } catch (Throwable ex) {
                    Object copied = Util.copyObject(ex, this._orb());
                    if (copied instanceof FnoLargeDataException) {
                        throw (FnoLargeDataException) copied;
                    }
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the row count for db as a boxed Integer; the remote branch reads it as a value, so a
     * null count can come back.
     */
    public Integer getCountOfLargeRows(LargeLocalDB db) throws FnoLargeDataException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("getCountOfLargeRows", true);
                            out.write_value((Serializable) db);
                            in = (InputStream) this._invoke(out);
                            // Integer travels as a valuetype rather than an IDL long, which is why
                            // it is read with read_value and then cast.
                            return (Integer) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:com/epam/sono/business/util/exception/FnoLargeDataEx:1.0")) {
                                throw (FnoLargeDataException) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                ServantObject servantObject = this._servant_preinvoke("getCountOfLargeRows",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    LargeLocalDB dbCopy = (LargeLocalDB) Util.copyObject(db, this._orb());
                    // The Integer is returned without copying; Integer is immutable, so sharing it
                    // with the servant keeps by-value semantics.
                    return ((FnoLargeDataFacade) servantObject.servant).getCountOfLargeRows(dbCopy);
                } catch (Throwable ex) {
                    Object copied = Util.copyObject(ex, this._orb());
                    if (copied instanceof FnoLargeDataException) {
                        throw (FnoLargeDataException) copied;
                    }
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Takes only a primitive boolean, so neither branch has an object argument to copy.
     */
    public void blockLargeData(boolean block) throws FnoLargeDataException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("blockLargeData", true);
                            // Writes block as a single IDL boolean, the only content of the
                            // request.
                            out.write_boolean(block);
                            this._invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:com/epam/sono/business/util/exception/FnoLargeDataEx:1.0")) {
                                throw (FnoLargeDataException) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                ServantObject servantObject = this._servant_preinvoke("blockLargeData",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                if (servantObject == null) {
                    continue;
                }
                // block is passed to the servant directly; only an exception thrown by the servant
                // is copied.
                try {
                    ((FnoLargeDataFacade) servantObject.servant).blockLargeData(block);
                    return;
                } catch (Throwable ex) {
                    Object copied = Util.copyObject(ex, this._orb());
                    if (copied instanceof FnoLargeDataException) {
                        throw (FnoLargeDataException) copied;
                    }
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Saves field data for db; both objects travel as valuetypes, db first and then fieldData.
     */
    public void saveLargeFieldData(LargeLocalDB db, FieldDataLarge fieldData) throws FnoLargeDataException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("saveLargeFieldData", true);
                            out.write_value((Serializable) db);
                            out.write_value((Serializable) fieldData);
                            this._invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:com/epam/sono/business/util/exception/FnoLargeDataEx:1.0")) {
                                throw (FnoLargeDataException) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                ServantObject servantObject = this._servant_preinvoke("saveLargeFieldData",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // copyObjects copies both arguments in one call and keeps any references they
                    // share, as marshalling them together would; copying each one with copyObject
                    // would duplicate shared objects.
                    Object[] copies = Util.copyObjects(new Object[]{db, fieldData}, this._orb());
                    ((FnoLargeDataFacade) servantObject.servant)
                            .saveLargeFieldData((LargeLocalDB) copies[0], (FieldDataLarge) copies[1]);
                    return;
                } catch (Throwable ex) {
                    Object copied = Util.copyObject(ex, this._orb());
                    if (copied instanceof FnoLargeDataException) {
                        throw (FnoLargeDataException) copied;
                    }
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Saves row data for db, following the same pattern as saveLargeFieldData.
     */
    public void saveLargeRowData(LargeLocalDB db, RowDataLarge rowData) throws FnoLargeDataException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("saveLargeRowData", true);
                            out.write_value((Serializable) db);
                            // If rowData is not Serializable, this cast throws ClassCastException
                            // after db has already been written to the stream but before the
                            // request is sent.
                            out.write_value((Serializable) rowData);
                            this._invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:com/epam/sono/business/util/exception/FnoLargeDataEx:1.0")) {
                                throw (FnoLargeDataException) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                ServantObject servantObject = this._servant_preinvoke("saveLargeRowData",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // copies keeps the order of the input array, so the casts of copies[0] and
                    // copies[1] must stay aligned with the order db, rowData.
                    Object[] copies = Util.copyObjects(new Object[]{db, rowData}, this._orb());
                    ((FnoLargeDataFacade) servantObject.servant)
                            .saveLargeRowData((LargeLocalDB) copies[0], (RowDataLarge) copies[1]);
                    return;
                } catch (Throwable ex) {
                    Object copied = Util.copyObject(ex, this._orb());
                    if (copied instanceof FnoLargeDataException) {
                        throw (FnoLargeDataException) copied;
                    }
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Deletes row data using db, rowData, fieldData and flag; the stub gives flag no meaning and
     * forwards it unchanged.
     */
    public void deleteLargeRowData(LargeLocalDB db, RowDataLarge rowData, FieldDataLarge fieldData, boolean flag)
            throws FnoLargeDataException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("deleteLargeRowData", true);
                            out.write_value((Serializable) db);
                            out.write_value((Serializable) rowData);
                            out.write_value((Serializable) fieldData);
                            // The boolean goes last, after the three valuetypes, following the
                            // declared parameter order.
                            out.write_boolean(flag);
                            this._invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:com/epam/sono/business/util/exception/FnoLargeDataEx:1.0")) {
                                throw (FnoLargeDataException) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                ServantObject servantObject = this._servant_preinvoke("deleteLargeRowData",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // The three object arguments are copied together, so references shared among
                    // them survive; flag is a primitive and needs no copy.
                    Object[] copies = Util.copyObjects(new Object[]{db, rowData, fieldData}, this._orb());
                    ((FnoLargeDataFacade) servantObject.servant).deleteLargeRowData((LargeLocalDB) copies[0],
                            (RowDataLarge) copies[1], (FieldDataLarge) copies[2], flag);
                    return;
                } catch (Throwable ex) {
                    Object copied = Util.copyObject(ex, this._orb());
                    if (copied instanceof FnoLargeDataException) {
                        throw (FnoLargeDataException) copied;
                    }
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards db, name and the int bounds from and to; the stub passes them unchanged and checks
     * nothing about them.
     */
    public void reEnumerateAuroEnumeratedFields(LargeLocalDB db, String name, int from, int to)
            throws FnoLargeDataException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("reEnumerateAuroEnumeratedFields", true);
                            out.write_value((Serializable) db);
                            // name is written as a value, so a null String can be sent as well.
                            out.write_value((Serializable) name);
                            out.write_long(from);
                            out.write_long(to);
                            this._invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            if (id.equals("IDL:com/epam/sono/business/util/exception/FnoLargeDataEx:1.0")) {
                                throw (FnoLargeDataException) in.read_value();
                            }
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                ServantObject servantObject = this._servant_preinvoke("reEnumerateAuroEnumeratedFields",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // Only db is copied; name is an immutable String and the bounds are
                    // primitives, so passing them directly keeps by-value semantics.
                    LargeLocalDB dbCopy = (LargeLocalDB) Util.copyObject(db, this._orb());
                    ((FnoLargeDataFacade) servantObject.servant).reEnumerateAuroEnumeratedFields(dbCopy, name, from, to);
                    return;
                } catch (Throwable ex) {
                    Object copied = Util.copyObject(ex, this._orb());
                    if (copied instanceof FnoLargeDataException) {
                        throw (FnoLargeDataException) copied;
                    }
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Declares no checked exceptions, so no exception id is decoded: any user-exception reply
     * becomes UnexpectedException, which is checked and can leave only through rethrow.
     */
    public void shutdownLocalDB() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            // The request has no arguments, so the stream from _request is invoked
                            // straight away.
                            this._invoke((OutputStream) this._request("shutdownLocalDB", true));
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            // The id is still read first, so the UnexpectedException message
                            // carries the repository id that the reply held.
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                ServantObject servantObject = this._servant_preinvoke("shutdownLocalDB",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    ((FnoLargeDataFacade) servantObject.servant).shutdownLocalDB();
                    return;
                } catch (Throwable ex) {
                    // With no declared exception to rethrow as itself, every copied throwable is
                    // wrapped.
                    throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shuts down the local database given by db; failures reach the caller the same way as in
     * shutdownLocalDB.
     */
    public void shutdownLocalDBByName(LargeLocalDB db) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("shutdownLocalDBByName", true);
                            // db is the only argument and travels as a valuetype.
                            out.write_value((Serializable) db);
                            this._invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(in);
                    }
                }

                ServantObject servantObject = this._servant_preinvoke("shutdownLocalDBByName",
                        loadClass("com.epam.sono.facade.api.FnoLargeDataFacade"));
                if (servantObject == null) {
                    continue;
                }
                try {
                    // As in the other methods, the servant gets a copy of db, never the caller's
                    // instance.
                    LargeLocalDB dbCopy = (LargeLocalDB) Util.copyObject(db, this._orb());
                    ((FnoLargeDataFacade) servantObject.servant).shutdownLocalDBByName(dbCopy);
                    return;
                } catch (Throwable ex) {
                    // Any exception from the copy or the servant is copied and wrapped, since the
                    // method declares none.
                    throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                } finally {
                    this._servant_postinvoke(servantObject);
                }
            }
        } catch (Throwable thrown) {
            // Also lets the checked UnexpectedException and mapped remote exceptions out of a
            // method with no throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so it never fails; the throwable
        // leaves with its original type and stack trace.
        throw (T) thrown;
    }
}
