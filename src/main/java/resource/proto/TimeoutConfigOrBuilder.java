/*
 * Protobuf accessor view of a name plus an optional Duration timeout; hasTimeout tells whether the
 * timeout is set.
 */
package resource.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TimeoutConfigOrBuilder extends MessageLiteOrBuilder {
  String getName();

  ByteString getNameBytes();

  boolean hasTimeout();

  Duration getTimeout();
}
