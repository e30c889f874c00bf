/*
 * Declares no methods, so implementing it only gives a class this type.
 */
package com.lantazo.filetransfer.callback;

public interface TransferMarker {

}
