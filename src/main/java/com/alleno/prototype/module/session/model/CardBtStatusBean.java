package com.alleno.prototype.module.session.model;

/**
 * The state of a card message's button.
 */
public class CardBtStatusBean {
}
