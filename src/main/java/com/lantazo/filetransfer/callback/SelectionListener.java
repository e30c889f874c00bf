/*
 * Declares one callback that passes a single boolean selection flag.
 */
package com.lantazo.filetransfer.callback;

public interface SelectionListener {
    public void isSelect(boolean select);
}
