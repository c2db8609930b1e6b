/*
 * Final subclass of ListHolderBase that adds no members of its own.
 */
package unnamed;

public final class ListHolder extends ListHolderBase {
}
