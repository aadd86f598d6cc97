package tcs;

/** Stand-in for the animation renderer's ShapeStrokeDelegate (the renderer is not rebuilt). */
public class ShapeStrokeDelegate
{
}
