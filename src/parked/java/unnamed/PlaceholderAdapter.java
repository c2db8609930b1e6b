/*
 * Final subclass of RVA that adds no members, so it behaves exactly as RVA.
 */
package unnamed;

public final class PlaceholderAdapter extends RVA {
}
