/*
 * Runs one of several actions for a HostView, chosen by the type given at construction, and
 * returns the result to the Condition caller. The actions are: walking child views, registering
 * for system property change callbacks, reading a flag, building the locale list, and reacting to
 * the last motion event.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

public final class ViewUpdateTask implements Condition {
    public final int type;
    public final HostView view;

    public ViewUpdateTask(HostView hostView, int kind) {
        this.type = kind;
        this.view = hostView;
    }

    @Override
    public final Object invoke() {
        int kind = this.type;
        int i = 0;
        HostView hostView = this.view;
        switch (kind) {
            case 0:
                ViewGroup viewGroup = hostView.childContainer;
                if (viewGroup != null) {
                    int childCount = viewGroup.getChildCount();
                    while (i < childCount) {
                        viewGroup.getChildAt(i);
                        i++;
                    }
                }
                return UnitResult.INSTANCE;
            case 1:
                // Registration needs a platform above API 28 and a view attached to a window;
                // otherwise nothing is recorded.
                if (Build.VERSION.SDK_INT > 28 && hostView.isAttachedToWindow()) {
                    // The callback is created and registered only while the static field is empty,
                    // so later views just join attachedViews.
                    if (HostView.systemPropertiesChangeCallback == null) {
                        ChangeCallback callback = new ChangeCallback(1);
                        HostView.systemPropertiesChangeCallback = callback;
                        // Saves the current VM policy so it can be restored after the reflective
                        // lookup, which may run under the LAX policy.
                        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
                        try {
                            if (HostView.systemPropertiesClass == null) {
                                HostView.systemPropertiesClass = Class.forName("android.os.SystemProperties");
                            }
                            if (HostView.addChangeCallbackMethod == null) {
                                StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
                                HostView.addChangeCallbackMethod = HostView.systemPropertiesClass != null ? HostView.systemPropertiesClass.getDeclaredMethod("addChangeCallback", Runnable.class) : null;
                            }
                            Method method = HostView.addChangeCallbackMethod;
                            if (method != null) {
                                method.invoke(null, callback);
                            }
                        } catch (Throwable ignored) {
                        }
                        StrictMode.setVmPolicy(vmPolicy);
                    }
                    ViewRegistry registry = HostView.attachedViews;
                    // The static registry is shared by every HostView, so views are added under
                    // its lock.
                    synchronized (registry) {
                        registry.add(hostView);
                    }
                }
                return UnitResult.INSTANCE;
            case 2:
                Boolean value = (Boolean) hostView.flagState.getValue();
                // A null flag value raises a NullPointerException here instead of being returned
                // as null.
                value.getClass();
                return value;
            case 3:
                LocaleList locales = hostView.getConfiguration().getLocales();
                LocaleListWrapper wrapper = new LocaleListWrapper(new PlatformLocaleList(locales));
                // An empty locale list from the configuration is replaced by the system default
                // list before conversion.
                if (locales.isEmpty()) {
                    LocaleList localeList = LocaleList.getDefault();
                    wrapper = new LocaleListWrapper(new PlatformLocaleList(localeList));
                }
                PlatformLocaleList platformList = wrapper.impl;
                int size = platformList.locales.size();
                ArrayList arrayList = new ArrayList(size);
                while (i < size) {
                    arrayList.add(new AppLocale(Objects.requireNonNull(platformList.locales.get(i))));
                    i++;
                }
                return new ListenerHolder(arrayList);
            default:
                MotionEvent motionEvent = hostView.lastMotionEvent;
                if (motionEvent != null) {
                    // Action codes 9, 7 and 8 are MotionEvent hover enter, hover move and scroll.
                    boolean contains = Lists.cacheKey10(new Integer[]{9, 7, 8}).contains(motionEvent.getActionMasked());
                    MotionEvent motionEvent2 = hostView.lastMotionEvent;
                    // i becomes 1 only when no buttons are pressed, so only button-free hover and
                    // scroll events record the time and post motionEventRunnable.
                    if (motionEvent2 != null && motionEvent2.getButtonState() == 0) {
                        i = 1;
                    }
                    if (contains && i != 0) {
                        hostView.lastEventUptime = SystemClock.uptimeMillis();
                        hostView.post(hostView.motionEventRunnable);
                    }
                }
                // updateHandler runs on every call of this kind, whether or not a runnable was
                // posted.
                hostView.updateHandler.run();
                return UnitResult.INSTANCE;
        }
    }
}
