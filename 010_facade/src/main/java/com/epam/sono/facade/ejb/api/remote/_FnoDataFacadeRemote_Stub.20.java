package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoSearchParameters;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;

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
 * Client stub for FnoDataFacadeRemote. Each method loops until it completes either as a colocated
 * call through the servant or as an IIOP request, because either path can ask for a retry.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote {

   public void finishLargeFNODataTransmission(java.lang.Long transmissionId) throws BusinessException {
      try {
         while (true) {
            if (Util.isLocal(this)) {
               // A null servant means the target can no longer be called in-process, so the loop
               // starts over and tests locality again.
               ServantObject servantObject = this._servant_preinvoke("finishLargeFNODataTransmission", class$("com.epam.sono.facade.api.FnoDataFacade"));
               if (servantObject == null) {
                  continue;
               }

               // Long is immutable, so passing the argument without copying cannot leak changes
               // between caller and servant.
               try {
                  ((FnoDataFacade)servantObject.servant).finishLargeFNODataTransmission(transmissionId);
               } catch (Throwable thrown) {
                  try {
                     // The exception is copied so the caller gets a value, as it would from a
                     // remote call. Only BusinessException is declared; anything else is wrapped.
                     Throwable copy = (Throwable)Util.copyObject(thrown, this._orb());
                     if (copy instanceof BusinessException) {
                        throw (BusinessException)copy;
                     } else {
                        throw Util.wrapException(copy);
                     }
                  } catch (Throwable mapped) {
                     throw mapped;
                  }
               } finally {
                  // Every successful preinvoke must be paired with postinvoke, including when the
                  // servant throws.
                  this._servant_postinvoke(servantObject);
               }

               // The remote path below only runs when the object is not local.
               return;
            }

            InputStream in = null;

            try {
               OutputStream out = (OutputStream)this._request("finishLargeFNODataTransmission", true);
               out.write_value((Serializable)transmissionId);
               this._invoke(out);
            } catch (ApplicationException ex) {
               in = (InputStream)ex.getInputStream();
               // The reply stream holds the repository id first and then the exception value, so
               // the id must be read before read_value.
               String id = in.read_string();
               if (!id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                  // A repository id other than the declared exception's cannot be turned into a
                  // declared exception, so it is reported as unexpected.
                  throw new UnexpectedException(id);
               }

               throw (BusinessException)in.read_value();
            } catch (RemarshalException ex) {
               // retry the request
               continue;
            } catch (SystemException ex) {
               // CORBA system exceptions are converted to their RMI equivalents.
               throw Util.mapSystemException(ex);
            } finally {
               // The variable in is still null when no reply stream was obtained. It is set only
               // from an ApplicationException here, because the normal reply is never read.
               this._releaseReply(in);
            }

            return;
         }
      } catch (Throwable undeclared$) {
         // remote exceptions are passed on without being declared
         throw rethrow$(undeclared$);
      }
   }

   public byte[] getLargeFNODataChunk(java.lang.Long transmissionId, java.lang.Long chunkNumber, int bytesPerChunk) throws BusinessException {
      try {
         while (true) {
            if (Util.isLocal(this)) {
               ServantObject servantObject = this._servant_preinvoke("getLargeFNODataChunk", class$("com.epam.sono.facade.api.FnoDataFacade"));
               if (servantObject == null) {
                  continue;
               }

               try {
                  // The returned array is copied so the caller cannot modify a buffer the servant
                  // still holds.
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
               // int is sent as an IDL long, which is 32 bits, so the full int range passes
               // unchanged.
               out.write_long(bytesPerChunk);
               in = (InputStream)this._invoke(out);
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
    * No exception is declared, so the remote path treats every application exception as unexpected
    * and the local path wraps every failure.
    */
   public Document newDocumentByCopyingBaseParams(Document baseParams) {
      try {
         while (true) {
            // The remote branch comes first here. After a remarshal, control falls through to the
            // local attempt, and a null servant sends the loop back to the locality test.
            if (!Util.isLocal(this)) {
               InputStream in = null;

               try {
                  OutputStream out = (OutputStream)this._request("newDocumentByCopyingBaseParams", true);
                  out.write_value((Serializable)baseParams);
                  in = (InputStream)this._invoke(out);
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
               // The argument is copied before the servant sees it, and the result after, so
               // neither side can change the other's Document.
               Document baseParamsCopy = (Document)Util.copyObject(baseParams, this._orb());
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

   public ListModel findDocsForNP(FnoSearchParameters params) throws BusinessException {
      try {
         while (true) {
            if (!Util.isLocal(this)) {
               InputStream in = null;

               try {
                  OutputStream out = (OutputStream)this._request("findDocsForNP", true);
                  out.write_value((Serializable)params);
                  in = (InputStream)this._invoke(out);
                  ListModel model = (ListModel)in.read_value();
                  return model;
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

            ServantObject servantObject = this._servant_preinvoke("findDocsForNP", class$("com.epam.sono.facade.api.FnoDataFacade"));
            if (servantObject == null) {
               continue;
            }

            try {
               // Search parameters are copied for the same reason, keeping pass-by-value behaviour
               // for colocated calls.
               FnoSearchParameters paramsCopy = (FnoSearchParameters)Util.copyObject(params, this._orb());
               ListModel model = (ListModel)Util.copyObject(((FnoDataFacade)servantObject.servant).findDocsForNP(paramsCopy), this._orb());
               return model;
            } catch (Throwable thrown) {
               try {
                  Throwable copy = (Throwable)Util.copyObject(thrown, this._orb());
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
    * The arguments are Long, Long and String, all immutable, so the local path passes them without
    * copying. The boolean result is a primitive and needs no copy either.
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
                  out.write_value((Serializable)note);
                  in = (InputStream)this._invoke(out);
                  // The reply body is a single boolean, so no value-type unmarshalling is needed.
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

}
