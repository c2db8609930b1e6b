/*
 * Creates four shared Content constants once during class initialization, each from a fixed
 * integer, false, and one ContentLambdas instance; the pairing crosses, with FIRST taking fourth,
 * SECOND third, THIRD first and FOURTH second.
 */
package unnamed;

public abstract class AnimationSpecs {
    public static final Content FIRST;
    public static final Content SECOND;
    public static final Content THIRD;
    public static final Content FOURTH;

    static {
        ContentLambdas fourth = ContentLambdas.fourth;
        FIRST = new Content(654135089, false, fourth);
        ContentLambdas third = ContentLambdas.third;
        SECOND = new Content(1763001512, false, third);
        ContentLambdas first = ContentLambdas.first;
        THIRD = new Content(-1587616008, false, first);
        ContentLambdas second = ContentLambdas.second;
        FOURTH = new Content(-966383989, false, second);
    }
}
