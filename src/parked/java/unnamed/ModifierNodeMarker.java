/*
 * Empty marker interface that adds no members to ModifierNode.
 */
package unnamed;

public interface ModifierNodeMarker extends ModifierNode {
}
