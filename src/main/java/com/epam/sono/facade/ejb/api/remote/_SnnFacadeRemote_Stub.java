/*
 * Client-side proxy for the waybill facade over RMI-IIOP: each interface method either sends a
 * CORBA request or, when the target servant lives in the same ORB, calls that servant directly.
 * Every method runs the same retry loop, in which Util.isLocal picks the path. The remote path
 * writes arguments to the output stream from _request, sends it with _invoke and reads the result
 * from the reply. The local path borrows the servant through _servant_preinvoke, copies mutable
 * arguments and results with Util.copyObject to keep call-by-value behaviour, and hands the
 * servant back in _servant_postinvoke. Failures become client-side exceptions and leave through
 * rethrow without being declared.
 */
package com.epam.sono.facade.ejb.api.remote;

import java.rmi.Remote;
import java.rmi.UnexpectedException;

import javax.rmi.CORBA.Util;

/**
 * Stub for {@link SnnFacadeRemote}.
 */
public class _SnnFacadeRemote_Stub extends javax.rmi.CORBA.Stub implements com.epam.sono.facade.ejb.api.remote.SnnFacadeRemote, Remote {

  /**
   * Repository ids this proxy reports through _ids: first the remote interface, then the SnnFacade
   * interface that the local path casts the servant to. The default _is_a check of the stub base
   * class compares requested types against this list, so both entries must keep matching the
   * interfaces the class really implements.
   */
  private static final String[] _type_ids = {
      "RMI:com.epam.sono.facade.ejb.api.remote.SnnFacadeRemote:0000000000000000","RMI:com.epam.sono.facade.api.SnnFacade:0000000000000000"
  };

  /**
   * Returns the static array itself rather than a new one, so a caller that changed an element
   * would change it for every instance.
   */
  public String[] _ids() {
    return _type_ids;
  }

  /**
   * Resolves the expected servant type for _servant_preinvoke; the lookup runs again on each local
   * call, as no Class is cached.
   */
  static Class<?> classForName(final String className) {
    try {
      return Class.forName(className);
    } catch (final ClassNotFoundException e) {
      // Turns the checked ClassNotFoundException into an unchecked error so the method can be used
      // inside expressions; only the message is kept, not the original exception as cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Fetches an oil waybill by id, sending the Long as a value type and the flag as a CORBA
   * boolean. Its body shows the pattern that the later methods repeat with other argument lists,
   * so the notes here also explain them.
   */
  @SuppressWarnings("unchecked")
  @Override
  public com.epam.sono.business.entity.waybill.oil.OilWayBill getWayBillById(java.lang.Long arg0,boolean arg1) {
    // The outer try catches any throwable, including the RemoteException built from a
    // SystemException and the UnexpectedException below, and passes it to rethrow, so checked
    // exceptions leave this method although it declares none.
    try {
      // The loop exists only for retries: inside it, each branch returns, throws or continues, and
      // continue happens on a RemarshalException or when no local servant is available.
      while (true) {
        // Evaluated again on every pass, so after a null servant the next pass may take the remote
        // path instead.
        if (!Util.isLocal(this)) {
          // Declared outside the inner try so the finally block can release whichever reply stream
          // was obtained, the normal reply or the exception reply; it stays null if no reply
          // stream was assigned.
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              // The operation name must match the name the server side dispatches on, and true
              // requests a reply. Overloaded methods, such as mergeWayBill below, use longer names
              // that carry their parameter types.
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "getWayBillById",true);
              // Long is a boxed type, so it is written as a value type; arguments go out in
              // declaration order, and the receiver reads them back in that same order.
              _orb_output.write_value((java.io.Serializable)arg0);
              _orb_output.write_boolean( arg1);
              // Blocks until the reply arrives; an exception reply surfaces as
              // ApplicationException and a request that must be resent as RemarshalException,
              // instead of a returned stream.
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_orb_output);
              // The result is rebuilt from the reply as a value object and cast to the declared
              // return type.
              final com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_result = (com.epam.sono.business.entity.waybill.oil.OilWayBill) _orb_input.read_value();
              return _orb_result;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              // The exception reply stream is kept in _orb_input so the finally block releases it
              // too.
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              // The first item in an exception reply is the repository id of the thrown exception.
              final String _orb_id = _orb_input.read_string();
              // This method declares no application exceptions, so any id is reported as
              // UnexpectedException carrying that id.
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              // Resending is needed, for example after a location forward; the next pass builds a
              // fresh request from the same arguments.
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            // Converts the CORBA system exception into the matching java.rmi exception, which the
            // outer catch passes on unchanged.
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            // Runs on return, throw and continue alike, so the reply stream is released before any
            // retry.
            _releaseReply(_orb_input);
          }
        }else {
          // Asks the ORB for the servant in this process under the same operation name the remote
          // path uses, and passes SnnFacade as the type it must have.
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("getWayBillById",classForName("com.epam.sono.facade.api.SnnFacade"));
          // A null result means the servant cannot be called directly right now, so the loop
          // starts over and Util.isLocal decides the path again.
          if (_orb_so == null) {
            continue;
          }
          com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_copy = null;
          try {
            //local
            final java.lang.Long _orb_arg_0=arg0;
            // The Long and the boolean are immutable or primitive, so they reach the servant
            // without a copy.
            final boolean _orb_arg_1=arg1;
            // The servant field holds the implementation object; the cast requires it to implement
            // SnnFacade.
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            // A plain Java call: nothing is marshalled on this path.
            final com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_result = _orb_servant.getWayBillById(_orb_arg_0,_orb_arg_1);
            // The returned waybill is copied through the ORB so the caller and the servant do not
            // share one mutable object, as with a real remote call.
            _orb_copy = (com.epam.sono.business.entity.waybill.oil.OilWayBill)Util.copyObject(_orb_result, _orb());
            return _orb_copy;
          }catch (final Throwable _orb_ex) {
            // Servant exceptions are copied first, then wrapException converts them into the
            // client-side exception a remote call would have produced.
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            // Ends the use of the servant obtained by _servant_preinvoke; it runs whether the call
            // succeeded or threw.
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      // T is inferred as RuntimeException here, so the compiler accepts the call while the
      // throwable keeps its real, possibly checked, type.
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Merges a waybill together with logging data and returns the waybill the servant produces.
   */
  @SuppressWarnings("unchecked")
  @Override
  public com.epam.sono.business.entity.waybill.oil.OilWayBill mergeWayBill(com.epam.sono.business.entity.waybill.oil.OilWayBill arg0,com.epam.sono.business.common.logging.CabinetLoggingDataDto arg1) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              // Because mergeWayBill is overloaded, the operation name is the method name, two
              // underscores, then each parameter's fully qualified type with dots turned into
              // underscores, each type preceded by two underscores; this lets the server tell the
              // two overloads apart.
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "mergeWayBill__com_epam_sono_business_entity_waybill_oil_OilWayBill__com_epam_sono_business_common_logging_CabinetLoggingDataDto",true);
              // Both objects go out as value types, waybill first and logging data second.
              _orb_output.write_value((java.io.Serializable)arg0);
              _orb_output.write_value((java.io.Serializable)arg1);
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_orb_output);
              final com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_result = (com.epam.sono.business.entity.waybill.oil.OilWayBill) _orb_input.read_value();
              return _orb_result;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("mergeWayBill__com_epam_sono_business_entity_waybill_oil_OilWayBill__com_epam_sono_business_common_logging_CabinetLoggingDataDto",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_copy = null;
          try {
            //local
            final java.lang.Object _orb_arguments=Util.copyObjects(new Object[] {arg0,arg1},_orb());
            // Both arguments were copied in one copyObjects call, which keeps sharing between them
            // intact: if the logging object referred to the waybill, the copy of it refers to the
            // waybill copy. Index 0 holds the waybill.
            final com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_arg_0=(com.epam.sono.business.entity.waybill.oil.OilWayBill)((java.lang.Object[]) _orb_arguments)[0];
            // Index 1 holds the logging data, matching the order of the array passed to
            // copyObjects.
            final com.epam.sono.business.common.logging.CabinetLoggingDataDto _orb_arg_1=(com.epam.sono.business.common.logging.CabinetLoggingDataDto)((java.lang.Object[]) _orb_arguments)[1];
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            final com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_result = _orb_servant.mergeWayBill(_orb_arg_0,_orb_arg_1);
            // The merged result is copied before it goes back to the caller, so later changes by
            // either side stay separate.
            _orb_copy = (com.epam.sono.business.entity.waybill.oil.OilWayBill)Util.copyObject(_orb_result, _orb());
            return _orb_copy;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Single-argument overload; its own longer operation name keeps it apart from the two-argument
   * form on both paths.
   */
  @SuppressWarnings("unchecked")
  @Override
  public com.epam.sono.business.entity.waybill.oil.OilWayBill mergeWayBill(com.epam.sono.business.entity.waybill.oil.OilWayBill arg0) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              // The name carries one parameter type, so it differs from the two-argument request
              // name.
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "mergeWayBill__com_epam_sono_business_entity_waybill_oil_OilWayBill",true);
              _orb_output.write_value((java.io.Serializable)arg0);
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_orb_output);
              final com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_result = (com.epam.sono.business.entity.waybill.oil.OilWayBill) _orb_input.read_value();
              return _orb_result;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("mergeWayBill__com_epam_sono_business_entity_waybill_oil_OilWayBill",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_copy = null;
          try {
            //local
            final com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_arg_0=(com.epam.sono.business.entity.waybill.oil.OilWayBill)Util.copyObject(arg0, _orb());
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            final com.epam.sono.business.entity.waybill.oil.OilWayBill _orb_result = _orb_servant.mergeWayBill(_orb_arg_0);
            _orb_copy = (com.epam.sono.business.entity.waybill.oil.OilWayBill)Util.copyObject(_orb_result, _orb());
            return _orb_copy;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Counts waybills that match the filter; the Integer result is read back as a value type.
   */
  @SuppressWarnings("unchecked")
  @Override
  public java.lang.Integer countWayBills(com.epam.sono.business.entity.alco.WayBillFilterParams arg0) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "countWayBills",true);
              _orb_output.write_value((java.io.Serializable)arg0);
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_orb_output);
              // A boxed Integer arrives as a value object and may be null.
              final java.lang.Integer _orb_result = (java.lang.Integer) _orb_input.read_value();
              return _orb_result;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("countWayBills",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          try {
            //local
            final com.epam.sono.business.entity.alco.WayBillFilterParams _orb_arg_0=(com.epam.sono.business.entity.alco.WayBillFilterParams)Util.copyObject(arg0, _orb());
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            final java.lang.Integer _orb_result = _orb_servant.countWayBills(_orb_arg_0);
            // Returned without copyObject, since Integer is immutable and sharing it is harmless.
            return _orb_result;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Same flow as countWayBills under its own operation name: the filter is copied on the local
   * path and the Integer result is not.
   */
  @SuppressWarnings("unchecked")
  @Override
  public java.lang.Integer countWayBillsWithPinCodes(com.epam.sono.business.entity.alco.WayBillFilterParams arg0) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "countWayBillsWithPinCodes",true);
              _orb_output.write_value((java.io.Serializable)arg0);
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_orb_output);
              final java.lang.Integer _orb_result = (java.lang.Integer) _orb_input.read_value();
              return _orb_result;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("countWayBillsWithPinCodes",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          try {
            //local
            final com.epam.sono.business.entity.alco.WayBillFilterParams _orb_arg_0=(com.epam.sono.business.entity.alco.WayBillFilterParams)Util.copyObject(arg0, _orb());
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            final java.lang.Integer _orb_result = _orb_servant.countWayBillsWithPinCodes(_orb_arg_0);
            return _orb_result;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Paged, sorted waybill query taking a filter, two ints, a boolean flag and a sort column, and
   * returning a List.
   */
  @SuppressWarnings("unchecked")
  @Override
  public java.util.List getWayBillByParams(com.epam.sono.business.entity.alco.WayBillFilterParams arg0,int arg1,int arg2,boolean arg3,com.epam.sono.business.entity.alco.WayBillSortableColumn arg4) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "getWayBillByParams",true);
              _orb_output.write_value((java.io.Serializable)arg0);
              // A Java int maps to the 32-bit IDL long, so write_long carries each int without
              // loss.
              _orb_output.write_long( arg1);
              _orb_output.write_long( arg2);
              _orb_output.write_boolean( arg3);
              _orb_output.write_value((java.io.Serializable)arg4);
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_orb_output);
              // List is an interface with no fixed value type, so the result is read as an
              // abstract interface, which yields either a value object or an object reference.
              final java.util.List _orb_result = (java.util.List) _orb_input.read_abstract_interface();
              return _orb_result;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("getWayBillByParams",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          java.util.List _orb_copy = null;
          try {
            //local
            final java.lang.Object _orb_arguments=Util.copyObjects(new Object[] {arg0,arg4},_orb());
            // Only the two object arguments went through copyObjects, so the copied array holds
            // the filter at index 0 and the sort column at index 1, not at their parameter
            // positions 0 and 4; the ints and boolean are passed as they are.
            final com.epam.sono.business.entity.alco.WayBillFilterParams _orb_arg_0=(com.epam.sono.business.entity.alco.WayBillFilterParams)((java.lang.Object[]) _orb_arguments)[0];
            final int _orb_arg_1=arg1;
            final int _orb_arg_2=arg2;
            final boolean _orb_arg_3=arg3;
            // Index 1, because the sort column was the second element of the array given to
            // copyObjects.
            final com.epam.sono.business.entity.alco.WayBillSortableColumn _orb_arg_4=(com.epam.sono.business.entity.alco.WayBillSortableColumn)((java.lang.Object[]) _orb_arguments)[1];
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            final java.util.List _orb_result = _orb_servant.getWayBillByParams(_orb_arg_0,_orb_arg_1,_orb_arg_2,_orb_arg_3,_orb_arg_4);
            // The returned list is copied, so the caller gets a list the servant no longer holds.
            _orb_copy = (java.util.List)Util.copyObject(_orb_result, _orb());
            return _orb_copy;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Removes the waybill with the given id; as a void operation it has no result to read or copy.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void removeWayBill(java.lang.Long arg0) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "removeWayBill",true);
              _orb_output.write_value((java.io.Serializable)arg0);
              // The reply stream is neither read nor assigned, so on success the finally block
              // passes a null _orb_input to _releaseReply.
              _invoke(_orb_output);
              return;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("removeWayBill",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          try {
            //local
            final java.lang.Long _orb_arg_0=arg0;
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            // The id goes to the servant uncopied, and nothing comes back to copy.
            _orb_servant.removeWayBill(_orb_arg_0);
            return;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Sets a protocol number for the waybill with the given id; both arguments are immutable, so the
   * local path copies neither.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void updateProtocolNumber(java.lang.Long arg0,java.lang.String arg1) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "updateProtocolNumber",true);
              _orb_output.write_value((java.io.Serializable)arg0);
              // The String is written with write_value, the value-type encoding RMI-IIOP uses for
              // java.lang.String.
              _orb_output.write_value((java.io.Serializable)arg1);
              _invoke(_orb_output);
              return;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("updateProtocolNumber",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          try {
            //local
            final java.lang.Long _orb_arg_0=arg0;
            final java.lang.String _orb_arg_1=arg1;
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            // Direct call with the caller's own Long and String.
            _orb_servant.updateProtocolNumber(_orb_arg_0,_orb_arg_1);
            return;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Lists operations for one waybill id: remotely the list arrives as an abstract interface,
   * locally the servant's list is copied.
   */
  @SuppressWarnings("unchecked")
  @Override
  public java.util.List getWayBillOperationsByID(java.lang.Long arg0) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "getWayBillOperationsByID",true);
              _orb_output.write_value((java.io.Serializable)arg0);
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_orb_output);
              // Read as an abstract interface for the same reason as the List in
              // getWayBillByParams.
              final java.util.List _orb_result = (java.util.List) _orb_input.read_abstract_interface();
              return _orb_result;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("getWayBillOperationsByID",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          java.util.List _orb_copy = null;
          try {
            //local
            final java.lang.Long _orb_arg_0=arg0;
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            final java.util.List _orb_result = _orb_servant.getWayBillOperationsByID(_orb_arg_0);
            // Copying the list also gives the caller its own copies of the elements the list
            // holds.
            _orb_copy = (java.util.List)Util.copyObject(_orb_result, _orb());
            return _orb_copy;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Stores an event for the given id; on the local path the id is passed as it is while the event
   * object is copied.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void saveSnEvent(java.lang.Long arg0,com.epam.sono.business.entity.alco.SnaEvent arg1) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "saveSnEvent",true);
              _orb_output.write_value((java.io.Serializable)arg0);
              _orb_output.write_value((java.io.Serializable)arg1);
              _invoke(_orb_output);
              return;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("saveSnEvent",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          try {
            //local
            final java.lang.Long _orb_arg_0=arg0;
            // Only the event is copied, because it is mutable and the Long is not.
            final com.epam.sono.business.entity.alco.SnaEvent _orb_arg_1=(com.epam.sono.business.entity.alco.SnaEvent)Util.copyObject(arg1, _orb());
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            _orb_servant.saveSnEvent(_orb_arg_0,_orb_arg_1);
            return;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Marks the waybill with the given id; void, so a normal reply carries nothing to read.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void markWayBillAsProcessed(java.lang.Long arg0) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "markWayBillAsProcessed",true);
              _orb_output.write_value((java.io.Serializable)arg0);
              _invoke(_orb_output);
              return;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("markWayBillAsProcessed",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          try {
            //local
            final java.lang.Long _orb_arg_0=arg0;
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            // The id is handed over directly; the method returns as soon as the servant does.
            _orb_servant.markWayBillAsProcessed(_orb_arg_0);
            return;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Unlike the earlier methods this one declares BusinessException, so both paths pass that
   * exception to the caller as itself while any other failure is still converted.
   */
  @SuppressWarnings("unchecked")
  @Override
  public java.util.Map getSnnRefTypes(java.lang.Integer arg0,java.lang.Integer arg1,java.lang.Integer arg2,com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper arg3) throws com.epam.sono.business.util.exception.BusinessException {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "getSnnRefTypes",true);
              // Three Integer arguments and then the locale wrapper go out as value types in this
              // order.
              _orb_output.write_value((java.io.Serializable)arg0);
              _orb_output.write_value((java.io.Serializable)arg1);
              _orb_output.write_value((java.io.Serializable)arg2);
              _orb_output.write_value((java.io.Serializable)arg3);
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_orb_output);
              final java.util.Map _orb_result = (java.util.Map) _orb_input.read_abstract_interface();
              return _orb_result;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              // Only this repository id marks a BusinessException reply; in that case the
              // exception object that follows the id in the same stream is read and thrown as is.
              if (_orb_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                throw (com.epam.sono.business.util.exception.BusinessException)_orb_input.read_value();
              }
              // Any other id still counts as unexpected, just as in methods without declared
              // exceptions.
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("getSnnRefTypes",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          java.util.Map _orb_copy = null;
          try {
            //local
            final java.lang.Integer _orb_arg_0=arg0;
            final java.lang.Integer _orb_arg_1=arg1;
            final java.lang.Integer _orb_arg_2=arg2;
            // The Integers pass through uncopied; only the locale wrapper, a mutable object, is
            // copied.
            final com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper _orb_arg_3=(com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper)Util.copyObject(arg3, _orb());
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            final java.util.Map _orb_result = _orb_servant.getSnnRefTypes(_orb_arg_0,_orb_arg_1,_orb_arg_2,_orb_arg_3);
            _orb_copy = (java.util.Map)Util.copyObject(_orb_result, _orb());
            return _orb_copy;
          }catch (final Throwable _orb_ex) {
            // The exception is copied before it is tested, so a BusinessException from the servant
            // reaches the caller as a copy of that exact type rather than wrapped.
            final Object _orb_exCopy = Util.copyObject(_orb_ex, _orb());
            if( _orb_exCopy instanceof com.epam.sono.business.util.exception.BusinessException) throw (com.epam.sono.business.util.exception.BusinessException)_orb_exCopy;

            // Everything that is not a BusinessException is wrapped the same way as in the
            // undeclared methods.
            throw Util.wrapException((Throwable)_orb_exCopy);
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Looks up a Map for a List of pin codes; it also declares BusinessException and handles it like
   * getSnnRefTypes.
   */
  @SuppressWarnings("unchecked")
  @Override
  public java.util.Map getOilTypeByPinCode(java.util.List arg0) throws com.epam.sono.business.util.exception.BusinessException {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "getOilTypeByPinCode",true);
              // A List parameter has no fixed value type, so writeAbstractObject writes it as an
              // abstract interface, encoding either an object reference or a value.
              Util.writeAbstractObject(_orb_output,arg0);
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_orb_output);
              final java.util.Map _orb_result = (java.util.Map) _orb_input.read_abstract_interface();
              return _orb_result;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              // Same check as in getSnnRefTypes: a matching id means a BusinessException value
              // follows in the stream.
              if (_orb_id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                throw (com.epam.sono.business.util.exception.BusinessException)_orb_input.read_value();
              }
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("getOilTypeByPinCode",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          java.util.Map _orb_copy = null;
          try {
            //local
            final java.util.List _orb_arg_0=(java.util.List)Util.copyObject(arg0, _orb());
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            final java.util.Map _orb_result = _orb_servant.getOilTypeByPinCode(_orb_arg_0);
            // The resulting map is copied back, so the caller and the servant each hold their own
            // map.
            _orb_copy = (java.util.Map)Util.copyObject(_orb_result, _orb());
            return _orb_copy;
          }catch (final Throwable _orb_ex) {
            final Object _orb_exCopy = Util.copyObject(_orb_ex, _orb());
            // Copied BusinessExceptions are rethrown directly, keeping their declared type.
            if( _orb_exCopy instanceof com.epam.sono.business.util.exception.BusinessException) throw (com.epam.sono.business.util.exception.BusinessException)_orb_exCopy;

            throw Util.wrapException((Throwable)_orb_exCopy);
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  /**
   * Unpaged filter query returning a List; same path as getWayBillOperationsByID, except that the
   * filter argument is copied.
   */
  @SuppressWarnings("unchecked")
  @Override
  public java.util.List findWayBills(com.epam.sono.business.entity.alco.WayBillFilterParams arg0) {
    try {
      while (true) {
        if (!Util.isLocal(this)) {
          org.omg.CORBA_2_3.portable.InputStream _orb_input = null;
          try {
            try {
              final org.omg.CORBA_2_3.portable.OutputStream _orb_output = (org.omg.CORBA_2_3.portable.OutputStream) _request( "findWayBills",true);
              _orb_output.write_value((java.io.Serializable)arg0);
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_orb_output);
              final java.util.List _orb_result = (java.util.List) _orb_input.read_abstract_interface();
              return _orb_result;
            } catch (final org.omg.CORBA.portable.ApplicationException _orb_aex) {
              _orb_input = (org.omg.CORBA_2_3.portable.InputStream) _orb_aex.getInputStream ();
              final String _orb_id = _orb_input.read_string();
              throw new UnexpectedException(_orb_id);
            } catch (final org.omg.CORBA.portable.RemarshalException _orb_rmex) {
              continue;
            }
          } catch (final org.omg.CORBA.SystemException _orb_sysEx) {
            throw Util.mapSystemException(_orb_sysEx);
          } finally {
            _releaseReply(_orb_input);
          }
        }else {
          final org.omg.CORBA.portable.ServantObject _orb_so = _servant_preinvoke ("findWayBills",classForName("com.epam.sono.facade.api.SnnFacade"));
          if (_orb_so == null) {
            continue;
          }
          java.util.List _orb_copy = null;
          try {
            //local
            final com.epam.sono.business.entity.alco.WayBillFilterParams _orb_arg_0=(com.epam.sono.business.entity.alco.WayBillFilterParams)Util.copyObject(arg0, _orb());
            final com.epam.sono.facade.api.SnnFacade _orb_servant = (com.epam.sono.facade.api.SnnFacade) _orb_so.servant;
            final java.util.List _orb_result = _orb_servant.findWayBills(_orb_arg_0);
            // The result list is copied, matching what a caller would get from the remote path.
            _orb_copy = (java.util.List)Util.copyObject(_orb_result, _orb());
            return _orb_copy;
          }catch (final Throwable _orb_ex) {
            throw Util.wrapException((Throwable)Util.copyObject(_orb_ex, _orb()));
          } finally {
            _servant_postinvoke(_orb_so);
          }
        }
      }
    } catch (final Throwable _orb_undeclared) {
      throw rethrow(_orb_undeclared);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at run time and the original
    // throwable, checked or not, propagates. The method never returns; its RuntimeException return
    // type exists so callers can write throw rethrow(x) and the compiler treats that path as
    // ended.
    throw (T) thrown;
  }

}
