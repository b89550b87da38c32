/*
 * Client-side RMI-IIOP proxy that exposes the tax payer profile facade operations as plain Java
 * calls and routes each one either over the ORB or straight to a servant in the same process. Each
 * public method first asks Util.isLocal whether the target lives in this ORB. If not, it marshals
 * the arguments into a request, invokes it, and unmarshals the reply or a declared exception. If
 * so, it borrows the servant through _servant_preinvoke, calls it directly, copies mutable
 * arguments, results and exceptions through the ORB to keep pass-by-value behaviour, and always
 * releases the servant with _servant_postinvoke.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.facade.api.TaxPayerProfileFacade;

import java.io.Serializable;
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
 * Extends the CORBA Stub so the _request, _invoke, _releaseReply and _servant_* calls below are
 * available, and implements TaxPayerProfileFacadeRemote so callers hold it as the facade.
 */
public class _TaxPayerProfileFacadeRemote_Stub extends Stub implements TaxPayerProfileFacadeRemote, Remote
{
    /**
     * Repository ids this stub reports through _ids; the ORB uses them to check that the remote
     * object supports the remote interface and its TaxPayerProfileFacade parent.
     */
    private static final String[] _type_ids = {
            "RMI:com.epam.sono.facade.ejb.api.remote.TaxPayerProfileFacadeRemote:0000000000000000",
            "RMI:com.epam.sono.facade.api.TaxPayerProfileFacade:0000000000000000" };
	
	/**
	 * Returns the shared static array itself, so a caller that writes into it changes the ids
	 * every instance reports.
	 */
	public String[] _ids()
	{
		return _type_ids;
	}
	
	/**
	 * Loads the class passed to _servant_preinvoke and turns a missing class into a
	 * NoClassDefFoundError, an Error, so no checked exception leaks out of the call paths.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

    /**
     * The pattern here is the same in every operation below: remote marshalling when not local,
     * direct servant call when local, and NoObjectException as the only application exception
     * passed through by type.
     */
    public com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile findTaxPayerProfileByRnn(java.lang.String arg0) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
		try {
			// Decides per call, not once per stub, so the same stub can switch between the remote
			// and in-process paths.
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						// The second argument true asks for a reply, so _invoke waits and returns
						// the result stream.
						OutputStream out = (OutputStream)this._request("findTaxPayerProfileByRnn", true);
						// write_value sends the String as a value type, which lets a null argument
						// travel as a null value.
						out.write_value((Serializable)arg0);
						in = (InputStream)this._invoke(out);
						// Reads the reply as a value and casts it; if the servant returned a
						// different type, the cast throws ClassCastException, which the outer
						// catch rethrows.
						com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)in.read_value();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						// The reply stream of an application exception starts with the repository
						// id, read first to decide how to decode the rest.
						String _id = in.read_string();
						// Only this id is turned back into a NoObjectException; for example, any
						// other id X ends in an UnexpectedException whose message is X.
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
						} else {
							// UnexpectedException is a checked RemoteException not declared here;
							// it reaches the caller through the outer catch and sneakyThrow.
							throw new UnexpectedException(_id);
						}
					} catch (RemarshalException ex) {
						// RemarshalException means the ORB wants the request sent again, so the
						// whole call restarts from the top, including the isLocal check.
						return findTaxPayerProfileByRnn(arg0);
					} finally {
						// Runs on success, on exception and on retry, returning the reply stream
						// to the ORB before the method leaves.
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					// Converts a CORBA system exception into the matching Java RMI exception,
					// which is again rethrown unchecked by the outer catch.
					throw Util.mapSystemException(ex);
				}
			} else {
				// Asks the ORB for the local servant, naming the operation and the interface it
				// must implement.
				ServantObject so = this._servant_preinvoke("findTaxPayerProfileByRnn", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				// A null ServantObject means the servant can't be used in-process right now, so
				// the call restarts and goes through isLocal again.
				if (so == null) {
					return findTaxPayerProfileByRnn(arg0);
				}

				try {
					com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						// The returned profile is copied through the ORB so the caller never
						// shares a mutable object with the servant, as on the remote path; the
						// String argument is passed as is.
						__result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)Util.copyObject(__servant.findTaxPayerProfileByRnn(arg0), this._orb());
					} catch (Throwable ex) {
						// The exception is copied for the same reason as the result, so the caller
						// gets its own instance.
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						// Only NoObjectException keeps its type; everything else goes through
						// Util.wrapException.
						if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)exCopy;
						}
						// wrapException maps the copied throwable to what a remote call would have
						// raised, such as a RemoteException for runtime exceptions.
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					// In finally so the servant taken by _servant_preinvoke is released on every
					// exit, including thrown exceptions.
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			// Catches every throwable, including the declared NoObjectException, and rethrows the
			// same object, so callers see checked exceptions this signature doesn't declare.
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Same flow as the RNN lookup, with the BIN string as the one argument and NoObjectException
     * as the only exception decoded by type.
     */
    public com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile findTaxPayerProfileByBin(java.lang.String arg0) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("findTaxPayerProfileByBin", true);
						out.write_value((Serializable)arg0);
						in = (InputStream)this._invoke(out);
						com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)in.read_value();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
						} else {
							throw new UnexpectedException(_id);
						}
					} catch (RemarshalException ex) {
						return findTaxPayerProfileByBin(arg0);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("findTaxPayerProfileByBin", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return findTaxPayerProfileByBin(arg0);
				}

				try {
					com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)Util.copyObject(__servant.findTaxPayerProfileByBin(arg0), this._orb());
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Two arguments, both sent as value types; the Integer may be null, since write_value accepts
     * a null value.
     */
    public com.epam.sono.business.entity.tax.payer.TaxPayerPersonName findTaxPayerNameByRnnAndLang(java.lang.String arg0, java.lang.Integer arg1) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("findTaxPayerNameByRnnAndLang", true);
						out.write_value((Serializable)arg0);
						// The order of the writes must match the order in which the server reads
						// the arguments: the string first, then the integer.
						out.write_value((Serializable)arg1);
						in = (InputStream)this._invoke(out);
						com.epam.sono.business.entity.tax.payer.TaxPayerPersonName __result = (com.epam.sono.business.entity.tax.payer.TaxPayerPersonName)in.read_value();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
						} else {
							throw new UnexpectedException(_id);
						}
					} catch (RemarshalException ex) {
						return findTaxPayerNameByRnnAndLang(arg0, arg1);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("findTaxPayerNameByRnnAndLang", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return findTaxPayerNameByRnnAndLang(arg0, arg1);
				}

				try {
					com.epam.sono.business.entity.tax.payer.TaxPayerPersonName __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__result = (com.epam.sono.business.entity.tax.payer.TaxPayerPersonName)Util.copyObject(__servant.findTaxPayerNameByRnnAndLang(arg0, arg1), this._orb());
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Same remote and local flow with two String arguments written in order; NoObjectException is
     * the one declared application exception.
     */
    public com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile findTaxPayerInformation(java.lang.String arg0, java.lang.String arg1) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("findTaxPayerInformation", true);
						out.write_value((Serializable)arg0);
						out.write_value((Serializable)arg1);
						in = (InputStream)this._invoke(out);
						com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)in.read_value();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
						} else {
							throw new UnexpectedException(_id);
						}
					} catch (RemarshalException ex) {
						return findTaxPayerInformation(arg0, arg1);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("findTaxPayerInformation", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return findTaxPayerInformation(arg0, arg1);
				}

				try {
					com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)Util.copyObject(__servant.findTaxPayerInformation(arg0, arg1), this._orb());
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Single-argument profile lookup by id; it follows the same paths and exception mapping as the
     * RNN lookup.
     */
    public com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile findTaxPayerProfileById(java.lang.String arg0) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("findTaxPayerProfileById", true);
						out.write_value((Serializable)arg0);
						in = (InputStream)this._invoke(out);
						com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)in.read_value();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
						} else {
							throw new UnexpectedException(_id);
						}
					} catch (RemarshalException ex) {
						return findTaxPayerProfileById(arg0);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("findTaxPayerProfileById", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return findTaxPayerProfileById(arg0);
				}

				try {
					com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)Util.copyObject(__servant.findTaxPayerProfileById(arg0), this._orb());
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Lookup by name with the same structure; the result profile is copied on the local path.
     */
    public com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile findTaxPayerProfileByName(java.lang.String arg0) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("findTaxPayerProfileByName", true);
						out.write_value((Serializable)arg0);
						in = (InputStream)this._invoke(out);
						com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)in.read_value();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
						} else {
							throw new UnexpectedException(_id);
						}
					} catch (RemarshalException ex) {
						return findTaxPayerProfileByName(arg0);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("findTaxPayerProfileByName", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return findTaxPayerProfileByName(arg0);
				}

				try {
					com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)Util.copyObject(__servant.findTaxPayerProfileByName(arg0), this._orb());
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * No declared exceptions, so every application exception from the server becomes an
     * UnexpectedException.
     */
    public com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile findTaxPayerProfileByRnnBin(java.lang.String arg0, java.lang.String arg1)
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("findTaxPayerProfileByRnnBin", true);
						out.write_value((Serializable)arg0);
						out.write_value((Serializable)arg1);
						in = (InputStream)this._invoke(out);
						com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)in.read_value();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						// No repository id is matched here; the id read from the stream becomes
						// the exception message.
						throw new UnexpectedException(_id);
					} catch (RemarshalException ex) {
						return findTaxPayerProfileByRnnBin(arg0, arg1);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("findTaxPayerProfileByRnnBin", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return findTaxPayerProfileByRnnBin(arg0, arg1);
				}

				try {
					com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__result = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)Util.copyObject(__servant.findTaxPayerProfileByRnnBin(arg0, arg1), this._orb());
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						// With no declared exception, even a checked exception from the servant is
						// wrapped by Util.wrapException.
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Returns a String, which the local path hands back without copying, since a String can't be
     * changed.
     */
    public java.lang.String findTaxPayerBinByRnn(java.lang.String arg0)
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("findTaxPayerBinByRnn", true);
						out.write_value((Serializable)arg0);
						in = (InputStream)this._invoke(out);
						java.lang.String __result = (java.lang.String)in.read_value();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						throw new UnexpectedException(_id);
					} catch (RemarshalException ex) {
						return findTaxPayerBinByRnn(arg0);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("findTaxPayerBinByRnn", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return findTaxPayerBinByRnn(arg0);
				}

				try {
					java.lang.String __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						// The result isn't passed to copyObject, unlike the profile lookups.
						__result = __servant.findTaxPayerBinByRnn(arg0);
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * A getter with no arguments; the Long result may be null on either path.
     */
    public java.lang.Long getTaxPayerProfilesCount()
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						// The operation is sent as _get_taxPayerProfilesCount because
						// getTaxPayerProfilesCount is treated as a read-only property under the
						// Java-to-IDL mapping; the same name is used for the local preinvoke.
						OutputStream out = (OutputStream)this._request("_get_taxPayerProfilesCount", true);
						in = (InputStream)this._invoke(out);
						java.lang.Long __result = (java.lang.Long)in.read_value();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						throw new UnexpectedException(_id);
					} catch (RemarshalException ex) {
						return getTaxPayerProfilesCount();
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("_get_taxPayerProfilesCount", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return getTaxPayerProfilesCount();
				}

				try {
					java.lang.Long __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						// The Long is returned uncopied, since Long objects can't be changed.
						__result = __servant.getTaxPayerProfilesCount();
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * The list is read with read_abstract_interface because List is an interface and may arrive as
     * either an object reference or a value.
     */
    public java.util.List findTaxPayerProfiles()
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("findTaxPayerProfiles", true);
						in = (InputStream)this._invoke(out);
						// The raw List carries no element type, so callers must cast its elements
						// themselves.
						java.util.List __result = (java.util.List)in.read_abstract_interface();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						throw new UnexpectedException(_id);
					} catch (RemarshalException ex) {
						return findTaxPayerProfiles();
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("findTaxPayerProfiles", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return findTaxPayerProfiles();
				}

				try {
					java.util.List __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						// The whole list is copied on the local path so the caller's changes don't
						// reach the servant's list.
						__result = (java.util.List)Util.copyObject(__servant.findTaxPayerProfiles(), this._orb());
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Same list-returning flow as findTaxPayerProfiles, for a different server operation.
     */
    public java.util.List findTaxPayerProfilesWithPathToKeyContainer()
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("findTaxPayerProfilesWithPathToKeyContainer", true);
						in = (InputStream)this._invoke(out);
						java.util.List __result = (java.util.List)in.read_abstract_interface();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						throw new UnexpectedException(_id);
					} catch (RemarshalException ex) {
						return findTaxPayerProfilesWithPathToKeyContainer();
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("findTaxPayerProfilesWithPathToKeyContainer", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return findTaxPayerProfilesWithPathToKeyContainer();
				}

				try {
					java.util.List __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__result = (java.util.List)Util.copyObject(__servant.findTaxPayerProfilesWithPathToKeyContainer(), this._orb());
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * The first of three void operations that send a profile to the server; on success nothing is
     * read from the reply.
     */
    public void saveTaxPayerProfile(com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile arg0) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("saveTaxPayerProfile", true);
						out.write_value((Serializable)arg0);
						// The reply stream is not kept, and in stays null, so _releaseReply in
						// finally gets null on the success path.
						this._invoke(out);
						return;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
						} else {
							throw new UnexpectedException(_id);
						}
					} catch (RemarshalException ex) {
						// After the retry returns, control leaves the catch and the finally
						// without a return, and the method ends, so a successful retry finishes
						// the call.
						saveTaxPayerProfile(arg0);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("saveTaxPayerProfile", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					// The restart through the method itself does the work, so the explicit return
					// stops the local path from running again below.
					saveTaxPayerProfile(arg0);
					return;
				}

				try {
					try {
						// The profile argument is copied before the servant sees it, so changes
						// the servant makes to it don't show up in the caller's object.
						com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile arg0_copy = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)Util.copyObject(arg0, this._orb());
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__servant.saveTaxPayerProfile(arg0_copy);
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					return;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Same flow as saveTaxPayerProfile, including the argument copy on the local path and
     * NoObjectException mapping, for the merge operation.
     */
    public void mergeTaxPayerProfile(com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile arg0) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("mergeTaxPayerProfile", true);
						out.write_value((Serializable)arg0);
						this._invoke(out);
						return;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
						} else {
							throw new UnexpectedException(_id);
						}
					} catch (RemarshalException ex) {
						mergeTaxPayerProfile(arg0);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("mergeTaxPayerProfile", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					mergeTaxPayerProfile(arg0);
					return;
				}

				try {
					try {
						com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile arg0_copy = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)Util.copyObject(arg0, this._orb());
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__servant.mergeTaxPayerProfile(arg0_copy);
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					return;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Same flow as saveTaxPayerProfile for the remove operation; the caller's profile is never
     * touched on the local path, because the servant gets a copy.
     */
    public void removeTaxPayerProfile(com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile arg0) throws com.epam.sono.business.util.exception.business.NoObjectException
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("removeTaxPayerProfile", true);
						out.write_value((Serializable)arg0);
						this._invoke(out);
						return;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)in.read_value();
						} else {
							throw new UnexpectedException(_id);
						}
					} catch (RemarshalException ex) {
						removeTaxPayerProfile(arg0);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("removeTaxPayerProfile", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					removeTaxPayerProfile(arg0);
					return;
				}

				try {
					try {
						com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile arg0_copy = (com.epam.sono.business.entity.tax.payer.profile.TaxPayerProfile)Util.copyObject(arg0, this._orb());
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__servant.removeTaxPayerProfile(arg0_copy);
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						if (exCopy instanceof com.epam.sono.business.util.exception.business.NoObjectException) {
							throw (com.epam.sono.business.util.exception.business.NoObjectException)exCopy;
						}
						throw Util.wrapException(exCopy);
					}
					return;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * The stream variable is typed with the base CORBA InputStream here, which is enough because
     * only read_boolean and read_string are used.
     */
    public boolean isTaxPayerProfileForRnnExist(java.lang.String arg0)
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA.portable.InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("isTaxPayerProfileForRnnExist", true);
						out.write_value((Serializable)arg0);
						in = (InputStream)this._invoke(out);
						// A primitive boolean is read directly rather than as a value, so it can't
						// be null.
						boolean __result = in.read_boolean();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						throw new UnexpectedException(_id);
					} catch (RemarshalException ex) {
						return isTaxPayerProfileForRnnExist(arg0);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("isTaxPayerProfileForRnnExist", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return isTaxPayerProfileForRnnExist(arg0);
				}

				try {
					// Starts as false, but that value is never returned, because a thrown servant
					// exception leaves the method first.
					boolean __result = false;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__result = __servant.isTaxPayerProfileForRnnExist(arg0);
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Same boolean check as the RNN variant for the IIN/BIN argument, with no declared exceptions.
     */
    public boolean isTaxPayerProfileForIinBinExist(java.lang.String arg0)
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					org.omg.CORBA.portable.InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("isTaxPayerProfileForIinBinExist", true);
						out.write_value((Serializable)arg0);
						in = (InputStream)this._invoke(out);
						boolean __result = in.read_boolean();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						throw new UnexpectedException(_id);
					} catch (RemarshalException ex) {
						return isTaxPayerProfileForIinBinExist(arg0);
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("isTaxPayerProfileForIinBinExist", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return isTaxPayerProfileForIinBinExist(arg0);
				}

				try {
					boolean __result = false;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__result = __servant.isTaxPayerProfileForIinBinExist(arg0);
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

    /**
     * Returns a raw List read as an abstract interface on the remote path, and a copied list on
     * the local path.
     */
    public java.util.List findTaxPayerRnnList()
    {
		try {
			if (!Util.isLocal(this)) {
				try {
					InputStream in = null;
					try {
						OutputStream out = (OutputStream)this._request("findTaxPayerRnnList", true);
						in = (InputStream)this._invoke(out);
						java.util.List __result = (java.util.List)in.read_abstract_interface();
						return __result;
					} catch (ApplicationException ex) {
						in = (InputStream)ex.getInputStream();
						String _id = in.read_string();
						throw new UnexpectedException(_id);
					} catch (RemarshalException ex) {
						return findTaxPayerRnnList();
					} finally {
						this._releaseReply(in);
					}
				} catch (SystemException ex) {
					throw Util.mapSystemException(ex);
				}
			} else {
				ServantObject so = this._servant_preinvoke("findTaxPayerRnnList", _TaxPayerProfileFacadeRemote_Stub.classForName("com.epam.sono.facade.api.TaxPayerProfileFacade"));
				if (so == null) {
					return findTaxPayerRnnList();
				}

				try {
					java.util.List __result = null;
					try {
						TaxPayerProfileFacade __servant = (TaxPayerProfileFacade)so.servant;
						__result = (java.util.List)Util.copyObject(__servant.findTaxPayerRnnList(), this._orb());
					} catch (Throwable ex) {
						Throwable exCopy = (Throwable)Util.copyObject(ex, this._orb());
						throw Util.wrapException(exCopy);
					}
					return __result;
				} finally {
					this._servant_postinvoke(so);
				}
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
    }

	// Rethrows checked exceptions (e.g. RemoteException) that the remote interface does not declare.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets the compiler accept throwing any throwable here, while at run
		// time the original object is thrown unchanged; the declared RuntimeException return type
		// only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}

}
