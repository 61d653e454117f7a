/*
 * The second tutorial page, built the same way as the first: the fragment only inflates its
 * layout.
 */
package dorrario.funnyface.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dorrario.funnyface.R;

/**
 * Tutorial page 2: fit the photo into the frame.
 */
public class TutorialSecondFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view unattached, and the pager attaches it to the container.
        return inflater.inflate(R.layout.tutorial_second, container, false);
    }
}
