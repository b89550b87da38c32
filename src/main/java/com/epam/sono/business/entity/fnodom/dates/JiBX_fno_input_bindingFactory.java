/*
 * Supplies one shared IBindingFactory for reading a form definition from XML. This covers the FNO
 * tree with its forms, sheet groups, sheets, rows, field types, drawn items, fonts, validation,
 * scripts and localization. It also covers transfer rules, document kinds, charge rules and
 * excludes, submission dates and KBK entries. The private constructor fills the instance from a
 * fixed entry list, and getInstance returns the single instance built at class load.
 */
package com.epam.sono.business.entity.fnodom.dates;

import com.epam.sono.business.entity.JiBX_BindingFactory;
import org.jibx.runtime.IBindingFactory;

// JiBX 1.1 binding factory of fno_input_binding.
public class JiBX_fno_input_bindingFactory extends JiBX_BindingFactory {

    private static final IBindingFactory INSTANCE = new JiBX_fno_input_bindingFactory();

    private JiBX_fno_input_bindingFactory() {
        // Each of the first 34 entries gives an index from 60 to 101, a class and an element name;
        // the numbering skips 61, 69, 70, 75, 81, 82, 91 and 94. Label is bound to the element
        // text, and RulesDocKinds keeps its capital letter, so the XML must use those exact names.
        // The last three entries, 196 to 198, bind java.util.Map with a dash in place of an
        // element name and a fourth token that names an input HashMapperStringToComplex class in
        // this package.
        super(null,
            "60 com.epam.sono.business.entity.fnodom.FNO fno",
            "62 com.epam.sono.business.entity.fnodom.MainForm mainForm",
            "63 com.epam.sono.business.entity.reference.TabChargeExclude chargeExclude",
            "64 com.epam.sono.business.entity.reference.TabDocTypeChargeExclude docTypeExclude",
            "65 com.epam.sono.business.entity.fnodom.AttachmentForm attachmentForm",
            "66 com.epam.sono.business.entity.fnodom.AdditionalForm additionalForm",
            "67 com.epam.sono.business.entity.fnodom.layout.SheetGroup sheetGroup",
            "68 com.epam.sono.business.entity.fnodom.layout.Sheet sheet",
            "71 com.epam.sono.business.entity.fnodom.fields.BarCode barcode",
            "72 com.epam.sono.business.entity.fnodom.fields.CheckBox checkbox",
            "73 com.epam.sono.business.entity.fnodom.fields.TCheckBox tcheckbox",
            "74 com.epam.sono.business.entity.fnodom.fields.DateField dateField",
            "76 com.epam.sono.business.entity.fnodom.fields.NumericField numericField",
            "77 com.epam.sono.business.entity.fnodom.fields.TextField textField",
            "78 com.epam.sono.business.entity.fnodom.fields.ListField listField",
            "79 com.epam.sono.business.entity.fnodom.fields.ListFieldItem listFieldItem",
            "80 com.epam.sono.business.entity.fnodom.fields.RadioButton radioButton",
            "83 com.epam.sono.business.entity.fnodom.layout.viewitem.Circle circle",
            "84 com.epam.sono.business.entity.fnodom.layout.viewitem.Line line",
            "85 com.epam.sono.business.entity.fnodom.layout.viewitem.Rectangle rectangle",
            "86 com.epam.sono.business.entity.fnodom.layout.viewitem.Label text",
            "87 com.epam.sono.business.entity.fnodom.design.Font font",
            "88 com.epam.sono.business.entity.fnodom.layout.Row row",
            "89 com.epam.sono.business.entity.fnodom.layout.ChildRow childRow",
            "90 com.epam.sono.business.entity.validation.ValidateDescriptor validateDescriptor",
            "92 com.epam.sono.business.entity.fnodom.Script script",
            "93 com.epam.sono.business.entity.fnodom.localization.LocalisationItems localizationItems",
            "95 com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS rusItem",
            "96 com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT kazItem",
            "97 com.epam.sono.business.entity.fnodom.transfer.RulesDocKinds RulesDocKinds",
            "98 com.epam.sono.business.entity.fnodata.DocumentKind documentKind",
            "99 com.epam.sono.business.entity.fnodata.charge.Rule rule",
            "100 com.epam.sono.business.entity.fnodom.dates.SubmissionDate submissionDate",
            "101 com.epam.sono.business.entity.fnodata.charge.Kbk kbk",
            "196 java.util.Map - com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingHashMapperStringToComplex_196",
            "197 java.util.Map - com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingHashMapperStringToComplex_197",
            "198 java.util.Map - com.epam.sono.business.entity.fnodom.dates.JiBX_fno_input_bindingHashMapperStringToComplex_198");
    }

    /**
     * The instance is set once during class initialization, so every thread gets the same object
     * without locking.
     */
    public static IBindingFactory getInstance() {
        return INSTANCE;
    }
}
