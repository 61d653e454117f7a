/*
 * Robolectric tests for the settings screen. It is always reached by tapping "Settings" on a
 * freshly started welcome screen, with the checkbox preference stored as true beforehand. A helper
 * taps a preference's row by matching the list adapter's items against findPreference. It returns
 * whatever activity that tap started, which lets each test check the resulting intent or its
 * absence.
 */
package dorrario.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MudgalSettingActivity settings;
    private SharedPreferences prefs;

    @Before
    public void openTheSettingsFromTheStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MudgalHauntedWelcomeActivity welcome =
                Robolectric.buildActivity(MudgalHauntedWelcomeActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(welcome);
        // Stored as true so the next test can show the screen still opens it unchecked.
        prefs.edit().putBoolean("checkbox_preference", true).commit();
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the button by its visible text, so renaming the label breaks this setup.
        welcome.getWindow().getDecorView().findViewsWithText(buttons, "Settings", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MudgalSettingActivity.class.getName(), started.getComponent().getClassName());
        settings = Robolectric.buildActivity(MudgalSettingActivity.class, started).setup().get();
    }

    /** Taps the preference's row in the settings list and returns what it started, if anything. */
    private Intent click(String key) {
        ListView list = settings.getListView();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Compares by identity, since the adapter's items are the very Preference objects.
            if (rows.getItem(i) == settings.findPreference(key)) {
                list.performItemClick(rows.getView(i, null, list), i, rows.getItemId(i));
            }
        }
        // Returns null when the tap started nothing.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void opensWithItsFourPreferencesAndTheCheckboxForcedUncheckedTheFirstTime() {
        // Four rows in all: the checkbox, contact, rate and policy.
        assertEquals(4, settings.getListView().getAdapter().getCount());
        assertFalse(((CheckBoxPreference) settings.findPreference("checkbox_preference")).isChecked());
        // Checks that the settings screen also lays out a view with the id ad.
        assertTrue(settings.findViewById(R.id.ad) != null);
    }

    @Test
    public void theCheckboxStoresDisableLinkAsItsInverse() {
        click("checkbox_preference");
        assertTrue(((CheckBoxPreference) settings.findPreference("checkbox_preference")).isChecked());
        // Each default is the opposite of the expected value, so a missing key fails the
        // assertion.
        assertFalse(prefs.getBoolean("disableLink", true));
        click("checkbox_preference");
        assertTrue(prefs.getBoolean("disableLink", false));
    }

    @Test
    public void contactUsOpensAMailChooser() {
        Intent chooser = click("prefcontactus");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@apps.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void rateUsOpensTheStorePage() {
        assertEquals("market://details?id=dorrario.funnyface", click("prefrateus").getDataString());
        // With no store app the tap does nothing and the settings stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(null, click("prefrateus"));
        // Shows that the exception is handled and the screen stays.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void policyOpensThePolicyPageAndKeepsItsLinksInside() {
        Intent policy = click("prefpolicy");
        // The intent from the policy row is used to build the web activity directly.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, policy).setup().get();
        WebView webView = page.findViewById(R.id.webView1);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://apps.example/privacy-policy.html", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // true means the client takes the link over and loads it in the same WebView, as the next
        // line confirms.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://apps.example/about.html"));
        assertEquals("http://apps.example/about.html", shadow.getLastLoadedUrl());
    }
}
