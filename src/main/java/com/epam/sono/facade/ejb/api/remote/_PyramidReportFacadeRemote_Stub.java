/*
 * Forwards each PyramidReportFacade call either over IIOP to a remote servant or, when the servant
 * lives in the same ORB, straight to the servant object. Every facade method first asks
 * Util.isLocal. The remote path writes the arguments in declaration order into a request named
 * after the IDL operation, invokes it and reads the result, building a fresh request whenever the
 * ORB asks for a remarshal. The local path gets the servant from _servant_preinvoke, copies
 * arguments (other than Long and String values), results and thrown exceptions through the ORB so
 * calls keep by-value behaviour, and releases the servant with _servant_postinvoke in a finally
 * block. Failures become RMI exceptions and leave through rethrow, because the facade signatures
 * declare no RemoteException.
 */
package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.registration.vat.dto.CreateBatchPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreatePyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.CreateReasonedPyramidReportDto;
import com.epam.sono.business.entity.registration.vat.dto.ExtendedInvoiceSearchParametersDto;
import com.epam.sono.business.entity.registration.vat.dto.InvoiceTwoDto;
import com.epam.sono.business.entity.registration.vat.dto.PyramidReportDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.CustomerPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.PackedObjectsDto;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReasonAttachment;
import com.epam.sono.business.entity.registration.vat.repayment.report.PyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.SupplierPyramidReport;
import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportStatus;
import com.epam.sono.business.util.exception.business.PyramidReasonException;
import com.epam.sono.facade.api.PyramidReportFacade;

import java.io.Serializable;
import java.rmi.Remote;
import java.util.Date;
import java.util.List;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.OutputStream;

// RMI-IIOP stub for the remote object of type com/epam/sono/facade/ejb/api/remote/PyramidReportFacadeRemote
public class _PyramidReportFacadeRemote_Stub
extends Stub
implements PyramidReportFacadeRemote, Remote {

	/**
	 * Repository IDs that _ids() reports to the ORB as the interfaces this reference supports. The
	 * first entry is the remote interface itself and the second is PyramidReportFacade, so a type
	 * check against either one matches.
	 */
	private static final String _type_ids[] =
	{ "RMI:com.epam.sono.facade.ejb.api.remote.PyramidReportFacadeRemote:0000000000000000", "RMI:com.epam.sono.facade.api.PyramidReportFacade:0000000000000000", };

	/**
	 * Returns the static array itself, which every instance of this stub shares, so callers must
	 * treat it as read-only.
	 */
	public String[] _ids(){
		return _type_ids;
	}

	/**
	 * Resolves the interface type handed to _servant_preinvoke in each local path. A missing class
	 * becomes NoClassDefFoundError, an unchecked Error, so it needs no throws clause and is passed
	 * on unchanged by the outer catch of the calling method.
	 */
	static java.lang.Class loadClass(final java.lang.String className) {
		try {
			return java.lang.Class.forName(className);
		}
		catch (final java.lang.ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Sends a list to the facade's one-argument lookup and returns the list it produces. The
	 * two-branch shape explained in this method is repeated by every facade method that follows.
	 */
	public List findPyramidReports(List list) {
		try {
			// One-element holder for the return value. The local branch fills it inside try and
			// reads it only after the finally block has released the servant.
			final List result[] = new List[1];
			// Util.isLocal is true only when the delegate reports a servant in this same ORB;
			// otherwise the call goes out over the wire.
			if (!Util.isLocal(this)) {
				// The loop exists only for RemarshalException, whose empty catch lets control come
				// back here and build a new request. Every other outcome returns or throws, which
				// ends the loop.
				while (true) {
					InputStream in = null;
					try {
						// The operation name must match the one the server dispatches on.
						// findPyramidReports is overloaded, so its IIOP name carries the mangled
						// parameter type java_util_List to tell the two overloads apart. The true
						// flag asks for a reply.
						final OutputStream out = (OutputStream) this._request("findPyramidReports__java_util_List",
								true);
						// List is an interface type, so it is written as an abstract interface,
						// which can carry either an object reference or a serialized value.
						Util.writeAbstractObject(out, list);
						in = (InputStream) this._invoke(out);
						// The result is read the same way the argument was written, as an abstract
						// interface, and then cast to List.
						result[0] = (List) in.read_abstract_interface();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						// An exception reply starts with the exception's repository ID. This
						// method declares no checked exception, so whatever the ID is, it is
						// reported as UnexpectedException with the ID as the message.
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							// A system exception raised while reading the exception reply is
							// turned into its matching RemoteException subtype.
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						// ORB and transport failures, such as a COMM_FAILURE, are mapped to a
						// RemoteException subtype. The outer catch then passes that on unchanged.
						throw Util.mapSystemException(ex);
					}
					finally {
						// Runs on every exit from a pass, including the one that retries. in is
						// still null when no reply stream was obtained, for example when _request
						// or _invoke itself threw.
						this._releaseReply(in);
					}
				}
			}
			else {
				// Asks the ORB for the local servant of this operation, typed as
				// PyramidReportFacade. A null result means the ORB will not dispatch this call
				// locally.
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke(
						"findPyramidReports__java_util_List", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					// Calling itself runs Util.isLocal again, so a reference that no longer
					// resolves locally falls through to the remote branch.
					return this.findPyramidReports(list);
				}
				try {
					// The argument is copied through the ORB so the servant works on its own
					// instance, as it would after a real remote call. Changes the servant makes to
					// the list never reach the caller's list.
					final List listCopy = (List) Util.copyObject(list, this._orb());
					// The result is copied back as well, so the caller cannot alias state that the
					// servant keeps.
					result[0] = (List) Util.copyObject(((PyramidReportFacade) so.servant).findPyramidReports(listCopy),
							this._orb());
				}
				catch (final Throwable ex) {
					// The exception is copied for the same reason. wrapException then turns it
					// into the form an RMI client sees for an exception thrown by an
					// implementation.
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					// Pairs with _servant_preinvoke on both normal and exceptional exits; without
					// it the servant would stay held after the call.
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			// RemoteException and its subtypes are checked exceptions that no facade signature
			// declares. This catch sends them, and everything else thrown here, through rethrow
			// without wrapping.
			throw rethrow(undeclared);
		}
	}

	/**
	 * Overload that also sends a language setting. Its wire name differs from the one-argument
	 * overload only by the added mangled parameter type.
	 */
	public List findPyramidReports(List list, com.epam.sono.business.entity.security.setting.SettingLangTypeEnum langType) {
		try {
			final List result[] = new List[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						// Both overloads share the Java name findPyramidReports, so only these
						// suffixes let the server choose the right method.
						final OutputStream out = (OutputStream) this._request("findPyramidReports__java_util_List__com_epam_sono_business_entity_security_setting_SettingLangTypeEnum", true);
						Util.writeAbstractObject(out, list);
						// The enum is written as a serialized value after the list. The server
						// reads the arguments in this same order, so swapping these two writes
						// would break decoding.
						out.write_value((Serializable) langType);
						in = (InputStream) this._invoke(out);
						result[0] = (List) in.read_abstract_interface();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke(
						"findPyramidReports__java_util_List__com_epam_sono_business_entity_security_setting_SettingLangTypeEnum", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					// Re-entering the same overload re-checks locality, exactly as in the
					// one-argument version.
					return this.findPyramidReports(list, langType);
				}
				try {
					// Both arguments are copied in one copyObjects call, so if they shared any
					// object, their copies would still share it. Two separate copyObject calls
					// would not keep that sharing.
					final Object argsCopy[] = (Object[]) Util.copyObjects(
							new Object[] { list, langType }, this._orb());
					final List listCopy = (List) argsCopy[0];
					final com.epam.sono.business.entity.security.setting.SettingLangTypeEnum langTypeCopy = (com.epam.sono.business.entity.security.setting.SettingLangTypeEnum) argsCopy[1];
					// The servant receives only the copies, and its returned list is copied again
					// before it reaches the caller.
					result[0] = (List) Util.copyObject(((PyramidReportFacade) so.servant).findPyramidReports(listCopy,
							langTypeCopy), this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends a search-parameter DTO and returns the matching list. The method is not overloaded, so
	 * its IIOP operation name is just the bare method name.
	 */
	public List findReportsByParameters(com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto searchParams) {
		try {
			final List result[] = new List[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("findReportsByParameters", true);
						// Precondition: the DTO's runtime class must implement Serializable.
						// Otherwise this cast throws ClassCastException, which the outer catch
						// passes on unchanged.
						out.write_value((Serializable) searchParams);
						in = (InputStream) this._invoke(out);
						result[0] = (List) in.read_abstract_interface();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke(
						"findReportsByParameters", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					// Retries through the full method, so the locality check and branch choice
					// happen again.
					return this.findReportsByParameters(searchParams);
				}
				try {
					// The DTO is copied before dispatch, so the servant cannot change the caller's
					// search parameters.
					final com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto searchParamsCopy = (com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto) Util.copyObject(
							searchParams, this._orb());
					// The returned list is copied through the ORB just as a remote reply would be
					// rebuilt.
					result[0] = (List) Util.copyObject(((PyramidReportFacade) so.servant).findReportsByParameters(searchParamsCopy),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Asks the facade for a count derived from the same kind of search DTO that
	 * findReportsByParameters takes, and returns it as an int.
	 */
	public int getTotalRowsCount(com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto searchParams) {
		try {
			final int result[] = new int[1];
			if (!Util.isLocal(this)) {
				while (true) {
					org.omg.CORBA.portable.InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("getTotalRowsCount", true);
						// The search DTO travels as a serialized value, the same as in
						// findReportsByParameters.
						out.write_value((Serializable) searchParams);
						in = (InputStream) this._invoke(out);
						// An IDL long is 32 bits, the same width as a Java int, so read_long is
						// the matching read. A count of 250 arrives as a four-byte integer holding
						// 250.
						result[0] = in.read_long();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("getTotalRowsCount", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					// A null servant sends control back through the locality check.
					return this.getTotalRowsCount(searchParams);
				}
				try {
					// Only the DTO argument needs copying here.
					final com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto searchParamsCopy = (com.epam.sono.business.entity.registration.vat.dto.PyramidReportSearchParamDto) Util.copyObject(
							searchParams, this._orb());
					// The int result is a primitive, so it is returned without an ORB copy.
					result[0] = ((PyramidReportFacade) so.servant).getTotalRowsCount(searchParamsCopy);
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Loads one reason attachment by its id and returns it.
	 */
	public PyramidReasonAttachment findAttachment(Long attachmentId) {
		try {
			final PyramidReasonAttachment result[] = new PyramidReasonAttachment[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("findAttachment", true);
						// The boxed Long id is written as a serialized value, not as a primitive
						// IDL long.
						out.write_value((Serializable) attachmentId);
						in = (InputStream) this._invoke(out);
						// read_value rebuilds the attachment from its serialized form, and the
						// cast fixes it to the declared return type.
						result[0] = ((PyramidReasonAttachment) in.read_value());
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("findAttachment",
						_PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					// Re-enters the method when the ORB declines local dispatch.
					return this.findAttachment(attachmentId);
				}
				try {
					// The Long id is passed uncopied, because Long is immutable and sharing it
					// cannot expose the caller to changes. Only the returned attachment is copied.
					result[0] = (PyramidReasonAttachment) Util.copyObject(((PyramidReportFacade) so.servant).findAttachment(attachmentId),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Loads a supplier-side pyramid report by id.
	 */
	public SupplierPyramidReport findSupplierReport(Long reportId) {
		try {
			final SupplierPyramidReport result[] = new SupplierPyramidReport[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("findSupplierReport", true);
						// The id travels as a serialized Long value.
						out.write_value((Serializable) reportId);
						in = (InputStream) this._invoke(out);
						// The reply body is read as a value and cast to SupplierPyramidReport.
						result[0] = ((SupplierPyramidReport) in.read_value());
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("findSupplierReport",
						_PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.findSupplierReport(reportId);
				}
				try {
					// The immutable id goes to the servant as is, and the report it returns is
					// copied before it is handed back.
					result[0] = (SupplierPyramidReport) Util.copyObject(((PyramidReportFacade) so.servant).findSupplierReport(reportId),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Loads a single pyramid report by id. Its body follows the same path as findSupplierReport,
	 * differing only in the operation name and the result type.
	 */
	public PyramidReport findOneReport(Long reportId) {
		try {
			final PyramidReport result[] = new PyramidReport[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("findOneReport", true);
						// The id is written as a serialized Long value.
						out.write_value((Serializable) reportId);
						in = (InputStream) this._invoke(out);
						// The result is read as a value and cast to PyramidReport.
						result[0] = ((PyramidReport) in.read_value());
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("findOneReport",
						_PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.findOneReport(reportId);
				}
				try {
					// Only the returned report is copied; the Long argument is immutable.
					result[0] = (PyramidReport) Util.copyObject(((PyramidReportFacade) so.servant).findOneReport(reportId),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Loads a customer-side pyramid report by id.
	 */
	public CustomerPyramidReport findCustomerReport(Long reportId) {
		try {
			final CustomerPyramidReport result[] = new CustomerPyramidReport[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("findCustomerReport", true);
						// The id goes out as a serialized Long value.
						out.write_value((Serializable) reportId);
						in = (InputStream) this._invoke(out);
						// The reply is read as a value and cast to CustomerPyramidReport.
						result[0] = ((CustomerPyramidReport) in.read_value());
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("findCustomerReport",
						_PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.findCustomerReport(reportId);
				}
				try {
					// The id is shared with the servant unchanged, and the report it returns is
					// copied.
					result[0] = (CustomerPyramidReport) Util.copyObject(((PyramidReportFacade) so.servant).findCustomerReport(reportId),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends one string to the facade and returns the list of invoices it produces.
	 */
	public List findInvoices(String value) {
		try {
			final List result[] = new List[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("findInvoices", true);
						// A Java String passed by value is written as a serialized value, which
						// IIOP maps to a wide-string value box.
						out.write_value((Serializable) value);
						in = (InputStream) this._invoke(out);
						// List results always come back as abstract interfaces, the same as the
						// other list-returning methods.
						result[0] = (List) in.read_abstract_interface();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke(
						"findInvoices", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.findInvoices(value);
				}
				try {
					// String is immutable, so value reaches the servant uncopied. The returned
					// list is copied.
					result[0] = (List) Util.copyObject(((PyramidReportFacade) so.servant).findInvoices(value),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Five-argument overload returning an InvoiceTwoDto. The three strings, the attachment type
	 * and the date interval all go to the facade unchanged in order.
	 */
	public com.epam.sono.business.entity.registration.vat.dto.InvoiceTwoDto findInvoices2009(java.lang.String first, java.lang.String second, java.lang.String third, com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type type, com.epam.sono.business.util.DateInterval interval) {
		try {
			final InvoiceTwoDto result[] = new InvoiceTwoDto[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						// Because findInvoices2009 is overloaded, every parameter type is mangled
						// into the name. Each Java String parameter shows up as
						// CORBA_WStringValue, the IDL type a String passed by value maps to.
						final OutputStream out = (OutputStream) this._request("findInvoices2009__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue__com_epam_sono_business_entity_registration_vat_repayment_report_enums_Attachment2009Type__com_epam_sono_business_util_DateInterval", true);
						// The five arguments are written strictly in declaration order, and the
						// server reads them back in that order.
						out.write_value((Serializable) first);
						out.write_value((Serializable) second);
						out.write_value((Serializable) third);
						out.write_value((Serializable) type);
						out.write_value((Serializable) interval);
						in = (InputStream) this._invoke(out);
						// The DTO reply is read as a value and cast to InvoiceTwoDto.
						result[0] = ((InvoiceTwoDto) in.read_value());
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				// The same mangled name is used to ask for the local servant, so both branches
				// name the same operation.
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("findInvoices2009__CORBA_WStringValue__CORBA_WStringValue__CORBA_WStringValue__com_epam_sono_business_entity_registration_vat_repayment_report_enums_Attachment2009Type__com_epam_sono_business_util_DateInterval", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.findInvoices2009(first, second, third, type, interval);
				}
				try {
					// Only type and interval go through copyObjects, and they are copied together
					// so any sharing between them survives. The three Strings are immutable and
					// are passed to the servant as they are.
					final Object argsCopy[] = (Object[]) Util.copyObjects(
							new Object[] { type, interval }, this._orb());
					final com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type typeCopy = (com.epam.sono.business.entity.registration.vat.repayment.report.enums.Attachment2009Type) argsCopy[0];
					final com.epam.sono.business.util.DateInterval intervalCopy = (com.epam.sono.business.util.DateInterval) argsCopy[1];
					// The servant's DTO result is copied before it is returned.
					result[0] = (InvoiceTwoDto) Util.copyObject(((PyramidReportFacade) so.servant).findInvoices2009(first, second, third, typeCopy, intervalCopy),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Overload that takes a single find DTO in place of the five separate arguments.
	 */
	public com.epam.sono.business.entity.registration.vat.dto.InvoiceTwoDto findInvoices2009(com.epam.sono.business.entity.registration.vat.dto.PyramidInvoiceFindDto findDto) {
		try {
			final InvoiceTwoDto result[] = new InvoiceTwoDto[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						// Its name carries the mangled DTO type, so it cannot be mistaken for the
						// five-argument overload.
						final OutputStream out = (OutputStream) this._request("findInvoices2009__com_epam_sono_business_entity_registration_vat_dto_PyramidInvoiceFindDto", true);
						out.write_value((Serializable) findDto);
						in = (InputStream) this._invoke(out);
						// The result is read as a serialized InvoiceTwoDto value.
						result[0] = ((InvoiceTwoDto) in.read_value());
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("findInvoices2009__com_epam_sono_business_entity_registration_vat_dto_PyramidInvoiceFindDto", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.findInvoices2009(findDto);
				}
				try {
					// The find DTO is copied so the servant cannot change the caller's instance.
					final com.epam.sono.business.entity.registration.vat.dto.PyramidInvoiceFindDto findDtoCopy = (com.epam.sono.business.entity.registration.vat.dto.PyramidInvoiceFindDto) Util.copyObject(
							findDto, this._orb());
					// The result is copied through the ORB before it is handed back.
					result[0] = (InvoiceTwoDto) Util.copyObject(
							((PyramidReportFacade) so.servant).findInvoices2009(findDtoCopy), this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends a report id and a new status and returns the int the facade yields.
	 */
	public int updateReportStatus(Long reportId, PyramidReportStatus status) {
		try {
			final int result[] = new int[1];
			if (!Util.isLocal(this)) {
				while (true) {
					org.omg.CORBA.portable.InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("updateReportStatus", true);
						// The id is written first and the status second, matching the parameter
						// order the server expects.
						out.write_value((Serializable) reportId);
						out.write_value((Serializable) status);
						in = (InputStream) this._invoke(out);
						// The int result arrives as an IDL long, a 32-bit value.
						result[0] = in.read_long();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("updateReportStatus", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.updateReportStatus(reportId, status);
				}
				try {
					// The status enum is copied, but the immutable Long id is not. The int result
					// is a primitive and needs no copy.
					final PyramidReportStatus statusCopy = (PyramidReportStatus) Util.copyObject(status, this._orb());
					result[0] = ((PyramidReportFacade) so.servant).updateReportStatus(reportId, statusCopy);
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Deletes the report with the given id and returns the facade's int result.
	 */
	public int deleteReport(Long reportId) {
		try {
			final int result[] = new int[1];
			if (!Util.isLocal(this)) {
				while (true) {
					org.omg.CORBA.portable.InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("deleteReport", true);
						// The only argument is the id, written as a serialized Long value.
						out.write_value((Serializable) reportId);
						in = (InputStream) this._invoke(out);
						// The int reply is read with read_long, because both are 32 bits wide.
						result[0] = in.read_long();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("deleteReport", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.deleteReport(reportId);
				}
				try {
					// Neither the Long argument nor the primitive result needs an ORB copy, so the
					// servant is called directly.
					result[0] = ((PyramidReportFacade) so.servant).deleteReport(reportId);
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Marks one supplier record as processed and returns the facade's int result.
	 */
	public int markSupplierPyramidRecordAsProcessed(Long recordId) {
		try {
			final int result[] = new int[1];
			if (!Util.isLocal(this)) {
				while (true) {
					org.omg.CORBA.portable.InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("markSupplierPyramidRecordAsProcessed", true);
						// The record id travels as a serialized Long value.
						out.write_value((Serializable) recordId);
						in = (InputStream) this._invoke(out);
						// The result is read as a 32-bit IDL long.
						result[0] = in.read_long();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("markSupplierPyramidRecordAsProcessed", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.markSupplierPyramidRecordAsProcessed(recordId);
				}
				try {
					// As in deleteReport, the servant is called with the original Long and no
					// copying happens.
					result[0] = ((PyramidReportFacade) so.servant).markSupplierPyramidRecordAsProcessed(recordId);
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * First of three createPyramidReportJournalRecord overloads. This one takes a plain creation
	 * DTO and returns the created report.
	 */
	public PyramidReport createPyramidReportJournalRecord(CreatePyramidReportDto dto) {
		try {
			final PyramidReport result[] = new PyramidReport[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						// The three overloads differ on the wire only by this mangled DTO type
						// suffix.
						final OutputStream out = (OutputStream) this._request("createPyramidReportJournalRecord__com_epam_sono_business_entity_registration_vat_dto_CreatePyramidReportDto", true);
						// The creation DTO is sent as a serialized value.
						out.write_value((Serializable) dto);
						in = (InputStream) this._invoke(out);
						// The created report comes back as a serialized value.
						result[0] = ((PyramidReport) in.read_value());
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("createPyramidReportJournalRecord__com_epam_sono_business_entity_registration_vat_dto_CreatePyramidReportDto", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.createPyramidReportJournalRecord(dto);
				}
				try {
					// The DTO is copied before the servant sees it, and the returned report is
					// copied after.
					final CreatePyramidReportDto dtoCopy = (CreatePyramidReportDto) Util.copyObject(dto, this._orb());
					result[0] = (PyramidReport) Util.copyObject(
							((PyramidReportFacade) so.servant).createPyramidReportJournalRecord(dtoCopy),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Overload for a reasoned creation DTO. It declares the checked PyramidReasonException and
	 * lets it reach the caller as that type on both paths.
	 */
	public PyramidReport createPyramidReportJournalRecord(CreateReasonedPyramidReportDto dto) throws PyramidReasonException {
		try {
			final PyramidReport result[] = new PyramidReport[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						// Its suffix names CreateReasonedPyramidReportDto, which keeps it apart
						// from the other two overloads.
						final OutputStream out = (OutputStream) this._request("createPyramidReportJournalRecord__com_epam_sono_business_entity_registration_vat_dto_CreateReasonedPyramidReportDto", true);
						out.write_value((Serializable) dto);
						in = (InputStream) this._invoke(out);
						result[0] = ((PyramidReport) in.read_value());
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							// The repository ID at the head of the exception reply decides how the
							// exception is rebuilt.
							final String id = in.read_string();
							// Only a reply whose ID equals this exact string is read back as
							// PyramidReasonException. Any other ID still becomes
							// UnexpectedException.
							if (id.equals("IDL:com/epam/sono/business/util/exception/business/PyramidReasonEx:1.0")) {
								// The exception's state follows the ID as a serialized value, and
								// it is thrown with its declared checked type.
								throw (PyramidReasonException) in.read_value();
							}
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("createPyramidReportJournalRecord__com_epam_sono_business_entity_registration_vat_dto_CreateReasonedPyramidReportDto", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.createPyramidReportJournalRecord(dto);
				}
				try {
					// The reasoned DTO is copied before dispatch.
					final CreateReasonedPyramidReportDto dtoCopy = (CreateReasonedPyramidReportDto) Util.copyObject(dto, this._orb());
					result[0] = (PyramidReport) Util.copyObject(
							((PyramidReportFacade) so.servant).createPyramidReportJournalRecord(dtoCopy),
							this._orb());
				}
				catch (final Throwable ex) {
					// The exception is copied before it is inspected, so the caller never gets the
					// servant's own exception instance.
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					// A declared PyramidReasonException is rethrown as is so callers can catch it
					// by type. Anything else goes through wrapException.
					if (exCopy instanceof PyramidReasonException) {
						throw (PyramidReasonException) exCopy;
					}
					else {
						throw Util.wrapException(exCopy);
					}
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			// PyramidReasonException also passes through this catch and rethrow, and it arrives
			// unchanged as the checked type the signature declares.
			throw rethrow(undeclared);
		}
	}

	/**
	 * Batch overload. It returns a list of created records and handles PyramidReasonException the
	 * same way as the reasoned overload.
	 */
	public List createPyramidReportJournalRecord(CreateBatchPyramidReportDto dto) throws PyramidReasonException {
		try {
			final List result[] = new List[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						// The suffix names CreateBatchPyramidReportDto.
						final OutputStream out = (OutputStream) this._request("createPyramidReportJournalRecord__com_epam_sono_business_entity_registration_vat_dto_CreateBatchPyramidReportDto", true);
						out.write_value((Serializable) dto);
						in = (InputStream) this._invoke(out);
						// Unlike its siblings, this overload returns a List, so the result is read
						// as an abstract interface.
						result[0] = (List) in.read_abstract_interface();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							// The same exact repository ID check as in the reasoned overload
							// decides whether the checked exception is rebuilt.
							if (id.equals("IDL:com/epam/sono/business/util/exception/business/PyramidReasonEx:1.0")) {
								throw (PyramidReasonException) in.read_value();
							}
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("createPyramidReportJournalRecord__com_epam_sono_business_entity_registration_vat_dto_CreateBatchPyramidReportDto", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.createPyramidReportJournalRecord(dto);
				}
				try {
					// The batch DTO is copied, and so is the list the servant returns.
					final CreateBatchPyramidReportDto dtoCopy = (CreateBatchPyramidReportDto) Util.copyObject(dto, this._orb());
					result[0] = (List) Util.copyObject(
							((PyramidReportFacade) so.servant).createPyramidReportJournalRecord(dtoCopy),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					// The declared checked exception passes through without wrapping, and other
					// throwables are wrapped.
					if (exCopy instanceof PyramidReasonException) {
						throw (PyramidReasonException) exCopy;
					}
					else {
						throw Util.wrapException(exCopy);
					}
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Fetches a status DTO for the report with the given id.
	 */
	public PyramidReportDto getReportStatus(Long reportId) {
		try {
			final PyramidReportDto result[] = new PyramidReportDto[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("getReportStatus", true);
						// The id goes out as a serialized Long value.
						out.write_value((Serializable) reportId);
						in = (InputStream) this._invoke(out);
						// The reply is read as a value and cast to PyramidReportDto.
						result[0] = ((PyramidReportDto) in.read_value());
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("getReportStatus", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.getReportStatus(reportId);
				}
				try {
					// The Long argument is passed directly, and the returned DTO is copied.
					result[0] = (PyramidReportDto) Util.copyObject(
							((PyramidReportFacade) so.servant).getReportStatus(reportId), this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Returns the list of sub-records the facade finds for a report id.
	 */
	public List getSubRecords(Long reportId) {
		try {
			final List result[] = new List[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("getSubRecords", true);
						// The single Long id is written as a value.
						out.write_value((Serializable) reportId);
						in = (InputStream) this._invoke(out);
						// The list result is read as an abstract interface.
						result[0] = (List) in.read_abstract_interface();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke(
						"getSubRecords", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.getSubRecords(reportId);
				}
				try {
					// Only the returned list is copied; the id is immutable.
					result[0] = (List) Util.copyObject(((PyramidReportFacade) so.servant).getSubRecords(reportId),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends extended invoice search parameters and returns the facade's PackedObjectsDto.
	 */
	public com.epam.sono.business.entity.registration.vat.repayment.report.PackedObjectsDto getPackedExtendedInvoices(com.epam.sono.business.entity.registration.vat.dto.ExtendedInvoiceSearchParametersDto searchParams) {
		try {
			final PackedObjectsDto result[] = new PackedObjectsDto[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("getPackedExtendedInvoices", true);
						// The search DTO is written as a serialized value.
						out.write_value((Serializable) searchParams);
						in = (InputStream) this._invoke(out);
						// The packed result is read as a value and cast to PackedObjectsDto.
						result[0] = ((PackedObjectsDto) in.read_value());
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("getPackedExtendedInvoices", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.getPackedExtendedInvoices(searchParams);
				}
				try {
					// The parameters are copied so the servant's changes stay on its own instance.
					final ExtendedInvoiceSearchParametersDto searchParamsCopy = (ExtendedInvoiceSearchParametersDto) Util.copyObject(searchParams, this._orb());
					// The packed result is copied before it is returned.
					result[0] = (PackedObjectsDto) Util.copyObject(
							((PyramidReportFacade) so.servant).getPackedExtendedInvoices(searchParamsCopy),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends a from and a to Date and returns the list of documents the facade finds for them.
	 */
	public List findDocumentForAttachmentProcessing(Date from, Date to) {
		try {
			final List result[] = new List[1];
			if (!Util.isLocal(this)) {
				while (true) {
					InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("findDocumentForAttachmentProcessing", true);
						// from is written before to. Swapping these two writes would swap the
						// dates on the server.
						out.write_value((Serializable) from);
						out.write_value((Serializable) to);
						in = (InputStream) this._invoke(out);
						// The result list comes back as an abstract interface.
						result[0] = (List) in.read_abstract_interface();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("findDocumentForAttachmentProcessing", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.findDocumentForAttachmentProcessing(from, to);
				}
				try {
					// Date is mutable, so both dates are copied, and they are copied together. If
					// a caller passes the same Date object as both from and to, the servant also
					// gets one shared copy rather than two separate ones.
					final Object argsCopy[] = (Object[]) Util.copyObjects(
							new Object[] { from, to }, this._orb());
					final Date fromCopy = (Date) argsCopy[0];
					final Date toCopy = (Date) argsCopy[1];
					// The servant receives only the copied dates, and its list result is copied
					// back.
					result[0] = (List) Util.copyObject(
							((PyramidReportFacade) so.servant).findDocumentForAttachmentProcessing(fromCopy, toCopy),
							this._orb());
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Sends a list of invoices for processing; nothing comes back on success.
	 */
	public void processForm300Invoices(List invoices) {
		try {
			if (!Util.isLocal(this)) {
				while (true) {
					org.omg.CORBA.portable.InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("processForm300Invoices", true);
						// The invoice list is written as an abstract interface, just as other List
						// arguments are.
						Util.writeAbstractObject(out, invoices);
						// The reply carries no result, so it is not read. Returning right after
						// _invoke is the whole success path.
						this._invoke(out);
						return;
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke(
						"processForm300Invoices", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					// With no result to return, the retry through the full method is followed by
					// an explicit return.
					this.processForm300Invoices(invoices);
					return;
				}
				try {
					// The list is copied so the servant's processing cannot change the caller's
					// list.
					final List invoicesCopy = (List) Util.copyObject(invoices, this._orb());
					((PyramidReportFacade) so.servant).processForm300Invoices(invoicesCopy);
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Asks whether the report with the given id has sub-records and returns that boolean.
	 */
	public boolean isExistSubRecords(Long reportId) {
		try {
			final boolean result[] = new boolean[1];
			if (!Util.isLocal(this)) {
				while (true) {
					org.omg.CORBA.portable.InputStream in = null;
					try {
						final OutputStream out = (OutputStream) this._request("isExistSubRecords", true);
						// The id is sent as a serialized Long value.
						out.write_value((Serializable) reportId);
						in = (InputStream) this._invoke(out);
						// The reply holds a single IDL boolean.
						result[0] = in.read_boolean();
						return result[0];
					}
					catch (final org.omg.CORBA.portable.ApplicationException ex) {
						try {
							in = (InputStream) ex.getInputStream();
							final String id = in.read_string();
							throw new java.rmi.UnexpectedException(id);
						}
						catch (final org.omg.CORBA.SystemException sysEx) {
							throw Util.mapSystemException(sysEx);
						}
					}
					catch (final org.omg.CORBA.portable.RemarshalException ex) {
					}
					catch (final org.omg.CORBA.SystemException ex) {
						throw Util.mapSystemException(ex);
					}
					finally {
						this._releaseReply(in);
					}
				}
			}
			else {
				final org.omg.CORBA.portable.ServantObject so = this._servant_preinvoke("isExistSubRecords", _PyramidReportFacadeRemote_Stub.loadClass("com.epam.sono.facade.api.PyramidReportFacade"));
				if (so == null) {
					return this.isExistSubRecords(reportId);
				}
				try {
					// Both the Long argument and the boolean result are immutable or primitive, so
					// no ORB copies are made.
					result[0] = ((PyramidReportFacade) so.servant).isExistSubRecords(reportId);
				}
				catch (final Throwable ex) {
					final Throwable exCopy = (Throwable) Util.copyObject(ex, this._orb());
					throw Util.wrapException(exCopy);
				}
				finally {
					this._servant_postinvoke(so);
				}
				return result[0];
			}
		}
		catch (final Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable unchanged, including checked remote exceptions the interface does not declare
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// T is erased, so this cast does no check at run time and the original throwable, checked
		// or not, is thrown as is. The RuntimeException return type is never produced; it exists
		// only so callers can write throw rethrow(...) and satisfy the compiler's flow analysis.
		throw (T) thrown;
	}
}
