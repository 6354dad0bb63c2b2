package com.hn.zan.bean;

/**
 * A private message pushed over the chat connection, carried by ReceivedPrivateEvent. Nothing
 * reads its fields yet.
 */
public class PrivateMsgSocket {
}
