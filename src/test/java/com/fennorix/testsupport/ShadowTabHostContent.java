package com.fennorix.testsupport;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a TabHost whose tabs are activities (robolectric.properties). Robolectric's
 * own shadow keeps the specs in a list and never shows their content; this one also does what
 * TabHost does on a device: the indicator goes into the TabWidget, which marks the selected one, and
 * selecting a tab starts its
 * Intent through the LocalActivityManager given to setup (ShadowLocalActivityManagerHost) and shows
 * that activity's window in android.R.id.tabcontent. An activity the app itself started under the
 * tab's id before (LoginTabActivity and CourseTabActivity put those windows in their pagers) stays
 * where the app put it.
 */
@Implements(TabHost.class)
public class ShadowTabHostContent extends ShadowTabHost {

    @RealObject
    private TabHost host;

    /** Tags whose activity this TabHost started and shows in its tabcontent. */
    private final Set<String> shownTags = new HashSet<String>();

    @Override
    @Implementation
    protected void addTab(TabSpec tabSpec) {
        super.addTab(tabSpec);
        View indicator = ((ShadowTabSpec) Shadow.extract(tabSpec)).getIndicatorAsView();
        TabWidget tabWidget = (TabWidget) host.findViewById(android.R.id.tabs);
        if (indicator != null && tabWidget != null && indicator.getParent() == host) {
            host.removeView(indicator);
            // The weight TabWidget gives an indicator that comes without layout params.
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            tabWidget.setStripEnabled(false);
            tabWidget.addView(indicator);
        }
    }

    @Override
    @Implementation
    protected void setCurrentTab(int index) {
        super.setCurrentTab(index);
        showCurrentContent();
    }

    @Override
    @Implementation
    protected void setCurrentTabByTag(String tag) {
        super.setCurrentTabByTag(tag);
        showCurrentContent();
    }

    private void showCurrentContent() {
        if (getCurrentTab() < 0) {
            return;
        }
        TabWidget tabWidget = (TabWidget) host.findViewById(android.R.id.tabs);
        if (tabWidget != null && getCurrentTab() < tabWidget.getTabCount()) {
            tabWidget.setCurrentTab(getCurrentTab());
        }
        TabSpec spec = getCurrentTabSpec();
        String tag = spec.getTag();
        Intent intent = ((ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        if (intent == null) {
            return;
        }
        LocalActivityManager manager = ReflectionHelpers.getField(host, "mLocalActivityManager");
        if (manager == null) {
            throw new IllegalStateException("Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
        }
        ShadowLocalActivityManagerHost shadowManager = Shadow.extract(manager);
        if (shadowManager.getActivity(tag) != null && !shownTags.contains(tag)) {
            return;
        }
        Window window = manager.startActivity(tag, intent);
        View decor = window.getDecorView();
        ViewGroup content = (ViewGroup) host.findViewById(android.R.id.tabcontent);
        for (int i = 0; i < content.getChildCount(); i++) {
            content.getChildAt(i).setVisibility(View.GONE);
        }
        decor.setVisibility(View.VISIBLE);
        if (decor.getParent() == null) {
            content.addView(decor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        shownTags.add(tag);
    }
}
