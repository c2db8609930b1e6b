/*
 * Comparator with three modes chosen by kind. Kind 0 wraps a Comparator and breaks its ties by the
 * candidates' score, then by timestamp. Kind 1 wraps another SortComparator and breaks its ties by
 * priority. Any other kind ranks by a Scorer, highest score first.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;

public final class SortComparator implements Comparator {
    public final Object delegate;
    public final int kind;

    public SortComparator(int kind, Object obj) {
        this.kind = kind;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object a, Object b) {
        int result;
        switch (this.kind) {
            case 0:
                result = ((Comparator) this.delegate).compare(a, b);
                if (result == 0) {
                    ComposerKeys thisState = ((Candidate) a).keys;
                    ComposerKeys otherState = ((Candidate) b).keys;
                    // A lower score sorts first; the timestamp decides only when the scores are
                    // equal.
                    if (thisState.getScore() == otherState.getScore()) {
                        result = StreamUtilsKt.compareLongs(thisState.getTimestamp(), otherState.getTimestamp());
                    } else {
                        result = Float.compare(thisState.getScore(), otherState.getScore());
                    }
                }
                return result;
            case 1:
                result = ((SortComparator) this.delegate).compare(a, b);
                return result == 0
                        ? Utils.compareNullable(Integer.valueOf(((Candidate) a).priority), Integer.valueOf(((Candidate) b).priority))
                        : result;
            default:
                HashMap entries = ScoreTable.entries;
                Scorer scorer = (Scorer) this.delegate;
                // The reversed subtraction gives descending order: with score(a) of 3 and score(b)
                // of 7 it returns 4, placing b before a.
                return scorer.score(b) - scorer.score(a);
        }
    }
}
