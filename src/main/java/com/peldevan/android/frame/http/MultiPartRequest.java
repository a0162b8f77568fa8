/*
 * Declares a request that collects named string values and named files, returned back as maps.
 */
package com.peldevan.android.frame.http;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {

    void addStringUpload(String name, String value);
    void addFileUpload(String param, File rawFile);

    Map<String, String> getStringUploads();

    Map<String, File> getFileUploads();
}
