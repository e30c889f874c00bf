/*
 * Stand-in for the native library "iTransfer" that com.elmeTix.iTransferSDK loads: the
 * device-to-device file transfer engine (finds nearby devices, opens a session with one of them
 * and sends files to it), which is served by no registry.
 *
 * This plain stand-in keeps the engine's state (user, save folders, settings, user state,
 * session) so that the Java code around it runs, and reports its version to the registered
 * EventHandler. It reaches no other device: findFriend finds nobody, so no session is ever opened,
 * and the calls that need a friend or a session (session request, response, cancel, sendFile,
 * chat, cancel sending) answer false.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#define SDK_VERSION "1.0-stand-in"
#define FILE_TYPES 6

static pthread_mutex_t state_lock = PTHREAD_MUTEX_INITIALIZER;

static struct {
    int initialized;
    int is_receiver;
    int app_version;
    jlong user_id;
    jlong user_table_id;
    char *device_name;
    char *exchange_data;
    char *save_folder[FILE_TYPES + 1]; /* by file type 1..6 */
    int confirmation_needed;
    int user_state;      /* 1 online and free to receive, 0 busy */
    int searching;       /* findFriend was called since init */
    jlong session_id;    /* friend id of the open session, 0 when none */
    jobject event_handler;
} state;

static char *copy_jstring(JNIEnv *env, jstring value) {
    const char *chars;
    char *copy;
    if (value == NULL) {
        return NULL;
    }
    chars = (*env)->GetStringUTFChars(env, value, NULL);
    if (chars == NULL) {
        return NULL;
    }
    copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return copy;
}

static void clear_strings(void) {
    int i;
    free(state.device_name);
    state.device_name = NULL;
    free(state.exchange_data);
    state.exchange_data = NULL;
    for (i = 0; i <= FILE_TYPES; i++) {
        free(state.save_folder[i]);
        state.save_folder[i] = NULL;
    }
}

/* Reads m_nFileType and m_sFilePath of each com.elmeTix.FilePath into the save folders. */
static void read_save_folders(JNIEnv *env, jobjectArray paths) {
    jsize count, i;
    jclass path_class;
    jfieldID type_field, path_field;
    if (paths == NULL) {
        return;
    }
    path_class = (*env)->FindClass(env, "com/elmeTix/FilePath");
    if (path_class == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    type_field = (*env)->GetFieldID(env, path_class, "m_nFileType", "I");
    path_field = (*env)->GetFieldID(env, path_class, "m_sFilePath", "Ljava/lang/String;");
    if (type_field == NULL || path_field == NULL) {
        (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, path_class);
        return;
    }
    count = (*env)->GetArrayLength(env, paths);
    for (i = 0; i < count; i++) {
        jobject path = (*env)->GetObjectArrayElement(env, paths, i);
        jint type;
        jstring folder;
        if (path == NULL) {
            continue;
        }
        type = (*env)->GetIntField(env, path, type_field);
        folder = (jstring) (*env)->GetObjectField(env, path, path_field);
        if (type >= 1 && type <= FILE_TYPES) {
            free(state.save_folder[type]);
            state.save_folder[type] = copy_jstring(env, folder);
        }
        if (folder != NULL) {
            (*env)->DeleteLocalRef(env, folder);
        }
        (*env)->DeleteLocalRef(env, path);
    }
    (*env)->DeleteLocalRef(env, path_class);
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_init(JNIEnv *env, jobject self, jboolean isReceiver,
        jint appVersion, jlong userId, jlong friendId, jstring deviceMode, jstring exchangeData,
        jobjectArray filePathInformation) {
    pthread_mutex_lock(&state_lock);
    clear_strings();
    state.is_receiver = isReceiver == JNI_TRUE;
    state.app_version = appVersion;
    state.user_id = userId;
    state.user_table_id = friendId;
    state.device_name = copy_jstring(env, deviceMode);
    state.exchange_data = copy_jstring(env, exchangeData);
    read_save_folders(env, filePathInformation);
    state.searching = 0;
    state.session_id = 0;
    state.initialized = 1;
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_registerEventHandler(JNIEnv *env, jobject self, jobject handler) {
    pthread_mutex_lock(&state_lock);
    if (state.event_handler != NULL) {
        (*env)->DeleteGlobalRef(env, state.event_handler);
        state.event_handler = NULL;
    }
    if (handler != NULL) {
        state.event_handler = (*env)->NewGlobalRef(env, handler);
    }
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT jlong JNICALL Java_com_elmeTix_iTransferSDK_getPresentSessionInfo(JNIEnv *env, jobject self) {
    jlong session;
    pthread_mutex_lock(&state_lock);
    session = state.session_id;
    pthread_mutex_unlock(&state_lock);
    return session;
}

/* Reports the version to the handler's onSdkVersion, on the calling thread. */
JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_getSdkVersion(JNIEnv *env, jobject self) {
    jobject handler = NULL;
    jclass handler_class;
    jmethodID on_sdk_version;
    jstring version;
    pthread_mutex_lock(&state_lock);
    if (state.event_handler != NULL) {
        handler = (*env)->NewLocalRef(env, state.event_handler);
    }
    pthread_mutex_unlock(&state_lock);
    if (handler == NULL) {
        return;
    }
    handler_class = (*env)->GetObjectClass(env, handler);
    on_sdk_version = (*env)->GetMethodID(env, handler_class, "onSdkVersion", "(Ljava/lang/String;)V");
    if (on_sdk_version != NULL) {
        version = (*env)->NewStringUTF(env, SDK_VERSION);
        if (version != NULL) {
            (*env)->CallVoidMethod(env, handler, on_sdk_version, version);
            (*env)->DeleteLocalRef(env, version);
        }
    }
    (*env)->DeleteLocalRef(env, handler_class);
    (*env)->DeleteLocalRef(env, handler);
}

/* No other device is reachable from here, so the search finds nobody. */
JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_findFriend(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&state_lock);
    state.searching = state.initialized;
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_setFileTransferSettings(JNIEnv *env, jobject self, jboolean confirmation) {
    pthread_mutex_lock(&state_lock);
    state.confirmation_needed = confirmation == JNI_TRUE;
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_releaseiTransfer(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&state_lock);
    if (state.event_handler != NULL) {
        (*env)->DeleteGlobalRef(env, state.event_handler);
        state.event_handler = NULL;
    }
    clear_strings();
    state.initialized = 0;
    state.searching = 0;
    state.session_id = 0;
    state.user_state = 0;
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_setUserState(JNIEnv *env, jobject self, jboolean isOnline) {
    pthread_mutex_lock(&state_lock);
    state.user_state = isOnline == JNI_TRUE ? 1 : 0;
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT jint JNICALL Java_com_elmeTix_iTransferSDK_getUserState(JNIEnv *env, jobject self) {
    jint user_state;
    pthread_mutex_lock(&state_lock);
    user_state = state.user_state;
    pthread_mutex_unlock(&state_lock);
    return user_state;
}

/* A request needs a friend found by the search; there is none. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_sendCreateSessionRequest(JNIEnv *env, jobject self, jlong friendId) {
    return JNI_FALSE;
}

/* No request is outstanding, so there is nothing to cancel. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_sendCreateSessionCancelRequest(JNIEnv *env, jobject self, jlong friendId) {
    return JNI_FALSE;
}

/* No request was received, so there is nothing to answer. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_sendCreateSessionResponse(JNIEnv *env, jobject self, jlong friendId,
        jboolean accepted) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_terminateCurrentSession(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&state_lock);
    state.session_id = 0;
    pthread_mutex_unlock(&state_lock);
}

/* Nothing is being sent: no session was ever opened. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_cancelSendingTheFile(JNIEnv *env, jobject self, jint fileIndex,
        jboolean directory) {
    return JNI_FALSE;
}

/* Files go only to the friend of the open session, and none is ever open. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_sendFile(JNIEnv *env, jobject self, jlong friendId,
        jobjectArray filePathInformation) {
    return JNI_FALSE;
}

/* Chat messages need an open session too. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_sendChatMessage(JNIEnv *env, jobject self, jlong friendId,
        jstring message) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_sendBye(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&state_lock);
    state.session_id = 0;
    pthread_mutex_unlock(&state_lock);
}
