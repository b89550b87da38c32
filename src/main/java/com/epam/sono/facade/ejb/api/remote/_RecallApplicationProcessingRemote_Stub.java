/*
 * Client-side CORBA proxy for the recall-processing interface, whose seven business methods
 * forward each call either to a servant in the same ORB or as an RMI-IIOP request over the wire.
 * Every method runs the same loop. If Util.isLocal reports a co-located object, it borrows the
 * servant through _servant_preinvoke, copies arguments, results and exceptions through the ORB,
 * and returns the servant with _servant_postinvoke. Otherwise it marshals the arguments into a
 * request, invokes it, and unmarshals either a result or an exception carried in the reply. A
 * RemarshalException or a null servant restarts the loop, and the outer catch passes every
 * throwable to rethrow unchanged.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.fnodata.DocumentCheckFnoRecallResult;
import com.epam.sono.business.entity.fnodata.DocumentSearchForRecallParameters;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.inis.recall.Recall;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.DocumentNotFoundException;
import com.epam.sono.business.util.exception.RecallException;
import com.epam.sono.facade.api.RecallApplicationProcessing;

import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Map;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.OutputStream;

public class _RecallApplicationProcessingRemote_Stub extends Stub
		implements RecallApplicationProcessingRemote, Remote {

	/**
	 * Repository IDs of the interfaces this object supports, most specific first: the remote
	 * interface, then the business interface it extends. The ORB compares these strings with the
	 * server's IDs when narrowing, so they must match the server's IDs exactly.
	 */
	private static final String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.RecallApplicationProcessingRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.RecallApplicationProcessing:0000000000000000" };

	/**
	 * Returns the shared array itself rather than a copy, so callers must not modify it.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, an Error, so the business methods
	 * need not declare a checked exception. The result tells _servant_preinvoke which type the
	 * co-located servant must have.
	 */
	static Class loadClass(final String className) {

		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Returns the boolean from the co-located servant or from the remote reply. The Long argument
	 * is handed to the servant without Util.copyObjects, unlike the multi-argument methods below.
	 */
	@Override
	public boolean processRecallApplicationWithoutChecksWS(final java.lang.Long applicationId) {

		try {
			while (true) {
    			if (Util.isLocal(this)) {
    				// Looks up the servant by operation name and expected class; a null result
    				// means the local path cannot be used right now, and the loop re-checks
    				// locality.
    				final ServantObject servObj = _servant_preinvoke(
                            "processRecallApplicationWithoutChecksWS",
                            loadClass("com.epam.sono.facade.api.RecallApplicationProcessing"));

    				if (servObj != null) {

				        try {
				        	return ((RecallApplicationProcessing)servObj.servant)
				            	.processRecallApplicationWithoutChecksWS(applicationId);

				        } catch (Throwable ex) {

				        	// The exception is copied through the ORB so the caller gets the same
				        	// by-value copy a remote call would produce. This method declares no
				        	// checked exceptions, so every copy is wrapped.
				        	final Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());

				        	throw Util.wrapException(exCopy);
						} finally {
				            // Runs after both a normal return and a thrown exception, so every
				            // successful _servant_preinvoke is matched by exactly one postinvoke.
				            _servant_postinvoke(servObj);
				        }
				    }
    				// No servant available: check locality again
    				continue;
                }

			  	// Declared outside the try so the finally block can release whichever reply stream
			  	// was obtained, from the normal reply or from the ApplicationException.
			  	org.omg.CORBA_2_3.portable.InputStream _istr = null;

			  	try {
			  		// The true flag marks the request as expecting a reply; the operation name
			  		// must equal the one the server dispatches on.
			  		final org.omg.CORBA_2_3.portable.OutputStream ostr = (org.omg.CORBA_2_3.portable.OutputStream)_request(
									"processRecallApplicationWithoutChecksWS", true);

			    	// Written as a value type, so a null applicationId is marshalled as a null
			    	// value instead of failing here.
			    	ostr.write_value((java.io.Serializable)applicationId);

                    _istr = (org.omg.CORBA_2_3.portable.InputStream)_invoke(ostr);

                    // The reply body holds only the boolean, so it is read directly with no value
                    // header.
                    return _istr.read_boolean();

                } catch (final org.omg.CORBA.portable.ApplicationException ex) {
                	try {
		    			// An application-level reply starts with the repository ID string of the
		    			// thrown exception, followed by the exception's value.
		    			_istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();

		    			final String id = _istr.read_string();

						// No checked exception is declared for this operation, so any ID becomes
						// UnexpectedException, which the outer catch then rethrows unchanged.
						throw new UnexpectedException(id);
                	} catch (final SystemException sysEx) {
                		throw Util.mapSystemException(sysEx);
                	}

                } catch (final org.omg.CORBA.portable.RemarshalException ex) {
		    		// The ORB asks for the request to be marshalled again, for example after a
		    		// location forward, so the loop rebuilds it and may take the local path this
		    		// time.
		    		continue;
                } catch (final SystemException ex) {
		    		// Converts the CORBA system exception into the matching java.rmi exception
		    		// type before the outer catch rethrows it.
		    		throw Util.mapSystemException(ex);
				} finally {
					// Returns the reply stream to the ORB on every exit, including the retry taken
					// by continue.
					_releaseReply(_istr);
				}
		  	}

		} catch (final Throwable undeclaredThrowable) {
    		// Catches everything raised above, including checked RemoteException subclasses the
    		// signature does not declare, and throws the same object again without wrapping it.
    		throw rethrow(undeclaredThrowable);
		}
	}
	
	/**
	 * Same protocol as the WS variant; only the operation name sent to the server and called on
	 * the servant differs, and it must stay distinct from the other name.
	 */
	@Override
	public boolean processRecallApplicationWithoutChecks(final java.lang.Long applicationId) {

		try {
			while (true) {
    			if (Util.isLocal(this)) {
    				final ServantObject servObj = _servant_preinvoke(
                            "processRecallApplicationWithoutChecks",
                            loadClass("com.epam.sono.facade.api.RecallApplicationProcessing"));

    				if (servObj != null) {

				        try {
				        	return ((RecallApplicationProcessing)servObj.servant)
				            	.processRecallApplicationWithoutChecks(applicationId);

				        } catch (Throwable ex) {

				        	final Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());

				        	throw Util.wrapException(exCopy);
						} finally {
				            _servant_postinvoke(servObj);
				        }
				    }
    				// No servant available: check locality again
    				continue;
                }

			  	org.omg.CORBA_2_3.portable.InputStream _istr = null;

			  	try {
			  		final org.omg.CORBA_2_3.portable.OutputStream ostr = (org.omg.CORBA_2_3.portable.OutputStream)_request(
									"processRecallApplicationWithoutChecks", true);

			    	ostr.write_value((java.io.Serializable)applicationId);

                    _istr = (org.omg.CORBA_2_3.portable.InputStream)_invoke(ostr);

                    return _istr.read_boolean();

                } catch (final org.omg.CORBA.portable.ApplicationException ex) {
                	try {
		    			_istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();

		    			final String id = _istr.read_string();

						throw new UnexpectedException(id);
                	} catch (final SystemException sysEx) {
                		throw Util.mapSystemException(sysEx);
                	}

                } catch (final org.omg.CORBA.portable.RemarshalException ex) {
		    		continue;
                } catch (final SystemException ex) {
		    		throw Util.mapSystemException(ex);
				} finally {
					_releaseReply(_istr);
				}
		  	}

		} catch (final Throwable undeclaredThrowable) {
    		throw rethrow(undeclaredThrowable);
		}
	}
	
	/**
	 * Void operation with two value arguments; on success nothing is read from the reply.
	 */
	@Override
	public void processRecallApplication(
			final FnoData fnoData,
			final ClientLoggingDataDto clientLoggingDataDto) {

		try {
			while (true) {
    			if (Util.isLocal(this)) {
    				final ServantObject servObj = _servant_preinvoke(
                            "processRecallApplication",
                            loadClass("com.epam.sono.facade.api.RecallApplicationProcessing"));

    				if (servObj != null) {

				        try {
				        	final Object[] args = new Object[] { fnoData, clientLoggingDataDto };
				            // Both arguments are copied together so that object sharing between
				            // them is kept in the copies, and the servant cannot change the
				            // caller's instances.
				            final Object[] args_copy = Util.copyObjects(args, _orb());

				            ((RecallApplicationProcessing)servObj.servant).processRecallApplication(
				                	(FnoData)args_copy[0], 
				                	(ClientLoggingDataDto)args_copy[1]);
				            // The void operation returns here; the finally block still runs
				            // _servant_postinvoke.
				            return;

						} catch (Throwable ex) {

				        	final Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());

				        	throw Util.wrapException(exCopy);
						} finally {
				            _servant_postinvoke(servObj);
				        }
				    }
    				// No servant available: check locality again
    				continue;
                }

				org.omg.CORBA_2_3.portable.InputStream _istr = null;

			  	try {
			  		final org.omg.CORBA_2_3.portable.OutputStream ostr = (org.omg.CORBA_2_3.portable.OutputStream)_request(
									"processRecallApplication", true);

			    	// The server unmarshals the arguments in this order, so fnoData must be
			    	// written before clientLoggingDataDto.
			    	ostr.write_value((java.io.Serializable)fnoData);
			    	ostr.write_value((java.io.Serializable)clientLoggingDataDto);

                    // The returned reply stream is not stored, so _istr stays null on success and
                    // only the exception branch assigns it before the finally block.
                    _invoke(ostr);
                    return;

                } catch (final org.omg.CORBA.portable.ApplicationException ex) {
                	try {
		    			_istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();

		    			final String id = _istr.read_string();

						throw new UnexpectedException(id);
                	} catch (final SystemException sysEx) {
                		throw Util.mapSystemException(sysEx);
                	}

                } catch (final org.omg.CORBA.portable.RemarshalException ex) {
		    		continue;
                } catch (final SystemException ex) {
		    		throw Util.mapSystemException(ex);
				} finally {
					_releaseReply(_istr);
				}
		  	}

		} catch (final Throwable undeclaredThrowable) {
    		throw rethrow(undeclaredThrowable);
		}
	}
	
	/**
	 * Returns a check result and declares two checked exceptions, which both the local and the
	 * remote path rethrow as themselves rather than wrapping them.
	 */
	@Override
	public DocumentCheckFnoRecallResult checkDocumentForRecall(
			final Recall recall, 
			final DocumentSearchForRecallParameters params,
			final Map parsedData)
            throws BusinessException, DocumentNotFoundException {

		try {
			while (true) {
    			if (Util.isLocal(this)){
                    final ServantObject servObj =
                            _servant_preinvoke("checkDocumentForRecall", loadClass("com.epam.sono.facade.api.RecallApplicationProcessing"));

                    if (servObj != null) {

                        try {
                        	final Object[] args = new Object[] { recall, params, parsedData };
                            // The parsedData map is copied along with the other arguments, so the
                            // servant sees a separate map and changes it makes are not visible to
                            // the caller.
                            final Object[] args_copy = Util.copyObjects(args, _orb());

	                    	// The servant's result is copied too, so the caller gets its own
	                    	// instance just as it would after unmarshalling a remote reply.
	                    	return (DocumentCheckFnoRecallResult)Util.copyObject(((RecallApplicationProcessing)servObj.servant).checkDocumentForRecall(
	                        		(Recall)args_copy[0],  
	                        		(DocumentSearchForRecallParameters)args_copy[1], 
	                        		(Map)args_copy[2]
	                            ), _orb());
                        } catch (Throwable ex) {

							final Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());

                            // Only the two declared checked types are rethrown unchanged; any
                            // other throwable is wrapped by Util.wrapException.
                            if (exCopy instanceof DocumentNotFoundException)
                                throw (DocumentNotFoundException)exCopy;
                            else if (exCopy instanceof BusinessException)
                                throw (BusinessException)exCopy;
                            else
                                throw Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(servObj);
                        }
                    }
                    // No servant available: check locality again
                    continue;
                }

			  	org.omg.CORBA_2_3.portable.InputStream _istr = null;

			  	try {
			  		final org.omg.CORBA_2_3.portable.OutputStream ostr = (org.omg.CORBA_2_3.portable.OutputStream)_request(
									"checkDocumentForRecall", true);

			    	ostr.write_value((java.io.Serializable)recall);
			    	ostr.write_value((java.io.Serializable)params);
	                // Map is an interface rather than a concrete Serializable type, so it goes out
	                // as an abstract interface, which can carry either an object reference or a
	                // value.
	                Util.writeAbstractObject(ostr, parsedData);

                    _istr = (org.omg.CORBA_2_3.portable.InputStream)_invoke(ostr);

                    // The result is read as a value type and cast. A reply of another type fails
                    // here with ClassCastException, which the outer catch passes through.
                    return (DocumentCheckFnoRecallResult)_istr.read_value();

                } catch (final org.omg.CORBA.portable.ApplicationException ex) {
                	try {
                    	_istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();

                    	final String id = _istr.read_string();

                    	// The ID string must match the server's ID exactly. On a match the
                    	// exception value that follows is read and thrown as the declared type.
                    	if (id.equals("IDL:com/epam/sono/business/util/exception/DocumentNotFoundEx:1.0")){
                        	throw (DocumentNotFoundException)_istr.read_value();
                    	}else if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")){
                        	throw (BusinessException)_istr.read_value();
                    	} else{
							// Any other application ID, or an exception not declared for this
							// operation, becomes UnexpectedException carrying the ID text.
							throw new UnexpectedException(id);
                    	}
                	} catch (final SystemException sysEx) {
                		throw Util.mapSystemException(sysEx);
                	}
                } catch (final org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
                } finally {
                    _releaseReply(_istr);
                }
            }

        } catch (Throwable undeclaredThrowable) {
            throw rethrow(undeclaredThrowable);
        }
	}

	/**
	 * Passes a RecallException as an ordinary value argument together with the recall and its
	 * search parameters. This method declares no checked exceptions of its own.
	 */
	@Override
	public void processRecallException(
			final RecallException recallException, 
			final Recall recall, 
			final DocumentSearchForRecallParameters params) {

		try {
			while (true) {
    			if (Util.isLocal(this)) {
                    final ServantObject servObj =
                            _servant_preinvoke("processRecallException", loadClass("com.epam.sono.facade.api.RecallApplicationProcessing"));

                    if (servObj != null) {

                        try {
                        	final Object[] args = new Object[] { recallException, recall, params };
                            // The exception object is copied like any other argument, so the
                            // servant gets its own instance including any state it carries.
                            final Object[] args_copy = Util.copyObjects(args, _orb());

                            ((RecallApplicationProcessing)servObj.servant).processRecallException(
                                	(RecallException)args_copy[0],  
                                	(Recall)args_copy[1], 
                                	(DocumentSearchForRecallParameters)args_copy[2]
                            );
                            return;
                        } catch (Throwable ex) {

				        	final Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());

                        	throw Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(servObj);
                        }
                    }
                    // No servant available: check locality again
                    continue;
                }

                org.omg.CORBA_2_3.portable.InputStream _istr = null;

                try {
                    // Uses the imported CORBA_2_3 OutputStream type, which is the same class the
                    // other methods name in full.
                    OutputStream ostr = (OutputStream)_request("processRecallException", true);

                    // The exception is marshalled as a value, so it must be serializable along
                    // with recall and params, in this order.
                    ostr.write_value((java.io.Serializable)recallException);
                    ostr.write_value((java.io.Serializable)recall);
                    ostr.write_value((java.io.Serializable)params);

                    _invoke(ostr);
                    return;

                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                	try {
                		_istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();

		    			final String id = _istr.read_string();

						// Every application exception ID is reported as UnexpectedException,
						// because the operation declares no checked exceptions.
						throw new UnexpectedException(id);
                	} catch (final SystemException sysEx) {
                		throw Util.mapSystemException(sysEx);
                	}
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
				} finally {
					_releaseReply(_istr);
				}
			}

		} catch (final Throwable undeclaredThrowable) {
    		throw rethrow(undeclaredThrowable);
		}
	}

	/**
	 * Void operation that can fail with BusinessException. The three arguments go over in the same
	 * form as for checkDocumentForRecall.
	 */
	@Override
	public void recallDocument(
			final Recall recall, 
			final DocumentSearchForRecallParameters params,
			final Map parsedData)
            throws BusinessException {

		try {
			while (true) {
    			if (Util.isLocal(this)) {
    				final ServantObject servObj = _servant_preinvoke(
                            "recallDocument",
                            loadClass("com.epam.sono.facade.api.RecallApplicationProcessing"));

                    if (servObj != null) {

                        try {
                        	final Object[] args = new Object[] { recall, params, parsedData };
                            final Object[] args_copy = Util.copyObjects(args, _orb());

                            ((RecallApplicationProcessing)servObj.servant).recallDocument(
                            		(Recall)args_copy[0], 
                            		(DocumentSearchForRecallParameters)args_copy[1], 
                            		(Map)args_copy[2]);
                            return;
                        } catch (Throwable ex) {

                        	final Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());

                            // Only BusinessException and its subtypes keep their type; anything
                            // else the servant throws is wrapped.
                            if (exCopy instanceof BusinessException)
                                throw (BusinessException)exCopy;
                            else
                                throw Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(servObj);
                        }
                    }
                    // No servant available: check locality again
                    continue;
				} 
			  	
			  	org.omg.CORBA_2_3.portable.InputStream _istr = null;

			  	try {
			  		final org.omg.CORBA_2_3.portable.OutputStream ostr = (org.omg.CORBA_2_3.portable.OutputStream)_request(
									"recallDocument", true);

			    	ostr.write_value((java.io.Serializable)recall);
			    	ostr.write_value((java.io.Serializable)params);
	                // As in checkDocumentForRecall, the map is sent as an abstract interface after
	                // the two value arguments.
	                Util.writeAbstractObject(ostr, parsedData);

	                _invoke(ostr);
	                return;

                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                	try {
                    	_istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();

		    			final String id = _istr.read_string();

                    	// The only ID recognised here is the business-exception ID, so a not-found
                    	// ID from the server would become UnexpectedException.
                    	if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")){
                        	throw (BusinessException)_istr.read_value();
                    	} else{
							throw new UnexpectedException(id);
                    	}
                	} catch (final SystemException sysEx) {
                		throw Util.mapSystemException(sysEx);
                	}

                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
				} finally {
					_releaseReply(_istr);
				}
		  	}

		} catch (final Throwable undeclaredThrowable) {
    		throw rethrow(undeclaredThrowable);
		}
	}
	
	/**
	 * Same arguments, checked exception and handling as recallDocument, but under the operation
	 * name recallDocument2, which reaches a separate server method.
	 */
	@Override
	public void recallDocument2(
			final Recall recall, 
			final DocumentSearchForRecallParameters params,
			final Map parsedData)
            throws BusinessException {

		try {
			while (true) {
    			if (Util.isLocal(this)){
                    final ServantObject servObj =
                            _servant_preinvoke("recallDocument2", loadClass("com.epam.sono.facade.api.RecallApplicationProcessing"));

                    if (servObj != null){
                        try {
                        	final Object[] args = new Object[] { recall, params, parsedData };
                            // Arguments are copied before the servant runs, as in recallDocument.
                            final Object[] args_copy = Util.copyObjects(args, _orb());

                            ((RecallApplicationProcessing)servObj.servant).recallDocument2(
                                    (Recall)args_copy[0],
                                    (DocumentSearchForRecallParameters)args_copy[1],
                                    (Map)args_copy[2]);
                            return;
                        } catch (Throwable ex){
                        	final Throwable exCopy = (Throwable)Util.copyObject(ex, _orb());

                            if (exCopy instanceof BusinessException)
                                throw (BusinessException)exCopy;
                            else
                                throw Util.wrapException(exCopy);
                        } finally {
                            _servant_postinvoke(servObj);
                        }
                    }
                    // No servant available: check locality again
                    continue;
                } 

			  	org.omg.CORBA_2_3.portable.InputStream _istr = null;

			  	try {
			  		final org.omg.CORBA_2_3.portable.OutputStream ostr = (org.omg.CORBA_2_3.portable.OutputStream)_request(
									"recallDocument2", true);

			    	ostr.write_value((java.io.Serializable)recall);
			    	ostr.write_value((java.io.Serializable)params);
	                // The map is again written as an abstract interface, third in the order,
	                // matching what the server reads.
	                Util.writeAbstractObject(ostr, parsedData);

	                _invoke(ostr);
	                return;

                } catch (org.omg.CORBA.portable.ApplicationException ex) {
                	try {
                    	_istr = (org.omg.CORBA_2_3.portable.InputStream)ex.getInputStream();

		    			final String id = _istr.read_string();

                    	// Recognises only the business-exception ID; any other ID becomes
                    	// UnexpectedException.
                    	if (id.equals("IDL:com/epam/sono/business/util/exception/BusinessEx:1.0")) {
                        	throw (BusinessException)_istr.read_value();
                    	} else{
							throw new UnexpectedException(id);
                    	}
                	} catch (final SystemException sysEx) {
                		throw Util.mapSystemException(sysEx);
                	}
                } catch (org.omg.CORBA.portable.RemarshalException ex) {
                    continue;
                } catch (SystemException ex) {
                    throw Util.mapSystemException(ex);
				} finally {
					_releaseReply(_istr);
				}
		  	}  	
		  	
        } catch (final Throwable undeclaredThrowable) {
        	throw rethrow(undeclaredThrowable);
        }
	}

	// Rethrows any throwable without the compiler requiring it to be declared
	private static <T extends Throwable> RuntimeException rethrow(final Throwable ex) throws T {

	    // T is erased, so the cast does nothing at run time. At the call sites T is inferred as
	    // RuntimeException, so the compiler requires no throws clause. The method never returns;
	    // the RuntimeException return type only lets callers write throw rethrow(...) so the
	    // compiler treats it as an exit.
	    throw (T)ex;
	}
}
