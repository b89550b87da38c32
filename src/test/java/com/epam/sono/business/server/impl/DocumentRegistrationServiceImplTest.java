/*
 * Runs createOrUpdateDocument against a ServerContext whose entity manager and services are JDK
 * dynamic proxies. Each proxy answers only the calls this case needs and returns null for all
 * others. Stored document 77 is a primary declaration with additional number 3 and status SENT.
 * Incoming form data for the same id carries the regular declaration tag set to "true". The saved
 * document must then be regular and have no additional number.
 */
package com.epam.sono.business.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.persistence.EntityManager;

import org.junit.Test;

import com.epam.sono.business.common.util.FnoDataHelper;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodata.dto.DocumentRegTypeDto;
import com.epam.sono.business.entity.fnodata.util.DocumentKeyFieldEnum;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.reference.enums.DocFillingStatusEnum;
import com.epam.sono.business.entity.reference.enums.DocStatusEnum;
import com.epam.sono.business.entity.reference.enums.SenderTypeEnum;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.Service;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.context.ServerContext;

/** Saving a web cabinet document again with another declaration type. */
public class DocumentRegistrationServiceImplTest {

    /**
     * Every method of the interface goes to the handler. A null answer to a method with a
     * primitive return type would throw a NullPointerException from the proxy.
     */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    /**
     * Stores the proxy in the context's service cache, keyed by the interface's fully qualified
     * name.
     */
    private static void put(ServerContext context, Class<? extends Service> type, InvocationHandler handler) {
        context.getServiceCache().put(type.getName(), proxy(type, handler));
    }

    private static FieldData field(String name, String value) {
        FieldData field = new FieldData();
        field.setName(name);
        field.setData(value);
        return field;
    }

    @Test
    public void changedTypeClearsTheAddNumber() throws Exception {
        // Document 77 as findDocumentById returns it: declaration type PRIMARY, additional number
        // 3, status SENT.
        final Document stored = new Document();
        stored.setId(77L);
        TabDeclarationType primary = new TabDeclarationType();
        primary.setId(DeclarationTypeEnum.PRIMARY.getTypeId());
        stored.setDeclarationType(primary);
        stored.setDocAddNumber(3);
        TabDocStatus sent = new TabDocStatus();
        sent.setId(DocStatusEnum.SENT.getStatusId());
        stored.setDocStatus(sent);
        // getReference returns this version, for code 220.00 version 1, whenever it is asked for a
        // TabDocVersion.
        final TabDocVersion version = new TabDocVersion();
        TabDoc tabDoc = new TabDoc();
        tabDoc.setCode("220.00");
        version.setDoc(tabDoc);
        version.setVersion(1);

        ServerContext context = new ServerContext();
        context.setLogin("np600411234567");
        // For getReference on any other class, the proxy builds a fresh instance and sets the
        // requested id on it. Every other EntityManager method returns null.
        context.setEntityManager(proxy(EntityManager.class, (p, m, args) -> {
            if (!"getReference".equals(m.getName())) {
                return null;
            }
            if (TabDocVersion.class.equals(args[0])) {
                return version;
            }
            // This needs the referenced class to have a public no-argument constructor and a
            // setId(Long) method, or the reflection throws.
            Object reference = ((Class<?>) args[0]).getConstructor().newInstance();
            reference.getClass().getMethod("setId", Long.class).invoke(reference, args[1]);
            return reference;
        }));
        // Only findDocumentById with id 77 returns the stored document; any other id or method
        // yields null.
        put(context, DocumentService.class, (p, m, args) -> "findDocumentById".equals(m.getName()) && Long.valueOf(77L).equals(args[0]) ? stored : null);
        // Any version lookup by code and version gets id 5.
        put(context, TabService.class, (p, m, args) -> "findDocVersionIdByCodeAndVersion".equals(m.getName()) ? Long.valueOf(5L) : null);
        // No property field names are reported for the form, and an IIN/BIN is reported as not
        // required for the payer.
        put(context, FnoDOMService.class, (p, m, args) -> "findPropertyFieldNamesByCodeVersion".equals(m.getName()) ? Collections.emptyList() : null);
        put(context, TaxPayerRegistryService.class, (p, m, args) -> "isIinBinRequiredNP".equals(m.getName()) ? Boolean.FALSE : null);
        // These two services answer null to every call.
        put(context, GuidesService.class, (p, m, args) -> null);
        put(context, DocumentRelationService.class, (p, m, args) -> null);
        DocumentRegistrationServiceImpl service = new DocumentRegistrationServiceImpl();
        service.setContext(context);

        // the payer now submits it as a regular declaration
        SheetData sheet = new SheetData();
        // The single sheet carries the payer RNN, the IIN/BIN and the REGULAR tag with "true",
        // which asks for the type change.
        sheet.setFieldDatas(new HashSet<FieldData>(Arrays.asList(field(DocumentKeyFieldEnum.PAYER_RNN.getTagName(), "600411234567"),
                field(FnoDataHelper.IIN_BIN, "870412300155"), field(DeclarationTypeEnum.REGULAR.getTagName(), "true"))));
        SheetGroupData group = new SheetGroupData();
        group.setSheetDatas(new ArrayList<SheetData>(Collections.singletonList(sheet)));
        FormData form = new FormData();
        form.setName("form_220_00");
        form.setSheetGroupDatas(new ArrayList<SheetGroupData>(Collections.singletonList(group)));
        FnoData data = new FnoData();
        data.setCode("220.00");
        data.setVersion(1);
        data.setFormatVersion(1L);
        // The document id 77 is the one id the document finder answers for, so the call works on
        // the stored document.
        data.setDocumentId(77L);
        data.setFormDatas(new ArrayList<FormData>(Collections.singletonList(form)));

        // The registration is for status SENT from the taxpayer cabinet sender, with filling
        // status FULLY.
        Document saved = service.createOrUpdateDocument("<fno/>".getBytes("UTF-8"), data, new DocumentRegTypeDto(DocStatusEnum.SENT.getStatusId(),
                null, SenderTypeEnum.CABINET_NP.getSenderId(), Boolean.FALSE, DocFillingStatusEnum.FULLY));

        // The type must move from PRIMARY to REGULAR, and the additional number must go from 3 to
        // null.
        assertEquals(DeclarationTypeEnum.REGULAR.getTypeId(), saved.getDeclarationType().getId());
        assertNull(saved.getDocAddNumber());
    }
}
