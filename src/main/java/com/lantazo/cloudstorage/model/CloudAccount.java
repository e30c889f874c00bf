package com.lantazo.cloudstorage.model;

/**
 * The cloud storage account: the server's address and the credentials to sign in with.
 */
public class CloudAccount {
    private String serverUrl;
    private String accountName;
    private String accountPass;

    public CloudAccount(String serverUrl, String accountName, String accountPass) {
        this.serverUrl = serverUrl;
        this.accountName = accountName;
        this.accountPass = accountPass;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountPass() {
        return accountPass;
    }
}
