/*
 * Holds one id and runs one of several two-argument functions chosen by it, so a single class
 * serves as many small callbacks: a fallback picker, a weight comparator, folds over context
 * elements, key selectors and composable content wrappers. Ids 0 to 11 each have their own case;
 * any other id takes the default branch.
 */
package unnamed;

public final class DispatchFunction implements ComposableFunction {
    public final int id;

    public DispatchFunction(final int id) {
        this.id = id;
    }

    /**
     * The first argument is ignored; only id is kept.
     */
    public DispatchFunction(final int unused, final int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int id = this.id;
        final Unit unit = Unit.INSTANCE;
        switch (id) {
            // For any id without its own case: hands o to Callbacks.handler and returns Unit; o2
            // must be a Unit or null, or the cast throws.
            default: {
                final Predicate callback = Callbacks.handler;
                final Unit argument = (Unit) o2;
                callback.invoke(o);
                return unit;
            }
            case 0: {
                // Expects both arguments to be null and reports UnexpectedArguments otherwise;
                // both paths return null.
                if (o != null || o2 != null) {
                    UnexpectedArguments.report();
                    return null;
                }
                return null;
            }
            case 1: {
                // Returns the first non-null argument, or null when both are null.
                if (o == null) {
                    return o2;
                }
                return o;
            }
            case 2: {
                // Orders two SizeInfo items by their weight entry, a missing weight counting as
                // 0.0; weight 2.0 against a missing weight gives a positive result. Float.compare
                // puts -0.0 before 0.0 and NaN after every number.
                final SizeInfo sizeInfo = (SizeInfo) o;
                final SizeInfo sizeInfo2 = (SizeInfo) o2;
                final Object zero = 0.0f;
                final PropertyMap config = sizeInfo.config;
                final WeightKey weight = LayoutKeys.weight;
                final Object g = config.values.get(weight);
                final float first = ((Number) (g == null ? zero : g)).floatValue();
                final Object g2 = sizeInfo2.config.values.get(weight);
                return Float.compare(first, ((Number) (g2 != null ? g2 : zero)).floatValue());
            }
            case 3: {
                // The key is built from the placement's current position and whether its
                // orientation is Vertical.
                final LayoutContext layoutContext = (LayoutContext) o;
                final PlacementInfo placementInfo = (PlacementInfo) o2;
                return ListFactory.cacheKey10(placementInfo.position.current(), (OrientationMode) placementInfo.orientation.getValue() == OrientationMode.Vertical);
            }
            case 4: {
                final ContextElement contextElement = (ContextElement) o2;
                // Counting fold: o is the running result and non-Countable elements leave it
                // unchanged. From 0 the first Countable becomes the result itself; a later one
                // finds a non-Integer result, treats it as 1 and returns 2. Trace: 0 and A give A,
                // A and B give 2, 2 and C give 3.
                Object o3 = o;
                if (contextElement instanceof Countable) {
                    Integer count = null;
                    if (o instanceof Integer) {
                        count = (Integer) o;
                    }
                    int n;
                    if (count != null) {
                        n = count;
                    } else {
                        n = 1;
                    }
                    if (n == 0) {
                        o3 = contextElement;
                    } else {
                        o3 = n + 1;
                    }
                }
                return o3;
            }
            case 5: {
                // Keeps the first Countable met: once o is set it is returned unchanged.
                final Countable countable2 = (Countable) o;
                final ContextElement contextElement2 = (ContextElement) o2;
                if (countable2 != null) {
                    return countable2;
                }
                if (contextElement2 instanceof Countable) {
                    return (Countable) contextElement2;
                }
                return null;
            }
            case 6: {
                // Stores each Countable's captured value and the element itself at the buffer's
                // index, then advances it; nothing checks bounds, so both arrays must have room
                // for every Countable folded in.
                final SlotBuffer slotBuffer = (SlotBuffer) o;
                final ContextElement contextElement3 = (ContextElement) o2;
                if (contextElement3 instanceof Countable) {
                    final Countable countable3 = (Countable) contextElement3;
                    final CoroutineContext context = slotBuffer.context;
                    final Object value = countable3.captureValue();
                    final Object[] values = slotBuffer.values;
                    final int index = slotBuffer.index;
                    values[index] = value;
                    slotBuffer.elements[index] = countable3;
                    slotBuffer.index = index + 1;
                }
                return slotBuffer;
            }
            case 7: {
                // Ids 7, 10 and 11 render fixed content with the given Composer; o2 must be a
                // non-null Integer, which the getClass call checks.
                final Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                ModifierHelper.Content(ModifierFactory.flags(1), composer);
                return unit;
            }
            case 8: {
                ((Integer) o).getClass();
                final TrustedDevice trustedDevice = (TrustedDevice) o2;
                trustedDevice.getClass();
                return trustedDevice.key;
            }
            case 9: {
                ((Integer) o).intValue();
                final HostInfo hostInfo = (HostInfo) o2;
                hostInfo.getClass();
                return hostInfo.key;
            }
            case 10: {
                final Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                TvPairingScreenKt.StreamSiteLink(ModifierFactory.flags(49), composer);
                return unit;
            }
            case 11: {
                final Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                TvPairingScreenKt.DownloadHosts(ModifierFactory.flags(7), composer);
                return unit;
            }
        }
    }
}
