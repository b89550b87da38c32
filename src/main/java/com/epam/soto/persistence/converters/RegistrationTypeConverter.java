/*
 * Maps a source registration type plus a taxpayer type to a RegistrationType.
 */
package com.epam.soto.persistence.converters;

import com.epam.soto.persistence.entity.data.RegistrationType;

public interface RegistrationTypeConverter<S, T> {
    RegistrationType getRegistrationType(S sourceRegistrationType, T taxPayerType);
}
