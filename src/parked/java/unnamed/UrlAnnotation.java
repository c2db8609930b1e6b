/*
 * Holds a URL string as a value annotation: equality and hash depend only on url, and the string
 * form wraps it as UrlAnnotation(url=...).
 */
package unnamed;

public final class UrlAnnotation implements StringAnnotation {
    public final String url;

    public UrlAnnotation(String url) {
        this.url = url;
    }

    /**
     * Any object that is not a UrlAnnotation is compared as a null url and is therefore unequal; a
     * null url in this instance throws NullPointerException instead.
     */
    public final boolean equals(Object obj) {
        String str;
        if (this != obj) {
            if (obj instanceof UrlAnnotation) {
                str = ((UrlAnnotation) obj).url;
            } else {
                str = null;
            }
            if (!this.url.equals(str)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return this.url.hashCode();
    }

    public final String toString() {
        return Strings.concat("UrlAnnotation(url=", this.url, ")");
    }
}
