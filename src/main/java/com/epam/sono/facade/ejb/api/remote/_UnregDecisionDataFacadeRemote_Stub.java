/*
 * Proxies calls to the unregistration decision facade over RMI-IIOP. Each public method either
 * marshals its arguments into a CORBA request to the remote object, or, when the target runs in
 * the same ORB process, calls the servant directly on copies of the arguments. Every method runs
 * the same retry loop: Util.isLocal picks the path, and a RemarshalException on the remote side or
 * a null ServantObject on the local side sends control back to the top. BusinessException reaches
 * the caller as itself wherever a method declares it, while other failures are mapped or wrapped
 * through Util. A final catch hands every throwable to sneakyThrow so it leaves the method
 * unchanged.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.UnregDecisionDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * The stub holds no state beyond the type id table; the ORB delegate kept by the Stub base class
 * decides where requests go and whether a call counts as local.
 */
public class _UnregDecisionDataFacadeRemote_Stub extends Stub implements UnregDecisionDataFacadeRemote,Remote {
    /**
     * Repository ids the stub answers to, one for the remote interface and one for the business
     * interface; the ORB compares them when checking the object's type.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.UnregDecisionDataFacadeRemote:0000000000000000", 
        "RMI:com.epam.sono.facade.api.UnregDecisionDataFacade:0000000000000000"};

    /**
     * Hands out the shared static array itself rather than a copy, so callers must not change its
     * entries.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Turns a missing class into NoClassDefFoundError with the same message, so the local path
     * needs no checked handling; it runs on every local invocation to tell _servant_preinvoke
     * which type the servant must have.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Type-specific operations

    public void processMessage(com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest __arg) {
        // The outer try wraps both paths, so whatever escapes, checked or not, is rethrown through
        // sneakyThrow.
        try {
        // The loop exists only for retries: each pass either returns or throws, and it continues
        // only after a RemarshalException or a failed local preinvoke.
        while(true) {
        // Checked again on every pass, so a retry after a null ServantObject may take the remote
        // path instead.
        if (!Util.isLocal(this)) {
            try {
                // The operation name carries the parameter's full type name because processMessage
                // has four overloads here, and the server needs it to tell them apart; true asks
                // for a reply.
                OutputStream out = (OutputStream) _request("processMessage__com_epam_sono_business_entity_integration_ingoing_vat_dereg_VatAbsentRequest",true);
                // Sent with write_value as a serializable value type; an argument that is not
                // Serializable fails at this cast before anything is sent.
                out.write_value((Serializable) __arg);
                // Stays null when the call succeeds, since this void method reads nothing back;
                // only the error path fills it.
                InputStream in = null;
                try {
                    // Sends the request and waits; the reply stream is ignored because there is no
                    // result to read.
                    _invoke(out);
                    return;
                } catch (ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    // A user exception's reply starts with its repository id; this overload
                    // declares no checked exception, so every id, whatever it names, ends as
                    // UnexpectedException.
                    String id = in.read_string();
                    throw new UnexpectedException(id);
                } catch (RemarshalException ex) {
                    // The ORB asks for the request to be sent again, so the loop restarts and
                    // builds a fresh request with _request.
                    continue;
                } catch (SystemException ex) {
                    // Maps the CORBA system exception to the matching RemoteException for the Java
                    // caller.
                    throw Util.mapSystemException(ex);
                } finally {
                    // Runs on every exit from the inner try, giving the reply stream back to the
                    // ORB.
                    _releaseReply(in);
                }
            } catch (SystemException ex) {
                // Catches system exceptions thrown outside the inner handlers, such as from
                // _request, write_value, reading the exception reply or releasing it.
                throw Util.mapSystemException(ex);
            }
        } else {
            // Asks the ORB for the colocated servant, checked against UnregDecisionDataFacade; a
            // null result means the call cannot go ahead locally.
            ServantObject _so = _servant_preinvoke("processMessage__com_epam_sono_business_entity_integration_ingoing_vat_dereg_VatAbsentRequest",loadClass("com.epam.sono.facade.api.UnregDecisionDataFacade"));
            if (_so == null) {
               // Restarts the loop, where isLocal decides the path again.
               continue;
            }
            try {
                // Copying through the ORB gives the servant pass-by-value behaviour, as over the
                // wire, so changes it makes to the request do not reach the caller's object.
                com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest copy__arg = (com.epam.sono.business.entity.integration.ingoing.vat.dereg.VatAbsentRequest)Util.copyObject(__arg, _orb());
                ((UnregDecisionDataFacade)_so.servant).processMessage(copy__arg);
                return;
            } catch (Throwable ex) {
                // The throwable is copied for the same reason as the argument, then
                // Util.wrapException turns it into the exception the client is meant to see.
                Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                // Pairs with the successful preinvoke, whether the servant returned or threw.
                _servant_postinvoke(_so);
            }
        }
        }
        } catch (Throwable undeclared) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same two paths as the first overload, but a Long comes back as the result and
     * BusinessException passes through on both paths.
     */
    public java.lang.Long processMessage(com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration __arg) throws com.epam.sono.business.util.exception.BusinessException {
        try {
        while(true) {
        if (!Util.isLocal(this)) {
            try {
                // The mangled name picks the AbortRegistration overload on the server.
                OutputStream out = (OutputStream) _request("processMessage__com_epam_sono_business_entity_integration_ingoing_vat_dereg_AbortRegistration",true);
                out.write_value((Serializable) __arg);
                // Declared as the CORBA_2_3 stream type because read_value is needed to unmarshal
                // the Long.
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                    // The Long arrives as a value type through read_value and is cast back here.
                    java.lang.Long __result = (java.lang.Long)in.read_value();
                    return __result;
                } catch (ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String id = in.read_string();
                    // Only the business exception's repository id is recognised: its body follows
                    // the id in the same stream and is read as a value and thrown as the declared
                    // exception, while any other id becomes UnexpectedException carrying that id.
                    if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
                    throw new UnexpectedException(id);
                } catch (RemarshalException ex) {
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    // Releases either the stream from _invoke or the one taken from the
                    // ApplicationException.
                    _releaseReply(in);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        } else {
            // Same lookup as before, under this overload's operation name.
            ServantObject _so = _servant_preinvoke("processMessage__com_epam_sono_business_entity_integration_ingoing_vat_dereg_AbortRegistration",loadClass("com.epam.sono.facade.api.UnregDecisionDataFacade"));
            if (_so == null) {
               continue;
            }
            try {
                com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration copy__arg = (com.epam.sono.business.entity.integration.ingoing.vat.dereg.AbortRegistration)Util.copyObject(__arg, _orb());
                // The servant's Long is returned without copying.
                java.lang.Long __result = ((UnregDecisionDataFacade)_so.servant).processMessage(copy__arg);
                return __result;
            } catch (com.epam.sono.business.util.exception.BusinessException ex) {
                // The BusinessException is copied and thrown as itself, not wrapped, so local
                // callers see the same type as remote ones.
                throw (com.epam.sono.business.util.exception.BusinessException)Util.copyObject(ex, _orb());
            } catch (Throwable ex) {
                // Any other throwable goes through wrapException as in the first overload.
                Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                // Released on both the return and the throw paths.
                _servant_postinvoke(_so);
            }
        }
        }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Third overload, shaped like the AbortRegistration one: a Long result and BusinessException
     * passed through.
     */
    public java.lang.Long processMessage(com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse __arg) throws com.epam.sono.business.util.exception.BusinessException {
        try {
        while(true) {
        if (!Util.isLocal(this)) {
            try {
                // The name selects the TaxPayerInactivityResponse overload.
                OutputStream out = (OutputStream) _request("processMessage__com_epam_sono_business_entity_integration_vatReg_TaxPayerInactivityResponse",true);
                out.write_value((Serializable) __arg);
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                    java.lang.Long __result = (java.lang.Long)in.read_value();
                    return __result;
                } catch (ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String id = in.read_string();
                    // Same repository id test as the other methods that declare BusinessException.
                    if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
                    throw new UnexpectedException(id);
                } catch (RemarshalException ex) {
                    // Retry, as above.
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        } else {
            ServantObject _so = _servant_preinvoke("processMessage__com_epam_sono_business_entity_integration_vatReg_TaxPayerInactivityResponse",loadClass("com.epam.sono.facade.api.UnregDecisionDataFacade"));
            // No servant obtained, so the loop checks the path again.
            if (_so == null) {
               continue;
            }
            try {
                // The servant gets a copy, never the caller's request object.
                com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse copy__arg = (com.epam.sono.business.entity.integration.vatReg.TaxPayerInactivityResponse)Util.copyObject(__arg, _orb());
                java.lang.Long __result = ((UnregDecisionDataFacade)_so.servant).processMessage(copy__arg);
                return __result;
            } catch (com.epam.sono.business.util.exception.BusinessException ex) {
                // Copied, then thrown unwrapped.
                throw (com.epam.sono.business.util.exception.BusinessException)Util.copyObject(ex, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(_so);
            }
        }
        }
        } catch (Throwable undeclared) {
            // Passes anything left over through unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Fourth overload: void like the first, but it declares BusinessException, so its error path
     * does test the repository id.
     */
    public void processMessage(com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister __arg) throws com.epam.sono.business.util.exception.BusinessException {
        try {
        while(true) {
        if (!Util.isLocal(this)) {
            try {
                OutputStream out = (OutputStream) _request("processMessage__com_epam_sono_business_entity_integration_ingoing_ainfo_InisInAinfoRegister",true);
                out.write_value((Serializable) __arg);
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    // No result to read, so the reply is not kept.
                    _invoke(out);
                    return;
                } catch (ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String id = in.read_string();
                    // Unlike the VatAbsentRequest overload, a matching id here ends as
                    // BusinessException.
                    if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
                    throw new UnexpectedException(id);
                } catch (RemarshalException ex) {
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        } else {
            ServantObject _so = _servant_preinvoke("processMessage__com_epam_sono_business_entity_integration_ingoing_ainfo_InisInAinfoRegister",loadClass("com.epam.sono.facade.api.UnregDecisionDataFacade"));
            // A null ServantObject sends control back to the top of the loop.
            if (_so == null) {
               continue;
            }
            try {
                // Copied just like the other single-argument requests.
                com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister copy__arg = (com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoRegister)Util.copyObject(__arg, _orb());
                ((UnregDecisionDataFacade)_so.servant).processMessage(copy__arg);
                return;
            } catch (com.epam.sono.business.util.exception.BusinessException ex) {
                // Same copy-and-rethrow handling as the overloads above.
                throw (com.epam.sono.business.util.exception.BusinessException)Util.copyObject(ex, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                // Always closes the local call begun by preinvoke.
                _servant_postinvoke(_so);
            }
        }
        }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Not overloaded, so the plain method name is the operation; the three arguments go out in
     * declaration order.
     */
    public java.lang.Long createInactivityDecision(com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum vureEnum, com.epam.sono.business.entity.tax.payer.TaxPayer taxPayer, java.util.Date date) throws com.epam.sono.business.util.exception.BusinessException {
        try {
        while(true) {
        if (!Util.isLocal(this)) {
            try {
                OutputStream out = (OutputStream) _request("createInactivityDecision",true);
                // The order vureEnum, taxPayer, date must match the order the server reads them
                // in, or the values are assigned to the wrong parameters.
                out.write_value((Serializable) vureEnum);
                out.write_value((Serializable) taxPayer);
                out.write_value((Serializable) date);
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                    java.lang.Long __result = (java.lang.Long)in.read_value();
                    return __result;
                } catch (ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String id = in.read_string();
                    // Only the business exception is decoded; any other id is reported as
                    // unexpected.
                    if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
                    throw new UnexpectedException(id);
                } catch (RemarshalException ex) {
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        } else {
            // Local lookup under the plain operation name.
            ServantObject _so = _servant_preinvoke("createInactivityDecision",loadClass("com.epam.sono.facade.api.UnregDecisionDataFacade"));
            if (_so == null) {
               continue;
            }
            try {
                // Util.copyObjects copies all three together, which keeps sharing between them: if
                // two arguments refer to the same object, their copies do as well.
                Object[] copies = Util.copyObjects(new Object[] { vureEnum, taxPayer, date }, _orb());
                // The indexes follow the array built above, so 0, 1 and 2 map back to vureEnum,
                // taxPayer and date.
                com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum copyvureEnum = (com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum)copies[0];
                com.epam.sono.business.entity.tax.payer.TaxPayer copytaxPayer = (com.epam.sono.business.entity.tax.payer.TaxPayer)copies[1];
                java.util.Date copydate = (java.util.Date)copies[2];
                java.lang.Long __result = ((UnregDecisionDataFacade)_so.servant).createInactivityDecision(copyvureEnum, copytaxPayer, copydate);
                return __result;
            } catch (com.epam.sono.business.util.exception.BusinessException ex) {
                // The declared exception is copied and rethrown as itself.
                throw (com.epam.sono.business.util.exception.BusinessException)Util.copyObject(ex, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                // Released whether the servant returned or threw.
                _servant_postinvoke(_so);
            }
        }
        }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Two arguments, otherwise the same flow as createInactivityDecision.
     */
    public java.lang.Long createInactiveOn579Decision(com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData info, com.epam.sono.business.entity.tax.payer.TaxPayer taxPayer) throws com.epam.sono.business.util.exception.BusinessException {
        try {
        while(true) {
        if (!Util.isLocal(this)) {
            try {
                OutputStream out = (OutputStream) _request("createInactiveOn579Decision",true);
                // info goes first and taxPayer second, matching the parameter order.
                out.write_value((Serializable) info);
                out.write_value((Serializable) taxPayer);
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                    java.lang.Long __result = (java.lang.Long)in.read_value();
                    return __result;
                } catch (ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String id = in.read_string();
                    // Same repository id test for the business exception.
                    if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
                    throw new UnexpectedException(id);
                } catch (RemarshalException ex) {
                    // Restarts with a new request.
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        } else {
            ServantObject _so = _servant_preinvoke("createInactiveOn579Decision",loadClass("com.epam.sono.facade.api.UnregDecisionDataFacade"));
            if (_so == null) {
               continue;
            }
            try {
                // Both arguments are copied in one call so any shared object stays shared in the
                // copies.
                Object[] copies = Util.copyObjects(new Object[] { info, taxPayer }, _orb());
                com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData copyinfo = (com.epam.sono.business.entity.integration.ingoing.ainfo.InisInAinfoData)copies[0];
                com.epam.sono.business.entity.tax.payer.TaxPayer copytaxPayer = (com.epam.sono.business.entity.tax.payer.TaxPayer)copies[1];
                // The servant receives the copies in the same order as the parameters.
                java.lang.Long __result = ((UnregDecisionDataFacade)_so.servant).createInactiveOn579Decision(copyinfo, copytaxPayer);
                return __result;
            } catch (com.epam.sono.business.util.exception.BusinessException ex) {
                // Thrown as BusinessException, not wrapped.
                throw (com.epam.sono.business.util.exception.BusinessException)Util.copyObject(ex, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(_so);
            }
        }
        }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Four arguments and no result; BusinessException is declared.
     */
    public void saveProcess(java.util.Date date, java.lang.String str, java.lang.String str1, java.lang.String str2) throws com.epam.sono.business.util.exception.BusinessException {
        try {
        while(true) {
        if (!Util.isLocal(this)) {
            try {
                OutputStream out = (OutputStream) _request("saveProcess",true);
                // Written in the order date, str, str1, str2, which the server must read back in
                // that order.
                out.write_value((Serializable) date);
                out.write_value((Serializable) str);
                out.write_value((Serializable) str1);
                out.write_value((Serializable) str2);
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    // No result to read, so the reply is not kept.
                    _invoke(out);
                    return;
                } catch (ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String id = in.read_string();
                    // Decoded only when the id names the business exception.
                    if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
                    throw new UnexpectedException(id);
                } catch (RemarshalException ex) {
                    // Retry after a remarshal request.
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        } else {
            ServantObject _so = _servant_preinvoke("saveProcess",loadClass("com.epam.sono.facade.api.UnregDecisionDataFacade"));
            if (_so == null) {
               // No servant, so the path is chosen again.
               continue;
            }
            try {
                // Only the Date is copied; the three String arguments are handed to the servant as
                // they are.
                java.util.Date copy_date = (java.util.Date)Util.copyObject(date, _orb());
                ((UnregDecisionDataFacade)_so.servant).saveProcess(copy_date, str, str1, str2);
                return;
            } catch (com.epam.sono.business.util.exception.BusinessException ex) {
                // Copied and rethrown unwrapped, like the other methods.
                throw (com.epam.sono.business.util.exception.BusinessException)Util.copyObject(ex, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(_so);
            }
        }
        }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * One argument and a Long result, following the same flow as the other single-argument methods
     * that return a value.
     */
    public java.lang.Long createDecisionToWithdraw(com.epam.sono.business.server.util.form.model.DeregistrationRequest deregRequest) throws com.epam.sono.business.util.exception.BusinessException {
        try {
        while(true) {
        if (!Util.isLocal(this)) {
            try {
                // Not overloaded, so the plain name is used.
                OutputStream out = (OutputStream) _request("createDecisionToWithdraw",true);
                out.write_value((Serializable) deregRequest);
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    in = (org.omg.CORBA_2_3.portable.InputStream)_invoke(out);
                    // The result is read back as a value and cast to Long.
                    java.lang.Long __result = (java.lang.Long)in.read_value();
                    return __result;
                } catch (ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                    String id = in.read_string();
                    // The business exception is the only id decoded.
                    if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
                    throw new UnexpectedException(id);
                } catch (RemarshalException ex) {
                    // Retry from the top.
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        } else {
            ServantObject _so = _servant_preinvoke("createDecisionToWithdraw",loadClass("com.epam.sono.facade.api.UnregDecisionDataFacade"));
            if (_so == null) {
               continue;
            }
            try {
                // The deregistration request is copied before the servant sees it.
                com.epam.sono.business.server.util.form.model.DeregistrationRequest copy_deregRequest = (com.epam.sono.business.server.util.form.model.DeregistrationRequest)Util.copyObject(deregRequest, _orb());
                java.lang.Long __result = ((UnregDecisionDataFacade)_so.servant).createDecisionToWithdraw(copy_deregRequest);
                return __result;
            } catch (com.epam.sono.business.util.exception.BusinessException ex) {
                // Rethrown as itself after copying.
                throw (com.epam.sono.business.util.exception.BusinessException)Util.copyObject(ex, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                // Always released at the end of the local call.
                _servant_postinvoke(_so);
            }
        }
        }
        } catch (Throwable undeclared) {
            // The last exit point of this method goes through sneakyThrow like all the others.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is; at
        // each call site T is inferred as an unchecked type, which lets callers throw checked
        // exceptions without declaring them.
        throw (T) thrown;
    }

}
