/*
 * Mutable record of why a live channel ended: whether the user was the publisher, whether the end
 * was an interruption, a reason message, and whether to skip the end screen. destroy resets every
 * field to its initial value, so one instance can be reused for the next channel.
 */
package com.lantazo.live.model;

public class LiveChannelEndReasonDto {
    private boolean publisher;
    private boolean interrupted;
    /**
     * Defaults to an empty string, so getReasonMessage returns non-null until a caller sets null.
     */
    private String reasonMessage = "";
    private boolean dontshowEndScreen;

    public boolean isDontshowEndScreen() {
        return dontshowEndScreen;
    }

    public void setDontshowEndScreen(boolean dontshowEndScreen) {
        this.dontshowEndScreen = dontshowEndScreen;
    }

    public LiveChannelEndReasonDto() {
    }

    public boolean isPublisher() {
        return publisher;
    }

    public void setPublisher(boolean publisher) {
        this.publisher = publisher;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public void destroy() {
        publisher = false;
        interrupted = false;
        dontshowEndScreen = false;
        reasonMessage = "";
    }

    @Override
    public String toString() {
        return "LiveChnlEndReasonDto{" +
                "isPublisher=" + publisher +
                ", isInterrupted=" + interrupted +
                ", dontshowEndScreen=" + dontshowEndScreen +
                ", reasonMessage='" + reasonMessage + '\'' +
                '}';
    }

}
