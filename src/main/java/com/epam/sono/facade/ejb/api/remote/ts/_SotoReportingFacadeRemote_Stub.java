/*
 * Client-side IIOP stub for the reporting facade. Each of the six facade calls either sends a
 * request over the ORB or calls a servant in the same process. Remote calls write the argument by
 * value, invoke the operation, and read the reply value. Local calls copy the argument and result
 * through the ORB so caller and servant never share an object. Every path sits in a retry loop,
 * and any throwable that escapes reaches the caller through rethrowUnchecked, even though the
 * methods declare no exceptions.
 */
package com.epam.sono.facade.ejb.api.remote.ts;

import com.epam.sono.facade.api.ts.SotoReportingFacade;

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
 * Inherits the ORB delegate plumbing from javax.rmi.CORBA.Stub: _request, _invoke, _releaseReply,
 * the servant pre/post hooks and _orb. Implements the remote interface so callers can use it
 * wherever that interface is expected.
 */
public class _SotoReportingFacadeRemote_Stub
      extends Stub
   implements SotoReportingFacadeRemote, Remote {
   
   /**
    * The ORB uses these repository ids for type checks and narrowing. The same shared array is
    * returned on every call, so callers must not modify it.
    */
   public String[] _ids() {
      
      return typeIds;
   } // _ids
   
   /**
    * Lists the remote interface first, then the facade interface it extends, which matches what
    * this stub implements.
    */
   private static final String[] typeIds = { 
      "RMI:com.epam.sono.facade.ejb.api.remote.ts.SotoReportingFacadeRemote:0000000000000000", 
      "RMI:com.epam.sono.facade.api.ts.SotoReportingFacade:0000000000000000" };
   
   /**
    * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so it can
    * be called inline as an argument. Each local-path call loads the facade interface through
    * Class.forName.
    */
   static Class loadClass(String className) {
      try {
         
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         
         throw new NoClassDefFoundError(ex.getMessage());
      }
   } // loadClass
   
   
   /**
    * Works in two modes. Remote: marshal arg0, call "generateReport", unmarshal the reply. Local:
    * run the servant on a copy of arg0 and return a copy of its result. The other five methods
    * follow the same pattern; their comments cover only how they differ.
    */
   public com.epam.soto.reports.monitoring.AbstactReportResponse generateReport(com.epam.soto.reports.monitoring.request.AbstractReportRequest arg0) {
      try {
         // The loop exits only by return or throw. It repeats when the ORB asks for a remarshal or
         // when a local servant can't be obtained, and each pass checks again whether the target
         // is local.
         while(true) { // Before or After Marshal Exception
            if (!Util.isLocal(this)) {
               InputStream _in = null;
               try {
                  try {
                     // The true flag asks for a reply, so _invoke waits for one. The operation
                     // name must match the one the server side dispatches on.
                     OutputStream _out = (OutputStream)_request("generateReport",true);
                     // write_value sends arg0 as a value type, so the argument must be
                     // Serializable or this cast fails.
                     _out.write_value((java.io.Serializable) arg0);
                     _in = (InputStream)_invoke(_out);
                     // The reply is cast straight to the declared return type. A mismatched server
                     // response ends in a ClassCastException, which the outer catch passes on
                     // unchanged.
                     com.epam.soto.reports.monitoring.AbstactReportResponse _result = (com.epam.soto.reports.monitoring.AbstactReportResponse)_in.read_value();
                                                                                                                   return _result;
                  } catch (ApplicationException ex) {
                     // A user exception came back. The facade declares none, so its repository id
                     // is read only to label an UnexpectedException.
                     _in = (InputStream)ex.getInputStream();
                     String _id = _in.read_string();
                     throw new UnexpectedException(_id);
                  } catch (RemarshalException _rx) {
                     // RemarshalException means the request must be sent again. The finally still
                     // releases the reply before the next pass.
                     continue;
                  }
               } catch (SystemException ex) {
                  // Turns a CORBA system exception into the matching RemoteException subclass.
                  // That is a checked exception, so the outer catch lets it escape.
                  throw Util.mapSystemException(ex);
               } finally {
                  // Runs on every remote exit, including returns and exceptions.
                  _releaseReply(_in);
               }
            } else {
               // Asks the delegate for a servant that can be called directly, checked against the
               // facade interface. A successful call must be paired with _servant_postinvoke.
               ServantObject _so = _servant_preinvoke("generateReport",loadClass("com.epam.sono.facade.api.ts.SotoReportingFacade"));
               // No usable local servant, so go around the loop again. isLocal is checked afresh
               // and may send the call remotely.
               if (_so == null) {
                  continue;
               }
               try {
                  // Copying through the ORB gives the servant its own argument, which keeps
                  // by-value semantics. Changes the servant makes to arg0_ do not reach the
                  // caller's object.
                  com.epam.soto.reports.monitoring.request.AbstractReportRequest arg0_ = (com.epam.soto.reports.monitoring.request.AbstractReportRequest)Util.copyObject(arg0,_orb());
                  
                  com.epam.soto.reports.monitoring.AbstactReportResponse _result = ((SotoReportingFacade)_so.servant).generateReport(arg0_);
                  // The result is copied too, so the caller doesn't share state with the servant.
                  return (com.epam.soto.reports.monitoring.AbstactReportResponse)Util.copyObject(_result,_orb());
               } catch (Throwable _ex) {
                  // The exception is copied for the same isolation, then turned into a
                  // RemoteException by Util.wrapException.
                  Throwable _exCopy = (Throwable)Util.copyObject(_ex,_orb());
                  throw Util.wrapException(_exCopy);
               } finally {
                  // Releases the servant obtained in the preinvoke step, whether the call returned
                  // or threw.
                  _servant_postinvoke(_so);
               }
            }
         }
      } catch (Throwable undeclared) {
         // Catches everything that leaves the loop and rethrows it unchanged, without wrapping.
         // Callers can therefore receive checked RemoteExceptions that the signature doesn't
         // declare.
         throw rethrowUnchecked(undeclared);
      }
   } // generateReport
  
   
   /**
    * Same flow as generateReport, but the reply is read as a Long.
    */
   public java.lang.Long generateReport2(com.epam.soto.reports.monitoring.request.AbstractReportRequest arg0) {
      try {
         while(true) { // Before or After Marshal Exception
            if (!Util.isLocal(this)) {
               InputStream _in = null;
               try {
                  try {
                     OutputStream _out = (OutputStream)_request("generateReport2",true);
                     _out.write_value((java.io.Serializable) arg0);
                     _in = (InputStream)_invoke(_out);
                     java.lang.Long _result = (java.lang.Long)_in.read_value();
                                                                                                                   return _result;
                  } catch (ApplicationException ex) {
                     _in = (InputStream)ex.getInputStream();
                     String _id = _in.read_string();
                     throw new UnexpectedException(_id);
                  } catch (RemarshalException _rx) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  _releaseReply(_in);
               }
            } else {
               ServantObject _so = _servant_preinvoke("generateReport2",loadClass("com.epam.sono.facade.api.ts.SotoReportingFacade"));
               if (_so == null) {
                  continue;
               }
               try {
                  com.epam.soto.reports.monitoring.request.AbstractReportRequest arg0_ = (com.epam.soto.reports.monitoring.request.AbstractReportRequest)Util.copyObject(arg0,_orb());
                  
                  java.lang.Long _result = ((SotoReportingFacade)_so.servant).generateReport2(arg0_);
                  // Unlike the other local paths, the Long result is returned as the servant
                  // produced it, without an ORB copy.
                  return _result;
               } catch (Throwable _ex) {
                  Throwable _exCopy = (Throwable)Util.copyObject(_ex,_orb());
                  throw Util.wrapException(_exCopy);
               } finally {
                  _servant_postinvoke(_so);
               }
            }
         }
      } catch (Throwable undeclared) {
         throw rethrowUnchecked(undeclared);
      }
   } // generateReport2
   
   public com.epam.soto.reports.monitoring.AbstactReportResponse getReport(com.epam.soto.reports.monitoring.ReportListIDRequest arg0) {
      try {
         while(true) { // Before or After Marshal Exception
            if (!Util.isLocal(this)) {
               InputStream _in = null;
               try {
                  try {
                     // getReport is overloaded, so the operation name carries the parameter type.
                     // That is how the server side tells this variant apart from the Long one.
                     OutputStream _out = (OutputStream)_request("getReport__com_epam_soto_reports_monitoring_ReportListIDRequest",true);
                     _out.write_value((java.io.Serializable) arg0);
                     _in = (InputStream)_invoke(_out);
                     com.epam.soto.reports.monitoring.AbstactReportResponse _result = (com.epam.soto.reports.monitoring.AbstactReportResponse)_in.read_value();
                                                                                                                   return _result;
                  } catch (ApplicationException ex) {
                     _in = (InputStream)ex.getInputStream();
                     String _id = _in.read_string();
                     throw new UnexpectedException(_id);
                  } catch (RemarshalException _rx) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  _releaseReply(_in);
               }
            } else {
               // The local path must use the same type-qualified operation name as the remote
               // request.
               ServantObject _so = _servant_preinvoke("getReport__com_epam_soto_reports_monitoring_ReportListIDRequest",loadClass("com.epam.sono.facade.api.ts.SotoReportingFacade"));
               if (_so == null) {
                  continue;
               }
               try {
                  com.epam.soto.reports.monitoring.ReportListIDRequest arg0_ = (com.epam.soto.reports.monitoring.ReportListIDRequest)Util.copyObject(arg0,_orb());
                  
                  com.epam.soto.reports.monitoring.AbstactReportResponse _result = ((SotoReportingFacade)_so.servant).getReport(arg0_);
                  return (com.epam.soto.reports.monitoring.AbstactReportResponse)Util.copyObject(_result,_orb());
               } catch (Throwable _ex) {
                  Throwable _exCopy = (Throwable)Util.copyObject(_ex,_orb());
                  throw Util.wrapException(_exCopy);
               } finally {
                  _servant_postinvoke(_so);
               }
            }
         }
      } catch (Throwable undeclared) {
         throw rethrowUnchecked(undeclared);
      }
   } // getReport
   
   
   /**
    * The overload taking a Long id returns a single ReportItem rather than a response object.
    */
   public com.epam.soto.reports.monitoring.list.ReportItem getReport(java.lang.Long arg0) {
      try {
         while(true) { // Before or After Marshal Exception
            if (!Util.isLocal(this)) {
               InputStream _in = null;
               try {
                  try {
                     // The Long parameter type is part of the operation name, which distinguishes
                     // this overload from the ReportListIDRequest one.
                     OutputStream _out = (OutputStream)_request("getReport__java_lang_Long",true);
                     _out.write_value((java.io.Serializable) arg0);
                     _in = (InputStream)_invoke(_out);
                     com.epam.soto.reports.monitoring.list.ReportItem _result = (com.epam.soto.reports.monitoring.list.ReportItem)_in.read_value();
                                                                                                                   return _result;
                  } catch (ApplicationException ex) {
                     _in = (InputStream)ex.getInputStream();
                     String _id = _in.read_string();
                     throw new UnexpectedException(_id);
                  } catch (RemarshalException _rx) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  _releaseReply(_in);
               }
            } else {
               ServantObject _so = _servant_preinvoke("getReport__java_lang_Long",loadClass("com.epam.sono.facade.api.ts.SotoReportingFacade"));
               if (_so == null) {
                  continue;
               }
               try {
                  // Here arg0 goes to the servant without an ORB copy. Only the returned
                  // ReportItem is copied.
                  com.epam.soto.reports.monitoring.list.ReportItem _result = ((SotoReportingFacade)_so.servant).getReport(arg0);
                  return (com.epam.soto.reports.monitoring.list.ReportItem)Util.copyObject(_result,_orb());
               } catch (Throwable _ex) {
                  Throwable _exCopy = (Throwable)Util.copyObject(_ex,_orb());
                  throw Util.wrapException(_exCopy);
               } finally {
                  _servant_postinvoke(_so);
               }
            }
         }
      } catch (Throwable undeclared) {
         throw rethrowUnchecked(undeclared);
      }
   } // getReport
   
   /**
    * Sends a ReportListFilter and returns a ReportListResponse. The remote and local flow match
    * generateReport.
    */
   public com.epam.soto.reports.monitoring.ReportListResponse getReportList(com.epam.soto.reports.monitoring.ReportListFilter arg0) {
      try {
         while(true) { // Before or After Marshal Exception
            if (!Util.isLocal(this)) {
               InputStream _in = null;
               try {
                  try {
                     OutputStream _out = (OutputStream)_request("getReportList",true);
                     _out.write_value((java.io.Serializable) arg0);
                     _in = (InputStream)_invoke(_out);
                     com.epam.soto.reports.monitoring.ReportListResponse _result = (com.epam.soto.reports.monitoring.ReportListResponse)_in.read_value();
                                                                                                                   return _result;
                  } catch (ApplicationException ex) {
                     _in = (InputStream)ex.getInputStream();
                     String _id = _in.read_string();
                     throw new UnexpectedException(_id);
                  } catch (RemarshalException _rx) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  _releaseReply(_in);
               }
            } else {
               ServantObject _so = _servant_preinvoke("getReportList",loadClass("com.epam.sono.facade.api.ts.SotoReportingFacade"));
               if (_so == null) {
                  continue;
               }
               try {
                  com.epam.soto.reports.monitoring.ReportListFilter arg0_ = (com.epam.soto.reports.monitoring.ReportListFilter)Util.copyObject(arg0,_orb());
                  
                  com.epam.soto.reports.monitoring.ReportListResponse _result = ((SotoReportingFacade)_so.servant).getReportList(arg0_);
                  return (com.epam.soto.reports.monitoring.ReportListResponse)Util.copyObject(_result,_orb());
               } catch (Throwable _ex) {
                  Throwable _exCopy = (Throwable)Util.copyObject(_ex,_orb());
                  throw Util.wrapException(_exCopy);
               } finally {
                  _servant_postinvoke(_so);
               }
            }
         }
      } catch (Throwable undeclared) {
         throw rethrowUnchecked(undeclared);
      }
   } // getReportList
   
   
   /**
    * Same shape as the ReportListIDRequest overload of getReport, but calls "removeReportList".
    */
   public com.epam.soto.reports.monitoring.AbstactReportResponse removeReportList(com.epam.soto.reports.monitoring.ReportListIDRequest arg0) {
      try {
         while(true) { // Before or After Marshal Exception
            if (!Util.isLocal(this)) {
               InputStream _in = null;
               try {
                  try {
                     OutputStream _out = (OutputStream)_request("removeReportList",true);
                     _out.write_value((java.io.Serializable) arg0);
                     _in = (InputStream)_invoke(_out);
                     com.epam.soto.reports.monitoring.AbstactReportResponse _result = (com.epam.soto.reports.monitoring.AbstactReportResponse)_in.read_value();
                                                                                                                   return _result;
                  } catch (ApplicationException ex) {
                     _in = (InputStream)ex.getInputStream();
                     String _id = _in.read_string();
                     throw new UnexpectedException(_id);
                  } catch (RemarshalException _rx) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  _releaseReply(_in);
               }
            } else {
               ServantObject _so = _servant_preinvoke("removeReportList",loadClass("com.epam.sono.facade.api.ts.SotoReportingFacade"));
               if (_so == null) {
                  continue;
               }
               try {
                  com.epam.soto.reports.monitoring.ReportListIDRequest arg0_ = (com.epam.soto.reports.monitoring.ReportListIDRequest)Util.copyObject(arg0,_orb());
                  
                  com.epam.soto.reports.monitoring.AbstactReportResponse _result = ((SotoReportingFacade)_so.servant).removeReportList(arg0_);
                  return (com.epam.soto.reports.monitoring.AbstactReportResponse)Util.copyObject(_result,_orb());
               } catch (Throwable _ex) {
                  Throwable _exCopy = (Throwable)Util.copyObject(_ex,_orb());
                  throw Util.wrapException(_exCopy);
               } finally {
                  _servant_postinvoke(_so);
               }
            }
         }
      } catch (Throwable undeclared) {
         throw rethrowUnchecked(undeclared);
      }
   } // removeReportList
   
   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable propagates as-is. At call
      // sites T is inferred as RuntimeException, so the compiler asks for no throws clause. The
      // declared return type lets callers write "throw rethrowUnchecked(x)", which satisfies the
      // compiler's return checks even though the method never actually returns.
      throw (T) thrown;
   } // rethrowUnchecked
   
}
