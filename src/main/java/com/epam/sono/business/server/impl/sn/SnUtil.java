/*
 * Builds lists of SnType entries that describe the transporter, supplier and operation codes for
 * one kind of bill, chosen by an int: 0 picks the enums from the alco package, 1 those from oil
 * and 2 those from tobacco. Each entry takes its id from the constant's ordinal, its name from
 * toString, and further labels from getRus and getKaz. Any other int yields an empty list.
 */
package com.epam.sono.business.server.impl.sn;

import com.epam.sono.business.server.impl.sn.alco.CodeOperationEnum;
import com.epam.sono.business.server.impl.sn.alco.SupplierTypeEnum;
import com.epam.sono.business.server.impl.sn.alco.TransporterTypeEnum;
import com.epam.sono.business.server.impl.sn.oil.OilCodeOperationEnum;
import com.epam.sono.business.server.impl.sn.oil.OilSupplierTypeEnum;
import com.epam.sono.business.server.impl.sn.oil.OilTransporterTypeEnum;
import com.epam.sono.business.server.impl.sn.tobacco.TobaccoCodeOperationEnum;
import com.epam.sono.business.server.impl.sn.tobacco.TobaccoSupplierTypeEnum;
import com.epam.sono.business.server.impl.sn.tobacco.TobaccoTransporterTypeEnum;
import com.epam.sono.business.server.util.ws.knp.SnType;

import java.util.ArrayList;
import java.util.List;

public class SnUtil {

    /**
     * Prefixes are listed per bill kind in the order SNA, SNN, SNTI, which matches the waybill,
     * oil and tobacco enums picked by snType 0, 1 and 2 below.
     */
    public static final String SNA_TRANSPORT_TYPE = "WAYBILL_TRANSPORTER_TYPE_";
    public static final String SNN_TRANSPORT_TYPE = "OIL_BILL_TRANSPORTER_TYPE_";
    public static final String SNTI_TRANSPORT_TYPE = "TOBACCO_BILL_TRANSPORTER_TYPE_";

    public static final String SNA_SUPPLIER_TYPE = "WAYBILL_SUPPLIER_TYPE_";
    public static final String SNN_SUPPLIER_TYPE = "OIL_BILL_SUPPLIER_TYPE_";
    public static final String SNTI_SUPPLIER_TYPE = "TOBACCO_BILL_SUPPLIER_TYPE_";

    public static final String SNA_OPERATION_TYPE = "WAYBILL_CODE_OPERATION_";
    public static final String SNN_OPERATION_TYPE = "OIL_BILL_CODE_OPERATION_";
    public static final String SNTI_OPERATION_TYPE = "TOBACCO_BILL_CODE_OPERATION_";

    /**
     * Returns one SnType for each transporter constant of the chosen kind, in declaration order.
     * Ids come from ordinal(), so inserting or reordering constants shifts the ids of later
     * entries; for example, the third constant always gets id 2.
     */
    public static List<SnType> getSnTransoprts(int snType){
        List<SnType> list = new ArrayList<SnType>();

        // Only 0, 1 and 2 are handled; any other snType, including negative values, falls through
        // and returns the empty list.
        if (snType == 0){
            for (TransporterTypeEnum t: TransporterTypeEnum.values()){
                SnType type = new SnType(Long.valueOf( t.ordinal()), t.toString());
                type.setRus(t.getRus());
                type.setKaz(t.getKaz());

                list.add(type);
            }
        }
        else if (snType == 1) {
            for (OilTransporterTypeEnum t: OilTransporterTypeEnum.values()){
                SnType type = new SnType(Long.valueOf( t.ordinal()), t.toString());
                type.setRus(t.getRus());
                type.setKaz(t.getKaz());

                list.add(type);
            }
        }
        else if (snType == 2) {
            for (TobaccoTransporterTypeEnum t: TobaccoTransporterTypeEnum.values()){
                SnType type = new SnType(Long.valueOf( t.ordinal()), t.toString());
                type.setRus(t.getRus());
                type.setKaz(t.getKaz());

                list.add(type);
            }
        }

        return list;
    }

    /**
     * Applies the same mapping as getSnTransoprts to the supplier enums; the entries for one kind
     * keep declaration order.
     */
    public static List<SnType> getSnSuppliers(int snType){
        List<SnType> list = new ArrayList<SnType>();

        if (snType == 0){
            for (SupplierTypeEnum t: SupplierTypeEnum.values()){
                SnType type = new SnType(Long.valueOf( t.ordinal()), t.toString());
                type.setRus(t.getRus());
                type.setKaz(t.getKaz());

                list.add(type);
            }
        }
        else if (snType == 1) {
            for (OilSupplierTypeEnum t: OilSupplierTypeEnum.values()){
                SnType type = new SnType(Long.valueOf( t.ordinal()), t.toString());
                type.setRus(t.getRus());
                type.setKaz(t.getKaz());

                list.add(type);
            }
        }
        else if (snType == 2) {
            for (TobaccoSupplierTypeEnum t: TobaccoSupplierTypeEnum.values()){
                SnType type = new SnType(Long.valueOf( t.ordinal()), t.toString());
                type.setRus(t.getRus());
                type.setKaz(t.getKaz());

                list.add(type);
            }
        }

        return list;
    }

    /**
     * Applies the same mapping to the operation-code enums. Callers that need the transporter,
     * supplier and operation lists for one bill must pass the same snType to each method.
     */
    public static List<SnType> getSnOperations(int snType){
        List<SnType> list = new ArrayList<SnType>();

        if (snType == 0){
            for (CodeOperationEnum t: CodeOperationEnum.values()){
                // The ordinal is passed as a Long id together with the constant's toString() text,
                // so the id depends on position and not on the name.
                SnType type = new SnType(Long.valueOf( t.ordinal()), t.toString());
                type.setRus(t.getRus());
                type.setKaz(t.getKaz());

                list.add(type);
            }
        }
        else if (snType == 1) {
            for (OilCodeOperationEnum t: OilCodeOperationEnum.values()){
                SnType type = new SnType(Long.valueOf( t.ordinal()), t.toString());
                type.setRus(t.getRus());
                type.setKaz(t.getKaz());

                list.add(type);
            }
        }
        else if (snType == 2) {
            for (TobaccoCodeOperationEnum t: TobaccoCodeOperationEnum.values()){
                SnType type = new SnType(Long.valueOf( t.ordinal()), t.toString());
                type.setRus(t.getRus());
                type.setKaz(t.getKaz());

                list.add(type);
            }
        }

        // A new list is built on every call, so a caller can modify it without affecting later
        // calls.
        return list;
    }

}
