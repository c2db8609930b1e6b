/*
 * A "COMM" labeled entry holding a language, a description and an optional second text, with value
 * equality over those three fields. toString prints the inherited text field first, followed by
 * the three fields.
 */
package unnamed;

import java.util.Objects;

/**
 * "COMM" entry with a language, a description and a text.
 */
final class CommentEntry extends LabeledValue {
  public final String language;
  public final String description;
  public final String text2;

  public CommentEntry(String language, String description, String text2) {
    super("COMM");
    this.language = language;
    this.description = description;
    this.text2 = text2;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The label is not compared. language and description must be non-null, or the equals calls
    // fail, while text2 may be null.
    if (obj == null || CommentEntry.class != obj.getClass()) {
      return false;
    }
    CommentEntry other = (CommentEntry) obj;
    return description.equals(other.description)
        && language.equals(other.language)
        && Objects.equals(text2, other.text2);
  }

  @Override
  public final int hashCode() {
    int result = 17;
    result = 31 * result + language.hashCode();
    result = 31 * result + description.hashCode();
    // A null text2 hashes as 0, which keeps the hash consistent with the null handling of
    // Objects.equals.
    result = 31 * result + (text2 != null ? text2.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    String text = this.text;
    int textLength = text.length();
    String text2 = this.text2;
    int text2Length = String.valueOf(text2).length();
    String language = this.language;
    // The fixed pieces add 11 characters for ": language=", 14 for ", description=" and 7 for ",
    // text=". A null text2 is counted as 4, the length of "null". Example: text of length 4,
    // language "eng", an empty description and text2 "hi" give 3 + 15 + 14 = 32, then 0 + 32 + 7 +
    // 2 = 41, which is exactly the output's length.
    int capacity = language.length() + (textLength + 11) + 14;
    String description = this.description;
    int totalCapacity = description.length() + capacity + 7 + text2Length;
    StringBuilder builder = new StringBuilder(totalCapacity);
    Strings.appendStrings(builder, text, ": language=", language, ", description=");
    return StringBuilders.appendAndFinish(builder, description, ", text=", text2);
  }
}
