/*
 * Holder that pairs a FileMessage with a header tag string and an int header id, all set and read
 * through plain accessors.
 */
package com.lantazo.filetransfer.datamodel;

public class MessageHeader {

    private String headerTag;
    /**
     * Holds the reference it is given, so later changes to that FileMessage show through this
     * header.
     */
    private FileMessage messageDTO;
    private int headerId;

    public String getHeaderTag() {
        return headerTag;
    }

    public void setHeaderTag(String headerTag) {
        this.headerTag = headerTag;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public FileMessage getMessageDTO() {
        return messageDTO;
    }

    public void setMessageDTO(FileMessage messageDTO) {
        this.messageDTO = messageDTO;
    }
}
