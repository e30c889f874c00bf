/*
 * Callback through which request callbacks hand over one response object, including failure
 * objects they build locally.
 */
package com.lantazo.log;

public interface DataReceiveListener {
    void onDataReceive(Object responseDTO);
}
