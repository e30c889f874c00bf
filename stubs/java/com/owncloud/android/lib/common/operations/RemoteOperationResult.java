// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
package com.owncloud.android.lib.common.operations;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class RemoteOperationResult {

    public enum ResultCode {
        OK,
        FILE_NOT_FOUND,
        LOCAL_FILE_NOT_FOUND,
        INVALID_OVERWRITE,
        INVALID_CHARACTER_IN_NAME,
        FOLDER_ALREADY_EXISTS,
        CONFLICT,
        FORBIDDEN,
        UNKNOWN_ERROR
    }

    private final ResultCode code;
    private final Exception exception;
    private ArrayList<Object> data;

    public RemoteOperationResult(ResultCode code) {
        this.code = code;
        this.exception = null;
    }

    public RemoteOperationResult(Exception exception) {
        // Only a FileNotFoundException gets its own code here; any other exception becomes
        // UNKNOWN_ERROR, unlike the library, which sorts many exception kinds into their own
        // codes.
        this.code = exception instanceof FileNotFoundException ? ResultCode.FILE_NOT_FOUND : ResultCode.UNKNOWN_ERROR;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return code == ResultCode.OK;
    }

    public Exception getException() {
        return exception;
    }

    public ArrayList<Object> getData() {
        return data;
    }

    public void setData(ArrayList<Object> data) {
        this.data = data;
    }

    public String getLogMessage() {
        if (exception != null) {
            return "Operation failed: " + exception.getMessage();
        }
        return isSuccess() ? "Operation finished with success" : "Operation failed: " + code;
    }
}
