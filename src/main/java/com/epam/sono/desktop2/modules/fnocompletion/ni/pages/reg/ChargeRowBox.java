/*
 * Builds one row of a charge input form: three text fields, each 200 wide, in a box separated by
 * struts. The row code and KBK are preset and disabled, and the sum is the only field left
 * enabled. Callers place getBox() into their layout and later read the three values back through
 * the getters.
 */
package com.epam.sono.desktop2.modules.fnocompletion.ni.pages.reg;

import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

public class ChargeRowBox {
    private ZwBox chargeRowBox;
    /**
     * Created at declaration, so this field exists before the constructor body runs; the other two
     * fields are created inside the constructor.
     */
    private ZwTextField rowCodeField = ComponentFactory.textField();
    private ZwTextField sumField;
    private ZwTextField kbkField;
    public ChargeRowBox(String rowCode, String kbk) {
        rowCodeField.setFixWidth(200);
        rowCodeField.setText(rowCode);
        rowCodeField.setEnabled(false);
        sumField = ComponentFactory.textField();
        sumField.setFixWidth(200);
        kbkField = ComponentFactory.textField();
        kbkField.setFixWidth(200);
        kbkField.setText(kbk);
        kbkField.setEnabled(false);
        chargeRowBox = ContainerFactory.box(true, false);
        // The order of adds fixes the display order: row code, then sum, then KBK.
        chargeRowBox.add(rowCodeField);
        chargeRowBox.strut();
        chargeRowBox.add(sumField);
        chargeRowBox.strut();
        chargeRowBox.add(kbkField);
    }
    
    /**
     * Returns the raw text as entered, unparsed, possibly empty.
     */
    public String getSum() {
        return sumField.getText();
    }
    
    public String getKBK() {
        return kbkField.getText();
    }
    
    public String getRowCode() {
        return rowCodeField.getText();
    }
    
    public ZwBox getBox() {
        return chargeRowBox;
    }
}
