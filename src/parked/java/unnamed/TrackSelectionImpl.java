/*
 * Selection of a subset of tracks from one track group. The constructor copies the chosen formats
 * and sorts them with om3.z. It then maps each sorted format back to its index in the group by
 * identity, so position i refers to the i-th sorted format and indexMap[i] to its group index.
 * Equality compares the group and indexMap, and the hash is computed once and cached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class TrackSelectionImpl implements wm3 {
   public final u77[] formats;
   public int hash;
   public final int length;
   public final int[] indexMap;
   public final d94 trackGroup;

   public TrackSelectionImpl(d94 trackGroup, int[] tracks) {
      int count = tracks.length;
      gx5.a0(count > 0);
      trackGroup.getClass();
      u77[] groupFormats = trackGroup.d;
      this.trackGroup = trackGroup;
      this.length = count;
      this.formats = new u77[count];

      for(int i = 0; i < tracks.length; ++i) {
         this.formats[i] = groupFormats[tracks[i]];
      }

      Arrays.sort(this.formats, om3.z);
      this.indexMap = new int[this.length];

      for(int i = 0; i < this.length; ++i) {
         u77 format = this.formats[i];
         int groupIndex = 0;

         // Linear search by reference, where a format absent from the group maps to -1. For
         // example, with group formats A, B, C and tracks {2, 0}, if sorting puts C before A,
         // indexMap becomes {2, 0}.
         while(true) {
            if (groupIndex >= groupFormats.length) {
               groupIndex = -1;
               break;
            }

            if (format == groupFormats[groupIndex]) {
               break;
            }

            ++groupIndex;
         }

         this.indexMap[i] = groupIndex;
      }

   }

   @Override
   public final int v(int index) {
      return this.indexMap[index];
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         TrackSelectionImpl that = (TrackSelectionImpl)other;
         return this.trackGroup.equals(that.trackGroup) && Arrays.equals(this.indexMap, that.indexMap);
      } else {
         return false;
      }
   }

   @Override
   public final d94 a() {
      return this.trackGroup;
   }

   @Override
   public final u77 g() {
      return this.formats[0];
   }

   @Override
   public final int b() {
      return this.indexMap.length;
   }

   @Override
   public final int hashCode() {
      int cached = this.hash;
      // A computed hash of 0 looks the same as not cached, so it is recomputed on every call.
      if (cached == 0) {
         int base = System.identityHashCode(this.trackGroup) * 31;
         return this.hash = Arrays.hashCode(this.indexMap) + base;
      }

      return cached;
   }

   @Override
   public final int e() {
      return this.indexMap[0];
   }

   /**
    * Returns the sorted position holding a given group track index, or -1 if that track is not
    * selected.
    */
   @Override
   public final int k0(int trackIndex) {
      for(int i = 0; i < this.length; ++i) {
         if (this.indexMap[i] == trackIndex) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Sums the first two sent-data entries and reports that total, together with the entry at each
    * listener's position, to each non-null listener.
    */
   public static void notifyListeners(ArrayList listeners, long[] sentData) {
      int i = 0;
      long total = 0L;

      for(int j = 0; j < 2; ++j) {
         total += sentData[j];
      }

      for(; i < listeners.size(); ++i) {
         v46 listener = (x46)listeners.get(i);
         if (listener != null) {
            listener.a(new kb7(total, sentData[i]));
         }
      }

   }

   @Override
   public final u77 x(int index) {
      return this.formats[index];
   }
}
