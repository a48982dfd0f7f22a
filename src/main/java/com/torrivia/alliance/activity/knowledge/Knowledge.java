/*
 * Holds one knowledge entry's id, picture address and name as plain strings, with getters and
 * setters that store whatever they are given.
 */
package com.torrivia.alliance.activity.knowledge;

public class Knowledge {
    private String knowledgeId;

    private String imageUrl;
    private String name;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }
}
