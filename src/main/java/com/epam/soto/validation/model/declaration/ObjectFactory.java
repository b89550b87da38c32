/*
 * Lets JAXB and callers create an empty instance of each bound class in this package, including
 * nested types such as sheet groups, pages and row wrappers. A JAXBContext built from the package
 * name finds the types through the @XmlRegistry marker and the return types of these create
 * methods. Each method only calls the public no-argument constructor, so each returned object
 * starts with no values set.
 */
package com.epam.soto.validation.model.declaration;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Removing this marker, or a create method, leaves any type reachable only through that method
 * unknown to a context built from the package name.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB instantiates the registry reflectively, so this public no-argument constructor must
     * remain.
     */
    public ObjectFactory() {
    }

    /**
     * Method names join the enclosing class names of the nested type; for example,
     * FormMain.SheetGroup gives createFormMainSheetGroup. Keep that pattern for any new nested
     * type.
     */
    public FormMain.SheetGroup createFormMainSheetGroup() {
        return new FormMain.SheetGroup();
    }

    public Fno createFno() {
        return new Fno();
    }

    public FormSection2.SheetGroup.Page3280201 createFormSection2SheetGroupPage3280201() {
        return new FormSection2.SheetGroup.Page3280201();
    }

    public FormCommodities.SheetGroup.Page3280103 createFormCommoditiesSheetGroupPage3280103() {
        return new FormCommodities.SheetGroup.Page3280103();
    }

    public Transdoc createTransdoc() {
        return new Transdoc();
    }

    public CommodityRowPage2.ChildRows createCommodityRowPage2ChildRows() {
        return new CommodityRowPage2.ChildRows();
    }

    public FormCommodities createFormCommodities() {
        return new FormCommodities();
    }

    public FormCommodities.SheetGroup.Page3280101 createFormCommoditiesSheetGroupPage3280101() {
        return new FormCommodities.SheetGroup.Page3280101();
    }

    public FormMain createFormMain() {
        return new FormMain();
    }

    /**
     * The FormSection3 chain has one method per level: section, sheet group, page, rows wrapper
     * and RowsSpec3 container.
     */
    public FormSection3.SheetGroup createFormSection3SheetGroup() {
        return new FormSection3.SheetGroup();
    }

    public FormApplication.SheetGroup createFormApplicationSheetGroup() {
        return new FormApplication.SheetGroup();
    }

    public RowSpecPril createRowSpecPril() {
        return new RowSpecPril();
    }

    public FormMain.SheetGroup.Page3280001.Rows createFormMainSheetGroupPage3280001Rows() {
        return new FormMain.SheetGroup.Page3280001.Rows();
    }

    public FormMain.SheetGroup.Page3280001.Rows.RowsSpec05 createFormMainSheetGroupPage3280001RowsRowsSpec05() {
        return new FormMain.SheetGroup.Page3280001.Rows.RowsSpec05();
    }

    public FormSection3 createFormSection3() {
        return new FormSection3();
    }

    public CommodityRowPage1 createCommodityRowPage1() {
        return new CommodityRowPage1();
    }

    public FormSection3.SheetGroup.Page3280301 createFormSection3SheetGroupPage3280301() {
        return new FormSection3.SheetGroup.Page3280301();
    }

    public FormApplication createFormApplication() {
        return new FormApplication();
    }

    public FormCommodities.SheetGroup.Page3280102.Rows createFormCommoditiesSheetGroupPage3280102Rows() {
        return new FormCommodities.SheetGroup.Page3280102.Rows();
    }

    public FormApplication.SheetGroup.Page3280401 createFormApplicationSheetGroupPage3280401() {
        return new FormApplication.SheetGroup.Page3280401();
    }

    /**
     * RowSpec3 objects go into a RowsSpec3 list through getSpec3s().add(...). The container is
     * created separately by its own method.
     */
    public RowSpec3 createRowSpec3() {
        return new RowSpec3();
    }

    public CommodityRowPage2 createCommodityRowPage2() {
        return new CommodityRowPage2();
    }

    public FormCommodities.SheetGroup.Page3280104 createFormCommoditiesSheetGroupPage3280104() {
        return new FormCommodities.SheetGroup.Page3280104();
    }

    public CommodityRowPage3 createCommodityRowPage3() {
        return new CommodityRowPage3();
    }

    public FormCommodities.SheetGroup.Page3280101.Rows createFormCommoditiesSheetGroupPage3280101Rows() {
        return new FormCommodities.SheetGroup.Page3280101.Rows();
    }

    public FormSection2 createFormSection2() {
        return new FormSection2();
    }

    public FormMain.SheetGroup.Page3280001 createFormMainSheetGroupPage3280001() {
        return new FormMain.SheetGroup.Page3280001();
    }

    public FormCommodities.SheetGroup createFormCommoditiesSheetGroup() {
        return new FormCommodities.SheetGroup();
    }

    public FormCommodities.SheetGroup.Page3280102 createFormCommoditiesSheetGroupPage3280102() {
        return new FormCommodities.SheetGroup.Page3280102();
    }

    /**
     * Returns a container whose list field stays null until getSpec3s is first called.
     */
    public FormSection3.SheetGroup.Page3280301.Rows.RowsSpec3 createFormSection3SheetGroupPage3280301RowsRowsSpec3() {
        return new FormSection3.SheetGroup.Page3280301.Rows.RowsSpec3();
    }

    public RowSpec07 createRowSpec07() {
        return new RowSpec07();
    }

    public RowSpec05 createRowSpec05() {
        return new RowSpec05();
    }

    public FormSection3.SheetGroup.Page3280301.Rows createFormSection3SheetGroupPage3280301Rows() {
        return new FormSection3.SheetGroup.Page3280301.Rows();
    }

    public FormApplication.SheetGroup.Page3280401.Rows.RowsSpecPril createFormApplicationSheetGroupPage3280401RowsRowsSpecPril() {
        return new FormApplication.SheetGroup.Page3280401.Rows.RowsSpecPril();
    }

    public FormSection2.SheetGroup createFormSection2SheetGroup() {
        return new FormSection2.SheetGroup();
    }

    public FormApplication.SheetGroup.Page3280401.Rows createFormApplicationSheetGroupPage3280401Rows() {
        return new FormApplication.SheetGroup.Page3280401.Rows();
    }

    public FormCommodities.SheetGroup.Page3280103.Rows createFormCommoditiesSheetGroupPage3280103Rows() {
        return new FormCommodities.SheetGroup.Page3280103.Rows();
    }

    public FormMain.SheetGroup.Page3280001.Rows.RowsSpec07 createFormMainSheetGroupPage3280001RowsRowsSpec07() {
        return new FormMain.SheetGroup.Page3280001.Rows.RowsSpec07();
    }

}
