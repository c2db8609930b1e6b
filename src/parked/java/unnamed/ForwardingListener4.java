/*
 * Joins a PrimaryListener and a SecondaryListener into one object that implements both. Each event
 * goes unchanged to the matching wrapped listener.
 */
package unnamed;

public final class ForwardingListener4 implements PrimaryListener, SecondaryListener {
  public final PrimaryListener first;

  public final SecondaryListener second;

  public ForwardingListener4(PrimaryListener first, SecondaryListener second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onPrimary(PrimaryEvent event) {
    this.first.onPrimary(event);
  }

  @Override
  public final void onSecondary(SecondaryEvent event) {
    this.second.onSecondary(event);
  }
}
