/*
 * Serves as the abstract base of the guide entities and as a factory that builds concrete guide
 * objects by reflection. A static map is filled once, when the class is initialised. It links each
 * family base class to an inner map from a type code to the concrete class for that code.
 * getGuideItem(baseClass, type) walks both maps and calls the public no-argument constructor,
 * while getGuideItem(clazz) skips the maps and builds the given class directly. XML binding of any
 * Guide goes through MappingGuideAdapter.
 */
package com.epam.sono.business.entity.guides;

import com.epam.sono.business.entity.Identifiable;
import com.epam.sono.business.entity.common.mapping.adapters.guide.MappingGuideAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name="guideType", namespace = "http://repo.example/project/sono/business/guides")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="guide")
@XmlJavaTypeAdapter(MappingGuideAdapter.class)
public abstract class Guide implements Identifiable {

    private static final long serialVersionUID = 7987531652057631188L;

    /**
     * Type codes are unique only within one family: "1" names TaxNormType1 under TaxNorm but
     * TaxDeductionsType1 under TaxDeductions, which is why each family gets its own inner map.
     */
    protected static final String TAX_NORM_TYPE_1 = "1";

    protected static final String TAX_NORM_TYPE_2 = "2";

    protected static final String TAX_NORM_TYPE_3 = "3";

    protected static final String TAX_NORM_TYPE_4 = "4";

    protected static final String TAX_NORM_TYPE_5 = "5";

    protected static final String TAX_DEDUCTIONS_TYPE_1 = "1";

    protected static final String TAX_DEDUCTIONS_TYPE_2 = "2";

    protected static final String INCOME_SELLING_PROPERTY_TYPE_1 = "1";

    protected static final String INCOME_SELLING_PROPERTY_TYPE_2 = "2";

    protected static final String OTHER_EXPENSES_TYPE1 = "1";

    protected static final String OTHER_EXPENSES_TYPE2 = "2";

    protected static final String CARRY_FORWARD_LOSSES_TYPE_1 = "1";

    protected static final String CARRY_FORWARD_LOSSES_TYPE_2 = "2";

    protected static final String REDUCTION_TAXABLE_INCOME_TYPE_1 = "1";

    protected static final String REDUCTION_TAXABLE_INCOME_TYPE_2 = "2";

    // save bindings between base class and specializations: list bases -> Map(type -> specialization)
    private static Map<Class, Map<String, Class>> classTypeMap;

    // store bindings
    static {

        Map<String, Class> typeNormMap = new HashMap();
        typeNormMap.put(Guide.TAX_NORM_TYPE_1, TaxNormType1.class);
        typeNormMap.put(Guide.TAX_NORM_TYPE_2, TaxNormType2.class);
        typeNormMap.put(Guide.TAX_NORM_TYPE_3, TaxNormType3.class);
        typeNormMap.put(Guide.TAX_NORM_TYPE_4, TaxNormType4.class);
        typeNormMap.put(Guide.TAX_NORM_TYPE_5, TaxNormType5.class);

        Map<String, Class> taxDeductionsMap = new HashMap();
        taxDeductionsMap.put(Guide.TAX_DEDUCTIONS_TYPE_1, TaxDeductionsType1.class);
        taxDeductionsMap.put(Guide.TAX_DEDUCTIONS_TYPE_2, TaxDeductionsType2.class);

        Map<String, Class> incomeSellingPropertyMap = new HashMap();
        incomeSellingPropertyMap.put(Guide.INCOME_SELLING_PROPERTY_TYPE_1, IncomeSellingPropertyType1.class);
        incomeSellingPropertyMap.put(Guide.INCOME_SELLING_PROPERTY_TYPE_2, IncomeSellingPropertyType2.class);

        Map<String, Class> otherExpensesMap = new HashMap<>();
        otherExpensesMap.put(Guide.OTHER_EXPENSES_TYPE1, Other_expenses_Type1.class);
        otherExpensesMap.put(Guide.OTHER_EXPENSES_TYPE2, Other_expenses_Type2.class);

        Map<String, Class> carryForwardLossesMap = new HashMap<>();
        carryForwardLossesMap.put(Guide.CARRY_FORWARD_LOSSES_TYPE_1, CarryForwardLossesType1.class);
        carryForwardLossesMap.put(Guide.CARRY_FORWARD_LOSSES_TYPE_2, CarryForwardLossesType2.class);

        Map<String, Class> reductionTaxableIncomeMap = new HashMap<>();
        reductionTaxableIncomeMap.put(Guide.REDUCTION_TAXABLE_INCOME_TYPE_1, ReductionTaxableIncomeType1.class);
        reductionTaxableIncomeMap.put(Guide.REDUCTION_TAXABLE_INCOME_TYPE_2, ReductionTaxableIncomeType2.class);

        // The outer keys are the base classes that callers pass to getGuideItem. A family missing
        // here makes that method throw for every type code. After class initialisation the shown
        // code only reads this map.
        classTypeMap = new HashMap();
        classTypeMap.put(TaxNorm.class, typeNormMap);
        classTypeMap.put(TaxDeductions.class, taxDeductionsMap);
        classTypeMap.put(IncomeSellingProperty.class, incomeSellingPropertyMap);
        classTypeMap.put(Other_expenses.class, otherExpensesMap);
        classTypeMap.put(CarryForwardLosses.class, carryForwardLossesMap);
        classTypeMap.put(ReductionTaxableIncome.class, reductionTaxableIncomeMap);

    }

    /**
     * Creates and returns an instance of the specialized Guide according to the type map for base class instantiation
     * @param baseClass base class of which specialization is instantiated
     * @param type type of specialization
     * @return instance of appropriate specialization
     */
    public static <T> T getGuideItem(Class<T> baseClass, String type) throws IllegalArgumentException,
            NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {

        // A null or unregistered baseClass gets null from this lookup and is rejected before the
        // type code is looked at.
        Map<String, Class> typeMap = classTypeMap.get(baseClass);
        if (typeMap == null) {
            throw new IllegalArgumentException("no type map found for base class " + baseClass);
        }

        // A null or unknown code fails here; for example TaxDeductions with "3" throws, because
        // that family registers only "1" and "2".
        Class clazz = typeMap.get(type);
        if (clazz == null){
            throw new IllegalArgumentException("no guide found for type "+type);
        }

        // getConstructor finds only a public no-argument constructor and throws
        // NoSuchMethodException otherwise. Exceptions thrown inside the constructor come back
        // wrapped in InvocationTargetException.
        Constructor<?> cons = clazz.getConstructor();
        Object object = cons.newInstance();
        // This check stops a map entry whose class is not a subtype of the family, so the cast
        // below only ever returns an instance of baseClass. For example,
        // getGuideItem(TaxNorm.class, "3") returns a new TaxNormType3 only if that class is a
        // TaxNorm.
        if (baseClass.isInstance(object)) {
            return (T)object;
        }
        else {
            throw new IllegalArgumentException("created object has wrong type "+ object.getClass().getCanonicalName());
        }
    }

    /**
     * Builds any class that has a public no-argument constructor, bypassing classTypeMap and the
     * subtype check. Only a null class is rejected up front; other failures surface as the
     * declared reflective exceptions.
     */
    public static <T> T getGuideItem(Class<T> clazz) throws IllegalArgumentException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException, InstantiationException {

        if (clazz == null) {
            throw new IllegalArgumentException("no guide found for class " + clazz);
        }

        Constructor<?> cons = clazz.getConstructor();
        Object object = cons.newInstance();
        return (T) object;
    }

}
