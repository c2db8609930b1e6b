/*
 * Lays out a plain string as a paragraph and memoizes the result. fetch turns flag bits into
 * defaults and builds ParagraphParams as the cache key. If a cached layout with a non-empty
 * paragraph exists, fetch returns it re-sized to the current constraints. Otherwise it measures a
 * fresh ParagraphLayout and stores the result. The cache works through its node map, or as a
 * single key/value slot when that map is null.
 */
package unnamed;

public final class ResourceLoader {
    public final ResultCache cache = new ResultCache(10);
    public final Store store;
    public final Density2 scheduler;
    public final b91 timer;

    public ResourceLoader(Store store, Density2 scheduler, b91 timer) {
        this.store = store;
        this.scheduler = scheduler;
        this.timer = timer;
    }

    public static v23 fetch(ResourceLoader loader, String value, n33 style, long constraints, int flags) {
        // Bits in flags select the default for the matching argument.
        int overflow = (flags & 4) != 0 ? 1 : 2;
        int maxLines = (flags & 0x10) != 0 ? 0x7FFFFFFF : 1;
        // Bit 32 discards the passed constraints entirely.
        if((flags & 32) != 0) {
            constraints = o30.b(0, 0, 0, 0, 15);
        }

        b91 timer = loader.timer;
        Density2 scheduler = loader.scheduler;
        Store store = loader.store;
        loader.getClass();
        AnnotatedText text = new AnnotatedText(value);
        ResultCache cache = loader.cache;
        ParagraphParams params = new ParagraphParams(text, style, kj0.m, maxLines, false, overflow, scheduler, timer, store, constraints);

        v23 result = null;
        if(cache != null) {
            ConfigWrapper2 key = new ConfigWrapper2(params);
            CacheNode next1 = (CacheNode)cache.node;
            v23 cached = null;
            if(next1 != null) {
                cached = (v23)next1.get(key);
            }
            else if(i61.m((ConfigWrapper2)cache.key, key)) {
                cached = (v23)cache.value;
            }

            // A hit whose paragraph is empty counts as a miss and is recomputed.
            if(cached != null && !cached.b.paragraph.isEmpty()) {
                result = cached;
            }
        }

        if(result != null) {
            LayoutChildren p = result.b;
            // Reuses the cached paragraph but rebuilds the result for the current constraints.
            // Width, rounded up, goes in the high 32 bits and height in the low 32. For example,
            // width 120.3 and height 40 give (121 << 32) | 40.
            int maxIntrinsicHeight = (int)Math.ceil(p.width);
            int height = (int)Math.ceil(p.height);
            return new v23(params, p, o30.d(constraints, ((long)maxIntrinsicHeight << 32 | ((long)height & 0xFFFFFFFFL))));
        }

        n33 resolved = ei3.v(style, timer);
        ParagraphLayout paragraph = new ParagraphLayout(text, scheduler, store, resolved,
              kj0.m, false);
        // Width stays unbounded unless overflow is 2 and the constraints carry a bounded width.
        int maxWidth = overflow == 2 && AndroidOptionalPickerLauncherFactory.hasBoundedWidth(constraints)
              ? AndroidOptionalPickerLauncherFactory.maxWidth(constraints)
              : 0x7FFFFFFF;
        int lineLimit = overflow == 2 ? 1 : maxLines;
        int minWidth = AndroidOptionalPickerLauncherFactory.minWidth(constraints);
        // Equal min and max widths are used as they are. Otherwise the intrinsic width, rounded
        // up, is clamped into the range: intrinsic 87.2 with range 50 to 80 gives 80.
        long childConstraints = l93.y(0, minWidth == maxWidth ? maxWidth : MathUtil.clamp((int)Math.ceil(paragraph.maxIntrinsicWidth()), minWidth, maxWidth), 0, AndroidOptionalPickerLauncherFactory.minHeight(constraints));
        LayoutChildren children = new LayoutChildren(paragraph, childConstraints, lineLimit, overflow);
        int maxIntrinsicHeight1 = (int)Math.ceil(children.width);
        int height1 = (int)Math.ceil(children.height);
        result = new v23(params, children, o30.d(constraints, ((long)maxIntrinsicHeight1 << 32 | ((long)height1 & 0xFFFFFFFFL))));
        // Stores the fresh result under a new key wrapper. With no node map, this overwrites the
        // single slot.
        if(cache != null) {
            CacheNode next = (CacheNode)cache.node;
            if(next != null) {
                next.put(new ConfigWrapper2(params), result);
            }
            else {
                cache.key = new ConfigWrapper2(params);
                cache.value = result;
            }
        }

        return result;
    }
}
