/*
 * Renders numeric input fields as right-aligned NumericTextField components with a length-bounded
 * document from the document factory, and reuses the text renderer's guided-field handling. A
 * field linked to a guide (both reference keys set) becomes an editable combo box when the guide
 * is simple. Otherwise it becomes a numeric field, and createRelatedComponent pairs it with a
 * lookup button. Unlinked fields get a plain numeric field. Key events go to the numeric key
 * listener instead of the text renderer's key adapter.
 */
package com.epam.sono.desktop.ui.common.fno.page;

import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.desktop.ui.common.NumericTextField;
import com.epam.sono.desktop.ui.common.factory.ComponentFactory;
import com.epam.sono.desktop.ui.common.factory.DocumentFactory;
import com.epam.sono.desktop.ui.common.listeners.NumericFieldKeyListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

class NumericFNOFieldRenderer extends TextFNOFieldRenderer {

    /**
     * Comes from getInstance and is added to every component this renderer creates.
     */
    private NumericFieldKeyListener numericFieldListener = NumericFieldKeyListener.getInstance();

    protected NumericFNOFieldRenderer(FNOFieldRendereringContext renderingContext) {
        super(renderingContext);
    }

    @Override
    protected JComponent createComponent(Widget widget) {
        JComponent component = null;
        NumericField numericField = (NumericField)widget;

        if (numericField.getReferenceKey() != null && numericField.getReferenceColumnKey() != null) {
            component = numericField.isReferenceSimple() ? createComponentForSimpleGuidedField(numericField)
                : createNumericFieldComponent(numericField);
        } else {
            component = createNumericFieldComponent(numericField);
        }

        createBorder(numericField, component);

        return component;
    }

    @Override
    protected JComponent createRelatedComponent(Widget widget, JComponent mainComponent) {
        NumericField numericField = (NumericField)widget;
        // Must agree with createComponent. A button is returned only for a non-simple guided
        // field, where mainComponent is the numeric JTextField; simple-guided and unlinked fields
        // get no companion.
        return numericField.getReferenceKey() != null && numericField.getReferenceColumnKey() != null ?
            (numericField.isReferenceSimple() ? null : createRelatedComponentForGuidedField(numericField,
                (JTextField) mainComponent)) : null;
    }

    @Override
    protected void addKeyListener(JComponent component) {
        // Replaces the text renderer's key adapter, so keys on these components are not forwarded
        // through the rendering context's key callbacks.
        component.addKeyListener(numericFieldListener);
    }

    private JTextField createNumericFieldComponent(NumericField numericField) {
        NumericTextField component = new NumericTextField();
        int length = 0;
        // These named sum fields always get 20 columns, whatever length they are configured with.
        if (numericField.getFieldName().equals("field_531_01_001_J_SUM") ||
                numericField.getFieldName().equals("field_531_01_001_L_SUM") ||
                numericField.getFieldName().equals("field_531_02_001_G_SUM") ||
                numericField.getFieldName().equals("field_531_02_001_O_SUM") ||
                numericField.getFieldName().equals("field_531_02_001_P_SUM") ||
                numericField.getFieldName().equals("field_531_02_001_Q_SUM") ||
                numericField.getFieldName().equals("field_531_02_001_R_SUM") ||
                numericField.getFieldName().equals("field_531_02_001_S_SUM")) {
            length = 20;
        } else {
            // Any other field with a null or non-positive length falls back to 15; for example,
            // length 0 gives 15 columns and length 8 gives 8.
            length = numericField.getLength() != null && numericField.getLength().intValue() > 0 ?
                    numericField.getLength().intValue() : 15;
        }
        DocumentFactory documentFactory = ComponentFactory.getDocumentFactory();
        component.setColumns(length);
        Long fractionalPart = numericField.getFractionalPart();
        // A positive fractional part passes the fraction count on to getNumericDocument; for
        // example, length 15 and fraction 2 gives getNumericDocument(15, 2). A null or zero
        // fraction uses getNumberDocument(length).
        component.setDocument(fractionalPart != null && fractionalPart.longValue() > 0 ?
                documentFactory.getNumericDocument(length, fractionalPart.intValue()) :
                    documentFactory.getNumberDocument(length));
        component.setHorizontalAlignment(JTextField.RIGHT);
        return component;
    }

}
