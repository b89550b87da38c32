/*
 * Builds fixed sample data in memory for previews and report design: one FnoReceptionNotification,
 * two FnoHistoryElement entries and two FnoRaznoskaElement entries. Each call creates new objects
 * stamped with the current time. TestDataSourceProvider feeds the history list to JasperReports.
 */
package com.epam.sono.desktop2.modules.notification.common.fno;

import com.epam.sono.business.entity.notification.reception.FnoHistoryElement;
import com.epam.sono.business.entity.notification.reception.FnoRaznoskaElement;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

public class FnoNotificationFactory {

    /**
     * Returns a one-element list with placeholder text in most fields and both encryption flags
     * set to true. The NK code and the media type description come from the GUI message bundle.
     */
    public static Collection<FnoReceptionNotification> getTestNotification() {
	FnoReceptionNotification toPreview = new FnoReceptionNotification();
	toPreview.setContractNumStr("1111");
	toPreview.setFnoAcceptDate(new Date());
	toPreview.setErrorDescription("testTestTest");
	toPreview.setAcceptedByFio("testTestTest");

	toPreview.setFnoCode("testTestTest");
	toPreview.setFnoType("testTestTest");
	toPreview.setFnoName("testTestTest");
	toPreview.setFnoRegNumber("testTestTest");
	toPreview.setFnoName("testTestTest");
	toPreview.setRaznoskaEncrypted(true);
	toPreview.setServerEncrypted(true);
	toPreview.setCodeNk(GuiBundleHolder
		.getMessage(NotificationKeyHolder.FNO_NOTIFICATION_FACTORY_SET_CODE_NK));

	TabMediaType t = new TabMediaType();

	t.setMediaDesc(GuiBundleHolder
		.getMessage(NotificationKeyHolder.FNO_NOTIFICATION_FACTORY_SET_MEDIA_DESC));
	toPreview.setFnoMediaType(t);

	// Arrays.asList returns a fixed-size list, so callers calling add or remove on it get
	// UnsupportedOperationException.
	return Arrays.asList(toPreview);

    }

    /**
     * Both entries carry the time of this call, so only their description and system code tell
     * them apart.
     */
    public static Collection<FnoHistoryElement> getTestNotificationHistory() {

	FnoHistoryElement a = new FnoHistoryElement();

	a.setStatusDate(new Date());
	a.setDescription("testTestTest1");
	a.setSystem("COHO");

	FnoHistoryElement b = new FnoHistoryElement();

	b.setStatusDate(new Date());
	b.setDescription("testTestTest2");
	b.setSystem("HNNS");

	return Arrays.asList(a, b);
    }

    /**
     * The pay amount is stored as a string, which is why placeholder text is accepted here; the
     * two entries differ in their kbk code.
     */
    public static Collection<FnoRaznoskaElement> getTestNotificationRaznoska() {

	FnoRaznoskaElement c = new FnoRaznoskaElement();

	c.setKbk("123");
	c.setPayAmmount("testTestTest3");
	c.setPayTime(new Date());

	FnoRaznoskaElement d = new FnoRaznoskaElement();

	d.setKbk("456");
	d.setPayAmmount("testTestTest4");
	d.setPayTime(new Date());

	return Arrays.asList(c, d);
    }

}
