/*
 * Declares one callback that receives an int position and an untyped Object view.
 */
package com.lantazo.filetransfer.callback;

public interface ItemClickListener {
    public void onItemClick(int postion, Object view);
}
