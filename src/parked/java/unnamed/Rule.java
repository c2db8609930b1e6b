/*
 * Immutable rule whose key, type and value are copied from a RuleBuilder; equality uses only key
 * and type.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

public final class Rule {

  /** Key of the rule */
  public final String key;
  /** Type used for the rule */
  public final RuleType type;
  /** Value used for the rule */
  public final String value;

  /**
   * Casts the builder's fields, so a builder holding other types fails here with
   * ClassCastException.
   */
  public Rule(RuleBuilder builder) {
    this.key = (String) builder.key;
    this.type = (RuleType) builder.type;
    this.value = (String) builder.value;
  }

  /**
   * Locale.ENGLISH keeps the lowercase form the same under any default locale; a null type gives
   * "unknown".
   */
  public String describeType() {
    RuleType type = this.type;
    if (type == null) {
      return "unknown";
    } else {
      Locale locale = Locale.ENGLISH;
      return type.name().toLowerCase(locale);
    }
  }

  @Override
  public boolean equals(Object o) {
    // The value is ignored, so rules differing only in value are equal; the key must be non-null,
    // and the hash below uses the same two fields.
    if (o instanceof Rule) {
      Rule rule = (Rule) o;
      return key.equals(rule.key) && Objects.equals(this.type, rule.type);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return Objects.hash(key, type);
  }
}
