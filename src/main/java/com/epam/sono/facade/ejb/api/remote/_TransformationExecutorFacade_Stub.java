/*
 * Client-side proxy for the transformation facade that sends each call either over IIOP to a
 * remote object or straight to a servant in the same ORB. Both methods loop until they return or
 * throw. On each pass isLocal picks the path. The remote path writes the arguments into a request,
 * invokes it and turns a reported TransformerException back into that type. The colocated path
 * copies arguments and thrown exceptions through the ORB before passing them on.
 */
package com.epam.sono.facade.ejb.api.remote;

public class _TransformationExecutorFacade_Stub
                extends javax.rmi.CORBA.Stub
                implements com.epam.sono.facade.ejb.api.remote.TransformationExecutorFacade, java.rmi.Remote
{
    /**
     * Repository id that _ids hands to the ORB, which compares it with the type of the target
     * object.
     */
    private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.TransformationExecutorFacade:0000000000000000"
    };

    public String[] _ids ()
    {
        // The same array instance is returned on every call, so callers must not change it.
        return _type_ids;
    }

    //--------------------- com.epam.sono.facade.ejb.api.remote.TransformationExecutorFacade methods ---------------------

    public void transform (javax.xml.transform.Source in, javax.xml.transform.Result out, String configuration, java.lang.Integer chainId) throws javax.xml.transform.TransformerException
               {
        // The loop ends only by return or throw: a RemarshalException or a null ServantObject
        // starts another pass, and any other Throwable reaches the outer handler.
        try {
            while(true) {
            // isLocal is checked on each pass, so a retry can move between the remote and
            // colocated paths.
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream inStream = null;
                    try {
                        // true asks for a reply, so _invoke waits for the server and raises any
                        // exception it reports.
                        org.omg.CORBA_2_3.portable.OutputStream outStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("transform",true);


                        // Source and Result go as abstract interfaces: a remote object is sent as
                        // a reference, anything else as a serialized value.
                        javax.rmi.CORBA.Util.writeAbstractObject(outStream,in);
                        javax.rmi.CORBA.Util.writeAbstractObject(outStream,out);
                        outStream.write_value(configuration);
                        outStream.write_value(chainId);
                        // A void operation has no result, so the reply stream is not kept and
                        // inStream stays null.
                        _invoke(outStream);
                        return;

                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        // The exception reply stream begins with the repository id of the
                        // exception the server raised.
                        inStream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = inStream.read_string();
                        // This id stands for TransformerException, the only checked exception
                        // declared here; any other id becomes UnexpectedException.
                        if (id.equals("IDL:javax/xml/transform/TransformerEx:1.0")) {
                            throw (javax.xml.transform.TransformerException)inStream.read_value();
                        } else throw new java.rmi.UnexpectedException(id);
                    } catch(org.omg.CORBA.portable.RemarshalException e) {
                        // The ORB asks for the request to be sent again, so the next pass builds
                        // it from scratch.
                        continue;
                    } catch(org.omg.CORBA.SystemException ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    } finally {
                        // Runs on every exit from the try, including a retry; inStream is set only
                        // when an application exception reply was read.
                        _releaseReply(inStream);
                    }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("transform",classForName("com.epam.sono.facade.ejb.api.remote.TransformationExecutorFacade"));
                // No servant was obtained, so the loop starts over and checks isLocal again.
                if (_so == null) continue;
                com.epam.sono.facade.ejb.api.remote.TransformationExecutorFacade _servant = (com.epam.sono.facade.ejb.api.remote.TransformationExecutorFacade)_so.servant;
                try {
                    javax.xml.transform.Source _arg_copy_0;
                    javax.xml.transform.Result _arg_copy_1;
                    Object _orig[] = new Object[2];
                    _orig[0] = in;
                    _orig[1] = out;
                    // Copying both arguments in one call keeps sharing between them: if in and out
                    // are the same object, the servant gets one copy standing for both.
                    Object[] _copies = javax.rmi.CORBA.Util.copyObjects(_orig,_orb());
                    _arg_copy_0 = (javax.xml.transform.Source)_copies[0];
                    _arg_copy_1 = (javax.xml.transform.Result)_copies[1];
                    // configuration and chainId are passed without copying because String and
                    // Integer are immutable.
                    _servant.transform(_arg_copy_0,_arg_copy_1,configuration,chainId);
                    return;
                } catch (java.lang.Throwable ex) {
                    // The exception is copied so the caller never holds the servant's own
                    // instance. A TransformerException keeps its declared type, and every other
                    // Throwable goes through wrapException.
                    Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex,_orb());
                    if (exCopy instanceof javax.xml.transform.TransformerException) throw (javax.xml.transform.TransformerException)exCopy;
                    else throw javax.rmi.CORBA.Util.wrapException(exCopy);
                } finally {
                    // Pairs with _servant_preinvoke and runs whether the servant returned or
                    // threw.
                    _servant_postinvoke(_so);
                }
            }
            }
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void load (javax.xml.transform.Source in, String configuration, java.lang.Integer chainId) throws javax.xml.transform.TransformerException
               {
        try {
            while(true) {
            if (!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream inStream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream outStream = (org.omg.CORBA_2_3.portable.OutputStream)_request("load",true);


                        // load has only one abstract-interface argument, since there is no Result
                        // to write.
                        javax.rmi.CORBA.Util.writeAbstractObject(outStream,in);
                        outStream.write_value(configuration);
                        outStream.write_value(chainId);
                        _invoke(outStream);
                        return;

                    } catch(org.omg.CORBA.portable.ApplicationException ex) {
                        inStream = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();
                        String id = inStream.read_string();
                        if (id.equals("IDL:javax/xml/transform/TransformerEx:1.0")) {
                            throw (javax.xml.transform.TransformerException)inStream.read_value();
                        } else throw new java.rmi.UnexpectedException(id);
                    } catch(org.omg.CORBA.portable.RemarshalException e) {
                        continue;
                    } catch(org.omg.CORBA.SystemException ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException(ex);
                    } finally {
                        _releaseReply(inStream);
                    }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("load",classForName("com.epam.sono.facade.ejb.api.remote.TransformationExecutorFacade"));
                if (_so == null) continue;
                com.epam.sono.facade.ejb.api.remote.TransformationExecutorFacade _servant = (com.epam.sono.facade.ejb.api.remote.TransformationExecutorFacade)_so.servant;
                try {
                    // With a single object argument, copyObject is enough; there is no second
                    // object whose sharing must be kept.
                    javax.xml.transform.Source copy_in = (javax.xml.transform.Source)javax.rmi.CORBA.Util.copyObject(in, _orb());
                    _servant.load(copy_in,configuration,chainId);
                    return;
                } catch (java.lang.Throwable ex) {
                    Throwable exCopy = (Throwable)javax.rmi.CORBA.Util.copyObject(ex,_orb());
                    if (exCopy instanceof javax.xml.transform.TransformerException) throw (javax.xml.transform.TransformerException)exCopy;
                    else throw javax.rmi.CORBA.Util.wrapException(exCopy);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
            }
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an unchecked error, so the stub
            // methods can pass classForName straight to _servant_preinvoke.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Rethrows checked exceptions (e.g. RemoteException) that the interface methods do not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the Throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
