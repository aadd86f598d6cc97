package uilib.doraemon;

/** Stand-in for the animation renderer's PerformanceTracker (the renderer is not rebuilt). */
public class PerformanceTracker
{
}
