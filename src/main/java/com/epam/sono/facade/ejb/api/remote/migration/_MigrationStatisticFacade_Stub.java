/*
 * Client-side proxy that forwards four lookup calls on the migration statistics facade over
 * RMI-IIOP. Each method loops until it gets a result. When the target lives in another ORB, it
 * marshals the arguments into a CORBA request, invokes it and unmarshals the reply. When the
 * target is local, it calls the servant directly and copies arguments, result and exceptions
 * through the ORB, so callers see by-value behaviour either way. A resent request or an
 * unavailable local servant makes the loop start over, and any throwable escaping a method goes
 * through rethrow, so checked exceptions reach the caller undeclared.
 */
package com.epam.sono.facade.ejb.api.remote.migration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.migration.MigrationTrace;
import com.epam.sono.business.entity.migration.MigrationTraceStatusEnum;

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

public class _MigrationStatisticFacade_Stub extends Stub implements com.epam.sono.facade.ejb.api.remote.migration.MigrationStatisticFacade, Remote {

    /**
     * Repository id returned by _ids; the ORB uses it to match this stub to the remote interface
     * type.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.migration.MigrationStatisticFacade:0000000000000000"
    };

    // return repository id
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Resolves the interface class handed to _servant_preinvoke, so a local servant is accepted
     * only if it implements that type.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing interface class is a linkage problem, so it is reported as an error that
            // keeps the original message rather than as a checked exception.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }


    // PROXY METHOD

    @Override
    public ListModel findDocumentTraceList(ListProperties listProperties, Long documentId, String documentName, MigrationTraceStatusEnum status) {
        try {
            // Each pass either returns, throws, or continues after a RemarshalException or a null
            // servant, and continuing rebuilds the call from scratch.
            while (true) {
                // Util.isLocal is true when the target is served within this ORB, so the direct
                // path can be tried instead of a network request.
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        // The argument true means a reply is expected; arguments must then be
                        // written in the declared parameter order, because the server reads them
                        // back in that order.
                        OutputStream _out = (OutputStream) _request("findDocumentTraceList", true);
                        // write_value sends each argument as a value type, so the object itself is
                        // marshalled rather than a reference to it.
                        _out.write_value((Serializable) listProperties);
                        _out.write_value((Serializable) documentId);
                        _out.write_value((Serializable) documentName);
                        _out.write_value((Serializable) status);

                        in = (InputStream) _invoke(_out);
                        // The reply body holds a single value, the ListModel result.
                        return ((ListModel) in.read_value());
                    } catch (ApplicationException e) {
                        in = (InputStream) e.getInputStream();
                        // An application exception reply starts with the exception's repository
                        // id; no declared exception types are matched here, so any such reply
                        // surfaces as an UnexpectedException named by that id.
                        String _exName = in.read_string();
                        throw new UnexpectedException(_exName);
                    } catch (RemarshalException e) {
                        // The ORB asked for the request to be sent again, so the loop marshals it
                        // anew.
                        continue;
                    } catch (SystemException e) {
                        // Util.mapSystemException turns the CORBA system exception into the
                        // matching RMI RemoteException.
                        throw Util.mapSystemException(e);
                    } finally {
                        // Hands the reply stream back to the ORB on every exit, whether by return
                        // or throw.
                        _releaseReply(in);
                    }
                } else {
                    // Asks the ORB for the local servant; the class argument makes it check that
                    // the servant implements the facade.
                    ServantObject so = _servant_preinvoke("findDocumentTraceList", loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationStatisticFacade"));
                    // Null means the local servant cannot be used for this call, so the loop goes
                    // round again.
                    if (so == null) {
                        continue;
                    }
                    try {
                        // Copies the mutable arguments in one call so references shared between
                        // them stay shared and the servant cannot change the caller's objects;
                        // documentId and documentName are Long and String, which are immutable,
                        // and are passed as they are.
                        Object copyargs[] = Util.copyObjects(new Object[]{
                                listProperties,
                                status
                        }, _orb());
                        listProperties = (ListProperties) copyargs[0];
                        status = (MigrationTraceStatusEnum) copyargs[1];
                        // The result is copied as well, so the caller never holds an object the
                        // servant still references.
                        return
                                ((ListModel) Util.copyObject(((MigrationStatisticFacade) so.servant).findDocumentTraceList(listProperties, documentId, documentName, status), _orb()));
                    } catch (Throwable ex) {
                        // The exception is copied for the same reason before Util.wrapException
                        // maps it to the form a remote call would throw.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        // Every successful _servant_preinvoke is paired with this release,
                        // whatever the call's outcome.
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows whatever escaped, including the checked UnexpectedException built above,
            // without wrapping it.
            throw rethrow(undeclared);
        }
    }


    /**
     * Same remote and local flow as findDocumentTraceList, without the status argument.
     */
    public ListModel findDocumentList(ListProperties listProperties, Long documentId, String documentName) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream _out = (OutputStream) _request("findDocumentList", true);
                        _out.write_value((Serializable) listProperties);
                        _out.write_value((Serializable) documentId);
                        _out.write_value((Serializable) documentName);

                        in = (InputStream) _invoke(_out);
                        return ((ListModel) in.read_value());
                    } catch (ApplicationException e) {
                        in = (InputStream) e.getInputStream();
                        String _exName = in.read_string();
                        throw new UnexpectedException(_exName);
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("findDocumentList", loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationStatisticFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        // Only listProperties is mutable here, so it alone is copied, with
                        // Util.copyObject.
                        ListProperties listPropertiesCopy = (ListProperties) Util.copyObject(listProperties, _orb());
                        return
                                ((ListModel) Util.copyObject(((MigrationStatisticFacade) so.servant).findDocumentList(listPropertiesCopy, documentId, documentName), _orb()));
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    /**
     * Looks up one migration trace by id; id is the only argument sent, and the reply holds the
     * MigrationTrace.
     */
    public MigrationTrace findDocumentTraceById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream _out = (OutputStream) _request("findDocumentTraceById", true);
                        _out.write_value((Serializable) id);

                        in = (InputStream) _invoke(_out);
                        return ((MigrationTrace) in.read_value());
                    } catch (ApplicationException e) {
                        in = (InputStream) e.getInputStream();
                        String _exName = in.read_string();
                        throw new UnexpectedException(_exName);
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("findDocumentTraceById", loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationStatisticFacade"));
                    if (so == null) {
                        continue;
                    }
                    // The Long argument is immutable, so only the returned trace needs copying on
                    // the local path.
                    try {
                        return
                                ((MigrationTrace) Util.copyObject(((MigrationStatisticFacade) so.servant).findDocumentTraceById(id), _orb()));
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    /**
     * Same flow as findDocumentTraceById, returning a Document instead.
     */
    public Document findDocumentById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream _out = (OutputStream) _request("findDocumentById", true);
                        _out.write_value((Serializable) id);

                        in = (InputStream) _invoke(_out);
                        return ((Document) in.read_value());
                    } catch (ApplicationException e) {
                        in = (InputStream) e.getInputStream();
                        String _exName = in.read_string();
                        throw new UnexpectedException(_exName);
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("findDocumentById", loadClass("com.epam.sono.facade.ejb.api.remote.migration.MigrationStatisticFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        return
                                ((Document) Util.copyObject(((MigrationStatisticFacade) so.servant).findDocumentById(id), _orb()));
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at run time, so the original throwable is thrown
        // unchanged while the compiler sees no checked exception; the RuntimeException return type
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
