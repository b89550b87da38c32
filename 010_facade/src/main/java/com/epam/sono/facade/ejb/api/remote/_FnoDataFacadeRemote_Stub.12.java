package com.epam.sono.facade.ejb.api.remote;

import java.rmi.Remote;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

/**
 * Client-side proxy for FnoDataFacade. Remote calls go over CORBA streams. Colocated calls reach
 * the servant directly, but arguments, results and exceptions are copied so the callee and caller
 * still see pass-by-value behaviour.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {
    
    @java.lang.Override
    public void unlockDoc(java.lang.Long documentId) {
    // checked exceptions are passed on without being declared
    try {
    // The loop exists only to retry: it repeats after a RemarshalException or when no local
    // servant could be obtained. Every other path returns or throws.
    while(true) {
        if (!Util.isLocal(this)) {
            // This stays null unless a reply or exception stream was obtained. The finally block
            // releases it in either case.
            org.omg.CORBA.portable.InputStream _in = null;
            try {
                try {
                    // The true flag means a response is expected, even for void methods, so
                    // exceptions can come back.
                    org.omg.CORBA.portable.OutputStream _out = _request("unlockDoc",true);
                    ((org.omg.CORBA_2_3.portable.OutputStream) _out).write_value((java.io.Serializable)documentId);
                    _invoke(_out);
                    // For a void call the reply carries no body, so nothing is read from it.
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                    _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    // The repository ID is always read first. It decides whether a typed value
                    // follows.
                    java.lang.String _exception_id = _in.read_string();
                    // unlockDoc declares no checked exceptions, so every application exception ID
                    // is unexpected here.
                    throw new java.rmi.UnexpectedException(_exception_id);
                } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                    // The request must be re-sent, so the whole marshalling is redone from scratch
                    // on the next pass.
                    continue;
                }
            } catch(org.omg.CORBA.SystemException ex) {
                // CORBA system exceptions are turned into their RMI RemoteException equivalents.
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply(_in);
            }
        } else {
            org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("unlockDoc",class$("com.epam.sono.facade.api.FnoDataFacade"));
            if (_so == null) {
                // A null servant means a local call is not possible right now. The loop re-checks
                // isLocal and may fall back to the remote path.
                continue;
            }
            try {
                ((com.epam.sono.facade.api.FnoDataFacade) _so.servant).unlockDoc(documentId);
            } catch(java.lang.Throwable ex) {
                // The exception is copied so the caller does not share objects with the servant's
                // state.
                throw Util.wrapException((java.lang.Throwable)Util.copyObject(ex, _orb()));
            } finally {
                // This must always run once for each successful _servant_preinvoke, even when the
                // call throws.
                _servant_postinvoke(_so);
            }
            return;
        }
    }
    } catch (java.lang.Throwable undeclared$) {
        throw rethrow$(undeclared$);
    }
}
        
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
                // Only the DTO is copied. The Long id is immutable, so the servant cannot change
                // it under the caller.
                com.epam.sono.business.common.logging.ClientLoggingDataDto _clientLoggingData_copy = (com.epam.sono.business.common.logging.ClientLoggingDataDto) Util.copyObject(clientLoggingData, _orb());
                ((com.epam.sono.facade.api.FnoDataFacade) _so.servant).unlockDocWithIpInfo(documentId,_clientLoggingData_copy);
            } catch(java.lang.Throwable ex) {
                throw Util.wrapException((java.lang.Throwable)Util.copyObject(ex, _orb()));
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
                    // Only the declared LockedDeclarationException is rebuilt from the stream. Any
                    // other ID becomes UnexpectedException.
                    if (_exception_id.equals("IDL:com/epam/sono/business/util/exception/LockedDeclarationEx:1.0")) {
                        // The exception value follows the ID on the same stream, so it must be
                        // read after the ID.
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
                // The copy is made before the type check, so the declared exception is rethrown as
                // a copy, not the servant's own instance.
                java.lang.Object _ex = Util.copyObject(ex, _orb());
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
                    // List is an interface, so it is read as an abstract interface rather than a
                    // plain value.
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
                // The result is copied so the caller cannot alter a list still held by the
                // servant.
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
                    // A primitive boolean is read directly, with no value header.
                    boolean _result = _in.read_boolean();
                    return _result;
                } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                    _in = (org.omg.CORBA_2_3.portable.InputStream) _exception.getInputStream();
                    java.lang.String _exception_id = _in.read_string();
                    // NoInitialIDFoundException is the only checked exception unmarshalled for
                    // this call.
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
                // Both arguments are copied in one call, so any object shared between doc and
                // registryType stays shared in the copies.
                java.lang.Object[] _args__ = Util.copyObjects(new java.lang.Object[]{doc, registryType}, _orb());
                com.epam.sono.business.entity.fnodata.Document _doc_copy = (com.epam.sono.business.entity.fnodata.Document) _args__[0];
                com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum _registryType_copy = (com.epam.sono.business.entity.fnodata.charge.StornoRegistryTypeEnum) _args__[1];
                boolean _result = ((com.epam.sono.facade.api.FnoDataFacade) _so.servant).generateStornoRegistry(_doc_copy,_registryType_copy);
                return _result;
            } catch(java.lang.Throwable ex) {
                java.lang.Object _ex = Util.copyObject(ex, _orb());
                // Only the declared exception passes through unchanged. Everything else is wrapped
                // as a RemoteException or rethrown as an unchecked exception.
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
    
}
