// Stand-in for Google+'s PlusOneButton, whose service is gone and whose package is not served: a
// plain button that layouts can hold, with the word its layout gives it.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
