/*
 * Marker type with no fields; only its class distinguishes it.
 */
package com.hn.zan.eventbus;

public class SaveAddressEvent {
}
