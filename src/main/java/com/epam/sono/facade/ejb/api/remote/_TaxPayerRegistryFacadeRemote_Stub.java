/*
 * Forwards each TaxPayerRegistryFacade call to a CORBA object reference, either through the ORB's
 * request and reply streams or straight to a servant in the same process. Every method runs a loop
 * in which Util.isLocal picks the path. The remote path marshals the arguments, invokes the
 * request and unmarshals the reply. The local path borrows the servant with _servant_preinvoke,
 * copies mutable values with Util.copyObject and hands the servant back with _servant_postinvoke.
 * Remarshal requests and a null servant restart the loop, and sneakyThrow lets a RemoteException
 * escape methods that do not declare it.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.facade.api.TaxPayerRegistryFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Set;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Extending javax.rmi.CORBA.Stub supplies the ORB delegate behind _request, _invoke,
 * _releaseReply, _servant_preinvoke, _servant_postinvoke and _orb, so the only field here is the
 * static id table. Each business method below repeats one two-path pattern. The methods differ
 * only in operation name, the arguments written, how the result is read, which values are copied
 * locally and which exception id is accepted.
 */
public class _TaxPayerRegistryFacadeRemote_Stub
        extends Stub
        implements TaxPayerRegistryFacadeRemote, Remote
{
    /**
     * Repository ids of the types this reference claims to support, the remote interface first and
     * the business interface second; the ORB consults this list when asked whether the reference
     * supports a given type.
     */
    private static final String _type_ids[] = {
            "RMI:com.epam.sono.facade.ejb.api.remote.TaxPayerRegistryFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.TaxPayerRegistryFacade:0000000000000000"
    };

    /**
     * Returns the static array itself rather than a copy, so every stub instance reports the same
     * ids and callers must not modify the returned array.
     */
    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Loads a class by name for the local-call path, turning the checked ClassNotFoundException
     * into NoClassDefFoundError so callers need not declare it. Only the original message is kept;
     * the original exception is not attached as a cause.
     */
    static java.lang.Class classForName(String className)
    {
        try
        {
            // Class.forName with one argument uses the class loader that defined this stub, and it
            // is called afresh on every local invocation.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Looks up a TaxPayer by rnn and may fail with NoObjectException, and it shows the full
     * pattern. On the remote path the string is sent as a value, the result is read as a value,
     * and an application exception is accepted only if its id matches NoObjectException. On the
     * local path the returned TaxPayer is copied, while rnn is passed as is because String is
     * immutable.
     */
    public com.epam.sono.business.entity.tax.payer.TaxPayer findTaxPayerByRnn(String rnn) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
        try {
            // The loop ends only by returning or throwing; a RemarshalException from _invoke and a
            // null ServantObject are the two ways to go round again.
            while(true) {
                // Util.isLocal is asked again on every pass, so the path can change between one
                // attempt and the retry that follows it.
                if(!Util.isLocal(this)) {
                    // Declared outside the try so the finally block can release whichever reply
                    // stream was obtained, from a normal reply or from an ApplicationException; it
                    // is still null if _invoke fails before returning.
                    InputStream in = null;
                    try {
                        // The true flag asks for a reply, which is what lets _invoke either return
                        // a stream holding the result or raise ApplicationException.
                        OutputStream out = (OutputStream)_request("findTaxPayerByRnn", true);
                        // The cast to Serializable selects the write_value overload that marshals
                        // the argument as a CORBA value type.
                        out.write_value((Serializable) rnn);
                        in = (InputStream)_invoke(out);
                        // read_value rebuilds the TaxPayer from the reply. If the server sent
                        // another type, the cast throws ClassCastException; that is not a
                        // SystemException, so it passes the inner catches and is rethrown
                        // unchanged by the outer one.
                        return (com.epam.sono.business.entity.tax.payer.TaxPayer)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            // Reading the id first advances the stream to the exception value, so
                            // the read_value below depends on this call coming first.
                            String exceptionId = in.read_string();
                            // Only NoObjectException's repository id is accepted; any other id
                            // becomes java.rmi.UnexpectedException with the id as its message.
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            // Rebuilds the server's NoObjectException and throws it; it then
                            // passes through the outer catch to sneakyThrow, which rethrows it as
                            // the same declared exception.
                            throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
                        } catch (SystemException systemException) {
                            // A failure while reading the exception itself is mapped the same way
                            // as a system exception from the call.
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        // The ORB asks for the request to be rebuilt, for example after a location
                        // forward, so the loop starts over with a fresh _request.
                        continue;
                    } catch (SystemException systemException) {
                        // Util.mapSystemException turns the CORBA system exception into a
                        // java.rmi.RemoteException, which is checked. This method does not declare
                        // it, so it leaves through the outer catch and sneakyThrow.
                        throw Util.mapSystemException(systemException);
                    } finally {
                        // Runs on success and failure alike to return the reply buffer to the ORB;
                        // on success the return value has already been fully read before this
                        // runs.
                        this._releaseReply(in);
                    }
                } else {
                    // Asks the delegate for the collocated servant, checked against the business
                    // interface that classForName loads.
                    ServantObject so = this._servant_preinvoke("findTaxPayerByRnn", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    // A null ServantObject means the servant cannot serve this call locally, so
                    // the loop restarts and tests Util.isLocal again.
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The result is copied through the ORB, so the caller cannot alter the
                        // servant's object, just as with a reply built from a remote stream.
                        return (com.epam.sono.business.entity.tax.payer.TaxPayer) Util.copyObject(((TaxPayerRegistryFacade) so.servant).findTaxPayerByRnn(rnn), this._orb());
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        // The thrown exception is copied as well, so the caller gets its own
                        // instance rather than the servant's.
                        Object copied = Util.copyObject(ex, this._orb());
                        // The declared NoObjectException is rethrown from the copy; this
                        // instanceof test also matches subclasses, while the remote path compares
                        // one exact id.
                        if(copied instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                            throw (com.epam.sono.business.util.exception.business.NoObjectException)copied;
                        }

                        // Any other throwable goes through Util.wrapException, which returns the
                        // client-side form of that exception to throw.
                        throw Util.wrapException((Throwable)copied);
                    } finally {
                        // Must follow every successful _servant_preinvoke, even when the servant
                        // throws, so the delegate can release the servant. It is not reached when
                        // so is null, because the continue leaves before the try.
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Everything that reaches here is rethrown unchanged by sneakyThrow, including the
            // declared NoObjectException and any mapped RemoteException. The throw keyword only
            // satisfies the compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Fetches a TaxPayerAddressType by its Long id and declares no checked exception, so every
     * ApplicationException becomes UnexpectedException. On the local path the result is copied and
     * the id is not, because Long is immutable.
     */
    public com.epam.sono.business.entity.tax.payer.TaxPayerAddressType findTaxPayerAddressTypeById(Long id)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        // The operation name given to _request is what the server dispatches on,
                        // so it has to match the business method name.
                        OutputStream out = (OutputStream)_request("findTaxPayerAddressTypeById", true);
                        out.write_value((Serializable) id);
                        in = (InputStream)_invoke(out);
                        return (com.epam.sono.business.entity.tax.payer.TaxPayerAddressType)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            // With no declared exception there is nothing to compare; the id is
                            // read only to serve as the UnexpectedException message.
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    // The same ServantObject must be handed to _servant_postinvoke in the finally
                    // below.
                    ServantObject so = this._servant_preinvoke("findTaxPayerAddressTypeById", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        return (com.epam.sono.business.entity.tax.payer.TaxPayerAddressType) Util.copyObject(((TaxPayerRegistryFacade) so.servant).findTaxPayerAddressTypeById(id), this._orb());
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        // Without a declared exception to single out, the copied throwable always
                        // goes to Util.wrapException.
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Looks up a TaxPayer by iinBin with NoObjectException as the declared failure. It follows the
     * same flow as findTaxPayerByRnn, including the copy of the returned TaxPayer on the local
     * path.
     */
    public com.epam.sono.business.entity.tax.payer.TaxPayer findTaxPayerByIinBin(String iinBin) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxPayerByIinBin", true);
                        // The single String argument is the whole request body after the operation
                        // name.
                        out.write_value((Serializable) iinBin);
                        in = (InputStream)_invoke(out);
                        return (com.epam.sono.business.entity.tax.payer.TaxPayer)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            // The id comparison is exact, so only a reply whose id names
                            // NoObjectException itself is rebuilt here; other ids become
                            // UnexpectedException.
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    // Each local attempt asks for the servant again, so a restarted loop never
                    // reuses a ServantObject from an earlier pass.
                    ServantObject so = this._servant_preinvoke("findTaxPayerByIinBin", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The found TaxPayer is copied before returning, so later changes by the
                        // caller do not reach the servant's instance.
                        return (com.epam.sono.business.entity.tax.payer.TaxPayer) Util.copyObject(((TaxPayerRegistryFacade) so.servant).findTaxPayerByIinBin(iinBin), this._orb());
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        Object copied = Util.copyObject(ex, this._orb());
                        if(copied instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                            throw (com.epam.sono.business.util.exception.business.NoObjectException)copied;
                        }

                        // Everything except NoObjectException leaves through Util.wrapException,
                        // so runtime failures inside the servant reach the caller in their
                        // client-side form.
                        throw Util.wrapException((Throwable)copied);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a String for the given bin, or NoObjectException. Both the argument and the result
     * are Strings, so the local path calls the servant directly and copies nothing but a thrown
     * exception.
     */
    public String findTaxRnnByBin(String bin) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxRnnByBin", true);
                        out.write_value((Serializable) bin);
                        in = (InputStream)_invoke(out);
                        // The String result travels as a value type, so it is read with read_value
                        // and cast.
                        return (String)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            // The rebuilt NoObjectException is thrown inside the SystemException
                            // guard, so an unmarshaling failure here is mapped rather than
                            // escaping raw.
                            throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxRnnByBin", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The servant's String is returned directly; no copy is needed because it
                        // cannot be changed by either side.
                        return ((TaxPayerRegistryFacade) so.servant).findTaxRnnByBin(bin);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        Object copied = Util.copyObject(ex, this._orb());
                        if(copied instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                            throw (com.epam.sono.business.util.exception.business.NoObjectException)copied;
                        }

                        throw Util.wrapException((Throwable)copied);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a name String for rnn and may throw NoObjectException; as in findTaxRnnByBin, only
     * immutable Strings cross the call, so no copies are made on the local path.
     */
    public String findTaxPayerNameByRnn(String rnn) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxPayerNameByRnn", true);
                        out.write_value((Serializable) rnn);
                        in = (InputStream)_invoke(out);
                        return (String)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            // Matches the same NoObjectException id as the other lookups in this
                            // stub that declare that exception.
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxPayerNameByRnn", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The servant is invoked with the caller's own rnn reference, which is
                        // harmless since String is immutable.
                        return ((TaxPayerRegistryFacade) so.servant).findTaxPayerNameByRnn(rnn);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        Object copied = Util.copyObject(ex, this._orb());
                        if(copied instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                            throw (com.epam.sono.business.util.exception.business.NoObjectException)copied;
                        }

                        throw Util.wrapException((Throwable)copied);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a full-name String for rnn but declares no checked exception. Unlike
     * findTaxPayerNameByRnn, an ApplicationException from the server surfaces as
     * UnexpectedException whatever its id.
     */
    public String findTaxPayerFullNameByRnn(String rnn)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxPayerFullNameByRnn", true);
                        out.write_value((Serializable) rnn);
                        in = (InputStream)_invoke(out);
                        // The reply holds only the String value, read and cast like the other
                        // String results.
                        return (String)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxPayerFullNameByRnn", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        return ((TaxPayerRegistryFacade) so.servant).findTaxPayerFullNameByRnn(rnn);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        // Every local failure, checked or not, is wrapped, because this method has
                        // no checked exception of its own to pass through.
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Takes rnn and an InisRegistrationTypeEnum and returns a code String, with NoObjectException
     * as the declared failure. The two arguments are written in parameter order, and the enum is
     * copied before a local servant sees it.
     */
    public String findTaxDepartmentCodeByRnnAndType(String rnn, com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum registrationType) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxDepartmentCodeByRnnAndType", true);
                        // The wire order must match the order the server reads the parameters
                        // back: rnn first, then registrationType.
                        out.write_value((Serializable) rnn);
                        out.write_value((Serializable) registrationType);
                        in = (InputStream)_invoke(out);
                        return (String)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxDepartmentCodeByRnnAndType", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The enum argument is copied with copyObject, while the String argument
                        // and the String result are passed through untouched.
                        com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum registrationTypeCopy =
                                (com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum)
                                        Util.copyObject(registrationType, this._orb());
                        // The servant receives the copy, so nothing it does to the argument is
                        // visible to the caller's object.
                        return ((TaxPayerRegistryFacade) so.servant).findTaxDepartmentCodeByRnnAndType(rnn, registrationTypeCopy);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        Object copied = Util.copyObject(ex, this._orb());
                        if(copied instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                            throw (com.epam.sono.business.util.exception.business.NoObjectException)copied;
                        }

                        throw Util.wrapException((Throwable)copied);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Variant of findTaxDepartmentCodeByRnnAndType under its own operation name. The marshaling,
     * the copy of registrationType and the NoObjectException handling are the same, so the two
     * methods should be kept in step when either one changes.
     */
    public String findActiveTaxDepartmentCodeByRnnAndType(String rnn, com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum registrationType) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        // This operation name differs from the preceding method's only by its
                        // prefix, and the server tells the two apart by it alone.
                        OutputStream out = (OutputStream)_request("findActiveTaxDepartmentCodeByRnnAndType", true);
                        out.write_value((Serializable) rnn);
                        out.write_value((Serializable) registrationType);
                        in = (InputStream)_invoke(out);
                        return (String)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findActiveTaxDepartmentCodeByRnnAndType", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum registrationTypeCopy =
                                (com.epam.sono.business.entity.tax.payer.inis.InisRegistrationTypeEnum)
                                        Util.copyObject(registrationType, this._orb());
                        // Returns the servant's String directly after handing it the copied enum.
                        return ((TaxPayerRegistryFacade) so.servant).findActiveTaxDepartmentCodeByRnnAndType(rnn, registrationTypeCopy);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        Object copied = Util.copyObject(ex, this._orb());
                        if(copied instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                            throw (com.epam.sono.business.util.exception.business.NoObjectException)copied;
                        }

                        throw Util.wrapException((Throwable)copied);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a raw List for rnn and declares no checked exception. List is an interface type
     * rather than a concrete value class, so the reply is read with read_abstract_interface, which
     * can yield either a value or an object reference.
     */
    public List findTaxPayersByRnnHead(String rnn)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxPayersByRnnHead", true);
                        out.write_value((Serializable) rnn);
                        in = (InputStream)_invoke(out);
                        // The cast checks only that a List arrived; its raw elements are left for
                        // the caller to cast.
                        return (List)in.read_abstract_interface();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxPayersByRnnHead", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The whole List returned by the servant is copied, together with the
                        // objects it holds, so caller and servant do not share them.
                        return (List) Util.copyObject(((TaxPayerRegistryFacade) so.servant).findTaxPayersByRnnHead(rnn), this._orb());
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sends a TaxPayer to be saved and returns nothing, with NoObjectException as the declared
     * failure. Unlike the other methods, the remote branch ends in its own return and the local
     * path follows the if block instead of sitting in an else.
     */
    public void saveTaxPayer(com.epam.sono.business.entity.tax.payer.TaxPayer taxPayer) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("saveTaxPayer", true);
                        // The TaxPayer is marshaled as a value, so the server always works on its
                        // own unmarshaled instance.
                        out.write_value((Serializable) taxPayer);
                        // With no result to read, the stream from _invoke is discarded; in
                        // therefore stays null on success and is set only when an
                        // ApplicationException supplies a stream.
                        _invoke(out);
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            // Any application exception other than NoObjectException becomes
                            // UnexpectedException, even though the call returns nothing on
                            // success.
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }

                    // Needed because the remote branch has no else; without this return, a
                    // successful remote save would fall through and run the local path too.
                    return;
                }

                // Reached only when Util.isLocal reported the reference as collocated.
                ServantObject so = this._servant_preinvoke("saveTaxPayer", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                if(so == null) {
                    continue;
                }

                try {
                    // The TaxPayer is copied before the servant sees it, so changes the servant
                    // makes during the save do not show up in the caller's object.
                    com.epam.sono.business.entity.tax.payer.TaxPayer taxPayerCopy = (com.epam.sono.business.entity.tax.payer.TaxPayer)Util.copyObject(taxPayer, this._orb());
                    ((TaxPayerRegistryFacade) so.servant).saveTaxPayer(taxPayerCopy);
                } catch (Throwable thrown) {
                    Throwable ex = thrown;
                    Object copied = Util.copyObject(ex, this._orb());
                    if(copied instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException)copied;
                    }

                    // Non-declared throwables from the local save are wrapped after copying, as in
                    // the lookup methods.
                    throw Util.wrapException((Throwable)copied);
                } finally {
                    this._servant_postinvoke(so);
                }

                // Leaves the loop after a local save; without this return the while(true) would
                // call the servant again.
                return;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Runs a list query described by ListProperties and returns a ListModel, with no declared
     * checked exception. On the local path both the properties and the resulting model are copied,
     * so servant and caller never share either object.
     */
    public ListModel findTaxPayers(ListProperties listProperties)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxPayers", true);
                        // ListProperties is written as a value, so the server gets its own
                        // instance of the query description.
                        out.write_value((Serializable) listProperties);
                        in = (InputStream)_invoke(out);
                        return (ListModel)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxPayers", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The argument is copied before the call so the servant works on its own
                        // ListProperties; the returned model is copied separately afterwards.
                        ListProperties propertiesCopy = (ListProperties)Util.copyObject(listProperties, this._orb());
                        // Both copies use the same ORB from _orb, the one this stub is bound to.
                        return (ListModel)Util.copyObject(((TaxPayerRegistryFacade) so.servant).findTaxPayers(propertiesCopy), this._orb());
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Looks up a TaxPayerAddress from rnn and iinBin, written in that order, with
     * NoObjectException as the declared failure. Both arguments are Strings, so only the resulting
     * address is copied on the local path.
     */
    public com.epam.sono.business.entity.tax.payer.TaxPayerAddress findTaxPayerAddressByRnnOrIinBin(String rnn, String iinBin) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxPayerAddressByRnnOrIinBin", true);
                        out.write_value((Serializable) rnn);
                        out.write_value((Serializable) iinBin);
                        in = (InputStream)_invoke(out);
                        // The address is rebuilt from the reply as a value and cast to
                        // TaxPayerAddress.
                        return (com.epam.sono.business.entity.tax.payer.TaxPayerAddress)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxPayerAddressByRnnOrIinBin", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The servant's address is copied so the caller's changes cannot reach the
                        // servant's object.
                        return (com.epam.sono.business.entity.tax.payer.TaxPayerAddress) Util.copyObject(((TaxPayerRegistryFacade) so.servant).findTaxPayerAddressByRnnOrIinBin(rnn, iinBin), this._orb());
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        Object copied = Util.copyObject(ex, this._orb());
                        if(copied instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                            throw (com.epam.sono.business.util.exception.business.NoObjectException)copied;
                        }

                        throw Util.wrapException((Throwable)copied);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a Boolean for a TaxPayer and the tpOtcoNumberAble string, with no declared checked
     * exception. Both arguments go out as values, payer first. Locally the payer is copied but the
     * string is not, and the Boolean result needs no copy.
     */
    public Boolean checkRegistrationInTaxOrg(com.epam.sono.business.entity.tax.payer.TaxPayer payer, String tpOtcoNumberAble)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("checkRegistrationInTaxOrg", true);
                        out.write_value((Serializable) payer);
                        out.write_value((Serializable) tpOtcoNumberAble);
                        in = (InputStream)_invoke(out);
                        // The wrapper Boolean travels as a value, so the reply can yield null,
                        // unlike the primitive boolean read by isTaxPayerExistForRnn.
                        return (Boolean)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("checkRegistrationInTaxOrg", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // Only the mutable TaxPayer is copied before the local call; the String is
                        // shared.
                        com.epam.sono.business.entity.tax.payer.TaxPayer payerCopy = (com.epam.sono.business.entity.tax.payer.TaxPayer)
                                Util.copyObject(payer, this._orb());
                        return ((TaxPayerRegistryFacade) so.servant).checkRegistrationInTaxOrg(payerCopy, tpOtcoNumberAble);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a primitive boolean for rnn, so the reply is read with read_boolean rather than
     * read_value. The stream types are written out in full here, but they are the same CORBA_2_3
     * classes imported at the top.
     */
    public boolean isTaxPayerExistForRnn(String rnn)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("isTaxPayerExistForRnn", true);
                        out.write_value((Serializable) rnn);
                        in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                        // read_boolean reads a plain IDL boolean, which matches the primitive
                        // return type and cannot be null.
                        return in.read_boolean();
                    } catch (ApplicationException appException) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("isTaxPayerExistForRnn", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The primitive result comes straight from the servant; a boolean cannot
                        // be shared, so there is nothing to copy.
                        return ((TaxPayerRegistryFacade) so.servant).isTaxPayerExistForRnn(rnn);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same primitive-boolean form as isTaxPayerExistForRnn, keyed by iinBin. No checked exception
     * is declared, so any application exception from the server arrives as UnexpectedException.
     */
    public boolean isTaxPayerExistForIinBin(String iinBin)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)_request("isTaxPayerExistForIinBin", true);
                        out.write_value((Serializable) iinBin);
                        in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                        // The reply body is a single IDL boolean written by the server for this
                        // operation.
                        return in.read_boolean();
                    } catch (ApplicationException appException) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("isTaxPayerExistForIinBin", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        return ((TaxPayerRegistryFacade) so.servant).isTaxPayerExistForIinBin(iinBin);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns an iinBin String for rnn. Its declared failure is FnoCheckException rather than
     * NoObjectException, so the reply handler compares against that exception's repository id
     * instead.
     */
    public String findTaxPayerIinBinByRnn(String rnn) throws com.epam.sono.business.util.exception.business.FnoCheckException
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxPayerIinBinByRnn", true);
                        out.write_value((Serializable) rnn);
                        in = (InputStream)_invoke(out);
                        return (String)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            // Only FnoCheckException is rebuilt from the reply; a
                            // NoObjectException sent by the server has a different id and would
                            // become UnexpectedException here.
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/FnoCheckEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            // Rebuilds the FnoCheckException value that follows the id in the
                            // reply stream.
                            throw (com.epam.sono.business.util.exception.business.FnoCheckException)in.read_value();
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxPayerIinBinByRnn", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        return ((TaxPayerRegistryFacade) so.servant).findTaxPayerIinBinByRnn(rnn);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        Object copied = Util.copyObject(ex, this._orb());
                        // The local check mirrors the remote one, using instanceof against
                        // FnoCheckException; other throwables are wrapped.
                        if(copied instanceof com.epam.sono.business.util.exception.business.FnoCheckException) {
                            throw (com.epam.sono.business.util.exception.business.FnoCheckException)copied;
                        }

                        throw Util.wrapException((Throwable)copied);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Takes iinBin and returns a String, with the same FnoCheckException handling as
     * findTaxPayerIinBinByRnn and no copying beyond a thrown exception.
     */
    public String findTaxPayerRnnByIinBin(String iinBin) throws com.epam.sono.business.util.exception.business.FnoCheckException
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxPayerRnnByIinBin", true);
                        out.write_value((Serializable) iinBin);
                        in = (InputStream)_invoke(out);
                        return (String)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/FnoCheckEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            // The thrown FnoCheckException reaches the caller through the outer
                            // catch unchanged, because it is declared by this method.
                            throw (com.epam.sono.business.util.exception.business.FnoCheckException)in.read_value();
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxPayerRnnByIinBin", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // Strings in and out, so the servant is called with the caller's argument
                        // and its result is returned as is.
                        return ((TaxPayerRegistryFacade) so.servant).findTaxPayerRnnByIinBin(iinBin);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        Object copied = Util.copyObject(ex, this._orb());
                        if(copied instanceof com.epam.sono.business.util.exception.business.FnoCheckException) {
                            throw (com.epam.sono.business.util.exception.business.FnoCheckException)copied;
                        }

                        throw Util.wrapException((Throwable)copied);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Takes no arguments, so the request carries only the operation name; the Boolean result is
     * read as a value.
     */
    public Boolean isIinBinRequired()
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        // Nothing is written between _request and _invoke because the operation
                        // has no parameters.
                        OutputStream out = (OutputStream)_request("isIinBinRequired", true);
                        in = (InputStream)_invoke(out);
                        return (Boolean)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("isIinBinRequired", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The servant's Boolean is returned unchanged; Boolean is immutable and
                        // needs no copy.
                        return ((TaxPayerRegistryFacade) so.servant).isIinBinRequired();
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same argument-free shape as isIinBinRequired under a different operation name; the servant's
     * Boolean is returned on the local path without copying.
     */
    public Boolean isIinBinRequiredNP()
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        // An empty request body is all this operation sends; the server identifies
                        // the call by its name alone.
                        OutputStream out = (OutputStream)_request("isIinBinRequiredNP", true);
                        in = (InputStream)_invoke(out);
                        return (Boolean)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("isIinBinRequiredNP", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        return ((TaxPayerRegistryFacade) so.servant).isIinBinRequiredNP();
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a Boolean for an rnn and iinBin pair, sent in that order, and may fail with
     * FnoCheckException, the only application exception id this method accepts.
     */
    public Boolean isRnnAndIinOfSamePayer(String rnn, String iinBin) throws com.epam.sono.business.util.exception.business.FnoCheckException
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("isRnnAndIinOfSamePayer", true);
                        out.write_value((Serializable) rnn);
                        out.write_value((Serializable) iinBin);
                        in = (InputStream)_invoke(out);
                        return (Boolean)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            if(!exceptionId.equals("IDL:com/epam/sono/business/util/exception/business/FnoCheckEx:1.0")) {
                                throw new UnexpectedException(exceptionId);
                            }

                            // The rebuilt FnoCheckException is thrown from inside the
                            // SystemException guard, so unmarshaling failures are still mapped.
                            throw (com.epam.sono.business.util.exception.business.FnoCheckException)in.read_value();
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("isRnnAndIinOfSamePayer", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // Both Strings go to the servant uncopied, in the same rnn-then-iinBin
                        // order used on the wire.
                        return ((TaxPayerRegistryFacade) so.servant).isRnnAndIinOfSamePayer(rnn, iinBin);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        Object copied = Util.copyObject(ex, this._orb());
                        if(copied instanceof com.epam.sono.business.util.exception.business.FnoCheckException) {
                            throw (com.epam.sono.business.util.exception.business.FnoCheckException)copied;
                        }

                        throw Util.wrapException((Throwable)copied);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a Boolean for rnn and then iinBin, with no checked exception declared. The arguments
     * and the result are immutable, so the local call copies nothing apart from a thrown
     * exception.
     */
    public Boolean hasActiveRegistration(String rnn, String iinBin)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("hasActiveRegistration", true);
                        // rnn is written before iinBin; the server reads the parameters in that
                        // order.
                        out.write_value((Serializable) rnn);
                        out.write_value((Serializable) iinBin);
                        in = (InputStream)_invoke(out);
                        return (Boolean)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("hasActiveRegistration", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        return ((TaxPayerRegistryFacade) so.servant).hasActiveRegistration(rnn, iinBin);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Takes iin then rnn, the reverse of hasActiveRegistration, and writes them to the request and
     * passes them to the servant in that same order.
     */
    public Boolean hasActiveRegistrationByIin(String iin, String rnn)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("hasActiveRegistrationByIin", true);
                        // Written first because iin is the first parameter; swapping these lines
                        // would send the values in each other's place.
                        out.write_value((Serializable) iin);
                        out.write_value((Serializable) rnn);
                        in = (InputStream)_invoke(out);
                        return (Boolean)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("hasActiveRegistrationByIin", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The local call keeps the same iin-then-rnn order as the remote request.
                        return ((TaxPayerRegistryFacade) so.servant).hasActiveRegistrationByIin(iin, rnn);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a raw List for longName and declares no checked exception. Like
     * findTaxPayersByRnnHead, it reads the reply with read_abstract_interface and copies the List
     * on the local path.
     */
    public List findRnnsByFullname(String longName)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findRnnsByFullname", true);
                        out.write_value((Serializable) longName);
                        in = (InputStream)_invoke(out);
                        // An interface-typed result is read as an abstract interface, which covers
                        // both a value and an object reference sent by the server.
                        return (List)in.read_abstract_interface();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findRnnsByFullname", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // Copying the servant's List keeps the caller's list and its elements
                        // apart from the servant's.
                        return (List) Util.copyObject(((TaxPayerRegistryFacade) so.servant).findRnnsByFullname(longName), this._orb());
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Takes three Strings, rnn, iinBin and inisDepartmentCode, written in that order, and returns
     * a raw Set. Set is an interface type, so the reply is read with read_abstract_interface, and
     * the local result is copied as a whole.
     */
    public Set getPreviousRegistrations(String rnn, String iinBin, String inisDepartmentCode)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("getPreviousRegistrations", true);
                        // The three arguments are written one after another in parameter order;
                        // the server must read them back in the same order.
                        out.write_value((Serializable) rnn);
                        out.write_value((Serializable) iinBin);
                        out.write_value((Serializable) inisDepartmentCode);
                        in = (InputStream)_invoke(out);
                        return (Set)in.read_abstract_interface();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("getPreviousRegistrations", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The returned Set is copied with its contents before it reaches the
                        // caller.
                        return (Set) Util.copyObject(((TaxPayerRegistryFacade) so.servant).getPreviousRegistrations(rnn, iinBin, inisDepartmentCode), this._orb());
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a Boolean for rnn and parentRnn, in that order. No exception is declared, so every
     * application exception becomes UnexpectedException.
     */
    public Boolean isParentPayer(String rnn, String parentRnn)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("isParentPayer", true);
                        out.write_value((Serializable) rnn);
                        out.write_value((Serializable) parentRnn);
                        in = (InputStream)_invoke(out);
                        return (Boolean)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("isParentPayer", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // Both arguments and the Boolean result are immutable, so the local call
                        // shares them without copying.
                        return ((TaxPayerRegistryFacade) so.servant).isParentPayer(rnn, parentRnn);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a TaxPayerTypeEnum for iinBin, read as a value. Unlike the String and Boolean
     * results elsewhere, this enum result is passed through copyObject on the local path.
     */
    public com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum findTaxPayerTypeByIinBin(String iinBin)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxPayerTypeByIinBin", true);
                        out.write_value((Serializable) iinBin);
                        in = (InputStream)_invoke(out);
                        // The enum arrives as a value and is cast to TaxPayerTypeEnum.
                        return (com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxPayerTypeByIinBin", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // The servant's enum result goes through copyObject before it is returned.
                        return (com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum) Util.copyObject(((TaxPayerRegistryFacade) so.servant).findTaxPayerTypeByIinBin(iinBin), this._orb());
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same as findTaxPayerTypeByIinBin but keyed by rnn, with its own operation name and no
     * declared checked exception.
     */
    public com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum findTaxPayerTypeByRnn(String rnn)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findTaxPayerTypeByRnn", true);
                        out.write_value((Serializable) rnn);
                        in = (InputStream)_invoke(out);
                        return (com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findTaxPayerTypeByRnn", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // As in the iinBin variant, the enum result is passed through copyObject
                        // before it is returned.
                        return (com.epam.sono.business.entity.tax.payer.TaxPayerTypeEnum) Util.copyObject(((TaxPayerRegistryFacade) so.servant).findTaxPayerTypeByRnn(rnn), this._orb());
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a Long for rnn, read from the reply as a value and cast. On the local path the Long
     * is returned as the servant gave it, because Long is immutable.
     */
    public Long findActiveEEAgreementByTpRnn(String rnn)
    {
        try {
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream)_request("findActiveEEAgreementByTpRnn", true);
                        out.write_value((Serializable) rnn);
                        in = (InputStream)_invoke(out);
                        // The Long travels as a value, so a null result from the server comes back
                        // as null, and callers that unbox it must allow for that.
                        return (java.lang.Long)in.read_value();
                    } catch (ApplicationException appException) {
                        try {
                            in = (InputStream)appException.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findActiveEEAgreementByTpRnn", classForName("com.epam.sono.facade.api.TaxPayerRegistryFacade"));
                    if(so == null) {
                        continue;
                    }

                    try {
                        // No copy is made of the servant's Long, and none of rnn, since both are
                        // immutable.
                        return ((TaxPayerRegistryFacade) so.servant).findActiveEEAgreementByTpRnn(rnn);
                    } catch (Throwable thrown) {
                        Throwable ex = thrown;
                        throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions that the business interface does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked, so no check happens at run time and the
        // original throwable, checked or not, is thrown as is. At each call site T is inferred as
        // RuntimeException, which is why the callers need no throws clause for it.
        throw (T) thrown;
    }
}
