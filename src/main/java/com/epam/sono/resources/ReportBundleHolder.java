/*
 * Lists the message bundles used by report code, pairing each bundle base name with the key-holder
 * enum whose keys it serves. Each constant owns a BundleHelper built from that pair and itself.
 * The static helpers pass ReportBundleHolder.class to BundleHelper, so any ResourceKeyHolder, such
 * as GUIRecallReasonEnum or the report key holders, can be resolved without the caller naming a
 * bundle.
 */
package com.epam.sono.resources;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.BundleHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.resources.holders.NotificationReportKeyHolder;
import com.epam.sono.resources.holders.SuspensionReportKeyHolder;

import java.util.Locale;

public enum ReportBundleHolder implements BundleHolder, ResourceKeyHolder {
    NOTIFICATION_REPORT("i18n.notification_reports.notification", NotificationReportKeyHolder.class),
    SUSPENSION_REPORT("i18n.suspension_reports.suspension", SuspensionReportKeyHolder.class),
    MSG_PRINTER_NOT_FOUND("common.msg.printer.not.found", ReportBundleHolder.class),
    MSG_MESSAGE("common.msg.message", ReportBundleHolder.class),
    /**
     * Binds the recall reason keys built in GUIRecallReasonEnum to this bundle.
     */
    FNO_RECALL_REASON("i18n.fnocompletion.fnocompletion", GUIRecallReasonEnum.class);

    private BundleHelper bundleHelper;
    private String key;

    <T extends Enum<T> & ResourceKeyHolder> ReportBundleHolder(String bundleName, Class<T> lookUpBundle) {
        // The helper receives the owning constant, and the constant's own key is the bundle base
        // name.
        this.bundleHelper = new BundleHelper(bundleName, lookUpBundle, this);
        this.key = bundleName;
    }

    public BundleHelper getBundleHelper() {
        return this.bundleHelper;
    }

    public static String getMessage(ResourceKeyHolder key, Object... params) {
        // The cast to Locale selects the three-argument overload instead of treating null as a
        // varargs element.
        return getMessageExtended(key, (Locale) null, params);
    }

    public static String getMessageExtended(ResourceKeyHolder key, Locale locale, Object... params) {
        return BundleHelper.getMessageExtended(ReportBundleHolder.class, key, locale, false, params);
    }

    public static String getMultiLocaleMessage(ResourceKeyHolder key, String prefix, Object... params) {
        // Resolves the key in every locale listed in LocaleUtil.APPLICATION_LOCALES, together with
        // the given prefix, rather than in a single locale.
        return BundleHelper.getMessageExtended(ReportBundleHolder.class, key, LocaleUtil.APPLICATION_LOCALES, prefix, false, params);
    }

    ReportBundleHolder(final String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        // For the enum constants, this returns the bundle base name passed to the two-argument
        // constructor.
        return key;
    }
}
