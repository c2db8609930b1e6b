/*
 * Seek map that gets the two seek points around a time from a SeekPointSource and shifts both of
 * their positions by the segment's start offset, leaving the times unchanged.
 */
package unnamed;

public final class TimeOffsetSeekMap extends DelegatingSeekMap {
   /**
    * getSeekPoints queries this source, not the delegate passed to the superclass.
    */
   public final SeekPointSource source;
   public final SegmentInfo offset;

   public TimeOffsetSeekMap(SegmentInfo segment, SeekPointSource delegate, SeekPointSource source) {
      super(delegate);
      this.source = source;
      this.offset = segment;
   }

   // shifts both seek positions by the segment's start offset
   @Override
   public final SeekPointPair getSeekPoints(long time) {
      SeekPointPair points = this.source.getSeekPoints(time);
      SeekPosition first = points.first;
      long firstTime = first.time;
      long firstPosition = first.position;
      long startOffset = this.offset.startOffset;
      // For example, a position of 1,000 with a start offset of 500 becomes 1,500, and the first
      // point's time is passed through as is.
      first = new SeekPosition(firstTime, firstPosition + startOffset);
      SeekPosition second = points.second;
      long secondTime = second.time;
      long secondPosition = second.position;
      return new SeekPointPair(first, new SeekPosition(secondTime, secondPosition + startOffset));
   }
}
