package unnamed;

/**
 * How well a stream setting is known to work on the host's decoder: Verified by evidence, Prepare
 * (a probe can prepare it), Pending (unknown yet) or Unsupported. StreamingSettings maps the
 * ordinals 0 and 3, so the order stays.
 */
public enum SupportState {
    Verified,
    Prepare,
    Pending,
    Unsupported;
}
