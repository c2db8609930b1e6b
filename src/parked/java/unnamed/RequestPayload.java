/*
 * Mutable holder with public fields only and no validation; reference fields start null and both
 * booleans start false.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

public final class RequestPayload {
    public Bundle options;
    public pd3 schedule;
    public boolean enabled;
    public boolean visible;
    public List items;
    public String title;
    public String description;
    public Double rating;
    public String thumbnail;
    public String subtitle;
    public String category;
    public String url;
    public jf4 owner;
    public Object extra;
}
