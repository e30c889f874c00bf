/*
 * Declares three callbacks: a select-all flag, deleting one entry by string id, and a
 * parameterless delete.
 */
package com.lantazo.filetransfer.callback;

public interface LogActionListener {

    public void isAllSelect(boolean select);

    public void deleteSingleLog(String id);

    public void deleteLog();
}
