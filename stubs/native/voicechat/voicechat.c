/*
 * Stand-in for the native call and live-stream engine behind com.lantazo.voicesdk.VoiceChat.
 *
 * The real engine is a device-level media library that cannot be had here. This library gives
 * every native method of VoiceChat a JNI function with the same name and signature, so the Java
 * code around the SDK runs: calls succeed with plain values, and no media or network traffic is
 * produced. The only engine events it sends are those a real engine sends once a call has worked
 * (see send_sdk_event, send_viewer_registered), to the registered handler on the caller's thread.
 * It keeps only minimal state: whether the SDK is initialised and for which user, the registered
 * event handler, the self-view and codec-session flags, and a counter for packet ids.
 *
 * Return values: int methods 0, boolean methods true, ApiStatus methods a new ApiStatus with a
 * generated packet id and error code 0, Encode/DecodeAudioFrame a copy of the given frame.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>

#define STAND_IN_VERSION "voicechat-stand-in-1.0"

static struct {
    int initialized;
    jlong user_id;
    jobject handler;          /* global reference to the IVoiceChatEventHandler, or NULL */
    int self_view;
    int codec_session;
    unsigned long packet_counter;
} state;

static pthread_mutex_t state_mutex = PTHREAD_MUTEX_INITIALIZER;

static void lock(void) { pthread_mutex_lock(&state_mutex); }
static void unlock(void) { pthread_mutex_unlock(&state_mutex); }

/* "<user id>_<counter>", unique within the process. */
static jstring next_packet_id(JNIEnv *env)
{
    char buf[64];
    lock();
    state.packet_counter++;
    snprintf(buf, sizeof buf, "%lld_%lu", (long long) state.user_id, state.packet_counter);
    unlock();
    return (*env)->NewStringUTF(env, buf);
}

/* new ApiStatus(<generated packet id>, 0) */
static jobject success_status(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, "com/lantazo/voicesdk/ApiStatus");
    jmethodID init;
    jstring packet_id;
    jobject status;
    if (cls == NULL) {
        return NULL;
    }
    init = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;I)V");
    if (init == NULL) {
        (*env)->DeleteLocalRef(env, cls);
        return NULL;
    }
    packet_id = next_packet_id(env);
    status = (*env)->NewObject(env, cls, init, packet_id, (jint) 0);
    (*env)->DeleteLocalRef(env, packet_id);
    (*env)->DeleteLocalRef(env, cls);
    return status;
}

/* The registered handler's method, or NULL; *handler gets a local reference to free. */
static jmethodID handler_method(JNIEnv *env, jobject *handler, const char *name, const char *signature)
{
    jclass cls;
    jmethodID method = NULL;
    *handler = NULL;
    lock();
    if (state.handler != NULL) {
        *handler = (*env)->NewLocalRef(env, state.handler);
    }
    unlock();
    if (*handler != NULL) {
        cls = (*env)->GetObjectClass(env, *handler);
        method = (*env)->GetMethodID(env, cls, name, signature);
        (*env)->DeleteLocalRef(env, cls);
    }
    return method;
}

/* Calls handler.onSDKEvent(code), as the engine does after a call has taken effect. */
static void send_sdk_event(JNIEnv *env, jint code)
{
    jobject handler;
    jmethodID method = handler_method(env, &handler, "onSDKEvent", "(I)V");
    if (method != NULL) {
        (*env)->CallVoidMethod(env, handler, method, code);
    }
    if (handler != NULL) {
        (*env)->DeleteLocalRef(env, handler);
    }
}

/* Calls handler.onViewerRegisterSuccessful(publisher, 0): the viewer is registered with the stream. */
static void send_viewer_registered(JNIEnv *env, jlong publisher)
{
    jobject handler;
    jmethodID method = handler_method(env, &handler, "onViewerRegisterSuccessful", "(JI)V");
    if (method != NULL) {
        (*env)->CallVoidMethod(env, handler, method, publisher, (jint) 0);
    }
    if (handler != NULL) {
        (*env)->DeleteLocalRef(env, handler);
    }
}

/* A copy of the frame: the stand-in codec passes audio through unchanged. */
static jbyteArray copy_frame(JNIEnv *env, jbyteArray frame)
{
    jsize length;
    jbyteArray copy;
    jbyte *bytes;
    if (frame == NULL) {
        return NULL;
    }
    length = (*env)->GetArrayLength(env, frame);
    copy = (*env)->NewByteArray(env, length);
    if (copy == NULL) {
        return NULL;
    }
    bytes = (*env)->GetByteArrayElements(env, frame, NULL);
    if (bytes != NULL) {
        (*env)->SetByteArrayRegion(env, copy, 0, length, bytes);
        (*env)->ReleaseByteArrayElements(env, frame, bytes, JNI_ABORT);
    }
    return copy;
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_ctor(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) env;
    lock();
    state.user_id = a0;
    state.initialized = 1;
    unlock();
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_registerEventHandler(JNIEnv *env, jobject self, jobject a0)
{
    (void) self;
    lock();
    if (state.handler != NULL) {
        (*env)->DeleteGlobalRef(env, state.handler);
        state.handler = NULL;
    }
    if (a0 != NULL) {
        state.handler = (*env)->NewGlobalRef(env, a0);
    }
    unlock();
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_CloseCallSdk(JNIEnv *env, jobject self)
{
    (void) self;
    (void) env;
    lock();
    state.initialized = 0;
    state.self_view = 0;
    state.codec_session = 0;
    unlock();
}

JNIEXPORT jstring JNICALL Java_com_lantazo_voicesdk_VoiceChat_Version(JNIEnv *env, jobject self)
{
    (void) self;
    return (*env)->NewStringUTF(env, STAND_IN_VERSION);
}

JNIEXPORT jint JNICALL Java_com_lantazo_voicesdk_VoiceChat_setDeviceCapabilityResults(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantazo_voicesdk_VoiceChat_SetDeviceDisplayHeightWidth(JNIEnv *env, jobject self, jint a0, jint a1)
{
    (void) self;
    (void) a0;
    (void) a1;
    return 0;
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_setVideoResolution(JNIEnv *env, jobject self, jint a0, jint a1)
{
    (void) self;
    (void) a0;
    (void) a1;
}

JNIEXPORT jint JNICALL Java_com_lantazo_voicesdk_VoiceChat_SetVideoEffect(JNIEnv *env, jobject self, jlong a0, jint a1)
{
    (void) self;
    (void) a0;
    (void) a1;
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_lantazo_voicesdk_VoiceChat_SetEchoCanceller(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
    (void) self;
    (void) a0;
    (void) a1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_lantazo_voicesdk_VoiceChat_SetVolume(JNIEnv *env, jobject self, jlong a0, jint a1, jboolean a2)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_lantazo_voicesdk_VoiceChat_SetSpeakerType(JNIEnv *env, jobject self, jlong a0, jint a1)
{
    (void) self;
    (void) a0;
    (void) a1;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_lantazo_voicesdk_VoiceChat_CheckDeviceCapability(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    return 0;
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_MediaStreamRegister(JNIEnv *env, jobject self, jstring a0, jint a1, jstring a2, jstring a3, jlong a4, jint a5, jint a6)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_MediaStreamPause(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_MediaStreamSeek(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_SetAudioCallParams(JNIEnv *env, jobject self, jint a0, jintArray a1, jboolean a2, jstring a3, jstring a4, jstring a5)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_Register(JNIEnv *env, jobject self, jint a0, jlong a1, jstring a2, jint a3, jstring a4, jint a5, jint a6, jint a7, jboolean a8, jboolean a9, jint a10, jstring a11, jstring a12, jlong a13, jboolean a14, jlong a15, jint a16, jint a17, jint a18, jboolean a19, jstring a20, jlong a21, jstring a22, jint a23, jfloat a24, jfloat a25, jint a26, jint a27, jint a28, jlong a29, jlong a30)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    (void) a8;
    (void) a9;
    (void) a10;
    (void) a11;
    (void) a12;
    (void) a13;
    (void) a14;
    (void) a15;
    (void) a16;
    (void) a17;
    (void) a18;
    (void) a19;
    (void) a20;
    (void) a21;
    (void) a22;
    (void) a23;
    (void) a24;
    (void) a25;
    (void) a26;
    (void) a27;
    (void) a28;
    (void) a29;
    (void) a30;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_Answer(JNIEnv *env, jobject self, jlong a0, jint a1)
{
    (void) self;
    (void) a0;
    (void) a1;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_InCall(JNIEnv *env, jobject self, jlong a0, jstring a1, jint a2)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_Bye(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_Busy(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_Cancel(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_BusyWithMessage(JNIEnv *env, jobject self, jlong a0, jstring a1, jstring a2)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_Hold(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_Unhold(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_Transfer(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
    (void) self;
    (void) a0;
    (void) a1;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_TransferAnswer(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_TransferBusy(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
    (void) self;
    (void) a0;
    (void) a1;
    return success_status(env);
}

JNIEXPORT jint JNICALL Java_com_lantazo_voicesdk_VoiceChat_StartAudioEncodeDecodeSession(JNIEnv *env, jobject self)
{
    (void) self;
    (void) env;
    lock();
    state.codec_session = 1;
    unlock();
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantazo_voicesdk_VoiceChat_StopAudioEncodeDecodeSession(JNIEnv *env, jobject self)
{
    (void) self;
    (void) env;
    lock();
    state.codec_session = 0;
    unlock();
    return 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_lantazo_voicesdk_VoiceChat_EncodeAudioFrame(JNIEnv *env, jobject self, jbyteArray a0)
{
    (void) self;
    return copy_frame(env, a0);
}

JNIEXPORT jbyteArray JNICALL Java_com_lantazo_voicesdk_VoiceChat_DecodeAudioFrame(JNIEnv *env, jobject self, jbyteArray a0)
{
    (void) self;
    return copy_frame(env, a0);
}

JNIEXPORT jint JNICALL Java_com_lantazo_voicesdk_VoiceChat_sendAudioData(JNIEnv *env, jobject self, jlong a0, jshortArray a1, jint a2)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantazo_voicesdk_VoiceChat_CancelAudioData(JNIEnv *env, jobject self, jlong a0, jshortArray a1, jint a2)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lantazo_voicesdk_VoiceChat_sendVideoData(JNIEnv *env, jobject self, jlong a0, jbyteArray a1, jint a2, jint a3, jint a4)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    return 0;
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_VideoStart(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_VideoEnd(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_VideoSenderSideEnd(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_ShowSelfView(JNIEnv *env, jobject self)
{
    (void) self;
    (void) env;
    lock();
    state.self_view = 1;
    unlock();
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_StopSelfView(JNIEnv *env, jobject self)
{
    (void) self;
    (void) env;
    lock();
    state.self_view = 0;
    unlock();
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_StreamPlayPause(JNIEnv *env, jobject self, jint a0, jlong a1)
{
    (void) self;
    (void) a0;
    (void) a1;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_PublisherRegister(JNIEnv *env, jobject self, jstring a0, jint a1, jstring a2, jint a3, jstring a4, jstring a5, jint a6, jint a7, jint a8, jint a9, jint a10, jlong a11, jint a12, jfloat a13)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    (void) a8;
    (void) a9;
    (void) a10;
    (void) a11;
    (void) a12;
    (void) a13;
    jobject status = success_status(env);
    /* 67: the publisher is registered and on air */
    send_sdk_event(env, 67);
    return status;
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_PublisherUnregister(JNIEnv *env, jobject self, jint a0, jint a1, jint a2)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_ViewerRegister(JNIEnv *env, jobject self, jlong a0, jstring a1, jint a2, jstring a3, jstring a4, jstring a5, jint a6, jstring a7, jint a8, jint a9, jint a10, jlong a11)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    (void) a8;
    (void) a9;
    (void) a10;
    (void) a11;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_ViewerRegisterForLiveStreaming(JNIEnv *env, jobject self, jlong a0, jstring a1, jint a2, jstring a3, jint a4, jstring a5, jstring a6, jstring a7, jstring a8, jint a9, jint a10, jint a11, jint a12, jlong a13)
{
    (void) self;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    (void) a8;
    (void) a9;
    (void) a10;
    (void) a11;
    (void) a12;
    (void) a13;
    jobject status = success_status(env);
    /* the viewer is registered with the publisher's stream */
    send_viewer_registered(env, a0);
    return status;
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_ViewerUnregister(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_ReinitializeVoiceChat(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) env;
    lock();
    state.user_id = a0;
    state.initialized = 1;
    unlock();
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_SendLiveGift(JNIEnv *env, jobject self, jlong a0, jstring a1, jstring a2, jint a3, jint a4, jlong a5, jstring a6, jint a7, jint a8)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    (void) a8;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_SendViewerInfo(JNIEnv *env, jobject self, jlong a0, jlong a1, jstring a2, jstring a3, jint a4, jstring a5, jstring a6, jint a7, jint a8, jlong a9, jint a10, jint a11, jint a12, jint a13, jint a14, jint a15)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    (void) a8;
    (void) a9;
    (void) a10;
    (void) a11;
    (void) a12;
    (void) a13;
    (void) a14;
    (void) a15;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_SendVoteToPublisher(JNIEnv *env, jobject self, jlong a0, jstring a1, jstring a2, jlong a3, jint a4, jint a5, jint a6, jint a7)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_SendViewerContributionToPublisher(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4, jint a5, jfloat a6, jint a7, jint a8)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    (void) a8;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_SendLike(JNIEnv *env, jobject self, jlong a0, jint a1)
{
    (void) self;
    (void) a0;
    (void) a1;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_SendPublisherExtraInfo(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8, jlong a9, jstring a10, jint a11, jfloat a12, jint a13, jfloat a14)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    (void) a8;
    (void) a9;
    (void) a10;
    (void) a11;
    (void) a12;
    (void) a13;
    (void) a14;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_SendLiveInfoMessage(JNIEnv *env, jobject self, jlong a0, jstring a1, jint a2, jint a3, jint a4, jstring a5, jint a6)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_SendPopUpInfoRequest(JNIEnv *env, jobject self, jint a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_GeneralGetRequest(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    return success_status(env);
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_NotifyCameraMode(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
    (void) self;
    (void) a0;
    (void) a1;
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_NotifyMicrophoneMode(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
    (void) self;
    (void) a0;
    (void) a1;
}

JNIEXPORT jstring JNICALL Java_com_lantazo_voicesdk_VoiceChat_GeneratePacketId(JNIEnv *env, jobject self)
{
    (void) self;
    return next_packet_id(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_InviteFromAdmin(JNIEnv *env, jobject self, jlong a0, jlong a1, jint a2, jstring a3, jstring a4, jlong a5, jstring a6, jstring a7, jint a8)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    (void) a8;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_SendGeneralEncryptedPacket(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
    (void) self;
    (void) a0;
    (void) a1;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_LiveViewerBlock(JNIEnv *env, jobject self, jlong a0, jlong a1, jstring a2, jstring a3, jint a4, jint a5, jlong a6, jstring a7)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    (void) a5;
    (void) a6;
    (void) a7;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_StartLiveCall(JNIEnv *env, jobject self, jlong a0, jint a1, jstring a2, jstring a3, jint a4)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    (void) a3;
    (void) a4;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_AnswerLiveCall(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2)
{
    (void) self;
    (void) a0;
    (void) a1;
    (void) a2;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_ByeLiveCall(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT jobject JNICALL Java_com_lantazo_voicesdk_VoiceChat_BusyLiveCall(JNIEnv *env, jobject self, jlong a0)
{
    (void) self;
    (void) a0;
    return success_status(env);
}

JNIEXPORT void JNICALL Java_com_lantazo_voicesdk_VoiceChat_unregisterEventHandler(JNIEnv *env, jobject self)
{
    (void) self;
    lock();
    if (state.handler != NULL) {
        (*env)->DeleteGlobalRef(env, state.handler);
        state.handler = NULL;
    }
    unlock();
}
