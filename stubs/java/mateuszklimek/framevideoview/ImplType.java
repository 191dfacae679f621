// Stand-in for mateuszklimek.framevideoview.ImplType (FrameVideoView library), which no registry
// serves. Only the constant WalkThroughPageAdapter uses.
package mateuszklimek.framevideoview;

public enum ImplType {
    TEXTURE_VIEW
}
