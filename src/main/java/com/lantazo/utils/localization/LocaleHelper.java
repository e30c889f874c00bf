/*
 * Stores the chosen app language in shared preferences under one key and applies it to Android
 * contexts. Activities call onAttach to wrap their base context, and the selection screen calls
 * setLocale or setLocaleUpdateServer. setLocale always saves before applying, so the next attach
 * reads the new choice. getLanguageList builds the selectable list from a string-array resource.
 */
package com.lantazo.utils.localization;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.utils.localization.model.Language;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleHelper {

	/**
	 * Built from the JVM default Locale, which setLocale overwrites. After any setLocale this
	 * fallback therefore mirrors the last applied language rather than the device language.
	 */
	public static Language getDefaultLanguage() {
		return new Language(Locale.getDefault().getDisplayLanguage(), Locale.getDefault().getLanguage(), "Hello");
	}

	/**
	 * The returned context is discarded. On N and later this only saves the language and sets the
	 * default Locale; earlier versions also update this context's resources in place.
	 */
	public static void onCreate(Context context) {
		Language currentLanguage = LocaleHelper.loadLanguage(context, LocaleHelper.getDefaultLanguage());
		DebugLog.errorLog("LocaleHelper", currentLanguage.toString());

		setLocale(context, currentLanguage);
	}

	/**
	 * Callers must use the returned context, because on N and later the locale exists only in that
	 * new configuration context.
	 */
	public static Context onAttach(Context context) {
		Language currentLanguage = LocaleHelper.loadLanguage(context, LocaleHelper.getDefaultLanguage());
		DebugLog.errorLog("LocaleHelper", currentLanguage.toString());

		return setLocale(context, currentLanguage);
	}

	public static Language getLanguage(Context context) {
		return LocaleHelper.loadLanguage(context, LocaleHelper.getDefaultLanguage());
	}

	public static Context setLocale(Context context, Language language) {
		saveLanguage(context, language);
		// From API 24 a new context is built from a modified configuration. Older versions mutate
		// the existing resources and return the same context.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return updateConfigurationContext(context, language);
		}

		return updateConfigurationLegacy(context, language);
	}

	/**
	 * Saves and applies the language locally first, then sends only its ISO code to the server.
	 */
	public static void setLocaleUpdateServer(Context context, Language language) {
		setLocale(context, language);
		sendServerCurrentLanguage(language);
	}

	private static Language loadLanguage(Context context, Language defaultLanguage) {
		return LiveSharedPrefs.getAppLanguage(context, "prefAppLanguage", defaultLanguage);
	}

	private static void saveLanguage(Context context, Language language) {
		LiveSharedPrefs.putAppLanguage(context, "prefAppLanguage", language);
	}

	@TargetApi(Build.VERSION_CODES.N)
	private static Context updateConfigurationContext(Context context, Language language) {
		Locale locale = new Locale(language.getIsoName());
		// Also replaces the process-wide default Locale, which getDefaultLanguage reads.
		Locale.setDefault(locale);
		Configuration configuration = context.getResources().getConfiguration();
		configuration.setLocale(locale); //language
		// The layout direction follows the locale, so right-to-left languages flip the UI.
		configuration.setLayoutDirection(locale); //ui layout
		return context.createConfigurationContext(configuration);
	}

	private static Context updateConfigurationLegacy(Context context, Language language) {
		Locale locale = new Locale(language.getIsoName());
		Locale.setDefault(locale);
				Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
				resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return context;
	}

	public static void sendServerCurrentLanguage(Language language) {
		if(language != null)
			PacketRequests.languageSetupRequest(language.getIsoName());
	}

	public static ArrayList<Language> getLanguageList(Context context) {
		String[] supportedLanguages = context.getResources().getStringArray(R.array.supportedLanguageWithSampleTextAndShortCode);
		ArrayList<Language> languageDTOS = new ArrayList<>();
		for (int i = 0; i < supportedLanguages.length; i++) {
			// Each entry is split on "=" into display name, ISO code and sample greeting, each
			// trimmed, so "English = en = Hello" yields Language("English", "en", "Hello"). An
			// entry with fewer than two "=" throws ArrayIndexOutOfBoundsException, and any parts
			// beyond the third are ignored.
			String lang [] = supportedLanguages[i].split("=");
			String showableName = lang[0].trim();
			String isoName = lang[1].trim();
			String stringHello = lang[2].trim();
			languageDTOS.add(new Language(showableName,isoName,stringHello));
		}
		DebugLog.debugLog("getLanguageList", "languageDTOS "+languageDTOS.size());
		return languageDTOS;
	}
}
