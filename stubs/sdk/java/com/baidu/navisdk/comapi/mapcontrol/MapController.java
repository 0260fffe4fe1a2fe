/*
 * Stand-in for the Baidu navigation SDK's MapController (the SDK can't be had here).
 * There is no map to drive; the class only lets the map controller be handed on.
 */
package com.baidu.navisdk.comapi.mapcontrol;

public class MapController {
}
