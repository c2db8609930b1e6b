/*
 * Parcelable creator serving two types, chosen by kind. Kind 0 builds SnapshotParcelableList
 * instances and any other kind builds zf2. Both createFromParcel variants and newArray dispatch
 * the same way; the variant without a loader passes null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
   public final int kind;

   public ParcelCreator(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object createFromParcel(Parcel src) {
      switch (kind) {
         case 0:
            return readFromParcel(src, null);
         case 1:
         default:
            return new zf2(src, null);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      switch (kind) {
         case 0:
            return new SnapshotParcelableList[size];
         case 1:
         default:
            return new zf2[size];
      }
   }

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      switch (kind) {
         case 0:
            return readFromParcel(parcel, loader);
         case 1:
         default:
            return new zf2(parcel, loader);
      }
   }


   public static SnapshotParcelableList readFromParcel(Parcel parcel, ClassLoader classLoader) {
      // Without a loader, values are read with this class's own loader.
      if (classLoader == null) {
         classLoader = ParcelCreator.class.getClassLoader();
      }

      // The format is an int count followed by that many values. A count of 0 returns an empty
      // list without using a builder, and a count of 3 reads three values in order.
      int size = parcel.readInt();
      if (size == 0) {
         return new SnapshotParcelableList();
      } else {
         PersistentListBuilder builder = EmptyPersistentList.n.g();

         for(int i = 0; i < size; ++i) {
            builder.add(parcel.readValue(classLoader));
         }

         return new SnapshotParcelableList(builder.e());
      }
   }
}
