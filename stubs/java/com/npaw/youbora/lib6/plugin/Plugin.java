// Stand-in for Youbora's Plugin. The analytics service is not here: the plugin keeps its options
// and the adapter of the player it watches.
package com.npaw.youbora.lib6.plugin;

import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter;

public class Plugin {
    private final Options options;
    private Exoplayer2Adapter adapter;

    public Plugin(Options options) {
        this.options = options;
    }

    public Options getOptions() {
        return options;
    }

    public void setAdapter(Exoplayer2Adapter adapter) {
        this.adapter = adapter;
    }

    public Exoplayer2Adapter getAdapter() {
        return adapter;
    }
}
