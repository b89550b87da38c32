/*
 * Holds the authorized organization chosen in UO client mode together with that organization's
 * settings, which are loaded lazily through the user-management delegate. getInstance creates the
 * singleton only in UO mode and otherwise returns null. The organization id and the expired-key
 * flag are static, while the cached setting belongs to the instance and is dropped whenever the
 * organization id changes.
 */
package com.epam.sono.app.security.context;

import com.epam.sono.app.context.ClientContext;
import com.epam.sono.app.delegate.GuidesDelegate;
import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.UserManagementDelegate;
import com.epam.sono.app.delegate.UserManagementDelegateImpl;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.security.setting.UserSettingUO;

public final class UOSecurityContext {
	
	/**
	 * These static delegates are assigned in the constructor, so they stay null until getInstance
	 * has built the instance.
	 */
	private static GuidesDelegate guidesDelegate;

	private static UserManagementDelegate userSettingsDelegate;
	
	private static UOSecurityContext instance;
	
	private static boolean isExpiredKey = false;

	private static Long authOrgId;

	private UserSettingUO userSetting;
	
	private UOSecurityContext() {
		guidesDelegate = new GuidesDelegateImpl();
		userSettingsDelegate = new UserManagementDelegateImpl();
	}

	public static synchronized UOSecurityContext getInstance() {
		if (instance == null) {
			instance = ClientContext.getInstance().isUO() ? new UOSecurityContext() : null;
		}
		return instance;
	}

	public Depute getCurrentAuthOrg() {
		return (Depute) guidesDelegate.getGuideRecord(Depute.class, getCurrentAuthOrgId());
	}
	
	public Long getCurrentAuthOrgId() {
		return authOrgId;
	}

	/**
	 * Clears the cached setting only when the id actually changes, compared null-safely; for
	 * example, setting 5 twice keeps the cache, while 5 then 7, or 5 then null, drops it.
	 */
	public void setAuthOrgId(Long authOrgId) {
		if (authOrgId == null ? UOSecurityContext.authOrgId != null : !authOrgId.equals(UOSecurityContext.authOrgId)) {
			userSetting = null;
		}
		UOSecurityContext.authOrgId = authOrgId;
	}

	public boolean isExpiredKey() {
		return isExpiredKey;
	}

	public void setExpiredKey(boolean isExpiredKey) {
		UOSecurityContext.isExpiredKey = isExpiredKey;
	}

	/**
	 * A null authOrgId counts as not logged in; otherwise, if no setting is stored, a new unsaved
	 * one keyed by the organization id is created and cached.
	 */
	public UserSettingUO getCurrentSetting() {
		if (authOrgId != null) {
			if (userSetting == null) {
				userSetting = userSettingsDelegate.findUserSettingUOById(authOrgId);
			}
			if (userSetting == null) {
				userSetting = new UserSettingUO();
				userSetting.setId(authOrgId);
			}
			return userSetting;
		}
		throw new IllegalStateException("not logged in"); //$NON-NLS-1$
	}

	public void saveCurrentSetting() {
		if (authOrgId != null) {
			if (userSetting != null) {
				userSettingsDelegate.saveUserSettingUO(userSetting);
			}
		} else {
			throw new IllegalStateException("not logged in"); //$NON-NLS-1$
		}
	}

}
