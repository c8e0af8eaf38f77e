// Stand-in for ExoPlayer 2's Format: the fields of a track's format that the player reads.
package com.google.android.exoplayer2;

public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final int selectionFlags;
    public final String language;
    public final int height;
    public final int bitrate;

    /**
     * Keeps only six fields, whereas ExoPlayer's Format has many more, such as width, codecs and
     * sample rate.
     */
    public Format(String id, String sampleMimeType, int selectionFlags, String language, int height, int bitrate) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.selectionFlags = selectionFlags;
        this.language = language;
        this.height = height;
        this.bitrate = bitrate;
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format(id, sampleMimeType, selectionFlags, language, NO_VALUE, NO_VALUE);
    }
}
