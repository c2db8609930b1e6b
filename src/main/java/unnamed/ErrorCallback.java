package unnamed;

/**
 * A callback that can receive notifications of failures
 */
public interface ErrorCallback {
  /**
   * Notifies the callback of a failure
   *
   * @param exception Java exception
   */
  void onFailure(Exception exception);
}
