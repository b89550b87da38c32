package com.epam.sono.facade.ejb.api.remote;

import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.facade.api.GuidesFacade;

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

// IIOP stub for the guides facade: calls the servant directly when it is co-located,
// otherwise marshals the call through the ORB. Checked exceptions are passed on unchecked.
public class _GuidesFacadeRemote_Stub extends Stub implements GuidesFacadeRemote, Remote
{
    public String saveGuideRecords(List records, String periodCode, boolean replace, String comment)
    {
        try {
        // Co-located servants are called in-process, skipping marshalling; the copies below keep
        // the by-value semantics of a remote call.
        if(Util.isLocal(this)) {
            ServantObject so = super._servant_preinvoke("saveGuideRecords", class$("com.epam.sono.facade.api.GuidesFacade"));
            // A null servant means the local call cannot go ahead; calling again re-checks
            // locality and may take the ORB path.
            if(so == null)
                return saveGuideRecords(records, periodCode, replace, comment);
            try {
                // The servant gets a copy, so changes it makes to the list never reach the
                // caller's list.
                List records_copy = (List)Util.copyObject(records, super._orb());
                return ((GuidesFacade)so.servant).saveGuideRecords(records_copy, periodCode, replace, comment);
            }
            catch(Throwable ex) {
                // The exception is copied as well, so the caller receives nothing that shares
                // state with the servant's objects.
                Throwable exCopy = (Throwable)Util.copyObject(ex, super._orb());
                throw Util.wrapException(exCopy);
            } finally {
                // Always paired with the preinvoke above, even when the servant throws.
                super._servant_postinvoke(so);
            }
        }
            InputStream $in = null;
            try {
            try {
                // The flag asks for a reply. The write order below must match the order in which
                // the receiving side reads the arguments.
                OutputStream $out = (OutputStream)super._request("saveGuideRecords", true);
                // The list is declared as an interface type, so it is written as an abstract
                // object, either a reference or a value.
                Util.writeAbstractObject($out, records);
                // Strings go as value types, so a null periodCode or comment can be marshalled.
                $out.write_value((Serializable)periodCode);
                $out.write_boolean(replace);
                $out.write_value((Serializable)comment);
                $in = (InputStream)super._invoke($out);
                String $result = (String)$in.read_value();
                return $result;
            } catch(ApplicationException $ex) {
                // None of these methods declares a checked exception, so any application exception
                // is only reported by its repository id.
                $in = (InputStream)$ex.getInputStream();
                String $_id = $in.read_string();
                throw new UnexpectedException($_id);
            } catch(RemarshalException $rm) {
                // The ORB asked for the request to be sent again, for example after a location
                // forward, so the whole call is repeated with the original arguments.
                return saveGuideRecords(records, periodCode, replace, comment);
            } finally {
                // The reply stream is handed back on every path. It is still null when no reply
                // was read.
                super._releaseReply($in);
            }
            } catch(SystemException ex) {
                // CORBA system exceptions are turned into their RMI equivalents before leaving the
                // stub.
                throw Util.mapSystemException(ex);
            }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void updateGuideRecords(List records, String periodCode, boolean replace)
    {
        try {
        if(Util.isLocal(this)) {
            ServantObject so = super._servant_preinvoke("updateGuideRecords", class$("com.epam.sono.facade.api.GuidesFacade"));
            if(so == null)
            {
                updateGuideRecords(records, periodCode, replace);
                return;
            }
            try {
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
                // The reply carries no result, so it is not kept. $in stays null unless an
                // application exception supplies a stream.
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
            return;
        }
        } catch(Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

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
                // Sent by value, so the receiver works on its own copy of newRecord.
                $out.write_value((Serializable)newRecord);
                $out.write_boolean(replace);
                $in = (InputStream)super._invoke($out);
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

    public String checkPeriodEditableRecord(Guide newRecord, boolean replace)
    {
        try {
        if(Util.isLocal(this)) {
            ServantObject so = super._servant_preinvoke("checkPeriodEditableRecord", class$("com.epam.sono.facade.api.GuidesFacade"));
            if(so == null)
                return checkPeriodEditableRecord(newRecord, replace);
            try {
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

}
