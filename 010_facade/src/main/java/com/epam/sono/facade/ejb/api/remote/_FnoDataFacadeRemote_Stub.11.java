package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client stub for FnoDataFacadeRemote; each method picks a remote IIOP call or a direct call on a
 * servant in the same ORB, keeping pass-by-value semantics either way.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {
    @Override
    public Long saveDocumentDoc(Document doc) {
        try {
            // retried after a remarshal or when no local servant is available
            while (true) {
                // This check is repeated on every pass of the loop, so a retry can switch between
                // the remote and local paths.
                if (!Util.isLocal(this)) {
                    InputStream localInputStream = null;
                    try {
                        try {
                            // The operation name must match the remote method name exactly, and
                            // true marks a call that expects a reply.
                            OutputStream localOutputStream = (OutputStream) this._request("saveDocumentDoc", true);
                            // Document must implement Serializable or this cast fails at runtime;
                            // a null doc passes the cast.
                            localOutputStream.write_value((Serializable) doc);
                            localInputStream = (InputStream) _invoke(localOutputStream);
                            return (Long) localInputStream.read_value();
                        } catch (ApplicationException localApplicationException) {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            // No application exceptions are declared, so any user exception reply
                            // is unexpected; only its repository id string is read and kept as the
                            // message.
                            throw new UnexpectedException(localInputStream.read_string());
                        } catch (RemarshalException localRemarshalException) {
                            // The ORB asked for the request to be sent again, for example after a
                            // location forward, so the loop builds a fresh request.
                            continue;
                        }
                    } catch (SystemException localSystemException) {
                        // CORBA system exceptions become java.rmi.RemoteException subclasses here.
                        throw Util.mapSystemException(localSystemException);
                    } finally {
                        // This runs on return, throw and the remarshal continue, so each attempt
                        // releases its own reply before the next request. It can be handed null
                        // when no reply was read.
                        this._releaseReply(localInputStream);
                    }
                } else {
                    ServantObject localServantObject = _servant_preinvoke("saveDocumentDoc",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    // A null servant means the local call cannot go ahead now, so the loop starts
                    // over and checks locality again.
                    if (localServantObject == null) {
                        continue;
                    }
                    try {
                        // The servant gets a copy, so changes it makes to the document never reach
                        // the caller's object, as with a real remote call.
                        Document localDocument = (Document) Util.copyObject(doc, _orb());
                        return ((FnoDataFacade) localServantObject.servant).saveDocumentDoc(localDocument);
                    } catch (Throwable localThrowable1) {
                        // The exception is copied before it is wrapped, so the caller never holds
                        // the servant's own instance.
                        Throwable localThrowable2 = (Throwable) Util.copyObject(localThrowable1, _orb());
                        throw Util.wrapException(localThrowable2);
                    } finally {
                        // Every successful preinvoke must be paired with this call, including when
                        // the servant throws.
                        _servant_postinvoke(localServantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Long sendFnoDataToServer(byte[] fnoData, Long docId, TabDocStatus status) {
        try {
            // retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream localInputStream = null;
                    try {
                        try {
                            OutputStream localOutputStream = (OutputStream) this._request("sendFnoDataToServer", true);
                            // The write order fnoData, docId, status must match the order in which
                            // the receiving side reads the arguments.
                            localOutputStream.write_value((Serializable) fnoData);
                            localOutputStream.write_value((Serializable) docId);
                            localOutputStream.write_value((Serializable) status);
                            localInputStream = (InputStream) _invoke(localOutputStream);
                            return (Long) localInputStream.read_value();
                        } catch (ApplicationException localApplicationException) {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            throw new UnexpectedException(localInputStream.read_string());
                        } catch (RemarshalException localRemarshalException) {
                            continue;
                        }
                    } catch (SystemException localSystemException) {
                        throw Util.mapSystemException(localSystemException);
                    } finally {
                        this._releaseReply(localInputStream);
                    }
                } else {
                    ServantObject localServantObject = _servant_preinvoke("sendFnoDataToServer",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (localServantObject == null) {
                        continue;
                    }
                    try {
                        // docId is left out of the copy because Long is immutable and cannot be
                        // changed by the servant. Example: fnoData and status come back as
                        // elements 0 and 1.
                        Object[] arrayOfObject = Util.copyObjects(new Object[]{fnoData, status}, _orb());
                        byte[] arrayOfByte = (byte[]) arrayOfObject[0];
                        TabDocStatus localTabDocStatus = (TabDocStatus) arrayOfObject[1];
                        return ((FnoDataFacade) localServantObject.servant).sendFnoDataToServer(arrayOfByte, docId, localTabDocStatus);
                    } catch (Throwable localThrowable1) {
                        Throwable localThrowable2 = (Throwable) Util.copyObject(localThrowable1, _orb());
                        throw Util.wrapException(localThrowable2);
                    } finally {
                        _servant_postinvoke(localServantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Long lightSaveDocument(Document doc) {
        try {
            // retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream localInputStream = null;
                    try {
                        try {
                            OutputStream localOutputStream = (OutputStream) this._request("lightSaveDocument", true);
                            localOutputStream.write_value((Serializable) doc);
                            localInputStream = (InputStream) _invoke(localOutputStream);
                            return (Long) localInputStream.read_value();
                        } catch (ApplicationException localApplicationException) {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            throw new UnexpectedException(localInputStream.read_string());
                        } catch (RemarshalException localRemarshalException) {
                            continue;
                        }
                    } catch (SystemException localSystemException) {
                        throw Util.mapSystemException(localSystemException);
                    } finally {
                        this._releaseReply(localInputStream);
                    }
                } else {
                    ServantObject localServantObject = _servant_preinvoke("lightSaveDocument",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (localServantObject == null) {
                        continue;
                    }
                    try {
                        Document localDocument = (Document) Util.copyObject(doc, _orb());
                        return ((FnoDataFacade) localServantObject.servant).lightSaveDocument(localDocument);
                    } catch (Throwable localThrowable1) {
                        Throwable localThrowable2 = (Throwable) Util.copyObject(localThrowable1, _orb());
                        throw Util.wrapException(localThrowable2);
                    } finally {
                        _servant_postinvoke(localServantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public List findFnoErrorsByDocId(Long docId) {
        try {
            // retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream localInputStream = null;
                    try {
                        try {
                            OutputStream localOutputStream = (OutputStream) this._request("findFnoErrorsByDocId", true);
                            localOutputStream.write_value((Serializable) docId);
                            localInputStream = (InputStream) _invoke(localOutputStream);
                            // List is an interface, so the result is read as an abstract interface
                            // rather than a plain value.
                            return (List) localInputStream.read_abstract_interface();
                        } catch (ApplicationException localApplicationException) {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            throw new UnexpectedException(localInputStream.read_string());
                        } catch (RemarshalException localRemarshalException) {
                            continue;
                        }
                    } catch (SystemException localSystemException) {
                        throw Util.mapSystemException(localSystemException);
                    } finally {
                        this._releaseReply(localInputStream);
                    }
                } else {
                    ServantObject localServantObject = _servant_preinvoke("findFnoErrorsByDocId",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (localServantObject == null) {
                        continue;
                    }
                    try {
                        // The returned list is copied, so the caller cannot alias the servant's
                        // list or its FnoError elements.
                        return (List) Util.copyObject(((FnoDataFacade) localServantObject.servant).findFnoErrorsByDocId(docId), _orb());
                    } catch (Throwable localThrowable1) {
                        Throwable localThrowable2 = (Throwable) Util.copyObject(localThrowable1, _orb());
                        throw Util.wrapException(localThrowable2);
                    } finally {
                        _servant_postinvoke(localServantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void saveFnoError(FnoError error) {
        try {
            // retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream localInputStream = null;
                    try {
                        try {
                            OutputStream localOutputStream = (OutputStream) this._request("saveFnoError", true);
                            localOutputStream.write_value((Serializable) error);
                            // saveFnoError returns nothing, so no value is read from the reply,
                            // and the reply stream is not kept for release.
                            _invoke(localOutputStream);
                            return;
                        } catch (ApplicationException localApplicationException) {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            throw new UnexpectedException(localInputStream.read_string());
                        } catch (RemarshalException localRemarshalException) {
                            continue;
                        }
                    } catch (SystemException localSystemException) {
                        throw Util.mapSystemException(localSystemException);
                    } finally {
                        this._releaseReply(localInputStream);
                    }
                } else {
                    ServantObject localServantObject = _servant_preinvoke("saveFnoError",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (localServantObject == null) {
                        continue;
                    }
                    try {
                        FnoError localFnoError = (FnoError) Util.copyObject(error, _orb());
                        ((FnoDataFacade) localServantObject.servant).saveFnoError(localFnoError);
                        return;
                    } catch (Throwable localThrowable1) {
                        Throwable localThrowable2 = (Throwable) Util.copyObject(localThrowable1, _orb());
                        throw Util.wrapException(localThrowable2);
                    } finally {
                        _servant_postinvoke(localServantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
