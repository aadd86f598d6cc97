package uilib.doraemon;

/** Stand-in for the animation renderer's FontAssetDelegate (the renderer is not rebuilt). */
public class FontAssetDelegate
{
}
