/*
 * Client-side proxy for the guides facade that sends each call either over IIOP or directly to a
 * servant in the same ORB. Every public method runs one retry loop. When Util.isLocal reports a
 * remote target, it marshals the arguments into a request, invokes it, and reads back the result
 * or the error reply. Otherwise it gets the servant from _servant_preinvoke, passes arguments and
 * results through Util.copyObject to keep by-value call semantics, and releases the servant in
 * finally. A RemarshalException or a null servant restarts the loop, system exceptions are mapped
 * to RMI exceptions, and rethrowUnchecked carries any remaining throwable out unchanged.
 */
package com.epam.sono.facade.ejb.api.remote;

import javax.rmi.CORBA.Util;

public class _FnoGuidesFacadeRemote_Stub extends javax.rmi.CORBA.Stub implements com.epam.sono.facade.ejb.api.remote.FnoGuidesFacadeRemote, java.rmi.Remote {

  /**
   * The ORB reads these repository ids for type checks. The shared static array itself is
   * returned, not a copy, so callers must not write into it.
   */
  public java.lang.String[] _ids() {
    return _type_ids;
  }

  /**
   * Returns the list the facade builds for the given code. This method declares no checked
   * exceptions, so every failure reaches the caller through the outer Throwable catch.
   */
  public java.util.List getRecords(java.lang.String code) {
    try {
      // Each pass re-decides between the remote and local paths. A RemarshalException, or a
      // servant that is no longer available, must restart the whole call with fresh state rather
      // than reuse a half-built request.
      while (true) {
        // Util.isLocal is asked again on every pass because a target that was local can stop being
        // so between attempts.
        if (! Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream in = null;
          try {
            // The true flag asks for a reply, which is needed even for void methods so that
            // exceptions can come back.
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getRecords", true);
            // The String travels as a value type, so a null code is marshalled as a null value
            // rather than failing here.
            out.write_value(code);

            in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // List is an interface whose implementation may be an object reference or a
            // serializable value, so it is read as an abstract interface. The read happens before
            // the finally block releases the reply.
            return (java.util.List) in.read_abstract_interface();
          } catch (org.omg.CORBA.portable.ApplicationException ex) {
            // A system failure while reading the error reply is mapped like any other
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
              // An exception reply starts with the repository id of the thrown exception, which is
              // what the stub uses to decide how to rethrow it.
              String _id = in.read_string();
              // getRecords declares no application exceptions, so every id is reported as an
              // UnexpectedException that carries only the id string.
              throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.SystemException sysEx) {
              throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
            }
          } catch (org.omg.CORBA.portable.RemarshalException ex) {
            // The ORB signals that the request must be sent again, for example after being
            // redirected. The loop builds a new request, because the old output stream cannot be
            // reused.
            continue;
          } catch (org.omg.CORBA.SystemException ex) {
            // Transport and ORB failures become the RMI exception types that mapSystemException
            // chooses.
            throw javax.rmi.CORBA.Util.mapSystemException(ex);
          } finally {
            // Runs on every exit from the try, including the normal return and each rethrow, so
            // the reply stream always goes back to the ORB.
            _releaseReply(in);
          }
        } else {
          // The interface class is resolved again on each local call. A null result means no
          // servant of that type can be used in-process right now, so the loop goes around and may
          // take the remote path instead.
          org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getRecords", classForName("com.epam.sono.facade.api.FnoGuidesFacade"));
          if (so == null) {
            continue;
          }

          try {
            // The servant is called directly on the caller's thread. Only the String code is
            // passed, and it needs no copy because Java strings are immutable.
            java.util.List result = ((com.epam.sono.facade.api.FnoGuidesFacade) so.servant).getRecords(code);
            // Copying the result through the ORB gives the caller the same kind of object it would
            // get from a remote reply, not the servant's own list.
            java.util.List result_copy = (java.util.List) javax.rmi.CORBA.Util.copyObject(result, _orb());
            return result_copy;
          } catch (java.lang.Throwable ex) {
            // The exception is copied as well, and wrapException then turns it into the
            // client-side form defined by the RMI mapping.
            java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
            throw javax.rmi.CORBA.Util.wrapException(ex_copy);
          } finally {
            // Pairs with the _servant_preinvoke above and runs even when the servant throws.
            // Skipping it would leave the ORB's in-process call unfinished.
            _servant_postinvoke(so);
          }
        }
      }
    } catch (java.lang.Throwable undeclared) {
      // This catch also receives checked RemoteExceptions from mapSystemException and from
      // wrapException's result, which the signature does not declare. They are rethrown unchanged,
      // and the throw keyword is only there so the compiler accepts that the method does not
      // return.
      throw rethrowUnchecked(undeclared);
    }
  }

  // Repository ids of the remote interface and the facade it extends
  private static final java.lang.String[] _type_ids = {
    "RMI:com.epam.sono.facade.ejb.api.remote.FnoGuidesFacadeRemote:0000000000000000",
    "RMI:com.epam.sono.facade.api.FnoGuidesFacade:0000000000000000"};

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so the calling proxy methods need
   * no extra checked exception. For example, if the facade interface is absent from the classpath,
   * the first local call fails this way.
   */
  static java.lang.Class classForName(java.lang.String className) {
    try {
        return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException ex) {
        throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * Unlike getRecords, this method declares BusinessException, so both paths pick that exception
   * out and rethrow it as itself, not wrapped.
   */
  public void saveRecord(com.epam.sono.business.entity.fnodom.dates.FnoGuide item) throws com.epam.sono.business.util.exception.BusinessException {
    try {
      while (true) {
        if (! Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream in = null;
          try {
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("saveRecord", true);
            // The cast selects the Serializable overload of write_value. An item that is not
            // Serializable at runtime fails here with a ClassCastException, which leaves through
            // the outer catch.
            out.write_value((java.io.Serializable) item);

            // There is no return value, so the reply stream is not kept and in stays null unless
            // an exception reply is read below.
            _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException ex) {
            // A system failure while reading the error reply is mapped like any other
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
              String _id = in.read_string();
              // Only this repository id is unmarshalled into the declared exception type. Any
              // other id becomes an UnexpectedException in the else branch.
              if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                // The exception body follows the id in the reply and is read as a value, so its
                // fields arrive as the server set them.
                throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
              } else {
                throw new java.rmi.UnexpectedException(_id);
              }
            } catch (org.omg.CORBA.SystemException sysEx) {
              throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
            }
          } catch (org.omg.CORBA.portable.RemarshalException ex) {
            continue;
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("saveRecord", classForName("com.epam.sono.facade.api.FnoGuidesFacade"));
          if (so == null) {
            continue;
          }

          try {
            // The servant receives the copy returned by copyObject, not the caller's reference.
            // This keeps the same semantics as a remote save, where the server only ever sees a
            // marshalled form.
            com.epam.sono.business.entity.fnodom.dates.FnoGuide item_copy = (com.epam.sono.business.entity.fnodom.dates.FnoGuide) javax.rmi.CORBA.Util.copyObject(item, _orb());
            ((com.epam.sono.facade.api.FnoGuidesFacade) so.servant).saveRecord(item_copy);
            return;
          } catch (java.lang.Throwable ex) {
            java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
            // The declared business exception is handed back as it is. Every other throwable goes
            // through wrapException.
            if(ex_copy instanceof com.epam.sono.business.util.exception.BusinessException) {

              throw (com.epam.sono.business.util.exception.BusinessException)ex_copy;
            }
            throw javax.rmi.CORBA.Util.wrapException(ex_copy);
          } finally {
            _servant_postinvoke(so);
          }
        }
      }
    } catch (java.lang.Throwable undeclared) {
      // This is reached by RMI exceptions and unchecked failures alike, and by the
      // BusinessException thrown above, which passes through unchanged.
      throw rethrowUnchecked(undeclared);
    }
  }

  /**
   * Follows the same steps as saveRecord under the operation name updateRecord, including the
   * BusinessException handling on both the remote and local paths.
   */
  public void updateRecord(com.epam.sono.business.entity.fnodom.dates.FnoGuide item) throws com.epam.sono.business.util.exception.BusinessException {
    try {
      while (true) {
        if (! Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream in = null;
          try {
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("updateRecord", true);
            // The item travels as a serializable value in the same way as in saveRecord.
            out.write_value((java.io.Serializable) item);

            _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException ex) {
            // A system failure while reading the error reply is mapped like any other
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
              String _id = in.read_string();
              // The same BusinessException id check as in saveRecord. An unknown id gives
              // UnexpectedException.
              if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
              } else {
                throw new java.rmi.UnexpectedException(_id);
              }
            } catch (org.omg.CORBA.SystemException sysEx) {
              throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
            }
          } catch (org.omg.CORBA.portable.RemarshalException ex) {
            continue;
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("updateRecord", classForName("com.epam.sono.facade.api.FnoGuidesFacade"));
          if (so == null) {
            continue;
          }

          try {
            // The servant updates a copy, so changes it makes to its argument are not seen through
            // the caller's item.
            com.epam.sono.business.entity.fnodom.dates.FnoGuide item_copy = (com.epam.sono.business.entity.fnodom.dates.FnoGuide) javax.rmi.CORBA.Util.copyObject(item, _orb());
            ((com.epam.sono.facade.api.FnoGuidesFacade) so.servant).updateRecord(item_copy);
            return;
          } catch (java.lang.Throwable ex) {
            java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
            // A copied BusinessException is rethrown as itself so callers can catch the declared
            // type.
            if(ex_copy instanceof com.epam.sono.business.util.exception.BusinessException) {

              throw (com.epam.sono.business.util.exception.BusinessException)ex_copy;
            }
            throw javax.rmi.CORBA.Util.wrapException(ex_copy);
          } finally {
            _servant_postinvoke(so);
          }
        }
      }
    } catch (java.lang.Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  /**
   * Declares no checked exceptions, so an application error from the server reaches the caller
   * only as an UnexpectedException.
   */
  public void removeRecord(java.lang.String code, java.lang.Integer num) {
    try {
      while (true) {
        if (! Util.isLocal(this)) {
          // Declared with the base InputStream type, unlike the other methods. It still receives a
          // CORBA 2.3 stream from the cast below.
          org.omg.CORBA.portable.InputStream in = null;
          try {
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("removeRecord", true);
            // The arguments are written in parameter order, code first and then num. The server
            // side has to read them in the same order.
            out.write_value(code);
            // Integer is sent as a boxed value type, so a null num can be passed.
            out.write_value(num);

            _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException ex) {
            // A system failure while reading the error reply is mapped like any other
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
              String _id = in.read_string();
              throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.SystemException sysEx) {
              throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
            }
          } catch (org.omg.CORBA.portable.RemarshalException ex) {
            continue;
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("removeRecord", classForName("com.epam.sono.facade.api.FnoGuidesFacade"));
          if (so == null) {
            continue;
          }

          // Neither argument is copied before the local call, because String and Integer are
          // immutable.
          try {
            ((com.epam.sono.facade.api.FnoGuidesFacade) so.servant).removeRecord(code, num);
            return;
          } catch (java.lang.Throwable ex) {
            java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
            throw javax.rmi.CORBA.Util.wrapException(ex_copy);
          } finally {
            _servant_postinvoke(so);
          }
        }
      }
    } catch (java.lang.Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  /**
   * Combines removeRecord's two-argument marshalling with the declared BusinessException handling
   * used by saveRecord.
   */
  public void removeRecordByFullId(java.lang.String code, java.lang.String fullId) throws com.epam.sono.business.util.exception.BusinessException {
    try {
      while (true) {
        if (! Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream in = null;
          try {
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("removeRecordByFullId", true);
            // code then fullId, in this order, matching the parameter order the servant receives.
            out.write_value(code);
            out.write_value(fullId);

            _invoke(out);
            return;
          } catch (org.omg.CORBA.portable.ApplicationException ex) {
            // A system failure while reading the error reply is mapped like any other
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
              String _id = in.read_string();
              // Unmarshals a declared business failure. Any other id becomes UnexpectedException.
              if (_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                throw (com.epam.sono.business.util.exception.BusinessException)in.read_value();
              } else {
                throw new java.rmi.UnexpectedException(_id);
              }
            } catch (org.omg.CORBA.SystemException sysEx) {
              throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
            }
          } catch (org.omg.CORBA.portable.RemarshalException ex) {
            continue;
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("removeRecordByFullId", classForName("com.epam.sono.facade.api.FnoGuidesFacade"));
          if (so == null) {
            continue;
          }

          try {
            ((com.epam.sono.facade.api.FnoGuidesFacade) so.servant).removeRecordByFullId(code, fullId);
            return;
          } catch (java.lang.Throwable ex) {
            java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
            // Keeps the declared exception type for local callers, as the remote branch does when
            // it reads a matching id.
            if(ex_copy instanceof com.epam.sono.business.util.exception.BusinessException) {

              throw (com.epam.sono.business.util.exception.BusinessException)ex_copy;
            }
            throw javax.rmi.CORBA.Util.wrapException(ex_copy);
          } finally {
            _servant_postinvoke(so);
          }
        }
      }
    } catch (java.lang.Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  /**
   * Returns the list produced for a source and three Integer parameters. Either kind of failure
   * reaches the caller unchecked.
   */
  public java.util.List getSubmissionDatesByParams(java.lang.String source, java.lang.Integer fnoNumber, java.lang.Integer fnoControl, java.lang.Integer year) {
    try {
      while (true) {
        if (! Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream in = null;
          try {
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getSubmissionDatesByParams", true);
            // Four values are written in signature order: source, fnoNumber, fnoControl and year.
            // Reordering them here would hand the server mismatched arguments.
            out.write_value(source);
            out.write_value(fnoNumber);
            out.write_value(fnoControl);
            out.write_value(year);

            in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // Read as an abstract interface for the same reason as in getRecords.
            return (java.util.List) in.read_abstract_interface();
          } catch (org.omg.CORBA.portable.ApplicationException ex) {
            // A system failure while reading the error reply is mapped like any other
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
              String _id = in.read_string();
              throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.SystemException sysEx) {
              throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
            }
          } catch (org.omg.CORBA.portable.RemarshalException ex) {
            continue;
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getSubmissionDatesByParams", classForName("com.epam.sono.facade.api.FnoGuidesFacade"));
          if (so == null) {
            continue;
          }

          try {
            // The boxed Integer arguments are passed directly to the servant. Only the returned
            // list is copied.
            java.util.List result = ((com.epam.sono.facade.api.FnoGuidesFacade) so.servant).getSubmissionDatesByParams(source, fnoNumber, fnoControl, year);
            java.util.List result_copy = (java.util.List) javax.rmi.CORBA.Util.copyObject(result, _orb());
            return result_copy;
          } catch (java.lang.Throwable ex) {
            java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
            throw javax.rmi.CORBA.Util.wrapException(ex_copy);
          } finally {
            _servant_postinvoke(so);
          }
        }
      }
    } catch (java.lang.Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  /**
   * A three-argument variant of the date lookup that follows the same remote, local and retry
   * steps as getSubmissionDatesByParams.
   */
  public java.util.List getPaymentDatesByParams(java.lang.String code, java.lang.Integer num, java.lang.Integer year) {
    try {
      while (true) {
        if (! Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream in = null;
          try {
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getPaymentDatesByParams", true);
            // Written in the order code, num, year.
            out.write_value(code);
            out.write_value(num);
            out.write_value(year);

            in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // The list is read before the finally block releases the reply stream.
            return (java.util.List) in.read_abstract_interface();
          } catch (org.omg.CORBA.portable.ApplicationException ex) {
            // A system failure while reading the error reply is mapped like any other
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
              String _id = in.read_string();
              throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.SystemException sysEx) {
              throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
            }
          } catch (org.omg.CORBA.portable.RemarshalException ex) {
            continue;
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getPaymentDatesByParams", classForName("com.epam.sono.facade.api.FnoGuidesFacade"));
          if (so == null) {
            continue;
          }

          try {
            // Only the result is copied, since the arguments are immutable values.
            java.util.List result = ((com.epam.sono.facade.api.FnoGuidesFacade) so.servant).getPaymentDatesByParams(code, num, year);
            java.util.List result_copy = (java.util.List) javax.rmi.CORBA.Util.copyObject(result, _orb());
            return result_copy;
          } catch (java.lang.Throwable ex) {
            java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
            throw javax.rmi.CORBA.Util.wrapException(ex_copy);
          } finally {
            _servant_postinvoke(so);
          }
        }
      }
    } catch (java.lang.Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  /**
   * A single String lookup, marshalled and returned like getRecords.
   */
  public java.util.List getPaymentDatesById(java.lang.String id) {
    try {
      while (true) {
        if (! Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream in = null;
          try {
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getPaymentDatesById", true);
            out.write_value(id);

            in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            // An abstract-interface read of the returned list.
            return (java.util.List) in.read_abstract_interface();
          } catch (org.omg.CORBA.portable.ApplicationException ex) {
            // A system failure while reading the error reply is mapped like any other
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
              String _id = in.read_string();
              throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.SystemException sysEx) {
              throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
            }
          } catch (org.omg.CORBA.portable.RemarshalException ex) {
            continue;
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getPaymentDatesById", classForName("com.epam.sono.facade.api.FnoGuidesFacade"));
          if (so == null) {
            continue;
          }

          try {
            // The id is passed to the servant without copying, and the returned list is copied
            // before it is handed back.
            java.util.List result = ((com.epam.sono.facade.api.FnoGuidesFacade) so.servant).getPaymentDatesById(id);
            java.util.List result_copy = (java.util.List) javax.rmi.CORBA.Util.copyObject(result, _orb());
            return result_copy;
          } catch (java.lang.Throwable ex) {
            java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
            throw javax.rmi.CORBA.Util.wrapException(ex_copy);
          } finally {
            _servant_postinvoke(so);
          }
        }
      }
    } catch (java.lang.Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  /**
   * The only lookup whose argument is a mutable entity. Both the criteria and the result are
   * therefore copied on the local path.
   */
  public java.util.List getFiltrationResult(com.epam.sono.business.entity.fnodom.dates.FnoGuide criteria) {
    try {
      while (true) {
        if (! Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream in = null;
          try {
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getFiltrationResult", true);
            // The criteria object is sent as a serializable value, so it must be Serializable at
            // runtime.
            out.write_value((java.io.Serializable) criteria);

            in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
            return (java.util.List) in.read_abstract_interface();
          } catch (org.omg.CORBA.portable.ApplicationException ex) {
            // A system failure while reading the error reply is mapped like any other
            try {
              in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
              String _id = in.read_string();
              throw new java.rmi.UnexpectedException(_id);
            } catch (org.omg.CORBA.SystemException sysEx) {
              throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
            }
          } catch (org.omg.CORBA.portable.RemarshalException ex) {
            continue;
          } catch (org.omg.CORBA.SystemException ex) {
            throw javax.rmi.CORBA.Util.mapSystemException(ex);
          } finally {
            _releaseReply(in);
          }
        } else {
          org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getFiltrationResult", classForName("com.epam.sono.facade.api.FnoGuidesFacade"));
          if (so == null) {
            continue;
          }

          try {
            // The servant filters against a copy, so the caller's criteria object is not shared
            // with it.
            com.epam.sono.business.entity.fnodom.dates.FnoGuide criteria_copy = (com.epam.sono.business.entity.fnodom.dates.FnoGuide) javax.rmi.CORBA.Util.copyObject(criteria, _orb());
            java.util.List result = ((com.epam.sono.facade.api.FnoGuidesFacade) so.servant).getFiltrationResult(criteria_copy);
            // The result is also copied, so the caller and servant do not hold the same list
            // object.
            java.util.List result_copy = (java.util.List) javax.rmi.CORBA.Util.copyObject(result, _orb());
            return result_copy;
          } catch (java.lang.Throwable ex) {
            java.lang.Throwable ex_copy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
            throw javax.rmi.CORBA.Util.wrapException(ex_copy);
          } finally {
            _servant_postinvoke(so);
          }
        }
      }
    } catch (java.lang.Throwable undeclared) {
      // This catch has the same role here as in the other lookup methods.
      throw rethrowUnchecked(undeclared);
    }
  }

  // Lets checked exceptions from the ORB pass through methods that do not declare them
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrowUnchecked(java.lang.Throwable thrown) throws T {
    // Because T is erased, this cast does nothing at runtime. Any throwable, checked or not,
    // leaves unchanged, and the RuntimeException return type is never actually produced.
    throw (T) thrown;
  }

}
