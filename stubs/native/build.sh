#!/bin/sh
# Builds the stand-in native libraries for this machine's processor (x86-64 or Arm64):
#   libvoicechat.so (stubs/native/voicechat), loaded by com.lantazo.voicesdk.VoiceChat;
#   libiTransfer.so (stubs/native/itransfer), loaded by com.elmeTix.iTransferSDK.
# Usage: build.sh OUTPUT_DIR
set -e
if [ $# -ne 1 ]; then
    echo "usage: $0 OUTPUT_DIR" >&2
    exit 2
fi
out=$1
here=$(cd "$(dirname "$0")" && pwd)
if [ -z "$JAVA_HOME" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
if [ ! -f "$JAVA_HOME/include/jni.h" ]; then
    echo "jni.h not found under JAVA_HOME=$JAVA_HOME (a JDK is needed)" >&2
    exit 1
fi
mkdir -p "$out"
for lib in voicechat:voicechat iTransfer:itransfer; do
    gcc -shared -fPIC -O2 -Wall \
        -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
        -o "$out/lib${lib%%:*}.so" "$here/${lib#*:}/${lib#*:}.c" -lpthread
    echo "built $out/lib${lib%%:*}.so ($(uname -m))"
done
