// Stand-in for Android-PickerView 3.x's CustomListener: called once with the inflated custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
