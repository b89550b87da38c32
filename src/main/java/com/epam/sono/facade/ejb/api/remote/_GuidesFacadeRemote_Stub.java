/*
 * Client-side RMI-IIOP proxy for the guides facade: each public method either sends its arguments
 * as a CORBA request and unmarshals the reply, or, when Util.isLocal reports a colocated target,
 * calls the GuidesFacade servant in the same process directly. On the remote path arguments are
 * written in declaration order and the reply is read with the stream call that matches the result
 * type. On the local path mutable arguments and results pass through Util.copyObject, so caller
 * and servant keep separate objects as they would across the wire. A RemarshalException or a null
 * ServantObject sends control back to the start, by looping in most methods and by a recursive
 * self-call in saveGuideRecords, updateGuideRecords, checkUniqueRecord and
 * checkPeriodEditableRecord. Failures become RMI exceptions and leave unchecked through rethrow$,
 * because none of the public methods here declares a checked exception.
 */
package com.epam.sono.facade.ejb.api.remote;

import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.facade.api.GuidesFacade;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.Date;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import java.io.Serializable;
import java.util.List;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.OKEI;
import org.omg.CORBA.portable.ObjectImpl;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.MSU;

public class _GuidesFacadeRemote_Stub extends javax.rmi.CORBA.Stub implements com.epam.sono.facade.ejb.api.remote.GuidesFacadeRemote, java.rmi.Remote {

	/**
	 * Repository IDs this stub answers to through _ids(). The ORB consults this list when it
	 * checks the object's type, so the entries must agree with the IDs the server registers. The
	 * first entry names the remote interface this class implements; the second names
	 * com.epam.sono.facade.api.GuidesFacade, the type that every local path casts the servant to.
	 */
	private static final String _type_ids[] = {
		"RMI:com.epam.sono.facade.ejb.api.remote.GuidesFacadeRemote:0000000000000000",
		"RMI:com.epam.sono.facade.api.GuidesFacade:0000000000000000"
	};

	/**
	 * Returns the shared static array itself, not a copy, so every stub instance exposes the same
	 * array and callers must not modify it.
	 */
	@java.lang.Override
	public java.lang.String[] _ids() {
		return _GuidesFacadeRemote_Stub._type_ids;
	}

	/**
	 * Resolves a class by name for the expected-type argument of _servant_preinvoke. A missing
	 * class is rethrown as NoClassDefFoundError, which carries only the original message. Because
	 * the error is unchecked, the methods below need no catch for it, and their catch-all passes
	 * it through rethrow$ unchanged. The lookup runs again on every local call, because nothing
	 * here caches the result.
	 */
	static java.lang.Class class$(final java.lang.String name) {
		try {
			return java.lang.Class.forName(name);
		} catch (final java.lang.ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Fetches the records of the guide named guideName. On the remote path the name is written as
	 * a value and the List is read back with read_abstract_interface. Under the Java-to-IDL
	 * mapping, a Java interface that does not extend Remote travels as an abstract interface, so
	 * the concrete list class arrives with the data. On the local path the String goes to the
	 * servant uncopied, because it is immutable, and only the returned list is copied.
	 */
	@java.lang.Override
	public java.util.List getGuideRecords(final java.lang.String guideName) {
		// Everything thrown inside the loop reaches this try's handler, including the
		// RemoteExceptions built by mapSystemException and wrapException. The handler passes them
		// on through rethrow$ without wrapping them again.
		try {
			// Retries after a remarshal or when no local servant is available.
			REQUEST: for (;;) {
				// isLocal is evaluated again on each pass, so a retry can move from the remote
				// path to the colocated path, or back.
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					OutputStream _os = null;
					InputStream _is = null;
					try {
						// The true argument asks the ORB for a reply. Every request in this class
						// is sent two-way, including those for void operations, so callers always
						// wait for the server to finish.
						_os = (OutputStream) _request("getGuideRecords", true);
						_os.write_value((java.io.Serializable) guideName);
						_is = (InputStream) _invoke(_os);
						return (java.util.List) _is.read_abstract_interface();
					} catch (final org.omg.CORBA.portable.ApplicationException ex) {
						// A nested try is used because reading from the exception's stream can
						// raise a SystemException of its own, and a sibling catch clause below
						// would not see that exception.
						try {
							_is = (InputStream) ex.getInputStream();
							// An application-exception reply begins with the exception's
							// repository ID. It is read only to build UnexpectedException, because
							// this method declares no exception type that the rest of the reply
							// could be unmarshalled into.
							final java.lang.String _id = _is.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (final org.omg.CORBA.SystemException sysEx) {
							// Maps the failure the same way as a SystemException raised by
							// _invoke, so the caller sees a RemoteException subtype in both cases.
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (final org.omg.CORBA.portable.RemarshalException ex) {
						// A remarshal means the ORB needs the whole request sent again, for
						// example after a location forward. The finally block releases the reply
						// before the loop starts the next attempt.
						continue REQUEST;
					} catch (final org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						// When _request or write_value fails, _is is still null here. It holds a
						// stream only after _invoke returns or after an ApplicationException
						// supplies one.
						_releaseReply(_is);
					}
				}
				// _servant_preinvoke returns the colocated servant if it can serve getGuideRecords
				// as a GuidesFacade; otherwise it returns null, and the call should then go
				// remote.
				final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getGuideRecords", _GuidesFacadeRemote_Stub.class$("com.epam.sono.facade.api.GuidesFacade"));
				if (_so == null) {
					// With no usable servant the loop starts over and checks isLocal again, which
					// is how the call can end up on the remote path.
					continue REQUEST;
				}
				try {
					final java.util.List _result = ((com.epam.sono.facade.api.GuidesFacade) _so.servant).getGuideRecords(guideName);
					// Copying gives the caller a list of its own, with the same by-value behaviour
					// a remote reply would have, so later changes on either side stay apart.
					return (java.util.List) javax.rmi.CORBA.Util.copyObject(_result, _orb());
				} catch (final java.lang.Throwable ex) {
					// The servant's exception is copied as well, and wrapException then turns the
					// copy into the client-side exception a remote caller would receive.
					final java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
					throw javax.rmi.CORBA.Util.wrapException(exCopy);
				} finally {
					// Each non-null result of _servant_preinvoke must be matched by
					// _servant_postinvoke, even when the servant throws; the finally block covers
					// both the return and the exception.
					_servant_postinvoke(_so);
				}
			}
		} catch (final java.lang.Throwable undeclared$) {
			// rethrow$ throws its argument itself. The throw keyword in front exists only so the
			// compiler sees that the method ends here without a return value.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns the active records of guideName through operation getActiveGuideRecords. The
	 * exchange has the same shape as getGuideRecords: one String value goes out, and one
	 * abstract-interface List comes back. The list is copied on the local path, and the guide name
	 * is not.
	 */
	@java.lang.Override
	public java.util.List getActiveGuideRecords(final java.lang.String guideName) {
		try {
			// The label lets the continue statements in the nested catch blocks restart the whole
			// attempt from the isLocal check.
			REQUEST: for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					OutputStream _os = null;
					InputStream _is = null;
					try {
						_os = (OutputStream) _request("getActiveGuideRecords", true);
						_os.write_value((java.io.Serializable) guideName);
						_is = (InputStream) _invoke(_os);
						// The reply body holds only the returned list; no out-parameters follow
						// it, so a single read consumes it.
						return (java.util.List) _is.read_abstract_interface();
					} catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							_is = (InputStream) ex.getInputStream();
							final java.lang.String _id = _is.read_string();
							// The UnexpectedException carries only the repository ID; the rest of
							// the remote exception's state stays unread in the reply.
							throw new java.rmi.UnexpectedException(_id);
						} catch (final org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (final org.omg.CORBA.portable.RemarshalException ex) {
						continue REQUEST;
					} catch (final org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				// On the local path the call is again identified by its operation name, here
				// getActiveGuideRecords, together with the type the servant must have.
				final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getActiveGuideRecords", _GuidesFacadeRemote_Stub.class$("com.epam.sono.facade.api.GuidesFacade"));
				if (_so == null) {
					continue REQUEST;
				}
				try {
					final java.util.List _result = ((com.epam.sono.facade.api.GuidesFacade) _so.servant).getActiveGuideRecords(guideName);
					// The list returned by the servant is copied before it reaches the caller, so
					// changes the caller makes later do not reach the servant's data.
					return (java.util.List) javax.rmi.CORBA.Util.copyObject(_result, _orb());
				} catch (final java.lang.Throwable ex) {
					final java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
					throw javax.rmi.CORBA.Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns the inactive records of guideName through operation getInActiveGuideRecords. Apart
	 * from the operation name and the servant method called, the request, the reply handling and
	 * the copying rules match those of getActiveGuideRecords.
	 */
	@java.lang.Override
	public java.util.List getInActiveGuideRecords(final java.lang.String guideName) {
		try {
			REQUEST: for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					OutputStream _os = null;
					InputStream _is = null;
					try {
						_os = (OutputStream) _request("getInActiveGuideRecords", true);
						// The cast to Serializable selects the valuetype overload of write_value.
						// A null guideName is therefore sent as a null value rather than failing
						// the cast.
						_os.write_value((java.io.Serializable) guideName);
						_is = (InputStream) _invoke(_os);
						return (java.util.List) _is.read_abstract_interface();
					} catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							_is = (InputStream) ex.getInputStream();
							final java.lang.String _id = _is.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (final org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (final org.omg.CORBA.portable.RemarshalException ex) {
						continue REQUEST;
					} catch (final org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						// The reply is released here on every exit from the remote attempt: a
						// normal return, a thrown exception, or a remarshal retry.
						_releaseReply(_is);
					}
				}
				// If the servant object is not available, this returns null and the loop below
				// tries again instead of calling the servant.
				final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getInActiveGuideRecords", _GuidesFacadeRemote_Stub.class$("com.epam.sono.facade.api.GuidesFacade"));
				if (_so == null) {
					continue REQUEST;
				}
				try {
					final java.util.List _result = ((com.epam.sono.facade.api.GuidesFacade) _so.servant).getInActiveGuideRecords(guideName);
					return (java.util.List) javax.rmi.CORBA.Util.copyObject(_result, _orb());
				} catch (final java.lang.Throwable ex) {
					final java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
					// wrapException returns the exception that a caller of a remote stub would
					// see, so local and remote callers get the same kind of failure.
					throw javax.rmi.CORBA.Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns the changed records of guideName between dateFrom and dateTo. Three values are
	 * written in parameter order, and the server reads them back in that order, so reordering the
	 * writes breaks the call. On the local path only the two Dates are copied, because Date is
	 * mutable and String is not.
	 */
	@java.lang.Override
	public java.util.List getChangedGuideRecords(final java.lang.String guideName, final java.util.Date dateFrom, final java.util.Date dateTo) {
		try {
			REQUEST: for (;;) {
				if (!javax.rmi.CORBA.Util.isLocal(this)) {
					OutputStream _os = null;
					InputStream _is = null;
					try {
						_os = (OutputStream) _request("getChangedGuideRecords", true);
						_os.write_value((java.io.Serializable) guideName);
						// Dates travel as values; an unset date (null) is marshalled as a null
						// value, the same way as a null name.
						_os.write_value((java.io.Serializable) dateFrom);
						_os.write_value((java.io.Serializable) dateTo);
						_is = (InputStream) _invoke(_os);
						return (java.util.List) _is.read_abstract_interface();
					} catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							_is = (InputStream) ex.getInputStream();
							final java.lang.String _id = _is.read_string();
							throw new java.rmi.UnexpectedException(_id);
						} catch (final org.omg.CORBA.SystemException sysEx) {
							throw javax.rmi.CORBA.Util.mapSystemException(sysEx);
						}
					} catch (final org.omg.CORBA.portable.RemarshalException ex) {
						continue REQUEST;
					} catch (final org.omg.CORBA.SystemException ex) {
						throw javax.rmi.CORBA.Util.mapSystemException(ex);
					} finally {
						_releaseReply(_is);
					}
				}
				final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getChangedGuideRecords", _GuidesFacadeRemote_Stub.class$("com.epam.sono.facade.api.GuidesFacade"));
				if (_so == null) {
					continue REQUEST;
				}
				try {
					// copyObjects copies both dates in one pass and keeps sharing between
					// parameters intact. If dateFrom and dateTo are the same Date object, the
					// servant receives one shared copy, just as remote unmarshalling would give
					// it.
					final java.lang.Object tmp[] = javax.rmi.CORBA.Util.copyObjects(new java.lang.Object[] { dateFrom, dateTo }, _orb());
					// Indexes 0 and 1 follow the order of the array built above; the casts hold
					// because copying keeps each element's class.
					final java.util.Date dateFromCopy = (java.util.Date) tmp[0];
					final java.util.Date dateToCopy = (java.util.Date) tmp[1];
					final java.util.List _result = ((com.epam.sono.facade.api.GuidesFacade) _so.servant).getChangedGuideRecords(guideName, dateFromCopy, dateToCopy);
					return (java.util.List) javax.rmi.CORBA.Util.copyObject(_result, _orb());
				} catch (final java.lang.Throwable ex) {
					final java.lang.Throwable exCopy = (java.lang.Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb());
					throw javax.rmi.CORBA.Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		} catch (final java.lang.Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

    /**
     * Returns a Date for guideName. On the remote path the Date is read with read_value because it
     * travels as a valuetype. On the local path the servant's Date is copied before it is
     * returned. In this method the catch-all sits inside the while loop rather than around it.
     */
    public Date getMaxSonoChangeDateGuide(String guideName) {
        // Each pass runs its own try. A continue leaves the try normally, so a retry never reaches
        // the catch-all at the end of the loop body.
        while (true) {
            try {
                if (!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in_stream = null;
                    try {
                        // The streams are cast to their CORBA 2.3 subtypes, because write_value
                        // and read_value for valuetypes are declared there.
                        org.omg.CORBA_2_3.portable.OutputStream _out_stream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("getMaxSonoChangeDateGuide", true);
                        _out_stream.write_value((java.io.Serializable)guideName);
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out_stream);
                        return (java.util.Date) _in_stream.read_value(); 
                    } catch (ApplicationException _excep) {
                        // The exception's input stream replaces the null reply stream, so the
                        // finally block releases this stream as well.
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) _excep.getInputStream();
                        String _id = _in_stream.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException _remarsh) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        // Releases whichever stream this attempt obtained: the normal reply after
                        // a successful read, or the exception stream.
                        this._releaseReply(_in_stream); }
                    } // end of remote invocation
                else
                {
                    // This is the colocated branch, reached only when isLocal returned true; the
                    // operation name passed here matches the one used for the remote request.
                    ServantObject so = this._servant_preinvoke("getMaxSonoChangeDateGuide", class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        try {
                            // guideName is passed as it is, and only the returned Date is copied,
                            // so the caller and the servant never hold the same Date instance.
                            return (Date) Util.copyObject(((GuidesFacade) so.servant).getMaxSonoChangeDateGuide(guideName), this._orb()); 
                        } catch (Throwable ex) {
                            // The copy is taken before wrapping, so the caller never receives an
                            // exception object the servant still refers to.
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy); 
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }
                } // end of local servant invocation
            } catch (Throwable ex) {
                // Like the other catch-all handlers, this rethrows the original Throwable rather
                // than a wrapper, so mapped RemoteExceptions reach the caller unchanged.
                throw rethrow$(ex);
            }
        }
    }

    /**
     * Fetches one Guide identified by guideName and a numeric id. The name is written first, as a
     * value, and then the id as a CORBA long long. The Guide comes back as a valuetype through
     * read_value and is copied on the local path.
     */
    public Guide getGuideRecord(String guideName,long id) {
        while (true) {
            try {
                if (!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in_stream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out_stream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("getGuideRecord", true);
                        _out_stream.write_value((java.io.Serializable)guideName);
                        // long long is the 64-bit CORBA integer, so every Java long value, from
                        // Long.MIN_VALUE to Long.MAX_VALUE, arrives unchanged.
                        _out_stream.write_longlong(id);
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out_stream);
                        return (Guide) _in_stream.read_value(); 
                    } catch (ApplicationException _excep) {
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) _excep.getInputStream();
                        String _id = _in_stream.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException _remarsh) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in_stream); }
                    } // end of remote invocation
                else
                {
                    ServantObject so = this._servant_preinvoke("getGuideRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        try {
                            // The primitive id needs no copy; the Guide the servant returns is
                            // copied before the caller sees it.
                            return (Guide) Util.copyObject(((GuidesFacade) so.servant).getGuideRecord(guideName,id), this._orb()); 
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy); 
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }
                } // end of local servant invocation
            } catch (Throwable ex) {
                throw rethrow$(ex);
            }
        }
    }

    /**
     * Saves guide under guideName, passes a boolean flag, and returns the Long the server
     * produces. The wire order is the guide value, the name value, then the flag as a CORBA
     * boolean. On the local path the Guide is copied before the call, so the servant may change
     * its copy without touching the caller's object. The Long result is returned uncopied because
     * it is immutable.
     */
    public Long saveGuideRecord(Guide guide,String guideName,boolean flag) {
        while (true) {
            try {
                if (!Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream _in_stream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out_stream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("saveGuideRecord", true);
                        _out_stream.write_value((java.io.Serializable)guide);
                        _out_stream.write_value((java.io.Serializable)guideName);
                        // The primitive flag is written with write_boolean, not as a value, so it
                        // can never be null on the wire.
                        _out_stream.write_boolean(flag);
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) this._invoke(_out_stream);
                        return (java.lang.Long) _in_stream.read_value(); 
                    } catch (ApplicationException _excep) {
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) _excep.getInputStream();
                        String _id = _in_stream.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException _remarsh) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in_stream); }
                    } // end of remote invocation
                else
                {
                    ServantObject so = this._servant_preinvoke("saveGuideRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        try {
                            // Copying happens inside the try, so a failure while copying is
                            // wrapped like a servant exception and postinvoke still runs.
                            Guide guideCopy = (Guide) Util.copyObject(guide, this._orb());
                            return ((GuidesFacade) so.servant).saveGuideRecord(guideCopy,guideName,flag);
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy); 
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }
                } // end of local servant invocation
            } catch (Throwable ex) {
                throw rethrow$(ex);
            }
        }
    }

    /**
     * A void operation that sends id, guideName, flag and value and returns once the reply has
     * arrived; no result is read. The id here is a boxed Long written as a value, unlike the
     * primitive long in getGuideRecord, so it may be null.
     */
    public void removeGuideRecord(Long id,String guideName,boolean flag,String value) {
        while (true) {
            try {
                if (!Util.isLocal(this)) {
                    // Typed as the base portable InputStream. It receives a stream only when an
                    // ApplicationException supplies one, because the normal reply is never stored.
                    org.omg.CORBA.portable.InputStream _in_stream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out_stream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("removeGuideRecord", true);
                        _out_stream.write_value((java.io.Serializable)id);
                        _out_stream.write_value((java.io.Serializable)guideName);
                        _out_stream.write_boolean(flag);
                        _out_stream.write_value((java.io.Serializable)value);
                        // The reply stream returned by _invoke is discarded, so on success
                        // _releaseReply is called with null.
                        this._invoke(_out_stream);
                        return;
                    } catch (ApplicationException _excep) {
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) _excep.getInputStream();
                        String _id = _in_stream.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException _remarsh) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in_stream); }
                    } // end of remote invocation
                else
                {
                    ServantObject so = this._servant_preinvoke("removeGuideRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        // Every argument is either primitive or immutable (Long and String), so
                        // none is copied before the servant call.
                        try {
                            ((GuidesFacade) so.servant).removeGuideRecord(id,guideName,flag,value);
                            return;
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy); 
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }
                } // end of local servant invocation
            } catch (Throwable ex) {
                throw rethrow$(ex);
            }
        }
    }

    /**
     * Sends guide, guideName and flag in the same layout as saveGuideRecord, but reads no result,
     * because the operation is void. On the local path the Guide is copied before the servant
     * receives it, so changes the servant makes to it do not reach the caller's object.
     */
    public void updateGuideRecord(Guide guide,String guideName,boolean flag) {
        while (true) {
            try {
                if (!Util.isLocal(this)) {
                    org.omg.CORBA.portable.InputStream _in_stream = null;
                    try {
                        org.omg.CORBA_2_3.portable.OutputStream _out_stream = (org.omg.CORBA_2_3.portable.OutputStream) this._request("updateGuideRecord", true);
                        _out_stream.write_value((java.io.Serializable)guide);
                        _out_stream.write_value((java.io.Serializable)guideName);
                        _out_stream.write_boolean(flag);
                        // For a void operation the reply matters only as confirmation: the call
                        // returns after _invoke has completed without an exception.
                        this._invoke(_out_stream);
                        return;
                    } catch (ApplicationException _excep) {
                        _in_stream = (org.omg.CORBA_2_3.portable.InputStream) _excep.getInputStream();
                        String _id = _in_stream.read_string();
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException _remarsh) {
                        // the request has to be sent again
                        continue;
                    } catch (SystemException sysEx) {
                        throw Util.mapSystemException(sysEx);
                    } finally {
                        this._releaseReply(_in_stream); }
                    } // end of remote invocation
                else
                {
                    ServantObject so = this._servant_preinvoke("updateGuideRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (so == null) {
                        continue;
                    }
                    try {
                        try {
                            // Only the Guide is copied; the name and the flag are immutable and
                            // primitive respectively.
                            Guide guideCopy = (Guide) Util.copyObject(guide, this._orb());
                            ((GuidesFacade) so.servant).updateGuideRecord(guideCopy,guideName,flag);
                            return;
                        } catch (Throwable ex) {
                            Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
                            throw Util.wrapException(exCopy); 
                        }
                    } finally {
                        this._servant_postinvoke(so);
                    }
                } // end of local servant invocation
            } catch (Throwable ex) {
                throw rethrow$(ex);
            }
        }
    }

    /**
     * Saves a list of records for periodCode with a replace flag and a comment, and returns the
     * server's String. This method checks the local case first and falls through to the remote
     * request. On a null servant and on a remarshal it retries by calling itself with the same
     * arguments rather than looping.
     */
    public String saveGuideRecords(List records, String periodCode, boolean replace, String comment)
    {
        try {
        if(Util.isLocal(this)) {
            // super._servant_preinvoke is the inherited ObjectImpl method, the same one the
            // unqualified calls elsewhere use, because this class does not override it.
            ServantObject so = super._servant_preinvoke("saveGuideRecords", class$("com.epam.sono.facade.api.GuidesFacade"));
            // Calling the method again runs isLocal again, so a target that is no longer local is
            // then reached over the remote path.
            if(so == null)
                return saveGuideRecords(records, periodCode, replace, comment);
            try {
                // The whole list is copied together with the objects it holds, so the servant
                // works on a separate object graph.
                List records_copy = (List)Util.copyObject(records, super._orb());
                return ((GuidesFacade)so.servant).saveGuideRecords(records_copy, periodCode, replace, comment);
            }
            catch(Throwable ex) {
                Throwable exCopy = (Throwable)Util.copyObject(ex, super._orb());
                throw Util.wrapException(exCopy);
            } finally {
                super._servant_postinvoke(so);
            }
        }
            // Reached only when isLocal returned false; the local branch above always returns or
            // throws.
            InputStream $in = null;
            try {
            // The inner try handles outcomes of the reply and releases it; the outer try maps any
            // SystemException, including one raised inside the inner catch blocks.
            try {
                OutputStream $out = (OutputStream)super._request("saveGuideRecords", true);
                // writeAbstractObject sends the list as an abstract interface, the write-side
                // counterpart of the read_abstract_interface calls used for List results.
                Util.writeAbstractObject($out, records);
                $out.write_value((Serializable)periodCode);
                $out.write_boolean(replace);
                $out.write_value((Serializable)comment);
                $in = (InputStream)super._invoke($out);
                // The String result is read as a value, like the String arguments, so it arrives
                // in the form it had when the server returned it.
                String $result = (String)$in.read_value();
                return $result;
            } catch(ApplicationException $ex) {
                $in = (InputStream)$ex.getInputStream();
                String $_id = $in.read_string();
                throw new UnexpectedException($_id);
            } catch(RemarshalException $rm) {
                // The retry repeats the whole call, including the isLocal check, with the original
                // arguments, which are written again from the start.
                return saveGuideRecords(records, periodCode, replace, comment);
            } finally {
                super._releaseReply($in);
            }
            } catch(SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends records, periodCode and replace, and reads no result. Unlike saveGuideRecords, the
     * remote request sits in an explicit else branch, with a return after it. Retries again call
     * the method itself, both when the servant is missing and on a remarshal.
     */
    public void updateGuideRecords(List records, String periodCode, boolean replace)
    {
        try {
        if(Util.isLocal(this)) {
            ServantObject so = super._servant_preinvoke("updateGuideRecords", class$("com.epam.sono.facade.api.GuidesFacade"));
            if(so == null)
            {
                // The recursive call does all the work, so the return that follows prevents the
                // code below it from running a second time.
                updateGuideRecords(records, periodCode, replace);
                return;
            }
            try {
                // The list is copied before the servant sees it, so changes the servant makes to
                // the records are not visible to the caller.
                List records_copy = (List)Util.copyObject(records, super._orb());
                ((GuidesFacade)so.servant).updateGuideRecords(records_copy, periodCode, replace);
            }
            catch(Throwable ex) {
                Throwable exCopy = (Throwable)Util.copyObject(ex, super._orb());
                throw Util.wrapException(exCopy);
            } finally {
                super._servant_postinvoke(so);
            }
        } else {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
            try {
                OutputStream $out = (OutputStream)super._request("updateGuideRecords", true);
                Util.writeAbstractObject($out, records);
                $out.write_value((Serializable)periodCode);
                $out.write_boolean(replace);
                // The reply stream is not kept, so $in holds a value only in the
                // ApplicationException case, and the finally block otherwise releases null.
                super._invoke($out);
            } catch(ApplicationException $ex) {
                $in = (InputStream)$ex.getInputStream();
                String $_id = $in.read_string();
                throw new UnexpectedException($_id);
            } catch(RemarshalException $rm) {
                updateGuideRecords(records, periodCode, replace);
                return;
            } finally {
                super._releaseReply($in);
            }
            } catch(SystemException ex) {
                throw Util.mapSystemException(ex);
            }
            // Reached after a remote call that returned normally; the void result needs no
            // unmarshalling.
            return;
        }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Asks the server for a boolean verdict on newRecord given replace. The record is sent as a
     * value and the replace flag as a boolean. The answer is read with read_boolean and needs no
     * copy locally, but newRecord is copied before the servant sees it. Retries call the method
     * itself.
     */
    public boolean checkUniqueRecord(Guide newRecord, boolean replace)
    {
        try {
        if(Util.isLocal(this)) {
            ServantObject so = super._servant_preinvoke("checkUniqueRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
            if(so == null)
                return checkUniqueRecord(newRecord, replace);
            try {
                Guide newRecord_copy = (Guide)Util.copyObject(newRecord, super._orb());
                return ((GuidesFacade)so.servant).checkUniqueRecord(newRecord_copy, replace);
            }
            catch(Throwable ex) {
                Throwable exCopy = (Throwable)Util.copyObject(ex, super._orb());
                throw Util.wrapException(exCopy);
            } finally {
                super._servant_postinvoke(so);
            }
        }
            org.omg.CORBA.portable.InputStream $in = null;
            try {
            try {
                OutputStream $out = (OutputStream)super._request("checkUniqueRecord", true);
                $out.write_value((Serializable)newRecord);
                $out.write_boolean(replace);
                $in = (InputStream)super._invoke($out);
                // read_boolean matches the primitive return type; there is no null case to handle.
                boolean $result = $in.read_boolean();
                return $result;
            } catch(ApplicationException $ex) {
                $in = (InputStream)$ex.getInputStream();
                String $_id = $in.read_string();
                throw new UnexpectedException($_id);
            } catch(RemarshalException $rm) {
                return checkUniqueRecord(newRecord, replace);
            } finally {
                super._releaseReply($in);
            }
            } catch(SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the servant's String answer for newRecord and replace. The layout matches
     * checkUniqueRecord, except that the result is a String read with read_value rather than a
     * boolean. As in the three methods before it, a remarshal or a missing servant makes the
     * method call itself.
     */
    public String checkPeriodEditableRecord(Guide newRecord, boolean replace)
    {
        try {
        if(Util.isLocal(this)) {
            ServantObject so = super._servant_preinvoke("checkPeriodEditableRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
            if(so == null)
                return checkPeriodEditableRecord(newRecord, replace);
            try {
                // Copying the record keeps the servant from changing the caller's Guide while the
                // check runs.
                Guide newRecord_copy = (Guide)Util.copyObject(newRecord, super._orb());
                return ((GuidesFacade)so.servant).checkPeriodEditableRecord(newRecord_copy, replace);
            }
            catch(Throwable ex) {
                Throwable exCopy = (Throwable)Util.copyObject(ex, super._orb());
                throw Util.wrapException(exCopy);
            } finally {
                super._servant_postinvoke(so);
            }
        }
            InputStream $in = null;
            try {
            try {
                OutputStream $out = (OutputStream)super._request("checkPeriodEditableRecord", true);
                $out.write_value((Serializable)newRecord);
                $out.write_boolean(replace);
                $in = (InputStream)super._invoke($out);
                String $result = (String)$in.read_value();
                return $result;
            } catch(ApplicationException $ex) {
                $in = (InputStream)$ex.getInputStream();
                String $_id = $in.read_string();
                throw new UnexpectedException($_id);
            } catch(RemarshalException $rm) {
                return checkPeriodEditableRecord(newRecord, replace);
            } finally {
                super._releaseReply($in);
            }
            } catch(SystemException ex) {
                throw Util.mapSystemException(ex);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Looks up a TaxOrg by a code string. The String is passed to write_value without a cast,
     * which the Serializable overload accepts. The result is a valuetype read with read_value, and
     * it is copied on the local path.
     */
    @Override
    public TaxOrg getTaxOrgByCodeNK(String code) {
        try {
            // Retries on remarshal or when no local servant is available.
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;

                    try {

                        OutputStream $out = (OutputStream) _request("getTaxOrgByCodeNK", true);
                        $out.write_value(code);
                        $in = (InputStream) _invoke($out);

                        TaxOrg $result = (TaxOrg) $in.read_value();

                        // The reply release in the finally block still runs after this return.
                        return $result;

                    } catch (ApplicationException $ex) {

                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);

                    } catch (RemarshalException $rm) {

                        // The retry repeats the lookup in full; no state survives between attempts
                        // except the unchanged argument.
                        continue;

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply($in);

                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getTaxOrgByCodeNK",
                            class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (_so == null)
                        continue;
                    try {
                        GuidesFacade _server = (GuidesFacade) _so.servant;

                        // The servant's TaxOrg is copied in the same expression that calls the
                        // servant, so the uncopied instance never leaves this block.
                        TaxOrg $result = (TaxOrg) Util.copyObject(_server.getTaxOrgByCodeNK(code), _orb());
                        return $result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {

                        _servant_postinvoke(_so);

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fetches a Subdivision by a boxed Long id, which is written as a value, so a null id is
     * marshalled as a null value. The result comes back as a valuetype and is copied on the local
     * path.
     */
    @Override
    public Subdivision getSubdivisionById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;

                    try {

                        OutputStream $out = (OutputStream) _request("getSubdivisionById", true);
                        $out.write_value(id);
                        $in = (InputStream) _invoke($out);

                        // The cast trusts the server's reply type; a reply of any other class
                        // fails here with ClassCastException, which the catch-all passes on
                        // unchanged.
                        Subdivision $result = (Subdivision) $in.read_value();

                        return $result;

                    } catch (ApplicationException $ex) {

                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);

                    } catch (RemarshalException $rm) {

                        continue;

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply($in);

                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getSubdivisionById",
                            class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (_so == null)
                        continue;
                    try {
                        GuidesFacade _server = (GuidesFacade) _so.servant;

                        // The id is immutable and goes to the servant uncopied; only the result is
                        // copied.
                        Subdivision $result = (Subdivision) Util.copyObject(_server.getSubdivisionById(id), _orb());
                        return $result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {

                        _servant_postinvoke(_so);

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fetches a Post through operation getPositionById. The id is a boxed Long written as a value.
     * The Post is read from the reply with read_value, and on the local path a copy is returned.
     */
    @Override
    public Post getPositionById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;

                    try {

                        OutputStream $out = (OutputStream) _request("getPositionById", true);
                        $out.write_value(id);
                        $in = (InputStream) _invoke($out);

                        Post $result = (Post) $in.read_value();

                        return $result;

                    } catch (ApplicationException $ex) {

                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);

                    } catch (RemarshalException $rm) {

                        // Restarts from the isLocal check; the reply stream from this attempt has
                        // already been released in the finally block.
                        continue;

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply($in);

                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getPositionById",
                            class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (_so == null)
                        continue;
                    try {
                        GuidesFacade _server = (GuidesFacade) _so.servant;

                        // The servant's result is copied, so the caller receives its own Post.
                        Post $result = (Post) Util.copyObject(_server.getPositionById(id), _orb());
                        return $result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {

                        _servant_postinvoke(_so);

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fetches a Role by a Long id. The remote and local handling are identical to getPositionById
     * apart from the operation name and the result type.
     */
    @Override
    public Role getRoleById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;

                    try {

                        OutputStream $out = (OutputStream) _request("getRoleById", true);
                        $out.write_value(id);
                        $in = (InputStream) _invoke($out);

                        Role $result = (Role) $in.read_value();

                        return $result;

                    } catch (ApplicationException $ex) {

                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);

                    } catch (RemarshalException $rm) {

                        continue;

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        // This release runs whether the Role was read, an exception reply was
                        // decoded, or a retry was triggered.
                        _releaseReply($in);

                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getRoleById",
                            class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (_so == null)
                        continue;
                    try {
                        GuidesFacade _server = (GuidesFacade) _so.servant;

                        // The Role is copied before it is returned, as with every mutable result
                        // on the local paths.
                        Role $result = (Role) Util.copyObject(_server.getRoleById(id), _orb());
                        return $result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {

                        _servant_postinvoke(_so);

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fetches a Function by a Long id. The id is written as a value, and the Function is read back
     * as a valuetype and copied when the call stays local.
     */
    @Override
    public Function getFunctionById(Long id) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream $in = null;

                    try {

                        OutputStream $out = (OutputStream) _request("getFunctionById", true);
                        // The boxed Long is written as a value, not with write_longlong, matching
                        // the server's signature, which takes a Long object.
                        $out.write_value(id);
                        $in = (InputStream) _invoke($out);

                        Function $result = (Function) $in.read_value();

                        return $result;

                    } catch (ApplicationException $ex) {

                        $in = (InputStream) $ex.getInputStream();
                        String _id = $in.read_string();
                        throw new UnexpectedException(_id);

                    } catch (RemarshalException $rm) {

                        continue;

                    } catch (SystemException ex) {
                        throw Util.mapSystemException(ex);
                    } finally {
                        _releaseReply($in);

                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getFunctionById",
                            class$("com.epam.sono.facade.api.GuidesFacade"));
                    if (_so == null)
                        continue;
                    try {
                        GuidesFacade _server = (GuidesFacade) _so.servant;

                        // Only the result needs copying; the immutable id is passed as it is.
                        Function $result = (Function) Util.copyObject(_server.getFunctionById(id), _orb());
                        return $result;

                    } catch (Throwable ex) {
                        Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                        throw Util.wrapException(exCopy);
                    } finally {

                        _servant_postinvoke(_so);

                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

	/**
	 * Returns a String code for a Long id. On the local path the servant's String is returned
	 * uncopied, because Strings are immutable, so copying would give the caller nothing extra.
	 */
	public String getTaxOrgCodeById(java.lang.Long id) {
	try {
		while (true) {
			if (!Util.isLocal(this)) {
				InputStream in = null;
				try {
					String result;
					OutputStream out = (OutputStream) _request("getTaxOrgCodeById", true);
					// The id goes out as a value, so null is allowed on the wire.
					out.write_value(id);
					in = (InputStream) _invoke(out);
					result = (String) in.read_value();
					return result;
				} catch (ApplicationException ex) {
					try {
						in = (InputStream) ex.getInputStream();
						// The repository ID of the remote exception becomes the
						// UnexpectedException's message.
						String id_ = in.read_string();
						throw new UnexpectedException(id_);
					} catch (SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					}
				} catch (RemarshalException ex) {
					// retry the request
					continue;
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				} finally {
					_releaseReply(in);
				}
			} else {
				ServantObject so = _servant_preinvoke("getTaxOrgCodeById", class$("com.epam.sono.facade.api.GuidesFacade"));
				if (so == null) {
					continue;
				}
				try {
					String result;
					GuidesFacade servant = (GuidesFacade)so.servant;
					// Neither the argument nor the result is copied; both are immutable.
					result = servant.getTaxOrgCodeById(id);
					return result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		}
	} catch (Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

	/**
	 * Lists the active tax organizations. There are no arguments, so the request carries only the
	 * operation name. The Java-to-IDL mapping turns a no-argument getter into an attribute read
	 * named _get_ plus the property name, and the server dispatches on exactly that string.
	 */
	public java.util.List getActiveTaxOrgs() {
	try {
		while (true) {
			if (!Util.isLocal(this)) {
				InputStream in = null;
				try {
					java.util.List result;
					// With nothing to write, the output stream is passed straight to _invoke after
					// the request header has been set up.
					OutputStream out = (OutputStream) _request("_get_activeTaxOrgs", true);
					in = (InputStream) _invoke(out);
					result = (java.util.List) in.read_abstract_interface();
					return result;
				} catch (ApplicationException ex) {
					try {
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
						throw new UnexpectedException(id);
					} catch (SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					}
				} catch (RemarshalException ex) {
					continue;
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				} finally {
					_releaseReply(in);
				}
			} else {
				// The local call uses the same attribute-style operation name as the remote
				// request, although it then invokes the Java getter directly.
				ServantObject so = _servant_preinvoke("_get_activeTaxOrgs", class$("com.epam.sono.facade.api.GuidesFacade"));
				if (so == null) {
					continue;
				}
				try {
					java.util.List result;
					GuidesFacade servant = (GuidesFacade)so.servant;
					result = servant.getActiveTaxOrgs();
					// The copied list replaces the servant's list in the same variable, so only
					// the copy is returned.
					result = (java.util.List) Util.copyObject(result, _orb());
					return result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		}
	} catch (Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

	/**
	 * Searches tax organizations by rusName, which is sent as a value; the matches come back as an
	 * abstract-interface List. On the local path the returned list is copied.
	 */
	public java.util.List getTaxOrgByRusName(String rusName) {
	try {
		while (true) {
			if (!Util.isLocal(this)) {
				InputStream in = null;
				try {
					java.util.List result;
					OutputStream out = (OutputStream) _request("getTaxOrgByRusName", true);
					out.write_value(rusName);
					in = (InputStream) _invoke(out);
					// The result is cast to List without checking the element types; the elements
					// are whatever the server put in the list.
					result = (java.util.List) in.read_abstract_interface();
					return result;
				} catch (ApplicationException ex) {
					try {
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
						throw new UnexpectedException(id);
					} catch (SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					}
				} catch (RemarshalException ex) {
					continue;
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				} finally {
					_releaseReply(in);
				}
			} else {
				ServantObject so = _servant_preinvoke("getTaxOrgByRusName", class$("com.epam.sono.facade.api.GuidesFacade"));
				if (so == null) {
					continue;
				}
				try {
					java.util.List result;
					GuidesFacade servant = (GuidesFacade)so.servant;
					result = servant.getTaxOrgByRusName(rusName);
					// The list is copied after the servant returns and before postinvoke runs in
					// the finally block.
					result = (java.util.List) Util.copyObject(result, _orb());
					return result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		}
	} catch (Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

	/**
	 * Searches tax organizations by kazName. The exchange mirrors getTaxOrgByRusName, with only
	 * the operation name and the servant method changed.
	 */
	public java.util.List getTaxOrgByKazName(String kazName) {
	try {
		while (true) {
			if (!Util.isLocal(this)) {
				InputStream in = null;
				try {
					java.util.List result;
					OutputStream out = (OutputStream) _request("getTaxOrgByKazName", true);
					out.write_value(kazName);
					in = (InputStream) _invoke(out);
					// The abstract-interface read rebuilds the concrete list class the server
					// sent.
					result = (java.util.List) in.read_abstract_interface();
					return result;
				} catch (ApplicationException ex) {
					try {
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
						throw new UnexpectedException(id);
					} catch (SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					}
				} catch (RemarshalException ex) {
					continue;
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				} finally {
					_releaseReply(in);
				}
			} else {
				ServantObject so = _servant_preinvoke("getTaxOrgByKazName", class$("com.epam.sono.facade.api.GuidesFacade"));
				if (so == null) {
					continue;
				}
				try {
					java.util.List result;
					GuidesFacade servant = (GuidesFacade)so.servant;
					result = servant.getTaxOrgByKazName(kazName);
					// Copying isolates the caller's list from the servant's.
					result = (java.util.List) Util.copyObject(result, _orb());
					return result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		}
	} catch (Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

	/**
	 * Lists the active tax organizations for the current account. The method has no parameters, so
	 * the operation is the attribute read _get_allActiveTaxOrgForCurrentAccount. Any account
	 * context therefore comes from the server side, not from this request.
	 */
	public java.util.List getAllActiveTaxOrgForCurrentAccount() {
	try {
		while (true) {
			if (!Util.isLocal(this)) {
				InputStream in = null;
				try {
					java.util.List result;
					// The attribute-style operation name must stay in step with the server's
					// Java-to-IDL mapping, or the request will not be dispatched.
					OutputStream out = (OutputStream) _request("_get_allActiveTaxOrgForCurrentAccount", true);
					in = (InputStream) _invoke(out);
					result = (java.util.List) in.read_abstract_interface();
					return result;
				} catch (ApplicationException ex) {
					try {
						in = (InputStream) ex.getInputStream();
						String id = in.read_string();
						throw new UnexpectedException(id);
					} catch (SystemException sysEx) {
						throw Util.mapSystemException(sysEx);
					}
				} catch (RemarshalException ex) {
					continue;
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				} finally {
					_releaseReply(in);
				}
			} else {
				ServantObject so = _servant_preinvoke("_get_allActiveTaxOrgForCurrentAccount", class$("com.epam.sono.facade.api.GuidesFacade"));
				if (so == null) {
					continue;
				}
				try {
					java.util.List result;
					GuidesFacade servant = (GuidesFacade)so.servant;
					result = servant.getAllActiveTaxOrgForCurrentAccount();
					// The servant's list is copied before it is returned, as in the other List
					// getters.
					result = (java.util.List) Util.copyObject(result, _orb());
					return result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		}
	} catch (Throwable undeclared$) {
		throw rethrow$(undeclared$);
	}
}

    /**
     * Fetches a Depute by a key string. Here the SystemException handler sits in an outer try,
     * around the reply handling, rather than alongside it. The local call follows the remote block
     * directly, without an else, because every path through the remote block returns, throws or
     * continues.
     */
    public com.epam.sono.business.entity.guides.Depute getAuthOrgByKey(String key) {
        try {
            while (true) {
                if(!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getAuthOrgByKey",true);
                            _out.write_value(key);
                            _in = (InputStream)_invoke(_out);
                            // The Depute arrives as a valuetype; the cast uses the imported simple
                            // name, while the return type is written out in full.
                            return (Depute) _in.read_value();
                        } catch(ApplicationException _ux) {
                            _in = (InputStream)_ux.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch(RemarshalException _rx) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch(SystemException _sysEx) {
                        // Catches SystemException from _request, from _invoke and from the ID read
                        // inside the ApplicationException handler alike.
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                // collocated servant: call it directly, retry when it is unavailable
                ServantObject _so = _servant_preinvoke("getAuthOrgByKey", class$("com.epam.sono.facade.api.GuidesFacade"));
                if(_so == null) {
                    continue;
                }
                try {
                    // The servant's Depute is copied in the same expression as the call.
                    return (Depute) Util.copyObject(((GuidesFacade)_so.servant).getAuthOrgByKey(key),_orb());
                } catch( Throwable _ex) {
                    // The servant's exception is copied and wrapped in one step, so the copy is
                    // what the caller receives.
                    throw Util.wrapException( (Throwable) Util.copyObject(_ex,_orb()));
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fetches a Depute by employeeIin. It is laid out like getAuthOrgByKey: a String value goes
     * out, a valuetype comes back, and the result is copied when the call stays local.
     */
    public com.epam.sono.business.entity.guides.Depute getAuthOrgByEmployeeIin(String employeeIin) {
        try {
            while (true) {
                if(!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getAuthOrgByEmployeeIin",true);
                            _out.write_value(employeeIin);
                            _in = (InputStream)_invoke(_out);
                            return (Depute) _in.read_value();
                        } catch(ApplicationException _ux) {
                            _in = (InputStream)_ux.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch(RemarshalException _rx) {
                            // A remarshal sends the same employeeIin again on the next pass of the
                            // loop.
                            continue;
                        }
                    } catch(SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("getAuthOrgByEmployeeIin", class$("com.epam.sono.facade.api.GuidesFacade"));
                if(_so == null) {
                    continue;
                }
                try {
                    // The argument is immutable and needs no copy; the result is copied.
                    return (Depute) Util.copyObject(((GuidesFacade)_so.servant).getAuthOrgByEmployeeIin(employeeIin),_orb());
                } catch( Throwable _ex) {
                    throw Util.wrapException( (Throwable) Util.copyObject(_ex,_orb()));
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Checks id against i_code and returns the server's boolean. The primitive id is written
     * first, as a long long, then i_code as a value. The order must match the server's parameter
     * order.
     */
    public boolean checkValidId(long id, String i_code) {
        try {
            while (true) {
                if(!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("checkValidId",true);
                            _out.write_longlong(id);
                            _out.write_value(i_code);
                            _in = (InputStream)_invoke(_out);
                            // The primitive boolean result is read directly; there is no value to
                            // copy or cast.
                            return _in.read_boolean();
                        } catch(ApplicationException _ux) {
                            _in = (InputStream)_ux.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch(RemarshalException _rx) {
                            continue;
                        }
                    } catch(SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("checkValidId", class$("com.epam.sono.facade.api.GuidesFacade"));
                if(_so == null) {
                    continue;
                }
                try {
                    // The local call returns the boolean directly, because primitives have nothing
                    // to copy.
                    return ((GuidesFacade)_so.servant).checkValidId(id,i_code);
                } catch( Throwable _ex) {
                    throw Util.wrapException( (Throwable) Util.copyObject(_ex,_orb()));
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the server's boolean for id and i_code through operation checkPossibleToDelete. The
     * wire layout is the same as in checkValidId: a long long followed by a String value.
     */
    public boolean checkPossibleToDelete(long id, String i_code) {
        try {
            while (true) {
                if(!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("checkPossibleToDelete",true);
                            _out.write_longlong(id);
                            _out.write_value(i_code);
                            _in = (InputStream)_invoke(_out);
                            // read_boolean consumes the single-byte CORBA boolean that makes up
                            // the whole reply body.
                            return _in.read_boolean();
                        } catch(ApplicationException _ux) {
                            _in = (InputStream)_ux.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch(RemarshalException _rx) {
                            continue;
                        }
                    } catch(SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("checkPossibleToDelete", class$("com.epam.sono.facade.api.GuidesFacade"));
                if(_so == null) {
                    continue;
                }
                try {
                    // Primitive arguments and the primitive result pass between caller and servant
                    // without any copying.
                    return ((GuidesFacade)_so.servant).checkPossibleToDelete(id,i_code);
                } catch( Throwable _ex) {
                    throw Util.wrapException( (Throwable) Util.copyObject(_ex,_orb()));
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a List of codes for orgId. The Long argument is written as a value, and the result
     * is read as an abstract interface and copied locally.
     */
    public List getTaxOrgCodesForAuthOrgId(Long orgId) {
        try {
            while (true) {
                if(!Util.isLocal(this)) {
                    InputStream _in = null;
                    try {
                        try {
                            OutputStream _out = (OutputStream) _request("getTaxOrgCodesForAuthOrgId",true);
                            _out.write_value(orgId);
                            _in = (InputStream)_invoke(_out);
                            // The reply stream is released in the outer finally block once this
                            // return has been evaluated.
                            return (List) _in.read_abstract_interface();
                        } catch(ApplicationException _ux) {
                            _in = (InputStream)_ux.getInputStream();
                            String _id = _in.read_string();
                            throw new UnexpectedException(_id);
                        } catch(RemarshalException _rx) {
                            continue;
                        }
                    } catch(SystemException _sysEx) {
                        throw Util.mapSystemException(_sysEx);
                    } finally {
                        _releaseReply(_in);
                    }
                }
                ServantObject _so = _servant_preinvoke("getTaxOrgCodesForAuthOrgId", class$("com.epam.sono.facade.api.GuidesFacade"));
                if(_so == null) {
                    continue;
                }
                try {
                    // The result is copied so the caller cannot change the list the servant
                    // returned.
                    return (List) Util.copyObject(((GuidesFacade)_so.servant).getTaxOrgCodesForAuthOrgId(orgId),_orb());
                } catch( Throwable _ex) {
                    throw Util.wrapException( (Throwable) Util.copyObject(_ex,_orb()));
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a List through the attribute read _get_availVatCertSeries. With no arguments, the
     * request is created and invoked in a single expression.
     */
    public List getAvailVatCertSeries()
    {
        try
        {
            // retried after a remarshal or when no local servant is available
            while (true)
            {
                if (!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            // The request stream is never held in a variable, because nothing is
                            // written to it before _invoke sends it.
                            inputstream = (InputStream)_invoke((OutputStream)_request("_get_availVatCertSeries", true));
                            return (List)inputstream.read_abstract_interface();
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            // The repository ID is read straight into the UnexpectedException
                            // constructor.
                            throw new UnexpectedException(inputstream.read_string());
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("_get_availVatCertSeries", class$("com.epam.sono.facade.api.GuidesFacade"));
                if (servantobject == null)
                {
                    continue;
                }
                try
                {
                    // The list returned by the servant is copied before postinvoke runs.
                    List list = (List)Util.copyObject(((GuidesFacade)servantobject.servant).getAvailVatCertSeries(), _orb());
                    return list;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a List through the attribute read _get_allVatCertSeries. The handling matches
     * getAvailVatCertSeries.
     */
    public List getAllVatCertSeries()
    {
        try
        {
            // retried after a remarshal or when no local servant is available
            while (true)
            {
                if (!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            inputstream = (InputStream)_invoke((OutputStream)_request("_get_allVatCertSeries", true));
                            return (List)inputstream.read_abstract_interface();
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            throw new UnexpectedException(inputstream.read_string());
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            // Goes back to the isLocal check; the finally block below first
                            // releases whatever stream this attempt held.
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("_get_allVatCertSeries", class$("com.epam.sono.facade.api.GuidesFacade"));
                if (servantobject == null)
                {
                    continue;
                }
                try
                {
                    // The copy, not the servant's list, is what the caller receives.
                    List list = (List)Util.copyObject(((GuidesFacade)servantobject.servant).getAllVatCertSeries(), _orb());
                    return list;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fetches an OKEI by the string s, which is sent as a value. The result is a valuetype, and it
     * is copied on the local path.
     */
    public OKEI getOkeiByCode(String s)
    {
        try
        {
            // retried after a remarshal or when no local servant is available
            while (true)
            {
                if (!Util.isLocal(this))
                {
                    InputStream inputstream1 = null;
                    try
                    {
                        try
                        {
                            OutputStream outputstream = (OutputStream)_request("getOkeiByCode", true);
                            outputstream.write_value((Serializable)s);
                            inputstream1 = (InputStream)_invoke(outputstream);
                            // A reply of another class fails this cast, and the catch-all passes
                            // the error on unchanged.
                            return (OKEI)inputstream1.read_value();
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream1 = (InputStream)applicationexception.getInputStream();
                            throw new UnexpectedException(inputstream1.read_string());
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream1);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("getOkeiByCode", class$("com.epam.sono.facade.api.GuidesFacade"));
                if (servantobject == null)
                {
                    continue;
                }
                try
                {
                    // s is immutable and passed as it is; only the OKEI result is copied.
                    OKEI okei = (OKEI)Util.copyObject(((GuidesFacade)servantobject.servant).getOkeiByCode(s), _orb());
                    return okei;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns an Integer for the given date. The Date is sent as a value remotely and copied
     * before the local servant sees it. The Integer result is returned uncopied because it is
     * immutable.
     */
    public Integer getMonthlyCalculationRateForDate(Date date)
    {
        try
        {
            // retried after a remarshal or when no local servant is available
            while (true)
            {
                if (!Util.isLocal(this))
                {
                    InputStream inputstream1 = null;
                    try
                    {
                        try
                        {
                            OutputStream outputstream = (OutputStream)_request("getMonthlyCalculationRateForDate", true);
                            // Dates are mutable valuetypes, so they go out with write_value and
                            // are unmarshalled into a new instance on the server.
                            outputstream.write_value((Serializable)date);
                            inputstream1 = (InputStream)_invoke(outputstream);
                            return (Integer)inputstream1.read_value();
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream1 = (InputStream)applicationexception.getInputStream();
                            throw new UnexpectedException(inputstream1.read_string());
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream1);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("getMonthlyCalculationRateForDate", class$("com.epam.sono.facade.api.GuidesFacade"));
                if (servantobject == null)
                {
                    continue;
                }
                try
                {
                    // The copy protects the caller's Date from changes the servant makes; the
                    // original is never passed on.
                    Date date1 = (Date)Util.copyObject(date, _orb());
                    Integer integer = ((GuidesFacade)servantobject.servant).getMonthlyCalculationRateForDate(date1);
                    return integer;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a List of ids through the attribute read _get_allActiveTaxOrgIdsForCurrentAccount.
     * The request carries no arguments, and the list is copied on the local path.
     */
    public List getAllActiveTaxOrgIdsForCurrentAccount()
    {
        try
        {
            // retried after a remarshal or when no local servant is available
            while (true)
            {
                if (!Util.isLocal(this))
                {
                    InputStream inputstream = null;
                    try
                    {
                        try
                        {
                            // The call has no parameters, so the request goes out as soon as it is
                            // created.
                            inputstream = (InputStream)_invoke((OutputStream)_request("_get_allActiveTaxOrgIdsForCurrentAccount", true));
                            return (List)inputstream.read_abstract_interface();
                        }
                        catch(ApplicationException applicationexception)
                        {
                            inputstream = (InputStream)applicationexception.getInputStream();
                            throw new UnexpectedException(inputstream.read_string());
                        }
                        catch(RemarshalException remarshalexception)
                        {
                            continue;
                        }
                    }
                    catch(SystemException systemexception)
                    {
                        throw Util.mapSystemException(systemexception);
                    }
                    finally
                    {
                        _releaseReply(inputstream);
                    }
                }
                ServantObject servantobject = _servant_preinvoke("_get_allActiveTaxOrgIdsForCurrentAccount", class$("com.epam.sono.facade.api.GuidesFacade"));
                if (servantobject == null)
                {
                    continue;
                }
                try
                {
                    // As in the other List results, the caller receives a copy of the list.
                    List list = (List)Util.copyObject(((GuidesFacade)servantobject.servant).getAllActiveTaxOrgIdsForCurrentAccount(), _orb());
                    return list;
                }
                catch(Throwable throwable)
                {
                    throw Util.wrapException((Throwable)Util.copyObject(throwable, _orb()));
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns a List through the attribute read _get_reasonFormReportIsAccessArea. The remote path
     * reads an abstract interface, and the local path copies the servant's list.
     */
    @Override
	public List getReasonFormReportIsAccessArea() {
try {
while (true) {
if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
    try {
	OutputStream out = (OutputStream)_request("_get_reasonFormReportIsAccessArea", true);
	in = (InputStream)_invoke(out);
	// The abstract-interface read accepts whatever List implementation the server marshalled.
	java.util.List $result = (java.util.List)in.read_abstract_interface();
	return $result;
    }
    catch(ApplicationException $ex) {
	in = (InputStream)$ex.getInputStream();
	String $_id = in.read_string();
	throw new UnexpectedException($_id);
    }
    catch(RemarshalException $ex) {
	// retry the call after the reply is released
	continue;
    }
    }
    catch(SystemException ex) {
	// Covers SystemExceptions from the request, from the reply read, and from decoding an
	// exception ID.
	throw Util.mapSystemException(ex);
    }
    finally {
	_releaseReply(in);
    }
}
else {
	ServantObject $so = _servant_preinvoke("_get_reasonFormReportIsAccessArea", class$("com.epam.sono.facade.api.GuidesFacade"));
	if ($so == null) {
		continue;
	}
	try {
		java.util.List $result =  ((com.epam.sono.facade.api.GuidesFacade)$so.servant).getReasonFormReportIsAccessArea();
		// Copying the result keeps the caller's list apart from the servant's.
		return (java.util.List)Util.copyObject($result, _orb());
	}
	catch (Throwable $ex) {
		Throwable $exCopy = (Throwable)Util.copyObject($ex, _orb());
		throw Util.wrapException($exCopy);
	} finally { _servant_postinvoke($so); }
}
}
} catch (Throwable undeclared$) {
	throw rethrow$(undeclared$);
}
	}

    /**
     * Returns a List through the attribute read _get_reasonFormReportIsAccessCa. Apart from the
     * operation name and the getter called, it matches getReasonFormReportIsAccessArea.
     */
    @Override
	public List getReasonFormReportIsAccessCa() {
try {
while (true) {
if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
    try {
	OutputStream out = (OutputStream)_request("_get_reasonFormReportIsAccessCa", true);
	in = (InputStream)_invoke(out);
	java.util.List $result = (java.util.List)in.read_abstract_interface();
	return $result;
    }
    catch(ApplicationException $ex) {
	in = (InputStream)$ex.getInputStream();
	String $_id = in.read_string();
	throw new UnexpectedException($_id);
    }
    catch(RemarshalException $ex) {
	// retry the call after the reply is released
	continue;
    }
    }
    catch(SystemException ex) {
	throw Util.mapSystemException(ex);
    }
    finally {
	// Released on every exit from the remote attempt, including the continue that triggers a
	// retry.
	_releaseReply(in);
    }
}
else {
	ServantObject $so = _servant_preinvoke("_get_reasonFormReportIsAccessCa", class$("com.epam.sono.facade.api.GuidesFacade"));
	if ($so == null) {
		continue;
	}
	try {
		java.util.List $result =  ((com.epam.sono.facade.api.GuidesFacade)$so.servant).getReasonFormReportIsAccessCa();
		// The servant's list is copied on return.
		return (java.util.List)Util.copyObject($result, _orb());
	}
	catch (Throwable $ex) {
		Throwable $exCopy = (Throwable)Util.copyObject($ex, _orb());
		throw Util.wrapException($exCopy);
	} finally { _servant_postinvoke($so); }
}
}
} catch (Throwable undeclared$) {
	throw rethrow$(undeclared$);
}
	}

    /**
     * Returns a List for the given flag. The boolean is written with write_boolean, so this
     * operation keeps its method name instead of becoming an attribute read. The result is read as
     * an abstract interface and copied locally.
     */
    @Override
	public List getHierarchyGovOrg(boolean flag) {
try {
while (true) {
if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
    try {
	OutputStream out = (OutputStream)_request("getHierarchyGovOrg", true);
	// The single primitive argument is the whole request body.
	out.write_boolean(flag);
	in = (InputStream)_invoke(out);
	java.util.List $result = (java.util.List)in.read_abstract_interface();
	return $result;
    }
    catch(ApplicationException $ex) {
	in = (InputStream)$ex.getInputStream();
	String $_id = in.read_string();
	throw new UnexpectedException($_id);
    }
    catch(RemarshalException $ex) {
	// retry the call after the reply is released
	continue;
    }
    }
    catch(SystemException ex) {
	throw Util.mapSystemException(ex);
    }
    finally {
	_releaseReply(in);
    }
}
else {
	ServantObject $so = _servant_preinvoke("getHierarchyGovOrg", class$("com.epam.sono.facade.api.GuidesFacade"));
	if ($so == null) {
		continue;
	}
	try {
		java.util.List $result =  ((com.epam.sono.facade.api.GuidesFacade)$so.servant).getHierarchyGovOrg( flag);
		// The primitive flag passes to the servant uncopied; the returned list is copied.
		return (java.util.List)Util.copyObject($result, _orb());
	}
	catch (Throwable $ex) {
		Throwable $exCopy = (Throwable)Util.copyObject($ex, _orb());
		throw Util.wrapException($exCopy);
	} finally { _servant_postinvoke($so); }
}
}
} catch (Throwable undeclared$) {
	throw rethrow$(undeclared$);
}
	}

    /**
     * Fetches a CurrencyType by symbol. The symbol is written as a value, the result is read as a
     * valuetype, and on the local path a copy is returned.
     */
    @Override
	public CurrencyType getCurrencyBySymbol(String symbol) {
try {
while (true) {
if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
    try {
	OutputStream out = (OutputStream)_request("getCurrencyBySymbol", true);
	out.write_value((Serializable) symbol);
	in = (InputStream)_invoke(out);
	// The fully qualified cast names the same CurrencyType class as the import.
	com.epam.sono.business.entity.guides.CurrencyType $result = (com.epam.sono.business.entity.guides.CurrencyType)in.read_value();
	return $result;
    }
    catch(ApplicationException $ex) {
	in = (InputStream)$ex.getInputStream();
	String $_id = in.read_string();
	throw new UnexpectedException($_id);
    }
    catch(RemarshalException $ex) {
	// retry the call after the reply is released
	continue;
    }
    }
    catch(SystemException ex) {
	throw Util.mapSystemException(ex);
    }
    finally {
	_releaseReply(in);
    }
}
else {
	ServantObject $so = _servant_preinvoke("getCurrencyBySymbol", class$("com.epam.sono.facade.api.GuidesFacade"));
	if ($so == null) {
		continue;
	}
	try {
		com.epam.sono.business.entity.guides.CurrencyType $result =  ((com.epam.sono.facade.api.GuidesFacade)$so.servant).getCurrencyBySymbol( symbol);
		// The copy is what the caller receives, so later changes the caller makes cannot reach the
		// servant's object.
		return (com.epam.sono.business.entity.guides.CurrencyType)Util.copyObject($result, _orb());
	}
	catch (Throwable $ex) {
		Throwable $exCopy = (Throwable)Util.copyObject($ex, _orb());
		throw Util.wrapException($exCopy);
	} finally { _servant_postinvoke($so); }
}
}
} catch (Throwable undeclared$) {
	throw rethrow$(undeclared$);
}
	}

   /**
    * Fetches a CurrencyRate for currency on date. Both arguments go out as values, in that order.
    * On the local path the Date and the result are copied, while the immutable currency String is
    * passed unchanged.
    */
   public CurrencyRate getCurrencyRate(String currency, Date date) {
      try {
         // retried after a remarshal request or when no local servant is available
         while(true) {
            if(!Util.isLocal(this)) {
               InputStream in = null;
               try {
                  try {
                     OutputStream $out = (OutputStream)this._request("getCurrencyRate", true);
                     $out.write_value((Serializable)currency);
                     $out.write_value((Serializable)date);
                     in = (InputStream)this._invoke($out);
                     // The reply holds a single valuetype, the CurrencyRate.
                     return (CurrencyRate)in.read_value();
                  } catch (ApplicationException ex) {
                     in = (InputStream)ex.getInputStream();
                     String id = in.read_string();
                     throw new UnexpectedException(id);
                  } catch (RemarshalException ex) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            // Reached only when isLocal returned true, because every path through the remote block
            // returns, throws or continues.
            ServantObject $so = this._servant_preinvoke("getCurrencyRate", class$("com.epam.sono.facade.api.GuidesFacade"));
            if($so == null) {
               continue;
            }

            try {
               // The Date is copied before the servant call; copying the result as well stops
               // shared state in either direction.
               Date dateCopy = (Date)Util.copyObject(date, this._orb());
               return (CurrencyRate)Util.copyObject(((GuidesFacade)$so.servant).getCurrencyRate(currency, dateCopy), this._orb());
            } catch (Throwable ex) {
               Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
               throw Util.wrapException(exCopy);
            } finally {
               this._servant_postinvoke($so);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * A void operation that sends value and waits for the server's reply before returning. Nothing
    * is read on success, and the local path passes value uncopied because it is a String.
    */
   public void notifyRoot(String value) {
      try {
         // retried after a remarshal request or when no local servant is available
         while(true) {
            if(!Util.isLocal(this)) {
               org.omg.CORBA.portable.InputStream in = null;
               try {
                  try {
                     OutputStream $out = (OutputStream)this._request("notifyRoot", true);
                     $out.write_value((Serializable)value);
                     // The reply from _invoke is not stored, so in stays null unless an
                     // ApplicationException supplies a stream.
                     this._invoke($out);
                     return;
                  } catch (ApplicationException ex) {
                     in = (InputStream)ex.getInputStream();
                     String id = in.read_string();
                     throw new UnexpectedException(id);
                  } catch (RemarshalException ex) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            ServantObject $so = this._servant_preinvoke("notifyRoot", class$("com.epam.sono.facade.api.GuidesFacade"));
            if($so == null) {
               continue;
            }

            try {
               ((GuidesFacade)$so.servant).notifyRoot(value);
               return;
            } catch (Throwable ex) {
               Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
               throw Util.wrapException(exCopy);
            } finally {
               this._servant_postinvoke($so);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Fetches an MSU by bin. The string goes out as a value and the MSU comes back as a valuetype.
    * On the local path the servant's result is copied.
    */
   public MSU getMSUByBin(String bin) {
      try {
         // retried after a remarshal request or when no local servant is available
         while(true) {
            if(!Util.isLocal(this)) {
               InputStream in = null;
               try {
                  try {
                     OutputStream $out = (OutputStream)this._request("getMSUByBin", true);
                     $out.write_value((Serializable)bin);
                     in = (InputStream)this._invoke($out);
                     // A reply of another class fails this cast, and the catch-all rethrows the
                     // error unchanged.
                     return (MSU)in.read_value();
                  } catch (ApplicationException ex) {
                     in = (InputStream)ex.getInputStream();
                     String id = in.read_string();
                     throw new UnexpectedException(id);
                  } catch (RemarshalException ex) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            ServantObject $so = this._servant_preinvoke("getMSUByBin", class$("com.epam.sono.facade.api.GuidesFacade"));
            if($so == null) {
               continue;
            }

            try {
               // The caller receives a copy of the MSU, not the servant's instance.
               return (MSU)Util.copyObject(((GuidesFacade)$so.servant).getMSUByBin(bin), this._orb());
            } catch (Throwable ex) {
               Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
               throw Util.wrapException(exCopy);
            } finally {
               this._servant_postinvoke($so);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Fetches an MSU by code through operation getMSUByCode. The handling mirrors getMSUByBin.
    */
   public MSU getMSUByCode(String code) {
      try {
         // retried after a remarshal request or when no local servant is available
         while(true) {
            if(!Util.isLocal(this)) {
               InputStream in = null;
               try {
                  try {
                     OutputStream $out = (OutputStream)this._request("getMSUByCode", true);
                     $out.write_value((Serializable)code);
                     in = (InputStream)this._invoke($out);
                     return (MSU)in.read_value();
                  } catch (ApplicationException ex) {
                     in = (InputStream)ex.getInputStream();
                     String id = in.read_string();
                     throw new UnexpectedException(id);
                  } catch (RemarshalException ex) {
                     continue;
                  }
               } catch (SystemException ex) {
                  throw Util.mapSystemException(ex);
               } finally {
                  this._releaseReply(in);
               }
            }

            ServantObject $so = this._servant_preinvoke("getMSUByCode", class$("com.epam.sono.facade.api.GuidesFacade"));
            if($so == null) {
               continue;
            }

            try {
               // As in getMSUByBin, only the returned MSU is copied; the String argument is passed
               // as it is.
               return (MSU)Util.copyObject(((GuidesFacade)$so.servant).getMSUByCode(code), this._orb());
            } catch (Throwable ex) {
               Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
               throw Util.wrapException(exCopy);
            } finally {
               this._servant_postinvoke($so);
            }
         }
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   /**
    * Throws any Throwable without wrapping it, checked exceptions included. The cast to T is
    * unchecked and has no effect at run time because of erasure, so the original object
    * propagates. Because the callers' T is inferred as an unchecked type, they need no throws
    * clause. The RuntimeException return type only lets callers write throw rethrow$(...) so the
    * compiler sees the method end; the method never actually returns.
    */
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
