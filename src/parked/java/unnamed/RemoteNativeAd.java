/*
 * Native ad backed by a jg4 delegate whose calls may throw RemoteException. The constructor copies
 * image and video binders from the delegate into wrapped lists, skipping entries that are not
 * binders or that convert to null. It also wraps the icon and the delegate's l result without
 * keeping either. Each accessor forwards to the delegate and, on RemoteException, logs the error
 * and returns null; recordEvent logs and returns normally.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class RemoteNativeAd extends NativeAd {
   public final jg4 delegate;
   public final ArrayList images = new ArrayList();
   public final ArrayList videos = new ArrayList();

   public RemoteNativeAd(jg4 delegate) {
      new AtomicLong();
      this.delegate = delegate;

      // Each of the four sections catches its own RemoteException, so a failure fetching images
      // still lets videos, icon and the rest load.
      try {
         List imageBinders = delegate.d();
         if (imageBinders != null) {
            for (Object item : imageBinders) {
               if4 image;
               if (item instanceof IBinder) {
                  image = ze4.R3((IBinder) item);
               } else {
                  image = null;
               }

               if (image != null) {
                  this.images.add(new eb2(image));
               }
            }
         }
      } catch (RemoteException e) {
         ma5.g("", e);
      }

      try {
         List videoBinders = this.delegate.u();
         if (videoBinders != null) {
            for (Object item : videoBinders) {
               s25 video;
               if (item instanceof IBinder) {
                  video = mj5.R3((IBinder) item);
               } else {
                  video = null;
               }

               if (video != null) {
                  this.videos.add(new ra6(video));
               }
            }
         }
      } catch (RemoteException e) {
         ma5.g("", e);
      }

      try {
         if4 icon = this.delegate.e();
         if (icon != null) {
            new eb2(icon);
         }
      } catch (RemoteException e) {
         ma5.g("", e);
      }

      try {
         if (this.delegate.l() != null) {
            new pw5(this.delegate.l());
         }
      } catch (RemoteException e) {
         ma5.g("", e);
      }
   }

   @Override
   public final String b() {
      try {
         return this.delegate.b();
      } catch (RemoteException e) {
         ma5.g("", e);
         return null;
      }
   }

   @Override
   public final v92 c() {
      f95 icon;
      try {
         icon = this.delegate.i0();
      } catch (RemoteException e) {
         ma5.g("", e);
         icon = null;
      }

      // A null icon from the delegate, or a failed call, gives null instead of a wrapper.
      return icon != null ? new v92(icon) : null;
   }

   @Override
   public final String a() {
      try {
         return this.delegate.f();
      } catch (RemoteException e) {
         ma5.g("", e);
         return null;
      }
   }

   @Override
   public final c01 d() {
      try {
         return this.delegate.y();
      } catch (RemoteException e) {
         ma5.g("", e);
         return null;
      }
   }

   @Override
   public final void recordEvent(Bundle bundle) {
      try {
         this.delegate.t2(bundle);
      } catch (RemoteException e) {
         // Recording failures are logged and swallowed, so callers never see the RemoteException.
         ma5.g("Failed to record native event", e);
      }

   }
}
