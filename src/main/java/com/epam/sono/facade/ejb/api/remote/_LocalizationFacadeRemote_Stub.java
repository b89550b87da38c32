/*
 * Client-side proxy for the localization facade over RMI-IIOP. Each facade method either marshals
 * its arguments into a CORBA request and reads the reply, or, when the target object lives in this
 * ORB, calls the servant directly with copied arguments. Every method runs the same loop:
 * Util.isLocal picks the path, and a RemarshalException or a null servant from _servant_preinvoke
 * sends control round the loop again. A finally block then releases the reply stream or ends the
 * local call. Remote user exceptions become UnexpectedException, CORBA system exceptions pass
 * through Util.mapSystemException, and rethrow lets the resulting checked exceptions leave methods
 * that declare none.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.facade.api.LocalizationFacade;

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

/**
 * Implements the facade methods through LocalizationFacadeRemote, so callers can hold it as either
 * interface. All connection state lives in the ORB delegate kept by the Stub base class; this
 * class adds only the static id table.
 */
public class _LocalizationFacadeRemote_Stub extends Stub implements LocalizationFacadeRemote, Remote {
    /**
     * Repository ids for the remote interface and the facade interface, most derived first. The
     * ORB reads them through _ids when it checks which interfaces this reference supports.
     */
    private static final String[] _type_ids = {"RMI:com.epam.sono.facade.ejb.api.remote.LocalizationFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.LocalizationFacade:0000000000000000"};

    /**
     * Returns the shared static array itself, not a copy, so callers must not change its elements.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Resolves the facade interface on each local call, because _servant_preinvoke needs that
     * class to check the servant's type. A missing class becomes NoClassDefFoundError, an
     * unchecked error, so the facade methods need not declare ClassNotFoundException.
     */
    static Class classForName(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Takes no arguments, so the remote request carries only the operation name. The Long result
     * arrives as a boxed value and may be null.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public Long generateMessageCode() {
        try {
            // The loop ends only by returning or throwing. It runs again after a
            // RemarshalException, or when the local path gets no servant, and each pass checks
            // Util.isLocal afresh, so a reference can switch paths between attempts.
            while (true) {
                // True means the object is served by an ORB in this process. The local branch then
                // skips marshalling but keeps by-value semantics through explicit copies.
                if (!Util.isLocal(this)) {
                    // Starts as null so the finally block can release it even when _invoke failed
                    // before any reply existed.
                    InputStream inputStream = null;
                    try {
                        try {
                            // The true flag asks for a reply. Without it the call would be
                            // one-way, and _invoke would return no stream to read a result from.
                            OutputStream outputStream = (OutputStream) _request("generateMessageCode", true);
                            // Sends the request and blocks for the reply. A user exception raised
                            // by the server arrives as ApplicationException, and a request the ORB
                            // must resend arrives as RemarshalException.
                            inputStream = (InputStream) _invoke(outputStream);
                            // read_value reads the result as a boxed value type, which is why a
                            // null Long can come back.
                            return (Long) inputStream.read_value();
                        } catch (ApplicationException e) {
                            // The exception's reply stream begins with its repository id. Only
                            // that id is read, and it becomes the message of UnexpectedException,
                            // since the facade declares no checked exceptions it could be mapped
                            // to.
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (SystemException e) {
                        // Turns the CORBA system exception into the matching RMI exception. The
                        // outer catch then passes it on unchanged through rethrow.
                        throw Util.mapSystemException(e);
                    } finally {
                        // Runs on every exit, including the continue after a remarshal, so each
                        // reply stream goes back to the ORB before the next attempt.
                        _releaseReply(inputStream);
                    }
                } else {
                    // Asks the ORB for the servant, checked against the facade interface. A null
                    // result means the object cannot be called in-process right now, so the loop
                    // tries again and may take the remote path.
                    ServantObject servantObject = _servant_preinvoke("generateMessageCode", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // The Long result is returned without a copy. Long values are
                            // immutable, so caller and servant may share the instance.
                            return ((LocalizationFacade) servantObject.servant).generateMessageCode();
                        } catch (Throwable th) {
                            // The exception is copied through the ORB so the caller never holds
                            // the servant's own instance. Util.wrapException then turns the copy
                            // into the exception a remote caller would see.
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            // Ends the local call opened by _servant_preinvoke. It must run after
                            // every non-null preinvoke, whether the servant returned or threw.
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every failure leaves here as is, including the checked UnexpectedException and
            // mapped RMI exceptions built above. The throw keyword before rethrow only tells the
            // compiler that the method cannot fall through.
            throw rethrow(thrown);
        }
    }

    /**
     * The count goes out as a boxed value, so a null count is marshalled as a null value rather
     * than failing on unboxing.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public List generateMessageCodes(Integer count) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("generateMessageCodes", true);
                            // Argument order on the stream must match the order the server reads.
                            // Here there is a single value.
                            outputStream.write_value((Serializable) count);
                            inputStream = (InputStream) _invoke(outputStream);
                            // List is an interface type, so the stream may hold either an object
                            // reference or a value. read_abstract_interface accepts both forms.
                            return (List) inputStream.read_abstract_interface();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            // Returns to the top of the loop, which checks Util.isLocal again
                            // before the request is rebuilt from scratch.
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    // Same servant lookup as in every facade method; the operation name passed
                    // here must match the method that the servant then runs.
                    ServantObject servantObject = _servant_preinvoke("generateMessageCodes", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // The servant's list is deep-copied through the ORB before it is
                            // returned, so changes by the caller never reach the servant's list.
                            // The Integer argument is passed as is.
                            return (List) Util.copyObject(((LocalizationFacade) servantObject.servant).generateMessageCodes(count), _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The boolean is written as a primitive and needs no copy on either path. The items object
     * travels by value, and the result is a separate object, not the one passed in.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public LocalisationItems saveLocalizationHolder(LocalisationItems localisationItems, boolean flag) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("saveLocalizationHolder", true);
                            // Items first, then the flag: the server reads the arguments in this
                            // same order, so swapping these two lines would break decoding.
                            outputStream.write_value((Serializable) localisationItems);
                            outputStream.write_boolean(flag);
                            inputStream = (InputStream) _invoke(outputStream);
                            // The server's LocalisationItems is rebuilt here from the reply stream
                            // as a new instance.
                            return (LocalisationItems) inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("saveLocalizationHolder", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // Copies go both ways here. The argument is copied before the servant
                            // sees it and the result after, so caller and servant never share a
                            // LocalisationItems instance, just as on the remote path.
                            return (LocalisationItems) Util.copyObject(((LocalizationFacade) servantObject.servant).saveLocalizationHolder((LocalisationItems) Util.copyObject(localisationItems, _orb()), flag), _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same shape as saveLocalizationHolder, without the flag. On both paths the server works on
     * its own copy of the argument, so the caller sees changes only through the returned object.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public LocalisationItems updateLocalizationHolder(LocalisationItems localisationItems) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("updateLocalizationHolder", true);
                            // Written as a value, so the whole object graph reachable from the
                            // items is sent, and null is allowed.
                            outputStream.write_value((Serializable) localisationItems);
                            inputStream = (InputStream) _invoke(outputStream);
                            return (LocalisationItems) inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("updateLocalizationHolder", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // The inner copy keeps the servant from changing the caller's
                            // argument; the outer copy keeps the caller from changing the
                            // servant's result.
                            return (LocalisationItems) Util.copyObject(((LocalizationFacade) servantObject.servant).updateLocalizationHolder((LocalisationItems) Util.copyObject(localisationItems, _orb())), _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A void operation: the remote path still waits for the reply, so server failures are
     * reported, but reads nothing from it.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public void persistHolder(LocalisationItems localisationItems) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("persistHolder", true);
                            outputStream.write_value((Serializable) localisationItems);
                            // The reply stream is not kept, so inputStream stays null and the
                            // finally block releases null unless an ApplicationException set it.
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    // A null servant here repeats the whole attempt, so the items are copied and
                    // sent only on the pass that finally runs.
                    ServantObject servantObject = _servant_preinvoke("persistHolder", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            ((LocalizationFacade) servantObject.servant).persistHolder((LocalisationItems) Util.copyObject(localisationItems, _orb()));
                            // Returns inside the try, so _servant_postinvoke in the finally block
                            // still runs before control leaves.
                            return;
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends only the id. On the local path the id reaches the servant uncopied and the returned
     * items are copied.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public LocalisationItems getLocalizationItemsForFNO(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("getLocalizationItemsForFNO", true);
                            // The Long id is written as a boxed value, so a null id reaches the
                            // server as null.
                            outputStream.write_value((Serializable) id);
                            inputStream = (InputStream) _invoke(outputStream);
                            return (LocalisationItems) inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("getLocalizationItemsForFNO", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // Only the result needs copying; a Long argument cannot be changed by
                            // the servant.
                            return (LocalisationItems) Util.copyObject(((LocalizationFacade) servantObject.servant).getLocalizationItemsForFNO(id), _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The id and text are written as two values in that order; a null for either is sent as a null
     * value.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public GenericMapWrapper getLocalizationForFNO(Long id, String text) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("getLocalizationForFNO", true);
                            outputStream.write_value((Serializable) id);
                            outputStream.write_value((Serializable) text);
                            inputStream = (InputStream) _invoke(outputStream);
                            // The reply is read as a value and cast to GenericMapWrapper. A reply
                            // of another type fails here with ClassCastException, which the outer
                            // catch passes on.
                            return (GenericMapWrapper) inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("getLocalizationForFNO", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // The Long and String arguments reach the servant uncopied. Only the
                            // GenericMapWrapper result is copied through the ORB.
                            return (GenericMapWrapper) Util.copyObject(((LocalizationFacade) servantObject.servant).getLocalizationForFNO(id, text), _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same argument order and types as getLocalizationForFNO, but the server dispatches on the
     * different operation name.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public GenericMapWrapper getLocalizationForForm(Long id, String text) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The server chooses the method by this name string, so it must match
                            // the server-side operation exactly.
                            OutputStream outputStream = (OutputStream) _request("getLocalizationForForm", true);
                            outputStream.write_value((Serializable) id);
                            outputStream.write_value((Serializable) text);
                            inputStream = (InputStream) _invoke(outputStream);
                            return (GenericMapWrapper) inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("getLocalizationForForm", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // The map wrapper is copied so the caller gets its own instance, as it
                            // would after unmarshalling a remote reply.
                            return (GenericMapWrapper) Util.copyObject(((LocalizationFacade) servantObject.servant).getLocalizationForForm(id, text), _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Both items go out as values in one request, and nothing is read back on success.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public void saveMessage(LocalizationItem localizationItem, LocalizationItem localizationItem2) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("saveMessage", true);
                            outputStream.write_value((Serializable) localizationItem);
                            // Both items are written to the same stream, so an object they share
                            // is sent once and stays shared after unmarshalling.
                            outputStream.write_value((Serializable) localizationItem2);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("saveMessage", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // Both items are copied in one copyObjects call, so if the two
                            // arguments are the same object or share parts, the copies share them
                            // too. Copying them one by one would split shared parts into separate
                            // objects.
                            Object[] copies = Util.copyObjects(new Object[]{localizationItem, localizationItem2}, _orb());
                            ((LocalizationFacade) servantObject.servant).saveMessage((LocalizationItem) copies[0], (LocalizationItem) copies[1]);
                            return;
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same wire format as saveMessage under a different operation name; nothing is read back on
     * success.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public void updateMessage(LocalizationItem localizationItem, LocalizationItem localizationItem2) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("updateMessage", true);
                            outputStream.write_value((Serializable) localizationItem);
                            outputStream.write_value((Serializable) localizationItem2);
                            // As in saveMessage, only the exceptions from _invoke matter here; the
                            // reply stream holds no result.
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("updateMessage", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // Copied together for the same reason as in saveMessage, so sharing
                            // between the two items survives the copy.
                            Object[] copies = Util.copyObjects(new Object[]{localizationItem, localizationItem2}, _orb());
                            ((LocalizationFacade) servantObject.servant).updateMessage((LocalizationItem) copies[0], (LocalizationItem) copies[1]);
                            return;
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Single String argument. On the local path the String goes to the servant uncopied, and the
     * map wrapper result is copied.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public GenericMapWrapper getFNODescriptions(String text) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("getFNODescriptions", true);
                            // write_value sends the String as a boxed value, so a null text can be
                            // marshalled.
                            outputStream.write_value((Serializable) text);
                            inputStream = (InputStream) _invoke(outputStream);
                            return (GenericMapWrapper) inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("getFNODescriptions", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // The copied result is independent of any map the servant keeps.
                            return (GenericMapWrapper) Util.copyObject(((LocalizationFacade) servantObject.servant).getFNODescriptions(text), _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends its id and text as two values, in that order, under this operation name.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public GenericMapWrapper getScriptMassages(Long id, String text) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            // The operation name string is spelled exactly as the method name; the
                            // server matches on this string.
                            OutputStream outputStream = (OutputStream) _request("getScriptMassages", true);
                            outputStream.write_value((Serializable) id);
                            outputStream.write_value((Serializable) text);
                            inputStream = (InputStream) _invoke(outputStream);
                            return (GenericMapWrapper) inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("getScriptMassages", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // Arguments are passed uncopied because Long and String values are
                            // immutable; only the result is copied.
                            return (GenericMapWrapper) Util.copyObject(((LocalizationFacade) servantObject.servant).getScriptMassages(id, text), _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Both wrappers go out as values in one request, so objects they share are sent once and stay
     * shared.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public void saveDictionaries(GenericMapWrapper genericMapWrapper, GenericMapWrapper genericMapWrapper2) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("saveDictionaries", true);
                            outputStream.write_value((Serializable) genericMapWrapper);
                            outputStream.write_value((Serializable) genericMapWrapper2);
                            _invoke(outputStream);
                            return;
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("saveDictionaries", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // One copyObjects call keeps sharing between the two wrappers,
                            // matching what the remote path delivers to the server.
                            Object[] copies = Util.copyObjects(new Object[]{genericMapWrapper, genericMapWrapper2}, _orb());
                            ((LocalizationFacade) servantObject.servant).saveDictionaries((GenericMapWrapper) copies[0], (GenericMapWrapper) copies[1]);
                            return;
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a Long read as a boxed value, so the server's result may be null.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public Long createLocalization(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("createLocalization", true);
                            outputStream.write_value((Serializable) id);
                            inputStream = (InputStream) _invoke(outputStream);
                            return (Long) inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("createLocalization", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // Returns the servant's Long without copying, as generateMessageCode
                            // does. The id argument is also passed as is.
                            return ((LocalizationFacade) servantObject.servant).createLocalization(id);
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Four arguments are written in declaration order, and the server reads them back in that
     * order. Reordering any write breaks the call.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public GenericMapWrapper getScriptMessages(String text, Integer number, Integer number2, String text2) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("getScriptMessages", true);
                            outputStream.write_value((Serializable) text);
                            // The two Integers travel as boxed values, so either may be null.
                            outputStream.write_value((Serializable) number);
                            outputStream.write_value((Serializable) number2);
                            outputStream.write_value((Serializable) text2);
                            inputStream = (InputStream) _invoke(outputStream);
                            return (GenericMapWrapper) inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("getScriptMessages", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // All four arguments are immutable String or Integer values and go to
                            // the servant uncopied. Only the result is copied.
                            return (GenericMapWrapper) Util.copyObject(((LocalizationFacade) servantObject.servant).getScriptMessages(text, number, number2, text2), _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends a Class object and an id. On the local path the Class is copied through the ORB like
     * any other object argument, while the Long is not.
     */
    @Override // com.epam.sono.facade.api.LocalizationFacade
    public LocalizationItem getLocalizationItemByCode(Class type, Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream inputStream = null;
                    try {
                        try {
                            OutputStream outputStream = (OutputStream) _request("getLocalizationItemByCode", true);
                            // The Class argument is written with write_value like the other object
                            // arguments.
                            outputStream.write_value((Serializable) type);
                            outputStream.write_value((Serializable) id);
                            inputStream = (InputStream) _invoke(outputStream);
                            return (LocalizationItem) inputStream.read_value();
                        } catch (ApplicationException e) {
                            inputStream = (InputStream) e.getInputStream();
                            throw new UnexpectedException(inputStream.read_string());
                        } catch (RemarshalException e) {
                            continue;
                        }
                    } catch (SystemException e) {
                        throw Util.mapSystemException(e);
                    } finally {
                        _releaseReply(inputStream);
                    }
                } else {
                    ServantObject servantObject = _servant_preinvoke("getLocalizationItemByCode", classForName("com.epam.sono.facade.api.LocalizationFacade"));
                    if (servantObject != null) {
                        try {
                            // The inner copy applies to the Class argument only; the returned item
                            // is copied separately before it reaches the caller.
                            return (LocalizationItem) Util.copyObject(((LocalizationFacade) servantObject.servant).getLocalizationItemByCode((Class) Util.copyObject(type, _orb()), id), _orb());
                        } catch (Throwable th) {
                            throw Util.wrapException((Throwable) Util.copyObject(th, _orb()));
                        } finally {
                            _servant_postinvoke(servantObject);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on the facade methods.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so any Throwable, checked
        // or not, is thrown unchanged. The RuntimeException result type exists only so callers can
        // write throw in front of the call.
        throw (T) thrown;
    }
}
