/*
 * Stand-in for the Baidu navigation SDK's SubviewListener (the SDK can't be had here).
 * The sub-views only keep it; no callback of it is used.
 */
package com.baidu.navisdk.ui.routeguide.subview;

public interface SubviewListener {
}
