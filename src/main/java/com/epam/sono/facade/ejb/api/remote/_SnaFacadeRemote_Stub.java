/*
 * Carries calls on the SnaFacadeRemote interface to a facade object, either over IIOP to a remote
 * server or straight to a servant living in the same ORB. Every method runs the same loop: it asks
 * Util.isLocal which path to take. On the remote path it writes the arguments in declaration order
 * into a request stream, invokes, and reads the reply. On the local path it borrows the servant
 * with _servant_preinvoke, copies mutable argument and result objects so neither side sees the
 * other's later changes, and hands the servant back with _servant_postinvoke. CORBA failures
 * become java.rmi exceptions, which the outer catch rethrows through sneakyThrow because these
 * methods declare no RemoteException.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.alco.WayBillSortableColumn;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.util.exception.BusinessException;

import java.util.List;
import java.util.Map;

/**
 * Apart from the static typeIds array, the class holds no state of its own. The ORB connection
 * lives in the delegate inherited from javax.rmi.CORBA.Stub, and the _request, _invoke,
 * _releaseReply, _servant_preinvoke and _orb calls all work through it, so the stub must be
 * connected to an ORB before any facade method is called.
 */
public class _SnaFacadeRemote_Stub extends javax.rmi.CORBA.Stub implements com.epam.sono.facade.ejb.api.remote.SnaFacadeRemote, java.rmi.Remote {
    /**
     * Repository ids of the interfaces this stub stands for, remote interface first and then the
     * base facade interface. The ORB matches these against a target's type when narrowing a
     * reference, so they must name the same interfaces the server side registers.
     */
    private static final String[] typeIds = {
            "RMI:com.epam.sono.facade.ejb.api.remote.SnaFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.SnaFacade:0000000000000000"
    };

    /**
     * Called by the ORB machinery rather than by facade callers, to learn which repository ids
     * this stub supports. The static array is returned directly.
     */
    public String[] _ids() {
        return typeIds;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * local branches can name the servant's expected interface inline without a throws clause.
     * Class.forName resolves the name through this class's own loader.
     */
    static java.lang.Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * The Long id goes out as a value type through write_value, while the boolean goes out as a
     * plain CORBA boolean. A servant reading the request must unmarshal them in the same order:
     * value first, then boolean.
     */
    public com.epam.sono.business.entity.alco.WayBillDto getWayBillById(java.lang.Long arg0, boolean arg1) {
        try {
            // Loops again after a remarshal request or when no local servant is available.
            while (true) {
                // This test is made again on each pass of the loop, so a call that started as
                // local can go remote on a later pass if the servant has become unavailable in the
                // meantime.
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        // The second argument true tells the ORB that a reply is expected. The
                        // operation name has to match the name the server-side dispatcher uses for
                        // this method exactly, or the call fails as a CORBA system exception.
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getWayBillById", true);
                        // Casting the Long to Serializable makes write_value marshal it as a boxed
                        // value. A null id is allowed here and is sent as a null value.
                        out.write_value((java.io.Serializable) arg0);
                        out.write_boolean(arg1);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        // The reply body holds a single value-type object, read back and cast to
                        // the declared return type. If the servant returned null, this cast yields
                        // null.
                        return (com.epam.sono.business.entity.alco.WayBillDto) in.read_value();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        // An ApplicationException carries a reply stream that starts with the
                        // repository id of the exception raised on the server. This method
                        // declares no checked exceptions, so it reads only that id and reports it
                        // as an UnexpectedException.
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            // Reading the exception id can itself fail at the ORB level. Such a
                            // failure is mapped the same way as a failure of the call itself.
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // A RemarshalException means the ORB wants the request sent again, for
                        // example after the target was forwarded. The continue restarts the loop,
                        // which builds a fresh output stream and writes all arguments again.
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        // Converts the CORBA system exception into the matching java.rmi remote
                        // exception. The conversion is checked, which is why the outer catch is
                        // needed to let it escape.
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        // Gives the reply stream back to the ORB on every exit from the try. The
                        // variable is still null if the failure came before any reply was
                        // obtained.
                        _releaseReply(in);
                    }
                } else {
                    // Asks the ORB for the co-located servant, checked against the SnaFacade
                    // interface. A null result means local dispatch is not possible right now;
                    // control then falls out of the if and the loop goes round again.
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getWayBillById", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            // The result is copied through the ORB so the caller gets its own
                            // WayBillDto, as it would over the wire. The Long and boolean
                            // arguments are passed as they are, since a Long cannot be changed.
                            return (com.epam.sono.business.entity.alco.WayBillDto) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.SnaFacade) so.servant).getWayBillById(arg0, arg1), _orb());
                        } catch (java.lang.Throwable ex) {
                            // A thrown exception is copied for the same reason as a result.
                            // wrapException then turns the copy into the exception the caller
                            // should see for a failure raised inside the implementation.
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            // Every successful _servant_preinvoke must be paired with a
                            // postinvoke. Placing it in this finally, inside the null check,
                            // ensures it runs once whether the servant returns or throws.
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            // Every throwable from either branch lands here, whether it is checked or not, and is
            // rethrown unchanged. The throw keyword in front of sneakyThrow tells the compiler
            // that this path ends.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Both the List argument and the Map result are interface types. They are therefore marshalled
     * as abstract interfaces, which can carry either a remote object reference or a serialized
     * value.
     */
    public Map getAlcoholDirectory(List arg1) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getAlcoholDirectory", true);
                        // writeAbstractObject decides at run time whether the list goes out as an
                        // object reference or as a value, based on the actual class of arg1.
                        javax.rmi.CORBA.Util.writeAbstractObject(out, arg1);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        // Reads back whichever form the server wrote, reference or value. The
                        // result is then cast to Map.
                        return (java.util.Map) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getAlcoholDirectory", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            // The list is copied before the servant sees it, so the servant may
                            // change its copy without touching the caller's list. The returned Map
                            // is copied on the way back as well.
                            List listCopy = (List) javax.rmi.CORBA.Util.copyObject(arg1, _orb());
                            return (java.util.Map) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.SnaFacade) so.servant).getAlcoholDirectory(listCopy), _orb());
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * mergeWayBill is overloaded, so each overload goes over the wire under its own operation
     * name. That name is formed from the method name, a double underscore, and each parameter's
     * fully qualified type with dots turned into underscores.
     */
    public com.epam.sono.business.entity.alco.WayBillDto mergeWayBill(com.epam.sono.business.entity.alco.WayBillDto arg0) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        // For the single-argument overload this gives
                        // mergeWayBill__com_epam_sono_business_entity_alco_WayBillDto. The
                        // _servant_preinvoke call below must use the same string.
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("mergeWayBill__com_epam_sono_business_entity_alco_WayBillDto", true);
                        out.write_value((java.io.Serializable) arg0);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        return (com.epam.sono.business.entity.alco.WayBillDto) in.read_value();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("mergeWayBill__com_epam_sono_business_entity_alco_WayBillDto", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            // The DTO is copied before the merge, so anything the servant changes
                            // on its argument does not show up in the caller's object. The caller
                            // must use the returned value to see the result.
                            com.epam.sono.business.entity.alco.WayBillDto arg0Copy = (com.epam.sono.business.entity.alco.WayBillDto) javax.rmi.CORBA.Util.copyObject(arg0, _orb());
                            return (com.epam.sono.business.entity.alco.WayBillDto) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.SnaFacade) so.servant).mergeWayBill(arg0Copy), _orb());
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * This is the second overload. Its operation name adds a second double underscore and the
     * logging DTO's mangled type name, so the two overloads never collide on the server.
     */
    public com.epam.sono.business.entity.alco.WayBillDto mergeWayBill(com.epam.sono.business.entity.alco.WayBillDto arg0, com.epam.sono.business.common.logging.CabinetLoggingDataDto arg1) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("mergeWayBill__com_epam_sono_business_entity_alco_WayBillDto__com_epam_sono_business_common_logging_CabinetLoggingDataDto", true);
                        out.write_value((java.io.Serializable) arg0);
                        out.write_value((java.io.Serializable) arg1);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        return (com.epam.sono.business.entity.alco.WayBillDto) in.read_value();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("mergeWayBill__com_epam_sono_business_entity_alco_WayBillDto__com_epam_sono_business_common_logging_CabinetLoggingDataDto", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            // copyObjects copies both arguments in one pass instead of calling
                            // copyObject twice. If the same object can be reached from both
                            // arguments, both copies then share a single copy of it, as they would
                            // after one serialization.
                            java.lang.Object[] copies = javax.rmi.CORBA.Util.copyObjects(
                                    new java.lang.Object[]{arg0, arg1},
                                    _orb());
                            // The copies come back in the same order as the input array: index 0
                            // is the DTO and index 1 is the logging data.
                            com.epam.sono.business.entity.alco.WayBillDto arg0Copy = (com.epam.sono.business.entity.alco.WayBillDto) copies[0];
                            com.epam.sono.business.common.logging.CabinetLoggingDataDto arg1Copy = (com.epam.sono.business.common.logging.CabinetLoggingDataDto) copies[1];
                            return (com.epam.sono.business.entity.alco.WayBillDto) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.SnaFacade) so.servant).mergeWayBill(arg0Copy, arg1Copy), _orb());
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * This void method marshals the Long and the String both as value types. The String goes
     * through write_value rather than write_string, so a null String can also be sent.
     */
    public void updateProtocolNumber(java.lang.Long arg0, String arg1) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    // The variable is declared as the base InputStream type. It is assigned only
                    // when a user exception's stream is read, so after a normal return it is still
                    // null when the finally block releases it.
                    org.omg.CORBA.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("updateProtocolNumber", true);
                        out.write_value((java.io.Serializable) arg0);
                        out.write_value((java.io.Serializable) arg1);
                        // The reply of a void operation carries no body, so the stream returned by
                        // _invoke is not kept. Reaching the next line means the server completed
                        // without raising an exception.
                        _invoke(out);
                        return;
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Neither argument is copied on the local path, because Long and String
                    // objects cannot be changed by the servant.
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("updateProtocolNumber", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            ((com.epam.sono.facade.api.SnaFacade) so.servant).updateProtocolNumber(arg0, arg1);
                            // The local call returns as soon as the servant method finishes. The
                            // enclosing finally still runs _servant_postinvoke before control
                            // leaves.
                            return;
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * removeWayBill sends only the id and reads no result. Like the other void methods, it keeps
     * no reply stream.
     */
    public void removeWayBill(java.lang.Long arg0) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("removeWayBill", true);
                        out.write_value((java.io.Serializable) arg0);
                        _invoke(out);
                        return;
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("removeWayBill", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            ((com.epam.sono.facade.api.SnaFacade) so.servant).removeWayBill(arg0);
                            return;
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The List result is read as an abstract interface, matching the way a java.util.List return
     * type is carried over IIOP.
     */
    public List getWayBillOperationsByID(java.lang.Long arg0) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getWayBillOperationsByID", true);
                        out.write_value((java.io.Serializable) arg0);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getWayBillOperationsByID", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            // The returned list is copied into the caller's side of the ORB, so
                            // later changes to the servant's list cannot reach the caller.
                            return (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.SnaFacade) so.servant).getWayBillOperationsByID(arg0), _orb());
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The id goes out first and the event object second. The server side must unmarshal them in
     * that same order.
     */
    public void saveSnEvent(java.lang.Long arg0, com.epam.sono.business.entity.alco.SnaEvent arg1) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("saveSnEvent", true);
                        out.write_value((java.io.Serializable) arg0);
                        out.write_value((java.io.Serializable) arg1);
                        _invoke(out);
                        return;
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("saveSnEvent", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            // Only the SnaEvent is copied, because it is the one argument of a
                            // type that can be changed. The Long id is passed as it is.
                            com.epam.sono.business.entity.alco.SnaEvent arg1Copy = (com.epam.sono.business.entity.alco.SnaEvent) javax.rmi.CORBA.Util.copyObject(arg1, _orb());
                            ((com.epam.sono.facade.api.SnaFacade) so.servant).saveSnEvent(arg0, arg1Copy);
                            return;
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * markWayBillAsProcessed works the same way as removeWayBill: one Long value is sent, and no
     * result is read.
     */
    public void markWayBillAsProcessed(java.lang.Long arg0) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("markWayBillAsProcessed", true);
                        out.write_value((java.io.Serializable) arg0);
                        _invoke(out);
                        return;
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("markWayBillAsProcessed", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            ((com.epam.sono.facade.api.SnaFacade) so.servant).markWayBillAsProcessed(arg0);
                            return;
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * This method mixes value types with primitives: arg0 and arg4 go out as values, arg1 and arg2
     * as 32-bit integers, and arg3 as a boolean. The order written here is the order the server
     * reads.
     */
    public List getWayBillByParams(WayBillFilterParams arg0, int arg1, int arg2, boolean arg3, WayBillSortableColumn arg4) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getWayBillByParams", true);
                        out.write_value((java.io.Serializable) arg0);
                        // A Java int maps to the IDL long type, which is 32 bits wide, hence
                        // write_long rather than write_longlong. For example, arg1 = 0 and arg2 =
                        // 20 are each written as one four-byte integer.
                        out.write_long(arg1);
                        out.write_long(arg2);
                        out.write_boolean(arg3);
                        // The sortable-column argument is also sent through write_value, so its
                        // class must be Serializable. A null value can be sent.
                        out.write_value((java.io.Serializable) arg4);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getWayBillByParams", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            // Only the two object arguments are copied. The ints and the boolean
                            // are Java primitives and are already passed by value.
                            java.lang.Object[] copies = javax.rmi.CORBA.Util.copyObjects(
                                    new java.lang.Object[]{arg0, arg4},
                                    _orb());
                            WayBillFilterParams arg0Copy = (WayBillFilterParams) copies[0];
                            WayBillSortableColumn arg4Copy = (WayBillSortableColumn) copies[1];
                            // The servant gets the copied filter and column together with the
                            // original primitives, and its returned list is copied back before it
                            // is handed to the caller.
                            return (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.SnaFacade) so.servant).getWayBillByParams(arg0Copy, arg1, arg2, arg3, arg4Copy), _orb());
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The Integer result is sent as a boxed value. A null count from the servant therefore arrives
     * as null rather than zero.
     */
    public Integer countWayBills(WayBillFilterParams arg0) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("countWayBills", true);
                        out.write_value((java.io.Serializable) arg0);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        // read_value gives back the boxed Integer exactly as the server wrote it,
                        // with no conversion to a primitive.
                        return (java.lang.Integer) in.read_value();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("countWayBills", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            WayBillFilterParams arg0Copy = (WayBillFilterParams) javax.rmi.CORBA.Util.copyObject(arg0, _orb());
                            // The Integer result is returned without copying, since an Integer
                            // cannot be changed. Only the filter argument needed a copy.
                            return ((com.epam.sono.facade.api.SnaFacade) so.servant).countWayBills(arg0Copy);
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * This method matches countWayBills step for step. Only the operation name and the servant
     * method it calls are different.
     */
    public Integer countWayBillsWithPinCodes(WayBillFilterParams arg0) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("countWayBillsWithPinCodes", true);
                        out.write_value((java.io.Serializable) arg0);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        return (java.lang.Integer) in.read_value();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("countWayBillsWithPinCodes", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            WayBillFilterParams arg0Copy = (WayBillFilterParams) javax.rmi.CORBA.Util.copyObject(arg0, _orb());
                            return ((com.epam.sono.facade.api.SnaFacade) so.servant).countWayBillsWithPinCodes(arg0Copy);
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * This is the only method here that declares a checked exception. Its remote and local
     * branches both let BusinessException through as itself instead of wrapping it.
     */
    public java.util.Map getSnaRefTypes(Integer arg0, Integer arg1, Integer arg2, LocaleWrapper arg3)
            throws BusinessException {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("getSnaRefTypes", true);
                        out.write_value((java.io.Serializable) arg0);
                        out.write_value((java.io.Serializable) arg1);
                        out.write_value((java.io.Serializable) arg2);
                        out.write_value((java.io.Serializable) arg3);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        return (java.util.Map) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // When the reply's repository id matches the one the server uses for
                            // the declared exception, the exception object that follows in the
                            // stream is read and thrown. Any other id falls through to
                            // UnexpectedException.
                            if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0"))
                                throw (com.epam.sono.business.util.exception.BusinessException) in.read_value();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("getSnaRefTypes", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            // Only the LocaleWrapper is copied. The three Integer arguments cannot
                            // be changed, so they are passed as they are.
                            LocaleWrapper arg3Copy = (LocaleWrapper) javax.rmi.CORBA.Util.copyObject(arg3, _orb());
                            return (java.util.Map) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.SnaFacade) so.servant).getSnaRefTypes(arg0, arg1, arg2, arg3Copy), _orb());
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            // A BusinessException copy is rethrown directly, so local callers see
                            // the same exception type as remote callers. Any other throwable goes
                            // through wrapException.
                            if (exCopy instanceof com.epam.sono.business.util.exception.BusinessException) {
                                throw (com.epam.sono.business.util.exception.BusinessException) exCopy;
                            }
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * findWayBills sends one filter value and reads the List back as an abstract interface, just
     * as getWayBillOperationsByID does.
     */
    public List findWayBills(com.epam.sono.business.entity.alco.WayBillFilterParams arg0) {
        try {
            while (true) {
                if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream in = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findWayBills", true);
                        out.write_value((java.io.Serializable) arg0);
                        in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                            String id = in.read_string();
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException sysEx) {
                            throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        continue;
                    } catch (org.omg.CORBA.SystemException sysEx) {
                        throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findWayBills", loadClass("com.epam.sono.facade.api.SnaFacade"));
                    if (so != null) {
                        try {
                            // The filter is copied before the call, so the servant cannot change
                            // the caller's filter object. The resulting list is copied on return.
                            com.epam.sono.business.entity.alco.WayBillFilterParams arg0Copy = (com.epam.sono.business.entity.alco.WayBillFilterParams) javax.rmi.CORBA.Util.copyObject(arg0, _orb());
                            return (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.SnaFacade) so.servant).findWayBills(arg0Copy), _orb());
                        } catch (java.lang.Throwable ex) {
                            java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                            throw javax.rmi.CORBA.Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(so);
                        }
                    }
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        // Because of type erasure, the cast to T is not checked at run time, so the throwable
        // leaves unchanged even when it is a checked exception. The RuntimeException return type
        // is never produced; it only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
