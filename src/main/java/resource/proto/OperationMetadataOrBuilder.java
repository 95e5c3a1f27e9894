/*
 * Protobuf accessor view giving the metadata type and response type names, each as a String or as
 * ByteString.
 */
package resource.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface OperationMetadataOrBuilder extends MessageLiteOrBuilder {
  String getMetadataType();

  ByteString getMetadataTypeBytes();

  String getResponseType();

  ByteString getResponseTypeBytes();
}
