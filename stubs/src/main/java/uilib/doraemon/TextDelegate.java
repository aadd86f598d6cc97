package uilib.doraemon;

/** Stand-in for the animation renderer's TextDelegate (the renderer is not rebuilt). */
public class TextDelegate
{
}
