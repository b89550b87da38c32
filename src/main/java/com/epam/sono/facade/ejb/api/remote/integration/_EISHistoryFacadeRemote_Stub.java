/*
 * Implements the remote EIS history facade interface as an RMI-IIOP client stub that forwards each
 * call either straight to a colocated servant or over the ORB to a remote one. Every business
 * method runs the same loop: if the delegate reports a local servant, arguments and results are
 * copied so the caller and servant never share objects; otherwise the arguments are marshalled
 * into a request, the reply is unmarshalled and reply streams are released. CORBA failures are
 * mapped to RMI exceptions, and a helper rethrows those checked exceptions even though the
 * interface methods do not declare them.
 */
package com.epam.sono.facade.ejb.api.remote.integration;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.integration.ingoing.EISInMessage;
import com.epam.sono.business.entity.integration.ingoing.EISSearchDto;
import com.epam.sono.facade.api.integration.EISHistoryFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Map;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;

public class _EISHistoryFacadeRemote_Stub extends Stub implements EISHistoryFacadeRemote, Remote {
    /**
     * Repository ids the ORB uses for type checks on this stub, the remote interface first and the
     * facade interface it extends second; both are filled once by the static initializer at the
     * end of the class.
     */
    private static final String[] _type_ids;

    /**
     * Returns the same static array instance to every caller, so it must be treated as read-only.
     */
    @Override
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Resolves the facade interface by name for each local pre-invoke; a missing class is turned
     * into NoClassDefFoundError so the caller does not have to handle a checked exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Does nothing itself; the ORB must attach a delegate before any method runs, because isLocal,
     * _orb, _request and _invoke all go through that delegate.
     */
    public _EISHistoryFacadeRemote_Stub() {
    }

    /**
     * Fetches one ingoing message by its numeric id, via a local servant or a remote request, with
     * the same retry and exception mapping as every other method here.
     */
    @Override
    public EISInMessage findIngoingMessage(final long id) {
        try {
            // retried until a servant is obtained or the remote call is not remarshalled
            while (true) {
                // Asks the delegate whether the target object lives in this ORB, so the call can
                // skip marshalling.
                if (Util.isLocal(this)) {
                    // Requests the colocated servant for this operation, checked against the
                    // facade interface; a null result means it cannot be used directly, so the
                    // loop tests locality again.
                    final ServantObject servantObject = this._servant_preinvoke("findIngoingMessage", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The id is a primitive and needs no copy, but the returned message is
                        // copied so the caller gets its own object graph, just as a real remote
                        // call would give it.
                        return (EISInMessage)Util.copyObject(((EISHistoryFacade)servantObject.servant).findIngoingMessage(id), this._orb());
                    }
                    catch (Throwable ex) {
                        // The servant's exception is copied too, then converted to the client-side
                        // exception form, so the local path fails the same way as the remote one.
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        // Every successful pre-invoke is paired with this release, whether the
                        // servant call returned or threw.
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        // Opens a request for the named operation; the true flag asks for a reply,
                        // and that name must match the one the server side dispatches on.
                        final org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("findIngoingMessage", true);
                        // A Java long is 64 bits and maps to IDL long long, so an id such as 42
                        // travels as eight bytes.
                        out.write_longlong(id);
                        in = (InputStream)this._invoke(out);
                        // The message comes back as a value type, so the ORB rebuilds a new object
                        // from the reply stream.
                        final EISInMessage result = (EISInMessage)in.read_value();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        // The reply holds a user exception whose repository id comes first; the
                        // interface declares none, so any such exception becomes
                        // UnexpectedException carrying only that id.
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        // The ORB asks for the request to be sent again, for example after being
                        // forwarded elsewhere, so the loop rebuilds the whole request from the
                        // start.
                        continue;
                    }
                    finally {
                        // Runs on every exit from the remote path; in is still null if _invoke
                        // threw before returning, and after an application exception it refers to
                        // the exception stream.
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    // Turns the CORBA system exception into its RMI equivalent, usually a
                    // RemoteException, before throwing it.
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            // RemoteException and UnexpectedException are checked but undeclared on this method,
            // so they are passed on unchanged through the generic rethrow helper instead of being
            // wrapped.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Searches ingoing messages with the given criteria and returns a list model, using the same
     * two paths as findIngoingMessage.
     */
    @Override
    public ListModel findIngoingMessages(final EISSearchDto dto) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject servantObject = this._servant_preinvoke("findIngoingMessages", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The search criteria are copied before the servant sees them, so changes
                        // the servant makes never reach the caller's object.
                        final EISSearchDto dtoCopy = (EISSearchDto)Util.copyObject(dto, this._orb());
                        return (ListModel)Util.copyObject(((EISHistoryFacade)servantObject.servant).findIngoingMessages(dtoCopy), this._orb());
                    }
                    catch (Throwable ex) {
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        final org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("findIngoingMessages", true);
                        // The criteria go out as a serializable value type; the cast requires the
                        // runtime object to be Serializable or the call fails here before anything
                        // is sent.
                        out.write_value((Serializable)dto);
                        in = (InputStream)this._invoke(out);
                        // The list model is unmarshalled as a value type, so the caller owns the
                        // rebuilt copy.
                        final ListModel result = (ListModel)in.read_value();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        continue;
                    }
                    finally {
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Same flow as findIngoingMessages, but the operation name is findOutgoingMessages on both the
     * local and remote paths.
     */
    @Override
    public ListModel findOutgoingMessages(final EISSearchDto dto) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject servantObject = this._servant_preinvoke("findOutgoingMessages", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // Copying the criteria keeps the caller's object apart from the servant,
                        // as on the ingoing search.
                        final EISSearchDto dtoCopy = (EISSearchDto)Util.copyObject(dto, this._orb());
                        return (ListModel)Util.copyObject(((EISHistoryFacade)servantObject.servant).findOutgoingMessages(dtoCopy), this._orb());
                    }
                    catch (Throwable ex) {
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        final org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("findOutgoingMessages", true);
                        // The criteria are marshalled exactly as for the ingoing search; only the
                        // operation name differs.
                        out.write_value((Serializable)dto);
                        in = (InputStream)this._invoke(out);
                        final ListModel result = (ListModel)in.read_value();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        continue;
                    }
                    finally {
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Asks the facade to resend the messages in the given list and returns the count or status
     * that it reports as an int.
     */
    @Override
    public int resendMessage(final List list) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject servantObject = this._servant_preinvoke("resendMessage", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The whole list and the objects it refers to are copied, so the servant
                        // works on its own instances.
                        final List listCopy = (List)Util.copyObject(list, this._orb());
                        // The int result is a primitive, so unlike the other methods it is
                        // returned without copying.
                        return ((EISHistoryFacade)servantObject.servant).resendMessage(listCopy);
                    }
                    catch (Throwable ex) {
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        final org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)this._request("resendMessage", true);
                        // List is a Java interface, so it is written as an abstract interface,
                        // which lets the receiver get either an object reference or a value.
                        Util.writeAbstractObject(out, list);
                        in = (InputStream)this._invoke(out);
                        // IDL long is 32 bits and matches a Java int, so the result is read as
                        // four bytes.
                        final int result = in.read_long();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        continue;
                    }
                    finally {
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * A bean getter is exposed as an IDL attribute, so the operation name is _get_ followed by the
     * property name, messageInTypes here.
     */
    @Override
    public List getMessageInTypes() {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    // The local path must use that same attribute name so the servant lookup
                    // matches the remote operation.
                    final ServantObject servantObject = this._servant_preinvoke("_get_messageInTypes", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        return (List)Util.copyObject(((EISHistoryFacade)servantObject.servant).getMessageInTypes(), this._orb());
                    }
                    catch (Throwable ex) {
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        in = (InputStream)this._invoke((org.omg.CORBA_2_3.portable.OutputStream)this._request("_get_messageInTypes", true));
                        // Interface-typed results such as List are read as abstract interfaces,
                        // the counterpart of writeAbstractObject on the argument side.
                        final List result = (List)in.read_abstract_interface();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        continue;
                    }
                    finally {
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns the outgoing message types through the _get_messageOutTypes attribute, with the same
     * flow as getMessageInTypes.
     */
    @Override
    public List getMessageOutTypes() {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject servantObject = this._servant_preinvoke("_get_messageOutTypes", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The list from the servant is copied so the caller cannot change state
                        // held by the servant.
                        return (List)Util.copyObject(((EISHistoryFacade)servantObject.servant).getMessageOutTypes(), this._orb());
                    }
                    catch (Throwable ex) {
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        in = (InputStream)this._invoke((org.omg.CORBA_2_3.portable.OutputStream)this._request("_get_messageOutTypes", true));
                        // The list comes back through the abstract-interface reader, as for the
                        // ingoing types.
                        final List result = (List)in.read_abstract_interface();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        continue;
                    }
                    finally {
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns a map of source systems for outgoing messages through the _get_outSourceSystems
     * attribute.
     */
    @Override
    public Map getOutSourceSystems() {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject servantObject = this._servant_preinvoke("_get_outSourceSystems", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // Maps are copied on the local path just like lists, keys and values
                        // included.
                        return (Map)Util.copyObject(((EISHistoryFacade)servantObject.servant).getOutSourceSystems(), this._orb());
                    }
                    catch (Throwable ex) {
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        in = (InputStream)this._invoke((org.omg.CORBA_2_3.portable.OutputStream)this._request("_get_outSourceSystems", true));
                        // Map, like List, is an interface type, so it too is read as an abstract
                        // interface.
                        final Map result = (Map)in.read_abstract_interface();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        continue;
                    }
                    finally {
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Mirror of getOutSourceSystems for ingoing messages, using the _get_inSourceSystems
     * attribute.
     */
    @Override
    public Map getInSourceSystems() {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject servantObject = this._servant_preinvoke("_get_inSourceSystems", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The servant's map is copied so the caller never holds the servant's own
                        // instance.
                        return (Map)Util.copyObject(((EISHistoryFacade)servantObject.servant).getInSourceSystems(), this._orb());
                    }
                    catch (Throwable ex) {
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        in = (InputStream)this._invoke((org.omg.CORBA_2_3.portable.OutputStream)this._request("_get_inSourceSystems", true));
                        // The reply is read with the same abstract-interface call used for every
                        // Map result here.
                        final Map result = (Map)in.read_abstract_interface();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        continue;
                    }
                    finally {
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns the list of target systems through the _get_targetSystems attribute.
     */
    @Override
    public List getTargetSystems() {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject servantObject = this._servant_preinvoke("_get_targetSystems", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // Copying keeps the returned list separate from anything the servant
                        // holds.
                        return (List)Util.copyObject(((EISHistoryFacade)servantObject.servant).getTargetSystems(), this._orb());
                    }
                    catch (Throwable ex) {
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        in = (InputStream)this._invoke((org.omg.CORBA_2_3.portable.OutputStream)this._request("_get_targetSystems", true));
                        // The abstract-interface read matches the way List results are marshalled
                        // by the server.
                        final List result = (List)in.read_abstract_interface();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        continue;
                    }
                    finally {
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns the list of transports through the _get_transports attribute.
     */
    @Override
    public List getTransports() {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject servantObject = this._servant_preinvoke("_get_transports", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The returned list is copied, as for every non-primitive local result
                        // here.
                        return (List)Util.copyObject(((EISHistoryFacade)servantObject.servant).getTransports(), this._orb());
                    }
                    catch (Throwable ex) {
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        in = (InputStream)this._invoke((org.omg.CORBA_2_3.portable.OutputStream)this._request("_get_transports", true));
                        // Read as an abstract interface like the other List results.
                        final List result = (List)in.read_abstract_interface();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        continue;
                    }
                    finally {
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns a map of every outgoing message type; the attribute name keeps the whole property,
     * so the operation is _get_allMessageOutTypes.
     */
    @Override
    public Map getAllMessageOutTypes() {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    final ServantObject servantObject = this._servant_preinvoke("_get_allMessageOutTypes", class$("com.epam.sono.facade.api.integration.EISHistoryFacade"));
                    if (servantObject == null) {
                        continue;
                    }
                    try {
                        // The map is copied on the local path before it is handed back to the
                        // caller.
                        return (Map)Util.copyObject(((EISHistoryFacade)servantObject.servant).getAllMessageOutTypes(), this._orb());
                    }
                    catch (Throwable ex) {
                        final Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    }
                    finally {
                        this._servant_postinvoke(servantObject);
                    }
                }
                try {
                    InputStream in = null;
                    try {
                        in = (InputStream)this._invoke((org.omg.CORBA_2_3.portable.OutputStream)this._request("_get_allMessageOutTypes", true));
                        // Read as an abstract interface, the same way as the other Map results.
                        final Map result = (Map)in.read_abstract_interface();
                        return result;
                    }
                    catch (ApplicationException ex) {
                        in = (InputStream)ex.getInputStream();
                        final String exceptionId = in.read_string();
                        throw new UnexpectedException(exceptionId);
                    }
                    catch (RemarshalException ex) {
                        continue;
                    }
                    finally {
                        this._releaseReply(in);
                    }
                }
                catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    // rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw in front of the call so the
        // compiler treats the catch block as exiting.
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, so _ids never sees a null array.
        _type_ids = new String[] { "RMI:com.epam.sono.facade.ejb.api.remote.integration.EISHistoryFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.integration.EISHistoryFacade:0000000000000000" };
    }
}
