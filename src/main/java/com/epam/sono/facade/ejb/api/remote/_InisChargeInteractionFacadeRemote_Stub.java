/*
 * Client-side RMI-IIOP stub for the remote charge-interaction facade. Each of its two methods
 * either calls a servant in the same ORB directly or marshals its arguments into a CORBA request
 * and reads a boolean reply. Both methods run the same loop. When Util.isLocal is true,
 * _servant_preinvoke obtains the servant, arguments and thrown errors are copied through the ORB,
 * and _servant_postinvoke runs on every exit. Otherwise _request, _invoke and _releaseReply
 * bracket a remote call. A null servant or a RemarshalException sends control round the loop
 * again.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum;
import com.epam.sono.business.util.exception.NoInitialIDFoundException;
import com.epam.sono.facade.api.InisChargeInteractionFacade;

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

public class _InisChargeInteractionFacadeRemote_Stub extends Stub implements InisChargeInteractionFacadeRemote, Remote {
    /**
     * Repository IDs of the remote interface and the facade interface, handed to the ORB by _ids
     * to identify the target type.
     */
    private static final String[] _type_ids = new String[]{"RMI:com.epam.sono.facade.ejb.api.remote.InisChargeInteractionFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.InisChargeInteractionFacade:0000000000000000"};

    public _InisChargeInteractionFacadeRemote_Stub() {
    }

    /**
     * The shared static array itself is returned, not a copy, so callers must not modify it.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Returns the servant's boolean for the registration number and registry type. A
     * NoInitialIDFoundException keeps its type on both paths; other failures are converted as
     * described below.
     */
    public boolean generateStornoRegistryByRegNumber(String regNumber, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException {
        try {
            // Retries on remarshal requests and while no local servant is available.
            while(true) {
                // The local check is repeated on every pass of the loop, not made once.
                if (Util.isLocal(this)) {
                    ServantObject servantObject = this._servant_preinvoke("generateStornoRegistryByRegNumber", class$("com.epam.sono.facade.api.InisChargeInteractionFacade"));
                    // When no servant is available, control falls to the end of the loop body and
                    // the whole check starts again.
                    if (servantObject != null) {
                        boolean result;
                        try {
                            // The enum argument is copied through the ORB to keep the
                            // pass-by-value behaviour of a remote call; regNumber is passed as is.
                            StornoRegistryTypeEnum registryTypeCopy = (StornoRegistryTypeEnum)Util.copyObject(registryType, this._orb());
                            result = ((InisChargeInteractionFacade)servantObject.servant).generateStornoRegistryByRegNumber(regNumber, registryTypeCopy);
                        } catch (Throwable thrown) {
                            Throwable invocationError = thrown;

                            try {
                                // The thrown error is copied as well, so the caller never holds
                                // the servant's own exception object; anything that is not a
                                // NoInitialIDFoundException goes through Util.wrapException.
                                Object copiedError = Util.copyObject(invocationError, this._orb());
                                if (!(copiedError instanceof NoInitialIDFoundException)) {
                                    throw Util.wrapException((Throwable)copiedError);
                                }

                                throw (NoInitialIDFoundException)copiedError;
                            } catch (Throwable handlingThrown) {
                                // Both throws above land here, so _servant_postinvoke runs before
                                // the exception leaves; without it the preinvoke would stay
                                // unbalanced.
                                Throwable toRethrow = handlingThrown;
                                this._servant_postinvoke(servantObject);
                                throw toRethrow;
                            }
                        }

                        // On normal completion the postinvoke also runs before the result is
                        // returned.
                        this._servant_postinvoke(servantObject);
                        return result;
                    }
                } else {
                    InputStream in = null;

                    boolean result;
                    try {
                        try {
                            // The true flag asks for a reply. Arguments are then written in
                            // declared order, which the receiving side must read in the same
                            // order.
                            OutputStream out = (OutputStream)this._request("generateStornoRegistryByRegNumber", true);
                            out.write_value(regNumber);
                            out.write_value(registryType);
                            in = (InputStream)this._invoke(out);
                            // The reply body is a single boolean.
                            result = in.read_boolean();
                            return result;
                        } catch (ApplicationException applicationException) {
                            in = (InputStream)applicationException.getInputStream();
                            // An application exception reply starts with a repository ID string.
                            // Only the NoInitialIDFoundException ID is unmarshalled into that
                            // type; any other ID becomes an UnexpectedException carrying the ID.
                            String exceptionId = in.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/NoInitialIDFoundEx:1.0")) {
                                throw (NoInitialIDFoundException)in.read_value();
                            }

                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            // The ORB asked for the request to be sent again, so the loop builds
                            // and sends a fresh one.
                            continue;
                        }
                    } catch (SystemException systemException) {
                        // CORBA system exceptions are mapped to their RMI counterparts before
                        // leaving.
                        throw Util.mapSystemException(systemException);
                    } finally {
                        // Runs on every exit from the remote branch, including when in is still
                        // null because no reply stream was obtained.
                        this._releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Everything escaping the loop, including the declared checked exception, is rethrown
            // unchanged through rethrow$.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Same flow as generateStornoRegistryByRegNumber, but under the operation name
     * generateStornoRegistry and with a Long id as the first argument.
     */
    public boolean generateStornoRegistry(Long id, StornoRegistryTypeEnum registryType) throws NoInitialIDFoundException {
        try {
            // Retries on remarshal requests and while no local servant is available.
            while(true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = this._servant_preinvoke("generateStornoRegistry", class$("com.epam.sono.facade.api.InisChargeInteractionFacade"));
                    if (servantObject != null) {
                        boolean result;
                        try {
                            StornoRegistryTypeEnum registryTypeCopy = (StornoRegistryTypeEnum)Util.copyObject(registryType, this._orb());
                            result = ((InisChargeInteractionFacade)servantObject.servant).generateStornoRegistry(id, registryTypeCopy);
                        } catch (Throwable thrown) {
                            Throwable invocationError = thrown;

                            try {
                                Object copiedError = Util.copyObject(invocationError, this._orb());
                                if (!(copiedError instanceof NoInitialIDFoundException)) {
                                    throw Util.wrapException((Throwable)copiedError);
                                }

                                throw (NoInitialIDFoundException)copiedError;
                            } catch (Throwable handlingThrown) {
                                Throwable toRethrow = handlingThrown;
                                this._servant_postinvoke(servantObject);
                                throw toRethrow;
                            }
                        }

                        this._servant_postinvoke(servantObject);
                        return result;
                    }
                } else {
                    InputStream in = null;

                    boolean result;
                    try {
                        try {
                            OutputStream out = (OutputStream)this._request("generateStornoRegistry", true);
                            // The id is written with write_value as an object, not as a primitive
                            // long.
                            out.write_value(id);
                            out.write_value(registryType);
                            in = (InputStream)this._invoke(out);
                            result = in.read_boolean();
                            return result;
                        } catch (ApplicationException applicationException) {
                            in = (InputStream)applicationException.getInputStream();
                            String exceptionId = in.read_string();
                            if (exceptionId.equals("IDL:com/epam/sono/business/util/exception/NoInitialIDFoundEx:1.0")) {
                                throw (NoInitialIDFoundException)in.read_value();
                            }

                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException remarshalException) {
                            continue;
                        }
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        this._releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Resolves an interface by name for _servant_preinvoke; a missing class surfaces as
     * NoClassDefFoundError with the original message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged and the method
        // never returns normally; callers write throw rethrow$(...) only so the statement ends
        // their control flow.
        throw (T) thrown;
    }
}
