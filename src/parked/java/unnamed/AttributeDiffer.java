/*
 * For each pending node, diffs a source attribute set against the target view's current attributes
 * and reports the changes to that node. Value type, descriptor label, icon and rate each turn into
 * flag or value writes through the node's property writer, keyed by the target's id. Presence of
 * the enabled key decides whether the node's tracker adds or removes that id. The factory and host
 * are used only to build sessions.
 */
package unnamed;

/**
 * Compares the old and new attributes of a view state and reports the changes through every
 * pending {@link AttributeNode}.
 */
public final class AttributeDiffer {
  public final ViewState host;
  public final AttributeList pending;
  public final AttributeSink sink;
  public final NodeFactory factory;

  public AttributeDiffer(
      final ViewState host, final NodeFactory factory, final AttributeWriter sink) {
    this.host = host;
    this.factory = factory;
    this.sink = sink;
    // Starts with a fresh list owned by this differ; dispatchDiff reads its backing array and size
    // directly.
    pending = new AttributeList(2);
  }

  /**
   * Each call builds a new session over host with its own new AttributeSet, so sessions share no
   * attribute state.
   */
  public final AttributeSession createSession() {
    return new AttributeSession(this.factory, false, host, new AttributeSet());
  }

  public final void dispatchDiff(final ViewState target, final AttributeSet source) {
    final AttributeList children = this.pending;
    // The array and size are read once; only the first size slots are treated as nodes.
    final Object[] elements = children.items;
    final int size = children.size;
    for (int i = 0; i < size; i++) {
      final AttributeNode node = (AttributeNode) elements[i];
      // Target attributes are read again for every node; a null result makes every key read as
      // absent.
      final AttributeSet targetConfig = target.getAttributes();
      final int targetId = target.id;
      final PropertyWriter properties = node.properties;
      final InvalidatableView accessNode = node.accessNode;

      // A null source means every key reads as null.
      final ValueType fromValueType =
          source != null ? (ValueType) source.values.get(Keys.VALUE_TYPE) : null;
      final ValueType toValueType =
          targetConfig != null ? (ValueType) targetConfig.values.get(Keys.VALUE_TYPE) : null;

      // When the target type is unset, only a change from a set type writes a false flag. The
      // value diffing below is skipped, but the enabled check still runs.
      if (Objects2.equal(toValueType, ValueTypes.TYPE_UNSET)) {
        if (!Objects2.equal(fromValueType, ValueTypes.TYPE_UNSET)) {
          properties.setFlag(accessNode, targetId, false);
        }
      } else {
        // Coming from an unset type writes a true flag before the per-key diffs.
        if (Objects2.equal(fromValueType, ValueTypes.TYPE_UNSET)
            && !Objects2.equal(toValueType, ValueTypes.TYPE_UNSET)) {
          properties.setFlag(accessNode, targetId, true);
        }

        // Descriptor
        final String oldDescriptorLabel;
        if (source != null) {
          final DescriptorLabel label = (DescriptorLabel) source.values.get(Keys.DESCRIPTOR);
          oldDescriptorLabel = label != null ? label.label : null;
        } else {
          oldDescriptorLabel = null;
        }
        final String newDescriptorLabel;
        if (targetConfig != null) {
          final DescriptorLabel label = (DescriptorLabel) targetConfig.values.get(Keys.DESCRIPTOR);
          newDescriptorLabel = label != null ? label.label : null;
        } else {
          newDescriptorLabel = null;
        }
        // Label added writes true, removed writes false; a changed label is written as a value
        // only when the new type is the string type.
        if (oldDescriptorLabel != newDescriptorLabel) {
          if (oldDescriptorLabel == null) {
            properties.setFlag(accessNode, targetId, true);
          } else if (newDescriptorLabel == null) {
            properties.setFlag(accessNode, targetId, false);
          } else if (Objects2.equal(toValueType, ValueTypes.STRING_TYPE)) {
            properties.setValue(
                accessNode, targetId, AndroidCompat.createTextValue(newDescriptorLabel));
          }
        }

        // Quick tweak
        final IconResources icon =
            source == null ? null : (IconResources) source.values.get(Keys.ICON);
        final IconResources newIcon =
            targetConfig == null ? null : (IconResources) targetConfig.values.get(Keys.ICON);
        // Same pattern as the label: added writes true, removed writes false, and a change is
        // written only for the boolean type.
        if (icon != newIcon) {
          if (icon == null) {
            properties.setFlag(accessNode, targetId, true);
          } else if (newIcon == null) {
            properties.setFlag(accessNode, targetId, false);
          } else if (Objects2.equal(toValueType, ValueTypes.BOOLEAN_TYPE)) {
            // first constant is on, second is off, any other has no toggle value
            final int ordinal = newIcon.ordinal();
            final Boolean toggled;
            // Example: ordinal 0 writes on, ordinal 1 writes off, ordinal 2 writes nothing.
            if (ordinal == 0) {
              toggled = Boolean.TRUE;
            } else if (ordinal == 1) {
              toggled = Boolean.FALSE;
            } else {
              toggled = null;
            }
            if (toggled != null) {
              properties.setValue(accessNode, targetId, AndroidCompat.forToggle(toggled));
            }
          }
        }

        // Rate
        final Rate oldMetric = source != null ? (Rate) source.values.get(Keys.RATE) : null;
        final Rate metric = targetConfig != null ? (Rate) targetConfig.values.get(Keys.RATE) : null;
        // A rate that changed but is present on both sides writes the new rate's value.
        if (!Objects2.equal(oldMetric, metric)) {
          if (oldMetric == null) {
            properties.setFlag(accessNode, targetId, true);
          } else if (metric == null) {
            properties.setFlag(accessNode, targetId, false);
          } else {
            properties.setValue(accessNode, targetId, ((BasicRate) metric).value);
          }
        }
      }

      // Only presence of the key counts, not its value. Key only in target adds targetId; only in
      // source removes it; both or neither leaves the tracker unchanged.
      final boolean isReachable =
          (source != null && (source.values.has(Keys.ENABLED)));
      final boolean isEnabled =
          (targetConfig != null && targetConfig.values.has(Keys.ENABLED));
      if (isReachable != isEnabled) {
        final IdSet tracker = node.tracker;
        if (isEnabled) {
          tracker.add(targetId);
        } else {
          tracker.remove(targetId);
        }
      }
    }
  }
}
