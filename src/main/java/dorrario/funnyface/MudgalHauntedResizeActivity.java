/*
 * Builds the resize screen in code rather than from a layout. It fills the static frame values,
 * makes the view, hands it a bitmap and then shows it. The bitmap comes from decoding the intent's
 * URI, or else from the welcome screen's static field.
 */
package dorrario.funnyface;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dorrario.funnyface.utils.BitmapLoader;
import dorrario.funnyface.utils.MudgalHauntedView;
import dorrario.funnyface.utils.ScreenUtils;

/**
 * Shows the chosen photo in a frameSize square to pan and pinch-zoom. The photo comes from the
 * intent's data URI or, when there is none, from MudgalHauntedWelcomeActivity.selectedBitmap.
 */
public class MudgalHauntedResizeActivity extends AppCompatActivity {
    /**
     * Static, so the view can read it without a reference to this activity; each onCreate
     * overwrites both values.
     */
    public static int frameSize;
    public static int frameMargin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are read by MudgalHauntedView, so they are set before it is made.
        frameSize = ((MudgalHauntedApplication) getApplication()).getScreenWidth();
        frameMargin = ScreenUtils.dpToPx(this, 10);

        MudgalHauntedView resizeView = new MudgalHauntedView(this);
        Uri data = getIntent().getData();
        // When there is no data URI, the view shows whatever the welcome screen last stored, which
        // may be null. When decoding fails, the view gets null.
        resizeView.bitmap = (data != null) ? new BitmapLoader(this).decodeBitmap(data.toString())
                : MudgalHauntedWelcomeActivity.selectedBitmap;
        // Called only after bitmap is assigned, because it takes the bitmap from the field rather
        // than from a parameter.
        resizeView.setImageBitmap();
        setContentView(resizeView);
    }
}
