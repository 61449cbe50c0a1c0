// Stand-in for ExoPlayer 2's SsManifestParser: MediaPlayer parses the manifest, so this holds nothing.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

public class SsManifestParser {
}
