/*
 * Client-side RMI-IIOP stub for the correction facade, giving callers a plain interface over CORBA
 * remote calls. Each method loops until it returns or throws. If Util.isLocal reports the target
 * in another ORB, the method marshals its arguments with _request, sends them with _invoke and
 * reads the reply. Otherwise it gets the in-process servant through _servant_preinvoke, calls it
 * directly, and copies values with Util.copyObject so the caller sees the same pass-by-value
 * behaviour as over the wire. Failures are turned into remote exceptions and rethrown through
 * sneakyThrow, because these signatures declare no RemoteException.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.fixerrors.TemporaryFnoData;
import com.epam.sono.business.entity.fnodata.simple.DocumentSimple;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.facade.api.CorrectFnoDataFacade;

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

public class _CorrectFnoDataFacadeRemote_Stub extends Stub implements CorrectFnoDataFacadeRemote, Remote {
    /**
     * Repository ids the stub reports for its target: the remote interface first, then the facade
     * interface it extends. The ORB compares them when checking or narrowing the object's type, so
     * they must match the ids the server publishes.
     */
    private static final String[] typeIds = {
            "RMI:com.epam.sono.facade.ejb.api.remote.CorrectFnoDataFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.CorrectFnoDataFacade:0000000000000000"};

    /**
     * Hands back the shared static array itself, so callers must treat it as read-only.
     */
    public String[] _ids() {
        return typeIds;
    }

    /**
     * Resolves the interface passed to _servant_preinvoke as the type the local servant must have.
     * A missing class becomes NoClassDefFoundError, so callers need no checked handler.
     */
    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // ---------getNumberOfDocumentsForCorrection----------
    @Override
    public Long getNumberOfDocumentsForCorrection() {
        try {
            // The loop ends only by return or throw; continue retries after a remarshal request or
            // when no local servant is available.
            while (true) {
                // Locality is checked again on every pass, so a retry can switch between the
                // remote and local paths.
                if (!Util.isLocal(this)) {
                    // Holds a CORBA failure from either the call itself or from reading an
                    // exception reply, so the single throw after the try block can map both cases.
                    SystemException localSystemException = null;
                    InputStream localInputStream = null;
                    try {
                        // The second argument says a reply is expected. The operation name uses
                        // the getter-as-attribute form of the Java-to-IDL mapping, and the server
                        // skeleton dispatches on this exact string.
                        OutputStream localOutputStream = (OutputStream) _request(
                                "_get_numberOfDocumentsForCorrection", true);
                        localInputStream = (InputStream) _invoke(localOutputStream);
                        // The result travels as a value type, so a Long (possibly null) comes
                        // back.
                        Long localLong = (Long) localInputStream
                                .read_value();
                        return localLong;
                    } catch (ApplicationException localApplicationException) {
                        try {
                            localInputStream = (InputStream) localApplicationException
                                    .getInputStream();
                            String str = localInputStream.read_string();
                            throw new UnexpectedException(str);
                        } catch (SystemException readException) {
                            localSystemException = readException;
                        }
                    } catch (SystemException localSystemException1) {
                        localSystemException = localSystemException1;
                    } catch (RemarshalException localRemarshalException) {
                        continue;
                    } finally {
                        // Returns the reply stream to the ORB on every exit, whether return, throw
                        // or retry.
                        _releaseReply(localInputStream);
                    }
                    // Reached only from the two SystemException catches, since the other paths
                    // return, throw or continue; mapSystemException gives the RemoteException or
                    // unchecked form.
                    throw Util.mapSystemException(localSystemException);
                }
                // Local path: the ORB hands over the in-process servant after checking that it
                // implements the facade type.
                ServantObject localServantObject = _servant_preinvoke(
                        "_get_numberOfDocumentsForCorrection",
                        classForName("com.epam.sono.facade.api.CorrectFnoDataFacade"));
                // A null servant cannot be used locally, so the loop runs again and may then take
                // the remote path.
                if (localServantObject == null)
                    continue;
                try {
                    Long localLong = ((CorrectFnoDataFacade) localServantObject.servant)
                            .getNumberOfDocumentsForCorrection();
                    return localLong;
                } catch (Throwable thrown) {
                    throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
                } finally {
                    // Every successful preinvoke must be paired with a postinvoke, hence the
                    // finally block.
                    _servant_postinvoke(localServantObject);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // --------------getListOfDocumentsForCorrection-----------------
    @Override
    public List getListOfDocumentsForCorrection(int page, int collectionSize) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    SystemException localSystemException = null;
                    InputStream localInputStream = null;
                    try {
                        // A plain method name, unlike the attribute-style name used for the count
                        // getter.
                        OutputStream localOutputStream = (OutputStream) _request("getListOfDocumentsForCorrection", true);
                        // Both ints go out as 32-bit IDL longs in argument order, page first; for
                        // page 2 and size 50 the body holds 2 then 50, and the server must read
                        // them in that order.
                        localOutputStream.write_long(page);
                        localOutputStream.write_long(collectionSize);
                        localInputStream = (InputStream) _invoke(localOutputStream);
                        // The list is read back as an abstract interface, and the caller receives
                        // a raw List.
                        List localList = (List) localInputStream.read_abstract_interface();
                        return localList;
                    } catch (ApplicationException localApplicationException) {
                        try {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            String str = localInputStream.read_string();
                            throw new UnexpectedException(str);
                        } catch (SystemException readException) {
                            localSystemException = readException;
                        }
                    } catch (SystemException localSystemException1) {
                        localSystemException = localSystemException1;
                    } catch (RemarshalException localRemarshalException) {
                        continue;
                    } finally {
                        _releaseReply(localInputStream);
                    }
                    throw Util.mapSystemException(localSystemException);
                }
                ServantObject localServantObject = _servant_preinvoke("getListOfDocumentsForCorrection", classForName("com.epam.sono.facade.api.CorrectFnoDataFacade"));
                if (localServantObject == null)
                    continue;
                try {
                    // The servant's list is copied before it is returned, so the caller cannot
                    // change the servant's object; the two ints need no copy because they are
                    // primitives.
                    List localList = (List) Util.copyObject(((CorrectFnoDataFacade) localServantObject.servant).getListOfDocumentsForCorrection(page, collectionSize), _orb());
                    return localList;
                } catch (Throwable thrown) {
                    throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
                } finally {
                    _servant_postinvoke(localServantObject);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    //------------createAndFillTemporaryFnoData---------------
    @Override
    public TemporaryFnoData createAndFillTemporaryFnoData(DocumentSimple documentSimple) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    SystemException localSystemException = null;
                    InputStream itemInputStream = null;
                    try {
                        OutputStream os = (OutputStream) _request("createAndFillTemporaryFnoData", true);
                        // The argument is written as a value type. If the object is not
                        // Serializable, the cast throws ClassCastException, which the outer catch
                        // rethrows.
                        os.write_value((Serializable) documentSimple);
                        itemInputStream = (InputStream) _invoke(os);
                        // The reply holds one value, the filled TemporaryFnoData.
                        TemporaryFnoData localTemporaryFnoData = (TemporaryFnoData) itemInputStream.read_value();
                        return localTemporaryFnoData;
                    } catch (ApplicationException localApplicationException) {
                        try {
                            itemInputStream = (InputStream) localApplicationException.getInputStream();
                            String str = itemInputStream.read_string();
                            throw new UnexpectedException(str);
                        } catch (SystemException readException) {
                            localSystemException = readException;
                        }
                    } catch (SystemException localSystemException1) {
                        localSystemException = localSystemException1;
                    } catch (RemarshalException localRemarshalException) {
                        continue;
                    } finally {
                        _releaseReply(itemInputStream);
                    }
                    throw Util.mapSystemException(localSystemException);
                }
                ServantObject localServantObject = _servant_preinvoke("createAndFillTemporaryFnoData", classForName("com.epam.sono.facade.api.CorrectFnoDataFacade"));
                if (localServantObject == null)
                    continue;
                try {
                    // The argument is copied before the call and the result is copied after it, so
                    // neither side keeps a reference to the other's object.
                    DocumentSimple localDocumentSimple = (DocumentSimple) Util.copyObject(documentSimple, _orb());
                    TemporaryFnoData localTemporaryFnoData = ((CorrectFnoDataFacade) localServantObject.servant).createAndFillTemporaryFnoData(localDocumentSimple);
                    return (TemporaryFnoData) Util.copyObject(localTemporaryFnoData, _orb());
                } catch (Throwable thrown) {
                    throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
                } finally {
                    _servant_postinvoke(localServantObject);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // ---------correctDocumentWithDuplicateRows----------------
    @Override
    public void correctDocumentWithDuplicateRows(DocumentSimple documentSimple, TemporaryFnoData temporaryFnoData) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    SystemException localSystemException = null;
                    InputStream localInputStream = null;
                    try {
                        // The operation returns void, so the reply stream from _invoke is never
                        // read and localInputStream stays null on success.
                        OutputStream os = (OutputStream) _request("correctDocumentWithDuplicateRows", true);
                        // Written in parameter order, document first and then the temporary data,
                        // matching what the server unmarshals.
                        os.write_value((Serializable) documentSimple);
                        os.write_value((Serializable) temporaryFnoData);
                        _invoke(os);
                        return;
                    } catch (ApplicationException localApplicationException) {
                        try {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            String str = localInputStream.read_string();
                            // If the repository id matches the declared exception, the exception
                            // body is read as a value and rethrown as BusinessException; any other
                            // id falls through to UnexpectedException.
                            if (str.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                                throw ((BusinessException) localInputStream.read_value());
                            throw new UnexpectedException(str);
                        } catch (SystemException readException) {
                            localSystemException = readException;
                        }
                    } catch (SystemException localSystemException1) {
                        localSystemException = localSystemException1;
                    } catch (RemarshalException localRemarshalException) {
                        continue;
                    } finally {
                        _releaseReply(localInputStream);
                    }
                    throw Util.mapSystemException(localSystemException);
                }
                ServantObject localServantObject = _servant_preinvoke("correctDocumentWithDuplicateRows", classForName("com.epam.sono.facade.api.CorrectFnoDataFacade"));
                if (localServantObject == null)
                    continue;
                try {
                    // Both arguments are copied in one call, so an object referenced by both stays
                    // shared in the copies, as RMI argument semantics require.
                    Object[] arrayOfObject = Util.copyObjects(new Object[]{documentSimple,
                            temporaryFnoData}, _orb());
                    DocumentSimple localDocumentSimple = (DocumentSimple) arrayOfObject[0];
                    TemporaryFnoData localTemporaryFnoData = (TemporaryFnoData) arrayOfObject[1];
                    ((CorrectFnoDataFacade) localServantObject.servant).correctDocumentWithDuplicateRows(localDocumentSimple,
                            localTemporaryFnoData);
                    return;
                } catch (Throwable thrown) {
                    Object copied = Util.copyObject(thrown, _orb());
                    // The declared BusinessException reaches the caller as itself; only other
                    // throwables are wrapped.
                    if ((copied instanceof BusinessException))
                        throw ((BusinessException) copied);
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    _servant_postinvoke(localServantObject);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    //-----------findDocumentsForParsing----------------
    @Override
    public List findDocumentsForParsing(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    SystemException localSystemException = null;
                    InputStream localInputStream = null;
                    try {
                        OutputStream os = (OutputStream) _request("findDocumentsForParsing", true);
                        // The id is sent as a boxed Long value, not a primitive, so the object
                        // form is kept.
                        os.write_value(id);
                        localInputStream = (InputStream) _invoke(os);
                        List localList = (List) localInputStream.read_abstract_interface();
                        return localList;
                    } catch (ApplicationException localApplicationException) {
                        try {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            String str = localInputStream.read_string();
                            throw new UnexpectedException(str);
                        } catch (SystemException readException) {
                            localSystemException = readException;
                        }
                    } catch (SystemException localSystemException1) {
                        localSystemException = localSystemException1;
                    } catch (RemarshalException localRemarshalException) {
                        continue;
                    } finally {
                        _releaseReply(localInputStream);
                    }
                    throw Util.mapSystemException(localSystemException);
                }
                ServantObject localServantObject = _servant_preinvoke("findDocumentsForParsing", classForName("com.epam.sono.facade.api.CorrectFnoDataFacade"));
                if (localServantObject == null)
                    continue;
                try {
                    // The returned list is copied so the caller and servant do not share it.
                    List localList = (List) Util.copyObject(((CorrectFnoDataFacade) localServantObject.servant).findDocumentsForParsing(id), _orb());
                    return localList;
                } catch (Throwable thrown) {
                    throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
                } finally {
                    _servant_postinvoke(localServantObject);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // ---------parseDocument----------------------------
    @Override
    public FnoData parseDocument(Long documentId) throws SaveDocumentException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    SystemException localSystemException = null;
                    InputStream localInputStream = null;
                    try {
                        OutputStream localOutputStream = (OutputStream) _request("parseDocument", true);
                        // Only the document id is sent, as a Long value type.
                        localOutputStream.write_value(documentId);
                        localInputStream = (InputStream) _invoke(localOutputStream);
                        FnoData localFnoData = (FnoData) localInputStream.read_value();
                        return localFnoData;
                    } catch (ApplicationException localApplicationException) {
                        try {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            String str = localInputStream.read_string();
                            // A repository id matching the declared SaveDocumentException is
                            // rethrown as that type after its body is read; any other id becomes
                            // UnexpectedException.
                            if (str.equals("IDL:com/epam/sono/business/util/exception/SaveDocumentEx:1.0"))
                                throw ((SaveDocumentException) localInputStream.read_value());
                            throw new UnexpectedException(str);
                        } catch (SystemException readException) {
                            localSystemException = readException;
                        }
                    } catch (SystemException localSystemException1) {
                        localSystemException = localSystemException1;
                    } catch (RemarshalException localRemarshalException) {
                        continue;
                    } finally {
                        _releaseReply(localInputStream);
                    }
                    throw Util.mapSystemException(localSystemException);
                }
                ServantObject localServantObject = _servant_preinvoke("parseDocument", classForName("com.epam.sono.facade.api.CorrectFnoDataFacade"));
                if (localServantObject == null)
                    continue;
                try {
                    FnoData localFnoData = (FnoData) Util.copyObject((((CorrectFnoDataFacade) localServantObject.servant).parseDocument(documentId)), _orb());
                    return localFnoData;
                } catch (Throwable thrown) {
                    Object copied = Util.copyObject(thrown, _orb());
                    // The declared exception passes through unwrapped; anything else goes through
                    // wrapException.
                    if (((copied instanceof SaveDocumentException)))
                        throw (SaveDocumentException) copied;
                    throw Util.wrapException((Throwable) copied);
                } finally {
                    _servant_postinvoke(localServantObject);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    //---------------revertDocumentStatus------------------
    @Override
    public int revertDocumentStatus(Long documentId, DocStatusEnum status) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    SystemException localSystemException = null;
                    InputStream localInputStream = null;
                    try {
                        OutputStream localOutputStream = (OutputStream) _request("revertDocumentStatus", true);
                        localOutputStream.write_value(documentId);
                        // The enum follows the id as a value type, so the server reads id then
                        // status.
                        localOutputStream.write_value(status);
                        localInputStream = (InputStream) _invoke(localOutputStream);
                        // An IDL long is 32 bits, matching Java int, so the count is returned
                        // directly.
                        int result = localInputStream.read_long();
                        return result;
                    } catch (ApplicationException localApplicationException) {
                        try {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            String str = localInputStream.read_string();
                            throw new UnexpectedException(str);
                        } catch (SystemException readException) {
                            localSystemException = readException;
                        }
                    } catch (SystemException localSystemException1) {
                        localSystemException = localSystemException1;
                    } catch (RemarshalException localRemarshalException) {
                        continue;
                    } finally {
                        _releaseReply(localInputStream);
                    }
                    throw Util.mapSystemException(localSystemException);
                }
                ServantObject localServantObject = _servant_preinvoke("revertDocumentStatus", classForName("com.epam.sono.facade.api.CorrectFnoDataFacade"));
                if (localServantObject == null)
                    continue;
                try {
                    // Only the status is copied before the local call; documentId is handed over
                    // as is, and the int result needs no copy.
                    DocStatusEnum localDocStatusEnum = (DocStatusEnum) Util.copyObject(status, _orb());
                    int result = ((CorrectFnoDataFacade) localServantObject.servant).revertDocumentStatus(documentId, localDocStatusEnum);
                    return result;
                } catch (Throwable thrown) {
                    throw Util.wrapException((Throwable) Util.copyObject(thrown, _orb()));
                } finally {
                    _servant_postinvoke(localServantObject);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so no runtime check happens. At the call sites T
        // is inferred as RuntimeException, which lets a checked exception pass undeclared, and the
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
