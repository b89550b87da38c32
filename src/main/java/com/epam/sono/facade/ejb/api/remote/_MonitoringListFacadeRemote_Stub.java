/*
 * Client-side IIOP proxy for the monitoring list facade: each public method either marshals its
 * arguments into a CORBA request, sends it with _invoke and unmarshals the reply, or, when the
 * target lives in the same ORB, calls the facade servant directly with copied arguments and
 * results. Both paths handle failures the same way: a declared business exception is rebuilt from
 * the reply or servant, other application exceptions become UnexpectedException, and CORBA system
 * exceptions are mapped to RMI exceptions. A RemarshalException or an unavailable local servant
 * makes a method call itself again from the top. Every method ends in a catch-all that rethrows
 * through sneakyThrow, so checked exceptions its signature does not declare still reach the caller
 * unchanged.
 */
package com.epam.sono.facade.ejb.api.remote;

public class _MonitoringListFacadeRemote_Stub extends javax.rmi.CORBA.Stub implements MonitoringListFacadeRemote, java.rmi.Remote {

    /**
     * Repository IDs this proxy reports to the ORB for type checks; the first names the remote
     * interface this class implements and the second the facade API type whose servant the local
     * branches call.
     */
    private static final String[] _type_ids = new String[]{
        "RMI:com.epam.sono.facade.ejb.api.remote.MonitoringListFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.MonitoringListFacade:0000000000000000"
    };

    /**
     * Hands back the same static array on every call rather than a fresh copy.
     */
    public String[] _ids() {
        return _type_ids;
    }

    /**
     * Loads the facade API class that each local branch passes to _servant_preinvoke as the type
     * the servant must have.
     */
    static java.lang.Class classForName(String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException ex) {
            // ClassNotFoundException is checked, so it is rethrown as the unchecked
            // NoClassDefFoundError with the same message; callers can then use this inside an
            // expression without their own try block.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Same two-branch shape as every method below: a marshalled remote call when the object is not
     * colocated, a direct servant call otherwise, and a catch-all around both.
     */
    public com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList findMonitoringListById(java.lang.Long ee0) throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            // Util.isLocal asks the ORB whether this stub's target lives in the same process; only
            // then can the servant be called without marshalling.
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                // Declared outside the try so the finally block can release whichever reply stream
                // was obtained; it stays null if _invoke fails before returning one.
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    // The operation name must match the name the receiving side dispatches on, and
                    // true asks for a reply so results and exceptions can come back.
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findMonitoringListById", true);
                    // The Long is sent as a value type, so a null id is marshalled as a null value
                    // rather than failing here.
                    out.write_value((java.io.Serializable) ee0);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    // The reply holds one value-type object, read back and cast to MonitoringList;
                    // a reply of another type fails here with ClassCastException.
                    return (com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList) in.read_value();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    // An application exception reply begins with the repository ID string of the
                    // thrown exception, followed by the exception value itself.
                    String id = in.read_string();
                    // Only an exact string match with this repository ID is rebuilt as
                    // NoObjectException from the rest of the stream.
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        // Any other ID is a failure this method does not declare, so it surfaces
                        // as UnexpectedException with the ID as its message.
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // The ORB asks for the request to be sent again, for example after a location
                    // forward, so the whole method is re-entered, repeating the isLocal check;
                    // each further remarshal adds one more nested call.
                    return findMonitoringListById(ee0);
                } catch (org.omg.CORBA.SystemException ex) {
                    // mapSystemException converts the CORBA system exception into the matching RMI
                    // exception, which is thrown even though the signature does not list it.
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    // Runs on every exit from the try, including the retry path, so the reply
                    // stream is given back to the ORB before the method returns or throws.
                    _releaseReply(in);
                }

            } else {
                // Asks the ORB for the colocated servant of the expected type for this operation;
                // a non-null result must later be paired with _servant_postinvoke.
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findMonitoringListById", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                // A null result means the servant cannot be used directly, and re-entering the
                // method lets the isLocal check choose again.
                if (so == null) {
                    // servant is not local
                    return findMonitoringListById(ee0);
                }

                try {
                    // The Long argument is passed uncopied since it cannot change after creation,
                    // while the returned MonitoringList is copied so the caller cannot alter the
                    // servant's object.
                    return (com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.MonitoringListFacade) so.servant).findMonitoringListById(ee0), _orb());
                } catch (java.lang.Throwable ex) {

                    // The servant's exception is copied too, so the caller never holds an object
                    // the servant may still reference.
                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    // The declared exception keeps its own type after copying, matching what the
                    // remote branch rebuilds from the reply.
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    // Util.wrapException turns any other throwable into the client-side exception
                    // it maps to, the same treatment an undeclared server failure gets remotely.
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    // Releases the ServantObject obtained from _servant_preinvoke whether the
                    // servant returned or threw.
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            // Checked exceptions raised above, such as the RemoteException from
            // mapSystemException, are not in the throws clause; sneakyThrow rethrows them, and
            // everything else, without wrapping.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Differs from findMonitoringListById in the argument copy on the local branch and in reading
     * the List result as an abstract interface.
     */
    public java.util.List findMonitoringTaxPayers(com.epam.sono.business.entity.common.list.ListProperties ee0) throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findMonitoringTaxPayers", true);
                    // The ListProperties argument is written as a value type and must be
                    // Serializable, or the cast fails before anything is sent.
                    out.write_value((java.io.Serializable) ee0);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    // A List may arrive either as an object reference or as a value, so
                    // read_abstract_interface is used instead of read_value.
                    return (java.util.List) in.read_abstract_interface();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // Retries with the same ListProperties, which the remote branch never
                    // modified.
                    return findMonitoringTaxPayers(ee0);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findMonitoringTaxPayers", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    return findMonitoringTaxPayers(ee0);
                }

                try {
                    // Copies the argument first so changes the servant makes to it stay invisible
                    // to the caller, as they would across the wire.
                    ee0 = (com.epam.sono.business.entity.common.list.ListProperties) javax.rmi.CORBA.Util.copyObject(ee0, _orb());
                    // The servant's List is copied with the ORB's value semantics before it is
                    // returned.
                    return (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.MonitoringListFacade) so.servant).findMonitoringTaxPayers(ee0), _orb());
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    // Undeclared servant failures leave through wrapException exactly as in the
                    // other methods.
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same protocol as findMonitoringTaxPayers with its own operation name; the two differ only in
     * the name sent and the servant method called.
     */
    public java.util.List findMonitoringList(com.epam.sono.business.entity.common.list.ListProperties ee0) throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    // This string selects the operation on the receiving side, so it must stay
                    // distinct from findMonitoringTaxPayers even though the arguments are
                    // identical.
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findMonitoringList", true);
                    out.write_value((java.io.Serializable) ee0);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    return (java.util.List) in.read_abstract_interface();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    return findMonitoringList(ee0);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findMonitoringList", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    return findMonitoringList(ee0);
                }

                try {
                    // The ListProperties copy is reassigned to ee0, so a remarshal cannot happen
                    // after this point with the copy, since this branch never retries.
                    ee0 = (com.epam.sono.business.entity.common.list.ListProperties) javax.rmi.CORBA.Util.copyObject(ee0, _orb());
                    return (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.MonitoringListFacade) so.servant).findMonitoringList(ee0), _orb());
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Takes no arguments, so the request carries only the operation header.
     */
    public java.util.List findAllMonitoringList() throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    // Nothing is written after the request header, and _invoke is called on the
                    // empty request body.
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findAllMonitoringList", true);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    return (java.util.List) in.read_abstract_interface();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // With no arguments, the retry simply re-enters the method.
                    return findAllMonitoringList();
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findAllMonitoringList", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    return findAllMonitoringList();
                }

                try {
                    // Only the result needs copying, since no argument is passed to the servant.
                    return (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.MonitoringListFacade) so.servant).findAllMonitoringList(), _orb());
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same argument-free shape as findAllMonitoringList with a different operation name and
     * servant method.
     */
    public java.util.List findDraftMonitoringList() throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findDraftMonitoringList", true);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    // The List comes back as an abstract interface, as in the other list-returning
                    // methods.
                    return (java.util.List) in.read_abstract_interface();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    return findDraftMonitoringList();
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                // The operation name passed here is the one the ORB checks against the servant for
                // local dispatch.
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findDraftMonitoringList", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    return findDraftMonitoringList();
                }

                try {
                    return (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.MonitoringListFacade) so.servant).findDraftMonitoringList(), _orb());
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Another argument-free list query following the same pattern; only the operation name and the
     * servant method differ.
     */
    public java.util.List findCurrentMonitoringList() throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findCurrentMonitoringList", true);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    // The cast to List is unchecked for element types, so callers get a raw List
                    // whatever it holds.
                    return (java.util.List) in.read_abstract_interface();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    return findCurrentMonitoringList();
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                // As in the other methods, a null ServantObject sends control back through the
                // isLocal check.
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findCurrentMonitoringList", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    return findCurrentMonitoringList();
                }

                try {
                    return (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.MonitoringListFacade) so.servant).findCurrentMonitoringList(), _orb());
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns nothing, so the remote branch never reads a result and the local branch needs
     * explicit returns.
     */
    public void saveMonitoringList(com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList ee0) throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("saveMonitoringList", true);
                    out.write_value((java.io.Serializable) ee0);
                    // The reply stream from _invoke is discarded, so on success in stays null when
                    // the finally block passes it to _releaseReply.
                    _invoke(out);
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // The retry result is void, so after it returns control falls through the
                    // finally block and leaves the method normally.
                    saveMonitoringList(ee0);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("saveMonitoringList", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    saveMonitoringList(ee0);
                    // Without this return, execution would go on into the try block and
                    // dereference the null ServantObject.
                    return;
                }

                try {
                    // The MonitoringList is copied before the servant sees it, so the servant can
                    // change its own copy without touching the caller's object.
                    ee0 = (com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList) javax.rmi.CORBA.Util.copyObject(ee0, _orb());
                    ((com.epam.sono.facade.api.MonitoringListFacade) so.servant).saveMonitoringList(ee0);
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sends a MonitoringList and reads back a Long from the reply.
     */
    public java.lang.Long updateMonitoringList(com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList ee0) throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("updateMonitoringList", true);
                    out.write_value((java.io.Serializable) ee0);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    // The Long result is a value type, so it is read with read_value rather than
                    // as an abstract interface.
                    return (java.lang.Long) in.read_value();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // The retried call's Long becomes this call's result.
                    return updateMonitoringList(ee0);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("updateMonitoringList", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    return updateMonitoringList(ee0);
                }

                try {
                    // The argument is copied, but the Long result below is returned as is since it
                    // cannot be changed.
                    ee0 = (com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList) javax.rmi.CORBA.Util.copyObject(ee0, _orb());
                    return ((com.epam.sono.facade.api.MonitoringListFacade) so.servant).updateMonitoringList(ee0);
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Takes a MonitoringList and a boolean flag, both forwarded unchanged in meaning to the
     * facade.
     */
    public void approveMonitoringList(com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList ee0, boolean ee1) throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("approveMonitoringList", true);
                    out.write_value((java.io.Serializable) ee0);
                    // The boolean follows the MonitoringList in the stream; the receiving side
                    // reads parameters in this order, so reordering the writes would mismatch
                    // them.
                    out.write_boolean(ee1);
                    _invoke(out);
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // Retries with both original arguments.
                    approveMonitoringList(ee0, ee1);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("approveMonitoringList", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    approveMonitoringList(ee0, ee1);
                    // Returning here keeps control out of the try block when no ServantObject was
                    // obtained.
                    return;
                }

                try {
                    // Only the MonitoringList is copied; the primitive boolean is passed by value
                    // anyway.
                    ee0 = (com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList) javax.rmi.CORBA.Util.copyObject(ee0, _orb());
                    ((com.epam.sono.facade.api.MonitoringListFacade) so.servant).approveMonitoringList(ee0, ee1);
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Declares CreateAuditObjectException instead of NoObjectException, so both exception branches
     * test for that type.
     */
    public void createMonitoringListRevision(java.lang.Long ee0, java.lang.Long ee1) throws com.epam.sono.business.util.exception.CreateAuditObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("createMonitoringListRevision", true);
                    out.write_value((java.io.Serializable) ee0);
                    // The second Long is written after the first; the order must match the
                    // parameter order the receiving side reads.
                    out.write_value((java.io.Serializable) ee1);
                    _invoke(out);
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    // Matches the audit exception's repository ID; a NoObjectException reply from
                    // this operation would therefore become UnexpectedException.
                    if (id.equals("IDL:com/epam/sono/business/util/exception/CreateAuditObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.CreateAuditObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // Retries with both ids; the void result means control then leaves through the
                    // finally block.
                    createMonitoringListRevision(ee0, ee1);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("createMonitoringListRevision", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    createMonitoringListRevision(ee0, ee1);
                    return;
                }

                // Neither Long argument is copied before the servant call, and nothing is
                // returned.
                try {
                    ((com.epam.sono.facade.api.MonitoringListFacade) so.servant).createMonitoringListRevision(ee0, ee1);
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    // The declared audit exception is rethrown with its own type after copying.
                    if (ex instanceof com.epam.sono.business.util.exception.CreateAuditObjectException) {
                        throw (com.epam.sono.business.util.exception.CreateAuditObjectException) ex;
                    }
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads a List of revisions for one Long id, combining the Long argument of
     * findMonitoringListById with the List result of the list queries.
     */
    public java.util.List findMonitoringListRevisions(java.lang.Long ee0) throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("findMonitoringListRevisions", true);
                    out.write_value((java.io.Serializable) ee0);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    // The result is unmarshalled as an abstract interface like the other List
                    // results.
                    return (java.util.List) in.read_abstract_interface();
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    return findMonitoringListRevisions(ee0);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("findMonitoringListRevisions", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    return findMonitoringListRevisions(ee0);
                }

                try {
                    // The Long id goes to the servant uncopied, while the returned List is copied.
                    return (java.util.List) javax.rmi.CORBA.Util.copyObject(((com.epam.sono.facade.api.MonitoringListFacade) so.servant).findMonitoringListRevisions(ee0), _orb());
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Sends a MonitoringList and expects no result, following the same void pattern as
     * saveMonitoringList.
     */
    public void deleteMonitoringList(com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList ee0) throws com.epam.sono.business.util.exception.business.NoObjectException {
        try {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                org.omg.CORBA_2_3.portable.InputStream in = null;

                try {
                    org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) _request("deleteMonitoringList", true);
                    out.write_value((java.io.Serializable) ee0);
                    // The reply is not read, so a normal reply leaves in null for the finally
                    // block.
                    _invoke(out);
                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String id = in.read_string();
                    if (id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) in.read_value();
                    } else {
                        throw new java.rmi.UnexpectedException(id);
                    }
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    // The retry has no value to return, so control continues to the finally block
                    // and then returns.
                    deleteMonitoringList(ee0);
                } catch (org.omg.CORBA.SystemException ex) {
                    throw javax.rmi.CORBA.Util.mapSystemException(ex);
                } finally {
                    _releaseReply(in);
                }

            } else {
                org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("deleteMonitoringList", classForName("com.epam.sono.facade.api.MonitoringListFacade"));
                if (so == null) {
                    // servant is not local
                    deleteMonitoringList(ee0);
                    // Stops here after the re-entered call so the null ServantObject is never used
                    // below.
                    return;
                }

                try {
                    // The caller's MonitoringList is copied so the servant cannot change the
                    // caller's object during deletion.
                    ee0 = (com.epam.sono.business.entity.tax.payer.monitoring.MonitoringList) javax.rmi.CORBA.Util.copyObject(ee0, _orb());
                    ((com.epam.sono.facade.api.MonitoringListFacade) so.servant).deleteMonitoringList(ee0);
                } catch (java.lang.Throwable ex) {

                    ex = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
                    if (ex instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
                        throw (com.epam.sono.business.util.exception.business.NoObjectException) ex;
                    }
                    throw javax.rmi.CORBA.Util.wrapException(ex);
                } finally {
                    _servant_postinvoke(so);
                }
            }
        } catch (java.lang.Throwable undeclared) {
            // As in every method, any throwable, declared or not, is rethrown unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring its checked type.
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method itself never returns normally.
        throw (T) thrown;
    }
}
