package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.security.dto.AccountSearchParamsDto;
import com.epam.sono.facade.api.AdministrationFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

// Remote stub that forwards calls to the administration facade over the wire or to a local servant.
public class _AdministrationFacadeRemote_Stub extends Stub implements AdministrationFacadeRemote, Remote {

    public String getAutomaticallyPassword() {
        try {
            while (true) {
                // A colocated servant is called directly. Otherwise the call is marshalled through
                // the ORB.
                if (!Util.isLocal((Stub) this)) {
                    InputStream in = null;
                    SystemException systemException;
                    try {
                        try {
                            try {
                                // This is the wire name of a property getter, not the Java method
                                // name. It must match what the server side dispatches on.
                                OutputStream request = (OutputStream) ((ObjectImpl) this)._request("_get_automaticallyPassword", true);
                                in = (InputStream) ((ObjectImpl) this)._invoke(request);
                                // String is marshalled as a value type, so it is read back with
                                // read_value.
                                String _result = (String) in.read_value();
                                return _result;
                            } catch (ApplicationException x) {
                                in = (InputStream) x.getInputStream();
                                String _id = in.read_string();
                                // The reply holds a user exception's repository id. This operation
                                // declares none, so any such reply is reported as unexpected,
                                // carrying only that id.
                                throw new UnexpectedException(_id);
                            } finally{
                                ((ObjectImpl) this)._releaseReply( (org.omg.CORBA.portable.InputStream) in);
                            }
                        } catch (SystemException x) {
                            systemException = x;
                        }
                        // Turns the CORBA system exception into its java.rmi equivalent.
                        throw Util.mapSystemException(systemException);
                    } catch (RemarshalException remarshalException) {
                        // The ORB asks for the request to be sent again. The loop starts over, so
                        // the local-or-remote choice is made anew.
                        continue;
                    }
                }
                ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("_get_automaticallyPassword",
                        class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so ==  null) {
                    // The local servant could not be obtained for this call. Retrying re-checks
                    // isLocal, so the call may go remote on the next pass.
                    continue;
                }
                try {
                    // Every exit from this try runs _servant_postinvoke, pairing it with the
                    // successful preinvoke above. The null case skips both, because it continues
                    // before the try.
                    AdministrationFacade __self = (AdministrationFacade) _so.servant;
                    // The result is returned without a copy, since String is immutable.
                    String _result = __self.getAutomaticallyPassword();
                    return _result;
                } catch (Throwable _ex) {
                    Throwable throwable;
                    // The exception is copied so a local caller gets the same pass-by-value
                    // behaviour as a remote one. The copy is then wrapped for the caller.
                    throwable = (Throwable) Util.copyObject(_ex, ((ObjectImpl) this)._orb());
                    throw Util.wrapException(throwable);
                } finally{
                    ((ObjectImpl) this)._servant_postinvoke(_so);
                }
            }
        } catch (Throwable localThrowable) {
            // Lets the RemoteException subclasses thrown below escape, although this method
            // declares no checked exceptions.
            throw rethrow$(localThrowable);
        }
    }

    public boolean isPostUsedInAccount( Long postId) {
        try {
            while (true) {
                if (!Util.isLocal((Stub) this)) {
                    InputStream in = null;
                    SystemException systemException;
                    try {
                        try {
                            try {
                                OutputStream request = (OutputStream) ((ObjectImpl) this)._request("isPostUsedInAccount", true);
                                // The boxed Long travels as a value type, not as a primitive long.
                                request.write_value((Serializable) postId);
                                in = (InputStream) ((ObjectImpl) this)._invoke(request);
                                // A primitive result is read directly, and the local path needs no
                                // copy.
                                boolean _result = in.read_boolean();
                                return _result;
                            } catch (ApplicationException x) {
                                in = (InputStream) x.getInputStream();
                                String _id = in.read_string();
                                throw new UnexpectedException(_id);
                            } finally{
                                ((ObjectImpl) this)._releaseReply( (org.omg.CORBA.portable.InputStream) in);
                            }
                        } catch (SystemException x) {
                            systemException = x;
                        }
                        throw Util.mapSystemException(systemException);
                    } catch (RemarshalException remarshalException) {
                        continue;
                    }
                }
                ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("isPostUsedInAccount",
                        class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so ==  null) {
                    continue;
                }
                try {
                    AdministrationFacade __self = (AdministrationFacade) _so.servant;
                    boolean _result = __self.isPostUsedInAccount(postId);
                    return _result;
                } catch (Throwable _ex) {
                    Throwable throwable;
                    throwable = (Throwable) Util.copyObject(_ex, ((ObjectImpl) this)._orb());
                    throw Util.wrapException(throwable);
                } finally{
                    ((ObjectImpl) this)._servant_postinvoke(_so);
                }
            }
        } catch (Throwable localThrowable) {
            throw rethrow$(localThrowable);
        }
    }

    public boolean isSubdivisionUsedInAccount( Long subdivisionId) {
        try {
            while (true) {
                if (!Util.isLocal((Stub) this)) {
                    InputStream in = null;
                    SystemException systemException;
                    try {
                        try {
                            try {
                                OutputStream request = (OutputStream) ((ObjectImpl) this)._request("isSubdivisionUsedInAccount", true);
                                request.write_value((Serializable) subdivisionId);
                                in = (InputStream) ((ObjectImpl) this)._invoke(request);
                                boolean _result = in.read_boolean();
                                return _result;
                            } catch (ApplicationException x) {
                                in = (InputStream) x.getInputStream();
                                String _id = in.read_string();
                                throw new UnexpectedException(_id);
                            } finally{
                                ((ObjectImpl) this)._releaseReply( (org.omg.CORBA.portable.InputStream) in);
                            }
                        } catch (SystemException x) {
                            systemException = x;
                        }
                        throw Util.mapSystemException(systemException);
                    } catch (RemarshalException remarshalException) {
                        continue;
                    }
                }
                ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("isSubdivisionUsedInAccount",
                        class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so ==  null) {
                    continue;
                }
                try {
                    AdministrationFacade __self = (AdministrationFacade) _so.servant;
                    boolean _result = __self.isSubdivisionUsedInAccount(subdivisionId);
                    return _result;
                } catch (Throwable _ex) {
                    Throwable throwable;
                    throwable = (Throwable) Util.copyObject(_ex, ((ObjectImpl) this)._orb());
                    throw Util.wrapException(throwable);
                } finally{
                    ((ObjectImpl) this)._servant_postinvoke(_so);
                }
            }
        } catch (Throwable localThrowable) {
            throw rethrow$(localThrowable);
        }
    }

    public List findFilteredByAccessLevelFunctions( Long role) {
        try {
            while (true) {
                if (!Util.isLocal((Stub) this)) {
                    InputStream in = null;
                    SystemException systemException;
                    try {
                        try {
                            try {
                                OutputStream request = (OutputStream) ((ObjectImpl) this)._request("findFilteredByAccessLevelFunctions", true);
                                request.write_value((Serializable) role);
                                in = (InputStream) ((ObjectImpl) this)._invoke(request);
                                // List is an interface that may be either a value or a remote
                                // reference, so it is read as an abstract interface.
                                List _result = (List) in.read_abstract_interface();
                                return _result;
                            } catch (ApplicationException x) {
                                in = (InputStream) x.getInputStream();
                                String _id = in.read_string();
                                throw new UnexpectedException(_id);
                            } finally{
                                ((ObjectImpl) this)._releaseReply( (org.omg.CORBA.portable.InputStream) in);
                            }
                        } catch (SystemException x) {
                            systemException = x;
                        }
                        throw Util.mapSystemException(systemException);
                    } catch (RemarshalException remarshalException) {
                        continue;
                    }
                }
                ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("findFilteredByAccessLevelFunctions",
                        class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so ==  null) {
                    continue;
                }
                try {
                    AdministrationFacade __self = (AdministrationFacade) _so.servant;
                    // The servant's list is copied so the caller cannot share or mutate the
                    // servant-side instance.
                    List _result = (List) Util.copyObject(__self.findFilteredByAccessLevelFunctions(role), ((ObjectImpl) this)._orb());
                    return _result;
                } catch (Throwable _ex) {
                    Throwable throwable;
                    throwable = (Throwable) Util.copyObject(_ex, ((ObjectImpl) this)._orb());
                    throw Util.wrapException(throwable);
                } finally{
                    ((ObjectImpl) this)._servant_postinvoke(_so);
                }
            }
        } catch (Throwable localThrowable) {
            throw rethrow$(localThrowable);
        }
    }

    public List findAccountsByFunctions( AccountSearchParamsDto accountSearchParams,  List roleIds) {
        try {
            while (true) {
                if (!Util.isLocal((Stub) this)) {
                    InputStream in = null;
                    SystemException systemException;
                    try {
                        try {
                            try {
                                OutputStream request = (OutputStream) ((ObjectImpl) this)._request("findAccountsByFunctions", true);
                                request.write_value((Serializable) accountSearchParams);
                                // Written as an abstract object to mirror how List results are
                                // read. The DTO before it goes as a plain value.
                                Util.writeAbstractObject(request, roleIds);
                                in = (InputStream) ((ObjectImpl) this)._invoke(request);
                                List _result = (List) in.read_abstract_interface();
                                return _result;
                            } catch (ApplicationException x) {
                                in = (InputStream) x.getInputStream();
                                String _id = in.read_string();
                                throw new UnexpectedException(_id);
                            } finally{
                                ((ObjectImpl) this)._releaseReply( (org.omg.CORBA.portable.InputStream) in);
                            }
                        } catch (SystemException x) {
                            systemException = x;
                        }
                        throw Util.mapSystemException(systemException);
                    } catch (RemarshalException remarshalException) {
                        continue;
                    }
                }
                ServantObject _so = ((ObjectImpl) this)._servant_preinvoke("findAccountsByFunctions",
                        class$("com.epam.sono.facade.api.AdministrationFacade"));
                if (_so ==  null) {
                    continue;
                }
                try {
                    AdministrationFacade __self = (AdministrationFacade) _so.servant;
                    // Both arguments are copied in one call before the servant sees them. This
                    // keeps the caller's objects isolated, as a remote call would.
                    Object[] __args = (Object[]) Util.copyObjects(new Object[] {accountSearchParams, roleIds}, ((ObjectImpl) this)._orb());
                    List _result = (List) Util.copyObject(__self.findAccountsByFunctions((AccountSearchParamsDto) __args[0], (List) __args[1]),
                            ((ObjectImpl) this)._orb());
                    return _result;
                } catch (Throwable _ex) {
                    Throwable throwable;
                    throwable = (Throwable) Util.copyObject(_ex, ((ObjectImpl) this)._orb());
                    throw Util.wrapException(throwable);
                } finally{
                    ((ObjectImpl) this)._servant_postinvoke(_so);
                }
            }
        } catch (Throwable localThrowable) {
            throw rethrow$(localThrowable);
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked ones included, leaves
     * unchanged and unwrapped. The RuntimeException return type only lets callers write "throw",
     * so the compiler sees the method end there.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        throw (T) t;
    }
}
