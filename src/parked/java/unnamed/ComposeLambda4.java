/*
 * One composable callback class serves four screens. Each constructor fixes variant and stores its
 * arguments in the shared first to fourth slots. invoke casts those slots back by variant and
 * calls the matching composable with the Composer and a fixed key. Slot meanings differ per
 * variant, so a constructor and its switch branch must stay in step.
 */
package unnamed;

import java.util.ArrayList;

public final class ComposeLambda4 implements ComposableFunction {
    /**
     * Set only by the constructors: 1 for artwork, 2 for player settings, 3 for the host list, 4
     * for the host card.
     */
    public final int variant;
    public final ActivityTask task;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Passed through as the first argument of every target composable.
     */
    public final boolean flag;

    /**
     * Sets variant 4, which invoke handles in its default branch; the trailing int is ignored.
     */
    public ComposeLambda4(boolean flag, HostInfo first, String second, CardOptions third, ActivityTask task, LayoutModifier fourth, int i) {
        this.variant = 4;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.task = task;
        this.fourth = fourth;
    }

    @Override // unnamed.ComposableFunction
    public final Object invoke(Object obj, Object obj2) {
        boolean z = false;
        Unit unit = Unit.INSTANCE;
        // Every branch returns Unit.INSTANCE once the composable call or skip is done.
        switch (this.variant) {
            case 1: {
                String title = (String) this.second;
                String subtitle = (String) this.third;
                ComposableFunction content = (ComposableFunction) this.fourth;
                ActivityTask activityTask = (ActivityTask) this.first;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                ImageUtil.ArtworkPlaceholder(this.flag, title, subtitle, null, this.task, content, activityTask, composer, ModifierFactory.keyFor(1601537));
                return unit;
            }
            case 2: {
                ArrayList list = (ArrayList) this.second;
                ActivityTask activityTask = (ActivityTask) this.first;
                PlayerConfig config = (PlayerConfig) this.third;
                String label = (String) this.fourth;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Bit 0 and the low two bits of the change flags decide whether recomposition can
                // skip this group; the second argument is true unless those bits equal 2.
                if (composer.shouldSkip(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    String title = MediaUtils.getLocalizedString("settings_player_title");
                    Content content = ComposableLambdas.composableLambda(-2072085178, new SettingsContent(config, label, this.flag), composer);
                    SettingsScaffold.show(false, list, this.task, activityTask, false, title, false, content, composer, 12582918, 80);
                } else {
                    // When skipping, the group's previous output is reused and the settings
                    // scaffold is not called.
                    composer.skipCurrentGroup();
                }
                return unit;
            }
            case 3: {
                HostInfo host = (HostInfo) this.second;
                String hostEndpoint = (String) this.fourth;
                Dispatcher dispatcher = (Dispatcher) this.third;
                ActivityTask menuCallback = (ActivityTask) this.first;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                HostScreenKt.HostList(this.flag, host, hostEndpoint, dispatcher, this.task, menuCallback, composer, ModifierFactory.keyFor(65));
                return unit;
            }
            // Variant 4 and any value other than 1 to 3 land here; with variant 4, first is the
            // host and second the endpoint.
            default: {
                HostInfo host = (HostInfo) this.first;
                String hostEndpoint = (String) this.second;
                CardOptions options = (CardOptions) this.third;
                LayoutModifier modifier = (LayoutModifier) this.fourth;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                HostScreenKt.HostCard(this.flag, host, hostEndpoint, options, this.task, modifier, composer, ModifierFactory.keyFor(65));
                return unit;
            }
        }
    }

    /**
     * The ArtworkOptions argument is not stored; invoke passes null in its place to
     * ImageUtil.ArtworkPlaceholder.
     */
    public ComposeLambda4(boolean flag, String second, String third, ArtworkOptions options, ActivityTask task, ComposableFunction fourth, ActivityTask first, int i) {
        this.variant = 1;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.task = task;
        this.fourth = fourth;
        this.first = first;
    }

    /**
     * The only constructor without a trailing int.
     */
    public ComposeLambda4(ArrayList second, ActivityTask task, ActivityTask first, PlayerConfig third, String fourth, boolean flag) {
        this.variant = 2;
        this.second = second;
        this.task = task;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.flag = flag;
    }

    /**
     * In this variant the endpoint goes into fourth and the dispatcher into third.
     */
    public ComposeLambda4(boolean flag, HostInfo second, String fourth, Dispatcher third, ActivityTask task, ActivityTask first, int i) {
        this.variant = 3;
        this.flag = flag;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.task = task;
        this.first = first;
    }
}
