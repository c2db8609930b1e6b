/*
 * Computes byte positions for seeking in an Ogg stream, driven by repeated read calls. Each call
 * returns a position for the caller to move the input to before calling again, -1 when idle, or
 * minus a granule minus two once a seek has settled. If the total is not known up front, read
 * first scans pages near endPosition to find the last granule. startSeek then sets a target
 * granule and a byte window, which read narrows by interpolating between page granules before
 * stepping page by page to the target.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggAudioExtractor implements Extractor {
  private static final int STATE_READ_LAST_PAGE = 0;
  private static final int STATE_GET_TOTAL_GRANULES = 1;
  private static final int STATE_SEEK = 2;
  private static final int STATE_SKIP = 3;
  private static final int STATE_IDLE = 4;
  /**
   * The largest possible Ogg page: a 27-byte header, 255 lacing values and 255 segments of 255
   * bytes, so 27 + 255 + 65025 = 65307.
   */
  private static final int MAX_PAGE_SIZE = 65307;

  public final DataSource dataSource;
  public final OggPageHeader pageHeader;
  public final long startPosition;
  public final long endPosition;
  public int state;
  public long totalGranules;
  public long firstPagePosition;
  public long targetGranule;

  /**
   * The bracket around the target: byte positions and the page granule at each end.
   */
  public long lowGranule;
  public long lowPosition;
  public long highGranule;
  public long highPosition;

  public OggAudioExtractor(
      DataSource dataSource,
      long startPosition,
      long endPosition,
      long totalDurationUs,
      long defaultStartGranulePosition,
      boolean isGranulePositionAbsolute) {
    // Requires a nonnegative start and a non-empty byte range.
    ModifierFactory.checkArgument(startPosition >= 0 && endPosition > startPosition);
    this.dataSource = dataSource;
    this.startPosition = startPosition;
    this.endPosition = endPosition;

    // When granules are absolute, or the duration equals the byte span, the given default becomes
    // the total and no scan is made.
    if (totalDurationUs == endPosition - startPosition || isGranulePositionAbsolute) {
      totalGranules = defaultStartGranulePosition;
      state = STATE_IDLE;
    } else {
      state = STATE_READ_LAST_PAGE;
    }

    pageHeader = new OggPageHeader();
  }

  @Override
  public final long read(ExtractorInput input) throws IOException {
    while (true) {
      switch (state) {
        case STATE_READ_LAST_PAGE:
          // Returning lastPagePosition asks the caller to move there first; if it does not lie
          // past the current position, the scan starts from here.
          long lastPagePosition = endPosition - MAX_PAGE_SIZE;
          firstPagePosition = input.getPosition();
          state = STATE_GET_TOTAL_GRANULES;
          if (lastPagePosition > firstPagePosition) {
            return lastPagePosition;
          }
          break;

        case STATE_SEEK: {
          long targetPosition;
          // Equal low and high positions mean the window is closed, so the search moves on to
          // stepping page by page.
          if (lowPosition == highPosition) {
            targetPosition = -1;
          } else {
            long currentPosition = input.getPosition();
            // If no page is found before highPosition, the search goes back to lowPosition; if the
            // input is already there, it gives up and returns 0.
            if (!pageHeader.skipToPage(input, highPosition)) {
              targetPosition = lowPosition;
              if (targetPosition == currentPosition) {
                StatusLog.warn("No ogg page can be found.");
                return 0L;
              }
            } else {
              pageHeader.populate(input, false);
              input.resetPeek();
              long granuleDistance = targetGranule - pageHeader.granulePosition;
              int pageSize = pageHeader.headerSize + pageHeader.bodySize;
              // A page at most 72,000 granules below the target, and not above it, is close enough
              // to finish by stepping.
              if (granuleDistance >= 0L && granuleDistance < 72_000) {
                targetPosition = -1;
              } else {
                // A page past the target pulls high back to that page's start; a page before it
                // moves low to just after that page's end.
                if (granuleDistance < 0L) {
                  highPosition = currentPosition;
                  highGranule = pageHeader.granulePosition;
                } else {
                  lowPosition = input.getPosition() + pageSize;
                  lowGranule = pageHeader.granulePosition;
                }
                targetPosition = lowPosition;
                // Once fewer than 100,000 bytes remain, high collapses onto low, so the next pass
                // ends the bisection.
                if (highPosition - lowPosition < 100_000) {
                  highPosition = lowPosition;
                } else {
                  // Interpolate the byte position of the target granule.
                  long offset = granuleDistance <= 0L ? 2 * pageSize : pageSize;
                  // Example: at position 300,000 with a pageSize of 4,000, a granuleDistance of
                  // 96,000 and a window of 800,000 bytes over 480,000 granules, the estimate is
                  // 300,000 - 4,000 + 160,000 = 456,000, then clamped into [low, high - 1].
                  long estimatedPosition =
                      input.getPosition() - offset + granuleDistance * (highPosition - lowPosition) / (highGranule - lowGranule);
                  String ignored = PlatformInfo.description;
                  targetPosition = Math.max(lowPosition, Math.min(estimatedPosition, highPosition - 1));
                }
              }
            }
          }
          if (targetPosition != -1L) {
            return targetPosition;
          }
          state = STATE_SKIP;
          break;
        }

        case STATE_SKIP:
          // Step page by page until the page that passes the target granule.
          pageHeader.skipToPage(input, -1L);
          pageHeader.populate(input, false);
          if (pageHeader.granulePosition > targetGranule) {
            input.resetPeek();
            state = STATE_IDLE;
            // Encodes the granule of the last page before the target; for example, a lowGranule of
            // 1,000 returns -1,002, which cannot be confused with a position or with the idle -1.
            return -lowGranule - 2;
          }
          input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
          lowPosition = input.getPosition();
          lowGranule = pageHeader.granulePosition;
          break;

        case STATE_GET_TOTAL_GRANULES: {
          pageHeader.type = 0;
          pageHeader.granulePosition = 0L;
          pageHeader.pageSequence = 0;
          pageHeader.headerSize = 0;
          pageHeader.bodySize = 0;
          if (!pageHeader.skipToPage(input, -1L)) {
            throw new EOFException();
          }
          pageHeader.populate(input, false);
          input.skipFully(pageHeader.headerSize + pageHeader.bodySize);
          long lastGranule = pageHeader.granulePosition;

          // Walks pages until one has the end-of-stream flag (bit 4 of the header type), no page
          // is found, a page would start at or past endPosition, or a header fails to parse. A
          // truncated final page ends the walk with the previous granule.
          while ((pageHeader.type & 4) != 4 && pageHeader.skipToPage(input, -1L) && input.getPosition() < endPosition && pageHeader.populate(input, true)) {
            int pageSize = pageHeader.headerSize + pageHeader.bodySize;
            try {
              input.skipFully(pageSize);
            } catch (EOFException e) {
              break;
            }
            lastGranule = pageHeader.granulePosition;
          }

          totalGranules = lastGranule;
          state = STATE_IDLE;
          // Returning firstPagePosition sends the caller back to where the scan began.
          return firstPagePosition;
        }

        default:
          return -1L;
      }
    }
  }

  @Override
  public final SeekMap getSeekMap() {
    // No seek map is offered while the total granule count is unknown (0).
    return totalGranules != 0L ? new OggSeekMap(this) : null;
  }

  @Override
  public final void startSeek(long time) {
    long correctedGranules = totalGranules - 1;
    String ignored = PlatformInfo.description;
    // The target is clamped into [0, totalGranules - 1]; for example, a total of 48,000 and a time
    // of 50,000 give 47,999, and a negative time gives 0.
    targetGranule = Math.max(0L, Math.min(time, correctedGranules));
    state = STATE_SEEK;
    // Each seek starts over the whole byte range, with granules from 0 to the total.
    lowPosition = startPosition;
    highPosition = endPosition;
    lowGranule = 0L;
    highGranule = totalGranules;
  }
}
