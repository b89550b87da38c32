package com.epam.sono.facade.ejb.api.remote;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.TradingDay;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.facade.api.AdministrationFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.UnexpectedException;
import java.util.List;
import java.util.Set;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

/**
 * Client stub for AdministrationFacadeRemote. Every method either sends an IIOP request or calls a
 * servant in the same ORB directly, copying values across the ORB where the method passes objects.
 */
public class _AdministrationFacadeRemote_Stub
	extends Stub 
	implements AdministrationFacadeRemote, Remote
{

	public AccountLite findAccountByLogin(String login)
	{
		try {
			// The loop repeats the whole call when the ORB asks for a remarshal or when the
			// collocated servant is no longer available, so each pass re-checks whether the target
			// is local.
			while(true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream)((ObjectImpl)this)._request("findAccountByLogin", true); 
							$out.write_value((Serializable)login);
							$in = (InputStream)((ObjectImpl)this)._invoke($out);
							AccountLite $result = (AccountLite)$in.read_value();
							return ($result);
						} catch(ApplicationException $ex) {
							// An ApplicationException carries a user exception whose repository id
							// comes first in the reply stream.
							$in = (InputStream)$ex.getInputStream();
							String _id = $in.read_string();
							// This method declares no checked exceptions, so any user exception id
							// reaches the caller only as an UnexpectedException.
							throw new UnexpectedException(_id);
						} catch(RemarshalException $rm) {
							continue;
						}
					} catch(SystemException ex) {
						// CORBA system exceptions are turned into their RMI equivalents before
						// leaving the stub.
						throw Util.mapSystemException(ex);
					} finally {
						((ObjectImpl)this)._releaseReply($in);
					}
				}
				// Collocated servant: call it directly, copying values across the ORB
				ServantObject $so = ((ObjectImpl)this)._servant_preinvoke("findAccountByLogin",
						class$("com.epam.sono.facade.api.AdministrationFacade"));
				// A null ServantObject means the servant cannot be reached locally, so the call is
				// retried and may go through the remote path.
				if ($so == null) {
					continue;
				}
				try {
					AdministrationFacade servantSub = (AdministrationFacade)$so.servant;
					// The result is copied so the caller never shares objects with the servant,
					// keeping the same pass-by-value behaviour as a remote call.
					AccountLite result = (AccountLite)Util.copyObject(servantSub.findAccountByLogin(login), ((ObjectImpl)this)._orb());
					return result;
				} catch(Throwable ex) {
					Throwable ex_copy = (Throwable)Util.copyObject(ex, ((ObjectImpl)this)._orb());
					throw Util.wrapException(ex_copy);
				} finally {
					((ObjectImpl)this)._servant_postinvoke($so);
				}
			}
		} catch(Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Set findAccountFunctionsCodes(Long accountId)
	{
		try {
			while(true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream)((ObjectImpl)this)._request("findAccountFunctionsCodes", true); 
							$out.write_value((Serializable)accountId);
							$in = (InputStream)((ObjectImpl)this)._invoke($out);
							// Set is an interface, so it is read as an abstract interface rather
							// than as a value type.
							Set $result = (Set)$in.read_abstract_interface();
							return ($result);
						} catch(ApplicationException $ex) {
							$in = (InputStream)$ex.getInputStream();
							String _id = $in.read_string();
							throw new UnexpectedException(_id);
						} catch(RemarshalException $rm) {
							continue;
						}
					} catch(SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						((ObjectImpl)this)._releaseReply($in);
					}
				}
				// Collocated servant: call it directly, copying values across the ORB
				ServantObject $so = ((ObjectImpl)this)._servant_preinvoke("findAccountFunctionsCodes",
						class$("com.epam.sono.facade.api.AdministrationFacade"));
				if ($so == null) {
					continue;
				}
				try {
					AdministrationFacade servantSub = (AdministrationFacade)$so.servant;
					Set result = (Set)Util.copyObject(servantSub.findAccountFunctionsCodes(accountId), ((ObjectImpl)this)._orb());
					return result;
				} catch(Throwable ex) {
					Throwable ex_copy = (Throwable)Util.copyObject(ex, ((ObjectImpl)this)._orb());
					throw Util.wrapException(ex_copy);
				} finally {
					((ObjectImpl)this)._servant_postinvoke($so);
				}
			}
		} catch(Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public List findTradingDays()
	{
		try {
			while(true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream)((ObjectImpl)this)._request("findTradingDays", true); 
							$in = (InputStream)((ObjectImpl)this)._invoke($out);
							List $result = (List)$in.read_abstract_interface();
							return ($result);
						} catch(ApplicationException $ex) {
							$in = (InputStream)$ex.getInputStream();
							String _id = $in.read_string();
							throw new UnexpectedException(_id);
						} catch(RemarshalException $rm) {
							continue;
						}
					} catch(SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						((ObjectImpl)this)._releaseReply($in);
					}
				}
				// Collocated servant: call it directly, copying values across the ORB
				ServantObject $so = ((ObjectImpl)this)._servant_preinvoke("findTradingDays",
						class$("com.epam.sono.facade.api.AdministrationFacade"));
				if ($so == null) {
					continue;
				}
				try {
					AdministrationFacade servantSub = (AdministrationFacade)$so.servant;
					List result = (List)Util.copyObject(servantSub.findTradingDays(), ((ObjectImpl)this)._orb());
					return result;
				} catch(Throwable ex) {
					Throwable ex_copy = (Throwable)Util.copyObject(ex, ((ObjectImpl)this)._orb());
					throw Util.wrapException(ex_copy);
				} finally {
					((ObjectImpl)this)._servant_postinvoke($so);
				}
			}
		} catch(Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void updateTradingDay(TradingDay day) throws NoObjectException
	{
		try {
			while(true) {
				if (!Util.isLocal(this)) {
					InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream)((ObjectImpl)this)._request("updateTradingDay", true); 
							$out.write_value((Serializable)day);
							((ObjectImpl)this)._invoke($out);
							return;
						} catch(ApplicationException $ex) {
							$in = (InputStream)$ex.getInputStream();
							String _id = $in.read_string();
							// This repository id must match exactly the one the server writes for
							// NoObjectException; any other id falls through to
							// UnexpectedException.
							if (_id.equals("IDL:com/epam/sono/business/util/exception/business/NoObjectEx:1.0")) {
								throw (NoObjectException)$in.read_value();
							} else {
								throw new UnexpectedException(_id);
							}
						} catch(RemarshalException $rm) {
							continue;
						}
					} catch(SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						((ObjectImpl)this)._releaseReply($in);
					}
				}
				// Collocated servant: call it directly, copying values across the ORB
				ServantObject $so = ((ObjectImpl)this)._servant_preinvoke("updateTradingDay",
						class$("com.epam.sono.facade.api.AdministrationFacade"));
				if ($so == null) {
					continue;
				}
				try {
					AdministrationFacade servantSub = (AdministrationFacade)$so.servant;
					// The argument is copied before the call so the servant cannot change the
					// caller's TradingDay in place.
					TradingDay true_arg0 = (TradingDay)Util.copyObject(day, ((ObjectImpl)this)._orb());
					servantSub.updateTradingDay(true_arg0);
					return;
				} catch(Throwable ex) {
					Object ex_copy = Util.copyObject(ex, ((ObjectImpl)this)._orb());
					// Only the declared NoObjectException is rethrown as is; every other exception
					// is wrapped.
					if(ex_copy instanceof NoObjectException) throw (NoObjectException)ex_copy;
					throw Util.wrapException((Throwable)ex_copy);
				} finally {
					((ObjectImpl)this)._servant_postinvoke($so);
				}
			}
		} catch(Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public int updateAllTradingDays()
	{
		try {
			while(true) {
				if (!Util.isLocal(this)) {
					org.omg.CORBA.portable.InputStream $in = null;
					try {
						try {
							OutputStream $out = (OutputStream)((ObjectImpl)this)._request("updateAllTradingDays", true); 
							$in = (InputStream)((ObjectImpl)this)._invoke($out);
							// An IDL long is 32 bits wide, which matches the Java int that the
							// method returns.
							int $result = $in.read_long();
							return ($result);
						} catch(ApplicationException $ex) {
							$in = (InputStream)$ex.getInputStream();
							String _id = $in.read_string();
							throw new UnexpectedException(_id);
						} catch(RemarshalException $rm) {
							continue;
						}
					} catch(SystemException ex) {
						throw Util.mapSystemException(ex);
					} finally {
						((ObjectImpl)this)._releaseReply($in);
					}
				}
				// Collocated servant: call it directly
				ServantObject $so = ((ObjectImpl)this)._servant_preinvoke("updateAllTradingDays",
						class$("com.epam.sono.facade.api.AdministrationFacade"));
				if ($so == null) {
					continue;
				}
				try {
					AdministrationFacade servantSub = (AdministrationFacade)$so.servant;
					// A primitive int result needs no copy across the ORB, unlike the object
					// results of the other methods.
					int result = servantSub.updateAllTradingDays();
					return result;
				} catch(Throwable ex) {
					Throwable ex_copy = (Throwable)Util.copyObject(ex, ((ObjectImpl)this)._orb());
					throw Util.wrapException(ex_copy);
				} finally {
					((ObjectImpl)this)._servant_postinvoke($so);
				}
			}
		} catch(Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

}
