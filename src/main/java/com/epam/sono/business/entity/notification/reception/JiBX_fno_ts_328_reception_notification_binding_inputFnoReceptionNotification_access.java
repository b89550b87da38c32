/*
 * Reads a FnoReceptionNotification, or a subtype handled by unmarshaller indexes 26 to 30, from
 * the current element. isPresent is true if the element is fno-reception-notifacation or if any of
 * those five unmarshallers recognises it. When unmarshal gets a null object, it creates a base
 * instance for a fno-reception-notifacation element. Otherwise it passes the whole element to the
 * first subtype unmarshaller that claims it and returns that result directly.
 */
package com.epam.sono.business.entity.notification.reception;

import org.jibx.runtime.IUnmarshaller;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class JiBX_fno_ts_328_reception_notification_binding_inputFnoReceptionNotification_access implements IUnmarshaller {
	public JiBX_fno_ts_328_reception_notification_binding_inputFnoReceptionNotification_access() {
	}

	public final boolean isPresent(IUnmarshallingContext ictx) throws JiBXException {
		IUnmarshaller miter;
		if(ictx.isAt((String)null, "fno-reception-notifacation")) return true;
		// Unmarshallers 26 to 30 are asked in that order, and only after the base element name
		// fails to match.
		miter = ictx.getUnmarshaller(26);
		if(miter.isPresent(ictx)) return true;
		miter = ictx.getUnmarshaller(27);
		if(miter.isPresent(ictx)) return true;
		miter = ictx.getUnmarshaller(28);
		if(miter.isPresent(ictx)) return true;
		miter = ictx.getUnmarshaller(29);
		if(miter.isPresent(ictx)) return true;
		miter = ictx.getUnmarshaller(30);
		if(miter.isPresent(ictx)) return true;
		return false;
	}

	public final Object unmarshal(Object obj, IUnmarshallingContext ictx)
			throws JiBXException {
		FnoReceptionNotification frn = (FnoReceptionNotification)obj;
		UnmarshallingContext ctx = (UnmarshallingContext)ictx;
		if(frn == null) {
			if(ctx.isAt((String)null, "fno-reception-notifacation")) frn = FnoReceptionNotification.JiBX_fno_017_reception_notification_binding_input_newinstance_2_0(ctx);
			else {
				IUnmarshaller miter = ctx.getUnmarshaller(26);
				// The subtype unmarshaller handles its own start and end tags, so its result is
				// returned at once and the base parsing below is skipped.
				if(miter.isPresent(ctx)) return miter.unmarshal((Object)null, ctx);
				miter = ctx.getUnmarshaller(27);
				if(miter.isPresent(ctx)) return miter.unmarshal((Object)null, ctx);
				miter = ctx.getUnmarshaller(28);
				if(miter.isPresent(ctx)) return miter.unmarshal((Object)null, ctx);
				miter = ctx.getUnmarshaller(29);
				if(miter.isPresent(ctx)) return miter.unmarshal((Object)null, ctx);
				miter = ctx.getUnmarshaller(30);
				if(miter.isPresent(ctx)) return miter.unmarshal((Object)null, ctx);
				// No base name and no subtype matched, so the current element name goes into the
				// exception.
				throw new JiBXException(
				    "Element " + ctx.currentNameString() +
				     " has no mapping that extends " +
				     "com.epam.sono.business.entity.notification.reception.FnoReceptionNotification");
			}
		}
		// Reached with either a new base instance or one the caller supplied; with a supplied one,
		// the tag name was not checked above.
		ctx.parsePastStartTag((String)null, "fno-reception-notifacation");
		frn = frn.JiBX_fno_017_reception_notification_binding_input_unmarshal_2_0(ctx);
		ctx.parsePastCurrentEndTag((String)null, "fno-reception-notifacation");
		return frn;
	}
}
