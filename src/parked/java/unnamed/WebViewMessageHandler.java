/*
 * Handles key-value messages in one of three ways, chosen by `type`, and casts `target` to match.
 * Type 0 triggers a settings fetch when a flag allows it, and type 1 passes a parsed boolean to a
 * render setter. Any other type treats the target as a CookieManager that either clears the
 * cookies for the configured URL or sets one cookie on it. The Context constructor ignores its
 * argument and always picks the cookie path with the shared cookie manager.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.HashMap;

public final class WebViewMessageHandler implements MessageHandler {

    public final int type;
    public final Object target;

    public WebViewMessageHandler(Context context) {
        // Any type other than 0 or 1 reaches the cookie branch, so 2 selects it.
        this.type = 2;
        this.target = Components.INSTANCE.webViewUtils.getCookieManager();
    }

    /**
     * `target` must match `type`: a SettingsSource for 0, a RenderSetter for 1, and a
     * CookieManager or null otherwise, or the cast in handle fails.
     */
    public WebViewMessageHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void handle(HashMap hashMap) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                FlagKey refreshKey = FlagKeys.SETTINGS_REFRESH_ENABLED;
                // Failures from the fetch are routed to the default failure logger on the calling
                // thread instead of propagating.
                if ((Boolean) FlagHolder.INSTANCE.flags.get(refreshKey)) {
                    FutureTransforms.catching(ResultChain.from(((SettingsSource) target).fetch(true)), Throwable.class, FailureLoggers.DEFAULT, TaskExecutors.DIRECT);
                }
                return;
            case 1:
                String str = (String) hashMap.get("render_in_browser");
                // A missing or empty value leaves the setting unchanged.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                try {
                    ((RenderSetter) target).setRenderInBrowser(Boolean.parseBoolean(str));
                    return;
                } catch (Exception e4) {
                    throw new IllegalStateException("Invalid render_in_browser state", e4);
                }
            default:
                CookieManager cookieManager = (CookieManager) target;
                if (cookieManager != null) {
                    // A "clear" key takes priority, and its value is ignored as long as it is
                    // non-null; "cookie" is then not read.
                    if (((String) hashMap.get("clear")) != null) {
                        FlagKey key = FlagKeys.COOKIE_URL;
                        String str2 = (String) FlagHolder.INSTANCE.flags.get(key);
                        String cookie = cookieManager.getCookie(str2);
                        if (cookie != null) {
                            // The cookie header is split on ';', and each piece's name is the text
                            // before its first '='. For example, "a=1; b=2" yields the names "a"
                            // and " b".
                            Iterable<String> tokenize = SessionHolder.fromTask(new CharSeparator(';')).tokenize(cookie);
                            for (String str3 : tokenize) {
                                SessionHolder splitter = SessionHolder.fromTask(new CharSeparator('='));
                                str3.getClass();
                                PairIterator parts = (PairIterator) ((SplitStrategy) splitter.secondary).iterate(splitter, str3);
                                if (!parts.hasNext()) {
                                    throw new IndexOutOfBoundsException("position (0) must be less than the number of elements that remained (0)");
                                }
                                String name = (String) parts.next();
                                FlagKey key2 = FlagKeys.COOKIE_CLEAR_SUFFIX;
                                String str4 = (String) FlagHolder.INSTANCE.flags.get(key2);
                                // Each cookie is overwritten by its name followed by the
                                // configured suffix, on the same configured URL.
                                cookieManager.setCookie(str2, String.valueOf(name).concat(String.valueOf(str4)));
                            }
                        }
                        return;
                    }
                    String str5 = (String) hashMap.get("cookie");
                    if (TextUtils.isEmpty(str5)) {
                        return;
                    }
                    FlagKey key3 = FlagKeys.COOKIE_URL;
                    // The raw value is written unchanged to the configured cookie URL.
                    cookieManager.setCookie((String) FlagHolder.INSTANCE.flags.get(key3), str5);
                }
                return;
        }
    }
}
