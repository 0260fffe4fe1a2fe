/*
 * Stand-in for the Baidu LBS SDK's BMapManager (the SDK can't be had here).
 * The app only declares a field of this type and never calls it, so the class is empty.
 */
package com.baidu.lbsapi;

public class BMapManager {
}
