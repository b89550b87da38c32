package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.facade.api.FnoDOMFacade;

import java.io.Serializable;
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

/**
 * RMI-IIOP client stub for {@link FnoDOMFacadeRemote}. Each method either sends the call
 * over the ORB or, when the servant is collocated, invokes it directly on copies of the
 * arguments.
 */
public class _FnoDOMFacadeRemote_Stub extends Stub implements FnoDOMFacadeRemote, Remote {

    public FNO storeFNOfromNAT(FnoEnvelope envelope, GenericMapWrapper wrapper, GenericMapWrapper wrapper1, Boolean b) {
        try {
        // The loop restarts the call when the ORB asks for a remarshal or the collocated servant
        // is not available, and it checks again each time whether the target is local.
        while (true) {
        if (!Util.isLocal(this)) {
            InputStream $in = null;
            try {
                try {
                    OutputStream $out = (OutputStream) _request("storeFNOfromNAT", true);
                    // Arguments are written in the order of the method signature, and the
                    // receiving side must read them in that same order.
                    $out.write_value((Serializable) envelope);
                    $out.write_value((Serializable) wrapper);
                    $out.write_value((Serializable) wrapper1);
                    $out.write_value((Serializable) b);
                    // $in stays null if the request fails before a reply arrives, and the finally
                    // block releases it in either case.
                    $in = (InputStream) _invoke($out);
                    FNO $result = (FNO) $in.read_value();
                    return $result;
                } catch (ApplicationException $ex) {
                    $in = (InputStream) $ex.getInputStream();
                    // The reply stream begins with the repository id of the exception raised on
                    // the server.
                    String _id = $in.read_string();
                    // The remote interface declares no checked exceptions, so the id is reported
                    // as an unexpected exception.
                    throw new UnexpectedException(_id);
                } catch (RemarshalException $rm) {
                    // The ORB asked for the request to be sent again, possibly to a new target, so
                    // the whole call is repeated.
                    continue;
                }
            } catch (SystemException ex) {
                // CORBA system exceptions are turned into the matching RMI RemoteException before
                // they leave the stub.
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            // Collocated servant: call it directly with copied arguments.
            ServantObject so = _servant_preinvoke("storeFNOfromNAT", class$("com.epam.sono.facade.api.FnoDOMFacade"));
            // A null servant means it cannot be used in-process right now, so the loop goes back
            // and tries again.
            if (so == null) 
               continue;
            try {
                // The arguments are copied together in one call, so objects they share stay shared
                // in the copies, and the servant cannot change the caller's instances.
                Object[] copies = Util.copyObjects(new Object[]{envelope, wrapper, wrapper1}, _orb());
                FnoEnvelope envelopeCopy = (FnoEnvelope) copies[0];
                GenericMapWrapper wrapperCopy = (GenericMapWrapper) copies[1];
                GenericMapWrapper wrapper1Copy = (GenericMapWrapper) copies[2];
                // Boolean is immutable, so b is passed as it is.
                FNO result = ((FnoDOMFacade) so.servant).storeFNOfromNAT(envelopeCopy, wrapperCopy, wrapper1Copy, b);
                // The result is copied so the caller never holds an object that the servant still
                // refers to.
                return (FNO) Util.copyObject(result, _orb());
            } catch (Throwable ex) {
                // The exception is copied for the same reason as the arguments before it is
                // wrapped and thrown.
                Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                // Every successful preinvoke must be matched by a postinvoke, even when the
                // servant throws.
                _servant_postinvoke(so);
            }
        }
        }} catch (Throwable ex) {
           // Every Throwable from both paths, including the ones built above, goes through
           // rethrow$.
           throw rethrow$(ex);
       }
    }

	public FNO storeFNOWithParams(FNO fno, FnoParameters parameters, LocalisationItems items) {
        try {
        while (true) {
        if (!Util.isLocal(this)) {
            InputStream $in = null;
            try {
                try {
                    OutputStream $out = (OutputStream) _request("storeFNOWithParams", true);
                    $out.write_value((Serializable) fno);
                    $out.write_value((Serializable) parameters);
                    $out.write_value((Serializable) items);
                    $in = (InputStream) _invoke($out);
                    FNO $result = (FNO) $in.read_value();
                    return $result;
                } catch (ApplicationException $ex) {
                    $in = (InputStream) $ex.getInputStream();
                    String _id = $in.read_string();
                    throw new UnexpectedException(_id);
                } catch (RemarshalException $rm) {
                    continue;
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            ServantObject so = _servant_preinvoke("storeFNOWithParams", class$("com.epam.sono.facade.api.FnoDOMFacade"));
            if (so == null) 
               continue;
            try {
                Object[] copies = Util.copyObjects(new Object[]{fno, parameters, items}, _orb());
                FNO fnoCopy = (FNO) copies[0];
                FnoParameters parametersCopy = (FnoParameters) copies[1];
                LocalisationItems itemsCopy = (LocalisationItems) copies[2];
                FNO result = ((FnoDOMFacade) so.servant).storeFNOWithParams(fnoCopy, parametersCopy, itemsCopy);
                return (FNO) Util.copyObject(result, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        }
        }} catch (Throwable ex) {
           throw rethrow$(ex);
       }
    }

	public FNO storeFNO(FNO fno, LocalisationItems items) {
        try {
        while (true) {
        if (!Util.isLocal(this)) {
            InputStream $in = null;
            try {
                try {
                    OutputStream $out = (OutputStream) _request("storeFNO", true);
                    $out.write_value((Serializable) fno);
                    $out.write_value((Serializable) items);
                    $in = (InputStream) _invoke($out);
                    FNO $result = (FNO) $in.read_value();
                    return $result;
                } catch (ApplicationException $ex) {
                    $in = (InputStream) $ex.getInputStream();
                    String _id = $in.read_string();
                    throw new UnexpectedException(_id);
                } catch (RemarshalException $rm) {
                    continue;
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            ServantObject so = _servant_preinvoke("storeFNO", class$("com.epam.sono.facade.api.FnoDOMFacade"));
            if (so == null) 
               continue;
            try {
                Object[] copies = Util.copyObjects(new Object[]{fno, items}, _orb());
                FNO fnoCopy = (FNO) copies[0];
                LocalisationItems itemsCopy = (LocalisationItems) copies[1];
                FNO result = ((FnoDOMFacade) so.servant).storeFNO(fnoCopy, itemsCopy);
                return (FNO) Util.copyObject(result, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        }
        }} catch (Throwable ex) {
           throw rethrow$(ex);
       }
    }

	public void deleteFNO(Long l) {
        try {
        while (true) {
        if (!Util.isLocal(this)) {
            InputStream $in = null;
            try {
                try {
                    OutputStream $out = (OutputStream) _request("deleteFNO", true);
                    $out.write_value((Serializable) l);
                    // The call returns nothing, so the reply is not read.
                    _invoke($out);
                    return;
                } catch (ApplicationException $ex) {
                    $in = (InputStream) $ex.getInputStream();
                    String _id = $in.read_string();
                    throw new UnexpectedException(_id);
                } catch (RemarshalException $rm) {
                    continue;
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            ServantObject so = _servant_preinvoke("deleteFNO", class$("com.epam.sono.facade.api.FnoDOMFacade"));
            if (so == null) 
               continue;
            // Long is immutable, so l is passed without copying, and there is no result to copy
            // back.
            try {
                ((FnoDOMFacade) so.servant).deleteFNO(l);
                return;
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        }
        }} catch (Throwable ex) {
           throw rethrow$(ex);
       }
    }

}
