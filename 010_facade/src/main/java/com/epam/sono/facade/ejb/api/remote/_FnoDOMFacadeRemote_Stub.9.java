package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.facade.api.FnoDOMFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Set;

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
 * Client stub for FnoDOMFacade over RMI-IIOP. Each call either goes out through the ORB or, when
 * the target shares this ORB, goes straight to the servant. The local path copies arguments and
 * results, so both paths keep pass-by-value behaviour.
 */
public class _FnoDOMFacadeRemote_Stub extends Stub implements FnoDOMFacadeRemote, Remote {

    /**
     * {@inheritDoc}
     */
    @Override
    public List findFNODescriptionsByCodesVer(List models, boolean fnoVerificationOnly) {
        try {
            if (!Util.isLocal(this)) {
                try {
                    org.omg.CORBA.portable.OutputStream out = null;
                    InputStream in = null;
                    try {
                        out = (OutputStream) _request("findFNODescriptionsByCodesVer", true);
                        // The list is written as an abstract interface because its runtime class
                        // is unknown. The write order, models then the flag, must match what the
                        // server reads.
                        Util.writeAbstractObject(out, models);
                        out.write_boolean(fnoVerificationOnly);
                        in = (InputStream) _invoke(out);
                        return (List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        // A user exception reply starts with its repository id. This method
                        // declares none, so any id is reported as UnexpectedException.
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // The ORB raises RemarshalException when the request must be sent again,
                        // so the same call is repeated with the same arguments.
                        return findFNODescriptionsByCodesVer(models, fnoVerificationOnly);
                    } finally {
                        // Runs on success and failure alike; in is still null if the request never
                        // got a reply.
                        _releaseReply(in);
                    }
                } catch (org.omg.CORBA.SystemException s_ex) {
                    // Turns CORBA system exceptions into their RMI exception equivalents.
                    throw Util.mapSystemException(s_ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("findFNODescriptionsByCodesVer",
                                                      _FnoDOMFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDOMFacade"));
                // A null ServantObject means the local call cannot be made this time. Calling the
                // method again re-checks Util.isLocal and may take the remote path instead.
                if (so == null) {
                    return findFNODescriptionsByCodesVer(models, fnoVerificationOnly);
                } else {
                    try {
                        // The servant gets a copy so it cannot change the caller's list, just as
                        // serialization would keep it from doing on the remote path.
                        List newModels = (List) Util.copyObject(models, _orb());
                        return (List) Util
                                .copyObject(((FnoDOMFacade) so.servant).findFNODescriptionsByCodesVer(newModels,
                                                                                                      fnoVerificationOnly),
                                            _orb());
                    } catch (Throwable ex) {
                        // The exception is copied too, so the caller never holds an object shared
                        // with the servant.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        // Must always pair with _servant_preinvoke, even when the servant throws.
                        _servant_postinvoke(so);
                    }
                }

            }
        } catch (Throwable undeclared$) {
            // Util.wrapException and Util.mapSystemException can produce checked exceptions this
            // method does not declare; they are rethrown here as they are.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set getAcceptableSimpleKinds(String codeOuter, Integer versionOuter) {
        try {
            if (!Util.isLocal(this)) {
                try {
                    OutputStream out = null;
                    InputStream in = null;
                    try {
                        out = (OutputStream) _request("getAcceptableSimpleKinds", true);
                        // Code and version go out as value types, then the version. The server
                        // must read them in this order.
                        out.write_value((Serializable) codeOuter);
                        out.write_value((Serializable) versionOuter);
                        in = (InputStream) _invoke(out);
                        return (Set) in.read_abstract_interface();
                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException ex) {
                        return getAcceptableSimpleKinds(codeOuter, versionOuter);
                    } finally {
                        _releaseReply(in);
                    }
                } catch (SystemException s_ex) {
                    throw Util.mapSystemException(s_ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("getAcceptableSimpleKinds",
                                                      _FnoDOMFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if (so == null) {
                    return getAcceptableSimpleKinds(codeOuter, versionOuter);
                } else {
                    try {
                        // String and Integer arguments are immutable, so only the returned set is
                        // copied.
                        return (Set) Util.copyObject(((FnoDOMFacade) so.servant)
                                                             .getAcceptableSimpleKinds(codeOuter,
                                                                                       versionOuter),
                                                     _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }

            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List findPropertyFieldNamesByCodeVersion(String codeOuter, Integer versionOuter) {
        try {
            if (!Util.isLocal(this)) {
                try {
                    OutputStream out = null;
                    InputStream in = null;
                    try {
                        out = (OutputStream) _request("findPropertyFieldNamesByCodeVersion", true);
                        out.write_value((Serializable) codeOuter);
                        out.write_value((Serializable) versionOuter);
                        in = (InputStream) _invoke(out);
                        return (List) in.read_abstract_interface();
                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException ex) {
                        return findPropertyFieldNamesByCodeVersion(codeOuter, versionOuter);
                    } finally {
                        _releaseReply(in);
                    }
                } catch (SystemException s_ex) {
                    throw Util.mapSystemException(s_ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("findPropertyFieldNamesByCodeVersion",
                                                      _FnoDOMFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if (so == null) {
                    return findPropertyFieldNamesByCodeVersion(codeOuter, versionOuter);
                } else {
                    try {
                        // Same pattern as above: immutable arguments are passed as they are, and
                        // the result list is copied.
                        return (List) Util
                                .copyObject(((FnoDOMFacade) so.servant).findPropertyFieldNamesByCodeVersion(codeOuter,
                                                                                                            versionOuter),
                                            _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }

            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List findFormNamesByCodeAndVersion(String codeOuter, Integer versionOuter,
            boolean skipSimpleFNO) {
        try {
            if (!Util.isLocal(this)) {
                try {
                    OutputStream out = null;
                    InputStream in = null;
                    try {
                        out = (OutputStream) _request("findFormNamesByCodeAndVersion", true);
                        out.write_value((Serializable) codeOuter);
                        out.write_value((Serializable) versionOuter);
                        // The flag follows code and version; the server reads fields in this exact
                        // order.
                        out.write_boolean(skipSimpleFNO);
                        in = (InputStream) _invoke(out);
                        return (List) in.read_abstract_interface();
                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        String _id = in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException ex) {
                        return findFormNamesByCodeAndVersion(codeOuter, versionOuter, skipSimpleFNO);
                    } finally {
                        _releaseReply(in);
                    }
                } catch (SystemException s_ex) {
                    throw Util.mapSystemException(s_ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("findFormNamesByCodeAndVersion",
                                                      _FnoDOMFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if (so == null) {
                    return findFormNamesByCodeAndVersion(codeOuter, versionOuter, skipSimpleFNO);
                } else {
                    try {
                        // Immutable arguments and a primitive flag need no copy; only the returned
                        // list is copied.
                        return (List) Util.copyObject(((FnoDOMFacade) so.servant)
                                                              .findFormNamesByCodeAndVersion(codeOuter,
                                                                                             versionOuter,
                                                                                             skipSimpleFNO),
                                                      _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                }

            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkTaxPeriod(String taxModelCode, Integer taxModelVersion,
            TaxPeriod taxPeriod) {
        try {
            if (!Util.isLocal(this)) {
                try {
                    OutputStream _os = null;
                    org.omg.CORBA.portable.InputStream _is = null;
                    try {
                        _os = (OutputStream) _request("checkTaxPeriod", true);
                        _os.write_value((Serializable) taxModelCode);
                        _os.write_value((Serializable) taxModelVersion);
                        // All three arguments go out as value types in the order the server
                        // expects them.
                        _os.write_value((Serializable) taxPeriod);
                        _is = (InputStream) _invoke(_os);
                        // The result is a primitive boolean, read directly with no copy.
                        return _is.read_boolean();
                    } catch (org.omg.CORBA.portable.ApplicationException _aex) {
                        _is = (InputStream) _aex.getInputStream();
                        String _id = _is.read_string();
                        throw new java.rmi.UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException _rex) {
                        return checkTaxPeriod(taxModelCode, taxModelVersion, taxPeriod);
                    } finally {
                        _releaseReply(_is);
                    }
                } catch (org.omg.CORBA.SystemException _sysEx) {
                    throw Util.mapSystemException(_sysEx);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("checkTaxPeriod",
                                                                              _FnoDOMFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if (_so == null) {
                    return checkTaxPeriod(taxModelCode, taxModelVersion, taxPeriod);
                } else {
                    try {
                        // Only the tax period is copied, as the code and version are immutable.
                        // The primitive result needs no copy.
                        TaxPeriod tp = (TaxPeriod) Util.copyObject(taxPeriod, _orb());

                        return ((FnoDOMFacade) _so.servant).checkTaxPeriod(taxModelCode, taxModelVersion, tp);
                    } catch (Throwable _ex) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }

            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged while the compiler
        // sees no checked exception. The RuntimeException return type lets callers write "throw
        // rethrow$(...)" so the method still compiles as ending there.
        throw (T) thrown;
    }

}
