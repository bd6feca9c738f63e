package com.fennorix.testsupport;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * The host's part of a TabActivity (robolectric.properties): Robolectric's own shadow hands out a
 * TabHost of its own from getTabHost; this one leaves getTabHost to TabActivity, which takes the
 * TabHost of the layout (android.R.id.tabhost) and sets it up with its LocalActivityManager, as on
 * a device.
 */
@Implements(TabActivity.class)
public class ShadowTabActivityHost extends ShadowActivityGroup {
}
