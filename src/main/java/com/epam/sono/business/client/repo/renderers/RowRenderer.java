/*
 * Renders a row as a cloned container element sized by RendererUtil.setGroupSize. A collection
 * renderer then adds the fields. Before that, each field's shift parameters are offset by the row
 * origin so fields are placed relative to the row. Parameters created here are registered in the
 * shared keeper, so the collection renderer reads the same shifted values.
 */
package com.epam.sono.business.client.repo.renderers;

import com.epam.sono.business.client.repo.RendererUtil;
import com.epam.sono.business.entity.fnodom.Script;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Row;

import java.util.Collection;
import java.util.Set;

import org.dom4j.Element;

/**
 * Provides support for row renderer.
 *
 */
public class RowRenderer {

    private Element rowPrototype;
    /**
     * Obtained through the singleton during construction and used only to create the collection
     * renderer.
     */
    private RendererFactory factory = RendererFactory.instance();
    private CollectionFieldsRenderer collectionFieldsRenderer;

    RowRenderer(Element rowPrototype, Set<Script> fnoScripts) {
        this.rowPrototype = rowPrototype;
        collectionFieldsRenderer = factory.createCollectionFieldsRenderer(fnoScripts);
    }

    /**
     * Renders element of pdf format. Populates row prototypes with fields elements
     * debriefed from {@link Row} object, shifting each field relative to the row position.
     */
    Element renderRow(Row row, FieldParametersKeeper fieldParametersKeeper) {
        Element rowElement = (Element) rowPrototype.clone();

        RendererUtil.addIdIfNotNull(rowElement, row.getId());

        // xy is the row origin returned by setGroupSize; the loop below needs it before any field
        // is shifted.
        Double[] xy = RendererUtil.setGroupSize(rowElement, row.getFields());

        rowElement.addAttribute("name", "row_" + row.getId());

        Collection<Field> fields = row.getFields();

        for (Field field : fields) {
            FieldParameters fieldParameters = fieldParametersKeeper.getFieldParameters(field);
            // A field without parameters gets a new object registered in the keeper, so its shift
            // reaches addRenderedFields, which reads from the same keeper.
            if (fieldParameters == null) {
                fieldParameters = new FieldParameters();
                fieldParametersKeeper.addFieldParameters(field, fieldParameters);
            }
            // The origin is passed negated; for example, a row origin of (40, 100) passes -40 and
            // -100.
            fieldParameters.incrementShiftCoordinateX(-xy[0]);
            fieldParameters.incrementShiftCoordinateY(-xy[1]);
        }

        // Fields are added only after every shift is in place, so this call must stay after the
        // loop.
        collectionFieldsRenderer.addRenderedFields(rowElement, fields, row, fieldParametersKeeper);

        return rowElement;
    }
}
