package uilib.doraemon;

/** Stand-in for the animation renderer's Alignment (the renderer is not rebuilt). */
public class Alignment
{
}
