/*
 * Adapts a content callback to a three-argument scoped lambda. switchId picks the type the first
 * argument is cast to and the flags value passed to the content. Each branch runs the content only
 * when the composer says the group must execute, and otherwise skips to the group's end.
 */
package unnamed;

public final class ContentLambda4 implements ComposeFunction {
    /**
     * 0 expects a ColumnScope, 7 expects an AnimationScope, and 1 to 6 and every value outside 0
     * to 7 expect a ContentScope.
     */
    public final int switchId;
    /**
     * Invoked with the composer and a fixed flags int; it never receives the scope.
     */
    public final Content content;

    public ContentLambda4(Content content, int i) {
        this.switchId = i;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.instance;
        switch (this.switchId) {
            // The column case passes 0 as flags to the content, while every other case passes 6.
            case 0:
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // getClass only forces a NullPointerException for a null scope; the scope is
                // otherwise unused.
                columnScope.getClass();
                // Flags 16 give shouldExecute(0, false) and flags 17 give shouldExecute(1, true);
                // when the composer answers false, the content is skipped for this pass.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    this.content.invoke(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            // Cases 1 through 6 and the default run the same body and differ only in the switchId
            // stored.
            case 1:
                ContentScope contentScope = (ContentScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                contentScope.getClass();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    this.content.invoke(composer2, 6);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                ContentScope contentScope2 = (ContentScope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                contentScope2.getClass();
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 17) != 16)) {
                    this.content.invoke(composer3, 6);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                ContentScope contentScope3 = (ContentScope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Integer) obj3).intValue();
                contentScope3.getClass();
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 17) != 16)) {
                    this.content.invoke(composer4, 6);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                ContentScope contentScope4 = (ContentScope) obj;
                Composer composer5 = (Composer) obj2;
                int intValue5 = ((Integer) obj3).intValue();
                contentScope4.getClass();
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 17) != 16)) {
                    this.content.invoke(composer5, 6);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                ContentScope contentScope5 = (ContentScope) obj;
                Composer composer6 = (Composer) obj2;
                int intValue6 = ((Integer) obj3).intValue();
                contentScope5.getClass();
                if (composer6.shouldExecute(intValue6 & 1, (intValue6 & 17) != 16)) {
                    this.content.invoke(composer6, 6);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                ContentScope contentScope6 = (ContentScope) obj;
                Composer composer7 = (Composer) obj2;
                int intValue7 = ((Integer) obj3).intValue();
                contentScope6.getClass();
                if (composer7.shouldExecute(intValue7 & 1, (intValue7 & 17) != 16)) {
                    this.content.invoke(composer7, 6);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            // Same body as the content cases, except that the first argument must be an
            // AnimationScope.
            case 7:
                AnimationScope animationScope = (AnimationScope) obj;
                Composer composer8 = (Composer) obj2;
                int intValue8 = ((Integer) obj3).intValue();
                animationScope.getClass();
                if (composer8.shouldExecute(intValue8 & 1, (intValue8 & 17) != 16)) {
                    this.content.invoke(composer8, 6);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            // Any switchId outside 0 to 7, negatives included, lands here and expects a
            // ContentScope.
            default:
                ContentScope contentScope7 = (ContentScope) obj;
                Composer composer9 = (Composer) obj2;
                int intValue9 = ((Integer) obj3).intValue();
                contentScope7.getClass();
                if (composer9.shouldExecute(intValue9 & 1, (intValue9 & 17) != 16)) {
                    this.content.invoke(composer9, 6);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
        }
    }
}
