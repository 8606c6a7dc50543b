/* Compile-level stand-in of a JPush SDK internal: the push connection state. */
package cn.jpush.android.service;

public enum ConnectionState { CONNECTED, DISCONNECTED }
