package unnamed;

public final class ComposableCall implements ComposableFunction {
    public final boolean enabled;
    public final HostInfo modifier;
    public final String label;
    public final ActivityTask borderColor;
    public final ActivityTask backgroundColor;
    public final ActivityTask contentColor;
    public final String tag;
    public final Callback content;

    public ComposableCall(boolean enabled, HostInfo modifier, String label, ActivityTask borderColor, ActivityTask backgroundColor, ActivityTask contentColor, String tag, Callback content, int i) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.label = label;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.tag = tag;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        gt0 composer = (gt0) obj;
        int wrapped = ModifierFactory.Wrapped(197057);
        boolean z = this.enabled;
        HostInfo hostInfo = this.modifier;
        String str = this.label;
        ActivityTask activityTask = this.borderColor;
        ActivityTask activityTask2 = this.backgroundColor;
        ActivityTask activityTask3 = this.contentColor;
        String str2 = this.tag;
        Callback callback = this.content;
        HostScreenKt.d(z, hostInfo, str, activityTask, activityTask2, activityTask3, str2, callback, composer, wrapped);
        return kb3.a;
    }
}
