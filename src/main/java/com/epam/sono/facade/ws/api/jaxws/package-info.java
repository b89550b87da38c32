/**
 * Registers JAXB type adapters for this whole package, so that when classes here are marshalled or
 * unmarshalled, any property of a listed type passes through the named adapter instead of being
 * bound directly. Map, Locale and X509Certificate each get their own adapter. The two enum types
 * share AbstractEnumAdapter, and each guide and reference entity listed shares
 * MappingGuideAdapter. Package annotations cover only this exact package, so wrapper classes in
 * other packages, such as the migration jaxws package, do not pick these up. A guide type missing
 * from this list is bound by JAXB as it stands, without MappingGuideAdapter.
 */
@XmlJavaTypeAdapters({@XmlJavaTypeAdapter(value = MapAdapter.class, type = Map.class),
        @XmlJavaTypeAdapter(value = LocaleAdapter.class, type = Locale.class),
        @XmlJavaTypeAdapter(value = X509CertificateAdapter.class, type = X509Certificate.class),
        @XmlJavaTypeAdapter(value = AbstractEnumAdapter.class, type = FunctionCodeEnum.class),
        @XmlJavaTypeAdapter(value = AbstractEnumAdapter.class, type = DeclarationTypeEnum.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = Guide.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = BusinessSize.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = Citizenship.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = CurrencyRate.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = CurrencyType.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = DaySprav.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = DebtPeriod.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = Depute.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = EnterpriseSize.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = GoodsNomenclature.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = LegalForm.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = LogGuideChangeElement.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = LogGuideUpdateElement.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = MRPRef.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = OKCM.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = OkedFull.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = PaymentType.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = Post.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = RawMaterialSupplier.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = RegModeFeature.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = RegType.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = SpecTaxMode.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = Subdivision.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = Tax.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = TaxOrg.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = TaxValue.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = Unit.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = TabDocPeriodGroupSimple.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = TabDocPeriodSimple.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = TabDocStatus.class),
        @XmlJavaTypeAdapter(value = MappingGuideAdapter.class, type = TabDocType.class)})
package com.epam.sono.facade.ws.api.jaxws;

import com.epam.sono.business.entity.common.mapping.adapters.LocaleAdapter;
import com.epam.sono.business.entity.common.mapping.adapters.MapAdapter;
import com.epam.sono.business.entity.common.mapping.adapters.guide.MappingGuideAdapter;
import com.epam.sono.business.entity.common.mapping.adapters.security.X509CertificateAdapter;
import com.epam.sono.business.entity.guides.BusinessSize;
import com.epam.sono.business.entity.guides.Citizenship;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.DaySprav;
import com.epam.sono.business.entity.guides.DebtPeriod;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.EnterpriseSize;
import com.epam.sono.business.entity.guides.GoodsNomenclature;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.LegalForm;
import com.epam.sono.business.entity.guides.LogGuideChangeElement;
import com.epam.sono.business.entity.guides.LogGuideUpdateElement;
import com.epam.sono.business.entity.guides.MRPRef;
import com.epam.sono.business.entity.guides.OKCM;
import com.epam.sono.business.entity.guides.OkedFull;
import com.epam.sono.business.entity.guides.PaymentType;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.RawMaterialSupplier;
import com.epam.sono.business.entity.guides.RegModeFeature;
import com.epam.sono.business.entity.guides.RegType;
import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.Tax;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.guides.TaxValue;
import com.epam.sono.business.entity.guides.Unit;
import com.epam.sono.business.entity.reference.TabDocPeriodGroupSimple;
import com.epam.sono.business.entity.reference.TabDocPeriodSimple;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;
import com.epam.sono.business.util.security.FunctionCodeEnum;

import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;
