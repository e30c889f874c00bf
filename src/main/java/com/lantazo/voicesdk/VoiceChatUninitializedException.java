package com.lantazo.voicesdk;

/**
 * Thrown by VoiceChat.getInstance while initVoiceChat has not yet accepted a user id. It is
 * unchecked, so the SDK wrappers' catch blocks handle it like any other SDK failure.
 */
public class VoiceChatUninitializedException extends RuntimeException {

    public VoiceChatUninitializedException() {
        super("VoiceChat.initVoiceChat has not been called with a user id");
    }
}
