/*
 * Declares one creator per reference type. Each creator returns a ReferenceModelTransformator
 * typed with that type's unmarshalled record class and its temp guide entity, so the compiler
 * checks element and result types without a type switch. The seven creators cover the same
 * reference types as the unmarshal-result delegate factory.
 */
package com.epam.sono.business.server.impl.ts.references.transform.transformators.factory;

import com.epam.sono.business.entity.guides.NGNITemp;
import com.epam.sono.business.entity.guides.OKEITemp;
import com.epam.sono.business.entity.guides.OKSMTemp;
import com.epam.sono.business.entity.guides.OKVTemp;
import com.epam.sono.business.entity.guides.SOUNTemp;
import com.epam.sono.business.entity.guides.SPPUNOTemp;
import com.epam.sono.business.entity.guides.TNVEDTemp;
import com.epam.sono.business.server.api.ts.references.transform.ReferenceModelTransformator;
import com.epam.soto.business.xml.jaxb.references.okei.UnitInfo;
import com.epam.soto.business.xml.jaxb.references.oksm.CountryInfo;
import com.epam.soto.business.xml.jaxb.references.okv.CurrencyInfo;
import com.epam.soto.business.xml.jaxb.references.soun.InspectionInfo;
import com.epam.soto.business.xml.jaxb.references.sppuno.SppunoInfo;
import com.epam.soto.business.xml.jaxb.references.tnved.CommodityInfo;

/**
 * Фабрика для создания конвертеров моделей движка.
 */
public interface ReferenceModelTransformatorFactory {

    /**
     * InspectionInfo here is the SOUN record class imported above.
     */
    ReferenceModelTransformator<InspectionInfo, SOUNTemp> newSounTransform();
    ReferenceModelTransformator<CommodityInfo, TNVEDTemp> newTnvedTransform();
    ReferenceModelTransformator<SppunoInfo, SPPUNOTemp> newSppunoTransform();
    ReferenceModelTransformator<CountryInfo, OKSMTemp> newOksmTransform();
    /**
     * NGNI uses its own InspectionInfo class with the same simple name as the imported SOUN one,
     * so it is written with its full package name.
     */
    ReferenceModelTransformator<com.epam.soto.business.xml.jaxb.references.ngni.InspectionInfo, NGNITemp> newNgniTransform();
    ReferenceModelTransformator<UnitInfo, OKEITemp> newOkeiTransform();
    ReferenceModelTransformator<CurrencyInfo, OKVTemp> newOkvTransform();

}
