/*
 * Plain holder for the four strings a dialog needs: button text, message, title and a URL. Each is
 * read and written through its own getter and setter without checks, so any of them may be null.
 */
package com.lantazo.newsfeed;

public class DialogContent {
    
    private String btnText, message, title, url;

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    
}
