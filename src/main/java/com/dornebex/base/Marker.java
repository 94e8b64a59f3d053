/*
 * Declares no members, so implementing it only adds the type.
 */
package com.dornebex.base;

public interface Marker {
}
