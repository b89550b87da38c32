/*
 * Converts an unmarshalled NGNI document into NGNITemp entities. It takes the document's list of
 * inspection info items and passes it to the NGNI transformator, which comes from a factory
 * created anew on each call.
 */
package com.epam.sono.business.server.impl.ts.references.transform;

import com.epam.sono.business.entity.guides.NGNITemp;
import com.epam.sono.business.server.api.ts.references.transform.ReferenceModelTransformator;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactory;
import com.epam.sono.business.server.impl.ts.references.transform.transformators.factory.ReferenceModelTransformatorFactoryImpl;
import com.epam.soto.business.xml.jaxb.references.ngni.InspectionInfo;
import com.epam.soto.business.xml.jaxb.references.ngni.Ngni;

import java.util.List;

public class NgniUnmarshalResultTransformDelegate implements UnmarshalResultTransformDelegate<NGNITemp> {

    public List<NGNITemp> transformUnmarshalResult(final Object unmarshalResult) {
        final ReferenceModelTransformatorFactory factory =
                new ReferenceModelTransformatorFactoryImpl();
        // The argument must be an Ngni instance: any other type fails with ClassCastException, and
        // null fails with NullPointerException on getList.
        final List<InspectionInfo> ngniInfoList = ((Ngni) unmarshalResult).getList();
        // The factory's NGNI transformator does the mapping of each item; this delegate adds no
        // filtering or reordering of its own.
        final ReferenceModelTransformator<InspectionInfo, NGNITemp> ngniTransform =
                factory.newNgniTransform();
        return ngniTransform.transform(ngniInfoList);
    }

}
