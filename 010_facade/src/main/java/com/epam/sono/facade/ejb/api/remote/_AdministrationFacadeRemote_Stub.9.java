package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.security.TradingDay;
import com.epam.sono.business.entity.security.dto.AdminAuditSearchParamDto;
import com.epam.sono.business.entity.security.setting.AccountSetting;
import com.epam.sono.facade.api.AdministrationFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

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
 * Proxy for AdministrationFacade over RMI-IIOP. Each method marshals the call to a remote object,
 * or calls a colocated servant directly and copies values so that both paths keep pass-by-value
 * semantics.
 */
public class _AdministrationFacadeRemote_Stub extends Stub implements AdministrationFacadeRemote, Remote {

    public TradingDay findTradingDayByTaxOrgCode(String arg0) {
        try {
            // Loops only to retry. A RemarshalException, or a null servant from preinvoke, sends
            // control back here, and locality is checked again.
            while (true) {
                // isLocal is true when the target lives in this ORB. The local branch then skips
                // marshaling but still copies values.
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        // The true flag means a reply is expected, so _invoke blocks until the
                        // reply or an exception arrives.
                        OutputStream out = (OutputStream) _request("findTradingDayByTaxOrgCode", true);
                        // Arguments must be written in the order the receiving side reads them.
                        out.write_value((Serializable) arg0);

                        in = (InputStream) _invoke(out);
                        TradingDay __result = (TradingDay) in.read_value();
                        return __result;

                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        // The exception stream starts with the repository id of the thrown
                        // exception. This method declares no checked exceptions, so any such
                        // exception surfaces as UnexpectedException carrying that id.
                        var _ex = in.read_string();
                        throw new UnexpectedException(_ex);
                    } catch (RemarshalException ex) {
                        // The ORB asks for the request to be sent again, so a fresh request is
                        // built on the next pass.
                        continue;
                    } catch (SystemException ex) {
                        // Converts a CORBA system exception into the matching RMI or runtime
                        // exception.
                        throw Util.mapSystemException(ex);
                    } finally {
                        // in is still null if the failure happened before any reply stream was
                        // obtained.
                        _releaseReply(in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findTradingDayByTaxOrgCode",
                            class$("com.epam.sono.facade.api.AdministrationFacade"));

                    // A null servant means the local call cannot go ahead now, so the loop checks
                    // locality and retries.
                    if (_so == null) continue;

                    try {
                        // The result is copied so the caller never shares an object with the
                        // servant.
                        TradingDay __result = com.epam.sono.business.entity.security.TradingDay.class.cast(Util.copyObject(((com.epam.sono.facade.api.AdministrationFacade) _so.servant)
                                .findTradingDayByTaxOrgCode(arg0), _orb()));

                        return __result;

                    } catch (Throwable ex) {
                        // The exception is copied for the same reason. wrapException then turns it
                        // into an exception the caller can receive.
                        Throwable exCopy =  (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        // Must run on every path once preinvoke has returned a servant, including
                        // the exception paths.
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Anything thrown by either branch that escapes the inner handlers ends up here.
            throw rethrow$(undeclared$);
        }
    }


    public ListModel findAudit(AdminAuditSearchParamDto arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("findAudit", true);
                        out.write_value((Serializable) arg0);

                        in = (InputStream) _invoke(out);
                        ListModel __result = (ListModel) in.read_value();
                        return __result;

                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        var _ex = in.read_string();
                        throw new UnexpectedException(_ex);
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findAudit",
                            class$("com.epam.sono.facade.api.AdministrationFacade"));

                    if (_so == null) continue;

                    try {
                        // The search parameters are copied before the call, so the servant never
                        // works on the caller's object.
                        AdminAuditSearchParamDto arg0Copy =
                                (AdminAuditSearchParamDto) Util.copyObject(arg0, _orb());

                        ListModel __result = ListModel.class.cast(Util.copyObject(((AdministrationFacade) _so.servant)
                                .findAudit(arg0Copy), _orb()));

                        return  __result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public boolean isExistingPassword(String arg0, Long arg1) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("isExistingPassword", true);
                        out.write_value((Serializable) arg0);
                        // Both arguments are written as values, so either may be null. The order
                        // is arg0 first, then arg1.
                        out.write_value((Serializable) arg1);

                        in = (InputStream) _invoke(out);
                        // The boolean result is read as a primitive, not as a value type.
                        boolean __result = in.read_boolean();
                        return __result;

                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        var _ex = in.read_string();
                        throw new UnexpectedException(_ex);
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("isExistingPassword",
                            class$("com.epam.sono.facade.api.AdministrationFacade"));

                    if (_so == null) continue;

                    try {
                        // A primitive result needs no copy.
                        boolean __result = ((com.epam.sono.facade.api.AdministrationFacade) _so.servant)
                                .isExistingPassword(arg0, arg1);

                        return __result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public AccountSetting findAccountSettingById(Long arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("findAccountSettingById", true);
                        out.write_value((Serializable) arg0);

                        in = (InputStream) _invoke(out);
                        AccountSetting __result = (AccountSetting) in.read_value();
                        return __result;

                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        var _ex = in.read_string();
                        throw new UnexpectedException(_ex);
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findAccountSettingById",
                            class$("com.epam.sono.facade.api.AdministrationFacade"));

                    if (_so == null) continue;

                    try {
                        // The Long argument is passed as is. The returned setting is copied before
                        // it reaches the caller.
                        AccountSetting __result = (AccountSetting) Util.copyObject((((com.epam.sono.facade.api.AdministrationFacade) _so.servant)
                                .findAccountSettingById(arg0)), _orb());

                        return __result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public AccountSetting saveAccountSetting(AccountSetting arg0) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("saveAccountSetting", true);
                        out.write_value((Serializable) arg0);

                        in = (InputStream) _invoke(out);
                        AccountSetting __result = (AccountSetting) in.read_value();
                        return __result;

                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        var _ex = in.read_string();
                        throw new UnexpectedException(_ex);
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("saveAccountSetting",
                            class$("com.epam.sono.facade.api.AdministrationFacade"));

                    if (_so == null) continue;

                    try {

                        // The setting is copied before saving, so changes made by the servant
                        // reach the caller only through the returned copy.
                        AccountSetting arg0Copy = (AccountSetting) Util.copyObject(arg0, _orb());

                        AccountSetting __result = (AccountSetting) Util.copyObject((((com.epam.sono.facade.api.AdministrationFacade) _so.servant)
                                .saveAccountSetting(arg0Copy)), _orb());

                        return __result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
