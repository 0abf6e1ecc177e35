/*
 * Handles a click on a background-image preference. It stores the clicked ImgPreference in the
 * static PreferenceActivity.targetImagePreference field, then asks the owning fragment to launch
 * the image picker under the key companyMemberListBackgroundImg.
 */
package jp.com.quavetia.contactsxpro;

import androidx.preference.Preference;

/** 背景画像プリファレンスのクリックリスナ。画像選択（pickImage）を起動する。 */
public final class BackgroundImagePreferenceClickListener3 implements Preference.OnPreferenceClickListener {
	/** 本リスナの生成元フラグメント。 */
	public final PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment owner;
	public final ImgPreference preference;

	public BackgroundImagePreferenceClickListener3(PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment fragment, ImgPreference preference) {
		this.owner = fragment;
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference p) {
		PreferenceActivity.targetImagePreference = preference;
		PreferenceActivity.PreferenceAppearanceThemeBackgroundImageFragment.launchImagePicker(owner, "companyMemberListBackgroundImg");
		// Returning false reports the click as not consumed.
		return false;
	}
}
