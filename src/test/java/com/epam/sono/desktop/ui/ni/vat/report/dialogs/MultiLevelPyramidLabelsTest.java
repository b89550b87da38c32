/*
 * Looks up the request dialog's label key and the save dialog's pyramid type key for
 * MULTILEVEL_BY_SUPPLIERS in the bundle and checks that both texts are non-empty; a missing key
 * makes getString throw.
 */
package com.epam.sono.desktop.ui.ni.vat.report.dialogs;

import static org.junit.Assert.assertFalse;

import java.util.ResourceBundle;

import org.junit.Test;

import com.epam.sono.business.entity.registration.vat.repayment.report.enums.PyramidReportType;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.SaveReportDialog;

/** The multi-level supplier pyramid's request dialog and its save dialog read their labels from i18n.ni.labels. */
public class MultiLevelPyramidLabelsTest {

    @Test
    public void requestAndSaveLabelsAreThere() {
        ResourceBundle bundle = ResourceBundle.getBundle("i18n.ni.labels");
        assertFalse(bundle.getString(MultiLevelSupplierDataRequestDialog.DATA_REQUEST_LABEL).isEmpty());
        // The key is LABEL_PYRAMID_TYPE followed by the enum constant's string form.
        assertFalse(bundle.getString(SaveReportDialog.LABEL_PYRAMID_TYPE + PyramidReportType.MULTILEVEL_BY_SUPPLIERS).isEmpty());
    }
}
