/*
 * Protobuf accessor view of a single name field, as String or ByteString.
 */
package resource.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ResourceRefOrBuilder extends MessageLiteOrBuilder {
  String getName();

  ByteString getNameBytes();
}
