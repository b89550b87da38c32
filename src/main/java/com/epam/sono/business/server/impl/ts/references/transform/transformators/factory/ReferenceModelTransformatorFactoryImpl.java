/*
 * Creates the transformator for each reference type by direct construction, returning a new object
 * on every call. The transformators keep no fields, so instances can be reused or discarded
 * freely. Each one inherits the list transform from AbstractReferenceModelTransformator. That
 * transform walks the input in order and returns a new list of the same size, calling the
 * per-record transform with a fresh millisecond timestamp for each element; an empty input yields
 * an empty list.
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
import com.epam.sono.business.server.impl.ts.references.transform.transformators.NgniReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.OkeiReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.OksmReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.OkvReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.SounReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.SppunoReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.TnvedReferenceModelTransformator;
import com.epam.soto.business.xml.jaxb.references.okei.UnitInfo;
import com.epam.soto.business.xml.jaxb.references.oksm.CountryInfo;
import com.epam.soto.business.xml.jaxb.references.okv.CurrencyInfo;
import com.epam.soto.business.xml.jaxb.references.soun.InspectionInfo;
import com.epam.soto.business.xml.jaxb.references.sppuno.SppunoInfo;
import com.epam.soto.business.xml.jaxb.references.tnved.CommodityInfo;

/**
 * Holds no state of its own, so one factory instance can serve any number of callers.
 */
public class ReferenceModelTransformatorFactoryImpl implements ReferenceModelTransformatorFactory {

    @Override
    public ReferenceModelTransformator<InspectionInfo, SOUNTemp> newSounTransform() {
        // Returns the SOUN converter; the return type uses the imported SOUN InspectionInfo.
        return new SounReferenceModelTransformator();
    }

    @Override
    public ReferenceModelTransformator<CommodityInfo, TNVEDTemp> newTnvedTransform() {
        return new TnvedReferenceModelTransformator();
    }

    @Override
    public ReferenceModelTransformator<SppunoInfo, SPPUNOTemp> newSppunoTransform() {
        return new SppunoReferenceModelTransformator();
    }

    @Override
    public ReferenceModelTransformator<CountryInfo, OKSMTemp> newOksmTransform() {
        return new OksmReferenceModelTransformator();
    }

    /**
     * The full package name separates the NGNI InspectionInfo from the SOUN class of the same
     * simple name imported at the top.
     */
    @Override
    public ReferenceModelTransformator<com.epam.soto.business.xml.jaxb.references.ngni.InspectionInfo, NGNITemp> newNgniTransform() {
        return new NgniReferenceModelTransformator();
    }

    @Override
    public ReferenceModelTransformator<UnitInfo, OKEITemp> newOkeiTransform() {
        // The OKEI converter calls longValue on the partition, so records without one make its
        // list transform fail.
        return new OkeiReferenceModelTransformator();
    }

    @Override
    public ReferenceModelTransformator<CurrencyInfo, OKVTemp> newOkvTransform() {
        return new OkvReferenceModelTransformator();
    }
}
