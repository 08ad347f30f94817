/*
 * Declares accessors for a camera pitch and yaw kept by implementers.
 */
package org.Lorvovex.HyperClient.handler;

public interface CameraOverriddenEntity {
    float freelook$getCameraPitch();
    float freelook$getCameraYaw();
    void freelook$setCameraPitch(float pitch);
    void freelook$setCameraYaw(float yaw);
}
