/*
 * Client-side RMI-IIOP proxy for the conversion list facade. Each method first asks whether the
 * target object is served by this same ORB. If it is not, the method writes its arguments into a
 * CORBA request, sends it and reads the result or a declared exception from the reply. If it is,
 * the method calls the servant directly and copies values through the ORB so caller and servant
 * never share objects. All methods share the repository IDs in _type_ids and the classForName
 * helper, and they push undeclared checked exceptions out through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.tax.payer.conversion.ConversionList;
import com.epam.sono.business.util.exception.CreateAuditObjectException;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.ConversionListFacade;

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
 * Extends javax.rmi.CORBA.Stub, so the ORB delegate attached to each instance supplies the
 * _request, _invoke, _releaseReply, _orb and servant pre/post-invoke calls that every method below
 * relies on; an instance is only usable once the ORB has connected it.
 */
public class _ConversionListFacadeRemote_Stub extends Stub implements ConversionListFacadeRemote, Remote {

    /**
     * Repository IDs this reference answers to, with the most derived remote interface first and
     * its parent facade interface second. The ORB compares them when a reference is narrowed or
     * type-checked, so each string must match the server's IDs character for character.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.ConversionListFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.ConversionListFacade:0000000000000000"
    };

    /**
     * ObjectImpl hook through which the ORB learns the types listed above. The shared static array
     * itself is returned, not a copy, so callers must not change its contents.
     */
    @Override
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Loads the facade interface handed to _servant_preinvoke on each local call. A missing class
     * becomes NoClassDefFoundError, which is unchecked, so no facade method here has to declare
     * ClassNotFoundException.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Fetches one ConversionList by id. On the remote path the id is written as a value and the
     * reply is read back as a ConversionList value. A NoObjectException thrown on the server
     * arrives as an ApplicationException and is rebuilt here from the reply stream. On the local
     * path the servant's result is copied before it is returned.
     */
    @Override
    public ConversionList findConversionListById(Long id_) throws NoObjectException {
        try {
            // isLocal is true only when the target is served in this same ORB; only then may the
            // else branch call the servant in-process.
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    // The true flag asks the ORB to expect a reply; the operation name must be the
                    // one the server dispatches on.
                    OutputStream out = (OutputStream) this._request("findConversionListById", true);
                    out.write_value((Serializable) id_);
                    in = (InputStream) this._invoke(out);
                    ConversionList _result = (ConversionList) in.read_value();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        // The body of a user-exception reply starts with the exception's
                        // repository ID, and that ID decides how the rest of the stream is read.
                        String id = in.read_string();
                        // This is the IDL repository ID of NoObjectException, whose Exception
                        // suffix becomes Ex under the Java-to-IDL mapping. Any other ID is
                        // reported as an UnexpectedException that carries the ID string.
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                            throw (NoObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        // Reading the exception body can itself fail at the CORBA level, and that
                        // failure is mapped to a RemoteException like any other.
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    // ORB and transport failures become the matching java.rmi RemoteException
                    // subtype through mapSystemException.
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    // RemarshalException means the ORB wants the request sent again, for example
                    // after a location forward, so the whole call, including the isLocal test,
                    // starts over.
                    return (ConversionList) findConversionListById(id_);
                } finally {
                    // Returns the reply stream to the ORB on every exit path; in is still null if
                    // no reply stream was obtained.
                    this._releaseReply(in);
                }
            } else {
                // Asks the ORB for the colocated servant and names the facade interface it is
                // expected to implement.
                ServantObject so = _servant_preinvoke("findConversionListById", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                // A null ServantObject means the in-process call cannot be made right now. Calling
                // the method again repeats the isLocal test, which may send the call down the
                // remote path instead.
                if (so == null) {
                    return findConversionListById(id_);
                }
                try {
                    // Long is immutable, so the id reaches the servant without being copied.
                    ConversionList _result = (ConversionList) ((ConversionListFacade) so.servant).findConversionListById(id_);
                    // The result is copied through the ORB, so the caller gets the same by-value
                    // object it would have received from a remote reply and cannot change the
                    // servant's instance.
                    return (ConversionList) Util.copyObject(_result, _orb());
                } catch (Throwable ex) {
                    // The exception is copied as well, so the caller never holds the servant's own
                    // exception object.
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    // Only the declared NoObjectException is thrown as it is; any other throwable
                    // is passed to Util.wrapException.
                    if (exCopy instanceof NoObjectException) {
                        throw (NoObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    // Ends the local invocation begun by _servant_preinvoke; it must run on every
                    // path once a non-null ServantObject was obtained.
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            // The RemoteExceptions produced above are checked but not declared by this method, so
            // this outer catch forwards every throwable unchanged through rethrow. A
            // NoObjectException passes through here untouched as well.
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends the version string and returns the boolean the facade reports. This operation declares
     * no checked exception, so any user-exception reply is turned into UnexpectedException.
     */
    @Override
    public boolean findConversionListByVersion(String version_) {
        try {
            if (!Util.isLocal(this)) {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    OutputStream out = (OutputStream) this._request("findConversionListByVersion", true);
                    out.write_value((Serializable) version_);
                    in = (InputStream) this._invoke(out);
                    // A primitive result is read directly from the stream, not as a value type.
                    boolean _result = in.read_boolean();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        // No user exception is declared for this operation, so every repository ID
                        // counts as unexpected.
                        throw new UnexpectedException(id);
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    // A remarshal request repeats the whole call with the same version string.
                    return findConversionListByVersion(version_);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("findConversionListByVersion", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    return findConversionListByVersion(version_);
                }
                try {
                    // Neither the String argument nor the boolean result needs copying, because
                    // one is immutable and the other is primitive.
                    boolean _result = ((ConversionListFacade) so.servant).findConversionListByVersion(version_);
                    return _result;
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    // With no declared checked exception, every failure from the servant is copied
                    // and then wrapped.
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the list the facade produces for the given version string. It declares no checked
     * exception, so server-side user exceptions reach the caller only as UnexpectedException.
     */
    @Override
    public List findConversionTaxPayersActive(String version_) {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    OutputStream out = (OutputStream) this._request("findConversionTaxPayersActive", true);
                    out.write_value((Serializable) version_);
                    in = (InputStream) this._invoke(out);
                    // List is a Java interface, so the reply is read as an abstract interface,
                    // which the stream can carry either as a value or as an object reference.
                    List _result = (List) in.read_abstract_interface();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    // Retry after a remarshal request, with the same argument.
                    return (List) findConversionTaxPayersActive(version_);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("findConversionTaxPayersActive", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    return findConversionTaxPayersActive(version_);
                }
                try {
                    List _result = ((ConversionListFacade) so.servant).findConversionTaxPayersActive(version_);
                    // The returned list is copied, so changes the caller makes to it do not reach
                    // the servant's list.
                    return (List) Util.copyObject(_result, _orb());
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Uses the same marshalling as findConversionTaxPayersActive, and only the operation name
     * tells the server which facade method to run, so the two name strings must stay distinct.
     */
    @Override
    public List findConversionTaxPayers(String version_) {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    OutputStream out = (OutputStream) this._request("findConversionTaxPayers", true);
                    out.write_value((Serializable) version_);
                    in = (InputStream) this._invoke(out);
                    // The list again arrives as an abstract interface, matching how the server
                    // writes a List result.
                    List _result = (List) in.read_abstract_interface();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        throw new UnexpectedException(id);
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    return (List) findConversionTaxPayers(version_);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("findConversionTaxPayers", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    return findConversionTaxPayers(version_);
                }
                try {
                    List _result = ((ConversionListFacade) so.servant).findConversionTaxPayers(version_);
                    // The copy gives the caller its own list, just as a remote reply would.
                    return (List) Util.copyObject(_result, _orb());
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Overload that takes ListProperties. It declares NoObjectException, which is rebuilt from the
     * reply on the remote path and rethrown as the copied exception on the local path.
     */
    @Override
    public List findConversionList(ListProperties properties_) throws NoObjectException {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    // Under the Java-to-IDL mapping, overloaded methods get their parameter types
                    // appended to the operation name, which keeps this name apart from the Long
                    // overload's. The same string is used for the local preinvoke.
                    OutputStream out = (OutputStream) this._request("findConversionList__com_epam_sono_business_entity_common_list_ListProperties", true);
                    out.write_value((Serializable) properties_);
                    in = (InputStream) this._invoke(out);
                    List _result = (List) in.read_abstract_interface();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                            throw (NoObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    // The retry resolves to this ListProperties overload because properties_ has
                    // that static type.
                    return (List) findConversionList(properties_);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("findConversionList__com_epam_sono_business_entity_common_list_ListProperties", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    return findConversionList(properties_);
                }
                try {
                    // The argument is copied before the servant sees it, so any change the servant
                    // makes to the properties never shows up in the caller's object, as on the
                    // remote path.
                    ListProperties properties_copy = (ListProperties) Util.copyObject(properties_, _orb());
                    List _result = ((ConversionListFacade) so.servant).findConversionList(properties_copy);
                    // The result list is copied on its way back for the same reason.
                    return (List) Util.copyObject(_result, _orb());
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    if (exCopy instanceof NoObjectException) {
                        throw (NoObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Overload that takes a Long id. It follows the same flow as the ListProperties overload but
     * uses its own operation name.
     */
    @Override
    public List findConversionList(Long id_) throws NoObjectException {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    // Mangled name for the Long overload, built with the same scheme as the
                    // ListProperties overload's name.
                    OutputStream out = (OutputStream) this._request("findConversionList__java_lang_Long", true);
                    out.write_value((Serializable) id_);
                    in = (InputStream) this._invoke(out);
                    List _result = (List) in.read_abstract_interface();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                            throw (NoObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    // The retry binds to this Long overload through id_'s static type.
                    return (List) findConversionList(id_);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("findConversionList__java_lang_Long", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    return findConversionList(id_);
                }
                try {
                    // The Long argument is immutable and is passed to the servant as it is.
                    List _result = ((ConversionListFacade) so.servant).findConversionList(id_);
                    return (List) Util.copyObject(_result, _orb());
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    if (exCopy instanceof NoObjectException) {
                        throw (NoObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Fetches every conversion list the facade returns for a call with no arguments;
     * NoObjectException is handled as in the other finders.
     */
    @Override
    public List findAllConversionList() throws NoObjectException {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    in = (InputStream) this._invoke((OutputStream) this._request("findAllConversionList", true));
                    // With no arguments, the request goes straight to _invoke without any writes,
                    // and the list is read as an abstract interface.
                    List _result = (List) in.read_abstract_interface();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                            throw (NoObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    return (List) findAllConversionList();
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("findAllConversionList", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    // A null ServantObject leads to a fresh attempt, which tests isLocal again.
                    return findAllConversionList();
                }
                try {
                    List _result = ((ConversionListFacade) so.servant).findAllConversionList();
                    // The copy keeps the caller's list separate from the servant's.
                    return (List) Util.copyObject(_result, _orb());
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    if (exCopy instanceof NoObjectException) {
                        throw (NoObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Another finder with no arguments that returns a list. Only its operation name sets it apart
     * from findAllConversionList and findCurrentConversionList.
     */
    @Override
    public List findDraftConversionList() throws NoObjectException {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    in = (InputStream) this._invoke((OutputStream) this._request("findDraftConversionList", true));
                    // The reply is read as an abstract interface, because the declared return type
                    // is the List interface.
                    List _result = (List) in.read_abstract_interface();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                            throw (NoObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    return (List) findDraftConversionList();
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("findDraftConversionList", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    return findDraftConversionList();
                }
                try {
                    List _result = ((ConversionListFacade) so.servant).findDraftConversionList();
                    // The list is copied before it is returned, like every list result in this
                    // class.
                    return (List) Util.copyObject(_result, _orb());
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    if (exCopy instanceof NoObjectException) {
                        throw (NoObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Finder with no arguments that has the same structure as findDraftConversionList; only the
     * operation name differs.
     */
    @Override
    public List findCurrentConversionList() throws NoObjectException {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    in = (InputStream) this._invoke((OutputStream) this._request("findCurrentConversionList", true));
                    // The list comes back as an abstract interface from the reply stream.
                    List _result = (List) in.read_abstract_interface();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                            throw (NoObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    return (List) findCurrentConversionList();
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("findCurrentConversionList", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    return findCurrentConversionList();
                }
                try {
                    List _result = ((ConversionListFacade) so.servant).findCurrentConversionList();
                    // The copied list is returned, so the caller and the servant hold separate
                    // objects.
                    return (List) Util.copyObject(_result, _orb());
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    if (exCopy instanceof NoObjectException) {
                        throw (NoObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends a whole ConversionList and returns the Long the facade gives back. NoObjectException
     * is the only checked exception passed through as it is.
     */
    @Override
    public Long saveConversionList(ConversionList conversionList_) throws NoObjectException {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    OutputStream out = (OutputStream) this._request("saveConversionList", true);
                    // The list is written as a value type, so the server works on its own
                    // unmarshalled instance, never on the caller's object.
                    out.write_value((Serializable) conversionList_);
                    in = (InputStream) this._invoke(out);
                    // The Long result is read as a boxed value, so a null written by the server
                    // arrives as null.
                    Long _result = (Long) in.read_value();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                            throw (NoObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    return (Long) saveConversionList(conversionList_);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("saveConversionList", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    return saveConversionList(conversionList_);
                }
                try {
                    // The argument is copied, so anything the servant changes on the saved object
                    // stays out of the caller's instance, as on the remote path.
                    ConversionList conversionList_copy = (ConversionList) Util.copyObject(conversionList_, _orb());
                    Long _result = ((ConversionListFacade) so.servant).saveConversionList(conversionList_copy);
                    // The Long result is immutable and is returned without copying.
                    return _result;
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    if (exCopy instanceof NoObjectException) {
                        throw (NoObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Has the same shape as saveConversionList but uses a different operation name: the list
     * travels by value, a Long comes back, and NoObjectException is rebuilt or rethrown.
     */
    @Override
    public Long updateConversionList(ConversionList conversionList_) throws NoObjectException {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    OutputStream out = (OutputStream) this._request("updateConversionList", true);
                    out.write_value((Serializable) conversionList_);
                    in = (InputStream) this._invoke(out);
                    // The Long result is read as a boxed value.
                    Long _result = (Long) in.read_value();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                            throw (NoObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    return (Long) updateConversionList(conversionList_);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("updateConversionList", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    return updateConversionList(conversionList_);
                }
                try {
                    // The copy keeps the servant's changes to the argument away from the caller's
                    // object.
                    ConversionList conversionList_copy = (ConversionList) Util.copyObject(conversionList_, _orb());
                    Long _result = ((ConversionListFacade) so.servant).updateConversionList(conversionList_copy);
                    return _result;
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    if (exCopy instanceof NoObjectException) {
                        throw (NoObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Operation with no result and two Long arguments. Its only declared checked exception is
     * CreateAuditObjectException, so that is the only user exception it rebuilds from a reply.
     */
    @Override
    public void createConversionListRevision(Long conversionListId_, Long conversionListRevisionId_) throws CreateAuditObjectException {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    OutputStream out = (OutputStream) this._request("createConversionListRevision", true);
                    // The arguments are written in parameter order, and the server reads them back
                    // in that same order.
                    out.write_value((Serializable) conversionListId_);
                    out.write_value((Serializable) conversionListRevisionId_);
                    // The reply carries no result, so its stream is not kept and in stays null
                    // when the call succeeds.
                    this._invoke(out);
                    return;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        // IDL repository ID of CreateAuditObjectException, shortened with the same
                        // Ex rule as NoObjectException.
                        if (id.equals("IDL:com/epam/sono/business/util/exception/CreateAuditObjectEx:1.0")) {
                            throw (CreateAuditObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    // After the retry finishes, the method runs the finally block and ends,
                    // because there is no value to return.
                    createConversionListRevision(conversionListId_, conversionListRevisionId_);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("createConversionListRevision", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    // The retry takes the place of the local call, so the method returns right
                    // after it.
                    createConversionListRevision(conversionListId_, conversionListRevisionId_);
                    return;
                }
                try {
                    ((ConversionListFacade) so.servant).createConversionListRevision(conversionListId_, conversionListRevisionId_);
                } catch (Throwable ex) {
                    // Both Long arguments are immutable and were not copied; the exception,
                    // however, is copied before it is checked.
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    // Only the declared CreateAuditObjectException goes to the caller as it is;
                    // anything else is wrapped.
                    if (exCopy instanceof CreateAuditObjectException) {
                        throw (CreateAuditObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the list the facade gives for the id, following the same flow as
     * findConversionList(Long) but with its own operation name.
     */
    @Override
    public List findConversionListRevisions(Long id_) throws NoObjectException {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    OutputStream out = (OutputStream) this._request("findConversionListRevisions", true);
                    out.write_value((Serializable) id_);
                    in = (InputStream) this._invoke(out);
                    // The revisions list is read as an abstract interface.
                    List _result = (List) in.read_abstract_interface();
                    return _result;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                            throw (NoObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    return (List) findConversionListRevisions(id_);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("findConversionListRevisions", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    return findConversionListRevisions(id_);
                }
                try {
                    List _result = ((ConversionListFacade) so.servant).findConversionListRevisions(id_);
                    // The copied list is returned to the caller.
                    return (List) Util.copyObject(_result, _orb());
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    if (exCopy instanceof NoObjectException) {
                        throw (NoObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends a ConversionList to the facade's delete operation. There is no result, and
     * NoObjectException is the only checked exception passed through.
     */
    @Override
    public void deleteConversionList(ConversionList conversionList_) throws NoObjectException {
        try {
            if (!Util.isLocal(this)) {
                InputStream in = null;
                try {
                    OutputStream out = (OutputStream) this._request("deleteConversionList", true);
                    // The list goes by value, so the server works on its own instance.
                    out.write_value((Serializable) conversionList_);
                    // Only success or an exception matters here, so the reply stream is not read.
                    this._invoke(out);
                    return;
                } catch (ApplicationException e) {
                    try {
                        in = (InputStream) e.getInputStream();
                        String id = in.read_string();
                        if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                            throw (NoObjectException) in.read_value();
                        } else {
                            throw new UnexpectedException(id);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } catch (org.omg.CORBA.SystemException ex) {
                    throw Util.mapSystemException(ex);
                } catch (RemarshalException ex) {
                    // After a remarshal the call is repeated, and the method then ends with no
                    // result.
                    deleteConversionList(conversionList_);
                } finally {
                    this._releaseReply(in);
                }
            } else {
                ServantObject so = _servant_preinvoke("deleteConversionList", classForName("com.epam.sono.facade.api.ConversionListFacade"));
                if (so == null) {
                    deleteConversionList(conversionList_);
                    return;
                }
                try {
                    // The argument is copied before the servant sees it, as on the other paths
                    // that send a ConversionList.
                    ConversionList conversionList_copy = (ConversionList) Util.copyObject(conversionList_, _orb());
                    ((ConversionListFacade) so.servant).deleteConversionList(conversionList_copy);
                } catch (Throwable ex) {
                    Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                    if (exCopy instanceof NoObjectException) {
                        throw (NoObjectException) exCopy;
                    }
                    throw Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable, including checked ones the caller does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates as it is. The RuntimeException return type only lets callers write throw
        // rethrow(...), which the compiler accepts as ending the method.
        throw (T) thrown;
    }

}
