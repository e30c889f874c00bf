package com.elmeTix;

/** iTransfer's event handler
 */
public interface EventHandler {
    /* 组件版本 */
    public void onSdkVersion(String version);
    /* 和好友比较版本后的情况 */
    public void onComparedVersionStatusWithFriend(int status);
    /* 关闭存在的会话 */
    public void onCloseExistingSession(long sessionId);
    /* 请求更新组件才可以支持 */
    public void onSdkUpgradeRequiredToSupportTheFeature(int feature);
    /* 好友出现的通知 */
    public void onFriendPresents(long lType, long friendId, int deviceType, int appVersion, String deviceName, String deviceId);
    /* 网络变化了 */
    public void onNetworkChanged();
    /* 收到聊天消息 */
    public void onChatMessageReceived(long sessionId, String message);
    /* 朋友说再见 */
    public void onFriendBye(long sessionId);
    /* 组件需要重新启动 */
    public void onSdkRestartRequired();
    /* 文件发送通知 */
    public void onFileSendingInfo(long sessionId, int fileType, int fileIndex, String fileName, int progress);
    /* 文件发送已取消 */
    public void onFileSendingCancelled(long sessionId, int fileType, int fileIndex, String fileName, long sentFileLength, long fileLength);
    /* 文件发送已完成 */
    public void onFileSendingFinished(long sessionId, int fileType, int fileIndex, String fileName, long sentFileLength, long fileLength);
    /* 文件接收通知 */
    public void onFileReceivingInfo(long sessionId, int fileType, int fileIndex, int directoryIndex, String fileName, int progress);
    /* 文件接收已取消 */
    public void onFileReceivingCancelled(long sessionId, int fileType, int fileIndex, int directoryIndex, String fileName, long receivedFileLength, long fileLength);
    /* 文件接收已完成 */
    public void onFileReceivingFinished(long sessionId, int fileType, int fileIndex, int directoryIndex, String fileName, long receivedFileLength, long fileLength);
    /* 文件夹发送通知 */
    public void onDirectorySendingInfo(long sessionId, int fileType, int fileIndex, String directoryName, int numberOfSentFiles, String fileName, int progress);
    /* 文件夹发送已取消 */
    public void onDirectorySendingCancelled(long sessionId, int fileType, int fileIndex, String directoryName, int numberOfFilesInDirectory, int numberOfSentFiles);
    /* 文件夹发送完成 */
    public void onDirectorySendingFinished(long sessionId, int fileType, int fileIndex, String directoryName, int numberOfFilesInDirectory, long directorySize, long sentDirectoryLength);
    /* 文件夹接收通知 */
    public void onDirectoryReceivingInfo(long sessionId, int fileType, int fileIndex, int directoryIndex, String directoryName, int numberOfFilesInDirectory, String fileName, int progress);
    /* 文件夹接收已被取消 */
    public void onDirectoryReceivingCancelled(long sessionId, int fileType, int fileIndex, int directoryIndex, String directoryName, int numberOfFilesInDirectory, int numberOfReceivedFiles);
    /* 文件夹接收已完成 */
    public void onDirectoryReceivingFinished(long sessionId, int fileType, int fileIndex, int directoryIndex, String directoryName, int numberOfFilesInDirectory, long directorySize, long receivedDirectoryLength);
    /* 对方的发送列表 */
    public void onUpcomingSendingFilesInfo(FileInfo[] fileInfo);
    /* 对方的接收列表 */
    public void onUpcomingReceivingFilesInfo(FileInfo[] fileInfo);
    /* 收到原因代码 */
    public void onReasonCodeReceived(int code);
    /* 一个新的会话创建了 */
    public void onSessionIsCreatedByFriend(long lType, int deviceType, int appVersion, String deviceName, String deviceId);
    /* 收到会话请求 */
    public void onCreateSessionRequestReceived(long friendId, int deviceType, int appVersion, String deviceName, String deviceId);
    /* 收到取消会话请求 */
    public void onCreateSessionCancelRequestReceived(long friendId, int deviceType, int appVersion, String deviceName, String deviceId);
    /* 收到会话应答 */
    public void onCreateSessionResponseReceived(long friendId, int deviceType, int appVersion, String deviceName, String deviceId, boolean bAccept, boolean bIsSenderCancelToWaitForMyResponse);
    /* 写文件失败 */
    public void onWritePermissionFailed();
    /* 已取消的文件序号 */
    public void onCancelledFileIndexNo(int fileIndex);
}
