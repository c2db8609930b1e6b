/*
 * Attaches global-layout listeners once. When the activity, window and decor view all exist,
 * layoutListener is added to the decor view's tree observer. A WeakGlobalLayoutListener wrapping
 * both listeners is then attached to the observer of the view it weakly references, but only if
 * that view is still reachable and its observer is alive. The attached flag makes every later call
 * do nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.lang.ref.WeakReference;

public final class LayoutListenerRegistrar {
   public Activity activity;
   public final CrashWebView listener;
   public final CrashWebView layoutListener;
   public boolean enabled;
   public boolean ready;
   public boolean attached;

   public LayoutListenerRegistrar(Activity activity, CrashWebView listener, CrashWebView layoutListener) {
      this.activity = activity;
      this.listener = listener;
      this.layoutListener = layoutListener;
   }

   public final void registerLayoutListener() {
      if (!this.attached) {
         Activity activity = this.activity;
         ViewTreeObserver noObserver = null;
         if (activity != null) {
            Window window = activity.getWindow();
            ViewTreeObserver decorObserver;
            if (window != null) {
               View decorView = window.getDecorView();
               if (decorView != null) {
                  decorObserver = decorView.getViewTreeObserver();
               } else {
                  decorObserver = null;
               }
            } else {
               decorObserver = null;
            }

            if (decorObserver != null) {
               decorObserver.addOnGlobalLayoutListener(this.layoutListener);
            }
         }

         LayoutHelper layoutHelper = ServiceRegistry.INSTANCE.layoutHelper;
         WeakGlobalLayoutListener weakListener = new WeakGlobalLayoutListener(this.listener, this.layoutListener);
         // The view comes from a weak reference and may already be collected; in that case nothing
         // is attached here.
         View view = (View)((WeakReference)weakListener.listenerRef).get();
         ViewTreeObserver observer = noObserver;
         if (view != null) {
            ViewTreeObserver viewObserver = view.getViewTreeObserver();
            observer = noObserver;
            if (viewObserver != null) {
               observer = noObserver;
               // A dead observer is skipped, because ViewTreeObserver throws when listeners are
               // added after it stops being alive.
               if (viewObserver.isAlive()) {
                  observer = viewObserver;
               }
            }
         }

         if (observer != null) {
            weakListener.attachTo(observer);
         }

         // attached is set even when no observer was found, so a later call does not retry.
         this.attached = true;
      }
   }
}
