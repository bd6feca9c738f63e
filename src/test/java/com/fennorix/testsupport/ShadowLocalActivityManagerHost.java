package com.fennorix.testsupport;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of LocalActivityManager (robolectric.properties): on this machine its own
 * startActivity fails inside ActivityThread. Here an embedded activity is built with an
 * ActivityController (created, started and resumed, not made visible on its own) with the
 * manager's activity as its parent, as ActivityGroup children are; starting the same id with an
 * equal Intent again hands back the same window, a different Intent replaces the activity.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManagerHost {

    @RealObject
    private LocalActivityManager manager;

    private final Map<String, ActivityController<? extends Activity>> controllers =
            new LinkedHashMap<String, ActivityController<? extends Activity>>();
    private final Map<String, Intent> intents = new LinkedHashMap<String, Intent>();
    private String currentId;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> controller = controllers.get(id);
        if (controller != null && intents.get(id).filterEquals(intent)) {
            currentId = id;
            return controller.get().getWindow();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Activity parent = ReflectionHelpers.getField(manager, "mParent");
        controller = Robolectric.buildActivity(activityClass(intent), intent);
        Shadows.shadowOf(controller.get()).setParent(parent);
        controller.create().start().postCreate(null).resume();
        controllers.put(id, controller);
        intents.put(id, intent);
        currentId = id;
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = controllers.get(id);
        return controller == null ? null : controller.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : getActivity(currentId);
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            controller.pause().stop().destroy();
        }
        controllers.clear();
        intents.clear();
        currentId = null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
    }
}
