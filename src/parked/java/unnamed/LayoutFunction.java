/*
 * Places one contiguous run of measured children, from firstIndex up to but not including
 * lastIndex. For each child, one placement coordinate comes from contentBaseIndices, which is
 * indexed from zero at firstIndex. The other coordinate comes from the child's own alignment, or
 * the container default, applied to contentSize and the child's measured size, then shifted by a
 * shared offset.
 */
package unnamed;

public final class LayoutFunction implements Dispatcher {
   public final int[] contentSizes;
   public final int contentSizesBase;
   public final int firstIndex;
   public final int lastIndex;
   public final LayoutChild[] measurables;
   public final RowColumnConfig config;
   public final int contentSize;
   public final LayoutDirection layoutDirection;
   public final int[] contentBaseIndices;

   public LayoutFunction(int[] contentSizes, int contentSizesBase, int firstIndex, int lastIndex, LayoutChild[] measurables, RowColumnConfig config, int contentSize, LayoutDirection layoutDirection, int[] contentBaseIndices) {
      this.contentSizes = contentSizes;
      this.contentSizesBase = contentSizesBase;
      this.firstIndex = firstIndex;
      this.lastIndex = lastIndex;
      this.measurables = measurables;
      this.config = config;
      this.contentSize = contentSize;
      this.layoutDirection = layoutDirection;
      this.contentBaseIndices = contentBaseIndices;
   }

   @Override
   public final Object layoutChildren(Object scopeArg) {
      PlacementScope scope = (PlacementScope)scopeArg;
      int[] contentSizes = this.contentSizes;
      // The offset is the entry of contentSizes at contentSizesBase, or 0 when no contentSizes
      // array was given.
      int offset = contentSizes != null ? contentSizes[this.contentSizesBase] : 0;
      int index;
      int start = index = this.firstIndex;

      for(; index < this.lastIndex; ++index) {
         LayoutChild measurable = this.measurables[index];
         Object parentData = measurable.getParentData();
         NodeData nodeData;
         // Parent data of any other type is treated as if it were absent, so the default alignment
         // applies.
         if(parentData instanceof NodeData) {
            nodeData = (NodeData)parentData;
         } else {
            nodeData = null;
         }

         // A child without its own alignment falls back to the container's default
         CanvasDrawer alignment;
         if(nodeData == null || (alignment = nodeData.alignment) == null) {
            alignment = this.config.defaultAlignment;
         }

         int size = measurable.getMeasuredSize();
         // For example, if the alignment returns 30 for this contentSize and size and the offset
         // is 10, the child is placed at 40.
         int position = alignment.align(this.contentSize, size, this.layoutDirection) + offset;
         // contentBaseIndices is read at index - start, so with firstIndex 4, child 4 reads entry
         // 0.
         PlacementScope.place(scope, measurable, this.contentBaseIndices[index - start], position);
      }

      return Unit.INSTANCE;
   }
}
