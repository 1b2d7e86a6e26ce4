package com.dalrira.parent.lock.parent.http;

import java.io.File;

/** The parts of a multipart file upload. */
public final class FileUploadHelper {
    private FileUploadHelper() {
    }

    /** One file part: the form field name, the file name sent and the file. */
    public static final class FilePart {
        public final String key;
        public final String filename;
        public final File file;

        public FilePart(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
