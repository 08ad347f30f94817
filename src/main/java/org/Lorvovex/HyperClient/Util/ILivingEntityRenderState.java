/*
 * Declares a hurt flag that implementers can read and set.
 */
package org.Lorvovex.HyperClient.Util;

public interface ILivingEntityRenderState {
    boolean feather$isHurt();
    void feather$setHurt(boolean hurt);
}
