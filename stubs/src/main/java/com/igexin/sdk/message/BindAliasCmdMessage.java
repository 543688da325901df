// Stand-in for the Getui push SDK (com.getui:gtsdk, Getui repository only): a push service, not
// rebuilt. No push server reaches this host, so nothing arrives.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
}
