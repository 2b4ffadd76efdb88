package com.calbedor.plugin.tour.entity;

/**
 * Marks the "delete passenger" row in the list of TAddPassengerAdapter.
 */
public class TDeleteEntity {
}
