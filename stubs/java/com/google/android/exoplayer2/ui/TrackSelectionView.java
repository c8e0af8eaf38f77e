// Stand-in for ExoPlayer 2's TrackSelectionView: the track list of one renderer, shown in a
// dialog. No tracks are decoded here, so the list is empty.
package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Pair;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class TrackSelectionView extends LinearLayout {
    public final DefaultTrackSelector trackSelector;
    public final int rendererIndex;
    public boolean showDisableOption;
    public boolean allowAdaptiveSelections;

    private TrackSelectionView(Context context, DefaultTrackSelector trackSelector, int rendererIndex) {
        super(context);
        this.trackSelector = trackSelector;
        this.rendererIndex = rendererIndex;
    }

    public static Pair<AlertDialog, TrackSelectionView> getDialog(Activity activity, CharSequence title,
            DefaultTrackSelector trackSelector, int rendererIndex) {
        TrackSelectionView view = new TrackSelectionView(activity, trackSelector, rendererIndex);
        // OK has no listener here, so pressing it applies no selection, whereas ExoPlayer's dialog
        // applies the view's choice to the track selector on OK.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return Pair.create(dialog, view);
    }

    public void setShowDisableOption(boolean showDisableOption) {
        this.showDisableOption = showDisableOption;
    }

    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
        this.allowAdaptiveSelections = allowAdaptiveSelections;
    }
}
