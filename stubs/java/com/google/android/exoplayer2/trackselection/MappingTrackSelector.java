// Stand-in for ExoPlayer 2's MappingTrackSelector: keeps the renderer mapping that the player
// hands it once the media is ready.
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {
    private MappedTrackInfo currentMappedTrackInfo;

    public MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    public void setCurrentMappedTrackInfo(MappedTrackInfo mappedTrackInfo) {
        currentMappedTrackInfo = mappedTrackInfo;
    }

    /** The track type of each renderer, by renderer index. */
    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        private final int[] rendererTrackTypes;

        public MappedTrackInfo(int[] rendererTrackTypes) {
            this.rendererTrackTypes = rendererTrackTypes;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTrackTypes[rendererIndex];
        }

        /**
         * Any renderer of the type counts as playable; ExoPlayer checks its tracks.
         */
        public int getTypeSupport(int trackType) {
            for (int rendererTrackType : rendererTrackTypes) {
                if (rendererTrackType == trackType) {
                    return RENDERER_SUPPORT_PLAYABLE_TRACKS;
                }
            }
            return RENDERER_SUPPORT_NO_TRACKS;
        }
    }
}
