package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.common.list.ListModel;
import com.epam.sono.business.entity.common.list.ListProperties;
import com.epam.sono.business.entity.fnodata.DocumentDTO;
import com.epam.sono.business.entity.fnodata.DocumentLight;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.facade.api.FnoDataFacade;

import java.io.Serializable;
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
 * RMI-IIOP client stub for FnoDataFacadeRemote. Each method sends the call over IIOP when the
 * target is remote, and otherwise calls the co-located FnoDataFacade servant directly, copying
 * values so both paths behave the same.
 */
public class _FnoDataFacadeRemote_Stub extends Stub implements FnoDataFacadeRemote, Remote
{

  public com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum getDocFillingStatusByDocId (java.lang.Long p1)
  {
    try {
      // retried when the request has to be remarshalled or no local servant is available
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream _in = null;
          try {
            try {
              // The operation name must match the name the server side dispatches on; true means a
              // reply is expected.
              OutputStream _out = (OutputStream)this._request("getDocFillingStatusByDocId",true);
              // A Long is sent as a serializable value, so a null id can be sent as well.
              _out.write_value((Serializable) p1);
              _in = (InputStream)this._invoke(_out);
              DocFillingStatusEnum _result = (DocFillingStatusEnum)_in.read_value();
              return _result;
            } catch (ApplicationException _ex) {
              _in = (InputStream)_ex.getInputStream();
              String _id = _in.read_string();
              // The interface declares no application exceptions, so any exception the server
              // reports is only known by its repository id and becomes an UnexpectedException.
              throw new UnexpectedException(_id);
            } catch (RemarshalException _ex) {
              // The ORB has asked for the request to be sent again, so the loop builds a new
              // request from scratch.
              continue;
            }
          } catch (SystemException _ex) {
            throw Util.mapSystemException(_ex);
          } finally {
            // This also runs on return and on continue; _in is still null if the failure came
            // before a reply arrived.
            this._releaseReply(_in);
          }
        }
        // A null servant means local dispatch is no longer possible, so the loop starts over and
        // checks isLocal again, which may send the call over IIOP instead.
        ServantObject _so = _servant_preinvoke("getDocFillingStatusByDocId", class$("com.epam.sono.facade.api.FnoDataFacade"));
        if (_so == null) {
          continue;
        }
        // code to handle local invocation case
        try {
          DocFillingStatusEnum _result = ((FnoDataFacade) _so.servant).getDocFillingStatusByDocId(p1);
          return (DocFillingStatusEnum)Util.copyObject(_result,this._orb());
        } catch (Throwable ex) {
          // The exception is copied like a result, so the caller never holds the servant's own
          // exception object.
          Throwable _exCopy = (Throwable)Util.copyObject(ex,this._orb());
          throw Util.wrapException(_exCopy);
        } finally {
          // Every successful preinvoke must be matched by this postinvoke, including when the
          // servant throws.
          _servant_postinvoke(_so);
        }
      }
    } catch (Throwable undeclared$) {
      // The method declares no checked exceptions, so every Throwable, including the
      // RemoteException from mapSystemException, leaves through rethrow$.
      throw rethrow$(undeclared$);
    }
  } // getDocFillingStatusByDocId


  public com.epam.sono.business.entity.common.list.ListModel findDocuments (com.epam.sono.business.entity.common.list.ListProperties p1)
  {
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
          // The argument is copied before the servant sees it, so a co-located call keeps by-value
          // semantics and the servant cannot change the caller's ListProperties; the Long
          // arguments elsewhere are not copied because Long is immutable.
          ListProperties p1ClosedOnClient = (ListProperties)Util.copyObject(p1,this._orb());
          ListModel _result = ((FnoDataFacade) _so.servant).findDocuments(p1ClosedOnClient);
          // The result is copied too, so caller and servant never share one mutable ListModel.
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
  } // findDocuments


  public com.epam.sono.business.entity.fnodata.DocumentLight findDocumentLightById (java.lang.Long p1)
  {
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
  } // findDocumentLightById


  public com.epam.sono.business.entity.fnodata.DocumentDTO findDocumentDTOById (java.lang.Long p1)
  {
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
  } // findDocumentDTOById


  public java.util.List findDocIdsInStatuses (java.util.List p1, boolean p2)
  {
    try {
      // retried when the request has to be remarshalled or no local servant is available
      while (true) {
        if (!Util.isLocal(this)) {
          InputStream _in = null;
          try {
            try {
              org.omg.CORBA.portable.OutputStream _out = (OutputStream)this._request("findDocIdsInStatuses",true);
              // List is an interface, so it travels as an abstract interface that may be sent as a
              // value or as an object reference; the reply is read the same way.
              Util.writeAbstractObject(_out,p1);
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
          // The same copy rule holds for the List argument; the boolean is passed as a primitive
          // and needs no copy.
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
  } // findDocIdsInStatuses


}
