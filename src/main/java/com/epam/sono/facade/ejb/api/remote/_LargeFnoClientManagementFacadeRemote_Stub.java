/*
 * A client-side proxy for the large FNO content facade over RMI-IIOP. Each interface method either
 * marshals its arguments into a CORBA request and reads the reply, or, when the target servant
 * lives in the same ORB, calls that servant directly with ORB-copied values. Every method has the
 * same shape: a retry loop that tests Util.isLocal, a remote branch built on _request, _invoke and
 * _releaseReply, and a local branch bracketed by _servant_preinvoke and _servant_postinvoke. Where
 * a method declares a checked exception, a user exception from the wire is matched by repository
 * id and unmarshalled; otherwise it becomes UnexpectedException. An outer catch rethrows every
 * throwable through sneakyThrow.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.fnodata.LargeFNOContent;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.LargeFNOExportToDatabaseException;
import com.epam.sono.facade.api.LargeFnoClientManagementFacade;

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
 * Stub supplies the ORB delegate behind _request, _invoke, _orb and the servant hooks. This class
 * keeps no per-instance state, so one stub can be shared, and every call goes through the
 * delegate.
 */
public class _LargeFnoClientManagementFacadeRemote_Stub extends Stub implements LargeFnoClientManagementFacadeRemote, Remote {

    /**
     * Repository ids that _ids reports, with the remote interface first and then the interface it
     * extends. The ORB compares these strings when it narrows or type-checks the reference, so
     * renaming or moving either interface means changing them here too.
     */
    private static final String[] _type_ids = { "RMI:com.epam.sono.facade.ejb.api.remote.LargeFnoClientManagementFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.LargeFnoClientManagementFacade:0000000000000000" };

    /**
     * Returns the shared static array itself rather than a copy, so a caller that changes an
     * element changes it for every stub.
     */
    public String[] _ids() {
        return _type_ids;
    }

    @Override
    @SuppressWarnings("unchecked")
    public LargeFNOContent createLargeFNOContentForUpload(Long docId) {
        // Holds the reply stream so that the finally block can release it. It stays null if the
        // request fails before any reply is read, and it is set either from _invoke or from the
        // ApplicationException's stream.
        InputStream in = null;

        try {
            // The loop exists only to retry. A RemarshalException in the remote branch, or a null
            // ServantObject in the local branch, brings control back here to test locality again
            // and reissue the call. Every other path returns or throws.
            while (true) {
                // Util.isLocal is true when the stub's target is served by the same ORB, which
                // lets the call skip marshalling and use the servant in-process.
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            // The true flag asks for a response, so the later _invoke blocks until
                            // a reply or an exception comes back.
                            OutputStream out = (OutputStream) _request("createLargeFNOContentForUpload", true);

                            // The boxed Long goes out as a value type through write_value rather
                            // than as a primitive long, so the server reads it back as a Long.
                            out.write_value(docId);

                            in = (InputStream) _invoke(out);
                            // The cast assumes the reply holds a LargeFNOContent or null; any
                            // other type fails here with ClassCastException, which the outer catch
                            // rethrows.
                            return (LargeFNOContent) in.read_value();

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            // A user exception's stream starts with its repository id. This method
                            // declares no checked exception, so every id is turned into
                            // UnexpectedException carrying that id as its message.
                            String id = in.read_string();

                            throw new UnexpectedException(id);

                        } catch (RemarshalException e) {
                            // The ORB raises RemarshalException when the request must be sent
                            // again, such as after a location forward. The finally block still
                            // releases the current reply before the loop repeats.
                            continue;

                        } finally {
                            // Runs on return, throw and continue alike, so each reply buffer goes
                            // back to the ORB before the method leaves or retries.
                            _releaseReply(in);
                        }
                    } catch (SystemException e) {
                        // Converts a CORBA system exception into the matching java.rmi
                        // RemoteException subclass, which the outer catch then rethrows unchanged.
                        throw Util.mapSystemException(e);
                    }
                } else {
                    // Asks the ORB for the in-process servant and checks it against the facade
                    // interface, loaded by name on each call. A null result means the servant
                    // cannot be used locally, so no call is made and the loop starts over.
                    ServantObject so = _servant_preinvoke("createLargeFNOContentForUpload", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    // When so is null the whole if is skipped and control falls back to the top of
                    // the while loop. The stub then tests locality again, so the call can fall
                    // through to the remote branch.
                    if (so != null) {
                        try {
                            // Copying the result through the ORB gives the caller the same
                            // pass-by-value meaning as a real remote call: later changes by either
                            // side to the returned object graph do not reach the other.
                            return (LargeFNOContent) Util.copyObject(((LargeFnoClientManagementFacade) so.servant).createLargeFNOContentForUpload(docId), _orb());
                        } catch (Throwable ex) {
                            // The throwable is copied for the same reason, then passed to
                            // Util.wrapException, which returns its client-side form. No checked
                            // exception is declared, so nothing is rethrown with its own type
                            // here.
                            throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                        } finally {
                            // Releases the reservation taken by _servant_preinvoke whether the
                            // servant call returned or threw. It runs only inside the non-null
                            // branch, which matches the preinvoke that succeeded.
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // UnexpectedException and the mapped RemoteExceptions are checked exceptions that this
            // interface method does not declare. sneakyThrow lets them, and any error, propagate
            // without extra wrapping.
            throw sneakyThrow(t);
        }
    }

    /**
     * Loads an interface by name for _servant_preinvoke. A missing class is reported as
     * NoClassDefFoundError carrying the original message, which callers are not expected to catch.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Same remote and local shape as the upload variant, with two Long arguments and no declared
     * checked exception.
     */
    @Override
    @SuppressWarnings("unchecked")
    public LargeFNOContent createLargeFNOContentForDownload(Long largeFnoContentId, Long docId) {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("createLargeFNOContentForDownload", true);

                            // Arguments are written in signature order, and the server reads them
                            // back in that order. Swapping these two writes would swap the content
                            // id and the document id on the server.
                            out.write_value(largeFnoContentId);
                            out.write_value(docId);

                            in = (InputStream) _invoke(out);
                            return (LargeFNOContent) in.read_value();

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            throw new UnexpectedException(id);

                        } catch (RemarshalException e) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("createLargeFNOContentForDownload", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            return (LargeFNOContent) Util.copyObject(((LargeFnoClientManagementFacade) so.servant).createLargeFNOContentForDownload(largeFnoContentId, docId), _orb());
                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Declares LargeFNOExportToDatabaseException, so unlike the methods above it forwards that one
     * exception type with its own class from both branches. Any other failure still becomes
     * UnexpectedException or a wrapped exception.
     */
    @Override
    @SuppressWarnings("unchecked")
    public LargeFNOContent exportLargeFNOContentFromTemporaryStorage(Long docId, String filePath) throws LargeFNOExportToDatabaseException {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("exportLargeFNOContentFromTemporaryStorage", true);

                            out.write_value(docId);
                            // The String path is sent as a value type after the document id, so
                            // the server receives both in parameter order.
                            out.write_value(filePath);

                            in = (InputStream) _invoke(out);
                            return (LargeFNOContent) in.read_value();

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            // The repository id is compared exactly. Only on a match is the
                            // exception body unmarshalled and thrown as
                            // LargeFNOExportToDatabaseException; any other id, even a subtype's,
                            // becomes UnexpectedException.
                            if (id.equals("IDL:com/epam/sono/business/util/exception/LargeFNOExportToDatabaseEx:1.0")) {
                                throw (LargeFNOExportToDatabaseException) in.read_value();

                            } else {
                                throw new UnexpectedException(id);
                            }
                        } catch (RemarshalException ex) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("exportLargeFNOContentFromTemporaryStorage", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            return (LargeFNOContent) Util.copyObject(((LargeFnoClientManagementFacade) so.servant).exportLargeFNOContentFromTemporaryStorage(docId, filePath), _orb());
                        } catch (Throwable ex) {
                            // The exception is copied before its type is tested, so the caller
                            // receives a separate instance rather than the servant's own object.
                            Object exCopy = Util.copyObject(ex, _orb());

                            // The declared type is checked first so a local
                            // LargeFNOExportToDatabaseException reaches the caller as itself.
                            // Every other throwable goes through wrapException.
                            if (exCopy instanceof LargeFNOExportToDatabaseException) {
                                throw (LargeFNOExportToDatabaseException) exCopy;
                            }
                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends one chunk of content with a flag for the final piece and an order id. It returns
     * nothing, so success is signalled only by _invoke returning; of the user exceptions, only
     * BusinessException keeps its type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void appendLargeFNOContent(Long largeFnoContentId, byte[] chunk, boolean isLastChunk, Long orderId) throws BusinessException {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("appendLargeFNOContent", true);
                            out.write_value(largeFnoContentId);
                            // The whole byte array is marshalled as one value on each call, so the
                            // size of each request follows the chunk size the caller chooses.
                            out.write_value(chunk);
                            // isLastChunk is a primitive and goes out with write_boolean; the
                            // boxed ids around it use write_value. The four writes must stay in
                            // parameter order.
                            out.write_boolean(isLastChunk);
                            out.write_value(orderId);

                            // The reply is not read because there is no return value, so in stays
                            // null on this path and only an ApplicationException sets it.
                            _invoke(out);

                            return;
                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            // Only the exact BusinessException repository id is unmarshalled as
                            // that type. The server sends this id string, so it must match the
                            // server's id exactly.
                            if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) in.read_value();
                            } else {
                                throw new UnexpectedException(id);
                            }
                        } catch (RemarshalException e) {
                            continue;
                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("appendLargeFNOContent", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            // Only the byte array is copied before the local call, which gives the
                            // servant its own buffer: if the caller reuses its array for the next
                            // chunk, the servant's data does not change. The Long and boolean
                            // arguments are immutable.
                            byte[] chunk_copy = (byte[]) Util.copyObject(chunk, _orb());
                            ((LargeFnoClientManagementFacade) so.servant).appendLargeFNOContent(largeFnoContentId, chunk_copy, isLastChunk, orderId);
                            return;
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, _orb());
                            // As in the remote branch, BusinessException is the only declared type
                            // that is rethrown as itself.
                            if (exCopy instanceof BusinessException) {
                                throw (BusinessException) exCopy;
                            }
                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes the document id and a primitive forUpload flag. No checked exception is declared, so
     * any server user exception surfaces as UnexpectedException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public LargeFNOContent getLargeFnoContentByDocId(Long docId, boolean forUpload) {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("getLargeFnoContentByDocId", true);

                            out.write_value(docId);
                            out.write_boolean(forUpload);

                            in = (InputStream) _invoke(out);
                            return (LargeFNOContent) in.read_value();

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            throw new UnexpectedException(id);

                        } catch (RemarshalException e) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("getLargeFnoContentByDocId", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            return (LargeFNOContent) Util.copyObject(((LargeFnoClientManagementFacade) so.servant).getLargeFnoContentByDocId(docId, forUpload), _orb());
                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List getLargeFnoDocumentIdsToUpload() {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            // The operation carries the _get_ prefix because the Java-to-IDL
                            // mapping treats a public no-argument get method as a read-only
                            // attribute. The local branch passes the same name to
                            // _servant_preinvoke.
                            OutputStream out = (OutputStream) _request("_get_largeFnoDocumentIdsToUpload", true);

                            in = (InputStream) _invoke(out);
                            // The raw List comes back through read_abstract_interface, which
                            // accepts either an object reference or a value. The element type of
                            // the list is not checked here.
                            return (List) in.read_abstract_interface();

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            throw new UnexpectedException(id);

                        } catch (RemarshalException e) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    }
                } else {
                    // Uses the mapped attribute name rather than the Java method name, matching
                    // the name used for the remote request above.
                    ServantObject so = _servant_preinvoke("_get_largeFnoDocumentIdsToUpload", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            return (List) Util.copyObject(((LargeFnoClientManagementFacade) so.servant).getLargeFnoDocumentIdsToUpload(), _orb());
                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the content id, a file path and the primitive deleteDownloadedData flag, in that
     * order. Like the other void calls it returns once _invoke completes, and only
     * BusinessException is surfaced with its own type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void loadDownloadedLargeFNODataToFile(Long largeFnoContentId, String filePath, boolean deleteDownloadedData) throws BusinessException {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("loadDownloadedLargeFNODataToFile", true);

                            out.write_value(largeFnoContentId);
                            out.write_value(filePath);
                            out.write_boolean(deleteDownloadedData);

                            _invoke(out);
                            return;

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            // The exact repository id is matched before the body is read as
                            // BusinessException. An unknown id is still released by the finally
                            // block after UnexpectedException is created.
                            if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) in.read_value();

                            } else {
                                throw new UnexpectedException(id);
                            }
                        } catch (RemarshalException ex) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("loadDownloadedLargeFNODataToFile", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            ((LargeFnoClientManagementFacade) so.servant).loadDownloadedLargeFNODataToFile(largeFnoContentId, filePath, deleteDownloadedData);
                            return;
                        } catch (Throwable ex) {
                            // The copied exception is tested for BusinessException so a local
                            // failure reaches the caller with the same type a remote one would
                            // have.
                            Object exCopy = Util.copyObject(ex, _orb());
                            if (exCopy instanceof BusinessException) {
                                throw (BusinessException) exCopy;
                            }
                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Takes no arguments, so the request carries only the operation name. The name has no get
     * prefix and is not treated as an attribute, so it is sent unchanged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List findLargeFNOContentsToUpload() {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("findLargeFNOContentsToUpload", true);

                            in = (InputStream) _invoke(out);
                            // The list is read as an abstract interface, matching how the server
                            // writes a java.util.List whose runtime class is not known to the
                            // stub.
                            return (List) in.read_abstract_interface();

                        } catch (ApplicationException ex) {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();

                            throw new UnexpectedException(id);

                        } catch (RemarshalException ex) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("findLargeFNOContentsToUpload", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            return (List) Util.copyObject(((LargeFnoClientManagementFacade) so.servant).findLargeFNOContentsToUpload(), _orb());
                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List findContentsToSendByDocIds(List docIds) {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("findContentsToSendByDocIds", true);

                            // Util.writeAbstractObject writes the List as either a reference or a
                            // value, depending on the runtime object. This is the write-side
                            // counterpart of read_abstract_interface.
                            Util.writeAbstractObject(out, docIds);

                            in = (InputStream) _invoke(out);

                            return (List) in.read_abstract_interface();

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            throw new UnexpectedException(id);

                        } catch (RemarshalException e) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("findContentsToSendByDocIds", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            // The incoming list is copied before the local call so the servant
                            // cannot change the caller's list. The result list is then copied back
                            // for the same reason.
                            List docIds_copy = (List) Util.copyObject(docIds, _orb());
                            return (List) Util.copyObject(((LargeFnoClientManagementFacade) so.servant).findContentsToSendByDocIds(docIds_copy), _orb());
                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Fetches one chunk by content id, chunk number and chunk size, all sent as boxed values in
     * parameter order. BusinessException is the only user exception kept as its own type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public byte[] getChunkOfLargeFNOContent(Long largeFnoContentId, Long number, Integer chunksize) throws BusinessException {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("getChunkOfLargeFNOContent", true);

                            out.write_value(largeFnoContentId);
                            out.write_value(number);
                            out.write_value(chunksize);

                            in = (InputStream) _invoke(out);
                            // The reply is read as a byte array value; a null array from the
                            // server comes back as null.
                            return (byte[]) in.read_value();

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) in.read_value();

                            } else {
                                throw new UnexpectedException(id);
                            }
                        } catch (RemarshalException ex) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("getChunkOfLargeFNOContent", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            // The returned array is copied in the local branch too, so the caller
                            // owns its buffer just as it would after a remote call.
                            return (byte[]) Util.copyObject(((LargeFnoClientManagementFacade) so.servant).getChunkOfLargeFNOContent(largeFnoContentId, number, chunksize), _orb());
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, _orb());

                            if (exCopy instanceof BusinessException) {
                                throw (BusinessException) exCopy;
                            }
                            throw Util.wrapException((Throwable) exCopy);

                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the stored size for a content id as a boxed Long. It is declared to throw
     * BusinessException, which both branches preserve.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Long getLargeFNODataSize(Long largeFnoContentId) throws BusinessException {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("getLargeFNODataSize", true);

                            out.write_value(largeFnoContentId);

                            in = (InputStream) _invoke(out);
                            // The reply must hold a Long value; a null from the server is returned
                            // as null.
                            return (Long) in.read_value();

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                                throw (BusinessException) in.read_value();

                            } else {
                                throw new UnexpectedException(id);
                            }
                        } catch (RemarshalException ex) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("getLargeFNODataSize", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            // The Long result is returned without an ORB copy. Long is immutable,
                            // so sharing the instance exposes nothing the caller could change.
                            return ((LargeFnoClientManagementFacade) so.servant).getLargeFNODataSize(largeFnoContentId);
                        } catch (Throwable ex) {
                            Object exCopy = Util.copyObject(ex, _orb());

                            if (exCopy instanceof BusinessException) {
                                throw (BusinessException) exCopy;
                            }
                            throw Util.wrapException((Throwable) exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A void call with no declared exceptions: success is signalled only by _invoke returning, and
     * any server user exception arrives as UnexpectedException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void deleteLargeFNOContent(Long largeFnoContentId) {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("deleteLargeFNOContent", true);

                            // Only the content id is marshalled. A null id is sent as a null
                            // value, and what that means is left to the server.
                            out.write_value(largeFnoContentId);

                            _invoke(out);
                            return;

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("deleteLargeFNOContent", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            ((LargeFnoClientManagementFacade) so.servant).deleteLargeFNOContent(largeFnoContentId);

                            return;
                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));

                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deleteObsoleteLargeFNOContents() {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            // No arguments are written, so the request holds only the operation
                            // header before _invoke sends it.
                            OutputStream out = (OutputStream) _request("deleteObsoleteLargeFNOContents", true);

                            _invoke(out);
                            return;

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            throw new UnexpectedException(id);

                        } catch (RemarshalException ex) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("deleteObsoleteLargeFNOContents", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            ((LargeFnoClientManagementFacade) so.servant).deleteObsoleteLargeFNOContents();
                            return;

                        } catch (Throwable ex) {
                            // Any local failure, checked or not, is copied and wrapped, because
                            // this method declares no exception it could rethrow as itself.
                            throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));

                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sends the content id and a primitive flag in parameter order. The local branch copies
     * neither argument, since a Long and a boolean cannot be changed by the servant.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void updateUploadStarted(Long largeFnoContentId, boolean uploadstarted) {
        InputStream in = null;

        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    try {
                        try {
                            OutputStream out = (OutputStream) _request("updateUploadStarted", true);

                            out.write_value(largeFnoContentId);
                            // The flag goes out with write_boolean because it is a primitive,
                            // unlike the boxed id written just above.
                            out.write_boolean(uploadstarted);

                            _invoke(out);
                            return;

                        } catch (ApplicationException e) {
                            in = (InputStream) e.getInputStream();
                            String id = in.read_string();

                            throw new UnexpectedException(id);
                        } catch (RemarshalException ex) {
                            continue;

                        } finally {
                            _releaseReply(in);
                        }
                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    }
                } else {
                    ServantObject so = _servant_preinvoke("updateUploadStarted", classForName("com.epam.sono.facade.api.LargeFnoClientManagementFacade"));

                    if (so != null) {
                        try {
                            ((LargeFnoClientManagementFacade) so.servant).updateUploadStarted(largeFnoContentId, uploadstarted);
                            return;

                        } catch (Throwable ex) {
                            throw Util.wrapException((Throwable) Util.copyObject(ex, _orb()));
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, including checked ones the interface does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so at runtime this is a plain throw of the given
        // object. The RuntimeException return type lets callers write "throw sneakyThrow(t)", so
        // the compiler sees each stub method end in a throw.
        throw (T) thrown;
    }
}
