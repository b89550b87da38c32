/*
 * Client-side proxy for the FNO facade that sends each call either over RMI-IIOP or, when the
 * target lives in the same ORB, straight to the colocated servant. Each method asks Util.isLocal
 * first. The remote branch writes the arguments into a request in parameter order, invokes it and
 * reads the typed reply. The local branch borrows the servant through _servant_preinvoke, copies
 * arguments and results other than strings, boxed numbers and booleans through the ORB, and
 * releases the servant afterwards. A RemarshalException or a null servant sends the call round
 * again, by loop or by recursion, and failures become RMI exceptions that leave through rethrow$
 * without being declared.
 */
package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.transfer.FnoParameters;
import com.epam.sono.business.entity.fnodom.transfer.PublishParameters;
import com.epam.sono.business.util.exception.FnoNotFoundException;
import com.epam.sono.facade.api.FnoDOMFacade;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;
import com.epam.sono.business.entity.common.mapping.wrappers.GenericMapWrapper;
import com.epam.sono.business.entity.fnodom.FnoEnvelope;
import com.epam.sono.business.entity.fnodom.localization.LocalisationItems;
import com.epam.sono.business.entity.reference.TabDocVersion;
import java.util.List;
import java.util.Map;
import com.epam.sono.business.entity.fnodom.description.FNODescription;
import java.util.Date;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.TaxPeriod;
import java.util.Set;

public class _FnoDOMFacadeRemote_Stub
    extends javax.rmi.CORBA.Stub
    implements com.epam.sono.facade.ejb.api.remote.FnoDOMFacadeRemote, java.rmi.Remote
{
    /**
     * Repository ids this reference answers to, the remote interface first and then the facade
     * interface. The ORB takes them from _ids when it has to test the type of the reference.
     */
    private final static java.lang.String[] _type_ids = {
        "RMI:com.epam.sono.facade.ejb.api.remote.FnoDOMFacadeRemote:0000000000000000",
        "RMI:com.epam.sono.facade.api.FnoDOMFacade:0000000000000000"
    };
    
    /**
     * Returns the static array itself, so every call hands back the same instance rather than a
     * fresh copy.
     */
    public java.lang.String[] _ids() {
        return _type_ids;
    }
    
    /**
     * Loads a class by name for _servant_preinvoke, which needs the type the servant is expected
     * to implement. A ClassNotFoundException becomes NoClassDefFoundError with the same message,
     * an unchecked error, so no throws clause is needed. Each local dispatch repeats this lookup
     * with the same name.
     */
    static java.lang.Class class$(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Asks the server to create a revision for the given id and returns the LocalizedFno it
     * builds. The outer try spans the whole retry loop, so anything that escapes, checked or not,
     * is pushed out by rethrow$.
     */
    public com.epam.sono.business.entity.fnodom.localization.LocalizedFno createRevision(java.lang.Long arg0) {
        try {
            while (true) {
                // Tested again on every pass of the loop. A reference whose servant lookup failed
                // is therefore tried over the wire on the next pass if it is no longer local.
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream $in = null;
                    try {
                        try {
                            // The true flag asks for a reply. The operation name is what the
                            // server dispatches on, so it has to match the method name exactly.
                            org.omg.CORBA_2_3.portable.OutputStream $out =
                                (org.omg.CORBA_2_3.portable.OutputStream)_request("createRevision", true);
                            // The single Long argument is written as a value type. The server
                            // reads its parameters in the order they are written.
                            $out.write_value(arg0);
                            // _invoke sends the request and waits for the reply. The reply stream
                            // is kept in $in so that the finally block can release it.
                            $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                            // The reply body is one value, cast to the declared return type. A
                            // reply of any other type fails here with ClassCastException.
                            com.epam.sono.business.entity.fnodom.localization.LocalizedFno $result = (com.epam.sono.business.entity.fnodom.localization.LocalizedFno)$in.read_value();
                            return $result;
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            // An ApplicationException means the server raised a user exception.
                            // Its stream begins with the repository id of that exception, which is
                            // read next.
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            java.lang.String $_id = $in.read_string();
                            // The method declares no checked exception, so whatever the id names,
                            // it surfaces as UnexpectedException carrying that id as its message.
                            throw new java.rmi.UnexpectedException($_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (org.omg.CORBA.SystemException $ex) {
                        // Because the tries are nested, this handler also covers a SystemException
                        // raised while the exception id is being read above. mapSystemException
                        // turns the CORBA failure into the matching RMI exception.
                        throw javax.rmi.CORBA.Util.mapSystemException($ex);
                    } finally {
                        // Runs on return, throw and continue alike, so the reply is handed back
                        // before the method exits or retries.
                        _releaseReply($in);
                    }
                } else {
                    // Borrows the colocated servant and checks that it implements FnoDOMFacade. A
                    // null result means a local dispatch is not possible right now.
                    org.omg.CORBA.portable.ServantObject $so = 
                        _servant_preinvoke("createRevision", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // no local servant available, try again
                    if($so == null)
                        continue;
                    try {
                        // The Long id cannot change, so it goes to the servant uncopied. Only the
                        // result is copied through the ORB, so the caller never shares the
                        // servant's own object, just as if it had come over the wire.
                        com.epam.sono.business.entity.fnodom.localization.LocalizedFno $result = (com.epam.sono.business.entity.fnodom.localization.LocalizedFno)javax.rmi.CORBA.Util.copyObject((((com.epam.sono.facade.api.FnoDOMFacade)$so.servant).createRevision(arg0)), _orb());
                        return $result;
                    } catch (java.lang.Throwable $ex) {
                        // The exception is copied for the same reason as results. wrapException
                        // then turns it into what a remote caller would receive.
                        java.lang.Throwable $exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException($exCopy);
                    } finally {
                        // Must follow every successful _servant_preinvoke, on normal return and on
                        // failure, to end the local dispatch.
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch(java.lang.Throwable $ex) {
            // passes checked exceptions on without declaring them
            throw rethrow$($ex);
        }
    }
    
    /**
     * Looks up an FNO by its code through the same two paths as createRevision. The String code
     * reaches a local servant uncopied, while the FNO it returns is copied.
     */
    public com.epam.sono.business.entity.fnodom.FNO findFnoByCode(java.lang.String arg0) {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream $in = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream $out =
                                (org.omg.CORBA_2_3.portable.OutputStream)_request("findFnoByCode", true);
                            // Strings go out as value types too, so a null code is written as a
                            // null value rather than failing here.
                            $out.write_value(arg0);
                            $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                            com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)$in.read_value();
                            return $result;
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            java.lang.String $_id = $in.read_string();
                            // Any user exception from the server becomes UnexpectedException,
                            // because this method declares none.
                            throw new java.rmi.UnexpectedException($_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (org.omg.CORBA.SystemException $ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException($ex);
                    } finally {
                        _releaseReply($in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject $so = 
                        _servant_preinvoke("findFnoByCode", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // no local servant available, try again
                    if($so == null)
                        continue;
                    try {
                        // The result is copied before it is returned, so changes the caller makes
                        // to the FNO never reach the servant's instance.
                        com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)javax.rmi.CORBA.Util.copyObject((((com.epam.sono.facade.api.FnoDOMFacade)$so.servant).findFnoByCode(arg0)), _orb());
                        return $result;
                    } catch (java.lang.Throwable $ex) {
                        java.lang.Throwable $exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException($exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch(java.lang.Throwable $ex) {
            // passes checked exceptions on without declaring them
            throw rethrow$($ex);
        }
    }
    
    /**
     * Looks up an FNO by code, version and a third String argument. All three are written in
     * parameter order, for example ("A", 2, "b") goes out as "A", then 2, then "b". The server
     * reads them in the same order, so reordering the writes breaks the call.
     */
    public com.epam.sono.business.entity.fnodom.FNO findFnoByCodeAndVersionLocale(java.lang.String arg0, java.lang.Integer arg1, java.lang.String arg2) {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream $in = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream $out =
                                (org.omg.CORBA_2_3.portable.OutputStream)_request("findFnoByCodeAndVersionLocale", true);
                            $out.write_value(arg0);
                            // The Integer version travels as a boxed value type, so null can be
                            // sent as well.
                            $out.write_value(arg1);
                            $out.write_value(arg2);
                            $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                            com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)$in.read_value();
                            // Returned from inside the try, so the finally block releases the
                            // reply after the value has been read.
                            return $result;
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            java.lang.String $_id = $in.read_string();
                            throw new java.rmi.UnexpectedException($_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (org.omg.CORBA.SystemException $ex) {
                        // Covers a SystemException from the request, from the invocation, or from
                        // reading the id inside the ApplicationException handler.
                        throw javax.rmi.CORBA.Util.mapSystemException($ex);
                    } finally {
                        _releaseReply($in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject $so = 
                        _servant_preinvoke("findFnoByCodeAndVersionLocale", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // no local servant available, try again
                    if($so == null)
                        continue;
                    try {
                        // Three immutable arguments go to the local servant as they are; only the
                        // returned FNO is copied.
                        com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)javax.rmi.CORBA.Util.copyObject((((com.epam.sono.facade.api.FnoDOMFacade)$so.servant).findFnoByCodeAndVersionLocale(arg0,arg1,arg2)), _orb());
                        return $result;
                    } catch (java.lang.Throwable $ex) {
                        java.lang.Throwable $exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException($exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch(java.lang.Throwable $ex) {
            // passes checked exceptions on without declaring them
            throw rethrow$($ex);
        }
    }
    
    /**
     * Looks up an FNO by code and version. The code and the version are sent in that order, and
     * the reply is read as a single FNO value.
     */
    public com.epam.sono.business.entity.fnodom.FNO findFnoByCodeAndVersion(java.lang.String arg0, java.lang.Integer arg1) {
        try {
            while (true) {
                if(!javax.rmi.CORBA.Util.isLocal(this)) {
                    org.omg.CORBA_2_3.portable.InputStream $in = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream $out =
                                (org.omg.CORBA_2_3.portable.OutputStream)_request("findFnoByCodeAndVersion", true);
                            $out.write_value(arg0);
                            $out.write_value(arg1);
                            $in = (org.omg.CORBA_2_3.portable.InputStream)_invoke($out);
                            com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)$in.read_value();
                            return $result;
                        } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                            $in = (org.omg.CORBA_2_3.portable.InputStream)$ex.getInputStream();
                            java.lang.String $_id = $in.read_string();
                            // Any user exception id becomes UnexpectedException.
                            throw new java.rmi.UnexpectedException($_id);
                        } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                            // the request has to be sent again
                            continue;
                        }
                    } catch (org.omg.CORBA.SystemException $ex) {
                        throw javax.rmi.CORBA.Util.mapSystemException($ex);
                    } finally {
                        _releaseReply($in);
                    }
                } else {
                    org.omg.CORBA.portable.ServantObject $so = 
                        _servant_preinvoke("findFnoByCodeAndVersion", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // no local servant available, try again
                    if($so == null)
                        continue;
                    try {
                        // A local call passes the String and the Integer directly and copies the
                        // result through the ORB.
                        com.epam.sono.business.entity.fnodom.FNO $result = (com.epam.sono.business.entity.fnodom.FNO)javax.rmi.CORBA.Util.copyObject((((com.epam.sono.facade.api.FnoDOMFacade)$so.servant).findFnoByCodeAndVersion(arg0,arg1)), _orb());
                        return $result;
                    } catch (java.lang.Throwable $ex) {
                        java.lang.Throwable $exCopy = (java.lang.Throwable)javax.rmi.CORBA.Util.copyObject($ex, _orb());
                        throw javax.rmi.CORBA.Util.wrapException($exCopy);
                    } finally {
                        _servant_postinvoke($so);
                    }
                }
            }
        } catch(java.lang.Throwable $ex) {
            // passes checked exceptions on without declaring them
            throw rethrow$($ex);
        }
    }

	/**
	 * Loads an FNO by id, a String version and an active flag. Unlike most methods here it
	 * declares FnoNotFoundException, so both paths single that exception out and let it reach the
	 * caller unwrapped, while everything else becomes an RMI exception.
	 */
	@Override
	public FNO findFnoById(java.lang.Long fnoId, java.lang.String versionId, boolean active) throws FnoNotFoundException {
		// checked remote exceptions are rethrown without being declared
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					// Declared outside the try so that it can be returned after the finally block
					// has released the reply.
					FNO $result;
					try {
						OutputStream $out = (OutputStream) _request("findFnoById", true);
						$out.write_value((Serializable) fnoId);
						$out.write_value((Serializable) versionId);
						// The primitive flag goes through write_boolean instead of write_value and
						// must be read back the same way on the server.
						$out.write_boolean(active);
						$in = (InputStream) _invoke($out);
						// On success the value is only stored here; it is returned after cleanup.
						$result = (FNO) $in.read_value();
					} catch (ApplicationException $ex) {
						// The handler has its own try because the sibling SystemException catch
						// below does not cover exceptions thrown inside this handler.
						try {
							$in = (InputStream) $ex.getInputStream();
							String _id = $in.read_string();
							// Only this one exception id is recognised. For it, the exception body
							// that follows the id in the stream is read as a value and thrown as
							// FnoNotFoundException. Any other id becomes UnexpectedException.
							if (_id.equals("IDL:com/epam/sono/business/util/exception/FnoNotFoundEx:1.0")) {
								throw (FnoNotFoundException) $in.read_value();
							} else {
								throw new UnexpectedException(_id);
							}
						} catch (SystemException $sysEx) {
							// Maps failures raised while reading the exception id or body.
							throw Util.mapSystemException($sysEx);
						}
					} catch (RemarshalException $rm) {
						// The server asked for the request to be sent again, so the loop rebuilds
						// and resends it.
						continue;
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					} finally {
						_releaseReply($in);
					}
					// Reached only when the try finished normally and the finally block has run.
					return $result;
				} else {
					ServantObject _so = _servant_preinvoke("findFnoById",
							class$("com.epam.sono.facade.api.FnoDOMFacade"));
					if (_so == null) {
						continue;
					}
					try {
						// The servant is cast to the facade interface that _servant_preinvoke was
						// asked to check.
						FnoDOMFacade _self = (FnoDOMFacade) _so.servant;
						// The Long, String and boolean arguments go across uncopied; only the FNO
						// result is copied.
						FNO $result = (com.epam.sono.business.entity.fnodom.FNO) Util
								.copyObject(_self.findFnoById(fnoId, versionId,
										active), _orb());
						return $result;
					} catch (Throwable ex) {
						// The thrown object is copied first so that the caller does not receive
						// the servant's own exception instance.
						Object exCopy = Util.copyObject(ex, _orb());
						// Tested against the declared exception so that FnoNotFoundException
						// reaches the caller unchanged, as on the remote path; any other throwable
						// is wrapped.
						if (exCopy instanceof FnoNotFoundException) {
							throw (FnoNotFoundException) exCopy;
						}
						throw Util.wrapException((Throwable) exCopy);
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
		} catch (Throwable undeclared$) {
			// Also rethrows a FnoNotFoundException unchanged, since it is a Throwable caught here.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Publishes an FNO from two parameter objects and returns nothing. The remote call needs no
	 * reply body, and the local call hands the servant copies of both objects.
	 */
	public void publishFNO(PublishParameters fnoData, FnoParameters fnoInData) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						OutputStream $out = (OutputStream) _request("publishFNO", true);
						$out.write_value((Serializable) fnoData);
						$out.write_value((Serializable) fnoInData);
						// The returned reply stream is not read, because a void operation has no
						// result to decode.
						_invoke($out);
					} catch (ApplicationException $ex) {
						try {
							$in = (InputStream) $ex.getInputStream();
							String _id = $in.read_string();
							// No checked exception is declared, so every user exception becomes
							// UnexpectedException.
							throw new UnexpectedException(_id);
						} catch (SystemException $sysEx) {
							throw Util.mapSystemException($sysEx);
						}
					} catch (RemarshalException $rm) {
						continue;
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					} finally {
						_releaseReply($in);
					}
					// Leaves the loop after the finally block; the method then ends normally.
					break;
				} else {
					ServantObject _so = _servant_preinvoke("publishFNO",
							class$("com.epam.sono.facade.api.FnoDOMFacade"));
					if (_so == null) {
						continue;
					}
					try {
						// Both arguments are copied in one copyObjects call so that an object
						// reachable from both stays shared in the copies, as it would after
						// marshalling.
						Object[] _args = Util.copyObjects(new Object[] { fnoData,
								fnoInData }, _orb());
						PublishParameters publishParamsCopy = (PublishParameters) _args[0];
						FnoParameters fnoParamsCopy = (FnoParameters) _args[1];
						FnoDOMFacade _self = (FnoDOMFacade) _so.servant;
						_self.publishFNO(publishParamsCopy, fnoParamsCopy);
						// A void local call ends here; the finally block still releases the
						// servant.
						return;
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
	 * Reports whether a given FNO name and version are published, returning a primitive boolean
	 * from either path.
	 */
	@Override
	public boolean isPublishedVersion(java.lang.String nameFNO, java.lang.Integer versionFNO) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					boolean $result;
					try {
						OutputStream $out = (OutputStream) _request("isPublishedVersion", true);
						$out.write_value((Serializable) nameFNO);
						$out.write_value((Serializable) versionFNO);
						$in = (InputStream) _invoke($out);
						// A boolean result is read with read_boolean, matching the server writing
						// a primitive rather than a value.
						$result = $in.read_boolean();
					} catch (ApplicationException $ex) {
						try {
							$in = (InputStream) $ex.getInputStream();
							String _id = $in.read_string();
							throw new UnexpectedException(_id);
						} catch (SystemException $sysEx) {
							throw Util.mapSystemException($sysEx);
						}
					} catch (RemarshalException $rm) {
						continue;
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					} finally {
						_releaseReply($in);
					}
					// Returned only after the finally block has released the reply.
					return $result;
				} else {
					ServantObject _so = _servant_preinvoke("isPublishedVersion",
							class$("com.epam.sono.facade.api.FnoDOMFacade"));
					if (_so == null) {
						continue;
					}
					try {
						FnoDOMFacade _self = (FnoDOMFacade) _so.servant;
						// The String and Integer go to the servant uncopied, and a primitive
						// boolean needs no copy on the way back.
						boolean $result = _self.isPublishedVersion(nameFNO, versionFNO);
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
	 * Updates the document version of the FNO with the given id from a parameter object. Over the
	 * wire both values are marshalled; locally only the parameter object is copied.
	 */
	@Override
	public void updateTabDocVersion(java.lang.Long fnoId, FnoParameters fnoParams) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						OutputStream $out = (OutputStream) _request("updateTabDocVersion", true);
						$out.write_value((Serializable) fnoId);
						$out.write_value((Serializable) fnoParams);
						// The reply carries nothing the caller needs, so it is not read.
						_invoke($out);
					} catch (ApplicationException $ex) {
						try {
							$in = (InputStream) $ex.getInputStream();
							String _id = $in.read_string();
							throw new UnexpectedException(_id);
						} catch (SystemException $sysEx) {
							throw Util.mapSystemException($sysEx);
						}
					} catch (RemarshalException $rm) {
						continue;
					} catch (SystemException $ex) {
						throw Util.mapSystemException($ex);
					} finally {
						_releaseReply($in);
					}
					// The only normal way out of the remote branch; the finally block has already
					// run.
					break;
				} else {
					ServantObject _so = _servant_preinvoke("updateTabDocVersion",
							class$("com.epam.sono.facade.api.FnoDOMFacade"));
					if (_so == null) {
						continue;
					}
					try {
						// The copy keeps the servant from changing the caller's FnoParameters in
						// place, matching what a remote call would allow.
						FnoParameters paramsCopy = (FnoParameters) Util
								.copyObject(fnoParams, _orb());
						FnoDOMFacade _self = (FnoDOMFacade) _so.servant;
						_self.updateTabDocVersion(fnoId, paramsCopy);
						// The Long id is passed as is, since a Long cannot be changed.
						return;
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
     * Stores an FNO built from an envelope and two map wrappers plus a Boolean flag, returning the
     * stored FNO. All four arguments are marshalled remotely; locally three are copied and the
     * flag is passed as is.
     */
    public FNO storeFNOfromNAT(FnoEnvelope envelope, GenericMapWrapper wrapper, GenericMapWrapper wrapper1, Boolean b) {
        try {
        while (true) {
        if (!Util.isLocal(this)) {
            InputStream $in = null;
            try {
                try {
                    OutputStream $out = (OutputStream) _request("storeFNOfromNAT", true);
                    $out.write_value((Serializable) envelope);
                    $out.write_value((Serializable) wrapper);
                    $out.write_value((Serializable) wrapper1);
                    // The Boolean is written as a value type, so a null flag is sent as null, not
                    // as false.
                    $out.write_value((Serializable) b);
                    $in = (InputStream) _invoke($out);
                    FNO $result = (FNO) $in.read_value();
                    return $result;
                } catch (ApplicationException $ex) {
                    $in = (InputStream) $ex.getInputStream();
                    String _id = $in.read_string();
                    // Any user exception becomes UnexpectedException with the id as its message.
                    throw new UnexpectedException(_id);
                } catch (RemarshalException $rm) {
                    continue;
                }
            } catch (SystemException ex) {
                // Also covers failures while reading the id inside the ApplicationException
                // handler, because of the nested try.
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            // Collocated servant: call it directly with copied arguments.
            ServantObject so = _servant_preinvoke("storeFNOfromNAT", class$("com.epam.sono.facade.api.FnoDOMFacade"));
            if (so == null) 
               continue;
            try {
                // One copyObjects call for the three objects keeps any sharing between them, for
                // example the same map reachable through both wrappers stays a single object in
                // the copies.
                Object[] copies = Util.copyObjects(new Object[]{envelope, wrapper, wrapper1}, _orb());
                FnoEnvelope envelopeCopy = (FnoEnvelope) copies[0];
                GenericMapWrapper wrapperCopy = (GenericMapWrapper) copies[1];
                GenericMapWrapper wrapper1Copy = (GenericMapWrapper) copies[2];
                FNO result = ((FnoDOMFacade) so.servant).storeFNOfromNAT(envelopeCopy, wrapperCopy, wrapper1Copy, b);
                // The result is copied too, so neither side can change the other's FNO afterwards.
                return (FNO) Util.copyObject(result, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        }
        }} catch (Throwable ex) {
           throw rethrow$(ex);
       }
    }

	/**
	 * Stores an FNO together with its parameters and localisation items and returns the stored
	 * FNO. Three values are sent in parameter order, and a local call gets copies of all three.
	 */
	public FNO storeFNOWithParams(FNO fno, FnoParameters parameters, LocalisationItems items) {
        try {
        while (true) {
        if (!Util.isLocal(this)) {
            InputStream $in = null;
            try {
                try {
                    OutputStream $out = (OutputStream) _request("storeFNOWithParams", true);
                    $out.write_value((Serializable) fno);
                    $out.write_value((Serializable) parameters);
                    $out.write_value((Serializable) items);
                    $in = (InputStream) _invoke($out);
                    FNO $result = (FNO) $in.read_value();
                    // Returned from inside the try; the finally block releases the reply
                    // afterwards.
                    return $result;
                } catch (ApplicationException $ex) {
                    $in = (InputStream) $ex.getInputStream();
                    String _id = $in.read_string();
                    throw new UnexpectedException(_id);
                } catch (RemarshalException $rm) {
                    continue;
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            ServantObject so = _servant_preinvoke("storeFNOWithParams", class$("com.epam.sono.facade.api.FnoDOMFacade"));
            if (so == null) 
               continue;
            try {
                // Copied together so that objects shared between the FNO, the parameters and the
                // items remain shared in the copies.
                Object[] copies = Util.copyObjects(new Object[]{fno, parameters, items}, _orb());
                FNO fnoCopy = (FNO) copies[0];
                FnoParameters parametersCopy = (FnoParameters) copies[1];
                LocalisationItems itemsCopy = (LocalisationItems) copies[2];
                FNO result = ((FnoDOMFacade) so.servant).storeFNOWithParams(fnoCopy, parametersCopy, itemsCopy);
                // The servant's result is copied before it is returned to the caller.
                return (FNO) Util.copyObject(result, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        }
        }} catch (Throwable ex) {
           throw rethrow$(ex);
       }
    }

	/**
	 * Stores an FNO with its localisation items and returns the stored FNO, sending the FNO first
	 * and the items second.
	 */
	public FNO storeFNO(FNO fno, LocalisationItems items) {
        try {
        while (true) {
        if (!Util.isLocal(this)) {
            InputStream $in = null;
            try {
                try {
                    OutputStream $out = (OutputStream) _request("storeFNO", true);
                    $out.write_value((Serializable) fno);
                    $out.write_value((Serializable) items);
                    $in = (InputStream) _invoke($out);
                    FNO $result = (FNO) $in.read_value();
                    return $result;
                } catch (ApplicationException $ex) {
                    $in = (InputStream) $ex.getInputStream();
                    String _id = $in.read_string();
                    throw new UnexpectedException(_id);
                } catch (RemarshalException $rm) {
                    continue;
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            ServantObject so = _servant_preinvoke("storeFNO", class$("com.epam.sono.facade.api.FnoDOMFacade"));
            if (so == null) 
               continue;
            try {
                // Both arguments are copied in a single call so that an object they both refer to
                // is still one object on the servant side.
                Object[] copies = Util.copyObjects(new Object[]{fno, items}, _orb());
                FNO fnoCopy = (FNO) copies[0];
                LocalisationItems itemsCopy = (LocalisationItems) copies[1];
                FNO result = ((FnoDOMFacade) so.servant).storeFNO(fnoCopy, itemsCopy);
                // Copying the result keeps the caller's FNO separate from the servant's object.
                return (FNO) Util.copyObject(result, _orb());
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        }
        }} catch (Throwable ex) {
           throw rethrow$(ex);
       }
    }

	/**
	 * Deletes the FNO with the given id. Success returns straight after _invoke, because a void
	 * reply needs no reading.
	 */
	public void deleteFNO(Long l) {
        try {
        while (true) {
        if (!Util.isLocal(this)) {
            InputStream $in = null;
            try {
                try {
                    OutputStream $out = (OutputStream) _request("deleteFNO", true);
                    $out.write_value((Serializable) l);
                    // The reply is not kept, so nothing is read from it.
                    _invoke($out);
                    return;
                } catch (ApplicationException $ex) {
                    $in = (InputStream) $ex.getInputStream();
                    String _id = $in.read_string();
                    // Any user exception becomes UnexpectedException.
                    throw new UnexpectedException(_id);
                } catch (RemarshalException $rm) {
                    continue;
                }
            } catch (SystemException ex) {
                throw Util.mapSystemException(ex);
            } finally {
                _releaseReply($in);
            }
        } else {
            ServantObject so = _servant_preinvoke("deleteFNO", class$("com.epam.sono.facade.api.FnoDOMFacade"));
            if (so == null) 
               continue;
            try {
                ((FnoDOMFacade) so.servant).deleteFNO(l);
                return;
            } catch (Throwable ex) {
                Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
                throw Util.wrapException(exCopy);
            } finally {
                _servant_postinvoke(so);
            }
        }
        }} catch (Throwable ex) {
           throw rethrow$(ex);
       }
    }

	/**
	 * Returns the last published version for an FNO code. The remote branch has no else: it always
	 * returns, throws or continues, so the code after it runs only when the reference is local.
	 */
	public Integer getLastPublishedVersionByFnoCode(String fnoCode) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						// The true flag requests a reply that carries the Integer result.
						OutputStream outputstream = (OutputStream) _request("getLastPublishedVersionByFnoCode", true);
						outputstream.write_value((Serializable) fnoCode);
						inputstream = (InputStream) _invoke(outputstream);
						// The Integer comes back as a value and is returned directly.
						return (Integer) inputstream.read_value();
					} catch (ApplicationException applicationexception) {
						// Declared outside the inner try so that UnexpectedException is thrown
						// outside the SystemException guard and is not caught by it.
						String id;
						try {
							inputstream = (InputStream) applicationexception.getInputStream();
							id = inputstream.read_string();
						} catch (SystemException systemexception) {
							// Covers only failures while the exception stream is being read.
							throw Util.mapSystemException(systemexception);
						}
						throw new UnexpectedException(id);
					} catch (RemarshalException remarshalexception) {
						// The request has to be sent again
						continue;
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						// Runs before the retry as well as on return and throw.
						_releaseReply(inputstream);
					}
				}
				ServantObject servantobject = _servant_preinvoke("getLastPublishedVersionByFnoCode",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				// A null servant skips this block, and the end of the loop body sends control back
				// to the isLocal test.
				if (servantobject != null) {
					try {
						FnoDOMFacade fnodomfacade = (FnoDOMFacade) servantobject.servant;
						// An Integer result cannot be changed, so it is returned without a copy.
						return fnodomfacade.getLastPublishedVersionByFnoCode(fnoCode);
					} catch (Throwable throwable) {
						// The thrown object is copied through the ORB and then wrapped into the
						// form a remote caller would see.
						throw Util.wrapException((Throwable) Util.copyObject(throwable, _orb()));
					} finally {
						_servant_postinvoke(servantobject);
					}
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Finds the document version record for an FNO code and version number, returning a
	 * TabDocVersion.
	 */
	public TabDocVersion findVersion(String fnoCode, Integer version) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						OutputStream outputstream = (OutputStream) _request("findVersion", true);
						outputstream.write_value((Serializable) fnoCode);
						outputstream.write_value((Serializable) version);
						inputstream = (InputStream) _invoke(outputstream);
						// The reply body is one value, cast to TabDocVersion.
						return (TabDocVersion) inputstream.read_value();
					} catch (ApplicationException applicationexception) {
						String id;
						try {
							inputstream = (InputStream) applicationexception.getInputStream();
							id = inputstream.read_string();
						} catch (SystemException systemexception) {
							throw Util.mapSystemException(systemexception);
						}
						// Any user exception from the server becomes UnexpectedException.
						throw new UnexpectedException(id);
					} catch (RemarshalException remarshalexception) {
						// The request has to be sent again
						continue;
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(inputstream);
					}
				}
				ServantObject servantobject = _servant_preinvoke("findVersion",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (servantobject != null) {
					try {
						FnoDOMFacade fnodomfacade = (FnoDOMFacade) servantobject.servant;
						// The TabDocVersion is copied so that the caller cannot change the
						// servant's own object.
						return (TabDocVersion) Util.copyObject(fnodomfacade.findVersion(fnoCode, version), _orb());
					} catch (Throwable throwable) {
						throw Util.wrapException((Throwable) Util.copyObject(throwable, _orb()));
					} finally {
						_servant_postinvoke(servantobject);
					}
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns all FNOs as a raw List. The request has no arguments, so only the operation name is
	 * sent.
	 */
	public List findAllFNO() {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						OutputStream outputstream = (OutputStream) _request("findAllFNO", true);
						inputstream = (InputStream) _invoke(outputstream);
						// List is an interface, so the reply holds an abstract interface, either
						// an object reference or a value, and is read with
						// read_abstract_interface.
						return (List) inputstream.read_abstract_interface();
					} catch (ApplicationException applicationexception) {
						String id;
						try {
							inputstream = (InputStream) applicationexception.getInputStream();
							id = inputstream.read_string();
						} catch (SystemException systemexception) {
							throw Util.mapSystemException(systemexception);
						}
						// Thrown after the reply stream has been read, outside the SystemException
						// guard.
						throw new UnexpectedException(id);
					} catch (RemarshalException remarshalexception) {
						// The request has to be sent again
						continue;
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(inputstream);
					}
				}
				ServantObject servantobject = _servant_preinvoke("findAllFNO",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (servantobject != null) {
					try {
						FnoDOMFacade fnodomfacade = (FnoDOMFacade) servantobject.servant;
						// The whole list is copied, so the caller cannot change the servant's list
						// or its elements.
						return (List) Util.copyObject(fnodomfacade.findAllFNO(), _orb());
					} catch (Throwable throwable) {
						throw Util.wrapException((Throwable) Util.copyObject(throwable, _orb()));
					} finally {
						_servant_postinvoke(servantobject);
					}
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Searches FNO descriptions with a raw Map of criteria and returns a raw List of results.
	 */
	public List findFNODescrByCriteria(Map criteria) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						OutputStream outputstream = (OutputStream) _request("findFNODescrByCriteria", true);
						// A Map is an interface type, so it is written with writeAbstractObject,
						// which sends it either as a reference or as a value.
						Util.writeAbstractObject(outputstream, criteria);
						inputstream = (InputStream) _invoke(outputstream);
						// The result list is read back as an abstract interface, matching the way
						// interface types are sent.
						return (List) inputstream.read_abstract_interface();
					} catch (ApplicationException applicationexception) {
						String id;
						try {
							inputstream = (InputStream) applicationexception.getInputStream();
							id = inputstream.read_string();
						} catch (SystemException systemexception) {
							throw Util.mapSystemException(systemexception);
						}
						// Any user exception becomes UnexpectedException carrying its id.
						throw new UnexpectedException(id);
					} catch (RemarshalException remarshalexception) {
						// The request has to be sent again
						continue;
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(inputstream);
					}
				}
				ServantObject servantobject = _servant_preinvoke("findFNODescrByCriteria",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (servantobject != null) {
					try {
						FnoDOMFacade fnodomfacade = (FnoDOMFacade) servantobject.servant;
						// The criteria map is copied first so that the servant cannot change the
						// caller's map.
						Map map = (Map) Util.copyObject(criteria, _orb());
						// The result list is copied as well before it is returned.
						return (List) Util.copyObject(fnodomfacade.findFNODescrByCriteria(map), _orb());
					} catch (Throwable throwable) {
						throw Util.wrapException((Throwable) Util.copyObject(throwable, _orb()));
					} finally {
						_servant_postinvoke(servantobject);
					}
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	/**
	 * Returns all FNOs with their full information as a raw List. Remotely no arguments are sent;
	 * locally the servant's list is copied.
	 */
	public List findAllFNOWithFullInform() {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream inputstream = null;
					try {
						OutputStream outputstream = (OutputStream) _request("findAllFNOWithFullInform", true);
						inputstream = (InputStream) _invoke(outputstream);
						// Read as an abstract interface because the declared return type is the
						// List interface.
						return (List) inputstream.read_abstract_interface();
					} catch (ApplicationException applicationexception) {
						String id;
						try {
							inputstream = (InputStream) applicationexception.getInputStream();
							id = inputstream.read_string();
						} catch (SystemException systemexception) {
							throw Util.mapSystemException(systemexception);
						}
						// Any user exception ends up as UnexpectedException.
						throw new UnexpectedException(id);
					} catch (RemarshalException remarshalexception) {
						// The request has to be sent again
						continue;
					} catch (SystemException systemexception) {
						throw Util.mapSystemException(systemexception);
					} finally {
						_releaseReply(inputstream);
					}
				}
				ServantObject servantobject = _servant_preinvoke("findAllFNOWithFullInform",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (servantobject != null) {
					try {
						FnoDOMFacade fnodomfacade = (FnoDOMFacade) servantobject.servant;
						// The copy keeps the caller from changing the servant's list.
						return (List) Util.copyObject(fnodomfacade.findAllFNOWithFullInform(), _orb());
					} catch (Throwable throwable) {
						throw Util.wrapException((Throwable) Util.copyObject(throwable, _orb()));
					} finally {
						_servant_postinvoke(servantobject);
					}
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

    /**
     * Loads an FNO description by its Long id. The casts to ObjectImpl do not change which methods
     * run, because this class already inherits them.
     */
    public FNODescription findFNODescriptionById(Long id)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream $in = null;
                    try
                    {
                        try
                        {
                            // The true flag asks for a reply that carries the description.
                            OutputStream $out = (OutputStream)((ObjectImpl)this)._request("findFNODescriptionById", true);
                            $out.write_value((Serializable)id);
                            $in = (InputStream)((ObjectImpl)this)._invoke($out);
                            // Returned from inside the nested try; the finally block releases the
                            // reply afterwards.
                            return (FNODescription)$in.read_value();
                        }
                        catch(ApplicationException $ex)
                        {
                            $in = (InputStream)$ex.getInputStream();
                            String $id = $in.read_string();
                            // Any user exception from the server surfaces as UnexpectedException.
                            throw new UnexpectedException($id);
                        }
                        catch(RemarshalException $ex)
                        {
                            // the request has to be sent again
                            continue;
                        }
                    }
                    catch(SystemException ex)
                    {
                        // The nested try lets this handler also cover failures while reading the
                        // exception id.
                        throw Util.mapSystemException(ex);
                    }
                    finally
                    {
                        ((ObjectImpl)this)._releaseReply($in);
                    }
                }
                // There is no else: the remote branch always returns, throws or continues, so
                // execution only gets here when isLocal was true.
                ServantObject so = ((ObjectImpl)this)._servant_preinvoke("findFNODescriptionById", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if(so == null)
                    continue;
                try
                {
                    // The id goes across uncopied and the description is copied back before it is
                    // returned.
                    return (FNODescription)Util.copyObject(((FnoDOMFacade)so.servant).findFNODescriptionById(id), ((ObjectImpl)this)._orb());
                }
                catch(Throwable $ex)
                {
                    // The servant's exception is copied and wrapped into its client-side form.
                    throw Util.wrapException((Throwable)Util.copyObject($ex, ((ObjectImpl)this)._orb()));
                }
                finally
                {
                    ((ObjectImpl)this)._servant_postinvoke(so);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Loads FNO descriptions for a raw List of codes. The codes travel as an abstract interface,
     * and the reply is a List read the same way.
     */
    public List findAllFNODescriptionsByCodes(List codes)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream $in = null;
                    try
                    {
                        try
                        {
                            OutputStream $out = (OutputStream)((ObjectImpl)this)._request("findAllFNODescriptionsByCodes", true);
                            // Sent with writeAbstractObject because the parameter's type is the
                            // List interface.
                            Util.writeAbstractObject($out, codes);
                            $in = (InputStream)((ObjectImpl)this)._invoke($out);
                            return (List)$in.read_abstract_interface();
                        }
                        catch(ApplicationException $ex)
                        {
                            $in = (InputStream)$ex.getInputStream();
                            String $id = $in.read_string();
                            // Any user exception becomes UnexpectedException.
                            throw new UnexpectedException($id);
                        }
                        catch(RemarshalException $ex)
                        {
                            // the request has to be sent again
                            continue;
                        }
                    }
                    catch(SystemException ex)
                    {
                        throw Util.mapSystemException(ex);
                    }
                    finally
                    {
                        ((ObjectImpl)this)._releaseReply($in);
                    }
                }
                ServantObject so = ((ObjectImpl)this)._servant_preinvoke("findAllFNODescriptionsByCodes", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if(so == null)
                    continue;
                try
                {
                    // The codes list is copied first so that the servant cannot change the
                    // caller's list.
                    List codes_cpy = (List)Util.copyObject(codes, ((ObjectImpl)this)._orb());
                    // The returned list is copied as well.
                    return (List)Util.copyObject(((FnoDOMFacade)so.servant).findAllFNODescriptionsByCodes(codes_cpy), ((ObjectImpl)this)._orb());
                }
                catch(Throwable $ex)
                {
                    throw Util.wrapException((Throwable)Util.copyObject($ex, ((ObjectImpl)this)._orb()));
                }
                finally
                {
                    ((ObjectImpl)this)._servant_postinvoke(so);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Loads the localisation items of the FNO with the given id.
     */
    public LocalisationItems getLocalisationItemsForFNO(Long id)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream $in = null;
                    try
                    {
                        try
                        {
                            OutputStream $out = (OutputStream)((ObjectImpl)this)._request("getLocalisationItemsForFNO", true);
                            $out.write_value((Serializable)id);
                            $in = (InputStream)((ObjectImpl)this)._invoke($out);
                            // The reply is one value, cast to LocalisationItems.
                            return (LocalisationItems)$in.read_value();
                        }
                        catch(ApplicationException $ex)
                        {
                            $in = (InputStream)$ex.getInputStream();
                            String $id = $in.read_string();
                            // No user exception is declared, so any id becomes
                            // UnexpectedException.
                            throw new UnexpectedException($id);
                        }
                        catch(RemarshalException $ex)
                        {
                            // the request has to be sent again
                            continue;
                        }
                    }
                    catch(SystemException ex)
                    {
                        throw Util.mapSystemException(ex);
                    }
                    finally
                    {
                        ((ObjectImpl)this)._releaseReply($in);
                    }
                }
                ServantObject so = ((ObjectImpl)this)._servant_preinvoke("getLocalisationItemsForFNO", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if(so == null)
                    continue;
                try
                {
                    // The items are copied so that the caller and the servant hold separate
                    // objects.
                    return (LocalisationItems)Util.copyObject(((FnoDOMFacade)so.servant).getLocalisationItemsForFNO(id), ((ObjectImpl)this)._orb());
                }
                catch(Throwable $ex)
                {
                    throw Util.wrapException((Throwable)Util.copyObject($ex, ((ObjectImpl)this)._orb()));
                }
                finally
                {
                    ((ObjectImpl)this)._servant_postinvoke(so);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Checks whether an FNO with the given code and version exists and returns the String the
     * server answers with.
     */
    public String checkFnoExistence(String code, Integer version)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream $in = null;
                    try
                    {
                        try
                        {
                            OutputStream $out = (OutputStream)((ObjectImpl)this)._request("checkFnoExistence", true);
                            $out.write_value((Serializable)code);
                            $out.write_value((Serializable)version);
                            $in = (InputStream)((ObjectImpl)this)._invoke($out);
                            // The String result is read as a value type, so null can come back as
                            // well.
                            return (String)$in.read_value();
                        }
                        catch(ApplicationException $ex)
                        {
                            $in = (InputStream)$ex.getInputStream();
                            String $id = $in.read_string();
                            // Any user exception becomes UnexpectedException.
                            throw new UnexpectedException($id);
                        }
                        catch(RemarshalException $ex)
                        {
                            // the request has to be sent again
                            continue;
                        }
                    }
                    catch(SystemException ex)
                    {
                        throw Util.mapSystemException(ex);
                    }
                    finally
                    {
                        ((ObjectImpl)this)._releaseReply($in);
                    }
                }
                ServantObject so = ((ObjectImpl)this)._servant_preinvoke("checkFnoExistence", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if(so == null)
                    continue;
                try
                {
                    // A String result cannot be changed, so it is returned without a copy.
                    return ((FnoDOMFacade)so.servant).checkFnoExistence(code, version);
                }
                catch(Throwable $ex)
                {
                    throw Util.wrapException((Throwable)Util.copyObject($ex, ((ObjectImpl)this)._orb()));
                }
                finally
                {
                    ((ObjectImpl)this)._servant_postinvoke(so);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the last FNO version for a name and a second String argument, both sent in parameter
     * order.
     */
    public FNO getLastFnoVersion(String fnoName, String logicSystem)
    {
        try
        {
            while(true)
            {
                if(!Util.isLocal(this))
                {
                    InputStream $in = null;
                    try
                    {
                        try
                        {
                            OutputStream $out = (OutputStream)((ObjectImpl)this)._request("getLastFnoVersion", true);
                            $out.write_value((Serializable)fnoName);
                            $out.write_value((Serializable)logicSystem);
                            $in = (InputStream)((ObjectImpl)this)._invoke($out);
                            // The reply body is one value, cast to FNO.
                            return (FNO)$in.read_value();
                        }
                        catch(ApplicationException $ex)
                        {
                            $in = (InputStream)$ex.getInputStream();
                            String $id = $in.read_string();
                            // Any user exception ends up as UnexpectedException.
                            throw new UnexpectedException($id);
                        }
                        catch(RemarshalException $ex)
                        {
                            // the request has to be sent again
                            continue;
                        }
                    }
                    catch(SystemException ex)
                    {
                        throw Util.mapSystemException(ex);
                    }
                    finally
                    {
                        ((ObjectImpl)this)._releaseReply($in);
                    }
                }
                ServantObject so = ((ObjectImpl)this)._servant_preinvoke("getLastFnoVersion", class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if(so == null)
                    continue;
                try
                {
                    // The FNO is copied before it is returned so that the caller does not share
                    // the servant's object.
                    return (FNO)Util.copyObject(((FnoDOMFacade)so.servant).getLastFnoVersion(fnoName, logicSystem), ((ObjectImpl)this)._orb());
                }
                catch(Throwable $ex)
                {
                    throw Util.wrapException((Throwable)Util.copyObject($ex, ((ObjectImpl)this)._orb()));
                }
                finally
                {
                    ((ObjectImpl)this)._servant_postinvoke(so);
                }
            }
        }
        catch(Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

	/**
	 * Finds an FNO by code, a begin and end Date and a label. Over the wire all four go out in
	 * order; locally only the two Dates are copied, since Date objects can be changed while
	 * Strings cannot.
	 */
	public FNO findFnoByCodeAndPeriod(String code, Date periodBegin, Date periodEnd, String label) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)_request("findFnoByCodeAndPeriod", true);
						out.write_value((Serializable) code);
						// Dates are written as value types, so null dates are allowed here.
						out.write_value((Serializable) periodBegin);
						out.write_value((Serializable) periodEnd);
						out.write_value((Serializable) label);
						in = (InputStream)_invoke(out);
						// The result is read as one FNO value; the second variable only repeats
						// the first.
						com.epam.sono.business.entity.fnodom.FNO __result = (FNO) in
								.read_value();
						com.epam.sono.business.entity.fnodom.FNO __result2 = __result;
						return __result2;
					} catch (ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							String id = (String) in.read_string();
							// Any user exception becomes UnexpectedException.
							throw new UnexpectedException(id);
						} catch (SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					} catch (RemarshalException ex) {
						// The server asked for a resend, so the loop rebuilds the request.
						continue;
					} catch (SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						_releaseReply(in);
					}
				}
				ServantObject so = _servant_preinvoke("findFnoByCodeAndPeriod",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (so == null) {
					continue;
				}
				try {
					// Both Dates are copied in one call so that the same Date passed as begin and
					// end stays one object in the copies.
					Object args[] = Util.copyObjects(new Object[] { periodBegin,
							periodEnd }, _orb());
					java.util.Date localperiodBegin = (java.util.Date) args[0];
					java.util.Date localperiodEnd = (java.util.Date) args[1];
					com.epam.sono.business.entity.fnodom.FNO __result = ((FnoDOMFacade) so.servant)
							.findFnoByCodeAndPeriod(code, localperiodBegin,
									localperiodEnd, label);
					// The result is copied before it is returned, so the servant's FNO stays
					// separate from the caller's.
					__result = (FNO) Util.copyObject(__result, _orb());
					return __result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns the revisions of an FNO code and version as a raw List.
	 */
	@SuppressWarnings("rawtypes")
	public List findFnoRevisions(String code, Integer version) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)_request("findFnoRevisions", true);
						out.write_value((Serializable) code);
						out.write_value((Serializable) version);
						in = (InputStream)_invoke(out);
						// Read as an abstract interface because the return type is the List
						// interface.
						List __result = (List)in.read_abstract_interface();
						List __result2 = __result;
						return __result2;
					} catch (ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							String id = (String) in.read_string();
							// Any user exception becomes UnexpectedException.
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
				}
				ServantObject so = _servant_preinvoke("findFnoRevisions",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (so == null) {
					continue;
				}
				try {
					// The String and Integer go to the servant uncopied; the returned list is
					// copied next.
					List __result = (List) ((FnoDOMFacade) so.servant)
							.findFnoRevisions(code, version);
					__result = (List) Util.copyObject(__result, _orb());
					return __result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Finds an FNO by code, version, revision and label, sent in that order. A local call passes
	 * all four unchanged and copies only the result.
	 */
	public FNO findFnoByCodeVersionAndRevision(String code, Integer version, Integer revision, String label) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)_request("findFnoByCodeVersionAndRevision", true);
						out.write_value((Serializable) code);
						out.write_value((Serializable) version);
						out.write_value((Serializable) revision);
						out.write_value((Serializable) label);
						in = (InputStream)_invoke(out);
						// The reply body is one FNO value.
						com.epam.sono.business.entity.fnodom.FNO __result = (FNO) in
								.read_value();
						com.epam.sono.business.entity.fnodom.FNO __result2 = __result;
						return __result2;
					} catch (ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							String id = (String) in.read_string();
							// Any user exception from the server becomes UnexpectedException.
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
				}
				ServantObject so = _servant_preinvoke("findFnoByCodeVersionAndRevision",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (so == null) {
					continue;
				}
				try {
					com.epam.sono.business.entity.fnodom.FNO __result = ((FnoDOMFacade) so.servant)
							.findFnoByCodeVersionAndRevision(code, version, revision, label);
					// The copy keeps the caller's FNO separate from the servant's.
					__result = (FNO) Util.copyObject(__result, _orb());
					return __result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Asks the server a yes-or-no question about an FNO given by code, version, revision and id,
	 * returning a primitive boolean.
	 */
	public boolean checkFnoTime(String code, Integer version, Integer revision, Long fnoId) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)_request("checkFnoTime", true);
						out.write_value((Serializable) code);
						out.write_value((Serializable) version);
						out.write_value((Serializable) revision);
						out.write_value((Serializable) fnoId);
						in = (InputStream)_invoke(out);
						// The result is read with read_boolean because it is a primitive, not a
						// value.
						boolean __result = in.read_boolean();
						boolean __result2 = __result;
						return __result2;
					} catch (ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							String id = (String) in.read_string();
							// Any user exception becomes UnexpectedException.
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
				}
				ServantObject so = _servant_preinvoke("checkFnoTime",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (so == null) {
					continue;
				}
				try {
					// All four arguments cannot be changed and the result is a primitive, so
					// nothing is copied on this path.
					boolean __result = ((FnoDOMFacade) so.servant)
							.checkFnoTime(code, version, revision, fnoId);
					return __result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Returns the Long id for an FNO code and version.
	 */
	public Long findFnoIdByCodeVersion(String code, Integer version) {
		try {
			while (true) {
				if (!Util.isLocal(this)) {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)_request("findFnoIdByCodeVersion", true);
						out.write_value((Serializable) code);
						out.write_value((Serializable) version);
						in = (InputStream)_invoke(out);
						// The id is read as a boxed value, so null can come back when the server
						// returns null.
						Long __result = (Long) in
								.read_value();
						Long __result2 = __result;
						return __result2;
					} catch (ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							String id = (String) in.read_string();
							// Any user exception ends up as UnexpectedException.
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
				}
				ServantObject so = _servant_preinvoke("findFnoIdByCodeVersion",
						class$("com.epam.sono.facade.api.FnoDOMFacade"));
				if (so == null) {
					continue;
				}
				try {
					// The Long result cannot be changed, so it is returned uncopied.
					Long __result = ((FnoDOMFacade) so.servant)
							.findFnoIdByCodeVersion(code, version);
					return __result;
				} catch (Throwable ex) {
					Throwable exCopy = (Throwable) Util.copyObject(ex, _orb());
					throw Util.wrapException(exCopy);
				} finally {
					_servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

    /**
     * Returns the Long id for a code, version and revision. Here the try sits inside the loop and
     * the local branch comes first, but continue still reaches the loop and any throwable still
     * leaves through rethrow$.
     */
    public Long findFnoIdByCodeVersionAndRevision(java.lang.String arg0,
        java.lang.Integer arg1, java.lang.Integer arg2) {
        while (true) {
            try {
                // Local dispatch is tried first here; the remote path is the else branch.
                if (Util.isLocal(this)) {
                    ServantObject _so = _servant_preinvoke(
                        "findFnoIdByCodeVersionAndRevision",
                        class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    // A null servant sends control back to the loop, which asks isLocal again.
                    if (_so == null) {
                        continue;
                    }
                    try {
                        // The arguments cannot be changed and the Long result is returned as is,
                        // so nothing is copied.
                        return ((com.epam.sono.facade.api.FnoDOMFacade) _so.servant).findFnoIdByCodeVersionAndRevision(
                            arg0, arg1, arg2);
                    } catch (java.lang.Throwable _ex) {
                        // The servant's exception is copied and then wrapped into its client-side
                        // form.
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                "findFnoIdByCodeVersionAndRevision", true);
                            _os.write_value((java.io.Serializable) arg0);
                            _os.write_value((java.io.Serializable) arg1);
                            _os.write_value((java.io.Serializable) arg2);
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            // Returned from the nested try; the reply is released by the finally
                            // block afterwards.
                            return (Long) _is.read_value();
                        } catch (ApplicationException _ex) {
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            // Any user exception becomes UnexpectedException.
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _ex) {
                            // The request is rebuilt and sent again on the next pass.
                            continue;
                        }
                    } catch (SystemException _ex) {
                        // Also covers a SystemException while the exception id is read, because of
                        // the nested try.
                        throw Util.mapSystemException(_ex);
                    } finally {
                        _releaseReply(_is);
                    }
                }
            } catch (Throwable e) {
                // Rethrows anything from either branch without wrapping it.
                throw rethrow$(e);
            }
        }
    }

    /**
     * Returns a Long from the server for a code and version, declaring NoObjectException. Both
     * paths let that exception through unwrapped and treat anything else as unexpected.
     */
    public Long findSonoChangeDateForPublishedFno(java.lang.String arg0,
        java.lang.Integer arg1) throws NoObjectException {
        while (true) {
            try {
                if (Util.isLocal(this)) {
                    ServantObject _so = _servant_preinvoke(
                        "findSonoChangeDateForPublishedFno",
                        class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (_so == null) {
                        continue;
                    }
                    try {
                        return ((com.epam.sono.facade.api.FnoDOMFacade) _so.servant).findSonoChangeDateForPublishedFno(
                            arg0, arg1);
                    } catch (java.lang.Throwable _ex) {
                        // The thrown object is copied first so that the caller never holds the
                        // servant's instance.
                        Object _userEx = Util.copyObject(_ex, _orb());

                        // Checked before wrapping so that the declared exception reaches the
                        // caller as is, as it would remotely.
                        if (_userEx instanceof NoObjectException) {
                            throw (NoObjectException) _userEx;
                        }

                        throw Util.wrapException((Throwable) _userEx);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                "findSonoChangeDateForPublishedFno", true);
                            _os.write_value((java.io.Serializable) arg0);
                            _os.write_value((java.io.Serializable) arg1);
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            // The Long result is read as a boxed value.
                            return (Long) _is.read_value();
                        } catch (ApplicationException _ex) {
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            // Only this one user exception id is recognised. Its body follows the
                            // id in the stream and is thrown as NoObjectException; any other id
                            // becomes UnexpectedException.
                            if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
                                throw ((NoObjectException) _is.read_value());
                            } else {
                                throw new UnexpectedException(_id);
                            }
                        } catch (RemarshalException _ex) {
                            continue;
                        }
                    } catch (SystemException _ex) {
                        // Covers failures while reading the id or the exception body, since the
                        // nested try encloses the handler.
                        throw Util.mapSystemException(_ex);
                    } finally {
                        _releaseReply(_is);
                    }
                }
            } catch (Throwable e) {
                // Also lets NoObjectException through unchanged, since it is caught here as a
                // Throwable.
                throw rethrow$(e);
            }
        }
    }

    /**
     * Returns the version number for a code and a period given by two Dates. Locally the Dates are
     * copied, since Date objects can be changed.
     */
    public Integer findVersionByTaxPeriod(java.lang.String arg0,
        java.util.Date arg1, java.util.Date arg2) {
        while (true) {
            try {
                if (Util.isLocal(this)) {
                    ServantObject _so = _servant_preinvoke(
                        "findVersionByTaxPeriod",
                        class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (_so == null) {
                        continue;
                    }
                    try {
                        java.util.Date arg1_copy = null;
                        java.util.Date arg2_copy = null;

                        // One copyObjects call keeps a single Date passed twice as one object in
                        // the copies.
                        Object[] copies = Util.copyObjects(new Object[]{arg1,
                                arg2}, _orb());
                        arg1_copy = (java.util.Date) copies[0];
                        arg2_copy = (java.util.Date) copies[1];

                        // The String code goes to the servant unchanged; the Integer result needs
                        // no copy.
                        return ((com.epam.sono.facade.api.FnoDOMFacade) _so.servant).findVersionByTaxPeriod(
                            arg0, arg1_copy, arg2_copy);
                    } catch (java.lang.Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                "findVersionByTaxPeriod", true);
                            _os.write_value((java.io.Serializable) arg0);
                            _os.write_value((java.io.Serializable) arg1);
                            _os.write_value((java.io.Serializable) arg2);
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            // The Integer result is read as a boxed value.
                            return (Integer) _is.read_value();
                        } catch (ApplicationException _ex) {
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            // Any user exception becomes UnexpectedException.
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _ex) {
                            continue;
                        }
                    } catch (SystemException _ex) {
                        throw Util.mapSystemException(_ex);
                    } finally {
                        _releaseReply(_is);
                    }
                }
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }
    }

    /**
     * Returns the versions for a code as a raw List.
     */
    public List findVersions(java.lang.String arg0) {
        while (true) {
            try {
                if (Util.isLocal(this)) {
                    ServantObject _so = _servant_preinvoke(
                        "findVersions",
                        class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (_so == null) {
                        continue;
                    }
                    try {
                        // The servant's list is copied so that the caller cannot change it.
                        return (List) Util.copyObject(((com.epam.sono.facade.api.FnoDOMFacade) _so.servant).findVersions(arg0),
                            _orb());
                    } catch (java.lang.Throwable _ex) {
                        throw Util.wrapException((Throwable) Util.copyObject(_ex, _orb()));
                    } finally {
                        _servant_postinvoke(_so);
                    }
                } else {
                    org.omg.CORBA_2_3.portable.InputStream _is = null;
                    try {
                        try {
                            org.omg.CORBA_2_3.portable.OutputStream _os = (org.omg.CORBA_2_3.portable.OutputStream) _request(
                                "findVersions", true);
                            _os.write_value((java.io.Serializable) arg0);
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _invoke(_os);
                            // Read as an abstract interface because the return type is the List
                            // interface.
                            return (java.util.List) _is.read_abstract_interface();
                        } catch (ApplicationException _ex) {
                            _is = (org.omg.CORBA_2_3.portable.InputStream) _ex.getInputStream();
                            String _id = _is.read_string();
                            // Any user exception becomes UnexpectedException.
                            throw new UnexpectedException(_id);
                        } catch (RemarshalException _ex) {
                            continue;
                        }
                    } catch (SystemException _ex) {
                        throw Util.mapSystemException(_ex);
                    } finally {
                        _releaseReply(_is);
                    }
                }
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }
    }

    /**
     * Sends a code, a version and a raw List of field names, and returns the List the server
     * answers with.
     */
    public java.util.List findFieldnamesByCodeVersionAndFieldnames(String code, Integer version, java.util.List fieldnames) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        out = (OutputStream) _request("findFieldnamesByCodeVersionAndFieldnames", true);
                        out.write_value((Serializable) code);
                        out.write_value((Serializable) version);
                        // The list is sent with writeAbstractObject because its type is an
                        // interface.
                        Util.writeAbstractObject(out, fieldnames);
                        in = (InputStream) _invoke(out);
                        // The reply is a List read as an abstract interface.
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Any user exception becomes UnexpectedException.
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException unexpected) {
                            throw Util.mapSystemException(unexpected);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } catch (org.omg.CORBA.SystemException unexpected) {
                        // This catch does not cover the ApplicationException handler, which is why
                        // that handler has its own SystemException guard.
                        throw Util.mapSystemException(unexpected);
                    } finally {
                        // Runs before the next pass after a RemarshalException, since control
                        // falls to the end of the loop body.
                        _releaseReply(in);
                    }
                } else {
                    // Local call
                    ServantObject so = _servant_preinvoke("findFieldnamesByCodeVersionAndFieldnames",
                            class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (so == null) {
                        continue;
                    }
                    java.util.List result = null;
                    try {
                        // The field name list is copied before the servant sees it.
                        java.util.List fieldnamesCopy = (java.util.List) Util.copyObject(fieldnames, _orb());
                        // The result list is copied too, so neither side shares the other's list.
                        result = (java.util.List) Util.copyObject(((FnoDOMFacade)so.servant).findFieldnamesByCodeVersionAndFieldnames(code, version, fieldnamesCopy), _orb());

                        return result;
                    } catch (Throwable servantException) {

                        Throwable ex = (Throwable) Util.copyObject(servantException, _orb());
                        throw Util.wrapException(ex);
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
     * Like the field name query above, but for a second operation name with the same three
     * parameters; a RemarshalException falls through to the end of the loop body and resends.
     */
    public java.util.List findMandatoryFieldnamesByCodeVersionAndFieldnames(String code, Integer version, java.util.List fieldnames) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        out = (OutputStream) _request("findMandatoryFieldnamesByCodeVersionAndFieldnames", true);
                        out.write_value((Serializable) code);
                        out.write_value((Serializable) version);
                        // The List parameter goes out as an abstract interface.
                        Util.writeAbstractObject(out, fieldnames);
                        in = (InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Any user exception becomes UnexpectedException.
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException unexpected) {
                            throw Util.mapSystemException(unexpected);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } catch (org.omg.CORBA.SystemException unexpected) {
                        throw Util.mapSystemException(unexpected);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Local call
                    ServantObject so = _servant_preinvoke("findMandatoryFieldnamesByCodeVersionAndFieldnames",
                            class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (so == null) {
                        continue;
                    }
                    java.util.List result = null;
                    try {
                        // The input list is copied so that the servant cannot change the caller's
                        // list.
                        java.util.List fieldnamesCopy = (java.util.List) Util.copyObject(fieldnames, _orb());
                        // The returned list is copied before it reaches the caller.
                        result = (java.util.List) Util.copyObject(((FnoDOMFacade)so.servant).findMandatoryFieldnamesByCodeVersionAndFieldnames(code, version, fieldnamesCopy), _orb());

                        return result;
                    } catch (Throwable servantException) {

                        Throwable ex = (Throwable) Util.copyObject(servantException, _orb());
                        throw Util.wrapException(ex);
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
     * Returns FNO descriptions for the last versions as a raw List; the request carries no
     * arguments.
     */
    public java.util.List findFNODescriptionsOfLastVersions() {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        out = (OutputStream) _request("findFNODescriptionsOfLastVersions", true);
                        in = (InputStream) _invoke(out);
                        // Read as an abstract interface because the return type is the List
                        // interface.
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Any user exception becomes UnexpectedException.
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException unexpected) {
                            throw Util.mapSystemException(unexpected);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } catch (org.omg.CORBA.SystemException unexpected) {
                        throw Util.mapSystemException(unexpected);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Local call
                    ServantObject so = _servant_preinvoke("findFNODescriptionsOfLastVersions",
                            class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (so == null) {
                        continue;
                    }
                    java.util.List result = null;
                    try {
                        // The servant's list is copied so that the caller cannot change it.
                        result = (java.util.List) Util.copyObject(((FnoDOMFacade)so.servant).findFNODescriptionsOfLastVersions(), _orb());

                        return result;
                    } catch (Throwable servantException) {

                        Throwable ex = (Throwable) Util.copyObject(servantException, _orb());
                        throw Util.wrapException(ex);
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
     * Returns FNO descriptions of versions, chosen by a boolean flag, as a raw List.
     */
    public java.util.List findFNODescriptionsOfVersions(boolean flag) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        out = (OutputStream) _request("findFNODescriptionsOfVersions", true);
                        // The flag is a primitive, so it is written with write_boolean.
                        out.write_boolean(flag);
                        in = (InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Any user exception becomes UnexpectedException.
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException unexpected) {
                            throw Util.mapSystemException(unexpected);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } catch (org.omg.CORBA.SystemException unexpected) {
                        throw Util.mapSystemException(unexpected);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Local call
                    ServantObject so = _servant_preinvoke("findFNODescriptionsOfVersions",
                            class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (so == null) {
                        continue;
                    }
                    java.util.List result = null;
                    try {
                        // The flag needs no copy; the returned list is copied.
                        result = (java.util.List) Util.copyObject(((FnoDOMFacade)so.servant).findFNODescriptionsOfVersions(flag), _orb());

                        return result;
                    } catch (Throwable servantException) {

                        Throwable ex = (Throwable) Util.copyObject(servantException, _orb());
                        throw Util.wrapException(ex);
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
     * Returns FNO descriptions for a raw List of codes, sending the list as an abstract interface.
     */
    public java.util.List findFNODescriptionsByCodes(java.util.List codes) {
        try {
            while (true) {
                if (!Util.isLocal(this)) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        out = (OutputStream) _request("findFNODescriptionsByCodes", true);
                        // Interface-typed parameters are written with writeAbstractObject.
                        Util.writeAbstractObject(out, codes);
                        in = (InputStream) _invoke(out);
                        return (java.util.List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        try {
                            in = (InputStream) ex.getInputStream();
                            String id = in.read_string();
                            // Any user exception becomes UnexpectedException.
                            throw new java.rmi.UnexpectedException(id);
                        } catch (org.omg.CORBA.SystemException unexpected) {
                            throw Util.mapSystemException(unexpected);
                        }
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // retry the request
                    } catch (org.omg.CORBA.SystemException unexpected) {
                        throw Util.mapSystemException(unexpected);
                    } finally {
                        _releaseReply(in);
                    }
                } else {
                    // Local call
                    ServantObject so = _servant_preinvoke("findFNODescriptionsByCodes",
                            class$("com.epam.sono.facade.api.FnoDOMFacade"));
                    if (so == null) {
                        continue;
                    }
                    java.util.List result = null;
                    try {
                        // The codes are copied so that the servant works on its own list.
                        java.util.List codesCopy = (java.util.List) Util.copyObject(codes, _orb());
                        // The result is copied before it is returned.
                        result = (java.util.List) Util.copyObject(((FnoDOMFacade)so.servant).findFNODescriptionsByCodes(codesCopy), _orb());

                        return result;
                    } catch (Throwable servantException) {

                        Throwable ex = (Throwable) Util.copyObject(servantException, _orb());
                        throw Util.wrapException(ex);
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
     * {@inheritDoc}
     */
    @Override
    public List findFNODescriptionsByCodesVer(List models, boolean fnoVerificationOnly) {
        // Returns FNO descriptions for a raw List of models and a boolean flag. This method has no
        // loop: a RemarshalException or a null servant calls the method again, so each retry adds
        // a stack frame instead of a loop pass.
        try {
            if (!Util.isLocal(this)) {
                try {
                    org.omg.CORBA.portable.OutputStream out = null;
                    InputStream in = null;
                    try {
                        out = (OutputStream) _request("findFNODescriptionsByCodesVer", true);
                        Util.writeAbstractObject(out, models);
                        // The flag goes out after the list, in parameter order.
                        out.write_boolean(fnoVerificationOnly);
                        in = (InputStream) _invoke(out);
                        // Read as an abstract interface because the return type is the List
                        // interface.
                        return (List) in.read_abstract_interface();
                    } catch (org.omg.CORBA.portable.ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        String _id = in.read_string();
                        // Any user exception becomes UnexpectedException.
                        throw new UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException ex) {
                        // The retry runs before this frame's finally block releases its reply.
                        return findFNODescriptionsByCodesVer(models, fnoVerificationOnly);
                    } finally {
                        _releaseReply(in);
                    }
                } catch (org.omg.CORBA.SystemException s_ex) {
                    // Placed outside the inner try so that it also covers failures while the id is
                    // being read.
                    throw Util.mapSystemException(s_ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("findFNODescriptionsByCodesVer",
                                                      _FnoDOMFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if (so == null) {
                    // The fresh call asks isLocal again, so it may go over the wire this time.
                    return findFNODescriptionsByCodesVer(models, fnoVerificationOnly);
                } else {
                    try {
                        // The models list is copied first so that the servant cannot change the
                        // caller's list.
                        List newModels = (List) Util.copyObject(models, _orb());
                        return (List) Util
                                .copyObject(((FnoDOMFacade) so.servant).findFNODescriptionsByCodesVer(newModels,
                                                                                                      fnoVerificationOnly),
                                            _orb());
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
     * {@inheritDoc}
     */
    @Override
    public Set getAcceptableSimpleKinds(String codeOuter, Integer versionOuter) {
        // Returns a raw Set for a code and version. The Set is read as an abstract interface, and
        // retries use recursion rather than a loop.
        try {
            if (!Util.isLocal(this)) {
                try {
                    OutputStream out = null;
                    InputStream in = null;
                    try {
                        out = (OutputStream) _request("getAcceptableSimpleKinds", true);
                        out.write_value((Serializable) codeOuter);
                        out.write_value((Serializable) versionOuter);
                        in = (InputStream) _invoke(out);
                        // Set is an interface, so the reply is read with read_abstract_interface.
                        return (Set) in.read_abstract_interface();
                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        String _id = in.read_string();
                        // Any user exception becomes UnexpectedException.
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException ex) {
                        // Retries by calling the method again with the same arguments.
                        return getAcceptableSimpleKinds(codeOuter, versionOuter);
                    } finally {
                        _releaseReply(in);
                    }
                } catch (SystemException s_ex) {
                    throw Util.mapSystemException(s_ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("getAcceptableSimpleKinds",
                                                      _FnoDOMFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if (so == null) {
                    // With no servant available, the method starts over and tests isLocal again.
                    return getAcceptableSimpleKinds(codeOuter, versionOuter);
                } else {
                    try {
                        // The String and Integer go across uncopied; the Set is copied before it
                        // is returned.
                        return (Set) Util.copyObject(((FnoDOMFacade) so.servant)
                                                             .getAcceptableSimpleKinds(codeOuter,
                                                                                       versionOuter),
                                                     _orb());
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
     * {@inheritDoc}
     */
    @Override
    public List findPropertyFieldNamesByCodeVersion(String codeOuter, Integer versionOuter) {
        // Returns a raw List of property field names for a code and version; retries call the
        // method again.
        try {
            if (!Util.isLocal(this)) {
                try {
                    OutputStream out = null;
                    InputStream in = null;
                    try {
                        out = (OutputStream) _request("findPropertyFieldNamesByCodeVersion", true);
                        out.write_value((Serializable) codeOuter);
                        out.write_value((Serializable) versionOuter);
                        in = (InputStream) _invoke(out);
                        // Read as an abstract interface because the return type is the List
                        // interface.
                        return (List) in.read_abstract_interface();
                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        String _id = in.read_string();
                        // Any user exception becomes UnexpectedException.
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException ex) {
                        // Resends by calling the method again.
                        return findPropertyFieldNamesByCodeVersion(codeOuter, versionOuter);
                    } finally {
                        _releaseReply(in);
                    }
                } catch (SystemException s_ex) {
                    throw Util.mapSystemException(s_ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("findPropertyFieldNamesByCodeVersion",
                                                      _FnoDOMFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if (so == null) {
                    return findPropertyFieldNamesByCodeVersion(codeOuter, versionOuter);
                } else {
                    try {
                        // The servant's list is copied before it is returned.
                        return (List) Util
                                .copyObject(((FnoDOMFacade) so.servant).findPropertyFieldNamesByCodeVersion(codeOuter,
                                                                                                            versionOuter),
                                            _orb());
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
     * {@inheritDoc}
     */
    @Override
    public List findFormNamesByCodeAndVersion(String codeOuter, Integer versionOuter,
            boolean skipSimpleFNO) {
        // Returns a raw List of form names for a code and version, with a boolean passed along as
        // the third argument.
        try {
            if (!Util.isLocal(this)) {
                try {
                    OutputStream out = null;
                    InputStream in = null;
                    try {
                        out = (OutputStream) _request("findFormNamesByCodeAndVersion", true);
                        out.write_value((Serializable) codeOuter);
                        out.write_value((Serializable) versionOuter);
                        // The primitive flag goes out with write_boolean after the two values.
                        out.write_boolean(skipSimpleFNO);
                        in = (InputStream) _invoke(out);
                        return (List) in.read_abstract_interface();
                    } catch (ApplicationException ex) {
                        in = (InputStream) ex.getInputStream();
                        String _id = in.read_string();
                        // Any user exception becomes UnexpectedException.
                        throw new UnexpectedException(_id);
                    } catch (RemarshalException ex) {
                        // Retries by calling the method again with the same three arguments.
                        return findFormNamesByCodeAndVersion(codeOuter, versionOuter, skipSimpleFNO);
                    } finally {
                        _releaseReply(in);
                    }
                } catch (SystemException s_ex) {
                    throw Util.mapSystemException(s_ex);
                }
            } else {
                ServantObject so = _servant_preinvoke("findFormNamesByCodeAndVersion",
                                                      _FnoDOMFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if (so == null) {
                    return findFormNamesByCodeAndVersion(codeOuter, versionOuter, skipSimpleFNO);
                } else {
                    try {
                        // The arguments cannot be changed, so they are passed as they are; the
                        // returned list is copied.
                        return (List) Util.copyObject(((FnoDOMFacade) so.servant)
                                                              .findFormNamesByCodeAndVersion(codeOuter,
                                                                                             versionOuter,
                                                                                             skipSimpleFNO),
                                                      _orb());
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
     * {@inheritDoc}
     */
    @Override
    public boolean checkTaxPeriod(String taxModelCode, Integer taxModelVersion,
            TaxPeriod taxPeriod) {
        // Checks a TaxPeriod against a tax model code and version and returns a primitive boolean;
        // retries call the method again.
        try {
            if (!Util.isLocal(this)) {
                try {
                    OutputStream _os = null;
                    org.omg.CORBA.portable.InputStream _is = null;
                    try {
                        _os = (OutputStream) _request("checkTaxPeriod", true);
                        _os.write_value((Serializable) taxModelCode);
                        _os.write_value((Serializable) taxModelVersion);
                        // The TaxPeriod is written as a value type, after the code and the
                        // version.
                        _os.write_value((Serializable) taxPeriod);
                        _is = (InputStream) _invoke(_os);
                        // The result is a primitive, read with read_boolean.
                        return _is.read_boolean();
                    } catch (org.omg.CORBA.portable.ApplicationException _aex) {
                        _is = (InputStream) _aex.getInputStream();
                        String _id = _is.read_string();
                        // Any user exception becomes UnexpectedException.
                        throw new java.rmi.UnexpectedException(_id);
                    } catch (org.omg.CORBA.portable.RemarshalException _rex) {
                        // Resends by calling the method again with the same arguments.
                        return checkTaxPeriod(taxModelCode, taxModelVersion, taxPeriod);
                    } finally {
                        _releaseReply(_is);
                    }
                } catch (org.omg.CORBA.SystemException _sysEx) {
                    throw Util.mapSystemException(_sysEx);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("checkTaxPeriod",
                                                                              _FnoDOMFacadeRemote_Stub.class$("com.epam.sono.facade.api.FnoDOMFacade"));
                if (_so == null) {
                    return checkTaxPeriod(taxModelCode, taxModelVersion, taxPeriod);
                } else {
                    try {
                        // The TaxPeriod is copied so that the servant cannot change the caller's
                        // object; the String and Integer need no copy.
                        TaxPeriod tp = (TaxPeriod) Util.copyObject(taxPeriod, _orb());

                        return ((FnoDOMFacade) _so.servant).checkTaxPeriod(taxModelCode, taxModelVersion, tp);
                    } catch (Throwable _ex) {
                        Throwable _exCopy = (Throwable) Util.copyObject(_ex, _orb());
                        throw Util.wrapException(_exCopy);
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }

            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no check takes place and the throwable is thrown
        // as it is. Call sites leave T to be inferred as RuntimeException, so the compiler accepts
        // a checked exception here. The method never returns; its RuntimeException return type
        // only lets callers write throw rethrow$(x) so that the compiler treats that statement as
        // ending the method.
        throw (T) thrown;
    }
}
