/*
 * Holds one viewer's entry as a mutable record: id, display name, profile image URL and the
 * integer figures contribution, rank, star, level, weight and status. Instances arrive in the
 * ArrayList parameters of IVoiceChatEventHandler list callbacks. Every field has a plain getter
 * and setter with no validation, so any value, including null strings or negative numbers, is
 * stored as given.
 */
package com.lantazo.voicesdk;

public class ViewerDTO {
    
    /**
     * A long, unlike some int ids in the callback interface, so no narrowing happens when it holds
     * a full user id.
     */
    private long viewerId;
    private String viewerFullName;
    private String profileImageURL;
    private int contribution;
    private int rank;
    private int star;
    private int level;
    private int weight;
    private int viewerStatus;

    /**
     * Arguments are stored in declaration order. Six of the nine parameters are int and sit next
     * to each other, so swapping contribution, rank, star, level or weight still compiles; callers
     * must follow this exact order.
     */
    public ViewerDTO(long viewerId, String viewerFullName, String profileImageURL, int contribution, int rank, int star, int level, int weight, int viewerStatus) {
        	super();
	        this.viewerId = viewerId;
	        this.viewerFullName = viewerFullName;
	        this.profileImageURL = profileImageURL;
	        this.contribution = contribution;
	        this.rank = rank;
	        this.star = star;
	        this.level = level;
	        this.weight = weight;
	        this.viewerStatus = viewerStatus;
	}
    
    public long getViewerId() {
            return viewerId;
    }

    public String getViewerFullName() {
            return viewerFullName;
    }

    public String getProfileImageURL() {
            return profileImageURL;
    }

    public int getContribution() {
            return contribution;
    }

    public int getRank() {
            return rank;
    }

    public int getStar() {
            return star;
    }

    public int getLevel() {
            return level;
    }

    public int getWeight() {
            return weight;
    }
    
    public int getViewerStatus() {
            return viewerStatus;
    }

    public void setViewerId(long viewerId) {
        this.viewerId = viewerId;
    }

    public void setViewerFullName(String viewerFullName) {
        this.viewerFullName = viewerFullName;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
    
    public void setViewerStatus(int viewerStatus) {
            this.viewerStatus = viewerStatus;
    }
    
    
}
