/*
 * Settings screen that inflates preferences from R.xml.preference and shows a banner ad below
 * them. On its first opening, it forces the checkbox preference off and records firsttimestatus so
 * this happens only once. A single click listener handles four keys. The checkbox toggles the
 * stored disableLink flag, contact opens a mail chooser, rate opens the store page, and policy
 * starts WebActivity.
 */
package dorrario.funnyface;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MudgalSettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener{

	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom content view on a PreferenceActivity must contain a ListView with id
		// android.R.id.list for the preferences to appear; ad_layout also provides the banner
		// under R.id.ad.
		addPreferencesFromResource(R.xml.preference);	
		setContentView(R.layout.ad_layout);

		AdView adview=(AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Missing on first opening, so the checkbox is set unchecked once. That stored value then
		// stands until the user toggles it.
		boolean first_time_status = prefs.getBoolean("firsttimestatus", false);
		if (first_time_status == false){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("firsttimestatus", true);
			editor.commit();
			CheckBoxPreference chker =(CheckBoxPreference) findPreference("checkbox_preference");
			chker.setChecked(false);	
		}

		// Each of the four keys must exist in the preference XML, otherwise the listener
		// registration throws on a null preference.
		CheckBoxPreference chkpref =(CheckBoxPreference) findPreference("checkbox_preference");
		chkpref.setOnPreferenceClickListener(this);

		Preference contactUs = findPreference("prefcontactus");
		contactUs.setOnPreferenceClickListener(this);

		Preference rateUs = findPreference("prefrateus");
		rateUs.setOnPreferenceClickListener(this);

		Preference policy = findPreference("prefpolicy");
		policy.setOnPreferenceClickListener(this);



	}

	@Override
	public Header onGetNewHeader() {
		return super.onGetNewHeader();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void startWithFragment(String fragmentName, Bundle args,
			Fragment resultTo, int resultRequestCode) {
		super.startWithFragment(fragmentName, args, resultTo, resultRequestCode);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();

		if(key.equals("checkbox_preference")){

			// The checkbox has already stored its toggled state when this listener runs, so
			// disableLink is set to its inverse: checked stores false, unchecked stores true.
			boolean value = prefs.getBoolean("checkbox_preference", false);
			if(value){
				SharedPreferences.Editor editor_set = prefs.edit();
				editor_set.putBoolean("disableLink", false);
				editor_set.commit();
			}else{
				SharedPreferences.Editor editor_set = prefs.edit();
				editor_set.putBoolean("disableLink", true);
				editor_set.commit(); 
			}

		}else if(key.equals("prefcontactus")){
			sendFeedbackEmail();
		} else if(key.equals("prefrateus")){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}

		}else if(key.equals("prefpolicy")){
			startActivity(new Intent(MudgalSettingActivity.this,WebActivity.class));

		}

		// Returning false leaves the click unhandled, so the preference's default click handling
		// still runs.
		return false;
	}


	/**
	 * Same mail intent as the Needs Work button on the welcome screen: a mail-app chooser with the
	 * app name in the subject.
	 */
	private void sendFeedbackEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@apps.example"});
		intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(intent, "Choose"));
	}




}
