/*
 * Holds one shared MapEntry prototype for the results map entries of LoginTaskResponse, with
 * string keys and DataStruct message values.
 */
package ir.zennovik.crm.intr;

import com.google.protobuf.MapEntry;
import com.google.protobuf.WireFormat;

public abstract class LoginTaskResultsEntryHolder {
    public static final MapEntry resultsEntry = new MapEntry<>(ZennovikCrmUserService.internal_static_ir_zennovik_crm_intr_LoginTaskResponse_ResultsEntry_descriptor, WireFormat.FieldType.STRING, WireFormat.FieldType.MESSAGE, DataStruct.getDefaultInstance());
}
