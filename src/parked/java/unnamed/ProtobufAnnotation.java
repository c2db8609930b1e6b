/*
 * Hand-built implementation of the ProtoField annotation with a fixed tag and the default integer
 * encoding. equals accepts any ProtoField with the same tag and encoding. hashCode mixes the tag
 * and the encoding's hash with fixed constants, and toString mimics the text form of a Protobuf
 * annotation.
 */
package unnamed;

public final class ProtobufAnnotation implements ProtoField {
   public final int tag;

   public Class annotationType() {
      return ProtoField.class;
   }

   public final int hashCode() {
      // Adds the two XOR results. The encoding term is the same for every instance, so only the
      // tag varies the hash.
      return (tag ^ 0xDE0D66) + (IntEncodingMode.DEFAULT.hashCode() ^ 0x79AD669E);
   }

   public final int tag() {
      return tag;
   }

   public final boolean equals(Object other) {
      boolean equal = true;
      if (this != other) {
         if (other instanceof ProtoField) {
            ProtoField field = (ProtoField) other;
            if (tag == field.tag()) {
               IntEncodingMode encoding = IntEncodingMode.DEFAULT;
               IntEncodingMode otherEncoding = field.intEncoding();
               if (encoding.equals(otherEncoding)) {
                  return equal;
               }
            }
         }

         equal = false;
      }

      return equal;
   }

   public final IntEncodingMode intEncoding() {
      return IntEncodingMode.DEFAULT;
   }

   public final String toString() {
      IntEncodingMode encoding = IntEncodingMode.DEFAULT;
      return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + encoding + ")";
   }

   public ProtobufAnnotation(int tag) {
      this.tag = tag;
   }
}
