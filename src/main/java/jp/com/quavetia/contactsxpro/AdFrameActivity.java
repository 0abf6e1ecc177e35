/*
 * A FragmentActivity that turns on hardware acceleration for its window when
 * c_2.q("hardwareAccelerated", true) returns true, then applies window insets through
 * ContactUtils.
 */
package jp.com.quavetia.contactsxpro;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import util.ContactUtils;

import com.bumptech.glide.c_2;

public class AdFrameActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (c_2.q("hardwareAccelerated", true)) {
            // Passing the flag as both value and mask turns on just that one window flag and
            // leaves the others as they are.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        ContactUtils.applyWindowInsets(this);
    }
}
