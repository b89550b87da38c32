/*
 * Checks that each status label the My forms table reads from the GUI bundle in Russian is exactly
 * the name of the matching DocStatusEnum constant. The loop fails on the first key whose text
 * differs from the constant's name().
 */
package com.epam.sono.desktop.ui.np.fno;

import static org.junit.Assert.assertEquals;

import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;

import org.junit.Test;

/** My forms decides by a document's stored status text (the seed's TAB_DOC_STATUS) whether a form opens as an editable draft or may be deleted or sent. */
public class MyFnoStatusTextTest {

    @Test
    public void statusTextsAreTheStoredOnes() {
        // Each row pairs a table key at index 0 with the status it must spell at index 1. The
        // casts in the loop rely on this order.
        Object[][] statuses = {{DesktopKeyHolder.MYFNOTABLE_DRAFT, DocStatusEnum.DRAFT},
            {DesktopKeyHolder.MYFNOTABLE_NOT_ACCEPTED, DocStatusEnum.NOT_ACCEPTED}, {DesktopKeyHolder.MYFNOTABLE_WAITING_TO_NK, DocStatusEnum.WAITING_TO_NK},
            {DesktopKeyHolder.MYFNOTABLE_WAITING_TO_UO, DocStatusEnum.WAITING_TO_UO}, {DesktopKeyHolder.MYFNOTABLE_UPLOADING_XML, DocStatusEnum.UPLOADING_XML},
            {DesktopKeyHolder.MYFNOTABLE_WAITING_UPLOAD_XML, DocStatusEnum.WAITING_UPLOAD_XML}};
        for (Object[] status : statuses) {
            // Compares against the constant name, e.g. DRAFT. The Russian locale is used for every
            // key, so all six texts must match under that locale.
            assertEquals(((DocStatusEnum) status[1]).name(), BundleHelper.getMessageExtended(GuiBundleHolder.class,
                    (ResourceKeyHolder) status[0], LocaleUtil.RUS_LOCALE, false));
        }
    }
}
