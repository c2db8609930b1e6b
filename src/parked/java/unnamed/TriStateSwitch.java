/*
 * Clickable toggle node whose semantics report a three-way switch state, a switch key, an optional
 * descriptor and a click action.
 */
package unnamed;

public final class TriStateSwitch extends ClickableToggleBase {
   public SwitchState state;

   public TriStateSwitch(ToggleDelegate delegate, InteractionTracker interactionSource, boolean enabled, boolean checked, String role, ToggleLabel onToggleLabel, Condition onToggle) {
      super(delegate, interactionSource, enabled, checked, role, onToggleLabel, onToggle);
   }

   @Override
   public final void applySemantics(SemanticsScope nodes) {
      SemanticsSetters.setToggleState(nodes, this.state);
      SemanticsSetters.setKey(nodes, ComposableKeys.SWITCH_KEY);
      // Only the Indeterminate state counts as not determinate; a null state counts as
      // determinate.
      boolean determinate = this.state != SwitchState.Indeterminate;
      Descriptor descriptor = Descriptors.descriptorFor(determinate);
      // descriptorFor may return null, in which case no descriptor is set.
      if (descriptor != null) {
         SemanticsSetters.setDescriptor(nodes, descriptor);
      }

      SemanticsSetters.setAction(nodes, new ToggleClickHandler(nodes, 1));
   }
}
