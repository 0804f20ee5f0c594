// Stands in for the UXCam SDK (com.uxcam:uxcam), which no registry reachable here serves.
// Only the surface the app calls: a callback the SDK runs once it has handled a screenshot.
package com.uxcam.internals;

public interface cj {
    void a();
}
