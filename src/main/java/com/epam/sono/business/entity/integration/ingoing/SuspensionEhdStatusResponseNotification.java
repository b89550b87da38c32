/*
 * Holds one notification (a number and a creation date) as a plain serializable value, not an
 * entity. JiBX creates it through the static factory and then fills it through the unmarshal
 * method. That method reads CreateDate and NotificationNumber in either order, throws if either
 * appears twice and skips any other element. Neither element is required, so a missing one leaves
 * its field null.
 */
package com.epam.sono.business.entity.integration.ingoing;

import com.epam.sono.business.util.DateFormat;

import java.io.Serializable;
import java.util.Date;

import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.UnmarshallingContext;

public class SuspensionEhdStatusResponseNotification implements Serializable {
	private static final long serialVersionUID = 3812401521262348806L;
	private String notificationNumber;
    private Date createDate;

    public String getNotificationNumber() {
        return notificationNumber;
    }

    public void setNotificationNumber(String number) {
        this.notificationNumber = number;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public static SuspensionEhdStatusResponseNotification JiBX_input_binding_newinstance_1_0(UnmarshallingContext ctx) throws JiBXException {
        return new SuspensionEhdStatusResponseNotification();
    }

    // JiBX binding: reads one notification element, in any child order
    public final SuspensionEhdStatusResponseNotification JiBX_input_binding_unmarshal_1_0(UnmarshallingContext ctx)
            throws JiBXException {
        ctx.pushTrackedObject(this);

        boolean[] unmarshalMap = null;
        String text;

        // Index 0 tracks CreateDate and index 1 tracks NotificationNumber; they serve only to
        // detect duplicates, as no missing-element check follows.
        unmarshalMap = new boolean[2];
        while (true) {
            if (ctx.isAt(null, "CreateDate")) {
                if (unmarshalMap[0]) {
                    ctx.throwNameException("Duplicate element ", null, "CreateDate");
                }
                unmarshalMap[0] = true;
                text = ctx.parseElementText(null, "CreateDate");
                Date createDateValue;
                // The date text is parsed by DateFormat.broadWithoutTZParse.
                setCreateDate(createDateValue = text == null ? null : DateFormat.broadWithoutTZParse(text));
            } else if (ctx.isAt(null, "NotificationNumber")) {
                if (unmarshalMap[1]) {
                    ctx.throwNameException("Duplicate element ", null, "NotificationNumber");
                }
                unmarshalMap[1] = true;
                text = ctx.parseElementText(null, "NotificationNumber");
                if (text == null) {
                    text = null;
                }
                String notificationNumberText = text;
                setNotificationNumber(text);
            } else {
                // The loop stops at the enclosing element's end tag without consuming it, so the
                // caller must parse past that tag itself.
                if (!ctx.isStart())
                    break;
                ctx.skipElement();
            }
        }

        ctx.popObject();
        return this;
    }

}
