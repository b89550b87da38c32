/*
 * Client-side proxy for a remote notifications-creation facade, built on javax.rmi.CORBA.Stub.
 * Each of the four business methods either marshals its argument over IIOP to the target or, when
 * the ORB reports the target as co-located, calls the servant object directly. Every method runs
 * the same retry loop: a RemarshalException or a null servant from _servant_preinvoke restarts it,
 * and the local-or-remote choice is made again. On the local path, arguments, results and thrown
 * exceptions go through Util.copyObject to keep the call-by-value behaviour of the remote path.
 * Failures become RMI exceptions, and any checked throwable escapes through rethrow, since no
 * method declares one.
 */
package com.epam.sono.facade.ejb.api.remote.ts.notifications;

public class _TSNotificationsCreationFacadeRemote_Stub extends javax.rmi.CORBA.Stub implements com.epam.sono.facade.ejb.api.remote.ts.notifications.TSNotificationsCreationFacadeRemote, java.rmi.Remote {

    /**
     * Repository ids reported by _ids(), with the remote interface first and the facade interface
     * it extends second; the ORB matches a target object's type against these.
     */
    private static final String[] _type_ids = {
            "RMI:com.epam.sono.facade.ejb.api.remote.ts.notifications.TSNotificationsCreationFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade:0000000000000000"
    };

    /**
     * Returns the static array itself, so every instance reports the same ids.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Resolves the expected servant type passed to _servant_preinvoke, and is called again on
     * every local invocation.
     */
    static Class loadClass(String className){
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e){
            // Turns a missing class into an Error that keeps the original message, so callers need
            // no checked-exception handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Sends one value-type argument and expects no reply data; the same loop shape is repeated in
     * each method below.
     */
    public void createMotivatedRefusalNotification(com.epam.soto.business.entity.notifications.dto.inner.motivated.MotivatedRefusalInfoDto $param_MotivatedRefusalInfoDto_1)  {
        try {
            // The loop only gives continue a place to retry; every pass ends in return, throw or
            // continue.
            while(true){
                // Util.isLocal is evaluated again on each pass, so a retry may switch between the
                // remote and local paths.
                if (!javax.rmi.CORBA.Util.isLocal(this)){
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        // The true flag asks for a response, so _invoke waits for the reply or an
                        // exception.
                        org.omg.CORBA_2_3.portable.OutputStream $stream = (org.omg.CORBA_2_3.portable.OutputStream)_request("createMotivatedRefusalNotification",true);
                        // write_value marshals the DTO as a value type; if the argument is not
                        // Serializable, the cast throws ClassCastException, which the outer catch
                        // rethrows unchanged.
                        $stream.write_value((java.io.Serializable)$param_MotivatedRefusalInfoDto_1);
                        // The reply stream is ignored because the method is void, so $in stays
                        // null and _releaseReply gets null.
                        _invoke($stream);
                        return;
                    }catch(org.omg.CORBA.portable.ApplicationException $ex){
                        try {
                            // An ApplicationException means the server raised a user exception;
                            // the interface declares none, so only its repository id is read.
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            String id = $in.read_string();
                            // UnexpectedException is checked; it leaves the method through the
                            // outer catch and rethrow.
                            throw new java.rmi.UnexpectedException(id);
                        }catch(org.omg.CORBA.SystemException ex){
                            // A system exception raised while reading the id is mapped like one
                            // from the call itself.
                            throw javax.rmi.CORBA.Util.mapSystemException(ex);
                        }
                    }catch(org.omg.CORBA.portable.RemarshalException $rm){
                        // The ORB asks for the request to be sent again, for example after a
                        // location forward, so the loop starts over.
                        continue;
                    }catch(org.omg.CORBA.SystemException ex){
                        // Util.mapSystemException converts the CORBA system exception into its RMI
                        // counterpart.
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    }finally{
                        // Runs on return, throw and continue alike, so each reply stream is
                        // released before the next attempt.
                        _releaseReply($in);
                    }
                }
//        ---BEGIN PASS THROUGH
                org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("createMotivatedRefusalNotification", loadClass("com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade"));
                // A null servant means the object cannot be served locally right now; looping back
                // re-checks isLocal and may fall back to the remote path.
                if ($so == null){
                    continue;
                }
                try {
                    // Copying the argument keeps the servant from sharing the caller's object, as
                    // marshalling would.
                    com.epam.soto.business.entity.notifications.dto.inner.motivated.MotivatedRefusalInfoDto $param_MotivatedRefusalInfoDto_1_local = (com.epam.soto.business.entity.notifications.dto.inner.motivated.MotivatedRefusalInfoDto)javax.rmi.CORBA.Util.copyObject($param_MotivatedRefusalInfoDto_1, _orb());
                    ((com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade) $so.servant).createMotivatedRefusalNotification($param_MotivatedRefusalInfoDto_1_local);
                    return;
                }catch(java.lang.Throwable $ex){
                    // Anything the servant throws is copied first, then wrapped into the form a
                    // remote caller would see.
                    throw javax.rmi.CORBA.Util.wrapException((java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb()));
                }finally{
                    // _servant_postinvoke must pair with every successful _servant_preinvoke, so
                    // it sits in finally.
                    _servant_postinvoke($so);
                }
//        ---END PASS THROUGH
            }
        } catch (java.lang.Throwable $undeclared) {
            // Checked exceptions such as UnexpectedException pass through here without being
            // declared.
            throw rethrow($undeclared);
        }
    }

    /**
     * Same structure as the refusal method, with a confirmation DTO and no return value.
     */
    public void createDeclarationProcessedNotification(com.epam.soto.business.entity.notifications.dto.inner.confirm.DeclarationConfirmedInfoDto $param_DeclarationConfirmedInfoDto_1)  {
        try {
            while(true){
                if (!javax.rmi.CORBA.Util.isLocal(this)){
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream $stream = (org.omg.CORBA_2_3.portable.OutputStream)_request("createDeclarationProcessedNotification",true);
                        // The confirmation DTO is written as a value type, so it must be
                        // Serializable.
                        $stream.write_value((java.io.Serializable)$param_DeclarationConfirmedInfoDto_1);
                        _invoke($stream);
                        return;
                    }catch(org.omg.CORBA.portable.ApplicationException $ex){
                        try {
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            String id = $in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        }catch(org.omg.CORBA.SystemException ex){
                            throw javax.rmi.CORBA.Util.mapSystemException(ex);
                        }
                    }catch(org.omg.CORBA.portable.RemarshalException $rm){
                        // Resending happens from the top of the loop, rebuilding the request
                        // stream.
                        continue;
                    }catch(org.omg.CORBA.SystemException ex){
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    }finally{
                        _releaseReply($in);
                    }
                }
//        ---BEGIN PASS THROUGH
                org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("createDeclarationProcessedNotification", loadClass("com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade"));
                if ($so == null){
                    continue;
                }
                try {
                    // The local copy of the argument is what the servant receives.
                    com.epam.soto.business.entity.notifications.dto.inner.confirm.DeclarationConfirmedInfoDto $param_DeclarationConfirmedInfoDto_1_local = (com.epam.soto.business.entity.notifications.dto.inner.confirm.DeclarationConfirmedInfoDto)javax.rmi.CORBA.Util.copyObject($param_DeclarationConfirmedInfoDto_1, _orb());
                    ((com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade) $so.servant).createDeclarationProcessedNotification($param_DeclarationConfirmedInfoDto_1_local);
                    return;
                }catch(java.lang.Throwable $ex){
                    throw javax.rmi.CORBA.Util.wrapException((java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb()));
                }finally{
                    _servant_postinvoke($so);
                }
//        ---END PASS THROUGH
            }
        } catch (java.lang.Throwable $undeclared) {
            throw rethrow($undeclared);
        }
    }

    /**
     * Unlike the value-type methods, this one marshals the List as an abstract interface and reads
     * a List back.
     */
    public java.util.List createNotifications(java.util.List $param_java_util_List_1)  {
        try {
            while(true){
                if (!javax.rmi.CORBA.Util.isLocal(this)){
                    org.omg.CORBA_2_3.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream $stream = (org.omg.CORBA_2_3.portable.OutputStream)_request("createNotifications",true);
                        // writeAbstractObject is used because java.util.List is an interface; at
                        // runtime the argument may be marshalled as a remote reference or as a
                        // value.
                        javax.rmi.CORBA.Util.writeAbstractObject($stream,$param_java_util_List_1);
                        // $in is assigned here, so the finally block releases this reply stream
                        // after the result is read.
                        $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($stream);
                        // The result is read as an abstract interface, matching how the argument
                        // was written.
                        java.util.List $result =  (java.util.List)$in.read_abstract_interface();
                        return $result;
                    }catch(org.omg.CORBA.portable.ApplicationException $ex){
                        try {
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            String id = $in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        }catch(org.omg.CORBA.SystemException ex){
                            throw javax.rmi.CORBA.Util.mapSystemException(ex);
                        }
                    }catch(org.omg.CORBA.portable.RemarshalException $rm){
                        continue;
                    }catch(org.omg.CORBA.SystemException ex){
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    }finally{
                        _releaseReply($in);
                    }
                }
//        ---BEGIN PASS THROUGH
                org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("createNotifications", loadClass("com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade"));
                if ($so == null){
                    continue;
                }
                try {
                    // The argument list is copied before the servant sees it, so servant changes
                    // do not reach the caller's list.
                    java.util.List $param_java_util_List_1_local = (java.util.List)javax.rmi.CORBA.Util.copyObject($param_java_util_List_1, _orb());
                    // The returned list is copied too, so the caller does not share it with the
                    // servant.
                    java.util.List $result =  (java.util.List)javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade) $so.servant).createNotifications($param_java_util_List_1_local), _orb());
                    return $result;
                }catch(java.lang.Throwable $ex){
                    throw javax.rmi.CORBA.Util.wrapException((java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb()));
                }finally{
                    _servant_postinvoke($so);
                }
//        ---END PASS THROUGH
            }
        } catch (java.lang.Throwable $undeclared) {
            throw rethrow($undeclared);
        }
    }

    /**
     * Sends a declaration DTO and returns a processing-result DTO, both marshalled as value types.
     */
    public com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO saveTSNotification(com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto $param_DeclarationInfoDto_1)  {
        try {
            while(true){
                if (!javax.rmi.CORBA.Util.isLocal(this)){
                    org.omg.CORBA_2_3.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream $stream = (org.omg.CORBA_2_3.portable.OutputStream)_request("saveTSNotification",true);
                        // The cast requires the DTO to be Serializable, as in the other value-type
                        // methods.
                        $stream.write_value((java.io.Serializable)$param_DeclarationInfoDto_1);
                        $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($stream);
                        // read_value returns the unmarshalled result object, which is cast to the
                        // declared result type.
                        com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO $result =  (com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO)$in.read_value();
                        return $result;
                    }catch(org.omg.CORBA.portable.ApplicationException $ex){
                        try {
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            String id = $in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        }catch(org.omg.CORBA.SystemException ex){
                            throw javax.rmi.CORBA.Util.mapSystemException(ex);
                        }
                    }catch(org.omg.CORBA.portable.RemarshalException $rm){
                        // After a remarshal, both the request and its reply stream are rebuilt
                        // from scratch.
                        continue;
                    }catch(org.omg.CORBA.SystemException ex){
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    }finally{
                        _releaseReply($in);
                    }
                }
//        ---BEGIN PASS THROUGH
                org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke("saveTSNotification", loadClass("com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade"));
                if ($so == null){
                    continue;
                }
                try {
                    // Copied so the servant works on its own instance of the declaration.
                    com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto $param_DeclarationInfoDto_1_local = (com.epam.soto.business.entity.notifications.dto.received.DeclarationInfoDto)javax.rmi.CORBA.Util.copyObject($param_DeclarationInfoDto_1, _orb());
                    // The result is copied on the way back as well, matching what a remote caller
                    // would receive.
                    com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO $result =  (com.epam.soto.persistence.dto.data.DeclarationNotificationProcessingResultDTO)javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.ts.notifications.TSNotificationsCreationFacade) $so.servant).saveTSNotification($param_DeclarationInfoDto_1_local), _orb());
                    return $result;
                }catch(java.lang.Throwable $ex){
                    throw javax.rmi.CORBA.Util.wrapException((java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb()));
                }finally{
                    _servant_postinvoke($so);
                }
//        ---END PASS THROUGH
            }
        } catch (java.lang.Throwable $undeclared) {
            throw rethrow($undeclared);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the
        // throwable is thrown unchanged; the RuntimeException return type only lets callers write
        // throw rethrow(...), because the method never returns.
        throw (T) thrown;
    }
}
