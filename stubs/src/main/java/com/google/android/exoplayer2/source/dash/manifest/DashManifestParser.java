// Stand-in for ExoPlayer 2's DashManifestParser: MediaPlayer parses the manifest, so this holds nothing.
package com.google.android.exoplayer2.source.dash.manifest;

public class DashManifestParser {
}
