/*
 * Fills caller-supplied FnoData from registration parameters and returns that same object,
 * modified. The data is wrapped in a temporary FnoModel so FnoRegistrationHelper can fill it. The
 * document's media type is then set to the reference entry whose description equals the
 * parameter's media type.
 */
package com.epam.sono.desktop.ui.ni;

import com.epam.sono.app.helper.fno.FnoRegistrationHelper;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.reference.TabMediaType;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.fno.DeclarationBuilder;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop2.api.event.ZShowPageEventListener;

import java.util.List;

/**
 * Constructing declaration for suspension application.
 */
public class NISuspensionApplicationBuilder extends DeclarationBuilder {

  private static final Logger LOGGER = Logger.getLogger(NISuspensionApplicationBuilder.class);

  private static final String SUBMIT_DATE = "submit_date";
  private static final String ACCEPT_DATE = "accept_date";

  protected FnoData fnoData;
  private FnoRegistrationHelper.FnoRegistrationParameters regParams;

  public NISuspensionApplicationBuilder(FNO fno, DeclarationType type,
                                        EditorMode mode,
                                        ZShowPageEventListener showPageListener,
                                        FnoData fData, FnoRegistrationHelper.FnoRegistrationParameters params) {
    super(fno, type, mode, showPageListener);
    this.fnoData = fData;
    this.regParams = params;
  }


  @Override
  protected FnoData buildFnoData() throws BusinessException {

    // This local model shadows the inherited fnoModel field; it exists only to give fillFnoData
    // the form and data together.
    FnoModel fnoModel = new FnoModel();
    fnoModel.setFno(fno);
    fnoModel.setFnoData(fnoData);
    FnoRegistrationHelper.fillFnoData(fnoModel, regParams);

    TabMediaType mediaType = getMedType(regParams.getMediaType());

    fnoData.getDocument().setMediaType(mediaType);

    return fnoData;
  }


  private TabMediaType getMedType (String medType) {
    TabMediaType mediaType = null;
    List<TabMediaType> mediaTypes = tabDelegate.findMediaTypes();
    // Only the first three reference media types are compared, and a later match overwrites an
    // earlier one. With no match the result is null, so the document's media type becomes null. A
    // null medType throws NullPointerException, and a list shorter than three throws
    // IndexOutOfBoundsException.
    for (int i = 0; i < 3; i++) {
      if (medType.equals(mediaTypes.get(i).getMediaDesc())) {
        mediaType = mediaTypes.get(i);
      }
    }
    return mediaType;

  }

}
