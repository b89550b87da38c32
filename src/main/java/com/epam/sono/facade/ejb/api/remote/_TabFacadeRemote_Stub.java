/*
 * Client-side proxy for TabFacadeRemote that sends each reference-data lookup either over IIOP to
 * a remote object or directly to a servant in the same process. Each method asks Util.isLocal
 * which path applies. The remote path writes the arguments into a request named after the
 * operation, invokes it and reads the reply. The local path fetches the servant through
 * _servant_preinvoke, calls it directly and copies mutable arguments and results through the ORB,
 * which keeps call-by-value meaning. Both paths retry by calling the method again when the ORB
 * requests it or no servant is handed out, and release their reply stream or servant on exit.
 * Failures are turned into RMI exceptions and rethrown through sneakyThrow, because the methods
 * declare no checked exceptions.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.facade.api.TabFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;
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
 * The javax.rmi.CORBA.Stub base class supplies _request, _invoke, _releaseReply,
 * _servant_preinvoke, _servant_postinvoke and _orb, which every method below relies on. Each
 * method keeps the same order of steps: choose a path, send or call, then release.
 */
public class _TabFacadeRemote_Stub extends Stub implements TabFacadeRemote, Remote
{
  /**
   * Repository ids of TabFacadeRemote and TabFacade, the two types this proxy claims to support.
   * The ORB's type checks compare a remote object's type against this list, so the entries must
   * match the ids the server side uses.
   */
  private static final String[] _type_ids =
  {
      "RMI:com.epam.sono.facade.ejb.api.remote.TabFacadeRemote:0000000000000000",
      "RMI:com.epam.sono.facade.api.TabFacade:0000000000000000"
  };

  /**
   * Returns the shared static array itself rather than a copy, so a caller that modifies it would
   * change the ids for every instance of this class.
   */
  public String[] _ids()
  {
    return _type_ids;
  }

  // Resolves a class by name, reporting a missing one as NoClassDefFoundError
  static Class loadClass(String className)
  {
    try {
      // Class.forName here uses the class loader that loaded this class. Each local call in this
      // class passes the TabFacade name through here again instead of caching the Class.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // NoClassDefFoundError is unchecked, so no throws clause is needed. Inside each method it
      // reaches the outer Throwable handler and is rethrown unchanged.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Looks up a TabDocVersion by code and version. Both arguments are object types, so the remote
   * path writes each one with write_value in parameter order, and the server must read them back
   * in that same order. Changing the order or the count on one side only breaks the call.
   */
  public com.epam.sono.business.entity.reference.TabDocVersion findDocVersionByCodeAndVersion(String code, Integer version)
  {
    // Catches every throwable from either path, including the checked RemoteException produced by
    // Util.mapSystemException, so that it can be rethrown without a throws clause.
    try {
      // Util.isLocal reports whether the target is served inside this process. When it does, the
      // else branch avoids marshalling entirely.
      if (! Util.isLocal(this)) {
        try {
          // Declared before the inner try so the finally block can see whatever reply stream was
          // obtained. It stays null if _invoke fails before returning one.
          InputStream _in = null;
          try {
            // The first argument is the operation name the server dispatches on. The true flag
            // asks for a reply, which is needed because the call returns a value.
            OutputStream _out = (OutputStream) _request("findDocVersionByCodeAndVersion", true);
            _out.write_value((Serializable) code);
            _out.write_value((Serializable) version);
            // _invoke sends the request and waits for the reply. A user exception raised by the
            // server comes back as an ApplicationException rather than a normal reply.
            _in = (InputStream) _invoke(_out);
            return (com.epam.sono.business.entity.reference.TabDocVersion) _in.read_value();
          }
          catch (ApplicationException _ex) {
            // A user-exception reply begins with the exception's repository id. This method
            // declares no exceptions, so any such id is unexpected and is reported as an
            // UnexpectedException carrying that id.
            _in = (InputStream) _ex.getInputStream();
            String _id = _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            // RemarshalException tells the stub to send the request again, for example after the
            // ORB has learned a new location for the object. The retry is a fresh recursive call
            // with the same arguments, and this block's finally runs only after that call returns.
            return findDocVersionByCodeAndVersion(code, version);
          } catch (SystemException ex) {
            // Util.mapSystemException maps the CORBA system exception to the matching
            // RemoteException subclass. That checked exception is then rethrown undeclared by the
            // outer handler.
            throw Util.mapSystemException(ex);
          } finally {
            // Runs on every exit: a normal return, a thrown exception, or a retry. This hands the
            // reply stream back to the ORB.
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          // Catches a SystemException thrown by _releaseReply inside the finally block above,
          // which the inner catch clauses do not cover.
          throw Util.mapSystemException(ex);
        }
      } else {
        // _servant_preinvoke gives back the local servant only when it can serve this operation as
        // the expected class, here TabFacade resolved through loadClass. Otherwise it returns
        // null.
        ServantObject _so = _servant_preinvoke("findDocVersionByCodeAndVersion", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
           return findDocVersionByCodeAndVersion(code, version);
        try {
          com.epam.sono.business.entity.reference.TabDocVersion __result = null;
          // The servant is the server-side TabFacade implementation. From here the call is a plain
          // Java method call, with no marshalling.
          com.epam.sono.facade.api.TabFacade _self = (com.epam.sono.facade.api.TabFacade) _so.servant;
          try {
            // code and version are String and Integer values, which are immutable, so they are
            // passed without copying.
            __result = _self.findDocVersionByCodeAndVersion(code, version);
            // Copying the result through the ORB gives the caller its own object, as a remote call
            // would. After this, changes by the caller or the servant do not affect each other.
            __result = (com.epam.sono.business.entity.reference.TabDocVersion) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            // The exception is copied for the same reason as the result. Util.wrapException then
            // converts it to the exception a remote caller would see.
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
           // Pairs with _servant_preinvoke and runs whether the servant call returned or threw.
           _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      // sneakyThrow never returns. The throw keyword is there only so the compiler accepts that
      // the method ends without a return value.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns the document list, sending forSearch as a primitive with write_boolean instead of as a
   * value. The result's declared type is the List interface, so the remote path reads it with
   * read_abstract_interface, which accepts either a serialized value or an object reference.
   */
  public List findAllTabDocs(boolean forSearch)
  {
    try {
      // The remote path below differs from findDocVersionByCodeAndVersion only in how the argument
      // and the List result are marshalled.
      if ( !Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findAllTabDocs", true);
            _out.write_boolean(forSearch);
            _in = (InputStream) _invoke(_out);
            // The cast relies on the server having sent a List, either as a value or as a
            // reference.
            return (List) _in.read_abstract_interface();
          } catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = (String) _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            // The retry sends forSearch again in a new request.
            return findAllTabDocs(forSearch);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findAllTabDocs", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
          return findAllTabDocs(forSearch);
        try {
          List __result = null;
          // forSearch is a primitive, so there is nothing to copy before the call.
          TabFacade _self = (TabFacade) _so.servant;
          try {
            __result = _self.findAllTabDocs(forSearch);
            // The whole list is copied, elements included, so the caller never holds objects the
            // servant still references.
            __result = (List) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Takes no arguments, so the request carries only the operation name before _invoke sends it.
   * The List result is handled the same way as in findAllTabDocs.
   */
  public List findDocTypeList()
  {
    try {
      if ( !Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findDocTypeList", true);
            _in = (InputStream) _invoke(_out);
            // With no input to validate, the only failures here come from the ORB or the server.
            return (List) _in.read_abstract_interface();
          } catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = (String) _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findDocTypeList();
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findDocTypeList", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
          return findDocTypeList();
        try {
          List __result = null;
          // The servant cast matches the TabFacade class passed to _servant_preinvoke. Any other
          // servant type would have produced null there instead.
          TabFacade _self = (TabFacade) _so.servant;
          try {
            __result = _self.findDocTypeList();
            // The list is copied for the same call-by-value reason as in findAllTabDocs.
            __result = (List) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Fetches one TabDoc for a code, with the same call shape as findDocVersionByCodeAndVersion but
   * a single String argument.
   */
  public com.epam.sono.business.entity.reference.TabDoc findFnoTypeByCode(String code)
  {
    try {
      if (! Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findFnoTypeByCode", true);
            // write_value sends the String as a value type, and the server reads it back as a
            // String.
            _out.write_value((Serializable) code);
            _in = (InputStream) _invoke(_out);
            return (com.epam.sono.business.entity.reference.TabDoc) _in.read_value();
          }
          catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findFnoTypeByCode(code);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findFnoTypeByCode", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
           return findFnoTypeByCode(code);
        try {
          com.epam.sono.business.entity.reference.TabDoc __result = null;
          com.epam.sono.facade.api.TabFacade _self = (com.epam.sono.facade.api.TabFacade) _so.servant;
          try {
            // The String code is immutable, so the local path passes it without copying.
            __result = _self.findFnoTypeByCode(code);
            // Only the returned TabDoc needs copying, because the caller might otherwise change
            // the servant's instance.
            __result = (com.epam.sono.business.entity.reference.TabDoc) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
           _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Takes a DeclarationTypeEnum argument. Unlike the String and Integer arguments elsewhere, the
   * local path copies it through the ORB before the servant sees it.
   */
  public com.epam.sono.business.entity.reference.TabDeclarationType findDeclarationType(com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum declarationType)
  {
    try {
      if (! Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findDeclarationType", true);
            // The enum is written as a value, in the same way as a serializable object.
            _out.write_value((Serializable) declarationType);
            _in = (InputStream) _invoke(_out);
            return (com.epam.sono.business.entity.reference.TabDeclarationType) _in.read_value();
          }
          catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findDeclarationType(declarationType);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findDeclarationType", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
           return findDeclarationType(declarationType);
        try {
          com.epam.sono.business.entity.reference.TabDeclarationType __result = null;
          com.epam.sono.facade.api.TabFacade _self = (com.epam.sono.facade.api.TabFacade) _so.servant;
          try {
            // Copying first keeps call-by-value meaning for a type the local path does not treat
            // as immutable.
            com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum declarationTypeCopy = (com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum) Util.copyObject(declarationType, _orb());

            __result = _self.findDeclarationType(declarationTypeCopy);
            // The returned TabDeclarationType is copied as well, so neither side shares state with
            // the other.
            __result = (com.epam.sono.business.entity.reference.TabDeclarationType) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
           _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns a boxed Boolean. The remote path reads it with read_value, so a null result from the
   * server arrives as null rather than being turned into false.
   */
  public Boolean findCode(String code)
  {
    try {
      if (! Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findCode", true);
            _out.write_value((Serializable) code);
            _in = (InputStream) _invoke(_out);
            // The cast expects a Boolean value in the reply. A different type would throw
            // ClassCastException, which the outer handler rethrows.
            return (Boolean) _in.read_value();
          }
          catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findCode(code);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findCode", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
           return findCode(code);
        try {
          Boolean __result = null;
          com.epam.sono.facade.api.TabFacade _self = (com.epam.sono.facade.api.TabFacade) _so.servant;
          try {
            // Boolean is immutable, so the result is returned without the copy the other methods
            // make.
            __result = _self.findCode(code);
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
           _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Lists declaration types. It takes no arguments, and like the other list queries it reads its
   * reply as an abstract interface.
   */
  public List findDeclarationTypes()
  {
    try {
      if ( !Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findDeclarationTypes", true);
            _in = (InputStream) _invoke(_out);
            // The reply's List is read in the same abstract-interface form the server wrote it in.
            return (List) _in.read_abstract_interface();
          } catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = (String) _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findDeclarationTypes();
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findDeclarationTypes", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
          return findDeclarationTypes();
        try {
          List __result = null;
          com.epam.sono.facade.api.TabFacade _self = (TabFacade) _so.servant;
          try {
            // The servant call needs no copied input because there are no arguments.
            __result = _self.findDeclarationTypes();
            // The copied list is what the caller gets back, never the servant's own instance.
            __result = (List) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Another list query with no arguments, following the same remote and local steps as
   * findDeclarationTypes.
   */
  public List findRACodeList()
  {
    try {
      if ( !Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findRACodeList", true);
            _in = (InputStream) _invoke(_out);
            // The reply is read with read_abstract_interface, matching the other List results.
            return (List) _in.read_abstract_interface();
          } catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = (String) _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findRACodeList();
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findRACodeList", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
          return findRACodeList();
        try {
          List __result = null;
          com.epam.sono.facade.api.TabFacade _self = (TabFacade) _so.servant;
          try {
            __result = _self.findRACodeList();
            // Copied so the caller cannot alter the servant's list.
            __result = (List) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Returns document codes, with onlyActualVersion sent as a primitive boolean, in the same way as
   * findAllTabDocs.
   */
  public List findDocCodes(boolean onlyActualVersion)
  {
    try {
      if ( !Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findDocCodes", true);
            // The flag is written as the single argument of the request, before _invoke sends it.
            _out.write_boolean(onlyActualVersion);
            _in = (InputStream) _invoke(_out);
            return (List) _in.read_abstract_interface();
          } catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = (String) _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findDocCodes(onlyActualVersion);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findDocCodes", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
          return findDocCodes(onlyActualVersion);
        try {
          List __result = null;
          com.epam.sono.facade.api.TabFacade _self = (TabFacade) _so.servant;
          try {
            // The primitive flag is passed straight through in the local path.
            __result = _self.findDocCodes(onlyActualVersion);
            __result = (List) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Finds a TabDocPeriod from three String values. They are written in parameter order (period
   * value, quarter, half-year), and the server must read them in that order.
   */
  public TabDocPeriod findPeriodByMonthOrQuarterOrHalfYear(String tabDocPeriodValue, String tabDocPeriodQuarter, String tabDocPeriodHalfYear)
  {
    try {
      if (! Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findPeriodByMonthOrQuarterOrHalfYear", true);
            // Each String becomes a separate value in the request stream, so a null argument is
            // still sent as its own entry.
            _out.write_value((Serializable) tabDocPeriodValue);
            _out.write_value((Serializable) tabDocPeriodQuarter);
            _out.write_value((Serializable) tabDocPeriodHalfYear);
            _in = (InputStream) _invoke(_out);
            return (com.epam.sono.business.entity.reference.TabDocPeriod) _in.read_value();
          }
          catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            // The retry resends all three values unchanged.
            return findPeriodByMonthOrQuarterOrHalfYear(tabDocPeriodValue, tabDocPeriodQuarter, tabDocPeriodHalfYear);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findPeriodByMonthOrQuarterOrHalfYear", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
           return findPeriodByMonthOrQuarterOrHalfYear(tabDocPeriodValue, tabDocPeriodQuarter, tabDocPeriodHalfYear);
        try {
          TabDocPeriod __result = null;
          com.epam.sono.facade.api.TabFacade _self = (com.epam.sono.facade.api.TabFacade) _so.servant;
          try {
            // All three arguments are Strings, so none is copied before the servant call.
            __result = _self.findPeriodByMonthOrQuarterOrHalfYear(tabDocPeriodValue, tabDocPeriodQuarter, tabDocPeriodHalfYear);
            // The result is copied so the caller gets a TabDocPeriod of its own.
            __result = (com.epam.sono.business.entity.reference.TabDocPeriod) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
           _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Lists media types. Apart from the operation name, it follows the same argument-free list
   * pattern as findDocTypeList.
   */
  public List findMediaTypes()
  {
    try {
      if ( !Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findMediaTypes", true);
            _in = (InputStream) _invoke(_out);
            // The List result is read as an abstract interface.
            return (List) _in.read_abstract_interface();
          } catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = (String) _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findMediaTypes();
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findMediaTypes", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
          return findMediaTypes();
        try {
          List __result = null;
          com.epam.sono.facade.api.TabFacade _self = (TabFacade) _so.servant;
          try {
            __result = _self.findMediaTypes();
            // The list is copied, as in the other list queries.
            __result = (List) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Overload taking two Date values. IDL has no overloading, so the Java-to-IDL mapping adds the
   * parameter types to the operation name, giving __java_util_Date__java_util_Date. The server
   * dispatches on that exact string, so both paths here must spell it the same way.
   */
  public TaxPeriod findTaxPeriodByStartAndEndDates(Date startDate, Date endDate)
  {
    try {
      if (! Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            // The mangled name is what tells the server this overload apart from the String and
            // Integer one below.
            OutputStream _out = (OutputStream) _request("findTaxPeriodByStartAndEndDates__java_util_Date__java_util_Date", true);
            _out.write_value((Serializable) startDate);
            _out.write_value((Serializable) endDate);
            _in = (InputStream) _invoke(_out);
            return (TaxPeriod) _in.read_value();
          }
          catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findTaxPeriodByStartAndEndDates(startDate, endDate);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        // The local path passes the same mangled name, so _servant_preinvoke and the remote
        // request agree on the operation.
        ServantObject _so = _servant_preinvoke("findTaxPeriodByStartAndEndDates__java_util_Date__java_util_Date", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
           return findTaxPeriodByStartAndEndDates(startDate, endDate);
        try {
          TaxPeriod __result = null;
          com.epam.sono.facade.api.TabFacade _self = (com.epam.sono.facade.api.TabFacade) _so.servant;
          try {
            // Util.copyObjects copies both dates in one pass and keeps shared references shared.
            // For example, passing one Date d as both start and end gives the servant a single
            // copy used twice, just as a remote call would deliver it.
            Object[] copies = Util.copyObjects(new Object[]{startDate, endDate}, _orb());
            Date startDateCopy = (Date) copies[0];
            Date endDateCopy = (Date) copies[1];

            __result = _self.findTaxPeriodByStartAndEndDates(startDateCopy, endDateCopy);
            // The TaxPeriod result is copied before it is handed back.
            __result = (TaxPeriod) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
           _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Overload taking String dates and an Integer year. In the mangled operation name, each String
   * parameter appears as CORBA_WStringValue, because java.lang.String maps to the IDL type
   * CORBA::WStringValue, while Integer keeps its Java name as java_lang_Integer.
   */
  public TaxPeriod findTaxPeriodByStartAndEndDates(java.lang.String startDate, String endDate, Integer taxPeriodYear)
  {
    try {
      if (! Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            // This name must differ from the Date overload's name, or the server could not tell
            // the two calls apart.
            OutputStream _out = (OutputStream) _request("findTaxPeriodByStartAndEndDates__CORBA_WStringValue__CORBA_WStringValue__java_lang_Integer", true);
            _out.write_value((Serializable) startDate);
            _out.write_value((Serializable) endDate);
            // The Integer year is written as a value, so a null year is still sent.
            _out.write_value((Serializable) taxPeriodYear);
            _in = (InputStream) _invoke(_out);
            return (TaxPeriod) _in.read_value();
          }
          catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findTaxPeriodByStartAndEndDates(startDate, endDate, taxPeriodYear);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findTaxPeriodByStartAndEndDates__CORBA_WStringValue__CORBA_WStringValue__java_lang_Integer", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
           return findTaxPeriodByStartAndEndDates(startDate, endDate, taxPeriodYear);
        try {
          TaxPeriod __result = null;
          com.epam.sono.facade.api.TabFacade _self = (com.epam.sono.facade.api.TabFacade) _so.servant;
          try {
            // The two Strings and the Integer are immutable, so they are passed uncopied. Only the
            // TaxPeriod result is copied.
            __result = _self.findTaxPeriodByStartAndEndDates(startDate, endDate, taxPeriodYear);
            __result = (TaxPeriod) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
           _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Lists document statuses. It takes no arguments and reads an abstract List, like the other list
   * queries.
   */
  public List findDocStatuses()
  {
    try {
      if ( !Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findDocStatuses", true);
            _in = (InputStream) _invoke(_out);
            // The reply's List is read as an abstract interface.
            return (List) _in.read_abstract_interface();
          } catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = (String) _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findDocStatuses();
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findDocStatuses", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
          return findDocStatuses();
        try {
          List __result = null;
          com.epam.sono.facade.api.TabFacade _self = (TabFacade) _so.servant;
          try {
            __result = _self.findDocStatuses();
            // The statuses are copied before they are returned.
            __result = (List) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Looks up one TabDocStatus by a boxed Long id, which is written as a value.
   */
  public TabDocStatus findDocStatusByDocId(Long docId)
  {
    try {
      if (! Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findDocStatusByDocId", true);
            _out.write_value((Serializable) docId);
            _in = (InputStream) _invoke(_out);
            // The reply holds one TabDocStatus value, cast back from read_value.
            return (TabDocStatus) _in.read_value();
          }
          catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findDocStatusByDocId(docId);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findDocStatusByDocId", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
           return findDocStatusByDocId(docId);
        try {
          TabDocStatus __result = null;
          com.epam.sono.facade.api.TabFacade _self = (com.epam.sono.facade.api.TabFacade) _so.servant;
          try {
            // docId is an immutable Long, so it is passed uncopied.
            __result = _self.findDocStatusByDocId(docId);
            // The status is copied so the caller has its own instance.
            __result = (TabDocStatus) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Takes a List of ids. Because List is an interface type, the remote path writes it with
   * Util.writeAbstractObject, which sends an object reference when the list is a remote object and
   * a serialized value otherwise. The result is read back in the same abstract form.
   */
  public List findDocStatusesByDocIds(List ids)
  {
    try {
      if ( !Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findDocStatusesByDocIds", true);
            // This single call is the whole argument list of the request.
            Util.writeAbstractObject(_out, ids);
            _in = (InputStream) _invoke(_out);
            return (List) _in.read_abstract_interface();
          } catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = (String) _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            // The retry writes the same list again.
            return findDocStatusesByDocIds(ids);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findDocStatusesByDocIds", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
          return findDocStatusesByDocIds(ids);
        try {
          List __result = null;
          com.epam.sono.facade.api.TabFacade _self = (TabFacade) _so.servant;
          try {
            // The id list is copied before the call, so the servant works on its own list and
            // elements and cannot change the caller's.
            List idsCopy = (List) Util.copyObject(ids, _orb());

            __result = _self.findDocStatusesByDocIds(idsCopy);
            // The result list is copied on the way out as well.
            __result = (List) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Computes a date from a start date and a count of work days. The int workDays is written with
   * write_long because the IDL long type is 32 bits, matching Java int. For example, workDays = 10
   * travels as a 4-byte integer, and write_longlong would instead send the 64-bit form.
   */
  public Date calculateDateRegardHolidays(Date startDate, int workDays)
  {
    try {
      if (! Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("calculateDateRegardHolidays", true);
            _out.write_value((Serializable) startDate);
            // The server must read a 32-bit integer here, right after the Date value.
            _out.write_long(workDays);
            _in = (InputStream) _invoke(_out);
            return (Date) _in.read_value();
          }
          catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return calculateDateRegardHolidays(startDate, workDays);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("calculateDateRegardHolidays", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
           return calculateDateRegardHolidays(startDate, workDays);
        try {
          Date __result = null;
          com.epam.sono.facade.api.TabFacade _self = (com.epam.sono.facade.api.TabFacade) _so.servant;
          try {
            // Only the mutable Date argument is copied. The primitive workDays is passed as it is.
            Date startDateCopy = (Date) Util.copyObject(startDate, _orb());

            __result = _self.calculateDateRegardHolidays(startDateCopy, workDays);
            // The returned Date is copied because Date is mutable.
            __result = (Date) Util.copyObject(__result, _orb());
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
           _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Counts work days between two dates and returns a boxed Long.
   */
  public Long findWorkDayCount(Date startDate, Date endDate)
  {
    try {
      if (! Util.isLocal(this)) {
        try {
          InputStream _in = null;
          try {
            OutputStream _out = (OutputStream) _request("findWorkDayCount", true);
            _out.write_value((Serializable) startDate);
            _out.write_value((Serializable) endDate);
            _in = (InputStream) _invoke(_out);
            // The reply carries the Long as a value, so a null count arrives as null.
            return (Long) _in.read_value();
          }
          catch (ApplicationException _ex) {
            _in = (InputStream) _ex.getInputStream();
            String _id = _in.read_string();
            throw new UnexpectedException(_id);
          } catch (RemarshalException _rm) {
            return findWorkDayCount(startDate, endDate);
          } catch (SystemException ex) {
            throw Util.mapSystemException(ex);
          } finally {
            _releaseReply(_in);
          }
        } catch (SystemException ex) {
          throw Util.mapSystemException(ex);
        }
      } else {
        ServantObject _so = _servant_preinvoke("findWorkDayCount", loadClass("com.epam.sono.facade.api.TabFacade"));
        // no local servant available; retry the call
        if (_so == null)
           return findWorkDayCount(startDate, endDate);
        try {
          Long __result = null;
          com.epam.sono.facade.api.TabFacade _self = (com.epam.sono.facade.api.TabFacade) _so.servant;
          try {
            // Both Dates are copied together, keeping shared references shared, exactly as in the
            // Date overload of findTaxPeriodByStartAndEndDates.
            Object[] copies = Util.copyObjects(new Object[]{startDate, endDate}, _orb());
            Date startDateCopy = (Date) copies[0];
            Date endDateCopy = (Date) copies[1];

            __result = _self.findWorkDayCount(startDateCopy, endDateCopy);
            // Long is immutable, so the count is returned without a copy.
            return __result;
          }
          catch (Throwable _ex) {
            throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
          }
        }
        finally {
           _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to the type variable T is unchecked and erased at run time, so no check runs. At
    // each call site the compiler infers T as RuntimeException and needs no throws clause, and the
    // same exception object, checked or not, reaches the caller unchanged.
    throw (T) thrown;
  }

}
