// Stands in for Firebase encoders' @Protobuf field annotation (firebase-encoders-proto is not served):
// the annotation type and its int encodings, as ProtobufTag names them.
package com.google.firebase.encoders.proto;

/**
 * No tag() member, unlike Firebase's.
 */
public @interface Protobuf {
    enum IntEncoding { DEFAULT }
}
