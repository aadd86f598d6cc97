package uilib.doraemon;

/** Stand-in for the animation renderer's ImageAssetDelegate (the renderer is not rebuilt). */
public class ImageAssetDelegate
{
}
