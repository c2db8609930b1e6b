/*
 * Seeks through a stream of frames marked by a 16-bit big-endian sync word. seek locates two
 * successive confirmed headers, compares the values returned for them with the target, and returns
 * a SeekResult saying whether the target lies between them, at or after the second, or before the
 * first. findSyncPosition scans forward one byte at a time and reads up to 17 header bytes at each
 * sync-word match. It asks CheckHelper.matchesSyncAt to confirm each match, and the confirmed
 * value comes back through the shared positionHolder.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteOrder;

public final class SyncWordSeeker implements SeekHandler {
    public final int syncWord;
    public final FramePositionHolder positionHolder = new FramePositionHolder();
    public final SeekTable seekTable;

    @Override
    public final SeekResult seek(SeekableInput input, long timeUs) throws IOException {
        long startPos = input.getPeekPosition();
        long posFirstSync = this.findSyncPosition(input);
        long posEndFirstSync = input.getPosition();
        // At least 6 bytes, or the seek table's interval if larger, are skipped so the second
        // search starts past the first header.
        input.skipFully(Math.max(6, this.seekTable.interval));
        long posSecondSync = this.findSyncPosition(input);
        long posEndSecondSync = input.getPosition();
        // If the target lies between the two headers, the seek continues from just after the first
        // header. If it is at or after the second, the result carries the second header's value
        // and end position. Otherwise the search rewinds to the original peek position.
        if (posFirstSync <= timeUs && posSecondSync > timeUs) {
            return new SeekResult(0, -9223372036854775807L, posEndFirstSync);
        } else if (posSecondSync <= timeUs) {
            return new SeekResult(-2, posSecondSync, posEndSecondSync);
        } else {
            return new SeekResult(-1, posFirstSync, startPos);
        }
    }

    public final long findSyncPosition(SeekableInput input) throws IOException {
        // Scan byte by byte until a header matches or fewer than 6 bytes remain
        while (input.getPosition() < input.getLength() + -6L) {
            long startPos = input.getPosition();
            // A fresh 17-byte buffer holds the 2 sync-word bytes plus up to 15 more header bytes
            // for each candidate.
            ByteCursor scratch = new ByteCursor(17);
            int totalBytesRead = 0;
            input.readFully(scratch.data, 0, 2);
            if (scratch.readChar(0, ByteOrder.BIG_ENDIAN) == this.syncWord) {
                byte[] headerData = scratch.data;
                int count;
                // Bytes keep being read until all 15 arrive or the input returns -1 at its end.
                // The limit is then set to however many bytes were actually read, counting the 2
                // sync bytes.
                for (; totalBytesRead < 15; totalBytesRead += count) {
                    count = input.read(headerData, 2 + totalBytesRead, 15 - totalBytesRead);
                    if (count == -1) {
                        break;
                    }
                }
                totalBytesRead += 2;
                scratch.setLimit(totalBytesRead);
                input.resetPeekPosition();
                // On both paths the input is realigned relative to startPos before the one-byte
                // step at the bottom, so the scan moves forward one byte per candidate.
                input.skipFully((int) (startPos - input.getPeekPosition()));
                if (CheckHelper.matchesSyncAt(scratch, this.seekTable, this.syncWord, this.positionHolder)) {
                    break;
                }
            } else {
                input.resetPeekPosition();
                input.skipFully((int) (startPos - input.getPeekPosition()));
            }
            input.skipFully(1);
        }
        // When no header is confirmed before the last 6 bytes, the input is skipped to its end and
        // the seek table's endPosition is returned.
        if (input.getPosition() >= input.getLength() + -6L) {
            input.skipFully((int) (input.getLength() - input.getPosition()));
            return this.seekTable.endPosition;
        }
        return this.positionHolder.position;
    }

    public SyncWordSeeker(SeekTable seekTable, int syncWord) {
        this.seekTable = seekTable;
        this.syncWord = syncWord;
    }


}
