/*
 * Wraps a nullable Long row key that can be set through the constructor or setId. A record built
 * with the empty constructor has a null id until one is assigned.
 */
package com.calbedor.plugin.tour.entity;

/**
 * A record of a travel note video upload. No caller reads a field of it yet, so it holds
 * only its row key.
 */
public class TUploadVideoHistortEntity {
    private Long id;

    public TUploadVideoHistortEntity(Long id) {
        this.id = id;
    }

    public TUploadVideoHistortEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
