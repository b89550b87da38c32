package com.epam.sono.business.client.repo.builders;

import com.epam.sono.business.entity.fnodom.factory.FnoDOMFactory;
import com.epam.sono.business.entity.fnodom.fields.BarCode;

import org.dom4j.Element;

/**
 * The BarCodeBuilder class
 */
public class BarCodeBuilder extends FieldBuilder {

    public BarCodeBuilder(boolean skipIdElement) {
        super(skipIdElement);
    }

    /**
     * Builder for build BarCode from barCodeElement
     *
     * @param barcodeElement the element that was taken from xdp file
     * @return BarCode FNODOM element
     */
    @Override
    public BarCode buildField(Element barcodeElement) {
        // A barcode carries only the common field properties: size, position, visibility and name.
        BarCode field = FnoDOMFactory.barcode();
        setCommonFieldProperties(field, barcodeElement);
        return field;
    }
}
