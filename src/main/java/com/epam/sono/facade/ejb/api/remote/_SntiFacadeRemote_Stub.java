/*
 * Client-side proxy that carries calls on the SntiFacadeRemote interface over RMI-IIOP. Each
 * business method first asks Util.isLocal whether the target object is served in this process. If
 * it is not, the method writes its arguments into a request stream in declaration order, invokes
 * the request and reads the reply. If it is, the method gets the servant through
 * _servant_preinvoke, calls it directly, and copies arguments, results and exceptions through the
 * ORB so that both paths behave the same way. All methods share one retry, error-mapping and
 * stream-release pattern, and every failure leaves through rethrow.
 */
package com.epam.sono.facade.ejb.api.remote;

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
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extends the portable Stub base, which supplies _request, _invoke, _releaseReply,
 * _servant_preinvoke, _orb and the delegate that binds the stub to an ORB. Apart from that
 * delegate, the only state is the static table of type ids, so one instance can serve repeated
 * calls.
 */
public class _SntiFacadeRemote_Stub extends Stub implements SntiFacadeRemote, Remote
{
	/**
	 * Repository ids this stub reports: one for the remote interface and one for SntiFacade, the
	 * type the local servant is cast to further down. The ORB checks a target's type against this
	 * list when narrowing or answering is_a.
	 */
	private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.SntiFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.SntiFacade:0000000000000000"
    };

    /**
     * Fulfils the CORBA object contract by returning the shared static array itself, not a copy,
     * so callers must treat the result as read-only.
     */
    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError. This lets
     * the local-call branches pass the expected servant class to _servant_preinvoke inline, with
     * no try block of their own.
     */
    static Class classForName(String className)
    {
        try
        {
            // The single-argument Class.forName resolves the name with the class loader that
            // loaded this stub.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Fetches a tobacco waybill by id. On the remote path the Long goes out as a value type, so a
     * null id can be sent, and the flag goes out as a primitive boolean. The reply is one value
     * cast to TobaccoWayBill. On the local path neither argument is copied, because a Long and a
     * boolean cannot be changed by the servant, but the returned waybill is copied.
     */
    public com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill getWayBillById(Long wayBillId, boolean flag)
    {
        try {
            // The check runs on every call, including each retry below, so one stub can switch
            // between the marshalling branch and the direct-servant branch from call to call.
            if (!Util.isLocal(this))
            {
                // Stays null until a reply or exception stream exists, so the finally block
                // releases exactly what was obtained; _releaseReply accepts null.
                InputStream in=null;
                try
                {
                    // The true argument asks for a response. Arguments must then be written in
                    // exactly the order and types the server reads them, or the server will
                    // misread the request.
                    OutputStream out = (OutputStream) this._request("getWayBillById",true);
                    out.write_value((Serializable) wayBillId);
                    out.write_boolean(flag);
                    in = (InputStream) this._invoke(out);
                    // read_value rebuilds the serialized waybill from the reply, and yields null
                    // if the server returned null.
                    com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill result = (com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill) in.read_value();
                    return result;
                }
                catch(ApplicationException _ex)
                {
                    // An ApplicationException means the server raised a user exception, and its
                    // reply stream starts with the exception's repository id. This method declares
                    // no such exception, so any id becomes an UnexpectedException whose message is
                    // the id. If reading the stream itself fails with a SystemException, that
                    // failure is mapped like any other.
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    // A RemarshalException tells the stub to send the request again, for example
                    // after the ORB has been redirected to another location. The retry re-enters
                    // the whole method with the original arguments, so locality is checked again
                    // and a fresh request is built.
                    return getWayBillById(wayBillId, flag);
                }
                catch(SystemException _ex) {
                    // mapSystemException converts a CORBA system exception into the matching
                    // java.rmi RemoteException subclass. The outer catch then lets it escape
                    // undeclared.
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    // Hands the reply stream back to the ORB on every exit, normal or exceptional,
                    // so the stream is released exactly once per attempt.
                    this._releaseReply(in);
                }
            }
            else
            {
                // Asks the ORB for the local servant, requiring it to be an instance of
                // SntiFacade. The result is null when the call cannot be made locally after all.
                ServantObject so = (ServantObject) this._servant_preinvoke("getWayBillById", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    // On a null ServantObject the method starts over from the top. That re-runs
                    // the isLocal check, so this call may now go down the remote branch instead.
                    return getWayBillById(wayBillId, flag);
                }
                try
                {
                    // The servant only has to implement SntiFacade, not SntiFacadeRemote, because
                    // it is reached through that cast.
                    com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill r_copy = ((com.epam.sono.facade.api.SntiFacade)so.servant).getWayBillById(wayBillId, flag);
                    // The caller receives an ORB copy of the result. Later changes to the waybill
                    // by the caller or the servant do not reach the other side, which matches what
                    // a remote call would return.
                    return (com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill)Util.copyObject(r_copy, this._orb());
                }
                catch (Throwable ex_copy)
                {
                    // The thrown exception is copied too, for the same reason. wrapException then
                    // turns the copy into the exception a remote caller would receive for a
                    // failure inside the implementation.
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                }
                finally
                {
                    // Pairs with the successful _servant_preinvoke above and runs even when the
                    // servant throws, so the ORB can release whatever it held for the local call.
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            // This catch receives UnexpectedException and RemoteException, which are checked but
            // not declared by this method, as well as runtime exceptions and errors. rethrow
            // throws each one unchanged and never returns; the throw keyword only gives the method
            // no path that falls off its end.
            throw rethrow(_ex);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        // Because of erasure, the cast to T performs no check at run time, so the original
        // throwable propagates exactly as it was.
        throw (T)e;
    }

    /**
     * Sends the waybill and the logging DTO as two value types, in that order, and returns the
     * waybill the server sends back. Because mergeWayBill is overloaded, the operation name also
     * carries the parameter types, so the server can tell this version from the one-argument
     * mergeWayBill.
     */
    public com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill mergeWayBill(com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill wayBill, com.epam.sono.business.common.logging.CabinetLoggingDataDto loggingData)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    // The name must match the server's exactly. Each dot of a fully qualified
                    // parameter type becomes an underscore, and each parameter is introduced by a
                    // double underscore; for example, the waybill parameter contributes
                    // __com_epam_sono_business_entity_waybill_tobacco_TobaccoWayBill.
                    OutputStream out = (OutputStream) this._request("mergeWayBill__com_epam_sono_business_entity_waybill_tobacco_TobaccoWayBill__com_epam_sono_business_common_logging_CabinetLoggingDataDto",true);
                    out.write_value((Serializable) wayBill);
                    out.write_value((Serializable) loggingData);
                    in = (InputStream) this._invoke(out);
                    com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill result = (com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill) in.read_value();
                    return result;
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    return mergeWayBill(wayBill, loggingData);
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                // The local lookup uses the same long operation name as the remote request, so
                // both paths pick the same overload.
                ServantObject so = (ServantObject) this._servant_preinvoke("mergeWayBill__com_epam_sono_business_entity_waybill_tobacco_TobaccoWayBill__com_epam_sono_business_common_logging_CabinetLoggingDataDto", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    return mergeWayBill(wayBill, loggingData);
                }
                try
                {
                    // Both arguments are copied in a single copyObjects call rather than two
                    // copyObject calls. If the waybill and the logging DTO refer to a shared
                    // object, their copies still share one copy of it, as they would after remote
                    // marshalling.
                    Object copy[] = Util.copyObjects(new Object[] {
                    wayBill, loggingData
                }, this._orb());
                    // The parameters are reassigned to their copies, so the servant sees only the
                    // copies and the caller's originals stay unchanged whatever the servant does.
                    wayBill = (com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill) copy[0];
                    loggingData = (com.epam.sono.business.common.logging.CabinetLoggingDataDto) copy[1];
                    com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill r_copy = ((com.epam.sono.facade.api.SntiFacade)so.servant).mergeWayBill(wayBill, loggingData);
                    return (com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill)Util.copyObject(r_copy, this._orb());
                }
                catch (Throwable ex_copy)
                {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                }
                finally
                {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Same flow as the two-argument overload but with only the waybill, under an operation name
     * that lists just that one parameter type. With a single mutable argument, copyObject is
     * enough to keep copies apart from the caller's objects.
     */
    public com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill mergeWayBill(com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill wayBill)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("mergeWayBill__com_epam_sono_business_entity_waybill_tobacco_TobaccoWayBill",true);
                    out.write_value((Serializable) wayBill);
                    in = (InputStream) this._invoke(out);
                    com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill result = (com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill) in.read_value();
                    return result;
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    return mergeWayBill(wayBill);
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                ServantObject so = (ServantObject) this._servant_preinvoke("mergeWayBill__com_epam_sono_business_entity_waybill_tobacco_TobaccoWayBill", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    return mergeWayBill(wayBill);
                }
                try
                {
                    // The argument is copied before the call and the result after it, so the
                    // caller's waybill and the returned waybill are always separate objects from
                    // the servant's.
                    com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill wayBillCopy = (com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill)Util.copyObject(wayBill, this._orb());
                    com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill r_copy = ((com.epam.sono.facade.api.SntiFacade)so.servant).mergeWayBill(wayBillCopy);
                    return (com.epam.sono.business.entity.waybill.tobacco.TobaccoWayBill)Util.copyObject(r_copy, this._orb());
                }
                catch (Throwable ex_copy)
                {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                }
                finally
                {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Returns how many waybills match the filter. The Integer result is read as a value type, so
     * the remote path can return null. The local path copies the filter but returns the servant's
     * Integer uncopied, since an Integer cannot be changed.
     */
    public Integer countWayBills(com.epam.sono.business.entity.alco.WayBillFilterParams filterParams)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("countWayBills",true);
                    out.write_value((Serializable) filterParams);
                    in = (InputStream) this._invoke(out);
                    Integer result = (Integer) in.read_value();
                    return result;
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    return countWayBills(filterParams);
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                ServantObject so = (ServantObject) this._servant_preinvoke("countWayBills", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    return countWayBills(filterParams);
                }
                try
                {
                    // The servant gets its own copy of the filter, so any changes it makes to the
                    // filter do not reach the caller's object.
                    com.epam.sono.business.entity.alco.WayBillFilterParams filterParamsCopy = (com.epam.sono.business.entity.alco.WayBillFilterParams)Util.copyObject(filterParams, this._orb());
                    Integer r_copy = ((com.epam.sono.facade.api.SntiFacade)so.servant).countWayBills(filterParamsCopy);
                    return r_copy;
                }
                catch (Throwable ex_copy)
                {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                }
                finally
                {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Same shape as countWayBills but under its own operation name. Which waybills are counted is
     * decided entirely by the servant.
     */
    public Integer countWayBillsWithPinCodes(com.epam.sono.business.entity.alco.WayBillFilterParams filterParams)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("countWayBillsWithPinCodes",true);
                    out.write_value((Serializable) filterParams);
                    in = (InputStream) this._invoke(out);
                    Integer result = (Integer) in.read_value();
                    return result;
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    return countWayBillsWithPinCodes(filterParams);
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                ServantObject so = (ServantObject) this._servant_preinvoke("countWayBillsWithPinCodes", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    return countWayBillsWithPinCodes(filterParams);
                }
                try
                {
                    com.epam.sono.business.entity.alco.WayBillFilterParams filterParamsCopy = (com.epam.sono.business.entity.alco.WayBillFilterParams)Util.copyObject(filterParams, this._orb());
                    Integer r_copy = ((com.epam.sono.facade.api.SntiFacade)so.servant).countWayBillsWithPinCodes(filterParamsCopy);
                    return r_copy;
                }
                catch (Throwable ex_copy)
                {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                }
                finally
                {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Filtered, sorted and limited query. The remote path writes filterParams, from, count,
     * sortOrder and sortColumn in exactly that order, and reads the List result as an abstract
     * interface.
     */
    public List getWayBillByParams(com.epam.sono.business.entity.alco.WayBillFilterParams filterParams, int from, int count, boolean sortOrder, com.epam.sono.business.entity.alco.WayBillSortableColumn sortColumn)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("getWayBillByParams",true);
                    out.write_value((Serializable) filterParams);
                    // A Java int maps to an IDL long, which is a 32-bit integer, so write_long
                    // sends the int unchanged. With from 40 and count 20, the server reads 40 and
                    // then 20.
                    out.write_long(from);
                    out.write_long(count);
                    out.write_boolean(sortOrder);
                    out.write_value((Serializable) sortColumn);
                    in = (InputStream) this._invoke(out);
                    // read_abstract_interface accepts a result sent either as an object reference
                    // or as a serialized value, which is how a Java interface type such as List is
                    // carried over IIOP.
                    List result = (List) in.read_abstract_interface();
                    return result;
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    return getWayBillByParams(filterParams, from, count, sortOrder, sortColumn);
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                ServantObject so = (ServantObject) this._servant_preinvoke("getWayBillByParams", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    return getWayBillByParams(filterParams, from, count, sortOrder, sortColumn);
                }
                try
                {
                    // Only the two object arguments are copied, and they are copied together.
                    // from, count and sortOrder are primitives and pass straight through.
                    Object copy[] = Util.copyObjects(new Object[] {
                    filterParams, sortColumn
                }, this._orb());
                    filterParams = (com.epam.sono.business.entity.alco.WayBillFilterParams) copy[0];
                    sortColumn = (com.epam.sono.business.entity.alco.WayBillSortableColumn) copy[1];
                    List r_copy = ((com.epam.sono.facade.api.SntiFacade)so.servant).getWayBillByParams(filterParams, from, count, sortOrder, sortColumn);
                    // The returned list is copied through the ORB, so the caller never holds the
                    // servant's list instance.
                    return (List)Util.copyObject(r_copy, this._orb());
                }
                catch (Throwable ex_copy)
                {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                }
                finally
                {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Deletes by id through a void operation. No result is read, so in is set only when an
     * ApplicationException supplies a stream to read its id from.
     */
    public void removeWayBill(Long wayBillId)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("removeWayBill",true);
                    out.write_value((Serializable) wayBillId);
                    // A void reply carries nothing to read, so the stream returned here is not
                    // kept. in stays null on success, and the finally block releases null.
                    this._invoke(out);
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    // The retried call does all the work, and the explicit return ends this
                    // attempt there, since a void method has no result to hand back.
                    removeWayBill(wayBillId);
                    return;
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                // Same local lookup as the other methods, under this operation's plain name,
                // because removeWayBill is not overloaded.
                ServantObject so = (ServantObject) this._servant_preinvoke("removeWayBill", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    removeWayBill(wayBillId);
                    return;
                }
                // The Long id goes to the servant uncopied. Only a thrown exception is copied.
                try
                {
                    ((com.epam.sono.facade.api.SntiFacade)so.servant).removeWayBill(wayBillId);
                } catch (Throwable ex_copy) {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Sets a protocol number on a waybill. The String is written with write_value rather than
     * write_string, because IDL strings cannot be null; as a value type, a null protocol number
     * can still be sent.
     */
    public void updateProtocolNumber(Long wayBillId, String protocolNumber)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("updateProtocolNumber",true);
                    out.write_value((Serializable) wayBillId);
                    out.write_value((Serializable) protocolNumber);
                    this._invoke(out);
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    updateProtocolNumber(wayBillId, protocolNumber);
                    return;
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                // Neither argument is copied on the local path, because a Long and a String cannot
                // be changed by the servant.
                ServantObject so = (ServantObject) this._servant_preinvoke("updateProtocolNumber", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    updateProtocolNumber(wayBillId, protocolNumber);
                    return;
                }
                try {
                    ((com.epam.sono.facade.api.SntiFacade)so.servant).updateProtocolNumber(wayBillId, protocolNumber);
                } catch (Throwable ex_copy) {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Returns the operations recorded for a waybill as a List. The id goes uncopied in both paths,
     * and only the result is copied locally.
     */
    public List getWayBillOperationsByID(Long wayBillId)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("getWayBillOperationsByID",true);
                    out.write_value((Serializable) wayBillId);
                    in = (InputStream) this._invoke(out);
                    List result = (List) in.read_abstract_interface();
                    return result;
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    return getWayBillOperationsByID(wayBillId);
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                ServantObject so = (ServantObject) this._servant_preinvoke("getWayBillOperationsByID", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    return getWayBillOperationsByID(wayBillId);
                }
                try
                {
                    List r_copy = ((com.epam.sono.facade.api.SntiFacade)so.servant).getWayBillOperationsByID(wayBillId);
                    // The list is copied deeply enough that its elements are copies as well,
                    // keeping the servant's objects out of the caller's hands.
                    return (List)Util.copyObject(r_copy, this._orb());
                } catch (Throwable ex_copy) {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Stores an event against a waybill. Both arguments are written as values remotely. Locally
     * only the event is copied, because it is the one argument the servant could change.
     */
    public void saveSnEvent(Long wayBillId, com.epam.sono.business.entity.alco.SnaEvent event)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("saveSnEvent",true);
                    out.write_value((Serializable) wayBillId);
                    out.write_value((Serializable) event);
                    this._invoke(out);
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    saveSnEvent(wayBillId, event);
                    return;
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                ServantObject so = (ServantObject) this._servant_preinvoke("saveSnEvent", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    saveSnEvent(wayBillId, event);
                    return;
                }
                try
                {
                    // Copied before the call so that anything the servant does to the event leaves
                    // the caller's instance unchanged.
                    com.epam.sono.business.entity.alco.SnaEvent eventCopy = (com.epam.sono.business.entity.alco.SnaEvent) Util.copyObject(event, this._orb());
                    ((com.epam.sono.facade.api.SntiFacade)so.servant).saveSnEvent(wayBillId, eventCopy);
                } catch (Throwable ex_copy) {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Void operation that takes only the id. On success it releases a null stream, just like
     * removeWayBill.
     */
    public void markWayBillAsProcessed(Long wayBillId)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("markWayBillAsProcessed",true);
                    out.write_value((Serializable) wayBillId);
                    this._invoke(out);
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    markWayBillAsProcessed(wayBillId);
                    return;
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                ServantObject so = (ServantObject) this._servant_preinvoke("markWayBillAsProcessed", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    markWayBillAsProcessed(wayBillId);
                    return;
                }
                try
                {
                    ((com.epam.sono.facade.api.SntiFacade)so.servant).markWayBillAsProcessed(wayBillId);
                } catch (Throwable ex_copy) {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Looks up reference types by three Integer codes and a locale wrapper. Each code is written
     * as a value, so any code may be null. This method declares BusinessException, and both paths
     * let that exception reach the caller as itself instead of as UnexpectedException or a wrapped
     * exception.
     */
    public Map getSntiRefTypes(Integer firstCode, Integer secondCode, Integer thirdCode, com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper locale)
        throws com.epam.sono.business.util.exception.BusinessException
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("getSntiRefTypes",true);
                    out.write_value((Serializable) firstCode);
                    out.write_value((Serializable) secondCode);
                    out.write_value((Serializable) thirdCode);
                    out.write_value((Serializable) locale);
                    in = (InputStream) this._invoke(out);
                    Map result = (Map) in.read_abstract_interface();
                    return result;
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        // The id read from the exception stream is compared with the repository id
                        // this stub expects for BusinessException. Any other id, including other
                        // user exceptions, is reported as UnexpectedException.
                        if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                        {
                            // After the id, the stream holds the exception as a value, which is
                            // read and thrown as its declared type.
                            throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
                        }
                        else
                        {
                            throw new UnexpectedException(_id);
                        }
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    return getSntiRefTypes(firstCode, secondCode, thirdCode, locale);
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                ServantObject so = (ServantObject) this._servant_preinvoke("getSntiRefTypes", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    return getSntiRefTypes(firstCode, secondCode, thirdCode, locale);
                }
                try
                {
                    // Only the locale wrapper is copied. The three Integer codes cannot be changed
                    // by the servant and pass straight through.
                    com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper localeCopy = (com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper)Util.copyObject(locale, this._orb());
                    Map r_copy = ((com.epam.sono.facade.api.SntiFacade)so.servant).getSntiRefTypes(firstCode, secondCode, thirdCode, localeCopy);
                    return (Map)Util.copyObject(r_copy, this._orb());
                } catch (Throwable ex_copy) {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    // A copied BusinessException is thrown directly so the caller can catch the
                    // declared type; anything else goes through wrapException.
                    if (ex instanceof com.epam.sono.business.util.exception.BusinessException)
                        throw (com.epam.sono.business.util.exception.BusinessException)ex;
                    else
                        throw Util.wrapException(ex);
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Filtered query with no range or sort arguments. Remotely the result is read as an
     * abstract-interface List; locally the filter and the list are both copied.
     */
    public List findWayBills(com.epam.sono.business.entity.alco.WayBillFilterParams filterParams)
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("findWayBills",true);
                    out.write_value((Serializable) filterParams);
                    in = (InputStream) this._invoke(out);
                    List result = (List) in.read_abstract_interface();
                    return result;
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    return findWayBills(filterParams);
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                ServantObject so = (ServantObject) this._servant_preinvoke("findWayBills", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    return findWayBills(filterParams);
                }
                try
                {
                    com.epam.sono.business.entity.alco.WayBillFilterParams filterParamsCopy = (com.epam.sono.business.entity.alco.WayBillFilterParams)Util.copyObject(filterParams, this._orb());
                    List r_copy = ((com.epam.sono.facade.api.SntiFacade)so.servant).findWayBills(filterParamsCopy);
                    return (List)Util.copyObject(r_copy, this._orb());
                } catch (Throwable ex_copy) {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    throw Util.wrapException(ex);
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            throw rethrow(_ex);
        }
    }

    /**
     * Maps a list of pins to tobacco names. The parameter type is the interface List, so it is
     * written with Util.writeAbstractObject, the writing counterpart of read_abstract_interface.
     * Like getSntiRefTypes, this method declares BusinessException and passes it through as itself
     * on both paths.
     */
    public Map getTobaccoNamesByPins(List pins)
        throws com.epam.sono.business.util.exception.BusinessException
    {
        try {
            if (!Util.isLocal(this))
            {
                InputStream in=null;
                try
                {
                    OutputStream out = (OutputStream) this._request("getTobaccoNamesByPins",true);
                    Util.writeAbstractObject(out, pins);
                    in = (InputStream) this._invoke(out);
                    Map result = (Map) in.read_abstract_interface();
                    return result;
                }
                catch(ApplicationException _ex)
                {
                    try
                    {
                        in = (InputStream) _ex.getInputStream();
                        String _id = in.read_string();
                        // The same id check as in getSntiRefTypes: only the BusinessException id
                        // is turned back into a typed exception.
                        if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                        {
                            throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
                        }
                        else
                        {
                            throw new UnexpectedException(_id);
                        }
                    }
                    catch(SystemException _sysEx)
                    {
                        throw Util.mapSystemException(_sysEx);
                    }
                }
                catch(RemarshalException _ex) {
                    return getTobaccoNamesByPins(pins);
                }
                catch(SystemException _ex) {
                    throw Util.mapSystemException(_ex);
                }
                finally
                {
                    this._releaseReply(in);
                }
            }
            else
            {
                ServantObject so = (ServantObject) this._servant_preinvoke("getTobaccoNamesByPins", classForName("com.epam.sono.facade.api.SntiFacade"));
                if (so == null) {
                    return getTobaccoNamesByPins(pins);
                }
                try
                {
                    // The pin list is copied before the call, so the servant may reorder or edit
                    // its copy without affecting the caller's list.
                    List pinsCopy = (List)Util.copyObject(pins, this._orb());
                    Map r_copy = ((com.epam.sono.facade.api.SntiFacade)so.servant).getTobaccoNamesByPins(pinsCopy);
                    return (Map)Util.copyObject(r_copy, this._orb());
                } catch (Throwable ex_copy) {
                    Throwable ex = (Throwable)Util.copyObject(ex_copy, this._orb());
                    // The exception is copied before this check, so a BusinessException reaches
                    // the caller as the copy, never as the servant's own instance.
                    if (ex instanceof com.epam.sono.business.util.exception.BusinessException)
                        throw (com.epam.sono.business.util.exception.BusinessException)ex;
                    else
                        throw Util.wrapException(ex);
                } finally {
                    this._servant_postinvoke(so);
                }
            }
        } catch (Throwable _ex) {
            // As in every method, a failure from either branch leaves here unchanged, whether it
            // is a checked RemoteException or the declared BusinessException.
            throw rethrow(_ex);
        }
    }

}
