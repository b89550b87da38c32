package com.epam.sono.facade.ejb.api.remote;

import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client-side CORBA stub for NotificationFacadeRemote. Each call decides whether it is local or
 * remote when it is made, not when the stub is created, so one instance can take either path over
 * its lifetime.
 */
public class _NotificationFacadeRemote_Stub extends Stub
        implements com.epam.sono.facade.ejb.api.remote.NotificationFacadeRemote,
        java.rmi.Remote {

    /**
     * Every method in this stub follows the same loop. It ends only by returning a result or
     * throwing. A remarshal request or a missing local servant makes it go round again.
     */
    public com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper findFnoNames(String s) {
        try {
            // The retries have no upper limit. A peer that keeps asking for a remarshal keeps this
            // call looping.
            while (true) {
                // When the target lives in the same ORB, the call skips marshalling and goes
                // straight to the servant further down.
                if (!Util.isLocal(this)) {
                    // This starts as null so the finally block can still release it if _request or
                    // _invoke throws before a reply exists.
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream $out =
                                    (OutputStream) _request("findFnoNames", true);
                            // The String argument goes over the wire as a value type, so a null s
                            // is sent as a null value rather than rejected here.
                            java.io.Serializable  arg0_tmp
                                    = (java.io.Serializable )
                                    s;

                            $out.write_value(arg0_tmp);
                            // The boolean passed to _request above is true, so this waits for a
                            // reply.
                            $in = (InputStream) _invoke($out);
                            java.io.Serializable $result = (java.io.Serializable )
                                    $in.read_value();
                            return ((com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper) $result);
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            // The remote interface declares no checked exceptions. Any application
                            // exception therefore arrives as an unknown repository id, and only
                            // that id is kept.
                            $in = (InputStream) $ex.getInputStream();
                            String _id = $in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // retry the call
                            continue;
                        }
                    } catch (SystemException $se) {
                        // CORBA system exceptions are turned into RMI exceptions here, so callers
                        // never see org.omg types.
                        throw Util.mapSystemException($se);
                    } finally {
                        // This also runs before each remarshal retry, so every attempt frees its
                        // own reply stream.
                        _releaseReply($in);
                    }
                } else {
                    ServantObject $so =
                            _servant_preinvoke("findFnoNames",
                                    class$("com.epam.sono.facade.api.NotificationFacade"));
                    // A null result means the local servant could not be used for this attempt.
                    // The loop then re-checks isLocal, so the call may go remote next time.
                    if ($so == null) {
                        continue;
                    }
                    try {
                        com.epam.sono.facade.api.NotificationFacade servant = (com.epam.sono.facade.api.NotificationFacade) $so.servant;
                        com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper $result =
                                servant.findFnoNames(s);
                        // The result is copied to keep pass-by-value behaviour. Without the copy,
                        // a local caller could change objects the servant still holds.
                        return (com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper)
                                Util.copyObject(
                                        $result, (org.omg.CORBA.ORB) _orb());
                    } catch (java.lang.Throwable $ex) {
                        // Exceptions are copied for the same reason before they are wrapped for
                        // the caller.
                        java.lang.Throwable $waex = (java.lang.Throwable)
                                Util.copyObject($ex,
                                        (org.omg.CORBA.ORB) _orb());
                        throw Util.wrapException($waex);
                    } finally {
                        // This must pair with the _servant_preinvoke above on every exit,
                        // including a throw.
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // This catches every throwable from both paths, including the checked
            // UnexpectedException, because the method itself declares none.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same pattern as findFnoNames. There are no arguments, so nothing is written to the request
     * before it is invoked.
     */
    public com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper findTaxCommitteeNames() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream $out =
                                    (OutputStream) _request("findTaxCommitteeNames", true);
                            $in = (InputStream) _invoke($out);
                            java.io.Serializable $result = (java.io.Serializable )
                                    $in.read_value();
                            return ((com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper) $result);
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            $in = (InputStream) $ex.getInputStream();
                            String _id = $in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // retry the call
                            continue;
                        }
                    } catch (SystemException $se) {
                        throw Util.mapSystemException($se);
                    } finally {
                        _releaseReply($in);
                    }
                } else {
                    ServantObject $so =
                            _servant_preinvoke("findTaxCommitteeNames",
                                    class$("com.epam.sono.facade.api.NotificationFacade"));
                    if ($so == null) {
                        continue;
                    }
                    try {
                        com.epam.sono.facade.api.NotificationFacade servant = (com.epam.sono.facade.api.NotificationFacade) $so.servant;
                        com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper $result =
                                servant.findTaxCommitteeNames();
                        return (com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper)
                                Util.copyObject(
                                        $result, (org.omg.CORBA.ORB) _orb());
                    } catch (java.lang.Throwable $ex) {
                        java.lang.Throwable $waex = (java.lang.Throwable)
                                Util.copyObject($ex,
                                        (org.omg.CORBA.ORB) _orb());
                        throw Util.wrapException($waex);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * List is an interface type, so the reply is read as an abstract interface instead of a value.
     * A changed return type must change this read as well.
     */
    public List findTaxCommitteeCodes() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream $out =
                                    (OutputStream) _request("findTaxCommitteeCodes", true);
                            $in = (InputStream) _invoke($out);
                            Object $result =
                                    $in.read_abstract_interface();
                            // The cast is unchecked for element types. Whatever the server sent is
                            // returned as a raw List.
                            return ((List) $result);
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            $in = (InputStream) $ex.getInputStream();
                            String _id = $in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // retry the call
                            continue;
                        }
                    } catch (SystemException $se) {
                        throw Util.mapSystemException($se);
                    } finally {
                        _releaseReply($in);
                    }
                } else {
                    ServantObject $so =
                            _servant_preinvoke("findTaxCommitteeCodes",
                                    class$("com.epam.sono.facade.api.NotificationFacade"));
                    if ($so == null) {
                        continue;
                    }
                    try {
                        com.epam.sono.facade.api.NotificationFacade servant = (com.epam.sono.facade.api.NotificationFacade) $so.servant;
                        List $result =
                                servant.findTaxCommitteeCodes();
                        // The whole list is copied, not just its reference, so the caller and the
                        // servant never share it.
                        return (List)
                                Util.copyObject(
                                        $result, (org.omg.CORBA.ORB) _orb());
                    } catch (java.lang.Throwable $ex) {
                        java.lang.Throwable $waex = (java.lang.Throwable)
                                Util.copyObject($ex,
                                        (org.omg.CORBA.ORB) _orb());
                        throw Util.wrapException($waex);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same read and copy rules as findTaxCommitteeCodes.
     */
    public List findAllDocStatuses() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream $out =
                                    (OutputStream) _request("findAllDocStatuses", true);
                            $in = (InputStream) _invoke($out);
                            Object $result =
                                    $in.read_abstract_interface();
                            return ((List) $result);
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            $in = (InputStream) $ex.getInputStream();
                            String _id = $in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // retry the call
                            continue;
                        }
                    } catch (SystemException $se) {
                        throw Util.mapSystemException($se);
                    } finally {
                        _releaseReply($in);
                    }
                } else {
                    ServantObject $so =
                            _servant_preinvoke("findAllDocStatuses",
                                    class$("com.epam.sono.facade.api.NotificationFacade"));
                    if ($so == null) {
                        continue;
                    }
                    try {
                        com.epam.sono.facade.api.NotificationFacade servant = (com.epam.sono.facade.api.NotificationFacade) $so.servant;
                        List $result =
                                servant.findAllDocStatuses();
                        return (List)
                                Util.copyObject(
                                        $result, (org.omg.CORBA.ORB) _orb());
                    } catch (java.lang.Throwable $ex) {
                        java.lang.Throwable $waex = (java.lang.Throwable)
                                Util.copyObject($ex,
                                        (org.omg.CORBA.ORB) _orb());
                        throw Util.wrapException($waex);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same read and copy rules as findTaxCommitteeCodes. The operation name string must match the
     * remote method name exactly, or the server will not find it.
     */
    public List findAllDeclarationTypes() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;
                    try {
                        try {
                            OutputStream $out =
                                    (OutputStream) _request("findAllDeclarationTypes", true);
                            $in = (InputStream) _invoke($out);
                            Object $result =
                                    $in.read_abstract_interface();
                            return ((List) $result);
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            $in = (InputStream) $ex.getInputStream();
                            String _id = $in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // retry the call
                            continue;
                        }
                    } catch (SystemException $se) {
                        throw Util.mapSystemException($se);
                    } finally {
                        _releaseReply($in);
                    }
                } else {
                    ServantObject $so =
                            _servant_preinvoke("findAllDeclarationTypes",
                                    class$("com.epam.sono.facade.api.NotificationFacade"));
                    if ($so == null) {
                        continue;
                    }
                    try {
                        com.epam.sono.facade.api.NotificationFacade servant = (com.epam.sono.facade.api.NotificationFacade) $so.servant;
                        List $result =
                                servant.findAllDeclarationTypes();
                        return (List)
                                Util.copyObject(
                                        $result, (org.omg.CORBA.ORB) _orb());
                    } catch (java.lang.Throwable $ex) {
                        java.lang.Throwable $waex = (java.lang.Throwable)
                                Util.copyObject($ex,
                                        (org.omg.CORBA.ORB) _orb());
                        throw Util.wrapException($waex);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
