/*
 * Marker type with no fields; a receiver can tell it apart only by its class.
 */
package com.hn.zan.eventbus;

public class PartnerEvent {
}
