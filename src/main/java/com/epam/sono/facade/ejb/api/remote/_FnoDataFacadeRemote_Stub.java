/*
 * Implements FnoDataFacadeRemote as an RMI-IIOP client stub. Each method takes one of two routes.
 * When Util.isLocal reports a servant in the same ORB, it calls that FnoDataFacade servant
 * directly with ORB-copied arguments and results. Otherwise it marshals the arguments into a CORBA
 * request and unmarshals the reply. Most methods loop until they return or throw, starting over
 * after a RemarshalException or a null from _servant_preinvoke; five instead retry by calling
 * themselves. Declared exceptions are matched by repository id remotely and by instanceof locally,
 * and rethrow$ lets checked throwables out undeclared.
 */
package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.util.exception.BusinessException;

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
import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.facade.api.FnoDataFacade;
import com.epam.sono.business.entity.fnodata.FormRequisites;
import com.epam.sono.business.util.exception.SaveDocumentException;
import com.epam.sono.business.common.fno.CheckFnoActionTypeEnum;
import com.epam.sono.business.entity.fnodata.Document;
import java.util.Date;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.tax.RevenueJournalFilterParams;
import com.epam.sono.business.entity.fnodata.AcceptedRegistrySearchCriteria;
import com.epam.sono.business.entity.fnodata.SyncDocSearchCriteria;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.util.exception.RecallException;
import java.util.Map;
import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.inis.recall.RecallSearchParameters;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.entity.fnodata.authority.Protocol;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.entity.fnodata.LiteDoc;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.f024.F024Form;

/**
 * Extends javax.rmi.CORBA.Stub and is therefore an ObjectImpl. The _request, _invoke,
 * _releaseReply, _servant_preinvoke, _servant_postinvoke and _orb calls used throughout all go
 * through the ORB delegate the stub is connected to. The class keeps no state of its own apart
 * from the static id array, so one instance can serve every method below.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

    /**
     * Repository ids for the remote interface and for FnoDataFacade, most derived first. _ids
     * hands these to the ORB for type checks such as narrowing, so each string must match the id
     * the serving side registers for the same interface.
     */
    private static final String[] _type_ids = {
            "RMI:com.epam.sono.facade.ejb.api.remote.FnoDataFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.FnoDataFacade:0000000000000000"
    };

    /**
     * ObjectImpl requires this override; it returns the static array above, and callers read the
     * ids from it in order.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Looks up an interface by name for _servant_preinvoke. A ClassNotFoundException is turned
     * into NoClassDefFoundError, which is unchecked, so the stub methods need no checked handler
     * for it. Each call performs its own Class.forName lookup against the stub's class loader.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the message of the original exception is carried over; the cause itself is not
            // attached to the error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Remote path: id goes out as a value and an FnoData value comes back. The method declares no
     * application exception, so any user exception in the reply becomes UnexpectedException
     * carrying its repository id. Local path: the immutable Long is handed over uncopied, and only
     * the returned FnoData is copied through the ORB.
     */
    @Override
    public FnoData findFnoDataById(Long id) {
        try {
            // The loop repeats until a call returns or throws. Every pass re-tests locality, so a
            // remarshal or a null servant can move the call from one branch to the other.
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        // The second argument asks for a reply. The operation name must equal the
                        // name the server dispatches on, or the server cannot route the request.
                        OutputStream _out = (OutputStream) this._request("findFnoDataById", true);
                        // write_value takes a Serializable, and only the CORBA_2_3 stream offers
                        // that overload, hence the casts of the streams.
                        _out.write_value((Serializable) id);
                        // _invoke sends the request and blocks for the reply. A user exception in
                        // the reply arrives as ApplicationException, and a request that must be
                        // rebuilt arrives as RemarshalException.
                        _in = (InputStream) this._invoke(_out);
                        // The value is fully unmarshalled by read_value before the finally block
                        // releases the reply stream.
                        return (com.epam.sono.business.entity.fnodata.FnoData) _in.read_value();
                    } catch (ApplicationException e) {
                        try {
                            // Reassigning _in to the exception's stream lets the finally block
                            // release that reply too.
                            _in = (InputStream) e.getInputStream();
                            // An exception reply begins with the exception's repository id. With
                            // nothing declared here, every id falls through to
                            // UnexpectedException.
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (SystemException ex) {
                            // A CORBA system failure while reading the exception body is mapped
                            // exactly like one raised by the call itself.
                            throw Util.mapSystemException(ex);
                        }
                    } catch (RemarshalException e) {
                        // Builds the request again from scratch on the next pass, rewriting every
                        // argument.
                        continue;
                    } catch (SystemException e) {
                        // Converts the CORBA system exception into the matching
                        // java.rmi.RemoteException subtype, which rethrow$ then lets out
                        // undeclared.
                        throw Util.mapSystemException(e);
                    } finally {
                        // Runs on every exit, including the return above. _in is still null if
                        // _invoke itself threw, and that null is what gets passed here.
                        this._releaseReply(_in);
                    }
                } else {
                    // Asks the ORB for the colocated servant and names FnoDataFacade as the type
                    // the servant must implement. A null means a local call cannot be made right
                    // now.
                    ServantObject _so = _servant_preinvoke("findFnoDataById", _FnoDataFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue; // try again
                    }
                    try {
                        // Copying the result gives the caller the same value semantics as a remote
                        // reply, so the caller and the servant never share one FnoData instance.
                        return (com.epam.sono.business.entity.fnodata.FnoData) Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade) _so.servant).findFnoDataById(id), _orb());
                    } catch (Throwable ex) {
                        // The exception object is copied for the same reason, then wrapException
                        // turns it into its client-side form.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        // Every successful _servant_preinvoke must be paired with this call,
                        // whether the servant returned or threw.
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // Lets RemoteException and any other checked throwable escape even though the
            // signature declares none; see rethrow$ at the end of the class.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends docId as a value, then orderByActiveDate as a CDR boolean, and the server reads them
     * back in that same order. BusinessException is the only declared failure and is rebuilt on
     * both paths. For example, a reply whose id names BusinessException is unmarshalled and thrown
     * as itself, while any other id produces UnexpectedException.
     */
    @Override
    public FnoData findFnoDataByDocId(Long docId, boolean orderByActiveDate) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream) this._request("findFnoDataByDocId", true);
                        _out.write_value((Serializable) docId);
                        // The primitive boolean is written directly as one CDR boolean octet
                        // rather than as a boxed value.
                        _out.write_boolean(orderByActiveDate);
                        _in = (InputStream) this._invoke(_out);
                        return (com.epam.sono.business.entity.fnodata.FnoData) _in.read_value();
                    } catch (ApplicationException e) {
                        try {
                            _in = (InputStream) e.getInputStream();
                            String _id = _in.read_string();
                            // The id comparison is exact and case-sensitive, and the stream then
                            // holds the serialized exception as a value.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                // The exception read here is thrown as the declared type, so the
                                // caller can catch BusinessException directly.
                                throw (com.epam.sono.business.util.exception.BusinessException) _in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (SystemException ex) {
                            throw Util.mapSystemException(ex);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFnoDataByDocId", _FnoDataFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue; // try again
                    }
                    try {
                        // Both arguments are immutable or primitive, so only the returned FnoData
                        // needs an ORB copy.
                        return (com.epam.sono.business.entity.fnodata.FnoData) Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade) _so.servant).findFnoDataByDocId(docId, orderByActiveDate), _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        // After copying, a BusinessException is rethrown under its own type, while
                        // every other throwable goes through wrapException.
                        if (exCopy instanceof com.epam.sono.business.util.exception.BusinessException) {
                            throw (com.epam.sono.business.util.exception.BusinessException) exCopy;
                        }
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

    /**
     * A void operation: success means only that _invoke returned, since no reply value is read. A
     * failure raised by the servant reaches the caller either as BusinessException or, for
     * anything undeclared, as a RemoteException thrown without being declared.
     */
    @Override
    public void checkPermissionOpen(Long id) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream) this._request("checkPermissionOpen", true);
                        _out.write_value((Serializable) id);
                        // The reply stream is not kept, so on success _in stays null and the
                        // finally block passes that null to _releaseReply.
                        this._invoke(_out);
                        return;
                    } catch (ApplicationException e) {
                        try {
                            _in = (InputStream) e.getInputStream();
                            String _id = _in.read_string();
                            // The same BusinessException id test is used by every method below
                            // that declares BusinessException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (com.epam.sono.business.util.exception.BusinessException) _in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (SystemException ex) {
                            throw Util.mapSystemException(ex);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("checkPermissionOpen", _FnoDataFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue; // try again
                    }
                    try {
                        ((com.epam.sono.facade.api.FnoDataFacade) _so.servant).checkPermissionOpen(id);
                        // The return sits inside the try, so _servant_postinvoke in the finally
                        // block still runs before the method exits.
                        return;
                    } catch (Throwable ex) {
                        // Even a servant exception that is already a BusinessException is copied
                        // first, so the caller never holds the servant's own instance.
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof com.epam.sono.business.util.exception.BusinessException) {
                            throw (com.epam.sono.business.util.exception.BusinessException) exCopy;
                        }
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

    /**
     * Same request and error shape as findFnoDataByDocId, but with docId as the only argument. The
     * server dispatches on the operation string, so the two names must not be exchanged when
     * editing either method.
     */
    @Override
    public FnoData findFnoDataByDocIdForReview(Long docId) throws BusinessException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream) this._request("findFnoDataByDocIdForReview", true);
                        // A null docId is allowed on the wire, because write_value encodes null as
                        // a null value.
                        _out.write_value((Serializable) docId);
                        _in = (InputStream) this._invoke(_out);
                        return (com.epam.sono.business.entity.fnodata.FnoData) _in.read_value();
                    } catch (ApplicationException e) {
                        try {
                            _in = (InputStream) e.getInputStream();
                            String _id = _in.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (com.epam.sono.business.util.exception.BusinessException) _in.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (SystemException ex) {
                            throw Util.mapSystemException(ex);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFnoDataByDocIdForReview", _FnoDataFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue; // try again
                    }
                    try {
                        // Only the FnoData result is copied; the Long argument is immutable and
                        // goes in unchanged.
                        return (com.epam.sono.business.entity.fnodata.FnoData) Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade) _so.servant).findFnoDataByDocIdForReview(docId), _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof com.epam.sono.business.util.exception.BusinessException) {
                            throw (com.epam.sono.business.util.exception.BusinessException) exCopy;
                        }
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

    /**
     * Returns a java.util.List, which RMI-IIOP treats as an abstract interface. The reply is
     * therefore read with read_abstract_interface rather than read_value, and it must match how
     * the server side writes the result.
     */
    @Override
    public List findFormDataNamesByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = (OutputStream) this._request("findFormDataNamesByDocId", true);
                        _out.write_value((Serializable) docId);
                        _in = (InputStream) this._invoke(_out);
                        // read_abstract_interface decodes either a value or an object reference,
                        // as flagged in the stream, and the cast assumes the server sent a List.
                        return (java.util.List) _in.read_abstract_interface();
                    } catch (ApplicationException e) {
                        try {
                            _in = (InputStream) e.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (SystemException ex) {
                            throw Util.mapSystemException(ex);
                        }
                    } catch (RemarshalException e) {
                        continue;
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFormDataNamesByDocId", _FnoDataFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue; // try again
                    }
                    try {
                        // The list is copied so the caller cannot change the servant's own
                        // collection, and the servant cannot change the caller's.
                        return (java.util.List) Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade) _so.servant).findFormDataNamesByDocId(docId), _orb());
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

    /**
     * Writes terrCode, innNum and the long[] docIds each as values, so the array travels as a
     * boxed value rather than a bare CDR sequence. The remote branch has no else. It always
     * returns, throws or continues, so the code after it runs only when the object is local.
     */
    public List findFnoDatas(String terrCode, String innNum, long[] docIds) {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream clientInput = null;
                    try {
                        // The inner try deals with reply outcomes, both application exceptions and
                        // remarshal. The outer try maps system exceptions and always releases the
                        // reply.
                        try {
                            OutputStream clientOutput = (OutputStream) ((ObjectImpl) (this))._request("findFnoDatas", true);
                            clientOutput.write_value((Serializable) terrCode);
                            clientOutput.write_value((Serializable) innNum);
                            clientOutput.write_value((Serializable) docIds);
                            clientInput = (InputStream) ((ObjectImpl) (this))._invoke(clientOutput);
                            return (List) (clientInput.read_abstract_interface());
                        } catch (ApplicationException caught) {
                            clientInput = (InputStream) (caught.getInputStream());
                            // The exception id is the only thing read, because no application
                            // exception is declared for this method.
                            String localId = clientInput.read_string();
                            throw new UnexpectedException(localId);
                        } catch (RemarshalException caught) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException caught) {
                        throw Util.mapSystemException(caught);
                    } finally {
                        ((ObjectImpl) (this))._releaseReply(clientInput);
                    }
                }
                // Reached only for a local object. The ObjectImpl casts simply name the base class
                // this stub already extends.
                ServantObject localInvoke = ((ObjectImpl) (this))._servant_preinvoke("findFnoDatas",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (null == localInvoke) {
                    continue;
                }
                try {
                    // The array is mutable, so the servant receives a copy; changes made through
                    // docIdsCopy never reach the caller's docIds.
                    long[] docIdsCopy = (long[]) (Util.copyObject(docIds, this._orb()));
                    // The two Strings are immutable and passed as they are, while the returned
                    // list is copied back through the ORB.
                    return (List) (Util.copyObject(((FnoDataFacade) (localInvoke.servant))
                            .findFnoDatas(terrCode, innNum, docIdsCopy), this._orb()));
                } catch (Throwable caught) {
                    Throwable thrown = (Throwable) (Util.copyObject(caught, this._orb()));
                    throw Util.wrapException(thrown);
                } finally {
                    ((ObjectImpl) (this))._servant_postinvoke(localInvoke);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The six arguments are written in declaration order. The three Long ids are all written with
     * write_value, so swapping two lines, for example parentFnoId and parentFileDataId, would
     * still marshal but give the server each id in the other's slot. Returns the Long from the
     * server, and BusinessException is the one declared failure.
     */
    public Long saveFnoData(byte[] fnoDataBinary, Long parentFnoId, DocFillingStatusEnum fillingStatus,
                            Long parentFileDataId, Long linkedIpdocId, boolean creatingNew) throws BusinessException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream clientInput = null;
                    try {
                        try {
                            OutputStream clientOutput = (OutputStream) ((ObjectImpl) (this))._request("saveFnoData", true);
                            // The byte array goes out as a single value, so an empty array and a
                            // null array are both representable.
                            clientOutput.write_value((Serializable) fnoDataBinary);
                            clientOutput.write_value((Serializable) parentFnoId);
                            clientOutput.write_value((Serializable) fillingStatus);
                            clientOutput.write_value((Serializable) parentFileDataId);
                            clientOutput.write_value((Serializable) linkedIpdocId);
                            // creatingNew is a primitive and is sent as a CDR boolean rather than
                            // a value.
                            clientOutput.write_boolean(creatingNew);
                            clientInput = (InputStream) ((ObjectImpl) (this))._invoke(clientOutput);
                            return (Long) (clientInput.read_value());
                        } catch (ApplicationException caught) {
                            clientInput = (InputStream) (caught.getInputStream());
                            String localId = clientInput.read_string();
                            // Only the BusinessException id is decoded; any other id, even one
                            // naming a real exception class, ends as UnexpectedException.
                            if (localId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) clientInput.read_value();
                            } else throw new UnexpectedException(localId);
                        } catch (RemarshalException caught) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException caught) {
                        throw Util.mapSystemException(caught);
                    } finally {
                        ((ObjectImpl) (this))._releaseReply(clientInput);
                    }
                }
                ServantObject localInvoke = ((ObjectImpl) (this))._servant_preinvoke("saveFnoData",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (null == localInvoke) {
                    continue;
                }
                try {
                    // Only the mutable byte array and the enum are passed through copyObjects. The
                    // Long ids and the boolean are immutable and go straight to the servant.
                    Object[] args = Util.copyObjects(new Object[]{fnoDataBinary, fillingStatus}, this._orb());
                    // The copies overwrite the parameters before the call, so the servant sees the
                    // copies and the caller's array object is left as it was.
                    fnoDataBinary = (byte[]) args[0];
                    fillingStatus = (DocFillingStatusEnum) args[1];
                    return ((FnoDataFacade) (localInvoke.servant)).saveFnoData(fnoDataBinary, parentFnoId, fillingStatus,
                            parentFileDataId, linkedIpdocId, creatingNew);
                } catch (Throwable caught) {
                    Object thrown = Util.copyObject(caught, this._orb());
                    // The copy is tested by type, and a BusinessException keeps its identity as a
                    // declared exception.
                    if (thrown instanceof BusinessException) {
                        throw ((BusinessException) thrown);
                    } else throw Util.wrapException((Throwable) thrown);
                } finally {
                    ((ObjectImpl) (this))._servant_postinvoke(localInvoke);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Uses the same argument order as saveFnoData and appends cabinetData at the end, where the
     * server must expect it. Locally, cabinetData is copied along with the byte array and the
     * enum, because the servant could otherwise change the caller's object.
     */
    public Long saveFnoDataWithIpInfo(byte[] fnoDataBinary, Long parentFnoId, DocFillingStatusEnum fillingStatus,
                                      Long parentFileDataId, Long linkedIpdocId, boolean creatingNew,
                                      CabinetLoggingDataDto cabinetData) throws BusinessException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream clientInput = null;
                    try {
                        try {
                            OutputStream clientOutput = (OutputStream) ((ObjectImpl) (this))
                                    ._request("saveFnoDataWithIpInfo", true);
                            clientOutput.write_value((Serializable) fnoDataBinary);
                            clientOutput.write_value((Serializable) parentFnoId);
                            clientOutput.write_value((Serializable) fillingStatus);
                            clientOutput.write_value((Serializable) parentFileDataId);
                            clientOutput.write_value((Serializable) linkedIpdocId);
                            clientOutput.write_boolean(creatingNew);
                            // cabinetData is written last, after the primitive boolean, matching
                            // the parameter order.
                            clientOutput.write_value((Serializable) cabinetData);
                            clientInput = (InputStream) ((ObjectImpl) (this))._invoke(clientOutput);
                            return (Long) (clientInput.read_value());
                        } catch (ApplicationException caught) {
                            clientInput = (InputStream) (caught.getInputStream());
                            String localId = clientInput.read_string();
                            if (localId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) clientInput.read_value();
                            } else throw new UnexpectedException(localId);
                        } catch (RemarshalException caught) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException caught) {
                        throw Util.mapSystemException(caught);
                    } finally {
                        ((ObjectImpl) (this))._releaseReply(clientInput);
                    }
                }
                ServantObject localInvoke = ((ObjectImpl) (this))._servant_preinvoke("saveFnoDataWithIpInfo",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (null == localInvoke) {
                    continue;
                }
                try {
                    // Three objects are copied in one copyObjects call, and the result indexes 0,
                    // 1 and 2 follow the order of the array literal.
                    Object[] args = Util.copyObjects(new Object[]{fnoDataBinary, fillingStatus, cabinetData}, this._orb());
                    fnoDataBinary = (byte[]) args[0];
                    fillingStatus = (DocFillingStatusEnum) args[1];
                    // Each copy is cast back from the Object[] returned by copyObjects before it
                    // replaces its parameter.
                    cabinetData = (CabinetLoggingDataDto) args[2];
                    return ((FnoDataFacade) (localInvoke.servant)).saveFnoDataWithIpInfo(fnoDataBinary, parentFnoId,
                            fillingStatus, parentFileDataId, linkedIpdocId, creatingNew, cabinetData);
                } catch (Throwable caught) {
                    Object thrown = Util.copyObject(caught, this._orb());
                    if (thrown instanceof BusinessException) {
                        throw ((BusinessException) thrown);
                    } else throw Util.wrapException((Throwable) thrown);
                } finally {
                    ((ObjectImpl) (this))._servant_postinvoke(localInvoke);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Extends the saveFnoDataWithIpInfo arguments with linkedFnoDataId, written last. Client and
     * server must agree exactly on the operation name, including its numeric suffix.
     */
    public Long saveFnoDataWithIpInfo860(byte[] fnoDataBinary, Long parentFnoId, DocFillingStatusEnum fillingStatus,
                                         Long parentFileDataId, Long linkedIpdocId, boolean creatingNew,
                                         CabinetLoggingDataDto cabinetData, Long linkedFnoDataId) throws
        BusinessException {
        try {
            while(true) {
                if (!Util.isLocal(this)) {
                    InputStream clientInput = null;
                    try {
                        try {
                            OutputStream clientOutput = (OutputStream) ((ObjectImpl) (this))
                                    ._request("saveFnoDataWithIpInfo860", true);
                            clientOutput.write_value((Serializable) fnoDataBinary);
                            clientOutput.write_value((Serializable) parentFnoId);
                            clientOutput.write_value((Serializable) fillingStatus);
                            clientOutput.write_value((Serializable) parentFileDataId);
                            clientOutput.write_value((Serializable) linkedIpdocId);
                            clientOutput.write_boolean(creatingNew);
                            clientOutput.write_value((Serializable) cabinetData);
                            // The extra Long id follows cabinetData, so the server reads eight
                            // arguments in this exact order.
                            clientOutput.write_value((Serializable) linkedFnoDataId);
                            clientInput = (InputStream) ((ObjectImpl) (this))._invoke(clientOutput);
                            return (Long) (clientInput.read_value());
                        } catch (ApplicationException caught) {
                            clientInput = (InputStream) (caught.getInputStream());
                            String localId = clientInput.read_string();
                            if (localId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) clientInput.read_value();
                            } else throw new UnexpectedException(localId);
                        } catch (RemarshalException caught) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException caught) {
                        throw Util.mapSystemException(caught);
                    } finally {
                        ((ObjectImpl) (this))._releaseReply(clientInput);
                    }
                }
                ServantObject localInvoke = ((ObjectImpl) (this))._servant_preinvoke("saveFnoDataWithIpInfo860",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (null == localInvoke) {
                    continue;
                }
                try {
                    // linkedFnoDataId is a Long, so like the other ids it is not copied.
                    Object[] args = Util.copyObjects(new Object[]{fnoDataBinary, fillingStatus, cabinetData}, this._orb
                        ());
                    fnoDataBinary = (byte[]) args[0];
                    fillingStatus = (DocFillingStatusEnum) args[1];
                    cabinetData = (CabinetLoggingDataDto) args[2];
                    // The servant receives the copied array, enum and DTO together with the
                    // original immutable ids and boolean.
                    return ((FnoDataFacade) (localInvoke.servant)).saveFnoDataWithIpInfo860(fnoDataBinary, parentFnoId,
                            fillingStatus, parentFileDataId, linkedIpdocId, creatingNew, cabinetData, linkedFnoDataId);
                } catch (Throwable caught) {
                    Object thrown = Util.copyObject(caught, this._orb());
                    if (thrown instanceof BusinessException) {
                        throw ((BusinessException) thrown);
                    } else throw Util.wrapException((Throwable) thrown);
                } finally {
                    ((ObjectImpl) (this))._servant_postinvoke(localInvoke);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends the payload bytes, two Long ids and the logging data. Locally, only the array and the
     * logging DTO are copied, and they go into new variables instead of replacing the parameters.
     * BusinessException is the single declared exception on both paths.
     */
    public Long sendFnoDataToUOWithIpInfo(byte[] fnoData, Long firstId, Long secondId, CabinetLoggingDataDto loggingData) throws BusinessException {
        try {
            // Retried on remarshal and when no local servant is available
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)((ObjectImpl)this)._request("sendFnoDataToUOWithIpInfo", true);
                            out.write_value((Serializable)fnoData);
                            out.write_value((Serializable)firstId);
                            out.write_value((Serializable)secondId);
                            out.write_value((Serializable)loggingData);
                            in = (InputStream)((ObjectImpl)this)._invoke(out);
                            // The server's Long answer is returned straight from the reply value.
                            return (Long)in.read_value();
                        } catch (ApplicationException e) {
                            in = (InputStream)e.getInputStream();
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                // The id check mirrors the local branch's instanceof check, so
                                // both paths throw BusinessException in the same cases.
                                throw (BusinessException)in.read_value();
                            } else {
                                throw new UnexpectedException(exceptionId);
                            }
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        ((ObjectImpl)this)._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl)this)._servant_preinvoke("sendFnoDataToUOWithIpInfo", class$("com.epam.sono.facade.api.FnoDataFacade"));
                // A null servant skips this block, and falling to the end of the loop body repeats
                // the locality test.
                if(servantObject != null) {
                    try {
                        // The ids are immutable and stay out of the copy array, leaving only two
                        // objects to copy.
                        Object[] copies = Util.copyObjects(new Object[]{fnoData, loggingData}, ((ObjectImpl)this)._orb());
                        byte[] fnoDataCopy = (byte[])copies[0];
                        CabinetLoggingDataDto loggingDataCopy = (CabinetLoggingDataDto)copies[1];
                        return ((FnoDataFacade)servantObject.servant).sendFnoDataToUOWithIpInfo(fnoDataCopy, firstId, secondId, loggingDataCopy);
                    } catch (Throwable e) {
                        Object copiedException = Util.copyObject(e, ((ObjectImpl)this)._orb());
                        if(copiedException instanceof BusinessException) {
                            throw (BusinessException)copiedException;
                        } else {
                            throw Util.wrapException((Throwable)copiedException);
                        }
                    } finally {
                        ((ObjectImpl)this)._servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends FormRequisites and returns the String the server computes. With no application
     * exception declared, every user exception id becomes UnexpectedException. Locally, the
     * requisites object is copied first, so the servant cannot change the caller's instance.
     */
    public String isActualTemplate(FormRequisites requisites) {
        try {
            // Retried on remarshal and when no local servant is available
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)((ObjectImpl)this)._request("isActualTemplate", true);
                            out.write_value((Serializable)requisites);
                            in = (InputStream)((ObjectImpl)this)._invoke(out);
                            // The String result is read with read_value, and a null String is
                            // possible.
                            return (String)in.read_value();
                        } catch (ApplicationException e) {
                            in = (InputStream)e.getInputStream();
                            String exceptionId = in.read_string();
                            throw new UnexpectedException(exceptionId);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        ((ObjectImpl)this)._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl)this)._servant_preinvoke("isActualTemplate", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if(servantObject != null) {
                    try {
                        // The String result of the local call is returned uncopied, since Strings
                        // are immutable.
                        FormRequisites requisitesCopy = (FormRequisites)Util.copyObject(requisites, ((ObjectImpl)this)._orb());
                        return ((FnoDataFacade)servantObject.servant).isActualTemplate(requisitesCopy);
                    } catch (Throwable e) {
                        // Copies and wraps in one expression; wrapException decides which
                        // client-side exception type is thrown.
                        throw Util.wrapException((Throwable)Util.copyObject(e, ((ObjectImpl)this)._orb()));
                    } finally {
                        ((ObjectImpl)this)._servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The argument order documentData, documentId, fillingStatus, firstId, secondId, flag must
     * match the server's reading order, and flag goes out as a CDR boolean. Locally, the byte
     * array and the enum are copied into fresh variables, while the ids and the flag pass through.
     */
    public Long saveDocument(byte[] documentData, Long documentId, DocFillingStatusEnum fillingStatus, Long firstId, Long secondId, boolean flag) throws BusinessException {
        try {
            // Retried on remarshal and when no local servant is available
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)((ObjectImpl)this)._request("saveDocument", true);
                            out.write_value((Serializable)documentData);
                            out.write_value((Serializable)documentId);
                            out.write_value((Serializable)fillingStatus);
                            out.write_value((Serializable)firstId);
                            out.write_value((Serializable)secondId);
                            // The last argument is primitive, so it is written with write_boolean
                            // rather than write_value.
                            out.write_boolean(flag);
                            in = (InputStream)((ObjectImpl)this)._invoke(out);
                            return (Long)in.read_value();
                        } catch (ApplicationException e) {
                            in = (InputStream)e.getInputStream();
                            String exceptionId = in.read_string();
                            if(exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException)in.read_value();
                            } else {
                                throw new UnexpectedException(exceptionId);
                            }
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        ((ObjectImpl)this)._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl)this)._servant_preinvoke("saveDocument", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if(servantObject != null) {
                    try {
                        Object[] copies = Util.copyObjects(new Object[]{documentData, fillingStatus}, ((ObjectImpl)this)._orb());
                        byte[] documentDataCopy = (byte[])copies[0];
                        DocFillingStatusEnum fillingStatusCopy = (DocFillingStatusEnum)copies[1];
                        // The copies are passed in their original parameter positions, with the
                        // uncopied ids in between.
                        return ((FnoDataFacade)servantObject.servant).saveDocument(documentDataCopy, documentId, fillingStatusCopy, firstId, secondId, flag);
                    } catch (Throwable e) {
                        Object copiedException = Util.copyObject(e, ((ObjectImpl)this)._orb());
                        if(copiedException instanceof BusinessException) {
                            throw (BusinessException)copiedException;
                        } else {
                            throw Util.wrapException((Throwable)copiedException);
                        }
                    } finally {
                        ((ObjectImpl)this)._servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Declares two failures. Remotely, the reply id picks which one is unmarshalled: first
     * SaveDocumentException, then BusinessException, and otherwise UnexpectedException. Locally,
     * the copied exception is tested by type in the same order, so both paths treat a given
     * exception the same way.
     */
    public Long acceptDocumentById(Long documentId) throws BusinessException, SaveDocumentException {
        try {
            // Retried on remarshal and when no local servant is available
            while(true) {
                if(!Util.isLocal(this)) {
                    InputStream in = null;

                    try {
                        try {
                            OutputStream out = (OutputStream)((ObjectImpl)this)._request("acceptDocumentById", true);
                            out.write_value((Serializable)documentId);
                            in = (InputStream)((ObjectImpl)this)._invoke(out);
                            return (Long)in.read_value();
                        } catch (ApplicationException e) {
                            in = (InputStream)e.getInputStream();
                            String exceptionId = in.read_string();
                            // The ids are compared in full, so an id spelled any other way
                            // produces UnexpectedException instead.
                            if(exceptionId.equals("IDL:com/epam/sono/business/util/exception/SaveDocumentEx:1.0")) {
                                throw (SaveDocumentException)in.read_value();
                            } else if(exceptionId.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException)in.read_value();
                            } else {
                                throw new UnexpectedException(exceptionId);
                            }
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        ((ObjectImpl)this)._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl)this)._servant_preinvoke("acceptDocumentById", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if(servantObject != null) {
                    try {
                        // documentId and the Long result are both immutable, so neither is copied.
                        return ((FnoDataFacade)servantObject.servant).acceptDocumentById(documentId);
                    } catch (Throwable e) {
                        Object copiedException = Util.copyObject(e, ((ObjectImpl)this)._orb());
                        // Each branch throws the same copied object; the casts only satisfy the
                        // compiler's exception checking.
                        if(copiedException instanceof SaveDocumentException) {
                            throw (SaveDocumentException)copiedException;
                        } else if(copiedException instanceof BusinessException) {
                            throw (BusinessException)copiedException;
                        } else {
                            throw Util.wrapException((Throwable)copiedException);
                        }
                    } finally {
                        ((ObjectImpl)this)._servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Takes a whole Document plus an action type, both written as values and both copied locally
     * before the servant sees them. Exceptions follow the same two-step scheme as
     * acceptDocumentById. Here _in_ holds the request's output stream, while _in receives the
     * reply.
     */
    public Long acceptDocument(Document document, CheckFnoActionTypeEnum actionType) throws BusinessException,
            SaveDocumentException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _in_ = (OutputStream) _request("acceptDocument", true);
                            _in_.write_value((Serializable) document);
                            _in_.write_value((Serializable) actionType);
                            _in = (InputStream) _invoke(_in_);
                            // The server answers with a Long value, read before the reply is
                            // released.
                            return (Long) _in.read_value();
                        } catch (ApplicationException _ax) {
                            _in = (InputStream) _ax.getInputStream();
                            String _id = _in.read_string();
                            // Separate if statements instead of else-if; since each throws, the
                            // effect is the same ordered chain.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/SaveDocumentEx:1.0")) {
                                throw (SaveDocumentException) _in.read_value();
                            }
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) _in.read_value();
                            }
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rx) {
                            // the request failed so start over
                            continue;
                        }
                    } catch (SystemException _sx) {
                        throw Util.mapSystemException(_sx);
                    } finally {
                        // Releases whichever stream _in holds, the exception reply or nothing, on
                        // every exit.
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("acceptDocument",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (_so != null) {
                    try {
                        // The copies are read straight from the result array inside the call:
                        // index 0 is the Document and index 1 the enum.
                        Object[] _arguments = Util.copyObjects(new Object[]{document, actionType}, _orb());
                        return ((FnoDataFacade) _so.servant).acceptDocument(
                                (Document) _arguments[0], (CheckFnoActionTypeEnum) _arguments[1]);
                    } catch (Throwable _ex) {
                        Object _exception = Util.copyObject(_ex, _orb());
                        if (_exception instanceof SaveDocumentException) {
                            throw (SaveDocumentException) _exception;
                        }
                        if (_exception instanceof BusinessException) {
                            throw (BusinessException) _exception;
                        }
                        throw Util.wrapException((Throwable) _exception);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _ex) {
            throw rethrow$(_ex);
        }
    }

    /**
     * A void call with one Long and no declared exceptions. Success is a normal return from
     * _invoke, every application exception becomes UnexpectedException, and locally the id is
     * passed uncopied.
     */
    public void setDocumentAsNotAccepted(Long documentId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _in_ = (OutputStream) _request("setDocumentAsNotAccepted", true);
                            _in_.write_value((Serializable) documentId);
                            // Only the completion of _invoke is needed, and its returned reply
                            // stream is discarded.
                            _invoke(_in_);
                            return;
                        } catch (ApplicationException _ax) {
                            _in = (InputStream) _ax.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rx) {
                            // the request failed so start over
                            continue;
                        }
                    } catch (SystemException _sx) {
                        throw Util.mapSystemException(_sx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("setDocumentAsNotAccepted",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (_so != null) {
                    try {
                        ((FnoDataFacade) _so.servant).setDocumentAsNotAccepted(documentId);
                        return;
                    } catch (Throwable _ex) {
                        // Any throwable from the servant, runtime or checked, is copied and then
                        // wrapped into a client-side exception.
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _ex) {
            throw rethrow$(_ex);
        }
    }

    /**
     * Writes documentId, docType, currentDate and chiefAccountantId as values in that order and
     * reads the generated String back. No application exception is declared on either path.
     */
    public String generateRegistrationNumber(Long documentId, String docType, Date currentDate,
                                             Long chiefAccountantId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _in_ = (OutputStream) _request("generateRegistrationNumber", true);
                            _in_.write_value((Serializable) documentId);
                            _in_.write_value((Serializable) docType);
                            // The Date travels as a serialized value, so the server receives an
                            // independent Date instance.
                            _in_.write_value((Serializable) currentDate);
                            _in_.write_value((Serializable) chiefAccountantId);
                            _in = (InputStream) _invoke(_in_);
                            return (String) _in.read_value();
                        } catch (ApplicationException _ax) {
                            _in = (InputStream) _ax.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rx) {
                            // the request failed so start over
                            continue;
                        }
                    } catch (SystemException _sx) {
                        throw Util.mapSystemException(_sx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("generateRegistrationNumber",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (_so != null) {
                    try {
                        // only the mutable date argument is copied before the local call
                        Date currentDateCopy = (Date) Util.copyObject(currentDate, _orb());
                        // The String result needs no copy, since it is immutable.
                        return ((FnoDataFacade) _so.servant).generateRegistrationNumber(documentId, docType,
                                currentDateCopy, chiefAccountantId);
                    } catch (Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _ex) {
            throw rethrow$(_ex);
        }
    }

    /**
     * isOrdinaryDoc is a boxed Boolean, so it goes out through write_value and can carry null. The
     * primitive booleans elsewhere in this class go out through write_boolean and cannot. Nothing
     * is declared as thrown, and no argument is copied locally.
     */
    public void removeFnoData(Long aLong, Boolean isOrdinaryDoc) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _in_ = (OutputStream) _request("removeFnoData", true);
                            _in_.write_value((Serializable) aLong);
                            // A null isOrdinaryDoc is sent as a null value, and the server
                            // receives null rather than false.
                            _in_.write_value((Serializable) isOrdinaryDoc);
                            _invoke(_in_);
                            return;
                        } catch (ApplicationException _ax) {
                            _in = (InputStream) _ax.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rx) {
                            // the request failed so start over
                            continue;
                        }
                    } catch (SystemException _sx) {
                        throw Util.mapSystemException(_sx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("removeFnoData",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (_so != null) {
                    try {
                        ((FnoDataFacade) _so.servant).removeFnoData(aLong, isOrdinaryDoc);
                        return;
                    } catch (Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _ex) {
            throw rethrow$(_ex);
        }
    }

    /**
     * Adds the logging DTO as a third value argument. Locally, only that DTO is copied, while the
     * Long and the Boolean pass unchanged.
     */
    public void removeFnoDataWithIpInfo(Long aLong, Boolean isOrdinaryDoc,
                                        CabinetLoggingDataDto cabinetLoggingDataDto) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _in_ = (OutputStream) _request("removeFnoDataWithIpInfo", true);
                            _in_.write_value((Serializable) aLong);
                            _in_.write_value((Serializable) isOrdinaryDoc);
                            // The DTO goes last, matching its parameter position.
                            _in_.write_value((Serializable) cabinetLoggingDataDto);
                            _invoke(_in_);
                            return;
                        } catch (ApplicationException _ax) {
                            _in = (InputStream) _ax.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _rx) {
                            // the request failed so start over
                            continue;
                        }
                    } catch (SystemException _sx) {
                        throw Util.mapSystemException(_sx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("removeFnoDataWithIpInfo",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (_so != null) {
                    try {
                        // The copy keeps the servant from seeing, or changing, the caller's
                        // logging object.
                        CabinetLoggingDataDto cabinetLoggingDataDtoCopy =
                                (CabinetLoggingDataDto) Util.copyObject(cabinetLoggingDataDto, _orb());
                        ((FnoDataFacade) _so.servant).removeFnoDataWithIpInfo(aLong, isOrdinaryDoc,
                                cabinetLoggingDataDtoCopy);
                        return;
                    } catch (Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _ex) {
            throw rethrow$(_ex);
        }
    }

  /**
   * Reads a DocFillingStatusEnum value back. Locally, the servant's result is held in _result and
   * then copied through the ORB before it is returned. No application exception is declared.
   */
  public com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum getDocFillingStatusByDocId (java.lang.Long p1)
  {
    try {
      // retried when the request has to be remarshalled or no local servant is available
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream _in = null;
          try {
            try {
              OutputStream _out = (OutputStream)this._request("getDocFillingStatusByDocId",true);
              _out.write_value((Serializable) p1);
              _in = (InputStream)this._invoke(_out);
              // Enums cross IIOP as serialized values and are read back with read_value.
              DocFillingStatusEnum _result = (DocFillingStatusEnum)_in.read_value();
              return _result;
            } catch (ApplicationException _ex) {
              _in = (InputStream)_ex.getInputStream();
              String _id = _in.read_string();
              throw new UnexpectedException(_id);
            } catch (RemarshalException _ex) {
              continue;
            }
          } catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
          } finally {
            this._releaseReply(_in);
          }
        }
        ServantObject _so = _servant_preinvoke("getDocFillingStatusByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          continue;
        }
        // code to handle local invocation case
        try {
          DocFillingStatusEnum _result = ((FnoDataFacade) _so.servant).getDocFillingStatusByDocId(p1);
          // The enum result is copied like any other value before it reaches the caller.
          return (DocFillingStatusEnum)Util.copyObject(_result,this._orb());
        } catch (Throwable ex) {
          Throwable _exCopy = (Throwable)Util.copyObject(ex,this._orb());
          throw Util.wrapException(_exCopy);
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

 // getDocFillingStatusByDocId


  public com.epam.sono.business.entity.common.list.ListModel findDocuments (com.epam.sono.business.entity.common.list.ListProperties p1)
  {
    // Takes ListProperties and returns a ListModel, both ordinary values. Locally, the argument
    // copy is held in p1ClosedOnClient and the servant's ListModel is copied before it reaches the
    // caller, so neither side shares mutable state with the other.
    try {
      // retried when the request has to be remarshalled or no local servant is available
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream _in = null;
          try {
            try {
              OutputStream _out = (OutputStream)this._request("findDocuments",true);
              _out.write_value((Serializable) p1);
              _in = (InputStream)this._invoke(_out);
              // A ListModel is a concrete class here, so it is read with read_value rather than as
              // an abstract interface.
              ListModel _result = (ListModel)_in.read_value();
              return _result;
            } catch (ApplicationException _ex) {
              _in = (InputStream)_ex.getInputStream();
              String _id = _in.read_string();
              throw new UnexpectedException(_id);
            } catch (RemarshalException _ex) {
              continue;
            }
          } catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
          } finally {
            this._releaseReply(_in);
          }
        }
        ServantObject _so = _servant_preinvoke("findDocuments", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          continue;
        }
        // code to handle local invocation case
        try {
          // The argument is copied before the servant call so the servant cannot change the
          // caller's list settings.
          ListProperties p1ClosedOnClient = (ListProperties)Util.copyObject(p1,this._orb());
          ListModel _result = ((FnoDataFacade) _so.servant).findDocuments(p1ClosedOnClient);
          return (ListModel)Util.copyObject(_result,this._orb());
        } catch (Throwable ex) {
          Throwable _exCopy = (Throwable)Util.copyObject(ex,this._orb());
          throw Util.wrapException(_exCopy);
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

 // findDocuments


  public com.epam.sono.business.entity.fnodata.DocumentLight findDocumentLightById (java.lang.Long p1)
  {
    // Looks up a DocumentLight by a Long id. Remotely, the result is read as a value; locally, the
    // servant's result is copied before return. No application exception is declared.
    try {
      // retried when the request has to be remarshalled or no local servant is available
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream _in = null;
          try {
            try {
              OutputStream _out = (OutputStream)this._request("findDocumentLightById",true);
              _out.write_value((Serializable) p1);
              _in = (InputStream)this._invoke(_out);
              // read_value rebuilds the object from the reply, and it can be null if the server
              // returned null.
              DocumentLight _result = (DocumentLight)_in.read_value();
              return _result;
            } catch (ApplicationException _ex) {
              _in = (InputStream)_ex.getInputStream();
              String _id = _in.read_string();
              throw new UnexpectedException(_id);
            } catch (RemarshalException _ex) {
              continue;
            }
          } catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
          } finally {
            this._releaseReply(_in);
          }
        }
        ServantObject _so = _servant_preinvoke("findDocumentLightById", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          continue;
        }
        // code to handle local invocation case
        try {
          DocumentLight _result = ((FnoDataFacade) _so.servant).findDocumentLightById(p1);
          // The copy protects the caller from later changes the servant might make to its own
          // instance.
          return (DocumentLight)Util.copyObject(_result,this._orb());
        } catch (Throwable ex) {
          Throwable _exCopy = (Throwable)Util.copyObject(ex,this._orb());
          throw Util.wrapException(_exCopy);
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

 // findDocumentLightById


  public com.epam.sono.business.entity.fnodata.DocumentDTO findDocumentDTOById (java.lang.Long p1)
  {
    // Same pattern as findDocumentLightById but returns a DocumentDTO. The id passes uncopied
    // locally, and the DTO result is copied back.
    try {
      // retried when the request has to be remarshalled or no local servant is available
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream _in = null;
          try {
            try {
              OutputStream _out = (OutputStream)this._request("findDocumentDTOById",true);
              _out.write_value((Serializable) p1);
              _in = (InputStream)this._invoke(_out);
              // The cast trusts the server to return a DocumentDTO value for this operation.
              DocumentDTO _result = (DocumentDTO)_in.read_value();
              return _result;
            } catch (ApplicationException _ex) {
              _in = (InputStream)_ex.getInputStream();
              String _id = _in.read_string();
              throw new UnexpectedException(_id);
            } catch (RemarshalException _ex) {
              continue;
            }
          } catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
          } finally {
            this._releaseReply(_in);
          }
        }
        ServantObject _so = _servant_preinvoke("findDocumentDTOById", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          continue;
        }
        // code to handle local invocation case
        try {
          DocumentDTO _result = ((FnoDataFacade) _so.servant).findDocumentDTOById(p1);
          // The result copy keeps the local call's value semantics equal to the remote call's.
          return (DocumentDTO)Util.copyObject(_result,this._orb());
        } catch (Throwable ex) {
          Throwable _exCopy = (Throwable)Util.copyObject(ex,this._orb());
          throw Util.wrapException(_exCopy);
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

 // findDocumentDTOById


  public java.util.List findDocIdsInStatuses (java.util.List p1, boolean p2)
  {
    // p1 is a List, so it is written with Util.writeAbstractObject, the abstract-interface
    // counterpart of the read_abstract_interface used for the reply. p2 follows as a CDR boolean.
    // Locally, both the argument list and the result list are copied.
    try {
      // retried when the request has to be remarshalled or no local servant is available
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream _in = null;
          try {
            try {
              org.omg.CORBA.portable.OutputStream _out = (OutputStream)this._request("findDocIdsInStatuses",true);
              // writeAbstractObject writes the List either as a value or as an object reference,
              // depending on what the object is at runtime.
              Util.writeAbstractObject(_out,p1);
              // The boolean is written after the list, matching the server's read order.
              _out.write_boolean(p2);
              _in = (InputStream)this._invoke(_out);
              List _result = (List)_in.read_abstract_interface();
              return _result;
            } catch (ApplicationException _ex) {
              _in = (InputStream)_ex.getInputStream();
              String _id = _in.read_string();
              throw new UnexpectedException(_id);
            } catch (RemarshalException _ex) {
              continue;
            }
          } catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
          } finally {
            this._releaseReply(_in);
          }
        }
        ServantObject _so = _servant_preinvoke("findDocIdsInStatuses", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          continue;
        }
        // code to handle local invocation case
        try {
          // The input list is copied so the servant cannot change the caller's status list.
          List p1ClosedOnClient = (List)Util.copyObject(p1,this._orb());
          List _result = ((FnoDataFacade) _so.servant).findDocIdsInStatuses(p1ClosedOnClient, p2);
          return (List)Util.copyObject(_result,this._orb());
        } catch (Throwable ex) {
          Throwable _exCopy = (Throwable)Util.copyObject(ex,this._orb());
          throw Util.wrapException(_exCopy);
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }
 // findDocIdsInStatuses

  public List findDocIdsToUploadLargeContent()
  {
    // Takes no arguments, so the request carries only the operation name. The RemarshalException
    // catch is empty. Because the branches form an if/else, control reaches the end of the loop
    // body and the next pass builds a new request.
    try
    {
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("findDocIdsToUploadLargeContent", true);
            // The request is sent as it is, with no parameters written.
            localInputStream = (InputStream)_invoke(localOutputStream);
            List localList = (List)localInputStream.read_abstract_interface();
            return localList;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              // No exception is declared, so every id found in an exception reply ends as
              // UnexpectedException.
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              // Mapping here covers a system exception raised while the exception reply itself is
              // being read.
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException)
          {
            // the request is sent again
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        else
        {
          ServantObject localServantObject = _servant_preinvoke("findDocIdsToUploadLargeContent", class$("com.epam.sono.facade.api.FnoDataFacade"));

          if (localServantObject == null) {
            continue;
          }
          try
          {
            List localList = null;
            // The null start value is replaced at once by the copied list from the servant.
            localList = (List)Util.copyObject(((FnoDataFacade)localServantObject.servant).findDocIdsToUploadLargeContent(), _orb());
            return localList;
          }
          catch (Throwable localThrowable)
          {
            Throwable localCopy = localThrowable;
            // The local variable is overwritten with the ORB copy before wrapping.
            localCopy = (Throwable)Util.copyObject(localCopy, _orb());
            throw Util.wrapException((Throwable)localCopy);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
    }
    catch (Throwable t)
    {
      throw rethrow$(t);
    }
  }

  /**
   * The criteria go out as one value. Locally, localCriteria starts as the caller's object and is
   * then replaced by its ORB copy, so the servant works only on that copy. The resulting list is
   * copied back as well.
   */
  public List findDocumentsByCriteria(DocumentSearchCriteria paramDocumentSearchCriteria)
  {
    try
    {
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("findDocumentsByCriteria", true);
            // The whole criteria object is serialized; every field the server needs must be
            // serializable.
            localOutputStream.write_value((Serializable)paramDocumentSearchCriteria);
            localInputStream = (InputStream)_invoke(localOutputStream);
            // The List reply is read as an abstract interface and cast.
            List localList = (List)localInputStream.read_abstract_interface();
            return localList;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException)
          {
            // the request is sent again
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        else
        {
          ServantObject localServantObject = _servant_preinvoke("findDocumentsByCriteria", class$("com.epam.sono.facade.api.FnoDataFacade"));

          if (localServantObject == null) {
            continue;
          }
          try
          {
            DocumentSearchCriteria localCriteria = paramDocumentSearchCriteria;
            List localList = null;
            // After this line localCriteria no longer refers to the caller's object.
            localCriteria = (DocumentSearchCriteria)Util.copyObject(localCriteria, _orb());
            // The servant result is copied before being returned, so the caller gets its own list.
            localList = (List)Util.copyObject(((FnoDataFacade)localServantObject.servant).findDocumentsByCriteria(localCriteria), _orb());
            return localList;
          }
          catch (Throwable localThrowable)
          {
            Throwable localCopy = localThrowable;
            localCopy = (Throwable)Util.copyObject(localCopy, _orb());
            throw Util.wrapException((Throwable)localCopy);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
    }
    catch (Throwable t)
    {
      throw rethrow$(t);
    }
  }

  /**
   * Same shape as findDocumentsByCriteria under a different operation name. Dispatch depends only
   * on that string, so the two methods differ on the wire only by name.
   */
  public List findDocumentsWithLightInfoByCriteria(DocumentSearchCriteria paramDocumentSearchCriteria)
  {
    try
    {
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("findDocumentsWithLightInfoByCriteria", true);
            // The criteria value is the only argument written.
            localOutputStream.write_value((Serializable)paramDocumentSearchCriteria);
            localInputStream = (InputStream)_invoke(localOutputStream);
            List localList = (List)localInputStream.read_abstract_interface();
            return localList;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException)
          {
            // the request is sent again
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        else
        {
          ServantObject localServantObject = _servant_preinvoke("findDocumentsWithLightInfoByCriteria", class$("com.epam.sono.facade.api.FnoDataFacade"));

          if (localServantObject == null) {
            continue;
          }
          try
          {
            DocumentSearchCriteria localCriteria = paramDocumentSearchCriteria;
            List localList = null;
            // The copy replaces the reference, so the servant never sees the caller's criteria
            // instance.
            localCriteria = (DocumentSearchCriteria)Util.copyObject(localCriteria, _orb());
            // The copied list is returned, detached from any collection the servant keeps.
            localList = (List)Util.copyObject(((FnoDataFacade)localServantObject.servant).findDocumentsWithLightInfoByCriteria(localCriteria), _orb());
            return localList;
          }
          catch (Throwable localThrowable)
          {
            Throwable localCopy = localThrowable;
            localCopy = (Throwable)Util.copyObject(localCopy, _orb());
            throw Util.wrapException((Throwable)localCopy);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
    }
    catch (Throwable t)
    {
      throw rethrow$(t);
    }
  }

  /**
   * A third criteria-based search under its own operation name. The marshalling, copying and
   * exception handling match the two methods above it.
   */
  public List findDocumentsLightByCriteria(DocumentSearchCriteria paramDocumentSearchCriteria)
  {
    try
    {
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("findDocumentsLightByCriteria", true);
            // The criteria serialization is the same as in the sibling searches.
            localOutputStream.write_value((Serializable)paramDocumentSearchCriteria);
            localInputStream = (InputStream)_invoke(localOutputStream);
            List localList = (List)localInputStream.read_abstract_interface();
            return localList;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException)
          {
            // the request is sent again
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        else
        {
          ServantObject localServantObject = _servant_preinvoke("findDocumentsLightByCriteria", class$("com.epam.sono.facade.api.FnoDataFacade"));

          if (localServantObject == null) {
            continue;
          }
          try
          {
            DocumentSearchCriteria localCriteria = paramDocumentSearchCriteria;
            List localList = null;
            // Copying first means the servant may modify its criteria freely without affecting the
            // caller.
            localCriteria = (DocumentSearchCriteria)Util.copyObject(localCriteria, _orb());
            // The returned list is detached from the servant through an ORB copy.
            localList = (List)Util.copyObject(((FnoDataFacade)localServantObject.servant).findDocumentsLightByCriteria(localCriteria), _orb());
            return localList;
          }
          catch (Throwable localThrowable)
          {
            Throwable localCopy = localThrowable;
            localCopy = (Throwable)Util.copyObject(localCopy, _orb());
            throw Util.wrapException((Throwable)localCopy);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
    }
    catch (Throwable t)
    {
      throw rethrow$(t);
    }
  }

  /**
   * paramInt is a Java int, which maps to a 32-bit CDR long, hence write_long. For example, 25
   * travels as four octets; a Java long here would need write_longlong instead. The ListModel
   * reply is read as a value.
   */
  public ListModel findDocumentsBy024Fno(RevenueJournalFilterParams paramRevenueJournalFilterParams, int paramInt)
  {
    try
    {
      while (true)
      {
        if (!Util.isLocal(this))
        {
          InputStream localInputStream = null;
          try
          {
            OutputStream localOutputStream = (OutputStream)_request("findDocumentsBy024Fno", true);
            // The filter parameters are written first, then the int, in the server's reading
            // order.
            localOutputStream.write_value((Serializable)paramRevenueJournalFilterParams);
            // CDR long is 32 bits, so every Java int fits, from -2147483648 to 2147483647.
            localOutputStream.write_long(paramInt);
            localInputStream = (InputStream)_invoke(localOutputStream);
            ListModel localListModel = (ListModel)localInputStream.read_value();
            return localListModel;
          }
          catch (ApplicationException localApplicationException)
          {
            try
            {
              localInputStream = (InputStream)localApplicationException.getInputStream();
              String str = localInputStream.read_string();
              throw new UnexpectedException(str);
            }
            catch (SystemException localSystemException)
            {
              throw Util.mapSystemException(localSystemException);
            }
          }
          catch (RemarshalException localRemarshalException)
          {
            // the request is sent again
          }
          catch (SystemException localSystemException)
          {
            throw Util.mapSystemException(localSystemException);
          }
          finally
          {
            _releaseReply(localInputStream);
          }
        }
        else
        {
          ServantObject localServantObject = _servant_preinvoke("findDocumentsBy024Fno", class$("com.epam.sono.facade.api.FnoDataFacade"));

          if (localServantObject == null) {
            continue;
          }
          try
          {
            RevenueJournalFilterParams localParams = paramRevenueJournalFilterParams;
            ListModel localListModel = null;
            // Only the filter object is copied, since the int is passed by value anyway.
            localParams = (RevenueJournalFilterParams)Util.copyObject(localParams, _orb());
            // The ListModel returned by the servant is copied before it is handed back.
            localListModel = (ListModel)Util.copyObject(((FnoDataFacade)localServantObject.servant).findDocumentsBy024Fno(localParams, paramInt), _orb());
            return localListModel;
          }
          catch (Throwable localThrowable)
          {
            Throwable localCopy = localThrowable;
            localCopy = (Throwable)Util.copyObject(localCopy, _orb());
            throw Util.wrapException((Throwable)localCopy);
          }
          finally
          {
            _servant_postinvoke(localServantObject);
          }
        }
      }
    }
    catch (Throwable t)
    {
      throw rethrow$(t);
    }
  }

    /**
     * The local test comes first here, and the remote path sits in the else, the reverse of the
     * earlier methods; each pass still runs exactly one of the two. On the remote side a single
     * try carries the application, remarshal and system exception handlers.
     */
    public List findDocumentsByAcceptedCriteria(AcceptedRegistrySearchCriteria criteria) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    // A null here makes the loop re-test locality before trying again.
                    ServantObject so = _servant_preinvoke("findDocumentsByAcceptedCriteria", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        // local servant not available, try again
                        continue;
                    }
                    try {
                        // The criteria are copied so the servant works on its own instance.
                        AcceptedRegistrySearchCriteria _tmp_criteria = (AcceptedRegistrySearchCriteria) Util.copyObject(criteria, _orb());
                        // The copied list is returned, so the caller and the servant never share
                        // it.
                        List __result = (List) Util.copyObject(((FnoDataFacade) so.servant).findDocumentsByAcceptedCriteria(_tmp_criteria), _orb());
                        return __result;
                    } catch (java.lang.Throwable __ex) {
                        java.lang.Throwable __exCopy = (java.lang.Throwable) Util.copyObject(__ex, _orb());
                        throw Util.wrapException(__exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } else {
                    InputStream $in = null;
                    try {
                        OutputStream $out = (OutputStream) _request("findDocumentsByAcceptedCriteria", true);
                        // The criteria are written as one value, then the request is sent.
                        $out.write_value((Serializable) criteria);
                        $in = (InputStream) _invoke($out);
                        return (List) $in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        // On remarshal the loop starts over and the request is rebuilt.
                        continue;
                    } catch (org.omg.CORBA.SystemException __ex) {
                        throw Util.mapSystemException(__ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends the Long uoId and returns a List read as an abstract interface. Locally, the id passes
     * uncopied, while the returned list is copied through the ORB.
     */
    public List findFnoDatasForUO(Long uoId) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("findFnoDatasForUO", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        // local servant not available, try again
                        continue;
                    }
                    try {
                        // The immutable id needs no copy, but the servant's list does.
                        List __result = (List) Util.copyObject(((FnoDataFacade) so.servant).findFnoDatasForUO(uoId), _orb());
                        return __result;
                    } catch (java.lang.Throwable __ex) {
                        java.lang.Throwable __exCopy = (java.lang.Throwable) Util.copyObject(__ex, _orb());
                        throw Util.wrapException(__exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } else {
                    InputStream $in = null;
                    try {
                        OutputStream $out = (OutputStream) _request("findFnoDatasForUO", true);
                        // The id is the only argument, written as a value.
                        $out.write_value((Serializable) uoId);
                        $in = (InputStream) _invoke($out);
                        return (List) $in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        // A remarshal sends the loop round again, where locality is also
                        // re-tested.
                        continue;
                    } catch (org.omg.CORBA.SystemException __ex) {
                        throw Util.mapSystemException(__ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Takes SyncDocSearchCriteria and returns a List. The criteria are copied on the local path,
     * and the result is copied on both the local path and, implicitly, the remote path through
     * unmarshalling.
     */
    public List findDocumentsForSync(SyncDocSearchCriteria criteria) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("findDocumentsForSync", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        // local servant not available, try again
                        continue;
                    }
                    try {
                        // Copying the criteria keeps the servant's view separate from the caller's
                        // object.
                        SyncDocSearchCriteria _tmp_criteria = (SyncDocSearchCriteria) Util.copyObject(criteria, _orb());
                        List __result = (List) Util.copyObject(((FnoDataFacade) so.servant).findDocumentsForSync(_tmp_criteria), _orb());
                        return __result;
                    } catch (java.lang.Throwable __ex) {
                        java.lang.Throwable __exCopy = (java.lang.Throwable) Util.copyObject(__ex, _orb());
                        throw Util.wrapException(__exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } else {
                    InputStream $in = null;
                    try {
                        OutputStream $out = (OutputStream) _request("findDocumentsForSync", true);
                        // The criteria value is serialized as the single argument.
                        $out.write_value((Serializable) criteria);
                        $in = (InputStream) _invoke($out);
                        return (List) $in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    } catch (org.omg.CORBA.SystemException __ex) {
                        throw Util.mapSystemException(__ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same argument type and shape as findDocumentsForSync, but a separate operation name, so the
     * server routes it to a different method.
     */
    public List findDocumentIdsForSync(SyncDocSearchCriteria criteria) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("findDocumentIdsForSync", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        // local servant not available, try again
                        continue;
                    }
                    try {
                        // The criteria copy is made before the servant call.
                        SyncDocSearchCriteria _tmp_criteria = (SyncDocSearchCriteria) Util.copyObject(criteria, _orb());
                        List __result = (List) Util.copyObject(((FnoDataFacade) so.servant).findDocumentIdsForSync(_tmp_criteria), _orb());
                        return __result;
                    } catch (java.lang.Throwable __ex) {
                        java.lang.Throwable __exCopy = (java.lang.Throwable) Util.copyObject(__ex, _orb());
                        throw Util.wrapException(__exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } else {
                    InputStream $in = null;
                    try {
                        OutputStream $out = (OutputStream) _request("findDocumentIdsForSync", true);
                        $out.write_value((Serializable) criteria);
                        $in = (InputStream) _invoke($out);
                        // The List reply comes back as an abstract interface.
                        return (List) $in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    } catch (org.omg.CORBA.SystemException __ex) {
                        throw Util.mapSystemException(__ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Looks up a Document by a String register number. Remotely, a Document value is read back;
     * locally, the String is passed as it is and the Document result is copied.
     */
    public Document findDocumentByRegisterNumber(String registerNumber) {
        try {
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject so = _servant_preinvoke("findDocumentByRegisterNumber", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        // local servant not available, try again
                        continue;
                    }
                    try {
                        // Only the result needs copying, since the String argument is immutable.
                        Document __result = (Document) Util.copyObject(((FnoDataFacade) so.servant).findDocumentByRegisterNumber(registerNumber), _orb());
                        return __result;
                    } catch (java.lang.Throwable __ex) {
                        java.lang.Throwable __exCopy = (java.lang.Throwable) Util.copyObject(__ex, _orb());
                        throw Util.wrapException(__exCopy);
                    } finally {
                        _servant_postinvoke(so);
                    }
                } else {
                    InputStream $in = null;
                    try {
                        OutputStream $out = (OutputStream) _request("findDocumentByRegisterNumber", true);
                        // The register number travels as a value and can be null.
                        $out.write_value((Serializable) registerNumber);
                        $in = (InputStream) _invoke($out);
                        // The reply value is cast to Document, so the server must send that type.
                        return (Document) $in.read_value();
                    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    } catch (org.omg.CORBA.SystemException __ex) {
                        throw Util.mapSystemException(__ex);
                    } finally {
                        _releaseReply($in);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

	/**
	 * Returns a DocumentLight for a register number. The local branch comes first and copies only
	 * the result. The remote branch reads the value and maps system exceptions both from the call
	 * and from reading the exception reply.
	 */
	public DocumentLight findDocumentLightByRegisterNumber(String registerNumber) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					final ServantObject _so = _servant_preinvoke("findDocumentLightByRegisterNumber",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (_so == null) {
						// servant not available locally, retry the call
						continue;
					}

					try {
						// The result copy keeps the caller and the servant from sharing one
						// DocumentLight.
						return (DocumentLight) Util.copyObject(
								((FnoDataFacade) _so.servant).findDocumentLightByRegisterNumber(registerNumber), this._orb());
					} catch (final Throwable _ex) {
						throw Util.wrapException((Throwable) Util.copyObject(_ex, this._orb()));
					} finally {
						this._servant_postinvoke(_so);
					}
				} else {
					InputStream _in = null;

					try {
						final OutputStream _out = (OutputStream) this._request("findDocumentLightByRegisterNumber", true);
						_out.write_value((Serializable) registerNumber);
						_in = (InputStream) this._invoke(_out);
						// The reply is read as a value before the finally block releases it.
						return (DocumentLight) _in.read_value();
					} catch (final ApplicationException appEx) {
						try {
							_in = (InputStream) appEx.getInputStream();
							final String _id2 = _in.read_string();
							throw new UnexpectedException(_id2);
						} catch (final SystemException sysEx) {
							// Covers a CORBA failure while the exception reply is being unpacked.
							throw Util.mapSystemException(sysEx);
						}
					} catch (final RemarshalException remarshalEx) {
						continue;
					} catch (final SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					} finally {
						this._releaseReply(_in);
					}
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns a Long id for a register number. Locally, the Long is returned uncopied because it
	 * is immutable; remotely, it is read as a value, so a null id is possible.
	 */
	public Long findDocumentLightIdByRegisterNumber(String registerNumber) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					final ServantObject _so = _servant_preinvoke("findDocumentLightIdByRegisterNumber",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (_so == null) {
						// servant not available locally, retry the call
						continue;
					}

					try {
						// No copy of the result is needed; a Long cannot be changed after
						// creation.
						return ((FnoDataFacade) _so.servant).findDocumentLightIdByRegisterNumber(registerNumber);
					} catch (final Throwable _ex) {
						throw Util.wrapException((Throwable) Util.copyObject(_ex, this._orb()));
					} finally {
						this._servant_postinvoke(_so);
					}
				} else {
					InputStream _in = null;

					try {
						final OutputStream _out = (OutputStream) this._request("findDocumentLightIdByRegisterNumber", true);
						_out.write_value((Serializable) registerNumber);
						_in = (InputStream) this._invoke(_out);
						// The Long is unmarshalled as a value, and its null state is preserved.
						return (Long) _in.read_value();
					} catch (final ApplicationException appEx) {
						try {
							_in = (InputStream) appEx.getInputStream();
							final String _id2 = _in.read_string();
							throw new UnexpectedException(_id2);
						} catch (final SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (final RemarshalException remarshalEx) {
						continue;
					} catch (final SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					} finally {
						this._releaseReply(_in);
					}
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Declares BusinessException and FnoNotFoundException. Remotely, the reply id selects which
	 * one to unmarshal, and locally the copied exception is tested by type. Anything else becomes
	 * UnexpectedException or a wrapped exception.
	 */
	public Document findDocumentByLiteDocRegisterNumber(String litedocRegisterNumber)
			throws BusinessException, FnoNotFoundException {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					final ServantObject _so = _servant_preinvoke("findDocumentByLiteDocRegisterNumber",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (_so == null) {
						// servant not available locally, retry the call
						continue;
					}

					try {
						// The returned Document is copied before it reaches the caller.
						return (Document) Util.copyObject(
								((FnoDataFacade) _so.servant).findDocumentByLiteDocRegisterNumber(litedocRegisterNumber),
								this._orb());
					} catch (final Throwable _ex) {
						final Object copied = Util.copyObject(_ex, this._orb());
						// BusinessException is checked before FnoNotFoundException; each branch
						// throws the copied object itself.
						if (copied instanceof BusinessException) {
							throw (BusinessException) copied;
						}
						if (copied instanceof FnoNotFoundException) {
							throw (FnoNotFoundException) copied;
						}
						// Throwables that are neither declared type are converted by
						// wrapException.
						throw Util.wrapException((Throwable) copied);
					} finally {
						this._servant_postinvoke(_so);
					}
				} else {
					InputStream _in = null;

					try {
						final OutputStream _out = (OutputStream) this._request("findDocumentByLiteDocRegisterNumber", true);
						_out.write_value((Serializable) litedocRegisterNumber);
						_in = (InputStream) this._invoke(_out);
						return (Document) _in.read_value();
					} catch (final ApplicationException appEx) {
						try {
							_in = (InputStream) appEx.getInputStream();
							final String _id2 = _in.read_string();
							// The reply id chooses which declared exception value to read from the
							// stream.
							if (_id2.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
								throw (BusinessException) _in.read_value();
							} else if (_id2.equals("IDL:com/epam/sono/business/util/exception/FnoNotFoundEx:1.0")) {
								throw (FnoNotFoundException) _in.read_value();
							} else {
								// Ids matching neither declared exception produce
								// UnexpectedException.
								throw new UnexpectedException(_id2);
							}
						} catch (final SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (final RemarshalException remarshalEx) {
						continue;
					} catch (final SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					} finally {
						this._releaseReply(_in);
					}
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Resolves a register number to an FnoData id as a Long. Neither the String argument nor the
	 * Long result is copied locally, and no application exception is declared.
	 */
	public Long findFnoDataIdByRegisterNumber(String registerNumber) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					final ServantObject _so = _servant_preinvoke("findFnoDataIdByRegisterNumber",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (_so == null) {
						// servant not available locally, retry the call
						continue;
					}

					try {
						// Both values crossing the local call are immutable, so the servant result
						// is returned as it is.
						return ((FnoDataFacade) _so.servant).findFnoDataIdByRegisterNumber(registerNumber);
					} catch (final Throwable _ex) {
						throw Util.wrapException((Throwable) Util.copyObject(_ex, this._orb()));
					} finally {
						this._servant_postinvoke(_so);
					}
				} else {
					InputStream _in = null;

					try {
						final OutputStream _out = (OutputStream) this._request("findFnoDataIdByRegisterNumber", true);
						_out.write_value((Serializable) registerNumber);
						_in = (InputStream) this._invoke(_out);
						// The Long comes back as a value, which may be null.
						return (Long) _in.read_value();
					} catch (final ApplicationException appEx) {
						try {
							_in = (InputStream) appEx.getInputStream();
							final String _id2 = _in.read_string();
							throw new UnexpectedException(_id2);
						} catch (final SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (final RemarshalException remarshalEx) {
						continue;
					} catch (final SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					} finally {
						this._releaseReply(_in);
					}
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Loads a Document by Long id. The result is copied on the local path and unmarshalled as a
	 * value on the remote path.
	 */
	public Document findDocumentById(Long id) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					final ServantObject _so = _servant_preinvoke("findDocumentById",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (_so == null) {
						// servant not available locally, retry the call
						continue;
					}

					try {
						// The copy gives the caller a Document the servant can no longer reach.
						return (Document) Util.copyObject(((FnoDataFacade) _so.servant).findDocumentById(id), this._orb());
					} catch (final Throwable _ex) {
						throw Util.wrapException((Throwable) Util.copyObject(_ex, this._orb()));
					} finally {
						this._servant_postinvoke(_so);
					}
				} else {
					InputStream _in = null;

					try {
						final OutputStream _out = (OutputStream) this._request("findDocumentById", true);
						_out.write_value((Serializable) id);
						_in = (InputStream) this._invoke(_out);
						// The reply cast assumes a Document value for this operation.
						return (Document) _in.read_value();
					} catch (final ApplicationException appEx) {
						try {
							_in = (InputStream) appEx.getInputStream();
							final String _id2 = _in.read_string();
							throw new UnexpectedException(_id2);
						} catch (final SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (final RemarshalException remarshalEx) {
						continue;
					} catch (final SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					} finally {
						this._releaseReply(_in);
					}
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns a List for a docId. The result is read as an abstract interface remotely and copied
	 * locally, and no application exception is declared.
	 */
	@Override
	public List findChargeDocumentByDocId(Long docId) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) this._request("findChargeDocumentByDocId", true);
							out.write_value((Serializable) docId);

							in = (InputStream) this._invoke(out);

							// Lists cross IIOP as abstract interfaces, hence
							// read_abstract_interface.
							return (List) in.read_abstract_interface();
						} catch (ApplicationException ex) {
							in = (InputStream) ex.getInputStream();
							String _id = in.read_string();
							throw new UnexpectedException(_id);
						} catch (RemarshalException ex) {
							// the request has to be sent again
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						// Releases the exception reply when one was read; otherwise _releaseReply
						// receives null.
						this._releaseReply(in);
					}
				} else {
					ServantObject so = this._servant_preinvoke("findChargeDocumentByDocId",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (so == null) {
						// no local servant available, try again
						continue;
					}
					try {
						// The list copy detaches the caller from the servant's collection.
						return (List) Util.copyObject(
								((FnoDataFacade) so.servant).findChargeDocumentByDocId(docId),
								this._orb());
					} catch (Throwable ex) {
						throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
					} finally {
						this._servant_postinvoke(so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns a Long for a docId. Locally, the Long result passes uncopied; remotely, it is a
	 * value read from the reply.
	 */
	@Override
	public Long findSyncServerIdByDocId(Long docId) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) this._request("findSyncServerIdByDocId", true);
							out.write_value((Serializable) docId);

							in = (InputStream) this._invoke(out);

							// A null result survives the trip as a null value.
							return (Long) in.read_value();
						} catch (ApplicationException ex) {
							in = (InputStream) ex.getInputStream();
							String _id = in.read_string();
							throw new UnexpectedException(_id);
						} catch (RemarshalException ex) {
							// the request has to be sent again
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				} else {
					ServantObject so = this._servant_preinvoke("findSyncServerIdByDocId",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (so == null) {
						// no local servant available, try again
						continue;
					}
					try {
						// The Long result is immutable, so it is returned directly.
						return ((FnoDataFacade) so.servant).findSyncServerIdByDocId(docId);
					} catch (Throwable ex) {
						throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
					} finally {
						this._servant_postinvoke(so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Sends a Recall, its search parameters and a Map. The Map goes through writeAbstractObject as
	 * an abstract interface, while the other two arguments are values. Locally, all three are
	 * copied together before the servant call, and BusinessException is the one declared failure.
	 */
	@Override
	public void recallDocument(Recall recall, DocumentSearchForRecallParameters searchParams, Map map)
			throws BusinessException {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) this._request("recallDocument", true);
							out.write_value((Serializable) recall);
							out.write_value((Serializable) searchParams);
							// The Map is written as an abstract interface, matching its interface
							// type.
							Util.writeAbstractObject(out, map);

							// A void call, so the reply stream is not read on success.
							this._invoke(out);

							return;
						} catch (ApplicationException ex) {
							in = (InputStream) ex.getInputStream();
							String _id = in.read_string();
							// The BusinessException value follows the id in the exception reply.
							if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
								throw (BusinessException) in.read_value();
							else {
								throw new UnexpectedException(_id);
							}
						} catch (RemarshalException ex) {
							// the request has to be sent again
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				} else {
					ServantObject so = this._servant_preinvoke("recallDocument",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (so == null) {
						// no local servant available, try again
						continue;
					}
					try {
						// One copyObjects call copies all three arguments so their shared
						// references stay consistent in the copies.
						Object[] _temp = Util.copyObjects(new Object[] { recall, searchParams, map },
								this._orb());
						((FnoDataFacade) so.servant).recallDocument(
								(Recall) _temp[0],
								(DocumentSearchForRecallParameters) _temp[1],
								(Map) _temp[2]);
						return;
					} catch (Throwable ex) {
						Object copy = Util.copyObject(ex, this._orb());
						// A BusinessException is rethrown under its declared type after copying.
						if (copy instanceof BusinessException)
							throw (BusinessException) copy;
						else {
							throw Util.wrapException((Throwable) copy);
						}
					} finally {
						this._servant_postinvoke(so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Passes a RecallException as an ordinary argument value together with the recall and the
	 * search parameters. All three are copied locally, and no exception is declared as thrown.
	 */
	@Override
	public void processRecallException(RecallException e, Recall recall, DocumentSearchForRecallParameters searchParams) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) this._request("processRecallException", true);
							// The exception object is sent as serialized data, as an argument
							// value, not thrown.
							out.write_value((Serializable) e);
							out.write_value((Serializable) recall);
							out.write_value((Serializable) searchParams);

							this._invoke(out);

							return;
						} catch (ApplicationException ex) {
							in = (InputStream) ex.getInputStream();
							String _id = in.read_string();
							throw new UnexpectedException(_id);
						} catch (RemarshalException ex) {
							// the request has to be sent again
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				} else {
					ServantObject so = this._servant_preinvoke("processRecallException",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (so == null) {
						// no local servant available, try again
						continue;
					}
					try {
						// Copies the exception, the recall and the parameters in one pass, in the
						// order the servant call reads them.
						Object[] _temp = Util.copyObjects(new Object[] { e, recall, searchParams },
								this._orb());
						((FnoDataFacade) so.servant).processRecallException(
								(RecallException) _temp[0],
								(Recall) _temp[1],
								(DocumentSearchForRecallParameters) _temp[2]);
						return;
					} catch (Throwable ex) {
						throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
					} finally {
						this._servant_postinvoke(so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Sends a single Recall value. Locally, the Recall is copied inline within the servant call,
	 * and no application exception is declared.
	 */
	@Override
	public void saveRecall(Recall recall) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						try {
							OutputStream out = (OutputStream) this._request("saveRecall", true);
							// The Recall is serialized whole into the request.
							out.write_value((Serializable) recall);

							// Nothing is read from the reply, since the operation is void.
							this._invoke(out);
							return;
						} catch (ApplicationException ex) {
							in = (InputStream) ex.getInputStream();
							String _id = in.read_string();
							throw new UnexpectedException(_id);
						} catch (RemarshalException ex) {
							// the request has to be sent again
							continue;
						}
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						this._releaseReply(in);
					}
				} else {
					ServantObject so = this._servant_preinvoke("saveRecall",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (so == null) {
						// no local servant available, try again
						continue;
					}
					try {
						((FnoDataFacade) so.servant).saveRecall(
								(Recall) Util.copyObject(recall, this._orb()));
						return;
					} catch (Throwable ex) {
						throw Util.wrapException((Throwable) Util.copyObject(ex, this._orb()));
					} finally {
						this._servant_postinvoke(so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

    /**
     * Returns a primitive boolean read with read_boolean, so the reply carries no null case.
     * Locally, a null servant skips the inner block, the if finishes, and the loop starts another
     * pass. A remarshal leaves an empty catch, which has the same effect.
     */
    public boolean isAuditExists(FnoData data) {
        try {
            // repeats when the request has to be remarshalled or no local servant is available
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("isAuditExists", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (servantObject != null) {
                        Object thrown;
                        try {
                            // The FnoData argument is copied so the servant cannot change the
                            // caller's object.
                            FnoData dataCopy = (FnoData) Util.copyObject(data, _orb());
                            boolean result = ((FnoDataFacade) servantObject.servant).isAuditExists(dataCopy);
                            return result;
                        } catch (Throwable ex) {
                            thrown = ex;
                            // The exception is copied through the ORB, then wrapped.
                            throw Util.wrapException((Throwable) Util.copyObject((Throwable) thrown, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                } else {
                    InputStream in = null;
                    boolean result;
                    try {
                        OutputStream out = (OutputStream) _request("isAuditExists", true);
                        out.write_value((Serializable) data);
                        in = (InputStream) _invoke(out);
                        // A boolean reply is one octet, read directly into the primitive result.
                        result = in.read_boolean();
                        return result;
                    } catch (ApplicationException applicationException) {
                        try {
                            in = (InputStream) applicationException.getInputStream();
                            String message = in.read_string();
                            throw new UnexpectedException(message);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshalException) {
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Same as isAuditExists but keyed by a Long docId, which needs no copy. The reply is a CDR
     * boolean.
     */
    public boolean isAuditExistsByDocId(Long docId) {
        try {
            // repeats when the request has to be remarshalled or no local servant is available
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("isAuditExistsByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (servantObject != null) {
                        Object thrown;
                        try {
                            // The primitive result and the immutable id cross the local call
                            // without any copying.
                            boolean result = ((FnoDataFacade) servantObject.servant).isAuditExistsByDocId(docId);
                            return result;
                        } catch (Throwable ex) {
                            thrown = ex;
                            throw Util.wrapException((Throwable) Util.copyObject((Throwable) thrown, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                } else {
                    InputStream in = null;
                    boolean result;
                    try {
                        OutputStream out = (OutputStream) _request("isAuditExistsByDocId", true);
                        out.write_value((Serializable) docId);
                        in = (InputStream) _invoke(out);
                        // The boolean result is read straight from the reply stream.
                        result = in.read_boolean();
                        return result;
                    } catch (ApplicationException applicationException) {
                        try {
                            in = (InputStream) applicationException.getInputStream();
                            String message = in.read_string();
                            throw new UnexpectedException(message);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshalException) {
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * A no-argument getter. Under the Java-to-IDL mapping it becomes the attribute accessor
     * "_get_allCbcCodes" on both paths, not "getAllCbcCodes". Renaming the method therefore
     * changes the operation name the server must accept.
     */
    public List getAllCbcCodes() {
        try {
            // repeats when the request has to be remarshalled or no local servant is available
            while (true) {
                if (Util.isLocal(this)) {
                    // The local servant lookup uses the same accessor name as the remote request.
                    ServantObject servantObject = _servant_preinvoke("_get_allCbcCodes", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (servantObject != null) {
                        Object thrown;
                        try {
                            // The returned list is copied, as in the other List-returning methods.
                            List result = (List) Util.copyObject(((FnoDataFacade) servantObject.servant).getAllCbcCodes(), _orb());
                            return result;
                        } catch (Throwable ex) {
                            thrown = ex;
                            throw Util.wrapException((Throwable) Util.copyObject((Throwable) thrown, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                } else {
                    InputStream in = null;
                    try {
                        // No arguments are written; the accessor name alone identifies the
                        // request.
                        OutputStream out = (OutputStream) _request("_get_allCbcCodes", true);
                        in = (InputStream) _invoke(out);
                        Object value = in.read_abstract_interface();
                        List result = (List) value;
                        return result;
                    } catch (ApplicationException applicationException) {
                        try {
                            in = (InputStream) applicationException.getInputStream();
                            String message = in.read_string();
                            throw new UnexpectedException(message);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshalException) {
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Sends an AuditJournalRecord and returns a List. The record is copied before the local call,
     * and the List is read as an abstract interface remotely.
     */
    public List findFnoCodesByAudit(AuditJournalRecord record) {
        try {
            // repeats when the request has to be remarshalled or no local servant is available
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("findFnoCodesByAudit", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (servantObject != null) {
                        Object thrown;
                        try {
                            // The record copy isolates the caller from changes the servant might
                            // make.
                            AuditJournalRecord recordCopy = (AuditJournalRecord) Util.copyObject(record, _orb());
                            List result = (List) Util.copyObject(((FnoDataFacade) servantObject.servant).findFnoCodesByAudit(recordCopy), _orb());
                            return result;
                        } catch (Throwable ex) {
                            thrown = ex;
                            throw Util.wrapException((Throwable) Util.copyObject((Throwable) thrown, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                } else {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("findFnoCodesByAudit", true);
                        // The record is the single value argument.
                        out.write_value((Serializable) record);
                        in = (InputStream) _invoke(out);
                        Object value = in.read_abstract_interface();
                        List result = (List) value;
                        return result;
                    } catch (ApplicationException applicationException) {
                        try {
                            in = (InputStream) applicationException.getInputStream();
                            String message = in.read_string();
                            throw new UnexpectedException(message);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshalException) {
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Takes RecallSearchParameters and returns a List. It follows the same copy-in, copy-out
     * scheme as findFnoCodesByAudit.
     */
    public List findRecalls(RecallSearchParameters parameters) {
        try {
            // repeats when the request has to be remarshalled or no local servant is available
            while (true) {
                if (Util.isLocal(this)) {
                    ServantObject servantObject = _servant_preinvoke("findRecalls", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (servantObject != null) {
                        Object thrown;
                        try {
                            // The parameters are copied so the servant cannot change the caller's
                            // search object.
                            RecallSearchParameters parametersCopy = (RecallSearchParameters) Util.copyObject(parameters, _orb());
                            List result = (List) Util.copyObject(((FnoDataFacade) servantObject.servant).findRecalls(parametersCopy), _orb());
                            return result;
                        } catch (Throwable ex) {
                            thrown = ex;
                            throw Util.wrapException((Throwable) Util.copyObject((Throwable) thrown, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                } else {
                    InputStream in = null;
                    try {
                        OutputStream out = (OutputStream) _request("findRecalls", true);
                        // The parameters are written as one value.
                        out.write_value((Serializable) parameters);
                        in = (InputStream) _invoke(out);
                        Object value = in.read_abstract_interface();
                        List result = (List) value;
                        return result;
                    } catch (ApplicationException applicationException) {
                        try {
                            in = (InputStream) applicationException.getInputStream();
                            String message = in.read_string();
                            throw new UnexpectedException(message);
                        } catch (SystemException systemException) {
                            throw Util.mapSystemException(systemException);
                        }
                    } catch (RemarshalException remarshalException) {
                    } catch (SystemException systemException) {
                        throw Util.mapSystemException(systemException);
                    } finally {
                        _releaseReply(in);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Saves a Document and returns the server's Long. Locally, the Document is copied before the
     * call, but the Long result is not. Remotely, an exception reply's id is read and thrown
     * inside UnexpectedException in a single expression.
     */
    @Override
    public Long saveDocumentDoc(Document doc) {
        try {
            // retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream localInputStream = null;
                    try {
                        try {
                            OutputStream localOutputStream = (OutputStream) this._request("saveDocumentDoc", true);
                            localOutputStream.write_value((Serializable) doc);
                            localInputStream = (InputStream) _invoke(localOutputStream);
                            return (Long) localInputStream.read_value();
                        } catch (ApplicationException localApplicationException) {
                            localInputStream = (InputStream) localApplicationException.getInputStream();
                            // The exception id becomes the message of UnexpectedException.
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
                    ServantObject localServantObject = _servant_preinvoke("saveDocumentDoc",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (localServantObject == null) {
                        continue;
                    }
                    try {
                        // The copy keeps server-side changes to the Document away from the caller.
                        Document localDocument = (Document) Util.copyObject(doc, _orb());
                        return ((FnoDataFacade) localServantObject.servant).saveDocumentDoc(localDocument);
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

    /**
     * Sends payload bytes, a docId and a TabDocStatus. Locally, the array and the status are
     * copied while the Long docId is not. Returns the server's Long.
     */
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
                            localOutputStream.write_value((Serializable) fnoData);
                            localOutputStream.write_value((Serializable) docId);
                            // The status is written as a value after the id, in parameter order.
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
                        // The array and the status object are copied together; the indexes follow
                        // the literal's order.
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

    /**
     * Same request and copy shape as saveDocumentDoc under a separate operation name, so the
     * server dispatches it to a different method.
     */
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
                            // The Document is serialized as the single argument.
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
                        // A fresh Document copy is handed to the servant.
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

    /**
     * Returns a List for a docId. The list is read as an abstract interface remotely and copied
     * locally.
     */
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
                            // The reply's List is read as an abstract interface and cast.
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
                        // The id goes uncopied and the result list is copied in one expression.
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

    /**
     * Sends one FnoError value and reads nothing back. Locally, the error object is copied before
     * the servant sees it.
     */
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
                            // The void call needs no reply stream, so localInputStream stays null
                            // on success.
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
                        // Copying keeps the caller's FnoError untouched by anything the servant
                        // does.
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

    /**
     * A void call taking one Long. Locally, there is no copying, and the return after the try and
     * finally runs only when the servant did not throw.
     */
    @java.lang.Override
    public void unlockDoc(java.lang.Long documentId) {
    // checked exceptions are passed on without being declared
    try {
    while(true) {
        if (!Util.isLocal(this)) {
            org.omg.CORBA.portable.InputStream _in = null;
            try {
                try {
                    // _request returns the base portable stream, so each write below casts it to
                    // the CORBA_2_3 type that has write_value(Serializable).
                    org.omg.CORBA.portable.OutputStream _out = _request("unlockDoc",true);
                    ((org.omg.CORBA_2_3.portable.OutputStream) _out).write_value((java.io.Serializable)documentId);
                    // Success is a normal return from _invoke, since there is no result to read.
                    _invoke(_out);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                    _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    java.lang.String _exception_id = _in.read_string();
                    throw new java.rmi.UnexpectedException(_exception_id);
                } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                }
            } catch(org.omg.CORBA.SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply(_in);
            }
        } else {
            // The fully qualified names here refer to the same types imported elsewhere in the
            // file.
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("unlockDoc",class$("com.epam.sono.facade.api.FnoDataFacade"));
            if (_so == null) {
                continue;
            }
            try {
                ((com.epam.sono.facade.api.FnoDataFacade) _so.servant).unlockDoc(documentId);
            } catch(java.lang.Throwable ex) {
                // Servant exceptions are copied, then wrapped, because none is declared.
                throw Util.wrapException((java.lang.Throwable)Util.copyObject(ex, _orb()));
            } finally {
                _servant_postinvoke(_so);
            }
            // Reached only when the servant call completed without throwing.
            return;
        }
    }
    } catch (java.lang.Throwable undeclared$) {
        throw rethrow$(undeclared$);
    }
}

    /**
     * Adds a ClientLoggingDataDto after the document id. Locally, that DTO is copied while the
     * Long is not.
     */
    @java.lang.Override
    public void unlockDocWithIpInfo(java.lang.Long documentId, com.epam.sono.business.common.logging.ClientLoggingDataDto clientLoggingData) {
    try {
    while(true) {
        if (!Util.isLocal(this)) {
            org.omg.CORBA.portable.InputStream _in = null;
            try {
                try {
                    org.omg.CORBA.portable.OutputStream _out = _request("unlockDocWithIpInfo",true);
                    ((org.omg.CORBA_2_3.portable.OutputStream) _out).write_value((java.io.Serializable)documentId);
                    ((org.omg.CORBA_2_3.portable.OutputStream) _out).write_value((java.io.Serializable)clientLoggingData);
                    _invoke(_out);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                    _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    java.lang.String _exception_id = _in.read_string();
                    throw new java.rmi.UnexpectedException(_exception_id);
                } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                }
            } catch(org.omg.CORBA.SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply(_in);
            }
        } else {
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("unlockDocWithIpInfo",class$("com.epam.sono.facade.api.FnoDataFacade"));
            if (_so == null) {
                continue;
            }
            try {
                // Only the logging DTO needs copying, since documentId is an immutable Long.
                com.epam.sono.business.common.logging.ClientLoggingDataDto _clientLoggingData_copy = (com.epam.sono.business.common.logging.ClientLoggingDataDto) Util.copyObject(clientLoggingData, _orb());
                ((com.epam.sono.facade.api.FnoDataFacade) _so.servant).unlockDocWithIpInfo(documentId,_clientLoggingData_copy);
            } catch(java.lang.Throwable ex) {
                throw Util.wrapException((java.lang.Throwable)Util.copyObject(ex, _orb()));
            } finally {
                _servant_postinvoke(_so);
            }
            // Returns after postinvoke once the servant call has succeeded.
            return;
        }
    }
    } catch (java.lang.Throwable undeclared$) {
        throw rethrow$(undeclared$);
    }
}

    /**
     * Declares LockedDeclarationException, recognised by its repository id remotely and by
     * instanceof locally; everything else becomes UnexpectedException or is wrapped. The docId is
     * not copied.
     */
    @java.lang.Override
    public void lockDocument(java.lang.Long docId) throws com.epam.sono.business.util.exception.LockedDeclarationException {
    try {
    while(true) {
        if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                try {
                    org.omg.CORBA.portable.OutputStream _out = _request("lockDocument",true);
                    ((org.omg.CORBA_2_3.portable.OutputStream) _out).write_value((java.io.Serializable)docId);
                    _invoke(_out);
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                    _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    java.lang.String _exception_id = _in.read_string();
                    // A reply naming LockedDeclarationException is unmarshalled and thrown as that
                    // type.
                    if (_exception_id.equals("IDL:com/epam/sono/business/util/exception/LockedDeclarationEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.LockedDeclarationException)_in.read_value();
                    }
                    throw new java.rmi.UnexpectedException(_exception_id);
                } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                }
            } catch(org.omg.CORBA.SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply(_in);
            }
        } else {
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("lockDocument",class$("com.epam.sono.facade.api.FnoDataFacade"));
            if (_so == null) {
                continue;
            }
            try {
                ((com.epam.sono.facade.api.FnoDataFacade) _so.servant).lockDocument(docId);
            } catch(java.lang.Throwable ex) {
                java.lang.Object _ex = Util.copyObject(ex, _orb());
                // The copied exception keeps its declared type when rethrown.
                if (_ex instanceof com.epam.sono.business.util.exception.LockedDeclarationException) {
                    throw (com.epam.sono.business.util.exception.LockedDeclarationException)_ex;
                } else {
                    throw Util.wrapException((java.lang.Throwable)_ex);
                }
            } finally {
                _servant_postinvoke(_so);
            }
            return;
        }
    }
    } catch (java.lang.Throwable undeclared$) {
        throw rethrow$(undeclared$);
    }
}

    /**
     * Returns a List for a document id. The result is read as an abstract interface remotely and
     * copied locally; nothing is declared.
     */
    @java.lang.Override
    public java.util.List getChargeListByDocumentID(java.lang.Long documentId) {
    try {
    while(true) {
        if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                try {
                    org.omg.CORBA.portable.OutputStream _out = _request("getChargeListByDocumentID",true);
                    ((org.omg.CORBA_2_3.portable.OutputStream) _out).write_value((java.io.Serializable)documentId);
                    _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                    // The result is cast to List after abstract-interface decoding.
                    java.util.List _result = (java.util.List)_in.read_abstract_interface();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                    _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    java.lang.String _exception_id = _in.read_string();
                    throw new java.rmi.UnexpectedException(_exception_id);
                } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                }
            } catch(org.omg.CORBA.SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply(_in);
            }
        } else {
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getChargeListByDocumentID",class$("com.epam.sono.facade.api.FnoDataFacade"));
            if (_so == null) {
                continue;
            }
            try {
                java.util.List _result = ((com.epam.sono.facade.api.FnoDataFacade) _so.servant).getChargeListByDocumentID(documentId);
                // The copy detaches the returned list from the servant.
                return (java.util.List)Util.copyObject(_result, _orb());
            } catch(java.lang.Throwable ex) {
                throw Util.wrapException((java.lang.Throwable)Util.copyObject(ex, _orb()));
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    } catch (java.lang.Throwable undeclared$) {
        throw rethrow$(undeclared$);
    }
}

    /**
     * Sends a Document and a registry-type enum, reads a boolean, and declares
     * NoInitialIDFoundException. Locally, both arguments are copied together and the boolean is
     * returned directly.
     */
    @java.lang.Override
    public boolean generateStornoRegistry(com.epam.sono.business.entity.fnodata.Document doc,com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum registryType) throws com.epam.sono.business.util.exception.NoInitialIDFoundException {
    try {
    while(true) {
        if (!Util.isLocal(this)) {
            org.omg.CORBA_2_3.portable.InputStream _in = null;
            try {
                try {
                    org.omg.CORBA.portable.OutputStream _out = _request("generateStornoRegistry",true);
                    ((org.omg.CORBA_2_3.portable.OutputStream) _out).write_value((java.io.Serializable)doc);
                    ((org.omg.CORBA_2_3.portable.OutputStream) _out).write_value((java.io.Serializable)registryType);
                    _in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_out);
                    // The primitive boolean reply is read with read_boolean.
                    boolean _result = _in.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                    _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    java.lang.String _exception_id = _in.read_string();
                    // The repository id picks out the one declared exception; any other id
                    // produces UnexpectedException.
                    if (_exception_id.equals("IDL:com/epam/sono/business/util/exception/NoInitialIDFoundEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.NoInitialIDFoundException)_in.read_value();
                    }
                    throw new java.rmi.UnexpectedException(_exception_id);
                } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                }
            } catch(org.omg.CORBA.SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply(_in);
            }
        } else {
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("generateStornoRegistry",class$("com.epam.sono.facade.api.FnoDataFacade"));
            if (_so == null) {
                continue;
            }
            try {
                // The document and the enum are copied in one call, and index order matches the
                // literal.
                java.lang.Object[] _args__ = Util.copyObjects(new java.lang.Object[]{doc, registryType}, _orb());
                com.epam.sono.business.entity.fnodata.Document _doc_copy = (com.epam.sono.business.entity.fnodata.Document) _args__[0];
                com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum _registryType_copy = (com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum) _args__[1];
                boolean _result = ((com.epam.sono.facade.api.FnoDataFacade) _so.servant).generateStornoRegistry(_doc_copy,_registryType_copy);
                return _result;
            } catch(java.lang.Throwable ex) {
                java.lang.Object _ex = Util.copyObject(ex, _orb());
                if (_ex instanceof com.epam.sono.business.util.exception.NoInitialIDFoundException) {
                    throw (com.epam.sono.business.util.exception.NoInitialIDFoundException)_ex;
                } else {
                    throw Util.wrapException((java.lang.Throwable)_ex);
                }
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    } catch (java.lang.Throwable undeclared$) {
        throw rethrow$(undeclared$);
    }
}

    /**
     * Sends userLogin, an Integer docId and a Long[] as values, and reads a boolean. The Integer
     * here differs from the Long ids used elsewhere, and the server must expect an Integer value.
     * The RemarshalException handler sits on the outer try, so a remarshal still passes through
     * the finally before the loop repeats.
     */
    @Override
    public boolean isDocumentKindsValid(String userLogin, Integer docId, Long[] docKinds) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("isDocumentKindsValid", true);
                            out.write_value((Serializable) userLogin);
                            out.write_value((Serializable) docId);
                            // The Long[] array is written as one value.
                            out.write_value((Serializable) docKinds);
                            in = (InputStream) _invoke(out);
                            // The boolean reply is read directly.
                            return in.read_boolean();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String command = in.read_string();
                            throw new UnexpectedException(command);
                        }
                    } catch (RemarshalException ex) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
                // Reached only when local, since the remote block always returns, throws or
                // continues.
                ServantObject so = _servant_preinvoke("isDocumentKindsValid",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // The mutable array is copied; the String and the Integer are immutable and
                    // passed as they are.
                    Long[] docKindsCopy = (Long[]) Util.copyObject(docKinds, _orb());
                    return ((FnoDataFacade) so.servant).isDocumentKindsValid(userLogin, docId, docKindsCopy);
                } catch (Throwable ex) {
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Takes ListProperties and returns a List, unlike findDocuments, which returns a ListModel.
     * The properties are copied locally and the result is copied back.
     */
    public List findDocumentList(ListProperties properties) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("findDocumentList", true);
                            out.write_value((Serializable) properties);
                            in = (InputStream) _invoke(out);
                            // The List result is read as an abstract interface rather than a
                            // value.
                            return (List) in.read_abstract_interface();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String command = in.read_string();
                            throw new UnexpectedException(command);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject so = _servant_preinvoke("findDocumentList",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // The properties copy is what the servant receives.
                    ListProperties propertiesCopy = (ListProperties) Util.copyObject(properties, _orb());
                    return (List) Util.copyObject(((FnoDataFacade) so.servant)
                            .findDocumentList(propertiesCopy), _orb());
                } catch (Throwable ex) {
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends docId, versionId, depCode and regDate as values and reads nothing back. Locally, only
     * the mutable Date is copied.
     */
    public void certifyDocument(Long docId, Long versionId, String depCode, Date regDate) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("certifyDocument", true);
                            out.write_value((Serializable) docId);
                            out.write_value((Serializable) versionId);
                            out.write_value((Serializable) depCode);
                            // The Date goes last, in parameter order, as a serialized value.
                            out.write_value((Serializable) regDate);
                            _invoke(out);
                            return;
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String command = in.read_string();
                            throw new UnexpectedException(command);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject so = _servant_preinvoke("certifyDocument",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // Date is mutable, so the servant works on its own copy.
                    Date regDateCopy = (Date) Util.copyObject(regDate, _orb());
                    ((FnoDataFacade) so.servant).certifyDocument(docId, versionId, depCode, regDateCopy);
                    return;
                } catch (Throwable ex) {
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the authority Stub type, which is a different class from the javax.rmi.CORBA.Stub
     * this class extends; that is why the name is fully qualified. The result is copied locally
     * and read as a value remotely.
     */
    public com.epam.sono.business.entity.fnodata.authority.Stub findStubByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("findStubByDocId", true);
                            out.write_value((Serializable) docId);
                            in = (InputStream) _invoke(out);
                            // The fully qualified cast selects the authority Stub type, not the
                            // CORBA base class.
                            return (com.epam.sono.business.entity.fnodata.authority.Stub) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String command = in.read_string();
                            throw new UnexpectedException(command);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject so = _servant_preinvoke("findStubByDocId",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // The returned object is copied through the ORB before it reaches the caller.
                    return (com.epam.sono.business.entity.fnodata.authority.Stub) Util.copyObject(
                            ((FnoDataFacade) so.servant).findStubByDocId(docId), _orb());
                } catch (Throwable ex) {
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a String code for a docId. Locally, the String result is returned uncopied, since
     * Strings are immutable.
     */
    public String findFnoCodeByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("findFnoCodeByDocId", true);
                            out.write_value((Serializable) docId);
                            in = (InputStream) _invoke(out);
                            // The String comes back as a value, so null is possible.
                            return (String) in.read_value();
                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String command = in.read_string();
                            throw new UnexpectedException(command);
                        }
                    } catch (RemarshalException ex) {
                        continue;
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(in);
                    }
                }
                ServantObject so = _servant_preinvoke("findFnoCodeByDocId",
                        class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (so == null) {
                    continue;
                }
                try {
                    // Neither the Long argument nor the String result needs copying.
                    return ((FnoDataFacade) so.servant).findFnoCodeByDocId(docId);
                } catch (Throwable ex) {
                    throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns an Integer version for a docId. The Integer is returned directly on the local path
     * and read as a value remotely.
     */
    public Integer findFnoVersionByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("findFnoVersionByDocId", true);
                            _out.write_value((Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            // A boxed Integer is read as a value and may be null.
                            Integer _result = (Integer) _in.read_value();
                            return _result;
                        } catch (ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFnoVersionByDocId",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        // no local servant available, retry the call
                        continue;
                    }
                    try {
                        Integer _result = null;
                        // The servant reference is cast once and then called.
                        FnoDataFacade _self = (FnoDataFacade) _so.servant;
                        _result = _self.findFnoVersionByDocId(docId);
                        return _result;
                    } catch (Throwable _ex) {
                        Object _orbex = Util.copyObject(_ex, _orb());
                        throw Util.wrapException((Throwable) _orbex);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a String for a docId, with neither value copied locally.
     */
    public String getPayerName(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getPayerName", true);
                            _out.write_value((Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            // The String reply is read as a value.
                            String _result = (String) _in.read_value();
                            return _result;
                        } catch (ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getPayerName",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        // no local servant available, retry the call
                        continue;
                    }
                    try {
                        String _result = null;
                        FnoDataFacade _self = (FnoDataFacade) _so.servant;
                        // The immutable String result is returned without a copy.
                        _result = _self.getPayerName(docId);
                        return _result;
                    } catch (Throwable _ex) {
                        Object _orbex = Util.copyObject(_ex, _orb());
                        throw Util.wrapException((Throwable) _orbex);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends docId and packageUUID and returns a parsed FnoData, declaring SaveDocumentException.
     * Locally, the FnoData result is copied and that exception is rethrown under its own type.
     */
    public FnoData getParsedDocument(Long docId, String packageUUID) throws SaveDocumentException {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getParsedDocument", true);
                            _out.write_value((Serializable) docId);
                            _out.write_value((Serializable) packageUUID);
                            _in = (InputStream) _invoke(_out);
                            FnoData _result = (FnoData) _in.read_value();
                            return _result;
                        } catch (ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            // Only the SaveDocumentException id is decoded; any other id produces
                            // UnexpectedException.
                            if (_exception_id.equals("IDL:com/epam/sono/business/util/exception/SaveDocumentEx:1.0")) {
                                throw (SaveDocumentException) _in.read_value();
                            } else {
                                throw new UnexpectedException(_exception_id);
                            }
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getParsedDocument",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        // no local servant available, retry the call
                        continue;
                    }
                    try {
                        FnoData _result = null;
                        FnoDataFacade _self = (FnoDataFacade) _so.servant;
                        _result = _self.getParsedDocument(docId, packageUUID);
                        // The FnoData result is copied before it reaches the caller.
                        return (FnoData) Util.copyObject(_result, _orb());
                    } catch (Throwable _ex) {
                        Object _orbex = Util.copyObject(_ex, _orb());
                        // The declared exception keeps its type after copying; others are wrapped.
                        if (_orbex instanceof SaveDocumentException) {
                            throw (SaveDocumentException) _orbex;
                        }
                        throw Util.wrapException((Throwable) _orbex);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a VatUnregReasonEnum for a docId. The enum result is copied locally and read as a
     * value remotely.
     */
    public VatUnregReasonEnum getVatUnregReason(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getVatUnregReason", true);
                            _out.write_value((Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            // The enum is unmarshalled as a serialized value.
                            VatUnregReasonEnum _result = (VatUnregReasonEnum) _in.read_value();
                            return _result;
                        } catch (ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getVatUnregReason",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        // no local servant available, retry the call
                        continue;
                    }
                    try {
                        VatUnregReasonEnum _result = null;
                        FnoDataFacade _self = (FnoDataFacade) _so.servant;
                        _result = _self.getVatUnregReason(docId);
                        // The enum result goes through copyObject like other object results.
                        return (VatUnregReasonEnum) Util.copyObject(_result, _orb());
                    } catch (Throwable _ex) {
                        Object _orbex = Util.copyObject(_ex, _orb());
                        throw Util.wrapException((Throwable) _orbex);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a String register number for a docId, with no copying on the local path.
     */
    public String findRegisterNumberByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("findRegisterNumberByDocId", true);
                            _out.write_value((Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            // The register number is read as a String value.
                            String _result = (String) _in.read_value();
                            return _result;
                        } catch (ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (RemarshalException _exception) {
                            continue;
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findRegisterNumberByDocId",
                            class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        // no local servant available, retry the call
                        continue;
                    }
                    try {
                        String _result = null;
                        FnoDataFacade _self = (FnoDataFacade) _so.servant;
                        // The Long and the String crossing the local call are both immutable.
                        _result = _self.findRegisterNumberByDocId(docId);
                        return _result;
                    } catch (Throwable _ex) {
                        Object _orbex = Util.copyObject(_ex, _orb());
                        throw Util.wrapException((Throwable) _orbex);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a Map and returns a Map, both as abstract interfaces: writeAbstractObject on the way
     * out and read_abstract_interface on the way back. Locally, the input Map is copied and so is
     * the result.
     */
    public Map findSubmissionDate(Map map) {
        try {
            // Retries after a remarshal or a failed local preinvoke, re-checking locality each time
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("findSubmissionDate", true);
                            // The Map is written with writeAbstractObject, matching its interface
                            // type.
                            Util.writeAbstractObject(out, map);
                            in = (InputStream) this._invoke(out);
                            // The reply Map is decoded as an abstract interface and cast.
                            Map result = (Map) in.read_abstract_interface();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findSubmissionDate", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (servantObject != null) {
                    try {
                        // The input Map is copied so the servant cannot change the caller's
                        // entries.
                        Map mapCopy = (Map) Util.copyObject(map, _orb());
                        return (Map) Util.copyObject(((FnoDataFacade) servantObject.servant).findSubmissionDate(mapCopy), _orb());
                    } catch (Throwable e) {
                        throw Util.wrapException((Throwable) Util.copyObject(e, _orb()));
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns a Date for a docId. Date is mutable, so the local result is copied before return.
     */
    public Date findAcceptDateByDocId(Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("findAcceptDateByDocId", true);
                            out.write_value((Serializable) docId);
                            in = (InputStream) this._invoke(out);
                            // The Date is read as a serialized value.
                            Date result = (Date) in.read_value();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("findAcceptDateByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (servantObject != null) {
                    try {
                        // The copy stops the caller from changing a Date the servant may still
                        // hold.
                        return (Date) Util.copyObject(((FnoDataFacade) servantObject.servant).findAcceptDateByDocId(docId), _orb());
                    } catch (Throwable e) {
                        throw Util.wrapException((Throwable) Util.copyObject(e, _orb()));
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Sends a Protocol and reads nothing back. Locally, the Protocol is copied before the servant
     * call.
     */
    public void declineFno(Protocol protocol) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("declineFno", true);
                            out.write_value((Serializable) protocol);
                            // A void request: a normal return from _invoke means success.
                            this._invoke(out);
                            return;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("declineFno", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (servantObject != null) {
                    try {
                        // Copying isolates the caller's Protocol from the servant.
                        Protocol protocolCopy = (Protocol) Util.copyObject(protocol, _orb());
                        ((FnoDataFacade) servantObject.servant).declineFno(protocolCopy);
                        return;
                    } catch (Throwable e) {
                        throw Util.wrapException((Throwable) Util.copyObject(e, _orb()));
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Same shape as declineFno under a different operation name; the Protocol is copied locally.
     */
    public void saveProtocol(Protocol protocol) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("saveProtocol", true);
                            // The Protocol is the single serialized argument.
                            out.write_value((Serializable) protocol);
                            this._invoke(out);
                            return;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("saveProtocol", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (servantObject != null) {
                    try {
                        // The servant receives a copy of the Protocol, never the caller's
                        // instance.
                        Protocol protocolCopy = (Protocol) Util.copyObject(protocol, _orb());
                        ((FnoDataFacade) servantObject.servant).saveProtocol(protocolCopy);
                        return;
                    } catch (Throwable e) {
                        throw Util.wrapException((Throwable) Util.copyObject(e, _orb()));
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Sends a Protocol and a Document and returns the server's Long. Locally, both objects are
     * copied together, while the Long result is not.
     */
    public Long saveProtocolAndDocument(Protocol protocol, Document document) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    try {
                        try {
                            OutputStream out = (OutputStream) this._request("saveProtocolAndDocument", true);
                            out.write_value((Serializable) protocol);
                            // The Document follows the Protocol, matching parameter order.
                            out.write_value((Serializable) document);
                            in = (InputStream) this._invoke(out);
                            Long result = (Long) in.read_value();
                            return result;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                }
                ServantObject servantObject = ((ObjectImpl) this)._servant_preinvoke("saveProtocolAndDocument", class$("com.epam.sono.facade.api.FnoDataFacade"));
                if (servantObject != null) {
                    try {
                        // Both objects are copied in one pass, and index 0 and index 1 follow the
                        // literal's order.
                        Object[] argCopies = Util.copyObjects(new Object[]{protocol, document}, _orb());
                        Protocol protocolCopy = (Protocol) argCopies[0];
                        Document documentCopy = (Document) argCopies[1];
                        return ((FnoDataFacade) servantObject.servant).saveProtocolAndDocument(protocolCopy, documentCopy);
                    } catch (Throwable e) {
                        throw Util.wrapException((Throwable) Util.copyObject(e, _orb()));
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

/**
 * Retries by calling itself instead of looping: after a remarshal or a null servant it calls
 * findProtocolByDocId(p0) again, which re-tests locality. Each retry adds one stack frame until an
 * attempt returns or throws. The Protocol result is copied locally, and the Long argument is not.
 */
public com.epam.sono.business.entity.fnodata.authority.Protocol findProtocolByDocId(java.lang.Long p0)
{
  try {
    if (!javax.rmi.CORBA.Util.isLocal(this)) {
      org.omg.CORBA_2_3.portable.OutputStream _os = 
        null;
    org.omg.CORBA_2_3.portable.InputStream _is = 
        null;
    try {
        _os = (org.omg.CORBA_2_3.portable.OutputStream)
            _request("findProtocolByDocId", true);
        _os.write_value((Serializable) p0);
        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
        // The Protocol is read as a value while the reply is still held.
        return (com.epam.sono.business.entity.fnodata.authority.Protocol)_is.read_value();
    } catch(ApplicationException _aex) {
        try {
            _is = (org.omg.CORBA_2_3.portable.InputStream) _aex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
        } catch (org.omg.CORBA.SystemException _sysEx) {
            throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
        }
    } catch(RemarshalException _rm) {
        // The nested call builds a completely new request. Afterwards this frame's finally
        // releases its own _is, which is null here.
        return findProtocolByDocId(p0);
    } catch (org.omg.CORBA.SystemException _sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    } finally {
        _releaseReply(_is);
    }
} else {
    ServantObject _so = _servant_preinvoke("findProtocolByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
    if (_so == null) {
       // A null servant is retried the same way, through a fresh call.
       return findProtocolByDocId(p0);
    }
    try {
        // The servant's Protocol is copied before it reaches the caller.
        return (com.epam.sono.business.entity.fnodata.authority.Protocol)javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade)_so.servant).findProtocolByDocId(p0), _orb());
    } catch(Throwable ex) {
        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(exCopy);
    } finally {
        // Postinvoke runs for this frame's successful preinvoke whatever the servant did.
        _servant_postinvoke(_so);
    }
}
  } catch (Throwable undeclared$) {
    // checked remote exceptions pass through undeclared
    throw rethrow$(undeclared$);
  }
}

/**
 * Returns a TabDocStatus for a Long id. It uses the same self-calling retry as
 * findProtocolByDocId, copies the result locally and declares nothing.
 */
public com.epam.sono.business.entity.reference.TabDocStatus getDocStatusById(java.lang.Long p0)
{
  try {
    if (!javax.rmi.CORBA.Util.isLocal(this)) {
      org.omg.CORBA_2_3.portable.OutputStream _os = 
        null;
    org.omg.CORBA_2_3.portable.InputStream _is = 
        null;
    try {
        _os = (org.omg.CORBA_2_3.portable.OutputStream)
            _request("getDocStatusById", true);
        _os.write_value((Serializable) p0);
        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
        // The TabDocStatus value is unmarshalled from the reply.
        return (com.epam.sono.business.entity.reference.TabDocStatus)_is.read_value();
    } catch(ApplicationException _aex) {
        try {
            _is = (org.omg.CORBA_2_3.portable.InputStream) _aex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
        } catch (org.omg.CORBA.SystemException _sysEx) {
            throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
        }
    } catch(RemarshalException _rm) {
        // A remarshal retries through a new call to this method.
        return getDocStatusById(p0);
    } catch (org.omg.CORBA.SystemException _sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    } finally {
        _releaseReply(_is);
    }
} else {
    ServantObject _so = _servant_preinvoke("getDocStatusById", class$("com.epam.sono.facade.api.FnoDataFacade"));
    if (_so == null) {
       // No servant yet, so the method calls itself and re-tests locality.
       return getDocStatusById(p0);
    }
    try {
        // The copy keeps the caller from sharing the servant's status object.
        return (com.epam.sono.business.entity.reference.TabDocStatus)javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade)_so.servant).getDocStatusById(p0), _orb());
    } catch(Throwable ex) {
        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(exCopy);
    } finally {
        _servant_postinvoke(_so);
    }
}
  } catch (Throwable undeclared$) {
    // checked remote exceptions pass through undeclared
    throw rethrow$(undeclared$);
  }
}

/**
 * Sends ProtocolSearchCriteria and returns a List. It retries by recursion, and locally copies
 * both the criteria and the result.
 */
public java.util.List findProtocols(com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria p0)
{
  try {
    if (!javax.rmi.CORBA.Util.isLocal(this)) {
      org.omg.CORBA_2_3.portable.OutputStream _os = 
        null;
    org.omg.CORBA_2_3.portable.InputStream _is = 
        null;
    try {
        _os = (org.omg.CORBA_2_3.portable.OutputStream)
            _request("findProtocols", true);
        _os.write_value((Serializable) p0);
        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
        // The List comes back as an abstract interface.
        return (java.util.List)_is.read_abstract_interface();
    } catch(ApplicationException _aex) {
        try {
            _is = (org.omg.CORBA_2_3.portable.InputStream) _aex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
        } catch (org.omg.CORBA.SystemException _sysEx) {
            throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
        }
    } catch(RemarshalException _rm) {
        // Retry by recursion; the criteria are written again in the new call.
        return findProtocols(p0);
    } catch (org.omg.CORBA.SystemException _sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    } finally {
        _releaseReply(_is);
    }
} else {
    ServantObject _so = _servant_preinvoke("findProtocols", class$("com.epam.sono.facade.api.FnoDataFacade"));
    if (_so == null) {
       return findProtocols(p0);
    }
    try {
        // The criteria are copied before the servant sees them.
        com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria tmpPara0 = (com.epam.sono.business.entity.fnodata.authority.ProtocolSearchCriteria)javax.rmi.CORBA.Util.copyObject(p0, _orb());
        return (java.util.List)javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.FnoDataFacade)_so.servant).findProtocols(tmpPara0), _orb());
    } catch(Throwable ex) {
        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(exCopy);
    } finally {
        _servant_postinvoke(_so);
    }
}
  } catch (Throwable undeclared$) {
    // checked remote exceptions pass through undeclared
    throw rethrow$(undeclared$);
  }
}

/**
 * A void update taking a Long, a DocStatusEnum and a String. On remarshal it calls itself and
 * then, once that call completes, leaves the catch and returns normally. Locally, only the enum is
 * copied.
 */
public void updateDocStatus(java.lang.Long p0, com.epam.sono.business.entity.reference.enums.DocStatusEnum p1, java.lang.String p2)
{
  try {
    if (!javax.rmi.CORBA.Util.isLocal(this)) {
      org.omg.CORBA_2_3.portable.OutputStream _os = 
        null;
    org.omg.CORBA_2_3.portable.InputStream _is = 
        null;
    try {
        _os = (org.omg.CORBA_2_3.portable.OutputStream)
            _request("updateDocStatus", true);
        _os.write_value((Serializable) p0);
        _os.write_value((Serializable) p1);
        _os.write_value((Serializable) p2);
        // No reply value is read; success is _invoke returning.
        _invoke(_os);
        return;
    } catch(ApplicationException _aex) {
        try {
            _is = (org.omg.CORBA_2_3.portable.InputStream) _aex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
        } catch (org.omg.CORBA.SystemException _sysEx) {
            throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
        }
    } catch(RemarshalException _rm) {
        // After the nested call finishes, control leaves the catch, the finally releases this
        // frame's null _is, and the method returns.
        updateDocStatus(p0, p1, p2);
    } catch (org.omg.CORBA.SystemException _sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    } finally {
        _releaseReply(_is);
    }
} else {
    ServantObject _so = _servant_preinvoke("updateDocStatus", class$("com.epam.sono.facade.api.FnoDataFacade"));
    if (_so == null) {
       updateDocStatus(p0, p1, p2);
       // The explicit return is needed here, because otherwise control would fall into the try
       // below with a null servant.
       return;
    }
    try {
        // Only the enum status is copied; p0 and the String p2 are immutable.
        com.epam.sono.business.entity.reference.enums.DocStatusEnum tmpPara1 = (com.epam.sono.business.entity.reference.enums.DocStatusEnum)javax.rmi.CORBA.Util.copyObject(p1, _orb());
        ((com.epam.sono.facade.api.FnoDataFacade)_so.servant).updateDocStatus(p0, tmpPara1, p2);
    } catch(Throwable ex) {
        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(exCopy);
    } finally {
        _servant_postinvoke(_so);
    }
}
  } catch (Throwable undeclared$) {
    // checked remote exceptions pass through undeclared
    throw rethrow$(undeclared$);
  }
}

/**
 * Returns a Long FnoData id for a docId. It retries by recursion, and locally the Long result is
 * returned uncopied.
 */
public java.lang.Long findFnoDataIdByDocId(java.lang.Long p0)
{
  try {
    if (!javax.rmi.CORBA.Util.isLocal(this)) {
      org.omg.CORBA_2_3.portable.OutputStream _os = 
        null;
    org.omg.CORBA_2_3.portable.InputStream _is = 
        null;
    try {
        _os = (org.omg.CORBA_2_3.portable.OutputStream)
            _request("findFnoDataIdByDocId", true);
        _os.write_value((Serializable) p0);
        _is = (org.omg.CORBA_2_3.portable.InputStream)_invoke(_os);
        // The Long is read as a value, and null survives the trip.
        return (java.lang.Long)_is.read_value();
    } catch(ApplicationException _aex) {
        try {
            _is = (org.omg.CORBA_2_3.portable.InputStream) _aex.getInputStream();
            String _id = _is.read_string();
            throw new UnexpectedException(_id);
        } catch (org.omg.CORBA.SystemException _sysEx) {
            throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
        }
    } catch(RemarshalException _rm) {
        // A fresh call rebuilds the request after a remarshal.
        return findFnoDataIdByDocId(p0);
    } catch (org.omg.CORBA.SystemException _sysEx) {
        throw javax.rmi.CORBA.Util.mapSystemException(_sysEx);
    } finally {
        _releaseReply(_is);
    }
} else {
    ServantObject _so = _servant_preinvoke("findFnoDataIdByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
    if (_so == null) {
       return findFnoDataIdByDocId(p0);
    }
    try {
        // Neither the Long argument nor the Long result needs copying.
        return ((com.epam.sono.facade.api.FnoDataFacade)_so.servant).findFnoDataIdByDocId(p0);
    } catch(Throwable ex) {
        Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex, _orb());
        throw javax.rmi.CORBA.Util.wrapException(exCopy);
    } finally {
        _servant_postinvoke(_so);
    }
}
  } catch (Throwable undeclared$) {
    // checked remote exceptions pass through undeclared
    throw rethrow$(undeclared$);
  }
}

	/**
	 * Counts documents for FnoSearchParameters and returns a Long. _FnoDataFacadeRemote_Stub.this
	 * is the same object as a plain this here. Locally, only the parameters are copied.
	 */
	public Long countDocs(final FnoSearchParameters arg0) {
		try {
			while (true) {
				if (!Util.isLocal(_FnoDataFacadeRemote_Stub.this)) {
					InputStream _input = null;
					try {
						try {
							final OutputStream _output = (OutputStream)_request("countDocs", true);
							// The search parameters are serialized as the single argument.
							_output.write_value((Serializable)arg0);
							_input = (InputStream)_invoke(_output);
							final Long _arg_result = (Long)_input.read_value();
							return _arg_result;
						} catch (final ApplicationException _ex) {
							_input = (InputStream)_ex.getInputStream();
							final String _id = _input.read_string();
							throw new UnexpectedException(_id);
						} catch (final RemarshalException _ex) {
							// The loop repeats, and the request is rebuilt on the next pass.
							continue;
						}
					} catch (final SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_input);
					}
				}
				// Reached only when local, since the remote block never falls through.
				final ServantObject _so = _servant_preinvoke("countDocs", class$("com.epam.sono.facade.api.FnoDataFacade"));
				if (_so == null) {
					continue;
				}
				try {
					// The parameters copy is what the servant works with.
					final FnoSearchParameters arg0copy = (FnoSearchParameters)Util.copyObject(arg0, _orb());
					return ((FnoDataFacade)_so.servant).countDocs(arg0copy);
				} catch (final Throwable _ex) {
					throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Takes the same FnoSearchParameters as countDocs but returns a ListModel. Locally, both the
	 * argument and the result are copied.
	 */
	public ListModel findDocs(final FnoSearchParameters arg0) {
		try {
			while (true) {
				if (!Util.isLocal(_FnoDataFacadeRemote_Stub.this)) {
					InputStream _input = null;
					try {
						try {
							final OutputStream _output = (OutputStream)_request("findDocs", true);
							_output.write_value((Serializable)arg0);
							_input = (InputStream)_invoke(_output);
							// A ListModel is a concrete value, so it is read with read_value.
							final ListModel _arg_result = (ListModel)_input.read_value();
							return _arg_result;
						} catch (final ApplicationException _ex) {
							_input = (InputStream)_ex.getInputStream();
							final String _id = _input.read_string();
							throw new UnexpectedException(_id);
						} catch (final RemarshalException _ex) {
							continue;
						}
					} catch (final SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_input);
					}
				}
				final ServantObject _so = _servant_preinvoke("findDocs", class$("com.epam.sono.facade.api.FnoDataFacade"));
				if (_so == null) {
					continue;
				}
				try {
					// The parameters are copied in before the call.
					final FnoSearchParameters arg0copy = (FnoSearchParameters)Util.copyObject(arg0, _orb());
					final ListModel _res = ((FnoDataFacade)_so.servant).findDocs(arg0copy);
					// The ListModel is copied out after the call.
					return (ListModel)Util.copyObject(_res, _orb());
				} catch (final Throwable _ex) {
					throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Saves a LiteDoc and returns the server's String. The LiteDoc is copied locally, and the
	 * String result is not.
	 */
	public String saveLiteDoc(final LiteDoc arg0) {
		try {
			while (true) {
				if (!Util.isLocal(_FnoDataFacadeRemote_Stub.this)) {
					InputStream _input = null;
					try {
						try {
							final OutputStream _output = (OutputStream)_request("saveLiteDoc", true);
							// The LiteDoc is written as a value.
							_output.write_value((Serializable)arg0);
							_input = (InputStream)_invoke(_output);
							final String _arg_result = (String)_input.read_value();
							return _arg_result;
						} catch (final ApplicationException _ex) {
							_input = (InputStream)_ex.getInputStream();
							final String _id = _input.read_string();
							throw new UnexpectedException(_id);
						} catch (final RemarshalException _ex) {
							continue;
						}
					} catch (final SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_input);
					}
				}
				final ServantObject _so = _servant_preinvoke("saveLiteDoc", class$("com.epam.sono.facade.api.FnoDataFacade"));
				if (_so == null) {
					continue;
				}
				try {
					// The copy keeps the caller's LiteDoc unchanged by the servant.
					final LiteDoc arg0copy = (LiteDoc)Util.copyObject(arg0, _orb());
					return ((FnoDataFacade)_so.servant).saveLiteDoc(arg0copy);
				} catch (final Throwable _ex) {
					throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Sends a List through Util.writeAbstractObject and returns a Long. Locally, the list is
	 * copied, and the Long comes back uncopied.
	 */
	public Long saveDataCollection(final List arg0) {
		try {
			while (true) {
				if (!Util.isLocal(_FnoDataFacadeRemote_Stub.this)) {
					InputStream _input = null;
					try {
						try {
							final OutputStream _output = (OutputStream)_request("saveDataCollection", true);
							// Interface-typed arguments such as List go through
							// writeAbstractObject rather than write_value.
							Util.writeAbstractObject(_output, arg0);
							_input = (InputStream)_invoke(_output);
							final Long _arg_result = (Long)_input.read_value();
							return _arg_result;
						} catch (final ApplicationException _ex) {
							_input = (InputStream)_ex.getInputStream();
							final String _id = _input.read_string();
							throw new UnexpectedException(_id);
						} catch (final RemarshalException _ex) {
							continue;
						}
					} catch (final SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_input);
					}
				}
				final ServantObject _so = _servant_preinvoke("saveDataCollection", class$("com.epam.sono.facade.api.FnoDataFacade"));
				if (_so == null) {
					continue;
				}
				try {
					// The list copy stops the servant from changing the caller's collection.
					final List arg0copy = (List)Util.copyObject(arg0, _orb());
					return ((FnoDataFacade)_so.servant).saveDataCollection(arg0copy);
				} catch (final Throwable _ex) {
					throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Resolves a Long id to a document id, also a Long. No copying is needed on the local path.
	 */
	public Long findDocumentIdBySyncServerId(final Long arg0) {
		try {
			while (true) {
				if (!Util.isLocal(_FnoDataFacadeRemote_Stub.this)) {
					InputStream _input = null;
					try {
						try {
							final OutputStream _output = (OutputStream)_request("findDocumentIdBySyncServerId", true);
							_output.write_value((Serializable)arg0);
							_input = (InputStream)_invoke(_output);
							// The Long result is read as a value and may be null.
							final Long _arg_result = (Long)_input.read_value();
							return _arg_result;
						} catch (final ApplicationException _ex) {
							_input = (InputStream)_ex.getInputStream();
							final String _id = _input.read_string();
							throw new UnexpectedException(_id);
						} catch (final RemarshalException _ex) {
							continue;
						}
					} catch (final SystemException _ex) {
						throw Util.mapSystemException(_ex);
					} finally {
						_releaseReply(_input);
					}
				}
				final ServantObject _so = _servant_preinvoke("findDocumentIdBySyncServerId", class$("com.epam.sono.facade.api.FnoDataFacade"));
				if (_so == null) {
					continue;
				}
				try {
					// Both the argument and the result are immutable Longs.
					return ((FnoDataFacade)_so.servant).findDocumentIdBySyncServerId(arg0);
				} catch (final Throwable _ex) {
					throw Util.wrapException((Throwable)Util.copyObject(_ex, _orb()));
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

    /**
     * Returns a String for a docId. The RemarshalException catch is empty, so control leaves the
     * inner try, runs the finally, and, since the branches form an if/else, reaches the end of the
     * loop for a new pass.
     */
    public java.lang.String findDocDataByDocId(java.lang.Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("findDocDataByDocId", true);
                            _out.write_value((java.io.Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            // The String reply is read as a value.
                            java.lang.String _result = (java.lang.String) _in.read_value();
                            return _result;
                        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findDocDataByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue;
                    }
                    // The servant is cast before the try; _servant_postinvoke still runs in the
                    // finally once the try is entered.
                    FnoDataFacade _servant = (FnoDataFacade) _so.servant;
                    try {
                        // The immutable String result is returned without a copy.
                        java.lang.String _result = _servant.findDocDataByDocId(docId);
                        return _result;
                    } catch (Throwable _exception) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_exception, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _undeclared) {
            throw rethrow$(_undeclared);
        }
    }

    /**
     * Returns a TabDocStatus for a docId. It retries through the loop in the same way as
     * findDocDataByDocId, and the result is copied locally.
     */
    public com.epam.sono.business.entity.reference.TabDocStatus findDocStatusIdByDocId(java.lang.Long docId) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("findDocStatusIdByDocId", true);
                            _out.write_value((java.io.Serializable) docId);
                            _in = (InputStream) _invoke(_out);
                            // The status object is read as a value.
                            com.epam.sono.business.entity.reference.TabDocStatus _result = (com.epam.sono.business.entity.reference.TabDocStatus) _in.read_value();
                            return _result;
                        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findDocStatusIdByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue;
                    }
                    FnoDataFacade _servant = (FnoDataFacade) _so.servant;
                    try {
                        // The servant's TabDocStatus is copied before it is returned.
                        com.epam.sono.business.entity.reference.TabDocStatus _result = (com.epam.sono.business.entity.reference.TabDocStatus) Util.copyObject(_servant.findDocStatusIdByDocId(docId), _orb());
                        return _result;
                    } catch (Throwable _exception) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_exception, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _undeclared) {
            throw rethrow$(_undeclared);
        }
    }

    /**
     * Same as findDocStatusIdByDocId but keyed by a String register number, which needs no copy.
     */
    public com.epam.sono.business.entity.reference.TabDocStatus findDocStatusIdByRegNumber(java.lang.String regNum) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("findDocStatusIdByRegNumber", true);
                            _out.write_value((java.io.Serializable) regNum);
                            _in = (InputStream) _invoke(_out);
                            // The TabDocStatus reply is unmarshalled as a value.
                            com.epam.sono.business.entity.reference.TabDocStatus _result = (com.epam.sono.business.entity.reference.TabDocStatus) _in.read_value();
                            return _result;
                        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findDocStatusIdByRegNumber", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue;
                    }
                    FnoDataFacade _servant = (FnoDataFacade) _so.servant;
                    try {
                        // The result is copied, and the immutable regNum is passed unchanged.
                        com.epam.sono.business.entity.reference.TabDocStatus _result = (com.epam.sono.business.entity.reference.TabDocStatus) Util.copyObject(_servant.findDocStatusIdByRegNumber(regNum), _orb());
                        return _result;
                    } catch (Throwable _exception) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_exception, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _undeclared) {
            throw rethrow$(_undeclared);
        }
    }

    /**
     * Sends docId and fieldName and returns a List read as an abstract interface. Locally, the
     * result list is copied, while both arguments pass unchanged.
     */
    public java.util.List findFieldValuesByDocIdAndFieldName(java.lang.Long docId, java.lang.String fieldName) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("findFieldValuesByDocIdAndFieldName", true);
                            _out.write_value((java.io.Serializable) docId);
                            // fieldName follows docId in parameter order.
                            _out.write_value((java.io.Serializable) fieldName);
                            _in = (InputStream) _invoke(_out);
                            java.util.List _result = (java.util.List) _in.read_abstract_interface();
                            return _result;
                        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("findFieldValuesByDocIdAndFieldName", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue;
                    }
                    FnoDataFacade _servant = (FnoDataFacade) _so.servant;
                    try {
                        // Only the returned list needs copying.
                        java.util.List _result = (java.util.List) Util.copyObject(_servant.findFieldValuesByDocIdAndFieldName(docId, fieldName), _orb());
                        return _result;
                    } catch (Throwable _exception) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_exception, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _undeclared) {
            throw rethrow$(_undeclared);
        }
    }

    /**
     * Returns a LiteDoc for a register number. The result is copied locally and read as a value
     * remotely.
     */
    public com.epam.sono.business.entity.fnodata.LiteDoc getLiteDocByRegNum(java.lang.String regNum) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getLiteDocByRegNum", true);
                            _out.write_value((java.io.Serializable) regNum);
                            _in = (InputStream) _invoke(_out);
                            // The LiteDoc is read as a serialized value.
                            com.epam.sono.business.entity.fnodata.LiteDoc _result = (com.epam.sono.business.entity.fnodata.LiteDoc) _in.read_value();
                            return _result;
                        } catch (org.omg.CORBA.portable.ApplicationException _exception) {
                            _in = (InputStream) _exception.getInputStream();
                            String _exception_id = _in.read_string();
                            throw new UnexpectedException(_exception_id);
                        } catch (org.omg.CORBA.portable.RemarshalException _exception) {
                            // the request is sent again on the next pass
                        }
                    } catch (SystemException _exception) {
                        throw Util.mapSystemException(_exception);
                    } finally {
                        _releaseReply(_in);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getLiteDocByRegNum", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (_so == null) {
                        continue;
                    }
                    FnoDataFacade _servant = (FnoDataFacade) _so.servant;
                    try {
                        // The copied LiteDoc is returned, never the servant's own instance.
                        com.epam.sono.business.entity.fnodata.LiteDoc _result = (com.epam.sono.business.entity.fnodata.LiteDoc) Util.copyObject(_servant.getLiteDocByRegNum(regNum), _orb());
                        return _result;
                    } catch (Throwable _exception) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_exception, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (Throwable _undeclared) {
            throw rethrow$(_undeclared);
        }
    }

    /**
     * Sends a Boolean flag and a Long[] and returns a List. It passes the FnoDataFacade class
     * literal to _servant_preinvoke, where other methods obtain the same interface by name through
     * class$.
     */
    public List filterInactiveFlagDocIds(Boolean desiredFlag, Long[] docIdList) {
        try {
            // Retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) this._request("filterInactiveFlagDocIds", true);
                            outputStream.write_value((Serializable) desiredFlag);
                            // The Long[] goes out as a single value after the flag.
                            outputStream.write_value((Serializable) docIdList);
                            inputStream = (InputStream) this._invoke(outputStream);
                            List $result = (List) inputStream.read_abstract_interface();
                            return $result;
                        } catch (ApplicationException $ex) {
                            inputStream = (InputStream) $ex.getInputStream();
                            String _id = inputStream.read_string();
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException $rm) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }
                } else {
                    // The class literal resolves the same interface type without a name lookup.
                    ServantObject $so = _servant_preinvoke("filterInactiveFlagDocIds", FnoDataFacade.class);
                    if ($so == null) {
                        continue;
                    }
                    try {
                        // The array parameter is replaced by its copy, so the servant cannot
                        // change the caller's array.
                        docIdList = (Long[]) Util.copyObject(docIdList, _orb());
                        List $result = ((FnoDataFacade) $so.servant).filterInactiveFlagDocIds(desiredFlag, docIdList);
                        // The servant's list is copied before it is returned.
                        return (List) Util.copyObject($result, _orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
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
     * A void check that declares FnoCheckException. A reply carrying that id is unmarshalled and
     * thrown, and locally a copied FnoCheckException is rethrown under its own type.
     */
    public void checkFnoParameters(FnoData fnoData) throws FnoCheckException {
        try {
            // Retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) this._request("checkFnoParameters", true);
                            outputStream.write_value((Serializable) fnoData);
                            this._invoke(outputStream);
                            return;
                        } catch (ApplicationException $ex) {
                            inputStream = (InputStream) $ex.getInputStream();
                            String _id = inputStream.read_string();
                            // The repository id names the business package's check exception; any
                            // other id produces UnexpectedException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/FnoCheckEx:1.0")) {
                                throw (FnoCheckException) inputStream.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException $rm) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }
                } else {
                    ServantObject $so = _servant_preinvoke("checkFnoParameters", FnoDataFacade.class);
                    if ($so == null) {
                        continue;
                    }
                    try {
                        // The FnoData parameter is replaced with its copy before the servant call.
                        fnoData = (FnoData) Util.copyObject(fnoData, _orb());
                        ((FnoDataFacade) $so.servant).checkFnoParameters(fnoData);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        // Only FnoCheckException keeps its type; anything else is wrapped.
                        if (exCopy instanceof FnoCheckException) {
                            throw (FnoCheckException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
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
     * Returns a Long size for an fnoId and declares BusinessException. Locally, neither the id nor
     * the result is copied.
     */
    public Long getLargeFNODataSize(Long fnoId) throws BusinessException {
        try {
            // Retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) this._request("getLargeFNODataSize", true);
                            outputStream.write_value((Serializable) fnoId);
                            inputStream = (InputStream) this._invoke(outputStream);
                            // The Long size is read as a value.
                            Long $result = (Long) inputStream.read_value();
                            return $result;
                        } catch (ApplicationException $ex) {
                            inputStream = (InputStream) $ex.getInputStream();
                            String _id = inputStream.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) inputStream.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException $rm) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }
                } else {
                    ServantObject $so = _servant_preinvoke("getLargeFNODataSize", FnoDataFacade.class);
                    if ($so == null) {
                        continue;
                    }
                    try {
                        // Immutable in and out, so the servant's Long is returned as it is.
                        Long $result = ((FnoDataFacade) $so.servant).getLargeFNODataSize(fnoId);
                        return $result;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof BusinessException) {
                            throw (BusinessException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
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
     * A void call declaring BusinessException. The Long id needs no copy locally.
     */
    public void emptyLargeFNOData(Long fnoId) throws BusinessException {
        try {
            // Retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) this._request("emptyLargeFNOData", true);
                            outputStream.write_value((Serializable) fnoId);
                            // Success is a normal return from _invoke, since no result is read.
                            this._invoke(outputStream);
                            return;
                        } catch (ApplicationException $ex) {
                            inputStream = (InputStream) $ex.getInputStream();
                            String _id = inputStream.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) inputStream.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException $rm) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }
                } else {
                    ServantObject $so = _servant_preinvoke("emptyLargeFNOData", FnoDataFacade.class);
                    if ($so == null) {
                        continue;
                    }
                    try {
                        ((FnoDataFacade) $so.servant).emptyLargeFNOData(fnoId);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof BusinessException) {
                            throw (BusinessException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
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
     * Sends fnoId, a byte chunk and an append flag. The flag goes out as a CDR boolean after the
     * array. Locally, the array is copied so the servant cannot change the caller's buffer;
     * BusinessException is declared.
     */
    public void appendLargeFNODataChunk(Long fnoId, byte[] data, boolean append) throws BusinessException {
        try {
            // Retried after a remarshal or when no local servant is available
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) this._request("appendLargeFNODataChunk", true);
                            outputStream.write_value((Serializable) fnoId);
                            // The chunk is one value; an empty array is valid and arrives as
                            // empty.
                            outputStream.write_value((Serializable) data);
                            // The primitive boolean is written last, matching the parameter order.
                            outputStream.write_boolean(append);
                            this._invoke(outputStream);
                            return;
                        } catch (ApplicationException $ex) {
                            inputStream = (InputStream) $ex.getInputStream();
                            String _id = inputStream.read_string();
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) inputStream.read_value();
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException $rm) {
                            continue;
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        this._releaseReply(inputStream);
                    }
                } else {
                    ServantObject $so = _servant_preinvoke("appendLargeFNODataChunk", FnoDataFacade.class);
                    if ($so == null) {
                        continue;
                    }
                    try {
                        // The array parameter is replaced by its copy before the call.
                        data = (byte[]) Util.copyObject(data, _orb());
                        ((FnoDataFacade) $so.servant).appendLargeFNODataChunk(fnoId, data, append);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        if (exCopy instanceof BusinessException) {
                            throw (BusinessException) exCopy;
                        }
                        throw Util.wrapException(exCopy);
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
    * A void call declaring BusinessException, with the local branch first. The local branch always
    * returns, throws or continues, so the remote code after it runs only for a non-local object.
    */
   public void finishLargeFNODataTransmission(java.lang.Long transmissionId) throws BusinessException {
      try {
         while (true) {
            if (Util.isLocal(this)) {
               ServantObject servantObject = this._servant_preinvoke("finishLargeFNODataTransmission", class$("com.epam.sono.facade.api.FnoDataFacade"));
               if (servantObject == null) {
                  continue;
               }

               // The servant call is void, so nothing is copied back.
               try {
                  ((FnoDataFacade)servantObject.servant).finishLargeFNODataTransmission(transmissionId);
               } catch (Throwable thrown) {
                  try {
                     Throwable copy = (Throwable)Util.copyObject(thrown, this._orb());
                     if (copy instanceof BusinessException) {
                        throw (BusinessException)copy;
                     } else {
                        throw Util.wrapException(copy);
                     }
                  } catch (Throwable mapped) {
                     // The inner catch passes on unchanged whatever the copy-and-map step threw.
                     throw mapped;
                  }
               } finally {
                  this._servant_postinvoke(servantObject);
               }

               // Reached only when the servant returned normally.
               return;
            }

            InputStream in = null;

            try {
               OutputStream out = (OutputStream)this._request("finishLargeFNODataTransmission", true);
               out.write_value((Serializable)transmissionId);
               // On success control leaves the try, runs the finally, and returns below.
               this._invoke(out);
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               // The test is negated, so any id other than BusinessException's produces
               // UnexpectedException first.
               if (!id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                  throw new UnexpectedException(id);
               }

               throw (BusinessException)in.read_value();
            } catch (RemarshalException ex) {
               // retry the request
               continue;
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            } finally {
               this._releaseReply(in);
            }

            // Reached after a successful remote call; a remarshal continues the loop instead.
            return;
         }
      } catch (Throwable undeclared$) {
         // remote exceptions are passed on without being declared
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Sends transmissionId, chunkNumber and an int bytesPerChunk and returns a byte[] chunk. The
    * int goes out with write_long as a 32-bit CDR long; for example, 65536 fits easily. An empty
    * RemarshalException catch lets the loop run again.
    */
   public byte[] getLargeFNODataChunk(java.lang.Long transmissionId, java.lang.Long chunkNumber, int bytesPerChunk) throws BusinessException {
      try {
         while (true) {
            if (Util.isLocal(this)) {
               ServantObject servantObject = this._servant_preinvoke("getLargeFNODataChunk", class$("com.epam.sono.facade.api.FnoDataFacade"));
               if (servantObject == null) {
                  continue;
               }

               try {
                  // The chunk array is copied, so the caller owns a separate buffer.
                  byte[] chunk = (byte[])Util.copyObject(((FnoDataFacade)servantObject.servant).getLargeFNODataChunk(transmissionId, chunkNumber, bytesPerChunk), this._orb());
                  return chunk;
               } catch (Throwable thrown) {
                  try {
                     Throwable copy = (Throwable)Util.copyObject(thrown, this._orb());
                     if (copy instanceof BusinessException) {
                        throw (BusinessException)copy;
                     }

                     throw Util.wrapException(copy);
                  } catch (Throwable mapped) {
                     throw mapped;
                  }
               } finally {
                  this._servant_postinvoke(servantObject);
               }
            }

            InputStream in = null;

            try {
               OutputStream out = (OutputStream)this._request("getLargeFNODataChunk", true);
               out.write_value((Serializable)transmissionId);
               out.write_value((Serializable)chunkNumber);
               // bytesPerChunk is a Java int, so it maps to a CDR long, not a longlong.
               out.write_long(bytesPerChunk);
               in = (InputStream)this._invoke(out);
               // The byte array comes back as a single value.
               byte[] chunk = (byte[])in.read_value();
               return chunk;
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               String id = in.read_string();
               if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                  throw (BusinessException)in.read_value();
               }

               throw new UnexpectedException(id);
            } catch (RemarshalException ex) {
               // retry the request
            } catch (SystemException ex) {
               throw Util.mapSystemException(ex);
            } finally {
               this._releaseReply(in);
            }
         }
      } catch (Throwable undeclared$) {
         // remote exceptions are passed on without being declared
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Sends a Document and returns a new Document. Locally, both the argument and the result are
    * copied, and no exception is declared.
    */
   public Document newDocumentByCopyingBaseParams(Document baseParams) {
      try {
         while (true) {
            if (!Util.isLocal(this)) {
               InputStream in = null;

               try {
                  OutputStream out = (OutputStream)this._request("newDocumentByCopyingBaseParams", true);
                  out.write_value((Serializable)baseParams);
                  in = (InputStream)this._invoke(out);
                  // The new Document is read as a value.
                  Document result = (Document)in.read_value();
                  return result;
               } catch (ApplicationException ex) {
                  in = (InputStream)ex.getInputStream();
                  String id = in.read_string();
                  throw new UnexpectedException(id);
               } catch (RemarshalException ex) {
                  // retry the request
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            ServantObject servantObject = this._servant_preinvoke("newDocumentByCopyingBaseParams", class$("com.epam.sono.facade.api.FnoDataFacade"));
            if (servantObject == null) {
               continue;
            }

            try {
               // The base parameters are copied so the servant cannot change the caller's
               // Document.
               Document baseParamsCopy = (Document)Util.copyObject(baseParams, this._orb());
               // The servant's Document is copied before it is returned.
               Document result = (Document)Util.copyObject(((FnoDataFacade)servantObject.servant).newDocumentByCopyingBaseParams(baseParamsCopy), this._orb());
               return result;
            } catch (Throwable thrown) {
               try {
                  Throwable copy = (Throwable)Util.copyObject(thrown, this._orb());
                  throw Util.wrapException(copy);
               } catch (Throwable mapped) {
                  throw mapped;
               }
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      } catch (Throwable undeclared$) {
         // remote exceptions are passed on without being declared
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Searches with FnoSearchParameters and returns a ListModel, declaring BusinessException.
    * Locally, the parameters and the result are both copied.
    */
   public ListModel findDocsForNP(FnoSearchParameters params) throws BusinessException {
      try {
         while (true) {
            if (!Util.isLocal(this)) {
               InputStream in = null;

               try {
                  OutputStream out = (OutputStream)this._request("findDocsForNP", true);
                  out.write_value((Serializable)params);
                  in = (InputStream)this._invoke(out);
                  // The ListModel reply is read as a value.
                  ListModel model = (ListModel)in.read_value();
                  return model;
               } catch (ApplicationException ex) {
                  in = (InputStream)ex.getInputStream();
                  String id = in.read_string();
                  // The BusinessException id is checked before falling back to
                  // UnexpectedException.
                  if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                     throw (BusinessException)in.read_value();
                  }

                  throw new UnexpectedException(id);
               } catch (RemarshalException ex) {
                  // retry the request
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            ServantObject servantObject = this._servant_preinvoke("findDocsForNP", class$("com.epam.sono.facade.api.FnoDataFacade"));
            if (servantObject == null) {
               continue;
            }

            try {
               // The parameters are copied before the servant call.
               FnoSearchParameters paramsCopy = (FnoSearchParameters)Util.copyObject(params, this._orb());
               ListModel model = (ListModel)Util.copyObject(((FnoDataFacade)servantObject.servant).findDocsForNP(paramsCopy), this._orb());
               return model;
            } catch (Throwable thrown) {
               try {
                  Throwable copy = (Throwable)Util.copyObject(thrown, this._orb());
                  // The declared BusinessException keeps its type; anything else is wrapped.
                  if (copy instanceof BusinessException) {
                     throw (BusinessException)copy;
                  } else {
                     throw Util.wrapException(copy);
                  }
               } catch (Throwable mapped) {
                  throw mapped;
               }
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      } catch (Throwable undeclared$) {
         // remote exceptions are passed on without being declared
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Sends docId, statusId and note and returns a boolean. Locally, no argument is copied, since
    * all three are immutable.
    */
   public boolean updateRegistryStatus(java.lang.Long docId, java.lang.Long statusId, String note) {
      try {
         while (true) {
            if (!Util.isLocal(this)) {
               org.omg.CORBA.portable.InputStream in = null;

               try {
                  OutputStream out = (OutputStream)this._request("updateRegistryStatus", true);
                  out.write_value((Serializable)docId);
                  out.write_value((Serializable)statusId);
                  // note is the last of the three value arguments.
                  out.write_value((Serializable)note);
                  in = (InputStream)this._invoke(out);
                  // The result is read as a primitive boolean.
                  boolean updated = in.read_boolean();
                  return updated;
               } catch (ApplicationException ex) {
                  in = (InputStream)ex.getInputStream();
                  String id = in.read_string();
                  throw new UnexpectedException(id);
               } catch (RemarshalException ex) {
                  // retry the request
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            ServantObject servantObject = this._servant_preinvoke("updateRegistryStatus", class$("com.epam.sono.facade.api.FnoDataFacade"));
            if (servantObject == null) {
               continue;
            }

            try {
               // The primitive result needs no copy.
               boolean updated = ((FnoDataFacade)servantObject.servant).updateRegistryStatus(docId, statusId, note);
               return updated;
            } catch (Throwable thrown) {
               try {
                  Throwable copy = (Throwable)Util.copyObject(thrown, this._orb());
                  throw Util.wrapException(copy);
               } catch (Throwable mapped) {
                  throw mapped;
               }
            } finally {
               this._servant_postinvoke(servantObject);
            }
         }
      } catch (Throwable undeclared$) {
         // remote exceptions are passed on without being declared
         throw rethrow$(undeclared$);
      }
   }

    /**
     * A void call taking a Long. `in` is declared outside the loop, but it is set only on the
     * ApplicationException path, which always throws, so no stale stream ever reaches a later
     * pass.
     */
    @Override
    public void removeFnoErrors(Long fno) {
        try {
            InputStream in = null;
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream out = null;
                    try {
                        out = (OutputStream) this._request("removeFnoErrors", true);
                        out.write_value((Serializable) fno);
                        // Success is _invoke returning, with no result read.
                        this._invoke(out);
                        return;
                    } catch (ApplicationException e) {
                        try {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException se) {
                            // Maps a system failure that occurs while the exception reply is being
                            // read.
                            throw Util.mapSystemException(se);
                        }
                    } catch (RemarshalException ignore) {
                        // retry the request
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("removeFnoErrors", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        FnoDataFacade target = (FnoDataFacade) so.servant;
                        // The immutable id is passed straight to the servant.
                        target.removeFnoErrors(fno);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked exceptions propagate unchanged
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a Long and a primitive forced flag and reads nothing back. Locally, neither value is
     * copied.
     */
    @Override
    public void removeDataElements(Long fno, boolean forced) {
        try {
            InputStream in = null;
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream out = null;
                    try {
                        out = (OutputStream) this._request("removeDataElements", true);
                        out.write_value((Serializable) fno);
                        // forced is written as a CDR boolean after the id.
                        out.write_boolean(forced);
                        this._invoke(out);
                        return;
                    } catch (ApplicationException e) {
                        try {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException se) {
                            throw Util.mapSystemException(se);
                        }
                    } catch (RemarshalException ignore) {
                        // retry the request
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("removeDataElements", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        FnoDataFacade target = (FnoDataFacade) so.servant;
                        // Both arguments are immutable or primitive, so they are passed as they
                        // are.
                        target.removeDataElements(fno, forced);
                        return;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked exceptions propagate unchanged
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a Document and a boolean and returns a List. Locally, the Document is copied in and
     * the list copied out.
     */
    @Override
    public List findAdditionals(Document document, boolean searchInInspectionAdditionals) {
        try {
            InputStream in = null;
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream out = null;
                    try {
                        out = (OutputStream) this._request("findAdditionals", true);
                        out.write_value((Serializable) document);
                        // The boolean follows the Document, in parameter order.
                        out.write_boolean(searchInInspectionAdditionals);
                        in = (InputStream) this._invoke(out);
                        // The List reply is decoded as an abstract interface.
                        Object ret = in.read_abstract_interface();
                        return (List) ret;
                    } catch (ApplicationException e) {
                        try {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException se) {
                            throw Util.mapSystemException(se);
                        }
                    } catch (RemarshalException ignore) {
                        // retry the request
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("findAdditionals", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        // The copy keeps the caller's Document unchanged by the servant.
                        Document documentCopy = (Document) Util.copyObject(document, this._orb());
                        List ret = ((FnoDataFacade) so.servant).findAdditionals(documentCopy, searchInInspectionAdditionals);
                        // The list is copied before it is handed back.
                        return (List) Util.copyObject(ret, this._orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked exceptions propagate unchanged
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a Recall, the search parameters and a contextInfo Map, the Map as an abstract
     * interface. Returns a DocumentCheckFnoRecallResult value and declares
     * DocumentNotFoundException and BusinessException, each recognised by id remotely and by type
     * locally.
     */
    @Override
    public DocumentCheckFnoRecallResult checkDocumentForRecall(Recall recall,
                                                        DocumentSearchForRecallParameters searchParameters, Map contextInfo)
        throws BusinessException, DocumentNotFoundException {
        try {
            InputStream in = null;
            while (true) {
                if (!Util.isLocal(this)) {
                    OutputStream out = null;
                    try {
                        out = (OutputStream) this._request("checkDocumentForRecall", true);
                        out.write_value((Serializable) recall);
                        out.write_value((Serializable) searchParameters);
                        // The Map is written with writeAbstractObject after the two values.
                        Util.writeAbstractObject(out, contextInfo);
                        in = (InputStream) this._invoke(out);
                        Object ret = in.read_value();
                        return (DocumentCheckFnoRecallResult) ret;
                    } catch (ApplicationException e) {
                        try {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            // The DocumentNotFoundException id is tested first, then
                            // BusinessException's; other ids produce UnexpectedException.
                            if (id.equals("IDL:com/epam/sono/business/util/exception/DocumentNotFoundEx:1.0")) {
                                throw (DocumentNotFoundException) in.read_value();
                            } else if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) in.read_value();
                            }

                            throw new UnexpectedException(id);
                        } catch (SystemException se) {
                            throw Util.mapSystemException(se);
                        }
                    } catch (RemarshalException ignore) {
                        // retry the request
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    ServantObject so = this._servant_preinvoke("checkDocumentForRecall", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        Object[] _args = new Object[]{recall, searchParameters, contextInfo};
                        // All three arguments are copied together, and the indexes follow the
                        // array literal's order.
                        _args = Util.copyObjects(_args, this._orb());
                        Recall recallCopy = (Recall) _args[0];
                        DocumentSearchForRecallParameters searchParametersCopy = (DocumentSearchForRecallParameters) _args[1];
                        Map contextInfoCopy = (Map) _args[2];
                        DocumentCheckFnoRecallResult ret = ((FnoDataFacade) so.servant).checkDocumentForRecall(
                                recallCopy, searchParametersCopy, contextInfoCopy);
                        // The result is copied before it reaches the caller.
                        return (DocumentCheckFnoRecallResult) Util.copyObject(ret, this._orb());
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                        // The exception copy is checked against both declared types before
                        // wrapping.
                        if (exCopy instanceof DocumentNotFoundException) {
                            throw (DocumentNotFoundException) exCopy;
                        } else if (exCopy instanceof BusinessException) {
                            throw (BusinessException) exCopy;
                        }

                        throw Util.wrapException(exCopy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked exceptions propagate unchanged
            throw rethrow$(undeclared$);
        }
    }

    /**
     * A no-argument boolean getter. Under the Java-to-IDL mapping, its "is" prefix makes it the
     * attribute accessor "_get_inisRegTurnedOn", and that name is used on both paths.
     */
    @Override
    public boolean isInisRegTurnedOn() {
        try {
            InputStream in = null;
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        // The accessor name, not the Java method name, is what the server
                        // dispatches on.
                        OutputStream out = (OutputStream) this._request("_get_inisRegTurnedOn", true);
                        in = (InputStream) this._invoke(out);
                        // The boolean reply is read directly.
                        boolean ret = in.read_boolean();
                        return ret;
                    } catch (ApplicationException e) {
                        try {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();
                            throw new UnexpectedException(id);
                        } catch (SystemException se) {
                            throw Util.mapSystemException(se);
                        }
                    } catch (RemarshalException ignore) {
                        // retry the request
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        this._releaseReply(in);
                    }
                } else {
                    // The local lookup uses the same accessor name as the remote request.
                    ServantObject so = this._servant_preinvoke("_get_inisRegTurnedOn", class$("com.epam.sono.facade.api.FnoDataFacade"));
                    if (so == null) {
                        continue;
                    }

                    try {
                        boolean ret = ((FnoDataFacade) so.servant).isInisRegTurnedOn();
                        return ret;
                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                        throw Util.wrapException(exCopy);
                    } finally {
                        this._servant_postinvoke(so);
                    }
                }
            }
        } catch (Throwable undeclared$) {
            // checked exceptions propagate unchanged
            throw rethrow$(undeclared$);
        }
    }

  /**
   * A void call taking a Long docId. The remote block always returns, throws or continues, so the
   * code after it runs only when local, and nothing is copied there.
   */
  public void findDocumentOnServerByDocIdForTransform(Long docId) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA.portable.InputStream in = null;
          try {
            OutputStream out =  (OutputStream) _request("findDocumentOnServerByDocIdForTransform", true);
            out.write_value((Serializable) docId);
            // Only the completion of _invoke matters; no reply value is read.
            _invoke(out);
            return;
          } catch(ApplicationException ex) {
            try {
              in =  (InputStream) ex.getInputStream();
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (SystemException sysEx) {
              throw Util.mapSystemException(sysEx);
            }
          } catch (RemarshalException ex) {
            // send the request again
            continue;
          } catch ( SystemException ex ) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        }
        ServantObject _so = _servant_preinvoke("findDocumentOnServerByDocIdForTransform", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          // no local servant available, try again
          continue;
        }
        try {
          FnoDataFacade _self =  (FnoDataFacade) _so.servant;
          // The immutable docId goes straight to the servant.
          _self.findDocumentOnServerByDocIdForTransform(docId);
          return;
        } catch (Throwable ex) {
          throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Returns a Map for a docId, read as an abstract interface remotely and copied locally.
   */
  public Map findDocumentPropertiesByDocId(Long docId) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream in = null;
          try {
            OutputStream out =  (OutputStream) _request("findDocumentPropertiesByDocId", true);
            out.write_value((Serializable) docId);
            in =  (InputStream) _invoke(out);
            // The reply Map is decoded as an abstract interface and cast.
            Map $result = (Map) in.read_abstract_interface();
            return $result;
          } catch(ApplicationException ex) {
            try {
              in =  (InputStream) ex.getInputStream();
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (SystemException sysEx) {
              throw Util.mapSystemException(sysEx);
            }
          } catch (RemarshalException ex) {
            // send the request again
            continue;
          } catch ( SystemException ex ) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        }
        ServantObject _so = _servant_preinvoke("findDocumentPropertiesByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          // no local servant available, try again
          continue;
        }
        try {
          FnoDataFacade _self =  (FnoDataFacade) _so.servant;
          // The servant's Map is copied so the caller gets independent entries.
          Map $result = (Map) Util.copyObject(_self.findDocumentPropertiesByDocId(docId), _orb());
          return $result;
        } catch (Throwable ex) {
          throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Sends one DocumentProperty value and reads nothing back. Locally, the property object is
   * copied first.
   */
  public void saveDocumentPropertyOffline(DocumentProperty dp) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA.portable.InputStream in = null;
          try {
            OutputStream out =  (OutputStream) _request("saveDocumentPropertyOffline", true);
            // The property is serialized as the only argument.
            out.write_value((Serializable) dp);
            _invoke(out);
            return;
          } catch(ApplicationException ex) {
            try {
              in =  (InputStream) ex.getInputStream();
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (SystemException sysEx) {
              throw Util.mapSystemException(sysEx);
            }
          } catch (RemarshalException ex) {
            // send the request again
            continue;
          } catch ( SystemException ex ) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        }
        ServantObject _so = _servant_preinvoke("saveDocumentPropertyOffline", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          // no local servant available, try again
          continue;
        }
        try {
          FnoDataFacade _self =  (FnoDataFacade) _so.servant;
          // The copy stops the servant from changing the caller's DocumentProperty.
          DocumentProperty dpCopy =  (DocumentProperty) Util.copyObject(dp, _orb());
          _self.saveDocumentPropertyOffline(dpCopy);
          return;
        } catch (Throwable ex) {
          throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * A void removal taking a Long id. The reply's exception id is held in exId so it does not clash
   * with the id parameter.
   */
  public void removeDocumentProperty(Long id) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA.portable.InputStream in = null;
          try {
            OutputStream out =  (OutputStream) _request("removeDocumentProperty", true);
            out.write_value((Serializable) id);
            // Success is _invoke returning normally.
            _invoke(out);
            return;
          } catch(ApplicationException ex) {
            try {
              in =  (InputStream) ex.getInputStream();
              String exId = in.read_string();
              throw new UnexpectedException(exId);
            } catch (SystemException sysEx) {
              throw Util.mapSystemException(sysEx);
            }
          } catch (RemarshalException ex) {
            // send the request again
            continue;
          } catch ( SystemException ex ) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        }
        ServantObject _so = _servant_preinvoke("removeDocumentProperty", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          // no local servant available, try again
          continue;
        }
        try {
          FnoDataFacade _self =  (FnoDataFacade) _so.servant;
          // The immutable id is passed directly.
          _self.removeDocumentProperty(id);
          return;
        } catch (Throwable ex) {
          throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Sends docId and a String reason and reads nothing back. Both values are immutable, so nothing
   * is copied locally.
   */
  public void rejectDocument024(Long docId, String reason) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA.portable.InputStream in = null;
          try {
            OutputStream out =  (OutputStream) _request("rejectDocument024", true);
            out.write_value((Serializable) docId);
            // reason follows docId as a value and may be null.
            out.write_value((Serializable) reason);
            _invoke(out);
            return;
          } catch(ApplicationException ex) {
            try {
              in =  (InputStream) ex.getInputStream();
              String id = in.read_string();
              throw new UnexpectedException(id);
            } catch (SystemException sysEx) {
              throw Util.mapSystemException(sysEx);
            }
          } catch (RemarshalException ex) {
            // send the request again
            continue;
          } catch ( SystemException ex ) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        }
        ServantObject _so = _servant_preinvoke("rejectDocument024", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          // no local servant available, try again
          continue;
        }
        try {
          FnoDataFacade _self =  (FnoDataFacade) _so.servant;
          // Both arguments pass to the servant unchanged.
          _self.rejectDocument024(docId, reason);
          return;
        } catch (Throwable ex) {
          throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
        } finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

	/**
	 * A void call with the local branch first. It always returns, throws or continues, so the
	 * remote code after it runs only for a non-local object. An empty RemarshalException catch
	 * sends the loop round again.
	 */
	@Override
	public void confirmDocument024(java.lang.Long id) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj;
					servantObj = this._servant_preinvoke("confirmDocument024",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (servantObj == null) {
						// no local servant available, check again
						continue;
					}
					try {
						((FnoDataFacade)servantObj.servant).confirmDocument024(id);
						// Reached after the servant returns; postinvoke still runs in the finally.
						return;
					}
					catch (Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					finally {
						this._servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA.portable.InputStream istr = null;
				try {
					OutputStream ostr = (OutputStream)this._request("confirmDocument024", true);
					ostr.write_value((java.io.Serializable)id);
					// Success is _invoke returning, with no result read.
					this._invoke(ostr);
					return;
				}
				catch (org.omg.CORBA.portable.ApplicationException ex) {
					istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
					String _id = istr.read_string();
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.portable.RemarshalException ex) {
					// request has to be sent again
				}
				catch (org.omg.CORBA.SystemException ex) {
					throw Util.mapSystemException(ex);
				}
				finally {
					this._releaseReply(istr);
				}
			}
		}
		catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Sends sonoFnoId, a List of amounts and a userId. The List is written with
	 * writeAbstractObject between the two values. Locally, only the list is copied, so the servant
	 * cannot change the caller's collection.
	 */
	@Override
	public void saveConfirmedAmounts(java.lang.Long sonoFnoId,
			java.util.List amountDtoList, java.lang.String userId) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj;
					servantObj = this._servant_preinvoke("saveConfirmedAmounts",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (servantObj == null) {
						// no local servant available, check again
						continue;
					}
					try {
						// Only the list needs copying; the Long and the String are immutable.
						java.util.List amountDtoList_copy = (java.util.List)Util.copyObject(amountDtoList, this._orb());
						((FnoDataFacade)servantObj.servant).saveConfirmedAmounts(sonoFnoId, amountDtoList_copy, userId);
						return;
					}
					catch (Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					finally {
						this._servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA.portable.InputStream istr = null;
				try {
					OutputStream ostr = (OutputStream)this._request("saveConfirmedAmounts", true);
					ostr.write_value((java.io.Serializable)sonoFnoId);
					// The List goes in the middle position as an abstract interface.
					Util.writeAbstractObject(
						ostr,
						amountDtoList);
					// userId is written last, matching the parameter order.
					ostr.write_value((java.io.Serializable)userId);
					this._invoke(ostr);
					return;
				}
				catch (org.omg.CORBA.portable.ApplicationException ex) {
					istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
					String _id = istr.read_string();
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.portable.RemarshalException ex) {
					// request has to be sent again
				}
				catch (org.omg.CORBA.SystemException ex) {
					throw Util.mapSystemException(ex);
				}
				finally {
					this._releaseReply(istr);
				}
			}
		}
		catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns an F024Form for a Long id. The form is copied locally and read as a value remotely,
	 * and nothing is declared.
	 */
	@Override
	public F024Form getF024Form(java.lang.Long id) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj;
					servantObj = this._servant_preinvoke("getF024Form",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (servantObj == null) {
						// no local servant available, check again
						continue;
					}
					try {
						// The servant's form is copied before it reaches the caller.
						return (F024Form)Util.copyObject(((FnoDataFacade)servantObj.servant).getF024Form(id), this._orb());
					}
					catch (Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					finally {
						this._servant_postinvoke(servantObj);
					}
				}
				InputStream istr = null;
				try {
					OutputStream ostr = (OutputStream)this._request("getF024Form", true);
					ostr.write_value((java.io.Serializable)id);
					istr = (InputStream)this._invoke(ostr);
					// The F024Form is unmarshalled as a value while the reply is held.
					return (F024Form)istr.read_value();
				}
				catch (org.omg.CORBA.portable.ApplicationException ex) {
					istr = (InputStream)ex.getInputStream();
					String _id = istr.read_string();
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.portable.RemarshalException ex) {
					// request has to be sent again
				}
				catch (org.omg.CORBA.SystemException ex) {
					throw Util.mapSystemException(ex);
				}
				finally {
					this._releaseReply(istr);
				}
			}
		}
		catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * A void call taking a Long tpId, with nothing copied locally. It follows the same local-first
	 * structure as confirmDocument024.
	 */
	@Override
	public void updateEEAgreementByTpId(java.lang.Long tpId) {
		try {
			while (true) {
				if (Util.isLocal(this)) {
					ServantObject servantObj;
					servantObj = this._servant_preinvoke("updateEEAgreementByTpId",
							class$("com.epam.sono.facade.api.FnoDataFacade"));
					if (servantObj == null) {
						// no local servant available, check again
						continue;
					}
					try {
						((FnoDataFacade)servantObj.servant).updateEEAgreementByTpId(tpId);
						return;
					}
					catch (Throwable ex) {
						java.lang.Throwable exCopy = (java.lang.Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					finally {
						this._servant_postinvoke(servantObj);
					}
				}
				org.omg.CORBA.portable.InputStream istr = null;
				try {
					OutputStream ostr = (OutputStream)this._request("updateEEAgreementByTpId", true);
					ostr.write_value((java.io.Serializable)tpId);
					// Success is _invoke returning, with no reply value read.
					this._invoke(ostr);
					return;
				}
				catch (org.omg.CORBA.portable.ApplicationException ex) {
					istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
					String _id = istr.read_string();
					throw new java.rmi.UnexpectedException(_id);
				}
				catch (org.omg.CORBA.portable.RemarshalException ex) {
					// request has to be sent again
				}
				catch (org.omg.CORBA.SystemException ex) {
					throw Util.mapSystemException(ex);
				}
				finally {
					this._releaseReply(istr);
				}
			}
		}
		catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The unchecked cast to T is erased at runtime, so the original throwable is thrown
		// unchanged. At each call site T is inferred as RuntimeException, which satisfies the
		// compiler. Writing "throw rethrow$(x)" also tells the compiler the call never completes
		// normally, even though this method always throws and never returns a value.
		throw (T) thrown;
	}
}
