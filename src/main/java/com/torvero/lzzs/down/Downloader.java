package com.torvero.lzzs.down;

/**
 * A download in progress. Only declared as a field type (A2_3_JiangyiFragemnetAdapter); downloads
 * go through FileDownloaderManager.
 */
public class Downloader {
}
