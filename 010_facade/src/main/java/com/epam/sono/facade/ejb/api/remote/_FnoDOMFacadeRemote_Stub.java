package com.epam.sono.facade.ejb.api.remote;

/**
 * Client-side RMI-IIOP stub for FnoDOMFacadeRemote. Each method sends the call through the ORB
 * when the target is remote and calls the servant directly when it lives in the same ORB.
 */
public class _FnoDOMFacadeRemote_Stub
    extends javax.rmi.CORBA.Stub
    implements com.epam.sono.facade.ejb.api.remote.FnoDOMFacadeRemote, java.rmi.Remote
{
    /**
     * Repository IDs of the remote interface and the FnoDOMFacade interface it extends. The ORB
     * uses these to check the target's type.
     */
    private final static java.lang.String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.FnoDOMFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.FnoDOMFacade:0000000000000000"
    };
    
    public java.lang.String[] _ids() {
        return _type_ids;
    }
    
    /**
     * Turns ClassNotFoundException into an unchecked NoClassDefFoundError, so local dispatch needs
     * no checked handler for a class lookup.
     */
    static java.lang.Class class$(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Each method loops until it gets a result or throws. A remarshal request or an unavailable
     * local servant starts the attempt again and may switch between the remote and local paths.
     */
    public com.epam.sono.business.entity.fnodom.localization.LocalizedFno createRevision(java.lang.Long arg0) {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream $in = null;
                    try {
                        try {
                            // The true flag marks the call as expecting a reply, so _invoke blocks
                            // until the reply stream or an exception arrives.
                            org.omg.CORBA_2_3.portable.OutputStream $out =
                                (org.omg.CORBA_2_3.portable.OutputStream)_request("createRevision", true);
                            // Arguments must be written in the order the server reads them.
                            // Changing the count or order breaks the wire format.
                            $out.write_value(arg0);
                            $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                            com.epam.sono.business.entity.fnodom.localization.LocalizedFno $result = (com.epam.sono.business.entity.fnodom.localization.LocalizedFno)$in.read_value();
                            return $result;
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            // The interface declares no checked exceptions, so any application
                            // exception is unexpected. Only its repository ID is read and
                            // reported.
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            java.lang.String $_id = $in.read_string();
                            throw new java.rmi.UnexpectedException($_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (org.omg.CORBA.SystemException $ex) {
                        // Maps a CORBA system exception to the matching java.rmi exception so
                        // callers see RMI semantics.
                        throw javax.rmi.CORBA.Util.mapSystemException($ex);
                    } finally {
                        // $in is still null if _request or _invoke failed before a reply arrived.
                        // In that case the release has nothing to free.
                        _releaseReply($in);
                    }
                } else {
                    // Returns null when the servant cannot be used locally. The loop then
                    // re-checks isLocal instead of failing.
                    org.omg.CORBA.portable.ServantObject $so = 
                        _servant_preinvoke("createRevision", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // no local servant available, try again
                    if($so == null)
                        continue;
                    try {
                        // The result is copied through the ORB to keep pass-by-value semantics, so
                        // the caller cannot change objects held by the servant.
                        com.epam.sono.business.entity.fnodom.localization.LocalizedFno $result = (com.epam.sono.business.entity.fnodom.localization.LocalizedFno)javax.rmi.CORBA.Util.copyObject((((com.epam.sono.facade.api.FnoDOMFacade)$so.servant).createRevision(arg0)), _orb());
                        return $result;
                    } catch (java.lang.Throwable $ex) {
                        // Exceptions are copied for the same reason, then wrapped the way a remote
                        // call would deliver them.
                        java.lang.Throwable $exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException($exCopy);
                    } finally {
                        // Every non-null preinvoke must be paired with a postinvoke, even when the
                        // servant throws.
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch(java.lang.Throwable $ex) {
            // passes checked exceptions on without declaring them
            throw rethrow$($ex);
        }
    }
    
    /**
     * Same dispatch as createRevision, with the FNO code as the only argument.
     */
    public com.epam.sono.business.entity.fnodom.FNO findFnoByCode(java.lang.String arg0) {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream $in = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream $out =
                                (org.omg.CORBA_2_3.portable.OutputStream)_request("findFnoByCode", true);
                            $out.write_value(arg0);
                            $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                            com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)$in.read_value();
                            return $result;
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            java.lang.String $_id = $in.read_string();
                            throw new java.rmi.UnexpectedException($_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (org.omg.CORBA.SystemException $ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException($ex);
                    } finally {
                        _releaseReply($in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject $so = 
                        _servant_preinvoke("findFnoByCode", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // no local servant available, try again
                    if($so == null)
                        continue;
                    try {
                        com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)javax.rmi.CORBA.Util.copyObject((((com.epam.sono.facade.api.FnoDOMFacade)$so.servant).findFnoByCode(arg0)), _orb());
                        return $result;
                    } catch (java.lang.Throwable $ex) {
                        java.lang.Throwable $exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException($exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch(java.lang.Throwable $ex) {
            // passes checked exceptions on without declaring them
            throw rethrow$($ex);
        }
    }
    
    /**
     * Same dispatch as createRevision, with code, version and locale as arguments.
     */
    public com.epam.sono.business.entity.fnodom.FNO findFnoByCodeAndVersionLocale(java.lang.String arg0, java.lang.Integer arg1, java.lang.String arg2) {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream $in = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream $out =
                                (org.omg.CORBA_2_3.portable.OutputStream)_request("findFnoByCodeAndVersionLocale", true);
                            // Written as code, version, then locale. The server reads them in this
                            // same order.
                            $out.write_value(arg0);
                            $out.write_value(arg1);
                            $out.write_value(arg2);
                            $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                            com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)$in.read_value();
                            return $result;
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            java.lang.String $_id = $in.read_string();
                            throw new java.rmi.UnexpectedException($_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (org.omg.CORBA.SystemException $ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException($ex);
                    } finally {
                        _releaseReply($in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject $so = 
                        _servant_preinvoke("findFnoByCodeAndVersionLocale", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // no local servant available, try again
                    if($so == null)
                        continue;
                    try {
                        com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)javax.rmi.CORBA.Util.copyObject((((com.epam.sono.facade.api.FnoDOMFacade)$so.servant).findFnoByCodeAndVersionLocale(arg0,arg1,arg2)), _orb());
                        return $result;
                    } catch (java.lang.Throwable $ex) {
                        java.lang.Throwable $exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException($exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch(java.lang.Throwable $ex) {
            // passes checked exceptions on without declaring them
            throw rethrow$($ex);
        }
    }
    
    /**
     * Same dispatch as createRevision, with code and version as arguments.
     */
    public com.epam.sono.business.entity.fnodom.FNO findFnoByCodeAndVersion(java.lang.String arg0, java.lang.Integer arg1) {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream $in = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream $out =
                                (org.omg.CORBA_2_3.portable.OutputStream)_request("findFnoByCodeAndVersion", true);
                            // Written as code, then version. This order must match the server
                            // side.
                            $out.write_value(arg0);
                            $out.write_value(arg1);
                            $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                            com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)$in.read_value();
                            return $result;
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            java.lang.String $_id = $in.read_string();
                            throw new java.rmi.UnexpectedException($_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (org.omg.CORBA.SystemException $ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException($ex);
                    } finally {
                        _releaseReply($in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject $so = 
                        _servant_preinvoke("findFnoByCodeAndVersion", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // no local servant available, try again
                    if($so == null)
                        continue;
                    try {
                        com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)javax.rmi.CORBA.Util.copyObject((((com.epam.sono.facade.api.FnoDOMFacade)$so.servant).findFnoByCodeAndVersion(arg0,arg1)), _orb());
                        return $result;
                    } catch (java.lang.Throwable $ex) {
                        java.lang.Throwable $exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException($exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch(java.lang.Throwable $ex) {
            // passes checked exceptions on without declaring them
            throw rethrow$($ex);
        }
    }
    
}
