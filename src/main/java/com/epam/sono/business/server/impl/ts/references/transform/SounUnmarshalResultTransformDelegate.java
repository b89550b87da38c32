/*
 * Converts an unmarshalled SOUN document into SOUNTemp entities. It takes the document's list of
 * inspection info items and passes it to the SOUN transformator, which comes from a factory
 * created anew on each call.
 */
package com.epam.sono.business.server.impl.ts.references.transform;

import com.epam.sono.business.entity.guides.SOUNTemp;
import com.epam.sono.business.server.api.ts.references.transform.ReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactory;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactoryImpl;
import com.epam.soto.business.xml.jaxb.references.soun.InspectionInfo;
import com.epam.soto.business.xml.jaxb.references.soun.Soun;

import java.util.List;

public class SounUnmarshalResultTransformDelegate implements UnmarshalResultTransformDelegate<SOUNTemp> {

    public List<SOUNTemp> transformUnmarshalResult(final Object unmarshalResult) {
        final ReferenceModelTransformatorFactory factory = new ReferenceModelTransformatorFactoryImpl();
        // The argument must be a Soun instance; InspectionInfo here is the soun package type, not
        // the NGNI one of the same name.
        final List<InspectionInfo> inspectionInfoList = ((Soun) unmarshalResult).getList();
        // The factory's SOUN transformator does the mapping of each item; this delegate adds no
        // filtering or reordering.
        final ReferenceModelTransformator<InspectionInfo, SOUNTemp> transformer = factory.newSounTransform();
        return transformer.transform(inspectionInfoList);
    }

}
