/*
 * Stand-in for the native library "iTransfer" that com.elmeTix.iTransferSDK loads: the
 * device-to-device file transfer engine (finds nearby devices, opens a session with one of them
 * and sends files to it), which is served by no registry.
 *
 * Each iTransferSDK object is one engine, standing for one device, and the engines of this process
 * stand for the devices on one network. Every engine listens on its own loopback TCP port; all that
 * goes between two engines (search, session request, response and cancel, files, chat, bye) goes
 * over loopback, one connection per message, and is handled on the receiving engine's own thread.
 * - findFriend asks every other engine; those waiting to receive (setUserState(true)) answer, and
 *   are reported through onFriendPresents, as is one that starts waiting later.
 * - A receiver accepts a session request at once, unless setFileTransferSettings(true) asks its
 *   user first (onCreateSessionRequestReceived, answered by sendCreateSessionResponse).
 * - sendFile sends files and folders (the files under them) to the friend of the open session, at
 *   the pace of a link (LINK_SETUP_MS, then LINK_RATE); the friend writes each into the save folder of its type given to
 *   init. Both sides report the list, the progress as the bytes come, and the completion or the
 *   cancellation: by cancelSendingTheFile on either side (the receiver answers a refusal at once and
 *   keeps nothing of what it refused), by the end of the session, or by a lost connection.
 * The callbacks get their arguments in the order that the app's handler reads them.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <arpa/inet.h>
#include <errno.h>
#include <ftw.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/time.h>
#include <unistd.h>

#define SDK_VERSION "1.0-stand-in"
#define FILE_TYPES 6
#define MAX_ENGINES 32
#define PLATFORM_ANDROID 2
#define MODE_SEND 1
#define MODE_RECEIVE 2
#define CHUNK 65536
#define CANCELLED 0xFFFFFFFFu
#define LINK_RATE 1048576 /* bytes a second between two engines */
#define LINK_SETUP_MS 1000 /* from the list to the first bytes, as a link takes to set up */
#define FINISHED -1       /* report: a file or folder arrived whole */
#define STOPPED -2        /* report: it was cancelled */
#define FILE_INFO_INIT "(IIZLjava/lang/String;Ljava/lang/String;JLjava/lang/String;I)V"

static pthread_mutex_t state_lock = PTHREAD_MUTEX_INITIALIZER;
static JavaVM *jvm;
static int next_file_index = 1;

typedef struct engine {
    jweak self;          /* the iTransferSDK object of this engine */
    int initialized;
    int is_receiver;
    int app_version;
    jlong user_id;       /* the id the other engines know this one by */
    jlong user_table_id;
    char *device_name;
    char *exchange_data;
    char *save_folder[FILE_TYPES + 1]; /* by file type 1..6 */
    int confirmation_needed;
    int user_state;      /* 1 online and free to receive, 0 busy */
    int searching;       /* findFriend was called since init */
    jlong session_id;    /* friend id of the open session, 0 when none */
    jobject event_handler;
    jclass file_info_class;
    int listen_fd;
    int port;
    int sending;         /* transfers under way, sent or received */
    int cancel_index;    /* the file or folder that cancelSendingTheFile stops, 0 when none */
} engine;

/* The engines in use. A released engine leaves this list; its memory stays for its threads. */
static engine *engines[MAX_ENGINES];

typedef struct {
    engine *e;
    jlong friend_id;
    int port;
    int count;
    int *types;
    int *indices;
    int *files;          /* the number of files of a folder, -1 for a plain file */
    long long *sizes;
    char **paths;
    char **names;
    int part_count;
    char **parts;        /* the paths of the plain files sent, those of a folder in a row */
} send_job;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    jvm = vm;
    return JNI_VERSION_1_6;
}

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

static void clear_strings(engine *e) {
    int i;
    free(e->device_name);
    e->device_name = NULL;
    free(e->exchange_data);
    e->exchange_data = NULL;
    for (i = 0; i <= FILE_TYPES; i++) {
        free(e->save_folder[i]);
        e->save_folder[i] = NULL;
    }
}

/* Reads m_nFileType and m_sFilePath of each com.elmeTix.FilePath into the save folders. */
static void read_save_folders(JNIEnv *env, engine *e, jobjectArray paths) {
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
            free(e->save_folder[type]);
            e->save_folder[type] = copy_jstring(env, folder);
        }
        if (folder != NULL) {
            (*env)->DeleteLocalRef(env, folder);
        }
        (*env)->DeleteLocalRef(env, path);
    }
    (*env)->DeleteLocalRef(env, path_class);
}

static long long now_ms(void) {
    struct timeval now;
    gettimeofday(&now, NULL);
    return (long long) now.tv_sec * 1000 + now.tv_usec / 1000;
}

/* Percent of size done, 100 at the end. */
static int progress(long long done, long long size) {
    return size > 0 && done < size ? (int) (done * 100 / size) : 100;
}

/* One line without its newline (malloc'd), or NULL at the end of the stream. */
static char *get_line(FILE *in) {
    char *line = NULL;
    size_t size = 0;
    ssize_t length = getline(&line, &size, in);
    if (length < 0) {
        free(line);
        return NULL;
    }
    if (length > 0 && line[length - 1] == '\n') {
        line[length - 1] = '\0';
    }
    return line;
}

static long long get_number(FILE *in) {
    char *line = get_line(in);
    long long value = line != NULL ? atoll(line) : -1;
    free(line);
    return value;
}

static int send_all(int fd, const void *data, size_t length) {
    const char *p = data;
    while (length > 0) {
        ssize_t n = send(fd, p, length, MSG_NOSIGNAL);
        if (n < 0 && errno == EINTR) {
            continue;
        }
        if (n <= 0) {
            return -1;
        }
        p += n;
        length -= (size_t) n;
    }
    return 0;
}

static int put(int fd, const char *format, ...) {
    char buffer[4096];
    va_list args;
    int length;
    va_start(args, format);
    length = vsnprintf(buffer, sizeof(buffer), format, args);
    va_end(args);
    if (length < 0 || length >= (int) sizeof(buffer)) {
        return -1;
    }
    return send_all(fd, buffer, (size_t) length);
}

/*
 * Calls a method of the engine's handler on this thread with args, or with the arguments that follow
 * when args is NULL; a Java exception is printed and cleared.
 */
static void call(JNIEnv *env, engine *e, const char *name, const char *signature, const jvalue *args, ...) {
    jobject handler = NULL;
    jclass handler_class;
    jmethodID method;
    va_list list;
    pthread_mutex_lock(&state_lock);
    if (e->event_handler != NULL) {
        handler = (*env)->NewLocalRef(env, e->event_handler);
    }
    pthread_mutex_unlock(&state_lock);
    if (handler == NULL) {
        return;
    }
    handler_class = (*env)->GetObjectClass(env, handler);
    method = (*env)->GetMethodID(env, handler_class, name, signature);
    if (method != NULL && args != NULL) {
        (*env)->CallVoidMethodA(env, handler, method, args);
    } else if (method != NULL) {
        va_start(list, args);
        (*env)->CallVoidMethodV(env, handler, method, list);
        va_end(list);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
    }
    (*env)->DeleteLocalRef(env, handler_class);
    (*env)->DeleteLocalRef(env, handler);
}

/* The port of the engine whose user is friend_id, 0 when there is none. */
static int port_of(jlong friend_id) {
    int i, port = 0;
    pthread_mutex_lock(&state_lock);
    for (i = 0; i < MAX_ENGINES; i++) {
        if (engines[i] != NULL && engines[i]->initialized && engines[i]->user_id == friend_id) {
            port = engines[i]->port;
        }
    }
    pthread_mutex_unlock(&state_lock);
    return port;
}

/*
 * Opens a message to the engine on port: the command, then who sends it (port, user id, user
 * table id, device name, profile). Returns the connection, or -1.
 */
static int begin_message(engine *e, int port, const char *command) {
    char header[4096];
    struct sockaddr_in address;
    int fd, length;
    pthread_mutex_lock(&state_lock);
    length = e->initialized ? snprintf(header, sizeof(header), "%s\n%d\n%lld\n%lld\n%s\n%s\n", command, e->port,
            (long long) e->user_id, (long long) e->user_table_id, e->device_name != NULL ? e->device_name : "",
            e->exchange_data != NULL ? e->exchange_data : "") : -1;
    pthread_mutex_unlock(&state_lock);
    if (length < 0 || length >= (int) sizeof(header) || port <= 0) {
        return -1;
    }
    fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) {
        return -1;
    }
    memset(&address, 0, sizeof(address));
    address.sin_family = AF_INET;
    address.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    address.sin_port = htons((unsigned short) port);
    if (connect(fd, (struct sockaddr *) &address, sizeof(address)) != 0 || send_all(fd, header, (size_t) length) != 0) {
        close(fd);
        return -1;
    }
    return fd;
}

/* Sends a whole message with its extra lines; 0 when it went out. */
static int send_message(engine *e, int port, const char *command, const char *extra) {
    int fd = begin_message(e, port, command);
    int result;
    if (fd < 0) {
        return -1;
    }
    result = put(fd, "%s", extra);
    close(fd);
    return result;
}

/* Sends the command to every other engine. */
static void announce(engine *e, const char *command) {
    int ports[MAX_ENGINES];
    int i, count = 0;
    pthread_mutex_lock(&state_lock);
    for (i = 0; i < MAX_ENGINES; i++) {
        if (engines[i] != NULL && engines[i] != e && engines[i]->initialized) {
            ports[count++] = engines[i]->port;
        }
    }
    pthread_mutex_unlock(&state_lock);
    for (i = 0; i < count; i++) {
        send_message(e, ports[i], command, "");
    }
}

/* Closes the open session and tells its friend. */
static void end_session(engine *e) {
    jlong friend_id;
    pthread_mutex_lock(&state_lock);
    friend_id = e->session_id;
    e->session_id = 0;
    pthread_mutex_unlock(&state_lock);
    if (friend_id != 0) {
        send_message(e, port_of(friend_id), "BYE", "");
    }
}

/* A FileInfo; files is the number of files of a folder, -1 for a plain file. */
static jobject new_file_info(JNIEnv *env, engine *e, int type, int index, const char *name, const char *path, long long size,
        int files) {
    jmethodID init = (*env)->GetMethodID(env, e->file_info_class, "<init>", FILE_INFO_INIT);
    if (init == NULL) {
        return NULL;
    }
    return (*env)->NewObject(env, e->file_info_class, init, type, index, files >= 0 ? JNI_TRUE : JNI_FALSE,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, path), (jlong) size, (*env)->NewStringUTF(env, ""),
            files >= 0 ? files : 0);
}

/*
 * Tells the handler of a file's or, when files >= 0, a folder's progress (percent, at its file number,
 * named current), finish (FINISHED) or cancellation (STOPPED, with the number of its files done).
 */
static void report(JNIEnv *env, engine *e, int receiving, jlong friend_id, int index, int type, const char *name,
        int files, int number, const char *current, int percent, long long bytes, long long start) {
    char method[40], signature[80];
    const char *tail;
    jvalue args[8];
    jstring current_name = NULL;
    int n = 0;
    args[n++].j = friend_id;
    if (receiving) {
        args[n++].i = PLATFORM_ANDROID;
    }
    args[n++].i = index;
    args[n++].i = type;
    args[n++].l = (*env)->NewStringUTF(env, name);
    if (percent >= 0 && files >= 0) {
        args[n++].i = number;
        args[n++].l = current_name = (*env)->NewStringUTF(env, current);
        args[n++].i = percent;
        tail = "ILjava/lang/String;I";
    } else if (percent >= 0) {
        args[n++].i = percent;
        tail = "I";
    } else if (percent == STOPPED && files >= 0) {
        args[n++].i = files;
        args[n++].i = number;
        tail = "II";
    } else {
        if (files >= 0) {
            args[n++].i = files;
        }
        args[n++].j = bytes;
        args[n++].j = now_ms() - start;
        tail = files >= 0 ? "IJJ" : "JJ";
    }
    snprintf(method, sizeof(method), "on%s%sing%s", files >= 0 ? "Directory" : "File", receiving ? "Receiv" : "Send",
            percent >= 0 ? "Info" : percent == FINISHED ? "Finished" : "Cancelled");
    snprintf(signature, sizeof(signature), "(J%sIILjava/lang/String;%s)V", receiving ? "I" : "", tail);
    call(env, e, method, signature, args);
    (*env)->DeleteLocalRef(env, args[receiving ? 4 : 3].l);
    if (current_name != NULL) {
        (*env)->DeleteLocalRef(env, current_name);
    }
}

/*
 * Receives a file or folder of a FILES message (see send_entry) into path and answers 1 (kept) or 0
 * (refused: cancelled on either side, or not writable); a cancelSendingTheFile here is answered at
 * once, and what came of a refused one goes. -1 when the connection was lost or the session ended.
 */
static int receive_entry(JNIEnv *env, engine *e, FILE *in, jlong friend_id, int type, int index, int files,
        long long size, const char *name, const char *path) {
    int count = files < 0 ? 1 : files;
    char **written = calloc((size_t) count + 1, sizeof(char *));
    unsigned char *buffer = malloc(CHUNK);
    unsigned char mark[4];
    unsigned int length = 0;
    long long received = 0, start = now_ms();
    int number, done = 0, percent = -1, lost = buffer == NULL || written == NULL, refused = 0, answered = 0;
    if (files >= 0) {
        mkdir(path, 0777);
    }
    for (number = 1; number <= count && !lost && length != CANCELLED; number++) {
        char *part = get_line(in), *target = NULL, *p;
        FILE *out = NULL;
        lost = part == NULL || asprintf(&target, "%s%s%s", path, *part != '\0' ? "/" : "", part) < 0;
        written[number - 1] = lost ? NULL : target;
        for (p = lost || files < 0 ? NULL : strchr(target + strlen(path) + 1, '/'); p != NULL; p = strchr(p + 1, '/')) {
            *p = '\0';
            mkdir(target, 0777);
            *p = '/';
        }
        if (!lost && !refused && (out = fopen(target, "wb")) == NULL) {
            refused = 1;
            call(env, e, "onWritePermissionFailed", "()V", NULL);
        }
        while (!lost) {
            int refuse;
            if (fread(mark, 1, 4, in) != 4) {
                lost = 1;
                break;
            }
            length = (unsigned int) mark[0] << 24 | (unsigned int) mark[1] << 16 | (unsigned int) mark[2] << 8 | mark[3];
            if (length == 0 || length == CANCELLED) {
                break;
            }
            if (length > CHUNK || fread(buffer, 1, length, in) != length) {
                lost = 1;
                break;
            }
            pthread_mutex_lock(&state_lock);
            refuse = !answered && e->cancel_index == index;
            if (refuse) {
                e->cancel_index = 0;
            }
            lost = e->session_id != friend_id;
            pthread_mutex_unlock(&state_lock);
            if (refuse) {
                refused = answered = 1;
                lost = lost || send_all(fileno(in), "", 1) != 0;
            }
            if (!refused) {
                fwrite(buffer, 1, length, out);
            }
            received += length;
            if (!refused && progress(received, size) != percent) {
                percent = progress(received, size);
                report(env, e, 1, friend_id, index, type, name, files, number, part, percent, 0, 0);
            }
        }
        if (out != NULL) {
            fclose(out);
        }
        done += !lost && length == 0;
        free(part);
    }
    if (!lost && !answered) {
        lost = send_all(fileno(in), length != CANCELLED && !refused ? "\1" : "", 1) != 0;
    }
    refused = lost || length == CANCELLED || refused;
    for (number = 0; written != NULL && written[number] != NULL; number++) {
        char *p;
        if (refused) {
            remove(written[number]);
            while (files >= 0 && (p = strrchr(written[number], '/')) != NULL && p >= written[number] + strlen(path)) {
                *p = '\0';
                remove(written[number]);
            }
        }
        free(written[number]);
    }
    report(env, e, 1, friend_id, index, type, name, files, done, "", refused ? STOPPED : FINISHED, received, start);
    free(written);
    free(buffer);
    return lost ? -1 : 0;
}

/* FILES: the count, then type, index, size, files (see send_job) and name of each, then the data of each. */
static void receive_files(JNIEnv *env, engine *e, FILE *in, jlong friend_id) {
    int count = (int) get_number(in);
    int i, *types, *indices, *files;
    long long *sizes;
    char **paths;
    jobjectArray infos;
    if (count <= 0 || count > 100000) {
        return;
    }
    types = calloc((size_t) count, sizeof(int));
    indices = calloc((size_t) count, sizeof(int));
    files = calloc((size_t) count, sizeof(int));
    sizes = calloc((size_t) count, sizeof(long long));
    paths = calloc((size_t) count, sizeof(char *));
    infos = (*env)->NewObjectArray(env, count, e->file_info_class, NULL);
    for (i = 0; types != NULL && indices != NULL && files != NULL && sizes != NULL && paths != NULL && infos != NULL
            && i < count; i++) {
        char *line, *name;
        const char *folder;
        types[i] = (int) get_number(in);
        indices[i] = (int) get_number(in);
        sizes[i] = get_number(in);
        files[i] = (int) get_number(in);
        line = get_line(in);
        if (line == NULL) {
            break;
        }
        name = strrchr(line, '/') != NULL ? strrchr(line, '/') + 1 : line;
        pthread_mutex_lock(&state_lock);
        folder = e->save_folder[types[i] >= 1 && types[i] <= FILE_TYPES ? types[i] : 1];
        paths[i] = folder != NULL && *folder != '\0' ? malloc(strlen(folder) + strlen(name) + 2) : NULL;
        if (paths[i] != NULL) {
            sprintf(paths[i], "%s%s%s", folder, folder[strlen(folder) - 1] != '/' ? "/" : "", name);
        }
        pthread_mutex_unlock(&state_lock);
        if (paths[i] == NULL) {
            free(line);
            break;
        }
        (*env)->SetObjectArrayElement(env, infos, i, new_file_info(env, e, types[i], indices[i], name, paths[i], sizes[i],
                files[i]));
        free(line);
    }
    if (i == count) {
        pthread_mutex_lock(&state_lock);
        e->sending++;
        pthread_mutex_unlock(&state_lock);
        call(env, e, "onUpcomingReceivingFilesInfo", "([Lcom/elmeTix/FileInfo;)V", NULL, infos);
        for (i = 0; i < count; i++) {
            const char *name = strrchr(paths[i], '/') != NULL ? strrchr(paths[i], '/') + 1 : paths[i];
            if (receive_entry(env, e, in, friend_id, types[i], indices[i], files[i], sizes[i], name, paths[i]) != 0) {
                break;
            }
        }
        pthread_mutex_lock(&state_lock);
        e->sending--;
        pthread_mutex_unlock(&state_lock);
    }
    for (i = 0; paths != NULL && i < count; i++) {
        free(paths[i]);
    }
    free(types);
    free(indices);
    free(files);
    free(sizes);
    free(paths);
}

static void handle_message(JNIEnv *env, engine *e, FILE *in) {
    char *command = get_line(in);
    int port = (int) get_number(in);
    jlong id = get_number(in);
    jlong table_id = get_number(in);
    char *name = get_line(in);
    char *profile = get_line(in);
    jstring friend_name, friend_profile;
    int yes, ask;
    if (command == NULL || name == NULL || profile == NULL) {
        free(command);
        free(name);
        free(profile);
        return;
    }
    friend_name = (*env)->NewStringUTF(env, name);
    friend_profile = (*env)->NewStringUTF(env, profile);
    if (strcmp(command, "HELLO") == 0) {
        /* someone searches: a receiver answers */
        pthread_mutex_lock(&state_lock);
        yes = e->initialized && e->user_state == 1;
        pthread_mutex_unlock(&state_lock);
        if (yes) {
            send_message(e, port, "HERE", "");
        }
    } else if (strcmp(command, "HERE") == 0) {
        pthread_mutex_lock(&state_lock);
        yes = e->searching;
        pthread_mutex_unlock(&state_lock);
        if (yes) {
            call(env, e, "onFriendPresents", "(JJIILjava/lang/String;Ljava/lang/String;)V", NULL, id, table_id, MODE_RECEIVE,
                    PLATFORM_ANDROID, friend_name, friend_profile);
        }
    } else if (strcmp(command, "REQUEST") == 0) {
        pthread_mutex_lock(&state_lock);
        yes = e->user_state == 1 && (e->session_id == 0 || e->session_id == id);
        ask = e->confirmation_needed;
        if (yes && !ask) {
            e->session_id = id;
        }
        pthread_mutex_unlock(&state_lock);
        if (!yes) {
            send_message(e, port, "RESPONSE", "0\n1\n");
        } else if (ask) {
            call(env, e, "onCreateSessionRequestReceived", "(JIILjava/lang/String;Ljava/lang/String;)V", NULL, id, MODE_SEND,
                    PLATFORM_ANDROID, friend_name, friend_profile);
        } else {
            send_message(e, port, "RESPONSE", "1\n1\n");
            call(env, e, "onSessionIsCreatedByFriend", "(JIILjava/lang/String;Ljava/lang/String;)V", NULL, id, MODE_SEND,
                    PLATFORM_ANDROID, friend_name, friend_profile);
        }
    } else if (strcmp(command, "CANCEL") == 0) {
        call(env, e, "onCreateSessionCancelRequestReceived", "(JIILjava/lang/String;Ljava/lang/String;)V", NULL, id,
                MODE_SEND, PLATFORM_ANDROID, friend_name, friend_profile);
    } else if (strcmp(command, "RESPONSE") == 0) {
        yes = get_number(in) == 1;
        ask = get_number(in) == 1; /* answered by the engine, not by its user */
        if (yes) {
            pthread_mutex_lock(&state_lock);
            e->session_id = id;
            pthread_mutex_unlock(&state_lock);
        }
        call(env, e, "onCreateSessionResponseReceived", "(JIILjava/lang/String;Ljava/lang/String;ZZ)V", NULL, id,
                MODE_RECEIVE, PLATFORM_ANDROID, friend_name, friend_profile, (jboolean) yes, (jboolean) ask);
    } else if (strcmp(command, "CHAT") == 0) {
        char *message = get_line(in);
        if (message != NULL) {
            call(env, e, "onChatMessageReceived", "(JLjava/lang/String;)V", NULL, id, (*env)->NewStringUTF(env, message));
            free(message);
        }
    } else if (strcmp(command, "BYE") == 0) {
        pthread_mutex_lock(&state_lock);
        yes = e->session_id == id;
        if (yes) {
            e->session_id = 0;
        }
        pthread_mutex_unlock(&state_lock);
        if (yes) {
            call(env, e, "onFriendBye", "(J)V", NULL, id);
        }
    } else if (strcmp(command, "FILES") == 0) {
        receive_files(env, e, in, id);
    }
    free(command);
    free(name);
    free(profile);
}

/* The engine's own thread: handles the messages of the other engines, one connection each. */
static void *listen_loop(void *arg) {
    engine *e = arg;
    JNIEnv *env;
    int fd;
    if ((*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL) != JNI_OK) {
        return NULL;
    }
    while ((fd = accept(e->listen_fd, NULL, NULL)) >= 0 || errno == EINTR) {
        FILE *in;
        if (fd < 0) {
            continue;
        }
        in = fdopen(fd, "r");
        if (in == NULL) {
            close(fd);
            continue;
        }
        if ((*env)->PushLocalFrame(env, 64) == 0) {
            handle_message(env, e, in);
            (*env)->PopLocalFrame(env, NULL);
        }
        fclose(in);
    }
    close(e->listen_fd);
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

/* A new engine for this object, listening on a free loopback port; called with state_lock held. */
static engine *start_engine(JNIEnv *env, jobject self) {
    engine *e = calloc(1, sizeof(engine));
    struct sockaddr_in address;
    socklen_t length = sizeof(address);
    jclass file_info;
    pthread_t thread;
    if (e == NULL) {
        return NULL;
    }
    file_info = (*env)->FindClass(env, "com/elmeTix/FileInfo");
    e->listen_fd = socket(AF_INET, SOCK_STREAM, 0);
    memset(&address, 0, sizeof(address));
    address.sin_family = AF_INET;
    address.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    if (file_info == NULL || e->listen_fd < 0 || bind(e->listen_fd, (struct sockaddr *) &address, sizeof(address)) != 0
            || listen(e->listen_fd, 16) != 0 || getsockname(e->listen_fd, (struct sockaddr *) &address, &length) != 0) {
        (*env)->ExceptionClear(env);
        if (e->listen_fd >= 0) {
            close(e->listen_fd);
        }
        free(e);
        return NULL;
    }
    e->port = ntohs(address.sin_port);
    e->file_info_class = (*env)->NewGlobalRef(env, file_info);
    e->self = (*env)->NewWeakGlobalRef(env, self);
    if (pthread_create(&thread, NULL, listen_loop, e) != 0) {
        close(e->listen_fd);
        return NULL;
    }
    pthread_detach(thread);
    return e;
}

/* The engine of this iTransferSDK object, started first when create is set; NULL when none. */
static engine *find_engine(JNIEnv *env, jobject self, int create) {
    engine *e = NULL;
    int i, free_slot = -1;
    pthread_mutex_lock(&state_lock);
    for (i = 0; i < MAX_ENGINES && e == NULL; i++) {
        if (engines[i] == NULL) {
            free_slot = free_slot < 0 ? i : free_slot;
        } else if ((*env)->IsSameObject(env, engines[i]->self, self)) {
            e = engines[i];
        }
    }
    if (e == NULL && create && free_slot >= 0) {
        e = start_engine(env, self);
        engines[free_slot] = e;
    }
    pthread_mutex_unlock(&state_lock);
    return e;
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_init(JNIEnv *env, jobject self, jboolean isReceiver,
        jint appVersion, jlong userId, jlong friendId, jstring deviceMode, jstring exchangeData,
        jobjectArray filePathInformation) {
    engine *e = find_engine(env, self, 1);
    if (e == NULL) {
        return;
    }
    pthread_mutex_lock(&state_lock);
    clear_strings(e);
    e->is_receiver = isReceiver == JNI_TRUE;
    e->app_version = appVersion;
    e->user_id = userId;
    e->user_table_id = friendId;
    e->device_name = copy_jstring(env, deviceMode);
    e->exchange_data = copy_jstring(env, exchangeData);
    read_save_folders(env, e, filePathInformation);
    e->searching = 0;
    e->session_id = 0;
    e->initialized = 1;
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_registerEventHandler(JNIEnv *env, jobject self, jobject handler) {
    engine *e = find_engine(env, self, 1);
    if (e == NULL) {
        return;
    }
    pthread_mutex_lock(&state_lock);
    if (e->event_handler != NULL) {
        (*env)->DeleteGlobalRef(env, e->event_handler);
        e->event_handler = NULL;
    }
    if (handler != NULL) {
        e->event_handler = (*env)->NewGlobalRef(env, handler);
    }
    pthread_mutex_unlock(&state_lock);
}

JNIEXPORT jlong JNICALL Java_com_elmeTix_iTransferSDK_getPresentSessionInfo(JNIEnv *env, jobject self) {
    engine *e = find_engine(env, self, 0);
    jlong session = 0;
    if (e != NULL) {
        pthread_mutex_lock(&state_lock);
        session = e->session_id;
        pthread_mutex_unlock(&state_lock);
    }
    return session;
}

/* Reports the version to the handler's onSdkVersion, on the calling thread. */
JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_getSdkVersion(JNIEnv *env, jobject self) {
    engine *e = find_engine(env, self, 0);
    jstring version;
    if (e == NULL) {
        return;
    }
    version = (*env)->NewStringUTF(env, SDK_VERSION);
    if (version != NULL) {
        call(env, e, "onSdkVersion", "(Ljava/lang/String;)V", NULL, version);
        (*env)->DeleteLocalRef(env, version);
    }
}

/* Asks every other engine; the receivers answer on this engine's thread (onFriendPresents). */
JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_findFriend(JNIEnv *env, jobject self) {
    engine *e = find_engine(env, self, 0);
    if (e == NULL) {
        return;
    }
    pthread_mutex_lock(&state_lock);
    e->searching = e->initialized;
    pthread_mutex_unlock(&state_lock);
    announce(e, "HELLO");
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_setFileTransferSettings(JNIEnv *env, jobject self, jboolean confirmation) {
    engine *e = find_engine(env, self, 0);
    if (e == NULL) {
        return;
    }
    pthread_mutex_lock(&state_lock);
    e->confirmation_needed = confirmation == JNI_TRUE;
    pthread_mutex_unlock(&state_lock);
}

/* Ends the session, stops the engine's thread and takes it off the network. */
JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_releaseiTransfer(JNIEnv *env, jobject self) {
    engine *e = find_engine(env, self, 0);
    int i;
    if (e == NULL) {
        return;
    }
    end_session(e);
    pthread_mutex_lock(&state_lock);
    for (i = 0; i < MAX_ENGINES; i++) {
        if (engines[i] == e) {
            engines[i] = NULL;
        }
    }
    if (e->event_handler != NULL) {
        (*env)->DeleteGlobalRef(env, e->event_handler);
        e->event_handler = NULL;
    }
    (*env)->DeleteWeakGlobalRef(env, e->self);
    clear_strings(e);
    e->initialized = 0;
    e->searching = 0;
    e->session_id = 0;
    e->user_state = 0;
    shutdown(e->listen_fd, SHUT_RDWR);
    pthread_mutex_unlock(&state_lock);
}

/* Going online tells the other engines, so that those searching find this one. */
JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_setUserState(JNIEnv *env, jobject self, jboolean isOnline) {
    engine *e = find_engine(env, self, 0);
    if (e == NULL) {
        return;
    }
    pthread_mutex_lock(&state_lock);
    e->user_state = isOnline == JNI_TRUE ? 1 : 0;
    pthread_mutex_unlock(&state_lock);
    if (isOnline == JNI_TRUE) {
        announce(e, "HERE");
    }
}

JNIEXPORT jint JNICALL Java_com_elmeTix_iTransferSDK_getUserState(JNIEnv *env, jobject self) {
    engine *e = find_engine(env, self, 0);
    jint user_state = 0;
    if (e != NULL) {
        pthread_mutex_lock(&state_lock);
        user_state = e->user_state;
        pthread_mutex_unlock(&state_lock);
    }
    return user_state;
}

/* The friend answers with onCreateSessionResponseReceived; false when it is not on the network. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_sendCreateSessionRequest(JNIEnv *env, jobject self, jlong friendId) {
    engine *e = find_engine(env, self, 0);
    return e != NULL && send_message(e, port_of(friendId), "REQUEST", "") == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_sendCreateSessionCancelRequest(JNIEnv *env, jobject self, jlong friendId) {
    engine *e = find_engine(env, self, 0);
    return e != NULL && send_message(e, port_of(friendId), "CANCEL", "") == 0 ? JNI_TRUE : JNI_FALSE;
}

/* The user's answer to a request; accepting opens the session with that friend. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_sendCreateSessionResponse(JNIEnv *env, jobject self, jlong friendId,
        jboolean accepted) {
    engine *e = find_engine(env, self, 0);
    if (e == NULL) {
        return JNI_FALSE;
    }
    if (accepted == JNI_TRUE) {
        pthread_mutex_lock(&state_lock);
        e->session_id = friendId;
        pthread_mutex_unlock(&state_lock);
    }
    return send_message(e, port_of(friendId), "RESPONSE", accepted == JNI_TRUE ? "1\n0\n" : "0\n0\n") == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_terminateCurrentSession(JNIEnv *env, jobject self) {
    engine *e = find_engine(env, self, 0);
    if (e != NULL) {
        end_session(e);
    }
}

/* Stops the file or folder with this index among those sent or received; false when none is under way. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_cancelSendingTheFile(JNIEnv *env, jobject self, jint fileIndex,
        jboolean directory) {
    engine *e = find_engine(env, self, 0);
    jboolean sending = JNI_FALSE;
    if (e != NULL) {
        pthread_mutex_lock(&state_lock);
        sending = e->sending > 0 ? JNI_TRUE : JNI_FALSE;
        if (sending) {
            e->cancel_index = fileIndex;
        }
        pthread_mutex_unlock(&state_lock);
    }
    return sending;
}

static void free_job(send_job *job) {
    int i;
    for (i = 0; i < job->count; i++) {
        free(job->paths[i]);
        free(job->names[i]);
    }
    for (i = 0; i < job->part_count; i++) {
        free(job->parts[i]);
    }
    free(job->types);
    free(job->indices);
    free(job->files);
    free(job->sizes);
    free(job->paths);
    free(job->names);
    free(job->parts);
    free(job);
}

/* The job and the entry whose files nftw goes through in sendFile. */
static __thread send_job *walked;
static __thread int walked_entry;

/* Adds a plain file to the parts of the entry walked, counting it and its size. */
static int add_part(const char *path, const struct stat *status, int flag, struct FTW *where) {
    char **parts = flag == FTW_F && S_ISREG(status->st_mode)
            ? realloc(walked->parts, (size_t) (walked->part_count + 1) * sizeof(char *)) : NULL;
    if (parts != NULL) {
        walked->parts = parts;
        parts[walked->part_count++] = strdup(path);
        walked->files[walked_entry]++;
        walked->sizes[walked_entry] += (long long) status->st_size;
    }
    return 0;
}

/*
 * Sends entry i, whose files are the parts from first on: for each, its path under the folder ("" for
 * a plain file), then its chunks (4-byte length and the bytes, ended by 0, or by CANCELLED) at the pace
 * of the link; then reads the receiver's answer (1 kept, 0 refused), which a refusal sends at once.
 * -1 when the connection was lost or the session ended.
 */
static int send_entry(JNIEnv *env, send_job *job, int fd, int i, int first) {
    engine *e = job->e;
    unsigned char *buffer = malloc(CHUNK + 4);
    unsigned char end[4];
    char answer = 0;
    long long sent = 0, start = now_ms(), wait;
    int count = job->files[i] < 0 ? 1 : job->files[i];
    int number, done = 0, percent = -1, cancelled = buffer == NULL, answered = 0, lost = 0;
    ssize_t got = 0;
    for (number = 1; number <= count && !cancelled && !answered && !lost; number++) {
        const char *name = job->files[i] < 0 ? "" : job->parts[first + number - 1] + strlen(job->paths[i]);
        FILE *file = fopen(job->parts[first + number - 1], "rb");
        size_t n;
        name += strspn(name, "/");
        cancelled = file == NULL;
        lost = put(fd, "%s\n", name) != 0;
        while (!cancelled && !answered && !lost) {
            pthread_mutex_lock(&state_lock);
            cancelled = e->cancel_index == job->indices[i];
            if (cancelled) {
                e->cancel_index = 0;
            }
            lost = e->session_id != job->friend_id;
            pthread_mutex_unlock(&state_lock);
            got = recv(fd, &answer, 1, MSG_DONTWAIT);
            answered = got == 1;
            lost = lost || got == 0;
            if (cancelled || answered || lost || (n = fread(buffer + 4, 1, CHUNK, file)) == 0) {
                break;
            }
            buffer[0] = (unsigned char) (n >> 24);
            buffer[1] = (unsigned char) (n >> 16);
            buffer[2] = (unsigned char) (n >> 8);
            buffer[3] = (unsigned char) n;
            lost = send_all(fd, buffer, n + 4) != 0;
            sent += (long long) n;
            if (!lost && progress(sent, job->sizes[i]) != percent) {
                percent = progress(sent, job->sizes[i]);
                report(env, e, 0, job->friend_id, job->indices[i], job->types[i], job->names[i], job->files[i], number, name,
                        percent, 0, 0);
            }
            wait = start + sent * 1000 / LINK_RATE - now_ms();
            if (wait > 0) {
                usleep((useconds_t) (wait * 1000));
            }
        }
        if (file != NULL) {
            fclose(file);
        }
        memset(end, cancelled || answered ? 0xFF : 0, sizeof(end));
        lost = lost || send_all(fd, end, sizeof(end)) != 0;
        done += !cancelled && !answered && !lost;
    }
    while (!answered && !lost && (got = recv(fd, &answer, 1, 0)) < 0 && errno == EINTR) {
    }
    lost = lost || (!answered && got != 1);
    report(env, e, 0, job->friend_id, job->indices[i], job->types[i], job->names[i], job->files[i], done, "",
            cancelled || lost || answer != 1 ? STOPPED : FINISHED, sent, start);
    free(buffer);
    return lost ? -1 : 0;
}

/* The thread of one sendFile: the list, then the files and folders, over one connection to the friend. */
static void *send_loop(void *arg) {
    send_job *job = arg;
    engine *e = job->e;
    JNIEnv *env;
    jobjectArray infos;
    int i, fd, first;
    if ((*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL) == JNI_OK) {
        infos = (*env)->NewObjectArray(env, job->count, e->file_info_class, NULL);
        for (i = 0; infos != NULL && i < job->count; i++) {
            (*env)->SetObjectArrayElement(env, infos, i, new_file_info(env, e, job->types[i], job->indices[i], job->names[i],
                    job->paths[i], job->sizes[i], job->files[i]));
        }
        call(env, e, "onUpcomingSendingFilesInfo", "([Lcom/elmeTix/FileInfo;)V", NULL, infos);
        fd = begin_message(e, job->port, "FILES");
        if (fd >= 0 && put(fd, "%d\n", job->count) != 0) {
            close(fd);
            fd = -1;
        }
        for (i = 0; fd >= 0 && i < job->count; i++) {
            if (put(fd, "%d\n%d\n%lld\n%d\n%s\n", job->types[i], job->indices[i], job->sizes[i], job->files[i],
                    job->names[i]) != 0) {
                close(fd);
                fd = -1;
            }
        }
        usleep(LINK_SETUP_MS * 1000);
        for (i = 0, first = 0; i < job->count; first += job->files[i] < 0 ? 1 : job->files[i], i++) {
            if (fd >= 0 && send_entry(env, job, fd, i, first) != 0) {
                close(fd);
                fd = -1;
            } else if (fd < 0) {
                report(env, e, 0, job->friend_id, job->indices[i], job->types[i], job->names[i], job->files[i], 0, "",
                        STOPPED, 0, now_ms());
            }
        }
        if (fd >= 0) {
            close(fd);
        }
        (*jvm)->DetachCurrentThread(jvm);
    }
    pthread_mutex_lock(&state_lock);
    e->sending--;
    pthread_mutex_unlock(&state_lock);
    free_job(job);
    return NULL;
}

/* Sends files and folders to the friend of the open session, on a thread of its own. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_sendFile(JNIEnv *env, jobject self, jlong friendId,
        jobjectArray filePathInformation) {
    engine *e = find_engine(env, self, 0);
    send_job *job;
    jclass path_class;
    jfieldID type_field, path_field, directory_field;
    pthread_t thread;
    int i, ok;
    if (e == NULL || filePathInformation == NULL || (*env)->GetArrayLength(env, filePathInformation) == 0) {
        return JNI_FALSE;
    }
    pthread_mutex_lock(&state_lock);
    ok = e->initialized && friendId != 0 && e->session_id == friendId;
    pthread_mutex_unlock(&state_lock);
    path_class = (*env)->FindClass(env, "com/elmeTix/FilePath");
    job = calloc(1, sizeof(send_job));
    if (!ok || path_class == NULL || job == NULL) {
        (*env)->ExceptionClear(env);
        free(job);
        return JNI_FALSE;
    }
    type_field = (*env)->GetFieldID(env, path_class, "m_nFileType", "I");
    path_field = (*env)->GetFieldID(env, path_class, "m_sFilePath", "Ljava/lang/String;");
    directory_field = (*env)->GetFieldID(env, path_class, "m_bIsDirectory", "Z");
    job->e = e;
    job->friend_id = friendId;
    job->port = port_of(friendId);
    job->count = (*env)->GetArrayLength(env, filePathInformation);
    job->types = calloc((size_t) job->count, sizeof(int));
    job->indices = calloc((size_t) job->count, sizeof(int));
    job->files = calloc((size_t) job->count, sizeof(int));
    job->sizes = calloc((size_t) job->count, sizeof(long long));
    job->paths = calloc((size_t) job->count, sizeof(char *));
    job->names = calloc((size_t) job->count, sizeof(char *));
    ok = job->port != 0 && type_field != NULL && path_field != NULL && directory_field != NULL && job->types != NULL
            && job->indices != NULL && job->files != NULL && job->sizes != NULL && job->paths != NULL && job->names != NULL;
    for (i = 0; ok && i < job->count; i++) {
        jobject path = (*env)->GetObjectArrayElement(env, filePathInformation, i);
        struct stat status;
        int directory;
        ok = path != NULL;
        if (ok) {
            directory = (*env)->GetBooleanField(env, path, directory_field);
            job->types[i] = (*env)->GetIntField(env, path, type_field);
            job->paths[i] = copy_jstring(env, (jstring) (*env)->GetObjectField(env, path, path_field));
            walked = job;
            walked_entry = i;
            ok = job->paths[i] != NULL && stat(job->paths[i], &status) == 0 && (directory
                    ? S_ISDIR(status.st_mode) && nftw(job->paths[i], add_part, 16, FTW_PHYS) == 0
                    : S_ISREG(status.st_mode) && add_part(job->paths[i], &status, FTW_F, NULL) == 0);
            job->files[i] = directory ? job->files[i] : -1;
        }
        if (ok) {
            job->names[i] = strdup(strrchr(job->paths[i], '/') != NULL ? strrchr(job->paths[i], '/') + 1 : job->paths[i]);
            pthread_mutex_lock(&state_lock);
            job->indices[i] = next_file_index++;
            pthread_mutex_unlock(&state_lock);
        }
    }
    (*env)->ExceptionClear(env);
    if (ok) {
        pthread_mutex_lock(&state_lock);
        e->sending++;
        pthread_mutex_unlock(&state_lock);
        ok = pthread_create(&thread, NULL, send_loop, job) == 0;
        if (ok) {
            pthread_detach(thread);
        } else {
            pthread_mutex_lock(&state_lock);
            e->sending--;
            pthread_mutex_unlock(&state_lock);
        }
    }
    if (!ok) {
        free_job(job);
    }
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* A one-line chat message to the friend of the open session. */
JNIEXPORT jboolean JNICALL Java_com_elmeTix_iTransferSDK_sendChatMessage(JNIEnv *env, jobject self, jlong friendId,
        jstring message) {
    engine *e = find_engine(env, self, 0);
    char *text = copy_jstring(env, message), *p;
    int ok;
    if (e == NULL || text == NULL) {
        free(text);
        return JNI_FALSE;
    }
    pthread_mutex_lock(&state_lock);
    ok = friendId != 0 && e->session_id == friendId;
    pthread_mutex_unlock(&state_lock);
    for (p = text; *p != '\0'; p++) {
        *p = *p == '\n' ? ' ' : *p;
    }
    ok = ok && send_message(e, port_of(friendId), "CHAT", text) == 0;
    free(text);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_elmeTix_iTransferSDK_sendBye(JNIEnv *env, jobject self) {
    engine *e = find_engine(env, self, 0);
    if (e != NULL) {
        end_session(e);
    }
}
