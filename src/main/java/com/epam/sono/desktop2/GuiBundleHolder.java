/*
 * Ties each group of GUI message keys to the resource bundle its texts are read from. Every
 * constant pairs a bundle base name with an enum class of keys. Its constructor builds one
 * BundleHelper from that pair plus the constant itself, and getBundleHelper returns that helper to
 * satisfy BundleHolder. The static getMessage passes a key and its format arguments to
 * BundleHelper together with this enum's class, so callers need not pick a constant. How the key
 * is matched to a bundle is left to BundleHelper.
 */
package com.epam.sono.desktop2;

import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.BundleHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.InstallerKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.ni.recall.GUIRecallErrorDescEnum;
import com.epam.sono.desktop.ui.settings.SettingsKeyHolder;
import com.epam.sono.desktop2.modules.administration.AdministrationKeyHolder;
import com.epam.sono.desktop2.modules.common.CommonListKeyHolder;
import com.epam.sono.desktop2.modules.conversion.ConversionListKeyHolder;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.modules.fnocompletion.FnoCompletionKeyHolder;
import com.epam.sono.desktop2.modules.guides.Guides;
import com.epam.sono.desktop2.modules.guides.GuidesKeyHolder;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.isa.IsaKeyHolder;
import com.epam.sono.desktop2.modules.monitoringlist.MonitoringlistKeyHolder;
import com.epam.sono.desktop2.modules.notification.NotificationKeyHolder;
import com.epam.sono.desktop2.modules.owngoodslist.OwnGoodslistKeyHolder;
import com.epam.sono.desktop2.modules.security.SecurityKeyHolder;
import com.epam.sono.desktop2.modules.service.np.ServiceKeyHolder;
import com.epam.sono.desktop2.modules.service.np.VatKeyHolder;
import com.epam.sono.desktop2.modules.settings.SyncKeyHolder;
import com.epam.sono.desktop2.modules.sna.SnaKeyHolder;
import com.epam.sono.desktop2.modules.suspension.SuspensionKeyHolder;
import com.epam.sono.desktop2.modules.users.LoginKeyHolder;
import com.epam.sono.desktop2.shell.ShellKeyHolder;
import com.epam.sono.desktop2.shell.UOShellKeyHolder;
import com.epam.sono.resources.GUIRecallReasonEnum;
import com.epam.sono.resources.holders.TSKeyHolder;

/**
 * Bundles names
 */
public enum GuiBundleHolder implements BundleHolder {
    /**
     * COMMON and GUIDES read the same base name with different key enums, so both key sets must be
     * present in that one bundle file.
     */
    COMMON("i18n.common.common", CommonKeyHolder.class),
    ADMINISTRATION("i18n.ni.administration.msg", AdministrationKeyHolder.class),
    GUIDES("i18n.common.common", Guides.GuidesKeyHolder.class),
    LOGIN("i18n.ni.shell.users", LoginKeyHolder.class),
    SHELL("i18n.ni.shell.shell", ShellKeyHolder.class),

    INSTALLER("i18n.installer.installer", InstallerKeyHolder.class),

    VAT("i18n.ni.vat.vat", VatKeyHolder.class),
    SERVICE("i18n.np.service.service", ServiceKeyHolder.class),
    FNO("i18n.fnocompletion.fnocompletion", FnoCompletionKeyHolder.class),
    /**
     * The three FNO constants share one bundle, with the recall reason and recall error enums
     * adding keys next to FnoCompletionKeyHolder. A properties file holds one value per key, so
     * key names must stay distinct across all three enums.
     */
    FNO_RECALL_REASON("i18n.fnocompletion.fnocompletion", GUIRecallReasonEnum.class),
    FNO_RECALL_ERROR("i18n.fnocompletion.fnocompletion", GUIRecallErrorDescEnum.class),

    DIALOGS("i18n.common.dialogs", DialogsKeyHolder.class),
    SETTING("i18n.common.settings", SettingsKeyHolder.class),
    SYNC("i18n.sync.sync", SyncKeyHolder.class),

    /**
     * GUIDES2 uses the GuidesKeyHolder from the guides package, not the nested
     * Guides.GuidesKeyHolder that GUIDES uses, and it reads a different bundle.
     */
    GUIDES2("i18n.guides.guides", GuidesKeyHolder.class),
    EREGISTRATION("i18n.eregistration.eregistration", ERegistrationKeyHolder.class),
    INTERACTION("i18n.interaction.interaction", InteractionKeyHolder.class),

    MONITORINGLIST("i18n.monitoringlist.monitoringlist", MonitoringlistKeyHolder.class),
    COMMONLIST("i18n.commonlist.commonlist", CommonListKeyHolder.class),
    OWNGOODSLIST("i18n.owngoodslist.owngoodslist", OwnGoodslistKeyHolder.class),
    CONVERSIONSLIST("i18n.conversion.conversionlist", ConversionListKeyHolder.class),
    NOTIFICATIONS("i18n.notifications.notification", NotificationKeyHolder.class),
    SECURITY("i18n.security.security", SecurityKeyHolder.class),

    /**
     * These are written fully qualified because the simple names ServiceKeyHolder and VatKeyHolder
     * are already imported from the service.np package for SERVICE and VAT.
     */
    SERVICE2("i18n.service.service", com.epam.sono.desktop2.modules.service.ServiceKeyHolder.class),
    VAT2("i18n.vat.vat", com.epam.sono.desktop2.modules.vat.VatKeyHolder.class),

    DESKTOP("i18n.desktop.desktop", DesktopKeyHolder.class),

    UO("i18n.uo.labels", UOShellKeyHolder.class),

    TS("i18n.ts.ts", TSKeyHolder.class),

    SUSPENSION("i18n.suspension.suspension", SuspensionKeyHolder.class),

    SNA("i18n.ni.sna.sna", SnaKeyHolder.class),

    ISA("i18n.ni.isa.isa", IsaKeyHolder.class),

    AUTOUPDATE("i18n.autoupdate.autoupdate", AutoUpdateKeyHolder.class)
    ;

    /**
     * The constructor assigns this once per constant, and nothing in this enum reassigns it. The
     * constructor's type bound accepts only key classes that are enums implementing
     * ResourceKeyHolder.
     */
    private BundleHelper bundleHelper;

    <T extends Enum<T> & ResourceKeyHolder> GuiBundleHolder(String baseName,
            Class<T> clazz) {
        bundleHelper = new BundleHelper(baseName, clazz, this);
    }

    @Override
    public BundleHelper getBundleHelper() {
        return bundleHelper;
    }

    /**
     * Params pass through as the varargs array, which is empty rather than null when the caller
     * supplies no arguments.
     */
    public static String getMessage(ResourceKeyHolder keyHolder, Object... params) {
        return BundleHelper.getMessage(GuiBundleHolder.class, keyHolder, params);
    }

}
