/*
 * Declares a getter and setter for a string item id kept by implementers.
 */
package org.Lorvovex.HyperClient.Util;

public interface ItemStateExtensions {
    void feather$setItemId(String id);
    String feather$getItemId();
}
