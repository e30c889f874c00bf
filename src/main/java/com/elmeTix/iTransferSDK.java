/*
 * Exposes a native file-transfer library to Java: a static block loads the library named
 * "iTransfer" when the class is first initialized, and every method here is declared native, so
 * its work happens inside that library. Activity reaches Java through the EventHandler passed to
 * registerEventHandler.
 */
package com.elmeTix;

/** iTransfer SDK
 */

public class iTransferSDK {

    static {
        // If the library cannot be found, this throws UnsatisfiedLinkError and the class cannot be
        // used.
        System.loadLibrary("iTransfer");
    }

    public native void init(boolean isReceiver, int appVersion, long userId, long nFriendId, String deviceMode, String strExchangeData, FilePath[] filePathInformation);

    public native void registerEventHandler(EventHandler eventHandler);

    public native long getPresentSessionInfo();

    public native void getSdkVersion();

    public native void findFriend();

    public native void setFileTransferSettings(boolean bIsReceiver);

    public native void releaseiTransfer();

    public native void setUserState(boolean bIsOnline);

    public native int getUserState();

    public native boolean sendCreateSessionRequest(long lType);

    public native boolean sendCreateSessionCancelRequest(long lType);

    public native boolean sendCreateSessionResponse(long lType, boolean bAccepted);

    public native void terminateCurrentSession();

    public native boolean cancelSendingTheFile(int fileIndex, boolean directory);

    public native boolean sendFile(long fileId, FilePath[] filePathInformation);

    public native boolean sendChatMessage(long fileId, String message);

    public native void sendBye();
}
