/*
 * Read-only protobuf view of a list-operations response: the Operation list with indexed and count
 * access, plus the next page token as a String or as raw ByteString.
 */
package resource.proto;

import com.google.longrunning.Operation;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ListOperationsResponseOrBuilder extends MessageLiteOrBuilder {
  List<Operation> getOperationsList();

  Operation getOperations(int index);

  int getOperationsCount();

  String getNextPageToken();

  ByteString getNextPageTokenBytes();
}
