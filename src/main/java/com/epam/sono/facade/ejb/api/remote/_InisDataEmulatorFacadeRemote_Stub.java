/*
 * Client-side proxy for the InisDataEmulatorFacadeRemote interface over RMI-IIOP. Each business
 * method either marshals a CORBA request to a remote servant or, when the target lives in the same
 * ORB, calls the servant object directly. Every method runs inside an endless loop that picks its
 * path with Util.isLocal and retries on RemarshalException or when no servant can be obtained; it
 * leaves only by returning or throwing. Local calls pass arguments, results and exceptions through
 * Util.copyObject, so callers get value semantics on both paths. Checked exceptions raised along
 * the way escape undeclared through rethrow, since none of these methods declares any.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.InisDataEmulatorFacade;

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
 * Extends javax.rmi.CORBA.Stub, whose ORB delegate backs _request, _invoke, _releaseReply,
 * _servant_preinvoke, _servant_postinvoke and _orb. Apart from that delegate the class holds no
 * instance state, so every method shares only the delegate's connection.
 */
public class _InisDataEmulatorFacadeRemote_Stub extends Stub
    implements InisDataEmulatorFacadeRemote, Remote
{

    /**
     * Repository IDs this stub answers to: the remote interface first, then the
     * InisDataEmulatorFacade base interface. The ORB compares against them when a reference is
     * narrowed or type-checked.
     */
    private static final String _type_ids[] = {
        "RMI:com.epam.sono.facade.ejb.api.remote.InisDataEmulatorFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.InisDataEmulatorFacade:0000000000000000"
    };

    /**
     * The no-argument constructor lets the ORB or deserialization create the stub first and attach
     * the delegate later. Until a delegate is set, the request and servant calls inherited from
     * the base class have nothing to work on.
     */
    public _InisDataEmulatorFacadeRemote_Stub()
    {
    }

    public String[] _ids()
    {
        // Returns the static array itself, not a copy, so a caller must not write into it; a
        // change would be seen by every stub instance.
        return _type_ids;
    }

    /**
     * Resolves a class by name for the local path's type check. Each local call resolves it again,
     * since no result is cached.
     */
    static Class class$(String s)
    {
        try
        {
            // Uses the caller's class loader context as Class.forName(String) defines it, so the
            // facade interface must be visible from where this stub was loaded.
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Turns the checked lookup failure into an Error, which needs no throws clause and
            // keeps the message text.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Fetches a List from the facade. In the remote case the servant's reply is unmarshalled. In
     * the local case the servant's own list is deep-copied, so the caller never shares objects
     * with the servant.
     */
    public List findVatCertificateSonoInfo()
    {
        try
        {
            // The loop exists only for retries. Each pass re-evaluates locality, so a
            // RemarshalException or a null servant can send the next attempt down the other path.
            while(true)
            {
                // True when the delegate finds the servant in this ORB. Otherwise the call must go
                // over the wire.
                if(!Util.isLocal(this))
                {
                    // Starts as null so the finally block can release whatever reply stream
                    // exists, including none when _request or _invoke failed before returning one.
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            // The true flag asks for a response. No arguments are written, so the
                            // request carries only the operation name, and _invoke blocks until
                            // the reply stream arrives.
                            inputstream = (InputStream)_invoke((OutputStream)_request("findVatCertificateSonoInfo", true));
                            // The result is marshalled as an abstract interface, which may carry
                            // either a serialized value or an object reference; the cast to List
                            // fails with ClassCastException if the servant sent anything else.
                            List list = (List)inputstream.read_abstract_interface();
                            return list;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            // An ApplicationException's stream starts with the repository ID of
                            // the user exception. These operations declare none, so the ID alone
                            // becomes the message of an UnexpectedException.
                            inputstream = (InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                    }
                    catch(RemarshalException remarshalexception)
                    {
                        // RemarshalException means the ORB wants the request sent again, for
                        // instance after a location forward. Continuing restarts the whole call
                        // from the locality check.
                        continue;
                    }
                    catch(SystemException systemexception)
                    {
                        // mapSystemException returns a checked RemoteException subtype for the
                        // CORBA system exception. It is thrown here and then passed on by the
                        // outer catch through rethrow.
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        // Runs on every exit from the remote attempt, including continue, so the
                        // ORB can reclaim the reply buffer before a retry.
                        _releaseReply(inputstream);
                    }
                }
                // Asks the delegate for the colocated servant, checked against the
                // InisDataEmulatorFacade type.
                ServantObject servantobject = _servant_preinvoke("findVatCertificateSonoInfo", class$("com.epam.sono.facade.api.InisDataEmulatorFacade"));
                // A null result means a local call is not possible right now, for example because
                // the servant became unavailable. The loop then tries again and may go remote.
                if(servantobject == null)
                    continue;
                try
                {
                    // Copying via the ORB keeps pass-by-value semantics. Without it the caller
                    // could mutate the list the servant still holds.
                    List obj = (List)Util.copyObject(((InisDataEmulatorFacade)servantobject.servant).findVatCertificateSonoInfo(), _orb());
                    return obj;
                }
                catch(Throwable throwable)
                {
                    // The exception is copied first so the caller gets no reference into servant
                    // state, then wrapException converts it to the client-side form RMI-IIOP
                    // defines.
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    // Must pair with every successful _servant_preinvoke, whatever the outcome, or
                    // the delegate's per-call servant bookkeeping is left open.
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared)
        {
            // Catches everything the loop throws, including UnexpectedException and mapped
            // RemoteExceptions, and rethrows it unchanged even though the method declares no
            // checked exceptions.
            throw rethrow(undeclared);
        }
    }

    /**
     * Same two-path scheme as findVatCertificateSonoInfo; only the operation name sent to the ORB
     * and the servant method invoked differ.
     */
    public List findVatCertificateSonoSuspensionInfo()
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            // The operation name must match the name the remote servant's tie
                            // dispatches on; a mismatch surfaces as a CORBA system exception
                            // mapped below.
                            inputstream = (InputStream)_invoke((OutputStream)_request("findVatCertificateSonoSuspensionInfo", true));
                            List list = (List)inputstream.read_abstract_interface();
                            return list;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                    }
                    catch(RemarshalException remarshalexception)
                    {
                        continue;
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                // The same interface name is resolved on each pass, so the expected-type check
                // stays the same across retries.
                ServantObject servantobject = _servant_preinvoke("findVatCertificateSonoSuspensionInfo", class$("com.epam.sono.facade.api.InisDataEmulatorFacade"));
                if(servantobject == null)
                    continue;
                try
                {
                    // The list returned by the servant is copied before returning; with an empty
                    // list the caller receives an empty copy.
                    List obj = (List)Util.copyObject(((InisDataEmulatorFacade)servantobject.servant).findVatCertificateSonoSuspensionInfo(), _orb());
                    return obj;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /**
     * Retrieval counterpart following the same scheme. It returns either the unmarshalled remote
     * list or a copy of the local servant's list.
     */
    public List findVatPayerSonoUnregisteringInfo()
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            // A reply that carries a null abstract interface yields a null List
                            // here rather than an exception.
                            inputstream = (InputStream)_invoke((OutputStream)_request("findVatPayerSonoUnregisteringInfo", true));
                            List list = (List)inputstream.read_abstract_interface();
                            return list;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                    }
                    catch(RemarshalException remarshalexception)
                    {
                        continue;
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("findVatPayerSonoUnregisteringInfo", class$("com.epam.sono.facade.api.InisDataEmulatorFacade"));
                if(servantobject == null)
                    continue;
                try
                {
                    // The servant's list is copied under this stub's ORB, the same ORB used for
                    // exception copying below.
                    List obj = (List)Util.copyObject(((InisDataEmulatorFacade)servantobject.servant).findVatPayerSonoUnregisteringInfo(), _orb());
                    return obj;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    // Released even when the copy itself throws, since the finally block always
                    // follows the try.
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends a List to the facade with no return value. Unlike the find methods, the local branch
     * is tested first; the outcome is the same because every pass checks locality afresh.
     */
    public void storeTaxPayerInisInfo(List list)
    {
        try
        {
            while(true)
            {
                // On the colocated path the servant method runs in this thread.
                if(Util.isLocal(this))
                {
                    ServantObject servantobject = _servant_preinvoke("storeTaxPayerInisInfo", class$("com.epam.sono.facade.api.InisDataEmulatorFacade"));
                    if(servantobject == null)
                        continue;
                    try
                    {
                        // The argument is copied before the servant sees it, so later changes by
                        // the caller cannot reach the servant's data and the servant cannot alias
                        // the caller's list.
                        List obj = (List)Util.copyObject(list, _orb());
                        ((InisDataEmulatorFacade)servantobject.servant).storeTaxPayerInisInfo(obj);
                        return;
                    }
                    catch(Throwable throwable2)
                    {
                        // Exceptions from the servant are copied so the caller gets a value copy
                        // rather than the servant's object, then converted by wrapException.
                        Throwable throwable = (Throwable)Util.copyObject(throwable2, _orb());
                        throw Util.wrapException(throwable);
                    }
                    finally
                    {
                        _servant_postinvoke(servantobject);
                    }
                } else
                {
                    // Declared with the base portable InputStream type, unlike the find methods;
                    // the cast when it is assigned from the exception still yields the CORBA_2_3
                    // stream.
                    org.omg.CORBA.portable.InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            // Writing the argument needs the CORBA_2_3 OutputStream, so the
                            // request stream is cast before anything is marshalled.
                            OutputStream outputstream = (OutputStream)_request("storeTaxPayerInisInfo", true);
                            // The list goes out as an abstract interface, the same encoding the
                            // find methods read back; a null list is marshalled as a null value.
                            Util.writeAbstractObject(outputstream, list);
                            // The reply of a void operation carries no value, so its stream is not
                            // read and the call returns at once.
                            _invoke(outputstream);
                            return;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                    }
                    catch(RemarshalException remarshalexception)
                    {
                        continue;
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same store scheme as storeTaxPayerInisInfo; only the operation name and the servant method
     * called differ.
     */
    public void storeTaxPayerInisLiquidationInfo(List list)
    {
        try
        {
            while(true)
            {
                if(Util.isLocal(this))
                {
                    ServantObject servantobject = _servant_preinvoke("storeTaxPayerInisLiquidationInfo", class$("com.epam.sono.facade.api.InisDataEmulatorFacade"));
                    if(servantobject == null)
                        continue;
                    try
                    {
                        // Copied argument on the local path, mirroring what marshalling does on
                        // the remote path.
                        List obj = (List)Util.copyObject(list, _orb());
                        ((InisDataEmulatorFacade)servantobject.servant).storeTaxPayerInisLiquidationInfo(obj);
                        return;
                    }
                    catch(Throwable throwable2)
                    {
                        Throwable throwable = (Throwable)Util.copyObject(throwable2, _orb());
                        throw Util.wrapException(throwable);
                    }
                    finally
                    {
                        _servant_postinvoke(servantobject);
                    }
                } else
                {
                    org.omg.CORBA.portable.InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            OutputStream outputstream = (OutputStream)_request("storeTaxPayerInisLiquidationInfo", true);
                            // Argument encoding is identical across the three store operations;
                            // only the operation name distinguishes them on the wire.
                            Util.writeAbstractObject(outputstream, list);
                            _invoke(outputstream);
                            return;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                    }
                    catch(RemarshalException remarshalexception)
                    {
                        continue;
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /**
     * Third store operation, same structure: local servant call on a copied list, or a request
     * carrying the list.
     */
    public void storeVatPayerInisLiquidationInfo(List list)
    {
        try
        {
            while(true)
            {
                if(Util.isLocal(this))
                {
                    ServantObject servantobject = _servant_preinvoke("storeVatPayerInisLiquidationInfo", class$("com.epam.sono.facade.api.InisDataEmulatorFacade"));
                    if(servantobject == null)
                        continue;
                    try
                    {
                        // The servant receives only the copy; the caller's list stays untouched
                        // even if the servant modifies its argument.
                        List obj = (List)Util.copyObject(list, _orb());
                        ((InisDataEmulatorFacade)servantobject.servant).storeVatPayerInisLiquidationInfo(obj);
                        return;
                    }
                    catch(Throwable throwable2)
                    {
                        Throwable throwable = (Throwable)Util.copyObject(throwable2, _orb());
                        throw Util.wrapException(throwable);
                    }
                    finally
                    {
                        _servant_postinvoke(servantobject);
                    }
                } else
                {
                    org.omg.CORBA.portable.InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            OutputStream outputstream = (OutputStream)_request("storeVatPayerInisLiquidationInfo", true);
                            // Marshalling serializes the list's elements too, so each element must
                            // be serializable by the ORB or the write fails with a system
                            // exception.
                            Util.writeAbstractObject(outputstream, list);
                            _invoke(outputstream);
                            return;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                    }
                    catch(RemarshalException remarshalexception)
                    {
                        continue;
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /**
     * Retrieval operation built like findVatCertificateSonoInfo, returning the remote reply or a
     * copy of the local result.
     */
    public List findTaxPayerInisInfo()
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            // Request creation and invocation happen in one expression, since no
                            // arguments need to be written between them.
                            inputstream = (InputStream)_invoke((OutputStream)_request("findTaxPayerInisInfo", true));
                            List list = (List)inputstream.read_abstract_interface();
                            return list;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                    }
                    catch(RemarshalException remarshalexception)
                    {
                        continue;
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("findTaxPayerInisInfo", class$("com.epam.sono.facade.api.InisDataEmulatorFacade"));
                if(servantobject == null)
                    continue;
                try
                {
                    // A failure inside the servant, before any result exists, goes to the catch
                    // below rather than to the copy.
                    List obj = (List)Util.copyObject(((InisDataEmulatorFacade)servantobject.servant).findTaxPayerInisInfo(), _orb());
                    return obj;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same retrieval scheme again, for the findTaxPayerInisLiquidationInfo operation.
     */
    public List findTaxPayerInisLiquidationInfo()
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            inputstream = (InputStream)_invoke((OutputStream)_request("findTaxPayerInisLiquidationInfo", true));
                            List list = (List)inputstream.read_abstract_interface();
                            return list;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            throw new UnexpectedException(s);
                        }
                    }
                    catch(RemarshalException remarshalexception)
                    {
                        // Retrying after remarshalling repeats the whole request, so the servant
                        // may see the operation more than once.
                        continue;
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("findTaxPayerInisLiquidationInfo", class$("com.epam.sono.facade.api.InisDataEmulatorFacade"));
                if(servantobject == null)
                    continue;
                try
                {
                    // The copy is made under the ORB that serves this stub, keeping the local
                    // result independent of the servant.
                    List obj = (List)Util.copyObject(((InisDataEmulatorFacade)servantobject.servant).findTaxPayerInisLiquidationInfo(), _orb());
                    return obj;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    /**
     * Last retrieval operation, same structure as the other find methods.
     */
    public List findVatPayerInisLiquidationInfo()
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            inputstream = (InputStream)_invoke((OutputStream)_request("findVatPayerInisLiquidationInfo", true));
                            List list = (List)inputstream.read_abstract_interface();
                            return list;
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            String s = inputstream.read_string();
                            // The UnexpectedException is caught by the method's outer handler and
                            // passed on unchecked through rethrow.
                            throw new UnexpectedException(s);
                        }
                    }
                    catch(RemarshalException remarshalexception)
                    {
                        continue;
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("findVatPayerInisLiquidationInfo", class$("com.epam.sono.facade.api.InisDataEmulatorFacade"));
                if(servantobject == null)
                    continue;
                try
                {
                    List obj = (List)Util.copyObject(((InisDataEmulatorFacade)servantobject.servant).findVatPayerInisLiquidationInfo(), _orb());
                    return obj;
                }
                catch(Throwable throwable)
                {
                    // wrapException gets the copied throwable, so the caller sees the same
                    // exception types as on the remote path.
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared)
        {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // With erasure the cast is unchecked and compiles to nothing, so the original throwable is
        // thrown as is. Because T is inferred as RuntimeException at each call site, callers need
        // no throws clause. The declared RuntimeException return type lets them write throw
        // rethrow(x), although the method never returns.
        throw (T)thrown;
    }
}
